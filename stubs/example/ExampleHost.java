// Example host: stands in for Minecraft and Forge, loads the mod as Forge does and turns typed player actions into the game's events.
package example;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.AbstractFurnaceBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import org.lwjgl.glfw.GLFW;
import zenvivan.chestterminal.ChestTerminalMod;

public final class ExampleHost {
    static final ResourceKey<Level> OVERWORLD = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    static final ResourceKey<Level> NETHER = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));
    static final List<String> LOADING = new ArrayList<>();
    static final IEventBus MOD_BUS;

    final PrintStream out;
    final MinecraftServer server = new MinecraftServer();
    final ServerLevel overworld = new ServerLevel(server, OVERWORLD), nether = new ServerLevel(server, NETHER);
    final ServerPlayer player;
    final Minecraft client = Minecraft.m_91087_();
    final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private double mouseX, mouseY;

    static {
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        ExampleWorld.registerBlocksAndItems();
        IEventBus modBus = MOD_BUS = BusBuilder.builder().build();
        new FMLJavaModLoadingContext(modBus);
        String modId = ChestTerminalMod.class.getAnnotation(Mod.class).value();
        try {
            ChestTerminalMod.class.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("mod " + modId + " failed to load", e);
        }
        modBus.post(new RegisterEvent(BuiltInRegistries.f_257033_));
        modBus.post(new RegisterEvent(ForgeRegistries.MENU_TYPES));
        FMLClientSetupEvent setup = modBus.post(new FMLClientSetupEvent());
        setup.runWork();
        LOADING.add("loaded mod " + modId + " (" + ChestTerminalMod.class.getName() + ")");
        BuiltInRegistries.f_257033_.entries().keySet().stream().filter(id -> id.m_135827_().equals(modId)).forEach(id -> LOADING.add("item " + id));
        ForgeRegistries.MENU_TYPES.entries().keySet().forEach(id -> LOADING.add("menu type " + id));
        ChestTerminalMod.CHANNEL.messages().forEach((id, message) -> LOADING.add("message " + id + " " + message.type().getSimpleName()));
    }

    public ExampleHost(PrintStream out) {
        this.out = out;
        server.levels.put(OVERWORLD, overworld);
        server.levels.put(NETHER, nether);
        ExampleWorld.addRecipes(server.recipes);
        UUID uuid = UUID.fromString("00000000-0000-0000-0000-000000000001");
        player = new ServerPlayer(server, overworld, uuid);
        player.m_150109_().f_35974_.set(0, new ItemStack(ChestTerminalMod.LINKER.get()));
        client.f_91073_ = new Level(OVERWORLD, true, null);
        client.player = new Player(client.f_91073_, uuid);
        client.serverPlayer = player;
        client.setScreen(null);
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
        LOADING.forEach(out::println);
        out.println("commands: " + String.join(", ", commands.commands().keySet()));
    }

    public static void main(String[] args) throws IOException {
        ExampleHost host = new ExampleHost(System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) host.act(line);
    }

    public void act(String line) {
        line = line.strip();
        if (line.isEmpty() || line.startsWith("#")) return;
        out.println("> " + line);
        Screen before = client.screen;
        try {
            perform(line.split("\\s+"), line);
        } catch (RuntimeException e) {
            out.println("error: " + e);
        }
        // Checked once after each action, whereas Minecraft checks stillValid and calls
        // broadcastChanges on the open menu every server tick.
        if (player.f_36096_ != player.inventoryMenu && !player.f_36096_.m_6875_(player)) { player.closeContainer(); client.setScreen(null); }
        else if (player.f_36096_ != player.inventoryMenu) player.f_36096_.m_38946_();
        // The screen ticks once per action here, whereas Minecraft calls containerTick every
        // client tick.
        if (client.screen instanceof AbstractContainerScreen<?> screen) screen.m_181908_();
        player.messages.forEach(out::println);
        player.messages.clear();
        if (client.screen != before) out.println(client.screen == null ? "screen closed" : "screen opened: " + client.screen.title().getString());
    }

    private void perform(String[] w, String line) {
        ServerLevel level = player.m_284548_();
        switch (w[0]) {
            case "place" -> place(level, w[1], pos(w, 2));
            case "put" -> container(level, pos(w, 1)).m_6836_(Integer.parseInt(w[4]), stack(w[6], Integer.parseInt(w[5])));
            case "contents" -> contents(container(level, pos(w, 1)));
            case "give" -> player.m_150109_().m_150079_(stack(w[2], Integer.parseInt(w[1])));
            case "hold" -> hold(ExampleWorld.item(w[1]));
            case "inventory" -> contents(player.m_150109_());
            case "sneak" -> player.setShiftKeyDown(w[1].equals("on"));
            case "travel" -> player.setLevel(level == overworld ? nether : overworld);
            case "use" -> { if (w.length > 1) useOn(level, pos(w, 1)); else useInAir(level); }
            case "break" -> breakBlock(level, pos(w, 1));
            case "burn" -> burn(level, pos(w, 1), w);
            case "run" -> command(line.substring(4), new CommandSourceStack(player, 0));
            case "console" -> command(line.substring(8), new CommandSourceStack(null, 4));
            case "restart" -> restart();
            case "tooltip" -> tooltip();
            case "model" -> out.println("furnace_mode = " + ItemProperties.get(ChestTerminalMod.LINKER.get(), new ResourceLocation(ChestTerminalMod.MODID, "furnace_mode"))
                    .call(player.m_21120_(InteractionHand.MAIN_HAND), client.f_91073_, client.player, 0));
            case "tabs" -> CreativeModeTabs.ALL.forEach(tab -> out.println("tab " + tab.m_135782_().m_135815_() + ": "
                    + MOD_BUS.post(new BuildCreativeModeTabContentsEvent(tab)).entries().stream().map(i -> BuiltInRegistries.f_257033_.m_7981_(i).toString()).toList()));
            default -> screenAction(w, line);
        }
    }

    private void screenAction(String[] w, String line) {
        if (!(client.screen instanceof AbstractContainerScreen<?> screen)) throw new IllegalStateException("no screen is open for " + w[0]);
        if (w.length > 2 && !w[0].equals("type")) {
            mouseX = Double.parseDouble(w[1]);
            mouseY = Double.parseDouble(w[2]);
            screen.mouseMoved(mouseX, mouseY);
        }
        switch (w[0]) {
            case "screen" -> show(screen);
            case "move" -> {}
            case "click", "shiftclick", "rightclick" -> {
                // Shift is a static flag set only for this click, unlike Minecraft, whose
                // hasShiftDown reads the keyboard.
                Screen.shiftDown = w[0].equals("shiftclick");
                screen.m_6375_(mouseX, mouseY, w[0].equals("rightclick") ? 1 : 0);
                Screen.shiftDown = false;
            }
            case "wheel" -> screen.m_6050_(mouseX, mouseY, Double.parseDouble(w[3]));
            // Drag passes zero deltas, unlike Minecraft, which passes how far the mouse moved
            // since the last event.
            case "drag" -> screen.m_7979_(mouseX, mouseY, 0, 0, 0);
            case "release" -> screen.m_6348_(mouseX, mouseY, 0);
            case "type" -> line.substring(5).chars().forEach(c -> screen.m_5534_((char) c, 0));
            // Keys get scan code 0 and no modifiers, unlike real GLFW input, which passes the
            // actual ones.
            case "keydown" -> screen.m_7933_(key(w[1]), 0, 0);
            case "keyup" -> screen.m_7920_(key(w[1]), 0, 0);
            case "button" -> {
                AbstractWidget button = screen.children().stream().filter(b -> b.m_6035_().getString().equals(line.substring(7))).findFirst().orElseThrow();
                screen.m_6375_(button.m_252754_() + button.f_93618_ / 2.0, button.m_252907_() + button.f_93619_ / 2.0, 0);
            }
            case "render" -> render(screen, w[1]);
            default -> throw new IllegalArgumentException("unknown action " + w[0]);
        }
    }

    private static int key(String name) {
        return switch (name) {
            case "escape" -> GLFW.GLFW_KEY_ESCAPE;
            case "backspace" -> GLFW.GLFW_KEY_BACKSPACE;
            default -> GLFW.GLFW_KEY_A + Character.toLowerCase(name.charAt(0)) - 'a';
        };
    }

    private static BlockPos pos(String[] w, int from) {
        return new BlockPos(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
    }

    private static ItemStack stack(String item, int count) { return new ItemStack(ExampleWorld.item(item), count); }

    private static Container container(Level level, BlockPos pos) {
        if (level.m_7702_(pos) instanceof Container container) return container;
        throw new IllegalArgumentException("no container at " + pos);
    }

    private void contents(Container container) {
        for (int i = 0; i < container.m_6643_(); i++) if (!container.m_8020_(i).m_41619_()) out.println("slot " + i + ": " + container.m_8020_(i));
    }

    private void place(Level level, String name, BlockPos pos) {
        if (name.equals("double_chest")) {
            BlockState left = ExampleWorld.block("chest").defaultState().with(ChestBlock.f_51479_, ChestType.LEFT).with(ChestBlock.FACING, Direction.NORTH);
            level.setBlock(pos, left, new ChestBlockEntity());
            BlockPos other = pos.m_121945_(ChestBlock.m_51584_(left));
            level.setBlock(other, left.with(ChestBlock.f_51479_, ChestType.RIGHT), new ChestBlockEntity());
            return;
        }
        Block block = ExampleWorld.block(name);
        level.setBlock(pos, block.defaultState(), ExampleWorld.BLOCK_ENTITIES.containsKey(name) ? ExampleWorld.BLOCK_ENTITIES.get(name).get() : null);
    }

    private void hold(Item item) {
        Inventory inventory = player.m_150109_();
        for (int i = 0; i < 9; i++)
            if (inventory.f_35974_.get(i).m_150930_(item)) {
                inventory.selected = i;
                return;
            }
        throw new IllegalArgumentException("no " + BuiltInRegistries.f_257033_.m_7981_(item) + " in the hotbar");
    }

    private void useOn(Level level, BlockPos pos) {
        var event = MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos));
        // An uncancelled use only prints a line, whereas Minecraft would go on to the block's own
        // use, such as opening a chest.
        if (!event.isCanceled()) out.println(BuiltInRegistries.f_256975_.m_7981_(level.m_8055_(pos).m_60734_()) + " used as usual");
    }

    private void useInAir(Level level) {
        ItemStack held = player.m_21120_(InteractionHand.MAIN_HAND);
        // Calls the item's use directly, without the RightClickItem event that Forge posts first,
        // so handlers of that event never run here.
        if (!held.m_41619_()) held.m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
    }

    private void breakBlock(Level level, BlockPos pos) {
        var event = MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, level.m_8055_(pos)));
        if (event.isCanceled()) return;
        level.removeBlock(pos);
        out.println("broke the block at " + pos);
    }

    private void burn(Level level, BlockPos pos, String[] w) {
        if (!(level.m_7702_(pos) instanceof AbstractFurnaceBlockEntity furnace)) throw new IllegalArgumentException("no furnace at " + pos);
        int lit = Integer.parseInt(w[4]);
        furnace.setProgress(lit, Integer.parseInt(w[5]), Integer.parseInt(w[6]), Integer.parseInt(w[7]));
        level.setBlock(pos, level.m_8055_(pos).with(BlockStateProperties.f_61443_, lit > 0), furnace);
    }

    private void command(String input, CommandSourceStack source) {
        try {
            commands.execute(input.startsWith("/") ? input.substring(1) : input, source);
        } catch (CommandSyntaxException e) {
            out.println("error: " + e.getMessage());
        }
    }

    // As a server restart does: the player leaves, saved data is written and read back when next asked for.
    private void restart() {
        if (client.screen != null) client.screen.m_7379_();
        server.levels.values().forEach(level -> level.m_8895_().saveAndUnload());
        out.println("server restarted");
    }

    private void tooltip() {
        ItemStack held = player.m_21120_(InteractionHand.MAIN_HAND);
        List<Component> lines = new ArrayList<>(List.of(held.m_41786_()));
        held.m_41720_().m_7373_(held, client.f_91073_, lines, TooltipFlag.NORMAL);
        lines.forEach(line -> out.println("tooltip: " + line.getString() + (line instanceof MutableComponent c && c.style() != null ? " (" + c.style() + ")" : "")));
    }

    private void show(AbstractContainerScreen<?> screen) {
        AbstractContainerMenu menu = screen.menu();
        out.println("screen: " + screen.title().getString());
        StringBuilder widgets = new StringBuilder("widgets:");
        for (AbstractWidget widget : screen.children()) {
            if (widget instanceof EditBox box) widgets.append(" [search \"").append(box.getValue()).append(box.m_93696_() ? "\" focused]" : "\"]");
            else widgets.append(" [").append(widget.m_6035_().getString()).append(widget.f_93623_ ? "]" : " inactive]");
        }
        out.println(widgets);
        GuiGraphics graphics = new GuiGraphics(new BufferedImage(Minecraft.WIDTH, Minecraft.HEIGHT, BufferedImage.TYPE_INT_ARGB), 1);
        screen.m_88315_(graphics, (int) mouseX, (int) mouseY, 0);
        out.println("text: " + String.join(" | ", graphics.texts));
        StringBuilder data = new StringBuilder("data:");
        for (int i = 0; i < menu.dataCount(); i++) data.append(' ').append(menu.data(i));
        out.println(data);
        for (Slot slot : menu.f_38839_)
            if (slot.m_6659_() && slot.m_6657_())
                out.println("slot " + menu.f_38839_.indexOf(slot) + " at " + (screen.leftPos() + slot.x + 8) + "," + (screen.topPos() + slot.y + 8) + ": " + slot.m_7993_());
        if (!player.f_36096_.getCarried().m_41619_()) out.println("cursor: " + player.f_36096_.getCarried());
    }

    private void render(AbstractContainerScreen<?> screen, String file) {
        BufferedImage image = new BufferedImage(Minecraft.WIDTH * 2, Minecraft.HEIGHT * 2, BufferedImage.TYPE_INT_ARGB);
        screen.m_88315_(new GuiGraphics(image, 2), (int) mouseX, (int) mouseY, 0);
        try {
            ImageIO.write(image, "png", new File(file));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        out.println("rendered " + file);
    }
}
