package com.welvitor.csdw;

import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;

/**
 * Holds the resource IDs as `public static final int` fields, so each one is a compile-time
 * constant. That lets a field appear in annotation attributes and `switch` case labels, but the
 * value is copied into every class that reads it. Editing a value here has no effect on
 * already-compiled callers until they are recompiled too.
 */
public final class R2 {
    /**
     * Drawable IDs. The values run from `0x7f0904a2` to `0x7f0904b6`, one apart and rising in the
     * same order as the names. No two fields share a value, so an ID maps back to only one name in
     * this group. A new entry must keep its value distinct from the others here. Otherwise two
     * names would load the same image.
     */
    public static final class drawable {
        @DrawableRes
        public static final int zt_open_fail_approve = 0x7f0904a2;

        @DrawableRes
        public static final int zt_open_gradient_back = 0x7f0904a3;

        @DrawableRes
        public static final int zt_open_headview_mid = 0x7f0904a4;

        /**
         * The `huoti` entries come in sets: a base image plus numbered `_1` and `_2` variants for
         * several poses, with `blink` having only `_1`. Code that steps through the variants by
         * suffix must stop at the highest suffix declared for that pose.
         */
        @DrawableRes
        public static final int zt_open_huoti = 0x7f0904a5;

        @DrawableRes
        public static final int zt_open_huoti_before = 0x7f0904a6;

        @DrawableRes
        public static final int zt_open_huoti_blink = 0x7f0904a7;

        @DrawableRes
        public static final int zt_open_huoti_blink_1 = 0x7f0904a8;

        @DrawableRes
        public static final int zt_open_huoti_highhead = 0x7f0904a9;

        /**
         * The `_1` and `_2` variants below are spelled `highthead`, while the base entry above is
         * spelled `highhead`. Code that builds or matches these names must use each spelling
         * exactly as declared.
         */
        @DrawableRes
        public static final int zt_open_huoti_highthead_1 = 0x7f0904aa;

        @DrawableRes
        public static final int zt_open_huoti_highthead_2 = 0x7f0904ab;

        @DrawableRes
        public static final int zt_open_huoti_lefthead = 0x7f0904ac;

        @DrawableRes
        public static final int zt_open_huoti_lefthead_1 = 0x7f0904ad;

        @DrawableRes
        public static final int zt_open_huoti_lefthead_2 = 0x7f0904ae;

        @DrawableRes
        public static final int zt_open_huoti_openmouth = 0x7f0904af;

        @DrawableRes
        public static final int zt_open_huoti_openmouth_1 = 0x7f0904b0;

        @DrawableRes
        public static final int zt_open_huoti_openmouth_2 = 0x7f0904b1;

        @DrawableRes
        public static final int zt_open_huoti_righthead = 0x7f0904b2;

        @DrawableRes
        public static final int zt_open_huoti_righthead_1 = 0x7f0904b3;

        @DrawableRes
        public static final int zt_open_huoti_righthead_2 = 0x7f0904b4;

        /**
         * `zt_open_huoti_state` sits at the end of the `huoti` run. Every `zt_open_huoti_*` ID
         * therefore lies between `0x7f0904a5` and `0x7f0904b5`, inclusive.
         */
        @DrawableRes
        public static final int zt_open_huoti_state = 0x7f0904b5;

        /**
         * The name is spelled `succee`, not `success`. References must match it as written, or
         * they will not resolve to this field.
         */
        @DrawableRes
        public static final int zt_open_succee_approve = 0x7f0904b6;
    }
    /**
     * Dimension IDs. The values run from `0x7f080001` to `0x7f08010b`, one apart and rising in
     * name order, with no duplicates inside the group. The ranges here and in `drawable` do not
     * overlap, so an ID from one group never equals an ID from the other.
     */
    public static final class dimen {
        @DimenRes
        public static final int abc_action_bar_content_inset_material = 0x7f080001;

        @DimenRes
        public static final int abc_action_bar_content_inset_with_nav = 0x7f080002;

