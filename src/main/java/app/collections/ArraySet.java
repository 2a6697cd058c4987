/*
 * Keeps a set in two parallel arrays, with the hash of values[i] at hashes[i] and hash 0 for null.
 * indexOf returns an element's slot, or a negative value whose complement add uses as the insert
 * position. add and removeAt shift both arrays together to keep them aligned, and resize them as
 * needed. Replaced arrays of length 4 or 8 go through recycle into static pools shared by all
 * instances, and allocate takes them back out under a class lock.
 */
package app.collections;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import app.menu.CollectionsBase;
import h8.z_2;

public final class ArraySet implements Collection, Set {
    public static final int[] EMPTY_INTS;
    public static final Object[] EMPTY_OBJECTS;
    public MapCollectionsView mapCollections;
    public int[] hashes;
    public Object[] values;
    public int size;

    // Recycled array pairs for capacities 4 and 8, at most 10 of each.
    public static Object[] smallPool;
    /**
     * Each pool is a chain of value arrays: slot 0 links to the next pooled array and slot 1 holds
     * the hash array that goes with it.
     */
    public static int smallPoolSize;
    public static Object[] largePool;
    public static int largePoolSize;

    static {
        // Shared zero-length arrays used by the capacity-0 constructor, by clear and by removal of
        // the last element, so those empty states allocate nothing.
        EMPTY_INTS = new int[0];
        EMPTY_OBJECTS = new Object[0];
    }

    public ArraySet(int capacity) {
        if (capacity == 0) {
            hashes = EMPTY_INTS;
            values = EMPTY_OBJECTS;
        } else {
            allocate(capacity);
        }
        size = 0;
    }

    /**
     * Pushes a replaced pair onto the pool for its length. The value array becomes the chain head,
     * with the previous head in slot 0 and its hash array in slot 1, and element slots from
     * count-1 down to 2 are nulled. Other lengths, or a pool already at its cap, are dropped.
     */
    public static void recycle(int[] hashArray, Object[] valueArray, int count) {
        if (hashArray.length == 8) {
            synchronized (ArraySet.class) {
                if (largePoolSize < 10) {
                    valueArray[0] = largePool;
                    valueArray[1] = hashArray;
                    for (int i = count - 1; i >= 2; i--) {
                        valueArray[i] = null;
                    }
                    largePool = valueArray;
                    largePoolSize++;
                }
            }
        } else if (hashArray.length == 4) {
            synchronized (ArraySet.class) {
                if (smallPoolSize < 10) {
                    valueArray[0] = smallPool;
                    valueArray[1] = hashArray;
                    for (int i = count - 1; i >= 2; i--) {
                        valueArray[i] = null;
                    }
                    smallPool = valueArray;
                    smallPoolSize++;
                }
            }
        }
    }

    /**
     * For 8 or 4, pops the pool head when there is one: it becomes values, its slot 1 becomes
     * hashes, its slot 0 becomes the new head, and both link slots are cleared. Otherwise fresh
     * arrays are created. The old arrays are overwritten, so callers keep references to copy from.
     */
    public final void allocate(int capacity) {
        if (capacity == 8) {
            synchronized (ArraySet.class) {
                final Object[] cached = largePool;
                if (cached != null) {
                    values = cached;
                    largePool = (Object[]) cached[0];
                    hashes = (int[]) cached[1];
                    cached[1] = null;
                    cached[0] = null;
                    largePoolSize--;
                    return;
                }
            }
        } else if (capacity == 4) {
            synchronized (ArraySet.class) {
                final Object[] cached = smallPool;
                if (cached != null) {
                    values = cached;
                    smallPool = (Object[]) cached[0];
                    hashes = (int[]) cached[1];
                    cached[1] = null;
                    cached[0] = null;
                    smallPoolSize--;
                    return;
                }
            }
        }
        hashes = new int[capacity];
        values = new Object[capacity];
    }

    /**
     * A negative lookup result is returned as is. Otherwise the slot found is checked with equals,
     * then its neighbours to the right and then to the left for as long as their hash still
     * matches, since equal hashes are expected side by side.
     */
    public final int indexOfHashed(int hash, Object key) {
        int n = size;
        if (n == 0) {
            return -1;
        }
        int i = z_2.j(n, hash, hashes);
        if (i < 0) {
            return i;
        }
        if (key.equals(values[i])) {
            return i;
        }
        int end = i + 1;
        while (end < n && hashes[end] == hash) {
            if (key.equals(values[end])) {
                return end;
            }
            end++;
        }
        int before = i - 1;
        while (before >= 0 && hashes[before] == hash) {
            if (key.equals(values[before])) {
                return before;
            }
            before--;
        }
        // Not found: the complement of the slot just past the matching run, where add places the
        // new element next to its equal-hash neighbours.
        return ~end;
    }

