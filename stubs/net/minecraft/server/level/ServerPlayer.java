// Stand-in for the host (Minecraft 1.21.1): a player on the server, with the connection that keeps what it is sent.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
	public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl();

	public ServerPlayer(ServerLevel level) {
		super(EntityType.PLAYER, level);
	}

	public void displayClientMessage(Component message, boolean overlay) {
		connection.send(new ClientboundSystemChatPacket(message, overlay));
	}
}
