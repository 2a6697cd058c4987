/*
 * Mutable holder for one display item's text, image link, type and rendering parameters; each
 * public field starts from a fixed default, such as empty text or ITEM_TYPE_NONE.
 */
package app.donate;

public final class DonateItem2 {

    public String title = "";
    public String subtitle = "";
    public String imageUrl = "";
    public DonateItemType itemType = DonateItemType.ITEM_TYPE_NONE;
    public int slot = -1;
    public int amount = 0;
    public int count = 0;
    public float wobble = 20f;
    public float spinAngle = 180f;
    public float tiltAngle = 45f;
    public float scale = 0.78f;
    public String label = "";
    public int colorIndex = -1;
}
