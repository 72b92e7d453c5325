/*
 * Lets a signed-in user view and edit their profile, then sends the edited profile to a web
 * service. On creation the screen wires its views and listeners, fills a fixed category spinner,
 * and requests the saved profile. When the profile arrives it fills the form and seeds the
 * selected ids. It then loads the state, region and country lists; the region load chains the
 * prant load, which chains the branch load, and each list re-selects the profile's value. The
 * chosen category decides which parts of the form are shown and which checks the update button
 * runs. A valid form is posted with Base64-encoded text, the selected ids and an optional photo,
 * and the reply replaces the stored user info.
 */
package com.selbevio.bvpbkjglobal;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.VolleyLog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.picasso.Picasso;
import com.selbevio.bvpbkjglobal.exam.AppController;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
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

public class Profile_UpdateActivity extends Activity {

    private static final int REQUEST_CODE = 1234;

    /**
     * Holds this activity, set first in onCreate. Dialogs, toasts, Picasso loads and every web
     * call use it as their Context.
     */
    Activity act;
    DatePickerDialog datePickerDialog;
    LinearLayout update_back, ll_bvp_others;
    ImageView user_profile, internet_conn;
    AppCompatButton btn_update_profile;
    CardView cv_name_of_college, cv_bvp_non_bvp_member, cv_state_list, cv_state_edit, cv_city, cv_home_township,
            cv_branch_name, cv_country_list;
    /**
     * Sent as CatOthers. It holds the label of rb_bvp_member or rb_others for the member and
     * others categories, and is empty for every other category.
     */
    String str_cate_others_text = "";
    TextInputEditText edtxt_name_of_college, edtxt_name, edtxt_name_father_spouse, edtxt_mobileno, edtxt_email_id,
            edtxt_country, edtxt_state, edtxt_district, edtxt_city, edtxt_home_township, edtxt_prant_name,
            edtxt_branch_name;
    RadioButton rb_bvp_member, rb_others;
    ScrollView scroll;
    RadioGroup rg_bvp_others;
    Bitmap bitmap;
    Calendar myCalendar;
    SimpleDateFormat sdf;
    TextView reg_dob, txt_clz_name_hint, txt_state_in_india_hint;
    String Noticount = "0";

    TextInputLayout til_country;

    /**
     * The update button copies each of these from its input on every tap. UpdateProfileExecute
     * then overwrites most of them with their Base64 form, so they hold encoded text between a
     * submit and the next tap.
     */
    String str_name_of_college = "", str_prant_name = "", str_branch_name = "";
    String str_name = "";
    String str_name_father_spouse = "";
    /**
     * str_mobileno starts null, but the update button assigns it before any check reads it.
     */
    String str_mobileno, str_email_id = "";
    String str_country = "";
    String str_state = "";
    String str_district = "";
    String str_city = "";
    String str_dob;
    String str_home_township;

    /**
     * Each spinner's rows come from the JSON array at the same position in the next line.
     */
    Spinner spinner_selectcategory, spinner_selectcountry, spinner_selectstate, spinner_selectregion, spinner_selectprant, spinner_selectbranch;
    /**
     * These arrays start empty in onCreate. The category, country and state listeners check the
     * length first and skip selections that fire before any rows are loaded.
     */
    JSONArray jsonarray_categorylist, jsonarray_countrylist, jsonarray_statelist, jsonarray_regionlist, jsonarray_prantlist, jsonarray_branchlist;

    /**
     * The ids are strings taken from the selected spinner row. "0" is the category placeholder,
     * and validation rejects it with "Please select category".
     */
    String Categoryid = "0", Categoryname = "";
    List<StackHelperClassNo> stackHelperCategoryList = new ArrayList<>();

    /**
     * In the country rows the code is the country name itself, and only the placeholder has code
     * "0". Countryname is also seeded from the profile so spinCountry can re-select it by name.
     */
    String Countryid = "0", Countryname = "";
    List<StackHelperCountry> stackHelperCountryList = new ArrayList<>();

    /**
     * Stateid is matched against each StateID in spinState. Before any selection it holds the
     * profile's "State" value.
     */
    String Stateid = "0", Statename = "";
    List<StackHelperState> stackHelperStateList = new ArrayList<>();

    /**
     * The profile seeds Regionid, Prantid and Branchid, and the loaders use them to re-select
     * rows. The prant and branch requests send Regionid and Prantid as their parameters.
     */
    String Regionid = "0", Regionname = "";
    List<StackHelperRegion> stackHelperregionList = new ArrayList<>();

    String Prantid = "0", Prantname = "";
    List<StackHelperPrant> stackHelperprantList = new ArrayList<>();

    /**
     * In the branch rows the placeholder has code "" and the appended "Other" row has code "0". A
     * Branchid of "0" therefore means the user typed a branch name.
     */
    String Branchid = "0", Branchname = "";
    List<StackHelperBranch> stackHelperbranchList = new ArrayList<>();

    /**
     * These request codes tell camera results apart from gallery results in onActivityResult.
     */
    private int REQUEST_CAMERA = 0, SELECT_FILE = 1;
    /**
     * The Firebase messaging token is read once in onCreate and sent as FirebaseID.
     */
    String Firebase;
    String userChoosenTask;
    final Handler uiHanlder = new Handler();
    /**
     * The device's ANDROID_ID is read once in onCreate and sent as DeviceID.
     */
    String deviceid;

    /**
     * spinBranch sets this to "Y" when the profile's branch id is found in the loaded branch list.
     */
    String Flag_View_Profile = "N";

    /**
     * Names the view the date listener should fill. The DOB view sets it to "reg_dob" before
     * opening the picker, and that is the only target the listener handles.
     */
    String whichdate = "";

    /**
     * Opens a date picker at today's date. The dialog is stored in a field and answers through the
     * date listener.
     */
    private void showdatePicker() {
        Calendar calendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(act, date, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The maximum is the current time in milliseconds, so days after today cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(calendar.getTime().getTime());// no future dates

        datePickerDialog.show();
    }

    /**
     * Writes the picked day into the shared myCalendar, which keeps the time of day it had when
     * onCreate created it. The listener then rejects any result that is not before the current
     * moment.
     */
    final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, month);
            myCalendar.set(Calendar.DAY_OF_MONTH, day);

            Date timeInMS = new Date();

            // Because myCalendar keeps its creation time of day, picking today normally passes.
            // For example, a screen opened at 10:00 gives today 10:00, which is before a check
            // made at 10:05.
            if (timeInMS.after(myCalendar.getTime())) {
                // The date is shown as "dd-MMM-yyyy" text, and that text is later sent as DOB
                // without conversion.
                if (whichdate.equalsIgnoreCase("reg_dob")) {
                    reg_dob.setText(sdf.format(myCalendar.getTime()));
                }
            } else {
                AppUtils.alertDialog(act, "Selected Date Can't be After today");
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.profile_update_activity);

