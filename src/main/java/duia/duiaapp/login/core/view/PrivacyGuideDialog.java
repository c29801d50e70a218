/*
 * Shows the privacy and user-agreement consent dialog, which neither the back key nor an outside
 * tap can close. It has two pages, held in firstV and secondV, and the type field decides which
 * one is visible; type survives recreation through onSaveInstanceState and onActivityCreated. The
 * text comes either from saved UpdateAgreeEntity JSON, rendered as HTML with its web links
 * rerouted into NormalWebViewActivity, or from built-in strings whose clickable spans open the
 * agreement or policy page. The right button records consent, posts PrivacyAgreeEvent and shrinks
 * the dialog away. The left button moves from page one to page two; on page two it closes the
 * dialog and posts ExitAppEvent.
 */
package duia.duiaapp.login.core.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.annotation.NonNull;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.entity.UpdateAgreeEntity;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.ShareCommonStore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.R;
import duia.duiaapp.login.core.util.MURLSpan;

import org.jetbrains.annotations.Nullable;

import app.account.AppInfoUtils;

@NBSInstrumented
public class PrivacyGuideDialog extends BaseDialogHelper implements ClickListener {


    /**
     * With both kinds of cancellation turned off, this class dismisses the dialog only from the
     * two button handlers.
     */
    public static PrivacyGuideDialog getInstance() {
        PrivacyGuideDialog dialog = new PrivacyGuideDialog();
        dialog.setCanceledBack(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }

    /** Told when the dialog goes away (the hosting PrivacyFragment decides what follows). */
    private DialogInterface.OnDismissListener dismissListener;

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The base handling runs before the listener is notified; when no listener is set, only
        // the base handling happens.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    /**
     * Root of the inflated layout, set in onActivityCreated; both the page-switch animation and
     * the closing animation scale this view.
     */
    private View rootView;

    /**
     * Built once by startAnim and reused on every later page switch.
     */
    private ObjectAnimator rootAnim;

    private TextView leftTv;
    private TextView rightTv;

    private View firstV;
    private View secondV;

    private TextView tv_guide_title;

    /**
     * Taken from the saved update entity and left at 0 when there is none; onClick stores it only
     * when it is greater than 0.
     */
    long effectiveDate;

    /**
     * Only the values 0 and 1 are handled by the switches; any other value leaves the views as the
     * layout defines them.
     */
    private int type = 0; // 0 首个弹窗 1 拒绝时候的弹窗


    //拦截超链接
    private void interceptHyperLink(TextView textView, String htmlStr) {
        // The HTML is parsed, and if the result is Spannable it is copied into a builder. The
        // builder carries the spans along, so getSpanStart and getSpanEnd still work on the
        // original URLSpan objects.
        Spanned htmlStrS = Html.fromHtml(htmlStr);
        if (htmlStrS instanceof Spannable) {
            int end = htmlStrS.length();
            Spannable sp = (Spannable) htmlStrS;
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(htmlStrS);
            for (URLSpan span : urls) {
                String url = span.getURL();
                if (url.indexOf("http://") == 0 || url.indexOf("https://") == 0) {
                    MURLSpan myURLSpan = new MURLSpan(getContext(), url, new MURLSpan.UrlClickCallBack() {
                        @Override
                        public void urlClick(@Nullable String url) {
                            Intent protocol = new Intent(getContext(), NormalWebViewActivity.class);
                            protocol.putExtra("url", url);
                            startActivity(protocol);

                        }
                    });
                    // The new span covers exactly the old span's range. The old URLSpan is then
                    // removed so that it cannot handle the tap instead.
                    style.setSpan(myURLSpan, style.getSpanStart(span), style.getSpanEnd(span), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    style.removeSpan(span);
                }
            }
            // The TextView is updated only inside this branch; if the parsed value were not
            // Spannable, the view would keep its existing text.
            textView.setText(style);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    //用户协议
    private void jumpRegisterInfo() {
        // The environment code from AppInfoUtils selects one of three hosts; any code other than
        // the two checked keeps the first address.
        String userAgreementUrl = "https://list.site.example/userAgreement";
        if (AppInfoUtils.getEnvironment2() == 127474) {
            userAgreementUrl = "https://list.test.site.example/userAgreement";
        } else if (AppInfoUtils.getEnvironment2() == 193010) {
            userAgreementUrl = "https://list.rd.site.example/userAgreement";
        }
        // The address goes in the "url" extra, the same key that interceptHyperLink uses for
        // in-text links.
        Intent protocol = new Intent(this.getContext(), NormalWebViewActivity.class);
        protocol.putExtra("url", userAgreementUrl);
        startActivity(protocol);
    }

    //隐私条约
    private void jumpPrivacyInfo() {
        // This uses the same environment selection as jumpRegisterInfo, so host changes must be
        // made in both methods.
        String privacy = "https://list.site.example/policy";
        if (AppInfoUtils.getEnvironment2() == 127474) {
            privacy = "https://list.test.site.example/policy";
        } else if (AppInfoUtils.getEnvironment2() == 193010) {
            privacy = "https://list.rd.site.example/policy";
        }
        Intent protocol2 = new Intent(this.getContext(), NormalWebViewActivity.class);
        protocol2.putExtra("url", privacy);
        startActivity(protocol2);
    }


    @Override
    public View createView(Context arg0, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_privacy_guide, container, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the page after recreation; with no saved state, type keeps its current value,
        // which is 0 for a new instance.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type");
        }
        rootView = getView();
        firstV = rootView.findViewById(R.id.nsv_guide_1);
        secondV = rootView.findViewById(R.id.nsv_guide_2);

        leftTv = rootView.findViewById(R.id.tv_guide_left);
        rightTv = rootView.findViewById(R.id.tv_guide_right);

        tv_guide_title = rootView.findViewById(R.id.tv_guide_title);

        TextView tvFirst1 = rootView.findViewById(R.id.tv_first_1);
        TextView tvFirst2 = rootView.findViewById(R.id.tv_first_2);
        TextView tvFirst3 = rootView.findViewById(R.id.tv_first_3);
        TextView tvSecond1 = rootView.findViewById(R.id.tv_second_1);


        BindingClickHelper.bindClick(leftTv, this);
        BindingClickHelper.bindClick(rightTv, this);


        // Sets the visible page and the button labels for the current type. onClick repeats the
        // same mapping, so any change must be made in both places.
        switch (type) {
            case 0:
                firstV.setVisibility(View.VISIBLE);
                secondV.setVisibility(View.GONE);
                rightTv.setText("同意");
                leftTv.setText("拒绝");
                break;
            case 1:
                firstV.setVisibility(View.GONE);
                secondV.setVisibility(View.VISIBLE);
                leftTv.setText(getResources().getString(R.string.login_privacyNextOrOut));
                rightTv.setText("同意");
                break;
            default:
                break;
        }

        // The saved update string is parsed as JSON; a null string gives a null entity, which
        // selects the built-in texts below.
        String updateStr = ShareCommonStore.getPrivateGuideUpdate();
        UpdateAgreeEntity updateAgreeEntity = (UpdateAgreeEntity) NBSGsonInstrumentation.fromJson(new Gson(), updateStr, new TypeToken<UpdateAgreeEntity>() {
        }.getType());
        if (updateAgreeEntity != null) {
            effectiveDate = updateAgreeEntity.getEffectiveDate();
            // Saved text is used only when isShow384Private is true. The fixed middle paragraphs
            // are then hidden, and the return skips the built-in texts.
            if (ShareCommonStore.isShow384Private()) {
                tvFirst2.setVisibility(View.GONE);
                tvFirst3.setVisibility(View.GONE);
                tv_guide_title.setText(updateAgreeEntity.getProtocolName());
                interceptHyperLink(tvFirst1, updateAgreeEntity.getFirstContent());
                interceptHyperLink(tvSecond1, updateAgreeEntity.getSecondContent());
                return;
            }
        }

        // This runs only when there is no entity. An entity with isShow384Private false reaches
        // neither block, so the views keep the text from the layout.
        if (updateAgreeEntity == null) {
            tvFirst2.setVisibility(View.VISIBLE);
            tvFirst3.setVisibility(View.VISIBLE);
            SpannableString firstS = new SpannableString("感谢您一直以来信任并使用本公司即某地示例站学习服务集团总部及旗下各分支机构(“示例站”)提供的各项产品和服务！在您使用示例站产品及服务前，请认真阅读并了解我们的《用户注册协议》和《隐私条款》，它们将主要向您阐述如下关键信息：");
            // The ranges 80–88 and 89–95 are fixed character positions in the sentence above, with
            // the end index exclusive. Rewording any text before them shifts which characters
            // become links.
            firstS.setSpan(new TextPastClick() {
                @Override
                public void onClick(View widget) {
                    NBSActionInstrumentation.onClickEventEnter(widget, this);
                    jumpRegisterInfo();
                    NBSActionInstrumentation.onClickEventExit();
                }
            }, 80, 88, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            firstS.setSpan(new TextPastClick() {
                @Override
                public void onClick(View widget) {
                    NBSActionInstrumentation.onClickEventEnter(widget, this);
                    jumpPrivacyInfo();
                    NBSActionInstrumentation.onClickEventExit();
                }
            }, 89, 95, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvFirst1.setText(firstS);
            tvFirst1.setMovementMethod(LinkMovementMethod.getInstance());

            tvFirst2.setText("我们可能收集哪些信息\n" +
                    "我们如何收集和使用信息\n" +
                    "我们可能共享、转让或披露的信息\n" +
                    "我们如何保留、储存和保护信息\n" +
                    "您如何管理个人信息");


            SpannableString secondS = new SpannableString("请您确保在完全理解并确认接受上述《用户注册协议》和《隐私条款》的前提下继续使用我们提供的各项服务，否则，您的体验可能会受到影响和限制。");
            // The same scheme applies here with ranges 16–24 and 25–31: the first opens the user
            // agreement and the second the privacy policy.
            secondS.setSpan(new TextPastClick() {
                @Override
                public void onClick(View widget) {
                    NBSActionInstrumentation.onClickEventEnter(widget, this);
                    jumpRegisterInfo();
                    NBSActionInstrumentation.onClickEventExit();
                }
            }, 16, 24, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            secondS.setSpan(new TextPastClick() {
                @Override
                public void onClick(View widget) {
                    NBSActionInstrumentation.onClickEventEnter(widget, this);
                    jumpPrivacyInfo();
                    NBSActionInstrumentation.onClickEventExit();
                }
            }, 25, 31, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvFirst3.setText(secondS);
            tvFirst3.setMovementMethod(LinkMovementMethod.getInstance());


            SpannableString thirdS = new SpannableString("您的信任对我们非常重要！请您查看完整版《用户注册协议》和《隐私条款》，您需要同意我们的用户注册协议、隐私条款后才能继续使用我们提供的产品及服务，否则，我们将无法继续为您提供相关服务。");
            // Ranges 19–27 and 28–34 apply to the page-two sentence, which tvSecond1 shows when
            // type is 1.
            thirdS.setSpan(new TextPastClick() {
                @Override
                public void onClick(View widget) {
                    NBSActionInstrumentation.onClickEventEnter(widget, this);
                    jumpRegisterInfo();
                    NBSActionInstrumentation.onClickEventExit();
                }
            }, 19, 27, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            thirdS.setSpan(new TextPastClick() {
                @Override
                public void onClick(View widget) {
                    NBSActionInstrumentation.onClickEventEnter(widget, this);
                    jumpPrivacyInfo();
                    NBSActionInstrumentation.onClickEventExit();
                }
            }, 28, 34, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvSecond1.setText(thirdS);
            tvSecond1.setMovementMethod(LinkMovementMethod.getInstance());
        }


    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();

        // Left button: on page two it ends the flow, and on page one it increments type to 1,
        // swaps the page and plays the flip animation.
        if (id == R.id.tv_guide_left) {
            if (type == 1) {
                // Dismissal is requested before ExitAppEvent is posted.
                this.dismiss();
                EventBusHelper.post(new ExitAppEvent());
            } else {
                type++;
                switch (type) {
                    case 0:
                        firstV.setVisibility(View.VISIBLE);
                        secondV.setVisibility(View.GONE);
                        rightTv.setText("同意");
                        leftTv.setText("拒绝");
                        startAnim();
                        break;
                    case 1:
                        firstV.setVisibility(View.GONE);
                        secondV.setVisibility(View.VISIBLE);
                        leftTv.setText(getResources().getString(R.string.login_privacyNextOrOut));
                        rightTv.setText("同意");
                        startAnim();
                        break;
                    default:
                        break;
                }
            }


        } else if (id == R.id.tv_guide_right) {
            // Consent and the effective date are stored before PrivacyAgreeEvent is posted, so
            // subscribers to the event can read them.
            ShareCommonStore.setPrivateGuide489(true);
            if (effectiveDate > 0) {
                ShareCommonStore.setShowEffectiveTime(effectiveDate);
            }
            EventBusHelper.post(new PrivacyAgreeEvent());

            // Shrinks the root from full size to 0 on both axes over 300 ms. dismiss runs both at
            // the end and on cancel, so the dialog still closes if the animation is interrupted.
            ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(rootView,
                    PropertyValuesHolder.ofFloat("scaleY", 1f, 0f),
                    PropertyValuesHolder.ofFloat("scaleX", 1f, 0f));
            objectAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    dismiss();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            AnimatorSet mAni = new AnimatorSet();
            mAni.play(objectAnimator);
            mAni.setDuration(300);
            mAni.start();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Scales the root 1 → 0 → 1 on both axes over 600 ms, so each half takes about 300 ms. The new
     * page, already set by the caller, appears as the view grows back.
     */
    private void startAnim() {
        if (rootAnim == null) {
            rootAnim = ObjectAnimator.ofPropertyValuesHolder(rootView,
                    PropertyValuesHolder.ofFloat("scaleY", 1f, 0f, 1f),
                    PropertyValuesHolder.ofFloat("scaleX", 1f, 0f, 1f));
        }
        AnimatorSet mAni = new AnimatorSet();
        mAni.play(rootAnim);
        mAni.setDuration(600);
        mAni.start();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-zero type is written. On restore, a missing key makes getInt return its
        // default of 0, which is the same first page.
        if (type != 0) {
            outState.putInt("type", type);
        }

    }
}
