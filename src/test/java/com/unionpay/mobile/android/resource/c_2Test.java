/*
 * Robolectric test of the resource factory c_2, using native graphics so decoded bitmaps carry
 * real pixels. It checks plain and resized images by id, composed state-list and shape drawables,
 * and null for an unknown id. It also checks that a() recycles cached bitmaps and that the next
 * c_2.a(context) returns a different factory.
 */
package com.unionpay.mobile.android.resource;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class c_2Test {

    @Test
    public void buildsPackedComposedAndScaledDrawables() {
        c_2 f = c_2.a(RuntimeEnvironment.getApplication());
        BitmapDrawable plain = (BitmapDrawable) f.a(1001);
        assertEquals(8, plain.getBitmap().getWidth());
        assertEquals(4, plain.getBitmap().getHeight());
        assertEquals(0xFF0664A0, plain.getBitmap().getPixel(0, 0));

        // -1 leaves the height to follow the width, so asking for 16 wide is expected to give 8
        // high.
        BitmapDrawable scaled = (BitmapDrawable) f.a(1002, 16, -1);
        assertEquals(8, scaled.getBitmap().getHeight());
        // With both sizes given, the bitmap is exactly 5 by 7, whatever its own ratio.
        BitmapDrawable both = (BitmapDrawable) f.a(1000, 5, 7);
        assertEquals(5, both.getBitmap().getWidth());
        assertEquals(7, both.getBitmap().getHeight());

        assertTrue(f.a(2000) instanceof StateListDrawable);
        assertTrue(f.a(3001) instanceof GradientDrawable);
        assertTrue(f.a(4000) instanceof GradientDrawable);
        assertNull(f.a(-1));

        // cached until a() clears the factory
        Drawable again = f.a(1001);
        // A repeat lookup gives a new Drawable but shares the cached image's constant state.
        assertNotSame(plain, again);
        assertEquals(plain.getConstantState(), again.getConstantState());
        // After a(), the earlier drawable's bitmap must be recycled and the factory replaced by a
        // new instance.
        f.a();
        assertTrue(plain.getBitmap().isRecycled());
        assertNotSame(f, c_2.a(RuntimeEnvironment.getApplication()));
    }
}
