/*
 * Shared string and int constants used across the app: an ad request URL, list-mode names, paging
 * size, filter labels, database table and column names, screen and type names, and the key strings
 * under which values are saved and passed between screens.
 */
package com.dorvotra.util;

/**
 * This class contains constants shared across the app
 *
 */
public class WTGConstants {
	/**
	 * Fixed ad request URL kept as one literal, so changing any parameter means editing this
	 * string.
	 */
	public static final String SPLISH_ADD_URL = "http://ad.mo.doubleclick.net/DARTProxy/mobile.handler?k=AD_SITE_KEY_PLACEHOLDER;sect=;subs=;cpo=false;pos=;chan=autos;kw=;sz=5x5";
	public static final String LIST_BY_WHEEL_BRAND = "listByWheelBrand";
	public static final String LIST_BY_BRAND_TYPE_SIZE = "listByBrandTypeSize";
	public static final String LIST_BY_MAKE_MODEL_YEAR = "listByMakeModelYear";
	public static final String LIST_BY_BOLT_PATTERN = "listByBoltPattern";
	public static final String LIST_BY = "listBy";
	/**
	 * Items per page; if start offsets advance by this size, pages begin at 0, 25, 50 and so on.
	 */
	public static final int PAGE_SIZE = 25;
	public static final String CURRENT_START = "currentStart";
	public static final String All_BRANDS = "All Brands";
	public static final String All_TYPES = "All Types";
	public static final String All_SIZES = "All Sizes";
	/**
	 * Table and column names must match the database schema exactly, or queries built from them
	 * will fail.
	 */
	public static final String TABLE_NAME_WT_VEHICLE_DATA = "wt_vehicle_data";
	public static final String TABLE_COL_MAKE = "make";
	public static final String TABLE_COL_MODEL = "model";
	public static final String TABLE_COL_YEAR_RANGE = "year_range";
	public static final String TABLE_NAME_WT_BOLT_PATTERN = "wt_bolt_pattern";
	public static final String TABLE_COL_BOLT_PATTERN_ID = "bolt_pattern_id";
	public static final String TABLE_COL_BOLT_PATTERN = "bolt_pattern";
	public static final String EMPTY = "";
	public static final String SCREEN_NAME = "screenName";
	public static final String SCREEN_WHEELS = "WHEELS";
	public static final String SCREEN_TIRES = "TIRES";
	public static final String SCREEN_SIZING = "SIZING";
	public static final String SCREEN_FAVORITES = "FAVORITES";
    public static final String TYPE_WHEELS = "Wheels";
    public static final String TYPE_TIRES = "Tires";
    /**
     * Unlike the constants around them, these two are not final and can be reassigned at runtime.
     */
    public static String CURRENT_WHEEL_CIRCUMFERENCE_MM = "currentWheelCircumferenceMn";
    public static String NEW_WHEEL_CIRCUMFERENCE_MM = "newWheelCircumferenceMn";
    public static final String KEY_SELECTED_TYPE = "selectedType";
    public static final String KEY_SELECTED_WHEEL_BRAND = "selectedWheelBrand";
    public static final String KEY_SELECTED_MAKE = "selectedMake";
    public static final String KEY_SELECTED_MODEL = "selectedModel";
    public static final String KEY_SELECTED_YEAR = "selectedYear";
    public static final String KEY_SELECTED_BRAND = "selectedBrand";
    public static final String KEY_SELECTED_RIM = "selectedRIM";
    public static final String KEY_SELECTED_BOLT_PATTERN_VO = "selectedBoltPatternVO";
    /**
     * GlobalVariables uses these key strings for values saved in shared preferences; renaming one
     * leaves data saved under the old key unread.
     */
    public static final String KEY_STOCK_TIRE_DATA_VO = "key_stockTireDataVO";
	public static final String KEY_NEW_TIRE_DATA_VO = "key_newTireDataVO";
	public static final String KEY_CURR_WHEELS_TIRES_VO = "key_currWheelsTiresVO";
	public static final String KEY_currentFilterValues_Brand = "key_currentFilterValues_Brand";
	public static final String KEY_currentFilterValues_Type = "key_currentFilterValues_Type";
	public static final String KEY_currentFilterValues_Size = "key_currentFilterValues_Size";
	public static final String KEY_FONT_RATIO = "key_font_ratio";
	public static final String KEY_WHEELS_TIRES_DATA_FOR_DISPLAY = "key_wheels_tires_data_for_display";
	public static final String KEY_WHEELS_DATA = "key_wheelsData";

	/**
	 * Menu positions run 0 to 3 with no gaps, so each one can serve as an index.
	 */
	public static final int MENU_WHEELS = 0;
	public static final int MENU_TIRES = 1;
	public static final int MENU_TOOLS = 2;
	public static final int MENU_FAVORITES = 3;
}
