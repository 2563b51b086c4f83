// Stand-in for the host (Minecraft 1.21.1): a text with its styles.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.ChatFormatting;

public record Component(String text, List<ChatFormatting> style) {
	public static Component literal(String text) {
		return new Component(text, List.of());
	}

	public static Component empty() {
		return literal("");
	}

	/**
	 * Returns a new text; the host's withStyle restyles and returns itself.
	 */
	public Component withStyle(ChatFormatting... formats) {
		List<ChatFormatting> styles = new ArrayList<>(style);
		styles.addAll(Arrays.asList(formats));
		return new Component(text, List.copyOf(styles));
	}

	public String getString() {
		return text;
	}
}
