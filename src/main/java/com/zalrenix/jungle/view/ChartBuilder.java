package com.zalrenix.jungle.view;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import java.util.List;

public class ChartBuilder {

	public XYMultipleSeriesDataset buildSeries(String[] titles, List<double[]> values) {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		int length = titles.length;
		for (int i = 0; i < length; i++) {
			CategorySeries mSeries = new CategorySeries(titles[i]);
			double[] v = values.get(i);
			int seriesLength = v.length;
			for (int k = 0; k < seriesLength; k++) {
				mSeries.add(v[k]);
			}
			dataset.addSeries(mSeries.toXYSeries());
		}
		return dataset;
	}

	
	public XYMultipleSeriesRenderer buildRenderer(int[] colors) {

		XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
		mRenderer.setAxisTitleTextSize(16.0F);
		mRenderer.setChartTitleTextSize(20.0F);
		mRenderer.setLabelsTextSize(15.0F);
		mRenderer.setLegendTextSize(15.0F);
		int length = colors.length;
		for (int i = 0; i < length; i++) {
			SimpleSeriesRenderer mRreducer = new SimpleSeriesRenderer();
			mRreducer.setColor(colors[i]);
			mRenderer.addSeriesRenderer(mRreducer);
		}
		return mRenderer;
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
