// Stand-in for Forge 1.20.1 (the host): only what this mod calls.
package net.minecraftforge.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.eventbus.api.GenericEvent;

/** Posted when an object is created, so that mods attach their capability providers to it. */
public class AttachCapabilitiesEvent<T> extends GenericEvent<T> {

    private final T object;
    private final Map<ResourceLocation, ICapabilityProvider> providers = new LinkedHashMap<>();

    public AttachCapabilitiesEvent(Class<T> type, T object) {
        super(type);
        this.object = object;
    }

    public T getObject() {
        return object;
    }

    public void addCapability(ResourceLocation key, ICapabilityProvider provider) {
        if (providers.putIfAbsent(key, provider) != null) {
            throw new IllegalStateException("Duplicate capability key " + key);
        }
    }

    public Map<ResourceLocation, ICapabilityProvider> getCapabilities() {
        return providers;
    }
}
