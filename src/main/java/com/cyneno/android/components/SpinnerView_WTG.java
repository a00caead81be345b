/*
 * Shows a one-line spinner field whose text is either a hint or the selected item's display value,
 * shortened to fit left of an arrow bitmap that init decodes and pads for. A click on the field
 * opens a full-screen popup holding a ScrollWheel_D filled with the items' display values. The
 * popup's Done button copies the wheel's index back into selectedIndex, redraws the text, closes
 * the popup and tells the registered listener, while Cancel only closes it. The popup appears only
 * once setPopupParent has supplied an anchor, and the popup handle is static, so all instances
 * share one open popup.
 */
package com.cyneno.android.components;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.component.scrollwheel.ScrollWheel_D;
import com.dorvotra.android.R;
import com.dorvotra.util.WTGUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * The view is its own click listener, for both the field and the popup's buttons, and it also
 * listens to list scrolling.
 */
public class SpinnerView_WTG extends TextView implements View.OnClickListener, AbsListView.OnScrollListener {
	private Context currContext;
	private int basePadding = 5;
	/**
	 * Static, so opening from any instance overwrites it, and closeSpinner on any instance
	 * dismisses whatever popup is currently open.
	 */
	protected static PopupWindow pw;
	private String hint = "";
	private String hintWhenDisabled = "";

	/**
	 * -1 means nothing is chosen and makes the view show a hint; otherwise it indexes list, and
	 * the same index is handed to the wheel and to listeners.
	 */
	private int selectedIndex = -1;
	private ScrollWheel_D popupList;
	protected Activity callingActivity = null;
	private SpinnerView_WTG currView = null;
	protected ISpinnerViewItemClickListenerWTG spinnerViewItemClickListener = null;

	public interface ISpinnerViewItemClickListenerWTG {
		public void spinnerRowClicked(SpinnerView_WTG spinnerView,
				int selectedItemIndex);
	}

	/**
	 * Wheel positions map one to one onto these indexes, because openSpinner copies the display
	 * values in list order.
	 */
	private ArrayList<DataDisplayStringVO> list = new ArrayList<DataDisplayStringVO>();

	private String dataTitle = null;

	/**
	 * Background and text are recomputed on every draw, so a change of enabled state or hint shows
	 * up without an explicit refresh call.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		setApplicableBackground();
		displayUserSelection();
		super.onDraw(canvas);

	}

	public SpinnerView_WTG(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public SpinnerView_WTG(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SpinnerView_WTG(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Anchor for the popup; while it is null, openSpinner builds the popup but never shows it.
	 */
	private ViewGroup popupParent = null;

	public ViewGroup getPopupParent() {
		return popupParent;
	}

	public void setPopupParent(ViewGroup popupParent) {
		this.popupParent = popupParent;
	}

