/*
 * Base for dialog fragments that holds the window options: gravity, cancelling by outside touch
 * and by back, width as a fraction of the screen, and dimming. It saves these options in the
 * instance-state bundle and applies them to the dialog window each time the fragment starts.
 * Subclasses supply only their content view through createView, which onCreateView calls. The
 * lifecycle overrides report to tracing hooks around the matching superclass calls, and show
 * guards against adding the fragment twice.
 */
package com.evdanix.notice.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

@NBSInstrumented
public abstract class BaseDialogHelper extends DialogFragment {

  private int gravity = Gravity.CENTER;
  private boolean touchOutside = true;
  private boolean canceledBack = true;
  /**
   * -1 means the window width is left as the layout gives it; any other value is a fraction of the
   * screen width in pixels.
   */
  private float width = -1;
  private boolean dimEnabled = true;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    NBSTraceEngine.startTracingInFragment(getClass().getName());
    super.onCreate(savedInstanceState);
    // Called in onCreate so it takes effect before DialogFragment builds its Dialog, which then
    // has no title bar.
    setStyle(DialogFragment.STYLE_NO_TITLE, 0);

    // Keys match those written in onSaveInstanceState, so options set once before the first show
    // survive recreation of the fragment.
    if (savedInstanceState != null) {
      gravity = savedInstanceState.getInt("circle:baseGravity");
      touchOutside = savedInstanceState.getBoolean("circle:baseTouchOut");
      canceledBack = savedInstanceState.getBoolean("circle:baseCanceledBack");
      width = savedInstanceState.getFloat("circle:baseWidth");
      dimEnabled = savedInstanceState.getBoolean("circle:baseDimEnabled");
    }
    NBSFragmentSession.fragmentOnCreateEnd(getClass().getName());
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("circle:baseGravity", gravity);
    outState.putBoolean("circle:baseTouchOut", touchOutside);
    outState.putBoolean("circle:baseCanceledBack", canceledBack);
    outState.putFloat("circle:baseWidth", width);
    outState.putBoolean("circle:baseDimEnabled", dimEnabled);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    NBSFragmentSession.fragmentOnCreateViewBegin(getClass().getName(), "com.evdanix.notice.utils.BaseDialogHelper", container);
    View view = createView(getContext(), inflater, container);
    NBSFragmentSession.fragmentOnCreateViewEnd(getClass().getName(), "com.evdanix.notice.utils.BaseDialogHelper");
    return view;
  }

  @Override
  public void onStart() {
    NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName(), "com.evdanix.notice.utils.BaseDialogHelper");
    Dialog dialog = getDialog();
    // getDialog() is null when the fragment is shown embedded rather than as a dialog, and then no
    // window options apply. The options are applied before super.onStart(), which shows the
    // dialog, so it first appears with them.
    if (dialog != null) {
      dialog.setCanceledOnTouchOutside(touchOutside);
      dialog.setCancelable(canceledBack);
      applyDialogParams(dialog);
    }
    super.onStart();
    NBSFragmentSession.fragmentStartEnd(getClass().getName(), "com.evdanix.notice.utils.BaseDialogHelper");
  }

  private void applyDialogParams(Dialog dialog) {
    Window window = dialog.getWindow();
    // A transparent window background leaves only the inflated layout's own background visible.
    window.setBackgroundDrawableResource(android.R.color.transparent);
    WindowManager.LayoutParams params = window.getAttributes();
    DisplayMetrics displayMetrics = new DisplayMetrics();
    this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    // Example: width 0.8 on a screen 1080 pixels wide gives params.width = 864. The int cast
    // truncates any fraction of a pixel.
    if (width != -1) {
      params.width = (int) (displayMetrics.widthPixels * width);
    }
    params.gravity = gravity;
    if (dimEnabled) {
      window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    } else {
      window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
    // Changes to params take effect only once they are written back with setAttributes.
    window.setAttributes(params);
  }

  @Override
  public void show(FragmentManager manager, String tag) {
    // Does nothing when the fragment is already added, so a second show before dismissal does not
    // add it again. Otherwise it commits through a transaction that uses the open transition.
    if (!isAdded()) {
      FragmentTransaction ft = manager.beginTransaction();
      ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
      super.show(ft, tag);
    }
  }

  protected void setGravity(int gravity) {
    this.gravity = gravity;
  }

  protected void setCanceledOnTouchOutside(boolean touching) {
    this.touchOutside = touching;
  }

  protected void setCanceledBack(boolean canceledBack) {
    this.canceledBack = canceledBack;
  }


  private DialogInterface.OnCancelListener cancelListener;

  private DialogInterface.OnDismissListener dismissListener;

  @Override
  public void onCancel(@NonNull DialogInterface dialog) {
    super.onCancel(dialog);
    // Both listeners run after DialogFragment's own handling, and only when they are non-null.
    if (cancelListener != null) {
      cancelListener.onCancel(dialog);
    }
  }

  @Override
  public void onDismiss(@NonNull DialogInterface dialog) {
    super.onDismiss(dialog);
    if (dismissListener != null) {
      dismissListener.onDismiss(dialog);
    }
  }

  public abstract View createView(Context context, LayoutInflater inflater, @Nullable ViewGroup container);

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    // With no Dialog, setShowsDialog(false) is called before super, so DialogFragment does not try
    // to attach the view to a dialog and the fragment acts as an ordinary embedded one.
    if (getDialog() == null) {
      setShowsDialog(false);
    }
    try {
      super.onActivityCreated(savedInstanceState);
    } catch (Throwable throwable) {
      // errors from the base class are ignored on purpose
    }
  }

  @Override
  public void onPause() {
    NBSFragmentSession.getInstance().fragmentSessionPause(getClass().getName(), isVisible());
    super.onPause();
  }

  @Override
  public void onResume() {
    NBSFragmentSession.fragmentSessionResumeBegin(getClass().getName(), "com.evdanix.notice.utils.BaseDialogHelper");
    super.onResume();
    NBSFragmentSession.fragmentSessionResumeEnd(getClass().getName(), "com.evdanix.notice.utils.BaseDialogHelper");
  }
}
