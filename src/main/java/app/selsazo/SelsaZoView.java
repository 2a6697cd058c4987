/*
 * Builds a full-screen overlay holding eight button slots and registers itself, through a
 * PacketHandler, as the handler for the SELSAZO remote call when constructed. createView inflates
 * the layout once, adds it to the activity's front UI layout and fills each slot with its root,
 * its icon and a growing list of text labels. The overlay starts hidden, and onShown only calls
 * show.
 */
package app.selsazo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import app.util.ButtonHolder;
import app.util.EnumUtils;

import audio.ResourceUtils;

import lorvidor.PacketHandler;

import rpc.RpcId;

import app.views.BaseInterface;

import java.util.ArrayList;

public final class SelsaZoView extends BaseInterface {
    public final ButtonHolder[] buttons = new ButtonHolder[8];

    public SelsaZoView(NvEventQueueActivity activity) {
        super(activity);
        // The handler receives this view together with the number 19.
        this.activity.getRakClient().RegisterAsCustomRemoteProcedureCall(RpcId.SELSAZO, new PacketHandler(this, 19));

    }

    @Override
    public final void onShown() {
        this.show();
    }

    @Override
    public final void createView() {
        // Guard against inflating and attaching a second overlay when createView runs again.
        if (this.hasView()) return;

        final LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.view = (ViewGroup) inflater.inflate(R.layout.selsazo_view, null);
        // The two -1 arguments equal MATCH_PARENT, and the same size is then set again explicitly
        // on the layout params.
        NvEventQueueActivity.getInstance().getFrontUILayout().addView(this.view, -1, -1);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.view.getLayoutParams();

        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        this.view.setLayoutParams(params);

        for (int i = 0; i < this.buttons.length; i++) {
            this.buttons[i] = new ButtonHolder();
            // Each slot's root is looked up by a resource name built from the sm_button_ prefix
            // and the slot index.
            this.buttons[i].root = (LinearLayout) ResourceUtils.findViewByResourceName(this.activity, this.activity.getResources(), EnumUtils.concatInt("sm_button_", i), "id", this.view);
            this.buttons[i].icon = (ImageView) ((LinearLayout) this.buttons[i].root).findViewById(R.id.sm_button_icon);

            // Collect text views sm_button_text_0, sm_button_text_1, ... until one is missing
            int j = 0;
            while (true) {
                final TextView textView = ((LinearLayout) this.buttons[i].root).findViewById(this.activity.getResources().getIdentifier(EnumUtils.concatInt("sm_button_text_", j), "id", this.activity.getPackageName()));
                if (textView == null) break;
                ((ArrayList) this.buttons[i].labels).add(textView);
                j++;
            }
        }
        // Stays hidden until the overlay is shown.
        this.view.setVisibility(View.GONE);

    }
}
