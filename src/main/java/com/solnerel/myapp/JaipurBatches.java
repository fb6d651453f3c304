/*
 * Shows the training batches of the Jaipur branch, read from a Firebase "batches" node, with a
 * spinner that filters by technology and a delete button on each row. Every load goes through
 * AsyncTaskSENet, which pings a host off the main thread and then calls getAllBatches or
 * getSpecificBatch, depending on the myval1/myval2 flags set just before it runs. Both load
 * methods read the node once, keep the Jaipur rows (and, for the filtered load, only the chosen
 * technology) and hand them to the DeleteBatch adapter. Tapping a row opens BatchListResult with
 * that row's fields as extras. Deleting a row queries by its trainertime value, removes the
 * matches, empties the list and reloads all batches through AsyncTaskSE after five seconds. The
 * state shared across these steps is the counter i, the two flags and the two progress dialogs,
 * which onDestroyView dismisses.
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

public class JaipurBatches extends Fragment {

    /**
     * Column arrays sized to the child count of the last snapshot and rebuilt on every load; index
     * jj in each array refers to the same child as tempKey[jj].
     */
    String[] batchbranches;
    String[] batchtechnologies;
    String[] batchdates;
    String[] batchtimes;
    String[] batchtrainers;
    String[] batchstrengths;
    /**
     * Deserialized children of the last snapshot, kept in snapshot order and rebuilt on every
     * load.
     */
    MyBatch[] tempKey;
    /**
     * Child counter shared by both load callbacks. It must be 0 when a snapshot arrives, because
     * the counting loop adds to it, and each successful onDataChange sets it back to 0 at the end.
     * Example: a first load of 5 children leaves it at 0 again, so a second load of 6 children
     * counts to 6, not 11.
     */
    int i = 0;
    ListView listView;
    Spinner spinnerTech;
    /**
     * progressDialog covers a Firebase read and progressDialognet covers the ping check in
     * AsyncTaskSENet; both are dismissed in onDestroyView.
     */
    ProgressDialog progressDialog, progressDialognet;
    /**
     * Technology name last picked in the spinner; getSpecificBatch compares it, ignoring case,
     * with each batch's technology.
     */
    String seltech = "";
    int net = 0;
    // myval1 == 1 loads all batches, myval2 == 1 loads the batches of the selected technology
    int myval1 = 0,myval2=0;

    public JaipurBatches() {
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jaipur_batches, container, false);
        // Both dialogs are created per view with the StyledDialog theme; AsyncTaskSE may later
        // replace progressDialog with a new instance.
        progressDialog = new ProgressDialog(getActivity(), R.style.StyledDialog);
        progressDialognet = new ProgressDialog(getActivity(), R.style.StyledDialog);

        spinnerTech = view.findViewById(R.id.selecttechnology);

        // Position 0 is a placeholder prompt, and every later name is matched against the batch
        // technology field when it is picked. A name must equal the stored value, apart from
        // letter case, for the filter to find anything.
        ArrayList<MyObject> branchname = new ArrayList<MyObject>();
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
                seltech = clickedObj.getName();
                // The spinner calls this listener for its initial position 0 and after each
                // setSelection(0), so skipping the placeholder keeps those calls from starting a
                // filtered load.
                if (!seltech.equalsIgnoreCase("Search by Technology")) {
                    if (isInternetOn()) {
                        // The flags are set before execute because AsyncTaskSENet reads them only
                        // later, in onPostExecute; clearing myval1 makes it take the filtered
                        // branch.
                        myval1 = 0;
                        myval2 = 1;
                        AsyncTaskSENet asyncTaskSENet = new AsyncTaskSENet();
                        asyncTaskSENet.execute();
                    }
                    else
                    {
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
                // The item comes from the DeleteBatch adapter currently set on the list, so it is
                // a MyBatch built in one of the load callbacks.
                MyBatch myObj = (MyBatch) parent.getItemAtPosition(position);
                String batchtech = myObj.getBatchtechnology();
                String batchtrnr = myObj.getBatchtrainer();
                String batchdte = myObj.getBatchdate();
                String batchtme = myObj.getBatchtime();
                String batchstrnn = myObj.getBatchstrength();
                String batchbrnc = myObj.getBatchbranch();

                // Each of the six fields goes as a separate string extra, and BatchListResult
                // reads them by these keys, so the key names must match on both sides.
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
        // The first load waits one second after the view is built, and the null check in run
        // covers the fragment being detached during that second. When the device is offline at
        // creation, nothing loads until the user picks a technology or refreshes.
        if (isInternetOn()) {
            new Handler().postDelayed(new Runnable() {
                // Using handler with postDelayed called runnable run method
                @Override
                public void run() {
                    if (getActivity() == null) return;
                    myval1 = 1;
                    myval2 = 0;
                    AsyncTaskSENet asyncTaskSENet=new AsyncTaskSENet();
                    asyncTaskSENet.execute();
                }
            }, 1 * 1000);
        } else {
            Toast.makeText(getActivity(), "No Internet detected", Toast.LENGTH_LONG).show();
        }

        return view;
    }

    /**
     * Reads the whole batches node once and shows every Jaipur batch. The progress dialog stays up
     * until the callback dismisses it, on success or on failure.
     */
    void getAllBatches() {
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The legacy Firebase client needs a context before a reference is built, so it is set on
        // every call.
        Firebase.setAndroidContext(getActivity());
        Firebase batchRef = new Firebase("https://batches-db.example").child("batches");
        // With a single-value listener the callback runs once with the current data and is then
        // removed, so later changes reach the list only through another load.
        batchRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // The callback can arrive after the fragment is detached; returning here touches
                // no view or dialog.
                if (getActivity() == null) return;
                // Two passes over the children: the first counts them into i so the arrays can be
                // sized, and the second deserializes each child into tempKey in the same order.
                for (DataSnapshot postSnapshot : snapshot.getChildren()) {
                    i = i + 1;
                }
                tempKey = new MyBatch[i];
                int j = 0;
                for (DataSnapshot postSnapshot : snapshot.getChildren()) {
                    MyBatch post = postSnapshot.getValue(MyBatch.class);
                    tempKey[j] = post;
                    j++;
                }
                batchbranches = new String[i];
                batchtechnologies = new String[i];
                batchdates = new String[i];
                batchtimes = new String[i];
                batchtrainers = new String[i];
                batchstrengths = new String[i];

                ArrayList<MyBatch> myplace = new ArrayList<MyBatch>();
                Log.v("JaipurBatches", "" + i);
                // Walks from the last child to the first, so the list shows batches in reverse
                // snapshot order. Example: children with branches Jaipur, Delhi and jaipur give a
                // list of the third child, then the first; the branch match ignores case.
                for (int jj = i - 1; jj >= 0; jj--) {
                    batchbranches[jj] = tempKey[jj].batchbranch;
                    batchtechnologies[jj] = tempKey[jj].batchtechnology;
                    batchdates[jj] = tempKey[jj].batchdate;
                    batchtimes[jj] = tempKey[jj].batchtime;
                    batchtrainers[jj] = tempKey[jj].batchtrainer;
                    batchstrengths[jj] = tempKey[jj].batchstrength;
                    if(batchbranches[jj].equalsIgnoreCase("Jaipur")) {

                        // The last argument joins trainer and time with no separator: trainer "X"
                        // and time "9:00" give "X9:00". The delete query looks batches up by this
                        // value.
                        myplace.add(new MyBatch(batchbranches[jj], batchtechnologies[jj], batchdates[jj], batchtimes[jj], batchtrainers[jj], batchstrengths[jj], batchtrainers[jj] + batchtimes[jj]));
                    }
                }


                // Each load sets a new adapter in place of the old one, so a list emptied by a
                // delete is filled again here.
                DeleteBatch customAdapter = new DeleteBatch(getActivity(), myplace);
                listView.setAdapter(customAdapter);
                progressDialog.dismiss();
                // Reset so that the next load's counting pass starts from zero.
                i = 0;
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                if (getActivity() == null) return;
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Unable to fetch Jaipur batches", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Same read as getAllBatches, but keeps only Jaipur batches whose technology equals seltech,
     * ignoring case. Example: with seltech "android", a batch "Android" in branch "JAIPUR" is
     * kept, while "Advance_Android" is not, because the whole string must match.
     */
    void getSpecificBatch() {
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Firebase.setAndroidContext(getActivity());
        Firebase batchRef = new Firebase("https://batches-db.example").child("batches");
        batchRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (getActivity() == null) return;
                for (DataSnapshot postSnapshot : snapshot.getChildren()) {
                    i = i + 1;
                }
                tempKey = new MyBatch[i];
                int j = 0;
                for (DataSnapshot postSnapshot : snapshot.getChildren()) {
                    MyBatch post = postSnapshot.getValue(MyBatch.class);
                    tempKey[j] = post;
                    j++;
                }
                batchbranches = new String[i];
                batchtechnologies = new String[i];
                batchdates = new String[i];
                batchtimes = new String[i];
                batchtrainers = new String[i];
                batchstrengths = new String[i];

                ArrayList<MyBatch> myplace = new ArrayList<MyBatch>();
                Log.v("JaipurBatches", "" + i);
                for (int jj = i - 1; jj >= 0; jj--) {
                    batchbranches[jj] = tempKey[jj].batchbranch;
                    batchtechnologies[jj] = tempKey[jj].batchtechnology;
                    batchdates[jj] = tempKey[jj].batchdate;
                    batchtimes[jj] = tempKey[jj].batchtime;
                    batchtrainers[jj] = tempKey[jj].batchtrainer;
                    batchstrengths[jj] = tempKey[jj].batchstrength;
                    if (batchbranches[jj].equalsIgnoreCase("Jaipur") && batchtechnologies[jj].equalsIgnoreCase(seltech)) {
                        myplace.add(new MyBatch(batchbranches[jj], batchtechnologies[jj], batchdates[jj], batchtimes[jj], batchtrainers[jj], batchstrengths[jj], batchtrainers[jj] + batchtimes[jj]));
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
                Toast.makeText(getActivity(), "Unable to fetch Jaipur batches", Toast.LENGTH_LONG).show();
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
        // The title "All Batches" is set each time the view is created, whatever filter is applied
        // later.
        getActivity().setTitle("All Batches");
    }

    /**
     * Adapter for the batch rows, each with a delete button. It keeps a reference to the list it
     * is given, so clearing myList empties the rows shown.
     */
    class DeleteBatch extends BaseAdapter {
        String mydata;
        Context activity;
        private ArrayList<MyBatch> myList;
        LayoutInflater layoutInflater;

        public DeleteBatch(Context mActivity, ArrayList<MyBatch> l) {
            activity = mActivity;
            myList = l;
            // The context must be an Activity, because it is cast to get the inflater; both load
            // callbacks pass getActivity().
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
            // The row id is just the position; rows carry no stable id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            ViewHolder holder;

            // A recycled row keeps its ViewHolder in its tag, so findViewById runs only when a row
            // is first inflated.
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

            // The holder fields do not match what they show: cn gets the technology, cp the
            // trainer, ct the date and cdate the time.
            holder.cn.setText(myObj.getBatchtechnology());
            holder.cp.setText(myObj.getBatchtrainer());
            holder.ct.setText(myObj.getBatchdate());
            holder.cdate.setText(myObj.getBatchtime());

            // The icon comes from the first substring that matches, checked in this order and
            // case-sensitively. Example: "Advance_Java" and "CoreJava" get the Java icon,
            // "Apache_Hadoop" gets the Hadoop icon, "SOAP_UI_Testing" gets the testing icon, and
            // "Python" falls through to the default logo.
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

            // A final reference to the row's batch lets the click listeners below reach it. A new
            // listener is set each time the row is bound, replacing the one left from the row's
            // earlier position.
            final MyBatch myObjs = myList.get(position);
            holder.deleteView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The confirmation dialog is built on the adapter's activity context, and
                    // nothing is deleted unless Yes is pressed.
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("Are you want to delete this batch?");

                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Firebase.setAndroidContext(activity);
                            // A local dialog, separate from the fragment's progressDialog, covers
                            // the query and is dismissed in both callbacks.
                            final ProgressDialog progressDialog = new ProgressDialog(activity, R.style.StyledDialog);
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.show();
                            // Deletes by trainertime, not by key. Every child of this branch with
                            // the same trainer and time string is removed.
                            Query batchQuery = FirebaseDatabase.getInstance().getReference().child("batches").orderByChild("trainertime").equalTo(myObjs.getTrainertime());
                            batchQuery.addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
                                @Override
                                public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
                                    // The matching children are removed. The list is then emptied
                                    // at once, and the reload comes from AsyncTaskSE.
                                    for (com.google.firebase.database.DataSnapshot batchSnapshot : dataSnapshot.getChildren()) {
                                        // The branch comparison here uses equals, so the stored
                                        // branch text must match the row's exact case, unlike the
                                        // case-insensitive branch match used when loading.
                                        if (myObjs.getBatchbranch().equals(batchSnapshot.getValue(MyBatch.class).batchbranch))
                                            batchSnapshot.getRef().removeValue();
                                    }
                                    // removeValue is started for each match but not awaited, so
                                    // the toast and the list reset happen before any removal is
                                    // confirmed.
                                    Toast.makeText(activity, "Batch deleted successfully", Toast.LENGTH_LONG).show();
                                    // The adapter taken from the list is normally this instance,
                                    // so clearing myList and notifying it leaves the list empty
                                    // until AsyncTaskSE reloads.
                                    DeleteBatch customAdapterDelete = (DeleteBatch) listView.getAdapter();
                                    myList.clear();
                                    customAdapterDelete.notifyDataSetChanged();
                                    customAdapterDelete.notifyDataSetInvalidated();
                                    progressDialog.dismiss();
                                    // The reload always goes through getAllBatches, so a
                                    // technology chosen in the spinner is not applied to the
                                    // reloaded list, while the spinner keeps showing that choice.
                                    AsyncTaskSE asyncTaskSE = new AsyncTaskSE();
                                    asyncTaskSE.execute();
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                    progressDialog.dismiss();
                                    // The error text from the exception is shown to the user and
                                    // logged under the tag "err".
                                    Toast.makeText(activity, "" + databaseError.toException(), Toast.LENGTH_LONG).show();
                                    Log.e("err", "onCancelled", databaseError.toException());
                                }
                            });
                        }
                    });

                    // The "No" button only closes the dialog
                    builder.setNegativeButton("No", null);

                    // Create and show the Alert dialog
                    builder.show();
                }
            });

            return v;
        }
    }

    /**
     * Static nested class, so a holder keeps no reference to the fragment; each inflated row gets
     * one.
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
     * Mobile or Wi-Fi connecting counts as online, and every other state returns false.
     */
    public final boolean isInternetOn() {

        // Calls getActivity(), so it must run while the fragment is attached; its callers are
        // onCreateView and the spinner listener.
        ConnectivityManager connec =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check for network connections
        if (Utils.getState(connec, ConnectivityManager.TYPE_MOBILE) == android.net.NetworkInfo.State.CONNECTED ||
                Utils.getState(connec, ConnectivityManager.TYPE_MOBILE) == android.net.NetworkInfo.State.CONNECTING ||
                Utils.getState(connec, ConnectivityManager.TYPE_WIFI) == android.net.NetworkInfo.State.CONNECTING ||
                Utils.getState(connec, ConnectivityManager.TYPE_WIFI) == android.net.NetworkInfo.State.CONNECTED) {
            // if connected with internet

            return true;

        } else if (
                Utils.getState(connec, ConnectivityManager.TYPE_MOBILE) == android.net.NetworkInfo.State.DISCONNECTED ||
                        Utils.getState(connec, ConnectivityManager.TYPE_WIFI) == android.net.NetworkInfo.State.DISCONNECTED) {
            return false;
        }
        return false;
    }

    public Boolean isOnline() {
        try {
            // Runs a system ping of one packet and blocks until it exits, so it must run off the
            // main thread, as it does in AsyncTaskSENet.doInBackground. An exit status of 0 means
            // a reply came back; any other status or an exception gives false.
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
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.batches_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item is consumed with no action; refresh falls through to the super call
        // after starting a reload.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        } else if (id == R.id.action_refresh) {
            // Refresh skips isInternetOn and relies on the ping check alone. Resetting the spinner
            // to the placeholder does not start a filtered load, because the listener ignores that
            // entry.
            myval1 = 1;
            myval2 = 0;
            AsyncTaskSENet asyncTaskSENet = new AsyncTaskSENet();
            asyncTaskSENet.execute();
            spinnerTech.setSelection(0);
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Runs before each load: it shows progressDialognet, pings in the background, then picks the
     * load by the flags on the main thread. myval1 wins if both flags are 1.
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
            // Once the fragment is detached no load starts, and onDestroyView has already
            // dismissed the dialog.
            if (getActivity() == null) return;
            if (s) {
                if (myval1 == 1) {
                    getAllBatches();
                    // Returns the spinner to the placeholder so that it matches the unfiltered
                    // list.
                    spinnerTech.setSelection(0);
                    progressDialognet.dismiss();

                }
                else if (myval2 == 1) {
                    getSpecificBatch();
                    progressDialognet.dismiss();
                }
            } else {
                // A failed ping only shows a toast; the list keeps whatever it showed before.
                Toast.makeText(getActivity(), "Unable to fetch Jaipur batches", Toast.LENGTH_LONG).show();
                progressDialognet.dismiss();
            }
        }
    }

    /**
     * Waits five seconds in the background and then reloads all batches; the delete flow uses it.
     */
    class AsyncTaskSE extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            try {
                Thread.sleep(5 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (getActivity() == null) return;
            // Replaces the fragment's progressDialog with a new instance, so getAllBatches,
            // onDestroyView and any later load all use this one.
            progressDialog = new ProgressDialog(getActivity(), R.style.StyledDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (getActivity() == null) return;
            // Right after this dismissal, getAllBatches shows the same dialog again for its read.
            progressDialog.dismiss();
            getAllBatches();
        }
    }
}
