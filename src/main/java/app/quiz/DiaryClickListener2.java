/*
 * One tap handler serves three screens. The constructor stores an untyped target and an index, and
 * onClick casts the target to the type its kind requires, so a mismatched pair fails with
 * ClassCastException only at tap time. The quiz branch changes local state (the score) and
 * redraws; the other two branches hand the index on to the family manager or the server.
 */
package app.quiz;

import android.view.View;

import com.nornerel.core.raknet.BitStream;
import com.jalnozo.devtech.NvEventQueueActivity;

import app.inventory.InventoryPanel;
import app.family.ui.GraffitiChangeFragment;
import rpc.PacketPriority;
import rpc.PacketReliability;
import rpc.RpcId;

/**
 * Click listener whose action depends on kind: 0 scores a quiz answer,
 * 1 sends a family request, any other kind sends an inventory request.
 */
public final class DiaryClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final int argument;

    /**
     * Parameters arrive as target, index, kind, so DayCellBinder's (state, index, 0) yields a
     * quiz-answer listener.
     */
    public DiaryClickListener2(Object o, int index, int var) {
        kind = var;
        target = o;
        argument = index;
    }

    @Override
    public final void onClick(View view) {
        int index = argument;
        // Label order does not matter: case 0 matches even though it is written after default, and
        // each branch breaks.
        switch (kind)
        {
            case 1: {
                GraffitiChangeFragment fragment = (GraffitiChangeFragment) target;
                // getClass() is called only for its effect: a null target throws
                // NullPointerException here.
                fragment.getClass();
                NvEventQueueActivity act = NvEventQueueActivity.getInstance();
                androidx.activity.d_2.v(act.getFamilyManager(), 11, 2, index);
                break;
            }
            default: {
                InventoryPanel panel = (InventoryPanel) target;
                panel.getClass();
                // try-with-resources closes the stream after sending, also when SendRPC throws.
                try (BitStream bs = new BitStream()) {
                    // The payload is opcode 4 followed by the index as one byte, so indices above
                    // 255 wrap; for example, 260 is sent as 4.
                    bs.writeByte((byte) 4);
                    bs.writeByte((byte)index);
                    panel.activity.getRakClient().SendRPC(RpcId.INVENTORY, bs, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
                }
                break;
            }
            case 0: { // question
                DiaryState state = (DiaryState)target;
                // The score rises only on a match, but refresh runs for every answer.
                if (((QuizQuestion) state.questions.get(state.questionIndex)).correctIndex == index)
                    state.score++;
                state.refresh();
                break;
            }
        }
    }
}
