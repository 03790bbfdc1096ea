/*
 * Wraps one container found at a fixed position in a ServerLevel and forwards each Container call
 * only while valid() holds. Otherwise reads give ItemStack.f_41583_, writes and notifications are
 * dropped, and current() gives null for callers that need the raw container.
 */
package zenvivan.chestterminal;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Revalidates the block entity before every container operation so a broken
 * member container cannot retain a stale inventory pointer.
 */
public final class ValidatedContainer implements Container {
    private final ServerLevel level;
    private final BlockPos pos;
    private final Container original;
    private final int size;

    public ValidatedContainer(ServerLevel level, BlockPos pos, Container original) {
        this.level = level;
        this.pos = pos.m_7949_();
        this.original = original;
        // Stored once, so m_6643_ keeps reporting the original size even after the wrapper turns
        // invalid.
        this.size = original.m_6643_();
    }

    private boolean valid() {
        // Compares by identity, so a new block entity placed at the same position also invalidates
        // the wrapper.
        return level.m_46805_(pos) && level.m_7702_(pos) == original;
    }

    public Container current() {
        return valid() ? original : null;
    }

    public ServerLevel level() { return level; }
    public BlockPos pos() { return pos; }

    @Override public int m_6643_() { return size; }
    /**
     * An invalid wrapper reports itself as empty.
     */
    @Override public boolean m_7983_() { return !valid() || original.m_7983_(); }
    @Override public ItemStack m_8020_(int slot) { return valid() ? original.m_8020_(slot) : ItemStack.f_41583_; }
    @Override public ItemStack m_7407_(int slot, int amount) { return valid() ? original.m_7407_(slot, amount) : ItemStack.f_41583_; }
    @Override public ItemStack m_8016_(int slot) { return valid() ? original.m_8016_(slot) : ItemStack.f_41583_; }
    @Override public void m_6836_(int slot, ItemStack stack) { if (valid()) original.m_6836_(slot, stack); }
    @Override public void m_6596_() { if (valid()) original.m_6596_(); }
    /**
     * Leaves the decision to valid() alone and ignores player.
     */
    @Override public boolean m_6542_(Player player) { return valid(); }
    @Override public void m_6211_() { if (valid()) original.m_6211_(); }
    @Override public void m_5856_(Player player) { if (valid()) original.m_5856_(player); }
    @Override public void m_5785_(Player player) { if (valid()) original.m_5785_(player); }
}
