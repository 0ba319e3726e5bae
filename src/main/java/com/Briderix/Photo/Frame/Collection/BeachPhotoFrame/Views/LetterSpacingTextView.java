package com.Briderix.Photo.Frame.Collection.BeachPhotoFrame.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose letter spacing is set in pixels: setLetterSpacing(20) puts 20 px between
 * letters whatever the text size, and the spacing keeps its width when the size changes.
 */
public class LetterSpacingTextView extends TextView {
    public float spacingPx;

    public LetterSpacingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setLetterSpacing(float spacingPx) {
        this.spacingPx = spacingPx;
        // TextView spaces letters in ems of the text size.
        super.setLetterSpacing(spacingPx / getTextSize());
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        super.setLetterSpacing(spacingPx / getTextSize());
    }
}
