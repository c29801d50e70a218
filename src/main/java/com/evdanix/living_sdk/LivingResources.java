/*
 * Mirrors resource ids from R into nested classes grouped by resource type, several under two
 * spellings of the same type name. Each field is assigned straight from R, so a resource renamed
 * or removed there breaks compilation here. A resource can appear in two nested classes, and both
 * fields then hold the same id.
 */
package com.evdanix.living_sdk;

/**
 * Resource ids of the live SDK under the names its older code uses (id/Id, drawable/Drawable/Drawables,
 * layout/Layout, string/Strings, mipmap, anim): each is the id of the same resource in R.
 */
public final class LivingResources {

    /**
     * Both entries also appear in the lower-case drawable class with the same R values.
     */
    public static final class Drawable {
        public static final int living_btn_ppt_seletor = R.drawable.living_btn_ppt_seletor;
        public static final int living_btn_teacher_seletor = R.drawable.living_btn_teacher_seletor;
    }

    /**
     * The spelling of a nested class only chooses the name a caller writes. It holds the same kind
     * of R.drawable id as Drawable.
     */
    public static final class Drawables {
        public static final int duia_zbplay = R.drawable.duia_zbplay;
        public static final int duia_zbstop = R.drawable.duia_zbstop;
    }

    /**
     * living_back here and in id hold the same R.id value. No other id of this class appears in
     * id.
     */
    public static final class Id {
        public static final int cc_docView = R.id.cc_docView;
        public static final int close_loading = R.id.close_loading;
        public static final int iv_fast = R.id.iv_fast;
        public static final int live_mic = R.id.live_mic;
        public static final int live_sv = R.id.live_sv;
        public static final int living_back = R.id.living_back;
        public static final int pc_live_play = R.id.pc_live_play;
        public static final int replay_sv = R.id.replay_sv;
        public static final int rl_ren_container = R.id.rl_ren_container;
        public static final int xiaoneng_tongzhi = R.id.xiaoneng_tongzhi;
    }

    /**
     * duia_living_layout_coverswitch is shared with the lower-case layout class. The other five
     * layouts are listed only here.
     */
    public static final class Layout {
        public static final int duia_living_layout_ccliving = R.layout.duia_living_layout_ccliving;
        public static final int duia_living_layout_ccoffline = R.layout.duia_living_layout_ccoffline;
        public static final int duia_living_layout_ccppt = R.layout.duia_living_layout_ccppt;
        public static final int duia_living_layout_ccrecord = R.layout.duia_living_layout_ccrecord;
        public static final int duia_living_layout_coverfast = R.layout.duia_living_layout_coverfast;
        public static final int duia_living_layout_coverswitch = R.layout.duia_living_layout_coverswitch;
    }

    /**
     * net_error_tip also appears in string; record_end_tip appears only here.
     */
    public static final class Strings {
        public static final int net_error_tip = R.string.net_error_tip;
        public static final int record_end_tip = R.string.record_end_tip;
    }

    /**
     * Holds one animation resource, read through R.anim.
     */
    public static final class anim {
        public static final int ziliao_scale = R.anim.ziliao_scale;
    }

    /**
     * living_icon_upmack_before here points at R.drawable. The mipmap class has a field of the
     * same name that points at R.mipmap, a separate resource with its own id.
     */
    public static final class drawable {
        public static final int a12x = R.drawable.a12x;
        public static final int a22x = R.drawable.a22x;
        public static final int living_btn_ppt_seletor = R.drawable.living_btn_ppt_seletor;
        public static final int living_btn_teacher_seletor = R.drawable.living_btn_teacher_seletor;
        public static final int living_icon_upmack_before = R.drawable.living_icon_upmack_before;
        public static final int living_icon_upmack_ing = R.drawable.living_icon_upmack_ing;
        public static final int living_pic_cast_end_tip = R.drawable.living_pic_cast_end_tip;
    }

    /**
     * Holds twenty-six view ids. living_back repeats the value found in Id.
     */
    public static final class id {
        public static final int action_group = R.id.action_group;
        public static final int beisu_view = R.id.beisu_view;
        public static final int close_ziliao = R.id.close_ziliao;
        public static final int frame_ziliao = R.id.frame_ziliao;
        public static final int gesture_iv_progress = R.id.gesture_iv_progress;
        public static final int gesture_progress_layout = R.id.gesture_progress_layout;
        public static final int geture_tv_progress_time = R.id.geture_tv_progress_time;
        public static final int li_renshu = R.id.li_renshu;
        public static final int li_renshu_txt = R.id.li_renshu_txt;
        public static final int living_back = R.id.living_back;
        public static final int living_full_screen = R.id.living_full_screen;
        public static final int living_mike = R.id.living_mike;
        public static final int living_ppt = R.id.living_ppt;
        public static final int living_ppt_bg = R.id.living_ppt_bg;
        public static final int mian_img3 = R.id.mian_img3;
        public static final int mian_txtnum_zl = R.id.mian_txtnum_zl;
        public static final int mian_xing1 = R.id.mian_xing1;
        public static final int mian_xing2 = R.id.mian_xing2;
        public static final int mian_xing3 = R.id.mian_xing3;
        public static final int nowtime_view = R.id.nowtime_view;
        public static final int periscope = R.id.periscope;
        public static final int rl_control_others = R.id.rl_control_others;
        public static final int rl_first_tip_root = R.id.rl_first_tip_root;
        public static final int rl_rootView = R.id.rl_rootView;
        public static final int seekbarpalyviedo = R.id.seekbarpalyviedo;
        public static final int stop_action_view = R.id.stop_action_view;
    }

    /**
     * Holds five layouts; coverswitch repeats the value found in Layout.
     */
    public static final class layout {
        public static final int duia_living_layout_bufferview = R.layout.duia_living_layout_bufferview;
        public static final int duia_living_layout_controlview = R.layout.duia_living_layout_controlview;
        public static final int duia_living_layout_countpeople = R.layout.duia_living_layout_countpeople;
        public static final int duia_living_layout_coverswitch = R.layout.duia_living_layout_coverswitch;
        public static final int duia_living_layout_ziliao = R.layout.duia_living_layout_ziliao;
    }

    /**
     * These ids come from R.mipmap, even where a drawable has the same name.
     */
    public static final class mipmap {
        public static final int duia_player_backward = R.mipmap.duia_player_backward;
        public static final int duia_player_forward = R.mipmap.duia_player_forward;
        public static final int living_icon_changewindow_focus = R.mipmap.living_icon_changewindow_focus;
        public static final int living_icon_changewindow_normal = R.mipmap.living_icon_changewindow_normal;
        public static final int living_icon_speed_fast = R.mipmap.living_icon_speed_fast;
        public static final int living_icon_speed_faster = R.mipmap.living_icon_speed_faster;
        public static final int living_icon_speed_normal = R.mipmap.living_icon_speed_normal;
        /**
         * Not the same id as drawable.living_icon_upmack_before, which comes from R.drawable while
         * this one comes from R.mipmap.
         */
        public static final int living_icon_upmack_before = R.mipmap.living_icon_upmack_before;
    }

    /**
     * net_error_tip equals Strings.net_error_tip. The two contentts entries are listed only here.
     */
    public static final class string {
        public static final int contentts = R.string.contentts;
        public static final int contentts_length_new = R.string.contentts_length_new;
        public static final int net_error_tip = R.string.net_error_tip;
    }

}
