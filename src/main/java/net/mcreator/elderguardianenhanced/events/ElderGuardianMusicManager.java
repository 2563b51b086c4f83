/*
 * Plays a custom music track to each player who stays within 48 blocks of a living elder guardian.
 * On every server post-tick it advances the per-player music timers, looping or stopping the track
 * once it has run its length. Every tenth tick it checks each online player. Time spent near a
 * guardian builds up by 10 per check, and music starts once it reaches 40. Losing the guardian,
 * dying, being removed or spectating stops the music and resets that time. Three static
 * collections keyed by player UUID hold this state across all levels, and entries for players who
 * are no longer online are dropped.
 */
package net.mcreator.elderguardianenhanced.events;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.mcreator.elderguardianenhanced.registry.ModSounds;
import net.minecraft.network.protocol.game.ClientboundSoundEntityPacket;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.monster.ElderGuardian;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(
   modid = "elder_guardian_enhanced"
)
public final class ElderGuardianMusicManager {
   private static final double MAX_COMBAT_DISTANCE = 48.0D;
   private static final int START_DELAY_TICKS = 40;
   private static final int CHECK_INTERVAL_TICKS = 10;
   /**
    * 2340 ticks is 117 seconds at 20 ticks per second; a timer that reaches it loops or stops the
    * track.
    */
   private static final int MUSIC_DURATION_TICKS = 2340;
   /**
    * Players who have been sent the track and not yet sent a stop.
    */
   private static final Set<UUID> PLAYING_PLAYERS = new HashSet<>();
   /**
    * Accumulated near-guardian time per player, in ticks, grown in steps of CHECK_INTERVAL_TICKS.
    */
   private static final Map<UUID, Integer> COMBAT_TIMERS = new HashMap<>();
   /**
    * Ticks since the track was last sent to each player; an entry exists only while music has
    * started and not been stopped.
    */
   private static final Map<UUID, Integer> MUSIC_TIMERS = new HashMap<>();
   /**
    * Counts server ticks up to CHECK_INTERVAL_TICKS, then resets, so players are scanned every 10
    * ticks.
    */
   private static int checkTimer = 0;

   private ElderGuardianMusicManager() {
   }

   @SubscribeEvent
   public static void onServerTick(ServerTickEvent.Post event) {
      MinecraftServer server = event.getServer();
      // Runs every tick, unlike the player checks below, so track length is measured to the tick.
      updateMusicTimers(server);
      ++checkTimer;
      if (checkTimer >= CHECK_INTERVAL_TICKS) {
         checkTimer = 0;

         for(ServerPlayer player : server.getPlayerList().getPlayers()) {
            updatePlayer(player);
         }

         removeDisconnectedPlayers(server);
      }
   }

   private static void updatePlayer(ServerPlayer player) {
      UUID playerId = player.getUUID();
      if (player.isAlive() && !player.isRemoved() && !player.isSpectator()) {
         ElderGuardian guardian = findNearbyGuardian(player);
         if (guardian == null) {
            stopMusic(player);
            clearCombatTimer(playerId);
         } else {
            // Example: with a guardian in range the time goes 10, 20, 30, 40, so music starts on
            // the fourth check in a row, about 2 seconds. The PLAYING_PLAYERS check keeps later
            // checks from sending the track again.
            int combatTime = COMBAT_TIMERS.getOrDefault(playerId, 0) + CHECK_INTERVAL_TICKS;
            COMBAT_TIMERS.put(playerId, combatTime);
            if (combatTime >= START_DELAY_TICKS && !PLAYING_PLAYERS.contains(playerId)) {
               startMusic(player);
            }

         }
      } else {
         stopMusic(player);
         clearCombatTimer(playerId);
      }
   }

   /**
    * Searches only the player's own level. The box is grown by 48 and then filtered by true
    * distance; the first match is returned, or null when none are in range.
    */
   private static ElderGuardian findNearbyGuardian(ServerPlayer player) {
      AABB searchArea = player.getBoundingBox().inflate(MAX_COMBAT_DISTANCE);
      return player.level().getEntitiesOfClass(ElderGuardian.class, searchArea, (guardian) -> {
         return guardian.isAlive() && !guardian.isRemoved() && guardian.distanceTo(player) <= MAX_COMBAT_DISTANCE;
      }).stream().findFirst().orElse(null);
   }

