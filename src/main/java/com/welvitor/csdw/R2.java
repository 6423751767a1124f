/*
 * Maps this app's Android resource names to the int ids the resource system assigns, with one
 * nested class per kind: view ids, drawables, dimensions, colors, booleans, theme attributes and
 * arrays. Each value reads as 0xPPTTEEEE. PP is the package byte 0x7f, TT is a type byte fixed per
 * class (0x0c id, 0x09 drawable, 0x08 dimen, 0x06 color, 0x05 bool, 0x04 attr, 0x03 array), and
 * EEEE is a 16-bit entry. No code runs here. Every field is a static final int with a literal
 * initializer, so javac copies the number into each class that reads it, and a changed value
 * reaches those classes only when they are recompiled.
 */
package com.welvitor.csdw;

import android.support.annotation.ArrayRes;
import android.support.annotation.AttrRes;
import android.support.annotation.BoolRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;

/**
 * The suppression covers every member, including the nested resource classes, so the compiler and lint
 * report no warnings for any constant declared here.
 */
@SuppressWarnings("all")
public final class R2 {

	/**
	 * View ids, all with type byte 0x0c, so every value falls between 0x7f0c0000 (2131492864) and
	 * 0x7f0cffff (2131558399). Decimal and hex literals here follow one scheme: 2131492986 is
	 * 2131492864 + 122, which is 0x7f0c007a. Read top to bottom, the values strictly rise across
	 * every run, decimal or hex, and the names run in ASCII order, where capitals sort before '_'
	 * and '_' before lowercase. Because every value is distinct and a compile-time constant, any
	 * of them can be a case label in one switch without a duplicate-label error.
	 */
	public static final class id {
		/**
		 * Starts a run of 355 decimal values, 2131492986 through 2131493340, each one above the
		 * last. The field at zero-based position n in this run holds 2131492986 + n. For bmapView,
		 * n is 135, giving 2131493121, which is the value written on it.
		 */
		@IdRes
		public static final int add_linearLayout = 2131492986;
		@IdRes
		public static final int add_material_btn = 2131492987;
		@IdRes
		public static final int add_material_button = 2131492988;
		@IdRes
		public static final int add_textview = 2131492989;
		@IdRes
		public static final int address = 2131492990;
		/**
		 * addressNetWorkTextView sits between address and address_btn because, after the shared
		 * prefix, 'N' (78) sorts before '_' (95). Its value 2131492991 is likewise one above
		 * address's 2131492990 and one below address_btn's 2131492992.
		 */
		@IdRes
		public static final int addressNetWorkTextView = 2131492991;
		@IdRes
		public static final int address_btn = 2131492992;
		@IdRes
		public static final int address_content_tv = 2131492993;
		@IdRes
		public static final int address_correct = 2131492994;
		@IdRes
		public static final int address_title_tv = 2131492995;
		/**
		 * addrs follows every name starting with 'address' because 'e' (101) sorts before 's'
		 * (115) at the fifth letter. Its value 2131492996 is 2131492864 + 132, or 0x7f0c0084.
		 */
		@IdRes
		public static final int addrs = 2131492996;
		@IdRes
		public static final int adjust_base_station = 2131492997;
		@IdRes
		public static final int after_replace_tv = 2131492998;
		@IdRes
		public static final int after_tv = 2131492999;
		@IdRes
		public static final int alarm_info_ll = 2131493000;
		@IdRes
		public static final int alarm_info_show_tv = 2131493001;
		@IdRes
		public static final int album_button = 2131493002;
		@IdRes
		public static final int album_checked = 2131493003;
		@IdRes
		public static final int album_layout = 2131493004;
		@IdRes
		public static final int album_name = 2131493005;
		@IdRes
		public static final int album_recycleview = 2131493006;
		@IdRes
		public static final int album_shadow = 2131493007;
		@IdRes
		public static final int album_size = 2131493008;
		@IdRes
		public static final int album_thumbnail = 2131493009;
		@IdRes
		public static final int alertTitle = 2131493010;
		@IdRes
		public static final int all = 2131493011;
		/**
		 * allAPP_GridView comes before allApp_LinearLayout because uppercase 'P' (80) sorts before
		 * lowercase 'p' (112). Their values are 0x7f0c0094 and 0x7f0c0095, written here as
		 * 2131493012 and 2131493013.
		 */
		@IdRes
		public static final int allAPP_GridView = 2131493012;
		@IdRes
		public static final int allApp_LinearLayout = 2131493013;
		@IdRes
		public static final int allDataCB = 2131493014;
		@IdRes
		public static final int allJob_lineLayout = 2131493015;
		@IdRes
		public static final int allSelectCB = 2131493016;
		@IdRes
		public static final int allSortLL = 2131493017;
		/**
		 * all_btn follows allSortLL and precedes allcheck_GridView because '_' (95) lies between
		 * the capital 'S' (83) and the lowercase 'c' (99). Its value 2131493018 is entry 0x009a,
		 * position 32 of this run.
		 */
		@IdRes
		public static final int all_btn = 2131493018;
		@IdRes
		public static final int all_correct = 2131493019;
		@IdRes
		public static final int all_order_ListView = 2131493020;
		@IdRes
		public static final int allcheck_GridView = 2131493021;
		@IdRes
		public static final int alreadLabel = 2131493022;
		@IdRes
		public static final int alterEmail = 2131493023;
		@IdRes
		public static final int alterPhoneNumber = 2131493024;
		@IdRes
		public static final int always = 2131493025;
		@IdRes
		public static final int apendingJob_lineLayout = 2131493026;
		@IdRes
		public static final int appNameLinearlayout = 2131493027;
		@IdRes
		public static final int appNameTextview = 2131493028;
		@IdRes
		public static final int app_detail_scrollView = 2131493029;
		@IdRes
		public static final int app_imageview = 2131493030;
		@IdRes
		public static final int app_limit_time = 2131493031;
		@IdRes
		public static final int app_picker_list_item_icon = 2131493032;
		@IdRes
		public static final int app_picker_list_item_label = 2131493033;
		@IdRes
		public static final int app_textview = 2131493034;
		@IdRes
		public static final int apply_listview = 2131493035;
		@IdRes
		public static final int apply_name = 2131493036;
		@IdRes
		public static final int apply_reason = 2131493037;
		@IdRes
		public static final int apply_state = 2131493038;
		@IdRes
		public static final int appoint_date_et = 2131493039;
		@IdRes
		public static final int appoint_date_img = 2131493040;
		@IdRes
		public static final int appoint_ll = 2131493041;
		@IdRes
		public static final int appoint_remark = 2131493042;
		@IdRes
		public static final int appoint_time_ln = 2131493043;
		@IdRes
		public static final int approval_name = 2131493044;
		@IdRes
		public static final int arc = 2131493045;
		@IdRes
		public static final int areaGV = 2131493046;
		@IdRes
		public static final int areaLinearLayout = 2131493047;
		@IdRes
		public static final int areaNameLabel = 2131493048;
		@IdRes
		public static final int area_choose = 2131493049;
		@IdRes
		public static final int area_name = 2131493050;
		/**
		 * area_name1 and area_name2 follow area_name because a name that is a prefix of another
		 * sorts first. The three hold 2131493050, 2131493051 and 2131493052.
		 */
		@IdRes
		public static final int area_name1 = 2131493051;
		@IdRes
		public static final int area_name2 = 2131493052;
		@IdRes
		public static final int arealistView = 2131493053;
		@IdRes
		public static final int arrow = 2131493054;
		@IdRes
		public static final int arrow_down_iv = 2131493055;
		@IdRes
		public static final int arrow_up_iv = 2131493056;
		@IdRes
		public static final int assess_send_btn = 2131493057;
		@IdRes
		public static final int async = 2131493058;
		@IdRes
		public static final int attention_order_ListView = 2131493059;
		@IdRes
		public static final int attention_order_line = 2131493060;
		@IdRes
		public static final int attention_resource_ListView = 2131493061;
		@IdRes
		public static final int attention_tab1_line = 2131493062;
		@IdRes
		public static final int attr1_detail = 2131493063;
		@IdRes
		public static final int attr1_detail_state = 2131493064;
		@IdRes
		public static final int attr1_name = 2131493065;
		@IdRes
		public static final int attr2_detail = 2131493066;
		@IdRes
		public static final int attr2_layout = 2131493067;
		@IdRes
		public static final int attr2_layout_in = 2131493068;
		@IdRes
		public static final int attr2_name = 2131493069;
		@IdRes
		public static final int attr2_time = 2131493070;
		@IdRes
		public static final int attr3_detail = 2131493071;
		@IdRes
		public static final int attr3_layout = 2131493072;
		@IdRes
		public static final int attr3_name = 2131493073;
		@IdRes
		public static final int attr3_time = 2131493074;
		@IdRes
		public static final int audioList = 2131493075;
		@IdRes
		public static final int audit_result_spinner = 2131493076;
		@IdRes
		public static final int auto = 2131493077;
		@IdRes
		public static final int auto_focus = 2131493078;
		@IdRes
		public static final int auxiliary_product_list = 2131493079;
		@IdRes
		public static final int auxiliary_product_ll = 2131493080;
		@IdRes
		public static final int auxiliary_product_tv = 2131493081;
		@IdRes
		public static final int avatarImg = 2131493082;
		@IdRes
		public static final int avatarImg_other = 2131493083;
		@IdRes
		public static final int avgSpeed = 2131493084;
		@IdRes
		public static final int back_home_btn = 2131493085;
		@IdRes
		public static final int back_imageview = 2131493086;
		@IdRes
		public static final int back_imgBt = 2131493087;
		@IdRes
		public static final int back_iv = 2131493088;
		@IdRes
		public static final int backfill_btn = 2131493089;
		@IdRes
		public static final int backlog_listview = 2131493090;
		/**
		 * backlog_query holds 2131493091, and the six backlog_tv fields after it are consecutive.
		 * So backlog_tvK equals 2131493091 + K for K from 1 to 6; backlog_tv4, for example, is
		 * 2131493095.
		 */
		@IdRes
		public static final int backlog_query = 2131493091;
		@IdRes
		public static final int backlog_tv1 = 2131493092;
		@IdRes
		public static final int backlog_tv2 = 2131493093;
		@IdRes
		public static final int backlog_tv3 = 2131493094;
		@IdRes
		public static final int backlog_tv4 = 2131493095;
		@IdRes
		public static final int backlog_tv5 = 2131493096;
		@IdRes
		public static final int backlog_tv6 = 2131493097;
		@IdRes
		public static final int balloon_item_detail = 2131493098;
		@IdRes
		public static final int balloon_item_title = 2131493099;
		@IdRes
		public static final int band_msg_list = 2131493100;
		@IdRes
		public static final int band_msg_show_iv = 2131493101;
		@IdRes
		public static final int band_msg_show_tv = 2131493102;
		@IdRes
		public static final int band_msg_tv = 2131493103;
		@IdRes
		public static final int barcode_image_view = 2131493104;
		@IdRes
		public static final int baseStaCut = 2131493105;
		@IdRes
		public static final int base_dialog_bottom = 2131493106;
		@IdRes
		public static final int base_dialog_cancel = 2131493107;
		@IdRes
		public static final int base_dialog_center = 2131493108;
		@IdRes
		public static final int base_dialog_close_btn = 2131493109;
		@IdRes
		public static final int base_dialog_confirm = 2131493110;
		@IdRes
		public static final int base_dialog_msg = 2131493111;
		@IdRes
		public static final int base_dialog_title = 2131493112;
		@IdRes
		public static final int base_dialog_top = 2131493113;
		/**
		 * basic is entry 0x00fa (2131493114). Six fields later the entry reaches 0x0100 at
		 * blocking: the low byte wraps to zero and carries into the entry's high byte, leaving the
		 * type byte 0x0c untouched.
		 */
		@IdRes
		public static final int basic = 2131493114;
		@IdRes
		public static final int before_replace_tv = 2131493115;
		@IdRes
		public static final int begin_date_et = 2131493116;
		@IdRes
		public static final int begin_time_btn = 2131493117;
		@IdRes
		public static final int beginning = 2131493118;
		@IdRes
		public static final int belong_org = 2131493119;
		/**
		 * blocking, 2131493120, is 0x7f0c0100, one above belong_org at 0x7f0c00ff. The carry stays
		 * inside the 16-bit entry, so the neighbouring values still differ by exactly one.
		 */
		@IdRes
		public static final int blocking = 2131493120;
		@IdRes
		public static final int bmapView = 2131493121;
		@IdRes
		public static final int bn_close = 2131493122;
		@IdRes
		public static final int bn_connect = 2131493123;
		@IdRes
		public static final int bn_print = 2131493124;
		@IdRes
		public static final int bo_ListView = 2131493125;
		@IdRes
		public static final int bo_list_layout = 2131493126;
		@IdRes
		public static final int body = 2131493127;
		@IdRes
		public static final int bokDate_tv = 2131493128;
		@IdRes
		public static final int bookmark_displayname = 2131493129;
		@IdRes
		public static final int bookmark_remark = 2131493130;
		@IdRes
		public static final int bookmark_title = 2131493131;
		@IdRes
		public static final int bookmark_url = 2131493132;
		/**
		 * bottom is position 147 of the decimal run: 2131492986 + 147 = 2131493133. Nineteen names
		 * from bottom to bottomtitle share that prefix. bottomGridview through bottomViewLL come
		 * before bottom_addcard_line because capitals precede '_', and bottomtitle comes last
		 * because lowercase 't' follows '_'.
		 */
		@IdRes
		public static final int bottom = 2131493133;
		@IdRes
		public static final int bottomGridview = 2131493134;
		@IdRes
		public static final int bottomLine = 2131493135;
		@IdRes
		public static final int bottomLinearLayout = 2131493136;
		@IdRes
		public static final int bottomRecyclerView = 2131493137;
		@IdRes
		public static final int bottomViewLL = 2131493138;
		@IdRes
		public static final int bottom_addcard_line = 2131493139;
		@IdRes
		public static final int bottom_bar = 2131493140;
		@IdRes
		public static final int bottom_card_manager = 2131493141;
		@IdRes
		public static final int bottom_classifyPage_Btn = 2131493142;
		@IdRes
		public static final int bottom_homePage_Btn = 2131493143;
		@IdRes
		public static final int bottom_layout = 2131493144;
		@IdRes
		public static final int bottom_line = 2131493145;
		@IdRes
		public static final int bottom_line2 = 2131493146;
		@IdRes
		public static final int bottom_ll = 2131493147;
		@IdRes
		public static final int bottom_mapPage_Btn = 2131493148;
		@IdRes
		public static final int bottom_mytodoPage_Btn = 2131493149;
		@IdRes
		public static final int bottom_personPage_Btn = 2131493150;
		@IdRes
		public static final int bottomtitle = 2131493151;
		@IdRes
		public static final int broadband_img = 2131493152;
		@IdRes
		public static final int broadband_info_ll = 2131493153;
		@IdRes
		public static final int broadband_install_rb = 2131493154;
		@IdRes
		public static final int broadband_rg = 2131493155;
		@IdRes
		public static final int broadband_tv = 2131493156;
		@IdRes
		public static final int broadband_uninstall_rb = 2131493157;
		/**
		 * bt1 through bt6 are consecutive, 2131493158 to 2131493163, so btK = 2131493157 + K. They
		 * sort before bt_delete because the digits (48 to 57) precede '_' (95).
		 */
		@IdRes
		public static final int bt1 = 2131493158;
		@IdRes
		public static final int bt2 = 2131493159;
		@IdRes
		public static final int bt3 = 2131493160;
		@IdRes
		public static final int bt4 = 2131493161;
		@IdRes
		public static final int bt5 = 2131493162;
		@IdRes
		public static final int bt6 = 2131493163;
		@IdRes
		public static final int bt_delete = 2131493164;
		/**
		 * btn holds 2131493165, btn1 is 2131493166, and btn5 is the very next value, 2131493167.
		 * Digits in a name are only text here and give no clue to the value: btn5 is just one
		 * above btn1.
		 */
		@IdRes
		public static final int btn = 2131493165;
		@IdRes
		public static final int btn1 = 2131493166;
		@IdRes
		public static final int btn5 = 2131493167;
		@IdRes
		public static final int btn6 = 2131493168;
		@IdRes
		public static final int btn7 = 2131493169;
		@IdRes
		public static final int btn8 = 2131493170;
		/**
		 * btnActivate follows btn8 because '8' (56) sorts before 'A' (65). It holds 2131493171,
		 * entry 0x0133.
		 */
		@IdRes
		public static final int btnActivate = 2131493171;
		@IdRes
		public static final int btnAppointConfirm = 2131493172;
		@IdRes
		public static final int btnAppointment = 2131493173;
		@IdRes
		public static final int btnBuLu = 2131493174;
		@IdRes
		public static final int btnCancel = 2131493175;
		@IdRes
		public static final int btnChaiChu = 2131493176;
		@IdRes
		public static final int btnChange = 2131493177;
		@IdRes
		public static final int btnCheck = 2131493178;
		@IdRes
		public static final int btnCheckPw = 2131493179;
		@IdRes
		public static final int btnCityBounds = 2131493180;
		@IdRes
		public static final int btnClear = 2131493181;
		@IdRes
		public static final int btnClearMap = 2131493182;
		@IdRes
		public static final int btnCommit = 2131493183;
		@IdRes
		public static final int btnConfirm = 2131493184;
		@IdRes
		public static final int btnCuiDan = 2131493185;
		@IdRes
		public static final int btnDataList = 2131493186;
		@IdRes
		public static final int btnDelete = 2131493187;
		@IdRes
		public static final int btnDetail = 2131493188;
		@IdRes
		public static final int btnDuBan = 2131493189;
		@IdRes
		public static final int btnFinish = 2131493190;
		@IdRes
		public static final int btnGetSpeedInfo = 2131493191;
		@IdRes
		public static final int btnGrade = 2131493192;
		@IdRes
		public static final int btnInsert = 2131493193;
		@IdRes
		public static final int btnJy = 2131493194;
		@IdRes
		public static final int btnLaunch = 2131493195;
		@IdRes
		public static final int btnLayer = 2131493196;
		@IdRes
		public static final int btnLayer2D = 2131493197;
		@IdRes
		public static final int btnLayer3D = 2131493198;
		@IdRes
		public static final int btnLayerSatellite = 2131493199;
		@IdRes
		public static final int btnLocation = 2131493200;
		@IdRes
		public static final int btnManualModify = 2131493201;
		@IdRes
		public static final int btnMeasureDistance = 2131493202;
		@IdRes
		public static final int btnNeutral = 2131493203;
		@IdRes
		public static final int btnOper = 2131493204;
		@IdRes
		public static final int btnPOIDetail = 2131493205;
		@IdRes
		public static final int btnPOILoc = 2131493206;
		@IdRes
		public static final int btnPOINext = 2131493207;
		@IdRes
		public static final int btnPopWin = 2131493208;
		@IdRes
		public static final int btnPositive = 2131493209;
		@IdRes
		public static final int btnRecord = 2131493210;
		@IdRes
		public static final int btnRemove = 2131493211;
		@IdRes
		public static final int btnReset = 2131493212;
		@IdRes
		public static final int btnResultList = 2131493213;
		@IdRes
		public static final int btnSave = 2131493214;
		@IdRes
		public static final int btnScan = 2131493215;
		@IdRes
		public static final int btnScanMac = 2131493216;
		@IdRes
		public static final int btnScanSerialNum = 2131493217;
		@IdRes
		public static final int btnScanSn = 2131493218;
		@IdRes
		public static final int btnSearch = 2131493219;
		@IdRes
		public static final int btnSearch_tg = 2131493220;
		@IdRes
		public static final int btnSend = 2131493221;
		@IdRes
		public static final int btnShowAllOnMap = 2131493222;
		@IdRes
		public static final int btnSignIn = 2131493223;
		@IdRes
		public static final int btnStart_gcys = 2131493224;
		@IdRes
		public static final int btnStart_odf = 2131493225;
		@IdRes
		public static final int btnStart_zxdf = 2131493226;
		@IdRes
		public static final int btnTakePhoto = 2131493227;
		@IdRes
		public static final int btnTestSpeed = 2131493228;
		@IdRes
		public static final int btnView = 2131493229;
		/**
		 * btn_Login follows btnView and starts the btn_ names, because '_' (95) sorts after 'V'
		 * (86) and before any lowercase letter. Within the btn_ names its capital 'L' sorts before
		 * the 'a' of btn_accept. Its value 2131493230 is entry 0x016e, position 244 of this run.
		 */
		@IdRes
		public static final int btn_Login = 2131493230;
		@IdRes
		public static final int btn_accept = 2131493231;
		@IdRes
		public static final int btn_appoint_log = 2131493232;
		@IdRes
		public static final int btn_bingding = 2131493233;
		@IdRes
		public static final int btn_cancel = 2131493234;
		@IdRes
		public static final int btn_check_power = 2131493235;
		@IdRes
		public static final int btn_choice_loaction = 2131493236;
		@IdRes
		public static final int btn_choice_print = 2131493237;
		@IdRes
		public static final int btn_commit = 2131493238;
		@IdRes
		public static final int btn_commit_params = 2131493239;
		@IdRes
		public static final int btn_conditon = 2131493240;
		@IdRes
		public static final int btn_confirm = 2131493241;
		@IdRes
		public static final int btn_contact_number = 2131493242;
		@IdRes
		public static final int btn_custom_time_picker = 2131493243;
		@IdRes
		public static final int btn_default_params = 2131493244;
		@IdRes
		public static final int btn_done = 2131493245;
		@IdRes
		public static final int btn_download = 2131493246;
		@IdRes
		public static final int btn_edit = 2131493247;
		@IdRes
		public static final int btn_enter = 2131493248;
		@IdRes
		public static final int btn_get_res = 2131493249;
		@IdRes
		public static final int btn_img = 2131493250;
		@IdRes
		public static final int btn_joinInDate = 2131493251;
		@IdRes
		public static final int btn_light = 2131493252;
		@IdRes
		public static final int btn_loaction = 2131493253;
		@IdRes
		public static final int btn_next_step = 2131493254;
		@IdRes
		public static final int btn_pass = 2131493255;
		@IdRes
		public static final int btn_pause = 2131493256;
		@IdRes
		public static final int btn_pay = 2131493257;
		@IdRes
		public static final int btn_play = 2131493258;
		@IdRes
		public static final int btn_rate = 2131493259;
		@IdRes
		public static final int btn_record = 2131493260;
		@IdRes
		public static final int btn_record_open = 2131493261;
		@IdRes
		public static final int btn_recy = 2131493262;
		@IdRes
		public static final int btn_register = 2131493263;
		@IdRes
		public static final int btn_reject = 2131493264;
		@IdRes
		public static final int btn_return = 2131493265;
		@IdRes
		public static final int btn_save = 2131493266;
		@IdRes
		public static final int btn_setMeal = 2131493267;
		@IdRes
		public static final int btn_sign = 2131493268;
		@IdRes
		public static final int btn_stop = 2131493269;
		@IdRes
		public static final int btn_submit = 2131493270;
		@IdRes
		public static final int btn_sure = 2131493271;
		@IdRes
		public static final int btn_upload = 2131493272;
		@IdRes
		public static final int btn_view = 2131493273;
		/**
		 * btnlist and btnok come after every btn_ field because lowercase letters sort after '_'.
		 * btnlist is 2131493274, entry 0x019a.
		 */
		@IdRes
		public static final int btnlist = 2131493274;
		@IdRes
		public static final int btnok = 2131493275;
		@IdRes
		public static final int btpost = 2131493276;
		@IdRes
		public static final int bulu_btn = 2131493277;
		@IdRes
		public static final int bus_info_ll = 2131493278;
		@IdRes
		public static final int bus_info_show_iv = 2131493279;
		@IdRes
		public static final int bus_info_show_tv = 2131493280;
		@IdRes
		public static final int bus_msg_list = 2131493281;
		@IdRes
		public static final int busi_spinner = 2131493282;
		@IdRes
		public static final int business_info_ll = 2131493283;
		@IdRes
		public static final int business_num_edt = 2131493284;
		@IdRes
		public static final int business_num_edt2 = 2131493285;
		@IdRes
		public static final int but_search = 2131493286;
		@IdRes
		public static final int buttonPanel = 2131493287;
		@IdRes
		public static final int button_back = 2131493288;
		/**
		 * bw, 2131493289 (entry 0x01a9), follows button_back because 'u' sorts before 'w' at the
		 * second letter.
		 */
		@IdRes
		public static final int bw = 2131493289;
		@IdRes
		public static final int bz_btn = 2131493290;
		@IdRes
		public static final int bz_correct = 2131493291;
		@IdRes
		public static final int call_iv = 2131493292;
		@IdRes
		public static final int camera_img = 2131493293;
		@IdRes
		public static final int camera_layout = 2131493294;
		@IdRes
		public static final int camera_view = 2131493295;
		/**
		 * cancel through cancel_comments_btn hold six consecutive values, 2131493296 to
		 * 2131493301. cancelBtn sits right after cancel because the shorter name sorts first, and
		 * then 'B' precedes the '_' of cancel_action.
		 */
		@IdRes
		public static final int cancel = 2131493296;
		@IdRes
		public static final int cancelBtn = 2131493297;
		@IdRes
		public static final int cancel_action = 2131493298;
		@IdRes
		public static final int cancel_btn = 2131493299;
		@IdRes
		public static final int cancel_button = 2131493300;
		@IdRes
		public static final int cancel_comments_btn = 2131493301;
		@IdRes
		public static final int capture_imageview_back = 2131493302;
		@IdRes
		public static final int capture_imageview_replace = 2131493303;
		@IdRes
		public static final int categorySortLL = 2131493304;
		@IdRes
		public static final int categorySortLV = 2131493305;
		@IdRes
		public static final int categorySortTV = 2131493306;
		@IdRes
		public static final int cbFail = 2131493307;
		@IdRes
		public static final int cbSuccess = 2131493308;
		@IdRes
		public static final int cbUnHang = 2131493309;
		@IdRes
		public static final int cb_choice = 2131493310;
		@IdRes
		public static final int cb_group = 2131493311;
		@IdRes
		public static final int cb_health = 2131493312;
		@IdRes
		public static final int cb_item = 2131493313;
		@IdRes
		public static final int cb_private = 2131493314;
		@IdRes
		public static final int cb_self = 2131493315;
		/**
		 * center, centerArea, centerAreaImageView, centerAreaTextView, center_horizontal and
		 * center_vertical run from 2131493316 to 2131493321. The names with a capital 'A' precede
		 * the underscored ones.
		 */
		@IdRes
		public static final int center = 2131493316;
		@IdRes
		public static final int centerArea = 2131493317;
		@IdRes
		public static final int centerAreaImageView = 2131493318;
		@IdRes
		public static final int centerAreaTextView = 2131493319;
		@IdRes
		public static final int center_horizontal = 2131493320;
		@IdRes
		public static final int center_vertical = 2131493321;
		@IdRes
		public static final int chains = 2131493322;
		@IdRes
		public static final int change_btn = 2131493323;
		@IdRes
		public static final int change_head_image_Rline = 2131493324;
		@IdRes
		public static final int change_page_layout = 2131493325;
		@IdRes
		public static final int checkScore = 2131493326;
		@IdRes
		public static final int checkUpdate_linearLayout = 2131493327;
		@IdRes
		public static final int check_area_name = 2131493328;
		/**
		 * check_box is 2131493329 (entry 0x01d1). The check_box_ names after it rise one at a time
		 * through check_box_hjwlc at 2131493340.
		 */
		@IdRes
		public static final int check_box = 2131493329;
		@IdRes
		public static final int check_box_blgd = 2131493330;
		@IdRes
		public static final int check_box_bwx = 2131493331;
		@IdRes
		public static final int check_box_cqlyq = 2131493332;
		@IdRes
		public static final int check_box_cxbx = 2131493333;
		@IdRes
		public static final int check_box_czgm = 2131493334;
		@IdRes
		public static final int check_box_dwsx = 2131493335;
		@IdRes
		public static final int check_box_fzgl = 2131493336;
		@IdRes
		public static final int check_box_ghgm = 2131493337;
		@IdRes
		public static final int check_box_ghjdh = 2131493338;
		@IdRes
		public static final int check_box_gjx = 2131493339;
		/**
		 * check_box_hjwlc closes the 355-value run at 2131493340, entry 0x01dc. The next value, on
		 * check_box_other, is 2131493344, four higher, so the position formula for this run stops
		 * here.
		 */
		@IdRes
		public static final int check_box_hjwlc = 2131493340;
		/**
		 * Bound by number in JiaKeRhzglyqCompletionConfirmActivity.
		 */
		@IdRes
		public static final int check_box_other = 2131493344;
		/**
		 * check_box_sjt is 2131493346, two above check_box_other, and check_box_tzwz follows at
		 * 2131493347. Name order still matches value order: 'o' < 's' < 't'.
		 */
		@IdRes
		public static final int check_box_sjt = 2131493346;
		@IdRes
		public static final int check_box_tzwz = 2131493347;
		/**
		 * check_box_yhtd is 2131493354, seven above check_box_tzwz, and check_box_yhzg follows at
		 * 2131493355. Stepping from one of these ids to another by a fixed amount would land on a
		 * number that no field here declares.
		 */
		@IdRes
		public static final int check_box_yhtd = 2131493354;
		/**
		 * check_box_yhzg, 2131493355, is 0x7f0c01eb, the highest decimal literal before the hex
		 * run. Comparing it with et_field_staff's 0x7f0c0341 means converting one side: 0x01eb is
		 * 491 and 0x0341 is 833, so the next value is 342 higher.
		 */
		@IdRes
		public static final int check_box_yhzg = 2131493355;

