/*
 * A PointF point that also carries a height, exposed read-only.
 */
package com.lanvivan.app.reader.webkit.types;

import android.graphics.PointF;

public class PointData extends PointF {
    private float height;

    public float getHeight() {
        return height;
    }
}
