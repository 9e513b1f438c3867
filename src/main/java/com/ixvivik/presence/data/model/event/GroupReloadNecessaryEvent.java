/*
 * Signals that data for one group changed and tells which tabs of its detail screen should reload.
 * The event holds a group id and an optional view. viewNeedsReload expands that view through
 * GroupDetailsView.viewsNeedsReload, so a null view marks all tabs and a specific view marks
 * itself plus its adjacent tabs.
 */
package com.ixvivik.presence.data.model.event;

import java.util.ArrayList;
import java.util.List;

public class GroupReloadNecessaryEvent {

    private final String groupId;
    private final GroupDetailsView viewNeedsReload;

    public GroupReloadNecessaryEvent(String groupId, GroupDetailsView viewNeedsReload) {
        this.groupId = groupId;
        this.viewNeedsReload = viewNeedsReload;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * A new list is built on each call. With viewNeedsReload set to GROUP_DETAILS_PERSONS, asking
     * about GROUP_DETAILS_OVERVIEW returns false, because only tabs 0 and 1 are included.
     */
    public boolean viewNeedsReload(GroupDetailsView view) {
        return GroupDetailsView.viewsNeedsReload(viewNeedsReload).contains(view);
    }

    /**
     * Views of the group details, each identified by its tab index.
     */
    public enum GroupDetailsView {

        GROUP_DETAILS_PERSONS(0), GROUP_DETAILS_APPOINTMENTS(1), GROUP_DETAILS_OVERVIEW(2);

        private final int tabIndex;

        GroupDetailsView(int tabIndex) {
            this.tabIndex = tabIndex;
        }

        public int getTabIndex() {
            return tabIndex;
        }

        /**
         * Linear scan over values(); an index with no constant, such as 3, throws
         * IllegalArgumentException.
         */
        public static GroupDetailsView getByTabIndex(int tabIndex) {
            for (GroupDetailsView groupDetailsView : values()) {
                if (groupDetailsView.getTabIndex() == tabIndex) {
                    return groupDetailsView;
                }
            }
            throw new IllegalArgumentException("TabIndex " + tabIndex + " not valid!");
        }

        public static List<GroupDetailsView> viewsNeedsReload(GroupDetailsView view) {
            List<GroupDetailsView> views = new ArrayList<>();
            if (view == null) {
                views.add(GROUP_DETAILS_PERSONS);
                views.add(GROUP_DETAILS_APPOINTMENTS);
                views.add(GROUP_DETAILS_OVERVIEW);
            } else {
                views.add(view);
                // The neighbour checks rely on tab indices running from 0 to values().length-1
                // with no gaps. For example, GROUP_DETAILS_OVERVIEW (2) yields [OVERVIEW,
                // APPOINTMENTS], while GROUP_DETAILS_APPOINTMENTS (1) yields all three.
                if (view.getTabIndex() - 1 >= 0) {
                    views.add(getByTabIndex(view.getTabIndex() - 1));
                }
                if (view.getTabIndex() + 1 <= values().length - 1) {
                    views.add(getByTabIndex(view.getTabIndex() + 1));
                }
            }

            return views;
        }
    }
}