   private static void startMusic(ServerPlayer player) {
      UUID playerId = player.getUUID();
      // Stops every sound in the MUSIC category on the client first, so background music does not
      // play over the track.
      player.connection.send(new ClientboundStopSoundPacket(null, SoundSource.MUSIC));
      // The sound is attached to the player entity, so it follows the player; a fresh random seed
      // is sent each time.
      player.connection.send(new ClientboundSoundEntityPacket(ModSounds.ELDER_GUARDIAN_MUSIC, SoundSource.MUSIC, player, 0.75F, 1.0F, player.getRandom().nextLong()));
      PLAYING_PLAYERS.add(playerId);
      MUSIC_TIMERS.put(playerId, 0);
   }

   private static void stopMusic(ServerPlayer player) {
      UUID playerId = player.getUUID();
      // The timer is cleared either way, but the stop packet is sent only if the player was marked
      // as playing, and it stops just this track.
      if (!PLAYING_PLAYERS.remove(playerId)) {
         MUSIC_TIMERS.remove(playerId);
      } else {
         player.connection.send(new ClientboundStopSoundPacket(ModSounds.ELDER_GUARDIAN_MUSIC.getId(), SoundSource.MUSIC));
         MUSIC_TIMERS.remove(playerId);
      }
   }

   /**
    * Leaves PLAYING_PLAYERS and the timers alone; the caller resets MUSIC_TIMERS to 0.
    */
   private static void restartMusic(ServerPlayer player) {
      player.connection.send(new ClientboundStopSoundPacket(null, SoundSource.MUSIC));
      player.connection.send(new ClientboundSoundEntityPacket(ModSounds.ELDER_GUARDIAN_MUSIC, SoundSource.MUSIC, player, 0.75F, 1.0F, player.getRandom().nextLong()));
   }

   private static void updateMusicTimers(MinecraftServer server) {
      // Iterates over a copy, because stopMusic and the offline branch remove MUSIC_TIMERS entries
      // during the loop.
      Set<UUID> playerIds = new HashSet<>(MUSIC_TIMERS.keySet());

      for(UUID playerId : playerIds) {
         ServerPlayer player = server.getPlayerList().getPlayer(playerId);
         if (player == null) {
            PLAYING_PLAYERS.remove(playerId);
            MUSIC_TIMERS.remove(playerId);
            COMBAT_TIMERS.remove(playerId);
         } else {
            // Example: at 2339 this becomes 2340, so the track is either resent with its timer
            // reset to 0 or stopped.
            int musicTime = MUSIC_TIMERS.getOrDefault(playerId, 0) + 1;
            // The track has run its full length: loop it while the fight goes on, otherwise stop it
            if (musicTime >= MUSIC_DURATION_TICKS) {
               if (PLAYING_PLAYERS.contains(playerId) && findNearbyGuardian(player) != null) {
                  restartMusic(player);
                  MUSIC_TIMERS.put(playerId, 0);
               } else {
                  stopMusic(player);
               }
            } else {
               MUSIC_TIMERS.put(playerId, musicTime);
            }
         }
      }

   }

   private static void clearCombatTimer(UUID playerId) {
      COMBAT_TIMERS.remove(playerId);
   }

   /**
    * Drops entries for UUIDs that are no longer on the server's player list, including
    * COMBAT_TIMERS entries for players who never started music.
    */
   private static void removeDisconnectedPlayers(MinecraftServer server) {
      PLAYING_PLAYERS.removeIf((playerId) -> {
         return server.getPlayerList().getPlayer(playerId) == null;
      });
      COMBAT_TIMERS.keySet().removeIf((playerId) -> {
         return server.getPlayerList().getPlayer(playerId) == null;
      });
      MUSIC_TIMERS.keySet().removeIf((playerId) -> {
         return server.getPlayerList().getPlayer(playerId) == null;
      });
   }
}
