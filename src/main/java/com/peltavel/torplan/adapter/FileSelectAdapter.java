/*
 * Lists File objects for a ListView-style picker, showing each entry's name with a folder icon or
 * a file icon depending on whether it is a directory.
 */
package com.peltavel.torplan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltavel.torplan.R;

import java.io.File;
import java.util.List;

public class FileSelectAdapter extends BaseAdapter {
    private List<File> files;
    private LayoutInflater inflater;
    public FileSelectAdapter(List<File> files, Context context){
        this.files=files;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null here and id 0 below for every position, so callers look up the File by
        // position in their own list.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused; inflating with a null
        // parent means the row root's layout params are not applied.
        View v= inflater.inflate(R.layout.tor_item_file,null);
        ImageView imgIndicator=(ImageView) v.findViewById(R.id.imgIndicator);
        TextView tvFileName=(TextView)v.findViewById(R.id.tvFileName);
        File f=files.get(position);
        tvFileName.setText(f.getName());
        // isDirectory checks the file system at bind time, so a path that no longer exists shows
        // the plain file icon.
        if(f.isDirectory()){
            imgIndicator.setImageResource(R.mipmap.icon_file_dir);
        }else{
            imgIndicator.setImageResource(R.mipmap.icon_file);
        }
        return v;
    }
}
