package com.solnerel.myapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The launcher, the main looper and the in-process database, as the tests use them. */
class TestSupport {

    /**
     * An empty database that refuses no read, AsyncTasks whose background part runs inside
     * execute(), and a Wi-Fi-only device, such as a tablet: it has no mobile network info at all.
     */
    static void reset() {
        FirebaseDatabase.getInstance().getReference().removeValue();
        FirebaseDatabase.getInstance().setUnreadable();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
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

    /** The user picks another screen (Add batch, which loads nothing); the switch is only queued. */
    static void leave(MainActivity main) {
        shadowOf(main).clickMenuItem(0);
    }

    /** No progress or other dialog is left on the screen. */
    static void assertNoDialogShows(String where) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(where, dialog.isShowing());
        }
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
