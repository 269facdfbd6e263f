/*
 * Hides the logo and developer info views when the login navigation reaches the destination
 * labelled with ForgotPasswordFragment's simple class name, and shows them on every other
 * destination.
 */
package app.login.listener;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.pelranix.safedrm.ui.login.activity.LoginMainActivity;
import com.pelranix.safedrm.ui.login.fragment.ForgotPasswordFragment;

public class LoginNavListener implements NavController.OnDestinationChangedListener {
    public final LoginMainActivity activity;

    public LoginNavListener(LoginMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDestinationChanged(NavController navController, NavDestination navDestination, Bundle bundle) {
        CharSequence label = navDestination.getLabel();
        // 4 is View.INVISIBLE and 0 is View.VISIBLE, so the views keep their space in the layout
        // while hidden. A null label counts as visible.
        int show = (label != null && ForgotPasswordFragment.class.getSimpleName().equals(label.toString()))?4:0;
        activity.logoIV.setVisibility(show);
        activity.developerInfoTV.setVisibility(show);
    }
}
