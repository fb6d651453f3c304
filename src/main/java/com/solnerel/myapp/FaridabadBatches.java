/*
 * Shows the training batches of the Faridabad branch, read from the "batches" node of a Firebase
 * Realtime Database, in a ListView. A spinner of technology names narrows the list. Choosing a
 * name, or the refresh menu item, sets the myval1/myval2 flags and starts AsyncTaskSENet, which
 * pings a public host off the main thread and then calls getAllBatches or getSpecificBatch. Both
 * loaders read every child once, keep those whose branch is "Faridabad" in any case, and bind them
 * through the DeleteBatch adapter. A row tap opens BatchListResult; a row's delete icon removes
 * matching records and reloads through AsyncTaskSE after a five-second wait.
 */
package com.solnerel.myapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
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

public class FaridabadBatches extends Fragment {
    /**
     * progressDialog covers Firebase loads and the AsyncTaskSE wait, and AsyncTaskSE.onPreExecute
     * replaces it with a new dialog. progressDialognet covers the reachability ping in
     * AsyncTaskSENet.
     */
    ProgressDialog progressDialog, progressDialognet;
    /**
     * Parallel arrays indexed like tempKey, so index k of each holds a field of the k-th child.
     * Each load rebuilds them with length i.
     */
    String[] batchbranches, batchdates, batchtechnologies, batchtrainers, batchstrengths, batchtimes;
    /**
     * Child count of the latest snapshot, shared by both loaders. It must be zero when a load
     * callback starts, which is why each successful load resets it at the end.
     */
    int i = 0;
    ListView listView;
    /**
     * Each child of "batches" decoded as MyBatch, in snapshot order.
     */
    MyBatch[] tempKey;
    Spinner spinnerTech;
    /**
     * Name of the spinner entry last chosen; getSpecificBatch compares each batch's technology
     * with it, ignoring case.
     */
    String seltech = "";
    int net = 0;
    /**
     * Flags read by AsyncTaskSENet.onPostExecute to pick the loader. Callers set them as the pair
     * 1/0 (full list) or 0/1 (selected technology), and myval1 is tested first.
     */
    int myval1 = 0;
    int myval2 = 0;

    /**
     * setHasOptionsMenu(true) is what makes the framework call this fragment's onCreateOptionsMenu
     * and onOptionsItemSelected.
     */
    public FaridabadBatches() {
        setHasOptionsMenu(true);
    }

    /**
     * Caches the row's views after one findViewById pass. getView stores it as the row's tag so a
     * recycled row reuses it.
     */
    static class ViewHolder {
        TextView cn, cp, ct, cdate;
        ImageView imageView, deleteView;
    }

