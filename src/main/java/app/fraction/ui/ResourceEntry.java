/*
 * Immutable value holding a name, a level and a rank, each set once in the constructor.
 */
package app.fraction.ui;

public final class ResourceEntry {
    public final String name;
    public final int level;
    public final int rank;

    	public ResourceEntry(final int category, final String name, final int level, final int rank) {
            super();
            this.name = name;
            this.level = level;
            this.rank = rank;
    	}
}
