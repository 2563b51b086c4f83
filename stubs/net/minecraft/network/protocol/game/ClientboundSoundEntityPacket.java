// Stand-in for the host (Minecraft 1.21.1): a sound sent to a player that plays from an entity and follows it; the
// holder is resolved when it is made.
package net.minecraft.network.protocol.game;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;

public record ClientboundSoundEntityPacket(SoundEvent sound, SoundSource source, Entity entity, float volume,
		float pitch, long seed) {
	public ClientboundSoundEntityPacket(Holder<SoundEvent> sound, SoundSource source, Entity entity, float volume,
			float pitch, long seed) {
		this(sound.value(), source, entity, volume, pitch, seed);
	}
}
