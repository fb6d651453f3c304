/*
 * Lets a user enter a job placement, save it to Firebase under "placements", and mail its details
 * to students whose stored courses match the chosen technologies. onCreateView wires the form: a
 * spinner for experience, date and time pickers, and a popup checklist of technologies built by
 * initialize and initiatePopUp, whose choice ends up in the static selcourse. The submit button
 * checks the form in a fixed order, then AsyncTaskSENet pings in the background. If that succeeds,
 * createPlacement writes the record and getStudents reads the student list, filters emails by
 * course, and starts AsyncTaskSE to send the mail through sendMail. Form values, the HTML message
 * and the progressDialog are fields shared by these steps, each reading what an earlier one
 * stored.
 */
package com.solnerel.myapp;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.sql.Time;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Form state lives in fields rather than parameters because the button handler, two AsyncTasks and
 * a Firebase callback run at different times and all read it.
 */
public class AddPlacementsFragment extends Fragment {
    private DatabaseReference mFirebaseDatabase;
    private FirebaseDatabase mFirebaseInstance;
    /**
     * One dialog reference serves every step; AsyncTaskSE.onPreExecute replaces it with a new
     * dialog, so later dismiss calls act on whichever dialog was stored last.
     */
    ProgressDialog progressDialog;
    Button interviewdate,interviewtime;
    EditText contactPerson,venue,note;
    String placementId;
    String selexperience,qualification;
    /**
     * Stays empty until the date picker sets it; submit refuses an empty date, and the same holds
     * for time below.
     */
    String date="";
    String time="";
    /**
     * Child count for getStudents; it must be 0 on entry there, and getStudents resets it after
     * each run.
     */
    int i = 0;
    /**
     * HTML body built on submit and read later by AsyncTaskSE on a worker thread.
     */
    String messages="";
    /**
     * Set to the company name on submit; it prefixes the mail subject.
     */
    String jobtitle="";
    /**
     * Filled by getStudents with one entry per child of the student node, in snapshot order.
     */
    Student[] tempKey;
    String companyname,companylocation,profile,skills,venuedata,contactpersondata,notedata;
    /**
     * Emails of matched students; mydd below holds the same values as an array, handed to sendMail
     * as recipients.
     */
    ArrayList<String> myplace;
    String[] mydd;
    View viewnew ;
    /**
     * Static, so shared by every instance and replaced by each initialize call; its indexes line
     * up with checkSelected.
     */
    static ArrayList<String> items;
    /**
     * Selected technologies as text, empty meaning none chosen; onCreateView resets it so a new
     * form starts with no choice.
     */
    static String  selcourse="";
    /**
     * The open checklist popup; the touch interceptor dismisses it through this field.
     */
    private PopupWindow pw;
    /**
     * Flipped by each select-box click; both states rebuild selcourse the same way.
     */
    private boolean expanded;
    /**
     * Index k flags whether items.get(k) is checked; the select-box handler reads the two
     * together.
     */
    public static  boolean[] checkSelected;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view=inflater.inflate(R.layout.fragment_addplacement,container,false);
        viewnew = view;
        selcourse = "";
        // Resets this static counter on DropDownListAdapterPlacement together with selcourse, so
        // both start from zero for a new form.
        DropDownListAdapterPlacement.selectedCount = 0;
        mFirebaseInstance = FirebaseDatabase.getInstance();
        // get reference to 'placements' node
        mFirebaseDatabase = mFirebaseInstance.getReference("placements");
        // store app title to 'app_title' node
        mFirebaseInstance.getReference("app_title").setValue("acme_data");
        final EditText editTextCompanyName = view.findViewById(R.id.name);
        final EditText editTextLocation = view.findViewById(R.id.email);
        final EditText editTextProfile = view.findViewById(R.id.phone);
        final EditText editTextSkills = view.findViewById(R.id.ducatid);
        venue = view.findViewById(R.id.venue);
        contactPerson  = view.findViewById(R.id.contactperson);
        note = view.findViewById(R.id.note);
        interviewdate  = view.findViewById(R.id.interviewdatebutton);
        interviewtime = view.findViewById(R.id.interviewtimebutton);
        final Spinner spinnerExperience = view.findViewById(R.id.experience);
        final EditText editTextQualification = view.findViewById(R.id.qualification);

