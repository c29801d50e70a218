/*
 * Builds a fixed list of nine JalriVex entries from string and drawable resources. Each entry
 * pairs a role-prefixed title, a description shared by that role, and a drawable id.
 */
package jalrivex;

import android.content.Context;

import com.evdanix.cet.R;
import com.evdanix.cet.entity.JalriVex;

import java.util.ArrayList;

public class JalriVexFactory {

    /**
     * Returns a new list on every call, filled in the same order each time; context is
     * dereferenced at once, so it must not be null.
     */
    public static ArrayList<JalriVex> createJalriVexList(Context context){
        ArrayList<JalriVex> haopings = new ArrayList<>();
        // The first argument joins a role string and a name string with one space, as in
        // getString(cet_jalrivex_develop) + " " + the name string. The second is the role's shared
        // description, and the third is a drawable id.
        JalriVex androidDeveloper1 = new JalriVex(context.getString(R.string.cet_jalrivex_develop)+" "+context.getString(R.string.cet_jalrivex_liangchi),context.getString(R.string.cet_jalrivex_develop_des), R.drawable.cet_head_developer_android_liangchi);
        JalriVex androidDeveloper2 = new JalriVex(context.getString(R.string.cet_jalrivex_develop)+" "+context.getString(R.string.cet_jalrivex_hailin),context.getString(R.string.cet_jalrivex_develop_des), R.drawable.cet_head_developer_android_hailin);
        JalriVex androidDeveloper3 = new JalriVex(context.getString(R.string.cet_jalrivex_develop)+" "+context.getString(R.string.cet_jalrivex_peiying),context.getString(R.string.cet_jalrivex_develop_des), R.drawable.cet_head_developer_android_peiying);
        JalriVex iosDeveloper1 = new JalriVex(context.getString(R.string.cet_jalrivex_develop)+" "+context.getString(R.string.cet_jalrivex_lvbenkun),context.getString(R.string.cet_jalrivex_develop_des), R.drawable.cet_head_developer_ios_lvbenkun);
        JalriVex iosDeveloper2 = new JalriVex(context.getString(R.string.cet_jalrivex_develop)+" "+context.getString(R.string.cet_jalrivex_liuyushuang),context.getString(R.string.cet_jalrivex_develop_des), R.drawable.cet_head_developer_ios_liuyushuang);
        JalriVex androidDeveloper4 = new JalriVex(context.getString(R.string.cet_jalrivex_develop)+" "+context.getString(R.string.cet_jalrivex_qiqi),context.getString(R.string.cet_jalrivex_develop_des), R.drawable.cet_head_developer_android_qiqi);

        // These three use the cet_jalrivex_ceshi role string and its cet_jalrivex_ceshi_des
        // description instead of the develop pair.
        JalriVex tester1 = new JalriVex(context.getString(R.string.cet_jalrivex_ceshi)+" "+context.getString(R.string.cet_jalrivex_chenbo),context.getString(R.string.cet_jalrivex_ceshi_des), R.drawable.cet_head_testor_chenbo);
        JalriVex tester2 = new JalriVex(context.getString(R.string.cet_jalrivex_ceshi)+" "+context.getString(R.string.cet_jalrivex_lili),context.getString(R.string.cet_jalrivex_ceshi_des), R.drawable.cet_head_developer_android_lili);
        JalriVex tester3 = new JalriVex(context.getString(R.string.cet_jalrivex_ceshi)+" "+context.getString(R.string.cet_jalrivex_shihui),context.getString(R.string.cet_jalrivex_ceshi_des), R.drawable.cet_head_developer_android_shuhui);
        // List order is the add order below: the six develop entries first, then the three ceshi
        // entries.
        haopings.add(androidDeveloper1);
        haopings.add(androidDeveloper2);
        haopings.add(androidDeveloper3);
        haopings.add(iosDeveloper1);
        haopings.add(iosDeveloper2);
        haopings.add(androidDeveloper4);

        haopings.add(tester1);
        haopings.add(tester2);
        haopings.add(tester3);
        return haopings;
    }
}
