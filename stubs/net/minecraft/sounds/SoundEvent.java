// Stand-in for the host (Minecraft 1.21.1): a sound event, which is its own holder.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public record SoundEvent(ResourceLocation location) implements Holder<SoundEvent> {
	public static SoundEvent createVariableRangeEvent(ResourceLocation location) {
		return new SoundEvent(location);
	}

	@Override
	public SoundEvent value() {
		return this;
	}
}
