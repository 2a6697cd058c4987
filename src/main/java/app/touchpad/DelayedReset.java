/*
 * Runs a delayed step that lowers one busy flag back to 0 so its screen accepts the next action.
 * The case index picks both the type the target must have and which flag is cleared. Cases 0 to 3
 * reach TouchpadScreen.sendBusy through a TouchpadClickHandler's owner, and cases 4 to 6 clear
 * transitionBusy on the host of a QuestScreen, TouchpadSettingsPanel or TouchpadSmsFragment.
 * TouchpadClickHandler posts cases 0, 1, 2 and 3 on the host's handler after it sets sendBusy to
 * 1.
 */
package app.touchpad;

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
        // A target whose type differs from what its case expects fails the cast with a
        // ClassCastException, and an index with no case here does nothing.
        switch (caseIndex) {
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
            // Cases 7 to 9 and the default (an animation's end, the font loader's retry, the
            // analytics' and a wait's callbacks) are in DelayedResetUnbuilt until their screens
            // are joined.
        }

    }
}
