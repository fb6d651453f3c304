/*
 * Exercises the Noida students list over four stored ID-card records. The list keeps only the
 * Noida branch, newest first, filters by course, and deletes one student after confirmation.
 */
package com.solnerel.myapp;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StudentsTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    private static void student(String name, String id, String branch, String course) {
        // Only name, ID, branch and course vary; the seventh argument is the due date that the row
        // shows.
        TestSupport.push("idcard", new IDStudent(name, "9800000000", id, branch, course, "5/3/2026", "5/4/2026", "2500"));
    }

    private static List<String> names(ListView list) {
        List<String> shown = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            shown.add(((IDStudent) adapter.getItem(i)).getName());
        }
        return shown;
    }

    @Test
    public void noidaStudentsListFilterAndDelete() {
        student("Asha", "SOL-1", "Noida", "Advance_Java");
        // This is the only non-Noida record; it stays stored but never appears in the list.
        student("Bilal", "SOL-2", "Jaipur", "Advance_Java");
        student("Chitra", "SOL-3", "Noida", "PHP");
        student("Dev", "SOL-4", "Noida", "Advance_Java");
        MainActivity main = TestSupport.open("Noida students");
        ListView list = (ListView) main.findViewById(R.id.listView);
        // The three Noida records are shown newest first.
        assertEquals(List.of("Dev", "Chitra", "Asha"), names(list));
        TextView due = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.myduedate);
        assertEquals("5/4/2026", due.getText().toString());

        // Entry 1 of the technology list is Advance_Java.
        ((Spinner) main.findViewById(R.id.selecttechnology)).setSelection(1);
        TestSupport.settle();
        assertEquals(List.of("Dev", "Asha"), names(list));

        // Row 1 of the filtered list is SOL-1, so that record is the one deleted.
        list.getAdapter().getView(1, null, list).findViewById(R.id.deletebatchbut).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        List<String> stored = new ArrayList<>();
        for (IDStudent student : TestSupport.read("idcard", IDStudent.class)) {
            stored.add(student.getSolnerelID());
        }
        // The stored order is push order, with SOL-1 gone.
        assertEquals(List.of("SOL-2", "SOL-3", "SOL-4"), stored);
        // After the delete, the list shows every remaining Noida record again, so the course
        // filter no longer applies.
        assertEquals(List.of("Dev", "Chitra"), names(list));
    }
}
