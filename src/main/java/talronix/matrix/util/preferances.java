/*
 * Stores and reads small pieces of app state in Android SharedPreferences. Most static methods
 * come in save/get pairs that open the file named by the app_name string resource on every call,
 * write one key with a synchronous commit, or read it back, yielding null for absent string keys
 * and 0 for the one integer key. An instance, once constructed, holds a handle and editor for a
 * separate file named "welcome", which setFirstTimeLaunch and isFirstTimeLaunch share. Two static
 * checks use the default preferences file and flip a shared "first" flag the first time either
 * runs. Values are stored exactly as passed, with no validation or conversion.
 */
package talronix.matrix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import talronix.matrix.R;

/**
 * Three separate preference files are used: "welcome" through the instance fields, the app_name
 * file through most static methods, and the default file through isFirstime and isFirstimewelcome.
 * A key written through one path is never seen by another, even when the names look related.
 */
public class preferances {
    /**
     * Stored from the constructor; within this class it is read only there, to open the "welcome"
     * file.
     */
    Context _context;
    // Shared preferences file name
    private static final String PREF_NAME = "welcome";
    /**
     * Key inside the "welcome" file only; it is unrelated to the "first" key that the static
     * checks keep in the default file.
     */
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    /**
     * Set once in the constructor and read by isFirstTimeLaunch; it stays null only if
     * construction failed.
     */
    SharedPreferences pref;
    /**
     * One editor is created per instance and reused by every setFirstTimeLaunch call; each commit
     * writes whatever is pending on it.
     */
    SharedPreferences.Editor editor;

    /** setFirstTimeLaunch and isFirstTimeLaunch use the "welcome" file opened here. */
    public preferances(Context context) {
        _context = context;
        // Mode 0 is Context.MODE_PRIVATE, so the file is private to the app.
        pref = _context.getSharedPreferences(PREF_NAME, 0);
        // The editor is taken here rather than per call, so setFirstTimeLaunch can write without
        // reopening the file.
        editor = pref.edit();
    }

    /**
     * The login status is kept as a String rather than a boolean, so callers must compare the
     * exact text they saved. commit() writes to disk synchronously and blocks the calling thread
     * until done.
     */
    public static void saveLoginStatus(Context context, String isloggedIn) {
        // The file name comes from the app_name resource; if that string changes, every static
        // save/get here points to a new empty file and earlier values are no longer read.
        SharedPreferences  sharedpreferences =  context.getSharedPreferences(context.getString(R.string.app_name),0);
        SharedPreferences.Editor editor =  sharedpreferences.edit();
        editor.putString("loginstatus", isloggedIn);
        editor.commit();
    }

    public static String getLoginStatus(Context context) {
        SharedPreferences  sharedpreferences =  context.getSharedPreferences(context.getString(R.string.app_name),0);
        // Returns null until saveLoginStatus has run at least once, so callers must handle null
        // before comparing.
        return sharedpreferences.getString("loginstatus", null);
    }

    /**
     * Overwrites any earlier device id; passing null stores nothing under the key, which
     * getdeviceid then reports as null.
     */
    public static void savedeviceid(Context context, String deviceid) {
        SharedPreferences  sharedpreferences =  context.getSharedPreferences(context.getString(R.string.app_name),0);
        SharedPreferences.Editor editor =  sharedpreferences.edit();
        editor.putString("deviceid", deviceid);
        editor.commit();
    }

    /**
     * Null when no device id was saved.
     */
    public static String getdeviceid(Context context) {
        SharedPreferences  sharedpreferences =  context.getSharedPreferences(context.getString(R.string.app_name),0);
        return sharedpreferences.getString("deviceid", null);
    }

    /**
     * The admin flag is a String, not a boolean; getisadmin returns it unchanged.
     */
    public static void saveisadmin(Context context, String isadmin) {
        SharedPreferences  sharedpreferences =  context.getSharedPreferences(context.getString(R.string.app_name),0);
        SharedPreferences.Editor editor =  sharedpreferences.edit();
        editor.putString("isadmin", isadmin);
        editor.commit();
    }

    /**
     * Null when the flag was never saved, which callers must treat separately from any saved
     * value.
     */
    public static String getisadmin(Context context) {
        SharedPreferences  sharedpreferences =  context.getSharedPreferences(context.getString(R.string.app_name),0);
        return sharedpreferences.getString("isadmin", null);
    }

