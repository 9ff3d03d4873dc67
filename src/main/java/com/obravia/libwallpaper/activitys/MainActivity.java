/*
 * Hosts the wallpaper app's main screen: a side drawer, a tab strip over a pager of nine
 * fragments, and a floating button that leads to the premium screen. Startup builds the fragment
 * list, binds the views and pager to it, then connects to Play Billing, whose result sets the
 * premium and ad-removal flags in AdPolicy and hides or shows the premium button. Drawer items,
 * tab changes and button taps each log an analytics event before acting. The rating dialog calls
 * back into this activity, and a high rating sends the user to the store listing.
 */
package com.obravia.libwallpaper.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.infideap.drawerbehavior.AdvanceDrawerLayout;
import com.moro.live.wallpapers3d.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.stepstone.apprating.AppRatingDialog;
import com.stepstone.apprating.listener.RatingDialogListener;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.yanzhenjie.permission.Request;

import app.ads.BackPressAdManager;
import app.ads.ScreenAdManager;
import app.wallpaper.util.AdPolicy;
import app.wallpaper.adapter.FragmentListPagerAdapter;
import ui.dialog.CloseDialog;
import ui.dialog.PremiumDialog;
import app.ui.fragment.FavoriteFragment;
import app.ui.fragment.GalleryFragment;
import app.ui.fragment.HomeFragment;
import app.ui.fragment.LocalMediaFragment;
import app.ui.fragment.OnlineCategoryFragment;
import app.ui.fragment.OnlineCategoryFragment2;
import app.ui.fragment.OnlineGlitterFragment;
import app.ui.fragment.OnlineImageFragment;
import app.ui.fragment.Wallpaper4dFragment;
import app.util.SignatureVerifier;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, RatingDialogListener {

    /**
     * Pager and tab strip are linked in initViews: the strip reads its pages from the pager, and
     * each tab view is built from tabTitles and tabIcons by position.
     */
    public SmartTabLayout tabLayout;
	public ViewPager viewPager;
	public FragmentListPagerAdapter pagerAdapter;
	/**
	 * Parallel to tabIcons and to fragments: index i of all three describes the same tab, so they
	 * must keep the same length and order or createTabView will show wrong labels or throw on a
	 * missing index.
	 */
	public ArrayList<String> tabTitles = new ArrayList<>();
	public ArrayList<Integer> tabIcons = new ArrayList<>();
	public ArrayList<Fragment> fragments;
	public AdvanceDrawerLayout drawerLayout;
	public ImageView menuIcon;
	public TextView titleView;

	public FloatingActionButton premiumButton;
	/**
	 * Kept in a field so the connection callback in setupBilling can query purchases on the same
	 * client once setup finishes.
	 */
	public BillingClient billingClient;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Steps run in this order because initViews reads fragments, and setupBilling ends by
		// calling updatePremiumButton, which needs premiumButton bound by initViews; reordering
		// them throws a NullPointerException.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad);

		Log.i("TAG", "life_cycle:onCreate_MainAct");

		ScreenAdManager.getInstance().init(this);

		Request request = AndPermission.with(this);
		request.requestCode(100);
		request.permission(Permission.STORAGE);
		// The rationale step resumes the request at once, so the user sees the system permission
		// prompt with no explanation screen in between.
		request.rationale(new RationaleListener() {
			@Override
			public void showRequestPermissionRationale(int statusCode, Rationale result) {
				result.resume();
			}
		});

		// The activity itself is passed as the result receiver for request code 100.
		request.callback(this);
		request.start();

		initFragments();
		initViews();
		setupBilling();

		// Preloads the interstitial that onBackPressed shows if it is ready.
		BackPressAdManager.load(this);

	}

	/**
	 * Static so any activity can send feedback. The message/rfc822 type asks the system for apps
	 * that handle email. If no app matches, startActivity throws, the exception is only printed,
	 * and the user gets no message.
	 */
	public static void sendFeedbackEmail(Activity activity, String email, String subject, String body) {
		try {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
			intent.putExtra(Intent.EXTRA_TEXT, body);
			intent.setType("message/rfc822");
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Order defines the pager positions 0 to 8, and onPageSelected and initTabData assume this
	 * exact order. Each fragment comes from its class's getInstance method.
	 */
	public void initFragments() {
		fragments = new ArrayList<>();

		fragments.add(HomeFragment.getInstance());
		fragments.add(OnlineImageFragment.getInstance());
		fragments.add(OnlineGlitterFragment.getInstance());
		fragments.add(Wallpaper4dFragment.getInstance());
		fragments.add(OnlineCategoryFragment2.getInstance());
		fragments.add(OnlineCategoryFragment.getInstance());
		fragments.add(FavoriteFragment.getInstance());
		fragments.add(LocalMediaFragment.getInstance());
		fragments.add(GalleryFragment.getInstance());
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem menuItem) {

		// The drawer is closed before acting, so it is already shut when the user returns from the
		// screen that gets opened.
		drawerLayout.closeDrawer(GravityCompat.START);
		switch (menuItem.getItemId()) {
			case R.id.pp:
				FirebaseAnalytics.getInstance(this).logEvent("BTN_WALLPAPER_ITEM_MENU_CLICK_EVENT", null);
				startActivity(new Intent(MainActivity.this, DoubleWallpaperActivity.class));
				break;
			case R.id.pv:
				FirebaseAnalytics.getInstance(this).logEvent("BTN_RATE_APP_ITEM_MENU_CLICK_EVENT", null);
				showRateDialog();

				break;
			case R.id.pw:
				FirebaseAnalytics.getInstance(this).logEvent("BTN_SHARE_ITEM_MENU_CLICK_EVENT", null);
				// The share text is a string resource followed by the package name, so the
				// resource is expected to end with a store link prefix.
				shareText(getString(R.string.ad) + getPackageName());
				break;
			case R.id.pq:
				FirebaseAnalytics.getInstance(this).logEvent("BTN_FEEDBACK_ITEM_MENU_CLICK_EVENT", null);
				// Recipient, subject and body all come from string resources.
				sendFeedbackEmail(this, getString(R.string.eg), getString(R.string.l5), getString(R.string.nu));
				break;
			case R.id.py:
				FirebaseAnalytics.getInstance(this).logEvent("BTN_TERM_OF_SERVICE_ITEM_MENU_CLICK_EVENT", null);
				// Local asset pages open inside the app's own WebViewActivity instead of an
				// external browser.
				openWebPage("file:///android_asset/tos.html");
				break;
			case R.id.pu:
				FirebaseAnalytics.getInstance(this).logEvent("BTN_POLICY_ITEM_MENU_CLICK_EVENT", null);
				openWebPage("file:///android_asset/pol.html");
				break;
			case R.id.pm:
				FirebaseAnalytics.getInstance(this).logEvent("BTN_ABOUT_ITEM_MENU_CLICK_EVENT", null);
				startActivity(new Intent(MainActivity.this, AboutActivity.class));
				break;
			case R.id.pn:
				FirebaseAnalytics.getInstance(this).logEvent("BTN_AUTO_WALLPAPER_CHANGER_ITEM_MENU_CLICK_EVENT", null);
				startActivity(new Intent(MainActivity.this, AutoChangeWallpaperActivity.class));
				break;
		}
		// Returning true marks the tapped item as selected for any id, including ones no case
		// handles.
		return true;
	}

	/**
	 * Reads the stored flag only. It is called once before billing answers, using the flag saved
	 * earlier, and again after purchases are queried.
	 */
	public final void updatePremiumButton() {
		if (AdPolicy.isPremium()) {
			premiumButton.setVisibility(View.GONE);
		} else {
			premiumButton.setVisibility(View.VISIBLE);
		}

	}

	public final void setupBilling() {
		// enablePendingPurchases is required by this Billing API before build. The update listener
		// is empty, so purchases made on this screen change nothing until the next setupBilling
		// run.
		BillingClient.Builder byVersion = BillingClient.newBuilder(MainActivity.this);
		byVersion.enablePendingPurchases();
		byVersion.setListener(new PurchasesUpdatedListener() {
			@Override
			public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

			}
		});
		billingClient = byVersion.build();
		billingClient.startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(BillingResult billingResult) {
				// Any response other than OK leaves the stored flags as they were, and the button
				// keeps the state set by the call at the end of this method.
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
					// The billing client is ready. You can query purchases here.
					Purchase.PurchasesResult queryPurchases = billingClient
							.queryPurchases(BillingClient.SkuType.SUBS);

					// queryPurchases returns from the local Play cache at once. Its list may be
					// null, so both lists are null-checked below.
					List<Purchase> subscriptions = queryPurchases.getPurchasesList();

					Purchase.PurchasesResult queryPurchases2 = billingClient
							.queryPurchases(BillingClient.SkuType.INAPP);

					List<Purchase> inappPurchases = queryPurchases2.getPurchasesList();

					// Subscriptions take priority: in-app purchases are only processed when no
					// subscription is found. For example, one active subscription plus a
					// remove-ads item sends only the subscription to processPurchases, which then
					// clears the remove-ads flag.
					if (subscriptions != null && subscriptions.size() > 0) {
						Log.d("TAGG", "onBillingSetupFinished: query 1");
						processPurchases(subscriptions);
					} else if (inappPurchases != null && inappPurchases.size() > 0) {
						Log.d("TAGG", "onBillingSetupFinished: query 2");
						processPurchases(inappPurchases);
					} else {
						Log.d("TAGG", "onBillingSetupFinished: not item");
						AdPolicy.setRemoveAd(false);
						AdPolicy.setPremium(false);
					}

					updatePremiumButton();
				}
			}

			@Override
			public void onBillingServiceDisconnected() {
			}
		});
		// Runs right after startConnection, before the asynchronous setup result arrives, so the
		// button first reflects the saved flag.
		updatePremiumButton();
	}

	/**
	 * Clearing first keeps the lists at nine entries if this runs again. Each title and icon is
	 * appended at the same index as the fragment added in initFragments.
	 */
	public final void initTabData() {
		tabTitles.clear();
		tabTitles.add(getString(R.string.o3));
		tabTitles.add(getString(R.string.lb));
		tabTitles.add(getString(R.string.ld));
		tabTitles.add(getString(R.string.jz));
		tabTitles.add(getString(R.string.od));
		tabTitles.add(getString(R.string.l9));
		tabTitles.add(getString(R.string.l4));
		tabTitles.add(getString(R.string.kx));
		tabTitles.add(getString(R.string.l7));

		tabIcons.clear();
		tabIcons.add(R.drawable.gd);
		tabIcons.add(R.drawable.dp);
		tabIcons.add(R.drawable.h1);
		tabIcons.add(R.drawable.gy);
		tabIcons.add(R.drawable.h2);
		tabIcons.add(R.drawable.h0);
		tabIcons.add(R.drawable.gx);
		tabIcons.add(R.drawable.dn);
		tabIcons.add(R.drawable.gz);

	}

	public final void initViews() {
		tabLayout = findViewById(R.id.v7);
		drawerLayout = findViewById(R.id.hs);
		menuIcon = findViewById(R.id.lr);
		menuIcon.setOnClickListener(this);

		NavigationView navigationView = findViewById(R.id.pz);

		navigationView.setNavigationItemSelectedListener(this);

		drawerLayout.setViewScale(GravityCompat.START, 0.96f); //set height scale for main view
		drawerLayout.setViewElevation(GravityCompat.START, 8); //set main view elevation when drawer open (dimension)
		drawerLayout.setViewRotation(GravityCompat.START, 15); //to rotate the main view (degrees)
		drawerLayout.useCustomBehavior(GravityCompat.END);

		titleView = findViewById(R.id.y1);

		premiumButton = findViewById(R.id.fy);
		premiumButton.setOnClickListener(this);

		viewPager = findViewById(R.id.yt);
		// The adapter takes fragments in list order, and initFragments must already have filled
		// the list.
		pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager());

		for (int i = 0; i < fragments.size(); i++) {
			pagerAdapter.addFragment(fragments.get(i));
		}

		viewPager.setAdapter(pagerAdapter);
		// Must run before setCustomTabView and setViewPager below, because setViewPager builds the
		// tab views at once through createTabView, which reads these lists.
		initTabData();

		tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
			@Override
			public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
				// Inflated with the container as parent but not attached, so the tab strip adds
				// the view itself and the layout params still apply.
				View tab = LayoutInflater.from(getApplicationContext()).inflate(R.layout.ct, container, false);
				TextView title = tab.findViewById(R.id.xs);
				ImageView icon = tab.findViewById(R.id.pt);
				title.setText(tabTitles.get(position));
				icon.setImageResource(tabIcons.get(position));

				return tab;
			}
		});

		tabLayout.setViewPager(viewPager);
		// Only fires on later page changes, not for the first page shown, so the title view keeps
		// its layout text until the user switches tabs.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				switch (position) {
					case 0:
						FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("TOP_WALLPAPER_TAB_SELECTED", null);
						titleView.setText(R.string.o5);
						break;
					case 1:
						FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("WALLPAPER_GLITTER_TAB_SELECTED", null);
						titleView.setText(R.string.jn);
						break;
					case 2:
						FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("WALLPAPER_4K_TAB_SELECTED", null);
						titleView.setText(R.string.at);
						// Sets a stored flag each time position 2 is selected. Nothing here ever
						// sets it back to false.
						AdPolicy.putBoolean("IS_CHOOSE_AUTO_WALLPAPER_RANDOM", true);
						break;
					case 3:
						FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("WALLPAPER_4D_TAB_SELECTED", null);
						titleView.setText(R.string.ms);
						break;
					case 4:
						FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("WALLPAPER_VIDEO_TAB_SELECTED", null);
						titleView.setText(R.string.od);
						break;
					case 5:
						FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("WALLPAPER_GIF_TAB_SELECTED", null);
						titleView.setText(R.string.l9);
						break;
					case 6:
						FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("WALLPAPER_FAVORITE_TAB_SELECTED", null);
						titleView.setText(R.string.l4);
						break;
					case 7:
						FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("WALLPAPER_MY_DOWNLOAD_TAB_SELECTED", null);
						titleView.setText(R.string.kx);

						break;
					case 8:
						FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("WALLPAPER_GALLERY_TAB_SELECTED", null);
						titleView.setText(R.string.l7);
						break;
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}
		});
		drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {

			@Override
			public void onDrawerOpened(View view) {
				// Swaps the menu icon to match the drawer state, whether the drawer moved by swipe
				// or through onClick.
				menuIcon.setImageResource(R.drawable.ay);
			}

			@Override
			public void onDrawerClosed(View view) {
				menuIcon.setImageResource(R.drawable.ee);
			}

			@Override
			public void onDrawerStateChanged(int newState) {

			}

			@Override
			public void onDrawerSlide(View view, float slideOffset) {

			}
		});
	}

	public final void shareText(String content) {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT, content);
		// The chooser asks the user to pick an app every time instead of using a default share
		// target.
		startActivity(Intent.createChooser(sendIntent, "Share"));
	}

	public final void openWebPage(String url) {
		Intent intent = new Intent();
		intent.setClass(this, WebViewActivity.class);
		// WebViewActivity reads the address to load from this extra key.
		intent.putExtra("LOAD_WEB_SERVICE", url);
		startActivity(intent);
	}

	@Override
	public void onBackPressed() {

		// When an ad is ready, the back press only shows the ad and super is not called, so the
		// activity stays open. Without a loaded ad, back works as normal.
		if (BackPressAdManager.isReady()) {
			BackPressAdManager.show(this);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		// Both the premium button and the menu icon use this activity as their click listener, so
		// they are told apart by view id.
		if (v.getId() == R.id.fy) {
			FirebaseAnalytics.getInstance(this).logEvent("FLOAT_BTN_PREMIUM_CLICK_EVENT", null);
			Intent premiumIntent = new Intent(MainActivity.this, PremiumMemberActivity.class);
			startActivity(premiumIntent);
		} else if (v.getId() == R.id.lr) {
			FirebaseAnalytics.getInstance(this).logEvent("IV_MENU_CLICK_EVENT", null);
			if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
				drawerLayout.closeDrawer(GravityCompat.START);
			} else {
				drawerLayout.openDrawer(GravityCompat.START);
			}
		}
	}

	@Override
	public void onPositiveButtonClicked(int rate, String comment) {
		// Matches the threshold of 4 set in showRateDialog: ratings of 4 or 5 go to the store, and
		// lower ratings only get a thank-you toast, with the comment unused.
		if (rate >= 4) {
			openStoreListing();

		} else {
			Toast.makeText(this, "Thanks for your rating", Toast.LENGTH_LONG).show();
		}
	}

	public final void openStoreListing() {
		final String appName = getPackageName();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName));
		// NO_HISTORY, MULTIPLE_TASK and NEW_DOCUMENT open the store in its own task, without
		// keeping it in this app's back stack.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
		try {
			startActivity(intent);
		} catch (Exception ex) {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=" + appName)));
		}
	}

	@Override
	public void onNegativeButtonClicked() {

	}

	@Override
	public void onNeutralButtonClicked() {

	}

	public final void showRateDialog() {
		// Five notes, shown one for each star level from 1 to 5.
		List<String> notes = new ArrayList<>();
		notes.add(getString(R.string.o_));
		notes.add(getString(R.string.lx));
		notes.add(getString(R.string.m3));
		notes.add(getString(R.string.oa));
		notes.add(getString(R.string.l3));

		// rating dialog texts, colors and style
		AppRatingDialog.Builder dialogBuilder = new AppRatingDialog.Builder();
		dialogBuilder.setCancelable(false);
		dialogBuilder.setCanceledOnTouchOutside(false);
		dialogBuilder.setPositiveButtonText(R.string.mp);
		dialogBuilder.setNegativeButtonText(R.string.kh);
		dialogBuilder.setNeutralButtonText(R.string.lh);
		dialogBuilder.setNoteDescriptions(notes);

		// The dialog opens with 4 stars already chosen, which is at the threshold, so pressing the
		// positive button right away leads to the store.
		dialogBuilder.setDefaultRating(4);
		dialogBuilder.setThreshold(4);

		dialogBuilder.setTitle("Rate this application");
		dialogBuilder.setDescription("Please select some stars and give your feedback");

		dialogBuilder.setStarColor(R.color.jx);
		dialogBuilder.setNoteDescriptionTextColor(R.color.h_);
		dialogBuilder.setTitleTextColor(R.color.iv);
		dialogBuilder.setDescriptionTextColor(R.color.d1);
		dialogBuilder.setCommentTextColor(R.color.cn);
		dialogBuilder.setCommentBackgroundColor(R.color.bx);
		dialogBuilder.setDialogBackgroundColor(R.color.b6);
		dialogBuilder.setWindowAnimation(R.style.gt);

		dialogBuilder.setHint("Please write your comment here ...");
		dialogBuilder.setHintTextColor(R.color.el);

		// These repeat the settings at the top of the builder, so the dialog can be dismissed only
		// through its buttons.
		dialogBuilder.setCancelable(false);
		dialogBuilder.setCanceledOnTouchOutside(false);

		dialogBuilder.create(this).show();
	}

	public final void showPremiumDialog() {
		Dialog dialog = new PremiumDialog(this);
		Window window = dialog.getWindow();
		// A full-screen window with a transparent background lets the dialog's own layout draw its
		// shape and dimming.
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		dialog.show();
	}

	public final void showAdsRemovedDialog(){
		Dialog dialog = new CloseDialog(this);
		Window window = dialog.getWindow();
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		dialog.show();
	}

	/**
	 * Only purchases in the PURCHASED state are checked, so pending ones are skipped. For each
	 * verified purchase, both flags are set from that purchase's SKU alone, so when several
	 * purchases are passed in, the last verified one decides both flags. A dialog is shown only
	 * when a flag turns from false to true, so a relaunch with the same purchase shows nothing.
	 */
	public final void processPurchases(List<Purchase> purchases) {
		for (Purchase purchase : purchases) {
			if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
				boolean isHandled = verifyPurchaseSignature(purchase.getOriginalJson(), purchase.getSignature());
				if (isHandled) {

					// A subscription counts when its SKU starts with the prefix defined in
					// PremiumMemberActivity. The lifetime product id also grants premium.
					if (purchase.getSku().startsWith(PremiumMemberActivity.subscriptionSkuPrefix) || purchase.getSku().equals("com.dalrezo.livewallpaper4.iab.product.forever")) {
						if (!AdPolicy.isPremium()) {
							AdPolicy.setPremium(true);
							showPremiumDialog();
						}
					} else {
						if (AdPolicy.isPremium()) {
							AdPolicy.setPremium(false);
						}
					}

					if (purchase.getSku().equals("com.dalrezo.livewallpaper4.iab.product.remove_ads")) {
						if (!AdPolicy.isRemoveAd()) {
							AdPolicy.setRemoveAd(true);
							showAdsRemovedDialog();
						}
					} else {
						if (AdPolicy.isRemoveAd()) {
							AdPolicy.setRemoveAd(false);
						}
					}
				} else {
					// The first failed signature stops the loop, and purchases after it in the
					// list are not looked at. Flags already set by earlier items stay in place.
					FirebaseAnalytics.getInstance(this).logEvent("HANDLE_PURCHASES_INVALID_EVENT", null);

					Toast.makeText(getApplicationContext(),
							"Error : " + "Invalid Purchase", Toast.LENGTH_SHORT).show();

					return;
				}
			}
		}
	}

	/**
	 * Both arguments are Base64 text, the purchase JSON and its signature from Play. An
	 * IOException from the verifier counts as a failed check, so processPurchases treats the
	 * purchase as invalid.
	 */
	public final boolean verifyPurchaseSignature(String base64SignedData, String base64Signature) {
		try {
			return SignatureVerifier.verifySignature("YOUR_BASE64_ENCODED_PUBLIC_KEY",
					base64SignedData, base64Signature);
		} catch (IOException e) {
			return false;
		}
	}
}
