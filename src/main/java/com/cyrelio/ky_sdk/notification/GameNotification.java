/*
 * Posts a notification with a custom layout whose image, title and text views are set from the
 * arguments, then attaches a tap action chosen by type. Type 1 launches a fixed activity and type
 * 2 opens url with ACTION_VIEW. Any other type, or type 2 with a null url, returns before anything
 * is posted. Every call uses notification id 1, so a new one replaces any earlier one still
 * showing.
 */
package com.cyrelio.ky_sdk.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.RemoteViews;

import com.example.Ky_SDK_Utils.R;
import com.cyrelio.ky_sdk.MResource;

public class GameNotification {
    @SuppressWarnings("deprecation")
    public static void notification( Context context, Bitmap bitIcon, String title, String content, String tickerText, int type, String url ) {
        // 创建一个NotificationManager的引用
        NotificationManager nm = (NotificationManager)context.getSystemService( Context.NOTIFICATION_SERVICE );

        // 定义Notification的各种属性
        Notification n = new Notification();
        n.icon = R.drawable.ic_launcher;
        // The layout and view ids are looked up by name through MResource, while the small icon
        // comes from this library's R class.
        RemoteViews contentView = new RemoteViews( context.getPackageName(), MResource.getIdByName( context, "layout", "notification" ) );

        contentView.setImageViewBitmap( MResource.getIdByName( context, "id", "image" ), bitIcon );
        contentView.setTextViewText( MResource.getIdByName( context, "id", "title" ), title );
        contentView.setTextViewText( MResource.getIdByName( context, "id", "content" ), content );

        n.contentView = contentView;
        n.tickerText = tickerText;
        n.when = System.currentTimeMillis();
        // Plain assignment, so auto-cancel is the only flag set and the notification goes away
        // once tapped.
        n.flags = Notification.FLAG_AUTO_CANCEL;// 自动消失


        /*
         * type 为 1  打开本地
         * type 为 2  打开游戏地址
         */
        Intent intent = null;
        if ( type == 1 ) {
            intent = new Intent(Intent.ACTION_MAIN); // 启动本地程序
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK is needed because the context may not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // The target component is fixed here, and url is not used in this branch.
            ComponentName cn=new ComponentName("com.example.myIsInstallationInvoke","com.example.myIsInstallationInvoke.MyActivity");
            intent.setComponent(cn);
        } else if ( type == 2 ) { // 打开地址
            if ( url == null ) {
                return;
            }

            Uri uri = Uri.parse( url );
            intent = new Intent(Intent.ACTION_VIEW, uri);
        }

        // Reached when type is neither 1 nor 2.
        if ( intent == null ) {
            return;
        }

        // 定义下拉通知栏时要展现的内容信息
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent, 0);
        n.contentIntent = pi;
        n.defaults = Notification.DEFAULT_SOUND;
        // The same id each time, so the latest call's notification replaces the previous one.
        nm.notify(1, n);// 唯一标识

    }
}
