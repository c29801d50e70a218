package bindadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.shizhefei.view.indicator.IndicatorViewPager;

import duia.duiaapp.login.ui.userlogin.bind.view.BindPhoneFragment;
import duia.duiaapp.login.ui.userlogin.bind.view.BindSetNickFragment;
import duia.duiaapp.login.ui.userlogin.bind.view.BindVcodeFragment;

/**
 * The steps of binding a phone after a third-party login: enter the phone, enter the code, set the
 * nickname. The count given limits the steps shown (3 shows all).
 */
public class BindPhonePagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private final Context context;
    private final int count;

    public BindPhonePagerAdapter(FragmentManager fragmentManager, Context context, int count) {
        super(fragmentManager);
        this.context = context;
        this.count = Math.max(0, Math.min(count, 3));
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        textView.setText("");
        return textView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        switch (position) {
            case 0:
                return new BindPhoneFragment();
            case 1:
                return new BindVcodeFragment();
            default:
                return new BindSetNickFragment();
        }
    }
}
