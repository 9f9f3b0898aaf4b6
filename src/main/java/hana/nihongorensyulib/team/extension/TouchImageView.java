package hana.nihongorensyulib.team.extension;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that zooms by pinch between 1x (its own scale type) and setMaxZoom, and pans with one
 * finger while zoomed, kept inside the view.
 */
public class TouchImageView extends AppCompatImageView {
    private final Matrix zoomMatrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    private ScaleType restingType;
    private float zoom = 1f;
    private float maxZoom = 3f;
    private float lastX;
    private float lastY;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    /**
     * Returns to 1x and the view's own scale type.
     */
    public void resetZoom() {
        // zoom is still 0 while the super constructor runs, so this is then a no-op.
        if (zoom > 1f && restingType != null) {
            zoom = 1f;
            setScaleType(restingType);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // While pinching or zoomed, a list around must not take the gesture for a scroll.
        if ((zoom > 1f || event.getPointerCount() > 1) && getParent() != null)
            getParent().requestDisallowInterceptTouchEvent(true);
        int pointer = 0;
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0)
            pointer = 1;
        else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && zoom > 1f
                && event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
            zoomMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            applyZoomMatrix();
        }
        // Tracks the finger that stays down, so lifting the other one does not jump the image.
        lastX = event.getX(pointer);
        lastY = event.getY(pointer);
        return true;
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float target = Math.max(1f, Math.min(maxZoom, zoom * factor));
        if (target == zoom || getDrawable() == null)
            return;
        if (zoom == 1f) {
            // Zooming starts from the matrix the view's own scale type draws with.
            restingType = getScaleType();
            zoomMatrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        zoomMatrix.postScale(target / zoom, target / zoom, focusX, focusY);
        zoom = target;
        if (zoom == 1f)
            setScaleType(restingType);
        else
            applyZoomMatrix();
    }

    /**
     * Shifts the image so it covers the view where it is larger, and centres it where smaller.
     */
    private void applyZoomMatrix() {
        Drawable drawable = getDrawable();
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        zoomMatrix.mapRect(rect);
        zoomMatrix.postTranslate(
                shift(rect.left, rect.right, getWidth() - getPaddingLeft() - getPaddingRight()),
                shift(rect.top, rect.bottom, getHeight() - getPaddingTop() - getPaddingBottom()));
        setImageMatrix(zoomMatrix);
    }

    private static float shift(float start, float end, float size) {
        if (end - start <= size)
            return (size - (end - start)) / 2 - start;
        if (start > 0)
            return -start;
        return end < size ? size - end : 0;
    }
}