		/**
		 * et_field_staff is written in hex; as a decimal it would read 2131493697, the same number
		 * in another notation. The names jump from check_box_ to et_ and the value jumps with
		 * them, so name order and value order still agree.
		 */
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

		/**
		 * et_lat is position 19 of the hex run: 0x341 + 19 = 0x354. et_lon comes five fields later
		 * at 0x359, with et_leather_rope, et_legacy, et_loc_code and et_loc_name between them, so
		 * related names need not sit side by side.
		 */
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

		/**
		 * et_propertyCompanyName, 0x7f0c0375, is position 52 of the hex run (0x341 + 0x34). Its
		 * partner et_propertyCompanyTel is the next value, 0x7f0c0376.
		 */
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

		/**
		 * et_totalFiberNum is 0x7f0c0397, or 2131493783 in decimal: entry 0x0397 is 919, added to
		 * 2131492864.
		 */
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
		 * etbwx, 0x7f0c03a4, follows all the et_ fields because '_' sorts before 'b'. ethmdh,
		 * etname, etnotes, etzwgdh and etzwgdh2 continue the lowercase names through 0x7f0c03a9.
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

		/**
		 * exitApp_linearLayout, exitNowAccount_linearLayout and exitUntilCollapsed (0x3ab to
		 * 0x3ad) precede exit_linearLayout (0x3ae) because their capitals sort before '_'.
		 */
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

		/**
		 * fill and the three fill_ names hold 0x7f0c03cb to 0x7f0c03ce, one value per field.
		 */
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

		/**
		 * ftv is 0x3ef, and ftv1 through ftv4 follow at 0x3f0 to 0x3f3. ftv6 then takes 0x3f4, the
		 * very next value, so the digit in a name does not predict its entry.
		 */
		@IdRes
		public static final int ftv1 = 0x7f0c03f0;

		@IdRes
		public static final int ftv2 = 0x7f0c03f1;

		@IdRes
		public static final int ftv3 = 0x7f0c03f2;

		@IdRes
		public static final int ftv4 = 0x7f0c03f3;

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

		/**
		 * fup is 0x7f0c03ff. gcComments, next, is 0x7f0c0400, where the low byte wraps to zero for
		 * the second time in this class.
		 */
		@IdRes
		public static final int fup = 0x7f0c03ff;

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

		/**
		 * gesturepwd_setting_preview_0 is 0x7f0c040b, and preview_1 through preview_8 follow
		 * without a break. So preview_K equals 0x7f0c040b + K; preview_5 is 0x7f0c0410. In
		 * decimal, preview_0 is 2131493899.
		 */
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

		/**
		 * hang01 through hang07 are 0x42c to 0x432, so hang0K is 0x42b + K. hangNum follows at
		 * 0x433 because 'N' sorts after the digits and before '_'.
		 */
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

		/**
		 * The hang_quality_ pairs are ordered by the spelled-out word, not by its number: eight,
		 * five, four, nine, result, seven, six, text, three. So hang_quality_three_key at 0x457 is
		 * higher than hang_quality_nine_key at 0x44f. Each _value field is its _key plus one.
		 */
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

		/**
		 * head is 0x7f0c046a. head_arrowImageView through head_tipsTextView follow at 0x46b to
		 * 0x473, and headd comes after all of them at 0x474 because '_' sorts before 'd'.
		 */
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

		/**
		 * iamgeview1 to iamgeview5 hold 0x48b to 0x48f, and ib03 follows at 0x490 because 'a' (97)
		 * sorts before 'b' (98) at the second letter.
		 */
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

		/**
		 * ic_tool, 0x7f0c0497, sorts before icon because '_' (95) precedes 'o' (111).
		 */
		@IdRes
		public static final int ic_tool = 0x7f0c0497;

		/**
		 * This is the highest value of this run, 0x7f0c0498, and the last of the 344 consecutive
		 * entries that began at 0x7f0c0341.
		 */
		@IdRes
		public static final int icon = 0x7f0c0498;
		/**
		 * Bound by number in JiaKeRhzglyqCompletionConfirmActivity.
		 */
		@IdRes
		public static final int l_yhzg = 2131494238;
		/**
		 * l_zwgdh, 2131494239, is 0x7f0c055f, one above l_yhzg's 0x7f0c055e. The two sit 198 and
		 * 199 entries above icon's 0x0498. Both come before ll_fault_info because '_' sorts before
		 * 'l'.
		 */
		@IdRes
		public static final int l_zwgdh = 2131494239;

		/**
		 * Lowest value of this run. Each later field is this value plus its position, counting from
		 * zero. For example, the tenth field, ll_handler, is 0x7f0c0601 + 9 = 0x7f0c060a.
		 */
		@IdRes
		public static final int ll_fault_info = 0x7f0c0601;

		/**
		 * ll_filter, 0x7f0c0602, would read 2131494402 as a decimal literal. The step from l_zwgdh
		 * at 0x055f to ll_fault_info at 0x0601 is 162, so no single offset links the decimal
		 * fields before this run to the hex fields in it.
		 */
		@IdRes
		public static final int ll_filter = 0x7f0c0602;

		@IdRes
		public static final int ll_filtrate = 0x7f0c0603;

		@IdRes
		public static final int ll_finishDate = 0x7f0c0604;

		@IdRes
		public static final int ll_frame = 0x7f0c0605;

