/*
 * Robolectric tests that drive MainActivity and its device screens against a StandInBand, and
 * check both what the user sees and the band's own connection state. What the user sees covers the
 * bound or unbound status line, the battery row, sync toasts, and the step and sleep pages. JUnit
 * builds a new test object, and so a new band, for every test method, so no test sees another's
 * connection or data. holdToday loads the band with a day and a night for the current date, giving
 * a later sync something to deliver. Checks on the results of a click or of a dropped link come
 * only after AppRun.idle or AppRun.wait.
 */
package com.zalrenix.jungle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.jungle.zhouhai.R;
import com.zalrenix.jungle.band.StandInBand;
import com.zalrenix.jungle.menu.BtConnectActivity;
import com.zalrenix.jungle.menu.UnbindAvtivity;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BandJobsTest {

    /**
     * The last argument is the battery level the band reports: ServiceTest builds one with 12 and
     * reads 12 back from the bat_info preferences.
     */
    private final StandInBand band = new StandInBand(AppRun.app(), "Jungle Band", AppRun.BAND, 64);

    private void holdToday() {
        Calendar today = Calendar.getInstance();
        // Only two hour slots are filled, so the day's total is 3000 + 2500 = 5500, the figure the
        // step page must show.
        int[] hours = new int[24];
        hours[9] = 3000;
        hours[18] = 2500;
        // Calendar.MONTH counts January as 0, hence the + 1. Because the date is the current one,
        // the data lands on the pages for today; 45 is the duration later shown as 00H:45M.
        band.addDay(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH),
                hours, 250, 3200, 45);
        // Each row is start hour, start minute, kind and length in minutes, as the chain 23:10 +
        // 90 = 00:40 and 00:40 + 200 = 04:00 shows. The lengths sum to 440 minutes, shown as
        // 07H:20M, and the last row ends at 06:00 + 30 = 06:30.
        band.addNight(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH),
                new int[][] { { 23, 10, 1, 90 }, { 0, 40, 2, 200 }, { 4, 0, 3, 20 }, { 4, 20, 2, 100 }, { 6, 0, 1, 30 } });
    }

    @Test
    public void aBandBoundOnceReconnectsOnTheNextStartAndSyncs() {
        // Binding happens on a first MainActivity and the data is added only afterwards. The
        // second start stands for the next launch and must find the band connected without another
        // bind.
        AppRun.bind(AppRun.start(), band);
        holdToday();
        MainActivity main = AppRun.start();
        assertTrue(band.isConnected());
        assertEquals(main.getString(R.string.home_bond), AppRun.text(main, R.id.device_status));
        assertEquals(main.getString(R.string.bat_info) + " ", AppRun.text(main, R.id.menu_device_manage_connect));

        AppRun.syncAllowed(main);
        main.findViewById(R.id.tab_sync).performClick();
        // This toast is read before idle and the next one after it: syncing_data appears at the
        // tap, setting_sync_finish only once queued work has run.
        assertEquals(main.getString(R.string.syncing_data), ShadowToast.getTextOfLatestToast());
        AppRun.idle();
        assertEquals(main.getString(R.string.setting_sync_finish), ShadowToast.getTextOfLatestToast());
        ViewPager pager = main.findViewById(R.id.viewpager);
        // The step page tagged tag99 shows today's data, 5500 being the sum of the two hour slots.
        assertEquals("5500", AppRun.text(pager.findViewWithTag("tag99"), R.id.current_step));
        assertEquals("00H:45M", AppRun.text(pager.findViewWithTag("tag99"), R.id.duration));

        // A second tap right after a finished sync must send nothing more to the band, so the
        // count of what it has received stays the same.
        int sent = band.received.size();
        main.findViewById(R.id.tab_sync).performClick();
        AppRun.idle();
        assertEquals(sent, band.received.size());

        main.findViewById(R.id.tab_sleep).performClick();
        AppRun.idle();
        // The sleep tab has its own pager inside sleepFragment, and its pages carry the integer
        // tag 99 rather than the string used on the step pager.
        pager = main.sleepFragment.getView().findViewById(R.id.viewpager);
        assertEquals("07H:20M", AppRun.text(pager.findViewWithTag(99), R.id.total));
        assertEquals("23:10", AppRun.text(pager.findViewWithTag(99), R.id.start));
        assertEquals("06:30", AppRun.text(pager.findViewWithTag(99), R.id.sleep_stop_end));
    }

    @Test
    public void aSyncEndingBeforeTheFirstLayoutShowsOnceLaidOut() {
        AppRun.storeDay(AppRun.daysAgo(0), 4321);
        AppRun.host();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).create().start();
        AppRun.idle();
        // The completed-sync broadcast arrives after start but before resume and visible, so the
        // page has not been laid out yet. sendBroadcastSync delivers it before returning, and the
        // action string must match the one the app listens for, spelling included.
        LocalBroadcastManager.getInstance(screen.get()).sendBroadcastSync(new Intent("com.nordicsemi.nrfUART.ACTION_DATA_SYNC_COMPLITED"));
        screen.resume().visible();
        AppRun.idle();
        ViewPager pager = screen.get().findViewById(R.id.viewpager);
        // 4321 must still appear once the screen is resumed and laid out, even though the
        // broadcast came first.
        assertEquals("4321", AppRun.text(pager.findViewWithTag("tag99"), R.id.current_step));
    }

    @Test
    public void syncWithNoBandAsksToConnect() {
        MainActivity main = AppRun.start();
        AppRun.syncAllowed(main);
        main.findViewById(R.id.tab_sync).performClick();
        assertEquals(main.getString(R.string.please_connect_bt), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBandThatDropsResetsTheStatus() {
        MainActivity main = AppRun.startBound();
        // band.leave ends the link from the band's side, with no disconnect asked for by the app.
        band.leave();
        AppRun.idle();
        assertFalse(main.connected);
        assertEquals(main.getString(R.string.home_not_bind), AppRun.text(main, R.id.device_status));
        TextView battery = main.findViewById(R.id.menu_device_manage_connect);
        assertEquals(main.getString(R.string.menu_bind_notice), battery.getText().toString());
        // Index 2 of getCompoundDrawables is the right-hand drawable, where the battery icon sits
        // while bound; after the drop it must be gone.
        assertNull(battery.getCompoundDrawables()[2]);
    }

    @Test
    public void deviceScreenWithoutBluetoothClosesAndChangesNothing() {
        MainActivity main = AppRun.start();
        // This must be set before BtConnectActivity is created, since the screen gives up during
        // create.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        main.findViewById(R.id.menu_device_manage).performClick();
        // The screen is built from the intent main actually started, and it must already be
        // finishing after create, before it is ever shown.
        ActivityController<BtConnectActivity> screen = Robolectric.buildActivity(BtConnectActivity.class, AppRun.next(main)).create();
        assertTrue(screen.get().isFinishing());
        AppRun.returnTo(main, screen);
        assertFalse(main.connected);
        assertEquals(main.getString(R.string.home_not_bind), AppRun.text(main, R.id.device_status));
    }

    @Test
    public void boundDeviceScreenUnbindsAndSearchesAgain() {
        MainActivity main = AppRun.startBound();
        main.findViewById(R.id.menu_device_manage).performClick();
        ActivityController<BtConnectActivity> screen = AppRun.open(main, BtConnectActivity.class);
        assertEquals(main.getString(R.string.device_mgr_unbind), AppRun.text(screen.get(), R.id.device_ctr_button));
        screen.get().findViewById(R.id.device_ctr_button).performClick();
        AppRun.wait(500);
        // After the unbind the service must be idle, with state 0 and disconnectRequested cleared,
        // so that a later unasked drop is treated as one.
        assertFalse(band.isConnected());
        assertFalse(main.uartService.disconnectRequested);
        assertEquals(0, main.uartService.getState());
        BluetoothManager manager = (BluetoothManager) main.getSystemService(Context.BLUETOOTH_SERVICE);
        // Exactly one LE scan callback shows that the screen has started one new search.
        assertEquals(1, shadowOf(manager.getAdapter()).getLeScanCallbacks().size());

        AppRun.tapBand(screen.get(), band);
        assertTrue(band.isConnected());
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void unbindScreenDisconnectsAndReportsNotConnected() {
        MainActivity main = AppRun.startBound();
        main.startActivityForResult(new Intent(main, UnbindAvtivity.class), main.REQUEST_BT_CONNECT);
        ActivityController<UnbindAvtivity> screen = AppRun.open(main, UnbindAvtivity.class);
        // Pressing back before any unbind must change nothing, so main is still connected
        // afterwards.
        screen.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppRun.returnTo(main, screen);
        assertTrue(main.connected);
        assertEquals(main.getString(R.string.home_bond), AppRun.text(main, R.id.device_status));

        main.startActivityForResult(new Intent(main, UnbindAvtivity.class), main.REQUEST_BT_CONNECT);
        screen = AppRun.open(main, UnbindAvtivity.class);
        screen.get().findViewById(R.id.unbind_button).performClick();
        AppRun.idle();
        assertFalse(band.isConnected());
        screen.get().findViewById(R.id.menu_back_btn).performClick();
        // RESULT_OK is how main learns that the band was unbound; it is read before returnTo hands
        // the result back.
        assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).getResultCode());
        AppRun.returnTo(main, screen);
        assertFalse(main.connected);
        assertEquals(main.getString(R.string.home_not_bind), AppRun.text(main, R.id.device_status));
    }
}
