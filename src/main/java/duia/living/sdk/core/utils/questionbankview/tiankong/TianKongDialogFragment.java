/*
 * Shows a no-title dialog with one text field for entering a fill-in answer, pre-filled from the
 * arguments bundle and sized to 80% of the screen width. When the dialog is dismissed, onDismiss
 * hides the soft keyboard and passes the field's current text to the registered dismiss listener.
 * The complete button dismisses normally, so the text is delivered. The close icon clears the
 * listener first, so the same dismissal delivers nothing. onPause removes the fragment from the
 * host's fragment manager, so the dialog does not outlive a pause of its activity.
 */
package duia.living.sdk.core.utils.questionbankview.tiankong;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.tencent.mars.xlog.Log;

import duia.living.sdk.R;

@NBSInstrumented
public class TianKongDialogFragment extends DialogFragment {

  public NBSTraceUnit _nbs_trace;

  /**
   * Registers the callback that receives the field's text in onDismiss. It must be set before the
   * dialog is dismissed, and the close icon overwrites it with null.
   */
  public void setmOnTianKongDialogFragmentDismissListenner(OnTianKongDialogFragmentDismissListenner mOnTianKongDialogFragmentDismissListenner) {
    this.mOnTianKongDialogFragmentDismissListenner = mOnTianKongDialogFragmentDismissListenner;
  }

  OnTianKongDialogFragmentDismissListenner mOnTianKongDialogFragmentDismissListenner;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    NBSTraceEngine.startTracingInFragment(this.getClass().getName());
    super.onCreate(savedInstanceState);

    // The style must be set here in onCreate, before DialogFragment builds its dialog, for the
    // no-title flag and the LivingTianKongDialog theme to take effect.
    this.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.LivingTianKongDialog);
    NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
  }


  TextView mQbankTiankongFragmentDialogEt;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(),"duia.living.sdk.core.utils.questionbankview.tiankong.TianKongDialogFragment",container);

    Log.d(TianKongDialogFragment.class.getSimpleName(),"onCreateView");
    // getDialog() is available here because DialogFragment creates the dialog before inflating the
    // view. Tapping outside cancels it, which also ends in onDismiss and so delivers the text.
    Window window = getDialog().getWindow();
    getDialog().setCanceledOnTouchOutside(true);
    window.setBackgroundDrawableResource(R.drawable.lv_qbank_shape_tiankong_dialog_background);
    double scale = 0.8D;

    DisplayMetrics dm = getResources().getDisplayMetrics();
    // Width is 80% of the screen width in pixels, truncated to int (e.g. 1080 px gives 864 px). -2
    // is WRAP_CONTENT, so the height follows the layout.
    window.setLayout((int)((double)dm.widthPixels * scale), -2);

    View view = View.inflate(getActivity(), R.layout.living_qbank_fragment_tiankong_dialog, container);
    ImageView closeIv = (ImageView) view.findViewById(R.id.dialog_set_target_score_close_iv);
    TextView completeTv = (TextView) view.findViewById(R.id.dialog_set_target_score_complete_tv);
    // getArguments() must be non-null or this throws. A missing key yields null, which is shown as
    // an empty field.
    String alreadyInputAnswer = getArguments().getString("living_qbank_tiankong_dialog_already_input_answer");
    mQbankTiankongFragmentDialogEt = (EditText) view.findViewById(R.id.dialog_set_target_score_edit);
    mQbankTiankongFragmentDialogEt.setText(alreadyInputAnswer == null? "" : alreadyInputAnswer );
    // 禁止 布局穿透
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
      }
    });

    closeIv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // 不回调
        mOnTianKongDialogFragmentDismissListenner = null;
        // With the listener cleared, onDismiss takes its else branch and only logs, so whatever
        // was typed is discarded.
        TianKongDialogFragment.this.dismiss();
        NBSActionInstrumentation.onClickEventExit();
      }
    });

    completeTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The listener is left in place, so the onDismiss triggered here hands the typed text to
        // it.
        TianKongDialogFragment.this.dismiss();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(),"duia.living.sdk.core.utils.questionbankview.tiankong.TianKongDialogFragment");
    return view;
  }

  @Override
  public void onAttach(Context context) {
    Log.d(TianKongDialogFragment.class.getSimpleName(),"onAttach");
    super.onAttach(context);
  }

  @Override
  public void onResume() {
    NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(),"duia.living.sdk.core.utils.questionbankview.tiankong.TianKongDialogFragment");

    Log.d(TianKongDialogFragment.class.getSimpleName(),"onResume");
    super.onResume();

    NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(),"duia.living.sdk.core.utils.questionbankview.tiankong.TianKongDialogFragment");
  }

  @Override
  public void onPause() {
    NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(),this.isVisible());
    Log.d(TianKongDialogFragment.class.getSimpleName(),"onPause");
    super.onPause();
    if (getActivity() != null) {
      // Removing the fragment whenever the activity pauses means the dialog is not shown again
      // when the activity returns. commit() queues the transaction rather than running it
      // immediately.
      getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    } else {
      Log.e(TianKongDialogFragment.class.getSimpleName(),"onPause() getActivity() == null");
    }
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    Log.d(TianKongDialogFragment.class.getSimpleName(),"onDismiss");
    super.onDismiss(dialog);
    // hideKeyBoard
    InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (inputMethodManager != null && mQbankTiankongFragmentDialogEt != null)
      inputMethodManager.hideSoftInputFromWindow(mQbankTiankongFragmentDialogEt.getWindowToken(), 0);
    if (mQbankTiankongFragmentDialogEt == null || mQbankTiankongFragmentDialogEt == null) return;
    // 将守护， target 清空会NPE
    String theInputOfAnswer = mQbankTiankongFragmentDialogEt.getText().toString();
    Log.d(TianKongDialogFragment.class.getSimpleName(),"onDismiss theInputOfAnswer = " + theInputOfAnswer);
    if (mOnTianKongDialogFragmentDismissListenner != null ) {
      mOnTianKongDialogFragmentDismissListenner.onDissmi(theInputOfAnswer);
    } else {
      Log.e(TianKongDialogFragment.class.getSimpleName(),"onDismiss mOnTianKongDialogFragmentDismissListenner is null");
    }
  }

  @Override
  public void onDetach() {
    Log.d(TianKongDialogFragment.class.getSimpleName(),"onDetach");
    super.onDetach();
  }

  @Override
  public void onDestroy() {
    Log.d(TianKongDialogFragment.class.getSimpleName(),"onDestroy");
    super.onDestroy();
  }

  @Override
  public void onStart() {
    NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(),"duia.living.sdk.core.utils.questionbankview.tiankong.TianKongDialogFragment");
    super.onStart();
    NBSFragmentSession.fragmentStartEnd(this.getClass().getName(),"duia.living.sdk.core.utils.questionbankview.tiankong.TianKongDialogFragment");
  }
}