    /**
     * Username written under "username" in the app_name file.
     */
    public static void saveUsername(Context context, String username) {
        SharedPreferences  sharedpreferences =  context.getSharedPreferences(context.getString(R.string.app_name),0);
        SharedPreferences.Editor editor =  sharedpreferences.edit();
        editor.putString("username", username);
        editor.commit();
    }
    /**
     * Null until saveUsername has stored a value.
     */
    public static String getUsername(Context context)
    {
        SharedPreferences  sharedpreferences =  context.getSharedPreferences(context.getString(R.string.app_name),0);
        return sharedpreferences.getString("username", null);
    }

    /**
     * The user id is kept as a String, unlike the partner id, which is stored as an int.
     */
    public static void saveUserid(Context context, String userid) {
        SharedPreferences  sharedpreferences =  context.getSharedPreferences(context.getString(R.string.app_name),0);
        SharedPreferences.Editor editor =  sharedpreferences.edit();
        editor.putString("userid", userid);
        editor.commit();
    }

    /**
     * Null until saveUserid has run.
     */
    public static String getUserid(Context context)
    {
        SharedPreferences  sharedpreferences =  context.getSharedPreferences(context.getString(R.string.app_name),0);
        return sharedpreferences.getString("userid", null);
    }

    /**
     * Default 0 means a missing value cannot be told apart from a saved 0. getInt throws
     * ClassCastException if "partnerid" holds a non-int value.
     */
    public static int getpartnerid(Context context)
    {
        SharedPreferences  sharedpreferences =  context.getSharedPreferences(context.getString(R.string.app_name),0);
        return sharedpreferences.getInt("partnerid", 0);
    }

    /**
     * The value goes under "partnerid", the key getpartnerid reads; it does not touch the
     * "deviceid" string key.
     */
    public static void savepartnerid(Context context, int deviceid) {
        SharedPreferences  sharedpreferences =  context.getSharedPreferences(context.getString(R.string.app_name),0);
        SharedPreferences.Editor editor =  sharedpreferences.edit();
        editor.putInt("partnerid", deviceid);
        editor.commit();
    }

