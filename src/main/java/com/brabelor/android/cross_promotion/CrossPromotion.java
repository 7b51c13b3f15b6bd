/*
 * A vertical layout, built entirely in code, that shows a promotion web page under a title bar.
 * The title bar is a horizontal row holding the app-name text and a close image button; the button
 * opens SumoWrestlingTermsActivity. Below it, a container holds a JavaScript-enabled WebView that
 * starts loading the promotion page, with the given app name and the fixed platform "Android" as
 * query values, as soon as the view is constructed. The static CheckInternet helper reports
 * whether Wi-Fi or mobile data is connected. Splash uses that helper to decide whether to show
 * this view.
 */
package com.brabelor.android.cross_promotion;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabelor.android.sumowrestling.R;
import com.brabelor.android.sumowrestling.SumoWrestlingTermsActivity;

public class CrossPromotion extends LinearLayout  {    

	/**
	 * Kept so the close button's listener can start the terms activity after construction.
	 */
	Context con;
	WebView webview;
	TextView textview;
	ImageButton btnClose;
	LinearLayout.LayoutParams lp;
	int resID;
	
	LinearLayout linearLayoutTitle;
	LinearLayout linearLayoutWebview;
	LinearLayout.LayoutParams lp1;

	public CrossPromotion(Context context, String appname) {
		super(context);
		con = context;
		
		setOrientation(VERTICAL);
		webview = new WebView(con);
		webview.setVerticalScrollBarEnabled(false);
		webview.setHorizontalScrollBarEnabled(false);

		setBackgroundColor(Color.WHITE);		
		textview = new TextView(con);
		textview.setTextColor(Color.BLACK);
		textview.setTextSize(20);
		textview.setTypeface(null, Typeface.BOLD);
		textview.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		// The title comes from the app_name resource, not from the appname argument.
		textview.setText(getResources().getString(R.string.app_name));
		
		btnClose = new ImageButton(con);
		lp = new LinearLayout.LayoutParams( LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		try {
			// The drawable is looked up by name in the context's package at run time; any
			// exception here is only logged, and construction goes on.
			resID = getResources().getIdentifier("close", "drawable",con.getPackageName());
			btnClose.setImageResource(resID);
			// Clearing the background resource leaves only the image visible, without the default
			// button frame.
			btnClose.setBackgroundResource(0);
		} catch (Exception e) {
            e.printStackTrace();
		}
		
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(con,SumoWrestlingTermsActivity.class);
				con.startActivity(intent);
			}
		});
		// The weights 0.2 and 0.8 split the title bar's width between the button and the text.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,(float) 0.2);
	    btnClose.setLayoutParams(param);
	    LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT,(float) 0.8);
	    textview.setLayoutParams(param1);
		
	    linearLayoutTitle = new LinearLayout(con);
	    linearLayoutTitle.setBackgroundResource(R.drawable.bg_title);
		linearLayoutTitle.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		linearLayoutTitle.setLayoutParams(param2);
	
		linearLayoutTitle.addView(textview);
		linearLayoutTitle.addView(btnClose);
				
		linearLayoutWebview = new LinearLayout(con);		
		lp1 = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		linearLayoutWebview.setOrientation(LinearLayout.VERTICAL);
		linearLayoutWebview.setLayoutParams(lp1);
		
		// JavaScript is enabled so the promotion page's scripts run, and a WebChromeClient is set
		// so the page's browser UI callbacks, such as JavaScript dialogs, have a handler.
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebChromeClient(new WebChromeClient());
		webview.clearSslPreferences();
		// The app name goes into the u parameter as it is, by plain concatenation; c carries the
		// fixed platform value.
		webview.loadUrl("http://www.promo.example/SendRequest.html?u=" +appname+ "&c="+"Android");
		linearLayoutWebview.addView(webview);
		
		// Because the orientation is vertical, this order puts the title bar above the web
		// content.
		addView(linearLayoutTitle);
		addView(linearLayoutWebview);
	}

	////////////////////////////////////////////CheckNetwork Connection/////////////////////////////////////////////////
		  
		  public static boolean CheckInternet(Context context) {
			     // Only the Wi-Fi and mobile types are checked, so a connection of any other type
			     // makes this return false.
			     ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			     NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			     NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			     // A network type is null on devices without that radio
			     boolean HaveConnectedWifi = wifi != null && wifi.isConnected();
			     boolean HaveConnectedMobile = mobile != null && mobile.isConnected();
			     return HaveConnectedWifi || HaveConnectedMobile;      
		  }
}
