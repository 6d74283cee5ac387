/*
 * Persists an inquiry form field by field as string entries in one SharedPreferences file, so a
 * draft can be read back later in the same run or after a restart. Every save method opens the
 * file, puts one key and commits it on the calling thread before returning; every getter opens the
 * file again and reads that single key with a fixed fallback. Many fields are held as an id and a
 * display name under two separate keys, so a caller that changes a choice must save both, and each
 * save is its own commit. The file name is whatever R.string.app_name resolves to at call time, so
 * changing that string points every method at a different, empty file.
 */
package talronix.matrix.util;

import android.content.Context;
import android.content.SharedPreferences;

import talronix.matrix.R;

import static android.content.Context.MODE_PRIVATE;

/**
 * Static getters and setters for the inquiry draft, kept in the same private SharedPreferences file
 * as preferances and preferanceslead (named after the app_name string). Every value is a String;
 * the keys start with "ip_" so they never meet a key of those two classes. Getters return "0" for
 * ids and flags and "" for names and texts until a value is saved, the same values
 * Utility.functionpref writes when it resets the draft.
 */
public class inquirypreferance {

    /**
     * Stores the inquiry id under ip_inquiryid for getInquiryid. A null value removes the key, so
     * the getter falls back to "0"; an empty string is stored as is and read back as "", not "0".
     */
    public static void saveinquiryid(Context ctx, String value) {
        // getSharedPreferences returns the same cached instance for the same name within the
        // process, so looking it up on every call does not reread the file each time.
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        // Each edit() starts a fresh Editor, so only the single putString below goes into this
        // commit.
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_inquiryid", value);
        // commit, unlike apply, finishes the disk write before returning and blocks the calling
        // thread meanwhile; its true or false result is not looked at here.
        editor.commit();
    }

    /**
     * Returns the stored id, or "0" when the key is absent, so a saved "0" and no save at all look
     * the same to the caller.
     */
    public static String getInquiryid(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        // getString throws ClassCastException if something else has stored a non-String value
        // under this same key.
        return sharedpreferences.getString("ip_inquiryid", "0");
    }

    /**
     * Writes only ip_regionid; the matching name lives under ip_regionname and needs its own call
     * to stay in step.
     */
    public static void saveRegionId(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_regionid", value);
        editor.commit();
    }

    /**
     * On a fresh install this gives "0"; after saveRegionId(ctx, "7") it gives "7" until the next
     * save of that key.
     */
    public static String getRegionId(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_regionid", "0");
    }

    /**
     * Each call replaces the previous region text; the id under ip_regionid is left as it was.
     */
    public static void saveRegionName(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_regionname", value);
        editor.commit();
    }

    /**
     * Never returns null, because a null save removes the key and the "" fallback then applies.
     */
    public static String getRegionName(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_regionname", "");
    }

    /**
     * Commits ip_companyname alone; saving the company name does not touch any other draft key.
     */
    public static void saveCompanyname(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_companyname", value);
        editor.commit();
    }

    /**
     * Gives back the exact text committed last, which outlives an app restart because it lives in
     * the file.
     */
    public static String getCompanyname(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_companyname", "");
    }

    /**
     * Stores the text exactly as passed under ip_email; nothing here checks its format.
     */
    public static void saveemail(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_email", value);
        editor.commit();
    }

    /**
     * A blank saved email and a never-saved email both come back as "", so the two cases cannot be
     * told apart here.
     */
    public static String getemail(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_email", "");
    }

    /**
     * The city is held only as name text in this class, under ip_cityname.
     */
    public static void saveCityname(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_cityname", value);
        editor.commit();
    }

    /**
     * Returns "" when nothing is saved, so concatenating it into a label never produces the text
     * "null".
     */
    public static String getCityname(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_cityname", "");
    }

    /**
     * Writes ip_statename, a different key from ip_stateon used by saveStateOn.
     */
    public static void saveStatename(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_statename", value);
        editor.commit();
    }

