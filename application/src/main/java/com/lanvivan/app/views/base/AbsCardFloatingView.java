/*
 * Moves a card up out of place as a RecyclerView scrolls down and back as it scrolls up, then
 * snaps it to fully shown or fully hidden once scrolling stops. Subclasses give the hidden
 * distance through getViewHeight, and callers add the listener from getOnScrollListener to their
 * RecyclerView. The animating flag is shared by the scroll listener and the show and hide
 * animations, so the card stops following the finger while an animation runs.
 */
package com.lanvivan.app.views.base;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvivan.utils.Utils;

public abstract class AbsCardFloatingView extends CardView {

    public AbsCardFloatingView(Context context) {
        super(context);
    }

    public AbsCardFloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Set only by show and hide and cleared when their animation ends or is cancelled; while true,
     * scroll steps are ignored and new animations are refused.
     */
    private boolean animating = false;

    /**
     * Translation stays between minus this value (hidden) and 0 (shown).
     */
    abstract public float getViewHeight();

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Follow the scroll until the view is fully hidden or fully shown
            if (!animating) {
                // Positive dy moves the card up by the same amount, for example height 100,
                // translation -40 and dy 25 give -65; once it reaches -height it is pinned there.
                if (dy > 0) {
                    if (getTranslationY() > -getViewHeight()) {
                        setTranslationY(getTranslationY() - dy);
                    } else setTranslationY(-getViewHeight());
                } else {
                    // Negative dy moves it back down, and once it reaches 0 it is pinned at 0.
                    if (getTranslationY() < 0) {
                        setTranslationY(getTranslationY() - dy);
                    } else setTranslationY(0);
                }
            }
        }

        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    // Snap to fully shown or fully hidden once scrolling stops
                    if (recyclerView.computeVerticalScrollOffset() < getViewHeight() || getTranslationY() > -getViewHeight() * 0.5) {
                        show();
                    } else {
                        hide();
                    }
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    // The soft keyboard is closed as soon as the user starts dragging the list.
                    Utils.hideSoftKeyboard(getContext(), AbsCardFloatingView.this);
                    break;
            }
        }
    };

    /**
     * The same listener instance is returned every time, so adding it twice registers the same
     * object twice.
     */
    public RecyclerView.OnScrollListener getOnScrollListener() {
        return scrollListener;
    }

    /**
     * Does nothing while an animation runs or when the card is already at -height; otherwise it
     * eases there over 200 ms.
     */
    public void hide() {
        if (!animating && getTranslationY() != -getViewHeight()) {
            animating = true;

            animate()
                    .translationY(-getViewHeight())
                    .setDuration(200)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .setListener(new Utils.SimpleAnimatorListener() {

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Clearing the flag on cancel as well as on end matters, because a
                            // flag left true would stop scroll following and block any later show
                            // or hide.
                            animating = false;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            animating = false;
                        }

                    }).start();
        }
    }

    public void show() {
        // Mirror of hide, easing back to translation 0 unless already there or animating.
        if (!animating && getTranslationY() != 0) {
            animating = true;

            animate()
                    .translationY(0)
                    .setDuration(200)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .setListener(new Utils.SimpleAnimatorListener() {

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animating = false;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            animating = false;
                        }

                    }).start();
        }
    }
}
