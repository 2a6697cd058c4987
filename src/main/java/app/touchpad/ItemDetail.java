/*
 * Plain record of one item's type, code, detail text and label.
 */
package app.touchpad;

public final class ItemDetail {

    public int type;
    public String code;
    public String detail;
    public String label;
}