    /**
     * Same search as indexOfHashed but for null, with hash 0 and an identity test.
     */
    public final int indexOfNull() {
        int n = this.size;
        if (n == 0) {
            return -1;
        }
        int i = z_2.j(n, 0, this.hashes);
        if (i < 0) {
            return i;
        }
        if (this.values[i] == null) {
            return i;
        }
        int end = i + 1;
        while (end < n && this.hashes[end] == 0) {
            if (this.values[end] == null) {
                return end;
            }
            end++;
        }
        int before = i - 1;
        while (before >= 0 && this.hashes[before] == 0) {
            if (this.values[before] == null) {
                return before;
            }
            before--;
        }
        return ~end;
    }

    @Override
    public final boolean add(Object value) {
        int hash;
        int index;
        // Growth rule when full: at 8 or more elements capacity becomes size plus half of size,
        // e.g. 8 becomes 12 and 12 becomes 18. From 4 to 7 it becomes 8, and below 4 it becomes 4,
        // so an empty set grows to 4.
        int newCapacity = 8;
        if (value == null) {
            hash = 0;
            index = indexOfNull();
        } else {
            int hashCode = value.hashCode();
            index = indexOfHashed(hashCode, value);
            hash = hashCode;
        }
        // A negative index means the value is absent and its complement is the insert position; a
        // non-negative one means a duplicate, and add returns false without change.
        if (index < 0) {
            int insertAt = ~index;
            int size = this.size;
            int[] oldHashes = this.hashes;
            if (size >= oldHashes.length) {
                if (size >= 8) {
                    newCapacity = (size >> 1) + size;
                } else if (size < 4) {
                    newCapacity = 4;
                }
                Object[] oldValues = this.values;
                allocate(newCapacity);
                int[] newHashes = this.hashes;
                if (newHashes.length > 0) {
                    System.arraycopy(oldHashes, 0, newHashes, 0, oldHashes.length);
                    System.arraycopy(oldValues, 0, this.values, 0, oldValues.length);
                }
                recycle(oldHashes, oldValues, this.size);
            }
            int currentSize = this.size;
            // Shifts both tails right by one so insertAt is free; appending at the end needs no
            // shift.
            if (insertAt < currentSize) {
                int[] hashArray = this.hashes;
                int next = insertAt + 1;
                System.arraycopy(hashArray, insertAt, hashArray, next, currentSize - insertAt);
                Object[] valueArray = this.values;
                System.arraycopy(valueArray, insertAt, valueArray, next, this.size - insertAt);
            }
            this.hashes[insertAt] = hash;
            this.values[insertAt] = value;
            this.size++;
            return true;
        }
        return false;
    }

    @Override
    public final boolean addAll(Collection set) {
        int size = this.size;
        int required = set.size() + size;
        int[] oldHashes = this.hashes;
        boolean changed = false;
        // Grows once to the size needed if every incoming element were new and copies the current
        // elements, so the adds below rarely reallocate; duplicates just leave spare room.
        if (oldHashes.length < required) {
            Object[] oldValues = this.values;
            allocate(required);
            if (this.size > 0) {
                System.arraycopy(oldHashes, 0, this.hashes, 0, size);
                System.arraycopy(oldValues, 0, this.values, 0, this.size);
            }
            recycle(oldHashes, oldValues, this.size);
        }
        for (Object obj : set) {
            changed |= add(obj);
        }
        return changed;
    }

    @Override
    public final void clear() {
        int count = this.size;
        if (count != 0) {
            recycle(this.hashes, this.values, count);
            this.hashes = EMPTY_INTS;
            this.values = EMPTY_OBJECTS;
            this.size = 0;
        }
    }

