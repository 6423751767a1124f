package com.welvitor.csdw;

import android.support.annotation.IdRes;

/**
 * Generated view id resource constants.
 */
public final class R2 {
    /**
     * Holds one int per view id, ordered by name, with values rising by exactly one from
     * et_field_staff (0x7f0c0341) to icon (0x7f0c0498). That is 0x498 − 0x341 = 0x157 = 343 steps,
     * so there are 344 constants and no two share a value. Every field is a static final int with
     * a constant initializer. Java therefore copies the number into each class that reads it when
     * that class is compiled. A class built against older values keeps them until it is recompiled
     * as well. Being compile-time constants also lets these fields serve as annotation arguments
     * and switch case labels, which a non-final field could not.
     */
    public static final class id {
        @IdRes
        public static final int et_field_staff = 0x7f0c0341;

        @IdRes
        public static final int et_focus = 0x7f0c0342;

        @IdRes
        public static final int et_fxxId = 0x7f0c0343;

        @IdRes
        public static final int et_fzgl = 0x7f0c0344;

        @IdRes
        public static final int et_geox = 0x7f0c0345;

        @IdRes
        public static final int et_geoy = 0x7f0c0346;

        @IdRes
        public static final int et_gisValue = 0x7f0c0347;

        @IdRes
        public static final int et_gjx = 0x7f0c0348;

        @IdRes
        public static final int et_hasCoverNetBuild = 0x7f0c0349;

        @IdRes
        public static final int et_health = 0x7f0c034a;

        @IdRes
        public static final int et_hot_melt_protection_box = 0x7f0c034b;

        @IdRes
        public static final int et_idleFiberNum = 0x7f0c034c;

        @IdRes
        public static final int et_inventory_name = 0x7f0c034d;

        @IdRes
        public static final int et_jjxId = 0x7f0c034e;

        @IdRes
        public static final int et_joinInStand = 0x7f0c034f;

        @IdRes
        public static final int et_joinInTime = 0x7f0c0350;

        @IdRes
        public static final int et_jyjg = 0x7f0c0351;

        @IdRes
        public static final int et_kdzh = 0x7f0c0352;

        @IdRes
        public static final int et_label = 0x7f0c0353;

        @IdRes
        public static final int et_lat = 0x7f0c0354;

        @IdRes
        public static final int et_leather_rope = 0x7f0c0355;

        @IdRes
        public static final int et_legacy = 0x7f0c0356;

        @IdRes
        public static final int et_loc_code = 0x7f0c0357;

        @IdRes
        public static final int et_loc_name = 0x7f0c0358;

        @IdRes
        public static final int et_lon = 0x7f0c0359;

        @IdRes
        public static final int et_model = 0x7f0c035a;

        @IdRes
        public static final int et_name = 0x7f0c035b;

        @IdRes
        public static final int et_nearestStationDis = 0x7f0c035c;

        @IdRes
        public static final int et_net_vertify = 0x7f0c035d;

        @IdRes
        public static final int et_net_wire = 0x7f0c035e;

        @IdRes
        public static final int et_newAddr = 0x7f0c035f;

        @IdRes
        public static final int et_next_deal = 0x7f0c0360;

        @IdRes
        public static final int et_notYetCoverNetBuild = 0x7f0c0361;

        @IdRes
        public static final int et_num = 0x7f0c0362;

        @IdRes
        public static final int et_oflpNum = 0x7f0c0363;

        @IdRes
        public static final int et_ofxxFreefiberNum = 0x7f0c0364;

        @IdRes
        public static final int et_ofxxTotalfiberNum = 0x7f0c0365;

        @IdRes
        public static final int et_order_title = 0x7f0c0366;

        @IdRes
        public static final int et_ori_customer_name = 0x7f0c0367;

        @IdRes
        public static final int et_ori_insert_address = 0x7f0c0368;

        @IdRes
        public static final int et_originalLocationCode = 0x7f0c0369;

        @IdRes
        public static final int et_other = 0x7f0c036a;

        @IdRes
        public static final int et_otherOperatorName = 0x7f0c036b;

        @IdRes
        public static final int et_other_brand = 0x7f0c036c;

