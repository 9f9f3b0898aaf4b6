package hana.nihongorensyulib.team.extension;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * A zoomable image for list rows: a recycled row gets its new image back at 1x.
 */
public class TouchImageViewRecycle extends TouchImageView {
    public TouchImageViewRecycle(Context context) {
        super(context);
    }

    public TouchImageViewRecycle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        resetZoom();
        super.setImageDrawable(drawable);
    }
}
