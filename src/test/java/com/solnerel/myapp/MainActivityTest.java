package com.solnerel.myapp;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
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
            assertEquals(MainActivity.TITLES[i], i < titles.length ? titles[i] : "All Batches", main.getTitle().toString());
            assertEquals(MainActivity.SCREENS[i], main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getClass());
        }
        MainActivity main = TestSupport.open("ID card");
        TestSupport.started(main, IDPassActivity.class);
    }
}
