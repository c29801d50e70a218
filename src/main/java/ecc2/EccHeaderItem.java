/*
 * A multi-item list entity that always reports item type 1 and carries no data.
 */
package ecc2;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public final class EccHeaderItem implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 1;
    }
}
