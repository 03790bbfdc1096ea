/*
 * Tests the rules behind linking. ChestLinks folds double-chest halves into one canonical
 * position. ChestNetworkData keeps each owner's ordered links per dimension along with its saved
 * tag. StorageKinds sorts block entities into storage, furnace or neither. Worlds come from
 * overworld(), a fresh server with one overworld level, and saved() builds the tag layout that the
 * data writes and loads.
 */
package zenvivan.chestterminal;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.properties.ChestType;
import zenvivan.chestterminal.ChestNetworkData.Link;

class LinkRulesTest {
    static final ResourceKey<Level> OVERWORLD = dim("overworld"), NETHER = dim("the_nether");
    static final UUID ALEX = new UUID(0, 1), BO = new UUID(0, 2);
    /**
     * A and B are neighbours along x for a double chest. Q sits below y 0, so a negative position
     * gets saved too.
     */
    static final BlockPos P = new BlockPos(1, 64, 1), Q = new BlockPos(-5, -60, 7), A = new BlockPos(5, 64, 3), B = new BlockPos(6, 64, 3);
    static final Link P_OVER = new Link(OVERWORLD, P), P_NETHER = new Link(NETHER, P), Q_OVER = new Link(OVERWORLD, Q);

    static { Host.run(); }

    @Test
    void chestHalvesShareACanonicalOthersAreTheirOwn() {
        var level = overworld();
        BlockPos c = new BlockPos(0, 64, 21), d = new BlockPos(0, 64, 20);
        doubleChest(level, Direction.NORTH, A, B);
        doubleChest(level, Direction.WEST, c, d);
        for (BlockPos[] t : new BlockPos[][] {{A, B, A}, {B, A, A}, {c, d, d}, {d, c, d}}) {
            // Either half lists both positions. The canonical one is A for the north-facing pair
            // and d for the west-facing pair, the lower x or z in each case here, not always the
            // LEFT half.
            assertEquals(Set.of(t[0], t[1]), Set.copyOf(ChestLinks.positions(level, t[0])));
            assertEquals(t[2], ChestLinks.canonical(level, t[0]));
        }
        level.setBlock(A, block("minecraft:chest").defaultState(), null);
        level.setBlock(c, block("minecraft:furnace").defaultState(), null);
        // A single chest and a non-chest block are each their own only position and canonical.
        for (BlockPos pos : List.of(A, c)) {
            assertEquals(List.of(pos), ChestLinks.positions(level, pos));
            assertEquals(pos, ChestLinks.canonical(level, pos));
        }
    }

    @Test
    void addAndRemoveMarkDirtyOnlyOnChange() {
        var data = ChestNetworkData.load(saved(ALEX, P_OVER));
        // Relinking a position the owner has, or unlinking for an owner who lacks it, returns
        // false and leaves the data clean, so saving gives back exactly the loaded tag.
        assertFalse(data.add(ALEX, OVERWORLD, P));
        assertFalse(data.remove(BO, OVERWORLD, P));
        assertFalse(data.isDirty());
        assertEquals(saved(ALEX, P_OVER), data.m_7176_(new CompoundTag()));
        // The same position in another dimension is a separate link, appended after the first.
        assertTrue(data.add(ALEX, NETHER, P));
        assertTrue(data.isDirty());
        assertEquals(List.of(P_OVER, P_NETHER), data.links(ALEX));
    }

    @Test
    void removeEverywhereHitsEveryOwnerInOneDimension() {
        var data = ChestNetworkData.load(saved(ALEX, P_OVER, P_NETHER, Q_OVER));
        data.add(BO, OVERWORLD, P);
        // P in the overworld goes for every owner. ALEX keeps its nether copy and Q, and BO ends
        // with an empty list.
        data.removeEverywhere(OVERWORLD, List.of(P));
        assertEquals(List.of(P_NETHER, Q_OVER), data.links(ALEX));
        assertEquals(List.of(), data.links(BO));
    }

    @Test
    void normalizeDropsNonContainersAndFoldsHalves() {
        var level = overworld();
        doubleChest(level, Direction.NORTH, A, B);
        level.setBlock(P, block("minecraft:stone").defaultState(), null);
        var data = ChestNetworkData.load(saved(ALEX, new Link(OVERWORLD, B), P_OVER, new Link(OVERWORLD, A), P_NETHER));
        // B folds to its canonical A and keeps B's place. The later A is dropped as a duplicate,
        // the stone at P is dropped, and P_NETHER stays even though no nether level was built.
        data.normalize(ALEX, level.m_7654_());
        assertEquals(List.of(new Link(OVERWORLD, A), P_NETHER), data.links(ALEX));
    }

