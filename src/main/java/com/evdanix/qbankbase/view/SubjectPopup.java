/*
 * Drop-down that lists the sku's subjects under an anchor and switches the current subject. show()
 * builds a new full-width list each time, marks the row whose code equals the cached config's
 * code, and returns the pop-up so the caller can close it. A row tap closes the pop-up and calls
 * select, which writes the new code and name into the cached config and then posts the change on
 * the default EventBus.
 */
package com.evdanix.qbankbase.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.qbankbase.bean.Subject;
import com.evdanix.qbankbase.bean.event.EventMsg;
import com.evdanix.qbankbase.launch.VersionCache;
import com.evdanix.qbankbase.utils.AnswerConverter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The home title's drop-down: the sku's subjects, the current one selected; picking another makes it
 * current (code and name) and tells the home by a SUBJECT_CHANGE message.
 */
public class SubjectPopup {
    private final Context context;

    public SubjectPopup(Context context) {
        this.context = context;
    }

    public PopupWindow show(View anchor) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        final PopupWindow popup = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        List<Subject> subjects = AnswerConverter.getSubjectList(context);
        // A null subject list still shows the pop-up, only empty.
        if (subjects != null) {
            for (final Subject subject : subjects) {
                TextView row = new TextView(context);
                row.setText(subject.getSubjectName());
                // The padding is in raw pixels, not dp.
                row.setPadding(40, 30, 40, 30);
                row.setSelected(subject.getSubjectCode() == VersionCache.getConfig().getSubjectCode());
                // The selected state set just above picks the colour: the current subject gets the
                // highlight colour and the others the regular text colour.
                row.setTextColor(row.isSelected() ? Color.parseColor("#27C08B") : Color.parseColor("#333333"));
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        select(subject);
                    }
                });
                list.addView(row);
            }
        }
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor);
        return popup;
    }

    void select(Subject subject) {
        // Picking the subject that is already current changes nothing and posts no message.
        if (subject.getSubjectCode() == VersionCache.getConfig().getSubjectCode()) {
            return;
        }
        // The code and name are written before the post, so receivers of the message read the new
        // subject from the config.
        VersionCache.getConfig().setSubjectCode(subject.getSubjectCode());
        VersionCache.getConfig().setSubjectName(subject.getSubjectName());
        EventMsg msg = new EventMsg();
        msg.eventCode = EventMsg.SUBJECT_CHANGE_MSG_CODE;
        EventBus.getDefault().post(msg);
    }
}
