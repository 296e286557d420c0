package dev.brilemex.album;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** The persistent memory of a vitrine: what you found, where, when.
 *  Stored per account id, so several accounts can share one file. If the file cannot
 *  be read, the album still works for the session but is not saved; a failed save is
 *  logged and never raises. */
public final class Album {

    public static final class Place {
        public String name = "";
        public String lastVisit = "";
        public Map<String, String> found = new LinkedHashMap<>();   // mob id -> first date
        /** Special variants caught in this place: name -> {type, date, colour}. */
        public Map<String, Special> specials = new LinkedHashMap<>();
    }

    public record Special(String type, String date, int colour) {}

    public record Rare(String date, String place) {}

    public static final class Book {
        public String name = "";
        public Map<String, String> all = new LinkedHashMap<>(); // the overall tally for this account
        public Map<String, Rare> rares = new LinkedHashMap<>();  // rare finds: key -> {date, place}
        /** Deaths you have seen happen, by cause -> first date. */
        public Map<String, String> deaths = new LinkedHashMap<>();
        /** Who did you in, and how many times: killer name -> count. */
        public Map<String, Integer> killers = new LinkedHashMap<>();
        public Map<String, String> variants = new LinkedHashMap<>(); // uncatalogued variants: key -> first date
        public Map<String, Place> places = new LinkedHashMap<>();
        /** Things caught since you last opened the album: mob ids, variant keys,
         *  death:{cause}, rare:{key} and special:{place}:{name}. */
        public Set<String> unseen = new LinkedHashSet<>();
    }

    /** What a single find did to the book, for knowing how to celebrate. */
    public record Change(boolean newEverywhere, boolean newHere) {}

    private static final class FileData {
        int version = 1;
        Map<String, Book> accounts = new LinkedHashMap<>();
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static FileData data = new FileData();
    private static Path file;
    private static boolean writable = true;
    private static String account = "offline";

    private Album() {}

    public static void load(Path configDir) {
        file = configDir.resolve("brilemex_album.json");
        // A missing file is not an error: the album starts empty, stays writable, and the first
        // save creates the file.
        if (!Files.exists(file)) return;
        try {
            FileData read = GSON.fromJson(Files.readString(file, StandardCharsets.UTF_8), FileData.class);
            // Gson yields null for an empty file; in that case, or when there is no accounts map,
            // the empty data is kept.
            if (read != null && read.accounts != null) data = read;
        } catch (IOException | JsonParseException e) {
            // Once false, save() returns at once, so an unreadable file is never overwritten by
            // this session's data.
            writable = false;
            Collector.LOG.warn("could not read {}, the album is not saved this session: {}", file, e.getMessage());
        }
    }

    /** Point the album at the logged-in account. */
    public static void setAccount(String id, String name) {
        account = id;
        // book() creates an empty book for an unknown id, so even a first login is stored under
        // its id at the next save.
        book().name = name;
    }

    public static Book book() {
        return data.accounts.computeIfAbsent(account, k -> new Book());
    }

    // === Writing. ===

    /** Record a find. Both the overall tally and the place get to know; saving is skipped
     *  when nothing was actually new. */
    public static Change found(String mobId, String placeKey, String placeName, String date) {
        Book b = book();

        Place p = b.places.computeIfAbsent(placeKey, k -> new Place());
        p.name = placeName;
        p.lastVisit = date;

        // putIfAbsent returns null only for a key not yet present, so the first date is kept and
        // later finds never move it.
        boolean everywhere = b.all.putIfAbsent(mobId, date) == null;
        boolean here = p.found.putIfAbsent(mobId, date) == null;

        // lastVisit was updated above, but it is only written when something here is new or when
        // another change saves.
        if (everywhere || here) {
            b.unseen.add(mobId);
            save();
        }
        return new Change(everywhere, here);
    }

