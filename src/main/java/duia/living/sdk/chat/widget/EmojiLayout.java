/*
 * A paged emoji picker: it splits a list of key/drawable pairs into grid pages of at most 20
 * cells, adds one indicator radio button per page, and edits a bound EditText. init inflates the
 * layout and wires the page listener and the delete click, then bindEmojiData stores the list and
 * rebuilds the pages on the main thread. Tapping a cell inserts its key at the cursor and notifies
 * the callback, and the delete icon sends a backspace key. setEmojiMsgCallBackLisenter must supply
 * the EditText and listener before any tap, since both handlers dereference them.
 */
package duia.living.sdk.chat.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.living.sdk.R;
import duia.living.sdk.chat.adapter.DuiaEmojiAdapter;
import duia.living.sdk.chat.adapter.DuiaImgPagerAdapter;
import duia.living.sdk.chat.tools.ChatResourceManager;
import app.helper.StringUtils2;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class EmojiLayout extends LinearLayout implements ClickListener {

    Context context;
    EditText editText;
    View ll_emoji_layout;
    /**
     * When true, onMeasure forces an exact 0 by 0 measurement, so the view takes no space while
     * staying in the hierarchy.
     */
    private boolean mHide;
    private ViewPager vp_emoji_selector;
    private RadioGroup rg_emoji_selector;
    private ImageView iv_emoji_delete;
    /**
     * Each pair holds the text key that is inserted into the EditText and the drawable shown in
     * the grid; it is null until bindEmojiData is called.
     */
    private List<Pair<String, Drawable>> emojiList;
    EmojiMsgCallBackLisenter emojiMsgCallBackLisenter;

    public EmojiLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public EmojiLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmojiLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Builds one page per block of 20 entries. With 45 entries the loop runs at i = 0, 20 and 40
     * and takes 20, 20 and 5 items. A null or empty list gives an adapter with no pages. Calling
     * the listener by hand at the end checks the first indicator dot.
     */
    private void initEmojiPage() {
        List<View> pageList = new ArrayList<>();
        if (emojiList != null && !emojiList.isEmpty()) {
            int pageSize = 20;
            int size = emojiList.size();
            if (size <= pageSize) {
                pageList.add(initGridView(emojiList));
            } else {
                for (int i = 0; i < size; i += pageSize) {
                    int itemCount = Math.min(size - i, 20);
                    pageList.add(initGridView(emojiList.subList(i, i + itemCount)));
                }
            }
        }
        DuiaImgPagerAdapter pagerAdapter = new DuiaImgPagerAdapter(pageList);
        vp_emoji_selector.setAdapter(pagerAdapter);
        vp_emoji_selector.setCurrentItem(0);
        onPageChangeListener.onPageSelected(0);
    }

    /**
     * Besides returning a 7-column grid for the given slice, this adds one dot to the indicator
     * group. Dot index therefore matches page index only because pages are built in order.
     */
    private GridView initGridView(List<Pair<String, Drawable>> imgList) {
        GridView gridView = new GridView(getContext());
        gridView.setGravity(Gravity.CENTER_HORIZONTAL);
        gridView.setHorizontalSpacing(StringUtils2.dpToPx(15.0F));
        gridView.setVerticalSpacing(StringUtils2.dpToPx(25.0F));
        gridView.setNumColumns(7);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        DuiaEmojiAdapter gvAdapter = new DuiaEmojiAdapter(context, imgList);
        gvAdapter.setSelectListener(emojiSelectListener);
        gridView.setAdapter(gvAdapter);
        RadioButton radioButton = new RadioButton(getContext());
        radioButton.setWidth(StringUtils2.dpToPx(6.0F));
        radioButton.setHeight(StringUtils2.dpToPx(6.0F));
        // -2 is WRAP_CONTENT for both width and height.
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(-2, -2);
        layoutParams.setMargins(StringUtils2.dpToPx(6.0F), 0, StringUtils2.dpToPx(6.0F), 0);
        radioButton.setLayoutParams(layoutParams);
        // With the button drawable removed, only the background selector is visible, and it shows
        // the checked and unchecked state.
        radioButton.setButtonDrawable(null);
        radioButton.setBackground(getResources().getDrawable(R.drawable.ly_drawble_chat_emoji_seletor));
        rg_emoji_selector.addView(radioButton);
        return gridView;
    }


    /**
     * The list reference is kept as passed. Building pages touches views, so the work is posted
     * through the helper's main-thread runner.
     */
    public void bindEmojiData(List<Pair<String, Drawable>> emojiList) {
        this.emojiList = emojiList;
        BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadCallback() {
            @Override
            public void mianThreadCallBack(int what) {
                initEmojiPage();
            }
        });

    }

    /**
     * Inflating with this view as root attaches the layout to it and returns this view, so
     * ll_emoji_layout is the EmojiLayout itself.
     */
    public void init(Context context) {
        this.context = context;
        ll_emoji_layout = LayoutInflater.from(context).inflate(R.layout.lv_layout_emoji, this);
        vp_emoji_selector = ll_emoji_layout.findViewById(R.id.vp_emoji_selector);
        rg_emoji_selector = ll_emoji_layout.findViewById(R.id.rg_emoji_selector);
        iv_emoji_delete = ll_emoji_layout.findViewById(R.id.iv_emoji_delete);

        vp_emoji_selector.addOnPageChangeListener(onPageChangeListener);
        BindingClickHelper.bindClick(iv_emoji_delete, this);
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            List<RadioButton> radioButtonList = new ArrayList<>();
            for (int i = 0; i < rg_emoji_selector.getChildCount(); i++) {
                View view = rg_emoji_selector.getChildAt(i);
                if (view instanceof RadioButton) {
                    radioButtonList.add((RadioButton) view);
                }
            }
            if (radioButtonList.size() > position) {
                radioButtonList.get(position).setChecked(true);
            }
            NBSActionInstrumentation.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    };

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        KeyEvent keyEvent = null;
        if (view.getId() == R.id.iv_emoji_delete) { // 删除图标执行退格键
            // A backspace is dispatched only when the cursor is past position 0, and only a
            // key-down event is sent.
            if (editText.getSelectionStart() > 0) {
                keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                editText.dispatchKeyEvent(keyEvent);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private DuiaEmojiAdapter.SelectListener emojiSelectListener = new DuiaEmojiAdapter.SelectListener() {
        @Override
        public void select(String key, Drawable drawable) {
            // An insert that would make the text longer than ChatResourceManager.MAXLENTH is
            // dropped whole rather than truncated.
            if (editText.getText().length() + key.length() > ChatResourceManager.MAXLENTH) {
                return;
            }

            // The key goes in at the selection start, so if a range is selected the key lands
            // before it and the selected text remains.
            editText.getText().insert(editText.getSelectionStart(), key);
            emojiMsgCallBackLisenter.emojiMsgCallBack(editText);
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replacing both specs with exact zero makes the measured size 0 by 0 whatever the parent
        // offers.
        if (mHide) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setEmojiMsgCallBackLisenter(EditText editText, EmojiMsgCallBackLisenter emojiMsgCallBackLisenter) {
        this.editText = editText;
        this.emojiMsgCallBackLisenter = emojiMsgCallBackLisenter;
    }

    interface EmojiMsgCallBackLisenter{
        void emojiMsgCallBack(EditText editText);
    }
}
