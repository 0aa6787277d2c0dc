/*
 * Splash screen. It sets the ad image's height from DisplayConfig.largeWidth, then posts a
 * SplashTransition on the shared main Handler, which opens the home screen after 750 ms.
 */
package com.jr.gamecenter;

import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import com.jr.gamecenter.activity.BaseActivity;
import com.jr.gamecenter.display.DisplayConfig;

public class MainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		ImageView imageView = (ImageView)(findViewById(R.id.image_adv));
		LayoutParams layoutParams = imageView.getLayoutParams();
		// The layout params object is changed in place before the first layout pass, so no
		// setLayoutParams call is needed for the new height to apply.
		layoutParams.height = DisplayConfig.largeWidth;
		Handler mainHandler = GameBox.getMainHandler();
		mainHandler.postDelayed(new SplashTransition(this), 750);
	}

	@Override
	public void onBackPressed() {
		// Back is ignored, so the splash stays until the posted transition runs.
		return;
	}

}
