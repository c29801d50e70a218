/*
 * Supplies the login screen's indicator pager with its tabs: the titles array sets how many there
 * are, each tab is a centred TextView showing its title, and each page is built as a new
 * login-by-code fragment.
 */
package adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.shizhefei.view.indicator.IndicatorViewPager;

import duia.duiaapp.login.ui.userlogin.login.view.LoginMsgFragment;

/**
 * The tabs of the login screen: one page, login by a code sent to the phone.
 */
public class FragmentTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private final Context context;
    private final String[] titles = {"验证码登录"};

    public FragmentTabAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // Reuses the recycled view only when it is already a TextView; any other recycled view is
        // dropped and a new TextView is made.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText(titles[position]);
        return textView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // The position is not read, so every page is a new LoginMsgFragment, and a second title
        // would get the same kind of page.
        return new LoginMsgFragment();
    }
}
