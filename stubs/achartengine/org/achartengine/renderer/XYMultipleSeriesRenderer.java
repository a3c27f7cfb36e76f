/*
 * Stand-in for AChartEngine (org.achartengine), which no registry here serves: only the members
 * this app calls, kept plain. Not the library itself.
 */
package org.achartengine.renderer;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stores each setting as given and draws nothing itself; every axis setting here covers a single
 * scale.
 */
public class XYMultipleSeriesRenderer {

    /**
     * Only HORIZONTAL exists in this stub, while AChartEngine's Orientation also has VERTICAL.
     */
    public enum Orientation {
        HORIZONTAL
    }

    private final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();
    private final Map<Double, String> xTextLabels = new TreeMap<Double, String>();
    private String chartTitle = "";
    private String xTitle = "";
    private String yTitle = "";
    private float axisTitleTextSize = 12;
    private float chartTitleTextSize = 15;
    private float labelsTextSize = 10;
    private float legendTextSize = 12;
    private Orientation orientation = Orientation.HORIZONTAL;
    /**
     * The axis bounds start at 0 and 1 here, while in AChartEngine they start unset and an unset
     * bound is fitted to the data when the chart is drawn.
     */
    private double xAxisMin = 0;
    private double xAxisMax = 1;
    private double yAxisMin = 0;
    private double yAxisMax = 1;
    private int axesColor = Color.LTGRAY;
    private int labelsColor = Color.LTGRAY;
    private int xLabels = 5;
    private int yLabels = 5;
    private boolean panX = true;
    private boolean panY = true;
    private boolean zoomX = true;
    private boolean zoomY = true;
    private int backgroundColor = Color.BLACK;
    private int marginsColor = Color.TRANSPARENT;
    private boolean showLegend = true;
    private double barSpacing = 0;

    public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
        renderers.add(renderer);
    }

    public int getSeriesRendererCount() {
        return renderers.size();
    }

    public SimpleSeriesRenderer getSeriesRendererAt(int index) {
        return renderers.get(index);
    }

    public void addXTextLabel(double x, String text) {
        xTextLabels.put(x, text);
    }

    public Map<Double, String> getXTextLabels() {
        return xTextLabels;
    }

    public void setChartTitle(String title) {
        chartTitle = title;
    }

    public void setXTitle(String title) {
        xTitle = title;
    }

    public void setYTitle(String title) {
        yTitle = title;
    }

    public void setAxisTitleTextSize(float size) {
        axisTitleTextSize = size;
    }

    public void setChartTitleTextSize(float size) {
        chartTitleTextSize = size;
    }

    public void setLabelsTextSize(float size) {
        labelsTextSize = size;
    }

    public float getLabelsTextSize() {
        return labelsTextSize;
    }

    public void setLegendTextSize(float size) {
        legendTextSize = size;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
    }

    public void setXAxisMin(double min) {
        xAxisMin = min;
    }

    public double getXAxisMin() {
        return xAxisMin;
    }

    public void setXAxisMax(double max) {
        xAxisMax = max;
    }

    public double getXAxisMax() {
        return xAxisMax;
    }

    public void setYAxisMin(double min) {
        yAxisMin = min;
    }

    public double getYAxisMin() {
        return yAxisMin;
    }

    public void setYAxisMax(double max) {
        yAxisMax = max;
    }

    public double getYAxisMax() {
        return yAxisMax;
    }

    public void setAxesColor(int color) {
        axesColor = color;
    }

    public int getAxesColor() {
        return axesColor;
    }

    public void setLabelsColor(int color) {
        labelsColor = color;
    }

    public int getLabelsColor() {
        return labelsColor;
    }

    public void setXLabels(int count) {
        xLabels = count;
    }

    public void setYLabels(int count) {
        yLabels = count;
    }

    public void setPanEnabled(boolean x, boolean y) {
        panX = x;
        panY = y;
    }

    public void setZoomEnabled(boolean x, boolean y) {
        zoomX = x;
        zoomY = y;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setMarginsColor(int color) {
        marginsColor = color;
    }

    public int getMarginsColor() {
        return marginsColor;
    }

    public void setShowLegend(boolean show) {
        showLegend = show;
    }

    public void setBarSpacing(double spacing) {
        barSpacing = spacing;
    }

    public double getBarSpacing() {
        return barSpacing;
    }
}
