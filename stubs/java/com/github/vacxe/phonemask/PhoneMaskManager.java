// Stand-in for PhoneMask (com.github.vacxe:phonemask): formats a phone field as the user types.
package com.github.vacxe.phonemask;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class PhoneMaskManager {

    /** The character in a mask that a digit fills, as in "### ### ####". */
    private static final char MASK_DIGIT = '#';

    private String mask;
    private String region;
    private ValueListener valueListener;

    public PhoneMaskManager withMask(String mask) {
        this.mask = mask;
        return this;
    }

    /** The region prefix kept in front of the number, e.g. "+66", or "" for none. */
    public PhoneMaskManager withRegion(String region) {
        this.region = region;
        return this;
    }

    public PhoneMaskManager withValueListener(ValueListener valueListener) {
        this.valueListener = valueListener;
        return this;
    }

    /**
     * From now on every edit of the field is rewritten as the region followed by the typed digits
     * laid into the mask (extra digits are dropped), and the listener gets the region and digits.
     */
    public PhoneMaskManager bindTo(final EditText editText) {
        if (mask == null || region == null) {
            throw new IllegalStateException("PhoneMaskManager: withMask and withRegion must be set before bindTo");
        }
        editText.addTextChangedListener(new TextWatcher() {
            private boolean formatting;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                String digits = digitsOf(s.toString());
                String formatted = format(digits);
                if (!formatted.equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), formatted);
                    formatting = false;
                }
                if (valueListener != null) {
                    valueListener.onPhoneChanged(region + digits);
                }
            }
        });
        return this;
    }

    /** The digits of the text after the region prefix, at most as many as the mask holds. */
    private String digitsOf(String text) {
        if (!region.isEmpty() && text.startsWith(region)) {
            text = text.substring(region.length());
        }
        int capacity = 0;
        for (int i = 0; i < mask.length(); i++) {
            if (mask.charAt(i) == MASK_DIGIT) {
                capacity++;
            }
        }
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length() && digits.length() < capacity; i++) {
            char c = text.charAt(i);
            if (Character.isDigit(c)) {
                digits.append(c);
            }
        }
        return digits.toString();
    }

    /** The region and the digits laid into the mask, up to the last digit typed. */
    private String format(String digits) {
        if (digits.isEmpty()) {
            return "";
        }
        StringBuilder out = new StringBuilder(region);
        int next = 0;
        for (int i = 0; i < mask.length() && next < digits.length(); i++) {
            char m = mask.charAt(i);
            out.append(m == MASK_DIGIT ? digits.charAt(next++) : m);
        }
        return out.toString();
    }
}