        @IdRes
        public static final int et_other_des = 0x7f0c036d;

        @IdRes
        public static final int et_other_xh = 0x7f0c036e;

        @IdRes
        public static final int et_phoneCodes = 0x7f0c036f;

        @IdRes
        public static final int et_phoneNum = 0x7f0c0370;

        @IdRes
        public static final int et_ponType = 0x7f0c0371;

        @IdRes
        public static final int et_posNum = 0x7f0c0372;

        @IdRes
        public static final int et_power_state = 0x7f0c0373;

        @IdRes
        public static final int et_power_value = 0x7f0c0374;

        @IdRes
        public static final int et_propertyCompanyName = 0x7f0c0375;

        @IdRes
        public static final int et_propertyCompanyTel = 0x7f0c0376;

        @IdRes
        public static final int et_protection_box = 0x7f0c0377;

        @IdRes
        public static final int et_range = 0x7f0c0378;

        @IdRes
        public static final int et_rate_result = 0x7f0c0379;

        @IdRes
        public static final int et_rate_time = 0x7f0c037a;

        @IdRes
        public static final int et_reason = 0x7f0c037b;

        @IdRes
        public static final int et_recovery_insert_address = 0x7f0c037c;

        @IdRes
        public static final int et_recycling_address_code = 0x7f0c037d;

        @IdRes
        public static final int et_recycling_warehouse = 0x7f0c037e;

        @IdRes
        public static final int et_regionAddress = 0x7f0c037f;

        @IdRes
        public static final int et_regionBuildNum = 0x7f0c0380;

        @IdRes
        public static final int et_regionName = 0x7f0c0381;

        @IdRes
        public static final int et_regionUserNum = 0x7f0c0382;

        @IdRes
        public static final int et_remark = 0x7f0c0383;

        @IdRes
        public static final int et_remark_cancel = 0x7f0c0384;

        @IdRes
        public static final int et_reply = 0x7f0c0385;

        @IdRes
        public static final int et_responsible = 0x7f0c0386;

        @IdRes
        public static final int et_route_brand = 0x7f0c0387;

        @IdRes
        public static final int et_route_rate = 0x7f0c0388;

        @IdRes
        public static final int et_route_rate2 = 0x7f0c0389;

        @IdRes
        public static final int et_route_rate_cat = 0x7f0c038a;

        @IdRes
        public static final int et_route_rate_wifi = 0x7f0c038b;

        @IdRes
        public static final int et_route_rate_wifi2 = 0x7f0c038c;

        @IdRes
        public static final int et_route_type = 0x7f0c038d;

        @IdRes
        public static final int et_search = 0x7f0c038e;

        @IdRes
        public static final int et_searchValue = 0x7f0c038f;

        @IdRes
        public static final int et_setMeal = 0x7f0c0390;

        @IdRes
        public static final int et_solution = 0x7f0c0391;

        @IdRes
        public static final int et_startTime = 0x7f0c0392;

        @IdRes
        public static final int et_suggest = 0x7f0c0393;

        @IdRes
        public static final int et_tail_fiber_cable = 0x7f0c0394;

        @IdRes
        public static final int et_theme = 0x7f0c0395;

        @IdRes
        public static final int et_time = 0x7f0c0396;

        @IdRes
        public static final int et_totalFiberNum = 0x7f0c0397;

        @IdRes
        public static final int et_type = 0x7f0c0398;

        @IdRes
        public static final int et_type_code = 0x7f0c0399;

        @IdRes
        public static final int et_type_des = 0x7f0c039a;

        @IdRes
        public static final int et_tzwz = 0x7f0c039b;

        @IdRes
        public static final int et_upmainroomName = 0x7f0c039c;

        @IdRes
        public static final int et_upojjxName = 0x7f0c039d;

        @IdRes
        public static final int et_user = 0x7f0c039e;

        @IdRes
        public static final int et_username = 0x7f0c039f;

        @IdRes
        public static final int et_value = 0x7f0c03a0;

        @IdRes
        public static final int et_wy_name = 0x7f0c03a1;

        @IdRes
        public static final int et_yhc = 0x7f0c03a2;

