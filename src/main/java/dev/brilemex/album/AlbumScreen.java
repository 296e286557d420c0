package dev.brilemex.album;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * The album: a paged grid of cards for every mob found, their variants, the rares, the deaths and
 * the specials of the place shown.
 *
 * <p>A card not found yet keeps its place: the mob stands in it, dark, under a '?'.</p>
 */
public final class AlbumScreen extends Screen {

    private static final int CARD_W = 60;
    private static final int CARD_H = 76;
    private static final int NAME_H = 20;
    private static final int GAP = 4;
    private static final int TABS_Y = 22;
    // Toasts and effect icons share the upper-right band: the tabs step out of it when there is room.
    private static final int TOAST_ROOM = 232;
    private static final int UNDER_TOAST_Y = 32;
    private static final int TABS_W = 384;
    private static final int BOTTOM = 30;

    private static final int PANEL = 0xE0101418; // a collected card: the mob standing on its own
    private static final int PANEL_EMPTY = 0xC0101418; // not yet found: the background shows through
    private static final int FADE = 0xC8101418; // what hides an uncollected mob
    private static final int GREY = 0xFF8A8F98;
    private static final int WHITE = 0xFFFFFFFF;
    private static final int GOLD = 0xFFFFC83C;

    private enum View { ALL, VARIANTS, RARE, SHAME, PLACE, SPECIAL }

    private View view = View.ALL;
    private int page;
    private int age;
    private boolean hadNew;
    private Component status = Component.empty();
    private Component hover; // set while drawing, shown after

    public AlbumScreen() {
        super(Component.translatable("screen.brilemex_album.title"));
    }

    /** Opens the album on all species. */
    public static void open(Minecraft client) {
        client.gui.setScreen(new AlbumScreen());
    }

    /** Opens the album already on the deaths. */
    static void openShame(Minecraft client) {
        AlbumScreen screen = new AlbumScreen();
        screen.view = View.SHAME;
        client.gui.setScreen(screen);
    }

    /** Opens the album already on the variants. */
    static void openVariants(Minecraft client) {
        AlbumScreen screen = new AlbumScreen();
        screen.view = View.VARIANTS;
        client.gui.setScreen(screen);
    }

    /** Opens the album already on the specials. */
    static void openSpecials(Minecraft client) {
        AlbumScreen screen = new AlbumScreen();
        screen.view = View.SPECIAL;
        client.gui.setScreen(screen);
    }

    /** Opens the album already on the rares. */
    static void openRare(Minecraft client) {
        AlbumScreen screen = new AlbumScreen();
        screen.view = View.RARE;
        client.gui.setScreen(screen);
    }

