package com.cyneno.android.components.menu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.util.ArrayList;

/**
 * Draws a horizontal bar of icon items. All menu state is static, so it is shared by every
 * instance and every activity. Slots that do not fit the display width are grouped under a "More"
 * slot.
 */
public class Menu_D extends View  implements View.OnTouchListener
{
    private static ArrayList<MenuItem> menus = new ArrayList<MenuItem>();
    /** Stores the list of menu items whichn cannot be fit in the defined screen area on the top
     * and hence would be listed down as "More" option and on click of the same we would show an
     * option box and user can select the respective menu item
     */
    private static ArrayList<MenuItem> otherMenu = new ArrayList<MenuItem>();

    /** This is the default height of the Menu bar */
    public static int MENU_HEIGHT = 60;
    /** This defines the height of the menu image */
    private static final int IMAGE_HEIGHT = 60;

    /** Unscaled menu height, in dp */
    public static final int STD_MENU_HEIGHT = 60;
    /** Unscaled menu width, in dp */
    private static final int STD_MENU_WIDTH = 70;
    /** Unscaled spacing from the top, in dp */
    private static final int STD_SPACING_FROM_TOP = 3;

    private static int MENU_WIDTH = 60;
    private static final int STD_CAPTION_HEIGHT = 10;
    private static int CAPTION_HEIGHT = 20;
    private static int SPACING_FROM_TOP = 5;
    /**
     * Only the inflation and one-argument constructors assign this, so the last bar made is the
     * one that gets redrawn.
     */
    private static Menu_D view;
    private static PopupWindow pw;
    private static IOnMenuItemClick iOnMenuItemClick;
    private static int resourceIdOfMore = 0;
    private static boolean dimentionChanged = false;

    /** This would registered a listener interested in knowing the selected
     * menu item. And based upon that change the color of the menu item showing
     * it is selected. Once a menu item is selected, the same would be
     * considered as current menu item and would be highlighted with dark
     * shade of black colour
     * Once a listener for the menu is set, it would be used for all the
     * subsequent calls to paint the menu
     */
    private static IMenuListener menuListener = null;

    /** This would be set to true by default and decides whether to show
     * the caption of the menu item or not.
     */
    private static boolean SHOW_CAPTION = true;

    /** This would store the index of the menu item from which all the menus would
     * be clubed to have a menu item "More"
     */
    private static int moreAddedAt = -1;

    /** If more option is selected where the other menu items have clubbed then
     * this variable would be set to true. Once top level menu item is clicked
     * this would be set to false
     */
    private static boolean isMoreSelected = false;

    /** This stores the index of the selected Menu. Default value when there are no menu items added */
    private static int selectedMenuIndex = -1;

    /** This stores the height of menu */
    private static int height = MENU_HEIGHT;

    /** This would get changed during the onPaint method call
     * and in that the actual
     * number of menu items that were painted.
     */
    private static int noOfMenuesPrinted = -1;

    /** This would return the selected menu index. So, user has
     * to check for -1 as not being visible
     * @return
     */
    public static int getSelectedMenuIndex()
    {
        // This is -1 until an item is tapped or set.
        return selectedMenuIndex;
    }

    /** This will stores the value of start x position of menu bar */
    private static int start_of_menu_x;

