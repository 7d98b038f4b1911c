/*
 * Holds the tunable gameplay values as public fields and reads them from shield_mastery.json in
 * the loader's config directory. It clamps them into fixed ranges and writes the result back, so
 * the file is created with defaults on first run and rewritten in normalized form afterwards.
 */
package dev.misha.shieldmastery;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class ShieldMasteryConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Field names double as the JSON keys, and keys missing from the file keep these defaults
     * because Gson builds the object with the no-argument constructor.
     */
    public int parryWindowMilliseconds = 200;
    public double attackerKnockback = 0.65D;
    public double counterstrikeBaseMultiplier = 1.15D;
    public double counterstrikeBonusPerLevel = 0.10D;
    public double reflectionSpeedBonusPerLevel = 0.20D;
    public double stabilityReductionPerLevel = 0.18D;
    public double reinforcedDurabilityReductionPerLevel = 0.20D;
    public int parryShieldDurabilityCost = 1;
    public int reflectionMaxLevel = 3;
    public int stabilityMaxLevel = 3;
    public int counterstrikeMaxLevel = 3;
    public int reinforcedMaxLevel = 3;
    public boolean reinforcedConflictsWithUnbreaking = true;

    public static ShieldMasteryConfig load() {
        Path path = FabricLoader.getInstance().getConfigDir().resolve("shield_mastery.json");
        ShieldMasteryConfig config = new ShieldMasteryConfig();
        try {
            Files.createDirectories(path.getParent());
            if (Files.exists(path)) {
                try (Reader reader = Files.newBufferedReader(path)) {
                    ShieldMasteryConfig loaded = GSON.fromJson(reader, ShieldMasteryConfig.class);
                    // fromJson gives null for an empty file, in which case the defaults are kept.
                    if (loaded != null) config = loaded;
                }
            }
            config.sanitize();
            // Writing after sanitize stores the clamped values and adds any fields missing from
            // the file; if writing fails, the sanitized values are still returned.
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(config, writer);
            }
        } catch (IOException | JsonParseException exception) {
            // On an I/O or parse error the values loaded so far are still returned. If reading failed,
            // they may be unclamped file values or the defaults.
            ShieldMastery.LOGGER.error("Could not read or write {}", path, exception);
        }
        return config;
    }

    private void sanitize() {
        // The window is held to 50 to 2000 ms, so canParry's tick window stays between 1 and 40
        // ticks.
        parryWindowMilliseconds = Math.max(50, Math.min(2000, parryWindowMilliseconds));
        attackerKnockback = clamp(attackerKnockback, 0.0D, 4.0D);
        counterstrikeBaseMultiplier = clamp(counterstrikeBaseMultiplier, 1.0D, 5.0D);
        counterstrikeBonusPerLevel = clamp(counterstrikeBonusPerLevel, 0.0D, 2.0D);
        reflectionSpeedBonusPerLevel = clamp(reflectionSpeedBonusPerLevel, 0.0D, 2.0D);
        stabilityReductionPerLevel = clamp(stabilityReductionPerLevel, 0.0D, 0.95D);
        reinforcedDurabilityReductionPerLevel = clamp(reinforcedDurabilityReductionPerLevel, 0.0D, 0.95D);
        parryShieldDurabilityCost = Math.max(0, Math.min(32, parryShieldDurabilityCost));
        reflectionMaxLevel = level(reflectionMaxLevel);
        stabilityMaxLevel = level(stabilityMaxLevel);
        counterstrikeMaxLevel = level(counterstrikeMaxLevel);
        reinforcedMaxLevel = level(reinforcedMaxLevel);
    }

    private static int level(int value) {
        // Level caps are forced into 1 through 10, so a file value of 0 becomes 1 and 50 becomes
        // 10.
        return Math.max(1, Math.min(10, value));
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }
}
