/*
 * Checks SmartTextView's measuring. Under a height limit, maxLines becomes the whole lines that
 * fit inside the vertical padding. The view turns invisible when not even one line fits, and
 * visible again once one does.
 */
package br.com.galvidor.egl.globorural.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The label keeps to the lines its measured height holds.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartTextViewTest {

    @Test
    public void measuringLimitsTheLinesToTheHeightInsideThePaddingAndHidesTheLabelOnlyBelowOneLine() {
        SmartTextView view = new SmartTextView(RuntimeEnvironment.getApplication());
        view.setText("um\ndois\ntres\nquatro");
        int width = MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY);
        int line = view.getLineHeight();

        // An UNSPECIFIED height sets no line limit, so the label stays visible.
        view.measure(width, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        assertEquals("no height given sets no limit", View.VISIBLE, view.getVisibility());

        view.measure(width, MeasureSpec.makeMeasureSpec(3 * line, MeasureSpec.EXACTLY));
        // Measured again at one line height, maxLines drops from 3 to 1, so each measure
        // recomputes the limit.
        view.measure(width, MeasureSpec.makeMeasureSpec(line, MeasureSpec.EXACTLY));
        assertEquals(1, view.getMaxLines());

        // Half a line fits zero whole lines, so the label is hidden.
        view.measure(width, MeasureSpec.makeMeasureSpec(line / 2, MeasureSpec.EXACTLY));
        assertEquals(View.INVISIBLE, view.getVisibility());
        view.setPadding(0, line, 0, 0);
        // AT_MOST 3 lines, minus a top padding of one line, leaves room for 2 lines.
        view.measure(width, MeasureSpec.makeMeasureSpec(3 * line, MeasureSpec.AT_MOST));
        assertEquals(2, view.getMaxLines());
        assertEquals("shown again once it fits", View.VISIBLE, view.getVisibility());
    }
}
