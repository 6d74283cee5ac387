/*
 * Shows and edits the opportunity stage of a lead: POC, product domain, product group, currency,
 * price level, value of opportunity and the lead's products. Every value travels through the
 * shared preferanceslead and inquirypreferance stores, so onCreate fills the fields from them and
 * each stage button or save writes them back before leaving. Option lists come from SOAP calls run
 * as AsyncTasks that start one another: getpoctask, then getDomaintask, then getProductgroup;
 * getLeadByID, then getProducttask, then getLostanaylsisbyoppid. Level lists come from
 * getleveltask2 at start or getleveltask after a currency is picked. Saving turns the offline
 * product tables into delimited strings and sends them with every stored lead field in one
 * insert-or-update call.
 */
package talronix.matrix;

import android.annotation.TargetApi;
import android.app.Dialog;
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
import java.util.Arrays;
import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import talronix.matrix.Database.OfflineDatabase;
import talronix.matrix.Database.OfflineDatabaseLead;
import talronix.matrix.Database.ProductClass;
import talronix.matrix.adapter.ProductGroupAdapter;
import talronix.matrix.model.DropDownClassForOffline;
import talronix.matrix.model.ProductGroupClass;
import talronix.matrix.util.Utility;
import talronix.matrix.util.inquirypreferance;
import talronix.matrix.util.preferances;
import talronix.matrix.util.preferanceslead;

/**
 * A screen built on NavigationHeader: it inflates its layout into the inherited frameLayout and
 * marks the inherited position in mDrawerList. All work runs on the UI thread except the SOAP
 * calls inside the nested AsyncTask classes.
 */
public class ViewLeads3Activity  extends NavigationHeader {

	ImageButton stage1,stage2,stage3,stage4;
	TextView stage1txt,stage2txt,stage3txt,stage4txt;
	ImageView img_line1,img_line2,img_line3;

	/**
	 * These edit texts act as pickers: each click listener set in onCreate opens a list dialog
	 * instead of taking typed text, except the value field, which is typed and checked as a number
	 * on save.
	 */
	EditText edt_poc,edt_productdomain,edt_productgroup,edt_currency,edt_valueofooprtunity,edt_level;
	
	Button btn_addproduct,btn_save;
	LinearLayout ll_root;
	ListView listviewproductgroup;
	Dialog dialog;
	/**
	 * Opened in onCreate only to read the currency list held offline; currencies are never fetched
	 * from the server on this screen.
	 */
	OfflineDatabase database;
	
	TextView txt_done,txt_cancel;
	/**
	 * Filled by getProductgroup with one entry per group, flagged as selected when its id is
	 * already in the saved group id list; the done handler of the group dialog reads the flags
	 * back through isselected.
	 */
	private ArrayList<ProductGroupClass> productgrouplist = new ArrayList<ProductGroupClass>();
	
	/**
	 * Comma-separated ids of the groups checked when the group dialog was last closed with done;
	 * empty when none were checked.
	 */
	String productgroupids= "";
	
	/**
	 * Offline store of the lead's products, split into update, insert and delete tables that the
	 * save handler turns into strings for the server.
	 */
	OfflineDatabaseLead offlinedatabse;
	ArrayList<ProductClass>listproduct;
	/**
	 * Rebuilt from scratch on every save and read by InsertorUpdateLeadtask while it builds its
	 * request, so they must be set before that task is executed.
	 */
	String deleteproductstr="",insertproductstr="";
	/**
	 * Stage reached by the lead as sent in StateOn; saved to preferences so stateonofdun can read
	 * it.
	 */
	int stateonid=0;
	String updateproductstr="";

	/**
	 * The fields from here to the POC lists hold what getLeadByID parses from the server, each
	 * copied at once into preferanceslead where the save request reads it back.
	 */
	String closuredate ="";
	String probabilityofconversionname="";
	int probabilityofconversionid = 0;
	int statusid = 0;
	String purchaseordervalue ="";
	String remarksstage4 ="";
	String status="";
	
	String valueofopp ="";
	int isleaddata = 0;
	int isooportunitydata = 0;
	String productdata ="";
	
	String datatypeopen="",leadopen="",opportunityopen="",closureopen="";
	int isclosuredata = 0;
	

	int contactid = 0;
	int oldassignpartnerid = 0;
	int reassignpartnerid = 0;
	String lostananlysisid = "";
	int customerpartnerid = 0;
	String oppname ="";
	String regionname="";
	String inquirttype = "";
	String sourcetype = "";
	String customerpartnername ="";
	String remarks= "";
	int regionid = 0;
	int inquirttypeid = 0;
	int sourceid =0;
	String inquirytypename="";
	
	/**
	 * Parallel lists: the name at index i belongs to the id at index i. Each fetch task replaces
	 * both lists together, so their sizes stay equal.
	 */
	private ArrayList<String> poc = new ArrayList<String>();
	private ArrayList<Integer> pocID = new ArrayList<Integer>();
	private ArrayList<String> domain = new ArrayList<String>();
	private ArrayList<Integer> domainID = new ArrayList<Integer>();
	private ArrayList<String> level = new ArrayList<String>();
	private ArrayList<Integer> levelID = new ArrayList<Integer>();
	private ArrayList<String> currency = new ArrayList<String>();
	private ArrayList<Integer> currencyID = new ArrayList<Integer>();
	/**
	 * Raw ids from the last getLeadByID response; the pickers work with the temp ids below
	 * instead.
	 */
	int pocid = 0;
	int productdomainid = 0;
	int currencyid = 0;
	int levelid = 0;
	String pocname = "";
	String productdomainname = "";
	String currencyname = "";
	String levelname = "";
	String valueofoppname = "";
	
	/**
	 * Current level choice. It starts from preferences, is changed by the level dialog or by
	 * getleveltask when only one level exists, and is saved back before any navigation or save.
	 */
	int templevelid = 0;

