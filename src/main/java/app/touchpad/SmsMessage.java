/*
 * Plain record for one chat message: side, body, title and id.
 */
package app.touchpad;

public final class SmsMessage {

  public int side;
  public String body;
  public String title;
  public int id;
}
