/*
 * Replaces the elder guardian's death with an 80-tick animation driven by flags in the entity's
 * persistent data. The highest-priority death handler cancels the first death, records a killing
 * player's UUID and freezes the guardian at 1 health with no AI, no gravity and invulnerability.
 * Each server post-tick then advances a counter, keeps the guardian frozen, lifts and spins it,
 * and emits phased particles and sounds. At tick 80 finishDeathAnimation sets the final-death
 * flag, restores the normal state and killer credit, and applies a lethal hurt, whose death event
 * is then let through.
 */
package net.mcreator.elderguardianenhanced.events;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.ElderGuardian;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber(modid = "elder_guardian_enhanced")
public final class ElderGuardianDeathAnimation {
	private static final int ANIMATION_DURATION = 80;

	/**
	 * Key names for the animation state kept in the entity's persistent data.
	 */
	private static final String ANIMATION_ACTIVE =
			"elder_guardian_death_animation_active";

	private static final String ANIMATION_TICKS =
			"elder_guardian_death_animation_ticks";

	private static final String FINAL_DEATH =
			"elder_guardian_final_death";

	private static final String KILLER_UUID =
			"elder_guardian_killer_uuid";

	private ElderGuardianDeathAnimation() {
	}

	/**
	 * Highest priority cancels the death before other listeners run; those that do not receive
	 * cancelled events, such as ElderGuardianBossBar's death handler, skip it, so the boss bar
	 * stays during the animation.
	 */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onElderGuardianDeath(LivingDeathEvent event) {
		if (!(event.getEntity() instanceof ElderGuardian guardian)) {
			return;
		}

		if (!(guardian.level() instanceof ServerLevel serverLevel)) {
			return;
		}

		CompoundTag data = guardian.getPersistentData();

		// Set only by finishDeathAnimation, so the closing kill dies normally instead of
		// restarting the animation.
		if (data.getBoolean(FINAL_DEATH)) {
			return;
		}

		// A further death during the animation is cancelled again without resetting the counter or
		// replaying the opening effects.
		if (data.getBoolean(ANIMATION_ACTIVE)) {
			event.setCanceled(true);
			guardian.setHealth(1.0F);
			return;
		}

		event.setCanceled(true);

		data.putBoolean(ANIMATION_ACTIVE, true);
		data.putInt(ANIMATION_TICKS, 0);

		// Only a player killer is stored, as a UUID string, for finishDeathAnimation to read 80
		// ticks later.
		Entity killer = event.getSource().getEntity();

		if (killer instanceof ServerPlayer player) {
			data.putString(
					KILLER_UUID,
					player.getUUID().toString());
		}

		// One health keeps the entity alive so it keeps ticking and reaches the tick handler.
		guardian.setHealth(1.0F);
		guardian.setNoAi(true);
		guardian.setInvulnerable(true);
		guardian.setNoGravity(true);
		guardian.setDeltaMovement(0.0D, 0.0D, 0.0D);
		guardian.setTarget(null);

		serverLevel.playSound(
				null,
				guardian.blockPosition(),
				SoundEvents.ELDER_GUARDIAN_CURSE,
				SoundSource.HOSTILE,
				1.5F,
				0.65F);

		createBeginningParticles(serverLevel, guardian);
	}

	@SubscribeEvent
	public static void onElderGuardianTick(EntityTickEvent.Post event) {
		if (!(event.getEntity() instanceof ElderGuardian guardian)) {
			return;
		}

		if (!(guardian.level() instanceof ServerLevel serverLevel)) {
			return;
		}

		CompoundTag data = guardian.getPersistentData();

		if (!data.getBoolean(ANIMATION_ACTIVE)) {
			return;
		}

		// Incremented before use, so the first animated tick is 1 and the finish runs on tick 80.
		int ticks = data.getInt(ANIMATION_TICKS) + 1;
		data.putInt(ANIMATION_TICKS, ticks);

		guardian.setHealth(1.0F);
		guardian.setNoAi(true);
		guardian.setInvulnerable(true);
		guardian.setNoGravity(true);
		guardian.setTarget(null);

		double lift;

		// Upward speed in blocks per tick: 0.005 for ticks 1 to 19, 0.018 for ticks 20 to 59 and
		// 0.008 from tick 60 on.
		if (ticks < 20) {
			lift = 0.005D;
		} else if (ticks < 60) {
			lift = 0.018D;
		} else {
			lift = 0.008D;
		}

		guardian.setDeltaMovement(0.0D, lift, 0.0D);

		// Turn speed grows each tick, from 4.18 degrees at tick 1 to 18.4 degrees at tick 80.
		float spin = 4.0F + ticks * 0.18F;

		guardian.setYRot(guardian.getYRot() + spin);
		// Head and body follow the new yaw so the whole model turns together.
		guardian.setYHeadRot(guardian.getYRot());
		guardian.yBodyRot = guardian.getYRot();

		createAnimationParticles(serverLevel, guardian, ticks);

		if (ticks == 20) {
			serverLevel.playSound(
					null,
					guardian.blockPosition(),
					SoundEvents.CONDUIT_AMBIENT_SHORT,
					SoundSource.HOSTILE,
					1.4F,
					0.75F);
		}

		if (ticks == 50) {
			serverLevel.playSound(
					null,
					guardian.blockPosition(),
					SoundEvents.ELDER_GUARDIAN_CURSE,
					SoundSource.HOSTILE,
					1.8F,
					1.25F);
		}

		// Using >= also ends the animation when a stored counter is already past 80.
		if (ticks >= ANIMATION_DURATION) {
			finishDeathAnimation(serverLevel, guardian);
		}
	}

