/*
 * Replaces the fragment shown in the boats window. It first removes every fragment tagged
 * #boats_main, then adds a fresh one from BoatsController.createFragment into boats_main_frame
 * under the same tag and on the back stack. The constructor's animate value goes to createFragment
 * as the screen id, and index goes as the animation code.
 */
package app.boats;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import java.util.HashMap;
import java.util.List;

public final class BoatsShowTask implements Runnable
{
	public final BoatsController controller;
	public final int animate;
	public final int index;
	public final HashMap arguments;

	public BoatsShowTask(BoatsController controller, int animate, int index, HashMap arguments)
	{
		this.controller = controller;
		this.animate = animate;
		this.index = index;
		this.arguments = arguments;
	}

	@Override
	public void run()
	{
		List<Fragment> fragments = NvEventQueueActivity.getInstance().getSupportFragmentManager().getFragments();

		for (Fragment fragment : fragments)
		{
			if (fragment.getTag() != null && fragment.getTag().equals("#boats_main"))
			{
				// A removal whose commit throws IllegalStateException, as commit does once the
				// activity state is saved, is ignored, and the new fragment is still added.
				try
				{
					FragmentManager fragmentManager = NvEventQueueActivity.getInstance().getSupportFragmentManager();
					FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
					fragmentTransaction.remove(fragment);
					fragmentTransaction.commit();
				} catch (IllegalStateException exception) {

				}
			}
		}

		FragmentManager fragmentManager = NvEventQueueActivity.getInstance().getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// Uses the same tag as the removal above, so the next run finds and removes this fragment.
		fragmentTransaction.add(R.id.boats_main_frame, controller.createFragment(animate, index, arguments), "#boats_main");
		fragmentTransaction.addToBackStack("#boats_main");
		fragmentTransaction.commit();
	}
}
