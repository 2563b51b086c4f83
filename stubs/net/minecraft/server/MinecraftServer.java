// Stand-in for the host (Minecraft 1.21.1): a server; its tick ticks each level, then posts ServerTickEvent.Post.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
	private final List<ServerLevel> levels = new ArrayList<>();
	private final PlayerList playerList = new PlayerList();

	public ServerLevel createLevel() {
		ServerLevel level = new ServerLevel(this);
		levels.add(level);
		return level;
	}

	public PlayerList getPlayerList() {
		return playerList;
	}

	/**
	 * Only ServerTickEvent.Post is posted here; NeoForge also posts ServerTickEvent.Pre before the
	 * levels tick.
	 */
	public void tick() {
		levels.forEach(ServerLevel::tick);
		NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
	}
}
