/*
 * Checks FileCache under Robolectric with external storage mounted. Saved bytes read back as the
 * same text, and an id never saved reads as an empty string. Nothing is written for a null id, or
 * when free space is under ten megabytes.
 */
package com.cyrelio.ky_sdk.filecache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Environment;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class FileCacheTest {
    private File root;

    @Before
    public void mountStorageWithTenMegabytesFree() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        root = Environment.getExternalStorageDirectory();
        // Free blocks are 10 MiB divided by the shadow block size, so exactly ten megabytes are
        // available; the first test shows that this much is enough to save.
        ShadowStatFs.registerStats(root, 100000, 100000, 10 * 1024 * 1024 / ShadowStatFs.BLOCK_SIZE);
    }

    @Test
    public void savedJsonReadsBackAndAnUnsavedIdReadsEmpty() {
        FileCache.saveFile("level1", "{\"score\":42}".getBytes());

        assertEquals("{\"score\":42}", FileCache.readFile("level1"));
        assertEquals("", FileCache.readFile("never-saved"));
    }

    @Test
    public void nullSidSavesNothing() {
        FileCache.saveFile(null, "{}".getBytes());

        // Checks the name a null sid would get if it were joined into the path as text.
        assertFalse(new File(root, "ky_SDK/fileCach/null.json").exists());
    }

    @Test
    public void lessThanTenMegabytesFreeSavesNothing() {
        // One block fewer than in setup leaves just under ten megabytes free, which must turn the
        // save into a no-op.
        ShadowStatFs.registerStats(root, 100000, 100000, 10 * 1024 * 1024 / ShadowStatFs.BLOCK_SIZE - 1);

        FileCache.saveFile("level1", "{}".getBytes());

        assertFalse(new File(root, "ky_SDK/fileCach/level1.json").exists());
    }
}
