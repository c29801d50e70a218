/*
 * Pager adapter that shows one result page per evaluation record, followed by a trailing page. The
 * trailing page is a curve over all records once exactly five are held, and otherwise an
 * evaluation page built from the audio id and the English and Chinese texts. addRecord limits
 * growth by dropping the oldest record when five are held. POSITION_NONE makes the pager rebuild
 * every page after each change.
 */
package com.evdanix.cet.adapter.almevio;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.evdanix.cet.entity.almevio.AlmeVioPingCeJiLu;
import com.evdanix.cet.fragment.almevio.almevio_detail.view.PingCeFragent_;
import com.evdanix.cet.fragment.almevio.almevio_detail.view.PingCeResultFragment_;
import com.evdanix.cet.fragment.speaking.OralCurFragment_;

import java.util.ArrayList;
import java.util.List;

public class AlmeVioCePingResultVpAdapter extends FragmentStatePagerAdapter {

    private ArrayList<AlmeVioPingCeJiLu> records = new ArrayList<>();

    private int audioId;

    private String englishText;

    private String chineseText;

    public AlmeVioCePingResultVpAdapter(FragmentManager fm, AlmeVioPingCeJiLu record, int audioId, String englishText, String chineseText) {
        super(fm);
        this.records.add(record);
        this.audioId = audioId;
        this.englishText = englishText;
        this.chineseText = chineseText;
    }

    public AlmeVioCePingResultVpAdapter(FragmentManager fm, List<AlmeVioPingCeJiLu> records, int audioId, String almeVioPingCeAlmeVioEn, String chineseText) {
        super(fm);
        this.records.addAll(records);
        this.audioId = audioId;
        this.englishText = almeVioPingCeAlmeVioEn;
        this.chineseText = chineseText;
    }

    public void addRecord(AlmeVioPingCeJiLu record) {
        // Eviction happens only at exactly five: from [a,b,c,d,e], adding f gives [b,c,d,e,f].
        if (records.size() == 5) {
            records.remove(0);
        }

        records.add(record);
        this.notifyDataSetChanged();
    }

    public void removeFirstRecord() {
        // The list must not be empty, or ArrayList.remove(0) throws IndexOutOfBoundsException.
        records.remove(0);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every fragment as gone makes notifyDataSetChanged recreate all pages, so the
        // trailing page switches between evaluation and curve as the count changes.
        return POSITION_NONE;
    }

    /**
     * Returns the live list, so a caller's edits change what the pager builds on the next notify.
     */
    public ArrayList<AlmeVioPingCeJiLu> getRecords() {
        return records;
    }

    @Override
    public int getCount() {

        if (records == null) {
            return 0;
        }

        // One page per record plus the trailing page, so 3 records give 4 pages.
        return records.size() + 1;
    }

    @Override
    public Fragment getItem(int position) {

        if (position < records.size()) {
            //显示结果的
            PingCeResultFragment_ pingCeResultFragment = new PingCeResultFragment_();
            Bundle bundle = new Bundle();
            bundle.putSerializable("pingCeAlmeVioResult", records.get(position));
            bundle.putInt("almeVioPingCeSize", records.size());
            // Every result page receives the idx of the oldest kept record along with the current
            // record count.
            bundle.putInt("kouYuPingCeNo1Idx", records.get(0).getIdx());
            bundle.putBoolean("almeVioPingCeResultFragmentIsMessureHeight", true);

            pingCeResultFragment.setArguments(bundle);
            return pingCeResultFragment;

        } else if (position == records.size()) {

            if (records.size() == 5) {
                // 显示曲线的
                OralCurFragment_ oralCurFragment = new OralCurFragment_();
                Bundle bundle = new Bundle();
                // The list itself is stored as the Serializable argument.
                bundle.putSerializable("pingCeAlmeVioResultList", records);
                oralCurFragment.setArguments(bundle);
                return oralCurFragment;

            } else {
                // 显示测评按钮的
                PingCeFragent_ pingCeFragent = new PingCeFragent_();
                Bundle bundle = new Bundle();
                bundle.putInt("pingCeYuYinId", audioId);
                bundle.putString("pingCeAlmeVioEn", englishText);
                bundle.putString("pingCeAlmeVioCh", chineseText);
                pingCeFragent.setArguments(bundle);
                return pingCeFragent;
            }
        }
        return null;
    }

}
