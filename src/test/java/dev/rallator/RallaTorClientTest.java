package dev.rallator;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each run is the stand-in game in a JVM of its own, through the launcher, with this test's game folder. */
class RallaTorClientTest {

    @TempDir
    Path game;

    private String play(String... lines) throws Exception {
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Dfile.encoding=UTF-8", "-cp", System.getProperty("java.class.path"),
                "net.fabricmc.loader.impl.launch.knot.KnotClient").directory(game.toFile()).redirectErrorStream(true).start();
        process.getOutputStream().write((String.join("\n", lines) + "\n").getBytes(StandardCharsets.UTF_8));
        process.getOutputStream().close();
        return new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void has(String out, String... parts) {
        for (String part : parts) {
            assertTrue(out.contains(part), part + " not in:\n" + out);
        }
    }

    private String rules() throws Exception {
        return Files.readString(game.resolve("config/punchy_swap.json"));
    }

    @Test
    void loadCreatesRulesFileAndRegistersCommands() throws Exception {
        has(play("/rallator list"), "Правил нет.");
        has(rules(), "\"rules\": []");
    }

    @Test
    void heldIdShowsStackRuleCountersAndEmptyHand() throws Exception {
        has(play("hold minecraft:stick {damage:2}", "tick", "/heldid", "hold", "/heldid"),
                "ID: minecraft:stick", "Компоненты: {damage:2}", "Правило: нет", "вызовов 1, применено 0",
                "сработал 0 раз", "Wynncraft определён: false", "В главной руке пусто.");
    }

    @Test
    void learnSavesKindAtOnce() throws Exception {
        has(play("hold stick", "/rallator aXe", "hold bow", "/rallator"), "minecraft:stick -> AXE.", "minecraft:bow -> SWORD.");
        has(rules(), "\"kind\": \"AXE\"");
    }

    @Test
    void listPrintsEveryRule() throws Exception {
        has(play("hold stick", "/rallator mace", "hold bow", "/rallator bow", "/rallator list"),
                "minecraft:stick -> MACE\n", "minecraft:bow -> BOW\n");
    }

    @Test
    void removeDropsHeldRuleAndSaysWhetherThereWasOne() throws Exception {
        has(play("hold stick", "/rallator", "/rallator remove", "/rallator remove", "hold", "/rallator remove"),
                "Правило для minecraft:stick удалено.", "Для minecraft:stick правила не было.", "Для minecraft:air правила не было.");
    }

    @Test
    void clearDropsEveryRule() throws Exception {
        has(play("hold stick", "/rallator", "/rallator clear", "/rallator list"), "Все правила удалены.", "Правил нет.");
        has(rules(), "\"rules\": []");
    }

    @Test
    void rulesLastAcrossRestartsAndKindDefaultsToSword() throws Exception {
        play("hold stick", "/rallator shovel");
        has(play("/rallator list"), "minecraft:stick -> SHOVEL");
        Files.writeString(game.resolve("config/punchy_swap.json"), "{\"rules\": [{\"item\": \"minecraft:bow\"}]}");
        has(play("/rallator list"), "minecraft:bow -> SWORD");
    }

    @Test
    void unreadableRulesFileIsLoggedAndKeptAsideFromNextSave() throws Exception {
        Files.createDirectories(game.resolve("config"));
        Files.writeString(game.resolve("config/punchy_swap.json"), "{\"rules\": [");
        has(play("/rallator list", "hold stick", "/rallator"), "Не удалось прочитать", "Правил нет.");
        has(Files.readString(game.resolve("config/punchy_swap.json.bak")), "{\"rules\": [");
    }

    @Test
    void toolKindHooksAnswerLearnedKindElsePunchys() throws Exception {
        has(play("hold stick", "tick", "/rallator axe", "tick"), "item NONE, arm NONE", "item AXE, arm AXE");
    }

    @Test
    void armKindMissingFromArmEnumKeepsPunchysArmAnswer() throws Exception {
        has(play("hold diamond_sword", "/rallator spear", "tick"), "item SPEAR, arm SWORD");
    }

    @Test
    void learnAgainReplacesRuleWhileUnknownKindOrEmptyHandChangeNothing() throws Exception {
        String out = play("hold stick", "/rallator axe", "/rallator bow", "/rallator sword1", "hold", "/rallator", "/rallator list");
        has(out, "Не нашёл тип 'sword1'", "Возьми предмет в главную руку.", "minecraft:stick -> BOW\n");
        assertFalse(out.contains("-> AXE\n") || out.contains("SWORD1") || out.contains("minecraft:air"), out);
    }

    @Test
    void antiJitterKeepsSameItemWithRuleUnchanged() throws Exception {
        has(play("hold stick", "/rallator", "tick", "hold stick {damage:2}", "tick", "hold bow", "tick", "hold bow {damage:2}", "tick"),
                "item SWORD, arm SWORD, item changed false", "item BOW, arm NONE, item changed true, equip replayed false");
    }

    @Test
    void heldItemRendererTakesSameItemWithoutReplay() throws Exception {
        has(play("hold stick", "tick", "hold stick {damage:2}", "tick", "hold bow", "tick"),
                "item NONE, arm NONE, item changed true, equip replayed false", "item BOW, arm NONE, item changed true, equip replayed true");
    }

    @Test
    void wynncraftAddressInAnyCaseStabilizesItemsWithoutRule() throws Exception {
        has(play("join play.WynnCraft.com", "hold stick", "tick", "hold stick {damage:2}", "tick", "/heldid"),
                "item NONE, arm NONE, item changed false", "сработал 1 раз", "Wynncraft определён: true");
    }

    @Test
    void unknownCommandIsReported() throws Exception {
        has(play("/rallator list extra", "/heldid now"), "Unknown command: /rallator list extra", "Unknown command: /heldid now");
    }
}