        @IdRes
        public static final int et_zsydkNum = 0x7f0c03a3;

        /**
         * Names in this block sort with "_" ahead of lowercase letters, so every et_ entry comes
         * before etbwx. Keeping names sorted and values consecutive means an entry added mid-block
         * shifts every later value by one. For example, a new name between et_zsydkNum and etbwx
         * would move etbwx from 0x7f0c03a4 to 0x7f0c03a5 and icon from 0x7f0c0498 to 0x7f0c0499.
         * Every compiled reader of the shifted ids would then need rebuilding.
         */
        @IdRes
        public static final int etbwx = 0x7f0c03a4;

        @IdRes
        public static final int ethmdh = 0x7f0c03a5;

        @IdRes
        public static final int etname = 0x7f0c03a6;

        @IdRes
        public static final int etnotes = 0x7f0c03a7;

        @IdRes
        public static final int etzwgdh = 0x7f0c03a8;

        @IdRes
        public static final int etzwgdh2 = 0x7f0c03a9;

        @IdRes
        public static final int exch_name_tv = 0x7f0c03aa;

        @IdRes
        public static final int exitApp_linearLayout = 0x7f0c03ab;

        @IdRes
        public static final int exitNowAccount_linearLayout = 0x7f0c03ac;

        @IdRes
        public static final int exitUntilCollapsed = 0x7f0c03ad;

        @IdRes
        public static final int exit_linearLayout = 0x7f0c03ae;

        @IdRes
        public static final int exit_textview = 0x7f0c03af;

        @IdRes
        public static final int expListView = 0x7f0c03b0;

        @IdRes
        public static final int expand_activities_button = 0x7f0c03b1;

        @IdRes
        public static final int expandablelistview = 0x7f0c03b2;

        @IdRes
        public static final int expanded_menu = 0x7f0c03b3;

        @IdRes
        public static final int ext_state = 0x7f0c03b4;

        @IdRes
        public static final int faccount = 0x7f0c03b5;

        @IdRes
        public static final int face_image = 0x7f0c03b6;

        @IdRes
        public static final int failReasonLine = 0x7f0c03b7;

        @IdRes
        public static final int fail_comment = 0x7f0c03b8;

        @IdRes
        public static final int fail_reason = 0x7f0c03b9;

        @IdRes
        public static final int fail_time = 0x7f0c03ba;

        @IdRes
        public static final int feedback_l = 0x7f0c03bb;

        @IdRes
        public static final int feedback_last_view = 0x7f0c03bc;

        @IdRes
        public static final int feedback_linear = 0x7f0c03bd;

        @IdRes
        public static final int feedback_linearLayout = 0x7f0c03be;

        @IdRes
        public static final int feedback_listview1 = 0x7f0c03bf;

        @IdRes
        public static final int feedback_listview2 = 0x7f0c03c0;

        @IdRes
        public static final int feedback_now_view = 0x7f0c03c1;

        @IdRes
        public static final int feedback_r1 = 0x7f0c03c2;

        @IdRes
        public static final int feedback_relative = 0x7f0c03c3;

        @IdRes
        public static final int feedback_view = 0x7f0c03c4;

        @IdRes
        public static final int feedback_viewPager = 0x7f0c03c5;

        @IdRes
        public static final int fg_name = 0x7f0c03c6;

        @IdRes
        public static final int fgq = 0x7f0c03c7;

        @IdRes
        public static final int file_btn = 0x7f0c03c8;

        @IdRes
        public static final int file_item_layout = 0x7f0c03c9;

        @IdRes
        public static final int file_upload = 0x7f0c03ca;

        @IdRes
        public static final int fill = 0x7f0c03cb;

        @IdRes
        public static final int fill_horizontal = 0x7f0c03cc;

        @IdRes
        public static final int fill_parent = 0x7f0c03cd;

        @IdRes
        public static final int fill_vertical = 0x7f0c03ce;

        @IdRes
        public static final int finishDate_tv = 0x7f0c03cf;

        @IdRes
        public static final int finish_date = 0x7f0c03d0;

        @IdRes
        public static final int finish_lineLayout = 0x7f0c03d1;

