/*
 * Binds the route-editing form to one DBFlyParams record. Five controls (tower distance, ball
 * rotation angle, route overlap, speed and altitude) each pair a SeekBar with an EditText. A
 * slider drag or a Done key in the text field writes the new value into the record, saves it
 * through TPGreenDaoManager, and posts it to the main model's listMutableTowerDistance LiveData.
 * initParam must run before initListener, because initListener reads the record to fill the form.
 * updateRouteParams, updateFinishedAction, updateTowerMsg and notifySeaHeight refresh the
 * read-only summary and the tower list from outside.
 */
package com.peltavel.torplan.model.task;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.peltavel.surveykit.base.BaseActivity;
import com.peltavel.surveykit.bean.TowerMessageBean;
import com.peltavel.surveykit.common.SPUtils;
import com.peltavel.surveykit.model.BaseModel;
import com.peltavel.surveykit.utils.Utils;
import com.peltavel.surveykit.widget.MyListView;
import com.peltavel.torplan.R;
import com.peltavel.torplan.adapter.SingleTowerAdapter;
import com.peltavel.torplan.bean.MyParamsBean;
import com.peltavel.torplan.database.DBFlyParams;
import com.peltavel.torplan.databinding.FragmentEditAirRoutBinding;
import com.peltavel.torplan.db.TPGreenDaoManager;
import com.peltavel.torplan.ui.activity.ChannelActivity;
import com.peltavel.torplan.utils.CommonUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class EditAirRouteModel extends BaseModel implements TextView.OnEditorActionListener {
    /**
     * The constructor casts the given activity, so it throws ClassCastException for any
     * BaseActivity that is not a ChannelActivity.
     */
    private final ChannelActivity channelActivity;
    private EditText distanceValueEdit;
    private SeekBar distanceTowerSeekBar;
    private SeekBar ballRoteSeekBar;
    private SeekBar hxSeekBar;
    private SeekBar speedSeekBar;
    private SeekBar highSeekBar;
    /**
     * The adapter is given this exact list object, so updateTowerMsg refills it in place instead
     * of replacing it.
     */
    private final List<TowerMessageBean> towerMessageBeanList = new ArrayList<>();
    private EditText tvProgressRoteSeek;//轮询角度
    private EditText tvCruseRoteEdit;//航线重叠度
    private EditText tvFlySpeedEdit;//飞行速度
    private EditText tvAirHighEdit;//航行高度
    private SingleTowerAdapter singleTowerAdapter;
    /**
     * This is the one record that every control reads from and writes to. It is mutated in place
     * and saved again after each change.
     */
    private DBFlyParams dbFlyParams;
    private TextView tvAirPointNumber;
    private TextView tvFlyTime;
    private TextView tvFlyPower;
    private TextView tvAriPathLength;
    private TextView tvFinishedAction;

    public EditAirRouteModel(BaseActivity baseActivity) {
        super(baseActivity);
        channelActivity = (ChannelActivity) baseActivity;
    }

    public void initParam(DBFlyParams dbFlyParams) {
        this.dbFlyParams = dbFlyParams;
    }

    /**
     * This must be called after initParam, since it dereferences dbFlyParams straight away. The
     * adapter and the view fields only exist once this has run.
     */
    public void initListener(FragmentEditAirRoutBinding fragmentEditAirRoutBinding) {
        distanceTowerSeekBar = fragmentEditAirRoutBinding.distanceTowerSeekBar;
        distanceValueEdit = fragmentEditAirRoutBinding.tvProgressDistanceValue;
        tvAirPointNumber = fragmentEditAirRoutBinding.tvAirPointNumber;
        tvAriPathLength = fragmentEditAirRoutBinding.tvAriPathLength;
        MyListView myList = fragmentEditAirRoutBinding.myList;
        tvFlyTime = fragmentEditAirRoutBinding.tvFlyTime;
        tvFlyPower = fragmentEditAirRoutBinding.tvFlyPower;
        tvFinishedAction = fragmentEditAirRoutBinding.tvFinishedAction;//完成动作
        TextView tvTurnModel = fragmentEditAirRoutBinding.tvTurnModel;//拐点方式
        String finishedAction = dbFlyParams.getFinishedAction();
        tvFinishedAction.setText(finishedAction);
        // A fly path mode of "0" shows 定点转弯, and any other value shows 协调转弯.
        if (dbFlyParams.getFlyPathMode().equals("0")) {
            tvTurnModel.setText("定点转弯");
        } else {
            tvTurnModel.setText("协调转弯");
        }
        // The max is set before the stored value is applied, because SeekBar clamps setProgress to
        // the current max. With the default max of 100, an altitude of 300 would show as 100.
        // Listeners are attached only after the initial values are set, so filling the form does
        // not save anything.
        distanceTowerSeekBar.setMax(100);
        setTowerBwtDistance();
        distanceTowerSeekBar();

        //设置吊球轮询角度
        ballRoteSeekBar = fragmentEditAirRoutBinding.ballRoteSeekBar;
        tvProgressRoteSeek = fragmentEditAirRoutBinding.tvProgressRoteSeek;
        CommonUtils.setEditTextSpace(tvProgressRoteSeek);
        ballRoteSeekBar.setMax(90);
        setBallRoteAngle();
        updateRoteSeekBar();

        //航线重叠度
        hxSeekBar = fragmentEditAirRoutBinding.hxSeekBar;
        tvCruseRoteEdit = fragmentEditAirRoutBinding.tvCouseRote;
        hxSeekBar.setMax(99);
        setHxCruseRote();
        updateHxSeekBar();

        //飞行速度
        speedSeekBar = fragmentEditAirRoutBinding.speedSeekBar;
        tvFlySpeedEdit = fragmentEditAirRoutBinding.tvFlySpeed;
        speedSeekBar.setMax(15);
        setAirSpeedAndProgress();
        updateSpeedSeekBar();

        //航行高度
        highSeekBar = fragmentEditAirRoutBinding.highSeekBar;
        tvAirHighEdit = fragmentEditAirRoutBinding.tvAirHeight;
        highSeekBar.setMax(500);
        setAirHeightAndSeekProgress();
        highSeekBar();

        // The adapter is built over the shared tower list and the current params, and it starts
        // empty until updateTowerMsg fills the list.
        singleTowerAdapter = new SingleTowerAdapter(towerMessageBeanList, channelActivity);
        singleTowerAdapter.setParamsAbsHeight(dbFlyParams);
        myList.setAdapter(singleTowerAdapter);

        // All five text fields share one handler, onEditorAction, which tells them apart by view
        // id.
        tvAirHighEdit.setOnEditorActionListener(this);
        tvFlySpeedEdit.setOnEditorActionListener(this);
        tvCruseRoteEdit.setOnEditorActionListener(this);
        tvProgressRoteSeek.setOnEditorActionListener(this);
        distanceValueEdit.setOnEditorActionListener(this);
    }

    private void distanceTowerSeekBar() {
        distanceTowerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This only mirrors the slider into its text field. It also fires for programmatic
                // setProgress calls made from onEditorAction.
                distanceValueEdit.setText(MessageFormat.format("{0}", seekBar.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The value is saved only when the finger lifts, so a drag across many steps
                // causes one database write rather than one per step.
                int progress = seekBar.getProgress();
                updateTowerDistanceValue(progress);
            }
        });
    }

    private void highSeekBar() {
        highSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvAirHighEdit.setText(MessageFormat.format("{0}", seekBar.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // updateTowerHeight decides which altitude field receives the value, using the
                // same isTowerBase test as setAirHeightAndSeekProgress.
                updateTowerHeight(progress);
            }
        });
    }

    private void updateSpeedSeekBar() {
        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvFlySpeedEdit.setText(MessageFormat.format("{0}", seekBar.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                flySpeedAir(progress);
            }
        });
    }

    private void updateHxSeekBar() {
        hxSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tvCruseRoteEdit.setText(MessageFormat.format("{0}", seekBar.getProgress()));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                flyCourseRote(progress);
            }
        });
    }

    private void updateRoteSeekBar() {
        ballRoteSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The angle is stored positive but shown negated, so a progress of 30 displays as
                // "-30".
                tvProgressRoteSeek.setText(MessageFormat.format("{0}", -seekBar.getProgress()));//负数
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                updateBallRote(progress);
            }
        });
    }

    /**
     * These set* helpers copy the stored value into both the slider and its text field, and they
     * do not save anything.
     */
    private void setTowerBwtDistance() {
        int towerDistance = dbFlyParams.getTowerDistance();
        distanceTowerSeekBar.setProgress(towerDistance);
        distanceValueEdit.setText(MessageFormat.format("{0}", towerDistance));
    }

    private void setBallRoteAngle() {
        ballRoteSeekBar.setProgress(dbFlyParams.getBillRote());
        tvProgressRoteSeek.setText(MessageFormat.format("{0}", -dbFlyParams.getBillRote()));//负数
    }

    private void setHxCruseRote() {
        hxSeekBar.setProgress(dbFlyParams.getAirCourseOverlap());
        tvCruseRoteEdit.setText(MessageFormat.format("{0}", dbFlyParams.getAirCourseOverlap()));
    }

    private void setAirSpeedAndProgress() {
        tvFlySpeedEdit.setText(MessageFormat.format("{0}", dbFlyParams.getAirSpeed()));
        speedSeekBar.setProgress(dbFlyParams.getAirSpeed());
    }

    private void setAirHeightAndSeekProgress() {
        // The isTowerBase setting picks which of the two altitude fields the height control shows
        // and edits.
        if (SPUtils.isTowerBase()) {
            tvAirHighEdit.setText(MessageFormat.format("{0}", dbFlyParams.getAirAltitude()));
            highSeekBar.setProgress(dbFlyParams.getAirAltitude());
        } else {
            tvAirHighEdit.setText(MessageFormat.format("{0}", dbFlyParams.getAirAltitudeByTowerTop()));
            highSeekBar.setProgress(dbFlyParams.getAirAltitudeByTowerTop());
        }
    }

    /**
     * Overlap, speed, rotation and height changes clear the isUpdate flag before saving, while
     * only a tower distance change sets it to true.
     */
    private void flyCourseRote(int p) {
        dbFlyParams.setAirCourseOverlap(p);
        dbFlyParams.setIsUpdate(false);
        updateDBFlyParams(dbFlyParams);
    }

    private void flySpeedAir(int p) {
        dbFlyParams.setAirSpeed(p);
        dbFlyParams.setIsUpdate(false);
        updateDBFlyParams(dbFlyParams);
    }

    private void updateBallRote(int p) {
        dbFlyParams.setBillRote(p);
        dbFlyParams.setIsUpdate(false);
        updateDBFlyParams(dbFlyParams);
    }

    private void updateTowerHeight(int p) {
        if (SPUtils.isTowerBase()) {
            dbFlyParams.setAirAltitude(p);
        } else {
            dbFlyParams.setAirAltitudeByTowerTop(p);
        }
        dbFlyParams.setIsUpdate(false);
        updateDBFlyParams(dbFlyParams);
    }

    private void updateTowerDistanceValue(int progress) {
        dbFlyParams.setTowerDistance(progress);
        dbFlyParams.setIsUpdate(true);
        updateDBFlyParams(dbFlyParams);
    }

    /**
     * This posts the same record instance, so observers receive the object this model keeps
     * mutating. LiveData.setValue must run on the main thread, which holds for the UI callbacks
     * that reach here.
     */
    private void updateParams() {
        channelActivity.getMainModel().listMutableTowerDistance.setValue(dbFlyParams);
    }

    /**
     * The record is saved first and then published, so observers that reread the database see the
     * new value.
     */
    private void updateDBFlyParams(DBFlyParams dbFlyParams) {
        TPGreenDaoManager.getInstance().insertOrUpdate(dbFlyParams);
        updateParams();
    }

    /**
     * Only the Done action is handled. The handler always returns false, so the keyboard's default
     * Done behaviour still runs.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            int id = v.getId();
            String edit = v.getText().toString();
            // Text that Utils.isInteger rejects is ignored, which leaves the record and the slider
            // unchanged.
            if (!Utils.isInteger(edit)) {
                return false;
            }
            int text = Integer.parseInt(edit);
            // For example, typing 120 into the height field with isTowerBase true sets the
            // altitude to 120, moves the slider to 120, and then saves through updateTowerHeight.
            // A value above the slider's max is stored as typed while the slider shows its max, so
            // a typed speed of 20 is saved as 20 but the bar sits at 15.
            if (id == R.id.tvAirHeight) {
                if (SPUtils.isTowerBase()) {
                    dbFlyParams.setAirAltitude(text);
                } else {
                    dbFlyParams.setAirAltitudeByTowerTop(text);
                }
                setAirHeightAndSeekProgress();
                updateTowerHeight(text);
            } else if (id == R.id.tvFlySpeed) {
                dbFlyParams.setAirSpeed(text);
                setAirSpeedAndProgress();
                flySpeedAir(text);
            } else if (id == R.id.tvCouseRote) {
                dbFlyParams.setAirCourseOverlap(text);
                setHxCruseRote();
                flyCourseRote(text);
            } else if (id == R.id.tvProgressDistanceValue) {
                dbFlyParams.setTowerDistance(text);
                setTowerBwtDistance();
                updateTowerDistanceValue(text);
            } else if (id == R.id.tvProgressRoteSeek) {
                // Both "-30" and "30" are stored as 30, and setBallRoteAngle then redisplays the
                // value as "-30".
                int abs = Math.abs(text);//显示为负数，存储取绝对值
                dbFlyParams.setBillRote(abs);
                setBallRoteAngle();
                updateBallRote(abs);
            }
        }
        return false;
    }

    /**
     * This only updates the summary labels and does not touch dbFlyParams.
     */
    public void updateRouteParams( MyParamsBean myParamsBean) {
        tvAirPointNumber.setText(myParamsBean.getPoint());
        tvAriPathLength.setText(myParamsBean.getFlyDistance());
        tvFlyTime.setText(myParamsBean.getFlyAirRouteTime());
        // The power count is shown with the 组 suffix, so 3 displays as "3组".
        tvFlyPower.setText(MessageFormat.format("{0}组", myParamsBean.getPowerNumber()));
    }

    /**
     * Only the finished action is copied into the held record, and it is not saved here.
     */
    public void updateFinishedAction(DBFlyParams dbFlyParams) {
        this.dbFlyParams.setFinishedAction(dbFlyParams.getFinishedAction());
        tvFinishedAction.setText(dbFlyParams.getFinishedAction());
    }

    public void updateTowerMsg() {
        // This takes the main model's current tower list, replaces the shared list's contents, and
        // redraws with the latest params.
        List<TowerMessageBean> towerMsgList = channelActivity.getMainModel().getTowerMsgList();
        towerMessageBeanList.clear();
        towerMessageBeanList.addAll(towerMsgList);
        singleTowerAdapter.setParamsAbsHeight(dbFlyParams);
        singleTowerAdapter.notifyDataSetChanged();
    }

    public void notifySeaHeight() {
        // The adapter is created only in initListener, so a call made before that returns without
        // doing anything.
        if(singleTowerAdapter==null){
            return;
        }
        singleTowerAdapter.setParamsAbsHeight(dbFlyParams);
        singleTowerAdapter.notifyDataSetChanged();
    }
}
