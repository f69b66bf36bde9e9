/*
 * Runs the mod through the stub loader in a temporary game folder, first writing its properties
 * file when settings are given. It then measures the reduction chance by counting how many of 1000
 * calls to HostileSpawnReducer.shouldReduceSpawn return true. It also calls the mixin's injector
 * by reflection with a fresh callback to see whether addEntity would be cancelled. Each start
 * replaces the settings, so the addEntity checks follow whichever start ran last.
 */
package net.mcreator.mobspawnreducer.mixin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.IntStream;

import net.fabricmc.loader.api.FabricLoader;
import net.mcreator.mobspawnreducer.HostileSpawnReducer;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.entity.EntityAccess;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class MobSpawnReducerTest {
	@Rule
	public TemporaryFolder game = new TemporaryFolder();

	// Starts the mod as the loader does; counts the monsters of 1000 it then blocks.
	private long start(String settings) throws Exception {
		Path config = game.getRoot().toPath().resolve("config/mobspawnreducer.properties");
		if (settings != null) {
			Files.createDirectories(config.getParent());
			Files.writeString(config, settings);
		}
		FabricLoader.main(new String[] {game.getRoot().toString()});
		// With chance 0.5 about 500 of 1000 pass, and the tests allow a spread of 100.
		return IntStream.range(0, 1000).filter(i -> HostileSpawnReducer.shouldReduceSpawn()).count();
	}

	// Does what the woven head of addEntity does; returns the value it cancels with, or null.
	private static Boolean addEntity(EntityAccess entity, boolean loadedFromDisk) throws Exception {
		var filter = EntitySectionManagerMixin.class.getDeclaredMethod("mobspawnreducer$filterNewMonsters",
				EntityAccess.class, boolean.class, CallbackInfoReturnable.class);
		filter.setAccessible(true);
		// The true argument makes the callback cancellable, so the injector is able to cancel it.
		CallbackInfoReturnable<Boolean> callback = new CallbackInfoReturnable<>("addEntity", true);
		filter.invoke(new EntitySectionManagerMixin() {}, entity, loadedFromDisk, callback);
		// Null means the entity is added as usual.
		return callback.isCancelled() ? callback.getReturnValue() : null;
	}

	@Test
	public void startWritesDefaultSettings() throws Exception {
		assertEquals(500, start(null), 100);
		assertTrue(Files.readString(game.getRoot().toPath().resolve("config/mobspawnreducer.properties")).contains("spawnReductionChance=0.5"));
	}

	@Test
	public void settingsRules() throws Exception {
		assertEquals(1000, start("spawnReductionChance=1.5"));
		// A repeated key is expected to take its last value, and a negative chance blocks nothing.
		assertEquals(0, start("spawnReductionChance=1\nspawnReductionChance=-0.2"));
		// NaN is expected to fall back to 0.5 rather than keep the earlier 1.
		assertEquals(500, start("spawnReductionChance=1\nspawnReductionChance=NaN"), 100);
	}

	@Test
	public void filtersNewMonstersOnly() throws Exception {
		start("spawnReductionChance=1");
		assertEquals(false, addEntity(new Monster(), false));
		// Monsters loaded from disk and entities that are not monsters are expected to pass even
		// at chance 1.
		assertEquals(null, addEntity(new Monster(), true));
		assertEquals(null, addEntity(new EntityAccess() {}, false));
		start("spawnReductionChance=0");
		assertEquals(null, addEntity(new Monster(), false));
	}
}
