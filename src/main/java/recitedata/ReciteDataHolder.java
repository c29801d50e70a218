package recitedata;

import com.evdanix.qbank.bean.recite.ReciteDetailVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The recite list that the recite pages share: the page activity stores it, each page fragment
 * reads its entry by index and writes its flags on the shared entry.
 */
public final class ReciteDataHolder {
    private static final ReciteDataHolder INSTANCE = new ReciteDataHolder();
    private List<ReciteDetailVo> recites = new ArrayList<>();

    private ReciteDataHolder() {
    }

    public static ReciteDataHolder getInstance() {
        return INSTANCE;
    }

    public List<ReciteDetailVo> getRecites() {
        return recites;
    }

    public void setRecites(List<ReciteDetailVo> recites) {
        this.recites = recites != null ? recites : new ArrayList<ReciteDetailVo>();
    }

    /** the same list as getRecites */
    public List<ReciteDetailVo> getReciteList() {
        return recites;
    }
}
