/*
 * Robolectric test that ListActivity's two buttons start GridActivity and WebView2Activity, the
 * second with the live-score address in its "newurl" extra.
 */
package com.syneria.livecricket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {
    @Test
    public void opensTheChannelGridAndTheLiveScorePage() {
        ListActivity list = Robolectric.buildActivity(ListActivity.class).setup().get();

        // Each getNextStartedActivity call takes the oldest unread started intent, so checking
        // right after each click pairs that click with its intent.
        list.findViewById(R.id.btn_channels).performClick();
        assertEquals(GridActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        list.findViewById(R.id.btn_live_scores).performClick();
        Intent scores = shadowOf(list).getNextStartedActivity();
        assertEquals(WebView2Activity.class.getName(), scores.getComponent().getClassName());
        assertEquals("https://www.cricbuzz.com/cricket-match/live-scores", scores.getStringExtra("newurl"));
    }
}
