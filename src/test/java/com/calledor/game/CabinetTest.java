/*
 * Drives MainActivity under Robolectric against the LauncherBackend stub. startSignedIn plants a
 * session the backend already holds before the activity starts, then waits for the home screen,
 * and each test opens the cabinet with the Cabinet button. One test checks the character details
 * the cabinet fills in and the way back to the home screen. The other picks a server where the
 * account has no character and checks that the cabinet asks for no details.
 */
package com.calledor.game;

import static com.calledor.game.TestHost.findText;
import static com.calledor.game.TestHost.idleFor;
import static com.calledor.game.TestHost.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calledor.game.fragment.CabinetFragment;
import com.calledor.game.fragment.MainFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.LauncherBackend;

/** The cabinet, opened from the home screen's Cabinet button by a signed-in account. */
@RunWith(RobolectricTestRunner.class)
public class CabinetTest {
    /**
     * Started and reset before every test, so the request counts the tests assert begin from the
     * backend's reset state.
     */
    private LauncherBackend backend;

    @Before
    public void setUp() {
        backend = LauncherBackend.start();
        backend.reset();
    }

    /** Starts the launcher signed in with a session the backend knows, up to the home screen. */
    static MainActivity startSignedIn(LauncherBackend backend, int accountId) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        // The splash checks the session only after two replies, which the paused main looper has
        // not delivered yet.
        controller.get().getAuthManager().setAuthData(accountId, backend.sessions.get(accountId));
        MainActivity activity = controller.start().postCreate(null).resume().visible().get();
        MainFragment main = (MainFragment) activity.GetUI(MainFragment.class);
        // The home screen counts as ready only once its server card is visible, not merely when
        // the fragment shows.
        idleUntil("home screen", () -> main.isShow()
                && activity.findViewById(R.id.select_server_layout).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void cabinetShowsTheSignedInAccountsCharacterDetails() {
        // Account 7 must already have a session in backend.sessions, because nothing in this test
        // puts one there.
        MainActivity activity = startSignedIn(backend, 7);
        assertEquals("Sergey_Orlov", text(activity, R.id.serverinfo_person_name));

        activity.findViewById(R.id.btn_cabinet).performClick();
        CabinetFragment cabinet = (CabinetFragment) activity.GetUI(CabinetFragment.class);
        idleUntil("cabinet details", () -> cabinet.isShow() && cabinet.detailsScroll.getVisibility() == View.VISIBLE);

        // Opening the cabinet hides the home screen rather than laying the cabinet over it.
        assertFalse(((MainFragment) activity.GetUI(MainFragment.class)).isShow());
        assertEquals("Москва", text(activity, R.id.serverinfo_name));
        assertNotNull(findText(cabinet.personCard, "Персонаж: "));
        assertEquals("Sergey_Orlov", text(activity, R.id.serverinfo_person_name));
        assertEquals("Уровень: 12", text(activity, R.id.info_level));
        assertEquals("Опыт: 24/48", text(activity, R.id.info_exp));
        assertEquals("Наличные: 1 250 000", text(activity, R.id.info_money));
        assertEquals("В банке: 300 500", text(activity, R.id.info_bank));
        assertEquals("Организация: ФСБ. Ранг: 3", text(activity, R.id.info_fraction));
        assertEquals("Бизнес: АЗС №4", text(activity, R.id.info_biz1));
        // This character lists one business, so the second business row stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.info_biz2_layout).getVisibility());
        assertEquals("Телефон: 5550012", text(activity, R.id.info_phone));
        // The skin image arrives later than the text, so the test waits for its drawable before
        // checking that the picture was fetched exactly once.
        idleUntil("skin picture", () -> ((ImageView) activity.findViewById(R.id.info_skin)).getDrawable() != null);
        assertEquals(1, backend.count("/images/skin_45.png"));

        activity.findViewById(R.id.btn_back).performClick();
        MainFragment main = (MainFragment) activity.GetUI(MainFragment.class);
        // Back must both show the home screen again and hide the cabinet.
        idleUntil("home screen again", () -> main.isShow() && !cabinet.isShow());
    }

    @Test
    public void serverWithoutCharacterOffersCreationAndRequestsNoDetails() {
        // The account's selected server is keyed as account:7 and set before startup, so the
        // launcher opens on server 3, where this account has no character.
        backend.selectedServers.put("account:7", 3);
        MainActivity activity = startSignedIn(backend, 7);

        activity.findViewById(R.id.btn_cabinet).performClick();
        CabinetFragment cabinet = (CabinetFragment) activity.GetUI(CabinetFragment.class);
        idleUntil("cabinet server card", () -> cabinet.isShow()
                && cabinet.selectServerLayout.getVisibility() == View.VISIBLE);
        // The extra half second gives any character request time to go out, so the zero count
        // below means none was made, not that one had not arrived yet.
        idleFor(500);

        assertEquals("Сочи", text(activity, R.id.serverinfo_name));
        assertNotNull(findText(cabinet.personCard, "Нажмите, чтобы создать персонажа"));
        assertEquals(View.GONE, cabinet.personName.getVisibility());
        assertEquals(View.GONE, cabinet.detailsScroll.getVisibility());
        assertEquals(0, backend.count("/api/character"));
    }
}
