/*
 * Draws a five-star rating on list item view holders and turns a percentage into a short text
 * label. Both pieces of logic live in the nested Companion and are reached through the single
 * static Companion instance. The two static methods on the outer class only forward to it, so
 * callers get the same result from either form. updateStarViews checks the holder type first and
 * then the score, and each branch sets all five star images. percentToLabel maps a double onto a
 * string bucket and touches no state.
 */
package qbank3;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.qbank.R;
import com.evdanix.qbank.adpater.points.QbankPointOneAdapter;
import com.evdanix.qbank.adpater.points.QbankPointThreeAdapter;
import com.evdanix.qbank.adpater.points.QbankPointTwoAdapter;

import org.jetbrains.annotations.NotNull;

public final class PointStarHelper {
    /**
     * The only Companion instance, created when the class loads. Its constructor is private, so
     * every call from either entry point goes through this one object, which has no fields.
     */
    public static final Companion Companion = new Companion();

    /** For Kotlin callers, which reach the shared logic as PointStarHelper.x(). */
    public static String percentToLabel(double percent) {
        // Returns exactly what Companion.percentToLabel returns for the same percent, including
        // the empty string for out-of-range input.
        return Companion.percentToLabel(percent);
    }

    /**
     * Forwards unchanged, so this call and Companion.updateStarViews set the same star images for
     * the same score and holder.
     */
    public static void updateStarViews(int qbankUserScore, @NotNull RecyclerView.ViewHolder holder) {
        Companion.updateStarViews(qbankUserScore, holder);
    }

