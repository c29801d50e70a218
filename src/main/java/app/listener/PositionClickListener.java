/*
 * Binds a fixed position to a click handler: each click on the view forwards the stored position
 * and the clicked view to the OnPositionClick callback.
 */
package app.listener;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 带位置的点击事件参数
 *
 */
@NBSInstrumented
public final class PositionClickListener implements View.OnClickListener {

  final int position;
  final OnPositionClick listener;

  public PositionClickListener(OnPositionClick listener, int position) {
    this.listener = listener;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
      listener.onItemClick(position, v);
  }

  public interface OnPositionClick {
    void onItemClick(int position, View view);
  }

}