    /**
     * Reads back only ip_statename; ip_stateon has its own getter and its own value.
     */
    public static String getStatename(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_statename", "");
    }

    /**
     * Commits synchronously, so calling it on the main thread costs one disk write per call.
     */
    public static void saveCountryname(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_countryname", value);
        editor.commit();
    }

    /**
     * Returns the last committed country text, or the fallback if none was ever written.
     */
    public static String getCountryname(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_countryname", "");
    }

    /**
     * Saves the street as one string under ip_street; line breaks inside it are kept as they are.
     */
    public static void saveStreet(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_street", value);
        editor.commit();
    }

    /**
     * Reads ip_street with an empty fallback, so callers can call length() on the result without a
     * null check.
     */
    public static String getStreet(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_street", "");
    }

    /**
     * Keeps the postal code as text, so a code with leading zeros such as "04109" survives
     * unchanged.
     */
    public static void saveZipcode(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_zipcode", value);
        editor.commit();
    }

    /**
     * Parsing the result as a number would drop leading zeros and would throw
     * NumberFormatException on the "" fallback.
     */
    public static String getZipcode(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_zipcode", "");
    }

    /**
     * Writes ip_leadsourceid; save the name with saveLeadSourcename as well so the shown label
     * matches the id.
     */
    public static void saveLeadSourceid(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_leadsourceid", value);
        editor.commit();
    }

    /**
     * Integer.parseInt accepts the "0" fallback, giving 0 when no lead source was chosen.
     */
    public static String getLeadSourceid(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_leadsourceid", "0");
    }

    /**
     * Committed apart from the id, so a crash between the two saves can leave id and name out of
     * step.
     */
    public static void saveLeadSourcename(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_leadsourcename", value);
        editor.commit();
    }

    /**
     * Returns the label last committed by saveLeadSourcename, whatever getLeadSourceid currently
     * returns.
     */
    public static String getLeadSourcename(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_leadsourcename", "");
    }

    /**
     * Writes ip_industryid; the class-level pair under ip_industryclassiid and
     * ip_industryclassiname is kept separately.
     */
    public static void saveindustryid(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_industryid", value);
        editor.commit();
    }

    /**
     * A saved "" comes back as "" rather than "0", and Integer.parseInt("") throws
     * NumberFormatException.
     */
    public static String getindustryid(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_industryid", "0");
    }

    /**
     * Writes ip_industryclassiid without touching ip_industryid; each of the two ids changes only
     * through its own setter.
     */
    public static void saveIndustryClassiId(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_industryclassiid", value);
        editor.commit();
    }

    /**
     * Reads ip_industryclassiid; "0" means either nothing was saved or "0" itself was saved.
     */
    public static String getIndustryClassiId(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_industryclassiid", "0");
    }

    /**
     * Stores the industry label that belongs with ip_industryid.
     */
    public static void saveIndustryname(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_industryname", value);
        editor.commit();
    }

    /**
     * Returns the label for ip_industryid; it is not derived from the id, only read back as saved.
     */
    public static String getIndustryname(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_industryname", "");
    }

    /**
     * Key ip_industryclassiname is read by getIndustryclassiname; the method names differ in case,
     * and the key string is what ties them.
     */
    public static void saveIndustryClassiname(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_industryclassiname", value);
        editor.commit();
    }

    /**
     * Must keep using exactly ip_industryclassiname; renaming the key here alone would make values
     * already saved unreachable.
     */
    public static String getIndustryclassiname(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_industryclassiname", "");
    }

    /**
     * Stores ip_bdoid, read back by getBDOId; the display name sits under ip_bdoname.
     */
    public static void saveBDOId(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_bdoid", value);
        editor.commit();
    }

    /**
     * Returns "0" when unset; integer parsing of this value succeeds unless a non-numeric string
     * was saved.
     */
    public static String getBDOId(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_bdoid", "0");
    }

