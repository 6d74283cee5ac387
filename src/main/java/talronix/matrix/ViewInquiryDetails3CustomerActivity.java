/*
 * Shows and edits the customer-status stage of an inquiry, keeping form values in the
 * inquirypreferance store rather than in the activity. onCreate fills the interest-level and
 * currency pickers from OfflineDatabase and copies saved names into the fields. When online it
 * starts getActivities, getProductDomain (which goes on to getProductgroup) and
 * getQuotationstatus, and getLevel runs once a currency id other than "0" is stored. Submit checks
 * the required ids, getStrings packs pending product rows, and insertinquiry sends the inquiry. On
 * success the chain getInquiryDetailsforStage, getProducttask and getAlertMessage ends on the
 * inquiry list.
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
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import talronix.matrix.Database.OfflineDatabase;
import talronix.matrix.adapter.ProductGroupAdapter;
import talronix.matrix.model.DropDownClassForOffline;
import talronix.matrix.model.InquiryProductClass;
import talronix.matrix.model.ProductGroupClass;
import talronix.matrix.util.Utility;
import talronix.matrix.util.inquirypreferance;
import talronix.matrix.util.preferances;

/**
 * The activity inflates its layout into frameLayout and checks mDrawerList at position. These
 * members are not declared in this class, so they come from NavigationHeader.
 */
public class ViewInquiryDetails3CustomerActivity extends NavigationHeader{

	 /**
	  * Order value and solution required take typed text. Each of the other edit fields opens a
	  * picker or dialog when tapped, and the value it shows comes from inquirypreferance.
	  */
	 EditText edt_vid3_activities,edt_vid3_solutionrequired,edt_vid3_interestlevel,
	 edt_vid3_productdomain,edt_vid3_ordervalue,edt_vid3_level,edt_vid3_currency,edt_vid3_quotationstatus,edt_productgroup;
	 Button addproduct,submit;
	 /**
	  * stage1 and stage2 reopen the earlier stage screens. stage3 is the current stage, so
	  * onCreate only restyles it and gives it no listener.
	  */
	 ImageButton stage1,stage2,stage3;
	 /**
	  * The field is reassigned with a new OfflineDatabase in several places, including onCreate,
	  * getStrings and getProducttask. No instance is carried from one of those uses to the next.
	  */
	 OfflineDatabase database;
	 TextView stage1txt,stage2txt,stage3txt;
	 
	 ListView listviewproductgroup,list_productgroup;
	 Dialog dialog;
	 
	 LinearLayout ll_root;
	 /**
	  * Holds the product groups for the stored customer domain, each with a selected flag.
	  * getProductgroup rebuilds it, the group dialog shows it through ProductGroupAdapter, and the
	  * Done handler and the add-product button both read the isselected flags from it.
	  */
	 private ArrayList<ProductGroupClass> productgrouplist = new ArrayList<ProductGroupClass>();
	 /**
	  * Set by the group dialog's Done handler to the comma-joined checked ids. It becomes "" when
	  * nothing is checked.
	  */
	 String productgroupids = "";
	 /**
	  * Each name list is paired by index with the id list below it. A picker finds the tapped name
	  * in the name list and takes the id at the same index, so both lists must be replaced and
	  * filled together, as the loaders do.
	  */
	 private ArrayList<String> productgroup = new ArrayList<String>();
	 private ArrayList<Integer> productgroupID = new ArrayList<Integer>();
	 private ArrayList<String> activities = new ArrayList<String>();
	 private ArrayList<Integer> activitiesID = new ArrayList<Integer>();
	 private ArrayList<String> interestlevel = new ArrayList<String>();
	 private ArrayList<Integer> interestlevelID = new ArrayList<Integer>();
	 private ArrayList<String> currency = new ArrayList<String>();
	 private ArrayList<Integer> currencyID = new ArrayList<Integer>();
	 private ArrayList<String> level = new ArrayList<String>();
	 private ArrayList<Integer> levelID = new ArrayList<Integer>();
	 private ArrayList<String> productdomain = new ArrayList<String>();
	 private ArrayList<Integer> productdomainID = new ArrayList<Integer>();
	 /**
	  * Holds the id last picked in the product domain dialog. The id is then saved as a string
	  * under the customer product domain key.
	  */
	 public int tempproductdomainID =0;
	 /**
	  * The pickers set tempactivitiesID, tempinterestlevelID, tempcurrencyID and templevelID.
	  * getInquiryDetailsforStage fills the remaining ids from the server response. Int fields left
	  * unset stay 0 and are saved as "0".
	  */
	 public int tempCampaignTypeID,tempBDOID,tempDigitalMediaID,tempactivitiesID,tempinterestlevelID,tempcurrencyID,tempSubCampaignID,templevelID,tempnameprefixID=0,tempCustomerID=0;
	 /**
	  * getInquiryDetailsforStage parses these from the inquiry response before saving them as
	  * strings. tempindustryclassi stays 0 unless the response has a classification id.
	  */
	 public int tempRegionID,tempIndustryID,tempsourceID,tempindustryclassi;
	 String companyname,email="";
	 String Cityname="";String Countryname="";String Statename="";String Street="";String zipcode="";
	 String regionname,leadsourcename,israwdata,IsQualifiedData,IsProspectData,IndustryClassificationName,IndustryName,contactpersonemailid,contactpersonnumber;
	 /**
	  * The string defaults are "0" for ids and "" for names. getInquiryDetailsforStage overwrites
	  * a default only when the response has that property, so a missing property saves the
	  * default, or the value from an earlier load in this activity.
	  */
	 String prefixname="",typecustomername="",CampaignName="",LeadSourceBDOBMName="",CampaignType="",LeadSourceWebsite="",ProductCategoryName="",RequiredProductDomainID="0",remarks="",FirstName="",RequiredProductCategoryName="",LastName="";
	 String ActivityID="0",PartnerActivity="",TypeOfProspectID="0",TypeOfProspectName="",IndirectChannelPartnerName="",IndirectPartnerID="0",InvoiceNo="",LevelID="0",CurrencyID="0",CurrencyName="",StateOn="",LevelName="",PricebookLevelName="",ProductDomainID="0",ProductGroupName="",ProductGroupID="0",RatingID="0",RatingName="",OrderValue="",SolutionRequired="";
	 String productdomainname="";
	 String abovenavigate="";
	 /**
	  * getStrings rebuilds these lists from the OfflineDatabase product tables as it packs the
	  * product strings.
	  */
	 ArrayList<InquiryProductClass> deleteinquiryArraylist,insertinquiryArraylist,updateinquiryArraylist;
	 
	 String ids = "";
	 String names = "";
	 TextView txt_done,txt_cancel;
	 
	  int flagloading =0;
	
	  /**
	   * getStrings builds these packed strings and saves them to inquirypreferance. insertinquiry
	   * reads them back from there, not from these fields.
	   */
	  String insertProductString="",deleteProductString="",updateProductString="";
	  public int tempquotationstatusID;
	  /**
	   * Parallel name and id lists filled by getQuotationstatus. alertQuotationstatus reads them.
	   */
	  private ArrayList<String> quotationstatus = new ArrayList<String>();
	  private ArrayList<Integer> quotationstatusID = new ArrayList<Integer>();
	  String QuotationId="0",CityID="",StateID="",CountryID="";
	  
	  /**
	   * Builds the form. It inflates the layout, marks stage three, fills the offline pickers,
	   * shows the saved values, starts the network loads and attaches the listeners. Each listener
	   * reads inquirypreferance at tap time, so values saved later by the async tasks or the
	   * dialogs are seen.
	   */
	  @Override
	  @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout goes into the frame provided by NavigationHeader instead of being set with
		// setContentView, so the navigation drawer stays around it.
		getLayoutInflater().inflate(R.layout.activity_view_inquirydetails3_customer, frameLayout);
		// Keeps the drawer item at position checked while this screen is shown.
		mDrawerList.setItemChecked(position, true);

		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setTitle("Inquiry Details");
		ab.setHomeButtonEnabled(true);

		
		stage1=(ImageButton) findViewById(R.id.imgbtn1);
        stage2=(ImageButton) findViewById(R.id.imgbtn2);
        stage3=(ImageButton) findViewById(R.id.imgbtn3);
        
        stage1txt=(TextView) findViewById(R.id.txt1);
        stage2txt=(TextView) findViewById(R.id.txt2);
        stage3txt=(TextView) findViewById(R.id.txt3);
        
        // Only the third stage gets the blue oval and the bold blue label, which marks Customer
        // Status as the current step.
        stage3.setBackground(getResources().getDrawable(R.drawable.blueoval));
        
        stage1txt.setText("Raw Data");
        stage3txt.setTypeface(Typeface.DEFAULT_BOLD);
        stage3txt.setTextColor(getResources().getColor(R.color.blue));
        stage2txt.setText("Qualified Data");
        
        stage3txt.setText("Customer Status");
		
		edt_vid3_activities=(EditText) findViewById(R.id.edt_vid3_activities);
		edt_vid3_solutionrequired=(EditText) findViewById(R.id.edt_vid3_solutionrequired);
		edt_vid3_interestlevel=(EditText) findViewById(R.id.edt_vid3_interestlevel);
		edt_vid3_productdomain=(EditText) findViewById(R.id.edt_vid3_productdomain);
		edt_vid3_ordervalue=(EditText) findViewById(R.id.edt_vid3_ordervalue);
		edt_vid3_level=(EditText) findViewById(R.id.edt_vid3_level);
		edt_vid3_currency=(EditText) findViewById(R.id.edt_vid3_currency);
		edt_vid3_quotationstatus=(EditText) findViewById(R.id.edt_vid3_quotation_status);
		edt_productgroup=(EditText) findViewById(R.id.edt_vid3_productgroup);
		
		list_productgroup=(ListView) findViewById(R.id.list_vid3_productgroup);
		
		addproduct=(Button) findViewById(R.id.btn_vid3_addproduct);
		submit=(Button) findViewById(R.id.btn__vid3_save);
		ll_root=(LinearLayout) findViewById(R.id.ll_ai3c_root);
		
		// Both lists are started empty before the offline interest levels are added. Filling them
		// again therefore gives one copy of each row.
		interestlevel = new ArrayList<String>();
		interestlevelID = new ArrayList<Integer>();
		
		try{
			
			// Interest levels come from the local database rather than the network, so this picker
			// has entries even when offline. Any exception is printed and leaves the list with
			// whatever rows were added before it.
			database = new OfflineDatabase(getApplicationContext());
			List<DropDownClassForOffline> list = database.getInterestLevel();
			
			// An empty result adds nothing. The interest level picker then opens with no items.
			if(list.size()>0){
				for (int i = 0; i < list.size(); i++) {
					interestlevel.add(list.get(i).getName());
					interestlevelID.add(Integer.valueOf(list.get(i).getID()));
				}
			}
		}
		catch(Exception  e){
			e.printStackTrace();
		}
		
		currency = new ArrayList<String>();
		currencyID = new ArrayList<Integer>();
		
		// The currency list is filled the same way from OfflineDatabase, with the same result on
		// an exception: the rows added so far are kept.
		try{
			
			database = new OfflineDatabase(getApplicationContext());
			List<DropDownClassForOffline> list = database.getCurrency();
			
			if(list.size()>0){
				for (int i = 0; i < list.size(); i++) {
					
					
					currency.add(list.get(i).getName());
					currencyID.add(Integer.valueOf(list.get(i).getID()));
					
				}
			}
			
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
		// Opens a multi-select dialog of product groups for the chosen domain. The checked ids and
		// names are written to the customer product group keys that Submit and Add Product check.
		edt_productgroup.setOnClickListener
		(
				new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The group dialog opens only when the stored customer product domain id is not
				// "0".
				if(inquirypreferance.getCustomerProductDomainid(getApplicationContext()).equalsIgnoreCase("0"))
				{
					Toast.makeText(ViewInquiryDetails3CustomerActivity.this, "Select Product Domain first !", Toast.LENGTH_SHORT).show();
				}
				else
				{
					// A new Dialog is built on each tap. The Done handler reads productgrouplist
					// as it is when Done is pressed.
					dialog = new Dialog(ViewInquiryDetails3CustomerActivity.this);
					dialog.setTitle("Select Product Group");
					dialog.setContentView(R.layout.industry_multiple);
					// The dialog is not cancelable, so it closes only through Done or Cancel.
					dialog.setCancelable(false);
					
					listviewproductgroup = (ListView) dialog.findViewById(R.id.list_im_industry);
					txt_done = (TextView) dialog.findViewById(R.id.txt_im_done);
					txt_cancel = (TextView) dialog.findViewById(R.id.txt_im_cancel);
					// The adapter is given productgrouplist. The Done handler below builds the
					// selection from the isselected flags of that list.
					listviewproductgroup.setAdapter(new ProductGroupAdapter(getApplicationContext(), productgrouplist));
					
					txt_done.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							// These local ids and names are separate from the fields of the same
							// names. productgroupids is the only field the handler updates.
							String ids="";
							String names="";
							int checkcnt=0;
						    
					        // Example: groups 4 "Pumps" and 9 "Valves" checked give ids "4,9" and
					        // names "Pumps,Valves". Preferences are written after each checked
					        // item, so after the loop they hold the full list. With nothing
					        // checked, the text is cleared, the saved id becomes "0" and
					        // productgroupids becomes "".
					        for (int i = 0; i < productgrouplist.size(); i++) {
					            boolean checked = productgrouplist.get(i).isselected();
					            if (checked) 
					            {
					            	checkcnt++;
					            	int inid  = productgrouplist.get(i).getId();
					            	String inname  = productgrouplist.get(i).getName();
									// For the first checked item the id is written without a
									// comma. Later items are appended after a comma, which gives
									// the comma list that getProductgroup splits.
									if(checkcnt==1)
									{
										ids+=inid;
					            		names+=inname; 
					            		edt_productgroup.setText(names);
					            		inquirypreferance.saverequiredproductgroupidcus(getApplicationContext(), ids);
					            		inquirypreferance.saverequiredproductgroupnamecus(getApplicationContext(), names);
									}
									else{
										ids+=","+inid;
					            		names+=","+inname; 
					            		edt_productgroup.setText(names);
					            		inquirypreferance.saverequiredproductgroupidcus(getApplicationContext(), ids);
					            		inquirypreferance.saverequiredproductgroupnamecus(getApplicationContext(), names);
									}					            }
					       	}
					        
					        if(checkcnt==0)
					        {
					        	edt_productgroup.setText("");
					        	inquirypreferance.saverequiredproductgroupidcus(getApplicationContext(), "0");
					        	inquirypreferance.saverequiredproductgroupnamecus(getApplicationContext(), "");
					        }
					        
					        // This is set to "" when nothing is checked, while the saved id is "0"
					        // in that case.
					        productgroupids = ids;
					        dialog.dismiss();
						}
					});
					
