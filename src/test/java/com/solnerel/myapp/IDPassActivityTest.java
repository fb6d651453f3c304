/*
 * Drives the ID-card screen end to end. Each test stores at most one card through DataBase, opens
 * it from the launcher's "ID card" menu entry, and checks the text, colour, notification or toast
 * that follows. The sixth argument to addData sets how many days are left, so the tests build it
 * relative to today with daysFromToday.
 */
package com.solnerel.myapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class IDPassActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    private static String daysFromToday(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        // Calendar.MONTH counts from zero, hence the plus one, and the fields are not zero-padded.
        // add rolls over month and year ends, so one day after the last day of a month gives day 1
        // of the next.
        return c.get(Calendar.DATE) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);
    }

    private void addCard(String instdate) {
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        // A 4 by 4 bitmap compressed to PNG gives real image bytes for the photo argument.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo);
        new DataBase(context).addData("Asha Rao", "9800000000", "SOL-17", "Noida", "Android", instdate,
                photo.toByteArray(), "5/3/2026", "2500");
    }

    private IDPassActivity openCard() {
        // The menu entry only starts the activity; started builds it from the recorded intent
        // after checking its class.
        return TestSupport.started(TestSupport.open("ID card"), IDPassActivity.class);
    }

    @Test
    public void cardDueTomorrowShowsDaysLeftAndPaymentNotification() {
        addCard(daysFromToday(1));
        IDPassActivity card = openCard();

        assertEquals("Asha Rao", ((TextView) card.findViewById(R.id.myname)).getText().toString());
        assertEquals("SOL-17", ((TextView) card.findViewById(R.id.myducatid)).getText().toString());
        // The expiry shown is one year after the eighth argument stored by addCard.
        assertEquals("5/3/2027", ((TextView) card.findViewById(R.id.myexpdate)).getText().toString());
        assertEquals("Your pass will expire in 1 days ", ((TextView) card.findViewById(R.id.expdateleft)).getText().toString());

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 1 is the notification posted for a card due tomorrow. Its content intent is replayed
        // into PaymentPage to check that the fee and the due date appear in its text.
        Notification notification = shadowOf(manager).getNotification(1);
        PaymentPage payment = Robolectric.buildActivity(PaymentPage.class,
                shadowOf(notification.contentIntent).getSavedIntent()).setup().get();
        String text = ((TextView) payment.findViewById(R.id.resulttext)).getText().toString();
        assertTrue(text, text.contains("2500") && text.contains(daysFromToday(1)));
    }

    @Test
    public void cardDueYesterdayIsExpired() {
        addCard(daysFromToday(-1));
        TextView left = (TextView) openCard().findViewById(R.id.expdateleft);
        assertEquals("Pass Expired!!!!", left.getText().toString());
        // Besides the text, an overdue card shows its days-left line in red.
        assertEquals(Color.RED, left.getCurrentTextColor());
    }

    @Test
    public void noCardClosesTheScreen() {
        IDPassActivity card = openCard();
        // With nothing stored, the screen reports it by toast and finishes itself.
        assertEquals("No ID Card Found", ShadowToast.getTextOfLatestToast());
        assertTrue(card.isFinishing());
    }
}
