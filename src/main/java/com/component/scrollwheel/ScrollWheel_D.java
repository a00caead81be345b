/*
 * A vertical wheel picker: a ScrollView shows five rows at a time from a list of strings, and the
 * centre row is the selection. init reads the size attributes and fixes the row height,
 * setDataList builds a chain of TextViews padded with blank rows, and onTouchEvent snaps taps and
 * drags to whole rows while keeping selectedIndex in step. setSelectedIndex and a drag release
 * report the new index to the listener; a tap does not. setTextSize, setTypeface and
 * setTextGravity only affect rows built by a later setDataList call.
 */
package com.component.scrollwheel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvotra.android.R;
import com.dorvotra.util.WTGUtility;

import java.util.ArrayList;

public class ScrollWheel_D extends ScrollView {

	private Context context;
	private float width = 100;
	private float height = 200;
	private DisplayMetrics metrics;
	/**
	 * One fifth of the pixel height, so five rows fill the view; every snapping scroll is a
	 * multiple of it.
	 */
	private float eachRowHeight;
	private RelativeLayout outerLayout;
	private ArrayList<String> dataList = null;
	private float downY;
	private float upY;
	/**
	 * Scroll offsets at touch down and at release; their difference is the drag length that gets
	 * snapped to rows.
	 */
	private float downScrollY;
	private float upScrollY;
	private int scrollDirection = 1; // 1 when the scroll position increased, -1 otherwise
	/**
	 * Vertical centre of the view in pixels; a tap is measured against it to find how many rows
	 * lie between the tap and the centre row.
	 */
	private float startY;
	private int selectedIndex = 0;
	private int secretSelectedIndex = 2;
	private float textSize;
	private Typeface typeface;
	private int textGravity = Gravity.LEFT;

	private IScrollWheelItemSelectedListener iScrollWheelItemSelectedListener = null;

	public ScrollWheel_D(Context context) {
		super(context);
		init(context, null);
	}

	public ScrollWheel_D(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public ScrollWheel_D(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context1, AttributeSet attrs) {

		setVerticalScrollBarEnabled(false);

		if (attrs != null) {
			// Attributes are read by position in the XML attribute set, so width and height must
			// be the second and third attributes; their values are in dp and are scaled by density
			// below.
			String strWidth = attrs.getAttributeValue(1);
			if (strWidth != null) {
				width = getSizeFromString(strWidth);
			}

			String strHeight = attrs.getAttributeValue(2);
			if (strHeight != null) {
				height = getSizeFromString(strHeight);
			}

		}

		this.context = context1;

		metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) context1.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);

		// Example: a height of 200 dp at density 2 gives 400 px, rows of 80 px and a startY of
		// 200.
		width *= metrics.density;
		height *= metrics.density;
		eachRowHeight = (height / 5);
		startY = (height / 2);

		setBackgroundResource(R.drawable.bg_diallarge_m);

