/*
 * RecyclerView adapter acting as a folder picker that starts at the external storage root.
 * refreshFileList lists the non-hidden subdirectories of the current path and shows that path in
 * the supplied TextView. A ".." entry comes first whenever the path is not the root. A row tap
 * changes the shared path field, to the parent for ".." or into the chosen folder, and refreshes.
 * Files are never listed, only directories, and getCurrentPath returns the last folder navigated
 * to.
 */
package com.Evtezo.uav.pilot.dialog;

import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Evtezo.uav.pilot.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileAdapter extends RecyclerView.Adapter {

    /**
     * Evaluated once when the class loads; the ".." entry is omitted at this path.
     */
    public static final String sRoot = Environment.getExternalStorageDirectory().toString();
    /**
     * These marker names serve both as entry names and as icon-map keys.
     */
    public static final String sParent = "..";
    public static final String sFolder = ".";
    public static final String sEmpty = "";

    private String path = sRoot;
    private TextView tvCurrentPath;
    /**
     * Each entry is a map with keys name, path and img; the list is created on the first
     * listing and reused afterwards.
     */
    private List<Map<String, Object>> list = null;
    private Map<String, Integer> imageMap = null;

    public FileAdapter(TextView tvCurrentPath) {
        this.tvCurrentPath = tvCurrentPath;
        initImageMap();

        // Lists the root immediately, so the adapter has rows before it is attached.
        this.refreshFileList();
    }

    public String getCurrentPath(){
        return path;
    }

    private void initImageMap() {
        imageMap = new HashMap<String, Integer>();
        imageMap.put(sRoot, R.mipmap.dir);
        imageMap.put(sParent, R.mipmap.dir);
        imageMap.put(sFolder, R.mipmap.dir);
        imageMap.put(sEmpty, R.mipmap.dir);
    }

    private void refreshFileList() {

        tvCurrentPath.setText(path);

        File[] files = null;
        try {
            // listFiles returns null when the path cannot be read or is not a directory; that case
            // is listed as an empty folder, so the rows still match the path shown.
            files = new File(path).listFiles();
        } catch (Exception ex) {
        }

        if (files == null) {

            files = new File[0];
        }

        if (list != null) {
            list.clear();
        } else {
            // Capacity is sized from the first listing only; later refreshes clear and reuse the
            // same list.
            list = new ArrayList<Map<String, Object>>(files.length);
        }

        ArrayList<Map<String, Object>> lfolder = new ArrayList<Map<String, Object>>();
        if (!path.equals(sRoot)) {
            Map<String, Object> map = new HashMap<String, Object>();
            // The ".." entry stores the current path, and the tap handler moves to its parent; for
            // example /storage/emulated/0/DCIM leads to /storage/emulated/0.
            map.put("name", sParent);
            map.put("path", path);
            map.put("img", this.getImageId(sParent));
            list.add(map);
        }

        for (File file : files) {
            // Names starting with a dot are hidden, and the order follows listFiles, which does
            // not guarantee any ordering.
            if (file.isDirectory() && !file.getName().startsWith(".")) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("name", file.getName());
                map.put("path", file.getPath());
                map.put("img", this.getImageId(sFolder));
                lfolder.add(map);
            }
        }
        list.addAll(lfolder);

        this.notifyDataSetChanged();
    }

    /**
     * Every key currently maps to the folder icon; an unknown key falls back to the sEmpty entry,
     * and 0 is returned only when the map is missing.
     */
    private int getImageId(String key) {
        if (imageMap == null) {
            return 0;
        }
        if (imageMap.containsKey(key)) {
            return imageMap.get(key);
        } else if (imageMap.containsKey(sEmpty)) {
            return imageMap.get(sEmpty);
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.filedialogitem, viewGroup, false);

        return new FileViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {
        if (vh instanceof FileViewHolder) {
            FileViewHolder holder = (FileViewHolder) vh;

            String tvName = (String) list.get(i).get("name");
            // img was stored as a boxed Integer, so this cast unboxes it.
            int imgId = (int) list.get(i).get("img");
            holder.mName.setText(tvName);
            holder.mImg.setBackgroundResource(imgId);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read at click time instead of using i, because a refresh may
                    // have replaced the list since binding.
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION || pos > list.size() - 1) {
                        return;
                    }
                    String filePath = (String) list.get(pos).get("path");
                    String fileName = (String) list.get(pos).get("name");
                    // Parent navigation: a path with no parent falls back to the storage root.
                    if (fileName.equals(sRoot) || fileName.equals(sParent)) {
                        File file = new File(filePath);
                        String parentPath = file.getParent();
                        if (parentPath != null) {
                            path = parentPath;
                        } else {
                            path = sRoot;
                        }
                    } else {
                        File file = new File(filePath);
                        // A non-directory leaves path unchanged, so the refresh just redraws the
                        // same folder.
                        if (file.isDirectory()) {
                            path = filePath;
                        }
                    }

                    refreshFileList();
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Before any listing the adapter reports no rows.
        if (list == null) return 0;
        return list.size();
    }

    class FileViewHolder extends RecyclerView.ViewHolder {
        TextView mName;
        ImageView mImg;

        public FileViewHolder(View itemView) {
            super(itemView);

            mName = itemView.findViewById(R.id.filedialogitem_name);
            mImg = itemView.findViewById(R.id.filedialogitem_img);
        }
    }

}
