package app.touchpad;

/**
 * One contact or call of the phone page, as the server sends it (sub-codes 4 to 6). The call list
 * (sub-code 4) also carries label and type; the contact list and an incoming call leave them unset.
 * iconKey picks the contact's picture, "touchpad_cont_bg_" + iconKey.
 */
public final class ContactInfo {
    public int id;
    public String name;
    public String phone;
    public String label;
    public int type;
    public int iconKey;
}