        // Index 0 is a prompt; submit compares selexperience with that exact text to tell that no
        // real choice was made.
        ArrayList<MyObject> experiences = new ArrayList<>();
        experiences.add(new MyObject("Please Select Experience"));
        experiences.add(new MyObject("Fresher"));
        experiences.add(new MyObject("0-1 yrs"));
        experiences.add(new MyObject("1-2 yrs"));
        experiences.add(new MyObject("2-3 yrs"));
        experiences.add(new MyObject("3-4 yrs"));
        experiences.add(new MyObject("1-5 yrs"));

        // Must come after the viewnew assignment, since initialize finds the select box and create
        // button through viewnew.
        initialize();


        Button button = view.findViewById(R.id.button);
        CustomAdapter customAdapter = new CustomAdapter(getActivity(),experiences);
        spinnerExperience.setAdapter(customAdapter);

        spinnerExperience.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                MyObject clickedObj = (MyObject)parent.getItemAtPosition(position);
                // With the prompt still selected, this stores the prompt text itself, which submit
                // then rejects.
                selexperience = clickedObj.getName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
        interviewdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date.
                Calendar calendar = Calendar.getInstance();
                int yr = calendar.get(Calendar.YEAR);
                int mon = calendar.get(Calendar.MONTH);
                int dy = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, hence the +1: picking day 7 of month index 0
                        // gives "7/1/" followed by the year.
                        date = dayOfMonth+"/"+(monthOfYear+1)+"/"+year;
                        interviewdate.setText(""+date);
                    }
                };
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),dateSetListener,yr,mon,dy);
                datePickerDialog.show();
            }
        });

        interviewtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                int hrs = calendar.get(Calendar.HOUR_OF_DAY);
                int min = calendar.get(Calendar.MINUTE);
                TimePickerDialog.OnTimeSetListener timeSetListener  = new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                        // The Time value only carries the clock fields; the pattern h:mm a turns
                        // hourOfDay 14, minute 5 into "2:05" plus the locale's PM marker.
                        Time tme =  new Time(hourOfDay,minute,0);//seconds by default set to zero
                        Format formatter;
                        formatter = new SimpleDateFormat("h:mm a");
                        time  = formatter.format(tme);
                        interviewtime.setText(""+time);

                    }
                };

                // false asks for a 12-hour picker, matching the h:mm a text.
                TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(),timeSetListener,hrs,min,false);
                timePickerDialog.show();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every press reads all fields fresh into instance fields, because the async steps
                // read them afterwards.
                companyname = editTextCompanyName.getText().toString();
                companylocation = editTextLocation.getText().toString();
                profile = editTextProfile.getText().toString();
                skills = editTextSkills.getText().toString();
                qualification = editTextQualification.getText().toString();
                venuedata=venue.getText().toString();
                contactpersondata=contactPerson.getText().toString();
                notedata=note.getText().toString();
                // Built before validation, so it holds what was typed even if the submit is then
                // rejected; typed values pass through htmlEncode so characters like < or & show as
                // text in the mail.
                messages="<h4><strong><font color='red'>Company Name:         </font></strong><strong><font color='blue'>"+TextUtils.htmlEncode(companyname)+"</font></strong></h4>"+"<h4><strong><font color='red'>Company Location:     </font></strong><strong><font color='blue'>"+TextUtils.htmlEncode(companylocation)+"</font></strong></h4>"+ "<h4><strong><font color='red'>Profile:              </font></strong><strong><font color='blue'>"+TextUtils.htmlEncode(profile)+"</font></strong></h4>"+"<h4><strong><font color='red'>Skills:               </font></strong><strong><font color='blue'>"+TextUtils.htmlEncode(skills)+"</font></strong></h4>"+"<h4><strong><font color='red'>Experience Required:  </font></strong><strong><font color='blue'>"+selexperience+"</font></strong></h4>"+"<h4><strong><font color='red'>Technology:           </font></strong><strong><font color='blue'>"+selcourse+"</font></strong></h4>"+"<h4><strong><font color='red'>Qualification:        </font></strong><strong><font color='blue'>"+TextUtils.htmlEncode(qualification)+"</font></strong></h4>"+"<h4><strong><font color='red'>Interview Date:       </font></strong><strong><font color='blue'>"+date+"</font></strong></h4>"+"<h4><strong><font color='red'>Interview Time:       </font></strong><strong><font color='blue'>"+time+"</font></strong></h4>"+"<h4><strong><font color='red'>Venue:                </font></strong><strong><font color='blue'>"+TextUtils.htmlEncode(venuedata)+"</font></strong></h4>"+"<h4><strong><font color='red'>Contact Person:       </font></strong><strong><font color='blue'>"+TextUtils.htmlEncode(contactpersondata)+"</font></strong></h4>"+"<h4><strong><font color='red'>Note:                 </font></strong><strong><font color='blue'>"+TextUtils.htmlEncode(notedata)+"</font></strong></h4>"
                        +"<br><h2><strong><font color='green'>For any assistance please call at 000-0000000</font></strong></h2>";
                jobtitle = companyname;
                // Each empty required field gets a red tint; these checks never stop the flow, the
                // nested checks below decide.
                if(companyname.equals("")) {
                    editTextCompanyName.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                }
                if(companylocation.equals("")){
                    editTextLocation.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                }
                if(profile.equals("")){
                    editTextProfile.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                }
                if(skills.equals("")){
                    editTextSkills.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                }
                if(venuedata.equals("")){
                    venue.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                }
                if(contactpersondata.equals("")){
                    contactPerson.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                }
                if(qualification.equals("")){
                    editTextQualification.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                }
                // Checks run in a fixed order and only the first failure shows a toast: six typed
                // fields, experience, technology, date, time, connectivity, then qualification.
                // The note field is optional.
                if(!companyname.equals("") && !profile.equals("") && !skills.equals("") && !venuedata.equals("") && !contactpersondata.equals("") && !companylocation.equals("")){
                    if(!selexperience.equals("Please Select Experience")){
                        if(!selcourse.equals("")){
                            if(!date.equals("")){
                                if (!time.equals("")){
                                    // This looks only at the device's network state; the actual
                                    // reachability test is the ping run by AsyncTaskSENet.
                                    if(isInternetOn()){
                                        if(!qualification.equals("")){
                                            // Created here but shown by
                                            // AsyncTaskSENet.onPreExecute; createPlacement and
                                            // getStudents rely on it being non-null.
                                            progressDialog = new ProgressDialog(getActivity(), R.style.StyledDialog);
                                            AsyncTaskSENet asyncTaskSENet = new AsyncTaskSENet();
                                            asyncTaskSENet.execute();
                                        }else{
                                            Toast.makeText(getActivity(),"Please enter qualification",Toast.LENGTH_LONG).show();
                                        }


                                    }else{
                                        Toast.makeText(getActivity(),"No Internet detected",Toast.LENGTH_LONG).show();
                                    }
                                }else{
                                    Toast.makeText(getActivity(),"Please select time of interview",Toast.LENGTH_LONG).show();
                                }
                            }else{
                                Toast.makeText(getActivity(),"Please select Date of interview",Toast.LENGTH_LONG).show();
                            }
                        }else{
                            Toast.makeText(getActivity(),"Please select Technology",Toast.LENGTH_LONG).show();
                        }
                    }else {
                        Toast.makeText(getActivity(),"Please select Experience",Toast.LENGTH_LONG).show();
                    }
                }else {
                    Toast.makeText(getActivity(),"Please fill all details",Toast.LENGTH_LONG).show();
                }
            }
        });
        return view;
    }
    /**
     * The screen is left: its dialog goes. A submit still under way completes its writes and mails,
     * with no dialog or message, as getActivity() is null from then on.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (progressDialog != null) progressDialog.dismiss();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Titles the host activity once the view exists.
        getActivity().setTitle("Add Job");
    }
    private void createPlacement(String companyname, String companylocation, String profile, String skills,String experience, String technology,String education, String date,String time,String venue,String contactperson,String note) {
        // push() makes a new unique child key under placements, so each submit adds a record
        // instead of overwriting one.
        placementId = mFirebaseDatabase.push().getKey();
        Placements placement = new Placements(companyname, companylocation, profile, skills,experience,technology,education,date,time,venue,contactperson,note);
        // setValue runs asynchronously; the dismiss and toast below do not wait for the write to
        // complete.
        mFirebaseDatabase.child(placementId).setValue(placement);
        progressDialog.dismiss();
        // Guarded because the screen may be gone by the time the ping returns.
        if (getActivity() != null)
            Toast.makeText(getActivity(),"Job Updated sucessfully",Toast.LENGTH_LONG).show();

    }

    /**
     * Gives true if mobile or Wi-Fi is connected or connecting, per Utils.getState. The else-if
     * only repeats the default false, so every other state also yields false.
     */
    public final boolean isInternetOn() {
// get Connectivity Manager object to check connection
        boolean connected = false;
        ConnectivityManager connec = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);