		@IdRes
		public static final int ll_gest_psw = 0x7f0c0606;

		@IdRes
		public static final int ll_group_base = 0x7f0c0607;

		@IdRes
		public static final int ll_group_info = 0x7f0c0608;

		@IdRes
		public static final int ll_group_parent = 0x7f0c0609;

		@IdRes
		public static final int ll_handler = 0x7f0c060a;

		@IdRes
		public static final int ll_handler_info_arrow = 0x7f0c060b;

		@IdRes
		public static final int ll_handler_info_content = 0x7f0c060c;

		@IdRes
		public static final int ll_handler_phone = 0x7f0c060d;

		@IdRes
		public static final int ll_has_not_route = 0x7f0c060e;

		@IdRes
		public static final int ll_has_route = 0x7f0c060f;

		@IdRes
		public static final int ll_header_container = 0x7f0c0610;

		@IdRes
		public static final int ll_item_container = 0x7f0c0611;

		@IdRes
		public static final int ll_item_content = 0x7f0c0612;

		@IdRes
		public static final int ll_item_status = 0x7f0c0613;

		@IdRes
		public static final int ll_iv_title = 0x7f0c0614;

		@IdRes
		public static final int ll_label = 0x7f0c0615;

		@IdRes
		public static final int ll_label_info = 0x7f0c0616;

		@IdRes
		public static final int ll_link_base = 0x7f0c0617;

		@IdRes
		public static final int ll_link_base_info = 0x7f0c0618;

		@IdRes
		public static final int ll_link_business = 0x7f0c0619;

		@IdRes
		public static final int ll_link_business_info = 0x7f0c061a;

		@IdRes
		public static final int ll_list = 0x7f0c061b;

		@IdRes
		public static final int ll_location = 0x7f0c061c;

		@IdRes
		public static final int ll_material = 0x7f0c061d;

		@IdRes
		public static final int ll_mechanical_info = 0x7f0c061e;

		@IdRes
		public static final int ll_net_no = 0x7f0c061f;

		@IdRes
		public static final int ll_net_yes = 0x7f0c0620;

		@IdRes
		public static final int ll_orderState = 0x7f0c0621;

		@IdRes
		public static final int ll_order_base = 0x7f0c0622;

		@IdRes
		public static final int ll_order_base_info_arrow = 0x7f0c0623;

		@IdRes
		public static final int ll_order_base_info_content = 0x7f0c0624;

		@IdRes
		public static final int ll_order_business = 0x7f0c0625;

		@IdRes
		public static final int ll_order_code = 0x7f0c0626;

		@IdRes
		public static final int ll_order_info = 0x7f0c0627;

		@IdRes
		public static final int ll_order_time = 0x7f0c0628;

		@IdRes
		public static final int ll_phone = 0x7f0c0629;

		@IdRes
		public static final int ll_photo_group = 0x7f0c062a;

		@IdRes
		public static final int ll_port_extra_info = 0x7f0c062b;

		@IdRes
		public static final int ll_pretreatment = 0x7f0c062c;

		@IdRes
		public static final int ll_printer = 0x7f0c062d;

		@IdRes
		public static final int ll_reason = 0x7f0c062e;

		@IdRes
		public static final int ll_record = 0x7f0c062f;

		@IdRes
		public static final int ll_route_content = 0x7f0c0630;

		@IdRes
		public static final int ll_site_info = 0x7f0c0631;

		/**
		 * ll_sp4340, ll_sp4341, ll_sp4343 and ll_sp4344 are 0x632 to 0x635, one apart, even though
		 * the digits in their names are not consecutive. ll_text4339 and ll_text4342 follow at
		 * 0x63d and 0x63e.
		 */
		@IdRes
		public static final int ll_sp4340 = 0x7f0c0632;

		@IdRes
		public static final int ll_sp4341 = 0x7f0c0633;

		@IdRes
		public static final int ll_sp4343 = 0x7f0c0634;

		@IdRes
		public static final int ll_sp4344 = 0x7f0c0635;

		@IdRes
		public static final int ll_special_net_info = 0x7f0c0636;

		@IdRes
		public static final int ll_status = 0x7f0c0637;

		@IdRes
		public static final int ll_success = 0x7f0c0638;

		@IdRes
		public static final int ll_tab_sent = 0x7f0c0639;

		@IdRes
		public static final int ll_tab_wait = 0x7f0c063a;

		@IdRes
		public static final int ll_table = 0x7f0c063b;

		@IdRes
		public static final int ll_terminal_type = 0x7f0c063c;

		@IdRes
		public static final int ll_text4339 = 0x7f0c063d;

		@IdRes
		public static final int ll_text4342 = 0x7f0c063e;

		@IdRes
		public static final int ll_time = 0x7f0c063f;

		@IdRes
		public static final int ll_title = 0x7f0c0640;

		@IdRes
		public static final int ll_to_take_photos = 0x7f0c0641;

		@IdRes
		public static final int ll_xz = 0x7f0c0642;

		@IdRes
		public static final int llll = 0x7f0c0643;

		@IdRes
		public static final int loadFull = 0x7f0c0644;

		@IdRes
		public static final int load_more_load_end_view = 0x7f0c0645;

		@IdRes
		public static final int load_more_load_fail_view = 0x7f0c0646;

		@IdRes
		public static final int load_more_loading_view = 0x7f0c0647;

		@IdRes
		public static final int loading = 0x7f0c0648;

		/**
		 * loading_progress here is 0x7f0c0649, while R2.drawable.loading_progress is a separate
		 * field holding 0x7f0902a4. The class name in each reference keeps them apart, and their
		 * different resource annotations let lint flag one passed where the other belongs.
		 */
		@IdRes
		public static final int loading_progress = 0x7f0c0649;

		@IdRes
		public static final int loading_text = 0x7f0c064a;

		@IdRes
		public static final int localAreaGV = 0x7f0c064b;

		/**
		 * location is 0x7f0c064c here and 0x7f0902a7 in the drawable class. locationlist follows
		 * at 0x64d as the longer name with the same prefix.
		 */
		@IdRes
		public static final int location = 0x7f0c064c;

		@IdRes
		public static final int locationlist = 0x7f0c064d;

		@IdRes
		public static final int lockHeadView = 0x7f0c064e;

		@IdRes
		public static final int lockHeadView_ScrollView = 0x7f0c064f;

		@IdRes
		public static final int lockHeadView_Text = 0x7f0c0650;

		@IdRes
		public static final int lockHeight = 0x7f0c0651;

		@IdRes
		public static final int lockScrollView_parent = 0x7f0c0652;

		@IdRes
		public static final int lockWidth = 0x7f0c0653;

		@IdRes
		public static final int lock_linearlayout = 0x7f0c0654;

		@IdRes
		public static final int lock_recyclerview = 0x7f0c0655;

		@IdRes
		public static final int lock_text = 0x7f0c0656;

		@IdRes
		public static final int loctionShowTV = 0x7f0c0657;

		@IdRes
		public static final int loginByPass = 0x7f0c0658;

		@IdRes
		public static final int logoIV = 0x7f0c0659;

		@IdRes
		public static final int logoImageView = 0x7f0c065a;

		@IdRes
		public static final int loid = 0x7f0c065b;

		@IdRes
		public static final int longitude = 0x7f0c065c;

		@IdRes
		public static final int lst = 0x7f0c065d;

		@IdRes
		public static final int lvCheck = 0x7f0c065e;

		@IdRes
		public static final int lvNurse = 0x7f0c065f;

		@IdRes
		public static final int lvRecord = 0x7f0c0660;

		@IdRes
		public static final int lvRes = 0x7f0c0661;

		@IdRes
		public static final int lvTrack = 0x7f0c0662;

		@IdRes
		public static final int lv_business = 0x7f0c0663;

		@IdRes
		public static final int lv_data = 0x7f0c0664;

		@IdRes
		public static final int lv_dev = 0x7f0c0665;

		@IdRes
		public static final int lv_dev_type = 0x7f0c0666;

		@IdRes
		public static final int lv_group = 0x7f0c0667;

		@IdRes
		public static final int lv_list = 0x7f0c0668;

		@IdRes
		public static final int lv_mechanical = 0x7f0c0669;

		@IdRes
		public static final int lv_menus = 0x7f0c066a;

		@IdRes
		public static final int lv_node = 0x7f0c066b;

		@IdRes
		public static final int lv_order_list = 0x7f0c066c;

		@IdRes
		public static final int lv_popup_list = 0x7f0c066d;

		@IdRes
		public static final int lv_ports = 0x7f0c066e;

		@IdRes
		public static final int lv_printer = 0x7f0c066f;

		@IdRes
		public static final int lv_record = 0x7f0c0670;

		@IdRes
		public static final int lv_region = 0x7f0c0671;

		@IdRes
		public static final int lv_site = 0x7f0c0672;

		@IdRes
		public static final int lv_staff = 0x7f0c0673;

		@IdRes
		public static final int lytTitle = 0x7f0c0674;

		@IdRes
		public static final int mLetterListView = 0x7f0c0675;

		/**
		 * mLetterListView (0x675) and mListView (0x676) come before m_list (0x677), m_switch
		 * (0x678) and mac (0x679). This shows the three tiers of the ordering after 'm': capitals,
		 * then '_', then lowercase.
		 */
		@IdRes
		public static final int mListView = 0x7f0c0676;

		@IdRes
		public static final int m_list = 0x7f0c0677;

		@IdRes
		public static final int m_switch = 0x7f0c0678;

		@IdRes
		public static final int mac = 0x7f0c0679;

		@IdRes
		public static final int mailTV = 0x7f0c067a;

		@IdRes
		public static final int maililist_linearlayout = 0x7f0c067b;

		/**
		 * main, mainLayout and main_content hold 0x67c, 0x67d and 0x67e: the bare prefix first,
		 * then 'L' before '_'.
		 */
		@IdRes
		public static final int main = 0x7f0c067c;

		@IdRes
		public static final int mainLayout = 0x7f0c067d;

		@IdRes
		public static final int main_content = 0x7f0c067e;

		@IdRes
		public static final int main_head_mask = 0x7f0c067f;

		@IdRes
		public static final int main_product_list = 0x7f0c0680;

		@IdRes
		public static final int main_product_ll = 0x7f0c0681;

		@IdRes
		public static final int main_product_tv = 0x7f0c0682;

		@IdRes
		public static final int main_recyclerview = 0x7f0c0683;

		@IdRes
		public static final int main_textureview = 0x7f0c0684;

		@IdRes
		public static final int maintain_confirm_contact_staff_et = 0x7f0c0685;

		@IdRes
		public static final int maintain_confirm_contact_staff_phone_et = 0x7f0c0686;

		@IdRes
		public static final int maintain_contact_staff_phone_et = 0x7f0c0687;

		@IdRes
		public static final int maintenance_staff_et = 0x7f0c0688;

		@IdRes
		public static final int major_name = 0x7f0c0689;

		@IdRes
		public static final int mapChoiceCB = 0x7f0c068a;

		@IdRes
		public static final int mapContentRL = 0x7f0c068b;

		@IdRes
		public static final int mapDLBtn = 0x7f0c068c;

		@IdRes
		public static final int mapGIS = 0x7f0c068d;

		@IdRes
		public static final int mapLV = 0x7f0c068e;

		@IdRes
		public static final int map_bubbleBtnOne = 0x7f0c068f;

		@IdRes
		public static final int map_bubbleBtnTwo = 0x7f0c0690;

		@IdRes
		public static final int map_bubbleText = 0x7f0c0691;

		@IdRes
		public static final int mark_remark = 0x7f0c0692;

		@IdRes
		public static final int masked = 0x7f0c0693;

		@IdRes
		public static final int matchSortLL = 0x7f0c0694;

		@IdRes
		public static final int matchSortTV = 0x7f0c0695;

		@IdRes
		public static final int match_parent = 0x7f0c0696;

		@IdRes
		public static final int materialLine = 0x7f0c0697;

		@IdRes
		public static final int materialListView = 0x7f0c0698;

		@IdRes
		public static final int material_Email = 0x7f0c0699;

		@IdRes
		public static final int material_department = 0x7f0c069a;

		@IdRes
		public static final int material_input_list = 0x7f0c069b;

		@IdRes
		public static final int material_name = 0x7f0c069c;

		@IdRes
		public static final int material_personName = 0x7f0c069d;

		@IdRes
		public static final int material_phoneNum = 0x7f0c069e;

		@IdRes
		public static final int material_staffNum = 0x7f0c069f;

		@IdRes
		public static final int material_status = 0x7f0c06a0;

		@IdRes
		public static final int materialist_ly = 0x7f0c06a1;

		@IdRes
		public static final int materila_line = 0x7f0c06a2;

		@IdRes
		public static final int mcount = 0x7f0c06a3;

		@IdRes
		public static final int media_actions = 0x7f0c06a4;

		@IdRes
		public static final int media_font_layout = 0x7f0c06a5;

		@IdRes
		public static final int media_item = 0x7f0c06a6;

		@IdRes
		public static final int media_item_check = 0x7f0c06a7;

		@IdRes
		public static final int media_layout = 0x7f0c06a8;

		@IdRes
		public static final int media_recycleview = 0x7f0c06a9;

		@IdRes
		public static final int media_result = 0x7f0c06aa;

		@IdRes
		public static final int menPoint = 0x7f0c06ab;

		@IdRes
		public static final int menuBtn = 0x7f0c06ac;

		@IdRes
		public static final int menu_encode = 0x7f0c06ad;

		@IdRes
		public static final int menu_help = 0x7f0c06ae;

		@IdRes
		public static final int menu_history = 0x7f0c06af;

		@IdRes
		public static final int menu_history_clear_text = 0x7f0c06b0;

		@IdRes
		public static final int menu_history_send = 0x7f0c06b1;

		@IdRes
		public static final int menu_image_item_selected = 0x7f0c06b2;

		@IdRes
		public static final int menu_iv = 0x7f0c06b3;

		@IdRes
		public static final int menu_settings = 0x7f0c06b4;

		@IdRes
		public static final int menu_share = 0x7f0c06b5;

		/**
		 * message is 0x7f0c06b6 here; the drawable class also declares a message, at 0x7f0902cf.
		 * messageEntry through messageListview (0x6b7 to 0x6b9) precede message_btn (0x6ba).
		 */
		@IdRes
		public static final int message = 0x7f0c06b6;

		@IdRes
		public static final int messageEntry = 0x7f0c06b7;

		@IdRes
		public static final int messageImageView = 0x7f0c06b8;

		@IdRes
		public static final int messageListview = 0x7f0c06b9;

		@IdRes
		public static final int message_btn = 0x7f0c06ba;

		@IdRes
		public static final int meta_text_view = 0x7f0c06bb;

		@IdRes
		public static final int meta_text_view_label = 0x7f0c06bc;

		@IdRes
		public static final int method_sp = 0x7f0c06bd;

		@IdRes
		public static final int micon = 0x7f0c06be;

		@IdRes
		public static final int middle = 0x7f0c06bf;

		@IdRes
		public static final int mini = 0x7f0c06c0;

		@IdRes
		public static final int mlist = 0x7f0c06c1;

		@IdRes
		public static final int mname = 0x7f0c06c2;

		@IdRes
		public static final int modify_address_btn = 0x7f0c06c3;

		@IdRes
		public static final int modify_cancel = 0x7f0c06c4;

		@IdRes
		public static final int modify_comments_ll = 0x7f0c06c5;

		@IdRes
		public static final int modify_comments_tv = 0x7f0c06c6;

		@IdRes
		public static final int modify_save = 0x7f0c06c7;

		@IdRes
		public static final int monthTotalTask = 0x7f0c06c8;

		@IdRes
		public static final int more = 0x7f0c06c9;

		@IdRes
		public static final int moreTv = 0x7f0c06ca;

		@IdRes
		public static final int more_item = 0x7f0c06cb;

		@IdRes
		public static final int more_item_content_layout = 0x7f0c06cc;

		@IdRes
		public static final int more_order_img = 0x7f0c06cd;

		@IdRes
		public static final int mtime_et = 0x7f0c06ce;

		@IdRes
		public static final int multi_capture_item = 0x7f0c06cf;

		@IdRes
		public static final int multi_capture_layout = 0x7f0c06d0;

		@IdRes
		public static final int multi_capture_thumbnail = 0x7f0c06d1;

		@IdRes
		public static final int multi_order_params_tv = 0x7f0c06d2;

		@IdRes
		public static final int multi_picker_layout = 0x7f0c06d3;

		@IdRes
		public static final int multiply = 0x7f0c06d4;

		@IdRes
		public static final int myDataCB = 0x7f0c06d5;

		@IdRes
		public static final int myDepartmentRL = 0x7f0c06d6;

		@IdRes
		public static final int myFlow = 0x7f0c06d7;

		@IdRes
		public static final int myProgress02 = 0x7f0c06d8;

		@IdRes
		public static final int myWorkNameTV = 0x7f0c06d9;

		@IdRes
		public static final int my_apply = 0x7f0c06da;

		@IdRes
		public static final int my_backlog = 0x7f0c06db;

		@IdRes
		public static final int myattention_linearlayout = 0x7f0c06dc;

		@IdRes
		public static final int mytodo_ListView = 0x7f0c06dd;

		@IdRes
		public static final int mytodo_linearlayout = 0x7f0c06de;

		/**
		 * name is 0x7f0c06df, 222 entries past ll_fault_info's 0x0601. nameET, nameLabel and
		 * nameTV follow at 0x6e0 to 0x6e2.
		 */
		@IdRes
		public static final int name = 0x7f0c06df;

