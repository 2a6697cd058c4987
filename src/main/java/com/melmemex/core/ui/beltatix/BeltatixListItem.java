/*
 * Holds one row's name and value text for the beltatix list adapter.
 */
package com.melmemex.core.ui.beltatix;

public class BeltatixListItem {
    public String name;
    public String value;

    public BeltatixListItem(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
