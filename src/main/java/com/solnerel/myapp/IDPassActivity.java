/*
 * Shows a student ID pass built from the last row of the cursor returned by DataBase.getData: text
 * fields, a photo decoded by Utils.getImage, an expiry one year after enrolment, and a day
 * countdown to the instalment date. All the work happens once in onCreate. It binds the views,
 * reads the row into fields and computes the day count. When two or fewer days remain it posts an
 * ongoing notification that opens PaymentPage. It then fills the views and closes the cursor and
 * database. With no row it shows a toast and finishes.
 */
package com.solnerel.myapp;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.NotificationCompat;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class IDPassActivity extends AppCompatActivity {
    TextView myname, mycontact, myducatid, mybranch, mycourse, myenrdate, myduedate, mypayment,myexpdate, expdateleft;
    ImageView imageView;
    String name, contact, ducatid, enrolldate;
    String branch, course, instdate;
    /**
     * Closed at the end of onCreate, so it cannot be read from the listeners or any later
     * callback.
     */
    Cursor c1;
    String paydue;
    byte[] imgdata;
    Bitmap imgbitmap;
    String expdate;
    int date, mon, yr;
    LinearLayout linearLayout;
    DataBase dataBase;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idpass);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                // A request goes out only when the permission is missing and no rationale is due;
                // when a rationale is due, nothing is requested or explained. Request code 1.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            1);
                }
            }
        }

