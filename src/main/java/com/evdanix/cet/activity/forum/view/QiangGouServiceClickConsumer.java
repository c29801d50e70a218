/*
 * Reacts to each click emitted for the flash-sale detail's service entry by passing the detail
 * activity to QqGroupHelper.joinQqGroup; the click object itself is ignored.
 */
package com.evdanix.cet.activity.forum.view;

import io.reactivex.functions.Consumer;

/** The flash-sale detail's service entry: opens the consulting group. */
final class QiangGouServiceClickConsumer implements Consumer<Object> {
    private final ForumQiangGouDeatilActivity activity;

    QiangGouServiceClickConsumer(ForumQiangGouDeatilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object click) {
        app.helper.QqGroupHelper.joinQqGroup(activity);
    }
}
