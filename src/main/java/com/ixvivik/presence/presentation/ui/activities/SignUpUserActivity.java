/*
 * Hosts the sign-up fragment in the shared single-container layout, with the toolbar hidden but
 * still returned from getToolbar.
 */
package com.ixvivik.presence.presentation.ui.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.ixvivik.presence.R;
import com.ixvivik.presence.databinding.ActivityMainAllScreensBinding;
import com.ixvivik.presence.presentation.ui.fragments.SignUpUserFragment;

public class SignUpUserActivity extends BaseActivity {

  ActivityMainAllScreensBinding binding;
  Toolbar mToolbar;
  View mFragmentContainer;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActivityMainAllScreensBinding.inflate(getLayoutInflater());
    mToolbar = binding.includedToolbar.toolbar;
    mFragmentContainer = binding.fragmentContainer;
    setContentView(binding.getRoot());
    mToolbar.setVisibility(View.GONE);

    // On recreation the fragment manager restores the fragment it already holds, so adding another
    // would stack a second copy in the container.
    if (savedInstanceState != null) {
      return;
    }

    SignUpUserFragment signUpUserFragment = SignUpUserFragment.newInstance();
    getSupportFragmentManager().beginTransaction()
        .add(R.id.fragment_container, signUpUserFragment)
        .commit();
  }

  @Override
  public String getScreenName() {
    return this.getClass().getSimpleName();
  }

  @Override
  public Toolbar getToolbar() {
    return mToolbar;
  }
}