    @Override
    protected void init() {
        // init runs again on every tab switch and resize through rebuildWidgets. The OR keeps the
        // chime pending even if unseen changes in between, and unseen itself is only cleared in
        // onClose.
        hadNew = hadNew || !Album.book().unseen.isEmpty();
        // The tabs are centred unless that puts them into the toasts' band: then they move to the
        // free strip left of it, or, when there is none, drop below the toasts.
        int x = width / 2 - TABS_W / 2;
        int ty = TABS_Y;
        // Worked widths. At 854, x = 235 and the tabs end at 619, which is at most 622, so they
        // stay centred. At 640, x would be 128, ending past 408; 640 - 232 - 384 = 24 is at least
        // GAP, so x becomes 24. At 600 that strip is -16, so the tabs keep x = 108 and drop to y
        // 32.
        if (x + TABS_W > width - TOAST_ROOM) {
            if (width - TOAST_ROOM - TABS_W >= GAP) {
                x = width - TOAST_ROOM - TABS_W; // the free strip left of the toasts
            } else {
                x = Math.max(2, x); // nothing free: under the toasts
                ty = UNDER_TOAST_Y;
            }
        }
        // Grid starts 24 px under the tabs: an 18-px button plus a 6-px gap. rows() reads this, so
        // the grid height is only right after init. The field's initial 46 is TABS_Y + 24.
        this.top = ty + 24;
        // A resize may leave fewer pages than the one shown: keep the page in range.
        page = Math.min(page, pages() - 1);
        addRenderableWidget(Button.builder(Component.translatable("tab.brilemex_album.all"), b -> show(
                View.ALL)).bounds(x, ty, 50, 18).build());
        addRenderableWidget(Button.builder(Component.translatable("tab.brilemex_album.variants"), b -> show(
                View.VARIANTS)).bounds(x + 54, ty, 60, 18).build());
        addRenderableWidget(Button.builder(Component.translatable("tab.brilemex_album.rare"), b -> show(
                View.RARE)).bounds(x + 118, ty, 52, 18).build());
        addRenderableWidget(Button.builder(Component.translatable("tab.brilemex_album.shame"), b -> show(
                View.SHAME)).bounds(x + 174, ty, 56, 18).build());
        List<Map.Entry<String, Album.Place>> places = Album.places();
        if (!places.isEmpty()) {
            // floorMod keeps the index valid when the list of places has shrunk, and it wraps the
            // increment from the place button. With 3 places, index 3 becomes 0.
            placeIndex = Math.floorMod(placeIndex, places.size());
            String name = places.get(placeIndex).getValue().name;
            addRenderableWidget(Button.builder(Component.literal("> " + trim(name, 12)),
                    b -> {
                        // Only a second press while already on the place view steps to the next
                        // place. The first press just shows the current one. show() rebuilds the
                        // widgets, so the button's label follows the new name.
                        if (view == View.PLACE) placeIndex++;
                        show(View.PLACE);
                    }).bounds(x + 234, ty, 88, 18).build());
            addRenderableWidget(Button.builder(Component.translatable("tab.brilemex_album.specials"),
                    b -> show(View.SPECIAL)).bounds(x + 326, ty, 58, 18).build());
        }

        // The buttons sit 6 px into the 30-px bottom band. The page number is drawn just above
        // them, at the "<" button's x, and the status line at height - 8.
        int by = height - BOTTOM + 6;
        addRenderableWidget(Button.builder(Component.literal("<"), b -> turn(-1))
                .bounds(width / 2 - 150, by, 20, 18).build());
        addRenderableWidget(Button.builder(Component.literal(">"), b -> turn(1))
                .bounds(width / 2 - 126, by, 20, 18).build());
        addRenderableWidget(Button.builder(Component.translatable("button.brilemex_album.copy"),
                b -> copyCode()).bounds(width / 2 - 100, by, 82, 18).build());
        addRenderableWidget(Button.builder(Component.translatable("button.brilemex_album.paste"),
                b -> pasteCode()).bounds(width / 2 - 14, by, 82, 18).build());
        addRenderableWidget(Button.builder(Component.translatable("button.brilemex_album.picture"),
                b -> picture()).bounds(width / 2 + 72, by, 78, 18).build());
    }

    private void show(View v) {
        this.view = v;
        this.page = 0;
        // Rebuilding re-runs init, which re-reads the places and re-labels the place button. The
        // page is reset first because the new view may have fewer pages.
        rebuildWidgets();
    }

    private void turn(int delta) {
        // pages() is never below 1, so the upper bound is never below 0 and the page stays in
        // range.
        page = Math.max(0, Math.min(pages() - 1, page + delta));
    }

