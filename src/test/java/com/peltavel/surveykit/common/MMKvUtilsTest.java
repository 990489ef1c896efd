package com.peltavel.surveykit.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class MMKvUtilsTest {
    @Before
    public void initialize() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void valuesAreKeptAcrossCalls() {
        assertEquals(MMKvUtils.NONE, MMKvUtils.getFlyModel());
        assertFalse(MMKvUtils.isCreateTableSucc());

        MMKvUtils.putFlyModel(MMKvUtils.SELF);
        MMKvUtils.saveCreateTableSucc();
        MMKvUtils.putPatrolProgress("tower-7", 40);
        FilterBean bean = new Gson().fromJson("{\"data\":{\"model\":\" SM-G9910,Pixel 7 \"}}", FilterBean.class);
        MMKvUtils.putFilterMobilePhoto(bean);
        MMKvUtils.putObject(bean);

        assertEquals(MMKvUtils.SELF, MMKvUtils.getFlyModel());
        assertTrue(MMKvUtils.isCreateTableSucc());
        assertEquals(40, MMKvUtils.getPatrolTowerProgress("tower-7"));
        assertEquals(Arrays.asList("sm-g9910", "pixel 7"), MMKvUtils.getFilterMobilePhoto());
        assertEquals(" SM-G9910,Pixel 7 ", MMKvUtils.getObject(FilterBean.class).getData().getModel());
    }

    @Test
    public void theAutoPathIsReadOnce() {
        MMKvUtils.putAutoPath("plans/7.kml");

        assertEquals("plans/7.kml", MMKvUtils.getClearAutoPath());
        assertEquals("", MMKvUtils.getClearAutoPath());
    }
}