    /**
     * Stores ip_digitalmediaid; its label goes through saveDigitalmedianame as a separate commit.
     */
    public static void saveDigitalmediaid(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_digitalmediaid", value);
        editor.commit();
    }

    /**
     * Returns the id text committed last for ip_digitalmediaid.
     */
    public static String getDigitalmediaid(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_digitalmediaid", "0");
    }

    /**
     * Writes ip_campaigntypeid, read by getCampaignTypeid despite the lower-case start of this
     * method's name.
     */
    public static void savecampaignTypeid(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_campaigntypeid", value);
        editor.commit();
    }

    /**
     * Reads ip_campaigntypeid; it is unrelated to ip_campaignid, which holds a separate id.
     */
    public static String getCampaignTypeid(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_campaigntypeid", "0");
    }

    /**
     * Writes ip_campaignid; changing the campaign type does not reset this key.
     */
    public static void saveCampaignid(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_campaignid", value);
        editor.commit();
    }

    /**
     * Returns the campaign id text, unaffected by saves to the campaign type.
     */
    public static String getCampaignid(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_campaignid", "0");
    }

    /**
     * Key ip_bdoname is shared with getBDOname even though the two method names are capitalised
     * differently.
     */
    public static void saveBDoName(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_bdoname", value);
        editor.commit();
    }

    /**
     * Returns the name paired with ip_bdoid as last saved; the pair is only as consistent as its
     * callers keep it.
     */
    public static String getBDOname(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_bdoname", "");
    }

    /**
     * Commits ip_digitalmedianame, read back by getdigitalmedianame.
     */
    public static void saveDigitalmedianame(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_digitalmedianame", value);
        editor.commit();
    }

    /**
     * Reads ip_digitalmedianame; a blank saved label and no label both give "".
     */
    public static String getdigitalmedianame(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_digitalmedianame", "");
    }

    /**
     * Writes ip_campaigntypename, the label paired with ip_campaigntypeid.
     */
    public static void savecampaignTypename(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_campaigntypename", value);
        editor.commit();
    }

    /**
     * Returns the campaign type label as last committed.
     */
    public static String getCampaignTypename(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_campaigntypename", "");
    }

    /**
     * Writes ip_campaignname, the label paired with ip_campaignid.
     */
    public static void saveCampaignname(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_campaignname", value);
        editor.commit();
    }

    /**
     * Returns the text saved by saveCampaignname under ip_campaignname.
     */
    public static String getCampaignName(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_campaignname", "");
    }

    /**
     * Stores the flag as free text; no value is checked or converted, so "1", "true" or anything
     * else is kept as given.
     */
    public static void saveisqualifieddata(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_isqualifieddata", value);
        editor.commit();
    }

    /**
     * Returns "0" when never saved, so a comparison with "1" treats an unsaved flag as not set.
     */
    public static String getisQualifieddata(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_isqualifieddata", "0");
    }

    /**
     * Writes ip_israwdata; setting it does not clear the qualified or prospect flags, which have
     * their own keys.
     */
    public static void saveisRawData(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_israwdata", value);
        editor.commit();
    }

    /**
     * Reads ip_israwdata, falling back to "0" in the same way as the other flag getters.
     */
    public static String getisRawData(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_israwdata", "0");
    }

    /**
     * Writes ip_isprospectdata independently of the other two data flags, so more than one of them
     * can hold a non-"0" value at once.
     */
    public static void saveisProspectdata(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_isprospectdata", value);
        editor.commit();
    }

    /**
     * Returns the prospect flag text; "0" both for unset and for an explicit "0".
     */
    public static String getisProspectData(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_isprospectdata", "0");
    }

    /**
     * Records the stage 1 marker under ip_inquirystage1saved; it is committed alone and has no
     * link to the stage 2 or 3 markers.
     */
    public static void saveinquirystage1saved(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_inquirystage1saved", value);
        editor.commit();
    }

    /**
     * Returns "0" until a stage 1 marker is committed; callers compare the text, this method does
     * not interpret it.
     */
    public static String getinquirystage1saved(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_inquirystage1saved", "0");
    }

