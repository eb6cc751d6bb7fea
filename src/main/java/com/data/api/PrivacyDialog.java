/*
 * Shows a privacy page from a URL in a centered dialog that cannot be cancelled, and reports the
 * player's answer. The constructor stores url and type in the fragment arguments; onCreateView
 * reads them, sets up the window, inflates a layout found by resource name, wires the buttons and
 * loads the page. The type picks the buttons: GAME_CLICK and USER_CENTER get only a confirm button
 * that closes the dialog, other types get agree and refuse. Agreeing stores the privacy version
 * and sends ConfigNets requests, and for FIRST_START reports agreement, in three channels only
 * after the permission dialog's click; refusing asks again, reports refusal and for FIRST_START
 * ends the process.
 */
package com.data.api;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.data.api.net.ConfigNets;
import com.data.api.utils.LogUtils;
import com.data.api.utils.ScreenUtils;
import com.selvevik.game.api.GameApi;
import com.selvevik.game.api.TCApi;
import com.selvevik.game.api.common.LHChannelInfo;
import com.selvevik.game.api.connector.IDisplayCallback;
import com.selvevik.game.api.event.DisplayCallbackEvent;
import com.selvevik.game.api.util.PreferencesUtils;

public class PrivacyDialog extends DialogFragment {
    /**
     * Values for type. Only FIRST_START, GAME_CLICK and USER_CENTER are tested here. Any other
     * type, such as LOGIN_CLICK, shows agree and refuse; its agree stores and sends requests but
     * reports nothing, and its refuse reports without exiting.
     */
    public static int FIRST_START = 1;
    public static int LOGIN_CLICK = 2;
    public static int USER_CENTER = 3;
    public static int GAME_CLICK = 4;
    private Button btnRefuse;
    private Button btnAgree;
    private Button btnConfirm;
    /**
     * Final, so each constructor must assign it; every use below checks for the null that the
     * no-argument constructor leaves.
     */
    private final IDisplayCallback displayCallback;
    private String mUrl;
    private int type;
    /**
     * Set to null in onRenderProcessGone after the WebView is destroyed.
     */
    WebView mWebview;
    private LinearLayout my_web_view_container;

    public PrivacyDialog(IDisplayCallback callback, String url, int type) {
        this.displayCallback = callback;
        // Kept in the arguments, which onCreateView reads, so that a copy the framework restores
        // shows the same page.
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("type", type);
        setArguments(args);
    }

    /**
     * Used when the framework restores the activity. The copy has no callback, so its answer
     * reaches the game only as a DisplayCallbackEvent.
     */
    public PrivacyDialog() {
        this.displayCallback = null;
    }


