package com.renravex.sdqjApp.appliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dw.play.utils.ShareUtils;
import com.luck.picture.lib.PictureSelectorActivity;
import com.renravex.sdqjApp.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** What the equipment screens' tests do as the user: wait for the server, tap, pick, photograph, scan. */
public final class Screens {
    private Screens() {
    }

    /** The user the server sees (the "token" header). */
    public static void signIn(String token) {
        ShareUtils.Companion.getInstance().saveToken(token);
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Runs the main looper until the condition holds (replies come back from the io thread). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out");
    }

    /** The last toast shown, once the main looper has run. */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast shown = ShadowToast.getLatestToast();
        return shown == null ? null : shownText(shown.getView());
    }

    /** ToastUtils puts its text in a view of its own. */
    private static String shownText(View v) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String text = shownText(((ViewGroup) v).getChildAt(i));
                if (text != null) return text;
            }
        return null;
    }

    public static int rows(Activity a, int list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(list)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Lays the whole list out, so every row has its view. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** The text of the view with the id in the list's row. */
    public static String cell(RecyclerView list, int row, int id) {
        return ((TextView) laidOut(list).findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    /** The first row whose view with the id shows the text, or -1. */
    public static int rowWith(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) if (cell(list, i, id).equals(text)) return i;
        return -1;
    }

    /** Taps the view with the id in the list's row. */
    public static void tapRow(RecyclerView list, int row, int id) {
        laidOut(list).findViewHolderForAdapterPosition(row).itemView.findViewById(id).performClick();
    }

    /** Pushes the list up past its end: the refresh layout loads more. */
    public static void pullUp(View layout) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, layout.getHeight() - 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 10, 0));
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Picks a row of PopUtils' full-screen list: the one whose name is given. */
    public static void pick(String name) {
        RecyclerView list = laidOut(popup().getContentView().findViewById(R.id.screen_recy));
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.screen_name);
            if (label.getText().toString().equals(name)) {
                label.performClick();
                return;
            }
        }
        fail("no " + name + " in the list");
    }

    /** Chooses now in the time picker the screen opened. */
    public static void confirmTime() {
        Dialog picker = ShadowDialog.getLatestDialog();
        tapText(picker.getWindow().getDecorView(), "确定");
    }

    public static boolean tapText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v.performClick();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (tapText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** The request the screen made last (earlier ones are passed over). */
    public static IntentForResult lastAsked(Activity a, int requestCode) {
        IntentForResult last = null;
        for (IntentForResult next; (next = shadowOf(a).getNextStartedActivityForResult()) != null; ) last = next;
        assertEquals(requestCode, last.requestCode);
        return last;
    }

    /** Opens the screen the last request asked for. */
    public static <T extends Activity> T openAsked(Activity from, int requestCode, Class<T> screen) {
        return open(screen, lastAsked(from, requestCode).intent);
    }

    /** Hands the result the child screen set back to the screen that started it. */
    public static void answer(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Taps the form's scan button; the scanner screen answers with the code read. */
    public static void scan(Activity a, String code) {
        a.findViewById(R.id.scan_txt).performClick();
        shadowOf(a).receiveResult(lastAsked(a, 1001).intent, 1001, new Intent().putExtra("result", code));
    }

    /** Taps the form's photo button; the photo screen it opened for request 1101 answers, with the camera giving back a picture. */
    public static void takePhoto(Activity a) {
        a.findViewById(R.id.take_photo).performClick();
        PictureSelectorActivity picker = openAsked(a, 1101, PictureSelectorActivity.class);
        shadowOf(picker).receiveResult(lastAsked(picker, 1).intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        answer(a, picker);
    }
}
