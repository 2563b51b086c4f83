/*
 * Limits elder guardians to one per area on the server. Once a living guardian has ticked 100
 * times, it scans just once for other living elder guardians within 96 blocks, and a flag in its
 * persistent data records that the scan was done. The scan discards all but the guardian with the
 * lowest UUID.
 */
package net.mcreator.elderguardianenhanced.events;

import java.util.Comparator;
import java.util.List;

import net.mcreator.elderguardianenhanced.registry.ModSounds;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.ElderGuardian;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

@EventBusSubscriber(modid = ModSounds.MOD_ID)
public final class SingleElderGuardian {
	private static final double SEARCH_RADIUS = 96.0D;
	private static final int CHECK_DELAY = 100;
	private static final String CHECKED_KEY = "EGECheckedMonument";

	private SingleElderGuardian() {
	}

	@SubscribeEvent
	public static void onGuardianTick(EntityTickEvent.Post event) {
		if (!(event.getEntity() instanceof ElderGuardian guardian)) {
			return;
		}

		if (guardian.level().isClientSide()) {
			return;
		}

		if (!guardian.isAlive() || guardian.isRemoved()) {
			return;
		}

		if (guardian.getPersistentData().getBoolean(CHECKED_KEY)) {
			return;
		}

		// Returning here does not set the flag, so the check is only postponed until tickCount
		// reaches 100.
		if (guardian.tickCount < CHECK_DELAY) {
			return;
		}

		guardian.getPersistentData().putBoolean(CHECKED_KEY, true);

		// The box is the guardian's block grown by 96 on every side, about 193 blocks across; the
		// list includes the caller, so a size of one means it is alone.
		List<ElderGuardian> guardians = guardian.level().getEntitiesOfClass(
				ElderGuardian.class,
				new AABB(guardian.blockPosition()).inflate(SEARCH_RADIUS),
				Entity::isAlive
		);

		if (guardians.size() <= 1) {
			return;
		}

		// Keep exactly one elder guardian in the area, chosen by lowest UUID
		ElderGuardian guardianToKeep = guardians.stream()
				.min(Comparator.comparing(Entity::getUUID))
				.orElse(guardian);

		// Every guardian found, including the survivor, is flagged so none of them repeats the
		// scan; the lowest UUID picks the same survivor whichever guardian runs the check.
		for (ElderGuardian other : guardians) {
			other.getPersistentData().putBoolean(CHECKED_KEY, true);

			if (other != guardianToKeep) {
				other.discard();
			}
		}
	}
}
