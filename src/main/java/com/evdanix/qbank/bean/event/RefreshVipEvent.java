package com.evdanix.qbank.bean.event;

/** Posted after a VIP code was redeemed, so the question bank home reloads the VIP state. */
public class RefreshVipEvent {
}
