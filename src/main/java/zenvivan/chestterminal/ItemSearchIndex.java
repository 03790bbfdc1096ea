/*
 * Builds a snapshot index of the non-empty stacks in one or more Containers. Stacks with the same
 * item and equal NBT are merged into one Entry with a summed count, and the entries are sorted by
 * normalised hover name. Each entry carries three normalised texts for search: names and
 * translations, the id namespace, and tag ids. filter splits a query into whitespace-separated
 * terms, all of which must match, with '@' and '#' prefixes selecting the namespace or tag text.
 * matcher turns a filter result into a predicate over stacks. signature hashes slot contents so
 * that a change can be spotted without building an index.
 */
package zenvivan.chestterminal;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

/** Language-aware item index for search queries. */
final class ItemSearchIndex {
    /**
     * Strips the combining marks left by NFD decomposition, so "é" ends as "e".
     */
    private static final Pattern MARKS = Pattern.compile("\\p{M}+");
    /**
     * Applied after lower-casing, so it turns every character outside a-z and 0-9 into a space.
     */
    private static final Pattern NON_ALNUM = Pattern.compile("[^a-z0-9]+");
    /**
     * Maps a namespace to translation keys, and each key to every string found for it across
     * LOCALES and all matching resources. It is filled once per namespace and shared by every
     * index.
     */
    private static final Map<String, Map<String, List<String>>> LANG_CACHE = new ConcurrentHashMap<>();
    /**
     * The order here is the order in which strings are appended to each key's list.
     */
    private static final String[] LOCALES = { "en_us", "de_de" };
    private static final SearchMode NORMAL_MODE = new NormalSearchMode();
    /**
     * Only '@' and '#' switch mode. Any other first character stays part of a normal term.
     */
    private static final Map<Character, SearchMode> PREFIX_MODES = Map.of(
        '@', new ModSearchMode(),
        '#', new TagSearchMode()
    );

    private final List<Entry> entries;
    /**
     * Groups entries by item so matcher only scans the NBT variants of a stack's item. Each list
     * keeps the sorted order.
     */
    private final Map<Item, List<Entry>> entriesByItem;
    /**
     * The sum of all non-empty stack counts across every variant, as counted in build.
     */
    private final long totalCount;

    private ItemSearchIndex(List<Entry> entries, long totalCount) {
        this.entries = List.copyOf(entries);
        Map<Item, List<Entry>> byItem = new HashMap<>();
        for(Entry entry : entries) {
            byItem.computeIfAbsent(entry.displayStack.m_41720_(), ignored -> new ArrayList<>()).add(entry);
        }
        this.entriesByItem = Map.copyOf(byItem);
        this.totalCount = totalCount;
    }

    static ItemSearchIndex empty() { return new ItemSearchIndex(List.of(), 0L); }

    static ItemSearchIndex build(Container storage) { return build(List.of(storage)); }

    /**
     * The LinkedHashMap keeps first-seen order, and List.sort is stable, so entries with equal
     * sortName stay in slot order. For example, 64 stone in slot 0 and 10 in slot 5 give one entry
     * with count 74. Stone with differing NBT stays separate.
     */
    static ItemSearchIndex build(List<Container> storages) {
        Map<ItemKey, MutableEntry> merged = new LinkedHashMap<>();
        long total = 0L;
        for(Container storage : storages) {
            for(int slot = 0; slot < storage.m_6643_(); slot++) {
                ItemStack stack = storage.m_8020_(slot);
                if(stack.m_41619_()) continue;
                total += stack.m_41613_();
                merged.computeIfAbsent(ItemKey.of(stack), ignored -> new MutableEntry(stack)).add(stack.m_41613_());
            }
        }
        List<Entry> entries = new ArrayList<>(merged.size());
        for(MutableEntry mutable : merged.values()) entries.add(mutable.freeze());
        entries.sort(Comparator.comparing(entry -> entry.sortName));
        return new ItemSearchIndex(entries, total);
    }

    long totalCount() { return totalCount; }

    List<Entry> entries() { return entries; }

