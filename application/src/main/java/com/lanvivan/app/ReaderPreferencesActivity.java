/*
 * Shows the reader settings screen as six preference rows backed by stored Preferences_ values.
 * onCreate binds views and arrays with ButterKnife, fills each row from its stored value and
 * attaches click handlers. A toggle row flips its check, reports an analytics event, saves the new
 * value and updates the activity result. The two list settings open single-choice dialogs that do
 * the same when OK is pressed. Each change rewrites the result intent, so the caller learns which
 * of two setting groups changed when the activity finishes.
 */
package com.lanvivan.app;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvivan.R;
import com.lanvivan.app.base.SimpleToolbarActivity;
import com.lanvivan.app.views.PreferenceView;
import com.lanvivan.utils.Preferences_;

import java.util.Arrays;

import static com.lanvivan.app.reader.ReaderSettingsActivity_AnalyticsKt.*;

public class ReaderPreferencesActivity extends SimpleToolbarActivity {

    /**
     * Created in onCreate after binding; every handler reads and writes through it, so no handler
     * can run usefully before onCreate.
     */
    private Preferences_ preferences;

    /**
     * Set by swap tap zones, volume keys and tap zone changes. It is never reset, so once true it
     * stays true for this activity instance.
     */
    private boolean visualSettingsChanged;

    /**
     * Set by justify, hyphenate and autorotation changes, and likewise never reset.
     */
    private boolean settingsChanged;

    @BindView(R.id.pref_tap_zones)
    PreferenceView prefViewTapZones;

    @BindView(R.id.pref_swap_tap_zones)
    PreferenceView prefViewSwapTapZones;

    @BindView(R.id.pref_volume_keys)
    PreferenceView prefViewVolumeKeys;

    @BindView(R.id.pref_autorotation)
    PreferenceView prefViewAutorotation;

    @BindView(R.id.pref_justify)
    PreferenceView prefViewJustify;

    @BindView(R.id.pref_hyphenate)
    PreferenceView prefViewHyphenate;

    /**
     * The entries and values arrays are parallel: the label at index i belongs to the stored value
     * at index i.
     */
    @BindArray(R.array.pref_tapzones_entries)
    String[] tapzonesEntries;

    @BindArray(R.array.pref_tapzones_entries_values)
    String[] tapzonesEntriesValues;

    @BindArray(R.array.pref_autorotation_entries)
    String[] autorotationEntries;

    @BindArray(R.array.pref_autorotation_entries_values)
    String[] autorotationEntriesValues;

    public ReaderPreferencesActivity() {
        super("ReaderPreferencesActivity");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before the rows are used below, because the @BindView and @BindArray
        // fields are empty until then.
        ButterKnife.bind(this);
        setToolbarTitleRes(R.string.title_reader_preferences);
        // Must be created before the summaries and checked states below are read from it.
        preferences = new Preferences_(this);

        prefViewTapZones.setSummary(getTapZonesEntry());
        prefViewTapZones.setOnClickListener(view -> showTapZonesDialog());

        prefViewSwapTapZones.setChecked((Boolean) preferences.readerSwapTapZones().get());
        // All four switch rows use the same pattern. The row's current checked state is inverted,
        // shown, tracked as "on" or "off", saved, and then the matching change flag is set.
        prefViewSwapTapZones.setOnClickListener(view -> {
            boolean checked = !prefViewSwapTapZones.isChecked();
            prefViewSwapTapZones.setChecked(checked);
            trackSwapTapZones(ReaderPreferencesActivity.this, "settings", checked ? "on" : "off", null);
            preferences.readerSwapTapZones().put(checked);
            onSwapOrVolumeChanged();
        });

        // Volume keys belongs to the same group as swap tap zones, so both set
        // visualSettingsChanged.
        prefViewVolumeKeys.setChecked((Boolean) preferences.readerVolumeKeysPageTurn().get());
        prefViewVolumeKeys.setOnClickListener(view -> {
            boolean checked = !prefViewVolumeKeys.isChecked();
            prefViewVolumeKeys.setChecked(checked);
            trackUseVolumeToTurn(ReaderPreferencesActivity.this, "settings", checked ? "on" : "off", null);
            preferences.readerVolumeKeysPageTurn().put(checked);
            onSwapOrVolumeChanged();
        });

        prefViewAutorotation.setSummary(getAutorotationEntry());
        prefViewAutorotation.setOnClickListener(view -> showAutorotationDialog());

        prefViewJustify.setChecked((Boolean) preferences.readerJustify().get());
        // Justify and hyphenate report through settingsChanged instead.
        prefViewJustify.setOnClickListener(view -> {
            boolean checked = !prefViewJustify.isChecked();
            prefViewJustify.setChecked(checked);
            trackJustify(ReaderPreferencesActivity.this, "settings", checked ? "on" : "off", null);
            preferences.readerJustify().put(checked);
            onJustifyOrHyphenateChanged();
        });
        prefViewHyphenate.setChecked((Boolean) preferences.readerHyphenate().get());
        prefViewHyphenate.setOnClickListener(view -> {
            boolean checked = !prefViewHyphenate.isChecked();
            prefViewHyphenate.setChecked(checked);
            trackHyphenate(ReaderPreferencesActivity.this, "settings", checked ? "on" : "off", null);
            preferences.readerHyphenate().put(checked);
            onJustifyOrHyphenateChanged();
        });
    }