	/**
	 * Picks the text (hint, disabled hint or selected value), then applies typeface and size and
	 * cuts the text to the width left beside the arrow.
	 */
	private void displayUserSelection() {
		if (selectedIndex < 0) {
			if (isEnabled()) {
				setText(hint);
			} else {
				setText(this.hintWhenDisabled);
			}

		} else {
			// An index outside list is caught here, and the text stays as it was before this call.
			try {
				setText(list.get(selectedIndex).getDisplayValue());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Shorten the text so it fits beside the arrow image
		float scale = currContext.getApplicationContext().getResources()
				.getDisplayMetrics().density;
		int width = getLayoutParams().width;
		// MATCH_PARENT and WRAP_CONTENT are negative constants, not widths; the display bounds
		// such a view.
		if (width < 0) {
			width = getResources().getDisplayMetrics().widthPixels;
		}
		// For example, width -1 on a 1080 px wide display with a 60 px arrow and density 3 leaves
		// 1080 - 60 - 15 = 1005 px for the text.
		width = width - bitmap.getWidth() - (int) (basePadding * scale);
		Typeface typeface = WTGUtility.getTypeface(currContext,
				R.string.HelveticaNeueLTStd_Bd);
		setTypeface(typeface);

		setTextSize(TypedValue.COMPLEX_UNIT_SP,
				WTGUtility.getSizeSpecificToDeviceForPt(currContext, 34));
		// The typeface and size are set before this call, which receives this view, the available
		// width computed above and the ellipsis suffix.
		setText(WTGUtility.getStringToFit(currContext, this, width, "..."));

	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * Refreshes the text at once; pass -1 to go back to the hint.
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
		displayUserSelection();
	}

	/**
	 * Returns the live list, so changes made through it show on the next redraw without resetting
	 * the selection.
	 */
	public ArrayList<DataDisplayStringVO> getList() {
		return list;
	}

	public String getDataTitle() {
		return dataTitle;
	}

	public void setDataTitle(String dataTitle) {
		this.dataTitle = dataTitle;
	}

	/**
	 * A null list is ignored and keeps the current items and selection; a new list always clears
	 * the selection, since old indexes may not fit it.
	 */
	public void setList(ArrayList<DataDisplayStringVO> list) {
		if (list != null) {
			this.list = list;
			selectedIndex = -1;
		}
	}

	/**
	 * Binds each item's display value into R.id.txtLine of the row, and makes a row tap select
	 * that position, close the popup and notify the listener, the same steps Done takes.
	 */
	class SpinnerAdaptor extends ArrayAdapter<DataDisplayStringVO> {

		public SpinnerAdaptor(Context context, int resource,
				List<DataDisplayStringVO> objects) {
			super(context, resource, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = super.getView(position, convertView, parent);

			DataDisplayStringVO data = getItem(position);
			TextView txtTitle = (TextView) row.findViewById(R.id.txtLine);
			txtTitle.setText(data.getDisplayValue());

			// The position travels in the tag so the click handler knows which row was tapped.
			row.setTag(new Integer(position));
			row.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					selectedIndex = (Integer) v.getTag();
					displayUserSelection();
					closeSpinner();

					if (spinnerViewItemClickListener != null) {
						spinnerViewItemClickListener.spinnerRowClicked(
								currView, selectedIndex);
					}
				}
			});
			return row;
		}
	}

	/**
	 * Decodes the arrow before setting padding and height, which both depend on its size;
	 * displayUserSelection also reads bitmap, so every constructor calls this first.
	 */
	private void init(Context context) {
		currView = this;
		this.currContext = context;
		setMaxLines(1);
		setLines(1);
		setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		setOnClickListener(this);
		setTextColor(Color.BLACK);

		setHorizontallyScrolling(true);

		bitmap = BitmapFactory.decodeResource(
				super.getContext().getResources(), R.drawable.spinner_arow_2);

		// Leave room on the right for the arrow image
		setPadding(basePadding, 0, bitmap.getWidth() + basePadding, 0);

		setHeight(bitmap.getHeight());

	}

	Bitmap bitmap = null;

	public void setCallingActivity(Activity activity) {
		callingActivity = activity;
	}

	public void setSpinnerViewItemClickListener(
			ISpinnerViewItemClickListenerWTG spinnerViewItemClickListener) {
		this.spinnerViewItemClickListener = spinnerViewItemClickListener;
	}

	class SpinnerList extends ListView {
		public SpinnerList(Context context) {
			super(context);
			initSpinnerList();
		}

		private void initSpinnerList() {

		}

	}

	/**
	 * Serves the field and the popup's two buttons, told apart by id; any other id, including the
	 * field's own, opens the popup when the view is enabled.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnCancel) {
			closeSpinner();
		} else if (v.getId() == R.id.btnDone) {
			// Cancel never reaches this line, so only Done copies the wheel's position into
			// selectedIndex.
			selectedIndex = popupList.getSelectedIndex();
			displayUserSelection();
			closeSpinner();

			if (spinnerViewItemClickListener != null) {
				spinnerViewItemClickListener.spinnerRowClicked(currView,
						selectedIndex);
			}

		} else {
			if (isEnabled()) {
				openSpinner();
			}

		}

	}

	/**
	 * Returns true only when a popup was open; clearing pw makes a second call return false.
	 */
	public boolean closeSpinner() {
		boolean isSpinnerClosed = false;

		if (pw != null) {
			pw.dismiss();
			pw = null;
			isSpinnerClosed = true;
		}
		return isSpinnerClosed;
	}

