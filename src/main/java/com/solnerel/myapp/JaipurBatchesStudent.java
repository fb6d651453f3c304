/*
 * Shows the training batches whose branch is Jaipur, read from the "batches" node of a Firebase
 * database. It shows either all of them or only those matching a technology picked in a spinner.
 * Every load goes through AsyncTaskSENet: it shows a dialog, pings a host in the background, and
 * on success calls getAllBatches or getSpecificBatch, chosen by the myval1 and myval2 flags set
 * just before it runs. Both loaders read the node once, copy each child into MyBatch objects and
 * parallel String arrays sized by the shared counter i, and give the Jaipur rows, in reverse child
 * order, to CustomAdapterBatches. Tapping a row opens BatchListResult with that row's six fields
 * as extras, and the first load starts a moment after the view is built.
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
 * The loaded data and the load flags live in fields, so the listeners, the background task and the
 * Firebase callbacks all work on the same instance state.
 */
public class JaipurBatchesStudent extends Fragment {


    ListView listView;
    /**
     * Every child of the batches node from the last load, in child order; replaced on each load.
     */
    MyBatch[] tempKey;
    /**
     * Child count of the snapshot being processed. It must be 0 when onDataChange starts, because
     * the counting loop adds to it, and it is set back to 0 at the end of each successful load.
     */
    int i = 0;
    /**
     * Parallel arrays indexed like tempKey, one per MyBatch field, rebuilt on every load.
     */
    String[] batchbranches, batchtechnologies, batchdates, batchtimes, batchtrainers, batchstrengths;
    Spinner spinnerTech;
    /**
     * Technology name last picked in the spinner; getSpecificBatch filters on it.
     */
    String seltech = "";
    /**
     * progressDialog covers the Firebase read and progressDialognet covers the ping in
     * AsyncTaskSENet; both are built in onCreateView and dismissed in onDestroyView.
     */
    ProgressDialog progressDialog, progressDialognet;
    int net = 0;
    /**
     * Choose what AsyncTaskSENet loads after a good ping: myval1 == 1 loads all Jaipur batches and
     * is tested first, otherwise myval2 == 1 loads only the selected technology. Every caller sets
     * both values right before execute.
     */
    int myval1 = 0, myval2 = 0;

    /**
     * setHasOptionsMenu(true) makes the host call onCreateOptionsMenu and onOptionsItemSelected,
     * which supply the refresh item.
     */
    public JaipurBatchesStudent() {
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jaipur_batches, container, false);


        // The dialogs are made per view, so a new view gets a fresh pair after onDestroyView
        // dismissed the old ones.
        progressDialog = new ProgressDialog(getActivity(), R.style.StyledDialog);
        progressDialognet = new ProgressDialog(getActivity(), R.style.StyledDialog);

        spinnerTech = view.findViewById(R.id.selecttechnology);
        ArrayList<MyObject> branchname = new ArrayList<MyObject>();
        // Position 0 is a prompt, not a technology; onItemSelected recognises it by this text,
        // ignoring case, and starts no load. The other names are compared case-insensitively with
        // batchtechnology in getSpecificBatch, so a name that differs from the stored value in
        // more than case lists nothing.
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
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                MyObject clickedObj = (MyObject) adapterView.getItemAtPosition(position);
                seltech = clickedObj.getName();

