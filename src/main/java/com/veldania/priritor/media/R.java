package com.veldania.priritor.media;

public final class R {
   
	
	public static final class layout {
		public static final int activity_fullscreen = 0x7f04002d;
		public static final int dialog_net = 0x7f040111;
		public static final int bili_video_control_view = 0x7f040070;

	}
	 public static final class id {
		 public static final int start = 0x7f0e00a4;
		 public static final int fullscreen = 0x7f0e00b6;
		 public static final int jcvideoplayer = 0x7f0e0131;
		 public static final int back = 0x7f0e015a;
		 public static final int title = 0x7f0e00d0;
		 public static final int parentview = 0x7f0e027c;
		 public static final int btn_cancel = 0x7f0e0104;
		 public static final int btn_continue = 0x7f0e0565;
		 public static final int play_status = 0x7f0e0280;
		 public static final int progress = 0x7f0e0281;
		 public static final int durationTv = 0x7f0e0287;
		 public static final int cover = 0x7f0e027d;
		 public static final int thumb = 0x7f0e027e;
		 public static final int bottom_control = 0x7f0e027f;
		 public static final int bottom_progressbar = 0x7f0e0284;
		 public static final int current = 0x7f0e0282;
		 public static final int total = 0x7f0e0283;
		 public static final int title_container = 0x7f0e0285;
		 public static final int loading = 0x7f0e0286;

	 }
	 public static final class drawable {
		 public static final int dialog_round =  0x7f0202d4;
		 public static final int dialog_save_button_selector =  0x7f0202d5;
		 public static final int btn_cancel_selector =  0x7f0200cf;
		 public static final int btn_cancel_normal =  0x7f0200ce;
		 public static final int btn_save_normal =  0x7f020160;
		 public static final int btn_save_selector =  0x7f020161;
		 public static final int dialog_cancel_button_selector =  0x7f0202d2;
		 public static final int biz_video_progress_thumb = 0x7f0200b7;
		 public static final int biz_video_pause  = 0x7f0200b5;
		 public static final int biz_video_play = 0x7f0200b6;
		 public static final int biz_video_expand =  0x7f0200b4;
		 public static final int biz_video_shrink =  0x7f0200b8;
		 public static final int default_gif =  0x7f0202a2;
		 public static final int slip_line_background =  0x7f0207cc;
		 public static final int slip_line_progress =  0x7f0207cd;
		 public static final int slip_line_secondaryprogress =  0x7f0207ce;
		 public static final int video_progress =  0x7f020899;
		 public static final int video_seekbar =  0x7f02089a;
		 public static final int video_time_bg =  0x7f02089b;
		 public static final int videoplaycontrooler =  0x7f02089c;

	 }
	 
   public static final class string {
   
        public static final int app_name = 0x7f0900ba;
        public static final int video_play_continue = 0x7f09053a;
        public static final int ijkplayer_dummy = 0x7f090210;
        public static final int video_play_cancle = 0x7f090539;
        public static final int video_not_wifi = 0x7f090538;
   }
    public static final class style {
    	 public static final int dialog_style;
    	 
    	 static {
    		 dialog_style = 0x7f0a01f6;
    	 };
    }
}
