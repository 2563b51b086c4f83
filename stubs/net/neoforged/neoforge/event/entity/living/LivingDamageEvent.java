// Stand-in for the host (NeoForge 21.1): Pre is posted before damage is taken off; listeners may change it.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingDamageEvent extends LivingEvent {
	private final DamageSource source;

	protected LivingDamageEvent(LivingEntity entity, DamageSource source) {
		super(entity);
		this.source = source;
	}

	public DamageSource getSource() {
		return source;
	}

	public static class Pre extends LivingDamageEvent {
		private float newDamage;

		public Pre(LivingEntity entity, DamageSource source, float damage) {
			super(entity, source);
			newDamage = damage;
		}

		public float getNewDamage() {
			return newDamage;
		}

		public void setNewDamage(float newDamage) {
			this.newDamage = newDamage;
		}
	}
}
