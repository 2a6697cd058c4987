package app.touchpad;

import anim.AnimationValue;
import app.ui.ChatService;
import callbacks.WaitListener;
import com.calledor.game.MainActivity;
import fonts.FontRequestEntry;
import waiting.WaitEntry;

/**
 * Shared delayed task. caseIndex decides how target is cast, so a mismatched pair throws
 * ClassCastException when it runs.
 */
public final class DelayedReset implements Runnable {
    public final int caseIndex;
    public final Object target;

    public DelayedReset(Object target, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void run() {
        int caseIndex = this.caseIndex;
        Object target = this.target;
        switch (caseIndex) {
            // Cases 0 to 3 end the send window started in TouchpadClickHandler. Target must be
            // that handler.
            case 0:
                TouchpadPhoneFragment owner = ((TouchpadClickHandler) target).owner;
                TouchpadScreen host = owner.host;
                host.sendBusy = 0;
                break;
            case 1:
                owner = ((TouchpadClickHandler) target).owner;
                host = owner.host;
                host.sendBusy = 0;
                break;
            case 2:
                owner = ((TouchpadClickHandler) target).owner;
                host = owner.host;
                host.sendBusy = 0;
                break;
            case 3:
                owner = ((TouchpadClickHandler) target).owner;
                host = owner.host;
                host.sendBusy = 0;
                break;
            // Cases 4 to 6 release host.transitionBusy for the quest, settings and SMS panels.
            case 4:
                QuestScreen questScreen = (QuestScreen) target;
                questScreen.host.transitionBusy = 0;
                break;
            case 5:
                TouchpadSettingsPanel settingsPanel = (TouchpadSettingsPanel) target;
                settingsPanel.host.transitionBusy = 0;
                break;
            case 6:
                TouchpadSmsFragment smsFragment = (TouchpadSmsFragment) target;
                smsFragment.host.transitionBusy = 0;
                break;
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
