/*
 * Runs the Wi-Fi import screen. initData starts WebService and onDestroy stops it, both by calling
 * startService with a start or stop action string. Meanwhile the screen shows the device's http
 * address on port 8080. A connectivity receiver registered in initData calls updateIpAddress on
 * each network change, and that method writes either the address or the open-Wi-Fi prompt into
 * ipAddressTV. The static WebService.progressLiveData is shared with the service: it gets a fresh
 * instance before the start intent, is observed for this activity's lifecycle, and is set to null
 * on destroy.
 */
package com.pelranix.safedrm.ui.home.activity;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.pelranix.safedrm.R;
import com.pelranix.safedrm.widget.dialog.MultiChoiceDialog;
import com.pelranix.wifi.WebService;

import app.util.AppUtils;

import app.base.BaseActivity;
import app.session.AppLog;
import app.ui.ToastHelper;
import app.ui.activities.ImportExitDialogListener;
import app.ui.activities.ImportProgressObserver;
import app.viewmodel.LessonKeyViewModel;
import app.viewmodel.LessonRepository;
import app.wifi.server.DownloadChunk;

import okhttp3.HttpUrl;

public class WIFIImportActivity extends BaseActivity {

    /**
     * Bound by WIFIImportActivity_ViewBinding along with the other view fields; it holds the
     * address URL or the open-Wi-Fi prompt, and tapping it reaches onClick.
     */
    public TextView ipAddressTV;
    public ContentLoadingProgressBar progressBar;
    public TextView fileNameTV;
    public TextView fileProgressTV;
    public LessonKeyViewModel viewModel;
    public LessonRepository lessonViewModel;
    /**
     * Checked by onBackPressed: when it is null, or bytesWritten equals expectedSize, back exits
     * without asking.
     */
    public DownloadChunk transferState;

    @Override
    public int getLayoutId() {
        return R.layout.activity_wifi_import;
    }

    @Override
    public void initViews() {
        viewModel = new ViewModelProvider(this).get(LessonKeyViewModel.class);
        lessonViewModel = new ViewModelProvider(this).get(LessonRepository.class);
    }

    @Override
    public void initData() {
        AppUtils.setLightStatusBar(this);
        // 注册广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // CONNECTIVITY_ACTION is a sticky broadcast, so registering usually delivers the current
        // state at once and fills the address view on entry.
        registerReceiver(networkReceiver, filter);

        // 监听进度变化
        WebService.progressLiveData = new MutableLiveData<>();
        // The progress LiveData was replaced just above, before the start intent is sent, so the
        // observer added below is attached to the instance now held in the static field; using
        // this activity as lifecycle owner removes that observer on destroy.
        Intent intent = new Intent(this, WebService.class);
        intent.setAction("com.example.wifitransfer.action.START_WEB_SERVICE");
        startService(intent);
        WebService.progressLiveData.observe(this, new ImportProgressObserver(this));
    }


    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.back) {
            onBackPressed();
        } else if (vid == R.id.help) {
            startActivity(new Intent(this, WebActivity.class));
        } else if (vid == R.id.ip_address) {
            // Copying is only tried while Wi-Fi is connected; otherwise the view holds the prompt
            // text rather than a URL, and the user is asked to turn Wi-Fi on.
            NetworkInfo.State state = AppUtils.getWifiState(getApplicationContext());
            boolean isCopyOK = false;
            if (state == NetworkInfo.State.CONNECTED) {
                String text = ipAddressTV.getText().toString();
                try {
                    ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    manager.setPrimaryClip(ClipData.newPlainText("ip_address", text));
                    isCopyOK = true;
                } catch (Exception e) {
                }
                // Any exception from the clipboard service leaves isCopyOK false, so the copy
                // fails with no toast.
                if (isCopyOK) {
                    ToastHelper.getInstance().show(getApplicationContext(), R.string.copy_success);
                }
            } else {
                ToastHelper.getInstance().show(getApplicationContext(), R.string.open_wifi);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // For example, expectedSize 1000 with bytesWritten 400 falls through to the confirmation
        // dialog, while 1000 and 1000 lets back behave normally.
        if (transferState == null || transferState.expectedSize == transferState.bytesWritten) {
            super.onBackPressed();
            return;
        }
        // 弹窗
        MultiChoiceDialog dialogFragment = new MultiChoiceDialog();
        Bundle args = new Bundle();
        args.putInt(MultiChoiceDialog.titleKey, R.string.transfer_tips_tile);
        args.putInt(MultiChoiceDialog.contentKey, R.string.transfer_tips_content);
        dialogFragment.setArguments(args);
        dialogFragment.show(this.getSupportFragmentManager(), "transferTipsDialog");
        dialogFragment.setListener(new ImportExitDialogListener(this));
    }

    @Override
    public void onDestroy() {
        // The shared field is cleared before the stop intent is sent; unregisterReceiver pairs
        // with the single registration in initData, and a second call would throw.
        WebService.progressLiveData = null;
        Intent intent = new Intent(this, WebService.class);
        intent.setAction("com.example.wifitransfer.action.STOP_WEB_SERVICE");
        startService(intent);
        unregisterReceiver(networkReceiver);

        super.onDestroy();
    }

    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                AppLog.log(new Object[]{"网络状态改变..."});
                updateIpAddress(WIFIImportActivity.this);
            }
        }
    };

    public static void updateIpAddress(WIFIImportActivity activity) {
        NetworkInfo.State state = AppUtils.getWifiState(activity.getApplicationContext());
        if (state == NetworkInfo.State.CONNECTED) {
            WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifiManager.getConnectionInfo();
            String ipAddress = null;
            if (info != null) {
                int ipAddressx = info.getIpAddress();
                // getIpAddress keeps the first octet in the low byte, so the bytes are read from
                // lowest to highest; for example 0x0101A8C0 gives 192.168.1.1.
                ipAddress = (ipAddressx & 0xFF) + "." + ((ipAddressx >> 8) & 0xFF) + "." + ((ipAddressx >> 16) & 0xFF) + "." + (ipAddressx >> 24 & 0xFF);
            }

            final HttpUrl.Builder builder = new HttpUrl.Builder();
            builder.scheme("http");
            builder.host(ipAddress);
            builder.port(8080);
            HttpUrl url = builder.build();
            activity.ipAddressTV.setText(url.toString());
        } else {
            activity.ipAddressTV.setText(R.string.open_wifi);
        }
    }
}
