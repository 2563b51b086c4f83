// Stand-in for the host (Minecraft 1.21.1): a guardian; AI, target, persistence and beam target are plain state.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Guardian extends LivingEntity {
	private boolean noAi;
	private boolean persistenceRequired;
	private LivingEntity target;
	private LivingEntity activeAttackTarget;

	public Guardian(Level level) {
		this(EntityType.GUARDIAN, level);
	}

	protected Guardian(EntityType<? extends Guardian> type, Level level) {
		super(type, level);
	}

	public boolean isNoAi() {
		return noAi;
	}

	public void setNoAi(boolean noAi) {
		this.noAi = noAi;
	}

	public void setTarget(LivingEntity target) {
		this.target = target;
	}

	public boolean isPersistenceRequired() {
		return persistenceRequired;
	}

	public void setPersistenceRequired() {
		persistenceRequired = true;
	}

	public LivingEntity getActiveAttackTarget() {
		return activeAttackTarget;
	}

	/**
	 * Minecraft's setter is private and takes a synced entity id; this one keeps the entity
	 * itself.
	 */
	public void setActiveAttackTarget(LivingEntity activeAttackTarget) {
		this.activeAttackTarget = activeAttackTarget;
	}
}
