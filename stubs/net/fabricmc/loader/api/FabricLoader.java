// Stand-in for Fabric Loader's FabricLoader: its start runs the main entrypoints, and weaves nothing.
package net.fabricmc.loader.api;

import java.io.InputStreamReader;
import java.nio.file.Path;

import com.google.gson.JsonParser;

import net.fabricmc.api.ModInitializer;

public final class FabricLoader {
	private static Path gameDir;

	public static FabricLoader getInstance() {
		return new FabricLoader();
	}

	public Path getConfigDir() {
		return gameDir.resolve("config");
	}

	// args[0] is the game folder.
	public static void main(String[] args) throws Exception {
		gameDir = Path.of(args[0]);
		try (var mod = new InputStreamReader(FabricLoader.class.getResourceAsStream("/fabric.mod.json"))) {
			for (var entrypoint : new JsonParser().parse(mod).getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("main")) {
				((ModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitialize();
			}
		}
	}
}
