/*
 * Plain holder for one player-list row (id, name, score and ping), filled by
 * TabManager.setPlayersList and displayed by TabAdapter.
 */
package com.melmemex.core;

public class TabItem
{
    public int id;
    public String name;
    public int score;
    public int ping;

    public TabItem(int id, String name, int score, int ping) {
        this.id = id;
        this.name = name;
        this.score = score;
        this.ping = ping;
    }
}
