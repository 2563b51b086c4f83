// Stand-in for the host (Minecraft 1.21.1): a level holding entities and its game time; adding or removing an
// entity posts EntityJoinLevelEvent or EntityLeaveLevelEvent.
package net.minecraft.world.level;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;

public class Level {
	public final boolean isClientSide;
	private final Set<Entity> entities = new LinkedHashSet<>();
	private final DamageSources damageSources = new DamageSources();
	private long gameTime;

	public Level(boolean isClientSide) {
		this.isClientSide = isClientSide;
	}

	public boolean isClientSide() {
		return isClientSide;
	}

	public long getGameTime() {
		return gameTime;
	}

	public DamageSources damageSources() {
		return damageSources;
	}

	public void tick() {
		gameTime++;
		for (Entity entity : List.copyOf(entities)) {
			if (!entity.isRemoved()) {
				entity.tick();
			}
		}
	}

	public boolean addFreshEntity(Entity entity) {
		// This adds the entity before posting, ignores cancellation and always returns true; in
		// NeoForge a cancelled EntityJoinLevelEvent keeps the entity out and addFreshEntity
		// returns false.
		entities.add(entity);
		NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
		return true;
	}

	public void removeEntity(Entity entity) {
		entities.remove(entity);
		NeoForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity));
	}

	protected <T extends Entity> Stream<T> entitiesOfClass(Class<T> type) {
		return entities.stream().filter(type::isInstance).map(type::cast);
	}

	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
		return entitiesOfClass(type).filter(entity -> entity.getBoundingBox().intersects(area) && filter.test(entity))
				.toList();
	}
}
