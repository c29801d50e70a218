package app.community.request;

import com.evdanix.duiba.base_core.http.BaseModleNoinfo;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.s_2;

import org.jetbrains.annotations.NotNull;

import app.forum.api.TalkServices;

public final class BbsRequestHelper {

    /**
     * Performs the request on the m50 scheduler and delivers results on the p40 scheduler;
     * bindToLifecycle ends the subscription with the fragment's lifecycle.
     */
    public void fetchItem(int pkid,  @NotNull RxFragment context,  @NotNull s_2<BaseModleNoinfo> subscriber) {
        TalkServices.services.getForumHttpApiLazy().fetchItem(pkid).subscribeOn(m50.a_2.b()).observeOn(p40.a_2.a()).
                compose(context.bindToLifecycle()).subscribe(subscriber);
    }

    /**
     * Same threading and lifecycle binding as fetchItem, with an added type argument sent to the
     * API.
     */
    public void fetchItemByType(int pkid, int type, @NotNull RxFragment rxFragment, @NotNull s_2<BaseModleNoinfo> subscriber) {
        TalkServices.services.getForumHttpApiLazy().fetchItemByType(pkid, type).subscribeOn(m50.a_2.b()).observeOn(p40.a_2.a()).
                compose(rxFragment.bindToLifecycle()).subscribe(subscriber);
    }
}
