package com.welvitor.csdw;

import android.support.annotation.AttrRes;
import android.support.annotation.BoolRes;
import android.support.annotation.ColorRes;

/**
 * Holds resource IDs as static final int constants, one nested class per resource type. Each
 * initializer is a literal, so every field is a compile-time constant. That lets it appear in
 * annotation arguments and switch case labels, and javac copies the number into every class that
 * reads it. A changed value therefore reaches callers only after they are recompiled, and a caller
 * compiled against an old value keeps using that old number.
 */
public final class R2 {

    /**
     * Color resource IDs, laid out as 0xPPTTEEEE. PP is the package byte 0x7f, TT is the type byte
     * 0x06 shared by every field here, and EEEE is a 16-bit entry index. The package byte is below
     * 0x80, so every ID is a positive int. None is 0, the value Android APIs treat as "no
     * resource".
     */
    public static final class color {
        /**
         * Worked number: 0x7f060148 is 0x7f000000 + 0x060000 + 0x148, which is 2130706432 + 393216
         * + 328 = 2131099976. That is the decimal form this ID takes when an int is printed or
         * logged.
         */
        @ColorRes
        public static final int light_red_1 = 0x7f060148;
        @ColorRes
        public static final int light_yellow2 = 0x7f060149;
        @ColorRes
        public static final int link_text_material_dark = 0x7f06014a;
        @ColorRes
        public static final int link_text_material_light = 0x7f06014b;
        @ColorRes
        public static final int list_item_click = 0x7f06014c;
        @ColorRes
        public static final int list_item_gray_div = 0x7f06014d;
        @ColorRes
        public static final int list_item_gray_normal = 0x7f06014e;
        @ColorRes
        public static final int list_item_gray_selected = 0x7f06014f;
        @ColorRes
        public static final int ll_background_10501 = 0x7f060150;
        @ColorRes
        public static final int ll_graybg = 0x7f060151;
        @ColorRes
        public static final int lock_pattern_view_blue = 0x7f060152;
        @ColorRes
        public static final int login_btn_text = 0x7f060153;
        @ColorRes
        public static final int login_divide_line = 0x7f060154;
        @ColorRes
        public static final int lv_cacheColorHint = 0x7f060155;
        @ColorRes
        public static final int maillist_deparment_bg = 0x7f060156;
        @ColorRes
        public static final int maillist_detail_txt = 0x7f060157;
        @ColorRes
        public static final int main_theme = 0x7f060158;
        @ColorRes
        public static final int manager_green = 0x7f060159;
        @ColorRes
        public static final int mask_color = 0x7f06015a;
        @ColorRes
        public static final int material_blue_grey_800 = 0x7f06015b;
        @ColorRes
        public static final int material_blue_grey_900 = 0x7f06015c;
        @ColorRes
        public static final int material_blue_grey_950 = 0x7f06015d;
        @ColorRes
        public static final int material_deep_teal_200 = 0x7f06015e;
        @ColorRes
        public static final int material_deep_teal_500 = 0x7f06015f;
        @ColorRes
        public static final int material_drawer_background = 0x7f060160;
        @ColorRes
        public static final int material_grey_100 = 0x7f060161;
        @ColorRes
        public static final int material_grey_300 = 0x7f060162;
        @ColorRes
        public static final int material_grey_50 = 0x7f060163;
        @ColorRes
        public static final int material_grey_600 = 0x7f060164;
        @ColorRes
        public static final int material_grey_800 = 0x7f060165;
        @ColorRes
        public static final int material_grey_850 = 0x7f060166;
        @ColorRes
        public static final int material_grey_900 = 0x7f060167;
        @ColorRes
        public static final int mean_black = 0x7f060168;
        @ColorRes
        public static final int menu_background = 0x7f060169;
        @ColorRes
        public static final int message_item_background = 0x7f06016a;
        @ColorRes
        public static final int miallist_level_current = 0x7f06016b;
        @ColorRes
        public static final int miallist_level_normal = 0x7f06016c;
        @ColorRes
        public static final int nav_bg = 0x7f06016d;
        @ColorRes
        public static final int nav_title = 0x7f06016e;
        @ColorRes
        public static final int noMonth = 0x7f06016f;
        @ColorRes
        public static final int notice_color = 0x7f060170;
        @ColorRes
        public static final int notification_action_color_filter = 0x7f060171;
        @ColorRes
        public static final int notification_icon_bg_color = 0x7f060172;
        @ColorRes
        public static final int notification_material_background_media_default_color = 0x7f060173;
        @ColorRes
        public static final int orange = 0x7f060174;
        @ColorRes
        public static final int orange_transparent = 0x7f060175;
        @ColorRes
        public static final int part_button_common = 0x7f060176;
        @ColorRes
        public static final int platform_menu = 0x7f060177;
        @ColorRes
        public static final int platform_menuitem_nor1 = 0x7f060178;
        @ColorRes
        public static final int platform_menuitem_nor2 = 0x7f060179;
        @ColorRes
        public static final int platform_menuitem_pressed = 0x7f06017a;
        @ColorRes
        public static final int pop_text = 0x7f06017b;
        @ColorRes
        public static final int possible_result_points = 0x7f06017c;
        @ColorRes
        public static final int pre_admiss_seq = 0x7f06017d;
        @ColorRes
        public static final int primary_dark_material_dark = 0x7f06017e;
        @ColorRes
        public static final int primary_dark_material_light = 0x7f06017f;
        @ColorRes
        public static final int primary_material_dark = 0x7f060180;
        @ColorRes
        public static final int primary_material_light = 0x7f060181;
        @ColorRes
        public static final int primary_text_default_material_dark = 0x7f060182;
        @ColorRes
        public static final int primary_text_default_material_light = 0x7f060183;
        @ColorRes
        public static final int primary_text_disabled_material_dark = 0x7f060184;
        @ColorRes
        public static final int primary_text_disabled_material_light = 0x7f060185;
        @ColorRes
        public static final int q_surroud_layer_textcolor = 0x7f060186;
        @ColorRes
        public static final int q_surroud_textcolor = 0x7f060187;
        @ColorRes
        public static final int red = 0x7f060188;
        @ColorRes
        public static final int red_font = 0x7f060189;
        @ColorRes
        public static final int res_classify_detail_font = 0x7f06018a;
        @ColorRes
        public static final int res_classify_item = 0x7f06018b;
        @ColorRes
        public static final int resoverview_date_text = 0x7f06018c;
        @ColorRes
        public static final int resoverview_item_sep = 0x7f06018d;
        @ColorRes
        public static final int resoverview_item_text = 0x7f06018e;
        @ColorRes
        public static final int resoverview_item_text2 = 0x7f06018f;
        @ColorRes
        public static final int respresent_choice_input_text = 0x7f060190;
        @ColorRes
        public static final int respresent_choice_lable_text = 0x7f060191;
        @ColorRes
        public static final int result_image_border = 0x7f060192;
        @ColorRes
        public static final int result_minor_text = 0x7f060193;
        @ColorRes
        public static final int result_points = 0x7f060194;
        @ColorRes
        public static final int result_text = 0x7f060195;
        @ColorRes
        public static final int result_view = 0x7f060196;
        @ColorRes
        public static final int review_bac = 0x7f060197;
        @ColorRes
        public static final int review_content = 0x7f060198;
        @ColorRes
        public static final int review_pep = 0x7f060199;
        @ColorRes
        public static final int review_time = 0x7f06019a;
        @ColorRes
        public static final int ripple_material_dark = 0x7f06019b;
        @ColorRes
        public static final int ripple_material_light = 0x7f06019c;
        @ColorRes
        public static final int s_text_selector = 0x7f06019d;
        @ColorRes
        public static final int s_title_text_selector = 0x7f06019e;
        @ColorRes
        public static final int saffron = 0x7f06019f;
        @ColorRes
        public static final int sbc_header_text = 0x7f0601a0;
        @ColorRes
        public static final int sbc_header_view = 0x7f0601a1;
        @ColorRes
        public static final int sbc_layout_view = 0x7f0601a2;
        @ColorRes
        public static final int sbc_list_item = 0x7f0601a3;
        @ColorRes
        public static final int sbc_page_number_text = 0x7f0601a4;
        @ColorRes
        public static final int sbc_snippet_text = 0x7f0601a5;
        @ColorRes
        public static final int search_dev_lv_item_no = 0x7f0601a6;
        @ColorRes
        public static final int search_dev_lv_item_other = 0x7f0601a7;
        @ColorRes
        public static final int search_editbg = 0x7f0601a8;
        @ColorRes
        public static final int search_history_dividing_line = 0x7f0601a9;
        @ColorRes
        public static final int search_opaque = 0x7f0601aa;
        @ColorRes
        public static final int secondary_text_default_material_dark = 0x7f0601ab;
        @ColorRes
        public static final int secondary_text_default_material_light = 0x7f0601ac;
        @ColorRes
        public static final int secondary_text_disabled_material_dark = 0x7f0601ad;
        @ColorRes
        public static final int secondary_text_disabled_material_light = 0x7f0601ae;
        @ColorRes
        public static final int selection = 0x7f0601af;
        @ColorRes
        public static final int sender_item_gray = 0x7f0601b0;
        @ColorRes
        public static final int sender_item_white = 0x7f0601b1;
        @ColorRes
        public static final int sep = 0x7f0601b2;
        @ColorRes
        public static final int setting_text = 0x7f0601b3;
        @ColorRes
        public static final int share_text = 0x7f0601b4;
        @ColorRes
        public static final int shenhuise = 0x7f0601b5;
        @ColorRes
        public static final int sienna = 0x7f0601b6;
        @ColorRes
        public static final int snag_callout_color = 0x7f0601b7;
        @ColorRes
        public static final int soft_opaque = 0x7f0601b8;
        @ColorRes
        public static final int status_text = 0x7f0601b9;
        @ColorRes
        public static final int status_view = 0x7f0601ba;
        @ColorRes
        public static final int switch_thumb_disabled_material_dark = 0x7f0601bb;
        @ColorRes
        public static final int switch_thumb_disabled_material_light = 0x7f0601bc;
        @ColorRes
        public static final int switch_thumb_material_dark = 0x7f0601bd;
        @ColorRes
        public static final int switch_thumb_material_light = 0x7f0601be;
        @ColorRes
        public static final int switch_thumb_normal_material_dark = 0x7f0601bf;
        @ColorRes
        public static final int switch_thumb_normal_material_light = 0x7f0601c0;
        @ColorRes
        public static final int tab_text_color = 0x7f0601c1;
        @ColorRes
        public static final int tab_text_selected = 0x7f0601c2;
        @ColorRes
        public static final int tab_text_unselected = 0x7f0601c3;
        @ColorRes
        public static final int tabitem_color1 = 0x7f0601c4;
        @ColorRes
        public static final int tabitem_color2 = 0x7f0601c5;
        @ColorRes
        public static final int table_head = 0x7f0601c6;
        @ColorRes
        public static final int tabtitle_color = 0x7f0601c7;
        @ColorRes
        public static final int take_photo_blue = 0x7f0601c8;
        @ColorRes
        public static final int take_photo_brown = 0x7f0601c9;
        @ColorRes
        public static final int textColor = 0x7f0601ca;
        @ColorRes
        public static final int textColor1 = 0x7f0601cb;
        @ColorRes
        public static final int text_6 = 0x7f0601cc;
        @ColorRes
        public static final int text_7 = 0x7f0601cd;
        @ColorRes
        public static final int text_color = 0x7f0601ce;
        @ColorRes
        public static final int text_color_button_blue = 0x7f0601cf;
        @ColorRes
        public static final int text_color_category_brown = 0x7f0601d0;
        @ColorRes
        public static final int text_default_blue = 0x7f0601d1;
        @ColorRes
        public static final int text_default_gray = 0x7f0601d2;
        @ColorRes
        public static final int textone = 0x7f0601d3;
        @ColorRes
        public static final int texttwo = 0x7f0601d4;
        @ColorRes
        public static final int titleTextColor = 0x7f0601d5;
        @ColorRes
        public static final int title_background = 0x7f0601d6;
        @ColorRes
        public static final int title_bg = 0x7f0601d7;
        @ColorRes
        public static final int title_separator = 0x7f0601d8;
        @ColorRes
        public static final int title_text = 0x7f0601d9;
        @ColorRes
        public static final int titlebar_fun_pressed = 0x7f0601da;
        @ColorRes
        public static final int titlebar_fun_selector = 0x7f0601db;
        @ColorRes
        public static final int tool_bar_bgcolor = 0x7f0601dc;
        @ColorRes
        public static final int tooltip_background_dark = 0x7f0601dd;
        @ColorRes
        public static final int tooltip_background_light = 0x7f0601de;
        @ColorRes
        public static final int translucent_background = 0x7f0601df;
        @ColorRes
        public static final int transparent = 0x7f0601e0;
        @ColorRes
        public static final int tv_textblackcolor = 0x7f0601e1;
        @ColorRes
        public static final int txtToDay = 0x7f0601e2;
        @ColorRes
        public static final int ui_dialog_button_text_normal = 0x7f0601e3;
        @ColorRes
        public static final int ui_gis_title_color = 0x7f0601e4;
        @ColorRes
        public static final int ui_gis_title_color_press = 0x7f0601e5;
        @ColorRes
        public static final int uncertain_gesture_color = 0x7f0601e6;
        @ColorRes
        public static final int unit_cm = 0x7f0601e7;
        @ColorRes
        public static final int unit_fttb = 0x7f0601e8;
        @ColorRes
        public static final int unit_ftth = 0x7f0601e9;
        @ColorRes
        public static final int viewfinder_frame = 0x7f0601ea;
        @ColorRes
        public static final int viewfinder_laser = 0x7f0601eb;
        @ColorRes
        public static final int viewfinder_mask = 0x7f0601ec;
        @ColorRes
        public static final int viewfinder_tip = 0x7f0601ed;
        @ColorRes
        public static final int wb_add_bg = 0x7f0601ee;
        @ColorRes
        public static final int white = 0x7f0601ef;
        @ColorRes
        public static final int white_bg_10531M = 0x7f0601f0;
        @ColorRes
        public static final int white_font = 0x7f0601f1;
        @ColorRes
        public static final int window_background = 0x7f0601f2;
        @ColorRes
        public static final int yellow = 0x7f0601f3;
        /**
         * This is the last color entry. The indices span 0x0148 to 0x01f4, that is 328 to 500,
         * giving 500 − 328 + 1 = 173 fields with no gaps. Because numbering is by sorted name,
         * inserting a name before this one shifts every later value by one.
         */
        @ColorRes
        public static final int zd_title = 0x7f0601f4;
    }

