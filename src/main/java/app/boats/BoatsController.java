/*
 * Controls the boats window. It registers a BOATS RPC handler at construction, builds the hidden
 * window on demand, and creates the fragments that BoatsShowTask places in that window. Each
 * fragment gets a reference back to this controller and sends its requests through the activity's
 * client. state records the last request sent: 1 for the plain request, 2 for a rent with boat and
 * color.
 */
package app.boats;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import app.util.ClickAction;
import app.views.BaseInterface;
import lorvidor.PacketHandler;
import audio.ResourceUtils;
import com.nornerel.core.raknet.BitStream;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.managers.ButtonAnimator;
import rpc.PacketPriority;
import rpc.PacketReliability;
import rpc.RpcId;

import java.util.HashMap;

public final class BoatsController extends BaseInterface
{
	public int state = 0;
	public int pendingIndex = -1;
	public FrameLayout closeButton;

	public BoatsController(NvEventQueueActivity nvEventQueueActivity)
	{
		super(nvEventQueueActivity);

		activity.getRakClient().RegisterAsCustomRemoteProcedureCall(RpcId.BOATS, new PacketHandler(this, 1));
	};

	@Override
	public final void onShown()
	{
		show();
	}

	@Override
	public void createView()
	{
		// Returns early when a view already exists, so repeated calls build the window only once.
		if (hasView())
			return;

		view = (ViewGroup) ((LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.boats, null);
		// Added with match-parent size (-1), then narrowed below to a fixed _348sdp by _262sdp and
		// centred (gravity 17 is Gravity.CENTER).
		NvEventQueueActivity.getInstance().getFrontUILayout().addView(view, -1, -1);

		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
		layoutParams.width = ResourceUtils.getPixelDimension(R.dimen._348sdp);
		layoutParams.height = ResourceUtils.getPixelDimension(R.dimen._262sdp);
		layoutParams.gravity = 17;
		view.setLayoutParams(layoutParams);

		closeButton = view.findViewById(R.id.btn_close);
		closeButton.setOnTouchListener(new ButtonAnimator(activity, closeButton));
		closeButton.setOnClickListener(new ClickAction(this, 12));

		// The window starts hidden; onShown calls show.
		view.setVisibility(View.GONE);
	}

	/**
	 * The id picks the screen: 0 main menu, 1 DonateItem, 2 UpgradeFragment, 3 ColorFragment, 4
	 * rent; any other id returns null. The second parameter becomes the fragment's animate
	 * argument, where -1 means no entry animation, and extra becomes its arguments map.
	 */
	public final Fragment createFragment(int id, int index, HashMap extra)
	{
		if (id == 0)
		{
			BoatsMainFragment.companion.getClass();
			BoatsMainFragment fragment = new BoatsMainFragment();
			Bundle arguments = new Bundle();
			arguments.putInt("animate", index);
			arguments.putSerializable("arguments", extra);
			fragment.setArguments(arguments);
			fragment.controller = this;

			return fragment;
		}
		else if (id == 1)
		{
			DonateItem.companion.getClass();
			DonateItem item = new DonateItem();
			Bundle arguments = new Bundle();
			arguments.putInt("animate", index);
			arguments.putSerializable("arguments", extra);
			item.setArguments(arguments);
			item.controller = this;

			return item;
		}
		else if (id == 2)
		{
			UpgradeFragment.companion.getClass();
			UpgradeFragment fragment = new UpgradeFragment();
			Bundle arguments = new Bundle();
			arguments.putInt("animate", index);
			arguments.putSerializable("arguments", extra);
			fragment.setArguments(arguments);
			fragment.callback = this;

			return fragment;
		}
		else if (id == 3)
		{
			ColorFragment.companion.getClass();
			ColorFragment fragment = new ColorFragment();
			Bundle arguments = new Bundle();
			arguments.putInt("animate", index);
			arguments.putSerializable("arguments", extra);
			fragment.setArguments(arguments);
			fragment.callback = this;

			return fragment;
		}
		else if (id == 4)
		{
			BoatRentFragment.companion.getClass();
			BoatRentFragment fragment = new BoatRentFragment();
			Bundle arguments = new Bundle();
			arguments.putInt("animate", index);
			arguments.putSerializable("arguments", extra);
			fragment.setArguments(arguments);
			fragment.controller = this;

			return fragment;
		}

		return null;
	}

	public final void sendRentRequest()
	{
		// State 1 is set before sending, so it changes even if the send throws.
		state = 1;

		// try-with-resources closes the stream after SendRPC returns, and also when it throws.
		try (BitStream bitStream = new BitStream())
		{
			bitStream.writeByte((byte) 1);
			activity.getRakClient().SendRPC(RpcId.BOATS, bitStream, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
		}
	}
}
