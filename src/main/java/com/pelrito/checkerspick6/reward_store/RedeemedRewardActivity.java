/*
 * Shows a redeemed coupon in a WebView under a toolbar that holds the shortened coupon name and a
 * button back to the reward store. The coupon URL and name arrive as the CouponPdf and CouponName
 * intent extras; URLs ending in .pdf are wrapped into an embedded viewer link, and others load as
 * they are. A shared progress dialog is shown before loading starts and dismissed when the WebView
 * reports a finished page.
 */
package com.pelrito.checkerspick6.reward_store;

import app.base.BaseAuthActivity;
import app.base.ProgressWheelDialog;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;


import com.pelrito.checkerspick6.R;

import timber.log.Timber;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RedeemedRewardActivity extends BaseAuthActivity implements View.OnClickListener {

    private final String logTag = RedeemedRewardActivity.class.getSimpleName();
    private TextView couponButton;
    private ProgressWheelDialog loadingDialog;

    @Override
    public void onClick(View view) {
        if (view == this.couponButton) {
            openRewardStore();
        }
    }

    /**
     * CLEAR_TOP returns to an existing RewardActivity in the task and finishes the activities
     * above it, including this one, instead of stacking a new copy.
     */
    private void openRewardStore() {
        Intent rewardIntent = new Intent(this, RewardActivity.class);
        rewardIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(rewardIntent);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redeemed_reward);
        this.loadingDialog = ProgressWheelDialog.getInstance();
        // Shown before the page starts loading; onPageFinished below is what dismisses it.
        this.loadingDialog.showDialog(this);
        setSupportActionBar(findViewById(R.id.toolbar));
        Intent intent = getIntent();
        String couponPdfUrl = intent.getStringExtra("CouponPdf");
        String couponTitle = intent.getStringExtra("CouponName");
        // Titles over 19 characters are cut to 19 characters plus an ellipsis, so a 25-character
        // name becomes 22 characters; shorter titles stay whole.
        if (couponTitle.length() > 19) {
            couponTitle = couponTitle.substring(0, Math.min(couponTitle.length(), 19)) + "...";
        }
        Log.d(logTag, couponPdfUrl);
        TextView couponTitleView = findViewById(R.id.toolbar_coupon_title);
        couponTitleView.setText(couponTitle);
        this.couponButton = findViewById(R.id.toolbar_coupon_button);
        this.couponButton.setOnClickListener(this);
        WebView webview = findViewById(R.id.activity_redeemed_reward_pdf);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webview.setWebViewClient(new WebViewClient() {
            // Fires for each finished page, including pages reached through links, and dismisses
            // the dialog each time.
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingDialog.dismissDialog();
            }

            // Every link followed inside the page loads in this same WebView rather than in an
            // external browser.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // PDFs are shown through the Google Docs viewer
        if (couponPdfUrl.endsWith(".pdf")) {
            try {
                // The coupon URL is percent-encoded, with the charset named in a string resource,
                // so it survives as the viewer's url query parameter; if encoding throws, nothing
                // is loaded.
                webview.loadUrl("https://docs.google.com/gview?embedded=true&url=" + URLEncoder.encode(couponPdfUrl, getString(R.string.encode_utf_8)));
            } catch (UnsupportedEncodingException e) {
                Timber.e(e, "Unable to encode URL");
                e.printStackTrace();
            }
        } else {
            webview.loadUrl(couponPdfUrl);
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu show in the toolbar.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
