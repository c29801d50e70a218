/*
 * Nickname entry panel built inside this RelativeLayout. showSelfName makes the panel visible,
 * loads the user's head image and stores the listener. onClick checks the typed nickname, then
 * hides the panel and passes the nickname and head-image URL to that listener. The close button
 * hides the panel and keyboard without calling back. Until showSelfName has supplied a listener,
 * the confirm button does nothing.
 */
package duia.living.sdk.core.view.control.living;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.living.sdk.R;
import duia.living.sdk.chat.tools.KeyBoardTools;
import duia.living.sdk.core.base.BaseViewImpl;
import com.evdanix.unique_id.ApplicationsHelper;
import duia.living.sdk.core.helper.common.BindingClickHelper;
import duia.living.sdk.core.helper.common.DevelopHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;

@NBSInstrumented
public class LivingSelfNameView extends RelativeLayout implements BaseViewImpl.OnClickListener {
    // Allowed nickname characters: letters, CJK, digits, line breaks, spaces and common punctuation
    String specialStr = "([A-z]|[\\u4e00-\\u9fa5]|(\\d)|([\\r\\n])|[ ]|[~\\！@#￥%&\\*\\-—+=【】｛｝、|‘“；：，。、《》？……]|[~!@#$%&*()\\-_=\\+\\|;:<>?,.\\^]|['\"\\[\\]\\{\\}//（）])+";
    View parent;
    private TextView tv_ok;
    SimpleDraweeView iv_headimg;
    ImageView iv_close;
    EditText et_nickname;
    Context context;
    /**
     * Head-image URL captured by showSelfName and handed back unchanged with the nickname on
     * confirm.
     */
    String str_url_headimg;
    SelfNameReTreatLisenter selfNameReTreatLisenter;
    String nickName;

    public LivingSelfNameView(Context context) {
        super(context);
        this.context = context;
        build();
    }

    public LivingSelfNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        build();

    }

    public LivingSelfNameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        build();

    }

    private void build() {
        // Because this view is passed as the root, the layout is attached to this view and this
        // view is returned, so parent is the panel itself and the lookups below search its
        // children.
        parent = LayoutInflater.from(context).inflate(R.layout.lv_layout_selfname_input, this);
        tv_ok = (TextView) parent.findViewById(R.id.tv_ok);
        iv_close = (ImageView) parent.findViewById(R.id.iv_close);
        et_nickname = (EditText) parent.findViewById(R.id.et_nickname);
        iv_headimg = (SimpleDraweeView) parent.findViewById(R.id.iv_headimg);
        BindingClickHelper.setOnClickListener(tv_ok, this);
        BindingClickHelper.setOnClickListener(iv_close, this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.tv_ok) {
            if (selfNameReTreatLisenter != null) {
                // The text is trimmed first, so input of only spaces becomes "" and gets the
                // empty-name toast instead of the pattern check.
                nickName = et_nickname.getText().toString().trim();

                if (nickName.equals("")) {
                    ToastHelper.showCenterMessage("请填写昵称!");
                } else {
                    // String.matches needs the whole nickname to fit the pattern, so one
                    // disallowed character anywhere rejects the name with the special-character
                    // toast and leaves the panel open.
                    if (nickName.matches(specialStr)) {
                        // The panel is hidden before the callback runs, and the keyboard is
                        // dismissed from the nickname field afterwards.
                        setVisibility(View.GONE);
                        selfNameReTreatLisenter.selfNameReTreatOk(nickName, str_url_headimg);
                        new KeyBoardTools(ApplicationsHelper.context()).hideKeyboard(et_nickname);
                    } else {
                        ToastHelper.showCenterMessage("请不要输入特殊字符!");
                    }
                }
            }
        } else if (id == R.id.iv_close) {
            setVisibility(View.GONE);
            new KeyBoardTools(ApplicationsHelper.context()).hideKeyboard(et_nickname);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public void showSelfName(SelfNameReTreatLisenter listener) {
        if (getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
        // The URL is re-read from the shared transfer data on every show, so it reflects the value
        // at that moment; if loading fails, the failure image shows the default head.
        str_url_headimg = LVDataTransfer.getInstance().getLvData().picUrl;
        iv_headimg.getHierarchy().setFailureImage(R.drawable.lv_icon_defaulthead);
        iv_headimg.setImageURI(DevelopHelper.getTuUrl(str_url_headimg));
        // Set last; the listener from the latest call replaces any earlier one.
        selfNameReTreatLisenter = listener;
    }

    public interface SelfNameReTreatLisenter {
        public void selfNameReTreatOk(String nickName, String headImgUrl);
    }
}
