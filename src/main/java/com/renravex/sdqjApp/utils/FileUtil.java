/*
 * Creates directories and files and copies an input stream into a file. createDir and isFileExist
 * put the SDPATH field in front of their names, while createSDFile uses its path as given.
 * write2SDFromInput ties these together: it makes the directory, creates the file, then streams
 * the input into it. changeAllFileName separately renames entries in the shitou/pano_pilot_bugs
 * folder on external storage, using a timestamp taken from each .xcrash name and a tag the caller
 * supplies.
 */
package com.renravex.sdqjApp.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtil {
    private String SDPATH;

    public FileUtil() {
    }

    public String getSDPATH() {
        return SDPATH;
    }

    public FileUtil(String strPath) {
        SDPATH = Environment.getExternalStorageDirectory() + "/";
    }

    /**
     * 创建文件
     *
     * @param strPath 文件路径
     * @return
     * @throws IOException
     */
    public File createSDFile(String strPath) throws IOException {
        File file = new File(strPath);
        // createNewFile returns false when the file already exists. That result is ignored, so an
        // existing file is returned unchanged.
        file.createNewFile();
        return file;
    }

    /**
     * 在SD卡上创建目录
     *
     * @param dirName 目录名字
     * @return
     */
    public File createDir(String dirName) {
        File dir = null;
        dir = new File(SDPATH + dirName);
        // mkdir makes only the last path level, and its result is not checked, so the File is
        // returned whether or not the directory now exists.
        dir.mkdir();
        return dir;
    }

    /**
     * 判断目录是否存在
     *
     * @param name
     * @return
     */
    public boolean isFileExist(String name) {

        File file = new File(SDPATH + name);
        return file.exists();
    }

    /**
     * 将一个InputStream里面的数据写入到SD卡中
     */
    public File write2SDFromInput(String path, String filename, InputStream input) {
        File file = null;
        OutputStream output = null;
        try {
            createDir(path);
            // path and filename are joined with no separator, so path must end with one: "logs/"
            // and "a.txt" give "logs/a.txt".
            file = createSDFile(path + filename);
            output = new FileOutputStream(file);
            byte[] buffer = new byte[1024 * 4];//4k
            int len;
            // Copies in 4 KB chunks until read returns -1. The input stream is never closed here,
            // so the caller still owns it.
            while ((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
                output.flush();
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Returns null if creating the file failed; otherwise returns the File, even when copying
        // stopped partway on an IOException.
        return file;
    }

    /**
     * 重命名崩溃日志目录下的所有文件，.xcrash文件名中带上时间
     */
    public void changeAllFileName(String TAG) {
        String path = Environment.getExternalStorageDirectory() + File.separator + "shitou" + File.separator + "pano_pilot_bugs";  //获取到shitou/pano_pilot_bugs文件夹
        File filelist = new File(path);
        File[] files = filelist.listFiles();
        if (filelist.exists() && filelist.isDirectory()) {
            for (int i = 0; i < files.length; i++) {
                String inname = files[i].getName();
                String outname = null;
                String time = "";
                if (inname == null || inname == "" || !(inname.indexOf(".xcrash") != -1)) {
                    outname = inname;
                } else {
                    // The 13 characters at positions 14 to 26 are parsed as milliseconds since the
                    // epoch and reformatted as a date and time. outname is what remains after the
                    // first 55 characters, with .xcrash removed.
                    time = inname.substring(14, 27);
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Long timeLong = Long.valueOf(time);
                    time = format.format(new Date(timeLong));
                    outname = inname.replace(inname.substring(0, 55), "");
                    outname = outname.replace(".xcrash", "");
                }
                // A file without .xcrash in its name is still renamed, with an empty time and its
                // own name as outname; for TAG "X", a.log becomes tombstone__X_a.log_.txt.
                String NewName = "tombstone_" + time + "_" + TAG + "_" + outname + "_" + ".txt";
                File newfile = new File(path + "/" + NewName);
                files[i].renameTo(newfile);
                System.out.println(newfile.getName());
            }
        }
    }

}
