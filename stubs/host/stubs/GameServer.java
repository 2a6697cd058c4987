/*
 * Stand-in for the game server, which can't be had: it pushes custom RPCs (an RpcId and the BitStream
 * fields) and client variables to the client from script lines, and records the RPCs the client sent.
 * The push goes the way the engine hands a received RPC on: RakClient.OnCustomRPC; a client variable as
 * the CLIENT_VARS RPC that the client's variable editor takes. Test class path only.
 *
 * Script lines (see Script):
 *   rpc <RpcId> <field>...     fields: byte:N  int:N  bool:true|false  float:N  str:TEXT (int length, then
 *                              the text)  text:TEXT (the text alone)  strN:TEXT (a text field of N bytes: its
 *                              int length, then the text padded with zeros to N); TEXT may be "quoted"
 *   var int <key> <N> | var string <key> <TEXT> | var float <key> <N> | var remove <key>
 */
package stubs;

import com.jalnozo.devtech.NvEventQueueActivity;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rpc.RpcId;

public final class GameServer {
    private static final Charset CHARSET = Charset.forName("windows-1251");

    /** The players online on each game server, in the servers' order (the engine hands them on). */
    public static int[] online = {812, 344, 97, 2};

    /** The RPCs the client sent: "HUD 01 05 00 00 00" (id, then the payload bytes in hex). */
    public static final List<String> received = Collections.synchronizedList(new ArrayList<>());

    private GameServer() {
    }

    public static void reset() {
        received.clear();
        online = new int[]{812, 344, 97, 2};
    }

    static void receive(int rpcId, byte[] data) {
        StringBuilder sb = new StringBuilder(RpcId.values()[rpcId].name());
        for (byte b : data) sb.append(String.format(" %02x", b & 0xFF));
        received.add(sb.toString());
    }

    /** Sends a custom RPC to the client, as the engine passes one on from the server. */
    public static void push(NvEventQueueActivity activity, RpcId rpcId, byte[] data) {
        activity.getRakClient().OnCustomRPC(rpcId.ordinal(), data);
    }

    /** Runs one "rpc" or "var" script line (tokens already split). */
    static void run(NvEventQueueActivity activity, List<String> tokens) {
        if (tokens.get(0).equals("rpc")) {
            push(activity, RpcId.valueOf(tokens.get(1)), fields(tokens.subList(2, tokens.size())));
            return;
        }
        // A client variable goes as the server sends it: the CLIENT_VARS editor's sub-code (0 remove,
        // 1 int, 2 string, 3 float), the name, then the value.
        String kind = tokens.get(1);
        String key = "str:" + tokens.get(2);
        switch (kind) {
            case "int":
                push(activity, RpcId.CLIENT_VARS, fields(List.of("byte:1", key, "int:" + tokens.get(3))));
                break;
            case "string":
                push(activity, RpcId.CLIENT_VARS, fields(List.of("byte:2", key, "str:" + tokens.get(3))));
                break;
            case "float":
                push(activity, RpcId.CLIENT_VARS, fields(List.of("byte:3", key, "float:" + tokens.get(3))));
                break;
            case "remove":
                push(activity, RpcId.CLIENT_VARS, fields(List.of("byte:0", key)));
                break;
            default:
                throw new IllegalArgumentException("var " + kind + ": no such kind");
        }
    }

    /** The payload of "rpc" fields, laid out as BitStream writes them. */
    public static byte[] fields(List<String> fields) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String field : fields) {
            int colon = field.indexOf(':');
            String type = field.substring(0, colon);
            String value = field.substring(colon + 1);
            switch (type) {
                case "byte":
                    out.write(Integer.parseInt(value));
                    break;
                case "bool":
                    out.write(Boolean.parseBoolean(value) ? 1 : 0);
                    break;
                case "int":
                    out.writeBytes(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(Integer.parseInt(value)).array());
                    break;
                case "float":
                    out.writeBytes(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(Float.parseFloat(value)).array());
                    break;
                case "str":
                    byte[] bytes = value.getBytes(CHARSET);
                    out.writeBytes(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(bytes.length).array());
                    out.writeBytes(bytes);
                    break;
                case "text":
                    out.writeBytes(value.getBytes(CHARSET));
                    break;
                default:
                    if (type.matches("str\\d+")) {
                        byte[] text = value.getBytes(CHARSET);
                        out.writeBytes(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(text.length).array());
                        out.writeBytes(Arrays.copyOf(text, Integer.parseInt(type.substring(3))));
                        break;
                    }
                    throw new IllegalArgumentException(field + ": no such field type");
            }
        }
        return out.toByteArray();
    }
}
