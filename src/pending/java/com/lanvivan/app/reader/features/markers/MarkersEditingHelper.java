/*
 * Tracks one marker chosen in the reader and creates, updates or removes markers through the quote
 * use cases, passing each outcome to bus as a marker event. initUseCases must run first, because
 * it sets the status to EMPTY and fetches the use cases that the other methods call. selectMarker
 * stores the found marker snapshot and moves to CLICKED. createMarker and updateMarker set
 * UPDATING and later READY, and dismissMarker clears the snapshot back to EMPTY. updateMarker
 * finds the marker to change through getMarkerUuid, which reads the stored snapshot.
 */
package com.lanvivan.app.reader.features.markers;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.lanvivan.app.Lanvivan;
import com.lanvivan.app.reader.api.ReaderFeatureHelper;
import com.lanvivan.app.reader.bus.events.markers.MarkerChangedEvent;
import com.lanvivan.app.reader.bus.events.markers.MarkerClearedEvent;
import com.lanvivan.app.reader.bus.events.markers.MarkerSelectedEvent;
import com.lanvivan.app.reader.features.selection.SelectionAction;
import com.lanvivan.domain.model.Quote;
import com.lanvivan.domain.usecase.quote.CreateMarkerUseCase;
import com.lanvivan.domain.usecase.quote.GetMarkerUseCase;
import com.lanvivan.domain.usecase.quote.UpdateMarkerUseCase;
import com.lanvivan.domain.utils.ChangeTracker;
import com.lanvivan.domain.utils.ChangeType;
import com.lanvivan.domain.utils.ErrorLogger;
import com.lanvivan.utils.Preferences_;

import javax.xml.xpath.XPathExpressionException;

import org.androidannotations.annotations.EBean;

import rx.h_2;

@EBean
public class MarkersEditingHelper extends ReaderFeatureHelper {

    private volatile Status status;
    private GetMarkerUseCase getMarkerUseCase;
    private CreateMarkerUseCase createMarkerUseCase;
    private UpdateMarkerUseCase updateMarkerUseCase;

    private MarkerSnapshot marker;

    enum Status {
        EMPTY,
        CLICKED,
        UPDATING,
        READY
    }

    void initUseCases() {
        status = Status.EMPTY;
        getMarkerUseCase = Lanvivan.components.from(getContext()).useCases().getMarkerUseCase();
        createMarkerUseCase = Lanvivan.components.from(getContext()).useCases().createMarkerUseCase();
        updateMarkerUseCase = Lanvivan.components.from(getContext()).useCases().updateMarkerUseCase();
    }

    /**
     * Acts only once a marker was clicked or an edit finished; in EMPTY or UPDATING no event is
     * sent and the snapshot stays.
     */
    void dismissMarker() {
        if (status == Status.CLICKED || status == Status.READY) {
            bus.a(new MarkerClearedEvent());
            resetState();
        }
    }

    /**
     * Unlike dismissMarker, this sends the cleared event without resetting, so the snapshot and
     * the CLICKED status remain.
     */
    void notifyMarkerDeselected() {
        if (status == Status.CLICKED) {
            bus.a(new MarkerClearedEvent());
        }
    }

    void createMarker(String position, String text, String cfi, SelectionAction callback) {
        status = Status.UPDATING;

        h_2.a(() -> getReader().resolvePosition(position))
                .b(rx.e.a_2.c())
                .a((rx.functions.f<? super String, ? extends h_2<? extends Pair<Quote, Boolean>>>) positionStr -> getMarkerUseCase.find(getBookUuid(), positionStr)
                        .a((rx.functions.f<? super Quote, ? extends h_2<? extends Pair<Quote, Boolean>>>) quote -> {
                            // reuse an existing marker at this position, otherwise create a new one
                            if (quote == null) {
                                // A newly created marker uses the default color index from
                                // preferences and is paired with false. An existing marker found
                                // at the position is paired with true, and that flag becomes the
                                // event's third argument.
                                return createMarkerUseCase.create(getBook(), text,
                                        positionStr, cfi,
                                        new Preferences_(getContext()).readerDefaultMarkerColorIndex().get())
                                        .d(newMarker -> Pair.create(newMarker, false));
                            } else {
                                return h_2.a(Pair.create(quote, true));
                            }
                        })
                )
                .a(rx.android.b.a_2.a())
                .a((rx.functions.b_2<Pair<Quote, Boolean>>) pair -> {
                    // On success the status becomes READY and one MarkerChangedEvent carries the
                    // marker, the caller's action and the existing-marker flag. On failure the
                    // error is logged and the status still becomes READY, but no event is sent.
                    status = Status.READY;
                    bus.a(new MarkerChangedEvent(pair.first, callback, pair.second));
                }, (rx.functions.b_2<Throwable>) throwable -> {
                    ErrorLogger.log("MarkersEditingHelper", new Exception(throwable));
                    status = Status.READY;
                });
    }

