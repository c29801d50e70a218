/*
 * Shows a vote's result in a modal dialog. The constructor stores the RowPage and calls show, and
 * onCreate inflates the layout, blocks dismissal by the back key and runs initViews. initViews
 * fills in the title, the voter count, the correct-answer icons and the row list. The title, type,
 * options and correct answers come from static VoteState fields, which must be filled before the
 * dialog is built, and the count taken from the page's index is written back into
 * VoteState.voteCount.
 */
package ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.room.ui.R;
import com.bokecc.room.ui.view.dialog.BallotResultAdapter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

import base.BaseDialog;
import data.model.RowPage;
import vote.VoteState;

public class BallotResultDialog extends BaseDialog {

    private Context context;
    private RowPage ballotInfo;
    private TextView tipView;
    private TextView statisticsView;
    private ImageView[] rightImages;
    private BallotResultAdapter adapter;

    /**
     * Correct-answer icons indexed by option number, so each rightAnswers entry must be 0 to 4.
     */
    private final int[] rightIconIds = new int[] {
            R.mipmap.a_right_icon,
            R.mipmap.b_right_icon,
            R.mipmap.c_right_icon,
            R.mipmap.d_right_icon,
            R.mipmap.e_right_icon
    };

    public BallotResultDialog(Context context, RowPage ballotInfo) {
        super(context);
        this.context = context;
        this.ballotInfo = ballotInfo;
        // show triggers onCreate, so context and ballotInfo must be assigned before this call.
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_ballot_result_layout);
        setCanceledOnTouchOutside(false);
        super.setupDialog(savedInstanceState);
        setOnKeyListener(new OnKeyListener() {

            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for the back key consumes it, so only the close button dismisses
                // the dialog; other keys pass through.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        initViews();
    }

    private void initViews() {
        tipView = (TextView) findViewById(R.id.id_ballot_result_tip);
        statisticsView = (TextView) findViewById(R.id.id_ballot_result_statistics);
        TextView rightView = (TextView) findViewById(R.id.id_vote_result_right);

        final RecyclerView contentView = (RecyclerView) findViewById(R.id.id_ballot_result_content);
        ImageView rightImg1 = (ImageView) findViewById(R.id.id_ballot_result_right_img1);
        ImageView rightImg2 = (ImageView) findViewById(R.id.id_ballot_result_right_img2);
        ImageView rightImg3 = (ImageView) findViewById(R.id.id_ballot_result_right_img3);
        ImageView rightImg4 = (ImageView) findViewById(R.id.id_ballot_result_right_img4);
        ImageView rightImg5 = (ImageView) findViewById(R.id.id_ballot_result_right_img5);
        contentView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BallotResultAdapter(context);
        contentView.setAdapter(adapter);

        rightImages = new ImageView[]{rightImg1, rightImg2, rightImg3, rightImg4, rightImg5};

        findViewById(R.id.id_ballot_reslut_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // With no options in VoteState the dialog keeps its empty layout, and only the close
        // button works.
        if (VoteState.options.size() == 0) {
            return;
        }

        tipView.setText("主题：" + VoteState.title);
        // The page index is shown as the voter count, so an index of 12 displays 已有12人投票 and sets
        // voteCount to 12.
        VoteState.voteCount = ballotInfo.getIndex();
        statisticsView.setText("已有" + ballotInfo.getIndex() + "人投票");
        // With zero voters all five answer icons are hidden, but the rows are still listed.
        if (ballotInfo.getIndex() == 0) {
            new RowPage();
            for (int i = 0; i < rightImages.length; i++) {
                rightImages[i].setVisibility(View.GONE);
            }
            adapter.setDatas(ballotInfo.getRows());
            adapter.notifyDataSetChanged();
            return;
        }
        // voteType 0 draws every correct answer into slot 0 in turn, so the slot ends on the last
        // one; answers [1, 3] leave rightIconIds[3] showing.
        if (VoteState.voteType == 0) {
            for (int i = 0; i < VoteState.rightAnswers.size(); i++) {
                rightImages[0].setVisibility(View.VISIBLE);
                rightImages[0].setImageResource(rightIconIds[(VoteState.rightAnswers.get(i))]);
            }
        } else {
            // Other types use one slot per answer, so at most five answers fit.
            for (int i = 0; i < VoteState.rightAnswers.size(); i++) {
                rightImages[i].setVisibility(View.VISIBLE);
                rightImages[i].setImageResource(rightIconIds[(VoteState.rightAnswers.get(i))]);
            }
        }
        // The page's rows are handed to the adapter and redrawn in both displayed cases.
        adapter.setDatas(ballotInfo.getRows());
        adapter.notifyDataSetChanged();

    }
}
