/*
 * Each bar's left edge is the segment's minutes after the first segment's timestamp, minus xMin,
 * and its width is the segment's interval; both are scaled so that xMin..xMax fills the width
 * inside the paddings. Any type other than deep or light is drawn as awake, at 30 percent height.
 * Only the first two labels are used. The setters do not invalidate the view, so values set after
 * a draw show on the next draw.
 */
package com.zalrenix.jungle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zalrenix.jungle.data.SleepSegment;
import com.zalrenix.jungle.service.UartService;

import java.util.List;

/**
 * Draws a night: each segment as a bar over its span of the x range, deep sleep tallest and
 * darkest, then light sleep, awake lowest; the two labels stand under the ends of the axis.
 */
public class SleepChartView extends View {

    private List<String> xLabels = null;
    private int xMin = 0;
    /**
     * The default range spans 480 minutes.
     */
    private int xMax = 480;
    private List<SleepSegment> items = null;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SleepChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setxLabels(List<String> labels) {
        xLabels = labels;
    }

    public void setxMin(int min) {
        xMin = min;
    }

    public void setxMax(int max) {
        xMax = max;
    }

    public void setItems(List<SleepSegment> segments) {
        items = segments;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textSize = 12 * getResources().getDisplayMetrics().density;
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingRight() - left;
        // Leaves room under the axis for one line of label text, which sits 1.2 text sizes below
        // it.
        float bottom = getHeight() - getPaddingBottom() - textSize * 1.5f;
        float top = getPaddingTop();
        // An empty or reversed range gives a scale of 0, so every bar collapses onto the left
        // edge.
        float scale = xMax > xMin ? width / (xMax - xMin) : 0;

        if (items != null && !items.isEmpty()) {
            long first = items.get(0).getTimestamp();
            for (SleepSegment segment : items) {
                // Example: at 1 px per minute with xMin 0, a segment that starts 120 minutes after
                // the first one begins 120 px right of the left padding.
                float start = (segment.getTimestamp() - first) / 60000f - xMin;
                float height;
                if (segment.getType() == UartService.SLEEP_DEEP) {
                    paint.setColor(Color.rgb(0x1A, 0x23, 0x7E));
                    height = bottom - top;
                } else if (segment.getType() == UartService.SLEEP_LIGHT) {
                    paint.setColor(Color.rgb(0x64, 0xB5, 0xF6));
                    height = (bottom - top) * 0.6f;
                } else {
                    paint.setColor(Color.rgb(0xFF, 0xB3, 0x00));
                    height = (bottom - top) * 0.3f;
                }
                canvas.drawRect(left + start * scale, bottom - height,
                        left + (start + segment.getInterval()) * scale, bottom, paint);
            }
        }

        paint.setColor(Color.GRAY);
        canvas.drawLine(left, bottom, left + width, bottom, paint);
        if (xLabels != null && xLabels.size() >= 2) {
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(xLabels.get(0), left, bottom + textSize * 1.2f, paint);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(xLabels.get(1), left + width, bottom + textSize * 1.2f, paint);
        }
    }
}
