/*
 * Builds the floating selection toolbar from three button panels and switches between them as a
 * marker is selected or the selection ends. initPanels must run before the marker callbacks,
 * because they rely on the panel ids it stores. Those panels are a default panel for plain
 * selections, a marker panel that replaces QUOTE with CHOOSE_COLOR and adds DELETE, and a panel of
 * the five color buttons. Each panel's adapter asks presenter for a renderer to choose the button
 * view, and on a click hands the button's SelectionAction to presenter and dismisses the toolbar.
 * Color buttons also save the chosen index as the default marker color and keep only one color
 * checked.
 */
package com.lanvivan.app.reader.features.selection;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanvivan.R;
import com.lanvivan.app.reader.bus.events.markers.MarkerSelectedEvent;
import com.lanvivan.app.reader.bus.queries.ButtonViewQuery;
import com.lanvivan.app.reader.bus.queries.CanCopyQuery;
import com.lanvivan.app.reader.features.selection.toolbar.CaptionedIconView;
import com.lanvivan.app.reader.features.selection.toolbar.ColorButtonView;
import com.lanvivan.app.reader.features.selection.toolbar.IconButtonView;
import com.lanvivan.app.views.base.floatingtoolbar.FloatingToolbar;
import com.lanvivan.utils.Preferences_;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.EBean;

@EBean
public class SelectionToolbarContents extends SelectionToolbarBase {
    /**
     * Each constant pairs a view type with an icon string, a caption resource and the action sent
     * when the button is pressed. CHOOSE_COLOR has no action, because its click only opens the
     * color panel.
     */
    public enum Button {
        QUOTE(ButtonType.QUOTE_ICON, "", R.string.quote, SelectionAction.quote()),
        NOTE(ButtonType.NOTE_ICON, "", R.string.note, SelectionAction.note()),
        TRANSLATE(ButtonType.TEXT_ICON, "R", R.string.translate, SelectionAction.translate()),
        SHARE(ButtonType.TEXT_ICON, "H", R.string.share, SelectionAction.share()),
        COPY(ButtonType.TEXT_ICON, "O", R.string.copy, SelectionAction.copy()),
        PROBLEM(ButtonType.TEXT_ICON, "!", R.string.mistake, SelectionAction.problem()),
        DELETE(ButtonType.TEXT_ICON, "T", R.string.delete, SelectionAction.delete()),
        CHOOSE_COLOR(ButtonType.CHOOSE_COLOR_ICON, "", R.string.quote, null),
        /**
         * COLOR_n quotes with index n minus one, which matches its position in colorButtons. A
         * click's indexOf therefore gives the same index the action carries; for example, COLOR_3
         * gives 2.
         */
        COLOR_1(ButtonType.ICON, SelectionAction.quoteWithColor(0)),
        COLOR_2(ButtonType.ICON, SelectionAction.quoteWithColor(1)),
        COLOR_3(ButtonType.ICON, SelectionAction.quoteWithColor(2)),
        COLOR_4(ButtonType.ICON, SelectionAction.quoteWithColor(3)),
        COLOR_5(ButtonType.ICON, SelectionAction.quoteWithColor(4));


        final static List<Button> colorButtons = Arrays.asList(COLOR_1, COLOR_2, COLOR_3, COLOR_4, COLOR_5);
        final static List<Button> dynamicButtons = Arrays.asList(QUOTE, NOTE, CHOOSE_COLOR);
        /**
         * Holds the five color buttons followed by QUOTE, NOTE and CHOOSE_COLOR, eight entries in
         * all, filled once in the static block below.
         */
        final static List<Button> themedButtons = new ArrayList<>();

        static {
            themedButtons.addAll(colorButtons);
            themedButtons.addAll(dynamicButtons);
        }

        final ButtonType type;
        private final CharSequence iconString;
        private final int captionRes;
        private final SelectionAction action;

        Button(ButtonType type, CharSequence iconString, int captionRes, SelectionAction action) {

            this.type = type;
            this.iconString = iconString;
            this.captionRes = captionRes;
            this.action = action;
        }

        /**
         * Used by the color buttons: a caption resource of 0 makes createButtonView show an empty
         * caption.
         */
        Button(ButtonType type, SelectionAction action) {
            this(type, "", 0, action);
        }
    }

    enum ButtonType {
        TEXT_ICON,

        QUOTE_ICON,
        NOTE_ICON,

        CHOOSE_COLOR_ICON,

        ICON
    }

    FloatingToolbar toolbar;

    com.c.a.a.a_2 presenter;

    private int defaultPanelId;
    private int colorPanelId;
    private int colorsOnlyPanelId;

    protected void initPanels() {
        ButtonAdapter defaultPanel = new ButtonAdapter(
                toolbar,
                Arrays.asList(Button.QUOTE, Button.NOTE, Button.TRANSLATE, Button.SHARE, Button.COPY, Button.PROBLEM)
        );
        defaultPanelId = toolbar.addPanel(defaultPanel);

        ButtonAdapter colorsPanel = new ButtonAdapter(
                toolbar,
                Arrays.asList(Button.CHOOSE_COLOR, Button.NOTE, Button.TRANSLATE, Button.SHARE, Button.COPY, Button.PROBLEM, Button.DELETE)
        );
        colorPanelId = toolbar.addPanel(colorsPanel);

        ButtonAdapter colorsOnlyPanel = new ButtonAdapter(
                toolbar,
                Button.colorButtons
        );
        colorsOnlyPanelId = toolbar.addPanel(colorsOnlyPanel);
    }

