// Stand-in for Minecraft's EntityAccess.
package net.minecraft.world.level.entity;

public interface EntityAccess {
}
