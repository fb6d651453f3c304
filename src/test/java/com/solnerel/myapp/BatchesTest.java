/*
 * Robolectric tests of adding batches and of the twelve branch batch lists. addBatch fills the Add
 * batch form through the menu, spinners and pickers. checkList seeds four batches, two of them in
 * the branch under test, then opens a list and checks the order, the technology filter, the detail
 * screen, deletion in staff lists, refused reads, and a delete after the data is already gone. The
 * two list tests run checkList for each of the six branches.
 */
package com.solnerel.myapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BatchesTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /** Fills the Add batch form (branch Noida, Advance_Java, 5/1/2027, 2:05 PM, 3 stars) and taps add. */
    private void addBatch(String trainer) {
        addBatch(trainer, false);
    }

    /**
     * With leaveAtOnce the user leaves right after the add tap, before settling, to check that the
     * store still finishes.
     */
    private void addBatch(String trainer, boolean leaveAtOnce) {
        MainActivity main = TestSupport.open("Add batch");
        ((Spinner) main.findViewById(R.id.batchbranch)).setSelection(1);
        ((Spinner) main.findViewById(R.id.batchcourse)).setSelection(1);
        ((EditText) main.findViewById(R.id.batchtrainer)).setText(trainer);
        // Day 5, month 0 and 14:05 become "5/1/2027" and "2:05 PM" below: the day first, then the
        // one-based month, and a 12-hour clock.
        main.findViewById(R.id.batchdatebutton).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2027, 0, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        main.findViewById(R.id.batchtimebutton).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(14, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((RatingBar) main.findViewById(R.id.batchstrength)).setRating(3);
        TestSupport.settle();
        main.findViewById(R.id.button).performClick();
        if (leaveAtOnce) {
            TestSupport.leave(main);
            main.getSupportFragmentManager().executePendingTransactions();
        }
        TestSupport.settle();
    }

    @Test
    public void addBatchStoresTheBatch() {
        addBatch("Ravi");
        assertEquals("Batch Updated sucessfully", ShadowToast.getTextOfLatestToast());
        List<MyBatch> stored = TestSupport.read("batches", MyBatch.class);
        assertEquals(1, stored.size());
        MyBatch batch = stored.get(0);
        assertEquals("Noida", batch.batchbranch);
        assertEquals("Advance_Java", batch.batchtechnology);
        assertEquals("5/1/2027", batch.batchdate);
        assertEquals("2:05 PM", batch.batchtime);
        // The screen puts "Mr. " before the typed trainer. trainertime joins trainer and time with
        // no separator, so "Mr. Ravi" plus "2:05 PM" gives "Mr. Ravi2:05 PM".
        assertEquals("Mr. Ravi", batch.batchtrainer);
        assertEquals("3", batch.batchstrength);
        assertEquals("Mr. Ravi2:05 PM", batch.trainertime);
    }

    @Test
    public void leavingDuringTheAddStillStoresTheBatch() {
        addBatch("Ravi", true);
        assertEquals(1, TestSupport.read("batches", MyBatch.class).size());
        TestSupport.assertNoDialogShows("Add batch");
    }

    @Test
    public void addBatchWithoutTrainerStoresNothing() {
        addBatch("");
        assertEquals("Please enter trainer name", ShadowToast.getTextOfLatestToast());
        assertTrue(TestSupport.read("batches", MyBatch.class).isEmpty());
    }

    private static void seed(String branch) {
        // Push order matters because lists show the newest first. The branch's PHP batch, pushed
        // third, leads, and its Advance_Java batch, pushed first, follows; the Elsewhere batches
        // must not appear.
        TestSupport.push("batches", new MyBatch(branch, "Advance_Java", "1/2/2027", "9:00 AM", "Mr. Old", "3", "Mr. Old9:00 AM"));
        TestSupport.push("batches", new MyBatch("Elsewhere", "Advance_Java", "2/2/2027", "9:30 AM", "Ms. Far", "2", "Ms. Far9:30 AM"));
        TestSupport.push("batches", new MyBatch(branch, "PHP", "3/2/2027", "10:00 AM", "Ms. New", "4", "Ms. New10:00 AM"));
        // The same trainer and time as the first batch, in another branch.
        TestSupport.push("batches", new MyBatch("Elsewhere", "PHP", "4/2/2027", "9:00 AM", "Mr. Old", "2", "Mr. Old9:00 AM"));
    }

    private static List<String> technologies(ListView list) {
        List<String> shown = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The cast works because the batch adapters return the MyBatch itself from getItem.
            shown.add(((MyBatch) adapter.getItem(i)).getBatchtechnology());
        }
        return shown;
    }

    /** One branch's list: newest first, that branch only; the filter; the detail screen; delete. */
    private void checkList(String menuTitle, String branch, boolean staff) {
        // Reset on every call, because one test runs checkList six times over the same store.
        TestSupport.reset();
        seed(branch);
        MainActivity main = TestSupport.open(menuTitle);
        ListView list = (ListView) main.findViewById(R.id.listView);
        assertEquals(menuTitle, List.of("PHP", "Advance_Java"), technologies(list));

        // Entry 1 of every technology list is Advance_Java.
        ((Spinner) main.findViewById(R.id.selecttechnology)).setSelection(1);
        TestSupport.settle();
        // Index 1 selects Advance_Java, so the PHP row drops out and one row is left.
        assertEquals(menuTitle, List.of("Advance_Java"), technologies(list));

        // Tapping row 0, now the Advance_Java batch, must start BatchListResult with all six
        // details of that batch.
        list.performItemClick(null, 0, 0);
        String details = ((TextView) TestSupport.started(main, BatchListResult.class).findViewById(R.id.resulttext)).getText().toString();
        assertTrue(details, details.contains("Technology: Advance_Java") && details.contains("Trainer: Mr. Old")
                && details.contains("Start Date: 1/2/2027") && details.contains("Start Time: 9:00 AM")
                && details.contains("Strength: 3") && details.contains("Branch: " + branch));

        if (staff) {
            // A fresh row from getView at position 0 carries the delete button for that batch;
            // confirming the alert deletes it.
            list.getAdapter().getView(0, null, list).findViewById(R.id.deletebatchbut).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            TestSupport.settle();
            assertEquals(menuTitle, List.of("PHP"), technologies(list));
            List<String> trainers = new ArrayList<>();
            for (MyBatch batch : TestSupport.read("batches", MyBatch.class)) {
                trainers.add(batch.batchtrainer);
            }
            // Only the branch's first batch is removed. The Elsewhere batch that has the same
            // trainertime remains, as the last entry.
            assertEquals(List.of("Ms. Far", "Ms. New", "Mr. Old"), trainers);
        }

        // Reads that the database refuses: the dialog goes, a message shows, the list stays.
        List<String> before = technologies(list);
        // From here, reads under "batches" fail, so the filter change and the refresh both take
        // their error path. The call with no arguments lifts this again.
        FirebaseDatabase.getInstance().setUnreadable("batches");
        ((Spinner) main.findViewById(R.id.selecttechnology)).setSelection(2);
        TestSupport.settle();
        assertRefused(menuTitle + ", filter");
        shadowOf(main).clickMenuItem(R.id.action_refresh);
        TestSupport.settle();
        assertRefused(menuTitle + ", refresh");
        // A failed read leaves the earlier rows in place instead of emptying the list.
        assertEquals(menuTitle, before, technologies(list));
        FirebaseDatabase.getInstance().setUnreadable();

        if (staff) {
            // The shown batch is already gone from the database, and the user leaves at once.
            FirebaseDatabase.getInstance().getReference("batches").removeValue();
            list.getAdapter().getView(0, null, list).findViewById(R.id.deletebatchbut).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            TestSupport.leave(main);
            TestSupport.settle();
            TestSupport.assertNoDialogShows(menuTitle + ", delete");
        }
    }

    private static void assertRefused(String where) {
        TestSupport.assertNoDialogShows(where);
        assertTrue(where, ShadowToast.getTextOfLatestToast().toLowerCase().startsWith("unable to fetch"));
        // Clearing the toasts means the next check only sees a toast raised after this one.
        ShadowToast.reset();
    }

    /**
     * Each pair holds the menu title prefix and the branch name given to the seeded batches; here
     * the two are the same.
     */
    private static final String[][] BRANCHES = {{"Noida", "Noida"}, {"Gurgaon", "Gurgaon"}, {"Ghaziabad", "Ghaziabad"},
            {"Jaipur", "Jaipur"}, {"Faridabad", "Faridabad"}, {"Greater Noida", "Greater Noida"}};

    @Test
    public void staffBatchLists() {
        for (String[] branch : BRANCHES) {
            // The branches run one after another inside one test, so the first failing branch
            // stops the rest.
            checkList(branch[0] + " batches (staff)", branch[1], true);
        }
    }

    @Test
    public void studentBatchLists() {
        for (String[] branch : BRANCHES) {
            checkList(branch[0] + " batches (students)", branch[1], false);
        }
    }
}
