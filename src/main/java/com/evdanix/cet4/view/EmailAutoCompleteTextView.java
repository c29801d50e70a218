/*
 * Email input that suggests address endings: what the user typed before '@' is joined to each
 * entry of a suffix list, whose first entry is the bare '@'. performFiltering picks the part of
 * the text the list is matched against. SuggestionAdapter.getView builds each row from the current
 * text, and replaceText writes the chosen suffix back after the local part. The right compound
 * drawable works as a clear button: an up-touch over it empties the field.
 */
package com.evdanix.cet4.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.evdanix.cet4.R;
import com.tencent.mars.xlog.Log;

public class EmailAutoCompleteTextView extends AutoCompleteTextView {

    String inputText;
    /**
     * Suffix list shared by the adapter and the filter; index 0 is handled specially in getView
     * and, since it lacks '.com', in replaceText.
     */
    private String[] emailSuffixes = new String[]{
            "@",
            "@qq.com",
            "@163.com",
            "@126.com"
    };
    boolean enabled;
    Context context;

    public EmailAutoCompleteTextView(Context context) {
        super(context);
        initView(context);
        this.context = context;
        // textWatcher is a field initializer, so it is already built when any constructor body
        // runs and is non-null here.
        addTextChangedListener(textWatcher);
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        this.context = context;
        addTextChangedListener(textWatcher);
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        this.context = context;
        addTextChangedListener(textWatcher);
    }

    /**
     * Null or empty input is ignored and the current list stays. Otherwise the array replaces the
     * suffixes and a new adapter is set, so its first entry gets the position-0 treatment in
     * getView.
     */
    public void setAdapterString(String[] accounts) {
        if (accounts != null && accounts.length > 0) {
            emailSuffixes = accounts;
            setAdapter(new SuggestionAdapter(getContext(), R.layout.register_auto_complete_item, emailSuffixes));
        }
    }

    private void initView(Context context) {
        setAdapter(new SuggestionAdapter(context, R.layout.register_auto_complete_item, emailSuffixes));
        // Threshold 1 makes a single typed character enough to start filtering.
        setThreshold(1);
        setOnFocusChangeListener(new UserMobileCallback(this));
        //初始化图标一定要在setClearIconVisible()方法的前面，不然删除图标点不出来
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.delete_selector);
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // intrinsic size first.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
    }

    @Override
    protected void replaceText(CharSequence text) {
        String origin = getText().toString();
        int index = origin.indexOf("@");
        String before;
        if (index != -1) {
            before = origin.substring(0, index);
        } else {
            before = origin;
        }
        if (!text.toString().contains(".com")) {
            super.replaceText(before);
        } else {
            super.replaceText(before + text);
        }
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        String filterText = text.toString();
        // If no '@', show all suffixes
        int index = filterText.indexOf("@");
        if (index == -1) { // not have @
            // A plain name like 'tom' is filtered by '@', which every default suffix starts with,
            // so all of them show. 'tom@1' filters by '@1', leaving '@163.com' and '@126.com'.
            // Text with other characters, such as '.' or '-', closes the list.
            if (filterText.matches("^[a-zA-Z0-9_]+$")) { // only letters, digits or underscore
                super.performFiltering("@", keyCode);
            } else { // other characters
                dismissDropDown();
            }
        } else {
            super.performFiltering(filterText.substring(index), keyCode);
        }
    }


    private class SuggestionAdapter extends ArrayAdapter<String> {
        public SuggestionAdapter(Context context, int emailAutoCompleteItem, String[] emailSuffixes) {
            super(context, emailAutoCompleteItem, emailSuffixes);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Log.i("EmailAutoCompleteTV", "in GetView");
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.register_auto_complete_item, null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.tv);
            // Position 0 mirrors the typed text: the full text once it has '.com', the local part
            // plus the item after an '@' that has something following it, and otherwise just the
            // local part. Later rows always show the local part plus their suffix.
            String origin = getText().toString();
            String before;//@前的字符串
            int index = origin.indexOf("@");
            if (index != -1) {
                before = origin.substring(0, index);
            } else {
                before = origin;
            }
            if (position == 0) {
                if (getText().toString().contains(".com")) {
                    textView.setText(getText());
                } else if (getText().toString().contains("@") && !getText().toString().endsWith("@")) {
                    textView.setText(before + getItem(position));
                } else {
                    textView.setText(before);
                }
            } else {
                textView.setText(before + getItem(position));
            }
            Log.i("EmailAutoCompleteTV", textView.getText().toString());
            return convertView;
        }
    }


    private Drawable clearIcon;  //删除图标
    private final TextWatcher textWatcher = new OrderPayCallback(this);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //抬起的时候判断 是否在删除图标上，
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // True only for an x that lies between the start of the right padding area, which
                // includes the drawable, and the inner edge of the plain right padding.
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
                        && (event.getX() < ((getWidth() - getPaddingRight())));

                if (touchable) {
                    this.setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 设置删除图标是否显示
     *
     * @param isVisible 是否显示
     */
    protected void setClearIconVisible(boolean isVisible) {
        // Only the right drawable changes; the other three are read back and passed in unchanged.
        Drawable right = isVisible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                right,
                getCompoundDrawables()[3]);
    }
}
