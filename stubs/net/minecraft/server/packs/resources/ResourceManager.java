// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

/**
 * The server's data packs: every data/ folder on the classpath, then each pack in the world's
 * datapacks/ folder, in that order, from lowest to highest priority.
 */
public class ResourceManager {

    private final List<Path> dataRoots = roots("data");

    /** Reads the classpath's packs and those in {@code datapacks}, when that folder exists. */
    public ResourceManager(Path datapacks) {
        if (Files.isDirectory(datapacks)) {
            try (Stream<Path> packs = Files.list(datapacks)) {
                packs.sorted().map(p -> p.resolve("data")).filter(Files::isDirectory).forEach(dataRoots::add);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** @return the folders named {@code name} at the classpath roots (folders, not jars) */
    public static List<Path> roots(String name) {
        List<Path> roots = new ArrayList<>();
        try {
            for (URL url : Collections.list(ResourceManager.class.getClassLoader().getResources(name))) {
                if (url.getProtocol().equals("file")) {
                    roots.add(Path.of(url.toURI()));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return roots;
    }

    /**
     * Every {@code data/<namespace>/<directory>/<path>.json}, by id {@code <namespace>:<path>},
     * with the file of each pack that has it.
     */
    public Map<ResourceLocation, List<Path>> listJson(String directory) {
        Map<ResourceLocation, List<Path>> found = new LinkedHashMap<>();
        for (Path data : dataRoots) {
            try (Stream<Path> namespaces = Files.list(data)) {
                for (Path ns : namespaces.toList()) {
                    Path dir = ns.resolve(directory);
                    if (!Files.isDirectory(dir)) {
                        continue;
                    }
                    try (Stream<Path> files = Files.walk(dir)) {
                        files.filter(f -> f.toString().endsWith(".json")).sorted().forEach(f -> {
                            String path = dir.relativize(f).toString().replace('\\', '/');
                            ResourceLocation id = new ResourceLocation(ns.getFileName().toString(),
                                    path.substring(0, path.length() - ".json".length()));
                            found.computeIfAbsent(id, k -> new ArrayList<>()).add(f);
                        });
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }
}