        @DimenRes
        public static final int abc_action_bar_default_height_material = 0x7f080003;

        @DimenRes
        public static final int abc_action_bar_default_padding_end_material = 0x7f080004;

        @DimenRes
        public static final int abc_action_bar_default_padding_material = 0x7f080005;

        @DimenRes
        public static final int abc_action_bar_default_padding_start_material = 0x7f080006;

        @DimenRes
        public static final int abc_action_bar_elevation_material = 0x7f080007;

        @DimenRes
        public static final int abc_action_bar_icon_vertical_padding_material = 0x7f080008;

        @DimenRes
        public static final int abc_action_bar_navigation_padding_start_material = 0x7f080009;

        @DimenRes
        public static final int abc_action_bar_overflow_padding_end_material = 0x7f08000a;

        @DimenRes
        public static final int abc_action_bar_overflow_padding_start_material = 0x7f08000b;

        @DimenRes
        public static final int abc_action_bar_progress_bar_size = 0x7f08000c;

        @DimenRes
        public static final int abc_action_bar_stacked_max_height = 0x7f08000d;

        @DimenRes
        public static final int abc_action_bar_stacked_tab_max_width = 0x7f08000e;

        @DimenRes
        public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f08000f;

        @DimenRes
        public static final int abc_action_bar_subtitle_top_margin_material = 0x7f080010;

        @DimenRes
        public static final int abc_action_button_min_height_material = 0x7f080011;

        @DimenRes
        public static final int abc_action_button_min_width_material = 0x7f080012;

        @DimenRes
        public static final int abc_action_button_min_width_overflow_material = 0x7f080013;

        @DimenRes
        public static final int abc_alert_dialog_button_bar_height = 0x7f080014;

        @DimenRes
        public static final int abc_alert_dialog_button_dimen = 0x7f080015;

        @DimenRes
        public static final int abc_button_inset_horizontal_material = 0x7f080016;

        @DimenRes
        public static final int abc_button_inset_vertical_material = 0x7f080017;

        @DimenRes
        public static final int abc_button_padding_horizontal_material = 0x7f080018;

        @DimenRes
        public static final int abc_button_padding_vertical_material = 0x7f080019;

        @DimenRes
        public static final int abc_cascading_menus_min_smallest_width = 0x7f08001a;

        @DimenRes
        public static final int abc_config_prefDialogWidth = 0x7f08001b;

        @DimenRes
        public static final int abc_control_corner_material = 0x7f08001c;

        @DimenRes
        public static final int abc_control_inset_material = 0x7f08001d;

        @DimenRes
        public static final int abc_control_padding_material = 0x7f08001e;

        @DimenRes
        public static final int abc_dialog_fixed_height_major = 0x7f08001f;

        @DimenRes
        public static final int abc_dialog_fixed_height_minor = 0x7f080020;

        @DimenRes
        public static final int abc_dialog_fixed_width_major = 0x7f080021;

        @DimenRes
        public static final int abc_dialog_fixed_width_minor = 0x7f080022;

        @DimenRes
        public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f080023;

        @DimenRes
        public static final int abc_dialog_list_padding_top_no_title = 0x7f080024;

        @DimenRes
        public static final int abc_dialog_list_padding_vertical_material = 0x7f080025;

        @DimenRes
        public static final int abc_dialog_min_width_major = 0x7f080026;

        @DimenRes
        public static final int abc_dialog_min_width_minor = 0x7f080027;

        @DimenRes
        public static final int abc_dialog_padding_material = 0x7f080028;

        @DimenRes
        public static final int abc_dialog_padding_top_material = 0x7f080029;

        @DimenRes
        public static final int abc_dialog_title_divider_material = 0x7f08002a;

        @DimenRes
        public static final int abc_disabled_alpha_material_dark = 0x7f08002b;

        @DimenRes
        public static final int abc_disabled_alpha_material_light = 0x7f08002c;

        @DimenRes
        public static final int abc_dropdownitem_icon_width = 0x7f08002d;

