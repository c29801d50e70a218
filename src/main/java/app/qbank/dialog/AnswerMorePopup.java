/*
 * Popup menu for the answer screen, with share, calculator, feedback, three font-size labels and a
 * day/night switch. showAt stores the title and question type that later clicks read, then opens
 * the popup right-aligned below or above the anchor, or closes it if it is open. The font size is
 * a level of 1, 2 or 3, kept under QBANK_FONT_SIZE in the qbank-setting preferences. Changing it
 * rescales tagged TextViews across the activity's window and recolors the labels. RxViewClicks
 * throttles all clicks.
 */
package app.qbank.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.evdanix.qbank.R;
import com.evdanix.qbank.api.QbankConfig;
import com.evdanix.qbank.api.UserVipHelper;
import com.evdanix.qbank.bean.answer.PaperEntity;
import com.evdanix.qbank.bean.answer.TitleEntity;
import com.evdanix.qbank.bean.event.DayNightEntity;
import com.evdanix.qbank.ui.answer.QbankAnswerActivity;
import com.evdanix.qbank.view.calculator.CalcDialog;
import com.evdanix.qbank.view.calculator.CalcSettings;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import rxview.RxViewClicks;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import qbank3.QbankBroadcastSender;
import qbank3.ShareHelper2;
import qbank3.SkinManager2;

public final class AnswerMorePopup extends PopupWindow {
    private final View contentView;
    @NotNull
    private final QbankAnswerActivity activity;
    private final ConstraintLayout shareLayout;
    private final ConstraintLayout calculatorLayout;
    private final ConstraintLayout feedbackLayout;
    private final TextView sizeSmallText;
    private final TextView sizeMediumText;
    private final TextView sizeLargeText;
    private final ImageView dayNightIcon;

    /**
     * Must run before any action click, because share, openFeedback and toggleDayNight read the
     * currentTitle and questionType set here. If the popup is already showing, this call only
     * dismisses it, but it still updates the title, the type and the calculator visibility first.
     */
    public final void showAt(@NotNull View parent, @NotNull TitleEntity title, int questionType, int paperType, boolean showCalculator) {
        this.currentTitle = title;
        this.questionType = questionType;
        if (showCalculator) {
            this.calculatorLayout.setVisibility(View.VISIBLE);
        } else {
            this.calculatorLayout.setVisibility(View.GONE);
        }

        if (!this.isShowing()) {
            this.applyFontSizeColors();
            int[] location = this.computePosition(parent, this.contentView);
            int offset = SizeUtils.dp2px(0.0F);
            location[0] -= offset;
            this.showAtLocation(parent, 8388659, location[0], location[1]);
        } else {
            this.dismiss();
        }

    }

    private void applyFontSizeColors() {
        // The stored level defaults to 2, which the medium label selects, when nothing has been
        // saved.
        int fontSize = SPUtils.getInstance("qbank-setting").getInt("QBANK_FONT_SIZE", 2);
        this.sizeSmallText.setTextColor(this.activity.getResources().getColor(R.color.nqbank_daynight_group24));
        this.sizeMediumText.setTextColor(this.activity.getResources().getColor(R.color.nqbank_daynight_group24));
        this.sizeLargeText.setTextColor(this.activity.getResources().getColor(R.color.nqbank_daynight_group24));
        switch (fontSize) {
            case 1:
                this.sizeSmallText.setTextColor(this.activity.getResources().getColor(R.color.nqbank_daynight_group6));
                break;
            case 2:
                this.sizeMediumText.setTextColor(this.activity.getResources().getColor(R.color.nqbank_daynight_group6));
                break;
            // Any level other than 1 or 2, not just 3, highlights the large label.
            default:
                this.sizeLargeText.setTextColor(this.activity.getResources().getColor(R.color.nqbank_daynight_group6));
        }

    }

    // 弹窗靠屏幕右侧，下方放不下时显示在锚点上方
    private int[] computePosition(View anchorView, View popupView) {
        int[] showout = new int[2];
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        int anchorLoc = anchorView.getHeight();
        int screenHeight = ScreenUtils.getScreenHeight();
        int screenWidth = ScreenUtils.getScreenWidth();
        // Measures the content view before it is shown, so its measured width and height can be
        // used for placement.
        popupView.measure(0, 0);
        int popupHeight = popupView.getMeasuredHeight();
        int popupWidth = popupView.getMeasuredWidth();
        // Example: screen height 2000, anchor top 1500, anchor height 100 and popup height 500
        // leave only 400 below, so y becomes 1500 - 500 = 1000, above the anchor. x is the screen
        // width minus the popup width in both branches, which places the popup against the right
        // edge.
        boolean enoughToBottom = screenHeight - location[1] - anchorLoc >= popupHeight;
        if (!enoughToBottom) {
            showout[0] = screenWidth - popupWidth;
            showout[1] = location[1] - popupHeight;
        } else {
            showout[0] = screenWidth - popupWidth;
            showout[1] = location[1] + anchorLoc;
        }

        return showout;
    }

