/*
 * Stand-in for the engine's side of the HUD (the natives of ui.hud.HudManager): the taps on the weapon,
 * the shop and the battle-pass buttons are recorded, and the radar's area and texture are recorded and
 * kept as the engine would keep them to draw the radar. The engine answers the shop's tap by opening the donate
 * shop (DonateManager.Open false), and the battle pass's by showing the player's pass (ShadowLorviDorManager),
 * and so does this stand-in. Test class path only; registered in
 * robolectric.properties.
 */
package stubs;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.ui.hud.HudManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(HudManager.class)
public class ShadowHudManager {
    /** The area the engine draws the radar in, as last set: left, top, right, bottom (all 0: no radar). */
    public static volatile float[] radarArea;
    /** The radar texture as last handed over: the 20-byte little-endian header, then the PNG. */
    public static volatile byte[] radarTexture;

    @Implementation
    protected void onLorviDorButtonPressed() {
        Engine.record("HudManager.onLorviDorButtonPressed");
        ShadowLorviDorManager.open();
    }

    @Implementation
    protected void onDonateButtonPressed() {
        Engine.record("HudManager.onDonateButtonPressed");
        NvEventQueueActivity.getInstance().getDonateManager().Open(false);
    }

    @Implementation
    protected void onWeaponClicked() {
        Engine.record("HudManager.onWeaponClicked");
    }

    @Implementation
    protected void setRadarSizes(float left, float top, float right, float bottom) {
        radarArea = new float[]{left, top, right, bottom};
        Engine.record("HudManager.setRadarSizes", left, top, right, bottom);
    }

    @Implementation
    protected void setRadarTexture(byte[] textureData) {
        radarTexture = textureData.clone();
        Engine.record("HudManager.setRadarTexture", (Object) textureData);
    }
}
