/*
 * Mod entry point: when constructed, it registers the mod's sounds on the mod event bus that the
 * loader supplies.
 */
package net.mcreator.elderguardianenhanced;

import net.mcreator.elderguardianenhanced.registry.ModSounds;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod(ModSounds.MOD_ID)
public final class ElderGuardianEnhancedMod {
	public ElderGuardianEnhancedMod(IEventBus modEventBus) {
		ModSounds.register(modEventBus);
	}
}
