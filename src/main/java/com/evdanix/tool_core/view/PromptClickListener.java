package com.evdanix.tool_core.view;

import android.view.View;

import com.evdanix.tool_core.helper.PromptHelper;

/**
 * A tap on a PromptView's text hides the hint and records that this prompt is done.
 */
class PromptClickListener implements View.OnClickListener {

    private final PromptView promptView;

    PromptClickListener(PromptView promptView) {
        this.promptView = promptView;
    }

    @Override
    public void onClick(View v) {
        if (promptView.promptLayout != null) {
            promptView.promptLayout.setVisibility(View.GONE);
        }
        PromptHelper.setShowPrompt(promptView.context, promptView.tagId, false);
    }
}
