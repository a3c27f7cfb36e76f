/*
 * Adapts a mixed list of MenuCategory headers and MenuItemEntry rows to a ListView. Headers and
 * entries use separate layouts and view types, and only entries are enabled, so headers cannot be
 * clicked. getView fills a recycled or new TextView with the title, adds an entry's icon at the
 * start edge, tags the view with its position, and asks the selection listener to highlight the
 * row at selectedPosition.
 */
package com.zalrenix.jungle.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jungle.zhouhai.R;

import java.util.List;

public class MenuAdapter extends BaseAdapter {
    
    private Context context;
    private List<Object> items;
    /**
     * Starts at -1, which matches no row, so nothing is highlighted at first.
     */
    private int selectedPosition = -1;
    private MenuSelectionListener selectionListener;
    
    public MenuAdapter(Context context, List<Object> items) {
        super();
        this.context = context;
        this.items = items;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the ListView ask isEnabled for each row.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return (getItem(position) instanceof MenuItemEntry);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public int getViewTypeCount() {
        return 2;
    }
    
    @Override
    public int getItemViewType(int position) {
        // Separate view types keep headers and entries from being recycled into each other's
        // layout, so convertView in getView always has the matching layout.
        return (getItem(position) instanceof MenuItemEntry ? 0 : 1);
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        
        View view;
        
        if (item instanceof MenuCategory) {
            view = (convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.menu_row_category, parent, false));
            TextView textView = (TextView)view;
            textView.setText(((MenuCategory)item).title);
        } else {
            view = (convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.menu_row_item, parent, false));
            TextView textView = (TextView)view;
            textView.setText(((MenuItemEntry)item).title);

            // From API 17 on, the icon goes at the start edge, which follows layout direction;
            // earlier versions put it on the left.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            {
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(((MenuItemEntry)item).iconRes, 0, 0, 0);
            }
            else
            {
                textView.setCompoundDrawablesWithIntrinsicBounds(((MenuItemEntry)item).iconRes, 0, 0, 0);
            }
        }
        view.setTag(R.id.mdActiveViewPosition, position);
        
        if (position == selectedPosition) {
            selectionListener.highlight(view);
        }
        
        return view;
    }
}
