/*
 * Lists the training batches of the Ghaziabad branch from a Firebase "batches" node, lets the user
 * narrow them by technology and lets the user delete one. Loads started from the screen, the
 * spinner or the refresh item first run AsyncTaskSENet, which pings a public host off the main
 * thread. Its onPostExecute reads the myval1/myval2 flags set by the caller to choose
 * getAllBatches or getSpecificBatch. Both read the whole node once, keep the Ghaziabad records
 * (the filtered read also matches the spinner choice) and hand them to the DeleteBatch adapter. A
 * delete removes records by their trainertime, empties the list and reloads everything through
 * AsyncTaskSE after a five-second pause.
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

public class GhaziabadBatches extends Fragment {
    /**
     * progressDialog covers Firebase reads and the wait before a reload, and progressDialognet
     * covers the ping check. Both are dismissed in onDestroyView, and AsyncTaskSE swaps
     * progressDialog for a new instance.
     */
    ProgressDialog progressDialog,progressDialognet;
    ListView listView;
    Spinner spinnerTech;
    /**
     * Parallel arrays sized to the record count of the last read; index jj in each holds one field
     * of tempKey[jj].
     */
    String[] batchbranches;
    String[] batchtechnologies;
    String[] batchstrengths;
    String[] batchdates;
    String[] batchtimes;
    String[] batchtrainers;
    /**
     * Records of the last read, in the order the snapshot yields its children.
     */
    MyBatch tempKey[];
    /**
     * Child counter shared by both reads. It counts up in onDataChange and is set back to 0 at the
     * end of that method, so the next read starts from zero.
     */
    int i=0;
    /**
     * Name of the technology last picked in the spinner; getSpecificBatch compares records against
     * it ignoring case.
     */
    String seltech="";
    int net=0;
    /**
     * Choice flags read by AsyncTaskSENet.onPostExecute: myval1 == 1 asks for all batches,
     * otherwise myval2 == 1 asks for the filtered set. Callers set both before execute, since the
     * task reads them only when it finishes.
     */
    int myval1=0,myval2=0;
    public GhaziabadBatches() {
        // Without this the fragment is not asked for its menu, so the refresh item from
        // batches_menu would not appear.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.ghaziabad_batches,container,false);
        progressDialog = new ProgressDialog(getActivity(),R.style.StyledDialog);
        progressDialognet = new ProgressDialog(getActivity(),R.style.StyledDialog);
        spinnerTech= view.findViewById(R.id.selecttechnology);
        // Position 0 is a placeholder prompt that onItemSelected ignores. The other names are
        // matched against each record's technology ignoring case, so they must be spelled as the
        // records store them.
        ArrayList<MyObject> branchname=new ArrayList<>();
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
        CustomAdapter customAdapter=new CustomAdapter(getActivity(),branchname);
        spinnerTech.setAdapter(customAdapter);
        // Picking the placeholder starts nothing. The spinner starts on the placeholder, and a
        // full load or a refresh puts it back there.
        spinnerTech.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                MyObject clickedObj = (MyObject) parent.getItemAtPosition(position);
                seltech = clickedObj.getName();
                if(!seltech.equalsIgnoreCase("Search by Technology")) {
                    if
                            (isInternetOn()) {
                        // These flags tell the ping task to follow up with getSpecificBatch, which
                        // uses seltech.
                        myval1=0;myval2=1;
                        AsyncTaskSENet asyncTaskSENet=new AsyncTaskSENet();
                        asyncTaskSENet.execute();

                    } else
                        Toast.makeText(getActivity(), "No Internet detected", Toast.LENGTH_LONG).show();


                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        listView= view.findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row items are the MyBatch objects from the DeleteBatch adapter. Six fields go to
                // BatchListResult as string extras under the l-prefixed keys; the trainertime key
                // is not passed.
                MyBatch myObj=(MyBatch) parent.getItemAtPosition(position);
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
        // The first full load runs one second after the view is built, through the ping task with
        // myval1 set. If no network link is up at creation, nothing loads until the spinner or
        // refresh is used.
        if(isInternetOn()){
            final Handler handler=new Handler();
            handler.postDelayed
                    (new Runnable() {

                        @Override
                        public void run() {
                            // The fragment may be detached within that second, and with no
                            // activity there is nowhere to show the result.
                            if (getActivity() == null) return;
                            myval1=1;myval2=0;
                            AsyncTaskSENet asyncTaskSENet=new AsyncTaskSENet();
                            asyncTaskSENet.execute();
                        }

                    }, 1000);

        }
        else
            Toast.makeText(getActivity(), "No Internet detected", Toast.LENGTH_LONG).show();

        return view;
    }


    /**
     * Reads the whole batches node once and fills the list with every Ghaziabad record. The
     * progress dialog stays until onDataChange or onCancelled dismisses it.
     */
    void getAllBatches() {


        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The legacy client needs the app context before a reference is made.
        Firebase.setAndroidContext(getActivity());
        Firebase batchRef=new Firebase("https://batches-db.example").child("batches");
        // A single-value listener fires once with the snapshot and then detaches, so later changes
        // in the database do not refresh the list.
        batchRef.addListenerForSingleValueEvent(new ValueEventListener()
        {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (getActivity() == null) return;
                // The first pass only counts children so the arrays can be sized; the second pass
                // fills them in the same order.
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    i=i+1;
                }
                // Sized by the count just taken from the same snapshot, so j ends equal to i.
                tempKey=new MyBatch[i];
                int j=0;
                for (DataSnapshot keys: dataSnapshot.getChildren()) {
                    tempKey[j]=keys.getValue(MyBatch.class);
                    j++;
                }
                batchbranches= new String[i];
                batchtechnologies= new String[i];
                batchdates= new String[i];
                batchtimes= new String[i];
                batchtrainers= new String[i];
                batchstrengths= new String[i];
                ArrayList<MyBatch> myplace=new ArrayList<>();
                Log.v("GhaziabadBatches",""+i);
                // Walks from the last index down, so rows appear in the reverse of snapshot order:
                // children A, B, C in Ghaziabad give rows C, B, A.
                for (int jj=i-1;jj>=0;jj--)
                {
                    batchbranches[jj]=tempKey[jj].batchbranch;
                    batchtechnologies[jj]=tempKey[jj].batchtechnology;
                    batchdates[jj]=tempKey[jj].batchdate;
                    batchtimes[jj]=tempKey[jj].batchtime;
                    batchtrainers[jj]=tempKey[jj].batchtrainer;
                    batchstrengths[jj]=tempKey[jj].batchstrength;
                    if(batchbranches[jj].equalsIgnoreCase("Ghaziabad"))
                    {
                        // The seventh field is the row's trainertime key, which is the trainer
                        // followed by the time with no separator: trainer T1 at 10AM gives T110AM.
                        // The delete query looks for records whose stored trainertime equals it.
                        myplace.add(new MyBatch(batchbranches[jj],batchtechnologies[jj],batchdates[jj],batchtimes[jj],batchtrainers[jj],batchstrengths[jj],batchtrainers[jj]+batchtimes[jj]));
                    }
                }
                // Each read builds a new adapter over a new list, replacing the earlier one on the
                // list view.
                DeleteBatch customAdapter=new DeleteBatch(getActivity(),myplace);
                listView.setAdapter(customAdapter);
                progressDialog.dismiss();
                // Resetting the shared counter here lets the next read count from zero.
                i=0;
            }
            @Override
            public void onCancelled(FirebaseError firebaseError) {
                // On a refused read the list keeps its previous adapter and rows.
                if (getActivity() == null) return;
                progressDialog.dismiss();
                Toast.makeText(getActivity(),"Unable to fetch Ghaziabad batches",Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Same read as getAllBatches, but a Ghaziabad record is kept only when its technology equals
     * seltech, ignoring case. seltech is read when the snapshot arrives, not when the call is
     * made.
     */
    void getSpecificBatch() {


        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Firebase.setAndroidContext(getActivity());
        Firebase batchRef=new Firebase("https://batches-db.example").child("batches");
        batchRef.addListenerForSingleValueEvent(new ValueEventListener()
        {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (getActivity() == null) return;
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    i=i+1;
                }
                tempKey=new MyBatch[i];
                int j=0;
                for (DataSnapshot keys: dataSnapshot.getChildren()) {
                    tempKey[j]=keys.getValue(MyBatch.class);
                    j++;
                }
                batchbranches= new String[i];
                batchtechnologies= new String[i];
                batchdates= new String[i];
                batchtimes= new String[i];
                batchtrainers= new String[i];
                batchstrengths= new String[i];
                ArrayList<MyBatch> myplace=new ArrayList<>();
                Log.v("GhaziabadBatches",""+i);
                for (int jj=i-1;jj>=0;jj--)
                {
                    batchbranches[jj]=tempKey[jj].batchbranch;
                    batchtechnologies[jj]=tempKey[jj].batchtechnology;
                    batchdates[jj]=tempKey[jj].batchdate;
                    batchtimes[jj]=tempKey[jj].batchtime;
                    batchtrainers[jj]=tempKey[jj].batchtrainer;
                    batchstrengths[jj]=tempKey[jj].batchstrength;
                    if(batchbranches[jj].equalsIgnoreCase("Ghaziabad"))
                    {
                        // With seltech Android, a record stored as android matches, while
                        // Advance_Android does not.
                        if(batchtechnologies[jj].equalsIgnoreCase(seltech))
                            myplace.add(new MyBatch(batchbranches[jj],batchtechnologies[jj],batchdates[jj],batchtimes[jj],batchtrainers[jj],batchstrengths[jj],batchtrainers[jj]+batchtimes[jj]));
                    }
                }
                DeleteBatch customAdapter=new DeleteBatch(getActivity(),myplace);
                listView.setAdapter(customAdapter);
                progressDialog.dismiss();
                i=0;

            }
            @Override
            public void onCancelled(FirebaseError firebaseError) {
                if (getActivity() == null) return;
                progressDialog.dismiss();
                Toast.makeText(getActivity(),"Unable to fetch Ghaziabad batches",Toast.LENGTH_LONG).show();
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
        // Sets the title on the host activity each time the view is created, replacing whatever
        // title the activity had.
        getActivity().setTitle("All Batches");
    }
    /**
     * Judged only from the link state reported for the mobile and Wi-Fi types; whether a host
     * answers is left to isOnline. It needs an attached activity to reach the system service.
     */
    public final boolean isInternetOn() {
        // get Connectivity Manager object to check connection
        boolean connected = false;
        // CONNECTING also counts as on, so this checks link state only, not reachability.
        ConnectivityManager connec = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (Utils.getState(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED ||
                Utils.getState(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTING ||
                Utils.getState(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTING ||
                Utils.getState(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED) {

            connected = true;
        } else if (
                Utils.getState(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.DISCONNECTED ||
                        Utils.getState(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.DISCONNECTED) {

            // This keeps the default, and any other pair of states also returns false.
            connected = false;
        }

        return connected;
    }

    // Checks real reachability by pinging a public host once
    public Boolean isOnline() {
        // Blocks until ping exits, so it must run off the main thread, as AsyncTaskSENet does. An
        // exit code of 0 means a reply came back; any exception, including an interrupt, yields
        // false.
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
    /**
     * Checks reachability in the background, then starts a load chosen by the myval1/myval2 flags.
     * progressDialognet is shown before the ping and dismissed in onPostExecute once the load
     * starts or the failure is shown.
     */
    class AsyncTaskSENet extends AsyncTask<String,Void,Boolean> {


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
        protected void onPostExecute(Boolean onl) {
            super.onPostExecute(onl);
            // The ping can outlast the screen, and with no activity the loads would have no
            // context.
            if (getActivity() == null) return;
            // myval1 wins if both flags are set. The load itself is asynchronous, so
            // progressDialognet closes while progressDialog, shown by the load, takes over.
            if(onl==true) {
                if(myval1==1) {
                    getAllBatches();
                    progressDialognet.dismiss();
                    // Putting the spinner back on the placeholder lets a later pick of the same
                    // technology count as a change.
                    spinnerTech.setSelection(0);
                }
                else if(myval2==1)
                {
                    getSpecificBatch();
                    progressDialognet.dismiss();
                }

            }
            else
            {
                Toast.makeText(getActivity(),"Unable to fetch Ghaziabad batches",Toast.LENGTH_LONG).show();
                progressDialognet.dismiss();
            }
        }
    }
    /**
     * Holds a row's views so a recycled row is filled without new findViewById calls; it is stored
     * as the row's tag.
     */
    static class ViewHolder {
        ImageView imageView;
        TextView cn, cp, ct, cdate;
        ImageView deleteView;



    }

    /**
     * Each row shows technology, trainer, date and time, an icon and a delete button. The list is
     * kept by reference and cleared in place after a delete.
     */
    class DeleteBatch extends BaseAdapter {
        private ArrayList<MyBatch> myList;
        LayoutInflater layoutInflater;
        Context activity;
        String mydata;
        public DeleteBatch(Context mActivity, ArrayList<MyBatch> l) {
            this.activity = mActivity;
            this.myList = l;
            // The context must be an Activity, since its inflater is taken through a cast; the
            // fragment passes getActivity().
            layoutInflater = ((Activity) activity).getLayoutInflater();
        }

        @Override
        public int getCount() {
            return myList.size();
        }

        @Override
        public Object getItem(int position)
        {
            return myList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row position serves as the id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View v = convertView;
            ViewHolder holder;
            // A new row is inflated only when none is handed back for reuse; otherwise its holder
            // comes from the tag.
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
            // The company-name view gets the technology and the profile-name view gets the
            // trainer, whatever their ids suggest.
            holder.cn.setText(myObj.getBatchtechnology());
            holder.cp.setText(myObj.getBatchtrainer());

            holder.ct.setText(myObj.getBatchdate());
            holder.cdate.setText(myObj.getBatchtime());
            // The icon comes from the first case-sensitive substring found, in this order.
            // Advance_Java and CoreJava get the Java icon, Apache_Hadoop the Hadoop one, and
            // Software_Quality_Testing the Testing one, while Pythondjango falls through to the
            // default logo.
            if (myObj.getBatchtechnology().contains("Java"))
                holder.imageView.setImageResource(R.drawable.imagesjavas);
            else if (myObj.getBatchtechnology().contains("Android"))
                holder.imageView.setImageResource(R.drawable.imagesandroids);
            else if (myObj.getBatchtechnology().contains("PHP"))
                holder.imageView.setImageResource(R.drawable.imagesphp);
            else if (myObj.getBatchtechnology().contains("DotNet"))
                holder.imageView.setImageResource(R.drawable.imagesdotnet);
            else if (myObj.getBatchtechnology().contains("Hadoop"))
                holder.imageView.setImageResource(R.drawable.imageshadoop);
            else if (myObj.getBatchtechnology().contains("I_Phone"))
                holder.imageView.setImageResource(R.drawable.downloadiphone);
            else if (myObj.getBatchtechnology().contains("Testing"))
                holder.imageView.setImageResource(R.drawable.imagestesting);
            else
                holder.imageView.setImageResource(R.drawable.dipslogo);


            // Captured for the delete handler: the record shown at this position when the row was
            // bound.
            final MyBatch myObjs = myList.get(position);
            // Each bind sets a fresh listener, so a recycled row deletes the record it now shows.
            View.OnClickListener onClickListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Are you want to delete this batch?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The context is set for the legacy client, while the query below goes
                            // through the newer database API.
                            Firebase.setAndroidContext(activity);
                            final ProgressDialog progressDialog = new ProgressDialog(activity,R.style.StyledDialog);
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.show();

                            // Deletes by the trainertime field, not by key. Every record of this
                            // branch whose stored trainertime equals this row's key is removed, so
                            // two of its batches with the same trainer and time both go.
                            Query batchQuery = FirebaseDatabase.getInstance().getReference().child("batches").orderByChild("trainertime").equalTo(myObjs.getTrainertime());
                            batchQuery.addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
                                @Override
                                public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
                                    // A match is removed only if its branch equals this row's
                                    // branch exactly, case included, so matches at other branches
                                    // stay.
                                    for (com.google.firebase.database.DataSnapshot batchSnapshot : dataSnapshot.getChildren()) {
                                        if (myObjs.getBatchbranch().equals(batchSnapshot.getValue(MyBatch.class).batchbranch))
                                            batchSnapshot.getRef().removeValue();
                                    }
                                    // Toast, clear and reload run once, whether the query
                                    // matched one record, several or none.
                                    Toast.makeText(activity, "Batch deleted successfully", Toast.LENGTH_LONG).show();
                                    // Emptying the adapter's list and notifying clears the rows at
                                    // once; the fresh list comes from the delayed reload.
                                    DeleteBatch customAdapterDelete = (DeleteBatch) listView.getAdapter();
                                    myList.clear();
                                    customAdapterDelete.notifyDataSetChanged();
                                    customAdapterDelete.notifyDataSetInvalidated();
                                    progressDialog.dismiss();
                                    // The reload goes through AsyncTaskSE, which waits five
                                    // seconds before getAllBatches and skips the ping check.
                                    AsyncTaskSE asyncTaskSE=new AsyncTaskSE();
                                    asyncTaskSE.execute();
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                    // On a failed query nothing is removed and the rows stay as
                                    // they were; the error text is shown and logged.
                                    progressDialog.dismiss();
                                    Toast.makeText(activity, ""+databaseError.toException(), Toast.LENGTH_LONG).show();
                                    Log.e("err", "onCancelled", databaseError.toException());
                                }
                            });
                        }
                    });
                    builder.setNegativeButton("No", null);
                    builder.show();
                }

            };

            holder.deleteView.setOnClickListener(onClickListener);

            return v;
        }
    }
    /**
     * Called because of setHasOptionsMenu in the constructor.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.batches_menu, menu);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed and does nothing else.
        if (id == R.id.action_settings) {
            return true;
        }
        // Refresh reloads every Ghaziabad batch through the ping check and puts the spinner back
        // on its placeholder. Unlike the spinner, it does not consult isInternetOn first, and it
        // then falls through to the superclass result.
        if(id==R.id.action_refresh){
            myval1=1;myval2=0;
            AsyncTaskSENet asyncTaskSENet=new AsyncTaskSENet();
            asyncTaskSENet.execute();
            spinnerTech.setSelection(0);
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Waits five seconds in the background, then runs getAllBatches on the main thread; it is used
     * after a delete.
     */
    class AsyncTaskSE extends AsyncTask<Void, Void, String> {


        @Override
        protected String doInBackground(Void... params) {
            try
            {
                // If interrupted early, the wait just ends and the reload still runs.
                Thread.sleep(5000);
            }
            catch(InterruptedException ie)
            {
                ie.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (getActivity() == null) return;
            // Replaces the shared progressDialog field, so getAllBatches and onDestroyView use
            // this instance from here on.
            progressDialog = new ProgressDialog(getActivity(),R.style.StyledDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();



        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (getActivity() == null) return;
            // The wait dialog closes first, and getAllBatches then shows the same instance again
            // for the read.
            progressDialog.dismiss();
            getAllBatches();

        }
    }

}
