/*
 * The towers under a tapped map marker (one, or several circuits at one place): a row per tower
 * with its line, tower, voltage level, distance and whether a route exists, and the choice of a
 * manual or an automatic patrol of that tower. Below, the marker can be cleared, or all markers.
 * Each choice closes the dialog and then tells the listener.
 */
package com.Evtezo.uav.pilot.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Evtezo.uav.pilot.CommonUtility.GeneralUtils;
import com.Evtezo.uav.pilot.R;
import com.Evtezo.uav.pilot.custom.RecommendTower;

import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

public class TowerInfoDialog extends Dialog implements CancelAdapt {
    private Activity mcontext;
    private List<RecommendTower> towers;
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void onHandClick(RecommendTower recommendTower);

        void onAutoClick(RecommendTower recommendTower);

        void onClearClick();

        void onClearAllClick();
    }

    public TowerInfoDialog(Activity context, List<RecommendTower> towers) {
        super(context, R.style.dialog);
        this.mcontext = context;
        this.towers = towers;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.onClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tower_info);
        LinearLayout list = findViewById(R.id.towerinfo_list);
        for (final RecommendTower tower : towers) {
            View row = LayoutInflater.from(mcontext).inflate(R.layout.item_tower_info, list, false);
            ((TextView) row.findViewById(R.id.towerinfo_name)).setText(tower.linename + " " + tower.towername);
            ((TextView) row.findViewById(R.id.towerinfo_detail)).setText((TextUtils.isEmpty(tower.dydj) ? "" : tower.dydj + "  ")
                    + (TextUtils.isEmpty(tower.distance) ? "" : "距离" + tower.distance + "米  ")
                    + (tower.hasflyline == 1 ? "已关联航线" : "未关联航线"));
            row.findViewById(R.id.towerinfo_hand).setOnClickListener(v -> {
                dismiss();
                if (onClickListener != null) onClickListener.onHandClick(tower);
            });
            row.findViewById(R.id.towerinfo_auto).setOnClickListener(v -> {
                dismiss();
                if (onClickListener != null) onClickListener.onAutoClick(tower);
            });
            list.addView(row);
        }
        findViewById(R.id.towerinfo_clear).setOnClickListener(v -> {
            dismiss();
            if (onClickListener != null) onClickListener.onClearClick();
        });
        findViewById(R.id.towerinfo_clear_all).setOnClickListener(v -> {
            dismiss();
            if (onClickListener != null) onClickListener.onClearAllClick();
        });
        findViewById(R.id.towerinfo_close).setOnClickListener(v -> dismiss());
    }

    @Override
    public void dismiss() {
        GeneralUtils.hideSystemUI(mcontext);
        super.dismiss();
    }
}
