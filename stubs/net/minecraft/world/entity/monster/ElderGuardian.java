// Stand-in for the host (Minecraft 1.21.1): the elder guardian (max health 80, attack damage 8, armor 0).
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class ElderGuardian extends Guardian {
	public ElderGuardian(Level level) {
		super(EntityType.ELDER_GUARDIAN, level);
	}
}
