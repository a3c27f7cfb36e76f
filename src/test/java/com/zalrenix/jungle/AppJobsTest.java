package com.zalrenix.jungle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jungle.zhouhai.R;
import com.zalrenix.jungle.band.StandInBand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

    @Test
    public void bindingSendsUserInfoAndSyncAndRemembersTheBand() {
        StandInBand band = new StandInBand(AppRun.app(), "Jungle Band", AppRun.BAND, 64);
        MainActivity main = AppRun.start();
        AppRun.bind(main, band);
        assertTrue(band.isConnected());
        assertEquals(170, band.userInfo[14] & 0xFF);
        assertEquals(65, band.userInfo[15]);
        assertEquals(AppRun.BAND, main.getSharedPreferences("device_mgr", 0).getString("device_addr", null));
        assertEquals(main.getString(R.string.home_bond), AppRun.text(main, R.id.device_status));
        assertTrue(main.connected);
    }
}