        @DimenRes
        public static final int abc_dropdownitem_text_padding_left = 0x7f08002e;

        @DimenRes
        public static final int abc_dropdownitem_text_padding_right = 0x7f08002f;

        @DimenRes
        public static final int abc_edit_text_inset_bottom_material = 0x7f080030;

        @DimenRes
        public static final int abc_edit_text_inset_horizontal_material = 0x7f080031;

        @DimenRes
        public static final int abc_edit_text_inset_top_material = 0x7f080032;

        @DimenRes
        public static final int abc_floating_window_z = 0x7f080033;

        @DimenRes
        public static final int abc_list_item_padding_horizontal_material = 0x7f080034;

        @DimenRes
        public static final int abc_panel_menu_list_width = 0x7f080035;

        @DimenRes
        public static final int abc_progress_bar_height_material = 0x7f080036;

        @DimenRes
        public static final int abc_search_view_preferred_height = 0x7f080037;

        @DimenRes
        public static final int abc_search_view_preferred_width = 0x7f080038;

        @DimenRes
        public static final int abc_search_view_text_min_width = 0x7f080039;

        @DimenRes
        public static final int abc_seekbar_track_background_height_material = 0x7f08003a;

        @DimenRes
        public static final int abc_seekbar_track_progress_height_material = 0x7f08003b;

        @DimenRes
        public static final int abc_select_dialog_padding_start_material = 0x7f08003c;

        @DimenRes
        public static final int abc_switch_padding = 0x7f08003d;

        @DimenRes
        public static final int abc_text_size_body_1_material = 0x7f08003e;

        @DimenRes
        public static final int abc_text_size_body_2_material = 0x7f08003f;

        @DimenRes
        public static final int abc_text_size_button_material = 0x7f080040;

        @DimenRes
        public static final int abc_text_size_caption_material = 0x7f080041;

        @DimenRes
        public static final int abc_text_size_display_1_material = 0x7f080042;

        @DimenRes
        public static final int abc_text_size_display_2_material = 0x7f080043;

        @DimenRes
        public static final int abc_text_size_display_3_material = 0x7f080044;

        @DimenRes
        public static final int abc_text_size_display_4_material = 0x7f080045;

        @DimenRes
        public static final int abc_text_size_headline_material = 0x7f080046;

        @DimenRes
        public static final int abc_text_size_large_material = 0x7f080047;

        @DimenRes
        public static final int abc_text_size_medium_material = 0x7f080048;

        @DimenRes
        public static final int abc_text_size_menu_header_material = 0x7f080049;

        @DimenRes
        public static final int abc_text_size_menu_material = 0x7f08004a;

        @DimenRes
        public static final int abc_text_size_small_material = 0x7f08004b;

        @DimenRes
        public static final int abc_text_size_subhead_material = 0x7f08004c;

        @DimenRes
        public static final int abc_text_size_subtitle_material_toolbar = 0x7f08004d;

        @DimenRes
        public static final int abc_text_size_title_material = 0x7f08004e;

        @DimenRes
        public static final int abc_text_size_title_material_toolbar = 0x7f08004f;

        @DimenRes
        public static final int activity_horizontal_margin = 0x7f080050;

        @DimenRes
        public static final int activity_vertical_margin = 0x7f080051;

        @DimenRes
        public static final int assess_desc_height = 0x7f080052;

        @DimenRes
        public static final int assess_desc_margin_left = 0x7f080053;

        @DimenRes
        public static final int assess_desc_margin_top = 0x7f080054;

        @DimenRes
        public static final int assess_desc_textSize = 0x7f080055;

        @DimenRes
        public static final int assess_list_padding = 0x7f080056;

        @DimenRes
        public static final int assess_margin = 0x7f080057;

        @DimenRes
        public static final int assess_padding = 0x7f080058;

        @DimenRes
        public static final int assess_star_height = 0x7f080059;

        @DimenRes
        public static final int bannerItemHeight = 0x7f08005a;

        @DimenRes
        public static final int bladeview_fontsize = 0x7f08005b;

