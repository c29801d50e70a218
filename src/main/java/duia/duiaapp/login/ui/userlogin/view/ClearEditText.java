/*
 * An EditText with a clear icon on its right, shown only while the field has focus and holds text;
 * tapping the icon empties the field. Focus changes and text changes both drive
 * setClearIconVisible, which also reports the new state to an optional ClearIconVisibleListener.
 */
package duia.duiaapp.login.ui.userlogin.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.evdanix.tool_core.base.TextChangeListener;
import com.evdanix.tool_core.helper.BindingClickHelper;

import duia.duiaapp.login.R;

public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextChangeListener {
    private Drawable clearIcon;
    private boolean hasFocus;
    private ClearIconVisibleListener visibleListener=null;
    public interface ClearIconVisibleListener{
        void onClearIconVisibilityChanged(boolean isVisible);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Keeps a right drawable from the layout or falls back to the default. Bounds are required
        // because setCompoundDrawables uses them as set.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.login_edit_delete_selector);
        }
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        BindingClickHelper.bindTextChanges(this, this);
    }
    @Override
    public void onTextChanged(CharSequence text) {
        if (hasFocus) {
            setClearIconVisible(text.length() > 0);
            // The listener is told here and also inside setClearIconVisible, so while focused it
            // receives each value twice.
            if(visibleListener!=null){
                visibleListener.onClearIconVisibilityChanged(text.length()>0?true:false);
            }
        }
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        if (hasFocus) {//获得焦点
            // Gaining focus brings the icon back for existing text; losing focus always hides it,
            // whatever the text.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if(getCompoundDrawables()[2] != null) {
                    // Only an ACTION_UP inside the right drawable's horizontal span, between the
                    // total and the plain right padding, clears the text; the event is still
                    // handed to super.
                    boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                            && (event.getX() < ((getWidth() - getPaddingRight())));
                    if(touchable) {
                        this.setText("");
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }
    public void setCanVisibleListener(ClearIconVisibleListener visibleListener){
        this.visibleListener=visibleListener;
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // The left, top and bottom drawables are passed back unchanged, so only the right one is
        // swapped.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
        if(visibleListener!=null){
            visibleListener.onClearIconVisibilityChanged(visible);
        }
    }

}
