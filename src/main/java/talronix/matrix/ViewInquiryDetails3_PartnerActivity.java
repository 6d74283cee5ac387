/*
 * Drives the partner-prospect stage of an inquiry form. The user picks an activity, interest
 * level, product domain, product group, prospect type and supply point, and types an invoice
 * number; each choice is saved at once into inquirypreferance as an id and a name. onCreate
 * restores the fields from those stored values, loads prospect types from the offline database
 * and, when online, starts AsyncTasks that fetch the other lists over SOAP. Those tasks replace
 * the matching name/ID list pairs on the UI thread. Submit checks the stored ids, then
 * insertinquiry sends the values gathered by all stages. On success the returned id is saved,
 * getInquiryDetailsforStage reloads the inquiry into preferences, and getAlertMessage then opens
 * the inquiry list. Preferences, not the widgets, are the state that validation and the requests
 * read, so a value must be saved before any task that reads it starts.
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
import android.widget.LinearLayout;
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

import talronix.matrix.Database.OfflineDatabase;
import talronix.matrix.model.AssignPartnerClass;
import talronix.matrix.model.DropDownClassForOffline;
import talronix.matrix.util.Utility;
import talronix.matrix.util.inquirypreferance;
import talronix.matrix.util.preferances;

/**
 * Runs inside the NavigationHeader shell: onCreate inflates into its frameLayout and marks its
 * drawer list at its position instead of setting its own content view.
 */
public class ViewInquiryDetails3_PartnerActivity extends NavigationHeader {

	/**
	 * Step indicators across the top. Stage 3 is drawn as the current step, and the first two
	 * buttons open the earlier stage screens.
	 */
	ImageButton stage1,stage2,stage3;
	TextView stage1txt,stage2txt,stage3txt;
	/**
	 * Tapping any of these except edt_invoiceno opens a pick dialog. edt_invoiceno is typed into
	 * and is saved when it loses focus and again on submit.
	 */
	EditText edt_activities,edt_interestlevel,edt_productdomain, edt_productgroup,edt_typeprospect,edt_invoiceno;
	Button submit;
	LinearLayout ll_root;
	/**
	 * Opened in onCreate only to read the prospect types.
	 */
	OfflineDatabase database;
	
	/**
	 * Names shown by the supply point dropdown. The field is static, so one list is shared by
	 * every instance of this screen, and each successful lookup replaces it as a whole.
	 */
	public static ArrayList<String> sptemp=new ArrayList<>();
	/**
	 * tempRegionID starts from the stored region id and is overwritten by ChannelID when the
	 * inquiry is reloaded. The other two hold the id last resolved by their pick dialog and keep
	 * their earlier value when no name matches.
	 */
	public int tempRegionID,tempactivitiesID,tempinterestlevelID;
	/**
	 * Set only when the inquiry is reloaded in getInquiryDetailsforStage, and then written back to
	 * preferences as strings.
	 */
	public int tempBDOID,tempCampaignTypeID,tempDigitalMediaID,tempIndustryID,tempSubCampaignID,tempindustryclassi,tempsourceID;
	/**
	 * Parallel lists: the name at index i belongs to the id at index i. getActivities replaces
	 * both together, and alertActivity relies on that pairing to map a picked name back to its id.
	 */
	private ArrayList<String> activities=new ArrayList<>();
	private ArrayList<Integer> activitiesID=new ArrayList<>();

	/**
	 * Interest level names and ids, paired by index in the same way and replaced together by
	 * getInterestLevel.
	 */
	private ArrayList<String> interestlevel=new ArrayList<>();
	private ArrayList<Integer> interestlevelID=new ArrayList<>();
	
	AutoCompleteTextView autotxt_supplypoint;
	/**
	 * The supply point resolved by the last dropdown tap. It is kept across taps, so a tap whose
	 * name matches nothing in splist saves the previous pick again (null before any match).
	 */
	String SPName, SPID;
	/**
	 * Holds every partner returned by supply point lookups, appended in order and not cleared
	 * between lookups. The item click handler searches it by name.
	 */
	ArrayList<AssignPartnerClass> splist;	
	ArrayAdapter<String> adaptersp;
	/**
	 * prefix is the text a supply point lookup is started with. The location strings declared with
	 * it are shadowed by locals of the same names in getInquiryDetailsforStage, so that method
	 * stores its parsed values without touching these fields.
	 */
	String prefix = "", CityID = "", StateID = "", CountryID = "", Statename = "", Countryname = "",
			Cityname = "";
	/**
	 * Guard that allows one supply point lookup at a time: 1 while a getSupplyPoint task runs, 0
	 * otherwise. onTextChanged starts a lookup only at 0, and every branch of
	 * getSupplyPoint.onPostExecute sets it back to 0.
	 */
	int flagloading=0;


	/**
	 * Id of the last product group pick. getProductGroup also forces the stored group id to 0 when
	 * the field shows All.
	 */
	public int tempproductGroupID;
	private ArrayList<String> productGroup=new ArrayList<>();
	private ArrayList<Integer> productGroupID=new ArrayList<>();
	
	/**
	 * Product domain pick and the list pair it is resolved from; getProductDomain fills the lists
	 * with ProductCategoryName and ID.
	 */
	public int tempproductdomainID;
	private ArrayList<String> productdomain=new ArrayList<>();
	private ArrayList<Integer> productdomainID=new ArrayList<>();
	/**
	 * Prospect types, loaded once in onCreate from the offline database and never refreshed from
	 * the server.
	 */
	public int tempprospectID;
	private ArrayList<String> prospect=new ArrayList<>();
	private ArrayList<Integer> prospectID=new ArrayList<>();
	/**
	 * Defaults used when a reloaded inquiry lacks PrefixID or LeadInquiryType.
	 */
	public int tempnameprefixID=0,tempCustomerID=0,tempProductDomainID=0;
	
	
	/**
	 * Name and campaign texts parsed from a reloaded inquiry and written back to preferences. They
	 * stay empty until a reload supplies them.
	 */
	String abovenavigate="",LastName="";
	String CampaignType="",CampaignName="",LeadSourceBDOBMName="",LeadSourceWebsite="";
	String prefixname="",productdomainname="",typecustomername="",FirstName="";
	
	/**
	 * Defaults for values parsed from a reloaded inquiry. Each keeps its default, or the value
	 * from an earlier reload, when its property is absent. Ids start as "0", the value the rest of
	 * the screen treats as not selected.
	 */
	String ActivityID="0",PartnerActivity="",TypeOfProspectID="0",TypeOfProspectName="";
	String IndirectChannelPartnerName="",IndirectPartnerID="0",OrderValue="";
	String RatingID="0",RatingName="",SolutionRequired="",LevelID="0",PricebookLevelName="",RequiredProductCategoryName="";
	String InvoiceNo="",CurrencyID="0",StateOn="",LevelName="",CurrencyName="";
	String ProductDomainID="0",ProductGroupID="0",ProductGroupName="";
	String ProductCategoryName="";
	String RequiredProductDomainID="0";
	String remarks="";
	
	String ids="",names="";
	
