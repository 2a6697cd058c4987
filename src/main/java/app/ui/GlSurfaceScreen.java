package app.ui;

import android.opengl.GLSurfaceView;
import android.view.ViewPropertyAnimator;

import com.calledor.game.MainActivity;

import java.util.ArrayList;

import app.util.EnumUtils;

/**
 * A modal screen holding a GLSurfaceView. Back presses are never consumed here.
 */
public final class GlSurfaceScreen extends BaseScreen {
    public final ArrayList items = new ArrayList<>();

    public GlSurfaceScreen(MainActivity mainActivity) {
        super(mainActivity);
    }

    @Override
    public final boolean isModal() {
        return true;
    }

    @Override
    public final boolean handleBack() {
        return false;
    }

    @Override
    public final void inflateLayout() {
        if (this.isShown()) {
            return;
        }
        // The view is added at 1x1 pixel and kept GONE (8) until it is animated.
        GLSurfaceView surfaceView = new GLSurfaceView(this.activity);
        this.view = surfaceView;
        surfaceView.setRenderer(new SurfaceRenderer(this));
        this.activity.rootLayout.addView(this.view, 1, 1);
        this.view.setVisibility(8);
    }

    @Override
    public final ViewPropertyAnimator animateIn() {
        // Both directions make the view VISIBLE (0) but leave alpha at 0, with a zero-length fade,
        // so it is laid out but never seen.
        this.view.clearAnimation();
        this.view.setAlpha(0.0f);
        this.view.setVisibility(0);
        return EnumUtils.fadeView(this.view, 0.0f, 0L);
    }

    @Override
    public final ViewPropertyAnimator animateOut() {
        this.view.clearAnimation();
        this.view.setAlpha(0.0f);
        this.view.setVisibility(0);
        return EnumUtils.fadeView(this.view, 0.0f, 0L);
    }
}
