/*
 * Picasso transformation that crops a bitmap to a centered square and draws it as a circle inside
 * a 5-pixel white ring. For example, a 200x100 source gives size 100, a crop offset of x=50, y=0,
 * a white disc of radius 50 and an image disc of radius 45.
 */
package com.calbebex.sales.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class CircleTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());

        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
        // createBitmap can return the source itself when the crop covers the whole bitmap, so the
        // source is recycled only when a new bitmap was made.
        if (squaredBitmap != source) {
            source.recycle();
        }

        Bitmap bitmap = Bitmap.createBitmap(size, size, source.getConfig());

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float r = size / 2f;

        Paint strokePaint = new Paint();
        strokePaint.setColor(Color.WHITE);
        strokePaint.setAntiAlias(true);

        // The full-radius white disc is drawn first, and the smaller image disc then covers all of
        // it except the outer ring.
        canvas.drawCircle(r, r, r, strokePaint);

        canvas.drawCircle(r, r, r - 5, paint);

        squaredBitmap.recycle();
        return bitmap;
    }

    @Override
    public String key() {
        // Picasso uses this key to tell this transformation's results apart in its cache.
        return "circle";
    }
}
