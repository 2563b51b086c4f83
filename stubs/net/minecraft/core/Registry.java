// Stand-in for the host (Minecraft 1.21.1): names a registry for DeferredRegister.
package net.minecraft.core;

public interface Registry<T> {
}
