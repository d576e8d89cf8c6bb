// Stand-in for the host's game test server (Forge 1.20.1 on Minecraft 1.20.1): finds the mod's
// game tests and runs each on the stand-in level.
package host;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraftforge.gametest.GameTestHolder;

/** The @GameTest methods of the mod's @GameTestHolder classes, run one by one on one server. */
public final class GameTestRunner {

    /** One game test, named {@code <class>.<method>} in lower case as the host names them. */
    public record Case(String name, Method method) {}

    private final Host host;
    private int runs;

    /** Starts a server whose world folder is {@code dir} for the tests to run on. */
    public GameTestRunner(Path dir) {
        host = Host.start(dir);
    }

    public static List<Case> discover() {
        List<Case> cases = new ArrayList<>();
        for (Class<?> type : Host.modClasses()) {
            GameTestHolder holder = type.getAnnotation(GameTestHolder.class);
            if (holder != null && holder.value().equals(Host.modId())) {
                Arrays.stream(type.getDeclaredMethods()).filter(m -> m.isAnnotationPresent(GameTest.class))
                        .sorted(Comparator.comparing(Method::getName))
                        .forEach(m -> cases.add(new Case((type.getSimpleName() + "." + m.getName()).toLowerCase(Locale.ROOT), m)));
            }
        }
        return cases;
    }

    /** @return null when the test passed, else why it failed */
    @Nullable
    public String run(Case test) {
        // Each test gets its own spot in the level, as each gets its own structure.
        GameTestHelper helper = new GameTestHelper(host.server().m_129783_(), new BlockPos(runs++ * 16, 0, 0));
        try {
            test.method().invoke(null, helper);
        } catch (InvocationTargetException e) {
            return String.valueOf(e.getCause());
        } catch (IllegalAccessException e) {
            return e.toString();
        }
        return helper.succeeded() ? null : "the test never succeeded";
    }
}
