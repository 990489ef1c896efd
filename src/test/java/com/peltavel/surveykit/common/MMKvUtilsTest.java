/*
 * Checks two MMKV-backed helpers: the phone-model filter list, stored from a FilterBean that Gson
 * parses, and the auto path, which clears itself once read.
 */
package com.peltavel.surveykit.common;

import static org.junit.Assert.assertEquals;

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
        // MMKV has to be initialized with a context before any MMKvUtils call.
        MMKV.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void theFilteredPhoneModelsAreTrimmedLowerCasedAndSplit() {
        FilterBean bean = new Gson().fromJson("{\"data\":{\"model\":\" SM-G9910,Pixel 7 \"}}", FilterBean.class);
        MMKvUtils.putFilterMobilePhoto(bean);

        // " SM-G9910,Pixel 7 " is split at the comma, and each model is trimmed and lower-cased.
        assertEquals(Arrays.asList("sm-g9910", "pixel 7"), MMKvUtils.getFilterMobilePhoto());
    }

    @Test
    public void theAutoPathIsReadOnce() {
        MMKvUtils.putAutoPath("plans/7.kml");

        assertEquals("plans/7.kml", MMKvUtils.getClearAutoPath());
        // The second read gives "" because the first read cleared the stored path.
        assertEquals("", MMKvUtils.getClearAutoPath());
    }
}
