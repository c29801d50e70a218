/*
 * Feeds a list view with class mock exam rows: getView inflates the row layout only for a new row
 * view, keeps a DraleLorHelper as that view's tag, and on every bind hands the helper the row's
 * bean, the shared downloads map and the settings fixed at construction. Because the helper is
 * built with selectedPosition and callback once per row view, a recycled row reuses the helper
 * created for it.
 */
package mock.exam;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.mock.entity.ClassMockExamsBean;
import com.evdanix.mock.other.DraleLorHelper;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix_mock.R;

import java.util.List;
import java.util.Map;

/**
 * Adapter for a list of class mock exams; each row is bound through a DraleLorHelper kept as the
 * row view's tag.
 */
public class DraleLorAdapter extends BaseAdapter{


    private List<ClassMockExamsBean> items;
    private LayoutInflater inflater;
    private FragmentActivity activity;


    /**
     * Passed unchanged to the helper on every bind, so each row sees the same map instance.
     */
    Map<Long, TextDownBean> downloads;

    /**
     * Overwritten by the constructor and read only when a new row view and its helper are created.
     */
    private int selectedPosition = -1;

    private boolean showFlag = false;

    private int mode;

    private ClickListener callback;

    public DraleLorAdapter(FragmentActivity activity, List<ClassMockExamsBean> items,
                           Map<Long, TextDownBean> downloads, int selectedPosition, boolean showFlag, int mode,
                           ClickListener callback) {
        this.items = items;
        // The inflater comes from the application-wide context rather than the activity; the
        // activity is used only by the helper.
        this.inflater = LayoutInflater.from(AppContextHolder.getContext());
        this.activity = activity;
        this.downloads = downloads;
        this.selectedPosition = selectedPosition;
        this.showFlag = showFlag;
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DraleLorHelper helper;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.mock_item_dralelor, null);
            helper = new DraleLorHelper(activity, convertView, selectedPosition, callback);
            convertView.setTag(helper);
        } else {
            helper = (DraleLorHelper) convertView.getTag();
        }
        ClassMockExamsBean classMockExamsBean = this.items.get(position);
        // A null entry still counts in getCount but produces a hidden row instead of failing on
        // bind.
        if (classMockExamsBean == null) {
            convertView.setVisibility(View.GONE);
        } else {
            convertView.setVisibility(View.VISIBLE);
            // Only the first row gets true; for example position 0 passes true and position 3
            // passes false, while both pass the fixed value 2.
            if (position == 0) {
                helper.setDraleLorData(helper, classMockExamsBean, true, downloads, 2, showFlag, mode);
            } else {
                helper.setDraleLorData(helper, classMockExamsBean, false, this.downloads, 2, showFlag, mode);
            }
        }
        return convertView;
    }










}
