package com.cyneno.android.components.menu;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dorvotra.android.R;

/**
 * This class is similar to android.app.ListActivity only in the sense that the applications
 * which use this menu will not repeat certain standard code again again, when we need to
 * handle a screen to show list of items. This is to facilitate few ease tasks.
 * Hence the preference is to use this class
 * as a parent or base class for all screens, where a menu would need to be
 * displayed in each of the screen. Advantages of using this as parent Activity
 * for all Screens are - 1. It would include the menu layout by default.
 * 2. It would implement the IMenuListener and use Menu_D.getSelectedMenuIndex
 * method to highlight the menu item as active in design.
 * 3. We can use setContentView(int layoutResID) to provide the resource id for the screen content
 * 4. We can use setContentView(View view) method to provide view for the screen content
 * If you do not want to use this class as Base for all of the screen implementations,
 * then make sure you take care of the items set above.
 */
public class ListActivity_d extends Activity implements IMenuListener
{
	private int currMenuIndex = -1; 
	
	@Override
	public int getCurrentMenuIndex()
	{
		return currMenuIndex;
	}
	
	protected boolean showMenu = true;
	
	@Override
	public void setContentView(int layoutResID)
	{
		// The menu frame is set first, and the content is then inflated into its mainScrollView.
		ViewGroup parentLayout = setContentView();
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(layoutResID, null);
		parentLayout.addView(v);		
	}
	
	@Override
	public void setContentView(View contentView)
	{
		ViewGroup parentLayout = setContentView();
		parentLayout.addView(contentView);
	}
	
	private ViewGroup setContentView()
	{
		// showMenu is read here, so it must be set before either setContentView overload is
		// called.
		super.setContentView(R.layout.auto_menu_layout_listview_d);
	
		if(!showMenu)
			removeMenu();

		Menu_D.setMenuListener(this);
		currMenuIndex = Menu_D.getSelectedMenuIndex();
		return (ViewGroup) findViewById(R.id.mainScrollView);
	}
	

	private void removeMenu()
	{
		// This does nothing if the bar is absent or its parent is not a ViewGroup.
		Menu_D viewToBeRemoved = (Menu_D)findViewById(R.id.menuBarDreamSoftech);
		if(viewToBeRemoved != null)
		{
			ViewParent parentView = viewToBeRemoved.getParent();
			if(parentView != null)
			{
				if(parentView instanceof ViewGroup)
				{
					ViewGroup vg = (ViewGroup)parentView;
					vg.removeView(viewToBeRemoved);
				}
			}
		}
	}
	
	private Menu_D menuBar;

	
	public ListView getListView()
	{
		// This looks the list up on every call. It finds a ListView only after content with the id
		// android.R.id.list has been added.
		ListView lv = (ListView) findViewById(android.R.id.list);
		return lv;
	}
	
	public void setListAdapter(ListAdapter adapter)
	{
		// setContentView must have supplied a ListView with android.R.id.list before this is
		// called.
		ListView lv = getListView();
		lv.setAdapter(adapter);
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		// The listener is reclaimed only when returning from the stopped state, not on every
		// resume.
		Menu_D.setMenuListener(this);
	}

}
