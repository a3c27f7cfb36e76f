/*
 * Holds one settings row: a title string resource plus two int flags, selected and showDivider.
 * SettingItemAdapter treats each flag as on only when it equals 1.
 */
package com.zalrenix.jungle.menu;

public class SettingItem {
	final SystemSettingActivity activity;
	int titleRes;
	int selected;
	int showDivider;
	
	public SettingItem(SystemSettingActivity act,int titleRes,int selected,int showDivider) {
	   activity=act;
	   this.titleRes=titleRes;
	   this.selected=selected;
	   this.showDivider=showDivider;
	}
	public int getTitleRes(){
		return titleRes;
	}
	public void setSelected(int selected){
		this.selected=selected;
	}
	public int getSelected(){
		return selected;
	}
	public int getShowDivider(){
		return showDivider;
	}

}