    /**
     * Writes ip_inquirystage2saved; saving it neither requires nor changes the stage 1 marker.
     */
    public static void saveinquirystage2saved(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_inquirystage2saved", value);
        editor.commit();
    }

    /**
     * Reads ip_inquirystage2saved with "0" as fallback, separately from the other stage markers.
     */
    public static String getinquirystage2saved(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_inquirystage2saved", "0");
    }

    /**
     * Commits ip_inquirystage3saved, a key of its own beside the stage 1 and 2 markers.
     */
    public static void saveinquirystage3saved(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_inquirystage3saved", value);
        editor.commit();
    }

    /**
     * Writes ip_prefixid; the prefix label is kept under ip_prefixname.
     */
    public static void saveprefixid(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_prefixid", value);
        editor.commit();
    }

    /**
     * Returns the prefix id text; Integer.parseInt gives 0 for the fallback.
     */
    public static String getprefixid(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_prefixid", "0");
    }

    /**
     * Commits the prefix label alone; the id key is untouched.
     */
    public static void saveprefixname(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_prefixname", value);
        editor.commit();
    }

    /**
     * Reads ip_prefixname and returns it unchanged, including any surrounding spaces the caller
     * saved.
     */
    public static String getprefixname(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_prefixname", "");
    }

    /**
     * Writes ip_typecustomerid; a matching label goes through savetypecustomername.
     */
    public static void savetypecustomerid(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_typecustomerid", value);
        editor.commit();
    }

    /**
     * Reads ip_typecustomerid; "0" when no customer type was saved.
     */
    public static String gettypecustomerid(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_typecustomerid", "0");
    }

    /**
     * Writes ip_typecustomername without touching the id key.
     */
    public static void savetypecustomername(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_typecustomername", value);
        editor.commit();
    }

    /**
     * Returns the customer type label read from ip_typecustomername.
     */
    public static String gettypecustomername(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_typecustomername", "");
    }

    /**
     * Writes ip_requiredproductdomainid, a separate key from ip_customerproductdomainid and
     * ip_partnerproductdomainid.
     */
    public static void saverequiredproductdomainid(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_requiredproductdomainid", value);
        editor.commit();
    }

    /**
     * Reads only ip_requiredproductdomainid; the customer and partner domain ids have their own
     * getters.
     */
    public static String getrequiredproductdomainid(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_requiredproductdomainid", "0");
    }

    /**
     * Commits the label for the required product domain under ip_requiredproductdomainname.
     */
    public static void saverequiredproductdomainname(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_requiredproductdomainname", value);
        editor.commit();
    }

    /**
     * Returns the required product domain label as last committed.
     */
    public static String getrequiredproductdomainname(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_requiredproductdomainname", "");
    }

    /**
     * Writes ip_requiredproductgroupid, which differs from ip_requiredproductgroupidcus and
     * ip_partnerproductgroupid; each is changed only by its own setter.
     */
    public static void saverequiredproductgroupid(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_requiredproductgroupid", value);
        editor.commit();
    }

    /**
     * Reads ip_requiredproductgroupid, not the "cus" variant read by getrequiredproductgroupidcus.
     */
    public static String getrequiredproductgroupid(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_requiredproductgroupid", "0");
    }

    /**
     * Writes ip_requiredproductgroupname; the "cus" name lives under its own key.
     */
    public static void saverequiredproductgroupname(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_requiredproductgroupname", value);
        editor.commit();
    }

    /**
     * Returns the label under ip_requiredproductgroupname only.
     */
    public static String getrequiredproductgroupname(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_requiredproductgroupname", "");
    }

    /**
     * Writes ip_assignuser1id; the first and second assignee each have their own id and name keys.
     */
    public static void saveAssignUser1Id(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_assignuser1id", value);
        editor.commit();
    }

    /**
     * Reads ip_assignuser1id; saves to user 2 never change what this returns.
     */
    public static String getAssignUser1Id(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_assignuser1id", "0");
    }

