/*
 * Immutable name and rank pair, one row in TopPlayerAdapter.
 */
package app.family.ui;

public final class PlayerRank {
    public final String name;
    public final String rank;

    public PlayerRank(String name, String rank) {
        this.name = name;
        this.rank = rank;
    }
}
