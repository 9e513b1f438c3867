package com.ixvivik.presence.presentation.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ixvivik.presence.R;
import com.ixvivik.presence.databinding.ActivityGroupDetailsBinding;
import com.ixvivik.presence.presentation.ui.fragments.GroupDetailsFragment;

/**
 * Shows one group's details on their own (single-pane), in a toolbar that carries the tabs of the
 * hosted GroupDetailsFragment.
 */
public class GroupDetailsActivity extends BaseActivity {

    public static final String INTENT_EXTRA_GROUP_ID = "group_id";
    public static final String INTENT_EXTRA_GROUP_NAME = "group_name";

    ActivityGroupDetailsBinding binding;
    Toolbar mToolbar;

    public static Intent buildIntent(final Context context, final String groupId, final String groupName) {
        final Intent intent = new Intent(context, GroupDetailsActivity.class);
        intent.putExtra(INTENT_EXTRA_GROUP_ID, groupId);
        intent.putExtra(INTENT_EXTRA_GROUP_NAME, groupName);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityGroupDetailsBinding.inflate(getLayoutInflater());
        mToolbar = binding.includedToolbar.toolbar;
        setContentView(binding.getRoot());

        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
        setTitle(getString(R.string.group_details_activity_label,
                getIntent().getStringExtra(INTENT_EXTRA_GROUP_NAME)));

        // After recreation the fragment manager restores the details fragment.
        if (savedInstanceState != null) {
            return;
        }

        // The fragment reads group_id (and the name) from the launching intent's extras.
        final GroupDetailsFragment groupDetailsFragment = new GroupDetailsFragment();
        groupDetailsFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, groupDetailsFragment)
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The tab pages start the login for sharing or export from this activity, so its result
        // goes to the details fragment, which hands it to the page shown.
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public String getScreenName() {
        return "GroupDetailsActivity";
    }
}
