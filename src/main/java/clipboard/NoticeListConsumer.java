/*
 * Handles a successful notice-list response. A missing or empty list goes to onError; otherwise
 * every bean is marked with position -2 and only the first bean is considered. That bean is
 * rejected through onError when it fails the checks below. Otherwise it is either passed to
 * NoticeManager for image preloading, which reports later through the same callbacks, or turned
 * directly into a dialog for onSuccess.
 */
package clipboard;

import android.content.Context;

import com.evdanix.posters.model.BaseModel;
import com.evdanix.posters.model.PosterBean;
import com.evdanix.posters.ui.PosterNoticeFragmentDialog;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

final class NoticeListConsumer<T> implements Consumer<BaseModel<List<PosterBean>>> {
    final Function1 onError;
    final boolean showImage;
    final Context context;
    final Function1 onSuccess;

    @Override
    public final void accept(BaseModel<List<PosterBean>> res) {
        List<PosterBean> data = res.getResInfo();
        // Null and empty lists are treated alike, and nothing after the report runs.
        if (data == null || data.isEmpty()) {
            if (this.onError != null) {
                this.onError.invoke("resInfo.isNullOrEmpt");
            }
            return;
        }

        Iterator<PosterBean> iterator = data.iterator();
        while (iterator.hasNext()) {
            PosterBean it = iterator.next();
            //非轮播图
            it.setPosition(-2);
        }

        NoticeManager.Companion noticeManager = NoticeManager.companion;
        Collection<Integer> noticeIds = noticeManager.getNoticeIds();
        // Read as (id found in a non-empty shared id list) or expires != 1 or pushType == 0. For
        // example, id 7 with stored ids [7] is rejected even when expires is 1 and pushType is
        // set. This consumer only reads the ids and never adds to them.
        if (!(noticeIds == null || noticeIds.isEmpty()) && noticeManager.getNoticeIds().contains(data.get(0).getId())
                || data.get(0).getExpires() != 1 || data.get(0).getPushType() == 0) {
            if (this.onError != null) {
                this.onError.invoke("数据不合规");
            }
        } else if (this.showImage) {
            //图片公告,需要预下载好图片，否则空图的时候显示不大好
            PosterBean first = data.get(0);
            Intrinsics.checkNotNullExpressionValue(first, "data[0]");
            noticeManager.loadNoticeImage(this.context, first, this.onSuccess, this.onError);
        } else if (this.onSuccess != null) {
            PosterNoticeFragmentDialog.Companion dialogCompanion = PosterNoticeFragmentDialog.Companion;
            PosterBean first = data.get(0);
            Intrinsics.checkNotNullExpressionValue(first, "data[0]");
            this.onSuccess.invoke(dialogCompanion.newInstance(first));
        }
    }

    NoticeListConsumer(Function1 onError, boolean showImage, Context context, Function1 onSuccess) {
        this.onError = onError;
        this.showImage = showImage;
        this.context = context;
        this.onSuccess = onSuccess;
    }
}
