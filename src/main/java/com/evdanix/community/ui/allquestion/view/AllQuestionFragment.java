/*
 * Shows a paged list of questions for one topic, either those waiting for an answer (sourceType 0)
 * or those already answered (1), optionally narrowed to one board. The arguments set topicId,
 * sourceType and boardId. Only the adapter matching sourceType is created, and every fetch goes
 * through the presenter, which is built with this fragment as its callback. Results pile up in
 * questions, which is handed to that adapter, while pageNum tracks the next page to ask for. A
 * position event on the answered list fetches that question's topic, and onTopicsLoaded then opens
 * the answer editor directly or shows a popup offering to edit the original or the follow-up
 * answer.
 */
package com.evdanix.community.ui.allquestion.view;

import app.util.DensityUtils;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.community.R;
import com.evdanix.community.entity.HomePageTopicsBean;
import com.evdanix.community.entity.QuestionTieBean;
import com.evdanix.community.ui.allquestion.adapter.AlreadyAnswerAdapter;
import com.evdanix.community.ui.allquestion.adapter.WaitAnswerAdapter;
import com.evdanix.community.utils.BaseRecyclerAdapter;
import com.evdanix.community.utils.CommunityNavigator;
import com.evdanix.community.view.ScrollviewNestedRecyclerview;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.helper.StringUtils2;

import app.popup.ChoosePopup;
import app.community4.CommunityTopicPresenter;
import community.bbs.ListPosition;
import community.question.QuestionListCallback;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 全部问题
 */
public class AllQuestionFragment extends DFragment implements QuestionListCallback {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Accumulated rows across all loaded pages; cleared on each refresh and passed whole to the
     * adapter on every successful load.
     */
    private List<QuestionTieBean> questions = new ArrayList<>();
    /**
     * Only one of alreadyAdapter and waitAdapter is ever created, chosen by sourceType; the other
     * stays null, so every use is guarded by the same sourceType check.
     */
    private AlreadyAnswerAdapter alreadyAdapter;
    private WaitAnswerAdapter waitAdapter;
    private CommunityTopicPresenter presenter;
    private ProgressFrameLayout progressLayout;
    private ScrollviewNestedRecyclerview scrollView;
    private ImageView topButton;
    //用来判断是从等待回答还是全部  0 等待回答 1 已回答
    private int sourceType;
    //版块 boardId，0 时不按版块查询
    private int boardId = 0;
    /**
     * Page index used by load-more and error retries; reset to 1 on refresh and advanced after
     * each non-empty result, so after a refresh and two non-empty loads it is 3.
     */
    private int pageNum = 1;
    private long topicId;
    private ChoosePopup choosePopup;
    /**
     * Last topic returned by onTopicsLoaded; the popup click handlers read its answers, so it must
     * be set before the popup can be shown.
     */
    private HomePageTopicsBean topicBean;
    private RelativeLayout rootLayout;


    @Override
    public void findView(View view, Bundle savedInstanceState) {
        refreshLayout = FBIF(R.id.srl);
        recyclerView = FBIF(R.id.rv_allquestion);
        progressLayout = FBIF(R.id.progressFrameLayout);
        topButton = FBIF(R.id.iv_cellhome_top);
        scrollView = FBIF(R.id.snr_scroll);
        rootLayout = FBIF(R.id.rl_all);

    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.community_fragment_banji_allquestion;
    }

