// Stand-in for the host (Minecraft 1.21.1): makes the damage sources that the mod, the example and the tests use.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
	public DamageSource genericKill() {
		return new DamageSource("genericKill", null);
	}

	public DamageSource mobAttack(LivingEntity mob) {
		return new DamageSource("mob", mob);
	}

	public DamageSource playerAttack(Player player) {
		return new DamageSource("player", player);
	}
}
