/*
 * Checks two container wrappers: CompositeContainer lays its parts end to end as one slot range,
 * and ValidatedContainer passes reads and writes to a chest only while that chest's block is still
 * in the level.
 */
package zenvivan.chestterminal;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;

class ContainerRulesTest {
    static final Item ITEM = new Item(new Item.Properties());
    /**
     * Two 27-slot parts, so the combined container spans slots 0 to 53.
     */
    final SimpleContainer first = new SimpleContainer(27), second = new SimpleContainer(27);
    final CompositeContainer all = new CompositeContainer(List.of(first, second));

    @Test
    void slotsRunThroughThePartsInOrder() {
        var stack = new ItemStack(ITEM, 5);
        // Combined slot 30 is 30 minus the first part's 27, so it lands in slot 3 of the second
        // part and the first part stays empty.
        all.m_6836_(30, stack);
        assertSame(stack, second.m_8020_(3));
        assertSame(stack, all.m_8020_(30));
        assertTrue(first.m_7983_());
        assertEquals(54, all.m_6643_());
    }

    @Test
    void slotsPastTheEndReadEmptyAndIgnoreWrites() {
        second.m_6836_(26, new ItemStack(ITEM, 5));
        // Slot 54 is one past the end: the stack is discarded, and the 5 already in the second
        // part's slot 26 stay untouched.
        all.m_6836_(54, new ItemStack(ITEM, 7));
        assertTrue(all.m_8020_(54).m_41619_());
        assertTrue(first.m_7983_());
        assertEquals(5, second.m_8020_(26).m_41613_());
    }

    @Test
    void validatedPassesThroughUntilBlockIsBroken() {
        var level = LinkRulesTest.overworld();
        var chest = new ChestBlockEntity();
        level.setBlock(LinkRulesTest.P, new ChestBlock().defaultState(), chest);
        var view = new ValidatedContainer(level, LinkRulesTest.P, chest);
        var stack = new ItemStack(ITEM, 5);
        view.m_6836_(0, stack);
        assertSame(stack, view.m_8020_(0));
        assertTrue(view.m_6542_(null));
        assertSame(chest, view.current());

        // Once the block is removed, writes are dropped, reads come back empty even for slot 0
        // written earlier, and current() gives null.
        level.removeBlock(LinkRulesTest.P);
        view.m_6836_(1, new ItemStack(ITEM, 2));
        assertTrue(chest.m_8020_(1).m_41619_());
        assertTrue(view.m_8020_(0).m_41619_());
        assertFalse(view.m_6542_(null));
        assertNull(view.current());
    }
}