					// Cancel only dismisses the dialog. It writes nothing to the field or to
					// inquirypreferance.
					txt_cancel.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					
					// The dialog is shown only if it is not already on screen.
					if(!dialog.isShowing()) {
						dialog.show(); }
				}
				
			}
		}
		);
		

		System.out.println(")000000000000000"+inquirypreferance.getCustomerOrderValue(getApplicationContext()));
		
		// The fields show the names stored by earlier picks or by getInquiryDetailsforStage, so
		// reopening the screen restores the last state without a network call.
		edt_vid3_activities.setText(inquirypreferance.getCustomerActivityName(getApplicationContext()));
		edt_vid3_interestlevel.setText(inquirypreferance.getCustomerInterestLevelname(getApplicationContext()));
		edt_vid3_productdomain.setText(inquirypreferance.getCustomerProductDomainname(getApplicationContext()));
		edt_vid3_level.setText(inquirypreferance.getCustomerlevelname(getApplicationContext()));
		edt_vid3_currency.setText(inquirypreferance.getCustomerCurrencyname(getApplicationContext()));
		edt_vid3_ordervalue.setText(inquirypreferance.getCustomerOrderValue(getApplicationContext()));		
		edt_vid3_solutionrequired.setText(inquirypreferance.getCustomerSolutionRequired(getApplicationContext()));
		try{
			// An exception while restoring the product group name is ignored, and the field keeps
			// its layout text.
			edt_productgroup.setText(inquirypreferance.getrequiredproductgroupnamecus(getApplicationContext()));
		}
		catch(Exception  e){
			
		}
		
		// The saved quotation id is parsed here outside any try. It must be numeric for onCreate
		// to continue past this line.
		tempquotationstatusID = Integer.parseInt(inquirypreferance.getquotationid(getApplicationContext()));
		// The three lookups start only when online, and each shows its own non-cancelable progress
		// dialog. When offline, the activity, product domain and quotation pickers open with empty
		// lists.
		if(Utility.isInternetConnected(getApplicationContext())){
		
			getActivities task = new getActivities();
			task.execute();
			
			getProductDomain task3= new getProductDomain();
			task3.execute();
			
			getQuotationstatus task4 = new getQuotationstatus();
			task4.execute();
		}
		
		// Levels depend on the currency, so they load only once a currency id other than "0" is
		// stored. This check does not look at connectivity.
		if(!inquirypreferance.getCustomerCurrencyid(getApplicationContext()).equalsIgnoreCase("0"))
		{
			getLevel task = new getLevel();
			task.execute();
		}

		edt_vid3_activities.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The items array is a snapshot of the activities list at tap time. It is empty
				// until getActivities succeeds.
				String[] items = activities.toArray(new String[activities.size()]);
				
				alertActivity(items, v, edt_vid3_activities);
			}
		});
		
		edt_vid3_interestlevel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				String[] items = interestlevel.toArray(new String[interestlevel.size()]);
				
				alertInterestLevel(items, v, edt_vid3_interestlevel);
			}
		});
		
		
		edt_vid3_currency.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Currency can be changed only while the saved order value is "" or "0.0". A value
				// such as "1500.0", stored once a product is added, shows the refusal toast
				// instead.
				if(inquirypreferance.getCustomerOrderValue(getApplicationContext()).equalsIgnoreCase("")||inquirypreferance.getCustomerOrderValue(getApplicationContext()).equalsIgnoreCase("0.0"))
				{
					
					String[] items = currency.toArray(new String[currency.size()]);
					
					alertCurrency(items, v, edt_vid3_currency);
				}
				else
				{
					Toast.makeText(ViewInquiryDetails3CustomerActivity.this, "Sorry, You cannot edit currency once product is added!", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		
		
		edt_vid3_productdomain.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// The product group depends on the domain, so it is reset to the "0" not-selected
				// value on every tap that opens the domain picker. While the domain is locked,
				// the group is kept.
				if(inquirypreferance.getCustomerOrderValue(getApplicationContext()).equalsIgnoreCase("")||inquirypreferance.getCustomerOrderValue(getApplicationContext()).equalsIgnoreCase("0.0"))
				{
					edt_productgroup.setText("");
		    		inquirypreferance.saverequiredproductgroupidcus(getApplicationContext(), "0");
		    		inquirypreferance.saverequiredproductgroupnamecus(getApplicationContext(), "");

					String[] items = productdomain.toArray(new String[productdomain.size()]);
					
					alertProductDomain(items, v, edt_vid3_productdomain);
				}
				else
				{
					Toast.makeText(ViewInquiryDetails3CustomerActivity.this, "Sorry, You cannot edit product domain once product is added!", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		edt_vid3_level.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Level needs a currency id first, because getLevel loads levels for that
				// currency. After that, the same order-value lock as currency applies.
				if(inquirypreferance.getCustomerCurrencyid(getApplicationContext()).equalsIgnoreCase("0"))
				{
					Toast.makeText(ViewInquiryDetails3CustomerActivity.this, "Please select Currency first !", Toast.LENGTH_SHORT).show();
				}
				else if(inquirypreferance.getCustomerOrderValue(getApplicationContext()).equalsIgnoreCase("")||inquirypreferance.getCustomerOrderValue(getApplicationContext()).equalsIgnoreCase("0.0"))
				{
					String[] items = level.toArray(new String[level.size()]);
					
					alertLevel(items, v, edt_vid3_level);
				}
				else
				{
					Toast.makeText(ViewInquiryDetails3CustomerActivity.this, "Sorry, You cannot edit level once product is added!", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		
		addproduct.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				// Joins the ids of checked groups with commas. For example, checked ids 4 and 9
				// give "4,9", and with nothing checked the string is "".
				int cnt=0;
				String strproductgrp ="";
				for(int i=0;i<productgrouplist.size();i++){
					if(productgrouplist.get(i).isselected()){
						if(cnt==0)
								strproductgrp =  strproductgrp + productgrouplist.get(i).getId();
						else
							strproductgrp =  strproductgrp + ","+ productgrouplist.get(i).getId();
						cnt=cnt+1;
					}
				}
				
				// The checks run in this order: domain, currency, level, saved group. Only the
				// first failing one shows its toast, and the add-product screen opens only when
				// all four ids differ from "0".
				if(inquirypreferance.getCustomerProductDomainid(getApplicationContext()).equalsIgnoreCase("0"))
				{
					Toast.makeText(ViewInquiryDetails3CustomerActivity.this, "Please select Product Domain first !", Toast.LENGTH_SHORT).show();
				}
				else if(inquirypreferance.getCustomerCurrencyid(getApplicationContext()).equalsIgnoreCase("0"))
				{
					Toast.makeText(ViewInquiryDetails3CustomerActivity.this, "Please select Currency first!", Toast.LENGTH_SHORT).show();
				}
				
				else if(inquirypreferance.getCustomerlevelid(getApplicationContext()).equalsIgnoreCase("0"))
				{
					Toast.makeText(ViewInquiryDetails3CustomerActivity.this, "Please select Level first !", Toast.LENGTH_SHORT).show();
				}	
				
				else if(inquirypreferance.getrequiredproductgroupidcus(getApplicationContext()).equalsIgnoreCase("0"))
				{
					Toast.makeText(ViewInquiryDetails3CustomerActivity.this, "Please select Product Group !", Toast.LENGTH_SHORT).show();
				}
				else
				{
					// The group ids and the typed solution text are saved before leaving, because
					// this activity is finished. The next screen, and this one when reopened, read
					// them from inquirypreferance.
					inquirypreferance.saveproductgroupids(getApplicationContext(), strproductgrp);
					inquirypreferance.saveCustomerSolutionRequired(getApplicationContext(), edt_vid3_solutionrequired.getText().toString());
					Intent i = new Intent(getApplicationContext(), AddProduct_InquiryActivity.class);
					// The "fromview" extra tells AddProduct_InquiryActivity which screen started
					// it.
					i.putExtra("fromview", "fromview");
					startActivity(i);
					finish();
				}
			}
		});
	
		
		
		edt_vid3_solutionrequired.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				boolean gainFocus = !hasFocus;
				
				// saved when the field loses focus
				if (gainFocus == true) {
					inquirypreferance.saveCustomerSolutionRequired(getApplicationContext(), edt_vid3_solutionrequired.getText().toString());
				}
			}
		});
		
		
		edt_vid3_quotationstatus.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String[] items = quotationstatus.toArray(new String[quotationstatus.size()]);
				
				alertQuotationstatus(items, v, edt_vid3_quotationstatus);
			}
		});
		
		
