// Stand-in for Minecraft's client: its font, level, player and open screen, and its connection's server player.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public static final int WIDTH = 340, HEIGHT = 300;
    public final Font f_91062_ = new Font();
    public Level f_91073_;
    public Player player;
    public ServerPlayer serverPlayer;
    public Screen screen;

    public static Minecraft m_91087_() { return INSTANCE; }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, WIDTH, HEIGHT);
    }
}
