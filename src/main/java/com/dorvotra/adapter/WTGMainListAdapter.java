/*
 * Builds the rows of a paged list of WheelsTiresVO items, adding one extra "show next" row once
 * the list fills every page loaded so far (GlobalVariables.currPageLoaded times
 * WTGConstants.PAGE_SIZE). getView inflates and styles each row and writes the row's position into
 * the hidden label lblItemIndex. onClick and onTouch parse that label to find the item a tapped
 * view belongs to. In delete mode (showMinus), the row button removes the item as a favorite,
 * replaces the item list and pushes it into GlobalVariables so other screens read the same data.
 */
package com.dorvotra.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyneno.android.components.loadingimageview.LoadingImageView;
import com.cyneno.android.utils.Utility;
import com.dorvotra.activity.WTGMainListingDetailsActivity;
import com.dorvotra.android.R;
import com.dorvotra.util.DataRetrievalUtility;
import com.dorvotra.util.GlobalVariables;
import com.dorvotra.util.WTGConstants;
import com.dorvotra.util.WTGUtility;
import com.dorvotra.vo.WheelsTiresVO;

import java.util.ArrayList;

public class WTGMainListAdapter extends ArrayAdapter<WheelsTiresVO> implements View.OnClickListener, View.OnTouchListener{
	   
	/**
	 * Starts as the list given to the constructor, but a delete replaces it with the list returned
	 * by DataRetrievalUtility, and getCount and getView read this field.
	 */
	private ArrayList<WheelsTiresVO> items;
    private int textViewResourceId;
    private Activity currActivity = null;
    private Context context = null;
    /**
     * Reassigned on every getView call, so it only ever refers to the button of the most recently
     * built row.
     */
    private TextView btnShowDetails = null; 
    /**
     * When true, the row button reads "delete" and deletes on click; when false, it reads
     * "MoreDetails" and gets no listener from this adapter.
     */
    private boolean showMinus = false;
    /**
     * Only the value "FAVORITES" makes whole rows clickable, which opens the details screen.
     */
    private String screenName = null;
     
    public WTGMainListAdapter(Context context, Activity activity, int textViewResourceId, boolean showMinus, 
    		ArrayList<WheelsTiresVO> items, String screenName) {         
            super(context, textViewResourceId, items);         
            this.items = items;
            this.context = context;
            this.currActivity = activity;
            this.textViewResourceId = textViewResourceId;
            this.showMinus = showMinus;
            this.screenName = screenName;
    }
      
    @Override 
    public int getCount() {
    	// With two pages loaded and a page size of 25, the limit is 50: 37 items give a count of
    	// 37, while 50 items give 51, and position 50 becomes the load-more row.
    	return items.size() < (GlobalVariables.currPageLoaded * WTGConstants.PAGE_SIZE) ? items.size() :
    		items.size() + 1;
    }
    
    public boolean isShowMinus() {
		return showMinus;
	}

