// Stand-in for the host (Minecraft 1.21.1 / NeoForge 21.1): draws the boss bars that the player sees. Each bar
// posts CustomizeGuiOverlayEvent.BossEventProgress; the plain bar is drawn only when that is not cancelled, and the
// next bar goes lower by the event's increment.
package net.minecraft.client.gui.components;

import java.util.Collection;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;
import net.neoforged.neoforge.client.event.CustomizeGuiOverlayEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class BossHealthOverlay {
	private static final int BAR_WIDTH = 182;

	private BossHealthOverlay() {
	}

	public static void render(GuiGraphics graphics, Collection<LerpingBossEvent> bossEvents) {
		Font font = Minecraft.getInstance().font;
		int x = graphics.guiWidth() / 2 - BAR_WIDTH / 2;
		int y = 12;
		for (LerpingBossEvent bossEvent : bossEvents) {
			CustomizeGuiOverlayEvent.BossEventProgress event = NeoForge.EVENT_BUS.post(
					new CustomizeGuiOverlayEvent.BossEventProgress(graphics, bossEvent, x, y, 10 + font.lineHeight));
			if (!event.isCanceled()) {
				graphics.fill(x, y, x + Mth.ceil(BAR_WIDTH * bossEvent.getProgress()), y + 5, 0xFF2050E0);
				graphics.drawCenteredString(font, bossEvent.getName(), x + BAR_WIDTH / 2, y - 9, 0xFFFFFFFF);
			}
			y += event.getIncrement();
		}
	}
}
