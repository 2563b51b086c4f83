// Stand-in for the host (Minecraft 1.21.1): the built-in registries that the mod fills.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.sounds.SoundEvent;

public final class BuiltInRegistries {
	public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>() {
	};

	private BuiltInRegistries() {
	}
}
