/*
 * Writes and scans keyed blocks in an Android Parcel, each starting with an int size and an int
 * key. writeKey records where a block starts, writes a zero size and the key, and fills in the
 * previous block's size once the next key begins. containsKey walks block headers forward from
 * position up to end.
 */
package parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import androidx.activity.d_2;

public final class ParcelWriter extends BinderItem {

    public final SparseIntArray offsets = new SparseIntArray();

    public final String indent;

    public final int start;

    public final int end;

    public final Parcel parcel;

    public int currentTag = -1;

    public int position;

    public int blockKey = -1;

    public ParcelWriter(Parcel data) {
        this(data, data.dataPosition(), data.dataSize(), "", new n.b_2(), new n.b_2(), new n.b_2());
    }

    public ParcelWriter(Parcel data,
                        int start,
                        int end,
                        String indent,
                        n.b_2 bytes,
                        n.b_2 longs,
                        n.b_2 ints) {

        super(bytes, longs, ints);
        parcel = data;
        position = start;
        this.start = start;
        this.end = end;
        this.indent = indent;
    }

    @Override
    public final ParcelWriter copy() {
        // The copy starts at the parcel's current position and ends at this one's position, or at
        // end if position has not moved, and shares the three caches.
        return new ParcelWriter(parcel,
                parcel.dataPosition(),
                position == start ? end : position,
                d_2.o(new StringBuilder(), indent, "  "), readCache, writeCache, parcelizerCache);
    }

    @Override
    public final boolean containsKey(int key) {
        while (position < end) {
            if (currentTag == key) {
                return true;
            }
            // Keys compare as decimal strings, so tag 3 stops a search for key 12 because "3"
            // sorts after "12".
            if (String.valueOf(currentTag).compareTo(String.valueOf(key)) > 0) {
                return false;
            }
            parcel.setDataPosition(position);
            final int size = parcel.readInt();
            currentTag = parcel.readInt();
            position += size;
        }
        return currentTag == key;
    }

    @Override
    public final void writeKey(int key) {
        // The previous block's size is the distance from its size field to the new block's start,
        // so it includes its own 8-byte header.
        if (blockKey >= 0) {
            final int position = offsets.get(blockKey);
            final int current = parcel.dataPosition();
            parcel.setDataPosition(position);
            parcel.writeInt(current - position);
            parcel.setDataPosition(current);
        }
        blockKey = key;
        offsets.put(key, parcel.dataPosition());
        parcel.writeInt(0);
        parcel.writeInt(key);
    }
}
