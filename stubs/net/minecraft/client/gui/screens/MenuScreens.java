// Stand-in for Minecraft's MenuScreens: the screen made for each menu type on the client.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public final class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    private MenuScreens() {}

    public static <M extends AbstractContainerMenu, U extends Screen> void m_96206_(MenuType<? extends M> type, ScreenConstructor<M, U> constructor) {
        SCREENS.put(type, constructor);
    }

    // The client's side of opening a menu: the client menu from the server's data, then its screen.
    @SuppressWarnings("unchecked")
    public static AbstractContainerMenu open(MenuType<?> type, int id, Component title, FriendlyByteBuf data) {
        var constructor = (ScreenConstructor<AbstractContainerMenu, ?>) SCREENS.get(type);
        // Throws where Minecraft only logs a warning and opens no screen.
        if (constructor == null) throw new IllegalStateException("No screen registered for menu " + id);
        Minecraft minecraft = Minecraft.m_91087_();
        AbstractContainerMenu menu = type.create(id, minecraft.player.m_150109_(), data);
        minecraft.player.f_36096_ = menu;
        minecraft.setScreen(constructor.create(menu, minecraft.player.m_150109_(), title));
        return menu;
    }

    public interface ScreenConstructor<M extends AbstractContainerMenu, U extends Screen> {
        U create(M menu, Inventory inventory, Component title);
    }
}