		@IdRes
		public static final int nameET = 0x7f0c06e0;

		@IdRes
		public static final int nameLabel = 0x7f0c06e1;

		@IdRes
		public static final int nameTV = 0x7f0c06e2;

		@IdRes
		public static final int navAdd = 0x7f0c06e3;

		@IdRes
		public static final int navBack = 0x7f0c06e4;

		@IdRes
		public static final int navBack_tx = 0x7f0c06e5;

		@IdRes
		public static final int navTopLayout = 0x7f0c06e6;

		@IdRes
		public static final int nav_about = 0x7f0c06e7;

		@IdRes
		public static final int nav_company_summary = 0x7f0c06e8;

		@IdRes
		public static final int nav_customer_customer_protocol = 0x7f0c06e9;

		@IdRes
		public static final int nav_customer_order_query = 0x7f0c06ea;

		@IdRes
		public static final int nav_quit = 0x7f0c06eb;

		@IdRes
		public static final int nav_top_bar = 0x7f0c06ec;

		@IdRes
		public static final int nav_view = 0x7f0c06ed;

		@IdRes
		public static final int navigationTitle = 0x7f0c06ee;

		@IdRes
		public static final int navigationView = 0x7f0c06ef;

		@IdRes
		public static final int navigation_header_container = 0x7f0c06f0;

		@IdRes
		public static final int navtitle = 0x7f0c06f1;

		@IdRes
		public static final int negative = 0x7f0c06f2;

		@IdRes
		public static final int negativeButton = 0x7f0c06f3;

		@IdRes
		public static final int neirong = 0x7f0c06f4;

		@IdRes
		public static final int netHadCoverLine = 0x7f0c06f5;

		@IdRes
		public static final int netNotCoverLine = 0x7f0c06f6;

		@IdRes
		public static final int net_ll = 0x7f0c06f7;

		@IdRes
		public static final int net_station = 0x7f0c06f8;

		@IdRes
		public static final int networkPlace_textview = 0x7f0c06f9;

		@IdRes
		public static final int networkType_textview = 0x7f0c06fa;

		@IdRes
		public static final int never = 0x7f0c06fb;

		@IdRes
		public static final int new_ports = 0x7f0c06fc;

		@IdRes
		public static final int new_terminal_num_tv = 0x7f0c06fd;

		@IdRes
		public static final int new_terminal_state_tv = 0x7f0c06fe;

		@IdRes
		public static final int newestVersion_textview = 0x7f0c06ff;

		@IdRes
		public static final int nextImg = 0x7f0c0700;

		@IdRes
		public static final int nine_level_address_tv = 0x7f0c0701;

		@IdRes
		public static final int noData = 0x7f0c0702;

		@IdRes
		public static final int noET = 0x7f0c0703;

		@IdRes
		public static final int no_content_tv = 0x7f0c0704;

		@IdRes
		public static final int no_data_layout = 0x7f0c0705;

		@IdRes
		public static final int no_tv = 0x7f0c0706;

		@IdRes
		public static final int none = 0x7f0c0707;

		@IdRes
		public static final int nonsource = 0x7f0c0708;

		@IdRes
		public static final int normal = 0x7f0c0709;

		@IdRes
		public static final int notice_l = 0x7f0c070a;

		@IdRes
		public static final int notification_background = 0x7f0c070b;

		@IdRes
		public static final int notification_item_progressBar = 0x7f0c070c;

		@IdRes
		public static final int notification_item_text = 0x7f0c070d;

		@IdRes
		public static final int notification_main_column = 0x7f0c070e;

		@IdRes
		public static final int notification_main_column_container = 0x7f0c070f;

		@IdRes
		public static final int notsameTv1 = 0x7f0c0710;

		@IdRes
		public static final int notsameTv2 = 0x7f0c0711;

		@IdRes
		public static final int nowVersion_linearLayout = 0x7f0c0712;

		@IdRes
		public static final int nowVersion_textview = 0x7f0c0713;

		/**
		 * np_datetime_day through np_datetime_year run 0x714 to 0x719, ordered by their last word
		 * (day, hour, minute, month, second, year). np_day through np_year repeat that pattern at
		 * 0x71a to 0x71e. The np_datetime_ names come first because they share 'np_da' with np_day
		 * and 't' sorts before 'y'.
		 */
		@IdRes
		public static final int np_datetime_day = 0x7f0c0714;

		@IdRes
		public static final int np_datetime_hour = 0x7f0c0715;

		@IdRes
		public static final int np_datetime_minute = 0x7f0c0716;

		@IdRes
		public static final int np_datetime_month = 0x7f0c0717;

		@IdRes
		public static final int np_datetime_second = 0x7f0c0718;

		@IdRes
		public static final int np_datetime_year = 0x7f0c0719;

		@IdRes
		public static final int np_day = 0x7f0c071a;

		@IdRes
		public static final int np_hour = 0x7f0c071b;

		@IdRes
		public static final int np_minute = 0x7f0c071c;

		@IdRes
		public static final int np_month = 0x7f0c071d;

		@IdRes
		public static final int np_year = 0x7f0c071e;

		@IdRes
		public static final int num_btn = 0x7f0c071f;

		@IdRes
		public static final int num_spinner = 0x7f0c0720;

		@IdRes
		public static final int number = 0x7f0c0721;

		@IdRes
		public static final int number_et = 0x7f0c0722;

		@IdRes
		public static final int number_tv = 0x7f0c0723;

		@IdRes
		public static final int ob_conditions_button = 0x7f0c0724;

		@IdRes
		public static final int offline_map = 0x7f0c0725;

		/**
		 * ok (0x726) and ok_split (0x727) come right after offline_map (0x725), because 'f' sorts
		 * before 'k'.
		 */
		@IdRes
		public static final int ok = 0x7f0c0726;

		@IdRes
		public static final int ok_split = 0x7f0c0727;

		@IdRes
		public static final int oldOss_list = 0x7f0c0728;

		@IdRes
		public static final int oldOss_tv = 0x7f0c0729;

		@IdRes
		public static final int old_dev_no = 0x7f0c072a;

		@IdRes
		public static final int old_port_no = 0x7f0c072b;

		@IdRes
		public static final int old_terminal_num_tv = 0x7f0c072c;

		@IdRes
		public static final int old_terminal_state_tv = 0x7f0c072d;

		@IdRes
		public static final int olt = 0x7f0c072e;

		@IdRes
		public static final int olt_eqp_name = 0x7f0c072f;

		@IdRes
		public static final int onlocation = 0x7f0c0730;

		@IdRes
		public static final int ontid = 0x7f0c0731;

		@IdRes
		public static final int onttype = 0x7f0c0732;

		@IdRes
		public static final int operNameSpinner = 0x7f0c0733;

		@IdRes
		public static final int operTypeName_tv = 0x7f0c0734;

		@IdRes
		public static final int operat_time = 0x7f0c0735;

		@IdRes
		public static final int opt_grid_view = 0x7f0c0736;

		@IdRes
		public static final int opt_item_icon = 0x7f0c0737;

		@IdRes
		public static final int opt_item_layout = 0x7f0c0738;

		@IdRes
		public static final int opt_item_name = 0x7f0c0739;

		@IdRes
		public static final int opt_listView = 0x7f0c073a;

		@IdRes
		public static final int option_item_img = 0x7f0c073b;

		@IdRes
		public static final int option_item_layout = 0x7f0c073c;

		@IdRes
		public static final int option_item_tv = 0x7f0c073d;

		@IdRes
		public static final int orderAddress_tv = 0x7f0c073e;

		@IdRes
		public static final int orderCode = 0x7f0c073f;

		@IdRes
		public static final int orderCode_ln = 0x7f0c0740;

		@IdRes
		public static final int orderNum = 0x7f0c0741;

		@IdRes
		public static final int orderTitleName = 0x7f0c0742;

		@IdRes
		public static final int orderTitle_tv = 0x7f0c0743;

		@IdRes
		public static final int orderType = 0x7f0c0744;

		@IdRes
		public static final int order_base_info_content_ll = 0x7f0c0745;

		@IdRes
		public static final int order_base_info_ll = 0x7f0c0746;

		@IdRes
		public static final int order_base_info_show_tv = 0x7f0c0747;

		@IdRes
		public static final int order_class_name = 0x7f0c0748;

		@IdRes
		public static final int order_code = 0x7f0c0749;

		@IdRes
		public static final int order_code_btn = 0x7f0c074a;

		@IdRes
		public static final int order_code_correct = 0x7f0c074b;

		@IdRes
		public static final int order_detail = 0x7f0c074c;

		@IdRes
		public static final int order_info_ll = 0x7f0c074d;

		@IdRes
		public static final int order_list_item_rl = 0x7f0c074e;

		@IdRes
		public static final int order_list_util_checkbox = 0x7f0c074f;

		@IdRes
		public static final int order_lv = 0x7f0c0750;

		@IdRes
		public static final int order_msg_list = 0x7f0c0751;

		@IdRes
		public static final int order_msg_show_iv = 0x7f0c0752;

		@IdRes
		public static final int order_msg_show_tv = 0x7f0c0753;

		@IdRes
		public static final int order_msg_tv = 0x7f0c0754;

		@IdRes
		public static final int order_name = 0x7f0c0755;

		@IdRes
		public static final int order_num_tx = 0x7f0c0756;

		@IdRes
		public static final int order_title = 0x7f0c0757;

		@IdRes
		public static final int order_title_btn = 0x7f0c0758;

		@IdRes
		public static final int order_title_correct = 0x7f0c0759;

		@IdRes
		public static final int order_type = 0x7f0c075a;

		@IdRes
		public static final int org_name = 0x7f0c075b;

		@IdRes
		public static final int other = 0x7f0c075c;

		@IdRes
		public static final int otherOperatorInfoLine = 0x7f0c075d;

		@IdRes
		public static final int other_day_btn = 0x7f0c075e;

		@IdRes
		public static final int other_drag_list = 0x7f0c075f;

		@IdRes
		public static final int other_split = 0x7f0c0760;

		@IdRes
		public static final int overTime_tv = 0x7f0c0761;

		@IdRes
		public static final int over_text = 0x7f0c0762;

		@IdRes
		public static final int overlay_view = 0x7f0c0763;

		@IdRes
		public static final int overtime_state = 0x7f0c0764;

		@IdRes
		public static final int overtime_tv = 0x7f0c0765;

		/**
		 * overtime_tv, overtime_tv1 and overtime_tv2 hold 0x765 to 0x767. overtime_tv1 is position
		 * 357 counted from ll_fault_info (0x601 + 0x165).
		 */
		@IdRes
		public static final int overtime_tv1 = 0x7f0c0766;

		/**
		 * Highest value of this run, 0x7f0c0767. Adding a field past it under the same pattern would
		 * take 0x7f0c0768. Adding one in the middle would push every later value up by one, and any
		 * class still holding the old numbers would then point at the wrong view.
		 */
		@IdRes
		public static final int overtime_tv2 = 0x7f0c0767;
		/**
		 * Bound by number in JiaKeRhzglyqCompletionConfirmActivity.
		 */
		@IdRes
		public static final int rb_lyqsp_no = 2131494934;

		/**
		 * workorder_accnbr_tv is 0x7f0c0cf1, or 2131496177 in decimal. That is 0x04db (1243) above
		 * rb_lyqsp_no's 0x7f0c0816, the number its decimal literal 2131494934 encodes. The last id
		 * run of the class starts here.
		 */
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
		 * wrap and wrap_content, 0xcf9 and 0xcfa, follow the workorder_ fields because 'o' sorts
		 * before 'r' at the second letter.
		 */
		@IdRes
		public static final int wrap = 0x7f0c0cf9;
		@IdRes
		public static final int wrap_content = 0x7f0c0cfa;
		/**
		 * The three xlistview_footer_ fields (0xcfb to 0xcfd) precede the six xlistview_header_
		 * fields (0xcfe to 0xd03) because 'f' sorts before 'h'.
		 */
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
		 * zl01 through zl06 run 0xd09 to 0xd0e, so zl0K is 0xd08 + K. In decimal, zl01 is
		 * 2131496201.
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
		/**
		 * zxy_info_ll (0xd0f) sorts before the zyx_ names because 'x' precedes 'y' at the second
		 * letter. zyx_dom_list, zyx_info_show_iv and zyx_info_show_tv then take 0xd10 to 0xd12.
		 */
		@IdRes
		public static final int zyx_dom_list = 0x7f0c0d10;
		@IdRes
		public static final int zyx_info_show_iv = 0x7f0c0d11;
		@IdRes
		public static final int zyx_info_show_tv = 0x7f0c0d12;
		/**
		 * Last id entry: 0x0d13 minus 0x0cf1 is 0x22, so this run lists 35 view ids on
		 * consecutive entries.
		 */
		@IdRes
		public static final int zyx_msg_list = 0x7f0c0d13;
	}

	/**
	 * Drawable ids, type byte 0x09, bounded by 0x7f090000 (2131296256) and 0x7f09ffff
	 * (2131361791); every literal here is hex. The values rise through three unbroken runs, 0x0001
	 * to 0x00fb, 0x0231 to 0x036d and 0x04a2 to 0x04b6, following name order as the view ids do.
	 * From the id class onward the type byte drops, 0x0c then 0x09, and keeps falling class by
	 * class to array's 0x03.
	 */
	public static final class drawable {
		/**
		 * The lowest drawable value here, 0x7f090001, is 2131296257 in decimal. Each field after
		 * it in this run adds one, so position n holds 0x7f090001 + n.
		 */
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
		/**
		 * The _000 and _015 suffixes are compared as text, character by character. They happen to
		 * match numeric order here, giving 0x7f090007 and 0x7f090008.
		 */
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
		/**
		 * The _00001 and _00012 suffixes likewise sort as text and take 0x010 and 0x011.
		 */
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
		/**
		 * abc_ic_star_black_16dp, 36dp and 48dp take 0x02b to 0x02d. The three abc_ic_star_half_
		 * names follow at 0x02e to 0x030 because 'b' sorts before 'h'.
		 */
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
		/**
		 * abc_vector_test, at 0x061, is the 97th entry and the last abc_ name. about_app_code
		 * follows at 0x062 because 'c' sorts before 'o' at the third letter.
		 */
		@DrawableRes
		public static final int abc_vector_test = 0x7f090061;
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
		/**
		 * b_bf through b_zp take 0x093 to 0x099 and sort before back (0x09a) because '_' (95)
		 * precedes 'a' (97).
		 */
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
		/**
		 * back_home18dp (0x09b) precedes back_home_button (0x09c) because '1' sorts before '_'.
		 * back_home_sel18dp then follows at 0x09d.
		 */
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
		/**
		 * The seventeen bd_ocr_ drawables run from 0x0ab to 0x0bb without a gap.
		 */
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
		/**
		 * bg_a_d (0x0bd), bg_b_d (0x0be), bg_blue_circle (0x0bf) and bg_button_blue (0x0c0) all
		 * come before bg_c_d (0x0c1). At the fifth character '_' sorts before 'l' and 'u', and at
		 * the fourth 'b' sorts before 'c'.
		 */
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
		/**
		 * The bottom_bar_icon names run from 0x0d3 to 0x0dd. bottom_bar_icon5_2png (0x0dc) sorts
		 * before bottom_bar_icon_map (0x0dd) because '5' precedes '_'.
		 */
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
		/**
		 * btn is 0x7f0900e0 here and 0x7f0c012d in the view-id class. The two share a simple name
		 * and are told apart only by the class name before it.
		 */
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
		/**
		 * buffer1, buffer2 and buffer3 hold 0x0ee to 0x0f0 in name order.
		 */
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
		/**
		 * button_default_green, 0x7f0900fa, is position 249 of this run: 0x7f090001 + 249.
		 */
		@DrawableRes
		public static final int button_default_green = 0x7f0900fa;
		/**
		 * Last drawable entry: 0x00fb, so this run lists 251 drawables from 0x0001 to 0x00fb with
		 * no gaps. The entry field holds 16 bits, so one type can never index more than 65536
		 * entries.
		 */
		@DrawableRes
		public static final int button_default_red = 0x7f0900fb;

