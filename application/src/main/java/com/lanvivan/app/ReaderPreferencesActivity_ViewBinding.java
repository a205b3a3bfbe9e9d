/*
 * Fills ReaderPreferencesActivity's six PreferenceView fields from the layout root and its four
 * string-array fields from resources. This happens after the superclass constructor has bound the
 * toolbar views.
 */
package com.lanvivan.app;

import android.content.res.Resources;
import android.view.View;

import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.base.BaseToolbarActivity_ViewBinding;
import com.lanvivan.app.views.PreferenceView;

/**
 * Binds the views and string arrays of ReaderPreferencesActivity. Unbind clears the views, then
 * the superclass's toolbar.
 */
public class ReaderPreferencesActivity_ViewBinding extends BaseToolbarActivity_ViewBinding {

    /**
     * Held only so unbind can reach the activity; it is null after unbind, which makes a second
     * call throw.
     */
    private ReaderPreferencesActivity target;

    public ReaderPreferencesActivity_ViewBinding(ReaderPreferencesActivity readerPrefs, View source) {
        super(readerPrefs, source);
        target = readerPrefs;
        // Each lookup fails at once if the id is missing from the layout or the view is not a
        // PreferenceView.
        readerPrefs.prefViewTapZones = Utils.findRequiredViewAsType(source, R.id.pref_tap_zones,
                "field 'prefViewTapZones'", PreferenceView.class);
        readerPrefs.prefViewSwapTapZones = Utils.findRequiredViewAsType(source, R.id.pref_swap_tap_zones,
                "field 'prefViewSwapTapZones'", PreferenceView.class);
        readerPrefs.prefViewVolumeKeys = Utils.findRequiredViewAsType(source, R.id.pref_volume_keys,
                "field 'prefViewVolumeKeys'", PreferenceView.class);
        readerPrefs.prefViewAutorotation = Utils.findRequiredViewAsType(source, R.id.pref_autorotation,
                "field 'prefViewAutorotation'", PreferenceView.class);
        readerPrefs.prefViewJustify = Utils.findRequiredViewAsType(source, R.id.pref_justify,
                "field 'prefViewJustify'", PreferenceView.class);
        readerPrefs.prefViewHyphenate = Utils.findRequiredViewAsType(source, R.id.pref_hyphenate,
                "field 'prefViewHyphenate'", PreferenceView.class);

        // The arrays are read from the source view's context resources, so they follow that
        // context's configuration, such as its locale. Entries and values are loaded in matching
        // pairs, which the activity indexes in parallel.
        final Resources resources = source.getContext().getResources();
        readerPrefs.tapzonesEntries = resources.getStringArray(R.array.pref_tapzones_entries);
        readerPrefs.tapzonesEntriesValues = resources.getStringArray(R.array.pref_tapzones_entries_values);
        readerPrefs.autorotationEntries = resources.getStringArray(R.array.pref_autorotation_entries);
        readerPrefs.autorotationEntriesValues = resources.getStringArray(R.array.pref_autorotation_entries_values);
    }

    @Override
    public void unbind() {
        ReaderPreferencesActivity target = this.target;
        // The check runs before super.unbind, so a repeated call throws here without touching the
        // superclass.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the views are cleared; the string arrays stay on the activity after unbind.
        target.prefViewTapZones = null;
        target.prefViewSwapTapZones = null;
        target.prefViewVolumeKeys = null;
        target.prefViewAutorotation = null;
        target.prefViewJustify = null;
        target.prefViewHyphenate = null;

        super.unbind();
    }
}
