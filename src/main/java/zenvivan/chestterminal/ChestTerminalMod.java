/*
 * Mod entry point. It registers the linker item, three terminal menu types and a network channel
 * carrying seven packet types, then wires event listeners. With the linker, right-clicking a
 * storage block or furnace updates the player's links in ChestNetworkData, switches LinkerMode and
 * reports the new total. Breaking a block removes links to it for every owner. On the client, the
 * three menu types are bound to their screens and the linker gets a furnace_mode model property.
 */
package zenvivan.chestterminal;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(ChestTerminalMod.MODID)
public final class ChestTerminalMod {
    /**
     * Serves as the namespace for both deferred registers, the channel id and the furnace_mode
     * property.
     */
    public static final String MODID = "chestterminal";
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, MODID);

    public static final RegistryObject<Item> LINKER = ITEMS.register("linker",
            () -> new LinkerItem(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<MenuType<TerminalMenu>> TERMINAL = MENUS.register("terminal",
            () -> IForgeMenuType.create(TerminalMenu::client));
    public static final RegistryObject<MenuType<FurnaceTerminalMenu>> FURNACE_TERMINAL = MENUS.register("furnace_terminal",
            () -> IForgeMenuType.create(FurnaceTerminalMenu::client));
    public static final RegistryObject<MenuType<CraftingTerminalMenu>> CRAFTING_TERMINAL = MENUS.register("crafting_terminal",
            () -> IForgeMenuType.create(CraftingTerminalMenu::client));
    /**
     * Both sides report protocol "1" and accept only "1" from the other side, so the versions must
     * match for the channel to connect.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(MODID, "main"), () -> "1", "1"::equals, "1"::equals);

    /**
     * Deferred registers and setup listeners go on the mod bus, while gameplay events (commands,
     * clicks, block breaks) go on the Forge bus.
     */
    public ChestTerminalMod() {
        var modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ITEMS.register(modBus);
        MENUS.register(modBus);
        modBus.addListener(this::creativeTab);
        modBus.addListener(this::clientSetup);
        MinecraftForge.EVENT_BUS.addListener(this::commands);
        MinecraftForge.EVENT_BUS.addListener(this::rightClick);
        MinecraftForge.EVENT_BUS.addListener(this::blockBroken);
        // Message ids 0 to 6 must stay unique and in the same order on client and server, since
        // each id selects the decoder on arrival.
        CHANNEL.registerMessage(0, PagePacket.class, PagePacket::encode, PagePacket::decode, PagePacket::handle);
        CHANNEL.registerMessage(1, SearchPacket.class, SearchPacket::encode, SearchPacket::decode, SearchPacket::handle);
        CHANNEL.registerMessage(2, FilterPacket.class, FilterPacket::encode, FilterPacket::decode, FilterPacket::handle);
        CHANNEL.registerMessage(3, OpenTerminalPacket.class, OpenTerminalPacket::encode, OpenTerminalPacket::decode, OpenTerminalPacket::handle);
        CHANNEL.registerMessage(4, FurnaceSelectPacket.class, FurnaceSelectPacket::encode, FurnaceSelectPacket::decode, FurnaceSelectPacket::handle);
        CHANNEL.registerMessage(5, OpenCraftingPacket.class, OpenCraftingPacket::encode, OpenCraftingPacket::decode, OpenCraftingPacket::handle);
        CHANNEL.registerMessage(6, ScrollPacket.class, ScrollPacket::encode, ScrollPacket::decode, ScrollPacket::handle);
    }

    private void creativeTab(BuildCreativeModeTabContentsEvent e) {
        // The linker is added only to the tab whose key is CreativeModeTabs.f_256869_.
        if (e.getTabKey() == CreativeModeTabs.f_256869_) e.accept(LINKER);
    }

    private void clientSetup(FMLClientSetupEvent e) {
        // enqueueWork defers the screen and property registration to the main thread, instead of
        // running it on the parallel setup thread.
        e.enqueueWork(() -> {
            MenuScreens.m_96206_(TERMINAL.get(), TerminalScreen::new);
            MenuScreens.m_96206_(FURNACE_TERMINAL.get(), FurnaceTerminalScreen::new);
            MenuScreens.m_96206_(CRAFTING_TERMINAL.get(), CraftingTerminalScreen::new);
            // The model property reads 1.0 when LinkerMode.isFurnace(stack) holds and 0.0
            // otherwise, letting the item model switch with the mode.
            ItemProperties.register(LINKER.get(), new ResourceLocation(MODID, "furnace_mode"),
                    (stack, level, entity, seed) -> LinkerMode.isFurnace(stack) ? 1.0F : 0.0F);
        });
    }

    private void commands(RegisterCommandsEvent e) { TerminalCommand.register(e.getDispatcher()); }

    // Right-clicking a storage block or furnace with the linker links it; sneaking unlinks it.
    private void rightClick(PlayerInteractEvent.RightClickBlock e) {
        // Client-side players and any item other than the linker are ignored, so the click
        // proceeds normally.
        if (!(e.getEntity() instanceof ServerPlayer player) || e.getItemStack().m_41720_() != LINKER.get()) return;
        var blockEntity = player.m_284548_().m_7702_(e.getPos());
        // The block entity must be a Container and StorageKinds must classify it as storage or
        // furnace. Otherwise the click is still cancelled with a message, so the block is not used
        // as normal.
        if (!(blockEntity instanceof Container) || !(StorageKinds.isStorage(player.m_284548_(), e.getPos(), blockEntity) || StorageKinds.isFurnace(player.m_284548_(), e.getPos(), blockEntity))) {
            player.m_5661_(Component.m_237115_("message.chestterminal.not_linkable"), true);
            e.setCanceled(true);
            e.setCancellationResult(InteractionResult.SUCCESS);
            return;
        }
        var data = ChestNetworkData.get(player.m_284548_());
        var parts = ChestLinks.positions(player.m_284548_(), e.getPos());
        BlockPos canonical = ChestLinks.canonical(player.m_284548_(), e.getPos());
        boolean linked = !player.m_6144_();
        // Every half is removed first, so a double chest linked through either half never keeps a
        // second entry. When sneaking, this removal is the whole effect.
        for (BlockPos part : parts) data.remove(player.m_20148_(), player.m_284548_().m_46472_(), part);
        // Only the canonical half is stored, so later lookups from either half agree.
        if (linked) data.add(player.m_20148_(), player.m_284548_().m_46472_(), canonical);
        // normalize then drops links whose blocks stopped being containers and folds any remaining
        // halves together.
        data.normalize(player.m_20148_(), player.f_8924_);
        // A furnace click switches the linker into furnace mode and any other click switches it
        // back, so the total and message below refer to the clicked kind.
        boolean furnace = StorageKinds.isFurnace(player.m_284548_(), e.getPos(), blockEntity);
        LinkerMode.set(player, furnace);
        int total = StorageKinds.count(data, player.m_20148_(), player.f_8924_, furnace);
        String key = furnace
                ? (linked ? "message.chestterminal.furnace_linked" : "message.chestterminal.furnace_unlinked")
                : (linked ? "message.chestterminal.linked" : "message.chestterminal.unlinked");
        player.m_5661_(Component.m_237110_(key, total), true);
        // Cancelling with SUCCESS stops the block's own right-click behaviour, such as opening the
        // chest.
        e.setCanceled(true);
        e.setCancellationResult(InteractionResult.SUCCESS);
    }

    private void blockBroken(BlockEvent.BreakEvent e) {
        if (!(e.getLevel() instanceof ServerLevel level)) return;
        // The positions come from the broken block's state, so breaking either half of a double
        // chest removes links to both halves for every owner.
        ChestNetworkData.get(level).removeEverywhere(level.m_46472_(), ChestLinks.positions(e.getState(), e.getPos()));
    }
}
