/*
 * Value object for one diary day: name, day number, done and locked flags, and its lesson entries.
 * clone returns a copy with its own entries array and cloned LessonData elements, so editing the
 * copy's entries leaves the original's untouched. equals compares the scalar fields and the name,
 * then compares entries position by position.
 */
package app.quiz;

import java.util.Objects;

public final class DiaryData implements Cloneable {

    public String name;
    public int day;
    public boolean done;
    public LessonData[] entries;

    public boolean locked;

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // super.clone copies every field shallowly. name stays shared, and only entries is
        // replaced below.
        DiaryData copy = (DiaryData)super.clone();
        // Deep copy of the entries array.
        if (this.entries != null) {
            copy.entries = new LessonData[this.entries.length];
            int i = 0;

            for(int count = this.entries.length; i < count; ++i) {
                LessonData entry = this.entries[i];
                // Each element must be non-null, since clone is called on it directly.
                copy.entries[i] = (LessonData)entry.clone();
            }
        }

        return (Object)copy;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (!Objects.equals(DiaryData.class, obj.getClass())) {
            return false;
        } else {
            DiaryData other = (DiaryData)obj;
            // name and entries must be non-null on both objects. Entries are compared by index, so
            // order matters, and only number, minutes and subject are checked.
            if (this.day == other.day && this.done == other.done && this.locked == other.locked && this.name.equals(other.name)) {
                // Arrays of different length differ without any element being compared.
                if (this.entries.length != other.entries.length) {
                    return false;
                } else {
                    for(int i = 0; i < this.entries.length; ++i) {
                        if (this.entries[i].number != other.entries[i].number || this.entries[i].minutes != other.entries[i].minutes || !this.entries[i].subject.equals(other.entries[i].subject)) {
                            return false;
                        }
                    }

                    return true;
                }
            } else {
                return false;
            }
        }
    }
}
