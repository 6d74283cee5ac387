/*
 * Second step of an inquiry editor: it shows and edits the contact name, customer type, required
 * product domain and groups, assigned users, partner and remarks, and saves the whole inquiry to a
 * SOAP service through ksoap2. Every field is read from and written back to inquirypreferance as
 * the user works, so that preference store is the shared draft that the other stage screens and
 * the saving tasks here read from. Prefix and customer type options come from the offline
 * database; domains, groups, users and partners come from the service, and flag fields keep at
 * most one user or partner lookup per box running. Saving runs as a chain: savenext validates,
 * getStrings packs pending product changes, insertinquiry posts everything,
 * getInquiryDetailsforStage reloads the record into preferences, getProducttask refreshes the
 * local product tables, and getAlertMessage opens the screen the server names. Each task hands on
 * by starting the next one from its onPostExecute.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import talronix.matrix.Database.OfflineDatabase;
import talronix.matrix.adapter.ProductGroupAdapter;
import talronix.matrix.model.AssignPartnerClass;
import talronix.matrix.model.AssignUserClass;
import talronix.matrix.model.DropDownClassForOffline;
import talronix.matrix.model.InquiryProductClass;
import talronix.matrix.model.ProductGroupClass;
import talronix.matrix.util.Utility;
import talronix.matrix.util.inquirypreferance;
import talronix.matrix.util.preferances;

/**
 * The layout is inflated into frameLayout, and mDrawerList and position are used too; none of the
 * three is declared in this class, so all come from NavigationHeader.
 */
public class ViewInquiryDetails2Activity extends NavigationHeader {
	/**
	 * Parallel lists: the name at index i belongs to the ID at index i, and alertPrefix finds an
	 * ID by searching the names and reading the same index. Both are filled together in onCreate
	 * from the offline prefix table.
	 */
	private ArrayList<String> nameprefix = new ArrayList<String>();
	private ArrayList<Integer> nameprefixID = new ArrayList<Integer>();
	/**
	 * Customer type names and IDs, paired by index in the same way and filled from the offline
	 * customer type table; alertCustomer turns the picked name into its ID through this pairing.
	 */
	private ArrayList<String> customer = new ArrayList<String>();
	private ArrayList<Integer> customerID = new ArrayList<Integer>();
	/**
	 * Domain names and IDs paired by index; they stay empty until getProductDomain succeeds, so a
	 * domain picker opened offline or before that reply lists nothing.
	 */
	private ArrayList<String> productdomain = new ArrayList<String>();
	private ArrayList<Integer> productdomainID = new ArrayList<Integer>();
	private ArrayList<String> productgroup = new ArrayList<String>();
	private ArrayList<Integer> productgroupID = new ArrayList<Integer>();
	/**
	 * Every user or partner row a lookup returns is appended here and never removed, so after
	 * several searches these hold the results of all of them. The item click handlers scan the
	 * whole list and keep the last row whose name matches.
	 */
	ArrayList<AssignUserClass> userlist1;
	ArrayList<AssignUserClass> userlist2;
	ArrayList<AssignPartnerClass> partnerlist;
	/**
	 * A new adapter is built and attached after each successful lookup, replacing the list the
	 * dropdown filters.
	 */
	ArrayAdapter<String> adapteruser1, adapteruser2, adapterpartner;
	AutoCompleteTextView autotxt_vid2_assignuser1, autotxt_vid2_assignuser2, autotxt_vid2_assignPartner;
	/**
	 * Names shown in each dropdown, replaced by a new list on each successful lookup, unlike
	 * userlist1, userlist2 and partnerlist, which keep growing. Being static, they are shared by
	 * every instance of this activity.
	 */
	public static ArrayList<String> usertemp1 = new ArrayList<String>();
	public static ArrayList<String> usertemp2 = new ArrayList<String>();
	public static ArrayList<String> partnertemp = new ArrayList<String>();
	/**
	 * tempRegionID starts from the saved region in onCreate, goes out as ChannelID in the user and
	 * partner lookups, and is overwritten from the reply in getInquiryDetailsforStage. The other
	 * IDs hold the last choice made in a picker or the value read back from the server, and are
	 * stored in preferences as strings.
	 */
	public int tempRegionID = 0, tempnameprefixID, tempProductDomainID, tempCustomerID, tempProductGroupID;
	/**
	 * Filled from the GET_INQUIRY_BY_ID reply only when that property is present; otherwise each
	 * keeps its current value, so on a first load an ID falls back to "0" and a name to "".
	 */
	String PartnerActivity = "", IndirectChannelPartnerName = "", RequiredProductCategoryName = "", SolutionRequired = "", OrderValue = "", LevelName = "",
			InvoiceNo = "", StateOn = "", ProductCategoryName = "", ProductGroupName = "", RequiredProductDomainID = "0", ProductGroupID = "0";
	/**
	 * productgroupids gets the comma joined IDs from the group dialog. filteruser1, filteruser2
	 * and prefix hold the text a lookup searches for; prefix is the partner search text, not the
	 * name prefix.
	 */
	String productgroupids = "", filteruser1 = "", filteruser2 = "", prefix = "";
	int flagloading = 0;
	/**
	 * Group picker dialog, built anew on each tap of the group box and shared with its done and
	 * cancel handlers.
	 */
	Dialog dialog;
	ListView listviewproductgroup;
	TextView txt_cancel, txt_done;
	/**
	 * Values copied out of the loaded inquiry record; names default to "" and IDs to "0", and
	 * those defaults are what get saved when the reply lacks a property.
	 */
	String CityID = "", StateID = "", CountryID = "", Statename = "", Countryname = "", Cityname = "", prefixname = "", productdomainname = "",
			typecustomername = "", remarks = "", LastName = "", FirstName = "", RatingID = "0", RatingName = "", ActivityID = "0", TypeOfProspectID = "0",
			TypeOfProspectName = "", IndirectPartnerID = "0", CurrencyID = "0", LevelID = "0", PricebookLevelName = "", CurrencyName = "", ProductDomainID = "0";
	OfflineDatabase database;
	String abovenavigate = "";
	Button savenext;
	EditText edt_vid2_prefix, edt_vid2_firstname, edt_vid2_lastname, edt_vid2_phonenumber, edt_vid2_email, edt_vid2_ctype,
			edt_vid2_RequiredProductDomain, edt_vid2_requiredproductgroup, edt_vid2_remarks;
	LinearLayout ll_root;
	/**
	 * Rebuilt by getStrings from the offline product tables; the delete and update lists are only
	 * created when their table has rows.
	 */
	ArrayList<InquiryProductClass> insertinquiryArraylist, deleteinquiryArraylist, updateinquiryArraylist;
	/**
	 * The three product strings hold one record per product joined by "@", built in getStrings.
	 * The user and partner IDs and names are set only by a dropdown pick and are null until one
	 * happens.
	 */
	String insertProductString = "", deleteProductString = "", updateProductString = "", PartnerID, User1ID, User2ID, User1Name,
			User2Name, PartnerName, CampaignName, LeadSourceBDOBMName, CampaignType, LeadSourceWebsite;
	/**
	 * Groups of the saved domain with their ticked state; getProductGroup replaces this list, and
	 * the group dialog adapter and its done handler both read it.
	 */
	private ArrayList<ProductGroupClass> productgrouplist;
	/**
	 * Cleared when the domain changes; the group dialog's done handler declares its own locals
	 * with the same names and builds the joined values there.
	 */
	String ids = "", names ="";
	
	ImageButton stage1, stage2, stage3;
	TextView stage1txt, stage2txt, stage3txt;
	ImageView line1, line2;
	/**
	 * Busy flags for the three lookups: 1 while a request for that box is running, 0 otherwise.
	 * Every outcome of the matching onPostExecute sets it back to 0, since a flag left at 1 would
	 * stop any further lookup for that box.
	 */
	int flagloading1 = 0, flagloading2 = 0, flagloadingp = 0;
	/**
	 * Read back from the inquiry record and written to preferences as strings; tempsourceID is
	 * always parsed from the reply, the rest only when the reply carries the property, otherwise
	 * they keep their last value, 0 at first.
	 */
	public int tempSubCampaignID;
	public int tempCampaignTypeID;
	public int tempBDOID;
	public int tempDigitalMediaID;
	public int tempsourceID;
	public int tempindustryclassi;
	public int tempIndustryID;

