// Stand-in for Minecraft 1.20.1 (the host): only what this mod calls.
package net.minecraft.server.packs.resources;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.profiling.ProfilerFiller;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads every {@code data/<namespace>/<directory>/<path>.json} as JSON under the id
 * {@code <namespace>:<path>}, from the highest-priority pack that has it; a file that is empty or
 * does not parse is logged and left out.
 */
public abstract class SimpleJsonResourceReloadListener extends SimplePreparableReloadListener<Map<ResourceLocation, JsonElement>> {

    private static final Logger LOGGER = LoggerFactory.getLogger(SimpleJsonResourceReloadListener.class);

    private final Gson gson;
    private final String directory;

    protected SimpleJsonResourceReloadListener(Gson gson, String directory) {
        this.gson = gson;
        this.directory = directory;
    }

    @Override
    protected Map<ResourceLocation, JsonElement> prepare(ResourceManager resourceManager, ProfilerFiller profiler) {
        Map<ResourceLocation, JsonElement> read = new HashMap<>();
        for (Map.Entry<ResourceLocation, List<Path>> files : resourceManager.listJson(directory).entrySet()) {
            // One file per id: the last pack that has it, the highest in priority.
            Path file = files.getValue().get(files.getValue().size() - 1);
            try (Reader reader = Files.newBufferedReader(file)) {
                JsonElement json = gson.fromJson(reader, JsonElement.class);
                if (json == null) {
                    LOGGER.error("Couldn't load data file {} from {} as it's null or empty", files.getKey(), file);
                } else {
                    read.put(files.getKey(), json);
                }
            } catch (IOException | JsonParseException e) {
                LOGGER.error("Couldn't parse data file {} from {}", files.getKey(), file, e);
            }
        }
        return read;
    }
}
