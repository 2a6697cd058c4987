/*
 * Feeds an ExpPanel's bar from an AnimationValue. Each update sets progress to the current value
 * times 10000, matching the scaled max in showLevel; updates are dropped while the panel has no
 * view. onFinish shows the panel. Both modes update identically.
 */
package app.hud;

import anim.AnimationListener;
import anim.AnimationValue;
import anim.EventListener;

public final class ExpProgressCallback implements AnimationListener, EventListener {

  public final ExpPanel panel;
  public final int mode;

  public ExpProgressCallback(ExpPanel panel, int mode) {
    this.mode = mode;
    this.panel = panel;
  }

  @Override
  public void onFinish() {
    panel.show();
  }

  @Override
  public void onCancel() {
  }

  @Override
  public void onUpdate(AnimationValue animationValue) {
    switch (mode) {
      case 0:
        if (panel.hasView()) {
          float progress = Float.valueOf(animationValue.getValue()).floatValue();
          panel.progressBar.setProgress(progress * 10000);
        }
        break;
      default:
        if (panel.hasView()) {
          float progress = Float.valueOf(animationValue.getValue()).floatValue();
          panel.progressBar.setProgress(progress * 10000);
        }
        break;
    }
  }
}
