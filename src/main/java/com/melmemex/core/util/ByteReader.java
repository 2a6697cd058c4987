package com.melmemex.core.util;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteReader {

    DataInputStream mDis;

    public ByteReader(byte[] bytes) {
        mDis = new DataInputStream(new ByteArrayInputStream(bytes, 0, bytes.length));
    }

    public int ReadInt() {
        byte[] data = new byte[4];
        try {
            mDis.read(data, 0, 4);
            return ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).getInt();
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public char ReadChar() {
        byte[] data = new byte[4];
        try {
            mDis.read(data, 0, 1);
            return (char) ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).getChar();
        } catch (IOException e) {
            e.printStackTrace();
            return '\u0000';
        }
    }

    public byte ReadByte() {
        byte[] data = new byte[4];
        try {
            mDis.read(data, 0, 1);
            return (byte) ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).getChar();
        } catch (IOException e) {
            e.printStackTrace();
            return (byte) 0;
        }
    }

    public boolean ReadBoolean() {
        byte[] data = new byte[4];
        try {
            mDis.read(data, 0, 1);
            return ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).getChar() != '\u0000';
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    // Reads a length-prefixed string stored in a field of MinimumLength bytes and skips the padding.
    public String ReadString(int MinimumLength) {
        byte[] data = new byte[4];
        try {
            mDis.read(data, 0, 4);
            int length = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).getInt();
            if (length < 0 || length > mDis.available()) {
                throw new IOException("Invalid string length: " + length);
            }
            byte[] data2 = new byte[length];

            mDis.read(data2, 0, length);
            mDis.skipBytes(MinimumLength - length);

            return new String(data2, "windows-1251");

        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public void Skip(int Count) {
        try {
            mDis.skipBytes(Count);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
