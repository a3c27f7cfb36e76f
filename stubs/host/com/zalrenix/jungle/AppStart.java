/*
 * The host's part of starting the app, as Android does, in Robolectric: the launcher activity,
 * then after its 2 s the main screen, with the real UartService bound and a stand-in band in
 * range. It prints what the main screen shows and exits. Run it with the README's start command.
 */
package com.zalrenix.jungle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.widget.TextView;

import com.jungle.zhouhai.R;
import com.zalrenix.jungle.band.StandInBand;
import com.zalrenix.jungle.service.UartService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UartService.class),
                Robolectric.setupService(UartService.class).onBind(null));
        StandInBand band = new StandInBand(app, "Jungle Band", "C0:FF:EE:00:00:01", 80);

        FbandSplashActivity splash = Robolectric.buildActivity(FbandSplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        System.out.println("band status:  " + text(main, R.id.device_status) + " / " + text(main, R.id.menu_device_manage_connect));
        System.out.println("band in range: " + band.address + (band.isConnected() ? " (connected)" : ""));
        System.out.println("today's steps: " + text(main, R.id.current_step));
        System.out.println("step goal:     " + text(main, R.id.target));
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
