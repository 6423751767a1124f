package com.welvitor.csdw;
import android.support.annotation.IdRes;

/**
 * Holds view ID constants as static final ints. Because they are compile-time constant
 * expressions, they can be used where Java requires constants, such as switch case labels and
 * annotation values. The compiler copies each value into every class that reads it. Changing a
 * value here without recompiling those classes leaves them holding the old number.
 */
public final class R2 {

  public static final class id {

    /**
     * Lowest value in the class. Each later field is this value plus its position, counting from
     * zero. For example, the tenth field, ll_handler, is 0x7f0c0601 + 9 = 0x7f0c060a.
     */
    @IdRes public static final int ll_fault_info = 0x7f0c0601;

    @IdRes public static final int ll_filter = 0x7f0c0602;

    @IdRes public static final int ll_filtrate = 0x7f0c0603;

    @IdRes public static final int ll_finishDate = 0x7f0c0604;

    @IdRes public static final int ll_frame = 0x7f0c0605;

    @IdRes public static final int ll_gest_psw = 0x7f0c0606;

    @IdRes public static final int ll_group_base = 0x7f0c0607;

    @IdRes public static final int ll_group_info = 0x7f0c0608;

    @IdRes public static final int ll_group_parent = 0x7f0c0609;

    @IdRes public static final int ll_handler = 0x7f0c060a;

    @IdRes public static final int ll_handler_info_arrow = 0x7f0c060b;

    @IdRes public static final int ll_handler_info_content = 0x7f0c060c;

    @IdRes public static final int ll_handler_phone = 0x7f0c060d;

    @IdRes public static final int ll_has_not_route = 0x7f0c060e;

    @IdRes public static final int ll_has_route = 0x7f0c060f;

    @IdRes public static final int ll_header_container = 0x7f0c0610;

    @IdRes public static final int ll_item_container = 0x7f0c0611;

    @IdRes public static final int ll_item_content = 0x7f0c0612;

    @IdRes public static final int ll_item_status = 0x7f0c0613;

    @IdRes public static final int ll_iv_title = 0x7f0c0614;

    @IdRes public static final int ll_label = 0x7f0c0615;

    @IdRes public static final int ll_label_info = 0x7f0c0616;

    @IdRes public static final int ll_link_base = 0x7f0c0617;

    @IdRes public static final int ll_link_base_info = 0x7f0c0618;

    @IdRes public static final int ll_link_business = 0x7f0c0619;

    @IdRes public static final int ll_link_business_info = 0x7f0c061a;

    @IdRes public static final int ll_list = 0x7f0c061b;

    @IdRes public static final int ll_location = 0x7f0c061c;

    @IdRes public static final int ll_material = 0x7f0c061d;

    @IdRes public static final int ll_mechanical_info = 0x7f0c061e;

    @IdRes public static final int ll_net_no = 0x7f0c061f;

    @IdRes public static final int ll_net_yes = 0x7f0c0620;

    @IdRes public static final int ll_orderState = 0x7f0c0621;

    @IdRes public static final int ll_order_base = 0x7f0c0622;

    @IdRes public static final int ll_order_base_info_arrow = 0x7f0c0623;

    @IdRes public static final int ll_order_base_info_content = 0x7f0c0624;

    @IdRes public static final int ll_order_business = 0x7f0c0625;

    @IdRes public static final int ll_order_code = 0x7f0c0626;

    @IdRes public static final int ll_order_info = 0x7f0c0627;

    @IdRes public static final int ll_order_time = 0x7f0c0628;

    @IdRes public static final int ll_phone = 0x7f0c0629;

    @IdRes public static final int ll_photo_group = 0x7f0c062a;

    @IdRes public static final int ll_port_extra_info = 0x7f0c062b;

    @IdRes public static final int ll_pretreatment = 0x7f0c062c;

    @IdRes public static final int ll_printer = 0x7f0c062d;

    @IdRes public static final int ll_reason = 0x7f0c062e;

    @IdRes public static final int ll_record = 0x7f0c062f;

    @IdRes public static final int ll_route_content = 0x7f0c0630;

