package net.mcreator.elderguardianenhanced;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.monster.ElderGuardian;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.phys.Vec3;

class FightPhasesTest {
	/**
	 * JUnit makes a new instance per test, so each test gets its own server and level.
	 */
	private final Fight fight = new Fight();

	private static List<String> chat(ServerPlayer player) {
		return Fight.sent(player, ClientboundSystemChatPacket.class).stream()
				.map(packet -> packet.content().getString()).toList();
	}

	@Test
	void phaseTwoAtSixtyPercentWarnsResistsAndCallsFourGuardians() {
		ElderGuardian boss = fight.guardian(0.0D);
		ServerPlayer near = fight.player(40.0D);
		ServerPlayer far = fight.player(60.0D);

		// 97 is just above 60 % of 160, so neither the warning nor the resistance appears.
		boss.setHealth(97.0F);
		fight.tick(30);
		assertTrue(chat(near).isEmpty());
		assertNull(boss.getEffect(MobEffects.DAMAGE_RESISTANCE));

		boss.setHealth(96.0F);
		Set<Guardian> seen = new HashSet<>();
		List<String> summons = new ArrayList<>();
		// Records each new guardian near the boss once, with the tick it first shows up, its
		// offset from the boss and whether it is kept from despawning.
		for (int tick = 0; tick < 100; tick++) {
			fight.tick(1);
			for (Guardian guardian : fight.level.getEntitiesOfClass(Guardian.class, boss.getBoundingBox().inflate(8.0D),
					guardian -> guardian != boss)) {
				if (seen.add(guardian)) {
					summons.add(tick + ": " + (guardian.getX() - boss.getX()) + ", " + (guardian.getZ() - boss.getZ())
							+ (guardian.isPersistenceRequired() ? " kept" : ""));
				}
			}
		}
		// Summons land 4 blocks away at east, south, west, then north, on ticks 0, 20, 40 and 60.
		assertEquals(List.of("0: 4.0, 0.0 kept", "20: 0.0, 4.0 kept", "40: -4.0, 0.0 kept", "60: 0.0, -4.0 kept"),
				summons);
		assertEquals(List.of("Appel des profondeurs"), chat(near));
		// The warning reaches a player 40 blocks away but not one at 60.
		assertTrue(chat(far).isEmpty());
		assertEquals(0, boss.getEffect(MobEffects.DAMAGE_RESISTANCE).amplifier());
	}

	@Test
	void phaseThreeRisesUntouchableForFortyTicksThenResistsMore() {
		ElderGuardian boss = fight.guardian(0.0D);
		ServerPlayer player = fight.player(10.0D);

		boss.setHealth(40.0F);
		fight.tick(1);
		assertTrue(chat(player).contains("Colère abyssale"));
		assertTrue(boss.isNoAi());
		// While rising the boss takes no damage, so health stays at 40.
		boss.hurt(fight.level.damageSources().playerAttack(player), 10.0F);
		assertEquals(40.0F, boss.getHealth());

		fight.tick(39);
		assertTrue(boss.isNoAi());
		// The rise is not yet complete after 40 ticks; it reaches exactly 1.25 blocks on the 41st,
		// when AI returns.
		assertTrue(boss.getY() > 41.2D && boss.getY() < 41.25D);

		fight.tick(1);
		assertEquals(41.25D, boss.getY(), 1.0E-9D);
		assertFalse(boss.isNoAi());
		assertEquals(1, boss.getEffect(MobEffects.DAMAGE_RESISTANCE).amplifier());
		boss.hurt(fight.level.damageSources().playerAttack(player), 10.0F);
		// Once the rise is over, damage gets through again: 40 - 10 = 30.
		assertEquals(30.0F, boss.getHealth());
	}

