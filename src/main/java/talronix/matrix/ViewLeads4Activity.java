/*
 * Shows and edits the closure step of a four-step lead editor, using preferanceslead as the shared
 * store that carries a lead's values between this screen and the other step activities. onCreate
 * fills the status, purchase order value, remarks and lost-analysis fields from those preferences,
 * then resolves the status name from the local status table. When the screen is opened with
 * fromwhichbtnlead set to 1 and a connection exists, getLeadByID, getProducttask and
 * getLostanaylsisbyoppid run one after another, each started from the previous one's
 * onPostExecute, to refresh the preferences and the local product tables. Saving validates the
 * preferences and packs the product tables into delimited strings. InsertorUpdateLeadtask then
 * sends everything in one SOAP call.
 */
package talronix.matrix;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import talronix.matrix.Database.LostAnaylsisClass;
import talronix.matrix.Database.OfflineDatabase;
import talronix.matrix.Database.OfflineDatabaseLead;
import talronix.matrix.Database.ProductClass;
import talronix.matrix.adapter.LostAnalysisAdapter;
import talronix.matrix.model.DropDownClassForOffline;
import talronix.matrix.util.Utility;
import talronix.matrix.util.inquirypreferance;
import talronix.matrix.util.preferances;
import talronix.matrix.util.preferanceslead;

/**
 * Inherits frameLayout, mDrawerList and position from NavigationHeader. Each AsyncTask below is an
 * inner class, so it reads and writes this activity's fields directly. UI updates happen only in
 * onPreExecute and onPostExecute.
 */
public class ViewLeads4Activity extends NavigationHeader {
    TextView stage1txt, stage2txt, stage3txt, stage4txt;
    /**
     * These three strings are rebuilt on every save click from the local product tables and read
     * by InsertorUpdateLeadtask.doInBackground. They must therefore be set before that task is
     * executed. An empty string means there are no rows of that kind.
     */
    String deleteproductstr="", insertproductstr="", updateproductstr="";
    /**
     * Assigned in two places: in getProducttask.onPostExecute after a successful product fetch,
     * and in the save handler. The save handler reads the update, insert and delete product lists
     * from it. getLostanaylsisbyoppid also calls it after a successful fetch.
     */
    OfflineDatabaseLead offlinedatabse;
    EditText edt_purchaseordervalue, edt_remarks, edt_status, edt_lostanalysis;
    TextInputLayout input_lost;
    OfflineDatabase database;
    ListView listviewindustry;
    TextView txt_cancel, txt_done;
    Dialog dialoglost;
    /**
     * Stays null until getLostAnaylsis succeeds. It is rebuilt as a new list on each successful
     * load, with every entry's selected flag false. The lost-analysis dialog in alertStatus binds
     * its adapter to this list and reads isselected from it when Done is pressed.
     */
    ArrayList<LostAnaylsisClass> listlostanalysis;
    /**
     * Comma-joined ids chosen in the lost-analysis dialog, or an empty string when a status other
     * than id 2 is picked. It is always saved to preferences right after it is set.
     */
    String lostids = "";
    /**
     * Shared by InsertorUpdateLeadtask and getLostanaylsisbyoppid. Each task assigns a new dialog
     * to this field in onPreExecute, so the field holds the dialog of whichever of the two started
     * last.
     */
    private ProgressDialog progress;
    private ProgressDialog progress1;
    private ProgressDialog progress2;
    private ProgressDialog progress3;
    private ProgressDialog progress4;
    ImageButton stage1, stage2, stage3, stage4;
    ImageView img_line1, img_line2, img_line3;
    Button btn_save;
    LinearLayout ll_root;
    /**
     * Holds the StateOn value from getLeadByID, which defaults to 1 when the response lacks it. It
     * is saved to preferences, and stateonofdun reads it back to decide how many stage buttons to
     * show.
     */
    int stateonid = 0;
    /**
     * liststatus and liststatusid are parallel lists filled from the same rows of
     * database.getStatus(), so index i of one pairs with index i of the other. The status picker
     * and the id lookup in onCreate both rely on that pairing.
     */
    private ArrayList<String> liststatus = new ArrayList<String>();
    private ArrayList<Integer> liststatusid = new ArrayList<Integer>();
    String statusname="";
    /**
     * The status id currently chosen on this screen. onCreate seeds it from preferences, and
     * alertStatus overwrites it. The stage buttons and the save handler write it back to
     * preferences before leaving or submitting.
     */
    int tempstatusid = 0;
    ArrayList<ProductClass> listproduct;
    String closuredate = "", probabilityofconversionname = "";
    int probabilityofconversionid = 0, statusid = 0;
    String purchaseordervalue = "", remarksstage4 = "", status = "", valueofopp = "";
    /**
     * These fields receive the values getLeadByID parses from the response; each is saved to
     * preferences right after it is read. The submit request reads the preferences, not these
     * fields.
     */
    int isleaddata = 0, isooportunitydata = 0;
    String productdata = "", datatypeopen = "", leadopen = "", opportunityopen = "", closureopen = "";
    int isclosuredata = 0, contactid = 0, oldassignpartnerid = 0, reassignpartnerid = 0;
    String lostananlysisid = "", oppname = "", regionname = "", inquirttype = "", sourcetype = "",
            customerpartnername = "", remarks = "";
    int regionid = 0, inquirttypeid = 0, sourceid = 0, customerpartnerid = 0;
    String pocname = "", productdomainname = "", levelname = "", currencyname = "",
            valueofoppname = "";
     int temppocid, tempdomainid, tempcurrencyid, templevelid = 0;
    String inquirytypename = "";

    private ArrayList<String> poc = new ArrayList<String>();
    private ArrayList<Integer> pocID = new ArrayList<Integer>();

    private ArrayList<String> domain = new ArrayList<String>();
    private ArrayList<Integer> domainID = new ArrayList<Integer>();

    private ArrayList<String> level = new ArrayList<String>();
    private ArrayList<Integer> levelID = new ArrayList<Integer>();

    private ArrayList<String> currency = new ArrayList<String>();
    private ArrayList<Integer> currencyID = new ArrayList<Integer>();
    int pocid = 0, productdomainid = 0, currencyid = 0, levelid = 0;
    String lostanaylisisids="";
    EditText edt_productdomain, edt_poc, edt_level, edt_currency, edt_valueofooprtunity;
    Button btn_addproduct;
    /**
     * View.setBackground, used on the fourth stage button below, needs API level 16, which is what
     * this annotation declares for the method.
     */
    @TargetApi(16)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into the inherited frameLayout container, so the navigation
        // drawer frame of NavigationHeader stays around this screen's content.
        getLayoutInflater().inflate(R.layout.activity_viewleads4, frameLayout);
        mDrawerList.setItemChecked(position, true);

        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("Lead Details");
        ab.setHomeButtonEnabled(true);
        stage1 = (ImageButton) findViewById(R.id.imgbtn1);
        stage2 = (ImageButton) findViewById(R.id.imgbtn2);
        stage3 = (ImageButton) findViewById(R.id.imgbtn3);
        stage4 = (ImageButton) findViewById(R.id.imgbtn4);
        stage1txt = (TextView) findViewById(R.id.txt1);
        stage2txt = (TextView) findViewById(R.id.txt2);
        stage3txt = (TextView) findViewById(R.id.txt3);
        stage4txt = (TextView) findViewById(R.id.txt4);
        img_line1 = (ImageView) findViewById(R.id.imgv_line1);
        img_line2 = (ImageView) findViewById(R.id.imgv_line2);
        img_line3 = (ImageView) findViewById(R.id.imgv_line3);
        btn_save = (Button) findViewById(R.id.btn_vl4_submit);
        ll_root = (LinearLayout) findViewById(R.id.ll_rootvl4);
        // The fourth stage is drawn as the current one (blue oval, bold blue caption). The other
        // captions are plain text, and the stage1 to stage3 buttons act as links back to the other
        // step activities.
        stage4.setBackground(getResources().getDrawable(R.drawable.blueoval));
        stage1txt.setText("Data Type Details");
        stage4txt.setTypeface(Typeface.DEFAULT_BOLD);
        stage4txt.setTextColor(getResources().getColor(R.color.blue));
        stage2txt.setText("Lead");
        stage3txt.setText("Opportunity");
        stage4txt.setText("Closure ");

