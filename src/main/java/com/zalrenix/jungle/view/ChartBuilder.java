/*
 * Turns plain arrays into AChartEngine chart inputs: buildSeries makes the dataset, buildRenderer
 * makes one colored renderer per series, and configureRenderer sets titles, axis ranges and colors
 * on that renderer. Series and colors pair up by index, so series i is drawn with colors[i].
 */
package com.zalrenix.jungle.view;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import java.util.List;

public class ChartBuilder {

	/**
	 * titles and values are parallel, so values must hold at least titles.length arrays or get
	 * throws. Each array becomes one series whose points sit at x = 1, 2, 3… in array order.
	 */
	public XYMultipleSeriesDataset buildSeries(String[] titles, List<double[]> values) {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		int length = titles.length;
		for (int i = 0; i < length; i++) {
			CategorySeries series = new CategorySeries(titles[i]);
			double[] v = values.get(i);
			int seriesLength = v.length;
			for (int k = 0; k < seriesLength; k++) {
				series.add(v[k]);
			}
			dataset.addSeries(series.toXYSeries());
		}
		return dataset;
	}

	
	public XYMultipleSeriesRenderer buildRenderer(int[] colors) {

		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.setAxisTitleTextSize(16.0F);
		renderer.setChartTitleTextSize(20.0F);
		renderer.setLabelsTextSize(15.0F);
		renderer.setLegendTextSize(15.0F);
		int length = colors.length;
		for (int i = 0; i < length; i++) {
			SimpleSeriesRenderer seriesRenderer = new SimpleSeriesRenderer();
			seriesRenderer.setColor(colors[i]);
			renderer.addSeriesRenderer(seriesRenderer);
		}
		return renderer;
	}

	
	public void configureRenderer(XYMultipleSeriesRenderer renderer, String chartTitle, String
	  xTitle, String yTitle, double xMin, double xMax, double yMin, double
	  yMax, int axesColor, int labelsColor) {
	  
	  renderer.setChartTitle(chartTitle); renderer.setXTitle(xTitle);
	  renderer.setYTitle(yTitle); 
	  renderer.setXAxisMin(xMin); 
	  renderer.setXAxisMax(xMax);
	  renderer.setYAxisMin(yMin); 
	  renderer.setYAxisMax(yMax); 
	  renderer.setAxesColor(axesColor);
	  renderer.setLabelsColor(labelsColor);
	   }

}
