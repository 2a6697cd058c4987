/*
 * Checks, without Android, that BitStream reads back in write order the bytes it writes and
 * decodes floats lowest byte first. It also checks that ClientVars calls a key's listeners on each
 * change of that key until the listener is removed.
 */
package com.calledor.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.nornerel.core.raknet.BitStream;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import clientvars.ClientVars;
import clientvars.ValueListener;

/** BitStream's field layout and ClientVars' listeners (no Android needed). */
public class NetworkClassesTest {
    @Test
    public void bitStreamReadsBackEachTypeItWrites() {
        BitStream out = new BitStream();
        out.writeByte((byte) -2);
        out.writeBoolean(true);
        out.writeInt(-123456);
        out.write(77);
        // The length goes first so that the reader knows how many characters to read; the reader
        // below reads it inside the readString call.
        out.writeInt("Ёлка".length());
        out.writeString("Ёлка".length(), "Ёлка");
        byte[] data = out.getData();
        // 1 + 1 + 4 + 4 + 4 + 4 = 18. The byte and the boolean take one byte each, write(77) takes
        // four like writeInt, and the four-letter string takes four bytes, one per character.
        assertEquals(1 + 1 + 4 + 4 + 4 + 4, data.length);

        BitStream in = new BitStream(data);
        assertEquals(-2, in.readByte());
        assertTrue(in.readBoolean());
        assertEquals(-123456, in.readInt());
        assertEquals(77, in.readInt());
        assertEquals("Ёлка", in.readString(in.readInt()));
    }

    @Test
    public void bitStreamReadsLittleEndianFloats() {
        // 0x3FC00000 is the IEEE 754 pattern of 1.5, stored here lowest byte first, so the read
        // must be little-endian to give 1.5.
        BitStream in = new BitStream(new byte[]{0, 0, (byte) 0xC0, 0x3F});
        assertEquals(1.5f, in.readFloat(), 0f);
    }

    @Test
    public void clientVarsTellListenersOfTheirKeyUntilRemoved() {
        ClientVars vars = new ClientVars();
        List<String> heard = new ArrayList<>();
        ValueListener listener = (value, key) -> heard.add(key + "=" + value);
        // The true flag calls the listener at once with the current value, an empty string, which
        // is the first entry heard; the false flag on client_time gives no such call.
        vars.addStringListener("client_nickname", listener, true);
        vars.addListener("client_time", listener, false);
        vars.setString("client_nickname", "Ivan_Petrov");
        // Value comes before key here, and no listener watches client_money, so nothing is heard.
        vars.setInt(5, "client_money");
        vars.setString("client_time", "12:30");
        vars.removeListener("client_nickname", listener);
        vars.setString("client_nickname", "Other_Name");
        assertEquals(List.of("client_nickname=", "client_nickname=Ivan_Petrov", "client_time=12:30"), heard);

        assertEquals(5, vars.getInt("client_money"));
        // An int stored under a key does not show through getString, which gives an empty string.
        assertEquals("", vars.getString("client_money"));
        vars.remove("client_money");
        assertEquals(0, vars.getInt("client_money"));
        assertFalse(heard.contains("client_money=null"));
    }
}
