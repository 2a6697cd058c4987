/*
 * Exposes a Buffer (kind 0) or a RealSource (kind 1) as a java.io.InputStream. Kind 0 reads
 * straight from the buffer, and its close does nothing. Kind 1 throws IOException("closed") from
 * available and the reads once the source is closed. When its buffer is empty, kind 1 first asks
 * the underlying source for up to 8192 bytes, and returns -1 when that read reports end of stream.
 */
package streams;

import java.io.IOException;
import java.io.InputStream;

import text.ContainerHelpers;

public final class SourceInputStream extends InputStream {
    public final int kind;
    public final Holder holder;

    public SourceInputStream(Holder holder, int i) {
        this.kind = i;
        this.holder = holder;
    }

    @Override
    public final int available() throws IOException {
        int i = this.kind;
        Holder holder = this.holder;
        switch (i) {
            case 0:
                // Buffer sizes are longs, so they are capped at Integer.MAX_VALUE to fit the int
                // result.
                return (int) Math.min(((Buffer) holder).size, Integer.MAX_VALUE);
            default:
                RealSource realSource = (RealSource) holder;
                if (realSource.closed) {
                    throw new IOException("closed");
                }
                return (int) Math.min(realSource.buffer.size, Integer.MAX_VALUE);
        }
    }

    @Override
    public final void close() throws IOException {
        switch (this.kind) {
            case 0:
                // Closing a buffer-backed stream does nothing, and the buffer stays readable.
                return;
            default:
                ((RealSource) this.holder).close();
                return;
        }
    }

    @Override
    public final int read() throws IOException {
        switch (this.kind) {
            case 0:
                Buffer buffer = (Buffer) this.holder;
                // Masking with 255 maps each byte into 0..255, so a 0xFF byte returns 255 rather
                // than -1, which would signal end of stream.
                return buffer.size > 0 ? buffer.readByte() & 255 : -1;
            default:
                RealSource realSource = (RealSource) this.holder;
                if (realSource.closed) {
                    throw new IOException("closed");
                }
                Buffer sourceBuffer = realSource.buffer;
                // Only an empty buffer triggers a refill. Data already buffered is returned
                // without touching the source.
                return (sourceBuffer.size != 0 || realSource.source.read(sourceBuffer, 8192L) != -1) ? sourceBuffer.readByte() & 255 : -1;
        }
    }

    @Override
    public final String toString() {
        int i = this.kind;
        Holder holder = this.holder;
        switch (i) {
            case 0:
                return ((Buffer) holder) + ".inputStream()";
            default:
                return ((RealSource) holder) + ".inputStream()";
        }
    }

    @Override
    public final int read(byte[] bytes, int offset, int length) throws IOException {
        switch (this.kind) {
            case 0:
                io.sentry.util.a_2.s(bytes, "sink");
                return ((Buffer) this.holder).read(bytes, offset, length);
            default:
                io.sentry.util.a_2.s(bytes, "data");
                RealSource realSource = (RealSource) this.holder;
                if (realSource.closed) {
                    throw new IOException("closed");
                }
                // The array bounds are checked before any refill, so a bad offset or length fails
                // without reading from the source.
                ContainerHelpers.checkOffsetAndCount(bytes.length, offset, length);
                Buffer buffer = realSource.buffer;
                return (buffer.size != 0 || realSource.source.read(buffer, 8192L) != -1) ? buffer.read(bytes, offset, length) : -1;
        }
    }
}
