// Stand-in for Minecraft's PersistentEntitySectionManager.
package net.minecraft.world.level.entity;

import java.util.ArrayList;
import java.util.List;

public class PersistentEntitySectionManager {
	private final List<EntityAccess> entities = new ArrayList<>();

	/**
	 * Always adds and returns true in this stub, unlike Minecraft, which returns false without
	 * adding an entity whose UUID is already tracked.
	 */
	private boolean addEntity(EntityAccess entity, boolean loadedFromDisk) {
		entities.add(entity);
		return true;
	}
}
