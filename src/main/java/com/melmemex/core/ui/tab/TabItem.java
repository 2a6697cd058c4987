package com.melmemex.core.ui.tab;

/**
 * Plain row data. TabManager builds one per decoded player record.
 */
public class TabItem {

    public TabItem(int id, String name, int score, int ping) {
        this.id = id;
        this.name = name;
        this.score = score;
        this.ping = ping;
    }

    // id   - player id
    // name - player name
    // score - player score
    // ping - player ping

    public int id;
    public String name;
    public int score;
    public int ping;

}