    List<Entry> filter(String rawQuery) {
        List<SearchTerm> terms = parse(rawQuery);
        if(terms.isEmpty()) return rawQuery == null || rawQuery.isBlank() ? entries : List.of();
        List<Entry> result = new ArrayList<>();
        entryLoop:
        for(Entry entry : entries) {
            for(SearchTerm term : terms) if(!term.matches(entry)) continue entryLoop;
            result.add(entry);
        }
        return result;
    }

    /**
     * The match set is fixed when matcher is called. Entry does not override equals, so the set
     * checks for the same instances from this index, and a stack of an unindexed item or unindexed
     * NBT never matches.
     */
    Predicate<ItemStack> matcher(String rawQuery) {
        Set<Entry> matches = new HashSet<>(filter(rawQuery));
        return stack -> {
            if(stack.m_41619_()) return false;
            List<Entry> variants = entriesByItem.get(stack.m_41720_());
            if(variants == null) return false;
            for(Entry entry : variants) {
                if(matches.contains(entry) && entry.sameVariant(stack)) return true;
            }
            return false;
        };
    }

    static String normalizeQuery(String value) { return normalize(value, false); }

    static long signature(Container storage) { return signature(List.of(storage)); }

    /**
     * Mixes each storage's size, every slot index, and for non-empty slots the registry id hash,
     * count and NBT hash. Empty slots mix 0. Because slot indices are included, moving an item to
     * another slot usually changes the result.
     */
    static long signature(List<Container> storages) {
        long hash = 0xcbf29ce484222325L;
        for(Container storage : storages) {
            hash = mix(hash, storage.m_6643_());
            for(int slot = 0; slot < storage.m_6643_(); slot++) {
                ItemStack stack = storage.m_8020_(slot);
                hash = mix(hash, slot);
                if(stack.m_41619_()) {
                    hash = mix(hash, 0);
                    continue;
                }
                ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(stack.m_41720_());
                hash = mix(hash, id.hashCode());
                hash = mix(hash, stack.m_41613_());
                hash = mix(hash, stack.m_41782_() ? stack.m_41783_().hashCode() : 0);
            }
        }
        return hash;
    }

    /**
     * XOR, then multiply. The long overflow wraps, which spreads each value across the hash.
     */
    private static long mix(long hash, int value) {
        hash ^= value;
        return hash * 0x100000001b3L;
    }

    private static List<SearchTerm> parse(String rawQuery) {
        String raw = rawQuery == null ? "" : rawQuery.strip();
        if(raw.isEmpty()) return List.of();
        List<SearchTerm> result = new ArrayList<>();
        for(String part : raw.split("\\s+")) {
            if(part.isBlank()) continue;
            SearchMode mode = NORMAL_MODE;
            String value = part;
            // A part of length 1 keeps normal mode, so a lone "@" or "#" normalises to blank and
            // is dropped.
            if(part.length() > 1) {
                SearchMode prefixed = PREFIX_MODES.get(part.charAt(0));
                if(prefixed != null) {
                    mode = prefixed;
                    value = part.substring(1);
                }
            }
            // Queries use the plain form. "Dark_Oak" becomes "dark oak", which can still match as
            // a substring of the space-joined entry text.
            String normalized = normalize(value, false);
            if(!normalized.isBlank()) result.add(new SearchTerm(mode, normalized));
        }
        return result;
    }

    private static void addForms(Set<String> out, List<String> values) { if(values != null) for(String value : values) addForms(out, value); }

    /**
     * Adds both the plain and the expanded form, so "Käse" yields "kase" and "kaese". The set
     * drops duplicates such as "stone".
     */
    private static void addForms(Set<String> out, String value) {
        if(value == null || value.isBlank()) return;
        String plain = normalize(value, false);
        String expanded = normalize(value, true);
        if(!plain.isBlank()) out.add(plain);
        if(!expanded.isBlank()) out.add(expanded);
    }

