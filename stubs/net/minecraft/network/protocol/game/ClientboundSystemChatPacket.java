// Stand-in for the host (Minecraft 1.21.1): a message shown to a player, in chat or (overlay) the action bar.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;

public record ClientboundSystemChatPacket(Component content, boolean overlay) {
}
