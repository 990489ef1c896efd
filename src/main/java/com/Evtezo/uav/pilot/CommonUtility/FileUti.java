/*
 * Keeps the app's folder layout on external storage and offers helpers to move, delete, read and
 * write files, save JPEG thumbnails and keep a daily log. Text is UTF-8 both ways through read and
 * writeBytes, and writeBytes creates a missing parent folder before writing. WriteLog appends
 * timestamped lines to a per-day file in LOGFOLDER; the other helpers report failures into that
 * log through WriteExceptionLog, while writeBytes reports only to Logcat.
 */
package com.Evtezo.uav.pilot.CommonUtility;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

/**
 * 功能：文件操作，日志
 * Every folder the app writes lies under /Skyvane/UAV on external storage.
 */
public class FileUti {
    private static final String TAG = "FileUti";
    /**
     * Resolved once at class load, so all folder constants below share this root.
     */
    public static final String ROOTFOLDER = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Skyvane/UAV";
    public static final String LOGFOLDER = ROOTFOLDER + "/Log";//日志
    public static final String MEDIAFOLDER = ROOTFOLDER + "/Media";//下载、分类后的照片
    public static final String P4RMEDIAFOLDER = MEDIAFOLDER + "/P4R";//离线分类的照片
    public static final String MISSIONFOLDER = ROOTFOLDER + "/Mission";//航线
    public static final String THUMBFOLDER = ROOTFOLDER + "/Thumb";//边飞边传截图
    /**
     * Parents come first, though makeDirs uses mkdirs, which creates missing parents anyway.
     */
    public static final String[] DATAFOLDERS = {ROOTFOLDER, LOGFOLDER, MEDIAFOLDER, P4RMEDIAFOLDER, MISSIONFOLDER, THUMBFOLDER};

    public static void makeDirs(String[] folders) {
        for (String folder : folders) {
            File dir = new File(folder);
            // An existing folder is skipped; a failed mkdirs is only logged and the loop goes on
            // with the next folder.
            if (!dir.exists() && !dir.mkdirs()) {
                Log.e(TAG, "mkdirs failed: " + folder);
            }
        }
    }

    /**
     * 写日志：每天一个文件
     */
    public static synchronized void WriteLog(String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Logcat.
        Log.i(TAG, String.valueOf(msg));
        String line = DateUti.getCurrentTime("yyyy-MM-dd HH:mm:ss.SSS") + " " + msg + "\n";
        // Synchronized so appends from different threads do not interleave; the file name follows
        // the current day, so each day starts a new file.
        writeBytes(LOGFOLDER + "/" + DateUti.getCurrentTime("yyyy-MM-dd") + ".log", line.getBytes(StandardCharsets.UTF_8), true);
    }

    public static void WriteExceptionLog(Exception e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        WriteLog(writer.toString());
    }

    /**
     * 移动文件，目标已存在时覆盖
     */
    public static boolean moveFileEx(String srcPath, String destPath) {
        File src = new File(srcPath);
        File dest = new File(destPath);
        if (!src.isFile()) return false;
        // The same path counts as already moved, so the delete of the target below cannot destroy
        // the source.
        if (src.getAbsolutePath().equals(dest.getAbsolutePath())) return true;
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        if (dest.exists()) dest.delete();
        // When renameTo fails, for example across file systems, the bytes are copied and the
        // source deleted; the result then reports whether that delete succeeded.
        if (src.renameTo(dest)) return true;
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        } catch (Exception e) {
            WriteExceptionLog(e);
            return false;
        }
        return src.delete();
    }

    public static boolean delFile(String dir, String name) {
        return delFile(new File(dir, name).getAbsolutePath());
    }

    public static boolean delFile(String path) {
        File file = new File(path);
        // False for a missing path or a directory, as well as when delete fails.
        return file.isFile() && file.delete();
    }

    /**
     * 读取文本文件，失败时返回null
     */
    public static String getContent(String path) {
        try (InputStream in = new FileInputStream(path)) {
            return read(in);
        } catch (Exception e) {
            WriteExceptionLog(e);
            return null;
        }
    }

    /**
     * 保存文本：cover为true时覆盖，否则追加
     */
    public static boolean save2File(String content, String path, boolean cover) {
        // cover true means append false, so the file is truncated; otherwise the text goes at its
        // end.
        return writeBytes(path, content.getBytes(StandardCharsets.UTF_8), !cover);
    }

    /**
     * 保存截图到THUMBFOLDER，失败时返回null
     */
    public static File save2File(Bitmap bitmap, String fileName) {
        if (bitmap == null) return null;
        // Adds ".jpg" unless the name already ends in .jpg or .JPG, so "shot" becomes "shot.jpg".
        File file = new File(THUMBFOLDER, fileName.endsWith(".jpg") || fileName.endsWith(".JPG") ? fileName : fileName + ".jpg");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (Exception e) {
            WriteExceptionLog(e);
            return null;
        }
    }

    public static String getFromAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return read(in);
        } catch (Exception e) {
            WriteExceptionLog(e);
            // Returns empty text rather than null on failure, unlike getContent.
            return "";
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        // The whole stream is buffered in memory and then decoded as UTF-8.
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static boolean writeBytes(String path, byte[] bytes, boolean append) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (OutputStream out = new FileOutputStream(file, append)) {
            out.write(bytes);
            return true;
        } catch (Exception e) {
            // Logcat only: WriteLog writes through this method, so reporting the failure through
            // it would recurse when the log file cannot be written.
            Log.e(TAG, "write " + path, e);
            return false;
        }
    }
}