    private static String normalize(String value, boolean expandGerman) {
        String stripped = ChatFormatting.m_126649_(value);
        // Lower-casing comes first so that capital umlauts become lower-case ones before the
        // replacements below. For example, "minecraft:oak_planks" becomes "minecraft oak planks".
        String s = (stripped == null ? value : stripped).toLowerCase(Locale.ROOT).replace('_', ' ').replace(':', ' ').replace('/', ' ');
        // The umlauts are replaced before NFD. Otherwise NFD would split them into a letter plus a
        // mark, and the expanded form could not be produced. "größe" gives "groesse" when expanded
        // and "grosse" when not.
        s = expandGerman
            ? s.replace("\u00e4", "ae").replace("\u00f6", "oe").replace("\u00fc", "ue").replace("\u00df", "ss")
            : s.replace("\u00e4", "a").replace("\u00f6", "o").replace("\u00fc", "u").replace("\u00df", "ss");
        s = Normalizer.normalize(s, Normalizer.Form.NFD);
        s = MARKS.matcher(s).replaceAll("");
        s = NON_ALNUM.matcher(s).replaceAll(" ").trim();
        return s.replaceAll("\\s+", " ");
    }

    /**
     * Whatever loadTranslations returns is cached, even if empty after failures, and it is not
     * reloaded.
     */
    private static Map<String, List<String>> translations(String namespace) { return LANG_CACHE.computeIfAbsent(namespace, ItemSearchIndex::loadTranslations); }

    private static Map<String, List<String>> loadTranslations(String namespace) {
        Map<String, List<String>> out = new ConcurrentHashMap<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        for(String locale : LOCALES) {
            String path = "assets/" + namespace + "/lang/" + locale + ".json";
            try {
                // getResources returns every resource on the loader with this path, so lang files
                // from several sources are merged. A failure in one locale skips the rest of that
                // locale only.
                Enumeration<URL> urls = loader.getResources(path);
                while(urls.hasMoreElements()) readLang(urls.nextElement(), out);
            } catch(Exception ignored) {}
        }
        return out;
    }

    /**
     * Only string values are kept, and a file whose root is not an object is skipped. A parse
     * error ends that file but keeps what was already added.
     */
    private static void readLang(URL url, Map<String, List<String>> out) {
        try(InputStreamReader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            JsonElement parsed = JsonParser.parseReader(reader);
            if(!parsed.isJsonObject()) return;
            JsonObject object = parsed.getAsJsonObject();
            for(Map.Entry<String, JsonElement> entry : object.entrySet()) {
                if(entry.getValue().isJsonPrimitive() && entry.getValue().getAsJsonPrimitive().isString()) {
                    out.computeIfAbsent(entry.getKey(), ignored -> new ArrayList<>()).add(entry.getValue().getAsString());
                }
            }
        } catch(Exception ignored) {}
    }

    /**
     * Returns "" off the client distribution. Reflection keeps the client-only class out of the
     * server path. A result equal to the key is treated as no translation.
     */
    private static String clientTranslation(String key) {
        if(FMLEnvironment.dist != Dist.CLIENT) return "";
        try {
            Class<?> i18n = Class.forName("net.minecraft.client.resources.language.I18n");
            Object translated = i18n.getMethod("get", String.class).invoke(null, key);
            return translated instanceof String s && !s.equals(key) ? s : "";
        } catch(Throwable ignored) {
            return "";
        }
    }

    interface SearchMode {
        boolean matches(Entry entry, String query);
    }

    private record SearchTerm(SearchMode mode, String query) {
        boolean matches(Entry entry) { return mode.matches(entry, query); }
    }

    private static final class NormalSearchMode implements SearchMode {
        /**
         * Substring matching over the joined text lets a term span words, so "oak pl" matches "oak
         * planks".
         */
        @Override public boolean matches(Entry entry, String query) { return entry.normalText.contains(query); }
    }

    private static final class ModSearchMode implements SearchMode {
        @Override public boolean matches(Entry entry, String query) { return entry.modId.contains(query); }
    }

    private static final class TagSearchMode implements SearchMode {
        @Override public boolean matches(Entry entry, String query) { return entry.tagText.contains(query); }
    }

