/*
 * Shows the second stage ("Lead") of a four-stage lead editor, where the user sets the probability
 * of conversion and the expected closure date. The stage screens share state through
 * preferanceslead: this screen reads its values in onCreate and writes them back before any stage
 * button opens another activity. When the lead-reload flag is 1 and the device is online, three
 * SOAP tasks run in a chain. getLeadByID copies the lead into preferences and redraws the stage
 * bar, getProducttask rebuilds the local product tables, and getLostanaylsisbyoppid stores the
 * lost-analysis ids and names. Save turns the local product change tables into delimited strings
 * and sends them, together with every stored lead field, through InsertorUpdateLeadtask.
 */
package talronix.matrix;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import talronix.matrix.Database.OfflineDatabase;
import talronix.matrix.Database.OfflineDatabaseLead;
import talronix.matrix.Database.ProductClass;
import talronix.matrix.model.DropDownClassForOffline;
import talronix.matrix.util.Utility;
import talronix.matrix.util.inquirypreferance;
import talronix.matrix.util.preferances;
import talronix.matrix.util.preferanceslead;

/**
 * Inherits the navigation drawer from NavigationHeader: onCreate inflates its layout into the
 * inherited frameLayout and checks the inherited drawer position.
 */
public class ViewLeads2Activity extends NavigationHeader {

	LinearLayout ll_root;
	EditText edt_oppname, edt_regionname, edt_inquirytype, edt_sourcetype,
			edt_probability, edt_closuredate,edt_remarks;
	AutoCompleteTextView autotaxt_customerpartner;
	Button btn_save;
	ImageView img_line1, img_line2, img_line3;
	ImageButton stage1, stage2, stage3, stage4;
	TextView stage1txt, stage2txt, stage3txt, stage4txt;
	/**
	 * Probability id that is written back to preferences when leaving or saving. It is loaded from
	 * preferences in onCreate and replaced when the user picks an entry in
	 * alertProbabilityofConversion.
	 */
	int tempprobabilityofconverionid;

	/**
	 * Stage state reported by the server as StateOn; getLeadByID stores it in preferences before
	 * calling stateonofdun.
	 */
	int stateonid = 0;
	/**
	 * The three product strings are rebuilt on every save click and then read by
	 * InsertorUpdateLeadtask on its worker thread, so they must be set before the task starts.
	 */
	String deleteproductstr = "";
	String insertproductstr = "";
	Calendar c;
	/**
	 * Parallel lists: the name at index i belongs to the id at index i. The dialog and the
	 * onCreate lookup rely on this pairing to translate between labels and ids.
	 */
	private ArrayList<String> probabilityofconersion = new ArrayList<String>();
	private ArrayList<Integer> probabilityofconersionID = new ArrayList<Integer>();
	String updateproductstr = "";
	int sttaeonid = 0;
	int customerpartnerid = 0;
	int contactid = 0;
	int oldassignpartnerid = 0;
	int reassignpartnerid = 0;
	/**
	 * These fields hold values that getLeadByID copies from the server response into
	 * preferanceslead; the preferences, not these fields, feed the save request.
	 */
	String commandname = "";
	int isleaddata = 0;
	int isooportunitydata = 0;
	String productdata = "";
	String datatypeopen = "";
	String leadopen = "";
	String opportunityopen = "";
	String closureopen = "";
	int isclosuredata = 0;
	String inquirytypename = "";
	String oppname = "";
	String regionname = "";
	String inquirttype = "";
	String sourcetype = "";
	String customerpartnername = "";
	String remarks = "";
	String purchaseordervalue = "";
	String remarksstage4 = "";
	String status = "";
	int statusid = 0;
	String poc = "";
	String productdomain = "";
	String currency = "";
	String level = "";
	String valueofopp = "";
	int pocid = 0;
	int productdomainid = 0;
	int currencyid = 0;
	int levelid = 0;
	String closuredate = "";
	String probabilityofconversionname = "";
	int probabilityofconversionid = 0;
	String lostananlysisid = "";
	int regionid = 0;
	int inquirttypeid = 0;
	int sourceid = 0;
	String expectedclosuredate;

	/**
	 * Source of the probability dropdown entries, read once in onCreate.
	 */
	OfflineDatabase database;
	/**
	 * Local lead product store that holds pending insert, update and delete rows. getProducttask
	 * recreates it; the save click creates it when online or when none exists yet.
	 */
	OfflineDatabaseLead offlinedatabse;
	ArrayList<ProductClass> listproduct;
	

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The stage layout goes inside the drawer container supplied by the parent activity rather
		// than replacing the whole content view.
		getLayoutInflater().inflate(R.layout.activity_viewleads2, frameLayout);
		mDrawerList.setItemChecked(position, true);

		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setTitle("Lead Details");
		ab.setHomeButtonEnabled(true);

		btn_save = (Button) findViewById(R.id.btn_vl2_savenext);
		stage1 = (ImageButton) findViewById(R.id.imgbtn1);
		stage2 = (ImageButton) findViewById(R.id.imgbtn2);
		stage3 = (ImageButton) findViewById(R.id.imgbtn3);
		stage4 = (ImageButton) findViewById(R.id.imgbtn4);
		img_line1 = (ImageView) findViewById(R.id.imgv_line1);
		img_line2 = (ImageView) findViewById(R.id.imgv_line2);
		img_line3 = (ImageView) findViewById(R.id.imgv_line3);
		stage1txt = (TextView) findViewById(R.id.txt1);
		stage2txt = (TextView) findViewById(R.id.txt2);
		stage3txt = (TextView) findViewById(R.id.txt3);
		stage4txt = (TextView) findViewById(R.id.txt4);
		ll_root = (LinearLayout) findViewById(R.id.ll_rootvl2);

		// Marks stage 2 as the current step with the highlighted oval; the bold blue label below
		// does the same for the text.
		stage2.setBackground(getResources().getDrawable(R.drawable.blueoval));

		stage1txt.setText("Data Type Details");

		stage2txt.setTypeface(Typeface.DEFAULT_BOLD);
		stage2txt.setTextColor(getResources().getColor(R.color.blue));
		stage2txt.setText("Lead");
		stage3txt.setText("Opportunity");
		stage4txt.setText("Closure ");

		edt_probability = (EditText) findViewById(R.id.edt_vl2_probability);
		edt_closuredate = (EditText) findViewById(R.id.edt_vl2_expectedclosuredate);

