/*
 * An item that opens a terminal for the player holding it. When f_46443_ is false, it reads the
 * held stack's mode through LinkerMode and opens either the furnace terminal or the chest
 * terminal. It also adds one gray translated description line to the tooltip.
 */
package zenvivan.chestterminal;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public final class LinkerItem extends Item {
    public LinkerItem(Properties properties) { super(properties); }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("item.chestterminal.linker.desc").m_130940_(ChatFormatting.GRAY));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        // A screen opens only when f_46443_ is false and the player is a ServerPlayer; otherwise
        // the held stack is returned and no menu opens.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            if (LinkerMode.isFurnace(held)) {
                FurnaceTerminalCommand.open(serverPlayer);
            } else {
                TerminalCommand.open(serverPlayer);
            }
        }
        return InteractionResultHolder.m_19092_(held, level.f_46443_);
    }
}
