// Stand-in for Forge's mod loading and the game's chat line: joins the mod to the host once per JVM.
package standin;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import iskallia.vault.client.render.InventoryHudRenderer;

import java.io.IOException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public final class Host {
    private static final String MOD_PACKAGE = "hu/sellalix/vaultdisplay/";
    // Mixin classes are woven into their targets, never loaded themselves.
    private static final String MIXIN_PACKAGE = "hu.sellalix.vaultdisplay.mixin.";
    private static CommandDispatcher<CommandSourceStack> dispatcher;

    private Host() {}

    /** Does Forge's part for the mod, once: construct, register subscribers, set up, commands, HUD. */
    public static synchronized void boot() {
        if (dispatcher != null) {
            return;
        }
        try {
            List<Class<?>> classes = modClasses();
            for (Class<?> c : classes) {
                if (c.isAnnotationPresent(Mod.class)) {
                    c.getDeclaredConstructor().newInstance();
                }
            }
            IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
            for (Class<?> c : classes) {
                Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
                // Only subscribers whose value includes CLIENT are registered, because the side is
                // fixed to the client here, whereas Forge checks against whichever distribution is
                // actually running.
                if (sub != null && Arrays.asList(sub.value()).contains(Dist.CLIENT)) {
                    (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
                }
            }
            modBus.post(new FMLClientSetupEvent());
            CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
            MinecraftForge.EVENT_BUS.post(new RegisterClientCommandsEvent(commands));
            InventoryHudRenderer.initModules();
            dispatcher = commands;
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException("could not start the mod", e);
        }
    }

    public static CommandDispatcher<CommandSourceStack> dispatcher() {
        boot();
        return dispatcher;
    }

    /** Runs a typed chat command (leading '/' optional); returns the replies, or the parse error. */
    public static List<String> command(String line) {
        boot();
        List<String> out = new ArrayList<>();
        try {
            dispatcher.execute(line.startsWith("/") ? line.substring(1) : line,
                    new CommandSourceStack(reply -> out.add(reply.getString())));
        } catch (CommandSyntaxException e) {
            // A parse error is returned as one more reply line holding its message, so callers
            // cannot tell it apart from ordinary replies.
            out.add(e.getMessage());
        }
        return out;
    }

    /** The mod's classes, found in the directory or jar that holds it (as Forge scans a mod file). */
    private static List<Class<?>> modClasses() throws IOException, ClassNotFoundException {
        Path root = Path.of(MixinService.modLocation());
        FileSystem jar = Files.isRegularFile(root) ? FileSystems.newFileSystem(root) : null;
        if (jar != null) {
            root = jar.getPath("/");
        }
        List<String> names;
        // Only classes under the mod's own package are scanned, and mixin classes are dropped,
        // whereas Forge scans every class in the mod file for annotations.
        try (Stream<Path> files = Files.walk(root.resolve(MOD_PACKAGE))) {
            Path base = root;
            names = files.map(p -> base.relativize(p).toString())
                    .filter(n -> n.endsWith(".class"))
                    .map(n -> n.substring(0, n.length() - ".class".length()).replace('/', '.'))
                    .filter(n -> !n.startsWith(MIXIN_PACKAGE))
                    .sorted()
                    .toList();
        } finally {
            if (jar != null) {
                jar.close();
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String name : names) {
            classes.add(Class.forName(name, false, Host.class.getClassLoader()));
        }
        return classes;
    }
}
