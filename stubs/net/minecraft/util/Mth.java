// Stand-in for the host (Minecraft 1.21.1): the maths helpers that the mod calls.
package net.minecraft.util;

public final class Mth {
	private Mth() {
	}

	public static float clamp(float value, float min, float max) {
		return Math.min(Math.max(value, min), max);
	}

	public static int ceil(float value) {
		return (int) Math.ceil(value);
	}
}
