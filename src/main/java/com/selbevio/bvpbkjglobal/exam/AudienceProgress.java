package com.selbevio.bvpbkjglobal.exam;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * The result ring: a grey circle with a green arc for the percentage and the number in the middle.
 */
public class AudienceProgress extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Always within 0-100 after setCurrentProgress.
     */
    private double progress;

    public AudienceProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the ring's colours and stroke; called once before the first progress.
     */
    public void setAttributes() {
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(12 * density);
        trackPaint.setColor(Color.LTGRAY);
        // Copies the track's stroke style and width so the arc lines up with the circle. Colour
        // and cap are then overridden.
        progressPaint.set(trackPaint);
        progressPaint.setColor(Color.rgb(46, 160, 67));
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(24 * density);
    }

    /**
     * Shows the percentage, kept within 0-100 (a NaN from an empty exam shows 0).
     */
    public void setCurrentProgress(double percentage) {
        // NaN shows 0, and values are clamped, so 130 shows 100 and -5 shows 0.
        progress = Double.isNaN(percentage) ? 0 : Math.max(0, Math.min(100, percentage));
        // The drawn label is the content description, so screen and accessibility text always
        // agree: 75.4 gives "75%".
        setContentDescription(String.format(Locale.US, "%.0f%%", progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by half the stroke so the whole stroke fits inside the view.
        float inset = trackPaint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // Starts at the top (-90°) and sweeps 3.6° per percent, so 75% draws 270°.
        canvas.drawArc(oval, -90, (float) (progress * 3.6), false, progressPaint);
        canvas.drawText(String.valueOf(getContentDescription()), getWidth() / 2f,
                getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