    /**
     * Token kept under "token" in the app_name file as the exact string passed.
     */
    public static void saveAuthenticationToken(Context context, String token) {
        SharedPreferences  sharedpreferences =  context.getSharedPreferences(context.getString(R.string.app_name),0);
        SharedPreferences.Editor editor =  sharedpreferences.edit();
        editor.putString("token", token);
        editor.commit();
    }
    /**
     * Null until saveAuthenticationToken has run.
     */
    public static String getAuthenticationToken(Context context)
    {
        SharedPreferences  sharedpreferences =  context.getSharedPreferences(context.getString(R.string.app_name),0);
        return sharedpreferences.getString("token", null);
    }
    /**
     * The follow-up keys from here on are spelled with three l's ("folllowup"); a reader or writer
     * elsewhere must use the exact same string or it will see null.
     */
    public static void saveCustomerPartnerIDFollowUp(Context context, String cpfolllowup) {
        SharedPreferences  sharedpreferences =  context.getSharedPreferences(context.getString(R.string.app_name),0);
        SharedPreferences.Editor editor =  sharedpreferences.edit();
        editor.putString("cpfolllowup", cpfolllowup);
        editor.commit();
    }
    /**
     * Null when no value was saved under "cpfolllowup".
     */
    public static String getCustomerPartnerIDFollowUp(Context context)
    {
        SharedPreferences  sharedpreferences =  context.getSharedPreferences(context.getString(R.string.app_name),0);
        return sharedpreferences.getString("cpfolllowup", null);
    }
    /**
     * Stored as a String even though it holds an id.
     */
    public static void saveInquiryIDFollowUp(Context context, String inqfolllowup) {
        SharedPreferences  sharedpreferences =  context.getSharedPreferences(context.getString(R.string.app_name),0);
        SharedPreferences.Editor editor =  sharedpreferences.edit();
        editor.putString("inqfolllowup", inqfolllowup);
        editor.commit();
    }
    /**
     * Null until saveInquiryIDFollowUp has run.
     */
    public static String getInquiryIDFollowUp(Context context)
    {
        SharedPreferences  sharedpreferences =  context.getSharedPreferences(context.getString(R.string.app_name),0);
        return sharedpreferences.getString("inqfolllowup", null);
    }
    /**
     * Name kept alongside the inquiry id; the two are saved independently, so one may be set while
     * the other is still null.
     */
    public static void saveInquiryNameFollowUp(Context context, String inqnamefolllowup) {
        SharedPreferences  sharedpreferences =  context.getSharedPreferences(context.getString(R.string.app_name),0);
        SharedPreferences.Editor editor =  sharedpreferences.edit();
        editor.putString("inqnamefolllowup", inqnamefolllowup);
        editor.commit();
    }
    /**
     * Null when no inquiry name was saved.
     */
    public static String getInquiryNameFollowUp(Context context)
    {
        SharedPreferences  sharedpreferences =  context.getSharedPreferences(context.getString(R.string.app_name),0);
        return sharedpreferences.getString("inqnamefolllowup", null);
    }
    /**
     * The date is a plain String; no format is checked or parsed, so getDateVisitFollowUp returns
     * exactly the text saved.
     */
    public static void saveDateVisitFollowUp(Context context, String datefolllowup) {
        SharedPreferences  sharedpreferences =  context.getSharedPreferences(context.getString(R.string.app_name),0);
        SharedPreferences.Editor editor =  sharedpreferences.edit();
        editor.putString("datefolllowup", datefolllowup);
        editor.commit();
    }
    /**
     * Null until saveDateVisitFollowUp has run.
     */
    public static String getDateVisitFollowUp(Context context)
    {
        SharedPreferences  sharedpreferences =  context.getSharedPreferences(context.getString(R.string.app_name),0);
        return sharedpreferences.getString("datefolllowup", null);
    }
    /**
     * Customer name under "custfolllowup".
     */
    public static void saveCustNameFollowUp(Context context, String custfolllowup) {
        SharedPreferences  sharedpreferences =  context.getSharedPreferences(context.getString(R.string.app_name),0);
        SharedPreferences.Editor editor =  sharedpreferences.edit();
        editor.putString("custfolllowup", custfolllowup);
        editor.commit();
    }
    /**
     * Null when no customer name was saved.
     */
    public static String getCustNameFollowUp(Context context)
    {
        SharedPreferences  sharedpreferences =  context.getSharedPreferences(context.getString(R.string.app_name),0);
        return sharedpreferences.getString("custfolllowup", null);
    }
    /**
     * Call type name, kept separately from its id under "calltypefolllowup".
     */
    public static void saveCallTypeFollowUp(Context context, String calltypefolllowup) {
        SharedPreferences  sharedpreferences =  context.getSharedPreferences(context.getString(R.string.app_name),0);
        SharedPreferences.Editor editor =  sharedpreferences.edit();
        editor.putString("calltypefolllowup", calltypefolllowup);
        editor.commit();
    }
    /**
     * Null until saveCallTypeFollowUp has run.
     */
    public static String getCallTypeFollowUp(Context context)
    {
        SharedPreferences  sharedpreferences =  context.getSharedPreferences(context.getString(R.string.app_name),0);
        return sharedpreferences.getString("calltypefolllowup", null);
    }
    /**
     * Call type id, saved independently of the name, so the pair can get out of step if only one
     * is updated.
     */
    public static void saveCallTypeIDFollowUp(Context context, String calltypeidfolllowup) {
        SharedPreferences  sharedpreferences =  context.getSharedPreferences(context.getString(R.string.app_name),0);
        SharedPreferences.Editor editor =  sharedpreferences.edit();
        editor.putString("calltypeidfolllowup", calltypeidfolllowup);
        editor.commit();
    }
    /**
     * Null until saveCallTypeIDFollowUp has run.
     */
    public static String getCallTypeIDFollowUp(Context context)
    {
        SharedPreferences  sharedpreferences =  context.getSharedPreferences(context.getString(R.string.app_name),0);
        return sharedpreferences.getString("calltypeidfolllowup", null);
    }
    /**
     * Source id under "sourceidfolllowup".
     */
    public static void saveSourceIDFollowUp(Context context, String sourceidfolllowup) {
        SharedPreferences  sharedpreferences =  context.getSharedPreferences(context.getString(R.string.app_name),0);
        SharedPreferences.Editor editor =  sharedpreferences.edit();
        editor.putString("sourceidfolllowup", sourceidfolllowup);
        editor.commit();
    }
    /**
     * Null when no source id was saved.
     */
    public static String getSourceIDFollowUp(Context context)
    {
        SharedPreferences  sharedpreferences =  context.getSharedPreferences(context.getString(R.string.app_name),0);
        return sharedpreferences.getString("sourceidfolllowup", null);
    }
    /**
     * Source name, paired by convention with the source id but stored separately.
     */
    public static void saveSourceNameFollowUp(Context context, String sourcenamefolllowup) {
        SharedPreferences  sharedpreferences =  context.getSharedPreferences(context.getString(R.string.app_name),0);
        SharedPreferences.Editor editor =  sharedpreferences.edit();
        editor.putString("sourcenamefolllowup", sourcenamefolllowup);
        editor.commit();
    }
    /**
     * Null until saveSourceNameFollowUp has run.
     */
    public static String getSourceNameFollowUp(Context context)
    {
        SharedPreferences  sharedpreferences =  context.getSharedPreferences(context.getString(R.string.app_name),0);
        return sharedpreferences.getString("sourcenamefolllowup", null);
    }
    /**
     * Free-text discussion points, stored unchanged.
     */
    public static void savepointdiscussionFollowUp(Context context, String pointdiscussionfolllowup) {
        SharedPreferences  sharedpreferences =  context.getSharedPreferences(context.getString(R.string.app_name),0);
        SharedPreferences.Editor editor =  sharedpreferences.edit();
        editor.putString("pointdiscussionfolllowup", pointdiscussionfolllowup);
        editor.commit();
    }
    /**
     * Null when nothing was saved.
     */
    public static String getpointdiscussionFollowUp(Context context)
    {
        SharedPreferences  sharedpreferences =  context.getSharedPreferences(context.getString(R.string.app_name),0);
        return sharedpreferences.getString("pointdiscussionfolllowup", null);
    }
    /**
     * Key "contactIDfolllowup" is mixed case; SharedPreferences keys are case-sensitive, so the
     * casing must match exactly.
     */
    public static void savecontactIDFollowUp(Context context, String contactIDfolllowup) {
        SharedPreferences  sharedpreferences =  context.getSharedPreferences(context.getString(R.string.app_name),0);
        SharedPreferences.Editor editor =  sharedpreferences.edit();
        editor.putString("contactIDfolllowup", contactIDfolllowup);
        editor.commit();
    }
    /**
     * Null until savecontactIDFollowUp has run.
     */
    public static String getcontactIDFollowUp(Context context)
    {
        SharedPreferences  sharedpreferences =  context.getSharedPreferences(context.getString(R.string.app_name),0);
        return sharedpreferences.getString("contactIDfolllowup", null);
    }
    /**
     * Key "contactNamefolllowup" is also case-sensitive.
     */
    public static void savecontactNameFollowUp(Context context, String contactNamefolllowup) {
        SharedPreferences  sharedpreferences =  context.getSharedPreferences(context.getString(R.string.app_name),0);
        SharedPreferences.Editor editor =  sharedpreferences.edit();
        editor.putString("contactNamefolllowup", contactNamefolllowup);
        editor.commit();
    }
    /**
     * Null when no contact name was saved.
     */
    public static String getcontactNameFollowUp(Context context)
    {
        SharedPreferences  sharedpreferences =  context.getSharedPreferences(context.getString(R.string.app_name),0);
        return sharedpreferences.getString("contactNamefolllowup", null);
    }
    /**
     * Key is "folllowupaction", with the follow-up part first.
     */
    public static void saveFollowUpAction(Context context, String folllowupaction) {
        SharedPreferences  sharedpreferences =  context.getSharedPreferences(context.getString(R.string.app_name),0);
        SharedPreferences.Editor editor =  sharedpreferences.edit();
        editor.putString("folllowupaction", folllowupaction);
        editor.commit();
    }
    /**
     * Null until saveFollowUpAction has run.
     */
    public static String getFollowUpAction(Context context)
    {
        SharedPreferences  sharedpreferences =  context.getSharedPreferences(context.getString(R.string.app_name),0);
        return sharedpreferences.getString("folllowupaction", null);
    }
    /**
     * Key "productgroup" has no follow-up suffix, unlike its id counterpart "productidfollowup".
     */
    public static void saveProductGroup(Context context, String productgroup) {
        SharedPreferences  sharedpreferences =  context.getSharedPreferences(context.getString(R.string.app_name),0);
        SharedPreferences.Editor editor =  sharedpreferences.edit();
        editor.putString("productgroup", productgroup);
        editor.commit();
    }
    /**
     * Null when no product group was saved.
     */
    public static String getProductGroup(Context context)
    {
        SharedPreferences  sharedpreferences =  context.getSharedPreferences(context.getString(R.string.app_name),0);
        return sharedpreferences.getString("productgroup", null);
    }
    /**
     * This key is spelled "productidfollowup" with two l's, unlike the three-l keys above, and
     * must be matched exactly.
     */
    public static void saveProductGroupIDFollowUp(Context context, String productidfollowup) {
        SharedPreferences  sharedpreferences =  context.getSharedPreferences(context.getString(R.string.app_name),0);
        SharedPreferences.Editor editor =  sharedpreferences.edit();
        editor.putString("productidfollowup", productidfollowup);
        editor.commit();
    }
    /**
     * Null until saveProductGroupIDFollowUp has run.
     */
    public static String getProductGroupIDFollowUp(Context context)
    {
        SharedPreferences  sharedpreferences =  context.getSharedPreferences(context.getString(R.string.app_name),0);
        return sharedpreferences.getString("productidfollowup", null);
    }

