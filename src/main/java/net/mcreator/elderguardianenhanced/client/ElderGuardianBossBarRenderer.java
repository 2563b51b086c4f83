/*
 * Replaces the vanilla drawing of any boss bar whose text equals the localized elder guardian name
 * with a custom textured bar on the client. onBossBarRender cancels the default bar, then layers
 * an empty background, a fill clipped to the health progress, an animated frame and the name above
 * it. The frame comes from selectAnimatedFrame, which picks an open or blinking eye from
 * wall-clock time. At or below a quarter of health the fill and frame switch to enraged textures
 * and blink on a shorter cycle.
 */
package net.mcreator.elderguardianenhanced.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.CustomizeGuiOverlayEvent;

@EventBusSubscriber(modid = "elder_guardian_enhanced", value = Dist.CLIENT)
public final class ElderGuardianBossBarRenderer {
	/**
	 * Full bar size in pixels, also passed as the texture size to blit so texture coordinates map
	 * one-to-one onto screen pixels.
	 */
	private static final int BAR_WIDTH = 182;
	private static final int BAR_HEIGHT = 10;
	/**
	 * Offset and size of the fillable strip inside the bar texture.
	 */
	private static final int INNER_X = 12;
	private static final int INNER_Y = 3;
	private static final int INNER_WIDTH = 158;
	private static final int INNER_HEIGHT = 4;

	/**
	 * Length of one blink cycle; the last 300 ms of each cycle play the blink frames.
	 */
	private static final long NORMAL_BLINK_CYCLE_MS = 3200L;
	private static final long ENRAGED_BLINK_CYCLE_MS = 1900L;
	private static final ResourceLocation EMPTY_TEXTURE = texture("elder_guardian_empty.png");
	private static final ResourceLocation FILL_TEXTURE = texture("elder_guardian_fill.png");
	private static final ResourceLocation ENRAGED_FILL_TEXTURE = texture("elder_guardian_fill_enraged.png");
	private static final ResourceLocation FRAME_TEXTURE = texture("elder_guardian_frame.png");
	private static final ResourceLocation FRAME_BLINK_TEXTURE = texture("elder_guardian_frame_blink.png");
	private static final ResourceLocation FRAME_CLOSED_TEXTURE = texture("elder_guardian_frame_closed.png");
	private static final ResourceLocation ENRAGED_FRAME_TEXTURE = texture("elder_guardian_frame_enraged.png");
	private static final ResourceLocation ENRAGED_FRAME_BLINK_TEXTURE = texture("elder_guardian_frame_enraged_blink.png");
	private static final ResourceLocation ENRAGED_FRAME_CLOSED_TEXTURE = texture(
			"elder_guardian_frame_enraged_closed.png");

	private ElderGuardianBossBarRenderer() {
	}

	/**
	 * Resolves a file under textures/gui/boss_bars in the mod's namespace.
	 */
	private static ResourceLocation texture(String fileName) {
		return ResourceLocation.fromNamespaceAndPath(
				"elder_guardian_enhanced",
				"textures/gui/boss_bars/" + fileName);
	}

	@SubscribeEvent
	public static void onBossBarRender(CustomizeGuiOverlayEvent.BossEventProgress event) {
		LerpingBossEvent bossEvent = event.getBossEvent();
		String elderGuardianName = EntityType.ELDER_GUARDIAN.getDescription().getString();

		// Matching is by display text only, so the server bar from ElderGuardianBossBar, named
		// with the guardian's display name, is drawn here only while that name equals the default
		// entity name.
		if (!bossEvent.getName().getString().equals(elderGuardianName)) {
			return;
		}

		// Cancelling suppresses the vanilla bar, so only the layers drawn below appear.
		event.setCanceled(true);

		GuiGraphics graphics = event.getGuiGraphics();
		int x = event.getX();
		int y = event.getY();
		float progress = Mth.clamp(bossEvent.getProgress(), 0.0F, 1.0F);
		// Rounds up so any nonzero health shows at least one pixel: 0.5 gives ceil(79.0) = 79
		// pixels, and 0.001 gives ceil(0.158) = 1.
		int fillWidth = Mth.ceil(INNER_WIDTH * progress);
		// Also true at zero progress, so an empty bar uses the enraged frame.
		boolean enraged = progress <= 0.25F;

		graphics.blit(EMPTY_TEXTURE, x, y, 0.0F, 0.0F, BAR_WIDTH, BAR_HEIGHT, BAR_WIDTH, BAR_HEIGHT);

		// At zero progress the fill is skipped and only the background and frame are drawn.
		if (fillWidth > 0) {
			ResourceLocation fillTexture = enraged ? ENRAGED_FILL_TEXTURE : FILL_TEXTURE;

			// The source u/v equals the screen offset, so the fill shows the matching region of
			// its texture and is cut off from the right as health drops.
			graphics.blit(
					fillTexture,
					x + INNER_X,
					y + INNER_Y,
					(float) INNER_X,
					(float) INNER_Y,
					fillWidth,
					INNER_HEIGHT,
					BAR_WIDTH,
					BAR_HEIGHT);
		}

		// Wall-clock time keeps the blink running at the same speed regardless of tick rate.
		ResourceLocation frameTexture = selectAnimatedFrame(enraged, System.currentTimeMillis());

		graphics.blit(
				frameTexture,
				x,
				y,
				0.0F,
				0.0F,
				BAR_WIDTH,
				BAR_HEIGHT,
				BAR_WIDTH,
				BAR_HEIGHT);

		Minecraft minecraft = Minecraft.getInstance();

		graphics.drawCenteredString(
				minecraft.font,
				bossEvent.getName(),
				x + BAR_WIDTH / 2,
				y - 9,
				0xFFFFFFFF);

		// Moves the next boss bar 19 pixels down to leave room for this bar and its name.
		event.setIncrement(19);
	}

	/**
	 * The frame stays open until the last 300 ms of the cycle, then shows blink, closed and blink
	 * for 100 ms each. With the 3200 ms cycle, blinkStart is 2900: a cycle time of 2950 gives the
	 * blink frame, 3050 gives closed and 3150 gives the blink frame again.
	 */
	private static ResourceLocation selectAnimatedFrame(boolean enraged, long currentTimeMs) {
		long blinkCycleMs = enraged
				? ENRAGED_BLINK_CYCLE_MS
				: NORMAL_BLINK_CYCLE_MS;

		long cycleTime = currentTimeMs % blinkCycleMs;
		long blinkFrameDuration = 100L;
		long blinkStart = blinkCycleMs - blinkFrameDuration * 3L;

		if (cycleTime < blinkStart) {
			return enraged ? ENRAGED_FRAME_TEXTURE : FRAME_TEXTURE;
		}

		long blinkTime = cycleTime - blinkStart;

		if (blinkTime < blinkFrameDuration) {
			return enraged ? ENRAGED_FRAME_BLINK_TEXTURE : FRAME_BLINK_TEXTURE;
		}

		if (blinkTime < blinkFrameDuration * 2L) {
			return enraged ? ENRAGED_FRAME_CLOSED_TEXTURE : FRAME_CLOSED_TEXTURE;
		}

		return enraged ? ENRAGED_FRAME_BLINK_TEXTURE : FRAME_BLINK_TEXTURE;
	}
}