    protected void onMarkerSelected(MarkerSelectedEvent markerSelectedEvent) {
        // A selected marker makes the marker panel, the one with CHOOSE_COLOR and DELETE, the
        // panel the toolbar shows by default.
        toolbar.setDefaultPanelId(colorPanelId);

        // colorIndex must lie in 0 to 4, because it indexes the five color buttons. The item view
        // is expected to be a ColorButtonView.
        Button button = Button.colorButtons.get(markerSelectedEvent.colorIndex);

        ColorButtonView iconButton = (ColorButtonView) toolbar.getItemView(button);
        iconButton.setChecked(true);

        updateColorChecks(toolbar, button);
    }

    protected void onSelectionCleared() {
        showDefaultPanel();
    }

    protected void onSelectionDismissed() {
        showDefaultPanel();
    }

    private void showDefaultPanel() {
        toolbar.setDefaultPanelId(defaultPanelId);

        updateColorChecks(toolbar, null);
    }

    /**
     * Unchecks every color button except checked, and passing null unchecks all five. The checked
     * button itself is left as it is, so the caller must set it.
     */
    private static void updateColorChecks(FloatingToolbar toolbar, Button checked) {
        for (Button otherButton : Button.colorButtons) {
            if (otherButton != checked) {
                ColorButtonView iconButton = (ColorButtonView) toolbar.getItemView(otherButton);
                iconButton.setChecked(false);
            }
        }
    }

    private class ButtonAdapter extends BaseAdapter {
        private final FloatingToolbar toolbar;
        private final List<Button> buttons;

        private ButtonAdapter(FloatingToolbar toolbar, List<Button> buttons) {
            this.toolbar = toolbar;
            this.buttons = buttons;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public Object getItem(int i) {
            return buttons.get(i);
        }

        @Override
        public int getCount() {
            return buttons.size();
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new view is built on every call and the recycled view argument is ignored, so
            // listeners and visibility are set fresh each time.
            Button button = (Button) getItem(i);

            View buttonView = createButtonView(button);

            buttonView.setOnClickListener(v -> {
                switch (button) {
                    case CHOOSE_COLOR:
                        // Opens the color-only panel without dismissing the toolbar or sending any
                        // action.
                        toolbar.showPanel(colorsOnlyPanelId);
                        break;

                    case COLOR_1:
                    case COLOR_2:
                    case COLOR_3:
                    case COLOR_4:
                    case COLOR_5:
                        // Stores the index, 0 to 4, as the default marker color. createMarker
                        // reads it for new markers, and updateMarker reads it for quotes that
                        // carry no color.
                        new Preferences_(SelectionToolbarContents.this.getContext()).readerDefaultMarkerColorIndex().put(Button.colorButtons.indexOf(button));
                        updateColorChecks(toolbar, button);
                        // falls through: picking a color also performs its quote action
                    default:
                        SelectionToolbarContents.this.presenter.a(button.action);
                        toolbar.dismiss();
                        break;
                }
            });

            switch (button) {
                case QUOTE:
                    // A long press on QUOTE opens the color panel instead. Returning true consumes
                    // the press, so the click listener does not also run.
                    buttonView.setOnLongClickListener(v -> {
                        toolbar.showPanel(colorsOnlyPanelId);
                        return true;
                    });
                    break;
                case COPY:
                    // Whether COPY is shown is decided when the view is built, from presenter's
                    // answer to a CanCopyQuery. GONE hides the button so that it takes no space.
                    boolean canCopy = (Boolean) SelectionToolbarContents.this.presenter.a(new CanCopyQuery());
                    buttonView.setVisibility(canCopy ? View.VISIBLE : View.GONE);

                    break;
            }

            return buttonView;
        }

        private View createButtonView(Button button) {
            ButtonRenderers.Renderer buttonRenderer = (ButtonRenderers.Renderer) presenter.a(new ButtonViewQuery(button));

            // The plain icon view is built first, as the fallback when there is no renderer and
            // for TEXT_ICON buttons; a caption resource of 0 becomes an empty caption.
            IconButtonView iconButton = new IconButtonView(toolbar.getContext()).bind(button.iconString, button.captionRes == 0 ? "" : toolbar.getResources().getString(button.captionRes));

            if (buttonRenderer == null) {
                return iconButton;

            } else {
                // With a renderer, color buttons become a ColorButtonView, and the quote, note and
                // choose-color buttons a captioned icon. Those captioned buttons need a non-zero
                // caption resource, which each of them has.
                switch (button.type) {
                    case ICON:
                        return new ColorButtonView(toolbar.getContext(), buttonRenderer);

                    case QUOTE_ICON:
                    case CHOOSE_COLOR_ICON:
                    case NOTE_ICON:
                        return new CaptionedIconView(toolbar.getContext()).bind(buttonRenderer, toolbar.getResources().getString(button.captionRes));

                    default:
                        return iconButton;
                }
            }
        }

    }

}
