/*
 * Runs a one-time phase-three transformation for each server-side elder guardian whose health
 * falls to 25% of its maximum or lower. On the first such tick it records the start time and
 * height in the guardian's persistent data. It then turns off the guardian's AI, makes it
 * invulnerable, messages nearby players and plays a cry. For the next 40 ticks the guardian is
 * lifted along an eased curve inside a growing particle vortex. After that the completion flag is
 * set, which the marine current handler reads. AI and vulnerability are restored, and hidden
 * Resistance is reapplied every tick from then on. Once started, the phase keeps running whatever
 * the guardian's health becomes.
 */
package net.mcreator.elderguardianenhanced.events;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.monster.ElderGuardian;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber(
   modid = "elder_guardian_enhanced"
)
public final class ElderGuardianPhase3Events {
   /**
    * Compared against health / max health; for example, 20 of 80 gives 0.25, which starts the
    * phase.
    */
   private static final float PHASE_3_HEALTH_PERCENT = 0.25F;
   private static final long TRANSFORMATION_DURATION_TICKS = 40L;
   private static final double MAX_RISE_HEIGHT = 1.25D;
   private static final String PHASE_3_STARTED_KEY = "EGEPhase3Started";
   private static final String PHASE_3_COMPLETE_KEY = "EGEPhase3Complete";
   private static final String PHASE_3_START_TICK_KEY = "EGEPhase3StartTick";
   private static final String PHASE_3_START_Y_KEY = "EGEPhase3StartY";
   private static final int RESISTANCE_AMPLIFIER = 1;
   private static final int RESISTANCE_DURATION_TICKS = 100;
   private static final double MESSAGE_RADIUS = 48.0D;

   private ElderGuardianPhase3Events() {
   }

   @SubscribeEvent
   public static void onEntityTick(EntityTickEvent.Post event) {
      if (event.getEntity() instanceof ElderGuardian elderGuardian) {
         if (!elderGuardian.level().isClientSide() && elderGuardian.level() instanceof ServerLevel serverLevel && elderGuardian.isAlive()) {
            float healthPercent = elderGuardian.getHealth() / elderGuardian.getMaxHealth();
            // Passes when health is at or below 25%, or when the phase has already started, so
            // healing above 25% does not interrupt it.
            if (!(healthPercent > PHASE_3_HEALTH_PERCENT) || elderGuardian.getPersistentData().getBoolean(PHASE_3_STARTED_KEY)) {
               // On the triggering tick, startPhaseThree and processTransformation both run, with
               // processTransformation at an elapsed time of 0.
               if (!elderGuardian.getPersistentData().getBoolean(PHASE_3_STARTED_KEY)) {
                  startPhaseThree(serverLevel, elderGuardian);
               }

               if (!elderGuardian.getPersistentData().getBoolean(PHASE_3_COMPLETE_KEY)) {
                  processTransformation(serverLevel, elderGuardian);
               } else {
                  applyPhaseThreeResistance(elderGuardian);
               }

            }
         }
      }
   }

   private static void startPhaseThree(ServerLevel level, ElderGuardian elderGuardian) {
      elderGuardian.getPersistentData().putBoolean(PHASE_3_STARTED_KEY, true);
      // Clears any leftover completion flag so the marine current stays off until the
      // transformation finishes again.
      elderGuardian.getPersistentData().putBoolean(PHASE_3_COMPLETE_KEY, false);
      elderGuardian.getPersistentData().putLong(PHASE_3_START_TICK_KEY, level.getGameTime());
      elderGuardian.getPersistentData().putDouble(PHASE_3_START_Y_KEY, elderGuardian.getY());
      // With AI off and invulnerability on, the guardian neither acts nor takes damage while it
      // rises.
      elderGuardian.setNoAi(true);
      elderGuardian.setInvulnerable(true);
      elderGuardian.setDeltaMovement(0.0D, 0.0D, 0.0D);
      showPhaseThreeText(level, elderGuardian);
      playPhaseThreeCry(level, elderGuardian);
   }

   private static void processTransformation(ServerLevel level, ElderGuardian elderGuardian) {
      long startTick = elderGuardian.getPersistentData().getLong(PHASE_3_START_TICK_KEY);
      long elapsedTicks = level.getGameTime() - startTick;
      // Clamped to 1 so the height stops at MAX_RISE_HEIGHT even if the tick where elapsed time
      // reaches 40 is overshot.
      double progress = Math.min(1.0D, (double)elapsedTicks / TRANSFORMATION_DURATION_TICKS);
      double startY = elderGuardian.getPersistentData().getDouble(PHASE_3_START_Y_KEY);
      // Ease-out curve so the rise slows down near the top
      double easedProgress = 1.0D - Math.pow(1.0D - progress, 2.0D);
      // Example: at 20 ticks, progress is 0.5, the eased value is 0.75 and the guardian sits
      // 0.9375 blocks above its start; at 40 ticks it sits 1.25 above.
      double currentY = startY + easedProgress * MAX_RISE_HEIGHT;
      // Setting the position and zeroing the motion every tick keeps physics and currents from
      // moving the guardian off the path.
      elderGuardian.setPos(elderGuardian.getX(), currentY, elderGuardian.getZ());
      elderGuardian.setDeltaMovement(0.0D, 0.0D, 0.0D);
      createGrowingVortex(level, elderGuardian, elapsedTicks, progress);
      // The tick on which the elapsed time reaches 40 still places the guardian at full height and
      // draws the vortex before finishing.
      if (elapsedTicks >= TRANSFORMATION_DURATION_TICKS) {
         finishTransformation(level, elderGuardian);
      }

   }