    /**
     * Builds the dialogs, the spinner entries and both listeners, then schedules the first full
     * load if a network is found.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.faridabad_batches, container, false);
        // Both dialogs are created here because onDestroyView dismisses both without a null check.
        progressDialog = new ProgressDialog(getActivity(), R.style.StyledDialog);
        progressDialognet = new ProgressDialog(getActivity(), R.style.StyledDialog);
        spinnerTech = view.findViewById(R.id.selecttechnology);
        // Entry 0 is a prompt that the selection listener ignores, and setSelection(0) returns to
        // it. Every later name is compared with the stored batchtechnology ignoring case, so a
        // batch is found only if its stored name matches one of these spellings.
        ArrayList<MyObject> branchname = new ArrayList<>();
        MyObject myObjss = new MyObject("Search by Technology");
        branchname.add(myObjss);
        MyObject myObj = new MyObject("Advance_Java");
        branchname.add(myObj);
        myObj = new MyObject("Android");
        branchname.add(myObj);
        myObj = new MyObject("PHP");
        branchname.add(myObj);
        myObj = new MyObject("DotNet");
        branchname.add(myObj);
        myObj = new MyObject("Testing");
        branchname.add(myObj);
        myObj = new MyObject("Embedded");
        branchname.add(myObj);
        myObj = new MyObject("Oracle_11G");
        branchname.add(myObj);
        myObj = new MyObject("Hadoop");
        branchname.add(myObj);
        myObj = new MyObject("3DMAX");
        branchname.add(myObj);
        myObj = new MyObject("DigitalSysDesign");
        branchname.add(myObj);
        myObj = new MyObject("AdvanceQTP");
        branchname.add(myObj);
        myObj = new MyObject("AdobeFlex");
        branchname.add(myObj);
        myObj = new MyObject("Autocad");
        branchname.add(myObj);
        myObj = new MyObject("Azure");
        branchname.add(myObj);
        myObj = new MyObject("BICognos");
        branchname.add(myObj);
        myObj = new MyObject("C_Language");
        branchname.add(myObj);
        myObj = new MyObject("CAD_Mechanical");
        branchname.add(myObj);
        myObj = new MyObject("CAD_Civil_SM");
        branchname.add(myObj);
        myObj = new MyObject("CAKE_PHP");
        branchname.add(myObj);
        myObj = new MyObject("CCNA");
        branchname.add(myObj);
        myObj = new MyObject("CCNP");
        branchname.add(myObj);
        myObj = new MyObject("ASAFIREWALL");
        branchname.add(myObj);
        myObj = new MyObject("CHECKPOINT");
        branchname.add(myObj);
        myObj = new MyObject("CCNASECURITY");
        branchname.add(myObj);
        myObj = new MyObject("PALOALTO");
        branchname.add(myObj);
        myObj = new MyObject("Catia");
        branchname.add(myObj);
        myObj = new MyObject("Cloud_Computing");
        branchname.add(myObj);
        myObj = new MyObject("Cmos_Based_Design");
        branchname.add(myObj);
        myObj = new MyObject("Coreldraw");
        branchname.add(myObj);
        myObj = new MyObject("C++_Language");
        branchname.add(myObj);
        myObj = new MyObject("Dataware_Housing");
        branchname.add(myObj);
        myObj = new MyObject("Digital_Marketing");
        branchname.add(myObj);
        myObj = new MyObject("Flash_Action");
        branchname.add(myObj);
        myObj = new MyObject("Flash_Basic");
        branchname.add(myObj);
        myObj = new MyObject("Gdandtraining");
        branchname.add(myObj);
        myObj = new MyObject("HR_GENERALIST");
        branchname.add(myObj);
        myObj = new MyObject("Apache_Hadoop");
        branchname.add(myObj);
        myObj = new MyObject("IBM_MAINFRAME");
        branchname.add(myObj);
        myObj = new MyObject("I_Phone");
        branchname.add(myObj);
        myObj = new MyObject("Illistrator");
        branchname.add(myObj);
        myObj = new MyObject("Indesign");
        branchname.add(myObj);
        myObj = new MyObject("CoreJava");
        branchname.add(myObj);
        myObj = new MyObject("Spring");
        branchname.add(myObj);
        myObj = new MyObject("Struts");
        branchname.add(myObj);
        myObj = new MyObject("Firebase");
        branchname.add(myObj);
        myObj = new MyObject("Advance_Android");
        branchname.add(myObj);
        myObj = new MyObject("Hibernate");
        branchname.add(myObj);
        myObj = new MyObject("MCITP");
        branchname.add(myObj);
        myObj = new MyObject("MCSE");
        branchname.add(myObj);
        myObj = new MyObject("Magento_PHP");
        branchname.add(myObj);
        myObj = new MyObject("Matlab");
        branchname.add(myObj);
        myObj = new MyObject("Arduino");
        branchname.add(myObj);
        myObj = new MyObject("Multimedia_Animation");
        branchname.add(myObj);
        myObj = new MyObject("Networking");
        branchname.add(myObj);
        myObj = new MyObject("PLC_SCADA");
        branchname.add(myObj);
        myObj = new MyObject("Python");
        branchname.add(myObj);
        myObj = new MyObject("RProgramming");
        branchname.add(myObj);
        myObj = new MyObject("RHCVA");
        branchname.add(myObj);
        myObj = new MyObject("RHCE");
        branchname.add(myObj);
        myObj = new MyObject("Ravit_Architecture");
        branchname.add(myObj);
        myObj = new MyObject("SAS");
        branchname.add(myObj);
        myObj = new MyObject("SAS_BI");
        branchname.add(myObj);
        myObj = new MyObject("SEO");
        branchname.add(myObj);
        myObj = new MyObject("SEPD");
        branchname.add(myObj);
        myObj = new MyObject("SOAP_UI_Testing");
        branchname.add(myObj);
        myObj = new MyObject("SQT");
        branchname.add(myObj);
        myObj = new MyObject("Sharepoint_Development");
        branchname.add(myObj);
        myObj = new MyObject("Silverlight_4");
        branchname.add(myObj);
        myObj = new MyObject("Solidworks");
        branchname.add(myObj);
        myObj = new MyObject("TIBCO");
        branchname.add(myObj);
        myObj = new MyObject("UNIX_SHELL_Scripting");
        branchname.add(myObj);
        myObj = new MyObject("Unigraphics");
        branchname.add(myObj);
        myObj = new MyObject("VLSI_Design_Flow");
        branchname.add(myObj);
        myObj = new MyObject("ZEND_PHP");
        branchname.add(myObj);
        myObj = new MyObject("Adv_DotNet");
        branchname.add(myObj);
        myObj = new MyObject("ERP_Level_2");
        branchname.add(myObj);
        myObj = new MyObject("Oracle_11G_DBA");
        branchname.add(myObj);
        myObj = new MyObject("Oracle_11G_RAC");
        branchname.add(myObj);
        myObj = new MyObject("Oracle_app_Financials");
        branchname.add(myObj);
        myObj = new MyObject("Oracle_app_MFG");
        branchname.add(myObj);
        myObj = new MyObject("Oracle_app_Tecnical");
        branchname.add(myObj);
        myObj = new MyObject("Photoshop");
        branchname.add(myObj);
        myObj = new MyObject("Python");
        branchname.add(myObj);
        myObj = new MyObject("AdvPython");
        branchname.add(myObj);
        myObj = new MyObject("Django");
        branchname.add(myObj);
        myObj = new MyObject("Pythondjango");
        branchname.add(myObj);
        myObj = new MyObject("Perl_Script");
        branchname.add(myObj);
        myObj = new MyObject("Drupal");
        branchname.add(myObj);
        myObj = new MyObject("Joomla");
        branchname.add(myObj);
        myObj = new MyObject("Big_Commerce");
        branchname.add(myObj);
        myObj = new MyObject("Smarty");
        branchname.add(myObj);
        myObj = new MyObject("Wordpress");
        branchname.add(myObj);
        myObj = new MyObject("Django");
        branchname.add(myObj);
        myObj = new MyObject("Pro_e");
        branchname.add(myObj);
        myObj = new MyObject("Redhat_Linux_7");
        branchname.add(myObj);
        myObj = new MyObject("ROBOTICS_COURSE");
        branchname.add(myObj);
        myObj = new MyObject("Software_Quality_Testing");
        branchname.add(myObj);
        myObj = new MyObject("UI");
        branchname.add(myObj);
        myObj = new MyObject("AngularJS");
        branchname.add(myObj);
        myObj = new MyObject("Mean");
        branchname.add(myObj);
        CustomAdapter customAdapter = new CustomAdapter(getActivity(), branchname);
        spinnerTech.setAdapter(customAdapter);
        spinnerTech.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner also reports its initial selection, position 0, once laid out; that
                // is the prompt, so no load starts from it.
                MyObject clickedObj = (MyObject) parent.getItemAtPosition(position);
                seltech = clickedObj.getName();
                if (!seltech.equalsIgnoreCase("Search by Technology")) {
                    // Checks the device's connection state before starting a task. The pair 0/1
                    // makes AsyncTaskSENet call getSpecificBatch after its ping.
                    if (isInternetOn()) {
                        myval1 = 0;
                        myval2 = 1;
                        AsyncTaskSENet asyncTaskSENet = new AsyncTaskSENet();
                        asyncTaskSENet.execute();
                    } else {
                        // With no connection the current list is left as it is.
                        Toast.makeText(getActivity(), "No Internet detected", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        listView = view.findViewById(R.id.listView);
        // Passes six fields of the tapped batch to BatchListResult as string extras under the
        // "lbatch..." keys. trainertime is not passed.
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

        // The first load runs one second later on the main thread. The null check inside guards
        // against the fragment having left its activity during that second.
        if (isInternetOn()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    // The pair 1/0 requests the full Faridabad list.
                    myval1 = 1;
                    myval2 = 0;
                    AsyncTaskSENet asyncTaskSENet = new AsyncTaskSENet();
                    asyncTaskSENet.execute();
                }
            }, 1000);

        } else {
            Toast.makeText(getActivity(), "No Internet detected", Toast.LENGTH_LONG).show();
        }
        return view;
    }

    /**
     * Waits five seconds in the background behind a fresh progressDialog, then calls getAllBatches
     * on the main thread. The delete flow uses it for the reload after removing records.
     */
    class AsyncTaskSE extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            try {
                // An interrupted sleep is only printed; onPostExecute still runs and loads.
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Returns without a dialog when the fragment has no activity, and onPostExecute then
            // stops at its own check.
            if (getActivity() == null) return;
            progressDialog = new ProgressDialog(getActivity(), R.style.StyledDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (getActivity() == null) return;
            // The dialog is dismissed and then shown again at once by getAllBatches, since that
            // method reuses the same field.
            progressDialog.dismiss();
            getAllBatches();
        }
    }

