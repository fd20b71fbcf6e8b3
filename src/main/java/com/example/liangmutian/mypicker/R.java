package com.example.liangmutian.mypicker;

public final class R {
    public static final class string {
        public static final int app_name = 2131296442;
        public static final int tip_immediately = 2131297479;
        public static final int timepicker_title = 2131297471;
        public static final int timepicker_title_default = 2131297472;
        public static final int timepicker_year = 2131297473;
        public static final int timepicker_month = 2131297470;
        public static final int timepicker_day = 2131297466;
        public static final int timepicker_hour = 2131297468;
        public static final int timepicker_min = 2131297469;
        public static final int timepicker_finish = 2131297467;
    }
    public static final class style {
        public static final int Animation_Bottom_Rising = 2131361941;
        public static final int Theme_Light_NoTitle_Dialog = 2131362163;
        public static final int Theme_Light_NoTitle_NoShadow_Dialog = 2131362164;
    }
    public static final class anim {
        public static final int slide_in_bottom = 2131034212;
        public static final int slide_out_bottom = 2131034214;
    }
    public static final class id {
        public static final int tx_finish = 2131625991;
        public static final int tx_unit = 2131625993;
        public static final int tx_title = 2131625990;
        public static final int loop_data = 2131625992;
        public static final int loop_year = 2131625994;
        public static final int loop_month = 2131625995;
        public static final int loop_day = 2131625996;
        public static final int loop_city = 2131625997;
        public static final int loop_area = 2131625998;
        public static final int tv_cancel = 2131625834;
        public static final int tv_immediately = 2131625999;
        public static final int loop_date = 2131626000;
        public static final int loop_hour = 2131626001;
        public static final int loop_min = 2131626002;
    }
    public static final class layout {
        public static final int layout_picker_data = 2130969099;
        public static final int layout_picker_region = 2130969101;
        public static final int layout_picker_time = 2130969102;
        public static final int layout_picker_date = 2130969100;
    }
    public static final class array {
        public static final int pnw_date_time_range = 2131492891;
    }
}
