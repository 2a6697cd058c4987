/*
 * Adapts writes in two modes chosen by kind. Kind 0 forwards write, flush and close to another
 * sink, wrapping each call in enter and exit on the AsyncTimeout held in resource. If exit reports
 * a timeout, the call ends in an InterruptedIOException, with any IOException from the delegate as
 * its cause. Kind 1 copies bytes from a Buffer straight into an OutputStream and checks the plain
 * Timeout in delegate before each segment. The two constructors swap the roles of resource and
 * delegate. Every method catches Throwable and rethrows it through sneakyThrow, so checked
 * exceptions pass through unchanged.
 */
package streams;

import java.io.IOException;
import java.io.OutputStream;

import kotlin.Unit;

import text.ContainerHelpers;
import timeouts.StreamTimeout;

public final class SinkWrapper implements Sink {
    /**
     * 0 selects the timeout-wrapping mode and 1 the OutputStream mode; each method switches on
     * this value.
     */
    public final int kind;
    /**
     * In kind 0 this holds the wrapped sink. In kind 1 it holds the Timeout checked before each
     * copy.
     */
    public final Object delegate;
    /**
     * In kind 0 this holds the AsyncTimeout. In kind 1 it holds the OutputStream.
     */
    public final Object resource;

    public SinkWrapper(StreamTimeout streamTimeout, SinkWrapper sinkWrapper) {
        this.kind = 0;
        this.resource = streamTimeout;
        this.delegate = sinkWrapper;
    }

    @Override
    public final void close() {
        try {
            switch (this.kind) {
                case 0: {
                    AsyncTimeout asyncTimeout = (AsyncTimeout) this.resource;
                    Sink sink = (Sink) this.delegate;
                    asyncTimeout.enter();
                    try {
                        try {
                            // Lets the IOException catch below compile.
                            if (false) {
                                throw (IOException) null;
                            }
                            sink.close();
                            Unit unit = Unit.INSTANCE;
                        } catch (IOException e) {
                            // exit returning true means the node was unlinked while the call ran,
                            // so the failure is reported as a timeout with the original exception
                            // as its cause.
                            throw asyncTimeout.exit() ? asyncTimeout.newTimeoutException(e) : e;
                        }
                    } catch (Throwable th) {
                        asyncTimeout.exit();
                        throw th;
                    }
                    // The delegate succeeded, but the time ran out while it ran, so the call still
                    // fails with a timeout that has no cause.
                    if (asyncTimeout.exit()) {
                        throw asyncTimeout.newTimeoutException(null);
                    }
                    return;
                }
                default:
                    ((OutputStream) this.resource).close();
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void flush() {
        try {
            switch (this.kind) {
                case 0: {
                    AsyncTimeout asyncTimeout = (AsyncTimeout) this.resource;
                    Sink sink = (Sink) this.delegate;
                    asyncTimeout.enter();
                    try {
                        try {
                            // Lets the IOException catch below compile.
                            if (false) {
                                throw (IOException) null;
                            }
                            sink.flush();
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
                    ((OutputStream) this.resource).flush();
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
                return "AsyncTimeout.sink(" + ((Sink) this.delegate) + ')';
            default:
                return "sink(" + ((OutputStream) this.resource) + ')';
        }
    }

    @Override
    public final void write(Buffer buffer, long byteCount) {
        try {
            switch (this.kind) {
                case 0:
                    io.sentry.util.a_2.s(buffer, "source");
                    // byteCount must lie within the buffer's size before any byte is moved.
                    ContainerHelpers.checkOffsetAndCount(buffer.size, 0L, byteCount);
                    while (byteCount > 0L) {
                        Segment segment = buffer.head;
                        io.sentry.util.a_2.p(segment);
                        long toWrite = 0L;
                        while (true) {
                            // Collect whole segments until about 64 KiB, then write them under the timeout.
                            if (toWrite < 65536L) {
                                toWrite += (long) (segment.limit - segment.pos);
                                // Once the batch covers the rest of the request, it is clamped to
                                // byteCount. For example, 100000 bytes in 8192-byte segments go
                                // out as a batch of 65536, then a batch of 34464.
                                if (toWrite < byteCount) {
                                    segment = segment.next;
                                    io.sentry.util.a_2.p(segment);
                                    continue;
                                }
                                toWrite = byteCount;
                            }
                            AsyncTimeout asyncTimeout = (AsyncTimeout) this.resource;
                            Sink sink = (Sink) this.delegate;
                            asyncTimeout.enter();
                            try {
                                try {
                                    // Lets the IOException catch below compile.
                                    if (false) {
                                        throw (IOException) null;
                                    }
                                    // Each batch starts again at buffer.head, so the delegate's
                                    // write must consume the bytes it is given.
                                    sink.write(buffer, toWrite);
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
                            byteCount -= toWrite;
                            break;
                        }
                    }
                    return;
                default:
                    io.sentry.util.a_2.s(buffer, "source");
                    ContainerHelpers.checkOffsetAndCount(buffer.size, 0L, byteCount);
                    while (byteCount > 0) {
                        ((Timeout) this.delegate).throwIfReached();
                        Segment segment = buffer.head;
                        io.sentry.util.a_2.p(segment);
                        // Copies at most one segment per pass. With 10000 bytes requested and 8192
                        // readable at the head, 8192 go now and 1808 go on the next pass.
                        int toCopy = (int) Math.min(byteCount, segment.limit - segment.pos);
                        ((OutputStream) this.resource).write(segment.data, segment.pos, toCopy);
                        int newPos = segment.pos + toCopy;
                        segment.pos = newPos;
                        long copied = toCopy;
                        byteCount -= copied;
                        buffer.size -= copied;
                        // A drained segment leaves the buffer and goes back to SegmentPool for
                        // reuse.
                        if (newPos == segment.limit) {
                            buffer.head = segment.pop();
                            SegmentPool.recycle(segment);
                        }
                    }
                    return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public SinkWrapper(OutputStream outputStream, StreamTimeout streamTimeout) {
        this.kind = 1;
        this.resource = outputStream;
        this.delegate = streamTimeout;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
