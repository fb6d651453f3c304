package com.solnerel.myapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The launcher, the main looper and the in-process database, as the tests use them. */
class TestSupport {

    /** An empty database, and AsyncTasks whose background part runs inside execute(). */
    static void reset() {
        FirebaseDatabase.getInstance().getReference().removeValue();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Runs what the main looper has due in the next two seconds: delayed loads, reads, replies. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Starts the launcher and picks the entry of its options menu that has this title. */
    static MainActivity open(String title) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int id = Arrays.asList(MainActivity.TITLES).indexOf(title);
        shadowOf(main).clickMenuItem(id);
        settle();
        return main;
    }

    /** Builds the activity that "from" started last, after checking its class. */
    static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String push(String node, Object value) {
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference(node).push();
        ref.setValue(value);
        return ref.getKey();
    }

    static <T> List<T> read(String node, Class<T> type) {
        final List<T> values = new ArrayList<>();
        FirebaseDatabase.getInstance().getReference(node).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    values.add(child.getValue(type));
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return values;
    }
}
