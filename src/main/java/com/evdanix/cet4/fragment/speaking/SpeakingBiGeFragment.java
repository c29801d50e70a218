/*
 * Holds a layout with one text view and four image views injected by id, and reports its lifecycle
 * to a NetworkBench tracing agent. Tracing begins in onCreate after the superclass call. A
 * fragment session is marked started in onStart and stopped in onPause, each before the superclass
 * call, and the stop passes whether the fragment is still visible.
 */
package com.evdanix.cet4.fragment.speaking;

import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.evdanix.cet4.R;
import com.evdanix.cet4.view.ColorTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@NBSInstrumented
@EFragment(R.layout.fragement_speakingbige)
public class SpeakingBiGeFragment extends Fragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NBSTraceEngine.startTracing(getClass().getName());
    }

    @ViewById(R.id.tv_join_work)
    ColorTextView joinWorkText;
    @ViewById(R.id.image1_work)
    SimpleDraweeView image1;

    @ViewById(R.id.image2_work)
    SimpleDraweeView image2;

    @ViewById(R.id.image3_work)
    SimpleDraweeView image3;

    @ViewById(R.id.image4_work)
    SimpleDraweeView image4;


    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionStopped(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName());
        super.onStart();
    }
}
