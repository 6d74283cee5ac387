/*
 * Runs the first, raw-data step of a multi-step inquiry form. It fills its pick lists from SOAP
 * calls and a local database, keeps every chosen value in inquirypreferance, and sends the whole
 * inquiry once the save button passes its checks. Each lookup is an AsyncTask that builds a
 * request with the auth token and device id, reads rows from a fixed nested path in the reply, and
 * refills a pair of parallel name and id lists. Pick dialogs map the chosen name back to its id
 * and save both, and the chosen source type decides which extra fields show and which lists load.
 * Saving chains three calls in order: insertinquiry stores the returned lead id, getProducttask
 * reloads the product lines for that id into the local tables, and getAlertMessage reads the stage
 * the service reports and opens the matching activity.
 */
package talronix.matrix;

import android.annotation.TargetApi;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import talronix.matrix.Database.OfflineDatabase;
import talronix.matrix.model.CityClass;
import talronix.matrix.model.DropDownClassForOffline;
import talronix.matrix.model.InquiryProductClass;
import talronix.matrix.util.Utility;
import talronix.matrix.util.inquirypreferance;
import talronix.matrix.util.preferances;

/**
 * Extends NavigationHeader, whose frameLayout, mDrawerList and position are used in onCreate. The
 * form is inflated into that frame rather than set as the content view, so the navigation drawer
 * stays around it.
 */
public class AddInquiryActivity extends NavigationHeader {
	ImageView line1,line2;
	String CampaignName,CampaignType,LeadSourceBDOBMName,LeadSourceWebsite;
	EditText edt_aci1_region,edt_aci1_email,edt_aci1_sourcetype,edt_aci1_street,edt_aci1_zipcode,edt_aci1_companyname,edt_aci1_industry,edt_aci1_industryClassification,edt_aci1_sourcebdo,edt_aci1_campaigntype,edt_aci1_campaign,edt_aci1_digitalmedia;
	AutoCompleteTextView auto_aci1_city;
	EditText edt_aci1_country,edt_aci1_state; 
	ImageButton stage1,stage2,stage3;
	TextView stage1txt,stage2txt,stage3txt;
	/**
	 * comtemp is static, so it is shared by every instance of this activity.
	 */
	public static ArrayList<String> comtemp = new ArrayList<String>();
	LinearLayout ll_root;
	TextView txt_gap;
	/**
	 * Each successful city lookup appends its CityClass rows here, and rows from earlier lookups
	 * are kept. The suggestion click handler scans this list to turn the picked text back into a
	 * city id.
	 */
	ArrayList<CityClass> citylist;
	Button savenext;
	/**
	 * Last picked city, state and country. CityID is what getStateCountry sends, and that task
	 * also fills StateID and CountryID from its reply.
	 */
	String Cityname,Statename,Countryname,CityID,StateID,CountryID;
	/**
	 * Rebuilt from comtemp on every successful city reply and set on the city field, so
	 * suggestions always come from the latest lookup.
	 */
	ArrayAdapter<String> adapter;
	
	/**
	 * Opened here in onCreate and opened again in getStrings and getProducttask, each time with
	 * the application context.
	 */
	OfflineDatabase database;
	
	/**
	 * These three lists are rebuilt in getStrings from the local product tables. Only the strings
	 * built from them are saved and sent.
	 */
	ArrayList<InquiryProductClass> deleteinquiryArraylist;
	ArrayList<InquiryProductClass> insertinquiryArraylist;
	ArrayList<InquiryProductClass> updateinquiryArraylist;
	
	
	/**
	 * Builds the form in a fixed order: views, the stage header, offline and online list loading,
	 * listeners, and then restoring saved values. Because restoring comes after the listeners are
	 * attached, setting the city text fires the city watcher. setBackground exists only from API
	 * 16, which the TargetApi annotation marks. The deprecation suppression covers the older
	 * getDrawable and getColor calls.
	 */
	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // The layout goes into the frame that the navigation superclass owns, so findViewById
	        // below resolves views inside that inflated tree.
	        getLayoutInflater().inflate(R.layout.activity_addinquiry, frameLayout);
	        mDrawerList.setItemChecked(position, true);
	        ActionBar ab = getSupportActionBar();
	        ab.setDisplayHomeAsUpEnabled(true);
	        ab.setTitle("Inquiry");
	        ab.setHomeButtonEnabled(true);
	        
	        stage1 = (ImageButton)findViewById(R.id.imgbtn1);
	        stage2 = (ImageButton)findViewById(R.id.imgbtn2);
	        stage3 = (ImageButton)findViewById(R.id.imgbtn3);
	        stage1txt = (TextView)findViewById(R.id.txt1);
	        stage2txt = (TextView)findViewById(R.id.txt2);
	        stage3txt = (TextView)findViewById(R.id.txt3);
	        line1 = (ImageView)findViewById(R.id.imgv_line1);
	        line2 = (ImageView)findViewById(R.id.imgv_line2);
	        
	        // The first bubble is always styled as the current stage. The code below only decides
	        // whether the later bubbles, lines and labels show.
	        stage1.setBackground(getResources().getDrawable(R.drawable.blueoval));
	        stage1txt.setText("Raw Data");
	        stage1txt.setTypeface(Typeface.DEFAULT_BOLD);
	        stage1txt.setTextColor(getResources().getColor(R.color.blue));
	        
	        edt_aci1_region = (EditText)findViewById(R.id.edt_aci1_region);
	        edt_aci1_email = (EditText)findViewById(R.id.edt_aci1_email);
	        edt_aci1_industry = (EditText)findViewById(R.id.edt_aci1_industry);
	        edt_aci1_industryClassification = (EditText)findViewById(R.id.edt_aci1_industryClassification);
	        edt_aci1_sourcetype = (EditText)findViewById(R.id.edt_aci1_sourcetype);
	        edt_aci1_street = (EditText)findViewById(R.id.edt_aci1_street);
	        edt_aci1_state = (EditText)findViewById(R.id.edt_aci1_state);
	        edt_aci1_country = (EditText)findViewById(R.id.edt_aci1_country);
	        edt_aci1_zipcode = (EditText)findViewById(R.id.edt_aci1_zipcode);
	        edt_aci1_digitalmedia = (EditText)findViewById(R.id.edt_aci1_digitalmedia);
	        edt_aci1_sourcebdo = (EditText)findViewById(R.id.edt_aci1_sourcebdo);
	        edt_aci1_campaign = (EditText)findViewById(R.id.edt_aci1_campaign);
	        edt_aci1_campaigntype = (EditText)findViewById(R.id.edt_aci1_campaigntype);
	        txt_gap = (TextView)findViewById(R.id.txt_gap);
	        edt_aci1_companyname = (EditText)findViewById(R.id.edt_aci1_companyname);
	        auto_aci1_city = (AutoCompleteTextView)findViewById(R.id.edt_aci1_city);
	        savenext = (Button)findViewById(R.id.btn_aci1_savenext);
	        ll_root = (LinearLayout)findViewById(R.id.ll_ai1_root);
	        	        
	        // The header depends on how the screen was reached and on the saved-stage flags. With
	        // "fromabove2", or with no extra, a saved stage 2 labels all three bubbles. A saved
	        // stage 1 alone hides the third bubble and the second line. "fromabove3" labels all
	        // three bubbles without checking the flags. Only the no-extra path hides everything
	        // past stage 1 when neither flag is "1", so a brand-new inquiry shows just the Raw
	        // Data bubble.
	        if(getIntent().hasExtra("fromabove2")){
	        	abovenavigate="fromabove2";
	        	if(inquirypreferance.getinquirystage2saved(getApplicationContext()).equalsIgnoreCase("1")){
	        		stage2txt.setText("Qualified Data");
	        		// The third label depends on the saved customer-type id: "1" gives the partner
	        		// wording, and any other value gives the customer wording. The stage3 click
	        		// handler uses the same test to pick its activity.
	        		if(inquirypreferance.gettypecustomerid(getApplicationContext()).equalsIgnoreCase("1")){
	        			stage3txt.setText("Partner Prospect Data");
	        		}
	        		else{
	        			stage3txt.setText("Customer Status");
	        		}
	        	}	        	
	        	else if(inquirypreferance.getinquirystage1saved(getApplicationContext()).equalsIgnoreCase("1")){
	        		line2.setVisibility(View.GONE);
	        		stage2txt.setText("Qualified Data");
	        		stage3.setVisibility(View.GONE);
	        		stage3txt.setVisibility(View.GONE);
	        	}
	        	
	        }
	        else if(getIntent().hasExtra("fromabove3")){
	        	abovenavigate="fromabove3";
	        	stage2txt.setText("Qualified Data");
	        	if(inquirypreferance.gettypecustomerid(getApplicationContext()).equalsIgnoreCase("1")){
        			stage3txt.setText("Partner Prospect Data");
        		}
        		else{
        			stage3txt.setText("Customer Status");
        		}
	        }
	        else{
	        	abovenavigate="";
	        	if(inquirypreferance.getinquirystage2saved(getApplicationContext()).equalsIgnoreCase("1")){
		        	stage2txt.setText("Qualified Data");
		        	if(inquirypreferance.gettypecustomerid(getApplicationContext()).equalsIgnoreCase("1")){
	        			stage3txt.setText("Partner Prospect Data");
	        		}
	        		else{
	        			stage3txt.setText("Customer Status");
	        		}
	        	}	        	
	        	else if(inquirypreferance.getinquirystage1saved(getApplicationContext()).equalsIgnoreCase("1")){
	        		line2.setVisibility(View.GONE);
	        		stage2txt.setText("Qualified Data");
	        		stage3.setVisibility(View.GONE);
	        		stage3txt.setVisibility(View.GONE);
	        	}
	        	else{
	        		line1.setVisibility(View.GONE);
	        		line2.setVisibility(View.GONE);
	        		stage2.setVisibility(View.GONE);
	        		stage3.setVisibility(View.GONE);
	        		stage2txt.setVisibility(View.GONE);
	        		stage3txt.setVisibility(View.GONE);
	        	}
	        }	
	        
	        // Starts empty on every create. It is filled only by getCity replies.
	        citylist=new ArrayList<CityClass>();
	        
	        // Industry classification comes from the local OfflineDatabase rather than from the
	        // service, so this pick list is filled even when there is no connection. Names and ids
	        // are added together so that index i in one list matches index i in the other.
	        industryclassi = new ArrayList<String>();
	        industryclassiID = new ArrayList<Integer>();
	        database = new OfflineDatabase(getApplicationContext());
	        List<DropDownClassForOffline> list1 = database.getIndustryClassification();
	        if(list1.size()>0){
	        	for(int i=0; i<list1.size();i++){
	        		industryclassi.add(list1.get(i).getName());
	        		industryclassiID.add(Integer.valueOf(list1.get(i).getID()));
	        	}
	        }
	        
	        // These three lookups start only when the device is online. Each opens its own
	        // non-cancelable progress dialog, so several can be on screen at once. When offline,
	        // the region, industry and source lists stay empty and their dialogs open with no
	        // items.
	        if(Utility.isInternetConnected(getApplicationContext())){
	        	getRegion task = new getRegion();
				task.execute();
				getIndustry task1 = new getIndustry();
				task1.execute();
				getSourceType task2 = new getSourceType();
				task2.execute();
	        }           
            	        
