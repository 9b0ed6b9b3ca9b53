/*
 * Shows a web page whose URL and title come from the "url" and "title" intent extras. A blank URL
 * closes the screen at once. initViews sets the layout itself, since preInit is empty. It then
 * shows a loading dialog, turns on JavaScript and turns off zoom, and hands page events to
 * AgreementWebClient. The txt_more button reloads the page, and onDestroy detaches and destroys
 * the WebView.
 */
package com.privinex.hotpot.screen;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privinex.hotpot.R;
import com.privinex.hotpot.util.AppUtils;

/**
 * 显示网页
 */
public class WebUrl extends BaseActivity implements View.OnClickListener{

    WebView webView;
    private Button reloadButton;
    private LinearLayout webContainer;

    /**
     * Shown in initViews. Nothing in this class dismisses it.
     */
    Dialog loadingDialog;

    @Override
    protected void preInit() {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.sr_user_agreement);

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String actionTitle = intent.getStringExtra("title");

        ((TextView) findViewById(R.id.title)).setText(actionTitle);
        reloadButton = (Button) findViewById(R.id.txt_more);
        webContainer = (LinearLayout) findViewById(R.id.webviewRelativeLayout);

        reloadButton.setText(getString(R.string.reload));
        // The reload button starts hidden, and nothing in this class makes it visible.
        reloadButton.setVisibility(View.GONE);

        webView = (WebView) findViewById(R.id.webview);

        // Runs before the dialog is created, so a blank URL finishes without showing one.
        if (AppUtils.isBlank(url)) {
            finish();
            return;
        }

        loadingDialog = AppUtils.createLoadingDialog(this, getString(R.string.please_wait_request), true);
        loadingDialog.show();


        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setBuiltInZoomControls(false);
        // A later setSupportZoom(false) call overrides this, so zoom ends up off.
        webSettings.setSupportZoom(true);

        webView.setHorizontalScrollBarEnabled(false);// 隐藏水平滚动条
        webView.setVerticalScrollBarEnabled(false);// 隐藏竖直滚动条

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebViewClient(new AgreementWebClient(this));

        webView.setBackgroundColor(Color.parseColor("#ffffff"));
        webView.loadUrl(url);

        findViewById(R.id.back).setOnClickListener(this);
        reloadButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.txt_more:
                webView.reload();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is taken out of its container and emptied before destroy, and all of
            // this runs before super.onDestroy.
            webContainer.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }

        super.onDestroy();
    }

}
