package com.cyneno.android.components.menu;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.cyneno.android.utils.AsynchronousTask;
import com.cyneno.android.utils.IAsyncTask;

/**
 * This class has to be used if we need to set the size of the Scroll Viewer to adjust the aspect ratio
 * of the screen. And aspect ratio in this context is the reimaing height after adjusting for the menu bar.
 *
 */
public class ScrollViewHeightSetter implements IAsyncTask
{
	/**
	 * The activity whose context is used to run the task and read the display size
	 */
	private Activity callingActivity = null;

	/**
	 * This would be the scroll viewer of which size to be set to have
	 * the proper aspect ratio of display
	 */
	private View scrollView = null;

	/** This is used to tap the task being requested */
	private static final int TASK_SET_SCROLL_VIEW_SIZE = 0;

	/** This would store if the menu is visible or not */
	private boolean isMenuVisible = true;


	public void setCallingActivity(Activity callingActivity)
	{
		this.callingActivity = callingActivity;
	}

	public void setScrollView(View scrollView)
	{
		this.scrollView = scrollView;
	}

	/**
	 * Does nothing until both the activity and the view are set. The resize itself happens in
	 * onPostExecute, not within this call.
	 */
	public void adjustSize()
	{
		if(scrollView != null && callingActivity != null)
			new AsynchronousTask(callingActivity, this, TASK_SET_SCROLL_VIEW_SIZE, Boolean.FALSE).execute();
	}

	/**This would set the scroll view height based upon whether menu is
	 * visible or not
	 * @param isMenuVisible
	 */
	public void adjustSize(final boolean isMenuVisible)
	{
		// The flag persists, so later calls to adjustSize() reuse it.
		this.isMenuVisible = isMenuVisible;
		adjustSize();
	}


	@Override
	public void doInBackground(Integer taskId) throws Exception
	{
		//Do Nothing
	}

	@Override
	public String getMsg(Integer taskId)
	{
		//Do Nothing
		return null;
	}

	@Override
	public void onException(Exception e, Integer taskId)
	{
		//Do Nothing
	}

	@Override
	public void onPostExecute(Integer taskId)
	{
		// Menu_D.MENU_HEIGHT holds the value from the most recently inflated bar.
		Display display = ((WindowManager) callingActivity.getApplicationContext().getSystemService(
				Context.WINDOW_SERVICE)).getDefaultDisplay();

		int menuHeight = 0;
		if(isMenuVisible)
		{
			menuHeight = Menu_D.MENU_HEIGHT;
		}
		// Worked example: an 800px display with MENU_HEIGHT 90 gives 710. The full display height
		// is used.
		final int height = display.getHeight() - menuHeight;
		final int width = display.getWidth();

		// The view must already sit in a layout so that it has layout params to edit.
		ViewGroup.LayoutParams lp = scrollView.getLayoutParams();
		lp.height = height;
		lp.width = width;

		scrollView.setLayoutParams(lp);
		scrollView.invalidate();
	}

	@Override
	public void onPreExecute(Integer taskId)
	{
		//Do Nothing
	}

	@Override
	public void onProgressUpdate(Integer taskId)
	{
		//Do Nothing
	}
}
