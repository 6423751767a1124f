/*
 * Widens the spacing between characters by putting a no-break space between each pair and
 * squeezing those spaces horizontally, while keeping the unspaced text for getText. Both setText
 * and setLetterSpacing rebuild the displayed text from the stored original.
 */
package com.welvitor.jsdw.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;

public class LetterSpacingTextView extends android.support.v7.widget.AppCompatTextView {
    private float letterSpacing = 0f;
    private CharSequence originalText;

    public LetterSpacingTextView(Context context) {
        super(context);
    }

    public LetterSpacingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LetterSpacingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float getLetterSpacing() {
        return this.letterSpacing;
    }

    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
        applyLetterSpacing();
    }

    public void setText(CharSequence text, BufferType type) {
        originalText = text;
        applyLetterSpacing();
    }


    public CharSequence getText() {
        return originalText;
    }

    private void applyLetterSpacing() {
        if (originalText == null) {
            return;
        } else {
            // For "ABC" this builds "A B C" with no-break spaces at indices 1 and 3; the loop
            // below steps over exactly those odd indices.
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < originalText.length(); i++) {
                builder.append(originalText.charAt(i));
                if (i+1 < originalText.length()) {
                    builder.append("\u00A0");
                }
            }
            SpannableString finalText = new SpannableString(builder.toString());
            if (builder.toString().length() > 1) {
                for (int i = 1; i < builder.toString().length(); i+=2) {
                    // Each space is scaled by (letterSpacing + 1) / 10, so the default 0 gives a
                    // tenth of a normal space and 9 gives a full one.
                    finalText.setSpan(new ScaleXSpan((letterSpacing + 1) / 10), i, i+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            super.setText(finalText, BufferType.SPANNABLE);
        }
    }
    public class LetterSpacing {
        public static final float NORMAL = 0;
    }

}
