/*
 * Shows student records from the idcard node of a Firebase database, keeping only the Noida branch
 * and, when a technology is picked in the spinner, only that course. onCreateView builds the
 * spinner and, after a one-second delay, starts AsyncTaskSENet, which pings a host in the
 * background and then calls getAllStudents or getSpecificStudents according to the myval1/myval2
 * flags. Both reads count the children, copy them into tempKey and the parallel arrays, and hand
 * the filtered list to a new DeleteBatch adapter. A row's delete button removes matching records
 * through the newer Firebase client, then AsyncTaskSE waits five seconds and reloads all Noida
 * records. The counter i and the progressDialog field are shared by every read and task.
 */
package com.solnerel.myapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class StNoidaBatches extends Fragment {
  Spinner spinnerTech;
  /**
   * Name of the spinner entry last selected. getSpecificStudents reads it when its data arrives,
   * not when the request is made.
   */
  String seltech = "";
    /**
     * progressDialog covers database reads and progressDialognet covers the reachability check;
     * both are created in onCreateView before any load can start, and onDestroyView dismisses
     * them.
     */
    ProgressDialog progressDialog, progressDialognet;
    ListView listView;
    /**
     * Holds a row's views so getView looks them up once per inflated row and reuses them when the
     * ListView recycles it.
     */
    static  class ViewHolder {
        TextView cn;
        TextView cp;
        TextView ct;
        TextView cdate;
        TextView mpd;
        TextView mdd;
        ImageView imageView;
        ImageView deleteView;
    }
    /**
     * Child counter for a read: each read adds the child count to its current value and sizes
     * every array with the total, then resets it to 0. For example, 7 children give arrays of
     * length 7, and i returns to 0 for the next read.
     */
    int i = 0;
    /**
     * Records deserialized from the snapshot, kept in the snapshot's child order.
     */
    IDStudent[] tempKey;
    /**
     * Parallel arrays where index jj holds the fields of tempKey[jj].
     */
    String []names,contacts,solnerelIDs,branches,courses,
            enroldates,duedates,paydues;
    public StNoidaBatches() {
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called, so the refresh action would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.noida_batches, container, false);
Toast.makeText(getActivity(),"dffffffffff",Toast.LENGTH_LONG).show();
      // Both dialogs are built here, before the delayed load or any spinner choice can show them.
      progressDialog = new ProgressDialog(getActivity(),R.style.StyledDialog);
       progressDialognet = new ProgressDialog(getActivity(),R.style.StyledDialog);
      spinnerTech=view.findViewById(R.id.selecttechnology);



                // Spinner entries. Position 0 is a prompt that starts no load, and every other
                // name is compared, ignoring case, with a record's course in getSpecificStudents.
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

        CustomAdapter customAdapter=new CustomAdapter(getActivity(),branchname);
        // The selection listener reads entries back as MyObject, so this adapter must return
        // MyObject from getItemAtPosition.
        spinnerTech.setAdapter(customAdapter);
        // A Spinner reports its initial selection once laid out; that is position 0, the prompt,
        // so it starts no load.
        spinnerTech.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                MyObject clickedObj = (MyObject) parent.getItemAtPosition(position);
                seltech=clickedObj.getName();

                // Compared ignoring case, the same way the course filter in getSpecificStudents
                // matches seltech.
                if(!seltech.equalsIgnoreCase("Search by Technology")) {

                    if(isInternetOn()) {
                        // Flag pair 0/1 makes AsyncTaskSENet run the course-filtered read once the
                        // host answers.
                        myval1 =0;
                        myval2 =1;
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
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });






       listView = view.findViewById(R.id.listView);



        // The first load is posted one second later. The activity check inside skips it if the
        // fragment has been detached by then.
        if(isInternetOn()){
 new Handler().postDelayed(new Runnable()
                       {
                           @Override
                           public void run() {
                               if (getActivity() == null) return;
                               // Flag pair 1/0 makes AsyncTaskSENet load every Noida record.
                               myval1 =1;
                               myval2 =0;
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
     * Reads the idcard node once, with the dialog shown until the data arrives, and fills the list
     * with Noida records only. The result replaces whatever adapter the ListView had.
     */
    void getAllStudents() {
       progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        // The legacy client needs an Android context set before a Firebase reference is created.
        Firebase.setAndroidContext(getActivity());
        Firebase studentRef = new Firebase("https://your-project-id.firebaseio.com").child("idcard");
        studentRef.addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (getActivity() == null) return;
                // First pass only counts children, so the arrays below can be sized before any
                // record is copied.
                for (DataSnapshot studentSnapshot : dataSnapshot.getChildren()) {
                    i = i + 1;
                }
                tempKey = new IDStudent[i];
                int j = 0;
                // Second pass deserializes each child into tempKey in the same order as the count.
                for (DataSnapshot keys : dataSnapshot.getChildren()) {
                    tempKey[j] = keys.getValue(IDStudent.class);
                    j = j + 1;
                }
                names = new String[i];
                contacts = new String[i];
                solnerelIDs = new String[i];
                branches = new String[i];
                courses = new String[i];
                enroldates = new String[i];
                duedates = new String[i];
                paydues = new String[i];
                ArrayList<IDStudent> myplace = new ArrayList<>();
                Log.v("StNoidaBatches",""+i);
                // Walking from the last index down fills myplace in reverse snapshot order.
                // Children A, B and C, all in Noida, are listed C, B, A.
                for (int jj = i - 1; jj >= 0; jj--) {
                    names[jj] = tempKey[jj].getName();
                    contacts[jj] = tempKey[jj].getContact();
                    solnerelIDs[jj] = tempKey[jj].getSolnerelID();
                    branches[jj] = tempKey[jj].getMybranch();
                    courses[jj] = tempKey[jj].getMycourse();
                    enroldates[jj] = tempKey[jj].getEnroldate();
                    duedates[jj] = tempKey[jj].getDuedate();
                    paydues[jj] = tempKey[jj].getPaydue();


                    // Keeps only records whose branch is Noida.
                    if(branches[jj].equalsIgnoreCase("Noida"))
                    {

                        myplace.add(new IDStudent(names[jj], contacts[jj], solnerelIDs[jj], branches[jj],
                                courses[jj], enroldates[jj], duedates[jj], paydues[jj]));
                    }


                }
                // A new adapter is built for each read, so rows from an earlier load or filter are
                // fully replaced.
                DeleteBatch customAdapter=new DeleteBatch(getActivity(),myplace);
             listView.setAdapter(customAdapter);
                progressDialog.dismiss();
                // Resets the shared counter so the next read starts counting from zero.
                i=0;

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                // A failed read leaves i untouched because it was never incremented, so no reset
                // is needed here.
                if (getActivity() == null) return;
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Unable to fetch Noida Students", Toast.LENGTH_LONG).show();
            }




        });


    }
    /**
     * Same read as getAllStudents, but it keeps only Noida records whose course (getMycourse)
     * equals seltech, ignoring case.
     */
    void getSpecificStudents() {
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Firebase.setAndroidContext(getActivity());
        Firebase studentRef = new Firebase("https://your-project-id.firebaseio.com").child("idcard");
        // Same two-pass count and copy as getAllStudents, with the same shared counter and arrays.
        studentRef.addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (getActivity() == null) return;
                for (DataSnapshot studentSnapshot : dataSnapshot.getChildren()) {
                    i = i + 1;
                }
                tempKey = new IDStudent[i];
                int j = 0;
                for (DataSnapshot keys : dataSnapshot.getChildren()) {
                    tempKey[j] = keys.getValue(IDStudent.class);
                    j = j + 1;
                }
                names = new String[i];
                contacts = new String[i];
                solnerelIDs = new String[i];
                branches = new String[i];
                courses = new String[i];
                enroldates = new String[i];
                duedates = new String[i];
                paydues = new String[i];
                ArrayList<IDStudent> myplace = new ArrayList<>();
                Log.v("StNoidaBatches",""+i);
                for (int jj = i - 1; jj >= 0; jj--) {
                    names[jj] = tempKey[jj].getName();
                    contacts[jj] = tempKey[jj].getContact();
                    solnerelIDs[jj] = tempKey[jj].getSolnerelID();
                    branches[jj] = tempKey[jj].getMybranch();
                    courses[jj] = tempKey[jj].getMycourse();
                    enroldates[jj] = tempKey[jj].getEnroldate();
                    duedates[jj] = tempKey[jj].getDuedate();
                    paydues[jj] = tempKey[jj].getPaydue();

                    // seltech is read here at callback time. If the spinner changes while the read
                    // is in flight, the newer choice filters the result.
                    if(branches[jj].equalsIgnoreCase("Noida")&&courses[jj].equalsIgnoreCase(seltech))
                    {

                        myplace.add(new IDStudent(names[jj], contacts[jj], solnerelIDs[jj], branches[jj],
                                courses[jj], enroldates[jj], duedates[jj], paydues[jj]));
                    }


                }
                DeleteBatch customAdapter=new DeleteBatch(getActivity(),myplace);
                listView.setAdapter(customAdapter);
                progressDialog.dismiss();
                // Resets the shared counter for the next read, as in getAllStudents.
                i=0;

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                if (getActivity() == null) return;
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Unable to fetch Noida Students", Toast.LENGTH_LONG).show();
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
        // Sets the activity title once the view exists.
        getActivity().setTitle("All Students");
    }
    /**
     * Reports true when mobile or Wi-Fi is connected or still
     * connecting. It only reads the device state and sends nothing, which is why AsyncTaskSENet
     * then checks reachability with isOnline.
     */
    public final boolean isInternetOn() {

        boolean connected = false;

        // Needs an attached activity; callers use it only from onCreateView and the spinner
        // callback, while the view is present.
        ConnectivityManager connec =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);


        // Any of the four states (mobile or Wi-Fi, connected or connecting) is enough to report
        // true; anything else leaves connected false.
        if (Utils.getState(connec, ConnectivityManager.TYPE_MOBILE) ==
                NetworkInfo.State.CONNECTED ||

                Utils.getState(connec, ConnectivityManager.TYPE_MOBILE) ==
                        NetworkInfo.State.CONNECTING ||

                Utils.getState(connec, ConnectivityManager.TYPE_WIFI) ==
                        NetworkInfo.State.CONNECTING ||

                Utils.getState(connec, ConnectivityManager.TYPE_WIFI) ==
                        NetworkInfo.State.CONNECTED) {

            connected = true;

        } else if (

                Utils.getState(connec, ConnectivityManager.TYPE_MOBILE) ==

                        NetworkInfo.State.DISCONNECTED ||

                        Utils.getState(connec, ConnectivityManager.TYPE_WIFI) ==

                                NetworkInfo.State.DISCONNECTED) {

        }

        return connected;


    }
    // Checks real reachability by pinging a public host once.
    public Boolean isOnline() {
        try {
            // The call blocks until ping exits, which is why it runs from
            // AsyncTaskSENet.doInBackground and not on the main thread. Exit code 0 means a reply
            // was received.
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
        super.onCreateOptionsMenu(menu,inflater);
        // Adds the batches_menu items, including the refresh action handled below.
        inflater.inflate(R.menu.batches_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed and does nothing.
        if (id == R.id.action_settings) {
            return true;
        }
        else if(id==R.id.action_refresh)
        {
            // Refresh always reloads all Noida records. Resetting the spinner to the prompt makes
            // its selection callback skip, so no filtered load follows.
            myval1 =1;
            myval2 =0;
            AsyncTaskSENet asyncTaskSENet=new AsyncTaskSENet();
            asyncTaskSENet.execute();
            spinnerTech.setSelection(0);
        }

        // Refresh does not return true here; the result is whatever the superclass returns.
        return super.onOptionsItemSelected(item);
    }
  /**
   * List adapter for student rows. Each row has a delete button that removes the student from
   * Firebase by solnerelID.
   */
  class  DeleteBatch extends BaseAdapter
  {
      /**
       * Must be an Activity, because the constructor casts it to get the inflater.
       */
      Context activity;
      private ArrayList<IDStudent> myList;
      LayoutInflater layoutInflater;
      String mydata;
      public DeleteBatch(Context mActivity,ArrayList<IDStudent> l)
      {
          this.activity=mActivity;
          // The list is kept by reference, so clearing myList after a delete empties the list this
          // adapter was built with.
          this.myList=l;
          layoutInflater=((Activity)activity).getLayoutInflater();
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
          return position;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
          // convertView is a recycled row when non-null; its holder then comes from the tag set at
          // inflation.
          View view = convertView;

            ViewHolder holder;
          if (view == null) {
              view = layoutInflater.inflate(R.layout.deletestudents, null);
              holder = new ViewHolder();
              holder.cn = view.findViewById(R.id.mycomapanyname);
              holder.cp = view.findViewById(R.id.myprofilename);
              holder.ct = view.findViewById(R.id.mytechnologyname);
              holder.cdate = view.findViewById(R.id.mydate);
              holder.mpd = view.findViewById(R.id.mypaymentdue);
              holder.mdd = view.findViewById(R.id.myduedate);
              holder.imageView = view.findViewById(R.id.list_image);
              holder.deleteView = view.findViewById(R.id.deletebatchbut);
              view.setTag(holder);
          } else {
              holder = (ViewHolder) view.getTag();

          }
          // Mapping from record to row: cn shows the name, cp the contact, ct the solnerelID, cdate
          // the course, mpd the pay due and mdd the due date.
          IDStudent myObj=myList.get(position);

          holder.cn.setText(myObj.getName());
          holder.cp.setText(myObj.getContact());
          holder.ct.setText(myObj.getSolnerelID());
          holder.cdate.setText(myObj.getMycourse());
          holder.mpd.setText(myObj.getPaydue());
          holder.mdd.setText(myObj.getDuedate());

          // Checks are case-sensitive substring matches and the first hit wins. Advance_Java and
          // CoreJava get the Java image, Apache_Hadoop the Hadoop image, SOAP_UI_Testing the
          // testing image, and AdvanceQTP falls to the default logo.
          if (myObj.getMycourse().contains("Java")) {

              holder.imageView.setImageResource(R.drawable.imagesjavas);
          }
          else if (myObj.getMycourse().contains("Android")) {

              holder.imageView.setImageResource(R.drawable.imagesandroids);
          }
          else if (myObj.getMycourse().contains("PHP")) {
              holder.imageView.setImageResource(R.drawable.imagesphp);
          }

          else if (myObj.getMycourse().contains("DotNet")) {
              holder.imageView.setImageResource(R.drawable.imagesdotnet);

          }

          else if(myObj.getMycourse().contains("Hadoop"))
          {
              holder.imageView.setImageResource(R.drawable.imageshadoop);
          }
        else if (myObj.getMycourse().contains("I_Phone"))
        {
            holder.imageView.setImageResource(R.drawable.downloadiphone);
        }
          else if (myObj.getMycourse().contains("Testing")) {
              holder.imageView.setImageResource(R.drawable.imagestesting);

          }

          else
          {
              holder.imageView.setImageResource(R.drawable.dipslogo);
          }





          // Captured per call, so a recycled row's button deletes the record it shows now, because
          // the listener is replaced on every getView.
          final IDStudent myObjs=myList.get(position);
          // Nothing is removed until the user confirms with Yes in the dialog.
          holder.deleteView.setOnClickListener(new View.OnClickListener() {

              @Override
              public void onClick(View v)
              {

                  AlertDialog.Builder builder=new AlertDialog.Builder(activity);
                  builder.setTitle("Are you want to delete this Students?");
                  builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                      @Override
                      public void onClick(DialogInterface dialog, int which)
                      {

                       Firebase.setAndroidContext(activity);
                          // A dialog local to this delete, separate from the fragment's
                          // progressDialog field.
                          final ProgressDialog progressDialog=new ProgressDialog(activity,R.style.StyledDialog);
                          progressDialog.setCanceledOnTouchOutside(false);
                          progressDialog.show();



                          // Deletion goes through the com.google.firebase.database client on its
                          // default instance, while the reads use the legacy client with an
                          // explicit URL. Every child whose solnerelID equals this one is matched.
                          Query studentQuery = FirebaseDatabase.getInstance().getReference().child("idcard").orderByChild("solnerelID").equalTo(myObjs.getSolnerelID());

                          studentQuery.addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
                              @Override
                              public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot)
                              {
                                  // Every matching child is removed. One toast and one scheduled
                                  // reload follow, whether one, several or no record matched.
                                  for (com.google.firebase.database.DataSnapshot studentSnapshot: dataSnapshot.getChildren()) {
                                      studentSnapshot.getRef().removeValue();
                                  }
                                  Toast.makeText(activity,"Student deleted successfully",Toast.LENGTH_LONG).show();

                                  // Empties the visible rows at once; the five-second AsyncTaskSE
                                  // reload then builds a fresh adapter.
                                  DeleteBatch customAdapterDelete = (DeleteBatch)listView.getAdapter();
                                  myList.clear();
                                  customAdapterDelete.notifyDataSetChanged();
                                  customAdapterDelete.notifyDataSetInvalidated();
                                  progressDialog.dismiss();
                                  // The reload always calls getAllStudents, so any course filter
                                  // chosen in the spinner is dropped after a delete.
                                  AsyncTaskSE asyncTaskSE=new AsyncTaskSE();
                                  asyncTaskSE.execute();
                              }

                              @Override
                              public void onCancelled(DatabaseError databaseError) {
                                  // A failed query shows the error and starts no reload, so the
                                  // list keeps its rows.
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

          return view;
      }
  }
    /**
     * Waits five seconds off the main thread with a dialog shown, then reloads every Noida record.
     * An interrupt only ends the wait early.
     */
    class AsyncTaskSE extends AsyncTask<Void,Void,String> {
        @Override
        protected String doInBackground(Void... params) {
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Skips the dialog when detached; onPostExecute checks again before touching the
            // dialog or reloading.
            if (getActivity() == null) return;
            // Replaces the fragment's shared progressDialog, so getAllStudents shows and dismisses
            // this new instance.
            progressDialog=new ProgressDialog(getActivity(),R.style.StyledDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (getActivity() == null) return;
            // Dismisses the dialog made in onPreExecute before getAllStudents shows the same field
            // again for its read.
            progressDialog.dismiss();
            getAllStudents();

        }
    }
    /**
     * Load selector read by AsyncTaskSENet: 1/0 loads all Noida records, 0/1 loads the course
     * filter, and 0/0 loads nothing even when the ping succeeds.
     */
    int myval1=0;
    int myval2=0;
    int net=0;
    /**
     * Shows progressDialognet, pings in the background with isOnline, then chooses the read from
     * myval1/myval2 on the main thread, or shows a toast when the host did not answer.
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
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // When detached it returns before dismissing; onDestroyView has already dismissed
            // progressDialognet.
            if (getActivity() == null) return;


            if(result)
            {

                // myval1 is checked first, so the all-records read wins if both flags were 1.
                if(myval1 ==1) {
                    getAllStudents();
                    // Puts the spinner back on the prompt after a full load, so it no longer shows
                    // a course that is not applied.
                    spinnerTech.setSelection(0);
                    progressDialognet.dismiss();


                }
                else if(myval2 ==1)
                {
                    getSpecificStudents();
                    progressDialognet.dismiss();
                }

            }
            else
            {
                // A failed ping loads nothing and leaves the current list in place.
                Toast.makeText(getActivity(),"Unable to fetch Noida Students",Toast.LENGTH_LONG).show();
                progressDialognet.dismiss();
            }
        }

    }
}