    /**
     * Commits the first assignee's name; save it together with saveAssignUser1Id to keep the pair
     * consistent.
     */
    public static void saveAssignUser1Name(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_assignuser1name", value);
        editor.commit();
    }

    /**
     * Returns the name under ip_assignuser1name as last committed.
     */
    public static String getAssignUser1Name(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_assignuser1name", "");
    }

    /**
     * Writes ip_assignuser2id; the user 1 entries stay as they were.
     */
    public static void saveAssignUser2Id(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_assignuser2id", value);
        editor.commit();
    }

    /**
     * Reads ip_assignuser2id; with the same "0" fallback as the user 1 id, both look alike when
     * neither is set.
     */
    public static String getAssignUser2Id(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_assignuser2id", "0");
    }

    /**
     * Commits ip_assignuser2name alone; the id key needs its own call.
     */
    public static void saveAssignUser2Name(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_assignuser2name", value);
        editor.commit();
    }

    /**
     * Returns the second assignee's name as last committed.
     */
    public static String getAssignUser2Name(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_assignuser2name", "");
    }

    /**
     * Writes ip_assignpartnerid; the partner name is kept under ip_assignpartnername.
     */
    public static void saveAssignPartnerId(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_assignpartnerid", value);
        editor.commit();
    }

    /**
     * Reads ip_assignpartnerid, separate from both assignee user keys.
     */
    public static String getAssignPartnerId(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_assignpartnerid", "0");
    }

    /**
     * Key ip_assignpartnername is read back by getAssignPartnername; the lower-case n in the
     * getter does not matter, the key does.
     */
    public static void saveAssignPartnerName(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_assignpartnername", value);
        editor.commit();
    }

    /**
     * Returns the partner name last saved by saveAssignPartnerName.
     */
    public static String getAssignPartnername(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_assignpartnername", "");
    }

    /**
     * Writes ip_firstname; the last name is stored separately, so a full name must be joined by
     * the caller.
     */
    public static void saveFirstname(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_firstname", value);
        editor.commit();
    }

    /**
     * Returns the first name text exactly as saved.
     */
    public static String getFirstname(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_firstname", "");
    }

    /**
     * Key ip_lastname is read back by getLastName despite the different capitalisation.
     */
    public static void saveLastname(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_lastname", value);
        editor.commit();
    }

    /**
     * Returns the saved last name; when only one of the two names was saved, the other comes back
     * as "".
     */
    public static String getLastName(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_lastname", "");
    }

    /**
     * Stores the contact person's email under ip_contactpersonemail, a key separate from ip_email.
     */
    public static void saveContactPersonEmail(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_contactpersonemail", value);
        editor.commit();
    }

    /**
     * Reads ip_contactpersonemail only; getemail reads a different key.
     */
    public static String getContactPersonEmail(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_contactpersonemail", "");
    }

    /**
     * Keeps the phone number as text, so a leading "+" or zero is preserved.
     */
    public static void saveContactPersonPhonenumber(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_contactpersonphonenumber", value);
        editor.commit();
    }

    /**
     * Returns the phone text unchanged; no digits are stripped or formatted here.
     */
    public static String getContactPersonPhonenumber(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_contactpersonphonenumber", "");
    }

    /**
     * Stores the requirements text under ip_requirements as one value, whatever its length or line
     * breaks.
     */
    public static void saverequirements(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_requirements", value);
        editor.commit();
    }

    /**
     * Returns the requirements text as last committed.
     */
    public static String getRequirements(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_requirements", "");
    }

    /**
     * Key ip_customeractivityid is read by getCustomerActivityId; only the method names differ in
     * case.
     */
    public static void saveCustomerActivityID(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_customeractivityid", value);
        editor.commit();
    }

    /**
     * Reads ip_customeractivityid, independent of ip_partneractivityid.
     */
    public static String getCustomerActivityId(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_customeractivityid", "0");
    }