    @Override
    public void tick() {
        age++;
        // A chime, once, shortly after opening, when something new was found.
        if (age == 2 && hadNew && minecraft != null) {
            minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.PLAYER_LEVELUP, 1.6f, 0.5f));
        }
    }

    @Override
    public void onClose() {
        // Closing the album counts as having seen everything new.
        Album.markSeen();
        super.onClose();
    }

    // Grid geometry follows the screen size: at most nine columns, at least one column and one row.
    private int cols() {
        // n cards need n-1 gaps, so n fit when n*(CARD_W+GAP) <= room + GAP. At width 640: (620 +
        // 4) / 64 = 9 columns; at 400: 384 / 64 = 6.
        return Math.max(1, Math.min(9, (width - 20 + GAP) / (CARD_W + GAP)));
    }

    private int rows() {
        // Same rule vertically. Height 360 with top 46: (360 - 46 - 30 + 4) / 80 = 3 rows.
        return Math.max(1, (height - top - BOTTOM + GAP) / (CARD_H + GAP));
    }

    private int top = 46;

    private List<Catalog.Entry> mobs() {
        return minecraft != null && minecraft.level != null ? Catalog.entries(minecraft.level) : List.of();
    }

    // Which remembered place the place tab shows; pressing that tab again steps to the next one.
    private int placeIndex;

    private Map<String, String> foundInView() {
        if (view == View.PLACE) {
            List<Map.Entry<String, Album.Place>> places = Album.places();
            // With no remembered place, the place view falls back to everything found.
            if (!places.isEmpty()) return places.get(Math.floorMod(placeIndex, places.size())).getValue().found;
        }
        return Album.book().all;
    }

    /** The place this view is showing, or null when no place is remembered. */
    private Album.Place selectedPlace() {
        List<Map.Entry<String, Album.Place>> places = Album.places();
        return places.isEmpty() ? null : places.get(Math.floorMod(placeIndex, places.size())).getValue();
    }

    /** What the chosen place remembers of its big days; empty on a quiet one. */
    private List<Map.Entry<String, Album.Special>> specials() {
        Album.Place p = selectedPlace();
        return p != null && p.specials != null ? List.copyOf(p.specials.entrySet()) : List.of();
    }

    private int pages() {
        int n = switch (view) {
            case VARIANTS -> minecraft != null && minecraft.level != null ? Variants.entries(minecraft.level).size() : 0;
            case RARE -> Rarity.values().length;
            case SHAME -> Deaths.CAUSES.size();
            case SPECIAL -> specials().size();
            default -> mobs().size();
        };
        // Ceiling division, at least one page even when empty. With 9x3 = 27 cards per page, 25
        // entries make 1 page and 28 make 2.
        return Math.max(1, (n + cols() * rows() - 1) / (cols() * rows()));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partialTick) {
        // The screen's own background and buttons first.
        super.extractRenderState(g, mouseX, mouseY, partialTick);

        // Reset every frame, so the line under the grid falls back to the status once the cursor
        // leaves a card.
        hover = null;
        int cols = cols();
        int rows = rows();
        int gridW = cols * CARD_W + (cols - 1) * GAP;
        int x0 = (width - gridW) / 2;
        int y0 = top;
        // Blinks on for 5 ticks and off for 5, starting on, and stops after 60 ticks. That is six
        // flashes, after which fresh cards keep a steady darker border.
        boolean blink = age / 5 % 2 == 0 && age < 60;

        Component heading;
        if (view == View.RARE) {
            heading = Component.translatable("screen.brilemex_album.rare_heading",
                    Album.rareCount(), Rarity.values().length);
            drawRares(g, x0, y0, cols, rows, blink);
        } else if (view == View.SHAME) {
            // A missing deaths map counts as no deaths, not as an error.
            Map<String, String> deaths = Album.book().deaths == null ? Map.of() : Album.book().deaths;
            int have = (int) Deaths.CAUSES.stream().filter(deaths::containsKey).count();
            heading = Component.translatable("screen.brilemex_album.shame_heading", have, Deaths.CAUSES.size());
            drawShame(g, deaths, x0, y0, cols, rows, blink, mouseX, mouseY);
        } else if (view == View.VARIANTS) {
            List<Variants.Entry> looks = minecraft != null && minecraft.level != null ? Variants.entries(minecraft.level) : List.of();
            Map<String, String> got = Album.book().variants == null ? Map.of() : Album.book().variants;
            int have = minecraft != null && minecraft.level != null ? Variants.foundCount(minecraft.level, got) : 0;
            heading = Component.translatable("screen.brilemex_album.variants_heading", have, looks.size());
            drawVariants(g, looks, got, x0, y0, cols, rows, blink, mouseX, mouseY);
        } else if (view == View.SPECIAL) {
            Album.Place p = selectedPlace();
            List<Map.Entry<String, Album.Special>> specials = specials();
            heading = Component.translatable("screen.brilemex_album.special_heading",
                    p == null ? "?" : p.name, specials.size());
            if (specials.isEmpty()) {
                g.centeredText(font, Component.translatable("screen.brilemex_album.no_specials"),
                        width / 2, y0 + 30, GREY);
                g.centeredText(font, Component.translatable("screen.brilemex_album.no_specials_2"),
                        width / 2, y0 + 42, GREY);
            } else {
                drawSpecials(g, specials, x0, y0, cols, rows, mouseX, mouseY);
            }
        } else {
            Map<String, String> found = foundInView();
            List<Catalog.Entry> mobs = mobs();
            int have = minecraft != null && minecraft.level != null ? Catalog.foundCount(minecraft.level, found) : 0;
            // With no remembered place this is null, and the place view shows the whole book under
            // the plain heading, matching foundInView.
            String where = view == View.PLACE && !Album.places().isEmpty()
                    ? Album.places().get(Math.floorMod(placeIndex, Album.places().size())).getValue().name : null;
            heading = where == null
                    ? Component.translatable("screen.brilemex_album.heading", have, mobs.size())
                    : Component.translatable("screen.brilemex_album.place_heading", where, have, mobs.size());
            drawMobs(g, mobs, found, x0, y0, cols, rows, blink, mouseX, mouseY);
        }

        // Drawn at y 8, above the tabs whether they sit at 22 or 32.
        g.centeredText(font, heading, width / 2, UNDER_TOAST_Y - 24, WHITE);

        // The page number, beside the buttons that move it.
        g.text(font, (page + 1) + "/" + pages(), width / 2 - 150, height - BOTTOM - 2, GREY);
        // The line under the grid: what the card under the cursor says, or the last action's status.
        g.centeredText(font, hover != null ? hover : status, width / 2, height - 8, GREY);
    }

    private void drawMobs(GuiGraphicsExtractor g, List<Catalog.Entry> mobs, Map<String, String> found,
                          int x0, int y0, int cols, int rows, boolean blink, int mouseX, int mouseY) {
        int perPage = cols * rows;
        int first = page * perPage;
        int last = Math.min(mobs.size(), first + perPage);

        // The layers are whole: cards, then models, then veils and words. A model drawn into the same
        // stratum as a veil would be painted over by it.
        for (int i = first; i < last; i++) {
            int x = x0 + ((i - first) % cols) * (CARD_W + GAP);
            int y = y0 + ((i - first) / cols) * (CARD_H + GAP);
            g.fill(x, y, x + CARD_W, y + CARD_H, found.containsKey(mobs.get(i).id()) ? PANEL : PANEL_EMPTY);
        }
        // Each nextStratum ends a layer. Without the second one, the veils drawn for unfound cards
        // would not cover the models.
        g.nextStratum();
        for (int i = first; i < last; i++) {
            drawModel(g, mobs.get(i), x0 + ((i - first) % cols) * (CARD_W + GAP), y0 + ((i - first) / cols) * (CARD_H + GAP));
        }
        g.nextStratum();

        for (int i = first; i < last; i++) {
            Catalog.Entry e = mobs.get(i);
            int x = x0 + ((i - first) % cols) * (CARD_W + GAP);
            int y = y0 + ((i - first) / cols) * (CARD_H + GAP);
            boolean has = found.containsKey(e.id());
            // A card counts as new only when it is found too. Unseen ids without a found entry get
            // no border.
            boolean fresh = has && Album.book().unseen.contains(e.id());

            if (!has) {
                // The mob stands on the card in the dark, under a '?': present, not yet found.
                g.fill(x, y, x + CARD_W, y + CARD_H - NAME_H, FADE);
                g.centeredText(font, "?", x + CARD_W / 2, y + (CARD_H - NAME_H) / 2 - 4, GREY);
            }
            Component name = has ? e.type().getDescription() : Component.literal("???");
            drawName(g, name, x, y + CARD_H - NAME_H, has ? WHITE : GREY);

            Integer kills = Album.book().killers == null ? null : Album.book().killers.get(e.id());
            if (kills != null) {
                // How often this mob killed you: a small skull and a count.
                g.pose().pushMatrix();
                g.pose().translate(x + 2, y + 2);
                // 0.625 turns the 16-px skull into 10 px, so the count at x + 13 starts just right
                // of it.
                g.pose().scale(0.625f, 0.625f);
                g.item(new ItemStack(Items.SKELETON_SKULL), 0, 0);
                g.pose().popMatrix();
                g.text(font, "x" + kills, x + 13, y + 3, 0xFFE06060, true);
            }
            if (fresh) {
                border(g, x, y, blink ? GOLD : 0xFFB08A20, 2);
                if (blink) g.centeredText(font, Component.translatable("sticker.brilemex_album.new"),
                        x + CARD_W / 2, y + 2, GOLD);
            }
            if (has && mouseX >= x && mouseX < x + CARD_W && mouseY >= y && mouseY < y + CARD_H) {
                hover = Component.translatable("sticker.brilemex_album.found_on",
                        e.type().getDescription(), found.get(e.id()));
            }
        }
    }

    private void drawShame(GuiGraphicsExtractor g, Map<String, String> deaths, int x0, int y0,
                           int cols, int rows, boolean blink, int mouseX, int mouseY) {
        int perPage = cols * rows;
        int first = page * perPage;
        Component you = Component.literal(minecraft == null ? "Steve" : minecraft.getUser().getName());
        for (int i = first; i < Math.min(Deaths.CAUSES.size(), first + perPage); i++) {
            String cause = Deaths.CAUSES.get(i);
            int x = x0 + ((i - first) % cols) * (CARD_W + GAP);
            int y = y0 + ((i - first) / cols) * (CARD_H + GAP);
            boolean has = deaths.containsKey(cause);

            // A big skull once it happened, a '?' until then.
            g.fill(x, y, x + CARD_W, y + CARD_H, has ? PANEL : PANEL_EMPTY);
            if (has) {
                g.pose().pushMatrix();
                g.pose().translate(x + CARD_W / 2f - 12, y + 6);
                g.pose().scale(1.5f, 1.5f);
                g.item(new ItemStack(Items.SKELETON_SKULL), 0, 0);
                g.pose().popMatrix();
            } else {
                g.centeredText(font, "?", x + CARD_W / 2, y + 14, GREY);
            }

            // Death messages are long: drawn at 0.75 scale, up to five lines.
            Component text = Deaths.title(cause, you);
            float scale = 0.75f;
            // Wrapped at the unscaled width, so the lines fill the card after scaling: (60 - 6) /
            // 0.75 = 72. Five lines at 9 px, scaled, take about 34 px from y + 34, staying inside
            // the 76-px card.
            List<FormattedCharSequence> lines = font.split(text, (int) ((CARD_W - 6) / scale));
            g.pose().pushMatrix();
            g.pose().translate(x + CARD_W / 2f, y + 34);
            g.pose().scale(scale, scale);
            for (int k = 0; k < Math.min(5, lines.size()); k++) {
                g.centeredText(font, lines.get(k), 0, k * 9, has ? WHITE : GREY);
            }
            g.pose().popMatrix();

            // Death, rare and variant cards each use their own key form in unseen: "death:" plus
            // the cause, "rare:" plus the rare's key, and the variant's key as is.
            if (has && Album.book().unseen.contains("death:" + cause)) {
                border(g, x, y, blink ? 0xFFE04040 : 0xFF902020, 2);
            }
            if (has && mouseX >= x && mouseX < x + CARD_W && mouseY >= y && mouseY < y + CARD_H) {
                hover = Component.translatable("sticker.brilemex_album.died_on", deaths.get(cause));
            }
        }
    }

    private void drawVariants(GuiGraphicsExtractor g, List<Variants.Entry> looks, Map<String, String> got,
                              int x0, int y0, int cols, int rows, boolean blink, int mouseX, int mouseY) {
        int perPage = cols * rows;
        int first = page * perPage;
        int last = Math.min(looks.size(), first + perPage);
        for (int i = first; i < last; i++) {
            int x = x0 + ((i - first) % cols) * (CARD_W + GAP);
            int y = y0 + ((i - first) / cols) * (CARD_H + GAP);
            g.fill(x, y, x + CARD_W, y + CARD_H, got.containsKey(looks.get(i).key()) ? PANEL : PANEL_EMPTY);
        }
        // The real animal, posed, not a swatch.
        g.nextStratum();
        for (int i = first; i < last; i++) {
            Variants.Entry v = looks.get(i);
            drawModel(g, v.model(), v.key(), x0 + ((i - first) % cols) * (CARD_W + GAP),
                    y0 + ((i - first) / cols) * (CARD_H + GAP));
        }
        g.nextStratum();
        for (int i = first; i < last; i++) {
            Variants.Entry v = looks.get(i);
            int x = x0 + ((i - first) % cols) * (CARD_W + GAP);
            int y = y0 + ((i - first) / cols) * (CARD_H + GAP);
            boolean has = got.containsKey(v.key());
            Component species = v.model().getType().getDescription();
            if (!has) {
                g.fill(x, y, x + CARD_W, y + CARD_H - NAME_H, FADE);
                g.centeredText(font, "?", x + CARD_W / 2, y + (CARD_H - NAME_H) / 2 - 4, GREY);
            }
            drawName(g, Component.literal(v.label() + " " + species.getString()),
                    x, y + CARD_H - NAME_H, has ? WHITE : GREY);
            if (has && Album.book().unseen.contains(v.key())) {
                border(g, x, y, blink ? GOLD : 0xFFB08A20, 2);
            }
            if (has && mouseX >= x && mouseX < x + CARD_W && mouseY >= y && mouseY < y + CARD_H) {
                hover = Component.translatable("sticker.brilemex_album.found_on",
                        Component.literal(v.label() + " " + species.getString()), got.get(v.key()));
            }
        }
    }

    /** One card per named special, framed and named in its own colour. */
    private void drawSpecials(GuiGraphicsExtractor g, List<Map.Entry<String, Album.Special>> specials,
                              int x0, int y0, int cols, int rows, int mouseX, int mouseY) {
        // Models by species id; a special whose species is unknown keeps its card, just without a model.
        Map<String, Catalog.Entry> byId = new HashMap<>();
        // If two catalogue entries share an id, the later one's model is used.
        for (Catalog.Entry e : mobs()) byId.put(e.id(), e);

        int perPage = cols * rows;
        int first = page * perPage;
        int last = Math.min(specials.size(), first + perPage);

        for (int i = first; i < last; i++) {
            int x = x0 + ((i - first) % cols) * (CARD_W + GAP);
            int y = y0 + ((i - first) / cols) * (CARD_H + GAP);
            g.fill(x, y, x + CARD_W, y + CARD_H, PANEL);
        }
        g.nextStratum();
        for (int i = first; i < last; i++) {
            // A special's type is a species id looked up in the catalogue; with no match the card
            // is drawn without a model.
            Catalog.Entry model = byId.get(specials.get(i).getValue().type());
            if (model != null) {
                drawModel(g, model, x0 + ((i - first) % cols) * (CARD_W + GAP),
                        y0 + ((i - first) / cols) * (CARD_H + GAP));
            }
        }
        g.nextStratum();
        for (int i = first; i < last; i++) {
            Map.Entry<String, Album.Special> sp = specials.get(i);
            int x = x0 + ((i - first) % cols) * (CARD_W + GAP);
            int y = y0 + ((i - first) / cols) * (CARD_H + GAP);
            // The stored colour is forced opaque; whatever it holds in the alpha byte is
            // overwritten.
            int colour = 0xFF000000 | sp.getValue().colour();
            border(g, x, y, colour, 1);
            drawName(g, Component.literal(sp.getKey()), x, y + CARD_H - NAME_H, colour);
            if (mouseX >= x && mouseX < x + CARD_W && mouseY >= y && mouseY < y + CARD_H) {
                Catalog.Entry model = byId.get(sp.getValue().type());
                hover = Component.translatable("sticker.brilemex_album.special_on",
                        sp.getKey(), model == null ? Component.literal(sp.getValue().type())
                                : model.type().getDescription(), sp.getValue().date());
            }
        }
    }

    // The model follows the cursor and is fitted into the card above the name strip.
    private void drawModel(GuiGraphicsExtractor g, Catalog.Entry e, int x, int y) {
        drawModel(g, e.model(), e.id(), x, y);
    }

    private void drawModel(GuiGraphicsExtractor g, LivingEntity model, String id, int x, int y) {
        drawModel(g, model, null, 0, id, x, y + 4, y + CARD_H - NAME_H - 1, 38f);
    }

    /**
     * Draws a model, and optionally a rider {@code seat} blocks above its feet, scaled so the two
     * together fit between {@code top} and {@code bottom}.
     */
    private void drawModel(GuiGraphicsExtractor g, LivingEntity model, LivingEntity rider, float seat,
                           String id, int x, int top, int bottom, float fit) {
        float tall = rider == null ? model.getBbHeight() : Math.max(model.getBbHeight(), seat + rider.getBbHeight());
        float size = Math.max(tall, model.getBbWidth() * 0.9f);
        // The scale fits the taller of height and 0.9 of width into fit pixels, clamped to 4..24.
        // With fit 38, a 1.8-block mob gets 21, a 3-block one 12, and a 0.5-block one would get 76
        // but is held at 24. The 0.4 floor keeps a near-zero size from dividing into a huge scale.
        int scale = (int) Math.max(4f, Math.min(24f, fit / Math.max(0.4f, size)));
        try {
            // With a rider, the pair is taller than the mount. This shifts the mount down by half
            // the difference so mount and rider together sit centred in the same box.
            float lift = rider == null ? 0f : tall / 2f - model.getBbHeight() / 2f;
            // The two numbers after the vertical offset are where the model looks. They are a
            // fixed point at the card's upper right, so every model faces the same way wherever
            // the cursor is.
            InventoryScreen.extractEntityInInventoryFollowsMouse(g, x + 2, top, x + CARD_W - 2, bottom,
                    scale, 0.0625f + lift, x + CARD_W, top + 2, model);
            if (rider != null) {
                // Raise the rider to its seat above the mount, in the same pixels.
                InventoryScreen.extractEntityInInventoryFollowsMouse(g, x + 2, top, x + CARD_W - 2, bottom,
                        scale, 0.0625f + tall / 2f - seat - rider.getBbHeight() / 2f, x + CARD_W, top + 2, rider);
            }
        } catch (RuntimeException ex) {
            // A model that fails to draw is logged once per id and left off its card.
            if (warnedDraw.add(id)) {
                Collector.LOG.warn("cannot draw {} in the album", id, ex);
            }
        }
    }

    /**
     * Static, so it outlives each screen. A model that throws every frame logs once for as long as
     * the class is loaded, not sixty times a second.
     */
    private static final Set<String> warnedDraw = new HashSet<>();

    /** The rare cards: a '?' and a hint while missing, the model or icon, the name and the date once
     * found, always the same shape. */
    private void drawRares(GuiGraphicsExtractor g, int x0, int y0, int cols, int rows, boolean blink) {
        Rarity[] all = Rarity.values();
        int first = page * cols * rows;
        int n = Math.min(all.length - first, cols * rows);
        for (int i = 0; i < n; i++) {
            int x = x0 + (i % cols) * (CARD_W + GAP);
            int y = y0 + (i / cols) * (CARD_H + GAP);
            g.fill(x, y, x + CARD_W, y + CARD_H, Album.has(all[first + i]) ? PANEL : PANEL_EMPTY);
        }
        // The model where this world has one; where it does not, the icon at double size.
        g.nextStratum();
        for (int i = 0; i < n; i++) {
            Rarity r = all[first + i];
            if (Album.has(r)) {
                int x = x0 + (i % cols) * (CARD_W + GAP);
                int y = y0 + (i / cols) * (CARD_H + GAP);
                RareModels.Model m = minecraft != null && minecraft.level != null
                        ? RareModels.of(minecraft.level, r) : null;
                if (m != null) {
                    drawModel(g, m.mount(), m.rider(), m.seat(), "rare:" + r.key(), x, y + 4,
                            y + CARD_H - NAME_H - 11, 32f);
                } else {
                    g.pose().pushMatrix();
                    // The icon is 32 px at double scale, so CARD_W / 2 - 16 centres it.
                    g.pose().translate(x + CARD_W / 2f - 16, y + 8);
                    g.pose().scale(2f, 2f);
                    g.item(r.icon(), 0, 0);
                    g.pose().popMatrix();
                }
            }
        }
        g.nextStratum();
        for (int i = 0; i < n; i++) {
            Rarity r = all[first + i];
            int x = x0 + (i % cols) * (CARD_W + GAP);
            int y = y0 + (i / cols) * (CARD_H + GAP);
            boolean has = Album.has(r);
            border(g, x, y, has ? GOLD : 0xFF30343A, 1);
            if (!has) {
                g.centeredText(font, "?", x + CARD_W / 2, y + 20, GREY);
            }
            // Name and date lines sit in the same place on every card, found or not.
            Component name = has ? Component.translatable("rare.brilemex_album." + r.key()) : Component.literal("???");
            drawName(g, name, x, y + CARD_H - NAME_H - 10, has ? 0xFF000000 | r.colour : GREY);
            // Drops the first five characters of the stored date, so the date must be at least
            // five characters long.
            Component line = has ? Component.literal(Album.get(r).date().substring(5))
                    : Component.translatable("hint.brilemex_album." + r.key());
            drawFitted(g, line, x, y + CARD_H - 9, GREY);

            if (has && blink && Album.book().unseen.contains("rare:" + r.key())) {
                border(g, x, y, WHITE, 2);
            }
        }
    }

    // The name, wrapped to the card's width on spaces and after hyphens: up to two lines at full
    // size, otherwise up to three lines at 0.75 scale.
    private void drawName(GuiGraphicsExtractor g, Component name, int x, int top, int colour) {
        final int width = CARD_W - 4;
        String text = name.getString();
        List<String> lines = wrap(text, width);
        // null means one word is wider than the card. Three or more lines also don't fit the 20-px
        // strip at full size.
        if (lines == null || lines.size() > 2) {
            // Too long even wrapped: 0.75 scale, and broken anywhere if a single word still does not fit.
            float scale = 0.75f;
            // Tries a word wrap again at the width the scaled text will have: 56 / 0.75 = 74.
            List<String> small = wrap(text, (int) (width / scale));
            if (small == null) {
                // Falls back to breaking mid-word. Styles are dropped, since the colour comes from
                // the parameter.
                small = font.split(Component.literal(text), (int) (width / scale)).stream()
                        .map(seq -> {
                            StringBuilder b = new StringBuilder();
                            seq.accept((index, style, cp) -> {
                                b.appendCodePoint(cp);
                                return true;
                            });
                            return b.toString();
                        })
                        .toList();
            }
            g.pose().pushMatrix();
            g.pose().translate(x + CARD_W / 2f, top - 2);
            g.pose().scale(scale, scale);
            // Past three lines the rest of the name is not drawn.
            for (int i = 0; i < Math.min(3, small.size()); i++) {
                g.centeredText(font, small.get(i), 0, i * 9, colour);
            }
            g.pose().popMatrix();
            return;
        }
        // A single line moves down 5 px to sit centred in the 20-px strip; two lines use 10-px
        // spacing.
        int y = top + (lines.size() == 1 ? 5 : 0);
        for (String line : lines) {
            g.centeredText(font, line, x + CARD_W / 2, y, colour);
            y += 10;
        }
    }

    /** Word-wraps at the renderer's own widths; null when one word is wider than the card. */
    private List<String> wrap(String text, int width) {
        List<String> words = new ArrayList<>();
        // An empty or blank name yields one empty word, no line, and an empty list, so nothing is
        // drawn.
        for (String word : text.trim().split("\\s+")) {
            // Hyphens are where a long word may break: keep each leading part with its dash.
            int from = 0;
            for (int i = 0; i < word.length(); i++) {
                // A dash at the end of a word is not a break point. "x-y" splits into "x-" and
                // "y"; "x-" stays whole.
                if (word.charAt(i) == '-' && i < word.length() - 1) {
                    words.add(word.substring(from, i + 1));
                    from = i + 1;
                }
            }
            words.add(word.substring(from));
        }
        List<String> lines = new ArrayList<>();
        String line = "";
        for (String w : words) {
            if (font.width(w) > width) return null;
            // After a dash piece the next piece joins without a space, so a hyphenated word that
            // fits reads as before.
            String joined = line.isEmpty() ? w : line.endsWith("-") ? line + w : line + " " + w;
            if (font.width(joined) <= width) {
                line = joined;
            } else {
                // Never adds an empty line: every word passed the width check above, so a word
                // starting an empty line always fits.
                lines.add(line);
                line = w;
            }
        }
        if (!line.isEmpty()) lines.add(line);
        return lines;
    }

    // One line, and when that line is still wider than the card it shrinks: a date on two lines
    // is not a date; a date at 0.6 scale is a little worse and still a date.
    private void drawFitted(GuiGraphicsExtractor g, Component text, int x, int y, int colour) {
        final int width = CARD_W - 4;
        int w = font.width(text);
        if (w <= width) {
            g.centeredText(font, text, x + CARD_W / 2, y, colour);
            return;
        }
        // Shrinks to fit, but not below 0.6. A text 80 px wide gets 56 / 80 = 0.7; text wider than
        // about 93 px still overflows at 0.6.
        float scale = Math.max(0.6f, (float) width / w);
        g.pose().pushMatrix();
        g.pose().translate(x + CARD_W / 2f, y + 1);
        g.pose().scale(scale, scale);
        g.centeredText(font, text, 0, 0, colour);
        g.pose().popMatrix();
    }

    /**
     * The frame is drawn inside the card's bounds, t px thick, covering the card's own edge.
     */
    private static void border(GuiGraphicsExtractor g, int x, int y, int colour, int t) {
        g.fill(x, y, x + CARD_W, y + t, colour);
        g.fill(x, y + CARD_H - t, x + CARD_W, y + CARD_H, colour);
        g.fill(x, y, x + t, y + CARD_H, colour);
        g.fill(x + CARD_W - t, y, x + CARD_W, y + CARD_H, colour);
    }

    private static String trim(String s, int max) {
        // The result has at most max characters including the ellipsis: with 12, a longer name
        // keeps 11 characters and the ellipsis.
        return s.length() <= max ? s : s.substring(0, max - 1) + "\u2026";
    }

    private static Component trim(Font font, Component c, int width) {
        String s = c.getString();
        if (font.width(s) <= width) return c;
        while (s.length() > 1 && font.width(s + "\u2026") > width) s = s.substring(0, s.length() - 1);
        return Component.literal(s + "\u2026");
    }

    private void copyCode() {
        minecraft.keyboardHandler.setClipboard(Album.exportCode());
        status = Component.translatable("status.brilemex_album.copied");
    }

    private void pasteCode() {
        int added = Album.importCode(minecraft.keyboardHandler.getClipboard());
        // A negative count means the clipboard held no album code; zero or more is how many
        // entries were added.
        status = added < 0
                ? Component.translatable("status.brilemex_album.not_a_code")
                : Component.translatable("status.brilemex_album.pasted", added);
    }

    private void picture() {
        Screenshot.grab(minecraft.gameDirectory, minecraft.gameRenderer.mainRenderTarget(),
                message -> minecraft.execute(() -> status = Component.translatable("status.brilemex_album.picture")));
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps running behind the album, so ticks continue and the blink and chime
        // timing advance.
        return false;
    }
}
