/*
 * Maps a pop-up kind to the kinds it is linked with, and each link carries a delay in seconds.
 * PuwManager looks up the upcoming pop-up here to choose the wait after a linked one has shown.
 * The overridden methods only delegate to HashMap.
 */
package com.evdanix.puwmanager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class PuwAssociationMap extends HashMap<PuwKind, ArrayList<PuwAssociationMap.Association>> {

    @Nullable
    @Override
    public ArrayList<Association> get(@Nullable Object key) {
        return super.get(key);
    }

    @Nullable
    @Override
    public ArrayList<Association> put(PuwKind key, ArrayList<Association> value) {
        return super.put(key, value);
    }

    @NonNull
    @Override
    public Set<PuwKind> keySet() {
        return super.keySet();
    }

    /**
     * 描述puw之间关联关系
     */
    public static class Association {
        /**
         * 关联的弹窗
         */
        private PuwKind relatedPriority;

        /**
         * 2个弹窗之间的，相隔几秒
         */
        private int delaySeconds;

        /**
         * relatedPriority is the kind that must be the last one shown for this delay to apply.
         */
        public Association(PuwKind relatedPriority, int delaySeconds) {
            this.relatedPriority = relatedPriority;
            this.delaySeconds = delaySeconds;
        }

        public Association() {
        }

        public int getDelaySeconds() {
            return delaySeconds;
        }

        public PuwKind getRelatedPriority() {
            return relatedPriority;
        }
    }
}
