/* Stand-in for the Google Mobile Ads banner: the ad service is not rebuilt here. Once loadAd runs
 * it shows a plain grey box of its AdSize. */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
	private AdSize adSize;
	private boolean loaded;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		loaded = true;
		setBackgroundColor(Color.parseColor("#BBBBBB"));
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float scale = loaded ? getResources().getDisplayMetrics().density : 0;
		setMeasuredDimension((int) (adSize.width * scale), (int) (adSize.height * scale));
	}
}
