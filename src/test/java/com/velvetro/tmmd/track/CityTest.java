/*
 * Drives the city picker through its three launch modes and checks where a tapped city leads. With
 * type 2 and a kind of trip, it starts the trip release and finishes. With type 1, it hands the
 * city back as its result. With no type, it first asks whom the invite is for and then starts the
 * invite release. open brings every test to the same state: the 浙江 region picked and 杭州 listed.
 */
package com.velvetro.tmmd.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.ui.rush.activity.InviteReleaseActivity;
import com.velvetro.tmmd.ui.rush.activity.TourReleaseActivity;
import com.velvetro.tmmd.ui.track.activity.LXCityActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The destination choice: regions and cities, then the trip or invite release, or the filter's result. */
public class CityTest extends TrackTestBase {

    /**
     * The region row has to be tapped before the city list holds 杭州, and each wait keeps the test
     * from clicking a row that is not yet bound.
     */
    private static LXCityActivity open(Intent intent) throws Exception {
        LXCityActivity screen = launch(LXCityActivity.class, intent);
        View root = screen.getWindow().getDecorView();
        waitFor(() -> withText(root, "浙江") != null);
        clickRow(withText(root, "浙江"));
        waitFor(() -> withText(screen.findViewById(R.id.rv_city), "杭州") != null);
        return screen;
    }

    private static Intent intent(int type, String travelType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LXCityActivity.class);
        // A negative type leaves the "type" extra out, so intent(-1, null) carries no extras at
        // all.
        if (type >= 0) {
            intent.putExtra("type", type);
        }
        // putExtra returns the same intent, so both branches hand back the one built above.
        return travelType == null ? intent : intent.putExtra("travelType", travelType);
    }

    @Test
    public void cityStartsTheTripReleaseOrReturnsToTheFilter() throws Exception {
        signedIn("13800000001", 1);
        // As the trip entries of my invites open it (type 2 with the kind of trip).
        LXCityActivity trip = open(intent(2, "旅行"));
        clickRow(withText(trip.findViewById(R.id.rv_city), "杭州"));
        Intent release = nextStarted(trip);
        assertEquals(TourReleaseActivity.class.getName(), target(release));
        assertEquals("旅行", release.getStringExtra("travelType"));
        assertEquals("杭州", release.getStringExtra("destination"));
        // In trip mode the picker closes itself once the release has started.
        assertTrue(trip.isFinishing());

        // As the filters open it for a result (type 1).
        LXCityActivity filter = open(intent(1, null));
        clickRow(withText(filter.findViewById(R.id.rv_city), "杭州"));
        // The shadow's result code and "des" extra are what the opener of the filter gets back.
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        assertEquals("杭州", shadowOf(filter).getResultIntent().getStringExtra("des"));
    }

    @Test
    public void inviteDestinationAsksWhomForThenStartsTheInviteRelease() throws Exception {
        signedIn("13800000001", 1);
        // As "my invites" opens it, with no type.
        LXCityActivity invite = open(intent(-1, null));
        clickRow(withText(invite.findViewById(R.id.rv_city), "杭州"));
        View targets = invite.findViewById(R.id.rv_target);
        // After the city tap, the whom-for list shows three options, and it must be bound before a
        // child can be clicked.
        waitFor(() -> targets.getVisibility() == View.VISIBLE && ((androidx.recyclerview.widget.RecyclerView) targets).getChildCount() == 3);

        // Back only hides the whom-for list and keeps the picker open, so the city has to be
        // tapped again to bring the list back.
        invite.onBackPressed();
        assertEquals(View.GONE, targets.getVisibility());
        assertTrue(!invite.isFinishing());
        clickRow(withText(invite.findViewById(R.id.rv_city), "杭州"));
        waitFor(() -> targets.getVisibility() == View.VISIBLE);
        ((androidx.recyclerview.widget.RecyclerView) targets).getChildAt(1).performClick();
        Intent release = nextStarted(invite);
        assertEquals(InviteReleaseActivity.class.getName(), target(release));
        assertEquals("杭州", release.getStringExtra("address"));
        // The option at index 1, clicked above, reaches the release as target "2".
        assertEquals("2", release.getStringExtra("target"));
    }
}
