/*
 * Lets the user enter an activation code. The OK button stays disabled while the input is empty.
 * Tapping it sends the entered text to ContentViewModel.fetchContent, and an
 * ActivationCodeObserver tied to this activity's lifecycle handles the LiveData result. The view
 * model is created in initViews, so it must exist before any OK click reaches onClick.
 */
package com.pelranix.safedrm.ui.setting.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.pelranix.safedrm.R;

import app.base.BaseActivity;
import app.setting.callback.ActivationCodeObserver;
import app.util.TextViewUtils;
import app.viewmodel.ContentViewModel;
import app.util.AppUtils;

public class ActivationCodeActivity extends BaseActivity {

    public TextView okTV;
    public EditText activateET;

    public ContentViewModel activationViewModel;

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.ok:
                String text = TextViewUtils.getText(activateET);
                // Each tap starts a new fetch and registers a new observer. Using this activity as
                // the lifecycle owner stops delivery once the activity is destroyed.
                activationViewModel.fetchContent(text).observe(this, new ActivationCodeObserver(this));
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_activation_code;
    }

    @Override
    public void initViews() {
        activationViewModel = new ViewModelProvider(this).get(ContentViewModel.class);
    }

    /**
     * The binding's watcher calls this on every text change. TextUtils.isEmpty only tests for null
     * or length zero, so whitespace-only text still enables OK.
     */
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        okTV.setEnabled(!TextUtils.isEmpty(text));
    }

    @Override
    public void initData() {
        AppUtils.setLightStatusBar(this);
    }
}