    /**
     * Walks the view tree recursively. For each TextView tagged fontSizeVariable, it converts the
     * pixel size from level old back to the level-2 base, then to level subscribe. Example: 20px
     * at level 1 becomes 20 / 0.8 = 25px, then 25 * 1.2 = 30px at level 3.
     */
    private void scaleTextSizes(View viewParent, int old, int subscribe) {
        if (viewParent instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) viewParent).getChildCount(); ++i) {
                View viewchild = ((ViewGroup) viewParent).getChildAt(i);
                float size;
                if (viewchild instanceof TextView && "fontSizeVariable".equals(viewchild.getTag())) {
                    size = ((TextView) viewchild).getTextSize();

                    switch (old) {
                        case 1:
                            size /= 0.8F;
                            break;

                        case 3:
                            size /= 1.2F;
                    }

                    switch (subscribe) {
                        case 1:
                            size *= 0.8F;
                            break;
                        case 3:
                            size *= 1.2F;
                    }
                    ((TextView) viewchild).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                }

                this.scaleTextSizes(viewchild, old, subscribe);
            }
        }

    }


    /**
     * Builds a share path from the subject, title, user and sku ids and names, using the actual
     * title that the view model resolves from currentTitle.
     */
    private void share() {
        TitleEntity actualTitle = activity.getMViewModel().getActualTitle(currentTitle);
        PaperEntity paper = activity.getMViewModel().getPaper();
        // When getPaper returns null, string concatenation puts the literal text null into
        // titleName.
        String path = "tiku/testPaper/testPaper?pageType=7&modelType=2&subId=" +
                QbankConfig.INSTANCE.getSubId() +
                "&titleId=" +
                actualTitle.getTitleId() +
                "&userId=" +
                UserVipHelper.INSTANCE.getUserId() +
                "&skuId=" +
                QbankConfig.INSTANCE.getSkuId() +
                "&titleName=" +
                (paper != null ?
                        paper.getName() :
                        null) +
                "&skuName=" +
                QbankConfig.INSTANCE.getSkuName();

        ShareHelper2.getInstance().shareWithPath(this.activity, "SHARE_SOURCE_QBANK_ANSWER", path);
    }

    /**
     * Switches the skin and recreates the activity. Before that, it stores in the activity's
     * intent the title to jump back to; recreate() keeps the same intent, so the new instance can
     * read these extras.
     */
    private void toggleDayNight() {
        this.activity.showProgressDialog();
        SkinManager2 skinManager = SkinManager2.getInstance(this.activity);
        skinManager.toggleSkin();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            QbankBroadcastSender.clearDrawableCache(this.activity.getResources());
        }

        this.activity.getMViewModel().setAnswerHintShown(true);
        this.activity.getIntent().putExtra("QBANK_JUMP_TITLE_ID",
                this.activity.getMViewModel().getActualTitle(this.currentTitle).getTitleId());
        // For a negative title id, the view model's jump position is stored as well.
        if (this.activity.getMViewModel().getActualTitle(this.currentTitle).getTitleId() < 0L) {
            this.activity.getIntent().putExtra("QBANK_JUMP_POSITION", this.activity.getMViewModel().getJumpPosition());
        }

        this.activity.hideLoadingDialog();
        this.activity.recreate();
        EventBus eventBus = EventBus.getDefault();
        SkinManager2 currentSkinManager = SkinManager2.getInstance(this.activity);
        int skinType = currentSkinManager.getSkinType();
        // Posted sticky so that subscribers registering after this call, such as the recreated
        // screens, still receive the new skin type read back from SkinManager2.
        eventBus.postSticky(new DayNightEntity(skinType));
    }

    /**
     * The old level must be read before the put below saves the new one, because scaleTextSizes
     * needs both levels to undo the old scaling. Choosing the current level again divides and
     * multiplies by the same factor.
     */
    private void changeFontSize(int subscribe) {
        View decorView = this.activity.getWindow().getDecorView();
        int old = SPUtils.getInstance("qbank-setting").getInt("QBANK_FONT_SIZE", 2);
        this.activity.showProgressDialog();
        this.scaleTextSizes(decorView, old, subscribe);
        SPUtils.getInstance("qbank-setting").put("QBANK_FONT_SIZE", subscribe);
        this.applyFontSizeColors();
        this.activity.hideLoadingDialog();
    }

    /**
     * Builds a new calculator dialog on each click, enables its settings, and shows it through the
     * activity's support FragmentManager under the tag calc_dialog.
     */
    private void showCalculator() {
        CalcDialog calcDialog = new CalcDialog();
        CalcSettings settings = calcDialog.getSettings();
        settings.setEnabled(true);
        calcDialog.show(this.activity.getSupportFragmentManager(), "calc_dialog");
    }

    /**
     * Opens feedback for the actual current title only when a paper is loaded and that title has a
     * positive id. Otherwise it shows a toast asking the user to pick a question.
     */
    private void openFeedback() {
        PaperEntity entity = this.activity.getMViewModel().getPaper();
        TitleEntity actualCurrentTitle = this.activity.getMViewModel().getActualTitle(this.currentTitle);
        if (entity != null && actualCurrentTitle != null && actualCurrentTitle.getTitleId() > 0L) {
            String userPaperId;
            // Question types -101, -100 and 18 use fixed ids. Every other type uses the paper's
            // userPaperId, which falls back to "0" below when it is null.
            switch (this.questionType) {
                case -101:
                    userPaperId = "sc";
                    break;
                case -100:
                    userPaperId = "ctxm";
                    break;

                case 18:
                    userPaperId = "0";
                    break;
                default:
                    userPaperId = entity.getUserPaperId();
            }

            FeedbackDialog dialog = new FeedbackDialog(this.activity);
            // The subject id is sent as 0 for question types 1, 9 and 18, and the paper id is sent
            // as "0" for type 18. The title id is narrowed from long to int.
            dialog.open(this.activity, this.activity, (int) (this.questionType == 1 || this.questionType == 18 || this.questionType == 9 ? 0L : QbankConfig.INSTANCE.getSubId()),this.questionType == 18 ? "0" : String.valueOf(entity.getId()), (int) actualCurrentTitle.getTitleId(), QbankConfig.INSTANCE.getClientType(), this.activity.getMViewModel().findDisplayIndex(actualCurrentTitle.getTitleId()), userPaperId != null ? userPaperId : "0");
        } else {
            Toast.makeText(this.activity, "请选择试题", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Title from the last showAt call; null until then.
     */
    private TitleEntity currentTitle;

    /**
     * Question type from the last showAt call; 0 until then.
     */
    private int questionType;


    /**
     * Subscribes once, at construction. Only the first click in each window passes throttleFirst:
     * 2 seconds for the action items, 1 second for the size labels and the day/night icon.
     */
    private void bindClicks() {
        RxViewClicks.clicks(shareLayout).throttleFirst( 2L, TimeUnit.SECONDS).subscribe((  new Consumer<Object>() {
            @Override
            public final void accept(Object it) {
                share();
                dismiss();
            }
        }));
        RxViewClicks.clicks(calculatorLayout).throttleFirst(2L, TimeUnit.SECONDS).subscribe((new Consumer<Object>() {
            @Override
            public final void accept(Object it) {
               showCalculator();
               dismiss();
            }
        }));
        RxViewClicks.clicks(feedbackLayout).throttleFirst( 2L, TimeUnit.SECONDS).subscribe((  new Consumer<Object>() {
            @Override
            public final void accept(Object it) {
                openFeedback();
                dismiss();
            }
        }));

        RxViewClicks.clicks(sizeSmallText).throttleFirst(1L, TimeUnit.SECONDS).subscribe((new Consumer<Object>() {
            @Override
            public final void accept(Object it) {
                changeFontSize(1);
            }
        }));
        RxViewClicks.clicks(sizeMediumText).throttleFirst( 1L, TimeUnit.SECONDS).subscribe( (  new Consumer<Object>() {
            @Override
            public final void accept(Object it) {
                 changeFontSize(2);
            }
        }));
        RxViewClicks.clicks(sizeLargeText).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object it) {
                changeFontSize(3);
            }
        });
        RxViewClicks.clicks(dayNightIcon).throttleFirst( 1L, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object it) {
                // Dismissed before toggling, because toggleDayNight ends by recreating the
                // activity that hosts this popup.
                dismiss();
                toggleDayNight();
            }
        });
    }



    /**
     * Inflates the popup layout and binds the views by id. Making the popup focusable and
     * outside-touchable lets a tap outside close it.
     */
    public AnswerMorePopup(@NotNull QbankAnswerActivity answerActivity) {
        super(answerActivity);
        this.activity = answerActivity;
        View inflated = View.inflate(this.activity, R.layout.nqbank_answer_more_popupwindow, (ViewGroup) null);
        this.contentView = inflated;
        this.setContentView(this.contentView);
        View child = this.contentView.findViewById(R.id.qbank_cl_answer_more_share);
        this.shareLayout = (ConstraintLayout) child;
        child = this.contentView.findViewById(R.id.qbank_cl_answer_more_calculator);
        this.calculatorLayout = (ConstraintLayout) child;
        child = this.contentView.findViewById(R.id.qbank_cl_answer_more_jiucuo);
        this.feedbackLayout = (ConstraintLayout) child;
        child = this.contentView.findViewById(R.id.qbank_tv_answer_more_size_s);
        this.sizeSmallText = (TextView) child;
        child = this.contentView.findViewById(R.id.qbank_tv_answer_more_size_m);
        this.sizeMediumText = (TextView) child;
        child = this.contentView.findViewById(R.id.qbank_tv_answer_more_size_l);
        this.sizeLargeText = (TextView) child;
        child = this.contentView.findViewById(R.id.qbank_iv_answer_more_day_nigth);
        this.dayNightIcon = (ImageView) child;
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setWidth(-2);
        this.setHeight(-2);
        // bindClicks runs last because it subscribes on the view fields assigned above.
        this.bindClicks();
    }
}
