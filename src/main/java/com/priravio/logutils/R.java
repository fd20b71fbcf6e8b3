package com.priravio.logutils;

public final class R {
    public static final class drawable {
        public static final int phone_info = 2130839320;
    }
    public static final class layout {
        public static final int phone_info = 2130969324;
    }
    public static final class string {
        public static final int phone_info = 2131296307;
        public static final int error_collecting_logs = 2131296691;
        public static final int error_no_email = 2131296693;
        public static final int error_temp_collect = 2131296695;
        public static final int log_empty = 2131297058;
    }
}
