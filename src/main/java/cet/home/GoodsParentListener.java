package cet.home;

/**
 * Implemented by a fragment that hosts goods-list pages, to hear that one of them was selected
 * for the current sku.
 */
public interface GoodsParentListener {
    void onGoodsPageSelected();
}
