package com.dorlavan.subscribe;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class anim {
        public static final int anim_flicker=0x7f010000;
        public static final int anim_pop_in=0x7f010001;
        public static final int anim_pop_out=0x7f010002;
        public static final int anim_reverse=0x7f010003;
        public static final int anim_rotating=0x7f010004;
        public static final int anim_tran_in_from_right=0x7f010005;
        public static final int anim_tran_out_to_left=0x7f010006;
        public static final int umeng_socialize_fade_in=0x7f010007;
        public static final int umeng_socialize_fade_out=0x7f010008;
        public static final int umeng_socialize_shareboard_animation_in=0x7f010009;
        public static final int umeng_socialize_shareboard_animation_out=0x7f01000a;
        public static final int umeng_socialize_slide_in_from_bottom=0x7f01000b;
        public static final int umeng_socialize_slide_out_from_bottom=0x7f01000c;
    }
    public static final class array {
        public static final int reg_night_color=0x7f020000;
    }
    public static final class attr {
        public static final int bg_app=0x7f030000;
        public static final int bg_app02=0x7f030001;
        public static final int bg_font_setting=0x7f030002;
        public static final int bg_leave_message_bootm=0x7f030003;
        public static final int bg_light_gray_stroke_deep_gray_solid=0x7f030004;
        public static final int bg_line=0x7f030005;
        public static final int bg_list_item=0x7f030006;
        public static final int bg_listview_divider_line=0x7f030007;
        public static final int bg_loading_dialog=0x7f030008;
        public static final int bg_navigation=0x7f030009;
        public static final int bg_navigation_bottom=0x7f03000a;
        public static final int bg_user_center_profile=0x7f03000b;
        public static final int bg_vpi=0x7f03000c;
        public static final int bg_white=0x7f03000d;
        public static final int bg_white_board=0x7f03000e;
        public static final int bg_white_radius=0x7f03000f;
        public static final int border_inside_color=0x7f030010;
        public static final int border_outside_color=0x7f030011;
        public static final int border_thickness=0x7f030012;
        public static final int c_01=0x7f030013;
        public static final int c_02=0x7f030014;
        public static final int c_03=0x7f030015;
        public static final int c_04=0x7f030016;
        public static final int c_05=0x7f030017;
        public static final int c_06=0x7f030018;
        public static final int centered=0x7f030019;
        public static final int clipPadding=0x7f03001a;
        public static final int color_f8f8f8=0x7f03001b;
        public static final int dtlCaptureTop=0x7f03001c;
        public static final int dtlCollapseOffset=0x7f03001d;
        public static final int dtlDragContentView=0x7f03001e;
        public static final int dtlOpen=0x7f03001f;
        public static final int dtlOverDrag=0x7f030020;
        public static final int dtlTopView=0x7f030021;
        public static final int fadeDelay=0x7f030022;
        public static final int fadeLength=0x7f030023;
        public static final int fades=0x7f030024;
        public static final int fillColor=0x7f030025;
        public static final int footerColor=0x7f030026;
        public static final int footerIndicatorHeight=0x7f030027;
        public static final int footerIndicatorStyle=0x7f030028;
        public static final int footerIndicatorUnderlinePadding=0x7f030029;
        public static final int footerLineHeight=0x7f03002a;
        public static final int footerPadding=0x7f03002b;
        public static final int gapWidth=0x7f03002c;
        public static final int gray_deep=0x7f03002d;
        public static final int input_frame_02=0x7f03002e;
        public static final int input_frame_03=0x7f03002f;
        public static final int input_frame_default=0x7f030030;
        public static final int input_frame_gray_stroke_white_solid=0x7f030031;
        public static final int linePosition=0x7f030032;
        public static final int lineWidth=0x7f030033;
        public static final int mMaxLines=0x7f030034;
        public static final int mMinLines=0x7f030035;
        public static final int pageColor=0x7f030036;
        public static final int radius=0x7f030037;
        public static final int selectedBold=0x7f030038;
        public static final int selectedColor=0x7f030039;
        public static final int snap=0x7f03003a;
        public static final int strokeColor=0x7f03003b;
        public static final int strokeWidth=0x7f03003c;
        public static final int text_color01=0x7f03003d;
        public static final int text_color02=0x7f03003e;
        public static final int text_color03=0x7f03003f;
        public static final int text_readed=0x7f030040;
        public static final int text_slect_praise_count=0x7f030041;
        public static final int titlePadding=0x7f030042;
        public static final int topPadding=0x7f030043;
        public static final int unselectedColor=0x7f030044;
        public static final int vpiCirclePageIndicatorStyle=0x7f030045;
        public static final int vpiIconPageIndicatorStyle=0x7f030046;
        public static final int vpiLinePageIndicatorStyle=0x7f030047;
        public static final int vpiTabPageIndicatorStyle=0x7f030048;
        public static final int vpiTitlePageIndicatorStyle=0x7f030049;
        public static final int vpiUnderlinePageIndicatorStyle=0x7f03004a;
    }
    public static final class bool {
        public static final int default_circle_indicator_centered=0x7f040000;
        public static final int default_circle_indicator_snap=0x7f040001;
        public static final int default_line_indicator_centered=0x7f040002;
        public static final int default_title_indicator_selected_bold=0x7f040003;
        public static final int default_underline_indicator_fades=0x7f040004;
    }
    public static final class color {
        public static final int base_color=0x7f050000;
        public static final int bg_app=0x7f050001;
        public static final int bg_app02=0x7f050002;
        public static final int bg_app_night=0x7f050003;
        public static final int bg_app_night02=0x7f050004;
        public static final int bg_blank_area=0x7f050005;
        public static final int bg_list_item_night=0x7f050006;
        public static final int bg_navigation_night=0x7f050007;
        public static final int bg_tabpage_night=0x7f050008;
        public static final int bg_white_night=0x7f050009;
        public static final int black=0x7f05000a;
        public static final int blue=0x7f05000b;
        public static final int btn_gray=0x7f05000c;
        public static final int btn_light_orange=0x7f05000d;
        public static final int btn_red=0x7f05000e;
        public static final int c_night01=0x7f05000f;
        public static final int c_night02=0x7f050010;
        public static final int c_night03=0x7f050011;
        public static final int c_night04=0x7f050012;
        public static final int c_night05=0x7f050013;
        public static final int c_night06=0x7f050014;
        public static final int color_333333=0x7f050015;
        public static final int color_666666=0x7f050016;
        public static final int color_999999=0x7f050017;
        public static final int color_b1b1b1=0x7f050018;
        public static final int color_d7d7d7=0x7f050019;
        public static final int color_ebebeb=0x7f05001a;
        public static final int color_f3f3f3=0x7f05001b;
        public static final int color_f8f8f8=0x7f05001c;
        public static final int color_ff2a00=0x7f05001d;
        public static final int color_ff6600=0x7f05001e;
        public static final int color_ffacacac=0x7f05001f;
        public static final int default_circle_indicator_fill_color=0x7f050020;
        public static final int default_circle_indicator_page_color=0x7f050021;
        public static final int default_circle_indicator_stroke_color=0x7f050022;
        public static final int default_line_indicator_selected_color=0x7f050023;
        public static final int default_line_indicator_unselected_color=0x7f050024;
        public static final int default_title_indicator_footer_color=0x7f050025;
        public static final int default_title_indicator_selected_color=0x7f050026;
        public static final int default_title_indicator_text_color=0x7f050027;
        public static final int default_underline_indicator_selected_color=0x7f050028;
        public static final int detail_bombtn_nouse=0x7f050029;
        public static final int detail_bombtn_off=0x7f05002a;
        public static final int detail_bombtn_on=0x7f05002b;
        public static final int detail_bombtn_vipfont=0x7f05002c;
        public static final int detail_pre_next_off_color=0x7f05002d;
        public static final int detail_pre_next_on_color=0x7f05002e;
        public static final int fg_app=0x7f05002f;
        public static final int font_hint_small=0x7f050030;
        public static final int font_size_nosel=0x7f050031;
        public static final int font_size_sel=0x7f050032;
        public static final int gray_deep=0x7f050033;
        public static final int gray_enabled=0x7f050034;
        public static final int gray_light=0x7f050035;
        public static final int gray_light2=0x7f050036;
        public static final int gray_light3=0x7f050037;
        public static final int green_light=0x7f050038;
        public static final int grey_dark=0x7f050039;
        public static final int home_bom_btnitem=0x7f05003a;
        public static final int home_bom_btnitem_line=0x7f05003b;
        public static final int hwpush_bgcolor=0x7f05003c;
        public static final int hwpush_black=0x7f05003d;
        public static final int hwpush_black_color=0x7f05003e;
        public static final int hwpush_bt_txt_nor=0x7f05003f;
        public static final int hwpush_select_color=0x7f050040;
        public static final int hwpush_text_color_history_url=0x7f050041;
        public static final int hwpush_text_color_snapshot_title=0x7f050042;
        public static final int hwpush_white=0x7f050043;
        public static final int indicator_fill_color=0x7f050044;
        public static final int indicator_stroke_color=0x7f050045;
        public static final int info_color=0x7f050046;
        public static final int input_font_color=0x7f050047;
        public static final int item_pressed=0x7f050048;
        public static final int lable_font_color=0x7f050049;
        public static final int lec_tab_nosel=0x7f05004a;
        public static final int lec_tab_sel=0x7f05004b;
        public static final int leccenter_item_charge=0x7f05004c;
        public static final int leccenter_item_num=0x7f05004d;
        public static final int lecturecenter_info=0x7f05004e;
        public static final int lecturecenter_ordercancel=0x7f05004f;
        public static final int lecturecenter_wanmiankaihu=0x7f050050;
        public static final int line=0x7f050051;
        public static final int line_night=0x7f050052;
        public static final int myordered_item_info=0x7f050053;
        public static final int niubi_charge_jine_num=0x7f050054;
        public static final int orange_yellow=0x7f050055;
        public static final int red=0x7f050056;
        public static final int red_btn=0x7f050057;
        public static final int red_deep=0x7f050058;
        public static final int selfcenter_btn=0x7f050059;
        public static final int selfcenter_item=0x7f05005a;
        public static final int slect_close_praise_users_window=0x7f05005b;
        public static final int slect_navigation_bottom_text=0x7f05005c;
        public static final int slect_orange_gray=0x7f05005d;
        public static final int slect_praise_count=0x7f05005e;
        public static final int slect_praise_count_night=0x7f05005f;
        public static final int slect_white_gray_text=0x7f050060;
        public static final int tab_no_sel=0x7f050061;
        public static final int tab_sel=0x7f050062;
        public static final int text_readed=0x7f050063;
        public static final int text_readed_night=0x7f050064;
        public static final int transparent=0x7f050065;
        public static final int transparent_half=0x7f050066;
        public static final int umeng_socialize_color_group=0x7f050067;
        public static final int umeng_socialize_comments_bg=0x7f050068;
        public static final int umeng_socialize_divider=0x7f050069;
        public static final int umeng_socialize_edit_bg=0x7f05006a;
        public static final int umeng_socialize_grid_divider_line=0x7f05006b;
        public static final int umeng_socialize_list_item_bgcolor=0x7f05006c;
        public static final int umeng_socialize_list_item_textcolor=0x7f05006d;
        public static final int umeng_socialize_text_friends_list=0x7f05006e;
        public static final int umeng_socialize_text_share_content=0x7f05006f;
        public static final int umeng_socialize_text_time=0x7f050070;
        public static final int umeng_socialize_text_title=0x7f050071;
        public static final int umeng_socialize_text_ucenter=0x7f050072;
        public static final int umeng_socialize_ucenter_bg=0x7f050073;
        public static final int vpi__background_holo_dark=0x7f050074;
        public static final int vpi__background_holo_light=0x7f050075;
        public static final int vpi__bright_foreground_disabled_holo_dark=0x7f050076;
        public static final int vpi__bright_foreground_disabled_holo_light=0x7f050077;
        public static final int vpi__bright_foreground_holo_dark=0x7f050078;
        public static final int vpi__bright_foreground_holo_light=0x7f050079;
        public static final int vpi__bright_foreground_inverse_holo_dark=0x7f05007a;
        public static final int vpi__bright_foreground_inverse_holo_light=0x7f05007b;
        public static final int vpi__dark_theme=0x7f05007c;
        public static final int vpi__light_theme=0x7f05007d;
        public static final int vpi_laimi_theme=0x7f05007e;
        public static final int white=0x7f05007f;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
        public static final int alphabet_size=0x7f060002;
        public static final int btn_font=0x7f060003;
        public static final int default_circle_indicator_radius=0x7f060004;
        public static final int default_circle_indicator_stroke_width=0x7f060005;
        public static final int default_line_indicator_gap_width=0x7f060006;
        public static final int default_line_indicator_line_width=0x7f060007;
        public static final int default_line_indicator_stroke_width=0x7f060008;
        public static final int default_title_indicator_clip_padding=0x7f060009;
        public static final int default_title_indicator_footer_indicator_height=0x7f06000a;
        public static final int default_title_indicator_footer_indicator_underline_padding=0x7f06000b;
        public static final int default_title_indicator_footer_line_height=0x7f06000c;
        public static final int default_title_indicator_footer_padding=0x7f06000d;
        public static final int default_title_indicator_text_size=0x7f06000e;
        public static final int default_title_indicator_title_padding=0x7f06000f;
        public static final int default_title_indicator_top_padding=0x7f060010;
        public static final int font_hint_big=0x7f060011;
        public static final int font_hint_small=0x7f060012;
        public static final int head_h=0x7f060013;
        public static final int head_image_size=0x7f060014;
        public static final int head_rond_h=0x7f060015;
        public static final int head_rond_w=0x7f060016;
        public static final int head_w=0x7f060017;
        public static final int icon_recommend_h=0x7f060018;
        public static final int icon_recommend_w=0x7f060019;
        public static final int input_size=0x7f06001a;
        public static final int list_divider=0x7f06001b;
        public static final int navigation_top_height=0x7f06001c;
        public static final int radius_button=0x7f06001d;
        public static final int radius_input_frame=0x7f06001e;
        public static final int reaius_button=0x7f06001f;
        public static final int size_20px=0x7f060020;
        public static final int size_24px=0x7f060021;
        public static final int size_26px=0x7f060022;
        public static final int size_28px=0x7f060023;
        public static final int size_30px=0x7f060024;
        public static final int size_32px=0x7f060025;
        public static final int size_34px=0x7f060026;
        public static final int spacing_30px=0x7f060027;
        public static final int spacing_high=0x7f060028;
        public static final int spacing_little=0x7f060029;
        public static final int spacing_middle=0x7f06002a;
        public static final int spacing_xhigh=0x7f06002b;
        public static final int spacing_xmiddle=0x7f06002c;
        public static final int text_grade03=0x7f06002d;
        public static final int text_grade04=0x7f06002e;
        public static final int text_grade05=0x7f06002f;
        public static final int text_grade06=0x7f060030;
        public static final int text_grade07=0x7f060031;
        public static final int text_grade08=0x7f060032;
        public static final int title_font=0x7f060033;
        public static final int title_height=0x7f060034;
        public static final int umeng_socialize_pad_window_height=0x7f060035;
        public static final int umeng_socialize_pad_window_width=0x7f060036;
        public static final int videolist_default_height=0x7f060037;
        public static final int videolist_default_width=0x7f060038;
    }
    public static final class drawable {
        public static final int adshow=0x7f070000;
        public static final int anim_loading=0x7f070001;
        public static final int app_loading_1_small=0x7f070002;
        public static final int arrow_right=0x7f070003;
        public static final int bg_agree_sel=0x7f070004;
        public static final int bg_board_white=0x7f070005;
        public static final int bg_board_white_night=0x7f070006;
        public static final int bg_btn_bargb=0x7f070007;
        public static final int bg_btn_deepgray_stroke_gray_solid=0x7f070008;
        public static final int bg_btn_gray_enabled=0x7f070009;
        public static final int bg_btn_gray_round=0x7f07000a;
        public static final int bg_btn_gray_stroke=0x7f07000b;
        public static final int bg_btn_gray_stroke_transparent_solid_8px_corner=0x7f07000c;
        public static final int bg_btn_gray_stroke_white_solid=0x7f07000d;
        public static final int bg_btn_light_orange_round=0x7f07000e;
        public static final int bg_btn_orange=0x7f07000f;
        public static final int bg_btn_orange_dark=0x7f070010;
        public static final int bg_btn_orange_stroke=0x7f070011;
        public static final int bg_btn_red_round=0x7f070012;
        public static final int bg_btn_red_solid=0x7f070013;
        public static final int bg_btn_search_light=0x7f070014;
        public static final int bg_charge_nor=0x7f070015;
        public static final int bg_charge_sel=0x7f070016;
        public static final int bg_chat_left=0x7f070017;
        public static final int bg_chat_left_qa=0x7f070018;
        public static final int bg_chat_nor=0x7f070019;
        public static final int bg_chat_right=0x7f07001a;
        public static final int bg_chat_right_qa=0x7f07001b;
        public static final int bg_chat_sel=0x7f07001c;
        public static final int bg_dialog_white=0x7f07001d;
        public static final int bg_follow_unlogin=0x7f07001e;
        public static final int bg_gray=0x7f07001f;
        public static final int bg_gray_strike_transparent_solid=0x7f070020;
        public static final int bg_gray_strike_transparent_solid_round=0x7f070021;
        public static final int bg_guide=0x7f070022;
        public static final int bg_input_nor=0x7f070023;
        public static final int bg_input_nor02=0x7f070024;
        public static final int bg_input_nor02_night=0x7f070025;
        public static final int bg_input_nor03=0x7f070026;
        public static final int bg_input_nor03_night=0x7f070027;
        public static final int bg_input_nor_night=0x7f070028;
        public static final int bg_input_sel=0x7f070029;
        public static final int bg_input_sel02=0x7f07002a;
        public static final int bg_input_sel02_night=0x7f07002b;
        public static final int bg_input_sel03=0x7f07002c;
        public static final int bg_input_sel03_night=0x7f07002d;
        public static final int bg_input_sel_night=0x7f07002e;
        public static final int bg_item_ticket_unuseful_day=0x7f07002f;
        public static final int bg_item_ticket_useful_day=0x7f070030;
        public static final int bg_lecture_bottom_menu=0x7f070031;
        public static final int bg_light_gray_stroke_deep_gray_solid=0x7f070032;
        public static final int bg_light_gray_stroke_deep_gray_solid_night=0x7f070033;
        public static final int bg_line_deep_gray=0x7f070034;
        public static final int bg_mess_detail_more=0x7f070035;
        public static final int bg_mess_detail_praise_users=0x7f070036;
        public static final int bg_navigation=0x7f070037;
        public static final int bg_navigation_bottom=0x7f070038;
        public static final int bg_navigation_bottom_night=0x7f070039;
        public static final int bg_navigation_night=0x7f07003a;
        public static final int bg_nodata_search=0x7f07003b;
        public static final int bg_orange_pillar=0x7f07003c;
        public static final int bg_orange_strike_transparent_solid=0x7f07003d;
        public static final int bg_orange_strike_transparent_solid_round=0x7f07003e;
        public static final int bg_praise_count=0x7f07003f;
        public static final int bg_pregress_rotate=0x7f070040;
        public static final int bg_rating_bar=0x7f070041;
        public static final int bg_rating_bar_small=0x7f070042;
        public static final int bg_ticket_triangle_dark=0x7f070043;
        public static final int bg_ticket_triangle_light=0x7f070044;
        public static final int bg_ticket_wave_bottom_dark=0x7f070045;
        public static final int bg_ticket_wave_bottom_light=0x7f070046;
        public static final int bg_ticket_wave_head_dark=0x7f070047;
        public static final int bg_ticket_wave_head_light=0x7f070048;
        public static final int bg_topgray_stroke_gray_solid=0x7f070049;
        public static final int bg_topgray_stroke_gray_solid_night=0x7f07004a;
        public static final int bg_user_center_=0x7f07004b;
        public static final int bg_user_center_profile_day=0x7f07004c;
        public static final int bg_user_center_profile_night=0x7f07004d;
        public static final int bg_white=0x7f07004e;
        public static final int bg_white_radius=0x7f07004f;
        public static final int bg_white_radius_night=0x7f070050;
        public static final int bg_white_strike_transparent_solid=0x7f070051;
        public static final int bt_main_setting_my_niu_bi=0x7f070052;
        public static final int bt_update_no=0x7f070053;
        public static final int bt_update_yes=0x7f070054;
        public static final int btn_ask_off=0x7f070055;
        public static final int btn_care=0x7f070056;
        public static final int btn_confirm=0x7f070057;
        public static final int btn_dashang=0x7f070058;
        public static final int btn_detailfont_close=0x7f070059;
        public static final int btn_lec_order_off=0x7f07005a;
        public static final int btn_lec_order_on=0x7f07005b;
        public static final int btn_more_shangren=0x7f07005c;
        public static final int btn_shang=0x7f07005d;
        public static final int btn_suiyishang=0x7f07005e;
        public static final int btn_wanmiankai=0x7f07005f;
        public static final int default_bofang_ground=0x7f070060;
        public static final int default_ptr_flip=0x7f070061;
        public static final int default_ptr_rotate=0x7f070062;
        public static final int dialog_bg=0x7f070063;
        public static final int dialog_bg_night=0x7f070064;
        public static final int dialog_ground_rw=0x7f070065;
        public static final int distu_off=0x7f070066;
        public static final int distu_on=0x7f070067;
        public static final int disturb_nosel=0x7f070068;
        public static final int disturb_sel=0x7f070069;
        public static final int edit_search=0x7f07006a;
        public static final int eye_off=0x7f07006b;
        public static final int eye_on=0x7f07006c;
        public static final int fengxian_hui=0x7f07006d;
        public static final int first_messdetail=0x7f07006e;
        public static final int font_set_rect=0x7f07006f;
        public static final int font_set_rect_night=0x7f070070;
        public static final int guide01=0x7f070071;
        public static final int guide02=0x7f070072;
        public static final int guide03=0x7f070073;
        public static final int guide04=0x7f070074;
        public static final int home_loading=0x7f070075;
        public static final int ic_7day_noreason=0x7f070076;
        public static final int ic_alllec=0x7f070077;
        public static final int ic_back=0x7f070078;
        public static final int ic_back_white=0x7f070079;
        public static final int ic_bindinfo=0x7f07007a;
        public static final int ic_chat=0x7f07007b;
        public static final int ic_choosed=0x7f07007c;
        public static final int ic_close=0x7f07007d;
        public static final int ic_close_h5=0x7f07007e;
        public static final int ic_close_main_pop=0x7f07007f;
        public static final int ic_collect_nor=0x7f070080;
        public static final int ic_collect_sel=0x7f070081;
        public static final int ic_day=0x7f070082;
        public static final int ic_delete=0x7f070083;
        public static final int ic_dot_red=0x7f070084;
        public static final int ic_essence_article_buy=0x7f070085;
        public static final int ic_essence_article_buy_success=0x7f070086;
        public static final int ic_expand=0x7f070087;
        public static final int ic_eye_closed=0x7f070088;
        public static final int ic_eye_opend=0x7f070089;
        public static final int ic_flag_essence_article=0x7f07008a;
        public static final int ic_font_size_big=0x7f07008b;
        public static final int ic_font_size_small=0x7f07008c;
        public static final int ic_head_default_106=0x7f07008d;
        public static final int ic_head_default_70=0x7f07008e;
        public static final int ic_history=0x7f07008f;
        public static final int ic_home_nor=0x7f070090;
        public static final int ic_home_sel=0x7f070091;
        public static final int ic_input_clear=0x7f070092;
        public static final int ic_launcher=0x7f070093;
        public static final int ic_loading01=0x7f070094;
        public static final int ic_loading02=0x7f070095;
        public static final int ic_loading03=0x7f070096;
        public static final int ic_loading04=0x7f070097;
        public static final int ic_loading_orange=0x7f070098;
        public static final int ic_mess_detail_more_nor=0x7f070099;
        public static final int ic_mess_detail_more_sel=0x7f07009a;
        public static final int ic_message_answer=0x7f07009b;
        public static final int ic_message_invalid=0x7f07009c;
        public static final int ic_message_question_dark=0x7f07009d;
        public static final int ic_message_question_light=0x7f07009e;
        public static final int ic_mine_nor=0x7f07009f;
        public static final int ic_mine_sel=0x7f0700a0;
        public static final int ic_minus_dark=0x7f0700a1;
        public static final int ic_minus_light=0x7f0700a2;
        public static final int ic_more=0x7f0700a3;
        public static final int ic_myorder_nor=0x7f0700a4;
        public static final int ic_myorder_sel=0x7f0700a5;
        public static final int ic_net_error=0x7f0700a6;
        public static final int ic_new=0x7f0700a7;
        public static final int ic_new_red=0x7f0700a8;
        public static final int ic_night=0x7f0700a9;
        public static final int ic_nodata_unlogin_head=0x7f0700aa;
        public static final int ic_nodata_vip=0x7f0700ab;
        public static final int ic_online_bank=0x7f0700ac;
        public static final int ic_orange_vetical_rectangle=0x7f0700ad;
        public static final int ic_order_buy_success=0x7f0700ae;
        public static final int ic_phone_nor=0x7f0700af;
        public static final int ic_phone_sel=0x7f0700b0;
        public static final int ic_plus_dark=0x7f0700b1;
        public static final int ic_plus_light=0x7f0700b2;
        public static final int ic_praise_nor=0x7f0700b3;
        public static final int ic_praise_sel=0x7f0700b4;
        public static final int ic_promise_seven=0x7f0700b5;
        public static final int ic_promise_seven02=0x7f0700b6;
        public static final int ic_qa=0x7f0700b7;
        public static final int ic_qa_dou_dark=0x7f0700b8;
        public static final int ic_qa_dou_light=0x7f0700b9;
        public static final int ic_qr=0x7f0700ba;
        public static final int ic_quota_guide_01=0x7f0700bb;
        public static final int ic_recommend_biao=0x7f0700bc;
        public static final int ic_recommend_gu=0x7f0700bd;
        public static final int ic_recommend_nor=0x7f0700be;
        public static final int ic_recommend_sel=0x7f0700bf;
        public static final int ic_resend=0x7f0700c0;
        public static final int ic_richpush_actionbar_back=0x7f0700c1;
        public static final int ic_richpush_actionbar_divider=0x7f0700c2;
        public static final int ic_right_arraw=0x7f0700c3;
        public static final int ic_rotate=0x7f0700c4;
        public static final int ic_search=0x7f0700c5;
        public static final int ic_search_white=0x7f0700c6;
        public static final int ic_send_failed=0x7f0700c7;
        public static final int ic_sending=0x7f0700c8;
        public static final int ic_setting=0x7f0700c9;
        public static final int ic_share=0x7f0700ca;
        public static final int ic_share_nor=0x7f0700cb;
        public static final int ic_share_sel=0x7f0700cc;
        public static final int ic_special_sign=0x7f0700cd;
        public static final int ic_splash=0x7f0700ce;
        public static final int ic_spread=0x7f0700cf;
        public static final int ic_star_small_dark=0x7f0700d0;
        public static final int ic_star_small_high=0x7f0700d1;
        public static final int ic_start_dark=0x7f0700d2;
        public static final int ic_start_high=0x7f0700d3;
        public static final int ic_stock_ad_default=0x7f0700d4;
        public static final int ic_tenpay=0x7f0700d5;
        public static final int ic_ticke_exchaned_success=0x7f0700d6;
        public static final int ic_ticket_expired=0x7f0700d7;
        public static final int ic_ticket_guide01=0x7f0700d8;
        public static final int ic_ticket_used=0x7f0700d9;
        public static final int ic_unchoosed=0x7f0700da;
        public static final int ic_unlock=0x7f0700db;
        public static final int ic_user_head_edit=0x7f0700dc;
        public static final int ic_user_profile=0x7f0700dd;
        public static final int ic_user_small_nor=0x7f0700de;
        public static final int ic_user_small_sel=0x7f0700df;
        public static final int icon_care_num=0x7f0700e0;
        public static final int icon_caredhart=0x7f0700e1;
        public static final int icon_chat=0x7f0700e2;
        public static final int icon_img=0x7f0700e3;
        public static final int icon_info_close=0x7f0700e4;
        public static final int icon_info_open=0x7f0700e5;
        public static final int icon_lecdou=0x7f0700e6;
        public static final int icon_lecdou2=0x7f0700e7;
        public static final int icon_lecdou21=0x7f0700e8;
        public static final int icon_lecrenzheng=0x7f0700e9;
        public static final int icon_lock_nor=0x7f0700ea;
        public static final int icon_lock_sel=0x7f0700eb;
        public static final int icon_niudou=0x7f0700ec;
        public static final int icon_nosearchdata=0x7f0700ed;
        public static final int icon_person=0x7f0700ee;
        public static final int icon_pinlv=0x7f0700ef;
        public static final int icon_publish=0x7f0700f0;
        public static final int icon_recom_feedback=0x7f0700f1;
        public static final int icon_recomend=0x7f0700f2;
        public static final int icon_saveimg=0x7f0700f3;
        public static final int icon_search=0x7f0700f4;
        public static final int icon_settop=0x7f0700f5;
        public static final int icon_share=0x7f0700f6;
        public static final int icon_sound_m1=0x7f0700f7;
        public static final int icon_sound_m2=0x7f0700f8;
        public static final int icon_sound_m3=0x7f0700f9;
        public static final int icon_sound_m4=0x7f0700fa;
        public static final int icon_tag_charge=0x7f0700fb;
        public static final int icon_user=0x7f0700fc;
        public static final int icon_weixin=0x7f0700fd;
        public static final int icon_xiaomishu=0x7f0700fe;
        public static final int icon_zan=0x7f0700ff;
        public static final int icon_zhifubao=0x7f070100;
        public static final int img_care_info=0x7f070101;
        public static final int img_dashang_info=0x7f070102;
        public static final int img_load_info=0x7f070103;
        public static final int indicator_arrow=0x7f070104;
        public static final int input_area_round=0x7f070105;
        public static final int input_frame_gray_stroke_white_solid=0x7f070106;
        public static final int input_frame_gray_stroke_white_solid_night=0x7f070107;
        public static final int input_rect=0x7f070108;
        public static final int line=0x7f070109;
        public static final int line_dash=0x7f07010a;
        public static final int loading_frame_0=0x7f07010b;
        public static final int loading_frame_1=0x7f07010c;
        public static final int menu_rect=0x7f07010d;
        public static final int message_group_time_background=0x7f07010e;
        public static final int messdetail_animation=0x7f07010f;
        public static final int navigation_shang=0x7f070110;
        public static final int order_lec_numground=0x7f070111;
        public static final int pause=0x7f070112;
        public static final int play=0x7f070113;
        public static final int private_dialog=0x7f070114;
        public static final int progress_animate_rotate=0x7f070115;
        public static final int progress_bar=0x7f070116;
        public static final int pull_icon_big=0x7f070117;
        public static final int pull_load_failed=0x7f070118;
        public static final int pull_load_succeed=0x7f070119;
        public static final int pull_loading=0x7f07011a;
        public static final int pull_refresh_failed=0x7f07011b;
        public static final int pull_refresh_succeed=0x7f07011c;
        public static final int pull_refreshing=0x7f07011d;
        public static final int pull_up_icon_big=0x7f07011e;
        public static final int rand_hui=0x7f07011f;
        public static final int recommend_guide01=0x7f070120;
        public static final int recommend_guide02=0x7f070121;
        public static final int recommend_guide03=0x7f070122;
        public static final int regist_info=0x7f070123;
        public static final int richpush_btn_selector=0x7f070124;
        public static final int round_progress_bar_blue_1=0x7f070125;
        public static final int round_zanshang=0x7f070126;
        public static final int screen_check=0x7f070127;
        public static final int screen_uncheck=0x7f070128;
        public static final int seek=0x7f070129;
        public static final int seek_bkg=0x7f07012a;
        public static final int seek_thumb=0x7f07012b;
        public static final int seekbar_horizontal=0x7f07012c;
        public static final int slect_agreement=0x7f07012d;
        public static final int slect_btn_light_orange=0x7f07012e;
        public static final int slect_charge=0x7f07012f;
        public static final int slect_chat=0x7f070130;
        public static final int slect_choose=0x7f070131;
        public static final int slect_choose_pay=0x7f070132;
        public static final int slect_gray=0x7f070133;
        public static final int slect_home=0x7f070134;
        public static final int slect_input_frame=0x7f070135;
        public static final int slect_input_frame02=0x7f070136;
        public static final int slect_input_frame02_night=0x7f070137;
        public static final int slect_input_frame03=0x7f070138;
        public static final int slect_input_frame03_night=0x7f070139;
        public static final int slect_input_frame_night=0x7f07013a;
        public static final int slect_item_white_gray=0x7f07013b;
        public static final int slect_item_white_gray_night=0x7f07013c;
        public static final int slect_mess_detail_more=0x7f07013d;
        public static final int slect_mine=0x7f07013e;
        public static final int slect_minus=0x7f07013f;
        public static final int slect_myorder=0x7f070140;
        public static final int slect_orange=0x7f070141;
        public static final int slect_orange_dark=0x7f070142;
        public static final int slect_passwrod=0x7f070143;
        public static final int slect_phone=0x7f070144;
        public static final int slect_plus=0x7f070145;
        public static final int slect_recommand=0x7f070146;
        public static final int slect_red=0x7f070147;
        public static final int slect_screen=0x7f070148;
        public static final int slect_share=0x7f070149;
        public static final int slect_stirke_orange=0x7f07014a;
        public static final int slect_stirke_orange_round=0x7f07014b;
        public static final int slect_switch=0x7f07014c;
        public static final int slect_username=0x7f07014d;
        public static final int slect_vpi__tab_indicator_laimi=0x7f07014e;
        public static final int slect_vpi__tab_indicator_laimi_night=0x7f07014f;
        public static final int suiyidashang_round=0x7f070150;
        public static final int title_btn_font=0x7f070151;
        public static final int umeng_common_gradient_green=0x7f070152;
        public static final int umeng_common_gradient_orange=0x7f070153;
        public static final int umeng_common_gradient_red=0x7f070154;
        public static final int umeng_socialize_action_back=0x7f070155;
        public static final int umeng_socialize_action_back_normal=0x7f070156;
        public static final int umeng_socialize_action_back_selected=0x7f070157;
        public static final int umeng_socialize_at_button=0x7f070158;
        public static final int umeng_socialize_at_normal=0x7f070159;
        public static final int umeng_socialize_at_selected=0x7f07015a;
        public static final int umeng_socialize_bind_bg=0x7f07015b;
        public static final int umeng_socialize_button_blue=0x7f07015c;
        public static final int umeng_socialize_button_grey=0x7f07015d;
        public static final int umeng_socialize_button_grey_blue=0x7f07015e;
        public static final int umeng_socialize_button_login=0x7f07015f;
        public static final int umeng_socialize_button_login_normal=0x7f070160;
        public static final int umeng_socialize_button_login_pressed=0x7f070161;
        public static final int umeng_socialize_button_red=0x7f070162;
        public static final int umeng_socialize_button_red_blue=0x7f070163;
        public static final int umeng_socialize_button_white=0x7f070164;
        public static final int umeng_socialize_button_white_blue=0x7f070165;
        public static final int umeng_socialize_default_avatar=0x7f070166;
        public static final int umeng_socialize_douban_off=0x7f070167;
        public static final int umeng_socialize_douban_on=0x7f070168;
        public static final int umeng_socialize_facebook=0x7f070169;
        public static final int umeng_socialize_fetch_image=0x7f07016a;
        public static final int umeng_socialize_follow_check=0x7f07016b;
        public static final int umeng_socialize_follow_off=0x7f07016c;
        public static final int umeng_socialize_follow_on=0x7f07016d;
        public static final int umeng_socialize_google=0x7f07016e;
        public static final int umeng_socialize_light_bar_bg=0x7f07016f;
        public static final int umeng_socialize_light_bar_bg_pad=0x7f070170;
        public static final int umeng_socialize_location_ic=0x7f070171;
        public static final int umeng_socialize_location_off=0x7f070172;
        public static final int umeng_socialize_location_on=0x7f070173;
        public static final int umeng_socialize_nav_bar_bg=0x7f070174;
        public static final int umeng_socialize_nav_bar_bg_pad=0x7f070175;
        public static final int umeng_socialize_oauth_check=0x7f070176;
        public static final int umeng_socialize_oauth_check_off=0x7f070177;
        public static final int umeng_socialize_oauth_check_on=0x7f070178;
        public static final int umeng_socialize_qq_off=0x7f070179;
        public static final int umeng_socialize_qq_on=0x7f07017a;
        public static final int umeng_socialize_qzone_off=0x7f07017b;
        public static final int umeng_socialize_qzone_on=0x7f07017c;
        public static final int umeng_socialize_refersh=0x7f07017d;
        public static final int umeng_socialize_renren_off=0x7f07017e;
        public static final int umeng_socialize_renren_on=0x7f07017f;
        public static final int umeng_socialize_search_icon=0x7f070180;
        public static final int umeng_socialize_shape_solid_black=0x7f070181;
        public static final int umeng_socialize_shape_solid_grey=0x7f070182;
        public static final int umeng_socialize_share_music=0x7f070183;
        public static final int umeng_socialize_share_pic=0x7f070184;
        public static final int umeng_socialize_share_to_button=0x7f070185;
        public static final int umeng_socialize_share_transparent_corner=0x7f070186;
        public static final int umeng_socialize_share_video=0x7f070187;
        public static final int umeng_socialize_shareboard_item_background=0x7f070188;
        public static final int umeng_socialize_sidebar_normal=0x7f070189;
        public static final int umeng_socialize_sidebar_selected=0x7f07018a;
        public static final int umeng_socialize_sidebar_selector=0x7f07018b;
        public static final int umeng_socialize_sina_off=0x7f07018c;
        public static final int umeng_socialize_sina_on=0x7f07018d;
        public static final int umeng_socialize_title_back_bt=0x7f07018e;
        public static final int umeng_socialize_title_back_bt_normal=0x7f07018f;
        public static final int umeng_socialize_title_back_bt_selected=0x7f070190;
        public static final int umeng_socialize_title_right_bt=0x7f070191;
        public static final int umeng_socialize_title_right_bt_normal=0x7f070192;
        public static final int umeng_socialize_title_right_bt_selected=0x7f070193;
        public static final int umeng_socialize_title_tab_button_left=0x7f070194;
        public static final int umeng_socialize_title_tab_button_right=0x7f070195;
        public static final int umeng_socialize_title_tab_left_normal=0x7f070196;
        public static final int umeng_socialize_title_tab_left_pressed=0x7f070197;
        public static final int umeng_socialize_title_tab_right_normal=0x7f070198;
        public static final int umeng_socialize_title_tab_right_pressed=0x7f070199;
        public static final int umeng_socialize_twitter=0x7f07019a;
        public static final int umeng_socialize_tx_off=0x7f07019b;
        public static final int umeng_socialize_tx_on=0x7f07019c;
        public static final int umeng_socialize_wechat=0x7f07019d;
        public static final int umeng_socialize_wechat_gray=0x7f07019e;
        public static final int umeng_socialize_window_shadow_pad=0x7f07019f;
        public static final int umeng_socialize_wxcircle=0x7f0701a0;
        public static final int umeng_socialize_wxcircle_gray=0x7f0701a1;
        public static final int umeng_socialize_x_button=0x7f0701a2;
        public static final int umeng_update_btn_check_off_focused_holo_light=0x7f0701a3;
        public static final int umeng_update_btn_check_off_holo_light=0x7f0701a4;
        public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f0701a5;
        public static final int umeng_update_btn_check_on_focused_holo_light=0x7f0701a6;
        public static final int umeng_update_btn_check_on_holo_light=0x7f0701a7;
        public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f0701a8;
        public static final int umeng_update_button_cancel_bg_focused=0x7f0701a9;
        public static final int umeng_update_button_cancel_bg_normal=0x7f0701aa;
        public static final int umeng_update_button_cancel_bg_selector=0x7f0701ab;
        public static final int umeng_update_button_cancel_bg_tap=0x7f0701ac;
        public static final int umeng_update_button_check_selector=0x7f0701ad;
        public static final int umeng_update_button_close_bg_selector=0x7f0701ae;
        public static final int umeng_update_button_ok_bg_focused=0x7f0701af;
        public static final int umeng_update_button_ok_bg_normal=0x7f0701b0;
        public static final int umeng_update_button_ok_bg_selector=0x7f0701b1;
        public static final int umeng_update_button_ok_bg_tap=0x7f0701b2;
        public static final int umeng_update_close_bg_normal=0x7f0701b3;
        public static final int umeng_update_close_bg_tap=0x7f0701b4;
        public static final int umeng_update_dialog_bg=0x7f0701b5;
        public static final int umeng_update_title_bg=0x7f0701b6;
        public static final int umeng_update_wifi_disable=0x7f0701b7;
        public static final int video_brightness_bg=0x7f0701b8;
        public static final int video_default=0x7f0701b9;
        public static final int video_num_bg=0x7f0701ba;
        public static final int video_num_front=0x7f0701bb;
        public static final int video_volumn_bg=0x7f0701bc;
        public static final int viewflip_loading=0x7f0701bd;
        public static final int vpi__tab_indicator=0x7f0701be;
        public static final int vpi__tab_selected_focused_holo=0x7f0701bf;
        public static final int vpi__tab_selected_holo=0x7f0701c0;
        public static final int vpi__tab_selected_pressed_holo=0x7f0701c1;
        public static final int vpi__tab_unselected_focused_holo=0x7f0701c2;
        public static final int vpi__tab_unselected_holo=0x7f0701c3;
        public static final int vpi__tab_unselected_pressed_holo=0x7f0701c4;
        public static final int vpi_tab_indicator_laimi_nor=0x7f0701c5;
        public static final int vpi_tab_indicator_laimi_normal=0x7f0701c6;
        public static final int vpi_tab_indicator_laimi_normal_night=0x7f0701c7;
        public static final int vpi_tab_indicator_laimi_sel=0x7f0701c8;
        public static final int vpi_tab_indicator_laimi_sel_night=0x7f0701c9;
    }
    public static final class id {
        public static final int CURRENT_TIME_ID=0x7f080000;
        public static final int END_TIME_ID=0x7f080001;
        public static final int FFWD_BUTTON_ID=0x7f080002;
        public static final int LoadingView=0x7f080003;
        public static final int MEDIACONTROLLER_PROGRESS_ID=0x7f080004;
        public static final int NEXT_BUTTON_ID=0x7f080005;
        public static final int PAUSE_BUTTON_ID=0x7f080006;
        public static final int PRV_BUTTON_ID=0x7f080007;
        public static final int REW_BUTTON_ID=0x7f080008;
        public static final int actionbarLayoutId=0x7f080009;
        public static final int adIndicator=0x7f08000a;
        public static final int adLayout=0x7f08000b;
        public static final int adPicIView=0x7f08000c;
        public static final int adTextTView=0x7f08000d;
        public static final int adVPager=0x7f08000e;
        public static final int advertisementItemLayout=0x7f08000f;
        public static final int articleListItemLayout=0x7f080010;
        public static final int articleListItemLayoutTitle=0x7f080011;
        public static final int artilesNumberTView=0x7f080012;
        public static final int artilesNumberTitleTView=0x7f080013;
        public static final int bottom=0x7f080014;
        public static final int bt_care=0x7f080015;
        public static final int bt_clear_history=0x7f080016;
        public static final int bt_custom_service=0x7f080017;
        public static final int bt_font_size=0x7f080018;
        public static final int bt_go_lecture_list=0x7f080019;
        public static final int bt_go_main=0x7f08001a;
        public static final int bt_invitation_code_verify=0x7f08001b;
        public static final int bt_leave_message=0x7f08001c;
        public static final int bt_left=0x7f08001d;
        public static final int bt_lianxikefu=0x7f08001e;
        public static final int bt_more_message_to_lecture=0x7f08001f;
        public static final int bt_more_message_to_secretary=0x7f080020;
        public static final int bt_no_data=0x7f080021;
        public static final int bt_qa_time=0x7f080022;
        public static final int bt_rating=0x7f080023;
        public static final int bt_recharge_help=0x7f080024;
        public static final int bt_register=0x7f080025;
        public static final int bt_right=0x7f080026;
        public static final int bt_see_all_lectures=0x7f080027;
        public static final int bt_see_all_stocks=0x7f080028;
        public static final int bt_share=0x7f080029;
        public static final int bt_shut_down_users_window=0x7f08002a;
        public static final int bt_skin=0x7f08002b;
        public static final int bt_submit=0x7f08002c;
        public static final int bt_tab_host=0x7f08002d;
        public static final int bt_unlock=0x7f08002e;
        public static final int bt_unlock_success=0x7f08002f;
        public static final int bt_user_profile=0x7f080030;
        public static final int bt_vip=0x7f080031;
        public static final int btnCancel=0x7f080032;
        public static final int btnSure=0x7f080033;
        public static final int btn_MyKnow=0x7f080034;
        public static final int btn_about_us=0x7f080035;
        public static final int btn_add=0x7f080036;
        public static final int btn_app_skin=0x7f080037;
        public static final int btn_ask=0x7f080038;
        public static final int btn_cancel=0x7f080039;
        public static final int btn_changeAccount=0x7f08003a;
        public static final int btn_change_bind_phone=0x7f08003b;
        public static final int btn_change_password=0x7f08003c;
        public static final int btn_charge=0x7f08003d;
        public static final int btn_check=0x7f08003e;
        public static final int btn_clear_cache=0x7f08003f;
        public static final int btn_comfirm=0x7f080040;
        public static final int btn_complaint=0x7f080041;
        public static final int btn_confirm=0x7f080042;
        public static final int btn_dashang=0x7f080043;
        public static final int btn_disturb_setting=0x7f080044;
        public static final int btn_earnCharge=0x7f080045;
        public static final int btn_feedback=0x7f080046;
        public static final int btn_getAudioCheckCode=0x7f080047;
        public static final int btn_getCode=0x7f080048;
        public static final int btn_help=0x7f080049;
        public static final int btn_justlogin=0x7f08004a;
        public static final int btn_login=0x7f08004b;
        public static final int btn_logoff=0x7f08004c;
        public static final int btn_message_setting=0x7f08004d;
        public static final int btn_my_baohong=0x7f08004e;
        public static final int btn_my_collected=0x7f08004f;
        public static final int btn_my_essence_article=0x7f080050;
        public static final int btn_my_leave_message=0x7f080051;
        public static final int btn_my_niudou=0x7f080052;
        public static final int btn_my_niuquan=0x7f080053;
        public static final int btn_my_prices=0x7f080054;
        public static final int btn_my_quota=0x7f080055;
        public static final int btn_my_service=0x7f080056;
        public static final int btn_navigation_follow_know=0x7f080057;
        public static final int btn_navigation_shang_know=0x7f080058;
        public static final int btn_order=0x7f080059;
        public static final int btn_photo=0x7f08005a;
        public static final int btn_picture=0x7f08005b;
        public static final int btn_play=0x7f08005c;
        public static final int btn_qa=0x7f08005d;
        public static final int btn_recharge=0x7f08005e;
        public static final int btn_reduce=0x7f08005f;
        public static final int btn_resetPassword=0x7f080060;
        public static final int btn_second=0x7f080061;
        public static final int btn_send=0x7f080062;
        public static final int btn_suiyidashang=0x7f080063;
        public static final int btn_version=0x7f080064;
        public static final int btn_wanmianfkaihu=0x7f080065;
        public static final int btn_want_recharge=0x7f080066;
        public static final int btn_xufei=0x7f080067;
        public static final int caresNumberTView=0x7f080068;
        public static final int caresNumberTitleTView=0x7f080069;
        public static final int cb_agreement=0x7f08006a;
        public static final int cb_alipay=0x7f08006b;
        public static final int cb_skin=0x7f08006c;
        public static final int cb_wxpay=0x7f08006d;
        public static final int closeIBtn=0x7f08006e;
        public static final int contentIView=0x7f08006f;
        public static final int contentTView=0x7f080070;
        public static final int dragImgView=0x7f080071;
        public static final int editU_account=0x7f080072;
        public static final int editU_feedback=0x7f080073;
        public static final int editU_mobile=0x7f080074;
        public static final int editU_newPassword=0x7f080075;
        public static final int editU_newPassword1=0x7f080076;
        public static final int editU_nickName=0x7f080077;
        public static final int editU_oldPassword=0x7f080078;
        public static final int editU_password=0x7f080079;
        public static final int editU_rechargenum=0x7f08007a;
        public static final int editU_recommendCode=0x7f08007b;
        public static final int edit_chargeNum=0x7f08007c;
        public static final int edit_dashang=0x7f08007d;
        public static final int edit_orderDay=0x7f08007e;
        public static final int edit_suiyishang=0x7f08007f;
        public static final int essenceArticleAllBtn=0x7f080080;
        public static final int essenceArticleLView=0x7f080081;
        public static final int essenceArticleLine01=0x7f080082;
        public static final int essenceArticleTitleTView=0x7f080083;
        public static final int et_content=0x7f080084;
        public static final int et_invitation_code=0x7f080085;
        public static final int et_qa_content=0x7f080086;
        public static final int et_qa_dou_count=0x7f080087;
        public static final int et_user_password=0x7f080088;
        public static final int et_user_phone=0x7f080089;
        public static final int et_username=0x7f08008a;
        public static final int et_verify_code=0x7f08008b;
        public static final int exchangeBtn=0x7f08008c;
        public static final int expanTView=0x7f08008d;
        public static final int expandIBtn=0x7f08008e;
        public static final int expiryTView=0x7f08008f;
        public static final int fl_container=0x7f080090;
        public static final int fl_home=0x7f080091;
        public static final int fl_mine=0x7f080092;
        public static final int fl_myorder=0x7f080093;
        public static final int fl_recommand=0x7f080094;
        public static final int fl_screen=0x7f080095;
        public static final int fl_send_state=0x7f080096;
        public static final int follow02Btn=0x7f080097;
        public static final int followBtn=0x7f080098;
        public static final int frg_web=0x7f080099;
        public static final int frg_web_activity=0x7f08009a;
        public static final int fullWebView=0x7f08009b;
        public static final int fullscreen_custom_content=0x7f08009c;
        public static final int galleryVPager=0x7f08009d;
        public static final int goServiceBtn=0x7f08009e;
        public static final int gridv_moreshangren=0x7f08009f;
        public static final int headIVew=0x7f0800a0;
        public static final int head_view=0x7f0800a1;
        public static final int header=0x7f0800a2;
        public static final int hintTView=0x7f0800a3;
        public static final int ib_account_clear=0x7f0800a4;
        public static final int ib_back=0x7f0800a5;
        public static final int ib_clear=0x7f0800a6;
        public static final int ib_close_h5=0x7f0800a7;
        public static final int ib_collect=0x7f0800a8;
        public static final int ib_finish=0x7f0800a9;
        public static final int ib_introduce=0x7f0800aa;
        public static final int ib_leave_message=0x7f0800ab;
        public static final int ib_left=0x7f0800ac;
        public static final int ib_password_clear=0x7f0800ad;
        public static final int ib_password_eye=0x7f0800ae;
        public static final int ib_phone_clear=0x7f0800af;
        public static final int ib_praise=0x7f0800b0;
        public static final int ib_qr=0x7f0800b1;
        public static final int ib_right=0x7f0800b2;
        public static final int ib_right02=0x7f0800b3;
        public static final int ib_right_type1=0x7f0800b4;
        public static final int ib_share=0x7f0800b5;
        public static final int ib_textview=0x7f0800b6;
        public static final int ib_username_clear=0x7f0800b7;
        public static final int imgRichpushBtnBack=0x7f0800b8;
        public static final int imgView=0x7f0800b9;
        public static final int imgvBack=0x7f0800ba;
        public static final int imgvVideoPage=0x7f0800bb;
        public static final int imgv_adshow=0x7f0800bc;
        public static final int imgv_check=0x7f0800bd;
        public static final int imgv_close=0x7f0800be;
        public static final int imgv_closeAll=0x7f0800bf;
        public static final int imgv_closeMianfei=0x7f0800c0;
        public static final int imgv_dashang=0x7f0800c1;
        public static final int imgv_dashang_close=0x7f0800c2;
        public static final int imgv_dou=0x7f0800c3;
        public static final int imgv_eye=0x7f0800c4;
        public static final int imgv_firstInfo=0x7f0800c5;
        public static final int imgv_guide_sendmsg=0x7f0800c6;
        public static final int imgv_head=0x7f0800c7;
        public static final int imgv_iconService=0x7f0800c8;
        public static final int imgv_icon_zheng=0x7f0800c9;
        public static final int imgv_img1=0x7f0800ca;
        public static final int imgv_img2=0x7f0800cb;
        public static final int imgv_img3=0x7f0800cc;
        public static final int imgv_isChargeMess=0x7f0800cd;
        public static final int imgv_isInfo=0x7f0800ce;
        public static final int imgv_isRecommendMess=0x7f0800cf;
        public static final int imgv_line=0x7f0800d0;
        public static final int imgv_open=0x7f0800d1;
        public static final int imgv_recommend=0x7f0800d2;
        public static final int imgv_renzheng=0x7f0800d3;
        public static final int imgv_serviceArrow=0x7f0800d4;
        public static final int imgv_setFont=0x7f0800d5;
        public static final int imgv_soundIV=0x7f0800d6;
        public static final int imgv_suiyidashang=0x7f0800d7;
        public static final int indicator_guide=0x7f0800d8;
        public static final int infoTView=0x7f0800d9;
        public static final int itemLayout00=0x7f0800da;
        public static final int itemLayout01=0x7f0800db;
        public static final int itemLayout02=0x7f0800dc;
        public static final int itemLayout03=0x7f0800dd;
        public static final int itemLayout04=0x7f0800de;
        public static final int itemLayout05=0x7f0800df;
        public static final int itemLayout06=0x7f0800e0;
        public static final int itemLayout07=0x7f0800e1;
        public static final int itemLayoutParent00=0x7f0800e2;
        public static final int itemLayoutParent01=0x7f0800e3;
        public static final int iv_dot_mine=0x7f0800e4;
        public static final int iv_dot_my_leave_message_item=0x7f0800e5;
        public static final int iv_dot_recommend=0x7f0800e6;
        public static final int iv_dot_recommend_item=0x7f0800e7;
        public static final int iv_head=0x7f0800e8;
        public static final int iv_hint_new_reply=0x7f0800e9;
        public static final int iv_history_delete=0x7f0800ea;
        public static final int iv_loading_lecture_center=0x7f0800eb;
        public static final int iv_message_invalid=0x7f0800ec;
        public static final int iv_message_user=0x7f0800ed;
        public static final int iv_promise=0x7f0800ee;
        public static final int iv_rating_head=0x7f0800ef;
        public static final int iv_send_status=0x7f0800f0;
        public static final int iv_special_list_head=0x7f0800f1;
        public static final int iv_stock_message=0x7f0800f2;
        public static final int iv_user_head=0x7f0800f3;
        public static final int layotu_lecture_center_head=0x7f0800f4;
        public static final int layout01=0x7f0800f5;
        public static final int layout02=0x7f0800f6;
        public static final int layout03=0x7f0800f7;
        public static final int layout04=0x7f0800f8;
        public static final int layout05=0x7f0800f9;
        public static final int layout06=0x7f0800fa;
        public static final int layout07=0x7f0800fb;
        public static final int layout08=0x7f0800fc;
        public static final int layoutAliPay=0x7f0800fd;
        public static final int layoutClose=0x7f0800fe;
        public static final int layoutWxPay=0x7f0800ff;
        public static final int layout_action1=0x7f080100;
        public static final int layout_app_skin=0x7f080101;
        public static final int layout_app_ui=0x7f080102;
        public static final int layout_bom=0x7f080103;
        public static final int layout_chaPrice=0x7f080104;
        public static final int layout_close_all=0x7f080105;
        public static final int layout_content=0x7f080106;
        public static final int layout_disturb_item=0x7f080107;
        public static final int layout_earnCharge=0x7f080108;
        public static final int layout_essence_article_buy=0x7f080109;
        public static final int layout_essence_article_buy_success=0x7f08010a;
        public static final int layout_firstInfo=0x7f08010b;
        public static final int layout_frozen=0x7f08010c;
        public static final int layout_getImg=0x7f08010d;
        public static final int layout_haveImg=0x7f08010e;
        public static final int layout_head=0x7f08010f;
        public static final int layout_invitation_code=0x7f080110;
        public static final int layout_invitation_input=0x7f080111;
        public static final int layout_itemGs=0x7f080112;
        public static final int layout_jinnang=0x7f080113;
        public static final int layout_lab_bindPhone=0x7f080114;
        public static final int layout_lec=0x7f080115;
        public static final int layout_lecInfo=0x7f080116;
        public static final int layout_lecservice=0x7f080117;
        public static final int layout_lecture_head_bottom=0x7f080118;
        public static final int layout_lecture_profile_bottom=0x7f080119;
        public static final int layout_mess=0x7f08011a;
        public static final int layout_mess_detail_operator=0x7f08011b;
        public static final int layout_mine_function01=0x7f08011c;
        public static final int layout_mine_function02=0x7f08011d;
        public static final int layout_mine_function03=0x7f08011e;
        public static final int layout_more=0x7f08011f;
        public static final int layout_nameTime=0x7f080120;
        public static final int layout_navigation=0x7f080121;
        public static final int layout_navigation_bottom=0x7f080122;
        public static final int layout_navigation_follow=0x7f080123;
        public static final int layout_navigation_shang=0x7f080124;
        public static final int layout_navigation_top=0x7f080125;
        public static final int layout_num=0x7f080126;
        public static final int layout_pay_way=0x7f080127;
        public static final int layout_profile=0x7f080128;
        public static final int layout_quanyi=0x7f080129;
        public static final int layout_rating=0x7f08012a;
        public static final int layout_recharge_num=0x7f08012b;
        public static final int layout_recommend_item=0x7f08012c;
        public static final int layout_record=0x7f08012d;
        public static final int layout_relative_articles=0x7f08012e;
        public static final int layout_service=0x7f08012f;
        public static final int layout_serviceLable=0x7f080130;
        public static final int layout_service_item=0x7f080131;
        public static final int layout_setting01=0x7f080132;
        public static final int layout_shanghead=0x7f080133;
        public static final int layout_shangren=0x7f080134;
        public static final int layout_sound=0x7f080135;
        public static final int layout_suiyishang=0x7f080136;
        public static final int layout_suiyiyue=0x7f080137;
        public static final int layout_teacherInfo=0x7f080138;
        public static final int layout_time=0x7f080139;
        public static final int layout_timelimit=0x7f08013a;
        public static final int layout_title=0x7f08013b;
        public static final int layout_topInfo=0x7f08013c;
        public static final int layout_totalPrice=0x7f08013d;
        public static final int layout_userinfo=0x7f08013e;
        public static final int layout_yue=0x7f08013f;
        public static final int layout_zan=0x7f080140;
        public static final int lecturesLayout=0x7f080141;
        public static final int lecturesTitleTView=0x7f080142;
        public static final int lecutreInfoExtraTView=0x7f080143;
        public static final int line=0x7f080144;
        public static final int line01=0x7f080145;
        public static final int line02=0x7f080146;
        public static final int line03=0x7f080147;
        public static final int line04=0x7f080148;
        public static final int line05=0x7f080149;
        public static final int line06=0x7f08014a;
        public static final int line07=0x7f08014b;
        public static final int line08=0x7f08014c;
        public static final int line09=0x7f08014d;
        public static final int line10=0x7f08014e;
        public static final int line21=0x7f08014f;
        public static final int line22=0x7f080150;
        public static final int linear_myNiudouContrainer=0x7f080151;
        public static final int linear_myNiudouLayoutContrainer=0x7f080152;
        public static final int lineitem=0x7f080153;
        public static final int listView=0x7f080154;
        public static final int listViewController=0x7f080155;
        public static final int listview=0x7f080156;
        public static final int ll=0x7f080157;
        public static final int ll_bottom=0x7f080158;
        public static final int ll_content=0x7f080159;
        public static final int ll_dou_count=0x7f08015a;
        public static final int ll_history=0x7f08015b;
        public static final int ll_hot_search=0x7f08015c;
        public static final int ll_hot_search_and_send_noreason=0x7f08015d;
        public static final int ll_lectures_container=0x7f08015e;
        public static final int ll_message_content=0x7f08015f;
        public static final int ll_more=0x7f080160;
        public static final int ll_my_message_detail=0x7f080161;
        public static final int ll_nodata=0x7f080162;
        public static final int ll_nodata_search=0x7f080163;
        public static final int ll_progress=0x7f080164;
        public static final int ll_qa_time=0x7f080165;
        public static final int ll_question=0x7f080166;
        public static final int ll_recommend_container=0x7f080167;
        public static final int ll_search_result=0x7f080168;
        public static final int ll_see_all_lectures=0x7f080169;
        public static final int ll_see_all_stocks=0x7f08016a;
        public static final int ll_stocks_container=0x7f08016b;
        public static final int ll_time=0x7f08016c;
        public static final int ll_top_venture_hint=0x7f08016d;
        public static final int loadingPBar=0x7f08016e;
        public static final int loading_hint=0x7f08016f;
        public static final int loading_icon=0x7f080170;
        public static final int loading_progress=0x7f080171;
        public static final int loadmore_view=0x7f080172;
        public static final int loadstate_iv=0x7f080173;
        public static final int loadstate_tv=0x7f080174;
        public static final int lv_history=0x7f080175;
        public static final int lv_hot=0x7f080176;
        public static final int lv_lecture=0x7f080177;
        public static final int lv_stock=0x7f080178;
        public static final int main_content=0x7f080179;
        public static final int meno=0x7f08017a;
        public static final int messageRewardLView=0x7f08017b;
        public static final int messageRewardLayout=0x7f08017c;
        public static final int messageRewardMoreBtn=0x7f08017d;
        public static final int messageRewardTitleTView=0x7f08017e;
        public static final int message_list_more_progressbar=0x7f08017f;
        public static final int mine_line0=0x7f080180;
        public static final int mine_line00=0x7f080181;
        public static final int mine_line01=0x7f080182;
        public static final int mine_line02=0x7f080183;
        public static final int mine_line03=0x7f080184;
        public static final int mine_line04=0x7f080185;
        public static final int mine_line044=0x7f080186;
        public static final int mine_line05=0x7f080187;
        public static final int mine_line06=0x7f080188;
        public static final int mine_line07=0x7f080189;
        public static final int mine_line08=0x7f08018a;
        public static final int mine_line09=0x7f08018b;
        public static final int mine_line10=0x7f08018c;
        public static final int mine_line11=0x7f08018d;
        public static final int mine_line12=0x7f08018e;
        public static final int mine_line13=0x7f08018f;
        public static final int mine_line14=0x7f080190;
        public static final int mine_line15=0x7f080191;
        public static final int mine_line16=0x7f080192;
        public static final int myTicketBtn=0x7f080193;
        public static final int myticketDotIView=0x7f080194;
        public static final int nameTView=0x7f080195;
        public static final int navigationBottomLayout=0x7f080196;
        public static final int navigationTopLayout=0x7f080197;
        public static final int none=0x7f080198;
        public static final int operation_bg=0x7f080199;
        public static final int operation_full=0x7f08019a;
        public static final int operation_percent=0x7f08019b;
        public static final int operation_volume_brightness=0x7f08019c;
        public static final int pageTView=0x7f08019d;
        public static final int pb_send_state=0x7f08019e;
        public static final int photoView=0x7f08019f;
        public static final int profileBtn=0x7f0801a0;
        public static final int profileTView=0x7f0801a1;
        public static final int progress_bar_parent=0x7f0801a2;
        public static final int progress_wed=0x7f0801a3;
        public static final int progress_wed_activity=0x7f0801a4;
        public static final int pull_to_refresh_progress=0x7f0801a5;
        public static final int rating_bar=0x7f0801a6;
        public static final int rb_alipay=0x7f0801a7;
        public static final int rb_bankpay=0x7f0801a8;
        public static final int rb_tenpay=0x7f0801a9;
        public static final int realtiveArticlesTitleTView=0x7f0801aa;
        public static final int recommendIView=0x7f0801ab;
        public static final int recommendIndicator=0x7f0801ac;
        public static final int recommendListItemLayout=0x7f0801ad;
        public static final int recommendNew=0x7f0801ae;
        public static final int recommendSView=0x7f0801af;
        public static final int recommendSpecialLView=0x7f0801b0;
        public static final int recommendTView=0x7f0801b1;
        public static final int recommendVPager=0x7f0801b2;
        public static final int relative_articles_listview=0x7f0801b3;
        public static final int rg_pay=0x7f0801b4;
        public static final int rl_dou_and_rating=0x7f0801b5;
        public static final int rl_praise_users=0x7f0801b6;
        public static final int rl_stock_detail_ui=0x7f0801b7;
        public static final int rl_time_and_dou=0x7f0801b8;
        public static final int scrollView=0x7f0801b9;
        public static final int scrollViewController=0x7f0801ba;
        public static final int scrollv_allContent=0x7f0801bb;
        public static final int scrollv_dashang=0x7f0801bc;
        public static final int searchBtn=0x7f0801bd;
        public static final int searchClearIBtn=0x7f0801be;
        public static final int searchEText=0x7f0801bf;
        public static final int searchFrameLayout=0x7f0801c0;
        public static final int searchLView=0x7f0801c1;
        public static final int searchLayout=0x7f0801c2;
        public static final int searchTitleTView=0x7f0801c3;
        public static final int search_ed=0x7f0801c4;
        public static final int search_math_object=0x7f0801c5;
        public static final int search_math_position=0x7f0801c6;
        public static final int search_text=0x7f0801c7;
        public static final int section=0x7f0801c8;
        public static final int serviceDayTView=0x7f0801c9;
        public static final int sevenDayNoResonIBtn=0x7f0801ca;
        public static final int slideBar=0x7f0801cb;
        public static final int smallProgressBar=0x7f0801cc;
        public static final int spacing01=0x7f0801cd;
        public static final int spacing02=0x7f0801ce;
        public static final int spacing03=0x7f0801cf;
        public static final int specialIView=0x7f0801d0;
        public static final int splashIv=0x7f0801d1;
        public static final int state_iv=0x7f0801d2;
        public static final int state_time=0x7f0801d3;
        public static final int state_tv=0x7f0801d4;
        public static final int successHintTView=0x7f0801d5;
        public static final int sv_history_and_hot=0x7f0801d6;
        public static final int sv_search_result=0x7f0801d7;
        public static final int sv_service=0x7f0801d8;
        public static final int tablayout_imgs=0x7f0801d9;
        public static final int tag_first=0x7f0801da;
        public static final int tag_message_click_type=0x7f0801db;
        public static final int tag_message_item_position=0x7f0801dc;
        public static final int tag_message_itemid=0x7f0801dd;
        public static final int tag_second=0x7f0801de;
        public static final int ticketItemLayout=0x7f0801df;
        public static final int ticketNameTView=0x7f0801e0;
        public static final int ticketStatusIView=0x7f0801e1;
        public static final int title=0x7f0801e2;
        public static final int top=0x7f0801e3;
        public static final int triangle=0x7f0801e4;
        public static final int tvInfo=0x7f0801e5;
        public static final int tvRichpushTitle=0x7f0801e6;
        public static final int tvTitle=0x7f0801e7;
        public static final int tv_account_dou=0x7f0801e8;
        public static final int tv_account_yue_pre=0x7f0801e9;
        public static final int tv_account_yue_suffix=0x7f0801ea;
        public static final int tv_apply_invitation_code=0x7f0801eb;
        public static final int tv_article_number=0x7f0801ec;
        public static final int tv_care_number=0x7f0801ed;
        public static final int tv_chaPrice_title=0x7f0801ee;
        public static final int tv_characteristic_title=0x7f0801ef;
        public static final int tv_close_all=0x7f0801f0;
        public static final int tv_content=0x7f0801f1;
        public static final int tv_content_length_hint=0x7f0801f2;
        public static final int tv_content_limit=0x7f0801f3;
        public static final int tv_date=0x7f0801f4;
        public static final int tv_disturb_hint=0x7f0801f5;
        public static final int tv_dou_count=0x7f0801f6;
        public static final int tv_forgetpassword=0x7f0801f7;
        public static final int tv_hint=0x7f0801f8;
        public static final int tv_hint_recharge=0x7f0801f9;
        public static final int tv_history_content=0x7f0801fa;
        public static final int tv_home=0x7f0801fb;
        public static final int tv_hot_more_teacher=0x7f0801fc;
        public static final int tv_hot_more_title=0x7f0801fd;
        public static final int tv_hot_search_title=0x7f0801fe;
        public static final int tv_info=0x7f0801ff;
        public static final int tv_info_board=0x7f080200;
        public static final int tv_invitation_hint=0x7f080201;
        public static final int tv_match_content=0x7f080202;
        public static final int tv_message_content=0x7f080203;
        public static final int tv_message_content_answer=0x7f080204;
        public static final int tv_message_date=0x7f080205;
        public static final int tv_message_group_time=0x7f080206;
        public static final int tv_mine=0x7f080207;
        public static final int tv_myorder=0x7f080208;
        public static final int tv_name=0x7f080209;
        public static final int tv_name_title=0x7f08020a;
        public static final int tv_nickName=0x7f08020b;
        public static final int tv_niudou_limit=0x7f08020c;
        public static final int tv_niudou_unit=0x7f08020d;
        public static final int tv_nodata=0x7f08020e;
        public static final int tv_num=0x7f08020f;
        public static final int tv_password=0x7f080210;
        public static final int tv_pay_way=0x7f080211;
        public static final int tv_pay_way_ali=0x7f080212;
        public static final int tv_pay_way_wx=0x7f080213;
        public static final int tv_phone=0x7f080214;
        public static final int tv_praise_count=0x7f080215;
        public static final int tv_praise_users=0x7f080216;
        public static final int tv_price_title=0x7f080217;
        public static final int tv_profile_title=0x7f080218;
        public static final int tv_promise=0x7f080219;
        public static final int tv_promise_title=0x7f08021a;
        public static final int tv_qa_dou=0x7f08021b;
        public static final int tv_qa_dou_hint=0x7f08021c;
        public static final int tv_qa_dou_pre=0x7f08021d;
        public static final int tv_qa_dou_suffix=0x7f08021e;
        public static final int tv_qa_hint=0x7f08021f;
        public static final int tv_qa_rating=0x7f080220;
        public static final int tv_qa_time_hint=0x7f080221;
        public static final int tv_qa_time_limit=0x7f080222;
        public static final int tv_qa_time_pre=0x7f080223;
        public static final int tv_qa_time_suffix=0x7f080224;
        public static final int tv_rate_number=0x7f080225;
        public static final int tv_rating_content=0x7f080226;
        public static final int tv_rating_hint=0x7f080227;
        public static final int tv_rating_name=0x7f080228;
        public static final int tv_read_status=0x7f080229;
        public static final int tv_realname_title=0x7f08022a;
        public static final int tv_register=0x7f08022b;
        public static final int tv_remind_title=0x7f08022c;
        public static final int tv_remommand=0x7f08022d;
        public static final int tv_renzheng_title=0x7f08022e;
        public static final int tv_screen=0x7f08022f;
        public static final int tv_search_nodata=0x7f080230;
        public static final int tv_service_title=0x7f080231;
        public static final int tv_seven_noreason=0x7f080232;
        public static final int tv_shang_count=0x7f080233;
        public static final int tv_special_list_head=0x7f080234;
        public static final int tv_time_over=0x7f080235;
        public static final int tv_timelimit_title=0x7f080236;
        public static final int tv_title=0x7f080237;
        public static final int tv_totalPrice_title=0x7f080238;
        public static final int tv_unlock_hint=0x7f080239;
        public static final int tv_unlock_score=0x7f08023a;
        public static final int tv_unlock_success=0x7f08023b;
        public static final int tv_user_name=0x7f08023c;
        public static final int tv_venture_hint_top=0x7f08023d;
        public static final int tv_word_left=0x7f08023e;
        public static final int tv_word_right=0x7f08023f;
        public static final int txtvVideoInfo=0x7f080240;
        public static final int txtvVideoTime=0x7f080241;
        public static final int txtv_acountyue=0x7f080242;
        public static final int txtv_action0=0x7f080243;
        public static final int txtv_action1=0x7f080244;
        public static final int txtv_add=0x7f080245;
        public static final int txtv_bindStepInfo=0x7f080246;
        public static final int txtv_chaPrice=0x7f080247;
        public static final int txtv_chargeJinE=0x7f080248;
        public static final int txtv_chargeMess=0x7f080249;
        public static final int txtv_consume=0x7f08024a;
        public static final int txtv_content=0x7f08024b;
        public static final int txtv_day=0x7f08024c;
        public static final int txtv_dengniubi=0x7f08024d;
        public static final int txtv_detail=0x7f08024e;
        public static final int txtv_endLab=0x7f08024f;
        public static final int txtv_fengxian=0x7f080250;
        public static final int txtv_from=0x7f080251;
        public static final int txtv_frozen=0x7f080252;
        public static final int txtv_gsName=0x7f080253;
        public static final int txtv_haveLab=0x7f080254;
        public static final int txtv_haveTime=0x7f080255;
        public static final int txtv_imgNum=0x7f080256;
        public static final int txtv_info=0x7f080257;
        public static final int txtv_jian=0x7f080258;
        public static final int txtv_jianjie=0x7f080259;
        public static final int txtv_lableMyShangYan=0x7f08025a;
        public static final int txtv_lableZanShang=0x7f08025b;
        public static final int txtv_lableshue=0x7f08025c;
        public static final int txtv_lableshuedanwei=0x7f08025d;
        public static final int txtv_lablesuiyishangdanwei=0x7f08025e;
        public static final int txtv_lastUpdateTime=0x7f08025f;
        public static final int txtv_lecNickName=0x7f080260;
        public static final int txtv_look=0x7f080261;
        public static final int txtv_messNickName=0x7f080262;
        public static final int txtv_mobile=0x7f080263;
        public static final int txtv_name=0x7f080264;
        public static final int txtv_next=0x7f080265;
        public static final int txtv_nickName=0x7f080266;
        public static final int txtv_niubiYuE=0x7f080267;
        public static final int txtv_niubiyue=0x7f080268;
        public static final int txtv_niudou=0x7f080269;
        public static final int txtv_niudou_expire=0x7f08026a;
        public static final int txtv_niudouyue=0x7f08026b;
        public static final int txtv_nodata=0x7f08026c;
        public static final int txtv_nodataInfo=0x7f08026d;
        public static final int txtv_notice=0x7f08026e;
        public static final int txtv_person=0x7f08026f;
        public static final int txtv_pinglv=0x7f080270;
        public static final int txtv_pre=0x7f080271;
        public static final int txtv_price=0x7f080272;
        public static final int txtv_publish=0x7f080273;
        public static final int txtv_publishTime=0x7f080274;
        public static final int txtv_quanyi=0x7f080275;
        public static final int txtv_realname=0x7f080276;
        public static final int txtv_recharge=0x7f080277;
        public static final int txtv_searchHistory=0x7f080278;
        public static final int txtv_secretary=0x7f080279;
        public static final int txtv_service=0x7f08027a;
        public static final int txtv_serviceName=0x7f08027b;
        public static final int txtv_soundTime=0x7f08027c;
        public static final int txtv_suiyiacountyue=0x7f08027d;
        public static final int txtv_teacherInfo=0x7f08027e;
        public static final int txtv_tedian=0x7f08027f;
        public static final int txtv_time=0x7f080280;
        public static final int txtv_timeLimit=0x7f080281;
        public static final int txtv_title=0x7f080282;
        public static final int txtv_totalPrice=0x7f080283;
        public static final int txtv_xiaoji=0x7f080284;
        public static final int txtv_xieyi=0x7f080285;
        public static final int txtv_yingfu=0x7f080286;
        public static final int txtv_zanNum=0x7f080287;
        public static final int txtv_zhengshu=0x7f080288;
        public static final int umeng_common_icon_view=0x7f080289;
        public static final int umeng_common_notification=0x7f08028a;
        public static final int umeng_common_notification_controller=0x7f08028b;
        public static final int umeng_common_progress_bar=0x7f08028c;
        public static final int umeng_common_progress_text=0x7f08028d;
        public static final int umeng_common_rich_notification_cancel=0x7f08028e;
        public static final int umeng_common_rich_notification_continue=0x7f08028f;
        public static final int umeng_common_title=0x7f080290;
        public static final int umeng_socialize_alert_body=0x7f080291;
        public static final int umeng_socialize_alert_button=0x7f080292;
        public static final int umeng_socialize_alert_footer=0x7f080293;
        public static final int umeng_socialize_avatar_imv=0x7f080294;
        public static final int umeng_socialize_bind_cancel=0x7f080295;
        public static final int umeng_socialize_bind_douban=0x7f080296;
        public static final int umeng_socialize_bind_no_tip=0x7f080297;
        public static final int umeng_socialize_bind_qzone=0x7f080298;
        public static final int umeng_socialize_bind_renren=0x7f080299;
        public static final int umeng_socialize_bind_sina=0x7f08029a;
        public static final int umeng_socialize_bind_tel=0x7f08029b;
        public static final int umeng_socialize_first_area=0x7f08029c;
        public static final int umeng_socialize_first_area_title=0x7f08029d;
        public static final int umeng_socialize_follow=0x7f08029e;
        public static final int umeng_socialize_follow_check=0x7f08029f;
        public static final int umeng_socialize_follow_layout=0x7f0802a0;
        public static final int umeng_socialize_full_alert_dialog_divider=0x7f0802a1;
        public static final int umeng_socialize_full_alert_dialog_item_icon=0x7f0802a2;
        public static final int umeng_socialize_full_alert_dialog_item_status=0x7f0802a3;
        public static final int umeng_socialize_full_alert_dialog_item_text=0x7f0802a4;
        public static final int umeng_socialize_line_serach=0x7f0802a5;
        public static final int umeng_socialize_list_fds=0x7f0802a6;
        public static final int umeng_socialize_list_fds_root=0x7f0802a7;
        public static final int umeng_socialize_list_progress=0x7f0802a8;
        public static final int umeng_socialize_list_recently_fds_root=0x7f0802a9;
        public static final int umeng_socialize_location_ic=0x7f0802aa;
        public static final int umeng_socialize_location_progressbar=0x7f0802ab;
        public static final int umeng_socialize_platforms_lv=0x7f0802ac;
        public static final int umeng_socialize_platforms_lv_second=0x7f0802ad;
        public static final int umeng_socialize_post_fetch_image=0x7f0802ae;
        public static final int umeng_socialize_progress=0x7f0802af;
        public static final int umeng_socialize_second_area=0x7f0802b0;
        public static final int umeng_socialize_second_area_title=0x7f0802b1;
        public static final int umeng_socialize_share_at=0x7f0802b2;
        public static final int umeng_socialize_share_bottom_area=0x7f0802b3;
        public static final int umeng_socialize_share_edittext=0x7f0802b4;
        public static final int umeng_socialize_share_info=0x7f0802b5;
        public static final int umeng_socialize_share_location=0x7f0802b6;
        public static final int umeng_socialize_share_previewImg=0x7f0802b7;
        public static final int umeng_socialize_share_previewImg_progressbar=0x7f0802b8;
        public static final int umeng_socialize_share_previewImg_remove=0x7f0802b9;
        public static final int umeng_socialize_share_root=0x7f0802ba;
        public static final int umeng_socialize_share_titlebar=0x7f0802bb;
        public static final int umeng_socialize_share_word_num=0x7f0802bc;
        public static final int umeng_socialize_shareboard_image=0x7f0802bd;
        public static final int umeng_socialize_shareboard_pltform_name=0x7f0802be;
        public static final int umeng_socialize_spinner_img=0x7f0802bf;
        public static final int umeng_socialize_spinner_txt=0x7f0802c0;
        public static final int umeng_socialize_switcher=0x7f0802c1;
        public static final int umeng_socialize_text_view=0x7f0802c2;
        public static final int umeng_socialize_tipinfo=0x7f0802c3;
        public static final int umeng_socialize_title=0x7f0802c4;
        public static final int umeng_socialize_title_bar_leftBt=0x7f0802c5;
        public static final int umeng_socialize_title_bar_middleTv=0x7f0802c6;
        public static final int umeng_socialize_title_bar_middle_tab=0x7f0802c7;
        public static final int umeng_socialize_title_bar_rightBt=0x7f0802c8;
        public static final int umeng_socialize_title_bar_rightBt_progress=0x7f0802c9;
        public static final int umeng_socialize_title_middle_left=0x7f0802ca;
        public static final int umeng_socialize_title_middle_right=0x7f0802cb;
        public static final int umeng_socialize_titlebar=0x7f0802cc;
        public static final int umeng_update_content=0x7f0802cd;
        public static final int umeng_update_frame=0x7f0802ce;
        public static final int umeng_update_id_cancel=0x7f0802cf;
        public static final int umeng_update_id_check=0x7f0802d0;
        public static final int umeng_update_id_close=0x7f0802d1;
        public static final int umeng_update_id_ignore=0x7f0802d2;
        public static final int umeng_update_id_ok=0x7f0802d3;
        public static final int umeng_update_wifi_indicator=0x7f0802d4;
        public static final int umeng_xp_ScrollView=0x7f0802d5;
        public static final int underline=0x7f0802d6;
        public static final int update_no=0x7f0802d7;
        public static final int update_yes=0x7f0802d8;
        public static final int v_line_article=0x7f0802d9;
        public static final int v_line_video=0x7f0802da;
        public static final int v_more_line=0x7f0802db;
        public static final int videoView=0x7f0802dc;
        public static final int vp_guide=0x7f0802dd;
        public static final int vp_indicator=0x7f0802de;
        public static final int vp_my_follow=0x7f0802df;
        public static final int vp_my_lecture=0x7f0802e0;
        public static final int vs_navigation_follow=0x7f0802e1;
        public static final int vs_navigation_shang=0x7f0802e2;
        public static final int waveBottomView=0x7f0802e3;
        public static final int waveHeadView=0x7f0802e4;
        public static final int webView=0x7f0802e5;
        public static final int webv_content=0x7f0802e6;
        public static final int webv_helpUrl=0x7f0802e7;
        public static final int webview=0x7f0802e8;
        public static final int webview_helpUrl=0x7f0802e9;
        public static final int wv_home_ad=0x7f0802ea;
    }
    public static final class integer {
        public static final int default_circle_indicator_orientation=0x7f090000;
        public static final int default_title_indicator_footer_indicator_style=0x7f090001;
        public static final int default_title_indicator_line_position=0x7f090002;
        public static final int default_underline_indicator_fade_delay=0x7f090003;
        public static final int default_underline_indicator_fade_length=0x7f090004;
    }
    public static final class layout {
        public static final int act_adshow=0x7f0a0000;
        public static final int act_changebind1=0x7f0a0001;
        public static final int act_changebind2=0x7f0a0002;
        public static final int act_changebind3=0x7f0a0003;
        public static final int act_essence_article_buy=0x7f0a0004;
        public static final int act_essence_article_list=0x7f0a0005;
        public static final int act_feedback=0x7f0a0006;
        public static final int act_findpassword=0x7f0a0007;
        public static final int act_guide=0x7f0a0008;
        public static final int act_historyorder=0x7f0a0009;
        public static final int act_home_ad=0x7f0a000a;
        public static final int act_info_package=0x7f0a000b;
        public static final int act_lecshortinfo=0x7f0a000c;
        public static final int act_lecturecenter=0x7f0a000d;
        public static final int act_login=0x7f0a000e;
        public static final int act_main=0x7f0a000f;
        public static final int act_message_reward=0x7f0a0010;
        public static final int act_mine_profile=0x7f0a0011;
        public static final int act_my_message_detail=0x7f0a0012;
        public static final int act_my_message_list=0x7f0a0013;
        public static final int act_my_niu_dou=0x7f0a0014;
        public static final int act_my_setting=0x7f0a0015;
        public static final int act_my_ticket_list=0x7f0a0016;
        public static final int act_my_web=0x7f0a0017;
        public static final int act_mychargejin=0x7f0a0018;
        public static final int act_mycollection=0x7f0a0019;
        public static final int act_mylec=0x7f0a001a;
        public static final int act_niubi=0x7f0a001b;
        public static final int act_nodisturbset=0x7f0a001c;
        public static final int act_order_buy_success=0x7f0a001d;
        public static final int act_orderbuy=0x7f0a001e;
        public static final int act_photo_gallery=0x7f0a001f;
        public static final int act_playvideo=0x7f0a0020;
        public static final int act_qa=0x7f0a0021;
        public static final int act_readedset=0x7f0a0022;
        public static final int act_recharge=0x7f0a0023;
        public static final int act_regist=0x7f0a0024;
        public static final int act_regist1=0x7f0a0025;
        public static final int act_register=0x7f0a0026;
        public static final int act_registlogin=0x7f0a0027;
        public static final int act_resetpassword=0x7f0a0028;
        public static final int act_search=0x7f0a0029;
        public static final int act_search2=0x7f0a002a;
        public static final int act_search_lec=0x7f0a002b;
        public static final int act_special_list=0x7f0a002c;
        public static final int act_splashscreen=0x7f0a002d;
        public static final int act_ticket_exchange_success=0x7f0a002e;
        public static final int act_ticket_list=0x7f0a002f;
        public static final int act_viewfliper=0x7f0a0030;
        public static final int activity_my_purse=0x7f0a0031;
        public static final int activity_sreen=0x7f0a0032;
        public static final int dialog_confirm_cancel=0x7f0a0033;
        public static final int dialog_rating=0x7f0a0034;
        public static final int frg_home=0x7f0a0035;
        public static final int frg_jinnang=0x7f0a0036;
        public static final int frg_jn=0x7f0a0037;
        public static final int frg_lecture_quota=0x7f0a0038;
        public static final int frg_lecture_stock_list=0x7f0a0039;
        public static final int frg_mine=0x7f0a003a;
        public static final int frg_my_lectures=0x7f0a003b;
        public static final int frg_my_order=0x7f0a003c;
        public static final int frg_recommend=0x7f0a003d;
        public static final int frg_recommend_copy=0x7f0a003e;
        public static final int frg_screen=0x7f0a003f;
        public static final int head_special_list=0x7f0a0040;
        public static final int item_advertise_mix=0x7f0a0041;
        public static final int item_advertise_picture=0x7f0a0042;
        public static final int item_advertisement=0x7f0a0043;
        public static final int item_advertisement_recommend=0x7f0a0044;
        public static final int item_circle_wave=0x7f0a0045;
        public static final int item_disturb=0x7f0a0046;
        public static final int item_feedback=0x7f0a0047;
        public static final int item_guide_go=0x7f0a0048;
        public static final int item_historyorder=0x7f0a0049;
        public static final int item_hot_search=0x7f0a004a;
        public static final int item_jingcaishangyan=0x7f0a004b;
        public static final int item_jn=0x7f0a004c;
        public static final int item_lecservice=0x7f0a004d;
        public static final int item_lecture=0x7f0a004e;
        public static final int item_lecture_stock=0x7f0a004f;
        public static final int item_mess_detail_operator=0x7f0a0050;
        public static final int item_mess_detail_praise_users=0x7f0a0051;
        public static final int item_messdetail=0x7f0a0052;
        public static final int item_messdetail_tabrow=0x7f0a0053;
        public static final int item_moreshangren=0x7f0a0054;
        public static final int item_my_message_left=0x7f0a0055;
        public static final int item_my_message_left_qa=0x7f0a0056;
        public static final int item_my_message_list=0x7f0a0057;
        public static final int item_my_message_right=0x7f0a0058;
        public static final int item_my_message_right_qa=0x7f0a0059;
        public static final int item_mychargejin=0x7f0a005a;
        public static final int item_mymesslist=0x7f0a005b;
        public static final int item_photo_gallery=0x7f0a005c;
        public static final int item_qa=0x7f0a005d;
        public static final int item_qa_answered=0x7f0a005e;
        public static final int item_recommend=0x7f0a005f;
        public static final int item_recommend_=0x7f0a0060;
        public static final int item_recommend_essence_article=0x7f0a0061;
        public static final int item_recommend_list=0x7f0a0062;
        public static final int item_recommend_subitem=0x7f0a0063;
        public static final int item_regist_teacher=0x7f0a0064;
        public static final int item_relative_article=0x7f0a0065;
        public static final int item_search_history=0x7f0a0066;
        public static final int item_search_lec_mess=0x7f0a0067;
        public static final int item_search_lecture=0x7f0a0068;
        public static final int item_search_match=0x7f0a0069;
        public static final int item_searchhistory=0x7f0a006a;
        public static final int item_searchlec=0x7f0a006b;
        public static final int item_special_recommend=0x7f0a006c;
        public static final int item_stock_ad=0x7f0a006d;
        public static final int item_stock_message=0x7f0a006e;
        public static final int item_stock_new_ad=0x7f0a006f;
        public static final int item_stock_special=0x7f0a0070;
        public static final int item_tab_host=0x7f0a0071;
        public static final int item_tab_host_remommand=0x7f0a0072;
        public static final int item_ticket=0x7f0a0073;
        public static final int item_ticket_lecture=0x7f0a0074;
        public static final int item_unknow=0x7f0a0075;
        public static final int item_videolist=0x7f0a0076;
        public static final int jpush_richpush_actionbar_layout=0x7f0a0077;
        public static final int jpush_webview_layout=0x7f0a0078;
        public static final int layout_no_data=0x7f0a0079;
        public static final int layout_no_data02=0x7f0a007a;
        public static final int layout_stock_detail_sub_ad=0x7f0a007b;
        public static final int layout_stock_detail_sub_menu=0x7f0a007c;
        public static final int layout_stock_detail_sub_message_reward=0x7f0a007d;
        public static final int layout_stock_detail_sub_relative_articles=0x7f0a007e;
        public static final int layout_stock_detail_sub_reward=0x7f0a007f;
        public static final int layout_stock_detail_sub_reward_info=0x7f0a0080;
        public static final int layout_stock_detail_sub_reward_or_praise_users=0x7f0a0081;
        public static final int layout_stock_detail_sub_right_menu=0x7f0a0082;
        public static final int layout_stock_detail_sub_top_info=0x7f0a0083;
        public static final int lecture_center_head=0x7f0a0084;
        public static final int lecture_center_head1=0x7f0a0085;
        public static final int lecture_prifile_bottom=0x7f0a0086;
        public static final int main_navigation_bottom=0x7f0a0087;
        public static final int media_controller=0x7f0a0088;
        public static final int navigation_follow=0x7f0a0089;
        public static final int navigation_shang=0x7f0a008a;
        public static final int navigation_top=0x7f0a008b;
        public static final int navigation_top02=0x7f0a008c;
        public static final int navigation_top03=0x7f0a008d;
        public static final int navigation_top04=0x7f0a008e;
        public static final int navigation_top05=0x7f0a008f;
        public static final int navigation_top06=0x7f0a0090;
        public static final int navigation_top_h5=0x7f0a0091;
        public static final int navigation_top_search=0x7f0a0092;
        public static final int pop_main_message=0x7f0a0093;
        public static final int popup_mess_detail_more=0x7f0a0094;
        public static final int popwindow_get_img=0x7f0a0095;
        public static final int popwindow_search_match=0x7f0a0096;
        public static final int progress_dialog=0x7f0a0097;
        public static final int progress_loading=0x7f0a0098;
        public static final int pull_listview_layout=0x7f0a0099;
        public static final int pull_load_more=0x7f0a009a;
        public static final int pull_rebound_listview_layout=0x7f0a009b;
        public static final int pull_refresh_head=0x7f0a009c;
        public static final int pull_webview_layout=0x7f0a009d;
        public static final int qa_answer=0x7f0a009e;
        public static final int quota_guide01=0x7f0a009f;
        public static final int recommend_guide01=0x7f0a00a0;
        public static final int recommend_guide02=0x7f0a00a1;
        public static final int recommend_guide03=0x7f0a00a2;
        public static final int stock_detail=0x7f0a00a3;
        public static final int textview_expand_layout=0x7f0a00a4;
        public static final int ticket_guide01=0x7f0a00a5;
        public static final int umeng_bak_at_list=0x7f0a00a6;
        public static final int umeng_bak_at_list_item=0x7f0a00a7;
        public static final int umeng_bak_platform_item_simple=0x7f0a00a8;
        public static final int umeng_bak_platform_selector_dialog=0x7f0a00a9;
        public static final int umeng_common_download_notification=0x7f0a00aa;
        public static final int umeng_socialize_at_item=0x7f0a00ab;
        public static final int umeng_socialize_at_overlay=0x7f0a00ac;
        public static final int umeng_socialize_at_view=0x7f0a00ad;
        public static final int umeng_socialize_base_alert_dialog=0x7f0a00ae;
        public static final int umeng_socialize_base_alert_dialog_button=0x7f0a00af;
        public static final int umeng_socialize_bind_select_dialog=0x7f0a00b0;
        public static final int umeng_socialize_composer_header=0x7f0a00b1;
        public static final int umeng_socialize_failed_load_page=0x7f0a00b2;
        public static final int umeng_socialize_full_alert_dialog=0x7f0a00b3;
        public static final int umeng_socialize_full_alert_dialog_item=0x7f0a00b4;
        public static final int umeng_socialize_full_curtain=0x7f0a00b5;
        public static final int umeng_socialize_oauth_dialog=0x7f0a00b6;
        public static final int umeng_socialize_post_share=0x7f0a00b7;
        public static final int umeng_socialize_shareboard_item=0x7f0a00b8;
        public static final int umeng_socialize_simple_spinner_item=0x7f0a00b9;
        public static final int umeng_socialize_titile_bar=0x7f0a00ba;
        public static final int umeng_update_dialog=0x7f0a00bb;
        public static final int updata_dialog=0x7f0a00bc;
        public static final int view_soundmess=0x7f0a00bd;
    }
    public static final class plurals {
        public static final int hwpush_delete_tip=0x7f0b0000;
    }
    public static final class raw {
        public static final int click=0x7f0c0000;
        public static final int playend=0x7f0c0001;
    }
    public static final class string {
        public static final int AdShowActivity=0x7f0d0000;
        public static final int Alias_Deprecated=0x7f0d0001;
        public static final int ChangeBindPhone1Activity=0x7f0d0002;
        public static final int ChangeBindPhone2Activity=0x7f0d0003;
        public static final int ChangeBindPhone3Activity=0x7f0d0004;
        public static final int ChatComplain=0x7f0d0005;
        public static final int ChatFeedBack=0x7f0d0006;
        public static final int Collect=0x7f0d0007;
        public static final int EssenceArticleBuyActivity=0x7f0d0008;
        public static final int EssenceArticleList=0x7f0d0009;
        public static final int EssenceArticleListActivity=0x7f0d000a;
        public static final int EssenceArticleMine=0x7f0d000b;
        public static final int FeedbackActivity=0x7f0d000c;
        public static final int FindPasswordActivity=0x7f0d000d;
        public static final int Follow=0x7f0d000e;
        public static final int FollowAllRefresh=0x7f0d000f;
        public static final int FollowVIPRefresh=0x7f0d0010;
        public static final int FollowedLecturesFrg=0x7f0d0011;
        public static final int FontBig=0x7f0d0012;
        public static final int FontSmall=0x7f0d0013;
        public static final int GuideActivity=0x7f0d0014;
        public static final int H5AboutUs=0x7f0d0015;
        public static final int H5BuyVIPSuccess=0x7f0d0016;
        public static final int H5ForceRefundDou=0x7f0d0017;
        public static final int H5Help=0x7f0d0018;
        public static final int H5HelpRecharge=0x7f0d0019;
        public static final int H5PayAgreement=0x7f0d001a;
        public static final int H5Topic=0x7f0d001b;
        public static final int H5TurnoverHistory=0x7f0d001c;
        public static final int H5VentureHint=0x7f0d001d;
        public static final int HeadChange=0x7f0d001e;
        public static final int HistoryOrderActivity=0x7f0d001f;
        public static final int HomeFrg=0x7f0d0020;
        public static final int HomeRefresh=0x7f0d0021;
        public static final int JNAllFrg=0x7f0d0022;
        public static final int JNFrg=0x7f0d0023;
        public static final int JNPaidFrg=0x7f0d0024;
        public static final int Launch=0x7f0d0025;
        public static final int LectureCenterActivity=0x7f0d0026;
        public static final int LectureIntroduceActivity=0x7f0d0027;
        public static final int LectureQuotaFrg=0x7f0d0028;
        public static final int LectureStockListFrg=0x7f0d0029;
        public static final int LoginRegistActivity=0x7f0d002a;
        public static final int MainActivity=0x7f0d002b;
        public static final int MessageDetailDou=0x7f0d002c;
        public static final int MessageRewardActivity=0x7f0d002d;
        public static final int MineFrg=0x7f0d002e;
        public static final int MineProfileActivity=0x7f0d002f;
        public static final int MineRefresh=0x7f0d0030;
        public static final int MyChargeJinActivity=0x7f0d0031;
        public static final int MyCollectionActivity=0x7f0d0032;
        public static final int MyLecActivity=0x7f0d0033;
        public static final int MyMessageDetail=0x7f0d0034;
        public static final int MyMessageList=0x7f0d0035;
        public static final int MyNiuDouActivity=0x7f0d0036;
        public static final int MyQuota=0x7f0d0037;
        public static final int MySettingActivity=0x7f0d0038;
        public static final int MyTicketsActivity=0x7f0d0039;
        public static final int NoDisturbSetActivity=0x7f0d003a;
        public static final int NotificationBar=0x7f0d003b;
        public static final int OrderBuyActivity=0x7f0d003c;
        public static final int OrderBuySuccessActviity=0x7f0d003d;
        public static final int PhotoGalleryActivity=0x7f0d003e;
        public static final int Praise=0x7f0d003f;
        public static final int PraiseCount=0x7f0d0040;
        public static final int QAActivity=0x7f0d0041;
        public static final int QRCode=0x7f0d0042;
        public static final int RechargeActivity=0x7f0d0043;
        public static final int RecommendFrg=0x7f0d0044;
        public static final int RecommendRefresh=0x7f0d0045;
        public static final int Regist1Activity=0x7f0d0046;
        public static final int RegistActivity=0x7f0d0047;
        public static final int RegisterActivity=0x7f0d0048;
        public static final int ResetPasswordActivity=0x7f0d0049;
        public static final int Reward=0x7f0d004a;
        public static final int Screen=0x7f0d004b;
        public static final int SearchActivity=0x7f0d004c;
        public static final int SetNoReadedActivity=0x7f0d004d;
        public static final int Share=0x7f0d004e;
        public static final int ShareWebviewActivity=0x7f0d004f;
        public static final int SkinDay=0x7f0d0050;
        public static final int SkinNight=0x7f0d0051;
        public static final int SourceIgnored=0x7f0d0052;
        public static final int SpecialListActivity=0x7f0d0053;
        public static final int StockDetailActivity=0x7f0d0054;
        public static final int TicketExchangeSuccessActviity=0x7f0d0055;
        public static final int TicketLectureListActivity=0x7f0d0056;
        public static final int UMAppUpdate=0x7f0d0057;
        public static final int UMBreak_Network=0x7f0d0058;
        public static final int UMDialog_InstallAPK=0x7f0d0059;
        public static final int UMGprsCondition=0x7f0d005a;
        public static final int UMIgnore=0x7f0d005b;
        public static final int UMNewVersion=0x7f0d005c;
        public static final int UMNotNow=0x7f0d005d;
        public static final int UMTargetSize=0x7f0d005e;
        public static final int UMToast_IsUpdating=0x7f0d005f;
        public static final int UMUpdateCheck=0x7f0d0060;
        public static final int UMUpdateContent=0x7f0d0061;
        public static final int UMUpdateNow=0x7f0d0062;
        public static final int UMUpdateSize=0x7f0d0063;
        public static final int UMUpdateTitle=0x7f0d0064;
        public static final int UnCollect=0x7f0d0065;
        public static final int UnFollow=0x7f0d0066;
        public static final int UnFollowLecturesFrg=0x7f0d0067;
        public static final int VIPStockUnlockActivity=0x7f0d0068;
        public static final int about_us=0x7f0d0069;
        public static final int action_settings=0x7f0d006a;
        public static final int ali_pay=0x7f0d006b;
        public static final int all_follows=0x7f0d006c;
        public static final int app_exit=0x7f0d006d;
        public static final int app_name=0x7f0d006e;
        public static final int bank_pay=0x7f0d006f;
        public static final int change_account=0x7f0d0070;
        public static final int change_bind_phone=0x7f0d0071;
        public static final int check_version=0x7f0d0072;
        public static final int check_version_new_version=0x7f0d0073;
        public static final int check_version_newest_version=0x7f0d0074;
        public static final int check_version_no_wifi=0x7f0d0075;
        public static final int check_version_timeout=0x7f0d0076;
        public static final int clear_cache=0x7f0d0077;
        public static final int clear_cache_ing=0x7f0d0078;
        public static final int clear_cache_success=0x7f0d0079;
        public static final int clear_search_history=0x7f0d007a;
        public static final int cloudpush_app_name=0x7f0d007b;
        public static final int com_facebook_loading=0x7f0d007c;
        public static final int complaint=0x7f0d007d;
        public static final int copied=0x7f0d007e;
        public static final int copiy_failed=0x7f0d007f;
        public static final int copy=0x7f0d0080;
        public static final int customer_service=0x7f0d0081;
        public static final int delete=0x7f0d0082;
        public static final int essence_article=0x7f0d0083;
        public static final int essence_article_buy_success=0x7f0d0084;
        public static final int essence_article_buy_title=0x7f0d0085;
        public static final int exam_all_relative_lectures=0x7f0d0086;
        public static final int exit_login=0x7f0d0087;
        public static final int feedback=0x7f0d0088;
        public static final int find_password=0x7f0d0089;
        public static final int followPuls=0x7f0d008a;
        public static final int followed=0x7f0d008b;
        public static final int font_to_big=0x7f0d008c;
        public static final int font_to_big_text=0x7f0d008d;
        public static final int font_to_small=0x7f0d008e;
        public static final int font_to_small_text=0x7f0d008f;
        public static final int forget_password=0x7f0d0090;
        public static final int get_verify_code=0x7f0d0091;
        public static final int head=0x7f0d0092;
        public static final int hello_world=0x7f0d0093;
        public static final int hint_bind_mobile_pre=0x7f0d0094;
        public static final int hint_charge_max_num=0x7f0d0095;
        public static final int hint_check_invitation=0x7f0d0096;
        public static final int hint_input_incorrect_phone=0x7f0d0097;
        public static final int hint_input_phone=0x7f0d0098;
        public static final int hint_input_verify_code=0x7f0d0099;
        public static final int hint_invalid_phone_number=0x7f0d009a;
        public static final int hint_invitation=0x7f0d009b;
        public static final int hint_invitation_code_null=0x7f0d009c;
        public static final int hint_invitation_code_pre=0x7f0d009d;
        public static final int hint_invitation_code_suffix=0x7f0d009e;
        public static final int hint_invitation_code_unverify=0x7f0d009f;
        public static final int hint_invitation_code_verify_hint=0x7f0d00a0;
        public static final int hint_invitation_code_verify_success=0x7f0d00a1;
        public static final int hint_invitation_no_code_pre=0x7f0d00a2;
        public static final int hint_invitation_no_code_suffix=0x7f0d00a3;
        public static final int hint_leave_message_nopermission=0x7f0d00a4;
        public static final int hint_lecture_no_stock=0x7f0d00a5;
        public static final int hint_lecture_no_video=0x7f0d00a6;
        public static final int hint_limit_leave_message=0x7f0d00a7;
        public static final int hint_limit_leave_message_not_follow=0x7f0d00a8;
        public static final int hint_login_complaint=0x7f0d00a9;
        public static final int hint_login_control=0x7f0d00aa;
        public static final int hint_login_sectary=0x7f0d00ab;
        public static final int hint_null_password=0x7f0d00ac;
        public static final int hint_null_phone_number=0x7f0d00ad;
        public static final int hint_null_username=0x7f0d00ae;
        public static final int hint_password_reg=0x7f0d00af;
        public static final int hint_register_agreement=0x7f0d00b0;
        public static final int hint_register_agreement_pre=0x7f0d00b1;
        public static final int hint_register_agreement_suffix=0x7f0d00b2;
        public static final int hint_register_password=0x7f0d00b3;
        public static final int hint_register_phone=0x7f0d00b4;
        public static final int hint_register_ttscall=0x7f0d00b5;
        public static final int hint_register_username=0x7f0d00b6;
        public static final int hint_register_username_null=0x7f0d00b7;
        public static final int hint_search=0x7f0d00b8;
        public static final int hint_shot_info_nodata=0x7f0d00b9;
        public static final int hint_ttscalling=0x7f0d00ba;
        public static final int hint_username_reg01=0x7f0d00bb;
        public static final int hint_username_reg02=0x7f0d00bc;
        public static final int home=0x7f0d00bd;
        public static final int hwpush_ability_value=0x7f0d00be;
        public static final int hwpush_cancel=0x7f0d00bf;
        public static final int hwpush_collect=0x7f0d00c0;
        public static final int hwpush_collect_tip=0x7f0d00c1;
        public static final int hwpush_collect_tip_known=0x7f0d00c2;
        public static final int hwpush_delete=0x7f0d00c3;
        public static final int hwpush_deltitle=0x7f0d00c4;
        public static final int hwpush_dialog_limit_message=0x7f0d00c5;
        public static final int hwpush_dialog_limit_ok=0x7f0d00c6;
        public static final int hwpush_dialog_limit_title=0x7f0d00c7;
        public static final int hwpush_forward=0x7f0d00c8;
        public static final int hwpush_goback=0x7f0d00c9;
        public static final int hwpush_loading_title=0x7f0d00ca;
        public static final int hwpush_msg_collect=0x7f0d00cb;
        public static final int hwpush_msg_favorites=0x7f0d00cc;
        public static final int hwpush_no_collection=0x7f0d00cd;
        public static final int hwpush_refresh=0x7f0d00ce;
        public static final int hwpush_request_provider_permission=0x7f0d00cf;
        public static final int hwpush_richmedia=0x7f0d00d0;
        public static final int hwpush_selectall=0x7f0d00d1;
        public static final int hwpush_unselectall=0x7f0d00d2;
        public static final int i_want_recharge=0x7f0d00d3;
        public static final int invalid_model_message=0x7f0d00d4;
        public static final int leave_message=0x7f0d00d5;
        public static final int leave_message_to_lecture=0x7f0d00d6;
        public static final int leave_message_to_secretary=0x7f0d00d7;
        public static final int lecture_quota=0x7f0d00d8;
        public static final int lecture_stocks=0x7f0d00d9;
        public static final int load_fail=0x7f0d00da;
        public static final int load_fail_message=0x7f0d00db;
        public static final int load_succeed=0x7f0d00dc;
        public static final int load_succeed_message=0x7f0d00dd;
        public static final int loading=0x7f0d00de;
        public static final int loading_message=0x7f0d00df;
        public static final int login=0x7f0d00e0;
        public static final int login_at_once=0x7f0d00e1;
        public static final int login_exception=0x7f0d00e2;
        public static final int login_space=0x7f0d00e3;
        public static final int login_spacing=0x7f0d00e4;
        public static final int message_delete_or_not=0x7f0d00e5;
        public static final int message_reward=0x7f0d00e6;
        public static final int message_state_answer=0x7f0d00e7;
        public static final int message_state_ask=0x7f0d00e8;
        public static final int message_state_draft=0x7f0d00e9;
        public static final int messgage_receiver=0x7f0d00ea;
        public static final int mine=0x7f0d00eb;
        public static final int modify_and_bind_phone=0x7f0d00ec;
        public static final int modify_login_passwod=0x7f0d00ed;
        public static final int my_baohong=0x7f0d00ee;
        public static final int my_charge_jin=0x7f0d00ef;
        public static final int my_collection=0x7f0d00f0;
        public static final int my_essence_article=0x7f0d00f1;
        public static final int my_essence_article_no_data=0x7f0d00f2;
        public static final int my_essence_article_nodata=0x7f0d00f3;
        public static final int my_help_space=0x7f0d00f4;
        public static final int my_leave_message=0x7f0d00f5;
        public static final int my_lecture=0x7f0d00f6;
        public static final int my_message=0x7f0d00f7;
        public static final int my_message_list_no_data=0x7f0d00f8;
        public static final int my_niu_dou=0x7f0d00f9;
        public static final int my_quota=0x7f0d00fa;
        public static final int my_ticket=0x7f0d00fb;
        public static final int myorder=0x7f0d00fc;
        public static final int new_app_version=0x7f0d00fd;
        public static final int no_data=0x7f0d00fe;
        public static final int no_disturb_set=0x7f0d00ff;
        public static final int no_more_data=0x7f0d0100;
        public static final int not_login=0x7f0d0101;
        public static final int operator=0x7f0d0102;
        public static final int order_buy_success=0x7f0d0103;
        public static final int paid_follows=0x7f0d0104;
        public static final int pay_agreement=0x7f0d0105;
        public static final int praise=0x7f0d0106;
        public static final int praised=0x7f0d0107;
        public static final int pull_to_refresh=0x7f0d0108;
        public static final int pull_to_refresh_message=0x7f0d0109;
        public static final int pull_to_refresh_tap_label=0x7f0d010a;
        public static final int pullup_to_load=0x7f0d010b;
        public static final int pullup_to_load_message=0x7f0d010c;
        public static final int qa_answer_hint=0x7f0d010d;
        public static final int qa_score_hint=0x7f0d010e;
        public static final int quick_login=0x7f0d010f;
        public static final int recharge_success=0x7f0d0110;
        public static final int recommand=0x7f0d0111;
        public static final int refresh_fail=0x7f0d0112;
        public static final int refresh_fail_message=0x7f0d0113;
        public static final int refresh_succeed=0x7f0d0114;
        public static final int refresh_succeed_message=0x7f0d0115;
        public static final int refreshing=0x7f0d0116;
        public static final int refreshing_message=0x7f0d0117;
        public static final int reg_email=0x7f0d0118;
        public static final int reg_html_color_of_span=0x7f0d0119;
        public static final int reg_html_span_no_background=0x7f0d011a;
        public static final int reg_nick_name=0x7f0d011b;
        public static final int reg_password=0x7f0d011c;
        public static final int reg_phone=0x7f0d011d;
        public static final int regist_vip_service=0x7f0d011e;
        public static final int register_pre=0x7f0d011f;
        public static final int register_space=0x7f0d0120;
        public static final int register_suffix=0x7f0d0121;
        public static final int relative_article=0x7f0d0122;
        public static final int relative_lectures=0x7f0d0123;
        public static final int relative_stocks=0x7f0d0124;
        public static final int release_to_load=0x7f0d0125;
        public static final int release_to_load_message=0x7f0d0126;
        public static final int release_to_refresh=0x7f0d0127;
        public static final int release_to_refresh_message=0x7f0d0128;
        public static final int reset_password=0x7f0d0129;
        public static final int score_balance=0x7f0d012a;
        public static final int search=0x7f0d012b;
        public static final int search_hot=0x7f0d012c;
        public static final int search_lec=0x7f0d012d;
        public static final int search_result=0x7f0d012e;
        public static final int see_all_stocks=0x7f0d012f;
        public static final int send_requently=0x7f0d0130;
        public static final int setting=0x7f0d0131;
        public static final int shut_down=0x7f0d0132;
        public static final int skin_to_day_text=0x7f0d0133;
        public static final int skin_to_night_text=0x7f0d0134;
        public static final int tenpay=0x7f0d0135;
        public static final int ticket_exchange_success=0x7f0d0136;
        public static final int ticket_exchange_success02=0x7f0d0137;
        public static final int ticket_exchange_success_goto_my_service=0x7f0d0138;
        public static final int ticket_lecture_list=0x7f0d0139;
        public static final int ticket_lectures_title=0x7f0d013a;
        public static final int to_qa=0x7f0d013b;
        public static final int to_recharge=0x7f0d013c;
        public static final int umeng_common_action_cancel=0x7f0d013d;
        public static final int umeng_common_action_continue=0x7f0d013e;
        public static final int umeng_common_action_info_exist=0x7f0d013f;
        public static final int umeng_common_action_pause=0x7f0d0140;
        public static final int umeng_common_download_failed=0x7f0d0141;
        public static final int umeng_common_download_finish=0x7f0d0142;
        public static final int umeng_common_download_notification_prefix=0x7f0d0143;
        public static final int umeng_common_icon=0x7f0d0144;
        public static final int umeng_common_info_interrupt=0x7f0d0145;
        public static final int umeng_common_network_break_alert=0x7f0d0146;
        public static final int umeng_common_patch_finish=0x7f0d0147;
        public static final int umeng_common_pause_notification_prefix=0x7f0d0148;
        public static final int umeng_common_silent_download_finish=0x7f0d0149;
        public static final int umeng_common_start_download_notification=0x7f0d014a;
        public static final int umeng_common_start_patch_notification=0x7f0d014b;
        public static final int umeng_example_home_btn_plus=0x7f0d014c;
        public static final int umeng_socialize_back=0x7f0d014d;
        public static final int umeng_socialize_cancel_btn_str=0x7f0d014e;
        public static final int umeng_socialize_comment=0x7f0d014f;
        public static final int umeng_socialize_comment_detail=0x7f0d0150;
        public static final int umeng_socialize_content_hint=0x7f0d0151;
        public static final int umeng_socialize_friends=0x7f0d0152;
        public static final int umeng_socialize_img_des=0x7f0d0153;
        public static final int umeng_socialize_login=0x7f0d0154;
        public static final int umeng_socialize_login_qq=0x7f0d0155;
        public static final int umeng_socialize_msg_hor=0x7f0d0156;
        public static final int umeng_socialize_msg_min=0x7f0d0157;
        public static final int umeng_socialize_msg_sec=0x7f0d0158;
        public static final int umeng_socialize_near_At=0x7f0d0159;
        public static final int umeng_socialize_network_break_alert=0x7f0d015a;
        public static final int umeng_socialize_send=0x7f0d015b;
        public static final int umeng_socialize_send_btn_str=0x7f0d015c;
        public static final int umeng_socialize_share=0x7f0d015d;
        public static final int umeng_socialize_share_content=0x7f0d015e;
        public static final int umeng_socialize_text_add_custom_platform=0x7f0d015f;
        public static final int umeng_socialize_text_authorize=0x7f0d0160;
        public static final int umeng_socialize_text_choose_account=0x7f0d0161;
        public static final int umeng_socialize_text_comment_hint=0x7f0d0162;
        public static final int umeng_socialize_text_douban_key=0x7f0d0163;
        public static final int umeng_socialize_text_friend_list=0x7f0d0164;
        public static final int umeng_socialize_text_loading_message=0x7f0d0165;
        public static final int umeng_socialize_text_login_fail=0x7f0d0166;
        public static final int umeng_socialize_text_qq_key=0x7f0d0167;
        public static final int umeng_socialize_text_qq_zone_key=0x7f0d0168;
        public static final int umeng_socialize_text_renren_key=0x7f0d0169;
        public static final int umeng_socialize_text_sina_key=0x7f0d016a;
        public static final int umeng_socialize_text_tencent_key=0x7f0d016b;
        public static final int umeng_socialize_text_tencent_no_connection=0x7f0d016c;
        public static final int umeng_socialize_text_tencent_no_install=0x7f0d016d;
        public static final int umeng_socialize_text_tencent_oauth_login_fail=0x7f0d016e;
        public static final int umeng_socialize_text_tencent_version_no_match=0x7f0d016f;
        public static final int umeng_socialize_text_ucenter=0x7f0d0170;
        public static final int umeng_socialize_text_unauthorize=0x7f0d0171;
        public static final int umeng_socialize_text_visitor=0x7f0d0172;
        public static final int umeng_socialize_text_waitting=0x7f0d0173;
        public static final int umeng_socialize_text_waitting_message=0x7f0d0174;
        public static final int umeng_socialize_text_waitting_qq=0x7f0d0175;
        public static final int umeng_socialize_text_waitting_qzone=0x7f0d0176;
        public static final int umeng_socialize_text_waitting_redirect=0x7f0d0177;
        public static final int umeng_socialize_text_waitting_share=0x7f0d0178;
        public static final int umeng_socialize_text_waitting_weixin=0x7f0d0179;
        public static final int umeng_socialize_text_waitting_weixin_circle=0x7f0d017a;
        public static final int umeng_socialize_text_waitting_yixin=0x7f0d017b;
        public static final int umeng_socialize_text_waitting_yixin_circle=0x7f0d017c;
        public static final int umeng_socialize_text_weixin_circle_key=0x7f0d017d;
        public static final int umeng_socialize_text_weixin_key=0x7f0d017e;
        public static final int umeng_socialize_tip_blacklist=0x7f0d017f;
        public static final int umeng_socialize_tip_loginfailed=0x7f0d0180;
        public static final int umeng_socialize_ucenter_login_title_guide=0x7f0d0181;
        public static final int umeng_socialize_ucenter_login_title_platform=0x7f0d0182;
        public static final int unfollow=0x7f0d0183;
        public static final int view_fliper=0x7f0d0184;
    }
    public static final class style {
        public static final int AppTheme=0x7f0e0000;
        public static final int AppTheme_Day=0x7f0e0001;
        public static final int AppTheme_Day_PageIndicatorDefaults=0x7f0e0002;
        public static final int AppTheme_Night=0x7f0e0003;
        public static final int AppTheme_Night_PageIndicatorDefaults=0x7f0e0004;
        public static final int MyDialog=0x7f0e0005;
        public static final int QRDialog=0x7f0e0006;
        public static final int TextAppearance_TabPageIndicator=0x7f0e0007;
        public static final int Theme_Translucent=0x7f0e0008;
        public static final int Theme_UMDefault=0x7f0e0009;
        public static final int Theme_UMDialog=0x7f0e000a;
        public static final int Widget=0x7f0e000b;
        public static final int Widget_IconPageIndicator=0x7f0e000c;
        public static final int Widget_SeekBar_Normal=0x7f0e000d;
        public static final int Widget_TabPageIndicator=0x7f0e000e;
        public static final int Widget_TabPageIndicator_night=0x7f0e000f;
        public static final int app_ui=0x7f0e0010;
        public static final int app_ui_02=0x7f0e0011;
        public static final int button_default=0x7f0e0012;
        public static final int button_gray=0x7f0e0013;
        public static final int button_orange=0x7f0e0014;
        public static final int button_orange_dark=0x7f0e0015;
        public static final int button_verify=0x7f0e0016;
        public static final int hwpush_NoActionBar=0x7f0e0017;
        public static final int input_frame_default=0x7f0e0018;
        public static final int input_frame_gray=0x7f0e0019;
        public static final int input_frame_gray_no_radius=0x7f0e001a;
        public static final int item_default=0x7f0e001b;
        public static final int item_default_h=0x7f0e001c;
        public static final int lecture_profile_bottom=0x7f0e001d;
        public static final int lecture_profile_bottom_on=0x7f0e001e;
        public static final int line=0x7f0e001f;
        public static final int line2px=0x7f0e0020;
        public static final int line_dash=0x7f0e0021;
        public static final int line_vertical=0x7f0e0022;
        public static final int line_withe_half_transparent_2px=0x7f0e0023;
        public static final int listview_default=0x7f0e0024;
        public static final int message_content=0x7f0e0025;
        public static final int message_date=0x7f0e0026;
        public static final int mine_button=0x7f0e0027;
        public static final int navigaiton_top_left_button=0x7f0e0028;
        public static final int navigation_bottom_button=0x7f0e0029;
        public static final int navigation_top=0x7f0e002a;
        public static final int navigation_top_left_ImageButton=0x7f0e002b;
        public static final int navigation_top_right_ImageButton=0x7f0e002c;
        public static final int navigation_top_right_ImageButton02=0x7f0e002d;
        public static final int navigation_top_right_button=0x7f0e002e;
        public static final int navigation_top_title=0x7f0e002f;
        public static final int pop_message=0x7f0e0030;
        public static final int progress_rotate=0x7f0e0031;
        public static final int progress_rotate2=0x7f0e0032;
        public static final int text_cell_content=0x7f0e0033;
        public static final int text_cell_title=0x7f0e0034;
        public static final int text_nodata=0x7f0e0035;
        public static final int umeng_socialize_action_bar_item_im=0x7f0e0036;
        public static final int umeng_socialize_action_bar_item_tv=0x7f0e0037;
        public static final int umeng_socialize_action_bar_itemlayout=0x7f0e0038;
        public static final int umeng_socialize_dialog_anim_fade=0x7f0e0039;
        public static final int umeng_socialize_dialog_animations=0x7f0e003a;
        public static final int umeng_socialize_divider=0x7f0e003b;
        public static final int umeng_socialize_edit_padding=0x7f0e003c;
        public static final int umeng_socialize_list_item=0x7f0e003d;
        public static final int umeng_socialize_popup_dialog=0x7f0e003e;
        public static final int umeng_socialize_popup_dialog_anim=0x7f0e003f;
        public static final int umeng_socialize_shareboard_animation=0x7f0e0040;
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a CirclePageIndicator.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #CirclePageIndicator_android_background com.dorlavan.subscribe:android_background}</code></td><td></td></tr>
         * <tr><td><code>{@link #CirclePageIndicator_android_orientation com.dorlavan.subscribe:android_orientation}</code></td><td></td></tr>
         * <tr><td><code>{@link #CirclePageIndicator_centered com.dorlavan.subscribe:centered}</code></td><td></td></tr>
         * <tr><td><code>{@link #CirclePageIndicator_fillColor com.dorlavan.subscribe:fillColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #CirclePageIndicator_pageColor com.dorlavan.subscribe:pageColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #CirclePageIndicator_radius com.dorlavan.subscribe:radius}</code></td><td></td></tr>
         * <tr><td><code>{@link #CirclePageIndicator_snap com.dorlavan.subscribe:snap}</code></td><td></td></tr>
         * <tr><td><code>{@link #CirclePageIndicator_strokeColor com.dorlavan.subscribe:strokeColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #CirclePageIndicator_strokeWidth com.dorlavan.subscribe:strokeWidth}</code></td><td></td></tr>
         * </table>
         * @see #CirclePageIndicator_android_background
         * @see #CirclePageIndicator_android_orientation
         * @see #CirclePageIndicator_centered
         * @see #CirclePageIndicator_fillColor
         * @see #CirclePageIndicator_pageColor
         * @see #CirclePageIndicator_radius
         * @see #CirclePageIndicator_snap
         * @see #CirclePageIndicator_strokeColor
         * @see #CirclePageIndicator_strokeWidth
         */
        public static final int[] CirclePageIndicator={
            0x010100c4, 0x010100d4, 0x7f030019, 0x7f030025,
            0x7f030036, 0x7f030037, 0x7f03003a, 0x7f03003b,
            0x7f03003c
        };
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#background}
         * attribute's value can be found in the {@link #CirclePageIndicator} array.
         * @attr name android:background
         */
        public static final int CirclePageIndicator_android_background=1;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#orientation}
         * attribute's value can be found in the {@link #CirclePageIndicator} array.
         * @attr name android:orientation
         */
        public static final int CirclePageIndicator_android_orientation=0;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#centered}
         * attribute's value can be found in the {@link #CirclePageIndicator} array.
         * @attr name com.dorlavan.subscribe:centered
         */
        public static final int CirclePageIndicator_centered=2;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#fillColor}
         * attribute's value can be found in the {@link #CirclePageIndicator} array.
         * @attr name com.dorlavan.subscribe:fillColor
         */
        public static final int CirclePageIndicator_fillColor=3;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#pageColor}
         * attribute's value can be found in the {@link #CirclePageIndicator} array.
         * @attr name com.dorlavan.subscribe:pageColor
         */
        public static final int CirclePageIndicator_pageColor=4;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#radius}
         * attribute's value can be found in the {@link #CirclePageIndicator} array.
         * @attr name com.dorlavan.subscribe:radius
         */
        public static final int CirclePageIndicator_radius=5;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#snap}
         * attribute's value can be found in the {@link #CirclePageIndicator} array.
         * @attr name com.dorlavan.subscribe:snap
         */
        public static final int CirclePageIndicator_snap=6;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#strokeColor}
         * attribute's value can be found in the {@link #CirclePageIndicator} array.
         * @attr name com.dorlavan.subscribe:strokeColor
         */
        public static final int CirclePageIndicator_strokeColor=7;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#strokeWidth}
         * attribute's value can be found in the {@link #CirclePageIndicator} array.
         * @attr name com.dorlavan.subscribe:strokeWidth
         */
        public static final int CirclePageIndicator_strokeWidth=8;
        /**
         * Attributes that can be used with a DragTopLayout.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #DragTopLayout_dtlCaptureTop com.dorlavan.subscribe:dtlCaptureTop}</code></td><td></td></tr>
         * <tr><td><code>{@link #DragTopLayout_dtlCollapseOffset com.dorlavan.subscribe:dtlCollapseOffset}</code></td><td></td></tr>
         * <tr><td><code>{@link #DragTopLayout_dtlDragContentView com.dorlavan.subscribe:dtlDragContentView}</code></td><td></td></tr>
         * <tr><td><code>{@link #DragTopLayout_dtlOpen com.dorlavan.subscribe:dtlOpen}</code></td><td></td></tr>
         * <tr><td><code>{@link #DragTopLayout_dtlOverDrag com.dorlavan.subscribe:dtlOverDrag}</code></td><td></td></tr>
         * <tr><td><code>{@link #DragTopLayout_dtlTopView com.dorlavan.subscribe:dtlTopView}</code></td><td></td></tr>
         * </table>
         * @see #DragTopLayout_dtlCaptureTop
         * @see #DragTopLayout_dtlCollapseOffset
         * @see #DragTopLayout_dtlDragContentView
         * @see #DragTopLayout_dtlOpen
         * @see #DragTopLayout_dtlOverDrag
         * @see #DragTopLayout_dtlTopView
         */
        public static final int[] DragTopLayout={
            0x7f03001c, 0x7f03001d, 0x7f03001e, 0x7f03001f,
            0x7f030020, 0x7f030021
        };
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#dtlCaptureTop}
         * attribute's value can be found in the {@link #DragTopLayout} array.
         * @attr name com.dorlavan.subscribe:dtlCaptureTop
         */
        public static final int DragTopLayout_dtlCaptureTop=0;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#dtlCollapseOffset}
         * attribute's value can be found in the {@link #DragTopLayout} array.
         * @attr name com.dorlavan.subscribe:dtlCollapseOffset
         */
        public static final int DragTopLayout_dtlCollapseOffset=1;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#dtlDragContentView}
         * attribute's value can be found in the {@link #DragTopLayout} array.
         * @attr name com.dorlavan.subscribe:dtlDragContentView
         */
        public static final int DragTopLayout_dtlDragContentView=2;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#dtlOpen}
         * attribute's value can be found in the {@link #DragTopLayout} array.
         * @attr name com.dorlavan.subscribe:dtlOpen
         */
        public static final int DragTopLayout_dtlOpen=3;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#dtlOverDrag}
         * attribute's value can be found in the {@link #DragTopLayout} array.
         * @attr name com.dorlavan.subscribe:dtlOverDrag
         */
        public static final int DragTopLayout_dtlOverDrag=4;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#dtlTopView}
         * attribute's value can be found in the {@link #DragTopLayout} array.
         * @attr name com.dorlavan.subscribe:dtlTopView
         */
        public static final int DragTopLayout_dtlTopView=5;
        /**
         * Attributes that can be used with a JustifyTextView.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #JustifyTextView_mMaxLines com.dorlavan.subscribe:mMaxLines}</code></td><td></td></tr>
         * <tr><td><code>{@link #JustifyTextView_mMinLines com.dorlavan.subscribe:mMinLines}</code></td><td></td></tr>
         * </table>
         * @see #JustifyTextView_mMaxLines
         * @see #JustifyTextView_mMinLines
         */
        public static final int[] JustifyTextView={
            0x7f030034, 0x7f030035
        };
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#mMaxLines}
         * attribute's value can be found in the {@link #JustifyTextView} array.
         * @attr name com.dorlavan.subscribe:mMaxLines
         */
        public static final int JustifyTextView_mMaxLines=0;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#mMinLines}
         * attribute's value can be found in the {@link #JustifyTextView} array.
         * @attr name com.dorlavan.subscribe:mMinLines
         */
        public static final int JustifyTextView_mMinLines=1;
        /**
         * Attributes that can be used with a LinePageIndicator.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #LinePageIndicator_android_background com.dorlavan.subscribe:android_background}</code></td><td></td></tr>
         * <tr><td><code>{@link #LinePageIndicator_centered com.dorlavan.subscribe:centered}</code></td><td></td></tr>
         * <tr><td><code>{@link #LinePageIndicator_gapWidth com.dorlavan.subscribe:gapWidth}</code></td><td></td></tr>
         * <tr><td><code>{@link #LinePageIndicator_lineWidth com.dorlavan.subscribe:lineWidth}</code></td><td></td></tr>
         * <tr><td><code>{@link #LinePageIndicator_selectedColor com.dorlavan.subscribe:selectedColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #LinePageIndicator_strokeWidth com.dorlavan.subscribe:strokeWidth}</code></td><td></td></tr>
         * <tr><td><code>{@link #LinePageIndicator_unselectedColor com.dorlavan.subscribe:unselectedColor}</code></td><td></td></tr>
         * </table>
         * @see #LinePageIndicator_android_background
         * @see #LinePageIndicator_centered
         * @see #LinePageIndicator_gapWidth
         * @see #LinePageIndicator_lineWidth
         * @see #LinePageIndicator_selectedColor
         * @see #LinePageIndicator_strokeWidth
         * @see #LinePageIndicator_unselectedColor
         */
        public static final int[] LinePageIndicator={
            0x010100d4, 0x7f030019, 0x7f03002c, 0x7f030033,
            0x7f030039, 0x7f03003c, 0x7f030044
        };
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#background}
         * attribute's value can be found in the {@link #LinePageIndicator} array.
         * @attr name android:background
         */
        public static final int LinePageIndicator_android_background=0;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#centered}
         * attribute's value can be found in the {@link #LinePageIndicator} array.
         * @attr name com.dorlavan.subscribe:centered
         */
        public static final int LinePageIndicator_centered=1;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#gapWidth}
         * attribute's value can be found in the {@link #LinePageIndicator} array.
         * @attr name com.dorlavan.subscribe:gapWidth
         */
        public static final int LinePageIndicator_gapWidth=2;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#lineWidth}
         * attribute's value can be found in the {@link #LinePageIndicator} array.
         * @attr name com.dorlavan.subscribe:lineWidth
         */
        public static final int LinePageIndicator_lineWidth=3;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#selectedColor}
         * attribute's value can be found in the {@link #LinePageIndicator} array.
         * @attr name com.dorlavan.subscribe:selectedColor
         */
        public static final int LinePageIndicator_selectedColor=4;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#strokeWidth}
         * attribute's value can be found in the {@link #LinePageIndicator} array.
         * @attr name com.dorlavan.subscribe:strokeWidth
         */
        public static final int LinePageIndicator_strokeWidth=5;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#unselectedColor}
         * attribute's value can be found in the {@link #LinePageIndicator} array.
         * @attr name com.dorlavan.subscribe:unselectedColor
         */
        public static final int LinePageIndicator_unselectedColor=6;
        /**
         * Attributes that can be used with a TitlePageIndicator.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #TitlePageIndicator_android_background com.dorlavan.subscribe:android_background}</code></td><td></td></tr>
         * <tr><td><code>{@link #TitlePageIndicator_android_textColor com.dorlavan.subscribe:android_textColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #TitlePageIndicator_android_textSize com.dorlavan.subscribe:android_textSize}</code></td><td></td></tr>
         * <tr><td><code>{@link #TitlePageIndicator_clipPadding com.dorlavan.subscribe:clipPadding}</code></td><td></td></tr>
         * <tr><td><code>{@link #TitlePageIndicator_footerColor com.dorlavan.subscribe:footerColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #TitlePageIndicator_footerIndicatorHeight com.dorlavan.subscribe:footerIndicatorHeight}</code></td><td></td></tr>
         * <tr><td><code>{@link #TitlePageIndicator_footerIndicatorStyle com.dorlavan.subscribe:footerIndicatorStyle}</code></td><td></td></tr>
         * <tr><td><code>{@link #TitlePageIndicator_footerIndicatorUnderlinePadding com.dorlavan.subscribe:footerIndicatorUnderlinePadding}</code></td><td></td></tr>
         * <tr><td><code>{@link #TitlePageIndicator_footerLineHeight com.dorlavan.subscribe:footerLineHeight}</code></td><td></td></tr>
         * <tr><td><code>{@link #TitlePageIndicator_footerPadding com.dorlavan.subscribe:footerPadding}</code></td><td></td></tr>
         * <tr><td><code>{@link #TitlePageIndicator_linePosition com.dorlavan.subscribe:linePosition}</code></td><td></td></tr>
         * <tr><td><code>{@link #TitlePageIndicator_selectedBold com.dorlavan.subscribe:selectedBold}</code></td><td></td></tr>
         * <tr><td><code>{@link #TitlePageIndicator_selectedColor com.dorlavan.subscribe:selectedColor}</code></td><td></td></tr>
         * <tr><td><code>{@link #TitlePageIndicator_titlePadding com.dorlavan.subscribe:titlePadding}</code></td><td></td></tr>
         * <tr><td><code>{@link #TitlePageIndicator_topPadding com.dorlavan.subscribe:topPadding}</code></td><td></td></tr>
         * </table>
         * @see #TitlePageIndicator_android_background
         * @see #TitlePageIndicator_android_textColor
         * @see #TitlePageIndicator_android_textSize
         * @see #TitlePageIndicator_clipPadding
         * @see #TitlePageIndicator_footerColor
         * @see #TitlePageIndicator_footerIndicatorHeight
         * @see #TitlePageIndicator_footerIndicatorStyle
         * @see #TitlePageIndicator_footerIndicatorUnderlinePadding
         * @see #TitlePageIndicator_footerLineHeight
         * @see #TitlePageIndicator_footerPadding
         * @see #TitlePageIndicator_linePosition
         * @see #TitlePageIndicator_selectedBold
         * @see #TitlePageIndicator_selectedColor
         * @see #TitlePageIndicator_titlePadding
         * @see #TitlePageIndicator_topPadding
         */
        public static final int[] TitlePageIndicator={
            0x01010095, 0x01010098, 0x010100d4, 0x7f03001a,
            0x7f030026, 0x7f030027, 0x7f030028, 0x7f030029,
            0x7f03002a, 0x7f03002b, 0x7f030032, 0x7f030038,
            0x7f030039, 0x7f030042, 0x7f030043
        };
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#background}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         * @attr name android:background
         */
        public static final int TitlePageIndicator_android_background=2;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#textColor}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         * @attr name android:textColor
         */
        public static final int TitlePageIndicator_android_textColor=1;
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#textSize}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         * @attr name android:textSize
         */
        public static final int TitlePageIndicator_android_textSize=0;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#clipPadding}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         * @attr name com.dorlavan.subscribe:clipPadding
         */
        public static final int TitlePageIndicator_clipPadding=3;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#footerColor}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         * @attr name com.dorlavan.subscribe:footerColor
         */
        public static final int TitlePageIndicator_footerColor=4;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#footerIndicatorHeight}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         * @attr name com.dorlavan.subscribe:footerIndicatorHeight
         */
        public static final int TitlePageIndicator_footerIndicatorHeight=5;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#footerIndicatorStyle}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         * @attr name com.dorlavan.subscribe:footerIndicatorStyle
         */
        public static final int TitlePageIndicator_footerIndicatorStyle=6;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#footerIndicatorUnderlinePadding}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         * @attr name com.dorlavan.subscribe:footerIndicatorUnderlinePadding
         */
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding=7;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#footerLineHeight}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         * @attr name com.dorlavan.subscribe:footerLineHeight
         */
        public static final int TitlePageIndicator_footerLineHeight=8;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#footerPadding}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         * @attr name com.dorlavan.subscribe:footerPadding
         */
        public static final int TitlePageIndicator_footerPadding=9;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#linePosition}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         * @attr name com.dorlavan.subscribe:linePosition
         */
        public static final int TitlePageIndicator_linePosition=10;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#selectedBold}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         * @attr name com.dorlavan.subscribe:selectedBold
         */
        public static final int TitlePageIndicator_selectedBold=11;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#selectedColor}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         * @attr name com.dorlavan.subscribe:selectedColor
         */
        public static final int TitlePageIndicator_selectedColor=12;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#titlePadding}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         * @attr name com.dorlavan.subscribe:titlePadding
         */
        public static final int TitlePageIndicator_titlePadding=13;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#topPadding}
         * attribute's value can be found in the {@link #TitlePageIndicator} array.
         * @attr name com.dorlavan.subscribe:topPadding
         */
        public static final int TitlePageIndicator_topPadding=14;
        /**
         * Attributes that can be used with a UnderlinePageIndicator.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #UnderlinePageIndicator_android_background com.dorlavan.subscribe:android_background}</code></td><td></td></tr>
         * <tr><td><code>{@link #UnderlinePageIndicator_fadeDelay com.dorlavan.subscribe:fadeDelay}</code></td><td></td></tr>
         * <tr><td><code>{@link #UnderlinePageIndicator_fadeLength com.dorlavan.subscribe:fadeLength}</code></td><td></td></tr>
         * <tr><td><code>{@link #UnderlinePageIndicator_fades com.dorlavan.subscribe:fades}</code></td><td></td></tr>
         * <tr><td><code>{@link #UnderlinePageIndicator_selectedColor com.dorlavan.subscribe:selectedColor}</code></td><td></td></tr>
         * </table>
         * @see #UnderlinePageIndicator_android_background
         * @see #UnderlinePageIndicator_fadeDelay
         * @see #UnderlinePageIndicator_fadeLength
         * @see #UnderlinePageIndicator_fades
         * @see #UnderlinePageIndicator_selectedColor
         */
        public static final int[] UnderlinePageIndicator={
            0x010100d4, 0x7f030022, 0x7f030023, 0x7f030024,
            0x7f030039
        };
        /**
         * <p>This symbol is the offset where the {@link android.R.attr#background}
         * attribute's value can be found in the {@link #UnderlinePageIndicator} array.
         * @attr name android:background
         */
        public static final int UnderlinePageIndicator_android_background=0;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#fadeDelay}
         * attribute's value can be found in the {@link #UnderlinePageIndicator} array.
         * @attr name com.dorlavan.subscribe:fadeDelay
         */
        public static final int UnderlinePageIndicator_fadeDelay=1;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#fadeLength}
         * attribute's value can be found in the {@link #UnderlinePageIndicator} array.
         * @attr name com.dorlavan.subscribe:fadeLength
         */
        public static final int UnderlinePageIndicator_fadeLength=2;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#fades}
         * attribute's value can be found in the {@link #UnderlinePageIndicator} array.
         * @attr name com.dorlavan.subscribe:fades
         */
        public static final int UnderlinePageIndicator_fades=3;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#selectedColor}
         * attribute's value can be found in the {@link #UnderlinePageIndicator} array.
         * @attr name com.dorlavan.subscribe:selectedColor
         */
        public static final int UnderlinePageIndicator_selectedColor=4;
        /**
         * Attributes that can be used with a ViewPagerIndicator.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #ViewPagerIndicator_vpiCirclePageIndicatorStyle com.dorlavan.subscribe:vpiCirclePageIndicatorStyle}</code></td><td>Style for the circle view pager indicator.</td></tr>
         * <tr><td><code>{@link #ViewPagerIndicator_vpiIconPageIndicatorStyle com.dorlavan.subscribe:vpiIconPageIndicatorStyle}</code></td><td>Style for the icon view pager indicator.</td></tr>
         * <tr><td><code>{@link #ViewPagerIndicator_vpiLinePageIndicatorStyle com.dorlavan.subscribe:vpiLinePageIndicatorStyle}</code></td><td>Style for the line view pager indicator.</td></tr>
         * <tr><td><code>{@link #ViewPagerIndicator_vpiTabPageIndicatorStyle com.dorlavan.subscribe:vpiTabPageIndicatorStyle}</code></td><td>Style for the tab view pager indicator.</td></tr>
         * <tr><td><code>{@link #ViewPagerIndicator_vpiTitlePageIndicatorStyle com.dorlavan.subscribe:vpiTitlePageIndicatorStyle}</code></td><td>Style for the title view pager indicator.</td></tr>
         * <tr><td><code>{@link #ViewPagerIndicator_vpiUnderlinePageIndicatorStyle com.dorlavan.subscribe:vpiUnderlinePageIndicatorStyle}</code></td><td>Style for the underline view pager indicator.</td></tr>
         * </table>
         * @see #ViewPagerIndicator_vpiCirclePageIndicatorStyle
         * @see #ViewPagerIndicator_vpiIconPageIndicatorStyle
         * @see #ViewPagerIndicator_vpiLinePageIndicatorStyle
         * @see #ViewPagerIndicator_vpiTabPageIndicatorStyle
         * @see #ViewPagerIndicator_vpiTitlePageIndicatorStyle
         * @see #ViewPagerIndicator_vpiUnderlinePageIndicatorStyle
         */
        public static final int[] ViewPagerIndicator={
            0x7f030045, 0x7f030046, 0x7f030047, 0x7f030048,
            0x7f030049, 0x7f03004a
        };
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#vpiCirclePageIndicatorStyle}
         * attribute's value can be found in the {@link #ViewPagerIndicator} array.
         * @attr name com.dorlavan.subscribe:vpiCirclePageIndicatorStyle
         * @attr description
         * Style for the circle view pager indicator.
         */
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle=0;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#vpiIconPageIndicatorStyle}
         * attribute's value can be found in the {@link #ViewPagerIndicator} array.
         * @attr name com.dorlavan.subscribe:vpiIconPageIndicatorStyle
         * @attr description
         * Style for the icon view pager indicator.
         */
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle=1;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#vpiLinePageIndicatorStyle}
         * attribute's value can be found in the {@link #ViewPagerIndicator} array.
         * @attr name com.dorlavan.subscribe:vpiLinePageIndicatorStyle
         * @attr description
         * Style for the line view pager indicator.
         */
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle=2;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#vpiTabPageIndicatorStyle}
         * attribute's value can be found in the {@link #ViewPagerIndicator} array.
         * @attr name com.dorlavan.subscribe:vpiTabPageIndicatorStyle
         * @attr description
         * Style for the tab view pager indicator.
         */
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle=3;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#vpiTitlePageIndicatorStyle}
         * attribute's value can be found in the {@link #ViewPagerIndicator} array.
         * @attr name com.dorlavan.subscribe:vpiTitlePageIndicatorStyle
         * @attr description
         * Style for the title view pager indicator.
         */
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle=4;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#vpiUnderlinePageIndicatorStyle}
         * attribute's value can be found in the {@link #ViewPagerIndicator} array.
         * @attr name com.dorlavan.subscribe:vpiUnderlinePageIndicatorStyle
         * @attr description
         * Style for the underline view pager indicator.
         */
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle=5;
        /**
         * Attributes that can be used with a app_skin.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #app_skin_bg_app com.dorlavan.subscribe:bg_app}</code></td><td></td></tr>
         * <tr><td><code>{@link #app_skin_bg_app02 com.dorlavan.subscribe:bg_app02}</code></td><td></td></tr>
         * <tr><td><code>{@link #app_skin_bg_font_setting com.dorlavan.subscribe:bg_font_setting}</code></td><td></td></tr>
         * <tr><td><code>{@link #app_skin_bg_leave_message_bootm com.dorlavan.subscribe:bg_leave_message_bootm}</code></td><td></td></tr>
         * <tr><td><code>{@link #app_skin_bg_light_gray_stroke_deep_gray_solid com.dorlavan.subscribe:bg_light_gray_stroke_deep_gray_solid}</code></td><td></td></tr>
         * <tr><td><code>{@link #app_skin_bg_line com.dorlavan.subscribe:bg_line}</code></td><td></td></tr>
         * <tr><td><code>{@link #app_skin_bg_list_item com.dorlavan.subscribe:bg_list_item}</code></td><td></td></tr>
         * <tr><td><code>{@link #app_skin_bg_listview_divider_line com.dorlavan.subscribe:bg_listview_divider_line}</code></td><td></td></tr>
         * <tr><td><code>{@link #app_skin_bg_loading_dialog com.dorlavan.subscribe:bg_loading_dialog}</code></td><td></td></tr>
         * <tr><td><code>{@link #app_skin_bg_navigation com.dorlavan.subscribe:bg_navigation}</code></td><td></td></tr>
         * <tr><td><code>{@link #app_skin_bg_navigation_bottom com.dorlavan.subscribe:bg_navigation_bottom}</code></td><td></td></tr>
         * <tr><td><code>{@link #app_skin_bg_user_center_profile com.dorlavan.subscribe:bg_user_center_profile}</code></td><td></td></tr>
         * <tr><td><code>{@link #app_skin_bg_vpi com.dorlavan.subscribe:bg_vpi}</code></td><td></td></tr>
         * <tr><td><code>{@link #app_skin_bg_white com.dorlavan.subscribe:bg_white}</code></td><td></td></tr>
         * <tr><td><code>{@link #app_skin_bg_white_board com.dorlavan.subscribe:bg_white_board}</code></td><td></td></tr>
         * <tr><td><code>{@link #app_skin_bg_white_radius com.dorlavan.subscribe:bg_white_radius}</code></td><td></td></tr>
         * <tr><td><code>{@link #app_skin_c_01 com.dorlavan.subscribe:c_01}</code></td><td></td></tr>
         * <tr><td><code>{@link #app_skin_c_02 com.dorlavan.subscribe:c_02}</code></td><td></td></tr>
         * <tr><td><code>{@link #app_skin_c_03 com.dorlavan.subscribe:c_03}</code></td><td></td></tr>
         * <tr><td><code>{@link #app_skin_c_04 com.dorlavan.subscribe:c_04}</code></td><td></td></tr>
         * <tr><td><code>{@link #app_skin_c_05 com.dorlavan.subscribe:c_05}</code></td><td></td></tr>
         * <tr><td><code>{@link #app_skin_c_06 com.dorlavan.subscribe:c_06}</code></td><td></td></tr>
         * <tr><td><code>{@link #app_skin_color_f8f8f8 com.dorlavan.subscribe:color_f8f8f8}</code></td><td></td></tr>
         * <tr><td><code>{@link #app_skin_gray_deep com.dorlavan.subscribe:gray_deep}</code></td><td></td></tr>
         * <tr><td><code>{@link #app_skin_input_frame_02 com.dorlavan.subscribe:input_frame_02}</code></td><td></td></tr>
         * <tr><td><code>{@link #app_skin_input_frame_03 com.dorlavan.subscribe:input_frame_03}</code></td><td></td></tr>
         * <tr><td><code>{@link #app_skin_input_frame_default com.dorlavan.subscribe:input_frame_default}</code></td><td></td></tr>
         * <tr><td><code>{@link #app_skin_input_frame_gray_stroke_white_solid com.dorlavan.subscribe:input_frame_gray_stroke_white_solid}</code></td><td></td></tr>
         * <tr><td><code>{@link #app_skin_text_color01 com.dorlavan.subscribe:text_color01}</code></td><td></td></tr>
         * <tr><td><code>{@link #app_skin_text_color02 com.dorlavan.subscribe:text_color02}</code></td><td></td></tr>
         * <tr><td><code>{@link #app_skin_text_color03 com.dorlavan.subscribe:text_color03}</code></td><td></td></tr>
         * <tr><td><code>{@link #app_skin_text_readed com.dorlavan.subscribe:text_readed}</code></td><td></td></tr>
         * <tr><td><code>{@link #app_skin_text_slect_praise_count com.dorlavan.subscribe:text_slect_praise_count}</code></td><td></td></tr>
         * </table>
         * @see #app_skin_bg_app
         * @see #app_skin_bg_app02
         * @see #app_skin_bg_font_setting
         * @see #app_skin_bg_leave_message_bootm
         * @see #app_skin_bg_light_gray_stroke_deep_gray_solid
         * @see #app_skin_bg_line
         * @see #app_skin_bg_list_item
         * @see #app_skin_bg_listview_divider_line
         * @see #app_skin_bg_loading_dialog
         * @see #app_skin_bg_navigation
         * @see #app_skin_bg_navigation_bottom
         * @see #app_skin_bg_user_center_profile
         * @see #app_skin_bg_vpi
         * @see #app_skin_bg_white
         * @see #app_skin_bg_white_board
         * @see #app_skin_bg_white_radius
         * @see #app_skin_c_01
         * @see #app_skin_c_02
         * @see #app_skin_c_03
         * @see #app_skin_c_04
         * @see #app_skin_c_05
         * @see #app_skin_c_06
         * @see #app_skin_color_f8f8f8
         * @see #app_skin_gray_deep
         * @see #app_skin_input_frame_02
         * @see #app_skin_input_frame_03
         * @see #app_skin_input_frame_default
         * @see #app_skin_input_frame_gray_stroke_white_solid
         * @see #app_skin_text_color01
         * @see #app_skin_text_color02
         * @see #app_skin_text_color03
         * @see #app_skin_text_readed
         * @see #app_skin_text_slect_praise_count
         */
        public static final int[] app_skin={
            0x7f030000, 0x7f030001, 0x7f030002, 0x7f030003,
            0x7f030004, 0x7f030005, 0x7f030006, 0x7f030007,
            0x7f030008, 0x7f030009, 0x7f03000a, 0x7f03000b,
            0x7f03000c, 0x7f03000d, 0x7f03000e, 0x7f03000f,
            0x7f030013, 0x7f030014, 0x7f030015, 0x7f030016,
            0x7f030017, 0x7f030018, 0x7f03001b, 0x7f03002d,
            0x7f03002e, 0x7f03002f, 0x7f030030, 0x7f030031,
            0x7f03003d, 0x7f03003e, 0x7f03003f, 0x7f030040,
            0x7f030041
        };
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#bg_app}
         * attribute's value can be found in the {@link #app_skin} array.
         * @attr name com.dorlavan.subscribe:bg_app
         */
        public static final int app_skin_bg_app=0;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#bg_app02}
         * attribute's value can be found in the {@link #app_skin} array.
         * @attr name com.dorlavan.subscribe:bg_app02
         */
        public static final int app_skin_bg_app02=1;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#bg_font_setting}
         * attribute's value can be found in the {@link #app_skin} array.
         * @attr name com.dorlavan.subscribe:bg_font_setting
         */
        public static final int app_skin_bg_font_setting=2;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#bg_leave_message_bootm}
         * attribute's value can be found in the {@link #app_skin} array.
         * @attr name com.dorlavan.subscribe:bg_leave_message_bootm
         */
        public static final int app_skin_bg_leave_message_bootm=3;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#bg_light_gray_stroke_deep_gray_solid}
         * attribute's value can be found in the {@link #app_skin} array.
         * @attr name com.dorlavan.subscribe:bg_light_gray_stroke_deep_gray_solid
         */
        public static final int app_skin_bg_light_gray_stroke_deep_gray_solid=4;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#bg_line}
         * attribute's value can be found in the {@link #app_skin} array.
         * @attr name com.dorlavan.subscribe:bg_line
         */
        public static final int app_skin_bg_line=5;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#bg_list_item}
         * attribute's value can be found in the {@link #app_skin} array.
         * @attr name com.dorlavan.subscribe:bg_list_item
         */
        public static final int app_skin_bg_list_item=6;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#bg_listview_divider_line}
         * attribute's value can be found in the {@link #app_skin} array.
         * @attr name com.dorlavan.subscribe:bg_listview_divider_line
         */
        public static final int app_skin_bg_listview_divider_line=7;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#bg_loading_dialog}
         * attribute's value can be found in the {@link #app_skin} array.
         * @attr name com.dorlavan.subscribe:bg_loading_dialog
         */
        public static final int app_skin_bg_loading_dialog=8;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#bg_navigation}
         * attribute's value can be found in the {@link #app_skin} array.
         * @attr name com.dorlavan.subscribe:bg_navigation
         */
        public static final int app_skin_bg_navigation=9;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#bg_navigation_bottom}
         * attribute's value can be found in the {@link #app_skin} array.
         * @attr name com.dorlavan.subscribe:bg_navigation_bottom
         */
        public static final int app_skin_bg_navigation_bottom=10;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#bg_user_center_profile}
         * attribute's value can be found in the {@link #app_skin} array.
         * @attr name com.dorlavan.subscribe:bg_user_center_profile
         */
        public static final int app_skin_bg_user_center_profile=11;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#bg_vpi}
         * attribute's value can be found in the {@link #app_skin} array.
         * @attr name com.dorlavan.subscribe:bg_vpi
         */
        public static final int app_skin_bg_vpi=12;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#bg_white}
         * attribute's value can be found in the {@link #app_skin} array.
         * @attr name com.dorlavan.subscribe:bg_white
         */
        public static final int app_skin_bg_white=13;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#bg_white_board}
         * attribute's value can be found in the {@link #app_skin} array.
         * @attr name com.dorlavan.subscribe:bg_white_board
         */
        public static final int app_skin_bg_white_board=14;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#bg_white_radius}
         * attribute's value can be found in the {@link #app_skin} array.
         * @attr name com.dorlavan.subscribe:bg_white_radius
         */
        public static final int app_skin_bg_white_radius=15;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#c_01}
         * attribute's value can be found in the {@link #app_skin} array.
         * @attr name com.dorlavan.subscribe:c_01
         */
        public static final int app_skin_c_01=16;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#c_02}
         * attribute's value can be found in the {@link #app_skin} array.
         * @attr name com.dorlavan.subscribe:c_02
         */
        public static final int app_skin_c_02=17;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#c_03}
         * attribute's value can be found in the {@link #app_skin} array.
         * @attr name com.dorlavan.subscribe:c_03
         */
        public static final int app_skin_c_03=18;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#c_04}
         * attribute's value can be found in the {@link #app_skin} array.
         * @attr name com.dorlavan.subscribe:c_04
         */
        public static final int app_skin_c_04=19;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#c_05}
         * attribute's value can be found in the {@link #app_skin} array.
         * @attr name com.dorlavan.subscribe:c_05
         */
        public static final int app_skin_c_05=20;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#c_06}
         * attribute's value can be found in the {@link #app_skin} array.
         * @attr name com.dorlavan.subscribe:c_06
         */
        public static final int app_skin_c_06=21;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#color_f8f8f8}
         * attribute's value can be found in the {@link #app_skin} array.
         * @attr name com.dorlavan.subscribe:color_f8f8f8
         */
        public static final int app_skin_color_f8f8f8=22;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#gray_deep}
         * attribute's value can be found in the {@link #app_skin} array.
         * @attr name com.dorlavan.subscribe:gray_deep
         */
        public static final int app_skin_gray_deep=23;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#input_frame_02}
         * attribute's value can be found in the {@link #app_skin} array.
         * @attr name com.dorlavan.subscribe:input_frame_02
         */
        public static final int app_skin_input_frame_02=24;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#input_frame_03}
         * attribute's value can be found in the {@link #app_skin} array.
         * @attr name com.dorlavan.subscribe:input_frame_03
         */
        public static final int app_skin_input_frame_03=25;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#input_frame_default}
         * attribute's value can be found in the {@link #app_skin} array.
         * @attr name com.dorlavan.subscribe:input_frame_default
         */
        public static final int app_skin_input_frame_default=26;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#input_frame_gray_stroke_white_solid}
         * attribute's value can be found in the {@link #app_skin} array.
         * @attr name com.dorlavan.subscribe:input_frame_gray_stroke_white_solid
         */
        public static final int app_skin_input_frame_gray_stroke_white_solid=27;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#text_color01}
         * attribute's value can be found in the {@link #app_skin} array.
         * @attr name com.dorlavan.subscribe:text_color01
         */
        public static final int app_skin_text_color01=28;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#text_color02}
         * attribute's value can be found in the {@link #app_skin} array.
         * @attr name com.dorlavan.subscribe:text_color02
         */
        public static final int app_skin_text_color02=29;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#text_color03}
         * attribute's value can be found in the {@link #app_skin} array.
         * @attr name com.dorlavan.subscribe:text_color03
         */
        public static final int app_skin_text_color03=30;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#text_readed}
         * attribute's value can be found in the {@link #app_skin} array.
         * @attr name com.dorlavan.subscribe:text_readed
         */
        public static final int app_skin_text_readed=31;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#text_slect_praise_count}
         * attribute's value can be found in the {@link #app_skin} array.
         * @attr name com.dorlavan.subscribe:text_slect_praise_count
         */
        public static final int app_skin_text_slect_praise_count=32;
        /**
         * Attributes that can be used with a roundedimageview.
         * <p>Includes the following attributes:</p>
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #roundedimageview_border_inside_color com.dorlavan.subscribe:border_inside_color}</code></td><td></td></tr>
         * <tr><td><code>{@link #roundedimageview_border_outside_color com.dorlavan.subscribe:border_outside_color}</code></td><td></td></tr>
         * <tr><td><code>{@link #roundedimageview_border_thickness com.dorlavan.subscribe:border_thickness}</code></td><td></td></tr>
         * </table>
         * @see #roundedimageview_border_inside_color
         * @see #roundedimageview_border_outside_color
         * @see #roundedimageview_border_thickness
         */
        public static final int[] roundedimageview={
            0x7f030010, 0x7f030011, 0x7f030012
        };
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#border_inside_color}
         * attribute's value can be found in the {@link #roundedimageview} array.
         * @attr name com.dorlavan.subscribe:border_inside_color
         */
        public static final int roundedimageview_border_inside_color=0;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#border_outside_color}
         * attribute's value can be found in the {@link #roundedimageview} array.
         * @attr name com.dorlavan.subscribe:border_outside_color
         */
        public static final int roundedimageview_border_outside_color=1;
        /**
         * <p>This symbol is the offset where the {@link com.dorlavan.subscribe.R.attr#border_thickness}
         * attribute's value can be found in the {@link #roundedimageview} array.
         * @attr name com.dorlavan.subscribe:border_thickness
         */
        public static final int roundedimageview_border_thickness=2;
    };
    public static final class xml {
        public static final int file_paths=0x7f100000;
        public static final int network_security_config=0x7f100001;
    }
}
