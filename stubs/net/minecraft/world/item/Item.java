// Stand-in for Minecraft's Item, with the properties that the host's item definitions set.
package net.minecraft.world.item;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Item {
    final Properties properties;

    public Item(Properties properties) { this.properties = properties; }

    public String m_41778_() {
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(this);
        return "item." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
    }

    public int burnTime() { return properties.burnTime; }

    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {}

    /**
     * This always passes, even for an edible item, where Minecraft's Item starts eating and
     * returns consume.
     */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return new InteractionResultHolder<>(InteractionResult.PASS, player.m_21120_(hand));
    }

    public static class Properties {
        int maxStackSize = 64;
        boolean edible;
        int burnTime;
        final Set<TagKey<Item>> tags = new LinkedHashSet<>();

        public Properties m_41487_(int size) { maxStackSize = size; return this; }
        /**
         * Minecraft's food() takes FoodProperties; here it only marks the item edible.
         */
        public Properties food() { edible = true; return this; }
        public Properties fuel(int ticks) { burnTime = ticks; return this; }
        public Properties tag(String id) { tags.add(new TagKey<>(new ResourceLocation(id))); return this; }
    }
}
