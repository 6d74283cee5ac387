/*
 * Keeps the state of the lead and opportunity screens as separate key/value entries in one private
 * SharedPreferences file, named by the app_name string resource. Every method is static and holds
 * no state between calls. Each call looks the file up again through the Context it is given, and
 * each save writes one key through an Editor and commits it before returning. Getters and savers
 * pair up by key string and value type, so a value can be read back only by the same key and type
 * it was written with. No call order is required: a getter called before its saver returns its
 * hard-coded default, which is null for most strings and 0 for most ints, with a few exceptions
 * noted below.
 */
package talronix.matrix.util;

import android.content.Context;
import android.content.SharedPreferences;

import talronix.matrix.R;

import static android.content.Context.MODE_PRIVATE;

/**
 * The class has no fields. Any Context reaches the same file, because only getSharedPreferences
 * and getString are called on it, so an Activity and the application Context see the same values.
 */
public class preferanceslead {

    /**
     * Stores the argument under "oppname"; the parameter is called Eventcode but any text is
     * accepted. Passing null removes the key, because putString with null acts as a remove, so
     * getoppname then returns null as if nothing had been saved.
     */
    public static void saveoppname(Context ctx, String Eventcode) {
        // The file name is resolved from R.string.app_name on every call. If that resource
        // changed, all methods here would open a different, empty file, and earlier values would
        // no longer be read. If the resource has locale variants, the file name would follow the
        // active locale. Android caches the SharedPreferences object per name, so repeated lookups
        // reuse one instance.
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("oppname", Eventcode);
        // commit() writes to storage synchronously and returns only after the write ends, so a
        // caller on the UI thread waits for it. The in-memory value is visible to the next getter
        // on any path.
        editor.commit();
    }

    public static String getoppname(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        // Returns null when "oppname" is absent, so callers must check for null before using the
        // string.
        String aa = sharedpreferences.getString("oppname", null);
        return aa;
    }