// Check for network connections
        if ( Utils.getState(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED ||
                Utils.getState(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTING ||
                Utils.getState(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTING ||
                Utils.getState(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED ) {
// if connected with internet
            connected = true;

        } else if (
                Utils.getState(connec, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.DISCONNECTED ||
                        Utils.getState(connec, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.DISCONNECTED ) {

            connected = false;



        }
return connected;
    }
    public Boolean isOnline() {
        try {
            // Runs one ping and blocks until it ends; it is called from doInBackground so the main
            // thread is not held.
            Process p1 = Runtime.getRuntime().exec("ping -c 1 www.google.com");
            int returnVal = p1.waitFor();
            // Ends the process and closes its streams, which are not read.
            p1.destroy();
            // Exit code 0 means a reply came back; any other code, or an exception from exec or
            // waitFor, gives false.
            return returnVal == 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Sends the mail on a worker thread, reading jobtitle, messages and mydd as submit and
     * getStudents left them.
     */
    class AsyncTaskSE extends AsyncTask<Void,Void,String>{




        @Override
        protected String doInBackground(Void... params) {
            return sendMail(jobtitle + "- Placement drive conducted for acme students",messages,mydd);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // With no activity there is no context for a dialog, so the old dialog reference stays
            // in the field.
            if (getActivity() == null) return;
            progressDialog = new ProgressDialog(getActivity(), R.style.StyledDialog);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Dismisses whatever dialog the field holds before the activity check, so this runs
            // even after the screen is gone.
            progressDialog.dismiss();
            if (getActivity() == null) return;
            // Compares against the exact spelling that sendMail returns.
            if(s.equalsIgnoreCase("sucess")){
                Toast.makeText(getActivity(), "Mails Send Sucessfully", Toast.LENGTH_LONG).show();
            }else{
                Toast.makeText(getActivity(), "Mails not Sends", Toast.LENGTH_LONG).show();
            }

        }
    }
    String sendMail(String emailsubject,String message,String[] members) {
        String mailFrom = "placements@mail.example";
        String mailTo = "recipient@mail.example";
        String senderPassword = "YOUR_MAIL_PASSWORD";
        String senderUserName = "placements@mail.example";
        String mailSubject = emailsubject;
        // Prepends a heading to the body built on submit.
        String mailText = "<h1><strong><font color='blue'> CAMPUS Drive held at Acme Campus " +" </font></strong></h1>" +message;
        GmailClient newGmailClient = new GmailClient();
        newGmailClient.setAccountDetails(senderUserName, senderPassword);
        // members is mydd, the matched student emails; mailFrom and mailTo are fixed values.
        newGmailClient.sendmultiGmail(mailFrom, mailTo, mailSubject, mailText,members);
        return "sucess";
    }

    /**
     * Builds the technology list and its parallel checked flags, then wires the select box and the
     * create button. Runs on each onCreateView, replacing the static list and flags.
     */
    private void initialize() {
        items = new ArrayList<>();
        items.add("Java");
        items.add("Android");
        items.add("PHP");
        items.add("DotNet");
        items.add("SAS");
        items.add("SAP");
        items.add("Testing");
        items.add("Embedded");
        items.add("Oracle_11G");
        items.add("Hadoop");
        items.add("3DMAX");
        items.add("DigitalSysDesign");
        items.add("AdvanceQTP");
        items.add("AdobeFlex");
        items.add("Autocad");
        items.add("Azure");
        items.add("BICognos");
        items.add("C_Language");
        items.add("CAD_Mechanical");
        items.add("CAD_Civil_SM");
        items.add("CAKE_PHP");
        items.add("CCNA");
        items.add("CCNP");
        items.add("ASAFIREWALL");
        items.add("CHECKPOINT");
        items.add("CCNASECURITY");
        items.add("PALOALTO");
        items.add("Catia");
        items.add("Cloud_Computing");
        items.add("Cmos_Based_Design");
        items.add("Coreldraw");
        items.add("C++_Language");
        items.add("Dataware_Housing");
        items.add("Digital_Marketing");
        items.add("Flash_Action");
        items.add("Flash_Basic");
        items.add("Gdandtraining");
        items.add("HR_GENERALIST");
        items.add("Apache_Hadoop");
        items.add("IBM_MAINFRAME");
        items.add("I_Phone");
        items.add("Illistrator");
        items.add("Indesign");
        items.add("CoreJava");
        items.add("Spring");
        items.add("Hibernate");
        items.add("MCITP");
        items.add("MCSE");
        items.add("Magento_PHP");
        items.add("Matlab");
        items.add("Arduino");
        items.add("Multimedia_Animation");
        items.add("Networking");
        items.add("PLC_SCADA");
        items.add("Python");
        items.add("RProgramming");
        items.add("RHCVA");
        items.add("RHCE");
        items.add("Ravit_Architecture");
        items.add("SAS");
        items.add("SAS_BI");
        items.add("SEO");
        items.add("SEPD");
        items.add("SOAP_UI_Testing");
        items.add("SQT");
        items.add("Sharepoint_Development");
        items.add("Silverlight_4");
        items.add("Solidworks");
        items.add("TIBCO");
        items.add("UNIX_SHELL_Scripting");
        items.add("Unigraphics");
        items.add("VLSI_Design_Flow");
        items.add("ZEND_PHP");
        items.add("Adv_DotNet");
        items.add("ERP_Level_2");
        items.add("Oracle_11G_DBA");
        items.add("Oracle_11G_RAC");
        items.add("Oracle_app_Financials");
        items.add("Oracle_app_MFG");
        items.add("Oracle_app_Tecnical");
        items.add("Photoshop");
        items.add("Python");
        items.add("AdvPython");
        items.add("Django");
        items.add("Pythondjango");
        items.add("Perl_Script");
        items.add("Drupal");
        items.add("Joomla");
        items.add("Big_Commerce");
        items.add("Smarty");
        items.add("Wordpress");
        items.add("Django");
        items.add("Pro_e");
        items.add("Redhat_Linux_7");
        items.add("ROBOTICS_COURSE");
        items.add("Software_Quality_Testing");
        items.add("UI");
        items.add("AngularJS");
        items.add("Mean");
        // Sized from items, 99 entries; names such as SAS, Python and Django occur twice, so one
        // name can hold two indexes and appear twice in the built text.
        checkSelected=new boolean[items.size()];
        for (int i=0; i<checkSelected.length;i++){
            checkSelected[i]=false;
        }

        final TextView tv = viewnew.findViewById(R.id.SelectBox);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only once selcourse is already non-empty; while it is empty, a toast points
                // the user to the arrow instead.
                if (!selcourse.equals("")){
                    if (!expanded){
                        String s = "";
                        // Rebuilds selcourse from the checked flags in list order, each name
                        // followed by " ; ". With Java and PHP checked this gives "Java ; PHP ; ",
                        // which getStudents splits on the semicolon.
                        for (int i=0; i<items.size(); i++){
                            if (checkSelected[i]){
                                s=s+items.get(i);
                                s=s+ " ; ";

                                // In this branch the text changes only inside the loop, so with no
                                // flag set the box keeps its old text while selcourse becomes
                                // empty.
                                tv.setText(s);
                            }
                        }
                        selcourse=s;
                        expanded=true;
                    }else {
                        String s = "";
                        for (int i=0; i<items.size(); i++){
                            if (checkSelected[i]){
                                s=s+items.get(i);
                                s=s+ " ; ";
                                tv.setText(s);
                            }
                        }
                        selcourse=s;
                        tv.setText(s);
                        expanded=false;
                    }
                }else {
                    Toast.makeText(getActivity(), "Please click on arrow at the right", Toast.LENGTH_LONG).show();
                }

            }
        });
        Button createButton = viewnew.findViewById(R.id.create);
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the select box so the popup's adapter receives it.
                initiatePopUp(items,tv);
            }
        });

    }

    /**
     * Shows the technology checklist as a full-width dropdown under relativeLayout1, backed by a
     * DropDownListAdapterPlacement over items.
     */
    private void initiatePopUp(ArrayList<String> items, TextView tv) {

        LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.pop_up_window, viewnew.findViewById(R.id.PopUpView));
        RelativeLayout layout1 = viewnew.findViewById(R.id.relativeLayout1);
        // true makes the popup focusable, so it takes touch and key input while open.
        pw = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set because PopupWindow on older Android reports outside
        // touches only when it has one.
        pw.setBackgroundDrawable(new BitmapDrawable());

        pw.setTouchable(true);
        pw.setOutsideTouchable(true);
        pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        pw.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Closes the popup on a touch outside its bounds, which setOutsideTouchable
                // enables.
                if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    pw.dismiss();
                    return true;
                }
                return false;
            }
        });

        pw.setContentView(layout);
        pw.showAsDropDown(layout1);
        ListView list = layout.findViewById(R.id.dropDownList);
        DropDownListAdapterPlacement adapter = new DropDownListAdapterPlacement(getActivity(),items,tv);
        list.setAdapter(adapter);

    }

    /**
     * Reads the student node once, picks the emails whose courses match selcourse, and starts
     * AsyncTaskSE with them. Expects progressDialog already created by the submit path.
     */
    public void getStudents(){
        progressDialog.setCanceledOnTouchOutside(false);
        if (getActivity() != null)
            progressDialog.show();
        // The legacy client needs the context set before a Firebase reference is made.
        Firebase.setAndroidContext(getActivity());
        final Firebase studentRef = new Firebase("https://YOUR_FIREBASE_PROJECT.firebaseio.com").child("ducatstudents");
        // A single-value read: the callback fires once with the whole node and no listener stays
        // registered.
        studentRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // The first pass only counts children so the arrays can be sized; the second fills
                // them in the same order.
                for (final DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    i++;
                }

                tempKey = new Student[i];


                int j=0;
                for (final DataSnapshot keys : dataSnapshot.getChildren()) {

                    // Each child is mapped onto Student; its email and course fields are read
                    // below.
                    tempKey[j] = keys.getValue(Student.class);
                    j++;

                }

                String[] email = new String[i];

                String[] course = new String[i];
                myplace = new ArrayList<>();

                // collect the emails of students whose courses match any selected technology
                for (int jj = i - 1; jj >= 0; jj--) {
                    // Students are walked from last to first, so emails land in myplace in reverse
                    // snapshot order.
                    email[jj] = tempKey[jj].email;
                    course[jj] = tempKey[jj].course;




                    // A student's course text is split on ";" and each part trimmed before
                    // comparing, ignoring case.
                    String[] sd = course[jj].split(";");

                    // Without ";" selcourse is compared whole and untrimmed; with it, each
                    // selected name is trimmed and tested against every course part. An email is
                    // added once per match, so selcourse "Java ; PHP ; " with course "java;PHP"
                    // adds the same email twice.
                    if(!selcourse.contains(";")){
                        for(int ss = 0;ss<sd.length;ss++){
                            if(sd[ss].trim().equalsIgnoreCase(selcourse)){
                                myplace.add(email[jj]);
                            }
                        }
                    }else{
                        String[] newarr = selcourse.split(";");
                        for(int ss = 0;ss<newarr.length;ss++){
                            for(int yy=0;yy<sd.length;yy++){
                                if(sd[yy].trim().equalsIgnoreCase(newarr[ss].trim())){
                                    myplace.add(email[jj]);
                                }
                            }
                        }
                    }





                }
                progressDialog.dismiss();
                // Copies the list into the String[] that AsyncTaskSE hands to sendMail; the loop's
                // own i shadows the count field.
                Object[] allmem = myplace.toArray();

                mydd = new String[allmem.length];
                for (int i = 0; i < allmem.length; i++) {
                    mydd[i] = allmem[i].toString();
                }
                // The mail task starts even when no student matched, with an empty recipient
                // array.
                AsyncTaskSE asyncTaskSE = new AsyncTaskSE();
                asyncTaskSE.execute();

              i=0;

            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
                // A failed or denied read reports the mail as not sent, and no mail task starts.
                progressDialog.dismiss();
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "Mails not Sends", Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Runs isOnline off the main thread because it blocks on a ping; its result decides whether
     * anything is saved.
     */
    class AsyncTaskSENet extends AsyncTask<String,Void,Boolean>{




        @Override
        protected Boolean doInBackground(String... params) {
            return isOnline();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the dialog the submit handler created just before execute.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(Boolean s) {
            super.onPostExecute(s);
            // Nothing is written when the ping fails, so a placement is stored only after a
            // reachability check passes.
            if(s){
                // createPlacement dismisses the dialog and getStudents shows it again, so these two
                // calls must stay in this order.
                createPlacement(companyname, companylocation, profile, skills,selexperience, selcourse,qualification, date,time,venuedata,contactpersondata,notedata);
                getStudents();
                progressDialog.dismiss();
            }else{
                if (getActivity() != null)
                    Toast.makeText(getActivity(),"Internet is not active",Toast.LENGTH_LONG).show();
                progressDialog.dismiss();
            }

        }
    }
}
