/*
 * Posts notifications through GameNotification under Robolectric and inspects them through the
 * shadow NotificationManager. A posted notification must have id 1 and carry the launcher icon,
 * the ticker and a custom layout holding the title, content and bitmap. Type 2 with a url opens
 * that url, and type 1 opens a fixed launcher activity. Type 2 without a url, or any other type,
 * posts nothing.
 */
package com.cyrelio.ky_sdk.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.Ky_SDK_Utils.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class GameNotificationTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final Bitmap icon = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) context.getSystemService(Application.NOTIFICATION_SERVICE));
    }

    private Intent postedIntent() {
        // Reads the intent held by the content PendingIntent of notification 1, the id that every
        // posting test expects.
        return shadowOf(notifications().getNotification(1).contentIntent).getSavedIntent();
    }

    @Test
    public void urlNotificationShowsItsLayoutAndOpensTheUrl() {
        GameNotification.notification(context, icon, "New level", "Come back and play", "Ticker", 2, "https://game.example/news");

        Notification n = notifications().getNotification(1);
        assertEquals(R.drawable.ic_launcher, n.icon);
        assertEquals("Ticker", n.tickerText.toString());
        // Inflates the RemoteViews against the test context so the filled-in views can be read
        // back.
        View view = n.contentView.apply(context, null);
        assertEquals("New level", ((TextView) view.findViewById(R.id.title)).getText().toString());
        assertEquals("Come back and play", ((TextView) view.findViewById(R.id.content)).getText().toString());
        Bitmap shown = ((BitmapDrawable) ((ImageView) view.findViewById(R.id.image)).getDrawable()).getBitmap();
        // A width of 8 matches the 8x6 icon, which shows that the passed bitmap is the one set on
        // the image view.
        assertEquals(8, shown.getWidth());
        assertEquals(Intent.ACTION_VIEW, postedIntent().getAction());
        assertEquals(Uri.parse("https://game.example/news"), postedIntent().getData());
    }

    @Test
    public void typeOneOpensTheNamedLauncherActivity() {
        GameNotification.notification(context, icon, "t", "c", "k", 1, null);

        // The target is a fixed component, whatever package the test context belongs to.
        assertEquals(new ComponentName("com.example.myIsInstallationInvoke", "com.example.myIsInstallationInvoke.MyActivity"),
                postedIntent().getComponent());
        assertEquals(Intent.ACTION_MAIN, postedIntent().getAction());
    }

    @Test
    public void typeTwoWithoutUrlOrAnotherTypePostsNothing() {
        GameNotification.notification(context, icon, "t", "c", "k", 2, null);
        // Both calls run before the checks, so an empty manager shows that neither of them posted
        // anything.
        GameNotification.notification(context, icon, "t", "c", "k", 3, "https://game.example/news");

        assertEquals(0, notifications().size());
        assertNull(notifications().getNotification(1));
    }
}
