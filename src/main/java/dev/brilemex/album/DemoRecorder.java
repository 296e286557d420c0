package dev.brilemex.album;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.network.protocol.game.ServerboundClientCommandPacket;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.EntityHitResult;

/**
 * Dev-only automation: stages mobs, screenshots the album and quits.  Enabled
 * with {@code -Dvitral_album.demo=true}; the screenshots land in the game
 * directory as {@code demo-*.png}.  Never fires in normal play. Runs
 * {@link #installDetect()} instead on the "detect" scene.
 */
public final class DemoRecorder {

    private DemoRecorder() {}

    public static boolean enabled() {
        return Boolean.getBoolean("brilemex_album.demo");
    }

    /** One tick of scripted work; returns true when it is done. */
    private interface Step { boolean tick(Minecraft client); }

    /**
     * The script, run head first. tick() moves past a step only once it returns true, so at most
     * one step runs per client tick.
     */
    private static final Deque<Step> steps = new ArrayDeque<>();
    /**
     * Ticks spent in the current wait step. It is reset to 0 whenever any step finishes, so each
     * wait(n) counts from the step before it.
     */
    private static int waited;

    /** Mobs for the rarity frames: type, NBT, x-offset. */
    private static final String[][] SCENE =
            {{"sheep", "{Color:6b,NoAI:1b}", "-7"},
                    {"axolotl", "{Variant:4,NoAI:1b}", "-5"},
                    {"panda", "{MainGene:\"brown\",HiddenGene:\"brown\",NoAI:1b}", "-3"},
                    {"mooshroom", "{Type:\"brown\",NoAI:1b}", "-1"},
                    {"creeper", "{powered:1b,NoAI:1b}", "1"},
                    {"skeleton_horse", "{NoAI:1b}", "3"},
                    {"chicken", "{NoAI:1b,Passengers:[{id:\"minecraft:zombie\",IsBaby:1b,NoAI:1b}]}", "5"},
                    {"spider", "{NoAI:1b,Passengers:[{id:\"minecraft:skeleton\",NoAI:1b}]}", "7"}};

