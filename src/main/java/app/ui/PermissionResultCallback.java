/*
 * Receives an activity result for a PermissionScreen. Action 0 moves on with proceed. Any other
 * action first asks for the notification permission on API 33 (Android 13) and later, and calls
 * proceed directly on older systems, where that permission does not exist.
 */
package app.ui;

import android.os.Build;

import androidx.activity.result.ActivityResultCallback;

public final class PermissionResultCallback
    implements ActivityResultCallback {
   public final int action;
   public final PermissionScreen owner;


   public PermissionResultCallback(PermissionScreen fragment, int action) {
      this.action = action;
      this.owner = fragment;
   }

   @Override
   public final void onActivityResult(Object resultObj) {
      Boolean result = (Boolean) resultObj;
      final PermissionScreen owner = this.owner;
      switch(action) {
         case 0: {
            owner.proceed();
            break;
         }
         default: {
            if(Build.VERSION.SDK_INT >= 33) {
               owner.notificationLauncher.launch("android.permission.POST_NOTIFICATIONS");
            }
            else {
               owner.proceed();
            }
         }
      }
   }
}
