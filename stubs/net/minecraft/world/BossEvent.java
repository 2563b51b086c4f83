// Stand-in for the host (Minecraft 1.21.1): a boss bar's id, name, progress, colour and flags.
package net.minecraft.world;

import java.util.UUID;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
	private final UUID id;
	private final BossBarColor color;
	private final BossBarOverlay overlay;
	private Component name;
	private float progress = 1.0F;
	private boolean playBossMusic;
	private boolean darkenScreen;
	private boolean createWorldFog;

	protected BossEvent(UUID id, Component name, BossBarColor color, BossBarOverlay overlay) {
		this.id = id;
		this.name = name;
		this.color = color;
		this.overlay = overlay;
	}

	public UUID getId() {
		return id;
	}

	public BossBarColor getColor() {
		return color;
	}

	public BossBarOverlay getOverlay() {
		return overlay;
	}

	public Component getName() {
		return name;
	}

	public void setName(Component name) {
		this.name = name;
	}

	public float getProgress() {
		return progress;
	}

	public void setProgress(float progress) {
		this.progress = progress;
	}

	/**
	 * These setters return void here; Minecraft's return the event so calls can be chained.
	 */
	public void setPlayBossMusic(boolean playBossMusic) {
		this.playBossMusic = playBossMusic;
	}

	public void setDarkenScreen(boolean darkenScreen) {
		this.darkenScreen = darkenScreen;
	}

	public void setCreateWorldFog(boolean createWorldFog) {
		this.createWorldFog = createWorldFog;
	}

	/**
	 * Each enum here has one value, while Minecraft has more colours and notched overlays.
	 */
	public enum BossBarColor {
		BLUE
	}

	public enum BossBarOverlay {
		PROGRESS
	}
}
