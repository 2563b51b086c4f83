// Stand-in for the host (Minecraft 1.21.1): a player; spectator mode is plain state and kills credited to it are kept.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
	public boolean spectator;
	public final List<Entity> kills = new ArrayList<>();

	protected Player(EntityType<?> type, Level level) {
		super(type, level);
	}

	public boolean isSpectator() {
		return spectator;
	}

	public void awardKillScore(Entity killed) {
		kills.add(killed);
	}
}
