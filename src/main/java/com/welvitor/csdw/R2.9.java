package com.welvitor.csdw;

import android.support.annotation.ArrayRes;
import android.support.annotation.AttrRes;

/*
 * Holds the nested attr and array classes, which map attribute and array
 * resource names to their integer IDs.
 */
public final class R2 {
	/**
	 * Array resource IDs. Each value packs a package byte, a type byte and an entry index as
	 * 0xPPTTEEEE. Every entry here has package 0x7f and type 0x03, so 0x7f03001c is entry 0x001c
	 * of the array type. Entries run in order without gaps from 0x0001 to 0x001c.
	 */
	public static final class array {

		@ArrayRes
		public static final int action_jump_times_lists_arr = 0x7f030001;
		@ArrayRes
		public static final int action_retry_params_lists_arr = 0x7f030002;
		@ArrayRes
		public static final int action_time_params_lists_arr = 0x7f030003;
		@ArrayRes
		public static final int busi_array = 0x7f030004;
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
		@ArrayRes
		public static final int take_pic = 0x7f030019;
		@ArrayRes
		public static final int take_pic2 = 0x7f03001a;
		@ArrayRes
		public static final int take_pic_new = 0x7f03001b;
		@ArrayRes
		public static final int verify_level_arr = 0x7f03001c;
	}

	/**
	 * Attribute resource IDs. All have type byte 0x04, with entries running without gaps from
	 * 0x01c7 to 0x0203; for example, 0x7f0401c7 is entry 0x01c7. The type byte differs from the
	 * array group's, so an attr ID never equals an array ID even where entry indexes overlap.
	 */
	public static final class attr {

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
		@AttrRes
		public static final int x = 0x7f040202;
		@AttrRes
		public static final int y = 0x7f040203;
	}
}
