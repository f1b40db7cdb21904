/*
 * Draws its text rotated a quarter turn counter-clockwise, so it reads from bottom to top.
 * onMeasure lets the text view measure normally, then swaps width and height and keeps the swapped
 * pair in fields. onDraw relies on those fields, so a measure pass must come before drawing.
 */
package co.jalrevel.wallet.extentions;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class VerticalTextView extends AppCompatTextView {
    private final Rect _bounds = new Rect();
    private int _width;
    private int _height;

    public VerticalTextView(Context context) {
        super(context);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // After the swap the view is as wide as the text view's natural height and as tall as its
        // natural width.
        _height = getMeasuredWidth();
        _width = getMeasuredHeight();
        setMeasuredDimension(_width, _height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // Moves the origin to the bottom-right corner; after rotate(-90) the x axis points up the
        // view and the y axis points right.
        canvas.translate(_width, _height);
        canvas.rotate(-90);
        TextPaint textPaint = getPaint();
        textPaint.setColor(getTextColors().getDefaultColor());
        String line = text();
        textPaint.getTextBounds(line, 0, line.length(), _bounds);
        // The baseline is placed left of the right edge to centre the text bounds across the
        // width. For example, a width of 100 and a bounds height of 20 give -40.
        canvas.drawText(line, getCompoundPaddingLeft(), (_bounds.height() - _width) / 2f, textPaint);
        canvas.restore();
    }

    private String text() {
        return super.getText().toString();
    }
}
