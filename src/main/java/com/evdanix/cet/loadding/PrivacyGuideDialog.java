/*
 * Runs a three-page privacy consent dialog in which the int dialogType (0, 1 or 2) picks which
 * page container is visible and what the two buttons say. The left button steps forward one page
 * and, on the last page, navigates to ExitGuideDialog. The right button agrees on pages 0 and 1,
 * which sets the shared DialogStateHolder flag and dismisses after a shrink animation, or returns
 * to page 0 from page 2. Clickable spans in the text open the policy or agreement page for the
 * current environment, and dialogType is kept across recreation through the saved-state bundle.
 */
package com.evdanix.cet.loadding;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evdanix.cet.library.R;
import com.evdanix.puwmanager.PopupConfig;
import com.evdanix.puwmanager.PopupManager;
import com.evdanix.puwmanager.PopupType;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.base.DialogContract;
import duia.duiaapp.login.core.helper.ActivityNavigator;
import duia.duiaapp.login.core.helper.BaseDialogHelper;
import duia.duiaapp.login.core.helper.ClickHelper;
import duia.duiaapp.login.core.helper.EnvConfig;
import duia.duiaapp.login.core.view.NormalWebViewActivity;

import java.lang.reflect.Field;

@NBSInstrumented
public class PrivacyGuideDialog extends BaseDialogHelper implements DialogContract.DialogActionListener {

    /**
     * Exactly one of these three containers is made VISIBLE at a time, the other two GONE, chosen
     * by dialogType.
     */
    private View guidePageOne;
    private View guidePageTwo;
    private View guidePageThree;

    /**
     * Page index from 0 to 2, starting at 0 because it is an int field. The left button raises it
     * by one, the right button resets it to 0 from page 2, and a value other than 0 is saved under
     * the key "type".
     */
    private int dialogType;
    private View rootView;
    private TextView leftButton;
    private TextView rightButton;

    /**
     * Expand animator for page changes, created on the first call to playShowAnimation and reused
     * after that, so it keeps the rootView it was built with.
     */
    private ObjectAnimator scaleAnimator;


    /**
     * Configures the helper with outside and back cancelation both turned off and centered gravity
     * before anything is shown.
     */
    public static PrivacyGuideDialog newInstance() {
        PrivacyGuideDialog dialog = new PrivacyGuideDialog();
        dialog.setOutsideCancelable(false);
        dialog.setBackCancelable(false);
        dialog.setGravity(Gravity.CENTER);
        return dialog;
    }


