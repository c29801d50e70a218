/*
 * Concrete subclass that connects the form layout to the annotated fields. onCreate briefly
 * installs its own OnViewChangedNotifier and registers itself with it. onCreateView inflates the
 * form layout when the parent supplies no view. onViewCreated then notifies the listener, which
 * looks up each view by id and calls initAfterViews. onDestroyView drops the root view and every
 * view reference, so nothing keeps the destroyed view tree alive.
 */
package com.evdanix.cet4.fragment.examcard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.cet4.R;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ExamCardSaveOrUpdateFragment_
    extends ExamCardSaveOrUpdateFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier helper = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public void onCreate(Bundle bundle) {
        // replaceNotifier swaps the shared current notifier. Registration during initHelper
        // therefore lands in helper, and restoring the previous one afterwards stops other
        // components from registering into it.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(helper);
        initHelper(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView or after onDestroyView there is no tree to search, so this returns
        // null instead of throwing.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the parent returns null, the layout is inflated without attaching, because the
        // fragment manager adds the view to the container itself.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragement_examcardsaveorupdate, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Super runs first, so BaseFragment cancels pending calls before the view fields are
        // cleared.
        super.onDestroyView();
        rootView = null;
        nameEdit = null;
        numberEdit = null;
        nameErrorIcon = null;
        nameDeleteIcon = null;
        numberDeleteIcon = null;
        numberErrorIcon = null;
        nameErrorText = null;
        numberErrorText = null;
        saveButton = null;
    }

    private void initHelper(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here, after the view exists, so each new view, such as one recreated
        // from the back stack, is bound again and initAfterViews runs again.
        helper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        nameEdit = ((EditText) hasViews.findViewById(R.id.et_examcard_name));
        numberEdit = ((EditText) hasViews.findViewById(R.id.et_examcard_number));
        nameErrorIcon = ((SimpleDraweeView) hasViews.findViewById(R.id.sdv_error_name));
        nameDeleteIcon = ((SimpleDraweeView) hasViews.findViewById(R.id.edit_sdv_name_delete));
        numberDeleteIcon = ((SimpleDraweeView) hasViews.findViewById(R.id.edit_sdv_number_delete));
        numberErrorIcon = ((SimpleDraweeView) hasViews.findViewById(R.id.sdv_error_numeber));
        nameErrorText = ((TextView) hasViews.findViewById(R.id.tv_error_name));
        numberErrorText = ((TextView) hasViews.findViewById(R.id.tv_error_number));
        saveButton = ((TextView) hasViews.findViewById(R.id.tv_saveorupdate));
        // This runs only after all nine fields are assigned, because initAfterViews uses nameEdit,
        // numberEdit and the delete icons.
        initAfterViews();
    }
}
