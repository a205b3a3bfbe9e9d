/*
 * Shows a footnote web view as a popup and keeps it in step with reader events. subscribe must be
 * called before any footnote is shown, because onShowRequested publishes on the stored bus. show
 * passes the footnote to FootnoteView, which calls onShowRequested once it has loaded and sized
 * itself; the popup then appears and announces its visibility. A change of page hides the popup,
 * except for the first page shown after content is ready, which only resizes it.
 */
package com.lanvivan.app.reader.api;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lanvivan.R;
import com.lanvivan.app.reader.bus.events.page.PageShownEvent;
import com.lanvivan.app.reader.bus.events.ContentReadyEvent;
import com.lanvivan.app.reader.bus.events.overlay.FootnoteVisibilityEvent;
import com.lanvivan.app.reader.bus.queries.footnote.HideFootnoteQuery;
import com.lanvivan.libs.base.ui.PopupController;

public class FootnotePopup extends FrameLayout implements FootnoteView.Listener {

    private FootnoteView footnoteView;
    private PopupController popupController = new PopupController();

    private com.c.a.a.a_2 eventBus;

    private boolean pageTurning;
    /**
     * MIN_VALUE works as a sentinel, so the first PageShownEvent after a reset always counts as a
     * new page.
     */
    private int lastItem = Integer.MIN_VALUE;

    public FootnotePopup(Context context) {
        this(context, null);
    }
    public FootnotePopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View inflate = inflater.inflate(R.layout.view_reader_popup, this);
        footnoteView = (FootnoteView) inflate.findViewById(R.id.footnote);
    }

    public void subscribe(com.c.a.a.a_2 eventBus) {
        this.eventBus = eventBus;

        this.eventBus.a(FootnoteVisibilityEvent.class, event -> {
            if (!event.visible) {
                hide ();
            }
        });
        this.eventBus.a(ContentReadyEvent.class, event -> {
            pageTurning = true;
            lastItem = Integer.MIN_VALUE;
        });
        this.eventBus.a(PageShownEvent.class, event -> {
            // Repeated events for the same page are ignored, so they neither hide nor resize the
            // popup.
            if (lastItem != event.page) {
                if (pageTurning) {
                    footnoteView.resize();
                } else {
                    hide ();
                }
                pageTurning = false;
                lastItem = event.page;
            }
        });
        // Returns true only when the popup was visible and this call hid it.
        this.eventBus.a(HideFootnoteQuery.class, event -> {
            boolean hidden = false;
            if (getVisibility() == VISIBLE) {
                hide();
                hidden = true;
            }
            return hidden;
        });
        footnoteView.setListener(this);
    }

    public void show(String path, PointF anchor, float scale) {
        footnoteView.show(path, anchor, scale);
    }

    public void hide() {
        popupController.setShown(this, false);
    }

    @Override
    public void onShowRequested() {
        // Posted to the main looper because the page-load callback that triggers it may run on
        // another thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            popupController.setShown(this, true);
            eventBus.a(new FootnoteVisibilityEvent(true));
        });
    }
}
