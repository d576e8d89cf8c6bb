// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.server.packs.resources.ResourceManager;

/** English lines from every assets/<namespace>/lang/en_us.json on the classpath. */
public final class Language {

    private static Map<String, String> lines;

    private Language() {}

    /** @return the English line for {@code key} with {@code args} filled in, else the fallback or the key */
    public static String format(String key, @Nullable String fallback, Object... args) {
        String line = lines().get(key);
        if (line == null) {
            return fallback != null ? fallback : key;
        }
        try {
            return String.format(line, args);
        } catch (IllegalFormatException e) {
            return line;
        }
    }

    private static synchronized Map<String, String> lines() {
        if (lines == null) {
            lines = new HashMap<>();
            for (Path root : ResourceManager.roots("assets")) {
                try (Stream<Path> namespaces = Files.list(root)) {
                    // Only en_us files are read, whatever language is set; the host loads the
                    // selected language over en_us.
                    for (Path file : namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::exists).toList()) {
                        try (Reader reader = Files.newBufferedReader(file)) {
                            JsonParser.parseReader(reader).getAsJsonObject().entrySet()
                                    .forEach(e -> lines.put(e.getKey(), e.getValue().getAsString()));
                        }
                    }
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return lines;
    }
}
