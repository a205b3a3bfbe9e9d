/*
 * A card-style FrameLayout that shows either a user's reading challenge progress or an empty
 * image. The constructor inflates view_user_achievement, caches its four child views, and applies
 * the shelf background with equal padding on every side, taken from activity_horizontal_margin.
 * bindAchievement chooses between the two states depending on whether the achievement has a
 * reading challenge, and when it has one, fills in the title and subtitle.
 */
package com.lanvivan.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvivan.app.R;
import com.lanvivan.domain.model.ReadingAchievement;

import java.util.Calendar;

public class UserAchievementView extends FrameLayout {
    ImageView emptyImage;
    ViewGroup achievementContainer;
    TextView titleText;
    TextView subtitleText;

    public UserAchievementView(Context context) {
        this(context, null);
    }

    public UserAchievementView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View view = inflate(context, R.layout.view_user_achievement, this);

        emptyImage = view.findViewById(R.id.empty_image);
        achievementContainer = view.findViewById(R.id.achievement_container);
        titleText = view.findViewById(R.id.title_text);
        subtitleText = view.findViewById(R.id.subtitle_text);

        setBackgroundResource(R.drawable.bg_shelf_item);

        int padding = getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);

        setPadding(padding, padding, padding, padding);
    }

    public void bindAchievement(ReadingAchievement achievement) {
        // The achievement must be non-null. After each bind exactly one of the empty image and the
        // challenge container is visible, since both follow the same null check.
        emptyImage.setVisibility(achievement.getReadingChallenge() == null ? VISIBLE : GONE);

        achievementContainer.setVisibility(achievement.getReadingChallenge() != null ? VISIBLE : GONE);

        if (achievement.getReadingChallenge() != null) {
            // The title's format argument is the current calendar year from the device clock, and
            // the result is prefixed with a fixed character and a space.
            titleText.setText(String.format("\uD83D\uDE4B %s",
                    getContext().getString(R.string.user_statistics_challenge_title,
                    Calendar.getInstance().get(Calendar.YEAR))));

            // Safe only inside the null check, since the challenge is read.
            subtitleText.setText(getContext().getString(R.string.user_statistics_challenge_message,
                    achievement.getFinishedBooksCount(), achievement.getReadingChallenge().getPromisedBooksCount()));
        }
    }
}
