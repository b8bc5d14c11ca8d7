package hu.sellalix.vaultdisplay.client.options;

import iskallia.vault.client.gui.screen.options.MenuTab;
import iskallia.vault.client.gui.screen.options.OptionsMenuTab;
import iskallia.vault.client.gui.screen.options.WorldRulesTab;
import iskallia.vault.client.gui.screen.options.entry.OptionEntry;
import iskallia.vault.client.gui.screen.options.row.EntryRow;
import iskallia.vault.client.gui.screen.options.row.OptionsRow;
import iskallia.vault.client.gui.screen.options.row.SectionRow;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.world.item.ItemStack;

/**
 * Decides how this addon's menu tabs are ordered and how the entries on them are grouped, and does
 * the search over all of them.
 */
public final class AddonTabs {
    /** Prefix of the scroll keys of addon pages. */
    public static final String KEY_PREFIX = "addontab:";

    /** The entries the result below was computed from. */
    @Nullable
    private static List<OptionEntry> from;

    /**
     * Empty until the first call to of.
     */
    private static List<MenuTab> result = List.of();

    /** Whether the Patreon page exists, or null while it has not been asked yet. */
    @Nullable
    private static Boolean patreon;

    private AddonTabs() {
    }

    /**
     * The tabs of the given entries, leaving out vault's options menu and world rules tabs, sorted
     * by name. The result is cached for the last list passed in.
     */
    public static List<MenuTab> of(List<OptionEntry> addon) {
        // The cache is keyed on list identity. An equal but different list is recomputed, while
        // the same list changed in place keeps the old result.
        if (addon != from) {
            result = addon.stream().map(OptionEntry::tab)
                    .filter(tab -> !((Object) tab instanceof OptionsMenuTab) && !(tab instanceof WorldRulesTab))
                    .distinct().sorted(Comparator.comparing(MenuTab::name)).toList();
            from = addon;
        }
        return result;
    }

    /**
     * Each tab class's public {@code item()} method returning an {@link ItemStack}, if it has one,
     * looked up once per class.
     */
    private static final Map<Class<?>, Optional<Method>> ITEM_METHODS = new HashMap<>();

    /** The tab's item, or an empty stack. */
    public static ItemStack itemOf(MenuTab tab) {
        if (tab instanceof AddonTab own) {
            return own.item();
        }
        // Absence is cached too, so reflection runs once per class, including for classes without
        // a usable method.
        var method = ITEM_METHODS.computeIfAbsent(tab.getClass(), type -> {
            try {
                var item = type.getMethod("item");
                // getMethod finds public methods only, inherited ones included. A return type
                // other than exactly ItemStack counts as no method.
                return item.getReturnType() == ItemStack.class ? Optional.of(item) : Optional.empty();
            } catch (NoSuchMethodException e) {
                return Optional.empty();
            }
        });
        if (method.isEmpty()) {
            return ItemStack.f_41583_;
        }
        try {
            var stack = (ItemStack) method.get().invoke(tab);
            // A null stack, or any exception while invoking, gives the empty stack, so one failing
            // tab cannot stop the others from getting their items.
            return stack == null ? ItemStack.f_41583_ : stack;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return ItemStack.f_41583_;
        }
    }

    /** Whether the given tab is the first of the list, compared by name. */
    public static boolean leads(List<MenuTab> tabs, MenuTab tab) {
        // Compared by name, so a different object with the same name still counts as leading.
        return !tabs.isEmpty() && tabs.get(0).name().equals(tab.name());
    }

    /**
     * Builds a tab's rows: a section header before each new section, then every shown entry.
     */
    public static List<OptionsRow> rows(List<OptionEntry> entries) {
        List<OptionsRow> rows = new ArrayList<>();
        // Starting from null means a first shown entry with no section gets no header. Hidden
        // entries are skipped before the check, so they never split a run. A section that comes
        // back after another one gets a second header.
        String section = null;
        for (var entry : entries) {
            if (!entry.isShown()) {
                continue;
            }
            if (!Objects.equals(entry.section(), section)) {
                section = entry.section();
                rows.add(new SectionRow(section));
            }
            rows.add(new EntryRow(entry));
        }
        return rows;
    }

    /**
     * Each tab's shown entries that match the search, under a header with the tab's name.
     *
     * <p>A match is the search text contained in the lower-cased label, description, section or
     * former label of an entry.
     */
    public static List<OptionsRow> searchRows(List<MenuTab> tabs, List<OptionEntry> entries, String search) {
        List<OptionsRow> rows = new ArrayList<>();
        for (var tab : tabs) {
            // Here the search text is not lower-cased, only the entry texts are. The caller must
            // pass it in lower case, or upper-case letters never match. An empty search matches
            // every shown entry that has at least one non-null text.
            var matched = entries.stream().filter(entry -> entry.tab() == tab && entry.isShown()
                    && matches(entry, search)).toList();
            if (!matched.isEmpty()) {
                rows.add(new SectionRow(tab.displayName()));
                matched.forEach(entry -> rows.add(new EntryRow(entry)));
            }
        }
        return rows;
    }

    private static boolean matches(OptionEntry entry, String search) {
        return Stream.of(entry.label(), entry.description(), entry.section(), entry.formerLabel())
                .anyMatch(text -> text != null && text.toLowerCase(Locale.ROOT).contains(search));
    }

    /**
     * Whether vault's {@code PatreonPage} class is present. Looked up once.
     */
    public static boolean hasPatreonPage() {
        if (patreon == null) {
            try {
                // Passing false loads the class without running its static initialisation.
                Class.forName("iskallia.vault.client.gui.screen.options.page.PatreonPage", false,
                        AddonTabs.class.getClassLoader());
                patreon = true;
            } catch (ClassNotFoundException none) {
                patreon = false;
            }
        }
        return patreon;
    }

}
