/*
 * Registers the commands for both terminals and builds the chest terminal. It gathers the player's
 * links, merges links that resolve to the same canonical position, wraps each storage part, and
 * opens a TerminalMenu over the result. When nothing qualifies, it falls back to the furnace
 * terminal or reports that nothing was found.
 */
package zenvivan.chestterminal;

import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.network.NetworkHooks;

public final class TerminalCommand {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Each of the four commands requires m_6761_(0) of the source; two names open the chest
        // terminal and two open the furnace terminal.
        dispatcher.register(Commands.m_82127_("kistenterminal").requires(source -> source.m_6761_(0)).executes(ctx -> open(ctx.getSource().m_81375_())));
        dispatcher.register(Commands.m_82127_("chestterminal").requires(source -> source.m_6761_(0)).executes(ctx -> open(ctx.getSource().m_81375_())));
        dispatcher.register(Commands.m_82127_("ofenterminal").requires(source -> source.m_6761_(0)).executes(ctx -> FurnaceTerminalCommand.open(ctx.getSource().m_81375_())));
        dispatcher.register(Commands.m_82127_("furnaceterminal").requires(source -> source.m_6761_(0)).executes(ctx -> FurnaceTerminalCommand.open(ctx.getSource().m_81375_())));
    }

    public static int open(ServerPlayer player) {
        List<Container> containers = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        ChestNetworkData data = ChestNetworkData.get(player.m_284548_());
        data.normalize(player.m_20148_(), player.f_8924_);
        int connected = 0;
        for (ChestNetworkData.Link link : data.links(player.m_20148_())) {
            ServerLevel level = player.f_8924_.m_129880_(link.dimension());
            if (level == null || !level.m_46805_(link.pos())) continue;
            BlockPos canonical = ChestLinks.canonical(level, link.pos());
            // Links with the same dimension and canonical position produce the same key, so only
            // the first of them is kept.
            String key = link.dimension().m_135782_() + "@" + canonical.m_121878_();
            if (!seen.add(key)) continue;
            List<Container> parts = new ArrayList<>();
            for (BlockPos pos : ChestLinks.positions(level, link.pos())) {
                BlockEntity be = level.m_7702_(pos);
                if (be instanceof Container container && StorageKinds.isStorage(level, pos, be)) parts.add(new ValidatedContainer(level, pos, container));
            }
            if (!parts.isEmpty()) {
                // A single storage part is used as it is, while several parts for one link are
                // joined into one CompositeContainer; connected counts these groups, not the
                // parts.
                containers.add(parts.size() == 1 ? parts.get(0) : new CompositeContainer(parts));
                connected++;
            }
        }
        if (containers.isEmpty()) {
            // With no storage found, the player is sent to the furnace terminal when at least one
            // furnace link counts; only otherwise is the message sent and 0 returned.
            if (StorageKinds.count(data, player.m_20148_(), player.f_8924_, true) > 0) return FurnaceTerminalCommand.open(player);
            player.m_5661_(Component.m_237115_("message.chestterminal.no_storage_or_furnaces"), false);
            return 0;
        }
        // Copied into an effectively final variable so that the anonymous MenuProvider and the
        // buffer lambda can capture it.
        int finalConnected = connected;
        // Linkers are switched to chest mode before the screen opens, so the next use of a linker
        // through LinkerItem reopens this terminal.
        LinkerMode.set(player, false);
        NetworkHooks.openScreen(player, new MenuProvider() {
            @Override public Component m_5446_() { return Component.m_237115_("screen.chestterminal.title"); }
            @Override public AbstractContainerMenu m_7208_(int id, Inventory inventory, Player menuPlayer) {
                return new TerminalMenu(id, inventory, containers, finalConnected);
            }
        }, buffer -> buffer.m_130130_(finalConnected));
        return 1;
    }
}
