/*
 * Lets the user pick vote options and submit them. The constructor stores the SummaryRecord and
 * listener and calls show, and onCreate uses initOptions to build one evenly weighted ImageButton
 * per option. A shared OptionClickListener logic keeps selectedIndexes and the icons in step. A
 * record total of 0 sets multiSelect, and in that mode choosing a new option clears the others
 * first, so at most one stays selected; otherwise options toggle independently. Commit sorts the
 * indexes, passes them with multiSelect to the listener and dismisses the dialog, and lockVoting
 * stops option clicks and makes commit unclickable.
 */
package ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.bokecc.room.ui.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import base.BaseDialog;
import logging.Logger2;
import data.model.SummaryRecord;

import java.util.ArrayList;
import java.util.Collections;

public class VoteDialog extends BaseDialog {

    private Context context;
    /**
     * When true, choosing an unselected option first clears every other selection.
     */
    private boolean multiSelect = true;
    private SummaryRecord voteInfo;
    private VoteResultListener resultListener;
    private Button commitButton;
    private ImageButton[] optionButtons;
    /**
     * Set in addOptionButton to the letter icon arrays or to the two-entry type arrays.
     */
    private int[] selectedIcons;
    private int[] unselectedIcons;
    private LinearLayout selectSelectLayout;
    /**
     * Indexes of the selected options, taken from the button tags, kept in click order until
     * commit sorts them.
     */
    private ArrayList<Integer> selectedIndexes = new ArrayList<>();
    /**
     * Set by lockVoting, and once true every option click is ignored.
     */
    private boolean locked;

    private final int[] unselectedIds = new int[] {
            R.mipmap.a_unselected,
            R.mipmap.b_unselected,
            R.mipmap.c_unselected,
            R.mipmap.d_unselected,
            R.mipmap.e_unselected,
    };

    private final int[] selectedIds = new int[] {
            R.mipmap.a_selected,
            R.mipmap.b_selected,
            R.mipmap.c_selected,
            R.mipmap.d_selected,
            R.mipmap.e_selected,
    };

    /**
     * Two-icon set used when the vote has exactly two options.
     */
    private final int[] unselectedTypeIds = new int[] {
            R.mipmap.r_unselected,
            R.mipmap.w_unselected
    };

    private final int[] selectedTypeIds = new int[] {
            R.mipmap.r_selected,
            R.mipmap.w_selected
    };

    public VoteDialog(Context context, SummaryRecord voteInfo, VoteResultListener resultListener) {
        super(context);
        this.context = context;
        this.voteInfo = voteInfo;
        // A total of 0 gives multiSelect true, and any other total gives false.
        multiSelect = voteInfo.getTotal() == 0;
        this.resultListener = resultListener;
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_vote_layout);
        setCanceledOnTouchOutside(false);
        super.setupDialog(savedInstanceState);
        setOnKeyListener(new OnKeyListener() {

            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        selectSelectLayout = (LinearLayout) findViewById(R.id.id_vote_select_zone);

        findViewById(R.id.id_vote_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        commitButton = (Button) findViewById(R.id.id_vote_commit);
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                try {

                    if (resultListener != null) {
                        // 排序后的数据传出
                        Collections.sort(selectedIndexes);
                        resultListener.onVoteCommit(multiSelect, selectedIndexes);
                    }

                    // dismiss is inside the try, so an exception from the listener keeps the
                    // dialog open and only logs its message.
                    dismiss();

                } catch (Exception e) {
                    Logger2.showMessage(e.getMessage());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        initOptions(voteInfo.getAmount());
    }

    private void initOptions(int amount) {
        // amount must be positive, and the icon arrays provide icons for 1 to 5 options.
        if (amount <= 0) {
            throw new IllegalArgumentException();
        }

        // Exactly two options use the two-icon set; three options use letter icons for indexes 0
        // to 2.
        boolean typeVote = amount == 2;
        // Removes earlier buttons so that only this call's options are shown.
        selectSelectLayout.removeAllViews();
        optionButtons = new ImageButton[amount];
        for (int i = 0; i < amount; i++) {
            addOptionButton(i, typeVote);
        }
    }

    private void addOptionButton(int index, boolean typeVote) {
        LinearLayout layout = new LinearLayout(context);
        // A width of 0 with weight 1 splits the row evenly between options, and -1 is MATCH_PARENT
        // for the height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -1);
        layoutParams.weight = 1;
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(layoutParams);
        selectSelectLayout.addView(layout);

        int imgId;
        if (typeVote) {
            // The icon sets are reassigned for every button, but all buttons from one initOptions
            // call share the same typeVote, so the final sets agree.
            selectedIcons = selectedTypeIds;
            unselectedIcons = unselectedTypeIds;
            imgId = unselectedIcons[index];
        } else {
            selectedIcons = selectedIds;
            unselectedIcons = unselectedIds;
            imgId = unselectedIcons[index];
        }

        ImageButton imageButton = new ImageButton(context);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                Logger2.dp2px(50),
                Logger2.dp2px(50));

        imageParams.gravity = Gravity.CENTER;
        imageButton.setLayoutParams(imageParams);
        imageButton.setBackgroundResource(imgId);
        // The tag holds the option index, which OptionClickListener reads back to find the
        // selection and icons.
        imageButton.setTag(index);
        imageButton.setOnClickListener(new OptionClickListener());
        layout.addView(imageButton);
        this.optionButtons[index] = imageButton;
    }

    public void lockVoting() {
        this.locked = true;
        // Commit is made unclickable rather than disabled, so it keeps its enabled look.
        commitButton.setClickable(false);
    }

    @NBSInstrumented
    private class OptionClickListener implements View.OnClickListener {

        /**
         * Recomputed from selectedIndexes on every click, so its previous value is never used.
         */
        private boolean selected = false;

        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            if (VoteDialog.this.locked) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            selected = selectedIndexes.contains((Integer) view.getTag());

            // In exclusive mode the selection is cleared before the branch below adds the new
            // option, so with 1 selected, clicking 3 leaves [3].
            if (multiSelect && !selected) {
                resetOptions();
            }

            if (selected) {
                // Boxing the tag as an Integer calls remove(Object), which removes the value
                // rather than the element at that position.
                selectedIndexes.remove(Integer.valueOf(String.valueOf(view.getTag())));
                view.setBackgroundResource(unselectedIcons[(Integer) view.getTag()]);
            } else {
                selectedIndexes.add((Integer) view.getTag());
                view.setBackgroundResource(selectedIcons[(Integer) view.getTag()]);
            }

            selected = !selected;

            // Commit is enabled only while at least one option is selected.
            if (selectedIndexes.isEmpty()) {
                commitButton.setEnabled(false);
            } else {
                commitButton.setEnabled(true);
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    }

    private void resetOptions() {
        // Resets each button to its unselected icon by array position, which equals its tag.
        selectedIndexes.clear();

        for (int i = 0; i < optionButtons.length; i++) {
            optionButtons[i].setBackgroundResource(unselectedIcons[i]);
        }
    }

    public interface VoteResultListener {
        void onVoteCommit(boolean selectMulti, ArrayList<Integer> selectedIndexList);
    }
}
