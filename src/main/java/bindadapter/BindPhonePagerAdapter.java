package bindadapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import adapter.LoginFragmentAdapter;
import duia.duiaapp.login.ui.userlogin.bind.view.BindPhoneFragment;
import duia.duiaapp.login.ui.userlogin.bind.view.BindSetNickFragment;
import duia.duiaapp.login.ui.userlogin.bind.view.BindVcodeFragment;

/**
 * The steps of binding a phone after a third-party login: enter the phone, enter the code, set the
 * nickname. The count given limits the steps shown (3 shows all).
 */
public class BindPhonePagerAdapter extends LoginFragmentAdapter {

    public BindPhonePagerAdapter(FragmentManager fragmentManager, Context context, int count) {
        super(fragmentManager, context, count);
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
