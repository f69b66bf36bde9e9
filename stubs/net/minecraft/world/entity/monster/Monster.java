// Stand-in for Minecraft's Monster.
package net.minecraft.world.entity.monster;

import net.minecraft.world.level.entity.EntityAccess;

public class Monster implements EntityAccess {
}
