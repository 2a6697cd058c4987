/*
 * Plain mutable record for one ad row that AdvItemAdapter binds to its view.
 */
package app.touchpad;

public final class AdvItem {

  public int imageIndex;
  public int premiumLevel;
  public String title;
  public String description;
  public int id;
  public int order;
}
