/*
 * Shows the training batches held at the Ghaziabad branch, either all of them or only those of one
 * chosen technology. onCreateView fills a technology spinner and schedules a first load; every
 * load, whether from startup, a spinner choice or the refresh item, first sets the flag pair
 * myval1/myval2 and then starts AsyncTaskSENet. That task pings a host off the main thread and, on
 * success, calls getAllBatches or getSpecificBatch by the flags. Both read the Firebase "batches"
 * node once, keep the matching rows and put them into the list, and tapping a row opens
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
 * Fragment that lists one branch's batches and lets the user narrow the list by technology.
 */
public class GhaziabadBatchesStudent extends Fragment {

    ListView listView;
    Spinner spinnerTech;
    ProgressDialog progressDialog;
    ProgressDialog progressDialognet;
    /**
     * Every record read by the last load, sized to the number of children under "batches" and
     * rebuilt on each load.
     */
    MyBatch tempKey[];
    /**
     * Child counter shared by both load callbacks: counted up to size the arrays, then set back to
     * 0 once the list is shown, so the next load starts counting from zero.
     */
    int i = 0;
    /**
     * Per-field copies of tempKey, filled by index during a load; only the rows that pass the
     * filter reach the list.
     */
    String[] batchbranches;
    String[] batchtechnologies;
    String[] batchdates;
    String[] batchtimes;
    String[] batchtrainers;
    String[] batchstrengths;
    /**
     * Technology name last picked in the spinner, matched ignoring case by getSpecificBatch.
     */
    String seltech = "";
    int net = 0;
    /**
     * Exactly one of myval1 and myval2 is set to 1 before each AsyncTaskSENet run: myval1 picks
     * the full load and myval2 the filtered load.
     */
    int myval1 = 0;
    int myval2 = 0;

    /**
     * setHasOptionsMenu(true) is what makes the fragment receive onCreateOptionsMenu and
     * onOptionsItemSelected.
     */
    public GhaziabadBatchesStudent() {
        // Required empty public constructor
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        View view = inflater.inflate(R.layout.ghaziabad_batches, container, false);

        // progressDialog covers the Firebase read, while progressDialognet covers the ping, so
        // each can be dismissed on its own.
        progressDialog = new ProgressDialog(getActivity(), R.style.StyledDialog);
        progressDialognet = new ProgressDialog(getActivity(), R.style.StyledDialog);

        spinnerTech = view.findViewById(R.id.selecttechnology);

        // Position 0 is a prompt rather than a technology; the selection listener ignores it,
        // which is what lets the code reset the spinner without starting a load.
        final ArrayList<MyObject> branchname = new ArrayList<MyObject>();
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

        final CustomAdapter customAdapter = new CustomAdapter(getActivity(), branchname);

        spinnerTech.setAdapter(customAdapter);

        spinnerTech.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                MyObject clickedObj = (MyObject) parent.getItemAtPosition(position);
                seltech = clickedObj.getName();
                // A real technology was picked: only then is a filtered load started, after the
                // quick connectivity check passes.
                if (!seltech.equalsIgnoreCase("Search by Technology")) {
                    if (isInternetOn() == true) {
                        // Flags set for the filtered path, so onPostExecute calls
                        // getSpecificBatch.
                        myval1 = 0;
                        myval2 = 1;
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


        // Hands the tapped batch to BatchListResult; the six extra keys are what that activity
        // receives.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyBatch myObj = (MyBatch) parent.getItemAtPosition(position);
                String batchtech = myObj.getBatchtechnology();
                String batchtrnr = myObj.getBatchtrainer();
                String batchdte = myObj.getBatchdate();
                String batchtme = myObj.getBatchtime();
                String batchstrnn = myObj.getBatchstrength();
                String batchbrnc = myObj.getBatchbranch();
                Intent intent = new Intent(getActivity(), BatchListResult.class);
                intent.putExtra("lbatchtech", batchtech);
                intent.putExtra("lbatchtrnr", batchtrnr);
                intent.putExtra("lbatchdte", batchdte);
                intent.putExtra("lbatchtme", batchtme);
                intent.putExtra("lbatchstrnn", batchstrnn);
                intent.putExtra("lbatchbranch", batchbrnc);
                startActivity(intent);

            }
        });


