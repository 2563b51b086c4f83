/*
 * Keeps one server-side boss bar per living elder guardian in a static map keyed by UUID. Each
 * post-tick on the server creates the bar lazily and pushes name and health changes only when they
 * differ from cached values. Every tenth guardian tick it also matches the viewers to players
 * within 48 blocks in the same level. A tick that finds the guardian dead or removed, its death
 * event and its leaving the level all drop the entry and detach every viewer.
 */
package net.mcreator.elderguardianenhanced.events;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.monster.ElderGuardian;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber(modid = "elder_guardian_enhanced")
public final class ElderGuardianBossBar {
	/**
	 * Compared against squared distance so no square root is taken per player.
	 */
	private static final double DISPLAY_DISTANCE = 48.0D;
	private static final double DISPLAY_DISTANCE_SQUARED =
			DISPLAY_DISTANCE * DISPLAY_DISTANCE;

	private static final int PLAYER_CHECK_INTERVAL = 10;

	/**
	 * Static map shared by every guardian; removeBossBar is the only place entries are taken out.
	 */
	private static final Map<UUID, BossBarData> BOSS_BARS =
			new HashMap<>();

	private ElderGuardianBossBar() {
	}

	@SubscribeEvent
	public static void onEntityTick(EntityTickEvent.Post event) {
		if (!(event.getEntity() instanceof ElderGuardian guardian)) {
			return;
		}

		if (!(guardian.level() instanceof ServerLevel serverLevel)) {
			return;
		}

		if (!guardian.isAlive() || guardian.isRemoved()) {
			removeBossBar(guardian.getUUID());
			return;
		}

		BossBarData data = BOSS_BARS.computeIfAbsent(
				guardian.getUUID(),
				uuid -> new BossBarData(createBossBar()));

		Component currentName = guardian.getDisplayName();

		// Cached name and progress avoid sending a bar update to clients on every tick.
		if (!currentName.equals(data.lastName)) {
			data.bossBar.setName(currentName);
			data.lastName = currentName;
		}

		float maxHealth = guardian.getMaxHealth();

		// A max health of zero or less gives progress 0 instead of dividing by zero.
		float progress = maxHealth <= 0.0F
				? 0.0F
				: guardian.getHealth() / maxHealth;

		progress = Mth.clamp(progress, 0.0F, 1.0F);

		// lastProgress starts at -1, which no clamped progress can equal, so the first tick always
		// sends the real value.
		if (Float.compare(progress, data.lastProgress) != 0) {
			data.bossBar.setProgress(progress);
			data.lastProgress = progress;
		}

		// Viewers are refreshed only when tickCount is a multiple of 10, so a player entering
		// range can wait up to ten ticks before the bar appears.
		if (guardian.tickCount % PLAYER_CHECK_INTERVAL == 0) {
			updateNearbyPlayers(data.bossBar, guardian, serverLevel);
		}
	}

	private static ServerBossEvent createBossBar() {
		ServerBossEvent bossBar = new ServerBossEvent(
				Component.empty(),
				BossEvent.BossBarColor.BLUE,
				BossEvent.BossBarOverlay.PROGRESS);

		bossBar.setPlayBossMusic(false);
		bossBar.setDarkenScreen(false);
		bossBar.setCreateWorldFog(false);
		bossBar.setProgress(1.0F);

		return bossBar;
	}

	private static void updateNearbyPlayers(
			ServerBossEvent bossBar,
			ElderGuardian guardian,
			ServerLevel level) {

		// The first pass adds players in range. The second removes current viewers missing from
		// that set, iterating over a copy of getPlayers so that removal does not change the set
		// being looped over.
		Set<ServerPlayer> nearbyPlayers = new HashSet<>();

		for (ServerPlayer player : level.players()) {
			if (!shouldPlayerSeeBossBar(player, guardian)) {
				continue;
			}

			nearbyPlayers.add(player);

			if (!bossBar.getPlayers().contains(player)) {
				bossBar.addPlayer(player);
			}
		}

		Set<ServerPlayer> currentPlayers =
				new HashSet<>(bossBar.getPlayers());

		for (ServerPlayer player : currentPlayers) {
			if (!nearbyPlayers.contains(player)) {
				bossBar.removePlayer(player);
			}
		}
	}

	private static boolean shouldPlayerSeeBossBar(
			ServerPlayer player,
			ElderGuardian guardian) {

		if (!player.isAlive() || player.isSpectator()) {
			return false;
		}

		// Players in another dimension are dropped even if their coordinates are close.
		if (player.level() != guardian.level()) {
			return false;
		}

		return player.distanceToSqr(guardian) <= DISPLAY_DISTANCE_SQUARED;
	}

	@SubscribeEvent
	public static void onGuardianDeath(LivingDeathEvent event) {
		if (event.getEntity() instanceof ElderGuardian guardian) {
			removeBossBar(guardian.getUUID());
		}
	}

	@SubscribeEvent
	public static void onGuardianLeaveLevel(EntityLeaveLevelEvent event) {
		if (event.getEntity() instanceof ElderGuardian guardian) {
			removeBossBar(guardian.getUUID());
		}
	}

	/**
	 * Does nothing for an unknown id, so the overlapping calls from the tick, death and leave
	 * handlers are harmless.
	 */
	private static void removeBossBar(UUID guardianId) {
		BossBarData data = BOSS_BARS.remove(guardianId);

		if (data != null) {
			data.bossBar.removeAllPlayers();
		}
	}

	private static final class BossBarData {
		private final ServerBossEvent bossBar;

		private float lastProgress = -1.0F;
		private Component lastName = Component.empty();

		private BossBarData(ServerBossEvent bossBar) {
			this.bossBar = bossBar;
		}
	}
}
