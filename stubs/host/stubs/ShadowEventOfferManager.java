/*
 * Stand-in for the engine's side of the event offer (the native selectOffer of ui/eventoffer's
 * EventOfferManager): the chosen day is recorded (Engine). Test class path only; registered in
 * robolectric.properties.
 */
package stubs;

import com.melmemex.core.ui.eventoffer.EventOfferManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(EventOfferManager.class)
public class ShadowEventOfferManager {
    @Implementation
    protected void selectOffer(int day) {
        Engine.record("EventOfferManager.selectOffer", day);
    }
}
