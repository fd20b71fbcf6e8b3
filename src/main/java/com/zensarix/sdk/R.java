package com.zensarix.sdk;

public final class R {
    public static final class anim {
        public static final int left_in = 2131034166;
        public static final int left_out = 2131034167;
        public static final int list_layout_controller = 2131034168;
        public static final int list_layut_alpha = 2131034169;
        public static final int progress_spin = 2131034188;
        public static final int rotate_down = 2131034196;
        public static final int rotate_infinite = 2131034197;
        public static final int rotate_up = 2131034198;
    }
    public static final class attr {
        public static final int SpinKitViewStyle = 2130771968;
        public static final int SpinKit_Color = 2130772354;
        public static final int SpinKit_Style = 2130772353;
    }
    public static final class color {
        public static final int all_titlebar_bg_color = 2131558410;
        public static final int back_bg_color_selector = 2131558412;
        public static final int bar_center_title_color = 2131558426;
        public static final int colorAccent = 2131558492;
        public static final int color_black_33 = 2131558536;
        public static final int color_txt_gray = 2131558544;
        public static final int common_black = 2131558549;
        public static final int common_white = 2131558559;
        public static final int dialog_btn_normal = 2131558586;
        public static final int dialog_btn_press = 2131558587;
        public static final int general_bg_translate_white = 2131558612;
        public static final int gray_66 = 2131558619;
        public static final int gray_99 = 2131558634;
        public static final int my_nologin_desc_font_color = 2131558798;
        public static final int possible_result_points = 2131558809;
        public static final int product_img_bg_color = 2131558818;
        public static final int relogin_highlight_text = 2131558840;
        public static final int result_view = 2131558844;
        public static final int transparent = 2131558898;
        public static final int transparent_background = 2131558902;
        public static final int viewfinder_frame = 2131558913;
        public static final int viewfinder_laser = 2131558914;
        public static final int viewfinder_mask = 2131558915;
        public static final int white = 2131558922;
        public static final int white_soft = 2131558926;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165228;
        public static final int activity_vertical_margin = 2131165285;
        public static final int dialog_randia = 2131165302;
        public static final int space_10 = 2131165470;
        public static final int space_15 = 2131165481;
        public static final int space_20 = 2131165489;
    }
    public static final class drawable {
        public static final int arrow = 2130837616;
        public static final int bg_common_dialog_bottom = 2130837654;
        public static final int bg_common_dialog_bottom_normal = 2130837655;
        public static final int bg_common_dialog_bottom_press = 2130837656;
        public static final int bg_common_dialog_left_normal = 2130837657;
        public static final int bg_common_dialog_left_press = 2130837658;
        public static final int bg_common_dialog_right_normal = 2130837659;
        public static final int bg_common_dialog_right_press = 2130837660;
        public static final int bg_common_dialog_top_bg = 2130837661;
        public static final int bg_common_dialog_window = 2130837662;
        public static final int btn_common_dialog_all = 2130837722;
        public static final int btn_common_dialog_left = 2130837723;
        public static final int btn_common_dialog_right = 2130837724;
        public static final int cpmplete_icon = 2130838149;
        public static final int ic_launcher = 2130838641;
        public static final int phone_info = 2130839320;
        public static final int rotate_down = 2130839409;
    }
    public static final class id {
        public static final int ChasingDots = 2131624120;
        public static final int Circle = 2131624121;
        public static final int CubeGrid = 2131624122;
        public static final int DoubleBounce = 2131624123;
        public static final int FadingCircle = 2131624124;
        public static final int FoldingCube = 2131624125;
        public static final int Pulse = 2131624126;
        public static final int RotatingPlane = 2131624127;
        public static final int ThreeBounce = 2131624128;
        public static final int WanderingCubes = 2131624129;
        public static final int Wave = 2131624130;
        public static final int arrowIcon = 2131625209;
        public static final int auto_focus = 2131623940;
        public static final int decode = 2131623946;
        public static final int decodeImg_failed = 2131623947;
        public static final int decode_failed = 2131623948;
        public static final int decode_succeeded = 2131623949;
        public static final int encode_failed = 2131623951;
        public static final int encode_succeeded = 2131623952;
        public static final int get_decoding_result = 2131623956;
        public static final int iv_comm_dialog_middle_line = 2131625119;
        public static final int launch_product_query = 2131623996;
        public static final int ll_com_dialog_bg = 2131625114;
        public static final int ll_com_dialog_contentview = 2131625117;
        public static final int ll_com_dialog_layoutmsg = 2131625115;
        public static final int ll_tv_com_dialog_bottomLayout = 2131625120;
        public static final int loadingIcon = 2131625210;
        public static final int quit = 2131624009;
        public static final int restart_preview = 2131624010;
        public static final int return_scan_result = 2131624011;
        public static final int search_book_contents_failed = 2131624014;
        public static final int search_book_contents_succeeded = 2131624015;
        public static final int selectimg_to_decoding = 2131624018;
        public static final int spin_kit = 2131625207;
        public static final int successIcon = 2131625208;
        public static final int text = 2131624947;
        public static final int tv_com_dialog_msg = 2131625118;
        public static final int tv_com_dialog_title = 2131625116;
        public static final int tv_hit_content = 2131625206;
    }
    public static final class layout {
        public static final int comm_dialog = 2130968798;
        public static final int default_load_more = 2130968833;
        public static final int default_refresh_header = 2130968834;
        public static final int phone_info = 2130969324;
    }
    public static final class string {
        public static final int app_name = 2131296442;
        public static final int error_collecting_logs = 2131296691;
        public static final int error_no_email = 2131296693;
        public static final int error_temp_collect = 2131296695;
        public static final int header_completed = 2131296754;
        public static final int header_pull = 2131296755;
        public static final int header_pull_over = 2131296756;
        public static final int header_refreshing = 2131296757;
        public static final int header_reset = 2131296758;
        public static final int log_empty = 2131297058;
        public static final int notify_service_sy = 2131297182;
        public static final int notify_title = 2131297183;
        public static final int phone_info = 2131296307;

