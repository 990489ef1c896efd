/*
 * The defects recorded offline (OfflinePlugin's defectUpload; HiddenTroubleUploadActivity lists the hidden dangers the
 * same way), from HiddenDefectHelper with their photo counts, in DefectUploadAdapter's rows. Upload sends the record
 * and marks it uploaded, then sends each of its photos and marks each one sent; "continue" sends the photos still
 * unsent; the row's delete removes the record and its photos.
 */
package com.renravex.sdqjApp.defect;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dw.play.ServerSetting;
import com.dw.play.utils.ShareUtils;
import com.renravex.sdqjApp.R;
import com.renravex.sdqjApp.appliance.adapter.DefectUploadAdapter;
import com.renravex.sdqjApp.offlineUpload.HiddenDefectHelper;
import com.renravex.sdqjApp.utils.BaseRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Keeps one list of row maps that both the adapter and the click handler index, and refresh()
 * reloads it from HiddenDefectHelper for the record type held in type. Each row click comes back
 * through ondefectItemClick, where the action string picks upload, photo resend or local delete.
 * Every server reply goes to a Reply handler on the main looper, which runs its success step and
 * then reloads the list, so the photo counts shown follow the stored statuses. Subclasses set type
 * and saveUrl in an instance initializer, which runs before onCreate reads type.
 */
public class DefectUploadActivity extends AppCompatActivity implements DefectUploadAdapter.OndefectItemClickListener {
    /**
     * Selects defect records in queryDefect and is parsed to an int for the adapter, so it must
     * stay a decimal string or parseInt in onCreate throws.
     */
    protected String type = "0";
    protected String saveUrl = ServerSetting.url("http://10.138.107.141:9002/mobileBackstage/appDefectRecord/saveDefectRecord");
    protected String fileUrl = ServerSetting.url("http://10.138.107.141:9002/mobileBackstage/appCommon/uploadRecordFile");
    private final ArrayList<Map<String, String>> list = new ArrayList<>();
    private DefectUploadAdapter adapter;
    private HiddenDefectHelper hiddenDefectHelper;

    protected String getTitleName() {
        return "缺陷上传";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_defect_upload);
        ((TextView) findViewById(R.id.title_txt)).setText(getTitleName());
        // The version only counts on the first call; after that getInstance returns the shared
        // helper it already made.
        hiddenDefectHelper = HiddenDefectHelper.getInstance(this, 2);
        adapter = new DefectUploadAdapter(this, list);
        adapter.setDefectType(Integer.parseInt(type));
        adapter.setOnDefectItemClickListener(this);
        RecyclerView recy = findViewById(R.id.defect_recy);
        recy.setLayoutManager(new LinearLayoutManager(this));
        recy.setAdapter(adapter);
        refresh();
    }

    /**
     * Refills the same list object instead of replacing it, because the adapter holds that
     * reference; the empty view shows only when the query returned no rows.
     */
    private void refresh() {
        list.clear();
        list.addAll(hiddenDefectHelper.queryDefect(type));
        adapter.notifyDataSetChanged();
        findViewById(R.id.no_date).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void ondefectItemClick(String defect_id, View view, String action, int totalPosition) {
        if ("defectUpload".equals(action)) {
            FormBody.Builder form = new FormBody.Builder();
            // The row comes from queryDefect, so the form carries every stored column plus
            // defectrGradeName, failImg and sussessImg; columns whose value is null are left out.
            for (Map.Entry<String, String> e : list.get(totalPosition).entrySet()) {
                if (e.getValue() != null) form.add(e.getKey(), e.getValue());
            }
            final String id = defect_id;
            BaseRequest.sendPostRequest(saveUrl, form.build(), new Reply() {
                void ok() {
                    // The record is marked uploaded before its photos go out, so if a photo send
                    // fails the row keeps status 1 with that photo counted in failImg, and the
                    // continue action resends only the photos still at "0".
                    hiddenDefectHelper.updataDefectStatus(id, "1");
                    uploadPhotos(id);
                }
            }, 1, ShareUtils.Companion.getInstance().getToken());
        } else if ("defect_continue".equals(action)) {
            uploadPhotos(defect_id);
        } else if ("llDelete".equals(action)) {
            // Local only: removes the record and its photo rows without any server call.
            hiddenDefectHelper.deleteDefect(defect_id);
            refresh();
        }
    }

    /**
     * One multipart request per photo still at "0", each tagged with recordId; each success marks
     * only its own photo, so with three unsent photos and one failure the next reload shows
     * failImg 1 and sussessImg 2.
     */
    private void uploadPhotos(String id) {
        for (Map<String, String> pic : hiddenDefectHelper.queryPhoto(id, "0")) {
            final String picId = pic.get("pic_id");
            File file = new File(pic.get("pic_url"));
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("recordId", id)
                    .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file)).build();
            BaseRequest.sendPostRequest(fileUrl, body, new Reply() {
                void ok() {
                    hiddenDefectHelper.updataPhotoStatus(picId, "1");
                }
            }, 2, ShareUtils.Companion.getInstance().getToken());
        }
    }

    /** The server's reply: code 200 runs ok(), any other shows its msg; the list then shows the stored state. */
    private abstract class Reply extends Handler {
        /**
         * Binding to the main looper lets ok() and refresh() touch views whichever thread sends
         * the message.
         */
        Reply() {
            super(Looper.getMainLooper());
        }

        abstract void ok();

        @Override
        public void handleMessage(Message msg) {
            // Expects the message object's text to be a JSON object carrying code and msg.
            JSONObject res = JSON.parseObject(msg.obj.toString());
            if (res.getIntValue("code") == 200) {
                ok();
            } else {
                Toast.makeText(DefectUploadActivity.this, res.getString("msg"), Toast.LENGTH_SHORT).show();
            }
            // Runs after success and failure alike, so the list always reloads once per reply.
            refresh();
        }
    }
}
