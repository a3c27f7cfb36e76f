/*
 * Robolectric tests of the link between UartService and the band. They check what a sync writes to
 * the day and night stores, and that a dropped link is handled differently depending on whether a
 * disconnect was asked for. They also check that battery replies are stored and shown as icons.
 * Goals are written to the health_goal preferences before start, and the stored rows carry them as
 * targets.
 */
package com.zalrenix.jungle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.widget.TextView;

import com.jungle.zhouhai.R;
import com.zalrenix.jungle.band.StandInBand;
import com.zalrenix.jungle.data.DayData;
import com.zalrenix.jungle.data.DayDataStore;
import com.zalrenix.jungle.data.NightData;
import com.zalrenix.jungle.data.NightDataStore;
import com.zalrenix.jungle.menu.BtConnectActivity;
import com.zalrenix.jungle.service.UartCommands;
import com.zalrenix.jungle.service.UartService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    /**
     * The band starts at battery level 12, which statusRepliesStoreTheBatteryAndShowItsLevel reads
     * back.
     */
    private final StandInBand band = new StandInBand(AppRun.app(), "Jungle Band", AppRun.BAND, 12);

    @Test
    public void syncStoresEachDayAndNightOnceAndUpdatesThem() {
        // These become the targets of the stored rows: 8000 steps and 450 sleep minutes.
        AppRun.app().getSharedPreferences("health_goal", 0).edit()
                .putInt("recommend_steps", 8000).putInt("recommend_sleep_time", 450).commit();
        int[] hours = new int[24];
        hours[8] = 1000;
        hours[12] = 3000;
        band.addDay(2026, 12, 10, hours, 180, 2500, 40);
        band.addNight(2026, 12, 10, new int[][] { { 22, 30, 2, 60 }, { 23, 30, 1, 120 }, { 1, 30, 3, 15 },
            { 1, 45, 2, 200 }, { 5, 5, 1, 10 } });
        MainActivity main = AppRun.start();
        AppRun.bind(main, band);

        DayDataStore days = new DayDataStore(AppRun.app());
        DayData day = days.findByDate("2026-12-10");
        // 4000 is 1000 + 3000, and degree is 4000 / 8000 = 50 percent; the distance given as 2500
        // is stored as 2.5.
        assertEquals(4000, day.currentStep);
        assertEquals("0:0:0:0:0:0:0:0:1000:0:0:0:3000:0:0:0:0:0:0:0:0:0:0:0", day.detail);
        assertEquals(8000, day.target);
        assertEquals(50f, day.degree, 0);
        assertEquals(180f, day.calories, 0);
        assertEquals(2.5f, day.distance, 0);
        assertEquals(40, day.duration);

        NightData night = new NightDataStore(AppRun.app(), days.database).findByDate("2026-12-10");
        // The night rows run 22:30 + 60, 23:30 + 120, 01:30 + 15, 01:45 + 200 and 05:05 + 10, so
        // stop is 05:15 and the total is 405. Kind 1 sums to 130 deep, kind 2 to 260 light, and
        // kind 3 to 15 wake in a single stretch.
        assertEquals("22:30", night.start);
        assertEquals("05:15", night.stop);
        assertEquals(405, night.currentSleepTime);
        assertEquals(405, night.asleep);
        assertEquals(130, night.deep);
        assertEquals(260, night.light);
        assertEquals(15, night.wake);
        assertEquals(1, night.wakeTimes);
        assertEquals(450, night.target);
        assertEquals(5, night.segments.size());
        assertEquals(UartService.SLEEP_AWAKE, night.segments.get(2).getType());
        // Segment 2 starts at 01:30, 180 minutes after 22:30, so the timestamps run on past
        // midnight.
        assertEquals(180 * 60000L, night.segments.get(2).getTimestamp() - night.segments.get(0).getTimestamp());

        // The same date comes again with 2000 + 3000 = 5000 steps. The existing row must be
        // updated, and the counts below show that neither table gained a second row.
        hours[8] = 2000;
        band.addDay(2026, 12, 10, hours, 200, 2800, 50);
        AppRun.syncAllowed(main);
        main.findViewById(R.id.tab_sync).performClick();
        AppRun.idle();
        assertEquals(5000, days.findByDate("2026-12-10").currentStep);
        try (Cursor rows = days.database.rawQuery("select count(*) from daydata where Tdate = ?", new String[] { "2026-12-10" })) {
            rows.moveToFirst();
            assertEquals(1, rows.getInt(0));
        }
        try (Cursor rows = days.database.rawQuery("select count(*) from nightdata where Tdate = ?", new String[] { "2026-12-10" })) {
            rows.moveToFirst();
            assertEquals(1, rows.getInt(0));
        }
    }

    @Test
    public void anUnaskedDropReconnectsAndAnAskedOneStaysDown() {
        MainActivity main = AppRun.startBound();
        main.findViewById(R.id.menu_device_manage).performClick();
        BtConnectActivity screen = AppRun.open(main, BtConnectActivity.class).get();
        // The band answers a disconnect command by restarting. Since the app did not ask for the
        // drop, it must reconnect, keep the device screen open and show the bind info.
        main.uartService.sendPacket(UartCommands.buildDisconnectCommand());
        AppRun.idle();
        assertEquals(1, band.restarts);
        assertTrue(band.isConnected());
        assertTrue(main.connected);
        assertFalse(screen.isFinishing());
        assertEquals(main.getString(R.string.device_mgr_bind_info), AppRun.text(screen, R.id.device_mgr_search_text));

        // Setting disconnectRequested first marks the drop as asked for: the link stays down, the
        // flag is cleared and the state returns to 0.
        main.uartService.disconnectRequested = true;
        main.uartService.disconnect();
        AppRun.idle();
        assertFalse(band.isConnected());
        assertFalse(main.uartService.disconnectRequested);
        assertEquals(0, main.uartService.getState());
        assertEquals(main.getString(R.string.home_not_bind), AppRun.text(main, R.id.device_status));
    }

    @Test
    public void statusRepliesStoreTheBatteryAndShowItsLevel() {
        MainActivity main = AppRun.startBound();
        assertEquals(12, main.getSharedPreferences("bat_info", 0).getInt("level", -1));
        TextView battery = main.findViewById(R.id.menu_device_manage_connect);
        // Level 12 is shown as battery_lv0, and level 100 below as battery_lv4.
        assertEquals(R.drawable.battery_lv0, shadowOf(battery.getCompoundDrawables()[2]).getCreatedFromResId());

        band.battery = 100;
        // Switching to the sleep tab makes the app ask for status again, and the reply's level of
        // 100 replaces the stored 12.
        main.findViewById(R.id.tab_sleep).performClick();
        AppRun.idle();
        assertEquals(100, main.getSharedPreferences("bat_info", 0).getInt("level", -1));
        assertEquals(R.drawable.battery_lv4, shadowOf(battery.getCompoundDrawables()[2]).getCreatedFromResId());
    }
}
