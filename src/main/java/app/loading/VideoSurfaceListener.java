/*
 * Starts the loading video once the fragment's TextureView has a surface. It creates the player
 * and stores it in the owner so hide can release it, then prepares the file URI synchronously,
 * loops it and scales the view to cover its bounds. The other callbacks do no work.
 */
package app.loading;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

public final class VideoSurfaceListener implements TextureView.SurfaceTextureListener {

    public final LoadingMenuFragment owner;
	public final Uri uri;
	
    public VideoSurfaceListener(LoadingMenuFragment loadingmenufragment, Uri uri1) 
    {
        owner = loadingmenufragment;
        uri = uri1;
    }

    public final void onSurfaceTextureAvailable(SurfaceTexture surfacetexture, int i, int j)
    {
        owner.mediaPlayer = new MediaPlayer();
        Surface surface = new Surface(surfacetexture);
        owner.mediaPlayer.setSurface(surface);
        surface.release();
        try
        {
            owner.mediaPlayer.setDataSource(owner.activity, uri);
            owner.mediaPlayer.prepare();
            owner.mediaPlayer.setLooping(true);
            i = owner.mediaPlayer.getVideoWidth();
            j = owner.mediaPlayer.getVideoHeight();
            int k = owner.videoView.getWidth();
            int l = owner.videoView.getHeight();
            // Scales along the axis where the video is relatively wider, so it fills the view and
            // the overflow is cropped. A 1920x1080 video (1.78) in a 1080x1920 view (0.5625) gets
            // scaleX 1.78 / 0.5625 ≈ 3.16.
            float f = (float)i / (float)j;
            float f1 = (float)k / (float)l;
            if (f > f1)
            {
            	owner.videoView.setScaleX(f / f1);
            } else
            {
                owner.videoView.setScaleY(f1 / f);
            }
            owner.mediaPlayer.start();
            return;
        }
        catch (IOException ioexception)
        {
            // On failure the player stays assigned but never starts, and hide still releases it.
            ioexception.printStackTrace();
        }
    }

    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfacetexture)
    {
        return false;
    }

    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfacetexture, int i, int j)
    {
    }

    public final void onSurfaceTextureUpdated(SurfaceTexture surfacetexture)
    {
    }
}
