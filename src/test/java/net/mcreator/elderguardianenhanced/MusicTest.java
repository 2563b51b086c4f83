/*
 * Checks the boss music: it starts on the 40th tick for a nearby non-spectator player, loops while
 * the player stays near a guardian, and is stopped by name once the player is far away; also
 * checks that sounds.json marks the track as streamed and its .ogg is on the class path.
 */
package net.mcreator.elderguardianenhanced;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import net.minecraft.network.protocol.game.ClientboundSoundEntityPacket;
import net.minecraft.network.protocol.game.ClientboundStopSoundPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;

class MusicTest {
	private static final String TRACK = "elder_guardian_enhanced:elder_guardian_music";
	private static final String PLAY = "play " + TRACK + " on the player";

	/**
	 * Turns the player's packets into a log of music-category stops and plays, dropping everything
	 * else.
	 */
	private static List<String> music(ServerPlayer player) {
		return player.connection.sent.stream().map(packet -> {
			if (packet instanceof ClientboundStopSoundPacket stop && stop.source() == SoundSource.MUSIC) {
				// "stop null" means all music was stopped before the track plays.
				return "stop " + stop.name();
			}
			if (packet instanceof ClientboundSoundEntityPacket sound && sound.source() == SoundSource.MUSIC) {
				// A track that follows the player stays as loud wherever the player goes.
				return "play " + sound.sound().location() + (sound.entity() == player ? " on the player" : "");
			}
			return null;
		}).filter(line -> line != null).toList();
	}

	@Test
	void musicStartsAtTheFourthCheckNearAGuardianLoopsAndStopsAway() {
		// The music manager counts server ticks from the first one in this JVM, so this is the only test that ticks.
		Fight fight = new Fight();
		fight.guardian(0.0D);
		ServerPlayer player = fight.player(10.0D);
		ServerPlayer spectator = fight.player(-10.0D);
		spectator.spectator = true;

		// Nothing plays for 39 ticks; the track first starts on tick 40.
		fight.tick(39);
		assertTrue(music(player).isEmpty());
		fight.tick(1);
		assertEquals(List.of("stop null", PLAY), music(player));

		// Twenty blocks from where the track started, still near the guardian.
		player.setPos(30.0D, 40.0D, 0.0D);
		// After 2340 more ticks the track has been restarted once, even 20 blocks from where it
		// began.
		fight.tick(2340);
		assertEquals(List.of("stop null", PLAY, "stop null", PLAY), music(player));

		player.setPos(60.0D, 40.0D, 0.0D);
		fight.tick(10);
		// At 60 blocks the fifth entry is a stop of this track by name.
		assertEquals("stop " + TRACK, music(player).get(4));
		assertTrue(music(spectator).isEmpty());
	}

	@Test
	void soundsJsonDeclaresTheStreamedTrackAndItsFileShips() throws IOException {
		String json;
		try (InputStream in = getClass().getResourceAsStream("/assets/elder_guardian_enhanced/sounds.json")) {
			json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		// DOTALL lets the pattern span lines, finding the key, then its name, then stream set to
		// true; group 1 is the file path checked below.
		Matcher track = Pattern.compile("\"elder_guardian_music\"\\s*:\\s*\\{.*\"name\"\\s*:\\s*\"elder_guardian_enhanced:"
				+ "([^\"]+)\".*\"stream\"\\s*:\\s*true", Pattern.DOTALL).matcher(json);
		assertTrue(track.find());
		assertNotNull(getClass().getResource("/assets/elder_guardian_enhanced/sounds/" + track.group(1) + ".ogg"));
	}
}
