/*
 * Callback that MenuAdapter uses to highlight the row at its selected position.
 */
package com.zalrenix.jungle.menu;

import android.view.View;

public interface MenuSelectionListener {
    
    void highlight(View view);

}
