/*
 * Comparator with two orderings chosen by mode. Mode 0 orders byte arrays, and any other mode
 * orders File objects by last-modified time, oldest first.
 */
package app.font.loader;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Comparator;

/** @noinspection ALL*/
public final class CacheEntryComparator implements Comparator {
    public final int mode;

    public CacheEntryComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object a, Object b) {
        Object obj;
        switch (mode) {
            case 0:
                a = (byte[])a;
                obj = (byte[])b;
                // Arrays of equal length are decided by the first differing signed byte, e.g.
                // {1,5} against {1,3} gives 2. Otherwise the shorter array sorts first, by the
                // length difference.
                if (((byte[]) a).length == ((byte[]) obj).length) {
                    for (int i = 0; i < ((byte[]) a).length; ++i) {
                        if (((byte[]) a)[i] != ((byte[]) obj)[i]) {
                            return ((byte[]) a)[i] - ((byte[]) obj)[i];
                        }
                    }

                    return 0;
                }

                return ((byte[]) a).length - ((byte[]) obj).length;

            default:
                Charset charset = io.sentry.cache.c_2.g;

                final File file1 = (File)a;
                final File file2 = (File)b;

                // Files that do not exist report 0 from lastModified and sort first.
                return Long.compare(
                        file1.lastModified(),
                        file2.lastModified()
                );
        }
    }
}
