/*
 * Checks the launcher's navigation: the first screen, the fragment each options-menu entry puts in
 * content_frame, and that no dialog outlives a list screen left mid-load. MainActivity.TITLES and
 * SCREENS are walked by the same index, since the index of a title is also the menu item id that
 * gets clicked.
 */
package com.solnerel.myapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // reset empties the shared database and makes AsyncTask background work run inline; the
        // last test changes that executor and then restores it.
        TestSupport.reset();
    }

    @Test
    public void launcherOpensOnAddBatch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Add Batches", main.getTitle().toString());
    }

    @Test
    public void everyMenuEntryOpensItsScreen() {
        String[] titles = {"Add Batches", "Add Job", "Placement Cell", "Manage Placements", "All Students"};
        for (int i = 0; i < MainActivity.SCREENS.length; i++) {
            MainActivity main = TestSupport.open(MainActivity.TITLES[i]);
            // Only the first five titles are spelled out; any entry past them is expected to show
            // "All Batches".
            assertEquals(MainActivity.TITLES[i], i < titles.length ? titles[i] : "All Batches", main.getTitle().toString());
            assertEquals(MainActivity.SCREENS[i], main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass());
        }
        // The ID card entry puts no fragment in place; it starts IDPassActivity instead.
        MainActivity main = TestSupport.open("ID card");
        TestSupport.started(main, IDPassActivity.class);
    }

    /** Each list screen is left before its first load starts, and again once its read is under way. */
    @Test
    public void leavingAListWhileItLoads() {
        // One stored batch gives the list screens a row to load.
        TestSupport.push("batches", new MyBatch("Noida", "PHP", "3/2/2027", "10:00 AM", "Ms. New", "4", "Ms. New10:00 AM"));
        for (int i = 2; i < MainActivity.SCREENS.length; i++) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(main).clickMenuItem(i);
            // idle runs only what is due now, so the switch is clicked before any delayed load
            // begins.
            shadowOf(Looper.getMainLooper()).idle();
            TestSupport.leave(main);
            TestSupport.settle();
            TestSupport.assertNoDialogShows(MainActivity.TITLES[i] + ", left before the load");

            // The ping answers, the load starts its read, then the switch runs before the data comes.
            PausedExecutorService background = new PausedExecutorService();
            // The paused executor holds each background part until runAll, so settle can start the
            // read without finishing it.
            ShadowPausedAsyncTask.overrideExecutor(background);
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            shadowOf(main).clickMenuItem(i);
            TestSupport.settle();
            background.runAll();
            TestSupport.leave(main);
            TestSupport.settle();
            TestSupport.assertNoDialogShows(MainActivity.TITLES[i] + ", left during the load");
            // This returns to inline execution, as reset sets it, for the next pass and for later
            // tests.
            ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        }
    }
}
