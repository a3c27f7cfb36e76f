package com.zalrenix.jungle.view;

import a.a.c.d;
import a.a.c.f;

import java.util.List;

public class ChartBuilder {

	public a.a.b.d buildSeries(String[] titles, List<double[]> values) {
		a.a.b.d dataset = new a.a.b.d();
		int length = titles.length;
		for (int i = 0; i < length; i++) {
			a.a.b.a_2 mSeries = new a.a.b.a_2(titles[i]);
			double[] v = values.get(i);
			int seriesLength = v.length;
			for (int k = 0; k < seriesLength; k++) {
				mSeries.a(v[k]);
			}
			dataset.a(mSeries.a());
		}
		return dataset;
	}

	
	public d buildRenderer(int[] colors) {

		d mRenderer = new d();
		mRenderer.e(16.0F);
		mRenderer.a(20.0F);
		mRenderer.b(15.0F);
		mRenderer.c(15.0F);
		int length = colors.length;
		for (int i = 0; i < length; i++) {
			f mRreducer = new f();
			mRreducer.a(colors[i]);
			mRenderer.a(mRreducer);
		}
		return mRenderer;
	}

	
	public void configureRenderer(d renderer, String chartTitle, String
	  xTitle, String yTitle, double xMin, double xMax, double yMin, double
	  yMax, int axesColor, int labelsColor) {
	  
	  renderer.a(chartTitle); renderer.b(xTitle);
	  renderer.c(yTitle); 
	  renderer.a(xMin); 
	  renderer.b(xMax);
	  renderer.c(yMin); 
	  renderer.d(yMax); 
	  renderer.c(axesColor);
	  renderer.d(labelsColor);
	   }

}
