/*
 * Checks the 3D preview path: a request goes to the engine with its arguments plus a request
 * number, and the engine's pixel answer becomes a Bitmap for the listener that holds that number.
 * The first test follows one request from a screen and one from the engine's script. The second
 * feeds pixels by hand to check their layout, and checks that each answer reaches only its own
 * request, and only once. setUp clears the recorded engine calls and builds a fresh activity, so
 * each test sees only its own calls.
 */
package com.calledor.game;

import static com.calledor.game.TestHost.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.melmemex.core.GTASA;
import com.melmemex.core.util.SnapShotHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.Engine;
import stubs.Script;

/** 3D previews (util/SnapShotHelper): a screen asks the engine for a render, which comes back as a picture. */
@RunWith(RobolectricTestRunner.class)
public class SnapShotTest {
    private GTASA game;

    @Before
    public void setUp() {
        Engine.reset();
        game = Robolectric.buildActivity(GTASA.class).setup().get();
    }

    /** Asks as the donate and battle-pass screens do: type, model, two colours, rotation, zoom, size. */
    private void request(int width, int height, SnapShotHelper.SnapShotListener listener) {
        // Width and height come last, just before the listener; every request in this class uses
        // the same model and pose.
        game.getSnapShotHelper().RequestSnapShot(1, 411, 3, 6, 20f, 180f, 45f, 1f, width, height, listener);
    }

    @Test
    public void theEnginesRenderShowsInTheViewOfTheScreenThatAskedForIt() throws Exception {
        ImageView preview = new ImageView(game);
        // The listener may be called off the UI thread, so it posts the bitmap to the view rather
        // than setting it directly.
        request(64, 48, bitmap -> game.runOnUiThread(() -> preview.setImageBitmap(bitmap)));
        // The 0 after the type is the number given to this first request; the other arguments
        // follow in order, with the floats printed as doubles.
        assertEquals(Arrays.asList("SnapShotHelper.requestSnapShot(1, 0, 411, 3, 6, 20.0, 180.0, 45.0, 1.0, 64, 48)"), Engine.calls);
        // 100 ms of looper time, in 50 ms steps, lets the engine's answer arrive and the posted
        // setImageBitmap run.
        idleFor(100);
        Bitmap shown = ((BitmapDrawable) preview.getDrawable()).getBitmap();
        assertEquals(64, shown.getWidth());
        assertEquals(48, shown.getHeight());

        // the engine's script may ask too
        Script.run(game, Arrays.asList("SnapShotHelper.RequestSnapShot 2 7 0 0 20 180 45 1 32 32 callback"), TestHost::idleFor);
        idleFor(100);
        // The script's "callback" listener records each bitmap it receives, with its size.
        assertTrue(Engine.calls.contains("SnapShotListener.OnRenderComplete(32x32 bitmap)"));
    }

    @Test
    public void theEnginesPixelsFillTheBitmapRowByRowAndEachRenderReachesOnlyItsOwnRequestOnce() {
        List<Bitmap> first = new ArrayList<>();
        List<Bitmap> second = new ArrayList<>();
        request(64, 64, first::add);
        request(2, 2, second::add);

        // big-endian ARGB ints, row by row
        byte[] pixels = ByteBuffer.allocate(16).putInt(0xFF112233).putInt(0x80FF0000).putInt(0xFF00FF00).putInt(0xFFFFFFFF).array();
        // Number 5 was never given out, so its answer is dropped. Number 1 is the 2x2 request. The
        // repeated answer for 1 finds that request already served and reaches no listener.
        game.getSnapShotHelper().OnSnapShotRendered(5, pixels, 2, 2);
        game.getSnapShotHelper().OnSnapShotRendered(1, pixels, 2, 2);
        game.getSnapShotHelper().OnSnapShotRendered(1, pixels, 2, 2);
        assertEquals(0, first.size());
        assertEquals(1, second.size());
        Bitmap bitmap = second.get(0);
        // The first int fills (0,0) and the second fills (1,0); the next row holds (0,1) and
        // (1,1). The 0x80 alpha of the second int survives, which shows the bytes are read as
        // ARGB.
        assertEquals(0xFF112233, bitmap.getPixel(0, 0));
        assertEquals(0x80FF0000, bitmap.getPixel(1, 0));
        assertEquals(0xFF00FF00, bitmap.getPixel(0, 1));
        assertEquals(0xFFFFFFFF, bitmap.getPixel(1, 1));

        // the engine's own answers come later: the first request gets its render, the second nothing more
        idleFor(100);
        // The engine later answers request 0 at its own 64x64 size, while request 1 gets nothing
        // more.
        assertEquals(1, first.size());
        assertEquals(64, first.get(0).getWidth());
        assertEquals(1, second.size());
    }
}
