package newsview;

import com.evdanix.cyleria.entity.MyNewsBean;

/** The class-message detail page as NewsDetailPresenter sees it. */
public interface NewsDetailView {
    void showNews(MyNewsBean news);
}
