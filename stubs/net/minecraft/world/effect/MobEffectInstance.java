// Stand-in for the host (Minecraft 1.21.1): an effect with its duration and amplifier, kept as plain state.
package net.minecraft.world.effect;

public record MobEffectInstance(MobEffects effect, int duration, int amplifier, boolean ambient, boolean visible,
		boolean showIcon) {
}
