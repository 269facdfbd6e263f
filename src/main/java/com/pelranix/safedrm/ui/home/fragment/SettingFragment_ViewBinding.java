/*
 * Connects SettingFragment to its layout. It looks up the four text views by id, gives six rows a
 * debouncing click listener that passes each click to SettingFragment.onClick, and loads the
 * languages array from the resources of the root view's context. Each lookup is required, so a
 * missing id or a view of the wrong type throws while binding rather than later.
 */
package com.pelranix.safedrm.ui.home.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelranix.safedrm.R;

public class SettingFragment_ViewBinding implements Unbinder {
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
      // The quoted text names the field in the exception thrown when the view is missing or has
      // the wrong type.
      target.emailTV = Utils.findRequiredViewAsType(source, R.id.email, "field 'emailTV'", TextView.class);
      target.expiredTV = Utils.findRequiredViewAsType(source, R.id.expired, "field 'expiredTV'", TextView.class);
      target.schoolNameTV = Utils.findRequiredViewAsType(source, R.id.school_name, "field 'schoolNameTV'", TextView.class);
      target.userNameTV = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userNameTV'", TextView.class);
      {
        View view =
          Utils.findRequiredView(source, R.id.change_password, "method 'onClick'");
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a quick double tap does not open the same screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.onClick(v);
          }
        });
      }
      {
        View view =
          Utils.findRequiredView(source, R.id.activation_code, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.onClick(v);
          }
        });
      }
      {
        View view =
          Utils.findRequiredView(source, R.id.about_school, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.onClick(v);
          }
        });
      }
      {
        View view =
          Utils.findRequiredView(source, R.id.log_out, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.onClick(v);
          }
        });
      }
      {
        View view =
          Utils.findRequiredView(source, R.id.switch_language, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.onClick(v);
          }
        });
      }
      {
        View view =
          Utils.findRequiredView(source, R.id.user_info, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
              target.onClick(v);
          }
        });
      }
      
      Context context = source.getContext();
      Resources resources = context.getResources();
      // Read from the source view's context, so it matches the current configuration and language.
      target.languages = resources.getStringArray(R.array.languages);
  }

  @Override
  public void unbind() {

  }
}