        @DimenRes
        public static final int bladeview_popup_fontsize = 0x7f08005c;

        @DimenRes
        public static final int bladeview_popup_height = 0x7f08005d;

        @DimenRes
        public static final int boxing_activity_horizontal_margin = 0x7f08005e;

        @DimenRes
        public static final int boxing_activity_vertical_margin = 0x7f08005f;

        @DimenRes
        public static final int boxing_corner_radius = 0x7f080060;

        @DimenRes
        public static final int boxing_item_half_spacing = 0x7f080061;

        @DimenRes
        public static final int boxing_item_spacing = 0x7f080062;

        @DimenRes
        public static final int boxing_media_margin = 0x7f080063;

        @DimenRes
        public static final int boxing_text_size_large = 0x7f080064;

        @DimenRes
        public static final int boxing_text_size_medium = 0x7f080065;

        @DimenRes
        public static final int boxing_text_size_small = 0x7f080066;

        @DimenRes
        public static final int boxing_text_size_xlarge = 0x7f080067;

        @DimenRes
        public static final int camera_bottom_margin = 0x7f080068;

        @DimenRes
        public static final int camera_left_margin = 0x7f080069;

        @DimenRes
        public static final int camera_right_margin = 0x7f08006a;

        @DimenRes
        public static final int camera_top_margin = 0x7f08006b;

        @DimenRes
        public static final int cardview_compat_inset_shadow = 0x7f08006c;

        @DimenRes
        public static final int cardview_default_elevation = 0x7f08006d;

        @DimenRes
        public static final int cardview_default_radius = 0x7f08006e;

        @DimenRes
        public static final int catGridHeight = 0x7f08006f;

        @DimenRes
        public static final int checkbox_height = 0x7f080070;

        @DimenRes
        public static final int checkbox_width = 0x7f080071;

        @DimenRes
        public static final int compat_button_inset_horizontal_material = 0x7f080072;

        @DimenRes
        public static final int compat_button_inset_vertical_material = 0x7f080073;

        @DimenRes
        public static final int compat_button_padding_horizontal_material = 0x7f080074;

        @DimenRes
        public static final int compat_button_padding_vertical_material = 0x7f080075;

        @DimenRes
        public static final int compat_control_corner_material = 0x7f080076;

        @DimenRes
        public static final int cpb_default_stroke_width = 0x7f080077;

        @DimenRes
        public static final int def_height = 0x7f080078;

        @DimenRes
        public static final int design_appbar_elevation = 0x7f080079;

        @DimenRes
        public static final int design_bottom_navigation_active_item_max_width = 0x7f08007a;

        @DimenRes
        public static final int design_bottom_navigation_active_text_size = 0x7f08007b;

        @DimenRes
        public static final int design_bottom_navigation_elevation = 0x7f08007c;

        @DimenRes
        public static final int design_bottom_navigation_height = 0x7f08007d;

        @DimenRes
        public static final int design_bottom_navigation_item_max_width = 0x7f08007e;

        @DimenRes
        public static final int design_bottom_navigation_item_min_width = 0x7f08007f;

        @DimenRes
        public static final int design_bottom_navigation_margin = 0x7f080080;

        @DimenRes
        public static final int design_bottom_navigation_shadow_height = 0x7f080081;

        @DimenRes
        public static final int design_bottom_navigation_text_size = 0x7f080082;

        @DimenRes
        public static final int design_bottom_sheet_modal_elevation = 0x7f080083;

        @DimenRes
        public static final int design_bottom_sheet_peek_height_min = 0x7f080084;

        @DimenRes
        public static final int design_fab_border_width = 0x7f080085;

        @DimenRes
        public static final int design_fab_content_size = 0x7f080086;

        @DimenRes
        public static final int design_fab_elevation = 0x7f080087;

        @DimenRes
        public static final int design_fab_image_size = 0x7f080088;

        @DimenRes
        public static final int design_fab_size_mini = 0x7f080089;

        @DimenRes
        public static final int design_fab_size_normal = 0x7f08008a;

