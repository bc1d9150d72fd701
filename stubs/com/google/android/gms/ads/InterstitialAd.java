/* Stand-in for the Google Mobile Ads interstitial: the ad service is not rebuilt here. loadAd leaves
 * it loaded, and show opens a plain full-screen box (Back closes it) and uses the ad up. */
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class InterstitialAd {
	private final Context context;
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		TextView box = new TextView(context);
		box.setBackgroundColor(Color.parseColor("#3355AA"));
		box.setTextColor(Color.WHITE);
		box.setGravity(Gravity.CENTER);
		box.setText("Ad");
		Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.setContentView(box);
		dialog.show();
	}
}