	        edt_aci1_region.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Once stage 1 has been saved, the region is locked. The test reads the saved
					// flag, not the field, so a region picked earlier in this visit can still be
					// changed until the save chain sets the flag.
					if(inquirypreferance.getinquirystage1saved(getApplicationContext()).equalsIgnoreCase("1")){
						Toast.makeText(AddInquiryActivity.this, "Sorry, You cannot edit Region once Raw Data is saved!", Toast.LENGTH_SHORT).show();
					}
					else{
						// The array is a snapshot taken at click time. alertRegion maps the chosen
						// name back to an id by searching the live region list.
						String[] items = region.toArray(new String[region.size()]);
						alertRegion(items,v,edt_aci1_region);
					}
				}
			});
	        edt_aci1_industry.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String[] items = industry.toArray(new String[industry.size()]);
					alertIndustry(items,v,edt_aci1_industry);
					
				}
			});
	        edt_aci1_industryClassification.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String[] items = industryclassi.toArray(new String[industryclassi.size()]);
					alertIndustryClassi(items,v,edt_aci1_industryClassification);
				}
			});
	        edt_aci1_sourcetype.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// Choosing a source type makes the earlier campaign, digital-media and BDO
					// picks meaningless, so their in-memory ids and saved ids go back to 0 and
					// their saved names to empty. The save checks for the new source then fail
					// until the matching field is picked again.
					tempBDOID = 0;
					tempDigitalMediaID = 0;
					tempCampaignTypeID = 0;
					tempSubCampaignID = 0;
					inquirypreferance.saveBDOId(getApplicationContext(), "0");
					inquirypreferance.saveDigitalmediaid(getApplicationContext(), "0");
					inquirypreferance.savecampaignTypeid(getApplicationContext(), "0");
					inquirypreferance.saveCampaignid(getApplicationContext(), "0");
					inquirypreferance.saveBDoName(getApplicationContext(), "");
					inquirypreferance.saveDigitalmedianame(getApplicationContext(), "");
					inquirypreferance.savecampaignTypename(getApplicationContext(), "");
					inquirypreferance.saveCampaignname(getApplicationContext(), "");
					
					
					String[] items = source.toArray(new String[source.size()]);
					alertSource(items,v,edt_aci1_sourcetype);
					
				}
			});
	        edt_aci1_campaigntype.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Campaigns belong to a campaign type, so picking a type clears the chosen
					// campaign first, both in the field and in the saved id and name.
					tempSubCampaignID = 0;
					edt_aci1_campaign.setText("");
					inquirypreferance.saveCampaignid(getApplicationContext(), "0");
					inquirypreferance.saveCampaignname(getApplicationContext(), "");
					String[] items = campaignType.toArray(new String[campaignType.size()]);
					alertCampaignType(items,v,edt_aci1_campaigntype);
				}
			});
	        edt_aci1_campaign.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// This reads the saved type id, not the type field's text. A type restored
					// from preferences therefore unlocks the campaign list, and a reset type ("0")
					// blocks it.
					if(inquirypreferance.getCampaignTypeid(getApplicationContext()).equalsIgnoreCase("0")){
						Snackbar.make(ll_root, "You need to select Campaign Type first !", Snackbar.LENGTH_SHORT)
					    .setAction("Action", null).show();
					}
					else{
						String[] items = subcampaign.toArray(new String[subcampaign.size()]);
						alertSubCampaign(items,v,edt_aci1_campaign);
					}
					
				}
			});
	        edt_aci1_sourcebdo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String[] items = bdo.toArray(new String[bdo.size()]);
					alertBDO(items,v,edt_aci1_sourcebdo);
				}
			});
	        edt_aci1_digitalmedia.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String[] items = digitalmedia.toArray(new String[digitalmedia.size()]);
					alertDigitalMedia(items,v,edt_aci1_digitalmedia);					
				}
			});
	        
	        // City suggestions are fetched only once at least three characters are typed, and only
	        // one request runs at a time. Example: typing "P" and "Pu" sends nothing; "Pun" stores
	        // "Pun" as prefix, sets flagloading to 1 and starts getCity. A fourth letter typed
	        // before the reply arrives starts no new request, because flagloading is reset only in
	        // getCity.onPostExecute.
	        auto_aci1_city.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// While no request is running, prefix is cleared on every change. It is set
					// again just before a new task starts, so the background thread reads the text
					// that triggered that task.
					if(flagloading==0){
						prefix="";
					}
					if(s.toString().length()>=3){
						if(flagloading==0){
							prefix = s.toString();
							flagloading=1;
							getCity task = new getCity();
							task.execute();				
						}
						
					}
					else if(s.toString().length()==0) {
						edt_aci1_state.setText("");
						edt_aci1_country.setText("");
					}
				}			
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
				@Override
				public void afterTextChanged(Editable s) {}
			});
	        
	        // Each suggestion is a single string with "@" between city, state and country.
	        // Example: "Pune@ Maharashtra@ India" gives city "Pune", state "Maharashtra" and
	        // country "India", with state and country trimmed. Text with fewer than two "@" throws
	        // ArrayIndexOutOfBoundsException at the index reads below, and this handler has no
	        // catch.
	        auto_aci1_city.setOnItemClickListener(new AdapterView.OnItemClickListener()
	        {
	    		@Override
	    		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
	                  String pickedname = parent.getItemAtPosition(position).toString();
	                  String[] fullcityname = pickedname.split("@");
	                  String cityname = fullcityname[0];
	                  String statename = fullcityname[1].trim();
	                  String countryname = fullcityname[2].trim();
	                  System.out.println("***********"+citylist.size());
	                  // Compares the whole picked string, case-insensitively, against every stored
	                  // name. The last match sets CityID, and CityID keeps its old value if
	                  // nothing matches. Cityname set inside the loop is replaced by the first
	                  // segment a few lines below.
	                  for(int i=0;i<citylist.size();i++){
	                	  CityClass cl = new CityClass(citylist.get(i).getCityName(),citylist.get(i).getCityID());
	                	  if(pickedname.equalsIgnoreCase(cl.getCityName())){
	                		  CityID=cl.getCityID();
	                		  System.out.println("***********"+CityID);
	                		  Cityname=pickedname;
	                	  }
	                  }
	                  Statename=statename;
	                  Countryname=countryname;
	                  Cityname=cityname ;
	                  
	                  // setText on the city field fires the watcher again. If the city part has
	                  // three or more characters and no request is running, this starts another
	                  // lookup with that text.
	                  auto_aci1_city.setText(Cityname);
	                  edt_aci1_country.setText(Countryname);
	                  edt_aci1_state.setText(Statename);
	                  // The picked parts are saved at once, so they survive leaving this screen.
	                  // getStrings saves them again from the fields when the user saves.
	                  inquirypreferance.saveCityname(getApplicationContext(), Cityname);
	                  inquirypreferance.saveStatename(getApplicationContext(), Statename);
	                  inquirypreferance.saveCountryname(getApplicationContext(), Countryname);
	              }
	        });  
	        
	        // The address is checked only when the field loses focus, and a bad address only shows
	        // a message. The save handler checks just that the field is not empty, so an invalid
	        // address can still be sent.
	        edt_aci1_email.setOnFocusChangeListener(new View.OnFocusChangeListener() {    
		        @Override
		        public void onFocusChange(View view, boolean b) {		            
		               if (!b) {		                   
		                   boolean chk = isEmailValid(edt_aci1_email.getText().toString());	                     
		                   if(chk==false){		                   
		                   Snackbar snackbar = Snackbar.make(ll_root, "Please Enter valid email address", Snackbar.LENGTH_SHORT)
			                .setAction("Action", null);
       						snackbar.show();
		                   } 
		               }   
		           }
		}); 
	        
	        // The checks run in a fixed order. The first one that fails shows a single snackbar
	        // and stops, so the user sees one problem at a time: region, company, email, source
	        // type, city, state, country, then whatever the chosen source requires.
	        savenext.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {					
					// Region and source are checked through their saved ids, not the field text. A
					// name restored from preferences passes only when its id was saved with it.
					if(inquirypreferance.getRegionId(getApplicationContext()).equalsIgnoreCase("0")){
						Snackbar.make(ll_root, "Please Select Region *", Snackbar.LENGTH_SHORT)
					    .setAction("Action", null).show();
					}
					else if(edt_aci1_companyname.getText().toString().isEmpty()){
						Snackbar.make(ll_root, "Please Enter Company Name *", Snackbar.LENGTH_SHORT)
					    .setAction("Action", null).show();
					}
					else if(edt_aci1_email.getText().toString().isEmpty()){
						Snackbar.make(ll_root, "Please Enter Email *", Snackbar.LENGTH_SHORT)
					    .setAction("Action", null).show();
					}
					else if(inquirypreferance.getLeadSourceid(getApplicationContext()).equalsIgnoreCase("0")){
						Snackbar.make(ll_root, "Please Select Source Type *", Snackbar.LENGTH_SHORT)
					    .setAction("Action", null).show();
					}
					else if(auto_aci1_city.getText().toString().isEmpty()){
						Snackbar.make(ll_root, "City not Found", Snackbar.LENGTH_SHORT)
					    .setAction("Action", null).show();
					}
					else if(edt_aci1_state.getText().toString().isEmpty()){
						Snackbar.make(ll_root, "State not Found", Snackbar.LENGTH_SHORT)
					    .setAction("Action", null).show();
					}
					else if(edt_aci1_country.getText().toString().isEmpty()){
						Snackbar.make(ll_root, "Country not Found", Snackbar.LENGTH_SHORT)
					    .setAction("Action", null).show();
					}
					
					else if(!inquirypreferance.getLeadSourceid(getApplicationContext()).equalsIgnoreCase("0")){
						// Each source id adds its own required pick: 1195 needs a campaign type
						// and then a campaign, 1210 needs a digital media entry, and 1218 needs a
						// BDO/SM. Any other id needs nothing more. Every path that passes saves
						// the same four typed fields and calls getStrings.
						if(inquirypreferance.getLeadSourceid(getApplicationContext()).equalsIgnoreCase("1195")){
							if(inquirypreferance.getCampaignTypeid(getApplicationContext()).equalsIgnoreCase("0")){
								Snackbar.make(ll_root, "Please Select Campaign Type *", Snackbar.LENGTH_SHORT)
							    .setAction("Action", null).show();
							}
							else if(inquirypreferance.getCampaignid(getApplicationContext()).equalsIgnoreCase("0")){
								Snackbar.make(ll_root, "Please Select Campaign *", Snackbar.LENGTH_SHORT)
							    .setAction("Action", null).show();
							}
							else{
								// insertinquiry reads every value from preferences rather than
								// from the views, so typed text must be saved before getStrings
								// starts the upload.
								inquirypreferance.saveStreet(getApplicationContext(), edt_aci1_street.getText().toString());
								inquirypreferance.saveZipcode(getApplicationContext(), edt_aci1_zipcode.getText().toString());
								inquirypreferance.saveCompanyname(getApplicationContext(), edt_aci1_companyname.getText().toString());
								inquirypreferance.saveemail(getApplicationContext(), edt_aci1_email.getText().toString());
								getStrings();
							}
						}
						else if(inquirypreferance.getLeadSourceid(getApplicationContext()).equalsIgnoreCase("1210")){
							if(inquirypreferance.getDigitalmediaid(getApplicationContext()).equalsIgnoreCase("0")){
								Snackbar.make(ll_root, "Please Select Digital Media *", Snackbar.LENGTH_SHORT)
							    .setAction("Action", null).show();
							}
							else{
								inquirypreferance.saveStreet(getApplicationContext(), edt_aci1_street.getText().toString());
								inquirypreferance.saveZipcode(getApplicationContext(), edt_aci1_zipcode.getText().toString());
								inquirypreferance.saveCompanyname(getApplicationContext(), edt_aci1_companyname.getText().toString());
								inquirypreferance.saveemail(getApplicationContext(), edt_aci1_email.getText().toString());
								getStrings();
							}
						}
						else if(inquirypreferance.getLeadSourceid(getApplicationContext()).equalsIgnoreCase("1218")){
							if(inquirypreferance.getBDOId(getApplicationContext()).equalsIgnoreCase("0")){
								Snackbar.make(ll_root, "Please Select BDO/SM *", Snackbar.LENGTH_SHORT)
							    .setAction("Action", null).show();
							}
							else{
								inquirypreferance.saveStreet(getApplicationContext(), edt_aci1_street.getText().toString());
								inquirypreferance.saveZipcode(getApplicationContext(), edt_aci1_zipcode.getText().toString());
								inquirypreferance.saveCompanyname(getApplicationContext(), edt_aci1_companyname.getText().toString());
								inquirypreferance.saveemail(getApplicationContext(), edt_aci1_email.getText().toString());
								getStrings();
							}
						}
						else{
							inquirypreferance.saveStreet(getApplicationContext(), edt_aci1_street.getText().toString());
							inquirypreferance.saveZipcode(getApplicationContext(), edt_aci1_zipcode.getText().toString());
							inquirypreferance.saveCompanyname(getApplicationContext(), edt_aci1_companyname.getText().toString());
							inquirypreferance.saveemail(getApplicationContext(), edt_aci1_email.getText().toString());
							getStrings();							
						}
					}
				}			
			});
	        
	        // Jumps straight to stage 2 and finishes this screen without saving. Typed company,
	        // email, street and zip that were not yet saved to preferences are lost.
	        stage2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					Intent i = new Intent(getApplicationContext(),AddInquiry2Activity.class);
					i.putExtra("fromabove1", "fromabove1");
					startActivity(i);
					finish();
				}
			});
	        // The stage-3 screen depends on the saved customer-type id, the same test the header
	        // uses: "1" opens the partner screen and anything else opens the customer screen.
	        stage3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					if(inquirypreferance.gettypecustomerid(getApplicationContext()).equalsIgnoreCase("1")){
						Intent i = new Intent(getApplicationContext(),AddInquiry3_PartnerActivity.class);
						i.putExtra("fromabove1", "fromabove1");
						startActivity(i);
						finish();
					}
					else{
						Intent i = new Intent(getApplicationContext(),AddInquiry3_CustomerActivity.class);
						i.putExtra("fromabove1", "fromabove1");
						startActivity(i);
						finish();
					}
				}
			});	   
	        
	        // Every field is refilled from preferences, so returning to this step shows what was
	        // saved before. Region, industry and source show only names here; their ids are
	        // already in preferences.
	        edt_aci1_companyname.setText(inquirypreferance.getCompanyname(getApplicationContext()));
	        edt_aci1_email.setText(inquirypreferance.getemail(getApplicationContext()));
	        edt_aci1_sourcetype.setText(inquirypreferance.getLeadSourcename(getApplicationContext()));
	        auto_aci1_city.setText(inquirypreferance.getCityname(getApplicationContext()));
	        edt_aci1_country.setText(inquirypreferance.getCountryname(getApplicationContext()));
	        edt_aci1_zipcode.setText(inquirypreferance.getZipcode(getApplicationContext()));
	        edt_aci1_state.setText(inquirypreferance.getStatename(getApplicationContext()));
	        edt_aci1_street.setText(inquirypreferance.getStreet(getApplicationContext()));
	        edt_aci1_region.setText(inquirypreferance.getRegionName(getApplicationContext()));
	        edt_aci1_industryClassification.setText(inquirypreferance.getIndustryclassiname(getApplicationContext()));
	        edt_aci1_industry.setText(inquirypreferance.getIndustryname(getApplicationContext()));
	        
	        // Repeats what alertSource does for the saved source id, so the extra fields and their
	        // lists match the restored source. For 1195 the saved campaign type and campaign names
	        // are shown too, and the campaign list is fetched for the saved type id, which may be
	        // "0".
	        if(inquirypreferance.getLeadSourceid(getApplicationContext()).equalsIgnoreCase("1195")){
	        	edt_aci1_campaigntype.setVisibility(View.VISIBLE);
	        	edt_aci1_campaign.setVisibility(View.VISIBLE);
	        	txt_gap.setVisibility(View.VISIBLE);
	        	edt_aci1_digitalmedia.setVisibility(View.GONE);
	        	edt_aci1_sourcebdo.setVisibility(View.GONE);
	        	
	        	edt_aci1_campaigntype.setText(inquirypreferance.getCampaignTypename(getApplicationContext()));
		        edt_aci1_campaign.setText(inquirypreferance.getCampaignName(getApplicationContext()));
		        
		        // Both tasks start together. The campaign request sends the type id already in
		        // preferences, so it does not wait for the type list.
		        if(Utility.isInternetConnected(getApplicationContext())){
		        	getCampaignType task = new getCampaignType();
					task.execute();
					getCampaignByCampaignType task1 = new getCampaignByCampaignType();
					task1.execute();
		        }     
	        }
	        else if(inquirypreferance.getLeadSourceid(getApplicationContext()).equalsIgnoreCase("1210")){
	        	edt_aci1_campaigntype.setVisibility(View.GONE);
	        	edt_aci1_campaign.setVisibility(View.GONE);
	        	txt_gap.setVisibility(View.GONE);
	        	edt_aci1_digitalmedia.setVisibility(View.VISIBLE);
	        	edt_aci1_sourcebdo.setVisibility(View.GONE);
	        	edt_aci1_digitalmedia.setText(inquirypreferance.getdigitalmedianame(getApplicationContext()));
	        	 if(Utility.isInternetConnected(getApplicationContext())){
	        		 getDigitalMedia task = new getDigitalMedia();
	 				 task.execute();
	 				 
	        	 }
	        }
	        else if(inquirypreferance.getLeadSourceid(getApplicationContext()).equalsIgnoreCase("1218")){
	        	edt_aci1_campaigntype.setVisibility(View.GONE);
	        	edt_aci1_campaign.setVisibility(View.GONE);
	        	txt_gap.setVisibility(View.GONE);
	        	edt_aci1_digitalmedia.setVisibility(View.GONE);
	        	edt_aci1_sourcebdo.setVisibility(View.VISIBLE);
	        	edt_aci1_sourcebdo.setText(inquirypreferance.getBDOname(getApplicationContext()));
	        	if(Utility.isInternetConnected(getApplicationContext())){
	        		getBDO task = new getBDO();
					task.execute();
					
	        	}
	        }
	        else{
	        	edt_aci1_campaigntype.setVisibility(View.GONE);
	        	edt_aci1_campaign.setVisibility(View.GONE);
	        	txt_gap.setVisibility(View.GONE);
	        	edt_aci1_digitalmedia.setVisibility(View.GONE);
	        	edt_aci1_sourcebdo.setVisibility(View.GONE);
	        	txt_gap.setVisibility(View.GONE);
	        }
    }
	
	/**
	 * Gathers the locally staged product lines into three strings, saves them to preferences and
	 * starts the upload when online. City, state and country are copied from the views first, so
	 * text typed into the city field without picking a suggestion is what gets sent.
	 */
	private void getStrings() {
		inquirypreferance.saveCityname(getApplicationContext(), auto_aci1_city.getText().toString());
		inquirypreferance.saveStatename(getApplicationContext(), edt_aci1_state.getText().toString());
		inquirypreferance.saveCountryname(getApplicationContext(), edt_aci1_country.getText().toString());
		// Each call here and in getProducttask opens a new OfflineDatabase, replacing the one
		// opened in onCreate.
		database = new OfflineDatabase(getApplicationContext());
		
		// The insert list is always replaced, but the delete and update lists are replaced only
		// when their tables have rows. An empty table leaves the previous list, though only the
		// strings are used afterwards.
		insertinquiryArraylist = new ArrayList<InquiryProductClass>();
		try{
			
			// Deleted lines send only their ids, each followed by "@". Example: ids 5 and 9 give
			// "5@9@", which the trim further down turns into "5@9".
			List<InquiryProductClass> lst = database.getAllDeleteInquiryProduct();
			deleteProductString = "";
			lst.size();
			if(lst.size()>0){
				deleteinquiryArraylist = new ArrayList<InquiryProductClass>();
						
				for(int i=0;i<lst.size();i++){
					InquiryProductClass eventClass = new InquiryProductClass(lst.get(i).getId(), lst.get(i).getInquiryid(),lst.get(i).getProductid(),lst.get(i).getProductname(), lst.get(i).getQty(), lst.get(i).getRate(), lst.get(i).getTotalamount());
					deleteinquiryArraylist.add(eventClass);
					String po = String.valueOf(eventClass.getId());
					deleteProductString = deleteProductString+ po +"@";				
				}
			}
			
			// Each new line becomes six fields joined by "$", and lines are joined by "@".
			// Example: id 3, product 12, "Router", qty 2, rate "150.0", total "300.0" give
			// "3$12$Router$2$150.0$300.0@". A product name that itself contains "$" or "@" would
			// run into the separators.
			List<InquiryProductClass> lst1 = database.getAllInsertInquiryProduct();
			insertProductString = "";
			lst1.size();
			if(lst1.size()>0){
				insertinquiryArraylist = new ArrayList<InquiryProductClass>();
						
				for(int i=0;i<lst1.size();i++){
					InquiryProductClass eventClass = new InquiryProductClass(lst1.get(i).getId(), lst1.get(i).getInquiryid(),lst1.get(i).getProductid(),lst1.get(i).getProductname(), lst1.get(i).getQty(), lst1.get(i).getRate(), lst1.get(i).getTotalamount());
					insertinquiryArraylist.add(eventClass);
					String po = eventClass.getId()+"$"+eventClass.getProductid()+"$"+eventClass.getProductname()+"$"+eventClass.getQty()+"$"+eventClass.getRate()+"$"+eventClass.getTotalamount();
					insertProductString = insertProductString+ po +"@";				
				}
			}
			
			// Updated lines use the same six-field "$" layout as inserted lines, so the service
			// can parse both strings the same way.
			List<InquiryProductClass> lst2 = database.getAllUpdateInquiryProduct();
			updateProductString = "";
			lst2.size();
			if(lst2.size()>0){
				updateinquiryArraylist = new ArrayList<InquiryProductClass>();
						
				for(int i=0;i<lst2.size();i++){
					InquiryProductClass eventClass = new InquiryProductClass(lst2.get(i).getId(), lst2.get(i).getInquiryid(),lst2.get(i).getProductid(),lst2.get(i).getProductname(), lst2.get(i).getQty(), lst2.get(i).getRate(), lst2.get(i).getTotalamount());
					updateinquiryArraylist.add(eventClass);
					String po = eventClass.getId()+"$"+eventClass.getProductid()+"$"+eventClass.getProductname()+"$"+eventClass.getQty()+"$"+eventClass.getRate()+"$"+eventClass.getTotalamount();
					updateProductString = updateProductString+ po +"@";				
				}
			}
			      
			
		}catch(Exception e){e.printStackTrace();}
		
		System.out.println("STRING"+insertProductString);
		System.out.println("STRING"+deleteProductString);
		System.out.println("STRING"+updateProductString);
		
		// Only one trailing "@" is removed. An empty string, from an empty table or from an
		// exception before its loop, is saved as empty.
		if(insertProductString.endsWith("@")){
			insertProductString = insertProductString.substring(0, insertProductString.length()-1);
		}
		if(updateProductString.endsWith("@")){
			updateProductString = updateProductString.substring(0, updateProductString.length()-1);
		}
		if(deleteProductString.endsWith("@")){
			deleteProductString = deleteProductString.substring(0, deleteProductString.length()-1);
		}		
		// All three strings are saved even when the upload does not start, so a later save
		// rebuilds them from the tables anyway.
		inquirypreferance.saveProductString(getApplicationContext(), insertProductString);
		inquirypreferance.saveDeleteProductString(getApplicationContext(), deleteProductString);
		inquirypreferance.saveUpdateProductString(getApplicationContext(), updateProductString);
		
		
		// Offline, the form data is already in preferences, but nothing is sent and the chain that
		// moves to the next stage does not start.
		if(Utility.isInternetConnected(getApplicationContext())){
			insertinquiry task = new insertinquiry();
			task.execute();
		}else{
			Toast.makeText(this, "Please Check your Internet Connection", Toast.LENGTH_SHORT).show();
		}
	}
	
	public static boolean isEmailValid(String email) {
	       boolean isValid = false;
	       String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
	       CharSequence inputStr = email;
	       Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
	       Matcher matcher = pattern.matcher(inputStr);
	       if (matcher.matches()) 
	       {
	           isValid = true;
	       }
	       return isValid;
	}
	
	/**
	 * Each name list runs in parallel with its id list: name i pairs with id i. Every fetch fills
	 * both in the same loop, and the alert methods depend on this pairing when they map a picked
	 * name to its id.
	 */
	private ArrayList<String> customer = new ArrayList<String>();
	private ArrayList<Integer> customerID = new ArrayList<Integer>();
	private ArrayList<String> region = new ArrayList<String>();
	private ArrayList<Integer> regionID = new ArrayList<Integer>();
	private ArrayList<String> industry = new ArrayList<String>();
	private ArrayList<Integer> industryID = new ArrayList<Integer>();
	private ArrayList<String> industryclassi = new ArrayList<String>();
	private ArrayList<Integer> industryclassiID = new ArrayList<Integer>();
	private ArrayList<String> source = new ArrayList<String>();
	private ArrayList<Integer> sourceID = new ArrayList<Integer>();
	private ArrayList<String> campaignType = new ArrayList<String>();
	private ArrayList<Integer> campaignTypeID = new ArrayList<Integer>();
	private ArrayList<String> subcampaign = new ArrayList<String>();
	private ArrayList<Integer> subcampaignID = new ArrayList<Integer>();
	private ArrayList<String> digitalmedia = new ArrayList<String>();
	private ArrayList<Integer> digitalmediaID = new ArrayList<Integer>();
	private ArrayList<String> bdo = new ArrayList<String>();
	private ArrayList<Integer> bdoID = new ArrayList<Integer>();
	
    /**
     * Hold the id of the last pick from each dialog, the same value that is saved to preferences.
     * tempRegionID is also passed to stage 2 by getAlertMessage. It stays 0 if the region came
     * from preferences and no region was picked in this visit.
     */
    public int tempCustomerID, tempRegionID, tempsourceID, tempCampaignTypeID, tempSubCampaignID, tempDigitalMediaID, tempBDOID,tempIndustryID,tempindustryclassi;
	/**
	 * prefix is the text getCity sends. It is set by the city watcher and cleared after a
	 * successful reply.
	 */
	String prefix="",abovenavigate="";
	/**
	 * flagloading is 1 while a city request is in flight. The watcher starts no new request until
	 * getCity resets it, which it does on every reply path.
	 */
	int flagloading=0,flagpopup=0;
	/**
	 * Built by getStrings and saved to preferences. insertinquiry reads them back from
	 * preferences, not from these fields.
	 */
	String insertProductString="",deleteProductString="",updateProductString="";
			
	/**
	 * Loads the region list. A blocking, non-cancelable progress dialog covers the screen until
	 * the reply arrives.
	 */
	class getRegion extends AsyncTask<Void, Void, SoapObject>{
		private ProgressDialog progress;
		SoapObject result;
	
		@Override
		protected void onPreExecute() {
		super.onPreExecute();
			progress=new ProgressDialog(AddInquiryActivity.this);			
			progress.setMessage("Please wait...");
			progress.setCancelable(false);
			progress.show();
		}
	
		@Override
		protected SoapObject doInBackground(Void... arg0) {
			// The lists are cleared on the background thread, and only when they already hold
			// entries. The region dialog sees an empty list until onPostExecute refills it.
			if(regionID.size()>0){
				regionID.clear();
				region.clear();
			}			
			
			// The SOAP action is the namespace joined to the method name, matching the request
			// object. The token and device id go with every call in this class.
			SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_REGION);
			SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// dotNet is ksoap2's switch for the element encoding that .NET services expect.
			mySoapEnvelop.dotNet = true;
			request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
			request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));
			
			System.out.println(Utility.URL);
	
			mySoapEnvelop.setOutputSoapObject(request);
	
			try {
				HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
				try {
					// Transport errors are printed and not rethrown, and bodyIn is read anyway.
					// After a failed call it is normally null, which sends onPostExecute to its
					// connection message. A body that is not a SoapObject makes the cast throw,
					// the outer catch prints it, and null is returned.
					myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_REGION, mySoapEnvelop);
				}
					catch (XmlPullParserException e) {e.printStackTrace();}
				  catch (SocketTimeoutException e) {e.printStackTrace();}
				  catch (SocketException e) {e.printStackTrace();}
					catch (IOException e) {e.printStackTrace();
					System.out.println("IO Exception 3");}
	
					result = (SoapObject) mySoapEnvelop.bodyIn;
					System.out.println("exec in try");
			}catch (Exception e) {e.printStackTrace();}
		return result;
	}
	
	
		@Override
		protected void onPostExecute(SoapObject result) {
			super.onPostExecute(result);
	
			// The dialog is dismissed on both the null and the non-null path. A reply that parses
			// badly is only printed, leaving the list as far as it got.
			if (result != null) {
				progress.dismiss();
				try {		
					// Connectivity is checked again after the reply, so a connection lost
					// meanwhile shows a message instead of the parsed rows.
					if (Utility.isInternetConnected(getApplicationContext())) {
	
					// Every reply in this class has the same shape: property 0 holds IsSucceed.
					// The rows sit under that, at property 1, then its property 1, then its
					// property 0, where each child is one row.
					SoapObject LoginResult = (SoapObject) result.getProperty(0);
					System.out.println(LoginResult.getProperty("IsSucceed"));
	
					if (LoginResult.getProperty("IsSucceed").toString().equals("true")) { 
						SoapObject result1 = (SoapObject) LoginResult.getProperty(1);
						System.out.println("Result1 is : " + result1.toString());
						SoapObject result3 = (SoapObject) result1.getProperty(1);
						System.out.println("Result3 is : " + result3.toString());
						SoapObject result4 = (SoapObject) result3.getProperty(0);
						System.out.println("Result4 is : " + result4.toString());
						int count = result4.getPropertyCount();
						System.out.println("Count is : " + count);
						
						for (int i = 0; i < count; i++) {
	           
							SoapObject soapResult = (SoapObject) result4.getProperty(i);
						
							// Regions take their names from ChannelName, not Name as the other
							// lists do. A non-numeric ID makes parseInt throw, which the catches
							// below swallow, leaving the lists filled only up to that row.
							region.add(soapResult.getPropertySafelyAsString("ChannelName").toString());
				           regionID.add(Integer.parseInt(soapResult.getPropertySafelyAsString("ID").toString()));				            
						}
	           
					}           
	       		 else {
	       			// On failure the service's ErrorMessage is shown. If the reply has no such
	       			// property, getProperty throws and the catch below absorbs it.
	       			Toast.makeText(getApplicationContext(), LoginResult.getProperty(
	       			"ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
	       		 }    
	       	  } 
	       	  else {
	       		Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
	       	  }
	       	}
			catch (NullPointerException e) {e.printStackTrace();}
			catch (ArrayIndexOutOfBoundsException e) {e.printStackTrace();}
			catch (Exception e) {e.printStackTrace();}
			}
			else {
				progress.dismiss();
				Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Loads the industry list, clearing it first on the background thread in the same way as
	 * getRegion.
	 */
	class getIndustry extends AsyncTask<Void, Void, SoapObject>{
		private ProgressDialog progress;
		SoapObject result;
	
			@Override
		protected void onPreExecute() {
				super.onPreExecute();
				progress=new ProgressDialog(AddInquiryActivity.this);			
				progress.setMessage("Please wait...");
				progress.setCancelable(false);
				progress.show();
			}
	
			@Override
			protected SoapObject doInBackground(Void... arg0) {
				if(industry.size()>0){
					industry.clear();
					industryID.clear();
				}			
				
				SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_INDUSTRY_INQUIRY);
				SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				mySoapEnvelop.dotNet = true;
				request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
				request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));
				// ID is always 0 here, so the request is the same on every call.
				request.addProperty("ID", 0);
				
							
				System.out.println(Utility.URL);
	
				mySoapEnvelop.setOutputSoapObject(request);
	
				try {
					HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
					try {
						myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_INDUSTRY_INQUIRY, mySoapEnvelop);
					}
						catch (XmlPullParserException e) {e.printStackTrace();}
					  catch (SocketTimeoutException e) {e.printStackTrace();}
					  catch (SocketException e) {e.printStackTrace();}
						catch (IOException e) {e.printStackTrace();System.out.println("IO Exception 3");}
	
						result = (SoapObject) mySoapEnvelop.bodyIn;
						System.out.println("exec in try");
				}
					catch (Exception e) {e.printStackTrace();}
				return result;
			}
	
			@Override
			protected void onPostExecute(SoapObject result) {
				super.onPostExecute(result);
	
				if (result != null) {
					progress.dismiss();
					try {		
					if (Utility.isInternetConnected(getApplicationContext())) {
	
					SoapObject LoginResult = (SoapObject) result.getProperty(0);
					System.out.println(LoginResult.getProperty("IsSucceed"));
	
					if (LoginResult.getProperty("IsSucceed").toString().equals("true")) { 
						SoapObject result1 = (SoapObject) LoginResult.getProperty(1);
						System.out.println("Result1 is : " + result1.toString());
						SoapObject result3 = (SoapObject) result1.getProperty(1);
						System.out.println("Result3 is : " + result3.toString());
						SoapObject result4 = (SoapObject) result3.getProperty(0);
						System.out.println("Result4 is : " + result4.toString());
						int count = result4.getPropertyCount();
						System.out.println("Count is : " + count);	           
						for (int i = 0; i < count; i++) {	           
							SoapObject soapResult = (SoapObject) result4.getProperty(i);
							industry.add(soapResult.getPropertySafelyAsString("Name").toString());
							industryID.add(Integer.parseInt(soapResult.getPropertySafelyAsString("ID").toString()));				            
						}	           
	       		 } else {
	       			Toast.makeText(getApplicationContext(), LoginResult.getProperty(
	       			"ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
	       		 }    
	       	}
	       	else {
	       		Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
	       	}
	       	}
		catch (NullPointerException e) {e.printStackTrace();}
		catch (ArrayIndexOutOfBoundsException e) {e.printStackTrace();}
		catch (Exception e) {e.printStackTrace();}
		}
			else {
				progress.dismiss();
				Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	
	/**
	 * Loads the source types. Their ids drive the branching in alertSource, onCreate and the save
	 * checks.
	 */
	class getSourceType extends AsyncTask<Void, Void, SoapObject>{
		private ProgressDialog progress;
		SoapObject result;
	
			@Override
		protected void onPreExecute() {
				super.onPreExecute();
				progress=new ProgressDialog(AddInquiryActivity.this);			
				progress.setMessage("Please wait...");
				progress.setCancelable(false);
				progress.show();
			}
	
			@Override
			protected SoapObject doInBackground(Void... arg0) {
				if(sourceID.size()>0){
					source.clear();
					sourceID.clear();
				}			
				
				SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_LEADSOURCE);
				SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				mySoapEnvelop.dotNet = true;
				request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
				request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));
				
							
				System.out.println(Utility.URL);
	
				mySoapEnvelop.setOutputSoapObject(request);
	
				try {
					HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
					try {
						myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_LEADSOURCE, mySoapEnvelop);
					}
						catch (XmlPullParserException e) {e.printStackTrace();}
					  catch (SocketTimeoutException e) {e.printStackTrace();}
					  catch (SocketException e) {e.printStackTrace();}
						catch (IOException e) {e.printStackTrace();System.out.println("IO Exception 3");}
	
						result = (SoapObject) mySoapEnvelop.bodyIn;
						System.out.println("exec in try");
				}
					catch (Exception e) {e.printStackTrace();}
				return result;
			}
	
			@Override
			protected void onPostExecute(SoapObject result) {
				super.onPostExecute(result);
	
				if (result != null) {
					progress.dismiss();
					try {		
					if (Utility.isInternetConnected(getApplicationContext())) {
	
					SoapObject LoginResult = (SoapObject) result.getProperty(0);
					System.out.println(LoginResult.getProperty("IsSucceed"));
	
					if (LoginResult.getProperty("IsSucceed").toString().equals("true")) { 
						SoapObject result1 = (SoapObject) LoginResult.getProperty(1);
						System.out.println("Result1 is : " + result1.toString());
						SoapObject result3 = (SoapObject) result1.getProperty(1);
						System.out.println("Result3 is : " + result3.toString());
						SoapObject result4 = (SoapObject) result3.getProperty(0);
						System.out.println("Result4 is : " + result4.toString());
						int count = result4.getPropertyCount();
						System.out.println("Count is : " + count);	           
						for (int i = 0; i < count; i++) {	           
							SoapObject soapResult = (SoapObject) result4.getProperty(i);
							// Both lists grow together, keeping the name/id pairing alertSource
							// relies on.
							source.add(soapResult.getPropertySafelyAsString("Name").toString());
							sourceID.add(Integer.parseInt(soapResult.getPropertySafelyAsString("ID").toString()));				            
						}	           
	       		 } else {
	       			Toast.makeText(getApplicationContext(), LoginResult.getProperty(
	       			"ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
	       		 }    
	       	}
	       	else {
	       		Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
	       	}
	       	}
		catch (NullPointerException e) {e.printStackTrace();}
		catch (ArrayIndexOutOfBoundsException e) {e.printStackTrace();}
		catch (Exception e) {e.printStackTrace();}
		}
			else {
				progress.dismiss();
				Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Loads campaign types. Unlike the three tasks above, nothing is cleared before the call; the
	 * lists are replaced only after a successful reply, so a failed call keeps the previous
	 * entries.
	 */
	class getCampaignType extends AsyncTask<Void, Void, SoapObject>{
		private ProgressDialog progress;
		SoapObject result;
	
			@Override
		protected void onPreExecute() {
				super.onPreExecute();
				progress=new ProgressDialog(AddInquiryActivity.this);			
				progress.setMessage("Please wait...");
				progress.setCancelable(false);
				progress.show();
			}
	
			@Override
			protected SoapObject doInBackground(Void... arg0) {
				
				SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_CAMPAIGNTYPE);
				SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				mySoapEnvelop.dotNet = true;
				request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
				request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));
				
							
				System.out.println(Utility.URL);
	
				mySoapEnvelop.setOutputSoapObject(request);
	
				try {
					HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
					try {
						myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_CAMPAIGNTYPE, mySoapEnvelop);
					}
						catch (XmlPullParserException e) {e.printStackTrace();}
					  catch (SocketTimeoutException e) {e.printStackTrace();}
					  catch (SocketException e) {e.printStackTrace();}
						catch (IOException e) {e.printStackTrace();System.out.println("IO Exception 3");}
	
						result = (SoapObject) mySoapEnvelop.bodyIn;
						System.out.println("exec in try");
				}
					catch (Exception e) {e.printStackTrace();}
				return result;
			}
	
			@Override
			protected void onPostExecute(SoapObject result) {
				super.onPostExecute(result);
	
				if (result != null) {
					progress.dismiss();
					try {		
					if (Utility.isInternetConnected(getApplicationContext())) {
	
					SoapObject LoginResult = (SoapObject) result.getProperty(0);
					System.out.println(LoginResult.getProperty("IsSucceed"));
	
					if (LoginResult.getProperty("IsSucceed").toString().equals("true")) { 
						SoapObject result1 = (SoapObject) LoginResult.getProperty(1);
						System.out.println("Result1 is : " + result1.toString());
						SoapObject result3 = (SoapObject) result1.getProperty(1);
						System.out.println("Result3 is : " + result3.toString());
						SoapObject result4 = (SoapObject) result3.getProperty(0);
						System.out.println("Result4 is : " + result4.toString());
						int count = result4.getPropertyCount();
						System.out.println("Count is : " + count);	           
						
						// New list objects are assigned rather than cleared. Dialog handlers read
						// these fields when clicked, so they see the new lists, while an items
						// array already handed to a dialog keeps the old names.
						campaignType = new ArrayList<String>();
						campaignTypeID = new ArrayList<Integer>();
						
						for (int i = 0; i < count; i++) {	           
							SoapObject soapResult = (SoapObject) result4.getProperty(i);
							campaignType.add(soapResult.getPropertySafelyAsString("Name").toString());
							campaignTypeID.add(Integer.parseInt(soapResult.getPropertySafelyAsString("ID").toString()));				            
						}	           
	       		 } else {
	       			Toast.makeText(getApplicationContext(), LoginResult.getProperty(
	       			"ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
	       		 }    
	       	}
	       	else {
	       		Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
	       	}
	       	}
		catch (NullPointerException e) {e.printStackTrace();}
		catch (ArrayIndexOutOfBoundsException e) {e.printStackTrace();}
		catch (Exception e) {e.printStackTrace();}
		}
			else {
				progress.dismiss();
				Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Loads the campaigns for the campaign type id saved in preferences. It must run after that id
	 * is saved, which alertCampaignType does before starting it.
	 */
	class getCampaignByCampaignType extends AsyncTask<Void, Void, SoapObject>{
		private ProgressDialog progress;
		SoapObject result;
	
			@Override
		protected void onPreExecute() {
				super.onPreExecute();
				progress=new ProgressDialog(AddInquiryActivity.this);			
				progress.setMessage("Please wait...");
				progress.setCancelable(false);
				progress.show();
			}
	
			@Override
			protected SoapObject doInBackground(Void... arg0) {
				
				SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_CAMPAIGN_BYCAMPAIGNTYPE);
				SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				mySoapEnvelop.dotNet = true;
				request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
				request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));
				// The id goes out as the saved string. "0" is sent when no type has been picked,
				// as can happen when onCreate restores source 1195.
				request.addProperty("CampaignTypeID",inquirypreferance.getCampaignTypeid(getApplicationContext()));
				
				
							
				System.out.println(Utility.URL);
	
				mySoapEnvelop.setOutputSoapObject(request);
	
				try {
					HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
					try {
						myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_CAMPAIGN_BYCAMPAIGNTYPE, mySoapEnvelop);
					}
						catch (XmlPullParserException e) {e.printStackTrace();}
					  catch (SocketTimeoutException e) {e.printStackTrace();}
					  catch (SocketException e) {e.printStackTrace();}
						catch (IOException e) {e.printStackTrace();System.out.println("IO Exception 3");}
	
						result = (SoapObject) mySoapEnvelop.bodyIn;
						System.out.println("exec in try");
				}
					catch (Exception e) {e.printStackTrace();}
				return result;
			}
	
			@Override
			protected void onPostExecute(SoapObject result) {
				super.onPostExecute(result);
	
				if (result != null) {
					progress.dismiss();
					try {		
					if (Utility.isInternetConnected(getApplicationContext())) {
	
					SoapObject LoginResult = (SoapObject) result.getProperty(0);
					System.out.println(LoginResult.getProperty("IsSucceed"));
	
					if (LoginResult.getProperty("IsSucceed").toString().equals("true")) { 
						SoapObject result1 = (SoapObject) LoginResult.getProperty(1);
						System.out.println("Result1 is : " + result1.toString());
						SoapObject result3 = (SoapObject) result1.getProperty(1);
						System.out.println("Result3 is : " + result3.toString());
						SoapObject result4 = (SoapObject) result3.getProperty(0);
						System.out.println("Result4 is : " + result4.toString());
						int count = result4.getPropertyCount();
						System.out.println("Count is : " + count);	           
						
						// Replaced only on success, so a failed call keeps the campaigns of the
						// previous type.
						subcampaign = new ArrayList<String>();           
				        subcampaignID = new ArrayList<Integer>();
				        
						for (int i = 0; i < count; i++) {	           
							SoapObject soapResult = (SoapObject) result4.getProperty(i);
							subcampaign.add(soapResult.getPropertySafelyAsString("CampaignName").toString());
							subcampaignID.add(Integer.parseInt(soapResult.getPropertySafelyAsString("ID").toString()));				            
						}	           
	       		 } else {
	       			Toast.makeText(getApplicationContext(), LoginResult.getProperty(
	       			"ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
	       		 }    
	       	}
	       	else {
	       		Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
	       	}
	       	}
		catch (NullPointerException e) {e.printStackTrace();}
		catch (ArrayIndexOutOfBoundsException e) {e.printStackTrace();}
		catch (Exception e) {e.printStackTrace();}
		}
			else {
				progress.dismiss();
				Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
			}
		}
	}	
	
	/**
	 * Loads the BDO/SM list for source 1218. The lists are replaced only on success, as in
	 * getCampaignType.
	 */
	class getBDO extends AsyncTask<Void, Void, SoapObject>{
		private ProgressDialog progress;
		SoapObject result;
	
			@Override
		protected void onPreExecute() {
				super.onPreExecute();
				progress=new ProgressDialog(AddInquiryActivity.this);			
				progress.setMessage("Please wait...");
				progress.setCancelable(false);
				progress.show();
			}
	
			@Override
			protected SoapObject doInBackground(Void... arg0) {
				
				SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_BDO);
				SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				mySoapEnvelop.dotNet = true;
				request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
				request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));
								          
				System.out.println(Utility.URL);
	
				mySoapEnvelop.setOutputSoapObject(request);
	
				try {
					HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
					try {
						myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_BDO, mySoapEnvelop);
					}
						catch (XmlPullParserException e) {e.printStackTrace();}
					  catch (SocketTimeoutException e) {e.printStackTrace();}
					  catch (SocketException e) {e.printStackTrace();}
						catch (IOException e) {e.printStackTrace();System.out.println("IO Exception 3");}
	
						result = (SoapObject) mySoapEnvelop.bodyIn;
						System.out.println("exec in try");
				}
					catch (Exception e) {e.printStackTrace();}
				return result;
			}
	
			@Override
			protected void onPostExecute(SoapObject result) {
				super.onPostExecute(result);
	
				if (result != null) {
					progress.dismiss();
					try {		
					if (Utility.isInternetConnected(getApplicationContext())) {
	
					SoapObject LoginResult = (SoapObject) result.getProperty(0);
					System.out.println(LoginResult.getProperty("IsSucceed"));
	
					if (LoginResult.getProperty("IsSucceed").toString().equals("true")) { 
						SoapObject result1 = (SoapObject) LoginResult.getProperty(1);
						System.out.println("Result1 is : " + result1.toString());
						SoapObject result3 = (SoapObject) result1.getProperty(1);
						System.out.println("Result3 is : " + result3.toString());
						SoapObject result4 = (SoapObject) result3.getProperty(0);
						System.out.println("Result4 is : " + result4.toString());
						int count = result4.getPropertyCount();
						System.out.println("Count is : " + count);	           
						
						bdo = new ArrayList<String>();           
				        bdoID = new ArrayList<Integer>();
				        
						for (int i = 0; i < count; i++) {	           
							SoapObject soapResult = (SoapObject) result4.getProperty(i);
							bdo.add(soapResult.getPropertySafelyAsString("Name").toString());
							bdoID.add(Integer.parseInt(soapResult.getPropertySafelyAsString("ID").toString()));				            
						}	           
	       		 } else {
	       			Toast.makeText(getApplicationContext(), LoginResult.getProperty(
	       			"ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
	       		 }    
	       	}
	       	else {
	       		Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
	       	}
	       	}
		catch (NullPointerException e) {e.printStackTrace();}
		catch (ArrayIndexOutOfBoundsException e) {e.printStackTrace();}
		catch (Exception e) {e.printStackTrace();}
		}
			else {
				progress.dismiss();
				Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
			}
		}
	}	
	
	/**
	 * Loads the digital media list for source 1210. The lists are replaced only on success.
	 */
	class getDigitalMedia extends AsyncTask<Void, Void, SoapObject>{
		private ProgressDialog progress;
		SoapObject result;
	
			@Override
		protected void onPreExecute() {
				super.onPreExecute();
				progress=new ProgressDialog(AddInquiryActivity.this);			
				progress.setMessage("Please wait...");
				progress.setCancelable(false);
				progress.show();
			}
	
			@Override
			protected SoapObject doInBackground(Void... arg0) {
				
				SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_DIGITALMEDIA);
				SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				mySoapEnvelop.dotNet = true;
				request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
				request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));
								          
				System.out.println(Utility.URL);
	
				mySoapEnvelop.setOutputSoapObject(request);
	
				try {
					HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
					try {
						myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_DIGITALMEDIA, mySoapEnvelop);
					}
						catch (XmlPullParserException e) {e.printStackTrace();}
					  catch (SocketTimeoutException e) {e.printStackTrace();}
					  catch (SocketException e) {e.printStackTrace();}
						catch (IOException e) {e.printStackTrace();System.out.println("IO Exception 3");}
	
						result = (SoapObject) mySoapEnvelop.bodyIn;
						System.out.println("exec in try");
				}
					catch (Exception e) {e.printStackTrace();}
				return result;
			}
	
			@Override
			protected void onPostExecute(SoapObject result) {
				super.onPostExecute(result);
	
				if (result != null) {
					progress.dismiss();
					try {		
					if (Utility.isInternetConnected(getApplicationContext())) {
	
					SoapObject LoginResult = (SoapObject) result.getProperty(0);
					System.out.println(LoginResult.getProperty("IsSucceed"));
	
					if (LoginResult.getProperty("IsSucceed").toString().equals("true")) { 
						SoapObject result1 = (SoapObject) LoginResult.getProperty(1);
						System.out.println("Result1 is : " + result1.toString());
						SoapObject result3 = (SoapObject) result1.getProperty(1);
						System.out.println("Result3 is : " + result3.toString());
						SoapObject result4 = (SoapObject) result3.getProperty(0);
						System.out.println("Result4 is : " + result4.toString());
						int count = result4.getPropertyCount();
						System.out.println("Count is : " + count);	           
						
						digitalmedia = new ArrayList<String>();           
						digitalmediaID = new ArrayList<Integer>();
				        
						for (int i = 0; i < count; i++) {	           
							SoapObject soapResult = (SoapObject) result4.getProperty(i);
							digitalmedia.add(soapResult.getPropertySafelyAsString("Name").toString());
							digitalmediaID.add(Integer.parseInt(soapResult.getPropertySafelyAsString("ID").toString()));				            
						}	           
	       		 } else {
	       			Toast.makeText(getApplicationContext(), LoginResult.getProperty(
	       			"ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
	       		 }    
	       	}
	       	else {
	       		Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
	       	}
	       	}
		catch (NullPointerException e) {e.printStackTrace();}
		catch (ArrayIndexOutOfBoundsException e) {e.printStackTrace();}
		catch (Exception e) {e.printStackTrace();}
		}
			else {
				progress.dismiss();
				Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
			}
		}
	}	
	
	
	/**
	 * Looks up the state and country for CityID and writes them to the fields and to preferences.
	 */
	class getStateCountry extends AsyncTask<Void, Void, SoapObject>{
		private ProgressDialog progress;
		SoapObject result;
	
			@Override
		protected void onPreExecute() {
				super.onPreExecute();
				progress=new ProgressDialog(AddInquiryActivity.this);			
				progress.setMessage("Please wait...");
				progress.setCancelable(false);
				progress.show();
			}
	
			@Override
			protected SoapObject doInBackground(Void... arg0) {
								
				SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_STATECOUNTRY);
				SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				mySoapEnvelop.dotNet = true;
				request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
				request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));
				// Sends whatever CityID holds, which is set only when a picked suggestion matched
				// an entry in citylist.
				request.addProperty("CityID", CityID);				
				
				System.out.println(Utility.URL);
	
				mySoapEnvelop.setOutputSoapObject(request);
	
				try {
					HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
					try {
						myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_STATECOUNTRY, mySoapEnvelop);
					}
						catch (XmlPullParserException e) {e.printStackTrace();}
					  catch (SocketTimeoutException e) {e.printStackTrace();}
					  catch (SocketException e) {e.printStackTrace();}
						catch (IOException e) {e.printStackTrace();System.out.println("IO Exception 3");}
	
						result = (SoapObject) mySoapEnvelop.bodyIn;
						System.out.println("exec in try");
				}
					catch (Exception e) {e.printStackTrace();}
				return result;
			}
	
			@Override
			protected void onPostExecute(SoapObject result) {
				super.onPostExecute(result);
	
				if (result != null) {
					progress.dismiss();
					try {		
					if (Utility.isInternetConnected(getApplicationContext())) {
	
					SoapObject LoginResult = (SoapObject) result.getProperty(0);
					System.out.println(LoginResult.getProperty("IsSucceed"));
	
					if (LoginResult.getProperty("IsSucceed").toString().equals("true")) { 
						SoapObject result1 = (SoapObject) LoginResult.getProperty(1);
						System.out.println("Result1 is : " + result1.toString());
						SoapObject result3 = (SoapObject) result1.getProperty(1);
						System.out.println("Result3 is : " + result3.toString());
						SoapObject result4 = (SoapObject) result3.getProperty(0);
						System.out.println("Result4 is : " + result4.toString());
						int count = result4.getPropertyCount();
						System.out.println("Count is : " + count);	           
						
						
				        
						// Every row overwrites the same fields, so with several rows the last one
						// wins. With no rows the fields are untouched, and the saves after the
						// loop store the names held before the call.
						for (int i = 0; i < count; i++) {	           
							SoapObject soapResult = (SoapObject) result4.getProperty(i);							
							Statename=soapResult.getPropertySafelyAsString("StateName").toString();
							Countryname = soapResult.getPropertySafelyAsString("CountryName").toString();
							StateID = soapResult.getPropertySafelyAsString("StateID").toString();										
							CountryID = soapResult.getPropertySafelyAsString("CountryID").toString();
							
							edt_aci1_country.setText(Countryname);
							edt_aci1_state.setText(Statename);
						}	           
						inquirypreferance.saveStatename(getApplicationContext(), Statename);
						inquirypreferance.saveCountryname(getApplicationContext(), Countryname);
	       		 } else {
	       			Toast.makeText(getApplicationContext(), LoginResult.getProperty(
	       			"ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
	       		 }    
	       	}
	       	else {
	       		Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
	       	}
	       	}
		catch (NullPointerException e) {e.printStackTrace();}
		catch (ArrayIndexOutOfBoundsException e) {e.printStackTrace();}
		catch (Exception e) {e.printStackTrace();}
		}
			else {
				progress.dismiss();
				Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	
	/**
	 * Fetches city suggestions for prefix. It shows no progress dialog, so the user can keep
	 * typing while it runs.
	 */
	class getCity extends AsyncTask<Void, Void, SoapObject>{
	SoapObject result;

	 @Override
	protected void onPreExecute() {
	
		super.onPreExecute();
		
	}

		@Override
		protected SoapObject doInBackground(Void... arg0) {
		
			SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_CITY);
			SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(
			SoapEnvelope.VER11);
			mySoapEnvelop.dotNet = true;
			request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
			request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));
			// prefix is read on the background thread. The watcher does not change it while
			// flagloading is 1, so this is the text that started the task.
			request.addProperty("Prefix",prefix);
			
			System.out.println(Utility.URL);

			mySoapEnvelop.setOutputSoapObject(request);

			try {
				HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
				try {
					myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_CITY, mySoapEnvelop);
					}
					catch (XmlPullParserException e) {e.printStackTrace();}
					catch (SocketTimeoutException e) {e.printStackTrace();}
					catch (SocketException e) {e.printStackTrace();}
					catch (IOException e) {e.printStackTrace();System.out.println("IO Exception 3");}
					result = (SoapObject) mySoapEnvelop.bodyIn;
					System.out.println("exec in try");
					}
					catch (Exception e) {e.printStackTrace();}
					return result;

	}
	
	@Override
	protected void onPostExecute(SoapObject result) {
	super.onPostExecute(result);

	if (result!= null) {
	try {	
		
	if (Utility.isInternetConnected(getApplicationContext())) {

	SoapObject login = (SoapObject) result.getProperty(0);
	System.out.println(login.getProperty("IsSucceed"));
	if(login.getProperty("IsSucceed").toString().equals("true"))
	{
		SoapObject result1 = (SoapObject) login.getProperty(1);
		System.out.println("Result1 is : "+result1.toString());
		SoapObject result3 = (SoapObject) result1.getProperty(1);
		System.out.println("Result3 is : "+result3.toString());
		SoapObject result4 = (SoapObject) result3.getProperty(0);
		System.out.println("Result4 is : "+result4.toString());
		
		int count = result4.getPropertyCount();
		System.out.println("Count is : "+count);
		// comtemp gets a new list on each successful response, so the adapter only ever shows the
		// latest suggestions.
		comtemp = new ArrayList<String>();
		
		// Each row goes both into citylist, kept for matching ids on click, and into comtemp,
		// which feeds the dropdown.
		for(int i=0;i<count;i++)
		{
			
			SoapObject soapResult = (SoapObject) result4.getProperty(i);
			
			String cityname=soapResult.getPropertySafelyAsString("CityName").toString();
			String CityID = soapResult.getPropertySafelyAsString("ID").toString();	
			CityClass eventClass = new CityClass(cityname,CityID);
			citylist.add(eventClass);			
			comtemp.add(eventClass.getCityName());
		}
		
		// The flag is reset before the adapter is set, so the next qualifying change can start a
		// new lookup. prefix is cleared once the suggestions are shown.
		adapter = new ArrayAdapter<String>(AddInquiryActivity.this,R.layout.citydropdown, comtemp);
		flagloading=0;
	        auto_aci1_city.setAdapter(adapter);
			prefix="";
		
	}else{
		// A reply with IsSucceed not "true" only resets the flag. No message is shown, and the old
		// suggestions stay.
		flagloading=0;	

	}
	}
	else
	{
	flagloading=0;
	Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
	}
	}catch (Exception e) {e.printStackTrace();
	// Any parse error also resets the flag; otherwise the watcher would never start another city
	// lookup.
	flagloading=0;	
	}


	}
	else
	{
		// The flag is reset on the null-reply path as well, so every way out of this method leaves
		// flagloading at 0.
		flagloading=0;
	Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
	}

	}	}
	
	
	
	/**
	 * The chosen name is matched against the live region list to find its id. With duplicate names
	 * the last match wins: two "North" entries with ids 4 and 7 save 7. If the list changed and
	 * nothing matches, tempRegionID keeps its previous value, which is then saved with the new
	 * name.
	 */
	private void alertRegion(String[] items,View v,final TextView field) {	      
	        AlertDialog.Builder builder = new AlertDialog.Builder(AddInquiryActivity.this);
	        builder.setTitle("Select Region").setItems(items, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {     	            
	            	for(int i=0;i<region.size();i++){
	            		if(region.get(i).toString().equals(items[which])){
	            			tempRegionID=regionID.get(i);
	            		}
	            	}
	                field.setText(items[which]);
					dialog.dismiss();
					inquirypreferance.saveRegionId(getApplicationContext(), String.valueOf(tempRegionID));
					inquirypreferance.saveRegionName(getApplicationContext(), items[which]);
					
	            }
	        }).show();
	    }
	
	/**
	 * Same name-to-id lookup as alertRegion, for industry. The id and the name are both saved
	 * because insertinquiry sends the id and onCreate restores the name.
	 */
	private void alertIndustry(String[] items,View v,final TextView field) {	      
    	AlertDialog.Builder builder = new AlertDialog.Builder(AddInquiryActivity.this);
    	builder.setTitle("Select Industry").setItems(items, new DialogInterface.OnClickListener() {
    		public void onClick(DialogInterface dialog, int which) {     	            
    			for(int i=0;i<industry.size();i++){
    				if(industry.get(i).toString().equals(items[which])){
    					tempIndustryID=industryID.get(i);
    				}
    			}
    			field.setText(items[which]);
    			dialog.dismiss();
    			inquirypreferance.saveindustryid(getApplicationContext(), String.valueOf(tempIndustryID));
    			inquirypreferance.saveIndustryname(getApplicationContext(), items[which]);
    			
    		}
    	}).show();
    }
	
	/**
	 * Uses the list loaded from the local database in onCreate, so it works offline.
	 */
	private void alertIndustryClassi(String[] items,View v,final TextView field) {	      
        AlertDialog.Builder builder = new AlertDialog.Builder(AddInquiryActivity.this);
        builder.setTitle("Select Industry Classification").setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {     	            
            	for(int i=0;i<industryclassi.size();i++){
            		if(industryclassi.get(i).toString().equals(items[which])){
            			tempindustryclassi=industryclassiID.get(i);
            		}
            	}
                field.setText(items[which]);
				dialog.dismiss();
				inquirypreferance.saveIndustryClassiId(getApplicationContext(), String.valueOf(tempindustryclassi));
				inquirypreferance.saveIndustryClassiname(getApplicationContext(), items[which]);
				
            }
        }).show();
    }
	
	/**
	 * After saving the source, the branch on its id shows exactly one group of extra fields, or
	 * none, and starts the lookup that fills that group when online. The dependent ids were
	 * already reset to 0 by the source field's click handler before this dialog opened.
	 */
	private void alertSource(String[] items,View v,final TextView field) {	      
        AlertDialog.Builder builder = new AlertDialog.Builder(AddInquiryActivity.this);
        builder.setTitle("Select Source Type").setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {     	            
            	for(int i=0;i<source.size();i++){
            		if(source.get(i).toString().equals(items[which])){
            			tempsourceID=sourceID.get(i);
            		}
            	}
                field.setText(items[which]);
				dialog.dismiss();
				inquirypreferance.saveLeadSourceid(getApplicationContext(), String.valueOf(tempsourceID));
				inquirypreferance.saveLeadSourcename(getApplicationContext(), items[which]);
				
				// Source 1195 shows the campaign type and campaign fields and loads only the
				// types. The campaign list waits until a type is picked.
				if(tempsourceID==1195){
					edt_aci1_campaigntype.setVisibility(View.VISIBLE);
		        	edt_aci1_campaign.setVisibility(View.VISIBLE);
		        	txt_gap.setVisibility(View.VISIBLE);
		        	edt_aci1_digitalmedia.setVisibility(View.GONE);
		        	edt_aci1_sourcebdo.setVisibility(View.GONE);
		        	  	        
			        if(Utility.isInternetConnected(getApplicationContext())){
			        	getCampaignType task = new getCampaignType();
						task.execute();
			        }     
				}
				else if(tempsourceID==1210){
					edt_aci1_campaigntype.setVisibility(View.GONE);
		        	edt_aci1_campaign.setVisibility(View.GONE);
		        	txt_gap.setVisibility(View.GONE);
		        	edt_aci1_digitalmedia.setVisibility(View.VISIBLE);
		        	edt_aci1_sourcebdo.setVisibility(View.GONE);
		        	 if(Utility.isInternetConnected(getApplicationContext())){
		        		 getDigitalMedia task = new getDigitalMedia();
		 				 task.execute();
		 				 
		        	 }
				}
				else if(tempsourceID==1218){
					edt_aci1_campaigntype.setVisibility(View.GONE);
		        	edt_aci1_campaign.setVisibility(View.GONE);
		        	txt_gap.setVisibility(View.GONE);
		        	edt_aci1_digitalmedia.setVisibility(View.GONE);
		        	edt_aci1_sourcebdo.setVisibility(View.VISIBLE);
		        	if(Utility.isInternetConnected(getApplicationContext())){
		        		getBDO task = new getBDO();
						task.execute();
							
		        	}
				}
				else{
					edt_aci1_campaigntype.setVisibility(View.GONE);
					edt_aci1_campaign.setVisibility(View.GONE);
					edt_aci1_digitalmedia.setVisibility(View.GONE);
					edt_aci1_sourcebdo.setVisibility(View.GONE);
					txt_gap.setVisibility(View.GONE);
				}
            }
        }).show();
    }
	
	/**
	 * The type id is saved before getCampaignByCampaignType starts, because that task reads the id
	 * from preferences. Swapping the two steps would fetch campaigns for the previous type.
	 */
	private void alertCampaignType(String[] items,View v,final TextView field) {	      
        AlertDialog.Builder builder = new AlertDialog.Builder(AddInquiryActivity.this);
        builder.setTitle("Select Campaign Type").setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {     	            
            	for(int i=0;i<campaignType.size();i++){
            		if(campaignType.get(i).toString().equals(items[which])){
            			tempCampaignTypeID=campaignTypeID.get(i);
            		}
            	}
                field.setText(items[which]);
				dialog.dismiss();
				inquirypreferance.savecampaignTypeid(getApplicationContext(), String.valueOf(tempCampaignTypeID));
				inquirypreferance.savecampaignTypename(getApplicationContext(), items[which]);
				if(Utility.isInternetConnected(getApplicationContext())){ 
					getCampaignByCampaignType task1 = new getCampaignByCampaignType();
					task1.execute();
				}
								
            }
        }).show();
    }
	
	/**
	 * Saves the campaign id that the save check for source 1195 requires to be non-zero.
	 */
	private void alertSubCampaign(String[] items,View v,final TextView field) {	      
        AlertDialog.Builder builder = new AlertDialog.Builder(AddInquiryActivity.this);
        builder.setTitle("Select Campaign ").setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {     	            
            	for(int i=0;i<subcampaign.size();i++){
            		if(subcampaign.get(i).toString().equals(items[which])){
            			tempSubCampaignID=subcampaignID.get(i);
            		}
            	}
                field.setText(items[which]);
				dialog.dismiss();
				inquirypreferance.saveCampaignid(getApplicationContext(), String.valueOf(tempSubCampaignID));
				inquirypreferance.saveCampaignname(getApplicationContext(), items[which]);
				
            }
        }).show();
    }

	/**
	 * Saves the BDO/SM id that the save check for source 1218 requires to be non-zero.
	 */
	private void alertBDO(String[] items,View v,final TextView field) {	      
        AlertDialog.Builder builder = new AlertDialog.Builder(AddInquiryActivity.this);
        builder.setTitle("Select BDO/SM ").setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {     	            
            	for(int i=0;i<bdo.size();i++){
            		if(bdo.get(i).toString().equals(items[which])){
            			tempBDOID=bdoID.get(i);
            		}
            	}
                field.setText(items[which]);
				dialog.dismiss();
				inquirypreferance.saveBDOId(getApplicationContext(), String.valueOf(tempBDOID));
				inquirypreferance.saveBDoName(getApplicationContext(), items[which]);
            }
        }).show();
    }
	
	/**
	 * Saves the digital media id that the save check for source 1210 requires to be non-zero.
	 */
	private void alertDigitalMedia(String[] items,View v,final TextView field) {	      
        AlertDialog.Builder builder = new AlertDialog.Builder(AddInquiryActivity.this);
        builder.setTitle("Select Digital Media ").setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {     	            
            	for(int i=0;i<digitalmedia.size();i++){
            		if(digitalmedia.get(i).toString().equals(items[which])){
            			tempDigitalMediaID=digitalmediaID.get(i);
            		}
            	}
                field.setText(items[which]);
				dialog.dismiss();
				inquirypreferance.saveDigitalmediaid(getApplicationContext(), String.valueOf(tempDigitalMediaID));
				inquirypreferance.saveDigitalmedianame(getApplicationContext(), items[which]);
            }
        }).show();
    }
	
	/**
	 * Sends the whole inquiry, including fields owned by later stages, all read from preferences.
	 * Starting getProducttask on success is the only way the chain continues.
	 */
	class insertinquiry extends AsyncTask<Void, Void, SoapObject>{
	SoapObject result;
	private ProgressDialog progress;


	@Override
	protected void onPreExecute() {
	super.onPreExecute();

		progress=new ProgressDialog(AddInquiryActivity.this);			
		progress.setMessage("Please wait...");
		progress.setCancelable(false);
		progress.show();
	}

	@Override
	protected SoapObject doInBackground(Void... arg0) {
	SoapObject request = new SoapObject("http://tempuri.org/", Utility.INSERT_UPDATE_INQUIRY_V2);
	SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(
	SoapEnvelope.VER11);
	mySoapEnvelop.dotNet = true;
	
	request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
	request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));
	// LeadID is whatever inquiry id is saved, and a successful reply replaces it with the id the
	// service returns.
	request.addProperty("LeadID",inquirypreferance.getInquiryid(getApplicationContext()));
	
	//First Stage Property
	request.addProperty("CompanyName",inquirypreferance.getCompanyname(getApplicationContext()));
	request.addProperty("EmailID", inquirypreferance.getemail(getApplicationContext()));
	// Phone, website, purchase budget and quotation file name are always sent empty, and the
	// designation and old-assignment ids are always 0 from this screen.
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
	request.addProperty("PrefixID", inquirypreferance.getprefixid(getApplicationContext()));
	request.addProperty("FirstName",inquirypreferance.getFirstname(getApplicationContext()));
	request.addProperty("LastName",inquirypreferance.getLastName(getApplicationContext()));
	request.addProperty("ContactPersonNumber",inquirypreferance.getContactPersonPhonenumber(getApplicationContext()));
	request.addProperty("ContactPersonEmailID",inquirypreferance.getContactPersonEmail(getApplicationContext()));
	request.addProperty("DesignationID",0);
	request.addProperty("Street",inquirypreferance.getStreet(getApplicationContext()));
	request.addProperty("CityName",inquirypreferance.getCityname(getApplicationContext())); 
	request.addProperty("StateName", inquirypreferance.getStatename(getApplicationContext()));
	request.addProperty("CountryName",inquirypreferance.getCountryname(getApplicationContext())); 
	request.addProperty("PostalCode",inquirypreferance.getZipcode(getApplicationContext()));
	
	//Second Stage Property
	request.addProperty("InquiryTypeID",inquirypreferance.gettypecustomerid(getApplicationContext())); 
	request.addProperty("InquiryTypeName", inquirypreferance.gettypecustomername(getApplicationContext()));
	request.addProperty("RequiredProductDomainID", inquirypreferance.getrequiredproductdomainid(getApplicationContext())); 
	request.addProperty("RequiredProductGroupID",inquirypreferance.getrequiredproductgroupid(getApplicationContext())); 
	request.addProperty("Requirement",inquirypreferance.getRequirements(getApplicationContext())); 
	request.addProperty("OldAssignUserID1",0);
	request.addProperty("ReAssignUserID1",inquirypreferance.getAssignUser1Id(getApplicationContext()));
	request.addProperty("AssignUserName1",inquirypreferance.getAssignUser1Name(getApplicationContext()));
	request.addProperty("OldAssignUserID2",0);
	request.addProperty("ReAssignUserID2",inquirypreferance.getAssignUser2Id(getApplicationContext()));
	request.addProperty("AssignUserName2",inquirypreferance.getAssignUser2Name(getApplicationContext()));
	request.addProperty("OldAssignPartnerID", 0);
	request.addProperty("ReAssignPartnerID", inquirypreferance.getAssignPartnerId(getApplicationContext()));
	request.addProperty("PartnerActivityID", inquirypreferance.getPartnerActivityId(getApplicationContext()));
	request.addProperty("PartnerInvoiceNo", inquirypreferance.getPartnerinvoiceno(getApplicationContext()));
	request.addProperty("PartnerProductDomainID", inquirypreferance.getPartnerProductDomainID(getApplicationContext()));
	request.addProperty("PartnerProductDomainName", inquirypreferance.getPartnerProductDomainName(getApplicationContext()));
	request.addProperty("PartnerProductGroupID",inquirypreferance.getPartnerProductGroupID(getApplicationContext()));
	request.addProperty("PartnerProductGroupName",inquirypreferance.getPartnerProductGroupName(getApplicationContext()));
	request.addProperty("PartnerRatingID",inquirypreferance.getPartnerInterestLevelid(getApplicationContext()));
	request.addProperty("PartnerRatingName",inquirypreferance.getPartnerInterestLevelname(getApplicationContext()));
	request.addProperty("PartnerTypeOfProspectID",inquirypreferance.getPartnerprospecttypeid(getApplicationContext()));
	request.addProperty("PartnerIndirectPartnerID", inquirypreferance.getPartnerSupplypointid(getApplicationContext()));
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
	
	// These are the "@"/"$" strings getStrings saved just before this task started.
	request.addProperty("InsertProductData",inquirypreferance.getProductString(getApplicationContext()));
	request.addProperty("UpdateProductData",inquirypreferance.getUpdateProductString(getApplicationContext()));
	request.addProperty("DeleteProductData",inquirypreferance.getDeleteProductString(getApplicationContext()));
	// The command name and the three stage flags mark this call as the raw-data save, whatever the
	// later-stage fields contain.
	request.addProperty("CommandName", "RawData");
	request.addProperty("IsRawData", 1);
	request.addProperty("IsQualifiedData", 0);
	request.addProperty("IsProspectData",0);
	
	
	request.addProperty("CustomerQuotationFilename","");
	request.addProperty("QuotationStatusID",inquirypreferance.getquotationid(getApplicationContext()));
	request.addProperty("RequiredProductGroupName",inquirypreferance.getrequiredproductgroupname(getApplicationContext()));
	request.addProperty("CustomerStatusProductGroupName",inquirypreferance.getrequiredproductgroupnamecus(getApplicationContext()));
	request.addProperty("CustomerStatusProductGroupID",inquirypreferance.getrequiredproductgroupidcus(getApplicationContext()));

	
	System.out.println(Utility.URL);

	mySoapEnvelop.setOutputSoapObject(request);

	try {
	HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
	try {
	myAndroidHttpTransport.call("http://tempuri.org/" + Utility.INSERT_UPDATE_INQUIRY_V2, mySoapEnvelop);
	}
	catch (XmlPullParserException e) {e.printStackTrace();}
	catch (SocketTimeoutException e) {e.printStackTrace();}
	catch (SocketException e) {e.printStackTrace();}
	catch (IOException e) {e.printStackTrace();System.out.println("IO Exception 3");}
	result = (SoapObject) mySoapEnvelop.bodyIn;
	System.out.println("exec in try");
	}catch (Exception e) {
	e.printStackTrace();
	}

	return result;
	}

	@Override
	protected void onPostExecute(SoapObject result) {
	super.onPostExecute(result);

	if (result != null) {
	progress.dismiss();
	try {	
		
	if (Utility.isInternetConnected(getApplicationContext())) {

	SoapObject LoginResult = (SoapObject) result.getProperty(0);
	System.out.println(LoginResult.getProperty("IsSucceed"));
	if(LoginResult.getProperty("IsSucceed").toString().equals("true"))
	{
		Toast.makeText(AddInquiryActivity.this, "Raw Data Inserted Successfully", Toast.LENGTH_SHORT).show();
		// The returned ID is saved before getProducttask starts, because that task and
		// getAlertMessage both send LeadID from preferences.
		inquirypreferance.saveinquiryid(getApplicationContext(), LoginResult.getProperty("ID").toString());
		getProducttask task = new getProducttask();
    	task.execute();

	}else{
		// On failure only the service message is shown. The chain stops, so the screen stays open
		// for another try.
		Toast toast = Toast.makeText(getApplicationContext(),
	LoginResult.getProperty("ErrorMessage").toString(),
	Toast.LENGTH_SHORT);

	toast.show();

	}
	}
	else
	{
	Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
	}
	}catch (NullPointerException e) {e.printStackTrace();} catch (ArrayIndexOutOfBoundsException e) {e.printStackTrace();}
	catch (Exception e) {e.printStackTrace();}


	}
	else
	{
	progress.dismiss();
	Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
	}
  }
}
	
	/**
	 * Reloads the product lines the service now holds for the saved lead id into the local tables.
	 * It then always tries to move on through getAlertMessage.
	 */
	class getProducttask extends AsyncTask<Void, Void, SoapObject>{
	SoapObject result;
	private ProgressDialog progress;
		@Override
	protected void onPreExecute() {
	super.onPreExecute();
	
		progress=new ProgressDialog(AddInquiryActivity.this);			
		progress.setMessage("Please wait...");
		progress.setCancelable(false);
		progress.show();
	}
	
	
	@Override
	protected SoapObject doInBackground(Void... arg0) {
	SoapObject request = new SoapObject("http://tempuri.org/", Utility.GETINQUIRY_PRODUCTDETAILS);
	SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(
	SoapEnvelope.VER11);
	mySoapEnvelop.dotNet = true;
	
	request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
	request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));
	request.addProperty("LeadID",inquirypreferance.getInquiryid(getApplicationContext()));
	
	
	
	
	System.out.println(Utility.URL);

	mySoapEnvelop.setOutputSoapObject(request);

	try {
	HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
	try {
	myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GETINQUIRY_PRODUCTDETAILS, mySoapEnvelop);
	}
	catch (XmlPullParserException e) {e.printStackTrace();}
	catch (SocketTimeoutException e) {e.printStackTrace();}
	catch (SocketException e) {e.printStackTrace();}
	catch (IOException e) {e.printStackTrace();System.out.println("IO Exception 3");}
	result = (SoapObject) mySoapEnvelop.bodyIn;
	System.out.println("exec in try");
	}catch (Exception e) {
	e.printStackTrace();
	}

	return result;
	}
	@Override
	protected void onPostExecute(SoapObject result) {
	super.onPostExecute(result);


	if (result != null) {
	progress.dismiss();
	try {
	if (Utility.isInternetConnected(getApplicationContext())) {
	SoapObject login = (SoapObject) result.getProperty(0);
	System.out.println(login.getProperty("IsSucceed"));
	if(login.getProperty("IsSucceed").toString().equals("true"))
	{
	
		SoapObject result1 = (SoapObject) login.getProperty(1);
		System.out.println("Result1 is : "+result1.toString());
		SoapObject result3 = (SoapObject) result1.getProperty(1);
		System.out.println("Result3 is : "+result3.toString());
		SoapObject result4 = (SoapObject) result3.getProperty(0);
		System.out.println("Result4 is : "+result4.toString());
		int count = result4.getPropertyCount();
		System.out.println("Count is : "+count);
		
		database = new OfflineDatabase(getApplicationContext());
		// The three local tables are emptied before the loop: the lines just sent are now the
		// service's. If a row fails, the rows inserted before it stay and the rest are missing.
		database.deleteUpdateProductInquiry();
		database.deleteInsertProductInquiry();
		database.deleteDeleteProductInquiry();
		
		for(int i=0;i<count;i++)
		{
		SoapObject soapResult = (SoapObject) result4.getProperty(i);		
		// LeadID is parsed but its value is not kept. A non-numeric value throws into the catch
		// below.
		Integer.valueOf(soapResult.getPropertySafelyAsString("LeadID","0"));
		int productid = Integer.valueOf(soapResult.getPropertySafelyAsString("ProductID","0"));
		String productname = soapResult.getPropertySafelyAsString("ProductName","");
		String id = soapResult.getPropertySafelyAsString("ID","");	
		// Quantity arrives as a decimal string and is truncated, so "2.75" becomes 2. Rate and
		// total stay strings, defaulting to "0.0".
		Double dqt = Double.valueOf(soapResult.getPropertySafelyAsString("Quantity","0.0"));
		int qty = dqt.intValue();
		String rate = soapResult.getPropertySafelyAsString("Rate", "0.0");
		String totalamount=soapResult.getPropertySafelyAsString("TotalAmount", "0.0");		
		
		// The row id and the saved inquiry id are parsed as integers here. A row with a missing or
		// non-numeric ID throws, the rows inserted before it stay, and the catch below continues
		// the chain.
		database.insert_UpdateProduct(new InquiryProductClass(Integer.valueOf(id),Integer.valueOf(inquirypreferance.getInquiryid(getApplicationContext())),productid,productname,Integer.valueOf(qty),rate,totalamount));
		}
		
		// getAlertMessage starts after a successful reload, after a failed reply, on a parse error
		// while online, and on a null result. The next stage therefore opens even when the product
		// refresh did not work.
		getAlertMessage task = new getAlertMessage();
		task.execute();			
	}
	else {
		getAlertMessage task = new getAlertMessage();
		task.execute();
		
	}
	}
	else {
		Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
	}
	}catch (Exception e) {

	// On an exception the chain continues only when online. Offline, the screen stays with nothing
	// but the printed trace.
	if(Utility.isInternetConnected(getApplicationContext())){
		getAlertMessage task = new getAlertMessage();
		task.execute();				
	}				
	e.printStackTrace();
	}
	}
	else {
	progress.dismiss();
	// The null-result path starts getAlertMessage without checking the connection. That task then
	// reports the problem itself if its own call fails.
	getAlertMessage task = new getAlertMessage();
	task.execute();
	Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();

	}


	}

}
	
	/**
	 * Asks the service which view the lead should show next and opens the matching stage activity,
	 * finishing this one.
	 */
	class getAlertMessage extends AsyncTask<Void, Void, SoapObject> {
		SoapObject result;
		private ProgressDialog progress;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();		
			progress=new ProgressDialog(AddInquiryActivity.this);			
			progress.setMessage("Please wait...");
			progress.setCancelable(false);
			progress.show();
		}

		@Override
		protected SoapObject doInBackground(Void... params) {
			SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_ALERT_INQUIRY);
			SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(
			SoapEnvelope.VER11);
			mySoapEnvelop.dotNet = true;
			
			request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
			request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));
			// Sends the lead id with the partner and customer rating and domain values saved by
			// the later stages. For a new inquiry these hold whatever preferences have.
			request.addProperty("LeadID",inquirypreferance.getInquiryid(getApplicationContext()));
			request.addProperty("PartnerRatingID",inquirypreferance.getPartnerInterestLevelid(getApplicationContext()));
			request.addProperty("PartnerProductDomainID", inquirypreferance.getPartnerProductDomainID(getApplicationContext()));
			request.addProperty("PartnerActivityName", inquirypreferance.getPartnerActivityName(getApplicationContext()));
			request.addProperty("CustomerProductDomainID",inquirypreferance.getCustomerProductDomainid(getApplicationContext()));
			request.addProperty("CustomerRatingID",inquirypreferance.getCustomerInterestLevelid(getApplicationContext()));
			
			System.out.println(Utility.URL);
			mySoapEnvelop.setOutputSoapObject(request);

			try {
				HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
				try {
					myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_ALERT_INQUIRY, mySoapEnvelop);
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
				} 
				catch (Exception e) {
					e.printStackTrace();
				}

				return result;
		}

		@Override
		protected void onPostExecute(SoapObject result) {
			super.onPostExecute(result);

			if (result != null) {
				progress.dismiss();
				try {
					if (Utility.isInternetConnected(getApplicationContext())) {

						SoapObject LoginResult = (SoapObject) result.getProperty(0);
						System.out.println(LoginResult.getProperty("IsSucceed"));
						if (LoginResult.getProperty("IsSucceed").toString().equals("true")) {
							
							// The view index decides where to go: "2" opens stage 2, "3" the
							// customer screen, "4" the partner screen. Any other value leaves this
							// screen open.
							String activeviewindex=LoginResult.getProperty("LeadActiveViewIndex").toString();
							
							// An ErrorMessage is shown even on success when the reply carries one.
							// Here it appears before navigation; in the failure branch it appears
							// after.
							if(LoginResult.hasProperty("ErrorMessage")){
								Toast.makeText(getApplicationContext(), LoginResult.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
							}
							
							if(activeviewindex.equalsIgnoreCase("2")){
								// Only index "2" marks stage 1 as saved. That flag locks the
								// region field and changes the stage header the next time this
								// screen opens.
								inquirypreferance.saveinquirystage1saved(getApplicationContext(), "1");
								Intent i = new Intent(getApplicationContext(),AddInquiry2Activity.class);
								// Passes the region id picked in this visit. It is "0" when the
								// region was only restored from preferences.
								i.putExtra("regionid", String.valueOf(tempRegionID));
								startActivity(i);
								finish();
							}
							else if(activeviewindex.equalsIgnoreCase("3")){
								Intent i = new Intent(getApplicationContext(),AddInquiry3_CustomerActivity.class);
								startActivity(i);
								finish();
							}
							else if(activeviewindex.equalsIgnoreCase("4")){
								Intent i = new Intent(getApplicationContext(),AddInquiry3_PartnerActivity.class);
								startActivity(i);
								finish();
							}
						
						} 
						else {				
							
							// A failed reply still navigates when it carries a view index. If
							// LeadActiveViewIndex is missing, getProperty throws, the catch prints
							// it, and the screen stays.
							String activeviewindex=LoginResult.getProperty("LeadActiveViewIndex").toString();
							if(activeviewindex.equalsIgnoreCase("2")){
								inquirypreferance.saveinquirystage1saved(getApplicationContext(), "1");
								Intent i = new Intent(getApplicationContext(),AddInquiry2Activity.class);
								i.putExtra("regionid", String.valueOf(tempRegionID));
								startActivity(i);
								finish();
							}
							else if(activeviewindex.equalsIgnoreCase("3")){
								Intent i = new Intent(getApplicationContext(),AddInquiry3_CustomerActivity.class);
								startActivity(i);
								finish();
							}
							else if(activeviewindex.equalsIgnoreCase("4")){
								Intent i = new Intent(getApplicationContext(),AddInquiry3_PartnerActivity.class);
								startActivity(i);
								finish();
							}
							
							if(LoginResult.hasProperty("ErrorMessage")){
								Toast.makeText(getApplicationContext(), LoginResult.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
							}
							
						}
					}
					else {
						Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
					}
				} catch(NullPointerException e){
			        e.printStackTrace();
			    }catch(ArrayIndexOutOfBoundsException ex){
			        ex.printStackTrace();
			    }catch(Exception exc){
			        exc.printStackTrace();
			    }
			} else {
				progress.dismiss();
				
				Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
			}
		}

	}
	
	/**
	 * The default back handling finishes this activity, and the inquiry list is then started
	 * explicitly, so back always leads to the list whatever screen opened this one.
	 */
	@Override
    public void onBackPressed() {
		super.onBackPressed();
		Intent i = new Intent(getApplicationContext(),InquirylistActivity.class);
    	startActivity(i);
    	finish();
     }
}
