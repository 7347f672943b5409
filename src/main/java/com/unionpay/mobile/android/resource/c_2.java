/*
 * Produces Drawables from integer IDs, caching default-size results by ID through weak references.
 * The thousands part of an ID picks how it is built: 2000s combine four recursively loaded
 * drawables, 3000s and 4000s pass values from the arrays in b to g.a, and anything still null is
 * decoded from the packaged data.bin. Decoding reads an 8-byte (offset, length) table entry, skips
 * to the bitmap, and returns a nine-patch or a bitmap scaled to the requested size. a() empties
 * the cache and drops the singleton.
 */
package com.unionpay.mobile.android.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.unionpay.mobile.android.utils.g;
import com.unionpay.mobile.android.utils.k;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class c_2 {

    /**
     * A single shared instance; a() sets it back to null so the next a(Context) builds a fresh
     * one.
     */
    private static c_2 instance = null;

    /**
     * Weak references let the ConstantStates be collected, so lookups must check for cleared
     * entries.
     */
    private HashMap<Integer, WeakReference<Drawable.ConstantState>> cache = new HashMap<Integer, WeakReference<Drawable.ConstantState>>();

    private Context context = null;

    private c_2(Context ctx) {
        this.context = ctx;
    }

    /**
     * Once the instance exists, later calls return it and ignore their own context.
     */
    public static c_2 a(Context ctx) {
        if (instance == null) {
            instance = new c_2(ctx);
        }
        return instance;
    }

    public final Drawable a(int drawableID) {
        return a(drawableID, -1, -1);
    }

    /**
     * A width or height of -1 means "not given"; with both -1 the natural size is used and the
     * result is cached.
     */
    public final Drawable a(int resID, int w, int h) {
        Drawable res = null;
        if (resID < 0) {
            return null;
        }

        // Only default-size requests consult the cache, because scaled results are never stored.
        WeakReference<Drawable.ConstantState> entry = (w == -1 && h == -1) ? cache.get(resID) : null;
        if (entry != null) {
            Drawable.ConstantState state = entry.get();
            if (state != null) {
                res = state.newDrawable();
                return res;
            }
            else {
                // The referent was collected, so the dead entry is dropped and the drawable is
                // rebuilt below.
                cache.remove(resID);
            }
        }

        // Splits the ID by thousands, e.g. 2005 gives idDiv1000 2000 and idMod1000 5.
        int idDiv1000 = (resID / 1000) * 1000;
        int idMod1000 = resID - idDiv1000;

        switch (idDiv1000) {
            case 2000:
                // The four IDs at this index are each loaded with the same w and h before being
                // passed to g.a.
                int[] stateIds = b.a_4[idMod1000];
                res = g.a(this.a(stateIds[0], w, h), this.a(stateIds[1], w, h),
                        this.a(stateIds[2], w, h), this.a(stateIds[3], w, h));
                break;
            case 3000:
                res = g.a(b.e[idMod1000], b.d[idMod1000],
                        b.b[idMod1000], b.c[idMod1000][0],
                        b.c[idMod1000][1], b.c[idMod1000][2],
                        b.c[idMod1000][3]);
                break;
            case 4000:
                res = g.a(b.f[idMod1000],
                        b.g[idMod1000],
                        b.h[idMod1000]);
                break;

            default:
                break;
        }

        // IDs outside the 2000, 3000 and 4000 cases, or cases that yielded null, fall through to
        // reading data.bin.
        if (res == null) {
            // load resource
            InputStream rsrcStream = a.class.getClassLoader().getResourceAsStream("assets/data.bin");
            DataInputStream inStream = new DataInputStream(rsrcStream);
            try {
                // Entry positions count from ID 1000, e.g. ID 1003 gives pos 3 and a 24-byte skip.
                int pos = resID - 1000;
                // skip to this resource's 8-byte entry in the offset table
                int toSkip = pos * 8;
                // skip may move fewer bytes than asked, so it repeats with the remainder until the
                // target is reached.
                while (true) {
                    long skipped = inStream.skip(toSkip);
                    if (skipped >= toSkip) {
                        break;
                    }
                    toSkip = (int) (toSkip - skipped);
                }

                int startPos = inStream.readInt();
                int rsrcLength = inStream.readInt();
                // skip from the end of the entry to the start of the resource data
                toSkip = startPos - (pos * 8 + 8);
                while (true) {
                    long skipped = inStream.skip(toSkip);
                    if (skipped >= toSkip) {
                        break;
                    }
                    toSkip = (int) (toSkip - skipped);
                }
                inStream.mark(rsrcLength);
                Bitmap bmp = BitmapFactory.decodeStream(inStream);
                Rect padding = new Rect();
                // A bitmap without a nine-patch chunk may be scaled; nine-patches are always used
                // at their decoded size.
                if (bmp.getNinePatchChunk() == null) {
                    if (h != -1 && w != -1) {
                        Bitmap scaleBmp = android.graphics.Bitmap.createScaledBitmap(bmp, w, h, true);
                        // createScaledBitmap can return the same bitmap when no scaling is needed,
                        // so only a distinct original is recycled.
                        if (bmp != scaleBmp) {
                            bmp.recycle();
                        }
                        bmp = scaleBmp;
                        res = new BitmapDrawable(this.context.getResources(), bmp);
                    } else if (h != -1 && w == -1) {
                        // Keeps the aspect ratio, e.g. a 200x100 bitmap with h 50 gives w = 2.0 *
                        // 50 = 100.
                        w = (int) ((float) bmp.getWidth() / bmp.getHeight() * h);
                        k.a("img", "w=" + w + ",h=" + h);
                        Bitmap scaleBmp = android.graphics.Bitmap.createScaledBitmap(bmp, w, h, true);
                        if (bmp != scaleBmp) {
                            bmp.recycle();
                        }
                        bmp = scaleBmp;
                        res = new BitmapDrawable(this.context.getResources(), bmp);
                    } else if (w != -1 && h == -1) {
                        // Same ratio the other way, e.g. 200x100 with w 100 gives h = 0.5 * 100 =
                        // 50.
                        h = (int) ((float) bmp.getHeight() / bmp.getWidth() * w);
                        Bitmap scaleBmp = android.graphics.Bitmap.createScaledBitmap(bmp, w, h, true);
                        if (bmp != scaleBmp) {
                            bmp.recycle();
                        }
                        bmp = scaleBmp;
                        res = new BitmapDrawable(this.context.getResources(), bmp);
                    } else {
                        res = new BitmapDrawable(this.context.getResources(), bmp);
                    }
                } else {
                    res = new NinePatchDrawable(this.context.getResources(),
                            bmp, bmp.getNinePatchChunk(), padding, null);
                }

            } catch (IOException e) {
                e.printStackTrace();
                // Any read failure yields null, so nothing is cached for this ID.
                res = null;
            } finally {
                try {
                    inStream.close();
                    rsrcStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Stores the shared ConstantState, not the Drawable, so each cache hit gets its own
        // Drawable through newDrawable().
        if (res != null && w == -1 && h == -1) {
            cache.put(resID, new WeakReference<Drawable.ConstantState>(res.getConstantState()));
        }

        return res;
    }

    /**
     * Recycles the bitmap of each still-live cached BitmapDrawable, then clears the map and the
     * singleton; drawables already handed out may share those bitmaps.
     */
    public final void a() {
        Set<Integer> keys = cache.keySet();
        Iterator<Integer> it = keys.iterator();
        while (it.hasNext()) {
            Integer key = it.next();
            WeakReference<Drawable.ConstantState> entry = cache.get(key);
            Drawable.ConstantState state = entry.get();
            if (state != null) {
                Drawable drawable = state.newDrawable();
                if (drawable instanceof BitmapDrawable) {
                    Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
                    bmp.recycle();
                }
            }
        }

        cache.clear();

        instance = null;
    }
}
