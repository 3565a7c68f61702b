/*
 * Looks up an Android resource id by type and entry name in the calling context's own package;
 * getIdentifier returns 0 when nothing matches.
 */
package com.cyrelio.ky_sdk;

import android.content.Context;

public class MResource {
    /**
     * 按类型与名字取资源 id，在调用方自己的包里查找
     * For example, ("layout", "notification") gives the id of the game's layout/notification.xml.
     */
    public static int getIdByName( Context context, String className, String name ) {
        return context.getResources().getIdentifier( name, className, context.getPackageName() );
    }
}
