/*
 * Robolectric tests of the side menu's screens: user info, health goal, trends, system settings,
 * alarms, call notice and the device screens. Each test opens a screen through AppRun.menu or a
 * click and works its widgets. It then goes back to MainActivity with AppRun.returnTo and checks
 * up to three places: the SharedPreferences files the screens write, the StandInBand fields that
 * record what was sent, and the text shown. Menu positions used here are 0 user info, 1 health
 * goal, 2 trends, 3 system settings and 4 alarms. Private helpers repeat steps shared by several
 * tests, such as setting an alarm or leaving a screen.
 */
package com.zalrenix.jungle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.SeekBar;

import com.jungle.zhouhai.R;
import com.zalrenix.jungle.band.StandInBand;
import com.zalrenix.jungle.menu.AboutUsAcivity;
import com.zalrenix.jungle.menu.AlarmActivity;
import com.zalrenix.jungle.menu.BtConnectActivity;
import com.zalrenix.jungle.menu.FirmwareInfoActivity;
import com.zalrenix.jungle.menu.HealthGoal;
import com.zalrenix.jungle.menu.MyInfoActivity;
import com.zalrenix.jungle.menu.PhoneCallNoticeActivity;
import com.zalrenix.jungle.menu.SystemSettingActivity;
import com.zalrenix.jungle.menu.TrendActivity;
import com.zalrenix.jungle.menu.UnbindAvtivity;

