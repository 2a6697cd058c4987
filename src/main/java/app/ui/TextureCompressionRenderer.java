package app.ui;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Used only to read GPU details once the GL surface exists. Drawing and resizing do nothing.
 */
public final class TextureCompressionRenderer implements GLSurfaceView.Renderer {
    public final GlSurfaceScreen screen;

    public TextureCompressionRenderer(GlSurfaceScreen glSurfaceScreen) {
        this.screen = glSurfaceScreen;
    }

    @Override
    public final void onSurfaceCreated(GL10 gl10, EGLConfig config) {
        // Picks the texture compression format from the extensions the GPU reports.
        DownloadMode downloadMode;
        String renderer = gl10.glGetString(GL10.GL_RENDERER);
        String extensions = gl10.glGetString(GL10.GL_EXTENSIONS);
        // PVRTC is checked first, so a GPU reporting both PVRTC and S3TC gets PVR. Any of DXT1,
        // S3TC or ATC gives DXT, and ETC is the fallback.
        if (extensions.contains("GL_IMG_texture_compression_pvrtc")) {
            downloadMode = DownloadMode.PVR;
        } else if (extensions.contains("GL_EXT_texture_compression_dxt1") || extensions.contains("GL_EXT_texture_compression_s3tc") || extensions.contains("GL_AMD_compressed_ATC_texture")) {
            downloadMode = DownloadMode.DXT;
        } else {
            downloadMode = DownloadMode.ETC;
        }
        io.sentry.android.core.d_2.c("launcher", "GPU name: " + renderer);
        io.sentry.android.core.d_2.c("launcher", "GPU type: " + downloadMode.name());
        // onSurfaceCreated runs on the GL thread. Posting to the root moves the follow-up work to
        // the UI thread.
        this.screen.root.post(new FileScanTask(this, downloadMode, 1));
    }

    @Override
    public final void onDrawFrame(GL10 gl10) {
    }

    @Override
    public final void onSurfaceChanged(GL10 gl10, int width, int height) {
    }
}
