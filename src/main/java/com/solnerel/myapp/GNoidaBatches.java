/*
 * Shows the training batches held at the Greater Noida branch in a list, loaded from a Firebase
 * node named batches: either all of them, or only those of a technology picked in a spinner. Every
 * load first runs AsyncTaskSENet, which pings a public host off the main thread. Its result then
 * starts getAllBatches or getSpecificBatch, chosen by the myval1 and myval2 flags set just before.
 * Both loaders read the whole node once, keep the branch's rows in a DeleteBatch adapter, and
 * share the counter i and the batch arrays as scratch state. Tapping a row opens BatchListResult
 * with its fields, and a row's delete icon removes matching records and then schedules a full
 * reload five seconds later.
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
import com.firebase.client.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import java.util.ArrayList;

public class GNoidaBatches extends Fragment {
    /**
     * Holds every record of the last read in snapshot order, sized by the count in i.
     */
    MyBatch[] tempKey;
    String[] batchbranches, batchtrainers, batchstrengths, batchdates, batchtimes,batchtechnologies;
    ListView listView;
    ProgressDialog progressDialog,progressDialognet;
    /**
     * Child count of the read in progress; each loader adds to it and sets it back to 0 when done.
     */
    int i = 0;
    Spinner spinnerTech;
    /**
     * Technology picked in the spinner; getSpecificBatch reads it when its data arrives.
     */
    String seltech = "";
    /**
     * myval1 == 1 asks the next reachability check to load all batches; otherwise myval2 == 1 asks
     * it to load only seltech's batches.
     */
    int net = 0, myval1 = 0, myval2 = 0;

    public GNoidaBatches() {
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected would not be
        // called, so the refresh item would not appear.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.gnoida_batches, container, false);
        // progressDialog covers a database read and progressDialognet covers the ping. Both are
        // built here because onDestroyView dismisses both.
        progressDialog = new ProgressDialog(getActivity(),R.style.StyledDialog);
        progressDialognet = new ProgressDialog(getActivity(),R.style.StyledDialog);
        spinnerTech = view.findViewById(R.id.selecttechnology);

        ArrayList<MyObject> branchname = new ArrayList<>();
        // Position 0 is a prompt, not a technology; the listener compares against this exact text
        // (ignoring case) to skip it. The other names only find batches in getSpecificBatch if
        // they equal a stored batchtechnology, ignoring case.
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
                MyObject clickedObj = (MyObject) parent.getItemAtPosition(position);
                // Saved before the load starts, so the database callback filters by the most
                // recent pick.
                seltech = clickedObj.getName();

                // Selecting the prompt, including the reset to position 0 after a full load,
                // starts no load.
                if(!seltech.equalsIgnoreCase("Search by Technology")){
                    if(isInternetOn()){
                        // Filtered mode: myval1 is cleared so onPostExecute falls through to
                        // getSpecificBatch.
                        myval1 = 0;
                        myval2 = 1;
                        AsyncTaskSENet asyncTaskSENet = new AsyncTaskSENet();
                        asyncTaskSENet.execute();
                    }else {
                        Toast.makeText(getActivity(), "No Internet detected", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //find listview control by it's id from R class
        listView = view.findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items come from DeleteBatch.getItem, so each is a MyBatch from the shown list.
                final MyBatch myObj = (MyBatch) parent.getItemAtPosition(position);

                String batchtech = myObj.getBatchtechnology();
                String batchtrnr = myObj.getBatchtrainer();
                String batchdte = myObj.getBatchdate();
                String batchtme = myObj.getBatchtime();
                String batchstrnn = myObj.getBatchstrength();
                String batchbrnc = myObj.getBatchbranch();

                // Passes the six displayed fields as string extras; the trainertime key is not
                // passed.
                Intent intent = new Intent(getActivity(), BatchListResult.class);
                intent.putExtra("lbatchtech",batchtech);
                intent.putExtra("lbatchtrnr",batchtrnr);
                intent.putExtra("lbatchdte",batchdte);
                intent.putExtra("lbatchtme",batchtme);
                intent.putExtra("lbatchstrnn",batchstrnn);
                intent.putExtra("lbatchbranch",batchbrnc);
                startActivity(intent);

            }
        });

        // The first full load starts 1000 ms after the view is built, and only if a network was
        // reported at creation time.
        if (isInternetOn()) {
         new Handler().postDelayed(new Runnable() {
             @Override
             public void run() {
                 // The fragment may be detached during the delay; without an activity the ping
                 // task and the dialogs it shows cannot be used.
                 if (getActivity() == null) return;
                 myval1 = 1;
                 myval2 = 0;
                 AsyncTaskSENet asyncTaskSENet = new AsyncTaskSENet();
                 asyncTaskSENet.execute();
             }
         },1000);
        } else {
            Toast.makeText(getActivity(), "No Internet detected", Toast.LENGTH_LONG).show();
        }
        return view;
    }

    /**
     * Shows progressDialognet, then runs isOnline on a background thread, since that call blocks
     * until a ping process ends. Back on the main thread, it dispatches to a loader by the mode
     * flags, or shows a toast when the host does not answer.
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
            // Stops here if the fragment was detached while the ping ran.
            if (getActivity() == null) return;
            if (s) {
                // Full mode is checked first, so myval1 == 1 wins even if myval2 is also 1.
                if (myval1 == 1) {
                    getAllBatches();
                    // Puts the spinner back on the prompt so the shown list and the spinner agree
                    // that no filter is applied.
                    spinnerTech.setSelection(0);
                    progressDialognet.dismiss();
                } else if (myval2 == 1) {
                    getSpecificBatch();
                    progressDialognet.dismiss();
                }
            } else {
                Toast.makeText(getActivity(), "Unable to fetch Greater Noida batches", Toast.LENGTH_LONG).show();
                progressDialognet.dismiss();
            }
        }
    }

    /**
     * Reads the whole batches node once and lists every record whose branch is Greater Noida,
     * ignoring case. The dialog stays up until the callback or onCancelled dismisses it. The
     * callback counts children into i, copies them into tempKey and the parallel arrays, then
     * builds the list and hands it to a new adapter.
     */
    void getAllBatches() {
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The older Firebase client needs an Android context before its first reference is built.
        Firebase.setAndroidContext(getActivity());
        Firebase batchRef = new Firebase("https://YOUR_PROJECT_ID.firebaseio.com").child("batches");
        batchRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The read may finish after the fragment is detached; returning here leaves i
                // untouched, since counting has not begun.
                if (getActivity() == null) return;

                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    // First pass only counts. For example, 3 children take i from 0 to 3, which
                    // then sizes tempKey and each array.
                    i = i + 1;
                }
                tempKey = new MyBatch[i];
                int j = 0;
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    // Second pass maps each child into a MyBatch at the same index as in the
                    // snapshot.
                    tempKey[j] = child.getValue(MyBatch.class);
                    j++;
                }

                batchbranches = new String[i];
                batchtechnologies = new String[i];
                batchdates = new String[i];
                batchtimes = new String[i];
                batchtrainers = new String[i];
                batchstrengths = new String[i];

                final ArrayList<MyBatch> myplace = new ArrayList<>();

                Log.v("GNoidaBatches",""+i);
                // Walks from the last index down. With children A, B and C it visits 2, 1 and 0,
                // so the list shows C, B, A: the reverse of snapshot order.
                for(int jj =i-1; jj >= 0; jj--){
                    batchbranches[jj] = tempKey[jj].batchbranch;
                    batchtechnologies[jj] = tempKey[jj].batchtechnology;
                    batchdates[jj] = tempKey[jj].batchdate;
                    batchtimes[jj] = tempKey[jj].batchtime;
                    batchtrainers[jj] = tempKey[jj].batchtrainer;
                    batchstrengths[jj] = tempKey[jj].batchstrength;

                    if(batchbranches[jj].equalsIgnoreCase("Greater Noida")){
                        // The seventh value joins trainer and time with no separator; trainer T1
                        // with time 10:00 gives T110:00. This is the trainertime value the delete
                        // query matches on.
                        myplace.add(new MyBatch(batchbranches[jj], batchtechnologies[jj], batchdates[jj], batchtimes[jj], batchtrainers[jj], batchstrengths[jj],batchtrainers[jj]+batchtimes[jj]));
                    }
                }

                // A list with no Greater Noida rows gives an empty ListView rather than an error.
                DeleteBatch customAdapter = new DeleteBatch(getActivity(), myplace);
                listView.setAdapter(customAdapter);
                progressDialog.dismiss();
                // Resetting the counter here is what lets the next read start its count from 0;
                // without it counts would add up across reads.
                i = 0;
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                if (getActivity() == null) return;
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Unable to fetch Greater Noida batches", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * After a delete, sleeps five seconds on a background thread and then runs a full load. It
     * does not check reachability first. It replaces progressDialog with a new dialog for the
     * wait; getAllBatches then shows that same object again.
     */
    class AsyncTaskSE extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {

            try {
                // An interrupt only cuts the wait short; the reload still follows.
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (getActivity() == null) return;
            progressDialog = new ProgressDialog(getActivity(),R.style.StyledDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (getActivity() == null) return;
            progressDialog.dismiss();
            getAllBatches();
        }
    }

    /**
     * Same read and steps as getAllBatches, but a record is kept only when its branch is Greater
     * Noida and its technology equals seltech, both ignoring case. The list is rebuilt from the
     * full node each time rather than filtered from the previous one.
     */
    void getSpecificBatch() {

        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Firebase.setAndroidContext(getActivity());
        Firebase batchRef = new Firebase("https://YOUR_PROJECT_ID.firebaseio.com").child("batches");
        batchRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (getActivity() == null) return;

                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    i = i + 1;
                }
                tempKey = new MyBatch[i];
                int j = 0;
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    tempKey[j] = child.getValue(MyBatch.class);
                    j++;
                }

                batchbranches = new String[i];
                batchtechnologies = new String[i];
                batchdates = new String[i];
                batchtimes = new String[i];
                batchtrainers = new String[i];
                batchstrengths = new String[i];

                final ArrayList<MyBatch> myplace = new ArrayList<>();

                Log.v("GNoidaBatches",""+i);
                for(int jj =i-1; jj >= 0; jj--){
                    batchbranches[jj] = tempKey[jj].batchbranch;
                    batchtechnologies[jj] = tempKey[jj].batchtechnology;
                    batchdates[jj] = tempKey[jj].batchdate;
                    batchtimes[jj] = tempKey[jj].batchtime;
                    batchtrainers[jj] = tempKey[jj].batchtrainer;
                    batchstrengths[jj] = tempKey[jj].batchstrength;

                    // Equality, not containment: seltech Android matches a stored android, but not
                    // Advance_Android.
                    if(batchbranches[jj].equalsIgnoreCase("Greater Noida") && batchtechnologies[jj].equalsIgnoreCase(seltech)){
                        myplace.add(new MyBatch(batchbranches[jj], batchtechnologies[jj], batchdates[jj], batchtimes[jj], batchtrainers[jj], batchstrengths[jj],batchtrainers[jj]+batchtimes[jj]));
                    }
                }

                DeleteBatch customAdapter = new DeleteBatch(getActivity(), myplace);
                listView.setAdapter(customAdapter);
                progressDialog.dismiss();
                i = 0;
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                if (getActivity() == null) return;
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Unable to fetch Greater Noida batches", Toast.LENGTH_LONG).show();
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
        // Set each time the view is created, so returning to this fragment restores the title.
        getActivity().setTitle("All Batches");
    }

    /**
     * Mobile or Wi-Fi connected or still connecting counts as
     * online. Any other combination returns false.
     */
    public final boolean isInternetOn() {

        boolean hasInternet = false;
        // Needs an attached activity; the delayed start checks getActivity first for this reason.
        ConnectivityManager connec = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        // ARE WE CONNECTED TO THE NET

        if (Utils.getState(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED ||
                Utils.getState(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTING ||
                Utils.getState(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTING ||
                Utils.getState(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED) {

            hasInternet = true;

        } else if (

                Utils.getState(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.DISCONNECTED ||
                        Utils.getState(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.DISCONNECTED) {

            hasInternet = false;

        }

        return hasInternet;
    }

    // Checks real reachability by pinging a public host once
    public Boolean isOnline() {
        try {
            Process p1 = Runtime.getRuntime().exec("ping -c 1 www.google.com");
            // waitFor blocks until ping exits; exit code 0 means a reply arrived. Any exception,
            // such as a missing ping command or an interrupt, is caught and gives false.
            int returnVal = p1.waitFor();
            // Ends the process and closes its streams, which are not read.
            p1.destroy();
            return returnVal == 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Caches one row's views in the row's tag, so a recycled row skips the findViewById lookups.
     */
    static class ViewHolder {
        TextView cn;
        TextView cp;
        TextView ct;
        TextView cdate;
        ImageView imageView;
        ImageView deleteView;
    }

    /**
     * Adapter that draws each batch row with an icon and a delete button. It keeps the list object
     * it is given, not a copy, so clearing myList also empties the loader's myplace.
     */
    class DeleteBatch extends BaseAdapter {
        String mydata;
        Context activity;
        private ArrayList<MyBatch> myList;
        LayoutInflater layoutInflater;

        public DeleteBatch(Context mActivity, ArrayList<MyBatch> l) {
            activity = mActivity;
            myList = l;
            // The cast requires the context to be an Activity; both loaders pass getActivity().
            layoutInflater = ((Activity) activity).getLayoutInflater();
        }

        @Override
        public int getCount() {
            return myList.size();
        }

        @Override
        public Object getItem(int position) {
            return myList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // A row's id is just its position.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = convertView;
            ViewHolder holder;
            // A null convertView means a fresh row, so it is inflated and its holder stored.
            // Otherwise the stored holder is reused and only the texts and icon are overwritten.
            if (v == null) {
                v = layoutInflater.inflate(R.layout.delete_batch, null);
                holder = new ViewHolder();

                holder.cn = v.findViewById(R.id.mycomapanyname);
                holder.cp = v.findViewById(R.id.myprofilename);
                holder.ct = v.findViewById(R.id.mytechnologyname);
                holder.cdate = v.findViewById(R.id.mydate);
                holder.imageView = v.findViewById(R.id.list_image);
                holder.deleteView = v.findViewById(R.id.deletebatchbut);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }

            MyBatch myObj = myList.get(position);

            holder.cn.setText(myObj.getBatchtechnology());
            holder.cp.setText(myObj.getBatchtrainer());
            holder.ct.setText(myObj.getBatchdate());
            holder.cdate.setText(myObj.getBatchtime());
            // The first substring that matches picks the icon, so order matters. For example,
            // Advance_Java gets the Java image, SOAP_UI_Testing the testing image, and a name
            // matching none gets the default logo.
            if (myObj.getBatchtechnology().contains("Java")) {
                holder.imageView.setImageResource(R.drawable.imagesjavas);
            } else if (myObj.getBatchtechnology().contains("Android")) {
                holder.imageView.setImageResource(R.drawable.imagesandroids);
            } else if (myObj.getBatchtechnology().contains("PHP")) {
                holder.imageView.setImageResource(R.drawable.imagesphp);
            } else if (myObj.getBatchtechnology().contains("DotNet")) {
                holder.imageView.setImageResource(R.drawable.imagesdotnet);
            } else if (myObj.getBatchtechnology().contains("Hadoop")) {
                holder.imageView.setImageResource(R.drawable.imageshadoop);
            } else if (myObj.getBatchtechnology().contains("I_Phone")) {
                holder.imageView.setImageResource(R.drawable.downloadiphone);
            } else if (myObj.getBatchtechnology().contains("Testing")) {
                holder.imageView.setImageResource(R.drawable.imagestesting);
            } else {
                holder.imageView.setImageResource(R.drawable.dipslogo);
            }

            // Captured as final so the click listener deletes the record of this row's position.
            final MyBatch myObjs = myList.get(position);
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion only runs on Yes; No closes the dialog without touching the
                    // database.
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Are you want to delete this batch?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Firebase.setAndroidContext(activity);
                            // A local dialog, separate from the fragment's progressDialog, covers
                            // the delete query.
                            final ProgressDialog progressDialog = new ProgressDialog(activity,R.style.StyledDialog);
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.show();

                            // Uses the default instance of the newer database client, while the
                            // loaders use the older client with an explicit URL.
                            DatabaseReference databaseReferencedelete = FirebaseDatabase.getInstance().getReference();
                            // Matches on the trainertime key, so every batch of this branch with the
                            // same trainer and time is removed, not only this row.
                            Query batchQuery = databaseReferencedelete.child("batches").orderByChild("trainertime").equalTo(myObjs.getTrainertime());

                            batchQuery.addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
                                @Override
                                public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
                                    // After the matches are removed the shown list is cleared and
                                    // one delayed full reload starts, however many matched.
                                    for (com.google.firebase.database.DataSnapshot batchSnapshot : dataSnapshot.getChildren()) {
                                        // Of the trainertime matches, only those whose branch
                                        // equals this row's branch exactly (case-sensitive) are
                                        // removed.
                                        if (myObjs.getBatchbranch().equals(batchSnapshot.getValue(MyBatch.class).batchbranch))
                                            batchSnapshot.getRef().removeValue();
                                    }
                                    // removeValue calls are issued without waiting for them to
                                    // finish, so the toast appears once they are sent.
                                    Toast.makeText(activity, "Batch deleted successfully", Toast.LENGTH_LONG).show();
                                    // Assumes the ListView still holds a DeleteBatch adapter,
                                    // which every loader sets.
                                    DeleteBatch customAdapterDelete = (DeleteBatch) listView.getAdapter();
                                    myList.clear();
                                    customAdapterDelete.notifyDataSetChanged();
                                    customAdapterDelete.notifyDataSetInvalidated();
                                    progressDialog.dismiss();
                                    AsyncTaskSE asyncTaskSE = new AsyncTaskSE();
                                    asyncTaskSE.execute();
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                    progressDialog.dismiss();
                                    // Shows the database error text to the user and logs it with
                                    // its stack trace.
                                    Toast.makeText(activity, "" + databaseError.toException(), Toast.LENGTH_LONG).show();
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

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the batches menu, which holds the settings and refresh items handled below.
        inflater.inflate(R.menu.batches_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // Settings is consumed here with no action.
            return true;
        }

        // Refresh starts a full load through the ping check and puts the spinner back on the
        // prompt at once, before the load completes.
        if (id == R.id.action_refresh) {
            myval1 = 1;
            myval2 = 0;
            AsyncTaskSENet asyncTaskSENet = new AsyncTaskSENet();
            asyncTaskSENet.execute();
            spinnerTech.setSelection(0);

        }

        return super.onOptionsItemSelected(item);
    }
}
