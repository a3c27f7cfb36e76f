/*
 * Opens SleepSubinfoActivity for the yyyy-MM-dd date captured when the card was built, passing it
 * as the "date" extra and starting it from the adapter's fragment.
 */
package com.zalrenix.jungle;

import android.content.Intent;
import android.view.View;

import com.zalrenix.jungle.view.SleepSubinfoActivity;

class SubinfoClickListener implements View.OnClickListener {
	
	final SleepPagerAdapter adapter;
	
	final String date;
	
	SubinfoClickListener (SleepPagerAdapter adapter, String date) {
		this.adapter = adapter;
		this.date = date;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.fragment.getActivity(), SleepSubinfoActivity.class);
		intent.putExtra("date", date);
		adapter.fragment.startActivity(intent);
	}
}
