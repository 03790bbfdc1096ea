// Stand-in for Minecraft's registries: values by id, and ids by value.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new LinkedHashMap<>();

    public <V extends T> V register(ResourceLocation id, V value) {
        // Duplicate ids overwrite silently here; Minecraft's registries throw on a duplicate key.
        byId.put(id, value);
        ids.put(value, id);
        return value;
    }

    public T get(ResourceLocation id) { return byId.get(id); }
    public Map<ResourceLocation, T> entries() { return byId; }
    public ResourceLocation m_7981_(T value) { return ids.get(value); }
}
