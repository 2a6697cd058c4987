/*
 * Caps how many bytes can be read from an ErrorTrackingInputStream after mark. mark(n) sets limit
 * to n, and each read or skip subtracts what it consumed. At zero, reads return -1 and skips
 * return 0 until reset restores the no-cap state. Integer.MIN_VALUE in limit means no cap.
 */
package app.util2;

import java.io.FilterInputStream;
import java.io.IOException;

public final class LimitedInputStream extends FilterInputStream {

	public int limit;

    public LimitedInputStream(ErrorTrackingInputStream errortrackinginputstream)
    {
        super(errortrackinginputstream);
        limit = 0x80000000;
    }

    public final int available()
        throws IOException
    {
        int i = limit;
        if (i == 0x80000000)
        {
            return super.available();
        } else
        {
            return Math.min(i, super.available());
        }
    }

    /**
     * Returns -1 when the cap is used up, the request unchanged when there is no cap, and
     * otherwise the smaller of the request and the cap; with limit 10, a 64-byte read becomes 10.
     */
    public final long clampToLimit(long l)
    {
        int i = limit;
        if (i == 0)
        {
            l = -1L;
        } else
        {
clamp:
            {
                if (i != 0x80000000)
                {
                    if (l <= i)
                    {
                        break clamp;
                    }
                    l = limit;
                }
                return l;
            }
        }
        return l;
    }

    public final void consumeLimit(long l)
    {
        int i = limit;
        // Ignores a -1 end-of-stream result so it never adds back to the cap; after the 10-byte
        // read above, limit drops to 0.
        if (i != 0x80000000 && l != -1L)
        {
            limit = (int)((long)i - l);
        }
    }

    public final synchronized void mark(int i)
    {
        super.mark(i);
        limit = i;
    }

    public final int read()
        throws IOException
    {
        if (clampToLimit(1L) == -1L)
        {
            return -1;
        } else
        {
            int i = super.read();
            consumeLimit(1L);
            return i;
        }
    }

    public final int read(byte buffer[], int i, int j)
        throws IOException
    {
        j = (int)clampToLimit(j);
        if (j == -1)
        {
            return -1;
        } else
        {
            i = super.read(buffer, i, j);
            consumeLimit(i);
            return i;
        }
    }

    public final synchronized void reset()
        throws IOException
    {
        super.reset();
        limit = 0x80000000;
    }

    public final long skip(long l)
        throws IOException
    {
        l = clampToLimit(l);
        if (l == -1L)
        {
            return 0L;
        } else
        {
            l = super.skip(l);
            consumeLimit(l);
            return l;
        }
    }
}
