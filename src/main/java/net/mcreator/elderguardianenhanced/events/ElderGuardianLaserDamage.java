/*
 * Adds 4 damage to a hit whose source entity is an elder guardian when the victim is that
 * guardian's current active attack target.
 */
package net.mcreator.elderguardianenhanced.events;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.ElderGuardian;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

@EventBusSubscriber(modid = "elder_guardian_enhanced")
public final class ElderGuardianLaserDamage {
	private static final float EXTRA_LASER_DAMAGE = 4.0F;

	private ElderGuardianLaserDamage() {
	}

	@SubscribeEvent
	public static void onLivingDamage(LivingDamageEvent.Pre event) {
		LivingEntity victim = event.getEntity();
		Entity attacker = event.getSource().getEntity();

		if (!(attacker instanceof ElderGuardian elderGuardian)) {
			return;
		}

		// Reference comparison: hits on any other entity keep their damage unchanged.
		if (elderGuardian.getActiveAttackTarget() != victim) {
			return;
		}

		// Builds on the damage after earlier handlers, so 8 becomes 12.
		float currentDamage = event.getNewDamage();
		event.setNewDamage(currentDamage + EXTRA_LASER_DAMAGE);
	}
}
