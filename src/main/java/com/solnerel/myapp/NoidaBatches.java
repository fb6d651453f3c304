/*
 * Shows the training batches of the Noida branch, read from a Firebase "batches" node, and lets
 * the user narrow them by technology or delete one. On creation the fragment fills a technology
 * spinner and, one second later, starts AsyncTaskSENet. That task pings a host and then, depending
 * on the flags myval1 and myval2, calls getAllBatches or getSpecificBatch. Both loaders read the
 * node once, count its children into the shared field i, copy them into MyBatch arrays, filter
 * them, hand the result to a new DeleteBatch adapter and set i back to zero. Each row's delete
 * button removes matching records and starts AsyncTaskSE, which waits five seconds and then
 * reloads the full list.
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

public class NoidaBatches extends Fragment
{
    /**
     * Main loading dialog shown by both loaders; AsyncTaskSE swaps in a fresh instance, and
     * getAllBatches then reshows and dismisses that instance.
     */
    ProgressDialog progressDialog;
    /**
     * Shown only while AsyncTaskSENet waits for its ping result.
     */
    ProgressDialog progressDialognet;
    ListView listView;
    /**
     * One MyBatch per child of "batches", in snapshot order; each completed load replaces it.
     */
    MyBatch[] tempKey;
    /**
     * Parallel arrays indexed like tempKey and sized to the child count; each load overwrites
     * them.
     */
    String[] batchbranches;
    String[] batchtechnologies;
    String[] batchdates;
    String[] batchtimes;
    String[] batchtrainers;
    String[] batchstrengths;
    /**
     * Child count of the snapshot being processed. The loaders count upward from its current
     * value, so it must be 0 when onDataChange starts; both loaders reset it after building the
     * list.
     */
    int i=0;
    Spinner spinnerTech;
    /**
     * Name of the last spinner choice; getSpecificBatch compares it to each batch's technology,
     * ignoring case.
     */
    String seltech="";
    int net=0;
    /**
     * Together with myval2, selects the work that AsyncTaskSENet.onPostExecute does: myval1 == 1
     * gives the full list, otherwise myval2 == 1 gives the filtered list. Every caller sets both
     * flags before it executes the task.
     */
    int myval1=0;
    int myval2=0;
    /**
     * Enables the options menu, without which onCreateOptionsMenu and onOptionsItemSelected are
     * not called for this fragment.
     */
    public NoidaBatches(){
        setHasOptionsMenu(true);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Builds the view, the two dialogs and the spinner, wires the list clicks, and schedules
        // the first load.
        View view=inflater.inflate(R.layout.noida_batches, container, false);
        progressDialog=new ProgressDialog(getActivity(),R.style.StyledDialog);
        progressDialognet=new ProgressDialog(getActivity(),R.style.StyledDialog);
        spinnerTech=view.findViewById(R.id.selecttechnology);
        ArrayList<MyObject> branchname=new ArrayList<MyObject>();
        // Position 0 is a prompt rather than a technology; the selection listener ignores it, so
        // resetting the spinner to 0 never starts a filtered load.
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
        // The spinner shows MyObject entries through CustomAdapter; the listener below reads each
        // entry back with getName.
        CustomAdapter customAdapter=new CustomAdapter(getActivity(),branchname);
        spinnerTech.setAdapter(customAdapter);
        spinnerTech.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                MyObject clickedObj = (MyObject) parent.getItemAtPosition(position);
                seltech = clickedObj.getName();
                // The prompt entry is skipped here, whether it is selected at start or by a reset
                // after a full load.
                if (!seltech.equalsIgnoreCase("Search by Technology")){
                    if(isInternetOn())
                    {
                        // Clearing myval1 and setting myval2 makes AsyncTaskSENet run
                        // getSpecificBatch once the ping succeeds.
                        myval1=0;
                        myval2=1;
                        AsyncTaskSENet asyncTaskSENet=new AsyncTaskSENet();
                        asyncTaskSENet.execute();
                    }
                    else
                        Toast.makeText(getActivity(), "No Internet detected", Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        listView=view.findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked item is the MyBatch returned by DeleteBatch.getItem. Its six fields
                // are passed to BatchListResult under the "lbatch…" extra keys.
                MyBatch myObj = (MyBatch) parent.getItemAtPosition(position);
                String batchtech = myObj.getBatchtechnology();
                String batchtrnr = myObj.getBatchtrainer();
                String batchdte = myObj.getBatchdate();
                String batchtme = myObj.getBatchtime();
                String batchstrnn = myObj.getBatchstrength();
                String batchbrnc = myObj.getBatchbranch();
                Intent myIntnt = new Intent(getActivity(), BatchListResult.class);
                myIntnt.putExtra("lbatchtech", batchtech);
                myIntnt.putExtra("lbatchtrnr", batchtrnr);
                myIntnt.putExtra("lbatchdte", batchdte);
                myIntnt.putExtra("lbatchtme", batchtme);
                myIntnt.putExtra("lbatchstrnn", batchstrnn);
                myIntnt.putExtra("lbatchbranch", batchbrnc);
                startActivity(myIntnt);
            }
        });
        // The first load runs one second later through a Handler on the main thread. The null
        // check inside skips it if the fragment has been detached by then, and myval1 = 1 selects
        // the unfiltered list.
        if(isInternetOn())
        {
            new Handler().postDelayed(new Runnable()
            {
                public void run()
                {
                    if (getActivity() == null) return;
                    myval1=1;
                    myval2=0;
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
     * Reads the whole "batches" node once and lists every record whose branch is "Noida" in any
     * letter case.
     */
    void getAllBatches()
    {
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Firebase.setAndroidContext(getActivity());
        Firebase batchRef = new Firebase("https://batches-db.example");
        batchRef=batchRef.child("batches");
        batchRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                // The read callback can arrive after the fragment has left its activity; returning
                // early avoids using a missing context.
                if (getActivity() == null) return;
                // The first pass only counts children so the arrays can be sized; the second pass
                // fills them. For example, three children give i = 3 and a tempKey of length 3.
                for (DataSnapshot dModel : dataSnapshot.getChildren())
                {
                    i=i+1;
                }

                tempKey=new MyBatch[i];
                int j=0;
                for (DataSnapshot iKey : dataSnapshot.getChildren())
                {
                    tempKey[j]=iKey.getValue(MyBatch.class);
                    j=j+1;
                }
                batchbranches=new String[i];
                batchtechnologies=new String[i];
                batchdates=new String[i];
                batchtimes=new String[i];
                batchtrainers=new String[i];
                batchstrengths=new String[i];

                ArrayList<MyBatch> myplace=new ArrayList<MyBatch>();
                Log.v("NoidaBatches", "" + i);
                // The loop runs from the last index to the first, so matching batches appear in
                // reverse snapshot order: children A, B and C, all Noida, are shown as C, B, A.
                for (int jj=i-1;jj>=0;jj--)
                {
                    batchbranches[jj]=tempKey[jj].getBatchbranch();
                    batchtechnologies[jj]=tempKey[jj].getBatchtechnology();
                    batchdates[jj]=tempKey[jj].getBatchdate();
                    batchtimes[jj]=tempKey[jj].getBatchtime();
                    batchtrainers[jj]=tempKey[jj].getBatchtrainer();
                    batchstrengths[jj]=tempKey[jj].getBatchstrength();
                    // The seventh constructor argument is trainer followed by time, for example
                    // "T1" and "10AM" giving "T110AM". The delete query in DeleteBatch matches
                    // records on this value.
                    if(batchbranches[jj].equalsIgnoreCase("Noida")) {

                        myplace.add(new MyBatch(batchbranches[jj], batchtechnologies[jj], batchdates[jj],batchtimes[jj],batchtrainers[jj],batchstrengths[jj],
                                batchtrainers[jj]+ batchtimes[jj]));

                    }
                }
                // A new adapter replaces the previous list entirely; the reset of i that follows
                // lets the next load count from zero.
                DeleteBatch customAdapter=new DeleteBatch(getActivity(),myplace);
                listView.setAdapter(customAdapter);
                progressDialog.dismiss();
                i=0;
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                if (getActivity() == null) return;
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Unable to fetch Noida batches", Toast.LENGTH_LONG).show();
            }
        });


    }

    /**
     * Works the same way as getAllBatches, but a record must also have a technology equal to
     * seltech, ignoring case; for example, a seltech of "android" matches "Android".
     */
    void getSpecificBatch()
    {
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Firebase.setAndroidContext(getActivity());
        Firebase batchRef = new Firebase("https://batches-db.example");
        batchRef=batchRef.child("batches");
        batchRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot)
            {
                // Same detachment guard as in getAllBatches.
                if (getActivity() == null) return;
                for (DataSnapshot dModel : dataSnapshot.getChildren())
                {
                    i=i+1;
                }

                tempKey=new MyBatch[i];
                int j=0;
                for (DataSnapshot iKey : dataSnapshot.getChildren())
                {
                    tempKey[j]=iKey.getValue(MyBatch.class);
                    j=j+1;
                }
                batchbranches=new String[i];
                batchtechnologies=new String[i];
                batchdates=new String[i];
                batchtimes=new String[i];
                batchtrainers=new String[i];
                batchstrengths=new String[i];

                ArrayList<MyBatch> myplace=new ArrayList<MyBatch>();
                Log.v("NoidaBatches", "" + i);
                // Reverse order as in getAllBatches, so filtered results keep the same ordering
                // rule.
                for (int jj=i-1;jj>=0;jj--)
                {
                    batchbranches[jj]=tempKey[jj].getBatchbranch();
                    batchtechnologies[jj]=tempKey[jj].getBatchtechnology();
                    batchdates[jj]=tempKey[jj].getBatchdate();
                    batchtimes[jj]=tempKey[jj].getBatchtime();
                    batchtrainers[jj]=tempKey[jj].getBatchtrainer();
                    batchstrengths[jj]=tempKey[jj].getBatchstrength();
                    // Both conditions must hold; a Noida batch of another technology, or a
                    // matching technology at another branch, is dropped.
                    if(batchbranches[jj].equalsIgnoreCase("Noida") && batchtechnologies[jj].equalsIgnoreCase(seltech)) {

                        myplace.add(new MyBatch(batchbranches[jj], batchtechnologies[jj], batchdates[jj],batchtimes[jj],batchtrainers[jj],batchstrengths[jj],
                                batchtrainers[jj]+ batchtimes[jj]));

                    }
                }
                // Replaces the list and resets the counter, just as the full load does.
                DeleteBatch customAdapter=new DeleteBatch(getActivity(),myplace);
                listView.setAdapter(customAdapter);
                progressDialog.dismiss();
                i=0;
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                if (getActivity() == null) return;
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Unable to fetch Noida batches", Toast.LENGTH_LONG).show();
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
        // The activity title is reset every time this view is created.
        getActivity().setTitle("All Batches");
    }


    /**
     * Caches the subviews of a row so that a recycled row skips the findViewById lookups.
     */
    static class ViewHolder
    {
        TextView cn,cp,ct,cdate;
        ImageView imageView;
        ImageView deleteView;
    }


    /**
     * List adapter for the Noida batches, with a delete button on each row. It holds the list
     * passed in and clears that list after a delete.
     */
    class DeleteBatch extends BaseAdapter
    {
        private ArrayList<MyBatch> myList;
        LayoutInflater layoutInflater;
        String mydata;
        Context activity;

        /**
         * The context is cast to Activity to get its inflater, so it must be an Activity; the
         * loaders pass getActivity().
         */
        public DeleteBatch(Context mActivity,ArrayList<MyBatch> l)
        {
            this.activity=mActivity;
            this.myList =l;
            layoutInflater= ((Activity)this.activity).getLayoutInflater();
        }
        @Override
        public int getCount()
        {
            return myList.size();
        }
        @Override
        public Object getItem(int position)
        {
            return myList.get(position);
        }
        @Override
        public long getItemId(int position)
        {
            // The item id is simply the position, since the batches carry no numeric key.
            return position;
        }
        @Override
        public View getView(final int position,View convertView, ViewGroup parent)
        {
            View v = convertView;
            ViewHolder holder;
            // A new row is inflated only when there is no recycled view; otherwise the holder
            // stored in the row's tag is reused.
            if (v == null)
            {
                v = layoutInflater.inflate(R.layout.delete_batch, null);
                holder = new ViewHolder();

                holder.cn=v.findViewById(R.id.mycomapanyname);
                holder.cp=v.findViewById(R.id.myprofilename);
                holder.ct=v.findViewById(R.id.mytechnologyname);
                holder.cdate=v.findViewById(R.id.mydate);
                holder.imageView=v.findViewById(R.id.list_image);
                holder.deleteView= v.findViewById(R.id.deletebatchbut);
                v.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) v.getTag();
            }


            MyBatch myObj=myList.get(position);
            // The views are filled as follows: cn shows the technology, cp the trainer, ct the
            // date and cdate the time.
            holder.cn.setText(myObj.getBatchtechnology());
            holder.cp.setText(myObj.getBatchtrainer());
            holder.ct.setText(myObj.getBatchdate());
            holder.cdate.setText(myObj.getBatchtime());
            // The icon comes from the first matching substring, in order and case-sensitive. For
            // example, "Advance_Java" gets the Java icon, "Adv_DotNet" the DotNet icon and
            // "SOAP_UI_Testing" the testing icon, while "Python" falls through to the default
            // logo.
            if((myObj.getBatchtechnology()).contains("Java"))
            {
                holder.imageView.setImageResource(R.drawable.imagesjavas);
            }
            else if((myObj.getBatchtechnology()).contains("Android"))
            {
                holder.imageView.setImageResource(R.drawable.imagesandroids);
            }
            else if((myObj.getBatchtechnology()).contains("PHP"))
            {
                holder.imageView.setImageResource(R.drawable.imagesphp);
            }
            else if((myObj.getBatchtechnology()).contains("DotNet"))
            {
                holder.imageView.setImageResource(R.drawable.imagesdotnet);
            }
            else if((myObj.getBatchtechnology()).contains("Hadoop"))
            {
                holder.imageView.setImageResource(R.drawable.imageshadoop);
            }
            else if((myObj.getBatchtechnology()).contains("I_Phone"))
            {
                holder.imageView.setImageResource(R.drawable.downloadiphone);
            }
            else if((myObj.getBatchtechnology()).contains("Testing"))
            {
                holder.imageView.setImageResource(R.drawable.imagestesting);
            }
            else
            {
                holder.imageView.setImageResource(R.drawable.dipslogo);
            }
            // A final copy of the row's batch is kept for the listeners below, which run after
            // getView has returned.
            final MyBatch myObjs=myList.get(position);
            holder.deleteView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Asks for confirmation first; "No" has a null listener, so it only closes the
                    // dialog.
                    AlertDialog.Builder builder=new AlertDialog.Builder(activity);
                    builder.setTitle("Are you want to delete this batch?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // The Yes handler uses a local ProgressDialog that is separate from
                            // the fragment's field, so the later reload does not dismiss it by
                            // mistake.
                            Firebase.setAndroidContext(activity);
                            final ProgressDialog progressDialog=new ProgressDialog(activity,R.style.StyledDialog);
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.show();
                            // The query matches every record under "batches" whose trainertime
                            // equals this row's value, so two Noida batches with the same trainer
                            // and time are deleted together; other branches' batches stay.
                            Query batchQuery = FirebaseDatabase.getInstance().getReference().child("batches").orderByChild("trainertime").equalTo(myObjs.getTrainertime());
                            // The query is read once; each result is then checked for branch
                            // before it is removed.
                            batchQuery.addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
                                @Override
                                public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
                                    for (com.google.firebase.database.DataSnapshot batchSnapshot: dataSnapshot.getChildren())
                                    {
                                        // A record is removed only if its branch equals this row's
                                        // branch exactly, case included. The removeValue calls are
                                        // not awaited; the reload comes from AsyncTaskSE after its
                                        // fixed wait.
                                        if (myObjs.getBatchbranch().equals(batchSnapshot.getValue(MyBatch.class).batchbranch))
                                            batchSnapshot.getRef().removeValue();
                                    }
                                    // Once the records are removed, the shown list is emptied at
                                    // once and a full reload is started through AsyncTaskSE.
                                    Toast.makeText(activity,"Batch deleted successfully",Toast.LENGTH_LONG).show();
                                    // The adapter is fetched back from listView; clearing myList
                                    // empties the list it displays, and the two notifications
                                    // redraw the list as empty.
                                    DeleteBatch customAdapterDelete = (DeleteBatch) listView.getAdapter();
                                    myList.clear();
                                    customAdapterDelete.notifyDataSetChanged();
                                    customAdapterDelete.notifyDataSetInvalidated();
                                    progressDialog.dismiss();
                                    AsyncTaskSE asyncTaskSE=new AsyncTaskSE();
                                    asyncTaskSE.execute();
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                    progressDialog.dismiss();
                                    Toast.makeText(activity,""+databaseError.toException(),Toast.LENGTH_LONG).show();
                                    Log.e("err", "onCancelled", databaseError.toException());
                                }
                            });
                        }
                    });
                    builder.setNegativeButton("No",null);
                    builder.show();
                }
            });
            return v;
        }
    }

    /**
     * Waits five seconds off the main thread, with a progress dialog showing, and then reloads the
     * full Noida list.
     */
    class AsyncTaskSE extends AsyncTask<Void,Void,String>
    {
        @Override
        protected String doInBackground(Void... params)
        {
            try
            {
                // If the sleep is interrupted, the stack trace is printed and the reload still
                // happens, only sooner.
                Thread.sleep(5000);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Once the fragment is detached, no dialog is created and onPostExecute skips the
            // reload as well.
            if (getActivity() == null) return;
            // The field is replaced with a new dialog; getAllBatches later calls show and dismiss
            // on this same instance.
            progressDialog=new ProgressDialog(getActivity(),R.style.StyledDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String s)
        {
            super.onPostExecute(s);
            if (getActivity() == null) return;
            progressDialog.dismiss();
            getAllBatches();
        }
    }

    /**
     * A mobile or Wi-Fi connection that is still being set up counts as online. Every other
     * state returns false.
     */
    public final boolean isInternetOn()
    {
        // get Connectivity Manager object to check connection
        ConnectivityManager connec=(ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check for network connections
        if(Utils.getState(connec, ConnectivityManager.TYPE_MOBILE) == android.net.NetworkInfo.State.CONNECTED ||
                Utils.getState(connec, ConnectivityManager.TYPE_MOBILE) == android.net.NetworkInfo.State.CONNECTING ||
                Utils.getState(connec, ConnectivityManager.TYPE_WIFI) == android.net.NetworkInfo.State.CONNECTING ||
                Utils.getState(connec, ConnectivityManager.TYPE_WIFI) == android.net.NetworkInfo.State.CONNECTED )

        {
            // if connected with internet
           return true;

        } else if(
                Utils.getState(connec, ConnectivityManager.TYPE_MOBILE) == android.net.NetworkInfo.State.DISCONNECTED ||
                        Utils.getState(connec, ConnectivityManager.TYPE_WIFI) == android.net.NetworkInfo.State.DISCONNECTED  ) {

            return false;
        }
        return false;
    }

    /**
     * Runs the blocking ping of isOnline on a background thread while progressDialognet is
     * showing. On the main thread it then dispatches to one of the two loaders, or shows a toast.
     */
    class AsyncTaskSENet extends AsyncTask<String,Void,Boolean>
    {
        @Override
        protected Boolean doInBackground(String... params)
        {
            // The parameters are ignored; the result depends only on whether the ping succeeds.
            return isOnline();
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progressDialognet.setCanceledOnTouchOutside(false);
            progressDialognet.show();
        }

        @Override
        protected void onPostExecute(Boolean s)
        {
            super.onPostExecute(s);
            if (getActivity() == null) return;
            if(s)
            {
                // After a full load the spinner goes back to the prompt, which the selection
                // listener ignores, so no second load is started.
                if(myval1==1)
                {
                    getAllBatches();
                    spinnerTech.setSelection(0);
                    progressDialognet.dismiss();
                }
                else if(myval2==1)
                {
                    // Uses seltech as it stood when onPostExecute runs, not when the task was
                    // started.
                    getSpecificBatch();
                    progressDialognet.dismiss();
                }
            }
            else
            {
                // A failed ping leaves the current list as it is.
                Toast.makeText(getActivity(),"Unable to fetch Noida batches",Toast.LENGTH_LONG).show();
                progressDialognet.dismiss();
            }
        }
    }

    /**
     * Runs a single system ping. An exit status of 0 means a reply arrived, and any exception
     * gives false. waitFor blocks until ping exits, so this method belongs off the main thread, as
     * AsyncTaskSENet runs it.
     */
    public Boolean isOnline()
    {
        try
        {
            Process p1 = Runtime.getRuntime().exec("ping -c 1 www.google.com");
            int returnVal = p1.waitFor();
            // Ends the process and closes its streams, which are not read.
            p1.destroy();
            return returnVal == 0;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {

        // Adds the items of batches_menu, which onOptionsItemSelected handles.
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.batches_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // action_settings is marked handled but does nothing else. action_refresh repeats the
        // initial full reload. Any other id goes to the superclass.
        boolean value=false;
        int id = item.getItemId();
        if(id==R.id.action_settings)
        {
            value=true;
        }
        else if(id==R.id.action_refresh)
        {
            // Sets the same flags as the delayed first load, so the refresh goes through the ping
            // check and then getAllBatches.
            myval1=1;
            myval2=0;
            AsyncTaskSENet asyncTaskSENet=new AsyncTaskSENet();
            asyncTaskSENet.execute();

            // The spinner is reset at once, before the ping finishes; the prompt entry starts no
            // load of its own.
            spinnerTech.setSelection(0);
        }
        return value || super.onOptionsItemSelected(item);
    }
}
