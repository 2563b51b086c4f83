package net.mcreator.elderguardianenhanced;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.ElderGuardian;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/**
 * Test helper: the mod loaded by the stand-in's loader, and a server with one level, as the example runs it.
 * Entities stand on the line y = 40, z = 0.
 */
final class Fight {
	final MinecraftServer server = new MinecraftServer();
	final ServerLevel level = server.createLevel();

	Fight() {
		try {
			ModLoader.load(Dist.CLIENT);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	ElderGuardian guardian(double x) {
		ElderGuardian guardian = EntityType.ELDER_GUARDIAN.create(level);
		guardian.setPos(x, 40.0D, 0.0D);
		level.addFreshEntity(guardian);
		return guardian;
	}

	ServerPlayer player(double x) {
		ServerPlayer player = new ServerPlayer(level);
		player.setPos(x, 40.0D, 0.0D);
		server.getPlayerList().placeNewPlayer(player);
		return player;
	}

	void tick(int ticks) {
		for (int tick = 0; tick < ticks; tick++) {
			server.tick();
		}
	}

	static <T> List<T> sent(ServerPlayer player, Class<T> type) {
		return player.connection.sent.stream().filter(type::isInstance).map(type::cast).toList();
	}
}
