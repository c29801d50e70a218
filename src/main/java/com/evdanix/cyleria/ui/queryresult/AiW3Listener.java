package com.evdanix.cyleria.ui.queryresult;

import com.evdanix.tool_core.base.ClickListener;

/**
 * The query-result page as its web page's script bridge sees it: the page tells how many share
 * chances are left (0 hides the share button).
 */
public interface AiW3Listener extends ClickListener {
    void updateShareVisibility(int times);
}
