package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.pelranix.safedrm.R;

import d.k.d.l_2;
import d.v.w;

public abstract class BaseDialogFragment extends l_2 {
    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);

        w.c_4 = I().getStringArray(R.array.net_errors);

        // A null theme id falls back to custom_dialog. getThemeId is called twice, so it must
        // return the same value both times.
        int t = getThemeId() == null ? R.style.custom_dialog : getThemeId();
        a(0, t);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getLayoutId is unboxed here, so it must not return null; 0 means no view.
        if (getLayoutId() == 0) return null;
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void a(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        initViews();
    }

    @Override
    public void w0() {
        super.w0();
        Window window = O0().getWindow();

        // A null width or height means WRAP_CONTENT.
        int width = (getWidth() == null) ? WindowManager.LayoutParams.WRAP_CONTENT : getWidth();
        int height = (getHeight() == null) ? WindowManager.LayoutParams.WRAP_CONTENT : getHeight();
        window.setLayout(width, height);
    }


    public abstract Integer getThemeId();
    public abstract Integer getLayoutId();
    public abstract Integer getWidth();
    public abstract Integer getHeight();
    public abstract void initViews();
}
