/*
 * Debug decoration that draws one line per entry in items at x = 0, from the layout manager's E()
 * value down to o minus B(). The list starts empty, so nothing is drawn until it is replaced. Both
 * ends are re-read from the layout manager on every pass.
 */
package carousel.debug;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.calledor.game.R;

import recycler.RecyclerDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CarouselDebugDecoration extends RecyclerDecoration {

  public final Paint paint = new Paint();

  // Empty by default, so no keylines are drawn.
  public List<BoatItem> items = Collections.unmodifiableList(new ArrayList<>());

  public CarouselDebugDecoration() {
    // This width is overwritten in onDraw by the keyline width dimension.
    paint.setStrokeWidth(5);
    paint.setColor(Color.MAGENTA);
  }

  @Override
  public void onDraw(Canvas canvas, RecyclerView parent) {
    paint.setStrokeWidth(parent.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width));

    for (BoatItem item : items) {
      // Blend magenta towards blue at a ratio of 0.
      final float inverseRatio = 1.0f - 0.0f;
      final float alpha = Color.alpha(Color.BLUE) * 0.0f + Color.alpha(Color.MAGENTA) * inverseRatio;
      final float red = Color.red(Color.BLUE) * 0.0f + Color.red(Color.MAGENTA) * inverseRatio;
      final float green = Color.green(Color.BLUE) * 0.0f + Color.green(Color.MAGENTA) * inverseRatio;
      final float blue = Color.blue(Color.BLUE) * 0.0f + Color.blue(Color.MAGENTA) * inverseRatio;
      // With ratio 0, each channel equals magenta's: alpha 255, red 255, green 0, blue 255.
      paint.setColor(Color.argb((int) alpha, (int) red, (int) green, (int) blue));

      CarouselLayoutManager layoutManager;
      layoutManager = (CarouselLayoutManager) parent.getLayoutManager();
      final float lineStart = layoutManager.E();

      layoutManager = (CarouselLayoutManager) parent.getLayoutManager();
      final float lineEnd = layoutManager.o - layoutManager.B();
      // A zero x on both ends makes each line vertical, spanning lineStart to lineEnd.
      canvas.drawLine(0f, lineStart, 0f, lineEnd, paint);
    }
  }

}
