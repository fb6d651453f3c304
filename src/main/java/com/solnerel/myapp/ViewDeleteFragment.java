/*
 * Shows placement records from the "placements" node of a Firebase database in a list where each
 * row can be opened or deleted. Every load request from the spinner, the two sort icons, the
 * refresh menu item or the delayed first load sets exactly one of the flags myval1, myval2 and
 * myval3 and starts AsyncTaskSENet. That task pings off the main thread and then calls
 * getPlacements, getSortedPlacements or getSpecificPlacements. Each loader reads the node once,
 * copies the records into the parallel arrays and a fresh list, and installs a new
 * CustomAdapterDelete. The loaders share the counter i, the arrays and progressDialog, and each
 * resets i to 0 only after a successful read.
 */
package com.solnerel.myapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.Query;
import com.firebase.client.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;

/**
 * Holds the view references, the loaded records and the mode flags for one fragment instance. The
 * nested tasks and the adapter reach these fields directly rather than through parameters.
 */
public class ViewDeleteFragment extends Fragment {

    ListView listView;
    /**
     * Parallel arrays: index k of each holds one field of the k-th record of the latest read, and
     * all twelve are reallocated at length i on every read.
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
    ImageView sortbyname;
    ImageView sortbyrelevence;
    ProgressDialog progressDialog;
    ProgressDialog progressDialognet;
    Spinner spinnerTech;
    /**
     * Records of the latest read in snapshot order, sized by the count in i before any slot is
     * filled.
     */
    Placements tempKey[];
    /**
     * Child count of the read in progress. Each onDataChange adds to its current value, so it must
     * be 0 when a read's results arrive, and the success path sets it back to 0 when done.
     */
    int i=0;
    /**
     * Name of the last spinner entry chosen. getSpecificPlacements receives it as its argument,
     * and that parameter of the same name shadows this field inside the method.
     */
    String seltech="";
    int net=0;
    int tempnet=0;

    /**
     * Mode flags read by AsyncTaskSENet.onPostExecute: myval1 selects the plain load, myval2 the
     * name-sorted load and myval3 the technology filter. They are tested in that order, so each
     * caller clears the other two before setting its own.
     */
    int myval1=0;
    int myval2=0;
    int myval3=0;

    public ViewDeleteFragment() {
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected below are not called
        // for this fragment.
        setHasOptionsMenu(true);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_view_delete_job, container, false);

        // progressDialog covers a database read and progressDialognet covers the connectivity
        // check. Both need getActivity(), so they are built here, while the fragment is attached.
        progressDialog = new ProgressDialog(getActivity(),R.style.StyledDialog);
        progressDialognet = new ProgressDialog(getActivity(),R.style.StyledDialog);

        spinnerTech = view.findViewById(R.id.selecttechnology);

        // Entry 0 is a placeholder that the selection listener ignores, and setSelection(0)
        // elsewhere returns the spinner to it. The other names are compared, ignoring case, with
        // the tokens of each record's technology list.
        ArrayList<MyObject> branchname =new ArrayList<>();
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

        // Custom adapter with spinner list objects
        CustomAdapter customAdapter = new CustomAdapter(getActivity(), branchname);
        spinnerTech.setAdapter(customAdapter);
        // A Spinner reports its first selection once it is laid out; that lands on the placeholder
        // and starts no load. Picking the entry already shown produces no callback.
        spinnerTech.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                //Get selected object on item click
                MyObject clickedObj = (MyObject) parent.getItemAtPosition(position);
                seltech =clickedObj.getName();

