/*
 * Replacement for PictureSelector 2.x (com.luck.picture.lib): a screen with no view of its own that asks the system
 * camera (for its picture) or gallery (for up to the maximum number of pictures), copies each into the app's
 * files, compresses it to JPEG at the asked quality when compression is on, and returns them as LocalMedia.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

public class PictureSelectorActivity extends Activity {
    static final String CAMERA = "camera", MIME = "mime", MULTIPLE = "multiple", MAX = "max", COMPRESS = "compress",
            QUALITY = "quality", RESULT = "extra_result_media";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Intent in = getIntent();
        Intent ask;
        if (in.getBooleanExtra(CAMERA, false)) {
            ask = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            ask = new Intent(Intent.ACTION_GET_CONTENT).setType(in.getIntExtra(MIME, 0) == 1 ? "image/*" : "*/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, in.getBooleanExtra(MULTIPLE, false) && in.getIntExtra(MAX, 9) > 1);
        }
        startActivityForResult(ask, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        try {
            if (resultCode == RESULT_OK && data != null) {
                // The camera is given no EXTRA_OUTPUT, so Android returns only a small thumbnail
                // Bitmap under "data". The library has the camera write the full-size photo to a
                // file.
                Bitmap photo = (Bitmap) data.getParcelableExtra("data");
                if (photo != null) picked.add(media(photo, null));
                if (data.getClipData() != null) {
                    // The system gallery does not enforce the maximum, so picks beyond it are
                    // dropped here in the order they are returned. The library's own grid stops
                    // selection at the maximum.
                    for (int i = 0; i < data.getClipData().getItemCount() && picked.size() < getIntent().getIntExtra(MAX, 9); i++)
                        picked.add(media(null, data.getClipData().getItemAt(i).getUri()));
                } else if (data.getData() != null) {
                    picked.add(media(null, data.getData()));
                }
            }
        } catch (Exception e) {
            picked.clear();
        }
        setResult(picked.isEmpty() ? RESULT_CANCELED : RESULT_OK, new Intent().putExtra(RESULT, picked));
        finish();
    }

    private LocalMedia media(Bitmap photo, Uri uri) throws Exception {
        File dir = new File(getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir(), "PictureSelector");
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + "_" + dir.list().length + ".jpg");
        if (photo != null) {
            try (OutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } else {
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        LocalMedia media = new LocalMedia();
        media.setRealPath(file.getAbsolutePath());
        if (getIntent().getBooleanExtra(COMPRESS, false)) {
            File compressed = new File(dir, file.getName().replace(".jpg", "_c.jpg"));
            Bitmap bitmap = photo != null ? photo : BitmapFactory.decodeFile(file.getAbsolutePath());
            try (OutputStream out = new FileOutputStream(compressed)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, getIntent().getIntExtra(QUALITY, 90), out);
            }
            media.setCompressPath(compressed.getAbsolutePath());
        }
        return media;
    }
}
