/*
 * Shows the job a placement list row handed over: onCreate reads twelve String extras from the
 * starting intent and writes them, one labelled line each, into the result text view of the shared
 * result layout.
 */
package com.solnerel.myapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Details of the job tapped in a placement list, passed in twelve String extras and labelled as
 * in the job mail.
 */
public class ListResult extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        Intent intent = getIntent();
        TextView result = (TextView) findViewById(R.id.resulttext);
        // The lines follow the Placements field order, and "lquali" goes under Qualification,
        // which is the field stored as education. An extra that was not sent prints as "null".
        result.setText("Company Name: " + intent.getStringExtra("lcomname")
                + "\nCompany Location: " + intent.getStringExtra("lcomlocation")
                + "\nProfile: " + intent.getStringExtra("lprofile")
                + "\nSkills: " + intent.getStringExtra("lskills")
                + "\nExperience Required: " + intent.getStringExtra("lexperience")
                + "\nTechnology: " + intent.getStringExtra("ltechnology")
                + "\nQualification: " + intent.getStringExtra("lquali")
                + "\nInterview Date: " + intent.getStringExtra("ldate")
                + "\nInterview Time: " + intent.getStringExtra("ltime")
                + "\nVenue: " + intent.getStringExtra("lvenue")
                + "\nContact Person: " + intent.getStringExtra("lperson")
                + "\nNote: " + intent.getStringExtra("lnote"));
    }
}
