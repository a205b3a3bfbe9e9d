/*
 * Holds a selection point and a handle derived from it, both kept in dp, and converts them to px
 * on request through Dimens. setPoints records the point and the line height, then calls
 * updateHandle. updateHandle places the handle relative to the page that starts at offset, or
 * resets it to the origin when the point's x falls outside that page. The nested Point keeps the
 * line height, so callers can test whether another point falls within the text line that ends at
 * this point's y. isNear is a radius hit test against the stored point.
 */
package com.lanvivan.app.reader.features.selection;

import android.content.Context;
import android.graphics.PointF;

import com.lanvivan.utils.Utils;

public class PointWrapper {
    Context context;
    Point point;
    Point handle;
    boolean selected;
    float offset;

    /**
     * Coordinates and lineHeight are stored in dp. Each getter returns the stored value for DP and
     * converts it through Utils.dp2px for PX, which is why every Point carries a context.
     */
    public static class Point extends PointF {
        Context context;
        float lineHeight;

        public float getX() {
            return getX(Dimens.DP);
        }

        public float getX(Dimens dimens) {
            return dimens == Dimens.DP ? x : Utils.dp2px(context, x);
        }

        public float getY() {
            return getY(Dimens.DP);
        }

        public float getY(Dimens dimens) {
            return dimens == Dimens.DP ? y : Utils.dp2px(context, y);
        }

        public float getTop() {
            return getTop(Dimens.DP);
        }

        /**
         * The top is computed in dp before any conversion: y of 100 and lineHeight of 20 give 80
         * dp, which is converted only when PX is asked for.
         */
        public float getTop(Dimens dimens) {
            float top = getY() - lineHeight;

            return dimens == Dimens.DP ? top : Utils.dp2px(context, top);
        }

        public float getLineHeight() {
            return getLineHeight(Dimens.DP);
        }

        public float getLineHeight(Dimens dimens) {
            return dimens == Dimens.DP ? lineHeight : Utils.dp2px(context, lineHeight);
        }

        public Point(Context context) {
            this.context = context;
        }

        public Point(Point other) {
            this.x = other.x;
            this.y = other.y;
            this.context = other.context;
            this.lineHeight = other.lineHeight;
        }

        /**
         * The range is half-open and compared in dp: a y exactly on the top counts as in the line,
         * while one exactly on this point's y does not.
         */
        public boolean isInLine(PointF otherPoint) {
            return otherPoint.y >= getTop() && otherPoint.y < getY();
        }
    }

    public PointWrapper(Context context) {
        this.context = context;
        handle = new Point(context);
        point = new Point(context);
    }

    public PointWrapper(float x, float y, float offset, float pageWidth, float lineHeight, Context context) {
        this(context);

        setPoints(x, y, offset, pageWidth, lineHeight);
    }

    public boolean containsX(float offset, float pageWidth) {
        return getPoint().getX() >= offset && getPoint().getX() < offset + pageWidth;
    }

    public enum Dimens {
        DP, PX
    }

    public Point getPoint() {
        return point;
    }

    public Point getHandle() {
        return handle;
    }

    public void setPoints(float x, float y, float offset, float pageWidth, float lineHeight) {
        point.x = x;
        point.y = y;
        point.lineHeight = lineHeight;
        handle.lineHeight = lineHeight;

        updateHandle(offset, pageWidth);
    }

    public void updateHandle(float offset, float pageWidth) {
        // the handle is placed relative to the page only while the point lies on it
        if (containsX(offset, pageWidth)) {
            this.offset = offset;
            // Example: x of 500 with offset 360 and pageWidth 360 lies in [360, 720), so the
            // handle x becomes 140 and the offset is kept.
            handle.x = getPoint().getX() - offset;
            handle.y = getPoint().getY();
        } else {
            this.offset = 0;
            handle.x = 0;
            handle.y = 0;
        }
    }


    /**
     * Uses the straight-line distance with a strict comparison, so a point exactly accuracy away
     * is not near.
     */
    public boolean isNear(PointF point, float accuracy) {
        return PointF.length(getPoint().getX() - point.x, getPoint().getY() - point.y) < accuracy;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
