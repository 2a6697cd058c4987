package com.calledor.game.fragment;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import com.calledor.game.MainActivity;

import java.util.ArrayList;

/**
 * A modal screen holding a GLSurfaceView, shown only while the GPU's texture compression type is
 * asked for. Back presses are never consumed here.
 */
public final class SurfaceFragment extends LauncherUI {
    public enum eGPUType {
        DXT, PVR, ETC
    }

    public interface ResponseListener {
        void onResponse(eGPUType gpuType);
    }

    /**
     * Listeners waiting for the GPU type. Each gets it once, then is removed from the list.
     */
    public final ArrayList<ResponseListener> items = new ArrayList<>();

    public SurfaceFragment(MainActivity mainActivity) {
        super(mainActivity);
    }

    @Override
    public final boolean isModal() {
        return true;
    }

    @Override
    public final boolean onBackPressed() {
        return false;
    }

    /**
     * The GPU type is read from the GL surface, so the surface is created for the first waiting
     * listener and closed again once the type is known.
     */
    public void getGPUType(ResponseListener listener) {
        this.items.add(listener);
        if (!this.isShow()) {
            showView();
        }
    }

    /**
     * Called on the UI thread by the renderer with the type it read.
     */
    void onGPUType(eGPUType gpuType) {
        int answered = this.items.size();
        for (ResponseListener item : new ArrayList<>(this.items)) {
            item.onResponse(gpuType);
        }
        this.items.subList(0, answered).clear();
        hideView();
    }

    @Override
    protected final void onCreateView() {
        if (this.isShow()) {
            return;
        }
        // The view is added at 1x1 pixel and kept GONE (8) until it is animated.
        GLSurfaceView surfaceView = new GLSurfaceView(this.mContext);
        this.mView = new android.widget.FrameLayout(this.mContext);
        this.mView.addView(surfaceView, 1, 1);
        surfaceView.setRenderer(new TextureCompressionRenderer(this));
        this.mContext.getLauncherUI().addView(this.mView, 1, 1);
        this.mView.setVisibility(View.GONE);
    }

    /**
     * A listener that came while the surface was closing has not had its answer: the surface is
     * created again for it.
     */
    @Override
    protected final void onDestroyView() {
        super.onDestroyView();
        if (!this.items.isEmpty()) {
            showView();
        }
    }

    @Override
    protected final ViewPropertyAnimator transactionShow() {
        // Both directions make the view VISIBLE but leave alpha at 0, with a zero-length fade,
        // so it is laid out but never seen.
        this.mView.clearAnimation();
        this.mView.setAlpha(0.0f);
        this.mView.setVisibility(View.VISIBLE);
        return this.mView.animate().alpha(0.0f).setDuration(0L);
    }

    @Override
    protected final ViewPropertyAnimator transactionHide() {
        this.mView.clearAnimation();
        this.mView.setAlpha(0.0f);
        this.mView.setVisibility(View.VISIBLE);
        return this.mView.animate().alpha(0.0f).setDuration(0L);
    }
}
