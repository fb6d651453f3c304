/*
 * Collects the details of a new training batch (title, trainer name, branch, technology, start
 * date, start time and an expected strength) and writes them as one MyBatch record under the
 * "batches" node of the Firebase Realtime Database. Spinner listeners and picker callbacks copy
 * each choice into fields, and the submit button reads those fields back. Submit checks them in a
 * fixed order, then asks the ConnectivityManager about network state. It then starts
 * AsyncTaskSENet, which pings a host off the main thread and, on success, calls createBatch. The
 * progress dialog is shared by the submit handler, the task, createBatch and onDestroyView, and it
 * must be created before the task starts.
 */
package com.solnerel.myapp;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.sql.Time;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * A single instance holds the form state: listeners write the sel*, date, time and rating fields,
 * and the submit handler and background task read them later.
 */
public class AddBatchFragment extends Fragment {
    Button batchdate, batchtime;
    Button addbatch;
    private FirebaseDatabase mFirebaseInstance;
    private DatabaseReference mFirebaseDatabase;
    Spinner batchbranch, batchcourse, sex;
    /**
     * These start empty. Each spinner listener overwrites its field with the display name of the
     * chosen item, and submit compares selbranch and selcourse against the placeholder texts.
     */
    String selbranch = "", selcourse = "", selTrainer = "", selsex = "";
    /**
     * date and time stay empty until the matching picker reports a value, and submit treats an
     * empty string as "not chosen". tt is built only once all checks have passed.
     */
    String date = "", time = "", tt;
    String[] mydd;
    EditText batchtrainer;
    int i = 0;
    String messages = "";
    String batchtitle = "";
    View viewnew;
    /**
     * The rating bar's value truncated to an int. A value of 0 blocks submit, and batchstren is
     * its text form as stored in the record.
     */
    int ratevalue = 0;
    String batchstren = "";

    /**
     * Created fresh on each accepted submit, so it is null until the first one. onDestroyView
     * null-checks it for that reason.
     */
    ProgressDialog progressDialog;
    /**
     * Holds the key of the most recent push. Each createBatch call overwrites it.
     */
    String batchId;

