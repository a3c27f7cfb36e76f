/*
 * Shows a splash layout whose image plays an alpha animation. After 2000 ms it runs
 * LaunchMainRunnable, which opens MainActivity and closes the splash.
 */
package com.zalrenix.jungle;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.jungle.zhouhai.R;

public class FbandSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fband_splash);
        
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.alpha);
        ImageView animView = (ImageView) findViewById(R.id.start_ui);
        animView.setAnimation(anim);
        
        // The Handler is created on the main thread in onCreate, so the delayed runnable also runs
        // on that thread.
        Handler handler = new Handler();
        handler.postDelayed(new LaunchMainRunnable(this), 2000);
    }

}
