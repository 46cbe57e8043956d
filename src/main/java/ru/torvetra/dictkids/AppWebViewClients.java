/*
 * Keeps the loading label that its creator passes in and removes it from the layout each time a
 * page finishes. A label that is already gone stays gone on later loads.
 */
package ru.torvetra.dictkids;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/** The privacy dialog's WebViewClient: hides its "Loading..." text when the page is done. */
public class AppWebViewClients extends WebViewClient {
    private final TextView loading;

    public AppWebViewClients(TextView loading) {
        this.loading = loading;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        loading.setVisibility(View.GONE);
    }
}