        edt_status = (EditText) findViewById(R.id.edt_vl4_status);
        edt_purchaseordervalue = (EditText) findViewById(R.id.edt_vl4_purchaseorder);
        edt_remarks = (EditText) findViewById(R.id.edt_vl4_remarks);
        input_lost = (TextInputLayout) findViewById(R.id.input_vl4_lostanalysis);
        edt_lostanalysis = (EditText) findViewById(R.id.edt_vl4_lostanalysis);

        // Seeds the form from the preferences written by the other step activities or by
        // getLeadByID. If getLeadByID runs later, it changes the preferences but does not rewrite
        // these edit fields.
        remarks = preferanceslead.getremarksstage4(getApplicationContext());
        edt_remarks.setText(remarks);
        purchaseordervalue = preferanceslead.getpurchaseordervalue(getApplicationContext());
        edt_purchaseordervalue.setText(purchaseordervalue);
        remarks = preferanceslead.getremarksstage4(getApplicationContext());
        edt_remarks.setText(remarks);

        // The status id comes from preferences. A value of 0 means no status is chosen, and the
        // save handler rejects a submission in that case.
        tempstatusid = preferanceslead.getstatusid(getApplicationContext());
        // Save is offered only when the stored status task value is 4 or 0. getLeadByID sets that
        // value equal to the lead's StageID and repeats this same check after it loads.
        if (preferanceslead.getstatustask(getApplicationContext()) == 4 || preferanceslead.getstatustask(getApplicationContext()) == 0) {
            btn_save.setVisibility(View.VISIBLE);
        } else {
            btn_save.setVisibility(View.INVISIBLE);
        }
        // Status id 2 is the one that opens the lost-analysis picker in alertStatus, so the
        // lost-analysis field is shown only for it. The stored names are put into the field in
        // both branches, so switching the status back to 2 shows them without reloading.
        if (tempstatusid == 2) {
            input_lost.setVisibility(View.VISIBLE);
            edt_lostanalysis.setText(preferanceslead.getlostanaylsisname(getApplicationContext()));
        } else {
            input_lost.setVisibility(View.GONE);
            edt_lostanalysis.setText(preferanceslead.getlostanaylsisname(getApplicationContext()));
        }
        statusname = preferanceslead.getstatus(getApplicationContext());
        edt_status.setText(statusname);
        lostanaylisisids= preferanceslead.getlostanaylsisid(getApplicationContext());

        liststatus = new ArrayList<>();
        liststatusid = new ArrayList<>();

