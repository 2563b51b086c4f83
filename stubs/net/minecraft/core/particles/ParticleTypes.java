// Stand-in for the host (Minecraft 1.21.1): the particle types that the mod sends.
package net.minecraft.core.particles;

public enum ParticleTypes {
	BUBBLE, SPLASH, BUBBLE_COLUMN_UP, NAUTILUS, ELECTRIC_SPARK, EXPLOSION_EMITTER
}
