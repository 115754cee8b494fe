/*
 * Draws the view's drawable as a filled circle. onDraw turns the drawable into a bitmap with
 * toBitmap, wraps it in a shader whose matrix scales and centres it, and paints a circle with that
 * shader. A radius set through setSize replaces the one taken from the view size.
 */
package com.dalribex.agent.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that draws its image centre-cropped into a circle (avatars).
 */
public class RoundImageView extends ImageView {

    /** Circle radius in px; 0 means half the smaller side of the view. */
    private float radius;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Matrix matrix = new Matrix();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets the circle's radius in px. Callers pass diameter-in-dp * density / 2, e.g. 40 *
     * Constants.screenDensity / 2 for a 40dp avatar.
     */
    public void setSize(float size) {
        radius = size;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Bitmap bitmap = toBitmap(drawable);
        if (bitmap == null) {
            return;
        }
        // Example: a 100x60 view with no radius set gives r = 30, centred at (50, 30).
        float r = radius > 0 ? radius : Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Centre-crop the bitmap onto the circle's bounding square.
        float scale = Math.max(2 * r / bitmap.getWidth(), 2 * r / bitmap.getHeight());
        // The larger ratio makes the bitmap cover the 2r square both ways: a 200x100 bitmap with r
        // = 30 gets scale 0.6, so it becomes 120x60, and the translate centres it so 30 px falls
        // outside on each side.
        matrix.setScale(scale, scale);
        matrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawCircle(cx, cy, r, paint);
    }

    private Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size, such as plain colours, are rendered at the view's
        // size, and a new bitmap is made on every draw.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