//allows network access on the main thread
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            // permitAll lifts every thread check, not only network ones, which also covers the
            // database read below on the main thread.
            StrictMode.ThreadPolicy policy =
                    new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        myname = (TextView) findViewById(R.id.myname);
        mycontact = (TextView) findViewById(R.id.mycontact);
        myducatid = (TextView) findViewById(R.id.myducatid);
        mybranch = (TextView) findViewById(R.id.mybranch);
        mycourse = (TextView) findViewById(R.id.mycourse);
        myenrdate = (TextView) findViewById(R.id.myenrdate);
        myduedate = (TextView) findViewById(R.id.myduedate);
        mypayment = (TextView) findViewById(R.id.mypaymentdue);
        myexpdate = (TextView) findViewById(R.id.myexpdate);
        dataBase =new DataBase(this);
        imageView = (ImageView) findViewById(R.id.dbpic);
        expdateleft = (TextView) findViewById(R.id.expdateleft);
        linearLayout = (LinearLayout) findViewById(R.id.mylayout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        c1 = dataBase.getData();
        Log.v("IDPassActivity", c1 + "");
        // A null cursor skips everything below, leaving the layout with its default texts and the
        // buttons without listeners.
        if (c1 != null) {


            // Only the last row is used and earlier rows are ignored; getColumnIndexOrThrow throws
            // IllegalArgumentException when a column name is absent.
            if (c1.moveToLast()) {
                name = c1.getString(c1.getColumnIndexOrThrow("Name"));
                contact = c1.getString(c1.getColumnIndexOrThrow("Contact"));
                ducatid = c1.getString(c1.getColumnIndexOrThrow("SolnerelID"));
                branch = c1.getString(c1.getColumnIndexOrThrow("Branch"));
                course = c1.getString(c1.getColumnIndexOrThrow("Course"));
                instdate = c1.getString(c1.getColumnIndexOrThrow("Instdate"));
                imgdata = c1.getBlob(c1.getColumnIndexOrThrow("Photo"));
                enrolldate=c1.getString(c1.getColumnIndexOrThrow("Enrolldate"));
                paydue=c1.getString(c1.getColumnIndexOrThrow("Paydue"));
                Log.v("IDPassActivity", imgdata + "");
                imgbitmap = Utils.getImage(imgdata);

                // Enrolldate must be day/month/year with three numeric parts, or split indexing or
                // parseInt throws out of onCreate. Parsing drops leading zeros, so parts 07, 03
                // and year Y give 7/3/(Y+1).
                String s[]=enrolldate.split("/");
                int dupdate=Integer.parseInt(s[0]);
                int dupmon=Integer.parseInt(s[1]);
                int dupyr=Integer.parseInt(s[2]);
               expdate=dupdate+"/"+dupmon+"/"+(dupyr+1);
               String erole=instdate;
                String[] mydate = erole.split("/");
                date=Integer.parseInt(mydate[0]);
                mon=Integer.parseInt(mydate[1]);
                yr=Integer.parseInt(mydate[2]);
                Calendar calendar=Calendar.getInstance();
                int currentyr=calendar.get(Calendar.YEAR);
                int currentmon=calendar.get(Calendar.MONTH);
                int currentdate=calendar.get(Calendar.DATE);
                // Today is rebuilt as a string and parsed with the same pattern, so both Dates
                // fall at midnight and their difference is whole days. Calendar.MONTH counts from
                // zero, hence the +1.
                SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy");

                String inputString1 =currentdate+"/"+(currentmon+1)+"/"+currentyr;
                String inputString2 = instdate;
                try {
                    Date date1 = myFormat.parse(inputString1);
                    Date date2 = myFormat.parse(inputString2);
                    long diff = date2.getTime() - date1.getTime();
                    // DAYS.convert truncates toward zero. An instalment date tomorrow gives
                    // 86,400,000 ms, which is 1 day. Today gives 0 and a past date gives a
                    // negative count; both show as expired.
                    long passvalue=TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                    if(passvalue<=0){
                            expdateleft.setText("Pass Expired!!!!");
                        expdateleft.setTextColor(Color.RED);
                        }
else {
                        expdateleft.setText("Your pass will expire in " + TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) + " days ");
                    }
                       // Checked separately from the expiry branch, so any count of 2 or less
                       // raises the reminder, negatives included.
                       if(passvalue<=2) {
                    //notification leading to the payment page
                    Intent intent = new Intent(this, PaymentPage.class);
                    // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent on
                    // each launch and refreshes its extras.
                    PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    NotificationCompat.Builder b = new NotificationCompat.Builder(this);
                    // The second setDefaults replaces the first, so only sound and lights apply.
                    // setOngoing stops the user swiping the notification away, and autoCancel
                    // removes it when tapped.
                    b.setAutoCancel(true)
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setWhen(System.currentTimeMillis())
                            .setSmallIcon(R.drawable.ic_launcher)
                            .setTicker("ID Card Expired!!!")
                            .setContentTitle("Please update your ID Card")
                            .setDefaults(Notification.DEFAULT_SOUND |
                                    Notification.DEFAULT_LIGHTS)
                            .setContentIntent(contentIntent)
                            .setContentText("Make payment followed by the link")
                            .setOngoing(true);
                    NotificationManager notificationManager = (NotificationManager)
                            this.getSystemService(this.NOTIFICATION_SERVICE);
                    // Fixed id 1 makes each launch replace the earlier reminder rather than add
                    // another.
                    notificationManager.notify(1, b.build());
                }

                } catch (ParseException e) {
                    // On a parse failure the countdown text and reminder are skipped, but the
                    // views below are still filled.
                    e.printStackTrace();
                }
                // Values are copied into the views here, before the cursor is closed further down.
                myname.setText(name);
                mycontact.setText(contact);
                myducatid.setText(ducatid);
                mybranch.setText(branch);
                mycourse.setText(course);
                myenrdate.setText(enrolldate);
                myduedate.setText(instdate);
                mypayment.setText(paydue);
                myexpdate.setText(expdate);
                imageView.setImageBitmap(imgbitmap);
                FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
                fab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Placeholder message only; the action has no listener.
                        Snackbar.make(view, "This feature will added soon in next version...", Snackbar.LENGTH_LONG)
                                .setAction("Action", null).show();
                    }
                });
                FloatingActionButton fabexit= (FloatingActionButton) findViewById(R.id.exitfabs);
                fabexit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes just this screen.
                        finish();
                    }
                });


            }
            else {
                Toast.makeText(this, "No ID Card Found", Toast.LENGTH_LONG).show();
                // finish only schedules the close, so execution still reaches the close calls
                // below.
                finish();
            }
            // Both branches reach here, so the cursor and database are released whether or not a
            // row was found.
            c1.close();
            dataBase.close();
        }
    }
}
