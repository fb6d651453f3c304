/*
 * Robolectric tests of the Add job screen. Each test opens the screen from the main menu, fills
 * the form with fillForm, ticks technologies in the popup with tick, and submits. setUp points the
 * mail.smtp.host and mail.smtp.port system properties, which GmailClient reads on every send, at a
 * local GreenMail SMTP server. The tests then check the stored "placements", the latest toast and
 * which mailboxes the server created.
 */
package com.solnerel.myapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.user.UserManager;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import javax.mail.internet.MimeMessage;

@RunWith(RobolectricTestRunner.class)
public class AddJobTest {

    /**
     * With authentication disabled, the server accepts whatever account the sender logs in with.
     * dynamicPort avoids clashing with a port already in use.
     */
    private final GreenMail mailServer = new GreenMail(ServerSetupTest.SMTP.dynamicPort())
            .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());

    @Before
    public void setUp() {
        TestSupport.reset();
        mailServer.start();
        // Set after start, because the dynamic port is only known once the server is running.
        System.setProperty("mail.smtp.host", "127.0.0.1");
        System.setProperty("mail.smtp.port", String.valueOf(mailServer.getSmtp().getPort()));
    }

    @After
    public void tearDown() {
        mailServer.stop();
        // Clearing them sends later sends back to GmailClient's default host and port.
        System.clearProperty("mail.smtp.host");
        System.clearProperty("mail.smtp.port");
    }

    /**
     * course is the text that the submit matches against the ticked technologies.
     */
    private static void student(String email, String course) {
        Student student = new Student();
        student.email = email;
        student.course = course;
        TestSupport.push("ducatstudents", student);
    }

    /** Tap a technology's check box in the popup that the arrow button opens. */
    private static void tick(MainActivity main, String technology) {
        main.findViewById(R.id.create).performClick();
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.dropDownList);
        int position = AddPlacementsFragment.items.indexOf(technology);
        // getView with a null convertView inflates a fresh row bound to this position. Clicking
        // its check box runs the adapter's listener, which flips checkSelected and rebuilds
        // selcourse, so ticking the same name twice unticks it.
        list.getAdapter().getView(position, null, list).findViewById(R.id.checkbox).performClick();
    }

    /** Fills every field of the Add job form, experience, interview date and time included. */
    private static MainActivity fillForm(String company) {
        MainActivity main = TestSupport.open("Add job");
        ((EditText) main.findViewById(R.id.name)).setText(company);
        ((EditText) main.findViewById(R.id.email)).setText("Noida");
        ((EditText) main.findViewById(R.id.phone)).setText("Developer");
        ((EditText) main.findViewById(R.id.ducatid)).setText("SQL");
        ((EditText) main.findViewById(R.id.qualification)).setText("B.Tech");
        ((EditText) main.findViewById(R.id.venue)).setText("Sector 16");
        ((EditText) main.findViewById(R.id.contactperson)).setText("Mr. Rao");
        ((Spinner) main.findViewById(R.id.experience)).setSelection(1);
        // The dialogs are confirmed with their positive button so the screen's own set-listeners
        // run. updateDate takes a zero-based month.
        main.findViewById(R.id.interviewdatebutton).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2027, 0, 9);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        main.findViewById(R.id.interviewtimebutton).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(11, 0);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        return main;
    }

    @Test
    public void submittedJobIsStoredAndMailedToMatchingStudents() {
        // The three students give one who matches both ticked technologies, one who matches
        // neither and one who matches Android only.
        student("anita@students.example", "Java; Android");
        student("bala@students.example", "PHP");
        student("chen@students.example", "Android");
        MainActivity main = fillForm("Acme Labs");
        tick(main, "Java");
        tick(main, "Android");
        main.findViewById(R.id.button).performClick();
        TestSupport.settle();

        List<Placements> stored = TestSupport.read("placements", Placements.class);
        assertEquals(1, stored.size());
        assertEquals("Acme Labs", stored.get(0).companyname);
        // Names are joined in list order, not tick order, each followed by " ; ", because the
        // adapter's rebuild loop walks the items from index 0.
        assertEquals("Java ; Android ; ", stored.get(0).technology);
        assertEquals("B.Tech", stored.get(0).education);
        assertEquals("Mails Send Sucessfully", ShadowToast.getTextOfLatestToast());

        // The server makes a mailbox for each address that a message reaches.
        UserManager mailboxes = mailServer.getUserManager();
        assertNotNull(mailboxes.getUserByEmail("anita@students.example"));
        assertNotNull(mailboxes.getUserByEmail("chen@students.example"));
        // The PHP-only student matches neither ticked technology, so no message reached that
        // address and no mailbox was made.
        assertNull(mailboxes.getUserByEmail("bala@students.example"));
        MimeMessage mail = mailServer.getReceivedMessages()[0];
        // getContent throws checked exceptions, so they are rethrown as an AssertionError to fail
        // the test.
        try {
            assertEquals("Acme Labs- Placement drive conducted for acme students", mail.getSubject());
            assertTrue(mail.getContentType().startsWith("text/html"));
            assertTrue(((String) mail.getContent()).contains("Sector 16"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void leavingDuringTheSubmitStillStoresAndMailsTheJob() {
        student("anita@students.example", "Java");
        MainActivity main = fillForm("Acme Labs");
        tick(main, "Java");
        main.findViewById(R.id.button).performClick();
        // Leaving right after the tap checks that the store and the mail still happen once the
        // fragment is gone, and that no dialog stays showing.
        TestSupport.leave(main);
        main.getSupportFragmentManager().executePendingTransactions();
        TestSupport.settle();

        assertEquals(1, TestSupport.read("placements", Placements.class).size());
        assertNotNull(mailServer.getUserManager().getUserByEmail("anita@students.example"));
        TestSupport.assertNoDialogShows("Add job");
    }

    @Test
    public void jobWithAnEmptyFieldIsRefused() {
        // An empty company name alone is enough for a refusal, even with a technology ticked.
        MainActivity main = fillForm("");
        tick(main, "Java");
        main.findViewById(R.id.button).performClick();
        TestSupport.settle();
        assertEquals("Please fill all details", ShadowToast.getTextOfLatestToast());
        assertTrue(TestSupport.read("placements", Placements.class).isEmpty());
    }

    @Test
    public void untickingEveryTechnologyIsRefused() {
        MainActivity main = fillForm("Acme Labs");
        tick(main, "Java");
        // The second tap unticks Java and leaves selcourse empty. Every other field is filled, so
        // the refusal can only concern the technology.
        tick(main, "Java");
        main.findViewById(R.id.button).performClick();
        TestSupport.settle();
        assertEquals("Please select Technology", ShadowToast.getTextOfLatestToast());
        assertTrue(TestSupport.read("placements", Placements.class).isEmpty());
    }
}
