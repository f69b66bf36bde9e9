/*
 * Reads a chance of blocking each new monster from a properties file in the Fabric config
 * directory once at initialization, first writing a default file if none exists, and keeps it in a
 * static field that shouldReduceSpawn samples on every call.
 */
package net.mcreator.mobspawnreducer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class HostileSpawnReducer implements ModInitializer {
	private static final Logger LOGGER = LoggerFactory.getLogger("mobspawnreducer");
	private static final double DEFAULT_CHANCE = 0.5;
	private static final String SETTING = "spawnReductionChance=";

	/**
	 * Holds the default 0.5 until onInitialize stores the loaded value.
	 */
	private static double chance = DEFAULT_CHANCE;

	@Override
	public void onInitialize() {
		Path config = FabricLoader.getInstance().getConfigDir().resolve("mobspawnreducer.properties");
		chance = loadChance(config);
		LOGGER.info("Hostile spawn reduction chance: {}", chance);
	}

	private static double loadChance(Path config) {
		try {
			Files.createDirectories(config.getParent());
			// The file is written only when absent, so user edits survive restarts.
			if (Files.notExists(config)) {
				Files.writeString(config, """

						# Mob Spawn Reducer
						# Chance to block each newly spawned monster, from 0.0 to 1.0.
						spawnReductionChance=0.5
						""", StandardCharsets.UTF_8, StandardOpenOption.CREATE_NEW);
			}

			double chance = DEFAULT_CHANCE;
			// A missing key keeps the default, and if the key appears twice the last line wins.
			for (String line : Files.readAllLines(config, StandardCharsets.UTF_8)) {
				String setting = line.strip();
				if (setting.startsWith(SETTING)) {
					double parsed = Double.parseDouble(setting.substring(SETTING.length()).strip());
					// parseDouble accepts "NaN" and "Infinity", so they are rejected here and fall
					// through to the catch.
					if (!Double.isFinite(parsed)) throw new NumberFormatException("spawnReductionChance must be finite");
					// Out-of-range values are pinned, e.g. 1.7 becomes 1.0 and -0.2 becomes 0.0.
					chance = Math.clamp(parsed, 0.0, 1.0);
				}
			}
			return chance;
		} catch (IOException | NumberFormatException e) {
			LOGGER.warn("Could not read {}; using {}", config, DEFAULT_CHANCE, e);
			return DEFAULT_CHANCE;
		}
	}

	public static boolean shouldReduceSpawn() {
		// At 0.0 no random number is drawn; at 0.3 a draw below 0.3 blocks, about 30% of new
		// monsters.
		return chance == 1.0 || (chance > 0.0 && Math.random() < chance);
	}
}