    public static final class bool {
        /**
         * Worked number: 0x7f050001 is 0x7f000000 + 0x050000 + 0x1, which is 2130706432 + 327680 +
         * 1 = 2131034113.
         */
        @BoolRes
        public static final int abc_action_bar_embed_tabs = 0x7f050001;
        @BoolRes
        public static final int abc_action_bar_embed_tabs_pre_jb = 0x7f050002;
        @BoolRes
        public static final int abc_action_bar_expanded_action_views_exclusive = 0x7f050003;
        @BoolRes
        public static final int abc_allow_stacked_button_bar = 0x7f050004;
        @BoolRes
        public static final int abc_config_actionMenuItemAllCaps = 0x7f050005;
        @BoolRes
        public static final int abc_config_allowActionMenuItemTextWithIcon = 0x7f050006;
        @BoolRes
        public static final int abc_config_closeDialogWhenTouchOutside = 0x7f050007;
        @BoolRes
        public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 0x7f050008;
    }

    /**
     * Attribute IDs, type byte 0x04, entries from 0x0001 upward in the same ASCII name order as
     * the other classes. An attribute ID names a themable key, not a value. It is resolved through
     * a theme or a set of styled attributes, for example with Theme.resolveAttribute or
     * obtainStyledAttributes, and is not passed directly to Resources.getColor or getBoolean.
     */
    public static final class attr {
        @AttrRes
        public static final int actionBarDivider = 0x7f040001;
        @AttrRes
        public static final int actionBarItemBackground = 0x7f040002;
        @AttrRes
        public static final int actionBarPopupTheme = 0x7f040003;
        @AttrRes
        public static final int actionBarSize = 0x7f040004;
        @AttrRes
        public static final int actionBarSplitStyle = 0x7f040005;
        @AttrRes
        public static final int actionBarStyle = 0x7f040006;
        @AttrRes
        public static final int actionBarTabBarStyle = 0x7f040007;
        @AttrRes
        public static final int actionBarTabStyle = 0x7f040008;
        @AttrRes
        public static final int actionBarTabTextStyle = 0x7f040009;
        @AttrRes
        public static final int actionBarTheme = 0x7f04000a;
        @AttrRes
        public static final int actionBarWidgetTheme = 0x7f04000b;
        @AttrRes
        public static final int actionButtonStyle = 0x7f04000c;
        @AttrRes
        public static final int actionDropDownStyle = 0x7f04000d;
        @AttrRes
        public static final int actionLayout = 0x7f04000e;
        @AttrRes
        public static final int actionMenuTextAppearance = 0x7f04000f;
        @AttrRes
        public static final int actionMenuTextColor = 0x7f040010;
        @AttrRes
        public static final int actionModeBackground = 0x7f040011;
        @AttrRes
        public static final int actionModeCloseButtonStyle = 0x7f040012;
        @AttrRes
        public static final int actionModeCloseDrawable = 0x7f040013;
        @AttrRes
        public static final int actionModeCopyDrawable = 0x7f040014;
        @AttrRes
        public static final int actionModeCutDrawable = 0x7f040015;
        @AttrRes
        public static final int actionModeFindDrawable = 0x7f040016;
        @AttrRes
        public static final int actionModePasteDrawable = 0x7f040017;
        @AttrRes
        public static final int actionModePopupWindowStyle = 0x7f040018;
        @AttrRes
        public static final int actionModeSelectAllDrawable = 0x7f040019;
        @AttrRes
        public static final int actionModeShareDrawable = 0x7f04001a;
        @AttrRes
        public static final int actionModeSplitBackground = 0x7f04001b;
        @AttrRes
        public static final int actionModeStyle = 0x7f04001c;
        @AttrRes
        public static final int actionModeWebSearchDrawable = 0x7f04001d;
        @AttrRes
        public static final int actionOverflowButtonStyle = 0x7f04001e;
        @AttrRes
        public static final int actionOverflowMenuStyle = 0x7f04001f;
        @AttrRes
        public static final int actionProviderClass = 0x7f040020;
        @AttrRes
        public static final int actionViewClass = 0x7f040021;
        @AttrRes
        public static final int activityChooserViewStyle = 0x7f040022;
        @AttrRes
        public static final int alertDialogButtonGroupStyle = 0x7f040023;
        @AttrRes
        public static final int alertDialogCenterButtons = 0x7f040024;
        @AttrRes
        public static final int alertDialogStyle = 0x7f040025;
        @AttrRes
        public static final int alertDialogTheme = 0x7f040026;
        @AttrRes
        public static final int allCaps = 0x7f040027;
        @AttrRes
        public static final int allowStacking = 0x7f040028;
        @AttrRes
        public static final int alpha = 0x7f040029;
        @AttrRes
        public static final int alphabeticModifiers = 0x7f04002a;
        @AttrRes
        public static final int animatorType = 0x7f04002b;
        @AttrRes
        public static final int arcCapRound = 0x7f04002c;
        @AttrRes
        public static final int arcbgColor = 0x7f04002d;
        @AttrRes
        public static final int arrowGreenUp = 0x7f04002e;
        @AttrRes
        public static final int arrowHeadLength = 0x7f04002f;
        @AttrRes
        public static final int arrowRedUp = 0x7f040030;
        @AttrRes
        public static final int arrowShaftLength = 0x7f040031;
        @AttrRes
        public static final int aspect = 0x7f040032;
        @AttrRes
        public static final int autoCompleteTextViewStyle = 0x7f040033;
        @AttrRes
        public static final int autoSizeMaxTextSize = 0x7f040034;
        @AttrRes
        public static final int autoSizeMinTextSize = 0x7f040035;
        @AttrRes
        public static final int autoSizePresetSizes = 0x7f040036;
        @AttrRes
        public static final int autoSizeStepGranularity = 0x7f040037;
        @AttrRes
        public static final int autoSizeTextType = 0x7f040038;
        @AttrRes
        public static final int background = 0x7f040039;
        @AttrRes
        public static final int backgroundSplit = 0x7f04003a;
        @AttrRes
        public static final int backgroundStacked = 0x7f04003b;
        @AttrRes
        public static final int backgroundTint = 0x7f04003c;
        @AttrRes
        public static final int backgroundTintMode = 0x7f04003d;
        @AttrRes
        public static final int barLength = 0x7f04003e;
        @AttrRes
        public static final int barSize = 0x7f04003f;
        /**
         * The behavior_ entries keep an underscore inside the name. Underscore sorts after all
         * uppercase letters and before lowercase ones, which is why behavior_autoHide follows
         * barSize and precedes bgShow.
         */
        @AttrRes
        public static final int behavior_autoHide = 0x7f040040;
        @AttrRes
        public static final int behavior_hideable = 0x7f040041;
        @AttrRes
        public static final int behavior_overlapTop = 0x7f040042;
        @AttrRes
        public static final int behavior_peekHeight = 0x7f040043;
        @AttrRes
        public static final int behavior_skipCollapsed = 0x7f040044;
        @AttrRes
        public static final int bgShow = 0x7f040045;
        @AttrRes
        public static final int borderWidth = 0x7f040046;
        @AttrRes
        public static final int border_color = 0x7f040047;
        @AttrRes
        public static final int border_width = 0x7f040048;
        @AttrRes
        public static final int borderlessButtonStyle = 0x7f040049;
        @AttrRes
        public static final int bottomSheetDialogTheme = 0x7f04004a;
        @AttrRes
        public static final int bottomSheetStyle = 0x7f04004b;
        @AttrRes
        public static final int btnNormal = 0x7f04004c;
        @AttrRes
        public static final int btnTouched = 0x7f04004d;
        @AttrRes
        public static final int buttonBarButtonStyle = 0x7f04004e;
        @AttrRes
        public static final int buttonBarNegativeButtonStyle = 0x7f04004f;
        @AttrRes
        public static final int buttonBarNeutralButtonStyle = 0x7f040050;
        @AttrRes
        public static final int buttonBarPositiveButtonStyle = 0x7f040051;
        @AttrRes
        public static final int buttonBarStyle = 0x7f040052;
        @AttrRes
        public static final int buttonGravity = 0x7f040053;
        @AttrRes
        public static final int buttonIconDimen = 0x7f040054;
        @AttrRes
        public static final int buttonPanelSideLayout = 0x7f040055;
        @AttrRes
        public static final int buttonStyle = 0x7f040056;
        @AttrRes
        public static final int buttonStyleSmall = 0x7f040057;
        @AttrRes
        public static final int buttonTint = 0x7f040058;
        @AttrRes
        public static final int buttonTintMode = 0x7f040059;
        @AttrRes
        public static final int cardBackgroundColor = 0x7f04005a;
        @AttrRes
        public static final int cardCornerRadius = 0x7f04005b;
        @AttrRes
        public static final int cardElevation = 0x7f04005c;
        @AttrRes
        public static final int cardMaxElevation = 0x7f04005d;
        @AttrRes
        public static final int cardPreventCornerOverlap = 0x7f04005e;
        @AttrRes
        public static final int cardUseCompatPadding = 0x7f04005f;
        @AttrRes
        public static final int cardViewStyle = 0x7f040060;
        @AttrRes
        public static final int cellHeight = 0x7f040061;
        @AttrRes
        public static final int cellWidth = 0x7f040062;
        @AttrRes
        public static final int centerView = 0x7f040063;
        @AttrRes
        public static final int checkboxStyle = 0x7f040064;
        @AttrRes
        public static final int checkedTextViewStyle = 0x7f040065;
        @AttrRes
        public static final int circleGreen = 0x7f040066;
        @AttrRes
        public static final int circleNormal = 0x7f040067;
        @AttrRes
        public static final int circleRed = 0x7f040068;
        /**
         * The civ_ prefixed attributes and the camel-case borderWidth and border_width are
         * separate entries with separate IDs. Similar names do not share a value, so code reading
         * one does not see a value set through another.
         */
        @AttrRes
        public static final int civ_border_color = 0x7f040069;
        @AttrRes
        public static final int civ_border_overlay = 0x7f04006a;
        @AttrRes
        public static final int civ_border_width = 0x7f04006b;
        @AttrRes
        public static final int civ_fill_color = 0x7f04006c;
        @AttrRes
        public static final int className = 0x7f04006d;
        @AttrRes
        public static final int closeIcon = 0x7f04006e;
        @AttrRes
        public static final int closeItemLayout = 0x7f04006f;
        @AttrRes
        public static final int collapseContentDescription = 0x7f040070;
        @AttrRes
        public static final int collapseIcon = 0x7f040071;
        @AttrRes
        public static final int collapsedTitleGravity = 0x7f040072;
        @AttrRes
        public static final int collapsedTitleTextAppearance = 0x7f040073;
        /**
         * This field shares its name with the nested class R2.color. From outside they are told
         * apart as R2.attr.color and R2.color. Inside attr, a simple name that could be either a
         * variable or a type resolves to this field, so the color class must be written R2.color
         * there.
         */
        @AttrRes
        public static final int color = 0x7f040074;
        @AttrRes
        public static final int colorAccent = 0x7f040075;
        @AttrRes
        public static final int colorBackgroundFloating = 0x7f040076;
        @AttrRes
        public static final int colorButtonNormal = 0x7f040077;
        @AttrRes
        public static final int colorControlActivated = 0x7f040078;
        @AttrRes
        public static final int colorControlHighlight = 0x7f040079;
        @AttrRes
        public static final int colorControlNormal = 0x7f04007a;
        @AttrRes
        public static final int colorError = 0x7f04007b;
        @AttrRes
        public static final int colorPrimary = 0x7f04007c;
        @AttrRes
        public static final int colorPrimaryDark = 0x7f04007d;
        @AttrRes
        public static final int colorSwitchThumbNormal = 0x7f04007e;
        @AttrRes
        public static final int commitIcon = 0x7f04007f;
        @AttrRes
        public static final int constraintSet = 0x7f040080;
        @AttrRes
        public static final int containerId = 0x7f040081;
        @AttrRes
        public static final int content = 0x7f040082;
        @AttrRes
        public static final int contentDescription = 0x7f040083;
        @AttrRes
        public static final int contentInsetEnd = 0x7f040084;
        @AttrRes
        public static final int contentInsetEndWithActions = 0x7f040085;
        @AttrRes
        public static final int contentInsetLeft = 0x7f040086;
        @AttrRes
        public static final int contentInsetRight = 0x7f040087;
        @AttrRes
        public static final int contentInsetStart = 0x7f040088;
        @AttrRes
        public static final int contentInsetStartWithNavigation = 0x7f040089;
        @AttrRes
        public static final int contentPadding = 0x7f04008a;
        /**
         * contentPaddingBottom is the last attribute entry here at 0x008b, which is 139. With
         * indices starting at 1 and no gaps, that is 139 attribute fields.
         */
        @AttrRes
        public static final int contentPaddingBottom = 0x7f04008b;
    }
}
