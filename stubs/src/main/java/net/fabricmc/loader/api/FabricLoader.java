package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for Fabric Loader: the config directory and the mod's entrypoints. */
public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    /** Set by the host when the client starts. */
    public Path gameDir = Path.of(".");

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    /** The mod's metadata, read from fabric.mod.json on the class path. */
    public static JsonObject modJson() {
        try (Reader in = new InputStreamReader(ClassLoader.getSystemResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("No readable fabric.mod.json", e);
        }
    }

    /**
     * Unlike Fabric Loader, only this mod's fabric.mod.json is read, and each entry must be a
     * plain class name; method or field references and the object form with an adapter are not
     * handled.
     */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        JsonObject declared = modJson().getAsJsonObject("entrypoints");
        if (declared == null || !declared.has(key)) return entrypoints;
        for (JsonElement name : declared.getAsJsonArray(key)) {
            try {
                entrypoints.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create entrypoint " + name, e);
            }
        }
        return entrypoints;
    }
}
