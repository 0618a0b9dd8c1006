package br.com.galvidor.egl.globorural.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class SmartTextView extends TextView {

    public SmartTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public SmartTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SmartTextView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setPaintFlags(getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG
                | Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Get the number of lines the label can hold based on its size
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // One line spacing is added back because the last line needs none; for example, height
        // 100 without padding, extra 4 and line height 24 give 104 / 24 = 4.33, so 4 lines.
        float heightWithoutPadding = height - getPaddingTop() - getPaddingBottom() + getLineSpacingExtra();
        // An unspecified height (as in a scroll container) sets no limit.
        float availableLines = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : heightWithoutPadding / getLineHeight();

        if (availableLines >= 1) {
            // Limit the text to the lines that fit, showing again a view hidden by an earlier,
            // smaller measure
            setMaxLines((int) availableLines);
            if (getVisibility() == View.INVISIBLE) {
                setVisibility(View.VISIBLE);
            }
        } else {
            // No available lines to show this view
            setVisibility(View.INVISIBLE);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Null or empty text takes no space; any text makes the view visible again, undoing an
        // earlier INVISIBLE from measuring.
        if (text == null || text.length() == 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
        requestLayout();
    }
}
