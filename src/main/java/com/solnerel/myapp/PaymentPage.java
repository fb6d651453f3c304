package com.solnerel.myapp;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Opened from the ID card's payment notification: shows what the newest ID card owes (Paydue) and
 * by when (Instdate). It takes no payment itself.
 */
public class PaymentPage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        TextView result = (TextView) findViewById(R.id.resulttext);
        Cursor c1 = new DataBase(this).getData();
        if (c1.moveToLast()) {
            result.setText("Payment due: " + c1.getString(c1.getColumnIndexOrThrow("Paydue"))
                    + "\nPay by: " + c1.getString(c1.getColumnIndexOrThrow("Instdate")));
        } else {
            result.setText("No ID Card Found");
        }
        c1.close();
    }
}
