/*
 * Shows one web page in a WebView, taking the page from the Url extra and the toolbar title from
 * the Title extra. A loading dialog shown in onCreate is dismissed when any page finishes loading
 * or when the activity pauses. Link taps stay inside the WebView, the back key steps through its
 * history before leaving, and geolocation requests are granted only to the start page's origin.
 */
package com.pelrito.checkerspick6.launcher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import app.base.ProgressWheelDialog;
import com.pelrito.checkerspick6.R;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Objects;

public class WebViewActivity extends AppCompatActivity {

    private WebView webView;
    private ProgressWheelDialog loadingDialog;


    /**
     * The wrapped context lets ViewPump intercept inflation of this activity's views.
     */
    @Override
    protected void attachBaseContext(Context base) {
        // Wrap the base context before the activity uses it
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        loadingDialog = ProgressWheelDialog.getInstance();
        // The dialog stays up until the first onPageFinished or onPause.
        loadingDialog.showDialog(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar exists here because setSupportActionBar was just called with the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_left);

        Intent intent = getIntent();
        String url = intent.getStringExtra("Url");
        String title = intent.getStringExtra("Title");

        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        // Without a Title extra, the layout's own title text stays.
        if (title != null) {
            toolbarTitle.setText(title);
        }

        webView = findViewById(R.id.activity_web_view_webView);
        WebSettings webSettings = webView.getSettings();
        // JavaScript, DOM storage and geolocation are enabled so pages can use them. Location also
        // depends on the prompt handler below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webView.setWebViewClient(new PageLoadClient());
        webView.setWebChromeClient(new WebChromeClient() {

            // Only the origin of the page the app opened gets the location; pages reached by
            // navigation elsewhere are refused. Passing false for retain means the answer is not
            // stored, so this runs on each request.
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                Uri page = Uri.parse(String.valueOf(url)), asking = Uri.parse(origin);
                callback.invoke(origin, Objects.equals(page.getScheme(), asking.getScheme())
                        && Objects.equals(page.getAuthority(), asking.getAuthority()), false);
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
            }

        });
        webView.loadUrl(url);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView's history first and leaves the activity only when no
        // earlier page remains.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Goes to the parent activity in this task, then finishes this one.
            NavUtils.navigateUpFromSameTask(this);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Dismissing here keeps the dialog from outliving the visible activity when a page never
        // finishes loading.
        if (loadingDialog != null)
            loadingDialog.dismissDialog();
    }

    private class PageLoadClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (loadingDialog != null)
                loadingDialog.dismissDialog();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL in this view and returning true keeps every link inside the WebView
            // instead of passing it to another app.
            view.loadUrl(url);
            return true;
        }
    }
}
