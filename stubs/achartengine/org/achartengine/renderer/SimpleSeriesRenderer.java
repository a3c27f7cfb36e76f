/*
 * Stand-in for AChartEngine (org.achartengine), which no registry here serves: only the members
 * this app calls, kept plain. Not the library itself.
 */
package org.achartengine.renderer;

import android.graphics.Color;

public class SimpleSeriesRenderer {

    private int color = Color.BLUE;
    private boolean displayChartValues = false;

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setDisplayChartValues(boolean display) {
        displayChartValues = display;
    }

    public boolean isDisplayChartValues() {
        return displayChartValues;
    }
}
