package noble.marathigk;

public final class R {
	public static final class attr {
		public static final int alpha = 2130903079;
		public static final int font = 2130903262;
		public static final int fontProviderAuthority = 2130903264;
		public static final int fontProviderCerts = 2130903265;
		public static final int fontProviderFetchStrategy = 2130903266;
		public static final int fontProviderFetchTimeout = 2130903267;
		public static final int fontProviderPackage = 2130903268;
		public static final int fontProviderQuery = 2130903269;
		public static final int fontStyle = 2130903270;
		public static final int fontVariationSettings = 2130903271;
		public static final int fontWeight = 2130903272;
		public static final int ttcIndex = 2130903573;
	}

	public static final class id {
		public static final int action_container = 2131230734;
		public static final int action_divider = 2131230736;
		public static final int action_image = 2131230737;
		public static final int action_text = 2131230743;
		public static final int actions = 2131230744;
		public static final int async = 2131230752;
		public static final int blocking = 2131230765;
		public static final int chronometer = 2131230779;
		public static final int forever = 2131230841;
		public static final int icon = 2131230854;
		public static final int icon_group = 2131230855;
		public static final int info = 2131230868;
		public static final int italic = 2131230870;
		public static final int line1 = 2131230876;
		public static final int line3 = 2131230877;
		public static final int normal = 2131230897;
		public static final int notification_background = 2131230899;
		public static final int notification_main_column = 2131230900;
		public static final int notification_main_column_container = 2131230901;
		public static final int right_icon = 2131230918;
		public static final int right_side = 2131230919;
		public static final int tag_transition_group = 2131230970;
		public static final int tag_unhandled_key_event_manager = 2131230971;
		public static final int tag_unhandled_key_listeners = 2131230972;
		public static final int text = 2131230973;
		public static final int text2 = 2131230974;
		public static final int time = 2131230984;
		public static final int title = 2131230985;
	}

	public static final class styleable {
		public static final int ColorStateListItem_alpha = 2;
		public static final int ColorStateListItem_android_alpha = 1;
		public static final int ColorStateListItem_android_color = 0;
		public static final int[] ColorStateListItem = { android.R.attr.color, android.R.attr.alpha, R.attr.alpha };
		public static final int FontFamilyFont_android_font = 0;
		public static final int FontFamilyFont_android_fontStyle = 2;
		public static final int FontFamilyFont_android_fontVariationSettings = 4;
		public static final int FontFamilyFont_android_fontWeight = 1;
		public static final int FontFamilyFont_android_ttcIndex = 3;
		public static final int FontFamilyFont_font = 5;
		public static final int FontFamilyFont_fontStyle = 6;
		public static final int FontFamilyFont_fontVariationSettings = 7;
		public static final int FontFamilyFont_fontWeight = 8;
		public static final int FontFamilyFont_ttcIndex = 9;
		public static final int[] FontFamilyFont = { android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle, android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, R.attr.font, R.attr.fontStyle, R.attr.fontVariationSettings, R.attr.fontWeight, R.attr.ttcIndex };
		public static final int FontFamily_fontProviderAuthority = 0;
		public static final int FontFamily_fontProviderCerts = 1;
		public static final int FontFamily_fontProviderFetchStrategy = 2;
		public static final int FontFamily_fontProviderFetchTimeout = 3;
		public static final int FontFamily_fontProviderPackage = 4;
		public static final int FontFamily_fontProviderQuery = 5;
		public static final int[] FontFamily = { R.attr.fontProviderAuthority, R.attr.fontProviderCerts, R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage, R.attr.fontProviderQuery };
		public static final int GradientColorItem_android_color = 0;
		public static final int GradientColorItem_android_offset = 1;
		public static final int[] GradientColorItem = { android.R.attr.color, android.R.attr.offset };
		public static final int GradientColor_android_centerColor = 7;
		public static final int GradientColor_android_centerX = 3;
		public static final int GradientColor_android_centerY = 4;
		public static final int GradientColor_android_endColor = 1;
		public static final int GradientColor_android_endX = 10;
		public static final int GradientColor_android_endY = 11;
		public static final int GradientColor_android_gradientRadius = 5;
		public static final int GradientColor_android_startColor = 0;
		public static final int GradientColor_android_startX = 8;
		public static final int GradientColor_android_startY = 9;
		public static final int GradientColor_android_tileMode = 6;
		public static final int GradientColor_android_type = 2;
		public static final int[] GradientColor = { android.R.attr.startColor, android.R.attr.endColor, android.R.attr.type, android.R.attr.centerX, android.R.attr.centerY, android.R.attr.gradientRadius, android.R.attr.tileMode, android.R.attr.centerColor, android.R.attr.startX, android.R.attr.startY, android.R.attr.endX, android.R.attr.endY };
	}
}
