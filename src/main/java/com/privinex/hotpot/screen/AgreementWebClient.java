/*
 * Hides the agreement screen's loading dialog when the first page finishes, then hands link
 * handling to a WebLinkClient. Until then, every link opens inside the same WebView.
 */
package com.privinex.hotpot.screen;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AgreementWebClient extends WebViewClient {
   /**
    * Owning screen, used for its loadingDialog and webView.
    */
   final WebUrl webUrl;

   AgreementWebClient(final WebUrl weburl) {
      super();
      webUrl = weburl;
   }

   @Override
   public void onPageFinished(WebView webView, String url) {
      super.onPageFinished(webView, url);

      if (webUrl.loadingDialog.isShowing())
         webUrl.loadingDialog.dismiss();
      // Replacing the client here means only the first completed page load goes through this
      // class. Later navigation is handled by WebLinkClient.
      webUrl.webView.setWebViewClient(new WebLinkClient(this));
   }

   @Override
   public void onReceivedError(WebView webView, int i, String s, String s1) {
      super.onReceivedError(webView, i, s, s1);
   }

   @Override
   public boolean shouldOverrideUrlLoading(WebView webView, String s) {
      // Any URL, whatever its scheme, is loaded in place; returning true tells the WebView the
      // host handled it.
      webView.loadUrl(s);
      return true;
   }
}