	public void setShowMinus(boolean showMinus) {
		this.showMinus = showMinus;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		
		// convertView is ignored, so each call inflates a new row view.
		LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		v = vi.inflate(textViewResourceId, null);

		//Determines max value of position that could be fetched at once
		int limitValue = GlobalVariables.currPageLoaded * WTGConstants.PAGE_SIZE;

		ViewGroup lytModelBrand = (ViewGroup)v.findViewById(R.id.lytModelBrand);
		// Only the first row gets the top style background.
		if(position == 0) {
			lytModelBrand.setBackgroundResource(R.layout.bg_wheel_top_style);
		} else {
			lytModelBrand.setBackgroundResource(R.drawable.bg_wheelitem2);
		}
		
		if( position < limitValue ) {			
			ViewGroup lytMainLayout = (ViewGroup)
					v.findViewById(R.id.lytRestOfLayout);
						
			// The bottom style goes on the last real item when the list is shorter than the limit,
			// otherwise on position limit minus one. With limit 50, 37 items put it on position
			// 36, and 50 or more items put it on position 49.
			if(items.size() < limitValue && position == items.size() - 1) {
				if(lytMainLayout != null) {
					lytMainLayout.setBackgroundResource(R.layout.bg_wheel_body_white_style_bottom);
				}
			} else {
				if(position == (limitValue - 1)) {
					if (lytMainLayout != null) {
						lytMainLayout.setBackgroundResource(R.layout.bg_wheel_body_white_style_bottom);
					}
				} else {
					if (lytMainLayout != null) {
						lytMainLayout.setBackgroundResource(R.layout.bg_wheel_body_white_style);
					}
				}
			}

			Typeface typeface = WTGUtility.getTypeface(context, R.string.HelveticaNeueLTStd_Bd);
		
			// Safe to index here because getCount never exceeds items.size() when the list is
			// shorter than the limit.
			WheelsTiresVO wheelsTiresVO = items.get(position);
			
			btnShowDetails = (TextView)v.findViewById(R.id.btnShowDetails);		   
			btnShowDetails.setTypeface(WTGUtility.getTypeface(context, R.string.HelveticaNeueLTStd_Md));
			btnShowDetails.setTextSize(TypedValue.COMPLEX_UNIT_SP, 
					WTGUtility.getSizeSpecificToDeviceForPt(context, 22));
			
			ViewGroup restOfLayout = (ViewGroup)v.findViewById(R.id.lytRestOfLayout);
			// Row clicks are routed to onClick only on the favorites screen.
			if("FAVORITES".equals(screenName)) {
				restOfLayout.setOnClickListener(this);
			}
			
			
			
			//Show either the Delete or the MoreDetails button based on showMinus
		   if(showMinus) {
			   //Minus Button
			   btnShowDetails.setText(context.getString(R.string.delete));
			   
			   btnShowDetails.setBackgroundResource(R.drawable.btn_delete);
			   // Only delete mode wires the button, which is why onClick acts on btnShowDetails
			   // only when showMinus is set.
			   btnShowDetails.setOnClickListener(this);
		   
		   } else {
			   //MoreDetails Button
			   btnShowDetails.setText(context.getString(R.string.MoreDetails));
			   
			   btnShowDetails.setBackgroundResource(R.drawable.btn_moredetails);			   
		   }
		   
		   TextView txtBrand = (TextView)v.findViewById(R.id.txtBrand);
		   txtBrand.setTypeface(typeface);
		   txtBrand.setTextSize(TypedValue.COMPLEX_UNIT_SP, 
				   WTGUtility.getSizeSpecificToDeviceForPt(context, 22));
		   if(txtBrand != null && wheelsTiresVO.getBrand() != null && 
				   wheelsTiresVO.getBrand().getBrand_name() != null) {
			   // The brand is shown trimmed with " :" appended, so it reads as a prefix to the
			   // model name beside it.
			   txtBrand.setText(wheelsTiresVO.getBrand().getBrand_name().trim() + " :");
		   }
		   
		   TextView txtModel = (TextView)v.findViewById(R.id.txtModel);
		   txtModel.setTypeface(typeface);
		   txtModel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 
				   WTGUtility.getSizeSpecificToDeviceForPt(context, 22));
		   if(txtModel != null && wheelsTiresVO.getModel_name() != null) {
			   txtModel.setText(wheelsTiresVO.getModel_name().trim());
		   }
		   
		   
		   // Runs after both texts are set, so the truncation works on the final brand and model
		   // strings.
		   WTGUtility.truncateBrandModelAppropriately(currActivity, txtBrand, txtModel);
		   
		   TextView lblSizes = (TextView)v.findViewById(R.id.lblSizes);
		   lblSizes.setTypeface(typeface);
		   lblSizes.setTextSize(TypedValue.COMPLEX_UNIT_SP, 
				   WTGUtility.getSizeSpecificToDeviceForPt(context, 22));
		   if(lblSizes != null && wheelsTiresVO.getSizes() != null) {
			   lblSizes.setText("Sizes: " + WTGUtility.removeFromAndRareComasFromSizesString(
					   wheelsTiresVO.getSizes()));
		   }
		   
		   LoadingImageView imgModelThumbnail = (LoadingImageView)v.findViewById(R.id.imgModelThumbnail);
		   
		   if(wheelsTiresVO.getImage_url() != null) {
			   //Load Image
			   imgModelThumbnail.setActivity(currActivity);
			   int displayWidth = Utility.getDisplayWidthPixels(currActivity);
			   // The requested image size is a third of the screen width, for example 360 for a
			   // 1080 pixel wide display.
			   imgModelThumbnail.setImageFromUrl(WTGUtility.getWheelImageUrl_appendSizeParameter(
				   wheelsTiresVO.getImage_url(), wheelsTiresVO.getImage_id()
				   , displayWidth/3));
		   }
		   
		   TextView lblItemIndex = (TextView)v.findViewById(R.id.lblItemIndex);
		   // The position stored here as text is the only link back to the item; onClick and
		   // onTouch parse it with Integer.parseInt.
		   lblItemIndex.setText(String.valueOf(position));
			
		} else if (position == limitValue) {

			// The load-more row is built in code and replaces the inflated row view entirely.
			LinearLayout layout = new LinearLayout(context);
			
			ImageView pressForMore = new ImageView(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
					LinearLayout.LayoutParams.MATCH_PARENT);
			pressForMore.setLayoutParams(lp);
			pressForMore.setImageResource(R.drawable.btn_show_next_25_selector);
			
			layout.addView(pressForMore);
			v = layout;
			
		} else {
			v = null;
		}
		
