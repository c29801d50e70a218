package com.bokecc.ccimlib;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int cs_anim_dialog_enter = 2130772049;
        public static final int cs_anim_dialog_exit = 2130772050;
        public static final int cs_bottom_enter = 2130772051;
        public static final int cs_bottom_exit = 2130772052;

        private anim() {
        }
    }

    public static final class color {
        public static final int black = 2131099723;// 黑色
        public static final int blank = 2131099725;// 空白色
        public static final int blue = 2131099726;// 蓝色
        public static final int colorAccent = 2131100101;
        public static final int colorPrimary = 2131100114;
        public static final int colorPrimaryDark = 2131100116;
        public static final int colossus_dark = 2131100127;
        public static final int cs_menu_split_line = 2131100137;// 分割线颜色，菜单之间
        public static final int cs_menu_split_space = 2131100138;// 分割颜色
        public static final int darkgrey = 2131100145;// 深灰色
        public static final int gray = 2131100199;// 灰色
        public static final int green = 2131100203;// 绿色
        public static final int grey = 2131100204; // 灰色
        public static final int lightgrey = 2131100218;// 灰色
        public static final int orange = 2131100389;
        public static final int red = 2131100500;// 红色
        public static final int white = 2131100739; // 白色
        public static final int yellow = 2131100791;// 黄色

        private color() {
        }
    }

    public static final class drawable {
        public static final int cs_anim_dialog_progress_gray = 2131232035;
        public static final int cs_bg_bottom_menu = 2131232036;
        public static final int cs_selector_btn_bg = 2131232037; // 按钮样式
        public static final int cs_selector_btn_close = 2131232038; // 关闭按钮样式
        public static final int cs_selector_btn_left_bg = 2131232039;
        public static final int cs_selector_btn_right_bg = 2131232040;
        public static final int cs_shape_btn = 2131232041;
        public static final int cs_shape_btn_h = 2131232042;
        public static final int cs_shape_btn_left = 2131232043;
        public static final int cs_shape_btn_left_h = 2131232044;
        public static final int cs_shape_btn_right = 2131232045;
        public static final int cs_shape_btn_right_h = 2131232046;
        public static final int cs_shape_dialog_progress_bg = 2131232047;
        public static final int cs_shape_dialog_textview_bg = 2131232048;
        public static final int cs_shape_toast_bg = 2131232049;

        private drawable() {
        }
    }

    public static final class id {
        public static final int box_cancel = 2131362190;// 取消
        public static final int dialog_progress_layout_ib_close = 2131362719;
        public static final int dialog_progress_layout_pb_message = 2131362720;
        public static final int dialog_progress_layout_tv_message = 2131362721;
        public static final int dialog_tv_content = 2131362730;
        public static final int dialog_tv_layout_btn = 2131362731;
        public static final int dialog_tv_layout_btn_left = 2131362732;
        public static final int dialog_tv_layout_btn_ll = 2131362733;
        public static final int dialog_tv_layout_btn_ll_double = 2131362734;
        public static final int dialog_tv_layout_btn_right = 2131362735;
        public static final int dialog_tv_title = 2131362736;
        public static final int listview = 2131364078;// 列表
        public static final int progressBar = 2131364942;// 进度条
        public static final int text = 2131366910;
        public static final int tv_cancel = 2131367152;// 取消

        private id() {
        }
    }

    public static final class layout {
        public static final int cs_dialog_bottom_menu_item = 2131558882;
        public static final int cs_dialog_bottom_menu_layout = 2131558883;
        public static final int cs_dialog_progress_layout = 2131558884;
        public static final int cs_dialog_textview_layout = 2131558885;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int cs_icon_guanbi_shen = 2131689537; // 关闭深
        public static final int cs_icon_guanbi_white = 2131689538; // 关闭白
        public static final int cs_progress_dialog_gray_1 = 2131689539;
        public static final int cs_progress_dialog_gray_10 = 2131689540;
        public static final int cs_progress_dialog_gray_11 = 2131689541;
        public static final int cs_progress_dialog_gray_12 = 2131689542;
        public static final int cs_progress_dialog_gray_2 = 2131689543;
        public static final int cs_progress_dialog_gray_3 = 2131689544;
        public static final int cs_progress_dialog_gray_4 = 2131689545;
        public static final int cs_progress_dialog_gray_5 = 2131689546;
        public static final int cs_progress_dialog_gray_6 = 2131689547;
        public static final int cs_progress_dialog_gray_7 = 2131689548;
        public static final int cs_progress_dialog_gray_8 = 2131689549;
        public static final int cs_progress_dialog_gray_9 = 2131689550;

        private mipmap() {
        }
    }

    public static final class string {

        public static final int back = 2131951845;

        public static final int cancel = 2131951913; // 取消
        public static final int certain = 2131951919;

        public static final int connect_message = 2131952358; // 连接信息

        public static final int error_network = 2131952452; // 网络错误
        public static final int error_no_network = 2131952453; // 网络缺失
        public static final int error_parser = 2131952454;// 解析错误
        public static final int error_sdcard_full = 2131952455; // sdcard已满
        public static final int error_sdcard_other = 2131952456; // sdcard其他
        public static final int error_timeout = 2131952457; // 网络超时
        public static final int error_unknowhost = 2131952458;// 未知主机
        public static final int error_unknown = 2131952459;// 未知错误
        public static final int error_unknownetwork = 2131952460;// 网络状态不明
        public static final int error_write_sdcard = 2131952461;// 写入错误

        public static final int load_tip = 2131952681; // 加载提示
        public static final int request_tip = 2131953178;// 请求提示

        private string() {
        }
    }

    public static final class style {
        public static final int cs_bottomMenuAnimStyle = 2132017910;

        private style() {
        }
    }
}
