package com.calledor.game;

import static com.calledor.game.TestHost.findText;
import static com.calledor.game.TestHost.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.melmemex.core.GTASA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import app.quiz.BullyScreen;
import app.quiz.DiaryState;
import app.quiz.QuizQuestion;
import app.quiz.SchoolDiaryOverlay;
import app.selsazo.SelsaZoView;
import stubs.GameServer;
import stubs.Script;

/**
 * The school event (the bully's pages, the lesson banner, the diary, the lesson's quiz), the strike
 * and the server's spawn menu, played from their RPCs with the answers they send; then the rules they
 * rest on: the diary's pages and cells, the quiz's score and time-out, the strike's count-down, a
 * blocked spawn place. The lesson's clock is the wall clock: its classes read the looper's clock here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"app.donate", "lorvidor"})
public class SchoolEventTest {
    private GTASA game;

    @Before
    public void setUp() {
        stubs.Engine.reset();
        GameServer.reset();
        game = Robolectric.buildActivity(GTASA.class).setup().get();
    }

    private void server(String... lines) throws Exception {
        Script.run(game, Arrays.asList(lines), TestHost::idleFor);
        idleFor(600);
    }

    private <T> T screen(Class<T> type) {
        return type.cast(game.getInterfacesManager().findInterface(type));
    }

    private View view(String name) {
        return game.findViewById(game.getResources().getIdentifier(name, "id", game.getPackageName()));
    }

    /** Clicks the view and returns what the client sent for it. */
    private List<String> click(String name) {
        GameServer.received.clear();
        view(name).performClick();
        idleFor(600);
        return List.copyOf(GameServer.received);
    }

    private String text(String name) {
        return ((TextView) view(name)).getText().toString();
    }

    private static final List<String> NONE = List.of();

    /** A diary day: its name, locked, done, and per lesson a mark and the minutes left. */
    private static String day(String name, boolean locked, boolean done, int... markMinutes) {
        StringBuilder day = new StringBuilder(" str:\"" + name + "\" bool:" + locked + " bool:" + done + " int:4");
        for (int s = 0; s < 4; s++) {
            day.append(" int:").append(s + 1).append(" str:Урок").append(s + 1).append(" int:").append(markMinutes[2 * s])
                    .append(" int:").append(markMinutes[2 * s + 1]);
        }
        return day.toString();
    }

    private String slot(int d, int s, String what) {
        return "layout_day_" + d + "_stroke_" + s + "_" + what;
    }

    @Test
    public void theSchoolEventsScreensArePlayedFromTheirRpcs() throws Exception {
        // The bully's tasks: a task that can be taken, one blocked; an update of the second by id.
        server("rpc BULLY int:1 int:2 int:1 str:\"Победить в драке\" str:\"2 ч\" int:0 int:50 int:2 str:\"Отобрать обед\" str:Завтра int:1 int:30",
                "rpc BULLY int:2 int:2 str:\"Отобрать обед\" str:Сейчас int:0 int:40");
        assertEquals("Задания", text("title"));
        assertNotNull(findText(screen(BullyScreen.class).view, "Сейчас"));
        // Back goes to the start page, which asks for the balance; the shop and stars pages, their balances.
        assertEquals(List.of("BULLY 07 00 00 00"), click("back"));
        assertTrue(screen(BullyScreen.class).mainPanel.hasView() && !screen(BullyScreen.class).questPanel.hasView());
        server("rpc BULLY int:3", "rpc BULLY int:7 int:150 int:20 int:35");
        assertEquals(List.of("Магазин Булли", "150", "35"), List.of(text("title"), text("balance"), text("rating")));
        server("rpc BULLY int:4", "rpc BULLY int:7 int:150 int:20 int:35");
        assertEquals(List.of("Магазин звезд", "20"), List.of(text("title"), text("balance")));
        assertEquals(View.GONE, view("rating_frame").getVisibility());
        click("close");
        assertFalse(screen(BullyScreen.class).hasView());

        // The banner: its checkbox goes with the route button's request.
        server("rpc EVENT_SCHOOL_LESSON_BANNER byte:1");
        assertEquals(NONE, click("show_checker_layout"));
        assertEquals(List.of("EVENT_SCHOOL_LESSON_BANNER 01 01"), click("draw_route_button"));

        // The diary: a lesson to take, the authority and stars buttons.
        server("rpc EVENT_SCHOOL_DIARY byte:1 int:120 int:35 int:1" + day("Пн", true, true, 5, 0, 0, 0, 0, 45, 2, 0));
        assertEquals("120", text("avt_text"));
        assertEquals("На урок!", text(slot(0, 1, "lesson_button_text")));
        assertEquals(List.of("EVENT_SCHOOL_DIARY 03 00 00 00 00 01 00 00 00"), click(slot(0, 1, "lesson_button")));
        assertEquals(List.of("EVENT_SCHOOL_DIARY 01"), click("avtoritet_layout"));
        assertEquals(List.of("EVENT_SCHOOL_DIARY 02"), click("stars_store_layout"));

        // The lesson: ten questions of the subject, each answered right; the score goes back.
        server("rpc EVENT_SCHOOL_LESSON byte:0 int:0");
        DiaryState lesson = screen(DiaryState.class);
        assertEquals(10, lesson.questions.size());
        GameServer.received.clear();
        for (Object question : lesson.questions) {
            assertEquals(((QuizQuestion) question).text, text("lesson_question_text"));
            view("lesson_answer_" + ((QuizQuestion) question).correctIndex).performClick();
            idleFor(300);
        }
        assertEquals(List.of("EVENT_SCHOOL_LESSON 00 0a 00 00 00"), GameServer.received);
        assertFalse(lesson.hasView());
    }

    @Test
    public void theStrikeAndTheSpawnMenuAnswerTheServer() throws Exception {
        server("rpc STRIKE bool:true int:0 int:1 str:\"Рабочие объявили забастовку!\"");
        assertEquals("До начала: 0", text("strike_btn1_text"));
        assertEquals(List.of("STRIKE 01 00 00 00"), click("strike_btn1"));
        assertEquals(List.of("STRIKE 03 00 00 00"), click("strike_prem_btn"));

        server("rpc SELSAZO byte:0 bool:true bool:true bool:false bool:true bool:false bool:true bool:false bool:true");
        assertEquals(List.of("SELSAZO 03 00 00 00"), click("sm_button_3"));
    }

    @Test
    public void theDiaryShowsPagesOfSevenDaysWithTheirLessonsStates() throws Exception {
        // 16 days: pages of 7, 7 and 2. Day 0 done (a 5, a lesson to take, minutes left, a retake),
        // day 1 not done but open (its marks), day 2 locked.
        StringBuilder days = new StringBuilder(day("Д1", true, true, 5, 0, 0, 0, 0, 45, 2, 0)
                + day("Д2", true, false, 4, 0, 0, 0, 2, 0, 5, 0) + day("Д3", false, false, 0, 0, 0, 0, 0, 0, 0, 0));
        for (int d = 4; d <= 16; d++) days.append(day("Д" + d, true, true, 0, 0, 0, 0, 0, 0, 0, 0));
        server("rpc EVENT_SCHOOL_DIARY byte:1 int:120 int:35 int:16" + days);
        SchoolDiaryOverlay diary = screen(SchoolDiaryOverlay.class);
        assertEquals(3, diary.months.size());
        assertEquals(List.of("5", "45 мин", "Пересдать!", "Н"), List.of(text(slot(0, 0, "mark")),
                text(slot(0, 2, "lesson_button_text")), text(slot(0, 3, "lesson_button_text")), text(slot(1, 1, "mark"))));
        assertFalse(view(slot(0, 0, "lesson_button")).isEnabled() || view(slot(0, 2, "lesson_button")).isEnabled()
                || view(slot(1, 1, "lesson_button")).isEnabled());
        assertEquals(0.8f, view("layout_day_1").getAlpha(), 0.01f);
        assertEquals(View.VISIBLE, view("layout_day_2_lock_image").getVisibility());
        assertEquals("", text(slot(2, 0, "mark")));

        // Page flips: the last page holds two days, its other rows are empty; Next stops there.
        assertFalse(view("go_back_layout").isEnabled());
        click("go_next_layout");
        click("go_next_layout");
        assertEquals(List.of("Д15", "Уроков нет!"), List.of(text("layout_day_0_date"), text(slot(2, 0, "subject"))));
        assertFalse(view("go_next_layout").isEnabled());
        assertEquals(List.of("EVENT_SCHOOL_DIARY 03 0f 00 00 00 00 00 00 00"), click(slot(1, 0, "lesson_button")));
        // Opened again, with one page: at its first page, neither arrow on.
        server("rpc EVENT_SCHOOL_DIARY byte:0", "rpc EVENT_SCHOOL_DIARY byte:1 int:120 int:35 int:1" + day("Д1", true, true, 5, 0, 0, 0, 0, 45, 2, 0));
        assertEquals("Д1", text("layout_day_0_date"));
        assertFalse(view("go_back_layout").isEnabled() || view("go_next_layout").isEnabled());

        // A button sends its request once, the other stays live.
        assertEquals(List.of("EVENT_SCHOOL_DIARY 01"), click("avtoritet_layout"));
        assertEquals(NONE, click("avtoritet_layout"));
        assertEquals(List.of("EVENT_SCHOOL_DIARY 02"), click("stars_store_layout"));
    }

    @Test
    public void theLessonCountsRightAnswersAndSendsTheScoreOnTimeOut() throws Exception {
        // Category 7 holds 20 questions: ten are drawn, all of the subject.
        server("rpc EVENT_SCHOOL_LESSON byte:0 int:7");
        DiaryState lesson = screen(DiaryState.class);
        assertEquals(10, lesson.questions.size());
        for (Object question : lesson.questions) assertEquals(7, ((QuizQuestion) question).category);
        // One right answer, one wrong: the score counts the right one.
        QuizQuestion first = (QuizQuestion) lesson.questions.get(0);
        click("lesson_answer_" + first.correctIndex);
        QuizQuestion second = (QuizQuestion) lesson.questions.get(1);
        click("lesson_answer_" + (second.correctIndex + 1) % 3);
        assertEquals(1, lesson.score);
        assertTrue(text("lesson_timer").matches("04:5[0-9]"));
        // Five minutes later the score goes back once and the lesson closes.
        GameServer.received.clear();
        idleFor(301_000);
        assertEquals(List.of("EVENT_SCHOOL_LESSON 00 01 00 00 00"), GameServer.received);
        assertFalse(lesson.hasView());
    }

    @Test
    public void theStrikeButtonWaitsForTheCountDown() throws Exception {
        server("rpc STRIKE bool:true int:2 int:0 str:\"Забастовка\"");
        assertEquals(View.GONE, view("strike_prem_btn").getVisibility());
        assertEquals("До начала: 2", text("strike_btn1_text"));
        assertEquals(NONE, click("strike_btn1"));
        idleFor(1000);
        assertEquals("До начала: 0", text("strike_btn1_text"));
        assertEquals(List.of("STRIKE 01 00 00 00"), click("strike_btn1"));
        // A new count stops the button again.
        server("rpc STRIKE bool:true int:5 int:0 str:\"Забастовка\"");
        assertEquals(NONE, click("strike_btn1"));
    }

    @Test
    public void aBlockedSpawnPlaceSendsNothing() throws Exception {
        server("rpc SELSAZO byte:0 bool:true bool:false bool:true bool:true bool:true bool:true bool:true bool:false");
        assertEquals(NONE, click("sm_button_1"));
        assertEquals(NONE, click("sm_button_7"));
        // An open place 6 takes the place of 5.
        assertEquals(View.GONE, view("sm_button_5").getVisibility());
        assertEquals(List.of("SELSAZO 06 00 00 00"), click("sm_button_6"));
        assertTrue(screen(SelsaZoView.class).hasView());
    }
}
