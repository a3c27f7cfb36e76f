/*
 * Robolectric tests that run the app's main journeys through AppRun: the splash timing, the sport
 * and sleep tabs showing records written straight into the stores, the side menu, and binding a
 * simulated band. Each start goes through a fresh host, so the local broadcast manager and the
 * bound service do not carry over between tests. Charts are checked through the texts and
 * rectangle count that AppRun.drawn records.
 */
package com.zalrenix.jungle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.jungle.zhouhai.R;
import com.zalrenix.jungle.band.StandInBand;
import com.zalrenix.jungle.view.SleepSubinfoActivity;
import com.zalrenix.jungle.view.SportSubinfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

    @Test
    public void splashFadesInThenOpensTheMainScreenAfterTwoSeconds() {
        // create() alone already puts the fade-in animation on start_ui.
        ActivityController<FbandSplashActivity> controller = Robolectric.buildActivity(FbandSplashActivity.class).create();
        FbandSplashActivity splash = controller.get();
        assertNotNull(splash.findViewById(R.id.start_ui).getAnimation());
        long created = SystemClock.uptimeMillis();
        controller.start().resume().visible();
        // Advances the looper to 10 ms before the 2 s mark, counted from creation; nothing may
        // start yet, but the next 10 ms must start MainActivity.
        AppRun.wait((int) (created + 1990 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        AppRun.wait(10);
        assertEquals(MainActivity.class.getName(), AppRun.next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void sportTabShowsStoredDaysAndOpensTheirDetail() {
        // Days stored before the start are what the sport pager shows: page tag99 is today and
        // tag98 the day before.
        AppRun.storeDay(AppRun.daysAgo(0), 4321);
        AppRun.storeDay(AppRun.daysAgo(1), 1234);
        MainActivity main = AppRun.start();
        ViewPager pager = main.findViewById(R.id.viewpager);
        View today = pager.findViewWithTag("tag99");
        assertEquals("4321", AppRun.text(today, R.id.current_step));
        assertEquals("10500", AppRun.text(today, R.id.target));
        LinearLayout chart = main.findViewById(R.id.chart_view);
        // The chart is the first child of chart_view, and its drawn texts include the selected
        // day's step count.
        assertTrue(AppRun.drawn(chart.getChildAt(0)).contains("4321"));

        pager.setCurrentItem(98);
        AppRun.idle();
        assertEquals("1234", AppRun.text(pager.findViewWithTag("tag98"), R.id.current_step));
        assertTrue(AppRun.drawn(chart.getChildAt(0)).contains("1234"));

        // Tapping yesterday's page opens its detail, titled with that date.
        pager.findViewWithTag("tag98").performClick();
        SportSubinfoActivity detail = AppRun.open(main, SportSubinfoActivity.class).get();
        assertEquals(AppRun.daysAgo(1), AppRun.text(detail, R.id.sport_detail_title));
        assertEquals("1234", AppRun.text(detail, R.id.sub_run_steps));
        LinearLayout detailChart = detail.findViewById(R.id.sport_chart);
        assertTrue(AppRun.drawn(detailChart.getChildAt(0)).contains("1234"));
    }

    @Test
    public void sleepTabShowsStoredNightsAndOpensTheirDetail() {
        AppRun.storeNight(AppRun.daysAgo(0));
        MainActivity main = AppRun.start();
        main.findViewById(R.id.tab_sleep).performClick();
        AppRun.idle();
        ViewPager pager = main.sleepFragment.getView().findViewById(R.id.viewpager);
        View tonight = pager.findViewWithTag(99);
        // storeNight spans 450 minutes, shown as 07H:30M, against a target of 480; light shows its
        // stored 300 minutes as 05H:00M.
        assertEquals("07H:30M", AppRun.text(tonight, R.id.total));
        assertEquals("08H:00M", AppRun.text(tonight, R.id.target));
        assertEquals("23:00", AppRun.text(tonight, R.id.start));
        assertEquals("06:30", AppRun.text(tonight, R.id.sleep_stop_end));
        assertEquals("02H:00M", AppRun.text(tonight, R.id.deep));
        assertEquals("05H:00M", AppRun.text(tonight, R.id.low));
        View chart = main.sleepFragment.getView().findViewById(R.id.chart_view);
        // Four stored segments give four bars, and the labels are the stored start and stop.
        assertEquals("23:00|06:30|bars:4", AppRun.drawn(chart));

        pager.setCurrentItem(98);
        AppRun.idle();
        assertEquals("00H:00M", AppRun.text(pager.findViewWithTag(98), R.id.total));
        // A day with no stored night shows zero, labels of 22:00 and 08:00, and no bars.
        assertEquals("22:00|08:00|bars:0", AppRun.drawn(chart));

        pager.findViewWithTag(99).performClick();
        SleepSubinfoActivity detail = AppRun.open(main, SleepSubinfoActivity.class).get();
        assertEquals("07H:30M", AppRun.text(detail, R.id.total_sleep_time));
        // Real sleep is deep 120 plus light 300 = 420 minutes, with the awake minutes left out.
        assertEquals("07H:00M", AppRun.text(detail, R.id.real_sleep_time));
        assertEquals("23:00|06:30|bars:4", AppRun.drawn(detail.findViewById(R.id.sleep_chart)));
    }

    @Test
    public void sideMenuShowsTheBandAndClosingRefreshesTheTab() {
        MainActivity main = AppRun.start();
        main.findViewById(R.id.tab_menu).performClick();
        // The drawer opens with an animation; a second of looper time lets it finish.
        AppRun.wait(1000);
        assertTrue(main.menuDrawer.isMenuVisible());
        assertEquals(main.getString(R.string.home_not_bind), AppRun.text(main, R.id.device_status));
        assertEquals(main.getString(R.string.menu_bind_notice), AppRun.text(main, R.id.menu_device_manage_connect));

        // The day is stored while the menu is open, so only a reload on closing can make 777 show.
        AppRun.storeDay(AppRun.daysAgo(0), 777);
        main.menuDrawer.closeMenu();
        AppRun.wait(1000);
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals("777", AppRun.text(pager.findViewWithTag("tag99"), R.id.current_step));
    }

    @Test
    public void bindingSendsUserInfoAndSyncAndRemembersTheBand() {
        StandInBand band = new StandInBand(AppRun.app(), "Jungle Band", AppRun.BAND, 64);
        MainActivity main = AppRun.start();
        AppRun.bind(main, band);
        assertTrue(band.isConnected());
        // Byte 14 of the user info packet is the height; 170 is read unsigned because it exceeds a
        // signed byte.
        assertEquals(170, band.userInfo[14] & 0xFF);
        assertEquals(65, band.userInfo[15]);
        // The bound address is remembered in the device_mgr preferences, which a later start
        // reads.
        assertEquals(AppRun.BAND, main.getSharedPreferences("device_mgr", 0).getString("device_addr", null));
        assertEquals(main.getString(R.string.home_bond), AppRun.text(main, R.id.device_status));
        assertTrue(main.connected);
    }
}
