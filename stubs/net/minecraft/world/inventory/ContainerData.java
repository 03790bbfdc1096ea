// Stand-in for Minecraft's ContainerData: numbered int values.
package net.minecraft.world.inventory;

public interface ContainerData {
    int m_6413_(int index);
    int m_6499_();
}
