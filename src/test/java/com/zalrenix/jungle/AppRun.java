package com.zalrenix.jungle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jungle.zhouhai.R;
import com.zalrenix.jungle.band.StandInBand;
import com.zalrenix.jungle.data.DayData;
import com.zalrenix.jungle.data.DayDataStore;
import com.zalrenix.jungle.data.NightData;
import com.zalrenix.jungle.data.NightDataStore;
import com.zalrenix.jungle.data.SleepSegment;
import com.zalrenix.jungle.menu.BtConnectActivity;
import com.zalrenix.jungle.service.UartService;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.util.ReflectionHelpers;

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

    /** The host's part: a new process with the service ready to bind. */
    static void host() {
        // support-v4 keeps one LocalBroadcastManager per process; each test is a new process here
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // bindService in the app then hands back this service's binder, so screens get a running
        // UartService.
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), UartService.class),
                Robolectric.setupService(UartService.class).onBind(null));
    }

    /** Splash, its 2 s, then the main screen with the service bound. */
    static MainActivity start() {
        host();
        FbandSplashActivity splash = Robolectric.buildActivity(FbandSplashActivity.class).setup().get();
        // The splash's 2 s delay; the intent it then started builds the main screen.
        wait(2000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next(splash)).setup().get();
        // Lets tasks the main screen posts during startup run.
        wait(1500);
        return main;
    }

    /** The start after a bind: the band's address is remembered and the band is in range. */
    static MainActivity startBound() {
        // commit() writes synchronously, so the main screen reads the address when it starts.
        app().getSharedPreferences("device_mgr", 0).edit().putString("device_addr", BAND).commit();
        return start();
    }

    /** Taps a row of the side menu's list. */
    static void menu(MainActivity main, int row) {
        ListView list = main.findViewById(R.id.menu_listview);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    /** The sync button counts 2 s of wall-clock time from the launch or the last tap. */
    static void syncAllowed(MainActivity main) {
        try {
            // Real sleep, because lastSyncTime is wall-clock time, which the paused looper does
            // not advance. Waits until 1 ms past 2 s: tapped at T and now T+500, it sleeps 1501
            // ms.
            Thread.sleep(Math.max(0, main.lastSyncTime + 2001 - System.currentTimeMillis()));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static Intent next(Activity from) {
        // Consumes the intent, so each started screen is returned once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        return intent;
    }

    /** Builds and shows the screen the activity last started. */
    static <T extends Activity> ActivityController<T> open(Activity from, Class<T> screen) {
        Intent intent = next(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup runs create, start, resume and visible.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        idle();
        return controller;
    }

    /** Finishes a screen opened for a result and hands the result to the main screen. */
    static void returnTo(MainActivity main, ActivityController<? extends Activity> screen) {
        Activity child = screen.get();
        // The child is destroyed before its result reaches main, as when a finished screen
        // returns.
        screen.pause().stop().destroy();
        // The result goes back with the intent that started the child, so the request code
        // matches.
        shadowOf(main).receiveResult(screen.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** The texts a view draws and how many bars, as Robolectric's canvas records them. */
    static String drawn(View view) {
        // An exact 480 x 320 size, so a view with no parent is sized before it draws.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 320);
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowLegacyCanvas drawn = Shadow.extract(canvas);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            texts.append(drawn.getDrawnTextEvent(i).text).append('|');
        }
        // Each drawn text followed by '|', then the number of drawRect calls, e.g.
        // "23:00|06:30|bars:4".
        return texts + "bars:" + drawn.getRectPaintHistoryCount();
    }

    /** A day stored as a sync stores it. */
    static void storeDay(String date, int stepsAt10) {
        DayData day = new DayData();
        day.date = date;
        day.target = 10500;
        day.currentStep = stepsAt10;
        // 24 hourly counts with all the steps at index 10, hour 10.
        day.detail = "0:0:0:0:0:0:0:0:0:0:" + stepsAt10 + ":0:0:0:0:0:0:0:0:0:0:0:0:0";
        new DayDataStore(app()).insert(day);
    }

    /** A night stored as a sync stores it: deep from 23:00 for 120 min, light 240, awake 30. */
    static void storeNight(String date) {
        NightData night = new NightData();
        night.date = date;
        night.target = 480;
        night.start = "23:00";
        night.stop = "06:30";
        night.currentSleepTime = 450;
        night.deep = 120;
        night.light = 300;
        night.wake = 30;
        int[][] segments = { { UartService.SLEEP_DEEP, 120 }, { UartService.SLEEP_LIGHT, 240 },
            { UartService.SLEEP_AWAKE, 30 }, { UartService.SLEEP_LIGHT, 60 } };
        // Timestamps start at 0 and follow on, and the chart uses only differences from the first;
        // 120 + 240 + 30 + 60 = 450, the span stored as currentSleepTime.
        long time = 0;
        for (int[] part : segments) {
            SleepSegment segment = new SleepSegment();
            segment.setType(part[0]);
            segment.setInterval(part[1]);
            segment.setTimestamp(time);
            time += part[1] * 60000L;
            night.addSegment(segment);
        }
        // The night store shares the day store's database, as in the service.
        new NightDataStore(app(), new DayDataStore(app()).database).insert(night);
    }

    static String daysAgo(int days) {
        // Same date rule as the page listeners, so dates line up with pages; 24L keeps days times
        // milliseconds in long.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - days * 24L * 3600 * 1000));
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
        // Gives the device screen time to start before the band advertises.
        wait(1000);
        tapBand(screen.get(), band);
        returnTo(main, screen);
    }

    /** The band shows up in the device screen's scan and its row is tapped. */
    static void tapBand(BtConnectActivity screen, StandInBand band) {
        band.advertise();
        idle();
        ListView list = screen.findViewById(R.id.device_list);
        // Row 0, since only this band advertises.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idle();
    }
}
