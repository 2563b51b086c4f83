// Stand-in for the host (NeoForge 21.1): BossEventProgress is posted for each boss bar drawn; cancelling it skips the
// plain bar, and its increment moves the next bar down.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.LerpingBossEvent;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class CustomizeGuiOverlayEvent extends Event {
	private final GuiGraphics guiGraphics;

	protected CustomizeGuiOverlayEvent(GuiGraphics guiGraphics) {
		this.guiGraphics = guiGraphics;
	}

	public GuiGraphics getGuiGraphics() {
		return guiGraphics;
	}

	public static class BossEventProgress extends CustomizeGuiOverlayEvent implements ICancellableEvent {
		private final LerpingBossEvent bossEvent;
		private final int x;
		private final int y;
		private int increment;

		public BossEventProgress(GuiGraphics guiGraphics, LerpingBossEvent bossEvent, int x, int y, int increment) {
			super(guiGraphics);
			this.bossEvent = bossEvent;
			this.x = x;
			this.y = y;
			this.increment = increment;
		}

		public LerpingBossEvent getBossEvent() {
			return bossEvent;
		}

		public int getX() {
			return x;
		}

		public int getY() {
			return y;
		}

		public int getIncrement() {
			return increment;
		}

		public void setIncrement(int increment) {
			this.increment = increment;
		}
	}
}
