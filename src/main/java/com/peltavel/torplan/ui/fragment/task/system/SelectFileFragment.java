/*
 * Full-screen file browser dialog. It opens on the list of storage roots from
 * TorPlanUtils.getSecondaryStoragePath, or directly on the external storage directory when there
 * is only one root. Tapping a directory lists its contents, and tapping a file closes the dialog.
 * The back button walks up to the parent until it reaches a storage root, then shows the root list
 * again. Pressed on the root list, it closes the dialog. Every listing refills the one files list
 * that the adapter shares, then notifies the adapter.
 */
package com.peltavel.torplan.ui.fragment.task.system;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.peltavel.surveykit.base.BaseDialogFragment;
import com.peltavel.torplan.R;
import com.peltavel.torplan.adapter.FileSelectAdapter;
import com.peltavel.torplan.torutils.TorPlanUtils;
import com.peltavel.torplan.ui.activity.ChannelActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SelectFileFragment extends BaseDialogFragment {
    /**
     * The directory currently listed. It is null until getFileBypDir first runs, and it keeps its
     * last value while the root list is showing.
     */
    private File directory;
    private List<String> storagePath;

    private FileSelectAdapter fileSelectAdapter;
    private TextView tvPName;
    /**
     * The adapter holds this same list instance, so it is always changed in place and never
     * reassigned.
     */
    private List<File> files = new ArrayList<>();

    public static SelectFileFragment getInstance() {

        return new SelectFileFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_select_file, null);

        ListView lvSelectFile = (ListView) view.findViewById(R.id.lvSelectFile);
        tvPName = (TextView) view.findViewById(R.id.tvPName);
        ImageView imgBack = (ImageView) view.findViewById(R.id.imgBack);

        fileSelectAdapter = new FileSelectAdapter(files, getContext());
        lvSelectFile.setAdapter(fileSelectAdapter);

        // This runs after the adapter is attached, so notifyDataSetChanged redraws the list with
        // the first entries.
        getFileDir();

        lvSelectFile.setOnItemClickListener((adapterView, view1, i, l) -> {

            // The position i indexes files directly, because files is exactly what the adapter
            // shows.
            File listFile = files.get(i);
            if (!listFile.isDirectory()) {
                ChannelActivity activity = (ChannelActivity) getActivity();
                dismiss();
            } else {
                getFileBypDir(listFile.getAbsolutePath());
            }
        });

        /**
         * 返回上一层
         */
        imgBack.setOnClickListener(view12 -> {

            // If there is no parent, or the parent cannot be listed, back closes the dialog.
            if(directory != null && directory.getParentFile() != null &&
                    directory.getParentFile().list() != null){

                // Below a storage root, back lists the parent directory.
                if (!adjustIsLast(directory.getAbsolutePath())) {

                     getFileBypDir(directory.getParentFile().getAbsolutePath());
                } else {

                    // An empty header means the root list is showing. The multi-root branch of
                    // getFileDir never sets the text, while getFileBypDir always does. So back
                    // closes the dialog here.
                    if (TextUtils.isEmpty(tvPName.getText().toString())) {
                        dismiss();
                        return;
                    }

                    // Clearing is required here, because getFileDir only appends roots to files.
                    files.clear();
                    tvPName.setText("");
                    getFileDir();
                }

            }else {
                dismiss();
            }

        });

        return view;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(BaseDialogFragment.STYLE_NORMAL, com.peltavel.torplan.R.style.Dialog_FullScreen);
    }

    public void getFileDir() {
        //获取存储路径
        storagePath = TorPlanUtils.getSecondaryStoragePath();

        // With no root list, or only one root, the browser skips the chooser and opens external
        // storage. An empty list falls through to the loop and shows nothing.
        if (storagePath == null || storagePath.size() == 1) {

            getFileBypDir(null);
            return;

        }

        //内外存储
        for (String filePath : storagePath) {

            File file = new File(filePath);
            files.add(file);
        }

        fileSelectAdapter.notifyDataSetChanged();
    }

    /**
     * Treats a path as a storage root when it is the same path as one of the roots.
     * "/storage/emulated/0" matches the root "/storage/emulated/0", so the result is true.
     * "/storage/emulated/0/DCIM" matches no root, so the result is false.
     */
    public boolean adjustIsLast(String path) {

        // With no known roots nothing counts as a root, so back always moves to the parent.
        if (storagePath == null || storagePath.size() == 0) {
            return false;
        }

        for (int i = 0; i < storagePath.size(); i++) {

            if (new File(storagePath.get(i)).getAbsolutePath().equals(path)) {
                return true;
            }
        }

        return false;
    }


    public void getFileBypDir(String getPathString) {

        files.clear();

        // A null or empty path selects the external storage directory, which is how the
        // single-root case starts.
        if (TextUtils.isEmpty(getPathString)) {
            directory = Environment.getExternalStorageDirectory();
        } else {
            directory = new File(getPathString);
        }

        // The header shows the current path, and its being non-empty is what the back handler
        // checks.
        tvPName.setText(directory.getAbsolutePath());

        File[] list = directory.listFiles();
        // listFiles returns null when the path is not a readable directory. The list then stays
        // empty, but the header keeps the new path.
        if (list == null) {
            return;
        }

        // Arrays.asList wraps the array, so the sort below reorders it in place.
        List<File> listFiles = Arrays.asList(list);
        // Directories come before files, and each group is ordered by name ignoring case. Folder
        // "b", file "A.txt" and folder "a" come out as a, b, A.txt.
        Collections.sort(listFiles, (o1, o2) -> {
            if (o1.isDirectory() && o2.isFile()) return -1;
            if (o1.isFile() && o2.isDirectory()) return 1;
            return o1.getName().compareToIgnoreCase(o2.getName());
        });//对文件排序

        for (File file : listFiles) {

            // Hidden directories are skipped. Hidden files are still shown.
            if (file.isDirectory() && file.getName().startsWith(".")) {
                continue;
            }
            files.add(file);
        }

        fileSelectAdapter.notifyDataSetChanged();

    }

}
