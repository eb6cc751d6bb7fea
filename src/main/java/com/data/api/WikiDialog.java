/*
 * Shows a page full screen from one shared instance; setNews sets the url and must come before
 * showing, since onCreateView loads it. Links that share scheme, host and port with that url load
 * in place; any other link goes to an outside activity through ACTION_VIEW, and a missing handler
 * is only logged. WebView timers pause and resume with the fragment. A close image dismisses the
 * dialog, the back key is swallowed, a failed page is retried once and a lost renderer closes the
 * dialog.
 */
package com.data.api;

import android.annotation.TargetApi;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.data.api.utils.LogUtils;

public class WikiDialog extends DialogFragment {
    /**
     * Created on the first getInstance call and reused, so the url from the last setNews stays in
     * place until replaced.
     */
    private static WikiDialog dialog;
    private WebView webview;
    private String url;
    private ImageView iv_close;
    private RelativeLayout my_web_view_container;

    public static WikiDialog getInstance() {
        if (dialog == null) {
            dialog = new WikiDialog();
        }
        return dialog;
    }

    public void setNews(String url) {
        this.url = url;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumeTimers and pauseTimers act on every WebView in the process, not only this one.
        webview.resumeTimers();
        webview.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // webview is null once a lost renderer has closed the dialog.
        if (webview != null) {
            webview.pauseTimers();
            webview.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The shared instance outlives the dialog, so it lets go of the views and their activity.
        webview = null;
        iv_close = null;
        my_web_view_container = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int viewLayoutId = getResources().getIdentifier("tsi_dlg_wiki", "layout", getActivity().getPackageName());
        View view = inflater.inflate(viewLayoutId, container, false);
        my_web_view_container = view.findViewById(getResources().getIdentifier("rl_parent", "id", getActivity().getPackageName()));
        webview = view.findViewById(getResources().getIdentifier("webview", "id", getActivity().getPackageName()));
        iv_close = view.findViewById(getResources().getIdentifier("iv_close", "id", getActivity().getPackageName()));
        initWebview();
        initClick();
        return view;
    }

    private void initClick() {
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getDialog().isShowing()) {
                    getDialog().dismiss();
                }
            }
        });
    }

    private void initWebview() {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webview.getSettings().setAppCacheEnabled(true);
        webview.setBackgroundColor(Color.TRANSPARENT);
        webview.setWebViewClient(new WebViewClient() {
            // One flag per client, and a new client is made for each view, so each show gets one
            // retry.
            private boolean retried;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true in every branch keeps the WebView from navigating by itself;
                // in-place loads go through loadUrl instead.
                LogUtils.d("news hint url:" + url);
                if (isInnerNewsUrl(url)) {
                    view.loadUrl(url);

                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // Without a handler the tap is logged and the page stays as it is.
                        LogUtils.d("no app opens " + url);
                    }
                }
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only a failed page, not a failed sub-resource, is retried, and only once per
                // show, so an offline device gets no endless reloads.
                if (request.isForMainFrame() && !retried) {
                    retried = true;
                    Toast.makeText(getActivity(), "网络连接失败！尝试重新加载中", Toast.LENGTH_SHORT).show();
                    view.reload();
                }
                // Runs on every error, sub-resources too and whether or not a retry happened: the
                // close image switches to the tsi_close drawable.
                int id = getResources().getIdentifier("tsi_close", "drawable", getActivity().getPackageName());
                iv_close.setImageResource(id);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so such a page is not shown.
                handler.cancel();
            }

            @TargetApi(Build.VERSION_CODES.O)
            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    LogUtils.d( "System killed the WebView rendering process to reclaim memory. Recreating...");
                    if (webview != null) {
                        my_web_view_container.removeView(webview);
                        webview.destroy();
                        webview = null;
                    }
                    // Crashed or killed for memory, the WebView is gone: it is destroyed, webview is
                    // null afterwards, the dialog closes and true keeps the app process alive.
                    getDialog().dismiss();
                    return true;
                }
                LogUtils.d( "The WebView rendering process crashed!");
                return false;
            }
        });
        webview.loadUrl(this.url);
        // Back key events are consumed, so the dialog closes only through the close image or a
        // lost renderer; other keys pass on.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
    }

    // a link is internal when it shares scheme and host with the loaded page
    public boolean isInnerNewsUrl(String url) {
        String[] arr = this.url.split("/");
        String origin = arr[0] + "//" + arr[2];
        return url.startsWith(origin);
    }

}
