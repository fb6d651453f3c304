/*
 * Shows a student the training batches held at the Noida branch, with a spinner that narrows the
 * list to one technology. Every load runs through AsyncTaskSENet, which pings a host off the main
 * thread and, only if the ping succeeds, calls getAllBatches or getSpecificBatch according to the
 * myval1 and myval2 flags set just before it starts. Both loaders read the whole batches node once
 * from Firebase, copy each record into parallel arrays, keep the Noida rows and give them to the
 * list adapter. Tapping a row opens BatchListResult with that batch's fields as extras. The
 * counter i, the arrays, seltech and the two progress dialogs are fields shared by these steps.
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
 * The view comes from the noida_batches layout, and loads start from three places: the delayed
 * first load, a spinner pick and the refresh menu item.
 */
public class NoidaBatchesStudent extends Fragment
{

    ListView listView;
    /**
     * Shown while a Firebase read is in progress, and dismissed when that read succeeds or is
     * cancelled.
     */
    ProgressDialog progressDialog;
    /**
     * Shown while AsyncTaskSENet pings, and dismissed in its onPostExecute.
     */
    ProgressDialog progressDialognet;
    Spinner spinnerTech;
    /**
     * The six arrays are parallel: index k in each holds one field of the k-th child of the
     * batches snapshot.
     */
    String[] batchbranches;
    String[] batchtechnologies;
    String[] batchdates;
    String[] batchtimes;
    String[] batchtrainers;
    String[] batchstrengths;
    /**
     * Holds the snapshot children in the order Firebase returns them, before they are split into
     * the parallel arrays.
     */
    MyBatch[] tempKey;
    /**
     * Counts snapshot children inside onDataChange and sizes every array from that count, so it
     * must be 0 when a read starts; each successful read resets it at the end.
     */
    int i=0;
    /**
     * Name of the technology last picked in the spinner; getSpecificBatch matches batchtechnology
     * against it, ignoring case.
     */
    String seltech="";
    int net=0;
    /**
     * Mode flags for AsyncTaskSENet: (1,0) loads every Noida batch and (0,1) loads only those for
     * seltech; if both are 1, onPostExecute takes the all-batches path.
     */
    int myval1=0,myval2=0;


