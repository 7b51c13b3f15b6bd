/*
 * An activity that collects a user profile (name, sex from a spinner, city, country, age, email)
 * and can send it to a SOAP service. Save first checks that the email is not empty and matches the
 * pattern, then checks connectivity. It then runs CreateAppUser on a background thread and commits
 * the "UserInfo" flag to default shared preferences only when the call returns a response object.
 * Every path except an invalid email finishes this screen and opens the terms list. Splash reads
 * the same flag to decide whether to show this form again.
 */
package com.brabelor.android.cross_promotion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.brabelor.android.sumowrestling.R;
import com.brabelor.android.sumowrestling.Splash;
import com.brabelor.android.sumowrestling.SumoWrestlingTermsActivity;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

///////////////////////////////////////////////////////USER INFORMATION PAGE//////////////////////////

public class User_Details extends Activity implements View.OnClickListener{

	/**
	 * Bound in onCreate and read later by onClick and calling_web_services.
	 */
	EditText EdtName, EdtSex, EdtCity, EdtCountry,  EdtAge, EdtEmail;
	Spinner spinner;
	Button btnSave, btn_Not_now;
	ScrollView scrollvw;
	TextView textvwTitle;
	
	/**
	 * The endpoint can be overridden through the inappservice.url system property; otherwise the
	 * built-in address is used.
	 */
	String strWebservice = System.getProperty("inappservice.url", "http://203.0.113.10/crosssell/InAppService.svc");
	final String METHOD_NAME = "CreateAppUser"; 
	final String NAMESPACE = "http://tempuri.org/"; 
	/**
	 * The action is the namespace, then the service contract path, then the method name, and it
	 * has to match the operation the service exposes.
	 */
	final String SOAP_ACTION = "http://tempuri.org/IService1/" +METHOD_NAME; 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info);
		spinner=(Spinner) findViewById(R.id.spinnerMale_Female);
		EdtName=(EditText) findViewById(R.id.editTextUserName);		
		EdtCity=(EditText) findViewById(R.id.editTextCity);
		EdtAge=(EditText) findViewById(R.id.editTextAge);
		EdtCountry=(EditText) findViewById(R.id.editTextCountry);
		EdtEmail=(EditText) findViewById(R.id.editTextEmail);
		btnSave=(Button)findViewById(R.id.buttonSave);
		btnSave.setOnClickListener(this);
		btn_Not_now=(Button)findViewById(R.id.buttonNot_now);
		btn_Not_now.setOnClickListener(this);
		
}
	/**
	 * Builds a request whose properties are all strings, posts it, and returns true only when the
	 * call completes and the response can be read as a SoapObject. IO and XML parsing errors, and
	 * any failure while reading the response, are logged and give false. It does network I/O, so
	 * onClick calls it from a worker thread.
	 */
	public boolean calling_web_services() {
		try {
			SoapObject Request = new SoapObject(	NAMESPACE, METHOD_NAME);
			
			// Appending "" turns each value into a String; for example, a null spinner selection
			// becomes the text "null".
			Request.addProperty("AppId", Splash.appname +"");
			
			Request.addProperty("UserName", EdtName.getText() +"");
			Request.addProperty("AppName",getResources().getString(R.string.app_name) +"");
			
			Request.addProperty("Sex", spinner.getSelectedItem() +"");
			Request.addProperty("City", EdtCity.getText() +"");
			Request.addProperty("Country", EdtCountry.getText() +"");
			Request.addProperty("Age", EdtAge.getText() +"");
			Request.addProperty("Email ", EdtEmail.getText() +"");
			Request.addProperty("Platform", "Android");
			
			SoapSerializationEnvelope soapEnvelop = new SoapSerializationEnvelope(SoapEnvelope.VER11);

			// dotNet makes ksoap2 write the body in the style .NET services expect, and
			// implicitTypes leaves out the xsi:type attributes.
			soapEnvelop.dotNet = true;
			soapEnvelop.implicitTypes = true;
			soapEnvelop.setOutputSoapObject(Request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(strWebservice);
			// With debug on, the transport keeps dumps of the request and the response.
			androidHttpTransport.debug = true;
			androidHttpTransport.call(SOAP_ACTION, soapEnvelop); 


			try { 
				// If the service answers with a primitive instead of an object, the cast throws,
				// the catch below takes it, and the method returns false.
				SoapObject response = (SoapObject) soapEnvelop.getResponse();
				return true;
				
			} catch (Exception  e3) { 
					e3.printStackTrace(); 
			
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		return false;
	}
		
	@Override
	public void onClick(View v) {
		// Clicks are told apart by comparing view identity with the two bound buttons.
		if(v==btnSave)
		{
			String str1 = EdtEmail.getText().toString();
			// The empty check comes first so that a blank field gets its own message instead of
			// the invalid-format one.
			if(str1.equals("")){
				Toast.makeText(User_Details.this, "Please Enter Email", Toast.LENGTH_SHORT).show();
				EdtEmail.requestFocus();
    	}
	   else if (isEmailValid(str1))
	   { 
		   if(CheckInternet(getApplicationContext()))
			{   
			    SharedPreferences  selectPreferences;
		    	selectPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		    	final SharedPreferences.Editor prefsEditor = selectPreferences.edit();
		    	// The flag is only staged here; the worker thread commits it after a successful
		    	// call.
		    	prefsEditor.putBoolean("UserInfo", true);
		    	
				// the call runs off the UI thread; only a save the service answered is kept and told
				new Thread() {
					public void run() {
						final boolean saved = calling_web_services();
						if (saved)
							prefsEditor.commit();
						// Toasts have to be shown on the UI thread, so the result is posted back
						// to it.
						runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(User_Details.this, saved ? "Saved successfully..." : "Not saved, please try again later", Toast.LENGTH_SHORT).show();
							}
						});
					}
				}.start();
		    	// The screen closes and the terms list opens right away, without waiting for the
		    	// worker thread, so the user learns the outcome only from the later toast.
		    	finish();
		    	Intent intent =new Intent(User_Details.this,SumoWrestlingTermsActivity.class);
		    	startActivity(intent);
			}	
			else
			{
				// With no connection nothing is sent and the flag stays unset, so Splash routes
				// back to this form on the next launch.
				Toast.makeText(User_Details.this, "Please check your Internet Connection", Toast.LENGTH_SHORT).show();
				finish();
		    	Intent intent =new Intent(User_Details.this,SumoWrestlingTermsActivity.class);
		    	startActivity(intent);
				
			}
	   }
	   else
	   {
		   Toast.makeText(User_Details.this, "Please Enter a valid Email", Toast.LENGTH_SHORT).show();
			EdtEmail.requestFocus();
	   }
	   }
		else if(v==btn_Not_now)
		{	finish();
	    	Intent intent =new Intent(User_Details.this,SumoWrestlingTermsActivity.class);
	    	startActivity(intent);
		}
	}

    public static boolean isEmailValid(String email) {
         boolean isValid = false;
       
         String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
         CharSequence inputStr = email;
   
         Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
         Matcher matcher = pattern.matcher(inputStr);
   
         if (matcher.matches()) {
               isValid = true;
         }
         return isValid;
	 }
    
    /**
     * Same test as CrossPromotion.CheckInternet: it is true when the Wi-Fi or the mobile network
     * is connected.
     */
    public static boolean CheckInternet(Context context) {
		     ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		     NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		     NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		     // A network type is null on devices without that radio
		     boolean HaveConnectedWifi = wifi != null && wifi.isConnected();
		     boolean HaveConnectedMobile = mobile != null && mobile.isConnected();
		     return HaveConnectedWifi || HaveConnectedMobile;      
	  }
	
}
