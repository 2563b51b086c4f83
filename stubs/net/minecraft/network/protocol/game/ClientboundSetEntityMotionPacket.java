// Stand-in for the host (Minecraft 1.21.1): an entity's motion sent to a client, which moves the entity by it.
package net.minecraft.network.protocol.game;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public record ClientboundSetEntityMotionPacket(Entity entity, Vec3 movement) {
	public ClientboundSetEntityMotionPacket(Entity entity) {
		this(entity, entity.getDeltaMovement());
	}
}
