/*
 * Collects a Weixin number in a centred dialog 80% wide, which the back key can close but an
 * outside tap cannot. onActivityCreated keeps the input field and hooks the finish button. onClick
 * normalises the text with getWeixinNumber and checks it in two stages. On success it passes the
 * value to the OnInputWeixin callback, saves it through ShareCommonStore and dismisses. If no
 * callback was set with setOnInputWxFinishi, the finish button does nothing.
 */
package duia.duiaapp.login.core.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.ShareCommonStore;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@NBSInstrumented
public class PerfectWeixinDialog extends BaseDialogHelper implements View.OnClickListener {

    private Activity mContext;
    private OnInputWeixin mOnInputWeixin;
    private EditText mGetWeixinNumber;

    public static PerfectWeixinDialog getInstance() {
        PerfectWeixinDialog mPerfectWeixinDialog= new PerfectWeixinDialog();
        mPerfectWeixinDialog.setCanceledBack(true);
        mPerfectWeixinDialog.setWidth(0.8f);
        mPerfectWeixinDialog.setCanceledOnTouchOutside(false);
        mPerfectWeixinDialog.setGravity(Gravity.CENTER);
        return mPerfectWeixinDialog;
    }

    /**
     * 判断是否包含英文字母
     * @param content 输入的内容
     */
    private boolean ContainsStr(String content){
       // matches() must cover the whole string, and the .* on both sides lets any single ASCII
       // letter anywhere qualify, so "12a3" gives true and "123" gives false.
       return Pattern.compile(".*[a-zA-Z]+.*").matcher(content).matches();

    }

    /**
     * 检查是否以数字开头
     */
    public static boolean isStartWithNumber(String text){
        String regex = "[0-9]*";
        Pattern pattern = Pattern.compile(regex);
        // Only the first character is tested, so "1abc" gives true and "a123" gives false. An
        // empty string would make charAt(0) throw, and onClick tests for emptiness before calling
        // this.
        Matcher matcher = pattern.matcher(text.charAt(0)+"");
        return matcher.matches();
    }

    /**
     * 获取输入的名称（去掉所有空格）
     */
    private String getWeixinNumber() {
        // trim strips leading and trailing whitespace, then replaceAll removes every remaining
        // ordinary space, so " ab c 12 " becomes "abc12"; tabs inside the text are kept.
        return mGetWeixinNumber.getText().toString().trim().replaceAll(" ", "");
    }

    @Override
    public View createView(Context arg0, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_perfect_weixin,container,false);
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        View view = getView();
        mGetWeixinNumber = view.findViewById(R.id.et_getWeixin_number);
        TextView tv_finish_register = view.findViewById(R.id.tv_finish_register);
        tv_finish_register.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (R.id.tv_finish_register == id) {
            if(mOnInputWeixin != null){

                // The first stage passes only non-empty text that does not both start with a digit
                // and contain a letter. "abc123" and "123456" pass, while "1abcde" falls to the
                // error toast in the else branch.
                if (!TextUtils.isEmpty(getWeixinNumber()) && (!isStartWithNumber(getWeixinNumber()) || !ContainsStr(getWeixinNumber()))) {//是否输入正确的微信号

                    // The second stage rejects a leading - or _ and anything shorter than 6
                    // characters. Because a value that gets past this has at least 6 characters,
                    // substring(0,4) in the next branch stays in range.
                    if (TextUtils.isEmpty(getWeixinNumber()) || getWeixinNumber().substring(0,1).equalsIgnoreCase("-") || getWeixinNumber().substring(0,1).equalsIgnoreCase("_") || getWeixinNumber().length() < 6) {
                        ToastUtils2.showCenter("请输入正确的微信号");
                    }else if(getWeixinNumber().substring(0,4).equalsIgnoreCase("wxid")){
                        ToastUtils2.showCenter("不支持原始微信号，请输入手机号");
                    }else {
                        // Worked example: " ab_c123 " becomes "ab_c123", passes both stages, has
                        // no wxid prefix and is delivered here. It is handed to the callback
                        // before being stored and before the dialog closes.
                        mOnInputWeixin.inPutWeixin(getWeixinNumber());
                        ShareCommonStore.saveLoginWeixin(getWeixinNumber());
                        dismiss();
                    }
                }else {
                    ToastUtils2.showCenter("请输入正确的微信号");
                }


            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    public interface OnInputWeixin {
        void inPutWeixin(String name);
    }

    public void setOnInputWxFinishi(OnInputWeixin onInputWeixin) {
        this.mOnInputWeixin = onInputWeixin;
    }

}
