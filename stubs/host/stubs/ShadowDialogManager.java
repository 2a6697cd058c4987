/*
 * Stand-in for the engine's side of the server dialog (DialogManager's native OnDialogResponse): the
 * reply (dialog id, button 1 or 0, list row, and the text in the windows-1251 bytes the engine reads,
 * recorded as that text) is recorded (Engine); then the engine closes the dialog (hide2), as it does
 * with every reply. Test class path only; registered in robolectric.properties.
 */
package stubs;

import com.nornerel.core.ui.dialog.DialogManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.nio.charset.Charset;

@Implements(DialogManager.class)
public class ShadowDialogManager {
    @RealObject
    private DialogManager dialog;

    @Implementation
    protected void OnDialogResponse(int requestId, int action, int fieldIndex, byte[] buffer) {
        Engine.record("DialogManager.OnDialogResponse", requestId, action, fieldIndex,
                buffer == null ? null : new String(buffer, Charset.forName("windows-1251")));
        dialog.hide2();
    }
}
