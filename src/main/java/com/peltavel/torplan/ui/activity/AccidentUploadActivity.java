/*
 * Collects an accident report and posts it with a chosen screen recording as one multipart
 * request. onCreate starts three independent async loads: the user name from the server, repeated
 * AMap location fixes, and the accident type list. Each location fix fills the address and
 * coordinate views and then fetches live weather for that fix's adCode. Callbacks store shared
 * state in fields: the last fix, the tapped accident type and the picked video file.
 * uploadAccident reads those fields with the text views, checks the required ones in a fixed
 * order, and sends the form with a progress dialog.
 */
package com.peltavel.torplan.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.dw.play.utils.ShareUtils;
import com.dw.play.ServerSetting;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.peltavel.surveykit.base.BaseResult;
import com.peltavel.surveykit.base.ReplyObserver;
import com.peltavel.surveykit.bean.AccidentTypeBean;
import com.peltavel.surveykit.bean.UserInfoBean;
import com.peltavel.surveykit.manager.ProgressRequestBody;
import com.peltavel.surveykit.manager.ProgressRequestListener;
import com.peltavel.surveykit.utils.ToastUtil;
import com.peltavel.torplan.R;
import com.peltavel.torplan.adapter.DangerTypeAdapter;
import com.peltavel.torplan.bean.WeatherBean;
import com.peltavel.torplan.model.DangerTypeModel;
import com.peltavel.torplan.net.HttpManager;
import com.peltavel.torplan.net.NetUrl;
import com.peltavel.torplan.net.OkHttpClientHelper;
import com.peltavel.torplan.widget.BottomListDialog;
import com.peltavel.torplan.widget.LoadingDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The activity is its own click listener for the buttons and its own AMap location listener, so
 * both kinds of callback reach the same fields.
 */
public class AccidentUploadActivity extends FragmentActivity implements View.OnClickListener,AMapLocationListener {

    private Button btnBack;
    private TextView tvUserName;
    private EditText etDjAccount;
    private EditText etAcidentDes;
    private EditText etAccidentDeal;
    private TextView tvWeather;
    private TextView tvAddress;
    private TextView tvCoordinate;
    private TextView tvRecordVideoPath;
    private RelativeLayout rlRecordVideo;
    private Button btnAccidentUpload;
    private RecyclerView rvAccidentType;

    /**
     * Created and started in initLoacation and stopped in onDestroy, so location updates live as
     * long as the activity.
     */
    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;

    private DangerTypeAdapter dangerTypeAdapter;
    private AccidentTypeBean accidentTypeBean = null;
    /**
     * Filled from the type list response; entries are only appended, never cleared.
     */
    private List<DangerTypeModel> dangerTypes = new ArrayList<>();

    /**
     * Stays null until the user taps a type chip; uploadAccident refuses to send while it is null.
     */
    private DangerTypeModel dangerType = null;
    /**
     * Holds the latest successful fix; the upload reads longitude and latitude from it.
     */
    private AMapLocation aMapLocation = null;

    /**
     * Set only from the bottom dialog's confirm callback; uploadAccident refuses to send while it
     * is null.
     */
    private File videoFile = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN pans the window so the focused EditText stays visible when the keyboard
        // opens, instead of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_accident_upload);