    /**
     * Writes the customer activity label under ip_customeractivityname.
     */
    public static void saveCustomerActivityname(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_customeractivityname", value);
        editor.commit();
    }

    /**
     * Returns the customer activity label as last saved.
     */
    public static String getCustomerActivityName(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_customeractivityname", "");
    }

    /**
     * Writes ip_customerinterestlevelid, separate from ip_partnerinterestlevelid.
     */
    public static void saveCustomerinterestlevelid(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_customerinterestlevelid", value);
        editor.commit();
    }

    /**
     * Returns the customer interest level id; partner saves never change it.
     */
    public static String getCustomerInterestLevelid(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_customerinterestlevelid", "0");
    }

    /**
     * Commits the customer interest level label alone.
     */
    public static void saveCustomerinterestlevelname(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_customerinterestlevelname", value);
        editor.commit();
    }

    /**
     * Returns the label under ip_customerinterestlevelname.
     */
    public static String getCustomerInterestLevelname(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_customerinterestlevelname", "");
    }

    /**
     * Writes ip_customercurrencyid; the label goes through saveCustomerCurrencyname.
     */
    public static void saveCustomerCurrencyid(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_customercurrencyid", value);
        editor.commit();
    }

    /**
     * Returns the currency id text; Integer.parseInt gives 0 for an unset currency.
     */
    public static String getCustomerCurrencyid(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_customercurrencyid", "0");
    }

    /**
     * Writes the currency label under ip_customercurrencyname.
     */
    public static void saveCustomerCurrencyname(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_customercurrencyname", value);
        editor.commit();
    }

    /**
     * Returns the currency label as last committed.
     */
    public static String getCustomerCurrencyname(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_customercurrencyname", "");
    }

    /**
     * Writes ip_customerlevelid, read by getCustomerlevelid.
     */
    public static void saveCustomerlevelid(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_customerlevelid", value);
        editor.commit();
    }

    /**
     * Returns the customer level id, "0" when unset or explicitly saved as "0".
     */
    public static String getCustomerlevelid(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_customerlevelid", "0");
    }

    /**
     * Key ip_customerlevelname is read by getCustomerlevelname; the setter's lower-case start does
     * not matter.
     */
    public static void savecustomerlevelname(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_customerlevelname", value);
        editor.commit();
    }

    /**
     * Returns the customer level label as last committed.
     */
    public static String getCustomerlevelname(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_customerlevelname", "");
    }

    /**
     * Writes ip_customerproductdomainid, apart from the required and partner product domain ids.
     */
    public static void saveCustomerproductDomainid(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_customerproductdomainid", value);
        editor.commit();
    }

    /**
     * Reads ip_customerproductdomainid only.
     */
    public static String getCustomerProductDomainid(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_customerproductdomainid", "0");
    }

    /**
     * Commits the customer product domain label under ip_customerproductdomainname.
     */
    public static void saveCustomerproductDomainname(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_customerproductdomainname", value);
        editor.commit();
    }

    /**
     * Returns the customer product domain label as last saved.
     */
    public static String getCustomerProductDomainname(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_customerproductdomainname", "");
    }

    /**
     * Stores the order value as text, in whatever number format the caller used.
     */
    public static void saveCustomerOrderValue(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_customerordervalue", value);
        editor.commit();
    }

    /**
     * The fallback here is "", not "0", so Double.parseDouble on an unset value throws
     * NumberFormatException.
     */
    public static String getCustomerOrderValue(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_customerordervalue", "");
    }

    /**
     * Stores the required solution as free text under ip_customersolutionrequired.
     */
    public static void saveCustomerSolutionRequired(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_customersolutionrequired", value);
        editor.commit();
    }

    /**
     * Returns the solution text as last committed.
     */
    public static String getCustomerSolutionRequired(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_customersolutionrequired", "");
    }

    /**
     * Writes ip_partneractivityid, separate from the customer activity id.
     */
    public static void savePartnerActivityId(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_partneractivityid", value);
        editor.commit();
    }

