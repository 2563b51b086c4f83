// Stand-in for the host (Minecraft 1.21.1): the players on a server, by UUID.
package net.minecraft.server.players;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
	private final Map<UUID, ServerPlayer> players = new LinkedHashMap<>();

	public void placeNewPlayer(ServerPlayer player) {
		players.put(player.getUUID(), player);
		player.level().addFreshEntity(player);
	}

	public List<ServerPlayer> getPlayers() {
		return List.copyOf(players.values());
	}

	public ServerPlayer getPlayer(UUID id) {
		return players.get(id);
	}
}
