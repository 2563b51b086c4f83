/*
 * Holds the mod id that the event classes use as their subscriber id, and registers one sound
 * event, whose identifier uses that id as its namespace. The sound has a variable range, so how
 * far it carries depends on the volume it is played at.
 */
package net.mcreator.elderguardianenhanced.registry;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModSounds {
	public static final String MOD_ID = "elder_guardian_enhanced";

	public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
			DeferredRegister.create(BuiltInRegistries.SOUND_EVENT, MOD_ID);

	public static final DeferredHolder<SoundEvent, SoundEvent> ELDER_GUARDIAN_MUSIC =
			SOUND_EVENTS.register("elder_guardian_music", () -> SoundEvent.createVariableRangeEvent(
					ResourceLocation.fromNamespaceAndPath(MOD_ID, "elder_guardian_music")
			));

	private ModSounds() {
	}

	/**
	 * This must be called with the mod event bus; until the registry fires, ELDER_GUARDIAN_MUSIC
	 * holds no sound event.
	 */
	public static void register(IEventBus modEventBus) {
		SOUND_EVENTS.register(modEventBus);
	}
}