	/**
	 * Builds the screen from the saved draft: stage header, offline option lists, server lists,
	 * prefilled fields, then the listeners. Most listeners write their change to inquirypreferance
	 * as it happens rather than waiting for the save button.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflates this screen into the inherited frameLayout, so it appears inside the navigation
		// frame built by NavigationHeader.
		getLayoutInflater().inflate(R.layout.activity_view_inquiry_details2, frameLayout);

		// Marks the drawer entry at the inherited position as checked.
		mDrawerList.setItemChecked(position, true);
		ActionBar ab = getSupportActionBar();
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setTitle("Inquiry Details");
		ab.setHomeButtonEnabled(true);

		stage1 = (ImageButton) findViewById(R.id.imgbtn1);
		stage2 = (ImageButton) findViewById(R.id.imgbtn2);
		stage3 = (ImageButton) findViewById(R.id.imgbtn3);
		line1 = (ImageView) findViewById(R.id.imgv_line1);
		line2 = (ImageView) findViewById(R.id.imgv_line2);
		stage1txt = (TextView) findViewById(R.id.txt1);
		stage2txt = (TextView) findViewById(R.id.txt2);
		stage3txt = (TextView) findViewById(R.id.txt3);

		savenext = (Button) findViewById(R.id.btn_vid2_savenext);
		edt_vid2_prefix = (EditText) findViewById(R.id.edt_vid2_prefix);
		edt_vid2_firstname = (EditText) findViewById(R.id.edt_vid2_firstname);
		edt_vid2_lastname = (EditText) findViewById(R.id.edt_vid2_lastname);
		edt_vid2_phonenumber = (EditText) findViewById(R.id.edt_vid2_phonenumber);
		edt_vid2_email = (EditText) findViewById(R.id.edt_vid2_email);
		edt_vid2_ctype = (EditText) findViewById(R.id.edt_vid2_ctype);
		autotxt_vid2_assignuser1 = (AutoCompleteTextView) findViewById(R.id.edt_vid2_assignuser1);
		autotxt_vid2_assignuser2 = (AutoCompleteTextView) findViewById(R.id.edt_vid2_assignUser2);
		edt_vid2_RequiredProductDomain = (EditText) findViewById(R.id.edt_vid2_RequiredProductDomain);
		edt_vid2_requiredproductgroup = (EditText) findViewById(R.id.edt_vid2_requiredproductgroup);
		edt_vid2_remarks = (EditText) findViewById(R.id.edt_vid2_remarks);
		autotxt_vid2_assignPartner = (AutoCompleteTextView) findViewById(R.id.autotxt_vid2_assignPartner);
		ll_root = (LinearLayout) findViewById(R.id.ll_vid2_root);
		
		// Stage 2 is the current step: its button gets the blue oval and its label turns bold and
		// blue.
		stage2.setBackground(getResources().getDrawable(R.drawable.blueoval));
		stage1txt.setText("Raw Data");
		stage2txt.setTypeface(Typeface.DEFAULT_BOLD);
		stage2txt.setTextColor(getResources().getColor(R.color.blue));
		stage2txt.setText("Qualified Data");

		// The stage flags are checked in the order prospect, qualified, raw, and the first flag
		// equal to "1" decides. For the first two, StateOn "3" labels stage three Customer Status
		// and "4" Partner Prospect Data; any other value leaves the label as the layout set it.
		if (inquirypreferance.getisProspectData(getApplicationContext()).equalsIgnoreCase("1")) {
			if (inquirypreferance.getStateOn(getApplicationContext()).equalsIgnoreCase("3")) {
				stage3txt.setText("Customer Status");
			} else if (inquirypreferance.getStateOn(getApplicationContext()).equalsIgnoreCase("4")) {
				stage3txt.setText("Partner Prospect Data");
			}
			// Customer type is locked once the inquiry is prospect or qualified data; a disabled
			// view gets no clicks, so alertCustomer can't open. The black text color is set again
			// for the disabled box.
			edt_vid2_ctype.setEnabled(false);
			edt_vid2_ctype.setTextColor(getResources().getColor(R.color.black));

		} else if (inquirypreferance.getisQualifieddata(getApplicationContext()).equalsIgnoreCase("1")) {

			if (inquirypreferance.getStateOn(getApplicationContext()).equalsIgnoreCase("3")) {
				stage3txt.setText("Customer Status");
			} else if (inquirypreferance.getStateOn(getApplicationContext()).equalsIgnoreCase("4")) {
				stage3txt.setText("Partner Prospect Data");
			}
			stage2txt.setText("Qualified Data");
			edt_vid2_ctype.setEnabled(false);
			edt_vid2_ctype.setTextColor(getResources().getColor(R.color.black));
		} else if (inquirypreferance.getisRawData(getApplicationContext()).equalsIgnoreCase("1")) {
			// Raw data has no third stage, so its connector line, button and label are hidden and
			// stage3 can't be tapped.
			line2.setVisibility(View.GONE);
			stage3.setVisibility(View.GONE);
			stage3txt.setVisibility(View.GONE);
		}

		// parseInt throws NumberFormatException if the saved region ID is not a whole number, for
		// example an empty string, and onCreate stops there.
		tempRegionID = Integer.parseInt(inquirypreferance.getRegionId(getApplicationContext()));
		userlist1 = new ArrayList<AssignUserClass>();
		userlist2 = new ArrayList<AssignUserClass>();
		partnerlist = new ArrayList<AssignPartnerClass>();
		productgrouplist = new ArrayList<ProductGroupClass>();

		nameprefix = new ArrayList<String>();
		nameprefixID = new ArrayList<Integer>();
		database = new OfflineDatabase(getApplicationContext());
		// Each offline row adds its name and ID at the same index; an empty table leaves the
		// picker with no items.
		List<DropDownClassForOffline> list1 = database.getPrefix();
		if (list1.size() > 0) {
			for (int i = 0; i < list1.size(); i++) {
				nameprefix.add(list1.get(i).getName());
				nameprefixID.add(Integer.valueOf(list1.get(i).getID()));
			}
		}

		customer = new ArrayList<String>();
		customerID = new ArrayList<Integer>();
		database = new OfflineDatabase(getApplicationContext());
		List<DropDownClassForOffline> list2 = database.getCustomerType();
		if (list2.size() > 0) {
			for (int i = 0; i < list2.size(); i++) {
				customer.add(list2.get(i).getName());
				customerID.add(Integer.valueOf(list2.get(i).getID()));
			}
		}

		// The domain list is only requested when online; offline, productdomain stays empty and
		// the domain picker shows no items.
		if (Utility.isInternetConnected(getApplicationContext())) {
			getProductDomain task = new getProductDomain();
			task.execute();
		}

		// Fields are filled from the draft in preferences, which the earlier stage and
		// getInquiryDetailsforStage write.
		edt_vid2_prefix.setText(inquirypreferance.getprefixname(getApplicationContext()));
		edt_vid2_firstname.setText(inquirypreferance.getFirstname(getApplicationContext()));
		edt_vid2_lastname.setText(inquirypreferance.getLastName(getApplicationContext()));
		edt_vid2_phonenumber.setText(inquirypreferance.getContactPersonPhonenumber(getApplicationContext()));
		if (inquirypreferance.getContactPersonEmail(getApplicationContext()).equalsIgnoreCase("")) {
			edt_vid2_email.setText(inquirypreferance.getemail(getApplicationContext()));
		} else {
			edt_vid2_email.setText(inquirypreferance.getContactPersonEmail(getApplicationContext()));
		}
		edt_vid2_ctype.setText(inquirypreferance.gettypecustomername(getApplicationContext()));
		edt_vid2_RequiredProductDomain.setText(inquirypreferance.getrequiredproductdomainname(getApplicationContext()));
		edt_vid2_requiredproductgroup.setText(inquirypreferance.getrequiredproductgroupname(getApplicationContext()));
		edt_vid2_remarks.setText(inquirypreferance.getRequirements(getApplicationContext()));
		autotxt_vid2_assignuser1.setText(inquirypreferance.getAssignUser1Name(getApplicationContext()));
		autotxt_vid2_assignuser2.setText(inquirypreferance.getAssignUser2Name(getApplicationContext()));
		autotxt_vid2_assignPartner.setText(inquirypreferance.getAssignPartnername(getApplicationContext()));

		// With a domain already saved, its groups are fetched now so the group dialog can show the
		// saved ticks; "0" means no domain and skips the fetch. Unlike the domain fetch, this one
		// is not gated on isInternetConnected.
		if (!inquirypreferance.getrequiredproductdomainid(getApplicationContext()).equalsIgnoreCase("0")) {
			getProductGroup task = new getProductGroup();
			task.execute();
		}

		// On leaving the email box, an address failing isEmailValid gets a Snackbar and a valid
		// one is saved. The text watcher below saves every edit anyway, so the stored value is
		// whatever was typed; the save button only checks that the box is not empty.
		edt_vid2_email.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					String strEmail = edt_vid2_email.getText().toString();
					boolean chk = isEmailValid(edt_vid2_email.getText().toString());
					if (!chk) {
						Snackbar.make(ll_root, "Please Enter valid email address", Snackbar.LENGTH_SHORT).setAction("Action", null).show();
					} else {
						inquirypreferance.saveContactPersonEmail(getApplicationContext(), edt_vid2_email.getText().toString());
					}
				}
			}
		});
		// Each change writes the whole current text as the contact email, keeping the saved value
		// equal to the box at every keystroke.
		edt_vid2_email.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				inquirypreferance.saveContactPersonEmail(getApplicationContext(), s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				inquirypreferance.saveContactPersonEmail(getApplicationContext(), s.toString());
			}
		});

		// Options are copied from nameprefix at tap time, so the dialog shows whatever the offline
		// table held when onCreate ran.
		edt_vid2_prefix.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] items = nameprefix.toArray(new String[nameprefix.size()]);
				alertPrefix(items, v, edt_vid2_prefix);

			}
		});

		edt_vid2_ctype.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] items = customer.toArray(new String[customer.size()]);
				alertCustomer(items, v, edt_vid2_ctype);
			}
		});

		// Options come from productdomain, which getProductDomain fills; before that reply, or
		// offline, the dialog is empty.
		edt_vid2_RequiredProductDomain.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] items = productdomain.toArray(new String[productdomain.size()]);
				alertProductDomain(items, v, edt_vid2_RequiredProductDomain);

			}
		});

		// A group needs a domain: a saved domain ID of "0" stops here with a toast, since the
		// groups are fetched per domain.
		edt_vid2_requiredproductgroup.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (inquirypreferance.getrequiredproductdomainid(getApplicationContext()).equalsIgnoreCase("0")) {
					Toast.makeText(ViewInquiryDetails2Activity.this, "Select Product Domain first !", Toast.LENGTH_SHORT).show();
				} else {
					// A new dialog is made per tap. It is not cancelable, so back or an outside
					// touch does not close it; only done or cancel does.
					dialog = new Dialog(ViewInquiryDetails2Activity.this);
					dialog.setTitle("Select Product Group");
					dialog.setContentView(R.layout.industry_multiple);
					dialog.setCancelable(false);
					listviewproductgroup = (ListView) dialog.findViewById(R.id.list_im_industry);
					txt_done = (TextView) dialog.findViewById(R.id.txt_im_done);
					txt_cancel = (TextView) dialog.findViewById(R.id.txt_im_cancel);

					// The adapter gets productgrouplist as it is when the dialog opens; if
					// getProductGroup replaces the list later, this dialog keeps showing the one
					// it was given.
					listviewproductgroup.setAdapter(new ProductGroupAdapter(getApplicationContext(), productgrouplist));

					// Done turns the ticked items into saved group IDs and names and closes the
					// dialog.
					txt_done.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							String ids = "", names = "";
							int checkcnt = 0;

							// Ticked groups are joined in list order: groups 3 "A" and 12 "B" give
							// ids "3,12" and names "A,B". With nothing ticked, the box is cleared,
							// the saved groups are reset to "0" and "" and productgroupids
							// becomes "".
							for (int i = 0; i < productgrouplist.size(); i++) {
								boolean checked = productgrouplist.get(i).isselected();
								if (checked) {
									checkcnt++;
									int inid = productgrouplist.get(i).getId();
									String inname = productgrouplist.get(i).getName();
									if (checkcnt == 1) {
										ids = ids + inid;
										names = names + inname;
										edt_vid2_requiredproductgroup.setText(names);
										inquirypreferance.saverequiredproductgroupid(getApplicationContext(), ids);
										inquirypreferance.saverequiredproductgroupname(getApplicationContext(), names);
									} else {
										ids = ids + "," + inid;
										names = names + "," + inname;
										edt_vid2_requiredproductgroup.setText(names);
										inquirypreferance.saverequiredproductgroupid(getApplicationContext(), ids);
										inquirypreferance.saverequiredproductgroupname(getApplicationContext(), names);
									}
								}
							}
							if (checkcnt == 0) {
								edt_vid2_requiredproductgroup.setText("");
								inquirypreferance.saverequiredproductgroupid(getApplicationContext(), "0");
								inquirypreferance.saverequiredproductgroupname(getApplicationContext(), "");
							}
							// Keeps the joined IDs, or "" when nothing was ticked, while
							// preferences get "0" in that case.
							productgroupids = ids;
							dialog.dismiss();
						}
					});

					// Cancel closes without touching the box or preferences.
					txt_cancel.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});

					// Shows the dialog unless it is already on screen.
					if (!dialog.isShowing()) {
						dialog.show();
					}
				}
			}
		});

		// Goes back to stage one with the extra "fromabove2" and finishes this screen, so it is
		// not left on the back stack.
		stage1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), ViewInquiryDetailsActivity.class);
				i.putExtra("fromabove2", "fromabove2");
				startActivity(i);
				finish();
			}
		});

		// The third stage depends on the saved customer type: ID "1" opens the partner screen, any
		// other value the customer screen. Both get the "fromabove2" extra and this screen is
		// finished.
		stage3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (inquirypreferance.gettypecustomerid(getApplicationContext()).equalsIgnoreCase("1")) {
					Intent i = new Intent(getApplicationContext(), ViewInquiryDetails3_PartnerActivity.class);
					i.putExtra("fromabove2", "fromabove2");
					startActivity(i);
					finish();
				} else {
					Intent i = new Intent(getApplicationContext(), ViewInquiryDetails3CustomerActivity.class);
					i.putExtra("fromabove2", "fromabove2");
					startActivity(i);
					finish();
				}
			}
		});

		// Starts a user lookup once the box has at least three characters and none is running.
		// Typing "ra" does nothing; "ram" sends "ram"; "rama" while that runs sends nothing; after
		// the reply, "raman" sends "raman". setText from a pick also passes through here, so
		// picking a name of three or more characters starts one more lookup.
		autotxt_vid2_assignuser1.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// While idle the search text is cleared first, so a box shorter than three
				// characters leaves it "".
				if (flagloading1 == 0) filteruser1 = "";
				if ((s.toString().length() >= 3) && (flagloading1 == 0)) {
					filteruser1 = s.toString();
					flagloading1 = 1;
					getUser1 task = new getUser1();
					task.execute();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// The picked text is matched, ignoring case, against every user collected so far, and the
		// last match sets User1ID and User1Name. With no match both keep their earlier values,
		// null before any pick, and those are what get saved.
		autotxt_vid2_assignuser1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					String pickedname = parent.getItemAtPosition(position).toString();
					// A new AssignUserClass is built from each row only to read back its name and
					// ID.
					for (int i = 0; i < userlist1.size(); i++) {
						AssignUserClass cl = new AssignUserClass(userlist1.get(i).getUserName(), userlist1.get(i).getUserID());
						if (pickedname.equalsIgnoreCase(cl.getUserName())) {
							User1ID = cl.getUserID();
							System.out.println("***********" + User1ID);
							User1Name = pickedname;
						}
					}
					autotxt_vid2_assignuser1.setText(pickedname);
					inquirypreferance.saveAssignUser1Id(getApplicationContext(), User1ID);
					inquirypreferance.saveAssignUser1Name(getApplicationContext(), User1Name);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Same three-character, one-request-at-a-time lookup as the first user box, using
		// filteruser2, flagloading2 and getUser2.
		autotxt_vid2_assignuser2.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (flagloading2 == 0) filteruser2 = "";
				if ((s.toString().length() >= 3) && (flagloading2 == 0)) {
					filteruser2 = s.toString();
					flagloading2 = 1;
					getUser2 task = new getUser2();
					task.execute();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Same matching as the first user pick, over userlist2, saving the second user.
		autotxt_vid2_assignuser2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					String pickedname = parent.getItemAtPosition(position).toString();
					for (int i = 0; i < userlist2.size(); i++) {
						AssignUserClass cl = new AssignUserClass(userlist2.get(i).getUserName(), userlist2.get(i).getUserID());
						if (pickedname.equalsIgnoreCase(cl.getUserName())) {
							User2ID = cl.getUserID();
							System.out.println("***********" + User2ID);
							User2Name = pickedname;
						}
					}
					autotxt_vid2_assignuser2.setText(pickedname);
					inquirypreferance.saveAssignUser2Id(getApplicationContext(), User2ID);
					inquirypreferance.saveAssignUser2Name(getApplicationContext(), User2Name);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Partner lookup with the same rule as the user boxes; its search text lives in prefix.
		autotxt_vid2_assignPartner.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (flagloadingp == 0) prefix = "";
				if ((s.toString().length() >= 3) && (flagloadingp == 0)) {
					prefix = s.toString();
					flagloadingp = 1;
					getPartner task = new getPartner();
					task.execute();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// The box shows only the text before the first "@" of the picked entry, but matching and
		// the saved PartnerName use the whole entry: picking "P1@X" shows "P1" and saves "P1@X".
		// An entry with no "@" shows unchanged.
		autotxt_vid2_assignPartner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					String pickedname = parent.getItemAtPosition(position).toString();
					String[] partname = pickedname.split("@");
					String cpname = partname[0];
					System.out.println("***********" + partnerlist.size());
					for (int i = 0; i < partnerlist.size(); i++) {
						AssignPartnerClass cl = new AssignPartnerClass(partnerlist.get(i).getPartnerName(), partnerlist.get(i).getPartnerID());
						if (pickedname.equalsIgnoreCase(cl.getPartnerName())) {
							PartnerID = cl.getPartnerID();
							System.out.println("***********" + PartnerID);
							PartnerName = pickedname;
						}
					}
					autotxt_vid2_assignPartner.setText(cpname);
					inquirypreferance.saveAssignPartnerId(getApplicationContext(), PartnerID);
					inquirypreferance.saveAssignPartnerName(getApplicationContext(), PartnerName);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		savenext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in this order and stop at the first failure, so only one message
				// shows per tap. Prefix, customer type and domain are judged by their saved
				// preference, where "0" means unset. The text fields are judged by the box being
				// empty.
				if (inquirypreferance.getprefixid(getApplicationContext()).equalsIgnoreCase("0")) {
					Snackbar.make(ll_root, "Please Select Prefix *", Snackbar.LENGTH_SHORT).setAction("Action", null).show();
				} else if (inquirypreferance.gettypecustomerid(getApplicationContext()).equalsIgnoreCase("0")) {
					Snackbar.make(ll_root, "Please Select Type of Customer *", Snackbar.LENGTH_SHORT).setAction("Action", null).show();
				} else if (inquirypreferance.getrequiredproductdomainid(getApplicationContext()).equalsIgnoreCase("0")) {
					Snackbar.make(ll_root, "Please Select Product Domain *", Snackbar.LENGTH_SHORT).setAction("Action", null).show();
				} else if (edt_vid2_firstname.getText().toString().isEmpty()) {
					Snackbar.make(ll_root, "Please Enter First Name *", Snackbar.LENGTH_SHORT).setAction("Action", null).show();
				} else if (edt_vid2_phonenumber.getText().toString().isEmpty()) {
					Snackbar.make(ll_root, "Please Enter Phone Number *", Snackbar.LENGTH_SHORT).setAction("Action", null).show();
				} else if (edt_vid2_email.getText().toString().isEmpty()) {
					Snackbar.make(ll_root, "Please Enter Email *", Snackbar.LENGTH_SHORT).setAction("Action", null).show();
				} else if (inquirypreferance.getAssignUser1Id(getApplicationContext()).equalsIgnoreCase("0")) {
					// User 1 is required and must come from the dropdown: with no saved ID, the
					// typed text and saved name are cleared so the next try starts empty.
					Snackbar.make(ll_root, "Please Assign User 1 *", Snackbar.LENGTH_SHORT).setAction("Action", null).show();
					autotxt_vid2_assignuser1.setText("");
					inquirypreferance.saveAssignUser1Name(getApplicationContext(), "");
				} else if (!autotxt_vid2_assignuser2.getText().toString().isEmpty() && inquirypreferance.getAssignUser2Id(getApplicationContext()).equalsIgnoreCase("0")) {
					// User 2 is optional: an empty box passes, but text in it without a picked ID
					// fails and is cleared.
					Snackbar.make(ll_root, "Please Assign User 2 *", Snackbar.LENGTH_SHORT).setAction("Action", null).show();
					autotxt_vid2_assignuser2.setText("");
					inquirypreferance.saveAssignUser2Name(getApplicationContext(), "");
				} else if (!autotxt_vid2_assignPartner.getText().toString().isEmpty() && inquirypreferance.getAssignPartnerId(getApplicationContext()).equalsIgnoreCase("0")) {
					// Partner follows the same rule as user 2: optional, but typed text needs a
					// picked ID.
					Snackbar.make(ll_root, "Please Assign Partner *", Snackbar.LENGTH_SHORT).setAction("Action", null).show();
					autotxt_vid2_assignPartner.setText("");
					inquirypreferance.saveAssignPartnerName(getApplicationContext(), "");
				} else if (edt_vid2_remarks.getText().toString().isEmpty()) {
					Snackbar.make(ll_root, "Please Enter Remarks/Requirements *", Snackbar.LENGTH_SHORT).setAction("Action", null).show();
				} else {
					// All checks passed: the text boxes are saved once more before getStrings,
					// because insertinquiry reads these values from preferences, not from the
					// boxes.
					inquirypreferance.saveFirstname(getApplicationContext(), edt_vid2_firstname.getText().toString());
					inquirypreferance.saveLastname(getApplicationContext(), edt_vid2_lastname.getText().toString());
					inquirypreferance.saveContactPersonEmail(getApplicationContext(), edt_vid2_email.getText().toString());
					inquirypreferance.saveContactPersonPhonenumber(getApplicationContext(), edt_vid2_phonenumber.getText().toString());
					inquirypreferance.saverequirements(getApplicationContext(), edt_vid2_remarks.getText().toString());
					getStrings();
				}
			}
		});

		// The name, phone and remarks boxes are saved when they lose focus; the save button writes
		// them again, so a box still focused at save time is not lost.
		edt_vid2_firstname.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					inquirypreferance.saveFirstname(getApplicationContext(), edt_vid2_firstname.getText().toString());
				}
			}
		});

		edt_vid2_lastname.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					inquirypreferance.saveLastname(getApplicationContext(), edt_vid2_lastname.getText().toString());
				}
			}
		});

		edt_vid2_phonenumber.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					inquirypreferance.saveContactPersonPhonenumber(getApplicationContext(), edt_vid2_phonenumber.getText().toString());
				}
			}
		});

		edt_vid2_remarks.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					inquirypreferance.saverequirements(getApplicationContext(), edt_vid2_remarks.getText().toString());
				}
			}
		});
	}

	public static boolean isEmailValid(String email) {
		boolean isValid = false;
		String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
		CharSequence inputStr = email;

		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(inputStr);

		if (matcher.matches()) {
			isValid = true;
		}
		return isValid;
	}

	/**
	 * Packs the pending product changes from the offline database into three strings, saves them
	 * to preferences and starts insertinquiry when online. Deleted rows give just their ID;
	 * inserted and updated rows give id, product ID, name, quantity, rate and total joined by "$".
	 * Records are joined by "@" and the last "@" is trimmed, so two inserts become
	 * "5$10$Pen$2$3.0$6.0@6$11$Ink$1$4.0$4.0".
	 */
	private void getStrings() {
		database = new OfflineDatabase(getApplicationContext());
		insertinquiryArraylist = new ArrayList<InquiryProductClass>();

		try {
			// Each string is reset before its loop, so a call never carries records over from an
			// earlier call.
			List<InquiryProductClass> lst1 = database.getAllDeleteInquiryProduct();
			deleteProductString = "";
			int INVlst = lst1.size();
			if (lst1.size() > 0) {
				deleteinquiryArraylist = new ArrayList<InquiryProductClass>();

				for (int i = 0; i < lst1.size(); i++) {
					InquiryProductClass eventClass = new InquiryProductClass(lst1.get(i).getId(), lst1.get(i).getInquiryid(), lst1.get(i)
							.getProductid(), lst1.get(i).getProductname(), lst1.get(i).getQty(), lst1.get(i).getRate(), lst1.get(i)
							.getTotalamount());
					deleteinquiryArraylist.add(eventClass);
					String po = String.valueOf(eventClass.getId());
					// Deleted products are sent by row ID only: rows 7 and 9 give "7@9@" before
					// the trim.
					deleteProductString = deleteProductString + po + "@";
				}
			}

			List<InquiryProductClass> lst2 = database.getAllInsertInquiryProduct();
			insertProductString = "";
			int INVlst2 = lst2.size();
			if (lst2.size() > 0) {
				insertinquiryArraylist = new ArrayList<InquiryProductClass>();

				for (int i = 0; i < lst2.size(); i++) {
					InquiryProductClass eventClass = new InquiryProductClass(lst2.get(i).getId(), lst2.get(i).getInquiryid(), lst2.get(i)
							.getProductid(), lst2.get(i).getProductname(), lst2.get(i).getQty(), lst2.get(i).getRate(), lst2.get(i)
							.getTotalamount());
					insertinquiryArraylist.add(eventClass);
					String po = eventClass.getId() + "$" + eventClass.getProductid() + "$" + eventClass.getProductname() + "$"
							+ eventClass.getQty() + "$" + eventClass.getRate() + "$" + eventClass.getTotalamount();

					insertProductString = insertProductString + po + "@";
				}
			}

			List<InquiryProductClass> lst3 = database.getAllUpdateInquiryProduct();
			updateProductString = "";
			int INVlst3 = lst3.size();
			if (lst3.size() > 0) {
				updateinquiryArraylist = new ArrayList<InquiryProductClass>();

				for (int i = 0; i < lst3.size(); i++) {
					InquiryProductClass eventClass = new InquiryProductClass(lst3.get(i).getId(), lst3.get(i).getInquiryid(), lst3.get(i)
							.getProductid(), lst3.get(i).getProductname(), lst3.get(i).getQty(), lst3.get(i).getRate(), lst3.get(i)
							.getTotalamount());
					updateinquiryArraylist.add(eventClass);

					String po = eventClass.getId() + "$" + eventClass.getProductid() + "$" + eventClass.getProductname() + "$"
							+ eventClass.getQty() + "$" + eventClass.getRate() + "$" + eventClass.getTotalamount();
					updateProductString = updateProductString + po + "@";
				}
			}
		} catch (Exception e) {
			// An exception ends the loops early; the strings built so far are still trimmed, saved
			// and sent.
			e.printStackTrace();
		}

		System.out.println("STRING" + insertProductString);
		System.out.println("STRING" + deleteProductString);
		System.out.println("STRING" + updateProductString);

		// Only one trailing "@" is removed; an empty string stays "".
		if (insertProductString.endsWith("@")) {
			insertProductString = insertProductString.substring(0, insertProductString.length() - 1);
		}
		if (updateProductString.endsWith("@")) {
			updateProductString = updateProductString.substring(0, updateProductString.length() - 1);
		}
		if (deleteProductString.endsWith("@")) {
			deleteProductString = deleteProductString.substring(0, deleteProductString.length() - 1);
		}

		// Saved before sending because insertinquiry reads InsertProductData, UpdateProductData
		// and DeleteProductData back from preferences.
		inquirypreferance.saveProductString(getApplicationContext(), insertProductString);
		inquirypreferance.saveDeleteProductString(getApplicationContext(), deleteProductString);
		inquirypreferance.saveUpdateProductString(getApplicationContext(), updateProductString);

		// Offline, nothing is sent and a toast shows, but the packed strings stay saved.
		if (Utility.isInternetConnected(getApplicationContext())) {
			insertinquiry task = new insertinquiry();
			task.execute();
		} else {
			Toast.makeText(ViewInquiryDetails2Activity.this, "Please Check your Internet Connection", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Saves the picked prefix name and its ID, found by searching nameprefix for the name and
	 * reading nameprefixID at that index. The items are built from nameprefix, so a match always
	 * exists; with repeated names the last one's ID wins.
	 */
	private void alertPrefix(final String[] items, View v, final TextView field) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select Prefix").setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				for (int i = 0; i < nameprefix.size(); i++) {
					if (nameprefix.get(i).toString().equals(items[which])) {
						tempnameprefixID = nameprefixID.get(i);
					}
				}
				field.setText(items[which]);
				dialog.dismiss();
				inquirypreferance.saveprefixid(getApplicationContext(), String.valueOf(tempnameprefixID));
				inquirypreferance.saveprefixname(getApplicationContext(), items[which]);
			}
		});
		builder.show();
	}

	/**
	 * Same lookup for customer type through customer and customerID, saving typecustomerid and
	 * typecustomername, which the save check and the stage 3 button read.
	 */
	private void alertCustomer(final String[] items, View v, final TextView field) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select Customer Type").setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				for (int i = 0; i < customer.size(); i++) {
					if (customer.get(i).toString().equals(items[which])) {
						tempCustomerID = customerID.get(i);
					}
				}
				field.setText(items[which]);
				dialog.dismiss();
				inquirypreferance.savetypecustomerid(getApplicationContext(), String.valueOf(tempCustomerID));
				inquirypreferance.savetypecustomername(getApplicationContext(), items[which]);
			}
		});
		builder.show();
	}

	/**
	 * Saves the picked domain, clears any chosen groups and loads the new domain's groups.
	 */
	private void alertProductDomain(final String[] items, View v, final TextView field) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select Required Product Domain").setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				for (int i = 0; i < productdomain.size(); i++) {
					if (productdomain.get(i).toString().equals(items[which])) {
						tempProductDomainID = productdomainID.get(i);
					}
				}
				field.setText(items[which]);
				// The domain ID goes to preferences before getProductGroup starts, since that task
				// sends ProductCategoryID read from preferences.
				inquirypreferance.saverequiredproductdomainid(getApplicationContext(), String.valueOf(tempProductDomainID));
				inquirypreferance.saverequiredproductdomainname(getApplicationContext(), items[which]);
				// The group box, productgroupids and the saved groups are cleared, and the new
				// domain's groups are loaded for the group picker.
				edt_vid2_requiredproductgroup.setText("");
				ids = "";
				names = "";
				productgroupids = "";
				inquirypreferance.saverequiredproductgroupid(getApplicationContext(), "0");
				inquirypreferance.saverequiredproductgroupname(getApplicationContext(), "");
				getProductGroup task = new getProductGroup();
				task.execute();
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * Back always opens the inquiry list and finishes this screen instead of returning to the
	 * previous stage.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent i = new Intent(getApplicationContext(), InquirylistActivity.class);
		startActivity(i);
		finish();
	}

	/**
	 * Posts the whole inquiry draft to INSERT_UPDATE_INQUIRY_V2 under a progress dialog that can't
	 * be cancelled. It is started only from getStrings, after the product strings are saved.
	 */
	class insertinquiry extends AsyncTask<Void, Void, SoapObject> {
		SoapObject result;
		private ProgressDialog progress;

		/**
		 * The dialog is dismissed in both branches of onPostExecute, and before any parsing, so a
		 * parse error does not leave it showing.
		 */
		protected void onPreExecute() {
			super.onPreExecute();
			progress = new ProgressDialog(ViewInquiryDetails2Activity.this);
			progress.setMessage("Please wait...");
			progress.setCancelable(false);
			progress.show();
		}

		/**
		 * Builds one request holding values from every stage: most come from inquirypreferance at
		 * send time, a few are fixed, such as PhoneNo and Website "", the Old IDs 0 and
		 * CommandName "QualifiedData".
		 */
		protected SoapObject doInBackground(Void... arg0) {

			SoapObject request = new SoapObject("http://tempuri.org/", Utility.INSERT_UPDATE_INQUIRY_V2);
			SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
			// dotNet = true makes ksoap2 encode the request the way .NET style SOAP services
			// expect.
			mySoapEnvelop.dotNet = true;

			request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
			request.addProperty("MachineCode", preferances.getdeviceid(getApplicationContext()));
			request.addProperty("LeadID", inquirypreferance.getInquiryid(getApplicationContext()));
			request.addProperty("CompanyName", inquirypreferance.getCompanyname(getApplicationContext()));
			request.addProperty("EmailID", inquirypreferance.getemail(getApplicationContext()));
			request.addProperty("PhoneNo", "");
			request.addProperty("ChannelID", inquirypreferance.getRegionId(getApplicationContext()));
			request.addProperty("IndustryID", inquirypreferance.getindustryid(getApplicationContext()));
			request.addProperty("IndustryClassificationID", inquirypreferance.getIndustryClassiId(getApplicationContext()));
			request.addProperty("Website", "");
			request.addProperty("LeadSourceID", inquirypreferance.getLeadSourceid(getApplicationContext()));
			request.addProperty("LeadSourceName", inquirypreferance.getLeadSourcename(getApplicationContext()));
			request.addProperty("CampaignTypeID", inquirypreferance.getCampaignTypeid(getApplicationContext()));
			request.addProperty("CampaignID", inquirypreferance.getCampaignid(getApplicationContext()));
			request.addProperty("LeadSourceWebsiteID", inquirypreferance.getDigitalmediaid(getApplicationContext()));
			request.addProperty("LeadSourceBDOBMID", inquirypreferance.getBDOId(getApplicationContext()));
			request.addProperty("PrefixID", inquirypreferance.getprefixid(getApplicationContext()));
			request.addProperty("FirstName", inquirypreferance.getFirstname(getApplicationContext()));
			request.addProperty("LastName", inquirypreferance.getLastName(getApplicationContext()));
			request.addProperty("ContactPersonNumber", inquirypreferance.getContactPersonPhonenumber(getApplicationContext()));
			request.addProperty("ContactPersonEmailID", inquirypreferance.getContactPersonEmail(getApplicationContext()));
			request.addProperty("DesignationID", 0);
			request.addProperty("Street", inquirypreferance.getStreet(getApplicationContext()));//Billing Address
			request.addProperty("CityName", inquirypreferance.getCityname(getApplicationContext()));//Billing Address
			request.addProperty("StateName", inquirypreferance.getStatename(getApplicationContext()));//Billing Address
			request.addProperty("CountryName", inquirypreferance.getCountryname(getApplicationContext()));//Billing Address
			request.addProperty("PostalCode", inquirypreferance.getZipcode(getApplicationContext()));//Billing Address
			request.addProperty("InquiryTypeID", inquirypreferance.gettypecustomerid(getApplicationContext()));
			request.addProperty("InquiryTypeName", inquirypreferance.gettypecustomername(getApplicationContext()));
			request.addProperty("RequiredProductDomainID", inquirypreferance.getrequiredproductdomainid(getApplicationContext()));
			request.addProperty("RequiredProductGroupID", inquirypreferance.getrequiredproductgroupid(getApplicationContext()));
			request.addProperty("Requirement", inquirypreferance.getRequirements(getApplicationContext()));
			request.addProperty("OldAssignUserID1", 0);
			request.addProperty("ReAssignUserID1", inquirypreferance.getAssignUser1Id(getApplicationContext()));
			request.addProperty("AssignUserName1", inquirypreferance.getAssignUser1Name(getApplicationContext()));
			request.addProperty("OldAssignUserID2", 0);
			request.addProperty("ReAssignUserID2", inquirypreferance.getAssignUser2Id(getApplicationContext()));
			request.addProperty("AssignUserName2", inquirypreferance.getAssignUser2Name(getApplicationContext()));
			request.addProperty("OldAssignPartnerID", 0);
			request.addProperty("ReAssignPartnerID", inquirypreferance.getAssignPartnerId(getApplicationContext()));

			//Partner Data
			request.addProperty("PartnerActivityID", inquirypreferance.getPartnerActivityId(getApplicationContext()));
			request.addProperty("PartnerInvoiceNo", inquirypreferance.getPartnerinvoiceno(getApplicationContext()));
			request.addProperty("PartnerProductDomainID", inquirypreferance.getPartnerProductDomainID(getApplicationContext()));
			request.addProperty("PartnerProductDomainName", inquirypreferance.getPartnerProductDomainName(getApplicationContext()));
			request.addProperty("PartnerProductGroupID", inquirypreferance.getPartnerProductGroupID(getApplicationContext()));
			request.addProperty("PartnerProductGroupName", inquirypreferance.getPartnerProductGroupName(getApplicationContext()));
			request.addProperty("PartnerRatingID", inquirypreferance.getPartnerInterestLevelid(getApplicationContext()));
			request.addProperty("PartnerRatingName", inquirypreferance.getPartnerInterestLevelname(getApplicationContext()));
			request.addProperty("PartnerTypeOfProspectID", inquirypreferance.getPartnerprospecttypeid(getApplicationContext()));
			request.addProperty("PartnerIndirectPartnerID", inquirypreferance.getPartnerSupplypointid(getApplicationContext()));

			//customer Data
			request.addProperty("CustomerActivityID", inquirypreferance.getCustomerActivityId(getApplicationContext()));
			request.addProperty("CustomerSolutionRequired", inquirypreferance.getCustomerSolutionRequired(getApplicationContext()));
			request.addProperty("CustomerPurchaseBudget", "");
			request.addProperty("CustomerRatingID", inquirypreferance.getCustomerInterestLevelid(getApplicationContext()));
			request.addProperty("CustomerRatingName", inquirypreferance.getCustomerInterestLevelname(getApplicationContext()));
			request.addProperty("CustomerCurrencyID", inquirypreferance.getCustomerCurrencyid(getApplicationContext()));
			request.addProperty("CustomerProductDomainID", inquirypreferance.getCustomerProductDomainid(getApplicationContext()));
			request.addProperty("CustomerProductDomainName", inquirypreferance.getCustomerProductDomainname(getApplicationContext()));
			request.addProperty("CustomerPricebookLevelID", inquirypreferance.getCustomerlevelid(getApplicationContext()));
			request.addProperty("CustomerOrderValue", inquirypreferance.getCustomerOrderValue(getApplicationContext()));
			request.addProperty("InsertProductData", inquirypreferance.getProductString(getApplicationContext()));
			request.addProperty("UpdateProductData", inquirypreferance.getUpdateProductString(getApplicationContext()));
			request.addProperty("DeleteProductData", inquirypreferance.getDeleteProductString(getApplicationContext()));
			request.addProperty("CommandName", "QualifiedData");

			request.addProperty("IsRawData", inquirypreferance.getisRawData(getApplicationContext()));
			request.addProperty("IsQualifiedData", inquirypreferance.getisQualifieddata(getApplicationContext()));
			request.addProperty("IsProspectData", inquirypreferance.getisProspectData(getApplicationContext()));
			request.addProperty("CustomerQuotationFilename", "");
			request.addProperty("QuotationStatusID", inquirypreferance.getquotationid(getApplicationContext()));
			request.addProperty("RequiredProductGroupName", inquirypreferance.getrequiredproductgroupname(getApplicationContext()));
			request.addProperty("CustomerStatusProductGroupName", inquirypreferance.getrequiredproductgroupnamecus(getApplicationContext()));
			request.addProperty("CustomerStatusProductGroupID", inquirypreferance.getrequiredproductgroupidcus(getApplicationContext()));

			System.out.println(Utility.URL);
			mySoapEnvelop.setOutputSoapObject(request);
			HttpTransportSE myAndroidHttpTransport = null;
			// Transport errors of the listed kinds are only logged, and execution goes on to read
			// bodyIn; any other exception returns the still null result. If bodyIn is not a
			// SoapObject, for example a SoapFault, the cast throws, is logged, and null is
			// returned.
			try {
				myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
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

		/**
		 * A null result means the call or its reply failed: the dialog closes and a connection
		 * toast shows. Otherwise the first property of the reply holds IsSucceed and the other
		 * fields read below; a missing one throws and is only logged, leaving the screen as it
		 * was.
		 */
		protected void onPostExecute(SoapObject result) {
			super.onPostExecute(result);
			if (result != null) {
				progress.dismiss();

				try {

					if (!Utility.isInternetConnected(getApplicationContext())) {
						Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
					} else {
						SoapObject soapObject = (SoapObject) result.getProperty(0);
						System.out.println(soapObject.getProperty("IsSucceed"));
						if (soapObject.getProperty("IsSucceed").toString().equals("true")) {
							Toast.makeText(ViewInquiryDetails2Activity.this, "Qualified Data Inserted Successfully", Toast.LENGTH_SHORT).show();
							// The returned ID replaces the saved inquiry ID, and
							// getInquiryDetailsforStage reads the ID from preferences, so this
							// save must come before that task starts.
							inquirypreferance.saveinquiryid(getApplicationContext(), soapObject.getProperty("ID").toString());
							if (Utility.isInternetConnected(getApplicationContext())) {
								getInquiryDetailsforStage task = new getInquiryDetailsforStage();
								task.execute();
							}

						} else {
							// On failure the server's LeadActiveViewIndex picks the screen: "1"
							// stage one, "3" customer, "4" partner, each finishing this one; any
							// other value stays here after the error toast.
							String activeviewindex = soapObject.getProperty("LeadActiveViewIndex").toString();
							if (soapObject.hasProperty("ErrorMessage")) {
								Toast.makeText(getApplicationContext(), soapObject.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
							}
							if (activeviewindex.equalsIgnoreCase("1")) {
								Intent i = new Intent(getApplicationContext(), ViewInquiryDetailsActivity.class);
								startActivity(i);
								finish();
							} else if (activeviewindex.equalsIgnoreCase("3")) {
								Intent i = new Intent(getApplicationContext(), ViewInquiryDetails3CustomerActivity.class);
								startActivity(i);
								finish();
							} else if (activeviewindex.equalsIgnoreCase("4")) {
								Intent i = new Intent(getApplicationContext(), ViewInquiryDetails3_PartnerActivity.class);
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
				Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Searches the partners of region tempRegionID for the partner search text and fills the
	 * partner dropdown.
	 */
	class getPartner extends AsyncTask<Void, Void, SoapObject> {
		SoapObject result;

		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected SoapObject doInBackground(Void... arg0) {

			SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_PARTNERBYREGION);
			SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
			mySoapEnvelop.dotNet = true;

			request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
			request.addProperty("MachineCode", preferances.getdeviceid(getApplicationContext()));
			// tempRegionID is sent as an int, while the save request sends the region as the saved
			// string.
			request.addProperty("ChannelID", tempRegionID);
			request.addProperty("Prefix", prefix);

			System.out.println(Utility.URL);
			mySoapEnvelop.setOutputSoapObject(request);
			HttpTransportSE myAndroidHttpTransport = null;
			try {
				myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
				myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_PARTNERBYREGION, mySoapEnvelop);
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

		/**
		 * Every branch sets flagloadingp back to 0, so the next keystroke in the partner box can
		 * start another lookup.
		 */
		protected void onPostExecute(SoapObject result) {
			super.onPostExecute(result);
			if (result != null) {
				try {
					if (!Utility.isInternetConnected(getApplicationContext())) {
						Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
						flagloadingp = 0;
					} else {
						SoapObject soapObject = (SoapObject) result.getProperty(0);
						System.out.println(soapObject.getProperty("IsSucceed"));
						if (soapObject.getProperty("IsSucceed").toString().equals("true")) {
							// The rows are reached through property 1, then property 1, then
							// property 0 of the reply; every list lookup here uses the same path,
							// and a reply of another shape throws and is caught below.
							SoapObject result1 = (SoapObject) soapObject.getProperty(1);
							System.out.println("Result1 is : " + result1.toString());
							SoapObject result3 = (SoapObject) result1.getProperty(1);
							System.out.println("Result3 is : " + result3.toString());
							SoapObject result4 = (SoapObject) result3.getProperty(0);
							System.out.println("Result4 is : " + result4.toString());
							int count = result4.getPropertyCount();
							System.out.println("Count is : " + count);
							// The shown names are replaced each time, while partnerlist keeps
							// growing across searches; that list is what the pick handler matches
							// against.
							partnertemp = new ArrayList<String>();
							for (int i = 0; i < count; i++) {
								SoapObject soapResult = (SoapObject) result4.getProperty(i);
								String partnername = soapResult.getPropertySafelyAsString("ChannelPartnerName").toString();
								String partnerID = soapResult.getPropertySafelyAsString("ID").toString();
								AssignPartnerClass userClass = new AssignPartnerClass(partnername, partnerID);
								partnerlist.add(userClass);
								partnertemp.add(userClass.getPartnerName());
							}
							// A new adapter over partnertemp is attached; the AutoCompleteTextView
							// then filters these names against the typed text.
							adapterpartner = new ArrayAdapter<String>(ViewInquiryDetails2Activity.this, R.layout.citydropdown, partnertemp);
							autotxt_vid2_assignPartner.setAdapter(adapterpartner);
							// prefix is cleared on success; the watcher sets it again from the box
							// when the next lookup starts.
							flagloadingp = 0;
							prefix = "";
						} else {
							flagloadingp = 0;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					flagloadingp = 0;
				}
			} else {
				flagloadingp = 0;
				Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * User lookup for the first assign box: sends the region and filteruser1, appends each
	 * UserName and UserID row to userlist1 and shows the names from this reply in the dropdown.
	 */
	class getUser1 extends AsyncTask<Void, Void, SoapObject> {
		SoapObject result;

		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected SoapObject doInBackground(Void... arg0) {

			SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_USERSBYREGION);
			SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
			mySoapEnvelop.dotNet = true;

			request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
			request.addProperty("MachineCode", preferances.getdeviceid(getApplicationContext()));
			request.addProperty("ChannelID", tempRegionID);
			request.addProperty("Prefix", filteruser1);

			System.out.println(Utility.URL);
			mySoapEnvelop.setOutputSoapObject(request);
			HttpTransportSE myAndroidHttpTransport = null;
			try {
				myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
				myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_USERSBYREGION, mySoapEnvelop);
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

		/**
		 * Same reply handling as getPartner, with flagloading1 reset on every branch.
		 */
		protected void onPostExecute(SoapObject result) {
			super.onPostExecute(result);
			if (result != null) {
				try {
					if (!Utility.isInternetConnected(getApplicationContext())) {
						Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
						flagloading1 = 0;
					} else {
						SoapObject soapObject = (SoapObject) result.getProperty(0);
						System.out.println(soapObject.getProperty("IsSucceed"));
						if (soapObject.getProperty("IsSucceed").toString().equals("true")) {
							SoapObject result1 = (SoapObject) soapObject.getProperty(1);
							System.out.println("Result1 is : " + result1.toString());
							SoapObject result3 = (SoapObject) result1.getProperty(1);
							System.out.println("Result3 is : " + result3.toString());
							SoapObject result4 = (SoapObject) result3.getProperty(0);
							System.out.println("Result4 is : " + result4.toString());
							int count = result4.getPropertyCount();
							System.out.println("Count is : " + count);
							usertemp1 = new ArrayList<String>();
							for (int i = 0; i < count; i++) {
								SoapObject soapResult = (SoapObject) result4.getProperty(i);
								String username = soapResult.getPropertySafelyAsString("UserName").toString();
								String userID = soapResult.getPropertySafelyAsString("UserID").toString();
								AssignUserClass userClass = new AssignUserClass(username, userID);
								// Appending keeps users from earlier searches matchable after the
								// dropdown shows a newer list.
								userlist1.add(userClass);
								usertemp1.add(userClass.getUserName());
							}
							adapteruser1 = new ArrayAdapter<String>(ViewInquiryDetails2Activity.this, R.layout.citydropdown, usertemp1);
							autotxt_vid2_assignuser1.setAdapter(adapteruser1);
							flagloading1 = 0;
							filteruser1 = "";
						} else {
							flagloading1 = 0;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					flagloading1 = 0;
				}
			} else {
				flagloading1 = 0;
				Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * User lookup for the second box, the same as getUser1 but with filteruser2, userlist2,
	 * usertemp2 and flagloading2.
	 */
	class getUser2 extends AsyncTask<Void, Void, SoapObject> {
		SoapObject result;

		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected SoapObject doInBackground(Void... arg0) {

			SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_USERSBYREGION);
			SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
			mySoapEnvelop.dotNet = true;

			request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
			request.addProperty("MachineCode", preferances.getdeviceid(getApplicationContext()));
			request.addProperty("ChannelID", tempRegionID);
			request.addProperty("Prefix", filteruser2);

			System.out.println(Utility.URL);
			mySoapEnvelop.setOutputSoapObject(request);
			HttpTransportSE myAndroidHttpTransport = null;
			try {
				myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
				myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_USERSBYREGION, mySoapEnvelop);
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

		protected void onPostExecute(SoapObject result) {
			super.onPostExecute(result);
			if (result != null) {
				try {
					if (!Utility.isInternetConnected(getApplicationContext())) {
						Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
						flagloading2 = 0;
					} else {
						SoapObject soapObject = (SoapObject) result.getProperty(0);
						System.out.println(soapObject.getProperty("IsSucceed"));
						if (soapObject.getProperty("IsSucceed").toString().equals("true")) {
							SoapObject result1 = (SoapObject) soapObject.getProperty(1);
							System.out.println("Result1 is : " + result1.toString());
							SoapObject result3 = (SoapObject) result1.getProperty(1);
							System.out.println("Result3 is : " + result3.toString());
							SoapObject result4 = (SoapObject) result3.getProperty(0);
							System.out.println("Result4 is : " + result4.toString());
							int count = result4.getPropertyCount();
							System.out.println("Count is : " + count);
							usertemp2 = new ArrayList<String>();
							for (int i = 0; i < count; i++) {
								SoapObject soapResult = (SoapObject) result4.getProperty(i);
								String username = soapResult.getPropertySafelyAsString("UserName").toString();
								String userID = soapResult.getPropertySafelyAsString("UserID").toString();
								AssignUserClass userClass = new AssignUserClass(username, userID);
								userlist2.add(userClass);
								usertemp2.add(userClass.getUserName());
							}
							adapteruser2 = new ArrayAdapter<String>(ViewInquiryDetails2Activity.this, R.layout.citydropdown, usertemp2);
							autotxt_vid2_assignuser2.setAdapter(adapteruser2);
							flagloading2 = 0;
							filteruser2 = "";
						} else {
							flagloading2 = 0;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					flagloading2 = 0;
				}
			} else {
				flagloading2 = 0;
				Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Reloads the inquiry's products from GETINQUIRY_PRODUCTDETAILS into the offline database,
	 * then moves on to getAlertMessage after success, after a reported failure, after a null
	 * reply, and after an exception when online.
	 */
	class getProducttask extends AsyncTask<Void, Void, SoapObject> {
		SoapObject result;
		private ProgressDialog progress;

		protected void onPreExecute() {
			super.onPreExecute();
			progress = new ProgressDialog(ViewInquiryDetails2Activity.this);
			progress.setMessage("Please wait...");
			progress.setCancelable(false);
			progress.show();
		}

		protected SoapObject doInBackground(Void... arg0) {

			SoapObject request = new SoapObject("http://tempuri.org/", Utility.GETINQUIRY_PRODUCTDETAILS);
			SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
			mySoapEnvelop.dotNet = true;

			request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
			request.addProperty("MachineCode", preferances.getdeviceid(getApplicationContext()));
			request.addProperty("LeadID", inquirypreferance.getInquiryid(getApplicationContext()));

			System.out.println(Utility.URL);
			mySoapEnvelop.setOutputSoapObject(request);
			HttpTransportSE myAndroidHttpTransport = null;
			try {
				myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
				myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GETINQUIRY_PRODUCTDETAILS, mySoapEnvelop);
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

		protected void onPostExecute(SoapObject result) {
			super.onPostExecute(result);
			if (result != null) {
				progress.dismiss();

				try {
					if (!Utility.isInternetConnected(getApplicationContext())) {
						Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
					} else {
						SoapObject soapObject = (SoapObject) result.getProperty(0);
						System.out.println(soapObject.getProperty("IsSucceed"));
						if (soapObject.getProperty("IsSucceed").toString().equals("true")) {
							SoapObject result1 = (SoapObject) soapObject.getProperty(1);
							System.out.println("Result1 is : " + result1.toString());
							SoapObject result3 = (SoapObject) result1.getProperty(1);
							System.out.println("Result3 is : " + result3.toString());
							SoapObject result4 = (SoapObject) result3.getProperty(0);
							System.out.println("Result4 is : " + result4.toString());
							int count = result4.getPropertyCount();
							System.out.println("Count is : " + count);
							// The three pending product tables are emptied first, then each reply
							// row is stored through insert_UpdateProduct with the current inquiry
							// ID.
							database = new OfflineDatabase(getApplicationContext());
							database.getWritableDatabase();
							database.deleteDeleteProductInquiry();
							database.deleteUpdateProductInquiry();
							database.deleteInsertProductInquiry();

							for (int i = 0; i < count; i++) {
								SoapObject soapResult = (SoapObject) result4.getProperty(i);
								// Missing LeadID, ProductID, Quantity, Rate or TotalAmount fall
								// back to the given defaults, but a missing ID gives "" and
								// Integer.valueOf("") throws, which jumps to the catch and skips
								// the remaining rows.
								int leadid = Integer.valueOf(soapResult.getPropertySafelyAsString("LeadID", "0"));
								int productid = Integer.valueOf(soapResult.getPropertySafelyAsString("ProductID", "0"));
								String productname = soapResult.getPropertySafelyAsString("ProductName", "");
								String id = soapResult.getPropertySafelyAsString("ID", "");

								// Quantity is parsed as a double and truncated to an int: "2.5" is
								// stored as 2 and "3.0" as 3. Rate and total stay strings.
								Double dqt = Double.valueOf(soapResult.getPropertySafelyAsString("Quantity", "0.0"));
								int qty = dqt.intValue();
								String rate = soapResult.getPropertySafelyAsString("Rate", "0.0");
								String totalamount = soapResult.getPropertySafelyAsString("TotalAmount", "0.0");
								database.insert_UpdateProduct(new InquiryProductClass(Integer.valueOf(id), Integer.valueOf(inquirypreferance
										.getInquiryid(getApplicationContext())), productid, productname, Integer.valueOf(qty), rate,
										totalamount));
							}
							getAlertMessage task = new getAlertMessage();
							task.execute();
						} else {
							getAlertMessage task = new getAlertMessage();
							task.execute();
						}
					}
				} catch (Exception e) {
					// After an exception the alert step runs only when online, unlike the null
					// branch below, which runs it either way.
					if (Utility.isInternetConnected(getApplicationContext())) {
						getAlertMessage task = new getAlertMessage();
						task.execute();
					}
					e.printStackTrace();
				}
			} else {
				progress.dismiss();
				getAlertMessage task = new getAlertMessage();
				task.execute();
				Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Reloads the saved inquiry by ID, copies the record into preferences so every stage screen
	 * sees what the server stored, then starts getProducttask. A reported failure shows the
	 * ErrorMessage and ends the chain, while a null reply or an exception still goes on to
	 * getProducttask.
	 */
	class getInquiryDetailsforStage extends AsyncTask<Void, Void, SoapObject> {
		SoapObject result;
		private ProgressDialog progress;

		protected void onPreExecute() {
			super.onPreExecute();
			progress = new ProgressDialog(ViewInquiryDetails2Activity.this);
			progress.setMessage("Please wait...");
			progress.setCancelable(false);
			progress.show();
		}

		protected SoapObject doInBackground(Void... arg0) {

			SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_INQUIRY_BY_ID);
			SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
			mySoapEnvelop.dotNet = true;

			request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
			request.addProperty("MachineCode", preferances.getdeviceid(getApplicationContext()));
			request.addProperty("ID", inquirypreferance.getInquiryid(getApplicationContext()));

			System.out.println(Utility.URL);
			mySoapEnvelop.setOutputSoapObject(request);
			HttpTransportSE myAndroidHttpTransport = null;
			try {
				myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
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

		protected void onPostExecute(SoapObject result) {
			super.onPostExecute(result);
			if (result != null) {
				progress.dismiss();
				try {
					if (!Utility.isInternetConnected(getApplicationContext())) {
						Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
					} else {
						SoapObject soapObject = (SoapObject) result.getProperty(0);
						System.out.println(soapObject.getProperty("IsSucceed"));
						if (soapObject.getProperty("IsSucceed").toString().equals("true")) {
							SoapObject result1 = (SoapObject) soapObject.getProperty(1);
							System.out.println("Result1 is : " + result1.toString());
							SoapObject result3 = (SoapObject) result1.getProperty(1);
							System.out.println("Result3 is : " + result3.toString());
							SoapObject result4 = (SoapObject) result3.getProperty(0);
							System.out.println("Result4 is : " + result4.toString());
							// The record is the first row under result4; result5 and soapResult
							// are that same row.
							SoapObject result5 = (SoapObject) result4.getProperty(0);
							System.out.println("Result4 is : " + result5.toString());

							SoapObject soapResult = (SoapObject) result4.getProperty(0);
							soapResult.getPrimitivePropertySafelyAsString("CompanyID").toString();
							String companyname = soapResult.getPrimitivePropertySafelyAsString("CompanyName").toString();
							String email = soapResult.getPrimitivePropertySafelyAsString("Email").toString();
							// ChannelID and LeadSourceID are parsed without a hasProperty check,
							// so a missing or non-numeric value throws here, before anything is
							// saved, and the catch goes on to getProducttask.
							tempRegionID = Integer.parseInt(soapResult.getPrimitivePropertySafelyAsString("ChannelID").toString());
							String israwdata = soapResult.getPrimitivePropertySafelyAsString("IsRawData").toString();
							String IsQualifiedData = soapResult.getPrimitivePropertySafelyAsString("IsQualifiedData").toString();
							String IsProspectData = soapResult.getPrimitivePropertySafelyAsString("IsProspectData").toString();
							tempsourceID = Integer.parseInt(soapResult.getPrimitivePropertySafelyAsString("LeadSourceID").toString());
							String leadsourcename = soapResult.getPrimitivePropertySafelyAsString("LeadSourceName").toString();
							String Cityname = soapResult.getPrimitivePropertySafelyAsString("BillingCity").toString();
							String Countryname = soapResult.getPrimitivePropertySafelyAsString("BillingCountry").toString();
							String zipcode = soapResult.getPrimitivePropertySafelyAsString("BillingPinCode").toString();
							String Statename = soapResult.getPrimitivePropertySafelyAsString("BillingState").toString();
							String Street = soapResult.getPrimitivePropertySafelyAsString("BillingStreet").toString();
							String contactpersonnumber = soapResult.getPrimitivePropertySafelyAsString("ContactPersonNumber").toString();
							String contactpersonemailid = soapResult.getPrimitivePropertySafelyAsString("ContactPersonEmailID").toString();
							String regionname = soapResult.getPrimitivePropertySafelyAsString("LeadChannelName").toString();
							String IndustryClassificationName = soapResult.getPrimitivePropertySafelyAsString("IndustryClassificationName")
									.toString();

							String IndustryName = soapResult.getPrimitivePropertySafelyAsString("IndustryName").toString();
							// Stays 0 unless the reply has QuotationStatusID.
							int tempquotationstatusID = 0;

							// Optional properties are read only when present; an absent one leaves
							// its field unchanged, so a value from a picker or an earlier load can
							// be saved back. For example tempnameprefixID keeps the ID chosen in
							// alertPrefix when the reply lacks PrefixID.
							if (soapResult.hasProperty("QuotationStatusID")) {
								tempquotationstatusID = Integer.parseInt(soapResult.getPrimitivePropertySafelyAsString("QuotationStatusID")
										.toString());
							}
							if (soapResult.hasProperty("IndustryID")) {
								tempIndustryID = Integer.parseInt(soapResult.getPrimitivePropertySafelyAsString("IndustryID").toString());
							}
							if (soapResult.hasProperty("PrefixID")) {
								tempnameprefixID = Integer.parseInt(soapResult.getPrimitivePropertySafelyAsString("PrefixID").toString());
							}

							if (soapResult.hasProperty("PrefixName")) {
								prefixname = soapResult.getPrimitivePropertySafelyAsString("PrefixName").toString();
							}
							if (soapResult.hasProperty("FirstName")) {
								FirstName = soapResult.getPrimitivePropertySafelyAsString("FirstName").toString();
							}
							if (soapResult.hasProperty("LastName")) {
								LastName = soapResult.getPrimitivePropertySafelyAsString("LastName").toString();
							}
							if (soapResult.hasProperty("ProductCategoryName")) {
								ProductCategoryName = soapResult.getPrimitivePropertySafelyAsString("ProductCategoryName").toString();
							}
							if (soapResult.hasProperty("RequiredProductDomainID")) {
								RequiredProductDomainID = soapResult.getPrimitivePropertySafelyAsString("RequiredProductDomainID").toString();
							}

							if (soapResult.hasProperty("RequiredProductCategoryName")) {
								RequiredProductCategoryName = soapResult.getPrimitivePropertySafelyAsString("RequiredProductCategoryName")
										.toString();
							}

							if (soapResult.hasProperty("Remarks")) {
								remarks = soapResult.getPrimitivePropertySafelyAsString("Remarks").toString();
							}
							if (soapResult.hasProperty("InquiryType")) {
								typecustomername = soapResult.getPrimitivePropertySafelyAsString("InquiryType").toString();
							}
							if (soapResult.hasProperty("LeadInquiryType")) {
								tempCustomerID = Integer.parseInt(soapResult.getPrimitivePropertySafelyAsString("LeadInquiryType").toString());
							}

							if (soapResult.hasProperty("CampaignName")) {
								CampaignName = soapResult.getPrimitivePropertySafelyAsString("CampaignName").toString();
							}
							if (soapResult.hasProperty("LeadSourceBDOBMName")) {
								LeadSourceBDOBMName = soapResult.getPrimitivePropertySafelyAsString("LeadSourceBDOBMName").toString();
							}
							if (soapResult.hasProperty("CampaignType")) {
								CampaignType = soapResult.getPrimitivePropertySafelyAsString("CampaignType").toString();
							}
							if (soapResult.hasProperty("LeadSourceWebsite")) {
								LeadSourceWebsite = soapResult.getPrimitivePropertySafelyAsString("LeadSourceWebsite").toString();
							}

							if (soapResult.hasProperty("CustomerIndustryClassificationID")) {
								tempindustryclassi = Integer.parseInt(soapResult.getPrimitivePropertySafelyAsString("CustomerIndustryClassificationID")
										.toString());
							}
							if (soapResult.hasProperty("LeadSourceWebSiteID")) {
								tempDigitalMediaID = Integer.parseInt(soapResult.getPrimitivePropertySafelyAsString("LeadSourceWebSiteID")
										.toString());
							}

							if (soapResult.hasProperty("CampaignId")) {
								tempSubCampaignID = Integer.parseInt(soapResult.getPrimitivePropertySafelyAsString("CampaignId").toString());
							}

							if (soapResult.hasProperty("CampaignTypeID")) {

								tempCampaignTypeID = Integer.parseInt(soapResult.getPrimitivePropertySafelyAsString("CampaignTypeID").toString());
							}

							if (soapResult.hasProperty("LeadSourceBDOBMID")) {

								tempBDOID = Integer.parseInt(soapResult.getPrimitivePropertySafelyAsString("LeadSourceBDOBMID").toString());
							}

							if (soapResult.hasProperty("ActivityID")) {
								ActivityID = soapResult.getPrimitivePropertySafelyAsString("ActivityID").toString();
							}
							if (soapResult.hasProperty("PartnerActivity")) {
								PartnerActivity = soapResult.getPrimitivePropertySafelyAsString("PartnerActivity").toString();
							}
							if (soapResult.hasProperty("TypeOfProspectID")) {
								TypeOfProspectID = soapResult.getPrimitivePropertySafelyAsString("TypeOfProspectID").toString();
							}
							if (soapResult.hasProperty("TypeOfProspectName")) {
								TypeOfProspectName = soapResult.getPrimitivePropertySafelyAsString("TypeOfProspectName").toString();
							}
							if (soapResult.hasProperty("IndirectChannelPartnerName")) {
								IndirectChannelPartnerName = soapResult.getPrimitivePropertySafelyAsString("IndirectChannelPartnerName")
										.toString();
							}
							if (soapResult.hasProperty("IndirectPartnerID")) {
								IndirectPartnerID = soapResult.getPrimitivePropertySafelyAsString("IndirectPartnerID").toString();
							}
							if (soapResult.hasProperty("OrderValue")) {
								OrderValue = soapResult.getPrimitivePropertySafelyAsString("OrderValue").toString();
							}
							if (soapResult.hasProperty("InvoiceNo")) {
								InvoiceNo = soapResult.getPrimitivePropertySafelyAsString("InvoiceNo").toString();
							}
							if (soapResult.hasProperty("LevelID")) {
								LevelID = soapResult.getPrimitivePropertySafelyAsString("LevelID").toString();
							}
							if (soapResult.hasProperty("PricebookLevelName")) {
								PricebookLevelName = soapResult.getPrimitivePropertySafelyAsString("PricebookLevelName").toString();
							}

							if (soapResult.hasProperty("CurrencyID")) {
								CurrencyID = soapResult.getPrimitivePropertySafelyAsString("CurrencyID").toString();
							}
							if (soapResult.hasProperty("CurrencyName")) {
								CurrencyName = soapResult.getPrimitivePropertySafelyAsString("CurrencyName").toString();
							}

							if (soapResult.hasProperty("StateOn")) {
								StateOn = soapResult.getPrimitivePropertySafelyAsString("StateOn").toString();
							}
							if (soapResult.hasProperty("ProductDomainID")) {
								ProductDomainID = soapResult.getPrimitivePropertySafelyAsString("ProductDomainID").toString();
							}
							if (soapResult.hasProperty("ProductGroupName")) {
								ProductGroupName = soapResult.getPrimitivePropertySafelyAsString("ProductGroupName").toString();
							}
							if (soapResult.hasProperty("ProductGroupID")) {
								ProductGroupID = soapResult.getPrimitivePropertySafelyAsString("ProductGroupID").toString();
							}
							if (soapResult.hasProperty("RatingID")) {
								RatingID = soapResult.getPrimitivePropertySafelyAsString("RatingID").toString();
							}
							if (soapResult.hasProperty("RatingName")) {
								RatingName = soapResult.getPrimitivePropertySafelyAsString("RatingName").toString();
							}
							if (soapResult.hasProperty("SolutionRequired")) {
								SolutionRequired = soapResult.getPrimitivePropertySafelyAsString("SolutionRequired").toString();
							}

							// From here the reply values are written over the draft in
							// preferences, including the contact and required domain fields this
							// screen shows. The required product group is not among them, so the
							// group chosen in the dialog stays saved.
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
							// Stage-saved flags go back to "0"; getAlertMessage sets stages 1 and
							// 2 to "1" when the server points at stage 2 or 3.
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
							// The same reply fields, such as ActivityID, RatingID, ProductDomainID
							// and ProductCategoryName, feed one side only: customer type ID "1"
							// fills the partner values and clears the customer ones to "0" or "",
							// any other ID does the reverse. The type ID tested is the one saved
							// just above from LeadInquiryType.
							if (inquirypreferance.gettypecustomerid(getApplicationContext()).equalsIgnoreCase("1")) {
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
								// For a partner, quotationid is reset to "0", overriding the value
								// saved a few lines above.
								inquirypreferance.savequotationid(getApplicationContext(), "0");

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
							} else {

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

							// Continues the chain with the product reload.
							getProducttask task = new getProducttask();
							task.execute();
						} else {
							// On a reported failure only the ErrorMessage shows; if the reply
							// lacks ErrorMessage, the exception lands in the catch below, which
							// still runs getProducttask.
							Toast.makeText(getApplicationContext(), soapObject.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT)
									.show();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					getProducttask task = new getProducttask();
					task.execute();
				}
			} else {
				// With a null reply the chain still continues to getProducttask before the toast.
				progress.dismiss();
				getProducttask task = new getProducttask();
				task.execute();
				Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Asks GET_ALERT_INQUIRY about the lead and opens the screen its LeadActiveViewIndex names,
	 * whether IsSucceed is true or not. "2" marks stages 1 and 2 saved, copies the required domain
	 * into the customer domain and restarts this screen; "3" does the same and opens the customer
	 * screen; "4" opens the partner screen with no saves; any other value stays here.
	 */
	class getAlertMessage extends AsyncTask<Void, Void, SoapObject> {
		SoapObject result;
		private ProgressDialog progress;

		protected void onPreExecute() {
			super.onPreExecute();
			progress = new ProgressDialog(ViewInquiryDetails2Activity.this);
			progress.setMessage("Please wait...");
			progress.setCancelable(false);
			progress.show();
		}

		protected SoapObject doInBackground(Void... arg0) {

			SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_ALERT_INQUIRY);
			SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
			mySoapEnvelop.dotNet = true;

			request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
			request.addProperty("MachineCode", preferances.getdeviceid(getApplicationContext()));
			request.addProperty("LeadID", inquirypreferance.getInquiryid(getApplicationContext()));

			// Sends the partner and customer rating and domain values as saved in preferences;
			// after getInquiryDetailsforStage one side holds the record's values and the other "0"
			// or "".
			request.addProperty("PartnerRatingID", inquirypreferance.getPartnerInterestLevelid(getApplicationContext()));
			request.addProperty("PartnerProductDomainID", inquirypreferance.getPartnerProductDomainID(getApplicationContext()));
			request.addProperty("PartnerActivityName", inquirypreferance.getPartnerActivityName(getApplicationContext()));

			request.addProperty("CustomerProductDomainID", inquirypreferance.getCustomerProductDomainid(getApplicationContext()));
			request.addProperty("CustomerRatingID", inquirypreferance.getCustomerInterestLevelid(getApplicationContext()));

			System.out.println(Utility.URL);
			mySoapEnvelop.setOutputSoapObject(request);
			HttpTransportSE myAndroidHttpTransport = null;
			try {
				myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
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

		/**
		 * The dialog closes before parsing, as in the other tasks, so a parse error does not leave
		 * it showing.
		 */
		protected void onPostExecute(SoapObject result) {
			super.onPostExecute(result);
			if (result != null) {
				progress.dismiss();
				try {
					if (!Utility.isInternetConnected(getApplicationContext())) {
						Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
					} else {
						SoapObject soapObject = (SoapObject) result.getProperty(0);
						System.out.println(soapObject.getProperty("IsSucceed"));
						if (soapObject.getProperty("IsSucceed").toString().equals("true")) {
							// On success an ErrorMessage, if present, shows before navigating; on
							// failure it shows after.
							String activeviewindex = soapObject.getProperty("LeadActiveViewIndex").toString();
							if (soapObject.hasProperty("ErrorMessage")) {
								Toast.makeText(getApplicationContext(), soapObject.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT)
										.show();
							}
							if (activeviewindex.equalsIgnoreCase("2")) {
								inquirypreferance.saveinquirystage1saved(getApplicationContext(), "1");
								inquirypreferance.saveinquirystage2saved(getApplicationContext(), "1");
								inquirypreferance.saveCustomerproductDomainid(getApplicationContext(),
										inquirypreferance.getrequiredproductdomainid(getApplicationContext()));
								inquirypreferance.saveCustomerproductDomainname(getApplicationContext(),
										inquirypreferance.getrequiredproductdomainname(getApplicationContext()));
								// Starting a new instance of this activity makes onCreate refill
								// every box from the refreshed preferences.
								Intent i = new Intent(getApplicationContext(), ViewInquiryDetails2Activity.class);
								startActivity(i);
								finish();
							} else if (activeviewindex.equalsIgnoreCase("3")) {
								inquirypreferance.saveinquirystage1saved(getApplicationContext(), "1");
								inquirypreferance.saveinquirystage2saved(getApplicationContext(), "1");
								inquirypreferance.saveCustomerproductDomainid(getApplicationContext(),
										inquirypreferance.getrequiredproductdomainid(getApplicationContext()));
								inquirypreferance.saveCustomerproductDomainname(getApplicationContext(),
										inquirypreferance.getrequiredproductdomainname(getApplicationContext()));
								Intent i = new Intent(getApplicationContext(), ViewInquiryDetails3CustomerActivity.class);
								startActivity(i);
								finish();
							} else if (activeviewindex.equalsIgnoreCase("4")) {
								Intent i = new Intent(getApplicationContext(), ViewInquiryDetails3_PartnerActivity.class);
								startActivity(i);
								finish();
							}
						} else {
							String activeviewindex = soapObject.getProperty("LeadActiveViewIndex").toString();
							if (activeviewindex.equalsIgnoreCase("2")) {
								inquirypreferance.saveinquirystage1saved(getApplicationContext(), "1");
								inquirypreferance.saveinquirystage2saved(getApplicationContext(), "1");
								inquirypreferance.saveCustomerproductDomainid(getApplicationContext(),
										inquirypreferance.getrequiredproductdomainid(getApplicationContext()));
								inquirypreferance.saveCustomerproductDomainname(getApplicationContext(),
										inquirypreferance.getrequiredproductdomainname(getApplicationContext()));
								Intent i = new Intent(getApplicationContext(), ViewInquiryDetails2Activity.class);
								startActivity(i);
								finish();
							} else if (activeviewindex.equalsIgnoreCase("3")) {
								inquirypreferance.saveinquirystage1saved(getApplicationContext(), "1");
								inquirypreferance.saveinquirystage2saved(getApplicationContext(), "1");
								inquirypreferance.saveCustomerproductDomainid(getApplicationContext(),
										inquirypreferance.getrequiredproductdomainid(getApplicationContext()));
								inquirypreferance.saveCustomerproductDomainname(getApplicationContext(),
										inquirypreferance.getrequiredproductdomainname(getApplicationContext()));
								Intent i = new Intent(getApplicationContext(), ViewInquiryDetails3CustomerActivity.class);
								startActivity(i);
								finish();
							} else if (activeviewindex.equalsIgnoreCase("4")) {
								Intent i = new Intent(getApplicationContext(), ViewInquiryDetails3_PartnerActivity.class);
								startActivity(i);
								finish();
							}
							if (soapObject.hasProperty("ErrorMessage")) {
								Toast.makeText(getApplicationContext(), soapObject.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT)
										.show();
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
				Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Fetches the required product domain names and IDs into the parallel lists the domain picker
	 * uses. Both lists are replaced rather than appended, so a repeat fetch does not duplicate
	 * options.
	 */
	class getProductDomain extends AsyncTask<Void, Void, SoapObject> {
		SoapObject result;
		private ProgressDialog progress;

		protected void onPreExecute() {
			super.onPreExecute();
			progress = new ProgressDialog(ViewInquiryDetails2Activity.this);
			progress.setMessage("Please wait...");
			progress.setCancelable(false);
			progress.show();
		}

		protected SoapObject doInBackground(Void... arg0) {

			SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_REQUIREDPRODUCT_CATEGORY);
			SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
			mySoapEnvelop.dotNet = true;

			request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
			request.addProperty("MachineCode", preferances.getdeviceid(getApplicationContext()));

			System.out.println(Utility.URL);
			mySoapEnvelop.setOutputSoapObject(request);
			HttpTransportSE myAndroidHttpTransport = null;
			try {
				myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
				myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_REQUIREDPRODUCT_CATEGORY, mySoapEnvelop);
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

		protected void onPostExecute(SoapObject result) {
			super.onPostExecute(result);
			if (result != null) {
				progress.dismiss();
				try {
					if (!Utility.isInternetConnected(getApplicationContext())) {
						Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
					} else {
						SoapObject soapObject = (SoapObject) result.getProperty(0);
						System.out.println(soapObject.getProperty("IsSucceed"));
						if (soapObject.getProperty("IsSucceed").toString().equals("true")) {
							SoapObject result1 = (SoapObject) soapObject.getProperty(1);
							System.out.println("Result1 is : " + result1.toString());
							SoapObject result3 = (SoapObject) result1.getProperty(1);
							System.out.println("Result3 is : " + result3.toString());
							SoapObject result4 = (SoapObject) result3.getProperty(0);
							System.out.println("Result4 is : " + result4.toString());
							int count = result4.getPropertyCount();
							System.out.println("Count is : " + count);
							productdomain = new ArrayList<String>();
							productdomainID = new ArrayList<Integer>();

							for (int i = 0; i < count; i++) {
								SoapObject soapResult = (SoapObject) result4.getProperty(i);
								productdomain.add(soapResult.getPropertySafelyAsString("ProductCategoryName").toString());
								// parseInt on a missing or non-numeric ID throws; the catch logs
								// it and the lists keep only the rows added before it.
								productdomainID.add(Integer.parseInt(soapResult.getPropertySafelyAsString("ID").toString()));
							}
						} else {
							Toast.makeText(getApplicationContext(), soapObject.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT)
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
				Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Fetches the groups of the saved domain and rebuilds productgrouplist, ticking those already
	 * saved so the dialog reopens with the current choice.
	 */
	class getProductGroup extends AsyncTask<Void, Void, SoapObject> {
		SoapObject result;
		private ProgressDialog progress;

		protected void onPreExecute() {
			super.onPreExecute();
			progress = new ProgressDialog(ViewInquiryDetails2Activity.this);
			progress.setMessage("Please wait...");
			progress.setCancelable(false);
			progress.show();
		}

		protected SoapObject doInBackground(Void... arg0) {

			SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_REQUIREDPRODUCT_GROUPBYID);
			SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
			mySoapEnvelop.dotNet = true;

			request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
			request.addProperty("MachineCode", preferances.getdeviceid(getApplicationContext()));
			// The domain comes from preferences, so callers must save it first, as
			// alertProductDomain does.
			request.addProperty("ProductCategoryID", inquirypreferance.getrequiredproductdomainid(getApplicationContext()));

			System.out.println(Utility.URL);
			mySoapEnvelop.setOutputSoapObject(request);
			HttpTransportSE myAndroidHttpTransport = null;
			try {
				myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
				myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_REQUIREDPRODUCT_GROUPBYID, mySoapEnvelop);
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

		protected void onPostExecute(SoapObject result) {
			super.onPostExecute(result);
			if (result != null) {
				progress.dismiss();
				try {
					if (!Utility.isInternetConnected(getApplicationContext())) {
						Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
					} else {
						SoapObject soapObject = (SoapObject) result.getProperty(0);
						System.out.println(soapObject.getProperty("IsSucceed"));
						if (soapObject.getProperty("IsSucceed").toString().equals("true")) {
							SoapObject result1 = (SoapObject) soapObject.getProperty(1);
							System.out.println("Result1 is : " + result1.toString());
							SoapObject result3 = (SoapObject) result1.getProperty(1);
							System.out.println("Result3 is : " + result3.toString());
							SoapObject result4 = (SoapObject) result3.getProperty(0);
							System.out.println("Result4 is : " + result4.toString());
							int count = result4.getPropertyCount();
							System.out.println("Count is : " + count);
							// Rebuilt from scratch: with saved IDs "3,12", group 12 is ticked and
							// group 1 or 2 is not, since the split gives "3" and "12" and each
							// whole ID is compared. A saved "0" ticks nothing unless a group has
							// ID 0.
							productgrouplist = new ArrayList<ProductGroupClass>();
							for (int i = 0; i < count; i++) {
								SoapObject soapResult = (SoapObject) result4.getProperty(i);
								String name = soapResult.getPropertySafelyAsString("ProductGroupName").toString();
								int id = Integer.parseInt(soapResult.getPropertySafelyAsString("ID").toString());

								// saved ids are comma separated; compare whole ids only
								if (Arrays.asList(inquirypreferance.getrequiredproductgroupid(getApplicationContext()).split(","))
										.contains(String.valueOf(id))) {
									productgrouplist.add(new ProductGroupClass(id, name, true));
								} else {
									productgrouplist.add(new ProductGroupClass(id, name, false));
								}
							}
						} else {
							// A reported failure shows the ErrorMessage and leaves
							// productgrouplist as it was.
							Toast.makeText(getApplicationContext(), soapObject.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT)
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
				Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
