/*
 * Shows a list dialog whose RecyclerView lists the given HomeExamInfosEntity data through
 * QbankSubjectListAdapter and reports the user's pick to a Listener. A tap on a row only records
 * its position in selectedIndex; nothing is reported at that point. The cancel button calls
 * onCancel and the confirm button calls onConfirm with the stored index, and each button then
 * dismisses the dialog. The list's top corners are rounded by an item decoration, and the dialog
 * opens with its own window animation.
 */
package app.city;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.QbankAdapters;

import com.blankj.utilcode.util.SizeUtils;
import com.evdanix.qbank.R;
import com.evdanix.qbank.adpater.home.QbankSubjectListAdapter;
import com.evdanix.qbank.bean.home.HomeExamInfosEntity;
import com.evdanix.qbank.ui.home.dialog.RecyclerViewCornerRadius;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class CityListDialog extends Dialog {
    /**
     * Row position last tapped in the list; it starts at 0, so confirming without any tap reports
     * index 0.
     */
    private int selectedIndex;

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    public final void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public CityListDialog(@NotNull Context context, @NotNull ArrayList<HomeExamInfosEntity> data, @NotNull Listener listener) {
        super(context, R.style.qbank_dialogTheme);
        setContentView(R.layout.nqbank_dialog_city_list);
        getWindow().setWindowAnimations(R.style.qbank_popAnimTop);
        // With cancel disabled the back key doesn't close the dialog, so the cancel and confirm
        // handlers are the paths that close it here.
        setCancelable(false);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.qbank_dialog_city_rv);
        recyclerView.setLayoutManager( new LinearLayoutManager(context));
        // The adapter calls back with a row position; the anonymous listener stores it so the
        // confirm handler can read it later.
        recyclerView.setAdapter(new QbankSubjectListAdapter(new QbankAdapters.SubjectClickListener() {
            @Override
            public void onClick(int position) {
                setSelectedIndex(position);
            }
        }, data));
        RecyclerViewCornerRadius viewCornerRadius = new RecyclerViewCornerRadius(recyclerView);
        // Rounds just the top two corners, 10 units each, converted by SizeUtils.dp2px; the bottom corners
        // stay square.
        viewCornerRadius.setCorners(SizeUtils.dp2px(10.0F), SizeUtils.dp2px(10.0F), 0, 0);
        recyclerView.addItemDecoration(viewCornerRadius);
        ((TextView) findViewById(R.id.qbank_dialog_city_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                NBSActionInstrumentation.onClickEventEnter(it, this);
                // With a null listener the button still dismisses the dialog; only the callback is
                // skipped.
                if (listener != null) {
                    listener.onCancel();
                }

                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        ((TextView) findViewById(R.id.qbank_dialog_city_confirm)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                NBSActionInstrumentation.onClickEventEnter(it, this);
                if (listener != null) {
                    // Reads the index when the button is pressed, so the last of several taps is
                    // the one reported.
                    listener.onConfirm(getSelectedIndex());
                }

                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    public interface Listener {
        void onCancel();

        void onConfirm(int index);
    }
}
