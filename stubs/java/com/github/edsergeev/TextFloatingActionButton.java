// Stand-in for com.github.edsergeev's TextFloatingActionButton, which is not served here: a plain
// material FloatingActionButton that writes its content description as a word under its icon.
package com.github.edsergeev;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A floating action button usable from layouts, with a word on it.
 */
public class TextFloatingActionButton extends FloatingActionButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextFloatingActionButton(Context context) {
        super(context);
    }

    public TextFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence word = getContentDescription();
        if (word != null) {
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(getHeight() / 7f);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(word.toString(), getWidth() / 2f, getHeight() * 0.85f, paint);
        }
    }
}