    /**
     * Returns the partner activity id text from ip_partneractivityid.
     */
    public static String getPartnerActivityId(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_partneractivityid", "0");
    }

    /**
     * Commits the partner activity label alone.
     */
    public static void savePartnerActivityName(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_partneractivityname", value);
        editor.commit();
    }

    /**
     * Returns the partner activity label as last saved.
     */
    public static String getPartnerActivityName(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_partneractivityname", "");
    }

    /**
     * Key ip_partnerproductdomainid is read by getPartnerProductDomainID, whose name ends in
     * upper-case ID.
     */
    public static void savePartnerProductDomainId(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_partnerproductdomainid", value);
        editor.commit();
    }

    /**
     * Reads ip_partnerproductdomainid; saves to the customer or required domain ids never change
     * it.
     */
    public static String getPartnerProductDomainID(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_partnerproductdomainid", "0");
    }

    /**
     * Writes the partner product domain label under ip_partnerproductdomainname.
     */
    public static void savePartnerProductDomainName(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_partnerproductdomainname", value);
        editor.commit();
    }

    /**
     * Returns the partner product domain label as last committed.
     */
    public static String getPartnerProductDomainName(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_partnerproductdomainname", "");
    }

    /**
     * Key ip_partnerproductgroupid is read by getPartnerProductGroupID; the key, not the casing,
     * ties them.
     */
    public static void savePartnerProductGroupId(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_partnerproductgroupid", value);
        editor.commit();
    }

    /**
     * Reads ip_partnerproductgroupid only, not the required product group keys.
     */
    public static String getPartnerProductGroupID(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_partnerproductgroupid", "0");
    }

    /**
     * Commits the partner product group label under ip_partnerproductgroupname.
     */
    public static void savePartnerProductGroupName(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_partnerproductgroupname", value);
        editor.commit();
    }

    /**
     * Returns the partner product group label as last saved.
     */
    public static String getPartnerProductGroupName(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_partnerproductgroupname", "");
    }

    /**
     * Writes ip_partnerinterestlevelid, separate from the customer interest level key.
     */
    public static void savePartnerinterestlevelid(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_partnerinterestlevelid", value);
        editor.commit();
    }

    /**
     * Returns the partner interest level id text.
     */
    public static String getPartnerInterestLevelid(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_partnerinterestlevelid", "0");
    }

    /**
     * Commits the partner interest level label alone.
     */
    public static void savePartnerinterestlevelname(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_partnerinterestlevelname", value);
        editor.commit();
    }

    /**
     * Returns the label under ip_partnerinterestlevelname.
     */
    public static String getPartnerInterestLevelname(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_partnerinterestlevelname", "");
    }

    /**
     * Writes ip_partnerprospecttypeid; its label goes through savePartnerprospecttypename.
     */
    public static void savePartnerprospecttypeid(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_partnerprospecttypeid", value);
        editor.commit();
    }

    /**
     * Returns the partner prospect type id, which Integer.parseInt accepts unless a non-numeric
     * text was saved.
     */
    public static String getPartnerprospecttypeid(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_partnerprospecttypeid", "0");
    }

    /**
     * Commits the prospect type label under ip_partnerprospecttypename.
     */
    public static void savePartnerprospecttypename(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_partnerprospecttypename", value);
        editor.commit();
    }

    /**
     * Returns the prospect type label as last committed.
     */
    public static String getPartnerprospecttypename(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_partnerprospecttypename", "");
    }

    /**
     * Key ip_partnersupplypointid is read by getPartnerSupplypointid.
     */
    public static void savePartnersupplypointid(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_partnersupplypointid", value);
        editor.commit();
    }

    /**
     * Reads ip_partnersupplypointid; "0" stands for unset as well as for a saved "0".
     */
    public static String getPartnerSupplypointid(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_partnersupplypointid", "0");
    }

