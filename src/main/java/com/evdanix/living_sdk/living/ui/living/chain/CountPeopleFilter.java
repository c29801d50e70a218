/*
 * Adds a DuiaSDKCountView to the rl_ren_container group inside othersContainer each time a request
 * passes, then continues the chain.
 */
package com.evdanix.living_sdk.living.ui.living.chain;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.evdanix.living_sdk.LivingResources;
import com.evdanix.living_sdk.living.ui.control.DuiaSDKCountView;
import com.evdanix.living_sdk.living.ui.living.duiaplayer.inter.DuiaLivingInterface;

/**
 * 描述: 统计在线人数
 */
public class CountPeopleFilter implements DuiaLivingInterface.FunctionFilter{

    private Context context;
    private ViewGroup othersContainer;

    public CountPeopleFilter(Context context, ViewGroup othersContainer) {
        this.context = context;
        this.othersContainer = othersContainer;
    }

    @Override
    public void doFilter(PlayerRequest request, PlayerResponse response, KitFilterChain chain) {
        ViewGroup viewGroup = (ViewGroup) othersContainer.findViewById(LivingResources.Id.rl_ren_container);
        // The context must be an Activity, since it is cast for the view's constructor; each call
        // adds a further view to the container.
        viewGroup.addView(new DuiaSDKCountView((Activity) context));
        chain.doFilter(request, response,chain);
    }

}