        btnBack = findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);

        tvUserName = findViewById(R.id.tvUserName);

        etDjAccount = findViewById(R.id.etDjAccount);
        etAcidentDes = findViewById(R.id.etAcidentDes);
        etAccidentDeal = findViewById(R.id.etAccidentDeal);
        tvWeather = findViewById(R.id.tvWeather);
        tvAddress = findViewById(R.id.tvAddress);
        tvCoordinate = findViewById(R.id.tvCoordinate);

        tvRecordVideoPath = findViewById(R.id.tvRecordVideoPath);
        rlRecordVideo = findViewById(R.id.rlRecordVideo);
        btnAccidentUpload = findViewById(R.id.btnAccidentUpload);
        btnAccidentUpload.setOnClickListener(this);
        rlRecordVideo.setOnClickListener(this);
        rvAccidentType = findViewById(R.id.rvAccidentType);

        // The three requests run in parallel and may finish in any order; each one fills only its
        // own views or fields.
        getUserInfo();
        initLoacation();
        requestAccidentTypeList();

    }

    @Override
    public void onClick(View v) {
        if ( v.getId() == R.id.btnBack){
            finish();
        }else if ( v.getId() == R.id.rlRecordVideo){ // 选择录屏文件
            // Lists every entry of the app-specific external directory "xjb_screenRecord" without
            // filtering by type, so all of them are offered for selection.
            File fileDir =  getExternalFilesDir("xjb_screenRecord");
            Log.e("onClick",fileDir.getPath());
            Log.e("onClick",fileDir.listFiles().toString());
            ArrayList<Object> fileList = new ArrayList<>();
            for ( File file:fileDir.listFiles()){
                fileList.add(file);
            }
            // The dialog works on plain Objects; the confirm callback casts the chosen item back
            // to File, so the list must hold only File instances.
            BottomListDialog bottomListDialog = new BottomListDialog(AccidentUploadActivity.this,fileList);
            bottomListDialog.setOnConfirmListener(new BottomListDialog.OnConfirmListener() {
                @Override
                public void onConfirmClick(Object obj) {
                    File file = (File) obj;
                    tvRecordVideoPath.setText(file.getName());
                    videoFile = file;
                }
            });
        }else if ( v.getId() == R.id.btnAccidentUpload){
            uploadAccident();
        }
    }

    private void getUserInfo() {
        HashMap<String,String> params = new HashMap<>();

        // onReply writes the login name into tvUserName, and uploadAccident treats empty text
        // there as a missing user. If this request fails, every upload attempt stops at the first
        // check.
        HttpManager.getInstance().getUserInfo(params).subscribe(new ReplyObserver<UserInfoBean>(null) {
            @Override
            public void onReply(UserInfoBean response) {
                Log.e("getUserInfo",response.toString());
                tvUserName.setText(response.getData().getLoginName());
            }

            @Override
            public void onError(Throwable t){
                super.onError(t);
                Log.e("getUserInfo","onError");
            }
        });
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // An error code of 0 marks a successful fix; any other code only logs the error, and the
        // previous address, coordinates and weather stay on screen.
        if (amapLocation != null) {
            Log.e("onLocationChanged","Latitude:"+amapLocation.getLatitude()+", Longitude:"+amapLocation.getLongitude()+
                    ", Address:"+amapLocation.getAddress()+", City:"+amapLocation.getCity()+
                    ", District:"+amapLocation.getDistrict()+", Country:"+amapLocation.getDistrict()+
                    ", AdCode:"+amapLocation.getAdCode());
            if (amapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                amapLocation.getLocationType();//获取当前定位结果来源
                amapLocation.getLatitude();//获取纬度
                amapLocation.getLongitude();//获取经度
                amapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);

                // Every successful fix overwrites the stored location and starts a new weather
                // request for its adCode. With the 600000 ms interval, this happens about every
                // ten minutes.
                tvAddress.setText(amapLocation.getAddress());
                tvCoordinate.setText(amapLocation.getLatitude()+","+amapLocation.getLongitude());
                aMapLocation = amapLocation;
                getLiveWeather(amapLocation.getAdCode());

            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
                Log.e("AmapError", "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
            }
        }
    }

    private void initLoacation() {

        try {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationOption.setInterval(600000); // 设置定位间隔,单位毫秒
            // The address and adCode of each fix fill tvAddress and the weather request; the
            // location SDK the app builds with no longer returns them unless asked.
            mLocationOption.setNeedAddress(true);
            // The option object is configured fully and handed to the client before startLocation,
            // so the mode and interval apply from the first request.
            mlocationClient.setLocationOption(mLocationOption);
            // 每隔固定时间发起一次定位请求，在onDestroy()中调用stopLocation()停止定位
            //启动定位
            mlocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getLiveWeather(String adCode){

        // Builds a new OkHttpClient for each weather request; nothing is shared with the upload
        // client.
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder().build();

        // The city parameter is the adCode from the fix, and extensions=base asks for live
        // conditions, which arrive in the lives array.
        String url = ServerSetting.url("https://restapi.amap.com/v3/weather/weatherInfo?key=YOUR_AMAP_WEB_KEY&city=")+adCode+"&extensions=base";

        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("getAccidentList", e.getMessage());

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp runs this callback on a background thread, so the body is read and parsed
                // here, but the view update is posted with runOnUiThread.
                String result = response.body().string();
                Log.e("weatherInfo", result);
                Gson gson = new Gson();
                final WeatherBean weatherBean = gson.fromJson(result, WeatherBean.class);
                // The response must have both status "1" and infocode "10000". Otherwise tvWeather
                // keeps its earlier text, empty before the first success, and the upload sends
                // that text as the weather field.
                if ( weatherBean.getStatus().equals("1") && weatherBean.getInfocode().equals("10000")){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only the first live entry is shown. For example, weather 晴,
                            // temperature 25, wind direction 东, power 3 and humidity 60 give "晴
                            // 25℃  东风3级  湿度:60%".
                            WeatherBean.LiveWeather liveWeather = weatherBean.getLives().get(0);

                            String weatherInfo = liveWeather.getWeather()+"  "+liveWeather.getTemperature()+"℃  "+liveWeather.getWinddirection()+
                                    "风"+liveWeather.getWindpower()+"级  "+"湿度:"+liveWeather.getHumidity()+"%";
                            Log.e("weatherInfo",weatherInfo);
                            tvWeather.setText(weatherInfo);
                            Log.e("weatherInfo2",tvWeather.getText().toString());
                        }
                    });

                }
            }
        });
    }

    private void requestAccidentTypeList(){
        HashMap<String,String> params = new HashMap<>();

        HttpManager.getInstance().getAccidentTypeList(params).subscribe(new ReplyObserver<AccidentTypeBean>(null) {
            @Override
            public void onReply(AccidentTypeBean response) {
                // Keeps the response in a field so initDangerType can read it, then builds the
                // chip list right away.
                accidentTypeBean = response;
                initDangerType();
            }

            @Override
            public void onError(Throwable t){
                super.onError(t);
                Log.e("requestAccidentTypeList","onError");
            }
        });
    }

    private void initDangerType(){

        // A null response or null data list leaves the RecyclerView without an adapter, so no type
        // can be chosen and uploads stop at the type check.
        if ( accidentTypeBean != null && accidentTypeBean.getData() != null){
            for ( int i = 0; i < accidentTypeBean.getData().size(); i++){
                AccidentTypeBean.Data data = accidentTypeBean.getData().get(i);
                // Each server entry becomes a DangerTypeModel that carries its type id and name;
                // both are sent later as accidentType and accidentName.
                DangerTypeModel dangerTypeModel = new DangerTypeModel(data.getTypeId(),data.getTypeName());
                dangerTypes.add(dangerTypeModel);
            }

            // Items wrap into rows that start on the left, so the type chips flow like words
            // across the width.
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(AccidentUploadActivity.this);
            flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            flexboxLayoutManager.setAlignItems(AlignItems.FLEX_START);
            rvAccidentType.setLayoutManager(flexboxLayoutManager);
            dangerTypeAdapter = new DangerTypeAdapter(AccidentUploadActivity.this,dangerTypes);
            rvAccidentType.setAdapter(dangerTypeAdapter);

            // The listener only records the tapped model; the last tap wins and is what the upload
            // sends.
            dangerTypeAdapter.setOnItemClickListener(new DangerTypeAdapter.ItemClickListener() {
                @Override
                public void itemClick(DangerTypeModel dangerTypeModel) {
                    dangerType = dangerTypeModel;
                }
            });

        }

    }

    /**
     * Checks run in a fixed order, and the first one that fails shows a toast and returns, so
     * nothing is sent until all pass. Weather and address are not checked.
     */
    private void uploadAccident(){
        // 验证必选参数
        if ( tvUserName.getText().toString().equals("")){
            ToastUtil.setResultToToast("用户名未获取");
            return;
        }
        if ( etDjAccount.getText().toString().equals("")){
            ToastUtil.setResultToToast("请输入大疆账号");
            return;
        }

        if ( dangerType == null){
            ToastUtil.setResultToToast("请选择事故类型");
            return;
        }

        if ( etAcidentDes.getText().toString().equals("")){
            ToastUtil.setResultToToast("请输入事故描述");
            return;
        }

        if ( etAccidentDeal.getText().toString().equals("")){
            ToastUtil.setResultToToast("请输入事故处理");
            return;
        }

        if ( videoFile == null){
            ToastUtil.setResultToToast("请选择录屏文件");
            return;
        }

        if ( aMapLocation == null){
            ToastUtil.setResultToToast("定位未获取");
            return;
        }

        try {
            // 上传
            LoadingDialog loadingDialog = new LoadingDialog(AccidentUploadActivity.this);
            // The helper returns a client whose listener receives the bytes written so far and the
            // total length while the request body is being written.
            OkHttpClient mOkHttpClient = OkHttpClientHelper.addProgressRequestListener(new ProgressRequestListener() {
                /**
                 * @param bytesWritten 已经写入文件的大小
                 * @param contentLength 文件的总大小
                 * @param done 是否写入完成
                 */
                @Override
                public void onRequestProgress(final long bytesWritten, final long contentLength, boolean done) {
                    Log.e("uploadAccident",bytesWritten+"    "+contentLength);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Multiplying by 100f makes this float arithmetic, so a partial upload
                            // is not truncated to zero. For example, 5,242,880 of 20,971,520 bytes
                            // gives 25.0.
                            loadingDialog.setProgress(bytesWritten * 100f / contentLength);
                        }
                    });

                }
            });

            // The file part is created with a null media type, so the request declares no content
            // type for the video.
            final RequestBody fileBody = ProgressRequestBody.create(null,videoFile);

            // These form field names are what the upload endpoint reads. Weather and position are
            // sent exactly as displayed, and the coordinates are sent as the decimal strings of
            // the last fix.
            RequestBody requestBody = new MultipartBody.Builder()
                    .addFormDataPart("loginAccount", tvUserName.getText().toString())
                    .addFormDataPart("djAccount", etDjAccount.getText().toString())
                    .addFormDataPart("accidentType", dangerType.getTypeId())
                    .addFormDataPart("accidentName", dangerType.getTypeName())
                    .addFormDataPart("weather", tvWeather.getText().toString())
                    .addFormDataPart("position", tvAddress.getText().toString())
                    .addFormDataPart("longitude", String.valueOf(aMapLocation.getLongitude()))
                    .addFormDataPart("latitude", String.valueOf(aMapLocation.getLatitude()))
                    .addFormDataPart("description", etAcidentDes.getText().toString())
                    .addFormDataPart("solution", etAccidentDeal.getText().toString())
                    .addFormDataPart("file", videoFile.getName(), fileBody)
                    .build();

            // The stored token goes in a header named "token" rather than in an Authorization
            // header.
            String token = ShareUtils.Companion.getInstance().getToken();
            Request request = new Request.Builder()
                    .url(NetUrl.BASE_URL + NetUrl.HOST + "panoDrone/app/uploadAccidents")
                    .post(requestBody)
                    .addHeader("token",token)
                    .build();
            // Enqueued, so the request runs off the main thread; both callbacks post their UI work
            // back with runOnUiThread.
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("uploadAccident", e.getMessage());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                        }
                    });
                }
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read once on the background thread, then parsed on the UI
                    // thread, where the toast and finish must run.
                    final String result = response.body().string();
                    Log.e("uploadAccident", result);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Gson gson = new Gson();
                            BaseResult baseResult = gson.fromJson(result,BaseResult.class);
                            // Success is a code equal to the string "200": the activity then
                            // closes. Any other code shows a toast and leaves the form open for
                            // another attempt; the dialog is dismissed in both cases.
                            if ( baseResult.getCode().equals("200")){
                                ToastUtil.setResultToToast("上传完成");
                                finish();
                            }else{
                                ToastUtil.setResultToToast("上传失败");
                            }
                            loadingDialog.dismiss();
                        }
                    });
                }
            });
        }catch (Exception e){
            Log.e("uploadAccident", String.valueOf(e.getMessage()));
            ToastUtil.setResultToToast("上传失败");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where client creation threw in initLoacation; otherwise
        // this stops the repeating location requests started there.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
    }
}
