/*
 * Shows batches whose branch field equals "Gurgaon" (ignoring case) in a list, optionally narrowed
 * by a technology picked in a spinner. Every load goes through AsyncTaskSENet. A caller sets the
 * flag pair myval1/myval2, the task pings a host off the main thread, and on success onPostExecute
 * calls getAllBatches or getSpecificBatch. Those read the "batches" node once from Firebase and
 * replace the list adapter. The two loaders share i, tempKey and six per-field arrays; i is
 * counted up at the start of each read and set back to 0 at its end. Tapping a row opens
 * BatchListResult with that batch's fields as extras.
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
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import java.util.ArrayList;

/**
 * State lives in fields so that the spinner listener, the menu handler, the task and the Firebase
 * callbacks can all reach it.
 */
public class GurgaonBatchesStudent extends Fragment {

    ListView listView;
    Spinner spinnerTech;
    /**
     * progressDialog covers a Firebase read and is dismissed in its callbacks. progressDialognet
     * covers the reachability ping and is dismissed in onPostExecute.
     */
    ProgressDialog progressDialog,progressDialognet;


    /**
     * Number of children in the snapshot being processed, used to size tempKey and the six arrays.
     * It must be 0 when onDataChange starts, because the counting loop adds to it.
     */
    int i = 0;
    /**
     * Batches deserialized from the last snapshot, in the order getChildren yields them.
     */
    MyBatch[] tempKey;
    /**
     * Parallel arrays: index jj in each holds one field of tempKey[jj], so all six have length i.
     */
    String[] batchbranches,batchtechnologies,batchdates,batchtimes,batchtrainers,batchstrengths;
    /**
     * Technology name last picked in the spinner. getSpecificBatch keeps only batches whose
     * technology equals it, ignoring case.
     */
    String seltech="";
    /**
     * myval1 and myval2 tell AsyncTaskSENet which load to start: myval1 == 1 means all branch
     * batches, otherwise myval2 == 1 means the seltech filter. Each caller sets both flags before
     * executing the task.
     */
    int net=0,myval1=0,myval2=0;