        @IdRes
        public static final int finish_ll = 0x7f0c03d2;

        @IdRes
        public static final int finish_time_ln = 0x7f0c03d3;

        @IdRes
        public static final int finish_txt = 0x7f0c03d4;

        @IdRes
        public static final int firstHeadLabel = 0x7f0c03d5;

        @IdRes
        public static final int firstLine = 0x7f0c03d6;

        @IdRes
        public static final int firstPageNo = 0x7f0c03d7;

        @IdRes
        public static final int firstValue = 0x7f0c03d8;

        @IdRes
        public static final int fixed = 0x7f0c03d9;

        @IdRes
        public static final int fl_content = 0x7f0c03da;

        @IdRes
        public static final int flash_btn = 0x7f0c03db;

        @IdRes
        public static final int fline1 = 0x7f0c03dc;

        @IdRes
        public static final int fline2 = 0x7f0c03dd;

        @IdRes
        public static final int flow_content = 0x7f0c03de;

        @IdRes
        public static final int flow_unit = 0x7f0c03df;

        @IdRes
        public static final int focusLV = 0x7f0c03e0;

        @IdRes
        public static final int foot_progress = 0x7f0c03e1;

        @IdRes
        public static final int footer = 0x7f0c03e2;

        @IdRes
        public static final int footer_image_view = 0x7f0c03e3;

        @IdRes
        public static final int footer_pb_view = 0x7f0c03e4;

        @IdRes
        public static final int footer_text_view = 0x7f0c03e5;

        @IdRes
        public static final int foreHeadLabel = 0x7f0c03e6;

        @IdRes
        public static final int foreValue = 0x7f0c03e7;

        @IdRes
        public static final int forever = 0x7f0c03e8;

        @IdRes
        public static final int format_text_view = 0x7f0c03e9;

        @IdRes
        public static final int forum_toolbar = 0x7f0c03ea;

        @IdRes
        public static final int forum_toolbar_quit_Img_btn = 0x7f0c03eb;

        @IdRes
        public static final int forum_toolbar_title_txv = 0x7f0c03ec;

        @IdRes
        public static final int fragmentList = 0x7f0c03ed;

        @IdRes
        public static final int ftth = 0x7f0c03ee;

        @IdRes
        public static final int ftv = 0x7f0c03ef;

        @IdRes
        public static final int ftv1 = 0x7f0c03f0;

        @IdRes
        public static final int ftv2 = 0x7f0c03f1;

        @IdRes
        public static final int ftv3 = 0x7f0c03f2;

        @IdRes
        public static final int ftv4 = 0x7f0c03f3;

        /**
         * This name follows ftv4 with no ftv5 between them, yet its value 0x7f0c03f4 is still
         * exactly one above ftv4's 0x7f0c03f3. Values track sorted name order, not the digits at
         * the end of a name. So no id here can be reached by adding to another one based on its
         * suffix.
         */
        @IdRes
        public static final int ftv6 = 0x7f0c03f4;

        @IdRes
        public static final int ftv7 = 0x7f0c03f5;

        @IdRes
        public static final int ftv8 = 0x7f0c03f6;

        @IdRes
        public static final int ftv9 = 0x7f0c03f7;

        @IdRes
        public static final int functionButtonsLL = 0x7f0c03f8;

        @IdRes
        public static final int functionIndicator = 0x7f0c03f9;

        @IdRes
        public static final int functionRelativeLayout = 0x7f0c03fa;

        @IdRes
        public static final int functionViewPage = 0x7f0c03fb;

        @IdRes
        public static final int function_imageview = 0x7f0c03fc;

        @IdRes
        public static final int function_quick_entry_relativelayout = 0x7f0c03fd;

        @IdRes
        public static final int function_textview = 0x7f0c03fe;

        @IdRes
        public static final int fup = 0x7f0c03ff;

        /**
         * The entry index goes from 0x03ff for fup to 0x0400 here, which is an ordinary carry and
         * not a gap. The sequence stays consecutive across the boundary.
         */
        @IdRes
        public static final int gcComments = 0x7f0c0400;

