/*
 * A splash activity that waits about two seconds on a background thread and then routes the user,
 * on the UI thread. If the user-info flag was never saved, it opens the User_Details form; if it
 * was saved and a network is connected, it replaces its content with the CrossPromotion view;
 * otherwise it opens the terms list. The promotion view is created in onCreate, so its page starts
 * loading during the wait. onStop finishes the activity once another screen covers it.
 */
package com.brabelor.android.sumowrestling;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.brabelor.android.cross_promotion.CrossPromotion;
import com.brabelor.android.cross_promotion.User_Details;

/////////////////////////////////////////////////////SPLASH PAGE//////////////////////////////////

public class Splash extends Activity 
	{
	/**
	 * The wait loop runs only while this stays true.
	 */
	Boolean splashActive = true;
	
	/**
	 * The counted waiting time in milliseconds; at 100 ms per step that is 20 steps.
	 */
	long splashEnd  = 2000;
	boolean paused=false;
	static Context con;
	CrossPromotion crosspromotion;
	/**
	 * Sent as AppId by User_Details and placed in the promotion page's query by CrossPromotion.
	 */
	public static String appname="Sumo Wrestling Terms17";
	static int flagPRessed=0;
	boolean userInfo;
	
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.splash);
	        con=this;
	        // Read once at creation; User_Details commits this flag after a successful save.
	        userInfo = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("UserInfo", false);
	 
	        crosspromotion = new CrossPromotion(this, appname);
	    
	        Thread splashThread = new Thread() {        	
				@Override
		        public void run() {
		        	
		            try 
		            {
		                long waited = 0;
		                
		                while(splashActive && waited < splashEnd) 
		                {
		                    sleep(100);
		                    
                       // Time is counted only while paused is false, so a pause stretches the
                       // wait.
                       if (paused!=true){
		                        waited += 100;
                       }
		                }

		            } catch(InterruptedException e) {
		            	e.printStackTrace();
		            } 
		            
		            finally{
		          
		                	// The routing sits in finally so it also runs after an interruption,
		                	// and it is posted to the UI thread because it changes views and
		                	// starts activities.
		                	Splash.this.runOnUiThread(new Runnable() {
	                            @Override
	                            public void run() {
	                            if (!userInfo) {
	                            	close();
	                            } else if (CrossPromotion.CheckInternet(con)) {
	                            	setContentView(crosspromotion);
	                            } else {
	                            Intent intent =new Intent(con,SumoWrestlingTermsActivity.class);
	            				con.startActivity(intent);
	                            }
	                            }
	                        });
		                	
		                	}
		 }
			        };         
		           splashThread.start();

	        }
	 
	 public void close() {
			try {
				Intent intent =new Intent(con,User_Details.class);
				con.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	 
	 @Override
	 protected void onStop() {
			super.onStop();
			
			// Finishing on stop keeps the splash from reappearing when the user navigates back.
			finish();
		}
	
}
