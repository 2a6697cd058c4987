/*
 * Base for a screen that lives as a view inside the activity and is tracked by InterfacesManager.
 * toggle() builds the view through createView() and fades it in. show() fades it out, and after
 * the fade's duration the main-thread handler runs hideAfterFadeOut(), which calls hide(). hide()
 * strips and detaches the view tree, removes fragments hosted in it, and normally replaces this
 * instance in the manager with a new one built by the same constructor. The hiding flag marks a
 * fade-out in progress and decides whether hide() does that replacement.
 */
package app.views;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import binding.TextBinding;

import com.nornerel.core.views.CustomEditText;
import com.jalnozo.devtech.NvEventQueueActivity;

import holders.ReferenceHolder;
import input.InputController;

public abstract class BaseInterface
{
    public final NvEventQueueActivity activity;
    /**
     * Z order for the view, shared by every instance of the same class.
     */
    public final int index;

    /**
     * Posts the delayed end of a fade-out; toggle() clears it when it cancels a fade.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True from the start of a fade-out until hide() finishes.
     */
    public boolean hiding = false;

    /**
     * Null whenever the screen is closed; subclasses assign it in createView().
     */
    public ViewGroup view;

    public BaseInterface(NvEventQueueActivity activity)
    {
        this.activity = activity;

        InterfacesManager manager = activity.getInterfacesManager();
        Class<? extends BaseInterface> clazz = this.getClass();

        // Every interface class gets a stable index, used as the view's Z order
        Integer idx = manager.indexes.get(clazz);

        // A class seen first gets the current map size, so the first class built gets 0 and the
        // next 1, and a replacement instance built later reuses its class's index.
        if(idx == null)
        {
            idx = manager.indexes.size();

            manager.indexes.put(clazz, idx);
        }

        index = idx;
    }

    public void createView()
    {
        if(hasView())
        {
            return;
        }

        // The base version leaves view null, so toggle() shows nothing unless a subclass assigns
        // view here.
        System.out.println("Define your own onCreateView");
    }

