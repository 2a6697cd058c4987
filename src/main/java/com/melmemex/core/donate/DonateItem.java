/*
 * Holds the display, pricing and timing data for one shop entry, set field by field through plain
 * setters. The nested enum turns integer type codes into constants. The two deadline setters
 * convert server times into local epoch seconds by subtracting currentTimestamp, so
 * setCurrentTimestamp must be called before them. Otherwise the deadline is shifted by the old
 * reference value, which is 0 by default. The defaults for type, modelId, rotation and zoom are
 * what an entry keeps if the caller never sets them.
 */
package com.melmemex.core.donate;

import java.util.HashMap;
import java.util.Map;

public class DonateItem
{
    /**
     * The codes are not in declaration order: OBJECT is 0, VEHICLE 1, SKIN 2 and NONE -1. Lookups
     * therefore go through the static map rather than ordinal().
     */
    public enum eDonateItemType
    {
        ITEM_TYPE_NONE(-1),
        ITEM_TYPE_SKIN(2),
        ITEM_TYPE_VEHICLE(1),
        ITEM_TYPE_OBJECT(0)
        ;
        /**
         * This is filled once when the class initialises, keyed by each constant's code, so every
         * declared code resolves in constant time.
         */
        private static Map map = new HashMap<>();
        static {
            for (eDonateItemType donateItemType : eDonateItemType.values()) {
                map.put(donateItemType.value, donateItemType);
            }
        }
        private final int value;

        private eDonateItemType(int value) {
            this.value = value;
        }
        /**
         * This overload takes an int, unlike the generated valueOf(String). It returns null for
         * any code with no constant, for example 3.
         */
        public static eDonateItemType valueOf(int itemType) {
            return (eDonateItemType) map.get(itemType);
        }

        /**
         * The code is what the adapter passes as the first argument of its snapshot render
         * request.
         */
        public int getValue() {
            return value;
        }
    }

    private int hierarchyID;
    private int internalID;
    /**
     * This is the reference time that the deadline setters subtract. It is 0 unless set, in which
     * case a deadline is added to local now unchanged.
     */
    private long currentTimestamp = 0;
    private String name = "";
    private String subname = "";
    private eDonateItemType type = eDonateItemType.ITEM_TYPE_NONE;

    /**
     * For NONE-type items the adapter uses this as an index into DonateItemPictures. The default
     * -1 falls back to index 0 there.
     */
    private int modelId = -1;
    private int color1 = 0;
    private int color2 = 0;
    /**
     * The rotation angles and zoom are passed unchanged into the adapter's render request. These
     * defaults apply when the caller sets none.
     */
    private float vecRotX = 20.0f;
    private float vecRotY = 180.0f;
    private float vecRotZ = 45.0f;
    private float fZoom = 0.78f;

    private long discountTimestamp = 0;
    /**
     * The adapter reads cost as follows: a positive value is an amount, -1 shows nothing, and 0 or
     * any other negative value shows the free label. The old cost shown during a discount follows
     * the same rules.
     */
    private int cost = 0;
    private int oldCost = 0;
    private String accessText = "";
    private long accessTimestamp = 0;

    private int vehicleSpeed = 0;
    private int vehicleMaxSpeed = 0;
    private int vehicleAccelerate = 0;
    private int vehicleMaxAccelerate = 0;
    /**
     * The default of 1 is returned as a byte, not a boolean, by isNeedConfirmation.
     */
    private byte needConfirmation = 1;

    public String getAccessText() {
        return accessText;
    }

    public long getAccessTimestamp() {
        return accessTimestamp;
    }

    public int getColor1() {
        return color1;
    }

    public int getColor2() {
        return color2;
    }

    public int getCost() {
        return cost;
    }

    public long getCurrentTimestamp() { return currentTimestamp; }

    public long getDiscountTimestamp() {
        return discountTimestamp;
    }

    /**
     * The adapter compares this to 7 when choosing between the view and buy button layouts.
     */
    public int getHierarchyID() { return hierarchyID; }

    public int getInternalID() {
        return internalID;
    }

    public int getModelId() {
        return modelId;
    }

    public String getName() {
        return name;
    }

    public int getOldCost() {
        return oldCost;
    }

    public float getRotX() {
        return vecRotX;
    }

    public float getRotY() {
        return vecRotY;
    }

    public float getRotZ() {
        return vecRotZ;
    }

    public String getSubname() {
        return subname;
    }

    public eDonateItemType getType() {
        return type;
    }

    public int getVehicleAccelerate() {
        return vehicleAccelerate;
    }

    public int getVehicleMaxAccelerate() {
        return vehicleMaxAccelerate;
    }

    public int getVehicleMaxSpeed() {
        return vehicleMaxSpeed;
    }

    public int getVehicleSpeed() {
        return vehicleSpeed;
    }

    public float getZoom() {
        return fZoom;
    }

    public byte isNeedConfirmation() {
        return needConfirmation;
    }

    public void setAccessText(String accessText) {
        this.accessText = accessText;
    }

    public void setAccessTimestamp(long accessTimestamp) {
        // Keeps the same distance from now as on the server's clock. Example: currentTimestamp
        // 1000, argument 1300 and local now 5000 store 5300, so the item unlocks 300 seconds from
        // local now.
        this.accessTimestamp = System.currentTimeMillis() / 1000L + accessTimestamp - getCurrentTimestamp();
    }

    public void setColor1(int color1) {
        this.color1 = color1;
    }

    public void setColor2(int color2) {
        this.color2 = color2;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public void setCurrentTimestamp(long currentTimestamp) {
        this.currentTimestamp = currentTimestamp;
    }

    public void setDiscountTimestamp(long discountTimestamp) {
        // Uses the same shift as setAccessTimestamp, and the adapter shows a discount countdown
        // only while the result is later than local now.
        this.discountTimestamp = System.currentTimeMillis() / 1000L + discountTimestamp - getCurrentTimestamp();
    }

    public void setHierarchyID(int id) {
        this.hierarchyID = id;
    }

    public void setInternalID(int internalID) {
        this.internalID = internalID;
    }

    public void setModelId(int model_id) {
        this.modelId = model_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedConfirmation(byte needConfirmation) {
        this.needConfirmation = needConfirmation;
    }

    public void setOldCost(int oldCost) {
        this.oldCost = oldCost;
    }

    public void setRotX(float vecRotX) {
        this.vecRotX = vecRotX;
    }

    public void setRotY(float vecRotY) {
        this.vecRotY = vecRotY;
    }

    public void setRotZ(float vecRotZ) {
        this.vecRotZ = vecRotZ;
    }

    public void setSubname(String subname) {
        this.subname = subname;
    }

    public void setType(eDonateItemType type) {
        this.type = type;
    }

    public void setVehicleAccelerate(int vehicleAccelerate) {
        this.vehicleAccelerate = vehicleAccelerate;
    }

    public void setVehicleMaxAccelerate(int vehicleMaxAccelerate) {
        this.vehicleMaxAccelerate = vehicleMaxAccelerate;
    }

    public void setVehicleMaxSpeed(int vehicleMaxSpeed) {
        this.vehicleMaxSpeed = vehicleMaxSpeed;
    }

    public void setVehicleSpeed(int vehicleSpeed) {
        this.vehicleSpeed = vehicleSpeed;
    }

    public void setZoom(float fZoom) {
        this.fZoom = fZoom;
    }
}
