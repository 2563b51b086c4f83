/*
 * Runs a repeating pull-in current around each living server-side elder guardian, but only once
 * the phase-three handler has set the completion flag in the guardian's persistent data. Each
 * post-tick, the handler first makes sure a start time is scheduled. While no current is active it
 * waits for that game time. It then starts the current, and for 80 ticks it pulls nearby players
 * toward the boss with bubble spirals and a sound each second. When the current ends, the next
 * start is scheduled 360 ticks later. All of the cycle's state is held in the guardian's own
 * persistent data under the four keys, so every guardian runs its own cycle.
 */
package net.mcreator.elderguardianenhanced.events;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.monster.ElderGuardian;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber(
   modid = "elder_guardian_enhanced"
)
public final class ElderGuardianMarineCurrentEvents {
   /**
    * Read only here; the phase-three handler sets it to true when the boss's transformation
    * finishes.
    */
   private static final String PHASE_3_COMPLETE_KEY = "EGEPhase3Complete";
   private static final String CURRENT_ACTIVE_KEY = "EGEMarineCurrentActive";
   private static final String CURRENT_END_TICK_KEY = "EGEMarineCurrentEndTick";
   private static final String NEXT_CURRENT_TICK_KEY = "EGENextMarineCurrentTick";
   /**
    * The first current starts 160 ticks (8 seconds) after the first tick on which phase three is
    * complete.
    */
   private static final long FIRST_DELAY_TICKS = 160L;
   /**
    * Counted from the tick a current ends, not from the tick it starts.
    */
   private static final long COOLDOWN_TICKS = 360L;
   private static final long CURRENT_DURATION_TICKS = 80L;
   /**
    * Used three ways: to grow the player search box, as the far cutoff for the pull, and as the
    * radius of the start ring.
    */
   private static final double CURRENT_RADIUS = 14.0D;
   private static final double PULL_STRENGTH = 0.055D;
   private static final double MAX_VERTICAL_PULL = 0.025D;

   private ElderGuardianMarineCurrentEvents() {
   }

   @SubscribeEvent
   public static void onEntityTick(EntityTickEvent.Post event) {
      if (event.getEntity() instanceof ElderGuardian elderGuardian) {
         if (!elderGuardian.level().isClientSide() && elderGuardian.level() instanceof ServerLevel serverLevel && elderGuardian.isAlive()) {
            // Returning before initializeCooldownIfNeeded means the first delay is counted only
            // from when phase three completes.
            if (!elderGuardian.getPersistentData().getBoolean(PHASE_3_COMPLETE_KEY)) {
               return;
            }

            // Must run before NEXT_CURRENT_TICK_KEY is read; a missing long reads as 0, which
            // would start a current at once.
            initializeCooldownIfNeeded(serverLevel, elderGuardian);
            if (elderGuardian.getPersistentData().getBoolean(CURRENT_ACTIVE_KEY)) {
               processMarineCurrent(serverLevel, elderGuardian);
            } else {
               long nextCurrentTick = elderGuardian.getPersistentData().getLong(NEXT_CURRENT_TICK_KEY);
               // Example: phase three completes at game time 1000, so the next current is due at
               // 1160 and starts on the first tick where the game time is at least 1160.
               if (serverLevel.getGameTime() >= nextCurrentTick) {
                  startMarineCurrent(serverLevel, elderGuardian);
               }
            }
         }
      }
   }

   private static void initializeCooldownIfNeeded(ServerLevel level, ElderGuardian elderGuardian) {
      if (!elderGuardian.getPersistentData().contains(NEXT_CURRENT_TICK_KEY)) {
         elderGuardian.getPersistentData().putLong(NEXT_CURRENT_TICK_KEY, level.getGameTime() + FIRST_DELAY_TICKS);
      }

   }

   /**
    * The current starts on this tick but pulls nobody until the next tick, when
    * processMarineCurrent takes over.
    */
   private static void startMarineCurrent(ServerLevel level, ElderGuardian elderGuardian) {
      elderGuardian.getPersistentData().putBoolean(CURRENT_ACTIVE_KEY, true);
      elderGuardian.getPersistentData().putLong(CURRENT_END_TICK_KEY, level.getGameTime() + CURRENT_DURATION_TICKS);
      level.playSound(null, elderGuardian.blockPosition(), SoundEvents.CONDUIT_ACTIVATE, SoundSource.HOSTILE, 1.4F, 0.65F);
      // 72 points around a 14-block circle, one every 5 degrees.
      createCurrentRing(level, elderGuardian, 72, CURRENT_RADIUS);
   }

   private static void processMarineCurrent(ServerLevel level, ElderGuardian elderGuardian) {
      long endTick = elderGuardian.getPersistentData().getLong(CURRENT_END_TICK_KEY);
      // The end check comes before the pull. With a start at 1160 and an end at 1240, players are
      // pulled on ticks 1161 to 1239, and the next current is due at 1600.
      if (level.getGameTime() >= endTick) {
         finishMarineCurrent(level, elderGuardian);
      } else {
         pullNearbyPlayers(level, elderGuardian);
         // Bubble spirals are drawn on even game ticks only, which halves the particle traffic.
         if ((level.getGameTime() & 1L) == 0L) {
            createAnimatedCurrent(level, elderGuardian);
         }

         // Plays once every 20 ticks (once a second) while the current lasts.
         if (level.getGameTime() % 20L == 0L) {
            level.playSound(null, elderGuardian.blockPosition(), SoundEvents.GUARDIAN_AMBIENT, SoundSource.HOSTILE, 0.85F, 0.65F);
         }

      }
   }

