// Stand-in for the host (NeoForge 21.1): collects entries and binds them when the mod bus posts RegisterEvent.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

/**
 * Binds all entries on every RegisterEvent and ignores the registry argument, unlike NeoForge,
 * which binds only for the matching registry.
 */
public class DeferredRegister<T> {
	private final String namespace;
	private final Map<DeferredHolder<T, ?>, Supplier<?>> entries = new LinkedHashMap<>();

	private DeferredRegister(String namespace) {
		this.namespace = namespace;
	}

	public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) {
		return new DeferredRegister<>(namespace);
	}

	public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
		DeferredHolder<T, I> holder = new DeferredHolder<>(ResourceLocation.fromNamespaceAndPath(namespace, name));
		entries.put(holder, supplier);
		return holder;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public void register(IEventBus modEventBus) {
		modEventBus.addListener(RegisterEvent.class,
				event -> entries.forEach((holder, supplier) -> ((DeferredHolder) holder).bind(supplier.get())));
	}
}
