/*
 * Drives the album from the client tick: on every tenth tick it scans the rendered mobs near the
 * player, records meetings, and announces rare individuals and makes them glow. Per-level state
 * lives in static fields and is wiped whenever the client's level object changes: announced rares,
 * glow deadlines, glow colours and the statistics request tick. Meetings from the scan, from the
 * spyglass and from right-clicks all pass through meet, which updates the album and shows the
 * toasts. The tick counter is the one clock for the scan cadence, glow expiry and the statistics
 * wait window.
 */
package dev.brilemex.album;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.toasts.SystemToast;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundClientCommandPacket;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.stats.Stats;
import net.minecraft.stats.StatsCounter;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs every few ticks: who is near, what have we not met, what shines.
 *
 * <h2>Two modes</h2>
 * <ul>
 *   <li><b>nearby</b> (default) — mobs are logged when they are within a
 *       configurable few blocks.</li>
 *   <li><b>observe</b> — mobs count only when you click them or look at them
 *       through a spyglass; near rares are still announced.</li>
 * </ul>
 * Every path goes through {@link #meet}.
 */
public final class Collector {
    public static final String MOD_ID = "brilemex_album";
    public static final Logger LOG = LoggerFactory.getLogger(MOD_ID);

    /** Key that opens the album; may be null or unbound. */
    static KeyMapping openKey;

    /**
     * Returns the bound key's display text, or the given command string when no key is usable, so
     * a toast can always say how to open the album. The return type is Object because the result
     * is either a String or a Component.
     */
    static Object keyHint(String command) {
        return openKey == null || openKey.isUnbound() ? command : openKey.getTranslatedKeyMessage();
    }

    private static final int EVERY = 10;                      // ticks between scans
    /**
     * Counted in client ticks, because glow deadlines are compared with the tick counter: about 30
     * seconds at the normal 20 ticks per second.
     */
    private static final int GLOW_TICKS = 600;

    /**
     * Eight sectors in clockwise order, starting at north, indexed by compass().
     */
    private static final String[] COMPASS = {"n", "ne", "e", "se", "s", "sw", "w", "nw"};

    /**
     * Each toast kind has its own id, so addOrUpdate replaces an earlier toast of the same kind
     * instead of stacking a new one.
     */
    private static final SystemToast.SystemToastId STICKER_TOAST = new SystemToast.SystemToastId();
    private static final SystemToast.SystemToastId RARE_TOAST = new SystemToast.SystemToastId();
    private static final SystemToast.SystemToastId SPECIAL_TOAST = new SystemToast.SystemToastId();

    /**
     * Set.add returning false is what stops a rare individual from being announced twice in the
     * same level.
     */
    private static final Set<UUID> announced = new HashSet<>();
    /**
     * Maps each glowing entity to the tick after which its glow ends; it is pruned on each scan.
     */
    private static final Map<UUID, Long> glowUntil = new HashMap<>();
    /**
     * Glow colour per entity; it is cleared only when the level changes.
     */
    private static final Map<UUID, Integer> colourOf = new HashMap<>();
    private static ClientLevel lastLevel;
    private static long ticks;
    /** Tick at which the server was first asked for the statistics tally; {@code -1} = not yet. */
    private static long statsAskedAt = -1;

    private Collector() {
    }

    /** Called every client tick. */
    public static void tick(Minecraft client) {
        ticks++;
        ClientLevel level = client.level;
        // Compared by identity, so leaving the world (null) or getting a new level object resets
        // all per-level state.
        if (level != lastLevel) {
            announced.clear();
            glowUntil.clear();
            colourOf.clear();
            lastLevel = level;
            // The account is set and the statistics request re-armed only when a level is entered,
            // not when it is left.
            if (level != null) {
                Album.setAccount(client.getUser().getProfileId().toString(), client.getUser().getName());
                statsAskedAt = -1;
            }
        }
        // The counter advances even without a level, but the scan runs only when the counter is a
        // multiple of EVERY.
        if (level == null || client.player == null || ticks % EVERY != 0) {
            return;
        }
        // For example, a rare announced at tick 1000 has deadline 1600; it is still kept at tick
        // 1600 because the test is strict, and it is removed at the tick 1610 scan.
        glowUntil.values().removeIf(end -> end < ticks);
        // Runs only on scan ticks, which is what the window in backfillFromStats relies on.
        backfillFromStats(client, level);

        String date = LocalDate.now().toString();
        String[] place = place(client);
        boolean observe = DetectionConfig.observeMode();

        // In observe mode, whatever the spyglass rests on counts as met.
        if (observe) {
            // The spyglass target is handled before the loop and passed as observed, so a rare
            // seen through the spyglass can be collected.
            Entity looked = throughSpyglass(client.player);
            if (looked != null) {
                meet(client, level, looked, place, date, true);
            }
        }

        for (Entity entity : level.entitiesForRendering()) {
            if (!(entity instanceof Mob) || !entity.isAlive()) {
                continue;
            }
            double distance = entity.distanceTo(client.player);
            boolean closeEnough = distance <= DetectionConfig.range();
            // The two ranges are tested separately, so a mob inside the rare range but outside the
            // normal range still reaches the rare check without counting as met.
            boolean rareClose = distance <= DetectionConfig.rareRange();
            if (!(closeEnough || rareClose)
                    || (DetectionConfig.requireLineOfSight() && !canSee(client.player, entity))) {
                continue;
            }
            // In observe mode, nearness alone never counts as a meeting; the scan only announces
            // rares.
            if (!observe && closeEnough) {
                meet(client, level, entity, place, date, false);
            }
            // Each rare individual is announced once and glows for a while.
            if (rareClose) {
                Rarity rarity = Rarity.of(entity);
                if (rarity != null && announced.add(entity.getUUID())) {
                    glowUntil.put(entity.getUUID(), ticks + GLOW_TICKS);
                    colourOf.put(entity.getUUID(), rarity.colour);
                    // Passing !observe means that in nearby mode the announcement itself collects
                    // the rare.
                    announceRare(client, entity, rarity, date, place[1], !observe);
                }
            }
        }
    }

    /** A right-click on a living mob always counts as a meeting, in either mode. */
    public static void interacted(Entity entity) {
        Minecraft client = Minecraft.getInstance();
        if (client.level == null || client.player == null || !(entity instanceof Mob) || !entity.isAlive()) {
            return;
        }
        meet(client, client.level, entity, place(client), LocalDate.now().toString(), true);
    }

    static boolean canSee(Player player, Entity entity) {
        // Traces from the eye to the target's eye height against visual block shapes and ignores
        // fluids, so water does not block the view.
        return player.hasLineOfSight(entity, ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, entity.getEyeY());
    }

    static Entity throughSpyglass(Player player) {
        if (!player.isScoping()) {
            return null;
        }
        // With a range of 64, the ray ends 64 blocks along the view, and the search box is the
        // player's box stretched along the look and widened by one block. The closest live,
        // non-spectator mob within a squared distance of 4096 is chosen.
        double reach = DetectionConfig.spyglassRange();
        Vec3 eye = player.getEyePosition();
        Vec3 look = player.getViewVector(1.0f);
        Vec3 end = eye.add(look.scale(reach));
        AABB box = player.getBoundingBox().expandTowards(look.scale(reach)).inflate(1.0);
        EntityHitResult hit = ProjectileUtil.getEntityHitResult(
                player, eye, end, box, e -> e instanceof Mob && e.isAlive() && !e.isSpectator(), reach * reach);
        // The extra sight check keeps a mob that sits behind blocks from being counted.
        return hit != null && canSee(player, hit.getEntity()) ? hit.getEntity() : null;
    }

    private static void meet(Minecraft client, ClientLevel level, Entity entity, String[] place, String date, boolean observed) {
        // The species is recorded first; the returned change tells whether it is new anywhere.
        Album.Change change = Album.found(Catalog.idOf(entity), place[0], place[1], date);
        // Another look at a creature you already know is a different sighting — the same idea, one
        // row down the page.
        String look = Variants.keyOf(entity, level);
        // Evaluated before the branches, so a variant is recorded even when the species toast wins
        // and no look toast is shown.
        boolean newLook = look != null && Album.foundVariant(look, date);
        if (change.newEverywhere()) {
            announceSticker(client, entity);
        } else if (newLook) {
            announceLook(client, entity, look);
        }
        // Specials are only tracked off singleplayer, unless the demo property is set.
        if (client.getSingleplayerServer() == null || Boolean.getBoolean("brilemex_album.demo")) {
            String special = Specials.nameOf(entity);
            // A toast and a sound follow only when foundSpecial returns true.
            if (special != null && Album.foundSpecial(place[0], place[1], special, Catalog.idOf(entity), Specials.colourOf(entity), date)) {
                SystemToast.addOrUpdate(client.gui.toastManager(), SPECIAL_TOAST,
                        Component.translatable("toast.brilemex_album.special", Component.literal(special))
                                .withColor(Specials.colourOf(entity)),
                        Component.translatable("toast.brilemex_album.special_where", place[1]));
                client.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.AMETHYST_BLOCK_CHIME, 1.6f, 0.8f));
            }
        }
        // In observe mode, an observed rare is collected.
        if (observed && DetectionConfig.observeMode()) {
            Rarity rarity = Rarity.of(entity);
            if (rarity != null && Album.addRare(rarity, date, place[1])) {
                SystemToast.addOrUpdate(client.gui.toastManager(), RARE_TOAST,
                        Component.translatable("toast.brilemex_album.rare_observed",
                                Component.translatable("rare.brilemex_album." + rarity.key()))
                                .withColor(rarity.colour),
                        Component.translatable("toast.brilemex_album.gold_count",
                                Album.rareCount(), Rarity.values().length));
                client.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.AMETHYST_BLOCK_CHIME, 1.4f, 1.0f));
            }
        }
    }

    /** Requests the statistics once per level and merges every mob killed or killed by into the album. */
    private static void backfillFromStats(Minecraft client, ClientLevel level) {
        // The first call in a level sends the request and sets the start tick. Statistics are read
        // on a later call.
        if (statsAskedAt < 0 && client.getConnection() != null) {
            client.getConnection().send(new ServerboundClientCommandPacket(
                    ServerboundClientCommandPacket.Action.REQUEST_STATS));
            statsAskedAt = ticks;
            return;
        }
        // Start ticks are multiples of 10 and this runs only on scan ticks, so the 60–69 tick
        // window matches exactly one call. For example, a request at tick 200 is read at tick 260.
        if (statsAskedAt < 0 || ticks - statsAskedAt < 60 || ticks - statsAskedAt >= 70) {
            return;
        }
        StatsCounter stats = client.player.getStats();
        List<String> met = new ArrayList<>();
        // A species counts as met if the player has killed one of it or been killed by one.
        for (Catalog.Entry e : Catalog.entries(level)) {
            if (stats.getValue(Stats.ENTITY_KILLED, e.type()) > 0
                    || stats.getValue(Stats.ENTITY_KILLED_BY, e.type()) > 0) {
                met.add(e.id());
            }
        }
        String[] place = place(client);
        int added = Album.backfill(met, place[0], place[1], LocalDate.now().toString());
        // The toast appears only when the backfill added at least one entry.
        if (added > 0) {
            SystemToast.addOrUpdate(client.gui.toastManager(), STICKER_TOAST,
                    Component.translatable("toast.brilemex_album.backfill_title"),
                    Component.translatable("toast.brilemex_album.backfill", added));
        }
    }

    private static void announceSticker(Minecraft client, Entity entity) {
        // Both counts fall back to 0 when there is no level.
        int total = client.level == null ? 0 : Catalog.entries(client.level).size();
        int have = client.level == null ? 0 : Catalog.foundCount(client.level, Album.book().all);
        SystemToast.addOrUpdate(client.gui.toastManager(), STICKER_TOAST,
                Component.translatable("toast.brilemex_album.sticker", entity.getType().getDescription()),
                Component.translatable("toast.brilemex_album.count", have, total, keyHint("/mobalbum")));
        client.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.AMETHYST_BLOCK_CHIME, 1.2f, 0.7f));
    }

    private static void announceLook(Minecraft client, Entity entity, String look) {
        // The label comes from the text after the first '#'. A key without '#' gives indexOf -1,
        // so the whole key is used.
        String label = Variants.label(look.substring(look.indexOf('#') + 1));
        int total = client.level == null ? 0 : Variants.entries(client.level).size();
        int have = client.level == null ? 0 : Variants.foundCount(client.level, Album.book().variants);
        SystemToast.addOrUpdate(client.gui.toastManager(), STICKER_TOAST,
                Component.translatable("toast.brilemex_album.look", entity.getType().getDescription(), label),
                Component.translatable("toast.brilemex_album.look_count", have, total));
        client.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.AMETHYST_BLOCK_CHIME, 1.3f, 0.6f));
    }

    private static void announceRare(Minecraft client, Entity entity, Rarity rarity,
            String date, String placeName, boolean collect) {
        // In nearby mode a rare is collected as soon as it is near.
        boolean first = collect && Album.addRare(rarity, date, placeName);
        int blocks = Math.round(entity.distanceTo(client.player));
        Component where = Component.translatable("toast.brilemex_album.where",
                blocks, Component.translatable("compass.brilemex_album." + compass(client, entity)));
        // In observe mode, a rare not yet collected says how to collect it.
        Component body = first
                ? Component.translatable("toast.brilemex_album.new_gold", where, Album.rareCount(), Rarity.values().length)
                : !collect && !Album.has(rarity)
                ? Component.translatable("toast.brilemex_album.observe_to_collect", where)
                : where;
        SystemToast.addOrUpdate(client.gui.toastManager(), RARE_TOAST,
                Component.translatable("toast.brilemex_album.rare", Component.translatable("rare.brilemex_album." + rarity.key()))
                        .withColor(rarity.colour),
                body);
        // A first collection plays at a higher volume than a repeat sighting.
        client.getSoundManager().play(SimpleSoundInstance.forUI(
                SoundEvents.AMETHYST_BLOCK_CHIME, first ? 1.4f : 1.0f, 1.0f));
    }

    private static String compass(Minecraft client, Entity entity) {
        double dx = entity.getX() - client.player.getX();
        double dz = entity.getZ() - client.player.getZ();
        // atan2(dx, -dz) gives 0° toward -Z (north) and 90° toward +X (east). For dx=10 and dz=-10
        // this is 45°, which maps to index 1, "ne". For dx=-10 and dz=0 it is -90°, so -2 folds by
        // floorMod to index 6, "w".
        double degrees = Math.toDegrees(Math.atan2(dx, -dz));
        return COMPASS[Math.floorMod(Math.round(degrees / 45.0), COMPASS.length)];
    }

    /** The current place in the two forms the album needs: storage label, display name. */
    static String[] place(Minecraft client) {
        // Singleplayer is checked first, so a local world is labelled by its level name even if a
        // server entry is also set.
        if (client.getSingleplayerServer() != null) {
            String world = client.getSingleplayerServer().getWorldData().getLevelName();
            return new String[] {"world:" + world, world};
        }
        ServerData server = client.getCurrentServer();
        if (server != null) {
            // The address is lowercased so the same server typed in a different case maps to one
            // storage label.
            return new String[] {"server:" + server.ip.toLowerCase(Locale.ROOT), server.name};
        }
        return new String[] {"other", "?"};
    }

    /** Whether a recently announced rare should glow. */
    public static boolean isGlowing(Entity entity) {
        // Only checks whether a deadline exists, so a glow can last up to EVERY ticks past its
        // deadline, until the next scan prunes it.
        return glowUntil.containsKey(entity.getUUID());
    }

    public static int colourOf(Entity entity) {
        // Defaults to white when the entity has no recorded colour.
        return colourOf.getOrDefault(entity.getUUID(), 0xFFFFFF);
    }
}
