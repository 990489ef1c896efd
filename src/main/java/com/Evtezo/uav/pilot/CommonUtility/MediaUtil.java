/*
 * Reports external-storage capacity and reads location and capture time from image EXIF data. The
 * size methods share static fields: the storage state, read once when the class loads, and a StatFs
 * that each call re-reads for the storage directory. The mounted test therefore uses the state read
 * at load. Each size method returns -1 when that state was not mounted.
 */
package com.Evtezo.uav.pilot.CommonUtility;

import android.media.ExifInterface;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.IOException;

public class MediaUtil {

    private static String sdcard = Environment.getExternalStorageState();
    private static String state = Environment.MEDIA_MOUNTED;
    private static File file = Environment.getExternalStorageDirectory();
    private static StatFs statFs = new StatFs(file.getPath());

    private static void refresh(){
        if(sdcard.equals(state)){
            statFs.restat(Environment.getExternalStorageDirectory().getPath());
        }
    }

    //获取内部存储总大小
    public static double getTotalSize(){
        // The integer division truncates to whole GiB before the result is widened to double. For
        // example, 30,000,000 blocks of 4096 bytes is 122,880,000,000 bytes, which gives 114
        // rather than 114.44.
        refresh();
        if(sdcard.equals(state)){
            //获取SDCard上BLOCK总数
            long blockCount = statFs.getBlockCount();
            //获取SDCard上每个block的大小
            long blockSize = statFs.getBlockSize();
            //计算标准大小使用：1024，当然使用1000也可以
            long bookTotalSize = blockCount * blockSize / 1024 / 1024 / 1024;
            return bookTotalSize;
        }
        return -1;

    }

    //获取剩余可用空间
    public static double getAvailableSize(){
        // Truncates the same way as getTotalSize, so less than 1 GiB free reads as 0 rather than a
        // fraction.
        refresh();
        if(sdcard.equals(state)){
            //空闲的Block的数量
            long availableBlocks = statFs.getAvailableBlocks();
            //获取每个block的大小
            long blockSize = statFs.getBlockSize();
            // 计算剩余空间大小：1024，可以自行换算为其他的standard
            long freeSpace = availableBlocks * blockSize / 1024 / 1024 / 1024;
            return freeSpace;
        }
        return -1;

    }

    //获取剩余可用空间B
    public static long getAvailableSizeB(){
        refresh();
        if(sdcard.equals(state)){
            //空闲的Block的数量
            long availableBlocks = statFs.getAvailableBlocks();
            //获取每个block的大小
            long blockSize = statFs.getBlockSize();
            // Keeps raw bytes with no division, so amounts under 1 GiB are not lost to truncation
            // as they are in getAvailableSize.
            long freeSpace = availableBlocks * blockSize;
            return freeSpace;
        }
        return -1;

    }

    public static float[] getGpsFromImage(String fullPath) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(fullPath);
            float[] o = new float[2];
            // getLatLong fills o as {latitude, longitude} only when the GPS tags exist. Without
            // them the array still comes back as {0, 0}; null is returned only on an IOException.
            exif.getLatLong(o);
            return o;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static long getDateFromImg(String filePath) {
        try {
            ExifInterface exif = new ExifInterface(filePath);
            // The colon-separated date pattern below matches how EXIF stores DateTimeOriginal. A
            // missing tag, or any read or parse failure, ends in the catch and returns 0.
            String tag = exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL);
            FileUti.WriteLog(filePath+" :"+tag);
            File file = new File(filePath);
            // The file length is read only for the log line below.
            long length = file.length();
            long timestamp = DateUti.dateToStamp(tag, "yyyy:MM:dd HH:mm:ss");
            FileUti.WriteLog(filePath+"\u65f6\u95f4 long:"+timestamp+";length:"+length);
            return timestamp;
        } catch (Exception e) {
            return 0;
        }
    }
}
