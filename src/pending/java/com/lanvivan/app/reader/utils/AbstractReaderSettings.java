/*
 * Maps the reader theme and font size stored in preferences to colors, drawables and a bounded
 * font size level. The theme is stored as an int and turned into a Theme constant by its position
 * in the enum. The static getters resolve color resource ids through the context, while the
 * instance methods getColor2 and getFontSizeLevel read the colorHexes, alpha and preferences
 * fields, which must hold values before those calls.
 */
package com.lanvivan.app.reader.utils;

import android.content.Context;
import android.graphics.Color;

import com.lanvivan.R;
import com.lanvivan.utils.ColorUtils;
import com.lanvivan.utils.Preferences_;

import org.androidannotations.annotations.EBean;

@EBean
public abstract class AbstractReaderSettings {
    
    public enum Theme {
        
        /**
         * Order matters: getCurrentTheme indexes values() with the stored int, so 0 is LIGHT, 1 is
         * SEPIA and 2 is DARK, and reordering these constants changes which theme existing
         * settings select.
         */
        LIGHT, SEPIA, DARK;

        private static Theme getCurrentTheme(Preferences_ preferences) {
            // A stored value outside 0..2 throws ArrayIndexOutOfBoundsException.
            return values()[preferences.readerThemeStyle().get()];
        }

    }

    /**
     * Color strings for Color.parseColor, indexed by getColor2; entry 0 is the fallback, so the
     * array needs at least one entry.
     */
    String[] colorHexes;

    String[] labels;

    /**
     * Passed to ColorUtils.addAlpha only when the current theme is DARK.
     */
    int alpha;

    Preferences_ preferences;

    public String[] getLabels() {
        return labels;
    }

    public Theme getTheme(Context context) {
        // Reads the theme through a fresh Preferences_ built from the context rather than through
        // the preferences field.
        return Theme.getCurrentTheme(new Preferences_(context));
    }

    /**
     * Each of these static getters picks a resource id per theme and resolves it to a color int
     * through the context's Resources; LIGHT takes the default branch.
     */
    public static int getBackgroundColor(Context context, Theme theme) {
        int color;
        switch (theme) {
            case DARK:
                color = android.R.color.black;
                break;
            case SEPIA:
                color = R.color.sepia;
                break;
            default:
                color = android.R.color.white;
        }
        return context.getResources().getColor(color);
    }
    
    public static int getTextColor(Context context, Theme theme) {
        int color;
        switch (theme) {
            case DARK:
                color = android.R.color.white;
                break;
            case SEPIA:
                color = R.color.text_title;
                break;
            default:
                color = android.R.color.black;
        }
        return context.getResources().getColor(color);
    }

    /**
     * SEPIA shares the LIGHT title color; only DARK differs.
     */
    public static int getTitleColor(Context context, Theme theme) {
        int color;
        switch (theme) {
            case DARK:
                color = R.color.reader_black_theme_text;
                break;
            default:
                color = R.color.text_title;
        }
        return context.getResources().getColor(color);
    }
    
    public static int getPlaceholderColor(Context context, Theme theme) {
        int color;
        switch (theme) {
            case DARK:
                color = R.color.reader_placeholder_icon;
                break;
            default:
                color = R.color.text_context;
        }
        return context.getResources().getColor(color);
    }

    public int getColor2(int item) {
        // Out-of-range items, such as -1 or colorHexes.length, fall back to the first entry
        // instead of throwing.
        if (item < 0 || item >= colorHexes.length) {
            item = 0;
        }
        int color = Color.parseColor(colorHexes[item]);
        // Unlike getTheme, this reads the theme through the preferences field; only DARK gets the
        // alpha adjustment.
        if (Theme.getCurrentTheme(preferences) == Theme.DARK) {
            color = ColorUtils.addAlpha(color, alpha);
        }
        return color;
    }

    public int getFontSizeLevel() {
        int fontSizeLevels = 15;
        int fontSizeLevel = preferences.readerFontSize().get();
        // Stored values of 15 and above are read as a second scale and mapped onto 0..14: a stored
        // 20 gives 20 - 15 = 5, then 5 * 14 / 17 = 70 / 17 = 4 in integer math, and a stored 32
        // gives 17 * 14 / 17 = 14.
        if (fontSizeLevel >= fontSizeLevels) {
            int readerFontSizeStart = 0;
            int readerFontSizeEnd = 14;
            fontSizeLevel -= fontSizeLevels;
            fontSizeLevel = readerFontSizeStart + fontSizeLevel * readerFontSizeEnd / 17;
        }
        // Clamped to 0..14, so a negative stored value returns 0 and a stored 40 (25 * 14 / 17 =
        // 20) returns 14.
        return Math.min(14, Math.max(0, fontSizeLevel));
    }

    public int getProgressDrawable(Theme theme) {
        int progress;
        if (theme == Theme.DARK) {
            progress = R.drawable.progress_on_black;
        } else {
            progress = R.drawable.progress;
        }
        return progress;
    }

    public int getDividerColor(Theme theme) {
        // Returns a color resource id, not a resolved color int as the static getters do, so the
        // caller must resolve it.
        return theme == Theme.DARK ? R.color.divider_on_black : R.color.text_context;
    }


}