        @DimenRes
        public static final int design_fab_translation_z_pressed = 0x7f08008b;

        @DimenRes
        public static final int design_navigation_elevation = 0x7f08008c;

        @DimenRes
        public static final int design_navigation_icon_padding = 0x7f08008d;

        @DimenRes
        public static final int design_navigation_icon_size = 0x7f08008e;

        @DimenRes
        public static final int design_navigation_max_width = 0x7f08008f;

        @DimenRes
        public static final int design_navigation_padding_bottom = 0x7f080090;

        @DimenRes
        public static final int design_navigation_padding_top_default = 0x7f080091;

        @DimenRes
        public static final int design_navigation_separator_vertical_padding = 0x7f080092;

        @DimenRes
        public static final int design_snackbar_action_inline_max_width = 0x7f080093;

        @DimenRes
        public static final int design_snackbar_background_corner_radius = 0x7f080094;

        @DimenRes
        public static final int design_snackbar_elevation = 0x7f080095;

        @DimenRes
        public static final int design_snackbar_extra_spacing_horizontal = 0x7f080096;

        @DimenRes
        public static final int design_snackbar_max_width = 0x7f080097;

        @DimenRes
        public static final int design_snackbar_min_width = 0x7f080098;

        @DimenRes
        public static final int design_snackbar_padding_horizontal = 0x7f080099;

        @DimenRes
        public static final int design_snackbar_padding_vertical = 0x7f08009a;

        @DimenRes
        public static final int design_snackbar_padding_vertical_2lines = 0x7f08009b;

        @DimenRes
        public static final int design_snackbar_text_size = 0x7f08009c;

        @DimenRes
        public static final int design_tab_max_width = 0x7f08009d;

        @DimenRes
        public static final int design_tab_scrollable_min_width = 0x7f08009e;

        @DimenRes
        public static final int design_tab_text_size = 0x7f08009f;

        @DimenRes
        public static final int design_tab_text_size_2line = 0x7f0800a0;

        @DimenRes
        public static final int detailsItemHeight = 0x7f0800a1;

        @DimenRes
        public static final int dialog_fixed_height_major = 0x7f0800a2;

        @DimenRes
        public static final int dialog_fixed_height_minor = 0x7f0800a3;

        @DimenRes
        public static final int dialog_fixed_width_major = 0x7f0800a4;

        @DimenRes
        public static final int dialog_fixed_width_minor = 0x7f0800a5;

        @DimenRes
        public static final int disabled_alpha_material_dark = 0x7f0800a6;

        @DimenRes
        public static final int disabled_alpha_material_light = 0x7f0800a7;

        /**
         * The number in names such as `dp_10`, `sp_12`, `text_10sp` or `view_10dp` is not the
         * field's value. `dp_10` holds an ID, not 10. The size lives in the dimension resource the
         * ID refers to. So the int must go through a resource lookup before it is used as a
         * measurement, never straight into a layout call.
         */
        @DimenRes
        public static final int dp_10 = 0x7f0800a8;

        @DimenRes
        public static final int dp_4 = 0x7f0800a9;

        @DimenRes
        public static final int dp_40 = 0x7f0800aa;

        @DimenRes
        public static final int dp_72 = 0x7f0800ab;

        @DimenRes
        public static final int exam_adapter_img_width = 0x7f0800ac;

        @DimenRes
        public static final int exam_img_width = 0x7f0800ad;

        @DimenRes
        public static final int fab_margin = 0x7f0800ae;

        @DimenRes
        public static final int fastscroll_default_thickness = 0x7f0800af;

        @DimenRes
        public static final int fastscroll_margin = 0x7f0800b0;

        @DimenRes
        public static final int fastscroll_minimum_range = 0x7f0800b1;

        @DimenRes
        public static final int headerHeight = 0x7f0800b2;

        @DimenRes
        public static final int headview_height = 0x7f0800b3;

        @DimenRes
        public static final int highlight_alpha_material_colored = 0x7f0800b4;

