/*
 * A TabLayout that gives each tab an icon chosen by matching the tab's text against three string
 * resources before the tab is added. Tabs whose text matches none of them are added without an
 * icon. Each constructor stores the context that is used for the string lookup.
 */
package com.ixvivik.presence.presentation.ui.common;

import android.content.Context;
import android.util.AttributeSet;

import com.ixvivik.presence.R;
import com.google.android.material.tabs.TabLayout;

public class PresenceTabLayout extends TabLayout {


    /**
     * Held so that addTab can resolve the tab label strings. Each constructor sets it right after
     * calling super.
     */
    private Context mContext;

    public PresenceTabLayout(Context context) {
        super(context);
        this.mContext = context;
    }

    public PresenceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public PresenceTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
    }

    @Override
    public void addTab(final Tab tab, boolean setSelected) {
        // The label is first mapped to a code, and the code is then mapped to a drawable. A value
        // of -1 matches no case in the switch, so the tab is left untouched.
        int group = -1;
        // The match uses the exact label text, so the tab's text must already be set before the
        // tab is added.
        if(tab.getText().equals(mContext.getResources().getString(R.string.group_details_tabs_persons))){
            group = 0;
        } else if(tab.getText().equals(mContext.getResources().getString(R.string.group_details_tabs_appointments))){
            group = 1;
        } else if(tab.getText().equals(mContext.getResources().getString(R.string.group_details_tabs_overview))){
            group = 2;
        }
        switch (group) {
            case 0:
                tab.setIcon(R.drawable.ic_person_black_24dp);
                break;
            case 1:
                tab.setIcon(R.drawable.ic_event_black_24dp);
                break;
            case 2:
                tab.setIcon(R.drawable.ic_assignment_black_24dp);

        }
        // The icon is set before delegating, so the tab already has it when the parent adds it.
        super.addTab(tab, setSelected);
    }
}
