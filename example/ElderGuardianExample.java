// Example: one elder guardian fight, run on the stand-in host (stubs/). It loads the mod through the loader, makes a
// server with one level, a player and two elder guardians, and prints what the player sees and hears.
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.BossHealthOverlay;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.network.protocol.game.ClientboundSoundEntityPacket;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.ElderGuardian;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/**
 * Runs a scripted fight and prints, after each block of server ticks, only what the player's
 * connection received since the previous block.
 */
public final class ElderGuardianExample {
	/**
	 * Number of the player's sent packets already printed; each run prints only those after it,
	 * then moves it to the end of the list.
	 */
	private static int packetsShown;

	private ElderGuardianExample() {
	}

	public static void main(String[] args) throws Exception {
		// Loading comes first so that the mod's subscribers already act on the player and
		// guardians created below.
		ModLoader.load(Dist.CLIENT);
		MinecraftServer server = new MinecraftServer();
		ServerLevel level = server.createLevel();
		ServerPlayer player = new ServerPlayer(level);
		player.setPos(0.0D, 40.0D, 0.0D);
		server.getPlayerList().placeNewPlayer(player);
		// The two guardians are 48 blocks apart, so the first 100-tick run reaches the tick-100
		// cleanup and leaves only one of them.
		for (double x : new double[] {8.0D, -40.0D}) {
			ElderGuardian guardian = EntityType.ELDER_GUARDIAN.create(level);
			guardian.setPos(x, 40.0D, 0.0D);
			level.addFreshEntity(guardian);
		}
		run(server, player, null, "Two elder guardians spawn, 8 and 40 blocks away", 100);

		// Takes whichever guardian survived that cleanup; both spawn points lie inside the
		// 96-block box around the player.
		ElderGuardian guardian = level.getEntitiesOfClass(ElderGuardian.class,
				player.getBoundingBox().inflate(96.0D), Entity::isAlive).get(0);
		// With the player as the beam target, the 8-point mob attack becomes 12, so a 20-health
		// player is left with 8.
		guardian.setActiveAttackTarget(player);
		player.hurt(level.damageSources().mobAttack(guardian), 8.0F);
		System.out.println("The guardian's beam hits the player for 8: player health " + player.getHealth());

		// A lethal hit does not remove the guardian at once but starts an 80-tick death animation,
		// which one 120-tick run covers, so the loop ends after the run that follows that hit.
		while (!guardian.isRemoved()) {
			guardian.hurt(level.damageSources().playerAttack(player), 16.0F);
			run(server, player, guardian, "The player hits the guardian for 16", 120);
		}
		System.out.println("Kill credited to the player: " + player.kills.contains(guardian));
	}

	private static void run(MinecraftServer server, ServerPlayer player, ElderGuardian guardian, String title,
			int ticks) {
		// Health is read before ticking, so the title shows it just after the hit.
		if (guardian != null) {
			title += ": health " + guardian.getHealth() + "/" + guardian.getMaxHealth();
		}
		System.out.println();
		System.out.println("== " + title + ", then " + ticks + " ticks");
		for (int tick = 0; tick < ticks; tick++) {
			server.tick();
		}
		int motions = 0;
		// Motion packets can come every tick, so they are counted instead of printed.
		for (Object packet : player.connection.sent.subList(packetsShown, player.connection.sent.size())) {
			if (packet instanceof ClientboundSetEntityMotionPacket) {
				motions++;
			} else {
				System.out.println("  " + describe(packet));
			}
		}
		if (motions > 0) {
			System.out.println("  motion sent to the player's client: " + motions + " times");
		}
		packetsShown = player.connection.sent.size();
		// Progress is a fraction, so 0.75 prints as 75 %.
		player.connection.bossEvents.values().forEach(bar -> System.out.printf("  boss bar: %s, %.0f %%%n",
				bar.getName().getString(), bar.getProgress() * 100.0F));
		// At a width of 320 the overlay puts the 182-pixel bar at x = 160 - 91 = 69.
		GuiGraphics graphics = new GuiGraphics(320);
		BossHealthOverlay.render(graphics, player.connection.bossEvents.values());
		graphics.drawn.forEach(line -> System.out.println("  drawn: " + line));
		// The TreeMap keeps the display names sorted, so the output order is fixed.
		Map<String, Long> near = player.level().getEntitiesOfClass(Entity.class,
				player.getBoundingBox().inflate(48.0D), entity -> entity != player).stream()
				.collect(Collectors.groupingBy(entity -> entity.getDisplayName().getString(), TreeMap::new,
						Collectors.counting()));
		System.out.println("  entities near the player: " + near);
		if (guardian != null) {
			System.out.printf("  guardian: health %.1f, y %.2f, alive %s, in level %s%n", guardian.getHealth(),
					guardian.getY(), guardian.isAlive(), !guardian.isRemoved());
		}
		// The particle count adds up over the whole run; it is not reset per call.
		System.out.println("  player at " + String.format("%.1f, %.1f, %.1f", player.getX(), player.getY(),
				player.getZ()) + "; particles sent so far: " + ((ServerLevel) player.level()).particlesSent);
	}

	private static String describe(Object packet) {
		if (packet instanceof ClientboundSystemChatPacket chat) {
			return "chat: " + chat.content().getString();
		}
		if (packet instanceof ClientboundSoundPacket sound) {
			return "sound: " + sound.sound().location() + " (" + sound.source() + ")";
		}
		if (packet instanceof ClientboundSoundEntityPacket sound) {
			return "sound: " + sound.sound().location() + " (" + sound.source() + "), following the player";
		}
		// Any other packet is read as a stop-sound packet; a null name means a whole category was
		// stopped.
		ClientboundStopSoundPacket stop = (ClientboundStopSoundPacket) packet;
		return "stop sound: " + (stop.name() == null ? "every sound" : stop.name()) + " (" + stop.source() + ")";
	}
}
