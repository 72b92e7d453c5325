/*
 * Runs a sign-up form whose category choice decides which fields are shown and which checks apply
 * before the details are posted to a web service. A hard-coded category list fills the first
 * spinner, while the country, state and region spinners are filled by background requests started
 * in onCreate; picking a region fetches its prants, and picking a prant fetches its branches.
 * Spinner listeners copy each pick into shared id and name fields, which the sign-up click reads
 * during validation. When the checks pass and a network is present, Registration Base64-encodes
 * several text fields, sends them with the ids, device id and push token, and shows the server's
 * message.
 */
package com.selbevio.bvpbkjglobal;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;

import com.android.volley.VolleyLog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.selbevio.bvpbkjglobal.exam.AppUtils;
import com.selbevio.bvpbkjglobal.exam.SPUtils;
import com.selbevio.bvpbkjglobal.firebase.MyFirebaseMessagingService;
import com.selbevio.bvpbkjglobal.model.StackHelperBranch;
import com.selbevio.bvpbkjglobal.model.StackHelperClassNo;
import com.selbevio.bvpbkjglobal.model.StackHelperCountry;
import com.selbevio.bvpbkjglobal.model.StackHelperPrant;
import com.selbevio.bvpbkjglobal.model.StackHelperRegion;
import com.selbevio.bvpbkjglobal.model.StackHelperState;

