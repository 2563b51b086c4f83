// Stand-in for the host (Minecraft 1.21.1): an entity type with its size and starting attributes.
package net.minecraft.world.entity;

import java.util.function.Function;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.ElderGuardian;
import net.minecraft.world.entity.monster.Guardian;
import net.minecraft.world.level.Level;

public record EntityType<T extends Entity>(Function<Level, T> factory, String name, float width, float height,
		double maxHealth, double attackDamage) {
	public static final EntityType<Guardian> GUARDIAN =
			new EntityType<>(Guardian::new, "Guardian", 0.85F, 0.85F, 30.0D, 6.0D);
	public static final EntityType<ElderGuardian> ELDER_GUARDIAN =
			new EntityType<>(ElderGuardian::new, "Elder Guardian", 1.9975F, 1.9975F, 80.0D, 8.0D);
	/**
	 * With a null factory, create throws here, where Minecraft's PLAYER.create returns null.
	 */
	public static final EntityType<ServerPlayer> PLAYER =
			new EntityType<>(null, "Player", 0.6F, 1.8F, 20.0D, 1.0D);

	public T create(Level level) {
		return factory.apply(level);
	}

	public Component getDescription() {
		return Component.literal(name);
	}
}