	@Test
	void marineCurrentPullsPlayersOneAndAHalfToFourteenBlocksAwayOnItsCycle() {
		ElderGuardian boss = fight.guardian(0.0D);
		ServerPlayer pulled = fight.player(7.0D);
		ServerPlayer tooClose = fight.player(1.0D);
		ServerPlayer tooFar = fight.player(15.0D);
		ServerPlayer spectator = fight.player(-7.0D);
		spectator.spectator = true;

		boss.setHealth(40.0F);
		// Phase three completes on the 41st tick; its current timer starts on the next one.
		fight.tick(41);
		// The boss has risen 1.25 blocks; the close player stays level with it.
		tooClose.setPos(1.0D, boss.getY(), 0.0D);
		List<Integer> starts = new ArrayList<>();
		List<Integer> pulls = new ArrayList<>();
		// The pulled player is reset to x = 7 with no motion before every tick, so each pull is
		// measured afresh; a motion with negative x points toward the boss at x = 0.
		for (int tick = 1; tick <= 161 + 440; tick++) {
			pulled.setPos(7.0D, 40.0D, 0.0D);
			pulled.setDeltaMovement(Vec3.ZERO);
			int sounds = Fight.sent(pulled, ClientboundSoundPacket.class).size();
			int motions = Fight.sent(pulled, ClientboundSetEntityMotionPacket.class).size();
			fight.tick(1);
			if (Fight.sent(pulled, ClientboundSoundPacket.class).stream().skip(sounds)
					.anyMatch(packet -> packet.sound() == SoundEvents.CONDUIT_ACTIVATE)) {
				starts.add(tick);
			}
			// The pull reaches the player's client, which moves the player.
			if (Fight.sent(pulled, ClientboundSetEntityMotionPacket.class).stream().skip(motions)
					.anyMatch(packet -> packet.movement().x < 0.0D)) {
				pulls.add(tick);
			}
		}
		// Pulls fall on ticks 162 to 240, 79 in all, and the next cycle starts 80 + 360 ticks
		// after the first.
		assertEquals(List.of(161, 161 + 80 + 360), starts);
		assertEquals(79, pulls.size());
		assertEquals(List.of(162, 240), List.of(pulls.get(0), pulls.get(78)));
		// Players 1 and 15 blocks away and the spectator receive no motion.
		for (ServerPlayer player : List.of(tooClose, tooFar, spectator)) {
			assertEquals(Vec3.ZERO, player.getDeltaMovement());
		}
	}

	@Test
	void deathWaitsEightyTicksOfAnimationThenCreditsTheKiller() {
		ElderGuardian boss = fight.guardian(0.0D);
		ServerPlayer killer = fight.player(5.0D);

		// A lethal hit leaves the boss alive at 1 health and starts the death animation instead.
		boss.hurt(fight.level.damageSources().playerAttack(killer), 500.0F);
		assertTrue(boss.isAlive());
		assertEquals(1.0F, boss.getHealth());

		fight.tick(60);
		assertTrue(boss.isInvulnerable());
		assertTrue(boss.isNoAi());
		// Higher than phase three's rise alone.
		assertTrue(boss.getY() > 41.25D);
		// Clearing invulnerability shows the death is scripted: even another lethal hit does not
		// end it early.
		boss.setInvulnerable(false);
		boss.hurt(fight.level.damageSources().playerAttack(killer), 500.0F);
		assertTrue(boss.isAlive());

		// The boss is removed exactly 80 ticks after the lethal hit, and only then does the killer
		// get the kill.
		fight.tick(19);
		assertFalse(boss.isRemoved());
		fight.tick(1);
		assertTrue(boss.isRemoved());
		assertFalse(boss.isAlive());
		assertEquals(List.of(boss), killer.kills);
	}

	@Test
	void deathWithAMalformedStoredKillerStillHappensWithoutCredit() {
		ElderGuardian boss = fight.guardian(0.0D);
		ServerPlayer bystander = fight.player(5.0D);

		boss.hurt(fight.level.damageSources().genericKill(), 500.0F);
		// Overwrites the stored killer with text that is not a UUID; the death still completes and
		// credits no one.
		boss.getPersistentData().putString("elder_guardian_killer_uuid", "not-a-uuid");
		fight.tick(80);

		assertTrue(boss.isRemoved());
		assertTrue(bystander.kills.isEmpty());
	}
}