    /**
     * The arguments are read first because initDlgView needs type and mUrl. initDialog runs here,
     * before DialogFragment puts the returned view into its dialog, since a window feature can
     * only be requested before content is set.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mUrl = getArguments().getString("url");
        type = getArguments().getInt("type");
        initDialog();
        // getIdentifier returns 0 when no layout has this name, and inflating id 0 throws, so the
        // layout must exist in the host app's resources.
        int viewLayoutId = getResources().getIdentifier("tsi_dlg_private", "layout", getActivity().getPackageName());
        View view = inflater.inflate(viewLayoutId, container, false);
        initDlgView(view);
        initClick();
        return view;
    }

    /**
     * With cancelling and outside touches off, the dialog closes only through dismiss; the back
     * key is handled by the key listener set in initClick.
     */
    private void initDialog() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // 设置窗口位置
        WindowManager.LayoutParams attributes = getDialog().getWindow()
                .getAttributes();
        attributes.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(attributes);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //重新获取长宽
        ScreenUtils.fetchScreen(getActivity(),getDialog());
    }

    @Override
    public void onResume() {
        super.onResume();
        ScreenUtils.fetchScreen(getActivity(),getDialog());
    }

    /**
     * The layout must hold views with the ids btnRefuse, btnAgree, btnConfirm, webview and
     * ll_parent; all are looked up by name.
     */
    private void initDlgView(View view) {
        btnRefuse = view.findViewById(getViewId("btnRefuse"));
        btnAgree = view.findViewById(getViewId("btnAgree"));
        btnConfirm = view.findViewById(getViewId("btnConfirm"));
        mWebview = view.findViewById(getViewId("webview"));
        my_web_view_container = view.findViewById(getViewId("ll_parent"));

        // For every other type the visibilities from the layout are left unchanged.
        if (type == GAME_CLICK || type == USER_CENTER) {
            btnConfirm.setVisibility(View.VISIBLE);
            btnAgree.setVisibility(View.GONE);
            btnRefuse.setVisibility(View.GONE);
        }
        WebSettings settings = mWebview.getSettings();
        mWebview.setVerticalScrollBarEnabled(false);
        settings.setJavaScriptEnabled(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);// 设置缓存可用
        // A cached copy is used even when it is stale, and the network only when nothing is
        // cached, so an edited privacy page can keep showing the older text.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Set before loadUrl at the end of this method so that the first navigation already goes
        // through this client.
        mWebview.setWebViewClient(new WebViewClient() {
            // One flag per client, and a new client is made for each view, so each show of the
            // dialog gets one retry.
            private boolean retried;

            // Returning true in every branch stops the WebView from navigating on its own. A hit
            // that is not an anchor and not null loads nothing at all; only a null hit loads the
            // URL in place.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                WebView.HitTestResult hit = view.getHitTestResult();
                if (hit != null) {
                    // This local type hides the dialog's type field inside this method.
                    int type = hit.getType();
                    // links tapped by the user open in a separate activity
                    if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                        LogUtils.d("private href:" + url);
                        // NewWebViewActivity receives the link under the extra key "url"; the
                        // privacy page itself stays where it is.
                        startActivity(new Intent(getActivity(), NewWebViewActivity.class).putExtra("url", url));
                    }
                } else {
                    view.loadUrl(url);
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
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so such a page is not shown.
                handler.cancel();
            }

            @TargetApi(Build.VERSION_CODES.O)
            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // Returning true tells the system the app handled the lost renderer; false lets
                // the app process be killed. Whether the renderer crashed or was killed for memory,
                // the WebView is destroyed, mWebview is null afterwards and the dialog closes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    LogUtils.d( "System killed the WebView rendering process to reclaim memory. Recreating...");
                    if (mWebview != null) {
                        my_web_view_container.removeView(mWebview);
                        mWebview.destroy();
                        mWebview = null;
                    }
                    getDialog().dismiss();
                    return true;
                }
                LogUtils.d( "The WebView rendering process crashed!");
                return false;
            }
        });
        mWebview.loadUrl(mUrl);
    }

    /**
     * PermissionDialog comes from its getInstance and is added under the tag
     * PermissionDialogFragment. commitAllowingStateLoss lets the add go through even after the
     * activity saved its state, in which case the dialog may be missing after a restore.
     */
    public void showPermission(Activity context, PermissionDialog.IClickCommit permissionCallback, String channelid) {
        PermissionDialog mDialog = PermissionDialog.getInstance();
        mDialog.setData(context, permissionCallback,channelid);
        FragmentManager fm = context.getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(mDialog, "PermissionDialogFragment");
        ft.commitAllowingStateLoss();
    }

    private void initClick() {
        btnAgree.setOnClickListener(v -> {
            LogUtils.d("agree private");
            // The stored version code becomes the current code; if the version flag holds 5, the
            // current-code flag is set to 5.
            int cur_version = PreferencesUtils.fetchIntFlag(getActivity(), PreferencesUtils.SH_PRIVACY_VERSIONCODE);
            PreferencesUtils.storeIntFlag(getActivity(), PreferencesUtils.SH_PRIVACY_CURRENTCODE, cur_version);
            // dismiss only schedules the fragment's removal, so getActivity still returns the
            // activity for the calls below in this same click.
            dismiss();
            ConfigNets.getInstance().requestPrivacy(getActivity());
            ConfigNets.getInstance().statisticsInstall(getActivity());
            ConfigNets.getInstance().statisticsLaunch(getActivity());
            if (type == FIRST_START) {
                LHChannelInfo channelInfo = GameApi.getChannelInfo(getActivity());
                String id = channelInfo.getChannelId();
                // For these three channel ids agreement is reported only when the permission
                // dialog calls click; every other channel reports it at once.
                if(id.equals("1")||id.equals("52020")||id.equals("78")){
                    showPermission(getActivity(),new PermissionDialog.IClickCommit(){
                        @Override
                        public void click(){
                            if (displayCallback != null) {
                                displayCallback.agree();
                            }
                            // The event goes out whether or not a callback exists; 0 marks
                            // agreement here and 1 marks refusal in the refuse handler.
                            TCApi.getInstance().getEventManager().dispatchEvent(new DisplayCallbackEvent(0));
                        }
                    },id);
                }else {
                    if (displayCallback != null) {
                        displayCallback.agree();
                    }
                    TCApi.getInstance().getEventManager().dispatchEvent(new DisplayCallbackEvent(0));
                }
            }
        });
        btnRefuse.setOnClickListener(v -> {
            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            // The AlertDialog is shown before its window content is replaced, because showing it
            // builds its default layout, which would otherwise cover tsi_dlg_confirm.
            alertDialog.show();
            alertDialog.setCancelable(false);
            Window window = alertDialog.getWindow();
            int identifier = getResources().getIdentifier("tsi_dlg_confirm", "layout", getActivity().getPackageName());
            window.setContentView(identifier);
            // 300 dp becomes pixels through dip2px; at density 2.0 the dialog is 600 px wide, and
            // its height follows the content.
            window.setLayout(dip2px(getActivity(), 300), WindowManager.LayoutParams.WRAP_CONTENT);
            Button cancelBtn = window.findViewById(getViewId("bt_cancel"));
            // Cancelling the question closes only this confirmation; the privacy dialog stays
            // open.
            cancelBtn.setOnClickListener(v1 -> alertDialog.dismiss());
            Button confirmBtn = window.findViewById(getViewId("bt_confirm"));
            confirmBtn.setOnClickListener(v12 -> {
                alertDialog.dismiss();
                if (displayCallback != null) {
                    displayCallback.refuse();
                }
                TCApi.getInstance().getEventManager().dispatchEvent(new DisplayCallbackEvent(1));
                if (type == FIRST_START) {
                    // Only on first start does refusing end the process; for other types the
                    // privacy dialog stays open after the refusal is reported.
                    System.exit(0);
                }
            });

        });

        // Confirm closes the dialog and reports nothing to the callback or the event manager.
        btnConfirm.setOnClickListener(view -> dismiss());
        // Back never closes the dialog: it steps back in the page history when there is one and is
        // consumed either way. Other keys return false and get the default handling.
        this.getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (mWebview.canGoBack()) {
                    mWebview.goBack();// 返回前一个页面
                }
                return true;
            } else {
                return false;
            }
        });
    }


    /**
     * Rounds half up for non-negative values: 7 dp at density 1.5 gives 10.5 + 0.5 = 11.0, so 11
     * px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Resolves a view id by its resource name.
     **/
    private int getViewId(String name) {
        return getResources().getIdentifier(name, "id", getActivity().getPackageName());
    }

}
