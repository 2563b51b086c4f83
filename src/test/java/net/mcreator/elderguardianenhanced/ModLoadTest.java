/*
 * Checks that loading the mod constructs it: the music is registered under the mod's id, a common
 * subscriber gives a new guardian 160 max health, and a client subscriber draws the mod's
 * empty-bar texture.
 */
package net.mcreator.elderguardianenhanced;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.mcreator.elderguardianenhanced.registry.ModSounds;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.BossHealthOverlay;
import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.EntityType;

class ModLoadTest {
	@Test
	void loaderConstructsTheModRegistersItsSubscribersAndBindsTheMusic() {
		Fight fight = new Fight();

		assertEquals("elder_guardian_enhanced:elder_guardian_music",
				ModSounds.ELDER_GUARDIAN_MUSIC.get().location().toString());
		// A common subscriber runs...
		assertEquals(160.0F, fight.guardian(0.0D).getMaxHealth());
		// ...and so does the client one.
		GuiGraphics graphics = new GuiGraphics(320);
		// The bar is built directly, with no guardian behind it, so only its elder guardian name
		// selects the mod's textures.
		BossHealthOverlay.render(graphics, List.of(new LerpingBossEvent(UUID.randomUUID(),
				EntityType.ELDER_GUARDIAN.getDescription(), 1.0F, BossEvent.BossBarColor.BLUE,
				BossEvent.BossBarOverlay.PROGRESS)));
		assertEquals("blit elder_guardian_enhanced:textures/gui/boss_bars/elder_guardian_empty.png at 69,12 size 182x10",
				graphics.drawn.get(0));
	}
}
