/*
 * Single callback that receives the ProperRatingBar on which a rate was picked.
 */
package module.newe.qwy.view.ratingbar;

public interface RatingListener {
    void onRatePicked(ProperRatingBar ratingBar);
}
