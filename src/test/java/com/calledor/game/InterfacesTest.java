/*
 * Drives one screen through a started game's interface registry: the registry is filled with the
 * Panel class, toggle opens that instance and show then closes it, with 300 ms of looper time
 * after each step. The asserts follow three effects that the panel shares with the activity: where
 * its view hangs and at what z, a client variable that goes from 1 to 0, and a new instance in the
 * registry once the panel is closed.
 */
package com.calledor.game;

import static com.calledor.game.TestHost.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.GTASA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import app.views.BaseInterface;
import app.views.InterfacesManager;

/** The C-line screen base and its registry: open, close and the fresh instance, the retained flag. */
@RunWith(RobolectricTestRunner.class)
public class InterfacesTest {
    /**
     * Smallest screen the registry can hold: createView builds an empty frame and attaches it to
     * the activity's front UI layout, which is where the test looks for it.
     */
    public static class Panel extends BaseInterface {
        public Panel(NvEventQueueActivity activity) {
            super(activity);
        }

        @Override
        public void createView() {
            view = new FrameLayout(activity);
            activity.getFrontUILayout().addView(view);
        }

        /**
         * Retained only while a view exists, so once show has cleared the view this reports false.
         */
        @Override
        public boolean isRetained() {
            return hasView();
        }
    }

    @Test
    public void toggleOpensShowClosesAndTheRegistryGetsAFreshInstance() {
        GTASA game = Robolectric.buildActivity(GTASA.class).setup().get();
        InterfacesManager manager = game.getInterfacesManager();
        manager.fill(Arrays.asList(Panel.class));
        Panel panel = (Panel) manager.findInterface(Panel.class);

        panel.toggle();
        idleFor(300);
        assertSame(game.getFrontUILayout(), panel.view.getParent());
        // The z of the view must equal the panel's index exactly (delta 0).
        assertEquals(panel.index, panel.view.getZ(), 0f);
        assertEquals(1, game.getClientVars().getInt("client_is_hide_back_ui"));

        panel.show();
        idleFor(300);
        assertNull(panel.view);
        assertEquals(0, game.getFrontUILayout().getChildCount());
        // After close, the registry hands back a different object that is still a Panel.
        assertNotSame(panel, manager.findInterface(Panel.class));
        assertTrue(manager.findInterface(Panel.class) instanceof Panel);
        assertEquals(0, game.getClientVars().getInt("client_is_hide_back_ui"));
    }
}
