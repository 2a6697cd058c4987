package app.buylog;

import android.view.View;

import com.nornerel.core.raknet.BitStream;

import app.hud.TestDriveOverlay;
import app.loading.LoadingMenuFragment;
import app.touchpad.ContactAdapter;
import app.touchpad.TouchpadScreen;
import app.views.BaseInterface;
import rpc.PacketPriority;
import rpc.PacketReliability;
import rpc.RpcId;
import app.showcase.ShowcaseManager;

/**
 * One click listener that serves the buttons of many screens: the kind, given with the screen that
 * owns the button, selects the action. Kind 17: a tap on the loading screen's hint shows the next
 * hint (as its 5 second timer does). Kind 20: the showcase's continue button moves the tutorial on.
 * Kind 23: the phone's close button (TouchpadScreen): on the home page (panel state 1, the "close"
 * label) it closes the phone; on any other page (the "back" label) it closes the open pages and
 * returns to the home page; the code of what it sends the game server is lost, so it sends nothing.
 * Kind 24: the first row of the new SMS's contact picker (ContactAdapter) takes the chosen contact
 * back.
 */
public final class BuyLogClickListener implements View.OnClickListener {
    public final Object owner;
    public final int kind;

    public BuyLogClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 16:
                // The test drive's end button asks the server to end it (it closes the overlay with
                // TEST_DRIVE sub-code 1).
                try (BitStream stream = new BitStream()) {
                    ((TestDriveOverlay) owner).activity.getRakClient().SendRPC(RpcId.TEST_DRIVE, stream, PacketPriority.HIGH_PRIORITY, PacketReliability.RELIABLE);
                }
                break;
            case 17:
                ((LoadingMenuFragment) owner).showNextHint();
                break;
            case 23: {
                TouchpadScreen phone = (TouchpadScreen) owner;
                if (phone.panelState == 1) {
                    phone.show();
                    break;
                }
                // Each page's onShown closes it (and the game keyboard over it).
                BaseInterface[] pages = {phone.contactsController, phone.smsController, phone.dialPanel, phone.keypadController,
                        phone.phoneController, phone.settingsController, phone.historyPanel, phone.contactsPanel};
                for (BaseInterface page : pages) {
                    if (page != null && page.isActive()) {
                        page.onShown();
                    }
                }
                phone.setPanelState(1);
                phone.phoneView.reset();
                break;
            }
            case 24:
                ((ContactAdapter) owner).owner.smsController.selectContact(0);
                break;
            case 20:
                ((ShowcaseManager) owner).skipStep();
                break;
        }
    }
}
