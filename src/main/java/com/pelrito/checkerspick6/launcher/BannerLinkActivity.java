/*
 * Shows a banner's link in a WebView. onCreate unwraps the BannerImage that BannerImagesFragment
 * passes under "Bundle" and "Banner", and shows its header as the toolbar title. It then posts
 * resolveUrl to a HandlerThread; for short links that step makes a network request to read the
 * redirect target. resolveUrl hands the final URL to a main-looper Handler, which loads it with
 * JavaScript enabled. The back key steps back through the WebView history before leaving, and the
 * up button navigates to the parent and finishes.
 */
package com.pelrito.checkerspick6.launcher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;

import com.pelrito.checkerspick6.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.parceler.Parcels;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class BannerLinkActivity extends AppCompatActivity {

    private WebView webView;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so this screen uses the locale chosen through ViewPumpContextWrapper.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_link);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_left);

        Intent i = getIntent();
        @SuppressWarnings("UnnecessaryLocalVariable") Bundle bundle = i.getBundleExtra("Bundle");
        // Needs the "Bundle" extra holding a "Banner" parcel; with no such extra, bundle is null
        // and this line throws.
        BannerImage banner = Parcels.unwrap(bundle.getParcelable("Banner"));

        TextView header = findViewById(R.id.toolbar_title);
        header.setText(banner.getHeader());
        header.setTextColor(Color.WHITE);

        webView = findViewById(R.id.activity_banner_link_webView);
        final String url = banner.getLink();

        // Resolving a short link makes a network request, which Android does not allow on the main
        // thread, so it runs on this background looper.
        HandlerThread handlerThread = new HandlerThread("HandlerThread");
        handlerThread.start();

        final Handler resolverHandler = new Handler(handlerThread.getLooper());
        // Bound to the main looper because the WebView must be used on the UI thread.
        final Handler uiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                String url = msg.obj.toString();
                webView.loadUrl(url);
                // A plain WebViewClient keeps followed links inside this WebView rather than
                // handing them to another app.
                webView.setWebViewClient(new WebViewClient());
                webView.getSettings().setJavaScriptEnabled(true);
            }
        };

        resolverHandler.post(() -> resolveUrl(url, uiHandler));
        // The thread ends once the resolve posted above has run.
        handlerThread.quitSafely();
    }

    /**
     * Turns the banner link into the URL the WebView loads. Short links are replaced by their
     * redirect target when they have one (else loaded as they are), and PDF links are wrapped in
     * an embedded viewer URL.
     */
    private static void resolveUrl(String url, Handler uiHandler) {

        if (url.contains("bit.ly")) {
            URL shortUrl = null;
            try {
                shortUrl = new URL(url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            HttpURLConnection con = null;
            try {
                if (shortUrl != null) con = (HttpURLConnection) shortUrl.openConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (con != null) {
                // Redirect following is off so the redirect response itself is read and its
                // Location header kept; getHeaderField is what sends the request.
                con.setInstanceFollowRedirects(false);
                String location = con.getHeaderField("location");
                con.disconnect();
                // With no Location header, the short link itself is loaded.
                if (location != null) url = location;
            }

            // Checked after resolution, so a short link that redirects to a PDF also gets the
            // viewer prefix. The URL is appended as it is, without encoding.
            if (url.contains(".pdf")) {
                url = "http://docs.google.com/gview?embedded=true&url=" + url;
            }

        } else if (url.contains(".pdf")) {
            url = "http://docs.google.com/gview?embedded=true&url=" + url;
        }

        // The resolved URL travels as msg.obj, which handleMessage reads on the main thread.
        Message msg = new Message();
        msg.obj = url;
        uiHandler.sendMessage(msg);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView's history first and leaves the screen only when there is
        // none.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            NavUtils.navigateUpFromSameTask(this);
            // finish also closes this activity after starting navigation to the parent.
            finish();
            return true;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