    @IdRes public static final int ll_site_info = 0x7f0c0631;

    /**
     * The ll_sp and ll_text fields below share a numeric-suffix pattern, but their values follow
     * alphabetical order of the full name, not the suffix. ll_text4339 is 0x7f0c063d, which is
     * higher than ll_sp4344 at 0x7f0c0635.
     */
    @IdRes public static final int ll_sp4340 = 0x7f0c0632;

    @IdRes public static final int ll_sp4341 = 0x7f0c0633;

    @IdRes public static final int ll_sp4343 = 0x7f0c0634;

    @IdRes public static final int ll_sp4344 = 0x7f0c0635;

    @IdRes public static final int ll_special_net_info = 0x7f0c0636;

    @IdRes public static final int ll_status = 0x7f0c0637;

    @IdRes public static final int ll_success = 0x7f0c0638;

    @IdRes public static final int ll_tab_sent = 0x7f0c0639;

    @IdRes public static final int ll_tab_wait = 0x7f0c063a;

    @IdRes public static final int ll_table = 0x7f0c063b;

    @IdRes public static final int ll_terminal_type = 0x7f0c063c;

    @IdRes public static final int ll_text4339 = 0x7f0c063d;

    @IdRes public static final int ll_text4342 = 0x7f0c063e;

    @IdRes public static final int ll_time = 0x7f0c063f;

    @IdRes public static final int ll_title = 0x7f0c0640;

    @IdRes public static final int ll_to_take_photos = 0x7f0c0641;

    @IdRes public static final int ll_xz = 0x7f0c0642;

    /**
     * Values follow name order, not any grouping by screen. Fields that look related can sit far
     * apart, and unrelated ones can be adjacent.
     */
    @IdRes public static final int llll = 0x7f0c0643;

    @IdRes public static final int loadFull = 0x7f0c0644;

    @IdRes public static final int load_more_load_end_view = 0x7f0c0645;

    @IdRes public static final int load_more_load_fail_view = 0x7f0c0646;

    @IdRes public static final int load_more_loading_view = 0x7f0c0647;

    @IdRes public static final int loading = 0x7f0c0648;

    @IdRes public static final int loading_progress = 0x7f0c0649;

    @IdRes public static final int loading_text = 0x7f0c064a;

    @IdRes public static final int localAreaGV = 0x7f0c064b;

    @IdRes public static final int location = 0x7f0c064c;

    @IdRes public static final int locationlist = 0x7f0c064d;

    @IdRes public static final int lockHeadView = 0x7f0c064e;

    @IdRes public static final int lockHeadView_ScrollView = 0x7f0c064f;

    @IdRes public static final int lockHeadView_Text = 0x7f0c0650;

    @IdRes public static final int lockHeight = 0x7f0c0651;

    @IdRes public static final int lockScrollView_parent = 0x7f0c0652;

    @IdRes public static final int lockWidth = 0x7f0c0653;

    @IdRes public static final int lock_linearlayout = 0x7f0c0654;

    @IdRes public static final int lock_recyclerview = 0x7f0c0655;

    @IdRes public static final int lock_text = 0x7f0c0656;

    @IdRes public static final int loctionShowTV = 0x7f0c0657;

    @IdRes public static final int loginByPass = 0x7f0c0658;

    @IdRes public static final int logoIV = 0x7f0c0659;

    @IdRes public static final int logoImageView = 0x7f0c065a;

    @IdRes public static final int loid = 0x7f0c065b;

    @IdRes public static final int longitude = 0x7f0c065c;

    @IdRes public static final int lst = 0x7f0c065d;

    @IdRes public static final int lvCheck = 0x7f0c065e;

    @IdRes public static final int lvNurse = 0x7f0c065f;

    @IdRes public static final int lvRecord = 0x7f0c0660;

    @IdRes public static final int lvRes = 0x7f0c0661;

    @IdRes public static final int lvTrack = 0x7f0c0662;

    @IdRes public static final int lv_business = 0x7f0c0663;

    @IdRes public static final int lv_data = 0x7f0c0664;

