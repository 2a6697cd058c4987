/*
 * Releases a finished Halloween sound. Type 0 expects a ButtonClickListener target and clears its
 * screen's openSound; any other type expects a HalloweenScreen and clears its buySound. A target
 * of the wrong class throws ClassCastException.
 */
package app.halloween;

import android.media.MediaPlayer;

public final class CompletionListener implements MediaPlayer.OnCompletionListener
{
	public final Object target;
	public final int type;

	public CompletionListener(
			Object target,
			int type)
	{
		this.type = type;
		this.target = target;
	}

	@Override
	public void onCompletion(MediaPlayer player)
	{
		// type 0 releases the open sound of a click listener, otherwise the screen's buy sound
		switch (type) {
			case 0:
				ButtonClickListener listener = (ButtonClickListener) target;
				// Releases through the screen field rather than the player argument and nulls it.
				// HalloweenScreen.hide and the click handler then find null and skip it.
				if (listener.screen.openSound != null) {
					listener.screen.openSound.reset();
					listener.screen.openSound.release();
					listener.screen.openSound = null;
				}
				break;

			default:
				HalloweenScreen screen = (HalloweenScreen) target;
				if (screen.buySound != null) {
					screen.buySound.reset();
					screen.buySound.release();
					screen.buySound = null;
				}
				break;
		}
	}
}
