// Stand-in for the game's client: one instance that holds the window's parts, the world and the player.
package net.minecraft.client;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.entity.Entity;

public class Minecraft {
    /** The scaled size of the window that screens are laid out in. */
    public static final int WIDTH = 854, HEIGHT = 480;
    private static Minecraft instance;

    public final File gameDirectory;
    public final Options options = new Options();
    public final Gui gui = new Gui();
    public final Font font = new Font();
    public final KeyboardHandler keyboardHandler = new KeyboardHandler();
    public final GameRenderer gameRenderer = new GameRenderer();
    public ClientLevel level;
    public LocalPlayer player;
    public MultiPlayerGameMode gameMode;
    private final User user;
    private final SoundManager soundManager = new SoundManager();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private IntegratedServer singleplayerServer;
    private ServerData currentServer;
    private ClientPacketListener connection;
    private boolean running = true;

    public Minecraft(File gameDirectory, String userName) {
        this.gameDirectory = gameDirectory;
        this.user = new User(userName);
        instance = this;
    }

    public static Minecraft getInstance() { return instance; }
    public User getUser() { return user; }
    public IntegratedServer getSingleplayerServer() { return singleplayerServer; }
    public ServerData getCurrentServer() { return currentServer; }
    public ClientPacketListener getConnection() { return connection; }
    public SoundManager getSoundManager() { return soundManager; }
    public boolean isRunning() { return running; }

    /** Joins a singleplayer world, or a server when {@code server} is given. */
    public void join(IntegratedServer singleplayer, ServerData server) {
        singleplayerServer = singleplayer;
        currentServer = server;
        level = new ClientLevel();
        connection = new ClientPacketListener();
        player = new LocalPlayer(level, connection);
        level.addEntity(player);
        gameMode = new MultiPlayerGameMode();
    }

    /** Queued work runs on the next tick. */
    public void execute(Runnable task) {
        // Always queues the task, while the game's client runs it at once when called on its own
        // thread outside another task.
        tasks.add(task);
    }

    public void stop() {
        running = false;
    }

    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        if (gui.screen() != null) gui.screen().tick();
    }

    /** Whether an entity is drawn with an outline; nothing glows in the stand-in world by itself. */
    public boolean shouldEntityAppearGlowing(Entity entity) {
        return false;
    }
}
