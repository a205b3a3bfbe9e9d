// Stand-in: Blurry's older public jp.wasabeef.blurry.internal.Blur. It hands the work on to the
// served Blurry 4.0.1 (Blurry.with(...).from(bitmap).into(imageView)) and returns the blurred bitmap.
package jp.wasabeef.blurry.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import jp.wasabeef.blurry.Blurry;

public final class Blur {
    private Blur() {}

    public static Bitmap of(Context context, Bitmap source, BlurFactor factor) {
        ImageView target = new ImageView(context);
        Blurry.with(context)
            .radius(factor.radius)
            .sampling(factor.sampling)
            .color(factor.color)
            .from(source)
            .into(target);
        return ((BitmapDrawable) target.getDrawable()).getBitmap();
    }
}