		/**
		 * icon_sys opens the second drawable run at 0x7f090231, decimal 2131296817. That is 310
		 * entries past button_default_red's 0x0fb, and 'b' < 'i' keeps name order and value order
		 * in step.
		 */
		@DrawableRes
		public static final int icon_sys = 0x7f090231;
		@DrawableRes
		public static final int icon_time_picker = 0x7f090232;
		@DrawableRes
		public static final int icon_work = 0x7f090233;
		@DrawableRes
		public static final int icon_yellow = 0x7f090234;
		@DrawableRes
		public static final int icon_zcy = 0x7f090235;
		@DrawableRes
		public static final int iconfont_downgrey = 0x7f090236;
		@DrawableRes
		public static final int img_arrows = 0x7f090237;
		@DrawableRes
		public static final int img_bg = 0x7f090238;
		@DrawableRes
		public static final int img_default = 0x7f090239;
		@DrawableRes
		public static final int img_selected = 0x7f09023a;
		@DrawableRes
		public static final int inc_materia = 0x7f09023b;
		@DrawableRes
		public static final int indicator_arrow = 0x7f09023c;
		@DrawableRes
		public static final int information_btn = 0x7f09023d;
		@DrawableRes
		public static final int input = 0x7f09023e;
		@DrawableRes
		public static final int input_search_hdpi = 0x7f09023f;
		@DrawableRes
		public static final int input_search_sel_hdpi = 0x7f090240;
		@DrawableRes
		public static final int install_transfer = 0x7f090241;
		@DrawableRes
		public static final int instantmessage = 0x7f090242;
		/**
		 * ios7_switch_off and ios7_switch_on, 0x243 and 0x244, are ordered by 'f' sorting before
		 * 'n'.
		 */
		@DrawableRes
		public static final int ios7_switch_off = 0x7f090243;
		@DrawableRes
		public static final int ios7_switch_on = 0x7f090244;
		@DrawableRes
		public static final int item_btn = 0x7f090245;
		@DrawableRes
		public static final int item_btn_f = 0x7f090246;
		@DrawableRes
		public static final int itembounds = 0x7f090247;
		@DrawableRes
		public static final int itemdefaultbg = 0x7f090248;
		@DrawableRes
		public static final int itemheadpress = 0x7f090249;
		/**
		 * The jk_ drawables form 34 consecutive values, 0x24a to 0x26b. jk_action_right is
		 * position 25 of this run: 0x231 + 25 = 0x24a.
		 */
		@DrawableRes
		public static final int jk_action_right = 0x7f09024a;
		@DrawableRes
		public static final int jk_add_blue = 0x7f09024b;
		@DrawableRes
		public static final int jk_add_gray = 0x7f09024c;
		@DrawableRes
		public static final int jk_blue_down = 0x7f09024d;
		@DrawableRes
		public static final int jk_cammera = 0x7f09024e;
		@DrawableRes
		public static final int jk_date = 0x7f09024f;
		@DrawableRes
		public static final int jk_gou_2x = 0x7f090250;
		@DrawableRes
		public static final int jk_gou_46 = 0x7f090251;
		@DrawableRes
		public static final int jk_grey_down = 0x7f090252;
		@DrawableRes
		public static final int jk_grey_down2 = 0x7f090253;
		@DrawableRes
		public static final int jk_grey_down3 = 0x7f090254;
		@DrawableRes
		public static final int jk_info = 0x7f090255;
		@DrawableRes
		public static final int jk_message = 0x7f090256;
		@DrawableRes
		public static final int jk_net_info = 0x7f090257;
		@DrawableRes
		public static final int jk_order_manager = 0x7f090258;
		@DrawableRes
		public static final int jk_orderr = 0x7f090259;
		@DrawableRes
		public static final int jk_phone = 0x7f09025a;
		@DrawableRes
		public static final int jk_product = 0x7f09025b;
		@DrawableRes
		public static final int jk_rect_delete = 0x7f09025c;
		@DrawableRes
		public static final int jk_resource = 0x7f09025d;
		@DrawableRes
		public static final int jk_result_audit = 0x7f09025e;
		@DrawableRes
		public static final int jk_round_del = 0x7f09025f;
		@DrawableRes
		public static final int jk_search = 0x7f090260;
		@DrawableRes
		public static final int jk_selected = 0x7f090261;
		@DrawableRes
		public static final int jk_taocan = 0x7f090262;
		@DrawableRes
		public static final int jk_test_speed = 0x7f090263;
		@DrawableRes
		public static final int jk_ting = 0x7f090264;
		@DrawableRes
		public static final int jk_ungou_2x = 0x7f090265;
		@DrawableRes
		public static final int jk_ungou_blue = 0x7f090266;
		@DrawableRes
		public static final int jk_ungoupng = 0x7f090267;
		@DrawableRes
		public static final int jk_unlock_2x = 0x7f090268;
		@DrawableRes
		public static final int jk_unselect = 0x7f090269;
		@DrawableRes
		public static final int jk_wg = 0x7f09026a;
		@DrawableRes
		public static final int jk_zljy = 0x7f09026b;
		@DrawableRes
		public static final int lable_print = 0x7f09026c;
		/**
		 * launch_car_blue_115_66 (0x26d) precedes launch_car_white_115_66 (0x26e) because 'b'
		 * sorts before 'w'. The digits in the names play no part in the values.
		 */
		@DrawableRes
		public static final int launch_car_blue_115_66 = 0x7f09026d;
		@DrawableRes
		public static final int launch_car_white_115_66 = 0x7f09026e;
		@DrawableRes
		public static final int launch_jump_button = 0x7f09026f;
		@DrawableRes
		public static final int launch_jump_button_pressed = 0x7f090270;
		@DrawableRes
		public static final int launch_jump_button_textcolor = 0x7f090271;
		@DrawableRes
		public static final int launch_jump_button_unpressed = 0x7f090272;
		@DrawableRes
		public static final int layer_list_spinner = 0x7f090273;
		@DrawableRes
		public static final int layout = 0x7f090274;
		@DrawableRes
		public static final int layout_bg = 0x7f090275;
		@DrawableRes
		public static final int lc_baselayer_bg = 0x7f090276;
		@DrawableRes
		public static final int lc_dialog_cancle_btn = 0x7f090277;
		/**
		 * lc_layer2d, lc_layer2d_sel, lc_layer3d and lc_layer3d_sel take 0x278 to 0x27b, each base
		 * name directly followed by its _sel partner. lc_layercontrol_bg sits between the 3d pair
		 * and the satellite pair at 0x27c.
		 */
		@DrawableRes
		public static final int lc_layer2d = 0x7f090278;
		@DrawableRes
		public static final int lc_layer2d_sel = 0x7f090279;
		@DrawableRes
		public static final int lc_layer3d = 0x7f09027a;
		@DrawableRes
		public static final int lc_layer3d_sel = 0x7f09027b;
		@DrawableRes
		public static final int lc_layercontrol_bg = 0x7f09027c;
		@DrawableRes
		public static final int lc_layersatellite = 0x7f09027d;
		@DrawableRes
		public static final int lc_layersatellite_sel = 0x7f09027e;
		@DrawableRes
		public static final int lc_reslayer_choice_btn = 0x7f09027f;
		@DrawableRes
		public static final int left_press = 0x7f090280;
		@DrawableRes
		public static final int left_round_btn_bg = 0x7f090281;
		@DrawableRes
		public static final int left_round_btn_pressed_bg = 0x7f090282;
		@DrawableRes
		public static final int left_round_btn_simple_bg = 0x7f090283;
		@DrawableRes
		public static final int level_first_normal = 0x7f090284;
		@DrawableRes
		public static final int level_first_pressed = 0x7f090285;
		@DrawableRes
		public static final int level_first_selected = 0x7f090286;
		@DrawableRes
		public static final int level_normal = 0x7f090287;
		@DrawableRes
		public static final int level_pressed = 0x7f090288;
		@DrawableRes
		public static final int level_selected = 0x7f090289;
		@DrawableRes
		public static final int list_circle_coners = 0x7f09028a;
		@DrawableRes
		public static final int list_item = 0x7f09028b;
		@DrawableRes
		public static final int list_item_selecter = 0x7f09028c;
		@DrawableRes
		public static final int liveness_failed = 0x7f09028d;
		@DrawableRes
		public static final int liveness_failed_icon = 0x7f09028e;
		@DrawableRes
		public static final int liveness_succeed = 0x7f09028f;
		/**
		 * The loading_ frames are ordered as text, not as numbers. loading_0 is 0x290, loading_01
		 * to loading_09 follow at 0x291 to 0x299, loading_1 is 0x29a, loading_10 to loading_12 are
		 * 0x29b to 0x29d, and loading_2 to loading_7 end at 0x2a3. So loading_10 has a lower value
		 * than loading_2, and walking these frames by value meets them in that order.
		 */
		@DrawableRes
		public static final int loading_0 = 0x7f090290;
		@DrawableRes
		public static final int loading_01 = 0x7f090291;
		@DrawableRes
		public static final int loading_02 = 0x7f090292;
		@DrawableRes
		public static final int loading_03 = 0x7f090293;
		@DrawableRes
		public static final int loading_04 = 0x7f090294;
		@DrawableRes
		public static final int loading_05 = 0x7f090295;
		@DrawableRes
		public static final int loading_06 = 0x7f090296;
		@DrawableRes
		public static final int loading_07 = 0x7f090297;
		@DrawableRes
		public static final int loading_08 = 0x7f090298;
		@DrawableRes
		public static final int loading_09 = 0x7f090299;
		/**
		 * loading_1, at 0x29a, sits between loading_09 and loading_10 because it is a prefix of
		 * loading_10 and therefore sorts first.
		 */
		@DrawableRes
		public static final int loading_1 = 0x7f09029a;
		@DrawableRes
		public static final int loading_10 = 0x7f09029b;
		@DrawableRes
		public static final int loading_11 = 0x7f09029c;
		@DrawableRes
		public static final int loading_12 = 0x7f09029d;
		@DrawableRes
		public static final int loading_2 = 0x7f09029e;
		@DrawableRes
		public static final int loading_3 = 0x7f09029f;
		@DrawableRes
		public static final int loading_4 = 0x7f0902a0;
		@DrawableRes
		public static final int loading_5 = 0x7f0902a1;
		@DrawableRes
		public static final int loading_6 = 0x7f0902a2;
		@DrawableRes
		public static final int loading_7 = 0x7f0902a3;
		/**
		 * loading_progress, 0x7f0902a4, shares its simple name with the view id 0x7f0c0649. Their
		 * different annotations let lint flag one passed where the other is expected.
		 */
		@DrawableRes
		public static final int loading_progress = 0x7f0902a4;
		@DrawableRes
		public static final int local_new = 0x7f0902a5;
		@DrawableRes
		public static final int locate = 0x7f0902a6;
		@DrawableRes
		public static final int location = 0x7f0902a7;
		@DrawableRes
		public static final int location_going = 0x7f0902a8;
		@DrawableRes
		public static final int location_icon = 0x7f0902a9;
		@DrawableRes
		public static final int login_account = 0x7f0902aa;
		@DrawableRes
		public static final int login_bg = 0x7f0902ab;
		@DrawableRes
		public static final int login_box_selected_red = 0x7f0902ac;
		@DrawableRes
		public static final int login_box_unselected = 0x7f0902ad;
		@DrawableRes
		public static final int login_btn_bg_red_selected = 0x7f0902ae;
		@DrawableRes
		public static final int login_btn_bg_red_unselected = 0x7f0902af;
		@DrawableRes
		public static final int login_btn_bg_unicom = 0x7f0902b0;
		@DrawableRes
		public static final int login_btn_selector = 0x7f0902b1;
		@DrawableRes
		public static final int login_button = 0x7f0902b2;
		@DrawableRes
		public static final int login_button_pressed = 0x7f0902b3;
		@DrawableRes
		public static final int login_checkbox_bg = 0x7f0902b4;
		@DrawableRes
		public static final int login_code_input = 0x7f0902b5;
		@DrawableRes
		public static final int login_edit_bg_unicom = 0x7f0902b6;
		@DrawableRes
		public static final int login_pw = 0x7f0902b7;
		/**
		 * logo is 0x7f0902b8 here and 0x7f040141 in the attr class. The type byte is the only part
		 * that says which kind each one names.
		 */
		@DrawableRes
		public static final int logo = 0x7f0902b8;
		@DrawableRes
		public static final int lv_icon = 0x7f0902b9;
		@DrawableRes
		public static final int maillist_deial_top_bg = 0x7f0902ba;
		@DrawableRes
		public static final int maillist_dial = 0x7f0902bb;
		@DrawableRes
		public static final int maillist_fist_selector = 0x7f0902bc;
		@DrawableRes
		public static final int maillist_foces_normal = 0x7f0902bd;
		@DrawableRes
		public static final int maillist_foces_selected = 0x7f0902be;
		@DrawableRes
		public static final int maillist_focus_selector = 0x7f0902bf;
		@DrawableRes
		public static final int maillist_forward = 0x7f0902c0;
		@DrawableRes
		public static final int maillist_mail = 0x7f0902c1;
		@DrawableRes
		public static final int maillist_search = 0x7f0902c2;
		@DrawableRes
		public static final int maillist_selector = 0x7f0902c3;
		@DrawableRes
		public static final int mainico_pop = 0x7f0902c4;
		@DrawableRes
		public static final int map_choice_selector = 0x7f0902c5;
		@DrawableRes
		public static final int map_choiced = 0x7f0902c6;
		@DrawableRes
		public static final int map_pop_bg_corners = 0x7f0902c7;
		@DrawableRes
		public static final int map_unchoiced = 0x7f0902c8;
		@DrawableRes
		public static final int material_list = 0x7f0902c9;
		@DrawableRes
		public static final int meico_chinamobile = 0x7f0902ca;
		@DrawableRes
		public static final int meico_mygroup = 0x7f0902cb;
		@DrawableRes
		public static final int meico_netmonit = 0x7f0902cc;
		@DrawableRes
		public static final int menu_navigation_icon = 0x7f0902cd;
		@DrawableRes
		public static final int menu_print_icon = 0x7f0902ce;
		/**
		 * message, 0x2cf, is followed by message_red at 0x2d0. The view-id class has its own
		 * message at 0x7f0c06b6.
		 */
		@DrawableRes
		public static final int message = 0x7f0902cf;
		@DrawableRes
		public static final int message_red = 0x7f0902d0;
		@DrawableRes
		public static final int miallist_person_head = 0x7f0902d1;
		@DrawableRes
		public static final int mine_useguide = 0x7f0902d2;
		@DrawableRes
		public static final int mm_listitem_pressed = 0x7f0902d3;
		@DrawableRes
		public static final int mm_title_back_focused = 0x7f0902d4;
		@DrawableRes
		public static final int mm_title_back_normal = 0x7f0902d5;
		@DrawableRes
		public static final int mm_title_back_pressed = 0x7f0902d6;
		@DrawableRes
		public static final int my_attention_button_r = 0x7f0902d7;
		@DrawableRes
		public static final int my_attention_order_bg = 0x7f0902d8;
		/**
		 * my_icon_1 through my_icon_6 are 0x2d9 to 0x2de, so my_icon_K equals 0x7f0902d8 + K.
		 * my_icon_4, for instance, is 0x7f0902dc.
		 */
		@DrawableRes
		public static final int my_icon_1 = 0x7f0902d9;
		@DrawableRes
		public static final int my_icon_2 = 0x7f0902da;
		@DrawableRes
		public static final int my_icon_3 = 0x7f0902db;
		@DrawableRes
		public static final int my_icon_4 = 0x7f0902dc;
		@DrawableRes
		public static final int my_icon_5 = 0x7f0902dd;
		@DrawableRes
		public static final int my_icon_6 = 0x7f0902de;
		@DrawableRes
		public static final int my_thumb = 0x7f0902df;
		@DrawableRes
		public static final int my_to_do_checked = 0x7f0902e0;
		@DrawableRes
		public static final int my_to_do_coner = 0x7f0902e1;
		@DrawableRes
		public static final int my_to_do_unchecked = 0x7f0902e2;
		@DrawableRes
		public static final int my_work_order_text_select = 0x7f0902e3;
		@DrawableRes
		public static final int mycollecico_focus = 0x7f0902e4;
		@DrawableRes
		public static final int mycollecico_locat = 0x7f0902e5;
		@DrawableRes
		public static final int nav_bg_revision_2 = 0x7f0902e6;
		@DrawableRes
		public static final int navbar_btn_normal = 0x7f0902e7;
		@DrawableRes
		public static final int navbar_btn_pressed = 0x7f0902e8;
		@DrawableRes
		public static final int navigation_empty_icon = 0x7f0902e9;
		@DrawableRes
		public static final int net_fail = 0x7f0902ea;
		@DrawableRes
		public static final int new_down = 0x7f0902eb;
		@DrawableRes
		public static final int new_more = 0x7f0902ec;
		@DrawableRes
		public static final int new_point = 0x7f0902ed;
		@DrawableRes
		public static final int new_point_cur = 0x7f0902ee;
		@DrawableRes
		public static final int newfunctionone = 0x7f0902ef;
		@DrawableRes
		public static final int newfunctionthree = 0x7f0902f0;
		@DrawableRes
		public static final int newfunctiontwo = 0x7f0902f1;
		@DrawableRes
		public static final int next = 0x7f0902f2;
		@DrawableRes
		public static final int nextbtn = 0x7f0902f3;
		@DrawableRes
		public static final int no_cover_addr = 0x7f0902f4;
		@DrawableRes
		public static final int nophoto = 0x7f0902f5;
		@DrawableRes
		public static final int notification_action_background = 0x7f0902f6;
		@DrawableRes
		public static final int notification_bg = 0x7f0902f7;
		@DrawableRes
		public static final int notification_bg_low = 0x7f0902f8;
		@DrawableRes
		public static final int notification_bg_low_normal = 0x7f0902f9;
		@DrawableRes
		public static final int notification_bg_low_pressed = 0x7f0902fa;
		@DrawableRes
		public static final int notification_bg_normal = 0x7f0902fb;
		@DrawableRes
		public static final int notification_bg_normal_pressed = 0x7f0902fc;
		@DrawableRes
		public static final int notification_icon_background = 0x7f0902fd;
		@DrawableRes
		public static final int notification_template_icon_bg = 0x7f0902fe;
		@DrawableRes
		public static final int notification_template_icon_low_bg = 0x7f0902ff;
		@DrawableRes
		public static final int notification_tile_bg = 0x7f090300;
		@DrawableRes
		public static final int notify_panel_notification_icon_bg = 0x7f090301;
		@DrawableRes
		public static final int off_btn = 0x7f090302;
		@DrawableRes
		public static final int on_btn = 0x7f090303;
		@DrawableRes
		public static final int one_more = 0x7f090304;
		@DrawableRes
		public static final int onoroff_checkbox_bg = 0x7f090305;
		@DrawableRes
		public static final int open_ico_02 = 0x7f090306;
		@DrawableRes
		public static final int open_light = 0x7f090307;
		/**
		 * The 22 operation_ drawables run from 0x308 to 0x31d. operation_bc is position 215 of
		 * this run (0x231 + 215 = 0x308), and operation_zs is the last.
		 */
		@DrawableRes
		public static final int operation_bc = 0x7f090308;
		@DrawableRes
		public static final int operation_btn = 0x7f090309;
		@DrawableRes
		public static final int operation_bz = 0x7f09030a;
		@DrawableRes
		public static final int operation_ckgd = 0x7f09030b;
		@DrawableRes
		public static final int operation_ddxc = 0x7f09030c;
		@DrawableRes
		public static final int operation_dhzc = 0x7f09030d;
		@DrawableRes
		public static final int operation_gdgj = 0x7f09030e;
		@DrawableRes
		public static final int operation_gdgy = 0x7f09030f;
		@DrawableRes
		public static final int operation_gdzp = 0x7f090310;
		@DrawableRes
		public static final int operation_gjyz = 0x7f090311;
		@DrawableRes
		public static final int operation_gzjzsb = 0x7f090312;
		@DrawableRes
		public static final int operation_hbxz = 0x7f090313;
		@DrawableRes
		public static final int operation_jgwc = 0x7f090314;
		@DrawableRes
		public static final int operation_kscf = 0x7f090315;
		@DrawableRes
		public static final int operation_pzsc = 0x7f090316;
		@DrawableRes
		public static final int operation_sl = 0x7f090317;
		@DrawableRes
		public static final int operation_tj = 0x7f090318;
		@DrawableRes
		public static final int operation_wszd = 0x7f090319;
		@DrawableRes
		public static final int operation_yjzd = 0x7f09031a;
		@DrawableRes
		public static final int operation_yqsq = 0x7f09031b;
		@DrawableRes
		public static final int operation_zdck = 0x7f09031c;
		@DrawableRes
		public static final int operation_zs = 0x7f09031d;
		@DrawableRes
		public static final int order_timesel_bg_5dp_107dp = 0x7f09031e;
		@DrawableRes
		public static final int others = 0x7f09031f;
		@DrawableRes
		public static final int pagemore_bg_up = 0x7f090320;
		@DrawableRes
		public static final int pagemore_sel_bg_up = 0x7f090321;
		@DrawableRes
		public static final int panel_manual_input = 0x7f090322;
		@DrawableRes
		public static final int panel_search = 0x7f090323;
		@DrawableRes
		public static final int person_search = 0x7f090324;
		@DrawableRes
		public static final int phase_response = 0x7f090325;
		@DrawableRes
		public static final int picture = 0x7f090326;
		@DrawableRes
		public static final int pointer = 0x7f090327;
		@DrawableRes
		public static final int pop_bg_selector = 0x7f090328;
		@DrawableRes
		public static final int pop_item_bg_normal = 0x7f090329;
		@DrawableRes
		public static final int pop_item_bg_pressed = 0x7f09032a;
		@DrawableRes
		public static final int popup_close_20dp = 0x7f09032b;
		@DrawableRes
		public static final int popup_closesel_20dp = 0x7f09032c;
		@DrawableRes
		public static final int popupbox_opration_bg = 0x7f09032d;
		@DrawableRes
		public static final int popupwindow_selector = 0x7f09032e;
		@DrawableRes
		public static final int popwindow_text_selector = 0x7f09032f;
		@DrawableRes
		public static final int popwindow_white_bg = 0x7f090330;
		@DrawableRes
		public static final int port_graft_btn = 0x7f090331;
		@DrawableRes
		public static final int port_no_select = 0x7f090332;
		@DrawableRes
		public static final int port_select_selector = 0x7f090333;
		@DrawableRes
		public static final int port_selected = 0x7f090334;
		@DrawableRes
		public static final int pre_order = 0x7f090335;
		@DrawableRes
		public static final int preview = 0x7f090336;
		@DrawableRes
		public static final int preview_yidong_logo = 0x7f090337;
		@DrawableRes
		public static final int printer = 0x7f090338;
		@DrawableRes
		public static final int process_dialog = 0x7f090339;
		@DrawableRes
		public static final int progress_bar_states = 0x7f09033a;
		@DrawableRes
		public static final int progress_playing = 0x7f09033b;
		@DrawableRes
		public static final int progressbar = 0x7f09033c;
		@DrawableRes
		public static final int progressloading = 0x7f09033d;
		@DrawableRes
		public static final int project_data = 0x7f09033e;
		@DrawableRes
		public static final int province_selected_shape = 0x7f09033f;
		@DrawableRes
		public static final int pull_to_refresh_arrow = 0x7f090340;
		@DrawableRes
		public static final int q_arround_seach_btn_nor = 0x7f090341;
		@DrawableRes
		public static final int q_arround_seach_btn_sel = 0x7f090342;
		@DrawableRes
		public static final int q_arround_search_btn = 0x7f090343;
		@DrawableRes
		public static final int q_layer_combbox_nor = 0x7f090344;
		@DrawableRes
		public static final int q_layer_combbox_sel = 0x7f090345;
		@DrawableRes
		public static final int q_layer_combbox_selector = 0x7f090346;
		@DrawableRes
		public static final int q_left_imageview = 0x7f090347;
		@DrawableRes
		public static final int q_raidus_btn_nor = 0x7f090348;
		@DrawableRes
		public static final int q_raidus_btn_sel = 0x7f090349;
		@DrawableRes
		public static final int q_raidus_btn_selector = 0x7f09034a;
		@DrawableRes
		public static final int q_resdetail_icon = 0x7f09034b;
		@DrawableRes
		public static final int q_surround_item_bg = 0x7f09034c;
		@DrawableRes
		public static final int qrcode_scan_line = 0x7f09034d;
		@DrawableRes
		public static final int quality = 0x7f09034e;
		@DrawableRes
		public static final int quiet = 0x7f09034f;
		/**
		 * The 30 ra_ drawables hold 0x350 to 0x36d and close this run. Each ra_btn_ name is
		 * directly followed by its _sel variant, as ra_btn_bus at 0x350 is by ra_btn_bus_sel at
		 * 0x351.
		 */
		@DrawableRes
		public static final int ra_btn_bus = 0x7f090350;
		@DrawableRes
		public static final int ra_btn_bus_sel = 0x7f090351;
		@DrawableRes
		public static final int ra_btn_drive = 0x7f090352;
		@DrawableRes
		public static final int ra_btn_drive_sel = 0x7f090353;
		@DrawableRes
		public static final int ra_btn_locatemap = 0x7f090354;
		@DrawableRes
		public static final int ra_btn_locatemap_sel = 0x7f090355;
		@DrawableRes
		public static final int ra_btn_mylocation = 0x7f090356;
		@DrawableRes
		public static final int ra_btn_mylocation_sel = 0x7f090357;
		@DrawableRes
		public static final int ra_btn_walk = 0x7f090358;
		@DrawableRes
		public static final int ra_btn_walk_sel = 0x7f090359;
		@DrawableRes
		public static final int ra_devideline = 0x7f09035a;
		@DrawableRes
		public static final int ra_dialog_title_bg = 0x7f09035b;
		@DrawableRes
		public static final int ra_end_mark = 0x7f09035c;
		@DrawableRes
		public static final int ra_list_bg_nor = 0x7f09035d;
		@DrawableRes
		public static final int ra_list_bg_sel = 0x7f09035e;
		@DrawableRes
		public static final int ra_list_item_click = 0x7f09035f;
		@DrawableRes
		public static final int ra_mapview_btn_bg_nomal = 0x7f090360;
		@DrawableRes
		public static final int ra_mapview_btn_bg_pressed = 0x7f090361;
		@DrawableRes
		public static final int ra_mapview_btn_bg_selector = 0x7f090362;
		@DrawableRes
		public static final int ra_mark_end_small = 0x7f090363;
		@DrawableRes
		public static final int ra_mark_start_small = 0x7f090364;
		@DrawableRes
		public static final int ra_mylocation = 0x7f090365;
		@DrawableRes
		public static final int ra_route_bus_selector = 0x7f090366;
		@DrawableRes
		public static final int ra_route_drive_selector = 0x7f090367;
		@DrawableRes
		public static final int ra_route_getlocation_selector = 0x7f090368;
		@DrawableRes
		public static final int ra_route_getmappoint_selector = 0x7f090369;
		@DrawableRes
		public static final int ra_route_walk_selector = 0x7f09036a;
		@DrawableRes
		public static final int ra_routedetail = 0x7f09036b;
		@DrawableRes
		public static final int ra_routelist = 0x7f09036c;
		/**
		 * ra_start_mark is the highest value of this run at 0x7f09036d. Any name that sorts after
		 * it would take 0x7f09036e, and every existing value would stay the same.
		 */
		@DrawableRes
		public static final int ra_start_mark = 0x7f09036d;

