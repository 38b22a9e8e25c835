/*
 * Checks that drawing GradientTextView builds its gradient and sets it as the shader of the view's
 * own paint.
 */
package widget2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GradientTextViewTest {
    @Test
    public void drawsItsTextWithTheGradientOnItsOwnPaint() {
        GradientTextView view = new GradientTextView(RuntimeEnvironment.getApplication());
        view.setText("VIP");
        view.setStartColor("#FF0000");
        // Measured exactly to the 200 by 50 bitmap it then draws into, since no layout pass runs
        // here.
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        view.onDraw(new Canvas(Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888)));
        assertNotNull(view.gradient);
        // The same instance, not an equal copy.
        assertSame(view.gradient, view.getPaint().getShader());
    }
}
