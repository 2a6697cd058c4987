package app.boats;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.views.IndexListener;
import com.calledor.game.R;
import com.melmemex.core.managers.ButtonAnimator;
import com.nornerel.core.ui.MemSafeRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The list page of the boats screen (BOATS page 1): the player's boats (BoatsAdapter rows), and
 * the back button, which goes back as the rent page's does. It slides in from the direction in
 * "animate" (-1 none) and out when the controller hands it the next page's direction.
 */
public class DonateItem extends Fragment implements IndexListener, ItemBinder
{
	public static final DonateItemCompanion companion = new DonateItemCompanion();
	public static final class DonateItemCompanion {}

	public BoatsController controller;
	public final ArrayList<BoatItem> items = new ArrayList<>();
	public BoatsAdapter adapter;
	public View root;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		root = inflater.inflate(R.layout.boats_select_fragment, container, false);

		MemSafeRecyclerView recycler = root.findViewById(R.id.recycler);
		recycler.setLayoutManager(new LinearLayoutManager(getContext()));
		adapter = new BoatsAdapter(items, getActivity());
		recycler.setAdapter(adapter);

		FrameLayout back = root.findViewById(R.id.btn_back);
		back.setOnTouchListener(new ButtonAnimator(getContext(), back));
		back.setOnClickListener(v -> controller.sendRentRequest());

		bindItem((HashMap) getArguments().getSerializable("arguments"));
		slide(getArguments().getInt("animate"), true);
		return root;
	}

	@Override
	public void bindItem(HashMap map)
	{
		ArrayList list = (ArrayList) map.get("list");
		if (list == null)
			return;
		items.clear();
		items.addAll(list);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onIndexChanged(int index)
	{
		slide(index, false);
	}

	/**
	 * In: from one screen away (0 above, 1 left, 2 right) to rest; out: from rest the other way.
	 */
	public final void slide(int direction, boolean in)
	{
		if (root == null || direction < 0 || direction > 2)
			return;
		Point size = androidx.activity.d_2.g(getActivity().getWindowManager().getDefaultDisplay());
		float x = direction == 1 ? -size.x : direction == 2 ? size.x : 0f;
		float y = direction == 0 ? -size.y : 0f;
		root.clearAnimation();
		root.setTranslationX(in ? x : 0f);
		root.setTranslationY(in ? y : 0f);
		root.setAlpha(in ? 0f : 1f);
		root.animate().setDuration(150L).translationX(in ? 0f : -x).translationY(y * (in ? 0f : 1f)).alpha(in ? 1f : 0f).start();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		root = null;
	}
}
