package com.velvetro.tmmd.track;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.velvetro.tmmd.R;
import com.velvetro.tmmd.server.Store;
import com.velvetro.tmmd.ui.track.fragment.TrackFragment;

import org.junit.Test;

import java.util.Arrays;

public class FeedTest extends TrackTestBase {

    @Test
    public void feedShowsPostsOfOthers() throws Exception {
        Store.User her = otherUser("13900000001", 2);
        publishImages(her, "西湖边散步", "杭州", server.url() + "/klbd-public/a.jpg");
        signedIn("13800000001", 1);
        FragmentActivity activity = host(TrackFragment.newInstance());
        waitFor(() -> texts(activity.getWindow().getDecorView(), R.id.content).contains("西湖边散步"));
        assertEquals(Arrays.asList("西湖边散步"), texts(activity.getWindow().getDecorView(), R.id.content));
    }
}