	/**
	 * Builds a fresh popup from spinner_overlay_popup on each open; both buttons use this view as
	 * their listener, so onClick handles Done and Cancel.
	 */
	private void openSpinner() {

		LayoutInflater inflater = (LayoutInflater) currContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup layout = (ViewGroup) inflater.inflate(
				R.layout.spinner_overlay_popup, null);
		TextView lblTitle = (TextView) layout.findViewById(R.id.lblTitle);
		lblTitle.setTypeface(getTypeface());
		lblTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				WTGUtility.getSizeSpecificToDeviceForPt(currContext, 34));

		if (dataTitle != null) {
			lblTitle.setText(dataTitle);
		}

		Button btnCancel = (Button) layout.findViewById(R.id.btnCancel);
		btnCancel.setTypeface(getTypeface());
		btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				WTGUtility.getSizeSpecificToDeviceForPt(currContext, 32));
		btnCancel.setOnClickListener(this);

		Button btnDone = (Button) layout.findViewById(R.id.btnDone);
		btnDone.setTypeface(getTypeface());
		btnDone.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				WTGUtility.getSizeSpecificToDeviceForPt(currContext, 32));
		btnDone.setOnClickListener(this);

		popupList = (ScrollWheel_D) layout.findViewById(R.id.spnList);

		popupList.setTypeface(getTypeface());
		popupList.setTextSize(getTextSize());

		ArrayList<String> strDataList = new ArrayList<String>();
		for (DataDisplayStringVO dataDisplayStringVO : list) {
			strDataList.add(dataDisplayStringVO.getDisplayValue());
		}

		popupList.setDataList(strDataList);
		// Preselects the current index, which is -1 when nothing is chosen.
		popupList.setSelectedIndex(getSelectedIndex());

		// Fills the whole screen and is not focusable, and outside touches are turned off as well.
		pw = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, false);
		pw.setOutsideTouchable(false);

		if (popupParent != null) {
			pw.showAsDropDown(popupParent, 0, 0);
		}

	}

	public void alertMessage(String title, String mymessage) {

		AlertDialog alertDialog = new AlertDialog.Builder(getContext()).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(mymessage);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				return;
			}
		});
		alertDialog.show();
	}

	/**
	 * Falls back to 320 px when no activity was given through setCallingActivity; the height
	 * helper below does the same.
	 */
	private int getDisplayWidthPixels() {
		int width = 320;
		if (callingActivity != null) {
			DisplayMetrics metrics = new DisplayMetrics();
			callingActivity.getWindowManager().getDefaultDisplay()
					.getMetrics(metrics);
			width = metrics.widthPixels;
		}

		return width;
	}

	private int getDisplayHeightInPixels() {
		int height = 320;
		if (callingActivity != null) {
			DisplayMetrics metrics = new DisplayMetrics();
			callingActivity.getWindowManager().getDefaultDisplay()
					.getMetrics(metrics);
			height = metrics.heightPixels;
		}

		return height;
	}

	private void setApplicableBackground() {

		if (isEnabled()) {
			setBackgroundResource(R.drawable.spinner_view_selector);
		} else {
			setBackgroundResource(R.drawable.spinner_disabled_250);
		}

	}

	/**
	 * Returns this class's own hint field rather than the hint stored in TextView.
	 */
	@Override
	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
		displayUserSelection();
	}

	public String getHintWhenDisabled() {
		return hintWhenDisabled;
	}

	/**
	 * Unlike setHint, this does not refresh the text; the value shows when displayUserSelection
	 * next runs, for instance on the next draw.
	 */
	public void setHintWhenDisabled(String hintWhenDisabled) {
		this.hintWhenDisabled = hintWhenDisabled;
	}

	public int getListRowResource() {
		return R.layout.spinner_view_row;
	}

	/**
	 * Takes the first visible row as the selection without refreshing the text; onDraw shows it on
	 * the next draw.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		selectedIndex = firstVisibleItem;

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

}
