/*
 * Checks how the client overlay draws elder guardian boss bars: a guardian without a custom name
 * gets the mod's empty, fill and frame textures, and the fill and frame change to enraged ones
 * once health is low (32 of 160 here), while a custom-named guardian keeps the plain bar.
 */
package net.mcreator.elderguardianenhanced;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.BossHealthOverlay;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.ElderGuardian;

class BossBarLookTest {
	private static final String TEXTURES = "blit elder_guardian_enhanced:textures/gui/boss_bars/elder_guardian_";

	private static List<String> render(ServerPlayer player) {
		GuiGraphics graphics = new GuiGraphics(320);
		BossHealthOverlay.render(graphics, player.connection.bossEvents.values());
		return graphics.drawn;
	}

	@Test
	void elderGuardianBarsGetTheModTexturesAndEnrageAtTwentyFivePercent() {
		Fight fight = new Fight();
		ElderGuardian boss = fight.guardian(0.0D);
		fight.guardian(20.0D).setCustomName(Component.literal("Bob"));
		ServerPlayer player = fight.player(10.0D);

		boss.setHealth(80.0F);
		// The ticks let the boss bars reach the player's connection before rendering.
		fight.tick(10);
		List<String> drawn = render(player);
		// At 80 of 160 the fill is 79 px, half of 158; at 32 of 160 it is 31.6, drawn as 32.
		assertEquals(List.of(TEXTURES + "empty.png at 69,12 size 182x10", TEXTURES + "fill.png at 81,15 size 79x4"),
				drawn.subList(0, 2));
		// The frame may carry a _blink or _closed suffix depending on the tick, so only its
		// pattern is checked.
		assertTrue(drawn.get(2).matches(TEXTURES + "frame(_blink|_closed)?\\.png at 69,12 size 182x10"));
		assertEquals("text 'Elder Guardian' centred at 160,3", drawn.get(3));
		// The custom-named guardian keeps the plain bar, 19 px lower.
		assertEquals(List.of("fill #FF2050E0 from 69,31 to 251,36", "text 'Bob' centred at 160,22"),
				drawn.subList(4, 6));

		boss.setHealth(32.0F);
		fight.tick(1);
		drawn = render(player);
		assertEquals(TEXTURES + "fill_enraged.png at 81,15 size 32x4", drawn.get(1));
		assertTrue(drawn.get(2).matches(TEXTURES + "frame_enraged(_blink|_closed)?\\.png at 69,12 size 182x10"));
	}
}