    public static void install() {
        // "detect" replaces the whole script with the detection checks
        if ("detect".equals(System.getProperty("brilemex_album.demo.scene"))) {
            // installDetect registers the tick listener itself, so returning here keeps it from
            // being registered twice.
            installDetect();
            return;
        }
        // Wait until the player exists and no loading overlay is shown.
        steps.add(client -> client.player != null && client.gui.overlay() == null);
        // Extra settling time, 160 ticks or 8 seconds at 20 ticks per second, before anything is
        // staged.
        steps.add(wait(160));
        steps.add(once(client -> Album.clearForDemo()));
        steps.add(once(client -> DetectionConfig.reset()));
        // Deterministic staging: no wandering mobs, fixed weather and time.
        steps.add(command("gamerule advance_time false"));
        steps.add(command("gamerule doDaylightCycle false"));
        steps.add(command("gamerule doMobSpawning false"));
        steps.add(command("weather clear"));
        steps.add(command("time set 18000"));
        steps.add(command("difficulty easy"));
        steps.add(command("kill @e[type=!player]"));
        // A clean stage: a grass floor with air above it in front of the camera
        // (yaw 0 faces +z).
        steps.add(command("fill ~-10 ~-1 ~4 ~10 ~-1 ~14 minecraft:grass_block"));
        steps.add(command("fill ~-10 ~ ~4 ~10 ~5 ~14 minecraft:air"));
        // Keeps the position and only sets yaw 0 and pitch 20, so the ~ offsets below land in
        // front of the camera.
        steps.add(command("tp @s ~ ~ ~ 0 20"));
        steps.add(wait(40));
        // Summon each scene mob in turn and take two frames of it.
        int frame = 0;
        for (String[] mob : SCENE) {
            // The x offset comes from SCENE; the sheep, for example, lands at ~-7 ~ ~9.
            steps.add(command("summon " + mob[0] + " ~" + mob[2] + " ~ ~9 " + mob[1]));
            steps.add(wait(24));
            // Clear the chat so it stays out of the frame.
            steps.add(once(client -> client.gui.hud.getChat().clearMessages(false)));
            steps.add(wait(2));
            // frame is bumped while the script is built, so mob k gets frames 2k and 2k+1; the
            // third mob writes gif-04 and gif-05.
            steps.add(shot(String.format("gif-%02d", frame++)));
            steps.add(wait(12));
            steps.add(shot(String.format("gif-%02d", frame++)));
        }
        steps.add(wait(40));
        steps.add(shot("01-fila"));
        // A row of common mobs.
        String[] common = {"cow", "pig", "chicken", "rabbit", "fox", "frog", "bee", "wolf", "cat", "horse"};
        // i * 2 - 9 spaces the ten mobs two blocks apart, from x -9 (cow) to x 9 (horse).
        for (int i = 0; i < common.length; i++)
            steps.add(command("summon " + common[i] + " ~" + (i * 2 - 9) + " ~ ~5 {NoAI:1b}"));
        // Named mobs in front of the player (yaw 0 faces +z).
        steps.add(command("summon zombie ~-3 ~ ~3 {NoAI:1b,PersistenceRequired:1b,CustomName:{text:\"Goblin King\",color:\"gold\",bold:true}}"));
        steps.add(command("summon wolf ~3 ~ ~3 {NoAI:1b,CustomName:\"Bob\"}"));
        // Long and colored names.
        steps.add(command("summon skeleton ~-5 ~ ~3 {NoAI:1b,PersistenceRequired:1b,CustomName:{text:\"Lord of the Deep Goblin Caverns\",color:\"light_purple\"}}"));
        steps.add(command("summon zombie ~0 ~ ~3 {NoAI:1b,PersistenceRequired:1b,CustomName:{text:\"Zombie 20/20 \u2764\",color:\"red\"}}"));
        // Die from several causes, respawning after each.
        steps.add(command("gamemode survival"));
        // A NoAI zombie named as the attacker below.
        steps.add(command("summon zombie ~2 ~ ~2 {NoAI:1b,PersistenceRequired:1b,Tags:[\"killer\"]}"));
        for (String how : new String[]{
                "minecraft:fall", "minecraft:lava",
                "minecraft:mob_attack by @e[type=zombie,tag=killer,limit=1]"}) {
            // 1000 damage is far above a default player's 20 health, so each cause kills in one
            // hit. The 30-tick wait lets the death screen appear before the respawn request.
            steps.add(command("damage @s 1000 " + how));
            steps.add(wait(30));
            // Respawn is requested directly because nothing clicks the death screen. The screen is
            // then closed by hand two steps later.
            steps.add(once(client -> client.player.connection.send(
                    new ServerboundClientCommandPacket(ServerboundClientCommandPacket.Action.PERFORM_RESPAWN))));
            steps.add(wait(40));
            steps.add(once(client -> client.gui.setScreen(null)));
        }
        steps.add(command("gamemode creative"));
        // After the deaths, yaw and pitch are set again so the variant mobs below sit in view.
        steps.add(command("tp @s ~ ~ ~ 0 20"));
        // Mobs in special variants.
        steps.add(command("summon wolf ~-7 ~ ~4 {NoAI:1b,variant:\"minecraft:snowy\"}"));
        steps.add(command("summon cat ~-8 ~ ~5 {NoAI:1b,variant:\"minecraft:all_black\"}"));
        steps.add(command("summon frog ~7 ~ ~4 {NoAI:1b,variant:\"minecraft:cold\"}"));
        steps.add(command("summon parrot ~8 ~ ~5 {NoAI:1b,Variant:2}"));
        steps.add(command("summon sheep ~6 ~ ~6 {NoAI:1b,Color:11b}"));
        steps.add(wait(40));
        // Each album section is closed with setScreen(null) before the next one opens, so screens
        // never stack.
        steps.add(once(AlbumScreen::open));
        steps.add(wait(8));
        steps.add(shot("02-album-novas"));
        steps.add(wait(70));
        steps.add(shot("03-album-todos"));
        // Screenshot each album section.
        steps.add(once(client -> client.gui.setScreen(null)));
        steps.add(wait(10));
        steps.add(once(AlbumScreen::openRare));
        steps.add(wait(70));
        steps.add(shot("04-album-raros"));
        steps.add(once(client -> client.gui.setScreen(null)));
        steps.add(wait(10));
        steps.add(once(AlbumScreen::openSpecials));
        steps.add(wait(30));
        steps.add(shot("05-album-especiais"));
        steps.add(once(client -> client.gui.setScreen(null)));
        steps.add(wait(10));
        steps.add(once(AlbumScreen::openVariants));
        steps.add(wait(30));
        steps.add(shot("06-album-visuais"));
        steps.add(once(client -> client.gui.setScreen(null)));
        steps.add(wait(10));
        steps.add(once(AlbumScreen::openShame));
        steps.add(wait(30));
        steps.add(shot("07-album-vergonha"));
        steps.add(once(client -> client.gui.setScreen(null)));
        steps.add(wait(20));
        // Quits the game once the last screenshot has had 20 ticks.
        steps.add(once(Minecraft::stop));
        // Registered once, after the whole script is queued.
        ClientTickEvents.END_CLIENT_TICK.register(DemoRecorder::tick);
    }

