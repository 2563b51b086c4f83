/*
 * Covers the mod's server-side handlers for elder guardians: stats applied on joining a server
 * level, removal of extra guardians within 96 blocks at tick 100, extra beam damage on the attack
 * target, and a boss bar shown to nearby players.
 */
package net.mcreator.elderguardianenhanced;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Comparator;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.ElderGuardian;
import net.minecraft.world.level.Level;

class ServerJobsTest {
	private final Fight fight = new Fight();

	@Test
	void statsFillHealthOnTheFirstServerJoinOnly() {
		ElderGuardian guardian = fight.guardian(0.0D);
		assertEquals(160.0F, guardian.getMaxHealth());
		assertEquals(160.0F, guardian.getHealth());
		assertEquals(8.0D, guardian.getAttribute(Attributes.ARMOR).getValue());
		assertEquals(16.0D, guardian.getAttribute(Attributes.ATTACK_DAMAGE).getValue());

		// Re-adding the hurt guardian does not refill it: 160 - 30 stays 130.
		guardian.hurt(fight.level.damageSources().genericKill(), 30.0F);
		fight.level.addFreshEntity(guardian);
		assertEquals(130.0F, guardian.getHealth());

		// A client-side level applies no stats, so the guardian keeps 80 health and no armor.
		Level clientLevel = new Level(true);
		ElderGuardian onClient = EntityType.ELDER_GUARDIAN.create(clientLevel);
		clientLevel.addFreshEntity(onClient);
		assertEquals(80.0F, onClient.getMaxHealth());
		assertEquals(0.0D, onClient.getAttribute(Attributes.ARMOR).getValue());
	}

	@Test
	void atHundredTicksOnlyTheLowestUuidWithinNinetySixBlocksStays() {
		// All three are within 90 blocks of one another; the guardian at 200 is at least 140
		// blocks from each.
		List<ElderGuardian> area = List.of(fight.guardian(0.0D), fight.guardian(30.0D), fight.guardian(-60.0D));
		ElderGuardian farAway = fight.guardian(200.0D);

		fight.tick(99);
		assertTrue(area.stream().noneMatch(Entity::isRemoved));

		fight.tick(1);
		ElderGuardian lowest = area.stream().min(Comparator.comparing(Entity::getUUID)).orElseThrow();
		// Only the lowest UUID among the close three stays, and the distant guardian is left
		// alone.
		assertEquals(List.of(lowest), area.stream().filter(guardian -> !guardian.isRemoved()).toList());
		assertFalse(farAway.isRemoved());
	}

	@Test
	void laserDamageAddsFourOnlyToTheBeamTarget() {
		ElderGuardian guardian = fight.guardian(0.0D);
		ServerPlayer target = fight.player(5.0D);
		ServerPlayer other = fight.player(-5.0D);
		guardian.setActiveAttackTarget(target);

		target.hurt(fight.level.damageSources().mobAttack(guardian), 8.0F);
		other.hurt(fight.level.damageSources().mobAttack(guardian), 8.0F);

		// The beam target takes 8 + 4 = 12; the other player takes only the base 8.
		assertEquals(20.0F - 12.0F, target.getHealth());
		assertEquals(20.0F - 8.0F, other.getHealth());
	}

	@Test
	void bossBarShowsToNearPlayersUntilTheFinalDeathOrLeaving() {
		ElderGuardian guardian = fight.guardian(0.0D);
		// Players at 40 blocks get the bar, those at 60 do not, and the spectator at 10 is left
		// out.
		ServerPlayer near = fight.player(40.0D);
		ServerPlayer far = fight.player(60.0D);
		ServerPlayer spectator = fight.player(10.0D);
		spectator.spectator = true;

		fight.tick(10);
		assertEquals(1, near.connection.bossEvents.size());
		LerpingBossEvent bar = near.connection.bossEvents.values().iterator().next();
		assertEquals("Elder Guardian", bar.getName().getString());
		assertEquals(BossEvent.BossBarColor.BLUE, bar.getColor());
		assertEquals(1.0F, bar.getProgress());
		assertTrue(far.connection.bossEvents.isEmpty());
		assertTrue(spectator.connection.bossEvents.isEmpty());

		guardian.hurt(fight.level.damageSources().playerAttack(near), 40.0F);
		fight.tick(1);
		// 40 of 160 damage leaves 120, so progress is 0.75 after the next tick.
		assertEquals(0.75F, bar.getProgress());

		// The first death is cancelled: the bar stays through the death animation.
		guardian.hurt(fight.level.damageSources().playerAttack(near), 500.0F);
		// The bar stays for 79 ticks of the death animation and goes on the 80th.
		fight.tick(79);
		assertEquals(List.of(bar), List.copyOf(near.connection.bossEvents.values()));
		fight.tick(1);
		assertTrue(near.connection.bossEvents.isEmpty());

		ElderGuardian leaving = fight.guardian(0.0D);
		fight.tick(10);
		assertEquals(1, near.connection.bossEvents.size());
		// Discarding the guardian removes its bar at once, with no tick.
		leaving.discard();
		assertTrue(near.connection.bossEvents.isEmpty());
	}
}
