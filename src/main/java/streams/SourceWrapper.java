/*
 * Adapts reads in two modes chosen by kind, mirroring SinkWrapper. Kind 0 forwards read and close
 * to another source inside enter and exit on the AsyncTimeout held in resource. It returns the
 * delegate's result unless exit reports a timeout, in which case it throws an
 * InterruptedIOException. Kind 1 fills a Buffer from an InputStream with one stream read per call,
 * writing into the buffer's writable tail segment after checking the plain Timeout in delegate.
 * Errors leave read and close through sneakyThrow, so checked exceptions pass through unchanged.
 */
package streams;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

import kotlin.Unit;

import timeouts.StreamTimeout;

public final class SourceWrapper implements Source {
    public final int kind;
    public final Object delegate;
    public final Object resource;

    public SourceWrapper(StreamTimeout streamTimeout, SourceWrapper sourceWrapper) {
        this.kind = 0;
        this.resource = streamTimeout;
        this.delegate = sourceWrapper;
    }

    @Override
    public final void close() {
        try {
            switch (this.kind) {
                case 0: {
                    AsyncTimeout asyncTimeout = (AsyncTimeout) this.resource;
                    // Typed as Closeable, whose close declares IOException, so the catch below
                    // compiles without the placeholder throw used in the other methods.
                    Closeable source = (Source) this.delegate;
                    asyncTimeout.enter();
                    try {
                        try {
                            source.close();
                            Unit unit = Unit.INSTANCE;
                        } catch (IOException e) {
                            throw asyncTimeout.exit() ? asyncTimeout.newTimeoutException(e) : e;
                        }
                    } catch (Throwable th) {
                        asyncTimeout.exit();
                        throw th;
                    }
                    if (asyncTimeout.exit()) {
                        throw asyncTimeout.newTimeoutException(null);
                    }
                    return;
                }
                default:
                    ((InputStream) this.resource).close();
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Timeout timeout() {
        switch (this.kind) {
            case 0:
                return (AsyncTimeout) this.resource;
            default:
                return (Timeout) this.delegate;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return "AsyncTimeout.source(" + ((Source) this.delegate) + ')';
            default:
                return "source(" + ((InputStream) this.resource) + ')';
        }
    }

    public SourceWrapper(InputStream inputStream, Timeout timeout) {
        this.kind = 1;
        this.resource = inputStream;
        this.delegate = timeout;
    }

    @Override
    public final long read(Buffer buffer, long byteCount) {
        try {
            switch (this.kind) {
                case 0: {
                    io.sentry.util.a_2.s(buffer, "sink");
                    AsyncTimeout asyncTimeout = (AsyncTimeout) this.resource;
                    Source source = (Source) this.delegate;
                    asyncTimeout.enter();
                    long result;
                    try {
                        try {
                            // Lets the IOException catch below compile.
                            if (false) {
                                throw (IOException) null;
                            }
                            result = source.read(buffer, byteCount);
                        } catch (IOException e) {
                            throw asyncTimeout.exit() ? asyncTimeout.newTimeoutException(e) : e;
                        }
                    } catch (Throwable th) {
                        asyncTimeout.exit();
                        throw th;
                    }
                    // A read that returned normally still fails if the time ran out while it ran.
                    if (asyncTimeout.exit()) {
                        throw asyncTimeout.newTimeoutException(null);
                    }
                    return result;
                }
                default:
                    io.sentry.util.a_2.s(buffer, "sink");
                    // A request for zero bytes is answered without touching the stream or the
                    // timeout.
                    if (byteCount == 0) {
                        return 0L;
                    }
                    if (byteCount < 0) {
                        throw new IllegalArgumentException(io.sentry.util.a_2.C0(byteCount, "byteCount < 0: ").toString());
                    }
                    try {
                        ((Timeout) this.delegate).throwIfReached();
                        Segment segment = buffer.writableSegment(1);
                        // Capped by the room left in the tail segment. With limit 8000 and
                        // byteCount 1000, at most 192 bytes are read.
                        int maxToCopy = (int) Math.min(byteCount, 8192 - segment.limit);
                        // InputStream.read may return fewer bytes than asked, and the caller
                        // receives that smaller count.
                        int bytesRead = ((InputStream) this.resource).read(segment.data, segment.limit, maxToCopy);
                        if (bytesRead == -1) {
                            // At end of stream, a segment holding no bytes is popped and recycled
                            // rather than left in the buffer.
                            if (segment.pos == segment.limit) {
                                buffer.head = segment.pop();
                                SegmentPool.recycle(segment);
                            }
                            return -1L;
                        }
                        // limit and buffer.size advance together, so the buffer's size keeps
                        // matching its segments.
                        segment.limit += bytesRead;
                        buffer.size += bytesRead;
                        return bytesRead;
                    } catch (AssertionError e) {
                        if (io.sentry.util.a_2.W(e)) {
                            throw new IOException(e);
                        }
                        throw e;
                    }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
