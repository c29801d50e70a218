package course;

import com.evdanix.cyleria.entity.ChapterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The class home screen as tormevel.presenter.TormeVelPresenter drives it.
 */
public interface AiClassView {

    /**
     * The chapter list and its state: 0 loading (no cache yet), 1 data to show, 2 empty,
     * 3 no network.
     */
    void showChapters(List<ChapterBean> chapters, int state);

    void showLoading();

    void hideLoading();

    void showLoadError();

    void showNoNetwork();

    /** The live red-packet copy texts; null when they could not be loaded. */
    void showLivingRedDialog(ArrayList<String> copywritings);
}
