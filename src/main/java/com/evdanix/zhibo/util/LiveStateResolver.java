package com.evdanix.zhibo.util;

import com.evdanix.zhibo.bean.VideoList;

/**
 * The appointment state of a live lesson after the user's tap: 3 it is now booked, 2 the booking was
 * cancelled (0 when there is no lesson).
 */
public class LiveStateResolver {

    public static int resolve(VideoList videoList) {
        if (videoList == null) {
            return 0;
        }
        return videoList.isSubscribe() ? 3 : 2;
    }
}
