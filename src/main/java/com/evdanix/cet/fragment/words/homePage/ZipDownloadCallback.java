package com.evdanix.cet.fragment.words.homePage;

import android.widget.Toast;

import com.evdanix.cet.util.ActivityHelper;
import com.evdanix.cet.util.FileUtils;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The voice pack download: a good answer is written to speechAll/words.zip; a failure leaves for the word list. */
final class ZipDownloadCallback implements Callback<ResponseBody> {
    private final WordsFragment fragment;

    ZipDownloadCallback(WordsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful() && response.body() != null) {
            fragment.saveZipFile(response);
        } else {
            fail();
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // a cancel comes from the dialog's own "stop" click, which already left
        if (!call.isCanceled()) {
            fail();
        }
    }

    private void fail() {
        FileUtils.deleteDir(FileUtils.getRootPath() + "speechAll/");
        if (fragment.getActivity() == null) {
            return;
        }
        Toast.makeText(fragment.getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
        fragment.downloadDialog.hide();
        ActivityHelper.getInstance().openVocabulary(fragment.getActivity());
    }
}
