/*
 * Shows one screen that initialises the GtaAd singleton in onCreate and calls its active method
 * when the user taps a button. It also forwards onPause and onResume to GtaAd.
 */
package com.drabetro.loa.ph;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class MainActivity extends Activity {
	private Button b1 = null;
	private TextView t1 = null;

	@Override
	protected void onPause() {
		super.onPause();
		GtaAd.getInstance().pauseGame();
	}

	@Override
	protected void onResume() {
		super.onResume();
		GtaAd.getInstance().resumeGame();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.drabetro.loa.ph.ad.R.layout.activity_main);
		GtaAd.getInstance().init(this);
		t1 = findViewById(com.drabetro.loa.ph.ad.R.id.textView1);
		t1.setText("初始化中....");
		b1 = findViewById(com.drabetro.loa.ph.ad.R.id.button1);
		b1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The button is hidden on the first tap, so active is triggered only once from
				// this screen.
				b1.setVisibility(View.GONE);
				t1.setText("激活调用结束，按钮被点击了");
				GtaAd.getInstance().active();
			}
		});
		t1.setText("初始化调用结束，请点击按钮...");
	}
}
