/*
 * On a good answer, replaces the stored DownLoadZip rows with the new one, stamps downloadSpeech
 * with the current time, and switches the dialog to its before-download step showing the size. A
 * refusal or network failure instead hides the dialog and opens the vocabulary page.
 */
package com.evdanix.cet.fragment.words.homePage;

import android.view.View;

import com.evdanix.cet.db.DbManager;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.DownLoadZip;
import com.evdanix.cet.util.ActivityHelper;
import com.lidroid.xutils.exception.DbException;

import java.util.Locale;

import app.util.SpUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The voice pack's size and address: kept in the user database (the begin click downloads it) and
 * offered in the download dialog with its size; asked at most once a day ("downloadSpeech").
 */
final class ValidateCallback implements Callback<BaseModle<DownLoadZip>> {
    private final WordsFragment fragment;

    ValidateCallback(WordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<BaseModle<DownLoadZip>> call, Response<BaseModle<DownLoadZip>> response) {
        BaseModle<DownLoadZip> body = response.body();
        // Checked before the body, so a detached fragment neither writes the database nor touches
        // its views.
        if (fragment.getActivity() == null) {
            return;
        }
        if (body == null || body.getState() != 0 || body.getResInfo() == null) {
            leave();
            return;
        }
        DownLoadZip zip = body.getResInfo();
        try {
            // Deleting before saving leaves only the new pack description in the table. A
            // DbException is only printed, and the dialog is still shown.
            DbManager.getUserDb().deleteAll(DownLoadZip.class);
            DbManager.getUserDb().save(zip);
        } catch (DbException e) {
            e.printStackTrace();
        }
        SpUtils.putLong(fragment.getActivity(), "downloadSpeech", System.currentTimeMillis());
        // Divides zipSize by 1,000,000 to get decimal megabytes with one digit; Locale.US keeps
        // the dot, so 23456789 bytes gives "23.5M".
        fragment.totalSize = String.format(Locale.US, "%.1fM", zip.getZipSize() / 1000000f);
        fragment.beforeSizeText.setText(fragment.totalSize);
        fragment.beforeSizeText.setVisibility(View.VISIBLE);
        // Only the before-loading panel stays visible, so whatever step the dialog showed last is
        // replaced by its first step.
        fragment.cgtsLayout.setVisibility(View.GONE);
        fragment.warningDownloadLayout.setVisibility(View.GONE);
        fragment.downloadDialogLayout.setVisibility(View.VISIBLE);
        fragment.beforeLoadingLayout.setVisibility(View.VISIBLE);
        fragment.loadingLayout.setVisibility(View.GONE);
        fragment.afterLoadingLayout.setVisibility(View.GONE);
        fragment.downloadDialog.show();
    }

    @Override
    public void onFailure(Call<BaseModle<DownLoadZip>> call, Throwable t) {
        if (fragment.getActivity() != null) {
            leave();
        }
    }

    private void leave() {
        fragment.downloadDialog.hide();
        ActivityHelper.getInstance().openVocabulary(fragment.getActivity());
    }
}
