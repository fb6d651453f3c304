/*
 * Shows the training batches held at the Greater Noida branch in a list: either all of them, or
 * only those for one technology picked from a spinner. Every load follows the same path. A caller
 * sets the flags myval1 and myval2, then starts AsyncTaskSENet, which pings a host off the main
 * thread. On success, onPostExecute calls getAllBatches when myval1 is 1, or getSpecificBatch when
 * myval2 is 1. Both loads read the whole batches node once, copy it into shared arrays, filter it
 * and fill listView. Tapping a row opens BatchListResult with that batch's six fields.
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

public class GNoidaBatchesStudent extends Fragment {
    /**
     * Running count of children in the last snapshot, shared by both read callbacks. It is summed
     * from its current value and set back to 0 at the end of each onDataChange, so the next load
     * starts counting from 0 again instead of from the old total.
     */
    int i=0;

    /**
     * Batches decoded from the last snapshot, in child order. The six arrays below are filled from
     * it at the same indices, so all seven arrays have length i while a load runs.
     */
    MyBatch[] tempKey;
    String[] batchbranches;
    String[] batchtechnologies;
    String[] batchdates;
    String[] batchtimes;
    String[] batchtrainers;
    String[] batchstrengths;
    Spinner spinnerTech;
    ListView listView;
    /**
     * progressDialog covers a database read, and progressDialognet covers the reachability ping in
     * AsyncTaskSENet. Both are created in onCreateView and dismissed again in onDestroyView.
     */
    ProgressDialog progressDialog,progressDialognet;
    /**
     * Technology name last picked in the spinner. getSpecificBatch compares it with each batch's
     * technology, ignoring case.
     */
    String seltech="";
    public GNoidaBatchesStudent() {
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected would not be called for
        // this fragment.
        setHasOptionsMenu(true);
    }
    /**
     * myval1 and myval2 choose what onPostExecute loads. Each of the three places that start the
     * task sets one flag to 1 and the other to 0 right before execute, and myval1 is checked
     * first.
     */
    int net=0,myval1=0,myval2=0;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.gnoida_batches, container, false);

        // Initialize Progress Dialog properties
        progressDialog = new ProgressDialog(getActivity(),R.style.StyledDialog);
        progressDialognet= new ProgressDialog(getActivity(),R.style.StyledDialog);

        // Entry 0 is a prompt, not a technology: the listener below ignores it, and
        // setSelection(0) elsewhere returns the spinner to it. The other names are compared with
        // the stored batchtechnology ignoring case, so a name only finds batches whose stored
        // technology matches it letter for letter apart from case.
        spinnerTech = view.findViewById(R.id.selecttechnology);
        ArrayList<MyObject> branchname = new ArrayList<>();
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

        // Fires for each new selection, including the one made when the spinner is first laid out.
        // That one lands on the prompt and is skipped, so no filtered load starts by itself.
        spinnerTech.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                MyObject clickedObj = (MyObject) parent.getItemAtPosition(position);
                seltech = clickedObj.getName();
                if (!seltech.equalsIgnoreCase("Search by Technology")) {
                    // This checks only the network state. The real reachability ping runs in
                    // AsyncTaskSENet before getSpecificBatch is called.
                    if (isInternetOn()) {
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
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Rows are the MyBatch objects handed to CustomAdapterBatches, so the item can be
                // cast back to MyBatch. Its six fields go out as string extras under the
                // l-prefixed keys.
                MyBatch myObj = (MyBatch) parent.getItemAtPosition(position);
                String batchtech, batchtrnr, batchdte, batchtme, batchstrnn, batchbrnc;
                batchtech = myObj.getBatchtechnology();
                batchtrnr = myObj.getBatchtrainer();
                batchdte = myObj.getBatchdate();
                batchtme = myObj.getBatchtime();
                batchstrnn = myObj.getBatchstrength();
                batchbrnc = myObj.getBatchbranch();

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

        // The first full load is posted 10 ms later on the main thread instead of running inline.
        // The runnable returns early if the fragment has been detached by then, because the task
        // and the dialogs need the activity.
        if(isInternetOn()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    myval1=1;
                    myval2=0;
                    AsyncTaskSENet asyncTaskSENet = new AsyncTaskSENet();
                    asyncTaskSENet.execute();
                }
            }, 10);
        }
        else{
            Toast.makeText(getActivity(), "No Internet detected",Toast.LENGTH_LONG).show();
        }
        return view;
    }
    /**
     * Shows the read dialog, then reads the batches node once. The callback runs later on the main
     * thread and lists every batch whose branch equals "Greater Noida", ignoring case.
     */
    void getAllBatches(){
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The legacy Firebase client needs an Android context before any reference is created.
        Firebase.setAndroidContext(getActivity());

        Firebase ref = new Firebase("https://YOUR-FIREBASE-PROJECT.firebaseio.com");
        Firebase batchRef = ref.child("batches");

        // A single-value listener delivers the current snapshot once, then is removed, so each
        // call to this method gives exactly one callback.
        batchRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The view may be gone by the time the read returns. With no activity, neither the
                // adapter nor the dialog can be used.
                if (getActivity() == null) return;
                // Count the batches first to size the arrays
                for(DataSnapshot s:dataSnapshot.getChildren()){
                    i=i+1;
                }
                // Example: a snapshot with 3 children gives i = 3, so tempKey has length 3 and is
                // filled in child order.
                tempKey=new MyBatch[i];
                int j=0;
                for(DataSnapshot keys:dataSnapshot.getChildren()){

                    // The fields of each child are mapped onto MyBatch, and the loop below reads
                    // them directly as batchbranch, batchtechnology and so on.
                    tempKey[j]=keys.getValue(MyBatch.class);
                    j = j+1;
                }

                batchbranches =new String[i];
                batchtechnologies=new String[i];
                batchdates=new String[i];
                batchtimes=new String[i];
                batchtrainers=new String[i];
                batchstrengths=new String[i];


                ArrayList<MyBatch> myplace = new ArrayList<>();
                Log.v("GNoidaBatchesStudent",""+i);

                // The loop walks from the last index down to 0, so matches are added in reverse
                // child order: matching children A, B, C appear as C, B, A. The seventh MyBatch
                // argument is trainer and time joined; for example, trainer "X" and time "9AM"
                // give "X9AM".
                for(int jj=i-1;jj>=0;jj--){
                    batchbranches[jj]=tempKey[jj].batchbranch;
                    batchtechnologies[jj]=tempKey[jj].batchtechnology;
                    batchdates[jj]=tempKey[jj].batchdate;
                    batchtimes[jj]=tempKey[jj].batchtime;
                    batchtrainers[jj]=tempKey[jj].batchtrainer;
                    batchstrengths[jj]=tempKey[jj].batchstrength;

                    if(batchbranches[jj].equalsIgnoreCase("Greater Noida"))
                        myplace.add(new MyBatch(batchbranches[jj],batchtechnologies[jj],batchdates[jj],batchtimes[jj],batchtrainers[jj],batchstrengths[jj],batchtrainers[jj]+batchtimes[jj]));

                }

                CustomAdapterBatches customAdapter = new CustomAdapterBatches(getActivity(), myplace);
                // A fresh adapter replaces the list contents on every load, so a load with no
                // matches shows an empty list.
                listView.setAdapter(customAdapter);
                progressDialog.dismiss();
                // Resetting the shared counter here readies it for the next read.
                i=0;
            }
            @Override
            public void onCancelled(FirebaseError firebaseError) {
                if (getActivity() == null) return;
                // The count loop never ran on this path, so i is unchanged and the list keeps its
                // previous contents.
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Unable to fetch Greater Noida Batches", Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Performs the same read and array copy as getAllBatches. It keeps a batch only if its branch
     * is "Greater Noida" and its technology equals seltech, both ignoring case. seltech is read
     * when the callback runs, so the spinner value at that moment is the one used.
     */
    void getSpecificBatch(){
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Firebase.setAndroidContext(getActivity());

        Firebase ref = new Firebase("https://YOUR-FIREBASE-PROJECT.firebaseio.com");
        Firebase batchRef = ref.child("batches");

        batchRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (getActivity() == null) return;
                // Count the batches first to size the arrays
                for(DataSnapshot s:dataSnapshot.getChildren()){
                    i=i+1;
                }
                tempKey=new MyBatch[i];
                int j=0;
                for(DataSnapshot keys:dataSnapshot.getChildren()){

                    tempKey[j]=keys.getValue(MyBatch.class);
                    j = j+1;
                }

                batchbranches =new String[i];
                batchtechnologies=new String[i];
                batchdates=new String[i];
                batchtimes=new String[i];
                batchtrainers=new String[i];
                batchstrengths=new String[i];


                ArrayList<MyBatch> myplace = new ArrayList<>();
                Log.v("GNoidaBatchesStudent",""+i);

                for(int jj=i-1;jj>=0;jj--){
                    batchbranches[jj]=tempKey[jj].batchbranch;
                    batchtechnologies[jj]=tempKey[jj].batchtechnology;
                    batchdates[jj]=tempKey[jj].batchdate;
                    batchtimes[jj]=tempKey[jj].batchtime;
                    batchtrainers[jj]=tempKey[jj].batchtrainer;
                    batchstrengths[jj]=tempKey[jj].batchstrength;

                    // Example: with seltech "android", a batch stored as "Android" at "greater
                    // noida" is kept, while the same technology at another branch is dropped.
                    if(batchbranches[jj].equalsIgnoreCase("Greater Noida")&&batchtechnologies[jj].equalsIgnoreCase(seltech))
                        myplace.add(new MyBatch(batchbranches[jj],batchtechnologies[jj],batchdates[jj],batchtimes[jj],batchtrainers[jj],batchstrengths[jj],batchtrainers[jj]+batchtimes[jj]));

                }

                CustomAdapterBatches customAdapter = new CustomAdapterBatches(getActivity(), myplace);
                listView.setAdapter(customAdapter);
                progressDialog.dismiss();
                i=0;
            }
            @Override
            public void onCancelled(FirebaseError firebaseError) {
                if (getActivity() == null) return;
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Unable to fetch Greater Noida Batches", Toast.LENGTH_LONG).show();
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
        // Sets the activity title each time the view is created, after onCreateView has returned
        // it.
        getActivity().setTitle("All Batches");
    }
    /**
     * For mobile and Wi-Fi, CONNECTING counts as connected, and any state
     * other than CONNECTED or CONNECTING on both returns false.
     */
    public final boolean isInternetOn() {

        // get Connectivity Manager object to check connection
        boolean connected = false;
        // This calls getActivity() directly, so it needs an attached fragment. Here it is called
        // from onCreateView and from the spinner listener.
        ConnectivityManager
                connec =(ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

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

        // not connected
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
     * Blocks until a one-packet ping to a fixed host exits, so it is run only from
     * AsyncTaskSENet.doInBackground. Exit code 0 gives true. A nonzero code, or any exception such
     * as a missing ping binary or an interrupted wait, leaves the result false.
     */
    public Boolean isOnline() {
        Boolean isConnectedToServer = false;
        try {
            Process p1 = Runtime.getRuntime().exec("ping -c 1 www.google.com");
            int returnVal = p1.waitFor();
            // Ends the process and closes its streams, which are not read.
            p1.destroy();
            isConnectedToServer = (returnVal==0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isConnectedToServer;
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Inflate the menu; this adds items to the action bar if it is present.
        super.onCreateOptionsMenu(menu, inflater);
        // Adds batches_menu to the action bar. Its action_refresh and action_settings ids are
        // handled below.
        inflater.inflate(R.menu.batches_menu, menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Settings is consumed here and has no further effect.
            return true;
        }
        else if(id==R.id.action_refresh){
            // Refresh reloads all batches and returns the spinner to the prompt. It skips
            // isInternetOn and leaves the decision to the ping. Its result then falls through to
            // the superclass call instead of returning true.
            myval1=1;
            myval2=0;
            AsyncTaskSENet asyncTaskSENet = new AsyncTaskSENet();
            asyncTaskSENet.execute();
            spinnerTech.setSelection(0);
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Runs isOnline on a background thread. onPreExecute and onPostExecute run on the main thread,
     * so the dialogs and the list can be touched there. An AsyncTask instance executes only once,
     * so each load creates a new one.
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
            // The net dialog stays up until onPostExecute dismisses it, or until onDestroyView
            // does if the fragment is gone first.
            progressDialognet.show();
        }

        @Override
        protected void onPostExecute(Boolean s) {
            super.onPostExecute(s);
            // The ping may finish after the view is gone. The net dialog is then left for
            // onDestroyView to dismiss.
            if (getActivity() == null) return;
            if (s == true) {
                // The net dialog is dismissed right after the read starts, and progressDialog
                // takes over until the data arrives. After a full load, the spinner is put back on
                // the prompt, which its listener ignores.
                if (myval1 == 1){
                    getAllBatches();
                    spinnerTech.setSelection(0);
                    progressDialognet.dismiss();
                }
                else if (myval2 == 1){
                    getSpecificBatch();
                    progressDialognet.dismiss();
                }
            } else {
                // When the ping fails, nothing is loaded and the list keeps whatever it showed
                // before.
                Toast.makeText(getActivity(),"Unable to fetch Greater Noida Batches",Toast.LENGTH_LONG).show();
                progressDialognet.dismiss();
            }
        }

    }
}
