/*
 * Shows the about screen, attaches an AbortUsFinishListener holding this activity to the return
 * button, and prints the app's version name.
 */
package com.peldetec.wl.baby.activity.personal;

import android.os.Bundle;
import android.widget.TextView;

import com.peldetec.wl.baby.R;
import com.peldetec.wl.baby.activity.base.BaseCompatActivity;
import com.peldetec.wl.baby.util.DeviceUtil;

/**
 * 关于我们
 */
public class AbortUsActivity extends BaseCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_abort_us);
		findViewById(R.id.btn_return).setOnClickListener(new AbortUsFinishListener(this));
		TextView verionTxt = (TextView) findViewById(R.id.tv_version);
		
		
		// The label is the fixed prefix followed by whatever DeviceUtil reports as the version
		// name for this context.
		verionTxt.setText("版本号: "+DeviceUtil.getVersionName(this));
	}

}