import java.time.LocalDate;
import java.time.Period;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

    /**
     * The band is built with 80 as its battery level. The tests here check what it receives, not
     * the level.
     */
    private final StandInBand band = new StandInBand(AppRun.app(), "Jungle Band", AppRun.BAND, 80);

    private static SharedPreferences prefs(String name) {
        // Mode 0 is Context.MODE_PRIVATE, and the files are opened through the application
        // context, so the test reads the same files the screens write.
        return AppRun.app().getSharedPreferences(name, 0);
    }

    @Test
    public void userInfoIsShownStoredAndSentOnLeaving() {
        // The birthday is stored in dash form before start, and the screen must show it with
        // slashes.
        prefs("user_info").edit().putString("birthday", "1990-3-15").commit();
        MainActivity main = AppRun.startBound();
        AppRun.menu(main, 0);
        ActivityController<MyInfoActivity> screen = AppRun.open(main, MyInfoActivity.class);
        // Leaving by finish rather than the back button must send nothing, so band.userInfo is
        // still null; only the back-button exit at the end of the test sends user info.
        screen.get().finish();
        AppRun.returnTo(main, screen);
        assertNull(band.userInfo);

        AppRun.menu(main, 0);
        screen = AppRun.open(main, MyInfoActivity.class);
        MyInfoActivity info = screen.get();
        assertEquals("1990/3/15", AppRun.text(info, R.id.userinfo_birthday));
        assertEquals("170cm", AppRun.text(info, R.id.userinfo_height));
        assertEquals("65kg", AppRun.text(info, R.id.userinfo_weight));

        info.findViewById(R.id.userinfo_birthday).performClick();
        // Opening the date picker and confirming without a change must keep the stored text
        // exactly as it was.
        info.findViewById(R.id.date_picker_confirm).performClick();
        assertEquals("1990-3-15", prefs("user_info").getString("birthday", null));
        assertEquals("1990/3/15", AppRun.text(info, R.id.userinfo_birthday));

        info.findViewById(R.id.gender_female_icon).performClick();
        info.findViewById(R.id.userinfo_height).performClick();
        ((NumberPicker) info.findViewById(R.id.height_picker_value)).setValue(182);
        info.findViewById(R.id.height_picker_confirm).performClick();
        assertEquals("182cm", AppRun.text(info, R.id.userinfo_height));
        info.findViewById(R.id.menu_back_btn).performClick();
        AppRun.returnTo(main, screen);

        // Byte 1 reads 0 once female is chosen. Byte 2 holds the age in whole years from the
        // birthday to today, and byte 15 holds the weight. Height 182 does not fit a signed byte,
        // which reads it as -74, so & 0xFF is needed to get 182 back.
        assertEquals(0, band.userInfo[1]);
        assertEquals(Period.between(LocalDate.of(1990, 3, 15), LocalDate.now()).getYears(), band.userInfo[2]);
        assertEquals(182, band.userInfo[14] & 0xFF);
        assertEquals(65, band.userInfo[15]);
        // Gender is stored as the word, while height and weight are stored as ints.
        assertEquals("female", prefs("user_info").getString("gender", null));
        assertEquals(182, prefs("user_info").getInt("height", 0));
        assertEquals(65, prefs("user_info").getInt("weight", 0));
    }

    @Test
    public void healthGoalIsStoredShownOnThePagesAndSent() {
        MainActivity main = AppRun.startBound();
        main.findViewById(R.id.tab_menu).performClick();
        AppRun.menu(main, 1);
        ActivityController<HealthGoal> screen = AppRun.open(main, HealthGoal.class);
        ((SeekBar) screen.get().findViewById(R.id.step_recommand_seekbar)).setProgress(12000);
        ((SeekBar) screen.get().findViewById(R.id.sleep_recommand_seekbar)).setProgress(90);
        // Sleep progress 90 is shown as 7h 30min and stored below as 450 minutes, which is five
        // minutes per step.
        assertEquals("7h 30min", AppRun.text(screen.get(), R.id.health_goal_sleep));
        screen.get().findViewById(R.id.menu_back_btn).performClick();
        AppRun.returnTo(main, screen);
        // Leaving by the back button is what sends the step goal to the band.
        assertEquals(12000, band.stepGoal);
        assertEquals(12000, prefs("health_goal").getInt("recommend_steps", 0));
        assertEquals(450, prefs("health_goal").getInt("recommend_sleep_time", 0));

        // The home pages are checked only after the menu drawer is closed and AppRun.wait(1000)
        // has run. Then the tag99 page must show the 12000 target, and the sleep page the
        // 450-minute target as 07H:30M.
        main.menuDrawer.closeMenu();
        AppRun.wait(1000);
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals("12000", AppRun.text(pager.findViewWithTag("tag99"), R.id.target));
        main.findViewById(R.id.tab_sleep).performClick();
        AppRun.idle();
        pager = main.sleepFragment.getView().findViewById(R.id.viewpager);
        assertEquals("07H:30M", AppRun.text(pager.findViewWithTag(99), R.id.target));
    }

    @Test
    public void trendsChartTheStoredWeeks() {
        // One day and one night are stored for today before start, so the newest chart on each
        // pager has something to draw.
        AppRun.storeDay(AppRun.daysAgo(0), 4321);
        AppRun.storeNight(AppRun.daysAgo(0));
        MainActivity main = AppRun.start();
        AppRun.menu(main, 2);
        TrendActivity trend = AppRun.open(main, TrendActivity.class).get();
        ViewPager pager = trend.findViewById(R.id.sport_trend_view_pager);
        // The step pager has 20 pages and the newest is item 19, the item the sleep pager is also
        // expected to open on.
        assertEquals(20, pager.getAdapter().getCount());
        // Because drawnPages puts a bar on both sides of every entry, this asks for a page whose
        // whole drawn value is exactly 4321, not one that merely contains those digits.
        assertTrue(drawnPages(pager).contains("|4321|"));
        swipeAwayAndBack(pager);

        trend.findViewById(R.id.tab_sleep).performClick();
        AppRun.idle();
        pager = trend.findViewById(R.id.sleep_trend_view_pager);
        assertEquals(19, pager.getCurrentItem());
        // The sleep pages reuse the sport_trend_view id, which lets drawnPages serve both pagers.
        assertTrue(drawnPages(pager).contains("|450|"));
        swipeAwayAndBack(pager);
    }

    /** Pages the swipe leaves are dropped: only this week and the one before stay. */
    private static void swipeAwayAndBack(ViewPager pager) {
        // Page 12 is far enough from 19 that pages 18 and 19 leave the kept range. Back on 19, the
        // last page, only neighbour 18 can stay, so exactly two children means the pages around 12
        // were all removed.
        pager.setCurrentItem(12);
        AppRun.idle();
        pager.setCurrentItem(19);
        AppRun.idle();
        assertEquals(2, pager.getChildCount());
    }

    private static String drawnPages(ViewPager pager) {
        // The result has the form |a|b|, with one entry per page now attached to the pager; a
        // pager with no children gives just |.
        StringBuilder drawn = new StringBuilder("|");
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Each page's chart is the first child of its sport_trend_view container.
            ViewGroup chart = pager.getChildAt(i).findViewById(R.id.sport_trend_view);
            drawn.append(AppRun.drawn(chart.getChildAt(0))).append('|');
        }
        return drawn.toString();
    }

    @Test
    public void systemSettingsStoreTheirChoices() {
        MainActivity main = AppRun.start();
        AppRun.menu(main, 3);
        SystemSettingActivity settings = AppRun.open(main, SystemSettingActivity.class).get();

        settings.findViewById(R.id.setting_unit_setting).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the unit list must store em and show the English unit name.
        shadowOf(dialog).clickOnItem(0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        assertEquals("em", prefs("system_setting").getString("length_unit", null));
        assertEquals(settings.getString(R.string.setting_length_unit_english), AppRun.text(settings, R.id.setting_length_unit));

        ((CheckBox) settings.findViewById(R.id.setting_sync_switch)).performClick();
        assertEquals(1, prefs("system_setting").getInt("sync_enable", 0));
        assertEquals(settings.getString(R.string.text_on), AppRun.text(settings, R.id.setting_sync_status));

        // Each row must start its own screen, and AppRun.open is given the class expected next.
        settings.findViewById(R.id.setting_aboutus_setting).performClick();
        AppRun.open(settings, AboutUsAcivity.class);
        settings.findViewById(R.id.setting_upgrade_setting).performClick();
        AppRun.open(settings, FirmwareInfoActivity.class);

        // With no band bound, restart shows only a toast and no confirmation dialog.
        settings.findViewById(R.id.setting_restart_setting).performClick();
        assertEquals(settings.getString(R.string.no_connection_notice), ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.setting_language_setting).performClick();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 of the language list stores zh_CN and restarts through FbandSplashActivity.
        shadowOf(dialog).clickOnItem(0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        assertEquals("zh_CN", prefs("system_setting").getString("language", null));
        assertEquals(FbandSplashActivity.class.getName(), AppRun.next(settings).getComponent().getClassName());
        try {
            // A fresh MainActivity must come up in Chinese. The default locale must be
            // Locale.CHINA, and the status line must match home_not_bind as resolved from a
            // configuration set to that locale.
            MainActivity restarted = AppRun.start();
            assertEquals(Locale.CHINA, Locale.getDefault());
            Configuration chinese = new Configuration(settings.getResources().getConfiguration());
            chinese.setLocale(Locale.CHINA);
            assertEquals(settings.createConfigurationContext(chinese).getString(R.string.home_not_bind),
                    AppRun.text(restarted, R.id.device_status));
        } finally {
            // Locale.setDefault is global to the JVM, so the finally block puts back Locale.US
            // even when an assert fails, keeping later tests in English.
            Locale.setDefault(Locale.US);
        }
    }

    @Test
    public void restartingTheBandAsksThenSendsTheCommand() {
        MainActivity main = AppRun.startBound();
        AppRun.menu(main, 3);
        SystemSettingActivity settings = AppRun.open(main, SystemSettingActivity.class).get();
        // With a band bound, restart asks first. Only the positive button sends the command, which
        // band.restarts counts once, and the band must still be connected afterwards.
        settings.findViewById(R.id.setting_restart_setting).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        assertEquals(1, band.restarts);
        assertTrue(band.isConnected());
    }

    private static AlarmActivity openAlarms(MainActivity main) {
        // Each call builds a new AlarmActivity; the alarm test relies on this to see what was
        // stored the first time.
        AppRun.menu(main, 4);
        return AppRun.open(main, AlarmActivity.class).get();
    }

    private static void setAlarm1(AlarmActivity alarms) {
        // Sets alarm 1 to 07:30, marks Monday, turns it on and saves.
        alarms.findViewById(R.id.alarm1_time_select).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime only moves the dialog's picker; it is the positive button that hands 7:30 to
        // the screen.
        picker.updateTime(7, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        alarms.findViewById(R.id.alarm1_mon).performClick();
        alarms.findViewById(R.id.alarm1_switch).performClick();
        alarms.findViewById(R.id.alarm_save).performClick();
    }

    @Test
    public void alarmsAreStoredAndSentToAConnectedBand() {
        MainActivity main = AppRun.startBound();
        AlarmActivity alarms = openAlarms(main);
        setAlarm1(alarms);
        assertEquals("7:30", prefs("alarm_setting").getString("alarm1_time", null));
        // 0x81 is the repeat value stored for Monday with the alarm on.
        assertEquals(0x81, prefs("alarm_setting").getInt("alarm1_repeat", 0));
        // The band gets the hour at index 2, the minute at 3 and the repeat value at 4. As a byte
        // 0x81 is -127, so the expected value is cast as well.
        assertEquals(7, band.alarms[2]);
        assertEquals(30, band.alarms[3]);
        assertEquals((byte) 0x81, band.alarms[4]);

        alarms = openAlarms(main);
        // Reopened, the screen pads the stored 7:30 to 07:30 and marks Monday with the
        // ota_upgrade_btn background.
        assertEquals("07:30", AppRun.text(alarms, R.id.alarm1_time));
        assertTrue(((CheckBox) alarms.findViewById(R.id.alarm1_switch)).isChecked());
        assertEquals(R.drawable.ota_upgrade_btn,
                shadowOf(alarms.findViewById(R.id.alarm1_mon).getBackground()).getCreatedFromResId());
    }

    @Test
    public void alarmsWithNoBandAreNeitherStoredNorSent() {
        MainActivity main = AppRun.start();
        setAlarm1(openAlarms(main));
        // With no band bound, saving must neither write preferences nor reach the band, so
        // band.alarms is still null.
        assertNull(prefs("alarm_setting").getString("alarm1_time", null));
        assertNull(band.alarms);
    }

    @Test
    public void callNoticeRowOpensTheDelayScreenWhichKeepsTheDelay() {
        MainActivity main = AppRun.start();
        ((CheckBox) main.findViewById(R.id.menu_call_notice)).performClick();
        // Unticking call notice stores 0. The default of 1 passed to getInt means a key that was
        // never written fails the check.
        assertEquals(0, prefs("main_sup").getInt("notify_call", 1));

        main.findViewById(R.id.menu_view_phone_call).performClick();
        PhoneCallNoticeActivity notice = AppRun.open(main, PhoneCallNoticeActivity.class).get();
        assertEquals("Notify 3 s after the call starts", AppRun.text(notice, R.id.notice_delay_rst));
        NumberPicker picker = notice.findViewById(R.id.notice_delay_picker);
        // setValueInternal is a private NumberPicker method. With notify set to true it calls the
        // value-change listener as a user scroll would, which setValue does not.
        ReflectionHelpers.callInstanceMethod(picker, "setValueInternal",
                ClassParameter.from(int.class, 6), ClassParameter.from(boolean.class, true));
        // The delay is stored as soon as the value changes, before save is pressed.
        assertEquals(6, prefs("main_sup").getInt("phone_call_notify_delay", 0));
        notice.findViewById(R.id.phone_call_save).performClick();

        main.findViewById(R.id.menu_view_phone_call).performClick();
        notice = AppRun.open(main, PhoneCallNoticeActivity.class).get();
        // Picker value 6 is shown as 5 s, and value 0, set below, as Off.
        assertEquals("Notify 5 s after the call starts", AppRun.text(notice, R.id.notice_delay_rst));
        assertEquals(6, ((NumberPicker) notice.findViewById(R.id.notice_delay_picker)).getValue());

        ReflectionHelpers.callInstanceMethod(notice.findViewById(R.id.notice_delay_picker), "setValueInternal",
                ClassParameter.from(int.class, 0), ClassParameter.from(boolean.class, true));
        notice.findViewById(R.id.phone_call_save).performClick();
        main.findViewById(R.id.menu_view_phone_call).performClick();
        notice = AppRun.open(main, PhoneCallNoticeActivity.class).get();
        assertEquals("Notify Off", AppRun.text(notice, R.id.notice_delay_rst));
    }

    @Test
    public void menuScreensReleaseTheServiceWhenLeft() {
        MainActivity main = AppRun.startBound();
        AppRun.menu(main, 1);
        leave(main, AppRun.open(main, HealthGoal.class));
        AppRun.menu(main, 3);
        leave(main, AppRun.open(main, SystemSettingActivity.class));
        AppRun.menu(main, 4);
        leave(main, AppRun.open(main, AlarmActivity.class));
        main.findViewById(R.id.menu_device_manage).performClick();
        leave(main, AppRun.open(main, BtConnectActivity.class));
        main.startActivityForResult(new Intent(main, UnbindAvtivity.class), main.REQUEST_BT_CONNECT);
        leave(main, AppRun.open(main, UnbindAvtivity.class));
    }

    /** Leaves by the screen's back button; only the main screen keeps the service bound. */
    private static void leave(MainActivity main, ActivityController<? extends Activity> screen) {
        screen.get().findViewById(R.id.menu_back_btn).performClick();
        AppRun.returnTo(main, screen);
        // The count covers the whole application, so any screen that binds the service and does
        // not release it makes the count 2.
        assertEquals(1, shadowOf(AppRun.app()).getBoundServiceConnections().size());
    }
}
