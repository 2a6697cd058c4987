package app.info;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.views.BaseInterface;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import lorvidor.PacketHandler;

import rpc.RpcId;

/**
 * An information card the game server opens over the game (PacketHandler kind 16 on INFO): a title,
 * a text, and a value and a hint line, each left out when pushed empty. Sub-code 0 opens it with
 * its texts, 1 closes it.
 */
public final class InfoPanel extends BaseInterface {
    public TextView title;
    public TextView body;
    public TextView value;
    public TextView hint;
    public View valueContainer;
    public View hintContainer;

    public InfoPanel(NvEventQueueActivity activity) {
        super(activity);
        this.activity.getRakClient().RegisterAsCustomRemoteProcedureCall(RpcId.INFO, new PacketHandler(this, 16));
    }

    @Override
    public final void createView() {
        if (hasView()) {
            return;
        }
        this.view = (ViewGroup) ((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.info_panel, null);
        this.activity.getFrontUILayout().addView(this.view, -2, -2);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.view.getLayoutParams();
        params.gravity = Gravity.CENTER;
        this.view.setLayoutParams(params);
        this.title = (TextView) this.view.findViewById(R.id.info_title);
        this.body = (TextView) this.view.findViewById(R.id.info_body);
        this.valueContainer = this.view.findViewById(R.id.info_value_container);
        this.value = (TextView) this.view.findViewById(R.id.info_value);
        this.hintContainer = this.view.findViewById(R.id.info_hint_container);
        this.hint = (TextView) this.view.findViewById(R.id.info_hint);
        this.view.setVisibility(View.GONE);
    }
}
