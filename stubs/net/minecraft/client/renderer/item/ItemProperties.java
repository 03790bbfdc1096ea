// Stand-in for Minecraft's ItemProperties: model properties by item and name.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class ItemProperties {
    private static final Map<Item, Map<ResourceLocation, PropertyFunction>> PROPERTIES = new HashMap<>();

    private ItemProperties() {}

    public static void register(Item item, ResourceLocation name, PropertyFunction function) {
        PROPERTIES.computeIfAbsent(item, i -> new HashMap<>()).put(name, function);
    }

    /**
     * Only per-item properties; Minecraft's lookup also gives built-in generic ones such as
     * damage.
     */
    public static PropertyFunction get(Item item, ResourceLocation name) { return PROPERTIES.getOrDefault(item, Map.of()).get(name); }

    public interface PropertyFunction {
        float call(ItemStack stack, Level level, Player entity, int seed);
    }
}