    @IdRes public static final int lv_dev = 0x7f0c0665;

    @IdRes public static final int lv_dev_type = 0x7f0c0666;

    @IdRes public static final int lv_group = 0x7f0c0667;

    @IdRes public static final int lv_list = 0x7f0c0668;

    @IdRes public static final int lv_mechanical = 0x7f0c0669;

    @IdRes public static final int lv_menus = 0x7f0c066a;

    @IdRes public static final int lv_node = 0x7f0c066b;

    @IdRes public static final int lv_order_list = 0x7f0c066c;

    @IdRes public static final int lv_popup_list = 0x7f0c066d;

    @IdRes public static final int lv_ports = 0x7f0c066e;

    @IdRes public static final int lv_printer = 0x7f0c066f;

    @IdRes public static final int lv_record = 0x7f0c0670;

    @IdRes public static final int lv_region = 0x7f0c0671;

    @IdRes public static final int lv_site = 0x7f0c0672;

    @IdRes public static final int lv_staff = 0x7f0c0673;

    @IdRes public static final int lytTitle = 0x7f0c0674;

    @IdRes public static final int mLetterListView = 0x7f0c0675;

    @IdRes public static final int mListView = 0x7f0c0676;

    @IdRes public static final int m_list = 0x7f0c0677;

    @IdRes public static final int m_switch = 0x7f0c0678;

    @IdRes public static final int mac = 0x7f0c0679;

    @IdRes public static final int mailTV = 0x7f0c067a;

    @IdRes public static final int maililist_linearlayout = 0x7f0c067b;

    @IdRes public static final int main = 0x7f0c067c;

    @IdRes public static final int mainLayout = 0x7f0c067d;

    @IdRes public static final int main_content = 0x7f0c067e;

    @IdRes public static final int main_head_mask = 0x7f0c067f;

    @IdRes public static final int main_product_list = 0x7f0c0680;

    @IdRes public static final int main_product_ll = 0x7f0c0681;

    @IdRes public static final int main_product_tv = 0x7f0c0682;

    @IdRes public static final int main_recyclerview = 0x7f0c0683;

    @IdRes public static final int main_textureview = 0x7f0c0684;

    @IdRes public static final int maintain_confirm_contact_staff_et = 0x7f0c0685;

    @IdRes public static final int maintain_confirm_contact_staff_phone_et = 0x7f0c0686;

    @IdRes public static final int maintain_contact_staff_phone_et = 0x7f0c0687;

    @IdRes public static final int maintenance_staff_et = 0x7f0c0688;

    @IdRes public static final int major_name = 0x7f0c0689;

    @IdRes public static final int mapChoiceCB = 0x7f0c068a;

    @IdRes public static final int mapContentRL = 0x7f0c068b;

    @IdRes public static final int mapDLBtn = 0x7f0c068c;

    @IdRes public static final int mapGIS = 0x7f0c068d;

    @IdRes public static final int mapLV = 0x7f0c068e;

    @IdRes public static final int map_bubbleBtnOne = 0x7f0c068f;

    @IdRes public static final int map_bubbleBtnTwo = 0x7f0c0690;

    @IdRes public static final int map_bubbleText = 0x7f0c0691;

    @IdRes public static final int mark_remark = 0x7f0c0692;

    @IdRes public static final int masked = 0x7f0c0693;

    @IdRes public static final int matchSortLL = 0x7f0c0694;

    @IdRes public static final int matchSortTV = 0x7f0c0695;

    /**
     * This is a view ID, not a layout size. Its int value 0x7f0c0696 has nothing in common with
     * the framework's MATCH_PARENT value of -1 and must not be used as a width or height.
     */
    @IdRes public static final int match_parent = 0x7f0c0696;

    /**
     * materialLine (0x7f0c0697) and materila_line (0x7f0c06a2) are different constants with
     * different values. Code that uses one will not match a view tagged with the other.
     */
    @IdRes public static final int materialLine = 0x7f0c0697;

    @IdRes public static final int materialListView = 0x7f0c0698;

