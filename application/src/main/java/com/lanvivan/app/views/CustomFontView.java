/*
 * A TextView that applies a font file name to all text passed to setText, wrapping the text in a
 * span that carries that typeface. The name comes from the CustomFontView styleable attribute or
 * from setFontName.
 */
package com.lanvivan.app.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.lanvivan.R;
import com.lanvivan.common.android.CustomTypefaceSpan;
import com.lanvivan.common.android.FontsManager;

public class CustomFontView extends AppCompatTextView {

    private String fontName;

    public CustomFontView(Context context) {
        this(context, null);
    }

    public CustomFontView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomFontView);
        try {
            fontName = typedArray.getString(0);
        } finally {
            typedArray.recycle();
        }

        // The superclass constructor sets the XML text before fontName is assigned, so that text
        // went in without the font; passing it through setText again applies the span.
        setText(getText());
    }

    public void setFontName(String fontName) {
        // Only text set after this call gets the new font; the text already shown keeps its old
        // span.
        this.fontName = fontName;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!TextUtils.isEmpty(fontName) && text != null) {
            text = applyFontSpan(text);
        }
        super.setText(text, type);
    }

    private Spannable applyFontSpan(CharSequence charSequence) {
        Typeface typeface = FontsManager.loadTypefaceByFileName(
                getContext(), fontName, FontsManager.Style.NORMAL);
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(charSequence);
        // The span covers the whole text, for example indices 0 to 5 for "Hello";
        // INCLUSIVE_EXCLUSIVE extends it to characters inserted at the start but not at the end.
        spannable.setSpan(new CustomTypefaceSpan("", typeface), 0,
                spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