        // Finds the display name for the saved status id in the local status table and writes that
        // name back to preferences. If no id matches, the name loaded from preferences stays in
        // the field. Any exception is only printed; in that case the lists may stay empty, and the
        // status picker then opens with no items.
        try {
            database = new OfflineDatabase(getApplicationContext());
            List<DropDownClassForOffline> list = database.getStatus();
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    liststatus.add(list.get(i).getName());
                    liststatusid.add(list.get(i).getID());
                }
            }
            for (int i = 0; i < liststatusid.size(); i++) {
                // Reads the same preference value that was loaded into tempstatusid above. Nothing
                // between the two reads changes it.
                int tempid = preferanceslead.getstatusid(getApplicationContext());
                if (tempid == liststatusid.get(i)) {
                    String conversionname = liststatus.get(i);
                    preferanceslead.savestatus(getApplicationContext(), conversionname);
                    statusname = liststatus.get(i);
                    edt_status.setText(statusname);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each stage button saves the current status, status id, remarks and purchase order value
        // before switching, so the target step and a later return here see the edits. Setting
        // fromwhichbtnlead to 0 makes the next opening of this screen skip the server refresh in
        // getLeadByID, which would otherwise overwrite these values.
        stage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferanceslead.savefromwhichbtnlead(getApplicationContext(), 0);
                preferanceslead.savestatus(getApplicationContext(), edt_status.getText().toString());
                preferanceslead.savestatusid(getApplicationContext(), tempstatusid);
                preferanceslead.saveremarksstage4(getApplicationContext(), edt_remarks.getText().toString());
                preferanceslead.savepurchaseordervalue(getApplicationContext(), edt_purchaseordervalue.getText().toString());
                Intent i = new Intent(getApplicationContext(), ViewLeads2Activity.class);
                startActivity(i);
                finish();
            }
        });
        stage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferanceslead.savefromwhichbtnlead(getApplicationContext(), 0);
                preferanceslead.savestatus(getApplicationContext(), edt_status.getText().toString());
                preferanceslead.savestatusid(getApplicationContext(), tempstatusid);
                preferanceslead.saveremarksstage4(getApplicationContext(),edt_remarks.getText().toString());
                preferanceslead.savepurchaseordervalue(getApplicationContext(),
                        edt_purchaseordervalue.getText().toString());
                Intent i = new Intent(getApplicationContext(), ViewLeads3Activity.class);
                startActivity(i);
                finish();
            }
        });
        // The server refresh runs only when fromwhichbtnlead is 1 (InsertorUpdateLeadtask sets it
        // to 1 on success) and a connection exists. getLeadByID then starts getProducttask, which
        // in turn starts getLostanaylsisbyoppid.
        if (preferanceslead.getfromwhichbtnlead(getApplicationContext()) == 1) {
            if (Utility.isInternetConnected(getApplicationContext())) {
                getLeadByID task = new getLeadByID();
                task.execute();
            }
        }
        stage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferanceslead.savefromwhichbtnlead(getApplicationContext(), 0);
                preferanceslead.savestatus(getApplicationContext(), edt_status.getText().toString());
                preferanceslead.savestatusid(getApplicationContext(), tempstatusid);
                preferanceslead.saveremarksstage4(getApplicationContext(),edt_remarks.getText().toString());
                preferanceslead.savepurchaseordervalue(getApplicationContext(),
                        edt_purchaseordervalue.getText().toString());
                Intent i = new Intent(getApplicationContext(), ViewLeadsActivity.class);
                startActivity(i);
                finish();
            }
        });
        // The item array is rebuilt from liststatus on every click, so it always reflects whatever
        // the local status table gave in onCreate.
        edt_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String[] items = liststatus
                        .toArray(new String[liststatus.size()]);
                alertStatus(items, v, edt_status);
            }
        });

        // Loads every lost-analysis option regardless of the status. This is needed because
        // choosing status id 2 in alertStatus builds its dialog from listlostanalysis, which is
        // only filled when this task succeeds.
        if (Utility.isInternetConnected(getApplicationContext())) {
            getLostAnaylsis task = new getLostAnaylsis();
            task.execute();
        }
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // offlinedatabse is reassigned here when a connection exists or no instance exists
                // yet. Otherwise the instance last created by getProducttask is used to read the
                // three product tables.
                if (Utility.isInternetConnected(getApplicationContext()) || offlinedatabse == null) {
                    offlinedatabse = new OfflineDatabaseLead(getApplicationContext());
                }
                // Resetting all three strings keeps a previous click's product data out of this
                // submission. This matters for insertproductstr, which is assigned only when
                // insert rows exist.
                updateproductstr="";
                insertproductstr="";
                deleteproductstr="";
                List<ProductClass> listpr = offlinedatabse.getAllUpdateleadproduct();
                List<ProductClass> listprinsert = offlinedatabse.getAllAddLeadproduct();
                List<ProductClass> listprdelete = offlinedatabse.getAllDeleteleadproduct();
                int leadid;
                int productid;
                String productname;
                String instalationdate;
                int siid;
                String siname;
                int supplypointid;
                String supplypointname;
                int qty;
                String rate;
                String totalamount;
                String mainstr = "";
                ArrayList<String> singlestr = new ArrayList<String>();
                ArrayList<String> singlestrinsert = new ArrayList<String>();
                // Each product is sent as "$"-separated fields, products are joined with "@"
                for (int i = 0; i < listpr.size(); i++) {
                    ProductClass cls = listpr.get(i);
                    leadid = cls.getId();
                    productid = cls.getProductid();
                    productname = cls.getProductname();
                    instalationdate = cls.getInstallationdate();
                    siid = cls.getSiid();
                    siname = cls.getSiname();
                    supplypointid = cls.getSupplypointid();
                    supplypointname = cls.getSupplypointname();
                    qty = cls.getQty();
                    rate = cls.getRate();
                    totalamount = cls.getTotalamount();
                    // Example: a row with id 5, product id 12, name Pump, installation date text
                    // D, SI id 3, supply point id 7, quantity 2, rate 10.0 and total 20.0 becomes
                    // "5$12$Pump$D$3$7$2$10.0$20.0". Quantity is written as the whole number held
                    // in the row.
                    String tempstr = leadid + "$" + productid + "$" + productname + "$" + instalationdate + "$" + siid + "$" + supplypointid +
                            "$" + qty + "$" + rate + "$" + totalamount;
                    singlestr.add(tempstr);
                }
                // Joins the records without a leading or trailing separator. For example, records
                // A, B and C give "A@B@C", one record gives just "A", and an empty list leaves the
                // string empty.
                if(singlestr.size()>0)
                {
                    for(int i=0; i< singlestr.size(); i++){
                        if(i==0)
                        {
                            mainstr= mainstr+ singlestr.get(i);
                        }
                        else
                        {
                            mainstr= mainstr+"@"+ singlestr.get(i);
                        }
                    }
                }
                updateproductstr=mainstr;
                mainstr="";
                // Same record layout and "@" joining as the update list. insertproductstr keeps
                // its reset empty value when the table has no rows.
                if(listprinsert.size()>0) {
                    for (int i = 0; i < listprinsert.size(); i++) {
                        ProductClass cls = listprinsert.get(i);
                        leadid = cls.getId();
                        productid = cls.getProductid();
                        productname = cls.getProductname();
                        instalationdate = cls.getInstallationdate();
                        siid = cls.getSiid();
                        siname = cls.getSiname();
                        supplypointid = cls.getSupplypointid();
                        supplypointname = cls.getSupplypointname();
                        qty = cls.getQty();
                        rate = cls.getRate();
                        totalamount = cls.getTotalamount();
                        String tempstr = leadid + "$" + productid + "$" + productname + "$" + instalationdate + "$" + siid + "$" + supplypointid +
                                "$" + qty + "$" + rate + "$" + totalamount;
                        singlestrinsert.add(tempstr);
                    }
                    if (singlestrinsert.size() > 0) {
                        for (int i = 0; i < singlestrinsert.size(); i++) {
                            if (i == 0) {
                                mainstr = mainstr + singlestrinsert.get(i);
                            } else {
                                mainstr = mainstr + "@" + singlestrinsert.get(i);
                            }
                        }
                    }
                    insertproductstr=mainstr;
                }


                //----------deleteproduct---------------------------//
                mainstr = "";
                // Only the row ids are sent for deletions, joined with commas. For example, rows
                // with ids 4 and 9 give "4,9", and no rows give an empty string.
                if(listprdelete.size()>0) {
                    for (int i = 0; i < listprdelete.size(); i++) {
                        ProductClass cls = listprdelete.get(i);
                        int uniqueid = cls.getId();
                        if (i == 0) {
                            mainstr = mainstr + uniqueid;
                        } else {
                            mainstr = mainstr + "," + uniqueid;
                        }
                    }
                }
                deleteproductstr = mainstr;
                // The current field values are written to preferences before validation because
                // the checks below and InsertorUpdateLeadtask read the preferences rather than the
                // views.
                preferanceslead.savestatus(getApplicationContext(), edt_status.getText().toString());
                preferanceslead.savestatusid(getApplicationContext(), tempstatusid);
                preferanceslead.saveremarksstage4(getApplicationContext(),edt_remarks.getText().toString());
                preferanceslead.savepurchaseordervalue(getApplicationContext(),
                        edt_purchaseordervalue.getText().toString());
                preferanceslead.getvalueofopp(getApplicationContext());

                // The checks run in order (status, then purchase order value, then remarks). Only
                // the first failing one shows a Snackbar, and the request is sent only when all
                // three pass.
                if (preferanceslead.getstatusid(getApplicationContext())==0) {
                    Snackbar.make(ll_root, "Please Select status", Snackbar.LENGTH_SHORT)
                            .setAction("Action", null).show();

                } else {
                    // The purchase order text is compared exactly (ignoring case) against "0.0"
                    // and the empty string. The task later converts this stored text with
                    // Double.valueOf while building the request.
                    if (preferanceslead.getpurchaseordervalue(getApplicationContext()).equalsIgnoreCase("0.0") ||
                            preferanceslead.getpurchaseordervalue(getApplicationContext()).equalsIgnoreCase("")) {
                        Snackbar.make(ll_root, "Please enter valid purchase order value", Snackbar.LENGTH_SHORT)
                                .setAction("Action", null).show();
                    } else {
                        if (preferanceslead.getremarksstage4(getApplicationContext()).equals("")) {
                            Snackbar.make(ll_root, "Please Enter Remarks", Snackbar.LENGTH_SHORT)
                                    .setAction("Action", null).show();

                        }
                        else {
                        InsertorUpdateLeadtask task = new InsertorUpdateLeadtask();
                        task.execute();
                    }
                    }

                }

            }
        });

        stateonofdun();
    }



    /**
     * Shows as many stage buttons, captions and connecting lines as the saved stateon value
     * allows: 1 shows only the first stage, 2 shows stages 1 and 2 with the first line, 3 shows
     * stages 1 to 3 with two lines, and 4 shows everything. Any other value leaves the visibility
     * from the layout unchanged. getLeadByID calls it again after saving a fresh value.
     */
    public void stateonofdun() {


        int onoffid = preferanceslead.getstateonid(getApplicationContext());

        if (onoffid == 1) {
            stage1.setVisibility(View.VISIBLE);
            stage2.setVisibility(View.GONE);
            stage3.setVisibility(View.GONE);
            stage4.setVisibility(View.GONE);
            stage1txt.setVisibility(View.VISIBLE);
            stage2txt.setVisibility(View.GONE);
            stage3txt.setVisibility(View.GONE);
            stage4txt.setVisibility(View.GONE);
            img_line1.setVisibility(View.GONE);
            img_line2.setVisibility(View.GONE);
            img_line3.setVisibility(View.GONE);
        } else if (onoffid == 2) {

            stage1.setVisibility(View.VISIBLE);
            stage2.setVisibility(View.VISIBLE);
            stage3.setVisibility(View.GONE);
            stage4.setVisibility(View.GONE);
            stage1txt.setVisibility(View.VISIBLE);
            stage2txt.setVisibility(View.GONE);
            stage3txt.setVisibility(View.GONE);
            stage4txt.setVisibility(View.GONE);
            // In the stage 2 case the captions are set twice, and the later calls win, so stage
            // 2's caption ends up visible along with stage 1's.
            stage1txt.setVisibility(View.VISIBLE);
            stage2txt.setVisibility(View.VISIBLE);
            stage3txt.setVisibility(View.GONE);
            stage4txt.setVisibility(View.GONE);
            img_line1.setVisibility(View.VISIBLE);
            img_line2.setVisibility(View.GONE);
            img_line3.setVisibility(View.GONE);
        } else if (onoffid == 3) {
            stage1.setVisibility(View.VISIBLE);
            stage2.setVisibility(View.VISIBLE);
            stage3.setVisibility(View.VISIBLE);
            stage4.setVisibility(View.GONE);
            stage1txt.setVisibility(View.VISIBLE);
            stage2txt.setVisibility(View.VISIBLE);
            stage3txt.setVisibility(View.VISIBLE);
            stage4txt.setVisibility(View.GONE);
            img_line1.setVisibility(View.VISIBLE);
            img_line2.setVisibility(View.VISIBLE);
            img_line3.setVisibility(View.GONE);
        } else if (onoffid == 4) {
            stage1.setVisibility(View.VISIBLE);
            stage2.setVisibility(View.VISIBLE);
            stage3.setVisibility(View.VISIBLE);
            stage4.setVisibility(View.VISIBLE);
            stage1txt.setVisibility(View.VISIBLE);
            stage2txt.setVisibility(View.VISIBLE);
            stage3txt.setVisibility(View.VISIBLE);
            stage4txt.setVisibility(View.VISIBLE);
            img_line1.setVisibility(View.VISIBLE);
            img_line2.setVisibility(View.VISIBLE);
            img_line3.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Opens a list dialog of status names and maps the tapped name back to its id by searching
     * liststatus. The loop does not stop at the first match, so if names repeat, the last matching
     * id is the one kept. The chosen name is written to the given field and to preferences after
     * the search.
     */
    private void alertStatus(final String[] items, View v, final TextView field) {
        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle("Status")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (int i = 0; i < liststatus.size(); i++) {
                            if (liststatus.get(i).toString().equals(items[which])) {
                                // tempstatusid changes as soon as a name is tapped. Because the
                                // status id is saved after this branch, choosing status 2 and then
                                // pressing Cancel in the lost-analysis dialog still keeps status
                                // 2.
                                tempstatusid = liststatusid.get(i);
                                if (tempstatusid == 2) {
                                    // A new non-cancelable dialog is built on each selection, so
                                    // only Done or Cancel closes it. The adapter is bound to
                                    // listlostanalysis, which getLostAnaylsis must have filled
                                    // first.
                                    dialoglost = new Dialog(ViewLeads4Activity.this);
                                    dialoglost.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialoglost.setContentView(R.layout.industry_multiple);
                                    dialoglost.setCancelable(false);
                                    listviewindustry = (ListView) dialoglost.findViewById(R.id.list_im_industry);
                                    txt_done = (TextView) dialoglost.findViewById(R.id.txt_im_done);
                                    txt_cancel = (TextView) dialoglost.findViewById(R.id.txt_im_cancel);
                                    listviewindustry.setAdapter(new LostAnalysisAdapter(getApplicationContext(), listlostanalysis));
                                    txt_done.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            int inid;
                                            String inname;
                                            String ids = "", names = "";
                                            int checkcnt = 0;
                                            // Collects the entries whose isselected flag is set,
                                            // using checkcnt to place commas only between items.
                                            // For example, selected entries with ids 3 and 8 named
                                            // Price and Timing give ids "3,8" and names
                                            // "Price,Timing". With nothing selected, both strings
                                            // stay empty.
                                            for (int i = 0; i < listlostanalysis.size(); i++) {
                                                boolean checked = listlostanalysis.get(i).isselected();
                                                if (checked) {
                                                    checkcnt++;
                                                    inid = listlostanalysis.get(i).getId();
                                                    inname = listlostanalysis.get(i).getName();
                                                    if (checkcnt == 1) {
                                                        ids = ids + inid;
                                                        names = names + inname;
                                                    } else {
                                                        ids = ids + "," + inid;
                                                        names = names + "," + inname;

                                                    }
                                                }
                                            }
                                            // Only the ids are saved to preferences here. The
                                            // joined names go into the visible field but not into
                                            // the lostanaylsisname preference, which
                                            // getLostanaylsisbyoppid writes.
                                            input_lost.setVisibility(View.VISIBLE);
                                            lostids = ids;
                                            preferanceslead.savelostanaylsisid(getApplicationContext(), lostids);
                                            edt_lostanalysis.setText(names);
                                            dialoglost.dismiss();
                                        }
                                    });
                                    // Cancel just closes the dialog. The lost-analysis ids and
                                    // field keep their earlier values, while the status chosen in
                                    // the outer dialog is still applied.
                                    txt_cancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialoglost.dismiss();
                                        }
                                    });
                                    dialoglost.show();

                                } else {
                                    // Any status other than id 2 clears the lost-analysis ids in
                                    // memory and in preferences and hides the field, so a
                                    // submission for such a status sends an empty LostAnalysisID.
                                    edt_lostanalysis.setText("");
                                    lostids = "";
                                    preferanceslead.savelostanaylsisid(getApplicationContext(), lostids);
                                    input_lost.setVisibility(View.GONE);

                                }
                                preferanceslead.savestatusid(getApplicationContext(), tempstatusid);
                            }
                        }
                        field.setText(items[which]);
                        preferanceslead.savestatus(getApplicationContext(), items[which]);
                        dialog.dismiss();
                    }
                });
        builder.show();

    }

    /**
     * Back always starts the lead list and finishes this screen, whichever step activity opened
     * it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent i = new Intent(getApplicationContext(), LeadlistActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Fetches all lost-analysis options for the picker. Its onPostExecute replaces
     * listlostanalysis only on a successful response, and each option starts unselected.
     */
    class getLostAnaylsis extends AsyncTask<Void, Void, SoapObject> {
        SoapObject result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // A non-cancelable progress dialog blocks input until onPostExecute dismisses it on
            // every path.
            progress1 = new ProgressDialog(ViewLeads4Activity.this);
            progress1.setMessage("Please wait...");
            progress1.setCancelable(false);
            progress1.show();
        }

        /**
         * The request carries the stored authentication token and device id. The same
         * request-building and transport code is repeated in each task in this class, with only
         * the method name and extra properties changing.
         */
        @Override
        protected SoapObject doInBackground(Void... params) {
            SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_LOSTANALYSIS);
            SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            mySoapEnvelop.dotNet = true;
            request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
            request.addProperty("MachineCode", preferances.getdeviceid(getApplicationContext()));
            System.out.println(Utility.URL);
            mySoapEnvelop.setOutputSoapObject(request);
            // Network and parsing exceptions are printed, and execution still falls through to
            // read bodyIn. Any other exception returns the field result, which is still null at
            // that point, so onPostExecute shows the connection toast.
            try {
                HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
                myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_LOSTANALYSIS, mySoapEnvelop);

            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
            } catch (SocketException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                System.out.println("IO Exception 3");
            } catch (Exception e) {
                e.printStackTrace();
                return result;
            }
            // If bodyIn is absent or is not a SoapObject, the cast fails or gives null. result
            // then stays null, and onPostExecute treats that as no connection.
            try {
                result = (SoapObject) mySoapEnvelop.bodyIn;
                System.out.println("exec in try");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(SoapObject result) {
            super.onPostExecute(result);
            progress1.dismiss();
            if (result != null) {
                try {

                    // Connectivity is checked again after the call returns. Going offline during
                    // the request drops a valid response, and only a toast is shown.
                    if (!Utility.isInternetConnected(getApplicationContext())) {
                        Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG)
                                .show();
                    } else {

                        SoapObject result1;
                        // The response is nested: property 0 holds IsSucceed and ErrorMessage, and
                        // its property 1, then that object's property 1, then property 0 holds one
                        // child per row. The same path is walked by each task in this class.
                        SoapObject soapObject = (SoapObject) result.getProperty(0);
                        System.out.println(soapObject.getProperty("IsSucceed"));
                        if (soapObject.getProperty("IsSucceed").toString().equals("true")) {

                            int id;
                            String name;
                            result1 = (SoapObject) soapObject.getProperty(1);
                            System.out.println("Result1 is : " + result1.toString());
                            SoapObject result3 = (SoapObject) result1.getProperty(1);
                            System.out.println("Result3 is : " + result3.toString());

                            SoapObject result4 = (SoapObject) result3.getProperty(0);
                            System.out.println("Result4 is : " + result4.toString());
                            int count = result4.getPropertyCount();
                            System.out.println("Count is : " + count);

                            // The list is assigned before the loop, so a row with a non-numeric ID
                            // makes parseInt throw. That exception is caught below and leaves
                            // listlostanalysis with only the rows parsed before it.
                            listlostanalysis = new ArrayList<LostAnaylsisClass>();
                            for (int i = 0; i < count; i++) {
                                SoapObject soapResult = (SoapObject) result4.getProperty(i);
                                name = soapResult.getPropertySafelyAsString("Name").toString();
                                id = Integer.parseInt(soapResult.getPropertySafelyAsString("ID", "0").toString());
                                listlostanalysis.add(new LostAnaylsisClass(id, name, false));
                            }

                            }
                        else {
                            progress1.dismiss();
                            Toast.makeText(getApplicationContext(),""+ soapObject.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

                } catch (NullPointerException e) {
                    progress1.dismiss();
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e) {
                    progress1.dismiss();
                    e.printStackTrace();
                } catch (Exception e) {
                    progress1.dismiss();
                    e.printStackTrace();
                }
            } else {
                progress1.dismiss();
                Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
    /**
     * Fetches the product rows of the opportunity whose id is in preferences, rebuilds the local
     * lead product tables from them, and then hands off to getLostanaylsisbyoppid. getLeadByID
     * starts this task.
     */
    class getProducttask extends AsyncTask<Void, Void, SoapObject> {
        SoapObject result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress3 = new ProgressDialog(ViewLeads4Activity.this);
            progress3.setMessage("Please wait...");
            progress3.setCancelable(false);
            progress3.show();
        }

        @Override
        protected SoapObject doInBackground(Void... params) {
            SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_OPPPRODUCTBYPRODUCTID);
            SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            mySoapEnvelop.dotNet = true;
            request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
            request.addProperty("MachineCode", preferances.getdeviceid(getApplicationContext()));
            request.addProperty("OpportunityID", preferanceslead.getopportunityid(getApplicationContext()));

            System.out.println(Utility.URL);
            mySoapEnvelop.setOutputSoapObject(request);
            try {
                HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
                myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_OPPPRODUCTBYPRODUCTID, mySoapEnvelop);

            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
            } catch (SocketException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                System.out.println("IO Exception 3");
            } catch (Exception e) {
                e.printStackTrace();
                return result;
            }
            try {
                result = (SoapObject) mySoapEnvelop.bodyIn;
                System.out.println("exec in try");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(SoapObject result) {
            super.onPostExecute(result);
            progress3.dismiss();


            if (result != null) {
                try {
                    if (!Utility.isInternetConnected(getApplicationContext())) {
                        Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG)
                                .show();
                    } else {

                        SoapObject result1;

                        SoapObject soapObject = (SoapObject) result.getProperty(0);
                        System.out.println(soapObject.getProperty("IsSucceed"));
                        if (soapObject.getProperty("IsSucceed").toString().equals("true")) {
                            int id;
                            int leadid;
                            int productid;
                            String productname;
                            String instalationdate;
                            String[] arrtmpdt;String day;
                            String month;
                            String year;
                            String finaldate;
                            int siid;
                            String siname;
                            int supplypointid;
                            String supplypointname;
                            int qty;
                            Double dqt;
                            String rate;
                            String totalamount;
                            result1 = (SoapObject) soapObject.getProperty(1);
                            System.out.println("Result1 is : " + result1.toString());
                            SoapObject result3 = (SoapObject) result1.getProperty(1);
                            System.out.println("Result3 is : " + result3.toString());

                            SoapObject result4 = (SoapObject) result3.getProperty(0);
                            System.out.println("Result4 is : " + result4.toString());
                            int count = result4.getPropertyCount();
                            System.out.println("Count is : " + count);

                            // The three lead product tables are emptied once before the loop. Each
                            // fetched row then gets deletetableupdateleadbyid with its product id
                            // before it is inserted through insertupdateleadproduct.
                            listproduct = new ArrayList<>();
                            offlinedatabse = new OfflineDatabaseLead(getApplicationContext());
                            offlinedatabse.deletetabledeletelead();
                            offlinedatabse.deletetableinsertlead();
                            offlinedatabse.deletetableupdaelead();
                            for (int i = 0; i < count; i++) {
                                SoapObject soapResult = (SoapObject) result4.getProperty(i);
                                id = Integer.valueOf(soapResult.getPropertySafelyAsString("ID", "0"));
                                leadid = Integer.valueOf(soapResult.getPropertySafelyAsString("OpportunityID", "0"));
                                productid = Integer.valueOf(soapResult.getPropertySafelyAsString("ProductID", "0"));
                                productname = soapResult.getPropertySafelyAsString("ProductName", "");
                                instalationdate = soapResult.getPropertySafelyAsString("InstallationDate", "");
                                // Convert "yyyy-MM-dd..." to "dd-MM-yyyy"
                                if (!instalationdate.equalsIgnoreCase("")) {
                                    try {
                                        arrtmpdt = instalationdate.split("-");
                                        year=arrtmpdt[0];
                                        month=arrtmpdt[1];
                                        day= arrtmpdt[2].substring(0,2);
                                        finaldate=day+"-"+month+"-"+year;
                                        instalationdate=finaldate;
                                    } catch (Exception e) {
                                    }
                                }
                                siid = Integer.valueOf(soapResult.getPropertySafelyAsString("SIID", "0"));
                                siname = soapResult.getPropertySafelyAsString("SIName", "");
                                supplypointid = Integer.valueOf(soapResult.getPropertySafelyAsString("SupplyPointID", "0"));
                                supplypointname = soapResult.getPropertySafelyAsString("SupplyPointName", "");
                                // Quantity arrives as decimal text and is truncated to an int. For
                                // example, "2.7" becomes 2.0 and then 2, and a missing value gives
                                // 0.
                                dqt = Double.valueOf(soapResult.getPropertySafelyAsString("Quantity", "0.0"));
                                qty = dqt.intValue();
                                rate = soapResult.getPropertySafelyAsString("Rate", "0.0");
                                totalamount = soapResult.getPropertySafelyAsString("TotalAmount", "0.0");

                                offlinedatabse.deletetableupdateleadbyid(productid);
                                offlinedatabse.insertupdateleadproduct(new ProductClass(id, leadid, productid, productname,
                                        instalationdate,
                                        siid, siname, supplypointid, supplypointname, qty, rate, totalamount));
                            }
                            // Every branch of this onPostExecute starts getLostanaylsisbyoppid
                            // when a connection exists: success, error response, each exception
                            // and a null result. The lost-analysis refresh therefore runs whether
                            // or not the product fetch worked.
                            if (Utility.isInternetConnected(getApplicationContext())) {
                                getLostanaylsisbyoppid task = new getLostanaylsisbyoppid();
                                task.execute();
                            }
                            offlinedatabse.getAllAddLeadproduct();

                        } else {
                            if (Utility.isInternetConnected(getApplicationContext())) {
                                getLostanaylsisbyoppid task = new getLostanaylsisbyoppid();
                                task.execute();
                            }
                            // On an error response the server's ErrorMessage text is shown. The
                            // local product tables keep whatever they held before, because the
                            // deletes run only on success.
                            Toast.makeText(getApplicationContext(), "" + soapObject.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

                } catch (NullPointerException e) {
                    if (Utility.isInternetConnected(getApplicationContext())) {
                        getLostanaylsisbyoppid task = new getLostanaylsisbyoppid();
                        task.execute();
                    }
                    progress3.dismiss();

                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e) {
                    progress3.dismiss();
                    if (Utility.isInternetConnected(getApplicationContext())) {
                        getLostanaylsisbyoppid task = new getLostanaylsisbyoppid();
                        task.execute();
                    }
                    e.printStackTrace();
                } catch (Exception e) {
                    progress3.dismiss();
                    if (Utility.isInternetConnected(getApplicationContext())) {
                        getLostanaylsisbyoppid task = new getLostanaylsisbyoppid();
                        task.execute();
                    }
                    e.printStackTrace();
                }
            } else {

                if (Utility.isInternetConnected(getApplicationContext())) {
                    getLostanaylsisbyoppid task = new getLostanaylsisbyoppid();
                    task.execute();
                }
                progress3.dismiss();
                Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * Loads the full opportunity record and copies its fields into preferanceslead, so every step
     * screen reads the refreshed values. It then refreshes the stage row and save button and
     * starts getProducttask.
     */
    class getLeadByID extends AsyncTask<Void, Void, SoapObject> {
        SoapObject result;

        @Override
        protected void onPreExecute() {


            progress4 = new ProgressDialog(ViewLeads4Activity.this);
            progress4.setMessage("Please wait...");
            progress4.setCancelable(false);
            progress4.show();
        }

        @Override
        protected SoapObject doInBackground(Void... params) {
            SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_OPPORTUNITYBYID);
            request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
            request.addProperty("MachineCode", preferances.getdeviceid(getApplicationContext()));
            // The opportunity id comes from preferences, so whichever screen opens this one must
            // have stored it first.
            request.addProperty("ID", preferanceslead.getopportunityid(getApplicationContext()));
            SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            mySoapEnvelop.dotNet = true;
            System.out.println(Utility.URL);
            mySoapEnvelop.setOutputSoapObject(request);
            try {
                HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
                myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_OPPORTUNITYBYID, mySoapEnvelop);

            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
            } catch (SocketException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                System.out.println("IO Exception 3");
            } catch (Exception e) {
                e.printStackTrace();
                return result;
            }
            try {
                result = (SoapObject) mySoapEnvelop.bodyIn;
                System.out.println("exec in try");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;

        }

        @Override
        protected void onPostExecute(SoapObject result) {
            super.onPostExecute(result);

            progress4.dismiss();
            if (result != null) {
                try {
                    if (!Utility.isInternetConnected(getApplicationContext())) {
                        Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG)
                                .show();
                    } else {




                        SoapObject result1;
                        SoapObject soapObject = (SoapObject) result.getProperty(0);
                        System.out.println(soapObject.getProperty("IsSucceed"));
                        if (soapObject.getProperty("IsSucceed").toString().equals("true")) {

                            result1 = (SoapObject) soapObject.getProperty(1);
                            System.out.println("Result1 is : " + result1.toString());
                            SoapObject result3 = (SoapObject) result1.getProperty(1);
                            System.out.println("Result3 is : " + result3.toString());

                            SoapObject result4 = (SoapObject) result3.getProperty(0);
                            System.out.println("Result4 is : " + result4.toString());
                            int count = result4.getPropertyCount();
                            System.out.println("Count is : " + count);


                            // Only the first row is read, even though count may be larger. If the
                            // row list is empty, getProperty throws, the exception is caught, and
                            // no preference is updated.
                            SoapObject soapResult = (SoapObject) result4.getProperty(0);
                            oppname = soapResult.getPropertySafelyAsString("OpportunityName", "");
                            preferanceslead.saveoppname(getApplicationContext(), oppname);
                            regionname = soapResult.getPropertySafelyAsString("ChannelName", "");
                            preferanceslead.saveregionname(getApplicationContext(), regionname);
                            // Numeric fields are parsed with Integer.valueOf and saved one at a
                            // time. A non-numeric value throws part way through, leaving the
                            // earlier preferences updated and the later ones unchanged, and
                            // getProducttask is not started.
                            regionid = Integer.valueOf(soapResult.getPropertySafelyAsString("ChannelID", "0"));
                            preferanceslead.saveregionid(getApplicationContext(), regionid);
                            inquirttypeid = Integer.valueOf(soapResult.getPropertySafelyAsString("LeadInquiryType", "0"));
                            preferanceslead.saveinquirytypeid(getApplicationContext(), inquirttypeid);

                            inquirytypename = soapResult.getPropertySafelyAsString("InquiryTypeName", "");
                            preferanceslead.saveinquirytypename(getApplicationContext(), inquirytypename);

                            sourceid = Integer.valueOf(soapResult.getPropertySafelyAsString("LeadSourceID", "0"));
                            preferanceslead.savesourcetypeid(getApplicationContext(), sourceid);
                            customerpartnername = soapResult.getPropertySafelyAsString("AccountName", "");
                            preferanceslead.savecustomerpartnername(getApplicationContext(), customerpartnername);
                            // Both the general remarks and the stage 4 remarks are filled from the
                            // same LostReason property. That property is read without the
                            // default-value overload used for the other fields.
                            remarks = soapResult.getPrimitivePropertySafelyAsString("LostReason");
                            preferanceslead.saveremarks(getApplicationContext(), remarks);
                            closuredate= soapResult.getPropertySafelyAsString("CloseDate", "");
                            // Convert "yyyy-MM-dd..." to "dd-MM-yyyy"
                            if (!closuredate.equalsIgnoreCase("")) {
                                try {
                                    String[] arrtmpdt=closuredate.split("-");
                                    String day;
                                    String month;
                                    String year;
                                    String finaldate;
                                    year=arrtmpdt[0];
                                    month=arrtmpdt[1];
                                    day= arrtmpdt[2].substring(0,2);
                                    finaldate=day+"-"+month+"-"+year;
                                    closuredate=finaldate;
                                } catch (Exception e) {
                                }
                            }
                            preferanceslead.saveexpectedclosuredate(getApplicationContext(),  closuredate);
                            probabilityofconversionid = Integer.valueOf(soapResult.getPropertySafelyAsString("Probability", "0"));
                            preferanceslead.saveprobabilityofconversionid(getApplicationContext(), probabilityofconversionid);
                            probabilityofconversionname = soapResult.getPropertySafelyAsString("ProbabilityName", "");
                            preferanceslead.saveprobabilityofconversion(getApplicationContext(), probabilityofconversionname);

                            pocid = Integer.valueOf(soapResult.getPropertySafelyAsString("POC", "0"));
                            preferanceslead.savepocid(getApplicationContext(), pocid);

                            productdomainid = Integer.valueOf(soapResult.getPropertySafelyAsString("ProductDomainID", "0"));
                            preferanceslead.saveproductdomainid(getApplicationContext(), productdomainid);
                            currencyid = Integer.valueOf(soapResult.getPropertySafelyAsString("CurrencyID", "0"));
                            preferanceslead.savecurrencyid(getApplicationContext(), currencyid);
                            levelid = Integer.valueOf(soapResult.getPropertySafelyAsString("LevelID", "0"));
                            preferanceslead.savelevelid(getApplicationContext(), levelid);

                            valueofopp = soapResult.getPropertySafelyAsString("Amount", "0.0");
                            preferanceslead.savevalueofopp(getApplicationContext(), valueofopp);

                            // StageID is stored both as the status id and as the status task. The
                            // visibility check that follows repeats the one in onCreate, so the
                            // save button matches the freshly loaded stage.
                            statusid = Integer.valueOf(soapResult.getPropertySafelyAsString("StageID", "0"));
                            preferanceslead.savestatusid(getApplicationContext(), statusid);
                            preferanceslead.savestatustask(getApplicationContext(), statusid);
                            if (preferanceslead.getstatustask(getApplicationContext()) == 4 || preferanceslead.getstatustask(getApplicationContext()) == 0) {
                                btn_save.setVisibility(View.VISIBLE);
                            } else {
                                btn_save.setVisibility(View.INVISIBLE);
                            }
                            purchaseordervalue = soapResult.getPropertySafelyAsString("ClosureEndCustomerPOValue", "0.0");
                            preferanceslead.savepurchaseordervalue(getApplicationContext(), purchaseordervalue);
                            remarksstage4 = soapResult.getPrimitivePropertySafelyAsString("LostReason");
                            preferanceslead.saveremarksstage4(getApplicationContext(), remarksstage4);
                            isclosuredata = Integer.valueOf(soapResult.getPropertySafelyAsString("IsClosureData", "0"));
                            preferanceslead.saveisclosuredata(getApplicationContext(), isclosuredata);
                            lostananlysisid = soapResult.getPropertySafelyAsString("LostAnalysisID", "");
                            preferanceslead.savelostanaylsisid(getApplicationContext(), "" + lostananlysisid);
                            contactid = Integer.valueOf(soapResult.getPropertySafelyAsString("ContactID", "0"));
                            preferanceslead.savecontactid(getApplicationContext(), contactid);
                            // The partner reassignment ids are always reset to 0 and the product
                            // data preference to an empty string, whatever the server sent.
                            // InsertorUpdateLeadtask later reads these values back.
                            oldassignpartnerid = 0;
                            preferanceslead.saveoldassignpartnerid(getApplicationContext(), oldassignpartnerid);
                            reassignpartnerid = 0;
                            preferanceslead.savereassignpartnerid(getApplicationContext(), reassignpartnerid);

                            isleaddata = Integer.valueOf(soapResult.getPropertySafelyAsString("IsLeadData", "0"));
                            preferanceslead.saveisleaddata(getApplicationContext(), isleaddata);
                            isooportunitydata = Integer.valueOf(soapResult.getPropertySafelyAsString("IsOpportunityData", "0"));
                            preferanceslead.saveisoppdata(getApplicationContext(), isooportunitydata);

                            productdata = "";
                            preferanceslead.saveproductdata(getApplicationContext(), productdata);

                            customerpartnerid = Integer.valueOf(soapResult.getPropertySafelyAsString("AccountID", "0"));
                            preferanceslead.savecustomerpartnerid(getApplicationContext(), customerpartnerid);

                            // StateOn defaults to "1" when absent, so stateonofdun then shows only
                            // the first stage.
                            stateonid = Integer.valueOf(soapResult.getPropertySafelyAsString("StateOn", "1"));
                            preferanceslead.savestateonid(getApplicationContext(), stateonid);
                            stateonofdun();

                            // getProducttask is started only after all preferences above are
                            // saved, because it reads the opportunity id from preferences.
                            if (Utility.isInternetConnected(getApplicationContext())) {
                                getProducttask task = new getProducttask();
                                task.execute();
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), "" + soapObject.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

                } catch (NullPointerException e) {
                    progress4.dismiss();
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e) {
                    progress4.dismiss();
                    e.printStackTrace();
                } catch (Exception e) {
                    progress4.dismiss();
                    e.printStackTrace();
                }
            } else {

                progress4.dismiss();
                Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
    /**
     * Submits the whole lead as the closure step, with CommandName "ClosureEndCustomer". Nearly
     * every value comes from preferences written by the step screens or getLeadByID. The three
     * product strings come from the fields set by the save handler just before execute.
     */
    class InsertorUpdateLeadtask extends AsyncTask<Void, Void, SoapObject> {
        SoapObject result;

        @Override
        protected void onPreExecute() {
            progress = new ProgressDialog(ViewLeads4Activity.this);
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected SoapObject doInBackground(Void... params) {
            SoapObject request = new SoapObject("http://tempuri.org/", Utility.INSERT_OR_UPDATEOPPORTUNITY_V1);
            SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            mySoapEnvelop.dotNet = true;
            request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
            request.addProperty("MachineCode", preferances.getdeviceid(getApplicationContext()));
            request.addProperty("OpportunityID", preferanceslead.getopportunityid(getApplicationContext()));
            request.addProperty("OpportunityName", preferanceslead.getoppname(getApplicationContext()));
            request.addProperty("InquiryTypeID", preferanceslead.getinquirttypeid(getApplicationContext()));
            request.addProperty("InquiryTypeName", preferanceslead.getinquirttypename(getApplicationContext()));
            request.addProperty("ChannelID", preferanceslead.getregionid(getApplicationContext()));
            request.addProperty("CustomerOrPartnerID", preferanceslead.getcustomerpartnerid(getApplicationContext()));
            request.addProperty("ContactID", preferanceslead.getcontactid(getApplicationContext()));
            request.addProperty("CustomerCurrencyID", preferanceslead.getcurrencyid(getApplicationContext()));
            request.addProperty("CustomerProductDomainID", preferanceslead.getproductdomainid(getApplicationContext()));
            request.addProperty("CustomerPricebookLevelID", preferanceslead.getlevelid(getApplicationContext()));
            request.addProperty("CloseDate",  preferanceslead.getexpectedclosuredate(getApplicationContext()));
            request.addProperty("ProbabilityOfConversionID", preferanceslead.getprobabilityofconversionid(getApplicationContext()));
            request.addProperty("POCID", preferanceslead.getpocid(getApplicationContext()));
            // The stored amount text goes through Double.valueOf and back to a string. For
            // example, "1500" is sent as "1500.0". The purchase order value below is converted the
            // same way.
            request.addProperty("ValueOfOpportunity",""+ Double.valueOf(preferanceslead.getvalueofopp(getApplicationContext())));
            request.addProperty("CustomerStageID", preferanceslead.getstatusid(getApplicationContext()));
            request.addProperty("Remarks", preferanceslead.getremarksstage4(getApplicationContext()));
            request.addProperty("OldAssignPartnerID", preferanceslead.getoldassignpartnerid(getApplicationContext()));
            request.addProperty("ReAssignPartnerID", preferanceslead.getreassignpartnerid(getApplicationContext()));
            request.addProperty("CommandName", "ClosureEndCustomer");
            request.addProperty("IsLeadData", preferanceslead.getisleaddata(getApplicationContext()));
            request.addProperty("IsOpportunityData", preferanceslead.getisoppdata(getApplicationContext()));
            request.addProperty("IsClosureData", preferanceslead.getisclosuredata(getApplicationContext()));
            request.addProperty("InsertProductData", insertproductstr);
            request.addProperty("UpdateProductData", updateproductstr);
            request.addProperty("DeleteProductData", deleteproductstr);
            // LostAnalysisID is whatever comma-joined id string was last saved by the dialog, by
            // getLeadByID or by getLostanaylsisbyoppid. For statuses other than id 2, alertStatus
            // empties it.
            request.addProperty("LostAnalysisID", preferanceslead.getlostanaylsisid(getApplicationContext()));
            request.addProperty("ClosureEndCustomerPOValue", ""+Double.valueOf(preferanceslead.getpurchaseordervalue(getApplicationContext())));
            // The customer product group name and id are read from inquirypreferance, not
            // preferanceslead, so they reflect whatever that store last held.
            request.addProperty("CustomerProductGroupName", inquirypreferance.getrequiredproductgroupnamecus(getApplicationContext()));
            request.addProperty("CustomerProductGroupID", inquirypreferance.getrequiredproductgroupidcus(getApplicationContext()));
            System.out.println(Utility.URL);
            mySoapEnvelop.setOutputSoapObject(request);
            try {
                HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
                myAndroidHttpTransport.call("http://tempuri.org/" + Utility.INSERT_OR_UPDATEOPPORTUNITY_V1, mySoapEnvelop);

            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
            } catch (SocketException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                System.out.println("IO Exception 3");
            } catch (Exception e) {
                System.out.println("------------------------------------------------------------------------------------------------------------errorrrrrrrrrrrrrrrrrrrrrrrrr-----------------------------------------------------------------------");
                e.printStackTrace();
                return result;
            }
            try {
                result = (SoapObject) mySoapEnvelop.bodyIn;
                System.out.println("exec in try");
            } catch (Exception e) {
                System.out.println("------------------------------------------------------------------------------------------------------------errorrrrrrrrrrrrrrrrrrrrrrrrr-----------------------------------------------------------------------");
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(SoapObject result) {
            super.onPostExecute(result);
            progress.dismiss();
            if (result != null) {
                try {
                    if (!Utility.isInternetConnected(getApplicationContext())) {
                        Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG)
                                .show();
                    } else {




                        SoapObject result1;
                        SoapObject soapObject = (SoapObject) result.getProperty(0);
                        System.out.println(soapObject.getProperty("IsSucceed"));
                        // On success, fromwhichbtnlead is set to 1, so the next opening of this
                        // screen runs the getLeadByID refresh again. The user is then sent to the
                        // lead list and this screen finishes.
                        if (soapObject.getProperty("IsSucceed").toString().equals("true")) {
                             Toast.makeText(getApplicationContext(), "Lead Updated sucessfully stage4..", Toast.LENGTH_SHORT)
                                     .show();
                            preferanceslead.savefromwhichbtnlead(getApplicationContext(), 1);
                            Intent intent = new Intent(getApplicationContext(), LeadlistActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            // On an error response the server message is shown, and the user stays
                            // here with the preferences already updated by the save handler.
                            Toast.makeText(getApplicationContext(), "" + soapObject.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                progress.dismiss();
                Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
    /**
     * Fetches the lost-analysis entries already recorded for the opportunity and saves their ids
     * and names, comma-joined, to preferences. Every failure path clears both preferences to empty
     * strings. The values reach the on-screen field only when onCreate next reads them.
     */
    class getLostanaylsisbyoppid extends AsyncTask<Void, Void, SoapObject> {
        SoapObject result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reuses the progress field that InsertorUpdateLeadtask also assigns. This task runs
            // only after getProducttask, so it normally owns the field while it runs.
            progress = new ProgressDialog(ViewLeads4Activity.this);
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected SoapObject doInBackground(Void... params) {
            SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_LOSTANAYLSISBYOPPORTUNITYID);
            SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            mySoapEnvelop.dotNet = true;
            request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
            request.addProperty("MachineCode", preferances.getdeviceid(getApplicationContext()));
            request.addProperty("OpportunityID", preferanceslead.getopportunityid(getApplicationContext()));
            System.out.println(Utility.URL);
            mySoapEnvelop.setOutputSoapObject(request);
            try {
                HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
                myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_LOSTANAYLSISBYOPPORTUNITYID, mySoapEnvelop);

            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
            } catch (SocketException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                System.out.println("IO Exception 3");
            } catch (Exception e) {
                e.printStackTrace();
                return result;
            }
            try {
                result = (SoapObject) mySoapEnvelop.bodyIn;
                System.out.println("exec in try");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(SoapObject result) {
            super.onPostExecute(result);

            if (result != null) {
                // The dismiss call is wrapped separately so that a failure to close the dialog
                // does not skip parsing the response.
                try {
                    progress.dismiss();
                } catch (Exception e) {

                }
                try {

                    if (!Utility.isInternetConnected(getApplicationContext())) {
                        Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG)
                                .show();
                    } else {


                        SoapObject result1;
                        SoapObject soapObject = (SoapObject) result.getProperty(0);
                        System.out.println(soapObject.getProperty("IsSucceed"));
                        if (soapObject.getProperty("IsSucceed").toString().equals("true")) {
                            int id;
                            String name;
                            result1 = (SoapObject) soapObject.getProperty(1);
                            System.out.println("Result1 is : " + result1.toString());
                            SoapObject result3 = (SoapObject) result1.getProperty(1);
                            System.out.println("Result3 is : " + result3.toString());

                            SoapObject result4 = (SoapObject) result3.getProperty(0);
                            System.out.println("Result4 is : " + result4.toString());
                            int count = result4.getPropertyCount();
                            System.out.println("Count is : " + count);
                            listproduct = new ArrayList<>();
                            String idsstr = "";
                            String namestr = "";
                            // Builds parallel comma-joined strings. For example, rows (3, Price)
                            // and (8, Timing) give ids "3,8" and names "Price,Timing". Zero rows
                            // give two empty strings, which are saved as such.
                            for (int i = 0; i < count; i++) {
                                SoapObject soapResult = (SoapObject) result4.getProperty(i);
                                id = Integer.valueOf(soapResult.getPropertySafelyAsString("ID", "0"));
                                name = soapResult.getPropertySafelyAsString("LostAnalysisName", "");
                                if (i == 0) {
                                    idsstr = idsstr + id;
                                    namestr = namestr + name;
                                } else {
                                    idsstr = idsstr + "," + id;
                                    namestr = namestr + "," + name;
                                }
                           }
                            preferanceslead.savelostanaylsisid(getApplicationContext(), idsstr);
                            preferanceslead.savelostanaylsisname(getApplicationContext(), namestr);

                            // Uses the offlinedatabse instance that getProducttask assigned. If it
                            // was never assigned, the call throws, and the catch below clears the
                            // lost-analysis preferences that were just saved.
                            offlinedatabse.getAllAddLeadproduct();

                        } else {
                            // An error response clears both preferences, so the lost-analysis
                            // field shows nothing the next time onCreate reads them.
                            progress.dismiss();
                            preferanceslead.savelostanaylsisid(getApplicationContext(), "");
                            preferanceslead.savelostanaylsisname(getApplicationContext(), "");
                        }
                    }

                } catch (NullPointerException e) {
                    progress.dismiss();
                    preferanceslead.savelostanaylsisid(getApplicationContext(), "");
                    preferanceslead.savelostanaylsisname(getApplicationContext(), "");

                    if (Utility.isInternetConnected(getApplicationContext())) {

                    }
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e) {
                    progress.dismiss();
                    preferanceslead.savelostanaylsisid(getApplicationContext(), "");
                    preferanceslead.savelostanaylsisname(getApplicationContext(), "");

                    if (Utility.isInternetConnected(getApplicationContext())) {
                    }
                    e.printStackTrace();
                } catch (Exception e) {
                    progress.dismiss();
                    preferanceslead.savelostanaylsisid(getApplicationContext(), "");
                    preferanceslead.savelostanaylsisname(getApplicationContext(), "");

                    e.printStackTrace();
                }
            } else {
                // A null result is treated as lost connectivity. The stored lost-analysis values
                // are cleared before the toast, so stale selections from another lead are not
                // kept.
                preferanceslead.savelostanaylsisid(getApplicationContext(), "");
                preferanceslead.savelostanaylsisname(getApplicationContext(), "");

                progress.dismiss();
                Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }


}