    /**
     * Writes a String entry under "barcode". Code that reads it back must call getString with that
     * exact key on the same app_name file.
     */
    public static void setbarcodetext(Context ctx, String Eventcode) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("barcode", Eventcode);
        editor.commit();
    }

    /**
     * The region name ("region") and the region id ("rid") sit under separate keys with nothing
     * linking them. A caller that changes one must update the other to keep them matching.
     */
    public static String getregionname(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        String aa = sharedpreferences.getString("region", null);
        return aa;
    }

    /**
     * Overwrites any earlier region name. Passing null removes the key, so getregionname returns
     * null afterwards.
     */
    public static void saveregionname(Context ctx, String Eventcode) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("region", Eventcode);
        editor.commit();
    }

    /**
     * Reads "rid" with getInt. The default 0 comes back both when nothing was saved and when 0 was
     * saved, so the two cases cannot be told apart here.
     */
    public static int getregionid(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        int aa = sharedpreferences.getInt("rid", 0);
        return aa;
    }

    /**
     * The id is stored as an int under "rid", a shorter key than the method name suggests, so
     * other code must use "rid" to share this value.
     */
    public static void saveregionid(Context ctx, int rid) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("rid", rid);
        editor.commit();
    }

    /**
     * Reads the int key "inquirytypeid". If that key had been written as a String,
     * SharedPreferences throws ClassCastException instead of returning the default 0.
     */
    public static int getinquirttypeid(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        int aa = sharedpreferences.getInt("inquirytypeid", 0);
        return aa;
    }

    public static void saveinquirytypeid(Context ctx, int is) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("inquirytypeid", is);
        editor.commit();
    }

    /**
     * The name is kept under "inquirytype", not "inquirytypename". This is the key
     * saveinquirytypename writes, so the pair stays consistent.
     */
    public static String getinquirttypename(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        String aa = sharedpreferences.getString("inquirytype", null);
        return aa;
    }

    public static void saveinquirytypename(Context ctx, String aa) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("inquirytype", aa);
        editor.commit();
    }

    /**
     * The source type follows the same id/name split as the inquiry type: an int under
     * "sourcetypeid" and text under "sourcetype", saved independently.
     */
    public static int getsourcetypeid(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        int aa = sharedpreferences.getInt("sourcetypeid", 0);
        return aa;
    }

    public static void savesourcetypeid(Context ctx, int is) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("sourcetypeid", is);
        editor.commit();
    }

    /**
     * Returns null until savesourcetypename has stored a non-null value.
     */
    public static String getsourcetypename(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        String aa = sharedpreferences.getString("sourcetype", null);
        return aa;
    }

    public static void savesourcetypename(Context ctx, String aa) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("sourcetype", aa);
        editor.commit();
    }

    /**
     * The partner name lives under "customerpartnername", and its numeric id under
     * "customerpartnerid" further down. Saving one leaves the other unchanged.
     */
    public static String getcustomerpartnername(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        String aa = sharedpreferences.getString("customerpartnername", null);
        return aa;
    }

    public static void savecustomerpartnername(Context ctx, String aa) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("customerpartnername", aa);
        editor.commit();
    }


    /**
     * "remarks" is separate from "remarksstage4", so writing one never changes the other.
     */
    public static String getremarks(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        String aa = sharedpreferences.getString("remarks", null);
        return aa;
    }

    public static void saveremarks(Context ctx, String aa) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("remarks", aa);
        editor.commit();
    }

    /**
     * The probability text is stored under the abbreviated key "probofconversion", and its id
     * under the int key "probofconversionid".
     */
    public static String getprobabilityofconversion(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        String aa = sharedpreferences.getString("probofconversion", null);
        return aa;
    }

    /**
     * Whatever string the caller passes is kept as is. Nothing here checks it against the id saved
     * by saveprobabilityofconversionid.
     */
    public static void saveprobabilityofconversion(Context ctx, String aa) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("probofconversion", aa);
        editor.commit();
    }

    public static int getprobabilityofconversionid(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        int aa = sharedpreferences.getInt("probofconversionid", 0);
        return aa;
    }

    /**
     * Writes the int key "probofconversionid". The default 0 is returned if this was never called.
     */
    public static void saveprobabilityofconversionid(Context ctx, int is) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("probofconversionid", is);
        editor.commit();
    }

    /**
     * Returns the stored text unchanged. Nothing here parses or checks its date format, so readers
     * get back exactly what the caller saved.
     */
    public static String getexpectedclosuredate(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        String aa = sharedpreferences.getString("expectedclosuredate", null);
        return aa;
    }

    public static void saveexpectedclosuredate(Context ctx, String aa) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("expectedclosuredate", aa);
        editor.commit();
    }

    /**
     * The contact text and its id use the keys "poc" and "pocid"; the string getter defaults to
     * null and the int getter to 0.
     */
    public static String getpoc(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        String aa = sharedpreferences.getString("poc", null);
        return aa;
    }

    public static void savepoc(Context ctx, String aa) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("poc", aa);
        editor.commit();
    }

    public static int getpocid(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        int aa = sharedpreferences.getInt("pocid", 0);
        return aa;
    }

    /**
     * Overwrites "pocid" without touching "poc".
     */
    public static void savepocid(Context ctx, int is) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("pocid", is);
        editor.commit();
    }

    /**
     * Product domain text under "productdomain", returning null when unset.
     */
    public static String getproductdomain(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        String aa = sharedpreferences.getString("productdomain", null);
        return aa;
    }

    public static void saveproductdomain(Context ctx, String aa) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("productdomain", aa);
        editor.commit();
    }

    /**
     * The product domain id is an int under "productdomainid" and defaults to 0 when never saved.
     */
    public static int getproductdomainid(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        int aa = sharedpreferences.getInt("productdomainid", 0);
        return aa;
    }

    public static void saveproductdomainid(Context ctx, int is) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("productdomainid", is);
        editor.commit();
    }

    /**
     * Currency text under "currency". Its numeric id is kept apart under "currencyid".
     */
    public static String getcurrency(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        String aa = sharedpreferences.getString("currency", null);
        return aa;
    }

    public static void savecurrency(Context ctx, String aa) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("currency", aa);
        editor.commit();
    }

    /**
     * Returns 0 until savecurrencyid stores a value. A real id of 0 would read the same as unset.
     */
    public static int getcurrencyid(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        int aa = sharedpreferences.getInt("currencyid", 0);
        return aa;
    }

    public static void savecurrencyid(Context ctx, int is) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("currencyid", is);
        editor.commit();
    }

    /**
     * Level text under "level", paired by convention only with the int "levelid".
     */
    public static String getlevel(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        String aa = sharedpreferences.getString("level", null);
        return aa;
    }

    public static void savelevel(Context ctx, String aa) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("level", aa);
        editor.commit();
    }

    /**
     * Reads the int key "levelid", defaulting to 0.
     */
    public static int getlevelid(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        int aa = sharedpreferences.getInt("levelid", 0);
        return aa;
    }

    public static void savelevelid(Context ctx, int is) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("levelid", is);
        editor.commit();
    }

    /**
     * Unlike most string getters, this one defaults to "0.0", so an unset value can still be
     * parsed as a number: Double.parseDouble("0.0") gives 0.0. Saving null removes the key, and
     * the next read returns "0.0" again.
     */
    public static String getvalueofopp(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        String aa = sharedpreferences.getString("valueofopp", "0.0");
        return aa;
    }

    /**
     * The value is kept as text, not a float, so its formatting is whatever the caller passed:
     * saving "12.50" reads back as "12.50", not "12.5".
     */
    public static void savevalueofopp(Context ctx, String aa) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("valueofopp", aa);
        editor.commit();
    }

    /**
     * The status text under "status" defaults to null. The two int keys that follow, "statustask"
     * and "statusid", are independent of it.
     */
    public static String getstatus(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        String aa = sharedpreferences.getString("status", null);
        return aa;
    }

    public static void savestatus(Context ctx, String aa) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("status", aa);
        editor.commit();
    }

    /**
     * Reads the int key "statustask", defaulting to 0. It has no link to "statusid".
     */
    public static int getstatustask(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        int aa = sharedpreferences.getInt("statustask", 0);
        return aa;
    }

    public static void savestatustask(Context ctx, int aa) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("statustask", aa);
        editor.commit();
    }

    /**
     * Reads the int key "statusid", defaulting to 0.
     */
    public static int getstatusid(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        int aa = sharedpreferences.getInt("statusid", 0);
        return aa;
    }

    public static void savestatusid(Context ctx, int aa) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("statusid", aa);
        editor.commit();
    }

    /**
     * Defaults to "0.0" like the opportunity value, so an unset purchase order value still reads
     * as a numeric string.
     */
    public static String getpurchaseordervalue(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        String aa = sharedpreferences.getString("purchaseordervalue", "0.0");
        return aa;
    }

    /**
     * Stored as text under "purchaseordervalue". Null removes the key, and the getter then falls
     * back to "0.0".
     */
    public static void savepurchaseordervalue(Context ctx, String aa) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("purchaseordervalue", aa);
        editor.commit();
    }

    /**
     * Separate key "remarksstage4", independent of the general "remarks" entry.
     */
    public static String getremarksstage4(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        String aa = sharedpreferences.getString("remarksstage4", null);
        return aa;
    }

    public static void saveremarksstage4(Context ctx, String aa) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("remarksstage4", aa);
        editor.commit();
    }

    /**
     * The flag is an int, not a boolean. It reads 0 until saveisclosuredata stores another value,
     * and any int is accepted, not just 0 or 1.
     */
    public static int getisclosuredata(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        int aa = sharedpreferences.getInt("isclosuredata", 0);
        return aa;
    }

    public static void saveisclosuredata(Context ctx, int bol) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("isclosuredata", bol);
        editor.commit();
    }

    /**
     * Unlike the other ids in this class, this one is stored as a String under "lostanaylsisid"
     * and read with getString. A null result means it was never saved or was removed.
     */
    public static String getlostanaylsisid(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        String aa = sharedpreferences.getString("lostanaylsisid", null);
        return aa;
    }

    /**
     * Writes the value passed as ida to "lostanaylsisname", the key getlostanaylsisname reads.
     */
    public static void savelostanaylsisname(Context ctx, String ida) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("lostanaylsisname", ida);
        editor.commit();
    }

    public static String getlostanaylsisname(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        String aa = sharedpreferences.getString("lostanaylsisname", null);
        return aa;
    }

    /**
     * Writes the value passed as names to "lostanaylsisid", the String key getlostanaylsisid
     * reads.
     */
    public static void savelostanaylsisid(Context ctx, String names) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("lostanaylsisid", names);
        editor.commit();
    }

    /**
     * Reads the int key "contactid", defaulting to 0.
     */
    public static int getcontactid(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        int aa = sharedpreferences.getInt("contactid", 0);
        return aa;
    }

    public static void savecontactid(Context ctx, int bol) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("contactid", bol);
        editor.commit();
    }


    /**
     * The old partner id is kept apart from "reassignpartnerid", so the previous and the new
     * partner id can be held at the same time. Each defaults to 0 when unset.
     */
    public static int getoldassignpartnerid(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        int aa = sharedpreferences.getInt("oldassignpartnerid", 0);
        return aa;
    }

    public static void saveoldassignpartnerid(Context ctx, int bol) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("oldassignpartnerid", bol);
        editor.commit();
    }


    /**
     * Reads "reassignpartnerid". Saving it leaves "oldassignpartnerid" unchanged.
     */
    public static int getreassignpartnerid(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        int aa = sharedpreferences.getInt("reassignpartnerid", 0);
        return aa;
    }

    public static void savereassignpartnerid(Context ctx, int bol) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("reassignpartnerid", bol);
        editor.commit();
    }

    /**
     * Returns null when "commandname" was never saved.
     */
    public static String getcommandname(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        String aa = sharedpreferences.getString("commandname", null);
        return aa;
    }

    public static void savecommandname(Context ctx, String ida) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("commandname", ida);
        editor.commit();
    }


    /**
     * The lead and opportunity flags ("isleaddata" and "isoppdata") are separate int keys, and
     * nothing here makes them exclusive, so both can be nonzero at once.
     */
    public static int getisleaddata(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        int aa = sharedpreferences.getInt("isleaddata", 0);
        return aa;
    }

    /**
     * Stores any int under "isleaddata". Readers get 0 until this is called.
     */
    public static void saveisleaddata(Context ctx, int isledadata) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("isleaddata", isledadata);
        editor.commit();
    }

    public static int getisoppdata(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        int aa = sharedpreferences.getInt("isoppdata", 0);
        return aa;
    }

    /**
     * Stores any int under "isoppdata", independent of "isleaddata".
     */
    public static void saveisoppdata(Context ctx, int isledadata) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("isoppdata", isledadata);
        editor.commit();
    }

    /**
     * The product data is one String. Any structure inside it is up to the caller, and null means
     * it was never saved or was removed.
     */
    public static String getproductdata(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        String aa = sharedpreferences.getString("productdata", null);
        return aa;
    }

    /**
     * Replaces the whole "productdata" string. Nothing is merged with the previous value.
     */
    public static void saveproductdata(Context ctx, String ida) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("productdata", ida);
        editor.commit();
    }

    /**
     * Reads the int "customerpartnerid", defaulting to 0. It is separate from the
     * "customerpartnername" text.
     */
    public static int getcustomerpartnerid(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        int aa = sharedpreferences.getInt("customerpartnerid", 0);
        return aa;
    }

    public static void savecustomerpartnerid(Context ctx, int leadid) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("customerpartnerid", leadid);
        editor.commit();
    }

    /**
     * This is the only int getter whose default is 1 instead of 0, so an unset "stateonid" reads
     * as 1.
     */
    public static int getstateonid(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        int aa = sharedpreferences.getInt("stateonid", 1);
        return aa;
    }

    /**
     * Saving any int replaces the default 1. Nothing here removes the key to bring that default
     * back, since putInt cannot store null.
     */
    public static void savestateonid(Context ctx, int leadid) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("stateonid", leadid);
        editor.commit();
    }

    /**
     * Reads the int key "fromwhichbtnlead", defaulting to 0 when unset.
     */
    public static int getfromwhichbtnlead(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        int aa = sharedpreferences.getInt("fromwhichbtnlead", 0);
        return aa;
    }

    public static void savefromwhichbtnlead(Context ctx, int leadid) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("fromwhichbtnlead", leadid);
        editor.commit();
    }

    /**
     * Reads the int key "opportunityid", defaulting to 0.
     */
    public static int getopportunityid(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        int aa = sharedpreferences.getInt("opportunityid", 0);
        return aa;
    }

    public static void saveopportunityid(Context ctx, int leadid) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("opportunityid", leadid);
        editor.commit();
    }

    /**
     * Reads the int key "sioppid". It is independent of the String kept under "oppsi".
     */
    public static int getsioppid(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        int aa = sharedpreferences.getInt("sioppid", 0);
        return aa;
    }

    public static void savesioppid(Context ctx, int leadid) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("sioppid", leadid);
        editor.commit();
    }

    /**
     * Reads "supplypointid", the same int key that savesupplypintid writes.
     */
    public static int getsupplypointid(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        int aa = sharedpreferences.getInt("supplypointid", 0);
        return aa;
    }

    public static void savesupplypintid(Context ctx, int leadid) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt("supplypointid", leadid);
        editor.commit();
    }

    /**
     * Reads the key "supplypoint" and defaults to the empty string, not null, so the result can be
     * used without a null check. An unset value and a saved empty string look the same.
     */
    public static String getsupplypointopp(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        String aa = sharedpreferences.getString("supplypoint", "");
        return aa;
    }

    /**
     * Stores text under "supplypoint", separate from the int "supplypointid".
     */
    public static void savesupplypointopp(Context ctx, String leadid) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("supplypoint", leadid);
        editor.commit();
    }

    /**
     * Reads the key "oppsi", with the words in the reverse order of the method name, and defaults
     * to "" when unset.
     */
    public static String getsiopp(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        String aa = sharedpreferences.getString("oppsi", "");
        return aa;
    }

    /**
     * Writes "oppsi", the key getsiopp reads. Passing null removes it, so the getter then returns
     * "".
     */
    public static void savesiopp(Context ctx, String leadid) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("oppsi", leadid);
        editor.commit();
    }
}
