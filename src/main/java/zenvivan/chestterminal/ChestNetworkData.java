/*
 * Keeps, for each player UUID, an ordered set of linked block positions with their dimensions, and
 * saves it as world data. add, remove and removeEverywhere change the sets and call m_77762_ only
 * when something actually changed. normalize drops links to blocks that are no longer containers
 * and folds chest halves onto ChestLinks.canonical. m_7176_ and load write and read the same
 * nested tag layout.
 */
package zenvivan.chestterminal;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

public final class ChestNetworkData extends SavedData {
    /**
     * Record equality covers both dimension and position, so the same coordinates in two
     * dimensions are two separate links.
     */
    public record Link(ResourceKey<Level> dimension, BlockPos pos) {}
    /**
     * LinkedHashSet removes duplicates and keeps insertion order, so links() and the saved list
     * come out in the order the links were first added.
     */
    private final Map<UUID, LinkedHashSet<Link>> networks = new HashMap<>();

    // Stored once in the overworld so links span all dimensions.
    public static ChestNetworkData get(ServerLevel level) {
        return level.m_7654_().m_129783_().m_8895_().m_164861_(ChestNetworkData::load, ChestNetworkData::new, "chestterminal_networks");
    }

    public boolean add(UUID owner, ResourceKey<Level> dim, BlockPos pos) {
        // Set.add returns false for a link that is already there, so a repeated add leaves the
        // data unflagged.
        boolean added = networks.computeIfAbsent(owner, x -> new LinkedHashSet<>()).add(new Link(dim, pos.m_7949_()));
        if (added) m_77762_();
        return added;
    }

    public boolean remove(UUID owner, ResourceKey<Level> dim, BlockPos pos) {
        // For an owner with no set, the lookup falls back to a throwaway empty set, so the result
        // is false and no entry is created. Unlike add, pos is used exactly as given.
        boolean removed = networks.getOrDefault(owner, new LinkedHashSet<>()).remove(new Link(dim, pos));
        if (removed) m_77762_();
        return removed;
    }

    public int count(UUID owner) { return networks.getOrDefault(owner, new LinkedHashSet<>()).size(); }
    /**
     * List.copyOf returns an unmodifiable snapshot, so callers cannot change the stored set
     * through it.
     */
    public List<Link> links(UUID owner) { return List.copyOf(networks.getOrDefault(owner, new LinkedHashSet<>())); }

    public void removeEverywhere(ResourceKey<Level> dim, Collection<BlockPos> positions) {
        // Copying into a HashSet makes each contains check constant time while every owner's links
        // are scanned.
        Set<BlockPos> targets = new HashSet<>(positions);
        boolean changed = false;
        for (var links : networks.values())
            changed |= links.removeIf(link -> link.dimension.equals(dim) && targets.contains(link.pos));
        if (changed) m_77762_();
    }

    // Drops links whose loaded block is no longer a container and maps the rest to their canonical position;
    // links in unloaded chunks are kept as they are.
    public void normalize(UUID owner, MinecraftServer server) {
        var old = networks.get(owner);
        if (old == null) return;
        LinkedHashSet<Link> normalized = new LinkedHashSet<>();
        for (Link link : old) {
            ServerLevel level = server.m_129880_(link.dimension);
            // A missing level or an unloaded position keeps the link unchanged rather than
            // dropping it.
            if (level == null || !level.m_46805_(link.pos)) {
                normalized.add(link);
                continue;
            }
            if (!(level.m_7702_(link.pos) instanceof Container)) continue;
            // Links to both halves of one double chest map to the same canonical Link, so the set
            // keeps only one of them.
            normalized.add(new Link(link.dimension, ChestLinks.canonical(level, link.pos)));
        }
        // Set equality ignores order, so the map is replaced and flagged only when the members
        // themselves differ.
        if (!normalized.equals(old)) {
            networks.put(owner, normalized);
            m_77762_();
        }
    }

    @Override
    public CompoundTag m_7176_(CompoundTag root) {
        // Layout: Networks is a list of compounds, each with Owner and a Links list of compounds
        // that hold Dimension as a string and Pos.
        ListTag owners = new ListTag();
        networks.forEach((uuid, links) -> {
            CompoundTag ownerTag = new CompoundTag();
            ownerTag.m_128362_("Owner", uuid);
            ListTag list = new ListTag();
            links.forEach(link -> {
                CompoundTag c = new CompoundTag();
                c.m_128359_("Dimension", link.dimension.m_135782_().toString());
                // Pos is written with m_121878_ and read back in load with BlockPos.m_122022_, so
                // the two calls must stay paired.
                c.m_128356_("Pos", link.pos.m_121878_());
                list.add(c);
            });
            ownerTag.m_128365_("Links", list);
            owners.add(ownerTag);
        });
        root.m_128365_("Networks", owners);
        return root;
    }

    public static ChestNetworkData load(CompoundTag root) {
        ChestNetworkData data = new ChestNetworkData();
        // Type 10 selects compound entries only, which is what makes the casts to CompoundTag
        // below hold.
        for (Tag rawOwner : root.m_128437_("Networks", 10)) {
            CompoundTag o = (CompoundTag) rawOwner;
            LinkedHashSet<Link> links = new LinkedHashSet<>();
            for (Tag rawLink : o.m_128437_("Links", 10)) {
                CompoundTag c = (CompoundTag) rawLink;
                links.add(new Link(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(c.m_128461_("Dimension"))), BlockPos.m_122022_(c.m_128454_("Pos"))));
            }
            // If two entries share an Owner, the later one replaces the earlier one.
            data.networks.put(o.m_128342_("Owner"), links);
        }
        return data;
    }
}