		outerLayout = new RelativeLayout(context);
		this.addView(outerLayout);

	}

	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public Typeface getTypeface() {
		return typeface;
	}

	public void setTypeface(Typeface typeface) {
		this.typeface = typeface;
	}

	public int getTextGravity() {
		return textGravity;
	}

	public void setTextGravity(int textGravity) {
		this.textGravity = textGravity;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int v) {

		// Scrolls by the row difference, e.g. going from index 1 to 4 with 80 px rows scrolls down
		// 240 px. The scroll is posted, so it runs after pending layout, while selectedIndex and
		// the listener update at once.
		final int numOfRowsToBeScrolled = (Math.abs(selectedIndex - v));

		if (selectedIndex < v) {
			post(new Runnable() {

				public void run() {
					ScrollWheel_D.this.scrollBy(0,
							(int) (numOfRowsToBeScrolled * eachRowHeight));
				}

			});

		} else {
			post(new Runnable() {

				public void run() {
					ScrollWheel_D.this.scrollBy(0,
							((int) (numOfRowsToBeScrolled * eachRowHeight)) * -1);
				}

			});
		}

		selectedIndex = v;
		if (this.iScrollWheelItemSelectedListener != null) {
			this.iScrollWheelItemSelectedListener.onItemSelected(this,
					selectedIndex);
		}
	}

	private int getSizeFromString(String strSize) {
		// The value must contain a '.'; only the integer part before it is kept, e.g. "100.0dip"
		// gives 100.
		return Integer.parseInt(strSize.substring(0, strSize.indexOf(".")));
	}

	public IScrollWheelItemSelectedListener getiScrollWheelItemSelectedListener() {
		return iScrollWheelItemSelectedListener;
	}

	public void setiScrollWheelItemSelectedListener(
			IScrollWheelItemSelectedListener iScrollWheelItemSelectedListener) {
		this.iScrollWheelItemSelectedListener = iScrollWheelItemSelectedListener;
	}

	public ArrayList<String> getDataList() {
		return dataList;
	}

	public void setDataList(ArrayList<String> pDataList) {
		this.dataList = pDataList;

		// dataList keeps the unpadded items and the tap clamp uses its size; only this copy gets
		// the blank rows.
		ArrayList<String> tempDataList = new ArrayList<String>();

		for (String v : pDataList) {
			tempDataList.add(v);
		}

		// first add two rows and last add two rows
		tempDataList.add(0, "");
		tempDataList.add(1, "");
		tempDataList.add("");
		tempDataList.add("");

		// The rows of an earlier list go, so their ids are free for the new rows.
		outerLayout.removeAllViews();
		for (int i = 0; i < tempDataList.size(); i++) {

			TextView txtListItem = new TextView(this.context);
			// Ids start at 1 so that row i can be placed BELOW id i, the previous row, which
			// chains all rows into one column.
			txtListItem.setId(i + 1);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					(int) width, (int) eachRowHeight);
			if (i == 0) {
				lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			} else {
				lp.addRule(RelativeLayout.BELOW, i);
			}

			txtListItem.setText(tempDataList.get(i));

			if (textGravity == Gravity.LEFT) {
				lp.setMargins(30, 0, 0, 0);
			}

			txtListItem.setLayoutParams(lp);

			txtListItem.setGravity(textGravity | Gravity.CENTER_VERTICAL);

			txtListItem.setTextColor(Color.BLACK);
			txtListItem.setTypeface(typeface);
			txtListItem.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					WTGUtility.getSizeSpecificToDeviceForPt(context, 28)); // set
			// text
			// size
			// A size given through setTextSize, in pixels, takes the place of the fixed one.
			if (textSize > 0) {
				txtListItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			}

			outerLayout.addView(txtListItem);

		}

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		super.onLayout(changed, l, t, l, t);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		int width1 = getWidth();
		int h1 = getHeight();

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			downScrollY = getScrollY();
		}
		// The body always returns, so it runs at most once per release event.
		while (event.getAction() == MotionEvent.ACTION_UP) {
			upY = event.getY();

			// A release within 10 px of the press is a tap: the wheel scrolls whole rows so the
			// tapped row reaches the centre. Example: with 80 px rows and startY 200, a tap at 290
			// gives rowsPassed 1 and a scroll of 80 px down.
			if (Math.abs(upY - downY) < 10) {
				int rowsPassed = (int) (Math.abs(startY - downY) / eachRowHeight);
				float displacement = rowsPassed * eachRowHeight;

				if (startY < downY) {

					ScrollWheel_D.this.scrollBy(0, (int) displacement);
					// dataList must be set before a tap; the index is clamped to 0 through the
					// last real item.
					selectedIndex = Math.min(selectedIndex + rowsPassed, dataList.size() - 1);

				} else {

					ScrollWheel_D.this.scrollBy(0, ((int) displacement)
							* (-1));
					selectedIndex = Math.max(selectedIndex - rowsPassed, 0);
				}

				return true;
			}

			upScrollY = getScrollY();

			// A drag is snapped by its length: under half a row it scrolls back to where it
			// started, and between half a row and one row it completes that row.
			float displacement = Math.abs(upScrollY - downScrollY);

			if (upScrollY > downScrollY) {
				scrollDirection = 1;
			} else {
				scrollDirection = -1;
			}

			if (scrollDirection == 1) {
				if (displacement < (eachRowHeight / 2)) {
					// scroll backward
					ScrollWheel_D.this
							.scrollBy(0, ((int) displacement) * (-1));
				} else if (displacement < eachRowHeight) {
					// scroll forward
					ScrollWheel_D.this.scrollBy(0,
							((int) (eachRowHeight - displacement)));
					selectedIndex++;
				} else {
					// Rounding leaves a remainder within half a row either side. Example with 80
					// px rows: 230 px gives 3 rows and a remainder of -10, so scrolling back by
					// -10 moves 10 px forward to 240; 190 px gives 2 rows and a remainder of 30,
					// which is scrolled back to 160.
					int rowsPassed = Math.round(displacement / eachRowHeight);

					displacement = displacement - (rowsPassed * eachRowHeight);
					if (displacement < (eachRowHeight / 2)) {
						// scroll backward
						ScrollWheel_D.this.scrollBy(0, ((int) displacement)
								* (-1));
					} else if (displacement < eachRowHeight) {
						// scroll forward
						ScrollWheel_D.this.scrollBy(0,
								((int) (eachRowHeight - displacement)));
					}

					selectedIndex = selectedIndex
							+ (rowsPassed);

				}

			} else if (scrollDirection == -1) {
				if (displacement < (eachRowHeight / 2)) {
					// scroll forward
					ScrollWheel_D.this.scrollBy(0, ((int) displacement));
				} else if (displacement < eachRowHeight) {
					// scroll backward
					ScrollWheel_D.this.scrollBy(0,
							(((int) (eachRowHeight - displacement)) * (-1)));
					selectedIndex--;
				} else {
					// Mirrors the forward case with the signs swapped; a negative remainder
					// scrolls further up to the rounded row.
					int rowsPassed = Math.round(displacement / eachRowHeight);

					displacement = displacement - (rowsPassed * eachRowHeight);

					if (displacement < (eachRowHeight / 2)) {
						// scroll forward
						ScrollWheel_D.this.scrollBy(0, ((int) displacement));
					} else if (displacement < eachRowHeight) {
						// scroll backward
						ScrollWheel_D.this.scrollBy(0,
								(((int) (eachRowHeight - displacement)) * (-1)));
					}

					selectedIndex = selectedIndex
							- (rowsPassed);

				}
			}

			if (iScrollWheelItemSelectedListener != null) {
				iScrollWheelItemSelectedListener.onItemSelected(
						ScrollWheel_D.this, selectedIndex);
			}

			return true;
		}

		// Down and move events go on to ScrollView, which does the drag scrolling itself.
		return super.onTouchEvent(event);
	}

}
