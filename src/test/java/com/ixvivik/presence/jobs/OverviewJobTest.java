/*
 * Goes through the group overview tab, tab index 2, in one test. It reads the statistics, renames
 * the group through a dialog, copies it into a new details screen that replaces the old one, and
 * deletes the copy from the copy's own overview tab. Checks go to the repository, with waitUntil
 * where the app stores the change asynchronously. The text helper reads a TextView's text by view
 * id.
 */
package com.ixvivik.presence.jobs;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.ixvivik.presence.R;
import com.ixvivik.presence.domain.model.GroupDomainEntity;
import com.ixvivik.presence.presentation.ui.activities.GroupDetailsActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 15: the overview tab. */
public class OverviewJobTest extends GroupJobBase {

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Statistics on screen; the group renamed, copied, and the copy deleted. */
    @Test
    public void overviewShowsStatisticsRenamesCopiesDeletes() {
        seedChoir();
        GroupDetailsActivity details = openGroup();
        View page = tab(details, 2).getView();
        assertEquals("1", text(page, R.id.stats_appointment_count));
        assertEquals("2", text(page, R.id.stats_person_count));
        // The actual text is passed as the failure message, so a mismatch shows what the screen
        // really said.
        assertTrue(text(page, R.id.stats_avg_per_appointment), text(page, R.id.stats_avg_per_appointment).contains("(50%)"));

        page.findViewById(R.id.group_details_action_rename_group).performClick();
        // Idling lets the dialog the click opened appear before text is entered into it.
        idle();
        enterInDialog("Chorus");
        waitUntil(() -> "Chorus".equals(repository().getGroupById(groupId).getTitle()));
        // The activity title must follow the rename as well, not only the stored group.
        assertEquals("Chorus", details.getTitle().toString());

        page.findViewById(R.id.group_details_action_copy_group).performClick();
        idle();
        enterInDialog("Chorus 2");
        GroupDetailsActivity copy = open(details, GroupDetailsActivity.class);
        assertTrue(details.isFinishing());
        GroupDomainEntity copied = null;
        // The copy's id is not known, so it is found by title. If no group matches, copied stays
        // null and the size check below throws instead of failing an assertion.
        for (GroupDomainEntity group : repository().findAll()) {
            if (group.getTitle().equals("Chorus 2")) {
                copied = group;
            }
        }
        assertEquals(2, copied.getPersons().size());

        tab(copy, 2).getView().findViewById(R.id.group_details_action_delete_group).performClick();
        idle();
        pressInDialog(DialogInterface.BUTTON_POSITIVE);
        waitUntil(copy::isFinishing);
        assertNull(repository().getGroupById(copied.getId()));
        // After the delete only the original group is left.
        assertEquals(1, repository().findAll().size());
    }
}
