/*
 * Size-bounded cache on an access-ordered LinkedHashMap. After each put, trimToSize removes
 * least-recently-used entries until the summed sizeOf values fit maxSize, reporting each removal
 * through onEntryEvicted. Subclasses can override both hooks; by default every value costs 1.
 */
package app.util2;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class SizedLruCache {

	public final LinkedHashMap map = new LinkedHashMap(100, 0.75F, true);
    public final long maxSize;
    public long size;

    public SizedLruCache(long l) 
    {
        maxSize = l;
    }

    public int sizeOf(Object obj)
    {
        return 1;
    }

    public void onEntryEvicted(Object obj, Object obj1)
    {
    }

    public final synchronized Object put(Object obj, Object obj1)
    {
        Object obj2;
        long l;
        l = sizeOf(obj1);
        // A value costing as much as the whole budget is never stored; it is reported as evicted
        // at once and put returns null.
        if (l >= maxSize)
        {
            onEntryEvicted(obj, obj1);
            return null;
        }
        if (obj1 != null)
        {
            size += l;
        }
        obj2 = map.put(obj, obj1);
        if (obj2 != null)
        {
            size -= sizeOf(obj2);
            // Re-putting an equal value only adjusts the size; a different old value is reported
            // as evicted.
            if (!obj2.equals(obj1))
            {
                onEntryEvicted(obj, obj2);
            }
        }
        trimToSize(maxSize);
        return obj2;
    }

    public final synchronized void trimToSize(long l)
    {
        do
        {
            if (size <= l)
            {
                return;
            }
            Iterator iterator = map.entrySet().iterator();
            // The map is in access order, so the first entry is the least recently used. With
            // maxSize 3 and the default cost of 1, a fourth key pushes size to 4 and drops one
            // entry.
            Map.Entry entry = (Map.Entry)iterator.next();
            Object obj = entry.getValue();
            size -= sizeOf(obj);
            Object obj1 = entry.getKey();
            iterator.remove();
            onEntryEvicted(obj1, obj);
        } while (true);
    }
}
