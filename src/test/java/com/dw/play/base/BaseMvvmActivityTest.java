package com.dw.play.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppTestRunner;

@RunWith(AppTestRunner.class)
public class BaseMvvmActivityTest {
    /** The least screen on the base: the app's screens add their layouts and data. */
    public static class Screen extends BaseMvvmActivity {
        @Override
        public int getLayoutId() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void initView() {
        }

        @Override
        public void initData() {
        }

        @Override
        public void initObservable() {
        }
    }

    @Test
    public void loadingShowsItsTextUntilDismissed() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();

        screen.showLoading("正在加载");
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertEquals("正在加载", firstText(loading.getWindow().getDecorView()));

        screen.dismissLoading();
        assertFalse(loading.isShowing());
    }

    private static CharSequence firstText(View view) {
        if (view instanceof TextView) return ((TextView) view).getText();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CharSequence text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        return null;
    }
}
