/*
 * Builds a WebView in code as the entire content view, enables JavaScript and loads the embed page
 * for the id; without the extra the address ends in "null".
 */
package kr.melmemex.hottube;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/** Plays the video whose id comes in the extra VOD_KEY. */
public class VideoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("VOD_KEY"));
    }
}