    /**
     * Asking for an options menu makes the host call onCreateOptionsMenu and onOptionsItemSelected
     * for this fragment.
     */
    public GurgaonBatchesStudent() {
        setHasOptionsMenu(true);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gurgaon_batches, container, false);
        {

            // Both dialogs are created here, before any task or read can show them, so later show
            // and dismiss calls find them set.
            progressDialog = new ProgressDialog(getActivity(), R.style.StyledDialog);
            progressDialognet = new ProgressDialog(getActivity(), R.style.StyledDialog);

            // SELECT TECHNOLOGY
            spinnerTech=view.findViewById(R.id.selecttechnology);

            // Each spinner entry's getName() gives the string later compared against a batch's
            // technology field.
            ArrayList<MyObject> branchname = new ArrayList<>();
            // Position 0 is a prompt, not a technology, and the selection listener ignores it.
            branchname.add(new MyObject("Search by Technology"));
            branchname.add(new MyObject("Advance_Java"));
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
            branchname.add(new MyObject("Struts"));
            branchname.add(new MyObject("Firebase"));
            branchname.add(new MyObject("Advance_Android"));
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

            CustomAdapter customAdapter = new CustomAdapter(getActivity(), branchname);
            spinnerTech.setAdapter(customAdapter);

            spinnerTech.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Reads the chosen entry back from the adapter, then stores its name in
                    // seltech for getSpecificBatch to use when its data arrives.
                    MyObject clickedObj = (MyObject) parent.getItemAtPosition(position);
                    seltech = clickedObj.getName();

                    // Choosing the prompt starts nothing, including the reset to position 0 after
                    // a full load, so the full list stays as shown.
                    if(!seltech.equalsIgnoreCase("Search by Technology"))
                    {
                        if(isInternetOn())
                        {
                            // Clearing myval1 matters because onPostExecute tests myval1 first. A
                            // leftover 1 from an earlier full load would otherwise run
                            // getAllBatches instead of the filter.
                            myval1=0;myval2=1;
                            AsyncTaskSENet asyncTaskSENet = new AsyncTaskSENet();
                            asyncTaskSENet.execute();
                        }
                        else
                        {
                            // This branch follows only isInternetOn's state check; a failed ping
                            // later in the task shows its own message.
                            Toast.makeText(getActivity(),"No Internet detected",Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            //ListView

            listView=view.findViewById(R.id.listView);

            // Each row's item is a MyBatch built by a loader, so the cast holds for every
            // position.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Get the selected item from ListView
                    MyBatch myObj = (MyBatch) parent.getItemAtPosition(position);
                    String batchtech = myObj.getBatchtechnology();
                    String batchtrnr = myObj.getBatchtrainer();
                    String batchdte = myObj.getBatchdate();
                    String batchtme = myObj.getBatchtime();
                    String batchstrnn = myObj.getBatchstrength();
                    String batchbrnc = myObj.getBatchbranch();

                    // The six batch fields travel as string extras under these keys, and the
                    // receiving activity has to read the same key names.
                    Intent intent = new Intent(getActivity(),BatchListResult.class);
                    intent.putExtra("lbatchtech",batchtech);
                    intent.putExtra("lbatchtrnr",batchtrnr);
                    intent.putExtra("lbatchdte",batchdte);
                    intent.putExtra("lbatchtme",batchtme);
                    intent.putExtra("lbatchstrnn",batchstrnn);
                    intent.putExtra("lbatchbranch",batchbrnc);
                    startActivity(intent);
                }
            });

            // The first load runs only if a network looks connected or connecting. Otherwise the
            // list stays empty until a refresh from the menu.
            if (isInternetOn()) {

                // The Handler binds to the thread running onCreateView, the main thread, so the
                // task starts there about 10 ms later, after this method has returned the view.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have lost its activity within those 10 ms; returning
                        // here starts no load for it.
                        if (getActivity() == null) return;
                        myval1 = 1;
                        myval2 = 0;
                        AsyncTaskSENet asyncTaskSENet = new AsyncTaskSENet();
                        asyncTaskSENet.execute();
                    }
                }, 10L);
            }

            else
            {
                Toast.makeText(getActivity(),"No Internet detected",Toast.LENGTH_LONG).show();
            }
        }

        return view;
    }

    /**
     * Shows progressDialog, reads the "batches" node once, and replaces the list adapter with
     * every batch whose branch is "Gurgaon". Called only from onPostExecute after a successful
     * ping.
     */
    void getAllBatches() {

        // Touches outside do not close the dialog, so it stays until onDataChange or onCancelled
        // dismisses it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();


        // The Firebase client needs its Android context set before a reference is built.
        Firebase.setAndroidContext(getActivity());
        Firebase batchRef =new Firebase("https://batches-db.example").child("batches");

        // A single-value listener fires once with the whole subtree and is then removed. Later
        // database changes do not reach the list until another load.
        batchRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The callback can arrive after the user has left. With no activity there is
                // nothing to build the adapter with, so it stops before touching the list.
                if (getActivity() == null) return;

                // The first pass only counts children to size the arrays; for example, 5 children
                // leave i at 5.
                for (DataSnapshot child:dataSnapshot.getChildren())
                {i++;}

                // The second pass deserializes each child into MyBatch in the same order, so j
                // ends equal to i.
                tempKey = new MyBatch[i];
                int j=0;
                for (DataSnapshot keys:dataSnapshot.getChildren())
                {
                    tempKey[j]=keys.getValue(MyBatch.class);
                    j++;
                }

                batchbranches=new String[i];
                batchtechnologies=new String[i];
                batchdates=new String[i];
                batchtimes=new String[i];
                batchtrainers=new String[i];
                batchstrengths=new String[i];

                // Only matching batches go into myplace, while the arrays keep every batch.
                ArrayList<MyBatch> myplace=new ArrayList<MyBatch>();
                Log.v("GurgaonBatchesStudent","" + i);

                // Walking jj from i-1 down to 0 lists batches in reverse snapshot order: matching
                // children A, B, C give rows C, B, A.
                for(int jj=i-1 ; jj>=0 ; jj--)
                {
                    batchbranches[jj]=tempKey[jj].batchbranch;
                    batchtechnologies[jj]=tempKey[jj].batchtechnology;
                    batchdates[jj]=tempKey[jj].batchdate;
                    batchtimes[jj]=tempKey[jj].batchtime;
                    batchtrainers[jj]=tempKey[jj].batchtrainer;
                    batchstrengths[jj]=tempKey[jj].batchstrength;

                    // The branch test ignores case, so "gurgaon" and "GURGAON" also match.
                    if(batchbranches[jj].equalsIgnoreCase("Gurgaon"))
                    {
                        // The last constructor argument joins trainer and time with no separator;
                        // for example, trainer "T1" and time "10AM" give "T110AM".
                        myplace.add(new MyBatch(batchbranches[jj],batchtechnologies[jj],batchdates[jj],batchtimes[jj],batchtrainers[jj],batchstrengths[jj],batchtrainers[jj]+batchtimes[jj]));
                    }

                }
                // A new adapter replaces the old one, so the list shows only this read's matches,
                // and an empty myplace leaves it blank.
                CustomAdapterBatches customAdapter = new CustomAdapterBatches(getActivity(),myplace);
                listView.setAdapter(customAdapter);
                progressDialog.dismiss();
                // Resetting i lets the next read count from zero. Without it, the arrays would be
                // sized with the old count added, leaving null entries in tempKey that the copy
                // loop would dereference.
                i=0;
            }
            @Override
            public void onCancelled(FirebaseError firebaseError) {
                // On a failed or denied read, the dialog goes and a toast reports it. i was not
                // changed on this path, so it needs no reset.
                if (getActivity() == null) return;
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Unable to fetch Gurgaon Batches", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Same read as getAllBatches, but a batch is kept only if its branch is "Gurgaon" and its
     * technology equals seltech, both ignoring case. Called from onPostExecute when myval1 is not
     * 1 and myval2 is 1.
     */
    void getSpecificBatch() {

        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();


        Firebase.setAndroidContext(getActivity());
        Firebase batchRef =new Firebase("https://batches-db.example").child("batches");

        batchRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (getActivity() == null) return;

                // As in getAllBatches, this count relies on i being 0 on entry.
                for (DataSnapshot child:dataSnapshot.getChildren())
                {i++;}

                tempKey = new MyBatch[i];
                int j=0;
                for (DataSnapshot keys:dataSnapshot.getChildren())
                {
                    tempKey[j]=keys.getValue(MyBatch.class);
                    j++;
                }

                batchbranches=new String[i];
                batchtechnologies=new String[i];
                batchdates=new String[i];
                batchtimes=new String[i];
                batchtrainers=new String[i];
                batchstrengths=new String[i];

                ArrayList<MyBatch> myplace=new ArrayList<MyBatch>();
                Log.v("GurgaonBatchesStudent","" + i);

                for(int jj=i-1 ; jj>=0 ; jj--)
                {
                    batchbranches[jj]=tempKey[jj].batchbranch;
                    batchtechnologies[jj]=tempKey[jj].batchtechnology;
                    batchdates[jj]=tempKey[jj].batchdate;
                    batchtimes[jj]=tempKey[jj].batchtime;
                    batchtrainers[jj]=tempKey[jj].batchtrainer;
                    batchstrengths[jj]=tempKey[jj].batchstrength;

                    // seltech is read when the data arrives, not when the load was requested, so a
                    // spinner change during the read filters by the newer choice.
                    if(batchbranches[jj].equalsIgnoreCase("Gurgaon") && batchtechnologies[jj].equalsIgnoreCase(seltech) )
                    {
                        myplace.add(new MyBatch(batchbranches[jj],batchtechnologies[jj],batchdates[jj],batchtimes[jj],batchtrainers[jj],batchstrengths[jj],batchtrainers[jj]+batchtimes[jj]));
                    }

                }
                CustomAdapterBatches customAdapter = new CustomAdapterBatches(getActivity(),myplace);
                listView.setAdapter(customAdapter);
                progressDialog.dismiss();
                // i goes back to 0 here as well, for whichever loader runs next.
                i=0;
            }
            @Override
            public void onCancelled(FirebaseError firebaseError) {
                if (getActivity() == null) return;
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Unable to fetch Gurgaon Batches", Toast.LENGTH_LONG).show();
            }
        });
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
        getActivity().setTitle("All Batches");

    }

    /**
     * Decides from the states Utils.getState reports for the mobile and Wi-Fi network types,
     * without sending any traffic. Actual reachability is what isOnline tests.
     */
    public final boolean isInternetOn() { boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;
        ConnectivityManager connec =(ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A mobile or Wi-Fi network that is still CONNECTING already counts as online. Every other
        // state returns false.
        if (Utils.getState(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED || Utils.getState(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTING||Utils.getState(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTING || Utils.getState(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED) { return true;
        } else if (Utils.getState(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.DISCONNECTED ||Utils.getState(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.DISCONNECTED) {
            return false; }return false;}

    /**
     * Tests reachability by running the system ping once and waiting for it. That blocks the
     * calling thread, so it is called from doInBackground.
     */
    public Boolean isOnline() {
        Boolean f;
        try {
            Process p1 = Runtime.getRuntime().exec("ping -c 1 www.google.com");
            // waitFor blocks until ping exits. Exit status 0 means a reply came back; any other
            // value counts as offline.
            int returnVal = p1.waitFor();
            // Ends the process and closes its streams, which are not read.
            p1.destroy();
            return returnVal == 0;
        } catch (Exception e) {
            // Any failure to start or wait for the process, such as an IOException or an
            // interruption, makes the result false instead of throwing.
            e.printStackTrace(); f=false;
        }
        return f; }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.batches_menu, menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id)
        {
            // Settings is consumed here with no action.
            case R.id.action_settings: {
                return true;
            }

            // Refresh skips isInternetOn and relies on the task's ping, whose failure shows a
            // toast.
            case R.id.action_refresh:
            {
                // Full load: myval1 is set and myval2 cleared, so the filtered path cannot run.
                myval1=1;myval2=0;
                AsyncTaskSENet asyncTaskSENet = new AsyncTaskSENet();
                asyncTaskSENet.execute();
                // Moving the spinner back to the prompt matches the unfiltered list being loaded,
                // and the listener ignores position 0.
                spinnerTech.setSelection(0);
                break;
            }
        }

        // After refresh the switch breaks to here, so the return value is the superclass's rather
        // than true.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Reachability check placed before every load: the ping runs in doInBackground, and
     * onPostExecute decides on the main thread which loader to call. A new instance is created per
     * load because an AsyncTask can execute only once.
     */
    class AsyncTaskSENet extends AsyncTask<String,Void,Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {

            // No parameters are used; every caller runs execute() with no arguments.
            return isOnline();
        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            // Shown on the main thread before the ping starts, and dismissed in onPostExecute once
            // a load has started or the failure has been reported.
            progressDialognet.setCanceledOnTouchOutside(false);
            progressDialognet.show();
        }

        @Override
        protected void onPostExecute(Boolean s)
        {
            super.onPostExecute(s);
            // The ping can outlast the fragment; returning here avoids a toast or a load with no
            // activity.
            if (getActivity() == null) return;
            if (s)
            {
                // myval1 is checked before myval2, so it wins if both were 1.
                if (myval1 == 1)
                {
                    getAllBatches();
                    // Returning the spinner to the prompt marks the list as unfiltered, and its
                    // listener ignores position 0.
                    spinnerTech.setSelection(0);
                    progressDialognet.dismiss();
                }
                else if (myval2 == 1) {
                    // progressDialognet is dismissed next, while progressDialog, shown by the
                    // loader, stays up until the read finishes.
                    getSpecificBatch();
                    progressDialognet.dismiss();
                }
            }
            else
            {
                // The same text as a failed Firebase read appears when the ping fails or cannot
                // run.
                Toast.makeText(getActivity(),"Unable to fetch Gurgaon Batches",Toast.LENGTH_LONG).show();
                progressDialognet.dismiss();
            }
        }
    }
}