   private static void finishTransformation(ServerLevel level, ElderGuardian elderGuardian) {
      elderGuardian.getPersistentData().putBoolean(PHASE_3_COMPLETE_KEY, true);
      elderGuardian.setNoAi(false);
      elderGuardian.setInvulnerable(false);
      elderGuardian.setDeltaMovement(0.0D, 0.0D, 0.0D);
      // Amplifier 1 is Resistance II lasting 100 ticks; the tick handler reapplies it on every
      // later tick, so it never runs out while the guardian lives.
      applyPhaseThreeResistance(elderGuardian);
      level.sendParticles(ParticleTypes.BUBBLE, elderGuardian.getX(), elderGuardian.getY() + 1.0D, elderGuardian.getZ(), 180, 3.8D, 2.5D, 3.8D, 0.2D);
      level.sendParticles(ParticleTypes.SPLASH, elderGuardian.getX(), elderGuardian.getY() + 1.0D, elderGuardian.getZ(), 110, 3.2D, 2.0D, 3.2D, 0.22D);
      level.sendParticles(ParticleTypes.BUBBLE_COLUMN_UP, elderGuardian.getX(), elderGuardian.getY() + 1.0D, elderGuardian.getZ(), 65, 1.6D, 2.6D, 1.6D, 0.12D);
      level.playSound(null, elderGuardian.blockPosition(), SoundEvents.GENERIC_EXPLODE.value(), SoundSource.HOSTILE, 1.4F, 0.7F);
   }

   private static void showPhaseThreeText(ServerLevel level, ElderGuardian elderGuardian) {
      // A literal, untranslated text shown in bold dark red.
      Component phaseText = Component.literal("Colère abyssale").withStyle(ChatFormatting.BOLD, ChatFormatting.DARK_RED);
      // Compared against squared distance (48²) so no square root is needed.
      double maxDistanceSquared = MESSAGE_RADIUS * MESSAGE_RADIUS;

      // Only players in the guardian's own level are considered.
      for(ServerPlayer player : level.players()) {
         if (player.distanceToSqr(elderGuardian) <= maxDistanceSquared) {
            player.displayClientMessage(phaseText, false);
         }
      }

   }

   private static void playPhaseThreeCry(ServerLevel level, ElderGuardian elderGuardian) {
      level.playSound(null, elderGuardian.blockPosition(), SoundEvents.ELDER_GUARDIAN_CURSE, SoundSource.HOSTILE, 2.5F, 0.55F);
   }

   /**
    * The vortex grows with progress: the arm reach goes from 2 to 6.5 blocks, the height from 2 to
    * 6.5 blocks, and the spin rate from 0.18 to 0.48 radians per tick.
    */
   private static void createGrowingVortex(ServerLevel level, ElderGuardian elderGuardian, long elapsedTicks, double progress) {
      int arms = 5;
      int pointsPerArm = 16;
      double rotationSpeed = 0.18D + progress * 0.3D;
      double animationRotation = elapsedTicks * rotationSpeed;
      double maximumRadius = 2.0D + progress * 4.5D;
      double vortexHeight = 2.0D + progress * 4.5D;
      double baseY = elderGuardian.getY() - 1.2D;

      for(int arm = 0; arm < arms; ++arm) {
         double armOffset = Math.PI * 2D * arm / arms;

         for(int point = 0; point < pointsPerArm; ++point) {
            double pointProgress = (double)point / (pointsPerArm - 1);
            double radius = 0.5D + pointProgress * maximumRadius;
            // The 4π term winds each arm through two full turns from its inner to its outer end.
            double angle = animationRotation + armOffset + pointProgress * Math.PI * 4.0D;
            double x = elderGuardian.getX() + Math.cos(angle) * radius;
            double y = baseY + pointProgress * vortexHeight;
            double z = elderGuardian.getZ() + Math.sin(angle) * radius;
            level.sendParticles(ParticleTypes.BUBBLE, x, y, z, 2, 0.1D, 0.15D, 0.1D, 0.04D);
         }
      }

      // The ring widens from 1.5 to 5.7 blocks, and subtracting the rotation turns it against the
      // arms.
      int ringPoints = 36;
      double ringRadius = 1.5D + progress * 4.2D;

      for(int i = 0; i < ringPoints; ++i) {
         double angle = Math.PI * 2D * i / ringPoints - animationRotation;
         double x = elderGuardian.getX() + Math.cos(angle) * ringRadius;
         double z = elderGuardian.getZ() + Math.sin(angle) * ringRadius;
         level.sendParticles(ParticleTypes.SPLASH, x, elderGuardian.getY() - 0.4D, z, 1, 0.05D, 0.1D, 0.05D, 0.02D);
      }

      // Grows from 12 bubbles at the start to 30 at full progress.
      int bubbleCount = 12 + (int)(progress * 18.0D);
      level.sendParticles(ParticleTypes.BUBBLE_COLUMN_UP, elderGuardian.getX(), elderGuardian.getY() + 0.8D, elderGuardian.getZ(), bubbleCount, 1.0D + progress * 0.8D, 1.8D + progress * 1.0D, 1.0D + progress * 0.8D, 0.08D);
   }

   private static void applyPhaseThreeResistance(ElderGuardian elderGuardian) {
      // The three false flags make the effect non-ambient, with no particles and no icon.
      elderGuardian.addEffect(new MobEffectInstance(MobEffects.DAMAGE_RESISTANCE, RESISTANCE_DURATION_TICKS, RESISTANCE_AMPLIFIER, false, false, false));
   }
}
