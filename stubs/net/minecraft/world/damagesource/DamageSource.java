// Stand-in for the host (Minecraft 1.21.1): the cause of damage and the entity behind it, if any.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(String type, Entity entity) {
	public Entity getEntity() {
		return entity;
	}
}
