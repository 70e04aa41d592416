/*
 * Runs the four-tab main screen. initViews builds a fragment tab host from MainTab, registers a
 * receiver that mirrors the stored Notify count onto the customer tab's drop badge, prepares the
 * order filter adapter and schedules an update check. onTabChanged stores the tab's tag in
 * currentTabTag. That field then decides the header views, whether action-bar list navigation for
 * order filtering is shown, which menu onPrepareOptionsMenu inflates, and where search results go.
 * Callbacks from the survey and customer fragments supply the header title, logo and customer
 * count shown while their tabs are active.
 */
package com.torterex.kewuyou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SpinnerAdapter;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.igexin.sdk.PushManager;
import com.squareup.picasso.Picasso;
import com.torterex.kewuyou.App;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.base.BaseToolBarActivity;
import com.torterex.kewuyou.base.BaseViewInterface;
import com.torterex.kewuyou.fragment.CustomerListFragment;
import com.torterex.kewuyou.fragment.CustomerSearchFragment;
import com.torterex.kewuyou.fragment.OrderFragment;
import com.torterex.kewuyou.fragment.OrderSearchFragment;
import com.torterex.kewuyou.fragment.SurveyFragment;
import com.torterex.kewuyou.interf.OnTabReselectListener;
import com.torterex.kewuyou.model.Notify;
import com.torterex.kewuyou.task.UploadDeviceInfoTask;
import com.torterex.kewuyou.update.UpdateManager;
import com.torterex.kewuyou.util.AppManager;
import com.torterex.kewuyou.util.AppUtil;
import com.torterex.kewuyou.util.BadgeUtil;
import com.torterex.kewuyou.util.PreferenceUtils;
import com.torterex.kewuyou.util.StringUtil;
import com.torterex.kewuyou.util.UIHelper;
import com.torterex.kewuyou.widget.MyFragmentTabHost;
import com.torterex.kewuyou.widget.waterDrop.DropCover;
import com.torterex.kewuyou.widget.waterDrop.WaterDrop;

import de.hdodenhof.circleimageview.CircleImageView;

