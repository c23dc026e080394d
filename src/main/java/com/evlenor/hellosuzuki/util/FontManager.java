package com.evlenor.hellosuzuki.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Gives the app's Thai and English typefaces. Each font file is read from assets/fonts once and
 * then shared by every FontManager, since screens create one per bind.
 */
public class FontManager {

    private static Typeface fontBoldTh;
    private static Typeface fontBoldEn;
    private static Typeface fontRegularTh;
    private static Typeface fontRegularEn;

    private Context mContext;

    public FontManager(Context context) {
        mContext = context;
    }

    public Typeface getFontBoldTh() {
        if (fontBoldTh == null) {
            fontBoldTh = Typeface.createFromAsset(mContext.getAssets(), "fonts/Bold-TH.ttf");
        }
        return fontBoldTh;
    }

    public Typeface getFontBoldEn() {
        if (fontBoldEn == null) {
            fontBoldEn = Typeface.createFromAsset(mContext.getAssets(), "fonts/Bold-EN.ttf");
        }
        return fontBoldEn;
    }

    public Typeface getFontRegularTh() {
        if (fontRegularTh == null) {
            fontRegularTh = Typeface.createFromAsset(mContext.getAssets(), "fonts/Regular-TH.ttf");
        }
        return fontRegularTh;
    }

    public Typeface getFontRegularEn() {
        if (fontRegularEn == null) {
            fontRegularEn = Typeface.createFromAsset(mContext.getAssets(), "fonts/Regular-EN.ttf");
        }
        return fontRegularEn;
    }
}