    public void hide()
    {
        if(hasView())
            releaseView(view);

        NvEventQueueActivity activity = this.activity;
        // Runs even when view is null; isInside then finds no match.
        removeFragmentsIn(activity.getSupportFragmentManager(), view);

        if(hasView() && view.getParent() != null)
            ((ViewGroup)view.getParent()).removeView(view);

        view = null;

        // A hide() called from toggle() during a fade still has hiding true here, so this instance
        // is kept and reopened; otherwise it is swapped for a new one.
        if(!hiding)
        {
            InterfacesManager manager = activity.getInterfacesManager();
            Class<? extends BaseInterface> clazz = this.getClass();

            // Replace this instance in the manager with a freshly constructed one
            for(int i = 0; i < manager.classes.size(); i++)
            {
                if(clazz.equals(manager.classes.get(i)))
                {
                    manager.interfaces[i] = null;

                    try
                    {
                        // If construction throws, the slot stays null after the exception is
                        // logged.
                        manager.interfaces[i] = manager.constructors.get(i).newInstance(manager.activity);
                    }
                    catch(Exception e)
                    {
                        io.sentry.android.core.d_2.c("dev_user", "SLYCHILAS PIZDA! " + manager.classes.get(i).getName() + " : " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        }

        System.gc();

        // Reset last, after the replacement check that read it.
        hiding = false;
    }

    public final void toggle()
    {
        // With a view open and no fade running, toggle() does nothing.
        if(!hasView())
        {
            createView();

            if(view != null)
            {
                // Classes first built later have higher indexes and so draw above earlier ones.
                view.setZ(index);
                view.setVisibility(View.GONE);
                fadeInAnimator().start();
            }
        }
        else if(hiding)
        {
            view.clearAnimation();

            // Drops the pending hideAfterFadeOut so it cannot close the view reopened just below.
            handler.removeCallbacksAndMessages(null);

            hide();
            // hide() has cleared view, so this call takes the first branch and builds a new view
            // on this same instance.
            toggle();
        }
    }

    public final boolean hasView()
    {
        return view != null;
    }

    /**
     * Open: it has its view and is not fading out.
     */
    public final boolean isActive()
    {
        return hasView() && !hiding;
    }

    public boolean isRetained()
    {
        return false;
    }

    /**
     * Starts the closing fade: it does nothing without a view or while a fade is running, and
     * schedules hideAfterFadeOut for when the 150 ms fade ends.
     */
    public void show()
    {
        if(hasView() && !hiding)
        {
            hiding = true;

            ViewPropertyAnimator animator = fadeOutAnimator();

            handler.postDelayed(this::hideAfterFadeOut, animator.getDuration());
            animator.start();
        }
    }

    /**
     * Runs when show()'s fade-out ends.
     */
    public final void hideAfterFadeOut()
    {
        View view = this.view;
        // If the view was detached meanwhile, nothing happens and hiding stays true, so the next
        // toggle() goes through its restart branch.
        if(view != null && view.getParent() != null)
        {
            // Cleared before hide() so that hide() replaces this instance in the manager.
            hiding = false;
            hide();
        }
    }

    public boolean isReady()
    {
        return false;
    }

    public void onShown()
    {

    }

    public ViewPropertyAnimator fadeOutAnimator()
    {
        // Restarts from fully opaque, so a fade-out begun during a fade-in still runs the full 150
        // ms.
        view.clearAnimation();
        view.setAlpha(1.0f);
        view.setVisibility(View.VISIBLE);

        return view.animate().alpha(0.0f).setDuration(150);
    }

    public ViewPropertyAnimator fadeInAnimator()
    {
        view.clearAnimation();
        view.setAlpha(0.0f);
        view.setVisibility(View.VISIBLE);

        return view.animate().alpha(1.0f).setDuration(150);
    }

    // Recursively strips listeners, drawables and adapters so the view tree can be collected
    public static void releaseView(View view)
    {
        // Children are released before the group itself.
        if(view instanceof ViewGroup)
        {
            ViewGroup vg = (ViewGroup) view;

            for(int i = 0; i < vg.getChildCount(); i++)
                releaseView(vg.getChildAt(i));
        }

        if(view instanceof ImageView)
            ((ImageView)view).setImageDrawable(null);
        // An edit text also drops its focus and other listeners and releases the InputController
        // behind its binding before the binding and callback are cleared.
        if(view instanceof CustomEditText)
        {
            CustomEditText edt = ((CustomEditText)view);

            edt.setOnFocusChangeListener(null);
            edt.listeners.clear();

            TextBinding binding = edt.binding;
            if(binding != null)
                ((InputController)((ReferenceHolder)binding).target).release();

            edt.binding = null;
            edt.callback = null;
        }
        if(view instanceof TextView)
            ((TextView)view).setOnEditorActionListener(null);
        if(view instanceof RecyclerView)
            ((RecyclerView)view).setAdapter(null);
        // AdapterView subclasses are skipped because AdapterView rejects click listeners by
        // throwing.
        if(!(view instanceof AdapterView))
        {
            view.setOnTouchListener(null);
            view.setOnClickListener(null);
        }

        view.setBackground(null);
    }

    public static boolean isInside(ViewGroup root, View child)
    {
        if(root == child)
            return true;

        // Walks up the parents until root is met or the parent is no longer a View, which happens
        // at the top of the hierarchy.
        if(child.getParent() instanceof View)
            return isInside(root, (View) child.getParent());

        return false;
    }

    public static void removeFragmentsIn(FragmentManager fragmentManager, ViewGroup view)
    {
        for(Fragment f : fragmentManager.getFragments())
        {
            View fragmentView = f.getView();
            if(fragmentView != null && isInside(view, fragmentView))
            {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(f);
                transaction.commit();
            }
            // Child fragment managers are searched even for fragments removed above, so fragments
            // nested inside the view are removed too.
            removeFragmentsIn(f.getChildFragmentManager(), view);
        }
    }
}
