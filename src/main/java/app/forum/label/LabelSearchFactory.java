/*
 * Builds the two search filters for the forum label list. The first is labelled with the
 * lt_list_already_fix string and has type TYPE_FIXED. The second is labelled with lt_list_un_fix
 * and has type TYPE_NO_FIX. They are returned in that order.
 */
package app.forum.label;

import android.content.Context;

import com.evdanix.duiba.luntan.R;
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch;

import java.util.List;

import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;

public final class LabelSearchFactory {
    @NotNull
    public final List<LabelLunTanHomeSearch> createLabelSearches(@NotNull Context context) {
        LabelLunTanHomeSearch labelLunTanHomeSearch = new LabelLunTanHomeSearch();
        labelLunTanHomeSearch.setShowLabel(context.getString(R.string.lt_list_already_fix));
        LabelLunTanHomeSearch.Companion companion = LabelLunTanHomeSearch.Companion;
        labelLunTanHomeSearch.setType(companion.getTYPE_FIXED());
        LabelLunTanHomeSearch labelLunTanHomeSearch2 = new LabelLunTanHomeSearch();
        labelLunTanHomeSearch2.setShowLabel(context.getString(R.string.lt_list_un_fix));
        labelLunTanHomeSearch2.setType(companion.getTYPE_NO_FIX());
        // Both entries go into a list with the fixed entry first.
        return ArraysKt.toList(new LabelLunTanHomeSearch[]{labelLunTanHomeSearch, labelLunTanHomeSearch2});
    }
}