    @IdRes public static final int material_Email = 0x7f0c0699;

    @IdRes public static final int material_department = 0x7f0c069a;

    @IdRes public static final int material_input_list = 0x7f0c069b;

    @IdRes public static final int material_name = 0x7f0c069c;

    @IdRes public static final int material_personName = 0x7f0c069d;

    @IdRes public static final int material_phoneNum = 0x7f0c069e;

    @IdRes public static final int material_staffNum = 0x7f0c069f;

    @IdRes public static final int material_status = 0x7f0c06a0;

    @IdRes public static final int materialist_ly = 0x7f0c06a1;

    /**
     * Spelled differently from materialLine, and holds its own distinct value.
     */
    @IdRes public static final int materila_line = 0x7f0c06a2;

    @IdRes public static final int mcount = 0x7f0c06a3;

    @IdRes public static final int media_actions = 0x7f0c06a4;

    @IdRes public static final int media_font_layout = 0x7f0c06a5;

    @IdRes public static final int media_item = 0x7f0c06a6;

    @IdRes public static final int media_item_check = 0x7f0c06a7;

    @IdRes public static final int media_layout = 0x7f0c06a8;

    @IdRes public static final int media_recycleview = 0x7f0c06a9;

    @IdRes public static final int media_result = 0x7f0c06aa;

    @IdRes public static final int menPoint = 0x7f0c06ab;

    @IdRes public static final int menuBtn = 0x7f0c06ac;

    @IdRes public static final int menu_encode = 0x7f0c06ad;

    @IdRes public static final int menu_help = 0x7f0c06ae;

    @IdRes public static final int menu_history = 0x7f0c06af;

    @IdRes public static final int menu_history_clear_text = 0x7f0c06b0;

    @IdRes public static final int menu_history_send = 0x7f0c06b1;

    @IdRes public static final int menu_image_item_selected = 0x7f0c06b2;

    @IdRes public static final int menu_iv = 0x7f0c06b3;

    @IdRes public static final int menu_settings = 0x7f0c06b4;

    @IdRes public static final int menu_share = 0x7f0c06b5;

    @IdRes public static final int message = 0x7f0c06b6;

    @IdRes public static final int messageEntry = 0x7f0c06b7;

    @IdRes public static final int messageImageView = 0x7f0c06b8;

    @IdRes public static final int messageListview = 0x7f0c06b9;

    @IdRes public static final int message_btn = 0x7f0c06ba;

    @IdRes public static final int meta_text_view = 0x7f0c06bb;

    @IdRes public static final int meta_text_view_label = 0x7f0c06bc;

    @IdRes public static final int method_sp = 0x7f0c06bd;

    @IdRes public static final int micon = 0x7f0c06be;

    @IdRes public static final int middle = 0x7f0c06bf;

    /**
     * mini, middle, none, never, normal and multiply are plain view IDs in this class. They are
     * ints like every other field here and take part in the same ascending sequence.
     */
    @IdRes public static final int mini = 0x7f0c06c0;

    @IdRes public static final int mlist = 0x7f0c06c1;

    @IdRes public static final int mname = 0x7f0c06c2;

    @IdRes public static final int modify_address_btn = 0x7f0c06c3;

    @IdRes public static final int modify_cancel = 0x7f0c06c4;

    @IdRes public static final int modify_comments_ll = 0x7f0c06c5;

    @IdRes public static final int modify_comments_tv = 0x7f0c06c6;

    @IdRes public static final int modify_save = 0x7f0c06c7;

    @IdRes public static final int monthTotalTask = 0x7f0c06c8;

    @IdRes public static final int more = 0x7f0c06c9;

    @IdRes public static final int moreTv = 0x7f0c06ca;

    @IdRes public static final int more_item = 0x7f0c06cb;

    @IdRes public static final int more_item_content_layout = 0x7f0c06cc;

    @IdRes public static final int more_order_img = 0x7f0c06cd;

    @IdRes public static final int mtime_et = 0x7f0c06ce;

    @IdRes public static final int multi_capture_item = 0x7f0c06cf;

