/*
 * Handles the clicks on the boat rent screen, with the action code fixed per button by
 * BoatRentFragment: 0 for the back button, 1 and 2 for the previous and next arrows, and any other
 * code (3) for the rent button. The arrows move the fragment's shared currentIndex with
 * wrap-around and start the outgoing fade of the texts and slide of the image. The rent action
 * sends the chosen boat and color through the controller's client.
 */
package app.boats;

import android.view.View;

import androidx.activity.d_2;
import androidx.activity.e_2;

import com.nornerel.core.raknet.BitStream;
import com.calledor.game.R;
import rpc.PacketPriority;
import rpc.PacketReliability;
import rpc.RpcId;

public final class BoatButtonClickListener implements View.OnClickListener
{
	public final BoatRentFragment fragment;
	public final int action;

	public BoatButtonClickListener(BoatRentFragment fragment, int action)
	{
		this.action = action;
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view)
	{
		switch (action)
		{
			case 0:
				// Delegates to sendRentRequest, which sets the controller state to 1 and sends a
				// one-byte request.
				fragment.controller.sendRentRequest();
				return;

			case 1:
				fragment.currentIndex--;

				// Wraps from the first boat to the last: with three items, index 0 becomes -1 and
				// then 2.
				if (fragment.currentIndex < 0)
					fragment.currentIndex = fragment.items.size() - 1;

				fragment.views.textSpeed.clearAnimation();
				fragment.views.textSpeed.setAlpha(1.f);
				d_2.t(fragment.views.textSpeed, 0.f, 150L);
				fragment.views.textCost.clearAnimation();
				fragment.views.textCost.setAlpha(1.f);
				d_2.t(fragment.views.textCost, 0.f, 150L);

				fragment.views.itemImage.clearAnimation();
				fragment.views.itemImage.setTranslationX(0f);
				fragment.views.itemImage.setAlpha(1f);
				// The image slides left by the _169sdp dimension while fading out; the end action
				// given to e_2 runs when this 150 ms animation finishes.
				fragment.views.itemImage.animate().translationX(-fragment.getActivity().getResources().getDimension(R.dimen._169sdp)).alpha(0f).setDuration(150L).withEndAction(new e_2(this, 20)).start();
				return;

			case 2:
				fragment.currentIndex++;

				// Wraps from the last boat to the first: with three items, index 2 becomes 3 and
				// then 0.
				if (fragment.currentIndex >= fragment.items.size())
					fragment.currentIndex = 0;

				fragment.views.textSpeed.clearAnimation();
				fragment.views.textSpeed.setAlpha(1.f);
				d_2.t(fragment.views.textSpeed, 0f, 150L);
				fragment.views.textCost.clearAnimation();
				fragment.views.textCost.setAlpha(1.f);
				d_2.t(fragment.views.textCost, 0f, 150L);

				fragment.views.itemImage.clearAnimation();
				fragment.views.itemImage.setTranslationX(0f);
				fragment.views.itemImage.setAlpha(1f);
				fragment.views.itemImage.animate().translationX(fragment.getActivity().getResources().getDimension(R.dimen._169sdp)).alpha(0f).setDuration(150L).withEndAction(new e_2(this, 21)).start();
				return;

			default:
			{
				BoatsController controller = fragment.controller;
				int index = fragment.currentIndex;
				int color = fragment.colorIds[fragment.selectedColor];
				// The request carries the color id taken from colorIds, not the button position,
				// so selectedColor 2 sends 211; state 2 records that this request was sent.
				controller.state = 2;

				// Rent request: boat index and selected color
				try (BitStream bitStream = new BitStream())
				{
					bitStream.writeByte((byte) 7);
					bitStream.writeInt(index);
					bitStream.writeInt(color);
					controller.activity.getRakClient().SendRPC(RpcId.BOATS, bitStream, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
				}
				return;
			}
		}
	}
}
