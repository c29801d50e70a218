package retrieveadapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import adapter.LoginFragmentAdapter;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrievePhoneFragment;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrieveSetPWFragment;
import duia.duiaapp.login.ui.userlogin.retrieve.view.RetrieveVcodeFragment;

/**
 * The steps of retrieving a password: enter the phone, enter the code, set the new password. The
 * count given limits the steps shown (3 shows all).
 */
public class RetrievePagerAdapter extends LoginFragmentAdapter {

    public RetrievePagerAdapter(FragmentManager fragmentManager, Context context, int count) {
        super(fragmentManager, context, count);
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        switch (position) {
            case 0:
                return new RetrievePhoneFragment();
            case 1:
                return new RetrieveVcodeFragment();
            default:
                return new RetrieveSetPWFragment();
        }
    }
}
