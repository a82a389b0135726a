package co.renlezo.youtubesubscribers.models.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ServerValue;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The classic follow job through the Firebase Realtime Database stand-in: follow, then unfollow. */
@RunWith(RobolectricTestRunner.class)
public class FireDataFollowTest {

    @Test
    public void followAndUnfollowReachTheChannelsFollowerListAndHistory() {
        final List<Long> followerCounts = new ArrayList<>();
        final List<DatabaseError> completions = new ArrayList<>();
        new FireDataFollowerBase().ref.child("channelB").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                followerCounts.add(snapshot.getChildrenCount());
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        DatabaseReference.CompletionListener completion = new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError error, DatabaseReference ref) {
                completions.add(error);
            }
        };

        new FireDataFollowingBase().writeFollowingAdd("userA", "channelB", ServerValue.TIMESTAMP, completion);
        shadowOf(Looper.getMainLooper()).idle();

        final List<DataSnapshot> history = new ArrayList<>();
        new FireDataHistoryBase().ref.child("following/userA/channelB").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot entry : snapshot.getChildren()) {
                    history.add(entry);
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, history.size());
        assertTrue(history.get(0).child("is_following").getValue(Boolean.class));
        assertTrue(history.get(0).child("created_date").getValue(Long.class) > 0);

        new FireDataFollowingBase().writeFollowingRemove("userA", "channelB", ServerValue.TIMESTAMP, completion);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, completions.size());
        assertNull(completions.get(0));
        assertEquals("[0, 1, 0]", followerCounts.toString());
    }
}
