/*
 * Draws a timeline marker beneath an image view's icon. onDraw first paints a light grey vertical
 * line through the view's full height, then a white filled circle centered in the view, and only
 * then lets the image view draw its drawable on top. The constructor sets both paints plus an 8 dp
 * padding with CENTER_INSIDE, which keeps the icon inside the circle.
 */
package com.calbebex.sales.utils.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Marker of one timeline entry: a vertical line through the whole row with a round badge in its
 * middle, and the entry's icon (setImageResource) drawn inside the badge.
 */
public class RoundTimelineView extends AppCompatImageView {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundTimelineView(Context context) {
        this(context, null);
    }

    public RoundTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts dp to pixels: at density 2 the line is 4 px wide and the padding is 16 px.
        float density = context.getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(2 * density);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStyle(Paint.Style.FILL);
        setScaleType(ScaleType.CENTER_INSIDE);
        int padding = Math.round(8 * density);
        setPadding(padding, padding, padding, padding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        canvas.drawLine(centerX, 0, centerX, getHeight(), linePaint);
        // The radius is half the smaller side: a 48 x 80 view gets radius 24, so the circle
        // touches the left and right edges.
        canvas.drawCircle(centerX, centerY, Math.min(centerX, centerY), circlePaint);
        // Called last so the icon paints over the circle; calling it first would let the circle
        // cover the icon.
        super.onDraw(canvas);
    }
}
