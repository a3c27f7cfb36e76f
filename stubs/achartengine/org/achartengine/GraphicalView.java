/*
 * Stand-in for AChartEngine (org.achartengine), which no registry here serves: only the members
 * this app calls, kept plain. Not the library itself.
 */
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import java.util.Map;

/**
 * Draws the bars of the dataset's first series, one bar per value, scaled to the renderer's axis
 * range, with the renderer's x text labels under the axis.
 */
public class GraphicalView extends View {

    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textSize = renderer.getLabelsTextSize();
        float left = textSize;
        float top = textSize;
        float right = getWidth() - textSize;
        float bottom = getHeight() - textSize * 2.5f;
        canvas.drawColor(renderer.getMarginsColor());
        paint.setColor(renderer.getBackgroundColor());
        canvas.drawRect(left, top, right, bottom, paint);

        double xMin = renderer.getXAxisMin();
        double yMin = renderer.getYAxisMin();
        float xScale = (float) ((right - left) / (renderer.getXAxisMax() - xMin));
        float yScale = (float) ((bottom - top) / (renderer.getYAxisMax() - yMin));
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);

        // Only series 0 is drawn here, with x labels but no y labels, legend or title.
        // AChartEngine's own GraphicalView draws through the chart ChartFactory builds, which
        // draws every series of the dataset.
        if (dataset.getSeriesCount() > 0 && renderer.getSeriesRendererCount() > 0) {
            XYSeries series = dataset.getSeriesAt(0);
            SimpleSeriesRenderer seriesRenderer = renderer.getSeriesRendererAt(0);
            float halfBar = (float) (xScale / (1 + renderer.getBarSpacing()) / 2);
            for (int i = 0; i < series.getItemCount(); i++) {
                float x = left + (float) (series.getX(i) - xMin) * xScale;
                float y = bottom - (float) (series.getY(i) - yMin) * yScale;
                paint.setColor(seriesRenderer.getColor());
                canvas.drawRect(x - halfBar, y, x + halfBar, bottom, paint);
                if (seriesRenderer.isDisplayChartValues() && series.getY(i) > 0) {
                    paint.setColor(renderer.getLabelsColor());
                    canvas.drawText(String.valueOf((long) series.getY(i)), x, y - textSize / 3, paint);
                }
            }
        }

        paint.setColor(renderer.getAxesColor());
        canvas.drawLine(left, bottom, right, bottom, paint);
        paint.setColor(renderer.getLabelsColor());
        for (Map.Entry<Double, String> label : renderer.getXTextLabels().entrySet()) {
            float x = left + (float) (label.getKey() - xMin) * xScale;
            float y = bottom + textSize * 1.2f;
            for (String line : label.getValue().split("\n")) {
                canvas.drawText(line, x, y, paint);
                y += textSize * 1.1f;
            }
        }
    }
}
