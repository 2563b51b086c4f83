/*
 * Turns an elder guardian into a two-phase boss on the server. After each entity tick, a living
 * elder guardian at or below 60% of its max health enters phase two. On the first such tick, a
 * start flag, a summon counter and the next summon time are stored in the entity's persistent
 * data, and a chat message, a sound and a particle ring play once. On that tick and on every later
 * low-health tick, the guardian gets hidden Resistance. At most once per 20 ticks, one regular
 * guardian is also spawned beside it, until four have been summoned.
 */
package net.mcreator.elderguardianenhanced.events;

import net.mcreator.elderguardianenhanced.registry.ModSounds;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.ElderGuardian;
import net.minecraft.world.entity.monster.Guardian;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber(modid = ModSounds.MOD_ID)
public final class ElderGuardianPhaseEvents {
	/**
	 * With the 160 max health that ElderGuardianStats sets, 96 health gives exactly 0.6 and
	 * already counts as phase two, because only values above this return early.
	 */
	private static final float PHASE_2_HEALTH_PERCENT = 0.60F;
	/**
	 * These keys live in each guardian's persistent data, so every boss tracks its own phase
	 * progress instead of sharing static state.
	 */
	private static final String PHASE_2_STARTED_KEY = "EGEPhase2Started";
	private static final String SUMMONED_GUARDIANS_KEY = "EGEPhase2SummonedGuardians";
	private static final String NEXT_SUMMON_TICK_KEY = "EGEPhase2NextSummonTick";
	/**
	 * 100 ticks far outlasts the one-tick gap between refreshes, so the effect never lapses while
	 * health stays low; amplifier 0 is the first Resistance level.
	 */
	private static final int RESISTANCE_DURATION_TICKS = 100;
	private static final int RESISTANCE_AMPLIFIER = 0;
	private static final int TOTAL_GUARDIANS = 4;
	private static final int DELAY_BETWEEN_SUMMONS_TICKS = 20;
	private static final double SUMMON_DISTANCE = 4.0D;
	private static final double MESSAGE_RADIUS = 48.0D;

	private ElderGuardianPhaseEvents() {
	}

	@SubscribeEvent
	public static void onEntityTick(EntityTickEvent.Post event) {
		if (!(event.getEntity() instanceof ElderGuardian guardian)) {
			return;
		}

		// The pattern binds the ServerLevel that spawning, particle packets and the player list
		// below require.
		if (guardian.level().isClientSide || !(guardian.level() instanceof ServerLevel level)) {
			return;
		}

		// A guardian whose health has reached zero is skipped, so a dying boss neither starts
		// phase two nor keeps summoning.
		if (!guardian.isAlive()) {
			return;
		}

		float healthPercent = guardian.getHealth() / guardian.getMaxHealth();

		// Healing back above 60% stops resistance and summons, but the stored flag and counter
		// remain, so a later drop resumes without replaying the intro.
		if (healthPercent > PHASE_2_HEALTH_PERCENT) {
			return;
		}

		if (!guardian.getPersistentData().getBoolean(PHASE_2_STARTED_KEY)) {
			startPhaseTwo(level, guardian);
		}

		// This is re-added on every low-health tick, which keeps the 100-tick effect topped up
		// instead of letting it expire.
		applyPhaseTwoResistance(guardian);
		processGuardianSummons(level, guardian);
	}

	private static void startPhaseTwo(ServerLevel level, ElderGuardian guardian) {
		guardian.getPersistentData().putBoolean(PHASE_2_STARTED_KEY, true);
		guardian.getPersistentData().putInt(SUMMONED_GUARDIANS_KEY, 0);
		// Setting the next summon time to now lets processGuardianSummons, called right after,
		// spawn the first guardian in this same tick.
		guardian.getPersistentData().putLong(NEXT_SUMMON_TICK_KEY, level.getGameTime());

		showPhaseTwoText(level, guardian);
		playPhaseTwoSound(level, guardian);
		createPhaseTwoParticleRing(level, guardian);
	}

	private static void showPhaseTwoText(ServerLevel level, ElderGuardian guardian) {
		Component message = Component.literal("Appel des profondeurs")
				.withStyle(ChatFormatting.BOLD, ChatFormatting.DARK_AQUA);

		// With a 48-block radius the limit is 2304, which matches distanceToSqr and avoids a
		// square root per player.
		double maxDistanceSquared = MESSAGE_RADIUS * MESSAGE_RADIUS;

		for (ServerPlayer player : level.players()) {
			if (player.distanceToSqr(guardian) <= maxDistanceSquared) {
				// false sends the text to chat rather than the action bar.
				player.displayClientMessage(message, false);
			}
		}
	}

