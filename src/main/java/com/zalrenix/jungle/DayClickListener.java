/*
 * Opens SportSubinfoActivity from the adapter's fragment for one pager page's day, passing that
 * page's yyyy-MM-dd string as the "date" extra.
 */
package com.zalrenix.jungle;

import android.content.Intent;
import android.view.View;

import com.zalrenix.jungle.view.SportSubinfoActivity;

class DayClickListener implements View.OnClickListener
{
  final String date;
  final SportPagerAdapter adapter;

  DayClickListener(SportPagerAdapter adapter, String date)
  {
    super();
    this.adapter = adapter;
    this.date = date;
  }

  @Override
  public void onClick(View v){
    Intent i = new Intent(adapter.fragment.getActivity(), SportSubinfoActivity.class);
    i.putExtra("date", date);
    adapter.fragment.startActivity(i);
  }
}
