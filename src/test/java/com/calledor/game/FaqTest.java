/*
 * Opens the FAQ screen from MainActivity's home screen, with LauncherBackend serving the entries.
 * It checks that the list loads two entries from /api/faq with one request, and that tapping an
 * item unfolds its answer and turns its arrow, while the other item stays folded. A second tap
 * folds the item back, and Back hides the FAQ screen while the home screen stays.
 */
package com.calledor.game;

import static com.calledor.game.TestHost.findText;
import static com.calledor.game.TestHost.idleFor;
import static com.calledor.game.TestHost.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calledor.game.fragment.FaqFragment;
import com.calledor.game.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.LauncherBackend;

/** The FAQ screen, opened from the home screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FaqTest {
    @Test
    public void faqOpensFromTheHomeScreenAndAnItemUnfoldsOnTap() {
        LauncherBackend backend = LauncherBackend.start();
        // Reset before the activity is built, so the /api/faq count below starts from the reset
        // state.
        backend.reset();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment main = (MainFragment) activity.GetUI(MainFragment.class);
        idleUntil("home screen", main::isShow);

        activity.findViewById(R.id.btn_faq).performClick();
        FaqFragment faq = (FaqFragment) activity.GetUI(FaqFragment.class);
        assertTrue(faq.isShow());
        RecyclerView list = activity.findViewById(R.id.faq_recycler);
        // Visible with two children means both entries have been laid out.
        idleUntil("two FAQ entries", () -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 2);
        // The extra idle lets the list's animations settle before its rows are read.
        idleFor(500);
        assertNotNull(findText(list, "Как начать игру?"));
        assertEquals(1, backend.count("/api/faq"));

        View item = list.getChildAt(0);
        View arrow = item.findViewById(R.id.faq_item_arrow);
        View answer = item.findViewById(R.id.faq_item_answer);
        // Folded answers have zero height.
        assertEquals(0, answer.getHeight());

        item.performClick();
        idleFor(500);
        // An unfolded item's arrow turns to -180 degrees.
        assertEquals(-180f, arrow.getRotation(), 0.001f);
        assertTrue("answer height " + answer.getHeight(), answer.getHeight() > 0);
        // Only the tapped item unfolds.
        assertEquals(0, list.getChildAt(1).findViewById(R.id.faq_item_answer).getHeight());

        // A second tap folds it back.
        item.performClick();
        idleFor(500);
        assertEquals(0f, arrow.getRotation(), 0.001f);
        assertEquals(0, answer.getHeight());

        // Back closes the screen; the home screen stays.
        activity.onBackPressed();
        idleFor(500);
        assertFalse(faq.isShow());
        assertTrue(main.isShow());
    }
}
