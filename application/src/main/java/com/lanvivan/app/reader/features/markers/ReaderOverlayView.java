/*
 * Draws through an optional Drawer given by setDrawer: onDraw first runs the base View drawing,
 * then passes the canvas to the drawer, so callers paint the overlay without subclassing. With no
 * drawer set, only the base drawing happens.
 */
package com.lanvivan.app.reader.features.markers;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class ReaderOverlayView extends View {

    public interface Drawer {
        void draw(Canvas canvas);
    }

    private Drawer drawer;

    public ReaderOverlayView(Context context) {
        super(context);
    }

    public ReaderOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawer(Drawer drawer) {
        this.drawer = drawer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (drawer != null) {
            drawer.draw(canvas);
        }
    }
}
