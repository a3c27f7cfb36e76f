/*
 * Holds a header title that MenuAdapter shows as a non-clickable category row.
 */
package com.zalrenix.jungle.menu;

public class MenuCategory {
    
    String title;

}
