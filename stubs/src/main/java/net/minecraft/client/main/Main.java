// Stand-in for the game's client main: starts the loader (Fabric, or NeoForge), makes the client, joins a world
// and reads input lines until end of input or until the game stops. Tests call start, tick and input directly.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class Main {
    private static Minecraft client;
    private static Runnable endTick;
    private static Screen shownScreen;

    private Main() {
    }

    /** Arguments: {@code [neoforge] [--server <address> <name>]}. The game directory is run/. */
    public static void main(String[] args) throws Exception {
        List<String> list = List.of(args);
        int server = list.indexOf("--server");
        start(list.contains("neoforge") ? "neoforge" : "fabric", new File("run"),
                server < 0 ? new String[0] : list.subList(server + 1, Math.min(list.size(), server + 3)).toArray(String[]::new));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; client.isRunning() && (line = in.readLine()) != null; ) input(line);
    }

    /**
     * Starts the loader ("fabric" or "neoforge") with the mod on the class path, makes the client and joins a
     * singleplayer world, or the server {@code address [name]} when given. The client commands are registered
     * once the world is joined.
     */
    public static Minecraft start(String loader, File gameDirectory, String... server) throws Exception {
        client = new Minecraft(gameDirectory, "Player");
        Supplier<Predicate<String>> commands = loader.equals("neoforge") ? startNeoForge() : startFabric();
        client.join(server.length == 0 ? new IntegratedServer("New World") : null,
                server.length == 0 ? null : new ServerData(server.length > 1 ? server[1] : "Minecraft Server", server[0]));
        client.getConnection().clientCommands = commands.get();
        shownScreen = null;
        return client;
    }

    private static Supplier<Predicate<String>> startFabric() throws Exception {
        JsonObject meta = json("fabric.mod.json");
        Language.getInstance().load(meta.get("id").getAsString());
        // Each client entry is taken as a class name and built with its no-argument constructor,
        // while Fabric Loader also accepts field and method references and language adapters.
        for (JsonElement entry : meta.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(entry.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
        }
        endTick = () -> ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        return () -> {
            // A null registry context is passed here, while Fabric hands the callback a command
            // build context.
            ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, null);
            return command -> run(dispatcher, new FabricClientCommandSource() {}, command);
        };
    }

    private static Supplier<Predicate<String>> startNeoForge() throws Exception {
        URL toml = ClassLoader.getSystemResource("META-INF/neoforge.mods.toml");
        Matcher id = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(read(toml));
        if (!id.find()) throw new IllegalStateException("no modId in " + toml);
        Language.getInstance().load(id.group(1));
        IEventBus modBus = BusBuilder.builder().build();
        // Only a constructor that takes the mod bus alone is looked up, while NeoForge can also
        // inject the mod container and the dist.
        modClass(toml, id.group(1)).getConstructor(IEventBus.class).newInstance(modBus);
        modBus.post(new RegisterKeyMappingsEvent(client.options));
        endTick = () -> NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        return () -> {
            NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(dispatcher));
            return command -> run(dispatcher, new CommandSourceStack(), command);
        };
    }

    /** The class annotated {@code @Mod(modId)} in the jar or folder that holds the metadata; read, not loaded, until found. */
    private static Class<?> modClass(URL toml, String modId) throws Exception {
        Path root = toml.getProtocol().equals("jar")
                ? FileSystems.newFileSystem(Path.of(toml.getPath().substring(5, toml.getPath().indexOf('!'))), Map.of()).getPath("/")
                : Path.of(toml.toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                for (AnnotationNode a : node.visibleAnnotations == null ? List.<AnnotationNode>of() : node.visibleAnnotations) {
                    if (a.desc.equals("Lnet/neoforged/fml/common/Mod;") && a.values.indexOf(modId) == a.values.indexOf("value") + 1) {
                        return Class.forName(node.name.replace('/', '.'));
                    }
                }
            }
        }
        throw new IllegalStateException("no @Mod(\"" + modId + "\") class");
    }

    /** Runs a command that the dispatcher knows; errors go to the chat. False when it is not one of its commands. */
    private static <S> boolean run(CommandDispatcher<S> dispatcher, S source, String command) {
        if (dispatcher.getRoot().getChild(command.split(" ")[0]) == null) return false;
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            client.gui.hud.getChat().addMessage(Component.literal(e.getMessage()).withColor(0xFF5555));
        }
        return true;
    }

    /** One game tick: the client, the loader's end-of-tick event, then the open screen is drawn. */
    public static void tick() {
        client.tick();
        endTick.run();
        client.gameRenderer.render(client.gui.screen());
    }

    /** One input line, as typed at the console. */
    public static void input(String line) {
        String[] words = line.trim().split(" +", 2);
        String rest = words.length > 1 ? words[1] : "";
        Screen screen = client.gui.screen();
        if (line.trim().startsWith("/")) {
            client.player.connection.sendCommand(line.trim().substring(1));
        } else if (words[0].equals("key") && rest.length() == 1) {
            client.options.press(Character.toUpperCase(rest.charAt(0)));
        } else if (words[0].equals("click") && screen != null) {
            screen.buttons().stream().filter(b -> b.getMessage().getString().equals(rest)).findFirst()
                    .ifPresentOrElse(Button::onPress, () -> System.out.println("no button: " + rest));
        } else if (words[0].equals("esc") && screen != null) {
            screen.onClose();
        } else if (words[0].equals("clipboard")) {
            client.keyboardHandler.setClipboard(rest);
        } else if (words[0].equals("tick")) {
            for (int n = rest.isEmpty() ? 1 : Integer.parseInt(rest); n > 0 && client.isRunning(); n--) tick();
        } else if (!words[0].isEmpty()) {
            System.out.println("input lines: /<command>, key <name>, click <label>, esc, clipboard <text>, tick [n]");
        }
        if (client.gui.screen() != shownScreen) {
            shownScreen = client.gui.screen();
            System.out.println("[screen] " + (shownScreen == null ? "none" : shownScreen.getTitle().getString()));
        }
    }

    private static JsonObject json(String resource) throws IOException {
        return new Gson().fromJson(read(ClassLoader.getSystemResource(resource)), JsonObject.class);
    }

    private static String read(URL url) throws IOException {
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
