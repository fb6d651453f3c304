/*
 * Shows placement records read from a Firebase database in a ListView, loaded in one of three
 * ways: all records in reverse of their stored order, all records sorted by company name, or only
 * those listing a technology picked in a spinner. Each trigger (a delayed first load, two icons,
 * the spinner and a refresh menu item) first checks the device's network state. It then sets one
 * myval flag and starts AsyncTaskSENet, which pings a host off the main thread and, on success,
 * calls the loader those flags pick. The loaders share the counter i and the per-field arrays,
 * rebuild them from one single-value read, and give the ListView a new adapter. Tapping a row
 * copies its twelve fields into Intent extras and opens ListResult.
 */
package com.solnerel.myapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.Query;
import com.firebase.client.ValueEventListener;

import java.util.ArrayList;

/**
 * Support-library fragment that owns its options menu, two progress dialogs and all load state;
 * every loader and callback reads and writes the fields below on the main thread.
 */
public class FetchPlacementFragment extends Fragment{

    /**
     * Per-field copies of the last read, one slot per child record; each loader reallocates all
     * twelve arrays at the size it counted, so their length always matches tempKey.
     */
    String[] companynames;
    String[] companylocations;
    String[] profiles;
    String[] skillss;
    String[] experiences;
    String[] technologys;
    String[] educations;
    String[] dates;
    String[] times;
    String[] venues;
    String[] contactpersons;
    String[] notes;
    /**
     * Records decoded from the last snapshot, in the order the snapshot returned them.
     */
    Placements[] tempKey;
    /**
     * Child count of the snapshot being read, shared by all three loaders; it must be 0 when a
     * read starts, and each onDataChange sets it back to 0 after filling the list.
     */
    int i =0;

    ListView listView;

    /**
     * Shown by the loaders while a database read runs.
     */
    ProgressDialog progressDialog;
    /**
     * Shown by AsyncTaskSENet while the reachability ping runs; a separate dialog so the loader's
     * dialog can open as this one closes.
     */
    ProgressDialog progressDialognet;
    Spinner spinnerTech;
    ImageView sortbyname,sortbyrelevence;
    /**
     * Name of the last spinner choice, passed to getSpecificPlacements when myval3 selects that
     * loader.
     */
    String seltech ="";
    int net =0;
    /**
     * Set to 1 by each loader once a read has filled the list.
     */
    int tempnet =0;
    /**
     * Mode flags read by AsyncTaskSENet.onPostExecute. Every trigger sets exactly one of them to
     * 1: myval1 runs getPlacements, myval2 runs getSortedPlacements, myval3 runs
     * getSpecificPlacements. They are checked in that order.
     */
    int myval1 = 0;
    int myval2 = 0;
    int myval3 = 0;

    public FetchPlacementFragment()
    {
        // Without this call the host never asks the fragment for onCreateOptionsMenu or
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to container; the fragment manager adds the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_fetch_placements,container,false);


        // Both dialogs are made here, so every later show or dismiss needs onCreateView to have
        // run first.
        progressDialog = new ProgressDialog(getActivity(),R.style.StyledDialog);
        progressDialognet = new ProgressDialog(getActivity(),R.style.StyledDialog);

