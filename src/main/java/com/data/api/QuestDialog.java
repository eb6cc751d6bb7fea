/*
 * Shows a page from a URL full screen, with a JavaScript bridge named questObj that holds the
 * dialog and a collect callback. getInstance hands out one shared instance; setUrl must be called
 * before showing, because onCreateView loads whatever url and callback the instance holds then. A
 * close image dismisses the dialog and the back key is swallowed. A failed page is retried once,
 * and a lost renderer destroys the WebView and closes the dialog.
 */
package com.data.api;

import android.annotation.TargetApi;
import android.app.DialogFragment;
import android.graphics.Color;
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
import com.data.api.utils.WindowRequestionObject;
import com.selvevik.game.api.connector.ICollectCallback;

public class QuestDialog extends DialogFragment {
    private ICollectCallback callback;
    /**
     * Created on the first getInstance call and kept in this static field, so url and callback
     * from an earlier setUrl stay in place until the next call replaces them.
     */
    private static QuestDialog dialog;
    private WebView webview;
    private String url;
    private RelativeLayout my_web_view_container;

    public static QuestDialog getInstance() {
        if (dialog == null) {
            dialog = new QuestDialog();
        }
        return dialog;
    }

    public void setUrl(String url, ICollectCallback collectCallback) {
        this.url = url;
        this.callback = collectCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A full-screen theme with no title bar, applied before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int viewLayoutId = getResources().getIdentifier("tsi_dlg_question", "layout", getActivity().getPackageName());
        View view = inflater.inflate(viewLayoutId, container, false);
        my_web_view_container = view.findViewById(getResources().getIdentifier("rl_parent", "id", getActivity().getPackageName()));
        webview = view.findViewById(getResources().getIdentifier("webview", "id", getActivity().getPackageName()));
        ImageView iv_close = view.findViewById(getResources().getIdentifier("iv_close", "id", getActivity().getPackageName()));
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed only while it is showing, so a second tap after closing
                // does nothing.
                if (getDialog().isShowing()) {
                    getDialog().dismiss();
                }
            }
        });
        initWebview();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The shared instance outlives the dialog, so it lets go of the views and their activity.
        webview = null;
        my_web_view_container = null;
    }

    private void initWebview() {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        // Unlike the privacy dialog, the HTTP cache headers decide whether a cached copy is used.
        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webview.getSettings().setAppCacheEnabled(true);
        // Transparent, so the dialog's background shows until the page paints.
        webview.setBackgroundColor(Color.TRANSPARENT);
        // A new bridge object is made for each created view and gets the dialog and callback held
        // at this moment.
        WindowRequestionObject winRqObj = new WindowRequestionObject(getDialog(),callback);//js交互对象
        // Page scripts reach the object under the global name questObj; on API 17 and later only
        // its methods marked @JavascriptInterface are callable.
        webview.addJavascriptInterface(winRqObj, "questObj");//别名questObj
        webview.setWebViewClient(new WebViewClient() {
            private boolean retried;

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
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so such a page is not shown.
                handler.cancel();
            }

            @TargetApi(Build.VERSION_CODES.O)
            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // Crashed or killed for memory, the WebView is gone: it is destroyed, webview is
                // null afterwards, the dialog closes and true keeps the app process alive.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    LogUtils.d( "System killed the WebView rendering process to reclaim memory. Recreating...");
                    if (webview != null) {
                        my_web_view_container.removeView(webview);
                        webview.destroy();
                        webview = null;
                    }
                    getDialog().dismiss();
                    return true;
                }
                LogUtils.d( "The WebView rendering process crashed!");
                return false;
            }
        });
        // Loads the url from the last setUrl; the client above is already set, so its handlers
        // cover this first load.
        webview.loadUrl(this.url);
        // Back key events are consumed without effect, so only the close image or the page bridge
        // can end the dialog; other keys pass on.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
    }

}
