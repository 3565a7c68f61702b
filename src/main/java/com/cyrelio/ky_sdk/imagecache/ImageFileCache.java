/*
 * Keeps bitmaps as PNG files in one folder on external storage, one file per url. saveBitmap
 * encodes and writes them and getImage decodes them back, and both build the file name from the
 * same url-to-name mapping, so a url saved once is found again. A file that does not exist reads
 * as null, and write failures are only logged, never thrown.
 */
package com.cyrelio.ky_sdk.imagecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.cyrelio.ky_sdk.utils.KyUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageFileCache {
    private static final String FILE_EXTENSION = ".png";
    private static final String CACHDIR = "ky_SDK/imageCach";

    // 取
    public Bitmap getImage( String url ) {
        File file = new File( getDirectory(), convertUrlToFileName( url ) );
        if ( ! file.exists() ) {
            return null;
        }
        // decodeFile gives null if the file is there but cannot be decoded.
        return BitmapFactory.decodeFile( file.getPath() );
    }

    // 存
    public void saveBitmap( Bitmap bm, String url ) {
        File dirFile = getDirectory();
        if ( ! dirFile.exists() ) {
            // Creates the folder and any missing parents on the first save; if this fails, the
            // stream below throws and the catch logs it.
            dirFile.mkdirs();
        }
        // try-with-resources closes the stream even when the write throws.
        try ( FileOutputStream out = new FileOutputStream( new File( dirFile, convertUrlToFileName( url ) ) ) ) {
            out.write( KyUtils.bitmap2Bytes( bm ) );
        } catch ( IOException e ) {
            Log.w( "ImageFileCache", "Method: saveBitmap Reason: IOException" );
        }
    }

    /**
     * 将url转成文件名: the url is percent-encoded, so "http://a/b.png" maps to "http%3A%2F%2Fa%2Fb.png.png".
     */
    private static String convertUrlToFileName( String url ) {
        return Uri.encode( url ) + FILE_EXTENSION;
    }

    private static File getDirectory() {
        return new File( Environment.getExternalStorageDirectory(), CACHDIR );
    }
}