                if (!seltech.equalsIgnoreCase("Search by Technology")){

                    // isInternetOn only reads the connection state. The ping in AsyncTaskSENet
                    // then checks that the network actually reaches a host.
                    if(isInternetOn()){

                        // Only myval3 is set, so onPostExecute takes the filter branch. Unlike the
                        // other two branches, that branch leaves the spinner on the chosen entry.
                        myval1=0;
                        myval2=0;
                        myval3=1;

                        AsyncTaskSENet asyncTaskSENet = new AsyncTaskSENet();
                        asyncTaskSENet.execute();
                    }
                    else
                    {
                        Toast.makeText(getActivity(),"No Internet detected",Toast.LENGTH_LONG).show();
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        listView = view.findViewById(R.id.listView);
        sortbyname= view.findViewById(R.id.sortbyname);
        sortbyrelevence= view.findViewById(R.id.sortbyrelevence);

        // Reloads the full list in the reverse of its key order, the same load the fragment starts
        // with.
        sortbyrelevence.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isInternetOn())
                {
                    myval1=1;
                    myval2=0;
                    myval3=0;
                    AsyncTaskSENet asyncTaskSENet = new AsyncTaskSENet();
                    asyncTaskSENet.execute();
                }
                else
                {
                    Toast.makeText(getActivity(),"No Internet detected",Toast.LENGTH_LONG).show();
                }
            }
        });
        // Reloads with the records ordered by company name through getSortedPlacements.
        sortbyname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isInternetOn())
                {
                    myval2=1;
                    myval1=0;
                    myval3=0;
                    AsyncTaskSENet asyncTaskSENet = new AsyncTaskSENet();
                    asyncTaskSENet.execute();
                }
                else
                {
                    Toast.makeText(getActivity(),"No Internet detected",Toast.LENGTH_LONG).show();
                }
            }
        });

        // The first load waits 700 ms. If the fragment has left its activity by then, the runnable
        // returns without starting anything.
        if (isInternetOn()) {
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    myval1=1;
                    myval2=0;
                    myval3=0;

                    AsyncTaskSENet asyncTaskSENet = new AsyncTaskSENet();
                    asyncTaskSENet.execute();
                }
            }, 700);
        } else {
            Toast.makeText(getActivity(), "No Internet detected", Toast.LENGTH_LONG).show();
        }

        // The clicked item is the Placements object returned by CustomAdapterDelete.getItem, so
        // the extras come from the list as last loaded, not from a new read.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Placements placements=(Placements) parent.getItemAtPosition(position);

                String lcomname= placements.getCompanyname();
                String lcomlocation=placements.getCompanylocation();
                String lprofile=placements.getProfile();
                String lskills=placements.getSkills();
                String lexperience=placements.getExperience();
                String ltechnology=placements.getTechnology();
                String lquali=placements.getEducation();
                String ldate=placements.getDate();
                String ltime=placements.getTime();
                String lvenue=placements.getVenue();
                String lperson=placements.getContactperson();
                String lnote=placements.getNote();

                // Each of the twelve fields goes into the intent as its own string extra under its
                // own key.
                Intent intent=new Intent(getActivity(),ListResult.class);
                intent.putExtra("lcomname",lcomname);
                intent.putExtra("lcomlocation",lcomlocation);
                intent.putExtra("lprofile",lprofile);
                intent.putExtra("lskills",lskills);
                intent.putExtra("lexperience",lexperience);
                intent.putExtra("ltechnology",ltechnology);
                intent.putExtra("lquali",lquali);
                intent.putExtra("ldate",ldate);
                intent.putExtra("ltime",ltime);
                intent.putExtra("lvenue",lvenue);
                intent.putExtra("lperson",lperson);
                intent.putExtra("lnote",lnote);

                startActivity(intent);

            }
        });

        return view;
    }

    /**
     * The screen is left: its dialogs go. Loads, reads and reloads still under way find no
     * activity afterwards and stop there.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        progressDialog.dismiss();
        progressDialognet.dismiss();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The activity title is set each time this view is created, so returning to the fragment
        // restores it.
        getActivity().setTitle("Manage Placements");
    }

    /**
     * Runs isOnline on a background thread because the ping process blocks until it exits.
     * onPreExecute and onPostExecute run on the main thread, which lets them touch dialogs and
     * views.
     */
    class AsyncTaskSENet extends AsyncTask<String,Void,Boolean>
    {
        @Override
        protected Boolean doInBackground(String... params)
        {
            return isOnline();
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Touches outside do not close the dialog; it stays up until onPostExecute dismisses
            // it.
            progressDialognet.setCanceledOnTouchOutside(false);
            progressDialognet.show();
        }
        @Override
        protected void onPostExecute(Boolean s) {
            super.onPostExecute(s);
            // The ping can outlast the fragment. With no activity there is nothing to load into,
            // and progressDialognet is left to onDestroyView.
            if (getActivity() == null) return;

            if(s)
            {
                // progressDialognet is dismissed just after a loader has shown progressDialog, so
                // one dialog hands over to the other without a gap.
                if(myval1==1) {

                    getPlacements();
                    // Returning the spinner to the placeholder makes the selection listener see
                    // the placeholder name, which it ignores, so no second load starts.
                    spinnerTech.setSelection(0);
                    progressDialognet.dismiss();
                }
                else if(myval2==1){
                    getSortedPlacements();
                    spinnerTech.setSelection(0);
                    progressDialognet.dismiss();
                }
                else if(myval3==1) {
                    getSpecificPlacements(seltech);
                    progressDialognet.dismiss();
                }
            }
            else {
                // The connection state reported a network but the ping failed, so no load starts
                // and the current list stays.
                Toast.makeText(getActivity(), "Internet is not active", Toast.LENGTH_LONG).show();
                progressDialognet.dismiss();
            }
        }
    }

    /**
     * Reads every child of placements once and lists them from the last key to the first. The read
     * completes asynchronously; only the dialog is shown before this method returns.
     */
    public void getPlacements() {

        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The legacy client needs an Android context set before a Firebase reference is made.
        Firebase.setAndroidContext(getActivity());
        Firebase ref = new Firebase("https://placements-db.example");
        Firebase placementRef = ref.child("placements");
        // A single-value listener fires once with the whole node and is then removed, so later
        // changes in the database do not refresh the list.
        placementRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (getActivity() == null) return;

                // The first pass only counts: with three children, i goes from 0 to 3.
                for (DataSnapshot post : snapshot.getChildren()) {

                    i = i+1;

                }

                // The second pass fills tempKey in the same child order, and j ends equal to i.
                tempKey = new Placements[i];

                int j = 0;
                for (DataSnapshot postSnapshot : snapshot.getChildren()) {

                    // getValue maps each child's fields onto a new Placements object by property
                    // name.
                    tempKey[j] = postSnapshot.getValue(Placements.class);
                    j++;

                }

                companynames = new String[i];
                companylocations = new String[i];
                profiles = new String[i];
                skillss = new String[i];
                experiences = new String[i];
                technologys = new String[i];
                educations = new String[i];
                dates = new String[i];
                times = new String[i];
                venues = new String[i];
                contactpersons = new String[i];
                notes = new String[i];

                ArrayList<Placements> myplace = new ArrayList<Placements>();
                Log.v("ViewDeleteFragment", +i+"");

                // Walking jj from i-1 down to 0 adds records to myplace in reverse. With children
                // A, B and C in key order, the list shows C, B, A.
                for (int jj = i-1; jj >=0; jj--) {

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

                    Log.v("ViewDeleteFragment",companylocations[jj]);
                    // A new Placements is built from the array entries rather than adding
                    // tempKey[jj] itself.
                    myplace.add(new Placements(companynames[jj],companylocations[jj],profiles[jj],skillss[jj],experiences[jj],technologys[jj],educations[jj],dates[jj],times[jj],venues[jj],contactpersons[jj],notes[jj]));
                }

                // Each load installs a new adapter over its own list, so the list that a row's
                // delete handler clears is the one that adapter shows.
                CustomAdapterDelete customAdapter = new CustomAdapterDelete(getActivity(), myplace,ViewDeleteFragment.this);
                listView.setAdapter(customAdapter);
                progressDialog.dismiss();

                // Resetting here lets the next read count from zero. onCancelled leaves i alone
                // because it counts nothing.
                i=0;
            }
            @Override
            public void onCancelled(FirebaseError firebaseError) {
                // A failed read shows a message and keeps whatever list is already on screen.
                if (getActivity() == null) return;
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Unable to fetch placements", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Same load as getPlacements, but keeps only the records whose ';'-separated technology list
     * contains seltech.
     */
    public void getSpecificPlacements(final String seltech) {

        // The read and the copy match getPlacements; only the token filter inside the reverse loop
        // differs.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Firebase.setAndroidContext(getActivity());
        Firebase ref = new Firebase("https://placements-db.example");
        Firebase placementRef = ref.child("placements");
        placementRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (getActivity() == null) return;

                for (DataSnapshot post : snapshot.getChildren()) {

                    i = i+1;

                }

                tempKey = new Placements[i];

                int j = 0;
                for (DataSnapshot postSnapshot : snapshot.getChildren()) {

                    tempKey[j] = postSnapshot.getValue(Placements.class);
                    j++;

                }

                companynames = new String[i];
                companylocations = new String[i];
                profiles = new String[i];
                skillss = new String[i];
                experiences = new String[i];
                technologys = new String[i];
                educations = new String[i];
                dates = new String[i];
                times = new String[i];
                venues = new String[i];
                contactpersons = new String[i];
                notes = new String[i];

                ArrayList<Placements> myplace = new ArrayList<Placements>();
                Log.v("ViewDeleteFragment", +i+"");

                // The reverse walk matches getPlacements, so matching records appear in descending
                // key order.
                for (int jj = i-1; jj >=0; jj--) {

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

                    Log.v("ViewDeleteFragment",companylocations[jj]);
                    // Technologies are stored as a ';'-separated list
                    String[] sd = technologys[jj].split(";");
                    // Each token is trimmed and compared ignoring case, and a record is added once
                    // per matching token. With technology "Java; Android" and seltech "android",
                    // the tokens trim to Java and Android, and the second matches.
                    for (int ss=0;ss<sd.length;ss++)
                    {
                        boolean bb=false;
                        String st = sd[ss].trim();
                        bb = st.equalsIgnoreCase(seltech);
                        if (bb)
                        {
                            myplace.add(new Placements(companynames[jj],companylocations[jj],profiles[jj],skillss[jj],experiences[jj],technologys[jj],educations[jj],dates[jj],times[jj],venues[jj],contactpersons[jj],notes[jj]));
                        }
                    }
                }

                // An empty result still installs an adapter, which leaves the list blank.
                CustomAdapterDelete customAdapter = new CustomAdapterDelete(getActivity(), myplace,ViewDeleteFragment.this);
                customAdapter.notifyDataSetChanged();
                listView.setAdapter(customAdapter);
                progressDialog.dismiss();

                // Reset as in getPlacements, so the next read counts from zero.
                i=0;
            }
            @Override
            public void onCancelled(FirebaseError firebaseError) {
                if (getActivity() == null) return;
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Unable to fetch placements", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Reads the node through a query ordered by companyname and lists the records in that order.
     */
    public void getSortedPlacements() {

        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Firebase.setAndroidContext(getActivity());
        Firebase ref = new Firebase("https://placements-db.example");
        Firebase placementRef = ref.child("placements");

        // orderByChild returns children in ascending order of that property, with strings compared
        // by character code, so "Zeta" comes before "alpha". Children without a companyname come
        // first.
        Query sortpost = placementRef.orderByChild("companyname");
        sortpost.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (getActivity() == null) return;

                for (DataSnapshot post : snapshot.getChildren()) {

                    i = i+1;

                }

                tempKey = new Placements[i];

                int j = 0;
                for (DataSnapshot postSnapshot : snapshot.getChildren()) {

                    tempKey[j] = postSnapshot.getValue(Placements.class);
                    j++;

                }

                companynames = new String[i];
                companylocations = new String[i];
                profiles = new String[i];
                skillss = new String[i];
                experiences = new String[i];
                technologys = new String[i];
                educations = new String[i];
                dates = new String[i];
                times = new String[i];
                venues = new String[i];
                contactpersons = new String[i];
                notes = new String[i];

                ArrayList<Placements> myplace = new ArrayList<Placements>();
                Log.v("ViewDeleteFragment", +i+"");

                // Unlike the other two loaders, this loop walks forward, so the list keeps the
                // query's ascending order.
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

                    Log.v("ViewDeleteFragment",companylocations[jj]);
                    myplace.add(new Placements(companynames[jj],companylocations[jj],profiles[jj],skillss[jj],experiences[jj],technologys[jj],educations[jj],dates[jj],times[jj],venues[jj],contactpersons[jj],notes[jj]));
                }

                CustomAdapterDelete customAdapter = new CustomAdapterDelete(getActivity(), myplace,ViewDeleteFragment.this);
                listView.setAdapter(customAdapter);
                progressDialog.dismiss();

                // Reset as in the other loaders. The delayed reload after a deletion also ends
                // here.
                i=0;
            }
            @Override
            public void onCancelled(FirebaseError firebaseError) {
                if (getActivity() == null) return;
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Unable to fetch placements", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * List adapter over one load's records. Besides showing them, each row's delete button removes
     * records from the database and triggers the delayed reload.
     */
    class CustomAdapterDelete extends BaseAdapter {
        Context activity;
        private ArrayList<Placements> myList;
        ViewDeleteFragment viewDeleteFragment;
        String mydata;
        LayoutInflater layoutInflater;

        public CustomAdapterDelete(Context mActivity, ArrayList<Placements> l, ViewDeleteFragment viewDeleteFragment) {
            activity = mActivity;
            myList = l;
            this.viewDeleteFragment=viewDeleteFragment;
            // The context is cast to Activity to get its inflater, so it must be an Activity;
            // every caller here passes getActivity().
            layoutInflater=((Activity)activity).getLayoutInflater();
        }

        @Override
        public int getCount() {
            return myList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the Placements object itself, which the list's item-click listener casts
            // back.
            return myList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;

            ViewHolder holder;
            // A new row view is inflated and its child views are looked up once. Recycled rows
            // take them back from the tag instead.
            if(v==null)
            {
                v = layoutInflater.inflate(R.layout.custom_list_delete, null);
                holder=new ViewHolder();
                holder.cn = v.findViewById(R.id.mycomapanyname);
                holder.cp = v.findViewById(R.id.myprofilename);
                holder.ct = v.findViewById(R.id.mytechnologyname);
                holder.cdate= v.findViewById(R.id.mydate);
                holder.ctime= v.findViewById(R.id.mytime);
                holder.delimage= v.findViewById(R.id.deletebutton);
                holder.imageView= v.findViewById(R.id.list_image);
                v.setTag(holder);
            }
            else
            {
                holder=(ViewHolder) v.getTag();
            }

            // Declared final so the click listeners below can capture the record at this position.
            final Placements myObj = myList.get(position);

            holder.cn.setText(myObj.getCompanyname());
            holder.cp.setText(myObj.getProfile());
            holder.ct.setText(myObj.getTechnology());
            holder.cdate.setText(myObj.getDate());
            holder.ctime.setText(myObj.getTime());

            // Branches are tried in order on a case-sensitive substring, and the first hit sets
            // the icon. "CoreJava;Android" gets the Java icon, "Apache_Hadoop" the Hadoop one, and
            // a list with none of these words the default image.
            if (myObj.getTechnology().contains("Java")) {
                holder.imageView.setImageResource(R.drawable.imagesjavas);
            }
            else if (myObj.getTechnology().contains("Android")) {
                holder.imageView.setImageResource(R.drawable.imagesandroids);
            }
            else if (myObj.getTechnology().contains("PHP")) {
                holder.imageView.setImageResource(R.drawable.imagesphp);
            }
            else if (myObj.getTechnology().contains("DotNet")) {
                holder.imageView.setImageResource(R.drawable.imagesdotnet);
            }
            else if (myObj.getTechnology().contains("Hadoop")) {
                holder.imageView.setImageResource(R.drawable.imageshadoop);
            }
            else if (myObj.getTechnology().contains("I_Phone")) {
                holder.imageView.setImageResource(R.drawable.downloadiphone);
            }
            else if (myObj.getTechnology().contains("Testing")) {
                holder.imageView.setImageResource(R.drawable.imagestesting);
            }
            else{
                holder.imageView.setImageResource(R.drawable.dipslogo);
            }

            // A fresh listener is set on every bind, so a recycled row's button acts on the record
            // that row currently shows.
            holder.delimage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                    builder.setTitle("Are you want to delete this job?");

                    // Only Yes starts the deletion. No closes the dialog through a null listener
                    // and changes nothing.
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Firebase.setAndroidContext(activity);
                            // This local dialog shadows the fragment's progressDialog field and
                            // belongs to this deletion alone.
                            final ProgressDialog progressDialog = new ProgressDialog(activity,R.style.StyledDialog);
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.show();
                            // Deletion goes through the FirebaseDatabase client and matches by
                            // company name, not by record key. Any other record with the same
                            // company name is matched as well.
                            com.google.firebase.database.Query placementQuery = FirebaseDatabase.getInstance().getReference().child("placements").orderByChild("companyname").equalTo(myObj.getCompanyname());

                            placementQuery.addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
                                @Override
                                public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
                                    // The loop removes every matched record. The list is then
                                    // emptied at once, and one delayed reload starts.
                                    for (com.google.firebase.database.DataSnapshot placementSnapshot: dataSnapshot.getChildren()) {
                                        // removeValue returns before the server confirms, so the
                                        // toast and the reload below do not wait for it. The
                                        // reload itself starts only after AsyncTaskSE's sleep.
                                        placementSnapshot.getRef().removeValue();
                                    }
                                    Toast.makeText(activity, "Job deleted successfully", Toast.LENGTH_LONG).show();
                                    // The adapter is read back from listView so it can be notified
                                    // after its list is emptied.
                                    CustomAdapterDelete customAdapter = (CustomAdapterDelete) listView.getAdapter();
                                    // myList is this adapter's list, so clearing it blanks the
                                    // rows until the reload installs a new adapter.
                                    myList.clear();
                                    customAdapter.notifyDataSetChanged();
                                    customAdapter.notifyDataSetInvalidated();
                                    progressDialog.dismiss();
                                    AsyncTaskSE asyncTaskSE = new AsyncTaskSE();
                                    asyncTaskSE.execute();
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                    // On failure the records stay and the list is untouched; the
                                    // error text is shown and logged.
                                    progressDialog.dismiss();
                                    Toast.makeText(activity,""+databaseError.toException(),Toast.LENGTH_LONG).show();
                                    Log.e("err", "onCancelled", databaseError.toException());
                                }
                            });
                        }
                    });
                    builder.setNegativeButton("No", null);
                    builder.show();
                }
            });
            return v;
        }
    }

    /**
     * Waits five seconds on a background thread, then reloads the list sorted by company name. It
     * is started only after a deletion.
     */
    class AsyncTaskSE extends AsyncTask<Void,Void,String>
    {
        @Override
        protected String doInBackground(Void... params)
        {
            try
            {
                // The sleep blocks only the worker thread; the dialog from onPreExecute stays up
                // meanwhile.
                Thread.sleep(5000);
            }
            catch (InterruptedException e)
            {
                // An interrupted sleep ends the wait early, and onPostExecute still runs the
                // reload.
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            if (getActivity() == null) return;
            // This replaces the fragment's progressDialog field, so the getSortedPlacements() call
            // below shows and dismisses this new dialog.
            progressDialog = new ProgressDialog(getActivity(),R.style.StyledDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
        @Override
        protected void onPostExecute(String s)
        {
            super.onPostExecute(s);
            // If the fragment has left its activity, neither the dismiss nor the reload runs.
            if (getActivity() == null) return;
            progressDialog.dismiss();
            // The reload runs in name order, whatever order the list had before the deletion.
            getSortedPlacements();
        }
    }

    /**
     * Static, so it holds no reference to the fragment. It caches one row's views, and getView
     * stores it in that row's tag.
     */
    static class ViewHolder{
        TextView cn,cp,ct,cdate,ctime;
        ImageView imageView,delimage;
    }


    /**
     * Mobile or Wi-Fi being connected or still connecting counts as online, and every other
     * state returns false.
     */
    public final boolean isInternetOn() {

        // The system-service lookup below needs getActivity() to be non-null, so this method is
        // called only while the fragment is attached.
        boolean connected = false;

        // get Connectivity Manager object to check connection
        ConnectivityManager connec = (ConnectivityManager) getActivity().getSystemService(
                Context.CONNECTIVITY_SERVICE);

        // Check for network connections
        if ( Utils.getState(connec, ConnectivityManager.TYPE_MOBILE) ==
                NetworkInfo.State.CONNECTED ||

                Utils.getState(connec, ConnectivityManager.TYPE_MOBILE) ==
                        NetworkInfo.State.CONNECTING ||

                Utils.getState(connec, ConnectivityManager.TYPE_WIFI) ==
                        NetworkInfo.State.CONNECTING ||

                Utils.getState(connec, ConnectivityManager.TYPE_WIFI) ==
                        NetworkInfo.State.CONNECTED ) {

            connected = true;
        }

        else if (
                Utils.getState(connec, ConnectivityManager.TYPE_MOBILE) ==
                        NetworkInfo.State.DISCONNECTED ||

                        Utils.getState(connec, ConnectivityManager.TYPE_WIFI) ==
                                NetworkInfo.State.DISCONNECTED ) {

            connected = false;
        }

        return connected;
    }
    /**
     * Sends one ping and waits for the process to exit; exit code 0 means a reply came back. The
     * call blocks, so it runs inside AsyncTaskSENet.doInBackground.
     */
    public Boolean isOnline() {
        Boolean b;
        try {
            // -c 1 limits ping to a single request, so the process ends after one reply or one
            // failure.
            Process p1 = Runtime.getRuntime().exec("ping -c 1 www.google.com");
            int returnVal = p1.waitFor();
            // Ends the process and closes its streams, which are not read.
            p1.destroy();
            // Any nonzero exit, such as no reply or a name that does not resolve, yields false.
            b = (returnVal==0);
        } catch (Exception e) {
            e.printStackTrace();
            // An exception while starting or waiting on the process, such as an interrupt, also
            // yields false.
            b=false;
        }
        return b;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the batches_menu items, including refresh, to the activity's options menu.
        inflater.inflate(R.menu.batches_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed here with no action.
        if (id == R.id.action_settings) {
            return true;
        }

        // Refresh runs the plain reverse-order load and puts the spinner back on its placeholder.
        if(id==R.id.action_refresh)
        {
            if(isInternetOn())
            {
                myval1=1;
                myval2=0;
                myval3=0;
                AsyncTaskSENet asyncTaskSENet = new AsyncTaskSENet();
                asyncTaskSENet.execute();
                // The spinner reset happens at once, before the ping finishes, and the listener
                // ignores it as the placeholder.
                spinnerTech.setSelection(0);
            }
            else
            {
                Toast.makeText(getActivity(),"No Internet Detected",Toast.LENGTH_LONG).show();
            }
        }
        // Refresh is not reported as handled; like any other item, it falls through to the base
        // implementation.
        return super.onOptionsItemSelected(item);
    }
}
