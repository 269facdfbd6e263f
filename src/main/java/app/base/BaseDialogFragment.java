/*
 * Base for dialogs: it loads the network error strings, applies a theme that falls back to
 * R.style.custom_dialog, inflates and binds the subclass layout, and sizes the dialog window when
 * it starts. Subclasses return boxed values so that null means the default: no custom theme, or
 * WRAP_CONTENT for the width or height.
 */
package app.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.pelranix.safedrm.R;

import androidx.fragment.app.DialogFragment;
import app.util.AppUtils;

public abstract class BaseDialogFragment extends DialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.netErrors = getResources().getStringArray(R.array.net_errors);

        int t = getThemeId() == null ? R.style.custom_dialog : getThemeId();
        // Style 0 is the normal dialog style, so only the theme changes.
        setStyle(0, t);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout id of 0 gives no view, so onViewCreated and initViews are not reached.
        if (getLayoutId() == 0) return null;
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        initViews();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The size is applied in onStart because the dialog window exists by then; requireDialog
        // throws if the fragment has no dialog.
        Window window = requireDialog().getWindow();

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
