// Stand-in for Minecraft's MinecraftServer: its levels by dimension, the first being the overworld.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    public final RecipeManager recipes = new RecipeManager();
    public final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();

    /**
     * Gives the first level added; Minecraft looks up the overworld key.
     */
    public ServerLevel m_129783_() { return levels.values().iterator().next(); }
    public ServerLevel m_129880_(ResourceKey<Level> dimension) { return levels.get(dimension); }
}