		/**
		 * zt_open_fail_approve starts the third run at 0x7f0904a2, decimal 2131297442, which is
		 * 309 entries above ra_start_mark's 0x36d.
		 */
		@DrawableRes
		public static final int zt_open_fail_approve = 0x7f0904a2;

		@DrawableRes
		public static final int zt_open_gradient_back = 0x7f0904a3;

		@DrawableRes
		public static final int zt_open_headview_mid = 0x7f0904a4;

		@DrawableRes
		public static final int zt_open_huoti = 0x7f0904a5;

		@DrawableRes
		public static final int zt_open_huoti_before = 0x7f0904a6;

		@DrawableRes
		public static final int zt_open_huoti_blink = 0x7f0904a7;

		@DrawableRes
		public static final int zt_open_huoti_blink_1 = 0x7f0904a8;

		/**
		 * zt_open_huoti_highhead (0x4a9) precedes zt_open_huoti_highthead_1 and
		 * zt_open_huoti_highthead_2 (0x4aa, 0x4ab) because at the fifth letter of the last word
		 * 'h' sorts before 't'.
		 */
		@DrawableRes
		public static final int zt_open_huoti_highhead = 0x7f0904a9;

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

		@DrawableRes
		public static final int zt_open_huoti_state = 0x7f0904b5;

		/**
		 * zt_open_succee_approve, 0x7f0904b6, is the highest drawable value here and the 21st
		 * field of this run: 0x4a2 + 20.
		 */
		@DrawableRes
		public static final int zt_open_succee_approve = 0x7f0904b6;
	}

	/**
	 * Dimension ids, type byte 0x08, so every value lies between 0x7f080000 (2131230720) and
	 * 0x7f08ffff (2131296255). This class is a single unbroken run of 267 entries from 0x001 to
	 * 0x10b, so position n holds 0x7f080001 + n in field order.
	 */
	public static final class dimen {
		/**
		 * abc_action_bar_content_inset_material is 0x7f080001, decimal 2131230721, the lowest
		 * dimension value here.
		 */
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

		/**
		 * activity_horizontal_margin is position 79: 0x7f080001 + 79 = 0x7f080050.
		 * activity_vertical_margin follows at 0x051 because 'h' sorts before 'v'.
		 */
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
		 * dp_10, dp_4, dp_40 and dp_72 take 0x0a8 to 0x0ab in text order, so dp_4 sits between
		 * dp_10 and dp_40. The ids carry no size: what a dimension resolves to is not encoded in
		 * these numbers.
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

		/**
		 * sp_12, sp_14 and sp_16 hold 0x0e0 to 0x0e2.
		 */
		@DimenRes
		public static final int sp_12 = 0x7f0800e0;

		@DimenRes
		public static final int sp_14 = 0x7f0800e1;

		@DimenRes
		public static final int sp_16 = 0x7f0800e2;

		/**
		 * The text_ sizes are ordered by their text. text_10sp (0x0e3) through text_40sp (0x0ec)
		 * come first, and text_7sp, text_8sp and text_9sp take 0x0ed to 0x0ef. text_13half (0x0e5)
		 * precedes text_13sp (0x0e6) because 'h' sorts before 's'.
		 */
		@DimenRes
		public static final int text_10sp = 0x7f0800e3;

		@DimenRes
		public static final int text_11sp = 0x7f0800e4;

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

		/**
		 * view_10dp is position 249 (0x0fa). The view_ names sort as text: view_127dp (0x0fb)
		 * precedes view_12dp_negative (0x0fc) because '7' sorts before 'd', and view_204dp (0x0fe)
		 * precedes view_20dp (0x0ff) because '4' sorts before 'd'.
		 */
		@DimenRes
		public static final int view_10dp = 0x7f0800fa;

		@DimenRes
		public static final int view_127dp = 0x7f0800fb;

		@DimenRes
		public static final int view_12dp_negative = 0x7f0800fc;

		@DimenRes
		public static final int view_1dp = 0x7f0800fd;

		@DimenRes
		public static final int view_204dp = 0x7f0800fe;

		@DimenRes
		public static final int view_20dp = 0x7f0800ff;

		/**
		 * view_23dp is 0x7f080100: the entry's low byte wraps after view_20dp's 0x0ff, and the
		 * type byte stays 0x08.
		 */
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
		 * zt_open_linewidth, 0x7f08010b or 2131230987 in decimal, closes the run as its 267th
		 * field.
		 */
		@DimenRes
		public static final int zt_open_linewidth = 0x7f08010b;
	}

	/**
	 * Color ids, type byte 0x06, bounded by 0x7f060000 (2131099648) and 0x7f06ffff (2131165183).
	 * The class is one run of 173 values from 0x148 to 0x1f4 in name order. R2.color, the class,
	 * and R2.attr.color, an int field, are separate; the qualifier before the dot decides which
	 * one is meant.
	 */
	public static final class color {
		/**
		 * light_red_1 is 0x7f060148, decimal 2131099976, the lowest color value here. Position n
		 * in this class holds 0x7f060148 + n.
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
		/**
		 * material_blue_grey_800, 900 and 950 take 0x15b to 0x15d.
		 */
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
		/**
		 * The material_grey_ suffixes sort as text: 100 (0x161), 300 (0x162), 50 (0x163), then
		 * 600, 800, 850 and 900 (0x164 to 0x167). So material_grey_50 lies between 300 and 600.
		 */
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
		/**
		 * red is position 64: 0x148 + 0x40 = 0x188. red_font follows at 0x189, after its shorter
		 * prefix.
		 */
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
		/**
		 * textColor (0x1ca) and textColor1 (0x1cb) precede text_6 (0x1cc) because 'C' (67) sorts
		 * before '_' (95). Further on, text_default_gray (0x1d2) precedes textone (0x1d3) because
		 * '_' sorts before 'o'.
		 */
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
		/**
		 * titleTextColor (0x1d5) precedes title_background (0x1d6) because the capital 'T' sorts
		 * before '_'. titlebar_fun_pressed follows the title_ names at 0x1da.
		 */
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
		/**
		 * white (0x1ef) is directly followed by white_bg_10531M (0x1f0) and white_font (0x1f1).
		 * The digits and the capital in white_bg_10531M only affect sorting.
		 */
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
		 * zd_title, 0x7f0601f4, is the 173rd and last color field: 0x148 + 172.
		 */
		@ColorRes
		public static final int zd_title = 0x7f0601f4;
	}

	/**
	 * Boolean ids, type byte 0x05: eight consecutive values, 0x7f050001 to 0x7f050008, which are
	 * 2131034113 to 2131034120 in decimal.
	 */
	public static final class bool {
		/**
		 * abc_action_bar_embed_tabs precedes abc_action_bar_embed_tabs_pre_jb because it is that
		 * name's prefix. They hold 0x001 and 0x002.
		 */
		@BoolRes
		public static final int abc_action_bar_embed_tabs = 0x7f050001;
		@BoolRes
		public static final int abc_action_bar_embed_tabs_pre_jb = 0x7f050002;
		@BoolRes
		public static final int abc_action_bar_expanded_action_views_exclusive = 0x7f050003;
		@BoolRes
		public static final int abc_allow_stacked_button_bar = 0x7f050004;
		/**
		 * The four abc_config_ names hold 0x005 to 0x008. actionMenuItemAllCaps precedes
		 * allowActionMenuItemTextWithIcon because 'c' sorts before 'l', and
		 * closeDialogWhenTouchOutside and showMenuShortcutsWhenKeyboardPresent follow.
		 */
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
	 * Theme attribute ids, type byte 0x04, bounded by 0x7f040000 (2130968576) and 0x7f04ffff
	 * (2131034111): 515 fields, 0x001 to 0x203, in name order with no break. Several simple names
	 * here also appear elsewhere with other type bytes. color is 0x7f040074 while R2.color is a
	 * class, icon is 0x7f0400e7 against the view id 0x7f0c0498, layout is 0x7f0400fc against the
	 * drawable 0x7f090274, and logo is 0x7f040141 against the drawable 0x7f0902b8.
	 */
	public static final class attr {
		/**
		 * actionBarDivider is 0x7f040001, decimal 2130968577. Attribute names mix camelCase and
		 * underscores, and ASCII order covers both, so the actionBar names come before
		 * actionButtonStyle because 'a' sorts before 'u'.
		 */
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
		/**
		 * alpha, at position 40, holds 0x029 (0x001 + 40). alphabeticModifiers follows at 0x02a as
		 * the longer name with the same prefix.
		 */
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
		/**
		 * background (0x039) is followed by backgroundSplit, backgroundStacked, backgroundTint and
		 * backgroundTintMode at 0x03a to 0x03d.
		 */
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
		/**
		 * borderWidth (0x046), border_color (0x047) and border_width (0x048) are three distinct
		 * attributes. The camelCase name sorts first because 'W' precedes '_', and the two
		 * underscored ones follow, 'c' before 'w'.
		 */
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
		 * civ_border_color through civ_fill_color take 0x069 to 0x06c, after circleRed because 'r'
		 * sorts before 'v' at the third letter.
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
		 * The field color holds 0x7f040074, position 115. Inside R2.attr, a bare color in an
		 * expression means this int; the color-resource class is reached as R2.color.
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
		/**
		 * colorPrimary (0x07c) precedes colorPrimaryDark (0x07d) because it is that name's prefix.
		 */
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
		@AttrRes
		public static final int contentPaddingBottom = 0x7f04008b;