                // Picking the prompt does nothing, which also makes the reset to position 0 after
                // an all-batches load start no second load.
                if (!seltech.equalsIgnoreCase("Search by Technology")) {

                    // The quick network check avoids starting the ping task when no mobile or
                    // Wi-Fi network is up; the ping then tests real reachability.
                    if (isInternetOn()) {
                        // Flags (0, 1) route the task's result to getSpecificBatch, which uses the
                        // seltech just set.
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
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        listView = view.findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Rows come from CustomAdapterBatches as MyBatch objects; the six fields go out as
                // String extras, so the receiving activity has to read these same keys.
                MyBatch myObj = (MyBatch) adapterView.getItemAtPosition(position);
                String batchtech = myObj.getBatchtechnology();
                String batchtrnr = myObj.getBatchtrainer();
                String batchdte = myObj.getBatchdate();
                String batchtme = myObj.getBatchtime();
                String batchstrnn = myObj.getBatchstrength();
                String batchbrnc = myObj.getBatchbranch();

                Intent intent=new Intent(getActivity(),BatchListResult.class);
                intent.putExtra("lbatchtech",batchtech);
                intent.putExtra("lbatchtrnr",batchtrnr);
                intent.putExtra("lbatchdte",batchdte);
                intent.putExtra("lbatchtme",batchtme);
                intent.putExtra("lbatchstrnn",batchstrnn);
                intent.putExtra("lbatchbranch",batchbrnc);
                startActivity(intent);
            }
        });


        if (isInternetOn()) {
            /** Start the first fetch of all batches after a short delay */
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The fragment may be detached during the delay, and isInternetOn and the
                    // loaders need a live activity.
                    if (getActivity() == null) return;
                    // Flags (1, 0) choose getAllBatches for the first load.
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
     * Reads the batches node once and lists every batch whose branch is Jaipur, whatever its
     * technology. It runs on the main thread from AsyncTaskSENet.onPostExecute, and the list is
     * replaced only when Firebase answers.
     */
    void getAllBatches() {


        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The Firebase client needs an Android context before a reference is made, so this comes
        // before new Firebase.
        Firebase.setAndroidContext(getActivity());
        final Firebase batchRef = new Firebase("https://batches-db.example").child("batches");
        // A single-value listener delivers one snapshot and is then removed, so later changes to
        // the node do not update the list.
        batchRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The answer can arrive after the user left; without an activity there is no
                // context for the adapter, so the result is dropped.
                if (getActivity() == null) return;

                // The first pass only counts children so the arrays can be sized; the second pass
                // fills tempKey in the same order.
                for (DataSnapshot keys : dataSnapshot.getChildren()) {
                    i++;
                }
                int j = 0;

                tempKey = new MyBatch[i];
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
                Log.v("JaipurBatchesStudent", "" + i);

                // Walking from the last index down puts the last child first: with children A, B
                // and C, all in Jaipur, the adapter gets C, B, A.
                for (int jj = i - 1; jj >= 0; jj--) {

                    batchbranches[jj] = tempKey[jj].batchbranch;
                    batchtechnologies[jj] = tempKey[jj].batchtechnology;
                    batchdates[jj] = tempKey[jj].batchdate;
                    batchtimes[jj] = tempKey[jj].batchtime;
                    batchtrainers[jj] = tempKey[jj].batchtrainer;
                    batchstrengths[jj] = tempKey[jj].batchstrength;

                    if(batchbranches[jj].equalsIgnoreCase("Jaipur"))
                    {
                        // The seventh argument joins trainer and time with no separator: trainer
                        // "T1" and time "10AM" give "T110AM".
                        myplace.add(new MyBatch(batchbranches[jj], batchtechnologies[jj], batchdates[jj], batchtimes[jj], batchtrainers[jj], batchstrengths[jj],batchtrainers[jj]+batchtimes[jj]));
                    }
                }
                CustomAdapterBatches customAdapter = new CustomAdapterBatches(getActivity(), myplace);
                listView.setAdapter(customAdapter);
                progressDialog.dismiss();

                // Without this reset the next load would size its arrays by the sum of both counts
                // and read past the filled entries.
                i = 0;
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                // A failed or denied read leaves the current list as it is and only reports the
                // failure.
                if (getActivity() == null) return;
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Unable to fetch Jaipur Batches", Toast.LENGTH_LONG).show();
            }
        });


    }

    /**
     * Same single read and copying as getAllBatches, but keeps only Jaipur batches whose
     * technology equals seltech, ignoring case. seltech is read when the answer arrives, so a
     * spinner change during the read applies its newer value.
     */
    void getSpecificBatch() {


        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Firebase.setAndroidContext(getActivity());
        final Firebase batchRef = new Firebase("https://batches-db.example").child("batches");
        batchRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (getActivity() == null) return;

                for (DataSnapshot keys : dataSnapshot.getChildren()) {
                    i++;
                }
                int j = 0;

                tempKey = new MyBatch[i];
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
                Log.v("JaipurBatchesStudent", "" + i);

                for (int jj = i - 1; jj >= 0; jj--) {

                    batchbranches[jj] = tempKey[jj].batchbranch;
                    batchtechnologies[jj] = tempKey[jj].batchtechnology;
                    batchdates[jj] = tempKey[jj].batchdate;
                    batchtimes[jj] = tempKey[jj].batchtime;
                    batchtrainers[jj] = tempKey[jj].batchtrainer;
                    batchstrengths[jj] = tempKey[jj].batchstrength;

                    // Both tests must pass; a Jaipur batch with technology "android" is kept when
                    // seltech is "Android".
                    if(batchbranches[jj].equalsIgnoreCase("Jaipur")&&batchtechnologies[jj].equalsIgnoreCase(seltech))
                    {
                        myplace.add(new MyBatch(batchbranches[jj], batchtechnologies[jj], batchdates[jj], batchtimes[jj], batchtrainers[jj], batchstrengths[jj],batchtrainers[jj]+batchtimes[jj]));
                    }
                }
                CustomAdapterBatches customAdapter = new CustomAdapterBatches(getActivity(), myplace);
                listView.setAdapter(customAdapter);
                progressDialog.dismiss();
                // As in getAllBatches, the shared counter must be back at zero for the next load.
                i = 0;
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                if (getActivity() == null) return;
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Unable to fetch Jaipur Batches", Toast.LENGTH_LONG).show();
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
        // This runs each time a view is made for the fragment, so the title is set again whenever
        // the view is rebuilt.
        getActivity().setTitle("All Batches");
    }

    /**
     * Checks the mobile and Wi-Fi networks. CONNECTING counts as online. The
     * else branch changes nothing, so every other state returns false.
     */
    public final boolean isInternetOn() {
        boolean value = false;
        // get Connectivity Manager object to check connection
        ConnectivityManager connec =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check for network connections
        if (Utils.getState(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED ||
                Utils.getState(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTING ||
                Utils.getState(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTING ||
                Utils.getState(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED) {

            // if connected with internet
            value = true;

        } else if (
                Utils.getState(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.DISCONNECTED ||
                        Utils.getState(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.DISCONNECTED) {

            // not connected with internet

        }
        // Wi-Fi CONNECTING with mobile DISCONNECTED, for example, gives true, because the first
        // test matches before the else branch.
        return value;
    }


    /**
     * Tests reachability by running one ping and waiting for it to end. Exit code 0 means a reply
     * came back; any other code or any exception gives false. It blocks until ping finishes, and
     * in this class it is called only from doInBackground.
     */
    public Boolean isOnline() {
        boolean value = false;
        try {
            Process p1 = Runtime.getRuntime().exec("ping -c 1 www.google.com");
            int returnVal = p1.waitFor();
            // Ends the process and closes its streams, which are not read.
            p1.destroy();


            value = (returnVal == 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }


    /**
     * Runs one reachability check off the main thread, then starts the load chosen by myval1 and
     * myval2. The flags are read in onPostExecute, so the values in force when the ping ends
     * decide the load.
     */
    class AsyncTaskSENet extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... strings) {
            return isOnline();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialognet.setCanceledOnTouchOutside(false);
            progressDialognet.show();

        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // The ping can finish after the fragment is detached, and the loaders and the Toast
            // need the activity.
            if (getActivity() == null) return;
            if (aBoolean) {
                if (myval1 == 1) {
                    getAllBatches();

                    // Back to the prompt so the spinner matches the unfiltered list;
                    // onItemSelected ignores the prompt, so this starts no second load.
                    spinnerTech.setSelection(0);
                    progressDialognet.dismiss();
                } else if (myval2 == 1) {
                    // The spinner keeps the chosen technology, matching the filtered list.
                    getSpecificBatch();
                    progressDialognet.dismiss();
                }


            } else {
                // A failed ping starts no Firebase read, so the list from the previous load stays
                // on screen.
                Toast.makeText(getActivity(), "Unable to fetch Jaipur Batches", Toast.LENGTH_LONG).show();
                progressDialognet.dismiss();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the batches menu, which holds the refresh item handled below.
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
        else if(id==R.id.action_refresh)
        {
            // Refresh repeats the first load with flags (1, 0) and a new ping task. It skips the
            // isInternetOn test, so when offline it ends in the failure toast from onPostExecute.
            myval1=1;
            myval2=0;
            AsyncTaskSENet asyncTaskSENet=new AsyncTaskSENet();
            asyncTaskSENet.execute();
            // Resetting the spinner before the ping ends starts no load, because position 0 is the
            // prompt.
            spinnerTech.setSelection(0);

        }

        // Refresh is not consumed above, so the call falls through to the base class.
        return super.onOptionsItemSelected(item);
    }
}