        public static final int notify_contant_multi;

        public static final int notify_contant_single;

        public static final int ask_add_friend;

        public static final int notify_msg_num;

        static {
            ask_add_friend = 2131296451;
            notify_contant_multi = 2131297179;
            notify_contant_single = 2131297180;
            notify_msg_num = 2131297181;
        }
    }
    public static final class style {
        public static final int AppBaseTheme = 2131361952;
        public static final int AppTheme = 2131361953;
        public static final int CommonImageButtonStyle = 2131362010;
        public static final int SpinKitView = 2131362054;
        public static final int SpinKitView_ChasingDots = 2131362055;
        public static final int SpinKitView_Circle = 2131362056;
        public static final int SpinKitView_CubeGrid = 2131362057;
        public static final int SpinKitView_DoubleBounce = 2131362058;
        public static final int SpinKitView_FadingCircle = 2131362059;
        public static final int SpinKitView_FoldingCube = 2131362060;
        public static final int SpinKitView_Large = 2131362061;
        public static final int SpinKitView_Large_ChasingDots = 2131362062;
        public static final int SpinKitView_Large_Circle = 2131362063;
        public static final int SpinKitView_Large_CubeGrid = 2131362064;
        public static final int SpinKitView_Large_DoubleBounce = 2131362065;
        public static final int SpinKitView_Large_FadingCircle = 2131362066;
        public static final int SpinKitView_Large_FoldingCube = 2131362067;
        public static final int SpinKitView_Large_Pulse = 2131362068;
        public static final int SpinKitView_Large_RotatingPlane = 2131362069;
        public static final int SpinKitView_Large_ThreeBounce = 2131362070;
        public static final int SpinKitView_Large_WanderingCubes = 2131362071;
        public static final int SpinKitView_Large_Wave = 2131362072;
        public static final int SpinKitView_Pulse = 2131362073;
        public static final int SpinKitView_RotatingPlane = 2131362074;
        public static final int SpinKitView_Small = 2131362075;
        public static final int SpinKitView_Small_ChasingDots = 2131362076;
        public static final int SpinKitView_Small_Circle = 2131362077;
        public static final int SpinKitView_Small_CubeGrid = 2131362078;
        public static final int SpinKitView_Small_DoubleBounce = 2131362079;
        public static final int SpinKitView_Small_FadingCircle = 2131362080;
        public static final int SpinKitView_Small_FoldingCube = 2131362081;
        public static final int SpinKitView_Small_Pulse = 2131362082;
        public static final int SpinKitView_Small_RotatingPlane = 2131362083;
        public static final int SpinKitView_Small_ThreeBounce = 2131362084;
        public static final int SpinKitView_Small_WanderingCubes = 2131362085;
        public static final int SpinKitView_Small_Wave = 2131362086;
        public static final int SpinKitView_ThreeBounce = 2131362087;
        public static final int SpinKitView_WanderingCubes = 2131362088;
        public static final int SpinKitView_Wave = 2131362089;
    }
    public static final class styleable {
        public static final int[] SpinKitViewAttrs = {
            2130772353,
            2130772354
        };
        public static final int SpinKitView_SpinKit_Style = 0;
        public static final int SpinKitView_SpinKit_Color = 1;
    }
}
