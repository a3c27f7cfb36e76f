/*
 * Builds list rows for SettingItem objects. Each row shows the item's title resource. The check
 * icon appears only when selected is 1, and the div2 divider only when showDivider is 1. Each row
 * view is filled only from the item at its position.
 */
package com.zalrenix.jungle.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jungle.zhouhai.R;

import java.util.List;

public class SettingItemAdapter extends ArrayAdapter<SettingItem> {
	private Context context = null;
	private int layoutRes;
  private List<SettingItem> items = null;
  private LayoutInflater inflater;
	 final SystemSettingActivity activity;
	 public SettingItemAdapter(SystemSettingActivity act,Context context, int layoutRes, List<SettingItem> items) {
    super(context, layoutRes, items);
    activity=act;
    this.context = context;
    this.layoutRes = layoutRes;
    this.items = items;
    this.inflater = LayoutInflater.from(context);
  }
  public int getViewTypeCount() {
    return items.size();
  }
  public View getView(int position, View convertView, ViewGroup parent) {
    // A recycled row may be passed in. Every branch below sets both visibilities so that old state
    // from a reused row never shows through.
    if (convertView == null) {
      // The row is inflated with a null parent, so the layout root's parameters are not resolved
      // against the list.
      convertView = inflater.inflate(layoutRes, null);
    }
    TextView text = (TextView) convertView.findViewById(R.id.item_text);
    text.setText(items.get(position).getTitleRes());
    // Any other value, such as 0 or 2, hides the icon. INVISIBLE rather than GONE keeps its space,
    // so row text stays aligned.
    if(items.get(position).getSelected()==1){
      ImageView iv=(ImageView)convertView.findViewById(R.id.item_icon);
      iv.setVisibility(View.VISIBLE);
    }else{
      ImageView iv=(ImageView)convertView.findViewById(R.id.item_icon);
      iv.setVisibility(View.INVISIBLE);
    }
    if(items.get(position).getShowDivider()==1){
      View v=convertView.findViewById(R.id.div2);
      v.setVisibility(View.VISIBLE);
    }else{

      View v=convertView.findViewById(R.id.div2);
      v.setVisibility(View.INVISIBLE);
    }
    return convertView;
  }
}
