/*
 * Chat input bar for the live room. It inflates the bottom menu with its text field and an emoji
 * panel, watches the soft keyboard and emoji panel through KeyBoardTools, and keeps the emoji
 * button icon and the input position in step with whichever of them is open. Every outgoing line
 * ends in OnSendListener.onSend, which the host binds with bindSendListener; that covers typed
 * text, quick "1"/"2" replies, order-card claims, gifts and text from a control view. Host
 * callbacks are optional and null-checked before each use. toDestroy detaches the keyboard
 * observer from the activity.
 */
package duia.living.sdk.chat.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.base.DelayListener;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.living.sdk.R;
import duia.living.sdk.chat.tools.KeyBoardTools;
import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.core.model.LivingSendGiftEntity;
import duia.living.sdk.core.view.control.bottommenu.BottomMenuControl;
import duia.living.sdk.core.view.control.living.EmjoyStatusCallBack;
import duia.living.sdk.core.view.control.living.LivingYHQView;
import duia.living.sdk.living.chat.kit.ChatContract;
import duia.living.sdk.living.chat.view.DuiaKeyBordLisenter;

import app.helper.StringUtils2;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

/**
 * 描    述：   直播发言view
 *
 */
@NBSInstrumented
public class DuiaChatInputView extends FrameLayout implements ClickListener {
    /**
     * Optional host callbacks; each is checked for null before use, so leaving one unset only
     * skips that notification.
     */
    EmjoyStatusCallBack emjoyStatusLisenter;
    DuiaKeyBordLisenter keyBordLisenter;
    BottomMenuControl.IBottomMenulCallBackForAct iBottomMenulCallBackForAct;
    private LinearLayout lin_bottomMenu;
    private BottomMenuControl bmc_layout;
    private EmojiLayout ll_emoji_layout;
    ImageView iv_kou1;
    ImageView iv_kou2;
    private KeyBoardTools keyBoardTools;
    /**
     * Guards for the four keyboard/emoji combinations handled in onKBEmojiChange: 0 lets that
     * combination run, and -1 marks it as the last one handled, so repeated callbacks for the same
     * combination return early until a different one is handled.
     */
    int showKB_state1 = 0;
    int showKB_state2 = 0;
    int showKB_state3 = 0;
    int showKB_state4 = 0;

    /**
     * Value codes for sendMessage: 0 sends the typed text, while 1 and 2 send the fixed replies
     * "1" and "2". TAG_FROMINPUT and TAG_FROMCONTROL are the isControl codes, and only 0 makes
     * sendMessage reset the keyboard and emoji panel.
     */
    public static final int TAG_COMMON = 0;
    public static final int TAG_FROMINPUT = 0;
    public static final int TAG_FROMCONTROL = -1;
    public static final int TAG_KOU1 = 1;
    public static final int TAG_KOU2 = 2;
    private OnSendListener onSendListener;

