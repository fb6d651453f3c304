/*
 * Covers the placement screens over three jobs stored in setUp: the list order, sorting by name,
 * filtering by technology, the detail view, and deleting every job of one company. Push keys sort
 * in the order they are made, so the order of the push calls fixes what newest first means in the
 * expected lists.
 */
package com.solnerel.myapp;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlacementsTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        push("Zeta Soft", "Java ; PHP ; ");
        push("Acme Labs", "PHP ; ");
        push("Mango Apps", "Android ; ");
    }

    private static void push(String company, String technology) {
        // Only company and technology vary. Every other field is fixed, and the detail test checks
        // all twelve against ListResult.
        TestSupport.push("placements", new Placements(company, "Noida", "Developer", "SQL", "Fresher", technology,
                "B.Tech", "9/1/2027", "11:00 AM", "Sector 16", "Mr. Rao", "Bring resume"));
    }

    private static List<String> companies(ListView list) {
        List<String> shown = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Adapter items must be Placements; any other type fails the cast.
            shown.add(((Placements) adapter.getItem(i)).getCompanyname());
        }
        return shown;
    }

    private static void select(Spinner spinner, String name) {
        SpinnerAdapter adapter = spinner.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every entry whose name matches is selected, so with duplicates the last one wins.
            if (((MyObject) adapter.getItem(i)).getName().equals(name)) {
                spinner.setSelection(i);
            }
        }
        // The spinner reports a new selection through the main looper, so the list only changes
        // after settle.
        TestSupport.settle();
    }

    @Test
    public void placementCellSortsFiltersAndShowsDetails() {
        MainActivity main = TestSupport.open("Placement cell");
        ListView list = (ListView) main.findViewById(R.id.listView);
        // The list is newest first, the reverse of the order in which setUp pushed the jobs.
        assertEquals(List.of("Mango Apps", "Acme Labs", "Zeta Soft"), companies(list));

        main.findViewById(R.id.sortbyname).performClick();
        TestSupport.settle();
        assertEquals(List.of("Acme Labs", "Mango Apps", "Zeta Soft"), companies(list));

        main.findViewById(R.id.sortbyrelevence).performClick();
        TestSupport.settle();
        // Relevance gives back the newest-first order.
        assertEquals(List.of("Mango Apps", "Acme Labs", "Zeta Soft"), companies(list));

        select((Spinner) main.findViewById(R.id.selecttechnology), "PHP");
        // Both "PHP ; " and "Java ; PHP ; " match PHP, and the newest-first order still holds.
        assertEquals(List.of("Acme Labs", "Zeta Soft"), companies(list));

        // Position 1 of the filtered list is the oldest job, the one listing Java and PHP.
        list.performItemClick(null, 1, 1);
        String details = ((TextView) TestSupport.started(main, ListResult.class).findViewById(R.id.resulttext)).getText().toString();
        assertEquals("Company Name: Zeta Soft\nCompany Location: Noida\nProfile: Developer\nSkills: SQL"
                + "\nExperience Required: Fresher\nTechnology: Java ; PHP ; \nQualification: B.Tech"
                + "\nInterview Date: 9/1/2027\nInterview Time: 11:00 AM\nVenue: Sector 16"
                + "\nContact Person: Mr. Rao\nNote: Bring resume", details);
    }

    @Test
    public void managePlacementsDeletesTheJobsOfOneCompany() {
        // A second job for an already stored company, the newest of the four, shows that deleting
        // removes every job of that company and not only the row clicked.
        push("Acme Labs", "Java ; ");
        MainActivity main = TestSupport.open("Manage placements");
        ListView list = (ListView) main.findViewById(R.id.listView);
        assertEquals(List.of("Acme Labs", "Mango Apps", "Acme Labs", "Zeta Soft"), companies(list));

        // The delete button lives in the row view, so the row is built directly from the adapter.
        list.getAdapter().getView(0, null, list).findViewById(R.id.deletebutton).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle();

        List<String> stored = new ArrayList<>();
        for (Placements job : TestSupport.read("placements", Placements.class)) {
            stored.add(job.companyname);
        }
        // The stored order is push order, with both jobs of the deleted company gone.
        assertEquals(List.of("Zeta Soft", "Mango Apps"), stored);
        // The list comes back in company-name order.
        assertEquals(List.of("Mango Apps", "Zeta Soft"), companies(list));
        // No dialog, the confirmation included, may be left showing.
        TestSupport.assertNoDialogShows("delete");
    }
}
