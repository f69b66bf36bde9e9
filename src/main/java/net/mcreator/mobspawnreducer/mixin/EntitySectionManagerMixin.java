/*
 * Hooks the start of PersistentEntitySectionManager.addEntity so that each fresh Monster gets a
 * random check from HostileSpawnReducer, which may cancel the add.
 */
package net.mcreator.mobspawnreducer.mixin;

import net.mcreator.mobspawnreducer.HostileSpawnReducer;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.entity.EntityAccess;
import net.minecraft.world.level.entity.PersistentEntitySectionManager;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(PersistentEntitySectionManager.class)
abstract class EntitySectionManagerMixin {
	// Only newly spawned monsters are filtered; entities loaded from disk are left alone.
	@Inject(method = "addEntity", at = @At("HEAD"), cancellable = true)
	private void mobspawnreducer$filterNewMonsters(EntityAccess entity, boolean loadedFromDisk,
			CallbackInfoReturnable<Boolean> callback) {
		// The flag and type tests come first, so a random number is drawn only for new monsters.
		if (!loadedFromDisk && entity instanceof Monster && HostileSpawnReducer.shouldReduceSpawn()) {
			// Setting a return value cancels addEntity, so the monster is never added and the
			// caller gets false.
			callback.setReturnValue(false);
		}
	}
}
