/*
 * An auto-complete text field that shows a clear icon at its right edge while it has focus and
 * text, and clears the text when that icon is tapped. Suggestions are filtered only on the part
 * from '@' onward, and a chosen suggestion replaces that part, completing the domain of an email
 * address. Changes in icon visibility are reported to an optional ClearIconVisibleListener.
 */
package duia.duiaapp.login.ui.userlogin.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.evdanix.tool_core.base.TextChangeListener;
import com.evdanix.tool_core.helper.BindingClickHelper;

import duia.duiaapp.login.R;

/**
 * 输入的邮箱的联想
 */
public class AutoCompleteLoginView extends AutoCompleteTextView implements
        View.OnFocusChangeListener, TextChangeListener {
    private Drawable clearIcon;
    /**
     * 获得焦点
     */
    private boolean hasFocus;
    private ClearIconVisibleListener visibleListener = null;
    public interface ClearIconVisibleListener {
        void onClearIconVisibilityChanged(boolean isVisible);
    }

    public AutoCompleteLoginView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public AutoCompleteLoginView(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }


    private void initView(Context context) {
        // Index 2 is the right drawable. One from the layout is kept; otherwise a default selector
        // is used. Bounds must be set because setCompoundDrawables does not size drawables itself.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(
                    R.drawable.login_edit_delete_selector);
        }
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
                clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        BindingClickHelper.bindTextChanges(this, this);
        // A threshold of 1 lets filtering start from the first typed character.
        setThreshold(1);
    }

    @Override
    public void onTextChanged(CharSequence text) {
        // Focus is checked so that text set while unfocused does not show the icon.
        if (hasFocus) {
            setClearIconVisible(text.length() > 0);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {// 获得焦点
            setClearIconVisible(getText().length() > 0);
            String inputText = getText().toString();
        } else {
            setClearIconVisible(false);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (getCompoundDrawables()[2] != null) {
                    // The hit area lies between the inner edge of the drawable and the right
                    // padding. For example, with width 600, paddingRight 20 and totalPaddingRight
                    // 70, an x between 530 and 580 clears the text. The event still reaches super.
                    boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                            && (event.getX() < ((getWidth() - getPaddingRight())));
                    if(touchable){
                        this.setText("");
                    }
                }
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * 设置清除图标的显示与隐藏
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
        if(visibleListener!=null){
            visibleListener.onClearIconVisibilityChanged(visible);
        }
    }

    public void setCanVisibleListener(ClearIconVisibleListener visibleListener){
        this.visibleListener=visibleListener;
    }

    @Override
    protected void replaceText(CharSequence text) {
        String replaceText=getText().toString();
        // Text that already contains ".com" is kept unchanged and the suggestion is ignored.
        if(replaceText.contains(".com")){
            super.replaceText(replaceText);
        }else{
            int atIndex=replaceText.indexOf("@");
            if(atIndex!=-1){
                replaceText=replaceText.substring(0, atIndex);
            }
            super.replaceText(replaceText+text);
        }
    }


    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        String paramText=text.toString();
        int atIndex=paramText.indexOf("@");
        // Without '@' no filtering starts. With it, only the tail is matched: "tom@q" filters on
        // "@q".
        if(atIndex!=-1){//说明有输入邮箱名称
            String needFliter=paramText.substring(atIndex);
            super.performFiltering(needFliter, keyCode);
        }
    }

}
