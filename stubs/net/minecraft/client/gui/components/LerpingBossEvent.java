// Stand-in for the host (Minecraft 1.21.1): a boss bar as the player's side knows it (no lerping).
package net.minecraft.client.gui.components;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class LerpingBossEvent extends BossEvent {
	public LerpingBossEvent(UUID id, Component name, float progress, BossBarColor color, BossBarOverlay overlay) {
		super(id, name, color, overlay);
		setProgress(progress);
	}
}
