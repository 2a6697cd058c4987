package app.parking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.nornerel.core.raknet.BitStream;
import com.nornerel.core.ui.MemSafeRecyclerView;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.managers.ButtonAnimator;

import app.dispatch.TaskDispatcher;
import app.views.BaseInterface;
import lorvidor.PacketHandler;
import rpc.PacketPriority;
import rpc.PacketReliability;
import rpc.RpcId;

import java.util.ArrayList;

/**
 * The parking screen: the list of the player's parked vehicles (each with its take and refuel
 * buttons), a wait cover while the server answers a row's action, and the server's question with
 * its two answers. The PARKING packet (PacketHandler kind 17) fills and closes it.
 */
public final class ParkingFragment extends BaseInterface implements ActionModeWrapper
{
	public MemSafeRecyclerView recycler;
	public ParkingAdapter adapter;
	public FrameLayout closeButton;
	public View loadingView;
	public View popupView;
	public TextView popupText;
	public TextView popupFirst;
	public TextView popupSecond;
	public TextView popupThird;
	public View popupYes;
	public View popupNo;

	public ParkingFragment(NvEventQueueActivity activity)
	{
		super(activity);
		activity.getRakClient().RegisterAsCustomRemoteProcedureCall(RpcId.PARKING, new PacketHandler(this, 17));
	}

	@Override
	public boolean isReady()
	{
		return hasView();
	}

	@Override
	public void onShown()
	{
		show();
	}

	@Override
	public void createView()
	{
		if (hasView())
			return;

		LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = (ViewGroup) inflater.inflate(R.layout.parking, null);
		NvEventQueueActivity.getInstance().getFrontUILayout().addView(view, -1, -1);

		recycler = view.findViewById(R.id.recycler);
		recycler.setLayoutManager(new LinearLayoutManager(activity));
		adapter = new ParkingAdapter(new ArrayList<>());
		adapter.listener = this;
		recycler.setAdapter(adapter);

		closeButton = view.findViewById(R.id.btn_close);
		closeButton.setOnTouchListener(new ButtonAnimator(activity, closeButton));
		closeButton.setOnClickListener(v -> show());

		loadingView = view.findViewById(R.id.parking_loading);
		popupView = view.findViewById(R.id.parking_popup);
		popupText = view.findViewById(R.id.parking_popup_text);
		popupFirst = view.findViewById(R.id.parking_popup_first);
		popupSecond = view.findViewById(R.id.parking_popup_second);
		popupThird = view.findViewById(R.id.parking_popup_third);
		popupYes = view.findViewById(R.id.parking_popup_yes);
		popupNo = view.findViewById(R.id.parking_popup_no);
		loadingView.setVisibility(View.GONE);
		popupView.setVisibility(View.GONE);

		view.setVisibility(View.GONE);
	}

	/**
	 * A row's button: the server is told the action and the vehicle's id, and the wait cover stays
	 * until it answers (sub-code 2 asks a question, 3 ends the wait).
	 */
	@Override
	public void onItemAction(ParkingSpot item, int action)
	{
		loadingView.setVisibility(View.VISIBLE);
		try (BitStream stream = new BitStream())
		{
			stream.writeByte((byte) action);
			stream.writeInt(item.id);
			activity.getRakClient().SendRPC(RpcId.PARKING, stream, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
		}
	}

	/**
	 * The server's question (sub-code 2): shown once the wait cover is gone.
	 */
	public void showAddDialog(String text, String first, String second, String third, TaskDispatcher callback)
	{
		if (hasView())
			view.post(new ActionRunnable(this, text, first, second, third, callback));
	}

	public void showDialog(String text, String first, String second, String third, TaskDispatcher callback)
	{
		popupText.setText(text);
		popupFirst.setText(first);
		popupSecond.setText(second);
		popupThird.setText(third);
		popupYes.setOnTouchListener(new ButtonAnimator(activity, popupYes));
		popupYes.setOnClickListener(new ChoiceClickListener(this, callback, 0));
		popupNo.setOnTouchListener(new ButtonAnimator(activity, popupNo));
		popupNo.setOnClickListener(new ChoiceClickListener(this, callback, 1));
		popupView.setVisibility(View.VISIBLE);
	}

	public void dismissDialog()
	{
		if (hasView())
			view.post(new HideViewRunnable(this, 0));
	}

	/**
	 * Sub-code 3: the server answered a row's action; the wait cover goes.
	 */
	public void clear()
	{
		if (hasView())
			view.post(new HideViewRunnable(this, 1));
	}
}
