/*
 * A one-line TextView that acts as a drop-down: it shows the chosen item's display value, or a
 * hint while nothing is chosen, and on click it opens a popup list that covers the screen. Picking
 * a row stores its index, updates the text, closes the popup and calls the item-click listener.
 * The popup is held in a static field, so every instance shares it and closeSpinner dismisses
 * whichever popup is open. onDraw re-applies the background and text on each draw, so the enabled
 * state and the selection show without extra calls.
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
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvotra.android.R;

import java.util.ArrayList;
import java.util.List;

public class SpinnerView_D extends TextView implements View.OnClickListener {

	private int basePadding = 5;
	private String hint = "";
	private String hintWhenDisabled = "";
	/**
	 * -1 means no selection and makes the view show a hint; any other value indexes into list.
	 */
	private int selectedIndex = -1;

	/**
	 * Supplies display metrics for sizing the popup; without it a 320 by 320 px display is
	 * assumed.
	 */
	protected Activity callingActivity = null;

	/**
	 * Holds this instance so the adapter's click handler can pass the spinner itself to the
	 * listener.
	 */
	private SpinnerView_D currView = null;

	protected static PopupWindow pw;

	protected ISpinnerViewItemClickListener spinnerViewItemClickListener = null;

	private ArrayList<DataDisplayStringVO> list = new ArrayList<DataDisplayStringVO>();

	Bitmap bitmap = null;

	public SpinnerView_D(Context context) {
		super(context);
		init();
	}

	public SpinnerView_D(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SpinnerView_D(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void displayUserSelection() {

		if (selectedIndex < 0) {
			if (isEnabled()) {
				this.setText(hint);
			} else {
				this.setText(hintWhenDisabled);
			}
		} else {
			// An index past the end of list throws inside the try; the trace is printed and the
			// text stays as it was.
			try {
				this.setText(list.get(selectedIndex).getDisplayValue());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;

		displayUserSelection();
	}

	public ArrayList<DataDisplayStringVO> getList() {
		return list;
	}

	public void setList(ArrayList<DataDisplayStringVO> list) {
		// A null list is ignored; a new list clears the selection, and the hint appears at the
		// next onDraw.
		if (list != null) {
			this.list = list;
			selectedIndex = -1;
		}

	}

	private void init() {
		currView = this;
		this.setMaxLines(1);
		this.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		this.setOnClickListener(this);
		this.setTextColor(Color.BLACK);

		// The arrow bitmap is only measured here: the right padding leaves room for its width and
		// the view height matches its height.
		bitmap = BitmapFactory.decodeResource(super.getContext()
				.getResources(), R.drawable.spinner_arow_2);

		this.setPadding(basePadding, 0, bitmap.getWidth() + basePadding, 0);
		this.setHeight(bitmap.getHeight());
	}

	public void setCallingActivity(Activity callingActivity) {
		this.callingActivity = callingActivity;
	}

	public void setSpinnerViewItemClickListener(ISpinnerViewItemClickListener spinnerViewItemClickListener) {
		this.spinnerViewItemClickListener = spinnerViewItemClickListener;
	}

	public void onClick(View v) {
		if (isEnabled()) {
			openSpinner();
		}
	}

	public boolean closeSpinner() {
		boolean closedSuccessfully = false;

		// Clears the shared popup, so a later call returns false until another one is opened.
		if (pw != null) {
			pw.dismiss();
			pw = null;
			closedSuccessfully = true;
		}

		return closedSuccessfully;
	}

	private void openSpinner() {
		int size = list.size();
		if (size > 0) {
			int width = getDisplayWidthPixels();
			int height = getDisplayHeightInPixels();
			LinearLayout llList = new LinearLayout(getContext());
			llList.setBackgroundColor(Color.argb(200, 10, 10, 10));

			// Each row is estimated at 90 px; the leftover screen height is split above and below
			// to centre the list, or 50 px is used on each side when less than 100 px is left.
			// Example: on an 800 px screen, 5 items give 450 px and 175 px on each side, while 10
			// items give 50 px.
			int h = (size * 90);
			int paddingLR = 20;
			int requiredHt = (h < 90 ? 90 : h);
			int htPadding = height - requiredHt;
			if (htPadding < 100) {
				htPadding = 50;
			} else {
				htPadding = htPadding / 2;
			}

			llList.setPadding(paddingLR, htPadding, paddingLR, htPadding);

			ViewGroup.LayoutParams layoutSpinnerListParam = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			llList.setLayoutParams(layoutSpinnerListParam);

			SpinnerAdaptor spinnerAdaptor = new SpinnerAdaptor(getContext(),
					getListRowResource(), list);

			SpinnerList popupList;

			popupList = new SpinnerList(this.getContext());

			ViewGroup.LayoutParams layoutSpinnerListParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			popupList.setLayoutParams(layoutSpinnerListParams);
			popupList.setPadding(5, 0, 0, 0);
			popupList.setAdapter(spinnerAdaptor);

			llList.addView(popupList);
			int paddingTBPx = 0;
			// Stored in the static pw so that closeSpinner on any instance can dismiss it; it
			// spans the full display size and is not focusable.
			pw = new PopupWindow(llList, width + paddingTBPx, height
					+ paddingTBPx, false);
			pw.setOutsideTouchable(false);
			pw.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);

		} else {
			// With an empty list a dialog is shown instead of the popup.
			alertMessage("Alert", "No values to select");
		}
	}

	public void alertMessage(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());

		AlertDialog alertDialog = builder.create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		// The handler is empty; pressing the button just closes the dialog.
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		alertDialog.show();

	}

	private int getDisplayWidthPixels() {
		int widthInPixels = 0;

		if (callingActivity != null) {
			DisplayMetrics metrics = new DisplayMetrics();
			callingActivity.getWindowManager().getDefaultDisplay()
					.getMetrics(metrics);
			widthInPixels = metrics.widthPixels;

		} else {
			widthInPixels = 320;
		}

		return widthInPixels;
	}

	private int getDisplayHeightInPixels() {
		int heightInPixels = 0;
		if (callingActivity != null) {
			DisplayMetrics metrics = new DisplayMetrics();
			callingActivity.getWindowManager().getDefaultDisplay()
					.getMetrics(metrics);
			heightInPixels = metrics.heightPixels;
		} else {
			heightInPixels = 320;
		}
		return heightInPixels;
	}

	private void setApplicableBackground() {
		if (isEnabled()) {
			this.setBackgroundResource(R.drawable.spinner_enabled_250);
		} else {
			this.setBackgroundResource(R.drawable.spinner_disabled_250);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// Runs on every draw, so a change of enabled state swaps the background and the hint
		// without further calls.
		setApplicableBackground();
		displayUserSelection();

		super.onDraw(canvas);
	}

	class SpinnerAdaptor extends ArrayAdapter<DataDisplayStringVO> {

		public SpinnerAdaptor(Context context, int textViewResourceId,
				List<DataDisplayStringVO> objects) {
			super(context, textViewResourceId, objects);

		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View row = null;

			// ArrayAdapter inflates or reuses the row from getListRowResource; that layout must
			// contain txtLine.
			row = super.getView(position, convertView, parent);

			final DataDisplayStringVO data = this.getItem(position);

			TextView txtLine = (TextView) row.findViewById(R.id.txtLine);
			txtLine.setText(data.getDisplayValue());
			// The position travels in the tag, so the click handler reads the index of the row
			// actually clicked even when rows are reused.
			row.setTag(new Integer(position));

			row.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// The text is updated and the popup closed before the listener runs, so the
					// listener sees the new index and a closed popup.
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

	class SpinnerList extends ListView {

		public SpinnerList(Context context) {
			super(context);

			initSpinnerList();
		}

		private void initSpinnerList() {

			this.setBackgroundColor(Color.LTGRAY);

			this.setDividerHeight(2);
			this.setVerticalFadingEdgeEnabled(false);
		}

	}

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

	public void setHintWhenDisabled(String hintWhenDisabled) {
		this.hintWhenDisabled = hintWhenDisabled;
	}

	/**
	 * Subclasses may override this to use another row layout, as long as it has a txtLine
	 * TextView.
	 */
	public int getListRowResource() {
		return R.layout.spinner_view_row;
	}

	/**
	 * Fired when the user picks a row from the popup; setSelectedIndex does not call it.
	 */
	public static interface ISpinnerViewItemClickListener {

		public void spinnerRowClicked(SpinnerView_D spinnerView_D,
				int selectedIndex);

	}

}