    /** Record a death. One date is kept per cause; the tally of killers is always counted.
     *  Returns true when this cause is meeting you for the first time. */
    public static boolean died(String cause, String killer, String date) {
        Book b = book();
        // Maps read from JSON can be null, so they are recreated before use.
        if (b.deaths == null) b.deaths = new LinkedHashMap<>();
        if (b.killers == null) b.killers = new LinkedHashMap<>();
        // Killers are counted on every death and a null killer is not counted; the cause keeps its
        // first date only, yet the save always runs.
        if (killer != null) b.killers.merge(killer, 1, Integer::sum);
        boolean first = b.deaths.putIfAbsent(cause, date) == null;
        if (first) b.unseen.add("death:" + cause);
        save();
        return first;
    }

    /** Record an uncatalogued variant. Returns true when it is the first time. */
    public static boolean foundVariant(String key, String date) {
        Book b = book();
        if (b.variants == null) b.variants = new LinkedHashMap<>();
        if (b.variants.putIfAbsent(key, date) != null) return false;   // met before
        b.unseen.add(key);
        save();
        return true;
    }

    /** Take in the mobs already within reach of a place, without celebrating them.
     *  Returns how many were new to the overall tally. */
    public static int backfill(Iterable<String> mobIds, String placeKey, String placeName, String date) {
        int added = 0;
        Place p = book().places.computeIfAbsent(placeKey, k -> new Place());
        p.name = placeName;
        for (String id : mobIds) {
            // Backfilled mobs are not put in unseen, and only overall novelties count; mobs new
            // only to this place wait for a later save.
            if (book().all.putIfAbsent(id, date) == null) added++;
            p.found.putIfAbsent(id, date);
        }
        if (added > 0) save();
        return added;
    }

    /** Enter a special variant into the book of a place, up to 120 per place.
     *  Returns true when it is new. */
    public static boolean foundSpecial(String placeKey, String placeName, String name, String type, int colour, String date) {
        Place p = book().places.computeIfAbsent(placeKey, k -> new Place());
        p.name = placeName;
        if (p.specials == null) p.specials = new LinkedHashMap<>();
        // A full place refuses new names and returns false, just as for a name already present.
        if (p.specials.containsKey(name) || p.specials.size() >= Specials.MAX_PER_PLACE) return false;
        p.specials.put(name, new Special(type, date, colour));
        // The key includes the place, so the same name in two places is two separate unseen
        // entries.
        book().unseen.add("special:" + placeKey + ":" + name);
        save();
        return true;
    }

    // === Reading. ===

    public static boolean has(String mobId) {
        return book().all.containsKey(mobId);
    }

    /** The date a find was first recorded, or null when unknown. */
    public static String dateOf(String mobId) {
        return book().all.get(mobId);
    }

    /** Places as entries sorted by most recent visit first. */
    public static List<Map.Entry<String, Place>> places() {
        List<Map.Entry<String, Place>> list = new ArrayList<>(book().places.entrySet());
        // Dates are compared as strings, so this order holds only for fixed-width dates that sort
        // by text; an empty lastVisit sorts last.
        list.sort((a, b) -> b.getValue().lastVisit.compareTo(a.getValue().lastVisit));
        return list;
    }

    public static Place place(String key) {
        return book().places.get(key);
    }

    /** Opening the album acknowledges what has been caught. */
    public static void markSeen() {
        // Nothing is written when nothing was unseen.
        if (!book().unseen.isEmpty()) { book().unseen.clear(); save(); }
    }

    // === Rare finds. ===

    public static boolean has(Rarity r) { return book().rares.containsKey(r.key()); }
    public static Rare get(Rarity r) { return book().rares.get(r.key()); }
    public static int rareCount() {
        int n = 0;
        // Only keys of current Rarity values are counted, so unknown keys brought in by an import
        // are not.
        for (Rarity r : Rarity.values()) if (has(r)) n++;
        return n;
    }

    /** Record a rare find. Returns true when it is the first time you see it. */
    public static boolean addRare(Rarity r, String date, String place) {
        if (has(r)) return false;
        book().rares.put(r.key(), new Rare(date, place));
        book().unseen.add("rare:" + r.key());
        save();
        return true;
    }

    // === The album travels as a code, not a file. ===

    private static final String CODE_PREFIX = "MOBALBUM1:";

