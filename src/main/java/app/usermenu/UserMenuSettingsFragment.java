/*
 * Fragment for the user menu's settings page. onCreateView inflates the layout into a
 * SettingsViewHolder and gives six controls and the exit button a press animator and a
 * MenuButtonClickListener with indices 0 to 6. It then sets the off-screen start state and posts
 * SlideAnimationTask in mode 0 to slide everything in. playCloseAnimation snaps the views to rest
 * and posts the same task in mode 1. onDestroyView sets the holder to null, and that task checks
 * for this before touching any view.
 */
package app.usermenu;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.d_2;
import androidx.fragment.app.Fragment;

import com.calledor.game.R;
import com.melmemex.core.managers.ButtonAnimator;

public class UserMenuSettingsFragment extends Fragment implements UserMenuPage {

    public static final SettingsFragmentFactory factory = new SettingsFragmentFactory();

    /**
     * Shared with SlideAnimationTask through the owner reference. It is null before onCreateView
     * and after onDestroyView.
     */
    public SettingsViewHolder views = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        views = new SettingsViewHolder();
        views.rootView = inflater.inflate(R.layout.usermenu_settings_fragment, container, false);
        // um_exit is looked up below by the same id the main page uses, within this page's own
        // layout.
        views.header = views.rootView.findViewById(R.id.um_settings_header);

        views.settingsPanel = views.rootView.findViewById(R.id.um_settings_weap);
        views.securityPanel = views.rootView.findViewById(R.id.um_settings_security);
        views.accessoriesPanel = views.rootView.findViewById(R.id.um_settings_accessories);
        views.addonsPanel = views.rootView.findViewById(R.id.um_settings_addons);
        views.centerPanel = views.rootView.findViewById(R.id.um_settings_center);

        views.personalFrame = views.rootView.findViewById(R.id.um_settings_personal);
        views.clientFrame = views.rootView.findViewById(R.id.um_settings_client);

        views.exitButton = views.rootView.findViewById(R.id.um_exit);

        // Indices 0 to 5 make the listener send responses 12 to 17. Exit's 6 makes it open page 0
        // instead.
        final Context context = getContext();
        views.settingsPanel.setOnTouchListener(new ButtonAnimator(context, views.settingsPanel));
        views.settingsPanel.setOnClickListener(new MenuButtonClickListener(0));

        views.securityPanel.setOnTouchListener(new ButtonAnimator(context, views.securityPanel));
        views.securityPanel.setOnClickListener(new MenuButtonClickListener(1));

        views.accessoriesPanel.setOnTouchListener(new ButtonAnimator(context, views.accessoriesPanel));
        views.accessoriesPanel.setOnClickListener(new MenuButtonClickListener(2));

        views.addonsPanel.setOnTouchListener(new ButtonAnimator(context, views.addonsPanel));
        views.addonsPanel.setOnClickListener(new MenuButtonClickListener(3));

        views.personalFrame.setOnTouchListener(new ButtonAnimator(context, views.personalFrame));
        views.personalFrame.setOnClickListener(new MenuButtonClickListener(4));

        views.clientFrame.setOnTouchListener(new ButtonAnimator(context, views.clientFrame));
        views.clientFrame.setOnClickListener(new MenuButtonClickListener(5));

        views.exitButton.setOnTouchListener(new ButtonAnimator(context, views.exitButton));
        views.exitButton.setOnClickListener(new MenuButtonClickListener(6));

        // Animation

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // The x and y of this Point set the offsets: half of x sideways and 0.15833 of y upward.
        Point size = d_2.g(display);

        // These start values match those SlideAnimationTask sets in mode 0, so the layout is
        // already off-screen before the posted task runs.
        views.header.clearAnimation();
        views.header.setTranslationY(-size.y * 0.15833f);

        views.centerPanel.clearAnimation();
        views.centerPanel.setScaleX(0);
        views.centerPanel.setScaleY(0);

        // The left panels (weapon settings, accessories) move left by half of x, and the right
        // panels (security, addons) move right.
        views.settingsPanel.clearAnimation();
        views.settingsPanel.setTranslationX(-size.x * 0.5f);
        views.accessoriesPanel.clearAnimation();
        views.accessoriesPanel.setTranslationX(-size.x * 0.5f);

        views.securityPanel.clearAnimation();
        views.securityPanel.setTranslationX(size.x * 0.5f);
        views.addonsPanel.clearAnimation();
        views.addonsPanel.setTranslationX(size.x * 0.5f);

        // Runs later on the UI thread, after this method has returned the view.
        views.rootView.post(new SlideAnimationTask(UserMenuSettingsFragment.this, size, 0));

        // Animation end

        return views.rootView;
    }

    @Override
    public final void playCloseAnimation()
    {
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = d_2.g(display);

        views.header.clearAnimation();
        views.header.setTranslationY(0);

        views.centerPanel.clearAnimation();
        views.centerPanel.setScaleX(1);
        views.centerPanel.setScaleY(1);

        views.settingsPanel.clearAnimation();
        views.settingsPanel.setTranslationX(0);
        views.accessoriesPanel.clearAnimation();
        views.accessoriesPanel.setTranslationX(0);

        views.securityPanel.clearAnimation();
        views.securityPanel.setTranslationX(0);
        views.addonsPanel.clearAnimation();
        views.addonsPanel.setTranslationX(0);

        // The task reads the holder again when it runs and skips the animation if onDestroyView
        // has cleared it by then.
        views.rootView.post(new SlideAnimationTask(UserMenuSettingsFragment.this, size, 1));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Clearing the holder makes any SlideAnimationTask that runs later skip its views.
        views = null;
    }

}