    @IdRes public static final int multi_capture_layout = 0x7f0c06d0;

    @IdRes public static final int multi_capture_thumbnail = 0x7f0c06d1;

    @IdRes public static final int multi_order_params_tv = 0x7f0c06d2;

    @IdRes public static final int multi_picker_layout = 0x7f0c06d3;

    @IdRes public static final int multiply = 0x7f0c06d4;

    @IdRes public static final int myDataCB = 0x7f0c06d5;

    @IdRes public static final int myDepartmentRL = 0x7f0c06d6;

    @IdRes public static final int myFlow = 0x7f0c06d7;

    @IdRes public static final int myProgress02 = 0x7f0c06d8;

    @IdRes public static final int myWorkNameTV = 0x7f0c06d9;

    @IdRes public static final int my_apply = 0x7f0c06da;

    @IdRes public static final int my_backlog = 0x7f0c06db;

    @IdRes public static final int myattention_linearlayout = 0x7f0c06dc;

    @IdRes public static final int mytodo_ListView = 0x7f0c06dd;

    @IdRes public static final int mytodo_linearlayout = 0x7f0c06de;

    @IdRes public static final int name = 0x7f0c06df;

    @IdRes public static final int nameET = 0x7f0c06e0;

    @IdRes public static final int nameLabel = 0x7f0c06e1;

    @IdRes public static final int nameTV = 0x7f0c06e2;

    @IdRes public static final int navAdd = 0x7f0c06e3;

    @IdRes public static final int navBack = 0x7f0c06e4;

    @IdRes public static final int navBack_tx = 0x7f0c06e5;

    @IdRes public static final int navTopLayout = 0x7f0c06e6;

    @IdRes public static final int nav_about = 0x7f0c06e7;

    @IdRes public static final int nav_company_summary = 0x7f0c06e8;

    @IdRes public static final int nav_customer_customer_protocol = 0x7f0c06e9;

    @IdRes public static final int nav_customer_order_query = 0x7f0c06ea;

    @IdRes public static final int nav_quit = 0x7f0c06eb;

    @IdRes public static final int nav_top_bar = 0x7f0c06ec;

    @IdRes public static final int nav_view = 0x7f0c06ed;

    @IdRes public static final int navigationTitle = 0x7f0c06ee;

    @IdRes public static final int navigationView = 0x7f0c06ef;

    @IdRes public static final int navigation_header_container = 0x7f0c06f0;

    @IdRes public static final int navtitle = 0x7f0c06f1;

    /**
     * negative (0x7f0c06f2) and negativeButton (0x7f0c06f3) are adjacent but separate IDs. A
     * lookup succeeds only with the one the view was actually given.
     */
    @IdRes public static final int negative = 0x7f0c06f2;

    @IdRes public static final int negativeButton = 0x7f0c06f3;

    @IdRes public static final int neirong = 0x7f0c06f4;

    @IdRes public static final int netHadCoverLine = 0x7f0c06f5;

    @IdRes public static final int netNotCoverLine = 0x7f0c06f6;

    @IdRes public static final int net_ll = 0x7f0c06f7;

    @IdRes public static final int net_station = 0x7f0c06f8;

    @IdRes public static final int networkPlace_textview = 0x7f0c06f9;

    @IdRes public static final int networkType_textview = 0x7f0c06fa;

    /**
     * never is an ID constant here. Using it anywhere a flag or enum value is expected passes
     * 0x7f0c06fb, not whatever that option means elsewhere.
     */
    @IdRes public static final int never = 0x7f0c06fb;

    @IdRes public static final int new_ports = 0x7f0c06fc;

    @IdRes public static final int new_terminal_num_tv = 0x7f0c06fd;

    @IdRes public static final int new_terminal_state_tv = 0x7f0c06fe;

    @IdRes public static final int newestVersion_textview = 0x7f0c06ff;

    @IdRes public static final int nextImg = 0x7f0c0700;

    @IdRes public static final int nine_level_address_tv = 0x7f0c0701;

    @IdRes public static final int noData = 0x7f0c0702;

