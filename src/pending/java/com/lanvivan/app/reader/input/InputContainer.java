package com.lanvivan.app.reader.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class InputContainer extends FrameLayout {

    private InputProcessor inputProcessor;

    @SuppressWarnings("unused")
    public InputContainer(Context context) {
        super(context);
    }

    @SuppressWarnings("unused")
    public InputContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInputProcessor(InputProcessor inputProcessor) {
        this.inputProcessor = inputProcessor;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When the processor returns true, children get a cancel and the rest of the gesture comes
        // to onTouchEvent.
        return inputProcessor.processTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The first event of a gesture (ACTION_DOWN) is not passed on here.
        // Returning true keeps all following events coming to this view,
        // and those are delivered to the input processor.

        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            // The processor already got ACTION_DOWN through onInterceptTouchEvent, so skipping it
            // here avoids delivering it twice.
            inputProcessor.processTouchEvent(event);
        }

        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (changed) {
            // A processor must be set before the first layout; it hears about the size only when
            // the bounds change.
            inputProcessor.onLayoutSizeChanged(getWidth(), getHeight());
        }
    }
}