        // The first full load is posted 10 ms later on the main thread rather than run here, so it
        // starts after this method has returned the view.
        if (isInternetOn() == true) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The fragment may be detached within those 10 ms; without an activity the
                    // Firebase context and the dialogs cannot be used.
                    if (getActivity() == null) return;
                    myval1 = 1;
                    myval2 = 0;
                    AsyncTaskSENet asyncTaskSENet = new AsyncTaskSENet();
                    asyncTaskSENet.execute();
                }
            }, 10);

        } else {
            Toast.makeText(getActivity(), "No Internet detected", Toast.LENGTH_LONG).show();
        }

        return view;
    }


    /**
     * Reads all batches once and lists those whose branch is Ghaziabad. It shows progressDialog
     * until the read ends, and is called from onPostExecute after the ping succeeds.
     */
    void getAllBatches() {

        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The Firebase client needs the Android context set before a reference is created.
        Firebase.setAndroidContext(getActivity());
        String url = "https://batches-db.example";
        Firebase f = new Firebase(url);
        Firebase batchRef = f.child("batches");

        // A single-value listener fires once with the whole node and then stops, so each call does
        // exactly one read.
        batchRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The read can finish after the user has left the screen; without an activity
                // there is nothing to show results in.
                if (getActivity() == null) return;
                // First pass only counts children to size the arrays; a second pass over the same
                // snapshot converts each child to a MyBatch.
                for (DataSnapshot data : dataSnapshot.getChildren()) {
                    i++;
                }
                tempKey = new MyBatch[i];
                int j = 0;
                for (DataSnapshot keys : dataSnapshot.getChildren()) {
                    tempKey[j] = keys.getValue(MyBatch.class);
                    j++;
                }

                batchbranches = new String[i];
                batchtechnologies = new String[i];
                batchdates = new String[i];
                batchtimes = new String[i];
                batchtrainers = new String[i];
                batchstrengths = new String[i];

                ArrayList<MyBatch> myplace = new ArrayList<MyBatch>();

                Log.v("GhaziabadBatchesStudent", "" + i);

                // Walks from the last index down, so the list shows children in reverse order:
                // children A, B, C are shown as C, B, A.
                for (int jj = i - 1; jj >= 0; jj--) {
                    batchbranches[jj] = tempKey[jj].batchbranch;
                    batchtechnologies[jj] = tempKey[jj].batchtechnology;
                    batchdates[jj] = tempKey[jj].batchdate;
                    batchtimes[jj] = tempKey[jj].batchtime;
                    batchtrainers[jj] = tempKey[jj].batchtrainer;
                    batchstrengths[jj] = tempKey[jj].batchstrength;


                    // Branch matching ignores case, so "ghaziabad" and "GHAZIABAD" both pass.
                    if (batchbranches[jj].equalsIgnoreCase("Ghaziabad")) {
                        // The seventh argument is the trainer and time strings joined; for example
                        // "T1" and "10AM" give "T1TenAM" written as "T1" + "10AM", that is
                        // "T110AM".
                        myplace.add(new MyBatch(batchbranches[jj], batchtechnologies[jj], batchdates[jj], batchtimes[jj], batchtrainers[jj], batchstrengths[jj], batchtrainers[jj] + batchtimes[jj]));
                    }

                }


                CustomAdapterBatches customAdapter = new CustomAdapterBatches(getActivity(), myplace);
                listView.setAdapter(customAdapter);
                progressDialog.dismiss();
                // Without this reset the next load would keep counting from this load's total and
                // size its arrays too large.
                i = 0;

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                if (getActivity() == null) return;
                progressDialog.dismiss();
                // Shown when Firebase cancels the read; the list keeps whatever it showed before.
                Toast.makeText(getActivity(), "Unable to fetch Ghaziabad Batches", Toast.LENGTH_LONG).show();
            }
        });


    }


    /**
     * Same single read as getAllBatches, but a row must also have a technology equal to seltech,
     * ignoring case, to be listed.
     */
    void getSpecificBatch() {

        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Firebase.setAndroidContext(getActivity());
        String url = "https://batches-db.example";
        Firebase f = new Firebase(url);
        Firebase batchRef = f.child("batches");
        batchRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (getActivity() == null) return;

                for (DataSnapshot data : dataSnapshot.getChildren()) {
                    i++;
                }
                tempKey = new MyBatch[i];
                int j = 0;
                for (DataSnapshot keys : dataSnapshot.getChildren()) {
                    tempKey[j] = keys.getValue(MyBatch.class);
                    j++;
                }

                batchbranches = new String[i];
                batchtechnologies = new String[i];
                batchdates = new String[i];
                batchtimes = new String[i];
                batchtrainers = new String[i];
                batchstrengths = new String[i];

                ArrayList<MyBatch> myplace = new ArrayList<MyBatch>();

                Log.v("GhaziabadBatchesStudent", "" + i);

                for (int jj = i - 1; jj >= 0; jj--) {
                    batchbranches[jj] = tempKey[jj].batchbranch;
                    batchtechnologies[jj] = tempKey[jj].batchtechnology;
                    batchdates[jj] = tempKey[jj].batchdate;
                    batchtimes[jj] = tempKey[jj].batchtime;
                    batchtrainers[jj] = tempKey[jj].batchtrainer;
                    batchstrengths[jj] = tempKey[jj].batchstrength;


                    // Both tests must pass: a Ghaziabad batch of another technology, or a batch of
                    // the chosen technology at another branch, is left out.
                    if (batchbranches[jj].equalsIgnoreCase("Ghaziabad") && batchtechnologies[jj].equalsIgnoreCase(seltech)) {
                        myplace.add(new MyBatch(batchbranches[jj], batchtechnologies[jj], batchdates[jj], batchtimes[jj], batchtrainers[jj], batchstrengths[jj], batchtrainers[jj] + batchtimes[jj]));
                    }

                }


                CustomAdapterBatches customAdapter = new CustomAdapterBatches(getActivity(), myplace);
                listView.setAdapter(customAdapter);
                progressDialog.dismiss();
                i = 0;

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                if (getActivity() == null) return;
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Unable to fetch Ghaziabad Batches", Toast.LENGTH_LONG).show();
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
     * Runs isOnline, which waits on a ping process, in the background so the main thread does not
     * block, then routes to one of the two loads.
     */
    class AsyncTaskSENet extends AsyncTask<String, Void, Boolean> {


        @Override
        protected Boolean doInBackground(String... params) {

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
            // The ping can outlast the screen; with no activity the loads and toasts are not
            // started.
            if (getActivity() == null) return;
            try {
                // isOnline always returns a non-null Boolean, so the unboxing here cannot meet
                // null.
                if (s == true) {
                    if (myval1 == 1) {
                        getAllBatches();
                        progressDialognet.dismiss();
                        // Returns the spinner to the prompt after a full load; the listener
                        // ignores position 0, so this starts no second load.
                        spinnerTech.setSelection(0);
                    } else if (myval2 == 1) {
                        getSpecificBatch();
                        progressDialognet.dismiss();
                    }
                } else {
                    // The ping failed, so neither load runs and the list is left unchanged.
                    Toast.makeText(getActivity(), "Unable to fetch Ghaziabad Batches", Toast.LENGTH_LONG).show();
                    progressDialognet.dismiss();
                }
            } catch (Exception e) {
                // Any exception from the chosen load still closes the ping dialog so it cannot
                // stay on screen.
                progressDialognet.dismiss();
                Log.v("GhaziabadBatchesStudent", "" + e);
            }

        }
    }

    /**
     * Mobile or Wi-Fi connected or connecting counts as
     * online, which is only a quick pre-check before the ping in isOnline.
     */
    public final boolean isInternetOn() {

        // get Connectivity Manager object to check connection
        ConnectivityManager connec =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check for network connections
        if (Utils.getState(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED ||
                Utils.getState(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTING ||
                Utils.getState(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTING ||
                Utils.getState(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED) {

            // Mobile or Wi-Fi connected or connecting is enough here; isOnline then confirms that
            // a remote host actually answers.
            return true;

        } else if (

                Utils.getState(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.DISCONNECTED ||
                        Utils.getState(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.DISCONNECTED) {

            // This branch and the final return give the same answer, so any state other than
            // connected or connecting on both types yields false.
            return false;
        }
        return false;
    }

    /**
     * Counts as online only if one ping to a public host gets a reply. It blocks until the ping
     * process exits, so it is only called from doInBackground.
     */
    public Boolean isOnline() {
        Boolean b;
        try {
            int returnVal;
            // "-c 1" sends a single echo request, so the process ends after one reply or a
            // timeout.
            Process p1 = Runtime.getRuntime().exec("ping -c 1 www.google.com");
            returnVal = p1.waitFor();
            // Ends the process and closes its streams, which are not read.
            p1.destroy();
            // ping exits with 0 only when a reply came back; any other exit code, or an exception
            // such as a missing ping binary or an interrupted wait, gives false.
            b = (returnVal == 0);
        } catch (Exception e) {
            e.printStackTrace();
            b = false;
        }
        return b;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the refresh and settings items that onOptionsItemSelected handles.
        inflater.inflate(R.menu.batches_menu, menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Settings is consumed here and does nothing else.
            return true;
        } else if (id == R.id.action_refresh) {
            // Refresh runs the same ping-then-full-load path as the startup load and returns the
            // spinner to the prompt, which the listener ignores.
            myval1 = 1;
            myval2 = 0;
            AsyncTaskSENet asyncTaskSENet = new AsyncTaskSENet();
            asyncTaskSENet.execute();
            spinnerTech.setSelection(0);
        }
        return super.onOptionsItemSelected(item);
    }

}
