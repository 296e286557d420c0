package dev.brilemex.album;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

/**
 * The client options that decide what the album notices:  detection radius,
 * rare-figurine warning radius, line of sight, observe mode and spyglass range.
 * Persists to {@code config/brilemex_album-client.json}.  Values are clamped on
 * load and on every change.
 */
public final class DetectionConfig {

    /** The accepted values of {@link #mode}. */
    public static final String NEARBY = "nearby";
    /**
     * Any other value becomes NEARBY in clamp().
     */
    public static final String OBSERVE = "observe";

    /** Bounds for the clamped settings. */
    public static final int MIN_RANGE = 4, MAX_RANGE = 64;
    /**
     * The bounds are inclusive: range 99 clamps to 64 and spyglassRange 5 to 8.
     */
    public static final int MIN_SPYGLASS = 8, MAX_SPYGLASS = 128;

    /** The persisted settings. */
    static final class Data {
        /**
         * Gson builds Data through its no-arg constructor, so keys missing from the file keep
         * these defaults.
         */
        int range = 16;
        int rareRange = 32;
        boolean requireLineOfSight = true;
        String mode = NEARBY;
        int spyglassRange = 64;
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static Data data = new Data();
    private static Path file;

    private DetectionConfig() {}

    public static void load(Path configDir) {
        file = configDir.resolve("brilemex_album-client.json");
        if (!Files.exists(file)) {
            save(); // materialize defaults so users have something to edit
            return;
        }
        try {
            // An empty file parses to null and falls back to the defaults.
            Data read = GSON.fromJson(Files.readString(file, StandardCharsets.UTF_8), Data.class);
            data = read == null ? new Data() : read;
            clamp();
        } catch (IOException | JsonParseException e) {
            data = new Data();
            // Later saves become no-ops, so changes last only for this session.
            file = null; // do not overwrite a file we could not read
            Collector.LOG.warn("could not read {}, using the default detection settings: {}",
                    configDir.resolve("brilemex_album-client.json"), e.getMessage());
        }
    }

    private static void clamp() {
        // rareRange is clamped on its own and may end up below range.
        data.range = Math.clamp(data.range, MIN_RANGE, MAX_RANGE);
        data.rareRange = Math.clamp(data.rareRange, MIN_RANGE, MAX_RANGE);
        data.spyglassRange = Math.clamp(data.spyglassRange, MIN_SPYGLASS, MAX_SPYGLASS);
        // " Observe " becomes "observe", and null or any unknown value becomes "nearby".
        data.mode = data.mode == null ? NEARBY : data.mode.trim().toLowerCase(Locale.ROOT);
        if (!OBSERVE.equals(data.mode)) data.mode = NEARBY;
    }

    private static void save() {
        // file is null before load() and after a failed read.
        if (file == null) return;
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(data), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Write failures are only logged; the in-memory settings still apply.
            Collector.LOG.warn("could not save {}: {}", file, e.getMessage());
        }
    }

    public static int range() { return data.range; }
    public static int rareRange() { return data.rareRange; }
    public static boolean requireLineOfSight() { return data.requireLineOfSight; }
    public static boolean observeMode() { return OBSERVE.equals(data.mode); }
    public static String mode() { return data.mode; }
    public static int spyglassRange() { return data.spyglassRange; }

    public static void setRange(int blocks) {
        data.range = blocks; clamp(); save();
    }

    public static void setRareRange(int blocks) {
        data.rareRange = blocks; clamp(); save();
    }

    public static void setRequireLineOfSight(boolean on) {
        // A boolean needs no clamping.
        data.requireLineOfSight = on; save();
    }

    public static void setMode(String mode) {
        data.mode = mode; clamp(); save();
    }

    public static void setSpyglassRange(int blocks) {
        data.spyglassRange = blocks; clamp(); save();
    }

    /** Restores every detection setting to its default and persists it. */
    public static void reset() {
        // Persisted only when a file path is known.
        data = new Data();
        save();
    }
}
