package app.touchpad;

import anim.AnimationValue;
import app.ui.ChatService;
import callbacks.WaitListener;
import com.calledor.game.MainActivity;
import fonts.FontRequestEntry;
import waiting.WaitEntry;

/**
 * The cases of DelayedReset that are not built (README, "Out of the build"): 7 ends an animation
 * (AnimationValue.finish), 8 is the font loader's retry (app/font/loader, with its request entry,
 * chat service and request map), 9 the analytics' callback (com.yandex.metrica.g_2) and the default
 * a wait's end (waiting.WaitEntry); none of them is posted by the phone. They go back into
 * DelayedReset.run's switch when their screens are joined.
 */
abstract class DelayedResetUnbuilt {
    static void run(int caseIndex, Object target) {
        switch (caseIndex) {
            case 7:
                AnimationValue animationValue = (AnimationValue) target;
                animationValue.finish();
                break;
            case 8:
                FontRequestEntry entry = (FontRequestEntry) target;
                boolean notify = entry.notify;
                androidx.appcompat.widget.r_2 handler = entry.handler;
                if (notify) {
                    ChatService chatService = (ChatService) ((MainActivity) handler.g).getComponent(ChatService.class);
                    chatService.notifyChat(entry.chatId);
                }

                // Re-issued only while the key is still present. The delay passed is the time left
                // before the deadline; for example, a deadline 1500 ms away passes 1500. It is
                // negative once the deadline has passed.
                if (((n.b_2) handler.c_3).containsKey(entry.key)) {
                    entry.handler.c(entry.key, entry.arg1, entry.arg2, entry.arg3, entry.notify,
                            entry.deadline - System.currentTimeMillis(), entry.arg4, entry.tag);
                }
                break;
            case 9:
                ((com.yandex.metrica.g_2) target).b.a();
                break;
            default:
                ((WaitListener) ((WaitEntry) target).listener).onWaitFinished();
        }
    }
}
