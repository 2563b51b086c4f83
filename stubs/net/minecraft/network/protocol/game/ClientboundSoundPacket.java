// Stand-in for the host (Minecraft 1.21.1): a sound sent to a player; the holder is resolved when it is made.
package net.minecraft.network.protocol.game;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public record ClientboundSoundPacket(SoundEvent sound, SoundSource source, double x, double y, double z, float volume,
		float pitch, long seed) {
	public ClientboundSoundPacket(Holder<SoundEvent> sound, SoundSource source, double x, double y, double z,
			float volume, float pitch, long seed) {
		this(sound.value(), source, x, y, z, volume, pitch, seed);
	}
}
