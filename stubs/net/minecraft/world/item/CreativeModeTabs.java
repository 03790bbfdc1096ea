// Stand-in for Minecraft's CreativeModeTabs: the keys of the creative tabs.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> f_256869_ = key("tools_and_utilities");
    /**
     * Five tabs only; Minecraft has more, such as spawn eggs.
     */
    public static final List<ResourceKey<CreativeModeTab>> ALL = List.of(key("building_blocks"), key("food_and_drinks"), f_256869_, key("combat"), key("ingredients"));

    private CreativeModeTabs() {}

    private static ResourceKey<CreativeModeTab> key(String name) {
        return ResourceKey.m_135785_(null, new ResourceLocation("creative_mode_tab/" + name));
    }
}