		// The id and the display name come from separate preference entries, so the name is
		// re-derived from the id further down to keep the two consistent.
		tempprobabilityofconverionid = preferanceslead
				.getprobabilityofconversionid(getApplicationContext());
		probabilityofconversionname = preferanceslead
				.getprobabilityofconversion(getApplicationContext());
		edt_probability.setText(probabilityofconversionname);
		expectedclosuredate = preferanceslead
				.getexpectedclosuredate(getApplicationContext());
		edt_closuredate.setText(expectedclosuredate);
		// Once the lead is past state 2, the probability is locked. stateonofdun may unlock it
		// again in state 3 when the stored probability id is not 303.
		if (preferanceslead.getstateonid(getApplicationContext()) > 2) {
			edt_probability.setEnabled(false);
		}

		// Calendar starts at today and seeds the date picker. gstartdate later overwrites it, so
		// reopening the picker starts at the last chosen date.
		c = Calendar.getInstance();
		c.get(Calendar.DATE);
		probabilityofconersion = new ArrayList<String>();
		probabilityofconersionID = new ArrayList<Integer>();
		

    // Any failure while reading the offline dropdown is only logged, which leaves the lists empty;
    // the probability dialog then shows no entries.
    try{    	
			database = new OfflineDatabase(getApplicationContext());
			List<DropDownClassForOffline> list = database.getProbabilityofconversion();
			
			if (list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					probabilityofconersion.add(list.get(i).getName());
					probabilityofconersionID.add(Integer.valueOf(list.get(i).getID()));
				}
				
			}
			