// Submit checks the required ids in a fixed order: activity, interest level, domain, currency,
// level, quotation status, product group. The first one still "0" blocks the save. The first six
// show a Snackbar on ll_root, and the group shows a Toast.
submit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(inquirypreferance.getCustomerActivityId(getApplicationContext()).equalsIgnoreCase("0"))
				{
					Snackbar.make(ll_root, "Please Select Activities *", Snackbar.LENGTH_SHORT)
					.setAction("Action", null).show();
				}
				else if(inquirypreferance.getCustomerInterestLevelid(getApplicationContext()).equalsIgnoreCase("0"))
				{
					Snackbar.make(ll_root, "Please Select Interest Level *", Snackbar.LENGTH_SHORT)
					.setAction("Action", null).show();
				}
				else if(inquirypreferance.getCustomerProductDomainid(getApplicationContext()).equalsIgnoreCase("0"))
				{
					Snackbar.make(ll_root, "Please Select Product Domain *", Snackbar.LENGTH_SHORT)
					.setAction("Action", null).show();
				}
				else if(inquirypreferance.getCustomerCurrencyid(getApplicationContext()).equalsIgnoreCase("0"))
				{
					Snackbar.make(ll_root, "Please Select Currency *", Snackbar.LENGTH_SHORT)
					.setAction("Action", null).show();
				}
				else if(inquirypreferance.getCustomerlevelid(getApplicationContext()).equalsIgnoreCase("0"))
				{
					Snackbar.make(ll_root, "Please Select Level *", Snackbar.LENGTH_SHORT)
					.setAction("Action", null).show();
				}
				else if(inquirypreferance.getquotationid(getApplicationContext()).equalsIgnoreCase("0"))
				{
					Snackbar.make(ll_root, "Please Select Quotation Status *", Snackbar.LENGTH_SHORT)
					.setAction("Action", null).show();
				}
				else if(inquirypreferance.getrequiredproductgroupidcus(getApplicationContext()).equalsIgnoreCase("0"))
				{
					Toast.makeText(ViewInquiryDetails3CustomerActivity.this, "Please select Product Group !", Toast.LENGTH_SHORT).show();
				}
				else
				{
					// The typed order value and solution text are stored first, because
					// insertinquiry builds its request from inquirypreferance and not from the
					// fields.
					inquirypreferance.saveCustomerOrderValue(getApplicationContext(), edt_vid3_ordervalue.getText().toString());
					inquirypreferance.saveCustomerSolutionRequired(getApplicationContext(), edt_vid3_solutionrequired.getText().toString());

					// getStrings packs the pending product changes and starts insertinquiry when
					// online.
					getStrings();		
					
				}
						
				
			}
		});
		
		
		stage1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Going to stage one or two finishes this activity. The "fromabove3" extra tells
				// the target screen that it was opened from stage three.
				Intent i= new Intent(getApplicationContext(), ViewInquiryDetailsActivity.class);
				i.putExtra("fromabove3", "fromabove3");
				startActivity(i);
				finish();
			}
		});
		
		stage2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i= new Intent(getApplicationContext(), ViewInquiryDetails2Activity.class);
				i.putExtra("fromabove3", "fromabove3");
				startActivity(i);
				finish();
			}
		});
		
	}
	
	
	/**
	 * Reads the pending delete, insert and update product rows from OfflineDatabase and packs each
	 * set into one string. Deletes hold only ids, while inserts and updates hold
	 * id$productid$name$qty$rate$total, with records joined by '@'. The strings are saved to
	 * inquirypreferance, and then insertinquiry runs if online.
	 */
	private void getStrings() {
		 database =new OfflineDatabase(getApplicationContext());
		 // The insert list is reset on every call. The delete and update lists are replaced only
		 // when their table has rows.
		 insertinquiryArraylist = new ArrayList<>();
		 try{
		 List<InquiryProductClass> lst1 =database.getAllDeleteInquiryProduct();
		 String po="";
		 // Each packed string is cleared before its table is read, because the fields keep their
		 // values between submits. Without this, a second Submit would send old rows twice.
		 deleteProductString="";
		 int len=lst1.size();
		 if(lst1.size()>0){
		 deleteinquiryArraylist= new ArrayList<>();
		 for(int i=0;i<lst1.size();i++){
		 // Each row is copied into a new InquiryProductClass, and the packed text is built from
		 // that copy.
		 InquiryProductClass eventClass= new InquiryProductClass(lst1.get(i).getId(), lst1.get(i).getInquiryid(), lst1.get(i).getProductid(), lst1.get(i).getProductname(), lst1.get(i).getQty(), lst1.get(i).getRate(), lst1.get(i).getTotalamount());
		 deleteinquiryArraylist.add(eventClass);
		 po=String.valueOf(eventClass.getId());
		 // A delete record carries only the row id. For example, rows 5 and 8 give "5@8@" before
		 // the trailing '@' is removed.
		 deleteProductString+=po+"@";
		 }
		 }
		 
		 List<InquiryProductClass> lst2 =database.getAllInsertInquiryProduct();
		 po="";
		 insertProductString = "";
		 len=lst2.size();
		 if(lst2.size()>0){
		 insertinquiryArraylist= new ArrayList<>();
		 for(int i=0;i<lst2.size();i++){
		 InquiryProductClass eventClass= new InquiryProductClass(lst2.get(i).getId(), lst2.get(i).getInquiryid(), lst2.get(i).getProductid(), lst2.get(i).getProductname(), lst2.get(i).getQty(), lst2.get(i).getRate(), lst2.get(i).getTotalamount());
		 insertinquiryArraylist.add(eventClass);
		 // For example, a row with id 5, product 12, name Pump, qty 2, rate 100.0 and total 200.0
		 // becomes "5$12$Pump$2$100.0$200.0". Two such rows are joined by '@'.
		 po=eventClass.getId()+"$"+eventClass.getProductid()+"$"+eventClass.getProductname()+"$"+eventClass.getQty()+"$"+eventClass.getRate()+"$"+eventClass.getTotalamount();
		 insertProductString+=po+"@";
		 }
		 }
		 
		 List<InquiryProductClass> lst3 =database.getAllUpdateInquiryProduct();
		 po="";
		 updateProductString="";
		 len=lst3.size();
		 if(lst3.size()>0){
		 updateinquiryArraylist= new ArrayList<>();
		 for(int i=0;i<lst3.size();i++){
		 InquiryProductClass eventClass= new InquiryProductClass(lst3.get(i).getId(), lst3.get(i).getInquiryid(), lst3.get(i).getProductid(), lst3.get(i).getProductname(), lst3.get(i).getQty(), lst3.get(i).getRate(), lst3.get(i).getTotalamount());
		 updateinquiryArraylist.add(eventClass);
		 po=eventClass.getId()+"$"+eventClass.getProductid()+"$"+eventClass.getProductname()+"$"+eventClass.getQty()+"$"+eventClass.getRate()+"$"+eventClass.getTotalamount();
		 updateProductString+=po+"@";
		 }
			 
			 
		 }
		 }catch(Exception  e){
		 // An exception here is printed, and the code goes on to trim, save and send whatever the
		 // strings hold at that point.
		 e.printStackTrace();
		 }
		 System.out.println("STRING"+insertProductString);
		 System.out.println("STRING"+deleteProductString);
		 System.out.println("STRING"+updateProductString);
		
	 // Each string ends with '@' after the loops, so one character is removed. An empty string
	 // does not end with '@' and stays "".
	 if(insertProductString.endsWith("@")){
		 insertProductString = insertProductString.substring(0, insertProductString.length() - 1);
	 } 
	 if(updateProductString.endsWith("@")){
	 updateProductString = updateProductString.substring(0, updateProductString.length() - 1);
	 }
	 if(deleteProductString.endsWith("@")){
		 deleteProductString = deleteProductString.substring(0, deleteProductString.length() - 1);
	 }
	 // The strings are stored so that insertinquiry can read them from inquirypreferance in the
	 // background task.
	 inquirypreferance.saveProductString(getApplicationContext(), insertProductString);
	 inquirypreferance.saveDeleteProductString(getApplicationContext(), deleteProductString);
	 inquirypreferance.saveUpdateProductString(getApplicationContext(), updateProductString);
		
		// When offline, nothing is sent and a toast is shown. The packed strings stay saved until
		// the next Submit repacks them.
		if(Utility.isInternetConnected(getApplicationContext())){
			insertinquiry task = new insertinquiry();
			task.execute();
		}
		else
		{
			Toast.makeText(ViewInquiryDetails3CustomerActivity.this, "Please Check your Internet Connection", Toast.LENGTH_SHORT).show();
		}
	} 


	/**
	 * Lists the activities in a dialog. The tapped name is matched back to its id, and both are
	 * saved under the customer activity keys. For example, names ["Demo","Visit"] with ids [3,7]:
	 * tapping "Visit" sets tempactivitiesID to 7 and saves "7".
	 */
	private void alertActivity(String[] items, View v,
		final TextView field) {
	AlertDialog.Builder builder = new AlertDialog.Builder(this);

	builder.setTitle("Select Activities")
			.setItems(items, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// The 'which' argument contains the index position
					// of the selected item
					for(int i=0;i<activities.size();i++){		
					     // The loop scans the whole list with no break, so if two activities share
					     // a name, the id of the last one is used.
					     if(activities.get(i).toString().equals(items[which])){
					    	 tempactivitiesID = activitiesID.get(i);
					      }
					}
					field.setText(items[which]);
					dialog.dismiss();
					
					// The id is saved as a string. Submit blocks while this key still reads "0".
					inquirypreferance.saveCustomerActivityID(getApplicationContext(), String.valueOf(tempactivitiesID));
					inquirypreferance.saveCustomerActivityname(getApplicationContext(), items[which]);
					
				}
			});
	builder.show();
}
	
	
	/**
	 * Works like alertActivity over the interest levels. For names ["Hot","Cold"] with ids [1,2],
	 * picking "Cold" saves "2" and "Cold".
	 */
	private void alertInterestLevel(String[] items, View v,
			final TextView field) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Select Interest Level")
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The 'which' argument contains the index position
						// of the selected item
						for(int i=0;i<interestlevel.size();i++){		
						     if(interestlevel.get(i).toString().equals(items[which])){
						    	 tempinterestlevelID = interestlevelID.get(i);
						     }
						}
						field.setText(items[which]);
						dialog.dismiss();
						
						inquirypreferance.saveCustomerinterestlevelid(getApplicationContext(), String.valueOf(tempinterestlevelID));
						inquirypreferance.saveCustomerinterestlevelname(getApplicationContext(), items[which]);
						
					}
				});
		builder.show();
	}
	
	
	/**
	 * This uses the same name-to-id lookup, over currencies. Level lists depend on the currency,
	 * so the shown level and the level lists are cleared, and reloaded for the new currency when
	 * online.
	 */
	private void alertCurrency(String[] items, View v,
			final TextView field) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Select Currency")
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The 'which' argument contains the index position
						// of the selected item
						for(int i=0;i<currency.size();i++){		
						     if(currency.get(i).toString().equals(items[which])){
						    	 tempcurrencyID = currencyID.get(i);
						     }
						}
						field.setText(items[which]);
						dialog.dismiss();
						
						inquirypreferance.saveCustomerCurrencyid(getApplicationContext(), String.valueOf(tempcurrencyID));
						inquirypreferance.saveCustomerCurrencyname(getApplicationContext(), items[which]);
						
						// A new currency invalidates the level: the in-memory id, the level lists,
						// the shown text and the saved level id are cleared. getLevel stores the
						// level when the new currency has exactly one.
						templevelID=0;
						level = new ArrayList<String>();
						levelID = new ArrayList<Integer>();
						edt_vid3_level.setText("");
						inquirypreferance.saveCustomerlevelid(getApplicationContext(), "0");
						
						// getLevel reads the currency id just saved, so it loads the levels for
						// the new currency.
						if(Utility.isInternetConnected(ViewInquiryDetails3CustomerActivity.this))
						{
							getLevel task3 = new getLevel();
							task3.execute();
						}
					}
				});
		builder.show();
	}
	
	
	
	/**
	 * Lists the levels loaded by getLevel for the stored currency. It maps the tapped name to its
	 * id the same way the other pickers do and saves both under the customer level keys.
	 */
	private void alertLevel(String[] items, View v, final TextView field) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		builder.setTitle("Select Level")
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The 'which' argument contains the index position
						// of the selected item
						
						for(int i=0;i<level.size();i++){		
							     if(level.get(i).toString().equals(items[which])){
							    	templevelID = levelID.get(i);
							      }
							}
						
						field.setText(items[which]);
						dialog.dismiss();
						
						inquirypreferance.saveCustomerlevelid(getApplicationContext(), String.valueOf(templevelID));
						inquirypreferance.savecustomerlevelname(getApplicationContext(), items[which]);
						
					}
				});
		builder.show();
		

	}
	
	

	/**
	 * Lists the product domains from getProductDomain, saves the picked id and name, and reloads
	 * the product groups for that domain when online.
	 */
	private void alertProductDomain(String[] items, View v,
			final TextView field) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Select Product Domain")
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The 'which' argument contains the index position
						// of the selected item
						for(int i=0;i<productdomain.size();i++){		
						     if(productdomain.get(i).toString().equals(items[which])){
						    	 tempproductdomainID = productdomainID.get(i);
						     }
						}
						field.setText(items[which]);
						dialog.dismiss();
						
						// getProductgroup sends this stored id as ProductCategoryID, so it must be
						// saved before the task starts.
						inquirypreferance.saveCustomerproductDomainid(getApplicationContext(), String.valueOf(tempproductdomainID));
						inquirypreferance.saveCustomerproductDomainname(getApplicationContext(), items[which]);
					
						
						// The caller has already reset the saved group id to "0". The reloaded
						// groups therefore come back unchecked, unless a group id matches "0".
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
	 * Same name-to-id lookup over the quotation statuses. Submit checks the saved quotation id,
	 * which this dialog writes.
	 */
	private void alertQuotationstatus(String[] items, View v,
			final TextView field) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle("Select Quotation Status*")
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The 'which' argument contains the index position
						// of the selected item
						for(int i=0;i<quotationstatus.size();i++){		
						     if(quotationstatus.get(i).toString().equals(items[which])){
						    	 tempquotationstatusID = quotationstatusID.get(i);
						     }
						}
						field.setText(items[which]);
						dialog.dismiss();
						
						inquirypreferance.savequotationid(getApplicationContext(), String.valueOf(tempquotationstatusID));
						inquirypreferance.savequotationname(getApplicationContext(), items[which]);
					}
				});
		builder.show();
	}
	

	
	/**
	 * Loads the customer activity names and ids for the activities picker. Like the other loaders,
	 * it reads the rows at response property 0, then 1, then 1, then 0, whose children are the
	 * records.
	 */
	class getActivities extends AsyncTask<Void, Void, SoapObject>
	{
		
		private ProgressDialog progress;
		SoapObject result;
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog is not cancelable. onPostExecute dismisses it in the null branch
			// and in the non-null branch before anything is parsed.
			progress = new ProgressDialog(ViewInquiryDetails3CustomerActivity.this);
			progress.setMessage("Please wait...");
			progress.setCancelable(false);
			progress.show();
		}
		
		@Override
		protected SoapObject doInBackground(Void... params) {
			
			SoapObject request  = new SoapObject("http://tempuri.org/",Utility.GET_CUSTOMER_ACTIVITIES);
			SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// The dotNet flag makes ksoap2 write the request in the form .NET SOAP services
			// expect.
			mySoapEnvelop.dotNet = true;
			mySoapEnvelop.setOutputSoapObject(request);
			// Every request here carries the stored authentication token and device id as Token
			// and MachineCode.
			request.addProperty("Token",preferances.getAuthenticationToken(getApplicationContext()));
			request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));
			
			System.out.println(Utility.URL);
			System.out.println(request.getName());
			
			try 
			{
				// Network and parse exceptions are printed and then fall through to reading
				// bodyIn. Only a generic Exception returns early, and at that point result is
				// still null.
				HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
				myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_CUSTOMER_ACTIVITIES, mySoapEnvelop);
				
			}
			catch (org.xmlpull.v1.XmlPullParserException e) {
				e.printStackTrace();
			} catch (java.net.SocketTimeoutException e) {
							e.printStackTrace();
			} catch (java.net.SocketException e) {
							e.printStackTrace();
			} catch (IOException e) {
							e.printStackTrace();
							System.out.println("IO Exception 3");
			} catch (Exception e) {
				e.printStackTrace();
				return result;
			}
			
			// a body that is not a SoapObject (e.g. a fault) leaves result null
			try {
				result = (SoapObject)mySoapEnvelop.bodyIn;
				System.out.println("exec in try");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		protected void onPostExecute(SoapObject result) 
		{
			super.onPostExecute(result);
			// A null result means no usable body arrived. The progress dialog is dismissed and a
			// connection toast is shown.
			if(result!=null)
			{
				progress.dismiss();
				try
				{		
					// Connectivity is checked again after the call. If the device went offline,
					// the response is ignored and only a toast is shown.
					if(!Utility.isInternetConnected(getApplicationContext()))
					{
						Toast.makeText(getApplicationContext(),"Please Check your Internet Connection", Toast.LENGTH_LONG).show();
					}
					else
					{				
						SoapObject	Result  = (SoapObject) result.getProperty(0);
						
						System.out.println(Result.getProperty("IsSucceed"));
						
						// Success is the IsSucceed property compared as the string "true". Any
						// other value shows the server's ErrorMessage instead.
						if(Result.getProperty("IsSucceed").toString().equals("true"))
						{
							SoapObject Result1  = (SoapObject) Result.getProperty(1);
							System.out.println("Result1 is : "+Result1.toString());
							SoapObject Result3  = (SoapObject) Result1.getProperty(1);
							System.out.println("Result3 is : "+Result3.toString());
							SoapObject Result4  = (SoapObject) Result3.getProperty(0);
							System.out.println("Result4 is : "+Result4.toString());
							
							int count = Result4.getPropertyCount();
							System.out.println("Count is : "+count);
							// The lists are replaced rather than appended to, so running the load
							// again gives one copy of each activity.
							activities = new ArrayList<String>();
							activitiesID = new ArrayList<Integer>();
							
							for (int i = 0; i < count; i++) {
								
								
								SoapObject soapResult = (SoapObject) Result4.getProperty(i);
								
								
								
								activities.add(soapResult.getPropertySafelyAsString("Name").toString());
								// ID is parsed with parseInt. A non-numeric value throws into the
								// catch blocks below, leaving the lists with the rows added before
								// it.
								activitiesID.add(Integer.parseInt(soapResult.getPropertySafelyAsString("ID").toString()));
								
								
								
							}
							
							
							
						}
						else 
						{
							
							Toast.makeText(getApplicationContext(), Result.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
							
						}
						
					}
				}
				catch(NullPointerException e){
					e.printStackTrace();
				}
				catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
			else 
			{
				progress.dismiss();
				Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	
	
	
	/**
	 * Reloads the inquiry by its saved id after a successful insert and copies its fields into
	 * inquirypreferance. It starts getProducttask on success, on a parse exception and on a null
	 * response. A reported failure or being offline at completion only shows a toast.
	 */
	class getInquiryDetailsforStage extends AsyncTask<Void, Void, SoapObject>
	{
		
		private ProgressDialog progress;
				SoapObject result;
				protected void onPreExecute() {
					super.onPreExecute();
					progress = new ProgressDialog(ViewInquiryDetails3CustomerActivity.this);
					progress.setMessage("Please wait...");
					progress.setCancelable(false);
					progress.show();
					
				}
		
				@Override
				protected SoapObject doInBackground(Void... params) {
					
					SoapObject request  = new SoapObject("http://tempuri.org/",Utility.GET_INQUIRY_BY_ID);
					SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					mySoapEnvelop.dotNet = true;
					mySoapEnvelop.setOutputSoapObject(request);
					request.addProperty("Token",preferances.getAuthenticationToken(getApplicationContext()));
					request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));
					// ID is the inquiry id that insertinquiry saved from its response just before
					// this task started.
					request.addProperty("ID",inquirypreferance.getInquiryid(getApplicationContext()));
					
					System.out.println(Utility.URL);
					System.out.println(request.getName());
					
					try 
					{
						HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
						myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_INQUIRY_BY_ID, mySoapEnvelop);
						
					}
					catch (org.xmlpull.v1.XmlPullParserException e) {
						e.printStackTrace();
					} catch (java.net.SocketTimeoutException e) {
									e.printStackTrace();
					} catch (java.net.SocketException e) {
									e.printStackTrace();
					} catch (IOException e) {
									e.printStackTrace();
									System.out.println("IO Exception 3");
					} catch (Exception e) {
						e.printStackTrace();
						return result;
					}
					
					// a body that is not a SoapObject (e.g. a fault) leaves result null
					try {
						result = (SoapObject)mySoapEnvelop.bodyIn;
						System.out.println("exec in try");
					} catch (Exception e) {
						e.printStackTrace();
					}
					return result;
				}
				
				protected void onPostExecute(SoapObject result) 
				{
					super.onPostExecute(result);
					if(result!=null)
					{
						progress.dismiss();
						try
						{		
							if(!Utility.isInternetConnected(getApplicationContext()))
							{
								Toast.makeText(getApplicationContext(),"Please Check your Internet Connection", Toast.LENGTH_LONG).show();
							}
							else
							{				
								SoapObject	Result = (SoapObject)result.getProperty(0);
								
								System.out.println(Result.getProperty("IsSucceed"));
								
								if(Result.getProperty("IsSucceed").toString().equals("true"))
								{
									SoapObject Result1  = (SoapObject) Result.getProperty(1);
									System.out.println("Result1 is : "+Result1.toString());
									SoapObject Result3  = (SoapObject) Result1.getProperty(1);
									System.out.println("Result3 is : "+Result3.toString());
									SoapObject Result4  = (SoapObject) Result3.getProperty(0);
									System.out.println("Result4 is : "+Result4.toString());
									
									// The code reads only the first row of the details result as
									// the inquiry.
									SoapObject Result5 = (SoapObject)Result4.getProperty(0);
									System.out.println("Result4 is : "+Result5.toString());
									
									
									SoapObject soapResult = (SoapObject) Result4.getProperty(0);
									companyname = soapResult.getPrimitivePropertySafelyAsString("CompanyID").toString();
									companyname= soapResult.getPrimitivePropertySafelyAsString("CompanyName").toString();
									email=  soapResult.getPrimitivePropertySafelyAsString("Email").toString();
									// ChannelID and LeadSourceID are parsed without a hasProperty
									// check. A missing or non-numeric value throws into the catch
									// below, which skips all saves and goes straight to
									// getProducttask.
									tempRegionID=  Integer.parseInt(soapResult.getPrimitivePropertySafelyAsString("ChannelID").toString());
									israwdata= soapResult.getPrimitivePropertySafelyAsString("IsRawData").toString();
									IsQualifiedData= soapResult.getPrimitivePropertySafelyAsString("IsQualifiedData").toString();
									IsProspectData= soapResult.getPrimitivePropertySafelyAsString("IsProspectData").toString();
									tempsourceID =  Integer.parseInt(soapResult.getPrimitivePropertySafelyAsString("LeadSourceID").toString());
									leadsourcename = soapResult.getPrimitivePropertySafelyAsString("LeadSourceName").toString();
									Cityname = soapResult.getPrimitivePropertySafelyAsString("BillingCity").toString();
									Countryname = soapResult.getPrimitivePropertySafelyAsString("BillingCountry").toString();
									zipcode=soapResult.getPrimitivePropertySafelyAsString("BillingPinCode").toString();
									Statename = soapResult.getPrimitivePropertySafelyAsString("BillingState").toString();
									Street = soapResult.getPrimitivePropertySafelyAsString("BillingStreet").toString();
									contactpersonnumber =soapResult.getPrimitivePropertySafelyAsString("ContactPersonNumber").toString();
									contactpersonemailid =soapResult.getPrimitivePropertySafelyAsString("ContactPersonEmailID").toString();
									regionname = soapResult.getPrimitivePropertySafelyAsString("LeadChannelName").toString();
									IndustryClassificationName= soapResult.getPrimitivePropertySafelyAsString("IndustryClassificationName").toString();
									IndustryName= soapResult.getPrimitivePropertySafelyAsString("IndustryName").toString();
									
									
									// The optional properties are read only when present. An
									// absent one keeps the field's default, for example "0" for
									// ActivityID or "" for OrderValue.
									if(soapResult.hasProperty("QuotationStatusID")){
										tempquotationstatusID=  Integer.parseInt(soapResult.getPrimitivePropertySafelyAsString("QuotationStatusID").toString());
									}
									
									if(soapResult.hasProperty("IndustryID")){  
										   tempIndustryID =  Integer.parseInt(soapResult.getPrimitivePropertySafelyAsString("IndustryID").toString());
										  }
									if(soapResult.hasProperty("PrefixID")){
										
										tempnameprefixID=  Integer.parseInt(soapResult.getPrimitivePropertySafelyAsString("PrefixID").toString());
									
									}
									
									if(soapResult.hasProperty("PrefixName")){
										
										prefixname= soapResult.getPrimitivePropertySafelyAsString("PrefixName").toString();
									
									}
									
									if(soapResult.hasProperty("FirstName")){
										
										FirstName=  soapResult.getPrimitivePropertySafelyAsString("FirstName").toString();
										
									
									}
									if(soapResult.hasProperty("LastName")){
										
										LastName= soapResult.getPrimitivePropertySafelyAsString("LastName").toString();
									
									}
									if(soapResult.hasProperty("ProductCategoryName")){
										
										ProductCategoryName= soapResult.getPrimitivePropertySafelyAsString("ProductCategoryName").toString();
									
									}
									if(soapResult.hasProperty("RequiredProductDomainID")){
										
										RequiredProductDomainID= soapResult.getPrimitivePropertySafelyAsString("RequiredProductDomainID").toString();
									
									}
									if(soapResult.hasProperty("RequiredProductCategoryName")){
										
										RequiredProductCategoryName= soapResult.getPrimitivePropertySafelyAsString("RequiredProductCategoryName").toString();
									
									}
									if(soapResult.hasProperty("Remarks")){
											remarks = soapResult.getPrimitivePropertySafelyAsString("Remarks").toString();
									}

									if(soapResult.hasProperty("InquiryType")){
										
										typecustomername = soapResult.getPrimitivePropertySafelyAsString("InquiryType").toString();									
									}
									
									if(soapResult.hasProperty("LeadInquiryType")){
										tempCustomerID =  Integer.parseInt(soapResult.getPrimitivePropertySafelyAsString("LeadInquiryType").toString());
									}
									
									if(soapResult.hasProperty("CampaignName")){
									
										CampaignName = soapResult.getPrimitivePropertySafelyAsString("CampaignName").toString();									
									}
									
									if(soapResult.hasProperty("LeadSourceBDOBMName")){
										
										LeadSourceBDOBMName =soapResult.getPrimitivePropertySafelyAsString("LeadSourceBDOBMName").toString();									
									}
									
									if(soapResult.hasProperty("CampaignType")){
									
										CampaignType = soapResult.getPrimitivePropertySafelyAsString("CampaignType").toString();
									}
									
                                if(soapResult.hasProperty("LeadSourceWebsite")){
									
										LeadSourceWebsite = soapResult.getPrimitivePropertySafelyAsString("LeadSourceWebsite").toString();
									
									}
									if(soapResult.hasProperty("CustomerIndustryClassificationID")){
									    tempindustryclassi = Integer.parseInt(soapResult.getPrimitivePropertySafelyAsString("CustomerIndustryClassificationID").toString());
									}
									
									if(soapResult.hasProperty("LeadSourceWebSiteID")){
									    tempDigitalMediaID = Integer.parseInt(soapResult.getPrimitivePropertySafelyAsString("LeadSourceWebSiteID").toString());
									}
									if(soapResult.hasProperty("CampaignId")){
									    tempSubCampaignID = Integer.parseInt(soapResult.getPrimitivePropertySafelyAsString("CampaignId").toString());
									}
									
									if(soapResult.hasProperty("CampaignTypeID")){
										tempCampaignTypeID=Integer.parseInt(soapResult.getPrimitivePropertySafelyAsString("CampaignTypeID").toString());
									}
									
									if(soapResult.hasProperty("LeadSourceBDOBMID")){
										tempBDOID=Integer.parseInt(soapResult.getPrimitivePropertySafelyAsString("LeadSourceBDOBMID").toString());
									}
									
									
									if(soapResult.hasProperty("ActivityID")){
										ActivityID=  soapResult.getPrimitivePropertySafelyAsString("ActivityID").toString();
									
									}
									
									if(soapResult.hasProperty("PartnerActivity")){
										PartnerActivity=  soapResult.getPrimitivePropertySafelyAsString("PartnerActivity").toString();
									
									}
									
									if(soapResult.hasProperty("TypeOfProspectID")){
										TypeOfProspectID=  soapResult.getPrimitivePropertySafelyAsString("TypeOfProspectID").toString();
									
									}
									
									if(soapResult.hasProperty("TypeOfProspectName")){
										TypeOfProspectName=  soapResult.getPrimitivePropertySafelyAsString("TypeOfProspectName").toString();
									
									}
									
									if(soapResult.hasProperty("IndirectChannelPartnerName")){
										IndirectChannelPartnerName=  soapResult.getPrimitivePropertySafelyAsString("IndirectChannelPartnerName").toString();
									
									}
									
									if(soapResult.hasProperty("IndirectPartnerID")){
										IndirectPartnerID=  soapResult.getPrimitivePropertySafelyAsString("IndirectPartnerID").toString();
									
									}
									
									
									if(soapResult.hasProperty("OrderValue")){
										OrderValue=  soapResult.getPrimitivePropertySafelyAsString("OrderValue").toString();
									
									}
									

									
									
									if(soapResult.hasProperty("InvoiceNo")){
										InvoiceNo=  soapResult.getPrimitivePropertySafelyAsString("InvoiceNo").toString();
									
									}
									
									if(soapResult.hasProperty("LevelID")){
										LevelID=  soapResult.getPrimitivePropertySafelyAsString("LevelID").toString();
									
									}
									
									if(soapResult.hasProperty("PricebookLevelName")){
										PricebookLevelName=  soapResult.getPrimitivePropertySafelyAsString("PricebookLevelName").toString();
									
									}
									
									
									
									if(soapResult.hasProperty("CurrencyID")){
										CurrencyID=  soapResult.getPrimitivePropertySafelyAsString("CurrencyID").toString();
									
									}
									
									if(soapResult.hasProperty("CurrencyName")){
										CurrencyName=  soapResult.getPrimitivePropertySafelyAsString("CurrencyName").toString();
									
									}
									
									if(soapResult.hasProperty("StateOn")){
										StateOn=  soapResult.getPrimitivePropertySafelyAsString("StateOn").toString();
									
									}
									
									
									if(soapResult.hasProperty("ProductDomainID")){
										ProductDomainID=  soapResult.getPrimitivePropertySafelyAsString("ProductDomainID").toString();
									
									}
									

									
									if(soapResult.hasProperty("ProductGroupName")){
										ProductGroupName=  soapResult.getPrimitivePropertySafelyAsString("ProductGroupName").toString();
									
									}
									
									if(soapResult.hasProperty("ProductGroupID")){
										ProductGroupID=  soapResult.getPrimitivePropertySafelyAsString("ProductGroupID").toString();
									
									}
									
									if(soapResult.hasProperty("RatingID")){
										RatingID=  soapResult.getPrimitivePropertySafelyAsString("RatingID").toString();
									
									}
									
									if(soapResult.hasProperty("RatingName")){
										RatingName=  soapResult.getPrimitivePropertySafelyAsString("RatingName").toString();
									
									}
									
									if(soapResult.hasProperty("SolutionRequired")){
										SolutionRequired=  soapResult.getPrimitivePropertySafelyAsString("SolutionRequired").toString();
									
									}
									
									
									
									
									// The parsed values are written to inquirypreferance here.
									// insertinquiry and the stage screens read the same keys, so a
									// reload brings all stages in line with the server.
									inquirypreferance.saveRegionId(getApplicationContext(), String.valueOf(tempRegionID));
									  inquirypreferance.saveRegionName(getApplicationContext(), regionname);
									  inquirypreferance.saveCompanyname(getApplicationContext(), companyname);
									  inquirypreferance.saveemail(getApplicationContext(), email);
								      inquirypreferance.saveCityname(getApplicationContext(),Cityname);
									  inquirypreferance.saveStatename(getApplicationContext(),Statename);
									  inquirypreferance.saveCountryname(getApplicationContext(),Countryname);
									  inquirypreferance.saveStreet(getApplicationContext(),Street);
									  inquirypreferance.saveZipcode(getApplicationContext(),zipcode);
									  inquirypreferance.saveLeadSourceid(getApplicationContext(), String.valueOf(tempsourceID));
									  inquirypreferance.saveLeadSourcename(getApplicationContext(), leadsourcename);
									  inquirypreferance.saveindustryid(getApplicationContext(),String.valueOf(tempIndustryID));
									  
									  inquirypreferance.saveIndustryClassiId(getApplicationContext(), String.valueOf(tempindustryclassi));
									  inquirypreferance.saveIndustryname(getApplicationContext(), IndustryName);
									  inquirypreferance.saveIndustryClassiname(getApplicationContext(), IndustryClassificationName);
									  
									  
									  
									  inquirypreferance.saveBDOId(getApplicationContext(), String.valueOf(tempBDOID));
									  inquirypreferance.saveDigitalmediaid(getApplicationContext(), String.valueOf(tempDigitalMediaID));
									  inquirypreferance.savecampaignTypeid(getApplicationContext(), String.valueOf(tempCampaignTypeID));
									  inquirypreferance.saveCampaignid(getApplicationContext(), String.valueOf(tempSubCampaignID));
									  inquirypreferance.saveBDoName(getApplicationContext(), LeadSourceBDOBMName);
									  inquirypreferance.saveDigitalmedianame(getApplicationContext(), LeadSourceWebsite);
									  inquirypreferance.savecampaignTypename(getApplicationContext(), CampaignType);
									  inquirypreferance.saveCampaignname(getApplicationContext(), CampaignName);
									  inquirypreferance.saveisRawData(getApplicationContext(), israwdata);
									  inquirypreferance.saveisqualifieddata(getApplicationContext(), IsQualifiedData);
									  inquirypreferance.saveisProspectdata(getApplicationContext(), IsProspectData);
									  // All three stage-saved flags are reset to "0" after
									  // reloading from the server.
									  inquirypreferance.saveinquirystage1saved(getApplicationContext(), "0");
									  inquirypreferance.saveinquirystage2saved(getApplicationContext(), "0");
									  inquirypreferance.saveinquirystage3saved(getApplicationContext(), "0");
									  inquirypreferance.saveprefixid(getApplicationContext(), String.valueOf(tempnameprefixID));
									  inquirypreferance.saveprefixname(getApplicationContext(), prefixname);
									  
									  
									  inquirypreferance.savetypecustomername(getApplicationContext(), typecustomername);
									  inquirypreferance.savetypecustomerid(getApplicationContext(), String.valueOf(tempCustomerID));
									
									
									  inquirypreferance.saverequiredproductdomainname(getApplicationContext(), RequiredProductCategoryName);
									  inquirypreferance.saverequiredproductdomainid(getApplicationContext(), RequiredProductDomainID);
									
									
									  inquirypreferance.saveFirstname(getApplicationContext(), FirstName);
									  inquirypreferance.saveLastname(getApplicationContext(), LastName);
									  inquirypreferance.saveContactPersonEmail(getApplicationContext(), contactpersonemailid);
									  inquirypreferance.saveContactPersonPhonenumber(getApplicationContext(), contactpersonnumber);
									  inquirypreferance.saverequirements(getApplicationContext(), remarks);
									  
									  inquirypreferance.saveStateOn(getApplicationContext(), StateOn);
									  
									  // The quotation id is saved here and saved again in the type
									  // branch below. The type "1" branch overwrites it with "0".
									  inquirypreferance.savequotationid(getApplicationContext(), String.valueOf(tempquotationstatusID));
									  
									  // For inquiry type "1" the customer keys are cleared and the
									  // partner keys are filled from the response. For any other
									  // type it is the reverse. Either way only one side's values
									  // are left for the next submit.
									  if(inquirypreferance.gettypecustomerid(getApplicationContext()).equalsIgnoreCase("1"))
									  {
										  	inquirypreferance.saveCustomerActivityID(getApplicationContext(), "0");
										  	inquirypreferance.saveCustomerActivityname(getApplicationContext(), "");
										  	inquirypreferance.saveCustomerinterestlevelid(getApplicationContext(), "0");
										  	inquirypreferance.saveCustomerinterestlevelname(getApplicationContext(), "");
										  	
										  	inquirypreferance.saveCustomerCurrencyid(getApplicationContext(), "0");
										  	inquirypreferance.saveCustomerCurrencyname(getApplicationContext(), "");
										  	inquirypreferance.saveCustomerlevelid(getApplicationContext(), "0");
										  	inquirypreferance.savecustomerlevelname(getApplicationContext(), "");
										  	inquirypreferance.saveCustomerproductDomainid(getApplicationContext(), "0");
										  	inquirypreferance.saveCustomerproductDomainname(getApplicationContext(), "");
										  	inquirypreferance.saveCustomerOrderValue(getApplicationContext(), "");
										  	inquirypreferance.saveCustomerSolutionRequired(getApplicationContext(), "");
										  	
										  	
										  	inquirypreferance.savePartnerActivityId(getApplicationContext(), ActivityID);
										    inquirypreferance.savePartnerActivityName(getApplicationContext(), PartnerActivity);
										  	inquirypreferance.savePartnerProductDomainId(getApplicationContext(), ProductDomainID);
										  	inquirypreferance.savePartnerProductDomainName(getApplicationContext(), ProductCategoryName);
										  	inquirypreferance.savePartnerProductGroupId(getApplicationContext(), ProductGroupID);
										  	inquirypreferance.savePartnerProductGroupName(getApplicationContext(), ProductGroupName);
										  	inquirypreferance.savePartnerinterestlevelid(getApplicationContext(), RatingID);
										  	inquirypreferance.savePartnerinterestlevelname(getApplicationContext(), RatingName);
										  	inquirypreferance.savePartnerprospecttypeid(getApplicationContext(), TypeOfProspectID);
										  	inquirypreferance.savePartnerprospecttypename(getApplicationContext(), TypeOfProspectName);
										  	inquirypreferance.savePartnersupplypointid(getApplicationContext(), IndirectPartnerID);
										  	inquirypreferance.savePartnerSupplypointname(getApplicationContext(), IndirectChannelPartnerName);
										  	inquirypreferance.savePartnerinvoiceno(getApplicationContext(), InvoiceNo);
										  	inquirypreferance.savequotationid(getApplicationContext(), "0");
									  }
									  else
									  {
										  	inquirypreferance.saveCustomerActivityID(getApplicationContext(), ActivityID);
										  	inquirypreferance.saveCustomerActivityname(getApplicationContext(), PartnerActivity);
										  	inquirypreferance.saveCustomerinterestlevelid(getApplicationContext(), RatingID);
										  	inquirypreferance.saveCustomerinterestlevelname(getApplicationContext(), RatingName);
										  	inquirypreferance.saveCustomerCurrencyid(getApplicationContext(), CurrencyID);
										  	inquirypreferance.saveCustomerCurrencyname(getApplicationContext(), CurrencyName);
										  	inquirypreferance.saveCustomerlevelid(getApplicationContext(), LevelID);
										  	inquirypreferance.savecustomerlevelname(getApplicationContext(), PricebookLevelName);
										  	inquirypreferance.saveCustomerproductDomainid(getApplicationContext(), ProductDomainID);
										  	inquirypreferance.saveCustomerproductDomainname(getApplicationContext(), ProductCategoryName);
										  	// The restored order value sets the lock on currency,
										  	// domain and level. Any value other than "" or "0.0"
										  	// makes those pickers refuse changes.
										  	inquirypreferance.saveCustomerOrderValue(getApplicationContext(), OrderValue);
										  	inquirypreferance.saveCustomerSolutionRequired(getApplicationContext(), SolutionRequired);
										  	inquirypreferance.savequotationid(getApplicationContext(), String.valueOf(tempquotationstatusID));
										  	
										  	inquirypreferance.savePartnerActivityId(getApplicationContext(), "0");
										    inquirypreferance.savePartnerActivityName(getApplicationContext(), "");
										  	inquirypreferance.savePartnerProductDomainId(getApplicationContext(), "0");
										  	inquirypreferance.savePartnerProductDomainName(getApplicationContext(), "");
										  	inquirypreferance.savePartnerProductGroupId(getApplicationContext(), "0");
										  	inquirypreferance.savePartnerProductGroupName(getApplicationContext(), "");
										  	inquirypreferance.savePartnerinterestlevelid(getApplicationContext(), "0");
										  	inquirypreferance.savePartnerinterestlevelname(getApplicationContext(), "");
										  	inquirypreferance.savePartnerprospecttypeid(getApplicationContext(), "0");
										  	inquirypreferance.savePartnerprospecttypename(getApplicationContext(), "");
										  	inquirypreferance.savePartnersupplypointid(getApplicationContext(), "0");
										  	inquirypreferance.savePartnerSupplypointname(getApplicationContext(), "");
										  	inquirypreferance.savePartnerinvoiceno(getApplicationContext(), "");
									  }
								      
									  
									  // The product list is loaded next, so the local product
									  // tables match the reloaded inquiry.
									  getProducttask task = new getProducttask();
									  task.execute();
									  
	
								}
								else 
								{
									Toast.makeText(getApplicationContext(), Result.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
									
								}
								
								
							}
							
							
						}
						catch (Exception e) {
							e.printStackTrace();
							// A parse exception still moves the chain on to the product load and
							// the alert check.
							getProducttask task = new getProducttask();
							  task.execute();
						}
						
					}
					else
					{
						progress.dismiss();
						getProducttask task = new getProducttask();
						  task.execute();
						Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
					}
				}
			}
			
	
	
	/**
	 * Loads the inquiry's products from the server and rebuilds the local product tables from
	 * them. It clears the three pending tables and then stores each server row through
	 * insert_UpdateProduct.
	 */
	class getProducttask extends AsyncTask<Void, Void, SoapObject>
	{
		
		private ProgressDialog progress;
				SoapObject result;
				protected void onPreExecute() {
					super.onPreExecute();
					progress = new ProgressDialog(ViewInquiryDetails3CustomerActivity.this);
					progress.setMessage("Please wait...");
					progress.setCancelable(false);
					progress.show();
					
				}
		
				@Override
				protected SoapObject doInBackground(Void... params) {
					
					SoapObject request  = new SoapObject("http://tempuri.org/",Utility.GETINQUIRY_PRODUCTDETAILS);
					SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					mySoapEnvelop.dotNet = true;
					mySoapEnvelop.setOutputSoapObject(request);
					request.addProperty("Token",preferances.getAuthenticationToken(getApplicationContext()));
					request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));
					// The request is keyed by LeadID, set to the inquiry id saved in
					// inquirypreferance.
					request.addProperty("LeadID",inquirypreferance.getInquiryid(getApplicationContext()));
					
					System.out.println(Utility.URL);
					System.out.println(request.getName());
					
					try 
					{
						HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
						myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GETINQUIRY_PRODUCTDETAILS, mySoapEnvelop);
						
					}
					catch (org.xmlpull.v1.XmlPullParserException e) {
						e.printStackTrace();
					} catch (java.net.SocketTimeoutException e) {
									e.printStackTrace();
					} catch (java.net.SocketException e) {
									e.printStackTrace();
					} catch (IOException e) {
									e.printStackTrace();
									System.out.println("IO Exception 3");
					} catch (Exception e) {
						e.printStackTrace();
						return result;
					}
					
					// a body that is not a SoapObject (e.g. a fault) leaves result null
					try {
						result = (SoapObject)mySoapEnvelop.bodyIn;
						System.out.println("exec in try");
					} catch (Exception e) {
						e.printStackTrace();
					}
					return result;
				}
				
				protected void onPostExecute(SoapObject result) 
				{
					super.onPostExecute(result);
					if(result!=null)
					{
						progress.dismiss();
						try
						{		
							if(!Utility.isInternetConnected(getApplicationContext()))
							{
								Toast.makeText(getApplicationContext(),"Please Check your Internet Connection", Toast.LENGTH_LONG).show();
							}
							else
							{				
								SoapObject	Result = (SoapObject)result.getProperty(0);
								
								System.out.println(Result.getProperty("IsSucceed"));
								
								if(Result.getProperty("IsSucceed").toString().equals("true"))
								{
									SoapObject Result1  = (SoapObject) Result.getProperty(1);
									System.out.println("Result1 is : "+Result1.toString());
									SoapObject Result3  = (SoapObject) Result1.getProperty(1);
									System.out.println("Result3 is : "+Result3.toString());
									SoapObject Result4  = (SoapObject) Result3.getProperty(0);
									System.out.println("Result4 is : "+Result4.toString());
									
									int count = Result4.getPropertyCount();
									System.out.println("Count is : "+count);
									
									database=new OfflineDatabase(getApplicationContext());
									database.getWritableDatabase();
									
									// The pending tables are emptied before the insert loop, so
									// rows from an earlier edit are not packed again by
									// getStrings.
									database.deleteDeleteProductInquiry();
									database.deleteUpdateProductInquiry();
									database.deleteInsertProductInquiry();
									
									for (int i = 0; i < count; i++) {
										
										SoapObject soapResult = (SoapObject) Result4.getProperty(i);
										int leadid = Integer.valueOf(soapResult.getPropertySafelyAsString("LeadID","0"));
										int productid = Integer.valueOf(soapResult.getPropertySafelyAsString("ProductID","0"));
										String productname = soapResult.getPropertySafelyAsString("ProductName","");
										String id = soapResult.getPropertySafelyAsString("ID","");
										// Quantity is read as a Double and cut to an int, so
										// "2.75" becomes 2 and a missing value becomes 0.
										Double dqt = Double.valueOf(soapResult.getPropertySafelyAsString("Quantity","0.0"));
										int qty = dqt.intValue();
										String rate = soapResult.getPropertySafelyAsString("Rate","0.0");
										String totalamount = soapResult.getPropertySafelyAsString("TotalAmount","0.0");
										// Each row is stored with the saved inquiry id, not the
										// row's LeadID. It goes into the table that getStrings
										// later packs as UpdateProductData.
										database.insert_UpdateProduct(new InquiryProductClass(Integer.valueOf(id),Integer.valueOf(inquirypreferance.getInquiryid(getApplicationContext())),
										productid, productname, qty, rate, totalamount));
										
										}
									
									// getAlertMessage runs whether or not IsSucceed is "true".
									// After an exception it runs only if the device is still
									// online.
									getAlertMessage task = new getAlertMessage();
									task.execute();
									
								   
								}
								else 
								{
									getAlertMessage task = new getAlertMessage();
									task.execute();
								}
								
								
							}
							
							
						}
						catch(Exception e){
							if(Utility.isInternetConnected(getApplicationContext()))
							{
								getAlertMessage task = new getAlertMessage();
								task.execute();
							}
							e.printStackTrace();
						}
						
					}
					else
					{
						progress.dismiss();
						// A null response still starts the alert check, which makes its own
						// request.
						getAlertMessage task = new getAlertMessage();
						task.execute();
						Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
					}
				}
			}
	
	
	
	
	
	/**
	 * Loads the product groups for the stored customer domain. Each group is marked selected when
	 * its id appears in the saved comma list of group ids.
	 */
	class getProductgroup extends AsyncTask<Void, Void, SoapObject>
	{
		
		private ProgressDialog progress;
		SoapObject result;
		protected void onPreExecute() {
			super.onPreExecute();
			progress = new ProgressDialog(ViewInquiryDetails3CustomerActivity.this);
			progress.setMessage("Please wait...");
			progress.setCancelable(false);
			progress.show();
		}
		
		@Override
		protected SoapObject doInBackground(Void... params) {
			
			SoapObject request  = new SoapObject("http://tempuri.org/",Utility.GET_PRODUCT_GROUP);
			SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			mySoapEnvelop.dotNet = true;
			mySoapEnvelop.setOutputSoapObject(request);
			request.addProperty("Token",preferances.getAuthenticationToken(getApplicationContext()));
			request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));
			// ProductCategoryID is the stored customer domain id, so a group load returns the
			// groups of whichever domain was saved last.
			request.addProperty("ProductCategoryID",inquirypreferance.getCustomerProductDomainid(getApplicationContext()));
			
			System.out.println(Utility.URL);
			System.out.println(request.getName());
			
			try 
			{
				HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
				myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_PRODUCT_GROUP, mySoapEnvelop);
				
			}
			catch (org.xmlpull.v1.XmlPullParserException e) {
				e.printStackTrace();
			} catch (java.net.SocketTimeoutException e) {
							e.printStackTrace();
			} catch (java.net.SocketException e) {
							e.printStackTrace();
			} catch (IOException e) {
							e.printStackTrace();
							System.out.println("IO Exception 3");
			} catch (Exception e) {
				e.printStackTrace();
				return result;
			}
			
			// a body that is not a SoapObject (e.g. a fault) leaves result null
			try {
				result = (SoapObject)mySoapEnvelop.bodyIn;
				System.out.println("exec in try");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		protected void onPostExecute(SoapObject result) 
		{
			super.onPostExecute(result);
			if(result!=null)
			{
				progress.dismiss();
				try
				{		
					if(!Utility.isInternetConnected(getApplicationContext()))
					{
						Toast.makeText(getApplicationContext(),"Please Check your Internet Connection", Toast.LENGTH_LONG).show();
					}
					else
					{				
						SoapObject	Result = (SoapObject)result.getProperty(0);
						
						System.out.println(Result.getProperty("IsSucceed"));
						
						if(Result.getProperty("IsSucceed").toString().equals("true"))
						{
							SoapObject Result1  = (SoapObject) Result.getProperty(1);
							System.out.println("Result1 is : "+Result1.toString());
							SoapObject Result3  = (SoapObject) Result1.getProperty(1);
							System.out.println("Result3 is : "+Result3.toString());
							SoapObject Result4  = (SoapObject) Result3.getProperty(0);
							System.out.println("Result4 is : "+Result4.toString());
							int count = Result4.getPropertyCount();
							System.out.println("Count is : "+count);
							productgroup = new ArrayList<String>();
							productgroupID = new ArrayList<Integer>();
							// productgrouplist is replaced, so a group dialog opened after this
							// load shows the new groups.
							productgrouplist = new ArrayList<ProductGroupClass>();
							
								 for(int i = 0; i < count; i++) {
									
										SoapObject soapResult = (SoapObject) Result4.getProperty(i);
										String name = soapResult.getPropertySafelyAsString("ProductGroupName").toString();
										int id = Integer.parseInt(soapResult.getPropertySafelyAsString("ID").toString());
										
										// the saved selection is a comma separated list of ids
										if(Arrays.asList(inquirypreferance.getrequiredproductgroupidcus(getApplicationContext()).split(",")).contains(String.valueOf(id))){
											productgrouplist.add(new ProductGroupClass(id,name, true));
										} else{
											productgrouplist.add(new ProductGroupClass(id,name, false));
										}
											
				                }
							
						}
						else 
						{
							
							Toast.makeText(getApplicationContext(), Result.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
						}
						
						
					}
					
					
				}
				catch(NullPointerException e){
					e.printStackTrace();
				}
				catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			else
			{
				progress.dismiss();
				Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	
	
		
	/**
	 * Loads the product domain names and ids for the domain picker. With a non-null result and the
	 * device online it goes on to getProductgroup, including after a reported failure or a parse
	 * exception.
	 */
	class getProductDomain extends AsyncTask<Void, Void, SoapObject>
	{
		
		private ProgressDialog progress;
		SoapObject result;
		protected void onPreExecute() {
			super.onPreExecute();
			progress = new ProgressDialog(ViewInquiryDetails3CustomerActivity.this);
			progress.setMessage("Please wait...");
			progress.setCancelable(false);
			progress.show();
		}
		
		@Override
		protected SoapObject doInBackground(Void... params) {
			
			SoapObject request  = new SoapObject("http://tempuri.org/",Utility.GET_PRODUCT_DOMAIN);
			SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			mySoapEnvelop.dotNet = true;
			mySoapEnvelop.setOutputSoapObject(request);
			request.addProperty("Token",preferances.getAuthenticationToken(getApplicationContext()));
			request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));
			
			System.out.println(Utility.URL);
			System.out.println(request.getName());
			
			try 
			{
				HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
				myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_PRODUCT_DOMAIN, mySoapEnvelop);
				
			}
			catch (org.xmlpull.v1.XmlPullParserException e) {
				e.printStackTrace();
			} catch (java.net.SocketTimeoutException e) {
							e.printStackTrace();
			} catch (java.net.SocketException e) {
							e.printStackTrace();
			} catch (IOException e) {
							e.printStackTrace();
							System.out.println("IO Exception 3");
			} catch (Exception e) {
				e.printStackTrace();
				return result;
			}
			
			// a body that is not a SoapObject (e.g. a fault) leaves result null
			try {
				result = (SoapObject)mySoapEnvelop.bodyIn;
				System.out.println("exec in try");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		protected void onPostExecute(SoapObject result) 
		{
			super.onPostExecute(result);
			if(result!=null)
			{
				progress.dismiss();
				try
				{		
					if(!Utility.isInternetConnected(getApplicationContext()))
					{
						Toast.makeText(getApplicationContext(),"Please Check your Internet Connection", Toast.LENGTH_LONG).show();
					}
					else
					{				
						SoapObject	Result = (SoapObject)result.getProperty(0);
						
						System.out.println(Result.getProperty("IsSucceed"));
						
						if(Result.getProperty("IsSucceed").toString().equals("true"))
						{
							SoapObject Result1  = (SoapObject) Result.getProperty(1);
							System.out.println("Result1 is : "+Result1.toString());
							SoapObject Result3  = (SoapObject) Result1.getProperty(1);
							System.out.println("Result3 is : "+Result3.toString());
							SoapObject Result4  = (SoapObject) Result3.getProperty(0);
							System.out.println("Result4 is : "+Result4.toString());
							int count = Result4.getPropertyCount();
							System.out.println("Count is : "+count);
							productdomain = new ArrayList<String>();
							productdomainID = new ArrayList<Integer>();
							
							for (int i = 0; i < count; i++) {
								
								
								SoapObject soapResult = (SoapObject) Result4.getProperty(i);
								
								
								
								productdomain.add(soapResult.getPropertySafelyAsString("ProductCategoryName").toString());
								productdomainID.add(Integer.parseInt(soapResult.getPropertySafelyAsString("ID").toString()));
								
								
								
							}

							// Groups load after domains here, and the groups are always for the
							// stored domain id, not for anything in this response.
							getProductgroup task = new getProductgroup();
							
							task.execute();
							
						}
						else 
						{
							getProductgroup task = new getProductgroup();
							
							task.execute();
							Toast.makeText(getApplicationContext(), Result.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
						}
						
						
					}
					
					
				}
				catch(NullPointerException e){
					getProductgroup task = new getProductgroup();
					
					task.execute();
					e.printStackTrace();
				}
				catch (ArrayIndexOutOfBoundsException e) {
					getProductgroup task = new getProductgroup();
					
					task.execute();
					e.printStackTrace();
				}catch (Exception e) {
					getProductgroup task = new getProductgroup();
					
					task.execute();
					e.printStackTrace();
				}
				
			}
			else
			{
				progress.dismiss();
				Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Sends the whole inquiry for saving. Almost every property is read from inquirypreferance,
	 * which the three stage screens and getInquiryDetailsforStage fill. A few properties are fixed
	 * values, such as empty phone and website and zero old assignee ids.
	 */
	class insertinquiry extends AsyncTask<Void, Void, SoapObject>
	{
		
		private ProgressDialog progress;
		SoapObject result;
		protected void onPreExecute() {
			super.onPreExecute();
			progress = new ProgressDialog(ViewInquiryDetails3CustomerActivity.this);
			progress.setMessage("Please wait...");
			progress.setCancelable(false);
			progress.show();
		}
		
		@Override
		protected SoapObject doInBackground(Void... params) {
			
			SoapObject request  = new SoapObject("http://tempuri.org/",Utility.INSERT_UPDATE_INQUIRY_V2);
			SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			mySoapEnvelop.dotNet = true;
			mySoapEnvelop.setOutputSoapObject(request);
			request.addProperty("Token",preferances.getAuthenticationToken(getApplicationContext()));
			request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));
			request.addProperty("LeadID",inquirypreferance.getInquiryid(getApplicationContext()));
			request.addProperty("CompanyName",inquirypreferance.getCompanyname(getApplicationContext()));
			request.addProperty("EmailID",inquirypreferance.getemail(getApplicationContext()));
			request.addProperty("PhoneNo","");
			request.addProperty("ChannelID",inquirypreferance.getRegionId(getApplicationContext()));
			request.addProperty("IndustryID",inquirypreferance.getindustryid(getApplicationContext()));
			request.addProperty("IndustryClassificationID",inquirypreferance.getIndustryClassiId(getApplicationContext()));
			request.addProperty("Website","");
			request.addProperty("LeadSourceID",inquirypreferance.getLeadSourceid(getApplicationContext()));
			request.addProperty("LeadSourceName",inquirypreferance.getLeadSourcename(getApplicationContext()));
			request.addProperty("CampaignTypeID",inquirypreferance.getCampaignTypeid(getApplicationContext()));
			request.addProperty("CampaignID",inquirypreferance.getCampaignid(getApplicationContext()));
			request.addProperty("LeadSourceWebsiteID",inquirypreferance.getDigitalmediaid(getApplicationContext()));
			request.addProperty("LeadSourceBDOBMID",inquirypreferance.getBDOId(getApplicationContext()));
			request.addProperty("PrefixID",inquirypreferance.getprefixid(getApplicationContext()));
			request.addProperty("FirstName",inquirypreferance.getFirstname(getApplicationContext()));
			request.addProperty("LastName",inquirypreferance.getLastName(getApplicationContext()));
			request.addProperty("ContactPersonNumber",inquirypreferance.getContactPersonPhonenumber(getApplicationContext()));
			request.addProperty("ContactPersonEmailID",inquirypreferance.getContactPersonEmail(getApplicationContext()));
			request.addProperty("DesignationID", 0);
			request.addProperty("Street",inquirypreferance.getStreet(getApplicationContext()));
			request.addProperty("CityName",inquirypreferance.getCityname(getApplicationContext()));
			request.addProperty("StateName",inquirypreferance.getStatename(getApplicationContext()));
			request.addProperty("CountryName",inquirypreferance.getCountryname(getApplicationContext()));
			request.addProperty("PostalCode",inquirypreferance.getZipcode(getApplicationContext()));
			request.addProperty("InquiryTypeID",inquirypreferance.gettypecustomerid(getApplicationContext()));
			request.addProperty("InquiryTypeName",inquirypreferance.gettypecustomername(getApplicationContext()));
			
			// The required product domain and group here use the stage-one keys. The
			// customer-status group goes separately as CustomerStatusProductGroupID below.
			request.addProperty("RequiredProductDomainID",inquirypreferance.getrequiredproductdomainid(getApplicationContext()));
			request.addProperty("RequiredProductGroupID",inquirypreferance.getrequiredproductgroupid(getApplicationContext()));
			request.addProperty("Requirement",inquirypreferance.getRequirements(getApplicationContext()));
			
			request.addProperty("OldAssignUserID1",0);
			request.addProperty("ReAssignUserID1",inquirypreferance.getAssignUser1Id(getApplicationContext()));
			request.addProperty("AssignUserName1",inquirypreferance.getAssignUser1Name(getApplicationContext()));
			request.addProperty("OldAssignUserID2",0);
			request.addProperty("ReAssignUserID2",inquirypreferance.getAssignUser2Id(getApplicationContext()));
			request.addProperty("AssignUserName2",inquirypreferance.getAssignUser2Name(getApplicationContext()));
			request.addProperty("OldAssignPartnerID",0);
			request.addProperty("ReAssignPartnerID",inquirypreferance.getAssignPartnerId(getApplicationContext()));
			
			// The partner properties come from the keys that getInquiryDetailsforStage fills or
			// clears by inquiry type.
			request.addProperty("PartnerActivityID",inquirypreferance.getPartnerActivityId(getApplicationContext()));
			request.addProperty("PartnerInvoiceNo",inquirypreferance.getPartnerinvoiceno(getApplicationContext()));
			
							request.addProperty("PartnerProductDomainID",inquirypreferance.getPartnerProductDomainID(getApplicationContext()));
							request.addProperty("PartnerProductDomainName",inquirypreferance.getPartnerProductDomainName(getApplicationContext()));
							request.addProperty("PartnerProductGroupID",inquirypreferance.getPartnerProductGroupID(getApplicationContext()));
							request.addProperty("PartnerProductGroupName",inquirypreferance.getPartnerProductGroupName(getApplicationContext()));
							request.addProperty("PartnerRatingID",inquirypreferance.getPartnerInterestLevelid(getApplicationContext()));
							request.addProperty("PartnerRatingName",inquirypreferance.getPartnerInterestLevelname(getApplicationContext()));
							request.addProperty("PartnerTypeOfProspectID",inquirypreferance.getPartnerprospecttypeid(getApplicationContext()));
							request.addProperty("PartnerIndirectPartnerID",inquirypreferance.getPartnerSupplypointid(getApplicationContext()));
							
							
		request.addProperty("CustomerActivityID",inquirypreferance.getCustomerActivityId(getApplicationContext()));
		request.addProperty("CustomerSolutionRequired",inquirypreferance.getCustomerSolutionRequired(getApplicationContext()));
		request.addProperty("CustomerPurchaseBudget","");
		request.addProperty("CustomerRatingID",inquirypreferance.getCustomerInterestLevelid(getApplicationContext()));
		request.addProperty("CustomerRatingName",inquirypreferance.getCustomerInterestLevelname(getApplicationContext()));
		request.addProperty("CustomerCurrencyID",inquirypreferance.getCustomerCurrencyid(getApplicationContext()));
		request.addProperty("CustomerProductDomainID",inquirypreferance.getCustomerProductDomainid(getApplicationContext()));
		request.addProperty("CustomerProductDomainName",inquirypreferance.getCustomerProductDomainname(getApplicationContext()));
		request.addProperty("CustomerPricebookLevelID",inquirypreferance.getCustomerlevelid(getApplicationContext()));
		request.addProperty("CustomerOrderValue",inquirypreferance.getCustomerOrderValue(getApplicationContext()));
		
		// These are the '@'-joined product strings that getStrings saved just before this task
		// started.
		request.addProperty("InsertProductData", inquirypreferance.getProductString(getApplicationContext()));
		request.addProperty("UpdateProductData", inquirypreferance.getUpdateProductString(getApplicationContext()));
		request.addProperty("DeleteProductData", inquirypreferance.getDeleteProductString(getApplicationContext()));
							
		// CommandName is fixed to "CustomerProspect" for every save from this screen.
		request.addProperty("CommandName","CustomerProspect");
		request.addProperty("IsRawData",inquirypreferance.getisRawData(getApplicationContext()));
		request.addProperty("IsQualifiedData",inquirypreferance.getisQualifieddata(getApplicationContext()));
		request.addProperty("IsProspectData",inquirypreferance.getisProspectData(getApplicationContext()));					
					
		request.addProperty("CustomerQuotationFilename","");
		   request.addProperty("QuotationStatusID",inquirypreferance.getquotationid(getApplicationContext()));
		   
		   request.addProperty("RequiredProductGroupName",inquirypreferance.getrequiredproductgroupname(getApplicationContext()));
		   
		   request.addProperty("CustomerStatusProductGroupName",inquirypreferance.getrequiredproductgroupnamecus(getApplicationContext()));
		   request.addProperty("CustomerStatusProductGroupID",inquirypreferance.getrequiredproductgroupidcus(getApplicationContext()));
			
			System.out.println(Utility.URL);
			System.out.println(request.getName());
			
			try 
			{
				HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
				myAndroidHttpTransport.call("http://tempuri.org/" + Utility.INSERT_UPDATE_INQUIRY_V2, mySoapEnvelop);
				
			}
			catch (org.xmlpull.v1.XmlPullParserException e) {
				e.printStackTrace();
			} catch (java.net.SocketTimeoutException e) {
							e.printStackTrace();
			} catch (java.net.SocketException e) {
							e.printStackTrace();
			} catch (IOException e) {
							e.printStackTrace();
							System.out.println("IO Exception 3");
			} catch (Exception e) {
				e.printStackTrace();
				return result;
			}
			
			// a body that is not a SoapObject (e.g. a fault) leaves result null
			try {
				result = (SoapObject)mySoapEnvelop.bodyIn;
				System.out.println("exec in try");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		protected void onPostExecute(SoapObject result) 
		{
			super.onPostExecute(result);
			if(result!=null)
			{
				progress.dismiss();
				try
				{		
					if(!Utility.isInternetConnected(getApplicationContext()))
					{
						Toast.makeText(getApplicationContext(),"Please Check your Internet Connection", Toast.LENGTH_LONG).show();
					}
					else
					{				
						SoapObject	Result = (SoapObject)result.getProperty(0);
						
						System.out.println(Result.getProperty("IsSucceed"));
						
						if(Result.getProperty("IsSucceed").toString().equals("true"))
						{
							Toast.makeText(ViewInquiryDetails3CustomerActivity.this, "Customer Status Inserted Successfully", Toast.LENGTH_SHORT).show();
							
							// The ID returned by the server is saved as the inquiry id. The reload
							// tasks that follow send this id.
							inquirypreferance.saveinquiryid(getApplicationContext(),Result.getProperty("ID").toString());
							
							// The reload chain starts only when online. It goes through the
							// inquiry details and products and ends on the inquiry list.
							if(Utility.isInternetConnected(getApplicationContext()))
							{
								getInquiryDetailsforStage task= new getInquiryDetailsforStage();
								task.execute();
							}
							
						}
						else {
							
							// When the save fails, LeadActiveViewIndex picks the screen to return
							// to: "1" opens stage one and "2" opens stage two. Any other value
							// keeps this screen open.
							String activeviewindex=Result.getProperty("LeadActiveViewIndex").toString();
							
							if(Result.hasProperty("ErrorMessage")){
								Toast.makeText(getApplicationContext(), Result.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
							}
							
							if(activeviewindex.equalsIgnoreCase("1"))
							{
								Intent i= new Intent(getApplicationContext(), ViewInquiryDetailsActivity.class);
								startActivity(i);
								finish();
							}
							else if(activeviewindex.equalsIgnoreCase("2"))
							{
								Intent i= new Intent(getApplicationContext(), ViewInquiryDetails2Activity.class);
								startActivity(i);
								finish();
							}
							
						}
						
						
					}
					
					
				}
				catch(NullPointerException e){
					e.printStackTrace();
				}
				catch(ArrayIndexOutOfBoundsException e)
				{
					e.printStackTrace();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
			}
			else
			{
				progress.dismiss();
				Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	
	
	/**
	 * Loads the price-book levels for the stored currency id. The level picker reads these lists.
	 */
	class getLevel extends AsyncTask<Void, Void, SoapObject>
	{
		
		private ProgressDialog progress;
		SoapObject result;
		protected void onPreExecute() {
			super.onPreExecute();
			progress = new ProgressDialog(ViewInquiryDetails3CustomerActivity.this);
			progress.setMessage("Please wait...");
			progress.setCancelable(false);
			progress.show();
		}
		
		@Override
		protected SoapObject doInBackground(Void... params) {
			
			SoapObject request  = new SoapObject("http://tempuri.org/",Utility.GET_LEVEL);
			SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			mySoapEnvelop.dotNet = true;
			mySoapEnvelop.setOutputSoapObject(request);
			request.addProperty("Token",preferances.getAuthenticationToken(getApplicationContext()));
			request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));
			// CurrencyID is read when the request is built, so the load uses the currency saved by
			// the most recent pick.
			request.addProperty("CurrencyID",inquirypreferance.getCustomerCurrencyid(getApplicationContext()));
			
			System.out.println(Utility.URL);
			System.out.println(request.getName());
			
			try 
			{
				HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
				myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_LEVEL, mySoapEnvelop);
				
			}
			catch (org.xmlpull.v1.XmlPullParserException e) {
				e.printStackTrace();
			} catch (java.net.SocketTimeoutException e) {
							e.printStackTrace();
			} catch (java.net.SocketException e) {
							e.printStackTrace();
			} catch (IOException e) {
							e.printStackTrace();
							System.out.println("IO Exception 3");
			} catch (Exception e) {
				e.printStackTrace();
				return result;
			}
			
			// a body that is not a SoapObject (e.g. a fault) leaves result null
			try {
				result = (SoapObject)mySoapEnvelop.bodyIn;
				System.out.println("exec in try");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		protected void onPostExecute(SoapObject result) 
		{
			super.onPostExecute(result);
			if(result!=null)
			{
				progress.dismiss();
				try
				{		
					if(!Utility.isInternetConnected(getApplicationContext()))
					{
						Toast.makeText(getApplicationContext(),"Please Check your Internet Connection", Toast.LENGTH_LONG).show();
					}
					else
					{				
						SoapObject	Result = (SoapObject)result.getProperty(0);
						
						System.out.println(Result.getProperty("IsSucceed"));
						
						if(Result.getProperty("IsSucceed").toString().equals("true"))
						{
							SoapObject Result1  = (SoapObject) Result.getProperty(1);
							System.out.println("Result1 is : "+Result1.toString());
							SoapObject Result3  = (SoapObject) Result1.getProperty(1);
							System.out.println("Result3 is : "+Result3.toString());
							SoapObject Result4  = (SoapObject) Result3.getProperty(0);
							System.out.println("Result4 is : "+Result4.toString());
							int count = Result4.getPropertyCount();
							System.out.println("Count is : "+count);
							// Both lists are replaced. The shown level is not changed here unless
							// exactly one level comes back.
							level = new ArrayList<String>();
							levelID = new ArrayList<Integer>();
							
								for (int i = 0; i < count; i++) {
									
									
									SoapObject soapResult = (SoapObject) Result4.getProperty(i);
									
									
									level.add(soapResult.getPropertySafelyAsString("Name").toString());
									levelID.add(Integer.parseInt(soapResult.getPropertySafelyAsString("ID").toString()));
									
									// a single level is selected automatically
									if(count==1)
									{
										// With one level, its id and name are shown and saved at
										// once. For example, a single row with ID 10 saves "10",
										// so Submit's level check passes without opening the
										// picker.
										templevelID= Integer.parseInt(soapResult.getPropertySafelyAsString("ID").toString());
										edt_vid3_level.setText(soapResult.getPropertySafelyAsString("Name").toString());
										
										inquirypreferance.saveCustomerlevelid(getApplicationContext(), String.valueOf(templevelID));
										inquirypreferance.savecustomerlevelname(getApplicationContext(), soapResult.getPropertySafelyAsString("Name").toString());
									}
									
									
								}
								
								
						}
						else 
						{
							
							Toast.makeText(getApplicationContext(), Result.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
							
						}
						
						
					}
					
					
				}
				catch(NullPointerException e){
					e.printStackTrace();
				}
				catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			else
			{
				progress.dismiss();
				Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	
	
	
	/**
	 * Sets a ListView's height to fit all its rows. It measures every adapter view and adds the
	 * divider heights between them. For example, three rows of 40 pixels with 1-pixel dividers
	 * give 120 + 2 = 122.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
	    ListAdapter listAdapter = listView.getAdapter();
	    if (listAdapter == null) return;

	    // The width spec is capped at the list's current width, so rows that wrap text are
	    // measured at the height they will have.
	    int desiredWidth = MeasureSpec.makeMeasureSpec(listView.getWidth(), MeasureSpec.AT_MOST);
	    int totalHeight = 0;
	    View listItem;
	    for (int i = 0; i< listAdapter.getCount(); i++) {

	        listItem = listAdapter.getView(i, null, listView);
	        listItem.measure(desiredWidth, MeasureSpec.UNSPECIFIED);
	        totalHeight += listItem.getMeasuredHeight();
	    }

	    ViewGroup.LayoutParams params = listView.getLayoutParams();
	    // There is one divider between each pair of rows, so the count is getCount() - 1.
	    params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
	    listView.setLayoutParams(params);
	    listView.requestLayout();
	}
	
	/**
	 * Back goes to the inquiry list as a new activity and finishes this one, rather than returning
	 * to the previous screen.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent i= new Intent(getApplicationContext(), InquirylistActivity.class);
		startActivity(i);
		finish();
		
	}
	
	/**
	 * Loads the quotation statuses for the quotation picker. It also restores the saved status:
	 * the row whose ID equals the saved quotation id string is shown and saved again.
	 */
	class getQuotationstatus extends AsyncTask<Void, Void, SoapObject>
	{
		
		private ProgressDialog progress;
		SoapObject result;
		protected void onPreExecute() {
			super.onPreExecute();
			progress = new ProgressDialog(ViewInquiryDetails3CustomerActivity.this);
			progress.setMessage("Please wait...");
			progress.setCancelable(false);
			progress.show();
		}
		
		@Override
		protected SoapObject doInBackground(Void... params) {
			
			SoapObject request  = new SoapObject("http://tempuri.org/",Utility.GET_QUOTATION_STATUS);
			SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			mySoapEnvelop.dotNet = true;
			mySoapEnvelop.setOutputSoapObject(request);
			request.addProperty("Token",preferances.getAuthenticationToken(getApplicationContext()));
			request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));
			
			
			System.out.println(Utility.URL);
			System.out.println(request.getName());
			
			try 
			{
				HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
				myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_QUOTATION_STATUS, mySoapEnvelop);
				
			}
			catch (org.xmlpull.v1.XmlPullParserException e) {
				e.printStackTrace();
			} catch (java.net.SocketTimeoutException e) {
							e.printStackTrace();
			} catch (java.net.SocketException e) {
							e.printStackTrace();
			} catch (IOException e) {
							e.printStackTrace();
							System.out.println("IO Exception 3");
			} catch (Exception e) {
				e.printStackTrace();
				return result;
			}
			
			// a body that is not a SoapObject (e.g. a fault) leaves result null
			try {
				result = (SoapObject)mySoapEnvelop.bodyIn;
				System.out.println("exec in try");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
		
		protected void onPostExecute(SoapObject result) 
		{
			super.onPostExecute(result);
			if(result!=null)
			{
				progress.dismiss();
				try
				{		
					if(!Utility.isInternetConnected(getApplicationContext()))
					{
						Toast.makeText(getApplicationContext(),"Please Check your Internet Connection", Toast.LENGTH_LONG).show();
					}
					else
					{				
						SoapObject	Result  = (SoapObject) result.getProperty(0);
						
						System.out.println(Result.getProperty("IsSucceed"));
						
						if(Result.getProperty("IsSucceed").toString().equals("true"))
						{
							SoapObject Result1  = (SoapObject) Result.getProperty(1);
							System.out.println("Result1 is : "+Result1.toString());
							SoapObject Result3  = (SoapObject) Result1.getProperty(1);
							System.out.println("Result3 is : "+Result3.toString());
							SoapObject Result4  = (SoapObject) Result3.getProperty(0);
							System.out.println("Result4 is : "+Result4.toString());
							
							int count = Result4.getPropertyCount();
							System.out.println("Count is : "+count);
							quotationstatus = new ArrayList<String>();
							quotationstatusID = new ArrayList<Integer>();
								
								for (int i = 0; i < count; i++) {
									
									
									SoapObject soapResult = (SoapObject) Result4.getProperty(i);
									
									
									
									quotationstatus.add(soapResult.getPropertySafelyAsString("Name").toString());
									quotationstatusID.add(Integer.parseInt(soapResult.getPropertySafelyAsString("ID").toString()));
									
									// The saved id and the row ID are compared as strings. For
									// example, saved "3" matches the row with ID "3", which then
									// shows its name and sets tempquotationstatusID to 3.
									if(inquirypreferance.getquotationid(getApplicationContext()).equalsIgnoreCase(soapResult.getPropertySafelyAsString("ID").toString()))
									{
										tempquotationstatusID = Integer.parseInt(soapResult.getPropertySafelyAsString("ID").toString());
										edt_vid3_quotationstatus.setText(soapResult.getPropertySafelyAsString("Name").toString());
										
										inquirypreferance.savequotationname(getApplicationContext(), soapResult.getPropertySafelyAsString("Name").toString());
										inquirypreferance.savequotationid(getApplicationContext(), soapResult.getPropertySafelyAsString("ID").toString());
									}
								}
								
							
						}
						else 
						{
							
							Toast.makeText(getApplicationContext(), Result.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
						}
						
						
					}
					
					
				}
				catch(NullPointerException e){
					e.printStackTrace();
				}
				catch (ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			else
			{
				progress.dismiss();
				Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	// Checks the alert for the saved inquiry, then returns to the inquiry list
	
	class getAlertMessage extends AsyncTask<Void, Void, SoapObject>
	{
		
		/**
		 * The final step of the chain after a successful save. It ends the stage by opening the
		 * inquiry list.
		 */
		private ProgressDialog progress;
				SoapObject result;
				protected void onPreExecute() {
					super.onPreExecute();
					progress = new ProgressDialog(ViewInquiryDetails3CustomerActivity.this);
					progress.setMessage("Please wait...");
					progress.setCancelable(false);
					progress.show();
				}
		
				@Override
				protected SoapObject doInBackground(Void... params) {
					
					SoapObject request  = new SoapObject("http://tempuri.org/",Utility.GET_ALERT_INQUIRY);
					SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(SoapEnvelope.VER11);
					mySoapEnvelop.dotNet = true;
					mySoapEnvelop.setOutputSoapObject(request);
					request.addProperty("Token",preferances.getAuthenticationToken(getApplicationContext()));
					request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));
					// The request carries the inquiry id plus the partner and customer domain and
					// rating values saved by the reload.
					request.addProperty("LeadID",inquirypreferance.getInquiryid(getApplicationContext()));
					request.addProperty("PartnerRatingID",inquirypreferance.getPartnerInterestLevelid(getApplicationContext()));
					request.addProperty("PartnerProductDomainID",inquirypreferance.getPartnerProductDomainID(getApplicationContext()));
					request.addProperty("PartnerActivityName",inquirypreferance.getPartnerActivityName(getApplicationContext()));
					
					request.addProperty("CustomerProductDomainID",inquirypreferance.getCustomerProductDomainid(getApplicationContext()));
					request.addProperty("CustomerRatingID",inquirypreferance.getCustomerInterestLevelid(getApplicationContext()));
					
					
					System.out.println(Utility.URL);
					System.out.println(request.getName());
					
					try 
					{
						HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
						myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_ALERT_INQUIRY, mySoapEnvelop);
						
					}
					catch (org.xmlpull.v1.XmlPullParserException e) {
						e.printStackTrace();
					} catch (java.net.SocketTimeoutException e) {
									e.printStackTrace();
					} catch (java.net.SocketException e) {
									e.printStackTrace();
					} catch (IOException e) {
									e.printStackTrace();
									System.out.println("IO Exception 3");
					} catch (Exception e) {
						e.printStackTrace();
						return result;
					}
					
					// a body that is not a SoapObject (e.g. a fault) leaves result null
					try {
						result = (SoapObject)mySoapEnvelop.bodyIn;
						System.out.println("exec in try");
					} catch (Exception e) {
						e.printStackTrace();
					}
					return result;
				}
				
				protected void onPostExecute(SoapObject result) 
				{
					super.onPostExecute(result);
					if(result!=null)
					{
						progress.dismiss();
						try
						{		
							if(!Utility.isInternetConnected(getApplicationContext()))
							{
								Toast.makeText(getApplicationContext(),"Please Check your Internet Connection", Toast.LENGTH_LONG).show();
							}
							else
							{				
								SoapObject	Result = (SoapObject)result.getProperty(0);
								
								System.out.println(Result.getProperty("IsSucceed"));
								
								// Both outcomes open the inquiry list and finish this activity. A
								// failure also shows the server's ErrorMessage when the response
								// has one.
								if(Result.getProperty("IsSucceed").toString().equals("true"))
								{
									Intent i= new Intent(getApplicationContext(), InquirylistActivity.class);
									startActivity(i);
									finish();
								}
								else
								{
									Intent i= new Intent(getApplicationContext(), InquirylistActivity.class);
									startActivity(i);
									finish();
									
									if(Result.hasProperty("ErrorMessage"))
									{
										Toast.makeText(getApplicationContext(), Result.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
									}
									
								}
								
								
							}
							
							
						}
						catch(NullPointerException e){
							e.printStackTrace();
						}
						catch(ArrayIndexOutOfBoundsException e)
						{
							e.printStackTrace();
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
						
					}
					else
					{
						// With a null result, the code shows a toast and does not navigate, so the
						// user stays on this screen.
						progress.dismiss();
						Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
					}
				}
			}
	
	
	 

}
