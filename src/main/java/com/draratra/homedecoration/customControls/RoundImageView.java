/*
 * Draws the image itself in onDraw without calling ImageView's drawing, so scaleType has no
 * effect. onDraw works out the content box inside the padding, draws the outer and then the inner
 * ring from its edge inward, and fills the circle left over with a BitmapShader scaled to cover
 * it. toBitmap renders a drawable that is not a bitmap into a cached bitmap once.
 */
package com.draratra.homedecoration.customControls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.draratra.homedecoration.R;

/**
 * ImageView that shows its image cropped to a circle (centre crop), with up to two rings around
 * it: border_outside_color outermost, then border_inside_color, each border_thickness wide. A
 * color left unset (0) draws no ring.
 */
public class RoundImageView extends ImageView {

    private int borderThickness = 0;
    private int borderInsideColor = 0;
    private int borderOutsideColor = 0;

    /**
     * FILTER_BITMAP_FLAG smooths the bitmap when the shader scales it.
     */
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    // the bitmap made from a non-bitmap drawable, kept until the drawable changes
    private Drawable convertedDrawable;
    /**
     * Paired with convertedDrawable; both are replaced together whenever a different drawable is
     * converted.
     */
    private Bitmap convertedBitmap;

    /**
     * Built from code, this view reads no attributes, so thickness and colors stay 0 and no ring
     * is drawn.
     */
    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.roundedimageview);
        borderThickness = a.getDimensionPixelSize(
                R.styleable.roundedimageview_border_thickness, 0);
        borderInsideColor = a.getColor(R.styleable.roundedimageview_border_inside_color, 0);
        borderOutsideColor = a.getColor(R.styleable.roundedimageview_border_outside_color, 0);
        a.recycle();
        // STROKE makes drawCircle paint only an outline of the stroke width, which drawRing uses
        // as a ring.
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // No drawable, or a content box with no room inside the padding, draws nothing.
        if (drawable == null || width <= 0 || height <= 0) {
            return;
        }
        Bitmap bitmap = toBitmap(drawable, width, height);
        if (bitmap == null) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        // The radius comes from the shorter side: a 200 x 150 content box gives 75, so the circle
        // fits inside it.
        float radius = Math.min(width, height) / 2f;

        // Each drawn ring takes borderThickness off the radius: radius 75 and thickness 5 with
        // both colors give rings over 75 to 70 and 70 to 65, and an image circle of 65.
        if (borderOutsideColor != 0 && borderThickness > 0) {
            drawRing(canvas, cx, cy, radius, borderOutsideColor);
            radius -= borderThickness;
        }
        if (borderInsideColor != 0 && borderThickness > 0) {
            drawRing(canvas, cx, cy, radius, borderInsideColor);
            radius -= borderThickness;
        }
        // Rings as thick as the radius or thicker leave no room for the image.
        if (radius <= 0) {
            return;
        }

        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        // The shorter bitmap side is scaled to the circle's diameter and the result centred: a 400
        // x 300 bitmap and radius 65 give scale 130 / 300, about 0.433, so about 173 x 130 centred
        // on (cx, cy), with the longer side cropped.
        float scale = 2 * radius / Math.min(bitmap.getWidth(), bitmap.getHeight());
        shaderMatrix.setScale(scale, scale);
        shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f,
                cy - bitmap.getHeight() * scale / 2f);
        shader.setLocalMatrix(shaderMatrix);
        bitmapPaint.setShader(shader);
        canvas.drawCircle(cx, cy, radius, bitmapPaint);
    }

    private void drawRing(Canvas canvas, float cx, float cy, float outerRadius, int color) {
        borderPaint.setColor(color);
        borderPaint.setStrokeWidth(borderThickness);
        // A stroke is centred on its path, so the circle is drawn half a thickness inside
        // outerRadius to keep the whole ring within it.
        canvas.drawCircle(cx, cy, outerRadius - borderThickness / 2f, borderPaint);
    }

    private Bitmap toBitmap(Drawable drawable, int width, int height) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // The cached bitmap is reused as long as the same drawable object is being shown.
        if (drawable == convertedDrawable && convertedBitmap != null) {
            return convertedBitmap;
        }
        // A drawable with no size of its own, such as a ColorDrawable, is rendered at the content
        // box size.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : width;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : height;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(bitmap);
        // The drawable's bounds are saved and restored around the render, so the conversion does
        // not leave it resized.
        Rect bounds = drawable.copyBounds();
        drawable.setBounds(0, 0, w, h);
        drawable.draw(bitmapCanvas);
        drawable.setBounds(bounds);
        convertedDrawable = drawable;
        convertedBitmap = bitmap;
        return bitmap;
    }
}
