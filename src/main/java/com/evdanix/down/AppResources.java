/*
 * Mirrors chosen Android resource ids of the app's R class as static final int constants, grouped
 * by resource kind in nested holder classes. Code elsewhere reads them through these holders, as
 * the tip dialogs do with StringIds. Each constant copies the R field it names, so the holders
 * hold no state and need no set-up.
 */
package com.evdanix.down;

import com.evdanix.duiadown.R;

/**
 * The download module's resource ids (layouts, texts, styles, views, pictures) under the names its
 * code uses; each is the app's own resource of the same name.
 */
public final class AppResources {

    /**
     * Private constructors here and in every holder keep these classes from being instantiated;
     * they only carry constants.
     */
    private AppResources() {
    }

    /**
     * Layout ids for inflating screens and list items. Each right-hand name must match its
     * resource name exactly, including spellings such as cachaing and headvier, or the R reference
     * does not compile.
     */
    public static final class LayoutIds {
        private LayoutIds() {
        }

        public static final int duiaapp_activity_cachaing = R.layout.duiaapp_activity_cachaing;
        public static final int duiaapp_activity_down_detail = R.layout.duiaapp_activity_down_detail;
        public static final int duiaapp_activity_downchoose = R.layout.duiaapp_activity_downchoose;
        public static final int duiaapp_item_chapter_down = R.layout.duiaapp_item_chapter_down;
        public static final int duiaapp_item_downing = R.layout.duiaapp_item_downing;
        public static final int duiaapp_item_lecture_content = R.layout.duiaapp_item_lecture_content;
        public static final int duiaapp_view_headvier_detail_cacha = R.layout.duiaapp_view_headvier_detail_cacha;
        public static final int view_swipemenulistview = R.layout.view_swipemenulistview;
        public static final int duiaapp_logo_progress_item = R.layout.duiaapp_logo_progress_item;
        public static final int duiaapp_item_chapter_content_down_choose = R.layout.duiaapp_item_chapter_content_down_choose;
    }

    /**
     * String ids. allow234_warn and tip_234G supply the mobile-data tip dialogs' messages, and
     * cancel supplies their decline button.
     */
    public static final class StringIds {
        private StringIds() {
        }

        public static final int act_user_center_my_living = R.string.act_user_center_my_living;
        public static final int all_choose = R.string.all_choose;
        public static final int all_start = R.string.all_start;
        public static final int all_stop = R.string.all_stop;
        public static final int allow234_warn = R.string.allow234_warn;
        public static final int app_back = R.string.app_back;
        public static final int cancel = R.string.cancel;
        public static final int delete = R.string.delete;
        public static final int downchoose_title = R.string.downchoose_title;
        public static final int downmain_title = R.string.downmain_title;
        public static final int edit = R.string.edit;
        public static final int my_change_path = R.string.my_change_path;
        public static final int my_downed = R.string.my_downed;
        public static final int net_auto_down_tip = R.string.net_auto_down_tip;
        public static final int net_connection_error = R.string.net_connection_error;
        public static final int not_allow234g = R.string.not_allow234g;
        public static final int signal_downed = R.string.signal_downed;
        public static final int signal_downing = R.string.signal_downing;
        public static final int signal_downstart = R.string.signal_downstart;
        public static final int tip_234G = R.string.tip_234G;
        public static final int tip_cannot_down = R.string.tip_cannot_down;
        public static final int app_name = R.string.app_name;
        public static final int warn_class = R.string.warn_class;
        public static final int warn_everyday = R.string.warn_everyday;
        public static final int msg_warn_study_3 = R.string.msg_warn_study_3;
        public static final int msg_warn_study_6 = R.string.msg_warn_study_6;
        public static final int msg_warn_study_more = R.string.msg_warn_study_more;
        public static final int signal_down_not_allow = R.string.signal_down_not_allow;
    }

    /**
     * Style ids. The doubled letters are part of the style resource names and must stay as written
     * on the right-hand side.
     */
    public static final class StyleIds {
        private StyleIds() {
        }

        public static final int ActionSheetDialogStylee = R.style.ActionSheetDialogStylee;
        public static final int UIKitt_Dialog_Fixedd = R.style.UIKitt_Dialog_Fixedd;
    }

    /**
     * A colour resource id, not a colour value: resolve it through the resources before painting
     * with it.
     */
    public static final class ColorIds {
        private ColorIds() {
        }

        public static final int down_selected = R.color.down_selected;
    }

    /**
     * View ids looked up inside the layouts above. A lookup returns null when the inflated layout
     * has no view with that id.
     */
    public static final class ViewIds {
        private ViewIds() {
        }

        public static final int chapter_lv = R.id.chapter_lv;
        public static final int edit_view = R.id.edit_view;
        public static final int frag_chapter_order = R.id.frag_chapter_order;
        public static final int frag_chapter_title = R.id.frag_chapter_title;
        public static final int frag_lecture_delelte = R.id.frag_lecture_delelte;
        public static final int frag_lecture_j = R.id.frag_lecture_j;
        public static final int frag_lecture_play_img = R.id.frag_lecture_play_img;
        public static final int frag_lecture_title = R.id.frag_lecture_title;
        public static final int myloading_image_id = R.id.myloading_image_id;
        public static final int downing_check = R.id.downing_check;
        public static final int downing_title = R.id.downing_title;
        public static final int downing_progress = R.id.downing_progress;
        public static final int downing_state = R.id.downing_state;
        public static final int chapter_lecture_lv = R.id.chapter_lecture_lv;
    }

    /**
     * Drawable ids. As in the other holders, a constant may be renamed freely, but the R name on
     * the right must stay the resource's own name.
     */
    public static final class DrawableIds {
        private DrawableIds() {
        }

        public static final int duia_hcstop_new = R.drawable.duia_hcstop_new;
        public static final int duiaapp_hcstart = R.drawable.duiaapp_hcstart;
        public static final int ic_launcher = R.drawable.ic_launcher;
    }
}
