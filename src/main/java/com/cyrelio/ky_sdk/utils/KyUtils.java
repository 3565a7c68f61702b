/*
 * Static helpers for the SDK. They keep one shared image memory cache and one file cache, created
 * on first use, and convert a bitmap to PNG bytes. Others check whether a package is installed,
 * launch an activity by package and class name, open a URL in a viewer, report whether a network
 * is connected, and do literal string replacement. None of the helpers depends on another; the two
 * cache fields are the only state they keep.
 */
package com.cyrelio.ky_sdk.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.Toast;

import com.cyrelio.ky_sdk.imagecache.ImageFileCache;
import com.cyrelio.ky_sdk.imagecache.ImageMemoryCache;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class KyUtils {
    private static ImageMemoryCache _memoryCache;
    private static ImageFileCache _fileCache;

    /**
     * The context is used only when the cache is first created; later calls return that cache
     * whatever context is passed.
     */
    public static ImageMemoryCache getMemoryCache( Context context ) {
        if ( _memoryCache == null ) {
            _memoryCache = new ImageMemoryCache( context );
        }

        return _memoryCache;
    }

    public static ImageFileCache getFileCache() {
        if ( _fileCache == null ) {
            _fileCache = new ImageFileCache();
        }

        return _fileCache;
    }


    public static byte[] bitmap2Bytes( Bitmap bm ) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bm.compress( Bitmap.CompressFormat.PNG, 100, baos );
        return baos.toByteArray();

    }

    public static boolean isAvilible( Context context, String packageName ){
        PackageManager packageManager = context.getPackageManager();

        if ( packageManager == null ) {
            return false;
        }

        // Flags 0 fetch basic package info, which is enough to compare package names.
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages( 0 );

        for ( PackageInfo p : installedPackages ) {
            // The match ignores case, so "com.Foo" counts as installed when "com.foo" is present.
            if ( p.packageName.equalsIgnoreCase( packageName ) ) {
                return true;
            }
        }

        return false;
    }

    public static void startApp( String strPackName, String strActivity, Activity activity ) {

        // Null or empty arguments return silently, without the failure toast.
        if (
                strPackName == null ||
                        strPackName.length()  == 0 ||
                        strActivity == null    ||
                        strActivity.length()  == 0 ||
                        activity == null
                ) {
            return;
        }

        try {
            Intent intent = new Intent();
            ComponentName cn = new ComponentName( strPackName, strActivity );
            intent.setComponent( cn );
            // A negative request code makes this act like startActivity, so no result is delivered
            // back.
            activity.startActivityForResult( intent, -1 );
        } catch ( Exception e ) {
            // An exception such as a missing activity only shows this toast.
            Toast.makeText( activity.getApplicationContext(), "启动游戏失败。", Toast.LENGTH_SHORT ).show();
        }
    }

    public static void download(String url, Activity activity) {
        // The URL is passed to ACTION_VIEW unchecked, so the handling app decides what to do with
        // it.
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(it);
    }


    public static boolean networkStatusOK(Context mContext)
    {
        // 如果私有上下文为空直接返回 false;
        if (mContext == null)
            return false;

        boolean netStatus = false;
        try
        {
 /* 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理） */
            ConnectivityManager connectManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            // 获取网络连接管理的对象
            NetworkInfo activeNetworkInfo = connectManager.getActiveNetworkInfo();
            // Connected is reported only when an active network exists and is both available and
            // connected.
            if ((activeNetworkInfo != null) && activeNetworkInfo.isAvailable()
                    && activeNetworkInfo.isConnected())
            {
                // 判断当前网络是否已经连接
                netStatus = true;
            }
        }
        catch (Exception e)
        {
            // Any failure, such as a missing connectivity service, is printed and leaves the
            // result false.
            e.printStackTrace();
        }
        return netStatus;
    }

    public static String rexRepStr( String source, String rex, String value ) {
        // String.replace is literal, not regex: rexRepStr("a.b.c", ".", "-") gives "a-b-c".
        return source.replace( rex, value );
    }

}
