/*
 * Republishes the video module's resource ids from R in nested holder classes, one per resource
 * type (layout, string, id, drawable, anim), so code can refer to them as ResourceIds.Layout.x,
 * ResourceIds.Id.y and so on. Each value is copied from R when its holder class is first
 * initialised, and nothing in this class changes it afterwards.
 */
package com.evdanix.video;

import com.evdanix.video.R;

/**
 * The video module's resource ids (layouts, texts, views, pictures, animations) under the names its
 * cache pages use; each is the app's own resource of the same name.
 */
public final class ResourceIds {

    /**
     * Not instantiable; the class only serves as a namespace, as do the holders below.
     */
    private ResourceIds() {
    }

    /**
     * Layout resources for the screens that play cached video, show cached lectures and show web
     * lectures.
     */
    public static final class Layout {
        private Layout() {
        }

        public static final int activity_playcachevideo = R.layout.activity_playcachevideo;
        public static final int activity_show_cache_lecture = R.layout.activity_show_cache_lecture;
        public static final int activity_web_lecture = R.layout.activity_web_lecture;
    }

    /**
     * Named StringRes rather than String so that it does not hide java.lang.String inside this
     * class.
     */
    public static final class StringRes {
        private StringRes() {
        }

        public static final int ssx_no_net = R.string.ssx_no_net;
    }

    /**
     * View ids from the video layouts. A new view referenced through this class needs a field here
     * with the same name as its R.id entry.
     */
    public static final class Id {
        private Id() {
        }

        /**
         * Field names keep the R spellings exactly, including geture_ below, so that each one
         * matches its resource name.
         */
        public static final int action_bar_back = R.id.action_bar_back;
        public static final int againbutton = R.id.againbutton;
        public static final int back_title = R.id.back_title;
        public static final int bar_title = R.id.bar_title;
        public static final int cache_webview = R.id.cache_webview;
        public static final int controlbar = R.id.controlbar;
        public static final int controlbar_top = R.id.controlbar_top;
        public static final int gesture_iv_player_volume = R.id.gesture_iv_player_volume;
        public static final int gesture_iv_progress = R.id.gesture_iv_progress;
        public static final int gesture_light_layout = R.id.gesture_light_layout;
        public static final int gesture_progress_layout = R.id.gesture_progress_layout;
        public static final int gesture_volume_layout = R.id.gesture_volume_layout;
        public static final int geture_tv_light_percentage = R.id.geture_tv_light_percentage;
        public static final int geture_tv_progress_time = R.id.geture_tv_progress_time;
        public static final int geture_tv_volume_percentage = R.id.geture_tv_volume_percentage;
        public static final int iv_back = R.id.iv_back;
        public static final int iv_bar_right = R.id.iv_bar_right;
        public static final int iv_play = R.id.iv_play;
        public static final int iv_videoshare = R.id.iv_videoshare;
        public static final int loading = R.id.loading;
        public static final int nonetwork_layout = R.id.nonetwork_layout;
        public static final int play_cache_all_rl = R.id.play_cache_all_rl;
        public static final int rl_share_top = R.id.rl_share_top;
        public static final int rl_video_play = R.id.rl_video_play;
        public static final int sb = R.id.sb;
        public static final int sv = R.id.sv;
        public static final int time_current = R.id.time_current;
        public static final int time_total = R.id.time_total;
        public static final int tv_bar_right = R.id.tv_bar_right;
        public static final int tv_show_videotitle = R.id.tv_show_videotitle;
        public static final int webView = R.id.webView;
    }

    /**
     * Pictures for the play and pause button and for the gesture overlays.
     */
    public static final class Drawable {
        private Drawable() {
        }

        public static final int video_player_pause = R.drawable.video_player_pause;
        public static final int video_player_play = R.drawable.video_player_play;
        public static final int video_ssx_player_backward = R.drawable.video_ssx_player_backward;
        public static final int video_ssx_player_forward = R.drawable.video_ssx_player_forward;
        public static final int video_ssx_player_silence = R.drawable.video_ssx_player_silence;
        public static final int video_ssx_player_volume = R.drawable.video_ssx_player_volume;
    }

    /**
     * Animation resources.
     */
    public static final class Anim {
        private Anim() {
        }

        public static final int video_set = R.anim.video_set;
    }
}
