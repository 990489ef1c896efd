/*
 * Lets a user pick a point on a satellite map, size a radius around it, choose a nearby tower and
 * a danger type, and post a danger report. A map tap or a location fix goes through addMark, which
 * redraws the marker, circle, dashed radius line and its metre label. addMark then starts a
 * reverse geocode for the address and a nearby-tower request that uses WGS84 coordinates. Tower
 * results come back as markers converted from GPS to map coordinates. The list goes to
 * SelectedActivity, and the chosen tower returns through onActivityResult. Danger types load once
 * into a wrapping chip list, and the report button checks that point, tower, type and text are all
 * set before sending.
 */
package com.peltavel.torplan.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.peltavel.surveykit.base.ReplyObserver;
import com.peltavel.surveykit.bean.AccidentTypeBean;
import com.peltavel.surveykit.bean.TResultBean;
import com.peltavel.surveykit.bean.TowerListBean;
import com.peltavel.surveykit.model.DialogViewModel;
import com.peltavel.surveykit.utils.ToastUtil;
import com.peltavel.torplan.R;
import com.peltavel.torplan.adapter.DangerTypeAdapter;
import com.peltavel.torplan.model.DangerTypeModel;
import com.peltavel.torplan.net.HttpManager;
import com.peltavel.torplan.torutils.TorPlanUtils;
import com.peltavel.torplan.utils.GCJ2WGSUtils;
import com.peltavel.torplan.widget.VerticalSeekBar;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as the map-click, location-change, geocode and view-click listener, so every
 * callback below shares the fields that follow.
 */
