/*
 * Shows the first stage of a four-stage lead record and moves it between the device and a SOAP
 * service. onCreate fills the views from values kept in preferanceslead. If the stored origin flag
 * is 1 and a connection exists, it starts a chain of AsyncTasks that run one after another.
 * getLeadByID copies the lead into preferences and views, then getProducttask refills the
 * OfflineDatabaseLead product tables. Next, getLostanaylsisbyoppid stores the lost-analysis ids
 * and names, and getProductGroupDetailsforcustomer stores product groups and opens the stage
 * screen that matches the saved StateOn. Saving turns the local product tables into delimited
 * strings, and InsertorUpdateLead sends them with every stored lead field. The stage screens share
 * state only through preferanceslead, so each click writes the current views there before leaving.
 */
package talronix.matrix;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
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

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import talronix.matrix.Database.OfflineDatabaseLead;
import talronix.matrix.Database.ProductClass;
import talronix.matrix.util.Utility;
import talronix.matrix.util.inquirypreferance;
import talronix.matrix.util.preferances;
import talronix.matrix.util.preferanceslead;

/**
 * frameLayout, mDrawerList and position are used below but not declared here, so they are
 * inherited from NavigationHeader, which supplies the drawer and the content frame this screen
 * inflates into.
 */
public class ViewLeadsActivity extends NavigationHeader{
	EditText edt_oppname,edt_regionname,edt_inquirytype,edt_sourcetype,edt_remarks;
	Button btn_save;
	AutoCompleteTextView autotaxt_customerpartner;
	LinearLayout ll_root;
	/**
	 * progress is shared by InsertorUpdateLead, getProducttask and getLostanaylsisbyoppid; each of
	 * their onPreExecute methods replaces it, so a later dismiss acts on whichever dialog was
	 * created last. progress1 belongs to getLeadByID alone.
	 */
	private ProgressDialog progress,progress1;
	ImageButton stage1,stage2,stage3,stage4;
	TextView stage1txt,stage2txt,stage3txt,stage4txt;
	ImageView img_line1,img_line2,img_line3;
	/**
	 * idscus and namescus are only ever appended to, by getProductGroupDetailsforcustomer. The
	 * three product strings are built by the save click and read by InsertorUpdateLead's
	 * doInBackground, so the click must fill them before it starts the task.
	 */
	String idscus = "",namescus = "",updateproductstr = "",deleteproductstr = "",insertproductstr = "";
	/**
	 * These ids mirror values that getLeadByID reads from the server and also writes to
	 * preferanceslead. stateonid is the highest stage the lead has reached and drives
	 * stateonofdun.
	 */
	int stateonid = 0,customerpartnerid = 0,contactid = 0,oldassignpartnerid = 0,reassignpartnerid = 0;
	String commandname = "";
	int isleaddata = 0,isooportunitydata = 0;
	String productdata = "",datatypeopen = "",leadopen = "",opportunityopen = "",
			closureopen = "";
	int isclosuredata = 0;
	String inquirytypename = "",oppname = "",regionname = "",inquirttype = "",
			sourcetype = "",customerpartnername = "",remarks = "",purchaseordervalue = "",remarksstage4 = "",
			status = "",poc = "",productdomain = "",currency = "",level = "",
			valueofopp = "";
	int statusid = 0,pocid = 0,productdomainid = 0,currencyid = 0,levelid = 0;
	String closuredate = "",probabilityofconversionname = "";
	int probabilityofconversionid = 0;
	String lostananlysisid = "";
	/**
	 * Set either by getProducttask when it reloads the product tables or by the save click; it
	 * stays null until one of them runs.
	 */
	OfflineDatabaseLead offlinedatabse;
	int regionid = 0,inquirttypeid = 0,sourceid = 0;
	ArrayList<ProductClass> listproduct;
	/**
	 * Inflates this stage's layout into the inherited frame and highlights stage 1 as current. It
	 * wires the three other stage buttons and the save button, restores the fields from
	 * preferanceslead, and starts the server load only when opened from a saved lead.
	 * View.setBackground exists only from API 16, which is why the method is marked for
	 * JELLY_BEAN.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN) 
	@Override
	 protected void onCreate(Bundle savedInstanceState)
	    {
			  super.onCreate(savedInstanceState);
				 // The layout goes into the container from NavigationHeader instead of through
				 // setContentView, which keeps the navigation drawer around this screen's content.
				 getLayoutInflater().inflate(R.layout.activity_viewleads, frameLayout);
				 mDrawerList.setItemChecked(position, true);

					  // The up arrow is enabled here; a press on it is handled by code outside
					  // this class, while the hardware back key is handled by onBackPressed below.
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
				       listproduct = new ArrayList<ProductClass>();
				       edt_oppname = (EditText) findViewById(R.id.edt_vl1_opportunityname);
				       edt_regionname = (EditText) findViewById(R.id.edt_vl1_region);
				       edt_inquirytype = (EditText) findViewById(R.id.edt_vl1_inquirytype);
				       ll_root = (LinearLayout) findViewById(R.id.ll_rootviewl1);
				       btn_save = (Button) findViewById(R.id.btn_vl1_savenext);
				       autotaxt_customerpartner = (AutoCompleteTextView) findViewById(R.id.eautotxt_vl1_customername);
				       // This screen always shows stage 1 as the active step, drawn as a blue oval
				       // with a bold blue label; the other labels only get their text.
				       stage1.setBackground(getResources().getDrawable(R.drawable.blueoval));
				       stage1txt.setText("Data Type Details");
				       stage1txt.setTypeface(Typeface.DEFAULT_BOLD);
				       stage1txt.setTextColor(getResources().getColor(R.color.blue));
				       stage2txt.setText("Lead");
				       stage3txt.setText("Opportunity");
				       stage4txt.setText("Closure ");
				     
				       // Each stage button first copies the visible fields and the id fields into
				       // preferanceslead, because the next activity reads them from there and this
				       // one finishes. The origin flag is set to 0; this activity's onCreate
				       // fetches from the server only when the flag is 1, so returning here
				       // through a stage button reuses stored values.
				       stage2.setOnClickListener(new View.OnClickListener() {
				   		
				   		@Override
				   		public void onClick(View v) {
				   			preferanceslead.savefromwhichbtnlead(getApplicationContext(), 0);
				   			preferanceslead.saveoppname(getApplicationContext(), edt_oppname.getText().toString());
				   			preferanceslead.saveregionname(getApplicationContext(), edt_regionname.getText().toString());
				   			preferanceslead.saveregionid(getApplicationContext(), regionid);
				   			preferanceslead.saveinquirytypeid(getApplicationContext(), inquirttypeid);
				   			preferanceslead.saveinquirytypename(getApplicationContext(), edt_inquirytype.getText().toString());
				   			preferanceslead.savesourcetypeid(getApplicationContext(), sourceid);
				   			preferanceslead.savecustomerpartnername(getApplicationContext(), autotaxt_customerpartner.getText().toString());
				   			Intent i = new Intent(getApplicationContext(), ViewLeads2Activity.class);
				   			startActivity(i);
				   			finish();
				   		}
				   	});
				      
				       // Same hand-off as the stage 2 button, opening the opportunity screen
				       // ViewLeads3Activity instead.
				       stage3.setOnClickListener(new View.OnClickListener() {
					   		
					   		@Override
					   		public void onClick(View v) {
					   			preferanceslead.savefromwhichbtnlead(getApplicationContext(), 0);
					   			preferanceslead.saveoppname(getApplicationContext(), edt_oppname.getText().toString());
					   			preferanceslead.saveregionname(getApplicationContext(), edt_regionname.getText().toString());
					   			preferanceslead.saveregionid(getApplicationContext(), regionid);
					   			preferanceslead.saveinquirytypeid(getApplicationContext(), inquirttypeid);
					   			preferanceslead.saveinquirytypename(getApplicationContext(), edt_inquirytype.getText().toString());
					   			preferanceslead.savesourcetypeid(getApplicationContext(), sourceid);
					   			preferanceslead.savecustomerpartnername(getApplicationContext(), autotaxt_customerpartner.getText().toString());
					   			Intent i = new Intent(getApplicationContext(), ViewLeads3Activity.class);
					   			startActivity(i);
					   			finish();
					   		}
					   	});
				 
				       // Same hand-off again, opening the closure screen ViewLeads4Activity.
				       stage4.setOnClickListener(new View.OnClickListener() {
					   		
					   		@Override
					   		public void onClick(View v) {
					   			preferanceslead.savefromwhichbtnlead(getApplicationContext(), 0);
					   			preferanceslead.saveoppname(getApplicationContext(), edt_oppname.getText().toString());
					   			preferanceslead.saveregionname(getApplicationContext(), edt_regionname.getText().toString());
					   			preferanceslead.saveregionid(getApplicationContext(), regionid);
					   			preferanceslead.saveinquirytypeid(getApplicationContext(), inquirttypeid);
					   			preferanceslead.saveinquirytypename(getApplicationContext(), edt_inquirytype.getText().toString());
					   			preferanceslead.savesourcetypeid(getApplicationContext(), sourceid);
					   			preferanceslead.savecustomerpartnername(getApplicationContext(), autotaxt_customerpartner.getText().toString());
					   			Intent i = new Intent(getApplicationContext(), ViewLeads4Activity.class);
					   			startActivity(i);
					   			finish();
					   		}
					   	});
				       // Draws the stage bar from the stateonid already stored; getLeadByID calls
				       // it again after saving the server's StateOn, so the bar can change once
				       // the load finishes.
				       stateonofdun();
				       oppname = preferanceslead.getoppname(getApplicationContext());
					   edt_oppname.setText(oppname);
						regionname = preferanceslead.getregionname(getApplicationContext());
						edt_regionname.setText(regionname);
						// regionid, inquirttypeid and sourceid have no view on this screen. They
						// are held in fields so that the stage and save clicks can write them back
						// to preferences unchanged.
						regionid = Integer.valueOf(preferanceslead.getregionid(getApplicationContext()));
						inquirttypeid = Integer.valueOf(preferanceslead.getinquirttypeid(getApplicationContext()));
		  				sourceid = Integer.valueOf(preferanceslead.getsourcetypeid(getApplicationContext()));
						inquirytypename = preferanceslead.getinquirttypename(getApplicationContext());
						edt_inquirytype.setText(inquirytypename);
						customerpartnername = preferanceslead.getcustomerpartnername(getApplicationContext());
				  		autotaxt_customerpartner.setText(customerpartnername);
				  	
				  		remarks = preferanceslead.getremarks(getApplicationContext());
				       // A server load happens only for origin flag 1 with a connection. Otherwise
				       // the screen shows just what preferanceslead already holds, and no task
				       // runs.
				       if(preferanceslead.getfromwhichbtnlead(getApplicationContext()) == 1)
				       {
				    	   if(Utility.isInternetConnected(getApplicationContext()))
					  			{
					  				getLeadByID task = new  getLeadByID();
						  	        task.execute();
					  			}
				       }
				      
				     	
				      // The save click writes the views to preferanceslead first, because
				      // InsertorUpdateLead builds its request entirely from preferences and never
				      // reads the views.
				      btn_save.setOnClickListener(new View.OnClickListener() {
			      		
			      		@Override
			      		public void onClick(View v) {
			      			preferanceslead.saveoppname(getApplicationContext(), edt_oppname.getText().toString());
				   			preferanceslead.saveregionname(getApplicationContext(), edt_regionname.getText().toString());
				   			preferanceslead.saveregionid(getApplicationContext(), regionid);
				   			preferanceslead.saveinquirytypeid(getApplicationContext(), inquirttypeid);
				   			preferanceslead.saveinquirytypename(getApplicationContext(), edt_inquirytype.getText().toString());
				   			preferanceslead.savesourcetypeid(getApplicationContext(), sourceid);
				   			preferanceslead.savecustomerpartnername(getApplicationContext(), autotaxt_customerpartner.getText().toString());
			      			// When offline, the OfflineDatabaseLead instance left in the field by
			      			// getProducttask is reused when there is one.
			      			if(Utility.isInternetConnected(getApplicationContext()) || offlinedatabse == null)
			      			{
			      				offlinedatabse = new OfflineDatabaseLead(getApplicationContext());
			      			}
			      		

			      			// The reset matters for the insert and delete strings, which are
			      			// reassigned only inside their non-empty branches. Without it, a
			      			// second save with an empty list would resend the previous click's
			      			// data.
			      			updateproductstr = "";
							insertproductstr = "";
							deleteproductstr = "";

							// These are the three local product tables. getProducttask fills the
							// update table from the server's rows; the add and delete tables are
							// filled elsewhere and emptied by getProducttask on each load.
							List<ProductClass> listpr = offlinedatabse.getAllUpdateleadproduct();
							List<ProductClass> listprinsert = offlinedatabse.getAllAddLeadproduct();
							List<ProductClass> listprdelete = offlinedatabse.getAllDeleteleadproduct();
						
							// Products are sent as "$"-separated fields, one record after another joined by "@"
							String mainstr = "";
							ArrayList<String> singlestr = new ArrayList<>();
							ArrayList<String> singlestrinsert = new ArrayList<>();

							// Each record is nine fields in a fixed order: id, product id, name,
							// installation date, SI id, supply point id, quantity, rate and total.
							// The SI and supply point names are read but not sent. Example: id 7,
							// product 12, "Pump", empty date, SI 3, point 4, qty 2, rate "10.0",
							// total "20.0" gives "7$12$Pump$$3$4$2$10.0$20.0".
							for (int i = 0; i < listpr.size(); i++) {
								  ProductClass cls = listpr.get(i);
								  int leadid =  cls.getId();
								  int productid = cls.getProductid();
								  String productname =  cls.getProductname();
								  String instalationdate =  cls.getInstallationdate();
								  int siid =  cls.getSiid();
								  String siname =  cls.getSiname();
								  int supplypointid =  cls.getSupplypointid();
								  String supplypointname =  cls.getSupplypointname();
								  int qty =  cls.getQty();
								  String rate =  cls.getRate();
								  String totalamount =  cls.getTotalamount();
										  
								
								  
								  String tempstr = leadid + "$"+productid +"$"+productname +"$"+instalationdate+"$"+siid+"$"+supplypointid+"$"+qty+"$"+rate+"$"+totalamount;
								
										
								singlestr.add(tempstr);
								
						         }
								  // Joining puts "@" only before the second and later records, so
								  // records A, B and C become "A@B@C". An empty list leaves
								  // mainstr as "", and the server then receives an empty
								  // UpdateProductData.
								  if(singlestr.size() > 0)
								  {
									  for (int i = 0; i < singlestr.size(); i++) {
										  if( i==0)
										  {
											  mainstr += singlestr.get(i);
										  }
										  else
										  {
											  mainstr += "@"+singlestr.get(i);
										  }
										
									  }
								  }
							
						
							 updateproductstr = mainstr;
							
							 // mainstr is cleared before each list is joined, so the update string
							 // cannot leak into the insert or delete string.
							 mainstr = "";
								if(listprinsert.size() > 0)
								{
							
							// New products use exactly the same nine-field "$" record and "@" join
							// as the update list, so the server can parse both with one format.
							for (int i = 0; i < listprinsert.size(); i++) {
								  ProductClass cls = listprinsert.get(i);
								  int leadid =  cls.getId();
								  int productid = cls.getProductid();
								  String productname =  cls.getProductname();
								  String instalationdate =  cls.getInstallationdate();
								  int siid =  cls.getSiid();
								  String siname =  cls.getSiname();
								  int supplypointid =  cls.getSupplypointid();
								  String supplypointname =  cls.getSupplypointname();
								  int qty =  cls.getQty();
								  String rate =  cls.getRate();
								  String totalamount =  cls.getTotalamount();
										  
								 
								  
								  String tempstr = leadid + "$"+productid +"$"+productname +"$"+instalationdate+"$"+siid+"$"+supplypointid+"$"+qty+"$"+rate+"$"+totalamount;
								
										
								singlestrinsert.add(tempstr);
								
						         }
								
									  if(singlestrinsert.size() > 0)
									  {
										  for (int i = 0; i < singlestrinsert.size(); i++) {
											  if( i==0)
											  {
												  mainstr += singlestrinsert.get(i);
											  }
											  else
											  {
												  mainstr += "@"+singlestrinsert.get(i);
											  }
											
										  }
									  }
								
							
						
							   insertproductstr = mainstr;
								}
							   mainstr = "";
								// Deleted products are sent only by their id, joined with commas
								// and no "@" or "$". Ids 5 and 9 give "5,9"; an empty table gives
								// "".
								if(listprdelete.size() > 0)
								{
							for (int i = 0; i < listprdelete.size(); i++) {
								  ProductClass cls = listprdelete.get(i);
								  int uniqueid =  cls.getId();
								 
								  if(i == 0)
								  {
									  mainstr += uniqueid;
								  }
								  else
								  {
									  mainstr += "," + uniqueid;
								  }
								  
						         }
								}
							   deleteproductstr = mainstr;
								
							   // Only the update string is kept in preferences as productdata; the
							   // insert and delete strings live in fields for the task started
							   // below.
							   preferanceslead.saveproductdata(getApplicationContext(), updateproductstr);
							
							 preferanceslead.getvalueofopp(getApplicationContext());
						
							// The task reads updateproductstr, insertproductstr and
							// deleteproductstr from the activity fields in doInBackground, so the
							// three strings above must be complete before execute is called.
							InsertorUpdateLead task = new InsertorUpdateLead();
			  	        	task.execute();
			      		}
			      	});
				      
				      // The save button is shown only when the stored statustask is 4 or 0, and
				      // hidden with INVISIBLE, which keeps its layout space. getLeadByID repeats
				      // this same check after saving the server's StageID.
				      if(preferanceslead.getstatustask(getApplicationContext()) == 4 || preferanceslead.getstatustask(getApplicationContext()) == 0)
				      {
				    	  btn_save.setVisibility(View.VISIBLE);
				      }
				      else
				      {
				    	  btn_save.setVisibility(View.INVISIBLE);
				      }
	    }
	
	/**
	 * Sends the whole lead, with every stage's stored fields and the product change strings, to
	 * the insert-or-update service. On success it marks the origin flag as 1 and moves on to stage
	 * 2; on failure it shows the server's ErrorMessage and stays here.
	 */
	class InsertorUpdateLead extends AsyncTask<Void, Void, SoapObject> {
	    SoapObject result;
	    @Override
	    protected void onPreExecute() {
	    
	        // The dialog is not cancelable, so the user cannot leave the screen while the request
	        // is in flight; it is dismissed in onPostExecute on both the success and the
	        // null-result paths.
	        progress = new ProgressDialog(ViewLeadsActivity.this);
			progress.setMessage("Please wait...");
			progress.setCancelable(false);
			progress.show();
	    }

