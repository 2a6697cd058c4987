/*
 * Pairs a drawable resource id with a label for one radial menu entry.
 */
package com.melmemex.core;

class RadialItemInfo {
    public final int imageViewID;
    public final String text;
    public RadialItemInfo(int imageViewID, String text) {
        this.imageViewID = imageViewID;
        this.text = text;
    }
}
