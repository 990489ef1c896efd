/*
 * Lets the user browse folders in a list and pick one. FileAdapter drives the RecyclerView and
 * holds the current path. OK dismisses the dialog, hands that path to OnSelectListener and stores
 * it under the record_path preference. The window is resized relative to the screen after the
 * content is set.
 */
package com.Evtezo.uav.pilot.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Evtezo.uav.pilot.CommonUtility.SharedPreferencesUtil;
import com.Evtezo.uav.pilot.R;

import me.jessyan.autosize.internal.CancelAdapt;

public class SelectFolderDialog extends Dialog implements CancelAdapt
{
    private Activity mcontext;
    private TextView tvCurrentPath;
    private RecyclerView mRecyclerView;
    private Button btnOk;
    private Button btnClose;
    private FileAdapter mAdapter;

    public SelectFolderDialog(Context context)
    {
        super(context, R.style.dialog);
        // The context must be an Activity, because setLayout reads its WindowManager.
        this.mcontext= (Activity) context;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener1){
        this.onSelectListener = onSelectListener1;
    }

    private OnSelectListener onSelectListener;
    public interface OnSelectListener {
        void onSelect(String path);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_selectfolder);
        initView();
        setLayout();
    }

    /**
     * Sizes the window to 80% of the display height and 60% of its width; for example, a 1920x1080
     * display gives 1152 wide by 864 high.
     */
    private void setLayout(){
        Window window=this.getWindow();
        Display display=mcontext.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height=(int)(display.getHeight()*0.8);
        lp.width=(int)(display.getWidth()*0.6);
        window.setAttributes(lp);
    }

    private void initView(){
        tvCurrentPath=findViewById(R.id.selectfolder_currentPath);
        mRecyclerView=findViewById(R.id.selectfolder_recyclerView);

        mRecyclerView.setHasFixedSize(true);

        //创建默认的线性LayoutManager
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mcontext));
        mRecyclerView.addItemDecoration(new MyItemDecoration(mcontext));

        // The adapter receives the path label; the OK button reads the path back from the adapter,
        // not from the label.
        mAdapter=new FileAdapter(tvCurrentPath);
        //设置adapter
        mRecyclerView.setAdapter(mAdapter);

        btnClose=(Button) findViewById(R.id.selectfolder_close);
        btnOk=(Button) findViewById(R.id.selectfolder_ok);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Read after dismiss; the adapter still holds the last browsed folder.
                String path=mAdapter.getCurrentPath();
                if(onSelectListener!=null)
                {
                    onSelectListener.onSelect(path);
                }
                // The path is saved even when no listener is set.
                SharedPreferencesUtil.putData("record_path",path);
            }
        });
    }


}
