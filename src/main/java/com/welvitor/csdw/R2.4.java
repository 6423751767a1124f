package com.welvitor.csdw;

import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;

/**
 * Holds resource identifiers as static final int constants. Each one is a compile-time constant,
 * so it can appear where Java demands one, such as an annotation argument or a switch case label.
 * javac copies the literal into every class that reads it, so changing a value here has no effect
 * on callers until they are recompiled. Every value must equal the one the packaged resource table
 * gives the same name, or a lookup lands on a different resource or fails.
 */
public final class R2 {
    /**
     * Drawable identifiers. Each value uses the usual Android layout 0xPPTTEEEE: a package byte, a
     * type byte, then a 16-bit entry index. Every constant in this class shares type byte 0x09. A
     * value here with another type byte would name some other kind of resource.
     */
    public static final class drawable {
        @DrawableRes
        public static final int abc_ab_share_pack_holo_dark = 0x7f090001;
        @DrawableRes
        public static final int abc_ab_share_pack_holo_light = 0x7f090002;
        @DrawableRes
        public static final int abc_ab_share_pack_mtrl_alpha = 0x7f090003;
        @DrawableRes
        public static final int abc_action_bar_item_background_material = 0x7f090004;
        @DrawableRes
        public static final int abc_btn_borderless_material = 0x7f090005;
        @DrawableRes
        public static final int abc_btn_check_material = 0x7f090006;
        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_000 = 0x7f090007;
        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_015 = 0x7f090008;
        @DrawableRes
        public static final int abc_btn_colored_material = 0x7f090009;
        @DrawableRes
        public static final int abc_btn_default_mtrl_shape = 0x7f09000a;
        @DrawableRes
        public static final int abc_btn_radio_material = 0x7f09000b;
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f09000c;
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f09000d;
        @DrawableRes
        public static final int abc_btn_rating_star_off_mtrl_alpha = 0x7f09000e;
        @DrawableRes
        public static final int abc_btn_rating_star_on_mtrl_alpha = 0x7f09000f;
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f090010;
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f090011;
        @DrawableRes
        public static final int abc_cab_background_internal_bg = 0x7f090012;
        @DrawableRes
        public static final int abc_cab_background_top_material = 0x7f090013;
        @DrawableRes
        public static final int abc_cab_background_top_mtrl_alpha = 0x7f090014;
        @DrawableRes
        public static final int abc_control_background_material = 0x7f090015;
        @DrawableRes
        public static final int abc_dialog_material_background = 0x7f090016;
        @DrawableRes
        public static final int abc_dialog_material_background_dark = 0x7f090017;
        @DrawableRes
        public static final int abc_dialog_material_background_light = 0x7f090018;
        @DrawableRes
        public static final int abc_edit_text_material = 0x7f090019;
        @DrawableRes
        public static final int abc_ic_ab_back_material = 0x7f09001a;
        @DrawableRes
        public static final int abc_ic_ab_back_mtrl_am_alpha = 0x7f09001b;
        @DrawableRes
        public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f09001c;
        @DrawableRes
        public static final int abc_ic_clear_material = 0x7f09001d;
        @DrawableRes
        public static final int abc_ic_clear_mtrl_alpha = 0x7f09001e;
        @DrawableRes
        public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f09001f;
        @DrawableRes
        public static final int abc_ic_go_search_api_material = 0x7f090020;
        @DrawableRes
        public static final int abc_ic_go_search_api_mtrl_alpha = 0x7f090021;
        @DrawableRes
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f090022;
        @DrawableRes
        public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f090023;
        @DrawableRes
        public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 0x7f090024;
        @DrawableRes
        public static final int abc_ic_menu_overflow_material = 0x7f090025;
        @DrawableRes
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f090026;
        @DrawableRes
        public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f090027;
        @DrawableRes
        public static final int abc_ic_menu_share_mtrl_alpha = 0x7f090028;
        @DrawableRes
        public static final int abc_ic_search_api_material = 0x7f090029;
        @DrawableRes
        public static final int abc_ic_search_api_mtrl_alpha = 0x7f09002a;
        @DrawableRes
        public static final int abc_ic_star_black_16dp = 0x7f09002b;
        @DrawableRes
        public static final int abc_ic_star_black_36dp = 0x7f09002c;
        @DrawableRes
        public static final int abc_ic_star_black_48dp = 0x7f09002d;
        @DrawableRes
        public static final int abc_ic_star_half_black_16dp = 0x7f09002e;
        @DrawableRes
        public static final int abc_ic_star_half_black_36dp = 0x7f09002f;
        @DrawableRes
        public static final int abc_ic_star_half_black_48dp = 0x7f090030;
        @DrawableRes
        public static final int abc_ic_voice_search_api_material = 0x7f090031;
        @DrawableRes
        public static final int abc_ic_voice_search_api_mtrl_alpha = 0x7f090032;
        @DrawableRes
        public static final int abc_item_background_holo_dark = 0x7f090033;
        @DrawableRes
        public static final int abc_item_background_holo_light = 0x7f090034;
        @DrawableRes
        public static final int abc_list_divider_mtrl_alpha = 0x7f090035;
        @DrawableRes
        public static final int abc_list_focused_holo = 0x7f090036;
        @DrawableRes
        public static final int abc_list_longpressed_holo = 0x7f090037;
        @DrawableRes
        public static final int abc_list_pressed_holo_dark = 0x7f090038;
        @DrawableRes
        public static final int abc_list_pressed_holo_light = 0x7f090039;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_dark = 0x7f09003a;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_light = 0x7f09003b;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_dark = 0x7f09003c;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_light = 0x7f09003d;
        @DrawableRes
        public static final int abc_list_selector_holo_dark = 0x7f09003e;
        @DrawableRes
        public static final int abc_list_selector_holo_light = 0x7f09003f;
        @DrawableRes
        public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f090040;
        @DrawableRes
        public static final int abc_popup_background_mtrl_mult = 0x7f090041;
        @DrawableRes
        public static final int abc_ratingbar_full_material = 0x7f090042;
        @DrawableRes
        public static final int abc_ratingbar_indicator_material = 0x7f090043;
        @DrawableRes
        public static final int abc_ratingbar_material = 0x7f090044;
        @DrawableRes
        public static final int abc_ratingbar_small_material = 0x7f090045;
        @DrawableRes
        public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f090046;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f090047;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f090048;
        @DrawableRes
        public static final int abc_scrubber_primary_mtrl_alpha = 0x7f090049;
        @DrawableRes
        public static final int abc_scrubber_track_mtrl_alpha = 0x7f09004a;
        @DrawableRes
        public static final int abc_seekbar_thumb_material = 0x7f09004b;
        @DrawableRes
        public static final int abc_seekbar_tick_mark_material = 0x7f09004c;
        @DrawableRes
        public static final int abc_seekbar_track_material = 0x7f09004d;
        @DrawableRes
        public static final int abc_spinner_mtrl_am_alpha = 0x7f09004e;
        @DrawableRes
        public static final int abc_spinner_textfield_background_material = 0x7f09004f;
        @DrawableRes
        public static final int abc_switch_thumb_material = 0x7f090050;
        @DrawableRes
        public static final int abc_switch_track_mtrl_alpha = 0x7f090051;
        @DrawableRes
        public static final int abc_tab_indicator_material = 0x7f090052;
        @DrawableRes
        public static final int abc_tab_indicator_mtrl_alpha = 0x7f090053;
        @DrawableRes
        public static final int abc_text_cursor_material = 0x7f090054;
        @DrawableRes
        public static final int abc_text_cursor_mtrl_alpha = 0x7f090055;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_dark = 0x7f090056;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_light = 0x7f090057;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f090058;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_light = 0x7f090059;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_dark = 0x7f09005a;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_light = 0x7f09005b;
        @DrawableRes
        public static final int abc_textfield_activated_mtrl_alpha = 0x7f09005c;
        @DrawableRes
        public static final int abc_textfield_default_mtrl_alpha = 0x7f09005d;
        @DrawableRes
        public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f09005e;
        @DrawableRes
        public static final int abc_textfield_search_default_mtrl_alpha = 0x7f09005f;
        @DrawableRes
        public static final int abc_textfield_search_material = 0x7f090060;
        @DrawableRes
        public static final int abc_vector_test = 0x7f090061;
        /**
         * Entries rise by exactly one in name order across the whole table, for library names and
         * app names alike. abc_vector_test is 0x7f090061 and about_app_code follows at 0x7f090062.
         * The numbers are positions, not fixed keys. Adding or removing a name earlier in the
         * order moves every later value, so they must not be saved or sent anywhere that outlives
         * one build.
         */
        @DrawableRes
        public static final int about_app_code = 0x7f090062;
        @DrawableRes
        public static final int about_code_130_130 = 0x7f090063;
        @DrawableRes
        public static final int about_icon_100_100 = 0x7f090064;
        @DrawableRes
        public static final int account_info_icon = 0x7f090065;
        @DrawableRes
        public static final int activity_bg = 0x7f090066;
        @DrawableRes
        public static final int add_img = 0x7f090067;
        @DrawableRes
        public static final int add_new_upload = 0x7f090068;
        @DrawableRes
        public static final int add_pic = 0x7f090069;
        @DrawableRes
        public static final int add_picture = 0x7f09006a;
        @DrawableRes
        public static final int add_remarks = 0x7f09006b;
        @DrawableRes
        public static final int alarm_icon_nor = 0x7f09006c;
        @DrawableRes
        public static final int alarm_icon_sel = 0x7f09006d;
        @DrawableRes
        public static final int alarm_tit_bg = 0x7f09006e;
        @DrawableRes
        public static final int alert_bg = 0x7f09006f;
        @DrawableRes
        public static final int alert_btn_left_pressed = 0x7f090070;
        @DrawableRes
        public static final int alert_btn_right_pressed = 0x7f090071;
        @DrawableRes
        public static final int alert_dialog_solid_frame = 0x7f090072;
        @DrawableRes
        public static final int alertdialog_left_selector = 0x7f090073;
        @DrawableRes
        public static final int alertdialog_right_selector = 0x7f090074;
        @DrawableRes
        public static final int all_round_btn_bg = 0x7f090075;
        @DrawableRes
        public static final int all_round_btn_pressed_bg = 0x7f090076;
        @DrawableRes
        public static final int all_round_btn_simple_bg = 0x7f090077;
        @DrawableRes
        public static final int application_bg_welcome = 0x7f090078;
        @DrawableRes
        public static final int apploading = 0x7f090079;
        @DrawableRes
        public static final int area_bg = 0x7f09007a;
        @DrawableRes
        public static final int area_default_shape = 0x7f09007b;
        @DrawableRes
        public static final int area_selected_shape = 0x7f09007c;
        @DrawableRes
        public static final int arr_up_down_xj = 0x7f09007d;
        @DrawableRes
        public static final int arrow_back = 0x7f09007e;
        @DrawableRes
        public static final int arrow_back_sel = 0x7f09007f;
        @DrawableRes
        public static final int arrow_dn = 0x7f090080;
        @DrawableRes
        public static final int arrow_down_blue = 0x7f090081;
        @DrawableRes
        public static final int arrow_down_gray = 0x7f090082;
        @DrawableRes
        public static final int arrow_down_gree1 = 0x7f090083;
        @DrawableRes
        public static final int arrow_forward = 0x7f090084;
        @DrawableRes
        public static final int arrow_left_gray = 0x7f090085;
        @DrawableRes
        public static final int arrow_left_white = 0x7f090086;
        @DrawableRes
        public static final int arrow_up = 0x7f090087;
        @DrawableRes
        public static final int arrow_up_blue = 0x7f090088;
        @DrawableRes
        public static final int arrow_up_down_xj = 0x7f090089;
        @DrawableRes
        public static final int arrow_up_gree1 = 0x7f09008a;
        @DrawableRes
        public static final int arrowdown = 0x7f09008b;
        @DrawableRes
        public static final int assign = 0x7f09008c;
        @DrawableRes
        public static final int authen_discern1 = 0x7f09008d;
        @DrawableRes
        public static final int authen_discern2 = 0x7f09008e;
        @DrawableRes
        public static final int authen_ic_launcher = 0x7f09008f;
        @DrawableRes
        public static final int authen_main_gradient_back = 0x7f090090;
        @DrawableRes
        public static final int avd_hide_password = 0x7f090091;
        @DrawableRes
        public static final int avd_show_password = 0x7f090092;
        @DrawableRes
        public static final int b_bf = 0x7f090093;
        @DrawableRes
        public static final int b_fp = 0x7f090094;
        @DrawableRes
        public static final int b_hd = 0x7f090095;
        @DrawableRes
        public static final int b_jz = 0x7f090096;
        @DrawableRes
        public static final int b_res = 0x7f090097;
        @DrawableRes
        public static final int b_sl = 0x7f090098;
        @DrawableRes
        public static final int b_zp = 0x7f090099;
        @DrawableRes
        public static final int back = 0x7f09009a;
        @DrawableRes
        public static final int back_home18dp = 0x7f09009b;
        @DrawableRes
        public static final int back_home_button = 0x7f09009c;
        @DrawableRes
        public static final int back_home_sel18dp = 0x7f09009d;
        @DrawableRes
        public static final int back_image_selector = 0x7f09009e;
        @DrawableRes
        public static final int back_nor = 0x7f09009f;
        @DrawableRes
        public static final int back_selector = 0x7f0900a0;
        @DrawableRes
        public static final int background_layout_white = 0x7f0900a1;
        @DrawableRes
        public static final int background_ok_button = 0x7f0900a2;
        @DrawableRes
        public static final int background_other_button = 0x7f0900a3;
        @DrawableRes
        public static final int backwhite_r5 = 0x7f0900a4;
        @DrawableRes
        public static final int barcode_blue = 0x7f0900a5;
        @DrawableRes
        public static final int base_dialog_bg = 0x7f0900a6;
        @DrawableRes
        public static final int base_dialog_btn_text_color = 0x7f0900a7;
        @DrawableRes
        public static final int base_dialog_close_btn = 0x7f0900a8;
        @DrawableRes
        public static final int base_station = 0x7f0900a9;
        @DrawableRes
        public static final int basic_info = 0x7f0900aa;
        @DrawableRes
        public static final int bd_ocr_cancel = 0x7f0900ab;
        @DrawableRes
        public static final int bd_ocr_close = 0x7f0900ac;
        @DrawableRes
        public static final int bd_ocr_confirm = 0x7f0900ad;
        @DrawableRes
        public static final int bd_ocr_gallery = 0x7f0900ae;
        @DrawableRes
        public static final int bd_ocr_hint_align_bank_card = 0x7f0900af;
        @DrawableRes
        public static final int bd_ocr_hint_align_id_card = 0x7f0900b0;
        @DrawableRes
        public static final int bd_ocr_hint_align_id_card_back = 0x7f0900b1;
        @DrawableRes
        public static final int bd_ocr_id_card_locator_back = 0x7f0900b2;
        @DrawableRes
        public static final int bd_ocr_id_card_locator_front = 0x7f0900b3;
        @DrawableRes
        public static final int bd_ocr_light_off = 0x7f0900b4;
        @DrawableRes
        public static final int bd_ocr_light_on = 0x7f0900b5;
        @DrawableRes
        public static final int bd_ocr_reset = 0x7f0900b6;
        @DrawableRes
        public static final int bd_ocr_rotate = 0x7f0900b7;
        @DrawableRes
        public static final int bd_ocr_round_corner = 0x7f0900b8;
        @DrawableRes
        public static final int bd_ocr_take_photo_highlight = 0x7f0900b9;
        @DrawableRes
        public static final int bd_ocr_take_photo_normal = 0x7f0900ba;
        @DrawableRes
        public static final int bd_ocr_take_photo_selector = 0x7f0900bb;
        @DrawableRes
        public static final int begin_detect = 0x7f0900bc;
        @DrawableRes
        public static final int bg_a_d = 0x7f0900bd;
        @DrawableRes
        public static final int bg_b_d = 0x7f0900be;
        @DrawableRes
        public static final int bg_blue_circle = 0x7f0900bf;
        @DrawableRes
        public static final int bg_button_blue = 0x7f0900c0;
        @DrawableRes
        public static final int bg_c_d = 0x7f0900c1;
        @DrawableRes
        public static final int bg_d_d = 0x7f0900c2;
        @DrawableRes
        public static final int bg_e_d = 0x7f0900c3;
        @DrawableRes
        public static final int bg_f_d = 0x7f0900c4;
        @DrawableRes
        public static final int bg_org_circle = 0x7f0900c5;
        @DrawableRes
        public static final int bg_voice_popup = 0x7f0900c6;
        @DrawableRes
        public static final int bg_white_frame = 0x7f0900c7;
        @DrawableRes
        public static final int blue_btn_bg_normal = 0x7f0900c8;
        @DrawableRes
        public static final int blue_btn_bg_pressed = 0x7f0900c9;
        @DrawableRes
        public static final int blue_btn_bg_selector = 0x7f0900ca;
        @DrawableRes
        public static final int blue_select_down = 0x7f0900cb;
        @DrawableRes
        public static final int bm_item_btnremove = 0x7f0900cc;
        @DrawableRes
        public static final int bm_itembtn_delect_nor = 0x7f0900cd;
        @DrawableRes
        public static final int bm_itembtn_delect_sel = 0x7f0900ce;
        @DrawableRes
        public static final int body_bg = 0x7f0900cf;
        @DrawableRes
        public static final int body_item = 0x7f0900d0;
        @DrawableRes
        public static final int border = 0x7f0900d1;
        @DrawableRes
        public static final int bottom_bar_bg = 0x7f0900d2;
        @DrawableRes
        public static final int bottom_bar_icon1_2 = 0x7f0900d3;
        @DrawableRes
        public static final int bottom_bar_icon1_new = 0x7f0900d4;
        @DrawableRes
        public static final int bottom_bar_icon2_2 = 0x7f0900d5;
        @DrawableRes
        public static final int bottom_bar_icon2_new = 0x7f0900d6;
        @DrawableRes
        public static final int bottom_bar_icon3 = 0x7f0900d7;
        @DrawableRes
        public static final int bottom_bar_icon3_2 = 0x7f0900d8;
        @DrawableRes
        public static final int bottom_bar_icon4 = 0x7f0900d9;
        @DrawableRes
        public static final int bottom_bar_icon4_2 = 0x7f0900da;
        @DrawableRes
        public static final int bottom_bar_icon5 = 0x7f0900db;
        @DrawableRes
        public static final int bottom_bar_icon5_2png = 0x7f0900dc;
        @DrawableRes
        public static final int bottom_bar_icon_map = 0x7f0900dd;
        @DrawableRes
        public static final int bottom_blue_bg = 0x7f0900de;
        @DrawableRes
        public static final int bottom_left_btn_normal = 0x7f0900df;
        @DrawableRes
        public static final int btn = 0x7f0900e0;
        @DrawableRes
        public static final int btn_alarm_icon = 0x7f0900e1;
        @DrawableRes
        public static final int btn_click_red = 0x7f0900e2;
        @DrawableRes
        public static final int btn_common_dis = 0x7f0900e3;
        @DrawableRes
        public static final int btn_headview_back = 0x7f0900e4;
        @DrawableRes
        public static final int btn_light_normal = 0x7f0900e5;
        @DrawableRes
        public static final int btn_light_pressed = 0x7f0900e6;
        @DrawableRes
        public static final int btn_nav_back = 0x7f0900e7;
        @DrawableRes
        public static final int btn_red_press = 0x7f0900e8;
        @DrawableRes
        public static final int btn_res_add_normal = 0x7f0900e9;
        @DrawableRes
        public static final int btn_res_add_pressed = 0x7f0900ea;
        @DrawableRes
        public static final int btn_res_add_selector = 0x7f0900eb;
        @DrawableRes
        public static final int btn_scroll_selector = 0x7f0900ec;
        @DrawableRes
        public static final int btn_sel = 0x7f0900ed;
        @DrawableRes
        public static final int buffer1 = 0x7f0900ee;
        @DrawableRes
        public static final int buffer2 = 0x7f0900ef;
        @DrawableRes
        public static final int buffer3 = 0x7f0900f0;
        @DrawableRes
        public static final int business = 0x7f0900f1;
        @DrawableRes
        public static final int buttom_line = 0x7f0900f2;
        @DrawableRes
        public static final int button2_normal = 0x7f0900f3;
        @DrawableRes
        public static final int button2_normal_green = 0x7f0900f4;
        @DrawableRes
        public static final int button3_normal = 0x7f0900f5;
        @DrawableRes
        public static final int button_blue_frame = 0x7f0900f6;
        @DrawableRes
        public static final int button_corners = 0x7f0900f7;
        @DrawableRes
        public static final int button_corners_red = 0x7f0900f8;
        @DrawableRes
        public static final int button_default_blue = 0x7f0900f9;
        @DrawableRes
        public static final int button_default_green = 0x7f0900fa;
        /**
         * Last drawable entry: 0x00fb, so the class lists 251 drawables from 0x0001 to 0x00fb with
         * no gaps. The entry field holds 16 bits, so one type can never index more than 65536
         * entries.
         */
        @DrawableRes
        public static final int button_default_red = 0x7f0900fb;
    }
    /**
     * View identifiers, matched against android:id values in layouts and passed to lookups such as
     * findViewById. All of them share type byte 0x0c. The numbering in this type does not restart
     * at 1: the first name below already sits at entry 0x0cf1.
     */
    public static final class id {
        @IdRes
        public static final int workorder_accnbr_tv = 0x7f0c0cf1;
        @IdRes
        public static final int workorder_address_tv = 0x7f0c0cf2;
        @IdRes
        public static final int workorder_code_content_tv = 0x7f0c0cf3;
        @IdRes
        public static final int workorder_code_tv = 0x7f0c0cf4;
        @IdRes
        public static final int workorder_create_time_tv = 0x7f0c0cf5;
        @IdRes
        public static final int workorder_crmid_tv = 0x7f0c0cf6;
        @IdRes
        public static final int workorder_order_title_tv = 0x7f0c0cf7;
        @IdRes
        public static final int workorder_state_tv = 0x7f0c0cf8;
        /**
         * Values must stay distinct within a type. If wrap and wrap_content shared 0x7f0c0cf9, a
         * lookup by either name would return whichever view carries that number.
         */
        @IdRes
        public static final int wrap = 0x7f0c0cf9;
        @IdRes
        public static final int wrap_content = 0x7f0c0cfa;
        @IdRes
        public static final int xlistview_footer_content = 0x7f0c0cfb;
        @IdRes
        public static final int xlistview_footer_hint_textview = 0x7f0c0cfc;
        @IdRes
        public static final int xlistview_footer_progressbar = 0x7f0c0cfd;
        @IdRes
        public static final int xlistview_header_arrow = 0x7f0c0cfe;
        @IdRes
        public static final int xlistview_header_content = 0x7f0c0cff;
        @IdRes
        public static final int xlistview_header_hint_textview = 0x7f0c0d00;
        @IdRes
        public static final int xlistview_header_progressbar = 0x7f0c0d01;
        @IdRes
        public static final int xlistview_header_text = 0x7f0c0d02;
        @IdRes
        public static final int xlistview_header_time = 0x7f0c0d03;
        @IdRes
        public static final int xq_choose = 0x7f0c0d04;
        @IdRes
        public static final int xt_eqp_name = 0x7f0c0d05;
        @IdRes
        public static final int xt_term_no = 0x7f0c0d06;
        @IdRes
        public static final int xy = 0x7f0c0d07;
        @IdRes
        public static final int yes_tv = 0x7f0c0d08;
        /**
         * zl01 to zl06 take consecutive entries 0x0d09 to 0x0d0e, in the same order as their
         * suffixes, because entries follow name order.
         */
        @IdRes
        public static final int zl01 = 0x7f0c0d09;
        @IdRes
        public static final int zl02 = 0x7f0c0d0a;
        @IdRes
        public static final int zl03 = 0x7f0c0d0b;
        @IdRes
        public static final int zl04 = 0x7f0c0d0c;
        @IdRes
        public static final int zl05 = 0x7f0c0d0d;
        @IdRes
        public static final int zl06 = 0x7f0c0d0e;
        @IdRes
        public static final int zxy_info_ll = 0x7f0c0d0f;
        @IdRes
        public static final int zyx_dom_list = 0x7f0c0d10;
        @IdRes
        public static final int zyx_info_show_iv = 0x7f0c0d11;
        @IdRes
        public static final int zyx_info_show_tv = 0x7f0c0d12;
        /**
         * Last id entry: 0x0d13 minus 0x0cf1 is 0x22, so the class lists 35 view ids on
         * consecutive entries.
         */
        @IdRes
        public static final int zyx_msg_list = 0x7f0c0d13;
    }

}