				// Finds the stored id in the id list and takes the name at the same index. For
				// example, if the stored id equals the third id, the third name is shown and
				// saved. If no id matches, the text from preferences stays.
				for (int i = 0; i < probabilityofconersionID.size(); i++) {
					int tempid = preferanceslead.getprobabilityofconversionid(getApplicationContext());
					if (tempid == probabilityofconersionID.get(i)) {

						String conversionname = probabilityofconersion.get(i);
						preferanceslead.saveprobabilityofconversion(
								getApplicationContext(), conversionname);
						probabilityofconversionname = probabilityofconersion
								.get(i);
						edt_probability.setText(probabilityofconversionname);
						break;
					}
				}
       }
  catch(Exception e)
  {
        e.printStackTrace();
  }
		

		// The server reload only happens when the flag is 1. Each stage button sets it to 0 before
		// switching, so moving between stages keeps locally edited values instead of refetching
		// them. A successful save sets it back to 1.
		if (preferanceslead.getfromwhichbtnlead(getApplicationContext()) == 1) {
			if (Utility.isInternetConnected(getApplicationContext())) {
				getLeadByID task = new getLeadByID();
				task.execute();
			}
		}

		// Saving is allowed only for stage task status 4 or 0; getLeadByID applies the same rule
		// again after it stores the server's StageID.
		if (preferanceslead.getstatustask(getApplicationContext()) == 4 
				|| preferanceslead.getstatustask(getApplicationContext()) == 0) {
			btn_save.setVisibility(View.VISIBLE);
		} else {
			btn_save.setVisibility(View.INVISIBLE);
		}

		
		// Every stage button writes the current field values and the selected id to preferences
		// before leaving, so the target screen reads them. Setting the flag to 0 stops this screen
		// from reloading when it is reopened.
		stage3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				preferanceslead.savefromwhichbtnlead(getApplicationContext(), 0);
				preferanceslead.saveprobabilityofconversion(getApplicationContext(), edt_probability.getText().toString());
				preferanceslead.saveprobabilityofconversionid(getApplicationContext(), tempprobabilityofconverionid);
				preferanceslead.saveexpectedclosuredate(getApplicationContext(), edt_closuredate.getText().toString());

				Intent i = new Intent(getApplicationContext(),ViewLeads3Activity.class);
				startActivity(i);
				// Finishing keeps only one stage screen in the back stack; onBackPressed relies on
				// this to go straight to the lead list.
				finish();
			}
		});

		// Jumps to the closure stage using the same hand-off as the stage 3 button.
		stage4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				preferanceslead.savefromwhichbtnlead(getApplicationContext(), 0);
				preferanceslead.saveprobabilityofconversion(getApplicationContext(), edt_probability
						.getText().toString());
				preferanceslead.saveprobabilityofconversionid(getApplicationContext(), tempprobabilityofconverionid);
				preferanceslead.saveexpectedclosuredate(getApplicationContext(), edt_closuredate
						.getText().toString());

				Intent i = new Intent(getApplicationContext(),ViewLeads4Activity.class);
				startActivity(i);
				finish();
			}
		});

		// Goes back to the data type stage using the same preference hand-off.
		stage1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				preferanceslead.savefromwhichbtnlead(getApplicationContext(), 0);
				preferanceslead.saveprobabilityofconversion(getApplicationContext(), edt_probability.getText().toString());
				preferanceslead.saveprobabilityofconversionid(getApplicationContext(), tempprobabilityofconverionid);
				preferanceslead.saveexpectedclosuredate(getApplicationContext(), edt_closuredate.getText().toString());

				Intent i = new Intent(getApplicationContext(),ViewLeadsActivity.class);
				startActivity(i);
				finish();
			}
		});

				// Draws the stage bar from the stored state before any network result; getLeadByID
				// redraws it if the server sends a new StateOn.
				stateonofdun();

		

		edt_closuredate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picker opens on the date held in c, not on the date currently typed in the
				// field.
				new DatePickerDialog(ViewLeads2Activity.this, gstartdate,
						c.get(Calendar.YEAR), c.get(Calendar.MONTH),
						c.get(Calendar.DATE)).show();
			}
		});

		edt_probability.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The item array is rebuilt on every click so it always matches the loaded name
				// list.
				final String[] items = probabilityofconersion
						.toArray(new String[probabilityofconersion.size()]);
				alertProbabilityofConversion(items, v, edt_probability);
			}
		});

		btn_save.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// When offline, an instance that already exists (for example the one made by
				// getProducttask) is reused. Otherwise a new one is opened.
				if (Utility.isInternetConnected(getApplicationContext()) || offlinedatabse == null) {
					offlinedatabse = new OfflineDatabaseLead(
							getApplicationContext());

				}
				// Clears the previous click's strings so an empty table sends "" instead of stale
				// data.
				updateproductstr = "";
				insertproductstr = "";
				deleteproductstr = "";
				List<ProductClass> listpr = offlinedatabse
						.getAllUpdateleadproduct();
				List<ProductClass> listprinsert = offlinedatabse
						.getAllAddLeadproduct();
				List<ProductClass> listprdelete = offlinedatabse
						.getAllDeleteleadproduct();
				String mainstr = "";
				ArrayList<String> singlestr = new ArrayList<String>();
				ArrayList<String> singlestrinsert = new ArrayList<String>();
				// Each pending update row becomes nine '$'-separated fields: lead id, product id,
				// name, installation date, SI id, supply point id, quantity, rate and total. The
				// SI and supply point names are read but not sent.
				for (int i = 0; i < listpr.size(); i++) {
					ProductClass cls = listpr.get(i);
					int leadid = cls.getId();
					int productid = cls.getProductid();
					String productname = cls.getProductname();
					String instalationdate = cls.getInstallationdate();
					int siid = cls.getSiid();
					String siname = cls.getSiname();
					int supplypointid = cls.getSupplypointid();
					String supplypointname = cls.getSupplypointname();
					int qty = cls.getQty();
					String rate = cls.getRate();
					String totalamount = cls.getTotalamount();

					// Product fields joined with '$'; products joined with '@'
					String tempstr = leadid + "$" + productid + "$"
							+ productname + "$" + instalationdate + "$" + siid
							+ "$" + supplypointid + "$" + qty + "$" + rate
							+ "$" + totalamount;
					singlestr.add(tempstr);

				}
				// Rows are joined with '@' and no trailing separator. Two rows A and B give "A@B",
				// one row gives "A", and none gives "".
				if (singlestr.size() > 0) {
					for (int i = 0; i < singlestr.size(); i++) {
						if (i == 0) {
							mainstr = mainstr + singlestr.get(i);
						} else {
							mainstr = mainstr + "@" + singlestr.get(i);
						}
					}

				}
				updateproductstr = mainstr;

				mainstr = "";
				// Pending insert rows use the same nine-field '$' format and '@' join as the
				// update rows.
				if (listprinsert.size() > 0) {
					for (int i = 0; i < listprinsert.size(); i++) {
						ProductClass cls = listprinsert.get(i);

						int leadid = cls.getId();
						int productid = cls.getProductid();
						String productname = cls.getProductname();
						String instalationdate = cls.getInstallationdate();
						int siid = cls.getSiid();
						String siname = cls.getSiname();
						int supplypointid = cls.getSupplypointid();
						String supplypointname = cls.getSupplypointname();
						int qty = cls.getQty();
						String rate = cls.getRate();
						String totalamount = cls.getTotalamount();

						String tempstr = leadid + "$" + productid + "$"
								+ productname + "$" + instalationdate + "$"
								+ siid + "$" + supplypointid + "$" + qty + "$"
								+ rate + "$" + totalamount;
						singlestrinsert.add(tempstr);

					}
					if (singlestrinsert.size() > 0) {
						for (int i = 0; i < singlestrinsert.size(); i++) {
							if (i == 0) {
								mainstr = mainstr + singlestrinsert.get(i);
							} else {
								mainstr = mainstr + "@"
										+ singlestrinsert.get(i);
							}
						}

					}
					insertproductstr = mainstr;

				}

				mainstr = "";
				// Delete rows send only their id, separated by commas; rows with ids 4 and 9 give
				// "4,9".
				if (listprdelete.size() > 0) {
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

				// Values are stored before validation, so the user's input survives even when the
				// checks below block the save.
				preferanceslead.saveexpectedclosuredate(getApplicationContext(),
						edt_closuredate.getText().toString());
				preferanceslead.saveprobabilityofconversion(getApplicationContext(),
						edt_probability.getText().toString());
				preferanceslead.saveprobabilityofconversionid(getApplicationContext(),
						tempprobabilityofconverionid);
				preferanceslead.getvalueofopp(getApplicationContext());

				// Validation reads back from preferences rather than from the views. An empty date
				// or a probability id of 0 stops the request and shows a snackbar.
				if (preferanceslead.getexpectedclosuredate(
						getApplicationContext()).equalsIgnoreCase("")) {
					Snackbar
							.make(ll_root,
									"Please select expected closure date",
									Snackbar.LENGTH_SHORT)
							.setAction("Action", null).show();
				} else if (preferanceslead
						.getprobabilityofconversionid(getApplicationContext()) == 0) {
					Snackbar
							.make(ll_root,
									"Please select Probability of conversion",
									Snackbar.LENGTH_SHORT)
							.setAction("Action", null).show();
				}
				else {
					// Only reached when both checks pass; the task takes its data from preferences
					// and from the three product strings built above.
					InsertorUpdateLeadtask task = new InsertorUpdateLeadtask();
					task.execute();
				}
			}
		});

	}

	/**
	 * Shows the probability names and, on selection, maps the chosen name back to its id by
	 * comparing names. The loop does not break, so if two entries share a name, the id of the last
	 * one is kept.
	 */
	private void alertProbabilityofConversion(final String[] items, View v,
			final TextView field) {

		AlertDialog.Builder builder = new AlertDialog.Builder(ViewLeads2Activity.this);
		builder.setTitle("Probability of Conversion").setItems(items,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						for (int i = 0; i < probabilityofconersionID.size(); i++) {
							if (probabilityofconersion.get(i).toString()
									.equals(items[which])) {
								tempprobabilityofconverionid = probabilityofconersionID
										.get(i);
								preferanceslead.saveprobabilityofconversionid(
										getApplicationContext(),
										tempprobabilityofconverionid);

							}
						}
						// The field text and the stored name are updated even if no id matched; in
						// that case the previous id stays in effect.
						field.setText(items[which]);
						preferanceslead.saveprobabilityofconversion(getApplicationContext(), items[which]);
						dialog.dismiss();
					}
				});
		builder.show();
	}

	/**
	 * progress is shared by InsertorUpdateLeadtask, getProducttask and getLostanaylsisbyoppid, and
	 * progress1 is used by getLeadByID. Each onPreExecute replaces the reference, so a later
	 * dismiss closes the most recently created dialog.
	 */
	private ProgressDialog progress1, progress;

	/**
	 * Sends the whole lead record, with its product changes, to the INSERT_OR_UPDATEOPPORTUNITY_V1
	 * SOAP operation. On success it sets the reload flag and moves to stage 3 only when the stored
	 * probability id is 303.
	 */
	class InsertorUpdateLeadtask extends AsyncTask<Void, Void, SoapObject> {
		@Override
		protected void onPreExecute() {
			progress = new ProgressDialog(ViewLeads2Activity.this);
			progress.setMessage("Please wait...");
			progress.setCancelable(false);
			progress.show();
		}

		SoapObject result;

		@Override
		protected SoapObject doInBackground(Void... arg0) {
			SoapObject request = new SoapObject("http://tempuri.org/",
					Utility.INSERT_OR_UPDATEOPPORTUNITY_V1);
			SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// The dotNet flag makes ksoap2 serialize the request in the form a .NET web service
			// expects.
			mySoapEnvelop.dotNet = true;

			// Token and MachineCode come from the general preferences; every other field comes
			// from lead-specific preferences written by this screen, the other stage screens or
			// getLeadByID.
			request.addProperty("Token",
					preferances.getAuthenticationToken(getApplicationContext()));
			request.addProperty("MachineCode",
					preferances.getdeviceid(getApplicationContext()));
			request.addProperty("OpportunityID", preferanceslead.getopportunityid(getApplicationContext()));
			request.addProperty("OpportunityName", preferanceslead.getoppname(getApplicationContext()));// OpportunityName
			request.addProperty("InquiryTypeID", preferanceslead.getinquirttypeid(getApplicationContext()));// inquirytype
			request.addProperty("InquiryTypeName", preferanceslead.getinquirttypename(getApplicationContext()));// InquiryType Name
			request.addProperty("ChannelID", preferanceslead.getregionid(getApplicationContext()));// ChannelID
			request.addProperty("CustomerOrPartnerID", preferanceslead.getcustomerpartnerid(getApplicationContext()));// AccountID
			request.addProperty("ContactID", preferanceslead.getcontactid(getApplicationContext()));// ContactID
			request.addProperty("CustomerCurrencyID", preferanceslead.getcurrencyid(getApplicationContext()));// CurrencyID
			request.addProperty("CustomerProductDomainID", preferanceslead.getproductdomainid(getApplicationContext()));// ProductDomainID
			request.addProperty("CustomerPricebookLevelID", preferanceslead.getlevelid(getApplicationContext()));// LevelID
			request.addProperty("CloseDate", preferanceslead.getexpectedclosuredate(getApplicationContext()));// CloseDate
			request.addProperty("ProbabilityOfConversionID", preferanceslead.getprobabilityofconversionid(getApplicationContext()));// ProbabilityOfConversionID
			request.addProperty("POCID", preferanceslead.getpocid(getApplicationContext()));// POCID
			// The value is parsed and printed again as a double, so "1500" is sent as "1500.0".
			request.addProperty("ValueOfOpportunity", "" + Double.valueOf(preferanceslead.getvalueofopp(getApplicationContext())));// ValueOfOpportunity
			request.addProperty("CustomerStageID", preferanceslead.getstatusid(getApplicationContext()));// CustomerStageID
			request.addProperty("Remarks", preferanceslead.getremarksstage4(getApplicationContext()));// ClosureRemarks
			request.addProperty("OldAssignPartnerID", preferanceslead.getoldassignpartnerid(getApplicationContext()));// OldAssignPartnerID
			request.addProperty("ReAssignPartnerID", preferanceslead.getreassignpartnerid(getApplicationContext()));// ReAssignPartnerID
			// The command name is always "CustomerLead", whichever stage data flags are set.
			request.addProperty("CommandName", "CustomerLead");// CustomerLead
			request.addProperty("IsLeadData", preferanceslead.getisleaddata(getApplicationContext()));// IsLeadData
			request.addProperty("IsOpportunityData", preferanceslead.getisoppdata(getApplicationContext()));// IsOpportunityData
			request.addProperty("IsClosureData", preferanceslead.getisclosuredata(getApplicationContext()));// IsClosureData
			request.addProperty("InsertProductData", insertproductstr);// InsertProductData
			request.addProperty("UpdateProductData", updateproductstr);// UpdateProductData
			request.addProperty("DeleteProductData", deleteproductstr);// DeleteProductData
			request.addProperty("LostAnalysisID", preferanceslead.getlostanaylsisid(getApplicationContext()));// LostAnalysisID
			request.addProperty("ClosureEndCustomerPOValue", "" + Double.valueOf(preferanceslead.getpurchaseordervalue(getApplicationContext())));// purchaseOrderValue
			// The product group name and id come from inquirypreferance, not from the lead
			// preferences.
			request.addProperty("CustomerProductGroupName", inquirypreferance.getrequiredproductgroupnamecus(getApplicationContext()));
			request.addProperty("CustomerProductGroupID", inquirypreferance.getrequiredproductgroupidcus(getApplicationContext()));

			System.out.println(Utility.URL);

			mySoapEnvelop.setOutputSoapObject(request);
			// Transport errors are only logged, so bodyIn is read anyway. A body that is not a
			// SoapObject fails the cast, lands in the outer catch and leaves result null, which
			// onPostExecute reports as a connection problem.
			try {

				HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);

				try {
					myAndroidHttpTransport.call("http://tempuri.org/"
							+ Utility.INSERT_OR_UPDATEOPPORTUNITY_V1,mySoapEnvelop);
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (SocketTimeoutException e) {
					e.printStackTrace();
				} catch (SocketException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					System.out.println("IO Exception 3");
				}

				result = (SoapObject) mySoapEnvelop.bodyIn;

				System.out.println("exec in try");
			} catch (Exception e) {
				System.out
						.println("------------------------------------------------------------------------------------------------------------errorrrrrrrrrrrrrrrrrrrrrrrrr-----------------------------------------------------------------------");
				e.printStackTrace();

			}

			return result;
		}

		@Override
		protected void onPostExecute(SoapObject result) {
			super.onPostExecute(result);

			// The dismiss is wrapped in a try because the shared dialog may already have been
			// dismissed or replaced.
			if (result != null) {
				try {
					progress.dismiss();
				} catch (Exception e) {
				}

				try {
					// Connectivity is checked again after the call; if the device is now offline,
					// only a toast is shown and the response is ignored.
					if (!Utility.isInternetConnected(getApplicationContext())) {
						Toast.makeText(getApplicationContext(),
								"Please Check your Internet Connection",
								Toast.LENGTH_LONG).show();

						
					}
					else
					{
					// The first child of the response carries IsSucceed and, on failure,
					// ErrorMessage; the string "true" is compared exactly.
					SoapObject soapObject = (SoapObject) result.getProperty(0);
					System.out.println(soapObject.getProperty("IsSucceed"));

					if (soapObject.getProperty("IsSucceed").toString()
							.equals("true")) 
					{

						Toast.makeText(getApplicationContext(),
								"Lead Updated sucessfully stage2..", Toast.LENGTH_SHORT)
								.show();
						
						// Flag 1 makes a stage screen that checks it reload from the server; this
						// screen checks it in onCreate.
						preferanceslead.savefromwhichbtnlead(getApplicationContext(), 1);
						
						// 303 is the "High" probability of conversion
						if(preferanceslead.getprobabilityofconversionid(getApplicationContext())==303) 
						{
							Intent i = new Intent(getApplicationContext(), ViewLeads3Activity.class);
							startActivity(i);
							finish();
						}
						else{
							
							Toast.makeText(getApplicationContext(),
									"Can not move to next stage as probability not set to High", Toast.LENGTH_SHORT)
									.show();
						}
					} else {
						Toast.makeText(getApplicationContext(),
								soapObject.getProperty("ErrorMessage")
										.toString(), Toast.LENGTH_SHORT).show();
					}
					}
				} catch (NullPointerException ne) {
					ne.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException ae) {
					ae.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				progress.dismiss();
				Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Maps the stored state to the stage bar. States 1, 2 and 4 show that many buttons and labels
	 * and one fewer connector line. State 3 shows three buttons only when the probability id is
	 * 303 and two otherwise. Any other value leaves the views unchanged. Exceptions are logged.
	 */
	public void stateonofdun() {
		try {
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

				stage1txt.setVisibility(View.VISIBLE);
				stage2txt.setVisibility(View.VISIBLE);
				stage3txt.setVisibility(View.GONE);
				stage4txt.setVisibility(View.GONE);

				img_line1.setVisibility(View.VISIBLE);
				img_line2.setVisibility(View.GONE);
				img_line3.setVisibility(View.GONE);

			} else if (onoffid == 3) {
				if(preferanceslead.getprobabilityofconversionid(getApplicationContext())==303)
				{
					edt_probability.setEnabled(false);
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
				}
				else
				{
					edt_probability.setEnabled(true);
					stage1.setVisibility(View.VISIBLE);
					stage2.setVisibility(View.VISIBLE);
					stage3.setVisibility(View.GONE);
					stage4.setVisibility(View.GONE);

					stage1txt.setVisibility(View.VISIBLE);
					stage2txt.setVisibility(View.VISIBLE);
					stage3txt.setVisibility(View.GONE);
					stage4txt.setVisibility(View.GONE);

					img_line1.setVisibility(View.VISIBLE);
					img_line2.setVisibility(View.GONE);
					img_line3.setVisibility(View.GONE);
				}
				
				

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
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the picked date in c so the next picker opens on it. monthOfYear is zero-based like
	 * Calendar.MONTH, so it is set directly. The text is written as two-digit day, two-digit month
	 * and four-digit year joined by dashes, the same shape that getLeadByID produces from server
	 * dates.
	 */
	final DatePickerDialog.OnDateSetListener gstartdate = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			c.set(Calendar.YEAR, year);
			c.set(Calendar.MONTH, monthOfYear);
			c.set(Calendar.DAY_OF_MONTH, dayOfMonth);

			String myFormat = "dd-MM-yyyy";
			SimpleDateFormat sdf = new SimpleDateFormat(myFormat,
					Locale.getDefault());
			SimpleDateFormat sdf1 = new SimpleDateFormat(myFormat,
					Locale.getDefault());

			edt_closuredate.setText(sdf.format(c.getTime()));

		}
	};

	/**
	 * Loads the lead for the stored opportunity id through GET_OPPORTUNITYBYID, copies each field
	 * into preferanceslead, recomputes save-button visibility and the stage bar, and then starts
	 * getProducttask.
	 */
	class getLeadByID extends AsyncTask<Void, Void, SoapObject> {
		@Override
		protected void onPreExecute() {
			progress1 = new ProgressDialog(ViewLeads2Activity.this);
			progress1.setMessage("Please wait...");
			progress1.setCancelable(false);
			progress1.show();
		}

		SoapObject result;

		@Override
		protected SoapObject doInBackground(Void... arg0) {

			SoapObject request = new SoapObject("http://tempuri.org/",
					Utility.GET_OPPORTUNITYBYID);
			request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));// Token
			request.addProperty("MachineCode", preferances.getdeviceid(getApplicationContext()));// deviceid
			// The only key is the opportunity id that another screen stored in preferences before
			// opening this one.
			request.addProperty("ID", preferanceslead.getopportunityid(getApplicationContext()));// opportunityid

			SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			mySoapEnvelop.dotNet = true;
			System.out.println(Utility.URL);
			mySoapEnvelop.setOutputSoapObject(request);

			try {
				HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(
						Utility.URL);

				try {
					myAndroidHttpTransport.call("http://tempuri.org/"
							+ Utility.GET_OPPORTUNITYBYID, mySoapEnvelop);
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (SocketTimeoutException e) {
					e.printStackTrace();
				} catch (SocketException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					System.out.println("IO Exception 3");
				}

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

			// A null result means the call or the cast failed; that branch dismisses the dialog
			// and shows a connection toast.
			if (result != null) {

				try
				{
					progress1.dismiss();
				}
				catch(Exception e)
				{}
				try {
					if (!Utility.isInternetConnected(getApplicationContext())) {
						Toast.makeText(getApplicationContext(),
								"Please Check your Internet Connection",
								Toast.LENGTH_LONG).show();

					}
					else
					{
					// The lead row sits four levels deep: child 0, then child 1, child 1 and child
					// 0, and the first row there. Only that first row is read, even if count is
					// larger.
					SoapObject soapObject = (SoapObject) result.getProperty(0);
					System.out.println(soapObject.getProperty("IsSucceed"));

					if (soapObject.getProperty("IsSucceed").toString()
							.equals("true")) {
						SoapObject result1 = (SoapObject) soapObject
								.getProperty(1);
						System.out
								.println("Result1 is : " + result1.toString());

						SoapObject result3 = (SoapObject) result1
								.getProperty(1);
						System.out
								.println("Result3 is : " + result3.toString());

						SoapObject result4 = (SoapObject) result3.getProperty(0);
						System.out
								.println("Result4 is : " + result4.toString());

						int count = result4.getPropertyCount();
						System.out.println("Count is : " + count);

						SoapObject soapResult = (SoapObject) result4.getProperty(0);

						// Missing string properties fall back to "", and missing numeric ones to
						// "0" before Integer.valueOf. A value that is not numeric throws, the
						// catch below logs it, and the fields after it are left unsaved while
						// those before it are already stored.
						oppname = soapResult.getPropertySafelyAsString("OpportunityName", "");
						preferanceslead.saveoppname(getApplicationContext(), oppname);

						regionname = soapResult.getPropertySafelyAsString("ChannelName", "");
						preferanceslead.saveregionname(getApplicationContext(), regionname);

						regionid = Integer.valueOf(soapResult.getPropertySafelyAsString("ChannelID", "0"));
						preferanceslead.saveregionid(getApplicationContext(), regionid);

						inquirttypeid = Integer.valueOf(soapResult.getPropertySafelyAsString("LeadInquiryType", "0"));
						preferanceslead.saveinquirytypeid(getApplicationContext(), inquirttypeid);

						inquirytypename = soapResult.getPropertySafelyAsString("InquiryTypeName","");
						preferanceslead.saveinquirytypename(getApplicationContext(), inquirytypename);

						 sourceid = Integer.valueOf(soapResult.getPropertySafelyAsString("LeadSourceID", "0"));
						preferanceslead.savesourcetypeid(getApplicationContext(), sourceid);

						customerpartnername = soapResult.getPropertySafelyAsString("AccountName", "");
						preferanceslead.savecustomerpartnername(getApplicationContext(), customerpartnername);

						// LostReason is stored twice, as the remarks and as the stage 4 remarks;
						// the save request sends the stage 4 copy.
						remarks = soapResult.getPrimitivePropertySafelyAsString("LostReason");
						preferanceslead.saveremarks(getApplicationContext(), remarks);

						// The server date is turned into the picker's format. For a value such as
						// "YYYY-MM-DDThh:mm:ss", splitting on '-' gives year, month and
						// "DDThh:mm:ss", whose first two characters are the day, producing
						// "DD-MM-YYYY". Malformed text is kept unchanged.
						closuredate = soapResult.getPropertySafelyAsString("CloseDate", "");

						// Convert "yyyy-MM-dd..." to "dd-MM-yyyy"
						if (!closuredate.equalsIgnoreCase("")) {
							try {
								String[] arrtmpdt = closuredate.split("-");
								String year = arrtmpdt[0];
								String month = arrtmpdt[1];
								String day = arrtmpdt[2].substring(0, 2);
								String finaldate = day + "-" + month + "-" + year;

								closuredate = finaldate;
							} catch (Exception e) {

							}

						}

						preferanceslead.saveexpectedclosuredate(getApplicationContext(), closuredate);

						// The server's probability id and name overwrite the stored ones, which
						// the save validation and the 303 checks read.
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

						// StageID is saved both as the status id sent on save and as the task
						// status that decides whether saving is allowed. The button is then
						// updated with the same 4-or-0 rule as in onCreate.
						statusid = Integer.valueOf(soapResult.getPropertySafelyAsString("StageID", "0"));
						preferanceslead.savestatusid(getApplicationContext(), statusid);
						preferanceslead.savestatustask(getApplicationContext(), statusid);

						if (preferanceslead.getstatustask(getApplicationContext()) != 4 
								&& preferanceslead.getstatustask(getApplicationContext()) != 0) {
							btn_save.setVisibility(View.INVISIBLE);
						} else {
							btn_save.setVisibility(View.VISIBLE);
						}

						purchaseordervalue = soapResult.getPropertySafelyAsString("ClosureEndCustomerPOValue", "0.0");
						preferanceslead.savepurchaseordervalue(getApplicationContext(), purchaseordervalue);

						remarksstage4 = soapResult.getPrimitivePropertySafelyAsString("LostReason");
						preferanceslead.saveremarksstage4(getApplicationContext(), remarksstage4);

						isclosuredata = Integer.valueOf(soapResult.getPropertySafelyAsString("IsClosureData", "0"));
						preferanceslead.saveisclosuredata(getApplicationContext(), isclosuredata);

						lostananlysisid = soapResult.getPropertySafelyAsString("LostAnalysisID", "");
						preferanceslead.savelostanaylsisid(getApplicationContext(), lostananlysisid + "");

						contactid = Integer.valueOf(soapResult.getPropertySafelyAsString("ContactID", "0"));
						preferanceslead.savecontactid(getApplicationContext(), contactid);

						// Partner reassignment ids are always reset to 0 after a reload, so a
						// later save sends no reassignment unless another screen sets them.
						oldassignpartnerid = 0;
						preferanceslead.saveoldassignpartnerid(getApplicationContext(), oldassignpartnerid);// OldAssignPartnerID
						reassignpartnerid = 0;
						preferanceslead.savereassignpartnerid(getApplicationContext(), reassignpartnerid);// ReAssignPartnerID

						isleaddata = Integer.valueOf(soapResult.getPropertySafelyAsString("IsLeadData", "0"));
						preferanceslead.saveisleaddata(getApplicationContext(), isleaddata);// IsLeadData

						isooportunitydata = Integer.valueOf(soapResult.getPropertySafelyAsString("IsOpportunityData", "0"));// IsOpportunityData
						preferanceslead.saveisoppdata(getApplicationContext(), isooportunitydata);

						// Product data is cleared here because the products are loaded separately
						// into the local database by getProducttask.
						productdata = "";
						preferanceslead.saveproductdata(getApplicationContext(), productdata);// productdata

						customerpartnerid = Integer.valueOf(soapResult.getPropertySafelyAsString("AccountID", "0"));
						preferanceslead.savecustomerpartnerid(getApplicationContext(), customerpartnerid);

						// StateOn is read without a default; the parsed state is stored first,
						// because stateonofdun reads it from preferences rather than from the
						// field.
						stateonid = Integer.valueOf(soapResult.getPrimitivePropertySafelyAsString("StateOn"));
						preferanceslead.savestateonid(getApplicationContext(), stateonid);
						stateonofdun();

						// The product fetch, and through it the lost-analysis fetch, starts only
						// after the lead itself loaded successfully and the device is online.
						if (Utility.isInternetConnected(getApplicationContext())) {
							getProducttask task = new getProducttask();
							task.execute();
						}

					} else {
						Toast.makeText(getApplicationContext(),
								soapObject.getProperty("ErrorMessage")
										.toString(), Toast.LENGTH_SHORT).show();
					}
					}
				} catch (NullPointerException ne) {
					ne.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException ae) {
					ae.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				progress1.dismiss();
				Toast.makeText(getApplicationContext(),
						"Check your Internet Connection", Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Fetches the opportunity's products through GET_OPPPRODUCTBYPRODUCTID. On success it clears
	 * all three local change tables and writes each server row into the update table, so the next
	 * save sends the current products back as UpdateProductData. It then starts the lost-analysis
	 * fetch.
	 */
	class getProducttask extends AsyncTask<Void, Void, SoapObject> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progress = new ProgressDialog(ViewLeads2Activity.this);

			progress.setMessage("Please wait...");
			progress.setCancelable(false);
			progress.show();

		}

		SoapObject result;

		@Override
		protected SoapObject doInBackground(Void... arg0) {

			SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_OPPPRODUCTBYPRODUCTID);
			SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			mySoapEnvelop.dotNet = true;
			request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));// Token
			request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));// deviceid
			request.addProperty("OpportunityID",preferanceslead.getopportunityid(getApplicationContext()));
			System.out.println(Utility.URL);

			mySoapEnvelop.setOutputSoapObject(request);
			try {

				HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);

				try {
					myAndroidHttpTransport.call("http://tempuri.org/"+ Utility.GET_OPPPRODUCTBYPRODUCTID, mySoapEnvelop);

				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (SocketTimeoutException e) {
					e.printStackTrace();
				} catch (SocketException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					System.out.println("IO Exception 3");
				}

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
				// Unlike the other tasks, this dismiss is not wrapped in a try.
				progress.dismiss();
				try {
					if (!Utility.isInternetConnected(getApplicationContext())) {
						Toast.makeText(getApplicationContext(),"Please Check your Internet Connection",Toast.LENGTH_LONG).show();

					}
					else
					{
					SoapObject soapObject = (SoapObject) result.getProperty(0);
					System.out.println(soapObject.getProperty("IsSucceed"));

					if (soapObject.getProperty("IsSucceed").toString().equals("true")) 
					{
						SoapObject result1 = (SoapObject) soapObject.getProperty(1);
						System.out.println("Result1 is : " + result1.toString());

						SoapObject result3 = (SoapObject) result1.getProperty(1);
						System.out.println("Result3 is : " + result3.toString());

						SoapObject result4 = (SoapObject) result3.getProperty(0);
						System.out.println("Result4 is : " + result4.toString());

						int count = result4.getPropertyCount();
						System.out.println("Count is : " + count);
						listproduct = new ArrayList<ProductClass>();
						// A fresh database instance replaces any earlier one, and the three tables
						// are cleared before the rows are inserted, so local edits from before the
						// reload are dropped.
						offlinedatabse = new OfflineDatabaseLead(getApplicationContext());
						offlinedatabse.deletetabledeletelead();
						offlinedatabse.deletetableinsertlead();
						offlinedatabse.deletetableupdaelead();
						for (int i = 0; i < count; i++) {
							SoapObject soapResult = (SoapObject) result4.getProperty(i);

							int id = Integer.valueOf(soapResult.getPropertySafelyAsString("ID", "0"));

							int leadid = Integer.valueOf(soapResult.getPropertySafelyAsString("OpportunityID", "0"));

							int productid = Integer.valueOf(soapResult.getPropertySafelyAsString("ProductID", "0"));

							String productname = soapResult.getPropertySafelyAsString("ProductName", "");

							// The installation date goes through the same year-month-day to
							// day-month-year conversion as the closure date.
							String instalationdate = soapResult.getPropertySafelyAsString("InstallationDate", "");
							if (!instalationdate.equalsIgnoreCase("")) {
								try {
									String[] arrtmpdt = instalationdate.split("-");
									String year = arrtmpdt[0];
									String month = arrtmpdt[1];
									String day = arrtmpdt[2].substring(0, 2);
									String finaldate = day + "-" + month + "-" + year;

									instalationdate = finaldate;

								} catch (Exception e) {
								}
							}
							int siid = Integer.valueOf(soapResult.getPropertySafelyAsString("SIID", "0"));

							String siname = soapResult.getPropertySafelyAsString("SIName", "");

							int supplypointid = Integer.valueOf(soapResult.getPropertySafelyAsString("SupplyPointID", "0"));

							String supplypointname = soapResult.getPropertySafelyAsString("SupplyPointName", "");

							// Quantity comes as a decimal string and is cut to an int, so "2.0"
							// becomes 2 and "2.7" becomes 2.
							Double dqt = Double.valueOf(soapResult.getPropertySafelyAsString("Quantity", "0.0"));
							int qty = dqt.intValue();

							String rate = soapResult.getPropertySafelyAsString("Rate", "0.0");

							String totalamount = soapResult.getPropertySafelyAsString("TotalAmount", "0.0");

							// Removing any update row with the same product id first means that
							// when the server sends duplicate product ids, only the last row is
							// kept.
							offlinedatabse.deletetableupdateleadbyid(productid);

							offlinedatabse.insertupdateleadproduct(new ProductClass(id,
									leadid, productid, productname,	instalationdate, siid, siname,supplypointid, supplypointname, qty, rate, totalamount));

						}
						// The lost-analysis fetch is started on every outcome (success, server
						// error, each caught exception and a null result), each time only when
						// online, so that step runs whether or not the products loaded.
						if (Utility.isInternetConnected(getApplicationContext())) 
						{
							getLostanaylsisbyoppid task = new getLostanaylsisbyoppid();
							task.execute();
						}
						 offlinedatabse.getAllAddLeadproduct();
					}
					else 
					{
						if (Utility.isInternetConnected(getApplicationContext())) 
						{
							getLostanaylsisbyoppid task = new getLostanaylsisbyoppid();
							task.execute();
						}
						Toast.makeText(getApplicationContext(), soapObject.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
					}
					}
				} catch (NullPointerException ne) {
					if (Utility.isInternetConnected(getApplicationContext())) 
					{
						getLostanaylsisbyoppid task = new getLostanaylsisbyoppid();
						task.execute();
					}
					ne.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException ae) {
					if (Utility.isInternetConnected(getApplicationContext())) 
					{
						getLostanaylsisbyoppid task = new getLostanaylsisbyoppid();
						task.execute();
					}
					ae.printStackTrace();
				}

				catch (Exception e) {
					if (Utility.isInternetConnected(getApplicationContext())) 
					{
						getLostanaylsisbyoppid task = new getLostanaylsisbyoppid();
						task.execute();
					}
					e.printStackTrace();
				}

			} else {
				if (Utility.isInternetConnected(getApplicationContext())) 
				{
					getLostanaylsisbyoppid task = new getLostanaylsisbyoppid();
					task.execute();
				}
				progress.dismiss();
				Toast.makeText(getApplicationContext(),"Check your Internet Connection", Toast.LENGTH_SHORT).show();
			}

		}

	}

	/**
	 * Fetches the lost-analysis entries for the opportunity through
	 * GET_LOSTANAYLSISBYOPPORTUNITYID and stores their ids and names as two comma-separated lists
	 * in the same order. Any failure stores "" for both, so the save request then sends an empty
	 * LostAnalysisID.
	 */
	class getLostanaylsisbyoppid extends AsyncTask<Void, Void, SoapObject> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progress = new ProgressDialog(ViewLeads2Activity.this);

			progress.setMessage("Please wait...");
			progress.setCancelable(false);
			progress.show();

		}

		SoapObject result;

		@Override
		protected SoapObject doInBackground(Void... arg0) {

			SoapObject request = new SoapObject("http://tempuri.org/",Utility.GET_LOSTANAYLSISBYOPPORTUNITYID);
			SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			mySoapEnvelop.dotNet = true;
			request.addProperty("Token",preferances.getAuthenticationToken(getApplicationContext()));// Token
			request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));// deviceid
			request.addProperty("OpportunityID",preferanceslead.getopportunityid(getApplicationContext()));
			System.out.println(Utility.URL);

			mySoapEnvelop.setOutputSoapObject(request);
			try {

				HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);

				try {
					myAndroidHttpTransport.call("http://tempuri.org/"+ Utility.GET_LOSTANAYLSISBYOPPORTUNITYID, mySoapEnvelop);

				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (SocketTimeoutException e) {
					e.printStackTrace();
				} catch (SocketException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					System.out.println("IO Exception 3");
				}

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
				try
				{
					progress.dismiss();
				}
				catch(Exception e)
				{
					
				}
				try {
					if (!Utility.isInternetConnected(getApplicationContext())) {
						Toast.makeText(getApplicationContext(),
								"Please Check your Internet Connection",
								Toast.LENGTH_LONG).show();

					}
					else
					{
					SoapObject soapObject = (SoapObject) result.getProperty(0);
					System.out.println(soapObject.getProperty("IsSucceed"));

					if (soapObject.getProperty("IsSucceed").toString()
							.equals("true")) {
						SoapObject result1 = (SoapObject) soapObject
								.getProperty(1);
						System.out
								.println("Result1 is : " + result1.toString());

						SoapObject result3 = (SoapObject) result1
								.getProperty(1);
						System.out
								.println("Result3 is : " + result3.toString());

						SoapObject result4 = (SoapObject) result3.getProperty(0);
						System.out
								.println("Result4 is : " + result4.toString());

						// Every row in the list is read here, unlike getLeadByID, which reads only
						// the first.
						int count = result4.getPropertyCount();
						System.out.println("Count is : " + count);
						listproduct = new ArrayList<ProductClass>();

						String idsstr = "";
						String namestr = "";
						for (int i = 0; i < count; i++) {
							SoapObject soapResult = (SoapObject) result4
									.getProperty(i);

							int id = Integer.valueOf(soapResult
									.getPropertySafelyAsString("ID", "0"));

							String name = soapResult.getPropertySafelyAsString(
									"LostAnalysisName", "");

							// Rows (4, "Price") and (9, "Delay") give "4,9" and "Price,Delay".
							// Names are not escaped, so a name that contains a comma would shift
							// the pairing.
							if (i == 0) {
								idsstr = idsstr + id;
								namestr = namestr + name;
							} else {
								idsstr = idsstr + "," + id;
								namestr = namestr + "," + name;
							}

						}

						// These lists overwrite the LostAnalysisID that getLeadByID stored; the
						// save request sends this id list.
						preferanceslead.savelostanaylsisid(
								getApplicationContext(), idsstr);
						preferanceslead.savelostanaylsisname(
								getApplicationContext(), namestr);

						if (offlinedatabse != null)
						 offlinedatabse.getAllAddLeadproduct();
					} else {
						progress.dismiss();
						preferanceslead.savelostanaylsisid(
								getApplicationContext(), "");
						preferanceslead.savelostanaylsisname(
								getApplicationContext(), "");
					}
					}
				} catch (NullPointerException ne) {
					progress.dismiss();
					preferanceslead.savelostanaylsisid(getApplicationContext(),
							"");
					preferanceslead.savelostanaylsisname(
							getApplicationContext(), "");
					if (Utility.isInternetConnected(getApplicationContext())) 
					{

					}
					ne.printStackTrace();
				} catch (ArrayIndexOutOfBoundsException ae) {
					progress.dismiss();
					preferanceslead.savelostanaylsisid(getApplicationContext(),
							"");
					preferanceslead.savelostanaylsisname(
							getApplicationContext(), "");
					if (Utility.isInternetConnected(getApplicationContext())) 
					{

					}
					ae.printStackTrace();
				}

				catch (Exception e) {
					progress.dismiss();
					preferanceslead.savelostanaylsisid(getApplicationContext(),
							"");
					preferanceslead.savelostanaylsisname(
							getApplicationContext(), "");
					e.printStackTrace();
				}

			} else {
				// A null result clears the stored lists just as the failure paths above do.
				preferanceslead.savelostanaylsisid(getApplicationContext(), "");
				preferanceslead.savelostanaylsisname(getApplicationContext(),
						"");
				progress.dismiss();
				Toast.makeText(getApplicationContext(),
						"Check your Internet Connection", Toast.LENGTH_SHORT)
						.show();
			}

		}

	}

	/**
	 * Back always opens the lead list and finishes this screen; the earlier stage screens finished
	 * themselves, so none of them remain to return to.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent i = new Intent(getApplicationContext(), LeadlistActivity.class);
		startActivity(i);
		finish();

	}

}
