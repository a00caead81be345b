/*
 * Tests ParentTabActivity and ParentActivity through screens that set a header, a footer and the
 * menu before their content. The first test checks the vertical order header, content, footer,
 * menu inside ApplicationParentLayout, which sits directly under android.R.id.content. The second
 * test checks that the banner WebView held in GlobalVariables, which all screens share, sends a
 * tapped link to the screen that showed it last.
 */
package com.cyneno.android.components.parentlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.dorvotra.android.R;
import com.dorvotra.util.GlobalVariables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ParentTabActivityTest {

	/**
	 * A tab screen: TabActivity wants a TabHost with its tabs and tab content in the window, here
	 * given as the header.
	 */
	public static class TabScreen extends ParentTabActivity {
		/**
		 * Kept in fields so the test can compare the positions of these views with the content's.
		 */
		TabHost tabHost;
		View footer;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			tabHost = new TabHost(this);
			// TabHost and TabActivity look up these three platform ids, so the tab host, its
			// widget and its content frame must carry them.
			tabHost.setId(android.R.id.tabhost);
			LinearLayout inner = new LinearLayout(this);
			TabWidget tabs = new TabWidget(this);
			tabs.setId(android.R.id.tabs);
			FrameLayout tabContent = new FrameLayout(this);
			tabContent.setId(android.R.id.tabcontent);
			inner.addView(tabs);
			inner.addView(tabContent);
			tabHost.addView(inner);
			// Header, menu and footer are all set before setContentView, the order this test
			// relies on for the layout it checks.
			setHeader(tabHost, 0);
			isMenuRequired(true);
			footer = new View(this);
			setFooter(footer);
			setContentView(R.layout.spinner_view_row);
		}
	}

	public static class BannerScreen extends ParentActivity {
		/**
		 * Intents are recorded here instead of being started, so the test can tell which screen
		 * opened the link.
		 */
		final List<Intent> started = new ArrayList<Intent>();

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setHeader(R.layout.add_banner, 0);
			setContentView(R.layout.spinner_view_row);
			// Gets both the activity and the application context; the test shows that the banner's
			// links go to the last activity passed here.
			getApplicationParentLayout().showTopBanner(this, getApplicationContext());
		}

		@Override
		public void startActivity(Intent intent) {
			started.add(intent);
		}
	}

	@Test
	public void contentShowsInTheParentLayoutBetweenHeaderAndFooterAboveTheMenu() {
		TabScreen screen = Robolectric.buildActivity(TabScreen.class).setup().get();
		ApplicationParentLayout parent = screen.getApplicationParentLayout();
		assertEquals(android.R.id.content, ((View) parent.getParent()).getId());
		View content = screen.findViewById(R.id.txtLine);
		assertSame(parent, content.getParent());
		assertSame(parent, screen.tabHost.getParent());
		assertNotNull(parent.getMenuView());

		// The header is at the top, the content starts where the header ends, and the footer
		// starts where the content ends.
		assertEquals(0, screen.tabHost.getTop());
		assertEquals(screen.tabHost.getBottom(), content.getTop());
		assertEquals(content.getBottom(), screen.footer.getTop());
		// The content has a fixed height in its layout params, equal to both its measured and its
		// laid-out height.
		assertEquals(content.getHeight(), content.getLayoutParams().height);
		assertEquals(content.getHeight(), content.getMeasuredHeight());
		// The menu is pinned to the bottom of the parent layout, below the footer.
		assertEquals(parent.getHeight(), parent.getMenuView().getBottom());
		assertTrue(screen.footer.getTop() < parent.getMenuView().getTop());
	}

	@Test
	public void aLinkTappedInTheSharedBannerOpensFromTheScreenShowingItNow() {
		// Cleared so that the first screen makes a new banner and the second screen takes it over.
		GlobalVariables.adBannerWebViewNew = null;
		BannerScreen first = Robolectric.buildActivity(BannerScreen.class).setup().get();
		BannerScreen second = Robolectric.buildActivity(BannerScreen.class).setup().get();
		WebView banner = GlobalVariables.adBannerWebViewNew;
		// The second screen now holds the shared banner as the first child of its banner layout.
		assertSame(banner, ((ViewGroup) second.findViewById(R.id.adBannerLayout)).getChildAt(0));

		// A link tapped after the second screen took the banner is started only by the second
		// screen.
		shadowOf(banner).getWebViewClient().shouldOverrideUrlLoading(banner, "http://localhost/ad");
		assertEquals(0, first.started.size());
		assertEquals(Uri.parse("http://localhost/ad"), second.started.get(0).getData());
	}
}
