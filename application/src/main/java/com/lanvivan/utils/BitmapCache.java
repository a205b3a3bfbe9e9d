/*
 * Caches decoded drawable bitmaps by resource id, sized in kilobytes, and reuses evicted bitmaps
 * as decoding targets. A load first checks the cache. It then reads the image bounds to choose a
 * power-of-two sample size, borrows a fitting mutable bitmap from one of two weakly held reuse
 * sets, decodes into it and caches the result. Evicted or replaced entries go back to the load
 * set, and also to the preload set while the cache still holds at least two entries. The one
 * shared instance is held only weakly, so it can be collected once no caller keeps it.
 */
package com.lanvivan.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import androidx.annotation.DrawableRes;

import com.lanvivan.domain.utils.Logger;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class BitmapCache extends LruCache<Integer, Bitmap> {
    private static final String PRELOAD_TASK_ID = "bitmap_cache_preload";
    private static WeakReference<BitmapCache> instance;
    private final int alwaysUsedEntriesCount;
    /**
     * Weak references let a discarded bitmap be collected; cleared or immutable entries are pruned
     * while the sets are searched.
     */
    private final Set<WeakReference<Bitmap>> reusableForLoad = new HashSet<>();
    private final Set<WeakReference<Bitmap>> reusableForPreload = new HashSet<>();

    private BitmapCache(int maxSizePercents, int alwaysUsedEntriesCount) {
        // The limit is in kilobytes to match sizeOf; for a 256 MB heap, 262144 KB at 50 percent
        // gives a cap of 131072 KB.
        super((int) (Runtime.getRuntime().maxMemory() / 1024) * maxSizePercents / 100);
        this.alwaysUsedEntriesCount = alwaysUsedEntriesCount;
    }

    private static BitmapFactory.Options calculateBitmapOptions(Resources resources, @DrawableRes int resId,
                                                                int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        return options;
    }

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Example: a 2000x1000 image requested at 400x300 halves to 1000x500. The loop doubles the
        // size to 2 and stops because 250 is not above 300, so the image decodes at 1000x500.
        // Images already inside the request get 1.
        final int height = options.outHeight, width = options.outWidth;
        if (height <= reqHeight && width <= reqWidth) {
            return 1;
        }
        final int halfHeight = height / 2, halfWidth = width / 2;
        int inSampleSize = 1;
        while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    private static boolean canUseForInBitmap(Bitmap candidate, BitmapFactory.Options targetOptions) {
        int width = targetOptions.outWidth / targetOptions.inSampleSize;
        int height = targetOptions.outHeight / targetOptions.inSampleSize;
        // The needed size uses the candidate's own pixel format, so 1000x500 at ARGB_8888 needs
        // 2,000,000 bytes of its allocation.
        int byteCount = width * height * getBytesPerPixel(candidate.getConfig());
        return byteCount <= candidate.getAllocationByteCount();
    }

    private synchronized Bitmap getBitmapFromReusableSet(BitmapFactory.Options options, Set<WeakReference<Bitmap>> set) {
        Bitmap bitmap = null;

        if (!set.isEmpty()) {
            Iterator<WeakReference<Bitmap>> iterator = set.iterator();

            while (iterator.hasNext()) {
                Bitmap item = iterator.next().get();
                // Only mutable bitmaps can serve as a decode target; anything else, or a collected
                // reference, is dropped from the set.
                if (item != null && item.isMutable()) {

                    if (canUseForInBitmap(item, options)) {
                        bitmap = item;
                        iterator.remove();
                        removeReusableBitmap(set == reusableForLoad ? reusableForPreload : reusableForLoad, item);
                        break;
                    }
                } else {
                    iterator.remove();
                }
            }

        }

        return bitmap;
    }

    private static void removeReusableBitmap(Set<WeakReference<Bitmap>> set, Bitmap bitmap) {
        Iterator<WeakReference<Bitmap>> iterator = set.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().get() == bitmap) {
                iterator.remove();
            }
        }
    }

    /**
     * Formats not listed count as one byte per pixel.
     */
    private static int getBytesPerPixel(Bitmap.Config config) {
        switch (config) {
            case ARGB_8888:
                return 4;
            case RGB_565:
            case ARGB_4444:
                return 2;
            case ALPHA_8:
                return 1;
            default:
                return 1;
        }
    }

    /**
     * Synchronized so that concurrent callers share one instance while it is alive.
     */
    public static synchronized BitmapCache getInstance() {
        BitmapCache cache = instance == null ? null : instance.get();
        if (cache == null) {
            cache = new BitmapCache(50, 2);
            instance = new WeakReference<>(cache);
        }
        return cache;
    }

    private Bitmap performLoad(Resources resources, @DrawableRes int resId, int reqWidth, int reqHeight,
                               Set<WeakReference<Bitmap>> reusableSet) {
        // A cache hit skips decoding and returns the stored bitmap without touching the reuse
        // sets.
        Bitmap bitmap = get(resId);
        if (bitmap != null) {
            return bitmap;
        }

        // This pass decodes only the bounds and sets the sample size that the second decode uses.
        BitmapFactory.Options options = calculateBitmapOptions(resources, resId, reqWidth, reqHeight);
        // The reused bitmap is removed from both reusable sets before decoding, so no other load on this
        // cache can take the same one.
        Bitmap bitmapReused = getBitmapFromReusableSet(options, reusableSet);

        try {
            bitmap = loadBitmap(resources, resId, options, bitmapReused);
        } catch (OutOfMemoryError e) {
            Logger.logError("BitmapCache", e);
        }

        // On failure, the borrowed bitmap returns to its set. Thread.interrupted
        // also clears the thread's interrupt flag, and an interrupted result is returned without
        // being cached.
        if (bitmap == null || Thread.interrupted()) {
            if (bitmap == null && bitmapReused != null) {
                addReusableBitmap(reusableSet, bitmapReused);
            }
        } else {
            put(resId, bitmap);
        }
        return bitmap;
    }

    /**
     * Bitmaps handed in by callers go only to the preload set.
     */
    public synchronized void addReusableBitmap(Bitmap bitmap) {
        addReusableBitmap(reusableForPreload, bitmap);
    }

    public Bitmap loadBitmap(Resources resources, @DrawableRes int resId, int reqWidth, int reqHeight) {
        return performLoad(resources, resId, reqWidth, reqHeight, reusableForLoad);
    }

    public void preloadBitmapAsync(Resources resources, @DrawableRes int resId, int reqWidth, int reqHeight) {
        performLoad(resources, resId, reqWidth, reqHeight, reusableForPreload);
    }

    private static Bitmap loadBitmap(Resources resources, @DrawableRes int resId,
                                     BitmapFactory.Options options, Bitmap bitmapReused) {
        options.inJustDecodeBounds = false;
        // Decoded bitmaps are made mutable so they can later serve as decode targets themselves.
        options.inMutable = true;
        if (bitmapReused != null) {
           options.inBitmap = bitmapReused;
        }
        return BitmapFactory.decodeResource(resources, resId, options);
    }

    @Override
    protected void entryRemoved(boolean evicted, Integer key, Bitmap oldValue, Bitmap newValue) {
        // This is called for evictions and replacements alike, after the entry has left the cache.
        if (snapshot().size() >= alwaysUsedEntriesCount) {
            addReusableBitmap(reusableForPreload, oldValue);
        }
        addReusableBitmap(reusableForLoad, oldValue);
    }

    @Override
    protected int sizeOf(Integer key, Bitmap value) {
        // Sizes are whole kilobytes, so a bitmap under 1024 bytes counts as zero.
        return value.getByteCount() / 1024;
    }

    private synchronized void addReusableBitmap(Set<WeakReference<Bitmap>> set, Bitmap bitmap) {
        set.add(new WeakReference<>(bitmap));
    }
}