        @IdRes
        public static final int gcbm = 0x7f0c0401;

        @IdRes
        public static final int gesture_linearLayout = 0x7f0c0402;

        @IdRes
        public static final int gesturepwd_creat_gap1 = 0x7f0c0403;

        @IdRes
        public static final int gesturepwd_creat_gap2 = 0x7f0c0404;

        @IdRes
        public static final int gesturepwd_creat_gap3 = 0x7f0c0405;

        @IdRes
        public static final int gesturepwd_creat_gap4 = 0x7f0c0406;

        @IdRes
        public static final int gesturepwd_create_lockview = 0x7f0c0407;

        @IdRes
        public static final int gesturepwd_create_text = 0x7f0c0408;

        @IdRes
        public static final int gesturepwd_root = 0x7f0c0409;

        @IdRes
        public static final int gesturepwd_setting_preview = 0x7f0c040a;

        @IdRes
        public static final int gesturepwd_setting_preview_0 = 0x7f0c040b;

        @IdRes
        public static final int gesturepwd_setting_preview_1 = 0x7f0c040c;

        @IdRes
        public static final int gesturepwd_setting_preview_2 = 0x7f0c040d;

        @IdRes
        public static final int gesturepwd_setting_preview_3 = 0x7f0c040e;

        @IdRes
        public static final int gesturepwd_setting_preview_4 = 0x7f0c040f;

        @IdRes
        public static final int gesturepwd_setting_preview_5 = 0x7f0c0410;

        @IdRes
        public static final int gesturepwd_setting_preview_6 = 0x7f0c0411;

        @IdRes
        public static final int gesturepwd_setting_preview_7 = 0x7f0c0412;

        @IdRes
        public static final int gesturepwd_setting_preview_8 = 0x7f0c0413;

        @IdRes
        public static final int gesturepwd_unlock_failtip = 0x7f0c0414;

        @IdRes
        public static final int gesturepwd_unlock_forget = 0x7f0c0415;

        @IdRes
        public static final int gesturepwd_unlock_lockview = 0x7f0c0416;

        @IdRes
        public static final int gesturepwd_unlock_text = 0x7f0c0417;

        @IdRes
        public static final int getResourceMap = 0x7f0c0418;

        @IdRes
        public static final int get_gesture_password = 0x7f0c0419;

        @IdRes
        public static final int ghost_view = 0x7f0c041a;

        @IdRes
        public static final int grade_txt = 0x7f0c041b;

        @IdRes
        public static final int grid = 0x7f0c041c;

        @IdRes
        public static final int gridview = 0x7f0c041d;

        @IdRes
        public static final int group_title = 0x7f0c041e;

        @IdRes
        public static final int guideListView = 0x7f0c041f;

        @IdRes
        public static final int gvImg = 0x7f0c0420;

        @IdRes
        public static final int gv_area = 0x7f0c0421;

        @IdRes
        public static final int gv_content = 0x7f0c0422;

        @IdRes
        public static final int gv_hotcity = 0x7f0c0423;

        @IdRes
        public static final int gv_photo = 0x7f0c0424;

        @IdRes
        public static final int gv_photo_item_icon = 0x7f0c0425;

        @IdRes
        public static final int gv_photo_item_name = 0x7f0c0426;

        @IdRes
        public static final int gv_photoes = 0x7f0c0427;

        @IdRes
        public static final int gv_picture = 0x7f0c0428;

        @IdRes
        public static final int gv_province = 0x7f0c0429;

        @IdRes
        public static final int gv_recentlycity = 0x7f0c042a;

        @IdRes
        public static final int had_chosed_horListView = 0x7f0c042b;

        @IdRes
        public static final int hang01 = 0x7f0c042c;

        @IdRes
        public static final int hang02 = 0x7f0c042d;

        @IdRes
        public static final int hang03 = 0x7f0c042e;

        @IdRes
        public static final int hang04 = 0x7f0c042f;

        @IdRes
        public static final int hang05 = 0x7f0c0430;

        @IdRes
        public static final int hang06 = 0x7f0c0431;

        @IdRes
        public static final int hang07 = 0x7f0c0432;