    @Override
    public final boolean contains(Object obj) {
        return indexOf(obj) >= 0;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        for (Object obj : collection) {
            if (!contains(obj)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equal to any Set of the same size that contains every element here. A
        // NullPointerException or ClassCastException from the other set's contains counts as not
        // equal rather than an error.
        if (obj instanceof Set) {
            Set set = (Set) obj;
            if (this.size != set.size()) {
                return false;
            }
            int i = 0;
            while (i < this.size) {
                try {
                    if (!set.contains(this.values[i])) {
                        return false;
                    }
                    i++;
                } catch (NullPointerException | ClassCastException unused) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Sums the stored hashes, which are each element's hashCode with 0 for null, matching the
        // usual Set hash rule so equal sets hash alike.
        int[] hashArray = this.hashes;
        int count = this.size;
        int result = 0;
        for (int i = 0; i < count; i++) {
            result += hashArray[i];
        }
        return result;
    }

    public final int indexOf(Object obj) {
        return obj == null ? indexOfNull() : indexOfHashed(obj.hashCode(), obj);
    }

    @Override
    public final boolean isEmpty() {
        return this.size <= 0;
    }

    @Override
    public final Iterator iterator() {
        // Iteration goes through the key view of a kind-1 MapCollectionsView; both are created on
        // first use and reused after.
        MapCollectionsView current = this.mapCollections;
        if (current == null) {
            this.mapCollections = new MapCollectionsView(this, 1);
        }
        CollectionsBase collectionsBase = this.mapCollections;
        LorviDorAdapter keys = (LorviDorAdapter) collectionsBase.keySetView;
        if (keys != null) {
            return keys.iterator();
        }
        LorviDorAdapter created = new LorviDorAdapter(collectionsBase, 1);
        collectionsBase.keySetView = created;
        return created.iterator();
    }

    @Override
    public final boolean remove(Object obj) {
        int indexOf = indexOf(obj);
        if (indexOf >= 0) {
            removeAt(indexOf);
            return true;
        }
        return false;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        boolean changed = false;
        for (Object obj : collection) {
            changed |= remove(obj);
        }
        return changed;
    }

    public final void removeAt(int index) {
        Object[] oldValues = this.values;
        Object removed = oldValues[index];
        int oldSize = this.size;
        int newCapacity = 8;
        // Removing the only element returns the arrays to the pool and falls back to the shared
        // empty arrays.
        if (oldSize <= 1) {
            recycle(this.hashes, oldValues, oldSize);
            this.hashes = EMPTY_INTS;
            this.values = EMPTY_OBJECTS;
            this.size = 0;
        } else {
            int[] oldHashes = this.hashes;
            int length = oldHashes.length;
            // Shrink only when the arrays are large and mostly empty.
            if (length <= 8 || oldSize >= length / 3) {
                // In-place path: shifts the tail left over index and nulls the freed last slot so
                // the removed object is no longer referenced.
                int newSize = oldSize - 1;
                this.size = newSize;
                if (index < newSize) {
                    int next = index + 1;
                    System.arraycopy(oldHashes, next, oldHashes, index, newSize - index);
                    Object[] valueArray = this.values;
                    System.arraycopy(valueArray, next, valueArray, index, this.size - index);
                }
                this.values[this.size] = null;
                return;
            }
            // Shrink path: new capacity is size plus half of size when more than 8 elements
            // remain, else 8. For example, length 30 holding 9 gives 13; length 24 holding 7 gives
            // 8.
            if (oldSize > 8) {
                newCapacity = (oldSize >> 1) + oldSize;
            }
            allocate(newCapacity);
            this.size--;
            if (index > 0) {
                System.arraycopy(oldHashes, 0, this.hashes, 0, index);
                System.arraycopy(oldValues, 0, this.values, 0, index);
            }
            int remaining = this.size;
            if (index < remaining) {
                int next = index + 1;
                System.arraycopy(oldHashes, next, this.hashes, index, remaining - index);
                System.arraycopy(oldValues, next, this.values, index, this.size - index);
            }
        }
    }

    @Override
    public final boolean retainAll(Collection collection) {
        boolean changed = false;
        // Walks backwards so the left shift done by removeAt only moves elements already checked.
        for (int i = this.size - 1; i >= 0; i--) {
            if (!collection.contains(this.values[i])) {
                removeAt(i);
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final Object[] toArray() {
        int count = this.size;
        Object[] result = new Object[count];
        System.arraycopy(this.values, 0, result, 0, count);
        return result;
    }

    @Override
    public final String toString() {
        if (isEmpty()) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder(this.size * 14);
        sb.append('{');
        for (int i = 0; i < this.size; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            Object obj = this.values[i];
            // An element that is this set prints as a marker instead of recursing into its own
            // toString.
            if (obj != this) {
                sb.append(obj);
            } else {
                sb.append("(this Set)");
            }
        }
        sb.append('}');
        return sb.toString();
    }

    @Override
    public final Object[] toArray(Object[] array) {
        if (array.length < this.size) {
            array = (Object[]) Array.newInstance(array.getClass().getComponentType(), this.size);
        }
        System.arraycopy(this.values, 0, array, 0, this.size);
        int length = array.length;
        int count = this.size;
        // When the array is longer than size, the slot just after the last element is set to null
        // so callers can tell where the elements end.
        if (length > count) {
            array[count] = null;
        }
        return array;
    }
}
