/*
 * Shows a user profile's bookshelves, following and followers counts in three counter views taken
 * from the inherited counters list, and turns taps on them into listener callbacks. bindValue
 * copies the three counts and the user id from the profile, then shows each counter with its
 * caption. A tap reaches the listener only when one is set and the matching count is non-zero.
 * Before the callback it records a tracking event, whose form depends on setIsMineProfile.
 */
package com.lanvivan.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import butterknife.OnClick;

import com.lanvivan.R;
import com.lanvivan.domain.model.UserProfile;

public class ProfileCountersView extends BaseCountersView<UserProfile> {
    private int bookshelvesCount;
    private int followingCount;
    private int followersCount;
    private long userId;

    private boolean isMineProfile = false;

    private CounterView bookshelvesCounter;
    private CounterView followingCounter;
    private CounterView followersCounter;

    private CountersListener listener;

    public ProfileCountersView(Context context) {
        this(context, null);
    }

    public ProfileCountersView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The superclass must have filled counters with at least three views by now: index 0 is
        // bookshelves, 1 following, 2 followers.
        bookshelvesCounter = counters.get(0);
        followingCounter = counters.get(1);
        followersCounter = counters.get(2);

        bookshelvesCounter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBookshelvesClick();
            }
        });
        followingCounter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFollowingClick();
            }
        });
        followersCounter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFollowersClick();
            }
        });
    }

    /**
     * Runs only from bindValue. Each counter is made visible with a caption built from its stored
     * count, and the bookshelves caption goes through a plurals resource so the wording follows
     * the number.
     */
    private void updateCounters() {
        bookshelvesCounter.setVisibility(VISIBLE);
        bookshelvesCounter.setCaptionQuantityDefault(R.plurals.book_bookshelves_counter, bookshelvesCount);
        followingCounter.setVisibility(VISIBLE);
        followingCounter.setCaptionResDefault(R.string.following_count, followingCount);
        followersCounter.setVisibility(VISIBLE);
        followersCounter.setCaptionResDefault(R.string.followers_count, followersCount);
    }

    /**
     * Own-profile taps use the tracker's own variants, which take no id. Other profiles pass
     * "user" and the id as a string, so id 42 is sent as "42".
     */
    private void trackFollowers() {
        if (isMineProfile) {
            ProfileTracker.trackOwnFollowers(this);
        } else {
            ProfileTracker.trackFollowers(this, "user", String.valueOf(userId));
        }
    }

    private void trackFollowing() {
        if (isMineProfile) {
            ProfileTracker.trackOwnFollowing(this);
        } else {
            ProfileTracker.trackFollowing(this, "user", String.valueOf(userId));
        }
    }

    private void trackBookshelves() {
        if (isMineProfile) {
            ProfileTracker.trackOwnBookshelves(this);
        } else {
            ProfileTracker.trackBookshelves(this, "user", String.valueOf(userId));
        }
    }

    @Override
    public void bindValue(UserProfile value) {
        // Counts are kept in fields because the click handlers test them later; a followers count
        // of 0 makes the followers counter ignore taps.
        bookshelvesCount = value.getCounters().getBookshelvesCount();
        followingCount = value.getCounters().getFollowingCount();
        followersCount = value.getCounters().getFollowersCount();
        userId = value.getId();
        updateCounters();
    }

    public ProfileCountersView setListener(CountersListener listener) {
        this.listener = listener;
        return this;
    }

    public void setIsMineProfile(boolean isMineProfile) {
        this.isMineProfile = isMineProfile;
    }

    protected void onBookshelvesClick() {
        // With a zero count or no listener the tap does nothing, not even tracking. Tracking comes
        // before the callback, so the event is already recorded when the listener runs.
        if (listener != null && bookshelvesCount != 0) {
            trackBookshelves();
            listener.onBookshelvesRequested();
        }
    }

    protected void onFollowersClick() {
        if (listener != null && followersCount != 0) {
            trackFollowers();
            listener.onFollowersRequested();
        }
    }

    protected void onFollowingClick() {
        if (listener != null && followingCount != 0) {
            trackFollowing();
            listener.onFollowingRequested();
        }
    }

    public interface CountersListener {
        void onBookshelvesRequested();

        void onFollowersRequested();

        void onFollowingRequested();
    }
}
