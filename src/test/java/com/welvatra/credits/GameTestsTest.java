package com.welvatra.credits;

import host.GameTestRunner;

import java.nio.file.Path;
import java.util.stream.Stream;

import org.junit.jupiter.api.DynamicTest;
import org.junit.jupiter.api.TestFactory;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/** The mod's own game tests, each run by name on the stand-in game test server. */
class GameTestsTest {

    @TempDir
    static Path world;

    @TestFactory
    Stream<DynamicTest> gameTests() {
        GameTestRunner runner = new GameTestRunner(world);
        assertEquals(18, GameTestRunner.discover().size(), "game tests found");
        return GameTestRunner.discover().stream()
                .map(test -> DynamicTest.dynamicTest(test.name(), () -> {
                    String failure = runner.run(test);
                    // Named in the build output, as the host's game test server reports each test.
                    System.out.println("game test " + test.name() + ": " + (failure == null ? "passed" : failure));
                    assertNull(failure, test.name());
                }));
    }
}
