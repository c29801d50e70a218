/*
 * A clickable text span whose click only reports enter and exit to the instrumentation agent. Its
 * visible effect is the text color.
 */
package duia.duiaapp.login.core.view;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.R;

@NBSInstrumented
public class TextPastClick extends ClickableSpan {

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Sets only the color and skips the base span styling, so the text is not underlined.
        ds.setColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.cl_00C693));
    }
}