	/**
	 * Current choices for domain, currency and POC, used the same way as templevelid; zero means
	 * nothing chosen.
	 */
	int tempdomainid,tempcurrencyid,temppocid;
	/**
	 * Fills the fields from the stored lead values, starts the server lookups, sets the save
	 * button's visibility and which fields are locked, and wires every picker, stage button and
	 * the save button.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Puts this screen's layout inside the frame supplied by NavigationHeader, so the drawer
		// stays around it.
		getLayoutInflater().inflate(R.layout.activity_viewleads3, frameLayout);		
		mDrawerList.setItemChecked(position, true);
		
		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setTitle("Lead Details");
		ab.setHomeButtonEnabled(true);
		

		btn_save= (Button)findViewById(R.id.btn_vl3_save);
		
		stage1 = (ImageButton)findViewById(R.id.imgbtn1);
		stage2 = (ImageButton)findViewById(R.id.imgbtn2);
		stage3 = (ImageButton)findViewById(R.id.imgbtn3);
		stage4 = (ImageButton)findViewById(R.id.imgbtn4);
		
		stage1txt = (TextView)findViewById(R.id.txt1);
		stage2txt = (TextView)findViewById(R.id.txt2);
		stage3txt = (TextView)findViewById(R.id.txt3);
		stage4txt = (TextView)findViewById(R.id.txt4);
		
		img_line1 = (ImageView)findViewById(R.id.imgv_line1);
		img_line2 = (ImageView)findViewById(R.id.imgv_line2);
		img_line3 = (ImageView)findViewById(R.id.imgv_line3);
		
		edt_poc = (EditText)findViewById(R.id.edt_vl3_poc);
		
		ll_root = (LinearLayout)findViewById(R.id.ll_rootvl3);
		
		edt_productdomain = (EditText)findViewById(R.id.edt_vl3_productdomain);		
		edt_currency = (EditText)findViewById(R.id.edt_vl3_currency);		
		edt_level = (EditText)findViewById(R.id.edt_vl3_level);
		
		edt_valueofooprtunity = (EditText)findViewById(R.id.edt_vl3_value);
		
		// The third stage button is drawn highlighted and its label bold and blue to show this is
		// the current stage.
		stage3.setBackground(getResources().getDrawable(R.drawable.blueoval));
		
		stage1txt.setText("Data Type Details");
		
		stage3txt.setTypeface(Typeface.DEFAULT_BOLD);
		stage3txt.setTextColor(getResources().getColor(R.color.blue));
		
		stage2txt.setText("Lead");
		stage3txt.setText("Opportunity");
		stage4txt.setText("Closure ");
		
		// Start-up values come from preferences written by the other stage screens or by
		// getLeadByID; when nothing is stored, ids are zero and names are whatever the store
		// returns.
		temppocid = preferanceslead.getpocid(getApplicationContext());
		pocname = preferanceslead.getpoc(getApplicationContext());
		edt_poc.setText(pocname);
		
		
		edt_productgroup = (EditText)findViewById(R.id.edt_vl3_productgroup);
		tempcurrencyid = preferanceslead.getcurrencyid(getApplicationContext());
		
		currencyname = preferanceslead.getcurrency(getApplicationContext());
		
		btn_addproduct =(Button)findViewById(R.id.btn_vl3_addproduct);
		
		edt_currency.setText(currencyname);

		tempdomainid = preferanceslead.getproductdomainid(getApplicationContext());
		productdomainname = preferanceslead.getproductdomain(getApplicationContext());
		edt_productdomain.setText(productdomainname);
		

		templevelid = preferanceslead.getlevelid(getApplicationContext());
		levelname = preferanceslead.getlevel(getApplicationContext());
		edt_level.setText(levelname);
		
		valueofoppname = preferanceslead.getvalueofopp(getApplicationContext());
		edt_valueofooprtunity.setText(valueofoppname);
		

		pocname = preferanceslead.getpoc(getApplicationContext());
		edt_poc.setText(pocname);
		
		// Any exception while reading the stored group name is swallowed and the field is left as
		// laid out.
		try
		{
			edt_productgroup.setText(inquirypreferance.getrequiredproductgroupnamecus(getApplicationContext()));
		}
		catch(Exception e)
		{
		}
		
		// Both lists are replaced together so they stay parallel before being filled from the
		// offline database.
		currency = new ArrayList<String>();
		currencyID = new ArrayList<Integer>();
		try
		{
			database = new OfflineDatabase(getApplicationContext());
			List<DropDownClassForOffline>list = database.getCurrency();
			
			// An empty offline list leaves both lists empty and the currency dialog opens with no
			// items.
			if(list.size()>0)
			{
				for (int i = 0; i < list.size(); i++) 
				{
					currency.add(list.get(i).getName());
					currencyID.add(Integer.valueOf(list.get(i).getID()));
				}
			}
			
			// Looks up the stored currency id among the offline ids and, on the first match,
			// stores the offline name and shows it; for example a stored id 2 with ids [1, 2, 5]
			// picks the name at index 1. With no match the name read from preferences stays.
			for(int i = 0;i<currencyID.size();i++)
			{
				int tempid = preferanceslead.getcurrencyid(getApplicationContext());
				if(tempid == currencyID.get(i))
				{
					String conversionname = currency.get(i);
					preferanceslead.savecurrency(getApplicationContext(), conversionname);
					preferanceslead.savecurrencyid(getApplicationContext(), tempid);
					tempcurrencyid = tempid;
					currencyname = currency.get(i);
					edt_currency.setText(currencyname);
					break;
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		// Starts the chain POC, then domain, then product group; offline, none of these lists load
		// and their dialogs open empty.
		if(Utility.isInternetConnected(getApplicationContext()))
		{
			getpoctask task = new getpoctask();
			task.execute();
		}
		
		// Levels are fetched at start only when a level is already stored, so getleveltask2 can
		// restore the level's name for that id.
		if(templevelid != 0)
		{

			if(Utility.isInternetConnected(getApplicationContext()))
			{
				getleveltask2 task = new getleveltask2();
				task.execute();
			}
		}
		
		
		
		// Uses whatever POC list is loaded at click time; until getpoctask has finished it is
		// empty.
		edt_poc.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				String[] items = poc.toArray(new String[poc.size()]);
				alertPoc(items, v, edt_poc); 
			}
		});
		

		edt_productdomain.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The product group is cleared as soon as the domain field is tapped, before any
				// domain is picked, so even dismissing the dialog leaves no group chosen. The id
				// "0" is the marker the add-product and save checks look for.
				edt_productgroup.setText("");
				inquirypreferance.saverequiredproductgroupidcus(getApplicationContext(), "0");
				inquirypreferance.saverequiredproductgroupnamecus(getApplicationContext(), "");
				
				String[] items = domain.toArray(new String[domain.size()]);
				alertDomain(items, v, edt_productdomain); 
			}
		});
		
		
		
		edt_level.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The level dialog only opens once a level list exists, which needs getleveltask2
				// or getleveltask to have loaded one.
				if(level.size()>0)
				{
					String[] items = level.toArray(new String[level.size()]);
					alertlevel(items, v, edt_level); 
				}
			}
		});
		
		
		
		
		edt_currency.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				String[] items = currency.toArray(new String[currency.size()]);
				alertCurrency(items, v, edt_currency);
			}
		});
		
		
		// The lead is reloaded from the server only when the flag is 1; every stage button sets it
		// to 0 before leaving, so edits carried through preferences are not overwritten.
		if(preferanceslead.getfromwhichbtnlead(getApplicationContext())==1)
		{
			if(Utility.isInternetConnected(getApplicationContext()))
			{
				getLeadByID task = new getLeadByID();
				task.execute();
			}
		}
		
		
		// Save is shown only when the stored status is 4 or 0; getLeadByID applies the same rule
		// again once it stores the server's StageID.
		if(preferanceslead.getstatustask(getApplicationContext()) == 4 || preferanceslead.getstatustask(getApplicationContext()) == 0)
		{
			btn_save.setVisibility(View.VISIBLE);
		}
		else
		{
			btn_save.setVisibility(View.INVISIBLE);
		}
		
		// When the update table holds products and level, currency and domain are all set, those
		// three pickers are locked; if any of them is zero all three stay editable. With no stored
		// products the enabled state is left as laid out.
		offlinedatabse = new OfflineDatabaseLead(getApplicationContext());
		List<ProductClass> lstp = offlinedatabse.getAllUpdateleadproduct();
		if(lstp.size()>0)
		{
			if(tempcurrencyid != 0 && tempdomainid != 0 && templevelid !=0)
			{
				edt_level.setEnabled(false);
				edt_currency.setEnabled(false);
				edt_productdomain.setEnabled(false);
			}
			else
			{
				edt_level.setEnabled(true);
				edt_currency.setEnabled(true);
				edt_productdomain.setEnabled(true);
			}
		}
		
		// Each stage button stores the on-screen names and current ids into preferences, clears
		// the reload flag and replaces this screen with the chosen stage, so the next screen and a
		// later return here read the edited values.
		stage2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				preferanceslead.savefromwhichbtnlead(getApplicationContext(), 0);
				
				preferanceslead.savepoc(getApplicationContext(), edt_poc.getText().toString());
				preferanceslead.savepocid(getApplicationContext(), temppocid);
				
				preferanceslead.saveproductdomain(getApplicationContext(), edt_productdomain.getText().toString());
				preferanceslead.saveproductdomainid(getApplicationContext(), tempdomainid);
				
				preferanceslead.savecurrency(getApplicationContext(), edt_currency.getText().toString());
				preferanceslead.savecurrencyid(getApplicationContext(), tempcurrencyid);
				
				preferanceslead.savelevel(getApplicationContext(), edt_level.getText().toString());
				preferanceslead.savelevelid(getApplicationContext(), templevelid);
				
				preferanceslead.savevalueofopp(getApplicationContext(), edt_valueofooprtunity.getText().toString());
				
				Intent i = new Intent(getApplicationContext(),ViewLeads2Activity.class);
				startActivity(i);
				finish();
			}
		});
		
		// Same save-and-leave steps as the stage two button, opening the first stage screen.
		stage1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				preferanceslead.savefromwhichbtnlead(getApplicationContext(), 0);
				preferanceslead.savepoc(getApplicationContext(), edt_poc.getText().toString());
				preferanceslead.savepocid(getApplicationContext(), temppocid);
				
				preferanceslead.saveproductdomain(getApplicationContext(), edt_productdomain.getText().toString());
				preferanceslead.saveproductdomainid(getApplicationContext(), tempdomainid);
				
				preferanceslead.savecurrency(getApplicationContext(), edt_currency.getText().toString());
				preferanceslead.savecurrencyid(getApplicationContext(), tempcurrencyid);
				
				preferanceslead.savelevel(getApplicationContext(), edt_level.getText().toString());
				preferanceslead.savelevelid(getApplicationContext(), templevelid);
				
				preferanceslead.savevalueofopp(getApplicationContext(), edt_valueofooprtunity.getText().toString());
				Intent i = new Intent(getApplicationContext(),ViewLeadsActivity.class);
				startActivity(i);
				finish();
			}
		});
		
		// Same save-and-leave steps, opening the fourth stage screen without sending anything to
		// the server.
		stage4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				preferanceslead.savefromwhichbtnlead(getApplicationContext(), 0);
				preferanceslead.savepoc(getApplicationContext(), edt_poc.getText().toString());
				preferanceslead.savepocid(getApplicationContext(), temppocid);
				
				preferanceslead.saveproductdomain(getApplicationContext(), edt_productdomain.getText().toString());
				preferanceslead.saveproductdomainid(getApplicationContext(), tempdomainid);
				
				preferanceslead.savecurrency(getApplicationContext(), edt_currency.getText().toString());
				preferanceslead.savecurrencyid(getApplicationContext(), tempcurrencyid);
				
				preferanceslead.savelevel(getApplicationContext(), edt_level.getText().toString());
				preferanceslead.savelevelid(getApplicationContext(), templevelid);
				
				preferanceslead.savevalueofopp(getApplicationContext(), edt_valueofooprtunity.getText().toString());
				Intent i = new Intent(getApplicationContext(),ViewLeads4Activity.class);
				startActivity(i);
				finish();
			}
		});
		// Hides the stage buttons, labels and connecting lines past the stage stored in
		// preferences; getLeadByID calls it again after storing the server's stage.
		stateonofdun();
		
		btn_addproduct.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Adding a product needs a product group; "0" is the id stored when no group is
				// chosen.
				if(inquirypreferance.getrequiredproductgroupidcus(getApplicationContext()).equalsIgnoreCase("0"))
				{
					Toast.makeText(ViewLeads3Activity.this, "Please select Product Group !", Toast.LENGTH_SHORT).show();
				}
				else
				{
					// This screen is finished before the product screen opens, so coming back
					// recreates it and reloads the fields from preferences.
					Intent intent = new Intent(getApplicationContext(), AddProduct_LeadActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});
		
		btn_save.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				// When online a fresh handle to the offline tables is opened; offline, the handle
				// made in onCreate is used.
				if(Utility.isInternetConnected(getApplicationContext()))
				{
					offlinedatabse = new OfflineDatabaseLead(getApplicationContext());
				}
				
				// Clearing the strings first means a list that is empty now does not send data
				// left from an earlier save.
				updateproductstr ="";
				insertproductstr="";
				deleteproductstr="";
				
				
				List<ProductClass> listpr = offlinedatabse.getAllUpdateleadproduct();
				List<ProductClass> listprinsert = offlinedatabse.getAllAddLeadproduct();
				List<ProductClass> listprdelete = offlinedatabse.getAllDeleteleadproduct();
				
				String mainstr = "";
				
				ArrayList<String> singlestr = new ArrayList<String>();
				ArrayList<String> singlestrinsert = new ArrayList<String>();
				
				// A save goes ahead only when at least one product table has rows; otherwise the
				// else branch says what is missing.
				if(listpr.size()>0 || listprinsert.size()>0 || listprdelete.size()>0)
				{
					
					// Each row of the update table becomes one record of nine fields joined by
					// "$": row id, product id, product name, installation date, SI id, supply
					// point id, quantity, rate and total. For example 5, 12, Valve, empty date, 3,
					// 7, 2, "10.0", "20.0" gives 5$12$Valve$$3$7$2$10.0$20.0.
					for(int i =0;i<listpr.size();i++)
					{
						ProductClass cls = listpr.get(i);
						int leadid = cls.getId();
						int productid = cls.getProductid();
						String productname = cls.getProductname();
						String instalationdate= cls.getInstallationdate();
						int siid = cls.getSiid();
						String siname = cls.getSiname();
						int supplypointid = cls.getSupplypointid();
						String supplypointname = cls.getSupplypointname();
						int qty = cls.getQty();
						String rate = cls.getRate();
						String totalamount = cls.getTotalamount();
						
						String tempstr = leadid +"$"+productid+"$"
								+productname+"$"+instalationdate+"$"
								+siid+"$"+supplypointid+"$"+qty+"$"
								+rate+"$"+totalamount;
						
						singlestr.add(tempstr);
						
					}
					// Records are joined with "@" and no leading separator; two records A and B
					// give A@B, and no rows give "".
					if(singlestr.size()>0)
					{
						for(int i = 0;i<singlestr.size();i++)
						{
							if(i==0)
							{
								mainstr = mainstr+singlestr.get(i);
							}
							else
							{
								mainstr = mainstr+"@"+singlestr.get(i);
							}
						}
					}
					
					updateproductstr = mainstr;
					mainstr ="";
					
					// Rows added since the last load are encoded the same way as the update rows,
					// into a separate string.
					if(listprinsert.size()>0)
					{
					for(int i =0;i<listprinsert.size();i++)
					{
						ProductClass cls = listprinsert.get(i);
						int leadid = cls.getId();
						int productid = cls.getProductid();
						String productname = cls.getProductname();
						String instalationdate= cls.getInstallationdate();
						int siid = cls.getSiid();
						String siname = cls.getSiname();
						int supplypointid = cls.getSupplypointid();
						String supplypointname = cls.getSupplypointname();
						int qty = cls.getQty();
						String rate = cls.getRate();
						String totalamount = cls.getTotalamount();
						
						String tempstr = leadid +"$"+productid+"$"
								+productname+"$"+instalationdate+"$"
								+siid+"$"+supplypointid+"$"+qty+"$"
								+rate+"$"+totalamount;
						
						singlestrinsert.add(tempstr);
						
					}
					if(singlestrinsert.size()>0)
					{
						for(int i = 0;i<singlestrinsert.size();i++)
						{
							if(i==0)
							{
								mainstr = mainstr+singlestrinsert.get(i);
							}
							else
							{
								mainstr = mainstr+"@"+singlestrinsert.get(i);
							}
						}
					}
					
						insertproductstr = mainstr;
					}
					
					// Resets the buffer so the delete list does not start with the insert records.
					mainstr="";
					
					// Rows to delete send only their ids, joined with commas: ids 4 and 9 give
					// "4,9".
					if(listprdelete.size()>0)
					{
						for(int i =0;i<listprdelete.size();i++)
						{
							ProductClass cls = listprdelete.get(i);
							int uniqueid = cls.getId();
							if(i==0)
							{
								mainstr = mainstr+uniqueid;
							}
							else
							{
								mainstr = mainstr+","+uniqueid;
							}
						}
					}
					
					deleteproductstr = mainstr;
					

					// The fields are written to preferences before the number check, because
					// InsertorUpdateLeadtask builds its request from preferences and not from the
					// views.
					preferanceslead.savepoc(getApplicationContext(), edt_poc.getText().toString());
					preferanceslead.savepocid(getApplicationContext(), temppocid); 
					 
					preferanceslead.saveproductdomain(getApplicationContext(), edt_productdomain.getText().toString());
					preferanceslead.saveproductdomainid(getApplicationContext(), tempdomainid); 
					
					preferanceslead.savecurrency(getApplicationContext(), edt_currency.getText().toString());
					preferanceslead.savecurrencyid(getApplicationContext(), tempcurrencyid);
					
					preferanceslead.savelevel(getApplicationContext(), edt_level.getText().toString());
					preferanceslead.savelevelid(getApplicationContext(), templevelid);
					
					preferanceslead.savevalueofopp(getApplicationContext(), edt_valueofooprtunity.getText().toString());
					
					
					
					// Parsing is only a check; a value such as "12a" throws, shows the message and
					// stops before any request is made.
					try
					{
						Double.valueOf(preferanceslead.getvalueofopp(getApplicationContext()));
					}
					catch(NumberFormatException e)
					{
						Toast.makeText(ViewLeads3Activity.this, "Please enter valid Value of Opportunity !", Toast.LENGTH_SHORT).show();
						return;
					}
					InsertorUpdateLeadtask task = new InsertorUpdateLeadtask();
					task.execute();
				}
				else
				{
					// With no product rows, a missing group is reported first; only when a group
					// is chosen does the snackbar ask for a product.
					if(inquirypreferance.getrequiredproductgroupidcus(getApplicationContext()).equalsIgnoreCase("0"))
					{
						Toast.makeText(ViewLeads3Activity.this, "Please select Product Group !", Toast.LENGTH_SHORT).show();
					}
					else
					{
						Snackbar.make(ll_root, "Please add atleast one product", Snackbar.LENGTH_SHORT)
						.setAction("Action", null).show();
					}
				}
			}
		});
		
		
		edt_productgroup.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				// Groups depend on the domain id stored in preferences, so with no domain there is
				// nothing to show.
				if(preferanceslead.getproductdomainid(getApplicationContext()) == 0)
				{
					Toast.makeText(ViewLeads3Activity.this, "Select Product Domain first !", Toast.LENGTH_SHORT).show();
				}
				else
				{
					// A new dialog is built on each tap, over the group list loaded by the last
					// getProductgroup call; an empty list gives an empty dialog.
					dialog = new Dialog(ViewLeads3Activity.this);
					dialog.setTitle("Select Product Group");
					dialog.setContentView(R.layout.industry_multiple);
					// The dialog cannot be dismissed by tapping outside, so it closes only through
					// done or cancel.
					dialog.setCancelable(false);
					listviewproductgroup = (ListView) dialog.findViewById(R.id.list_im_industry);
					txt_done = (TextView)dialog.findViewById(R.id.txt_im_done);
					txt_cancel = (TextView)dialog.findViewById(R.id.txt_im_cancel);
					
					listviewproductgroup.setAdapter(new ProductGroupAdapter(getApplicationContext(), productgrouplist));
					
					
					txt_done.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							// Checked groups are joined in list order, ids and names with commas
							// and no spaces; groups 3 and 8 named A and B give "3,8" and "A,B".
							// The text field and both stored values are rewritten for each checked
							// entry, so they end with the full list.
							String ids = "";
							String names ="";
							int checkcnt =0;
							
							for( int i = 0;i<productgrouplist.size();i++)
							{
								boolean checked = productgrouplist.get(i).isselected();
								if(checked)
								{
									checkcnt++;

									int inid = productgrouplist.get(i).getId();
									String inname = productgrouplist.get(i).getName();
									
									if(checkcnt == 1)
									{
										ids = ids+inid ;
										names = names +inname;
										edt_productgroup.setText(names);
										inquirypreferance.saverequiredproductgroupidcus(getApplicationContext(), ids);
										inquirypreferance.saverequiredproductgroupnamecus(getApplicationContext(), names);
									}
									else
									{
										ids = ids+"," + inid;
										names = names+"," + inname;
										edt_productgroup.setText(names);
										inquirypreferance.saverequiredproductgroupidcus(getApplicationContext(), ids);
										inquirypreferance.saverequiredproductgroupnamecus(getApplicationContext(), names);
									}
								}
							}
							
							// If nothing is checked, ids stays "". In that case the text field is
							// cleared, the saved id becomes "0" and the saved name "", and
							// productgroupids is cleared.
							productgroupids = ids;
							if(checkcnt == 0)
							{
								edt_productgroup.setText("");
								inquirypreferance.saverequiredproductgroupidcus(getApplicationContext(), "0");
								inquirypreferance.saverequiredproductgroupnamecus(getApplicationContext(), "");
							}
							
							dialog.dismiss();
						}
					});

					
					// Cancel closes the dialog without touching the stored group or the text
					// field; any boxes ticked in it stay in productgrouplist.
					txt_cancel.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {

								dialog.dismiss();
							
							
						}
					});
					
					// Guards against calling show on a dialog that is already on screen.
					if(!dialog.isShowing())
					{
						dialog.show();
					}
				}
			}
		});
		
	}

	// Shows only the stages the lead has reached so far
	public void stateonofdun() {

		// Stage 1 shows only the first button and label; 2 adds the second and the first line; 3
		// the third and second line; 4 shows everything. Any other value changes nothing, so the
		// layout's default visibility stays.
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
	 * Shows the loaded POC names and, on a pick, finds the id for the chosen name in the parallel
	 * lists and stores both id and name.
	 */
	private void alertPoc(final String[] items, View v,
			final TextView field) {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("POC")
				.setItems(items, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						// The search does not stop at a match, so with two POCs of the same name
						// the later id wins. With no match the previous id stays while the new
						// name is stored.
						for (int i = 0; i < poc.size(); i++) {
							if (poc.get(i).toString().equals(items[which])) {
								temppocid = pocID.get(i);
								preferanceslead.savepocid(getApplicationContext(), temppocid);
							}
						}

						field.setText(items[which]);

						preferanceslead.savepoc(getApplicationContext(),
								items[which]);

						dialog.dismiss();
						
					}
				});
		builder.show();
	}

	

	/**
	 * Stores the picked currency like alertPoc does and then reloads the level list for that
	 * currency.
	 */
	private void alertCurrency(final String[] items, View v,
			final TextView field) {
		
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Currency")
				.setItems(items, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						for (int i = 0; i < currency.size(); i++) {
							if (currency.get(i).toString()
									.equals(items[which])) {
								tempcurrencyid = currencyID.get(i);
								
								preferanceslead.savecurrencyid(getApplicationContext(), tempcurrencyid);
							}

						}

						field.setText(items[which]);
						
						preferanceslead.savecurrency(getApplicationContext(),
								items[which]);

						dialog.dismiss();
					
						// Levels depend on the currency, so they are fetched again for the new
						// tempcurrencyid; the earlier level choice is not cleared here.
						if(Utility.isInternetConnected(getApplicationContext()))
						{
							getleveltask task = new getleveltask();
							task.execute();
						} 
						
					}
				});
		builder.show();
	}

	
	/**
	 * Stores the picked level's id and name; with duplicate names the later id wins, as with the
	 * other pickers.
	 */
	private void alertlevel(final String[] items, View v,
			final TextView field) {
		
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Level")
				.setItems(items, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						for (int i = 0; i < level.size(); i++) {
							if (level.get(i).toString()
									.equals(items[which])) {
								templevelid = levelID.get(i);
								
								preferanceslead.savelevelid(getApplicationContext(), templevelid);
							}

						}

						field.setText(items[which]);
						
						preferanceslead.savelevel(getApplicationContext(),
								items[which]);

						dialog.dismiss();
					
					
						
					}
				});
		builder.show();
	}
	
	
	/**
	 * Stores the picked domain and reloads product groups for it; the group choice was already
	 * cleared when the field was tapped.
	 */
	private void alertDomain(final String[] items, View v,
			final TextView field) {
		
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Product Domain")
				.setItems(items, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						for (int i = 0; i < domain.size(); i++) {
							if (domain.get(i).toString()
									.equals(items[which])) {
								tempdomainid = domainID.get(i);
								
								preferanceslead.saveproductdomainid(getApplicationContext(), tempdomainid);
							}

						}

						field.setText(items[which]);
						
						
						preferanceslead.saveproductdomain(getApplicationContext(),
								items[which]);
						
						// Saves the id again after the loop; if no name matched, this stores the
						// previous tempdomainid.
						preferanceslead.saveproductdomainid(getApplicationContext(), tempdomainid);

						dialog.dismiss();
					
						
						// getProductgroup reads the domain id from preferences, which is why it is
						// saved before the task starts.
						if(Utility.isInternetConnected(getApplicationContext()))
						{
							getProductgroup task = new getProductgroup();
							task.execute();
						}
					}
				});
		builder.show();
	}
	
	
	/**
	 * Fetches the product groups for the stored domain id and rebuilds productgrouplist, marking
	 * the groups already chosen.
	 */
	class getProductgroup extends AsyncTask<Void, Void, SoapObject> 
	{
		/**
		 * This task has its own progress dialog field, separate from the activity's progress
		 * field.
		 */
		private ProgressDialog progress;
		SoapObject result;

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();

			progress = new ProgressDialog(ViewLeads3Activity.this);
			progress.setMessage("Please wait...");
			progress.setCancelable(false);
			progress.show();
		}

		@Override
		protected SoapObject doInBackground(Void... arg0) 
		{
			// The request carries the token and machine code from the app's preferences plus the
			// domain id; the SOAP action is the namespace joined with the method name.
			SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_PRODUCT_GROUP);

			SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(110);
			mySoapEnvelop.dotNet = true;

			request.addProperty("Token",preferances.getAuthenticationToken(getApplicationContext()));	
			request.addProperty("MachineCode", preferances.getdeviceid(getApplicationContext()));
			request.addProperty("ProductCategoryID", preferanceslead.getproductdomainid(getApplicationContext()));
			
			System.out.println(Utility.URL);
			mySoapEnvelop.setOutputSoapObject(request);
			// Network and parse errors are printed and not rethrown; result is whatever the
			// envelope's bodyIn holds afterwards, and a null result leads onPostExecute to the
			// connection message.
			try {
				HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
				try
				{
					myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_PRODUCT_GROUP, mySoapEnvelop);
				}
				catch(XmlPullParserException xpE)
				{
					xpE.printStackTrace();
				}
				catch (SocketTimeoutException stE) 
				{
					stE.printStackTrace();
				}
				catch (SocketException se)
				{
					se.printStackTrace();
				}
				catch (IOException e)
				{
					e.printStackTrace();
					System.out.println("IO Exception 3");
				}
				result = (SoapObject) mySoapEnvelop.bodyIn;
				System.out.println("exec in try");
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(SoapObject result) 
		{
			super.onPostExecute(result);	

			// The dialog is closed in both branches before any parsing, so a parse failure leaves
			// no dialog on screen.
			if(result != null)
			{

				progress.dismiss();

				try {

					// Even with a response in hand, the list is left unchanged when the device is
					// now offline.
					if(!Utility.isInternetConnected(getApplicationContext()))
					{
						Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
					}
					else
					{
						// Rows sit at a fixed depth: wrapper property 1, then its property 1, then
						// property 0, whose children are the rows. A different shape throws and is
						// caught below, leaving the old list.
						SoapObject soapObject = (SoapObject) result.getProperty(0);
						System.out.println(soapObject.getProperty("IsSucceed"));

						if (soapObject.getProperty("IsSucceed").toString().equals("true")) 
						{
							SoapObject result1 = (SoapObject) soapObject.getProperty(1);
							System.out.println("Result1 is : "+result1.toString());
							
							SoapObject result3 = (SoapObject) result1.getProperty(1);
							System.out.println("Result3 is : "+result3.toString());
							
							SoapObject result4 = (SoapObject) result3.getProperty(0);
							System.out.println("Result4 is : "+result4.toString());

							int count = result4.getPropertyCount();
							System.out.println("Count is : "+count);


							// The list is replaced, not appended to, so groups from a previous
							// domain disappear.
							productgrouplist = new ArrayList<ProductGroupClass>();
							for(int i = 0; i< count; i++)
							{

								SoapObject soapResult = (SoapObject) result4.getProperty(i);		

								String name = soapResult.getPropertySafelyAsString("ProductGroupName").toString();
								int id = Integer.parseInt(soapResult.getPropertySafelyAsString("ID").toString());
								
								// The stored ids are split on commas and compared as whole
								// strings: with "3,8" stored, id 8 is marked selected and id 80 is
								// not. The stored "0" marks nothing.
								if(Arrays.asList(inquirypreferance.getrequiredproductgroupidcus(getApplicationContext()).split(",")).contains(String.valueOf(id)))
								{
									productgrouplist.add(new ProductGroupClass(id, name, true));
								}
								else
								{
									productgrouplist.add(new ProductGroupClass(id, name, false));
								}
							}
							

						}
						else
						{
							Toast.makeText(getApplicationContext(),soapObject.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
						}
					}
				}
				catch (NullPointerException e) 
				{
					e.printStackTrace();
				}
				catch (ArrayIndexOutOfBoundsException e) 
				{
					e.printStackTrace();
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
			else
			{
				progress.dismiss();
				Toast.makeText(getApplicationContext(), "Check your Internet Connection",Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * One progress dialog per task; getDomaintask and InsertorUpdateLeadtask both use progress,
	 * while getProductgroup uses its own.
	 */
	private ProgressDialog progress,progress1,progress2,progress3,progress4,progress5,progress6;
	
	/**
	 * Fetches levels for the current currency at start-up and restores the name of the stored
	 * level id.
	 */
	class getleveltask2 extends AsyncTask<Void, Void, SoapObject> 
	{

		SoapObject result;

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();

			progress6 = new ProgressDialog(ViewLeads3Activity.this);
			progress6.setMessage("Please wait...");
			progress6.setCancelable(false);
			progress6.show();
		}

		@Override
		protected SoapObject doInBackground(Void... arg0) 
		{
			SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_LEVEL);

			SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(110);
			mySoapEnvelop.dotNet = true;

			request.addProperty("Token",preferances.getAuthenticationToken(getApplicationContext()));	
			request.addProperty("MachineCode", preferances.getdeviceid(getApplicationContext()));
			// Sends the currency id found in onCreate, which is the stored one unless the offline
			// currency match changed it.
			request.addProperty("CurrencyID", tempcurrencyid);
			System.out.println(Utility.URL);
			mySoapEnvelop.setOutputSoapObject(request);
			try {
				HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
				try
				{
					myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_LEVEL, mySoapEnvelop);
				}
				catch(XmlPullParserException xpE)
				{
					xpE.printStackTrace();
				}
				catch (SocketTimeoutException stE) 
				{
					stE.printStackTrace();
				}
				catch (SocketException se)
				{
					se.printStackTrace();
				}
				catch (IOException e)
				{
					e.printStackTrace();
					System.out.println("IO Exception 3");
				}
				result = (SoapObject) mySoapEnvelop.bodyIn;
				System.out.println("exec in try");
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(SoapObject result) 
		{
			super.onPostExecute(result);	

			if(result != null)
			{

				progress6.dismiss();

				try {

					if(!Utility.isInternetConnected(getApplicationContext()))
					{
						Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
					}
					else
					{
						SoapObject soapObject = (SoapObject) result.getProperty(0);
						System.out.println(soapObject.getProperty("IsSucceed"));

						if (soapObject.getProperty("IsSucceed").toString().equals("true")) 
						{
							SoapObject result1 = (SoapObject) soapObject.getProperty(1);
							System.out.println("Result1 is : "+result1.toString());
							
							SoapObject result3 = (SoapObject) result1.getProperty(1);
							System.out.println("Result3 is : "+result3.toString());
							
							SoapObject result4 = (SoapObject) result3.getProperty(0);
							System.out.println("Result4 is : "+result4.toString());

							int count = result4.getPropertyCount();
							System.out.println("Count is : "+count);


							// Both level lists are replaced together; an ID that is blank falls
							// back to "0", while a non-numeric one throws and is caught below.
							level = new ArrayList<String>();
							levelID = new ArrayList<Integer>();
							for(int i = 0; i< count; i++)
							{
								SoapObject soapResult = (SoapObject) result4.getProperty(i);		
								level.add(soapResult.getPropertySafelyAsString("Name").toString());
								levelID.add(Integer.parseInt(soapResult.getPropertySafelyAsString("ID","0").toString()));
							}

							// The loop has no break, so with repeated ids the last matching name
							// is shown and stored. When nothing matches, the field keeps the name
							// read from preferences.
							for(int i = 0; i<levelID.size(); i++)
							{
								int ids = levelID.get(i);
								if(ids == templevelid)
								{
									templevelid = ids;
									levelname= level.get(i);
									preferanceslead.savelevel(getApplicationContext(), levelname);
									edt_level.setText(levelname);
								}
							}
							
						}
						else
						{
							Toast.makeText(getApplicationContext(),soapObject.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
						}
					}
				}
				catch (NullPointerException e) 
				{
					e.printStackTrace();
				}
				catch (ArrayIndexOutOfBoundsException e) 
				{
					e.printStackTrace();
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
			else
			{
				progress6.dismiss();
				Toast.makeText(getApplicationContext(), "Check your Internet Connection",Toast.LENGTH_SHORT).show();
			}
		}
	}

	
	
	/**
	 * Fetches levels after a currency pick and chooses the level automatically when there is
	 * exactly one.
	 */
	class getleveltask extends AsyncTask<Void, Void, SoapObject> 
	{

		SoapObject result;

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();

			progress3 = new ProgressDialog(ViewLeads3Activity.this);
			progress3.setMessage("Please wait...");
			progress3.setCancelable(false);
			progress3.show();
		}

		@Override
		protected SoapObject doInBackground(Void... arg0) 
		{
			SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_LEVEL);

			SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(110);
			mySoapEnvelop.dotNet = true;

			request.addProperty("Token",preferances.getAuthenticationToken(getApplicationContext()));	
			request.addProperty("MachineCode", preferances.getdeviceid(getApplicationContext()));
			request.addProperty("CurrencyID", tempcurrencyid);
			System.out.println(Utility.URL);
			mySoapEnvelop.setOutputSoapObject(request);
			try {
				HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
				try
				{
					myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_LEVEL, mySoapEnvelop);
				}
				catch(XmlPullParserException xpE)
				{
					xpE.printStackTrace();
				}
				catch (SocketTimeoutException stE) 
				{
					stE.printStackTrace();
				}
				catch (SocketException se)
				{
					se.printStackTrace();
				}
				catch (IOException e)
				{
					e.printStackTrace();
					System.out.println("IO Exception 3");
				}
				result = (SoapObject) mySoapEnvelop.bodyIn;
				System.out.println("exec in try");
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(SoapObject result) 
		{
			super.onPostExecute(result);	

			if(result != null)
			{

				progress3.dismiss();

				try {

					if(!Utility.isInternetConnected(getApplicationContext()))
					{
						Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
					}
					else
					{
						SoapObject soapObject = (SoapObject) result.getProperty(0);
						System.out.println(soapObject.getProperty("IsSucceed"));

						if (soapObject.getProperty("IsSucceed").toString().equals("true")) 
						{
							SoapObject result1 = (SoapObject) soapObject.getProperty(1);
							System.out.println("Result1 is : "+result1.toString());
							
							SoapObject result3 = (SoapObject) result1.getProperty(1);
							System.out.println("Result3 is : "+result3.toString());
							
							SoapObject result4 = (SoapObject) result3.getProperty(0);
							System.out.println("Result4 is : "+result4.toString());

							int count = result4.getPropertyCount();
							System.out.println("Count is : "+count);


							level = new ArrayList<String>();
							levelID = new ArrayList<Integer>();
							for(int i = 0; i< count; i++)
							{
								SoapObject soapResult = (SoapObject) result4.getProperty(i);		
								level.add(soapResult.getPropertySafelyAsString("Name").toString());
								levelID.add(Integer.parseInt(soapResult.getPropertySafelyAsString("ID","0").toString()));
							}

							// Only a single level is chosen automatically: its id and text are set
							// and the id is stored. With two or more, the user must pick; with
							// none, the old choice stays.
							if(levelID.size()==1)
							{
								templevelid = levelID.get(0);
								edt_level.setText(level.get(0).toString());
								preferanceslead.savelevelid(getApplicationContext(), templevelid);
							}

						}
						else
						{
							Toast.makeText(getApplicationContext(),soapObject.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
						}
					}
				}
				catch (NullPointerException e) 
				{
					e.printStackTrace();
				}
				catch (ArrayIndexOutOfBoundsException e) 
				{
					e.printStackTrace();
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
			else
			{
				progress3.dismiss();
				Toast.makeText(getApplicationContext(), "Check your Internet Connection",Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Fetches product domains, restores the stored domain's name, then starts getProductgroup.
	 */
	class getDomaintask extends AsyncTask<Void, Void, SoapObject> 
	{

		SoapObject result;

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();

			// Uses the activity's shared progress field.
			progress = new ProgressDialog(ViewLeads3Activity.this);
			progress.setMessage("Please wait...");
			progress.setCancelable(false);
			progress.show();
		}

		@Override
		protected SoapObject doInBackground(Void... arg0) 
		{
			SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_PRODUCTDOMAIN);

			SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(110);
			mySoapEnvelop.dotNet = true;

			request.addProperty("Token",preferances.getAuthenticationToken(getApplicationContext()));	
			request.addProperty("MachineCode", preferances.getdeviceid(getApplicationContext()));
			System.out.println(Utility.URL);
			mySoapEnvelop.setOutputSoapObject(request);
			try {
				HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
				try
				{
					myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_PRODUCTDOMAIN, mySoapEnvelop);
				}
				catch(XmlPullParserException xpE)
				{
					xpE.printStackTrace();
				}
				catch (SocketTimeoutException stE) 
				{
					stE.printStackTrace();
				}
				catch (SocketException se)
				{
					se.printStackTrace();
				}
				catch (IOException e)
				{
					e.printStackTrace();
					System.out.println("IO Exception 3");
				}
				result = (SoapObject) mySoapEnvelop.bodyIn;
				System.out.println("exec in try");
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(SoapObject result) 
		{
			super.onPostExecute(result);	

			if(result != null)
			{

				progress.dismiss();

				try {

					if(!Utility.isInternetConnected(getApplicationContext()))
					{
						Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
					}
					else
					{
						SoapObject soapObject = (SoapObject) result.getProperty(0);
						System.out.println(soapObject.getProperty("IsSucceed"));

						if (soapObject.getProperty("IsSucceed").toString().equals("true")) 
						{
							SoapObject result1 = (SoapObject) soapObject.getProperty(1);
							System.out.println("Result1 is : "+result1.toString());
							
							SoapObject result3 = (SoapObject) result1.getProperty(1);
							System.out.println("Result3 is : "+result3.toString());
							
							SoapObject result4 = (SoapObject) result3.getProperty(0);
							System.out.println("Result4 is : "+result4.toString());

							int count = result4.getPropertyCount();
							System.out.println("Count is : "+count);


							domain = new ArrayList<String>();
							domainID = new ArrayList<Integer>();
							for(int i = 0; i< count; i++)
							{
								SoapObject soapResult = (SoapObject) result4.getProperty(i);		
								domain.add(soapResult.getPropertySafelyAsString("ProductCategoryName").toString());
								domainID.add(Integer.parseInt(soapResult.getPropertySafelyAsString("ID").toString()));
							}

							// Same lookup as the currency match in onCreate: the first domain
							// whose id equals the stored id sets the shown name and tempdomainid.
							for(int i = 0;i<domainID.size();i++)
							{
								int tempid = preferanceslead.getproductdomainid(getApplicationContext());
								if(tempid == domainID.get(i))
								{
									String conversionname = domain.get(i);
									preferanceslead.saveproductdomain(getApplicationContext(), conversionname);
									preferanceslead.saveproductdomainid(getApplicationContext(), tempid);
									tempdomainid = tempid;
									productdomainname = domain.get(i);
									edt_productdomain.setText(productdomainname);
									break;
								}
							}
							
							// Product groups are requested after a good response, a server failure
							// or any exception; only a null result skips them.
							if(Utility.isInternetConnected(getApplicationContext()))
							{
								getProductgroup task = new getProductgroup();
								task.execute();
							}
							
						}
						else
						{
							
							// Even when the server reports failure, groups are still requested for
							// the stored domain before the error message appears.
							if(Utility.isInternetConnected(getApplicationContext()))
							{
								getProductgroup task = new getProductgroup();
								task.execute();
							}
							
							Toast.makeText(getApplicationContext(),soapObject.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
						}
					}
				}
				catch (NullPointerException e) 
				{
					// Each catch branch also moves on to product groups, so a bad domain response
					// does not stop the chain.
					if(Utility.isInternetConnected(getApplicationContext()))
					{
						getProductgroup task = new getProductgroup();
						task.execute();
					}
					
					e.printStackTrace();
				}
				catch (ArrayIndexOutOfBoundsException e) 
				{
					if(Utility.isInternetConnected(getApplicationContext()))
					{
						getProductgroup task = new getProductgroup();
						task.execute();
					}
					
					e.printStackTrace();
				}
				catch (Exception e) 
				{
					if(Utility.isInternetConnected(getApplicationContext()))
					{
						getProductgroup task = new getProductgroup();
						task.execute();
					}
					
					e.printStackTrace();
				}
			}
			else
			{
				progress.dismiss();
				Toast.makeText(getApplicationContext(), "Check your Internet Connection",Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Fetches the POC list, restores the stored POC's name, then starts getDomaintask.
	 */
	class getpoctask extends AsyncTask<Void, Void, SoapObject> 
	{

		SoapObject result;

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();

			progress4 = new ProgressDialog(ViewLeads3Activity.this);
			progress4.setMessage("Please wait...");
			progress4.setCancelable(false);
			progress4.show();
		}

		@Override
		protected SoapObject doInBackground(Void... arg0) 
		{
			SoapObject request = new SoapObject("http://tempuri.org/",Utility.GET_POC);

			SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(110);
			mySoapEnvelop.dotNet = true;

			request.addProperty("Token",preferances.getAuthenticationToken(getApplicationContext()));	
			request.addProperty("MachineCode", preferances.getdeviceid(getApplicationContext()));
			System.out.println(Utility.URL);
			mySoapEnvelop.setOutputSoapObject(request);
			try {
				HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
				try
				{
					myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_POC, mySoapEnvelop);
				}
				catch(XmlPullParserException xpE)
				{
					xpE.printStackTrace();
				}
				catch (SocketTimeoutException stE) 
				{
					stE.printStackTrace();
				}
				catch (SocketException se)
				{
					se.printStackTrace();
				}
				catch (IOException e)
				{
					e.printStackTrace();
					System.out.println("IO Exception 3");
				}
				result = (SoapObject) mySoapEnvelop.bodyIn;
				System.out.println("exec in try");
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(SoapObject result) 
		{
			super.onPostExecute(result);	

			if(result != null)
			{

				progress4.dismiss();

				try {

					if(!Utility.isInternetConnected(getApplicationContext()))
					{
						Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
					}
					else
					{
						SoapObject soapObject = (SoapObject) result.getProperty(0);
						System.out.println(soapObject.getProperty("IsSucceed"));

						if (soapObject.getProperty("IsSucceed").toString().equals("true")) 
						{
							SoapObject result1 = (SoapObject) soapObject.getProperty(1);
							System.out.println("Result1 is : "+result1.toString());
							
							SoapObject result3 = (SoapObject) result1.getProperty(1);
							System.out.println("Result3 is : "+result3.toString());
							
							SoapObject result4 = (SoapObject) result3.getProperty(0);
							System.out.println("Result4 is : "+result4.toString());

							int count = result4.getPropertyCount();
							System.out.println("Count is : "+count);


							poc = new ArrayList<String>();
							pocID = new ArrayList<Integer>();
							for(int i = 0; i< count; i++)
							{
								SoapObject soapResult = (SoapObject) result4.getProperty(i);		
								poc.add(soapResult.getPropertySafelyAsString("Name").toString());
								pocID.add(Integer.parseInt(soapResult.getPropertySafelyAsString("ID").toString()));
							}

							// The stored id is read again when the response arrives, so an id
							// stored by getLeadByID before then is matched here.
							for(int i = 0;i<pocID.size();i++)
							{
								int tempid = preferanceslead.getpocid(getApplicationContext());
								if(tempid == pocID.get(i))
								{
									String conversionname = poc.get(i);
									preferanceslead.savepoc(getApplicationContext(), conversionname);
									
									pocname = poc.get(i);
									edt_poc.setText(pocname);
									
									temppocid = tempid;
									preferanceslead.savepocid(getApplicationContext(), tempid);
									break;
								}
							}
							
							// Like getDomaintask, the next step runs after success, server failure
							// or any exception, but not after a null result.
							if(Utility.isInternetConnected(getApplicationContext()))
							{
								getDomaintask task = new getDomaintask();
								task.execute();
							}

						}
						else
						{
							Toast.makeText(getApplicationContext(),soapObject.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
							
							if(Utility.isInternetConnected(getApplicationContext()))
							{
								getDomaintask task = new getDomaintask();
								task.execute();
							}
						}
					}
				}
				catch (NullPointerException e) 
				{
					e.printStackTrace();
					
					if(Utility.isInternetConnected(getApplicationContext()))
					{
						getDomaintask task = new getDomaintask();
						task.execute();
					}
					
				}
				catch (ArrayIndexOutOfBoundsException e) 
				{
					e.printStackTrace();
					
					if(Utility.isInternetConnected(getApplicationContext()))
					{
						getDomaintask task = new getDomaintask();
						task.execute();
					}
					
				}
				catch (Exception e) 
				{
					e.printStackTrace();

					if(Utility.isInternetConnected(getApplicationContext()))
					{
						getDomaintask task = new getDomaintask();
						task.execute();
					}
				}
			}
			else
			{
				// The dismiss is wrapped so a failure to close the dialog cannot stop the message
				// below.
				try
				{
					progress4.dismiss();
				}
				catch(Exception e)
				{
				}
				
				Toast.makeText(getApplicationContext(), "Check your Internet Connection",Toast.LENGTH_SHORT).show();
				
			}
		}
	}
	
	/**
	 * Fetches the lost-analysis entries for the stored opportunity id and stores their ids and
	 * names as two comma lists.
	 */
	class getLostanaylsisbyoppid extends AsyncTask<Void, Void, SoapObject> 
	{

		SoapObject result;

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();

			progress5 = new ProgressDialog(ViewLeads3Activity.this);
			progress5.setMessage("Please wait...");
			progress5.setCancelable(false);
			progress5.show();
		}

		@Override
		protected SoapObject doInBackground(Void... arg0) 
		{
			SoapObject request = new SoapObject("http://tempuri.org/",Utility.GET_LOSTANAYLSISBYOPPORTUNITYID);

			SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(110);
			mySoapEnvelop.dotNet = true;

			request.addProperty("Token",preferances.getAuthenticationToken(getApplicationContext()));	
			request.addProperty("MachineCode", preferances.getdeviceid(getApplicationContext()));
			// The opportunity id comes from preferences and is the same one getLeadByID and
			// getProducttask send.
			request.addProperty("OpportunityID", preferanceslead.getopportunityid(getApplicationContext()));
			System.out.println(Utility.URL);
			mySoapEnvelop.setOutputSoapObject(request);
			try {
				HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
				try
				{
					myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_LOSTANAYLSISBYOPPORTUNITYID, mySoapEnvelop);
				}
				catch(XmlPullParserException xpE)
				{
					xpE.printStackTrace();
				}
				catch (SocketTimeoutException stE) 
				{
					stE.printStackTrace();
				}
				catch (SocketException se)
				{
					se.printStackTrace();
				}
				catch (IOException e)
				{
					e.printStackTrace();
					System.out.println("IO Exception 3");
				}
				result = (SoapObject) mySoapEnvelop.bodyIn;
				System.out.println("exec in try");
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(SoapObject result) 
		{
			super.onPostExecute(result);	

			if(result != null)
			{

				try
				{
					progress5.dismiss();
				}
				catch(Exception e)
				{
				}
				
				try {

					if(!Utility.isInternetConnected(getApplicationContext()))
					{
						Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
					}
					else
					{
						SoapObject soapObject = (SoapObject) result.getProperty(0);
						System.out.println(soapObject.getProperty("IsSucceed"));

						if (soapObject.getProperty("IsSucceed").toString().equals("true")) 
						{
							SoapObject result1 = (SoapObject) soapObject.getProperty(1);
							System.out.println("Result1 is : "+result1.toString());
							
							SoapObject result3 = (SoapObject) result1.getProperty(1);
							System.out.println("Result3 is : "+result3.toString());
							
							SoapObject result4 = (SoapObject) result3.getProperty(0);
							System.out.println("Result4 is : "+result4.toString());

							int count = result4.getPropertyCount();
							System.out.println("Count is : "+count);


							listproduct = new ArrayList<ProductClass>();
							String idsstr = "";
							String namestr = "";
							// Ids and names are joined in response order with commas and no
							// spaces: ids 2 and 9 give "2,9". A blank ID counts as 0, and no rows
							// give "".
							for(int i = 0; i< count; i++)
							{
								SoapObject soapResult = (SoapObject) result4.getProperty(i);
								
								int id = Integer.valueOf(soapResult.getPropertySafelyAsString("ID", "0"));
								String name = soapResult.getPropertySafelyAsString("LostAnalysisName", "");
							
								if(i==0)
								{
									idsstr = idsstr + id;
									namestr = namestr + name;
								}
								else
								{
									idsstr = idsstr + "," + id;
									namestr = namestr + "," + name;
								}
							}
							
							preferanceslead.savelostanaylsisid(getApplicationContext(), idsstr);
							preferanceslead.savelostanaylsisname(getApplicationContext(), namestr);
								
							List<ProductClass> lstpro = offlinedatabse.getAllAddLeadproduct();
							
						}
						else
						{
							// A server failure, any exception or a null result stores empty
							// strings, so the lists left from an earlier lead are not reused.
							preferanceslead.savelostanaylsisid(getApplicationContext(), "");
							preferanceslead.savelostanaylsisname(getApplicationContext(), "");
						}
					}
				}
				catch (NullPointerException e) 
				{
					preferanceslead.savelostanaylsisid(getApplicationContext(), "");
					preferanceslead.savelostanaylsisname(getApplicationContext(), "");
					
					e.printStackTrace();				
				}
				catch (ArrayIndexOutOfBoundsException e) 
				{
					preferanceslead.savelostanaylsisid(getApplicationContext(), "");
					preferanceslead.savelostanaylsisname(getApplicationContext(), "");
					
					e.printStackTrace();
				}
				catch (Exception e) 
				{
					preferanceslead.savelostanaylsisid(getApplicationContext(), "");
					preferanceslead.savelostanaylsisname(getApplicationContext(), "");
					
					e.printStackTrace();
				}
			}
			else
			{
			
				try
				{
					progress5.dismiss();
				}
				catch(Exception e)
				{
				}
				
				preferanceslead.savelostanaylsisid(getApplicationContext(), "");
				preferanceslead.savelostanaylsisname(getApplicationContext(), "");
				
				Toast.makeText(getApplicationContext(), "Check your Internet Connection",Toast.LENGTH_SHORT).show();
			}
		}
	}

	
	
	/**
	 * Downloads the opportunity's products into the offline update table, replacing all local
	 * changes, then starts getLostanaylsisbyoppid.
	 */
	class getProducttask extends AsyncTask<Void, Void, SoapObject> 
	{

		SoapObject result;

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();

			progress2 = new ProgressDialog(ViewLeads3Activity.this);
			progress2.setMessage("Please wait...");
			progress2.setCancelable(false);
			progress2.show();
		}

		@Override
		protected SoapObject doInBackground(Void... arg0) 
		{
			SoapObject request = new SoapObject("http://tempuri.org/",Utility.GET_OPPPRODUCTBYPRODUCTID);

			SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(110);
			mySoapEnvelop.dotNet = true;

			request.addProperty("Token",preferances.getAuthenticationToken(getApplicationContext()));	
			request.addProperty("MachineCode", preferances.getdeviceid(getApplicationContext()));
			request.addProperty("OpportunityID", preferanceslead.getopportunityid(getApplicationContext()));
			System.out.println(Utility.URL);
			mySoapEnvelop.setOutputSoapObject(request);
			try {
				HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
				try
				{
					myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_OPPPRODUCTBYPRODUCTID, mySoapEnvelop);
				}
				catch(XmlPullParserException xpE)
				{
					xpE.printStackTrace();
				}
				catch (SocketTimeoutException stE) 
				{
					stE.printStackTrace();
				}
				catch (SocketException se)
				{
					se.printStackTrace();
				}
				catch (IOException e)
				{
					e.printStackTrace();
					System.out.println("IO Exception 3");
				}
				result = (SoapObject) mySoapEnvelop.bodyIn;
				System.out.println("exec in try");
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(SoapObject result) 
		{
			super.onPostExecute(result);	
			
			if(result != null)
			{
				progress2.dismiss();
				try {

					if(!Utility.isInternetConnected(getApplicationContext()))
					{
						Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
					}
					else
					{
						SoapObject soapObject = (SoapObject) result.getProperty(0);
						System.out.println(soapObject.getProperty("IsSucceed"));

						if (soapObject.getProperty("IsSucceed").toString().equals("true")) 
						{
							
							SoapObject result1 = (SoapObject) soapObject.getProperty(1);
							System.out.println("Result1 is : "+result1.toString());
							
							SoapObject result3 = (SoapObject) result1.getProperty(1);
							System.out.println("Result3 is : "+result3.toString());
							
							SoapObject result4 = (SoapObject) result3.getProperty(0);
							System.out.println("Result4 is : "+result4.toString());

							int count = result4.getPropertyCount();
							System.out.println("Count is : "+count);


							listproduct = new ArrayList<ProductClass>();
							offlinedatabse = new OfflineDatabaseLead(getApplicationContext());

							// All three offline tables are emptied before the download, so unsent
							// local additions, edits and deletions are dropped and the update
							// table matches the server.
							offlinedatabse.deletetabledeletelead();
							offlinedatabse.deletetableinsertlead();
							offlinedatabse.deletetableupdaelead();
							
							for(int i = 0; i< count; i++)
							{
								SoapObject soapResult = (SoapObject) result4.getProperty(i);
								
								
								int id = Integer.valueOf(soapResult.getPropertySafelyAsString("ID", "0"));
								int leadid = Integer.valueOf(soapResult.getPropertySafelyAsString("OpportunityID", "0"));
								int productid = Integer.valueOf(soapResult.getPropertySafelyAsString("ProductID", "0"));
								String productname  = soapResult.getPropertySafelyAsString("ProductName", "");
								String instalationdate = soapResult.getPropertySafelyAsString("InstallationDate", "");
								// A date of the form AAAA-BB-CC followed by anything is rewritten
								// as CC-BB-AAAA, keeping two characters of the last part; if
								// splitting fails the text is kept as received.
								if(!instalationdate.equalsIgnoreCase(""))
								{
									try
									{
										String[] arrtmpdt = instalationdate.split("-");
										String year = arrtmpdt[0];
										String month = arrtmpdt[1];
										String day = arrtmpdt[2].substring(0, 2);
										String finaldate = day+"-" +month+"-"+year;
										instalationdate = finaldate;
									}
									catch(Exception e)
									{
									}
								}
								int siid = Integer.valueOf(soapResult.getPropertySafelyAsString("SIID", "0"));
								String siname =  soapResult.getPropertySafelyAsString("SIName", "");
								int supplypointid = Integer.valueOf(soapResult.getPropertySafelyAsString("SupplyPointID", "0"));
								String supplypointname = soapResult.getPropertySafelyAsString("SupplyPointName", "");
								// Quantity comes as a decimal string and is truncated, so "2.7" is
								// stored as 2; a blank value defaults to "0.0".
								Double dqt = Double.valueOf(soapResult.getPropertySafelyAsString("Quantity", "0.0"));
								
								int qty = dqt.intValue();
								
								String rate = soapResult.getPropertySafelyAsString("Rate", "0.0");
								String totalamount = soapResult.getPropertySafelyAsString("TotalAmount", "0.0");
							
								// Removing any row with the same product id before inserting
								// leaves one row per product; if the response repeats a product,
								// the later row is kept.
								offlinedatabse.deletetableupdateleadbyid(productid);
								offlinedatabse.insertupdateleadproduct(new ProductClass(id, leadid, productid, productname, instalationdate, siid, siname, supplypointid, supplypointname, qty, rate, totalamount));
							}
							
							// Lost-analysis is fetched after every outcome while online, including
							// a null result in the else branch below.
							if(Utility.isInternetConnected(getApplicationContext()))
							{
								getLostanaylsisbyoppid task =  new getLostanaylsisbyoppid();
								task.execute();
							}
							
							List<ProductClass> lstpro = offlinedatabse.getAllAddLeadproduct();	
						}
						else
						{
							
							if(Utility.isInternetConnected(getApplicationContext()))
							{
								getLostanaylsisbyoppid task =  new getLostanaylsisbyoppid();
								task.execute();
							}
						}
					}
				}
				catch (NullPointerException e) 
				{
					if(Utility.isInternetConnected(getApplicationContext()))
					{
						getLostanaylsisbyoppid task =  new getLostanaylsisbyoppid();
						task.execute();
					}
					
					e.printStackTrace();
					
				}
				catch (ArrayIndexOutOfBoundsException e) 
				{
					if(Utility.isInternetConnected(getApplicationContext()))
					{
						getLostanaylsisbyoppid task =  new getLostanaylsisbyoppid();
						task.execute();
					}
					e.printStackTrace();
					
				}
				catch (Exception e) 
				{
					if(Utility.isInternetConnected(getApplicationContext()))
					{
						getLostanaylsisbyoppid task =  new getLostanaylsisbyoppid();
						task.execute();
					}
					e.printStackTrace();

				}
			}
			else
			{
				if(Utility.isInternetConnected(getApplicationContext()))
				{
					getLostanaylsisbyoppid task =  new getLostanaylsisbyoppid();
					task.execute();
				}
				
				progress2.dismiss();
				Toast.makeText(getApplicationContext(), "Check your Internet Connection",Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Loads the opportunity by its stored id, copies each field into preferences, refreshes the
	 * stage display and save button, then starts getProducttask.
	 */
	class getLeadByID extends AsyncTask<Void, Void, SoapObject>
	{
		SoapObject result;
		
		@Override
		protected void onPreExecute() 
		{
			
			progress1 = new ProgressDialog(ViewLeads3Activity.this);
			progress1.setMessage("Please wait...");
			progress1.setCancelable(false);
			progress1.show();
		}

		@Override
		protected SoapObject doInBackground(Void... arg0) 
		{
			SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_OPPORTUNITYBYID);

			request.addProperty("Token",preferances.getAuthenticationToken(getApplicationContext()));	
			request.addProperty("MachineCode", preferances.getdeviceid(getApplicationContext()));
			// The id sent is the stored opportunity id; nothing on this screen changes it.
			request.addProperty("ID", preferanceslead.getopportunityid(getApplicationContext()));
			
			SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(110);
			mySoapEnvelop.dotNet = true;

			System.out.println(Utility.URL);
			mySoapEnvelop.setOutputSoapObject(request);

			try 
			{
				HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
				try
				{
					myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_OPPORTUNITYBYID, mySoapEnvelop);
				}
				catch(XmlPullParserException xpE)
				{
					xpE.printStackTrace();
				}
				catch (SocketTimeoutException stE) 
				{
					stE.printStackTrace();
				}
				catch (SocketException se)
				{
					se.printStackTrace();
				}
				catch (IOException e)
				{
					e.printStackTrace();
					System.out.println("IO Exception 3");
				}
				result = (SoapObject) mySoapEnvelop.bodyIn;
				System.out.println("exec in try");
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(SoapObject result) 
		{
			super.onPostExecute(result);	

			if(result != null)
			{

				try
				{
					progress1.dismiss();
				}
				catch(Exception e)
				{
				}
				
				try {

					if(!Utility.isInternetConnected(getApplicationContext()))
					{
						Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
					}
					else
					{
						SoapObject soapObject = (SoapObject) result.getProperty(0);
						System.out.println(soapObject.getProperty("IsSucceed"));

						if (soapObject.getProperty("IsSucceed").toString().equals("true")) 
						{
							SoapObject result1 = (SoapObject) soapObject.getProperty(1);
							System.out.println("Result1 is : "+result1.toString());
							
							SoapObject result3 = (SoapObject) result1.getProperty(1);
							System.out.println("Result3 is : "+result3.toString());
							
							SoapObject result4 = (SoapObject) result3.getProperty(0);
							System.out.println("Result4 is : "+result4.toString());
							
							int count = result4.getPropertyCount();
							System.out.println("Count is : "+count);

							// Only the first row is read even if the count is larger; with no rows
							// this throws and the catch keeps the stored values.
							SoapObject soapResult = (SoapObject) result4.getProperty(0);		
							
							oppname = soapResult.getPropertySafelyAsString("OpportunityName", "");
							preferanceslead.saveoppname(getApplicationContext(), oppname);
							
							regionname = soapResult.getPropertySafelyAsString("ChannelName", "");
							preferanceslead.saveregionname(getApplicationContext(), regionname);

							regionid = Integer.valueOf(soapResult.getPropertySafelyAsString("ChannelID", "0"));
							preferanceslead.saveregionid(getApplicationContext(), regionid);
							
							inquirttypeid = Integer.valueOf(soapResult.getPropertySafelyAsString("LeadInquiryType", "0"));
							preferanceslead.saveinquirytypeid(getApplicationContext(), inquirttypeid);
							
							inquirytypename  = soapResult.getPropertySafelyAsString("InquiryTypeName", "");
							preferanceslead.saveinquirytypename(getApplicationContext(), inquirytypename);
							
							sourceid = Integer.valueOf(soapResult.getPropertySafelyAsString("LeadSourceID", "0"));
							preferanceslead.savesourcetypeid(getApplicationContext(), sourceid);
							
							customerpartnername = soapResult.getPropertySafelyAsString("AccountName", "");
							preferanceslead.savecustomerpartnername(getApplicationContext(), customerpartnername);
							
							// The same LostReason value is stored both as remarks and as the stage
							// four remarks that the save request sends.
							remarks = soapResult.getPrimitivePropertySafelyAsString("LostReason");
							preferanceslead.saveremarks(getApplicationContext(), remarks);
							
							closuredate = soapResult.getPropertySafelyAsString("CloseDate", "");
							// The close date is reordered the same way as installation dates,
							// AAAA-BB-CC... becoming CC-BB-AAAA, and kept as received if the split
							// fails.
							if(!closuredate.equalsIgnoreCase(""))
							{
								try
								{
									String[] arrtmpdt = closuredate.split("-");
									String year = arrtmpdt[0];
									String month = arrtmpdt[1];
									String day = arrtmpdt[2].substring(0, 2);
									String finaldate = day+"-" +month+"-"+year;
									closuredate = finaldate;
								}
								catch(Exception e)
								{
								}
							}
							
							preferanceslead.saveexpectedclosuredate(getApplicationContext(), closuredate);

							probabilityofconversionid = Integer.valueOf(soapResult.getPropertySafelyAsString("Probability", "0"));
							preferanceslead.saveprobabilityofconversionid(getApplicationContext(), probabilityofconversionid);
							
							probabilityofconversionname =  soapResult.getPropertySafelyAsString("ProbabilityName", "");
							preferanceslead.saveprobabilityofconversion(getApplicationContext(), probabilityofconversionname);
									
							// These ids go to preferences only; the temp ids and shown names on
							// this screen are not changed here, though getpoctask and
							// getDomaintask read the stored POC and domain ids when they finish.
							pocid =  Integer.valueOf(soapResult.getPropertySafelyAsString("POC", "0"));
							preferanceslead.savepocid(getApplicationContext(), pocid);
							
							productdomainid =  Integer.valueOf(soapResult.getPropertySafelyAsString("ProductDomainID", "0"));
							preferanceslead.saveproductdomainid(getApplicationContext(), productdomainid);
							
							currencyid =  Integer.valueOf(soapResult.getPropertySafelyAsString("CurrencyID", "0"));
							preferanceslead.savecurrencyid(getApplicationContext(), currencyid);
							
							levelid =   Integer.valueOf(soapResult.getPropertySafelyAsString("LevelID", "0"));
							preferanceslead.savelevelid(getApplicationContext(), levelid);
							
							valueofopp =   soapResult.getPropertySafelyAsString("Amount", "0.0");
							preferanceslead.savevalueofopp(getApplicationContext(), valueofopp);
							
							// StageID is stored twice: as the status sent on save and as the value
							// that decides whether save is shown.
							statusid = Integer.valueOf(soapResult.getPropertySafelyAsString("StageID", "0"));
							preferanceslead.savestatusid(getApplicationContext(), statusid);
							preferanceslead.savestatustask(getApplicationContext(), statusid);

							if(preferanceslead.getstatustask(getApplicationContext()) == 4 || preferanceslead.getstatustask(getApplicationContext()) == 0)
							{
								btn_save.setVisibility(View.VISIBLE);
							}
							else
							{
								btn_save.setVisibility(View.INVISIBLE);
							}
							
							
							purchaseordervalue =  soapResult.getPropertySafelyAsString("ClosureEndCustomerPOValue", "0.0");
							preferanceslead.savepurchaseordervalue(getApplicationContext(), purchaseordervalue);
							
							remarksstage4 = soapResult.getPrimitivePropertySafelyAsString("LostReason");
							preferanceslead.saveremarksstage4(getApplicationContext(), remarksstage4);
							
							isclosuredata = Integer.valueOf(soapResult.getPropertySafelyAsString("IsClosureData", "0"));
							preferanceslead.saveisclosuredata(getApplicationContext(), isclosuredata);
							
							lostananlysisid = soapResult.getPropertySafelyAsString("LostAnalysisID", "");
							preferanceslead.savelostanaylsisid(getApplicationContext(), ""+lostananlysisid);
										
							contactid = Integer.valueOf(soapResult.getPropertySafelyAsString("ContactID", "0"));
							preferanceslead.savecontactid(getApplicationContext(), contactid);

							// Partner reassignment ids are always reset to 0 on load.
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
							
							// StateOn defaults to 1 when absent, which shows only the first stage.
							stateonid = Integer.valueOf(soapResult.getPropertySafelyAsString("StateOn", "1"));
							preferanceslead.savestateonid(getApplicationContext(), stateonid);
								
							stateonofdun();
							
							if(Utility.isInternetConnected(getApplicationContext()))
							{
								getProducttask task = new getProducttask();
								task.execute();
							}
							
						}
						else
						{
							Toast.makeText(getApplicationContext(),soapObject.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
						}
					}
				}
				catch (NullPointerException e) 
				{
					e.printStackTrace();
				}
				catch (ArrayIndexOutOfBoundsException e) 
				{
					e.printStackTrace();
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
			else
			{
				progress1.dismiss();
				Toast.makeText(getApplicationContext(), "Check your Internet Connection",Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Sends the whole lead with the product strings built by the save handler and, on success,
	 * moves to the fourth stage screen.
	 */
	class InsertorUpdateLeadtask extends AsyncTask<Void, Void, SoapObject>
	{
		SoapObject result;
		
		@Override
		protected void onPreExecute() 
		{
			try
			{
				progress = new ProgressDialog(ViewLeads3Activity.this);
				progress.setMessage("Please wait...");
				progress.setCancelable(false);
				progress.show();
			}
			catch(Exception e)
			{
			}
		}
		
		@Override
		protected SoapObject doInBackground(Void... arg0) 
		{
			SoapObject request = new SoapObject("http://tempuri.org/", Utility.INSERT_OR_UPDATEOPPORTUNITY_V1);
			
			SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(110);
			mySoapEnvelop.dotNet = true;
			
			request.addProperty("Token",preferances.getAuthenticationToken(getApplicationContext()));	
			request.addProperty("MachineCode", preferances.getdeviceid(getApplicationContext()));
			// Every lead field is read from preferences, not from the views, which is why the save
			// handler writes the fields to preferences before starting this task.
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
			request.addProperty("CloseDate", preferanceslead.getexpectedclosuredate(getApplicationContext()));
			request.addProperty("ProbabilityOfConversionID", preferanceslead.getprobabilityofconversionid(getApplicationContext()));
			request.addProperty("POCID", preferanceslead.getpocid(getApplicationContext()));
			// The save button has checked that the saved value of opportunity parses as a number.
			// "1500" is sent as "1500.0".
			request.addProperty("ValueOfOpportunity", ""+Double.valueOf(preferanceslead.getvalueofopp(getApplicationContext())));
			request.addProperty("CustomerStageID", preferanceslead.getstatusid(getApplicationContext()));
			request.addProperty("Remarks", preferanceslead.getremarksstage4(getApplicationContext()));
			request.addProperty("OldAssignPartnerID",preferanceslead.getoldassignpartnerid(getApplicationContext()));
			request.addProperty("ReAssignPartnerID",preferanceslead.getreassignpartnerid(getApplicationContext()));
			request.addProperty("CommandName","CustomerOpportunity");

			request.addProperty("IsLeadData", preferanceslead.getisleaddata(getApplicationContext()));
			request.addProperty("IsOpportunityData", preferanceslead.getisoppdata(getApplicationContext()));
			request.addProperty("IsClosureData", preferanceslead.getisclosuredata(getApplicationContext()));
			
			// Built by the save handler: insert and update rows are "$"-separated fields joined
			// with "@", and delete is a comma list of row ids.
			request.addProperty("InsertProductData", insertproductstr);
			request.addProperty("UpdateProductData", updateproductstr);
			request.addProperty("DeleteProductData", deleteproductstr);

			request.addProperty("LostAnalysisID",""+preferanceslead.getlostanaylsisid(getApplicationContext()));
			// The stored purchase order value is parsed and sent in Double form; getLeadByID
			// stores "0.0" when the server leaves it out.
			request.addProperty("ClosureEndCustomerPOValue", ""+Double.valueOf(preferanceslead.getpurchaseordervalue(getApplicationContext())));
			// The product group name and id lists come from the group dialog, in the same comma
			// form it stores.
			request.addProperty("CustomerProductGroupName", inquirypreferance.getrequiredproductgroupnamecus(getApplicationContext()));
			request.addProperty("CustomerProductGroupID", inquirypreferance.getrequiredproductgroupidcus(getApplicationContext()));
			System.out.println(Utility.URL);
			mySoapEnvelop.setOutputSoapObject(request);

			try {
				HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
				try
				{
					myAndroidHttpTransport.call("http://tempuri.org/" + Utility.INSERT_OR_UPDATEOPPORTUNITY_V1, mySoapEnvelop);
				}
				catch(XmlPullParserException xpE)
				{
					xpE.printStackTrace();
				}
				catch (SocketTimeoutException stE) 
				{
					stE.printStackTrace();
				}
				catch (SocketException se)
				{
					se.printStackTrace();
				}
				catch (IOException e)
				{
					e.printStackTrace();
					System.out.println("IO Exception 3");
				}
				result = (SoapObject) mySoapEnvelop.bodyIn;
				System.out.println("exec in try");
			} 
			catch (Exception e)
			{
				System.out.println("------------------------------------------------------------------------------------------------------------errorrrrrrrrrrrrrrrrrrrrrrrrr-----------------------------------------------------------------------");
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(SoapObject result) 
		{
			super.onPostExecute(result);	
			
			if(result != null)
			{
				
				try
				{
					progress.dismiss();
				}
				catch(Exception e)
				{
				}
				
				try {

					if(!Utility.isInternetConnected(getApplicationContext()))
					{
						Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
					}
					else
					{
						SoapObject soapObject = (SoapObject) result.getProperty(0);
						System.out.println(soapObject.getProperty("IsSucceed"));
						
						// Only a reported success moves on; a failure shows the server's message
						// and leaves the user on this screen with the fields intact.
						if (soapObject.getProperty("IsSucceed").toString().equals("true")) 
						{
				
							Toast.makeText(getApplicationContext(), "Lead Updated sucessfully stage3..", Toast.LENGTH_SHORT).show();
						
							// Setting the flag to 1 is how the next screen is told to reload the
							// lead from the server.
							preferanceslead.savefromwhichbtnlead(getApplicationContext(), 1);
							Intent intent = new Intent(getApplicationContext(),ViewLeads4Activity.class);
							startActivity(intent);
							finish();
							
						}
						else
						{
							Toast.makeText(getApplicationContext(),soapObject.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
						}
					}
				}
				catch (NullPointerException e) 
				{
					try
					{
						progress.dismiss();
					}
					catch(Exception e2)
					{
					}
					e.printStackTrace();
				}
				catch (ArrayIndexOutOfBoundsException e) 
				{
					try
					{
						progress.dismiss();
					}
					catch(Exception e2)
					{
					}
					e.printStackTrace();
				}
				catch (Exception e) 
				{
					try
					{
						progress.dismiss();
					}
					catch(Exception e2)
					{
					}
					e.printStackTrace();
				}
			}
			else
			{
				try
				{
					progress.dismiss();
				}
				catch(Exception e)
				{
				}
				Toast.makeText(getApplicationContext(), "Check your Internet Connection",Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Back runs the default handling and then opens the lead list and finishes, so it always lands
	 * on the list whatever screen came before.
	 */
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
		
		Intent i = new Intent(getApplicationContext(),LeadlistActivity.class);
		startActivity(i);
		finish();
	}
}
