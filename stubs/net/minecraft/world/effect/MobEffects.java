// Stand-in for the host (Minecraft 1.21.1): the effects that the mod gives.
package net.minecraft.world.effect;

public enum MobEffects {
	DAMAGE_RESISTANCE
}
