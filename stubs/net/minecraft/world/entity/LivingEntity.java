// Stand-in for the host (Minecraft 1.21.1): a living entity with health, attributes and effects; its hurt posts
// LivingDamageEvent.Pre and, at 0 health, LivingDeathEvent.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public class LivingEntity extends Entity {
	public float yBodyRot;
	private float yHeadRot;
	private float health;
	private Player lastHurtByPlayer;
	private final Map<Attributes, AttributeInstance> attributes = new EnumMap<>(Attributes.class);
	private final Map<MobEffects, MobEffectInstance> effects = new EnumMap<>(MobEffects.class);

	public LivingEntity(EntityType<?> type, Level level) {
		super(type, level);
		attributes.put(Attributes.MAX_HEALTH, new AttributeInstance(type.maxHealth()));
		attributes.put(Attributes.ARMOR, new AttributeInstance(0.0D));
		attributes.put(Attributes.ATTACK_DAMAGE, new AttributeInstance(type.attackDamage()));
		health = getMaxHealth();
	}

	public AttributeInstance getAttribute(Attributes attribute) {
		return attributes.get(attribute);
	}

	public float getMaxHealth() {
		return (float) getAttribute(Attributes.MAX_HEALTH).getValue();
	}

	public float getHealth() {
		return health;
	}

	public void setHealth(float health) {
		this.health = Math.max(0.0F, Math.min(health, getMaxHealth()));
	}

	@Override
	public boolean isAlive() {
		return super.isAlive() && health > 0.0F;
	}

	/**
	 * Keeps the stronger of an effect already there and the new one.
	 */
	public boolean addEffect(MobEffectInstance effect) {
		// This ignores duration and always returns true; Minecraft also compares durations and
		// reports whether the effect changed.
		effects.merge(effect.effect(), effect, (old, added) -> added.amplifier() >= old.amplifier() ? added : old);
		return true;
	}

	public MobEffectInstance getEffect(MobEffects effect) {
		return effects.get(effect);
	}

	public void setYHeadRot(float yHeadRot) {
		this.yHeadRot = yHeadRot;
	}

	public void setLastHurtByPlayer(Player player) {
		lastHurtByPlayer = player;
	}

	public boolean hurt(DamageSource source, float amount) {
		// Invulnerability blocks every source here, even genericKill; Minecraft lets sources that
		// bypass invulnerability, such as genericKill, through.
		if (isInvulnerable() || !isAlive()) {
			return false;
		}
		LivingDamageEvent.Pre damage = NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, source, amount));
		if (source.getEntity() instanceof Player player) {
			lastHurtByPlayer = player;
		}
		// Armor and resistance effects don't reduce the damage here, unlike in Minecraft.
		setHealth(health - damage.getNewDamage());
		if (health <= 0.0F && !NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) {
			if (lastHurtByPlayer != null) {
				lastHurtByPlayer.awardKillScore(this);
			}
			discard();
		}
		return true;
	}
}
