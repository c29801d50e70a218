/*
 * Fragment bound to the fragement_speakingbige layout, with no fields or logic of its own.
 */
package com.evdanix.cet.fragment.speaking;

import androidx.fragment.app.Fragment;

import com.evdanix.cet.R;

import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragement_speakingbige)
public class SpeakingBiGeFragment extends Fragment {

}
