/*
 * Shows the outcome of one lesson-key fetch after a Wi‑Fi import. Code 0 shows the import-success
 * string; any other code shows the server's message. Both use the error toast call.
 */
package app.ui.activities;

import com.pelranix.safedrm.R;
import com.pelranix.safedrm.base.BaseDto;

import app.ui.ToastHelper;
import androidx.lifecycle.Observer;

public class ImportResultObserver implements Observer<BaseDto> {

    /**
     * The observer that created this one; only its activity is used, to get the application
     * context.
     */
    public final ParsedFileObserver parent;

    @Override
    public void onChanged(BaseDto baseDto) {
        if (baseDto.getCode() == 0) {
            ToastHelper.getInstance().showShortError(parent.activity.getApplicationContext(), R.string.import_success);
        } else {
            ToastHelper.getInstance().showShortError(parent.activity.getApplicationContext(), baseDto.getMsg());
        }
    }

    public ImportResultObserver(ParsedFileObserver parent) {
        this.parent = parent;
    }
}
