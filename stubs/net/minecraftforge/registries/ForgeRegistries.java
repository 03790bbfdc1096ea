// Stand-in for Forge's ForgeRegistries: the item and menu type registries.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;

public final class ForgeRegistries {
    public static final Registry<Item> ITEMS = BuiltInRegistries.f_257033_;
    public static final Registry<MenuType<?>> MENU_TYPES = new Registry<>();

    private ForgeRegistries() {}
}
