/*
 * Queries stored TextDownBean rows through greenDAO for one download type and one id, ordered by
 * Id descending, and passes the list to the callback synchronously. The DAO is fetched from the
 * DbHelp singleton on the first query and reused after that.
 */
package app.textdown.presenter;

import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.utils.DbHelp;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

import textdown.callback.TextDownCallback;

public class TextDownQueryPresenter {

    TextDownBeanDao dao;
    TextDownCallback view;

    public TextDownQueryPresenter(TextDownCallback view) {
        this.view = view;
    }

    public void queryTextDowns(int downType, int classId) {
        if (dao == null) {
            dao = DbHelp.getInstance().getDaoSession().getTextDownBeanDao();
        }

        // Both where conditions must hold; e.g. downType 4 with classId 7 matches rows with SkuId
        // 7 and DownType 4, while downType 2 matches ClassId 7 and DownType 2.
        QueryBuilder<TextDownBean> builder = dao.queryBuilder();

        //根据downType 来判断查询条件 downType为4时在where中拼接skuId
        builder.where(downType == 4 ? TextDownBeanDao.Properties.SkuId.eq(classId)
                : TextDownBeanDao.Properties.ClassId.eq(classId), TextDownBeanDao.Properties.DownType.eq(downType));
        builder.orderDesc(TextDownBeanDao.Properties.Id);
        List<TextDownBean> courseWares = builder.list();

        view.onDataLoaded(courseWares);

    }
}
