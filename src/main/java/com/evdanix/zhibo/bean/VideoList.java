package com.evdanix.zhibo.bean;

import com.evdanix.openlive.bean.OpenLive;

/**
 * One live or replayed lesson of the live-class lists (today, recent, replay). The same bean as
 * {@link OpenLive}, under the name that the live lists and their API use.
 */
public class VideoList extends OpenLive {
}
