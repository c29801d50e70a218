/*
 * Shows a bottom dialog that lists the expired classes the student has sat in on, fetched over the
 * network each time the view is set up. The factory stores the ids and the title and registers a
 * dismiss listener that cancels any running request. onActivityCreated restores those values,
 * shows the loading view and calls getSitInOnExpireClasses(classTypeId, studentId). The observer's
 * callbacks then switch to either the list or the empty view. The request handle is stored in
 * disposable by onSubscribe and is disposed both on dismiss and in onDestroyView, so a late
 * response does not reach views that are gone.
 */
package com.evdanix.cyleria.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.api.TormeVelApi;
import com.evdanix.cyleria.entity.OtherClassBean;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.dialog.BottomAnimDialog;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import io.reactivex.disposables.Disposable;
import app.helper.StringUtils2;

@NBSInstrumented
public class OtherCoursePastLGDialog extends BottomAnimDialog implements ClickListener {

    /**
     * studentId is saved under the key "classStudentId", not "studentId"; the restore code reads
     * the same key.
     */
    private int studentId;
    private int classTypeId;
    private int classId;
    private String title;

    /**
     * The argument order is classId, studentId, classTypeId, which differs from the order of the
     * request parameters, so call sites must keep it.
     */
    public static OtherCoursePastLGDialog createOtherCoursePastLGDialog(int classId,int studentId,int classTypeId,String title) {
        OtherCoursePastLGDialog dialog = new OtherCoursePastLGDialog();
        dialog.setAnimView(true, R.id.clt_other_past);
        dialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The null check covers a dismiss before any request has started, or one after
                // onDestroyView has already disposed the request; setting the field to null avoids
                // disposing twice.
                if (dialog.disposable != null){
                    dialog.disposable.dispose();
                    dialog.disposable = null;
                }
            }
        });
        dialog.studentId = studentId;
        dialog.classTypeId = classTypeId;
        dialog.classId = classId;
        dialog.title = title;
        return dialog;
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ai_dialog_other_course_past, container, false);
    }

    /**
     * This holds the running request; it is set in onSubscribe and cleared on dismiss or when the
     * view is destroyed.
     */
    private Disposable disposable;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A zero id is never saved, and getInt returns 0 for a missing key, so a zero id comes
        // back as zero either way.
        if (savedInstanceState != null) {
            studentId = savedInstanceState.getInt("classStudentId");
            classTypeId = savedInstanceState.getInt("classTypeId");
            classId = savedInstanceState.getInt("classId");
            title = savedInstanceState.getString("title");
        }
        View rootView = getView();
        if (rootView != null){
            RecyclerView rlvOtherPast = rootView.findViewById(R.id.rlv_other_past);
            View cltOtherPast = rootView.findViewById(R.id.clt_other_past);
            // Only the top corners are rounded, radius 20, which suits a sheet that rises from the
            // bottom.
            cltOtherPast.setBackground(StringUtils2.getTopRoundedDrawable(20,0,R.color.cl_ffffff,R.color.cl_ffffff));
            rlvOtherPast.setLayoutManager(new LinearLayoutManager(getContext()));
            View llEmptyOtherPast = rootView.findViewById(R.id.ll_empty_other_past);
            View pvLoadOtherPast = rootView.findViewById(R.id.pv_load_other_past);
            TextView tvTitleOtherPastSecond = rootView.findViewById(R.id.tv_title_other_past_second);

            if (StringUtils2.hasText(title)){
                tvTitleOtherPastSecond.setText(title);
            }

            BindingClickHelper.bindClick(rootView.findViewById(R.id.tv_cancel_other_past),this);
            BindingClickHelper.bindClick(rootView.findViewById(R.id.cl_root_other_past),this);

            // Starts in the loading state; exactly one of the loading, empty and list views is
            // visible after each callback.
            pvLoadOtherPast.setVisibility(View.VISIBLE);
            llEmptyOtherPast.setVisibility(View.GONE);
            rlvOtherPast.setVisibility(View.GONE);

            //获取已过期的其他课程
            ServiceGenerator.getService(TormeVelApi.class).getSitInOnExpireClasses(classTypeId,studentId)
                    .compose(RxSchedulers.compose())
                    .subscribe(new BaseObserver<List<OtherClassBean>>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // The dialog check avoids updating the views once the dialog is gone;
                            // a dialog hidden while the app is away is still updated. A failure
                            // shows the empty state, just like an empty result.
                            if (getDialog() != null){
                                pvLoadOtherPast.setVisibility(View.GONE);
                                llEmptyOtherPast.setVisibility(View.VISIBLE);
                                rlvOtherPast.setVisibility(View.GONE);
                            }
                        }
                        // A failure reported through BaseModel leads to the same empty state as a
                        // transport error.
                        @Override
                        protected void onException(BaseModel baseModel) {
                            super.onException(baseModel);
                            if (getDialog() != null){
                                pvLoadOtherPast.setVisibility(View.GONE);
                                llEmptyOtherPast.setVisibility(View.VISIBLE);
                                rlvOtherPast.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            super.onSubscribe(d);
                            // Keeping the handle lets the dismiss listener and onDestroyView
                            // cancel the request before its callbacks touch the views.
                            disposable = d;
                        }

                        @Override
                        protected void onSuccess(List<OtherClassBean> classBeans) {
                            if (getDialog() != null) {
                                // A non-empty list shows the list view with a new adapter; any
                                // other result shows the empty view, which is the same as the
                                // failure path.
                                if (StringUtils2.isNotEmpty(classBeans)) {
                                    pvLoadOtherPast.setVisibility(View.GONE);
                                    llEmptyOtherPast.setVisibility(View.GONE);
                                    rlvOtherPast.setVisibility(View.VISIBLE);
                                    // classId goes to the adapter so it can be used when each row
                                    // is shown.
                                    rlvOtherPast.setAdapter(new OtherCoursePastAdapter(getContext(), classBeans,classId));
                                } else {
                                    pvLoadOtherPast.setVisibility(View.GONE);
                                    llEmptyOtherPast.setVisibility(View.VISIBLE);
                                    rlvOtherPast.setVisibility(View.GONE);
                                }
                            }
                        }

                    });

        }
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The root container acts as a tap-outside area, so a tap there closes the sheet just like
        // the cancel text.
        if (id == R.id.tv_cancel_other_past || id == R.id.cl_root_other_past) {
            dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Zero values are skipped, because restoring a missing key already yields 0 through
        // getInt.
        if (studentId != 0) {
            outState.putInt("classStudentId", studentId);
        }
        if (classTypeId != 0) {
            outState.putInt("classTypeId", classTypeId);
        }
        if (classId != 0) {
            outState.putInt("classId", classId);
        }
        if (StringUtils2.hasText(title)){
            outState.putString("title",title);
        }
    }

    @Override
    public void onDestroyView() {
        // The request is disposed before super.onDestroyView, so no callback can run against views
        // that are being torn down.
        if (disposable != null){
            disposable.dispose();
            disposable = null;
        }
        super.onDestroyView();
    }
}
