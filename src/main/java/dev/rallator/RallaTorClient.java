/*
 * Registers client chat commands that record, show and delete rules mapping a held item's registry
 * id to a tool-kind name, with all storage handled by SwapRules. Initialization loads the saved
 * rules first, then registers /heldid and /rallator with its list, remove, clear and kind-word
 * branches. Each handler reads the held stack from the command source, calls into SwapRules and
 * reports through say. heldInfo and learn return 0 for an empty hand, and learn also returns 0 for
 * an unknown kind.
 */
package dev.rallator;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.util.List;
import java.util.Locale;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.class_1799;
import net.minecraft.class_2561;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RallaTorClient implements ClientModInitializer {

    /**
     * Shared with SwapRules, which logs its file read, move and save failures through it.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger("rallator");

    @Override
    public void onInitializeClient() {
        // Rules load before the commands register, so /heldid and /rallator list show saved
        // rules from their first use.
        SwapRules.load();

        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            dispatcher.register(ClientCommandManager.literal("heldid")
                    .executes(ctx -> heldInfo(ctx)));

            // Bare /rallator learns the held item as SWORD. Any other single word is taken as a
            // kind name and checked in learn.
            dispatcher.register(ClientCommandManager.literal("rallator")
                    .executes(ctx -> learn(ctx, "SWORD"))
                    .then(ClientCommandManager.literal("list").executes(ctx -> list(ctx)))
                    .then(ClientCommandManager.literal("remove").executes(ctx -> remove(ctx)))
                    .then(ClientCommandManager.literal("clear").executes(ctx -> {
                        // clear always rewrites the config file, even when there were no rules to
                        // drop.
                        SwapRules.clear();
                        say(ctx, "Все правила удалены.");
                        return 1;
                    }))
                    .then(ClientCommandManager.argument("kind", StringArgumentType.word())
                            .executes(ctx -> learn(ctx, StringArgumentType.getString(ctx, "kind")))));
        });
    }

    /**
     * The empty-stack check is left to callers: heldInfo and learn test it, and remove does not.
     */
    private static class_1799 held(CommandContext<FabricClientCommandSource> ctx) {
        return ctx.getSource().getPlayer().method_6047();
    }

    private static void say(CommandContext<FabricClientCommandSource> ctx, String msg) {
        // Every output line gets the [RallaTor] prefix.
        ctx.getSource().sendFeedback(class_2561.method_43470("[RallaTor] " + msg));
    }

    private static int heldInfo(CommandContext<FabricClientCommandSource> ctx) {
        class_1799 stack = held(ctx);
        if (stack.method_7960()) {
            say(ctx, "В главной руке пусто.");
            return 0;
        }
        // The id is in namespace:path form, the same key learn stores and /rallator list prints,
        // so the outputs can be compared directly.
        say(ctx, "ID: " + SwapRules.idOf(stack));
        say(ctx, "Компоненты: " + stack.method_57380());
        String kind = SwapRules.kindNameFor(stack);
        say(ctx, "Правило: " + (kind == null ? "нет" : kind));
        // hookCalls rises on every itemKindFor call, rule or not. hookHits rises only when the
        // item has a rule whose kind resolves in the item enum. Calls rising while hits stay at
        // zero means the rules exist but none resolves.
        say(ctx, "Хук типа предмета: вызовов " + SwapRules.hookCalls
                + ", применено " + SwapRules.hookHits);
        say(ctx, "Хук анти-дрожи: сработал " + SwapRules.stabilizeHits
                + " раз (растёт сам, если хук работает)");
        say(ctx, "Wynncraft определён: " + SwapRules.onWynncraft());
        return 1;
    }

    private static int learn(CommandContext<FabricClientCommandSource> ctx, String kind) {
        class_1799 stack = held(ctx);
        if (stack.method_7960()) {
            say(ctx, "Возьми предмет в главную руку.");
            return 0;
        }
        // The kind is checked only against the item enum,
        // SwapRules.ITEM_KIND_CLASS. A kind missing from the arm enum still saves, and armKindFor
        // then returns null. Case is ignored, so "axe" is checked as AXE.
        if (SwapRules.enumValue(SwapRules.ITEM_KIND_CLASS, kind.toUpperCase(Locale.ROOT)) == null) {
            say(ctx, "Не нашёл тип '" + kind
                    + "' в Punchy (или Punchy не установлен). Примеры: SWORD, AXE, SHOVEL, MACE, SPEAR, BOW.");
            return 0;
        }
        // put uppercases the kind and first drops any older rule for this id, so relearning
        // replaces the rule rather than adding a duplicate.
        String id = SwapRules.idOf(stack);
        SwapRules.put(id, kind);
        say(ctx, id + " -> " + kind.toUpperCase(Locale.ROOT) + ". Сохранено в config/punchy_swap.json.");
        return 1;
    }

    private static int remove(CommandContext<FabricClientCommandSource> ctx) {
        class_1799 stack = held(ctx);
        // There is no empty-hand check, so whatever id the empty stack yields is looked up. The
        // method returns 1 whether or not a rule was removed.
        String id = SwapRules.idOf(stack);
        say(ctx, SwapRules.remove(id) ? "Правило для " + id + " удалено." : "Для " + id + " правила не было.");
        return 1;
    }

    private static int list(CommandContext<FabricClientCommandSource> ctx) {
        // SwapRules.list returns a copy made under its lock, so iterating here cannot clash with a
        // concurrent put or remove.
        List<SwapRules.Rule> rules = SwapRules.list();
        if (rules.isEmpty()) {
            say(ctx, "Правил нет.");
        } else {
            // Rules print in stored order, and a relearned item moves to the end because put
            // appends after removing.
            rules.forEach(rule -> say(ctx, rule.item + " -> " + rule.kind));
        }
        return 1;
    }
}
