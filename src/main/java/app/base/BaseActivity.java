/*
 * Gives every screen activity a shared startup. It loads the network error strings into AppUtils,
 * registers itself in SafeDRMApp.activities until onDestroy, inflates and binds the subclass
 * layout, sets up the status bar by API level, then calls initViews and initData in that order.
 * The base context and every configuration change pass through AppUtils.applyLanguage.
 * applyCaptureSettings turns the window's secure flag on or off from a LessonSettings row.
 */
package app.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.pelranix.safedrm.R;
import com.pelranix.safedrm.base.SafeDRMApp;

import app.database.entity.LessonSettings;

import androidx.appcompat.app.AppCompatActivity;
import app.util.AppUtils;

public abstract class BaseActivity extends AppCompatActivity {
    public View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.netErrors = getResources().getStringArray(R.array.net_errors);

        SafeDRMApp.activities.add(this);

        // A layout id of 0 ends onCreate here: there is no content view, no binding and no status
        // bar change, and neither initViews nor initData runs, though the activity stays
        // registered.
        if (getLayoutId() == 0) return;

        contentView = LayoutInflater.from(this).inflate(getLayoutId(), null, false);
        setContentView(contentView);

        // Binding must come after setContentView, since the bound views are looked up in the
        // inflated content.
        ButterKnife.bind(this); //buka component

        //shift status bar warna bener (ini untuk 23 diatas)
        int sdkVersion = Build.VERSION.SDK_INT;
        Window window = getWindow();
        // On API 23 and up the status bar gets a transparent colour and the decor is laid out
        // stable and fullscreen, so content draws under the bar; older versions only get the
        // translucent flag.
        if (sdkVersion >= Build.VERSION_CODES.M) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(0); //trans
            View decor = window.getDecorView();
            int ui = decor.getSystemUiVisibility();
            ui |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            ui |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decor.setSystemUiVisibility(ui);
        } else{
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // initViews runs before initData, so data loading can rely on the bound views.
        initViews();
        initData();
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();

    @Override
    public void onDestroy() {
        super.onDestroy();
        SafeDRMApp.activities.remove(this);
    }

    /**
     * The secure flag is set unless both allowScreenCapture and allowScreenRecording equal 1, and
     * a null settings object also sets it. For example, capture 1 and recording 0 sets the flag,
     * and only 1 and 1 clears it.
     */
    public void applyCaptureSettings(LessonSettings settings) {
        if (settings == null || settings.allowScreenCapture != 1 ||
                settings.allowScreenRecording != 1) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // The context is wrapped by AppUtils.applyLanguage before the activity is attached, so
        // resources loaded later use its language.
        base = AppUtils.applyLanguage(base);
        super.attachBaseContext(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppUtils.applyLanguage(this);
    }

}