	/**
	 * Builds the stage 3 screen: binds views, restores every field from inquirypreferance, starts
	 * the list downloads and wires the handlers. Handlers read the lists when tapped, so a dialog
	 * opened before its download finishes shows only what has arrived, possibly nothing.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflating into the inherited frameLayout, rather than calling setContentView, keeps the
		// navigation drawer around this content.
		getLayoutInflater().inflate(R.layout.activity_view_inquirydetails3_partner, frameLayout);
		mDrawerList.setItemChecked(position, true);

		// getSupportActionBar is used without a null check, so the activity theme must provide an
		// action bar.
		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setTitle("Inquiry Details");
		ab.setHomeButtonEnabled(true);

		stage1 = (ImageButton) findViewById(R.id.imgbtn1);
		stage2 = (ImageButton) findViewById(R.id.imgbtn2);
		stage3 = (ImageButton) findViewById(R.id.imgbtn3);
		stage1txt = (TextView) findViewById(R.id.txt1);
		stage2txt = (TextView) findViewById(R.id.txt2);
		stage3txt = (TextView) findViewById(R.id.txt3);

		// Marks stage 3 as current with the blue oval and a bold blue label. setBackground needs
		// API 16, which is what the TargetApi annotation on onCreate declares.
		stage3.setBackground(getResources().getDrawable(R.drawable.blueoval));
		stage1txt.setText("Raw Data");
		stage3txt.setTypeface(Typeface.DEFAULT_BOLD);
		stage3txt.setTextColor(getResources().getColor(R.color.blue));
		stage2txt.setText("Qualified Data");
		stage3txt.setText("Partner Prospect Data");
		
		edt_productdomain=(EditText)findViewById(R.id.edt_productdomain);
		edt_productgroup=(EditText)findViewById(R.id.edt_productgroup);
		edt_activities=(EditText)findViewById(R.id.edt_activities);
		edt_typeprospect=(EditText)findViewById(R.id.edt_typeprospect);
		autotxt_supplypoint=(AutoCompleteTextView)findViewById(R.id.autotxt_supplypoint);
		edt_invoiceno=(EditText)findViewById(R.id.edt_invoiceno);
		edt_interestlevel=(EditText)findViewById(R.id.edt_interestlevel);
		submit=(Button)findViewById(R.id.btn_addpi_3save);
		ll_root=(LinearLayout)findViewById(R.id.ll_ai3p_root);
		
		// The stored region id must be a decimal integer string; otherwise parseInt throws here,
		// before any listener is attached.
		tempRegionID=Integer.parseInt(inquirypreferance.getRegionId(getApplicationContext()));
		
		// Starts empty and grows with every successful supply point lookup while this screen
		// lives.
		splist = new ArrayList<>();
		
		prospect=new ArrayList<>();
		prospectID=new ArrayList<>();
		// Prospect types come from the local database, so this picker works offline. Any
		// exception, including a non-numeric ID, is caught and leaves the lists holding only the
		// rows added before it.
		try{
			database = new OfflineDatabase(getApplicationContext());
			List<DropDownClassForOffline> list=database.getProspect();
			if(list.size()>0){
				for(int i=0;i<list.size();i++){
					prospect.add(list.get(i).getName());
					prospectID.add(Integer.valueOf(list.get(i).getID()));
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		// The three downloads start only when online. Offline, those pickers stay empty, because
		// nothing on this screen starts the downloads again. Each task shows its own
		// non-cancelable progress dialog, so several can be stacked while they run.
		if (Utility.isInternetConnected(getApplicationContext())) {
			getActivities task = new getActivities();
			task.execute();
			getInterestLevel task2 = new getInterestLevel();
			task2.execute();
			getProductDomain task3 = new getProductDomain();
			task3.execute();
		}
		
		// Restoring from preferences means returning to this stage shows the values saved by
		// earlier picks or by the last reload of the inquiry.
		edt_activities.setText(inquirypreferance.getPartnerActivityName(getApplicationContext()));
		edt_invoiceno.setText(inquirypreferance.getPartnerinvoiceno(getApplicationContext()));
		edt_typeprospect.setText(inquirypreferance.getPartnerprospecttypename(getApplicationContext()));
		edt_interestlevel.setText(inquirypreferance.getPartnerInterestLevelname(getApplicationContext()));

		// With no partner domain stored, the stored required product domain is copied in, id and
		// name, so the group picker and the submit checks see a selected domain. Example: required
		// domain id "4" with an empty partner domain name leaves "4" stored as the partner domain
		// id as well.
		if (inquirypreferance.getPartnerProductDomainName(getApplicationContext()).equalsIgnoreCase("")) {
			edt_productdomain.setText(inquirypreferance.getrequiredproductdomainname(getApplicationContext()));
			inquirypreferance.savePartnerProductDomainName(getApplicationContext(),inquirypreferance.getrequiredproductdomainname(getApplicationContext()));
			inquirypreferance.savePartnerProductDomainId(getApplicationContext(),inquirypreferance.getrequiredproductdomainid(getApplicationContext()));
		}else{
			edt_productdomain.setText(inquirypreferance.getPartnerProductDomainName(getApplicationContext()));
		}
		// A blank stored group name leaves the field as the layout gives it.
		if( !inquirypreferance.getPartnerProductGroupName(getApplicationContext()).equalsIgnoreCase("") ){
		edt_productgroup.setText(inquirypreferance.getPartnerProductGroupName(getApplicationContext()));
		}
		autotxt_supplypoint.setText(inquirypreferance.getPartnerSupplypointname(getApplicationContext()));
		// A stored domain id other than "0" means its groups can be loaded at once, without
		// reopening the domain dialog. This download is not gated on connectivity; offline, the
		// transport error leaves a null result and the task shows its connection toast.
		if(!inquirypreferance.getPartnerProductDomainID(getApplicationContext()).equalsIgnoreCase("0")){
			getProductGroup rating = new getProductGroup();
			rating.execute();
		}
		
		
		// The array is built from the list at tap time, so it holds the latest getActivities
		// result.
		edt_activities.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] items =activities.toArray(new String[activities.size()]);
				alertActivity(items, v,edt_activities);

			}
		});
		
		
		// Groups belong to a domain, so the stored group is cleared before the dialog opens. The
		// clear stays even if the dialog is dismissed without a pick, and submit then asks for a
		// group again.
		edt_productdomain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				edt_productgroup.setText("");
				inquirypreferance.savePartnerProductGroupId(getApplicationContext(),"0");
				inquirypreferance.savePartnerProductGroupName(getApplicationContext(),"");
				String[] items =productdomain.toArray(new String[productdomain.size()]);
				alertProductDomain(items, v,edt_productdomain);

			}
		});
		// Groups are requested per domain, so the group dialog is refused while the stored domain
		// id is "0".
		edt_productgroup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(inquirypreferance.getPartnerProductDomainID(getApplicationContext()).equalsIgnoreCase("0")){
					Toast.makeText(ViewInquiryDetails3_PartnerActivity.this, "Please Select Product Domain First", Toast.LENGTH_SHORT).show();
				}
				else{
				String[] items =productGroup.toArray(new String[productGroup.size()]);
				alertProductGroup(items, v,edt_productgroup);
				}
			}
		});
		
		// Lists whatever interest levels getInterestLevel has delivered by the time of the tap.
		edt_interestlevel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] items =interestlevel.toArray(new String[interestlevel.size()]);
				alertInterestLevel(items, v,edt_interestlevel);

			}
		});
		
		// Lists the prospect types read from the offline database in onCreate.
		edt_typeprospect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] items =prospect.toArray(new String[prospect.size()]);
				alertProspect(items, v,edt_typeprospect);

			}
		});
		// Typed text reaches preferences only when focus leaves the field. Submit saves it again
		// in case focus never left.
		edt_invoiceno.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					inquirypreferance.savePartnerinvoiceno(getApplicationContext(),edt_invoiceno.getText().toString());
				}
			}
		});
		
		autotxt_supplypoint.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Reset on every change. It keeps the typed text only when a lookup is started
				// below.
				prefix = "";

				// Look up supply points once three characters are typed and no lookup is running
				if (s.toString().length() >= 3
						&& flagloading == 0) {
					prefix = s.toString();
					// Set before execute, so keystrokes arriving while this lookup runs start no
					// other. Example: typing "abcd" quickly sends only "abc", and the adapter's
					// own filtering narrows the shown names by the "d".
					flagloading = 1;
					getSupplyPoint task = new getSupplyPoint();
					task.execute();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		

		autotxt_supplypoint.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				try {
					// The tapped row's name, as the dropdown shows it after filtering.
					String pickedname = parent.getItemAtPosition(position).toString();
					AssignPartnerClass cl;

					// Matching ignores case, and the loop does not stop at the first match.
					// Because splist accumulates across lookups and can hold duplicate names, the
					// last matching entry supplies SPID.
					System.out.println("***********" + splist.size());
					for (int i = 0; i < splist.size(); i++) {
						cl = new AssignPartnerClass(splist.get(i)
								.getPartnerName(), splist.get(i).getPartnerID());
						if (pickedname.equalsIgnoreCase(cl.getPartnerName())) {
							SPID = cl.getPartnerID();
							System.out.println("***********" + SPID);
							SPName = pickedname;
						}
					}
					// Setting the text fires the text watcher, so a name of three or more
					// characters starts another lookup when none is running. The exact name saved
					// here is what submit later compares the field text against.
					autotxt_supplypoint.setText(SPName);

					inquirypreferance.savePartnersupplypointid(getApplicationContext(), SPID);
					inquirypreferance.savePartnerSupplypointname(getApplicationContext(),SPName);
				} catch (Exception e) {
					e.printStackTrace();

				}
			}
		});
		
		// Checks run in a fixed order and stop at the first missing value, which is reported by a
		// Snackbar on ll_root. Ids are compared to "0", the value stored for nothing selected.
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(inquirypreferance.getPartnerActivityId(getApplicationContext()).equalsIgnoreCase("0")){
					Snackbar.make(ll_root, "Please Select Activities *", Snackbar.LENGTH_SHORT)
					.setAction("Action", null).show();
				}else if(inquirypreferance.getPartnerInterestLevelid(getApplicationContext()).equalsIgnoreCase("0")){
					Snackbar.make(ll_root, "Please Select Interest Level *", Snackbar.LENGTH_SHORT)
					.setAction("Action", null).show();
				}else if(inquirypreferance.getPartnerProductDomainID(getApplicationContext()).equalsIgnoreCase("0")){
					Snackbar.make(ll_root, "Please Select Product Domain *", Snackbar.LENGTH_SHORT)
					.setAction("Action", null).show();
				}else if(inquirypreferance.getPartnerProductGroupName(getApplicationContext()).equalsIgnoreCase("")){
					Snackbar.make(ll_root, "Please Select Product Group *", Snackbar.LENGTH_SHORT)
					.setAction("Action", null).show();
				}else{
				// Saved here because the focus listener fires only when focus leaves the field,
				// and the user may submit while still typing.
				inquirypreferance.savePartnerinvoiceno(getApplicationContext(),edt_invoiceno.getText().toString());

					// Prospect type "0" means none was chosen, and then no supply point is
					// required. With a type chosen, a supply point id must be stored and the field
					// text must still equal the name saved at pick time, ignoring case. Example:
					// picking a partner and then editing one letter makes the names differ and
					// shows Enter Correct Supply Point.
					if(inquirypreferance.getPartnerprospecttypeid(getApplicationContext()).equalsIgnoreCase("0")){
						insertinquiry task = new insertinquiry();
						task.execute();
					}else if(inquirypreferance.getPartnerSupplypointid(getApplicationContext()).equalsIgnoreCase("0")){
						Snackbar.make(ll_root, "Please Select Supply Point *", Snackbar.LENGTH_SHORT)
						.setAction("Action", null).show();
						}else if(inquirypreferance.getPartnerSupplypointname(getApplicationContext()).equalsIgnoreCase(
								autotxt_supplypoint.getText().toString())){
					insertinquiry task = new insertinquiry();
					task.execute();
				}else {
						Snackbar.make(ll_root, "Enter Correct Supply Point *", Snackbar.LENGTH_SHORT)
						.setAction("Action", null).show();
					}
				}
			}
		});

		// Replaces this screen with stage 1 and passes the fromabove3 extra for that screen to
		// read.
		stage1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent i = new Intent(getApplicationContext(),ViewInquiryDetailsActivity.class);
				i.putExtra("fromabove3", "fromabove3");
				startActivity(i);
				finish();
			}
		});
		
		// Replaces this screen with stage 2, passing the same extra.
		stage2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent i = new Intent(getApplicationContext(),ViewInquiryDetails2Activity.class);
				i.putExtra("fromabove3", "fromabove3");
				startActivity(i);
				finish();
			}
		});
		
		
	}
	
	/**
	 * Shows the names as a list. On a pick it resolves the id by scanning activities for an equal
	 * name, writes the name into field and saves both id and name to preferences. When names
	 * repeat, the last equal name wins. With no match, tempactivitiesID keeps its earlier value
	 * and that value is saved.
	 */
	private void alertActivity(final String[] items, View v, final TextView field) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ViewInquiryDetails3_PartnerActivity.this);

		builder.setTitle("Select Activities")
				.setItems(items, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						for (int i = 0; i < activities.size(); i++) {
							if (activities.get(i).toString().equals(items[which])) {
								tempactivitiesID = activitiesID.get(i);
							}
						}
						field.setText(items[which]);
						dialog.dismiss();
						// Preferences, not the field text, are what submit and insertinquiry read,
						// so these saves are what make the pick count.
						inquirypreferance.savePartnerActivityId(getApplicationContext(), String.valueOf(tempactivitiesID));
						inquirypreferance.savePartnerActivityName(getApplicationContext(), items[which]);

					}
				});

		builder.show();
	}
	
	
	
	/**
	 * Resolves and saves a product domain the same way alertActivity handles activities, then
	 * fetches the groups of the new domain.
	 */
	private void alertProductDomain(final String[] items, View v, final TextView field) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ViewInquiryDetails3_PartnerActivity.this);

		builder.setTitle("Select Product Domain")
				.setItems(items, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						for (int i = 0; i < productdomain.size(); i++) {
							if (productdomain.get(i).toString().equals(items[which])) {
								tempproductdomainID = productdomainID.get(i);
							}
						}
						field.setText(items[which]);
						dialog.dismiss();
						// The domain id must be saved before getProductGroup starts, because that
						// task reads it from preferences while building its request.
						inquirypreferance.savePartnerProductDomainId(getApplicationContext(), String.valueOf(tempproductdomainID));
						inquirypreferance.savePartnerProductDomainName(getApplicationContext(), items[which]);
						
						if (Utility.isInternetConnected(getApplicationContext())) {
							getProductGroup task = new getProductGroup();
							task.execute();	
						}
						
					}
				});

		builder.show();
	}
	
	/**
	 * Resolves the picked group's id from productGroup by equal name and saves id and name, as
	 * alertActivity does for activities.
	 */
	private void alertProductGroup(final String[] items, View v, final TextView field) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ViewInquiryDetails3_PartnerActivity.this);

		builder.setTitle("Select Product Group")
				.setItems(items, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						for (int i = 0; i < productGroup.size(); i++) {
							if (productGroup.get(i).toString().equals(items[which])) {
								tempproductGroupID = productGroupID.get(i);
							}
						}
						field.setText(items[which]);
						dialog.dismiss();
						inquirypreferance.savePartnerProductGroupId(getApplicationContext(), String.valueOf(tempproductGroupID));
						inquirypreferance.savePartnerProductGroupName(getApplicationContext(), items[which]);

					}
				});

		builder.show();
	}
	
	
	/**
	 * Resolves an interest level from interestlevel and interestlevelID and saves it under the
	 * partner interest level keys that submit checks.
	 */
	private void alertInterestLevel(final String[] items, View v, final TextView field) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ViewInquiryDetails3_PartnerActivity.this);

		builder.setTitle("Select Interest Level")
				.setItems(items, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						for (int i = 0; i < interestlevel.size(); i++) {
							if (interestlevel.get(i).toString().equals(items[which])) {
								tempinterestlevelID = interestlevelID.get(i);
							}
						}
						field.setText(items[which]);
						dialog.dismiss();
						inquirypreferance.savePartnerinterestlevelid(getApplicationContext(), String.valueOf(tempinterestlevelID));
						inquirypreferance.savePartnerinterestlevelname(getApplicationContext(), items[which]);

					}
				});

		builder.show();

	}
	
	/**
	 * Resolves a prospect type from the offline-loaded lists. Saving an id other than "0" makes
	 * submit require a valid supply point.
	 */
	private void alertProspect(final String[] items, View v, final TextView field) {
		AlertDialog.Builder builder = new AlertDialog.Builder(ViewInquiryDetails3_PartnerActivity.this);

		builder.setTitle("Select Type of Prospect")
				.setItems(items, new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						for (int i = 0; i < prospect.size(); i++) {
							if (prospect.get(i).toString().equals(items[which])) {
								tempprospectID = prospectID.get(i);
							}
						}
						field.setText(items[which]);
						dialog.dismiss();
						inquirypreferance.savePartnerprospecttypeid(getApplicationContext(), String.valueOf(tempprospectID));
						inquirypreferance.savePartnerprospecttypename(getApplicationContext(), items[which]);
						
					}
				});

		builder.show();
	}
	
	
	
	
	
	/**
	 * Downloads interest levels and replaces interestlevel and interestlevelID with the returned
	 * rows. The request, response path and error handling here are shared by the other list tasks.
	 */
	class getInterestLevel extends AsyncTask<Void, Void, SoapObject> {
		SoapObject result;
		/**
		 * Created in onPreExecute and dismissed on both the null and non-null branches of
		 * onPostExecute.
		 */
		private ProgressDialog progress;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = new ProgressDialog(ViewInquiryDetails3_PartnerActivity.this);
			progress.setMessage("Please wait...");
			progress.setCancelable(false);
			progress.show();
		}
		@Override
		protected SoapObject doInBackground(Void... arg0) {
			// The request element is named by Utility.GET_PARTNER_INTERESTLEVEL. The same service
			// namespace followed by that name forms the SOAP action passed to call below.
			SoapObject request = new SoapObject("http://tempuri.org/",Utility.GET_PARTNER_INTERESTLEVEL);
			SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// The dotNet flag makes ksoap2 write the request in the form a .NET web service
			// expects.
			mySoapEnvelop.dotNet = true;
			
			// Each request in this class carries the stored authentication token and device id.
			request.addProperty("Token",preferances.getAuthenticationToken(getApplicationContext()));
			request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));

			System.out.println(Utility.URL);
			
			mySoapEnvelop.setOutputSoapObject(request);
			try {
				// Transport and parse errors are printed and swallowed, and bodyIn is read anyway.
				// A call that fails before any response leaves bodyIn null, which onPostExecute
				// treats as a connection problem.
				try {
					HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
					myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_PARTNER_INTERESTLEVEL, mySoapEnvelop);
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
				// If bodyIn is not a SoapObject, the cast throws, the outer catch absorbs it and
				// result stays null.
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
			// Null covers both no connection and an unusable body.
			if (result != null) {
				progress.dismiss();
			try {
				// Connectivity is checked again after the call. If it dropped, the toast is shown
				// and the lists keep their old content.
				if (!Utility.isInternetConnected(getApplicationContext())) {
					Toast.makeText(getApplicationContext(),"Please Check your Internet Connection",Toast.LENGTH_LONG).show();
				} else {
					// Property 0 of the body is the response wrapper, and its IsSucceed value is
					// compared as the string true.
					SoapObject soapObject = (SoapObject) result.getProperty(0);
					System.out.println(soapObject.getProperty("IsSucceed"));
					if (soapObject.getProperty("IsSucceed").toString().equals("true")) {

						// Rows sit at a fixed path: wrapper property 1, then its property 1, then
						// that object's property 0. Each child of the last object is one row with
						// Name and ID. Any other layout makes a cast or index fail, and the
						// catches below absorb it.
						SoapObject Result1= (SoapObject) soapObject.getProperty(1);
						System.out.println("Result1 is : "+Result1.toString());
						SoapObject Result3= (SoapObject) Result1.getProperty(1);
						System.out.println("Result3 is : "+Result3.toString());
						SoapObject Result4= (SoapObject) Result3.getProperty(0);
						System.out.println("Result4 is : "+Result4.toString());

						int count = Result4.getPropertyCount();
						System.out.println("Count is : "+count);

						// Fresh lists are assigned before filling. A dialog already showing keeps
						// its own array, while later taps see the new rows.
						interestlevel=new ArrayList<String>();
						interestlevelID=new ArrayList<Integer>();

						for (int i = 0; i < count; i++) {
							SoapObject soapResult = (SoapObject) Result4.getProperty(i);

							String data = soapResult.getPropertySafelyAsString("Name").toString();
							String id = soapResult.getPropertySafelyAsString("ID").toString();
							interestlevel.add(data);
							// ID must parse as an int. A non-numeric ID throws, the generic catch
							// takes it, and the lists keep only the rows added before it.
							interestlevelID.add(Integer.parseInt(id));

						}
					}else {
						// When IsSucceed is not true, the server's ErrorMessage is shown and the
						// lists are left unchanged.
						Toast.makeText(getApplicationContext(),soapObject.getProperty("ErrorMessage").toString(),Toast.LENGTH_SHORT).show();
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
				Toast.makeText(getApplicationContext(),"Check your Internet Connection", Toast.LENGTH_SHORT)
				.show();
		}
	}
	}
	
	
	/**
	 * Downloads the partner activities with the same request and response handling as
	 * getInterestLevel, filling activities and activitiesID from Name and ID.
	 */
	class getActivities extends AsyncTask<Void, Void, SoapObject> {
		SoapObject result;
		private ProgressDialog progress;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = new ProgressDialog(ViewInquiryDetails3_PartnerActivity.this);
			progress.setMessage("Please wait...");
			progress.setCancelable(false);
			progress.show();
		}
		@Override
		protected SoapObject doInBackground(Void... arg0) {
			SoapObject request = new SoapObject("http://tempuri.org/",Utility.GET_PARTNER_ACTIVITIES);
			SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			mySoapEnvelop.dotNet = true;
			
			request.addProperty("Token",preferances.getAuthenticationToken(getApplicationContext()));
			request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));

			System.out.println(Utility.URL);
			
			mySoapEnvelop.setOutputSoapObject(request);
			try {
				try {
					HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
					myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_PARTNER_ACTIVITIES, mySoapEnvelop);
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
				progress.dismiss();
			try {
				if (!Utility.isInternetConnected(getApplicationContext())) {
					Toast.makeText(getApplicationContext(),"Please Check your Internet Connection",Toast.LENGTH_LONG).show();
				} else {
					SoapObject soapObject = (SoapObject) result.getProperty(0);
					System.out.println(soapObject.getProperty("IsSucceed"));
					// Only a true IsSucceed replaces the activity lists; a failure keeps whatever
					// an earlier download left.
					if (soapObject.getProperty("IsSucceed").toString().equals("true")) {

						SoapObject Result1= (SoapObject) soapObject.getProperty(1);
						System.out.println("Result1 is : "+Result1.toString());
						SoapObject Result3= (SoapObject) Result1.getProperty(1);
						System.out.println("Result3 is : "+Result3.toString());
						SoapObject Result4= (SoapObject) Result3.getProperty(0);
						System.out.println("Result4 is : "+Result4.toString());

						int count = Result4.getPropertyCount();
						System.out.println("Count is : "+count);

						// Replaced before filling, so a partial response still discards the
						// earlier activity rows.
						activities=new ArrayList<String>();
						activitiesID=new ArrayList<Integer>();

						for (int i = 0; i < count; i++) {
							SoapObject soapResult = (SoapObject) Result4.getProperty(i);

							String data = soapResult.getPropertySafelyAsString("Name").toString();
							String id = soapResult.getPropertySafelyAsString("ID").toString();
							activities.add(data);
							activitiesID.add(Integer.parseInt(id));

						}
					}else {
						Toast.makeText(getApplicationContext(),soapObject.getProperty("ErrorMessage").toString(),Toast.LENGTH_SHORT).show();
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
				Toast.makeText(getApplicationContext(),"Check your Internet Connection", Toast.LENGTH_SHORT)
				.show();
		}
	}
	}
	
	
	
	/**
	 * Downloads product domains. Unlike the other lists, a row's name comes from
	 * ProductCategoryName.
	 */
	class getProductDomain extends AsyncTask<Void, Void, SoapObject> {
		SoapObject result;
		private ProgressDialog progress;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = new ProgressDialog(ViewInquiryDetails3_PartnerActivity.this);
			progress.setMessage("Please wait...");
			progress.setCancelable(false);
			progress.show();
		}
		@Override
		protected SoapObject doInBackground(Void... arg0) {
			SoapObject request = new SoapObject("http://tempuri.org/",Utility.GET_PRODUCT_DOMAIN);
			SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			mySoapEnvelop.dotNet = true;
			
			request.addProperty("Token",preferances.getAuthenticationToken(getApplicationContext()));
			request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));

			System.out.println(Utility.URL);
			
			mySoapEnvelop.setOutputSoapObject(request);
			try {
				try {
					HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
					myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_PRODUCT_DOMAIN, mySoapEnvelop);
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
				progress.dismiss();
			try {
				if (!Utility.isInternetConnected(getApplicationContext())) {
					Toast.makeText(getApplicationContext(),"Please Check your Internet Connection",Toast.LENGTH_LONG).show();
				} else {
					SoapObject soapObject = (SoapObject) result.getProperty(0);
					System.out.println(soapObject.getProperty("IsSucceed"));
					if (soapObject.getProperty("IsSucceed").toString().equals("true")) {

						SoapObject Result1= (SoapObject) soapObject.getProperty(1);
						System.out.println("Result1 is : "+Result1.toString());
						SoapObject Result3= (SoapObject) Result1.getProperty(1);
						System.out.println("Result3 is : "+Result3.toString());
						SoapObject Result4= (SoapObject) Result3.getProperty(0);
						System.out.println("Result4 is : "+Result4.toString());

						int count = Result4.getPropertyCount();
						System.out.println("Count is : "+count);

						// New lists are assigned, so any open domain dialog keeps the names it was
						// built from.
						productdomain =new ArrayList<>();
						productdomainID=new ArrayList<>();

						for (int i = 0; i < count; i++) {
							SoapObject soapResult = (SoapObject) Result4.getProperty(i);

							String data = soapResult.getPropertySafelyAsString("ProductCategoryName").toString();
							String id = soapResult.getPropertySafelyAsString("ID").toString();
							productdomain.add(data);
							productdomainID.add(Integer.parseInt(id));
						}
					}else {
						Toast.makeText(getApplicationContext(),soapObject.getProperty("ErrorMessage").toString(),Toast.LENGTH_SHORT).show();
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
				Toast.makeText(getApplicationContext(),"Check your Internet Connection", Toast.LENGTH_SHORT)
				.show();
		}
	}
	}

	
	/**
	 * Downloads the groups of the stored partner domain into productGroup and productGroupID.
	 */
	class getProductGroup extends AsyncTask<Void, Void, SoapObject> {
		SoapObject result;
		private ProgressDialog progress;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = new ProgressDialog(ViewInquiryDetails3_PartnerActivity.this);
			progress.setMessage("Please wait...");
			progress.setCancelable(false);
			progress.show();
		}
		@Override
		protected SoapObject doInBackground(Void... arg0) {
			SoapObject request = new SoapObject("http://tempuri.org/",Utility.GET_PRODUCTGROUP);
			SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			mySoapEnvelop.dotNet = true;
			
			request.addProperty("Token",preferances.getAuthenticationToken(getApplicationContext()));
			request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));
			// The partner domain id is read from preferences on the worker thread when the task
			// runs, so callers save the domain before calling execute.
			request.addProperty("ProductCategoryID", inquirypreferance.getPartnerProductDomainID(getApplicationContext()));

			System.out.println(Utility.URL);
			
			mySoapEnvelop.setOutputSoapObject(request);
			try {
				try {
					HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
					myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_PRODUCTGROUP, mySoapEnvelop);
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
				progress.dismiss();
			try {
				if (!Utility.isInternetConnected(getApplicationContext())) {
					Toast.makeText(getApplicationContext(),"Please Check your Internet Connection",Toast.LENGTH_LONG).show();
				} else {
					SoapObject soapObject = (SoapObject) result.getProperty(0);
					System.out.println(soapObject.getProperty("IsSucceed"));
					if (soapObject.getProperty("IsSucceed").toString().equals("true")) {

						SoapObject Result1= (SoapObject) soapObject.getProperty(1);
						System.out.println("Result1 is : "+Result1.toString());
						SoapObject Result3= (SoapObject) Result1.getProperty(1);
						System.out.println("Result3 is : "+Result3.toString());
						SoapObject Result4= (SoapObject) Result3.getProperty(0);
						System.out.println("Result4 is : "+Result4.toString());

						int count = Result4.getPropertyCount();
						System.out.println("Count is : "+count);

						productGroup=new ArrayList<String>();
						productGroupID=new ArrayList<Integer>();

						for (int i = 0; i < count; i++) {
							SoapObject soapResult = (SoapObject) Result4.getProperty(i);

							// Group rows carry their name in ProductGroupName.
							String data = soapResult.getPropertySafelyAsString("ProductGroupName").toString();
							String id = soapResult.getPropertySafelyAsString("ID").toString();
							productGroup.add(data);
							productGroupID.add(Integer.parseInt(id));
						}
						// When the field already shows All, the stored group id is pinned to 0 and
						// its name to All. Submit accepts that, because it checks the group by
						// name.
						if(edt_productgroup.getText().toString().equalsIgnoreCase("All")){
							tempproductGroupID=0;
							inquirypreferance.savePartnerProductGroupId(getApplicationContext(),String.valueOf(tempproductGroupID));
							inquirypreferance.savePartnerProductGroupName(getApplicationContext(),"All");
						}
					}else {
						Toast.makeText(getApplicationContext(),soapObject.getProperty("ErrorMessage").toString(),Toast.LENGTH_SHORT).show();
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
				Toast.makeText(getApplicationContext(),"Check your Internet Connection", Toast.LENGTH_SHORT)
				.show();
		}
	}
	}
	
	
	/**
	 * Back opens the inquiry list instead of returning to whatever screen came before. super runs
	 * first, and finish ends this screen.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent i = new Intent(getApplicationContext(),
				InquirylistActivity.class);
		startActivity(i);
		finish();
	}
	
	
	/**
	 * Reloads the inquiry whose id is in preferences and rewrites the stage preferences from it,
	 * then runs getAlertMessage. getAlertMessage also runs after a parse exception and after a
	 * null result, so the flow moves on even when this reload fails. It does not run when
	 * IsSucceed is false or when connectivity has dropped.
	 */
	class getInquiryDetailsforStage extends AsyncTask<Void, Void, SoapObject> {
		SoapObject result;
		private ProgressDialog progress;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = new ProgressDialog(ViewInquiryDetails3_PartnerActivity.this);
			progress.setMessage("Please wait...");
			progress.setCancelable(false);
			progress.show();
		}
		@Override
		protected SoapObject doInBackground(Void... arg0) {
			SoapObject request = new SoapObject("http://tempuri.org/",Utility.GET_INQUIRY_BY_ID);
			SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			mySoapEnvelop.dotNet = true;
			
			request.addProperty("Token",preferances.getAuthenticationToken(getApplicationContext()));
			request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));
			
			// The inquiry id that insertinquiry has just saved from its response.
			request.addProperty("ID",inquirypreferance.getInquiryid(getApplicationContext()));
			
			System.out.println(Utility.URL);
			
			mySoapEnvelop.setOutputSoapObject(request);
			try {
				try {
					HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
					myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_INQUIRY_BY_ID, mySoapEnvelop);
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
				progress.dismiss();
			try {
				if (!Utility.isInternetConnected(getApplicationContext())) {
					Toast.makeText(getApplicationContext(),"Please Check your Internet Connection",Toast.LENGTH_LONG).show();
				} else {
					SoapObject soapObject = (SoapObject) result.getProperty(0);
					System.out.println(soapObject.getProperty("IsSucceed"));
					if (soapObject.getProperty("IsSucceed").toString().equals("true")) {
						


						// Result4 holds the rows, and row 0 is the inquiry; Result5 and Result6
						// both refer to that first row.
						SoapObject Result1= (SoapObject) soapObject.getProperty(1);
						System.out.println("Result1 is : "+Result1.toString());
						SoapObject Result3= (SoapObject) Result1.getProperty(1);
						System.out.println("Result3 is : "+Result3.toString());
						SoapObject Result4= (SoapObject) Result3.getProperty(0);
						System.out.println("Result4 is : "+Result4.toString());

						SoapObject Result5= (SoapObject) Result4.getProperty(0);
						System.out.println("Result4 is : "+Result5.toString());

						SoapObject Result6= (SoapObject) Result4.getProperty(0);

						Result6.getPrimitivePropertySafelyAsString("CompanyID").toString();
						String companyname= Result6.getPrimitivePropertySafelyAsString("CompanyName").toString();
						String email= Result6.getPrimitivePropertySafelyAsString("Email").toString();
						// ChannelID and LeadSourceID are parsed without a presence check, so they
						// must be numeric. Otherwise parseInt throws, and the catch below goes
						// straight to getAlertMessage with no preferences rewritten.
						tempRegionID=Integer.parseInt(Result6.getPrimitivePropertySafelyAsString("ChannelID").toString());
						String israwdata= Result6.getPrimitivePropertySafelyAsString("IsRawData").toString();
						String IsQualifiedData=Result6.getPrimitivePropertySafelyAsString("IsQualifiedData").toString();
						String IsProspectData=Result6.getPrimitivePropertySafelyAsString("IsProspectData").toString();
						tempsourceID=Integer.parseInt(Result6.getPrimitivePropertySafelyAsString("LeadSourceID").toString());
						String leadsourcename=Result6.getPrimitivePropertySafelyAsString("LeadSourceName").toString();
						// These locals shadow the fields of the same names, so the parsed location
						// values go only to preferences.
						String Cityname= Result6.getPrimitivePropertySafelyAsString("BillingCity").toString();
						String Countryname= Result6.getPrimitivePropertySafelyAsString("BillingCountry").toString();
						String zipcode= Result6.getPrimitivePropertySafelyAsString("BillingPinCode").toString();
						String Statename= Result6.getPrimitivePropertySafelyAsString("BillingState").toString();
						String Street= Result6.getPrimitivePropertySafelyAsString("BillingStreet").toString();
						String contactpersonnumber= Result6.getPrimitivePropertySafelyAsString("ContactPersonNumber").toString();
						String contactpersonemailid= Result6.getPrimitivePropertySafelyAsString("ContactPersonEmailID").toString();
						String regionname= Result6.getPrimitivePropertySafelyAsString("LeadChannelName").toString();
						
						String IndustryClassificationName=Result6.getPrimitivePropertySafelyAsString("IndustryClassificationName").toString();
						String IndustryName=Result6.getPrimitivePropertySafelyAsString("IndustryName").toString();
						
						// Optional properties are read only when present; otherwise the field
						// keeps its default or the value from an earlier reload. Numeric ones must
						// parse as int when they are present.
						int tempquotationstatusID=0;
						if(Result6.hasProperty("QuotationStatusID")){
							tempquotationstatusID		 			=Integer.parseInt(Result6.getPrimitivePropertySafelyAsString("QuotationStatusID").toString());
						}
						if(Result6.hasProperty("IndustryID")){
							tempIndustryID			 			=Integer.parseInt(Result6.getPrimitivePropertySafelyAsString("IndustryID").toString());
						}
						if(Result6.hasProperty("PrefixID")){
							tempnameprefixID				 	=Integer.parseInt(Result6.getPrimitivePropertySafelyAsString("PrefixID").toString());
						}
						if(Result6.hasProperty("PrefixName")){
							prefixname				 			=Result6.getPrimitivePropertySafelyAsString("PrefixName").toString();
						}
						if(Result6.hasProperty("FirstName")){
							FirstName				 			=Result6.getPrimitivePropertySafelyAsString("FirstName").toString();
						}
						if(Result6.hasProperty("LastName")){
							LastName				 			=Result6.getPrimitivePropertySafelyAsString("LastName").toString();
						}
						if(Result6.hasProperty("ProductCategoryName")){
							ProductCategoryName				 	=Result6.getPrimitivePropertySafelyAsString("ProductCategoryName").toString();
						}
						if(Result6.hasProperty("RequiredProductDomainID")){
							RequiredProductDomainID				 	=Result6.getPrimitivePropertySafelyAsString("RequiredProductDomainID").toString();
						}
						if(Result6.hasProperty("RequiredProductCategoryName")){
							RequiredProductCategoryName			=Result6.getPrimitivePropertySafelyAsString("RequiredProductCategoryName").toString();
						}
						if(Result6.hasProperty("Remarks")){
							remarks				 				=Result6.getPrimitivePropertySafelyAsString("Remarks").toString();
						}
						// InquiryType and LeadInquiryType supply the inquiry type name and id, and
						// that id decides the partner or customer branch below.
						if(Result6.hasProperty("InquiryType")){
							typecustomername				 	=Result6.getPrimitivePropertySafelyAsString("InquiryType").toString();
						}
						if(Result6.hasProperty("LeadInquiryType")){
							tempCustomerID						=Integer.parseInt(Result6.getPrimitivePropertySafelyAsString("LeadInquiryType").toString());
						}
						if(Result6.hasProperty("CampaignName")){
							CampaignName				 		=Result6.getPrimitivePropertySafelyAsString("CampaignName").toString();
						}
						if(Result6.hasProperty("LeadSourceBDOBMName")){
							LeadSourceBDOBMName				 	=Result6.getPrimitivePropertySafelyAsString("LeadSourceBDOBMName").toString();
						}
						if(Result6.hasProperty("CampaignType")){
							CampaignType				 		=Result6.getPrimitivePropertySafelyAsString("CampaignType").toString();
						}
						if(Result6.hasProperty("LeadSourceWebsite")){
							LeadSourceWebsite					=Result6.getPrimitivePropertySafelyAsString("LeadSourceWebsite").toString();
						}
						if(Result6.hasProperty("CustomerIndustryClassificationID")){
							tempindustryclassi					=Integer.parseInt(Result6.getPrimitivePropertySafelyAsString("CustomerIndustryClassificationID").toString());
						}
						if(Result6.hasProperty("LeadSourceWebSiteID")){
							tempDigitalMediaID	 				=Integer.parseInt(Result6.getPrimitivePropertySafelyAsString("LeadSourceWebSiteID").toString());
						}
						if(Result6.hasProperty("CampaignId")){
							tempSubCampaignID	 				=Integer.parseInt(Result6.getPrimitivePropertySafelyAsString("CampaignId").toString());
						}
						if(Result6.hasProperty("CampaignTypeID")){
							tempCampaignTypeID	 				=Integer.parseInt(Result6.getPrimitivePropertySafelyAsString("CampaignTypeID").toString());
						}
						if(Result6.hasProperty("LeadSourceBDOBMID")){
							tempBDOID	 						=Integer.parseInt(Result6.getPrimitivePropertySafelyAsString("LeadSourceBDOBMID").toString());
						}
						if(Result6.hasProperty("ActivityID")){
							ActivityID							=Result6.getPrimitivePropertySafelyAsString("ActivityID").toString();
						}
						if(Result6.hasProperty("PartnerActivity")){
							PartnerActivity						=Result6.getPrimitivePropertySafelyAsString("PartnerActivity").toString();
						}
						if(Result6.hasProperty("TypeOfProspectID")){
							TypeOfProspectID					=Result6.getPrimitivePropertySafelyAsString("TypeOfProspectID").toString();
						}
						if(Result6.hasProperty("TypeOfProspectName")){
							TypeOfProspectName					=Result6.getPrimitivePropertySafelyAsString("TypeOfProspectName").toString();
						}
						if(Result6.hasProperty("IndirectChannelPartnerName")){
							IndirectChannelPartnerName			=Result6.getPrimitivePropertySafelyAsString("IndirectChannelPartnerName").toString();
						}
						if(Result6.hasProperty("IndirectPartnerID")){
							IndirectPartnerID					=Result6.getPrimitivePropertySafelyAsString("IndirectPartnerID").toString();
						}
						if(Result6.hasProperty("OrderValue")){
							OrderValue							=Result6.getPrimitivePropertySafelyAsString("OrderValue").toString();
						}
						if(Result6.hasProperty("InvoiceNo")){
							InvoiceNo							=Result6.getPrimitivePropertySafelyAsString("InvoiceNo").toString();
						}
						if(Result6.hasProperty("LevelID")){
							LevelID								=Result6.getPrimitivePropertySafelyAsString("LevelID").toString();
						}
						if(Result6.hasProperty("PricebookLevelName")){
							PricebookLevelName					=Result6.getPrimitivePropertySafelyAsString("PricebookLevelName").toString();
						}
						if(Result6.hasProperty("CurrencyID")){
							CurrencyID							=Result6.getPrimitivePropertySafelyAsString("CurrencyID").toString();
						}
						if(Result6.hasProperty("CurrencyName")){
							CurrencyName						=Result6.getPrimitivePropertySafelyAsString("CurrencyName").toString();
						}
						if(Result6.hasProperty("StateOn")){
							StateOn								=Result6.getPrimitivePropertySafelyAsString("StateOn").toString();
						}
						// Domain, group and rating ids stay strings because they go straight into
						// preferences without arithmetic.
						if(Result6.hasProperty("ProductDomainID")){
							ProductDomainID						=Result6.getPrimitivePropertySafelyAsString("ProductDomainID").toString();
						}
						if(Result6.hasProperty("ProductGroupName")){
							ProductGroupName					=Result6.getPrimitivePropertySafelyAsString("ProductGroupName").toString();
						}
						if(Result6.hasProperty("ProductGroupID")){
							ProductGroupID						=Result6.getPrimitivePropertySafelyAsString("ProductGroupID").toString();
						}
						if(Result6.hasProperty("RatingID")){
							RatingID							=Result6.getPrimitivePropertySafelyAsString("RatingID").toString();
						}
						if(Result6.hasProperty("RatingName")){
							RatingName							=Result6.getPrimitivePropertySafelyAsString("RatingName").toString();
						}
						if(Result6.hasProperty("SolutionRequired")){
							SolutionRequired					=Result6.getPrimitivePropertySafelyAsString("SolutionRequired").toString();
						}
					
						// The general inquiry data is written back so the earlier stage screens
						// show the server's copy.
						inquirypreferance.saveRegionId(getApplicationContext(), String.valueOf(tempRegionID));
						inquirypreferance.saveRegionName(getApplicationContext(), regionname);
						inquirypreferance.saveCompanyname(getApplicationContext(), companyname);
						inquirypreferance.saveemail(getApplicationContext(), email);
						inquirypreferance.saveCityname(getApplicationContext(), Cityname);
						inquirypreferance.saveStatename(getApplicationContext(), Statename);
						inquirypreferance.saveCountryname(getApplicationContext(), Countryname);
						inquirypreferance.saveStreet(getApplicationContext(), Street);
						inquirypreferance.saveZipcode(getApplicationContext(), zipcode);
						inquirypreferance.saveLeadSourceid(getApplicationContext(), String.valueOf(tempsourceID));
						inquirypreferance.saveLeadSourcename(getApplicationContext(), leadsourcename);
						
						inquirypreferance.saveindustryid(getApplicationContext(), String.valueOf(tempIndustryID));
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
						
						// Each reload sets the three stage saved flags back to "0".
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
						inquirypreferance.savequotationid(getApplicationContext(), String.valueOf(tempquotationstatusID));
						

						// Type id 1, read back from the LeadInquiryType value just saved, makes
						// this a partner inquiry. The customer keys are blanked, and the partner
						// keys take the server's activity, rating, domain, group, prospect type,
						// supply point and invoice. Any other type does the reverse. The same
						// server fields, such as ActivityID and RatingID, feed whichever side is
						// kept.
						if(inquirypreferance.gettypecustomerid(getApplicationContext()).equalsIgnoreCase("1")){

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
							// For a partner inquiry, the quotation id saved above is overwritten
							// with "0".
							inquirypreferance.savequotationid(getApplicationContext(), "0");

							
							inquirypreferance.savePartnerActivityId(getApplicationContext(), ActivityID);
							inquirypreferance.savePartnerActivityName(getApplicationContext(), PartnerActivity);
							inquirypreferance.savePartnerProductDomainId(getApplicationContext(), ProductDomainID);
							// The partner domain's display name comes from ProductCategoryName.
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

							
						}else{
						
						// Customer branch: the same server values go to the customer keys, along
						// with currency, price book level, order value and solution required.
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
						inquirypreferance.saveCustomerOrderValue(getApplicationContext(), OrderValue);
						inquirypreferance.saveCustomerSolutionRequired(getApplicationContext(), SolutionRequired);
						inquirypreferance.savequotationid(getApplicationContext(), String.valueOf(tempquotationstatusID));


						
						
						// Partner keys are blanked to "0" and "", the values this screen's checks
						// treat as not selected.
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
						
						
						
						// Runs only after the preferences are rewritten, because getAlertMessage
						// reads the partner and customer ids they now hold.
						getAlertMessage task = new getAlertMessage();
						task.execute();
						
					}else {
						Toast.makeText(getApplicationContext(),soapObject.getProperty("ErrorMessage").toString(),Toast.LENGTH_SHORT).show();
					}
				}
			}  catch (Exception e) {
				// A parse failure still moves on to getAlertMessage, which sends whatever the
				// preferences hold at that moment, possibly only partly rewritten.
				e.printStackTrace();
				getAlertMessage task = new getAlertMessage();
				task.execute();
			}
			} else {
				// A null reload result also moves on to getAlertMessage, using the preferences as
				// they were before the reload.
				progress.dismiss();
				getAlertMessage task = new getAlertMessage();
				task.execute();
				Toast.makeText(getApplicationContext(),"Check your Internet Connection", Toast.LENGTH_SHORT)
				.show();
		}
	}
	}
	
	/**
	 * Sends the lead id, the partner rating, domain and activity name, and the customer domain and
	 * rating to the alert service, then opens the inquiry list.
	 */
	class getAlertMessage extends AsyncTask<Void, Void, SoapObject> {
		SoapObject result;
		private ProgressDialog progress;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = new ProgressDialog(ViewInquiryDetails3_PartnerActivity.this);
			progress.setMessage("Please wait...");
			progress.setCancelable(false);
			progress.show();
		}
		@Override
		protected SoapObject doInBackground(Void... arg0) {
			SoapObject request = new SoapObject("http://tempuri.org/",Utility.GET_ALERT_INQUIRY);
			SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			mySoapEnvelop.dotNet = true;
			
			request.addProperty("Token",preferances.getAuthenticationToken(getApplicationContext()));
			request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));
			// All values come from preferences, which getInquiryDetailsforStage has normally just
			// rewritten.
			request.addProperty("LeadID",inquirypreferance.getInquiryid(getApplicationContext()));
			request.addProperty("PartnerRatingID", inquirypreferance.getPartnerInterestLevelid(getApplicationContext()));
			request.addProperty("PartnerProductDomainID", inquirypreferance.getPartnerProductDomainID(getApplicationContext()));
			request.addProperty("PartnerActivityName", inquirypreferance.getPartnerActivityName(getApplicationContext()));

			request.addProperty("CustomerProductDomainID", inquirypreferance.getCustomerProductDomainid(getApplicationContext()));
			request.addProperty("CustomerRatingID", inquirypreferance.getCustomerInterestLevelid(getApplicationContext()));
			
			
			System.out.println(Utility.URL);
			
			mySoapEnvelop.setOutputSoapObject(request);
			try {
				try {
					HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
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
			} catch (Exception e) {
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
				if (!Utility.isInternetConnected(getApplicationContext())) {
					Toast.makeText(getApplicationContext(),"Please Check your Internet Connection",Toast.LENGTH_LONG).show();
				} else {
					SoapObject soapObject = (SoapObject) result.getProperty(0);
					System.out.println(soapObject.getProperty("IsSucceed"));
					// Whether IsSucceed is true or not, a parsed response opens the inquiry list
					// and ends this screen. A failure also shows ErrorMessage when the response
					// has one.
					if (soapObject.getProperty("IsSucceed").toString().equals("true")) {
						
						Intent i = new Intent(getApplicationContext(),InquirylistActivity.class);
						startActivity(i);
						finish();
						
						
					}else {
						
						Intent i = new Intent(getApplicationContext(),InquirylistActivity.class);
						startActivity(i);
						finish();
						
						if(soapObject.hasProperty("ErrorMessage")){
						Toast.makeText(getApplicationContext(),soapObject.getProperty("ErrorMessage").toString(),Toast.LENGTH_SHORT).show();
						}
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
				// With a null result the user stays on this screen, with only a toast.
				progress.dismiss();
				Toast.makeText(getApplicationContext(),"Check your Internet Connection", Toast.LENGTH_SHORT)
				.show();
		}
	}
	}
	
	
	/**
	 * Saves the inquiry with the values stored by all three stages, tagged with CommandName
	 * PartnerProspect. On success it reloads the inquiry; on failure it can send the user to the
	 * stage the server names.
	 */
	class insertinquiry extends AsyncTask<Void, Void, SoapObject> {
		SoapObject result;
		private ProgressDialog progress;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progress = new ProgressDialog(ViewInquiryDetails3_PartnerActivity.this);
			progress.setMessage("Please wait...");
			progress.setCancelable(false);
			progress.show();
		}
		@Override
		protected SoapObject doInBackground(Void... arg0) {
			SoapObject request = new SoapObject("http://tempuri.org/",Utility.INSERT_UPDATE_INQUIRY_V2);
			SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			mySoapEnvelop.dotNet = true;
			
			request.addProperty("Token",preferances.getAuthenticationToken(getApplicationContext()));
			request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));
			// LeadID is the current inquiry id from preferences. After a successful save it is
			// replaced by the ID the server returns.
			request.addProperty("LeadID",inquirypreferance.getInquiryid(getApplicationContext()));
			request.addProperty("CompanyName",inquirypreferance.getCompanyname(getApplicationContext()));

			request.addProperty("EmailID",inquirypreferance.getemail(getApplicationContext()));
			// Fields this flow does not collect are sent as fixed values: PhoneNo, Website,
			// CustomerPurchaseBudget and CustomerQuotationFilename as empty strings, and
			// DesignationID and the Old assign ids as 0.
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
			request.addProperty("DesignationID",0);
			
			request.addProperty("Street",inquirypreferance.getStreet(getApplicationContext()));
			request.addProperty("CityName",inquirypreferance.getCityname(getApplicationContext()));
			request.addProperty("StateName",inquirypreferance.getStatename(getApplicationContext()));
			request.addProperty("CountryName",inquirypreferance.getCountryname(getApplicationContext()));
			request.addProperty("PostalCode",inquirypreferance.getZipcode(getApplicationContext()));
			
			request.addProperty("InquiryTypeID",inquirypreferance.gettypecustomerid(getApplicationContext()));
			request.addProperty("InquiryTypeName", inquirypreferance.gettypecustomername(getApplicationContext()));
			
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
			
			
			// Partner values are the ones saved by the pick dialogs, the dropdown tap and submit.
			// Only the supply point id is sent, not its name.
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


			// Customer values go out too, as cleared or reloaded by the last
			// getInquiryDetailsforStage run.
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

			// The product insert, update and delete payloads are passed on as the strings stored
			// in preferences.
			request.addProperty("InsertProductData",inquirypreferance.getProductString(getApplicationContext()));
			request.addProperty("UpdateProductData",inquirypreferance.getUpdateProductString(getApplicationContext()));
			request.addProperty("DeleteProductData",inquirypreferance.getDeleteProductString(getApplicationContext()));
			
			// Fixed command name for this stage's save.
			request.addProperty("CommandName","PartnerProspect");
			
			
			request.addProperty("IsRawData",inquirypreferance.getisRawData(getApplicationContext()));
			request.addProperty("IsQualifiedData",inquirypreferance.getisQualifieddata(getApplicationContext()));
			request.addProperty("IsProspectData",inquirypreferance.getisProspectData(getApplicationContext()));
			request.addProperty("CustomerQuotationFilename","");
			request.addProperty("QuotationStatusID",inquirypreferance.getquotationid(getApplicationContext()));
			
			request.addProperty("RequiredProductGroupName",inquirypreferance.getrequiredproductgroupname(getApplicationContext()));
			
			request.addProperty("CustomerStatusProductGroupName",inquirypreferance.getrequiredproductgroupnamecus(getApplicationContext()));
			request.addProperty("CustomerStatusProductGroupID",inquirypreferance.getrequiredproductgroupidcus(getApplicationContext()));
			System.out.println(Utility.URL);
			
			mySoapEnvelop.setOutputSoapObject(request);
			try {
				try {
					HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
					myAndroidHttpTransport.call("http://tempuri.org/" + Utility.INSERT_UPDATE_INQUIRY_V2, mySoapEnvelop);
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
				progress.dismiss();
			try {
				if (!Utility.isInternetConnected(getApplicationContext())) {
					Toast.makeText(getApplicationContext(),"Please Check your Internet Connection",Toast.LENGTH_LONG).show();
				} else {
					SoapObject soapObject = (SoapObject) result.getProperty(0);
					System.out.println(soapObject.getProperty("IsSucceed"));
					if (soapObject.getProperty("IsSucceed").toString().equals("true")) {
						
						Toast.makeText(ViewInquiryDetails3_PartnerActivity.this, "Data Inserted Successfully", Toast.LENGTH_SHORT).show();
						// The returned ID becomes the inquiry id before the reload, so
						// getInquiryDetailsforStage fetches the record just saved.
						inquirypreferance.saveinquiryid(getApplicationContext(), soapObject.getProperty("ID").toString());
					    // The reload needs a connection. Offline, the success toast is the only
					    // result and the user stays on this screen.
					    if (Utility.isInternetConnected(getApplicationContext())) {
					    	getInquiryDetailsforStage task2 = new getInquiryDetailsforStage();
					    	task2.execute();
					    }
						
						
					}else {
						// On failure, the server's LeadActiveViewIndex picks the screen: 1 opens
						// stage 1, 2 opens stage 2, and any other value keeps this screen.
						// Example: index 2 shows the error toast and then replaces this screen
						// with ViewInquiryDetails2Activity.
						String activeviewindex=soapObject.getProperty("LeadActiveViewIndex").toString();
						
						if(soapObject.hasProperty("ErrorMessage")){
							Toast.makeText(getApplicationContext(),soapObject.getProperty("ErrorMessage").toString(),Toast.LENGTH_SHORT).show();
							}
						
						if(activeviewindex.equalsIgnoreCase("1")){
							Intent i = new Intent(getApplicationContext(),ViewInquiryDetailsActivity.class);
							startActivity(i);
							finish();
						}else if(activeviewindex.equalsIgnoreCase("2")){
							Intent i = new Intent(getApplicationContext(),ViewInquiryDetails2Activity.class);
							startActivity(i);
							finish();
						}
						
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
				Toast.makeText(getApplicationContext(),"Check your Internet Connection", Toast.LENGTH_SHORT)
				.show();
		}
	}
	}
	
	/**
	 * Fetches the partners in the stored region whose names match the prefix, then rebinds the
	 * dropdown adapter. No progress dialog is shown, so typing is not interrupted while it runs.
	 */
	class getSupplyPoint extends AsyncTask<Void, Void, SoapObject> {
		SoapObject result;
		String requestPrefix = prefix;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected SoapObject doInBackground(Void... arg0) {
			SoapObject request = new SoapObject("http://tempuri.org/",
					Utility.GET_SUPPLYPOINT);
			SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			mySoapEnvelop.dotNet = true;
		
			request.addProperty("Token",preferances.getAuthenticationToken(getApplicationContext()));
			request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));
			// ChannelID limits the lookup to the stored region id.
			request.addProperty("ChannelID",inquirypreferance.getRegionId(getApplicationContext()));
			// The prefix is copied when the task is created, on the UI thread. onTextChanged
			// resets the field to "" on every change, but a keystroke in between does not
			// change what is sent.
			request.addProperty("Prefix", requestPrefix);
			
			System.out.println(Utility.URL);

			mySoapEnvelop.setOutputSoapObject(request);
			try {
				try {
					HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
					myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_SUPPLYPOINT, mySoapEnvelop);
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
			// There is no dialog to dismiss here. Instead, each branch below clears flagloading so
			// the next qualifying keystroke can start a lookup.
			if (result != null) {
				try {
					if (!Utility.isInternetConnected(getApplicationContext())) {
						Toast.makeText(getApplicationContext(),"Please Check your Internet Connection",Toast.LENGTH_LONG).show();
						flagloading = 0;
					} else {
						SoapObject soapObject = (SoapObject) result.getProperty(0);
						System.out.println(soapObject.getProperty("IsSucceed"));
						if (soapObject.getProperty("IsSucceed").toString().equals("true")) {

							SoapObject Result1= (SoapObject) soapObject.getProperty(1);
							System.out.println("Result1 is : "+Result1.toString());
							SoapObject Result3= (SoapObject) Result1.getProperty(1);
							System.out.println("Result3 is : "+Result3.toString());
							SoapObject Result4= (SoapObject) Result3.getProperty(0);
							System.out.println("Result4 is : "+Result4.toString());

							int count = Result4.getPropertyCount();
							System.out.println("Count is : "+count);

							// sptemp is replaced, so the dropdown lists only this lookup's names.
							// splist keeps appending, so the item click can still resolve names
							// returned by earlier lookups.
							sptemp=new ArrayList<String>();
							for (int i = 0; i < count; i++) {
								SoapObject soapResult = (SoapObject) Result4.getProperty(i);

								String partnername = soapResult.getPropertySafelyAsString("ChannelPartnerName").toString();
								String partnerID = soapResult.getPropertySafelyAsString("ID").toString();

								AssignPartnerClass userClass = new AssignPartnerClass(partnername, partnerID);
								splist.add(userClass);
								sptemp.add(userClass.getPartnerName());

							}
							// A new adapter is built for each lookup, and the AutoCompleteTextView
							// filters its names against the text as it is typed.
							adaptersp = new ArrayAdapter<String>(ViewInquiryDetails3_PartnerActivity.this,R.layout.citydropdown, sptemp);
							autotxt_supplypoint.setAdapter(adaptersp);

							// prefix is cleared together with the flag; the task already sent its
							// own copy.
							prefix = "";
							flagloading = 0;
						}else {
							flagloading = 0;
						}
						
					}
				} catch (Exception e) {
					e.printStackTrace();
					flagloading = 0;
				}
			} else {
				flagloading = 0;
				// A null result, from a failed call or an unusable body, also releases the guard
				// before the toast.
				Toast.makeText(getApplicationContext(),"Check your Internet Connection",Toast.LENGTH_SHORT).show();
			}
		}
	}

	
}