    private static int passed;
    private static int failed;

    /** A verification: its result is counted and logged as "DETECT-DEMO ok/FALHA ...". */
    private static Step check(String what, BooleanSupplier ok) {
        return once(client -> {
            boolean good = ok.getAsBoolean();
            if (good) passed++; else failed++;
            // "ok   " is padded to the width of "FALHA" so the log lines align.
            Collector.LOG.info("DETECT-DEMO {} {}", good ? "ok   " : "FALHA", what);
        });
    }

    /** The first rendered mob of the given type, or null. */
    private static Mob first(Minecraft client, String type) {
        // Searches the client-side world, so a mob summoned on the server is found only after it
        // has reached the client.
        for (Entity e : client.level.entitiesForRendering()) {
            if (e instanceof Mob m
                    && Catalog.idOf(e).equals("minecraft:" + type)) return m;
        }
        // Callers skip their action on null, which then shows up as a failed check later.
        return null;
    }

    /**
     * Scripted checks of the detection rules: range, line of sight, rare range,
     * observe mode with the spyglass and interaction, and /mobalbum config.
     */
    private static void installDetect() {
        steps.add(client -> client.player != null && client.gui.overlay() == null);
        steps.add(wait(160));
        steps.add(once(client -> Album.clearForDemo()));
        steps.add(once(client -> DetectionConfig.reset()));
        steps.add(command("gamerule advance_time false"));
        // No wandering mobs; only the summons below.
        steps.add(command("gamerule doMobSpawning false"));
        steps.add(command("weather clear"));
        steps.add(command("time set 6000"));
        steps.add(command("gamemode creative"));
        steps.add(command("kill @e[type=!player]"));
        // Flat grass floor with air above it. Yaw 0 faces +z.
        steps.add(command("fill ~-12 ~-1 ~-4 ~12 ~-1 ~34 minecraft:grass_block"));
        steps.add(command("fill ~-12 ~ ~-4 ~12 ~6 ~34 minecraft:air"));
        // Yaw 0 and pitch 10 fix where the ~ offsets below sit relative to the view.
        steps.add(command("tp @s ~ ~ ~ 0 10"));
        steps.add(wait(100));
        // Cleared again after the 100-tick wait, so anything noticed during staging is dropped and
        // the next check starts from an empty album.
        steps.add(once(client -> Album.clearForDemo()));
        steps.add(wait(20));
        // Log what the album holds before the scenes.
        steps.add(once(client -> Collector.LOG.info("DETECT-DEMO album antes das cenas: {}",
                Album.book().all.keySet())));
        steps.add(check("album vazio antes das cenas (o preenchimento pelas estatisticas ja passou)",
                () -> Album.book().all.isEmpty()));
        // A hollow stone box on the left and a hollow glass box on the right.
        steps.add(command("fill ~-9 ~ ~1 ~-5 ~3 ~5 minecraft:stone hollow"));
        steps.add(command("fill ~5 ~ ~1 ~9 ~3 ~5 minecraft:glass hollow"));
        // A brown mooshroom inside the stone box.
        steps.add(command("summon mooshroom ~-7 ~1 ~3 {NoAI:1b,Type:\"brown\"}"));
        // A goat inside the glass box.
        steps.add(command("summon goat ~7 ~1 ~3 {NoAI:1b}"));
        // The cow stands 10 blocks straight ahead, inside the default 16-block range and in plain
        // view.
        steps.add(command("summon cow ~0 ~ ~10 {NoAI:1b}"));
        // A pig beyond the detection range (24 > 16).
        steps.add(command("summon pig ~2 ~ ~24 {NoAI:1b}"));
        // A pink sheep outside the normal range but inside the rare one.
        steps.add(command("summon sheep ~-2 ~ ~28 {NoAI:1b,Color:6b}"));
        // Detection gets 40 ticks to see the new mobs before anything is checked.
        steps.add(wait(40));
        steps.add(once(client -> client.gui.hud.getChat().clearMessages(false)));
        steps.add(wait(2));
        steps.add(shot("det-01-perto"));
        // Distances from the player are cow 10, goat about 7.6, pig about 24.1 and sheep about
        // 28.1 blocks, all measured against the defaults restored above (16, rare 32).
        steps.add(check("vaca a 10 blocos, a vista: conta", () -> Album.has("minecraft:cow")));
        steps.add(check("porco a 24 blocos (alcance 16): nao conta", () -> !Album.has("minecraft:pig")));
        steps.add(check("mooshroom dentro de pedra a 7 blocos: nao conta", () -> !Album.has("minecraft:mooshroom")));
        steps.add(check("mooshroom marrom dentro de pedra: sem dourada", () -> !Album.has(Rarity.BROWN_MOOSHROOM)));
        steps.add(check("cabra atras de vidro a 7 blocos: conta", () -> Album.has("minecraft:goat")));
        steps.add(check("ovelha rosa a 28 blocos: dourada (aviso do raro ate 32)",
                () -> Album.has(Rarity.PINK_SHEEP)));
        steps.add(check("ovelha rosa a 28 blocos: a figurinha comum da ovelha nao (alcance 16)",
                () -> !Album.has("minecraft:sheep")));

        // With line of sight off, the mooshroom inside the stone box counts.
        steps.add(command("mobalbum config lineOfSight false"));
        // The config command takes effect on a later tick; 30 ticks give it time and let detection
        // run again with the new setting.
        steps.add(wait(30));
        steps.add(check("comando /mobalbum config lineOfSight false mudou a config",
                () -> !DetectionConfig.requireLineOfSight()));
        steps.add(check("sem linha de visao: mooshroom dentro de pedra conta",
                () -> Album.has("minecraft:mooshroom")));
        // Restored so the observe scene below runs with line of sight required.
        steps.add(command("mobalbum config lineOfSight true"));

        // Observe mode: mobs count only through the spyglass or interaction.
        steps.add(command("mobalbum config mode observe"));
        // Distances from the player are fox about 6.7, panda about 20.9 and chicken about 2.8
        // blocks.
        steps.add(command("summon fox ~3 ~ ~6 {NoAI:1b}"));
        // A brown panda: observe gives the rare warning but not the golden figure.
        steps.add(command("summon panda ~-6 ~ ~20 {NoAI:1b,MainGene:\"brown\",HiddenGene:\"brown\"}"));
        steps.add(command("summon chicken ~-2 ~ ~2 {NoAI:1b}"));
        steps.add(wait(40));
        // The mode set by `mobalbum config mode observe` must also have reached
        // the config file.
        steps.add(check("modo observe gravado no arquivo", () -> {
            try {
                // Expects the config folder at config/ under the game directory. A read error
                // counts as a failure.
                return Files.readString(Minecraft.getInstance().gameDirectory.toPath()
                                .resolve("config/brilemex_album-client.json"))
                        .contains("\"observe\"");
            } catch (IOException e) {
                return false;
            }
        }));
        // Observe never captures on its own.
        steps.add(check("observe: raposa a 7 blocos, a vista, nao conta sozinha",
                () -> !Album.has("minecraft:fox")));
        steps.add(check("observe: galinha a 3 blocos nao conta sozinha",
                () -> !Album.has("minecraft:chicken")));
        steps.add(check("observe: panda marrom a 21 blocos da o aviso mas nao a dourada",
                () -> !Album.has(Rarity.BROWN_PANDA)));
        steps.add(shot("det-02-aviso"));

        // Aim the spyglass at the panda and hold it up.
        steps.add(command("item replace entity @s weapon.mainhand with minecraft:spyglass"));
        steps.add(once(client -> {
            Mob panda = first(client, "panda");
            // Turns the eyes to the panda's bounding-box center so the spyglass points at it.
            if (panda != null) client.player.lookAt(EntityAnchorArgument.Anchor.EYES,
                    panda.getBoundingBox().getCenter());
        }));
        steps.add(wait(10));
        // Holds the use key down as if pressed, which raises the spyglass; it is released after
        // the checks below.
        steps.add(once(client -> client.options.keyUse.setDown(true)));
        steps.add(wait(40));
        steps.add(shot("det-03-luneta"));
        // Uses Minecraft.getInstance() because a BooleanSupplier receives no client.
        steps.add(check("luneta estava em uso", () -> Minecraft.getInstance().player.isScoping()));
        steps.add(check("luneta mirando o panda", () -> {
            Entity e = Collector.throughSpyglass(Minecraft.getInstance().player);
            return e != null && Catalog.idOf(e).equals("minecraft:panda");
        }));
        steps.add(once(client -> client.options.keyUse.setDown(false)));
        steps.add(wait(10));
        steps.add(check("observe: panda pela luneta conta", () -> Album.has("minecraft:panda")));
        steps.add(check("observe: panda marrom pela luneta ganha a dourada",
                () -> Album.has(Rarity.BROWN_PANDA)));
        steps.add(check("observe: a raposa ao lado continua fora",
                () -> !Album.has("minecraft:fox")));
        // Right-click the fox and hit the chicken.
        steps.add(once(client -> {
            Mob fox = first(client, "fox");
            if (fox != null) client.gameMode.interact(client.player, fox, new EntityHitResult(fox),
                    InteractionHand.MAIN_HAND);
        }));
        steps.add(once(client -> {
            Mob chicken = first(client, "chicken");
            if (chicken != null) client.gameMode.attack(client.player, chicken);
        }));
        steps.add(wait(10));
        steps.add(check("observe: clique direito na raposa conta", () -> Album.has("minecraft:fox")));
        steps.add(check("observe: bater na galinha conta", () -> Album.has("minecraft:chicken")));

        // /mobalbum config: a valid range is applied, an out-of-range one leaves
        // the setting where it was.
        steps.add(command("mobalbum config range 12"));
        steps.add(wait(5));
        steps.add(check("comando range 12", () -> DetectionConfig.range() == 12));
        // 99 is above MAX_RANGE (64). setRange would clamp it to 64, so staying at 12 shows the
        // command never passed it on.
        steps.add(command("mobalbum config range 99"));
        steps.add(wait(5));
        steps.add(check("range 99 recusado pelo comando (fica 12)", () -> DetectionConfig.range() == 12));
        // Show the whole config.
        steps.add(command("mobalbum config"));
        steps.add(wait(10));
        steps.add(shot("det-04-comando"));
        // The check below mirrors the defaults in DetectionConfig.Data.
        steps.add(command("mobalbum config reset"));
        steps.add(wait(5));
        steps.add(check("reset volta ao padrao", () -> DetectionConfig.range() == 16
                && DetectionConfig.rareRange() == 32 && DetectionConfig.requireLineOfSight()
                && !DetectionConfig.observeMode()));

        // Everything captured since the opening check.
        steps.add(once(client -> Collector.LOG.info("DETECT-DEMO album no fim: {}", Album.book().all.keySet())));
        // passed and failed are changed only by check(), so this gives the totals for the detect
        // scene.
        steps.add(once(client -> Collector.LOG.info("DETECT-DEMO FIM: {} ok, {} falha(s)", passed, failed)));
        steps.add(wait(20));
        steps.add(once(Minecraft::stop));
        ClientTickEvents.END_CLIENT_TICK.register(DemoRecorder::tick);
    }

    /**
     * A step that returns false stays at the head and is retried next tick. An empty queue does
     * nothing, so the listener idles after the last step.
     */
    private static void tick(Minecraft client) {
        Step current = steps.peek();
        if (current != null && current.tick(client)) {
            steps.poll();
            waited = 0;
        }
    }

    private static Step wait(int ticks) {
        // Pre-increment: wait(1) finishes on its first tick and wait(n) on its n-th.
        return client -> ++waited >= ticks;
    }

    private static Step once(Consumer<Minecraft> action) {
        return client -> {
            action.accept(client);
            return true;
        };
    }

    private static Step command(String command) {
        // sendCommand takes the command without its leading slash. It needs client.player, so
        // command steps must come after the opening player check.
        return once(client -> client.player.connection.sendCommand(command));
    }

    private static Step shot(String name) {
        // Saved as demo-<name>.png in the game directory at scale 1; the result message is
        // ignored.
        return once(client -> Screenshot.grab(client.gameDirectory, "demo-" + name + ".png",
                client.gameRenderer.mainRenderTarget(), 1, message -> {}));
    }
}
