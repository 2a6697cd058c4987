/*
 * Stand-in for the device's compositor: under Robolectric a TextureView never gets its surface (on a
 * device it comes with the view's first hardware-accelerated draw). This shadow hands the view's
 * listener a surface texture once the view is first laid out with a size, as that first draw does.
 * It gets no frames, so the view shows what lies behind it, as a device's does before its first frame
 * (drawn in software, an opaque one would blank its area). Test class path only; registered in
 * robolectric.properties.
 */
package stubs;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(TextureView.class)
public class ShadowTextureView extends org.robolectric.shadows.ShadowTextureView {
    @RealObject
    private TextureView realView;

    private SurfaceTexture surface;

    @Implementation
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        reflector(TextureViewReflector.class, realView).onSizeChanged(w, h, oldw, oldh);
        TextureView.SurfaceTextureListener listener = realView.getSurfaceTextureListener();
        if (surface == null && w > 0 && h > 0 && listener != null) {
            surface = new SurfaceTexture(false);
            listener.onSurfaceTextureAvailable(surface, w, h);
        }
    }

    @Implementation
    public boolean isOpaque() {
        return false;
    }

    @ForType(TextureView.class)
    interface TextureViewReflector {
        @Direct
        void onSizeChanged(int w, int h, int oldw, int oldh);
    }
}
