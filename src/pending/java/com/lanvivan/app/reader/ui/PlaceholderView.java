/*
 * Full-area placeholder that shows either a progress spinner or an icon with an HTML message. It
 * stays hidden (GONE) from construction until one of those is requested. The inner Builder
 * collects a message template, a count, an icon and click actions. Its apply() copies them into
 * the view and at once shows the message with the count placeholder removed. showMessageWithCount
 * later fills the template with the stored count. The show and hide methods switch child
 * visibilities together, so isMessageShown and isProgressShown can read the state back from them.
 */
package com.lanvivan.app.reader.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvivan.R;
import com.lanvivan.app.reader.utils.AbstractReaderSettings;
import com.lanvivan.domain.utils.Action;

public class PlaceholderView extends FrameLayout {
    private ImageView iconView;
    private ProgressBar progressBar;
    private TextView messageView;

    /**
     * Template that may contain a %d placeholder; it is null until a Builder with a message is
     * applied.
     */
    private String messageTemplate;
    /**
     * Value substituted for %d; showMessageWithCount does nothing while it is 0 or negative.
     */
    private int count = 0;
    private Drawable placeholderDrawable;

    @SuppressWarnings("unused")
    public PlaceholderView(Context context) {
        this(context, null);
    }

    @SuppressWarnings("unused")
    public PlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(context, R.layout.view_placeholder, this);

        iconView = (ImageView) findViewById(R.id.icon);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        messageView = (TextView) findViewById(R.id.message);

        setVisibility(GONE);

        // Haptic feedback and long clicks are turned off on the container itself; icon long clicks
        // are set separately by the Builder.
        setHapticFeedbackEnabled(false);
        setLongClickable(false);
    }

    /**
     * Shows icon and message with the count placeholder removed
     */
    public void showMessageWithoutCount() {
        // Every %d is deleted and the rest is kept, so '%d new notes' becomes ' new notes'. A null
        // template shows an empty message.
        showText(messageTemplate != null ? messageTemplate.replaceAll("%d", "") : "");
    }

    public void showMessageWithCount() {
        // With count 3 and template '%d items' this shows '3 items'. A non-positive count leaves
        // the view unchanged.
        if (count > 0) {
            showText(String.format(messageTemplate, count));
        }
    }

    private void showText(String msg) {
        // Without a drawable, the icon view keeps whatever image it had before.
        if (placeholderDrawable != null) {
            iconView.setImageDrawable(placeholderDrawable);
        }

        // The message is parsed as HTML, so markup in the string resource is rendered rather than
        // shown literally.
        messageView.setText(Html.fromHtml(msg));
        messageView.setVisibility(VISIBLE);

        iconView.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);

        setVisibility(VISIBLE);
    }

    /**
     * Shows progress bar
     */
    public void showProgress() {
        // The icon and message are hidden so that isMessageShown turns false while loading.
        progressBar.setVisibility(VISIBLE);

        iconView.setVisibility(GONE);
        messageView.setVisibility(GONE);

        setVisibility(VISIBLE);
    }

    /**
     * Hides the view
     */
    public void hide() {
        progressBar.setVisibility(GONE);

        iconView.setVisibility(GONE);
        messageView.setVisibility(GONE);

        setVisibility(GONE);
    }

    public boolean isMessageShown() {
        // All three must be VISIBLE; hide() and showProgress() each set at least one of them to
        // GONE.
        return getVisibility() == VISIBLE && iconView.getVisibility() == VISIBLE && messageView.getVisibility() == VISIBLE;
    }

    public boolean isProgressShown() {
        return getVisibility() == VISIBLE && progressBar.getVisibility() == VISIBLE;
    }

    /**
     * A null theme leaves the current colors untouched. Otherwise the background, message text
     * color and icon tint all come from the theme.
     */
    public void applyTheme(Context ctx, AbstractReaderSettings.Theme theme) {
        if (theme != null) {
            setBackgroundColor(AbstractReaderSettings.getBackgroundColor(ctx, theme));
            messageView.setTextColor(AbstractReaderSettings.getTextColor(ctx, theme));
            iconView.setColorFilter(AbstractReaderSettings.getIconColor(ctx, theme));
        }
    }

    /**
     * Each call returns a fresh Builder tied to this view; nothing changes until its apply() is
     * called.
     */
    public Builder createBuilder(Context context) {
        return new Builder(context);
    }


    /**
     * A non-static inner class, so apply() writes straight into the enclosing view's fields.
     * Options left unset still overwrite earlier state: a zero count disables
     * showMessageWithCount, null actions remove listeners, and a null icon stops showText from
     * replacing the current image.
     */
    public class Builder {
        String messageText = null;
        int messageCount = 0;

        Drawable icon = null;

        Action iconClickAction = null;
        Action iconLongClickAction = null;
        Action messageClickAction = null;

        Context context = null;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIconRes(int res) {
            icon = ResourcesCompat.getDrawable(context.getResources(), res, null);
            return this;
        }

        public Builder setMessageRes(int res) {
            // Same as setMessageRes(res, 0), so showMessageWithCount shows nothing for this
            // message.
            return setMessageRes(res, 0);
        }

        public Builder setMessageRes(int res, int count) {
            this.messageText = context.getString(res);
            this.messageCount = count;
            return this;
        }

        public Builder setIconClickAction(Action action) {
            this.iconClickAction = action;
            return this;
        }

        public Builder setIconLongClickAction(Action action) {
            this.iconLongClickAction = action;
            return this;
        }

        public Builder setMessageClickAction(Action action) {
            this.messageClickAction = action;
            return this;
        }

        public void apply() {
            PlaceholderView.this.messageTemplate = messageText;
            PlaceholderView.this.count = messageCount;
            PlaceholderView.this.placeholderDrawable = icon;

            // A null action removes any listener left by an earlier Builder instead of keeping it.
            PlaceholderView.this.messageView.setOnClickListener(messageClickAction != null ? v -> messageClickAction.execute() : null);
            PlaceholderView.this.iconView.setOnClickListener(iconClickAction != null ? v -> iconClickAction.execute() : null);
            // Returning true consumes the long click, so it does not also fire the icon's regular
            // click.
            PlaceholderView.this.iconView.setOnLongClickListener(iconLongClickAction != null ? v -> {
                iconLongClickAction.execute();
                return true;
            } : null);

            // apply() always ends by showing the message without the count. Call
            // showMessageWithCount afterwards to show the number.
            PlaceholderView.this.showMessageWithoutCount();
        }
    }
}