public class DangerReportActivity extends FragmentActivity implements
        AMap.OnMapClickListener, AMap.OnMyLocationChangeListener, GeocodeSearch.OnGeocodeSearchListener, View.OnClickListener {
    private MapView mapView;
    private AMap aMap;
    private BitmapDescriptor bitmapDescriptor;
    /**
     * Kept so configUI can pass it to mapView.onCreate.
     */
    protected Bundle savedInstanceState;

    private TextView textView;
    private TextView selectedTowerView;
    private ImageView locationBtn;
    private Button dangerPointReportBtn;
    private VerticalSeekBar verticalSeekBar;
    private TextView seekBarTitle;

    private AccidentTypeBean accidentTypeBean = null;
    private TowerListBean towerListBean = null;

    private RecyclerView recyclerView;
    private EditText editText;
    private List<DangerTypeModel> dangerTypes = new ArrayList<>();
    private DangerTypeAdapter dangerTypeAdapter;
    private Circle circle;
    private Marker centerMark;

    /**
     * Center of the drawn circle and start of the dashed radius line; set in addMark and required
     * non-null before the seek bar redraws the line.
     */
    private LatLng clickLatLng;


    /**
     * Point the report is sent for; set together with clickLatLng in addMark and checked first in
     * sendDangerPointMessage.
     */
    private LatLng currentLatLng = null;
    /**
     * Last point sent for reverse geocoding, which the location button centers the camera on.
     */
    private LatLng aMapLatLng = null;
    /**
     * Formatted address from the last reverse geocode, sent as the report's address; empty until a
     * result arrives.
     */
    private String locationName = "";

    /**
     * Tower markers currently on the map, removed before each new tower list is drawn.
     */
    private ArrayList<Marker> mapTowerList = null;
    /**
     * Circle radius in metres, 1 to 200 from the seek bar; the default 100 matches the bar's
     * starting progress.
     */
    private int distance = 100;

    /**
     * Cleared whenever towers are requested for a new point, so a tower picked for an earlier
     * point is dropped; set from SelectedActivity's result.
     */
    private TowerListBean.TowerBean selectedTower = null;
    /**
     * Set by a chip tap in the danger type list; null until the user picks one.
     */
    private DangerTypeModel dangerType = null;

    private String token = "";

    private DialogViewModel dialogViewModel;

    /**
     * Handle to the drawn dashed radius line, removed before each redraw.
     */
    private Polyline polylineOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        // Pan mode keeps the focused description field visible above the keyboard without resizing
        // the map layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_danger_report);

        token = getIntent().getStringExtra("token");

        bitmapDescriptor = BitmapDescriptorFactory.fromView(View.inflate(this, R.layout.layout_mark, null));

        // Runs before the first request, which is made by requestAccidentTypeList.
        TorPlanUtils.configUrl();

        configUI();

        // Danger types load once per activity creation, while tower lists load again for every
        // chosen point.
        requestAccidentTypeList();
    }


    private void configUI() {
        textView = (TextView) findViewById(R.id.select_location_name);
        mapView = (MapView) findViewById(R.id.amap_view);
        mapView.onCreate(savedInstanceState);


        selectedTowerView = (TextView) findViewById(R.id.select_report_tower);
        selectedTowerView.setOnClickListener(this);

        dangerPointReportBtn = (Button) findViewById(R.id.danger_point_report);
        dangerPointReportBtn.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.danger_recycler_view);

        editText = (EditText) findViewById(R.id.danger_edit_text);

        verticalSeekBar = (VerticalSeekBar) findViewById(R.id.vertical_seekBar);
        // Range 0 to 200 metres. Progress is set before the listener is registered and before
        // seekBarTitle is looked up, so no change callback fires during setup.
        verticalSeekBar.setMax(200);
        verticalSeekBar.setProgress( 100);
        registerSeekBar(verticalSeekBar);
        seekBarTitle = (TextView) findViewById(R.id.vertical_seekBar_title);

        locationBtn = (ImageView) findViewById(R.id.current_location_btn);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000); // 设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMaxZoomLevel(19); // 设置最大地图显示等级
        aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示，非必需设置。
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        // Taps and location fixes both route into addMark, so whichever comes last decides the
        // reported point.
        aMap.setOnMapClickListener(this::onMapClick);
        aMap.setOnMyLocationChangeListener(this::onMyLocationChange);
        locationBtn.setOnClickListener(this::onClick);
    }

    /**
     * Appends one DangerTypeModel per server entry, in server order, to dangerTypes, which the
     * adapter then displays; returns without change when the response or its data is null.
     */
    private void initFruit() {
        if (accidentTypeBean == null || accidentTypeBean.getData() == null){
            return;
        }
        for (int i = 0; i < accidentTypeBean.getData().size(); i++) {
            AccidentTypeBean.Data data = accidentTypeBean.getData().get(i);
            DangerTypeModel dangerType = new DangerTypeModel(data.getTypeId(), data.getTypeName());
            dangerTypes.add(dangerType);
        }
    }


    /**
     * 地图按下方法
     *
     * @param latLng
     */
    @Override
    public void onMapClick(LatLng latLng) {
        addMark(latLng);
    }

    /**
     * Rebuilds the overlay for a new point. clear removes every marker, circle and line, tower
     * markers included, and those come back when the new tower request answers. Then the marker,
     * circle and radius line are drawn, and the geocode and tower lookups start.
     */
    private void addMark(LatLng latLngPoint){
        aMap.clear();
        // Must be set before addCircle, because addPolyline reads it as the line's start.
        clickLatLng = latLngPoint;
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latLngPoint);
        markerOption.draggable(false);
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.map_danger_report_point)));
        markerOption.setFlat(true);
        currentLatLng = latLngPoint;

        aMap.addMarker(markerOption);

        addCircle(latLngPoint);

        getCurrentLocationName(clickLatLng);
    }

    private void addCircle(LatLng latLng) {
        // Radius comes from the distance field, so the current seek bar value carries over to each
        // new point.
        circle = aMap.addCircle(new CircleOptions().center(latLng)
                .radius(distance)
                .fillColor(Color.parseColor("#0D01FFFF"))
                .strokeColor(Color.parseColor("#01FFFF"))
                .strokeWidth(4)
        );
        // addPolyline takes kilometres, so the default 100 m becomes 0.1.
        addPolyline(distance / 1000d);

    }

    /**
     * The parameter is in kilometres and shadows the distance field.
     */
    private void addPolyline(double distance) {
        // Removing the old line and label first means repeated seek bar moves leave only one of
        // each on the map.
        if (polylineOptions != null){
            polylineOptions.remove();
        }
        if (centerMark != null){
            centerMark.remove();
        }
        // GCJ2WGSUtils computes the far end of the line from the center, the length in kilometres
        // and the fixed value -135.
        LatLng toLatLng = GCJ2WGSUtils.ConvertDistanceToLogLat(clickLatLng.longitude, clickLatLng.latitude, distance, -135);

        List<LatLng> latLngs = new ArrayList<>();
        latLngs.add(clickLatLng);
        latLngs.add(toLatLng);
        polylineOptions = aMap.addPolyline(new PolylineOptions()
                .addAll(latLngs)
                .width(10)
                .color(Color.parseColor("#01FFFF")).setDottedLine(true));

        // The label shows the measured length. The int cast truncates, and the +1 lifts it, so for
        // example 99.7 m is shown as 100.
        int distanceMeter = (int) (AMapUtils.calculateLineDistance(toLatLng, clickLatLng)) + 1;

        // The label marker is placed at the line's midpoint.
        LatLng latLng = bwtLatLangBy2Point(clickLatLng, toLatLng);
        drawTowerDistance(distanceMeter, latLng);

        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latLng);
        markerOption.draggable(false);
        markerOption.icon( drawTowerDistance(distanceMeter, latLng));
        markerOption.setFlat(true);
        centerMark = aMap.addMarker(markerOption);
    }

    /**
     * 绘制杆塔到中心距离
     * @param distance
     * @param latLng
     * @return
     */
    private BitmapDescriptor drawTowerDistance(int distance, LatLng latLng) {
        View markTowerView = View.inflate(this, R.layout.view_tor_line_distance, null);
        TextView textView = markTowerView.findViewById(R.id.tvDistance);
        String txt = MessageFormat.format("{0}m", distance);
        textView.setText(txt);
        return BitmapDescriptorFactory.fromView(markTowerView);
    }

    /**
     * 计算两点之间的中点
     * @param latLng1
     * @param latLng2
     * @return
     */
    public static LatLng bwtLatLangBy2Point(LatLng latLng1, LatLng latLng2) {
        double latitude = (latLng1.latitude + latLng2.latitude) / 2;
        double longitude = (latLng1.longitude + latLng2.longitude) / 2;
        return new LatLng(latitude, longitude);
    }

    /**
     * 地图上添加杆塔方法
     * @param amapTowerList
     */
    private void addTower(TowerListBean amapTowerList) {
        if (mapTowerList != null) {
            for (int i = 0; i < mapTowerList.size(); i++) {
                mapTowerList.get(i).remove();
            }
            mapTowerList.clear();
        }

        if (amapTowerList == null || amapTowerList.getData() == null || amapTowerList.getData().size() == 0) {
            return;
        }
        mapTowerList = new ArrayList<>();
        for (int i = 0; i < amapTowerList.getData().size(); i++) {
            TowerListBean.TowerBean towerBean = amapTowerList.getData().get(i);
            View markTowerView = View.inflate(this, R.layout.map_tower_image, null);
            TextView textView = markTowerView.findViewById(R.id.map_tower_title);
            textView.setText(towerBean.getTowerName());
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(markTowerView);
            // Coordinates arrive as GPS strings. parseDouble throws on non-numeric text, and
            // getAmapGps shifts each point into map coordinates so the marker lines up with the
            // imagery.
            LatLng latLng = getAmapGps(new LatLng(Double.parseDouble(towerBean.getLatitude()), Double.parseDouble(towerBean.getLongitude())));
            Marker marker = aMap.addMarker(new MarkerOptions()
                    .zIndex(10)
                    .position(latLng)
                    .draggable(false)
                    .icon(descriptor));
            mapTowerList.add(marker);
        }
    }

    /**
     * Converts a GPS (WGS84) point into the map's coordinate system, the opposite direction to the
     * GCJ2ToWGS84 step used when querying towers.
     */
    private LatLng getAmapGps(LatLng latLng) {
        CoordinateConverter converter  = new CoordinateConverter(this);
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(latLng);
        LatLng latLng1 = converter.convert();
        return latLng1;
    }


    /**
     * gps信息转地址
     */
    private void getCurrentLocationName(LatLng latLng) {
        // Starts two independent async lookups for the point. The reverse geocode answers in
        // onRegeocodeSearched, and the nearby-tower request is sent with the point converted to
        // WGS84.
        GeocodeSearch geocodeSearch = null;
        try {
            geocodeSearch = new GeocodeSearch(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        if (geocodeSearch != null) {
            geocodeSearch.setOnGeocodeSearchListener(this);
            LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
            // 第一个参数表示一个LatLonPoint(第一参数表示纬度，第二个参数表示经度)，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 100, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(query);
        }

        // 给当前点享查询杆塔列表
        requestCurrentLocationTowerList(GCJ2WGSUtils.GCJ2ToWGS84(latLng));
        // Recorded for the location button.
        aMapLatLng = latLng;
    }

    /**
     * 请求事故类型列表
     */
    private void requestAccidentTypeList() {
        // On success the response is stored and setDangerType builds the chip list; errors get
        // only the ReplyObserver base handling.
        HashMap<String, String> params = new HashMap<>();
        HttpManager.getInstance().getAccidentTypeList(params).subscribe(new ReplyObserver<AccidentTypeBean>(dialogViewModel) {
            @Override
            public void onReply(AccidentTypeBean accidentTypeBean) {
                DangerReportActivity.this.accidentTypeBean = accidentTypeBean;
                setDangerType();
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * 将接口获取的事故类型配置在页面上
     */
    private void setDangerType() {
        // Runs from the type-list reply. It fills dangerTypes, then lays chips out left to right
        // and wraps them onto new rows; a chip tap stores the chosen type for the report checks.
        initFruit();
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        //表示从左到右换行
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        //表示横向排列
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);  // 主轴排列方式
        layoutManager.setAlignItems(AlignItems.FLEX_START);  // alignItem 是每一个flex项目在单行的垂直空间中如何布置
        recyclerView.setLayoutManager(layoutManager);

        dangerTypeAdapter = new DangerTypeAdapter(DangerReportActivity.this, dangerTypes);
        recyclerView.setAdapter(dangerTypeAdapter);
        dangerTypeAdapter.setOnItemClickListener(new DangerTypeAdapter.ItemClickListener() {
            @Override
            public void itemClick(DangerTypeModel typeModel) {
                DangerReportActivity.this.dangerType = typeModel;
            }
        });
    }

    /**
     * 请求中心点附近的杆塔列表
     * @param latLng
     */
    private void requestCurrentLocationTowerList(LatLng latLng) {
        // 确保选择的杆塔会我最后一次点的位置的杆塔
        selectedTower = null;
        selectedTowerView.setText("");

        // The coordinates must already be WGS84. A reply replaces towerListBean, which the tower
        // button later offers, and redraws the tower markers.
        Map<String, String> params = new HashMap<>();
        params.put("longitude", String.valueOf(latLng.longitude));
        params.put("latitude", String.valueOf(latLng.latitude));

        HttpManager.getInstance().getNearbyTowerList(params).subscribe(new ReplyObserver<TowerListBean>(dialogViewModel) {
            @Override
            public void onReply(TowerListBean towerListBean) {
                DangerReportActivity.this.towerListBean = towerListBean;
                addTower(towerListBean);
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * 点击上报按钮执行的方法
     */
    private void sendDangerPointMessage() {
        // Checks run in the order point, tower, type, description, and each one stops with its own
        // toast.
        if (currentLatLng == null) {
            ToastUtil.setToast(R.string.danger_report_no_location);
            return;
        }
        if (selectedTower == null) {
            ToastUtil.setToast(R.string.danger_report_no_tower);
            return;
        }
        if (dangerType == null) {
            ToastUtil.setToast(R.string.danger_report_no_type);
            return;
        }

        String editTxt = editText.getText().toString().trim();
        if (TextUtils.isEmpty(editTxt)){
            ToastUtil.setToast(R.string.edit_no_message);
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("description", editTxt);
        params.put("address", locationName);
        params.put("raduis", String.valueOf(distance));
        // Coordinates are sent in the map's own system, without the WGS84 conversion used for the
        // tower lookup.
        params.put("latitude", String.valueOf(currentLatLng.latitude));
        params.put("longitude", String.valueOf(currentLatLng.longitude));
        params.put("remark", "备注");
        params.put("typeId", dangerType.getTypeId());
        params.put("typeName", dangerType.getTypeName());
        params.put("towerId", selectedTower.getTowerId());
        params.put("towerName", selectedTower.getTowerName());
        params.put("ssxlId", selectedTower.getSsxlId());
        params.put("ssxlName", selectedTower.getSsxlName());

        HttpManager.getInstance().sendDangerPointMessage(params).subscribe(new ReplyObserver<TResultBean>(dialogViewModel) {
            @Override
            public void onReply(TResultBean resultBean) {
                // Only a code of "200" counts as success and closes the screen. Any other code, or
                // a null body, shows the failure toast and keeps the input for another try.
                if (resultBean != null && resultBean.getCode().equals("200")) {
                    ToastUtil.setToast(R.string.danger_report_success);
                    finish();
                } else {
                    ToastUtil.setToast(R.string.danger_report_fail);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network errors get the base handling first, then the same failure toast.
                super.onError(e);
                ToastUtil.setToast(R.string.danger_report_fail);
            }
        });
    }

    @Override
    public void onMyLocationChange(Location location) {
        // Each location fix goes through addMark exactly like a tap, replacing any tapped point
        // and starting new geocode and tower lookups.
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        addMark(latLng);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Shows the formatted address and keeps it as the report's address.
        if (i != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
            return;
        }
        String addressName = regeocodeResult.getRegeocodeAddress().getFormatAddress();
        textView.setText(addressName);

        locationName = regeocodeResult.getRegeocodeAddress().getFormatAddress();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SelectedActivity returns result code 0 with a "tower" extra, so the code checks whether
        // data exists rather than the request or result code. Leaving with Back gives null data
        // and changes nothing.
        if (data == null) {
            return;
        }

        selectedTower = (TowerListBean.TowerBean) data.getSerializableExtra("tower");
        // The label is filled only when both the line name and the tower name are present, but the
        // tower stays selected either way.
        if (selectedTower.getSsxlName() != null && selectedTower.getTowerName() != null) {
            selectedTowerView.setText(selectedTower.getSsxlName() + "  " + selectedTower.getTowerName());
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.select_report_tower) {
            Intent intent = new Intent(this, SelectedActivity.class);

            // With no towers from the last lookup, the picker is not opened.
            if (towerListBean == null || towerListBean.getData() == null || towerListBean.getData().size() == 0) {
                ToastUtil.setResultToToast("附近无杆塔!");
                return;
            }

            // Copied into an ArrayList so it can travel as a Serializable extra; a "type" of "1"
            // makes SelectedActivity show the tower list.
            ArrayList<TowerListBean.TowerBean> data = new ArrayList<>();
            for (int i = 0; i < towerListBean.getData().size(); i++) {
                data.add(towerListBean.getData().get(i));
            }
            intent.putExtra("type", "1");
            intent.putExtra("towerList", data);
            startActivityForResult(intent, 1);
        } else if (view.getId() == R.id.danger_point_report){
            sendDangerPointMessage();
        }else if (view.getId() == R.id.current_location_btn){
            // Zooms back to 18 and centers on the last geocoded point.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
            if (aMapLatLng != null) {
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(aMapLatLng));
            }
        }
    }

    /**
     * Keeps the label, circle radius, distance field and radius line in step with the bar.
     */
    public void registerSeekBar(VerticalSeekBar verticalSeekBar) {
        verticalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seekBarTitle.setText(progress + "m");
                if (circle != null) {
                    circle.setRadius(progress);
                }


                // Progress 0 is stored as distance 1, so circles later drawn by addCircle get a
                // radius of at least 1 m. For example, progress 150 sets distance to 150 and
                // redraws the line at 0.15 km.
                if (progress < 1) {
                    distance = 1;
                } else {
                    distance = progress;
                }
                // 尚未选点时没有中心点，不绘制距离线
                if (clickLatLng != null) {
                    addPolyline(progress / 1000d);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }
}