	private static void playPhaseTwoSound(ServerLevel level, ElderGuardian guardian) {
		// A null player means all nearby clients hear it; pitch 0.75 makes the curse deeper than
		// normal.
		level.playSound(
				null,
				guardian.blockPosition(),
				SoundEvents.ELDER_GUARDIAN_CURSE,
				SoundSource.HOSTILE,
				1.5F,
				0.75F
		);
	}

	private static void createPhaseTwoParticleRing(ServerLevel level, ElderGuardian guardian) {
		final int particleCount = 48;
		final double radius = 3.2D;
		final double centerY = guardian.getY() + 1.0D;

		for (int i = 0; i < particleCount; i++) {
			// 48 points split the circle into 7.5-degree steps; for example, i = 12 gives π/2,
			// which puts a puff 3.2 blocks along +Z, one block above the boss's feet.
			double angle = (Math.PI * 2.0D * i) / particleCount;
			double x = guardian.getX() + Math.cos(angle) * radius;
			double z = guardian.getZ() + Math.sin(angle) * radius;

			level.sendParticles(
					ParticleTypes.BUBBLE,
					x,
					centerY,
					z,
					2,
					0.08D,
					0.20D,
					0.08D,
					0.02D
			);
		}

		// A single burst of 35 splash particles, spread 2 blocks sideways and 1 vertically, fills
		// the inside of the ring.
		level.sendParticles(
				ParticleTypes.SPLASH,
				guardian.getX(),
				centerY,
				guardian.getZ(),
				35,
				2.0D,
				1.0D,
				2.0D,
				0.12D
		);
	}

	private static void applyPhaseTwoResistance(ElderGuardian guardian) {
		// The three false flags make the effect non-ambient, with no particles and no icon, so
		// players cannot see the boost.
		guardian.addEffect(new MobEffectInstance(
				MobEffects.DAMAGE_RESISTANCE,
				RESISTANCE_DURATION_TICKS,
				RESISTANCE_AMPLIFIER,
				false,
				false,
				false
		));
	}

	private static void processGuardianSummons(ServerLevel level, ElderGuardian guardian) {
		int summonedGuardians = guardian.getPersistentData().getInt(SUMMONED_GUARDIANS_KEY);

		// Once four guardians have been summoned, this returns at once, even though it is still
		// called on every low-health tick.
		if (summonedGuardians >= TOTAL_GUARDIANS) {
			return;
		}

		long nextSummonTick = guardian.getPersistentData().getLong(NEXT_SUMMON_TICK_KEY);

		// With the 20-tick delay, summons land at start time t, then t + 20, t + 40 and t + 60.
		if (level.getGameTime() < nextSummonTick) {
			return;
		}

		summonOneGuardian(level, guardian, summonedGuardians);

		// The counter advances even when summonOneGuardian returned early because create gave
		// null, so that attempt still uses one of the four slots.
		guardian.getPersistentData().putInt(SUMMONED_GUARDIANS_KEY, summonedGuardians + 1);
		guardian.getPersistentData().putLong(NEXT_SUMMON_TICK_KEY, level.getGameTime() + DELAY_BETWEEN_SUMMONS_TICKS);
	}

	private static void summonOneGuardian(ServerLevel level, ElderGuardian boss, int summonIndex) {
		double[][] offsets = {
				{SUMMON_DISTANCE, 0.0D},
				{0.0D, SUMMON_DISTANCE},
				{-SUMMON_DISTANCE, 0.0D},
				{0.0D, -SUMMON_DISTANCE}
		};

		// The index picks the side: 0 is +X, 1 is +Z, 2 is -X and 3 is -Z, each 4 blocks away at
		// the boss's height.
		double[] offset = offsets[summonIndex % offsets.length];

		double spawnX = boss.getX() + offset[0];
		double spawnY = boss.getY();
		double spawnZ = boss.getZ() + offset[1];

		Guardian guardian = EntityType.GUARDIAN.create(level);

		if (guardian == null) {
			return;
		}

		guardian.moveTo(spawnX, spawnY, spawnZ, boss.getYRot(), 0.0F);
		// Persistence stops the summoned guardians from despawning when players move away.
		guardian.setPersistenceRequired();
		level.addFreshEntity(guardian);

		level.sendParticles(
				ParticleTypes.BUBBLE,
				spawnX,
				spawnY + 0.7D,
				spawnZ,
				45,
				0.8D,
				0.8D,
				0.8D,
				0.08D
		);

		level.sendParticles(
				ParticleTypes.SPLASH,
				spawnX,
				spawnY + 0.7D,
				spawnZ,
				18,
				0.5D,
				0.5D,
				0.5D,
				0.08D
		);

		// Pitch rises with each summon: 0.8, 0.85, 0.9 and 0.95 for indexes 0 to 3.
		level.playSound(
				null,
				spawnX,
				spawnY,
				spawnZ,
				SoundEvents.GUARDIAN_AMBIENT,
				SoundSource.HOSTILE,
				1.0F,
				0.8F + summonIndex * 0.05F
		);
	}
}
