// Stands in for tourguide.tourguide.TourGuide (first-use hints over a view): a dimmed overlay on the activity's window with the tooltip by the target.
package tourguide.tourguide;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TourGuide {

    /** How the target is pointed out; no pointer animation is drawn here. */
    public enum Technique {
        CLICK
    }

    private final Activity mActivity;
    private ToolTip mToolTip;
    private Overlay mOverlay;
    private FrameLayout mOverlayView;

    public TourGuide(Activity activity) {
        mActivity = activity;
    }

    public TourGuide with(Technique technique) {
        return this;
    }

    /** Pointers are not drawn here. */
    public TourGuide setPointer(Pointer pointer) {
        return this;
    }

    public TourGuide setToolTip(ToolTip toolTip) {
        mToolTip = toolTip;
        return this;
    }

    public TourGuide setOverlay(Overlay overlay) {
        mOverlay = overlay;
        return this;
    }

    /**
     * Covers the window with a dimmed layer that takes every touch (its click goes to the Overlay's
     * listener) and shows the tooltip below the target, or above it when the target sits in the
     * lower half (at the top without a target).
     */
    public TourGuide playOn(View targetView) {
        removeOverlayView();
        final FrameLayout overlayView = new FrameLayout(mActivity);
        overlayView.setBackgroundColor(0x99000000);
        overlayView.setClickable(true);
        if (mOverlay != null) {
            overlayView.setOnClickListener(mOverlay.mOnClickListener);
        }
        final LinearLayout toolTipView = new LinearLayout(mActivity);
        toolTipView.setOrientation(LinearLayout.VERTICAL);
        toolTipView.setBackgroundColor(Color.WHITE);
        int padding = (int) (16 * mActivity.getResources().getDisplayMetrics().density);
        toolTipView.setPadding(padding, padding, padding, padding);
        if (mToolTip != null) {
            TextView title = new TextView(mActivity);
            title.setText(mToolTip.mTitle);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setTextColor(Color.BLACK);
            toolTipView.addView(title);
            TextView description = new TextView(mActivity);
            description.setText(mToolTip.mDescription);
            description.setTextColor(Color.DKGRAY);
            toolTipView.addView(description);
        }
        overlayView.addView(toolTipView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        ((ViewGroup) mActivity.getWindow().getDecorView()).addView(overlayView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Placed once both are laid out, relative to the overlay.
        overlayView.post(() -> {
            if (targetView == null) {
                return;
            }
            int[] target = new int[2];
            int[] overlay = new int[2];
            targetView.getLocationInWindow(target);
            overlayView.getLocationInWindow(overlay);
            int top = target[1] - overlay[1];
            toolTipView.setY(top + targetView.getHeight() / 2 < overlayView.getHeight() / 2
                    ? top + targetView.getHeight() : top - toolTipView.getHeight());
        });
        mOverlayView = overlayView;
        return this;
    }

    public void cleanUp() {
        removeOverlayView();
    }

    private void removeOverlayView() {
        if (mOverlayView != null && mOverlayView.getParent() != null) {
            ((ViewGroup) mOverlayView.getParent()).removeView(mOverlayView);
        }
        mOverlayView = null;
    }
}
