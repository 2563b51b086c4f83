// Stand-in for the host (NeoForge 21.1): posted when an entity is taken out of its level.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.Entity;

public class EntityLeaveLevelEvent extends EntityEvent {
	public EntityLeaveLevelEvent(Entity entity) {
		super(entity);
	}
}