        @IdRes
        public static final int hangNum = 0x7f0c0433;

        @IdRes
        public static final int hang_gc_result = 0x7f0c0434;

        @IdRes
        public static final int hang_gc_text1 = 0x7f0c0435;

        @IdRes
        public static final int hang_gc_text2 = 0x7f0c0436;

        @IdRes
        public static final int hang_gc_text3 = 0x7f0c0437;

        @IdRes
        public static final int hang_kdcs2_result1 = 0x7f0c0438;

        @IdRes
        public static final int hang_kdcs2_result2 = 0x7f0c0439;

        @IdRes
        public static final int hang_kdcs3_result1 = 0x7f0c043a;

        @IdRes
        public static final int hang_kdcs3_result2 = 0x7f0c043b;

        @IdRes
        public static final int hang_kdcs4_result1 = 0x7f0c043c;

        @IdRes
        public static final int hang_kdcs4_result2 = 0x7f0c043d;

        @IdRes
        public static final int hang_kdcs_result = 0x7f0c043e;

        @IdRes
        public static final int hang_kdcs_result1 = 0x7f0c043f;

        @IdRes
        public static final int hang_kdcs_result2 = 0x7f0c0440;

        @IdRes
        public static final int hang_kdcs_text = 0x7f0c0441;

        @IdRes
        public static final int hang_layout1 = 0x7f0c0442;

        @IdRes
        public static final int hang_layout2 = 0x7f0c0443;

        @IdRes
        public static final int hang_layout3 = 0x7f0c0444;

        @IdRes
        public static final int hang_layout4 = 0x7f0c0445;

        @IdRes
        public static final int hang_layout5 = 0x7f0c0446;

        @IdRes
        public static final int hang_measure_again_tv = 0x7f0c0447;

        @IdRes
        public static final int hang_measure_btn = 0x7f0c0448;

        @IdRes
        public static final int hang_quality_eight_key = 0x7f0c0449;

        @IdRes
        public static final int hang_quality_eight_value = 0x7f0c044a;

        @IdRes
        public static final int hang_quality_five_key = 0x7f0c044b;

        @IdRes
        public static final int hang_quality_five_value = 0x7f0c044c;

        @IdRes
        public static final int hang_quality_four_key = 0x7f0c044d;

        @IdRes
        public static final int hang_quality_four_value = 0x7f0c044e;

        @IdRes
        public static final int hang_quality_nine_key = 0x7f0c044f;

        @IdRes
        public static final int hang_quality_nine_value = 0x7f0c0450;

        @IdRes
        public static final int hang_quality_result = 0x7f0c0451;

        @IdRes
        public static final int hang_quality_seven_key = 0x7f0c0452;

        @IdRes
        public static final int hang_quality_seven_value = 0x7f0c0453;

        @IdRes
        public static final int hang_quality_six_key = 0x7f0c0454;

        @IdRes
        public static final int hang_quality_six_value = 0x7f0c0455;

        @IdRes
        public static final int hang_quality_text = 0x7f0c0456;

        @IdRes
        public static final int hang_quality_three_key = 0x7f0c0457;

        @IdRes
        public static final int hang_quality_three_value = 0x7f0c0458;

        @IdRes
        public static final int hang_resource_text = 0x7f0c0459;

        @IdRes
        public static final int hang_resourse_one_key = 0x7f0c045a;

        @IdRes
        public static final int hang_resourse_one_value = 0x7f0c045b;

        @IdRes
        public static final int hang_resourse_result = 0x7f0c045c;

        @IdRes
        public static final int hang_resourse_two_key = 0x7f0c045d;

        @IdRes
        public static final int hang_resourse_two_value = 0x7f0c045e;

        @IdRes
        public static final int hang_tv2_result1 = 0x7f0c045f;

        @IdRes
        public static final int hang_tv2_result2 = 0x7f0c0460;

        @IdRes
        public static final int hang_tv3_result1 = 0x7f0c0461;

        @IdRes
        public static final int hang_tv3_result2 = 0x7f0c0462;

        @IdRes
        public static final int hang_tv_result = 0x7f0c0463;