    public Menu_D(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /** This can use by the user of this view to mark the index of the menu
     * item as selected
     * @param index
     */
   public static void setSelectedMenuIndex(int index)
   {
       selectedMenuIndex = index;
   }

    /** This would register a listener interested in hearing the menu index which was
     * last selected by the user using this view
     * @param pMenuListener
     */
    public static void setMenuListener(final IMenuListener pMenuListener)
    {
        menuListener = pMenuListener;
    }

    /** This would add the menu item
     * @param id
     * @param menuName
     * @param drawableId
     * @param drawableSelectedId
     * @param isSelected
     */
    public static void addMenuItem(final int id, final String menuName,
            final int drawableId, final int drawableSelectedId,
            final boolean isSelected)
    {
        MenuItem menuItem = new MenuItem();
        menuItem.setMenuId(id);
        menuItem.setMenuName(menuName);
        menuItem.setDrawableId(drawableId);
        menuItem.setDrawableSelectedId(drawableSelectedId);
        menuItem.setSelected(isSelected);
        menus.add(menuItem);
    }

    /**
     * This would set the menu to disabled.
     * @param id
     */
    public static void setMenuDisabled(final int id)
    {
        setMenuEnabled(id, false);
    }

    /**
     * This would enable the menu
     * @param id
     */
    public static void setMenuEnabled(final int id)
    {
        setMenuEnabled(id, true);
    }

    /**
     * This would set the menu to enabled or disabled based upon the flag.
     * @param id
     * @param flag
     */
    private static void setMenuEnabled(final int id, final boolean flag)
    {
        final int menusSize = menus.size();
        for (MenuItem menuItem : menus)
        {
            // Every item with a matching id changes, so duplicate ids are all affected.
            if (menuItem.getMenuId() == id)
            {
                menuItem.setEnabled(flag);
            }
        }
        if(view != null)
            view.invalidate();
    }

    /** This would remove all the menu items which are added
     * as on date to this view
     */
    public static void removeAllMenuItems()
    {
        menus.clear();
    }

    /** This would return the total number of menu items added
     * to this menu bar view
     * @return
     */
    public static int getMenuSize()
    {
        return menus.size();
    }

    /** This would set the id of its image for the More option
     * @param resId
     */
    public static void setResourceIdOfMore(final int resId)
    {
        resourceIdOfMore = resId;
    }

    /** This would return if More menu by this menu API is already added
     * @return
     */
    public static boolean isMoreAlreadyAdded()
    {
        boolean val = false;
        for(int i = 0; i < menus.size(); i++)
        {
            // Matches by exact, case-sensitive name rather than by id.
            if("More".equals(menus.get(i).getMenuName()))
            {
                val = true;
                break;
            }
        }
        return val;
    }

    /**Removes the selection of all the menu items
     *
     */
    public static void setAllMenuItemsUnselected()
    {
        for(int i = 0; i < menus.size(); i++)
        {
            menus.get(i).setSelected(false);
        }
    }

    public Menu_D(Context context, AttributeSet set)
    {
        super(context, set);
        view = this;

        try
        {
            setOnTouchListener(this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // These statics are overwritten by every bar made here. With a density of 1.5, 60dp becomes
        // 90px, 70dp becomes 105px, 10 becomes 15 and 3 becomes 4 (4.5 truncated).
        float scale = context.getResources().getDisplayMetrics().density;

        // ScrollViewHeightSetter reads this value. It is 60 until a bar has been made here.
        MENU_HEIGHT = (int) (STD_MENU_HEIGHT * scale);

        MENU_WIDTH = (int) (STD_MENU_WIDTH * scale);
        CAPTION_HEIGHT = (int) (STD_CAPTION_HEIGHT * scale);
        SPACING_FROM_TOP = (int) (STD_SPACING_FROM_TOP * scale);

    }

    public Menu_D(Context context)
    {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // Its painting the menu self
        moreAddedAt = -1;
        if (null == menus)
            return;

        final int menusSize = menus.size();
        if (menusSize <= 0)
            return;

        boolean isMoreToBeAdded = false;

        Display display = ((WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();
        // Worked example: 6 items at width 105 need 630px, which exceeds a 480px display. That
        // gives 480/105 = 4 slots, with More at index 3 and x = (480 - 420) / 2 = 30.
        int requiredMenuWidth = menusSize * MENU_WIDTH;
        int noOfMenuesToBePrinted = menusSize;
        if (requiredMenuWidth > width)
        {
            isMoreToBeAdded = true;
            noOfMenuesToBePrinted = width / MENU_WIDTH;
        }
        int x = 0;
        if (width > (MENU_WIDTH * noOfMenuesToBePrinted))
        {
            x = (width - (MENU_WIDTH * noOfMenuesToBePrinted)) / 2;
        }

        start_of_menu_x = x;

        if (isMoreToBeAdded)
        {
            // The More slot takes the last visible position. The loop below draws the image set by
            // setResourceIdOfMore there, captioned "More", when one was set.
            moreAddedAt = noOfMenuesToBePrinted - 1;
        }

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        // Captions are measured at the size they are drawn at.
        paint.setTextSize(16);

        // IMAGE_HEIGHT is in unscaled pixels, and the caption baseline sits 8 + 5 px below it.
        int y = (SPACING_FROM_TOP + IMAGE_HEIGHT + 8);
        // Used by onTouch to map the touch position to a menu index
        noOfMenuesPrinted = noOfMenuesToBePrinted;
        for (int i = 0; i < noOfMenuesToBePrinted; i++)
        {
            // Each slot starts white, so the gray of a disabled item does not carry on.
            paint.setColor(Color.WHITE);
            if (moreAddedAt == i && resourceIdOfMore != 0)
            {
                drawImageAndCaption(canvas, resourceIdOfMore, "More", x, y, paint);
            }
            else if (moreAddedAt != i)
            {
                // Below is to draw the rectangular box of the current menu
                if (menuListener != null
                        && menuListener.getCurrentMenuIndex() == i)
                {
                    paint.setColor(Color.BLACK);
                    canvas.drawRect(x, 0, MENU_WIDTH + x, MENU_HEIGHT, paint);
                    paint.setColor(Color.WHITE);
                }

                if (menus.get(i).isEnabled() == false)
                {
                    paint.setColor(Color.GRAY);
                }

                drawImageAndCaption(canvas, menus.get(i).getDrawableId(),
                        menus.get(i).getMenuName(), x, y, paint);
            }
            x += MENU_WIDTH;
        }
    }

    private void drawImageAndCaption(Canvas canvas, int drawableId, String title, int x, int y,
            Paint paint)
    {
        Resources res = getResources();
        Drawable drawable;
        drawable = res.getDrawable(drawableId);

        // Every item drawable must be a BitmapDrawable, or this cast throws.
        Bitmap bitImage = ((BitmapDrawable) drawable).getBitmap();
        // Centres the icon vertically in IMAGE_HEIGHT; for example, a 40px icon gets an
        // offset of 10.
        int offset = (IMAGE_HEIGHT - drawable.getMinimumHeight()) / 2;
        canvas.drawBitmap(bitImage, (MENU_WIDTH / 2)
                - (drawable.getMinimumWidth() / 2) + x, SPACING_FROM_TOP
                + offset, paint);

        if (SHOW_CAPTION)
            drawCaption(canvas, title, x, y + 5, paint);
    }

    private void drawCaption(Canvas canvas, String title, int x, int y,
            Paint paint)
    {
        String tempTitle = title;
        String tempTitleDoted = null;
        // Menu names must be non-null.
        float measure = paint.measureText(title, 0, title.length());
        if (measure > MENU_WIDTH)
        {
            // Shorten the title until it fits the menu width with "..." appended
            int breakWidth = 0;
            do
            {
                // breakText gives how many characters fit. One more character is dropped each pass
                // until the title plus "..." fits entirely. The shortened caption is drawn
                // left-aligned at x.
                breakWidth = paint.breakText(tempTitle, true, MENU_WIDTH, null);
                tempTitle = tempTitle.substring(0, breakWidth - 1);
                tempTitleDoted = tempTitle + "...";

                breakWidth = paint.breakText(tempTitleDoted, true, MENU_WIDTH,
                        null);
            } while (breakWidth != tempTitleDoted.length());

            canvas.drawText(tempTitleDoted, x, y, paint);
        }
        else
        {
            // Compute where to draw the text
            // so that it is centered
            float offset = (MENU_WIDTH - measure) / 2;

            paint.setTextSize(16);
            canvas.drawText(title, x + offset, y, paint);
        }
    }

    private static int width;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        Display display = ((WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay();
        // Always claims the full display width and MENU_HEIGHT, whatever the measure specs are.
        width = display.getWidth();
        this.height = MENU_HEIGHT;
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            int x = (int) event.getX();
            // Finds which menu item is clicked

            int tempSelectedIndex = -1;
            if ((start_of_menu_x <= x)
                    && (x <= (noOfMenuesPrinted * MENU_WIDTH + start_of_menu_x)))
            {

                // Worked example: with start 30 and width 105, x = 240 gives 210/105 = 2. The
                // first and last slots are tested separately, so x exactly at the end maps to the
                // last index instead of one past it.
                if ((x - start_of_menu_x) <= MENU_WIDTH)
                {
                    // Its the first menu selected
                    tempSelectedIndex = 0;
                }
                else if (((noOfMenuesPrinted * MENU_WIDTH) + start_of_menu_x - x) <= MENU_WIDTH)
                {
                    // Its the last menu selected
                    tempSelectedIndex = noOfMenuesPrinted - 1;
                }
                else
                {
                    tempSelectedIndex = (x - start_of_menu_x) / MENU_WIDTH;
                }
            }
            // The index is always below menus.size() because at most menus.size() slots are
            // printed. Tapping the already selected item, unless it is More, or a disabled one does
            // nothing.
            if ((tempSelectedIndex > -1)
                    && (selectedMenuIndex != tempSelectedIndex || tempSelectedIndex == moreAddedAt)
                    && menus.get(tempSelectedIndex).isEnabled())
            {
                selectedMenuIndex = tempSelectedIndex;
                setAllMenuItemsUnselected();
                isMoreSelected = false;

                // If the menu is "More" open a popup and right the same
                if (selectedMenuIndex == moreAddedAt)
                {
                    isMoreSelected = true;
                    if (otherMenu.size() == 0)
                    {
                        // Filled only on the first More tap. It includes the item sitting in the
                        // More slot, and later changes to menus are not picked up.
                        for (int j = moreAddedAt; j < menus.size(); j++)
                        {
                            otherMenu.add(menus.get(j));
                        }
                    }
                    openMoreMenuPopup();
                }
                else
                {
                    callOnMenuItemClicked(selectedMenuIndex);
                }
                invalidate(); // This would call the onDraw method again to
                // give
                // special highlight for the current menu item
            }
        }
        // Consumes every touch event so that ACTION_UP is delivered.
        return true;
    }

    /** This would be called by the object of this menu. Its responsibility of
     * the host of this API to scurrlbe the screen when menu item is clicked
     * @param menuIndex
     */
    public void callOnMenuItemClicked(final int menuIndex)
    {
        // menuIndex must be a valid position in menus. Other items are not unselected here.
        MenuItem selectedMenuItem = menus.get(menuIndex);
        selectedMenuItem.setSelected(true);

        if (iOnMenuItemClick != null)
        {
            iOnMenuItemClick.onMenuItemClciked(menuIndex, selectedMenuItem);
        }
    }

    /** Sets the listener that would listen to the menu item which was clicked.
     * @param pIOnMenuItemClick
     */
    public static void setOnMenuItemClickListener(
            final IOnMenuItemClick pIOnMenuItemClick)
    {
        iOnMenuItemClick = pIOnMenuItemClick;
    }

    private void openMoreMenuPopup()
    {
        LayoutInflater layoutInflater = (LayoutInflater) super.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // ListLayout keeps its own static list, which is filled only once.
        if (ListLayout.getOtherMenuCount() == 0)
        {
            for (int i = 0; i < otherMenu.size(); i++)
            {
                ListLayout.addMenu(otherMenu.get(i));
            }
        }

        ListLayout popupMenuLayout = new ListLayout(getContext(), null, this);

        Display display = ((WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        // A focusable popup the size of the whole display.
        pw = new PopupWindow(popupMenuLayout, width, height, true);
        pw.setOutsideTouchable(true);

        // Finding y to show the more menu
        Rect rect = new Rect();
        getFocusedRect(rect);
        int top = rect.top;
        // Anchored directly below the bar with no offset.
        pw.showAsDropDown(this, 0, 0);
    }

    /**Returns the index of menu item which is "More"
     *
     * @return
     */
    public static int getMoreAddedAt()
    {
        return moreAddedAt;
    }


    /**
     * Closes Popup Menu.
     */
    public void closePopup()
    {
        // Only valid after the More popup has been opened at least once.
        pw.dismiss();
    }
}
