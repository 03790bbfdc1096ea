// Stand-in for Minecraft's NarrationElementOutput; the host narrates nothing.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {
}
