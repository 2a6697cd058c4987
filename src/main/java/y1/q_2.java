package y1;

import android.graphics.Bitmap;

import androidx.activity.d_2;
import androidx.activity.e_2;

import com.melmemex.core.util.SnapShotHelper;

import app.casino.WheelDialog;

/**
 * The engine's render of the wheel's prize (the project's own code in the library's package),
 * asked for by e_2 kind 23, whose runnable is the target: kind 29 puts the picture into the
 * wheel's prize image on the main thread and fades it in over 300 ms, as e_2 does for a prize
 * drawn by its id.
 */
public final class q_2 implements SnapShotHelper.SnapShotListener {
    public final Object target;
    public final int kind;

    public q_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void OnRenderComplete(Bitmap bitmap) {
        switch (kind) {
            case 29: {
                WheelDialog dialog = (WheelDialog) ((e_2) target).target;
                dialog.activity.runOnUiThread(() -> {
                    dialog.prizeImage.setImageBitmap(bitmap);
                    dialog.prizeImage.clearAnimation();
                    d_2.s(dialog.prizeImage, 1.0F, 300L);
                });
                break;
            }
        }
    }
}
