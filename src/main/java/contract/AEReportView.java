package contract;

import android.view.View;

import com.evdanix.cet.entity.AbilityItem;

import java.util.List;

/**
 * Ability-evaluation report screen: its loading, content, empty, failure and no-network states,
 * the score level, the ability items and the weak ones to work on, and the share-only layout with
 * the view that is captured for sharing.
 */
public interface AEReportView {

    void showLoading();

    void showContent();

    void showEmpty();

    void showFailure();

    void showNetworkError();

    void showShareOnly();

    void showUpgradeEntrances(List<AbilityItem> upgradeList);

    void showScoreLevel(int score);

    void showAbilityData(List<AbilityItem> list);

    View getShareView();
}
