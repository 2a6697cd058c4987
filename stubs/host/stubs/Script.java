/*
 * Plays a plain text script through the engine and game-server stand-ins, one call per line: "rpc ..."
 * and "var ..." lines go to GameServer, "wait <ms>" lets the client run, "fragment <class>" and anything
 * else are engine calls (Engine). Blank lines and lines starting with # are skipped. Test class path only.
 */
package stubs;

import com.jalnozo.devtech.NvEventQueueActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.LongConsumer;

public final class Script {
    private Script() {
    }

    /**
     * @param idle lets the client's main looper run for the given milliseconds of its clock
     */
    public static void run(NvEventQueueActivity activity, List<String> lines, LongConsumer idle) throws Exception {
        for (String line : lines) {
            String trimmed = line.trim();
            if (trimmed.isEmpty() || trimmed.startsWith("#")) continue;
            List<String> tokens = split(trimmed);
            switch (tokens.get(0)) {
                case "rpc":
                case "var":
                    GameServer.run(activity, tokens);
                    break;
                case "fragment":
                    Engine.openFragment(activity, tokens.get(1));
                    break;
                case "wait":
                    idle.accept(Long.parseLong(tokens.get(1)));
                    break;
                default:
                    Engine.run(activity, tokens);
            }
            idle.accept(0);
        }
    }

    /** Splits on spaces; "double quotes" keep spaces inside a token (and are dropped). */
    static List<String> split(String line) {
        List<String> tokens = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean quoted = false;
        boolean any = false;
        for (char c : line.toCharArray()) {
            if (c == '"') {
                quoted = !quoted;
                any = true;
            } else if (c == ' ' && !quoted) {
                if (any) tokens.add(current.toString());
                current.setLength(0);
                any = false;
            } else {
                current.append(c);
                any = true;
            }
        }
        if (any) tokens.add(current.toString());
        return tokens;
    }
}
