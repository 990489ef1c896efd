/*
 * Shows a list given by the caller and returns the tapped item. When "type" is "1" it reads the
 * "towerList" extra and lists the towers. A tap returns that tower as the "tower" extra with
 * result code 0 and closes the screen. Any other type only changes the title and leaves the list
 * empty.
 */
package com.peltavel.torplan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavel.surveykit.bean.TowerListBean;
import com.peltavel.torplan.R;
import com.peltavel.torplan.adapter.SelectTowerAdapter;

import java.util.ArrayList;

public class SelectedActivity extends FragmentActivity {
    private TextView navigationTitle;
    private RecyclerView recyclerView;
    private SelectTowerAdapter adapter;

    private ArrayList<TowerListBean.TowerBean> towerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected);

        navigationTitle = (TextView) findViewById(R.id.navigation_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        configUI();
    }

    private void configUI() {
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");

        // Callers must supply the "type" extra, since equals is called on it directly.
        if (type.equals("1")) {
            navigationTitle.setText("选择杆塔");
            towerList = (ArrayList<TowerListBean.TowerBean>) intent.getSerializableExtra("towerList");
        } else {
            navigationTitle.setText("告警类型");
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is created only when a tower list arrived.
        if (towerList != null) {
            adapter = new SelectTowerAdapter(towerList);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new SelectTowerAdapter.ItemClickListener() {
                @Override
                public void itemClick(TowerListBean.TowerBean tower) {
                    Intent intent = new Intent();
                    intent.putExtra("tower", tower);
                    // DangerReportActivity reads the tower from the extra and does not look at
                    // this result code.
                    setResult(0, intent);
                    finish();
                }
            });
        }
    }
}
