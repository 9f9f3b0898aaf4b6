// Stand-in for com.github.edsergeev's TextFloatingActionButton, which is not served here: a plain
// material FloatingActionButton; the app only sets its icon and tint.
package com.github.edsergeev;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A floating action button usable from layouts.
 */
public class TextFloatingActionButton extends FloatingActionButton {
    public TextFloatingActionButton(Context context) {
        super(context);
    }

    public TextFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
