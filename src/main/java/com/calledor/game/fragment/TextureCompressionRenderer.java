/*
 * GL surface renderer that draws nothing. Once the surface exists, it only classifies the GPU by
 * texture compression support and hands the result to SurfaceFragment on the UI thread.
 */
package com.calledor.game.fragment;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class TextureCompressionRenderer implements GLSurfaceView.Renderer {
    public final SurfaceFragment screen;

    public TextureCompressionRenderer(SurfaceFragment surfaceFragment) {
        this.screen = surfaceFragment;
    }

    @Override
    public final void onSurfaceCreated(GL10 gl10, EGLConfig config) {
        // Picks the texture compression format from the extensions the GPU reports.
        final SurfaceFragment.eGPUType gpuType;
        String renderer = gl10.glGetString(GL10.GL_RENDERER);
        String extensions = gl10.glGetString(GL10.GL_EXTENSIONS);
        // The checks run in order: PVRTC wins even if S3TC or ATC is also listed, and ETC is the
        // fallback when none match.
        if (extensions.contains("GL_IMG_texture_compression_pvrtc")) {
            gpuType = SurfaceFragment.eGPUType.PVR;
        } else if (extensions.contains("GL_EXT_texture_compression_dxt1") || extensions.contains("GL_EXT_texture_compression_s3tc") || extensions.contains("GL_AMD_compressed_ATC_texture")) {
            gpuType = SurfaceFragment.eGPUType.DXT;
        } else {
            gpuType = SurfaceFragment.eGPUType.ETC;
        }
        Log.e("launcher", "GPU name: " + renderer);
        Log.e("launcher", "GPU type: " + gpuType.name());
        // onSurfaceCreated runs on the GL thread, so onGPUType is posted to the fragment's view to
        // run on the UI thread.
        this.screen.mView.post(new Runnable() {
            @Override
            public void run() {
                screen.onGPUType(gpuType);
            }
        });
    }

    @Override
    public final void onDrawFrame(GL10 gl10) {
    }

    @Override
    public final void onSurfaceChanged(GL10 gl10, int width, int height) {
    }
}
