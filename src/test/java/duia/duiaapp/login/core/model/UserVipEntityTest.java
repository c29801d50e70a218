/*
 * Checks UserVipEntity.equals. Two entities match when their class ids, VIP SKU ids and SKU states
 * agree in any order. They differ on a changed id, a changed SKU state, a missing SKU, a null SKU
 * list, or a repeated class id.
 */
package duia.duiaapp.login.core.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class UserVipEntityTest {
    private static UserVipEntity.SkuIdsBean sku(int id, int state) {
        UserVipEntity.SkuIdsBean b = new UserVipEntity.SkuIdsBean();
        b.skuId = id;
        b.state = state;
        return b;
    }

    /**
     * Each array is copied into an ArrayList, because Arrays.asList returns a fixed-size list. A
     * null SKU array leaves the SKU list null.
     */
    private static UserVipEntity vip(Integer[] classIds, Integer[] vipSkuIds, UserVipEntity.SkuIdsBean... skus) {
        UserVipEntity e = new UserVipEntity();
        e.setClassIds(new ArrayList<>(Arrays.asList(classIds)));
        e.setVipSkuIds(new ArrayList<>(Arrays.asList(vipSkuIds)));
        e.setSkuIds(skus == null ? null : new ArrayList<>(Arrays.asList(skus)));
        return e;
    }

    @Test
    public void vipStateIsEqualIgnoringOrderAndDiffersOnAnyIdOrSkuState() {
        UserVipEntity a = vip(new Integer[]{1, 2}, new Integer[]{7}, sku(10, 1), sku(11, 0));
        // Both id lists and the SKU beans are given in reverse order, and the entities are still
        // equal.
        assertEquals(a, vip(new Integer[]{2, 1}, new Integer[]{7}, sku(11, 0), sku(10, 1)));
        assertNotEquals(a, vip(new Integer[]{1, 3}, new Integer[]{7}, sku(10, 1), sku(11, 0)));
        assertNotEquals(a, vip(new Integer[]{1, 2}, new Integer[]{8}, sku(10, 1), sku(11, 0)));
        assertNotEquals(a, vip(new Integer[]{1, 2}, new Integer[]{7}, sku(10, 1), sku(11, 1)));
        assertNotEquals(a, vip(new Integer[]{1, 2}, new Integer[]{7}, sku(10, 1)));
        assertNotEquals(a, vip(new Integer[]{1, 2}, new Integer[]{7}, (UserVipEntity.SkuIdsBean[]) null));
        // {1, 2, 2} holds the same distinct ids as {1, 2} but compares unequal, so repeats count.
        assertNotEquals(a, vip(new Integer[]{1, 2, 2}, new Integer[]{7}, sku(10, 1), sku(11, 0)));
    }
}
