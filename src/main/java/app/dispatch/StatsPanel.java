/*
 * A panel for the DBD stats that is built once from the dbd_stats layout and pinned to the
 * bottom-left corner of the activity's back UI layer. It binds four StatRow holders, one for each
 * player row, and keeps the generator badge's views. Once built, it stays hidden until it is
 * shown.
 */
package app.dispatch;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.EnumUtils;
import app.views.BaseInterface;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import lorvidor.PacketHandler;

import rpc.RpcId;

/**
 * The DBD stats (PacketHandler kind 5 on DBD_STATS): four player rows and the generator badge with
 * its count. Sub-code 0 opens it with the rows, 1 closes it.
 */
public final class StatsPanel extends BaseInterface {
    public final StatRow[] rows = new StatRow[4];
    public ImageView background;
    public ImageView icon;
    public TextView valueText;

    public StatsPanel(NvEventQueueActivity activity) {
        super(activity);
        // Registered as soon as the panel is constructed, so packets can arrive before createView
        // has built any views.
        this.activity.getRakClient().RegisterAsCustomRemoteProcedureCall(RpcId.DBD_STATS, new PacketHandler(this, 5));
    }

    @Override
    public final void createView() {
        // Repeated calls return early, so the layout is never inflated or added twice.
        if (hasView()) {
            return;
        }
        this.view = (ViewGroup) ((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dbd_stats, null);
        // -2 is WRAP_CONTENT for both width and height.
        this.activity.getBackUILayout().addView(this.view, -2, -2);
        // Bottom left, as the engine's own DBD stats.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.view.getLayoutParams();
        params.gravity = Gravity.BOTTOM | Gravity.START;
        params.leftMargin = this.activity.getResources().getDimensionPixelSize(R.dimen._12sdp);
        params.bottomMargin = this.activity.getResources().getDimensionPixelSize(R.dimen._32sdp);
        this.view.setLayoutParams(params);
        for (int i = 0; i < this.rows.length; i++) {
            // Each row is looked up by a resource name built from the index, stat_player_0 to
            // stat_player_3, so the layout must define those four ids.
            this.rows[i] = new StatRow((ViewGroup) this.view.findViewById(this.activity.getResources().getIdentifier(EnumUtils.concatInt("stat_player_", i), "id", this.activity.getPackageName())));
        }
        this.background = (ImageView) this.view.findViewById(R.id.stat_gen_bg);
        this.icon = (ImageView) this.view.findViewById(R.id.stat_gen_icon);
        this.valueText = (TextView) this.view.findViewById(R.id.stat_gen_count);
        this.view.setVisibility(View.GONE);
    }
}
