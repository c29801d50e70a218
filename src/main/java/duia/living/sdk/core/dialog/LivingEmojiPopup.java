/*
 * Shows a popup window holding one horizontal row of emoji images, each given as a name paired
 * with a drawable. The constructor inflates the layout, fixes the window size in dp, sets the
 * background and animation, and binds the list to a RecyclerView through CommonAdapter. A tap on
 * an item sends that item's name and drawable to the chat callback. Nothing here dismisses the
 * popup on a tap.
 */
package duia.living.sdk.core.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.tool_core.helper.AppContextHolder;

import duia.living.sdk.R;
import duia.living.sdk.core.commonadapter.CommonAdapter;
import duia.living.sdk.core.commonadapter.OnItemClickListener;
import duia.living.sdk.core.commonadapter.ViewHolder;
import duia.living.sdk.core.view.control.living.LivingChatControlCallBack;

import app.helper.StringUtils2;

import java.util.List;

public class LivingEmojiPopup extends PopupWindow {
    private Context mContext;
    private LivingChatControlCallBack mChatControlCallBack;
    private Button alarm_pop_btn;
    /**
     * The click handler reads the name and drawable from this field by position, so the adapter
     * rows and these lookups come from the same list.
     */
    List<Pair<String, Drawable>> list;

    public LivingEmojiPopup(Context context, List<Pair<String, Drawable>> mEmojiList, LivingChatControlCallBack callBack) {
        super(context);
        mContext = context;
        this.list = mEmojiList;
        mChatControlCallBack = callBack;

        View view = LayoutInflater.from(mContext).inflate(R.layout.lv_dialog_emoji, null, false);
        setContentView(view);
        // The window is a fixed 282 by 55 dp, converted to pixels by dp2px. The row scrolls inside
        // this width instead of the window growing.
        setWidth(StringUtils2.dp2px(282));
        setHeight(StringUtils2.dp2px(55));
        setFocusable(true);
        setAnimationStyle(R.style.bottomRightDialog);
        setTouchable(true);
        setOutsideTouchable(false);
        //设置popupWindow背景
        setBackgroundDrawable(AppContextHolder.getContext().getResources().getDrawable(R.drawable.lv_shape_oval_emoji_bg));
        RecyclerView emoji_relyclerView = (RecyclerView) view.findViewById(R.id.lv_emoji_rv);
        //横向滑动
        LinearLayoutManager layoutManager = new LinearLayoutManager(AppContextHolder.getContext(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        emoji_relyclerView.setLayoutManager(layoutManager);
        emoji_relyclerView.setHasFixedSize(true);

        CommonAdapter<Pair<String, Drawable>> adapter = new CommonAdapter<Pair<String, Drawable>>(AppContextHolder.getContext(), list, R.layout.lv_item_expression_land) {
            @Override
            public void convert(ViewHolder holder, Pair<String, Drawable> pair, int position) {

                // Each bind builds a new Drawable from the shared constant state, so the drawable
                // in the list is not attached to several image views at once. Every drawable in
                // the list must therefore supply a constant state.
                Drawable.ConstantState constantState = pair.second.getConstantState();
                Drawable drawable = constantState.newDrawable();
                holder.setImageDrawable(R.id.iv_img_item, drawable);
            }
        };
        emoji_relyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ViewGroup parent, View view, Object item, int position) {
                // The item is read again from the list by position. The callback gets the name
                // (first) and the original drawable (second), not the copy shown in the row.
                if (mChatControlCallBack != null) {
                    mChatControlCallBack.onChatEmoji(list.get(position).first,list.get(position).second);
                }
            }

            @Override
            public boolean onItemLongClick(ViewGroup parent, View view, Object item, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });

    }

}
