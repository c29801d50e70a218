// Stand-in for the ad SDK's banner factory (the ad module is not in the tree): its banner shows no ad.
package ad;

import androidx.fragment.app.Fragment;

public final class AdManager {

    private AdManager() {
    }

    /**
     * The banner for an ad position: here an empty fragment that, once shown, tells its parent
     * (a ParentViewControl) that there is no ad, so the parent hides the banner frame.
     */
    public static Fragment createBannerFragment(int position, int type, int width, int height, int emptyDrawable) {
        return new EmptyBannerFragment();
    }

    public static class EmptyBannerFragment extends Fragment {
        @Override
        public void onResume() {
            super.onResume();
            if (getParentFragment() instanceof ParentViewControl) {
                ((ParentViewControl) getParentFragment()).hideBannerAd();
            }
        }
    }
}
