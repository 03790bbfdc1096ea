// Stand-in for Minecraft's RegistryAccess, handed to recipes as they assemble.
package net.minecraft.core;

public final class RegistryAccess {
}
