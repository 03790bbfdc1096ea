/*
 * Tests FurnaceTerminalMenu outside the host: the flame and arrow values it computes, selection
 * among linked furnaces, and where quick moves may send stacks. Burn progress scales a current
 * value over its total to at most 13, and cook progress to at most 24. Its static helpers also
 * serve CraftingTerminalMenuTest.
 */
package zenvivan.chestterminal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;

class FurnaceTerminalMenuTest {
    /** Furnaces of other mods: values in int fields, or in their saved tag. */
    static class FieldFurnace extends BaseContainerBlockEntity {
        /**
         * 400 of 1600 burn gives 400 × 13 / 1600 = 3.25, shown as 3. 50 of 100 cook gives 12 of
         * 24.
         */
        int burnTime = 400, burnTimeTotal = 1600, cookTime = 50, cookTimeTotal = 100;
        FieldFurnace() { super(3); }
    }

    static class TagFurnace extends BaseContainerBlockEntity {
        TagFurnace() { super(3); }
        /**
         * 100 of 200 lit time gives 6 of 13, and 30 of 60 cooking progress gives 12 of 24.
         */
        @Override public CompoundTag m_187482_() {
            CompoundTag tag = new CompoundTag(), cooking = new CompoundTag();
            tag.m_128405_("LitTime", 100);
            tag.m_128405_("LitDuration", 200);
            cooking.m_128405_("Progress", 30);
            cooking.m_128405_("TotalTime", 60);
            tag.m_128365_("Cooking", cooking);
            return tag;
        }
    }

    @BeforeAll
    static void loadMod() { Host.run(); }

    static ItemStack stack(String item, int count) {
        return new ItemStack(BuiltInRegistries.f_257033_.get(new ResourceLocation(item)), count);
    }

    /**
     * Each call builds a new server holding only an overworld level and a player with a random
     * UUID, so menus never share inventories.
     */
    static ServerPlayer player() {
        MinecraftServer server = new MinecraftServer();
        var key = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
        server.levels.put(key, new ServerLevel(server, key));
        return new ServerPlayer(server, server.m_129783_(), UUID.randomUUID());
    }

    static FurnaceTerminalMenu menu(Container... furnaces) {
        FurnaceTerminalMenu menu = new FurnaceTerminalMenu(1, player().m_150109_(), List.of(furnaces));
        menu.m_38946_();
        return menu;
    }

    static FurnaceTerminalMenu burning(int lit, int litDuration, int cook, int cookTotal) {
        AbstractFurnaceBlockEntity furnace = new AbstractFurnaceBlockEntity();
        furnace.setProgress(lit, litDuration, cook, cookTotal);
        return menu(furnace);
    }

    /**
     * at() strips the minecraft: namespace so checks read like "5 iron_ingot", and an empty slot
     * reads "empty".
     */
    static void put(AbstractContainerMenu menu, int slot, String item, int count) { menu.f_38839_.get(slot).m_5852_(stack(item, count)); }
    static String at(AbstractContainerMenu menu, int slot) { return menu.f_38839_.get(slot).m_7993_().toString().replace("minecraft:", ""); }

    @Test
    void progressIsZeroWhenNothingBurnsOrTotalsAreZero() {
        assertEquals(0, burning(0, 1600, 0, 200).burnProgress());
        assertEquals(0, burning(0, 1600, 0, 200).cookProgress());
        var synced = burning(800, 1600, 100, 200);
        // A zero total must give 0 rather than being divided by.
        synced.m_7511_(2, 0); // burn and cook totals as a client could receive them
        synced.m_7511_(4, 0);
        assertEquals(0, synced.burnProgress());
        assertEquals(0, synced.cookProgress());
    }

    @Test
    void progressStaysWithinItsBarsWhileBurning() {
        // Any nonzero burn shows at least 1, even though 1 × 13 / 1600 rounds to 0. 800 of 1600
        // gives 6.5, shown as 6, and more than the total is capped at 13.
        assertEquals(1, burning(1, 1600, 0, 200).burnProgress());
        assertEquals(6, burning(800, 1600, 0, 200).burnProgress());
        assertEquals(13, burning(3200, 1600, 0, 200).burnProgress());
        // 100 of 200 gives 12, and 300 over 200 is capped at 24.
        assertEquals(12, burning(800, 1600, 100, 200).cookProgress());
        assertEquals(24, burning(800, 1600, 300, 200).cookProgress());
    }

    @Test
    void selectClampsToTheLinkedFurnaces() {
        AbstractFurnaceBlockEntity last = new AbstractFurnaceBlockEntity();
        last.m_6836_(0, stack("raw_iron", 3));
        last.setProgress(1600, 1600, 0, 200);
        var menu = menu(new AbstractFurnaceBlockEntity(), last);
        // 7 clamps to the last index, 1, so slots and progress switch to the second furnace: its 3
        // raw iron and a full flame of 13.
        menu.select(7);
        assertEquals(1, menu.selected());
        assertEquals("3 raw_iron", at(menu, 0));
        assertEquals(13, menu.burnProgress());
        // Negative indices clamp to 0, the idle first furnace.
        menu.select(-2);
        assertEquals(0, menu.selected());
        assertEquals("empty", at(menu, 0));
        assertEquals(0, menu.burnProgress());
    }

    @Test
    void otherFurnacesAreReadByFieldOrTagName() {
        FurnaceTerminalMenu byField = menu(new FieldFurnace()), byTag = menu(new TagFurnace());
        assertEquals(3, byField.burnProgress());
        assertEquals(12, byField.cookProgress());
        assertEquals(6, byTag.burnProgress());
        assertEquals(12, byTag.cookProgress());
    }

    /** Menu slots: 0 input, 1 fuel, 2 output, 3-29 main inventory, 30-38 hotbar. */
    @Test
    void furnaceSlotsGoToTheInventoryAndInventoryOnlyToInputAndFuel() {
        var menu = menu(new AbstractFurnaceBlockEntity());
        put(menu, 2, "iron_ingot", 5);
        // The output goes to slot 38, the far end of the hotbar.
        menu.m_7648_(null, 2);
        assertEquals("5 iron_ingot", at(menu, 38));
        assertEquals("empty", at(menu, 2));

        put(menu, 3, "coal", 4);
        // From the inventory, coal goes to fuel and raw iron to input. Stone, which is neither,
        // stays put and an empty stack is returned.
        menu.m_7648_(null, 3);
        assertEquals("4 coal", at(menu, 1));
        assertEquals("empty", at(menu, 0));
        put(menu, 30, "raw_iron", 10);
        menu.m_7648_(null, 30);
        assertEquals("10 raw_iron", at(menu, 0));
        put(menu, 31, "stone", 2);
        assertTrue(menu.m_7648_(null, 31).m_41619_());
        assertEquals("4 coal", at(menu, 1));

        put(menu, 0, "stone", 64);
        put(menu, 1, "coal", 64);
        put(menu, 2, "iron_ingot", 1);
        // The ingots in slot 38 never join the single ingot in the output.
        assertTrue(menu.m_7648_(null, 38).m_41619_());
        assertEquals("1 iron_ingot", at(menu, 2));

        put(menu, 0, "stone", 0);
        for (int i = 3; i < 39; i++) put(menu, i, "stone", 64);
        // With the whole inventory full, fuel stays rather than moving into the empty input.
        assertTrue(menu.m_7648_(null, 1).m_41619_());
        assertEquals("empty", at(menu, 0));
    }
}
