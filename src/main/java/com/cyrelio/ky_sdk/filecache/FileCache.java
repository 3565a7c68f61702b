/*
 * Stores text under a key as a ".json" file in a fixed folder beneath external storage, and reads
 * it back. saveFile and readFile both build the path from getDirectory and convertUrlToFileName,
 * so the same key always maps to the same file. saveFile first checks the key and the free space,
 * then creates the folder if it is missing and writes the bytes as text. readFile joins the file's
 * lines into one string. There is no state between calls beyond the constants.
 */
package com.cyrelio.ky_sdk.filecache;

import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileCache {
    private static final String FILE_EXTENSION = ".json";

    private static final int MB = 1024 * 1024;
    private static final String CACHDIR = "ky_SDK/fileCach";
    /**
     * Whole megabytes, compared with freeSpaceOnSd's truncated result, so 9.9 MB free counts as 9
     * and the save is skipped.
     */
    private static final int FREE_SD_SPACE_NEEDED_TO_CACHE = 10; // 10MB

    // 存
    public static void saveFile( String sid, byte[]   data ) {
        if (sid == null) {
            return;
        }

        if (FREE_SD_SPACE_NEEDED_TO_CACHE > freeSpaceOnSd()) {
            return;
        }
        // For example, the key "abc" becomes "abc.json" inside the cache folder.
        String filename = convertUrlToFileName(sid);// 文件名
        String dir = getDirectory();// 文件夹
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            // The result of mkdirs is ignored; if the folder cannot be made, opening the
            // FileWriter fails and only a warning is logged.
            dirFile.mkdirs();
        }
        try ( FileWriter file = new FileWriter(dir + "/" + filename);
              BufferedWriter bufferedWriter = new BufferedWriter( file ) ) {

            // The bytes are decoded with the platform default charset before writing.
            bufferedWriter.write(new String(data));
            bufferedWriter.flush();
        } catch ( FileNotFoundException e ) {
            Log.w( "FileCache", "Method: saveFile Reason: FileNotFoundException" );
        } catch( IOException e ) {
            Log.w("FileCache", "Method: saveFile Reason: IOException");
        }
    }


    public static String readFile( String sid ) {
        String filename = convertUrlToFileName( sid );
        String dir = getDirectory();
        File dirFile = new File( dir );
        String retStr = null;
        // Null is returned only when the folder is missing; a missing file in an existing folder
        // is logged and gives "".
        if ( ! dirFile.exists() ) {
            return null;
        }

        // From here on, a failure returns the empty string or the lines read so far, never null.
        retStr = "";
        try ( FileReader reader = new FileReader( dir + "/" + filename );
              BufferedReader bufferedReader = new BufferedReader( reader ) ) {

            for ( String strLine = bufferedReader.readLine(); strLine != null; strLine = bufferedReader.readLine() ) {
                // readLine strips line terminators, so a file holding "a\nb" comes back as "ab".
                retStr += strLine;
            }

        } catch ( FileNotFoundException e ) {
            Log.w("FileCache", "Method: readFile Reason: FileNotFoundException");
        } catch ( IOException e ) {
            Log.w("FileCache", "Method: readFile Reason: IOException");
        }

        return retStr;
    }
    /**
     * 将sid转成文件名
     *
     */
    private static String convertUrlToFileName(String sid) {
        return sid + FILE_EXTENSION;
    }

    /**
     * 获得缓存目录
     *
     * @return
     */
    private static String getDirectory() {
        return getSDPath() + "/" + CACHDIR;
    }

    /**
     * 取SD卡路径
     *
     */
    private static String getSDPath() {
        File sdDir = null;
        // When storage is not mounted the path is "", so getDirectory yields "/ky_SDK/fileCach"
        // from the filesystem root.
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
        }
        if (sdDir != null) {
            return sdDir.toString();
        } else {
            return "";
        }
    }

    /**
     * 计算SD卡剩余空间（MB）
     *
     * @return
     */
    private static int freeSpaceOnSd() {

        // Unlike getSDPath, this queries the external storage directory without checking the mount
        // state.
        StatFs stat = new StatFs( Environment.getExternalStorageDirectory().getPath() );

        // The product is taken in double so it cannot overflow int,
        // e.g. 2621440 blocks * 4096 bytes / 1048576 = 10240 MB.
        double sdFreeMB = ( (double)stat.getAvailableBlocks() * stat.getBlockSize() ) / MB;

        // The cast truncates toward zero.
        return (int) sdFreeMB;
    }
}