    /**
     * Once DialogStateHolder reports shown, which the agree path sets, later calls do nothing.
     * Otherwise the dialog is handed to PopupManager with its simple class name as tag.
     */
    public void showIfNeeded(FragmentManager fm) {
        if(!DialogStateHolder.isShown()) {
            PopupManager.getInstance().showPopup(
                    fm
                    , this
                    , PrivacyGuideDialog.class.getSimpleName()
                    , PopupType.SUBJECT_SELECT.getValue()
                    , PopupConfig.ShowPosition.ANY_WHERE
            );
        }
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_privacy_guide, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A saved state without the "type" key yields 0, because onSaveInstanceState skips page 0
        // and getInt defaults to 0.
        if(savedInstanceState != null) {
            dialogType = savedInstanceState.getInt("type");
        }


        rootView = getView();
        guidePageOne = rootView.findViewById(R.id.nsv_guide_1);
        guidePageTwo = rootView.findViewById(R.id.nsv_guide_2);
        guidePageThree = rootView.findViewById(R.id.nsv_guide_3);
        leftButton = rootView.findViewById(R.id.tv_guide_left);
        rightButton = rootView.findViewById(R.id.tv_guide_right);

        // Both buttons route to this class's onClick, which tells them apart by view id.
        ClickHelper.bind(leftButton, this);
        ClickHelper.bind(rightButton, this);

        // The page and label settings here must match the same cases in onClick and the reset in
        // the right-button branch, or a restored dialog would look different from one reached by
        // clicking.
        switch (dialogType) {
            case 0:
                guidePageOne.setVisibility(View.VISIBLE);
                guidePageTwo.setVisibility(View.GONE);
                guidePageThree.setVisibility(View.GONE);
                rightButton.setText("同意");
                leftButton.setText("不同意");
                break;
            case 1:
                guidePageOne.setVisibility(View.GONE);
                guidePageTwo.setVisibility(View.VISIBLE);
                guidePageThree.setVisibility(View.GONE);
                leftButton.setText("仍不同意");
                rightButton.setText("同意");
                break;
            case 2:
                guidePageOne.setVisibility(View.GONE);
                guidePageTwo.setVisibility(View.GONE);
                guidePageThree.setVisibility(View.VISIBLE);
                leftButton.setText("退出应用");
                rightButton.setText("再次查看");
                break;
        }


        // The span ranges below are fixed character offsets into this literal, so any edit to the
        // text moves which characters become links.
        SpannableString spannableString = new SpannableString("感谢您一直以来信任并使用本公司即样例云示范学习平台运营集团及旗下各分支机构(以下统称“样例云”)提供的各项产品和服务！为更好的贴合您的实际需求，在您使用样例云产品及服务的过程中，我们可能会对您的部分个人信息进行收集、使用、共享、管理。请您务必仔细阅读我们的《隐私条款》、《用户注册协议》，它们将主要向您阐述如下关键信息：");
        // Each link wraps its action in the instrumentation enter/exit calls, the same pattern
        // used in onClick.
        spannableString.setSpan(new ClickableLink() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                openPrivacyPolicy();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, 128, 134, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableLink() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                openUserAgreement();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, 135, 143, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        TextView tvFirst1 = rootView.findViewById(R.id.tv_first_1);
        tvFirst1.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps on to the ClickableLink
        // spans.
        tvFirst1.setMovementMethod(LinkMovementMethod.getInstance());



        TextView textView = (TextView) rootView.findViewById(R.id.tv_first_2);
        textView.setText("我们可能收集哪些信息\n我们如何收集和使用信息\n我们可能共享、转让或披露的信息\n我们如何保留、储存和保护信息\n您如何管理个人信息");

        /**
         * 第一步
         */
        TextView tvFirst3 = rootView.findViewById(R.id.tv_first_3);
        // Counting from 0, 《 sits at 16 and the first 》 at 21, so [16, 22) covers 《隐私条款》; [23, 31)
        // covers 《用户注册协议》 after the separator at 22.
        SpannableString spannableString2 = new SpannableString("请您确保在完全理解并确认接受上述《隐私条款》、《用户注册协议》的前提下继续使用我们提供的各项服务，否则，您的使用体验可能会受到各种影响和限制。");
        spannableString2.setSpan(new ClickableLink() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                openPrivacyPolicy();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, 16, 22, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString2.setSpan(new ClickableLink() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                openUserAgreement();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, 23, 31, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvFirst3.setText(spannableString2);
        tvFirst3.setMovementMethod(LinkMovementMethod.getInstance());


        TextView textView2 = (TextView) rootView.findViewById(R.id.tv_second_1);
        textView2.setText("您的信任对我们非常重要！我们深知个人信息保护及安全的重要性，我们亦一贯依照中国法律法规的要求、在法律允许的范围内收集和使用必要的个人信息，并尽最大努力去保护这些信息的数据安全。");

        /**
         * 第二步
         */
        TextView tvSecond2 = rootView.findViewById(R.id.tv_second_2);
        SpannableString spannableString3 = new SpannableString("同意接受我们的《隐私条款》是您能继续正常使用我们的产品和服务的前提，否则，您的使用体验可能会受到各种影响和限制。");
        // Offsets [7, 13) run from 《 at index 7 to 》 at index 12, covering the policy title only;
        // this page has no agreement link.
        spannableString3.setSpan(new ClickableLink() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                openPrivacyPolicy();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, 7, 13, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvSecond2.setText(spannableString3);
        tvSecond2.setMovementMethod(LinkMovementMethod.getInstance());


        /**
         * 第三步
         */
        TextView tvThree1 = rootView.findViewById(R.id.tv_three_1);
        SpannableString spannableString4 = new SpannableString("您需要同意接受我们的《隐私条款》后方能继续使用本应用");
        // Same policy-only link, at [10, 16) here and at [9, 15) in the next string, because of
        // the different text before each 《.
        spannableString4.setSpan(new ClickableLink() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                openPrivacyPolicy();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, 10, 16, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvThree1.setText(spannableString4);
        tvThree1.setMovementMethod(LinkMovementMethod.getInstance());

        TextView tvThree2 = rootView.findViewById(R.id.tv_three_2);
        SpannableString spannableString5 = new SpannableString("若您不同意接受前述《隐私条款》，我们将无法继续为您提供相关服务。");
        spannableString5.setSpan(new ClickableLink() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                openPrivacyPolicy();
                NBSActionInstrumentation.onClickEventExit();
            }
        }, 9, 15, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tvThree2.setText(spannableString5);
        tvThree2.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Only the three named environment values set a url, compared without regard to case; any
     * other value keeps the initial value.
     */
    private void openUserAgreement() {
        String url = "";
        if (EnvConfig.environment.equalsIgnoreCase("rdtest")) {                 //开发环境域名
            url = "https://list.rd.eduportal.example/userAgreement";
        } else if (EnvConfig.environment.equalsIgnoreCase("test")) {            //sit环境域名
            url = "https://list.test.eduportal.example/userAgreement";
        } else if (EnvConfig.environment.equalsIgnoreCase("release")) {         //生产环境
            url = "https://list.eduportal.example/userAgreement";
        }
        Intent intent = new Intent(getContext(), NormalWebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Unlike openUserAgreement, every value other than test and rdtest falls through to the
     * production address.
     */
    private void openPrivacyPolicy() {
        String url = "";
        if (EnvConfig.environment.equalsIgnoreCase("test")) {                   //sit环境域名
            url = "https://list.test.eduportal.example/policy";
        } else if (EnvConfig.environment.equalsIgnoreCase("rdtest")) {          //开发环境域名
            url = "https://list.rd.eduportal.example/policy";
        } else {                                                                //生产环境
            url = "https://list.eduportal.example/policy";
        }
        // The target activity reads the address from the "url" extra; getContext() must be
        // non-null here, which holds while the dialog is attached.
        Intent intent = new Intent(getContext(), NormalWebViewActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Squeezes the root view to zero scale and back to full size, so the new page appears to pop
     * in.
     */
    private void playShowAnimation() {
        if (scaleAnimator == null) {
            scaleAnimator = ObjectAnimator
                    .ofPropertyValuesHolder(rootView,
                            PropertyValuesHolder.ofFloat("scaleY", 1f, 0f, 1f),
                            PropertyValuesHolder.ofFloat("scaleX", 1f, 0f, 1f));
        }

        // The set's 600 ms duration overrides the child animator's own duration, so each pass
        // takes 600 ms.
        AnimatorSet set = new AnimatorSet();
        set.play(scaleAnimator);
        set.setDuration(600);
        set.start();
    }


    /**
     * Left button trace: page 0 becomes 1 and page 1 becomes 2, each with the pop animation; on
     * page 2 it navigates to ExitGuideDialog and the page stays at 2.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.tv_guide_left) {         //左边按钮事件

            if (dialogType == 2) {
                ActivityNavigator.navigate(new ExitGuideDialog());
            } else {
                // dialogType is at most 1 before this increment, so only cases 1 and 2 can follow.
                dialogType += 1;
                switch (dialogType) {
                    case 0:
                        guidePageOne.setVisibility(View.VISIBLE);
                        guidePageTwo.setVisibility(View.GONE);
                        guidePageThree.setVisibility(View.GONE);
                        rightButton.setText("同意");
                        leftButton.setText("不同意");

                        playShowAnimation();
                        break;
                    case 1:
                        guidePageOne.setVisibility(View.GONE);
                        guidePageTwo.setVisibility(View.VISIBLE);
                        guidePageThree.setVisibility(View.GONE);
                        leftButton.setText("仍不同意");
                        rightButton.setText("同意");

                        playShowAnimation();
                        break;
                    case 2:
                        guidePageOne.setVisibility(View.GONE);
                        guidePageTwo.setVisibility(View.GONE);
                        guidePageThree.setVisibility(View.VISIBLE);
                        leftButton.setText("退出应用");
                        rightButton.setText("再次查看");

                        playShowAnimation();
                        break;
                }
            }


        } else if (id == R.id.tv_guide_right) {      //右边按钮事件

            // Page 2's right button reads "再次查看" and restarts the flow at page 0 rather than
            // agreeing.
            if (dialogType >= 2) {
                dialogType = 0;
                guidePageOne.setVisibility(View.VISIBLE);
                guidePageTwo.setVisibility(View.GONE);
                guidePageThree.setVisibility(View.GONE);
                rightButton.setText("同意");
                leftButton.setText("不同意");

                playShowAnimation();
            } else {
                // The flag is set before the animation starts, so showIfNeeded skips this dialog
                // even if the dismissal has not yet run.
                DialogStateHolder.setShown(true);

                // A local animator that shrinks from 1 to 0 without growing back; it shadows the
                // cached field, which stays unchanged.
                ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(rootView,
                        PropertyValuesHolder.ofFloat("scaleY", 1f, 0.0f),
                        PropertyValuesHolder.ofFloat("scaleX", 1f, 0.0f));
                scaleAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // dismissAllowingStateLoss, unlike dismiss, does not throw if the host
                        // state was already saved when the animation ends.
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        // A cancelled animation dismisses too, so the dialog never stays
                        // half-shrunk once the user has agreed.
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
                AnimatorSet set = new AnimatorSet();
                set.play(scaleAnimator);
                set.setDuration(300);
                set.start();
            }


        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Page 0 is not written because a missing key already reads back as 0 in
        // onActivityCreated.
        if (dialogType != 0) {
            outState.putInt("type", dialogType);
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Every show call, including the one from the popup manager if it uses show, goes through
        // the reflective path below instead of DialogFragment's own show.
        showDialogFragment(this, manager, tag);
    }

    /**
     * 使用反射设置DialogFragment中mShownByMe和mDismissed的值，再以commitAllowingStateLoss添加dialog
     */
    public void showDialogFragment(DialogFragment dialogFragment, FragmentManager manager, String tag) {
        // Walks up the class chain until the simple name equals DialogFragment's, because the
        // private fields are declared on that class and getDeclaredField does not search
        // superclasses.
        Class superclass = dialogFragment.getClass().getSuperclass();
        Log.e("PrivacyGuideDialog", "simpleName = " + superclass.getSimpleName());
        while (!superclass.getSimpleName().equals(DialogFragment.class.getSimpleName())) {
            superclass = superclass.getSuperclass();
            Log.e("PrivacyGuideDialog", "superclass.getSuperclass = " + superclass.getSimpleName());
        }

        try {
            // Sets the two private flags that DialogFragment's own show() would set, so the dialog
            // is treated as shown by itself and not dismissed. A missing field or failed access is
            // only logged, and the add still runs.
            Field mShownByMe = superclass.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.setBoolean(dialogFragment, true);

            Field mDismissed = superclass.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.setBoolean(dialogFragment, false);
        } catch (NoSuchFieldException e) {
            Log.d("PrivacyGuideDialog", android.util.Log.getStackTraceString(e));
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            Log.d("PrivacyGuideDialog", android.util.Log.getStackTraceString(e));
        }

        // The isAdded check keeps a second show call from adding the same fragment instance twice.
        if(!dialogFragment.isAdded()) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.add(dialogFragment, tag);
            // commitAllowingStateLoss lets the add go through after the host has saved its state,
            // where a plain commit would throw IllegalStateException.
            transaction.commitAllowingStateLoss();
        }
    }

}
