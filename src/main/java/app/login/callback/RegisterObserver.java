/*
 * Handles the registration response. On a zero code it shows the server message and moves back one
 * step in the navigation graph hosted at fragment_host; otherwise it only shows the message.
 */
package app.login.callback;

import androidx.lifecycle.Observer;

import app.ui.ToastHelper;
import androidx.navigation.Navigation;

import com.pelranix.safedrm.R;
import com.pelranix.safedrm.base.BaseDto;
import com.pelranix.safedrm.ui.login.fragment.RegisterFragment;

public class RegisterObserver implements Observer {
    public final RegisterFragment fragment;

    public RegisterObserver(RegisterFragment registerFragment) {
        this.fragment = registerFragment;
    }

    @Override
    public void onChanged(Object obj) {
        BaseDto baseDto = (BaseDto) obj;
        if (baseDto.getCode() == 0) {
            ToastHelper.getInstance().showShortError(fragment.getActivity().getApplicationContext(), baseDto.getMsg());
            // Runs after the toast and needs the fragment still attached, since getActivity is
            // used to find the nav controller.
            Navigation.findNavController(fragment.getActivity(), R.id.fragment_host).navigateUp();
            return;
        }
        ToastHelper.getInstance().showShortError(fragment.getActivity().getApplicationContext(), baseDto.getMsg());
    }
}
