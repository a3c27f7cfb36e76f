/*
 * A clickable menu row: its title text and the drawable resource that MenuAdapter shows as its
 * start icon.
 */
package com.zalrenix.jungle.menu;

public class MenuItemEntry {
    
    String title;
    int iconRes;
    
    public MenuItemEntry(String title, int iconResourceId) {
        super();
        this.title = title;
        this.iconRes = iconResourceId;
    }

}
