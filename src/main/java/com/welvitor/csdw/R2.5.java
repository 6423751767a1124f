package com.welvitor.csdw;

import android.support.annotation.DrawableRes;

/**
 * Every field below is a static final int set from a literal, so each one is a compile-time
 * constant. That lets it be used as an annotation argument or a switch case label. It also means
 * javac copies the value into every class that reads it, so an edited value only reaches those
 * classes once they are recompiled.
 */
public final class R2 {

    /**
     * Drawable ids, one field per name. Names run in ascending string order, and each id is
     * exactly one above the one before it. The 317 fields here use the 317 consecutive values from
     * 0x7f090231 to 0x7f09036d, with no gaps and no repeats. Because of that lockstep, adding or
     * removing a name in the middle shifts the value of every field after it. Hand-editing a
     * single value breaks the one-apart rule and can make two names share an id or point at a
     * different drawable.
     */
    public static final class drawable {
        @DrawableRes
        public static final int icon_sys=0x7f090231;
        @DrawableRes
        public static final int icon_time_picker=0x7f090232;
        @DrawableRes
        public static final int icon_work=0x7f090233;
        @DrawableRes
        public static final int icon_yellow=0x7f090234;
        @DrawableRes
        public static final int icon_zcy=0x7f090235;
        @DrawableRes
        public static final int iconfont_downgrey=0x7f090236;
        @DrawableRes
        public static final int img_arrows=0x7f090237;
        @DrawableRes
        public static final int img_bg=0x7f090238;
        @DrawableRes
        public static final int img_default=0x7f090239;
        @DrawableRes
        public static final int img_selected=0x7f09023a;
        @DrawableRes
        public static final int inc_materia=0x7f09023b;
        @DrawableRes
        public static final int indicator_arrow=0x7f09023c;
        @DrawableRes
        public static final int information_btn=0x7f09023d;
        @DrawableRes
        public static final int input=0x7f09023e;
        @DrawableRes
        public static final int input_search_hdpi=0x7f09023f;
        @DrawableRes
        public static final int input_search_sel_hdpi=0x7f090240;
        @DrawableRes
        public static final int install_transfer=0x7f090241;
        @DrawableRes
        public static final int instantmessage=0x7f090242;
        @DrawableRes
        public static final int ios7_switch_off=0x7f090243;
        @DrawableRes
        public static final int ios7_switch_on=0x7f090244;
        @DrawableRes
        public static final int item_btn=0x7f090245;
        @DrawableRes
        public static final int item_btn_f=0x7f090246;
        @DrawableRes
        public static final int itembounds=0x7f090247;
        @DrawableRes
        public static final int itemdefaultbg=0x7f090248;
        @DrawableRes
        public static final int itemheadpress=0x7f090249;
        @DrawableRes
        public static final int jk_action_right=0x7f09024a;
        @DrawableRes
        public static final int jk_add_blue=0x7f09024b;
        @DrawableRes
        public static final int jk_add_gray=0x7f09024c;
        @DrawableRes
        public static final int jk_blue_down=0x7f09024d;
        @DrawableRes
        public static final int jk_cammera=0x7f09024e;
        @DrawableRes
        public static final int jk_date=0x7f09024f;
        @DrawableRes
        public static final int jk_gou_2x=0x7f090250;
        @DrawableRes
        public static final int jk_gou_46=0x7f090251;
        @DrawableRes
        public static final int jk_grey_down=0x7f090252;
        @DrawableRes
        public static final int jk_grey_down2=0x7f090253;
        @DrawableRes
        public static final int jk_grey_down3=0x7f090254;
        @DrawableRes
        public static final int jk_info=0x7f090255;
        @DrawableRes
        public static final int jk_message=0x7f090256;
        @DrawableRes
        public static final int jk_net_info=0x7f090257;
        @DrawableRes
        public static final int jk_order_manager=0x7f090258;
        @DrawableRes
        public static final int jk_orderr=0x7f090259;
        @DrawableRes
        public static final int jk_phone=0x7f09025a;
        @DrawableRes
        public static final int jk_product=0x7f09025b;
        @DrawableRes
        public static final int jk_rect_delete=0x7f09025c;
        @DrawableRes
        public static final int jk_resource=0x7f09025d;
        @DrawableRes
        public static final int jk_result_audit=0x7f09025e;
        @DrawableRes
        public static final int jk_round_del=0x7f09025f;
        @DrawableRes
        public static final int jk_search=0x7f090260;
        @DrawableRes
        public static final int jk_selected=0x7f090261;
        @DrawableRes
        public static final int jk_taocan=0x7f090262;
        @DrawableRes
        public static final int jk_test_speed=0x7f090263;
        @DrawableRes
        public static final int jk_ting=0x7f090264;
        @DrawableRes
        public static final int jk_ungou_2x=0x7f090265;
        @DrawableRes
        public static final int jk_ungou_blue=0x7f090266;
        @DrawableRes
        public static final int jk_ungoupng=0x7f090267;
        @DrawableRes
        public static final int jk_unlock_2x=0x7f090268;
        @DrawableRes
        public static final int jk_unselect=0x7f090269;
        @DrawableRes
        public static final int jk_wg=0x7f09026a;
        @DrawableRes
        public static final int jk_zljy=0x7f09026b;
        /**
         * The spelling of each name is the lookup key. lable_print, miallist_person_head and
         * maillist_foces_normal have to be written exactly as they appear; a corrected spelling is
         * a different name and will not compile against these fields.
         */
        @DrawableRes
        public static final int lable_print=0x7f09026c;
        @DrawableRes
        public static final int launch_car_blue_115_66=0x7f09026d;
        @DrawableRes
        public static final int launch_car_white_115_66=0x7f09026e;
        @DrawableRes
        public static final int launch_jump_button=0x7f09026f;
        @DrawableRes
        public static final int launch_jump_button_pressed=0x7f090270;
        @DrawableRes
        public static final int launch_jump_button_textcolor=0x7f090271;
        @DrawableRes
        public static final int launch_jump_button_unpressed=0x7f090272;
        @DrawableRes
        public static final int layer_list_spinner=0x7f090273;
        /**
         * The field name layout is only a member of this drawable class, so it is reached as
         * R2.drawable.layout. It does not clash with any other use of the word elsewhere.
         */
        @DrawableRes
        public static final int layout=0x7f090274;
        @DrawableRes
        public static final int layout_bg=0x7f090275;
        @DrawableRes
        public static final int lc_baselayer_bg=0x7f090276;
        @DrawableRes
        public static final int lc_dialog_cancle_btn=0x7f090277;
        @DrawableRes
        public static final int lc_layer2d=0x7f090278;
        @DrawableRes
        public static final int lc_layer2d_sel=0x7f090279;
        @DrawableRes
        public static final int lc_layer3d=0x7f09027a;
        @DrawableRes
        public static final int lc_layer3d_sel=0x7f09027b;
        @DrawableRes
        public static final int lc_layercontrol_bg=0x7f09027c;
        @DrawableRes
        public static final int lc_layersatellite=0x7f09027d;
        @DrawableRes
        public static final int lc_layersatellite_sel=0x7f09027e;
        @DrawableRes
        public static final int lc_reslayer_choice_btn=0x7f09027f;
        @DrawableRes
        public static final int left_press=0x7f090280;
        @DrawableRes
        public static final int left_round_btn_bg=0x7f090281;
        @DrawableRes
        public static final int left_round_btn_pressed_bg=0x7f090282;
        @DrawableRes
        public static final int left_round_btn_simple_bg=0x7f090283;
        @DrawableRes
        public static final int level_first_normal=0x7f090284;
        @DrawableRes
        public static final int level_first_pressed=0x7f090285;
        @DrawableRes
        public static final int level_first_selected=0x7f090286;
        @DrawableRes
        public static final int level_normal=0x7f090287;
        @DrawableRes
        public static final int level_pressed=0x7f090288;
        @DrawableRes
        public static final int level_selected=0x7f090289;
        @DrawableRes
        public static final int list_circle_coners=0x7f09028a;
        @DrawableRes
        public static final int list_item=0x7f09028b;
        @DrawableRes
        public static final int list_item_selecter=0x7f09028c;
        @DrawableRes
        public static final int liveness_failed=0x7f09028d;
        @DrawableRes
        public static final int liveness_failed_icon=0x7f09028e;
        @DrawableRes
        public static final int liveness_succeed=0x7f09028f;
        /**
         * The loading_ frames are ordered by string, not by number. This gives loading_0
         * (0x7f090290), loading_01 to loading_09, loading_1 (0x7f09029a), loading_10 to loading_12
         * (0x7f09029b to 0x7f09029d), and then loading_2 (0x7f09029e). Code that steps through
         * frames by adding to an id would therefore show loading_10 before loading_2. To play
         * frames in numeric order, list them by name.
         */
        @DrawableRes
        public static final int loading_0=0x7f090290;
        /**
         * The zero-padded names loading_01 to loading_09 are separate entries from loading_1 to
         * loading_7, with their own ids. loading_01 is 0x7f090291 and loading_1 is 0x7f09029a.
         * Swapping one for the other selects a different drawable.
         */
        @DrawableRes
        public static final int loading_01=0x7f090291;
        @DrawableRes
        public static final int loading_02=0x7f090292;
        @DrawableRes
        public static final int loading_03=0x7f090293;
        @DrawableRes
        public static final int loading_04=0x7f090294;
        @DrawableRes
        public static final int loading_05=0x7f090295;
        @DrawableRes
        public static final int loading_06=0x7f090296;
        @DrawableRes
        public static final int loading_07=0x7f090297;
        @DrawableRes
        public static final int loading_08=0x7f090298;
        @DrawableRes
        public static final int loading_09=0x7f090299;
        /**
         * This is where the unpadded frames start. The unpadded run has no loading_8 or loading_9,
         * so a loop from loading_1 to loading_12 that adds to the id would end up on loading_10 to
         * loading_12 and loading_2 onward instead.
         */
        @DrawableRes
        public static final int loading_1=0x7f09029a;
        @DrawableRes
        public static final int loading_10=0x7f09029b;
        @DrawableRes
        public static final int loading_11=0x7f09029c;
        @DrawableRes
        public static final int loading_12=0x7f09029d;
        /**
         * loading_2 to loading_7 follow the two-digit names because "1" sorts before "2" character
         * by character. loading_7 (0x7f0902a3) is the last frame, and the next id belongs to
         * loading_progress.
         */
        @DrawableRes
        public static final int loading_2=0x7f09029e;
        @DrawableRes
        public static final int loading_3=0x7f09029f;
        @DrawableRes
        public static final int loading_4=0x7f0902a0;
        @DrawableRes
        public static final int loading_5=0x7f0902a1;
        @DrawableRes
        public static final int loading_6=0x7f0902a2;
        @DrawableRes
        public static final int loading_7=0x7f0902a3;
        /**
         * loading_progress sorts after every loading_ digit name because a letter sorts after a
         * digit. It is one above loading_7, so an id range taken from loading_0 to
         * loading_progress would take in this entry as well.
         */
        @DrawableRes
        public static final int loading_progress=0x7f0902a4;
        @DrawableRes
        public static final int local_new=0x7f0902a5;
        @DrawableRes
        public static final int locate=0x7f0902a6;
        @DrawableRes
        public static final int location=0x7f0902a7;
        @DrawableRes
        public static final int location_going=0x7f0902a8;
        @DrawableRes
        public static final int location_icon=0x7f0902a9;
        @DrawableRes
        public static final int login_account=0x7f0902aa;
        @DrawableRes
        public static final int login_bg=0x7f0902ab;
        @DrawableRes
        public static final int login_box_selected_red=0x7f0902ac;
        @DrawableRes
        public static final int login_box_unselected=0x7f0902ad;
        @DrawableRes
        public static final int login_btn_bg_red_selected=0x7f0902ae;
        @DrawableRes
        public static final int login_btn_bg_red_unselected=0x7f0902af;
        @DrawableRes
        public static final int login_btn_bg_unicom=0x7f0902b0;
        @DrawableRes
        public static final int login_btn_selector=0x7f0902b1;
        @DrawableRes
        public static final int login_button=0x7f0902b2;
        @DrawableRes
        public static final int login_button_pressed=0x7f0902b3;
        @DrawableRes
        public static final int login_checkbox_bg=0x7f0902b4;
        @DrawableRes
        public static final int login_code_input=0x7f0902b5;
        @DrawableRes
        public static final int login_edit_bg_unicom=0x7f0902b6;
        @DrawableRes
        public static final int login_pw=0x7f0902b7;
        @DrawableRes
        public static final int logo=0x7f0902b8;
        @DrawableRes
        public static final int lv_icon=0x7f0902b9;
        @DrawableRes
        public static final int maillist_deial_top_bg=0x7f0902ba;
        @DrawableRes
        public static final int maillist_dial=0x7f0902bb;
        @DrawableRes
        public static final int maillist_fist_selector=0x7f0902bc;
        @DrawableRes
        public static final int maillist_foces_normal=0x7f0902bd;
        @DrawableRes
        public static final int maillist_foces_selected=0x7f0902be;
        @DrawableRes
        public static final int maillist_focus_selector=0x7f0902bf;
        @DrawableRes
        public static final int maillist_forward=0x7f0902c0;
        @DrawableRes
        public static final int maillist_mail=0x7f0902c1;
        @DrawableRes
        public static final int maillist_search=0x7f0902c2;
        @DrawableRes
        public static final int maillist_selector=0x7f0902c3;
        @DrawableRes
        public static final int mainico_pop=0x7f0902c4;
        @DrawableRes
        public static final int map_choice_selector=0x7f0902c5;
        @DrawableRes
        public static final int map_choiced=0x7f0902c6;
        @DrawableRes
        public static final int map_pop_bg_corners=0x7f0902c7;
        @DrawableRes
        public static final int map_unchoiced=0x7f0902c8;
        @DrawableRes
        public static final int material_list=0x7f0902c9;
        @DrawableRes
        public static final int meico_chinamobile=0x7f0902ca;
        @DrawableRes
        public static final int meico_mygroup=0x7f0902cb;
        @DrawableRes
        public static final int meico_netmonit=0x7f0902cc;
        @DrawableRes
        public static final int menu_navigation_icon=0x7f0902cd;
        @DrawableRes
        public static final int menu_print_icon=0x7f0902ce;
        @DrawableRes
        public static final int message=0x7f0902cf;
        @DrawableRes
        public static final int message_red=0x7f0902d0;
        @DrawableRes
        public static final int miallist_person_head=0x7f0902d1;
        @DrawableRes
        public static final int mine_useguide=0x7f0902d2;
        @DrawableRes
        public static final int mm_listitem_pressed=0x7f0902d3;
        @DrawableRes
        public static final int mm_title_back_focused=0x7f0902d4;
        @DrawableRes
        public static final int mm_title_back_normal=0x7f0902d5;
        @DrawableRes
        public static final int mm_title_back_pressed=0x7f0902d6;
        @DrawableRes
        public static final int my_attention_button_r=0x7f0902d7;
        @DrawableRes
        public static final int my_attention_order_bg=0x7f0902d8;
        @DrawableRes
        public static final int my_icon_1=0x7f0902d9;
        @DrawableRes
        public static final int my_icon_2=0x7f0902da;
        @DrawableRes
        public static final int my_icon_3=0x7f0902db;
        @DrawableRes
        public static final int my_icon_4=0x7f0902dc;
        @DrawableRes
        public static final int my_icon_5=0x7f0902dd;
        @DrawableRes
        public static final int my_icon_6=0x7f0902de;
        @DrawableRes
        public static final int my_thumb=0x7f0902df;
        @DrawableRes
        public static final int my_to_do_checked=0x7f0902e0;
        @DrawableRes
        public static final int my_to_do_coner=0x7f0902e1;
        @DrawableRes
        public static final int my_to_do_unchecked=0x7f0902e2;
        @DrawableRes
        public static final int my_work_order_text_select=0x7f0902e3;
        @DrawableRes
        public static final int mycollecico_focus=0x7f0902e4;
        @DrawableRes
        public static final int mycollecico_locat=0x7f0902e5;
        @DrawableRes
        public static final int nav_bg_revision_2=0x7f0902e6;
        @DrawableRes
        public static final int navbar_btn_normal=0x7f0902e7;
        @DrawableRes
        public static final int navbar_btn_pressed=0x7f0902e8;
        @DrawableRes
        public static final int navigation_empty_icon=0x7f0902e9;
        @DrawableRes
        public static final int net_fail=0x7f0902ea;
        @DrawableRes
        public static final int new_down=0x7f0902eb;
        @DrawableRes
        public static final int new_more=0x7f0902ec;
        @DrawableRes
        public static final int new_point=0x7f0902ed;
        @DrawableRes
        public static final int new_point_cur=0x7f0902ee;
        @DrawableRes
        public static final int newfunctionone=0x7f0902ef;
        @DrawableRes
        public static final int newfunctionthree=0x7f0902f0;
        @DrawableRes
        public static final int newfunctiontwo=0x7f0902f1;
        @DrawableRes
        public static final int next=0x7f0902f2;
        @DrawableRes
        public static final int nextbtn=0x7f0902f3;
        @DrawableRes
        public static final int no_cover_addr=0x7f0902f4;
        /**
         * Neighbouring ids do not imply related images. Each value only follows from its name's
         * sorted position. For example, nophoto (0x7f0902f5) sits directly before
         * notification_action_background (0x7f0902f6).
         */
        @DrawableRes
        public static final int nophoto=0x7f0902f5;
        /**
         * The notification_ group runs from 0x7f0902f6 to 0x7f090300 in name order. Its _low,
         * _normal and _pressed variants are separate ids, so choosing a state means choosing the
         * matching field, not adding an offset to a base id.
         */
        @DrawableRes
        public static final int notification_action_background=0x7f0902f6;
        @DrawableRes
        public static final int notification_bg=0x7f0902f7;
        @DrawableRes
        public static final int notification_bg_low=0x7f0902f8;
        @DrawableRes
        public static final int notification_bg_low_normal=0x7f0902f9;
        @DrawableRes
        public static final int notification_bg_low_pressed=0x7f0902fa;
        @DrawableRes
        public static final int notification_bg_normal=0x7f0902fb;
        @DrawableRes
        public static final int notification_bg_normal_pressed=0x7f0902fc;
        @DrawableRes
        public static final int notification_icon_background=0x7f0902fd;
        @DrawableRes
        public static final int notification_template_icon_bg=0x7f0902fe;
        @DrawableRes
        public static final int notification_template_icon_low_bg=0x7f0902ff;
        @DrawableRes
        public static final int notification_tile_bg=0x7f090300;
        @DrawableRes
        public static final int notify_panel_notification_icon_bg=0x7f090301;
        @DrawableRes
        public static final int off_btn=0x7f090302;
        @DrawableRes
        public static final int on_btn=0x7f090303;
        @DrawableRes
        public static final int one_more=0x7f090304;
        @DrawableRes
        public static final int onoroff_checkbox_bg=0x7f090305;
        @DrawableRes
        public static final int open_ico_02=0x7f090306;
        @DrawableRes
        public static final int open_light=0x7f090307;
        @DrawableRes
        public static final int operation_bc=0x7f090308;
        @DrawableRes
        public static final int operation_btn=0x7f090309;
        @DrawableRes
        public static final int operation_bz=0x7f09030a;
        @DrawableRes
        public static final int operation_ckgd=0x7f09030b;
        @DrawableRes
        public static final int operation_ddxc=0x7f09030c;
        @DrawableRes
        public static final int operation_dhzc=0x7f09030d;
        @DrawableRes
        public static final int operation_gdgj=0x7f09030e;
        @DrawableRes
        public static final int operation_gdgy=0x7f09030f;
        @DrawableRes
        public static final int operation_gdzp=0x7f090310;
        @DrawableRes
        public static final int operation_gjyz=0x7f090311;
        @DrawableRes
        public static final int operation_gzjzsb=0x7f090312;
        @DrawableRes
        public static final int operation_hbxz=0x7f090313;
        @DrawableRes
        public static final int operation_jgwc=0x7f090314;
        @DrawableRes
        public static final int operation_kscf=0x7f090315;
        @DrawableRes
        public static final int operation_pzsc=0x7f090316;
        @DrawableRes
        public static final int operation_sl=0x7f090317;
        @DrawableRes
        public static final int operation_tj=0x7f090318;
        @DrawableRes
        public static final int operation_wszd=0x7f090319;
        @DrawableRes
        public static final int operation_yjzd=0x7f09031a;
        @DrawableRes
        public static final int operation_yqsq=0x7f09031b;
        @DrawableRes
        public static final int operation_zdck=0x7f09031c;
        @DrawableRes
        public static final int operation_zs=0x7f09031d;
        @DrawableRes
        public static final int order_timesel_bg_5dp_107dp=0x7f09031e;
        @DrawableRes
        public static final int others=0x7f09031f;
        @DrawableRes
        public static final int pagemore_bg_up=0x7f090320;
        @DrawableRes
        public static final int pagemore_sel_bg_up=0x7f090321;
        @DrawableRes
        public static final int panel_manual_input=0x7f090322;
        @DrawableRes
        public static final int panel_search=0x7f090323;
        @DrawableRes
        public static final int person_search=0x7f090324;
        @DrawableRes
        public static final int phase_response=0x7f090325;
        @DrawableRes
        public static final int picture=0x7f090326;
        @DrawableRes
        public static final int pointer=0x7f090327;
        @DrawableRes
        public static final int pop_bg_selector=0x7f090328;
        @DrawableRes
        public static final int pop_item_bg_normal=0x7f090329;
        @DrawableRes
        public static final int pop_item_bg_pressed=0x7f09032a;
        @DrawableRes
        public static final int popup_close_20dp=0x7f09032b;
        @DrawableRes
        public static final int popup_closesel_20dp=0x7f09032c;
        @DrawableRes
        public static final int popupbox_opration_bg=0x7f09032d;
        @DrawableRes
        public static final int popupwindow_selector=0x7f09032e;
        @DrawableRes
        public static final int popwindow_text_selector=0x7f09032f;
        @DrawableRes
        public static final int popwindow_white_bg=0x7f090330;
        @DrawableRes
        public static final int port_graft_btn=0x7f090331;
        @DrawableRes
        public static final int port_no_select=0x7f090332;
        @DrawableRes
        public static final int port_select_selector=0x7f090333;
        @DrawableRes
        public static final int port_selected=0x7f090334;
        @DrawableRes
        public static final int pre_order=0x7f090335;
        @DrawableRes
        public static final int preview=0x7f090336;
        @DrawableRes
        public static final int preview_yidong_logo=0x7f090337;
        @DrawableRes
        public static final int printer=0x7f090338;
        @DrawableRes
        public static final int process_dialog=0x7f090339;
        @DrawableRes
        public static final int progress_bar_states=0x7f09033a;
        @DrawableRes
        public static final int progress_playing=0x7f09033b;
        @DrawableRes
        public static final int progressbar=0x7f09033c;
        @DrawableRes
        public static final int progressloading=0x7f09033d;
        @DrawableRes
        public static final int project_data=0x7f09033e;
        @DrawableRes
        public static final int province_selected_shape=0x7f09033f;
        @DrawableRes
        public static final int pull_to_refresh_arrow=0x7f090340;
        /**
         * The q_ group mixes _nor, _sel and _selector names. Because each group sorts by full
         * name, the _selector entry is not always next to its _nor and _sel entries. For example,
         * q_raidus_btn_selector (0x7f09034a) follows q_raidus_btn_sel (0x7f090349), but
         * q_arround_search_btn (0x7f090343) follows q_arround_seach_btn_sel because "seach" sorts
         * before "search".
         */
        @DrawableRes
        public static final int q_arround_seach_btn_nor=0x7f090341;
        @DrawableRes
        public static final int q_arround_seach_btn_sel=0x7f090342;
        @DrawableRes
        public static final int q_arround_search_btn=0x7f090343;
        @DrawableRes
        public static final int q_layer_combbox_nor=0x7f090344;
        @DrawableRes
        public static final int q_layer_combbox_sel=0x7f090345;
        @DrawableRes
        public static final int q_layer_combbox_selector=0x7f090346;
        @DrawableRes
        public static final int q_left_imageview=0x7f090347;
        @DrawableRes
        public static final int q_raidus_btn_nor=0x7f090348;
        @DrawableRes
        public static final int q_raidus_btn_sel=0x7f090349;
        @DrawableRes
        public static final int q_raidus_btn_selector=0x7f09034a;
        @DrawableRes
        public static final int q_resdetail_icon=0x7f09034b;
        @DrawableRes
        public static final int q_surround_item_bg=0x7f09034c;
        @DrawableRes
        public static final int qrcode_scan_line=0x7f09034d;
        @DrawableRes
        public static final int quality=0x7f09034e;
        @DrawableRes
        public static final int quiet=0x7f09034f;
        /**
         * The ra_btn_ names come in pairs, a plain name followed by its _sel name, so each _sel id
         * is one above its partner. For example, ra_btn_bus is 0x7f090350 and ra_btn_bus_sel is
         * 0x7f090351. This pairing holds only because of the sort order; a new name placed between
         * the two would break it.
         */
        @DrawableRes
        public static final int ra_btn_bus=0x7f090350;
        @DrawableRes
        public static final int ra_btn_bus_sel=0x7f090351;
        @DrawableRes
        public static final int ra_btn_drive=0x7f090352;
        @DrawableRes
        public static final int ra_btn_drive_sel=0x7f090353;
        @DrawableRes
        public static final int ra_btn_locatemap=0x7f090354;
        @DrawableRes
        public static final int ra_btn_locatemap_sel=0x7f090355;
        @DrawableRes
        public static final int ra_btn_mylocation=0x7f090356;
        @DrawableRes
        public static final int ra_btn_mylocation_sel=0x7f090357;
        @DrawableRes
        public static final int ra_btn_walk=0x7f090358;
        @DrawableRes
        public static final int ra_btn_walk_sel=0x7f090359;
        @DrawableRes
        public static final int ra_devideline=0x7f09035a;
        @DrawableRes
        public static final int ra_dialog_title_bg=0x7f09035b;
        @DrawableRes
        public static final int ra_end_mark=0x7f09035c;
        @DrawableRes
        public static final int ra_list_bg_nor=0x7f09035d;
        @DrawableRes
        public static final int ra_list_bg_sel=0x7f09035e;
        @DrawableRes
        public static final int ra_list_item_click=0x7f09035f;
        @DrawableRes
        public static final int ra_mapview_btn_bg_nomal=0x7f090360;
        @DrawableRes
        public static final int ra_mapview_btn_bg_pressed=0x7f090361;
        @DrawableRes
        public static final int ra_mapview_btn_bg_selector=0x7f090362;
        @DrawableRes
        public static final int ra_mark_end_small=0x7f090363;
        @DrawableRes
        public static final int ra_mark_start_small=0x7f090364;
        @DrawableRes
        public static final int ra_mylocation=0x7f090365;
        @DrawableRes
        public static final int ra_route_bus_selector=0x7f090366;
        @DrawableRes
        public static final int ra_route_drive_selector=0x7f090367;
        @DrawableRes
        public static final int ra_route_getlocation_selector=0x7f090368;
        @DrawableRes
        public static final int ra_route_getmappoint_selector=0x7f090369;
        @DrawableRes
        public static final int ra_route_walk_selector=0x7f09036a;
        @DrawableRes
        public static final int ra_routedetail=0x7f09036b;
        @DrawableRes
        public static final int ra_routelist=0x7f09036c;
        /**
         * ra_start_mark is the highest value in the class at 0x7f09036d. Any name that sorts after
         * it would take 0x7f09036e, and every existing value would stay the same.
         */
        @DrawableRes
        public static final int ra_start_mark=0x7f09036d;
    }
}