		return v;
   }
   
	public void handleMinusClick(View v) {
		Toast.makeText(context, "cicked", Toast.LENGTH_SHORT).show();
		
	}

	@Override
	public void onClick(View v) {
	   if(v.getId() == R.id.btnShowDetails) {
		   if(showMinus) {
			   // Climbs two levels from the button to the view that contains lblItemIndex, so this
			   // depends on the nesting in the row layout.
			   ViewGroup parent = ((ViewGroup)(v.getParent().getParent()));
			   TextView lblItemIndex = (TextView)parent.findViewById(R.id.lblItemIndex);
			   WheelsTiresVO wheelTiresVO = items.get(Integer.parseInt(lblItemIndex.getText().toString()));
			   ArrayList<String> modelIds = new ArrayList<String>();
			   modelIds.add(wheelTiresVO.getModel_id());
			   
			   // The returned list becomes the adapter's data and the global display list, and
			   // notifyDataSetChanged then redraws the rows with the new count.
			   items = DataRetrievalUtility.deleteFavorites(modelIds, wheelTiresVO.getType(), context);
			   //Update the corresponding wheels_tires_data_display as well
			   GlobalVariables.setWheels_tires_data_for_display(items);
			   
			   notifyDataSetChanged();
		   }
	   } else if(v.getId() == R.id.lytRestOfLayout) {
		   ViewGroup lytInfo = (ViewGroup)v.findViewById(R.id.lytInfo);
		   TextView lblItemIndex = (TextView)lytInfo.findViewById(R.id.lblItemIndex);
		   int itemIndex = Integer.parseInt(lblItemIndex.getText().toString());
		   // If the stored index is outside the global display list, the current item is left
		   // unchanged, but the details screen is still opened.
		   if(GlobalVariables.getWheels_tires_data_for_display(currActivity).size() > itemIndex) {
			   GlobalVariables.setCurrWheelsTiresVO(context,
					   GlobalVariables.getWheels_tires_data_for_display(currActivity).get(itemIndex));
		   }
		    Intent intent = new Intent(context, WTGMainListingDetailsActivity.class);
			// Marks the details screen as opened from favorites.
			intent.putExtra("screenName", "FAVORITES");
			currActivity.startActivity(intent);
	   }
	   
	}

	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// With a threshold of 0, any ACTION_UP at an x greater than 0 flags the touched row's item
		// as toBeDeleted.
		float threshold = 0;
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			event.getX();
		}else if (event.getAction() == MotionEvent.ACTION_UP) {
			if(event.getX() > threshold) {
				ViewGroup lytInfo = (ViewGroup)v.findViewById(R.id.lytInfo);
				TextView lblItemIndex = (TextView)lytInfo.findViewById(R.id.lblItemIndex);
				int itemIndex = Integer.parseInt(lblItemIndex.getText().toString());
				items.get(itemIndex).setToBeDeleted(true);
				notifyDataSetChanged();
			}
		}else if (event.getAction() == MotionEvent.ACTION_MOVE) {
		}
		// Returning false leaves the event unconsumed, so other handlers such as the click
		// listeners still receive it.
		return false;
	}

}
