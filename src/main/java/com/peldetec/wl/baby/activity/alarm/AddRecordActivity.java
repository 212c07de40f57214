/*
 * Dialog-like activity, with no title bar and no dismissal on outside touch, for entering or
 * renaming a record. It pre-fills the "name" extra and keeps the "id" extra for the confirm and
 * cancel listeners.
 */
package com.peldetec.wl.baby.activity.alarm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.peldetec.wl.baby.R;

public class AddRecordActivity extends Activity {
	EditText nameEdit;
	int recordId;
	private TextView ensureButton;
	private TextView cancelButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_add_record);
		setFinishOnTouchOutside(false);
		ensureButton = (TextView) findViewById(R.id.add_record_ensure);
		nameEdit = (EditText) findViewById(R.id.add_record_name);
		cancelButton = (TextView) findViewById(R.id.add_record_cancle);
		Intent intent = getIntent();
		nameEdit.setText(intent.getStringExtra("name"));
		Editable setEdit = nameEdit.getText();
		// Puts the cursor after the pre-filled text so typing appends to it.
		Selection.setSelection(setEdit, setEdit.length());
		recordId = getIntent().getIntExtra("id", 0);


		ensureButton.setOnClickListener(new RecordNameConfirmListener(this));
		cancelButton.setOnClickListener(new RecordCancelListener(this));

	}

	@Override
	public void onBackPressed() {
		// Back counts as cancel: it reports RESULT_OK with an empty "record_name", which a caller
		// must treat as no change.
		Intent intentCancle = new Intent();
		intentCancle.putExtra("record_name", "");
		setResult(RESULT_OK, intentCancle);
		finish();
	}

}