	private static void createBeginningParticles(
			ServerLevel level,
			ElderGuardian guardian) {

		level.sendParticles(
				ParticleTypes.BUBBLE_COLUMN_UP,
				guardian.getX(),
				guardian.getY() + guardian.getBbHeight() / 2.0D,
				guardian.getZ(),
				35,
				1.2D,
				1.0D,
				1.2D,
				0.08D);

		level.sendParticles(
				ParticleTypes.NAUTILUS,
				guardian.getX(),
				guardian.getY() + guardian.getBbHeight() / 2.0D,
				guardian.getZ(),
				20,
				1.0D,
				0.8D,
				1.0D,
				0.04D);
	}

	private static void createAnimationParticles(
			ServerLevel level,
			ElderGuardian guardian,
			int ticks) {

		// Particles are phased: bubbles on even ticks, nautilus every fourth tick from 20, sparks
		// on even ticks from 50 and bubble columns every tick from 70.
		double y = guardian.getY() + guardian.getBbHeight() / 2.0D;

		if (ticks % 2 == 0) {
			level.sendParticles(
					ParticleTypes.BUBBLE,
					guardian.getX(),
					y,
					guardian.getZ(),
					8,
					1.1D,
					0.8D,
					1.1D,
					0.05D);
		}

		if (ticks >= 20 && ticks % 4 == 0) {
			level.sendParticles(
					ParticleTypes.NAUTILUS,
					guardian.getX(),
					y,
					guardian.getZ(),
					5,
					1.4D,
					1.0D,
					1.4D,
					0.03D);
		}

		if (ticks >= 50 && ticks % 2 == 0) {
			level.sendParticles(
					ParticleTypes.ELECTRIC_SPARK,
					guardian.getX(),
					y,
					guardian.getZ(),
					6,
					1.0D,
					0.8D,
					1.0D,
					0.10D);
		}

		if (ticks >= 70) {
			level.sendParticles(
					ParticleTypes.BUBBLE_COLUMN_UP,
					guardian.getX(),
					y,
					guardian.getZ(),
					15,
					1.6D,
					1.2D,
					1.6D,
					0.12D);
		}
	}

	private static void finishDeathAnimation(
			ServerLevel level,
			ElderGuardian guardian) {

		CompoundTag data = guardian.getPersistentData();

		// FINAL_DEATH must be set before the hurt call below, or its death event would be
		// cancelled and the animation would start again.
		data.putBoolean(FINAL_DEATH, true);
		data.putBoolean(ANIMATION_ACTIVE, false);

		// Returns AI, vulnerability and gravity to normal before the killing hit.
		guardian.setNoAi(false);
		guardian.setInvulnerable(false);
		guardian.setNoGravity(false);
		guardian.setDeltaMovement(0.0D, 0.0D, 0.0D);

		createFinalParticles(level, guardian);

		level.playSound(
				null,
				guardian.blockPosition(),
				SoundEvents.GENERIC_EXPLODE.value(),
				SoundSource.HOSTILE,
				1.7F,
				0.8F);

		level.playSound(
				null,
				guardian.blockPosition(),
				SoundEvents.ELDER_GUARDIAN_DEATH,
				SoundSource.HOSTILE,
				1.5F,
				0.7F);

		// Runs before the hurt so the resulting death is credited to the stored player.
		restoreKiller(level, guardian, data);

		guardian.hurt(
				level.damageSources().genericKill(),
				Float.MAX_VALUE);
	}

	private static void restoreKiller(
			ServerLevel level,
			ElderGuardian guardian,
			CompoundTag data) {

		// When no player killed the guardian, no credit is restored.
		if (!data.contains(KILLER_UUID)) {
			return;
		}

		try {
			// A malformed stored string throws IllegalArgumentException and is ignored; a killer
			// who is offline yields null and gets no credit.
			UUID uuid = UUID.fromString(data.getString(KILLER_UUID));

			ServerPlayer player = level.getServer()
					.getPlayerList()
					.getPlayer(uuid);

			if (player != null) {
				guardian.setLastHurtByPlayer(player);
			}
		} catch (IllegalArgumentException ignored) {
			// Eski/bozuk veri varsa sessizce geç.
		}
	}

	/**
	 * Final burst at mid-body height, larger than the earlier per-tick particles.
	 */
	private static void createFinalParticles(
			ServerLevel level,
			ElderGuardian guardian) {

		double y = guardian.getY() + guardian.getBbHeight() / 2.0D;

		level.sendParticles(
				ParticleTypes.EXPLOSION_EMITTER,
				guardian.getX(),
				y,
				guardian.getZ(),
				1,
				0.0D,
				0.0D,
				0.0D,
				0.0D);

		level.sendParticles(
				ParticleTypes.NAUTILUS,
				guardian.getX(),
				y,
				guardian.getZ(),
				70,
				2.0D,
				1.5D,
				2.0D,
				0.15D);

		level.sendParticles(
				ParticleTypes.BUBBLE_COLUMN_UP,
				guardian.getX(),
				y,
				guardian.getZ(),
				100,
				2.0D,
				1.5D,
				2.0D,
				0.18D);

		level.sendParticles(
				ParticleTypes.ELECTRIC_SPARK,
				guardian.getX(),
				y,
				guardian.getZ(),
				45,
				1.5D,
				1.2D,
				1.5D,
				0.22D);
	}
}