    /** Your book, as a string you can send anywhere: base64 of its gzipped JSON. */
    public static String exportCode() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(bytes)) {
                // Closing the GZIP stream writes its trailer; reading the bytes before the close
                // would give a truncated code.
                gz.write(GSON.toJson(book()).getBytes(StandardCharsets.UTF_8));
            }
            // URL-safe and without padding; importCode must decode with the URL decoder to match.
            return CODE_PREFIX + Base64.getUrlEncoder().withoutPadding()
                    .encodeToString(bytes.toByteArray());
        } catch (IOException e) {
            // Writing to a memory stream does not raise IOException in practice.
            throw new IllegalStateException(e);
        }
    }

    /** Bring in a book of the same format (a friend's, or one you exported yourself).
     *  Merged, not replaced: whatever was found on either side counts, and the earlier
     *  date is kept. Returns the number of things new to us, or -1 for a bad code. */
    public static int importCode(String text) {
        // Whitespace around the code, as picked up by copy and paste, is tolerated.
        if (text == null || !text.strip().startsWith(CODE_PREFIX)) return -1;
        Book in;
        try {
            byte[] raw = Base64.getUrlDecoder().decode(text.strip().substring(CODE_PREFIX.length()));
            try (GZIPInputStream gz = new GZIPInputStream(new ByteArrayInputStream(raw))) {
                in = GSON.fromJson(new String(gz.readAllBytes(), StandardCharsets.UTF_8), Book.class);
            }
        } catch (IOException | IllegalArgumentException | JsonParseException e) {
            return -1;
        }
        // Gson returns null for empty JSON.
        if (in == null) return -1;

        Book b = book();
        // Overall finds, variants, deaths, rares and specials add to the count; finds known only
        // to a place do not, and nothing imported goes into unseen.
        int added = mergeDates(b.all, in.all);
        if (b.variants == null) b.variants = new LinkedHashMap<>();
        added += mergeDates(b.variants, in.variants);
        if (b.deaths == null) b.deaths = new LinkedHashMap<>();
        added += mergeDates(b.deaths, in.deaths);
        if (in.killers != null) {
            if (b.killers == null) b.killers = new LinkedHashMap<>();
            // The higher count is kept instead of the sum, so importing the same code twice does
            // not double it.
            in.killers.forEach((k, v) -> b.killers.merge(k, v, Math::max));
        }
        if (in.rares != null) for (var e : in.rares.entrySet())
            if (b.rares.putIfAbsent(e.getKey(), e.getValue()) == null) added++;
        if (in.places != null) for (var e : in.places.entrySet()) {
            Place mine = b.places.computeIfAbsent(e.getKey(), k -> new Place());
            if (mine.name.isEmpty()) mine.name = e.getValue().name;
            // The later of the two visit strings wins.
            if (e.getValue().lastVisit.compareTo(mine.lastVisit) > 0) mine.lastVisit = e.getValue().lastVisit;
            mergeDates(mine.found, e.getValue().found);
            if (e.getValue().specials != null) {
                if (mine.specials == null) mine.specials = new LinkedHashMap<>();
                for (var s : e.getValue().specials.entrySet())
                    if (mine.specials.putIfAbsent(s.getKey(), s.getValue()) == null) added++;
            }
        }
        // Saved even when the import added nothing.
        save();
        return added;
    }

    /** Add what another map has that we do not, keeping the earliest date of the two. */
    static int mergeDates(Map<String, String> into, Map<String, String> from) {
        int added = 0;
        if (from == null) return 0;
        for (var e : from.entrySet()) {
            String mine = into.get(e.getKey());
            if (mine == null) { into.put(e.getKey(), e.getValue()); added++; }
            else if (e.getValue().compareTo(mine) < 0) into.put(e.getKey(), e.getValue());
        }
        return added;
    }

    /** Demo recording only: wipe the current account's book so it starts empty. */
    static void clearForDemo() { data.accounts.put(account, new Book()); save(); }

    private static void save() {
        // Before load() the file is null, so changes stay in memory only.
        if (!writable || file == null) return;
        try {
            Files.createDirectories(file.getParent());
            // The whole file is rewritten, every account included, on each save.
            Files.writeString(file, GSON.toJson(data), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Collector.LOG.warn("could not save {}: {}", file, e.getMessage());
        }
    }
}