        @DimenRes
        public static final int highlight_alpha_material_dark = 0x7f0800b5;

        @DimenRes
        public static final int highlight_alpha_material_light = 0x7f0800b6;

        @DimenRes
        public static final int hint_alpha_material_dark = 0x7f0800b7;

        @DimenRes
        public static final int hint_alpha_material_light = 0x7f0800b8;

        @DimenRes
        public static final int hint_pressed_alpha_material_dark = 0x7f0800b9;

        @DimenRes
        public static final int hint_pressed_alpha_material_light = 0x7f0800ba;

        @DimenRes
        public static final int homepageListHeight = 0x7f0800bb;

        @DimenRes
        public static final int idcard_crop_img_ground_height = 0x7f0800bc;

        @DimenRes
        public static final int idcard_crop_img_height = 0x7f0800bd;

        @DimenRes
        public static final int idcard_crop_img_width = 0x7f0800be;

        @DimenRes
        public static final int idinfo_default_row_height = 0x7f0800bf;

        @DimenRes
        public static final int idinfo_default_sidemargin = 0x7f0800c0;

        @DimenRes
        public static final int item_decoration_space = 0x7f0800c1;

        @DimenRes
        public static final int item_decoration_space_for_car_list = 0x7f0800c2;

        /**
         * The `item_touch_helper_*` entries are dimension IDs like the rest. Any speed or distance
         * they stand for comes from the resource they point at, not from the int held here.
         */
        @DimenRes
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0800c3;

        @DimenRes
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0800c4;

        @DimenRes
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f0800c5;

        @DimenRes
        public static final int listItemHeight = 0x7f0800c6;

        @DimenRes
        public static final int liveness_prepare_topImg_ground_height = 0x7f0800c7;

        @DimenRes
        public static final int liveness_result_topImg_ground_height = 0x7f0800c8;

        @DimenRes
        public static final int main_banner_img_height = 0x7f0800c9;

        @DimenRes
        public static final int nav_header_height = 0x7f0800ca;

        @DimenRes
        public static final int nav_header_vertical_spacing = 0x7f0800cb;

        @DimenRes
        public static final int naviHeight = 0x7f0800cc;

        @DimenRes
        public static final int notification_action_icon_size = 0x7f0800cd;

        @DimenRes
        public static final int notification_action_text_size = 0x7f0800ce;

        @DimenRes
        public static final int notification_big_circle_margin = 0x7f0800cf;

        @DimenRes
        public static final int notification_content_margin_start = 0x7f0800d0;

        @DimenRes
        public static final int notification_large_icon_height = 0x7f0800d1;

        @DimenRes
        public static final int notification_large_icon_width = 0x7f0800d2;

        @DimenRes
        public static final int notification_main_column_padding_top = 0x7f0800d3;

        @DimenRes
        public static final int notification_media_narrow_margin = 0x7f0800d4;

        @DimenRes
        public static final int notification_right_icon_size = 0x7f0800d5;

        @DimenRes
        public static final int notification_right_side_padding_top = 0x7f0800d6;

        @DimenRes
        public static final int notification_small_icon_background_padding = 0x7f0800d7;

        @DimenRes
        public static final int notification_small_icon_size_as_large = 0x7f0800d8;

        @DimenRes
        public static final int notification_subtext_size = 0x7f0800d9;

        @DimenRes
        public static final int notification_top_pad = 0x7f0800da;

        @DimenRes
        public static final int notification_top_pad_large_text = 0x7f0800db;

        @DimenRes
        public static final int rh_font_size_13sp = 0x7f0800dc;

        @DimenRes
        public static final int rh_margin_left = 0x7f0800dd;

        @DimenRes
        public static final int search_condition = 0x7f0800de;

        @DimenRes
        public static final int selectcity_group_item_padding = 0x7f0800df;

        @DimenRes
        public static final int sp_12 = 0x7f0800e0;

        @DimenRes
        public static final int sp_14 = 0x7f0800e1;

