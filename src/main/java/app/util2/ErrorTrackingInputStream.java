/*
 * Wraps stream and turns IOExceptions from reads and skips into ordinary results. Reads return -1
 * and skip returns 0, which looks like end of data, while the exception is kept in exception for
 * the caller to check afterwards. available, close, mark and reset pass straight through and still
 * throw. There is no constructor, so stream must be assigned before any call.
 */
package app.util2;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public final class ErrorTrackingInputStream extends InputStream {

	public IOException exception;
	public InputStream stream;
	public static final ArrayDeque pool;

	public final int available()
		throws IOException
	{
		return stream.available();
	}

	public final void close()
		throws IOException
	{
		stream.close();
	}

	public final void mark(int i)
	{
		stream.mark(i);
	}

	public final boolean markSupported()
	{
		return stream.markSupported();
	}

	public final int read()
	{
		int i;
		try
		{
			i = stream.read();
		}
		catch (IOException ioexception)
		{
			// A later successful read does not clear this field, so it holds the most recent
			// failure.
			exception = ioexception;
			return -1;
		}
		return i;
	}

	public final int read(byte buffer[])
	{
		int i;
		try
		{
			i = stream.read(buffer);
		}
		catch (IOException ioexception)
		{
			exception = ioexception;
			return -1;
		}
		return i;
	}

	public final int read(byte buffer[], int i, int j)
	{
		int k;
		try
		{
			k = stream.read(buffer, i, j);
		}
		catch (IOException ioexception)
		{
			exception = ioexception;
			return -1;
		}
		return k;
	}

	public final synchronized void reset()
		throws IOException
	{
		stream.reset();
	}

	public final long skip(long l)
	{
		long l1;
		try
		{
			l1 = stream.skip(l);
		}
		catch (IOException ioexception)
		{
			exception = ioexception;
			return 0L;
		}
		return l1;
	}

	static 
	{
		char digits[] = BitmapUtils.HEX_DIGITS;
		pool = new ArrayDeque(0);
	}
}