    static final class Entry {
        private final ItemKey key;
        private final ItemStack displayStack;
        private final long totalCount;
        private final String normalText;
        private final String modId;
        private final String tagText;
        private final String sortName;

        private Entry(ItemKey key, ItemStack displayStack, long totalCount, String normalText, String modId, String tagText, String sortName) {
            this.key = key;
            this.displayStack = displayStack;
            this.totalCount = totalCount;
            this.normalText = normalText;
            this.modId = modId;
            this.tagText = tagText;
            this.sortName = sortName;
        }

        ItemStack displayStack() {
            ItemStack copy = displayStack.m_41777_();
            // The count is clamped to between 1 and the max stack size. A total of 300 with a max
            // of 64 shows 64, and a total of 0 shows 1.
            copy.m_41764_((int) Math.max(1L, Math.min(copy.m_41741_(), totalCount)));
            return copy;
        }

        ItemStack oneStack() { ItemStack copy = displayStack.m_41777_(); copy.m_41764_(1); return copy; }

        long totalCount() { return totalCount; }

        boolean sameVariant(ItemStack stack) { return key.matches(stack); }
    }

    private static final class MutableEntry {
        private final ItemStack representative;
        private long count;

        /**
         * The representative has its count set to 1, and only this one stack is kept per entry.
         * add sums the counts.
         */
        MutableEntry(ItemStack stack) {
            representative = stack.m_41777_();
            representative.m_41764_(1);
        }

        void add(int amount) { count += amount; }

        /**
         * Normal text gathers the hover name, the description id, the client translation, the full
         * id, the id path, and the lang file strings. Tag text gathers each tag's full id,
         * namespace and path. modId is the normalised namespace, and sortName is the normalised
         * hover name.
         */
        Entry freeze() {
            ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(representative.m_41720_());
            String descriptionId = representative.m_41778_();
            Set<String> normalTerms = new LinkedHashSet<>();
            Set<String> tagTerms = new LinkedHashSet<>();
            addForms(normalTerms, representative.m_41786_().getString());
            addForms(normalTerms, descriptionId);
            addForms(normalTerms, clientTranslation(descriptionId));
            addForms(normalTerms, id.toString());
            addForms(normalTerms, id.m_135815_());
            addForms(normalTerms, id.m_135815_().replace('_', ' '));
            // Translations are looked up in the item's namespace by description id. A missing key
            // gives null, which addForms ignores.
            addForms(normalTerms, translations(id.m_135827_()).get(descriptionId));
            representative.m_204131_().map(TagKey::f_203868_).forEach(tag -> {
                addForms(tagTerms, tag.toString());
                addForms(tagTerms, tag.m_135827_());
                addForms(tagTerms, tag.m_135815_());
                addForms(tagTerms, tag.m_135815_().replace('/', ' '));
            });
            return new Entry(ItemKey.of(representative), representative, count, String.join(" ", normalTerms), normalize(id.m_135827_(), false), String.join(" ", tagTerms), normalize(representative.m_41786_().getString(), false));
        }
    }

    private static final class ItemKey {
        private final Item item;
        private final CompoundTag tag;
        private final int hash;

        /**
         * The hash is computed once here from the registry id and the stored tag, so the stored
         * tag must not change afterwards, or equal keys would stop hashing alike.
         */
        private ItemKey(Item item, CompoundTag tag) {
            this.item = item;
            this.tag = tag == null ? null : tag.m_6426_();
            this.hash = 31 * BuiltInRegistries.f_257033_.m_7981_(item).hashCode() + Objects.hashCode(this.tag);
        }

        static ItemKey of(ItemStack stack) { return new ItemKey(stack.m_41720_(), stack.m_41782_() ? stack.m_41783_() : null); }

        /**
         * A stack without NBT matches only a key whose tag is null.
         */
        boolean matches(ItemStack stack) { return stack.m_150930_(item) && Objects.equals(tag, stack.m_41782_() ? stack.m_41783_() : null); }

        @Override public boolean equals(Object o) { return o instanceof ItemKey other && item == other.item && Objects.equals(tag, other.tag); }

        @Override public int hashCode() { return hash; }
    }
}
