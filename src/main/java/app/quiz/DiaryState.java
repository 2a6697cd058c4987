package app.quiz;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.ButtonHolder;
import app.views.BaseInterface;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;
import com.nornerel.core.raknet.BitStream;
import lorvidor.PacketHandler;
import rpc.RpcId;

import java.util.ArrayList;
import java.util.List;

/**
 * The school lesson: a deck of quiz questions of one subject, answered one at a time against a
 * deadline. Its handler (kind 9) is registered once, in the constructor.
 */
public final class DiaryState extends BaseInterface {

    public FrameLayout container;
    public ImageView icon;
    public TextView label;
    public TextView timerText;
    public final ButtonHolder[] buttons = new ButtonHolder[3];

    public List questions = new ArrayList();
    public int questionIndex = -1;
    public int score;
    public long deadline;

    public DiaryState(NvEventQueueActivity activity) {
        super(activity);
        this.activity.getRakClient().RegisterAsCustomRemoteProcedureCall(RpcId.EVENT_SCHOOL_LESSON, new PacketHandler(this, 9));
    }

    @Override
    public final void onShown() {
        show();
    }

    @Override
    public final void createView() {
        super.createView();
        LayoutInflater inflater = (LayoutInflater) NvEventQueueActivity.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.view = (ViewGroup) inflater.inflate(R.layout.event_school_lesson, null);
        NvEventQueueActivity.getInstance().getFrontUILayout().addView(this.view, -1, -1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.view.getLayoutParams();
        params.gravity = Gravity.CENTER;
        this.view.setLayoutParams(params);

        container = this.view.findViewById(R.id.lesson_container);
        icon = this.view.findViewById(R.id.lesson_question_image);
        label = this.view.findViewById(R.id.lesson_question_text);
        timerText = this.view.findViewById(R.id.lesson_timer);
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = new ButtonHolder();
            buttons[i].frame = this.view.findViewById(activity.getResources().getIdentifier("lesson_answer_" + i, "id", activity.getPackageName()));
            buttons[i].image = ((View) buttons[i].frame).findViewById(R.id.lesson_answer_image);
            buttons[i].text = ((View) buttons[i].frame).findViewById(R.id.lesson_answer_text);
        }
    }

    public final boolean isAvailable() {
        return hasView();
    }

    /**
     * Moves to the next question of the deck and shows it; after the last one, the lesson's
     * result (the count of right answers) goes to the server.
     */
    public final void refresh() {
        if (!hasView()) {
            return;
        }
        questionIndex++;
        if (questionIndex >= questions.size()) {
            finish();
            return;
        }
        QuizQuestion question = (QuizQuestion) questions.get(questionIndex);
        label.setAlpha(0f);
        icon.setAlpha(0f);
        icon.setVisibility(question.imageName != null ? View.VISIBLE : View.GONE);
        // Posted on the view: the handler carries only the clock, which a new deck clears.
        view.post(new DiaryTextAnimation(1, question, this));
        if (question.imageName != null) {
            view.post(new DiaryTextAnimation(0, question, this));
        }
        for (int i = 0; i < buttons.length; i++) {
            ((View) buttons[i].frame).setAlpha(0f);
            view.post(new DayCellBinder(i, question, this));
        }
    }

    /**
     * Sends the result once: the deck is done, or its time is up.
     */
    public final void finish() {
        handler.removeCallbacksAndMessages(null);
        try (BitStream bs = new BitStream()) {
            bs.writeByte((byte) 0);
            bs.writeInt(score);
            activity.getRakClient().SendRPC(RpcId.EVENT_SCHOOL_LESSON, bs);
        }
        show();
    }
}