    /**
     * Holds the shared logic. It keeps no state, so each method gives the same result for the same
     * input no matter how often or in what order it is called.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Shows qbankUserScore selected stars on the holder: stars 1 to n get the selected
         * drawable and the rest get the unselected one. Only scores 0 to 5 are handled. Any other
         * score, or a holder that is none of the three points view holder types, leaves every
         * image as it was. Because a RecyclerView reuses holders, a holder skipped this way still
         * shows the stars from the item it was last bound to.
         */
        public final void updateStarViews(int qbankUserScore, @NotNull RecyclerView.ViewHolder holder) {
            // The three branches differ only in the holder class they cast to. A new holder type
            // needs its own branch here, or its stars are never set.
            if (holder instanceof QbankPointOneAdapter.PointsOneViewHolder) {
                // There is no default case, so a score such as 6 or -1 matches nothing and the
                // method returns without changing any star.
                switch (qbankUserScore) {
                    // Score 0 resets each of the five stars to the unselected image.
                    case 0:
                        // Every case writes all five stars, not only the ones that differ from
                        // score 0. This way a reused holder never keeps a selected star from an
                        // earlier, higher score.
                        QbankPointOneAdapter.PointsOneViewHolder pOneHolder = (QbankPointOneAdapter.PointsOneViewHolder) holder;
                        pOneHolder.getStar1().setImageResource(R.drawable.nqbank_points_item_star_nor);
                        pOneHolder.getStar2().setImageResource(R.drawable.nqbank_points_item_star_nor);
                        pOneHolder.getStar3().setImageResource(R.drawable.nqbank_points_item_star_nor);
                        pOneHolder.getStar4().setImageResource(R.drawable.nqbank_points_item_star_nor);
                        pOneHolder.getStar5().setImageResource(R.drawable.nqbank_points_item_star_nor);
                        break;
                    // Scores 1 to 4 mark the first n stars as selected and reset the remaining
                    // stars to the unselected image.
                    case 1:
                        // Example: score 1 gives one selected star followed by four unselected
                        // ones, and score 3 gives three selected and two unselected.
                        QbankPointOneAdapter.PointsOneViewHolder pOneHolder0 = (QbankPointOneAdapter.PointsOneViewHolder) holder;
                        pOneHolder0.getStar1().setImageResource(R.drawable.nqbank_points_item_star_sel);
                        pOneHolder0.getStar2().setImageResource(R.drawable.nqbank_points_item_star_nor);
                        pOneHolder0.getStar3().setImageResource(R.drawable.nqbank_points_item_star_nor);
                        pOneHolder0.getStar4().setImageResource(R.drawable.nqbank_points_item_star_nor);
                        pOneHolder0.getStar5().setImageResource(R.drawable.nqbank_points_item_star_nor);
                        break;
                    case 2:
                        QbankPointOneAdapter.PointsOneViewHolder pOneHolder1 = (QbankPointOneAdapter.PointsOneViewHolder) holder;
                        pOneHolder1.getStar1().setImageResource(R.drawable.nqbank_points_item_star_sel);
                        pOneHolder1.getStar2().setImageResource(R.drawable.nqbank_points_item_star_sel);
                        pOneHolder1.getStar3().setImageResource(R.drawable.nqbank_points_item_star_nor);
                        pOneHolder1.getStar4().setImageResource(R.drawable.nqbank_points_item_star_nor);
                        pOneHolder1.getStar5().setImageResource(R.drawable.nqbank_points_item_star_nor);
                        break;
                    case 3:
                        QbankPointOneAdapter.PointsOneViewHolder pOneHolder2 = (QbankPointOneAdapter.PointsOneViewHolder) holder;
                        pOneHolder2.getStar1().setImageResource(R.drawable.nqbank_points_item_star_sel);
                        pOneHolder2.getStar2().setImageResource(R.drawable.nqbank_points_item_star_sel);
                        pOneHolder2.getStar3().setImageResource(R.drawable.nqbank_points_item_star_sel);
                        pOneHolder2.getStar4().setImageResource(R.drawable.nqbank_points_item_star_nor);
                        pOneHolder2.getStar5().setImageResource(R.drawable.nqbank_points_item_star_nor);
                        break;
                    case 4:
                        QbankPointOneAdapter.PointsOneViewHolder pOneHolder3 = (QbankPointOneAdapter.PointsOneViewHolder) holder;
                        pOneHolder3.getStar1().setImageResource(R.drawable.nqbank_points_item_star_sel);
                        pOneHolder3.getStar2().setImageResource(R.drawable.nqbank_points_item_star_sel);
                        pOneHolder3.getStar3().setImageResource(R.drawable.nqbank_points_item_star_sel);
                        pOneHolder3.getStar4().setImageResource(R.drawable.nqbank_points_item_star_sel);
                        pOneHolder3.getStar5().setImageResource(R.drawable.nqbank_points_item_star_nor);
                        break;
                    // Score 5 is the top of the range: all five stars are selected.
                    case 5:
                        QbankPointOneAdapter.PointsOneViewHolder pOneHolder4 = (QbankPointOneAdapter.PointsOneViewHolder) holder;
                        pOneHolder4.getStar1().setImageResource(R.drawable.nqbank_points_item_star_sel);
                        pOneHolder4.getStar2().setImageResource(R.drawable.nqbank_points_item_star_sel);
                        pOneHolder4.getStar3().setImageResource(R.drawable.nqbank_points_item_star_sel);
                        pOneHolder4.getStar4().setImageResource(R.drawable.nqbank_points_item_star_sel);
                        pOneHolder4.getStar5().setImageResource(R.drawable.nqbank_points_item_star_sel);
                        // Each case ends in break. Without it, the next case would run as well and
                        // overwrite these images with its own pattern.
                        break;
                }
            }else if (holder instanceof QbankPointTwoAdapter.PointsTwoViewHolder) {
                // Same score-to-star table as the first branch, applied to the second holder type.
                switch (qbankUserScore) {
                    case 0:
                        QbankPointTwoAdapter.PointsTwoViewHolder pTwoHolder = (QbankPointTwoAdapter.PointsTwoViewHolder) holder;
                        pTwoHolder.getStar1().setImageResource(R.drawable.nqbank_points_item_star_nor);
                        pTwoHolder.getStar2().setImageResource(R.drawable.nqbank_points_item_star_nor);
                        pTwoHolder.getStar3().setImageResource(R.drawable.nqbank_points_item_star_nor);
                        pTwoHolder.getStar4().setImageResource(R.drawable.nqbank_points_item_star_nor);
                        pTwoHolder.getStar5().setImageResource(R.drawable.nqbank_points_item_star_nor);
                        break;
                    case 1:
                        QbankPointTwoAdapter.PointsTwoViewHolder pTwoHolder0 = (QbankPointTwoAdapter.PointsTwoViewHolder) holder;
                        pTwoHolder0.getStar1().setImageResource(R.drawable.nqbank_points_item_star_sel);
                        pTwoHolder0.getStar2().setImageResource(R.drawable.nqbank_points_item_star_nor);
                        pTwoHolder0.getStar3().setImageResource(R.drawable.nqbank_points_item_star_nor);
                        pTwoHolder0.getStar4().setImageResource(R.drawable.nqbank_points_item_star_nor);
                        pTwoHolder0.getStar5().setImageResource(R.drawable.nqbank_points_item_star_nor);
                        break;
                    case 2:
                        QbankPointTwoAdapter.PointsTwoViewHolder pTwoHolder1 = (QbankPointTwoAdapter.PointsTwoViewHolder) holder;
                        pTwoHolder1.getStar1().setImageResource(R.drawable.nqbank_points_item_star_sel);
                        pTwoHolder1.getStar2().setImageResource(R.drawable.nqbank_points_item_star_sel);
                        pTwoHolder1.getStar3().setImageResource(R.drawable.nqbank_points_item_star_nor);
                        pTwoHolder1.getStar4().setImageResource(R.drawable.nqbank_points_item_star_nor);
                        pTwoHolder1.getStar5().setImageResource(R.drawable.nqbank_points_item_star_nor);
                        break;
                    case 3:
                        QbankPointTwoAdapter.PointsTwoViewHolder pTwoHolder2 = (QbankPointTwoAdapter.PointsTwoViewHolder) holder;
                        pTwoHolder2.getStar1().setImageResource(R.drawable.nqbank_points_item_star_sel);
                        pTwoHolder2.getStar2().setImageResource(R.drawable.nqbank_points_item_star_sel);
                        pTwoHolder2.getStar3().setImageResource(R.drawable.nqbank_points_item_star_sel);
                        pTwoHolder2.getStar4().setImageResource(R.drawable.nqbank_points_item_star_nor);
                        pTwoHolder2.getStar5().setImageResource(R.drawable.nqbank_points_item_star_nor);
                        break;
                    case 4:
                        QbankPointTwoAdapter.PointsTwoViewHolder pTwoHolder3 = (QbankPointTwoAdapter.PointsTwoViewHolder) holder;
                        pTwoHolder3.getStar1().setImageResource(R.drawable.nqbank_points_item_star_sel);
                        pTwoHolder3.getStar2().setImageResource(R.drawable.nqbank_points_item_star_sel);
                        pTwoHolder3.getStar3().setImageResource(R.drawable.nqbank_points_item_star_sel);
                        pTwoHolder3.getStar4().setImageResource(R.drawable.nqbank_points_item_star_sel);
                        pTwoHolder3.getStar5().setImageResource(R.drawable.nqbank_points_item_star_nor);
                        break;
                    case 5:
                        QbankPointTwoAdapter.PointsTwoViewHolder pTwoHolder4 = (QbankPointTwoAdapter.PointsTwoViewHolder) holder;
                        pTwoHolder4.getStar1().setImageResource(R.drawable.nqbank_points_item_star_sel);
                        pTwoHolder4.getStar2().setImageResource(R.drawable.nqbank_points_item_star_sel);
                        pTwoHolder4.getStar3().setImageResource(R.drawable.nqbank_points_item_star_sel);
                        pTwoHolder4.getStar4().setImageResource(R.drawable.nqbank_points_item_star_sel);
                        pTwoHolder4.getStar5().setImageResource(R.drawable.nqbank_points_item_star_sel);
                        break;
                }
            }else if (holder instanceof QbankPointThreeAdapter.PointsThreeViewHolder) {
                // Same table again for the third holder type. Keep all three branches in step
                // whenever the star images or the score range change.
                switch (qbankUserScore) {
                    case 0:
                        QbankPointThreeAdapter.PointsThreeViewHolder pThreeHolder = (QbankPointThreeAdapter.PointsThreeViewHolder) holder;
                        pThreeHolder.getStar1().setImageResource(R.drawable.nqbank_points_item_star_nor);
                        pThreeHolder.getStar2().setImageResource(R.drawable.nqbank_points_item_star_nor);
                        pThreeHolder.getStar3().setImageResource(R.drawable.nqbank_points_item_star_nor);
                        pThreeHolder.getStar4().setImageResource(R.drawable.nqbank_points_item_star_nor);
                        pThreeHolder.getStar5().setImageResource(R.drawable.nqbank_points_item_star_nor);
                        break;
                    case 1:
                        QbankPointThreeAdapter.PointsThreeViewHolder pThreeHolder0 = (QbankPointThreeAdapter.PointsThreeViewHolder) holder;
                        pThreeHolder0.getStar1().setImageResource(R.drawable.nqbank_points_item_star_sel);
                        pThreeHolder0.getStar2().setImageResource(R.drawable.nqbank_points_item_star_nor);
                        pThreeHolder0.getStar3().setImageResource(R.drawable.nqbank_points_item_star_nor);
                        pThreeHolder0.getStar4().setImageResource(R.drawable.nqbank_points_item_star_nor);
                        pThreeHolder0.getStar5().setImageResource(R.drawable.nqbank_points_item_star_nor);
                        break;
                    case 2:
                        QbankPointThreeAdapter.PointsThreeViewHolder pThreeHolder1 = (QbankPointThreeAdapter.PointsThreeViewHolder) holder;
                        pThreeHolder1.getStar1().setImageResource(R.drawable.nqbank_points_item_star_sel);
                        pThreeHolder1.getStar2().setImageResource(R.drawable.nqbank_points_item_star_sel);
                        pThreeHolder1.getStar3().setImageResource(R.drawable.nqbank_points_item_star_nor);
                        pThreeHolder1.getStar4().setImageResource(R.drawable.nqbank_points_item_star_nor);
                        pThreeHolder1.getStar5().setImageResource(R.drawable.nqbank_points_item_star_nor);
                        break;
                    case 3:
                        QbankPointThreeAdapter.PointsThreeViewHolder pThreeHolder2 = (QbankPointThreeAdapter.PointsThreeViewHolder) holder;
                        pThreeHolder2.getStar1().setImageResource(R.drawable.nqbank_points_item_star_sel);
                        pThreeHolder2.getStar2().setImageResource(R.drawable.nqbank_points_item_star_sel);
                        pThreeHolder2.getStar3().setImageResource(R.drawable.nqbank_points_item_star_sel);
                        pThreeHolder2.getStar4().setImageResource(R.drawable.nqbank_points_item_star_nor);
                        pThreeHolder2.getStar5().setImageResource(R.drawable.nqbank_points_item_star_nor);
                        break;
                    case 4:
                        QbankPointThreeAdapter.PointsThreeViewHolder pThreeHolder3 = (QbankPointThreeAdapter.PointsThreeViewHolder) holder;
                        pThreeHolder3.getStar1().setImageResource(R.drawable.nqbank_points_item_star_sel);
                        pThreeHolder3.getStar2().setImageResource(R.drawable.nqbank_points_item_star_sel);
                        pThreeHolder3.getStar3().setImageResource(R.drawable.nqbank_points_item_star_sel);
                        pThreeHolder3.getStar4().setImageResource(R.drawable.nqbank_points_item_star_sel);
                        pThreeHolder3.getStar5().setImageResource(R.drawable.nqbank_points_item_star_nor);
                        break;
                    case 5:
                        QbankPointThreeAdapter.PointsThreeViewHolder pThreeHolder4 = (QbankPointThreeAdapter.PointsThreeViewHolder) holder;
                        pThreeHolder4.getStar1().setImageResource(R.drawable.nqbank_points_item_star_sel);
                        pThreeHolder4.getStar2().setImageResource(R.drawable.nqbank_points_item_star_sel);
                        pThreeHolder4.getStar3().setImageResource(R.drawable.nqbank_points_item_star_sel);
                        pThreeHolder4.getStar4().setImageResource(R.drawable.nqbank_points_item_star_sel);
                        pThreeHolder4.getStar5().setImageResource(R.drawable.nqbank_points_item_star_sel);
                        break;
                }
            }
        }