    /**
     * Domain keys use a short "fu" suffix: "productdomainidfu".
     */
    public static void saveProductDomainIDFollowUp(Context context, String productdomainidfu) {
        SharedPreferences  sharedpreferences =  context.getSharedPreferences(context.getString(R.string.app_name),0);
        SharedPreferences.Editor editor =  sharedpreferences.edit();
        editor.putString("productdomainidfu", productdomainidfu);
        editor.commit();
    }
    /**
     * Null when no domain id was saved.
     */
    public static String getProductDomainIDFollowUp(Context context)
    {
        SharedPreferences  sharedpreferences =  context.getSharedPreferences(context.getString(R.string.app_name),0);
        return sharedpreferences.getString("productdomainidfu", null);
    }

    /**
     * Stored under "productdomainnamefu", separate from the domain id.
     */
    public static void saveProductDomainNameFollowUp(Context context, String productdomainnamefu) {
        SharedPreferences  sharedpreferences =  context.getSharedPreferences(context.getString(R.string.app_name),0);
        SharedPreferences.Editor editor =  sharedpreferences.edit();
        editor.putString("productdomainnamefu", productdomainnamefu);
        editor.commit();
    }
    /**
     * Null until saveProductDomainNameFollowUp has run.
     */
    public static String getProductDomainNameFollowUp(Context context)
    {
        SharedPreferences  sharedpreferences =  context.getSharedPreferences(context.getString(R.string.app_name),0);
        return sharedpreferences.getString("productdomainnamefu", null);
    }