import es.dmoral.toasty.Toasty;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationActivity extends Activity {
    Activity act;
    CardView cv_country_list;
    /**
     * Both are read once in onCreate and sent unchanged with every registration request as
     * FirebaseID and DeviceID.
     */
    String Firebase, deviceid;
    ScrollView scroll;
    ImageView internet_conn;
    Dialog dialog;
    Spinner spinner_selectcategory, spinner_selectcountry, spinner_selectstate, spinner_selectregion, spinner_selectprant, spinner_selectbranch;
    /**
     * Each array holds the raw rows behind one spinner. The category, country and state listeners
     * check an array's length before they index into the matching helper list.
     */
    JSONArray jsonarray_categorylist, jsonarray_countrylist, jsonarray_statelist, jsonarray_regionlist, jsonarray_prantlist, jsonarray_branchlist;
    /**
     * Each id/name pair is written by its spinner listener and read by the sign-up click and
     * Registration. An id of "0" (or "" for branch) with an empty name means the placeholder row
     * is selected.
     */
    String Categoryid = "0", Categoryname = "";
    /**
     * Positions in this list match the spinner's positions, so getSelectedItemPosition() indexes
     * straight into it. The same holds for the other five helper lists.
     */
    List<StackHelperClassNo> stackHelperCategoryList = new ArrayList<>();
    String Countryid = "0", Countryname = "";
    List<StackHelperCountry> stackHelperCountryList = new ArrayList<>();
    String Stateid = "0", Statename = "";
    List<StackHelperState> stackHelperStateList = new ArrayList<>();
    String Regionid = "0", Regionname = "";
    List<StackHelperRegion> stackHelperregionList = new ArrayList<>();
    String Prantid = "0", Prantname = "";
    List<StackHelperPrant> stackHelperprantList = new ArrayList<>();
    String Branchid = "0", Branchname = "";
    List<StackHelperBranch> stackHelperbranchList = new ArrayList<>();
    String Noticount = "0";
    AppCompatButton btn_sign_up;
    TextView txt_clz_name_hint, txt_dob_hint, txt_state_in_india_hint;
    /**
     * The click handler reloads these from the views before each validation. Registration then
     * replaces several of them with their Base64 text, so they hold encoded values after a request
     * is sent.
     */
    String str_name_of_college = "", str_prant_name = "", str_branch_name = "", str_dob = "", str_name = "", str_name_father_spouse = "";
    String str_mobileno = "", str_email_id = "", str_country = "", str_state = "", str_district = "", str_city = "", str_password = "", str_cate_others_text = "";
    TextInputEditText edtxt_branch_name, edtxt_prant_name, edtxt_name_of_college, edtxt_name, edtxt_name_father_spouse, edtxt_mobileno, edtxt_email_id, edtxt_country, edtxt_state, edtxt_district, edtxt_city, edtxt_password;
    TextInputEditText edtxt_home_township;
    CardView cv_bvp_non_bvp_member, cv_state_edit, cv_state_list, cv_home_township, cv_name_of_college;
    CardView cv_city;
    LinearLayout ll_bvp_others;
    TextInputLayout til_country;
    RadioGroup rg_bvp_others;
    RadioButton rb_bvp_member, rb_others;
    CardView cv_branch_name;
    String str_home_township;
    //calenderdate
    TextView reg_dob;
    /**
     * myCalendar keeps the last picked date and sdf turns it into the text shown in reg_dob.
     */
    DatePickerDialog datePickerDialog;
    Calendar myCalendar;
    SimpleDateFormat sdf;
    private void showdatePicker() {
        final Calendar c = Calendar.getInstance();
        // The picker opens on the date sixteen years before today, and the same instant is set as
        // its maximum. The newest birth date a user can pick is therefore that day sixteen years
        // ago.
        c.add(Calendar.YEAR, -16);
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        // date is an instance field, so it is already built when this runs, even though it is
        // declared further down.
        datePickerDialog = new DatePickerDialog(act, date, mYear, mMonth, mDay);
        datePickerDialog.getDatePicker().setMaxDate(c.getTime().getTime());
        datePickerDialog.show();
    }
    /**
     * Both DOB click handlers set this to "reg_dob" before they open the picker. onDateSet writes
     * into reg_dob only when it holds that value.
     */
    String whichdate = "";
    final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // Only year, month and day are replaced. The time of day stays whatever
            // Calendar.getInstance() gave in onCreate.
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, monthOfYear);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            Date dateSSS = new Date();
            // The chosen date must fall before the current moment. sdf then formats it as day,
            // short month name and four-digit year, for example "05-Mar-2000" in an English
            // locale.
            if (dateSSS.after(myCalendar.getTime())) {
                if (whichdate.equalsIgnoreCase("reg_dob")) {
                    reg_dob.setText(sdf.format(myCalendar.getTime()));
                }
            } else {
                // A date that is not before now is rejected with an alert, and reg_dob keeps its
                // previous text.
                AppUtils.alertDialog(act, "Selected Date Can't be After today");
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // An exception anywhere in this block is printed, and every setup step after the failing
        // one is skipped.
        try {
            act = this;
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            cv_country_list = findViewById(R.id.cv_country_list);
            til_country = findViewById(R.id.til_country);
            edtxt_prant_name = findViewById(R.id.edtxt_prant_name);
            edtxt_branch_name = findViewById(R.id.edtxt_branch_name);
            edtxt_name_of_college = findViewById(R.id.edtxt_name_of_college);
            edtxt_name = findViewById(R.id.edtxt_name);
            edtxt_name_father_spouse = findViewById(R.id.edtxt_name_father_spouse);
            edtxt_mobileno = findViewById(R.id.edtxt_mobileno);
            edtxt_email_id = findViewById(R.id.edtxt_email_id);
            edtxt_country = findViewById(R.id.edtxt_country);
            edtxt_state = findViewById(R.id.edtxt_state);
            edtxt_district = findViewById(R.id.edtxt_district);
            edtxt_city = findViewById(R.id.edtxt_city);
            edtxt_password = findViewById(R.id.edtxt_password);
            //calenderview
            txt_dob_hint = findViewById(R.id.txt_dob_hint);
            reg_dob = findViewById(R.id.reg_dob);

            cv_name_of_college = findViewById(R.id.cv_name_of_college);
            cv_bvp_non_bvp_member = findViewById(R.id.cv_bvp_non_bvp_member);
            cv_state_list = findViewById(R.id.cv_state_list);
            cv_state_edit = findViewById(R.id.cv_state_edit);
            ll_bvp_others = findViewById(R.id.ll_bvp_others);
            rg_bvp_others = findViewById(R.id.rg_bvp_others);
            rb_bvp_member = findViewById(R.id.rb_bvp_member);
            rb_others = findViewById(R.id.rb_others);
            scroll = findViewById(R.id.scroll);
            internet_conn = findViewById(R.id.internet_conn);
            AppUtils.showFormOnTap(internet_conn, scroll);
            btn_sign_up = findViewById(R.id.btn_sign_up);
            txt_clz_name_hint = findViewById(R.id.txt_clz_name_hint);
            cv_home_township = findViewById(R.id.cv_home_township);
            edtxt_home_township = findViewById(R.id.edtxt_home_township);
            txt_state_in_india_hint = findViewById(R.id.txt_state_in_india_hint);
            cv_city = findViewById(R.id.cv_city);
            cv_branch_name = findViewById(R.id.cv_branch_name);

            // myCalendar starts sixteen years back, matching the picker's starting point.
            // onDateSet overwrites its date fields on each pick.
            myCalendar = Calendar.getInstance();
            sdf = new SimpleDateFormat("dd-MMM-yyyy");
            myCalendar.add(Calendar.YEAR, -16);

            txt_dob_hint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The hint reveals reg_dob before the first pick. After that, tapping reg_dob
                    // itself reopens the picker.
                    reg_dob.setVisibility(View.VISIBLE);
                    whichdate = "reg_dob";
                    showdatePicker();
                }
            });
            reg_dob.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    whichdate = "reg_dob";
                    showdatePicker();
                }
            });
            btn_sign_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap re-reads every field, so edits made after an earlier failed attempt
                    // are picked up.
                    try {

                        // The prant name comes from the text box whatever the category, unlike the
                        // branch name below.
                        str_prant_name = edtxt_prant_name.getText().toString();
                        str_name_of_college = edtxt_name_of_college.getText().toString();
                        str_name = edtxt_name.getText().toString();
                        str_name_father_spouse = edtxt_name_father_spouse.getText().toString();
                        str_mobileno = edtxt_mobileno.getText().toString();
                        str_email_id = edtxt_email_id.getText().toString();
                        str_password = edtxt_password.getText().toString();
                        // Category "2" takes the country from the country spinner and the state
                        // from free text. Every other category takes the state from the state
                        // spinner and the country from edtxt_country, which those categories set
                        // to "India" and lock.
                        if (Categoryid.equalsIgnoreCase("2")) {
                            str_state = edtxt_state.getText().toString();
                            str_country = Countryname;
                        } else {
                            str_state = "" + Statename;
                            str_country = edtxt_country.getText().toString();
                        }
                        str_district = edtxt_district.getText().toString();
                        str_city = edtxt_city.getText().toString();
                        // reg_dob stays empty until a date has been accepted, so an untouched DOB
                        // fails the DOB check further down.
                        str_dob = reg_dob.getText().toString();
                        str_home_township = edtxt_home_township.getText().toString();
                        // The typed branch name is used only when category "3" has the "Other"
                        // branch selected. In every other case str_branch_name is "".
                        str_branch_name = "";
                        if ((Branchname.matches("Other")) && (Categoryid.equalsIgnoreCase("3"))) {
                            str_branch_name = edtxt_branch_name.getText().toString();
                        }
                        // The checks run in order, and only the first failing one shows a toast.
                        // Nothing is sent until all pass. matches("") is true only for an empty
                        // string, and matches("0") only for exactly "0". Several rules depend on
                        // the category: "3" needs region, prant and branch; "1" needs a college;
                        // "2" needs a home township.
                        if (Categoryid.matches("0")) {
                            Toasty.error(act, "Please select category", Toast.LENGTH_SHORT, true).show();
                        } else if ((Regionname.matches("")) && (Categoryid.equalsIgnoreCase("3"))) {
                            Toasty.error(act, "Please Select Region", Toast.LENGTH_SHORT, true).show();
                        } else if ((Prantname.matches("")) && (Categoryid.equalsIgnoreCase("3"))) {
                            Toasty.error(act, "Please Select Prant", Toast.LENGTH_SHORT, true).show();
                        } else if ((Branchname.matches("")) && (Categoryid.equalsIgnoreCase("3"))) {
                            Toasty.error(act, "Please Select Branch", Toast.LENGTH_SHORT, true).show();
                        } else if ((Branchname.matches("Other")) && (Categoryid.equalsIgnoreCase("3")) && edtxt_branch_name.getText().toString().matches("")) {
                            Toasty.error(act, "Please Enter Branch Name", Toast.LENGTH_SHORT, true).show();
                        } else if (str_name_of_college.matches("") && (Categoryid.equalsIgnoreCase("1"))) {
                            Toasty.error(act, "Please enter your collage name", Toast.LENGTH_SHORT, true).show();
                        } else if (str_name.matches("")) {
                            Toasty.error(act, "Please enter your name", Toast.LENGTH_SHORT, true).show();
                        } else if (str_name_father_spouse.matches("") || str_name_father_spouse.startsWith(" ")) {
                            Toasty.error(act, "Please enter your father / spouse name", Toast.LENGTH_SHORT, true).show();
                        } else if (str_mobileno.matches("")) {
                            Toasty.error(act, "Please enter mobile no", Toast.LENGTH_SHORT, true).show();
                        } else if (!isValid(str_mobileno) && !Categoryid.equalsIgnoreCase("2")) {
                            Toasty.error(act, "Please enter valid mobile no", Toast.LENGTH_SHORT, true).show();
                        } else if (str_email_id.matches("")) {
                            Toasty.error(act, "Please enter email-id", Toast.LENGTH_SHORT, true).show();
                        } else if (!str_email_id.matches("") && !isValidEmail(str_email_id)) {
                            Toasty.error(act, "Please enter valid email-id", Toast.LENGTH_SHORT, true).show();
                        } else if (str_country.matches("")) {
                            Toasty.error(act, "Please enter country name", Toast.LENGTH_SHORT, true).show();
                        } else if ((str_state.matches("")) && (!Categoryid.equalsIgnoreCase("2"))) {
                            Toasty.error(act, "Please enter state name", Toast.LENGTH_SHORT, true).show();
                        } else if (str_district.matches("") && !Categoryid.equalsIgnoreCase("2")) {
                            Toasty.error(act, "Please enter district name", Toast.LENGTH_SHORT, true).show();
                        } else if (str_city.matches("") && !Categoryid.equalsIgnoreCase("2")) {
                            Toasty.error(act, "Please enter city name", Toast.LENGTH_SHORT, true).show();
                        } else if (str_dob.matches("")) {
                            Toasty.error(act, "Please enter DOB", Toast.LENGTH_SHORT, true).show();
                        } else if (str_home_township.matches("") && (Categoryid.equalsIgnoreCase("2"))) {
                            Toasty.error(act, "Please enter Home Township", Toast.LENGTH_SHORT, true).show();
                        } else {
                            // When there is no network, the form is hidden and the offline image
                            // is shown until it is tapped.
                            if (isNetworkConnected()) {
                                Registration();
                            } else {
                                internet_conn.setVisibility(View.VISIBLE);
                                scroll.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // ANDROID_ID is read from the system settings, and the push token is fetched once
            // here. Neither is refreshed before the request is sent.
            deviceid = Settings.Secure.getString(act.getContentResolver(), Settings.Secure.ANDROID_ID);
            Firebase = MyFirebaseMessagingService.getFirebaseToken(act);
            rb_bvp_member.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (rb_bvp_member.isChecked()) {
                        ll_bvp_others.setVisibility(View.VISIBLE);
                    } else {
                        ll_bvp_others.setVisibility(View.GONE);
                    }
                }
            });

            // Starting with empty arrays lets the listeners' length checks run safely before any
            // request has returned.
            jsonarray_categorylist = new JSONArray();
            jsonarray_countrylist = new JSONArray();
            jsonarray_statelist = new JSONArray();
            jsonarray_regionlist = new JSONArray();
            jsonarray_prantlist = new JSONArray();
            jsonarray_branchlist = new JSONArray();

            spinner_selectcategory = findViewById(R.id.spinner_selectcategory);
            spinner_selectcountry = findViewById(R.id.spinner_selectcountry);
            spinner_selectstate = findViewById(R.id.spinner_selectstate);
            spinner_selectregion = findViewById(R.id.spinner_selectregion);
            spinner_selectprant = findViewById(R.id.spinner_selectprant);
            spinner_selectbranch = findViewById(R.id.spinner_selectbranch);

            // Ids are JSON numbers here, but spinClass reads them with getString, so the listeners
            // compare against the strings "0" to "4". Row 0 is the placeholder.
            String categorylist = "[{\"Categoryid\":0,\"CategoryName\":\"- Select -\"},\n" +
                    "{\"Categoryid\":1,\"CategoryName\":\"College student\"},\n" +
                    "{\"Categoryid\":2,\"CategoryName\":\"NRI\"},\n" +
                    "{\"Categoryid\":3,\"CategoryName\":\"BVP Member\"},\n" +
                    "{\"Categoryid\":4,\"CategoryName\":\"Others\"}]";

            jsonarray_categorylist = new JSONArray(categorylist);


            // Category and the empty prant and branch spinners are filled at once. Country, state
            // and region fill later, when their parallel requests return. spinPrant and spinBranch
            // run with empty arrays, so each shows only its placeholder row until a region or
            // prant is picked.
            spinClass();
            executeCountryListRequest();
            executeStateListRequest();
            executeRegionListRequest();
            spinPrant();
            spinBranch();

            // Until the category listener first runs, the form looks like category "0": India
            // locked in, the state spinner shown, and the free-text state and home township
            // hidden.
            edtxt_country.setEnabled(false);
            edtxt_country.setText("India");

            cv_state_list.setVisibility(View.VISIBLE);
            cv_state_edit.setVisibility(View.GONE);
            cv_home_township.setVisibility(View.GONE);
            ll_bvp_others.setVisibility(View.GONE);

            // category list
            spinner_selectcategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    // Category id and name are taken from the helper list at the selected
                    // position, then each branch sets which cards are visible. Every branch shows
                    // cv_state_list. Only "2" shows cv_state_edit, cv_home_township and the
                    // country spinner.
                    if (jsonarray_categorylist.length() > 0) {
                        Categoryid = stackHelperCategoryList.get(spinner_selectcategory.getSelectedItemPosition()).getCode();
                        Categoryname = stackHelperCategoryList.get(spinner_selectcategory.getSelectedItemPosition()).getStateName();
                        // The placeholder clears Categoryname and str_cate_others_text, so a
                        // submit stops at the "Please select category" check.
                        if (Categoryid.equalsIgnoreCase("0")) {
                            Categoryname = "";

                            cv_name_of_college.setVisibility(View.GONE);
                            txt_clz_name_hint.setVisibility(View.GONE);

                            txt_state_in_india_hint.setVisibility(View.GONE);
                            cv_bvp_non_bvp_member.setVisibility(View.GONE);
                            cv_home_township.setVisibility(View.GONE);
                            ll_bvp_others.setVisibility(View.GONE);
                            cv_state_list.setVisibility(View.VISIBLE);
                            cv_state_edit.setVisibility(View.GONE);
                            str_cate_others_text = "";

                            cv_city.setVisibility(View.VISIBLE);
                            til_country.setVisibility(View.VISIBLE);
                            cv_country_list.setVisibility(View.GONE);

                        } else if (Categoryid.equalsIgnoreCase("1")) {
                            // College student: shows the college field and locks the country to
                            // India.
                            cv_name_of_college.setVisibility(View.VISIBLE);
                            txt_clz_name_hint.setVisibility(View.VISIBLE);

                            txt_state_in_india_hint.setVisibility(View.GONE);
                            cv_bvp_non_bvp_member.setVisibility(View.GONE);
                            ll_bvp_others.setVisibility(View.GONE);
                            cv_state_list.setVisibility(View.VISIBLE);
                            cv_state_edit.setVisibility(View.GONE);
                            cv_home_township.setVisibility(View.GONE);

                            edtxt_country.setEnabled(false);
                            edtxt_country.setText("India");
                            str_cate_others_text = "";

                            cv_city.setVisibility(View.VISIBLE);
                            til_country.setVisibility(View.VISIBLE);
                            cv_country_list.setVisibility(View.GONE);

                        } else if (Categoryid.equalsIgnoreCase("2")) {
                            // NRI: the state becomes free text with a hint, the city card and
                            // country text box are hidden, and the country comes from
                            // cv_country_list's spinner.
                            cv_name_of_college.setVisibility(View.GONE);
                            txt_clz_name_hint.setVisibility(View.GONE);

                            txt_state_in_india_hint.setVisibility(View.VISIBLE);
                            cv_bvp_non_bvp_member.setVisibility(View.GONE);
                            ll_bvp_others.setVisibility(View.GONE);
                            cv_state_list.setVisibility(View.VISIBLE);
                            cv_state_edit.setVisibility(View.VISIBLE);
                            cv_home_township.setVisibility(View.VISIBLE);

                            // The country text box is re-enabled and emptied here, but the click
                            // handler reads Countryname for this category, not this box.
                            edtxt_country.setEnabled(true);
                            edtxt_country.setText("");
                            str_cate_others_text = "";
                            // Clearing edtxt_state means a free-text state typed earlier does not
                            // carry over after switching back to this category.
                            edtxt_state.setText("");


                            cv_city.setVisibility(View.GONE);
                            til_country.setVisibility(View.GONE);
                            cv_country_list.setVisibility(View.VISIBLE);

                        } else if (Categoryid.equalsIgnoreCase("3")) {
                            cv_name_of_college.setVisibility(View.GONE);
                            txt_clz_name_hint.setVisibility(View.GONE);

                            txt_state_in_india_hint.setVisibility(View.GONE);
                            // BVP Member: shows ll_bvp_others, and CatOthers is sent as the member
                            // radio button's label.
                            ll_bvp_others.setVisibility(View.VISIBLE);
                            cv_state_list.setVisibility(View.VISIBLE);
                            cv_state_edit.setVisibility(View.GONE);
                            cv_home_township.setVisibility(View.GONE);
                            edtxt_country.setEnabled(false);
                            edtxt_country.setText("India");
                            str_cate_others_text = "" + rb_bvp_member.getText().toString();

                            cv_city.setVisibility(View.VISIBLE);
                            til_country.setVisibility(View.VISIBLE);
                            cv_country_list.setVisibility(View.GONE);

                        } else if (Categoryid.equalsIgnoreCase("4")) {
                            // Others: like category "1" but without the college field, and
                            // CatOthers is sent as the rb_others label. cv_bvp_non_bvp_member is
                            // left as the previous category set it.
                            cv_name_of_college.setVisibility(View.GONE);
                            txt_clz_name_hint.setVisibility(View.GONE);

                            ll_bvp_others.setVisibility(View.GONE);

                            txt_state_in_india_hint.setVisibility(View.GONE);
                            cv_state_list.setVisibility(View.VISIBLE);
                            cv_state_edit.setVisibility(View.GONE);
                            cv_home_township.setVisibility(View.GONE);
                            edtxt_country.setEnabled(false);
                            edtxt_country.setText("India");
                            str_cate_others_text = "" + rb_others.getText().toString();

                            cv_city.setVisibility(View.VISIBLE);
                            til_country.setVisibility(View.VISIBLE);
                            cv_country_list.setVisibility(View.GONE);

                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });


            // country list
            spinner_selectcountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    // Countryid holds the country name here, since spinCountry uses CountryName as
                    // each row's code. The "0" placeholder clears Countryname, and the click
                    // handler then asks for a country for category "2".
                    if (jsonarray_countrylist.length() > 0) {
                        Countryid = stackHelperCountryList.get(spinner_selectcountry.getSelectedItemPosition()).getCode();
                        Countryname = stackHelperCountryList.get(spinner_selectcountry.getSelectedItemPosition()).getStateName();
                        if (Countryid.equalsIgnoreCase("0")) {
                            Countryname = "";
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            // state list
            spinner_selectstate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    // The state placeholder and the "-- No State Found --" fallback row both have
                    // code "0", so either one leaves Statename empty.
                    if (jsonarray_statelist.length() > 0) {
                        Stateid = stackHelperStateList.get(spinner_selectstate.getSelectedItemPosition()).getCode();
                        Statename = stackHelperStateList.get(spinner_selectstate.getSelectedItemPosition()).getStateName();
                        if (Stateid.equalsIgnoreCase("0")) {
                            Statename = "";
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });


            spinner_selectregion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    // Picking a real region starts a prant request for that Regionid. Going back
                    // to the placeholder only clears Regionname, and the prant spinner keeps its
                    // current rows.
                    if (stackHelperregionList.size() > 0) {
                        Regionid = stackHelperregionList.get(spinner_selectregion.getSelectedItemPosition()).getCode();
                        Regionname = stackHelperregionList.get(spinner_selectregion.getSelectedItemPosition()).getStateName();
                        if (Regionid.equalsIgnoreCase("0")) {
                            Regionname = "";
                        } else {
                            executePrantListRequest();
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });


            spinner_selectprant.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    // Picking a real prant starts a branch request with that Prantid. The
                    // placeholder clears Prantname, which fails the "Please Select Prant" check
                    // for category "3".
                    if (stackHelperprantList.size() > 0) {
                        Prantid = stackHelperprantList.get(spinner_selectprant.getSelectedItemPosition()).getCode();
                        Prantname = stackHelperprantList.get(spinner_selectprant.getSelectedItemPosition()).getStateName();
                        if (Prantid.equalsIgnoreCase("0")) {
                            Prantname = "";
                        } else {
                            executeBranchListRequest();

                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });


            spinner_selectbranch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    if (stackHelperbranchList.size() > 0) {
                        Branchid = stackHelperbranchList.get(spinner_selectbranch.getSelectedItemPosition()).getCode();
                        Branchname = stackHelperbranchList.get(spinner_selectbranch.getSelectedItemPosition()).getStateName();
                        // The branch placeholder has code "", not "0". The "Other" row uses "0"
                        // and keeps its name.
                        if (Branchid.equalsIgnoreCase("")) {
                            Branchname = "";
                        }
                        // The typed branch name box appears only while "Other" is selected,
                        // matching the click handler, which reads that box only in this case.
                        if (Branchname.equalsIgnoreCase("Other")) {
                            cv_branch_name.setVisibility(View.VISIBLE);
                        } else {
                            cv_branch_name.setVisibility(View.GONE);
                        }

                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });

            // Keeps CatOthers in step with the checked radio button, and shows ll_bvp_others only
            // while the member button is checked.
            rb_bvp_member.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (rb_bvp_member.isChecked()) {
                        str_cate_others_text = "" + rb_bvp_member.getText().toString();
                        ll_bvp_others.setVisibility(View.VISIBLE);
                    } else {
                        str_cate_others_text = "" + rb_others.getText().toString();
                        ll_bvp_others.setVisibility(View.GONE);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void spinClass() {
        try {
            // Each JSON row becomes one helper item in list order, so the placeholder lands at
            // position 0. The loop leaves Categoryid and Categoryname holding the last row's
            // values, "4" and "Others", until the category listener sets them from the selected
            // row.
            for (int i = 0; i < jsonarray_categorylist.length(); i++) {
                JSONObject speciality = jsonarray_categorylist.getJSONObject(i);
                Categoryid = speciality.getString("Categoryid");
                Categoryname = speciality.getString("CategoryName");
                StackHelperClassNo stackHelper = new StackHelperClassNo();
                stackHelper.setStateName(Categoryname);
                stackHelper.setCode(Categoryid);
                stackHelper.setGroup("");
                stackHelper.setGroupName("");
                stackHelperCategoryList.add(stackHelper);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // ArrayAdapter shows each helper's toString() in the sppiner_item layout for both the
        // closed spinner and the drop-down.
        ArrayAdapter<StackHelperClassNo> dataAdapter = new ArrayAdapter<StackHelperClassNo>(this, R.layout.sppiner_item, stackHelperCategoryList);
        dataAdapter.setDropDownViewResource(R.layout.sppiner_item);
        spinner_selectcategory.setAdapter(dataAdapter);

    }

    private static boolean isValidEmail(String email) {
        // Empty text is rejected before the pattern runs. Otherwise the whole string must match
        // Patterns.EMAIL_ADDRESS.
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Any active network counts as connected. Having no active network returns false, and the
        // click handler then swaps the form for the offline image.
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * The whole string must match: find() locates a match and group() must equal the input.
     * "9876543210" passes. "5876543210" fails on its first digit, and "98765432101" fails because
     * the match covers only 10 characters. An optional prefix "0" or "91" is also accepted.
     */
    public static boolean isValid(String phone) {
        Pattern p = Pattern.compile("(0|91)?[6-9][0-9]{9}");
        Matcher m = p.matcher(phone);
        return (m.find() && m.group().equals(phone));
    }



    // Registration web service
    private void Registration() {
        // All requests here use THREAD_POOL_EXECUTOR, so they can run in parallel with the list
        // requests and each other instead of waiting in AsyncTask's serial queue.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                // The progress dialog opened here is closed first thing in onPostExecute, whether
                // or not the response parses.
                AppUtils.showProgressDialog(act);
            }

            @Override
            protected String doInBackground(Void... arg0) {
                String result = "";
                try {

                    // Base64.DEFAULT wraps long output and adds a trailing newline, so "abc" is
                    // sent as "YWJj" followed by a newline. DOB, email, mobile number, password,
                    // category and ids are sent without encoding.
                    str_prant_name = Base64.encodeToString(str_prant_name.getBytes("UTF-8"), Base64.DEFAULT);

                    str_branch_name = Base64.encodeToString(str_branch_name.getBytes("UTF-8"), Base64.DEFAULT);

                    str_name = Base64.encodeToString(str_name.getBytes("UTF-8"), Base64.DEFAULT);

                    str_name_father_spouse = Base64.encodeToString(str_name_father_spouse.getBytes("UTF-8"), Base64.DEFAULT);

                    str_district = Base64.encodeToString(str_district.getBytes("UTF-8"), Base64.DEFAULT);

                    str_city = Base64.encodeToString(str_city.getBytes("UTF-8"), Base64.DEFAULT);

                    str_name_of_college = Base64.encodeToString(str_name_of_college.getBytes("UTF-8"), Base64.DEFAULT);

                    str_state = Base64.encodeToString(str_state.getBytes("UTF-8"), Base64.DEFAULT);

                    str_home_township = Base64.encodeToString(str_home_township.getBytes("UTF-8"), Base64.DEFAULT);
                    // Only category "3" sends the chosen region, prant and branch ids. Every other
                    // category resets all three fields to "0" before they are added below.
                    if (Categoryid.equalsIgnoreCase("3")) {
                    } else {
                        Regionid = "0";
                        Prantid = "0";
                        Branchid = "0";
                    }

                    str_country = Base64.encodeToString(str_country.getBytes("UTF-8"), Base64.DEFAULT);

                    List<NameValuePair> multiParam = new ArrayList<NameValuePair>();
                    // The server gets the category's display name, such as "NRI", rather than its
                    // id.
                    multiParam.add(new BasicNameValuePair("Category", "" + Categoryname));
                    // CatOthers is "" for categories "0", "1" and "2", and the label of whichever
                    // radio button last set it for "3" and "4".
                    multiParam.add(new BasicNameValuePair("CatOthers", "" + str_cate_others_text));
                    multiParam.add(new BasicNameValuePair("PrantName", "" + str_prant_name));
                    multiParam.add(new BasicNameValuePair("BranchName", "" + str_branch_name));
                    multiParam.add(new BasicNameValuePair("Name", "" + str_name));
                    multiParam.add(new BasicNameValuePair("FathersName", "" + str_name_father_spouse));
                    multiParam.add(new BasicNameValuePair("DOB", "" + str_dob));
                    multiParam.add(new BasicNameValuePair("Email", "" + str_email_id));
                    multiParam.add(new BasicNameValuePair("MobileNo", "" + str_mobileno));
                    multiParam.add(new BasicNameValuePair("Password", "" + str_password));

                    multiParam.add(new BasicNameValuePair("District", "" + str_district));
                    multiParam.add(new BasicNameValuePair("City", "" + str_city));
                    // StateId is the state spinner's code even for category "2", whose state name
                    // comes from the free-text box.
                    multiParam.add(new BasicNameValuePair("StateId", "" + Stateid));
                    multiParam.add(new BasicNameValuePair("StateName", "" + str_state));
                    multiParam.add(new BasicNameValuePair("Country", "" + str_country));
                    multiParam.add(new BasicNameValuePair("College", "" + str_name_of_college));
                    multiParam.add(new BasicNameValuePair("HomeTown", "" + str_home_township));

                    multiParam.add(new BasicNameValuePair("RegionId", "" + Regionid));
                    multiParam.add(new BasicNameValuePair("PrantId", "" + Prantid));
                    multiParam.add(new BasicNameValuePair("BranchId", "" + Branchid));

                    // "" + null gives the text "null", so a missing token or device id is sent as
                    // that word.
                    multiParam.add(new BasicNameValuePair("FirebaseID", "" + Firebase));
                    multiParam.add(new BasicNameValuePair("DeviceID", "" + deviceid));


                    // The reply text goes to onPostExecute. If building or sending the request
                    // throws, result stays "", and parsing it there fails into the JSONException
                    // branch.
                    result = AppUtils.callWebServiceWithMultiParam(act, multiParam, SPUtils.methodToBVP_User_Registration, VolleyLog.TAG);

                } catch (Exception except) {
                    except.printStackTrace();
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    AppUtils.dismissProgressDialog();

                    try {
                        // The reply must be a JSON object with string fields "Status" and
                        // "Message". A missing field or unparsable text shows the warning toast.
                        JSONObject jsonObj = new JSONObject(result);
                        String istrue = jsonObj.getString("Status");
                        String statusotp = jsonObj.getString("Message");
                        Log.e("statusotp", istrue);

                        // Success needs Status to be exactly "True", case included. The message
                        // then goes to alertDialogWithFinish; any other status shows it in a plain
                        // alert.
                        if (istrue.matches("True")) {
                            AppUtils.alertDialogWithFinish(act, "" + statusotp);
                        } else {

                            AppUtils.alertDialog(act, "" + statusotp);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toasty.warning(act, "Sorry we coudldn't find that valid data,  try again", Toast.LENGTH_LONG).show();
                    }

                } catch (Exception w) {
                    w.printStackTrace();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }


    private void executeCountryListRequest() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {

            }

            @Override
            protected String doInBackground(Void... arg0) {
                String result = "";
                try {
                    List<NameValuePair> multiParam = new ArrayList<NameValuePair>();
                    // The country request sends no parameters. The list and spinner are changed
                    // only in onPostExecute, on the main thread.
                    result = AppUtils.callWebServiceWithMultiParam(act, multiParam, SPUtils.BVP_GetCountryForCombo, VolleyLog.TAG);

                } catch (Exception except) {
                    except.printStackTrace();
                }

                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                try {

                    // The reply needs a "Data" array and a "Status" field. If either is missing,
                    // the exception is printed and the country spinner keeps its earlier rows.
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonarrayresult = jsonObject.getJSONArray("Data");
                    String istrue = jsonObject.getString("Status");


                    if (istrue.equalsIgnoreCase("True")) {
                        // A "True" status with rows fills the spinner from them. A "True" status
                        // with no rows uses a single fallback row and shows no toast.
                        if (jsonarrayresult.length() != 0) {
                            jsonarray_countrylist = jsonarrayresult;
                            spinCountry();
                        } else {
                            String countrylist = "[{\"CountryID\":0,\"CountryName\":\"-- No Country Found --\"}]";
                            jsonarray_countrylist = new JSONArray(countrylist);
                            spinCountry();
                        }
                    } else {
                        // Any other status loads the same fallback row and also toasts the
                        // server's "Message".
                        String countrylist = "[{\"CountryID\":0,\"CountryName\":\"-- No Country Found --\"}]";
                        jsonarray_countrylist = new JSONArray(countrylist);
                        spinCountry();
                        Toasty.error(act, jsonObject.getString("Message"), Toast.LENGTH_SHORT, true).show();
                    }

                } catch (Exception except) {
                    except.printStackTrace();
                }

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void spinCountry() {
        try {
            // The list is cleared here before the placeholder goes in, so repeated calls do not
            // stack rows. The region, prant and branch builders leave clearing to their callers.
            stackHelperCountryList.clear();
            StackHelperCountry stackHelperCountry = new StackHelperCountry();
            stackHelperCountry.setCode("0");
            stackHelperCountry.setStateName("-- Select Country --");
            stackHelperCountryList.add(stackHelperCountry);
            for (int i = 0; i < jsonarray_countrylist.length(); i++) {
                JSONObject speciality = jsonarray_countrylist.getJSONObject(i);
                StackHelperCountry stackHelper = new StackHelperCountry();
                // Both code and name come from CountryName. The fallback row therefore gets code
                // "-- No Country Found --" rather than "0", and picking it sets Countryname to
                // that text.
                stackHelper.setCode(speciality.getString("CountryName"));
                stackHelper.setStateName(speciality.getString("CountryName"));
                stackHelperCountryList.add(stackHelper);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayAdapter<StackHelperCountry> dataAdapter = new ArrayAdapter<StackHelperCountry>(this, R.layout.sppiner_item, stackHelperCountryList);
        dataAdapter.setDropDownViewResource(R.layout.sppiner_item);
        spinner_selectcountry.setAdapter(dataAdapter);
    }


    private void executeStateListRequest() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {

            }

            @Override
            protected String doInBackground(Void... arg0) {
                String result = "";
                try {
                    List<NameValuePair> multiParam = new ArrayList<NameValuePair>();
                    // The state request follows the same pattern as the country one: no
                    // parameters, with a fallback row when the server returns no rows or a
                    // non-"True" status.
                    result = AppUtils.callWebServiceWithMultiParam(act, multiParam, SPUtils.methodToLoadState, VolleyLog.TAG);

                } catch (Exception except) {
                    except.printStackTrace();
                }

                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                try {

                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonarrayresult = jsonObject.getJSONArray("Data");
                    String istrue = jsonObject.getString("Status");


                    if (istrue.equalsIgnoreCase("True")) {
                        if (jsonarrayresult.length() != 0) {
                            jsonarray_statelist = jsonarrayresult;
                            spinState();
                        } else {
                            // StateID 0 becomes code "0" through getString, so picking this
                            // fallback row leaves Statename empty, as the placeholder does.
                            String statelist = "[{\"StateID\":0,\"StateName\":\"-- No State Found --\"}]";
                            jsonarray_statelist = new JSONArray(statelist);
                            spinState();
                        }
                    } else {
                        String statelist = "[{\"StateID\":0,\"StateName\":\"-- No State Found --\"}]";
                        jsonarray_statelist = new JSONArray(statelist);
                        spinState();
                        Toasty.error(act, jsonObject.getString("Message"), Toast.LENGTH_SHORT, true).show();
                    }

                } catch (Exception except) {
                    except.printStackTrace();
                }

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void spinState() {
        try {
            stackHelperStateList.clear();
            StackHelperState stackHelperState = new StackHelperState();
            // The placeholder at position 0 has code "0", which the state listener treats as no
            // selection.
            stackHelperState.setCode("0");
            stackHelperState.setStateName("-- Select State --");
            stackHelperStateList.add(stackHelperState);
            for (int i = 0; i < jsonarray_statelist.length(); i++) {
                JSONObject speciality = jsonarray_statelist.getJSONObject(i);
                StackHelperState stackHelper = new StackHelperState();
                stackHelper.setCode(speciality.getString("StateID"));
                stackHelper.setStateName(speciality.getString("StateName"));
                stackHelperStateList.add(stackHelper);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayAdapter<StackHelperState> dataAdapter = new ArrayAdapter<StackHelperState>(this, R.layout.sppiner_item, stackHelperStateList);
        dataAdapter.setDropDownViewResource(R.layout.sppiner_item);
        spinner_selectstate.setAdapter(dataAdapter);
    }

    private void executeRegionListRequest() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {

            }

            @Override
            protected String doInBackground(Void... arg0) {
                String result = "";
                try {
                    List<NameValuePair> multiParam = new ArrayList<NameValuePair>();
                    // The region request runs once, from onCreate. Unlike the country and state
                    // requests, a failed status shows no toast.
                    result = AppUtils.callWebServiceWithMultiParam(act, multiParam, SPUtils.BVP_GetRegionForCombo, VolleyLog.TAG);

                } catch (Exception except) {
                    except.printStackTrace();
                }

                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                try {

                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonarrayresult = jsonObject.getJSONArray("Data");
                    // spinRegion only appends, so the list must be emptied here first. Without
                    // this, a second response would add its rows after the first one's.
                    stackHelperregionList.clear();
                    String istrue = jsonObject.getString("Status");


                    if (istrue.equalsIgnoreCase("True")) {
                        if (jsonarrayresult.length() != 0) {
                            jsonarray_regionlist = jsonarrayresult;
                            spinRegion();
                        } else {
                            // The fallback row has Id 0, so picking it clears Regionname and
                            // starts no prant request.
                            String regionlist = "[{\"Id\":0,\"Region\":\"-- No Region Found --\"}]";
                            jsonarray_regionlist = new JSONArray(regionlist);
                            spinRegion();
                        }
                    } else {
                        String regionlist = "[{\"Id\":0,\"Region\":\"-- No Region Found --\"}]";
                        jsonarray_regionlist = new JSONArray(regionlist);
                        spinRegion();
                    }

                } catch (Exception except) {
                    except.printStackTrace();
                }

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void spinRegion() {
        try {
            // The placeholder goes in first, at position 0, before the server rows, so spinner
            // positions line up with the list.
            StackHelperRegion stackHelperRegion = new StackHelperRegion();
            stackHelperRegion.setCode("0");
            stackHelperRegion.setStateName("-- Select Region --");
            stackHelperregionList.add(stackHelperRegion);
            for (int i = 0; i < jsonarray_regionlist.length(); i++) {
                JSONObject speciality = jsonarray_regionlist.getJSONObject(i);
                StackHelperRegion stackHelper = new StackHelperRegion();
                stackHelper.setCode(speciality.getString("Id"));
                stackHelper.setStateName(speciality.getString("Region"));
                stackHelperregionList.add(stackHelper);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayAdapter<StackHelperRegion> dataAdapter = new ArrayAdapter<StackHelperRegion>(this, R.layout.sppiner_item, stackHelperregionList);
        dataAdapter.setDropDownViewResource(R.layout.sppiner_item);
        spinner_selectregion.setAdapter(dataAdapter);
    }

    private void executePrantListRequest() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {

            }

            @Override
            protected String doInBackground(Void... arg0) {
                String result = "";
                try {
                    List<NameValuePair> multiParam = new ArrayList<NameValuePair>();
                    // Regionid is read on the background thread when the task runs, which is the
                    // region picked just before the request started.
                    multiParam.add(new BasicNameValuePair("RegionId", "" + Regionid));
                    result = AppUtils.callWebServiceWithMultiParam(act, multiParam, SPUtils.BVP_GetPrantForCombo, VolleyLog.TAG);

                } catch (Exception except) {
                    except.printStackTrace();
                }

                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                try {

                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonarrayresult = jsonObject.getJSONArray("Data");
                    // The old prant rows are removed before spinPrant appends the new ones.
                    // Prantid and Prantname keep their old values until the prant listener fires
                    // again.
                    stackHelperprantList.clear();
                    String istrue = jsonObject.getString("Status");


                    if (istrue.equalsIgnoreCase("True")) {
                        if (jsonarrayresult.length() != 0) {
                            jsonarray_prantlist = jsonarrayresult;
                            spinPrant();
                        } else {
                            // A fallback row with Id 0 acts like the placeholder in the prant
                            // listener, so no branch request follows.
                            String prantlist = "[{\"Id\":0,\"PrantName\":\"-- No Prant Found --\"}]";
                            jsonarray_prantlist = new JSONArray(prantlist);
                            spinPrant();
                        }
                    } else {
                        String prantlist = "[{\"Id\":0,\"PrantName\":\"-- No Prant Found --\"}]";
                        jsonarray_prantlist = new JSONArray(prantlist);
                        spinPrant();
                    }

                } catch (Exception except) {
                    except.printStackTrace();
                }

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void spinPrant() {
        try {
            // With an empty jsonarray_prantlist, as on the first call from onCreate, the spinner
            // gets only this placeholder.
            StackHelperPrant stackHelperPrant = new StackHelperPrant();
            stackHelperPrant.setCode("0");
            stackHelperPrant.setStateName("-- Select Prant --");
            stackHelperprantList.add(stackHelperPrant);
            for (int i = 0; i < jsonarray_prantlist.length(); i++) {
                JSONObject speciality = jsonarray_prantlist.getJSONObject(i);
                StackHelperPrant stackHelper = new StackHelperPrant();
                stackHelper.setCode(speciality.getString("Id"));
                stackHelper.setStateName(speciality.getString("PrantName"));
                stackHelperprantList.add(stackHelper);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayAdapter<StackHelperPrant> dataAdapter = new ArrayAdapter<StackHelperPrant>(this, R.layout.sppiner_item, stackHelperprantList);
        dataAdapter.setDropDownViewResource(R.layout.sppiner_item);
        spinner_selectprant.setAdapter(dataAdapter);
    }

    private void executeBranchListRequest() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {

            }

            @Override
            protected String doInBackground(Void... arg0) {
                String result = "";
                try {
                    List<NameValuePair> multiParam = new ArrayList<NameValuePair>();
                    // Branches are requested for the Prantid in the field when the task runs.
                    multiParam.add(new BasicNameValuePair("PrantId", "" + Prantid));
                    result = AppUtils.callWebServiceWithMultiParam(act, multiParam, SPUtils.BVP_GetBranchForCombo, VolleyLog.TAG);

                } catch (Exception except) {
                    except.printStackTrace();
                }

                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                try {

                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray jsonarrayresult = jsonObject.getJSONArray("Data");
                    // As with regions and prants, the list is emptied here because spinBranch only
                    // appends.
                    stackHelperbranchList.clear();
                    String istrue = jsonObject.getString("Status");


                    if (istrue.equalsIgnoreCase("True")) {
                        if (jsonarrayresult.length() != 0) {
                            jsonarray_branchlist = jsonarrayresult;
                            spinBranch();
                        } else {
                            // This fallback array has one row, so spinBranch still appends
                            // "Other". The spinner then shows the placeholder, "-- No Branch Found
                            // --" with code "0", and "Other", letting a typed branch name be
                            // entered.
                            String branchlist = "[{\"Id\":0,\"BranchName\":\"-- No Branch Found --\"}]";
                            jsonarray_branchlist = new JSONArray(branchlist);
                            spinBranch();
                        }
                    } else {
                        String branchlist = "[{\"Id\":0,\"BranchName\":\"-- No Branch Found --\"}]";
                        jsonarray_branchlist = new JSONArray(branchlist);
                        spinBranch();
                    }

                } catch (Exception except) {
                    except.printStackTrace();
                }

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The placeholder row here has code "", not "0": "0" is the "Other" row, whose branch name is
     * typed in. The listener turns the placeholder's name into "".
     */
    private void spinBranch() {
        try {
            StackHelperBranch stackHelperBranch = new StackHelperBranch();
            stackHelperBranch.setCode("");
            stackHelperBranch.setStateName("-- Select Branch --");
            stackHelperbranchList.add(stackHelperBranch);
            for (int i = 0; i < jsonarray_branchlist.length(); i++) {
                JSONObject speciality = jsonarray_branchlist.getJSONObject(i);
                StackHelperBranch stackHelper = new StackHelperBranch();
                stackHelper.setCode(speciality.getString("Id"));
                stackHelper.setStateName(speciality.getString("BranchName"));
                stackHelperbranchList.add(stackHelper);
            }
            // "Other" is added only when the array has at least one row. The empty list passed
            // from onCreate therefore yields just the placeholder.
            if (jsonarray_branchlist.length() > 0) {
                StackHelperBranch stackHelperBranch_other = new StackHelperBranch();
                stackHelperBranch_other.setCode("0");
                stackHelperBranch_other.setStateName("Other");
                stackHelperbranchList.add(stackHelperBranch_other);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayAdapter<StackHelperBranch> dataAdapter = new ArrayAdapter<StackHelperBranch>(this, R.layout.sppiner_item, stackHelperbranchList);
        dataAdapter.setDropDownViewResource(R.layout.sppiner_item);
        spinner_selectbranch.setAdapter(dataAdapter);
    }
}
