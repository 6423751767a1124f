package com.welvitor.csdw;

import android.support.annotation.IdRes;

/**
 * The suppression covers every member, including the nested id class, so the compiler and lint
 * report no warnings for any constant declared here.
 */
@SuppressWarnings("all")
public final class R2 {

	/**
	 * Each field is a static final int with a literal initializer, so it is a compile-time
	 * constant. It can appear in switch case labels and annotation arguments, where a non-constant
	 * field is rejected. Such constants are also copied into the bytecode of every class that
	 * reads them, so a changed value here reaches another class only after that class is
	 * recompiled. The class is final and nested only for grouping; it is referred to as
	 * R2.id.name.
	 */
	public static final class id {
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
		 * Names are ordered by character code, not case-insensitively, so upper case sorts before
		 * lower case. allAPP_GridView (2131493012) precedes allApp_LinearLayout (2131493013)
		 * because 'A' sorts before 'a'.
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
		/**
		 * Because the underscore sorts after capital letters, allSortLL (2131493017) comes before
		 * all_btn (2131493018).
		 */
		@IdRes
		public static final int allSortLL = 2131493017;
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
		/**
		 * Digits sort before the underscore, so bt6 (2131493163) is followed by bt_delete
		 * (2131493164), not the reverse.
		 */
		@IdRes
		public static final int bt_delete = 2131493164;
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
		 * btnActivate through btnView use camel case and come before every btn_ name, as in
		 * btnView 2131493229 and then btn_Login 2131493230. Two names that differ only by the
		 * underscore, such as btnCancel and btn_cancel, are separate constants with different
		 * values (2131493175 and 2131493234).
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
		@IdRes
		public static final int btn_Login = 2131493230;
		@IdRes
		public static final int btn_accept = 2131493231;
		@IdRes
		public static final int btn_appoint_log = 2131493232;
		@IdRes
		public static final int btn_bingding = 2131493233;
		/**
		 * btn_cancel (2131493234) is a different id from btnCancel, cancel, cancelBtn, cancel_btn
		 * and cancel_button. Each of these has its own value, so code must use the exact name the
		 * view was declared with.
		 */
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
		/**
		 * btn_save (2131493266) and btnSave (2131493214) are distinct ids. A lookup with one will
		 * not find a view declared with the other.
		 */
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
		 * check_box (2131493329) is followed by the check_box_* constants in character order,
		 * which keeps each suffixed name on its own consecutive value up to check_box_hjwlc.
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
		@IdRes
		public static final int check_box_hjwlc = 2131493340;
	}

}
