/*
 * Decides whether a view may refresh into live content for a sku. When the model's isExamEnabled
 * check returns true, the view refreshes at once. Otherwise the model checks whether the sku was
 * purchased, and the view shows a dialog during the request. A true answer then refreshes the
 * view, while a false answer or a failure dismisses the dialog.
 */
package app.presenter2;

import android.content.Context;

import home.feed.ExamStatusChecker;
import home.feed.ExamStatusCheckerImpl;

import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.reactivex.disposables.Disposable;

import ui.view.BasicView;

public class LiveEntryPresenter implements LiveEntryView {
    BasicView view = null;
    ExamStatusChecker model = new ExamStatusCheckerImpl();

    public LiveEntryPresenter(BasicView view) {
        this.view = view;
    }

    public void tryEnterLive(Context context, int sku) {
        boolean isExamForbidden = model.isExamEnabled(context);
        // The true case returns before any network request is made.
        if (isExamForbidden) {
            view.onRefresh();
            return;
        }

        model.checkHasPurchased(sku, new OnHttpResponseListenner2<Boolean>() {
            @Override
            public void onSubscribe(@NotNull Disposable disposable) {
                view.showDialog(disposable);
            }

            @Override
            public void onSuccsess(@Nullable Boolean aBoolean) {
                if (aBoolean) {
                    view.onRefresh();
                } else {
                    view.dismissDialog();
                }
            }

            @Override
            public void onFailure(@Nullable Boolean aBoolean, @NotNull Throwable throwable) {
                view.dismissDialog();
            }
        });
    }
}