        @DimenRes
        public static final int sp_16 = 0x7f0800e2;

        /**
         * The `text_*sp` and `sp_*` fields are separate IDs even where the names suggest the same
         * size, as with `sp_14` and `text_14sp`. Switching a caller from one to the other changes
         * which resource is read, even if both currently resolve to the same size.
         */
        @DimenRes
        public static final int text_10sp = 0x7f0800e3;

        @DimenRes
        public static final int text_11sp = 0x7f0800e4;

        /**
         * `text_13half` has no unit suffix, unlike its neighbours. The name must be used as
         * written, without adding a unit.
         */
        @DimenRes
        public static final int text_13half = 0x7f0800e5;

        @DimenRes
        public static final int text_13sp = 0x7f0800e6;

        @DimenRes
        public static final int text_14sp = 0x7f0800e7;

        @DimenRes
        public static final int text_15sp = 0x7f0800e8;

        @DimenRes
        public static final int text_16sp = 0x7f0800e9;

        @DimenRes
        public static final int text_18sp = 0x7f0800ea;

        @DimenRes
        public static final int text_20sp = 0x7f0800eb;

        @DimenRes
        public static final int text_40sp = 0x7f0800ec;

        @DimenRes
        public static final int text_7sp = 0x7f0800ed;

        @DimenRes
        public static final int text_8sp = 0x7f0800ee;

        @DimenRes
        public static final int text_9sp = 0x7f0800ef;

        @DimenRes
        public static final int textandiconmargin = 0x7f0800f0;

        @DimenRes
        public static final int titleHeight = 0x7f0800f1;

        @DimenRes
        public static final int tooltip_corner_radius = 0x7f0800f2;

        @DimenRes
        public static final int tooltip_horizontal_padding = 0x7f0800f3;

        @DimenRes
        public static final int tooltip_margin = 0x7f0800f4;

        @DimenRes
        public static final int tooltip_precise_anchor_extra_offset = 0x7f0800f5;

        @DimenRes
        public static final int tooltip_precise_anchor_threshold = 0x7f0800f6;

        @DimenRes
        public static final int tooltip_vertical_padding = 0x7f0800f7;

        @DimenRes
        public static final int tooltip_y_offset_non_touch = 0x7f0800f8;

        @DimenRes
        public static final int tooltip_y_offset_touch = 0x7f0800f9;

        @DimenRes
        public static final int view_10dp = 0x7f0800fa;

        @DimenRes
        public static final int view_127dp = 0x7f0800fb;

        /**
         * The word "negative" in the name does not make this field negative. The int is a positive
         * ID like every other one in this class. Any sign belongs to the dimension the ID points
         * at, not to this number.
         */
        @DimenRes
        public static final int view_12dp_negative = 0x7f0800fc;

        @DimenRes
        public static final int view_1dp = 0x7f0800fd;

        @DimenRes
        public static final int view_204dp = 0x7f0800fe;

        @DimenRes
        public static final int view_20dp = 0x7f0800ff;

        @DimenRes
        public static final int view_23dp = 0x7f080100;

        @DimenRes
        public static final int view_24dp = 0x7f080101;

        @DimenRes
        public static final int view_27dp = 0x7f080102;

        @DimenRes
        public static final int view_2dp = 0x7f080103;

        @DimenRes
        public static final int view_34dp = 0x7f080104;

        @DimenRes
        public static final int view_3dp = 0x7f080105;

        @DimenRes
        public static final int view_4dp = 0x7f080106;

        @DimenRes
        public static final int view_50dp = 0x7f080107;

        @DimenRes
        public static final int view_54dp = 0x7f080108;

        @DimenRes
        public static final int view_6dp = 0x7f080109;

        @DimenRes
        public static final int view_79dp = 0x7f08010a;

        /**
         * This is the only `zt_open_*` entry in `dimen`. The other `zt_open_*` names are all
         * drawables, so a lookup by this name must target the `dimen` group.
         */
        @DimenRes
        public static final int zt_open_linewidth = 0x7f08010b;
    }
}
