package androidx.appcompat.widget;

import android.view.View;

import app.halloween.HalloweenItem;
import app.halloween.HalloweenScreen;
import com.jalnozo.devtech.NvEventQueueActivity;

/**
 * One click listener for the rows of many lists (the project's own code in the library's
 * package): the kind says which list made it, owner is that list's adapter and item the row's
 * entry. Kind 3 is a bully task row; what its click did is not in the tree.
 */
public final class c_2 implements View.OnClickListener
{
	public final int kind;
	public final Object owner;
	public final Object item;

	public c_2(int kind, Object owner, Object item)
	{
		this.kind = kind;
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View v)
	{
		switch (kind)
		{
			// app.halloween: an entry of the shop picked; the screen asks to confirm it
			case 12:
			{
				HalloweenScreen screen = (HalloweenScreen) NvEventQueueActivity.getInstance().getInterfacesManager().findInterface(HalloweenScreen.class);
				HalloweenItem entry = (HalloweenItem) item;
				screen.selectedItem = entry;
				screen.selectNameView.setText("" + entry.name);
				screen.selectPriceView.setText("" + entry.price);
				io.sentry.util.a_2.c(screen.selectImageView, entry.imageUrl, screen.activity);
				screen.selectFrame.setVisibility(View.VISIBLE);
				break;
			}
		}
	}
}
