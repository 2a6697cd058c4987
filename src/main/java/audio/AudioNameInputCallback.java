/*
 * Holds the AudioSelectManager that the audio adapter and row clicks apply selections through,
 * and, when input is requested, opens the activity's keyboard for the manager's name field.
 */
package audio;

import com.nornerel.core.ui.audiosystem.AudioSelectManager;
import com.nornerel.core.views.CustomEditText;
import com.jalnozo.devtech.NvEventQueueActivity;

import app.keyboard.Cleanable;

import callbacks.SelectionListener;

import input.ActionMode2;

public final class AudioNameInputCallback implements ActionMode2 {
   public final AudioSelectManager selectManager;

   public AudioNameInputCallback(AudioSelectManager selectManager) {
      this.selectManager = selectManager;
   }

   @Override
   public final void onInputRequested() {
      NvEventQueueActivity activity = NvEventQueueActivity.getInstance();
      Cleanable keyboardManager = activity.getKeyboardManager();
      CustomEditText input = this.selectManager.nameInput;
      // The field's current text is handed to the keyboard so editing starts from it.
      String text = input.getText().toString();
      SelectionListener listener = new SelectionListener(this, 21);
      keyboardManager.showKeyboard(input, false, false, true, false, true, listener, text);
   }
}