    @Override
    public void initDataAfterView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // Reads sourceType, so initDataBeforeView must already have read the arguments, and the
        // matching adapter must already exist.
        if (sourceType == 0) {
            recyclerView.setAdapter(waitAdapter);
        } else {
            recyclerView.setAdapter(alreadyAdapter);

        }
    }

    @Override
    public void initDataBeforeView() {
        // The argument keys "teid", "s" and "bid" must match those used by whoever builds this
        // fragment; a missing int key yields 0, which means the waiting list and no board filter.
        topicId = getArguments().getLong("teid");
        sourceType = getArguments().getInt("s");
        boardId = getArguments().getInt("bid");
        presenter = new CommunityTopicPresenter(this);

    }

    @Override
    public void initListener() {
        BindingClickHelper.bindClick(topButton, this);
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The back-to-top button appears only after scrolling more than two screen
                // heights; on a 1920 px tall screen that is past 3840 px.
                if (scrollY > DensityUtils.getScreenHeight(AppContextHolder.getContext()) * 2) {
                    topButton.setVisibility(View.VISIBLE);
                } else {
                    topButton.setVisibility(View.GONE);
                }
            }
        });

        if (sourceType == 0) {
            waitAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
                @Override
                public void onItemClick(View v, int position) {
                    // The bounds check guards against a click arriving after a refresh has cleared
                    // or shrunk the list.
                    if (StringUtils2.isNotEmpty(questions)) {
                        if (questions.size() > position) {
                            CommunityNavigator.getInstance().openPasteDetailQuestion(getActivity(),
                                    questions.get(position).getId(), true);
                        }
                    }

                }
            });
        } else {
            alreadyAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
                @Override
                public void onItemClick(View v, int position) {
                    if (StringUtils2.isNotEmpty(questions)) {
                        if (questions.size() > position) {
                            CommunityNavigator.getInstance().openPasteDetailQuestion(getActivity(),
                                    questions.get(position).getId(), true);
                        }
                    }

                }
            });
        }

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The adapters exist before initListener, which sets their click listeners.
        if (sourceType == 0) {
            waitAdapter = new WaitAnswerAdapter(getContext(), topicId);
        } else {
            alreadyAdapter = new AlreadyAnswerAdapter(getContext(), topicId);
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Refresh asks the server for page index 0 while setting pageNum to 1, and clears
                // the old rows before the new ones arrive.
                pageNum = 1;
                questions.clear();
                // Ends the pull-to-refresh animation after 2000 ms rather than waiting for the
                // response.
                refreshLayout.finishRefresh(2000);
                if (boardId == 0) {
                    presenter.loadQuestions(topicId, sourceType, 0, 10);
                } else {
                    presenter.loadBoardQuestions(topicId, sourceType, 0, 10, boardId);
                }


            }


        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                refreshLayout.finishLoadMore(2000);
                if (boardId == 0) {
                    // Load-more reuses the current pageNum; a failure leaves it unchanged, so
                    // retrying asks for the same page again.
                    presenter.loadQuestions(topicId, sourceType, pageNum, 10);
                } else {
                    presenter.loadBoardQuestions(topicId, sourceType, pageNum, 10, boardId);
                }


            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_cellhome_top) {
            // The instant jump comes first, followed by a smooth scroll to the same origin.
            scrollView.scrollTo(0, 0);
            scrollView.smoothScrollTo(0, 0);
        } else if (view.getId() == R.id.tv_shoot) {
            choosePopup.dismiss();
            // Edit the original answer: content, image content and images come from answer 0, with
            // the topic's own image content.
            CommunityNavigator.getInstance().openAnswerType1(getContext(), topicBean.getLastAnsId(),
                    topicId, topicBean.getAnswers().get(0).getContent(), topicBean.getAnswers().get(0).getImgContent(), 1,
                    topicBean.getId(), topicBean.getBbsId(), topicBean.getSkuId(), topicBean.getTopicContent().getImgContent(), toArrayList(topicBean.getAnswers().get(0).getImgs()));
        } else if (view.getId() == R.id.tv_pic) {
            // Edit the follow-up answer: content and images come from answer 2, while answer 1
            // supplies the image content passed in the position where the original-answer branch
            // passes the topic's.
            CommunityNavigator.getInstance().openAnswerType2(getContext(), topicBean.getLastAnsId(),
                    topicId, topicBean.getAnswers().get(2).getContent(), topicBean.getAnswers().get(2).getImgContent(), 1,
                    topicBean.getId(), topicBean.getBbsId(), topicBean.getSkuId(), topicBean.getAnswers().get(1).getImgContent(),
                    toArrayList(topicBean.getAnswers().get(2).getImgs()));
            choosePopup.dismiss();
        }
    }

    @Override
    public void onTopicsLoaded(HomePageTopicsBean data) {
        //追问编辑原答案
        if (data != null) {
            topicBean = data;
            // Three answers mean there is a follow-up to choose between; with any other count the
            // first answer is opened for editing straight away.
            if (data.getAnswers().size() == 3) {
                // The popup is created once and reused, and it is not shown again while it is
                // already open.
                if (choosePopup == null) {
                    choosePopup = new ChoosePopup(getActivity(), this);
                    choosePopup.setShootText("编辑原答案");
                    choosePopup.setPicText("编辑追问答案");
                }
                if (!choosePopup.isShowing()) {
                    choosePopup.showAtLocation(rootLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            } else {
                CommunityNavigator.getInstance().openAnswerType1(getContext(), data.getLastAnsId(),
                        topicId, data.getAnswers().get(0).getContent(), data.getAnswers().get(0).getImgContent(), 1,
                        data.getId(), data.getBbsId(), data.getSkuId(), data.getTopicContent().getImgContent(), toArrayList(data.getAnswers().get(0).getImgs()));
            }
        } else {
            topicBean = null;
        }
    }

    @Override
    public void onQuestionsLoaded(List<QuestionTieBean> data) {
        // Only a non-empty page advances pageNum, so an empty page can be requested again later.
        if (data != null && data.size() > 0) {
            pageNum++;
            progressLayout.showContent();
            questions.addAll(data);
            if (sourceType == 0) {
                waitAdapter.setItems(questions);
            } else {
                alreadyAdapter.setItems(questions);
            }
        } else {

            // pageNum still being 1 means nothing has arrived since the last reset, so the empty
            // state is shown; an empty later page just keeps the rows already loaded.
            if (pageNum == 1) {
                progressLayout.showEmpty(R.drawable.community_v510_ic_def_empty, "暂无相关数据", "", null);
            } else {
                progressLayout.showContent();
            }

        }
    }

    @Override
    public void onError(Throwable e) {
        // The retry button repeats the request for the current pageNum with the same board choice.
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (boardId == 0) {
                    presenter.loadQuestions(topicId, sourceType, pageNum, 10);
                } else {
                    presenter.loadBoardQuestions(topicId, sourceType, pageNum, 10, boardId);
                }
            }
        });
    }

    @Override
    public void onException(BaseModel response) {
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (boardId == 0) {
                    presenter.loadQuestions(topicId, sourceType, pageNum, 10);
                } else {
                    presenter.loadBoardQuestions(topicId, sourceType, pageNum, 10, boardId);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from the first page, so returning from a detail or answer screen
        // shows fresh data.
        refreshData();
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        pageNum = 1;
        questions.clear();
        // Same reset as the pull-to-refresh listener; the two must stay in step.
        refreshLayout.finishRefresh(2000);
        if (boardId == 0) {
            presenter.loadQuestions(topicId, sourceType, 0, 10);
        } else {
            presenter.loadBoardQuestions(topicId, sourceType, 0, 10, boardId);
        }
    }

    /**
     * Can be called before the popup was ever created.
     */
    public void dismissPopup() {
        if (choosePopup != null && choosePopup.isShowing()) {
            choosePopup.dismiss();
        }

    }

    /**
     * 已回答列表收到位置事件时，按该位置的问题请求帖子数据
     *
     * @param listPosition 列表中的位置
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void receiveEvent(ListPosition listPosition) {
        // Only the answered list acts on the event, and positions past the end of the loaded rows
        // are ignored; the event's position indexes questions directly.
        if (sourceType == 1 && questions.size() > listPosition.getPosition()) {
            QuestionTieBean questionTieBean = questions.get(listPosition.getPosition());
            presenter.loadTopic(questionTieBean.getId(), topicId, 1);
        }
    }


    /**
     * Copies into an ArrayList for the navigator calls, and keeps null as null.
     */
    private static ArrayList<String> toArrayList(List<String> list) {
        return list == null ? null : new ArrayList<>(list);
    }
}
