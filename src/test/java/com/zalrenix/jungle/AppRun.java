package com.zalrenix.jungle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jungle.zhouhai.R;
import com.zalrenix.jungle.band.StandInBand;
import com.zalrenix.jungle.menu.BtConnectActivity;
import com.zalrenix.jungle.service.UartService;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the app as Android would for the tests: the service bound through the host, the launcher
 * first, screens opened from the intents the app starts and their results handed back.
 */
final class AppRun {

    static final String BAND = "C0:FF:EE:00:00:01";

    private AppRun() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Splash, its 2 s, then the main screen with the service bound. */
    static MainActivity start() {
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), UartService.class),
                Robolectric.setupService(UartService.class).onBind(null));
        FbandSplashActivity splash = Robolectric.buildActivity(FbandSplashActivity.class).setup().get();
        wait(2000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(splash)).setup().get();
        wait(1500);
        return main;
    }

    static Intent next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return intent;
    }

    /** Builds and shows the screen the activity last started. */
    static <T extends Activity> ActivityController<T> open(Activity from, Class<T> screen) {
        Intent intent = next(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        idle();
        return controller;
    }

    /** Finishes a screen opened for a result and hands the result to the main screen. */
    static void returnTo(MainActivity main, ActivityController<? extends Activity> screen) {
        Activity child = screen.get();
        screen.pause().stop().destroy();
        shadowOf(main).receiveResult(screen.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The device screen from the menu: scan, tap the band, wait for the bind, back to main. */
    static void bind(MainActivity main, StandInBand band) {
        main.findViewById(R.id.menu_device_manage).performClick();
        ActivityController<BtConnectActivity> screen = open(main, BtConnectActivity.class);
        wait(1000);
        band.advertise();
        idle();
        ListView list = screen.get().findViewById(R.id.device_list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idle();
        returnTo(main, screen);
    }
}
