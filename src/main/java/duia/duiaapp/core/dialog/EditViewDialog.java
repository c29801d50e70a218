/*
 * Prompts for a line of text and hands it back through an InputCallback. The title, initial text,
 * button label and callback live in fields. onSaveInstanceState writes them to the Bundle, and
 * onActivityCreated reads them back before binding them to the inflated views, so a recreated
 * dialog shows the same values. Pressing the action view passes the EditText's current contents to
 * the callback and then closes the dialog.
 */
package duia.duiaapp.core.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.resource.AppResources;
import duia.duiaapp.core.contract.DialogContract;
import duia.duiaapp.core.helper.BaseDialogHelper;
import duia.duiaapp.core.helper.ViewClickHelper;

import java.io.Serializable;

@NBSInstrumented
public class EditViewDialog extends BaseDialogHelper implements DialogContract.ClickListener {

    private String title;
    private String content;
    private String action;
    /**
     * The callback is kept as a Serializable so it can travel in the saved Bundle under the key
     * editcallback.
     */
    private InputCallback callback;
    private EditText inputView;
    private TextView titleView;
    private TextView actionView;

    @Override
    public View onCreateDialogView(Context context, LayoutInflater inflater, ViewGroup viewGroup) {
        return inflater.inflate(AppResources.LayoutRes.dialog_editview, viewGroup, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restoring runs before the views are filled, so the setText calls below see the recovered
        // values. A null Bundle keeps whatever was assigned beforehand.
        if (savedInstanceState != null) {
            callback = (InputCallback) savedInstanceState.getSerializable("editcallback");
            title = savedInstanceState.getString("title");
            content = savedInstanceState.getString("content");
            action = savedInstanceState.getString("action");
        }

        View view = getView();
        titleView = (TextView) view.findViewById(AppResources.IdRes.tv_title);
        inputView = (EditText) view.findViewById(AppResources.IdRes.et_dialog);
        actionView = (TextView) view.findViewById(AppResources.IdRes.tv_action);

        // An empty or null string leaves the layout's own text in place.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        if (!TextUtils.isEmpty(content)) {
            inputView.setText(content);
        }

        if (!TextUtils.isEmpty(action)) {
            actionView.setText(action);
        }

        ViewClickHelper.bindClick(actionView, this);
    }


    @Override
    public void onViewClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == AppResources.IdRes.tv_action) {
            if (callback != null) {
                // The text is read at click time, so it includes the user's edits rather than the
                // initial content. The callback runs before dismiss(), the reverse of the order in
                // CommonDialog.
                callback.onInput(inputView.getText().toString());
            }
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (callback != null) {
            outState.putSerializable("editcallback", callback);
        }

        if (!TextUtils.isEmpty(title)) {
            outState.putString("title", title);
        }

        // This stores the content field as it was set, not what is currently typed in the
        // EditText.
        if (!TextUtils.isEmpty(content)) {
            outState.putString("content", content);
        }

        if (!TextUtils.isEmpty(action)) {
            outState.putString("action", action);
        }
    }

    public interface InputCallback extends Serializable {
        void onInput(String text);
    }
}
