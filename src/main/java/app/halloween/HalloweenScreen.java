/*
 * Halloween item screen with a grid of HalloweenItem entries, a balance counter tied to the
 * "halloween_balance" client variable, and a yes/no selection frame. The constructor registers a
 * packet handler for the HALLOWEEN RPC. createView builds the view once, wiring the buttons to
 * ButtonClickListener and the balance listener to client vars. The two MediaPlayer fields are
 * shared with ButtonClickListener and CompletionListener, and each owner resets, releases and
 * nulls a player before dropping it. items is the same list the adapter displays.
 */
package app.halloween;

import android.content.Context;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.nornerel.core.ui.MemSafeRecyclerView;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import java.util.ArrayList;
import java.util.Locale;

import app.views.BaseInterface;
import lorvidor.ClientVarsListener;
import lorvidor.PacketHandler;
import audio.ResourceUtils;
import decoration.GridSpacingDecoration;
import rpc.RpcId;
import com.melmemex.core.managers.ButtonAnimator;

public final class HalloweenScreen extends BaseInterface
{
	public MediaPlayer openSound;
	public HalloweenItem selectedItem;
	public FrameLayout selectFrame;
	public ImageView selectImageView;
	public TextView selectNameView;
	public TextView selectPriceView;
	public TextView balanceView;
	public FrameLayout noFrame;
	public FrameLayout yesFrame;
	public final ArrayList items;
	public MemSafeRecyclerView recycler;
	public HalloweenAdapter adapter;
	public MediaPlayer buySound;
	public final ClientVarsListener balanceListener;

	public HalloweenScreen(NvEventQueueActivity activity)
	{
		super(activity);
		items = new ArrayList();
		balanceListener = new ClientVarsListener(this, 1);
		// Registered at construction, before any view exists, so the handler is in place even
		// while the screen has no view.
		activity.getRakClient().RegisterAsCustomRemoteProcedureCall(RpcId.HALLOWEEN, new PacketHandler(this, 11));
	}

	@Override
	public boolean isReady()
	{
		return hasView();
	}

	@Override
	public void onShown()
	{
		if (hasView()) {
			show();
		}
	}

	@Override
	public void createView()
	{
		// This guard makes createView idempotent: a second call keeps the existing view and
		// listeners.
		if (hasView()) {
			return;
		}
		NvEventQueueActivity activity = this.activity;
		LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = (ViewGroup) inflater.inflate(R.layout.halloween, null);
		NvEventQueueActivity.getInstance().getFrontUILayout().addView(view, -1, -1);
		// -1 is MATCH_PARENT, so the screen fills the front UI layer.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
		params.width = -1;
		params.height = -1;
		view.setLayoutParams(params);
		recycler = view.findViewById(R.id.recycler);
		// The column count is computed here and again for the spacing decoration.
		// GridLayoutManager needs it to be at least 1, otherwise it throws
		// IllegalArgumentException.
		GridLayoutManager manager = new GridLayoutManager(activity, getColumnCount());
		manager.setOrientation(GridLayoutManager.VERTICAL);
		recycler.addItemDecoration(new GridSpacingDecoration(getColumnCount(), activity.getResources().getDimensionPixelSize(R.dimen._3sdp)));
		recycler.setLayoutManager(manager);
		adapter = new HalloweenAdapter(items);
		adapter.setHasStableIds(true);
		recycler.setAdapter(adapter);
		balanceView = view.findViewById(R.id.balance);
		// The initial balance is written directly, and the listener below follows later changes of
		// the same variable.
		balanceView.setText(String.format(Locale.US, "%d", activity.getClientVars().getInt("halloween_balance")));
		activity.getClientVars().addListener("halloween_balance", balanceListener, true);
		View closeView = view.findViewById(R.id.close);
		closeView.setOnTouchListener(new ButtonAnimator(activity, closeView));
		closeView.setOnClickListener(new ButtonClickListener(this, 0));
		selectFrame = view.findViewById(R.id.frame_select);
		noFrame = view.findViewById(R.id.select_no);
		androidx.activity.d_2.x(activity, noFrame);
		noFrame.setOnClickListener(new ButtonClickListener(this, 1));
		yesFrame = view.findViewById(R.id.select_yes);
		androidx.activity.d_2.x(activity, yesFrame);
		yesFrame.setOnClickListener(new ButtonClickListener(this, 2));
		selectNameView = view.findViewById(R.id.select_name);
		selectPriceView = view.findViewById(R.id.select_price);
		selectImageView = view.findViewById(R.id.select_image);
		// Both the selection frame and the whole screen start hidden.
		selectFrame.setVisibility(View.GONE);
		view.setVisibility(View.GONE);
		buySound = MediaPlayer.create(activity, R.raw.halloween_buy);
		// Type 1 makes the completion listener release buySound when playback ends.
		buySound.setOnCompletionListener(new CompletionListener(this, 1));
		buySound.start();
	}

	@Override
	public void hide()
	{
		super.hide();
		// Releasing here covers sounds still held when the screen is hidden. Nulling them makes
		// the later null checks in the listeners skip them.
		if (openSound != null) {
			openSound.reset();
			openSound.release();
			openSound = null;
		}
		if (buySound != null) {
			buySound.reset();
			buySound.release();
			buySound = null;
		}
	}

	// Number of item columns that fit into the screen width without the side margins.
	public int getColumnCount()
	{
		NvEventQueueActivity activity = this.activity;
		Point displaySize = androidx.activity.d_2.g(activity.getWindowManager().getDefaultDisplay());
		// The display width minus two _20sdp margins is passed through subtractDimension with
		// _33sdp, cut to int, divided by the _100sdp column width and floored. For example, if
		// that yields 950 px and a column is 300 px, the result is floor(3.17) = 3.
		return (int)
				Math.floor((int)
						ResourceUtils.subtractDimension(activity, R.dimen._33sdp,
						(int)
								(displaySize.x - activity.getResources().getDimension(R.dimen._20sdp) * 2.0f))
						/ activity.getResources().getDimension(R.dimen._100sdp));
	}
}
