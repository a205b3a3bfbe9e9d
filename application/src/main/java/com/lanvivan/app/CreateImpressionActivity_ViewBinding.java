/*
 * Binds CreateImpressionActivity's views and wires its click, focus and text-change callbacks. The
 * constructor finds each view by id and stores it on the activity. For every view that gets a
 * listener, it also keeps its own reference. Unbind uses those references to detach each listener
 * and then drops them. Unbind must follow the constructor and can run only once, because it sets
 * target to null.
 */
package com.lanvivan.app;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivan.R;
import com.lanvivan.app.views.EmotionsKeyboard;
import com.lanvivan.app.views.ImpressionPromoView;

public final class CreateImpressionActivity_ViewBinding implements Unbinder {

    private CreateImpressionActivity target;

    /**
     * Views that carry listeners are held here as well as on the activity. Unbind nulls the
     * activity fields before it detaches the listeners, so it needs these separate references.
     */
    private View viewEmotionsButton;

    private View viewInput;

    /**
     * Kept so that the same watcher instance can be passed to removeTextChangedListener in unbind.
     */
    private TextWatcher inputTextWatcher;

    private View viewOkButton;

    private View viewRoot;

    private View viewScrollViewEmotion;

    public CreateImpressionActivity_ViewBinding(final CreateImpressionActivity createImpressionActivity, View source) {
        this.target = createImpressionActivity;
        createImpressionActivity.textViewTitle = Utils.findRequiredViewAsType(source, R.id.text_view_title,
                "field 'textViewTitle'", TextView.class);
        // One lookup serves both the field and the click handler. castView then checks the type
        // and fails with the description string if the view is not a TextView.
        View emotionsButton = Utils.findRequiredView(source,
                R.id.emotions_button, "field 'showEmotionsKeyboardButton' and method 'onEmotionsButtonClick'");
        createImpressionActivity.showEmotionsKeyboardButton = Utils.castView(emotionsButton, R.id.emotions_button,
                "field 'showEmotionsKeyboardButton'", TextView.class);
        this.viewEmotionsButton = emotionsButton;
        // DebouncingOnClickListener drops a click that arrives right after another, so rapid taps
        // call the handler once.
        emotionsButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                createImpressionActivity.onEmotionsButtonClick();
            }
        });
        // The input gets four hooks from one lookup: the field, a click handler, a focus handler
        // and a text-change handler.
        View inputView = Utils.findRequiredView(source, R.id.input,
                "field 'input', method 'onInputClick', method 'onInputFocusChanged', and method 'onInputTextChanged'");
        createImpressionActivity.input = Utils.castView(inputView, R.id.input, "field 'input'",
                EditText.class);
        this.viewInput = inputView;
        inputView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                createImpressionActivity.onInputClick();
            }
        });
        // The hasFocus flag is not passed on, so onInputFocusChanged runs both when focus is
        // gained and when it is lost.
        inputView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View source, boolean hasFocus) {
                createImpressionActivity.onInputFocusChanged();
            }
        });
        // Only onTextChanged forwards to the activity; the other two callbacks do nothing. It
        // fires on every edit, including text set from code.
        this.inputTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int count, int after) {
                createImpressionActivity.onInputTextChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable source) {
            }
        };
        ((TextView) inputView).addTextChangedListener(this.inputTextWatcher);
        // okButton is stored as a plain View, so no cast step is needed.
        View okButton = Utils.findRequiredView(source, R.id.ok_button, "field 'okButton' and method 'onOkClick'");
        createImpressionActivity.okButton = okButton;
        this.viewOkButton = okButton;
        okButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                createImpressionActivity.onOkClick();
            }
        });
        createImpressionActivity.impressionContainer = Utils.findRequiredView(source, R.id.impression_container,
                "field 'impressionContainer'");
        createImpressionActivity.addImpressionBanner = Utils.findRequiredViewAsType(source, R.id.promo_view,
                "field 'addImpressionBanner'", ImpressionPromoView.class);
        createImpressionActivity.emotionsContainer = Utils.findRequiredViewAsType(source, R.id.emotions_container,
                "field 'emotionsContainer'", ViewGroup.class);
        createImpressionActivity.emotionsKeyboard = Utils.findRequiredViewAsType(source, R.id.emotions_keyboard,
                "field 'emotionsKeyboard'", EmotionsKeyboard.class);
        // The root has no activity field; it is looked up only to attach onRootClick.
        View root = Utils.findRequiredView(source, R.id.root, "method 'onRootClick'");
        this.viewRoot = root;
        root.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                createImpressionActivity.onRootClick();
            }
        });
        // The local variable is reused. Focus changes on the emotion scroll view call the same
        // onInputFocusChanged as the input does, so that handler receives focus events from two
        // views.
        root = Utils.findRequiredView(source, R.id.scroll_view_emotion, "method 'onInputFocusChanged'");
        this.viewScrollViewEmotion = root;
        root.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View source, boolean hasFocus) {
                createImpressionActivity.onInputFocusChanged();
            }
        });
    }

    @Override
    public void unbind() {
        CreateImpressionActivity createImpressionActivity = this.target;
        if (createImpressionActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is cleared first so that a repeated call throws. Then the activity fields are
            // nulled, and finally each listener is detached before its view reference is dropped.
            this.target = null;
            createImpressionActivity.textViewTitle = null;
            createImpressionActivity.showEmotionsKeyboardButton = null;
            createImpressionActivity.input = null;
            createImpressionActivity.okButton = null;
            createImpressionActivity.impressionContainer = null;
            createImpressionActivity.addImpressionBanner = null;
            createImpressionActivity.emotionsContainer = null;
            createImpressionActivity.emotionsKeyboard = null;
            this.viewEmotionsButton.setOnClickListener(null);
            this.viewEmotionsButton = null;
            // The input had three listeners, and all are removed; the text watcher is removed by
            // its stored instance.
            this.viewInput.setOnClickListener(null);
            this.viewInput.setOnFocusChangeListener(null);
            ((TextView) this.viewInput).removeTextChangedListener(this.inputTextWatcher);
            this.inputTextWatcher = null;
            this.viewInput = null;
            this.viewOkButton.setOnClickListener(null);
            this.viewOkButton = null;
            this.viewRoot.setOnClickListener(null);
            this.viewRoot = null;
            this.viewScrollViewEmotion.setOnFocusChangeListener(null);
            this.viewScrollViewEmotion = null;
        }
    }
}
