package app.views;

import android.os.Handler;
import android.os.Looper;

import com.jalnozo.devtech.NvEventQueueActivity;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class InterfacesManager
{
    private static final long POLL_MS = 16;

    /**
     * Filled by BaseInterface constructors in first-construction order; each value becomes that
     * class's view Z order.
     */
    public final HashMap<Class<? extends BaseInterface>, Integer> indexes = new HashMap<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final NvEventQueueActivity activity;

    public ArrayList<Class<? extends BaseInterface>> classes;
    public ArrayList<Constructor<? extends BaseInterface>> constructors;
    public BaseInterface[] interfaces;

    public InterfacesManager(NvEventQueueActivity activity)
    {
        this.activity = activity;
        // The activity fills classes, constructors and interfaces (fill); until then they are
        // null, and the poll below skips its work.
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                updateHideBackUi();
                // Re-posts itself to keep polling, once a frame: re-posted at once, as the first
                // version did, it never lets the main looper go idle (a device spins on it, and
                // Robolectric's idle() never returns).
                handler.postDelayed(this, POLL_MS);
            }
        });
    }

    /**
     * Registers the screens the activity hosts, in this order: each class's
     * (NvEventQueueActivity) constructor, and one instance of each, built with it.
     */
    public final void fill(List<Class<? extends BaseInterface>> screens)
    {
        classes = new ArrayList<>(screens);
        constructors = new ArrayList<>();
        interfaces = new BaseInterface[classes.size()];

        for(int i = 0; i < classes.size(); i++)
        {
            try
            {
                constructors.add(classes.get(i).getConstructor(NvEventQueueActivity.class));
                interfaces[i] = constructors.get(i).newInstance(activity);
            }
            catch(ReflectiveOperationException e)
            {
                throw new IllegalStateException(classes.get(i).getName(), e);
            }
        }
    }

    /**
     * Once interfaces is assigned, keeps client var client_is_hide_back_ui at 1 while any interface
     * is retained, otherwise 0.
     */
    public final void updateHideBackUi()
    {
        BaseInterface[] interfaces = this.interfaces;
        if(interfaces != null)
        {
            // The value is 1 as soon as any interface is retained, otherwise 0. The client var is
            // written only when it differs from the stored value.
            int hideBackUi = 0;
            for(BaseInterface item : interfaces)
            {
                if(item.isRetained())
                {
                    hideBackUi = 1;
                    break;
                }
            }
            if(hideBackUi != activity.getClientVars().getInt("client_is_hide_back_ui"))
                activity.getClientVars().setInt(hideBackUi, "client_is_hide_back_ui");
        }
    }

    /**
     * Returns the first entry that is an instance of value, subclasses included, or null when none
     * matches; throws if interfaces has not been assigned yet.
     */
    public final BaseInterface findInterface(Class<?> value)
    {
        for(BaseInterface i : interfaces)
        {
            if(value.isInstance(i))
                return i;
        }

        return null;
    }
}
