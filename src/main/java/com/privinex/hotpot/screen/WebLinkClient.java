/*
 * WebView client used after the agreement page's first load: it hands "tel:" links to the system
 * as a VIEW intent and loads all other links in the same WebView.
 */
package com.privinex.hotpot.screen;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebLinkClient extends WebViewClient {
   final AgreementWebClient client;

   WebLinkClient(final AgreementWebClient client) {
      super();
      this.client = client;
   }

   @Override
   public boolean shouldOverrideUrlLoading(WebView webView, String s) {
      // The check is case-sensitive, so only lowercase "tel:" is sent out; anything else loads in
      // the WebView.
      if (s.startsWith("tel:")) {
         Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(s));
         // Started through the owning WebUrl, reached via the AgreementWebClient that created this
         // client.
         client.webUrl.startActivity(intent);
      }
      else
         webView.loadUrl(s);
      // Both branches have already handled the URL, so true stops the WebView from loading it
      // again.
      return true;
   }
}
