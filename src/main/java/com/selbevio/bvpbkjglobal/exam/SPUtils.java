/*
 * Gathers the constant strings the exam code shares: server base addresses, web-service method
 * names, keys for stored user fields and preference flag names. Other classes read them
 * statically; the result screen, for example, joins imageprofileurl with the stored Image value
 * and reads profile fields through the KEY_ constants. The only behaviour here is getInstance,
 * which records a context in a static field and returns one shared object.
 */
package com.selbevio.bvpbkjglobal.exam;

import android.content.Context;

public class SPUtils {

    /**
     * The address and method-name fields are static but not final, so reassigning one at run time
     * changes it for every reader.
     */
    public static String api = "https://exam-service.example/WebService/Service.asmx/";

    public static String imageprofileurl = "https://exam-service.example/WebService/";
    public static String imageurl = "https://exam-service.example/admin/";
    public static String quurl = "https://exam-service.example/admin/QuestionImages/";
    /**
     * Web-service method names, held apart from the base addresses above.
     */
    public static String methodToViewProfile = "BVP_UserDetails";


    public static String methodToLoadState = "LoadState";
    public static String methodToAppLogin = "AppLogin";
    public static String methodToBVP_User_Registration = "BVP_User_Registration_App";
    public static String methodToBVP_SelectRuleMaster = "BVP_SelectRuleMaster";

    public static String methodToLoadExam = "LoadExam";
    public static String methodToLoadExamNew = "LoadExamNew";
    public static String methodToLoadSampleExamNew = "LoadSampleExamNew";
    public static String methodToLoadQuestionByExam = "LoadQuestionByExam";
    public static String methodToLoadSampleQuestionByExam = "LoadSampleQuestionByExam";
    public static String methodToUpdateProfile = "BVP_User_UpdateProfile_App";
    public static String methodToSubmitQuestion = "SubmitQuestion";
    public static String methodToSubmitSampleQuestion = "SubmitSampleQuestion";



    public static String BVP_GetBranchForCombo = "BVP_GetBranchForCombo";
    public static String BVP_GetRegionForCombo = "BVP_GetRegionForCombo";
    public static String BVP_GetCountryForCombo = "BVP_GetCountryForCombo";
    public static String BVP_GetPrantForCombo = "BVP_GetPrantForCombo";
    public static String methodToForgotPassword = "ForgotPassword";
    public static String methodToSendOTP = "SendOTP";
    public static String methodToCheckOTP = "CheckOTP";
    public static String methodToChangePassword = "ChangePassword";





    /**
     * Keys under which user fields are stored and read back, for example KEY_StudentName and
     * KEY_Image on the result screen; changing a key's value would stop entries saved under the
     * old value from being found.
     */
    public static final String KEY_ID = "ID";
    public static final String KEY_Passw = "Passw";
    public static final String KEY_Address = "Address";
    public static final String KEY_Email = "Email";
    public static final String KEY_Mobile = "Mobile";
    public static final String KEY_MemberType = "MemberType";
    public static final String KEY_StudentName = "StudentName";
    public static final String KEY_FatherName = "FatherName";
    public static final String KEY_SchoolID = "SchoolID";
    public static final String KEY_Course = "Course";
    public static final String KEY_BranchID = "BranchID";
    public static final String KEY_Subject = "Subject";
    public static final String KEY_LastLogin = "LastLogin";
    public static final String KEY_ActiveStatus = "ActiveStatus";
    public static final String KEY_Image = "Image";
    public static final String KEY_SubjectName = "SubjectName";
    public static final String KEY_SchoolName = "SchoolName";
    public static final String KEY_FatherBusiness = "FatherBusiness";
    public static final String KEY_Post = "Post";
    public static final String KEY_Pincode = "Pincode";
    public static final String KEY_District = "District";
    public static final String KEY_State = "State";
    public static final String KEY_Tehsil = "Tehsil";
    public static final String KEY_USER_TYPE = "USER_TYPE";
    public static final String KEY_Noticount = "Noticount";

    /**
     * Names of login, install, instruction and session flags and of user-info records, kept
     * distinct from the field keys above.
     */
    public static String IS_LOGIN = "sp_isLogin";
    public static String IS_INSTALL = "sp_isInstall";
    public static String IS_Instruct = "sp_isInstruct";
    public static String USER_CURRENTSESS = "sp_currentSess";
    public static final String notification_count = "notification_count";

    public static String REMEMBER_USER_INFO = "sp_remember_userinfo";
    public static String USER_INFO = "sp_userinfo";


    /**
     * Static, so each getInstance call replaces the context for every user of the class.
     */
    static Context context;
    /**
     * Created once when the class loads; getInstance always returns this same object.
     */
    private static SPUtils instance = new SPUtils();

    /**
     * Shared Pref file name
     */
    private static final String PREF_NAME = "Versatile_Exam";

    /**
     * Declared as an instance method, so a caller must already hold an SPUtils object to call it;
     * it stores the given context and returns the shared instance.
     */
    public SPUtils getInstance(Context cntxt) {
        context = cntxt;
        return instance;
    }
}
