/*
 * Asks the user to confirm unbinding a phone number and reports the answer only through the result
 * code. Confirm finishes with code 4 and cancel with code 5.
 */
package com.dratemex.md.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dratemex.nurseinternet.R;

public class UnbindPhoneNumActivity extends Activity {
          TextView  sure_unbind,cancle_unbind ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unbind_phone_layout);
		sure_unbind = (TextView) findViewById(R.id.sure_unbind);
		cancle_unbind = (TextView) findViewById(R.id.cancle_unbind);
		

		sure_unbind.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				  setResult(4);
				  UnbindPhoneNumActivity.this.finish();
			}
		});

		cancle_unbind.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				setResult(5); 
				UnbindPhoneNumActivity.this.finish();
			}
		});
		
		
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch the activity itself receives, outside the buttons, counts as cancel and closes
		// the screen with code 5.
		setResult(5); 
		UnbindPhoneNumActivity.this.finish();
		return false;
	}
	

}