    /**
     * Returns true once and sets the flag as a side effect. On the first call "first" is absent,
     * getBoolean gives false, so the flag is written as true and the call returns true; every
     * later call reads true and returns false until app data is cleared.
     */
    public static boolean isFirstime(Context ctx) {
        // Boxed Boolean is unboxed on return; it starts false and is never null.
        Boolean result = false;
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
        // The check and write are not atomic, so two threads calling at once could both see false
        // and both return true.
        if (!settings.getBoolean("first", false)) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("first", true);
            editor.commit();
            result = true;
        }
        return result;
    }
    /**
     * Reads and sets the same "first" key in the same default file as isFirstime, so whichever of
     * the two runs first consumes the flag and the other then returns false.
     */
    public static boolean isFirstimewelcome(Context context) {
        Boolean result = false;
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        if (!settings.getBoolean("first", false)) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("first", true);
            editor.commit();
            result = true;
        }
        return result;
    }
    /**
     * Writes through the instance's shared editor to the "welcome" file; unlike isFirstime,
     * reading the value elsewhere never changes it, so it stays as set until this is called again.
     */
    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        editor.commit();
    }

    public boolean isFirstTimeLaunch() {
        // Defaults to true, so a fresh install reports a first launch until
        // setFirstTimeLaunch(false) has been called on some instance.
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }
}
