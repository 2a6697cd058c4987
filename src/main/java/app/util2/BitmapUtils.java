/*
 * Stateless static helpers: null-aware equality and hash combining, a byte size from dimensions
 * and config or from a live bitmap, a null-filtering copy of a set, a main-thread check and a
 * dimension check.
 */
package app.util2;

import android.graphics.Bitmap;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public abstract class BitmapUtils {

	public static final char scratch[] = new char[64];
    public static final char HEX_DIGITS[] = "0123456789abcdef".toCharArray();

    public static boolean equalsNullable(Object obj, Object obj1)
    {
        if (obj == null)
        {
            return obj1 == null;
        } else
        {
            return obj.equals(obj1);
        }
    }

    /**
     * Computes width times height times bytes per pixel, treating a null config as ARGB_8888. For
     * example, 100x50 in RGB_565 is 5000 * 2 = 10000 bytes. The math is int, so very large
     * dimensions wrap.
     */
    public static int getByteSize(int i, int j, android.graphics.Bitmap.Config config)
    {
        int i1 = i * j;
        Bitmap.Config config1;
        if (config == null)
        {
            config1 = Bitmap.Config.ARGB_8888;
        } else
        {
            config1 = config;
        }
        int bytesPerPixel = 1;
        switch (config1)
        {
        case ALPHA_8:
            break;

        case RGB_565:
        case ARGB_4444:
            bytesPerPixel = 2;
            break;

        case RGBA_F16:
            bytesPerPixel = 8;
            break;

        // Every config not listed above, ARGB_8888 included, counts 4 bytes per pixel.
        default:
            bytesPerPixel = 4;
            break;
        }
        return i1 * bytesPerPixel;
    }

    public static int getBitmapSize(Bitmap bitmap)
    {
        if (bitmap.isRecycled())
        {
            throw new IllegalStateException((new StringBuilder("Cannot obtain size for recycled Bitmap: ")).append(bitmap).append("[").append(bitmap.getWidth()).append("x").append(bitmap.getHeight()).append("] ").append(bitmap.getConfig()).toString());
        }
        try
        {
            // The allocated size can exceed the pixel size when a bitmap reuses a larger buffer;
            // if this call throws a NullPointerException, row bytes times height is used instead.
            return bitmap.getAllocationByteCount();
        }
        catch (NullPointerException nullpointerexception)
        {
            return bitmap.getRowBytes() * bitmap.getHeight();
        }
    }

    /**
     * Keeps the set's iteration order and drops null elements.
     */
    public static ArrayList toNonNullList(Set set)
    {
        ArrayList arraylist = new ArrayList(set.size());
        for (Iterator iterator = set.iterator(); iterator.hasNext();)
        {
            Object obj = iterator.next();
            if (obj != null)
            {
                arraylist.add(obj);
            }
        }

        return arraylist;
    }

    public static int combineHash(int i, Object obj)
    {
        int j;
        if (obj == null)
        {
            j = 0;
        } else
        {
            j = obj.hashCode();
        }
        // Folds one more value into a running hash as its hash plus the previous result times 31,
        // with null counting as 0; combineHash(1, null) is 31.
        return j + i * 31;
    }

    public static boolean isBackgroundThread()
    {
        // True on any thread whose looper is not the main one, including threads with no looper at
        // all.
        return Looper.myLooper() != Looper.getMainLooper();
    }

    // Integer.MIN_VALUE is accepted as a valid dimension as well.
    public static boolean areDimensionsPositive(int i, int j)
    {
        boolean flag = true;
        boolean flag1;
        // For (10, 20) both tests pass and the result is true; (0, 5) fails the first test and
        // gives false.
        if (i > 0 || i == 0x80000000)
        {
            flag1 = true;
        } else
        {
            flag1 = false;
        }
        if (!flag1 || j <= 0 && j != 0x80000000)
        {
            flag = false;
        }
        return flag;
    }
}
