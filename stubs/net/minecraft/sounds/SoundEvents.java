// Stand-in for the host (Minecraft 1.21.1): the vanilla sounds that the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
	public static final SoundEvent ELDER_GUARDIAN_CURSE = vanilla("entity.elder_guardian.curse");
	public static final SoundEvent ELDER_GUARDIAN_DEATH = vanilla("entity.elder_guardian.death");
	public static final SoundEvent GUARDIAN_AMBIENT = vanilla("entity.guardian.ambient");
	public static final SoundEvent CONDUIT_ACTIVATE = vanilla("block.conduit.activate");
	public static final SoundEvent CONDUIT_AMBIENT_SHORT = vanilla("block.conduit.ambient.short");
	/**
	 * Here the sound event is its own holder, where Minecraft gives a registry reference.
	 */
	public static final Holder<SoundEvent> GENERIC_EXPLODE = vanilla("entity.generic.explode");

	private SoundEvents() {
	}

	private static SoundEvent vanilla(String path) {
		return SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("minecraft", path));
	}
}
