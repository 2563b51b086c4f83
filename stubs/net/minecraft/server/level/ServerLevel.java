// Stand-in for the host (Minecraft 1.21.1): a server level; sounds go to its players' connections and particles
// sent are counted by type. After its tick, a player whose motion was marked gets it sent to its client.
package net.minecraft.server.level;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
	public final Map<ParticleTypes, Integer> particlesSent = new EnumMap<>(ParticleTypes.class);
	private final MinecraftServer server;

	public ServerLevel(MinecraftServer server) {
		super(false);
		this.server = server;
	}

	@Override
	public void tick() {
		super.tick();
		for (ServerPlayer player : players()) {
			if (player.hurtMarked) {
				player.hurtMarked = false;
				player.connection.send(new ClientboundSetEntityMotionPacket(player));
			}
		}
	}

	public MinecraftServer getServer() {
		return server;
	}

	public List<ServerPlayer> players() {
		return entitiesOfClass(ServerPlayer.class).toList();
	}

	public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume,
			float pitch) {
		playSound(except, pos.x() + 0.5D, pos.y() + 0.5D, pos.z() + 0.5D, sound, source, volume, pitch);
	}

	public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
			float volume, float pitch) {
		for (ServerPlayer player : players()) {
			if (player != except) {
				player.connection.send(new ClientboundSoundPacket(sound, source, x, y, z, volume, pitch,
						player.getRandom().nextLong()));
			}
		}
	}

	/**
	 * This sends no packet and checks no range. It adds count to the tally for type and returns
	 * the number of players in the level, whereas Minecraft returns only the players within range
	 * who were sent the particles.
	 */
	public int sendParticles(ParticleTypes type, double x, double y, double z, int count, double xDist, double yDist,
			double zDist, double speed) {
		particlesSent.merge(type, count, Integer::sum);
		return players().size();
	}
}