    void updateMarker(String position, String text, MarkerProvider markerProvider, SelectionAction selectionAction) {
        status = Status.UPDATING;

        if (getMarkerUuid() == null) {
            ErrorLogger.log("MarkersEditingHelper", new IllegalArgumentException("updateMarker(): uuid == null"));
        } else {
            markerProvider.loadQuote(getMarkerUuid(), true, marker -> {
                // DELETE removes the marker by uuid and publishes a REMOVED change to
                // ChangeTracker with this helper as the source. It still sends a changed event
                // that carries the removed marker.
                if (selectionAction.action == SelectionAction.Action.DELETE) {
                    updateMarkerUseCase.remove(marker.getUuid()).c().d();

                    ChangeTracker.instance.publish(marker, ChangeType.REMOVED, this);

                    bus.a(new MarkerChangedEvent(marker, selectionAction, false));
                } else if (selectionAction.action == SelectionAction.Action.QUOTE) {
                    String newPosition = marker.getPosition();

                    boolean contentUpdated = false;

                    // The position is resolved again only when the text differs. If resolving
                    // throws, the old position stays and contentUpdated stays false, so only a
                    // color change can still trigger an update.
                    if (!TextUtils.equals(text, marker.getText())) {
                        try {
                            newPosition = getReader().resolvePosition(position);
                            contentUpdated = true;
                        } catch (XPathExpressionException e) {
                            e.printStackTrace();
                        }
                    }

                    Integer newColorIndex = selectionAction.getColorIndex();
                    // A null color index, as from a plain quote action, never counts as a color
                    // change.
                    boolean colorUpdated = newColorIndex != null && marker.getColorIndex() != newColorIndex;

                    // When neither the text nor the color changed, no update runs and no event is
                    // sent for this action.
                    if (colorUpdated || contentUpdated) {
                        createMarkerUseCase.update(marker, text,
                                newPosition,
                                newColorIndex == null ?
                                        new Preferences_(getContext()).readerDefaultMarkerColorIndex().get() :
                                        newColorIndex,
                                marker.getComment()).a((rx.functions.b_2<? super Quote>) resultMarker -> {
                            bus.a(new MarkerChangedEvent(resultMarker, selectionAction, false));
                        });
                    }
                } else {
                    // Any other action, such as NOTE or SHARE, passes the loaded marker on
                    // unchanged in a changed event.
                    bus.a(new MarkerChangedEvent(marker, selectionAction, false));
                }

                // READY is set as soon as the branch above has run, without waiting for the update
                // callback.
                status = Status.READY;
            });
        }
    }

    void selectMarker(String uuid, MarkerProvider markerProvider) {
        // The field is overwritten even when the lookup fails, so afterwards getMarkerUuid returns
        // null and the status keeps its earlier value.
        marker = markerProvider.findMarker(getReader().getDocument(), uuid);

        if (marker != null) {
            bus.a(new MarkerSelectedEvent(marker.cfi, marker.colorIndex, marker.color, marker.uuid, marker.content, marker.quoteStyle));
            status = Status.CLICKED;
        } else {
            ErrorLogger.log(MarkersEditingHelper.class.getSimpleName(), new NullPointerException(String.format("marker(uuid: %s) is null", uuid)));
        }
    }

    public String getMarkerUuid() {
        return marker == null ? null : marker.uuid;
    }

    public boolean isMarkerSelected() {
        return status == Status.CLICKED;
    }

    private void resetState() {
        marker = null;
        status = Status.EMPTY;
    }
}
