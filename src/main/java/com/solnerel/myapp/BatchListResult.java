/*
 * Shows the batch a list row handed over: onCreate reads six String extras from the starting
 * intent and writes them, one labelled line each, into the result text view.
 */
package com.solnerel.myapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Details of the batch tapped in a batch list, passed in six String extras.
 */
public class BatchListResult extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        Intent intent = getIntent();
        TextView result = (TextView) findViewById(R.id.resulttext);
        // If the sender left out an extra, getStringExtra gives null and string concatenation
        // prints it as the word "null" after its label.
        result.setText("Technology: " + intent.getStringExtra("lbatchtech")
                + "\nTrainer: " + intent.getStringExtra("lbatchtrnr")
                + "\nStart Date: " + intent.getStringExtra("lbatchdte")
                + "\nStart Time: " + intent.getStringExtra("lbatchtme")
                + "\nStrength: " + intent.getStringExtra("lbatchstrnn")
                + "\nBranch: " + intent.getStringExtra("lbatchbranch"));
    }
}