   private static void finishMarineCurrent(ServerLevel level, ElderGuardian elderGuardian) {
      elderGuardian.getPersistentData().putBoolean(CURRENT_ACTIVE_KEY, false);
      elderGuardian.getPersistentData().putLong(NEXT_CURRENT_TICK_KEY, level.getGameTime() + COOLDOWN_TICKS);
      level.sendParticles(ParticleTypes.SPLASH, elderGuardian.getX(), elderGuardian.getY() + 1.0D, elderGuardian.getZ(), 65, 2.5D, 1.5D, 2.5D, 0.15D);
   }

   private static void pullNearbyPlayers(ServerLevel level, ElderGuardian elderGuardian) {
      // The inflated box is a cube, so players in its corners can be more than 14 blocks away; the
      // distance check below removes them.
      AABB searchArea = elderGuardian.getBoundingBox().inflate(CURRENT_RADIUS);
      List<ServerPlayer> players = level.getEntitiesOfClass(ServerPlayer.class, searchArea, (player) -> {
         return player.isAlive() && !player.isSpectator();
      });
      Vec3 bossCenter = new Vec3(elderGuardian.getX(), elderGuardian.getY() + 0.8D, elderGuardian.getZ());

      for(ServerPlayer player : players) {
         Vec3 playerCenter = new Vec3(player.getX(), player.getY() + 0.6D, player.getZ());
         Vec3 direction = bossCenter.subtract(playerCenter);
         double distance = direction.length();
         // Only players between 1.5 and 14 blocks from the boss's centre are pulled; the near
         // cutoff also keeps normalize() away from a zero-length vector.
         if (!(distance < 1.5D) && !(distance > CURRENT_RADIUS)) {
            // Scales from 0.55 at the centre to 1.0 at the edge, so farther players are pulled
            // harder. At 7 blocks: 0.55 + 0.5 × 0.45 = 0.775, for a horizontal pull of about
            // 0.0426 per tick.
            double distanceFactor = 0.55D + distance / CURRENT_RADIUS * 0.45D;
            Vec3 normalized = direction.normalize();
            double pullX = normalized.x * PULL_STRENGTH * distanceFactor;
            double pullZ = normalized.z * PULL_STRENGTH * distanceFactor;
            // Vertical pull uses only 35% of the strength and is bounded by MAX_VERTICAL_PULL, so
            // players drift up or down far less than sideways.
            double pullY = Math.max(-MAX_VERTICAL_PULL, Math.min(MAX_VERTICAL_PULL, normalized.y * PULL_STRENGTH * 0.35D));
            // Added to the player's existing motion, so the pull builds up over consecutive ticks.
            // hurtMarked sends the new motion to the player's client, which moves the player.
            player.setDeltaMovement(player.getDeltaMovement().add(pullX, pullY, pullZ));
            player.hurtMarked = true;
         }
      }

   }

   /**
    * Five arms of ten points with two bubbles each give 100 bubbles per call, plus a central
    * upward column.
    */
   private static void createAnimatedCurrent(ServerLevel level, ElderGuardian elderGuardian) {
      long gameTime = level.getGameTime();
      int spiralArms = 5;
      int pointsPerArm = 10;

      for(int arm = 0; arm < spiralArms; ++arm) {
         double armOffset = Math.PI * 2D * arm / spiralArms;

         for(int point = 0; point < pointsPerArm; ++point) {
            // Runs from 0 to 1 inclusive, so each arm reaches from 2 to 14 blocks out and ends at
            // CURRENT_RADIUS.
            double progress = (double)point / (pointsPerArm - 1);
            double radius = 2.0D + progress * 12.0D;
            // Subtracting gameTime × 0.18 turns the spiral 0.18 radians per tick; the progress
            // term twists each arm by 2.2π along its length.
            double angle = armOffset - gameTime * 0.18D + progress * Math.PI * 2.2D;
            double x = elderGuardian.getX() + Math.cos(angle) * radius;
            double z = elderGuardian.getZ() + Math.sin(angle) * radius;
            // Bobs each point up to 0.8 blocks above or below the boss's Y + 0.5.
            double y = elderGuardian.getY() + 0.5D + Math.sin(angle * 1.5D) * 0.8D;
            level.sendParticles(ParticleTypes.BUBBLE, x, y, z, 2, 0.08D, 0.12D, 0.08D, 0.02D);
         }
      }

      level.sendParticles(ParticleTypes.BUBBLE_COLUMN_UP, elderGuardian.getX(), elderGuardian.getY() + 0.8D, elderGuardian.getZ(), 10, 1.2D, 1.8D, 1.2D, 0.05D);
   }

   private static void createCurrentRing(ServerLevel level, ElderGuardian elderGuardian, int points, double radius) {
      for(int i = 0; i < points; ++i) {
         double angle = Math.PI * 2D * i / points;
         double x = elderGuardian.getX() + Math.cos(angle) * radius;
         double z = elderGuardian.getZ() + Math.sin(angle) * radius;
         level.sendParticles(ParticleTypes.SPLASH, x, elderGuardian.getY() + 0.5D, z, 1, 0.05D, 0.15D, 0.05D, 0.02D);
      }

   }
}
