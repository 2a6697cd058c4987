/*
 * Stand-in for the engine's side of the settings dialog (SettingsDialogManager's native onSettingChange):
 * a switched setting (0 advanced chat, 1 chat, 2 JBL, 3 graphics, 4 FPS) and its new value are recorded
 * (Engine). Test class path only; registered in robolectric.properties.
 */
package stubs;

import com.melmemex.core.ui.settingsdialog.SettingsDialogManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SettingsDialogManager.class)
public class ShadowSettingsDialogManager {
    @Implementation
    protected void onSettingChange(int setting, boolean value) {
        Engine.record("SettingsDialogManager.onSettingChange", setting, value);
    }
}
