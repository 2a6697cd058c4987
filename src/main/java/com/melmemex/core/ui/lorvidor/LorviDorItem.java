/*
 * Plain record for one pass level, filled by LorviDorManager.readItem; renderType -1 selects a
 * static picture instead of a render.
 */
package com.melmemex.core.ui.lorvidor;

public class LorviDorItem {
    public int passLevel = 0;
    public int rareLevel = 0;

    public int renderType = -1;
    public int modelId = 0;
    public int color1;
    public int color2;
    public float rotX;
    public float rotY;
    public float rotZ;
    public float zoom;

    public boolean isCanReceive = false;
    public boolean isReceived = false;
    public boolean isCanPreview = false;
}