    Student[] tempKey;
    ArrayList<String> myplace;
    RatingBar ratingBar;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_batch, container, false);
        viewnew = view;
        selcourse = "";

        // Resets a static counter kept on that adapter class each time this view is built, so a
        // count from an earlier visit does not carry over.
        DropDownListAdapterPlacement.selectedCount = 0;

        mFirebaseInstance = FirebaseDatabase.getInstance();
        // Every batch is written as a child of this node. createBatch pushes through this
        // reference.
        mFirebaseDatabase = mFirebaseInstance.getReference("batches");
        // Writes a fixed value to the "app_title" node every time the view is created, replacing
        // whatever was stored there.
        mFirebaseInstance.getReference("app_title").setValue("solnerel_data");


        batchtrainer = view.findViewById(R.id.batchtrainer);
        batchdate = view.findViewById(R.id.batchdatebutton);
        batchtime = view.findViewById(R.id.batchtimebutton);
        addbatch = view.findViewById(R.id.button);
        batchbranch = view.findViewById(R.id.batchbranch);
        sex = view.findViewById(R.id.trainersex);
        batchcourse = view.findViewById(R.id.batchcourse);
        ratingBar = view.findViewById(R.id.batchstrength);


        // Options for the trainer's title. There is no placeholder here, so the first entry is the
        // default and selsex is never checked on submit.
        ArrayList<MyObject> tsex = new ArrayList<>();
        tsex.add(new MyObject("Mr."));
        tsex.add(new MyObject("Ms."));
        tsex.add(new MyObject("Mrs."));



        CustomAdapter customAdapter3 = new CustomAdapter(getActivity(), tsex);
        sex.setAdapter(customAdapter3);

        // The first entry is a placeholder that submit rejects by exact text, so its wording must
        // stay identical to the string compared in the submit handler.
        ArrayList<MyObject> branchname = new ArrayList<>();
        branchname.add(new MyObject("Please Select Branch"));
        branchname.add(new MyObject("Noida"));
        branchname.add(new MyObject("Gurgaon"));
        branchname.add(new MyObject("Ghaziabad"));
        branchname.add(new MyObject("Jaipur"));
        branchname.add(new MyObject("Faridabad"));
        branchname.add(new MyObject("Greater Noida"));

        CustomAdapter customAdapter = new CustomAdapter(getActivity(), branchname);
        batchbranch.setAdapter(customAdapter);

        // The first entry is again a placeholder. Submit rejects it by exact text match with
        // "Please select Technology", so both strings must change together.
        ArrayList<MyObject> items = new ArrayList<>();
        items.add(new MyObject("Please select Technology"));
        items.add(new MyObject("Advance_Java"));
        items.add(new MyObject("Android"));
        items.add(new MyObject("PHP"));
        items.add(new MyObject("DotNet"));
        items.add(new MyObject("Testing"));
        items.add(new MyObject("Embedded"));
        items.add(new MyObject("Oracle_11G"));
        items.add(new MyObject("Hadoop"));
        items.add(new MyObject("3DMAX"));
        items.add(new MyObject("DigitalSysDesign"));
        items.add(new MyObject("AdvanceQTP"));
        items.add(new MyObject("AdobeFlex"));
        items.add(new MyObject("Autocad"));
        items.add(new MyObject("Azure"));
        items.add(new MyObject("BICognos"));
        items.add(new MyObject("C_Language"));
        items.add(new MyObject("CAD_Mechanical"));
        items.add(new MyObject("CAD_Civil_SM"));
        items.add(new MyObject("CAKE_PHP"));
        items.add(new MyObject("CCNA"));
        items.add(new MyObject("CCNP"));
        items.add(new MyObject("ASAFIREWALL"));
        items.add(new MyObject("CHECKPOINT"));
        items.add(new MyObject("CCNASECURITY"));
        items.add(new MyObject("PALOALTO"));
        items.add(new MyObject("Catia"));
        items.add(new MyObject("Cloud_Computing"));
        items.add(new MyObject("Cmos_Based_Design"));
        items.add(new MyObject("Coreldraw"));
        items.add(new MyObject("C++_Language"));
        items.add(new MyObject("Dataware_Housing"));
        items.add(new MyObject("Digital_Marketing"));
        items.add(new MyObject("Flash_Action"));
        items.add(new MyObject("Flash_Basic"));
        items.add(new MyObject("Gdandtraining"));
        items.add(new MyObject("HR_GENERALIST"));
        items.add(new MyObject("Apache_Hadoop"));
        items.add(new MyObject("IBM_MAINFRAME"));
        items.add(new MyObject("I_Phone"));
        items.add(new MyObject("Illistrator"));
        items.add(new MyObject("Indesign"));
        items.add(new MyObject("CoreJava"));
        items.add(new MyObject("Spring"));
        items.add(new MyObject("Struts"));
        items.add(new MyObject("Firebase"));
        items.add(new MyObject("Advance_Android"));
        items.add(new MyObject("Hibernate"));
        items.add(new MyObject("MCITP"));
        items.add(new MyObject("MCSE"));
        items.add(new MyObject("Magento_PHP"));
        items.add(new MyObject("Matlab"));
        items.add(new MyObject("Arduino"));
        items.add(new MyObject("Multimedia_Animation"));
        items.add(new MyObject("Networking"));
        items.add(new MyObject("PLC_SCADA"));
        items.add(new MyObject("Python"));
        items.add(new MyObject("RProgramming"));
        items.add(new MyObject("RHCVA"));
        items.add(new MyObject("RHCE"));
        items.add(new MyObject("Ravit_Architecture"));
        items.add(new MyObject("SAS"));
        items.add(new MyObject("SAS_BI"));
        items.add(new MyObject("SEO"));
        items.add(new MyObject("SEPD"));
        items.add(new MyObject("SOAP_UI_Testing"));
        items.add(new MyObject("SQT"));
        items.add(new MyObject("Sharepoint_Development"));
        items.add(new MyObject("Silverlight_4"));
        items.add(new MyObject("Solidworks"));
        items.add(new MyObject("TIBCO"));
        items.add(new MyObject("UNIX_SHELL_Scripting"));
        items.add(new MyObject("Unigraphics"));
        items.add(new MyObject("VLSI_Design_Flow"));
        items.add(new MyObject("ZEND_PHP"));
        items.add(new MyObject("Adv_DotNet"));
        items.add(new MyObject("ERP_Level_2"));
        items.add(new MyObject("Oracle_11G_DBA"));
        items.add(new MyObject("Oracle_11G_RAC"));
        items.add(new MyObject("Oracle_app_Financials"));
        items.add(new MyObject("Oracle_app_MFG"));
        items.add(new MyObject("Oracle_app_Tecnical"));
        items.add(new MyObject("Photoshop"));
        items.add(new MyObject("Python"));
        items.add(new MyObject("AdvPython"));
        items.add(new MyObject("Django"));
        items.add(new MyObject("Pythondjango"));
        items.add(new MyObject("Perl_Script"));
        items.add(new MyObject("Drupal"));
        items.add(new MyObject("Joomla"));
        items.add(new MyObject("Big_Commerce"));
        items.add(new MyObject("Smarty"));
        items.add(new MyObject("Wordpress"));
        items.add(new MyObject("Django"));
        items.add(new MyObject("Pro_e"));
        items.add(new MyObject("Redhat_Linux_7"));
        items.add(new MyObject("ROBOTICS_COURSE"));
        items.add(new MyObject("Software_Quality_Testing"));
        items.add(new MyObject("UI"));
        items.add(new MyObject("AngularJS"));
        items.add(new MyObject("Mean"));


        CustomAdapter customAdapter2 = new CustomAdapter(getActivity(), items);
        batchcourse.setAdapter(customAdapter2);


        // This is the only place selsex is set. It stores the chosen title text, which later
        // prefixes the trainer name in createBatch.
        sex.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> a, View v, int position, long id) {
                // The cast assumes every item the adapter returns is a MyObject, which holds
                // because each adapter here is given a list of MyObject.
                MyObject clickedObj = (MyObject) a.getItemAtPosition(position);
                selsex = (clickedObj.getName());
            }

            @Override
            public void onNothingSelected(AdapterView<?> a) {

            }

        });


        //Selection of branch
        batchbranch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> a, View v, int position, long id) {
                MyObject clickedObj = (MyObject) a.getItemAtPosition(position);
                selbranch = (clickedObj.getName());
            }

            @Override
            public void onNothingSelected(AdapterView<?> a) {

            }

        });

        //Selection of course
        batchcourse.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> a, View v, int position, long id) {
                MyObject clickedObj = (MyObject) a.getItemAtPosition(position);
                selcourse = (clickedObj.getName());
            }

            @Override
            public void onNothingSelected(AdapterView<?> a) {

            }

        });


        //Start date of batch
        batchdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date, taken from the device's default calendar and
                // time zone.
                Calendar c = Calendar.getInstance();
                int yr = c.get(Calendar.YEAR);
                int mon = c.get(Calendar.MONTH);
                int dy = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog.OnDateSetListener dateSetListener;
                dateSetListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based, hence the +1. For example, dayOfMonth
                        // 5 and monthOfYear 2 give "5/3/" followed by the year, with no zero
                        // padding.
                        date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                        batchdate.setText("" + date);
                    }
                };
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), dateSetListener, yr, mon, dy);
                datePickerDialog.show();
            }
        });


        //Timing of batch
        batchtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at the current hour and minute. The last constructor argument,
                // false, makes it a 12-hour picker, but hourOfDay still arrives as 0–23.
                Calendar calndr = Calendar.getInstance();
                int hrs = calndr.get(Calendar.HOUR_OF_DAY);
                int min = calndr.get(Calendar.MINUTE);

                TimePickerDialog.OnTimeSetListener timeSetListener;
                timeSetListener = new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // java.sql.Time is built from hour, minute and second in the default time
                        // zone, and SimpleDateFormat formats in that same zone, so the hour
                        // round-trips. For example, hourOfDay 14 with minute 5 becomes "2:05 PM",
                        // with the AM/PM text taken from the default locale.
                        Time tme = new Time(hourOfDay, minute, 0);//seconds by default set to zero
                        Format formatter = new SimpleDateFormat("h:mm a");
                        time = formatter.format(tme);
                        batchtime.setText("" + time);

                    }
                };
                TimePickerDialog timePickerDialog;
                timePickerDialog = new TimePickerDialog(getActivity(), timeSetListener, hrs, min, false);
                timePickerDialog.show();
            }
        });


        addbatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getRating returns a float and the cast truncates it, so a rating of 2.5 becomes
                // 2 and anything below 1 becomes 0, which is rejected below.
                ratevalue = (int) (ratingBar.getRating());
                batchstren = "" + ratevalue;
                selTrainer = batchtrainer.getText().toString();

                messages = "\n\nBranch: " + selbranch
                        + "\nTechnology: " + selcourse
                        + "\nTrainer: " + selsex + " " + selTrainer
                        + "\nStart Date: " + date
                        + "\nStart Time: " + time
                        + "\n\nFor any assistance please call at 0100-5550100";

                batchtitle = selcourse + " - New batch started from " + date + " at " + time;

                // This tint runs before any other check, so an empty name turns red even when an
                // earlier check fails. The trainer toast itself appears only after every other
                // check has passed.
                if (selTrainer.equals("")) {

                    batchtrainer.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                }

                // The checks run in this order: branch, technology, date, time, strength, network
                // state, trainer name. The first one that fails shows its own toast and stops the
                // submit, so at most one message appears per tap.
                if (!selbranch.equals("Please Select Branch")) {


                    if (!selcourse.equals("Please select Technology")) {


                        if (!date.equals("")) {
                            if (!time.equals("")) {
                                if (ratevalue != 0) {
                                    // This only inspects the state of the mobile and Wi-Fi
                                    // networks on the main thread. Actual reachability is tested
                                    // later by the ping in AsyncTaskSENet.
                                    if (isInternetOn()) {
                                        if (!selTrainer.equals("")) {
                                            // The dialog must exist before execute(), because
                                            // onPreExecute shows it and onPostExecute and
                                            // createBatch dismiss it.
                                            progressDialog = new ProgressDialog(getActivity(), R.style.StyledDialog);
                                            // The trainer name and time are joined with no
                                            // separator. createBatch stores this string, prefixed
                                            // with the title and a space, as the last MyBatch
                                            // field.
                                            tt = selTrainer + time;
                                            AsyncTaskSENet asyncTaskSENet = new AsyncTaskSENet();
                                            asyncTaskSENet.execute();
                                        } else {
                                            Toast.makeText(getActivity(), "Please enter trainer name", Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        Toast.makeText(getActivity(), "No Internet detected", Toast.LENGTH_LONG).show();
                                    }

                                } else {
                                    Toast.makeText(getActivity(), "Please select batch strength tendency", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(getActivity(), "Please select start time of batch", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), "Please select start date of batch", Toast.LENGTH_LONG).show();
                        }
                    } else {

                        Toast.makeText(getActivity(), "Please select Technology", Toast.LENGTH_LONG).show();

                    }
                } else {

                    Toast.makeText(getActivity(), "Please select Branch", Toast.LENGTH_LONG).show();

                }


            }
        });

        return view;
    }

    /**
     * The screen is left: its dialog goes. A submit still under way completes its writes, with no
     * dialog or message, as getActivity() is null from then on.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissing here stops the dialog outliving the view when the user leaves while the ping
        // is still running.
        if (progressDialog != null) progressDialog.dismiss();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The fragment is attached while onViewCreated runs, so getActivity() returns the host
        // activity here.
        getActivity().setTitle("Add Batches");
    }


    static ArrayList<String> items;


    /**
     * push() makes a new unique child key on the client, and setValue writes the record under it
     * without a completion listener. Because of this, the dialog is dismissed and the success
     * toast shown without waiting for the server to confirm. Note that the MyBatch constructor
     * takes date and time before the trainer, unlike this method's parameters.
     */
    private void createBatch(String mybranch, String mycourse, String mytrainer, String date, String time, String batchstren, String trainertime) {
        batchId = mFirebaseDatabase.push().getKey();
        // Worked example: with selsex "Ms.", selTrainer "Lee" and time "2:05 PM", mytrainer
        // arrives as "Ms. Lee" and the last field becomes "Ms. Lee2:05 PM".
        MyBatch myBatch = new MyBatch(mybranch, mycourse, date, time, mytrainer, batchstren, selsex + " " + trainertime);
        mFirebaseDatabase.child(batchId).setValue(myBatch);
        progressDialog.dismiss();

        // getActivity() is null if the view was left while the ping ran. In that case the write
        // still happens, but no toast is shown.
        if (getActivity() != null)
            Toast.makeText(getActivity(), "Batch Updated sucessfully", Toast.LENGTH_LONG).show();
    }


    /**
     * Mobile or Wi-Fi CONNECTING counts as online, as does CONNECTED. Any other combination leaves the
     * result false.
     */
    public final boolean isInternetOn() {

        // get Connectivity Manager object to check connection
        boolean connected = false;
        // This is called from the submit click handler, while the fragment is attached, so
        // getActivity() is available for the system service lookup.
        ConnectivityManager connec =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check for network connections
        if (Utils.getState(connec, ConnectivityManager.TYPE_MOBILE) ==
                android.net.NetworkInfo.State.CONNECTED ||
                Utils.getState(connec, ConnectivityManager.TYPE_MOBILE) ==
                        android.net.NetworkInfo.State.CONNECTING ||
                Utils.getState(connec, ConnectivityManager.TYPE_WIFI) ==
                        android.net.NetworkInfo.State.CONNECTING ||
                Utils.getState(connec, ConnectivityManager.TYPE_WIFI) ==
                        android.net.NetworkInfo.State.CONNECTED) {

            // if connected with internet
            connected = true;

        } else if (
                Utils.getState(connec, ConnectivityManager.TYPE_MOBILE) ==
                        android.net.NetworkInfo.State.DISCONNECTED ||
                        Utils.getState(connec, ConnectivityManager.TYPE_WIFI) ==
                                android.net.NetworkInfo.State.DISCONNECTED) {

            // if not connected with internet
            connected = false;
        }
        return connected;
    }

    /**
     * Runs one ping to a public host through the shell and treats exit status 0 (a reply received)
     * as online. Any exception, such as the ping binary being unavailable or the wait being
     * interrupted, yields false. It blocks until ping exits, so it must run off the main thread,
     * as doInBackground does.
     */
    public Boolean isOnline() {
        try {
            Process p1 = Runtime.getRuntime().exec("ping -c 1 www.google.com");
            // There is no timeout here, so how long this waits is bounded only by ping's own
            // behaviour when no reply comes.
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
     * An inner class, so it reads and writes the fragment's fields directly. onPreExecute and
     * onPostExecute run on the main thread, and only doInBackground runs on a worker thread. Each
     * submit creates and executes a new instance, since an AsyncTask can be executed only once.
     */
    class AsyncTaskSENet extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... urls) {
            // execute() is called with no arguments, so urls is empty and is not read.
            return isOnline();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Touching outside the dialog does not close it, so the user waits on the spinner
            // until onPostExecute or onDestroyView dismisses it.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // isOnline always returns true or false, never null, so unboxing result here cannot
            // throw.
            if (result) {
                // The form fields are read when the check completes, not when the button was
                // pressed. The second dismiss is harmless after createBatch has already dismissed
                // the dialog.
                createBatch(selbranch, selcourse, selsex + " " + selTrainer, date, time, batchstren, tt);
                progressDialog.dismiss();
            } else {
                // Skips the toast when the fragment has already been detached from its activity
                // while the ping was running.
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "Internet is not active", Toast.LENGTH_LONG).show();

                progressDialog.dismiss();
            }


        }

    }


}
