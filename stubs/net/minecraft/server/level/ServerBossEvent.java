// Stand-in for the host (Minecraft 1.21.1): a server boss bar; it tells each viewer's connection when the viewer is
// added or removed and when the name or progress changes.
package net.minecraft.server.level;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
	private final Set<ServerPlayer> players = new LinkedHashSet<>();

	public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) {
		super(UUID.randomUUID(), name, color, overlay);
	}

	public Collection<ServerPlayer> getPlayers() {
		return Collections.unmodifiableSet(players);
	}

	public void addPlayer(ServerPlayer player) {
		if (players.add(player)) {
			// This writes the client's LerpingBossEvent straight into the connection's map, while
			// Minecraft sends a boss event packet to the player's connection.
			player.connection.bossEvents.put(getId(),
					new LerpingBossEvent(getId(), getName(), getProgress(), getColor(), getOverlay()));
		}
	}

	public void removePlayer(ServerPlayer player) {
		if (players.remove(player)) {
			player.connection.bossEvents.remove(getId());
		}
	}

	public void removeAllPlayers() {
		List.copyOf(players).forEach(this::removePlayer);
	}

	@Override
	public void setName(Component name) {
		super.setName(name);
		players.forEach(player -> player.connection.bossEvents.get(getId()).setName(name));
	}

	@Override
	public void setProgress(float progress) {
		super.setProgress(progress);
		players.forEach(player -> player.connection.bossEvents.get(getId()).setProgress(progress));
	}
}
