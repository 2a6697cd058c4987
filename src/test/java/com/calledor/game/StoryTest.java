package com.calledor.game;

import static com.calledor.game.TestHost.findText;
import static com.calledor.game.TestHost.idleFor;
import static com.calledor.game.TestHost.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.calledor.game.fragment.MainFragment;
import com.calledor.game.fragment.StoryFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.LauncherBackend;

/** The story viewer, opened from the home screen's story cards against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StoryTest {
    private LauncherBackend backend;
    private MainActivity activity;
    private RecyclerView cards;

    @Before
    public void setUp() {
        backend = LauncherBackend.start();
        backend.reset();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainFragment main = (MainFragment) activity.GetUI(MainFragment.class);
        idleUntil("home screen", main::isShow);
        cards = activity.findViewById(R.id.story_recycler);
        idleUntil("two story cards", () -> cards.getChildCount() == 2);
        idleFor(500);
    }

    @Test
    public void tappingAStoryCardOpensTheViewerOutOfItAtThatStoryAndReportsItRead() {
        View card = cards.getChildAt(0);
        int[] cardAt = new int[2];
        card.getLocationInWindow(cardAt);
        int[] containerAt = new int[2];
        activity.getLauncherUI().getLocationInWindow(containerAt);
        card.performClick();

        StoryFragment story = (StoryFragment) activity.GetUI(StoryFragment.class);
        assertTrue(story.isShow());
        // The viewer starts as the card: at its place, scaled to its size.
        ViewGroup viewer = viewer();
        assertEquals(cardAt[0] - containerAt[0], viewer.getTranslationX(), 0.5f);
        assertEquals(cardAt[1] - containerAt[1], viewer.getTranslationY(), 0.5f);
        assertEquals((float) card.getWidth() / activity.getLauncherUI().getWidth(), viewer.getScaleX(), 0.001f);
        assertEquals((float) card.getHeight() / activity.getLauncherUI().getHeight(), viewer.getScaleY(), 0.001f);

        idleUntil("story read report", () -> backend.count("/api/storyRead") == 1);
        idleFor(500);
        assertEquals(1f, viewer.getScaleX(), 0.001f);
        assertNotNull(findText(viewer, "Обновление"));
        assertNotNull(findText(viewer, "Новые машины"));
        assertTrue(backend.requests.stream().anyMatch(r -> r.startsWith("/api/storyRead?id=1&")));
        idleUntil("the picture", () -> ((ImageView) viewer.findViewById(R.id.story_picture_front)).getDrawable() != null);

        // The home screen reloads the list, where the story is no longer new.
        idleUntil("story 1 seen on the home card", () -> cards.getChildCount() == 2
                && cards.getChildAt(0).findViewById(R.id.story_new).getVisibility() == View.GONE);

        // The story has a details URL: its card opens it in the browser.
        View details = viewer.findViewById(R.id.story_details);
        assertEquals(1f, details.getAlpha(), 0.001f);
        details.performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://updates.example/1", browser.getDataString());

        // Close shrinks the viewer back into the card and removes it.
        viewer.findViewById(R.id.btn_close).performClick();
        idleFor(500);
        assertFalse(story.isShow());
        assertNull(viewer.getParent());
    }

    @Test
    public void prevAndNextMoveThroughTheStories() {
        // The second card opens the viewer at the second story, which was seen already.
        cards.getChildAt(1).performClick();
        idleFor(500);
        ViewGroup viewer = viewer();
        assertNotNull(findText(viewer, "Конкурс"));
        assertNotNull(findText(viewer, "Итоги недели"));
        // No details URL: the details card stays out of sight.
        assertEquals(0f, viewer.findViewById(R.id.story_details).getAlpha(), 0.001f);
        assertEquals(0, backend.count("/api/storyRead"));

        // Next at the last story stays there.
        viewer.findViewById(R.id.story_next).performClick();
        idleFor(500);
        assertNotNull(findText(viewer, "Конкурс"));

        viewer.findViewById(R.id.story_prev).performClick();
        idleFor(500);
        assertNotNull(findText(viewer, "Обновление"));
        assertNull(findText(viewer, "Конкурс"));
        assertEquals(1f, viewer.findViewById(R.id.story_details).getAlpha(), 0.001f);
        idleUntil("story read report", () -> backend.count("/api/storyRead") == 1);

        viewer.findViewById(R.id.story_next).performClick();
        idleFor(500);
        assertNotNull(findText(viewer, "Конкурс"));
        assertEquals(0f, viewer.findViewById(R.id.story_details).getAlpha(), 0.001f);
        idleUntil("the new picture", () -> ((ImageView) viewer.findViewById(R.id.story_picture_back)).getDrawable() != null);
        // Only the story that was new is reported.
        assertEquals(1, backend.count("/api/storyRead"));

        // Back closes the viewer.
        activity.onBackPressed();
        idleFor(500);
        assertFalse(((StoryFragment) activity.GetUI(StoryFragment.class)).isShow());
    }

    /** The viewer's root: the launcher container's child that holds the story views. */
    private ViewGroup viewer() {
        View view = activity.findViewById(R.id.story_details);
        while (view.getParent() != activity.getLauncherUI()) view = (View) view.getParent();
        return (ViewGroup) view;
    }
}