        @IdRes
        public static final int hang_tv_result1 = 0x7f0c0464;

        @IdRes
        public static final int hang_tv_result2 = 0x7f0c0465;

        @IdRes
        public static final int hang_tv_text = 0x7f0c0466;

        @IdRes
        public static final int hang_user_book = 0x7f0c0467;

        @IdRes
        public static final int hang_user_info = 0x7f0c0468;

        @IdRes
        public static final int hanglist = 0x7f0c0469;

        @IdRes
        public static final int head = 0x7f0c046a;

        @IdRes
        public static final int head_arrowImageView = 0x7f0c046b;

        @IdRes
        public static final int head_container = 0x7f0c046c;

        @IdRes
        public static final int head_contentLayout = 0x7f0c046d;

        @IdRes
        public static final int head_edit = 0x7f0c046e;

        @IdRes
        public static final int head_image_show = 0x7f0c046f;

        @IdRes
        public static final int head_info = 0x7f0c0470;

        @IdRes
        public static final int head_lastUpdatedTextView = 0x7f0c0471;

        @IdRes
        public static final int head_progressBar = 0x7f0c0472;

        @IdRes
        public static final int head_tipsTextView = 0x7f0c0473;

        @IdRes
        public static final int headd = 0x7f0c0474;

        @IdRes
        public static final int helpText = 0x7f0c0475;

        @IdRes
        public static final int help_contents = 0x7f0c0476;

        @IdRes
        public static final int help_iv = 0x7f0c0477;

        @IdRes
        public static final int help_linearLayout = 0x7f0c0478;

        @IdRes
        public static final int help_textview = 0x7f0c0479;

        @IdRes
        public static final int helpurl__linearLayout = 0x7f0c047a;

        @IdRes
        public static final int hidden_btn = 0x7f0c047b;

        @IdRes
        public static final int historyLV = 0x7f0c047c;

        @IdRes
        public static final int history_detail = 0x7f0c047d;

        @IdRes
        public static final int history_master_left = 0x7f0c047e;

        @IdRes
        public static final int history_parent_bottom_layout = 0x7f0c047f;

        @IdRes
        public static final int history_parent_left_layout = 0x7f0c0480;

        @IdRes
        public static final int history_title = 0x7f0c0481;

        @IdRes
        public static final int home = 0x7f0c0482;

        @IdRes
        public static final int homeAsUp = 0x7f0c0483;

        @IdRes
        public static final int homeViewPage = 0x7f0c0484;

        @IdRes
        public static final int home_search_edittext = 0x7f0c0485;

        @IdRes
        public static final int horizontal = 0x7f0c0486;

        @IdRes
        public static final int horizontialListView = 0x7f0c0487;

        @IdRes
        public static final int horizontialListView_next = 0x7f0c0488;

        @IdRes
        public static final int hsv_menu = 0x7f0c0489;

        @IdRes
        public static final int i_comment_txt = 0x7f0c048a;

        @IdRes
        public static final int iamgeview1 = 0x7f0c048b;

        @IdRes
        public static final int iamgeview2 = 0x7f0c048c;

        @IdRes
        public static final int iamgeview3 = 0x7f0c048d;

        @IdRes
        public static final int iamgeview4 = 0x7f0c048e;

        @IdRes
        public static final int iamgeview5 = 0x7f0c048f;

        @IdRes
        public static final int ib03 = 0x7f0c0490;

        @IdRes
        public static final int ib_delete_mode = 0x7f0c0491;

        @IdRes
        public static final int ib_dev_graft = 0x7f0c0492;

        @IdRes
        public static final int ib_extend = 0x7f0c0493;

        @IdRes
        public static final int ib_hand = 0x7f0c0494;

        @IdRes
        public static final int ib_light = 0x7f0c0495;

        @IdRes
        public static final int ib_port_graft = 0x7f0c0496;

        @IdRes
        public static final int ic_tool = 0x7f0c0497;

        /**
         * This is the highest value in the class, 0x7f0c0498, and the last of the 344 consecutive
         * entries that began at 0x7f0c0341.
         */
        @IdRes
        public static final int icon = 0x7f0c0498;

    }
}
