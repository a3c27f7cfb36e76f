/*
 * Shows the about screen from its layout and attaches a click listener to the back image.
 */
package com.zalrenix.jungle.menu;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.jungle.zhouhai.R;

/**
 * 关于界面
 */
public class AboutUsAcivity extends Activity {


    String tag = "FbandAboutUsAcivity";

    private ImageView backButton = null;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must contain menu_back_btn, or the lookup below returns null.
        setContentView(R.layout.activity_about_us_acivity);

        this.backButton = (ImageView) findViewById(R.id.menu_back_btn);
        this.backButton.setOnClickListener(new AboutUsBackListener(this));

    }
}
