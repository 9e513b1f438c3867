// Stands in for tourguide.tourguide.Overlay (first-use hints over a view): the dimmed layer over the screen and its click listener.
package tourguide.tourguide;

import android.view.View;

public class Overlay {

    View.OnClickListener mOnClickListener;

    public Overlay setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
        return this;
    }
}
