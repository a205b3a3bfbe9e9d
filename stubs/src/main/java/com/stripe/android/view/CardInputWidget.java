/*
 * Stand-in for the Stripe Android SDK's card input (com.stripe:stripe-android), part of the card
 * payment service stand-in: plain fields for the card number, expiry (MM/YY) and CVC. getCard()
 * gives the card once the fields hold one, and null until then.
 */
package com.stripe.android.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import com.stripe.android.model.Card;

public class CardInputWidget extends LinearLayout {
    private final EditText number = field("Card number");
    private final EditText expiry = field("MM/YY");
    private final EditText cvc = field("CVC");

    public CardInputWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        addView(number, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2f));
        addView(expiry, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(cvc, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    private EditText field(String hint) {
        EditText editText = new EditText(getContext());
        editText.setHint(hint);
        editText.setInputType(hint.equals("MM/YY") ? InputType.TYPE_CLASS_DATETIME : InputType.TYPE_CLASS_NUMBER);
        return editText;
    }

    public Card getCard() {
        String digits = number.getText().toString().replace(" ", "");
        String[] date = expiry.getText().toString().trim().split("/");
        String code = cvc.getText().toString().trim();
        if (!digits.matches("\\d{12,19}") || date.length != 2 || !code.matches("\\d{3,4}")
                || !date[0].matches("\\d{1,2}") || !date[1].matches("\\d{2}|\\d{4}")) {
            return null;
        }
        int month = Integer.parseInt(date[0]);
        int year = Integer.parseInt(date[1]);
        if (month < 1 || month > 12) return null;
        return new Card(digits, month, year < 100 ? 2000 + year : year, code);
    }
}
