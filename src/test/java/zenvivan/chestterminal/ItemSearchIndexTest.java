/*
 * Tests ItemSearchIndex on two containers: the first holds the ten listed items, two of each, and
 * the second holds five more stone, one raw iron and one linker. That makes twelve distinct
 * entries, with stone counted across both. Queries are normalized and split into terms that must
 * all match. A term starting with @ searches mod ids, one starting with # searches tags, and other
 * terms search names and ids.
 */
package zenvivan.chestterminal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ItemSearchIndexTest {
    static final String[] ITEMS = { "stone", "chest", "oak_log", "oak_planks", "stick", "bread", "iron_pickaxe", "iron_chestplate", "coal", "iron_ingot" };
    static ItemSearchIndex index;

    @BeforeAll
    static void build() {
        Host.run();
        SimpleContainer a = new SimpleContainer(27), b = new SimpleContainer(27);
        for (int i = 0; i < ITEMS.length; i++) a.m_6836_(i, stack(ITEMS[i], 2));
        b.m_6836_(0, stack("stone", 5));
        b.m_6836_(1, stack("raw_iron", 1));
        b.m_6836_(2, new ItemStack(ChestTerminalMod.LINKER.get()));
        index = ItemSearchIndex.build(List.of(a, b));
    }

    static ItemStack stack(String name, int count) {
        return new ItemStack(BuiltInRegistries.f_257033_.get(new ResourceLocation("minecraft:" + name)), count);
    }

    static List<String> found(String query) {
        // Maps each entry to its item id path without namespace.
        return index.filter(query).stream().map(e -> BuiltInRegistries.f_257033_.m_7981_(e.displayStack().m_41720_()).m_135815_()).toList();
    }

    @Test
    void queriesAreLowerCasedStrippedOfAccentsAndSplitOnPunctuation() {
        assertEquals("eisen spitz hacke", ItemSearchIndex.normalizeQuery("  EISEN_Spitz--Hacke!! "));
        // Accents drop and ẞ becomes ss, so Verknüpfer turns into verknupfer.
        assertEquals("verknupfer grosse kase", ItemSearchIndex.normalizeQuery("Verknüpfer GROẞE käse"));
        assertEquals("creme brulee minecraft oak log", ItemSearchIndex.normalizeQuery("Crème   Brûlée minecraft:oak/log"));
        // § formatting codes are removed together with the character after them.
        assertEquals("stone", ItemSearchIndex.normalizeQuery("\u00a7aStone\u00a7r"));
    }

    @Test
    void germanNamesMatchWithUmlautsWrittenPlainOrExpanded() {
        // The umlaut matches written as u or as ue, and the English name matches too.
        for (String query : List.of("Verknüpfer", "verknupfer", "VERKNUEPFER", "linker"))
            assertEquals(List.of("linker"), found(query), query);
        assertEquals(List.of("iron_pickaxe"), found("Eisenspitzhacke"));
        assertEquals(List.of("oak_log"), found("oak_log"));
    }

    @Test
    void prefixesSearchOnlyTheModIdOrTheTags() {
        assertEquals(List.of("linker"), found("@chestterminal"));
        // A mod-id term matches by prefix, so @mine covers the eleven vanilla entries. @linker
        // finds nothing because @ never looks at names.
        assertEquals(11, found("@mine").size());
        assertEquals(List.of(), found("@linker"));
        assertEquals(List.of("oak_log"), found("#logs"));
        // #iron matches tags only, so the pickaxe and chestplate named iron drop out.
        assertEquals(List.of("iron_ingot", "raw_iron"), found("#iron"));
        assertEquals(List.of("iron_chestplate", "iron_ingot", "iron_pickaxe", "raw_iron"), found("iron"));
        assertEquals(List.of("stick"), found("#forge:rods/wooden"));
    }

    @Test
    void everyTermMustMatch() {
        assertEquals(List.of("iron_ingot"), found("ingot iron"));
        // Term order does not matter, and name, tag and mod terms mix freely.
        assertEquals(List.of("iron_pickaxe"), found("eisen #pickaxes @minecraft"));
        assertEquals(List.of(), found("iron bread"));
    }

    @Test
    void blankQueryShowsEverythingButAQueryMatchingNothingShowsNothing() {
        for (String query : new String[] { null, "", "   " }) assertEquals(12, index.filter(query).size());
        // Stone totals 7: two from the first container plus five from the second.
        assertEquals(7L, index.filter("stone").get(0).totalCount());
        assertEquals(List.of(), found("diamond"));
        // Punctuation alone leaves no terms, yet unlike a blank query it matches nothing.
        assertEquals(List.of(), found("?!"));
        var bread = index.matcher("brot");
        assertTrue(bread.test(stack("bread", 9)));
        assertFalse(bread.test(stack("stick", 2)));
        assertFalse(bread.test(ItemStack.f_41583_));
        ItemStack named = stack("bread", 1);
        named.m_41784_().m_128359_("name", "x");
        // The bread changed on the line above is rejected, so the matcher checks more than the
        // item type.
        assertFalse(bread.test(named));
    }
}
