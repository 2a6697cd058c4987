package app.views;

import android.os.Handler;
import android.os.Looper;

import androidx.activity.e_2;

import com.jalnozo.devtech.NvEventQueueActivity;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;

public final class InterfacesManager
{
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
        // Setup is posted to the main looper rather than run here, so classes, constructors and
        // interfaces may still be null when the constructor returns.
        handler.post(new e_2(this, 16));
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
