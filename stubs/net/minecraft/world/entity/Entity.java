// Stand-in for the host (Minecraft 1.21.1): an entity; its tick ages it, moves it by its motion and posts
// EntityTickEvent.Post.
package net.minecraft.world.entity;

import java.util.Random;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class Entity {
	public int tickCount;
	public boolean hurtMarked;
	private final EntityType<?> type;
	private final Level level;
	private final UUID uuid = UUID.randomUUID();
	private final Random random = new Random();
	private final CompoundTag persistentData = new CompoundTag();
	private double x;
	private double y;
	private double z;
	private float yRot;
	private Vec3 deltaMovement = Vec3.ZERO;
	private boolean removed;
	private boolean invulnerable;
	private boolean noGravity;
	private Component customName;

	public Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
	}

	public void tick() {
		tickCount++;
		// This moves straight by the motion, with no collision, gravity or friction, and leaves
		// the motion unchanged; Minecraft's movement applies all of these.
		setPos(x + deltaMovement.x, y + deltaMovement.y, z + deltaMovement.z);
		// Only EntityTickEvent.Post is posted here; NeoForge also posts a cancellable
		// EntityTickEvent.Pre before each entity tick.
		NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(this));
	}

	public Level level() {
		return level;
	}

	public UUID getUUID() {
		return uuid;
	}

	public Random getRandom() {
		return random;
	}

	public CompoundTag getPersistentData() {
		return persistentData;
	}

	public boolean isAlive() {
		return !removed;
	}

	public boolean isRemoved() {
		return removed;
	}

	public void discard() {
		if (!removed) {
			removed = true;
			level.removeEntity(this);
		}
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public void setPos(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * xRot is ignored here; Minecraft also sets the pitch.
	 */
	public void moveTo(double x, double y, double z, float yRot, float xRot) {
		setPos(x, y, z);
		setYRot(yRot);
	}

	public BlockPos blockPosition() {
		return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public AABB getBoundingBox() {
		double halfWidth = type.width() / 2.0D;
		return new AABB(x - halfWidth, y, z - halfWidth, x + halfWidth, y + type.height(), z + halfWidth);
	}

	public float getBbHeight() {
		return type.height();
	}

	public double distanceToSqr(Entity other) {
		double dx = x - other.x;
		double dy = y - other.y;
		double dz = z - other.z;
		return dx * dx + dy * dy + dz * dz;
	}

	public float distanceTo(Entity other) {
		return (float) Math.sqrt(distanceToSqr(other));
	}

	public Vec3 getDeltaMovement() {
		return deltaMovement;
	}

	public void setDeltaMovement(Vec3 deltaMovement) {
		this.deltaMovement = deltaMovement;
	}

	public void setDeltaMovement(double x, double y, double z) {
		setDeltaMovement(new Vec3(x, y, z));
	}

	public float getYRot() {
		return yRot;
	}

	public void setYRot(float yRot) {
		this.yRot = yRot;
	}

	public boolean isInvulnerable() {
		return invulnerable;
	}

	public void setInvulnerable(boolean invulnerable) {
		this.invulnerable = invulnerable;
	}

	public void setNoGravity(boolean noGravity) {
		this.noGravity = noGravity;
	}

	public void setCustomName(Component customName) {
		this.customName = customName;
	}

	public Component getDisplayName() {
		return customName != null ? customName : type.getDescription();
	}
}
