package com.nornerel.core.raknet;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

/**
 * The payload of a custom RPC, written field by field for SendRPC or read back in the same order
 * from a received one. Numbers are little-endian; strings are windows-1251 bytes whose length the
 * caller writes (and reads) as a field of its own before them.
 */
public class BitStream implements AutoCloseable {
    private static final Charset CHARSET = Charset.forName("windows-1251");

    private final ByteArrayOutputStream mOut;
    private final ByteBuffer mIn;

    /** An empty stream to write into. */
    public BitStream() {
        mOut = new ByteArrayOutputStream();
        mIn = null;
    }

    /** A received payload to read from. */
    public BitStream(byte[] data) {
        mOut = null;
        mIn = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** The bytes written so far. */
    public byte[] getData() {
        return mOut.toByteArray();
    }

    public void writeByte(byte value) {
        mOut.write(value);
    }

    public void writeBoolean(boolean value) {
        mOut.write(value ? 1 : 0);
    }

    public void writeInt(int value) {
        byte[] bytes = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array();
        mOut.write(bytes, 0, bytes.length);
    }

    /** An int field, as writeInt. */
    public void write(int value) {
        writeInt(value);
    }

    /** The first length characters of value. */
    public void writeString(int length, String value) {
        byte[] bytes = value.substring(0, length).getBytes(CHARSET);
        mOut.write(bytes, 0, bytes.length);
    }

    public byte readByte() {
        return mIn.get();
    }

    public boolean readBoolean() {
        return mIn.get() != 0;
    }

    public int readInt() {
        return mIn.getInt();
    }

    public float readFloat() {
        return mIn.getFloat();
    }

    public String readString(int length) {
        byte[] bytes = new byte[length];
        mIn.get(bytes);
        return new String(bytes, CHARSET);
    }

    @Override
    public void close() {
        if (mOut != null) mOut.reset();
    }
}
