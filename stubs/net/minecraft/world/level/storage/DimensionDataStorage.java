// Stand-in for Minecraft's DimensionDataStorage: saved data by name, written to tags on save and loaded back.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public final class DimensionDataStorage {
    private final Map<String, SavedData> loaded = new HashMap<>();
    private final Map<String, CompoundTag> saved = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) loaded.computeIfAbsent(name, n -> saved.containsKey(n) ? load.apply(saved.get(n)) : create.get());
    }

    // As the server does when it stops: every changed data is written, and read again when asked for.
    public void saveAndUnload() {
        loaded.forEach((name, data) -> { if (data.isDirty()) saved.put(name, data.m_7176_(new CompoundTag())); });
        loaded.clear();
    }
}
