/*
 * Base for fragments that loads the network error strings and runs initData when the fragment
 * attaches. It then inflates the subclass layout, binds it and calls initViews with the view and
 * saved state. parseSchoolId turns school id text into a Long and shows an error toast when it
 * cannot.
 */
package app.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.pelranix.safedrm.R;

import app.util.AppUtils;

import app.ui.ToastHelper;

public abstract class BaseFragment extends Fragment {
    public View contentView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AppUtils.netErrors = getResources().getStringArray(R.array.net_errors);
        // initData runs in onAttach, before onCreateView, so it must not touch views; contentView
        // is still unset here.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getLayoutId() == 0) return null;
        contentView = inflater.inflate(getLayoutId(), container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        initViews(view, savedInstanceState);
    }

    /**
     * The school id text as a long, or null after an error toast when it is not a plain decimal
     * long such as "1024".
     */
    public final Long parseSchoolId(String schoolId) {
        try {
            // Long.parseLong also accepts a leading sign, so "-7" gives -7. Null, empty text or a
            // value above 9223372036854775807 throws and takes the error path.
            return Long.parseLong(schoolId);
        } catch (NumberFormatException e) {
            // The toast needs getContext(), so this path only works while the fragment is
            // attached.
            ToastHelper.getInstance().showShortError(getContext().getApplicationContext(), R.string.login_school_id_error);
            return null;
        }
    }

    public abstract int getLayoutId();

    public abstract void initViews(View view, Bundle savedInstanceState);

    public abstract void initData();
}
