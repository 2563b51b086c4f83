// Stand-in for the host (NeoForge 21.1): an entry of a DeferredRegister; its value exists only once it is bound.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
	private final ResourceLocation id;
	private T value;

	DeferredHolder(ResourceLocation id) {
		this.id = id;
	}

	public ResourceLocation getId() {
		return id;
	}

	@Override
	public T get() {
		if (value == null) {
			throw new IllegalStateException("Registry entry not bound yet: " + id);
		}
		return value;
	}

	@Override
	public R value() {
		return get();
	}

	void bind(T value) {
		this.value = value;
	}
}