    @Test
    void savedLayoutLoadsBack() {
        var data = new ChestNetworkData();
        data.add(ALEX, OVERWORLD, Q);
        data.add(ALEX, NETHER, P);
        var tag = saved(ALEX, Q_OVER, P_NETHER);
        // Links are saved in the order added and load back in that order, negative Q included.
        assertEquals(tag, data.m_7176_(new CompoundTag()));
        assertEquals(List.of(Q_OVER, P_NETHER), ChestNetworkData.load(tag).links(ALEX));
    }

    @Test
    void storageAndFurnaceKinds() {
        // A chest entity is storage under any id, and so is an 81-slot plain container.
        assertEquals("storage", kind("test:strongbox", new ChestBlockEntity()));
        assertEquals("storage", kind("examplemod:big_chest", new BaseContainerBlockEntity(81)));
        // These three 27-slot ids read neither, even though each contains chest.
        for (String id : List.of("test:crafting_chest", "test:chest_table", "test:workbench_chest"))
            assertEquals("neither", kind(id, new BaseContainerBlockEntity(27)), id);
        assertEquals("furnace", kind("test:kiln", new AbstractFurnaceBlockEntity()));
        // A 3-slot container is a furnace even with chest in its id, while a 2-slot container is
        // neither, and so is the 27-slot barrel.
        assertEquals("furnace", kind("test:chest_smelter", new BaseContainerBlockEntity(3)));
        assertEquals("neither", kind("test:ore_smelter", new BaseContainerBlockEntity(2)));
        assertEquals("neither", kind("minecraft:barrel", new BaseContainerBlockEntity(27)));
    }

    static ResourceKey<Level> dim(String id) { return ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(id)); }

    static ServerLevel overworld() {
        var server = new MinecraftServer();
        server.levels.put(OVERWORLD, new ServerLevel(server, OVERWORLD));
        return server.m_129783_();
    }

    /**
     * Registers a plain Block when the lookup finds nothing, so made-up ids like test:kiln can be
     * placed.
     */
    static Block block(String id) {
        var block = BuiltInRegistries.f_256975_.get(new ResourceLocation(id));
        return block != null ? block : BuiltInRegistries.f_256975_.register(new ResourceLocation(id), new Block());
    }

    static void doubleChest(ServerLevel level, Direction facing, BlockPos left, BlockPos right) {
        var state = block("minecraft:chest").defaultState().with(ChestBlock.FACING, facing);
        // Both halves share the facing but differ in chest type, and each gets its own chest
        // entity.
        level.setBlock(left, state.with(ChestBlock.f_51479_, ChestType.LEFT), new ChestBlockEntity());
        level.setBlock(right, state.with(ChestBlock.f_51479_, ChestType.RIGHT), new ChestBlockEntity());
    }

    static String kind(String id, BlockEntity entity) {
        var level = overworld();
        level.setBlock(P, block(id).defaultState(), entity);
        // Storage is checked first, so an entity that passed both checks would read storage.
        boolean storage = StorageKinds.isStorage(level, P, entity), furnace = StorageKinds.isFurnace(level, P, entity);
        return storage ? "storage" : furnace ? "furnace" : "neither";
    }

    /**
     * Builds one owner's layout: a Networks list holding a compound with Owner and a Links list,
     * where each link stores its dimension id as text and Pos from m_121878_.
     */
    static CompoundTag saved(UUID owner, Link... links) {
        ListTag list = new ListTag(), owners = new ListTag();
        for (Link link : links) {
            CompoundTag c = new CompoundTag();
            c.m_128359_("Dimension", link.dimension().m_135782_().toString());
            c.m_128356_("Pos", link.pos().m_121878_());
            list.add(c);
        }
        CompoundTag o = new CompoundTag(), root = new CompoundTag();
        o.m_128362_("Owner", owner);
        o.m_128365_("Links", list);
        owners.add(o);
        root.m_128365_("Networks", owners);
        return root;
    }
}