public class MainActivity extends BaseToolBarActivity implements ActionBar.OnNavigationListener,
		SearchView.OnQueryTextListener,View.OnTouchListener, TabHost.OnTabChangeListener,BaseViewInterface,
		CustomerListFragment.TotalCallBack,SurveyFragment.LoadListener{

	public MyFragmentTabHost tabHost;
	TextView titleView;
	CircleImageView logoView;
	LinearLayout logoTitleLayout;
	ImageView arrowView;
	/**
	 * Filter items for the order tab, shared by showNavList and onNavigationItemSelected; built in
	 * initViews from the shop type.
	 */
	SpinnerAdapter navAdapter;
	private ActionBar actionBar;
	WaterDrop waterDrop;
	/**
	 * Tag of the active tab; tags are the MainTab title strings, so it is compared against
	 * getString(titleRes) throughout.
	 */
	private String currentTabTag = "";
	private boolean navListShown = false;
	/**
	 * Last filter item passed to the order fragment; picking the same item again does not reload.
	 */
	private String selectedNavItem = "全部";
	private boolean ignoreFirstNavEvent = true;
	/**
	 * The arrow on the survey tab is shown only when both this and headerLoaded are true, that is
	 * after onDataLoaded reported hasLogo "1".
	 */
	private boolean hasSurveyLogo = false;
	private boolean headerLoaded = false;
	/**
	 * Replaced by onDataLoaded's title and put back into the header each time the survey tab is
	 * selected.
	 */
	private String surveyTitle = "客无忧";
	/**
	 * Empty until onTotalChanged runs; while empty, the customer header shows its label without a
	 * count.
	 */
	private String customerCount = "";
	/**
	 * Posts the delayed order-detail and update-check runnables; onDestroy clears it so they
	 * cannot run against a destroyed activity.
	 */
	private final Handler mHandler = new Handler();

	/**
	 * Does nothing when no fragment has the tag; the removal is committed asynchronously.
	 */
	final void removeFragment(String tag){
		FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm.findFragmentByTag(tag);
		if(fragment != null){
			FragmentTransaction ft = fm.beginTransaction();
			ft.remove(fragment);
			ft.commit();
		}
	}

	 /**
	  * Recounts Notify rows on each TAB_NOTIFY broadcast and shows the raw count on the badge, or
	  * hides the badge at zero. It uses waterDrop, which setupTabs assigns, so it must be
	  * registered after setupTabs.
	  */
	 private BroadcastReceiver notifyReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			int count = new Select().from(Notify.class).count();
			if(count > 0){
				if(waterDrop.getVisibility() == View.INVISIBLE) {
					waterDrop.setVisibility(View.VISIBLE);
				}
				waterDrop.setText(count + "");
			} else {
				waterDrop.setVisibility(View.INVISIBLE);
			}
		}
	};

	/**
	 * Adds one tab per MainTab in declaration order, tagged with its title string, so the tab at
	 * index i is also child i of the tab widget.
	 */
	private void setupTabs() {
		MainTab[] mainTabs = MainTab.values();
		for (int i = 0; i < mainTabs.length; i++) {
			MainTab mainTab = mainTabs[i];
			TabHost.TabSpec tabSpec = tabHost.newTabSpec(getString(mainTab.getTitleRes()));
				View indicator = LayoutInflater.from(getApplicationContext()).inflate(R.layout.tab_indicator_content_view, null);
					TextView title = (TextView) indicator.findViewById(R.id.desc);
					Drawable drawable = this.getResources().getDrawable(mainTab.getIconRes());
					title.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
					title.setText(getString(mainTab.getTitleRes()));
				tabSpec.setIndicator(indicator);
				// The tab host draws fragments into realtabcontent, so each tab's own content is
				// an empty placeholder view.
				tabSpec.setContent(new TabHost.TabContentFactory() {

					@Override
					public View createTabContent(String tag) {
						return new View(MainActivity.this);
					}
				});
				tabHost.addTab(tabSpec, mainTab.getFragmentClass(), null);
				// Routing indicator touches to onTouch lets a tap on the tab that is already
				// selected reach its fragment as a reselect.
				tabHost.getTabWidget().getChildAt(i).setOnTouchListener(this);
				if(mainTab.equals(MainTab.CUSTOMER)){
					waterDrop = (WaterDrop) indicator.findViewById(R.id.dropCover);
					waterDrop.setScroll(false);
					// Dragging the badge away deletes every stored Notify row, broadcasts
					// CUSTOMER_REFRESH so listeners reload, and resets the launcher badge count.
					waterDrop.setOnDragCompeteListener(new DropCover.OnDragCompeteListener() {
							@Override
							public void onDragComplete() {
								new Delete().from(Notify.class).execute();
								Intent intent = new Intent();
								intent.setAction("com.torterex.kewuyou.action.CUSTOMER_REFRESH");
								MainActivity.this.sendBroadcast(intent);
								BadgeUtil.resetBadgeCount(App.getContext());
							}
					});
					int count = new Select().from(Notify.class).count();
					if(count > 0){
						// Caps the badge text, e.g. 150 stored notifications show as "99".
						count = count > 99 ? 99 : count < 0 ? 0 : count;
						waterDrop.setVisibility(View.VISIBLE);
						waterDrop.setText(count + "");
					}
				}
		}
	}


	/**
	 * Swaps the title for list navigation driven by navAdapter; it does nothing while actionBar is
	 * still null.
	 */
	private void showNavList(){
		if(actionBar != null){
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setNavigationMode(
					ActionBar.NAVIGATION_MODE_LIST);
			actionBar.setListNavigationCallbacks(navAdapter, this);
			navListShown = true;
		}
	}

	/**
	 * Acts only if the list is showing, so switching between tabs other than the order tab leaves
	 * the action bar as it is.
	 */
	private void hideNavList(){
		if (actionBar != null && navListShown) {
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
			navListShown = false;
		}
	}

	/**
	 * Looks up the fragment by the current tab's tag; returns null if that fragment has not been
	 * added.
	 */
	private Fragment getCurrentFragment() {
		return getSupportFragmentManager().findFragmentByTag(tabHost.getCurrentTabTag());
	}

	/**
	 * setCurrentTab(0) runs before the tab-change listener is set, so this presets currentTabTag
	 * to SURVEY, the first MainTab, to keep the menu and search logic in step with the tab shown
	 * at start.
	 */
	private void initDefaultTab(){
 		currentTabTag = getString(MainTab.SURVEY.getTitleRes());
	}

	private void scheduleUpdateCheck(){
		// Runs the update check 2 seconds (2 * 1000 ms) after it is scheduled.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				final UpdateManager updateManager=new UpdateManager(MainActivity.this,false);
				updateManager.checkUpdate();
			}
		}, 2 * 1000);
	}

	@Override
	public int getLayoutId() {
		return R.layout.main_layout;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//如果有传入订单的Id，进入订单详情页
		Intent intent =getIntent();
		final String stringExtra = intent.getStringExtra("intent_data_order_id");
		if(!StringUtil.isEmpty(stringExtra)){
			// An id starting with 'd' opens the sc order detail, so "d123" takes this branch and
			// any other id opens the normal order detail; both open after 1.5 s.
			if('d' == stringExtra.charAt(0)){
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						UIHelper.openScOrderDetail(MainActivity.this, stringExtra);
					}
				},1500);
			}else {
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						UIHelper.openOrderDetail(MainActivity.this, stringExtra);
					}
				},1500);
			}
		}
		// Device info is uploaded only when a "cid" value has been saved in preferences.
		String cid = PreferenceUtils.getString(MainActivity.this, "cid", "");
		if(!StringUtil.isEmpty(cid)){
			uploadDeviceInfo(cid);
		}
	}

	@Override
	public void onDataLoaded(String title, String logoUrl, String hasLogo) {

		if (StringUtil.isEmpty(logoUrl)) {
			logoView.setVisibility(View.GONE);
		}else{
			Picasso.with(this).load(logoUrl).placeholder(2130903056).c().into(logoView);
			App.getInstance().setLogoUrl(logoUrl);
		}

		headerLoaded = true;
		surveyTitle = title;
		titleView.setText(title);
		if("1".equals(hasLogo)){
			arrowView.setVisibility(View.VISIBLE);
			hasSurveyLogo = true;
			logoTitleLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (tabHost.getCurrentTabTag().equals(getString(MainTab.SURVEY.getTitleRes()))){
						UIHelper.showShopSelect(MainActivity.this, getSurveyFragment());
					}
				}
			});
		}
	}


	/**
	 * Fragments are tagged with their tab title, so this finds the survey tab's fragment, or null
	 * if it has not been added.
	 */
	public Fragment getSurveyFragment(){
		return getSupportFragmentManager().findFragmentByTag(getString(MainTab.SURVEY.getTitleRes()));
	}

	@Override
	protected void onDestroy() {
		// Pending delayed runnables are dropped before the receiver registered in initViews is
		// unregistered.
		mHandler.removeCallbacksAndMessages(null);
		unregisterReceiver(notifyReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onNavigationItemSelected(int position, long id) {

		// 第一次加载时，会收到此事件，原因未知
		if(ignoreFirstNavEvent){
			ignoreFirstNavEvent = false;
			return true;
		}
		// The cast below assumes the order tab is current, which holds because list navigation is
		// shown only on that tab.
		String currentItem = navAdapter.getItem(position).toString();
		if(!selectedNavItem.equals(currentItem)){
			selectedNavItem = currentItem;
			OrderFragment orderFragment = (OrderFragment) getCurrentFragment();
			orderFragment.setPayMethod(selectedNavItem);

		}
		// The ignored first event returns true; real selections return false.
		return false;
	}

	// 提交搜索：在内容区添加搜索结果页
	@Override
	public boolean onQueryTextSubmit(String query) {
		// One transaction drops any earlier results page and adds the new one under the same
		// "search" tag. On tabs other than customer and order it only removes the old page.
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment oldSearch = fm.findFragmentByTag("search");
		if(oldSearch != null){
			ft.remove(oldSearch);
		}
		if(currentTabTag.equals(getString(MainTab.CUSTOMER.getTitleRes()))){
			CustomerSearchFragment fragment = CustomerSearchFragment.newInstance(query);
			ft.add(R.id.realtabcontent, fragment, "search");
		}else if(currentTabTag.equals(getString(MainTab.ORDER.getTitleRes()))){
			OrderSearchFragment fragment = OrderSearchFragment.newInstance(query);
			ft.add(R.id.realtabcontent, fragment, "search");
		}
		ft.commit();
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		return false;
	}

	@Override
	public void initViews() {
		// Order matters: the tab host needs setup before setupTabs adds tabs, and the receiver is
		// registered after setupTabs creates the badge it updates.
		AppManager.getInstance().pushActivity(this);
		PushManager.getInstance().initialize(this.getApplicationContext());
		tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		// setShowDividers exists only from API level 11, so older platforms keep the default
		// dividers.
		if (Build.VERSION.SDK_INT > 10) {
			tabHost.getTabWidget().setShowDividers(TabWidget.SHOW_DIVIDER_NONE);
		}
		setupTabs();
		initDefaultTab();

		// 程序启动时回到第一个导航
		tabHost.setCurrentTab(0);
		tabHost.setOnTabChangedListener(this);
		IntentFilter intentFilter = new IntentFilter("com.torterex.kewuyou.action.TAB_NOTIFY");
		registerReceiver(notifyReceiver,intentFilter);

		String delivery = App.getInstance().getShopType();
		String[] types;
		// When the shop type equals the delivery literal, the order filter uses the delivery list
		// of choices instead of the standard one.
		if("外送".equals(delivery)){
			types = getResources().getStringArray(R.array.delivery_type_array_delivery);
		}else {
			types = getResources().getStringArray(R.array.delivery_type_array);
		}
		navAdapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item,android.R.id.text1,types);
		actionBar = getSupportActionBar();
		//检查更新
		scheduleUpdateCheck();

	}

	//切换中心fragment到一个fragment
	public void switchTab(String tag) {
		// tabHost is null until the view injector has run, so an early call is ignored.
		if (tabHost != null)
			tabHost.setCurrentTabByTag(tag);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The scan item opens card swiping, and every item is still passed to the superclass.
		switch (item.getItemId()) {
			case R.id.menu_scan:
				UIHelper.openSwipeCard(MainActivity.this);
				break;
		}
		return super.onOptionsItemSelected(item);
	}


	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is rebuilt from scratch for the current tab each time onTabChanged invalidates
		// it. Order and customer get the search menu with a tab-specific hint, survey gets
		// menu_myshop, and the more tab gets no items.
		menu.clear();
		if(currentTabTag.equals(getString(MainTab.ORDER.getTitleRes()))||
				currentTabTag.equals(getString(MainTab.CUSTOMER.getTitleRes()))) {


			getMenuInflater().inflate(R.menu.home_menu, menu);
			MenuItem searchItem = menu.findItem(R.id.menu_search);
			MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
				@Override
				public boolean onMenuItemActionExpand(MenuItem item) {
					return true;
				}

				// 搜索框收起时移除搜索结果页
				@Override
				public boolean onMenuItemActionCollapse(MenuItem item) {
					// Collapsing the search view drops the results page so the tab's own fragment
					// shows again.
					removeFragment("search");
					return true;
				}
			});
			SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

			String hint = "";
			if(currentTabTag.equals(getString(MainTab.CUSTOMER.getTitleRes()))){
				hint = "搜索客户";
			}else if(currentTabTag.equals(getString(MainTab.ORDER.getTitleRes()))){
				hint = "搜索订单";
			}
			searchView.setQueryHint(hint);
			searchView.setOnQueryTextListener(this);

		}else if (currentTabTag.equals(getString(MainTab.SURVEY.getTitleRes()))) {
			getMenuInflater().inflate(R.menu.menu_myshop, menu);
		}
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	//统计客户的数量
	@Override
	public void onTotalChanged(String total) {
		// The total is always stored for later tab switches, but the header changes only while the
		// customer tab is current and the total is not "0"; e.g. "12" gives "我的客户(12)".
		customerCount = total;
		if(currentTabTag.equals(getString(MainTab.CUSTOMER.getTitleRes()))){
			if(!"0".equals(customerCount)){
				titleView.setText("我的客户" + "(" + customerCount + ")");
			}
		}

	}
	public Fragment getCustomerFragment(){
		
		return getSupportFragmentManager().findFragmentByTag(getString(MainTab.CUSTOMER.getTitleRes()));
	}
	public Fragment getOrderFragment(){
		
		return getSupportFragmentManager().findFragmentByTag(getString(MainTab.ORDER.getTitleRes()));
	}
	public Fragment getMoreFragment(){
		
		return getSupportFragmentManager().findFragmentByTag(getString(MainTab.MORE.getTitleRes()));
	}
	
	@Override
	public void onTabChanged(String tabId) {
		// Marks only the current indicator as selected so its drawable state stands out.
		final int size = tabHost.getTabWidget().getTabCount();
		for (int i = 0; i < size; i++) {
			View v = tabHost.getTabWidget().getChildAt(i);
			if (i == tabHost.getCurrentTab()) {
				v.setSelected(true);
			} else {
				v.setSelected(false);
			}
		}
			this.currentTabTag = tabId;
			if(tabId.equals(getString(MainTab.ORDER.getTitleRes()))){

				showNavList();

				titleView.setVisibility(View.GONE);
				logoView.setVisibility(View.GONE);
				arrowView.setVisibility(View.GONE);
			} else if (tabId.equals(getString(MainTab.CUSTOMER.getTitleRes()))) {

				hideNavList();

				titleView.setVisibility(View.VISIBLE);
				logoView.setVisibility(View.GONE);

				if (TextUtils.isEmpty(customerCount)) {
					titleView.setText("我的客户");
				} else {
					titleView.setText("我的客户" + "(" + customerCount + ")");
				}

				arrowView.setVisibility(View.GONE);
			} else if (tabId.equals(getString(MainTab.MORE.getTitleRes()))) {

				hideNavList();

				titleView.setVisibility(View.VISIBLE);
				logoView.setVisibility(View.GONE);
				titleView.setText("更多");

				arrowView.setVisibility(View.GONE);
			} else if (tabId.equals(getString(MainTab.SURVEY.getTitleRes()))) {

				hideNavList();

				titleView.setVisibility(View.VISIBLE);
				titleView.setText(surveyTitle);
				logoView.setVisibility(View.VISIBLE);


				// The arrow appears only once the header data has arrived with a logo; otherwise
				// it stays as the previous tab left it.
				if (hasSurveyLogo && headerLoaded) {
					arrowView.setVisibility(View.VISIBLE);
				}

			}
			// Triggers onPrepareOptionsMenu so the menu matches the new tab.
			supportInvalidateOptionsMenu();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// On ACTION_DOWN on the already selected tab, a fragment implementing
		// OnTabReselectListener is notified and the touch is consumed; any other touch returns
		// false so the tab widget handles it as usual.
		super.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& v.equals(tabHost.getCurrentTabView())) {
			Fragment currentFragment = getCurrentFragment();
			if (currentFragment != null
					&& currentFragment instanceof OnTabReselectListener) {
				OnTabReselectListener listener = (OnTabReselectListener) currentFragment;
				listener.onTabReselect();
				return true;
			}
		}
		return false;
	}

	public void uploadDeviceInfo(String cid) {
		UploadDeviceInfoTask task = new UploadDeviceInfoTask(this);
		task.what = 50;
		UploadDeviceInfoTask.UploadDeviceInfoParams params = new UploadDeviceInfoTask.UploadDeviceInfoParams();
		params.clientId = cid;
		params.os = "android";
		params.version = AppUtil.getVersionName(this);
		// Builds a query-style string, e.g.
		// "os=android&model=<model>&deviceVer=<release>&appVer=<version>".
		params.deviceInfo = "os=android" + "&model=" + android.os.Build.MODEL + "&deviceVer=" + android.os.Build.VERSION.RELEASE
				+ "&appVer=" + AppUtil.getVersionName(this);
		task.input = params;
		task.submit();
	}
}
