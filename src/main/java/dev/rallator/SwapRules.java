package dev.rallator;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_642;
import net.minecraft.class_7923;

public final class SwapRules {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("punchy_swap.json");

    public static final String ITEM_KIND_CLASS = "punchy.client.renderer.layer.VanillaFirstPersonItemLayer$ToolKind";
    public static final String ARM_KIND_CLASS = "punchy.client.renderer.layer.PlayerArmModelLayer$ToolKind";

    /**
     * Gson fills these fields from the file. A rule saved without "kind" keeps SWORD from the
     * field initializer.
     */
    public static final class Rule {
        public String item;
        public String kind = "SWORD";
    }

    public static final class Data {
        public List<Rule> rules = new ArrayList<>();
    }

    private static Data data = new Data();

    // Диагностика хуков (видна командой /heldid)
    public static volatile int hookCalls = 0;
    public static volatile int hookHits = 0;
    // Счётчик срабатываний анти-дрожи (shouldStabilize вернул true)
    public static volatile int stabilizeHits = 0;

    private static final Map<String, Object> ENUM_CACHE = new ConcurrentHashMap<>();

    private SwapRules() {
    }

    /**
     * Not synchronized, so it must run once at client init before any command can change the
     * rules. A file that parses to null or has no "rules" leaves the empty default in place. A
     * missing file is created empty. A file that cannot be read is moved to punchy_swap.json.bak,
     * so that the next save does not overwrite the rules in it.
     */
    public static void load() {
        try {
            if (Files.exists(FILE)) {
                Data loaded = GSON.fromJson(Files.readString(FILE), Data.class);
                if (loaded != null && loaded.rules != null) {
                    data = loaded;
                }
            } else {
                save();
            }
        } catch (Exception e) {
            RallaTorClient.LOGGER.warn("Не удалось прочитать {}: {}", FILE, e.toString());
            Path kept = FILE.resolveSibling("punchy_swap.json.bak");
            try {
                Files.move(FILE, kept, StandardCopyOption.REPLACE_EXISTING);
            } catch (Exception moveError) {
                RallaTorClient.LOGGER.warn("Не удалось сохранить {}: {}", kept, moveError.toString());
            }
        }
    }

    public static synchronized void save() {
        try {
            Files.writeString(FILE, GSON.toJson(data));
        } catch (Exception e) {
            RallaTorClient.LOGGER.warn("Не удалось сохранить {}: {}", FILE, e.toString());
        }
    }

    /** "namespace:path" предмета из реестра. */
    public static String idOf(class_1799 stack) {
        return class_7923.field_41178.method_10221(stack.method_7909()).toString();
    }

    /**
     * At most one rule per item id: the old rule is dropped and the new one is appended at the
     * end. The kind is upper-cased to match enum constant names. Every change is written to disk
     * at once.
     */
    public static synchronized void put(String itemId, String kind) {
        data.rules.removeIf(rule -> itemId.equals(rule.item));
        Rule r = new Rule();
        r.item = itemId;
        r.kind = kind.toUpperCase(Locale.ROOT);
        data.rules.add(r);
        save();
    }

    /**
     * The file is written only when a rule was actually removed.
     */
    public static synchronized boolean remove(String itemId) {
        boolean removed = data.rules.removeIf(rule -> itemId.equals(rule.item));
        if (removed) {
            save();
        }
        return removed;
    }

    public static synchronized void clear() {
        data.rules.clear();
        save();
    }

    public static synchronized List<Rule> list() {
        return new ArrayList<>(data.rules);
    }

    /** Есть ли правило для предмета — возвращает имя типа ("SWORD") или null. */
    public static synchronized String kindNameFor(class_1799 stack) {
        if (stack == null || stack.method_7960()) {
            return null;
        }
        String id = idOf(stack);
        for (Rule rule : data.rules) {
            if (id.equals(rule.item)) {
                return rule.kind;
            }
        }
        return null;
    }

    /** Достаёт enum-константу по имени через рефлексию, с кешем. Нет класса/константы → null. */
    public static Object enumValue(String className, String name) {
        // The key is ITEM_KIND_CLASS + "#SWORD", for example. Only found constants are cached, so
        // a missing class or constant is looked up again on every call.
        String key = className + "#" + name;
        Object cached = ENUM_CACHE.get(key);
        if (cached != null) {
            return cached;
        }
        try {
            // Throwable also covers a wrongly cased name and a class that is not an enum.
            Class<?> cls = Class.forName(className, true, SwapRules.class.getClassLoader());
            @SuppressWarnings({"unchecked", "rawtypes"})
            Object value = Enum.valueOf((Class<? extends Enum>) cls, name);
            ENUM_CACHE.put(key, value);
            return value;
        } catch (Throwable error) {
            return null;
        }
    }

    /** true, если адрес текущего сервера содержит "wynncraft". */
    public static boolean onWynncraft() {
        // Null when there is no current server entry. The match is a case-insensitive substring of
        // the address.
        class_642 srv = class_310.method_1551().method_1558();
        return srv != null && srv.field_3761 != null
                && srv.field_3761.toLowerCase(Locale.ROOT).contains("wynncraft");
    }

    /**
     * Анти-дрожь. Возвращает true, если оба стака не пусты, это один и тот же предмет
     * и для текущего есть правило либо мы на Wynncraft.
     */
    public static boolean shouldStabilize(class_1799 previous, class_1799 current) {
        if (previous == null || current == null
                || previous.method_7960() || current.method_7960()) {
            return false;
        }
        // Разные предметы — не трогаем
        if (!previous.method_31574(current.method_7909())) {
            return false;
        }
        // Только если для предмета есть правило или мы на Wynncraft
        if (kindNameFor(current) == null && !onWynncraft()) {
            return false;
        }
        // Counted only on a true result.
        stabilizeHits++;
        return true;
    }

    /** Хук type-reading: возвращает enum ToolKind из Punchy для предмета, иначе null. */
    public static Object itemKindFor(class_1799 stack) {
        // Counts every call. hookHits rises only when the kind resolves in the item enum.
        hookCalls++;
        String name = kindNameFor(stack);
        if (name == null) {
            return null;
        }
        Object value = enumValue(ITEM_KIND_CLASS, name);
        if (value != null) {
            hookHits++;
        }
        return value;
    }

    /** Хук arm-path (3D-рука): возвращает arm-enum такого же типа или null. */
    public static Object armKindFor(class_1799 stack) {
        String name = kindNameFor(stack);
        if (name == null) {
            return null;
        }
        // The same kind name is looked up in the arm enum on its own terms. This returns null if
        // that enum lacks the name, even when the item enum has it.
        return enumValue(ARM_KIND_CLASS, name);
    }
}
