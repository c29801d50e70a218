package com.evdanix.video.bean;

import pay.freelogin.WapLoginFree;

/** The sign-in-free web link parameters of the video screens (answers, book shop, orders). */
public class VideoWapLoginFree extends WapLoginFree {
}
