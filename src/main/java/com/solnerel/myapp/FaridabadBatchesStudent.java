/*
 * Shows a list of training batches at the Faridabad branch, loaded from a Firebase "batches" node,
 * with an optional filter by technology chosen in a spinner. Every load first runs AsyncTaskSENet,
 * which pings a host off the main thread. Its onPostExecute then calls getAllBatches or
 * getSpecificBatch, depending on the myval1 and myval2 flags that each caller sets just before
 * starting the task. Each loader reads the node once, copies every child into tempKey and the
 * parallel string arrays, and fills the list with the matching batches. Tapping a batch opens
 * BatchListResult with that batch's six fields as extras. Callbacks that arrive after the fragment
 * has lost its activity return early.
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

public class FaridabadBatchesStudent extends Fragment {

    ListView listView; //Listview to current batches

    String[] batchbranches; //Branch of each batch
    String[] batchtechnologies;
    String[] batchdates;
    String[] batchtimes;
    String[] batchtrainers;
    String[] batchstrengths;
    MyBatch[] tempKey; //Holds all batches read from the database

    /**
     * progressDialog covers a Firebase read in either loader, and progressDialognet covers the
     * ping check in AsyncTaskSENet. Both are built in onCreateView, so neither exists before the
     * view does.
     */
    ProgressDialog progressDialog,progressDialognet;
    /**
     * Shared by both loaders. The first pass over the snapshot counts children into it, the count
     * sizes every array, and it is set back to 0 at the end of onDataChange so the next load
     * counts from zero.
     */
    int i=0; //Number of batches read

    Spinner spinnerTech; //Technology filter

    /**
     * Holds the name of the last spinner choice. getSpecificBatch compares each batch's technology
     * with it, ignoring case, when the data arrives rather than when the load starts.
     */
    String seltech="";

    //myval1 selects fetching all batches, myval2 fetching the selected technology
    int net=0,myval1=0,myval2=0;

    /**
     * setHasOptionsMenu(true) makes the host call onCreateOptionsMenu and onOptionsItemSelected
     * for this fragment. The system needs a public no-argument constructor to recreate the
     * fragment.
     */
    public FaridabadBatchesStudent() {
        // Required empty public constructor
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it, because the fragment manager adds the
        // returned view to container itself.
        View view=inflater.inflate(R.layout.faridabad_batches,container,false);

        progressDialog = new ProgressDialog(getActivity(),R.style.StyledDialog);
        progressDialognet = new ProgressDialog(getActivity(),R.style.StyledDialog);

        spinnerTech = view.findViewById(R.id.selecttechnology);

        // Position 0 is a prompt, and the listener below treats it as "no filter", so its text
        // must match the string the listener checks. Every other entry is compared with each
        // batch's stored technology ignoring case, so each must be spelled the way it is stored.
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


        // CustomAdapter renders these MyObject items, and the listener casts the selected item
        // back to MyObject.
        CustomAdapter customAdapter=new CustomAdapter(getActivity(),branchname);
        spinnerTech.setAdapter(customAdapter);

        spinnerTech.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The selected name becomes seltech before any check, so it changes even when no
                // load follows. Choosing the prompt starts nothing; this covers the selection the
                // spinner reports when first laid out and the reset done by refresh.
                MyObject clickedObj = (MyObject) parent.getItemAtPosition(position);

                seltech = clickedObj.getName();

                if(!seltech.equalsIgnoreCase("Search by Technology")){

                    // Setting myval1 to 0 and myval2 to 1 makes the task's onPostExecute call
                    // getSpecificBatch. isInternetOn only reads the network state, and the ping
                    // inside the task decides whether the read happens.
                    if(isInternetOn()){
                        myval1=0;
                        myval2=1;
                        AsyncTaskSENet asyncTaskSENet=new AsyncTaskSENet();
                        asyncTaskSENet.execute();
                    }else{

                        Toast.makeText(getActivity(),"No Internet detected",Toast.LENGTH_LONG).show();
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

                // Items come from CustomAdapterBatches, so each one is a MyBatch built by a
                // loader. The extras keys are the names BatchListResult reads them by, so renaming
                // one here means renaming it there.
                MyBatch myObj = (MyBatch) parent.getItemAtPosition(position);
                String batchtech=myObj.getBatchtechnology();
                String batchtrnr=myObj.getBatchtrainer();
                String batchdte=myObj.getBatchdate();
                String batchtme=myObj.getBatchtime();
                String batchstrnn=myObj.getBatchstrength();
                String batchbrnc=myObj.getBatchbranch();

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

        if(isInternetOn()){

            // The first load of all batches is posted 10 ms later on the main thread, after this
            // method has returned the view. The getActivity check drops the load if the fragment
            // was detached in between.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    myval1=1;
                    myval2=0;
                    AsyncTaskSENet asyncTaskSENet=new AsyncTaskSENet();
                    asyncTaskSENet.execute();

                }
            }, 10);

        }else{

            Toast.makeText(getActivity(),"No Internet detected",Toast.LENGTH_LONG).show();
        }


        return view;
    }

    /**
     * Shows progressDialog, reads the batches node once, and replaces the list adapter with every
     * batch whose branch is Faridabad, ignoring case. The dialog is dismissed in both callbacks.
     */
    void getAllBatches(){

        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // With this client library, Firebase.setAndroidContext must run before any Firebase
        // reference is created.
        Firebase.setAndroidContext(getActivity());

        Firebase reference = new Firebase("https://YOUR-FIREBASE-DB.firebaseio.com");

        Firebase batchRef = reference.child("batches");

        // A single-value listener fires once with the whole node and is then removed, so each call
        // makes exactly one read.
        batchRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (getActivity() == null) return;

                // The first pass only counts children so the array can be sized, and the second
                // pass fills it in the same order. For example, three children give i = 3 and a
                // tempKey of length 3, filled at indices 0, 1 and 2.
                for (DataSnapshot ds : dataSnapshot.getChildren()) {

                    i=i+1;
                }

                tempKey = new MyBatch[i];
                int j=0;
                for (DataSnapshot keys : dataSnapshot.getChildren()) {

                    MyBatch temp = keys.getValue(MyBatch.class);

                    tempKey[j] = temp;

                    j=j+1;
                }

                batchbranches= new String[i];
                batchtechnologies= new String[i];
                batchdates= new String[i];
                batchtimes= new String[i];
                batchtrainers= new String[i];
                batchstrengths= new String[i];

                final ArrayList<MyBatch> myplace=new ArrayList<>();
                Log.v("FaridabadBatchesStudent",""+i);
                // Walking from i-1 down to 0 adds matches in the reverse of the snapshot's order.
                // With children A, B and C all in Faridabad, the list shows C, B, A.
                for(int jj=i-1;jj>=0;jj--){

                    batchbranches[jj]=tempKey[jj].batchbranch;
                    batchtechnologies[jj]=tempKey[jj].batchtechnology;
                    batchdates[jj]=tempKey[jj].batchdate;
                    batchtimes[jj]=tempKey[jj].batchtime;
                    batchtrainers[jj]=tempKey[jj].batchtrainer;
                    batchstrengths[jj]=tempKey[jj].batchstrength;


                    if(batchbranches[jj].equalsIgnoreCase("Faridabad")){

                        // The last argument joins trainer and time with no separator; trainer "X"
                        // and time "10AM" give "X10AM".
                        myplace.add(new MyBatch(batchbranches[jj],batchtechnologies[jj],batchdates[jj],batchtimes[jj],batchtrainers[jj],batchstrengths[jj],batchtrainers[jj]+batchtimes[jj]));
                    }

                }

                // Each load builds a new adapter that replaces the previous list. With no matches,
                // the adapter is empty and the list shows nothing.
                CustomAdapterBatches customAdapter=new CustomAdapterBatches(getActivity(),myplace);
                listView.setAdapter(customAdapter);
                progressDialog.dismiss();
                // Resetting the counter here is what lets the next load's first pass count from
                // zero.
                i=0;
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                // A failed read never raised the counter, so it stays at 0 for the next load.
                if (getActivity() == null) return;
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Unable to fetch Faridabad Batches", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Performs the same read as getAllBatches but keeps only batches whose branch is Faridabad and
     * whose technology equals seltech, both ignoring case. Matches come out in the same reverse
     * order.
     */
    void getSpecificBatch(){

        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        Firebase.setAndroidContext(getActivity());

        Firebase reference = new Firebase("https://YOUR-FIREBASE-DB.firebaseio.com");

        Firebase batchRef = reference.child("batches");

        batchRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (getActivity() == null) return;

                for (DataSnapshot ds : dataSnapshot.getChildren()) {

                    i=i+1;
                }

                tempKey = new MyBatch[i];
                int j=0;
                for (DataSnapshot keys : dataSnapshot.getChildren()) {

                    MyBatch temp = keys.getValue(MyBatch.class);

                    tempKey[j] = temp;
                    j=j+1;
                }

                batchbranches= new String[i];
                batchtechnologies= new String[i];
                batchdates= new String[i];
                batchtimes= new String[i];
                batchtrainers= new String[i];
                batchstrengths= new String[i];

                final ArrayList<MyBatch> myplace=new ArrayList<>();
                Log.v("FaridabadBatchesStudent",""+i);
                for(int jj=i-1;jj>=0;jj--){

                    batchbranches[jj]=tempKey[jj].batchbranch;
                    batchtechnologies[jj]=tempKey[jj].batchtechnology;
                    batchdates[jj]=tempKey[jj].batchdate;
                    batchtimes[jj]=tempKey[jj].batchtime;
                    batchtrainers[jj]=tempKey[jj].batchtrainer;
                    batchstrengths[jj]=tempKey[jj].batchstrength;


                    // seltech is read here, when the data arrives. If the spinner changed in the
                    // meantime, the newer choice filters this result.
                    if(batchbranches[jj].equalsIgnoreCase("Faridabad")&&batchtechnologies[jj].equalsIgnoreCase(seltech)){

                        myplace.add(new MyBatch(batchbranches[jj],batchtechnologies[jj],batchdates[jj],batchtimes[jj],batchtrainers[jj],batchstrengths[jj],batchtrainers[jj]+batchtimes[jj]));
                    }

                }

                CustomAdapterBatches customAdapter=new CustomAdapterBatches(getActivity(),myplace);
                listView.setAdapter(customAdapter);
                progressDialog.dismiss();
                i=0;
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                if (getActivity() == null) return;
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Unable to fetch Faridabad Batches", Toast.LENGTH_LONG).show();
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

        // Runs after onCreateView, while the activity is attached, so getActivity() is available
        // for the title.
        getActivity().setTitle("All Batches");

    }

    /**
     * Returns true if mobile or Wi-Fi is connected or connecting. Otherwise it
     * returns false.
     */
    public final boolean isInternetOn() {

        // get Connectivity Manager object to check connection
        boolean connected = false;
        // An attached activity is needed here, since getSystemService is called on getActivity().
        // Only the states that Utils.getState reports for mobile and Wi-Fi are consulted.
        ConnectivityManager connec = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (Utils.getState(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED ||
                Utils.getState(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTING ||
                Utils.getState(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTING ||
                Utils.getState(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED) {
            connected = true;
        } else if (Utils.getState(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.DISCONNECTED ||
                Utils.getState(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.DISCONNECTED) {
            connected = false;
        }
        return connected;

    }

    public Boolean isOnline() {
        try {
            // "-c 1" sends a single echo request. waitFor blocks until the process exits, so this
            // must run off the main thread, as it does in AsyncTaskSENet's doInBackground. An exit
            // code of 0 means a reply came back.
            Process p1 = Runtime.getRuntime().exec("ping -c 1 www.google.com");
            int returnVal = p1.waitFor();
            // Ends the process and closes its streams, which are not read.
            p1.destroy();
            return returnVal == 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.batches_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        int id = item.getItemId();
        switch (id){

            // Refresh reloads all batches without calling isInternetOn, leaving the decision to
            // the task's ping. Setting the spinner to position 0 shows the prompt, which the
            // spinner listener ignores, so no filtered load starts as well. The method then
            // returns the superclass result.
            case R.id.action_refresh:

                myval1=1;
                myval2=0;
                AsyncTaskSENet asyncTaskSENet=new AsyncTaskSENet();
                asyncTaskSENet.execute();

                spinnerTech.setSelection(0);
                return super.onOptionsItemSelected(item);

            case R.id.action_settings:

                // The settings item is consumed with no action.
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * An AsyncTask instance can be executed only once, so every load creates a new one. The flags
     * are read in onPostExecute, not when execute is called.
     */
    class AsyncTaskSENet extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            return isOnline();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown on the main thread before the ping starts. onPostExecute
            // dismisses it on its load and failure paths, and on its early return the dialog was
            // already dismissed when the view was destroyed.
            progressDialognet.setCanceledOnTouchOutside(false);
            progressDialognet.show();
        }

        @Override
        protected void onPostExecute(Boolean s) {
            super.onPostExecute(s);
            if (getActivity() == null) return;

            if(s){

                    // myval1 is checked first, so if both flags were 1, the all-batches load would
                    // win.
                    if(myval1==1){
                        getAllBatches();
                        // Resetting the spinner keeps it on the prompt while the unfiltered list
                        // is shown.
                        spinnerTech.setSelection(0);
                        progressDialognet.dismiss();
                    }else if(myval2==1){
                        getSpecificBatch();
                        progressDialognet.dismiss();
                    }

            }else{
                // A failed ping shows the same message as a failed Firebase read, and the list
                // keeps its previous contents.
                Toast.makeText(getActivity(),"Unable to fetch Faridabad Batches",Toast.LENGTH_LONG).show();
                progressDialognet.dismiss();
            }

        }
    }

}
