/*
 * Draws a red circular count badge over the top-right corner of an image, sized from the view's
 * width. setNum stores the count and invalidates the view, so the next onDraw paints the badge
 * over the image. A count of zero or less draws only the image.
 */
package com.mirelor.cmyj.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.mirelor.cmyj.R;

public class NumImageView extends AppCompatImageView {

    private int num = 0;
    private float radius;
    private float textSize;
    private int paddingRight;
    private int paddingTop;
    Paint paint = new Paint();

    public NumImageView(Context context) {
        super(context);
    }

    public NumImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNum(int num) {
        this.num = num;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(num > 0){
            // Example: a 72 px wide view gives radius 20, so the circle is centred at (52, 20) and
            // touches the top and right edges. A single digit gets text 5 px larger, size 25.
            radius = (float) (getWidth() / 3.6);
            textSize = radius;
            if(num < 10) {
                textSize = radius + 5;
            }
            paddingRight = getPaddingRight();
            paddingTop = getPaddingTop();
            paint.setAntiAlias(true);//抗锯齿
            paint.setColor(getResources().getColor(R.color.color_FFFF5638));
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(getWidth() - radius, radius, radius, paint);
            paint.setColor(Color.WHITE);
            paint.setTextSize(textSize);
            float offset = textSize / 2;
            if(num < 10) {
                offset = textSize / 4;
            }
            // Counts above 99 show as 99. For num 5 in a 72 px view the text starts at x 72 - 20 -
            // 6.25 = 45.75, with its baseline at 20 + 25/3 ≈ 28.3, which puts it roughly in the
            // middle of the circle.
            canvas.drawText(String.format("%d",Math.min(num, 99)), getWidth() - radius - offset, radius + textSize / 3 , paint);
        }
    }
}
