/*
 * Lists the training batches stored under the "batches" node of a Firebase database whose branch
 * is Gurgaon, lets the user narrow them by technology through a spinner, and lets them delete a
 * batch from its row. Every load follows the same path: a flag pair (myval1, myval2) is set,
 * AsyncTaskSENet pings in the background, and its result picks getAllBatches or getSpecificBatch.
 * Each of those reads the node once and hands the matching rows to a DeleteBatch adapter. A
 * deletion clears the list and schedules a full reload through AsyncTaskSE five seconds later. The
 * load counter i, the flags and the dialog fields are shared by all these paths and are only
 * touched on the main thread.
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
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

import java.util.ArrayList;

public class GurgaonBatches extends Fragment {

    /**
     * Parallel arrays with one slot per child of "batches", rebuilt on each load, so index jj in
     * every array and in tempKey describes the same child.
     */
    String[] batchbranches,batchtechnologies,batchdates,batchtimes,batchtrainers,batchstrengths;
    ListView listView;
    ProgressDialog progressDialog,progressDialognet;
    /**
     * Child counter for the load in progress; it must be 0 when onDataChange starts, which holds
     * because each load resets it after building the list.
     */
    int i=0;
    MyBatch[] tempKey;
    Spinner spinnerTech;
    /**
     * Name of the last spinner item picked; getSpecificBatch compares it case-insensitively with
     * each batch's technology.
     */
    String seltech= "";
    /**
     * AsyncTaskSENet tests myval1 first, so myval1=1 loads all batches; otherwise myval2=1 loads
     * only the seltech batches.
     */
    int net=0,myval1=0,myval2=0;

    /**
     * Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected would never
     * be called.
     */
    public GurgaonBatches() {
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.gurgaon_batches, container, false);

        // Two dialogs are kept apart so that the ping dialog and the load dialog can each be
        // dismissed without hiding the other.
        progressDialog = new ProgressDialog(getActivity(), R.style.StyledDialog);
        progressDialognet = new ProgressDialog(getActivity(), R.style.StyledDialog);
        spinnerTech = view.findViewById(R.id.selecttechnology);
        // Entry 0 is the prompt and the rest are compared with each batch's technology. Python and
        // Django are listed twice, and either copy gives the same filter.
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
        // The spinner also reports position 0 when it is first laid out and after each
        // setSelection(0), and the prompt check below ignores those calls, so resetting the
        // spinner after a load starts no new load.
        spinnerTech.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                MyObject clickedObj = (MyObject) parent.getItemAtPosition(position);
                seltech =  clickedObj.getName();
                if(!seltech.equalsIgnoreCase("Search by Technology")){

                    if(isInternetOn()){
                        // With myval1=0 and myval2=1, AsyncTaskSENet runs getSpecificBatch instead
                        // of getAllBatches.
                        myval1=0;
                        myval2=1;
                        AsyncTaskSENet asyncTaskSENet = new AsyncTaskSENet();
                        asyncTaskSENet.execute();
                    }
                    else {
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

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The adapter is a DeleteBatch, so each item is a MyBatch. Six of its fields go to
                // BatchListResult as extras; trainertime is not sent.
                MyBatch myObj = (MyBatch)parent.getItemAtPosition(position);
                String batchtech = myObj.getBatchtechnology();
                String batchtrnr = myObj.getBatchtrainer();
                String batchdte= myObj.getBatchdate();
                String batchtme = myObj.getBatchtime();
                String batchstrnn=myObj.getBatchstrength();
                String batchbrnc=myObj.getBatchbranch();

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
        // The first load starts 1000 ms after the view is built. The Handler is created here on
        // the main thread, so run() executes there, and the activity check stops the load if the
        // fragment has already been detached.
        if(isInternetOn()){

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    // myval1=1 makes AsyncTaskSENet call getAllBatches.
                    myval1=1;
                    myval2=0;
                    AsyncTaskSENet asyncTaskSENet = new AsyncTaskSENet();
                    asyncTaskSENet.execute();
                }
            }, 1000);

        }
        else {
            Toast.makeText(getActivity(), "No Internet detected", Toast.LENGTH_LONG).show();
        }

        return view;
    }

    /**
     * Caches one row's views in the row's tag so that a recycled row skips findViewById.
     */
    static class ViewHolder {
        TextView cn, cp, ct,cdate;
        ImageView imageView;
        ImageView deleteView;
    }

    /**
     * Reads the whole node once with the legacy client and keeps the Gurgaon batches. The children
     * are walked twice: once to count them, then to map each to a MyBatch. The list is filled from
     * the last index down, so children A, B and C, all in Gurgaon, are shown as C, B, A.
     */
    void getAllBatches() {
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The legacy client needs its Android context set before the Firebase reference is built.
        Firebase.setAndroidContext(getActivity());
        Firebase batchRef = new Firebase("https://batches-db.example").child("batches");
        batchRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (getActivity() == null) return;

                for (DataSnapshot keys : dataSnapshot.getChildren()) {

                    i = i + 1;
                }
                // For example, 12 children make i 12, and tempKey and the six arrays each get 12
                // slots.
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
                final ArrayList<MyBatch> myplace = new ArrayList<>();
                Log.v("GurgaonBatches", "" + i);
                for (int jj = i - 1; jj >= 0; jj--) {

                    batchbranches[jj] = tempKey[jj].batchbranch;
                    batchtechnologies[jj] = tempKey[jj].batchtechnology;
                    batchdates[jj] = tempKey[jj].batchdate;
                    batchtimes[jj] = tempKey[jj].batchtime;
                    batchtrainers[jj] = tempKey[jj].batchtrainer;
                    batchstrengths[jj] = tempKey[jj].batchstrength;
                            // The branch match ignores case, so "gurgaon" and "GURGAON" rows are
                            // shown too.
                            if(batchbranches[jj].equalsIgnoreCase("Gurgaon")){
                                // The seventh argument is trainer followed by time, for example
                                // "T1" and "10AM" give "T110AM". Deletion looks children up by
                                // this trainertime value.
                                myplace.add(new MyBatch(batchbranches[jj], batchtechnologies[jj],batchdates[jj], batchtimes[jj], batchtrainers[jj], batchstrengths[jj],batchtrainers[jj] + batchtimes[jj]));
                            }

                }
                DeleteBatch customAdapter = new DeleteBatch(getActivity(), myplace);
                listView.setAdapter(customAdapter);
                progressDialog.dismiss();
                // Without this reset the next load would count on from the old total, size the
                // arrays too large and read null slots in tempKey.
                i = 0;
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                if (getActivity() == null) return;
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Unable to fetch Gurgaon batches", Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Same read and build as getAllBatches, except that a batch must also have a technology equal
     * to seltech, ignoring case. It is a whole-name match, so picking "Python" does not bring in
     * "AdvPython".
     */
    void getSpecificBatch() {
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Firebase.setAndroidContext(getActivity());
        Firebase batchRef = new Firebase("https://batches-db.example").child("batches");
        batchRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (getActivity() == null) return;

                for (DataSnapshot keys : dataSnapshot.getChildren()) {

                    i = i + 1;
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
                final ArrayList<MyBatch> myplace = new ArrayList<>();
                Log.v("GurgaonBatches", "" + i);
                for (int jj = i - 1; jj >= 0; jj--) {

                    batchbranches[jj] = tempKey[jj].batchbranch;
                    batchtechnologies[jj] = tempKey[jj].batchtechnology;
                    batchdates[jj] = tempKey[jj].batchdate;
                    batchtimes[jj] = tempKey[jj].batchtime;
                    batchtrainers[jj] = tempKey[jj].batchtrainer;
                    batchstrengths[jj] = tempKey[jj].batchstrength;
                            if(batchbranches[jj].equalsIgnoreCase("Gurgaon") && batchtechnologies[jj].equalsIgnoreCase(seltech)){
                                myplace.add(new MyBatch(batchbranches[jj], batchtechnologies[jj],batchdates[jj], batchtimes[jj], batchtrainers[jj], batchstrengths[jj],batchtrainers[jj] + batchtimes[jj]));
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
                Toast.makeText(getActivity(), "Unable to fetch Gurgaon batches", Toast.LENGTH_LONG).show();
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
        // The title is set once the view exists, every time the view is recreated.
        getActivity().setTitle("All Batches");
    }


    /**
     * Mobile or Wi-Fi CONNECTED or CONNECTING counts as on. Anything else returns false. This
     * only reports link state, not reachability.
     */
    public final boolean isInternetOn() {

        // get Connectivity Manager object to check connection
        boolean connected = false;
        // getActivity() must be non-null. The callers here run only while the fragment is
        // attached: view creation, the spinner and the menu.
        ConnectivityManager connec = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check for network connections
        if (Utils.getState(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED
                || Utils.getState(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTING
                || Utils.getState(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTING
                || Utils.getState(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED) {

            return true;

        } else if (Utils.getState(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.DISCONNECTED
                || Utils.getState(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.DISCONNECTED) {

        }
        return connected;
    }

    /**
     * Runs ping with one packet and blocks until the process exits, which is why it is called only
     * from doInBackground. An exit code of 0 gives true. A non-zero code, such as ping reporting
     * no reply, gives false, and so does any exception from exec or waitFor.
     */
    public Boolean isOnline() {
        try {
            Process p = Runtime.getRuntime().exec("ping -c 1 www.google.com");
            int returnVal = p.waitFor();
            // Ends the process and closes its streams, which are not read.
            p.destroy();
            return returnVal == 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);
        // Adds the refresh and settings items from batches_menu to the host's menu.
        inflater.inflate(R.menu.batches_menu, menu);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case R.id.action_settings:

                // The settings item is consumed but triggers nothing.
                return true;

            // Refresh always asks for all batches and puts the spinner back on the prompt, whose
            // selection callback then does nothing. It returns the superclass result rather than
            // true.
            case R.id.action_refresh:
                        myval1=1;
                        myval2=0;
                        AsyncTaskSENet asyncTaskSENet = new AsyncTaskSENet();
                        asyncTaskSENet.execute();
                        spinnerTech.setSelection(0);
                return super.onOptionsItemSelected(item);


            default:
                return super.onOptionsItemSelected(item);

        }
    }
    /**
     * Row adapter over the filtered batches, and the place where deletion happens. The context
     * passed in must be an Activity, because the constructor casts it to get a LayoutInflater.
     */
    class DeleteBatch extends BaseAdapter {

        public DeleteBatch(Context mActivity, ArrayList<MyBatch> l) {
            activity = mActivity;
            this.myList = l;
            layoutInflater = ((Activity) activity).getLayoutInflater();
        }

        Context activity;
        private ArrayList<MyBatch> myList = null;
        LayoutInflater layoutInflater;
        String mydata;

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
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = convertView;
            ViewHolder holder;
            // A null convertView means a fresh row, which gets its views looked up and cached.
            // Otherwise the holder stored in the tag is reused.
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

            final MyBatch myObj = myList.get(position);
            // The four text views show technology, trainer, date and time, in that order.
            holder.cn.setText(myObj.getBatchtechnology());
            holder.cp.setText(myObj.getBatchtrainer());
            holder.ct.setText(myObj.getBatchdate());
            holder.cdate.setText(myObj.getBatchtime());


    // this is the code for set different type images in lists based on type of content

            if (myObj.getBatchtechnology().contains("Java")) {

                holder.imageView.setImageResource(R.drawable.imagesjavas);

            } else if (myObj.getBatchtechnology().contains("Android")) {

                holder.imageView.setImageResource(R.drawable.imagesandroids);

            } else if (myObj.getBatchtechnology().contains("PHP")) {

                holder.imageView.setImageResource(R.drawable.imagesphp);

            } else if(myObj.getBatchtechnology().contains("DotNet")) {
                holder.imageView.setImageResource(R.drawable.imagesdotnet);
            } else if(myObj.getBatchtechnology().contains("Hadoop")) {
                holder.imageView.setImageResource(R.drawable.imageshadoop);
            } else if(myObj.getBatchtechnology().contains("I_Phone")) {
                holder.imageView.setImageResource(R.drawable.downloadiphone);
            } else if(myObj.getBatchtechnology().contains("Testing")) {
                holder.imageView.setImageResource(R.drawable.imagestesting);
            } else {
                holder.imageView.setImageResource(R.drawable.dipslogo);
            }


            // Final copy of this row's batch, read by the listener when the user confirms.
            final MyBatch myObjs = myList.get(position);
            holder.deleteView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // "No" only closes the dialog. The database is touched only after "Yes".
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Are you want to delete this batch?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Firebase.setAndroidContext(activity);
                            // This dialog is local to the click, so onDestroyView does not dismiss
                            // it; only the query callbacks below do.
                            final ProgressDialog progressDialog = new ProgressDialog(activity, R.style.StyledDialog);
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.show();
                            // Deletion uses the com.google.firebase.database SDK, not the legacy
                            // client used for reads. It matches on trainertime, so every child
                            // of this branch with the same trainer and time string is removed.
                            Query batchQuery = FirebaseDatabase.getInstance().getReference().child("batches").orderByChild("trainertime").equalTo(myObjs.getTrainertime());
                            batchQuery.addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
                                @Override
                                public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
                                    // The loop removes the matched children. One toast, the
                                    // cleared list and one delayed reload follow, whether one,
                                    // several or no child matched.
                                    for (com.google.firebase.database.DataSnapshot batchSnapshot : dataSnapshot.getChildren()) {
                                        // This uses equals, which is case-sensitive, unlike the
                                        // equalsIgnoreCase used when loading. A child with the
                                        // same trainertime in another branch, or a branch spelled
                                        // with different case, stays.
                                        if (myObjs.getBatchbranch().equals(batchSnapshot.getValue(MyBatch.class).batchbranch))
                                            batchSnapshot.getRef().removeValue();
                                    }
                                    Toast.makeText(activity,"Batch deleted successfully",Toast.LENGTH_LONG).show();
                                    // To reload the contents of your list
                                    DeleteBatch customAdapterDelete = (DeleteBatch)listView.getAdapter();
                                    myList.clear();
                                    customAdapterDelete.notifyDataSetChanged();
                                    customAdapterDelete.notifyDataSetInvalidated();
                                    progressDialog.dismiss();
                                    // The full list comes back only after AsyncTaskSE's 5000 ms
                                    // wait. A technology filter in use is not reapplied.
                                    AsyncTaskSE asyncTaskSE = new AsyncTaskSE();
                                    asyncTaskSE.execute();
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                    // On failure nothing was removed and the list is kept. The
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
     * Checks reachability before a load: the ping dialog is shown on the main thread, isOnline
     * runs in the background, and onPostExecute starts the load chosen by the flags.
     */
    class AsyncTaskSENet extends AsyncTask<String, Void, Boolean>
    {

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
        protected void onPostExecute(Boolean result) {

            super.onPostExecute(result);
            // If the fragment has been detached, onDestroyView has already dismissed the ping
            // dialog, so returning here leaves nothing on screen.
            if (getActivity() == null) return;

            if (result){
                if(myval1==1){

                    // getAllBatches shows the load dialog before the ping dialog goes, so some
                    // dialog stays up throughout. The spinner reset only matters after a refresh
                    // or the first load.
                    getAllBatches();
                    spinnerTech.setSelection(0);
                    progressDialognet.dismiss();

                }
                else if(myval2==1){

                    // The spinner is left on the chosen technology here, so the list and the
                    // selection agree.
                    getSpecificBatch();
                    progressDialognet.dismiss();

                }


            }
            else{
                // A failed ping starts no load and leaves the list as it was.
                Toast.makeText(getActivity(),"Unable to fetch Gurgaon batches",Toast.LENGTH_LONG).show();
                progressDialognet.dismiss();
            }





        }
    }

    /**
     * Waits five seconds after a deletion, then reloads every Gurgaon batch.
     */
    class AsyncTaskSE extends AsyncTask<Void, Void, String>
    {

        @Override
        protected String doInBackground(Void... params) {
            try {
                // An interruption is only logged; the reload still happens, just sooner.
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

            // The field is replaced with a new dialog, so onDestroyView dismisses the newest one.
            // getAllBatches later shows and dismisses this same object.
            progressDialog = new ProgressDialog(getActivity(), R.style.StyledDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (getActivity() == null) return;

            // The wait dialog is closed here and getAllBatches reopens the same dialog straight
            // away for the read.
            progressDialog.dismiss();
            getAllBatches();
        }
    }

}
