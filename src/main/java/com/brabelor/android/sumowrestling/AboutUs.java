/*
 * An activity that shows the about layout; tapping the contact address opens a chooser for a
 * plain-text send intent with the recipient already filled in.
 */
package com.brabelor.android.sumowrestling;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class AboutUs extends Activity implements View.OnClickListener{
	
	TextView email;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus);
		email =(TextView)findViewById(R.id.textViewContactEmailAddress);
		email.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {

		if(v== email)
		{
			final Intent msg=new Intent(Intent.ACTION_SEND);
			msg.setType("text/plain");
			// EXTRA_EMAIL expects a String array, even for a single recipient.
			msg.putExtra(Intent.EXTRA_EMAIL, new String[] { "android@company.example" });
			
			startActivity(Intent.createChooser(msg, "send mail....."));
		}
		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	  }

}