    /**
     * Writes the supply point label under ip_partnersupplypointname.
     */
    public static void savePartnerSupplypointname(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_partnersupplypointname", value);
        editor.commit();
    }

    /**
     * Returns the supply point label as last committed.
     */
    public static String getPartnerSupplypointname(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_partnersupplypointname", "");
    }

    /**
     * Stores the invoice number as text, so letters, dashes and leading zeros are kept.
     */
    public static void savePartnerinvoiceno(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_partnerinvoiceno", value);
        editor.commit();
    }

    /**
     * Falls back to "", not "0", so an unset invoice number reads as blank.
     */
    public static String getPartnerinvoiceno(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_partnerinvoiceno", "");
    }

    /**
     * Writes ip_stateon, a key distinct from ip_statename.
     */
    public static void saveStateOn(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_stateon", value);
        editor.commit();
    }

    /**
     * Returns the ip_stateon text with a "" fallback; this value is independent of getStatename.
     */
    public static String getStateOn(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_stateon", "");
    }

    /**
     * Stores a whole product list as one string; this class neither splits nor parses it, so its
     * format is set by the callers.
     */
    public static void saveProductString(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_productstring", value);
        editor.commit();
    }

    /**
     * Returns the product string unchanged, or "" when unset, and "".split(",") yields one empty
     * element rather than none.
     */
    public static String getProductString(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_productstring", "");
    }

    /**
     * Holds a second product string under ip_deleteproductstring, kept apart from ip_productstring
     * and ip_updateproductstring.
     */
    public static void saveDeleteProductString(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_deleteproductstring", value);
        editor.commit();
    }

    /**
     * Returns the text under ip_deleteproductstring; saving the main product string does not
     * change it.
     */
    public static String getDeleteProductString(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_deleteproductstring", "");
    }

    /**
     * Writes ip_updateproductstring; each of the three product strings is replaced only by its own
     * setter.
     */
    public static void saveUpdateProductString(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_updateproductstring", value);
        editor.commit();
    }

    /**
     * Returns the text under ip_updateproductstring as last committed.
     */
    public static String getUpdateProductString(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_updateproductstring", "");
    }

    /**
     * Writes ip_quotationid; its label goes under ip_quotationname.
     */
    public static void savequotationid(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_quotationid", value);
        editor.commit();
    }

    /**
     * Reads ip_quotationid, independent of ip_inquiryid; saving one never changes the other.
     */
    public static String getquotationid(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_quotationid", "0");
    }

    /**
     * Commits the quotation label alone under ip_quotationname.
     */
    public static void savequotationname(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_quotationname", value);
        editor.commit();
    }

    /**
     * Returns the quotation label as last saved.
     */
    public static String getquotationname(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_quotationname", "");
    }

    /**
     * Writes ip_requiredproductgroupnamecus, a separate key from ip_requiredproductgroupname.
     */
    public static void saverequiredproductgroupnamecus(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_requiredproductgroupnamecus", value);
        editor.commit();
    }

    /**
     * Reads the "cus" group name only; getrequiredproductgroupname reads the other key.
     */
    public static String getrequiredproductgroupnamecus(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_requiredproductgroupnamecus", "");
    }

    /**
     * Writes ip_requiredproductgroupidcus without touching ip_requiredproductgroupid.
     */
    public static void saverequiredproductgroupidcus(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_requiredproductgroupidcus", value);
        editor.commit();
    }

    /**
     * Reads ip_requiredproductgroupidcus; saves to ip_requiredproductgroupid leave it unchanged.
     */
    public static String getrequiredproductgroupidcus(Context ctx) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        return sharedpreferences.getString("ip_requiredproductgroupidcus", "0");
    }

    /**
     * Commits ip_productgroupids as one string, a key apart from every single product group id
     * above.
     */
    public static void saveproductgroupids(Context ctx, String value) {
        SharedPreferences sharedpreferences = ctx.getSharedPreferences(ctx.getString(R.string.app_name), MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString("ip_productgroupids", value);
        editor.commit();
    }
}
