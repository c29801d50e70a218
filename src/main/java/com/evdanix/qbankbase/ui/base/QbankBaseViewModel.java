/*
 * Common AndroidViewModel base for the question-bank view models, adding nothing beyond the
 * Application constructor.
 */
package com.evdanix.qbankbase.ui.base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

public class QbankBaseViewModel extends AndroidViewModel {
    public QbankBaseViewModel(Application application) {
        super(application);
    }
}
