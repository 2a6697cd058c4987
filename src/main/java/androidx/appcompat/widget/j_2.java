package androidx.appcompat.widget;

import android.graphics.Bitmap;

import androidx.activity.d_2;

import market.BitmapCallback;

/**
 * One posted task for several screens (the project's own code in the library's package): the kind
 * says which screen posted it, target is its owner and value what the task carries. 24: the
 * market's price panel takes its item's rendered icon and fades it in.
 */
public final class j_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object value;

    public j_2(int kind, Object target, Object value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void run() {
        switch (kind) {
            case 24: {
                BitmapCallback callback = (BitmapCallback) target;
                // The panel may have closed while the engine rendered.
                if (callback.owner.hasView()) {
                    callback.owner.icon.setImageBitmap((Bitmap) value);
                    callback.owner.icon.clearAnimation();
                    d_2.s(callback.owner.icon, 1.0f, 300L);
                }
                break;
            }
        }
    }
}
