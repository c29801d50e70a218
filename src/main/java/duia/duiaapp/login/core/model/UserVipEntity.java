/*
 * Carries a user's VIP id lists and sku entries and compares two instances by content. equals
 * checks the two integer lists with isSameList and the sku list with getDiffrent, and both checks
 * ignore order. The copy constructor builds a new entity from another one through its getters.
 */
package duia.duiaapp.login.core.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UserVipEntity {
    public List<Integer> vipSkuIds;
    public List<Integer> classIds;
    public List<SkuIdsBean> skuIds;

    public UserVipEntity() {
    }

    /**
     * Returns true when both sku lists are null, or when both are non-null with equal size and
     * every bean of list1 is found in list2 by SkuIdsBean.equals. Order does not matter, so [A, B]
     * matches [B, A].
     */
    private static boolean getDiffrent(List<SkuIdsBean> list1, List<SkuIdsBean> list2) {
        if (list1 == null && list2 != null) {
            return false;
        }
        if (list1 != null && list2 == null) {
            return false;
        }
        if (list1 == null && list2 == null) {
            return true;
        }
        if (list1.size() != list2.size()) {
            return false;
        }
        Iterator<SkuIdsBean> beanIterator = list1.iterator();
        while (beanIterator.hasNext()) {
            SkuIdsBean next = beanIterator.next();
            if (!list2.contains(next)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Equal-size lists match when keeping only those of list1's values that appear in list2 still
     * leaves all of them. For example, [1, 2] against [2, 3] keeps [2], which has size 1 instead
     * of 2, so the result is false. Two nulls match; one null does not.
     */
    private boolean isSameList(List<Integer> list1, List<Integer> list2) {
        if (list1 != null) {
            if (list2 == null) {
                return false;
            }
            if (list1.size() == list2.size()) {
                ArrayList arrayList = new ArrayList();
                arrayList.addAll(list1);
                arrayList.retainAll(list2);
                if (arrayList.size() != list1.size()) {
                    return false;
                }
            } else {
                return false;
            }
        } else if (list2 != null) {
            return false;
        }
        return true;
    }

    /**
     * Compares both entities through their getters, which turn null id lists into empty lists,
     * so a null id list equals an empty one. hashCode is not
     * overridden.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof UserVipEntity) {
            UserVipEntity ue = (UserVipEntity) o;
            // skuIds is not passed through a null-to-empty getter, so a null sku list does not
            // equal an empty one.
            return isSameList(ue.getClassIds(), this.getClassIds()) && isSameList(ue.getVipSkuIds(), this.getVipSkuIds()) && getDiffrent(ue.getSkuIds(), this.skuIds);
        }
        return false;
    }

    public List<Integer> getClassIds() {
        // The empty list is created anew on each call and is not stored, so the field stays null.
        return classIds == null? new ArrayList<>() : classIds;
    }

    public List<SkuIdsBean> getSkuIds() {
        return skuIds;
    }

    public List<Integer> getVipSkuIds() {
        return vipSkuIds == null? new ArrayList<>() : vipSkuIds;
    }

    public void setClassIds(List<Integer> classIds) {
        this.classIds = classIds;
    }

    public void setSkuIds(List<SkuIdsBean> skuIds) {
        this.skuIds = skuIds;
    }

    public void setVipSkuIds(List<Integer> vipSkuIds) {
        this.vipSkuIds = vipSkuIds;
    }

    @Override
    public String toString() {
        return "UserVipEntity{" +
                "vipSkuIds=" + vipSkuIds +
                ", classIds=" + classIds +
                ", skuIds=" + skuIds +
                '}';
    }

    public static class SkuIdsBean {
        public int state;
        public int skuId;

        @Override
        public boolean equals(Object o) {
            if (o instanceof SkuIdsBean) {
                SkuIdsBean sb = (SkuIdsBean) o;
                return sb.getState() == state && sb.getSkuId() == skuId;
            }
            return false;
        }

        public int getSkuId() {
            return skuId;
        }

        public int getState() {
            return state;
        }

        public void setSkuId(int skuId) {
            this.skuId = skuId;
        }

        public void setState(int state) {
            this.state = state;
        }

        @Override
        public String toString() {
            return "SkuIdsBean{" +
                    "state=" + state +
                    ", skuId=" + skuId +
                    '}';
        }
    }

    /**
     * Non-null lists are shared with the source rather than copied, so changing one entity's list
     * also changes the other's. Null id lists become empty lists here.
     */
    public UserVipEntity(UserVipEntity user) {
        this.setClassIds(user.getClassIds());
        this.setSkuIds(user.getSkuIds());
        this.setVipSkuIds(user.getVipSkuIds());
    }
}
