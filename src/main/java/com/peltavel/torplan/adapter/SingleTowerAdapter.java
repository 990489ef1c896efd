/*
 * Fills one ListView row per TowerMessageBean with the tower number, latitude, longitude, an
 * altitude figure and a derived absolute height. Which values are used depends on
 * SPUtils.isTowerBase(): when true, the tower's own altitude and the plain air altitude;
 * otherwise, the nominal height and the tower-top air altitude. The sea height comes from the
 * activity's MainModel, and the air altitude from the last DBFlyParams given to
 * setParamsAbsHeight.
 */
package com.peltavel.torplan.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peltavel.surveykit.bean.TowerMessageBean;
import com.peltavel.surveykit.common.SPUtils;
import com.peltavel.surveykit.utils.Utils;
import com.peltavel.torplan.R;
import com.peltavel.torplan.database.DBFlyParams;
import com.peltavel.torplan.model.MainModel;
import com.peltavel.torplan.ui.activity.ChannelActivity;

import java.text.MessageFormat;
import java.util.List;

/**=================================================
 * 描    述：单一杆塔数据渲染
 * =================================================  */
public class SingleTowerAdapter extends BaseAdapter {
    private final List<TowerMessageBean> data;
    private final ChannelActivity channelActivity;
    private final MainModel channelModel;
    //记录当前的飞机高度
    private int airAltitude;

    public SingleTowerAdapter(List<TowerMessageBean> data, ChannelActivity channelActivity) {
        this.data = data;
        this.channelActivity = channelActivity;
        // The model is fetched once here, while getSEA_HEIGHT is read from it each time a row is
        // drawn.
        channelModel = channelActivity.getMainModel();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(channelActivity, R.layout.item_tor_tower_msg, null);
        TextView tvTowerNo = view.findViewById(R.id.tvTowerNo);
        TextView tvLatlng = view.findViewById(R.id.tvLatlng);
        TextView tvLong = view.findViewById(R.id.tvLong);
        TextView tvSeaHeight = view.findViewById(R.id.tvSeaHeight);
        TextView tvAbsHeight = view.findViewById(R.id.tvAbsHeight);
        TowerMessageBean towerMessageBean = data.get(position);
        tvTowerNo.setText(MessageFormat.format(getString(R.string.str_tower_no), towerMessageBean.getTowerNo()));

        if (SPUtils.isTowerBase()) {
            tvSeaHeight.setText(MessageFormat.format(getString(R.string.str_height_sea), String.valueOf(towerMessageBean.getTowerAltitude())));
        } else {
            tvSeaHeight.setText(MessageFormat.format(getString(R.string.str_height_top_sea), String.valueOf(towerMessageBean.getNominalHeight())));
        }
        tvLatlng.setText(MessageFormat.format(getString(R.string.str_jd_str), Utils.save4Point(towerMessageBean.getLatitude())));
        tvLong.setText(MessageFormat.format(getString(R.string.st_str_jd), Utils.save4Point(towerMessageBean.getLongitude())));
        double towerAltitude = towerMessageBean.getTowerAltitude();
        if (!SPUtils.isTowerBase()) towerAltitude = towerMessageBean.getNominalHeight();
        // Absolute height is the chosen tower altitude minus the model's sea height plus the air
        // altitude; for example, 150 - 100 + 40 gives 90. Before setParamsAbsHeight is called, the
        // air altitude is 0.
        tvAbsHeight.setText(MessageFormat.format(getString(R.string.str_str_seaHeight), Utils.save4Point((towerAltitude - channelModel.getSEA_HEIGHT() + airAltitude))));
        return view;
    }

    public String getString(int id) {
        return channelActivity.getString(id);
    }

    /**
     * Only updates the stored value, so rows show it only after they are drawn again.
     */
    public void setParamsAbsHeight(DBFlyParams flyParams) {
        airAltitude = flyParams.getAirAltitude();
        // Uses the same isTowerBase switch as getView, so the air altitude and the tower altitude
        // are taken from the same mode.
        if (!SPUtils.isTowerBase()) airAltitude = flyParams.getAirAltitudeByTowerTop();
    }
}