		/**
		 * Every entry in this run shares the high bytes 0x7f04, and only the low bytes differ. Values
		 * rise by exactly one per field, with no gaps or repeats, in the order the fields are written.
		 * All of them are below 0x80000000, so each is a positive int.
		 */
		@AttrRes
		public static final int contentPaddingLeft = 0x7f04008c;
		@AttrRes
		public static final int contentPaddingRight = 0x7f04008d;
		@AttrRes
		public static final int contentPaddingTop = 0x7f04008e;
		@AttrRes
		public static final int contentScrim = 0x7f04008f;
		@AttrRes
		public static final int contentView = 0x7f040090;
		@AttrRes
		public static final int controlBackground = 0x7f040091;
		@AttrRes
		public static final int coordinatorLayoutStyle = 0x7f040092;
		@AttrRes
		public static final int counterEnabled = 0x7f040093;
		@AttrRes
		public static final int counterMaxLength = 0x7f040094;
		@AttrRes
		public static final int counterOverflowTextAppearance = 0x7f040095;
		@AttrRes
		public static final int counterTextAppearance = 0x7f040096;
		@AttrRes
		public static final int cpbStyle = 0x7f040097;
		@AttrRes
		public static final int cpb_color = 0x7f040098;
		@AttrRes
		public static final int cpb_colors = 0x7f040099;
		@AttrRes
		public static final int cpb_max_sweep_angle = 0x7f04009a;
		@AttrRes
		public static final int cpb_min_sweep_angle = 0x7f04009b;
		@AttrRes
		public static final int cpb_rotation_speed = 0x7f04009c;
		@AttrRes
		public static final int cpb_stroke_width = 0x7f04009d;
		@AttrRes
		public static final int cpb_sweep_speed = 0x7f04009e;
		@AttrRes
		public static final int customNavigationLayout = 0x7f04009f;
		@AttrRes
		public static final int dddividerColor = 0x7f0400a0;
		@AttrRes
		public static final int ddmaskColor = 0x7f0400a1;
		@AttrRes
		public static final int ddmenuBackgroundColor = 0x7f0400a2;
		@AttrRes
		public static final int ddmenuSelectedIcon = 0x7f0400a3;
		@AttrRes
		public static final int ddmenuTextSize = 0x7f0400a4;
		@AttrRes
		public static final int ddmenuUnselectedIcon = 0x7f0400a5;
		@AttrRes
		public static final int ddtextSelectedColor = 0x7f0400a6;
		@AttrRes
		public static final int ddtextUnselectedColor = 0x7f0400a7;
		@AttrRes
		public static final int ddunderlineColor = 0x7f0400a8;
		@AttrRes
		public static final int defaultQueryHint = 0x7f0400a9;
		@AttrRes
		public static final int defaultScreen = 0x7f0400aa;
		@AttrRes
		public static final int degree = 0x7f0400ab;
		@AttrRes
		public static final int dialogPreferredPadding = 0x7f0400ac;
		@AttrRes
		public static final int dialogTheme = 0x7f0400ad;
		@AttrRes
		public static final int direction = 0x7f0400ae;
		@AttrRes
		public static final int disableChildrenWhenDisabled = 0x7f0400af;
		@AttrRes
		public static final int displayOptions = 0x7f0400b0;
		@AttrRes
		public static final int divider = 0x7f0400b1;
		@AttrRes
		public static final int dividerHorizontal = 0x7f0400b2;
		@AttrRes
		public static final int dividerPadding = 0x7f0400b3;
		@AttrRes
		public static final int dividerVertical = 0x7f0400b4;
		@AttrRes
		public static final int drawableSize = 0x7f0400b5;
		@AttrRes
		public static final int drawerArrowStyle = 0x7f0400b6;
		@AttrRes
		public static final int dropDownListViewStyle = 0x7f0400b7;
		@AttrRes
		public static final int dropdownListPreferredItemHeight = 0x7f0400b8;
		@AttrRes
		public static final int editTextBackground = 0x7f0400b9;
		@AttrRes
		public static final int editTextColor = 0x7f0400ba;
		@AttrRes
		public static final int editTextStyle = 0x7f0400bb;
		@AttrRes
		public static final int elevation = 0x7f0400bc;
		@AttrRes
		public static final int errorEnabled = 0x7f0400bd;
		@AttrRes
		public static final int errorTextAppearance = 0x7f0400be;
		@AttrRes
		public static final int expandActivityOverflowButtonDrawable = 0x7f0400bf;
		@AttrRes
		public static final int expanded = 0x7f0400c0;
		@AttrRes
		public static final int expandedTitleGravity = 0x7f0400c1;
		@AttrRes
		public static final int expandedTitleMargin = 0x7f0400c2;
		@AttrRes
		public static final int expandedTitleMarginBottom = 0x7f0400c3;
		@AttrRes
		public static final int expandedTitleMarginEnd = 0x7f0400c4;
		@AttrRes
		public static final int expandedTitleMarginStart = 0x7f0400c5;
		@AttrRes
		public static final int expandedTitleMarginTop = 0x7f0400c6;
		@AttrRes
		public static final int expandedTitleTextAppearance = 0x7f0400c7;
		@AttrRes
		public static final int fabCustomSize = 0x7f0400c8;
		@AttrRes
		public static final int fabSize = 0x7f0400c9;
		@AttrRes
		public static final int fastScrollEnabled = 0x7f0400ca;
		@AttrRes
		public static final int fastScrollHorizontalThumbDrawable = 0x7f0400cb;
		@AttrRes
		public static final int fastScrollHorizontalTrackDrawable = 0x7f0400cc;
		@AttrRes
		public static final int fastScrollVerticalThumbDrawable = 0x7f0400cd;
		@AttrRes
		public static final int fastScrollVerticalTrackDrawable = 0x7f0400ce;
		@AttrRes
		public static final int font = 0x7f0400cf;
		@AttrRes
		public static final int fontFamily = 0x7f0400d0;
		@AttrRes
		public static final int fontProviderAuthority = 0x7f0400d1;
		@AttrRes
		public static final int fontProviderCerts = 0x7f0400d2;
		@AttrRes
		public static final int fontProviderFetchStrategy = 0x7f0400d3;
		@AttrRes
		public static final int fontProviderFetchTimeout = 0x7f0400d4;
		@AttrRes
		public static final int fontProviderPackage = 0x7f0400d5;
		@AttrRes
		public static final int fontProviderQuery = 0x7f0400d6;
		@AttrRes
		public static final int fontStyle = 0x7f0400d7;
		@AttrRes
		public static final int fontWeight = 0x7f0400d8;
		@AttrRes
		public static final int foregroundInsidePadding = 0x7f0400d9;
		@AttrRes
		public static final int gapBetweenBars = 0x7f0400da;
		@AttrRes
		public static final int goIcon = 0x7f0400db;
		@AttrRes
		public static final int handle = 0x7f0400dc;
		@AttrRes
		public static final int handle_height = 0x7f0400dd;
		@AttrRes
		public static final int handle_text = 0x7f0400de;
		@AttrRes
		public static final int headerLayout = 0x7f0400df;
		@AttrRes
		public static final int height = 0x7f0400e0;
		@AttrRes
		public static final int hideOnContentScroll = 0x7f0400e1;
		@AttrRes
		public static final int hintAnimationEnabled = 0x7f0400e2;
		@AttrRes
		public static final int hintEnabled = 0x7f0400e3;
		@AttrRes
		public static final int hintTextAppearance = 0x7f0400e4;
		@AttrRes
		public static final int homeAsUpIndicator = 0x7f0400e5;
		@AttrRes
		public static final int homeLayout = 0x7f0400e6;
		/**
		 * icon here is 0x7f0400e7, position 230 of the class. iconTint and iconTintMode follow at
		 * 0x0e8 and 0x0e9, and iconifiedByDefault comes after them at 0x0ea because 'T' sorts
		 * before 'i'.
		 */
		@AttrRes
		public static final int icon = 0x7f0400e7;
		@AttrRes
		public static final int iconTint = 0x7f0400e8;
		@AttrRes
		public static final int iconTintMode = 0x7f0400e9;
		@AttrRes
		public static final int iconifiedByDefault = 0x7f0400ea;
		@AttrRes
		public static final int imageButtonStyle = 0x7f0400eb;
		@AttrRes
		public static final int indeterminateProgressStyle = 0x7f0400ec;
		@AttrRes
		public static final int indicator = 0x7f0400ed;
		@AttrRes
		public static final int indicator_color = 0x7f0400ee;
		@AttrRes
		public static final int initialActivityCount = 0x7f0400ef;
		@AttrRes
		public static final int insetForeground = 0x7f0400f0;
		@AttrRes
		public static final int isHideBack = 0x7f0400f1;
		@AttrRes
		public static final int isLightTheme = 0x7f0400f2;
		@AttrRes
		public static final int itemAddDuration = 0x7f0400f3;
		@AttrRes
		public static final int itemBackground = 0x7f0400f4;
		@AttrRes
		public static final int itemDecorationSpace = 0x7f0400f5;
		@AttrRes
		public static final int itemIconTint = 0x7f0400f6;
		@AttrRes
		public static final int itemPadding = 0x7f0400f7;
		@AttrRes
		public static final int itemRemoveDuration = 0x7f0400f8;
		@AttrRes
		public static final int itemTextAppearance = 0x7f0400f9;
		@AttrRes
		public static final int itemTextColor = 0x7f0400fa;
		@AttrRes
		public static final int keylines = 0x7f0400fb;
		/**
		 * layout, 0x0fc, opens a block of layout_ names. Its value differs from the drawable
		 * layout (0x7f090274) in the type byte, 0x04 against 0x09.
		 */
		@AttrRes
		public static final int layout = 0x7f0400fc;
		@AttrRes
		public static final int layoutManager = 0x7f0400fd;
		@AttrRes
		public static final int layout_anchor = 0x7f0400fe;
		@AttrRes
		public static final int layout_anchorGravity = 0x7f0400ff;
		/**
		 * layout_behavior is 0x7f040100: the entry's low byte wraps after layout_anchorGravity's
		 * 0x0ff.
		 */
		@AttrRes
		public static final int layout_behavior = 0x7f040100;
		@AttrRes
		public static final int layout_collapseMode = 0x7f040101;
		@AttrRes
		public static final int layout_collapseParallaxMultiplier = 0x7f040102;
		/**
		 * The 34 layout_constraint names run from 0x103 to 0x124. Within the block the word after
		 * the prefix decides order, so layout_constraintBaseline_creator (0x103) comes first and
		 * layout_constraintWidth_min (0x124) last.
		 */
		@AttrRes
		public static final int layout_constraintBaseline_creator = 0x7f040103;
		@AttrRes
		public static final int layout_constraintBaseline_toBaselineOf = 0x7f040104;
		@AttrRes
		public static final int layout_constraintBottom_creator = 0x7f040105;
		@AttrRes
		public static final int layout_constraintBottom_toBottomOf = 0x7f040106;
		@AttrRes
		public static final int layout_constraintBottom_toTopOf = 0x7f040107;
		@AttrRes
		public static final int layout_constraintDimensionRatio = 0x7f040108;
		@AttrRes
		public static final int layout_constraintEnd_toEndOf = 0x7f040109;
		@AttrRes
		public static final int layout_constraintEnd_toStartOf = 0x7f04010a;
		@AttrRes
		public static final int layout_constraintGuide_begin = 0x7f04010b;
		@AttrRes
		public static final int layout_constraintGuide_end = 0x7f04010c;
		@AttrRes
		public static final int layout_constraintGuide_percent = 0x7f04010d;
		@AttrRes
		public static final int layout_constraintHeight_default = 0x7f04010e;
		@AttrRes
		public static final int layout_constraintHeight_max = 0x7f04010f;
		@AttrRes
		public static final int layout_constraintHeight_min = 0x7f040110;
		@AttrRes
		public static final int layout_constraintHorizontal_bias = 0x7f040111;
		@AttrRes
		public static final int layout_constraintHorizontal_chainStyle = 0x7f040112;
		@AttrRes
		public static final int layout_constraintHorizontal_weight = 0x7f040113;
		@AttrRes
		public static final int layout_constraintLeft_creator = 0x7f040114;
		@AttrRes
		public static final int layout_constraintLeft_toLeftOf = 0x7f040115;
		@AttrRes
		public static final int layout_constraintLeft_toRightOf = 0x7f040116;
		@AttrRes
		public static final int layout_constraintRight_creator = 0x7f040117;
		@AttrRes
		public static final int layout_constraintRight_toLeftOf = 0x7f040118;
		@AttrRes
		public static final int layout_constraintRight_toRightOf = 0x7f040119;
		@AttrRes
		public static final int layout_constraintStart_toEndOf = 0x7f04011a;
		@AttrRes
		public static final int layout_constraintStart_toStartOf = 0x7f04011b;
		@AttrRes
		public static final int layout_constraintTop_creator = 0x7f04011c;
		@AttrRes
		public static final int layout_constraintTop_toBottomOf = 0x7f04011d;
		@AttrRes
		public static final int layout_constraintTop_toTopOf = 0x7f04011e;
		@AttrRes
		public static final int layout_constraintVertical_bias = 0x7f04011f;
		@AttrRes
		public static final int layout_constraintVertical_chainStyle = 0x7f040120;
		@AttrRes
		public static final int layout_constraintVertical_weight = 0x7f040121;
		@AttrRes
		public static final int layout_constraintWidth_default = 0x7f040122;
		@AttrRes
		public static final int layout_constraintWidth_max = 0x7f040123;
		@AttrRes
		public static final int layout_constraintWidth_min = 0x7f040124;
		@AttrRes
		public static final int layout_dodgeInsetEdges = 0x7f040125;
		@AttrRes
		public static final int layout_editor_absoluteX = 0x7f040126;
		@AttrRes
		public static final int layout_editor_absoluteY = 0x7f040127;
		@AttrRes
		public static final int layout_goneMarginBottom = 0x7f040128;
		@AttrRes
		public static final int layout_goneMarginEnd = 0x7f040129;
		@AttrRes
		public static final int layout_goneMarginLeft = 0x7f04012a;
		@AttrRes
		public static final int layout_goneMarginRight = 0x7f04012b;
		@AttrRes
		public static final int layout_goneMarginStart = 0x7f04012c;
		@AttrRes
		public static final int layout_goneMarginTop = 0x7f04012d;
		@AttrRes
		public static final int layout_insetEdge = 0x7f04012e;
		@AttrRes
		public static final int layout_keyline = 0x7f04012f;
		@AttrRes
		public static final int layout_optimizationLevel = 0x7f040130;
		@AttrRes
		public static final int layout_scrollFlags = 0x7f040131;
		@AttrRes
		public static final int layout_scrollInterpolator = 0x7f040132;
		@AttrRes
		public static final int leftDownView = 0x7f040133;
		@AttrRes
		public static final int level = 0x7f040134;
		@AttrRes
		public static final int line = 0x7f040135;
		@AttrRes
		public static final int listChoiceBackgroundIndicator = 0x7f040136;
		@AttrRes
		public static final int listDividerAlertDialog = 0x7f040137;
		@AttrRes
		public static final int listItemLayout = 0x7f040138;
		@AttrRes
		public static final int listLayout = 0x7f040139;
		@AttrRes
		public static final int listMenuViewStyle = 0x7f04013a;
		@AttrRes
		public static final int listPopupWindowStyle = 0x7f04013b;
		@AttrRes
		public static final int listPreferredItemHeight = 0x7f04013c;
		@AttrRes
		public static final int listPreferredItemHeightLarge = 0x7f04013d;
		@AttrRes
		public static final int listPreferredItemHeightSmall = 0x7f04013e;
		@AttrRes
		public static final int listPreferredItemPaddingLeft = 0x7f04013f;
		@AttrRes
		public static final int listPreferredItemPaddingRight = 0x7f040140;
		/**
		 * logo here is 0x7f040141, while the drawable logo is 0x7f0902b8. logoDescription follows
		 * at 0x142.
		 */
		@AttrRes
		public static final int logo = 0x7f040141;
		@AttrRes
		public static final int logoDescription = 0x7f040142;
		@AttrRes
		public static final int longAxisCells = 0x7f040143;
		@AttrRes
		public static final int longAxisEndPadding = 0x7f040144;
		@AttrRes
		public static final int longAxisStartPadding = 0x7f040145;
		@AttrRes
		public static final int maxActionInlineWidth = 0x7f040146;
		@AttrRes
		public static final int maxButtonHeight = 0x7f040147;
		@AttrRes
		public static final int mborderWidth = 0x7f040148;
		@AttrRes
		public static final int measureWithLargestChild = 0x7f040149;
		@AttrRes
		public static final int menu = 0x7f04014a;
		@AttrRes
		public static final int middleBarArrowSize = 0x7f04014b;
		@AttrRes
		public static final int midtext = 0x7f04014c;
		/**
		 * The thirteen mlpb_ attributes hold 0x14d to 0x159, ordered by the word after the prefix.
		 */
		@AttrRes
		public static final int mlpb_arrow_height = 0x7f04014d;
		@AttrRes
		public static final int mlpb_arrow_width = 0x7f04014e;
		@AttrRes
		public static final int mlpb_background_color = 0x7f04014f;
		@AttrRes
		public static final int mlpb_enable_circle_background = 0x7f040150;
		@AttrRes
		public static final int mlpb_inner_radius = 0x7f040151;
		@AttrRes
		public static final int mlpb_max = 0x7f040152;
		@AttrRes
		public static final int mlpb_progress = 0x7f040153;
		@AttrRes
		public static final int mlpb_progress_color = 0x7f040154;
		@AttrRes
		public static final int mlpb_progress_stoke_width = 0x7f040155;
		@AttrRes
		public static final int mlpb_progress_text_color = 0x7f040156;
		@AttrRes
		public static final int mlpb_progress_text_size = 0x7f040157;
		@AttrRes
		public static final int mlpb_progress_text_visibility = 0x7f040158;
		@AttrRes
		public static final int mlpb_show_arrow = 0x7f040159;
		@AttrRes
		public static final int multiChoiceItemLayout = 0x7f04015a;
		@AttrRes
		public static final int navigateTabSelectedTextColor = 0x7f04015b;
		@AttrRes
		public static final int navigateTabTextColor = 0x7f04015c;
		@AttrRes
		public static final int navigateTabTextSize = 0x7f04015d;
		@AttrRes
		public static final int navigationContentDescription = 0x7f04015e;
		@AttrRes
		public static final int navigationIcon = 0x7f04015f;
		@AttrRes
		public static final int navigationMode = 0x7f040160;
		@AttrRes
		public static final int numericModifiers = 0x7f040161;
		@AttrRes
		public static final int orientation = 0x7f040162;
		@AttrRes
		public static final int overlapAnchor = 0x7f040163;
		@AttrRes
		public static final int packageName = 0x7f040164;
		@AttrRes
		public static final int paddingBottomNoButtons = 0x7f040165;
		@AttrRes
		public static final int paddingEnd = 0x7f040166;
		@AttrRes
		public static final int paddingStart = 0x7f040167;
		@AttrRes
		public static final int paddingTopNoTitle = 0x7f040168;
		@AttrRes
		public static final int panelBackground = 0x7f040169;
		@AttrRes
		public static final int panelMenuListTheme = 0x7f04016a;
		@AttrRes
		public static final int panelMenuListWidth = 0x7f04016b;
		@AttrRes
		public static final int passwordToggleContentDescription = 0x7f04016c;
		@AttrRes
		public static final int passwordToggleDrawable = 0x7f04016d;
		@AttrRes
		public static final int passwordToggleEnabled = 0x7f04016e;
		@AttrRes
		public static final int passwordToggleTint = 0x7f04016f;
		@AttrRes
		public static final int passwordToggleTintMode = 0x7f040170;
		@AttrRes
		public static final int popupMenuStyle = 0x7f040171;
		@AttrRes
		public static final int popupPromptView = 0x7f040172;
		@AttrRes
		public static final int popupTheme = 0x7f040173;
		@AttrRes
		public static final int popupWindowStyle = 0x7f040174;
		@AttrRes
		public static final int prefer = 0x7f040175;
		@AttrRes
		public static final int preserveIconSpacing = 0x7f040176;
		@AttrRes
		public static final int pressedTranslationZ = 0x7f040177;
		@AttrRes
		public static final int progressBarPadding = 0x7f040178;
		@AttrRes
		public static final int progressBarStyle = 0x7f040179;
		@AttrRes
		public static final int progressColor = 0x7f04017a;
		@AttrRes
		public static final int progressStyle = 0x7f04017b;
		@AttrRes
		public static final int prompt = 0x7f04017c;
		@AttrRes
		public static final int queryBackground = 0x7f04017d;
		@AttrRes
		public static final int queryHint = 0x7f04017e;
		@AttrRes
		public static final int radioButtonStyle = 0x7f04017f;
		@AttrRes
		public static final int radius = 0x7f040180;
		@AttrRes
		public static final int ratingBarStyle = 0x7f040181;
		@AttrRes
		public static final int ratingBarStyleIndicator = 0x7f040182;
		@AttrRes
		public static final int ratingBarStyleSmall = 0x7f040183;
		@AttrRes
		public static final int ratio = 0x7f040184;
		@AttrRes
		public static final int refresh = 0x7f040185;
		@AttrRes
		public static final int reverseLayout = 0x7f040186;
		@AttrRes
		public static final int rightUpView = 0x7f040187;
		@AttrRes
		public static final int rippleColor = 0x7f040188;
		@AttrRes
		public static final int screen = 0x7f040189;
		@AttrRes
		public static final int scrimAnimationDuration = 0x7f04018a;
		@AttrRes
		public static final int scrimVisibleHeightTrigger = 0x7f04018b;
		@AttrRes
		public static final int searchHintIcon = 0x7f04018c;
		@AttrRes
		public static final int searchIcon = 0x7f04018d;
		@AttrRes
		public static final int searchViewStyle = 0x7f04018e;
		@AttrRes
		public static final int seekBarStyle = 0x7f04018f;
		@AttrRes
		public static final int selectableItemBackground = 0x7f040190;
		@AttrRes
		public static final int selectableItemBackgroundBorderless = 0x7f040191;
		@AttrRes
		public static final int shortAxisCells = 0x7f040192;
		@AttrRes
		public static final int shortAxisEndPadding = 0x7f040193;
		@AttrRes
		public static final int shortAxisStartPadding = 0x7f040194;
		@AttrRes
		public static final int showAsAction = 0x7f040195;
		@AttrRes
		public static final int showDividers = 0x7f040196;
		@AttrRes
		public static final int showText = 0x7f040197;
		@AttrRes
		public static final int showTitle = 0x7f040198;
		@AttrRes
		public static final int singleChoiceItemLayout = 0x7f040199;
		@AttrRes
		public static final int sliding_direction = 0x7f04019a;
		@AttrRes
		public static final int sliding_padding = 0x7f04019b;
		@AttrRes
		public static final int spanCount = 0x7f04019c;
		@AttrRes
		public static final int spinBars = 0x7f04019d;
		@AttrRes
		public static final int spinnerDropDownItemStyle = 0x7f04019e;
		@AttrRes
		public static final int spinnerMode = 0x7f04019f;
		@AttrRes
		public static final int spinnerStyle = 0x7f0401a0;
		@AttrRes
		public static final int splitTrack = 0x7f0401a1;
		@AttrRes
		public static final int srcCompat = 0x7f0401a2;
		@AttrRes
		public static final int stackFromEnd = 0x7f0401a3;
		@AttrRes
		public static final int state = 0x7f0401a4;
		@AttrRes
		public static final int state_above_anchor = 0x7f0401a5;
		@AttrRes
		public static final int state_collapsed = 0x7f0401a6;
		@AttrRes
		public static final int state_collapsible = 0x7f0401a7;
		@AttrRes
		public static final int statusBarBackground = 0x7f0401a8;
		@AttrRes
		public static final int statusBarScrim = 0x7f0401a9;
		@AttrRes
		public static final int subMenuArrow = 0x7f0401aa;
		@AttrRes
		public static final int submitBackground = 0x7f0401ab;
		@AttrRes
		public static final int subtitle = 0x7f0401ac;
		@AttrRes
		public static final int subtitleTextAppearance = 0x7f0401ad;
		@AttrRes
		public static final int subtitleTextColor = 0x7f0401ae;
		@AttrRes
		public static final int subtitleTextStyle = 0x7f0401af;
		@AttrRes
		public static final int suggestionRowLayout = 0x7f0401b0;
		@AttrRes
		public static final int switchMinWidth = 0x7f0401b1;
		@AttrRes
		public static final int switchPadding = 0x7f0401b2;
		@AttrRes
		public static final int switchStyle = 0x7f0401b3;
		@AttrRes
		public static final int switchTextAppearance = 0x7f0401b4;
		@AttrRes
		public static final int tabBackground = 0x7f0401b5;
		@AttrRes
		public static final int tabContentStart = 0x7f0401b6;
		@AttrRes
		public static final int tabGravity = 0x7f0401b7;
		@AttrRes
		public static final int tabIndicatorColor = 0x7f0401b8;
		@AttrRes
		public static final int tabIndicatorHeight = 0x7f0401b9;
		@AttrRes
		public static final int tabMaxWidth = 0x7f0401ba;
		@AttrRes
		public static final int tabMinWidth = 0x7f0401bb;
		@AttrRes
		public static final int tabMode = 0x7f0401bc;
		@AttrRes
		public static final int tabPadding = 0x7f0401bd;
		@AttrRes
		public static final int tabPaddingBottom = 0x7f0401be;
		@AttrRes
		public static final int tabPaddingEnd = 0x7f0401bf;
		@AttrRes
		public static final int tabPaddingStart = 0x7f0401c0;
		@AttrRes
		public static final int tabPaddingTop = 0x7f0401c1;
		@AttrRes
		public static final int tabSelectedTextColor = 0x7f0401c2;
		@AttrRes
		public static final int tabTextAppearance = 0x7f0401c3;
		@AttrRes
		public static final int tabTextColor = 0x7f0401c4;
		@AttrRes
		public static final int textAllCaps = 0x7f0401c5;
		/**
		 * textAppearanceLargePopupMenu, 0x1c6, is the 454th value. textAppearanceListItem follows
		 * at 0x1c7 because 'a' sorts before 'i' in 'La' versus 'Li'.
		 */
		@AttrRes
		public static final int textAppearanceLargePopupMenu = 0x7f0401c6;