    public DuiaChatInputView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public DuiaChatInputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DuiaChatInputView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The keyboard observer below casts getContext() to Activity, so this view must be built
        // with an Activity context or init throws a ClassCastException.
        keyBoardTools = new KeyBoardTools(context);
        LayoutInflater.from(context).inflate(R.layout.lv_view_chatinput, this);
        bmc_layout = (BottomMenuControl) findViewById(R.id.bmc_layout);
        lin_bottomMenu = (LinearLayout) findViewById(R.id.lin_bottomMenu);
        ll_emoji_layout = (EmojiLayout) findViewById(R.id.ll_emoji_layout);
        // The emoji panel is handed the chat input field; the callback passed with it has an empty
        // body.
        ll_emoji_layout.setEmojiMsgCallBackLisenter(bmc_layout.getmEv_input_chat(), new EmojiLayout.EmojiMsgCallBackLisenter() {
            @Override
            public void emojiMsgCallBack(EditText et) {

            }
        });
        // Pressing the keyboard's action key goes through onEditorActionListener to sendMessage.
        bmc_layout.getmEv_input_chat().setOnEditorActionListener(onEditorActionListener);
        keyBoardTools.observeSoftKeyboard((Activity) getContext(), bmc_layout, ll_emoji_layout, bmc_layout.getmEv_input_chat(),
                new KeyBoardTools.OnSoftKeyboardChangeListener() {
                    @Override
                    public void onKBEmojiChange(boolean showKB, boolean showEmoji) {
                        // Keyboard open, emoji closed: reports a 50 dp offset (converted to px) to
                        // the keyboard listener, raises the input, and shows the face icon so the
                        // button offers the emoji panel.
                        if (showKB && !showEmoji) {//弹出了键盘  情况1 优  show键盘值 50  隐藏表情
                            if (showKB_state1 != 0) {
                                return;
                            }
                            if (keyBordLisenter != null) {
                                keyBordLisenter.showKB(StringUtils2.dip2px(50.0F));
                            }
                            if (emjoyStatusLisenter != null) {
                                emjoyStatusLisenter.OpenEmjoyOrKey();
                                emjoyStatusLisenter.emjoyKey(showKB, showEmoji);
                            }
                            bmc_layout.showUpInput();
                            bmc_layout.getIv_right_upemoji().setBackgroundResource(R.drawable.lv_icon_upface);
                            // Setting this combination to -1 and clearing the others lets the next
                            // different combination through while blocking repeats of this one.
                            showKB_state1 = -1;showKB_state2 = 0;showKB_state3 = 0;showKB_state4 = 0;
                            LoggerHelper.e("onKBEmojiChange>>[showKB, showEmoji]>>111"+ showKB + showEmoji , "", false,
                                    "直播DuiaChatInputView>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                        } else if (!showKB && showEmoji) {//弹出了表情  情况2 优
                            if (showKB_state2 != 0) {
                                return;
                            }
                            if (emjoyStatusLisenter != null) {
                                emjoyStatusLisenter.OpenEmjoyOrKey();
                                emjoyStatusLisenter.emjoyKey(showKB, showEmoji);
                            }
                            if (keyBordLisenter != null) {
                                keyBordLisenter.showKB(StringUtils2.dip2px(265.0F));
                                LoggerHelper.e("onKBEmojiChange>>偏量:"+ StringUtils2.dip2px(265.0F) , "", false,
                                        "直播DuiaChatInputView>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                                LoggerHelper.e("onKBEmojiChange>>偏量:"+ StringUtils2.dip2px(50.0F) +ll_emoji_layout.getHeight() , "", false,
                                        "直播DuiaChatInputView>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                            }
                            bmc_layout.showUpInput();
                            bmc_layout.getIv_right_upemoji().setBackgroundResource(R.drawable.lv_icon_kb);
                            showKB_state1 = 0;showKB_state2 = -1;showKB_state3 = 0;showKB_state4 = 0;
                            LoggerHelper.e("onKBEmojiChange>>[showKB, showEmoji]>"+ showKB  + showEmoji  + "偏量:"+ StringUtils2.dip2px(50.0F) +ll_emoji_layout.getHeight(),"",false,
                                    "直播DuiaChatInputView>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                        } else if (!showKB && !showEmoji) {//收起键盘 和表情   情况3 经常移动底下  show键盘值 0
                            if (showKB_state3 != 0) {
                                return;
                            }
                            if (emjoyStatusLisenter != null) {
                                emjoyStatusLisenter.CloseEmjoyAndKey();
                                emjoyStatusLisenter.emjoyKey(showKB, showEmoji);
                            }
                            if (keyBordLisenter != null) {
                                keyBordLisenter.hideKB();
                            }
                            bmc_layout.getIv_right_upemoji().setBackgroundResource(R.drawable.lv_icon_upface);
                            // Until onDelay runs, showKB_state3 is still 0, so another both-closed
                            // callback within those 50 ms passes the guard again.
                            BindingClickHelper.bindDelayedAction(TimeUnit.MILLISECONDS, 50L, new BindingClickHelper.DisposableCallback() {
                                @Override
                                public void getDisposable(Disposable mDisposable) {
                                }
                            }, new DelayListener() {
                                @Override
                                public void onDelay(Long aLong) {
                                    bmc_layout.showDownInput();
                                    showKB_state1 = 0;showKB_state2 = 0;showKB_state3 = -1;showKB_state4 = 0;
                                }
                            });
                            LoggerHelper.e("onKBEmojiChange>>[showKB, showEmoji]>>333"+ showKB + showEmoji,"",false,
                                    "直播DuiaChatInputView>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                        } else if ((showKB || showEmoji)){//键盘和表情都弹出  情况4
                            if (showKB_state4 != 0) {
                                return;
                            }
                            if (emjoyStatusLisenter != null) {
                                emjoyStatusLisenter.OpenEmjoyOrKey();
                                emjoyStatusLisenter.emjoyKey(showKB, showEmoji);
                            }
                            showKB_state1 = 0;showKB_state2 = 0;showKB_state3 = 0;showKB_state4 = -1;
                            LoggerHelper.e("onKBEmojiChange>>[showKB, showEmoji]>>444"+ showKB + showEmoji,"",false,
                                    "直播DuiaChatInputView>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                        }
                    }
                });
        bmc_layout.setBottomMenuCallBack(new BottomMenuControl.IBottomMenulCallBack() {
            @Override
            public void upEmojiViewChange(final ImageView iv_right_up) {
                if (ll_emoji_layout.getVisibility() == View.VISIBLE) {
                    keyBoardTools.showKeyboard(bmc_layout.getmEv_input_chat());
                    ll_emoji_layout.setVisibility(GONE);
                    LoggerHelper.e("upEmojiViewChange>>onGlobalLayout>>[iv_right_up]>>隐藏表情","",false,
                            "直播DuiaChatInputView>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                } else {
                    keyBoardTools.hideKeyboard(bmc_layout.getmEv_input_chat());
                    BindingClickHelper.bindDelayedAction(TimeUnit.MILLISECONDS, 50L, new BindingClickHelper.DisposableCallback() {
                        @Override
                        public void getDisposable(Disposable mDisposable) {
                        }
                    }, new DelayListener() {
                        @Override
                        public void onDelay(Long aLong) {
                            ll_emoji_layout.setVisibility(VISIBLE);
                        }
                    });
                    // The activity callback fires only when opening the panel, and it fires
                    // immediately, before the delayed show runs.
                    if (iBottomMenulCallBackForAct != null) {
                        iBottomMenulCallBackForAct.upEmojiViewShow();
                    }
                    LoggerHelper.e("upEmojiViewChange>>onGlobalLayout>>[iv_right_up]>>显示表情","",false,
                            "直播DuiaChatInputView>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                }
            }

            @Override
            public void upSendMessage(ImageView iv_right_sendup) {
                sendMessage(TAG_COMMON, TAG_FROMINPUT);
            }

        });

    }

    public BottomMenuControl getBmc_layout() {
        return bmc_layout;
    }

    public EmojiLayout getLl_emoji_layout() {
        return ll_emoji_layout;
    }

    TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // 4 is EditorInfo.IME_ACTION_SEND; returning false leaves the editor's default
            // handling of the action in place.
            if (actionId == 4) {//点击软键盘发送
                sendMessage(TAG_COMMON, TAG_FROMINPUT);
            }
            return false;
        }
    };

    /**
     * Only one listener is kept, and a later call replaces the earlier one. Without a listener,
     * every send path drops the message, though sendMessage still clears the field.
     */
    public void bindSendListener(@NonNull OnSendListener onSendListener) {
        this.onSendListener = onSendListener;
    }

    /**
     * 点击发送
     *
     * @param value     普通评论 =0   扣1为1  扣2为2
     * @param isControl 是否是操作控制台发送，是的话就不处理发送按钮的键盘和表情
     */
    public void sendMessage(int value, int isControl) {
        // Control-view sends pass TAG_FROMCONTROL (-1) and skip resetView, leaving the keyboard
        // and emoji panel as they are.
        if (isControl == TAG_FROMINPUT) {
            resetView();
        }
        EditText et = bmc_layout.getmEv_input_chat();
        // The text is trimmed but not checked for emptiness, so a blank field sends an empty
        // string to onSend.
        String content = et.getText().toString().trim();

        // Quick replies override whatever was typed; for example, value 1 with "hello" in the
        // field sends "1" and still clears "hello".
        if (value == TAG_KOU1) {
            content = "1";
        } else if (value == TAG_KOU2) {
            content = "2";
        }
        et.setText("");
        if (onSendListener != null) {
            // Plain messages pass 0 as the gift count and no send callback.
            onSendListener.onSend(content, 0, null);
        }
    }

    /**
     * Sends the chat line that claims the order shown on the order card (coupon, course or
     * material), as the viewer would type it.
     */
    public void sendYHQMessage(LivingYHQView.OrderSHowEnum orderShow) {
        String content;
        if (orderShow == LivingYHQView.OrderSHowEnum.ORDER_KC) {
            content = "我要报名课程";
        } else if (orderShow == LivingYHQView.OrderSHowEnum.ORDER_ZL) {
            content = "我要领取资料";
        } else {
            // Any other value, null included, falls through to the coupon claim line.
            content = "我要领取优惠券";
        }
        if (onSendListener != null) {
            onSendListener.onSend(content, 0, null);
        }
    }

    /**
     * 回到最初样式  什么都不显示
     */
    public void resetView() {
        // Puts the emoji button back to the face icon and hides the keyboard; the emoji panel is
        // hidden only if it is showing.
        bmc_layout.getIv_right_upemoji().setBackgroundResource(R.drawable.lv_icon_upface);
        keyBoardTools.hideKeyboard(bmc_layout.getmEv_input_chat());
        if (ll_emoji_layout.getVisibility() == VISIBLE) {
            ll_emoji_layout.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int i = view.getId();
        if (i == R.id.iv_kou1_face) {//发送1
            sendMessage(TAG_KOU1, TAG_FROMINPUT);
        } else if (i == R.id.iv_kou2_face) {//发送2
            sendMessage(TAG_KOU2, TAG_FROMINPUT);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 为其他输入框提供监听
     *
     * @param iv_kou1
     */
    public void setKou(ImageView iv_kou1, ImageView iv_kou2) {
        this.iv_kou1 = iv_kou1;
        this.iv_kou2 = iv_kou2;
        BindingClickHelper.bindClickThrottled1s(iv_kou1, this);
        BindingClickHelper.bindClickThrottled1s(iv_kou2, this);
    }

    /**
     * 直播框发送送礼物
     *
     * @param sendGiftEntity
     */
    public void sendGift(LivingSendGiftEntity sendGiftEntity, ChatContract.ChatSendCallBack sendCallBack) {
        // When no send listener is bound, nothing is sent and sendCallBack is never invoked.
        if (onSendListener != null) {
            String gift = "【礼物_" + sendGiftEntity.giftName + "】";
            String gift1 = "";
            // The suffix marks batch counts; for example, giftName "花" with count 10 gives
            // "【礼物_花】G十", while count 1 gives just "【礼物_花】".
            if (sendGiftEntity.getGiftNum() == 5) {
                gift1 = "G五";
            } else if (sendGiftEntity.getGiftNum() == 10) {
                gift1 = "G十";
            }
            // The gift count travels in the isGift argument, where the other send paths pass 0.
            onSendListener.onSend(gift + gift1, sendGiftEntity.getGiftNum(), sendCallBack);
        }

    }

    /**
     * 键盘控制用   控制键盘发送
     *
     * @param integer
     */
    public void onChatKouFromControlView(int integer) {
        // Only 1 and 2 send anything; any other value is ignored.
        if (integer == 1) {
            sendMessage(TAG_KOU1, TAG_FROMCONTROL);
        } else if (integer == 2) {
            sendMessage(TAG_KOU2, TAG_FROMCONTROL);
        }
    }

    /**
     * 发送控制台传入的文字
     *
     * @param currentTime_text
     */
    public void onSpeakFromControlView(TextView currentTime_text) {
        // The control text is copied into this input and the source view cleared, then sendMessage
        // reads, trims and clears the input as it does for typed text.
        bmc_layout.getmEv_input_chat().setText(currentTime_text.getText());
        currentTime_text.setText("");
        sendMessage(TAG_COMMON, TAG_FROMCONTROL);
    }

    /**
     * 销毁时移除键盘监听
     */
    public void toDestroy() {
        // Uses the same Activity cast as init, so getContext() must still be that Activity here.
        if (keyBoardTools != null) {
            keyBoardTools.removeGlobalOnLayoutListener((Activity) getContext());
        }
    }

    public interface OnSendListener {
        /**
         * isGift carries the gift count for gifts and 0 otherwise; sendCallBack is null on every
         * path except sendGift.
         */
        void onSend(@NonNull String content, int isGift, ChatContract.ChatSendCallBack sendCallBack);
    }

    public void setKeyBordLisenter(DuiaKeyBordLisenter keyBordLisenter) {
        this.keyBordLisenter = keyBordLisenter;
    }

    public void setEmjoyStatusLisenter(EmjoyStatusCallBack emjoyStatusLisenter) {
        this.emjoyStatusLisenter = emjoyStatusLisenter;
    }

    public void setBottomMenuCallBack(BottomMenuControl.IBottomMenulCallBackForAct iBottomMenulCallBackForAct) {
        this.iBottomMenulCallBackForAct = iBottomMenulCallBackForAct;
    }
}
