// Stands in for the map SDK's MapView (com.baidu.mapapi.map); a plain stand-in: a ViewGroup that keeps its overlays, controller,
// zoom, centre and child views, and lays the children out at their points. No tiles are drawn. Its content description lists
// the overlay items (title, or the point when the title is empty) for a screen dump.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final MapController controller = new MapController(this);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MKMapViewListener listener;
    private GeoPoint centre = new GeoPoint(0, 0);
    float zoom = 12f;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public GeoPoint point;
        public int alignment;

        public LayoutParams(int width, int height, GeoPoint point, int alignment) {
            super(width, height);
            this.point = point;
            this.alignment = alignment;
        }
    }

    public MapController getController() {
        return controller;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public float getZoomLevel() {
        return zoom;
    }

    public GeoPoint getMapCenter() {
        return centre;
    }

    /** Height of the view in micro-degrees at the current zoom. */
    public int getLatitudeSpan() {
        return (int) (getHeight() / pixelsPerDegree() * 1E6);
    }

    /** Width of the view in micro-degrees at the current zoom. */
    public int getLongitudeSpan() {
        return (int) (getWidth() / pixelsPerDegree() * 1E6);
    }

    /**
     * Only redraws here; the map SDK's MapView turns its live traffic layer on or off with this
     * flag.
     */
    public void setTraffic(boolean traffic) {
        invalidate();
    }

    /**
     * Does nothing here; the map SDK's MapView shows or hides its built-in zoom buttons with this
     * flag.
     */
    public void setBuiltInZoomControls(boolean on) {
    }

    public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
        this.listener = listener;
    }

    public void refresh() {
        invalidate();
    }

    /**
     * Empty here, as are onResume and destroy; in the map SDK these pass the activity's lifecycle
     * on to the map's rendering.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
    }

    void moveTo(GeoPoint point) {
        centre = point;
        requestLayout();
        // The centre jumps at once and both callbacks come on the next main-loop turn, whereas the
        // map SDK's animateTo moves the map gradually before reporting.
        handler.post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onMapAnimationFinish();
                    listener.onMapMoveFinish();
                }
            }
        });
    }

    /** A plain linear projection: 256 pixels span the 360 degrees at zoom 0, twice as many per level. */
    private double pixelsPerDegree() {
        return 256 * Math.pow(2, zoom) / 360;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        double scale = pixelsPerDegree() / 1E6;
        Rect out = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int x = (r - l) / 2, y = (b - t) / 2, gravity = Gravity.CENTER;
            if (child.getLayoutParams() instanceof LayoutParams) {
                LayoutParams params = (LayoutParams) child.getLayoutParams();
                x += (int) ((params.point.getLongitudeE6() - centre.getLongitudeE6()) * scale);
                y -= (int) ((params.point.getLatitudeE6() - centre.getLatitudeE6()) * scale);
                gravity = params.alignment;
            }
            Gravity.apply(gravity, child.getMeasuredWidth(), child.getMeasuredHeight(), new Rect(x, y, x, y), out);
            child.layout(out.left, out.top, out.right, out.bottom);
        }
    }

    @Override
    public CharSequence getContentDescription() {
        StringBuilder text = new StringBuilder();
        for (Overlay overlay : overlays) {
            if (overlay instanceof ItemizedOverlay) {
                for (OverlayItem item : ((ItemizedOverlay) overlay).items) {
                    if (text.length() > 0) {
                        text.append(", ");
                    }
                    if (item.title != null && item.title.length() > 0) {
                        text.append(item.title);
                    } else {
                        text.append(item.point.getLatitudeE6()).append('/').append(item.point.getLongitudeE6());
                    }
                }
            }
        }
        return text.toString();
    }
}
