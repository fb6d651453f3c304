/*
 * Hosts every screen in one activity. TITLES supplies the options menu entries, using each index
 * as the item id, and SCREENS holds the fragment class for that same index. Choosing an entry
 * swaps that fragment into content_frame. The single title past the end of SCREENS starts
 * IDPassActivity instead.
 */
package com.solnerel.myapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The launcher. Its options menu lists every screen: each entry but the last replaces the
 * fragment in content_frame, the last opens the ID card. It opens on the first entry.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Must stay exactly one longer than SCREENS and in the same order, because index i of TITLES
     * opens SCREENS[i] and the last title is the ID card.
     */
    static final String[] TITLES = {"Add batch", "Add job", "Placement cell", "Manage placements", "Noida students",
            "Noida batches (staff)", "Gurgaon batches (staff)", "Ghaziabad batches (staff)",
            "Jaipur batches (staff)", "Faridabad batches (staff)", "Greater Noida batches (staff)",
            "Noida batches (students)", "Gurgaon batches (students)", "Ghaziabad batches (students)",
            "Jaipur batches (students)", "Faridabad batches (students)", "Greater Noida batches (students)",
            "ID card"};

    static final Class<?>[] SCREENS = {AddBatchFragment.class, AddPlacementsFragment.class,
            FetchPlacementFragment.class, ViewDeleteFragment.class, StNoidaBatches.class,
            NoidaBatches.class, GurgaonBatches.class, GhaziabadBatches.class,
            JaipurBatches.class, FaridabadBatches.class, GNoidaBatches.class,
            NoidaBatchesStudent.class, GurgaonBatchesStudent.class, GhaziabadBatchesStudent.class,
            JaipurBatchesStudent.class, FaridabadBatchesStudent.class, GNoidaBatchesStudent.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // On recreation the fragment manager restores the shown fragment itself; calling show here
        // too would replace it with the first screen.
        if (savedInstanceState == null) {
            show(0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (int i = 0; i < TITLES.length; i++) {
            menu.add(Menu.NONE, i, i, TITLES[i]);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Example: id 4 opens StNoidaBatches, and id 17, equal to SCREENS.length, is the ID card
        // entry.
        if (id >= 0 && id < SCREENS.length) {
            show(id);
            return true;
        } else if (id == SCREENS.length) {
            startActivity(new Intent(this, IDPassActivity.class));
            return true;
        }
        // Refresh and Settings belong to the fragment on screen.
        return super.onOptionsItemSelected(item);
    }

    private void show(int screen) {
        // Builds the fragment from its class name through its no-argument constructor, with no
        // arguments bundle.
        Fragment fragment = Fragment.instantiate(this, SCREENS[screen].getName());
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }
}
