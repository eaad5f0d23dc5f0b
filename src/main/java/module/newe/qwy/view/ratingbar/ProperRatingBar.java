package module.newe.qwy.view.ratingbar;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Shows a rating as five stars, the first {@code rating} of them filled.
 */
public class ProperRatingBar extends AppCompatTextView {
    private static final int TOTAL = 5;

    public ProperRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRating(0);
    }

    public void setRating(int rating) {
        StringBuilder stars = new StringBuilder();
        for (int i = 0; i < TOTAL; i++) {
            stars.append(i < rating ? '★' : '☆');
        }
        setText(stars);
    }
}
