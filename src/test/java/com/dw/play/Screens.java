package com.dw.play;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the video screens' tests do as the user: open a screen, wait for the server, read and tap rows and popups. */
final class Screens {
    private Screens() {
    }

    static <T extends Activity> T open(Class<T> screen, String token) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, token == null ? intent : intent.putExtra("token", token)).setup().get();
    }

    /** Runs the main looper until the condition holds (replies come back from the io threads). */
    static void await(BooleanSupplier condition) {
        com.renravex.sdqjApp.appliance.Screens.await(condition);
    }

    static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row's view, the whole list laid out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts shown under the view, in order. */
    static List<String> texts(View v) {
        List<String> texts = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) return texts;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) texts.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return texts;
    }

    /** Taps the first shown text view under v with the text; false if there is none. */
    static boolean tap(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v.performClick();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (tap(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    static PopupWindow popup() {
        return com.renravex.sdqjApp.appliance.Screens.popup();
    }

    /** The names the filter popup offers. */
    static List<String> offered() {
        RecyclerView list = popup().getContentView().findViewById(R.id.screen_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows(list); i++) names.add(text(row(list, i), R.id.item_screen_name));
        return names;
    }

    /** Picks the filter popup's row with the name. */
    static void pick(String name) {
        RecyclerView list = popup().getContentView().findViewById(R.id.screen_list);
        row(list, offered().indexOf(name)).findViewById(R.id.item_screen_ll).performClick();
    }
}