    @IdRes public static final int noET = 0x7f0c0703;

    @IdRes public static final int no_content_tv = 0x7f0c0704;

    @IdRes public static final int no_data_layout = 0x7f0c0705;

    @IdRes public static final int no_tv = 0x7f0c0706;

    /**
     * none is 0x7f0c0707, a nonzero ID. Code must not treat it as an absent or zero value.
     */
    @IdRes public static final int none = 0x7f0c0707;

    @IdRes public static final int nonsource = 0x7f0c0708;

    @IdRes public static final int normal = 0x7f0c0709;

    @IdRes public static final int notice_l = 0x7f0c070a;

    @IdRes public static final int notification_background = 0x7f0c070b;

    @IdRes public static final int notification_item_progressBar = 0x7f0c070c;

    @IdRes public static final int notification_item_text = 0x7f0c070d;

    @IdRes public static final int notification_main_column = 0x7f0c070e;

    @IdRes public static final int notification_main_column_container = 0x7f0c070f;

    @IdRes public static final int notsameTv1 = 0x7f0c0710;

    @IdRes public static final int notsameTv2 = 0x7f0c0711;

    @IdRes public static final int nowVersion_linearLayout = 0x7f0c0712;

    @IdRes public static final int nowVersion_textview = 0x7f0c0713;

    @IdRes public static final int np_datetime_day = 0x7f0c0714;

    @IdRes public static final int np_datetime_hour = 0x7f0c0715;

    @IdRes public static final int np_datetime_minute = 0x7f0c0716;

    @IdRes public static final int np_datetime_month = 0x7f0c0717;

    @IdRes public static final int np_datetime_second = 0x7f0c0718;

    @IdRes public static final int np_datetime_year = 0x7f0c0719;

    @IdRes public static final int np_day = 0x7f0c071a;

    @IdRes public static final int np_hour = 0x7f0c071b;

    @IdRes public static final int np_minute = 0x7f0c071c;

    @IdRes public static final int np_month = 0x7f0c071d;

    @IdRes public static final int np_year = 0x7f0c071e;

    @IdRes public static final int num_btn = 0x7f0c071f;

    @IdRes public static final int num_spinner = 0x7f0c0720;

    @IdRes public static final int number = 0x7f0c0721;

    @IdRes public static final int number_et = 0x7f0c0722;

    @IdRes public static final int number_tv = 0x7f0c0723;

    @IdRes public static final int ob_conditions_button = 0x7f0c0724;

    @IdRes public static final int offline_map = 0x7f0c0725;

    /**
     * ok (0x7f0c0726) and ok_split (0x7f0c0727) are consecutive but independent. Changing the
     * order of fields would shift both values.
     */
    @IdRes public static final int ok = 0x7f0c0726;

    @IdRes public static final int ok_split = 0x7f0c0727;

    @IdRes public static final int oldOss_list = 0x7f0c0728;

    @IdRes public static final int oldOss_tv = 0x7f0c0729;

    @IdRes public static final int old_dev_no = 0x7f0c072a;

    @IdRes public static final int old_port_no = 0x7f0c072b;

    @IdRes public static final int old_terminal_num_tv = 0x7f0c072c;

    @IdRes public static final int old_terminal_state_tv = 0x7f0c072d;

    @IdRes public static final int olt = 0x7f0c072e;

    @IdRes public static final int olt_eqp_name = 0x7f0c072f;

    @IdRes public static final int onlocation = 0x7f0c0730;

    @IdRes public static final int ontid = 0x7f0c0731;

    @IdRes public static final int onttype = 0x7f0c0732;

    @IdRes public static final int operNameSpinner = 0x7f0c0733;

    @IdRes public static final int operTypeName_tv = 0x7f0c0734;

    @IdRes public static final int operat_time = 0x7f0c0735;

    @IdRes public static final int opt_grid_view = 0x7f0c0736;

    @IdRes public static final int opt_item_icon = 0x7f0c0737;

    @IdRes public static final int opt_item_layout = 0x7f0c0738;

    @IdRes public static final int opt_item_name = 0x7f0c0739;

