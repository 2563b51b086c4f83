// Stand-in for the host (Minecraft 1.21.1): the attributes that the mod sets.
package net.minecraft.world.entity.ai.attributes;

public enum Attributes {
	MAX_HEALTH, ARMOR, ATTACK_DAMAGE
}