    /**
     * Tracked on every resume, so each return to this screen is counted again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        trackSettingsReader(this, null);
    }

    /**
     * Maps the stored value to its label through the parallel arrays. For example, with values [X,
     * Y] and stored Y, indexOf gives 1 and tapzonesEntries[1] is returned. The stored value must
     * be one of the values, because indexOf returns -1 otherwise.
     */
    private String getTapZonesEntry() {
        return tapzonesEntries[Arrays.asList(tapzonesEntriesValues).indexOf(preferences.readerTapzones().get())];
    }

    private void showTapZonesDialog() {
        // The dialog preselects the current value's index. Its item listener is null, so picking a
        // row only moves the check, and nothing is saved until OK is pressed.
        new AlertDialog.Builder(this)
                .setTitle(R.string.tap_zones)
                .setSingleChoiceItems(R.array.pref_tapzones_entries,
                        Arrays.asList(tapzonesEntriesValues).indexOf(preferences.readerTapzones().get()), null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Reads the checked position from the dialog's list view and maps it back to a
                    // stored value through the values array.
                    String tapZonesValue = tapzonesEntriesValues[((AlertDialog) dialog)
                            .getListView().getCheckedItemPosition()];
                    // Analytics reports "left_right" only for the value "HORIZONTAL"; any other
                    // value is reported as "top_bottom".
                    trackTapZones(ReaderPreferencesActivity.this, "settings",
                            "HORIZONTAL".equals(tapZonesValue) ? "left_right" : "top_bottom", null);
                    preferences.readerTapzones().put(tapZonesValue);
                    // The summary is recomputed from the just-saved preference, so it shows what
                    // was stored.
                    prefViewTapZones.setSummary(getTapZonesEntry());
                    dialog.dismiss();
                    // A tap zone change counts toward visualSettingsChanged, like swap and volume
                    // keys.
                    onSwapOrVolumeChanged();
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    private String getAutorotationEntry() {
        return autorotationEntries[Arrays.asList(autorotationEntriesValues).indexOf(
                preferences.readerAutorotation().get())];
    }

    private void showAutorotationDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.autorotation)
                .setSingleChoiceItems(R.array.pref_autorotation_entries,
                        Arrays.asList(autorotationEntriesValues).indexOf(
                                preferences.readerAutorotation().get()), null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String autorotationValue = autorotationEntriesValues[((AlertDialog) dialog)
                            .getListView().getCheckedItemPosition()];
                    // The analytics label is the stored value lowercased with the default locale.
                    trackPageOrientation(ReaderPreferencesActivity.this, "settings",
                            autorotationValue.toLowerCase(), null);
                    preferences.readerAutorotation().put(autorotationValue);
                    prefViewAutorotation.setSummary(getAutorotationEntry());
                    dialog.dismiss();
                    // An autorotation change sets settingsChanged, the same flag as justify and
                    // hyphenate.
                    onJustifyOrHyphenateChanged();
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Shared by justify, hyphenate and autorotation: marks settingsChanged and rewrites the
     * result.
     */
    private void onJustifyOrHyphenateChanged() {
        settingsChanged = true;
        sendResult();
    }

    /**
     * Shared by swap tap zones, volume keys and tap zones: marks visualSettingsChanged and
     * rewrites the result.
     */
    private void onSwapOrVolumeChanged() {
        visualSettingsChanged = true;
        sendResult();
    }

    // Tells the caller which groups of reader settings were changed.
    private void sendResult() {
        // Each call replaces the earlier result with the current value of both flags, so the
        // caller sees everything changed so far. If no row is changed, setResult is never called
        // here.
        setResult(RESULT_OK, new Intent()
                .putExtra("isAdditionalVisualSettingsChanged", visualSettingsChanged)
                .putExtra("isAdditionalSettingsChanged", settingsChanged));
    }

    @Override
    protected Integer getContentLayoutRes() {
        return R.layout.activity_reader_preferences;
    }
}
