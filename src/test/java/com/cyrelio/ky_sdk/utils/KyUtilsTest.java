/*
 * Exercises KyUtils under Robolectric: the shared memory and file image caches, PNG encoding,
 * package lookup that ignores case, launching and downloading through intents, the network check
 * and literal string replacement. Each test builds its own bitmaps or activity and reads the
 * results back through Robolectric shadows.
 */
package com.cyrelio.ky_sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;

import com.cyrelio.ky_sdk.imagecache.ImageFileCache;
import com.cyrelio.ky_sdk.imagecache.ImageMemoryCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KyUtilsTest {
    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Fills the whole bitmap with one color, so any single pixel identifies which image it is.
     */
    private static Bitmap bitmap(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static void assertSameImage(int width, int height, int color, Bitmap actual) {
        assertEquals(width, actual.getWidth());
        assertEquals(height, actual.getHeight());
        // Only the bottom-right pixel is compared; with a uniform fill that is enough to tell the
        // images apart.
        assertEquals(color, actual.getPixel(width - 1, height - 1));
    }

    @Test
    public void memoryCacheKeepsBitmapsByKey() {
        ImageMemoryCache cache = KyUtils.getMemoryCache(context);
        cache.addBitmapToCache("https://game.example/a.png", bitmap(3, 2, Color.RED));
        cache.addBitmapToCache("https://game.example/b.png", bitmap(5, 4, Color.BLUE));

        // assertSame shows that getMemoryCache returns one shared instance rather than a new cache
        // on each call.
        assertSame(cache, KyUtils.getMemoryCache(context));
        assertSameImage(3, 2, Color.RED, cache.getBitmapFromCache("https://game.example/a.png"));
        assertSameImage(5, 4, Color.BLUE, cache.getBitmapFromCache("https://game.example/b.png"));
        assertNull(cache.getBitmapFromCache("https://game.example/never.png"));
    }

    @Test
    public void fileCacheSavesBitmapsByKey() {
        ImageFileCache cache = KyUtils.getFileCache();
        cache.saveBitmap(bitmap(3, 2, Color.RED), "https://game.example/a.png");
        cache.saveBitmap(bitmap(5, 4, Color.BLUE), "https://game.example/b.png");

        // The same shared-instance check as for the memory cache; the lookups below read from
        // disk, so they show that the PNG round trip keeps size and color.
        assertSame(cache, KyUtils.getFileCache());
        assertSameImage(3, 2, Color.RED, cache.getImage("https://game.example/a.png"));
        assertSameImage(5, 4, Color.BLUE, cache.getImage("https://game.example/b.png"));
        assertNull(cache.getImage("https://game.example/never.png"));
    }

    @Test
    public void bitmapBecomesPngBytes() {
        byte[] png = KyUtils.bitmap2Bytes(bitmap(7, 3, Color.GREEN));

        // Decoding the bytes with BitmapFactory shows they form a valid image with the original
        // 7x3 size and color.
        assertSameImage(7, 3, Color.GREEN, BitmapFactory.decodeByteArray(png, 0, png.length));
    }

    @Test
    public void installedPackageIsFoundWhateverItsCase() {
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.Game";
        shadowOf(context.getPackageManager()).installPackage(game);

        // An upper-case query against a mixed-case installed name: a match means the comparison
        // ignores case.
        assertTrue(KyUtils.isAvilible(context, "COM.EXAMPLE.GAME"));
        assertFalse(KyUtils.isAvilible(context, "com.example.other"));
    }

    @Test
    public void startAppStartsTheNamedActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        KyUtils.startApp("com.example.game", "com.example.game.Main", activity);

        // Robolectric records started activities instead of launching them, so the next started
        // intent shows which component was targeted.
        assertEquals(new ComponentName("com.example.game", "com.example.game.Main"),
                shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void startAppWithAnEmptyArgumentStartsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // An empty package name and a null class name each must skip the start entirely.
        KyUtils.startApp("", "com.example.game.Main", activity);
        KyUtils.startApp("com.example.game", null, activity);

        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void startAppThatFailsShowsAToast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // checkActivities(true) makes starting an activity that does not resolve fail, so the call
        // below takes the toast path.
        shadowOf(context).checkActivities(true);

        KyUtils.startApp("com.example.missing", "com.example.missing.Main", activity);

        assertEquals("启动游戏失败。", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadViewsTheUrl() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        KyUtils.download("https://game.example/game.apk", activity);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://game.example/game.apk"), started.getData());
    }

    @Test
    public void networkIsUpOnlyWithAContextAndAConnectedNetwork() {
        assertTrue(KyUtils.networkStatusOK(context));
        // A null context counts as no network rather than throwing.
        assertFalse(KyUtils.networkStatusOK(null));

        // Clearing the active network info makes the device look offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(KyUtils.networkStatusOK(context));
    }

    @Test
    public void textIsReplacedLiterally() {
        // The dot must be matched literally; read as a regex wildcard it would turn every
        // character into a dash, giving "-----".
        assertEquals("a-b-c", KyUtils.rexRepStr("a.b.c", ".", "-"));
    }
}
