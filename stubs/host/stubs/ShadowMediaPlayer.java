/*
 * Stand-in for the device's media player (its video decoder): Robolectric's player knows no file. This
 * one opens a file:// video that exists as 10 s of 1920x1080 video (it reads no frames) and, as a
 * device does, refuses a missing file with FileNotFoundException; a sound of the app's own (res/raw,
 * MediaPlayer.create) plays as 1 s of sound. Test class path only; registered in
 * robolectric.properties.
 */
package stubs;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

@Implements(MediaPlayer.class)
public class ShadowMediaPlayer extends org.robolectric.shadows.ShadowMediaPlayer {
    public static final int VIDEO_WIDTH = 1920;
    public static final int VIDEO_HEIGHT = 1080;

    @Implementation
    protected void setDataSource(Context context, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            if (!new File(uri.getPath()).isFile()) throw new FileNotFoundException(uri.getPath());
            addMediaInfo(DataSource.toDataSource(context, uri), new MediaInfo(10_000, 0));
        }
        super.setDataSource(context, uri);
    }

    @Implementation
    protected void setDataSource(String path) throws IOException {
        if (path.startsWith("android.resource://")) {
            addMediaInfo(DataSource.toDataSource(path), new MediaInfo(1_000, 0));
        }
        super.setDataSource(path);
    }

    @Implementation
    protected int getVideoWidth() {
        return getDataSource() == null ? 0 : VIDEO_WIDTH;
    }

    @Implementation
    protected int getVideoHeight() {
        return getDataSource() == null ? 0 : VIDEO_HEIGHT;
    }
}
