// Stand-in for the host (NeoForge 21.1): posted on the mod bus by the loader; DeferredRegisters bind their entries.
package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
}
