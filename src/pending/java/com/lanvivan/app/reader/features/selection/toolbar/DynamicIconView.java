/*
 * Custom view whose drawing is handed entirely to an IconRenderer, which also supplies the view's
 * width. setRenderer must run after the view has layout params and before its first onDraw,
 * because both dereference without checks.
 */
package com.lanvivan.app.reader.features.selection.toolbar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.lanvivan.app.reader.features.selection.rendering.IconRenderer;

public class DynamicIconView extends View {
    private IconRenderer renderer;

    @SuppressWarnings("unused")
    public DynamicIconView(Context context) {
        super(context);
    }

    @SuppressWarnings("unused")
    public DynamicIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        renderer.draw(this, canvas);
    }

    public void setRenderer(IconRenderer renderer) {
        this.renderer = renderer;
        getLayoutParams().width = renderer.getWidth();
    }
}