        /**
         * Turns a percentage into display text. Small nonzero values never show as 0 and
         * near-complete values never show as 100, so a label of 0 or 100 means exactly 0.0 or
         * 100.0. Negative values, values above 100 and NaN fall through to an empty string, since
         * every comparison with NaN is false.
         */
        @NotNull
        public final String percentToLabel(double percent) {
            // Assigned once on each path of the chain below. The ranges do not overlap, so
            // reordering the tests would not change any result.
            String label;
            // Exact comparison: only 0.0, and -0.0 which compares equal to it, gives 0. A value
            // like 0.0001 goes to the next bucket.
            if (percent == 0.0) {
                label = "0";
            } else if (percent > 0 && percent < 1.5) {
                // Any value above 0 and below 1.5 shows as 1, so 0.3 gives 1 instead of rounding
                // down to 0.
                label = "1";
            } else if (percent >= 1.5 && percent < 98.5) {
                // Math.round rounds half up and returns a long, so 1.5 gives 2, 42.4 gives 42 and
                // 98.49 gives 98. This bucket therefore never yields 0, 1, 99 or 100.
                label = String.valueOf(Math.round(percent));
            } else if (percent >= 98.5 && percent < 100.0) {
                // From 98.5 up to just under 100 the label stays at 99, so 99.9 shows as 99, not
                // 100.
                label = "99";
            } else if (percent == 100.0) {
                // Only an exact 100.0 shows as 100.
                label = "100";
            } else {
                // Reached for negative values, values above 100 and NaN. Callers get an empty
                // label rather than an exception.
                label = "";
            }
            return label;
        }
    }



}
