/*
 * Shows short plain toasts and centred error toasts from one shared instance that keeps at most
 * one toast alive. Every show method cancels the previous toast before it makes a new one, so a
 * quick run of calls replaces the message instead of queueing it. The int overloads of the error
 * methods look up the string resource and pass it to the String versions, which inflate the error
 * layout and set it as the toast's view.
 */
package app.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pelranix.safedrm.R;

public class ToastHelper {
    public Toast toast;
    public static ToastHelper instance;
    /**
     * Lazily creates the shared instance on the first call and returns that same instance
     * afterwards.
     */
    public static ToastHelper getInstance(){
        if(instance == null){
            instance = new ToastHelper();
        }
        return instance;
    }

    public void show(final Context context, int res) {
        if (null != toast) {
            toast.cancel();
        }
        // Uses the application context so the toast does not keep a reference to the caller's
        // context.
        toast = Toast.makeText(context.getApplicationContext(), res, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void showShortError(final Context context, int res) {
        String msg = context.getString(res);
        showShortError(context, msg);
    }

    public void showShortError(final Context context, final String msg) {
        final View layout = LayoutInflater.from(context).inflate(R.layout.toast_error, null, false);

        ((TextView) layout.findViewById(R.id.tips_msg)).setCompoundDrawables(null, null, null, null);
        ((TextView) layout.findViewById(R.id.tips_msg)).setText(msg);

        // Both branches create a fresh Toast; the else branch first cancels the one that may still
        // be on screen.
        if (null == toast) {
            toast = new Toast(context.getApplicationContext());
        } else {
            toast.cancel();
            toast = new Toast(context.getApplicationContext());
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    public void showLongError(final Context context, int res) {
        String msg = context.getString(res);
        showLongError(context, msg);
    }

    public void showLongError(final Context context, final String msg) {

        final View layout = LayoutInflater.from(context).inflate(R.layout.toast_error, null, false);

        ((TextView) layout.findViewById(R.id.tips_msg)).setText(msg);

        if (null == toast) {
            toast = new Toast(context.getApplicationContext());
        } else {
            toast.cancel();
            toast = new Toast(context.getApplicationContext());
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }
}
