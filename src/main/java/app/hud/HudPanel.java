/*
 * Bottom HUD strip with a server and ID line and a date and time line, both filled by
 * ClientVarsListener. The constructor calls toggle(). createView inflates the layout once and
 * subscribes two listeners to five client vars. hide() removes those same five subscriptions.
 */
package app.hud;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import app.views.BaseInterface;
import audio.ResourceUtils;

public final class HudPanel extends BaseInterface {

  /**
   * Mode 0 serves client_id, client_serverid and client_keyboard_open; mode 1 serves client_time
   * and client_date.
   */
  public final ClientVarsListener clientIdListener = new ClientVarsListener(this, 0);
  public final ClientVarsListener dateListener = new ClientVarsListener(this, 1);
  public TextView idText;
  public TextView dateText;

  public HudPanel(NvEventQueueActivity activity) {
    super(activity);
    toggle();
  }

  public void createView() {
    if (hasView()) {
      return;
    }

    LayoutInflater inflater;
    inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService("layout_inflater");
    view = (ViewGroup) inflater.inflate(R.layout.hud_data, null);
    NvEventQueueActivity.getInstance().getBackUILayout().addView(view, -2, -2);
    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
    lp.topMargin = ResourceUtils.getPixelDimension(R.dimen._12sdp);
    lp.bottomMargin = ResourceUtils.getPixelDimension(R.dimen._12sdp);
    lp.leftMargin = ResourceUtils.getPixelDimension(R.dimen._12sdp);
    lp.rightMargin = ResourceUtils.getPixelDimension(R.dimen._12sdp);
    // 80 is Gravity.BOTTOM; the keyboard listener switches it to TOP while its value is nonzero.
    lp.gravity = 80;
    view.setLayoutParams(lp);
    idText = (TextView) view.findViewById(R.id.id);
    dateText = (TextView) view.findViewById(R.id.date);
    // Subscriptions come after idText and dateText are assigned, because the listeners write to
    // them.
    NvEventQueueActivity a = activity;
    a.getClientVars().addIntListener("client_id", clientIdListener, true);
    a.getClientVars().addIntListener("client_serverid", clientIdListener, true);
    a.getClientVars().addIntListener("client_keyboard_open", clientIdListener, true);
    a.getClientVars().addStringListener("client_time", dateListener, true);
    a.getClientVars().addStringListener("client_date", dateListener, true);
  }

  /**
   * Each key subscribed in createView is removed here with the same listener object, so the two
   * lists must change together.
   */
  public void hide() {
    super.hide();
    NvEventQueueActivity a = activity;
    a.getClientVars().removeListener("client_id", clientIdListener);
    a.getClientVars().removeListener("client_serverid", clientIdListener);
    a.getClientVars().removeListener("client_keyboard_open", clientIdListener);
    a.getClientVars().removeListener("client_time", dateListener);
    a.getClientVars().removeListener("client_date", dateListener);
  }
}