    /**
     * Reads the whole "batches" node once and lists every child whose branch is Faridabad. For
     * example, three children with branches "Faridabad", another branch and "faridabad" give i =
     * 3. The loop runs j1 = 2, 1, 0 and adds index 2 and then index 0, so the list shows the kept
     * batches in reverse snapshot order.
     */
    void getAllBatches() {
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The com.firebase.client library needs an Android context set before a Firebase reference
        // is built.
        Firebase.setAndroidContext(getActivity());
        Firebase batchRef = new Firebase("https://YOUR_FIREBASE_PROJECT.firebaseio.com");
        batchRef = batchRef.child("batches");
        batchRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (getActivity() == null) return;
                // The first pass only counts the children, so the arrays below can be sized
                // exactly.
                for (com.firebase.client.DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    i = i + 1;
                }
                tempKey = new MyBatch[i];
                int j = 0;
                for (com.firebase.client.DataSnapshot keys : dataSnapshot.getChildren()) {
                    tempKey[j] = keys.getValue(MyBatch.class);
                    j = j + 1;
                }
                batchbranches = new String[i];
                batchtechnologies = new String[i];
                batchdates = new String[i];
                batchtimes = new String[i];
                batchtrainers = new String[i];
                batchstrengths = new String[i];
                ArrayList<MyBatch> myplace = new ArrayList<>();
                MyBatch myObj;
                Log.v("FaridabadBatches", i + "");
                // Walking from the last index down is what reverses the order of the rows.
                for (int j1 = i - 1; j1 >= 0; j1--) {
                    batchbranches[j1] = tempKey[j1].batchbranch;
                    batchtechnologies[j1] = tempKey[j1].batchtechnology;
                    batchdates[j1] = tempKey[j1].batchdate;
                    batchtimes[j1] = tempKey[j1].batchtime;
                    batchtrainers[j1] = tempKey[j1].batchtrainer;
                    batchstrengths[j1] = tempKey[j1].batchstrength;
                    // Every child needs a non-null batchbranch here, since equalsIgnoreCase is
                    // called on it.
                    if (batchbranches[j1].equalsIgnoreCase("Faridabad")) {
                        // The seventh argument, trainer followed by time, becomes the row's
                        // trainertime. A trainer "T1" with time "10AM" gives "T110AM", the value
                        // the delete query matches.
                        myObj = new MyBatch(batchbranches[j1], batchtechnologies[j1], batchdates[j1], batchtimes[j1], batchtrainers[j1], batchstrengths[j1], batchtrainers[j1] + batchtimes[j1]);
                        myplace.add(myObj);
                    }
                }
                // A new adapter wraps this load's list, and the row delete handler later clears
                // that same list.
                DeleteBatch customAdapter = new DeleteBatch(getActivity(), myplace);
                listView.setAdapter(customAdapter);
                progressDialog.dismiss();
                // Resets the shared counter so the next load counts from zero.
                i = 0;
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                if (getActivity() == null) return;
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Unable to fetch Faridabad batches", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Does the same one-time read as getAllBatches but also requires the technology to equal
     * seltech, ignoring case. With seltech "android", a Faridabad child with technology "Android"
     * is kept, while an "Advance_Android" child is not.
     */
    void getSpecificBatch() {
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Firebase.setAndroidContext(getActivity());
        Firebase batchRef = new Firebase("https://YOUR_FIREBASE_PROJECT.firebaseio.com");
        batchRef = batchRef.child("batches");
        batchRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (getActivity() == null) return;

                for (com.firebase.client.DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    i = i + 1;
                }
                tempKey = new MyBatch[i];
                int j = 0;
                for (com.firebase.client.DataSnapshot keys : dataSnapshot.getChildren()) {
                    tempKey[j] = keys.getValue(MyBatch.class);
                    j = j + 1;
                }
                batchbranches = new String[i];
                batchtechnologies = new String[i];
                batchdates = new String[i];
                batchtimes = new String[i];
                batchtrainers = new String[i];
                batchstrengths = new String[i];
                ArrayList<MyBatch> myplace = new ArrayList<>();
                MyBatch myObj;
                Log.v("FaridabadBatches", i + "");
                for (int j1 = i - 1; j1 >= 0; j1--) {
                    batchbranches[j1] = tempKey[j1].batchbranch;
                    batchtechnologies[j1] = tempKey[j1].batchtechnology;
                    batchdates[j1] = tempKey[j1].batchdate;
                    batchtimes[j1] = tempKey[j1].batchtime;
                    batchtrainers[j1] = tempKey[j1].batchtrainer;
                    batchstrengths[j1] = tempKey[j1].batchstrength;
                    if (batchbranches[j1].equalsIgnoreCase("Faridabad")) {
                        // Only an exact name match counts here, whereas the icon choice in getView
                        // matches substrings.
                        if (batchtechnologies[j1].equalsIgnoreCase(seltech)) {
                            myObj = new MyBatch(batchbranches[j1], batchtechnologies[j1], batchdates[j1], batchtimes[j1], batchtrainers[j1], batchstrengths[j1], batchtrainers[j1] + batchtimes[j1]);
                            myplace.add(myObj);
                        }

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
                Toast.makeText(getActivity(), "Unable to fetch Faridabad batches", Toast.LENGTH_LONG).show();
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
        // Resets the activity title to "All Batches" each time this fragment's view is created.
        getActivity().setTitle("All Batches");
    }

    /**
     * The result is true if mobile or Wi-Fi is connected or connecting, and false otherwise.
     */
    public final boolean isInternetOn() {
        boolean connected = false;
        ConnectivityManager connec = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Utils.getState is queried for the mobile and Wi-Fi types, and either one connected or
        // connecting is enough.
        if (Utils.getState(connec, ConnectivityManager.TYPE_MOBILE) == android.net.NetworkInfo.State.CONNECTED || Utils.getState(connec, ConnectivityManager.TYPE_MOBILE) == android.net.NetworkInfo.State.CONNECTING || Utils.getState(connec, ConnectivityManager.TYPE_WIFI) == android.net.NetworkInfo.State.CONNECTING || Utils.getState(connec, ConnectivityManager.TYPE_WIFI) == android.net.NetworkInfo.State.CONNECTED) {
            connected = true;
        } else if (Utils.getState(connec, ConnectivityManager.TYPE_MOBILE) == android.net.NetworkInfo.State.DISCONNECTED || Utils.getState(connec, ConnectivityManager.TYPE_WIFI) == android.net.NetworkInfo.State.DISCONNECTED) {
            connected = false;
        }
        return connected;
    }

    /**
     * Adapter over the list of Faridabad batches that also adds a delete action to each row. The
     * context passed in must be an Activity, because the constructor casts it to get a
     * LayoutInflater.
     */
    class DeleteBatch extends BaseAdapter {
        LayoutInflater layoutInflater;
        private ArrayList<MyBatch> myList;
        Context activity;
        String mydata;

        public DeleteBatch(Context mActivity, ArrayList<MyBatch> l) {
            this.activity = mActivity;
            this.myList = l;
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
            // Row ids are simply positions, so an id does not identify a stored record.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;

            ViewHolder holder;
            if (v == null) {
                // A row is inflated only when no recycled view is offered; otherwise the cached
                // ViewHolder is reused.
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
            // Row fields hold, in order, technology, trainer, date and time, whatever the view ids
            // suggest.
            holder.cn.setText(myObj.getBatchtechnology());
            holder.cp.setText(myObj.getBatchtrainer());
            holder.ct.setText(myObj.getBatchdate());
            holder.cdate.setText(myObj.getBatchtime());

            // The icon is picked by the first case-sensitive substring that matches, in this
            // order. "CoreJava" gets the Java icon, "Advance_Android" the Android one and
            // "Software_Quality_Testing" the testing one. A name containing both "Java" and
            // "Testing" would get the Java icon, and names with no match get the default logo.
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
            // A final copy is captured so the click handler deletes the batch bound in this call.
            // The listener is set again on every bind, so a recycled row never keeps an earlier
            // row's batch.
            final MyBatch myObjs = myList.get(position);
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks for confirmation first; "No" has no listener, so it only closes the
                    // dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Are you want to delete this batch?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Firebase.setAndroidContext(activity);
                            // This local dialog shadows the fragment's progressDialog field and
                            // covers only the delete query.
                            final ProgressDialog progressDialog = new ProgressDialog(activity, R.style.StyledDialog);
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.show();
                            // Matches every child whose trainertime equals this row's value, so
                            // two batches of this branch with the same trainer and time are both
                            // removed; other branches' batches stay. This
                            // uses the com.google.firebase.database client, while the loads use
                            // com.firebase.client.
                            Query batchQuery = FirebaseDatabase.getInstance().getReference().child("batches").orderByChild("trainertime").equalTo(myObjs.getTrainertime());
                            batchQuery.addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
                                @Override
                                public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
                                    for (com.google.firebase.database.DataSnapshot batchSnapshot : dataSnapshot.getChildren()) {
                                        // The branch is compared with equals, which is
                                        // case-sensitive, against the row's own stored branch
                                        // value.
                                        if (myObjs.getBatchbranch().equals(batchSnapshot.getValue(MyBatch.class).batchbranch))
                                            batchSnapshot.getRef().removeValue();
                                    }
                                    // Each removeValue is started without a completion listener,
                                    // so the toast and the reload below follow at once.
                                    Toast.makeText(activity, "Batch deleted successfully", Toast.LENGTH_LONG).show();
                                    // Empties the list behind the adapter and notifies the view,
                                    // so the screen stays blank until the reload fills it.
                                    DeleteBatch customAdapterDelete = (DeleteBatch) listView.getAdapter();
                                    myList.clear();
                                    customAdapterDelete.notifyDataSetChanged();
                                    customAdapterDelete.notifyDataSetInvalidated();
                                    progressDialog.dismiss();
                                    // The reload is always the full Faridabad list, even when a
                                    // technology was selected; the spinner keeps its shown value.
                                    AsyncTaskSE asyncTaskSE = new AsyncTaskSE();
                                    asyncTaskSE.execute();
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                    progressDialog.dismiss();
                                    // Shows the database error's text; no reload follows.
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
            return v;        }
    }

    /**
     * Checks real reachability with a ping in the background, then runs the loader the flags ask
     * for. progressDialognet is shown during the check.
     */
    class AsyncTaskSENet extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {

            // isOnline blocks until the ping process exits, which is why it runs here and not on
            // the main thread.
            return isOnline();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialognet.setCanceledOnTouchOutside(false);
            progressDialognet.show();
        }

        @Override

        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            // Returns early if the fragment is no longer attached when the ping ends.
            if (getActivity() == null) return;
            if (success) {
                if(myval1==1) {
                    getAllBatches();
                    // After a full load the spinner returns to the prompt, which its listener
                    // ignores, so no filtered load follows.
                    spinnerTech.setSelection(0);

                    progressDialognet.dismiss();
                }else if(myval2==1){
                    getSpecificBatch();
                    progressDialognet.dismiss();
                }
            } else {
                // A failed ping leaves the current list as it is.
                Toast.makeText(getActivity(), "Unable to fetch Faridabad batches", Toast.LENGTH_LONG).show();
                progressDialognet.dismiss();
            }

        }

    }

    /**
     * Runs one ping to a public host and waits for it to exit. Exit code 0 means online, any other
     * code means offline, and any exception (the command not starting, the wait interrupted) also
     * gives false. It blocks the calling thread while it waits.
     */
    public Boolean isOnline() {
        try {
            Process p = Runtime.getRuntime().exec("ping -c 1 www.google.com");
            int returnVal = p.waitFor();
            // Ends the process and closes its streams, which are not read.
            p.destroy();
            return (returnVal == 0);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the items of R.menu.batches_menu, including the refresh and settings ids handled
        // below.
        inflater.inflate(R.menu.batches_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            // The settings item is taken as handled and does nothing.
            return true;
        }
        // Refresh sets the pair 1/0 and skips the isInternetOn check, leaving it to the ping in
        // AsyncTaskSENet to decide.
        if (id == R.id.action_refresh) {
            myval1 = 1;
            myval2 = 0;
            AsyncTaskSENet asyncTaskSENet = new AsyncTaskSENet();
            asyncTaskSENet.execute();
            // The spinner is reset at once, before the load ends; the ignored prompt entry keeps
            // this from starting a second load.
            spinnerTech.setSelection(0);
        }
        // Refresh also falls through here, so the framework receives the superclass result for it.
        return super.onOptionsItemSelected(item);
    }
}
