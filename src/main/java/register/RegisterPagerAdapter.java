package register;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.shizhefei.view.indicator.IndicatorViewPager;

import duia.duiaapp.login.R;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterPhoneFragment;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterSetNickFragment;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterSetPWFragment;
import duia.duiaapp.login.ui.userlogin.register.view.RegisterVcodeFragment;

/**
 * Feeds a four-step registration flow to an indicator view pager: each page index maps to its own
 * fragment, and each tab reuses or inflates a TextView. The page count comes from the titles
 * array, so adding a step needs both a new title and a new branch in getFragmentForPage.
 */
public class RegisterPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private Context context;
    /**
     * Only the array length is used here; it fixes the page count at 4.
     */
    private String[] titles = {"输入手机号","输入验证码","设置密码","设置昵称"};


    public RegisterPagerAdapter(FragmentManager fragmentManager,Context context) {
        super(fragmentManager);
        this.context = context;
    }


    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        // A new fragment is built on every call; any position outside 0 to 3 returns null, which
        // cannot happen within getCount.
        return position == 0
                ? new RegisterPhoneFragment()
                :1 == position
                ? new RegisterVcodeFragment()
                :2 == position
                ? new RegisterSetPWFragment()
                :3 == position
                ? new RegisterSetNickFragment()
                :null;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // Inflated without attaching, since the container adds the view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.view_login_tabtop, container, false);
        }
        // The cast requires the inflated layout's root to be a TextView; otherwise it throws
        // ClassCastException.
        TextView textView = (TextView) convertView;
        textView.setText("");

        return convertView;

    }
}
