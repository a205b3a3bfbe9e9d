/*
 * Moves a frame container up out of place as a RecyclerView scrolls down and back as it scrolls
 * up, then snaps it to fully shown or fully hidden once scrolling stops. Its measured height sets
 * how far it hides, so it must have been measured before scrolling starts. Callers add the
 * listener from getOnScrollListener to their RecyclerView. The animating flag, shared by the
 * listener and the show and hide animations, stops scroll following while an animation runs.
 */
package com.lanvivan.app.views.base;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvivan.utils.Utils;

public class FloatingContainer extends FrameLayout {

    public FloatingContainer(@NonNull Context context) {
        // Both shorter constructors pass through to the three-argument one, using a null attribute
        // set and default style 0.
        this(context, null);
    }

    public FloatingContainer(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingContainer(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean animating = false;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        // Updated on every scroll step and read when scrolling stops; until the first step it is
        // false, so an idle state before any scroll always shows.
        boolean scrolledPastHeight = false;

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // Computed before the animating check, so it stays current even while an animation is
            // blocking the translation updates.
            scrolledPastHeight = recyclerView.computeVerticalScrollOffset() > getMeasuredHeight();

            // Follow the scroll until the container is fully hidden or fully shown
            if (!animating) {
                // Positive dy moves the container up by the same amount, for example height 80,
                // translation -20 and dy 30 give -50; at -height it is pinned.
                if (dy > 0) {
                    if (getTranslationY() > -getMeasuredHeight()) {
                        setTranslationY(getTranslationY() - dy);
                    } else setTranslationY(-getMeasuredHeight());
                } else {
                    // Negative dy moves it back down until it is pinned at 0.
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
                    if (!scrolledPastHeight || getTranslationY() > -getMeasuredHeight() * 0.5) {
                        show();
                    } else {
                        hide();
                    }
                    break;
            }
        }
    };

    public void hide() {
        // Does nothing while animating or when already fully hidden; otherwise it eases to -height
        // over 200 ms.
        if (!animating && getTranslationY() != -getMeasuredHeight()) {
            animating = true;

            animate()
                    .translationY(-getMeasuredHeight())
                    .setDuration(200)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .setListener(new Utils.SimpleAnimatorListener() {

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The flag is cleared on both end and cancel, so an interrupted
                            // animation does not leave scroll following switched off.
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
        // Mirror of hide, easing back to 0 unless already there or an animation is running.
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

    /**
     * Returns one shared instance, whose scrolledPastHeight state belongs to the list it was last
     * scrolled with.
     */
    public RecyclerView.OnScrollListener getOnScrollListener() {
        return scrollListener;
    }
}
