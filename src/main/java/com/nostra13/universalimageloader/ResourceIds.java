/*
 * Holds fixed integer identifiers as compile-time constants in two nested holders with no state or
 * behavior: view identifiers, and attribute arrays paired with index constants that pick entries
 * out of those arrays. Callers read the fields directly, so changing a value changes what every
 * caller looks up.
 */
package com.nostra13.universalimageloader;

public final class ResourceIds {
	/**
	 * Each view identifier here has a distinct value, so no two names resolve to the same view.
	 */
	public final static class ViewIds{
		public static final int left = 0x7f070014;
		public static final int right = 0x7f070015;
		public static final int fullscreen = 0x7f070016;
		public static final int margin = 0x7f070017;
		public static final int none = 0x7f070018;
		public static final int selected_view = 0x7f070000;
		
		public static final int slidingmenumain = 0x7f070201;
		public static final int txt_title = 0x7f070204;//标题栏
		public static final int sLayout_content = 0x7f070205;
		public static final int lLayout_content = 0x7f070206;
		public static final int txt_cancel = 0x7f070207;//取消按钮
		public static final int ll_three_wheel = 0x7f070208;//三级数据选择器
		public static final int tv_three_wheel_cancel = 0x7f07026b;//三级数据选择器取消
		public static final int tv_three_wheel_determine = 0x7f07026c;//三级数据选择器确定
		public static final int id_province = 0x7f07026d;//省级
		public static final int id_city = 0x7f07026e;//市级
		public static final int id_district = 0x7f07026f;//区县级
		
		/** 一级联动*/
		public static final int tv_a_layer_wheel_cancel = 0x7f070209;//一层数据选择器取消
		public static final int tv_a_layer_wheel_determine = 0x7f07020a;//一层数据选择器确定
		public static final int wheelview_layer_data = 0x7f07020b;//一层数据选择器



		public static final int progress_view = 0x7f07018a;// 进度框视图
		public static final int progress_message = 0x7f07018b;// 进度框文本消息
	}
	
	public final static class StyleableAttrs {
		/**
		 * Three entries, addressed by the three index constants below as positions 0, 1 and 2;
		 * reordering the array means updating those indices.
		 */
		public static final int[] roundedimageview = { 0x7f010000, 0x7f010001, 0x7f010002 };
		public static final int roundedimageview_border_thickness = 0;
		public static final int roundedimageview_border_inside_color = 1;
		public static final int roundedimageview_border_outside_color = 2;
		
		/**
		 * These index constants are listed out of order; together with the two after the array
		 * they cover every position from 0 to 13 exactly once, e.g. SlidingMenu[SlidingMenu_mode]
		 * is the first entry.
		 */
		public static final int SlidingMenu_selectorDrawable = 13;
		public static final int SlidingMenu_selectorEnabled = 12;
		public static final int SlidingMenu_fadeDegree = 11;
		public static final int SlidingMenu_fadeEnabled = 10;
		public static final int SlidingMenu_shadowWidth = 9;
		public static final int SlidingMenu_shadowDrawable = 8;
		public static final int SlidingMenu_behindScrollScale = 5;
		public static final int SlidingMenu_behindWidth = 4;
		public static final int SlidingMenu_behindOffset = 3;
		public static final int SlidingMenu_viewBehind = 2;
		public static final int SlidingMenu_viewAbove = 1;
		public static final int SlidingMenu_mode = 0;
		
		/**
		 * Fourteen entries, so 13 is the highest valid index; a new entry needs its own matching
		 * index constant.
		 */
		public static final int[] SlidingMenu = { 
			0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 
			0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010
		};
		public static final int SlidingMenu_touchModeAbove = 6;
		public static final int SlidingMenu_touchModeBehind = 7;
	}
}