        // All setup runs inside one try. An exception is only printed, and every view or listener
        // after the failing step stays unset.
        try {
            act = this;

            cv_country_list = findViewById(R.id.cv_country_list);
            til_country = findViewById(R.id.til_country);

            update_back = findViewById(R.id.update_back);

            user_profile = findViewById(R.id.user_profile);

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
            btn_update_profile = findViewById(R.id.btn_update_profile);
            internet_conn = findViewById(R.id.internet_conn);
            // AppUtils receives the offline image and the form's scroll view. The update button's
            // offline branch makes the image visible and hides the form.
            AppUtils.showFormOnTap(internet_conn, scroll);
            txt_clz_name_hint = findViewById(R.id.txt_clz_name_hint);

            cv_home_township = findViewById(R.id.cv_home_township);
            edtxt_home_township = findViewById(R.id.edtxt_home_township);
            txt_state_in_india_hint = findViewById(R.id.txt_state_in_india_hint);
            cv_city = findViewById(R.id.cv_city);
            cv_branch_name = findViewById(R.id.cv_branch_name);

            try {
                // Shows the photo named in stored user info until the profile reply loads the
                // server's image. Picasso shows the placeholder drawable while loading and on
                // error, and a thrown exception is only printed.
                Picasso.with(act).load(SPUtils.imageprofileurl + AppController.getSpUserInfo().getString("Image", "")).placeholder(R.drawable.undraw_pic_profile)
                        .error(R.drawable.undraw_pic_profile).into(user_profile);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // myCalendar is shared with the date listener. sdf formats a picked 5 March 2001 as
            // "05-Mar-2001", with the month abbreviation taken from the default locale.
            myCalendar = Calendar.getInstance();
            sdf = new SimpleDateFormat("dd-MMM-yyyy");

            reg_dob.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener reads whichdate, so it must be set before the picker can return
                    // a date.
                    whichdate = "reg_dob";
                    showdatePicker();
                }
            });

            update_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            btn_update_profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The fields are re-read on every tap, so each submit starts from plain
                        // text rather than from the previous submit's encoded values.
                        str_prant_name = edtxt_prant_name.getText().toString();
                        str_name_of_college = edtxt_name_of_college.getText().toString();
                        str_name = edtxt_name.getText().toString();
                        str_name_father_spouse = edtxt_name_father_spouse.getText().toString();
                        str_mobileno = edtxt_mobileno.getText().toString();
                        str_email_id = edtxt_email_id.getText().toString();
                        // Category "2" takes the state from the typed field and the country from
                        // the country spinner. Every other category takes the country from the
                        // text field, which is forced to "India" for 1, 3 and 4, and the state
                        // from the state spinner's name.
                        if (Categoryid.equalsIgnoreCase("2")) {
                            str_state = edtxt_state.getText().toString();
                            str_country = "" + Countryname;
                        } else {
                            str_country = edtxt_country.getText().toString();
                            str_state = "" + Statename;
                        }
                        str_district = edtxt_district.getText().toString();
                        str_city = edtxt_city.getText().toString();
                        str_dob = reg_dob.getText().toString();
                        str_home_township = edtxt_home_township.getText().toString();

                        // The typed branch name is cleared on each tap. It is kept only when the
                        // category is "3" and the branch row named exactly "Other" is selected.
                        str_branch_name = "";
                        // matches with the plain pattern "Other" needs the whole name to be
                        // exactly "Other", case-sensitive.
                        if (Branchname.matches("Other") && Categoryid.equalsIgnoreCase("3")) {
                            str_branch_name = edtxt_branch_name.getText().toString();
                        }

                        // The checks run in order, and the first one that fails shows one error
                        // toast and stops. The network is checked only after every field passes.
                        if (Categoryid.matches("0")) {
                            Toasty.error(act, "Please select category", Toast.LENGTH_SHORT, true).show();
                        } else if (Regionname.matches("") && Categoryid.equalsIgnoreCase("3")) {
                            Toasty.error(act, "Please Select Region", Toast.LENGTH_SHORT, true).show();
                        } else if (Prantname.matches("") && Categoryid.equalsIgnoreCase("3")) {
                            Toasty.error(act, "Please Select Prant", Toast.LENGTH_SHORT, true).show();
                        } else if (Branchname.matches("") && Categoryid.equalsIgnoreCase("3")) {
                            Toasty.error(act, "Please Select Branch", Toast.LENGTH_SHORT, true).show();
                        } else if (Branchname.matches("Other") && Categoryid.equalsIgnoreCase("3") && edtxt_branch_name.getText().toString().matches("")) {
                            Toasty.error(act, "Please Enter Branch Name", Toast.LENGTH_SHORT, true).show();
                        } else if (str_name_of_college.matches("") && Categoryid.equalsIgnoreCase("1")) {
                            Toasty.error(act, "Please enter your collage name", Toast.LENGTH_SHORT, true).show();
                        } else if (str_name.matches("")) {
                            Toasty.error(act, "Please enter your name", Toast.LENGTH_SHORT, true).show();
                        } else if (str_name_father_spouse.matches("") || str_name_father_spouse.startsWith(" ")) {
                            Toasty.error(act, "Please enter your father / spouse name", Toast.LENGTH_SHORT, true).show();
                        } else if (str_mobileno.matches("")) {
                            Toasty.error(act, "Please enter mobile no", Toast.LENGTH_SHORT, true).show();
                        } else if (!isValid(str_mobileno) && !Categoryid.equalsIgnoreCase("2")) {
                            Toasty.error(act, "Please fill valid mobile no", Toast.LENGTH_SHORT, true).show();
                        } else if (str_email_id.matches("")) {
                            Toasty.error(act, "Please enter email-id", Toast.LENGTH_SHORT, true).show();
                        } else if (!str_email_id.matches("") && !isValidEmail(str_email_id)) {
                            Toasty.error(act, "Please enter valid email-id", Toast.LENGTH_SHORT, true).show();
                        } else if (str_country.matches("")) {
                            Toasty.error(act, "Please enter country name", Toast.LENGTH_SHORT, true).show();
                        } else if (str_state.matches("") && !Categoryid.equalsIgnoreCase("2")) {
                            Toasty.error(act, "Please enter state name", Toast.LENGTH_SHORT, true).show();
                        } else if (str_district.matches("") && !Categoryid.equalsIgnoreCase("2")) {
                            Toasty.error(act, "Please enter district name", Toast.LENGTH_SHORT, true).show();
                        } else if (str_city.matches("") && !Categoryid.equalsIgnoreCase("2")) {
                            Toasty.error(act, "Please enter city name", Toast.LENGTH_SHORT, true).show();
                        } else if (str_dob.matches("")) {
                            Toasty.error(act, "Please enter DOB", Toast.LENGTH_SHORT, true).show();
                        } else if (str_home_township.matches("") && Categoryid.equalsIgnoreCase("2")) {
                            Toasty.error(act, "Please enter Home Township", Toast.LENGTH_SHORT, true).show();
                        } else if (isNetworkConnected()) {
                            UpdateProfileExecute();
                        } else {
                            internet_conn.setVisibility(View.VISIBLE);
                            scroll.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Both values are read once at creation and reused by every submit.
            deviceid = Settings.Secure.getString(act.getContentResolver(), Settings.Secure.ANDROID_ID);
            Firebase = MyFirebaseMessagingService.getFirebaseToken(act);

            user_profile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If any of the three permissions is missing, this tap only requests them. The
                    // chooser opens on a tap made after all three are granted.
                    if (checkAndRequestPermissions()) {
                        selectImage();
                    }
                }
            });

            // The member panel follows rb_bvp_member. Checking it shows the panel, and unchecking
            // it hides the panel.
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


            // Empty arrays keep the length guards in the listeners false until real rows arrive.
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

            // The fixed category rows have ids 0 to 4, so each row's position equals its id. The
            // profile loader matches the saved category against these names.
            jsonarray_categorylist = new JSONArray("[{\"Categoryid\":0,\"CategoryName\":\"- Select -\"},\n" +
                    "{\"Categoryid\":1,\"CategoryName\":\"College student\"},\n" +
                    "{\"Categoryid\":2,\"CategoryName\":\"NRI\"},\n" +
                    "{\"Categoryid\":3,\"CategoryName\":\"BVP Member\"},\n" +
                    "{\"Categoryid\":4,\"CategoryName\":\"Others\"}]");

            // spinCategory leaves Categoryid and Categoryname at the last row's values, "4" and
            // "Others". They hold these values until the spinner reports a selection through the
            // listener below.
            spinCategory();

            spinner_selectcategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The selected row supplies the id, and the id alone decides which cards are
                    // shown, what the country field holds, and the CatOthers text.
                    if (jsonarray_categorylist.length() > 0) {
                        Categoryid = ((StackHelperClassNo) spinner_selectcategory.getSelectedItem()).getCode();
                        Categoryname = ((StackHelperClassNo) spinner_selectcategory.getSelectedItem()).getStateName();
                        // The placeholder clears the category name and hides every
                        // category-specific part, leaving the state spinner and the country text
                        // field.
                        if (Categoryid.equalsIgnoreCase("0")) {
                            Categoryname = "";
                            cv_name_of_college.setVisibility(View.GONE);
                            txt_clz_name_hint.setVisibility(View.GONE);
                            txt_state_in_india_hint.setVisibility(View.GONE);
                            cv_home_township.setVisibility(View.GONE);
                            ll_bvp_others.setVisibility(View.GONE);
                            cv_state_list.setVisibility(View.VISIBLE);
                            cv_state_edit.setVisibility(View.GONE);
                            str_cate_others_text = "";

                            cv_city.setVisibility(View.VISIBLE);
                            til_country.setVisibility(View.VISIBLE);
                            cv_country_list.setVisibility(View.GONE);
                        } else if (Categoryid.equalsIgnoreCase("1")) {
                            cv_name_of_college.setVisibility(View.VISIBLE);
                            ll_bvp_others.setVisibility(View.GONE);
                            cv_state_list.setVisibility(View.VISIBLE);
                            cv_state_edit.setVisibility(View.GONE);
                            edtxt_country.setEnabled(false);
                            edtxt_country.setText("India");
                            str_cate_others_text = "";
                            txt_clz_name_hint.setVisibility(View.VISIBLE);
                            txt_state_in_india_hint.setVisibility(View.GONE);
                            cv_home_township.setVisibility(View.GONE);

                            cv_city.setVisibility(View.VISIBLE);
                            til_country.setVisibility(View.VISIBLE);
                            cv_country_list.setVisibility(View.GONE);
                        } else if (Categoryid.equalsIgnoreCase("2")) {
                            cv_name_of_college.setVisibility(View.GONE);
                            ll_bvp_others.setVisibility(View.GONE);
                            cv_state_list.setVisibility(View.VISIBLE);
                            cv_state_edit.setVisibility(View.VISIBLE);
                            edtxt_country.setEnabled(true);
                            str_cate_others_text = "";
                            txt_clz_name_hint.setVisibility(View.GONE);
                            txt_state_in_india_hint.setVisibility(View.VISIBLE);
                            cv_home_township.setVisibility(View.VISIBLE);

                            cv_city.setVisibility(View.GONE);
                            til_country.setVisibility(View.GONE);
                            cv_country_list.setVisibility(View.VISIBLE);
                        } else if (Categoryid.equalsIgnoreCase("3")) {
                            cv_name_of_college.setVisibility(View.GONE);
                            ll_bvp_others.setVisibility(View.VISIBLE);
                            cv_state_list.setVisibility(View.VISIBLE);
                            cv_state_edit.setVisibility(View.GONE);
                            edtxt_country.setEnabled(false);
                            edtxt_country.setText("India");
                            str_cate_others_text = "" + rb_bvp_member.getText().toString();
                            txt_clz_name_hint.setVisibility(View.GONE);
                            txt_state_in_india_hint.setVisibility(View.GONE);
                            cv_home_township.setVisibility(View.GONE);

                            cv_city.setVisibility(View.VISIBLE);
                            til_country.setVisibility(View.VISIBLE);
                            cv_country_list.setVisibility(View.GONE);
                        } else if (Categoryid.equalsIgnoreCase("4")) {
                            cv_name_of_college.setVisibility(View.GONE);
                            ll_bvp_others.setVisibility(View.GONE);
                            cv_state_list.setVisibility(View.VISIBLE);
                            cv_state_edit.setVisibility(View.GONE);
                            edtxt_country.setEnabled(false);
                            edtxt_country.setText("India");
                            str_cate_others_text = "" + rb_others.getText().toString();
                            txt_clz_name_hint.setVisibility(View.GONE);
                            txt_state_in_india_hint.setVisibility(View.GONE);
                            cv_home_township.setVisibility(View.GONE);

                            cv_city.setVisibility(View.VISIBLE);
                            til_country.setVisibility(View.VISIBLE);
                            cv_country_list.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            spinner_selectcountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // A selection made before the country list loads is ignored. The placeholder,
                    // code "0", leaves Countryname "" so the country check fails.
                    if (jsonarray_countrylist.length() > 0) {
                        Countryid = ((StackHelperCountry) spinner_selectcountry.getSelectedItem()).getCode();
                        Countryname = ((StackHelperCountry) spinner_selectcountry.getSelectedItem()).getStateName();
                        if (Countryid.equalsIgnoreCase("0")) {
                            Countryname = "";
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            spinner_selectstate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        if (jsonarray_statelist.length() > 0) {
                            // The state placeholder has code "0" and maps to an empty Statename,
                            // which fails the state check for every category except "2".
                            Statename = ((StackHelperState) spinner_selectstate.getSelectedItem()).getStateName();
                            Stateid = ((StackHelperState) spinner_selectstate.getSelectedItem()).getCode();
                            if (Stateid.equalsIgnoreCase("0")) {
                                Statename = "";
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Region, prant and branch follow the selected rows (the placeholder rows give ""), so
            // the loaded profile's selection is kept and a new one reloads the lists below it.
            spinner_selectregion.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Any row other than the placeholder starts a new prant request using this
                    // Regionid. The placeholder only clears the name.
                    Regionid = ((StackHelperRegion) spinner_selectregion.getSelectedItem()).getCode();
                    Regionname = ((StackHelperRegion) spinner_selectregion.getSelectedItem()).getStateName();
                    if (Regionid.equalsIgnoreCase("0")) {
                        Regionname = "";
                    } else {
                        executePrantListRequest();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            spinner_selectprant.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Selecting a real prant requests its branches with this Prantid. The
                    // placeholder "0" only clears the name.
                    Prantid = ((StackHelperPrant) spinner_selectprant.getSelectedItem()).getCode();
                    Prantname = ((StackHelperPrant) spinner_selectprant.getSelectedItem()).getStateName();
                    if (Prantid.equalsIgnoreCase("0")) {
                        Prantname = "";
                    } else {
                        executeBranchListRequest();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            spinner_selectbranch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The branch placeholder has code "" rather than "0", because "0" belongs to
                    // the "Other" row.
                    Branchid = ((StackHelperBranch) spinner_selectbranch.getSelectedItem()).getCode();
                    Branchname = ((StackHelperBranch) spinner_selectbranch.getSelectedItem()).getStateName();
                    if (Branchid.equalsIgnoreCase("")) {
                        Branchname = "";
                    }
                    // The typed branch-name card is shown only while the selected row is named
                    // "Other", in any case.
                    cv_branch_name.setVisibility(Branchname.equalsIgnoreCase("Other") ? View.VISIBLE : View.GONE);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Starts the chain: profile, then the state, region and country lists, then prant and
            // branch.
            executeViewProfileRequest();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the fixed category JSON into spinner rows with the same order and ids. The loop writes
     * through the shared Categoryid and Categoryname fields. A JSONException stops the loop, and
     * the rows built so far still reach the adapter.
     */
    private void spinCategory() {
        try {
            stackHelperCategoryList.clear();
            for (int i = 0; i < jsonarray_categorylist.length(); i++) {
                JSONObject js_country = jsonarray_categorylist.getJSONObject(i);
                Categoryid = js_country.getString("Categoryid");
                Categoryname = js_country.getString("CategoryName");

                StackHelperClassNo stackHelper = new StackHelperClassNo();

                stackHelper.setStateName(Categoryname);
                stackHelper.setCode(Categoryid);
                stackHelper.setGroup("");
                stackHelper.setGroupName("");

                //adding that class to List
                stackHelperCategoryList.add(stackHelper);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Creating adapter for spinner
        ArrayAdapter<StackHelperClassNo> dataAdapter = new ArrayAdapter<StackHelperClassNo>(Profile_UpdateActivity.this, R.layout.sppiner_item, stackHelperCategoryList);
        // Drop down layout style
        dataAdapter.setDropDownViewResource(R.layout.sppiner_item);
        // attaching data adapter to spinner
        spinner_selectcategory.setAdapter(dataAdapter);
    }

    private static boolean isValidEmail(String target) {
        return !TextUtils.isEmpty(target) && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Returns true whenever the system reports an active network. Whether the server can actually
     * be reached is left to the web call.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Accepts an optional "0" or "91" prefix, then ten digits starting with 6 to 9. "9876543210"
     * and "919876543210" pass. "98765432101" fails because the first match, "9876543210", does not
     * equal the whole input.
     */
    public static boolean isValid(String mobile) {
        Pattern p = Pattern.compile("(0|91)?[6-9][0-9]{9}");
        Matcher m = p.matcher(mobile);
        return (m.find() && m.group().equals(mobile));
    }

    /**
     * Requests the profile for the stored user ID and fills the form. The request runs on the
     * thread pool, and onPostExecute runs on the UI thread.
     */
    private void executeViewProfileRequest() {
        new AsyncTask<Void, Void, String>() {

            String response = "";

            @Override
            protected void onPreExecute() {

            }

            @Override
            protected String doInBackground(Void... params) {
                try {
                    List<NameValuePair> pairs = new ArrayList<>();
                    pairs.add(new BasicNameValuePair("AID", "" + AppController.getSpUserInfo().getString("ID", "")));
                    // An exception here leaves response as "". Parsing "" in onPostExecute then
                    // throws, and the user sees the warning toast.
                    response = AppUtils.callWebServiceWithMultiParam(act, pairs, SPUtils.methodToViewProfile, VolleyLog.TAG);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return response;
            }

            @Override
            protected void onPostExecute(String result) {

                try {
                    JSONObject jObj = new JSONObject(result);
                    // Data is read before Status, so a reply without a Data array goes to the
                    // warning toast rather than showing its Message.
                    JSONArray array = jObj.getJSONArray("Data");
                    String str_status = jObj.getString("Status");
                    if (str_status.equalsIgnoreCase("True")) {
                        if (array.length() != 0) {
                            // Only the first row is used. SchoolName1 and BranchName1 are the
                            // reply keys for the college and typed branch name.
                            JSONObject jsonObject = array.getJSONObject(0);
                            edtxt_name.setText(jsonObject.getString("StudentName"));
                            edtxt_name_father_spouse.setText(jsonObject.getString("FatherName"));
                            edtxt_mobileno.setText(jsonObject.getString("Mobile"));
                            edtxt_email_id.setText(jsonObject.getString("Email"));
                            reg_dob.setText(jsonObject.getString("DOB"));
                            edtxt_city.setText(jsonObject.getString("City"));
                            edtxt_name_of_college.setText(jsonObject.getString("SchoolName1"));
                            edtxt_district.setText(jsonObject.getString("District"));
                            edtxt_prant_name.setText(jsonObject.getString("PrantName"));
                            edtxt_branch_name.setText(jsonObject.getString("BranchName1"));

                            edtxt_country.setText(jsonObject.getString("Country"));
                            edtxt_home_township.setText(jsonObject.getString("HomeTown"));

                            // The saved category name picks the visibility, compared without
                            // regard to case. The "- Select -" branch sets Categoryid to "", which
                            // the category spinner's listener later replaces.
                            Categoryname = jsonObject.getString("Category");
                            if (Categoryname.equalsIgnoreCase("- Select -")) {
                                Categoryid = "";
                                cv_name_of_college.setVisibility(View.GONE);
                                txt_clz_name_hint.setVisibility(View.GONE);
                                txt_state_in_india_hint.setVisibility(View.GONE);
                                cv_home_township.setVisibility(View.GONE);
                                ll_bvp_others.setVisibility(View.GONE);
                                cv_state_list.setVisibility(View.VISIBLE);
                                cv_state_edit.setVisibility(View.GONE);
                                str_cate_others_text = "";

                                cv_city.setVisibility(View.VISIBLE);
                                til_country.setVisibility(View.VISIBLE);
                                cv_country_list.setVisibility(View.GONE);
                            } else if (Categoryname.equalsIgnoreCase("College student")) {
                                cv_name_of_college.setVisibility(View.VISIBLE);
                                ll_bvp_others.setVisibility(View.GONE);
                                cv_state_list.setVisibility(View.VISIBLE);
                                cv_state_edit.setVisibility(View.GONE);
                                edtxt_country.setEnabled(false);
                                edtxt_country.setText("India");

                                str_cate_others_text = "";
                                txt_clz_name_hint.setVisibility(View.VISIBLE);
                                txt_state_in_india_hint.setVisibility(View.GONE);
                                cv_home_township.setVisibility(View.GONE);

                                cv_city.setVisibility(View.VISIBLE);
                                til_country.setVisibility(View.VISIBLE);
                                cv_country_list.setVisibility(View.GONE);
                            } else if (Categoryname.equalsIgnoreCase("NRI")) {
                                cv_name_of_college.setVisibility(View.GONE);
                                ll_bvp_others.setVisibility(View.GONE);
                                cv_state_list.setVisibility(View.GONE);
                                cv_state_edit.setVisibility(View.VISIBLE);
                                edtxt_country.setEnabled(true);
                                edtxt_country.setText("");

                                str_cate_others_text = "";
                                edtxt_state.setText("");
                                txt_clz_name_hint.setVisibility(View.GONE);
                                txt_state_in_india_hint.setVisibility(View.VISIBLE);
                                cv_home_township.setVisibility(View.VISIBLE);

                                cv_city.setVisibility(View.GONE);
                                til_country.setVisibility(View.GONE);
                                cv_country_list.setVisibility(View.VISIBLE);
                            } else if (Categoryname.equalsIgnoreCase("BVP Members")) {
                                cv_name_of_college.setVisibility(View.GONE);
                                ll_bvp_others.setVisibility(View.VISIBLE);
                                cv_state_list.setVisibility(View.VISIBLE);
                                cv_state_edit.setVisibility(View.GONE);
                                edtxt_country.setEnabled(false);
                                edtxt_country.setText("India");
                                str_cate_others_text = "" + rb_bvp_member.getText().toString();

                                txt_clz_name_hint.setVisibility(View.GONE);
                                txt_state_in_india_hint.setVisibility(View.GONE);
                                cv_home_township.setVisibility(View.GONE);

                                cv_city.setVisibility(View.VISIBLE);
                                til_country.setVisibility(View.VISIBLE);
                                cv_country_list.setVisibility(View.GONE);
                            } else if (Categoryname.equalsIgnoreCase("Others")) {
                                cv_name_of_college.setVisibility(View.GONE);
                                ll_bvp_others.setVisibility(View.VISIBLE);
                                cv_state_list.setVisibility(View.VISIBLE);
                                cv_state_edit.setVisibility(View.GONE);
                                edtxt_country.setEnabled(false);
                                edtxt_country.setText("India");
                                str_cate_others_text = "" + rb_bvp_member.getText().toString();

                                txt_clz_name_hint.setVisibility(View.GONE);
                                txt_state_in_india_hint.setVisibility(View.GONE);
                                cv_home_township.setVisibility(View.GONE);

                                cv_city.setVisibility(View.VISIBLE);
                                til_country.setVisibility(View.VISIBLE);
                                cv_country_list.setVisibility(View.GONE);
                            }

                            try {
                                // Reloads the photo using the image name from the reply, with the
                                // same placeholder and error drawable.
                                Picasso.with(act).load(SPUtils.imageprofileurl + jsonObject.getString("Image")).placeholder(R.drawable.undraw_pic_profile)
                                        .error(R.drawable.undraw_pic_profile).into(user_profile);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Finds the fixed category row whose name exactly equals the saved
                            // Category, case included, or keeps row 0 if none matches. Selecting
                            // that row lets the category listener set Categoryid and Categoryname
                            // from the spinner.
                            int gradePos = 0;
                            try {
                                for (int i = 0; i < jsonarray_categorylist.length(); i++) {
                                    JSONObject js_country = jsonarray_categorylist.getJSONObject(i);
                                    if (jsonObject.getString("Category").equals(js_country.getString("CategoryName"))) {
                                        gradePos = i;
                                    }
                                    Log.d("Categoryid", jsonarray_categorylist.getString(i));
                                }
                                spinner_selectcategory.setSelection(gradePos);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            // Editable state field for NRI category
                            if (jsonObject.getString("Category").equalsIgnoreCase("NRI")) {
                                // Only NRI profiles fill and show the typed state. Every other
                                // category hides it again, whatever the branches above set.
                                edtxt_state.setText("" + jsonObject.getString("NRIState"));
                                cv_state_edit.setVisibility(View.VISIBLE);
                                txt_state_in_india_hint.setVisibility(View.VISIBLE);
                            } else {
                                cv_state_edit.setVisibility(View.GONE);
                                txt_state_in_india_hint.setVisibility(View.GONE);
                            }

                            // These must be seeded before AfterGetProfileData, because each list
                            // loader looks for them when choosing its initial row. Country is
                            // matched by name, and the others by id.
                            Countryname = jsonObject.getString("Country");
                            Stateid = jsonObject.getString("State");
                            Regionid = jsonObject.getString("RegionId");
                            Prantid = jsonObject.getString("PrantId");
                            Branchid = jsonObject.getString("BranchID");

                            // The state, region and country lists are loaded only after a profile
                            // with data arrives.
                            AfterGetProfileData();
                        } else {
                            // A True status with no data rows shows the server's Message.
                            AppUtils.alertDialog(act, jObj.getString("Message"));
                        }
                    } else {
                        AppUtils.alertDialog(act, jObj.getString("Message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toasty.warning(act, "Sorry we coudldn't find that valid data,  try again", Toast.LENGTH_LONG).show();
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private Bitmap imageView2Bitmap(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /**
     * Shows a progress dialog, posts the form on the thread pool, and on success replaces the
     * stored user info. The background step reads and rewrites the activity's string fields.
     */
    private void UpdateProfileExecute() {
        new AsyncTask<Void, Void, String>() {

            String response = "";

            @Override
            protected void onPreExecute() {
                AppUtils.showProgressDialog(act);
            }

            @Override
            protected String doInBackground(Void... params) {
                try {

                    // Each text value is replaced by its UTF-8 Base64 form. With DEFAULT flags the
                    // output ends in a newline, so "Ram" becomes "UmFt" plus a newline. Email,
                    // DOB, category, CatOthers and the ids are sent unencoded.
                    str_prant_name = android.util.Base64.encodeToString(str_prant_name.getBytes("UTF-8"), android.util.Base64.DEFAULT);

                    str_branch_name = android.util.Base64.encodeToString(str_branch_name.getBytes("UTF-8"), android.util.Base64.DEFAULT);

                    str_name = android.util.Base64.encodeToString(str_name.getBytes("UTF-8"), android.util.Base64.DEFAULT);

                    str_name_father_spouse = android.util.Base64.encodeToString(str_name_father_spouse.getBytes("UTF-8"), android.util.Base64.DEFAULT);

                    str_district = android.util.Base64.encodeToString(str_district.getBytes("UTF-8"), android.util.Base64.DEFAULT);

                    str_city = android.util.Base64.encodeToString(str_city.getBytes("UTF-8"), android.util.Base64.DEFAULT);

                    str_country = android.util.Base64.encodeToString(str_country.getBytes("UTF-8"), android.util.Base64.DEFAULT);

                    str_name_of_college = android.util.Base64.encodeToString(str_name_of_college.getBytes("UTF-8"), android.util.Base64.DEFAULT);

                    str_state = android.util.Base64.encodeToString(str_state.getBytes("UTF-8"), android.util.Base64.DEFAULT);

                    str_home_township = android.util.Base64.encodeToString(str_home_township.getBytes("UTF-8"), android.util.Base64.DEFAULT);

                    // Only category "3" sends real region, prant and branch ids. The others send
                    // "0" for all three, and the shared fields keep those zeros afterwards.
                    if (!Categoryid.equalsIgnoreCase("3")){
                        Regionid = "0";
                        Prantid = "0";
                        Branchid = "0";
                    }

                    List<NameValuePair> pairs = new ArrayList<>();
                    // Sends the user ID held in stored user info, the same value the profile
                    // request used.
                    pairs.add(new BasicNameValuePair("UserID", "" + AppController.getSpUserInfo().getString("ID", "")));
                    pairs.add(new BasicNameValuePair("Category", "" + Categoryname));
                    pairs.add(new BasicNameValuePair("CatOthers", "" + str_cate_others_text));
                    pairs.add(new BasicNameValuePair("PrantName", "" + str_prant_name));
                    pairs.add(new BasicNameValuePair("BranchName", "" + str_branch_name));
                    pairs.add(new BasicNameValuePair("Name", "" + str_name));
                    pairs.add(new BasicNameValuePair("FathersName", "" + str_name_father_spouse));
                    pairs.add(new BasicNameValuePair("DOB", "" + str_dob));
                    pairs.add(new BasicNameValuePair("Email", "" + str_email_id));
                    // MobileNo and Password come from stored user info, not from the form. The
                    // typed mobile number is only validated.
                    pairs.add(new BasicNameValuePair("MobileNo", "" + AppController.getSpUserInfo().getString("Mobile", "")));
                    pairs.add(new BasicNameValuePair("Password", "" + AppController.getSpUserInfo().getString("Passw", "")));
                    pairs.add(new BasicNameValuePair("District", "" + str_district));
                    pairs.add(new BasicNameValuePair("City", "" + str_city));
                    // StateId is the state spinner's id, or the profile's seed if the spinner
                    // reported no selection. StateName is the typed state for NRI and the
                    // spinner's name otherwise.
                    pairs.add(new BasicNameValuePair("StateId", "" + Stateid));
                    pairs.add(new BasicNameValuePair("StateName", "" + str_state));
                    pairs.add(new BasicNameValuePair("Country", "" + str_country));
                    pairs.add(new BasicNameValuePair("College", "" + str_name_of_college));
                    pairs.add(new BasicNameValuePair("FirebaseID", "" + Firebase));
                    pairs.add(new BasicNameValuePair("DeviceID", "" + deviceid));
                    pairs.add(new BasicNameValuePair("HomeTown", "" + str_home_township));

                    pairs.add(new BasicNameValuePair("RegionId", "" + Regionid));
                    pairs.add(new BasicNameValuePair("PrantId", "" + Prantid));
                    pairs.add(new BasicNameValuePair("BranchId", "" + Branchid));
                    // A photo taken or picked here goes as JPEG, Base64-encoded.
                    if (bitmap != null) {
                        ByteArrayOutputStream photo = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, photo);
                        pairs.add(new BasicNameValuePair("Image", android.util.Base64.encodeToString(photo.toByteArray(), android.util.Base64.DEFAULT)));
                    }

                    // An exception before this call leaves response as "", which the JSON parse in
                    // onPostExecute turns into the warning toast.
                    response = AppUtils.callWebServiceWithMultiParam(act, pairs, SPUtils.methodToUpdateProfile, VolleyLog.TAG);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return response;
            }

            @Override
            protected void onPostExecute(String result) {
                try {
                    // The dialog is dismissed before parsing, so it closes whatever the reply
                    // holds.
                    AppUtils.dismissProgressDialog();

                    try {
                        JSONObject obj = new JSONObject(result);
                        String status = obj.getString("Status");
                        String msg = obj.getString("Message");
                        Log.e("statusotp", status);
                        // Unlike the list loaders, this test is exact and case-sensitive: only
                        // "True" counts as success.
                        if (status.matches("True")) {
                            JSONArray jsonArray = obj.getJSONArray("Data");
                            //Save to spUserInfo
                            AppController.getSpUserInfo().edit().clear().commit();
                            AppController.getSpUserInfo().edit().putString("USER_TYPE", "STUDENT")
                                    .putString("ID", jsonArray.getJSONObject(0).getString("ID"))
                                    .putString("StudentName", jsonArray.getJSONObject(0).getString("StudentName"))
                                    .putString("Mobile", jsonArray.getJSONObject(0).getString("Mobile"))
                                    .putString("Email", jsonArray.getJSONObject(0).getString("Email"))
                                    .putString("Passw", jsonArray.getJSONObject(0).getString("Passw"))
                                    .putString("ActiveStatus", jsonArray.getJSONObject(0).getString("ActiveStatus"))
                                    .putString("MemberType", jsonArray.getJSONObject(0).getString("MemberType"))
                                    .putString("Course", jsonArray.getJSONObject(0).getString("Course"))
                                    .putString("Subject", jsonArray.getJSONObject(0).getString("Subject"))
                                    .putString("LastLogin", jsonArray.getJSONObject(0).getString("LastLogin"))
                                    .putString("SchoolName", jsonArray.getJSONObject(0).getString("SchoolName"))
                                    .putString("Address", jsonArray.getJSONObject(0).getString("Address"))
                                    .putString("FatherName", jsonArray.getJSONObject(0).getString("FatherName"))
                                    .putString("FatherBusiness", jsonArray.getJSONObject(0).getString("FatherBusiness"))
                                    .putString("Image", jsonArray.getJSONObject(0).getString("Image"))
                                    .commit();

                            // show message dialog
                            AppUtils.alertDialogWithHome(act, "" + msg);
                        } else {
                            AppUtils.alertDialog(act, "" + msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toasty.warning(act, "Sorry we coudldn't find that valid data,  try again", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Collects whichever of read storage, write storage and camera are not yet granted. It
     * requests all of them in one dialog with request code 1 and returns false. It returns true
     * only when none are missing.
     */
    private boolean checkAndRequestPermissions() {
        int camera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int write = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int read = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (read != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (write != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (camera != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    /**
     * This shares the value 1 with SELECT_FILE, but permission replies and activity results arrive
     * through separate callbacks.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;

    /**
     * Offers camera, gallery or cancel. The tapped item is matched by its label, so changing a
     * label in the array means changing the matching comparison too.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Library", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    userChoosenTask = "Take Photo";
                    cameraIntent();
                } else if (items[item].equals("Choose from Library")) {
                    userChoosenTask = "Choose from Library";
                    galleryIntent();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * No output file is passed, so the camera app returns only a small bitmap in the "data" extra,
     * which onCaptureImageResult reads.
     */
    private void cameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Asks any app that can return an image for content through a chooser. The reply carries a
     * content URI that onSelectFromGalleryResult reads.
     */
    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);
    }

    /**
     * Only RESULT_OK is handled, so a cancelled camera or gallery leaves the current bitmap and
     * preview unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_FILE) {
                onSelectFromGalleryResult(data);
            } else if (requestCode == REQUEST_CAMERA) {
                onCaptureImageResult(data);
            }
        }
    }

    /**
     * Keeps the returned thumbnail as the photo to upload and shows it. It also writes a JPEG copy
     * at quality 90, named with the current milliseconds, to external storage. Write errors are
     * only printed, and the preview and upload still use the thumbnail.
     */
    private void onCaptureImageResult(Intent data) {
        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        File file = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");
        String path = file.getAbsolutePath();
        try {
            file.createNewFile();
            FileOutputStream fo = new FileOutputStream(file);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        bitmap = thumbnail;
        user_profile.setImageBitmap(bitmap);
        Log.e("from camera data", path);
    }

    /**
     * Decodes the full image behind the returned URI. If data is null or decoding throws
     * IOException, bitmap becomes null, the preview is cleared, and no Image pair is sent.
     */
    private void onSelectFromGalleryResult(Intent data) {
        Bitmap bm = null;
        if (data != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        bitmap = bm;
        user_profile.setImageBitmap(bitmap);
        Log.e("from gallery data", "" + bitmap);
    }

    /**
     * Loads the country list with no parameters. On any outcome it rebuilds the spinner, using a
     * one-row fallback when the reply is empty or unsuccessful.
     */
    private void executeCountryListRequest() {
        new AsyncTask<Void, Void, String>() {

            String response = "";

            @Override
            protected void onPreExecute() {

            }

            @Override
            protected String doInBackground(Void... params) {
                try {
                    List<NameValuePair> pairs = new ArrayList<>();
                    response = AppUtils.callWebServiceWithMultiParam(act, pairs, SPUtils.BVP_GetCountryForCombo, VolleyLog.TAG);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return response;
            }

            @Override
            protected void onPostExecute(String result) {

                try {
                    JSONObject jObj = new JSONObject(result);
                    JSONArray array = jObj.getJSONArray("Data");
                    String str_status = jObj.getString("Status");
                    if (str_status.equalsIgnoreCase("True")) {
                        if (array.length() != 0) {
                            jsonarray_countrylist = array;
                            spinCountry();
                        } else {
                            // The fallback row goes through spinCountry like a real one, so its
                            // code becomes its name, as for every country.
                            jsonarray_countrylist = new JSONArray("[{\"CountryID\":0,\"CountryName\":\"-- No Country Found --\"}]");
                            spinCountry();
                        }
                    } else {
                        jsonarray_countrylist = new JSONArray("[{\"CountryID\":0,\"CountryName\":\"-- No Country Found --\"}]");
                        spinCountry();
                        // Only a failed status shows the server's Message. An empty successful
                        // list just shows the fallback row.
                        Toasty.error(act, jObj.getString("Message"), Toast.LENGTH_SHORT, true).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Row 0 is always the placeholder with code "0", and each country follows with both code and
     * name set to CountryName. The spinner is rebuilt from the current array each time.
     */
    private void spinCountry() {
        try {
            stackHelperCountryList.clear();

            StackHelperCountry stackHelperCountry = new StackHelperCountry();
            stackHelperCountry.setCode("0");
            stackHelperCountry.setStateName("-- Select Country --");

            //adding that class to List
            stackHelperCountryList.add(stackHelperCountry);

            for (int i = 0; i < jsonarray_countrylist.length(); i++) {
                JSONObject js_country = jsonarray_countrylist.getJSONObject(i);

                StackHelperCountry stackHelper = new StackHelperCountry();

                stackHelper.setCode(js_country.getString("CountryName"));
                stackHelper.setStateName(js_country.getString("CountryName"));

                //adding that class to List
                stackHelperCountryList.add(stackHelper);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Creating adapter for spinner
        ArrayAdapter<StackHelperCountry> dataAdapter = new ArrayAdapter<StackHelperCountry>(Profile_UpdateActivity.this, R.layout.sppiner_item, stackHelperCountryList);
        // Drop down layout style
        dataAdapter.setDropDownViewResource(R.layout.sppiner_item);
        // attaching data adapter to spinner
        spinner_selectcountry.setAdapter(dataAdapter);

        // The placeholder shifts array index i to row i + 1. For example, a Countryname found at
        // index 2 selects row 3, and no match gives -1 + 1 = 0, the placeholder.
        int gradePos = -1;
        try {
            for (int i = 0; i < jsonarray_countrylist.length(); i++) {
                JSONObject js_country = jsonarray_countrylist.getJSONObject(i);
                if (Countryname.equals(js_country.getString("CountryName"))) {
                    gradePos = i;
                }
                Log.d("Name", jsonarray_countrylist.getString(i));
            }
            spinner_selectcountry.setSelection(gradePos + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the state list with no parameters, using the same fallback and message rules as the
     * country loader.
     */
    private void executeStateListRequest() {
        new AsyncTask<Void, Void, String>() {

            String response = "";

            @Override
            protected void onPreExecute() {

            }

            @Override
            protected String doInBackground(Void... params) {
                try {
                    List<NameValuePair> pairs = new ArrayList<>();
                    response = AppUtils.callWebServiceWithMultiParam(act, pairs, SPUtils.methodToLoadState, VolleyLog.TAG);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return response;
            }

            @Override
            protected void onPostExecute(String result) {

                try {
                    JSONObject jObj = new JSONObject(result);
                    JSONArray array = jObj.getJSONArray("Data");
                    String str_status = jObj.getString("Status");
                    if (str_status.equalsIgnoreCase("True")) {
                        if (array.length() != 0) {
                            jsonarray_statelist = array;
                            spinState();
                        } else {
                            jsonarray_statelist = new JSONArray("[{\"StateID\":0,\"StateName\":\"-- No State Found --\"}]");
                            spinState();
                        }
                    } else {
                        jsonarray_statelist = new JSONArray("[{\"StateID\":0,\"StateName\":\"-- No State Found --\"}]");
                        spinState();
                        Toasty.error(act, jObj.getString("Message"), Toast.LENGTH_SHORT, true).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Rows are the placeholder with code "0" and then one row per StateID and StateName. The
     * profile's Stateid is re-selected by comparing it as a string with each StateID.
     */
    private void spinState() {
        try {
            stackHelperStateList.clear();

            StackHelperState stackHelperState = new StackHelperState();
            stackHelperState.setCode("0");
            stackHelperState.setStateName("-- Select State --");

            //adding that class to List
            stackHelperStateList.add(stackHelperState);

            for (int i = 0; i < jsonarray_statelist.length(); i++) {
                JSONObject js_state = jsonarray_statelist.getJSONObject(i);

                StackHelperState stackHelper = new StackHelperState();

                stackHelper.setCode(js_state.getString("StateID"));
                stackHelper.setStateName(js_state.getString("StateName"));

                //adding that class to List
                stackHelperStateList.add(stackHelper);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Creating adapter for spinner
        ArrayAdapter<StackHelperState> dataAdapter = new ArrayAdapter<StackHelperState>(Profile_UpdateActivity.this, R.layout.sppiner_item, stackHelperStateList);
        // Drop down layout style
        dataAdapter.setDropDownViewResource(R.layout.sppiner_item);
        // attaching data adapter to spinner
        spinner_selectstate.setAdapter(dataAdapter);

        int gradePos = -1;
        try {
            for (int i = 0; i < jsonarray_statelist.length(); i++) {
                JSONObject js_country = jsonarray_statelist.getJSONObject(i);
                if (Stateid.equals(js_country.getString("StateID"))) {
                    gradePos = i;
                }
                Log.d("StateName", jsonarray_statelist.getString(i));
            }
            // A matched index i selects row i + 1, and no match selects the placeholder at row 0.
            spinner_selectstate.setSelection(gradePos + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaving this screen, through the back key or the back view, finishes the activity with the
     * slide animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }


    /**
     * Loads regions with no parameters. Whatever the outcome, once the list is rebuilt it starts
     * the prant request, so the prant and branch lists follow even when the region list is only
     * the fallback row.
     */
    private void executeRegionListRequest() {
        new AsyncTask<Void, Void, String>() {

            String response = "";

            @Override
            protected void onPreExecute() {

            }

            @Override
            protected String doInBackground(Void... params) {
                try {
                    List<NameValuePair> pairs = new ArrayList<>();
                    response = AppUtils.callWebServiceWithMultiParam(act, pairs, SPUtils.BVP_GetRegionForCombo, VolleyLog.TAG);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return response;
            }

            @Override
            protected void onPostExecute(String result) {

                try {
                    JSONObject jObj = new JSONObject(result);
                    JSONArray array = jObj.getJSONArray("Data");
                    // spinRegion appends without clearing, so the old rows must be removed here
                    // first, or each reload would stack a second set of rows.
                    stackHelperregionList.clear();
                    String str_status = jObj.getString("Status");
                    if (str_status.equalsIgnoreCase("True")) {
                        if (array.length() != 0) {
                            jsonarray_regionlist = array;
                            spinRegion();
                        } else {
                            jsonarray_regionlist = new JSONArray("[{\"Id\":0,\"Region\":\"-- No Region Found --\"}]");
                            spinRegion();
                        }
                    } else {
                        jsonarray_regionlist = new JSONArray("[{\"Id\":0,\"Region\":\"-- No Region Found --\"}]");
                        spinRegion();
                    }
                    executePrantListRequest();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Rows are the placeholder with code "0" and then Id and Region pairs. The seeded or last
     * Regionid is re-selected at index + 1, or the placeholder when it is not found.
     */
    private void spinRegion() {
        try {
            StackHelperRegion stackHelperRegion = new StackHelperRegion();
            stackHelperRegion.setCode("0");
            stackHelperRegion.setStateName("-- Select Region --");
            stackHelperregionList.add(stackHelperRegion);

            for (int i = 0; i < jsonarray_regionlist.length(); i++) {
                JSONObject js_student = jsonarray_regionlist.getJSONObject(i);

                StackHelperRegion stackHelper = new StackHelperRegion();
                stackHelper.setCode(js_student.getString("Id"));
                stackHelper.setStateName(js_student.getString("Region"));
                //adding that class to List
                stackHelperregionList.add(stackHelper);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayAdapter<StackHelperRegion> dataAdapter = new ArrayAdapter<StackHelperRegion>(Profile_UpdateActivity.this, R.layout.sppiner_item, stackHelperregionList);
        dataAdapter.setDropDownViewResource(R.layout.sppiner_item);
        spinner_selectregion.setAdapter(dataAdapter);

        int gradePos = -1;
        try {
            for (int i = 0; i < jsonarray_regionlist.length(); i++) {
                JSONObject js_Student = jsonarray_regionlist.getJSONObject(i);
                if (Regionid.equals(js_Student.getString("Id"))) {
                    gradePos = i;
                }
                Log.d("RegionName", jsonarray_regionlist.getString(i));
            }
            spinner_selectregion.setSelection(gradePos + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the Regionid that is current when the background step runs. A region picked while a
     * request is in flight is sent by that picker's own request.
     */
    private void executePrantListRequest() {
        new AsyncTask<Void, Void, String>() {

            String response = "";

            @Override
            protected void onPreExecute() {

            }

            @Override
            protected String doInBackground(Void... params) {
                try {
                    List<NameValuePair> pairs = new ArrayList<>();
                    pairs.add(new BasicNameValuePair("RegionId", "" + Regionid));
                    response = AppUtils.callWebServiceWithMultiParam(act, pairs, SPUtils.BVP_GetPrantForCombo, VolleyLog.TAG);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return response;
            }

            @Override
            protected void onPostExecute(String result) {

                try {
                    JSONObject jObj = new JSONObject(result);
                    JSONArray array = jObj.getJSONArray("Data");
                    // The prant list is cleared here because spinPrant only appends.
                    stackHelperprantList.clear();
                    String str_status = jObj.getString("Status");
                    if (str_status.equalsIgnoreCase("True")) {
                        if (array.length() != 0) {
                            jsonarray_prantlist = array;
                            spinPrant();
                        } else {
                            jsonarray_prantlist = new JSONArray("[{\"Id\":0,\"PrantName\":\"-- No Prant Found --\"}]");
                            spinPrant();
                        }
                        // Branches are requested only after a successful prant reply. On a failed
                        // status the prant list shows the fallback row, and the branch list keeps
                        // what it had.
                        executeBranchListRequest();
                    } else {
                        jsonarray_prantlist = new JSONArray("[{\"Id\":0,\"PrantName\":\"-- No Prant Found --\"}]");
                        spinPrant();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Rows are the placeholder with code "0" and then Id and PrantName pairs. Prantid is
     * re-selected at index + 1, or the placeholder when it is not found.
     */
    private void spinPrant() {
        try {
            StackHelperPrant stackHelperPrant = new StackHelperPrant();
            stackHelperPrant.setCode("0");
            stackHelperPrant.setStateName("-- Select Prant --");
            stackHelperprantList.add(stackHelperPrant);

            for (int i = 0; i < jsonarray_prantlist.length(); i++) {
                JSONObject js_student = jsonarray_prantlist.getJSONObject(i);

                StackHelperPrant stackHelper = new StackHelperPrant();
                stackHelper.setCode(js_student.getString("Id"));
                stackHelper.setStateName(js_student.getString("PrantName"));
                //adding that class to List
                stackHelperprantList.add(stackHelper);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayAdapter<StackHelperPrant> dataAdapter = new ArrayAdapter<StackHelperPrant>(Profile_UpdateActivity.this, R.layout.sppiner_item, stackHelperprantList);
        dataAdapter.setDropDownViewResource(R.layout.sppiner_item);
        spinner_selectprant.setAdapter(dataAdapter);

        int gradePos = -1;
        try {
            for (int i = 0; i < jsonarray_prantlist.length(); i++) {
                JSONObject js_Student = jsonarray_prantlist.getJSONObject(i);
                if (Prantid.equals(js_Student.getString("Id"))) {
                    gradePos = i;
                }
                Log.d("PrantName", jsonarray_prantlist.getString(i));
            }
            spinner_selectprant.setSelection(gradePos + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the Prantid current when the background step runs, and rebuilds the branch spinner
     * from the reply or from a one-row fallback.
     */
    private void executeBranchListRequest() {
        new AsyncTask<Void, Void, String>() {

            String response = "";

            @Override
            protected void onPreExecute() {

            }

            @Override
            protected String doInBackground(Void... params) {
                try {
                    List<NameValuePair> pairs = new ArrayList<>();
                    pairs.add(new BasicNameValuePair("PrantId", "" + Prantid));
                    response = AppUtils.callWebServiceWithMultiParam(act, pairs, SPUtils.BVP_GetBranchForCombo, VolleyLog.TAG);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return response;
            }

            @Override
            protected void onPostExecute(String result) {

                try {
                    JSONObject jObj = new JSONObject(result);
                    JSONArray array = jObj.getJSONArray("Data");
                    // The branch list is cleared here because spinBranch only appends.
                    stackHelperbranchList.clear();
                    String str_status = jObj.getString("Status");
                    if (str_status.equalsIgnoreCase("True")) {
                        if (array.length() != 0) {
                            jsonarray_branchlist = array;
                            spinBranch();
                        } else {
                            jsonarray_branchlist = new JSONArray("[{\"Id\":0,\"BranchName\":\"-- No Branch Found --\"}]");
                            spinBranch();
                        }
                    } else {
                        jsonarray_branchlist = new JSONArray("[{\"Id\":0,\"BranchName\":\"-- No Branch Found --\"}]");
                        spinBranch();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Rows are the placeholder with code "", then Id and BranchName pairs. A final "Other" row
     * with code "0" is added whenever the array is non-empty, and that includes the fallback row.
     */
    private void spinBranch() {
        try {
            StackHelperBranch stackHelperBranch = new StackHelperBranch();
            stackHelperBranch.setCode("");
            stackHelperBranch.setStateName("-- Select Branch --");
            stackHelperbranchList.add(stackHelperBranch);

            for (int i = 0; i < jsonarray_branchlist.length(); i++) {
                JSONObject js_student = jsonarray_branchlist.getJSONObject(i);

                StackHelperBranch stackHelper = new StackHelperBranch();
                stackHelper.setCode(js_student.getString("Id"));
                stackHelper.setStateName(js_student.getString("BranchName"));
                //adding that class to List
                stackHelperbranchList.add(stackHelper);
            }

            if (jsonarray_branchlist.length() > 0) {
                StackHelperBranch stackHelperBranch_other = new StackHelperBranch();
                stackHelperBranch_other.setCode("0");
                stackHelperBranch_other.setStateName("Other");
                stackHelperbranchList.add(stackHelperBranch_other);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayAdapter<StackHelperBranch> dataAdapter = new ArrayAdapter<StackHelperBranch>(Profile_UpdateActivity.this, R.layout.sppiner_item, stackHelperbranchList);
        dataAdapter.setDropDownViewResource(R.layout.sppiner_item);
        spinner_selectbranch.setAdapter(dataAdapter);

        // A Branchid of "0" means the profile used a typed branch name, so the card is shown and
        // the last row, "Other", is selected. With 4 branches the rows are placeholder 0, branches
        // 1 to 4 and Other 5, so setSelection(4 + 1) picks Other.
        if (Branchid.equalsIgnoreCase("0")) {
            cv_branch_name.setVisibility(View.VISIBLE);
            spinner_selectbranch.setSelection(jsonarray_branchlist.length() + 1);
        } else {

            cv_branch_name.setVisibility(View.GONE);

            // Otherwise the branch whose Id equals Branchid is selected at index + 1. When none
            // matches, the placeholder at row 0 is selected and the typed-name card stays hidden.
            int gradePos = -1;
            try {
                for (int i = 0; i < jsonarray_branchlist.length(); i++) {
                    JSONObject js_Student = jsonarray_branchlist.getJSONObject(i);
                    if (Branchid.equals(js_Student.getString("Id"))) {
                        gradePos = i;
                        Flag_View_Profile = "Y";

                    }
                    Log.d("RegionName", jsonarray_branchlist.getString(i));
                }
                spinner_selectbranch.setSelection(gradePos + 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts three independent loads on the thread pool, so their replies may finish in any order.
     * Only the region load leads on to prant and then branch, and each loader re-selects the ids
     * the profile seeded.
     */
    public void AfterGetProfileData() {
        executeStateListRequest();
        executeRegionListRequest();
        executeCountryListRequest();
    }
}
