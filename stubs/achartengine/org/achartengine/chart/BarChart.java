/*
 * Stand-in for AChartEngine (org.achartengine), which no registry here serves: only the members
 * this app calls, kept plain. Not the library itself.
 */
package org.achartengine.chart;

public class BarChart {

    /**
     * AChartEngine also has STACKED, absent here.
     */
    public enum Type {
        DEFAULT
    }
}