		@AttrRes
		public static final int textAppearanceListItem = 0x7f0401c7;
		@AttrRes
		public static final int textAppearanceListItemSecondary = 0x7f0401c8;
		@AttrRes
		public static final int textAppearanceListItemSmall = 0x7f0401c9;
		@AttrRes
		public static final int textAppearancePopupMenuHeader = 0x7f0401ca;
		@AttrRes
		public static final int textAppearanceSearchResultSubtitle = 0x7f0401cb;
		@AttrRes
		public static final int textAppearanceSearchResultTitle = 0x7f0401cc;
		@AttrRes
		public static final int textAppearanceSmallPopupMenu = 0x7f0401cd;
		@AttrRes
		public static final int textColorAlertDialogListItem = 0x7f0401ce;
		@AttrRes
		public static final int textColorError = 0x7f0401cf;
		@AttrRes
		public static final int textColorSearchUrl = 0x7f0401d0;
		@AttrRes
		public static final int texture = 0x7f0401d1;
		@AttrRes
		public static final int theme = 0x7f0401d2;
		@AttrRes
		public static final int thickness = 0x7f0401d3;
		@AttrRes
		public static final int thumbTextPadding = 0x7f0401d4;
		@AttrRes
		public static final int thumbTint = 0x7f0401d5;
		@AttrRes
		public static final int thumbTintMode = 0x7f0401d6;
		@AttrRes
		public static final int tickDensity = 0x7f0401d7;
		@AttrRes
		public static final int tickMark = 0x7f0401d8;
		@AttrRes
		public static final int tickMarkTint = 0x7f0401d9;
		@AttrRes
		public static final int tickMarkTintMode = 0x7f0401da;
		@AttrRes
		public static final int tickWidth = 0x7f0401db;
		@AttrRes
		public static final int tint = 0x7f0401dc;
		@AttrRes
		public static final int tintMode = 0x7f0401dd;
		/**
		 * title (0x1de) precedes titleEnabled through titleTextStyle (0x1df to 0x1e8), all of
		 * which extend it.
		 */
		@AttrRes
		public static final int title = 0x7f0401de;
		@AttrRes
		public static final int titleEnabled = 0x7f0401df;
		@AttrRes
		public static final int titleMargin = 0x7f0401e0;
		@AttrRes
		public static final int titleMarginBottom = 0x7f0401e1;
		@AttrRes
		public static final int titleMarginEnd = 0x7f0401e2;
		@AttrRes
		public static final int titleMarginStart = 0x7f0401e3;
		@AttrRes
		public static final int titleMarginTop = 0x7f0401e4;
		@AttrRes
		public static final int titleMargins = 0x7f0401e5;
		@AttrRes
		public static final int titleTextAppearance = 0x7f0401e6;
		@AttrRes
		public static final int titleTextColor = 0x7f0401e7;
		@AttrRes
		public static final int titleTextStyle = 0x7f0401e8;
		@AttrRes
		public static final int toolbarId = 0x7f0401e9;
		@AttrRes
		public static final int toolbarNavigationButtonStyle = 0x7f0401ea;
		@AttrRes
		public static final int toolbarStyle = 0x7f0401eb;
		@AttrRes
		public static final int tooltipForegroundColor = 0x7f0401ec;
		@AttrRes
		public static final int tooltipFrameBackground = 0x7f0401ed;
		@AttrRes
		public static final int tooltipText = 0x7f0401ee;
		@AttrRes
		public static final int topBottomBarArrowSize = 0x7f0401ef;
		@AttrRes
		public static final int track = 0x7f0401f0;
		@AttrRes
		public static final int trackTint = 0x7f0401f1;
		@AttrRes
		public static final int trackTintMode = 0x7f0401f2;
		@AttrRes
		public static final int unprogresColor = 0x7f0401f3;
		@AttrRes
		public static final int uri = 0x7f0401f4;
		@AttrRes
		public static final int useCompatPadding = 0x7f0401f5;
		@AttrRes
		public static final int viewInflaterClass = 0x7f0401f6;
		@AttrRes
		public static final int voiceIcon = 0x7f0401f7;
		@AttrRes
		public static final int windowActionBar = 0x7f0401f8;
		@AttrRes
		public static final int windowActionBarOverlay = 0x7f0401f9;
		@AttrRes
		public static final int windowActionModeOverlay = 0x7f0401fa;
		@AttrRes
		public static final int windowFixedHeightMajor = 0x7f0401fb;
		@AttrRes
		public static final int windowFixedHeightMinor = 0x7f0401fc;
		@AttrRes
		public static final int windowFixedWidthMajor = 0x7f0401fd;
		@AttrRes
		public static final int windowFixedWidthMinor = 0x7f0401fe;
		@AttrRes
		public static final int windowMinWidthMajor = 0x7f0401ff;
		@AttrRes
		public static final int windowMinWidthMinor = 0x7f040200;
		@AttrRes
		public static final int windowNoTitle = 0x7f040201;
		/**
		 * x and y are the last two attributes, 0x7f040202 and 0x7f040203; y in decimal is
		 * 2130969091.
		 */
		@AttrRes
		public static final int x = 0x7f040202;
		@AttrRes
		public static final int y = 0x7f040203;
	}

	/**
	 * Array ids, type byte 0x03, bounded by 0x7f030000 (2130903040) and 0x7f03ffff (2130968575):
	 * 28 consecutive values, 0x001 to 0x01c, in name order.
	 */
	public static final class array {
		/**
		 * action_jump_times_lists_arr is 0x7f030001, decimal 2130903041, the lowest value in the
		 * class.
		 */
		@ArrayRes
		public static final int action_jump_times_lists_arr = 0x7f030001;
		@ArrayRes
		public static final int action_retry_params_lists_arr = 0x7f030002;
		@ArrayRes
		public static final int action_time_params_lists_arr = 0x7f030003;
		@ArrayRes
		public static final int busi_array = 0x7f030004;
		/**
		 * The six danger_ arrays hold 0x005 to 0x00a in alphabetical order of their final word.
		 */
		@ArrayRes
		public static final int danger_degree = 0x7f030005;
		@ArrayRes
		public static final int danger_level = 0x7f030006;
		@ArrayRes
		public static final int danger_major = 0x7f030007;
		@ArrayRes
		public static final int danger_state = 0x7f030008;
		@ArrayRes
		public static final int danger_type = 0x7f030009;
		@ArrayRes
		public static final int danger_weather = 0x7f03000a;
		@ArrayRes
		public static final int doc_pic_opt = 0x7f03000b;
		@ArrayRes
		public static final int fault_nature = 0x7f03000c;
		@ArrayRes
		public static final int order_deal_result_array = 0x7f03000d;
		@ArrayRes
		public static final int order_params_lists_arr = 0x7f03000e;
		@ArrayRes
		public static final int pic_opt = 0x7f03000f;
		@ArrayRes
		public static final int process_mode = 0x7f030010;
		@ArrayRes
		public static final int product_array = 0x7f030011;
		@ArrayRes
		public static final int progress_stage = 0x7f030012;
		@ArrayRes
		public static final int redistribute_array = 0x7f030013;
		@ArrayRes
		public static final int reject_reason = 0x7f030014;
		@ArrayRes
		public static final int reply_order_pic_opt = 0x7f030015;
		@ArrayRes
		public static final int searchWay_array = 0x7f030016;
		@ArrayRes
		public static final int serial_number_type_array = 0x7f030017;
		@ArrayRes
		public static final int sort_array = 0x7f030018;
		/**
		 * take_pic (0x019), take_pic2 (0x01a) and take_pic_new (0x01b) show the bare name first,
		 * then '2' before '_'.
		 */
		@ArrayRes
		public static final int take_pic = 0x7f030019;
		@ArrayRes
		public static final int take_pic2 = 0x7f03001a;
		@ArrayRes
		public static final int take_pic_new = 0x7f03001b;
		/**
		 * verify_level_arr, 0x7f03001c or 2130903068, is the 28th and highest array value here.
		 * Across all seven classes the type bytes keep the ranges apart, so no value in one class
		 * equals a value in another.
		 */
		@ArrayRes
		public static final int verify_level_arr = 0x7f03001c;
	}

}
