/*
 * Tests the bottom menu that the WRJCZ action of VPNPlugins shows on the main page, and what two
 * of its options do. choose runs the action, takes the latest dialog as a BottomDialog, taps one
 * option and checks that the menu has closed. install registers packages with the shadow package
 * manager, which makes map apps look installed. The aircraft search test moves through three
 * states: no stored position, a position but no map app, and two map apps installed, where the
 * PN_BAIDU_MAP package is the one used.
 */
package com.peltavel.torplan.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.peltavel.surveykit.utils.MapUtil;
import com.peltavel.torplan.R;
import com.peltavel.torplan.database.DaoMaster;
import com.peltavel.torplan.db.GreenDaoDbHelper;
import com.peltavel.torplan.model.position.DBUavPosition;
import com.peltavel.torplan.ui.activity.AccidentUploadActivity;
import com.renravex.sdqjApp.MainActivity;

import org.apache.cordova.ShowActivityPluginTest;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestRunner;
import testsupport.Cordova;

/** The page's WRJCZ action: VPNPlugins' menu and what each option does. */
@RunWith(AppTestRunner.class)
public class BottomDialogTest {
    private Application app;
    private MainActivity page;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every test starts on a main page placed at 31.8530, 117.2560.
        page = ShowActivityPluginTest.startAt(31.8530, 117.2560);
    }

    private void choose(int id) {
        // An empty list means the action sends no reply back to the page.
        assertTrue(Cordova.exec(page, "VPNPlugins", "WRJCZ").isEmpty());
        BottomDialog menu = (BottomDialog) ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        menu.findViewById(id).performClick();
        assertFalse(menu.isShowing());
    }

    private static void install(String packageName) {
        // Only the package name is set on the PackageInfo registered with the shadow package
        // manager.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void findingTheAircraftNavigatesToItsLastPositionInTheFirstMapAppInstalled() {
        choose(R.id.llPlaneSearch);
        assertEquals("未查询到无人机的位置！", ShadowToast.getTextOfLatestToast());

        // the position the flight screen keeps while the aircraft flies (UpLoadDataModel → DBUavPositionDao)
        new DaoMaster(new GreenDaoDbHelper(app, "tor.db").getWritableDatabase()).newSession()
                .getDBUavPositionDao().insertOrReplace(new DBUavPosition("SN9", "2024-05-06 10:00:00", 31.8571, 117.2623));
        // A DBUavPosition row for SN9 is now stored, but no map app is installed yet, so the menu
        // says so and no activity is started.
        choose(R.id.llPlaneSearch);
        assertEquals("尚未安装高德、百度、腾讯地图", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());

        // The two packages are installed with PN_TENCENT_MAP first, yet navigation goes to
        // PN_BAIDU_MAP. The app's own order decides which app is used, not the order of install.
        install(MapUtil.PN_TENCENT_MAP);
        install(MapUtil.PN_BAIDU_MAP);
        choose(R.id.llPlaneSearch);
        Intent navigation = shadowOf(page).getNextStartedActivity();
        assertEquals(MapUtil.PN_BAIDU_MAP, navigation.getPackage());
        // The navigation URI carries the stored row's latitude and longitude as
        // "latlng:31.8571,117.2623".
        assertTrue(navigation.getDataString().contains("latlng:31.8571,117.2623"));
    }

    @Test
    public void uploadingAnAccidentOpensItsForm() {
        choose(R.id.llAccidentUpload);
        // The accident option starts AccidentUploadActivity.
        assertEquals(AccidentUploadActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