    /**
     * Turning on the options menu here is what makes the framework call onCreateOptionsMenu and
     * onOptionsItemSelected below.
     */
    public NoidaBatchesStudent()
    {
        // Required empty public constructor
        setHasOptionsMenu(true);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view =inflater.inflate(R.layout.noida_batches,container,false);
        progressDialog=new ProgressDialog(getActivity(),R.style.StyledDialog);
        progressDialognet=new ProgressDialog(getActivity(),R.style.StyledDialog);
        spinnerTech=view.findViewById(R.id.selecttechnology);
        ArrayList<MyObject> branchname = new ArrayList<>();
        // Position 0 is a placeholder. The selection listener skips it, so resetting the spinner
        // to 0 never starts a load.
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
        CustomAdapter customAdapter = new CustomAdapter(getActivity(),branchname);
        spinnerTech.setAdapter(customAdapter);
        // The spinner reports its selection through this listener, including the selection it
        // makes at startup, which is position 0 and so is ignored.
        spinnerTech.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                MyObject clickedObj = (MyObject) parent.getItemAtPosition(position);
                seltech=clickedObj.getName();
                // Compared ignoring case, so only the placeholder text itself is skipped.
                if(!seltech.equalsIgnoreCase("Search by Technology"))
                {
                    // This only checks the reported network state; the ping in AsyncTaskSENet is
                    // the real reachability check.
                    if(isInternetOn())
                    {
                        // Selects the filtered load, so onPostExecute calls getSpecificBatch with
                        // the seltech value set above.
                        myval1=0;myval2=1;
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
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

        listView=view.findViewById(R.id.listView);
        // A tap passes the tapped row's batch on as extras to a new BatchListResult activity.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The list's adapter is built from MyBatch objects in the loaders, so the cast
                // matches what the list holds.
                MyBatch myObj = (MyBatch) parent.getItemAtPosition(position);
                String batchtech = myObj.getBatchtechnology();
                String batchtrnr = myObj.getBatchtrainer() ;
                String batchdte = myObj.getBatchdate();
                String batchtme = myObj.getBatchtime();
                String batchstrnn = myObj.getBatchstrength();
                String batchbrnc  = myObj.getBatchbranch();

                // Each field travels under its own string key. Changing a key here changes the
                // name the value is sent under.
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
        // The first full load waits one second after the view is built. With no network a toast is
        // shown and the list stays empty until the user refreshes.
        if(isInternetOn())
        {
            // Created on the main thread, so the delayed runnable also runs on the main thread,
            // where the task may be started and the flags set.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    // The fragment can be detached during the one-second wait; without this check
                    // getActivity would be null once the task runs.
                    if (getActivity() == null) return;
                    // Selects the unfiltered load for the first fill of the list.
                    myval1=1;myval2=0;
                    AsyncTaskSENet asyncTaskSENet = new AsyncTaskSENet();
                    asyncTaskSENet.execute();
                }
            }, 1000);

        }
        else
        {
            Toast.makeText(getActivity(),"No Internet detected",Toast.LENGTH_LONG).show();
        }
        return view;
    }
    /**
     * Fetches every batch once and lists those whose branch is Noida, ignoring case. It shows its
     * own progress dialog, which the listener's callbacks dismiss.
     */
    void getAllBatches()
    {
        // The user cannot dismiss the dialog by tapping outside it, so it stays up until a
        // callback closes it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // The Firebase client needs the Android context before any reference is made.
        Firebase.setAndroidContext(getActivity());
        Firebase ref = new Firebase("https://batchdb.example");
        final Firebase batchRef = ref.child("batches");
        // A single-value listener fires once with the whole node and is then removed, so each call
        // reads exactly once.
        batchRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // The read can finish after the view is gone; returning early avoids touching
                // views and dialogs without an activity.
                if (getActivity() == null) return;
                // First pass over the children only counts them, so the arrays below can be sized.
                // For example, three children give i = 3.
                for (DataSnapshot item_snapshot:snapshot.getChildren()) {
                    i = i + 1;
                }

                // Second pass fills tempKey in snapshot order, turning each child into a MyBatch.
                tempKey=new MyBatch[i];

                int j=0;
                for(DataSnapshot keys: snapshot.getChildren())
                {
                    MyBatch myObj =keys.getValue(MyBatch.class) ;

                    tempKey[j]=myObj;
                    j=j+1;
                }

                batchbranches=new String[i];
                batchtechnologies=new String[i];
                batchdates=new String[i];
                batchtimes=new String[i];
                batchtrainers=new String[i];
                batchstrengths=new String[i];

                ArrayList<MyBatch> myplace = new ArrayList<>();
                Log.v("NoidaBatchesStudent",""+i);

                // Walks from the last index down to 0, so the list shows Noida batches in reverse
                // snapshot order. For children A, B, C that are all Noida, the list reads C, B, A.
                for (int jj = i-1; jj >= 0; jj--)
                {
                    batchbranches[jj]=tempKey[jj].batchbranch;
                    batchtechnologies[jj]=tempKey[jj].batchtechnology;
                    batchdates[jj]=tempKey[jj].batchdate;
                    batchtimes[jj]=tempKey[jj].batchtime;
                    batchtrainers[jj]=tempKey[jj].batchtrainer;
                    batchstrengths[jj]=tempKey[jj].batchstrength;


                    // The branch test ignores case, so "noida" and "NOIDA" also match.
                    if(batchbranches[jj].equalsIgnoreCase("Noida"))
                    {
                        // The seventh argument joins trainer and time with no separator. For
                        // example, trainer "Ravi" and time "10AM" give "Ravi10AM".
                        myplace.add(new MyBatch(batchbranches[jj],batchtechnologies[jj],batchdates[jj],batchtimes[jj],batchtrainers[jj],batchstrengths[jj],batchtrainers[jj]+batchtimes[jj]));
                    }
                }

                // Every load builds a new adapter from this filtered list, replacing whatever the
                // list showed before.
                CustomAdapterBatches customAdapter = new CustomAdapterBatches(getActivity(),myplace);
               listView.setAdapter(customAdapter);
                progressDialog.dismiss();
                // Resetting the shared counter lets the next read count from zero again.
                i=0;
            }

            @Override
            public void onCancelled(FirebaseError error) {
                if (getActivity() == null) return;
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Unable to fetch Noida Batches", Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Same read and copy as getAllBatches, but a row is kept only if its branch is Noida and its
     * technology equals seltech, both ignoring case.
     */
    void getSpecificBatch()
    {
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        Firebase.setAndroidContext(getActivity());
        Firebase ref = new Firebase("https://batchdb.example");
        final Firebase batchRef = ref.child("batches");
        batchRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (getActivity() == null) return;
                for (DataSnapshot item_snapshot:snapshot.getChildren()) {
                    i = i + 1;
                }

                tempKey=new MyBatch[i];

                int j=0;
                for(DataSnapshot keys: snapshot.getChildren())
                {
                    MyBatch myObj =keys.getValue(MyBatch.class) ;

                    tempKey[j]=myObj;
                    j=j+1;
                }

                batchbranches=new String[i];
                batchtechnologies=new String[i];
                batchdates=new String[i];
                batchtimes=new String[i];
                batchtrainers=new String[i];
                batchstrengths=new String[i];

                ArrayList<MyBatch> myplace = new ArrayList<>();
                Log.v("NoidaBatchesStudent",""+i);

                for (int jj = i-1; jj >= 0; jj--)
                {
                    batchbranches[jj]=tempKey[jj].batchbranch;
                    batchtechnologies[jj]=tempKey[jj].batchtechnology;
                    batchdates[jj]=tempKey[jj].batchdate;
                    batchtimes[jj]=tempKey[jj].batchtime;
                    batchtrainers[jj]=tempKey[jj].batchtrainer;
                    batchstrengths[jj]=tempKey[jj].batchstrength;


                    // seltech is read when the data arrives, so a spinner change made during the
                    // read decides which rows are kept.
                    if(batchbranches[jj].equalsIgnoreCase("Noida") && batchtechnologies[jj].equalsIgnoreCase(seltech))
                    {
                        myplace.add(new MyBatch(batchbranches[jj],batchtechnologies[jj],batchdates[jj],batchtimes[jj],batchtrainers[jj],batchstrengths[jj],batchtrainers[jj]+batchtimes[jj]));
                    }
                }

                CustomAdapterBatches customAdapter = new CustomAdapterBatches(getActivity(),myplace);
                listView.setAdapter(customAdapter);
                progressDialog.dismiss();
                // Resets the shared counter for the next read, as in getAllBatches.
                i=0;
            }

            @Override
            public void onCancelled(FirebaseError error) {
                if (getActivity() == null) return;
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Unable to fetch Noida Batches", Toast.LENGTH_LONG).show();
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
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Set on every view creation, so the title shows again when the user returns to this
        // screen.
        getActivity().setTitle("All Batches");
    }

    //check whether internet is on. return true if 3g or wifi connected or connecting
    public final boolean isInternetOn()
    {

        // get Connectivity Manager object to check connection
        ConnectivityManager connec =(ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Check for network connections
        if ( Utils.getState(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED ||
                Utils.getState(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTING ||
                Utils.getState(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTING ||
                Utils.getState(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED ) {
            // if connected with internet
           return true;

        } else if (Utils.getState(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.DISCONNECTED ||
                Utils.getState(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.DISCONNECTED  ) {

                return false;
        }
        // Both earlier return false paths give the same result, so only the connected or
        // connecting test decides the outcome.
        return false;
    }
    /**
     * Runs an external ping and blocks until it exits, so it must not run on the main thread;
     * AsyncTaskSENet calls it from doInBackground.
     */
    public Boolean isOnline()
    {
        Boolean myval=false;
        try
        {
            // One echo request (-c 1), so the wait below ends after a single try or a failure.
            Process p1 = Runtime.getRuntime().exec("ping -c 1 www.google.com");
            // waitFor returns the process exit status; ping exits with 0 only when a reply came
            // back.
            int returnVal = p1.waitFor();
            // Ends the process and closes its streams, which are not read.
            p1.destroy();
            // Any nonzero exit, such as an unreachable host, gives false.
            myval = (returnVal==0);
        }
        catch (Exception e)
        {
            // If the process cannot start or the wait is interrupted, the exception is printed and
            // myval keeps its initial false.
            e.printStackTrace();
        }
        return myval;
    }
    /**
     * Pings the network off the main thread, then on the main thread starts the Firebase load
     * chosen by myval1 and myval2.
     */
    class AsyncTaskSENet extends AsyncTask<String, Void, Boolean>
    {
        @Override
        protected Boolean doInBackground(String... params)
        {
            return isOnline();
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before the ping, so the dialog is visible for the whole
            // check.
            progressDialognet.setCanceledOnTouchOutside(false);
            progressDialognet.show();
        }

        @Override
        protected void onPostExecute(Boolean s)
        {

            super.onPostExecute(s);
            // The ping can outlast the fragment; returning here skips starting a load with no
            // activity.
            if (getActivity() == null) return;
            if(s)
            {
                // The all-batches path resets the spinner to the placeholder, which the selection
                // listener ignores, so no second load starts.
                if(myval1==1)
                {
                    getAllBatches();
                    spinnerTech.setSelection(0);
                    progressDialognet.dismiss();
                }
                else if(myval2==1)
                {
                    // Only the ping dialog is dismissed here; getSpecificBatch has already shown
                    // its own dialog, which its callbacks close.
                    getSpecificBatch();
                    progressDialognet.dismiss();
                }
            }
            else
            {
                // A failed ping counts as no connection: no Firebase read is made and the list
                // keeps its contents.
                Toast.makeText(getActivity(),"Unable to fetch Noida Batches",Toast.LENGTH_LONG).show();
                progressDialognet.dismiss();

            }
        }
    }
    //this code for options menu start from here
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu's items come from batches_menu; onOptionsItemSelected reacts to two of them by
        // id.
        inflater.inflate(R.menu.batches_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each branch below compares this id with a menu resource id.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings)
        {
            // Returning true marks the settings item as handled, with no action taken.
            return true;
        }
        if(id==R.id.action_refresh)
        {
            // Refresh always reloads every Noida batch, whatever technology is selected.
            myval1=1;
            myval2=0;
            AsyncTaskSENet asyncTaskSENet = new AsyncTaskSENet();
            asyncTaskSENet.execute();
            // Moves the spinner back to the placeholder so it matches the unfiltered list; the
            // listener ignores that position.
            spinnerTech.setSelection(0);
        }

        // Refresh also ends here, leaving the return value to the base class.
        return super.onOptionsItemSelected(item);
    }
    //this code for options menu ends here
}