        // On releases after Gingerbread this lifts every StrictMode thread check, so disk or
        // network calls on the main thread are not flagged.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD)
        {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // Position 0 holds the placeholder label; every other entry is a technology name matched
        // against each record's technology field.
        spinnerTech = view.findViewById(R.id.selecttechnology);
        ArrayList<MyObject> branchname = new ArrayList<>();
        branchname.add(new MyObject("Search by Technology"));
        branchname.add(new MyObject("Java"));
        branchname.add(new MyObject("Android"));
        branchname.add(new MyObject("PHP"));
        branchname.add(new MyObject("DotNet"));
        branchname.add(new MyObject("Testing"));
        branchname.add(new MyObject("Embedded"));
        branchname.add(new MyObject("Oracle_11G"));
        branchname.add(new MyObject("Hadoop"));
        branchname.add(new MyObject("3DMAX"));
        branchname.add(new MyObject("DigitalSysDesign"));
        branchname.add(new MyObject("AdvanceQTP"));
        branchname.add(new MyObject("AdobeFlex"));
        branchname.add(new MyObject("Autocad"));
        branchname.add(new MyObject("Azure"));
        branchname.add(new MyObject("BICognos"));
        branchname.add(new MyObject("C_Language"));
        branchname.add(new MyObject("CAD_Mechanical"));
        branchname.add(new MyObject("CAD_Civil_SM"));
        branchname.add(new MyObject("CAKE_PHP"));
        branchname.add(new MyObject("CCNA"));
        branchname.add(new MyObject("CCNP"));
        branchname.add(new MyObject("ASAFIREWALL"));
        branchname.add(new MyObject("CHECKPOINT"));
        branchname.add(new MyObject("CCNASECURITY"));
        branchname.add(new MyObject("PALOALTO"));
        branchname.add(new MyObject("Catia"));
        branchname.add(new MyObject("Cloud_Computing"));
        branchname.add(new MyObject("Cmos_Based_Design"));
        branchname.add(new MyObject("Coreldraw"));
        branchname.add(new MyObject("C++_Language"));
        branchname.add(new MyObject("Dataware_Housing"));
        branchname.add(new MyObject("Digital_Marketing"));
        branchname.add(new MyObject("Flash_Action"));
        branchname.add(new MyObject("Flash_Basic"));
        branchname.add(new MyObject("Gdandtraining"));
        branchname.add(new MyObject("HR_GENERALIST"));
        branchname.add(new MyObject("Apache_Hadoop"));
        branchname.add(new MyObject("IBM_MAINFRAME"));
        branchname.add(new MyObject("I_Phone"));
        branchname.add(new MyObject("Illistrator"));
        branchname.add(new MyObject("Indesign"));
        branchname.add(new MyObject("CoreJava"));
        branchname.add(new MyObject("Spring"));
        branchname.add(new MyObject("Hibernate"));
        branchname.add(new MyObject("MCITP"));
        branchname.add(new MyObject("MCSE"));
        branchname.add(new MyObject("Magento_PHP"));
        branchname.add(new MyObject("Matlab"));
        branchname.add(new MyObject("Arduino"));
        branchname.add(new MyObject("Multimedia_Animation"));
        branchname.add(new MyObject("Networking"));
        branchname.add(new MyObject("PLC_SCADA"));
        branchname.add(new MyObject("Python"));
        branchname.add(new MyObject("RProgramming"));
        branchname.add(new MyObject("RHCVA"));
        branchname.add(new MyObject("RHCE"));
        branchname.add(new MyObject("Ravit_Architecture"));
        branchname.add(new MyObject("SAS"));
        branchname.add(new MyObject("SAS_BI"));
        branchname.add(new MyObject("SEO"));
        branchname.add(new MyObject("SEPD"));
        branchname.add(new MyObject("SOAP_UI_Testing"));
        branchname.add(new MyObject("SQT"));
        branchname.add(new MyObject("Sharepoint_Development"));
        branchname.add(new MyObject("Silverlight_4"));
        branchname.add(new MyObject("Solidworks"));
        branchname.add(new MyObject("TIBCO"));
        branchname.add(new MyObject("UNIX_SHELL_Scripting"));
        branchname.add(new MyObject("Unigraphics"));
        branchname.add(new MyObject("VLSI_Design_Flow"));
        branchname.add(new MyObject("ZEND_PHP"));
        branchname.add(new MyObject("Adv_DotNet"));
        branchname.add(new MyObject("ERP_Level_2"));
        branchname.add(new MyObject("Oracle_11G_DBA"));
        branchname.add(new MyObject("Oracle_11G_RAC"));
        branchname.add(new MyObject("Oracle_app_Financials"));
        branchname.add(new MyObject("Oracle_app_MFG"));
        branchname.add(new MyObject("Oracle_app_Tecnical"));
        branchname.add(new MyObject("Photoshop"));
        branchname.add(new MyObject("Python"));
        branchname.add(new MyObject("AdvPython"));
        branchname.add(new MyObject("Django"));
        branchname.add(new MyObject("Pythondjango"));
        branchname.add(new MyObject("Perl_Script"));
        branchname.add(new MyObject("Drupal"));
        branchname.add(new MyObject("Joomla"));
        branchname.add(new MyObject("Big_Commerce"));
        branchname.add(new MyObject("Smarty"));
        branchname.add(new MyObject("Wordpress"));
        branchname.add(new MyObject("Django"));
        branchname.add(new MyObject("Pro_e"));
        branchname.add(new MyObject("Redhat_Linux_7"));
        branchname.add(new MyObject("ROBOTICS_COURSE"));
        branchname.add(new MyObject("Software_Quality_Testing"));
        branchname.add(new MyObject("UI"));
        branchname.add(new MyObject("AngularJS"));
        branchname.add(new MyObject("Mean"));
        // CustomAdapter renders MyObject items; the listener below casts each selected item back
        // to MyObject.
        CustomAdapter customAdapter = new CustomAdapter(getActivity(), branchname);
        spinnerTech.setAdapter(customAdapter);

        spinnerTech.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner also reports position 0 when it is first laid out and after each
                // setSelection(0); the placeholder test below turns those calls into no-ops.
                MyObject clickedObj = (MyObject) parent.getItemAtPosition(position);
                seltech = clickedObj.getName();
                if (!seltech.equalsIgnoreCase("Search by Technology")) {
                    // Only the network state is checked here; the ping in AsyncTaskSENet decides
                    // whether the filtered load actually runs.
                    if (isInternetOn()) {
                        myval2 = 0;
                        myval1 = 0;
                        myval3 = 1;
                        // A new task each time, because an AsyncTask instance can be executed only
                        // once.
                        AsyncTaskSENet asyncTaskSENet = new AsyncTaskSENet();
                        asyncTaskSENet.execute();
                    } else {
                        Toast.makeText(getActivity(), "No Internet detected", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        listView = view.findViewById(R.id.listView);

        sortbyname = view.findViewById(R.id.sortbyname);
        sortbyrelevence = view.findViewById(R.id.sortbyrelevence);

        // Relevance order means the stored order reversed, which getPlacements produces.
        sortbyrelevence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isInternetOn())
                {
                    myval1 =1;
                    myval2 = 0;
                    myval3 = 0;
                    AsyncTaskSENet asyncTaskSENet = new AsyncTaskSENet();
                    asyncTaskSENet.execute();

                }
                else
                {
                    Toast.makeText(getActivity(),"No Internet detected",Toast.LENGTH_LONG).show();
                }

            }
        });
        // Name order comes from getSortedPlacements, which asks the database to order children by
        // companyname.
        sortbyname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isInternetOn())
                {
                    myval2 =1;
                    myval1 =0;
                    myval3 = 0;
                    AsyncTaskSENet asyncTaskSENet = new AsyncTaskSENet();
                    asyncTaskSENet.execute();
                }
                else
                {
                    Toast.makeText(getActivity(),"No Internet detected",Toast.LENGTH_LONG).show();
                }
            }
        });

        // The first load is deferred by 500 ms; without a network the screen stays empty until
        // refresh or another trigger.
        if (isInternetOn()) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The fragment may have been detached within the delay; without this check the
                    // task and its callbacks would run with no activity.
                    if (getActivity() == null) return;
                    myval1 = 1;
                    myval2 = 0;
                    myval3 = 0;
                    AsyncTaskSENet asyncTaskSENet = new AsyncTaskSENet();
                    asyncTaskSENet.execute();
                }
            },500);

            
        }
        else {
            Toast.makeText(getActivity(),"No Internet detected",Toast.LENGTH_LONG).show();

        }


        // Passes the tapped record to ListResult field by field as twelve string extras; the extra
        // keys must match the ones ListResult reads.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast needs CustomAdapterList to hand back Placements objects from getItem.
                Placements placements = (Placements) parent.getItemAtPosition(position);

                String lcomname = placements.getCompanyname();
                String lcomlocation = placements.getCompanylocation();
                String lprofile = placements.getProfile();
                String lskills = placements.getSkills();
                String lexperience = placements.getExperience();
                String ltechnology = placements.getTechnology();
                String lquali = placements.getEducation();
                String ldate = placements.getDate();
                String ltime = placements.getTime();
                String lvenue = placements.getVenue();
                String lperson = placements.getContactperson();
                String lnote = placements.getNote();


                Intent it = new Intent(getActivity(),ListResult.class);
                it.putExtra("lcomname",lcomname);
                it.putExtra("lcomlocation",lcomlocation);
                it.putExtra("lprofile",lprofile);
                it.putExtra("lskills",lskills);
                it.putExtra("lexperience",lexperience);
                it.putExtra("ltechnology",ltechnology);
                it.putExtra("lquali",lquali);
                it.putExtra("ldate",ldate);
                it.putExtra("ltime",ltime);
                it.putExtra("lvenue",lvenue);
                it.putExtra("lperson",lperson);
                it.putExtra("lnote",lnote);
                // Started from the fragment, so results, if any, come back through the fragment
                // rather than the activity.
                startActivity(it);
            }
        });
      return  view;
    }


    /**
     * The screen is left: its dialogs go. Loads, reads and reloads still under way find no
     * activity afterwards and stop there.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here is safe to repeat: a dialog that is not showing is left as it is.
        progressDialog.dismiss();
        progressDialognet.dismiss();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set in onViewCreated because the activity is attached by then, so getActivity() is not
        // null here.
        getActivity().setTitle("Placement Cell");
    }

    /**
     * Loads every placement and lists them last-stored first. It shows progressDialog, reads the
     * placements child once and rebuilds the list; read errors close the dialog and show a toast.
     */
    public void getPlacements() {
        // The dialog cannot be closed by an outside tap; only onDataChange, onCancelled, the catch
        // block or onDestroyView dismiss it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        try
        {

            // Gives the client library an Android context, which it needs before a reference is
            // built.
            Firebase.setAndroidContext(getActivity());

            final Firebase placementRef = new Firebase("https://placement-store.example").child("placements");

            // A single-value listener fires once with the whole node and then is removed, so
            // repeated loads do not stack listeners.
            placementRef.addListenerForSingleValueEvent(new ValueEventListener() {

                public void onDataChange(DataSnapshot dataSnapshot) {
                    // The read can finish after the view is gone; returning early keeps
                    // getActivity()-based calls from running detached.
                    if (getActivity() == null) return;
                    // The first pass only counts children to size tempKey; with 3 children i goes
                    // 0 to 3.
                    for (DataSnapshot keys1 : dataSnapshot.getChildren()) {
                        i = i+1;
                    }
                    tempKey = new Placements[i];
                    int j =0;
                    // The second pass decodes each child into a Placements; j runs in step with
                    // the counting pass, so the 3 records fill tempKey[0..2].
                    for (DataSnapshot keys : dataSnapshot.getChildren()) {
                        tempKey[j] = keys.getValue(Placements.class);
                        j = j+1;
                    }

                    companynames = new String[i];
                    companylocations = new String[i];
                    profiles = new String[i];
                    skillss =  new String[i];
                    experiences = new String[i];
                    technologys = new String[i];
                    educations = new String[i];
                    dates = new String[i];
                    times = new String[i];
                    venues  = new String[i];
                    contactpersons = new String[i];
                    notes = new String[i];

                    ArrayList<Placements> myplace = new ArrayList<>();
                    Log.v("FetchPlacementFragment", "" + i);

                    // Walking from i-1 down to 0 reverses the stored order: with 3 records the
                    // list gets tempKey[2], tempKey[1], tempKey[0]. With no children the loop is
                    // skipped and an empty adapter is set.
                    for (int jj = i-1; jj >= 0; jj--) {

                        companynames[jj] = tempKey[jj].companyname;
                        companylocations[jj] = tempKey[jj].companylocation;
                        profiles[jj] = tempKey[jj].profile;
                        skillss[jj] = tempKey[jj].skills;
                        experiences[jj] = tempKey[jj].experience;
                        technologys[jj] = tempKey[jj].technology;
                        educations[jj] = tempKey[jj].education;
                        dates[jj] = tempKey[jj].date;
                        times[jj] = tempKey[jj].time;
                        venues[jj] = tempKey[jj].venue;
                        contactpersons[jj] = tempKey[jj].contactperson;
                        notes[jj] = tempKey[jj].note;


                        Log.v("FetchPlacementFragment",companylocations[jj]);

                        // A new Placements is built from the copied fields rather than adding
                        // tempKey[jj] itself.
                        myplace.add(new Placements(companynames[jj], companylocations[jj], profiles[jj],skillss[jj], experiences[jj], technologys[jj],educations[jj],dates[jj], times[jj],venues[jj],contactpersons[jj],notes[jj]));
                    }
                    // A new adapter replaces the old one each load, so the list shows only this
                    // read's rows.
                    CustomAdapterList customAdapter = new CustomAdapterList(getActivity(), myplace);
                    listView.setAdapter(customAdapter);
                    tempnet = 1;
                    progressDialog.dismiss();
                    // Reset last so the next load starts counting from 0; the shared counter
                    // depends on this reset.
                    i =0;
                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {
                    if (getActivity() == null) return;
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), "Unable to fetch placements", Toast.LENGTH_LONG).show();
                }

            });
        }  catch (Exception e) {
            Toast.makeText(getActivity(), "Internet is not active", Toast.LENGTH_LONG).show();
            progressDialog.dismiss();
        }


    }

    /**
     * Same read and reverse order as getPlacements, but only placements whose technology field
     * contains seltech are kept. seltech is the final parameter captured by the listener, so it shadows the
     * field of the same name.
     */
    public void getSpecificPlacements(final String seltech) {

        // Same dialog handling as getPlacements.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        try
        {

            Firebase.setAndroidContext(getActivity());

            // Reads the whole placements node; filtering is done on the device, not by a query.
            final Firebase placementRef = new Firebase("https://placement-store.example").child("placements");

            placementRef.addListenerForSingleValueEvent(new ValueEventListener() {

                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (getActivity() == null) return;
                    for (DataSnapshot keys1 : dataSnapshot.getChildren()) {
                        i = i+1;
                    }
                    tempKey = new Placements[i];
                    int j =0;
                    for (DataSnapshot keys : dataSnapshot.getChildren()) {
                        tempKey[j] = keys.getValue(Placements.class);
                        j = j+1;
                    }

                    companynames = new String[i];
                    companylocations = new String[i];
                    profiles = new String[i];
                    skillss =  new String[i];
                    experiences = new String[i];
                    technologys = new String[i];
                    educations = new String[i];
                    dates = new String[i];
                    times = new String[i];
                    venues  = new String[i];
                    contactpersons = new String[i];
                    notes = new String[i];

                    ArrayList<Placements> myplace = new ArrayList<>();
                    Log.v("FetchPlacementFragment", "" + i);

                    // Records are walked in reverse, as in getPlacements, so matches keep that
                    // order.
                    for (int jj = i-1; jj >= 0; jj--) {

                        companynames[jj] = tempKey[jj].companyname;
                        companylocations[jj] = tempKey[jj].companylocation;
                        profiles[jj] = tempKey[jj].profile;
                        skillss[jj] = tempKey[jj].skills;
                        experiences[jj] = tempKey[jj].experience;
                        technologys[jj] = tempKey[jj].technology;
                        educations[jj] = tempKey[jj].education;
                        dates[jj] = tempKey[jj].date;
                        times[jj] = tempKey[jj].time;
                        venues[jj] = tempKey[jj].venue;
                        contactpersons[jj] = tempKey[jj].contactperson;
                        notes[jj] = tempKey[jj].note;


                        Log.v("FetchPlacementFragment",companylocations[jj]);
                        // technologies are stored as a ';'-separated list
                        String[]sd = technologys[jj].split(";");
                        for(int ss =0; ss < sd.length; ss++)
                        {
                            boolean vv = sd[ss].trim().equalsIgnoreCase(seltech);
                            // A record is added once for each of its entries that matches, so a
                            // record listing the same technology twice appears twice.
                            if(vv){
                             myplace.add(new Placements(companynames[jj], companylocations[jj], profiles[jj],skillss[jj], experiences[jj], technologys[jj],educations[jj],dates[jj], times[jj],venues[jj],contactpersons[jj],notes[jj]));
                            }
                        }

                    }
                    // If nothing matches, the list is emptied, since the new adapter holds no
                    // rows.
                    CustomAdapterList customAdapter = new CustomAdapterList(getActivity(), myplace);
                    listView.setAdapter(customAdapter);
                    tempnet = 1;
                    progressDialog.dismiss();
                    i =0;
                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {
                    if (getActivity() == null) return;
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), "Unable to fetch placements", Toast.LENGTH_LONG).show();
                }

            });
        }  catch (Exception e) {
            Toast.makeText(getActivity(), "Internet is not active", Toast.LENGTH_LONG).show();
            progressDialog.dismiss();
        }


    }

    /**
     * Loads every placement ordered by company name, then shows them in that order; it shares the
     * counter, arrays and dialog handling with getPlacements.
     */
    public void getSortedPlacements() {
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        try
        {

            Firebase.setAndroidContext(getActivity());

            Firebase placementRef = new Firebase("https://placement-store.example").child("placements");

            // orderByChild makes getChildren on the result return children sorted by their
            // companyname value.
            Query query = placementRef.orderByChild("companyname");
        /*
        Sorted result from query from firebase.
         */
            query.addListenerForSingleValueEvent(new ValueEventListener() {


                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (getActivity() == null) return;

                    // Counting, then decoding, follow the same two passes as getPlacements, over
                    // the sorted children.
                    for (DataSnapshot keys1 : dataSnapshot.getChildren()) {
                        i = i+1;
                    }
                    tempKey = new Placements[i];
                    int j =0;
                    for (DataSnapshot keys : dataSnapshot.getChildren()) {
                        tempKey[j] = keys.getValue(Placements.class);
                        j = j+1;
                    }
                    companynames = new String[i];
                    companylocations = new String[i];
                    profiles = new String[i];
                    skillss =  new String[i];
                    experiences = new String[i];
                    technologys = new String[i];
                    educations = new String[i];
                    dates = new String[i];
                    times = new String[i];
                    venues  = new String[i];
                    contactpersons = new String[i];
                    notes = new String[i];
                    ArrayList<Placements> myplace = new ArrayList<>();
                    Log.v("FetchPlacementFragment", "" + i);
                    // Unlike the other two loaders, this loop runs forward so the ascending name
                    // order is kept.
                    for (int jj = 0; jj < i; jj++) {

                        companynames[jj] = tempKey[jj].companyname;
                        companylocations[jj] = tempKey[jj].companylocation;
                        profiles[jj] = tempKey[jj].profile;
                        skillss[jj] = tempKey[jj].skills;
                        experiences[jj] = tempKey[jj].experience;
                        technologys[jj] = tempKey[jj].technology;
                        educations[jj] = tempKey[jj].education;
                        dates[jj] = tempKey[jj].date;
                        times[jj] = tempKey[jj].time;
                        venues[jj] = tempKey[jj].venue;
                        contactpersons[jj] = tempKey[jj].contactperson;
                        notes[jj] = tempKey[jj].note;


                        Log.v("FetchPlacementFragment",companylocations[jj]);

                        myplace.add(new Placements(companynames[jj], companylocations[jj], profiles[jj],skillss[jj], experiences[jj], technologys[jj],educations[jj],dates[jj], times[jj],venues[jj],contactpersons[jj],notes[jj]));
                    }
                    CustomAdapterList customAdapter = new CustomAdapterList(getActivity(), myplace);
                    listView.setAdapter(customAdapter);
                    tempnet = 1;
                    progressDialog.dismiss();
                    i =0;
                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {
                    if (getActivity() == null) return;
                    progressDialog.dismiss();
                    Toast.makeText(getActivity(), "Unable to fetch placements", Toast.LENGTH_LONG).show();
                }

            });
        }  catch (Exception e) {
            Toast.makeText(getActivity(), "Internet is not active", Toast.LENGTH_LONG).show();
            progressDialog.dismiss();
        }


    }

    /**
     * Checks the mobile and Wi-Fi networks. Either one being connected or still
     * connecting counts as online. In every other case it returns false.
     */
    public final boolean isInternetOn() {
        // Needs an attached activity, since the connectivity service comes from getActivity().
        boolean connected = false;
        // get Connectivity Manager object to check connection
        ConnectivityManager connec =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check for network connections
        if (Utils.getState(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED ||
                Utils.getState(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTING ||
                Utils.getState(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTING ||
                Utils.getState(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED) {

            connected = true;


        }else if (
                Utils.getState(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.DISCONNECTED ||
                        Utils.getState(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.DISCONNECTED    ) {

            connected = false;

        }
        return connected;
    }



    /**
     * Runs a one-packet ping as a child process and blocks until it exits, so it is only called
     * from doInBackground, off the main thread.
     */
    public Boolean isOnline() {
        Boolean reachable;
        try
        {
            Process p1 = Runtime.getRuntime().exec("ping -c 1 www.google.com");
            // Exit code 0 means a reply came back; any other code gives false.
            int returnVal = p1.waitFor();
            // Ends the process and closes its streams, which are not read.
            p1.destroy();
            reachable = (returnVal==0);
        }
        catch (Exception e)
        {
            reachable = false;
            e.printStackTrace();
        }
        return reachable;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu supplies at least action_settings and action_refresh, handled below.
        inflater.inflate(R.menu.batches_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed here and does nothing else.
            return true;
        }

        // Refresh reloads all placements in reverse order and clears any spinner filter.
        if (id == R.id.action_refresh) {

            if(isInternetOn())
            {
                myval1 = 1;
                myval2 = 0;
                myval3 = 0;
                AsyncTaskSENet asyncTaskSENet = new AsyncTaskSENet();
                asyncTaskSENet.execute();
                // Resetting to the placeholder right away makes the spinner listener ignore the
                // change; AsyncTaskSENet resets it again after the ping.
                spinnerTech.setSelection(0);

            }
            else
            {
                Toast.makeText(getActivity(),"No Internet Detected",Toast.LENGTH_LONG).show();
            }

        }

        // Reached for refresh and for any other item, so the superclass result is returned for
        // them.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Gates each load on a live ping. It shows progressDialognet on the main thread, pings in the
     * background, then, back on the main thread, runs the loader chosen by the myval flags or
     * shows a toast.
     */
    class AsyncTaskSENet extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            // The String parameters are not read; every execute call passes none.
            return isOnline();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialognet.setCanceledOnTouchOutside(false);
            progressDialognet.show();
        }

        @Override
        protected void onPostExecute(Boolean s) {
            super.onPostExecute(s);
            // A task finishing after the fragment detaches stops here; onDestroyView has already
            // dismissed progressDialognet.
            if (getActivity() == null) return;
            // The flags are read now, not when the task started, so a trigger that lands in
            // between decides which loader runs.
            if (s) {

                if(myval1 ==1)
                {
                    getPlacements();
                    // Clears the spinner to its placeholder, which the listener ignores, so a full
                    // list is not shown under an old filter name.
                    spinnerTech.setSelection(0);
                    progressDialognet.dismiss();
                }
                else if(myval2 == 1)
                {
                    getSortedPlacements();
                    spinnerTech.setSelection(0);
                    progressDialognet.dismiss();
                }
                else if(myval3 == 1)
                {
                    // The spinner keeps the chosen technology here, since this list is filtered by
                    // it.
                    getSpecificPlacements(seltech);
                    progressDialognet.dismiss();
                }
            }
            else
            {
                // The ping failed or threw, so no load runs and the list keeps its previous rows.
                Toast.makeText(getActivity(),"Internet is not active",Toast.LENGTH_LONG).show();
                progressDialognet.dismiss();
            }
        }
    }


    }
