// Stand-in for the host (Minecraft 1.21.1): keyed data; a missing or other-typed key reads as 0, false or "".
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
	private final Map<String, Object> tags = new HashMap<>();

	public boolean contains(String key) {
		return tags.containsKey(key);
	}

	@SuppressWarnings("unchecked")
	private <T> T get(String key, T missing) {
		Object value = tags.get(key);
		// Only the exact boxed type matches: getLong on an int gives 0, where the host converts
		// between numeric tags.
		return missing.getClass().isInstance(value) ? (T) value : missing;
	}

	public boolean getBoolean(String key) {
		return get(key, false);
	}

	public int getInt(String key) {
		return get(key, 0);
	}

	public long getLong(String key) {
		return get(key, 0L);
	}

	public double getDouble(String key) {
		return get(key, 0.0D);
	}

	public String getString(String key) {
		return get(key, "");
	}

	public void putBoolean(String key, boolean value) {
		tags.put(key, value);
	}

	public void putInt(String key, int value) {
		tags.put(key, value);
	}

	public void putLong(String key, long value) {
		tags.put(key, value);
	}

	public void putDouble(String key, double value) {
		tags.put(key, value);
	}

	public void putString(String key, String value) {
		tags.put(key, value);
	}
}
