// Stand-in for the host (Minecraft 1.21.1): stops a sound (or, with no name, a whole category) for a player.
package net.minecraft.network.protocol.game;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public record ClientboundStopSoundPacket(ResourceLocation name, SoundSource source) {
}
