package newspresenter;

import com.evdanix.cyleria.api.TormeVelApi;
import com.evdanix.cyleria.entity.MyNewsBean;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import newsview.NewsDetailView;

/**
 * The class-message detail page: marks the message read on the server (classes/readMessage),
 * which answers the message as it now stands; the page then shows that copy.
 */
public class NewsDetailPresenter {
    private NewsDetailView view;

    public NewsDetailPresenter(NewsDetailView view) {
        this.view = view;
    }

    public void markAsRead(int msgId) {
        ServiceGenerator.getService(TormeVelApi.class).readMessage(msgId)
                .compose(RxSchedulers.<MyNewsBean>compose())
                .subscribe(new BaseObserver<MyNewsBean>() {
                    @Override
                    protected void onSuccess(MyNewsBean news) {
                        if (view != null && news != null) {
                            view.showNews(news);
                        }
                    }
                });
    }

    public void detachView() {
        view = null;
    }
}
