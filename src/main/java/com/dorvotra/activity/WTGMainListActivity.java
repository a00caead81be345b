/*
 * Shows a paged list of wheels, tires or favorites, chosen by screenName, and for wheels lets the
 * user narrow the list by brand, type (segment) or size through a scroll-wheel popup. onCreate
 * reads the search criteria, builds the header and filter bar, and starts AsynchronousTask with
 * the one load task. doInBackground fetches the full result once, guarded by
 * GlobalVariables.wheelsOnceFetched, and appends one PAGE_SIZE slice per run to the shared
 * GlobalVariables display list; onPostExecute then binds or refreshes the list and, for wheels,
 * recomputes the values each filter offers. A confirmed filter runs through getInputList,
 * filterList and a fresh load: filteringArrayList holds the chain of applied filter results, and
 * inputArrayLists holds the initial result followed by each new one. screenName and listBy have no
 * value of their own here and must be set before onCreate reaches the screen checks.
 */
package com.dorvotra.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.component.scrollwheel.ScrollWheel_D;
import com.cyneno.android.components.parentlayout.ParentActivityUtility;
import com.cyneno.android.components.parentlayout.ParentListActivity;
import com.cyneno.android.utils.AlertDialogHandler;
import com.cyneno.android.utils.AsynchronousTask;
import com.cyneno.android.utils.IAsyncTask;
import com.dorvotra.adapter.WTGMainListAdapter;
import com.dorvotra.android.R;
import com.dorvotra.util.DataRetrievalUtility;
import com.dorvotra.util.GlobalVariables;
import com.dorvotra.util.WTGConstants;
import com.dorvotra.util.WTGUtility;
import com.dorvotra.vo.BoltPatternVO;
import com.dorvotra.vo.WheelsTiresVO;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class WTGMainListActivity extends ParentListActivity implements IAsyncTask, android.view.View.OnClickListener {

    /**
     * The only task id this activity runs; doInBackground and onPostExecute act only on it, and
     * every load goes through it: the first page, each next page, and each reload after a filter.
     */
    private final static int TASK_ID_LOAD_DATA_FROM_DATABASE  = 0;

    /**
     * Static, so onKeyDown and onClick can reach the open filter popup to dismiss it; openPopup
     * builds a new window on each call and onClick stores it here.
     */
    private static PopupWindow popupFilter = null;

    /**
     * Result of the latest filter step, or the whole fetched wheel list after the first load;
     * onPostExecute adds it to inputArrayLists and derives the next filter values from it.
     */
    private MyArrayList<WheelsTiresVO> currentFilteredList = null;

    private ListView mLv;

    protected WTGMainListAdapter m_adapter;
    protected String screenName = null;
    protected String listBy = null;

    /**
     * When false, onCreate collapses the filter bar to zero height; areListDetailsRequired does
     * the same for the details block, and menuRequired is passed to isMenuRequired.
     */
    protected boolean filterBarRequired = true;
    protected boolean areListDetailsRequired = true;
    protected boolean menuRequired = true;

    /**
     * The filter button tapped last sets exactly one of these, and the Done handler uses them to
     * decide which selected index and display string to update.
     */
    private boolean brandFilter = false;
    private boolean typeFilter = false;
    private boolean sizeFilter = false;

    /**
     * Tags stored on each MyArrayList through setButton_name. A tag of -1 marks a list tied to no
     * filter; in currentFilterType, -1 means no filter button has been tapped yet.
     */
    private final int FILTER_BRAND = 0;
    private final int FILTER_TYPE = 1;
    private final int FILTER_SIZE = 2;

    /**
     * Stays -1 until the first filter button tap, so onPostExecute treats -1 as the initial load
     * and builds filter values from the full list.
     */
    private int currentFilterType = -1;

    private int prevFilterType;
    private MyArrayList<WheelsTiresVO> currInputArrayList;
    /**
     * Chosen values that stringToDisplay shows in listDetails2; an empty string leaves that part
     * out.
     */
    private String strBrand = "", strType = "", strSize = "";
    private String selBrand = "All Brands", selType = "All Types", selSize = "All Sizes";

    private ScrollWheel_D spnFilterValue;

    private String currMake = null;
    private String currModel = null;
    private String currYearRange = null;
    private String currWheelBrand = null;
    private BoltPatternVO currBoltPatternVO = null;

    private String currBrand = null;
    private String currType = null;
    private String currSize = null;

    private String productType;

    /**
     * Chain of non-empty filter results in the order applied, each tagged with its filter type;
     * getInputList trims it when a filter already in the chain is chosen again.
     */
    private ArrayList<MyArrayList<WheelsTiresVO>> filteringArrayList = new ArrayList<MyArrayList<WheelsTiresVO>>();
    /**
     * Holds the initially loaded list at index 0, then one entry per new result, so entry i+1
     * pairs with filteringArrayList entry i; getInputList relies on this offset when it removes
     * entries.
     */
    private ArrayList<MyArrayList<WheelsTiresVO>> inputArrayLists = new ArrayList<MyArrayList<WheelsTiresVO>>();

    /**
     * Offset of the first row of the next page within the full list; it grows by PAGE_SIZE on each
     * next-page tap and is reset to 0 after a filter.
     */
    protected int currStart = 0;

    /**
     * Wheel positions last confirmed for each filter; openPopup starts the wheel there when that
     * filter's values were not rebuilt.
     */
    private int selectedIndex_brand = 0;
    private int selectedIndex_type = 0;
    private int selectedIndex_size = 0;

    /**
     * Pages of wheels are cut from wheels_data. It starts as the fetched list; after each filter
     * it becomes the filter result or, if that result is empty, the previous list.
     */
    private MyArrayList<WheelsTiresVO> wheels_data = new MyArrayList<WheelsTiresVO>();
    private MyArrayList<WheelsTiresVO> tires_data = new MyArrayList<WheelsTiresVO>();
    private MyArrayList<WheelsTiresVO> favorites_data = new MyArrayList<WheelsTiresVO>();
    /**
     * Keeps the unfiltered fetch; it is the input whenever a filter chain starts over.
     */
    private MyArrayList<WheelsTiresVO> wheels_data_original = new MyArrayList<WheelsTiresVO>();

    /**
     * True when no fetched wheel has a segment named by
     * DataRetrievalUtility.getExcludeOnOffSegmentNames; only the make/model/year listing passes it
     * to getCurrentFilterValues_Type.
     */
    private boolean mExcludeOnOffRoad = false;

    /**
     * When a flag is true, onPostExecute replaces that filter's values with those of the current
     * result and openPopup starts the wheel at 0; when false, the old values and the selected
     * index are kept.
     */
    private boolean setBrand = true, setType = true, setSize = true;

    private int level = -1;

    /**
     * Builds the whole screen before any data exists: the header, the summary text for
     * listDetails1 (kept invisible until data arrives), the filter buttons (disabled until
     * onPostExecute), the list and its tap handler. It then resets the shared GlobalVariables
     * state and starts the first load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.wtg_main_list);

        isMenuRequired(menuRequired);

        ParentActivityUtility.getApplicationParentLayout(this).showTopBanner(this, getApplicationContext());

        doHeaderSettings();

        // A fresh start takes the criteria from the intent extras; a recreated activity takes them
        // from the bundle that onSaveInstanceState wrote under the same keys.
        if (savedInstanceState == null) {

            currMake = getIntent().getStringExtra("selectedMake");
            currModel = getIntent().getStringExtra("selectedModel");
            currYearRange = getIntent().getStringExtra("selectedYear");
            currWheelBrand = getIntent().getStringExtra("selectedWheelBrand");
            currBoltPatternVO = (BoltPatternVO) getIntent().getParcelableExtra("selectedBoltPatternVO");
            currBrand = getIntent().getStringExtra("selectedBrand");
            currType = getIntent().getStringExtra("selectedType");
            currSize = getIntent().getStringExtra("selectedRIM");
        } else {

            currMake = savedInstanceState.getString("selectedMake");
            currModel = savedInstanceState.getString("selectedModel");
            currYearRange = savedInstanceState.getString("selectedYear");
            currWheelBrand = savedInstanceState.getString("selectedWheelBrand");
            currBoltPatternVO = (BoltPatternVO)savedInstanceState.getParcelable("selectedBoltPatternVO");
            currBrand = savedInstanceState.getString("selectedBrand");
            currType = savedInstanceState.getString("selectedType");
            currSize = savedInstanceState.getString("selectedRIM");
        }

        // screenName must be non-null here because equals is called on it directly; the later
        // checks put the constant first.
        if (this.screenName.equals("FAVORITES")) {
            super.setSelectedMenuIndex(WTGConstants.MENU_FAVORITES);
        }

        // A height of 0 collapses the bar while its views stay in the layout.
        if (!filterBarRequired) {
            ViewGroup filterBar = (ViewGroup) findViewById(R.id.filter_bar);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0);
            filterBar.setLayoutParams(lp);
        }

        if (!areListDetailsRequired) {
            ViewGroup listDetails = (ViewGroup) findViewById(R.id.lytListDetails);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 0);
            lp.setMargins(0, 0, 0, 10);
            listDetails.setLayoutParams(lp);
        }

        // These shared flags can carry over from an earlier list screen; resetting them makes
        // doInBackground fetch anew and count pages from zero.
        GlobalVariables.currPageLoaded = 0;
        GlobalVariables.wheelsOnceFetched = false;
        GlobalVariables.tiresOnceFetched = false;

        StringBuffer sb = new StringBuffer();
        if ("WHEELS".equals(screenName)) {
            productType = this.getString(R.string.productType_Wheel);

            // Any criterion equal to "All" shows a localized "all" string instead of the value.
            // For example, year "All", make X and model "All" give the all-years text, X and the
            // all-models text, separated by spaces.
            if ("listByBoltPattern".equals(listBy)) {

                // For a bolt-pattern listing currBoltPatternVO must be non-null; the
                // make/model/year and wheel-brand listings likewise need their strings non-null.
                if (currBoltPatternVO.getBoltPattern().equals("All")) {
                    sb.append(this.getString(R.string.allBoltPatterns));
                } else {
                    sb.append(currBoltPatternVO.getBoltPattern());
                }
            } else if ("listByMakeModelYear".equals(listBy)) {

                if (currYearRange.equals("All")) {
                    sb.append(this.getString(R.string.allYears));
                } else {
                    sb.append(currYearRange);
                }

                sb.append(" ");

                if (currMake.equals("All")) {
                    sb.append(this.getString(R.string.allMakes));
                } else {
                    sb.append(currMake);
                }

                sb.append(" ");

                if (currModel.equals("All")) {
                    sb.append(this.getString(R.string.allModels));
                } else {
                    sb.append(currModel);
                }
            } else if ("listByWheelBrand".equals(listBy)) {

                if (currWheelBrand.equals("All")) {
                    sb.append(this.getString(R.string.allWheelBrands));
                } else {
                    sb.append(currWheelBrand);
                }
            }
        } else if ("TIRES".equals(screenName)) {

            productType = this.getString(R.string.productType_Tires);

            String dispCurrSize;
            // Tire text is ordered size, brand, type, and currSize, currBrand and currType must
            // all be non-null.
            if (currSize.equals("All")) {
                dispCurrSize = this.getString(R.string.allRimSizes);
            } else {
                dispCurrSize = currSize;
            }

            String dispCurrBrand;
            if (currBrand.equals("All")) {
                dispCurrBrand = this.getString(R.string.allBrands);
            } else {
                dispCurrBrand = currBrand;
            }

            String dispCurrType;
            if (currType.equals("All")) {
                dispCurrType = this.getString(R.string.allTypes);
            } else {
                dispCurrType = currType;
            }

            sb.append(dispCurrSize + " " + dispCurrBrand + " " + dispCurrType);
        }

        Typeface typeface = WTGUtility.getTypeface(this, R.string.HelveticaNeueLTStd_Bd);

        ((TextView)findViewById(R.id.listDetails1)).setTypeface(typeface);
        ((TextView)findViewById(R.id.listDetails1)).setTextSize(TypedValue.COMPLEX_UNIT_SP
                    , WTGUtility.getSizeSpecificToDeviceForPt(this, 25));
        ((TextView) findViewById(R.id.listDetails1)).setText(sb.toString());
        ((TextView) findViewById(R.id.listDetails1)).setVisibility(View.INVISIBLE);

        ((TextView)findViewById(R.id.listDetails2)).setTypeface(typeface);
        ((TextView)findViewById(R.id.listDetails2)).setTextSize(TypedValue.COMPLEX_UNIT_SP
                , WTGUtility.getSizeSpecificToDeviceForPt(this, 25));

        ((TextView)findViewById(R.id.listDetails3)).setTypeface(typeface);
        ((TextView)findViewById(R.id.listDetails3)).setTextSize(TypedValue.COMPLEX_UNIT_SP
                , WTGUtility.getSizeSpecificToDeviceForPt(this, 25));

        // When the listing is for one specific wheel brand, the brand filter cannot narrow
        // anything, so its button gets a disabled background and no click listener. All three
        // buttons stay disabled until onPostExecute enables them.
        if ("listByWheelBrand".equals(listBy) && !currWheelBrand.equals("All")) {
            ((Button) findViewById(R.id.btnBrand)).setBackgroundResource(R.drawable.btn_5_disabled);
        } else {
            ((Button)findViewById(R.id.btnBrand)).setOnClickListener(this);
        }
        ((Button) findViewById(R.id.btnBrand)).setEnabled(false);

        ((Button)findViewById(R.id.btnType)).setOnClickListener(this);
        ((Button)findViewById(R.id.btnType)).setEnabled(false);
        ((Button)findViewById(R.id.btnSize)).setOnClickListener(this);
        ((Button)findViewById(R.id.btnSize)).setEnabled(false);

        ((TextView)findViewById(R.id.lblFilterBy)).setTypeface(typeface);
        ((TextView)findViewById(R.id.lblFilterBy)).setTextSize(TypedValue.COMPLEX_UNIT_SP
                , WTGUtility.getSizeSpecificToDeviceForPt(this, 30));
        ((Button)findViewById(R.id.btnBrand)).setTypeface(typeface);
        ((Button)findViewById(R.id.btnBrand)).setTextSize(TypedValue.COMPLEX_UNIT_SP
                , WTGUtility.getSizeSpecificToDeviceForPt(this, 30));
        ((Button)findViewById(R.id.btnType)).setTypeface(typeface);
        ((Button)findViewById(R.id.btnType)).setTextSize(TypedValue.COMPLEX_UNIT_SP
                , WTGUtility.getSizeSpecificToDeviceForPt(this, 30));
        ((Button)findViewById(R.id.btnSize)).setTypeface(typeface);
        ((Button)findViewById(R.id.btnSize)).setTextSize(TypedValue.COMPLEX_UNIT_SP
                , WTGUtility.getSizeSpecificToDeviceForPt(this, 30));

        // Empties the shared display list; doInBackground appends pages to it and the adapter
        // shows it.
        GlobalVariables.setWheels_tires_data_for_display(new ArrayList<WheelsTiresVO>());

        mLv = (ListView) findViewById(android.R.id.list);
        mLv.setCacheColorHint(0);
        // Set the divider to null, so that it does not again interfere.
        mLv.setDivider(null);
        // Set the divider height to 0, in any case does not apply any height for divider
        mLv.setDividerHeight(0);
        // Disable the vertical fading edge
        mLv.setVerticalFadingEdgeEnabled(false);

        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap at position currPageLoaded * PAGE_SIZE loads the next page instead of
                // opening details. That is the first position past the loaded rows, for example
                // position 2 * PAGE_SIZE when two pages are loaded.
                if (position == GlobalVariables.currPageLoaded * WTGConstants.PAGE_SIZE) {
                    currStart = currStart + WTGConstants.PAGE_SIZE;

                    new AsynchronousTask(WTGMainListActivity.this, TASK_ID_LOAD_DATA_FROM_DATABASE).execute();
                } else {
                    // Any other tap inside the loaded rows hands that row over through
                    // GlobalVariables.setCurrWheelsTiresVO and opens the details screen, passing
                    // screenName and currStart along.
                    if (GlobalVariables.getWheels_tires_data_for_display(WTGMainListActivity.this).size() > position) {
                        GlobalVariables.setCurrWheelsTiresVO(WTGMainListActivity.this
                                , GlobalVariables.getWheels_tires_data_for_display(WTGMainListActivity.this).get(position));

                        Intent intent = new Intent(WTGMainListActivity.this, WTGMainListingDetailsActivity.class);
                        intent.putExtra("screenName", screenName);
                        intent.putExtra("currentStart", currStart);
                        WTGMainListActivity.this.startActivity(intent);
                    }
                }
            }
        });

        //--- Initialization
        GlobalVariables.setCurrentFilterValues_Brand(this, new ArrayList<String>(), false);
        // Together with the brand list above, clears filter values left from an earlier screen;
        // onPostExecute fills them once data has loaded.
        GlobalVariables.setCurrentFilterValues_Type(this, new ArrayList<String>(), false);
        GlobalVariables.setCurrentFilterValues_Size(this, new ArrayList<String>(), false);

        //--- Show Please Wait screen
        new AsynchronousTask(this, TASK_ID_LOAD_DATA_FROM_DATABASE).execute();
    }

    /**
     * Reads the same keys as onSaveInstanceState. It runs after onCreate, so it writes the same
     * values onCreate already took from the bundle.
     */
    @Override
    protected void onRestoreInstanceState(Bundle state) {

        super.onRestoreInstanceState(state);

        if (state != null) {

            currMake = state.getString("selectedMake");
            currModel = state.getString("selectedModel");
            currYearRange = state.getString("selectedYear");
            currWheelBrand = state.getString("selectedWheelBrand");
            currBoltPatternVO = (BoltPatternVO)state.getParcelable("selectedBoltPatternVO");
            currBrand = state.getString("selectedBrand");
            currType = state.getString("selectedType");
            currSize = state.getString("selectedRIM");
        }
    }

    /**
     * The keys must match those read in onCreate and onRestoreInstanceState; currBoltPatternVO is
     * stored as a Parcelable.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

        outState.putString("selectedMake", currMake);
        outState.putString("selectedModel", currModel);
        outState.putString("selectedYear", currYearRange);
        outState.putString("selectedWheelBrand", currWheelBrand);
        outState.putParcelable("selectedBoltPatternVO", currBoltPatternVO);
        outState.putString("selectedBrand", currBrand);
        outState.putString("selectedType", currType);
        outState.putString("selectedRIM", currSize);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestart() {

        super.onRestart();

        // Each time the favorites screen comes back to the front, the display list is reloaded
        // from DataRetrievalUtility.getFavorites and the adapter is notified.
        if ("FAVORITES".equals(screenName)) {

            GlobalVariables.setWheels_tires_data_for_display(DataRetrievalUtility.getFavorites(this));
            m_adapter.notifyDataSetChanged();
        }
    }

    /**
     * Fills the header from screenName and shows the back button wired to onClick; on the
     * favorites screen it also shows the next button with an edit background, using the same
     * listener.
     */
    private void doHeaderSettings() {

        ((TextView)findViewById(R.id.lblHeader)).setText(screenName);
        ((TextView)findViewById(R.id.lblHeader)).setTypeface(WTGUtility.getTypeface(this, R.string.HelveticaNeueLTStd_Bd));
        ((TextView)findViewById(R.id.lblHeader)).setTextSize(WTGUtility.getSizeSpecificToDeviceForPt(this, 42));

        ((Button)findViewById(R.id.btnBack)).setVisibility(View.VISIBLE);
        ((Button)findViewById(R.id.btnBack)).setBackgroundResource(R.drawable.back_selector);
        ((Button)findViewById(R.id.btnBack)).setOnClickListener(this);

        WTGUtility.setLeftMarginToBackButtonAsPercentage(this, 3);

        if ("FAVORITES".equals(screenName)) {
            ((Button)findViewById(R.id.btnNext)).setVisibility(View.VISIBLE);
            ((Button)findViewById(R.id.btnNext)).setBackgroundResource(R.drawable.btn_edit_selector);
            ((Button)findViewById(R.id.btnNext)).setOnClickListener(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK ) //if back button is pressed
        {
            // The popup is created non-focusable, so the back key reaches the activity. A showing
            // popup is closed and the key is consumed; otherwise default handling runs.
            if ((popupFilter != null) && (popupFilter.isShowing()))  {
                popupFilter.dismiss();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * To perform the actual work
     * This method runs on the background thread
     * Time consuming loading data can be done here. This method cannot update any UI component.
     */
    @Override
    public void doInBackground(Integer taskId) throws Exception {

        if (taskId == TASK_ID_LOAD_DATA_FROM_DATABASE) {

            if ("WHEELS".equals(screenName)) {

                // The full result is fetched only on the first run. Later runs, whether for the
                // next page or a reload after a filter, reuse wheels_data, which onClick may have
                // replaced with a filter result.
                if (!GlobalVariables.wheelsOnceFetched) {

                    if ("listByBoltPattern".equals(listBy)) {

                        wheels_data = DataRetrievalUtility.getWheelListingsPagingByBoltPattern_AfterFilter(this, currBoltPatternVO.getBoltPattern(), 0);
                    } else if ("listByMakeModelYear".equals(listBy)) {

                        wheels_data = DataRetrievalUtility.getWheelListingsPagingByMakeModelYear_AfterFilter(this, currMake, currModel, currYearRange);
                    } else if ("listByWheelBrand".equals(listBy)) {

                        wheels_data = DataRetrievalUtility.getWheelListingsPagingByWheelBrand_AfterFilter(this, currWheelBrand);
                    }

                    // All three fields now point at the same list object, and getInputList may
                    // later set its button tag.
                    wheels_data_original = wheels_data;
                    currentFilteredList = wheels_data;
                    GlobalVariables.wheelsOnceFetched = true;

                    // Check for on-off road in loaded results
                    mExcludeOnOffRoad = true;

                    // mExcludeOnOffRoad stays true only if no fetched wheel's segment equals any
                    // name from getExcludeOnOffSegmentNames. The break leaves only the inner loop,
                    // so the remaining rows are still checked.
                    ArrayList<String> segmentsToExclude = DataRetrievalUtility.getExcludeOnOffSegmentNames(this);
                    for (int i = 0; i < wheels_data.size(); i++) {
                        for (int j = 0; j < segmentsToExclude.size(); j++) {
                            if (wheels_data.get(i).getSegment().equals(segmentsToExclude.get(j))) {
                                mExcludeOnOffRoad = false;
                                break;
                            }
                        }
                    }
                }

                ArrayList<WheelsTiresVO> data = null;

                if (GlobalVariables.wheelsOnceFetched) {
                    // Takes PAGE_SIZE rows starting at currStart from wheels_data; for example,
                    // currStart 2 * PAGE_SIZE gives the third page.
                    data = DataRetrievalUtility.getPageData_Wheels(this, wheels_data, currStart, WTGConstants.PAGE_SIZE);
                }

                // Incremented before onPostExecute runs, so after a fresh load it is 1, which
                // setList and onPostExecute treat as a new list rather than an extra page.
                GlobalVariables.currPageLoaded++;

                // Appends to the shared display list, so an adapter built on that list sees every
                // loaded page.
                for (WheelsTiresVO dataElem : data) {
                    GlobalVariables.getWheels_tires_data_for_display(this).add(dataElem);
                }

            } else if ("TIRES".equals(screenName)) {
                // Tires and favorites share the wheelsOnceFetched guard: each fetches its list
                // once and pages it the same way through getPageData_Wheels.
                if (!GlobalVariables.wheelsOnceFetched) {
                    tires_data = DataRetrievalUtility.getTiresForBrandTypeSize(currBrand, currType, currSize);
                    wheels_data_original = wheels_data;
                    GlobalVariables.wheelsOnceFetched = true;
                }

                ArrayList<WheelsTiresVO> data = null;
                if (GlobalVariables.wheelsOnceFetched) {
                    data = DataRetrievalUtility.getPageData_Wheels(this, tires_data, currStart, WTGConstants.PAGE_SIZE);
                }

                GlobalVariables.currPageLoaded++;

                for (WheelsTiresVO dataElem : data) {
                    GlobalVariables.getWheels_tires_data_for_display(this).add(dataElem);
                }

            } else if ("FAVORITES".equals(screenName)){

                if (!GlobalVariables.wheelsOnceFetched) {
                    favorites_data = DataRetrievalUtility.getFavorites(this);
                    wheels_data_original = wheels_data;
                    GlobalVariables.wheelsOnceFetched = true;
                }

                ArrayList<WheelsTiresVO> data = null;

                if (GlobalVariables.wheelsOnceFetched) {
                    data = DataRetrievalUtility.getPageData_Wheels(this, favorites_data, currStart, WTGConstants.PAGE_SIZE);
                }

                GlobalVariables.currPageLoaded++;

                for (WheelsTiresVO dataElem : data) {
                    GlobalVariables.getWheels_tires_data_for_display(this).add(dataElem);
                }
            }
        }
    }

    /**
     * To return a message to be displayed on the screen while background
     * work is in progress
     */
    @Override
    public String getMsg(Integer taskId) {

        // Text for the progress screen AsynchronousTask shows while loading; null for any other
        // screen name.
        if ("WHEELS".equals(screenName)) {
            return this.getString(R.string.msgForWheelsListing);
        } else if ("TIRES".equals(screenName)) {
            return this.getString(R.string.msgForTiresListing);
        } else if ("FAVORITES".equals(screenName)) {
            return this.getString(R.string.msgForFavoritesListing);
        } else {
            return null;
        }
    }

    /**
     * To perform additional work when an exception occurs during
     * the background work.
     * This method runs on the UI thread
     * Exceptions can be handled in this method
     */
    @Override
    public void onException(Exception e, Integer taskId) {
    }

    /**
     * To perform the additional work when the background work
     * ends successfully.
     * This method runs on the UI thread
     */
    @Override
    public void onPostExecute(Integer taskId) {

        // Runs on the UI thread after each load. With nothing loaded it shows a message; otherwise
        // it updates the counts, binds or refreshes the list, enables the filter buttons and, for
        // wheels, recomputes the filter values.
        if (taskId == TASK_ID_LOAD_DATA_FROM_DATABASE) {

            if (GlobalVariables.getWheels_tires_data_for_display(this).size() == 0) {

                // No message is shown while the app is closing. setList still runs, so the list
                // view gets its adapter even for an empty result.
                if (!GlobalVariables.isAppClosing) {
                    if("FAVORITES".equals(screenName)) {
                        AlertDialogHandler alt = new AlertDialogHandler(this, this.getString(R.string.msgForNoFavoritesFound)
                                , this.getString(R.string.message), R.drawable.icon, null);
                    } else {
                        AlertDialogHandler alt = new AlertDialogHandler(this, this.getString(R.string.msgForNoDataFound)
                                , this.getString(R.string.message), R.drawable.icon, null);
                    }
                }

                setList();
            } else {

                // The count covers the whole current list (wheels_data or tires_data), not only
                // the loaded pages; favorites get no count text.
                StringBuffer sb = new StringBuffer();
                if("WHEELS".equals(screenName)) {
                    sb.append(String.valueOf(wheels_data.size()));
                    sb.append(" Wheels Found");
                } else if ("TIRES".equals(screenName)) {
                    sb.append(String.valueOf(tires_data.size()));
                    sb.append(" Tires Found");
                }

                ((TextView)findViewById(R.id.listDetails1)).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.listDetails3)).setText(sb.toString());

                // Set all data and notify the adapter to set the list
                setList();

                /*
                 * Enable the filter buttons.
                 */
                ((Button)findViewById(R.id.btnBrand)).setEnabled(true);
                ((Button)findViewById(R.id.btnType)).setEnabled(true);
                ((Button)findViewById(R.id.btnSize)).setEnabled(true);

                //--- Get Filter values and Set
                if("WHEELS".equals(screenName)) {

                    /*
                        setBrand, setType, setSize are flags to indicate whether the filter values for these buttons to be set in the list thru GlobalVariables variables.
                    */

                    if(currentFilteredList.size() == 0) {
                        //Condition is to check whether there are no records returned after applying filter on the list.
                        //If true, fall back to the list without the filter.
                        currentFilteredList = wheels_data;
                    } else if (GlobalVariables.currPageLoaded == 1) {
                        // Only a new result joins the chain; a further page of it does not.
                        inputArrayLists.add(currentFilteredList);
                    }

                    // A flag becomes true when no list in inputArrayLists carries that filter's
                    // tag, so that filter's values are rebuilt below.
                    boolean isBrandPresent = false;
                    boolean isTypePresent = false;
                    boolean isSizePresent = false;

                    for(MyArrayList<WheelsTiresVO> list : inputArrayLists) {
                        if(list.getButton_name() == FILTER_BRAND) isBrandPresent = true;
                        else if(list.getButton_name() == FILTER_TYPE) isTypePresent = true;
                        else if(list.getButton_name() == FILTER_SIZE) isSizePresent = true;
                    }

                    if(!isBrandPresent) setBrand = true;
                    if(!isTypePresent) setType = true;
                    if(!isSizePresent) setSize = true;

                    // With only the initial list in inputArrayLists, that list is tagged -1 so it
                    // counts as tied to no filter.
                    if(inputArrayLists.size() == 1) inputArrayLists.get(0).setButton_name(-1);

                    // This branch covers the first load, since currentFilterType is still -1; the
                    // values come from the unfiltered wheels_data_original.
                    if(currentFilterType == -1) { //--- Initial load of the screen
                        ArrayList<String> distinctBrand = new ArrayList<String>();
                        ArrayList<String> distinctType = new ArrayList<String>();
                        ArrayList<String> distinctSize = new ArrayList<String>();

                        for (WheelsTiresVO wheelsTiresVO : wheels_data_original) {
                            distinctBrand = WTGUtility.addUniqueElemToArray(distinctBrand, wheelsTiresVO.getBrand_name());
                            distinctType = WTGUtility.addUniqueElemToArray(distinctType, wheelsTiresVO.getSegment());

                            // Each row's sizes are a comma-separated string; it is split on commas
                            // and passed through WTGUtility.removeEmptyValuesAndTrimNonEmptyValues
                            // before being merged into the distinct sizes.
                            String sizes = wheelsTiresVO.getSizes();
                            String[] arrSizes = sizes.split(",");
                            ArrayList<String> iDistinctSizes = WTGUtility.removeEmptyValuesAndTrimNonEmptyValues(arrSizes);
                            distinctSize = WTGUtility.addUniqueElemsToArray(distinctSize, iDistinctSizes);
                        }

                        //--- Set complete data in Global Variables
                        GlobalVariables.setCurrentFilterValues_Brand(this, distinctBrand, false);
                        GlobalVariables.setCurrentFilterValues_Type(this, distinctType, false);
                        GlobalVariables.setCurrentFilterValues_Size(this, distinctSize, false);
                    } else {

                        ArrayList<String> outDistinctBrand = new ArrayList<String>();
                        ArrayList<String> outDistinctType = new ArrayList<String>();
                        ArrayList<String> outDistinctSize = new ArrayList<String>();

                        // After a filter, candidate values come from the current result instead of
                        // the full list.
                        for(WheelsTiresVO wheelsTiresVO : currentFilteredList) {
                            outDistinctBrand = WTGUtility.addUniqueElemToArray(outDistinctBrand, wheelsTiresVO.getBrand_name());
                            outDistinctType = WTGUtility.addUniqueElemToArray(outDistinctType, wheelsTiresVO.getSegment());

                            String sizes = wheelsTiresVO.getSizes();
                            String[] arrSizes = sizes.split(",");
                            ArrayList<String> iDistinctSizes = WTGUtility.removeEmptyValuesAndTrimNonEmptyValues(arrSizes);
                            outDistinctSize = WTGUtility.addUniqueElemsToArray(outDistinctSize, iDistinctSizes);
                        }

                        // Walks inputArrayLists in order: a -1 tag sets all three flags true, and
                        // each filter tag found clears its own flag. A filter already in the chain
                        // therefore keeps its earlier value list, while the others are narrowed to
                        // the current result.
                        for(int i=0; i<inputArrayLists.size(); i++) {
                            MyArrayList<WheelsTiresVO> list = inputArrayLists.get(i);

                            int listButtonName = list.getButton_name();

                            if(listButtonName == -1) { //If the list is not tied to any filter
                                setBrand = true;
                                setType = true;
                                setSize = true;
                            }

                            if(listButtonName == FILTER_BRAND ) setBrand = false;
                            if(listButtonName == FILTER_TYPE) setType = false;
                            if(listButtonName == FILTER_SIZE) setSize = false;
                        }

                        if(setBrand) GlobalVariables.setCurrentFilterValues_Brand(this, outDistinctBrand, false);
                        if(setType) GlobalVariables.setCurrentFilterValues_Type(this, outDistinctType, false);
                        if(setSize) GlobalVariables.setCurrentFilterValues_Size(this, outDistinctSize, false);

                        // Filters whose values were rebuilt also lose their display text, so
                        // listDetails2 names only the filters that were kept.
                        if(setBrand) strBrand = "";
                        if(setType) strType = "";
                        if(setSize) strSize = "";

                        StringBuffer sb1 = stringToDisplay(strSize, strBrand, strType);
                        ((TextView)findViewById(R.id.listDetails2)).setText(sb1.toString());
                    }
                }
            }
        }
    }

    /**
     * To perform the additional UI work just before calling execute method.
     * This method runs in the UI thread.
     * This method can be ignored
     */
    @Override
    public void onPreExecute(Integer taskId) {}

    /**
     * To perform the additional UI work while the background work is in progress
     * This method runs in the UI thread
     * This method can be ignored
     */
    @Override
    public void onProgressUpdate(Integer taskId) {}

    protected void setList() {

        // Stamps every display row with its position in the shared list before the adapter uses
        // it.
        WheelsTiresVO wt;
        for (int index = 0; index < GlobalVariables.getWheels_tires_data_for_display(this).size(); index++) {
            wt = GlobalVariables.getWheels_tires_data_for_display(this).get(index);
            wt.setIndex(index);
        }

        // The first page builds a new adapter over the shared display list. On favorites, the
        // minus (edit) mode is on unless GlobalVariables.favoritesDoneClicked is set.
        if (GlobalVariables.currPageLoaded == 1) {

            if (screenName.equals("FAVORITES")) {

                if (GlobalVariables.favoritesDoneClicked) {

                    m_adapter = new WTGMainListAdapter(getApplicationContext(), this,
                            R.layout.wtg_main_list_row, false, GlobalVariables.getWheels_tires_data_for_display(this), screenName);
                    m_adapter.setShowMinus(false);
                } else {

                    m_adapter = new WTGMainListAdapter(getApplicationContext(), this,
                            R.layout.wtg_main_list_row, true, GlobalVariables.getWheels_tires_data_for_display(this), screenName);
                    m_adapter.setShowMinus(true);
                }
            } else {

                m_adapter = new WTGMainListAdapter(getApplicationContext(), this,
                        R.layout.wtg_main_list_row, false, GlobalVariables.getWheels_tires_data_for_display(this), screenName);
                m_adapter.setShowMinus(false);
            }
            mLv.setAdapter(m_adapter);
        } else {
            // Later pages only notify the adapter and scroll to the first row of the newly added
            // page; for example, on page 3 this selects row 2 * PAGE_SIZE.
            if (m_adapter != null) {
                m_adapter.notifyDataSetChanged();
                mLv.setSelection((GlobalVariables.currPageLoaded - 1) * WTGConstants.PAGE_SIZE);
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Back first closes a showing popup and only leaves the screen when none is open.
        if (v.getId() == R.id.btnBack) {

            if ((popupFilter != null) && (popupFilter.isShowing()) && (!this.isFinishing())){
                popupFilter.dismiss();
            } else {
                this.finish();
            }
        } else if (v.getId() == R.id.btnBrand) {
            // Each filter button records the previous filter type, sets the current one and the
            // matching single flag, then opens the popup for that filter.
            prevFilterType = currentFilterType;

            currentFilterType = this.FILTER_BRAND;

            brandFilter = true; typeFilter = false; sizeFilter = false;

            popupFilter= openPopup(R.layout.wheels_listing_filter_popup, FILTER_BRAND);
        } else if (v.getId() == R.id.btnType) {
            prevFilterType = currentFilterType;
            currentFilterType = this.FILTER_TYPE;

            brandFilter = false; typeFilter = true; sizeFilter = false;

            popupFilter = openPopup(R.layout.wheels_listing_filter_popup, FILTER_TYPE);
        } else if (v.getId() == R.id.btnSize) {
            prevFilterType = currentFilterType;
            currentFilterType = this.FILTER_SIZE;

            brandFilter = false; typeFilter = false; sizeFilter = true;

            popupFilter = openPopup(R.layout.wheels_listing_filter_popup, FILTER_SIZE);
        } else if (v.getId() == R.id.btnCancel) {
            popupFilter.dismiss();
        } else if (v.getId() == R.id.btnDone) {
            // Reads the value under the wheel; index 0 is the "All ..." entry that openPopup
            // inserts.
            int selectedIndex = spnFilterValue.getSelectedIndex();
            String selValue = spnFilterValue.getDataList().get(selectedIndex);

            if(brandFilter) {
                selBrand = selValue;
                selectedIndex_brand = selectedIndex;

                strBrand = selValue;
            } else if(typeFilter) {
                selectedIndex_type = selectedIndex;

                strType = selValue;
            } else if(sizeFilter) {
                selectedIndex_size = selectedIndex;

                strSize = selValue;
            }

            //--- Pick the list to apply the current filter on.
            currInputArrayList = getInputList(currentFilterType);

            // getInputList has just picked the list to filter and may have trimmed the chain; the
            // filter keeps only the rows that match selValue.
            currentFilteredList = filterList(currInputArrayList, currentFilterType, selValue);

            //check for 0 records
            if(currentFilteredList.size() == 0) {

                // An empty result is tagged but not pushed, and pages are cut from the last
                // chained result or, with no chain, from the original list, so the previous rows
                // stay on screen.
                currentFilteredList.setButton_name(currentFilterType);

                if(filteringArrayList.size() == 0) {
                    wheels_data = wheels_data_original;
                } else {
                    wheels_data = filteringArrayList.get(filteringArrayList.size()-1);
                }
            } else {

                if(filteringArrayList.isEmpty()) {}

                // A non-empty result is tagged, pushed onto the chain and becomes the list that
                // pages are cut from.
                currentFilteredList.setButton_name(currentFilterType);

                filteringArrayList.add(currentFilteredList);
                wheels_data = currentFilteredList;
            }

            // Clearing the display list and counters while wheelsOnceFetched is true makes the
            // load task page the new wheels_data from its first row instead of fetching again.
            GlobalVariables.setWheels_tires_data_for_display(new ArrayList<WheelsTiresVO>());
            GlobalVariables.wheelsOnceFetched = true;
            GlobalVariables.currPageLoaded = 0;
            currStart = 0;
            new AsynchronousTask(this, TASK_ID_LOAD_DATA_FROM_DATABASE).execute();
            popupFilter.dismiss();

        }
    }

    /**
     * Builds a full-size popup (-1 is MATCH_PARENT for width and height) from layout and titles it
     * with the filter's name. Cancel and Done are wired to onClick, and the scroll wheel is filled
     * with that filter's current values; the popup is then shown below R.id.layoutForPopup.
     */
    public PopupWindow openPopup(int layout, int filterFor) {
        int prevSelectedIndex = 0;

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout layoutForPopup = (RelativeLayout) layoutInflater.inflate(layout, null);

        Display display = getWindowManager().getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();
        int popupHeight = getResources().getDrawable(R.drawable.hdr_bg).getIntrinsicHeight()
                        + getResources().getDrawable(R.drawable.top_subbar).getIntrinsicHeight()
                        + getResources().getDrawable(R.drawable.wat_banner_super_street).getIntrinsicHeight()
                        + 50;


        PopupWindow popupFilter = new PopupWindow(layoutForPopup, -1, -1, false);
        View parent = findViewById(R.id.layoutForPopup);

        TextView lblTitle = (TextView) layoutForPopup.findViewById(R.id.lblTitle);
        lblTitle.setTypeface(WTGUtility.getTypeface(this, R.string.HelveticaNeueLTStd_Bd));
        lblTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(this, 34));
        StringBuffer sb1 = new StringBuffer();
        sb1.append(lblTitle.getText().toString());
        sb1.append(" ");
        // The wheel starts at 0 when that filter's values were just rebuilt, since an old index
        // would point at a different value; otherwise it returns to the last confirmed position.
        if (filterFor==FILTER_BRAND) {
            sb1.append(this.getString(R.string.brand));
            if (setBrand == true)
                prevSelectedIndex = 0;
            else
                prevSelectedIndex = selectedIndex_brand;
        } else if (filterFor==FILTER_TYPE) {
            sb1.append(this.getString(R.string.type));
            if (setType == true)
                prevSelectedIndex = 0;
            else
                prevSelectedIndex = selectedIndex_type;
        } else if (filterFor==FILTER_SIZE) {
            sb1.append(this.getString(R.string.size));
            if (setSize == true)
                prevSelectedIndex = 0;
            else
                prevSelectedIndex = selectedIndex_size;
        }
        lblTitle.setText(sb1.toString());

        Button btnCancel = (Button) layoutForPopup.findViewById(R.id.btnCancel);
        btnCancel.setTypeface(WTGUtility.getTypeface(this, R.string.HelveticaNeueLTStd_Bd));
        btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(this, 32));

        if(btnCancel != null) {
            btnCancel.setOnClickListener(this);
        }

        Button btnDone = (Button) layoutForPopup.findViewById(R.id.btnDone);
        btnDone.setTypeface(WTGUtility.getTypeface(this, R.string.HelveticaNeueLTStd_Bd));
        btnDone.setTextSize(TypedValue.COMPLEX_UNIT_SP, WTGUtility.getSizeSpecificToDeviceForPt(this, 32));

        if(btnDone != null) {
            btnDone.setOnClickListener(this);
        }

        spnFilterValue = (ScrollWheel_D) layoutForPopup.findViewById(R.id.spnFilterValue);

        if(spnFilterValue != null) {
            ArrayList<String> filterValues = null;

            // An "All ..." entry is inserted at index 0 of the list obtained from GlobalVariables.
            if(filterFor == FILTER_BRAND) {
                filterValues = GlobalVariables.getCurrentFilterValues_Brand(this);
                filterValues.add(0, "All Brands");
            } else if(filterFor == FILTER_TYPE) {

                // Only the make/model/year listing passes mExcludeOnOffRoad; the other two
                // listings pass false.
                if ("listByBoltPattern".equals(listBy)) {
                    filterValues = GlobalVariables.getCurrentFilterValues_Type(this, false);
                } else if ("listByMakeModelYear".equals(listBy)) {
                    filterValues = GlobalVariables.getCurrentFilterValues_Type(this, mExcludeOnOffRoad);
                } else if ("listByWheelBrand".equals(listBy)) {
                    filterValues = GlobalVariables.getCurrentFilterValues_Type(this, false);
                }
                filterValues.add(0, "All Types");
            } else if(filterFor == FILTER_SIZE) {
                DataRetrievalUtility.getAllSizes();
                // Size values pass through WTGUtility.sortNumbersButTheyAreStrings before "All
                // Sizes" is put at index 0.
                filterValues = WTGUtility.sortNumbersButTheyAreStrings(GlobalVariables.getCurrentFilterValues_Size(this));
                filterValues.add(0, "All Sizes");
            }

            spnFilterValue.setDataList(filterValues);
            spnFilterValue.setSelectedIndex(prevSelectedIndex);
        }

        // show the popup window below the anchor view
        popupFilter.showAsDropDown(parent, 0, 0);

        return popupFilter;
    }

    /**
     * Get the array list for given filter type from the saved array lists.
     * @param currentFilterType Filter checking for.
     * @return This method returns array list.
     */
    public MyArrayList<WheelsTiresVO> getInputList(int currentFilterType){

        // Example: with the chain [brand, type, size] and type chosen again, the search finds
        // index 1 and the input is the brand result at index 0. Chain entries 2 and 1 are removed
        // along with inputArrayLists entries 3 and 2, leaving the chain as [brand].
        int positionIndex = -1;
        int button_name = -1;
        MyArrayList<WheelsTiresVO> inputArrayList = new MyArrayList<WheelsTiresVO>();

        /* 1. Check whether any filter has applied.
         * 	  if yes,
         * 			check the button array is having the current filter name or not.
         * 	  			if yes, take the index at which the current filter name is there in the array list. If the array list size is more than 1 then pick previous array list from current index.
         * 	  			if no, then take array from last.
         *    if no,
         * 	  		take input array list from original array list.
         */
        if(filteringArrayList.size() != 0){
            // Searches from the newest end, so the latest result carrying this filter's tag wins.
            for(int i=filteringArrayList.size()-1;i>=0;i--){
                MyArrayList<WheelsTiresVO> list = filteringArrayList.get(i);

                button_name = list.getButton_name();

                if(button_name == currentFilterType){
                    positionIndex = i;
                    break;
                }
            }

            // Index 0 means the filter being redone was the first one, so filtering restarts from
            // the unfiltered list. Index -1 means the filter is new, so it stacks on the newest
            // result.
            if(positionIndex == 0){
                inputArrayList = wheels_data_original;
            }else if(positionIndex == -1){
                if(filteringArrayList.size() > 0){
                    inputArrayList = filteringArrayList.get(filteringArrayList.size() - 1);
                }else{
                    inputArrayList = wheels_data_original;
                }
            }else{
                inputArrayList = filteringArrayList.get(positionIndex-1);
            }
        }else{
            // With no chain yet, the original list itself is tagged with this filter; after the
            // first load it is the same object as inputArrayLists entry 0.
            inputArrayList = wheels_data_original;
            inputArrayList.setButton_name(currentFilterType);
        }

        // Removes the redone filter and every result after it. The i+1 offset skips the initial
        // list at inputArrayLists index 0, so each removal there pairs with its chain entry.
        if(filteringArrayList != null && positionIndex >= 0){
            for(int i = filteringArrayList.size() - 1;i >= positionIndex;i--){
                filteringArrayList.remove(i);
                inputArrayLists.remove(i+1);
            }
        }

        return inputArrayList;
    }

    private MyArrayList<WheelsTiresVO> filterList(MyArrayList<WheelsTiresVO> inputArrayList, int currentFilter,
                                                  String selValue) {
        // Dispatches on the filter tag; any other tag returns an empty list, which onClick handles
        // like a result with no rows.
        MyArrayList<WheelsTiresVO> filteredList = new MyArrayList<WheelsTiresVO>();

        //Depending on the type of filteration, perform the filtration with respect to the type.
        if(currentFilter == FILTER_BRAND){
            filteredList = filterByBrand(inputArrayList, selValue);
        }else if(currentFilter == FILTER_TYPE){
            filteredList = filterByType(inputArrayList, selValue);
        }else if(currentFilter == FILTER_SIZE){
            filteredList = filterBySize(inputArrayList, selValue);
        }

        return filteredList;
    }

    /**
     * To filter the wheels array list to brand
     * @param inputArrayList list to filter
     * @param selValue Brand selected for filteration.
     * @return Wheels list.
     */
    private MyArrayList<WheelsTiresVO> filterByBrand(MyArrayList<WheelsTiresVO> inputArrayList, String selValue){
        // Keeps, in input order, the rows whose brand name equals selValue exactly; the input list
        // itself is not changed.
        MyArrayList<WheelsTiresVO> outputArrayList = new MyArrayList<WheelsTiresVO>();
        int index = 0;

        for(int i=0;i<inputArrayList.size();i++){
            if(inputArrayList.get(i).getBrand_name().equals(selValue)){
                outputArrayList.add(inputArrayList.get(i));
                index++;
            }
        }

        return outputArrayList;
    }

    /**
     * To filter the wheels array list to type
     * @param inputArrayList list to filter
     * @param selValue type selected for filteration.
     * @return Wheels list.
     */
    private MyArrayList<WheelsTiresVO> filterByType(MyArrayList<WheelsTiresVO> inputArrayList, String selValue){
        // Keeps, in input order, the rows whose segment equals selValue exactly.
        MyArrayList<WheelsTiresVO> outputArrayList = new MyArrayList<WheelsTiresVO>();
        int index = 0;

        for(int i=0;i<inputArrayList.size();i++){
            if(inputArrayList.get(i).getSegment().equals(selValue)){
                outputArrayList.add(inputArrayList.get(i));
                index++;
            }
        }

        return outputArrayList;
    }

    /**
     * To filter the wheels array list to size
     * @param inputArrayList list to filter
     * @param selValue Size selected for filteration.
     * @return Wheels list.
     */
    private MyArrayList<WheelsTiresVO> filterBySize(MyArrayList<WheelsTiresVO> inputArrayList, String selValue){
        MyArrayList<WheelsTiresVO> outputArrayList = new MyArrayList<WheelsTiresVO>();
        int index = 0;

        for(int i=0;i<inputArrayList.size();i++){
            // A row matches only when selValue appears with a comma on each side in its sizes
            // string. For example, sizes ",17,18," match "18", while ",118," does not; selValue is
            // used as a regex pattern.
            Pattern pattern = Pattern.compile("," + selValue + ",");
            if(pattern.matcher(inputArrayList.get(i).getSizes()).find()){
                outputArrayList.add(inputArrayList.get(i));
                index++;
            }
        }

        return outputArrayList;
    }

    /**
     * To display data on filter bar separated by spaces.
     * Only for wheels.
     * @param strSize size filtered
     * @param strBrand brand filtered
     * @param strType type filtered
     * @return StringBuffer contatenating the data passed to it.
     */
    public StringBuffer stringToDisplay(String strSize, String strBrand, String strType){
        // Joins the non-empty parts in size, brand, type order and adds an inch mark after the
        // size; for example, ("18", "B", "") gives 18" B followed by a space.
        StringBuffer sb = new StringBuffer();

        if(!strSize.equals("")){
            sb.append(strSize + "\" ");
        }

        if(!strBrand.equals("")){
            sb.append(strBrand + " ");
        }

        if(!strType.equals("")){
            sb.append(strType);
        }

        return sb;
    }
}
