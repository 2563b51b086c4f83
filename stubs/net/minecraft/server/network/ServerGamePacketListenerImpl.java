// Stand-in for the host (Minecraft 1.21.1): a player's connection; it keeps the packets sent and, as the player's
// side, the boss bars that the player sees.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.gui.components.LerpingBossEvent;

public class ServerGamePacketListenerImpl {
	public final List<Object> sent = new ArrayList<>();
	public final Map<UUID, LerpingBossEvent> bossEvents = new LinkedHashMap<>();

	public void send(Object packet) {
		sent.add(packet);
	}
}