    @IdRes public static final int opt_listView = 0x7f0c073a;

    @IdRes public static final int option_item_img = 0x7f0c073b;

    @IdRes public static final int option_item_layout = 0x7f0c073c;

    @IdRes public static final int option_item_tv = 0x7f0c073d;

    @IdRes public static final int orderAddress_tv = 0x7f0c073e;

    /**
     * orderCode and orderCode_ln differ only by suffix and hold consecutive values, 0x7f0c073f and
     * 0x7f0c0740.
     */
    @IdRes public static final int orderCode = 0x7f0c073f;

    @IdRes public static final int orderCode_ln = 0x7f0c0740;

    @IdRes public static final int orderNum = 0x7f0c0741;

    @IdRes public static final int orderTitleName = 0x7f0c0742;

    @IdRes public static final int orderTitle_tv = 0x7f0c0743;

    @IdRes public static final int orderType = 0x7f0c0744;

    @IdRes public static final int order_base_info_content_ll = 0x7f0c0745;

    @IdRes public static final int order_base_info_ll = 0x7f0c0746;

    @IdRes public static final int order_base_info_show_tv = 0x7f0c0747;

    @IdRes public static final int order_class_name = 0x7f0c0748;

    @IdRes public static final int order_code = 0x7f0c0749;

    @IdRes public static final int order_code_btn = 0x7f0c074a;

    @IdRes public static final int order_code_correct = 0x7f0c074b;

    @IdRes public static final int order_detail = 0x7f0c074c;

    @IdRes public static final int order_info_ll = 0x7f0c074d;

    @IdRes public static final int order_list_item_rl = 0x7f0c074e;

    @IdRes public static final int order_list_util_checkbox = 0x7f0c074f;

    @IdRes public static final int order_lv = 0x7f0c0750;

    @IdRes public static final int order_msg_list = 0x7f0c0751;

    @IdRes public static final int order_msg_show_iv = 0x7f0c0752;

    @IdRes public static final int order_msg_show_tv = 0x7f0c0753;

    @IdRes public static final int order_msg_tv = 0x7f0c0754;

    @IdRes public static final int order_name = 0x7f0c0755;

    @IdRes public static final int order_num_tx = 0x7f0c0756;

    @IdRes public static final int order_title = 0x7f0c0757;

    @IdRes public static final int order_title_btn = 0x7f0c0758;

    @IdRes public static final int order_title_correct = 0x7f0c0759;

    @IdRes public static final int order_type = 0x7f0c075a;

    @IdRes public static final int org_name = 0x7f0c075b;

    @IdRes public static final int other = 0x7f0c075c;

    @IdRes public static final int otherOperatorInfoLine = 0x7f0c075d;

    @IdRes public static final int other_day_btn = 0x7f0c075e;

    @IdRes public static final int other_drag_list = 0x7f0c075f;

    @IdRes public static final int other_split = 0x7f0c0760;

    /**
     * overTime_tv (0x7f0c0761) and overtime_tv (0x7f0c0765) are distinct fields. Java names are
     * case-sensitive, so both exist side by side and cannot be swapped for each other.
     */
    @IdRes public static final int overTime_tv = 0x7f0c0761;

    @IdRes public static final int over_text = 0x7f0c0762;

    @IdRes public static final int overlay_view = 0x7f0c0763;

    /**
     * overtime_state, overtime_tv, overtime_tv1 and overtime_tv2 run from 0x7f0c0764 to 0x7f0c0767
     * in that order.
     */
    @IdRes public static final int overtime_state = 0x7f0c0764;

    @IdRes public static final int overtime_tv = 0x7f0c0765;

    @IdRes public static final int overtime_tv1 = 0x7f0c0766;

    /**
     * Highest value in the class, 0x7f0c0767. Adding a field past it under the same pattern would
     * take 0x7f0c0768. Adding one in the middle would push every later value up by one, and any
     * class still holding the old numbers would then point at the wrong view.
     */
    @IdRes public static final int overtime_tv2 = 0x7f0c0767;
  }
}