	    @Override
	    protected SoapObject doInBackground(Void... arg0) {

	        // dotNet = true makes ksoap2 write namespace-qualified parameters in the style a .NET
	        // ASMX service expects. The same namespace joined with the method name is used as the
	        // SOAPAction in the call below.
	        SoapObject request = new SoapObject("http://tempuri.org/",Utility.INSERT_OR_UPDATEOPPORTUNITY_V1);
	        SoapSerializationEnvelope mySoapEnvelop=new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
	        mySoapEnvelop.dotNet = true;
	   
			// Token and MachineCode come from the general preferances store. The lead values come
			// from preferanceslead, so edits on other stage screens count only if those screens
			// saved them there.
			request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
			request.addProperty("MachineCode", preferances.getdeviceid(getApplicationContext()));
			request.addProperty("OpportunityID", Integer.valueOf(preferanceslead.getopportunityid(getApplicationContext())));
			request.addProperty("OpportunityName", preferanceslead.getoppname(getApplicationContext()));
			request.addProperty("InquiryTypeID", Integer.valueOf(preferanceslead.getinquirttypeid(getApplicationContext())));
			request.addProperty("InquiryTypeName", preferanceslead.getinquirttypename(getApplicationContext()));
			request.addProperty("ChannelID", Integer.valueOf(preferanceslead.getregionid(getApplicationContext())));
			request.addProperty("CustomerOrPartnerID", Integer.valueOf(preferanceslead.getcustomerpartnerid(getApplicationContext())));
			request.addProperty("ContactID", Integer.valueOf(preferanceslead.getcontactid(getApplicationContext())));
			request.addProperty("CustomerCurrencyID", Integer.valueOf(preferanceslead.getcurrencyid(getApplicationContext())));
			request.addProperty("CustomerProductDomainID", Integer.valueOf(preferanceslead.getproductdomainid(getApplicationContext())));
			request.addProperty("CustomerPricebookLevelID", Integer.valueOf(preferanceslead.getlevelid(getApplicationContext())));
			request.addProperty("CloseDate",preferanceslead.getexpectedclosuredate(getApplicationContext()));
			request.addProperty("ProbabilityOfConversionID",Integer.valueOf(preferanceslead.getprobabilityofconversionid(getApplicationContext())));
			request.addProperty("POCID",Integer.valueOf(preferanceslead.getpocid(getApplicationContext())));
			// The stored text is parsed as a Double and turned back into text, which normalises
			// it: "1500" is sent as "1500.0". Text that is not a number throws
			// NumberFormatException here, before any network call.
			request.addProperty("ValueOfOpportunity",""+Double.valueOf(preferanceslead.getvalueofopp(getApplicationContext())));
			request.addProperty("CustomerStageID",Integer.valueOf(preferanceslead.getstatusid(getApplicationContext())));
			request.addProperty("Remarks",preferanceslead.getremarksstage4(getApplicationContext()));
			request.addProperty("OldAssignPartnerID",Integer.valueOf(preferanceslead.getoldassignpartnerid(getApplicationContext())));
			request.addProperty("ReAssignPartnerID",Integer.valueOf(preferanceslead.getreassignpartnerid(getApplicationContext())));
			// The command name sent is always this literal, whatever the commandname field holds.
			request.addProperty("CommandName","InquiryTypeDetails");
			request.addProperty("IsLeadData",Integer.valueOf(preferanceslead.getisleaddata(getApplicationContext())));
			request.addProperty("IsOpportunityData",Integer.valueOf(preferanceslead.getisoppdata(getApplicationContext())));
			request.addProperty("IsClosureData",Integer.valueOf(preferanceslead.getisclosuredata(getApplicationContext())));
			request.addProperty("InsertProductData",insertproductstr);
			request.addProperty("UpdateProductData",updateproductstr);
			request.addProperty("DeleteProductData",deleteproductstr);
			// The lost-analysis value is the comma-joined id list that getLostanaylsisbyoppid
			// stored, or "" when that task failed or found nothing.
			request.addProperty("LostAnalysisID",preferanceslead.getlostanaylsisid(getApplicationContext()));
			// Parsed and re-stringified the same way as ValueOfOpportunity, so "0" is sent as
			// "0.0".
			request.addProperty("ClosureEndCustomerPOValue",""+Double.valueOf(preferanceslead.getpurchaseordervalue(getApplicationContext())));
			// The product group names and ids are the comma lists stored by
			// getProductGroupDetailsforcustomer during the last load.
			request.addProperty("CustomerProductGroupName",inquirypreferance.getrequiredproductgroupnamecus(getApplicationContext()));
			request.addProperty("CustomerProductGroupID",inquirypreferance.getrequiredproductgroupidcus(getApplicationContext()));
	        System.out.println(Utility.URL);
	        mySoapEnvelop.setOutputSoapObject(request);
	     
	        // Transport and parse errors are only printed, so execution still reaches bodyIn. If
	        // bodyIn is not a SoapObject, the cast throws, the outer catch takes it, and result
	        // stays null.
	        try {
	            HttpTransportSE myAndroidHttpTransport=new HttpTransportSE(Utility.URL);
	            try {
	            	myAndroidHttpTransport.call("http://tempuri.org/"+Utility.INSERT_OR_UPDATEOPPORTUNITY_V1, mySoapEnvelop);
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
	        	System.out.println("------------------------------------------------------------------------------------------------------------errorrrrrrrrrrrrrrrrrrrrrrrrr-----------------------------------------------------------------------");
	        	e.printStackTrace(); 
	        }
	        // A null result sends onPostExecute to its "Check your Internet Connection" branch, so
	        // a network failure and a malformed reply look the same to the user.
	        return result;
	    }

	    @Override
	    protected void onPostExecute(SoapObject result) {
	        super.onPostExecute(result);
	        if (result != null) {
	        	try {
		            progress.dismiss();
		        } catch (Exception e) {

		        }
	            // Connectivity is checked again after the request, and a connection lost meanwhile
	            // only produces a toast. Property 0 of the response is expected to carry IsSucceed
	            // and ErrorMessage.
	            try { if(!Utility.isInternetConnected(getApplicationContext()))
				   {
					   Toast.makeText(getApplicationContext(), "Please Check your Internet Connection",Toast.LENGTH_LONG).show();
				   
				   }
				   else
					{
		                SoapObject soapObject = (SoapObject) result.getProperty(0);
		                System.out.println(soapObject.getProperty("IsSucceed"));
				 if(soapObject.getProperty("IsSucceed").toString().equals("true"))
				 {
					 Toast.makeText(getApplicationContext(), "Lead Updated sucessfully stage1..", Toast.LENGTH_SHORT).show();
					 // Setting the origin flag to 1 before opening stage 2 matters: in this
					 // activity a flag of 1 makes onCreate reload the lead from the server on the
					 // next visit.
					 preferanceslead.savefromwhichbtnlead(getApplicationContext(), 1);
					 Intent intent = new Intent(getApplicationContext(), ViewLeads2Activity.class);
		  			startActivity(intent);
		  			finish();
		              
				 }
				 else
				 {
					 Toast.makeText(getApplicationContext(), soapObject.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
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
	        	// No server reply: the dialog is closed and the screen stays as it is, with the
	        	// user's values already saved in preferanceslead.
	        	progress.dismiss();
	            Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
	        }

	    }

	}
	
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

		}
		else if (onoffid == 2) {
			stage1.setVisibility(View.VISIBLE);
			stage2.setVisibility(View.VISIBLE);
			stage3.setVisibility(View.GONE);
			stage4.setVisibility(View.GONE);
			// In the stage 2 branch the labels are set twice; the second group wins, so labels 1
			// and 2 are visible and 3 and 4 are gone.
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
			

		}
		else if (onoffid == 3) {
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
		else if (onoffid == 4) {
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
	  * super.onBackPressed finishes this activity, and the lead list is then started explicitly,
	  * so back always returns to the list rather than to a previous stage.
	  */
	 @Override
		public void onBackPressed() {
			super.onBackPressed();
			Intent i = new Intent(getApplicationContext(), LeadlistActivity.class);
			startActivity(i);
			finish();
		}
	 
	 /**
	  * Loads one lead by the opportunity id stored in preferanceslead and copies each field into
	  * the activity fields, the views and preferanceslead. It then redraws the stage bar and, when
	  * connected, starts getProducttask as the next step of the chain.
	  */
	 class getLeadByID extends AsyncTask<Void, Void, SoapObject> {
			SoapObject result;

			@Override
			protected void onPreExecute() {

				progress1 = new ProgressDialog(ViewLeadsActivity.this);
				progress1.setMessage("Please wait...");
				progress1.setCancelable(false);
				progress1.show();
			}

			@Override
			protected SoapObject doInBackground(Void... arg0) {

				SoapObject request = new SoapObject("http://tempuri.org/",
						Utility.GET_OPPORTUNITYBYID);
				request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
				request.addProperty("MachineCode", preferances.getdeviceid(getApplicationContext()));
				// The opportunity id must already be in preferanceslead when this screen opens;
				// every task in the chain sends the same stored id.
				request.addProperty("ID", Integer.valueOf(preferanceslead.getopportunityid(getApplicationContext())));
				SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(
						SoapSerializationEnvelope.VER11);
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
				if (result != null) {

					try {
						 progress1.dismiss();
					} catch (Exception e) {

					}

					try {
						if(!Utility.isInternetConnected(getApplicationContext()))
						   {
							   Toast.makeText(getApplicationContext(), "Please Check your Internet Connection",Toast.LENGTH_LONG).show();
						   
						   }
						   else{
						// The lead row is reached through nested properties: response property 0,
						// then its property 1, then that one's property 1, then property 0, which
						// holds the rows. getProducttask, getLostanaylsisbyoppid and
						// getProductGroupDetailsforcustomer walk the same path.
						SoapObject soapObject = (SoapObject) result
								.getProperty(0);
						System.out.println(soapObject.getProperty("IsSucceed"));
						if (soapObject.getProperty("IsSucceed").toString()
								.equals("true")) {
							SoapObject result1 = (SoapObject) soapObject
									.getProperty(1);
							System.out.println("Result1 is : "
									+ result1.toString());

							SoapObject result3 = (SoapObject) result1
									.getProperty(1);
							System.out.println("Result3 is : "
									+ result3.toString());

							SoapObject result4 = (SoapObject) result3
									.getProperty(0);
							System.out.println("Result4 is : "
									+ result4.toString());

							int count = result4.getPropertyCount();
							System.out.println("Count is : " + count);
					
							// Only the first row is used and count is just logged. With no rows,
							// getProperty(0) throws, and one of the catches below dismisses
							// progress1 and ends the chain.
							SoapObject soapResult = (SoapObject) result4
									.getProperty(0);

							 // getPropertySafelyAsString returns the given default when the
							 // property is missing, so absent text fields become "" and absent ids
							 // become "0" instead of throwing.
							 oppname = soapResult.getPropertySafelyAsString("OpportunityName", "");
							 preferanceslead.saveoppname(getApplicationContext(), oppname);
							 edt_oppname.setText(oppname);
							 
							 regionname = soapResult.getPropertySafelyAsString("ChannelName", "");
							 preferanceslead.saveregionname(getApplicationContext(), regionname);
							 edt_regionname.setText(regionname);
							 
							 // Integer.valueOf needs plain integer text. A value such as "12.0"
							 // throws NumberFormatException, the catch-all dismisses progress1,
							 // the fields after it keep their old values, and no further task
							 // starts.
							 regionid = Integer.valueOf(soapResult.getPropertySafelyAsString("ChannelID", "0"));
							 preferanceslead.saveregionid(getApplicationContext(), regionid);
							
							inquirttypeid = Integer.valueOf(soapResult.getPropertySafelyAsString("LeadInquiryType", "0"));
							preferanceslead.saveinquirytypeid(getApplicationContext(), inquirttypeid);
							inquirytypename = soapResult.getPropertySafelyAsString("InquiryTypeName", "");
							preferanceslead.saveinquirytypename(getApplicationContext(), inquirytypename);
							edt_inquirytype.setText(inquirytypename);
							
							sourceid = Integer.valueOf(soapResult.getPropertySafelyAsString("LeadSourceID", "0"));
							preferanceslead.savesourcetypeid(getApplicationContext(), sourceid);
						
							
							customerpartnername = soapResult.getPropertySafelyAsString("AccountName", "");
							preferanceslead.savecustomerpartnername(getApplicationContext(), customerpartnername);
					  		autotaxt_customerpartner.setText(customerpartnername);
					  		
					  		// Both remarks and remarksstage4 are filled from the same LostReason
					  		// property, the second one further down.
					  		remarks = soapResult.getPrimitivePropertySafelyAsString("LostReason");
					  		preferanceslead.saveremarks(getApplicationContext(), remarks);
					  		
					  		// Server date comes as yyyy-MM-dd...; stored as dd-MM-yyyy
					  		closuredate = soapResult.getPropertySafelyAsString("CloseDate", "");
					  		if(!closuredate.equalsIgnoreCase(""))
					  		{
					  			try{
					  		    // The date is split on "-", and the third part is cut to two
					  		    // characters so that any time suffix is dropped. With fewer than
					  		    // three parts, or a third part shorter than two characters, the
					  		    // exception is swallowed and the server text is stored unchanged.
					  		    String[] arrtmpdt=closuredate.split("-");
					  		    String year=arrtmpdt[0];
					  		    String month=arrtmpdt[1];
					  		    String day=arrtmpdt[2].substring(0,2);
					  		    String finaldate = day + "-" + month + "-" + year;
					  		    closuredate = finaldate;
					  		 	}
					  			catch(Exception e)
					  			
					  			{
					  				
					  			}
					  		}
					  		preferanceslead.saveexpectedclosuredate(getApplicationContext(), closuredate);
					  		
					  		probabilityofconversionid = Integer.valueOf(soapResult.getPropertySafelyAsString("Probability", "0"));
					  		preferanceslead.saveprobabilityofconversionid(getApplicationContext(), probabilityofconversionid);
					  		
					  		probabilityofconversionname = soapResult.getPropertySafelyAsString("ProbabilityName", "");
					  		preferanceslead.saveprobabilityofconversion(getApplicationContext(), probabilityofconversionname);
					  		
					  		pocid = Integer.valueOf(soapResult.getPropertySafelyAsString("POC", "0"));
					  		preferanceslead.savepocid(getApplicationContext(), pocid);
					  		// Only the POC id is taken from the server; the stored POC name is
					  		// cleared, as the status name is below.
					  		preferanceslead.savepoc(getApplicationContext(), "");
					  		
					  		productdomainid = Integer.valueOf(soapResult.getPropertySafelyAsString("ProductDomainID", "0"));
					  		preferanceslead.saveproductdomainid(getApplicationContext(), productdomainid);
					  		
					  		currencyid = Integer.valueOf(soapResult.getPropertySafelyAsString("CurrencyID", "0"));
					  		preferanceslead.savecurrencyid(getApplicationContext(), currencyid);
					  		
					  		levelid = Integer.valueOf(soapResult.getPropertySafelyAsString("LevelID", "0"));
					  		preferanceslead.savelevelid(getApplicationContext(), levelid);
					  		
					  		valueofopp = soapResult.getPropertySafelyAsString("Amount", "0.0");
					  		preferanceslead.savevalueofopp(getApplicationContext(), valueofopp);
					  		
					  		statusid = Integer.valueOf(soapResult.getPropertySafelyAsString("StageID", "0"));
					  		preferanceslead.savestatusid(getApplicationContext(), statusid);
					  		preferanceslead.savestatus(getApplicationContext(), "");
					  		// statustask gets the same StageID as statusid, and the save button's
					  		// visibility is recomputed right away from it.
					  		preferanceslead.savestatustask(getApplicationContext(), statusid);
					  		
					  		if(preferanceslead.getstatustask(getApplicationContext()) == 4 || preferanceslead.getstatustask(getApplicationContext()) == 0)
						      {
						    	  btn_save.setVisibility(View.VISIBLE);
						      }
						      else
						      {
						    	  btn_save.setVisibility(View.INVISIBLE);
						      }
					  		
					  		// The purchase order value keeps the server's text, defaulting to
					  		// "0.0"; InsertorUpdateLead later parses it with Double.valueOf.
					  		purchaseordervalue = soapResult.getPropertySafelyAsString("ClosureEndCustomerPOValue", "0.0");
					  		preferanceslead.savepurchaseordervalue(getApplicationContext(), purchaseordervalue);
					  		
					  		remarksstage4 = soapResult.getPrimitivePropertySafelyAsString("LostReason");
					  		preferanceslead.saveremarksstage4(getApplicationContext(), remarksstage4);
					  		
					  		isclosuredata = Integer.valueOf(soapResult.getPropertySafelyAsString("IsClosureData", "0"));
					  		preferanceslead.saveisclosuredata(getApplicationContext(), isclosuredata);
					  		
					  		// This single value is overwritten by getLostanaylsisbyoppid with a
					  		// comma-joined id list, or with "", whenever that task runs.
					  		lostananlysisid = soapResult.getPropertySafelyAsString("LostAnalysisID", "");
					  		preferanceslead.savelostanaylsisid(getApplicationContext(), ""+lostananlysisid);
					  		
					  		contactid = Integer.valueOf(soapResult.getPropertySafelyAsString("ContactID", "0"));
					  		preferanceslead.savecontactid(getApplicationContext(), contactid);
					  		
					  		// Both partner ids are reset to 0 on every load rather than read from
					  		// the server.
					  		oldassignpartnerid = 0;
					  		preferanceslead.saveoldassignpartnerid(getApplicationContext(), oldassignpartnerid);
					  		 
					  		reassignpartnerid = 0;
					  		preferanceslead.savereassignpartnerid(getApplicationContext(), reassignpartnerid);
					  		
					  		isleaddata = Integer.valueOf(soapResult.getPropertySafelyAsString("IsLeadData", "0"));
					  		preferanceslead.saveisleaddata(getApplicationContext(), isleaddata);
					  		
					  		isooportunitydata = Integer.valueOf(soapResult.getPropertySafelyAsString("IsOpportunityData", "0"));
					  		preferanceslead.saveisoppdata(getApplicationContext(), isooportunitydata);
					  		
					  		// Stored product data is cleared on load; the next save click replaces
					  		// it with that click's update string.
					  		productdata= "";
					  		preferanceslead.saveproductdata(getApplicationContext(), productdata);
					  		
							customerpartnerid = Integer.valueOf(soapResult.getPropertySafelyAsString("AccountID", "0"));
					  		preferanceslead.savecustomerpartnerid(getApplicationContext(), customerpartnerid);
					  		
					  		// A missing StateOn defaults to "1", so only stage 1 is shown. The
					  		// saved value also decides which screen
					  		// getProductGroupDetailsforcustomer opens at the end of the chain.
					  		stateonid = Integer.valueOf(soapResult.getPropertySafelyAsString("StateOn", "1"));
					  		preferanceslead.savestateonid(getApplicationContext(), stateonid);
					  		stateonofdun();
					  		
					  	// The chain continues only with a connection; offline, it stops here after
					  	// progress1 has already been dismissed.
					  	if(Utility.isInternetConnected(getApplicationContext()))
			  			{
					  		getProducttask task = new  getProducttask();
				        task.execute();
			  			}
						} else {
							progress1.dismiss();
							Toast.makeText(
									getApplicationContext(),
									soapObject.getProperty("ErrorMessage")
											.toString(), Toast.LENGTH_SHORT)
									.show();
						}}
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
					Toast.makeText(getApplicationContext(),
							"Check your Internet Connection", Toast.LENGTH_SHORT)
							.show();
				}

			}

		}
	 
	
	 /**
	  * Fetches the lead's product rows, empties the three local product tables, and writes each
	  * row into the update table. When connected, it always starts getLostanaylsisbyoppid
	  * afterward, on success, on IsSucceed false, on an exception and on a null result alike.
	  */
	 class getProducttask extends AsyncTask<Void, Void, SoapObject> {
			SoapObject result;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				// This dialog replaces whatever progress held; the one from getLeadByID is tracked
				// separately in progress1.
				progress = new ProgressDialog(ViewLeadsActivity.this);
				progress.setMessage("Please wait...");
				progress.setCancelable(false);
				progress.show();
			}

			@Override
			protected SoapObject doInBackground(Void... arg0) {

				SoapObject request = new SoapObject("http://tempuri.org/",
						Utility.GET_OPPPRODUCTBYPRODUCTID);
				request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
				request.addProperty("MachineCode", preferances.getdeviceid(getApplicationContext()));
				request.addProperty("OpportunityID", Integer.valueOf(preferanceslead.getopportunityid(getApplicationContext())));
				
		
				
				SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(
						SoapSerializationEnvelope.VER11);
				mySoapEnvelop.dotNet = true;
				System.out.println(Utility.URL);
				mySoapEnvelop.setOutputSoapObject(request);

				try {
					HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(
							Utility.URL);
					try {
						myAndroidHttpTransport.call("http://tempuri.org/"
								+ Utility.GET_OPPPRODUCTBYPRODUCTID, mySoapEnvelop);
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

					try {
						progress.dismiss();
					} catch (Exception e) {

					}
					try {
						if(!Utility.isInternetConnected(getApplicationContext()))
						   {
							   Toast.makeText(getApplicationContext(), "Please Check your Internet Connection",Toast.LENGTH_LONG).show();
						   
						   }
						   else{
						SoapObject soapObject = (SoapObject) result
								.getProperty(0);
						System.out.println(soapObject.getProperty("IsSucceed"));
						if (soapObject.getProperty("IsSucceed").toString()
								.equals("true")) {
							SoapObject result1 = (SoapObject) soapObject
									.getProperty(1);
							System.out.println("Result1 is : "
									+ result1.toString());

							SoapObject result3 = (SoapObject) result1
									.getProperty(1);
							System.out.println("Result3 is : "
									+ result3.toString());

							SoapObject result4 = (SoapObject) result3
									.getProperty(0);
							System.out.println("Result4 is : "
									+ result4.toString());

							int count = result4.getPropertyCount();
							System.out.println("Count is : " + count);
							// The delete, insert and update tables are all emptied before the rows
							// are written, so pending changes from a previously loaded lead are
							// not sent with this lead's next save.
							listproduct = new ArrayList<>();
							offlinedatabse = new OfflineDatabaseLead(getApplicationContext());
							offlinedatabse.deletetabledeletelead();
							offlinedatabse.deletetableinsertlead();
							offlinedatabse.deletetableupdaelead();
						for (int i = 0; i < count; i++) {
							SoapObject soapResult = (SoapObject) result4
									.getProperty(i);

							int id = Integer.valueOf(soapResult.getPropertySafelyAsString("ID", "0"));
							int leadid = Integer.valueOf(soapResult.getPropertySafelyAsString("OpportunityID", "0"));
							int productid = Integer.valueOf(soapResult.getPropertySafelyAsString("ProductID", "0"));
							String productname = soapResult.getPropertySafelyAsString("ProductName", "");
							String instalationdate = soapResult.getPropertySafelyAsString("InstallationDate", "");
							// Installation dates get the same reordering to day-month-year as the
							// closure date, with the same fallback to the raw text on malformed
							// input.
							if(!instalationdate.equalsIgnoreCase(""))
							{
							try{
				  		    String[] arrtmpdt=instalationdate.split("-");
				  		    String year=arrtmpdt[0];
				  		    String month=arrtmpdt[1];
				  		    String day=arrtmpdt[2].substring(0,2);
				  		    String finaldate = day + "-" + month + "-" + year;
				  		    instalationdate = finaldate;
				  		 	}
				  			catch(Exception e)
				  			
				  			{
				  				
				  			}
							}
							int siid = Integer.valueOf(soapResult.getPropertySafelyAsString("SIID", "0"));
							String siname = soapResult.getPropertySafelyAsString("SIName", "");
							int supplypointid = Integer.valueOf(soapResult.getPropertySafelyAsString("SupplyPointID", "0"));
							String supplypointname = soapResult.getPropertySafelyAsString("SupplyPointName", "");
							// Quantity is parsed as a double and truncated toward zero, so "2.75"
							// becomes 2 and "0.0" becomes 0.
							Double dqt= Double.valueOf(soapResult.getPropertySafelyAsString("Quantity", "0.0"));
							int qty = dqt.intValue();
							 String rate = soapResult.getPropertySafelyAsString("Rate", "0.0");
							 String totalamount = soapResult.getPropertySafelyAsString("TotalAmount", "0.0");
							   
						 // Removing any update row with the same product id before inserting keeps
						 // one row per product; if the response repeats a product id, only its
						 // last row remains.
						 offlinedatabse.deletetableupdateleadbyid(productid);
			       	      
			       	       offlinedatabse.insertupdateleadproduct(new ProductClass(id,leadid,productid,productname,instalationdate,siid,siname,supplypointid,supplypointname,qty,rate,totalamount));
					}

							// The next task starts only with a connection, and in that case every
							// branch of this method starts it, so failures here still continue the
							// chain.
							if(Utility.isInternetConnected(getApplicationContext()))
				  			{
						new getLostanaylsisbyoppid().execute();
				  			}
							offlinedatabse.getAllAddLeadproduct();
						} else {
							progress.dismiss();
							if(Utility.isInternetConnected(getApplicationContext()))
				  			{
							new getLostanaylsisbyoppid().execute();
				  			}
							Toast.makeText(
									getApplicationContext(),
									soapObject.getProperty("ErrorMessage")
											.toString(), Toast.LENGTH_SHORT)
									.show();
						}}
					} catch (NullPointerException e) {
						progress.dismiss();
						if(Utility.isInternetConnected(getApplicationContext()))
			  			{
						new getLostanaylsisbyoppid().execute();
			  			}
						e.printStackTrace();
					} catch (ArrayIndexOutOfBoundsException e) {
						progress.dismiss();
						if(Utility.isInternetConnected(getApplicationContext()))
			  			{
						new getLostanaylsisbyoppid().execute();
			  			}
						e.printStackTrace();
					} catch (Exception e) {
						progress.dismiss();
						if(Utility.isInternetConnected(getApplicationContext()))
			  			{
						new getLostanaylsisbyoppid().execute();
			  			}
						e.printStackTrace();
					}
				} else {
					progress.dismiss();
					if(Utility.isInternetConnected(getApplicationContext()))
		  			{
					new getLostanaylsisbyoppid().execute();
		  			}
					Toast.makeText(getApplicationContext(),
							"Check your Internet Connection", Toast.LENGTH_SHORT)
							.show();
				}
			}

		}
	 
	 /**
	  * Collects the lead's lost-analysis rows into two parallel comma lists; rows (4, "Price") and
	  * (9, "Delay") give "4,9" and "Price,Delay". On IsSucceed false both are stored as "".
	  * getProductGroupDetailsforcustomer starts after success or IsSucceed false. The offline
	  * check, exception and null-result branches start no further task.
	  */
	 class getLostanaylsisbyoppid extends AsyncTask<Void, Void, SoapObject> {
			SoapObject result;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progress = new ProgressDialog(ViewLeadsActivity.this);
				progress.setMessage("Please wait...");
				progress.setCancelable(false);
				progress.show();
			}

			@Override
			protected SoapObject doInBackground(Void... arg0) {

				SoapObject request = new SoapObject("http://tempuri.org/",
						Utility.GET_LOSTANAYLSISBYOPPORTUNITYID);
				request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
				request.addProperty("MachineCode", preferances.getdeviceid(getApplicationContext()));
				request.addProperty("OpportunityID", Integer.valueOf(preferanceslead.getopportunityid(getApplicationContext())));
				
		
				
				SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(
						SoapSerializationEnvelope.VER11);
				mySoapEnvelop.dotNet = true;
				System.out.println(Utility.URL);
				mySoapEnvelop.setOutputSoapObject(request);

				try {
					HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(
							Utility.URL);
					try {
						myAndroidHttpTransport.call("http://tempuri.org/"
								+ Utility.GET_LOSTANAYLSISBYOPPORTUNITYID, mySoapEnvelop);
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

					try {
						progress.dismiss();
					} catch (Exception e) {

					}
					try {
						if(!Utility.isInternetConnected(getApplicationContext()))
						   {
							   Toast.makeText(getApplicationContext(), "Please Check your Internet Connection",Toast.LENGTH_LONG).show();
						   
						   }
						   else{
						SoapObject soapObject = (SoapObject) result
								.getProperty(0);
						System.out.println(soapObject.getProperty("IsSucceed"));
						if (soapObject.getProperty("IsSucceed").toString()
								.equals("true")) {
							SoapObject result1 = (SoapObject) soapObject
									.getProperty(1);
							System.out.println("Result1 is : "
									+ result1.toString());

							SoapObject result3 = (SoapObject) result1
									.getProperty(1);
							System.out.println("Result3 is : "
									+ result3.toString());

							SoapObject result4 = (SoapObject) result3
									.getProperty(0);
							System.out.println("Result4 is : "
									+ result4.toString());

							int count = result4.getPropertyCount();
							System.out.println("Count is : " + count);
							listproduct = new ArrayList<>();
						String idsstr = "";
						String namestr = "";
						for (int i = 0; i < count; i++) {
							SoapObject soapResult = (SoapObject) result4
									.getProperty(i);

							int  id = Integer.valueOf(soapResult.getPropertySafelyAsString("ID", "0"));
							String name = soapResult.getPropertySafelyAsString("LostAnalysisName", "");
							// The comma goes only between items, so a single row gives just its id
							// and name, and no rows give "" for both lists.
							if(i == 0)
							{
								idsstr += id;
								namestr += name;
							}
							else
							{
								idsstr += ","+id;
								namestr += ","+name;
							}
					}
						preferanceslead.savelostanaylsisid(getApplicationContext(), idsstr);
						preferanceslead.savelostanaylsisname(getApplicationContext(), namestr);
					
						if(offlinedatabse != null)
						{
							offlinedatabse.getAllAddLeadproduct();
						}
					// The last step of the chain is started with no connectivity check.
					new getProductGroupDetailsforcustomer().execute();
						} else {
							progress.dismiss();
							preferanceslead.savelostanaylsisid(getApplicationContext(), "");
							preferanceslead.savelostanaylsisname(getApplicationContext(), "");
							new getProductGroupDetailsforcustomer().execute();
						}}
					} catch (NullPointerException e) {
						// In the exception branches both values are reset to "" and no further
						// task starts, so no stage screen is opened from this point.
						progress.dismiss();
						preferanceslead.savelostanaylsisid(getApplicationContext(), "");
						preferanceslead.savelostanaylsisname(getApplicationContext(), "");
						if(Utility.isInternetConnected(getApplicationContext()))
			  			{
			  			}
						e.printStackTrace();
					} catch (ArrayIndexOutOfBoundsException e) {
						progress.dismiss();
						preferanceslead.savelostanaylsisid(getApplicationContext(), "");
						preferanceslead.savelostanaylsisname(getApplicationContext(), "");
						if(Utility.isInternetConnected(getApplicationContext()))
			  			{
			  			}
						e.printStackTrace();
					} catch (Exception e) {
						progress.dismiss();
						preferanceslead.savelostanaylsisid(getApplicationContext(), "");
						preferanceslead.savelostanaylsisname(getApplicationContext(), "");
						e.printStackTrace();
					}
				} else {
					preferanceslead.savelostanaylsisid(getApplicationContext(), "");
					preferanceslead.savelostanaylsisname(getApplicationContext(), "");
					progress.dismiss();
					Toast.makeText(getApplicationContext(),
							"Check your Internet Connection", Toast.LENGTH_SHORT)
							.show();
				}
			}

		}
	 
	 /**
	  * Stores the lead's product groups as comma-joined ids and names in inquirypreferance, then
	  * opens the stage screen for the stored stateonid. 2 opens ViewLeads2Activity. 3 opens
	  * ViewLeads3Activity when the stored probability id is 303, otherwise ViewLeads2Activity. 4
	  * opens ViewLeads4Activity. Any other value stays on this screen. The same routing follows
	  * success, IsSucceed false, null and array-index exceptions, and a null result.
	  */
	 class getProductGroupDetailsforcustomer extends AsyncTask<Void, Void, SoapObject> {
			SoapObject result;

			@Override
			protected void onPreExecute() {
				// No dialog is created here; the methods below only try to dismiss whatever
				// progress currently holds.
				super.onPreExecute();
			}

			@Override
			protected SoapObject doInBackground(Void... arg0) {

				SoapObject request = new SoapObject("http://tempuri.org/",
						Utility.GET_PRODUCTGROUPDETAILSFORLEAD);
				SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(
						SoapSerializationEnvelope.VER11);
				mySoapEnvelop.dotNet = true;

				request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
				request.addProperty("MachineCode", preferances.getdeviceid(getApplicationContext()));
				request.addProperty("OpportunityID", Integer.valueOf(preferanceslead.getopportunityid(getApplicationContext())));
				
			    
		        System.out.println(Utility.URL);
		        mySoapEnvelop.setOutputSoapObject(request);

		        try
		        {
		            HttpTransportSE myAndroidHttpTransport=new HttpTransportSE(Utility.URL);
		            try {
		            	myAndroidHttpTransport.call("http://tempuri.org/"+Utility.GET_PRODUCTGROUPDETAILSFORLEAD, mySoapEnvelop);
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


					try {
						if(!Utility.isInternetConnected(getApplicationContext()))
						   {
							   Toast.makeText(getApplicationContext(), "Please Check your Internet Connection",Toast.LENGTH_LONG).show();
						   
						   }
						   else{
						SoapObject soapObject = (SoapObject) result
								.getProperty(0);
						System.out.println(soapObject.getProperty("IsSucceed"));
						if (soapObject.getProperty("IsSucceed").toString()
								.equals("true")) {
							SoapObject result1 = (SoapObject) soapObject
									.getProperty(1);
							System.out.println("Result1 is : "
									+ result1.toString());

							SoapObject result3 = (SoapObject) result1
									.getProperty(1);
							System.out.println("Result3 is : "
									+ result3.toString());

							SoapObject result4 = (SoapObject) result3
									.getProperty(0);
							System.out.println("Result4 is : "
									+ result4.toString());

							int count = result4.getPropertyCount();
							System.out.println("Count is : " + count);
							int cnt = 0;
						
							for (int i = 0; i < count; i++) {
								cnt++;
								SoapObject soapResult = (SoapObject) result4
										.getProperty(i);

								// The single-argument getPropertySafelyAsString is used here, with
								// no default given.
								String ProductGroupName = soapResult
										.getPropertySafelyAsString(
												"ProductGroupName").toString();
								String ID = soapResult
										.getPropertySafelyAsString("ProductGroupID").toString();
								
								
								// cnt always equals i + 1, so this test picks the first row, which
								// gets no leading comma.
								if (cnt ==1) {
									// The lists are appended to the activity fields idscus and
									// namescus, not to locals, so values from an earlier run in
									// the same activity instance stay in front.
									idscus += ID;
									
									namescus += ProductGroupName;
								} else {
									
									idscus += "," + ID;
									
									namescus += "," + ProductGroupName;
								}
							}
						
							inquirypreferance.saverequiredproductgroupidcus(getApplicationContext(),idscus);
							inquirypreferance.saverequiredproductgroupnamecus(getApplicationContext(),namescus);

								// The dismiss is wrapped in its own try so that a failure to close
								// the dialog cannot keep the routing below from running.
								try {
						        	  progress.dismiss();
						           
						        } catch (Exception e) {

						        }
			// The stage screen opened depends only on values already in preferanceslead (stateonid
			// and the probability id), not on this response, which is why the same block can
			// repeat in the failure branches.
			if(preferanceslead.getstateonid(getApplicationContext()) == 2)
			{
					Intent i = new Intent(getApplicationContext(), ViewLeads2Activity.class);
					startActivity(i);
					finish();
			}
			else if(preferanceslead.getstateonid(getApplicationContext()) == 3)
			{
				if(preferanceslead.getprobabilityofconversionid(getApplicationContext()) == 303)
				{
					Intent i = new Intent(getApplicationContext(), ViewLeads3Activity.class);
					startActivity(i);
					finish();
				}
				else
				{
					Intent i = new Intent(getApplicationContext(), ViewLeads2Activity.class);
					startActivity(i);
					finish();
				}
				
			}
			else if(preferanceslead.getstateonid(getApplicationContext()) == 4)
			{
				Intent i = new Intent(getApplicationContext(), ViewLeads4Activity.class);
				startActivity(i);
				finish();
			}
			
					}
						 else {
								// IsSucceed false: the stored product group lists keep their
								// previous values, and the user is still routed to the stage
								// screen.
								try {
						        	  progress.dismiss();
						           
						        } catch (Exception e) {

						        }
								if(preferanceslead.getstateonid(getApplicationContext()) == 2)
								{
										Intent i = new Intent(getApplicationContext(), ViewLeads2Activity.class);
										startActivity(i);
										finish();
								}
								else if(preferanceslead.getstateonid(getApplicationContext()) == 3)
								{
									if(preferanceslead.getprobabilityofconversionid(getApplicationContext()) == 303)
									{
										Intent i = new Intent(getApplicationContext(), ViewLeads3Activity.class);
										startActivity(i);
										finish();
									}
									else
									{
										Intent i = new Intent(getApplicationContext(), ViewLeads2Activity.class);
										startActivity(i);
										finish();
									}
									
								}
								else if(preferanceslead.getstateonid(getApplicationContext()) == 4)
								{
									Intent i = new Intent(getApplicationContext(), ViewLeads4Activity.class);
									startActivity(i);
									finish();
								}
						
						}}
					} catch (NullPointerException e) {
						try {
				        	  progress.dismiss();
				           
				        } catch (Exception x) {

				        }
						if(preferanceslead.getstateonid(getApplicationContext()) == 2)
						{
								Intent i = new Intent(getApplicationContext(), ViewLeads2Activity.class);
								startActivity(i);
								finish();
						}
						else if(preferanceslead.getstateonid(getApplicationContext()) == 3)
						{
							if(preferanceslead.getprobabilityofconversionid(getApplicationContext()) == 303)
							{
								Intent i = new Intent(getApplicationContext(), ViewLeads3Activity.class);
								startActivity(i);
								finish();
							}
							else
							{
								Intent i = new Intent(getApplicationContext(), ViewLeads2Activity.class);
								startActivity(i);
								finish();
							}
							
						}
						else if(preferanceslead.getstateonid(getApplicationContext()) == 4)
						{
							Intent i = new Intent(getApplicationContext(), ViewLeads4Activity.class);
							startActivity(i);
							finish();
						}
				
						e.printStackTrace();
					} catch (ArrayIndexOutOfBoundsException e) {
						try {
				        	  progress.dismiss();
				           
				        } catch (Exception x) {

				        }
						if(preferanceslead.getstateonid(getApplicationContext()) == 2)
						{
								Intent i = new Intent(getApplicationContext(), ViewLeads2Activity.class);
								startActivity(i);
								finish();
						}
						else if(preferanceslead.getstateonid(getApplicationContext()) == 3)
						{
							if(preferanceslead.getprobabilityofconversionid(getApplicationContext()) == 303)
							{
								Intent i = new Intent(getApplicationContext(), ViewLeads3Activity.class);
								startActivity(i);
								finish();
							}
							else
							{
								Intent i = new Intent(getApplicationContext(), ViewLeads2Activity.class);
								startActivity(i);
								finish();
							}
							
						}
						else if(preferanceslead.getstateonid(getApplicationContext()) == 4)
						{
							Intent i = new Intent(getApplicationContext(), ViewLeads4Activity.class);
							startActivity(i);
							finish();
						}
				
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} 
					else
					{
						 // With no response at all the user is still routed. The toast is shown
						 // after startActivity and finish, and it still appears because it is
						 // built on the application context.
						 try {
				        	  progress.dismiss();
				           
				        } catch (Exception x) {

				        }
					if(preferanceslead.getstateonid(getApplicationContext()) == 2)
					{
							Intent i = new Intent(getApplicationContext(), ViewLeads2Activity.class);
							startActivity(i);
							finish();
					}
					else if(preferanceslead.getstateonid(getApplicationContext()) == 3)
					{
						if(preferanceslead.getprobabilityofconversionid(getApplicationContext()) == 303)
						{
							Intent i = new Intent(getApplicationContext(), ViewLeads3Activity.class);
							startActivity(i);
							finish();
						}
						else
						{
							Intent i = new Intent(getApplicationContext(), ViewLeads2Activity.class);
							startActivity(i);
							finish();
						}
						
					}
					else if(preferanceslead.getstateonid(getApplicationContext()) == 4)
					{
						Intent i = new Intent(getApplicationContext(), ViewLeads4Activity.class);
						startActivity(i);
						finish();
					}
					
					Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
				
					}

				}

		}
	 
}
