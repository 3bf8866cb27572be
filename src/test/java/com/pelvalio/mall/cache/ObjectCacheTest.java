/*
 * Checks ObjectCache against the Robolectric application context: a key never written reads as
 * null, and a list written under a key reads back equal. The same key is read twice, so a read
 * must not remove or alter the stored entry.
 */
package com.pelvalio.mall.cache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The object cache on the app's cache directory. */
@RunWith(RobolectricTestRunner.class)
public class ObjectCacheTest {

    /** A key never stored reads as nothing; a stored one reads back each time it is read. */
    @Test
    public void storesAndReadsBack() {
        // The miss comes first, so this assertion depends on nothing the test writes afterwards.
        assertNull(ObjectCache.getObject(RuntimeEnvironment.getApplication(), "never"));
        ArrayList<String> words = new ArrayList<>(Arrays.asList("苹果", "大米"));
        ObjectCache.putObject(RuntimeEnvironment.getApplication(), words, "words");
        assertEquals(words, ObjectCache.getObject(RuntimeEnvironment.getApplication(), "words"));
        // A second read checks that reading leaves the entry in place.
        assertEquals(words, ObjectCache.getObject(RuntimeEnvironment.getApplication(), "words"));
    }
}
