/*
 * Robolectric tests that check the generated resource classes of this package and of
 * com.unity3d.ads against the app's real resources. The first test walks every nested type class
 * of both R classes and requires each static int field to resolve to a resource of that type and
 * name. It then spot-checks a string, a drawable and a raw resource. The second test feeds one
 * attribute set to each library's AdsAttrs array and checks that every index constant reads back
 * its own value.
 */
package com.zenbevio.purchasing.googleplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eachIdResolvesToTheResourceOfItsTypeAndName() throws Exception {
        Resources res = context.getResources();
        for (Class<?> r : new Class<?>[] {com.unity3d.ads.R.class, R.class}) {
            for (Class<?> type : r.getClasses()) {
                String typeName = type.getSimpleName();
                // Styleable fields hold int arrays and index positions rather than resource ids,
                // so getInt and the name lookups would not apply to them.
                if (typeName.equals("styleable")) continue;
                for (Field field : type.getFields()) {
                    // The fields are static, so a null instance is passed.
                    int id = field.getInt(null);
                    assertEquals(typeName, res.getResourceTypeName(id));
                    // Style entry names use dots where the Java field uses underscores, so a field
                    // named Theme_App must match the entry Theme.App.
                    String name = typeName.equals("style") ? field.getName().replace('_', '.') : field.getName();
                    assertEquals(name, res.getResourceEntryName(id));
                }
            }
        }
        assertEquals("Enterprise applications", context.getString(R.string.app_name));
        assertNotNull(res.getDrawable(R.drawable.app_icon, null));
        // A first read of -1 means the raw resource is empty.
        assertEquals(-1, res.openRawResource(R.raw.boing).read());
    }

    @Test
    public void adsAttrsReadsEachAttributeAtItsIndex() {
        assertReads(R.styleable.AdsAttrs, R.styleable.AdsAttrs_adSize, R.styleable.AdsAttrs_adSizes, R.styleable.AdsAttrs_adUnitId);
        // The attribute set is built from this package's R.attr ids, so this call passes only if
        // the unity3d AdsAttrs array holds those same ids.
        assertReads(com.unity3d.ads.R.styleable.AdsAttrs, com.unity3d.ads.R.styleable.AdsAttrs_adSize,
                com.unity3d.ads.R.styleable.AdsAttrs_adSizes, com.unity3d.ads.R.styleable.AdsAttrs_adUnitId);
    }

    /**
     * The index arguments must be positions in adsAttrs, not attribute ids.
     */
    private void assertReads(int[] adsAttrs, int adSize, int adSizes, int adUnitId) {
        AttributeSet set = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adSize, "BANNER")
                .addAttribute(R.attr.adSizes, "BANNER,SMART_BANNER")
                .addAttribute(R.attr.adUnitId, "unit-1")
                .build();
        TypedArray values = context.obtainStyledAttributes(set, adsAttrs);
        assertEquals("BANNER", values.getString(adSize));
        assertEquals("BANNER,SMART_BANNER", values.getString(adSizes));
        assertEquals("unit-1", values.getString(adUnitId));
        // The TypedArray must not be read after recycle.
        values.recycle();
    }
}
