/*
 * Helpers for screen recordings, patrol files and file sharing. Directory listings come back
 * newest-first, and the cleanup methods rely on that order: they keep the head of the list and
 * delete from the tail. deleteVideo runs its size check and deletion on an RxJava IO thread, while
 * deleteOldPatrolTask runs on the caller's thread. shareFile hands any existing file to a system
 * share chooser.
 */
package com.peltavel.surveykit.video;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.peltavel.surveykit.app.BaseApplication;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class VideoHandlerUtils {
    /**
     * 判断文件大小是否超过限制指定大小
     *
     * @param fileSize 文件大小
     * @return {@code true}: 超出<br>{@code false}: 不超出
     */
    private static boolean checkFileSizeIsOverLimit(Long fileSize) {
        // The unit is fixed to "G", so only the gigabyte branch runs and the check means a total
        // above 2 GiB; for example, 3221225472 bytes / 1073741824 = 3.0, which is above 2.0, so
        // the result is true.
        double fileSizeCount = 0l;
        String fileSizeUnit = "G";
        if ((fileSizeUnit.toUpperCase()).equals("B")) {
            fileSizeCount = fileSize;
        } else if ((fileSizeUnit.toUpperCase()).equals("K")) {
            fileSizeCount = (double) fileSize / (1024);
        } else if ((fileSizeUnit.toUpperCase()).equals("M")) {
            fileSizeCount = (double) fileSize / (1024 * 1024);
        } else if ((fileSizeUnit.toUpperCase()).equals("G")) {
            fileSizeCount = (double) fileSize / (1024 * 1024 * 1024);
        }
        if (fileSizeCount > 2.0) {
            return true;
        } else {
            return false;
        }
    }

    public static void deleteOldPatrolTask() {
        //delete patrol task
        List<File> patrolFiles = new ArrayList<>(listFilePathSortByModifyTime(BaseApplication.baseApplication.getExternalFilesDir("patrol").getAbsolutePath()));
        // The list is sorted newest first, so keeping indices 0 to 87 keeps the 88 newest patrol
        // files; with 100 files, indices 88 to 99 (the 12 oldest) are deleted.
        if (patrolFiles.size() == 0) return;
        if (patrolFiles.size() <= 88) {
            return;
        } else {
            for (int i = 88; i < patrolFiles.size(); i++) {
                // Deletion stops at the first file that fails to delete, so any older files after
                // it stay on disk until the next call.
                if (!patrolFiles.get(i).delete()) {
                    break;
                }
            }
        }
        patrolFiles.clear();
    }

    public static void deleteVideo() {
        // The total size of every recording is summed on Schedulers.io(); the emitted Boolean goes
        // to an empty subscriber, so callers never learn whether a file was removed.
        Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            List<File> files = listFileSortByModifyTime();
            Long mFileSize = 0L;
            for (int i = 0; i < files.size(); i++) {
                mFileSize += files.get(i).length();
            }
            boolean result = checkFileSizeIsOverLimit(mFileSize);

            //delete video task
            if (result && files.size() > 1) {
                // Because the list is sorted newest first, the last index is the oldest recording.
                // Only one file is removed per call, and the size check requires more than one
                // file, so the newest recording is never deleted.
                emitter.onNext(files.get(files.size() - 1).delete());
            } else {
                emitter.onNext(false);
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .subscribe(integer -> {
                });
    }

    public static List<File> listFilePathSortByModifyTime(String mPath) {
        // listFiles returns null when the path is missing or is not a directory, and the method
        // then returns an empty mutable list.
        File[] fileArray = new File(mPath).listFiles();        //获得指定目录下所有文件
        if (fileArray == null || fileArray.length == 0) {
            return new ArrayList<>();
        }
        // Arrays.asList gives a fixed-size list backed by the array, so callers can sort it or
        // replace elements but cannot add or remove them.
        List<File> mFileArrayList = Arrays.asList(fileArray);        //数组转集合
        Collections.sort(mFileArrayList, (lhs, rhs) -> {
            long ml = lhs.lastModified();
            long rl = rhs.lastModified();
            // The arguments are swapped in Long.compare (rl before ml), which puts larger
            // lastModified values, meaning newer files, first.
            return Long.compare(rl, ml);
        });
        return mFileArrayList;
    }

    public static List<File> listFileSortByModifyTime() {
        // Same newest-first listing as listFilePathSortByModifyTime, but fixed to the app's
        // "xjb_screenRecord" external files directory.
        File[] fileArray = BaseApplication.baseApplication.getExternalFilesDir("xjb_screenRecord").listFiles();        //获得指定目录下所有文件
        if (fileArray == null || fileArray.length == 0) {
            return new ArrayList<>();
        }
        List<File> mFileArrayList = Arrays.asList(fileArray);        //数组转集合
        Collections.sort(mFileArrayList, (lhs, rhs) -> {
            long ml = lhs.lastModified();
            long rl = rhs.lastModified();
            return Long.compare(rl, ml);
        });
        return mFileArrayList;
    }

    //分享文件到手机上的任意应用
    public static void shareFile(Context context, String path) {
        File file = new File(path);
        // If the path does not exist, nothing is started and no error is raised.
        if (file.exists()) {
            Intent share = new Intent(Intent.ACTION_SEND);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //适配Android 7.0
                //判断版本是否在7.0以上
                Uri uri = FileProvider.getUriForFile(context,
                        "com.semdo.app.xjb.fileProvider", file);
                //Granting Temporary Permissions to a URI
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件

            } else {
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            }
            // The MIME type is always the spreadsheet type, whatever the file's extension, and
            // this decides which apps the chooser offers.
            share.setType("application/vnd.ms-excel"); //此处可发送多种文件
            // setFlags replaces every flag set earlier, including the read grant added on the 7.0+
            // branch, which is why that grant is added again on the next line. NEW_TASK lets a
            // non-Activity context start the chooser.
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(share, "分享文件"));
        }
    }
}
