/*
 * Sets an elder guardian's base max health, armor and attack damage to fixed values each time it
 * joins a server level. It fills the guardian's health to the new maximum only on the first join,
 * which a flag in the entity's persistent data tracks.
 */
package net.mcreator.elderguardianenhanced.events;

import net.mcreator.elderguardianenhanced.registry.ModSounds;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.ElderGuardian;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

@EventBusSubscriber(modid = ModSounds.MOD_ID)
public final class ElderGuardianStats {
	/**
	 * The mod id prefix keeps this flag apart from other keys in the shared persistent data.
	 */
	private static final String INITIALIZED_TAG = ModSounds.MOD_ID + "_initialized";

	private static final double MAX_HEALTH = 160.0D;
	private static final double ARMOR = 8.0D;
	private static final double ATTACK_DAMAGE = 16.0D;

	private ElderGuardianStats() {
	}

	@SubscribeEvent
	public static void onEntityJoinLevel(EntityJoinLevelEvent event) {
		if (event.getLevel().isClientSide()) {
			return;
		}

		if (!(event.getEntity() instanceof ElderGuardian guardian)) {
			return;
		}

		applyAttributes(guardian);
	}

	private static void applyAttributes(ElderGuardian guardian) {
		CompoundTag data = guardian.getPersistentData();

		AttributeInstance maxHealth = guardian.getAttribute(Attributes.MAX_HEALTH);
		AttributeInstance armor = guardian.getAttribute(Attributes.ARMOR);
		AttributeInstance attackDamage = guardian.getAttribute(Attributes.ATTACK_DAMAGE);

		// Base values are reapplied on every join, so the stats return after a reload; each null
		// check skips an attribute the entity lacks.
		if (maxHealth != null) {
			maxHealth.setBaseValue(MAX_HEALTH);
		}

		if (armor != null) {
			armor.setBaseValue(ARMOR);
		}

		if (attackDamage != null) {
			attackDamage.setBaseValue(ATTACK_DAMAGE);
		}

		// Only fill health on first join so reloaded guardians keep their damage
		if (!data.getBoolean(INITIALIZED_TAG)) {
			// This runs after the max health base is raised, so the value 160 is not clamped to
			// the previous maximum.
			guardian.setHealth((float) MAX_HEALTH);
			data.putBoolean(INITIALIZED_TAG, true);
		}
	}
}
