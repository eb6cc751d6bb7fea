/*
 * Shows an update prompt in a transparent full-window activity set up from intent extras. The
 * down_way extra picks the source: exactly "http" opens the url extra in a viewer, any other value
 * opens the scheme extra when an installed activity handles it and the store extra otherwise. The
 * intro extra is the text shown. With force set, the dismiss button and the back key show a notice
 * instead of finishing, so the prompt stays until the player leaves through the update.
 */
package com.data.api;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.data.api.utils.LogUtils;
import com.selvevik.game.api.util.ToastUtil;

import java.util.List;

public class UpdateActivity extends Activity implements View.OnClickListener {
    private String url = "";
    private boolean force = false;
    private String way = "";
    private String scheme = "";
    private String store = "";
    private String intro = "";

    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        super.onCreate(savedInstanceState);
        int layout = getResources().getIdentifier("tsi_dlg_update", "layout", getPackageName());
        setContentView(layout);
        // The window fills the screen; with its transparent background the layout's own views form
        // the visible prompt.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//设置窗口大小
        initData();
        initView();
    }

    private void initData() {
        force = getIntent().getBooleanExtra("force", false);
        way = getIntent().getStringExtra("down_way");
        intro =getIntent().getStringExtra("intro");
        // For "http" scheme and store stay empty strings; for any other value url stays an empty
        // string.
        if (way.equals("http")) {
            url = getIntent().getStringExtra("url");
        } else {
            scheme = getIntent().getStringExtra("scheme");
            store = getIntent().getStringExtra("store");
        }
    }

    private void initView() {
        Button bt_confirm = findViewById(getResources().getIdentifier("bt_upconfirm", "id", getPackageName()));
        Button bt_dismiss = findViewById(getResources().getIdentifier("bt_updismiss", "id", getPackageName()));
        bt_dismiss.setOnClickListener(this);
        bt_confirm.setOnClickListener(this);
        TextView tv_update = findViewById(getResources().getIdentifier("tv_update", "id", getPackageName()));
        tv_update.setText(intro);
    }

    /**
     * For a forced update back only shows the notice; otherwise it finishes the activity. Every
     * key, back included, returns false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (force) {
                    ToastUtil.ShowToast(this, "此次游戏更新为强制更新，请完成后进入游戏");
                } else {
                    finish();
                }
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        // Button ids are resolved by name on each click and compared with the clicked view's id.
        if (vid == getResources().getIdentifier("bt_upconfirm", "id", getPackageName())) {
            if (way.equals("http")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } else {
                PackageManager packageManager = getPackageManager();
                Intent intent=new Intent(Intent.ACTION_VIEW);
                // The intent may leave this activity's task for the other app.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(scheme));
                // If no installed activity handles the scheme URI, the same intent is pointed at
                // the store URI instead, keeping the flag.
                List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
                if(activities.isEmpty()){
                    intent.setData(Uri.parse(store));
                }else {
                    LogUtils.d("安装了客户端,直接启动客户端");
                }
                startActivity(intent);
            }
        } else if (vid == getResources().getIdentifier("bt_updismiss", "id", getPackageName())) {
            if (force) {
                // A forced update cannot be dismissed here; the prompt stays open.
                ToastUtil.ShowToast(this, "此次游戏更新为强制更新，请完成后进入游戏");
            } else {
                finish();

            }
        }
    }

}
