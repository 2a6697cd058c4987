/*
 * Plain pair of strings for one contact row: title shown as the name, subtitle as the number.
 */
package app.touchpad;

public final class ContactItem {

  public String title;
  public String subtitle;
}
