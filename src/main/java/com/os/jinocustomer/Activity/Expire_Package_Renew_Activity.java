/*
 * Renews an expired wash package. The screen fills a package card from the DataPackageCustomer
 * passed in the launching intent, lets the user apply a promo code, pick a stored card and enter a
 * remark, then saves a draft booking and opens the Telr payment web view for the amount. onCreate
 * must run selectRegion before initView, because the currency label depends on the geocoded
 * country. tvPrice holds the shared price: old_price, old_price_discount and discount_active let
 * the promo paths restore it, and promo_code and promo_price go into the draft request when
 * Confirm is tapped. Retrofit callbacks update fields and views when each request returns.
 */
package com.os.jinocustomer.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.os.jinocustomer.Adapter.ServiceSelectedAdapter;
import com.os.jinocustomer.Adapter.VechilesPackage_List_Adapter;
import com.os.jinocustomer.Bean.DataPackageCustomer;
import com.os.jinocustomer.Bean.My_vechiles_Model;
import com.os.jinocustomer.Bean.Pakages_List_Model;
import com.os.jinocustomer.Bean.PromoResponse;
import com.os.jinocustomer.Constant.GlobalControl;
import com.os.jinocustomer.Constant.JinoApplication;
import com.os.jinocustomer.R;
import com.os.jinocustomer.Utils.MyProgressDialog;
import com.os.jinocustomer.Utils.MySharedPreferences;
import com.os.jinocustomer.Utils.PicassoTrustAll;
import com.os.jinocustomer.Utils.RxService;
import com.os.jinocustomer.Utils.Util;
import com.os.jinocustomer.interfaces.OnDataPass;
import com.squareup.picasso.Picasso;
import com.telr.mobile.sdk.activity.WebviewActivity;
import com.telr.mobile.sdk.entity.request.payment.App;
import com.telr.mobile.sdk.entity.request.payment.Billing;
import com.telr.mobile.sdk.entity.request.payment.MobileRequest;
import com.telr.mobile.sdk.entity.request.payment.Name;
import com.telr.mobile.sdk.entity.request.payment.Tran;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The activity is its own click listener for the confirm, promo, date, back and list-row views,
 * and onClick routes each click by view id. The OnDataPass callback has an empty body, so data
 * passed through it is ignored.
 */
public class Expire_Package_Renew_Activity extends AppCompatActivity implements View.OnClickListener, OnDataPass {
    /**
     * Static, so the last coordinates outlive this instance and are shared with any other reader
     * of the class. selectRegion overwrites them from the stored preferences and keeps the
     * previous value (0 on first use) when a stored value is empty.
     */
    public static double latitude = 0;
    public static double longitude = 0;
    /**
     * Index into packageBeanList of the package whose price and company fill the card. onClick
     * sets it from the Integer tag of a tapped list row. Because it is static, it keeps its value
     * across later launches of this screen until a row tap changes it.
     */
    public static int position = 0;
    /**
     * Vehicle whose type call_package_list_Api sends as vechicle_type; the request reads it when
     * it is built.
     */
    My_vechiles_Model.ResponseBean.DataBean bean;
    BottomSheetDialogFragment bottomSheetDialogFragment;
    private Button btn_Confirm;
    private Button btn_Promo;
    private String cityName;
    private ImageView companyImage;
    private TextView companyName;
    private String countryCode;
    private String countryName;
    private TextView dddate;
    private EditText et_remark;
    private ImageView imageCarengine;
    private ImageView image_car_clogo1;
    private ImageView image_car_clogo2;
    private ImageView imgBackGold;
    private ImageView imvVehicleLogo;
    /**
     * Vehicles returned by callVechilesListingApi. set_recyclerview_data hands this list to the
     * vehicle adapter, so it must be loaded before that adapter is built.
     */
    List<My_vechiles_Model.ResponseBean.DataBean> listData;
    private RelativeLayout mainLayout;
    private View.OnClickListener onClickListener;
    TextView openPromo;
    LinearLayout option_authorize_store_card_layout;
    /**
     * Universal Image Loader display options built in initView, with the user drawable as the
     * placeholder for loading, empty and failed images.
     */
    DisplayImageOptions options;
    DataPackageCustomer packageDetails;
    MyProgressDialog progressDialog;
    private EditText promo_editText;
    private RecyclerView recyclerViewPackage;
    private RecyclerView recyclerView_vechiles;
    /**
     * Stored card reference for the payment request. While it is non-null, addPackageDraftApi
     * builds the stored-card request; null selects the ordinary card request. The store-card
     * switch listener sets and clears it.
     */
    private String ref;
    private String region;
    private My_vechiles_Model vechilesResponse;
    RelativeLayout rlDate;
    public RelativeLayout rlExteriourCleaning;
    public RelativeLayout rl_interiorwash;
    public RelativeLayout rlengine;
    private TextView rlengineTV;
    public ServiceSelectedAdapter service_selectedAdapter;
    LinearLayout show_store_card_layout;
    LinearLayout storeCardLayout;
    Switch switchCardStore;
    private ImageView toggle_icon;
    private TextView tvCurrency;
    public TextView tvExteriourWash;
    public TextView tvInteriorWash;
    private TextView tvPrice;
    public TextView tvSilver;
    private TextView tv_currentlocation;
    Button tv_discount_image;
    private TextView tv_enginewash;
    private TextView tv_exteriorwash;
    private TextView tv_interiorwash;
    TextView tv_price_discount;
    private TextView tv_time;
    private TextView txtVehicleName;
    private TextView txtVehiclePlateNo;
    /**
     * Currency code for the payment request, "QAR" when countryName is Qatar and "AED" otherwise.
     * It is set in onClick and set again in the draft callback.
     */
    private String vCurrency;
    VechilesPackage_List_Adapter vechilesListAdapter;
    /**
     * Suffix "AM" or "PM" that the date-time dialog appends to time.
     */
    String after_before_time = "";
    /**
     * Raw text of the last ResponseBody reply, written by the purchase, draft and area-check
     * callbacks before each one parses it as JSON.
     */
    String responseText = "";
    String date = "";
    String time = "";
    String current_address = "";
    int value = 1;
    String charge = "";
    private Context context = this;
    private String currentLat = "";
    private String currentLng = "";
    /**
     * Packages shown in the horizontal package list. call_package_list_Api replaces the whole list
     * with the server's data, and position indexes into it.
     */
    List<Pakages_List_Model.ResponseBean.DataBean> packageBeanList = new ArrayList();
    private String vAmount = "";
    private String company_id = "";
    private String promo_code = "";
    private String promo_percentage = "";
    private String promo_price = "";
    /**
     * Package id sent as package_id by the draft booking and saved to preferences as the order id.
     */
    private String vOrderId = "";
    /**
     * Stays empty until the area check in the no-argument addPackageApi returns a zone_id. Both
     * booking requests send it as zone_id even when it is empty.
     */
    private String zoneId = "";
    /**
     * The user_package_id and transaction_table_id returned by a successful draft booking. They
     * are saved to preferences before payment starts.
     */
    String user_package_id_no = null;
    String transaction_table_id_no = null;
    /**
     * old_price is exactly what tvPrice shows before any promo: the discounted price when a
     * package discount applies, the cost otherwise. The promo paths write it back when a code is
     * cleared or rejected.
     */
    private String old_price = "";
    /**
     * Tells the restore paths whether the struck-through original price belongs on screen next to
     * old_price. When it is false they hide tv_price_discount.
     */
    private Boolean discount_active = false;
    /**
     * Original package cost shown struck through next to a discounted old_price. The restore paths
     * use it while discount_active is true.
     */
    private String old_price_discount = "";
    private boolean isPackageAvailable = false;
    /**
     * State of the authorize-store-card option, 0 for off and 1 for on. Each tap flips it and
     * changes the checkmark, the stored-card preference and the switch together.
     */
    int checkBool = 0;
    /**
     * Attached to promo_editText in onCreate. Returning true marks the key as handled, and
     * returning false lets the platform apply its default action.
     */
    TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
            // IME "done" or a plain Enter key press applies the promo code
            if ((actionId != EditorInfo.IME_ACTION_DONE && (keyEvent == null || keyEvent.getAction() != KeyEvent.ACTION_DOWN || keyEvent.getKeyCode() != KeyEvent.KEYCODE_ENTER)) || (keyEvent != null && keyEvent.isShiftPressed())) {
                // Other actions, key releases and Shift+Enter fall through unhandled, so no promo
                // request goes out.
                return false;
            }
            Expire_Package_Renew_Activity.this.promoMethod();
            return true;
        }
    };
    /**
     * Only afterTextChanged acts, and only once the field is empty. Clearing the promo text this
     * way undoes any applied promo on screen, the same way promoMethod's blank-input branch does.
     */
    TextWatcher watcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
            if (editable.toString().isEmpty()) {
                Expire_Package_Renew_Activity.this.promo_editText.setHint("Promo Code");
                Drawable drawable = Expire_Package_Renew_Activity.this.getApplicationContext().getResources().getDrawable(R.drawable.icon_promo);
                // Zero bounds make the promo icon take no space, so an empty field shows only its
                // hint. A non-empty code gets 40×40 bounds instead.
                drawable.setBounds(0, 0, 0, 0);
                Expire_Package_Renew_Activity.this.promo_editText.setCompoundDrawables(drawable, null, null, null);
                // No code had been accepted, so only the price display goes back to the pre-promo
                // state.
                if (Expire_Package_Renew_Activity.this.isNullOrEmpty(Expire_Package_Renew_Activity.this.promo_code)) {
                    // With a package discount, tvPrice returns to the discounted price and the
                    // original cost is struck through beside it. Without one, only old_price
                    // shows.
                    if (Expire_Package_Renew_Activity.this.discount_active.booleanValue()) {
                        Expire_Package_Renew_Activity.this.tv_price_discount.setVisibility(View.VISIBLE);
                        Expire_Package_Renew_Activity.this.tvPrice.setText(Expire_Package_Renew_Activity.this.old_price);
                        Expire_Package_Renew_Activity.this.tv_price_discount.setText(Expire_Package_Renew_Activity.this.old_price_discount);
                        // OR-ing the flag keeps the paint flags the view already had and adds the
                        // strike-through.
                        Expire_Package_Renew_Activity.this.tv_price_discount.setPaintFlags(Expire_Package_Renew_Activity.this.tv_price_discount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        return;
                    }
                    Expire_Package_Renew_Activity.this.tvPrice.setText(Expire_Package_Renew_Activity.this.old_price);
                    Expire_Package_Renew_Activity.this.tv_price_discount.setVisibility(View.GONE);
                    return;
                }
                // A code had been accepted. Clearing promo_code keeps it out of the draft request,
                // because addPackageDraftApi skips empty promo values.
                Expire_Package_Renew_Activity.this.promo_code = "";
                if (Expire_Package_Renew_Activity.this.discount_active.booleanValue()) {
                    Expire_Package_Renew_Activity.this.tv_price_discount.setVisibility(View.VISIBLE);
                    Expire_Package_Renew_Activity.this.tvPrice.setText(Expire_Package_Renew_Activity.this.old_price);
                    Expire_Package_Renew_Activity.this.tv_price_discount.setText(Expire_Package_Renew_Activity.this.old_price_discount);
                    Expire_Package_Renew_Activity.this.tv_price_discount.setPaintFlags(Expire_Package_Renew_Activity.this.tv_price_discount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    return;
                }
                Expire_Package_Renew_Activity.this.tvPrice.setText(Expire_Package_Renew_Activity.this.old_price);
                Expire_Package_Renew_Activity.this.tv_price_discount.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Setup runs in a fixed order. selectRegion comes first so countryName is known when initView
     * picks the currency label. packageDetails is read before initView and set_data, because both
     * fill views from it. The stored address and coordinates are loaded last and are read only
     * later, by the request builders.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_renew_package__booking_);
        selectRegion();
        this.openPromo = findViewById(R.id.btn_bottom_sheet);
        this.promo_editText = findViewById(R.id.promo_editText);
        this.progressDialog = new MyProgressDialog(this);
        // Not cancelable, so the spinner stays up until code dismisses it; Back and outside taps
        // do not close it.
        this.progressDialog.setCancelable(false);
        // onClickListener is this activity itself. initView and set_recyclerview_data pass it to
        // views and adapters, so their clicks reach onClick.
        this.onClickListener = this;
        // packageDetails is null when the launching intent lacks the extra. Every block in
        // initView and set_data that reads it checks for null first.
        this.packageDetails = getIntent().getExtras().containsKey("packageDetails") ? (DataPackageCustomer) getIntent().getExtras().getSerializable("packageDetails") : null;
        initView();
        set_data();
        // These promo listeners are attached only after initView and set_data have filled the
        // views, so the setup code does not trigger them.
        this.promo_editText.setOnEditorActionListener(this.onEditorActionListener);
        this.promo_editText.addTextChangedListener(this.watcher);
        // The stored address and coordinates go into the draft and purchase requests as address,
        // latitude and longitude. call_package_list_Api also sends the coordinates.
        this.current_address = MySharedPreferences.getAddress(this.context);
        this.currentLat = MySharedPreferences.getLatitude(this.context);
        this.currentLng = MySharedPreferences.getLongitude(this.context);
    }

    /**
     * Binds the views and fills the package card and its prices from packageDetails. It also sets
     * up the stored-card controls and restores the last remark. It depends on selectRegion for the
     * currency label and on packageDetails already being read.
     */
    private void initView() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.user);
        // The same user bitmap is wrapped three times, once each for loading, empty and failed
        // images. Results are cached in memory and on disk, and EXIF orientation is respected.
        this.options = new DisplayImageOptions.Builder().showImageOnLoading(new BitmapDrawable(getResources(), bitmap)).showImageForEmptyUri(new BitmapDrawable(getResources(), bitmap)).showImageOnFail(new BitmapDrawable(getResources(), bitmap)).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
        this.storeCardLayout = findViewById(R.id.store_card_layout);
        this.switchCardStore = findViewById(R.id.btn_confirm_store_card);
        this.recyclerView_vechiles = findViewById(R.id.recyclerView_vechiles);
        this.tv_exteriorwash = findViewById(R.id.tv_exteriorwash);
        this.tv_interiorwash = findViewById(R.id.tv_interiorwash);
        this.tvPrice = findViewById(R.id.tv_price);
        this.companyName = findViewById(R.id.companyName);
        this.tvCurrency = findViewById(R.id.tvETA);
        this.tv_price_discount = findViewById(R.id.tv_price_discount);
        this.tv_enginewash = findViewById(R.id.tv_enginewash);
        this.btn_Confirm = findViewById(R.id.btn_Booking);
        this.btn_Promo = findViewById(R.id.btn_Promo);
        this.tv_currentlocation = findViewById(R.id.currentlocation);
        this.rlDate = findViewById(R.id.date);
        this.toggle_icon = findViewById(R.id.toggle_icon);
        this.companyImage = findViewById(R.id.companyImage);
        this.imvVehicleLogo = findViewById(R.id.imgCarBrandLogo);
        this.et_remark = findViewById(R.id.et_remark);
        this.dddate = findViewById(R.id.ddDate);
        this.txtVehicleName = findViewById(R.id.txtVehicleName);
        this.txtVehiclePlateNo = findViewById(R.id.txtVehiclePlateNo);
        this.mainLayout = findViewById(R.id.rlPackage);
        this.imgBackGold = findViewById(R.id.img_back_gold);
        this.image_car_clogo2 = findViewById(R.id.image_car_clogo2);
        this.image_car_clogo1 = findViewById(R.id.image_car_clogo1);
        this.tv_discount_image = findViewById(R.id.tv_discount_image);
        this.imageCarengine = findViewById(R.id.image_carengine);
        this.tvSilver = findViewById(R.id.tvSilver);
        this.tvExteriourWash = findViewById(R.id.rlExteriourWash);
        this.rlengineTV = findViewById(R.id.rlengine);
        this.tvInteriorWash = findViewById(R.id.tv_name1);
        this.mainLayout.setOnClickListener(this.onClickListener);
        this.rlExteriourCleaning = findViewById(R.id.rl_exterior);
        this.rl_interiorwash = findViewById(R.id.rl);
        this.rlengine = findViewById(R.id.rl_exteriorRl);
        this.option_authorize_store_card_layout = findViewById(R.id.option_authorize_store_card_layout);
        this.show_store_card_layout = findViewById(R.id.show_store_card_layout);
        this.et_remark.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
            }

            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        });
        // The back icon, confirm button, promo button and date row all go to onClick, which tells
        // them apart by view id.
        this.toggle_icon.setOnClickListener(this);
        this.btn_Confirm.setOnClickListener(this);
        this.btn_Promo.setOnClickListener(this);
        this.rlDate.setOnClickListener(this);
        this.tv_time = findViewById(R.id.ddTime);
        if (this.packageDetails != null) {
            // Pricing has three cases. An off price of "0" shows the plain cost. A nonzero off
            // price with a zero package discount marks discount_active but still shows the plain
            // cost. Otherwise tvPrice shows the discount value and the cost is struck through,
            // e.g. cost 100 with discount 80 shows 80 above a struck 100.
            if (this.packageDetails.getPackage_off_price().equals("0")) {
                this.discount_active = false;
                this.tvPrice.setText(this.packageDetails.getPackage_cost());
                this.old_price = this.packageDetails.getPackage_cost();
                this.tv_price_discount.setVisibility(View.GONE);
            } else {
                this.discount_active = true;
                if (this.packageDetails.getPackage_discount() == 0) {
                    this.tvPrice.setText(this.packageDetails.getPackage_cost());
                    this.old_price = this.packageDetails.getPackage_cost();
                } else {
                    this.tv_price_discount.setVisibility(View.VISIBLE);
                    this.tvPrice.setText("" + this.packageDetails.getPackage_discount());
                    // In every branch old_price mirrors the tvPrice text, so the promo paths
                    // restore exactly what was shown here.
                    this.old_price = String.valueOf(this.packageDetails.getPackage_discount());
                    this.tv_price_discount.setText(this.packageDetails.getPackage_cost());
                    this.old_price_discount = this.packageDetails.getPackage_cost();
                    // strike through the original price
                    this.tv_price_discount.setPaintFlags(this.tv_price_discount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            }
            // company_id keeps its empty default when the package has none, and the draft request
            // then leaves out the company_id key.
            if (!this.packageDetails.getCompany_id().equals("")) {
                this.company_id = this.packageDetails.getCompany_id();
            }
            if (!this.packageDetails.getCompany_name().equals("")) {
                this.companyName.setText(this.packageDetails.getCompany_name());
            } else {
                this.companyName.setText("");
            }
            // With an image URL the logo is shown and Picasso fills it asynchronously. An empty
            // URL hides the view entirely.
            if (!this.packageDetails.getCompany_image().equals("")) {
                this.companyImage.setVisibility(View.VISIBLE);
                Picasso.with(this.context).load(this.packageDetails.getCompany_image()).into(this.companyImage);
            } else {
                this.companyImage.setVisibility(View.GONE);
            }
        }
        // Fills the service breakdown. All three wash rows are shown first, and each is hidden
        // when its count is "0". The card is then restyled with the gold background, white text
        // and white icon tints.
        if (this.packageDetails != null) {
            this.tvSilver.setText(this.packageDetails.getType_of_package() + " " + this.packageDetails.getPackage_name());
            // GlobalControl.serviceName becomes the transaction description in both Telr request
            // builders, so it must be set before payment.
            GlobalControl.serviceName = "Package - " + this.packageDetails.getType_of_package() + " " + this.packageDetails.getPackage_name();
            this.rl_interiorwash.setVisibility(View.VISIBLE);
            this.rlExteriourCleaning.setVisibility(View.VISIBLE);
            this.rlengine.setVisibility(View.VISIBLE);
            this.rlengine.setVisibility(View.VISIBLE);
            // A total of "4" exterior washes shows "4 X Exterior Wash". A total of exactly "0"
            // hides the row instead.
            if (!this.packageDetails.getTotal_no_of_exterior().equals("0")) {
                this.tvExteriourWash.setText(this.packageDetails.getTotal_no_of_exterior() + " X Exterior Wash");
            } else {
                this.rlExteriourCleaning.setVisibility(View.GONE);
            }
            if (!this.packageDetails.getTotal_no_of_interior().equals("0")) {
                this.tvInteriorWash.setText(this.packageDetails.getTotal_no_of_interior() + " X Interior Wash");
            } else {
                this.rl_interiorwash.setVisibility(View.GONE);
            }
            if (!this.packageDetails.getTotal_no_of_engine().equals("0")) {
                this.rlengineTV.setText(this.packageDetails.getTotal_no_of_engine() + " X Engine Wash");
            } else {
                this.rlengine.setVisibility(View.GONE);
            }
            this.mainLayout.setBackgroundResource(R.drawable.card_bg);
            if (this.packageDetails.getPackage_off_price().equals("0")) {
                // INVISIBLE rather than GONE keeps the badge's space, so the card layout does not
                // shift when there is no discount.
                this.tv_discount_image.setVisibility(View.INVISIBLE);
            } else {
                this.tv_discount_image.setVisibility(View.VISIBLE);
                // The badge shows the off price as a percentage, e.g. an off price of "20" shows
                // "20%".
                this.tv_discount_image.setText(this.packageDetails.getPackage_off_price() + "%");
            }
            this.imgBackGold.setVisibility(View.VISIBLE);
            this.tvSilver.setTextColor(this.context.getResources().getColor(R.color.whitecolor));
            this.rlengineTV.setTextColor(this.context.getResources().getColor(R.color.whitecolor));
            this.tvExteriourWash.setTextColor(this.context.getResources().getColor(R.color.whitecolor));
            this.tvInteriorWash.setTextColor(this.context.getResources().getColor(R.color.whitecolor));
            this.image_car_clogo2.setColorFilter(this.context.getResources().getColor(R.color.white));
            this.image_car_clogo1.setColorFilter(this.context.getResources().getColor(R.color.white));
            this.imageCarengine.setColorFilter(this.context.getResources().getColor(R.color.white));
        }
        // countryName is null when geocoding failed, and the currency label then keeps its layout
        // text. Every country other than Qatar shows AED.
        if (this.countryName != null) {
            if (this.countryName.equals("Qatar")) {
                this.tvCurrency.setText("QAR");
            } else {
                this.tvCurrency.setText("AED");
            }
        }
        ImageView check_change_auth = findViewById(R.id.check_change_auth);
        this.option_authorize_store_card_layout.setBackground(getResources().getDrawable(R.drawable.border_options_payments));
        // The stored-card preference always starts false on this screen and the switch starts on.
        // Setting the switch here runs before any listener is attached, so ref is loaded
        // explicitly on the next line.
        MySharedPreferences.setStoreCard(this.context, false);
        this.switchCardStore.setChecked(true);
        this.ref = MySharedPreferences.getReferenceNumber(this.context);
        // A tap flips checkBool. Turning the option on sets the preference, shows the checked icon
        // and forces the switch off and disabled. The switch listener then clears ref, so payment
        // uses the ordinary request. Turning the option off re-enables the switch but leaves it
        // unchecked, so ref stays null until the user turns the switch on.
        this.option_authorize_store_card_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (Expire_Package_Renew_Activity.this.checkBool == 0) {
                    check_change_auth.setImageDrawable(Expire_Package_Renew_Activity.this.getResources().getDrawable(R.drawable.checked));
                    MySharedPreferences.setStoreCard(Expire_Package_Renew_Activity.this.context, true);
                    Expire_Package_Renew_Activity.this.switchCardStore.setChecked(false);
                    Expire_Package_Renew_Activity.this.switchCardStore.setEnabled(false);
                    Expire_Package_Renew_Activity.this.checkBool = 1;
                } else if (Expire_Package_Renew_Activity.this.checkBool == 1) {
                    Expire_Package_Renew_Activity.this.switchCardStore.setEnabled(true);
                    MySharedPreferences.setStoreCard(Expire_Package_Renew_Activity.this.context, false);
                    check_change_auth.setImageDrawable(Expire_Package_Renew_Activity.this.getResources().getDrawable(R.drawable.uncheck));
                    Expire_Package_Renew_Activity.this.checkBool = 0;
                }
            }
        });
        this.switchCardStore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                Expire_Package_Renew_Activity.this.switchCardStore.setChecked(isChecked);
                if (Expire_Package_Renew_Activity.this.switchCardStore.isChecked()) {
                    Expire_Package_Renew_Activity.this.ref = MySharedPreferences.getReferenceNumber(Expire_Package_Renew_Activity.this.context);
                    return;
                }
                Expire_Package_Renew_Activity.this.ref = null;
            }
        });
        Log.e("", "MySharedPreferences.getReferenceNumber(context) ::" + MySharedPreferences.getReferenceNumber(this.context));
        // A stored reference starting with the text "null" counts as no saved card and hides the
        // saved-card section.
        if (MySharedPreferences.getReferenceNumber(this.context).startsWith("null")) {
            this.show_store_card_layout.setVisibility(View.GONE);
        } else {
            this.show_store_card_layout.setVisibility(View.VISIBLE);
        }
        TextView cardNumberText = findViewById(R.id.tvCard);
        this.storeCardLayout.setVisibility(View.VISIBLE);
        // Only the stored last digits are shown, behind a masked prefix, e.g. digits 4242 show
        // "**** **** **** 4242". With no stored digits, the layout's own text remains.
        if (!MySharedPreferences.getLastDigits(this.context).startsWith("null")) {
            cardNumberText.setText("**** **** **** " + MySharedPreferences.getLastDigits(this.context));
        }
        // Checking the switch reloads ref from the stored reference, and unchecking sets it to
        // null. addPackageDraftApi builds the stored-card payment request only while ref is
        // non-null.
        this.switchCardStore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                Expire_Package_Renew_Activity.this.switchCardStore.setChecked(isChecked);
                if (isChecked) {
                    Expire_Package_Renew_Activity.this.ref = MySharedPreferences.getReferenceNumber(Expire_Package_Renew_Activity.this.context);
                    return;
                }
                Expire_Package_Renew_Activity.this.ref = null;
            }
        });
        // Restores the remark saved by the last successful draft booking, so a returning user
        // finds it filled in.
        this.et_remark.setText(MySharedPreferences.getRemark(this.context));
    }

    /**
     * Reverse-geocodes the stored coordinates to fill countryName, cityName, countryCode and
     * region. These set the currency and the billing address of the payment request. Any failure
     * is caught and printed, such as an unparsable coordinate, a geocoder error or an empty result
     * list, whose get(0) throws. The fields that were not reached stay null.
     */
    private void selectRegion() {
        try {
            // An empty stored value leaves the static coordinate as it was, so geocoding may use a
            // value left by an earlier run, or 0.
            if (!MySharedPreferences.getLatitude(this.context).isEmpty()) {
                latitude = Double.parseDouble(MySharedPreferences.getLatitude(this.context));
            }
            if (!MySharedPreferences.getLongitude(this.context).isEmpty()) {
                longitude = Double.parseDouble(MySharedPreferences.getLongitude(this.context));
            }
            Log.i("", "latitude, longitude : " + latitude + longitude);
            // English, so that countryName is "Qatar" whatever the device language.
            List<Address> addresses = new Geocoder(this, Locale.ENGLISH).getFromLocation(latitude, longitude, 1);
            StringBuilder sb = new StringBuilder();
            // The text ", <country>" is removed from every place it appears in the first address
            // line, e.g. a line ending ", Qatar" loses that suffix. The shortened address is only
            // logged.
            sb.append(", ");
            sb.append(addresses.get(0).getCountryName());
            String address = addresses.get(0).getAddressLine(0).replace(sb.toString(), "");
            this.countryName = addresses.get(0).getCountryName();
            this.cityName = addresses.get(0).getLocality();
            this.countryCode = addresses.get(0).getCountryCode();
            this.region = addresses.get(0).getAdminArea();
            Log.i("", "address :: " + address);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the keyboard for whichever view has focus. Without a focused view there is no window
     * token to pass, so nothing happens.
     */
    private void hideSoftKeyboard() {
        if (getApplicationContext() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService("input_method");
            View currentFocus = getCurrentFocus();
            if (currentFocus != null && inputMethodManager != null) {
                // HIDE_NOT_ALWAYS leaves the keyboard up if the user explicitly forced it open.
                inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Runs for both the promo button and the keyboard action. Blank input resets the field and the
     * price display exactly as the text watcher does. Otherwise the promo icon is shown at 40×40
     * and the text is sent to applyPromoCode, which changes the price only if the server accepts
     * the code.
     */
    private void promoMethod() {
        hideSoftKeyboard();
        Log.i("", "PromoCode ::" + this.promo_editText.getText().toString());
        String promo = this.promo_editText.getText().toString();
        if (isNullOrEmpty(promo)) {
            this.promo_editText.setHint("Promo Code");
            this.promo_editText.setText("");
            Drawable drawable = getApplicationContext().getResources().getDrawable(R.drawable.icon_promo);
            drawable.setBounds(0, 0, 0, 0);
            this.promo_editText.setCompoundDrawables(drawable, null, null, null);
            // Same branches as the watcher. If no code was accepted, only the price display is
            // restored. Otherwise promo_code is also cleared first.
            if (isNullOrEmpty(this.promo_code)) {
                if (this.discount_active.booleanValue()) {
                    this.tv_price_discount.setVisibility(View.VISIBLE);
                    this.tvPrice.setText(this.old_price);
                    this.tv_price_discount.setText(this.old_price_discount);
                    this.tv_price_discount.setPaintFlags(this.tv_price_discount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    return;
                }
                this.tvPrice.setText(this.old_price);
                this.tv_price_discount.setVisibility(View.GONE);
                return;
            }
            this.promo_code = "";
            if (this.discount_active.booleanValue()) {
                this.tv_price_discount.setVisibility(View.VISIBLE);
                this.tvPrice.setText(this.old_price);
                this.tv_price_discount.setText(this.old_price_discount);
                this.tv_price_discount.setPaintFlags(this.tv_price_discount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                return;
            }
            this.tvPrice.setText(this.old_price);
            this.tv_price_discount.setVisibility(View.GONE);
            return;
        }
        // Showing the icon at 40×40 signals a code waiting for the server's answer. A rejection
        // later swaps it for the invalid-promo icon.
        Drawable drawable2 = getApplicationContext().getResources().getDrawable(R.drawable.icon_promo);
        drawable2.setBounds(0, 0, 40, 40);
        this.promo_editText.setCompoundDrawables(drawable2, null, null, null);
        this.promo_editText.setText(promo);
        applyPromoCode(this.promo_editText.getText().toString());
    }

    protected void onResume() {
        super.onResume();
    }

    /**
     * Checks Wi-Fi, then mobile, then the active network, and returns true as soon as one reports
     * connected. Every Retrofit request here first calls this and shows the no-internet toast when
     * it returns false.
     */
    public boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService("connectivity");
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        NetworkInfo networkInfo2 = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo2 != null && networkInfo2.isConnected()) {
            return true;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            return false;
        }
        return true;
    }

    /**
     * Posts the code with the user id, the stored coordinates and the current tvPrice text. On a
     * true status, tvPrice shows the discounted price, old_price is struck through, and the promo
     * button and field are disabled. On a false status, the pre-promo prices are restored, the
     * invalid icon is shown and the server's message is toasted.
     */
    private void applyPromoCode(String code) {
        try {
            if (isOnline()) {
                this.progressDialog.show();
                HashMap hashMap = new HashMap();
                hashMap.put("user_id", MySharedPreferences.getUserId(this.context));
                hashMap.put("latitude", MySharedPreferences.getLatitude(this.context));
                hashMap.put("longitude", MySharedPreferences.getLongitude(this.context));
                hashMap.put("promo_code", code);
                // price is sent only when tvPrice has text. It is whatever tvPrice shows at that
                // moment, so any package discount is already applied.
                if (!isNullOrEmpty(this.tvPrice.getText().toString())) {
                    hashMap.put("price", this.tvPrice.getText().toString());
                }
                hashMap.put("language", "eng");
                Log.e("myHashMap  : ", "myHashMap : " + hashMap);
                JinoApplication.getClient().create(RxService.class).applyPromoCode(hashMap).enqueue(new retrofit2.Callback<PromoResponse>() {
                    public void onResponse(Call<PromoResponse> call, Response<PromoResponse> response) {
                        Util.dismissProDialog();
                        try {
                            if (response.body() != null) {
                                try {
                                    boolean status = response.body().getResponse().getStatus();
                                    String message = response.body().getResponse().getMessage();
                                    if (status) {
                                        Util.dismissPrograssDialog(Expire_Package_Renew_Activity.this.progressDialog);
                                        // Each data entry overwrites promo_code, promo_percentage
                                        // and promo_price, so with several entries the last one
                                        // wins. For example, a discounted price of 72 puts 72 in
                                        // tvPrice and strikes through old_price, say 80.
                                        for (int i = 0; i < response.body().getResponse().getData().size(); i++) {
                                            Expire_Package_Renew_Activity.this.promo_code = response.body().getResponse().getData().get(i).getCode();
                                            Expire_Package_Renew_Activity.this.promo_percentage = response.body().getResponse().getData().get(i).getDiscount();
                                            Expire_Package_Renew_Activity.this.promo_price = String.valueOf(response.body().getResponse().getData().get(i).getDiscounted_price());
                                            Expire_Package_Renew_Activity.this.tvPrice.setText(Expire_Package_Renew_Activity.this.promo_price);
                                            Expire_Package_Renew_Activity.this.tv_price_discount.setVisibility(View.VISIBLE);
                                            // The struck line now holds old_price, the price
                                            // before the promo, rather than the package's original
                                            // cost.
                                            Expire_Package_Renew_Activity.this.tv_price_discount.setText(Expire_Package_Renew_Activity.this.old_price);
                                            Expire_Package_Renew_Activity.this.tv_price_discount.setPaintFlags(Expire_Package_Renew_Activity.this.tv_price_discount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                        }
                                        Drawable drawable = Expire_Package_Renew_Activity.this.getApplicationContext().getResources().getDrawable(R.drawable.icon_promo);
                                        drawable.setBounds(0, 0, 40, 40);
                                        Expire_Package_Renew_Activity.this.promo_editText.setCompoundDrawables(drawable, null, null, null);
                                        // Disabling both controls locks the applied code, since
                                        // the user can neither edit it nor resubmit while they
                                        // stay disabled.
                                        Expire_Package_Renew_Activity.this.btn_Promo.setEnabled(false);
                                        Expire_Package_Renew_Activity.this.btn_Promo.setAlpha(0.5f);
                                        Expire_Package_Renew_Activity.this.promo_editText.setEnabled(false);
                                        return;
                                    }
                                    // A rejected code puts the price display back to what initView
                                    // or call_package_list_Api set.
                                    if (Expire_Package_Renew_Activity.this.discount_active.booleanValue()) {
                                        Expire_Package_Renew_Activity.this.tv_price_discount.setVisibility(View.VISIBLE);
                                        Expire_Package_Renew_Activity.this.tvPrice.setText(Expire_Package_Renew_Activity.this.old_price);
                                        Expire_Package_Renew_Activity.this.tv_price_discount.setText(Expire_Package_Renew_Activity.this.old_price_discount);
                                        Expire_Package_Renew_Activity.this.tv_price_discount.setPaintFlags(Expire_Package_Renew_Activity.this.tv_price_discount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                    } else {
                                        Expire_Package_Renew_Activity.this.tvPrice.setText(Expire_Package_Renew_Activity.this.old_price);
                                        Expire_Package_Renew_Activity.this.tv_price_discount.setVisibility(View.GONE);
                                    }
                                    Util.dismissPrograssDialog(Expire_Package_Renew_Activity.this.progressDialog);
                                    Drawable drawable2 = Expire_Package_Renew_Activity.this.getApplicationContext().getResources().getDrawable(R.drawable.icon_promo_invalid);
                                    drawable2.setBounds(0, 0, 40, 40);
                                    Expire_Package_Renew_Activity.this.promo_editText.setCompoundDrawables(drawable2, null, null, null);
                                    // Concatenating with "" turns a null message into the text
                                    // "null" instead of throwing.
                                    Toast.makeText(Expire_Package_Renew_Activity.this.context, "" + message, Toast.LENGTH_SHORT).show();
                                } catch (Exception e) {
                                    Util.dismissProDialog();
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            Util.dismissProDialog();
                        }
                    }

                    public void onFailure(Call<PromoResponse> call, Throwable th) {
                        Log.e("fail", th.toString());
                        Util.dismissProDialog();
                    }
                });
                return;
            }
            Toast.makeText(this.context, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void set_data() {
        try {
            if (this.packageDetails != null) {
                if (this.packageDetails.getMake_picture() == null || this.packageDetails.getMake_picture().equalsIgnoreCase("")) {
                    this.imvVehicleLogo.setImageResource(R.drawable.no_image);
                } else {
                    try {
                        PicassoTrustAll.getInstance(this.context).load(this.packageDetails.getMake_picture()).into(this.imvVehicleLogo);
                    } catch (Exception e) {
                        this.imvVehicleLogo.setImageResource(R.drawable.no_image);
                    }
                }
                this.txtVehicleName.setText(this.packageDetails.getCar_name());
                this.txtVehiclePlateNo.setText(this.packageDetails.getUser_vehicle_plate_code() + "-" + this.packageDetails.getUser_vehicle_plate_num());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the user's vehicles into listData and rebuilds GlobalControl.vehicalTypeCount from
     * their types. A trimmed type is added when the untrimmed type is not already in the list.
     * Response errors and parsing exceptions are swallowed without a message.
     */
    private void callVechilesListingApi() {
        try {
            if (isOnline()) {
                this.progressDialog.show();
                HashMap hashMap = new HashMap();
                hashMap.put("user_id", MySharedPreferences.getUserId(this.context));
                Log.e("myHashMap  : ", "myHashMap : " + hashMap);
                JinoApplication.getClient().create(RxService.class).get_vechiles_api_call(hashMap).enqueue(new retrofit2.Callback<My_vechiles_Model>() {
                    public void onResponse(Call<My_vechiles_Model> call, Response<My_vechiles_Model> response) {
                        Util.dismissPrograssDialog(Expire_Package_Renew_Activity.this.progressDialog);
                        try {
                            // The body is also kept in vechilesResponse, so the full reply stays
                            // reachable after the callback.
                            Expire_Package_Renew_Activity.this.vechilesResponse = response.body();
                            Log.e("Response-->", "Response-->" + Expire_Package_Renew_Activity.this.vechilesResponse);
                            if (Expire_Package_Renew_Activity.this.vechilesResponse != null && Expire_Package_Renew_Activity.this.vechilesResponse.getResponse().isStatus()) {
                                Expire_Package_Renew_Activity.this.listData = Expire_Package_Renew_Activity.this.vechilesResponse.getResponse().getData();
                                GlobalControl.vehicalTypeCount.clear();
                                for (My_vechiles_Model.ResponseBean.DataBean next : Expire_Package_Renew_Activity.this.listData) {
                                    if (GlobalControl.vehicalTypeCount.size() == 0) {
                                        GlobalControl.vehicalTypeCount.add(next.getType().trim());
                                    } else if (!GlobalControl.vehicalTypeCount.contains(next.getType())) {
                                        GlobalControl.vehicalTypeCount.add(next.getType().trim());
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    public void onFailure(Call<My_vechiles_Model> call, Throwable th) {
                        Log.e("fail", th.toString());
                        Util.dismissProDialog();
                    }
                });
                return;
            }
            Toast.makeText(this.context, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the packages for bean's vehicle type near the current coordinates and replaces
     * packageBeanList with them. The price, strike-through and company details are then filled
     * from the entry at the static position, and both recycler views are rebuilt. A false status
     * toasts that no packages are available, and exceptions inside the callback are swallowed.
     */
    private void call_package_list_Api() {
        try {
            if (isOnline()) {
                this.progressDialog.show();
                HashMap hashMap = new HashMap();
                hashMap.put("user_id", MySharedPreferences.getUserId(this.context));
                // bean must be set before this runs, because its type is read while the request
                // map is built. A null bean throws here, and the outer catch prints the error.
                hashMap.put("vechicle_type", bean.getType());
                hashMap.put("latitude", this.currentLat);
                hashMap.put("longitude", this.currentLng);
                Log.e("myHashMap  : ", "myHashMap :get_packages_api_call " + hashMap);
                JinoApplication.getClient().create(RxService.class).get_packages_api_call(hashMap).enqueue(new retrofit2.Callback<Pakages_List_Model>() {
                    public void onResponse(Call<Pakages_List_Model> call, Response<Pakages_List_Model> response) {
                        Util.dismissPrograssDialog(Expire_Package_Renew_Activity.this.progressDialog);
                        try {
                            Pakages_List_Model body = response.body();
                            Log.e("Response-->", "Response-->" + body);
                            if (body != null) {
                                if (body.getResponse().isStatus()) {
                                    List<Pakages_List_Model.ResponseBean.DataBean> data = body.getResponse().getData();
                                    Expire_Package_Renew_Activity.this.packageBeanList.clear();
                                    Expire_Package_Renew_Activity.this.packageBeanList = data;
                                    // position must be a valid index into the new list. An
                                    // out-of-range position throws inside the try, and the rest of
                                    // this update, including the recycler rebuild, is skipped.
                                    if (Expire_Package_Renew_Activity.this.packageBeanList.size() > 0) {
                                        if (Expire_Package_Renew_Activity.this.packageBeanList.get(Expire_Package_Renew_Activity.position).getPackage().getOff_price().equals("0")) {
                                            Expire_Package_Renew_Activity.this.discount_active = false;
                                            Expire_Package_Renew_Activity.this.tvPrice.setText(Expire_Package_Renew_Activity.this.packageBeanList.get(Expire_Package_Renew_Activity.position).getPackage().getCost());
                                            Expire_Package_Renew_Activity.this.old_price = Expire_Package_Renew_Activity.this.packageBeanList.get(Expire_Package_Renew_Activity.position).getPackage().getCost();
                                            Expire_Package_Renew_Activity.this.tv_price_discount.setVisibility(View.GONE);
                                        } else {
                                            Expire_Package_Renew_Activity.this.discount_active = true;
                                            // Same three-case pricing rule as initView, except
                                            // that here a null or empty discount string, not a
                                            // zero, means the plain cost is shown while
                                            // discount_active is still true.
                                            if (Expire_Package_Renew_Activity.this.packageBeanList.get(Expire_Package_Renew_Activity.position).getPackage().getDiscount() == null || Expire_Package_Renew_Activity.this.packageBeanList.get(Expire_Package_Renew_Activity.position).getPackage().getDiscount().equals("")) {
                                                Expire_Package_Renew_Activity.this.tvPrice.setText(Expire_Package_Renew_Activity.this.packageBeanList.get(Expire_Package_Renew_Activity.position).getPackage().getCost());
                                                Expire_Package_Renew_Activity.this.old_price = Expire_Package_Renew_Activity.this.packageBeanList.get(Expire_Package_Renew_Activity.position).getPackage().getCost();
                                            } else {
                                                Expire_Package_Renew_Activity.this.tv_price_discount.setVisibility(View.VISIBLE);
                                                Expire_Package_Renew_Activity.this.tvPrice.setText(Expire_Package_Renew_Activity.this.packageBeanList.get(Expire_Package_Renew_Activity.position).getPackage().getDiscount());
                                                Expire_Package_Renew_Activity.this.old_price = Expire_Package_Renew_Activity.this.packageBeanList.get(Expire_Package_Renew_Activity.position).getPackage().getDiscount();
                                                Expire_Package_Renew_Activity.this.tv_price_discount.setText(Expire_Package_Renew_Activity.this.packageBeanList.get(Expire_Package_Renew_Activity.position).getPackage().getCost());
                                                Expire_Package_Renew_Activity.this.old_price_discount = Expire_Package_Renew_Activity.this.packageBeanList.get(Expire_Package_Renew_Activity.position).getPackage().getCost();
                                                Expire_Package_Renew_Activity.this.tv_price_discount.setPaintFlags(Expire_Package_Renew_Activity.this.tv_price_discount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                            }
                                        }
                                        // Same company handling as initView. An empty id keeps the
                                        // previous company_id, and an empty image URL hides the
                                        // logo.
                                        if (!Expire_Package_Renew_Activity.this.packageBeanList.get(Expire_Package_Renew_Activity.position).getPackage().getCompany_id().equals("")) {
                                            Expire_Package_Renew_Activity.this.company_id = Expire_Package_Renew_Activity.this.packageBeanList.get(Expire_Package_Renew_Activity.position).getPackage().getCompany_id();
                                        }
                                        if (!Expire_Package_Renew_Activity.this.packageBeanList.get(Expire_Package_Renew_Activity.position).getPackage().getCompany_name().equals("")) {
                                            Expire_Package_Renew_Activity.this.companyName.setText(Expire_Package_Renew_Activity.this.packageBeanList.get(Expire_Package_Renew_Activity.position).getPackage().getCompany_name());
                                        } else {
                                            Expire_Package_Renew_Activity.this.companyName.setText("");
                                        }
                                        if (!Expire_Package_Renew_Activity.this.packageBeanList.get(Expire_Package_Renew_Activity.position).getPackage().getCompany_image().equals("")) {
                                            Expire_Package_Renew_Activity.this.companyImage.setVisibility(View.VISIBLE);
                                            Picasso.with(Expire_Package_Renew_Activity.this.context).load(Expire_Package_Renew_Activity.this.packageBeanList.get(Expire_Package_Renew_Activity.position).getPackage().getCompany_image()).into(Expire_Package_Renew_Activity.this.companyImage);
                                        } else {
                                            Expire_Package_Renew_Activity.this.companyImage.setVisibility(View.GONE);
                                        }
                                    }
                                    Expire_Package_Renew_Activity.this.set_recyclerview_data();
                                    return;
                                }
                                Toast.makeText(Expire_Package_Renew_Activity.this, "No Packages Available .", Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                        }
                    }

                    public void onFailure(Call<Pakages_List_Model> call, Throwable th) {
                        Log.e("fail", th.toString());
                        Util.dismissProDialog();
                    }
                });
                return;
            }
            Toast.makeText(this.context, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds two horizontal lists. Packages use ServiceSelectedAdapter over packageBeanList, and
     * vehicles use VechilesPackage_List_Adapter over listData. Both adapters report clicks to this
     * activity.
     */
    private void set_recyclerview_data() {
        this.service_selectedAdapter = new ServiceSelectedAdapter(this.context, this.packageBeanList, this.onClickListener);
        this.recyclerViewPackage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.recyclerViewPackage.setAdapter(this.service_selectedAdapter);
        this.vechilesListAdapter = new VechilesPackage_List_Adapter(this.context, this.listData, this.onClickListener);
        new LinearLayoutManager(this.context);
        // Each RecyclerView needs its own layout manager instance, so the vehicle list gets a
        // fresh horizontal one.
        this.recyclerView_vechiles.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.recyclerView_vechiles.setAdapter(this.vechilesListAdapter);
    }

    /**
     * Dispatches by view id. The booking button builds the payment inputs and starts the draft
     * booking. A list-row tap stores the row's tag as position and refreshes the vehicle adapter.
     * The date row opens the picker, and the back icon finishes the activity.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_Booking) {
            // Comparing from the literal side means a null countryName simply picks AED.
            if ("Qatar".equals(this.countryName)) {
                this.vCurrency = "QAR";
            } else {
                this.vCurrency = "AED";
            }
            // Without an accepted promo, both branches take the tvPrice text, which already holds
            // the discounted price when a package discount applies. With a promo, promo_price is
            // sent.
            if (this.promo_price.isEmpty()) {
                if (!isNullOrEmpty(this.packageDetails.getPackage_off_price())) {
                    this.vAmount = this.tvPrice.getText().toString();
                } else {
                    this.vAmount = this.tvPrice.getText().toString();
                }
            } else {
                this.vAmount = this.promo_price;
            }
            this.vOrderId = this.packageDetails.getPackage_id();
            // A remark is required. A blank or whitespace-only remark stops here with a toast,
            // before any request is sent.
            if (this.et_remark.getText().toString().trim().isEmpty()) {
                Toast.makeText(this, getString(R.string.Enteryourremark), Toast.LENGTH_SHORT).show();
                return;
            }
            // vCurrency is always set above, so this check effectively requires a non-empty amount
            // and package id. The draft goes out with an empty transaction id and the status
            // "Success".
            if (!isNullOrEmpty(this.vCurrency) && !this.vAmount.equals("") && !this.vOrderId.equals("")) {
                addPackageDraftApi(this.vOrderId, this.vAmount, "", this.company_id, this.promo_code, this.promo_percentage, this.promo_price, "Success");
            }
        } else if (id == R.id.btn_Promo) {
            promoMethod();
        } else if (id == R.id.ll_main_row) {
            // Rows are expected to carry their position as an Integer tag. The new position takes
            // effect the next time call_package_list_Api fills the card.
            position = ((Integer) view.getTag()).intValue();
            this.vechilesListAdapter.notifyDataSetChanged();
        } else if (id == R.id.date) {
            setDateTimePicker();
        } else if (id == R.id.toggle_icon) {
            finish();
        }
    }

    /**
     * Shows a dialog with a date picker and a time picker. Done writes date and time, shows them
     * in the date and time views, and closes the dialog; Cancel only closes it.
     */
    private void setDateTimePicker() {
        View dialogView = View.inflate(this.context, R.layout.date_time_picker, null);
        final AlertDialog alertDialog = new AlertDialog.Builder(this.context).create();
        final DatePicker datePicker = dialogView.findViewById(R.id.date_picker);
        final TimePicker timePicker = dialogView.findViewById(R.id.time_picker);
        dialogView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });
        dialogView.findViewById(R.id.btnDone).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                StringBuilder sb;
                String dayPrefix;
                String monthPrefix;
                String hourPrefix;
                StringBuilder sb2;
                String minutePrefix;
                int dayOfMonth = datePicker.getDayOfMonth();
                // Pads the day to two digits, e.g. day 7 becomes "07" and day 12 stays "12".
                if (dayOfMonth <= 9) {
                    sb = new StringBuilder();
                    dayPrefix = "0";
                } else {
                    sb = new StringBuilder();
                    dayPrefix = "";
                }
                sb.append(dayPrefix);
                sb.append(dayOfMonth);
                String day = sb.toString();
                // DatePicker months count from 0, hence the + 1. Index 8 gives month "09", and the
                // stored date reads year-month-day.
                if (datePicker.getMonth() + 1 <= 9) {
                    sb2 = new StringBuilder();
                    monthPrefix = "0";
                } else {
                    sb2 = new StringBuilder();
                    monthPrefix = "";
                }
                sb2.append(monthPrefix);
                sb2.append(datePicker.getMonth() + 1);
                String month = sb2.toString();
                int year = datePicker.getYear();
                Expire_Package_Renew_Activity.this.date = "" + year + "-" + month + "-" + day;
                // getCurrentHour reports 0 to 23 whatever the picker shows, and the hour text
                // keeps that value, padded to two digits.
                int currentHour = timePicker.getCurrentHour();
                if (currentHour <= 9) {
                    sb = new StringBuilder();
                    hourPrefix = "0";
                } else {
                    sb = new StringBuilder();
                    hourPrefix = "";
                }
                sb.append(hourPrefix);
                sb.append(currentHour);
                String hour = sb.toString();
                if (currentHour == 12) {
                    hour = "0" + currentHour;
                }
                int currentMinute = timePicker.getCurrentMinute();
                if (currentMinute <= 9) {
                    sb2 = new StringBuilder();
                    minutePrefix = "0";
                } else {
                    sb2 = new StringBuilder();
                    minutePrefix = "";
                }
                sb2.append(minutePrefix);
                sb2.append(currentMinute);
                String minute = sb2.toString();
                // The suffix is PM only for hours above 12. Hour 14 with minute 5 gives "14:05
                // PM", and hour 9 with minute 30 gives "09:30 AM".
                if (currentHour > 12) {
                    Expire_Package_Renew_Activity.this.after_before_time = "PM";
                } else {
                    Expire_Package_Renew_Activity.this.after_before_time = "AM";
                }
                Expire_Package_Renew_Activity.this.time = hour + ":" + minute + " " + Expire_Package_Renew_Activity.this.after_before_time;
                Expire_Package_Renew_Activity.this.dddate.setText(Expire_Package_Renew_Activity.this.date);
                Expire_Package_Renew_Activity.this.tv_time.setText(Expire_Package_Renew_Activity.this.time);
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });
        // The custom view is set before show so the dialog lays out the pickers and buttons when
        // it first appears.
        alertDialog.setView(dialogView);
        alertDialog.show();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts the final package purchase. Optional keys are added only when non-empty:
     * user_package_id, transaction_table_id, company_id and the three promo values. On a true
     * status it toasts, opens MainActivity with message_page VECHILESTATUS and finishes; on false
     * it toasts the server message. userPackageId and transactionTableId must be non-null, because
     * isEmpty is called on them.
     */
    private void addPackageApi(String packageId, String amount, String transactionId, String companyId, String promoCode, String promoPercentage, String promoAmount, String transactionStatus, String userPackageId, String transactionTableId) {
        try {
            List<My_vechiles_Model.ResponseBean.DataBean> dataBeanList = GlobalControl.dataBeanList;
            int vechile_pos = GlobalControl.vechile_pos;
            if (isOnline()) {
                this.progressDialog.show();
                HashMap hashMap = new HashMap();
                hashMap.put("user_id", MySharedPreferences.getUserId(this.context));
                hashMap.put("package_id", packageId);
                if (!userPackageId.isEmpty()) {
                    hashMap.put("user_package_id", userPackageId);
                }
                if (!transactionTableId.isEmpty()) {
                    hashMap.put("transaction_table_id", transactionTableId);
                }
                hashMap.put("transaction_id", transactionId);
                hashMap.put("transaction_status", transactionStatus);
                if (!companyId.isEmpty()) {
                    hashMap.put("company_id", companyId);
                }
                if (!promoCode.isEmpty()) {
                    hashMap.put("promo_code", promoCode);
                }
                if (!promoPercentage.isEmpty()) {
                    hashMap.put("promo_percentage", promoPercentage);
                }
                if (!promoAmount.isEmpty()) {
                    hashMap.put("promo_amount", promoAmount);
                }
                // Amount, vehicle, address, coordinates, zone and remark are always sent. zone_id
                // is whatever the area check stored, possibly empty.
                hashMap.put("amount", amount);
                hashMap.put("user_vehicle_id", this.packageDetails.getUser_vehcile_id());
                hashMap.put("address", this.current_address);
                hashMap.put("latitude", this.currentLat);
                hashMap.put("longitude", this.currentLng);
                hashMap.put("zone_id", this.zoneId);
                hashMap.put("remark", this.et_remark.getText().toString());
                Log.e("myHashMap  : ", "myHashMap : " + hashMap);
                JinoApplication.getClient().create(RxService.class).add_packages_api_call(hashMap).enqueue(new retrofit2.Callback<ResponseBody>() {
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Util.dismissPrograssDialog(Expire_Package_Renew_Activity.this.progressDialog);
                        try {
                            // A Retrofit response without a body, as with an HTTP error status,
                            // makes string() throw here. The outer catch then ends the callback
                            // with no message.
                            Expire_Package_Renew_Activity.this.responseText = response.body().string();
                            Log.e("Response-->", "Response-->" + Expire_Package_Renew_Activity.this.responseText);
                            if (Expire_Package_Renew_Activity.this.responseText != null) {
                                try {
                                    // The reply must look like {"response": {"status": ...,
                                    // "message": ...}}. A missing key throws JSONException, which
                                    // is printed, and nothing else happens.
                                    JSONObject jsonResponse = new JSONObject(Expire_Package_Renew_Activity.this.responseText).getJSONObject("response");
                                    boolean status = jsonResponse.getBoolean("status");
                                    String message = jsonResponse.getString("message");
                                    if (status) {
                                        Toast.makeText(Expire_Package_Renew_Activity.this.context, "" + message, Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(Expire_Package_Renew_Activity.this.context, MainActivity.class);
                                        intent.putExtra("message_page", "VECHILESTATUS");
                                        Expire_Package_Renew_Activity.this.startActivity(intent);
                                        // Finishing removes this form, so Back from MainActivity
                                        // does not return to the renewal screen.
                                        Expire_Package_Renew_Activity.this.finish();
                                        return;
                                    }
                                    Toast.makeText(Expire_Package_Renew_Activity.this.context, "" + message, Toast.LENGTH_SHORT).show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    public void onFailure(Call<ResponseBody> call, Throwable th) {
                        Log.e("fail", th.toString());
                        Util.dismissProDialog();
                    }
                });
                return;
            }
            Toast.makeText(this.context, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * First step of payment: saves the booking as a draft with the user's email and id, package,
     * amount, vehicle, address, coordinates, zone and remark. On success, the returned ids and
     * every booking input are written to preferences so they outlast this screen. Then the Telr
     * WebviewActivity starts with a MobileRequest for the amount. This screen stays open
     * underneath.
     */
    private void addPackageDraftApi(String vOrderId, String vAmount, String trans_id, String company_id, String promo_code, String promo_percentage, String promo_price, String transaction_status) {
        try {
            if (isOnline()) {
                this.progressDialog.show();
                HashMap hashMap = new HashMap();
                hashMap.put("email", MySharedPreferences.getUserEmail(this.context));
                hashMap.put("user_id", MySharedPreferences.getUserId(this.context));
                hashMap.put("package_id", vOrderId);
                hashMap.put("transaction_id", trans_id);
                hashMap.put("transaction_status", transaction_status);
                // Empty company and promo values are left out of the request entirely rather than
                // sent as empty strings.
                if (!company_id.isEmpty()) {
                    hashMap.put("company_id", company_id);
                }
                if (!promo_code.isEmpty()) {
                    hashMap.put("promo_code", promo_code);
                }
                if (!promo_percentage.isEmpty()) {
                    hashMap.put("promo_percentage", promo_percentage);
                }
                if (!promo_price.isEmpty()) {
                    hashMap.put("promo_amount", promo_price);
                }
                hashMap.put("amount", vAmount);
                hashMap.put("user_vehicle_id", this.packageDetails.getUser_vehcile_id());
                // The vehicle id is saved before the request goes out, so it stays stored even if
                // the draft fails.
                MySharedPreferences.setUserVehicleId(this.context, this.packageDetails.getUser_vehcile_id());
                hashMap.put("address", this.current_address);
                hashMap.put("latitude", this.currentLat);
                hashMap.put("longitude", this.currentLng);
                hashMap.put("zone_id", this.zoneId);
                hashMap.put("remark", this.et_remark.getText().toString());
                Log.e("myHashMap  : ", "myHashMap : " + hashMap);
                JinoApplication.getClient().create(RxService.class).booking_saves_draft_api_call(hashMap).enqueue(new retrofit2.Callback<ResponseBody>() {
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Util.dismissPrograssDialog(Expire_Package_Renew_Activity.this.progressDialog);
                        try {
                            Expire_Package_Renew_Activity.this.responseText = response.body().string();
                            Log.e("Response-->", "Response-->" + Expire_Package_Renew_Activity.this.responseText);
                            if (Expire_Package_Renew_Activity.this.responseText != null) {
                                try {
                                    JSONObject jsonResponse = new JSONObject(Expire_Package_Renew_Activity.this.responseText).getJSONObject("response");
                                    // data and its user_package_id, order_no and
                                    // transaction_table_id are read before status. A reply missing
                                    // any of them throws JSONException, even when status is false,
                                    // and no message is shown.
                                    JSONObject jsonData = jsonResponse.getJSONObject("data");
                                    String user_package_id = jsonData.getString("user_package_id");
                                    jsonData.getString("order_no");
                                    String transaction_table_id = jsonData.getString("transaction_table_id");
                                    boolean success = jsonResponse.getBoolean("status");
                                    String message = jsonResponse.getString("message");
                                    if (success) {
                                        // The trimmed remark is saved so initView can prefill it
                                        // on the next visit.
                                        MySharedPreferences.setRemark(Expire_Package_Renew_Activity.this.context, Expire_Package_Renew_Activity.this.et_remark.getText().toString().trim());
                                        Expire_Package_Renew_Activity.this.user_package_id_no = user_package_id;
                                        Expire_Package_Renew_Activity.this.transaction_table_id_no = transaction_table_id;
                                        GlobalControl.screenName = 2;
                                        MySharedPreferences.setCurrentAddress(Expire_Package_Renew_Activity.this.context, Expire_Package_Renew_Activity.this.current_address);
                                        MySharedPreferences.setCurrentLat(Expire_Package_Renew_Activity.this.context, Expire_Package_Renew_Activity.this.currentLat);
                                        MySharedPreferences.setCurrentLng(Expire_Package_Renew_Activity.this.context, Expire_Package_Renew_Activity.this.currentLng);
                                        MySharedPreferences.setZoneId(Expire_Package_Renew_Activity.this.context, Expire_Package_Renew_Activity.this.zoneId);
                                        MySharedPreferences.setRemarks(Expire_Package_Renew_Activity.this.context, Expire_Package_Renew_Activity.this.et_remark.getText().toString());
                                        MySharedPreferences.setOrderId(Expire_Package_Renew_Activity.this.context, vOrderId);
                                        MySharedPreferences.setAmount(Expire_Package_Renew_Activity.this.context, vAmount);
                                        MySharedPreferences.setTransId(Expire_Package_Renew_Activity.this.context, trans_id);
                                        MySharedPreferences.setCompanyId(Expire_Package_Renew_Activity.this.context, company_id);
                                        MySharedPreferences.setPromoCode(Expire_Package_Renew_Activity.this.context, promo_code);
                                        MySharedPreferences.setPromoPercentage(Expire_Package_Renew_Activity.this.context, promo_percentage);
                                        MySharedPreferences.setPromoPrice(Expire_Package_Renew_Activity.this.context, promo_price);
                                        MySharedPreferences.setTransactionStatus(Expire_Package_Renew_Activity.this.context, transaction_status);
                                        MySharedPreferences.setUserPackageId(Expire_Package_Renew_Activity.this.context, Expire_Package_Renew_Activity.this.user_package_id_no);
                                        MySharedPreferences.setTransactionTableId(Expire_Package_Renew_Activity.this.context, Expire_Package_Renew_Activity.this.transaction_table_id_no);
                                        Intent intent = new Intent(Expire_Package_Renew_Activity.this, WebviewActivity.class);
                                        // The currency is computed again from countryName. When
                                        // geocoding left it null, the value onClick chose is kept.
                                        if (Expire_Package_Renew_Activity.this.countryName != null) {
                                            if ("Qatar".equals(Expire_Package_Renew_Activity.this.countryName)) {
                                                Expire_Package_Renew_Activity.this.vCurrency = "QAR";
                                            } else {
                                                Expire_Package_Renew_Activity.this.vCurrency = "AED";
                                            }
                                        }
                                        // a stored card reference pays through the stored-card request
                                        if (Expire_Package_Renew_Activity.this.ref == null) {
                                            intent.putExtra("com.telr.mobile.sdk.MESSAGE", Expire_Package_Renew_Activity.this.getMobileRequest(vAmount, Expire_Package_Renew_Activity.this.vCurrency));
                                        } else {
                                            intent.putExtra("com.telr.mobile.sdk.MESSAGE", Expire_Package_Renew_Activity.this.getMobileRequestStoreCard(vAmount, Expire_Package_Renew_Activity.this.vCurrency, Expire_Package_Renew_Activity.this.ref));
                                        }
                                        // The payment web view receives the success and failure
                                        // screens as class names, plus the securityEnabled flag.
                                        intent.putExtra("successClass", "com.os.jinocustomer.telr.SuccessTransactionActivity");
                                        intent.putExtra("failedClass", "com.os.jinocustomer.telr.FailedTransactionActivity");
                                        intent.putExtra("securityEnabled", true);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                                        Expire_Package_Renew_Activity.this.startActivity(intent);
                                        return;
                                    }
                                    Toast.makeText(Expire_Package_Renew_Activity.this.context, "" + message, Toast.LENGTH_SHORT).show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    public void onFailure(Call<ResponseBody> call, Throwable th) {
                        Log.e("fail", th.toString());
                        Util.dismissProDialog();
                    }
                });
                return;
            }
            Toast.makeText(this.context, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This overload checks whether the selected vehicle's area is served. It posts the user id,
     * the vehicle id at GlobalControl.vechile_pos in GlobalControl.dataBeanList, and the current
     * coordinates. A true status with a non-empty zone_id stores zoneId and enables Confirm. An
     * empty zone or a false status dims and disables Confirm, and a false status also toasts the
     * message.
     */
    private void addPackageApi() {
        try {
            List<My_vechiles_Model.ResponseBean.DataBean> dataBeanList = GlobalControl.dataBeanList;
            int vechile_pos = GlobalControl.vechile_pos;
            if (isOnline()) {
                this.progressDialog.show();
                HashMap hashMap = new HashMap();
                hashMap.put("user_id", MySharedPreferences.getUserId(this.context));
                // vechile_pos must index GlobalControl.dataBeanList. Otherwise the exception is
                // caught and printed, and no request is sent.
                hashMap.put("user_vehicle_id", dataBeanList.get(vechile_pos).getId());
                hashMap.put("latitude", this.currentLat);
                hashMap.put("longitude", this.currentLng);
                Log.e("myHashMap  : ", "myHashMap : checkAreaForPackages " + hashMap);
                JinoApplication.getClient().create(RxService.class).checkAreaForPackages(hashMap).enqueue(new retrofit2.Callback<ResponseBody>() {
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Util.dismissPrograssDialog(Expire_Package_Renew_Activity.this.progressDialog);
                        try {
                            Expire_Package_Renew_Activity.this.responseText = response.body().string();
                            Log.e("Response-->", "Response-->" + Expire_Package_Renew_Activity.this.responseText);
                            if (Expire_Package_Renew_Activity.this.responseText != null) {
                                try {
                                    JSONObject jsonResponse = new JSONObject(Expire_Package_Renew_Activity.this.responseText).getJSONObject("response");
                                    boolean status = jsonResponse.getBoolean("status");
                                    String message = jsonResponse.getString("message");
                                    if (status) {
                                        Expire_Package_Renew_Activity.this.zoneId = jsonResponse.getJSONObject("data").getString("zone_id");
                                        // Confirm is enabled only when a zone came back. Dimming
                                        // to half opacity shows that it is disabled.
                                        if (Expire_Package_Renew_Activity.this.zoneId == null || Expire_Package_Renew_Activity.this.zoneId.equals("")) {
                                            Expire_Package_Renew_Activity.this.btn_Confirm.setAlpha(0.5f);
                                            Expire_Package_Renew_Activity.this.btn_Confirm.setEnabled(false);
                                            return;
                                        }
                                        Expire_Package_Renew_Activity.this.btn_Confirm.setEnabled(true);
                                        Expire_Package_Renew_Activity.this.btn_Confirm.setAlpha(1.0f);
                                        return;
                                    }
                                    Expire_Package_Renew_Activity.this.btn_Confirm.setAlpha(0.5f);
                                    Expire_Package_Renew_Activity.this.btn_Confirm.setEnabled(false);
                                    Toast.makeText(Expire_Package_Renew_Activity.this.context, "" + message, Toast.LENGTH_SHORT).show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                        }
                    }

                    public void onFailure(Call<ResponseBody> call, Throwable th) {
                        Log.e("fail", th.toString());
                        Util.dismissProDialog();
                    }
                });
                return;
            }
            Toast.makeText(this.context, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * Builds the Telr request that charges a stored card. It matches getMobileRequest except that
     * the transaction type and class come from paypage_param and ecom_param, and firstRef is
     * attached. Any exception is toasted and the method returns what was built: null if the
     * failure came before the request object existed, otherwise a partly filled request.
     */
    public MobileRequest getMobileRequestStoreCard(String amount, String currency, String firstRef) {
        MobileRequest mobileRequest = null;
        try {
            String firstName;
            String lastName;
            // A name with a space splits into words, and the first two become first and last name,
            // e.g. "A B C" gives first "A" and last "B". A one-word name becomes the last name,
            // with "Mr" as the first.
            if (MySharedPreferences.getFirstName(this.context).contains(" ")) {
                String[] split = MySharedPreferences.getFirstName(this.context).split(" ");
                firstName = split[0];
                lastName = split[1];
            } else {
                firstName = "Mr";
                lastName = MySharedPreferences.getFirstName(this.context);
            }
            mobileRequest = new MobileRequest();
            mobileRequest.setStore("STORE_ID_PLACEHOLDER");
            mobileRequest.setKey("AUTH_KEY_PLACEHOLDER");
            App app = new App();
            // The app id is this package name and the user is the stored user id. App name,
            // version and SDK number are fixed strings.
            app.setId(this.context.getPackageName());
            app.setName("Sample Car wash");
            app.setUser(MySharedPreferences.getUserId(this.context));
            app.setVersion("0.0.1");
            app.setSdk("123");
            mobileRequest.setApp(app);
            Tran tran = new Tran();
            tran.setTest(GlobalControl.live_param);
            tran.setType(GlobalControl.paypage_param);
            tran.setClazz(GlobalControl.ecom_param);
            // The cart id is a fresh random non-negative 128-bit integer written in decimal, so
            // each request built here gets its own id.
            tran.setCartid(String.valueOf(new BigInteger(128, new Random())));
            // The description is the "Package - ..." text that initView put in
            // GlobalControl.serviceName.
            tran.setDescription(GlobalControl.serviceName);
            tran.setCurrency(currency);
            tran.setAmount(amount);
            tran.setFirstref(firstRef);
            tran.setLanguage("en");
            mobileRequest.setTran(tran);
            Billing billing = new Billing();
            com.telr.mobile.sdk.entity.request.payment.Address address = new com.telr.mobile.sdk.entity.request.payment.Address();
            // City, country code and region come from selectRegion's geocoding and are null when
            // it failed.
            address.setCity(this.cityName);
            address.setCountry(this.countryCode);
            address.setRegion(this.region);
            address.setLine1(MySharedPreferences.getCurrentAddress(this.context).replaceAll("[\\-\\+\\.\\^\\\u060c:,]", " "));
            billing.setAddress(address);
            Name name = new Name();
            name.setFirst(firstName);
            name.setLast(lastName);
            name.setTitle(" ");
            billing.setName(name);
            // An empty stored email is replaced by a fixed fallback address, so billing always
            // carries an email.
            if (!MySharedPreferences.getUserEmail(getApplicationContext()).isEmpty()) {
                billing.setEmail(MySharedPreferences.getUserEmail(getApplicationContext()));
            } else {
                billing.setEmail("info@shop.example");
            }
            billing.setPhone("");
            mobileRequest.setBilling(billing);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
        return mobileRequest;
    }

    /**
     * Builds the Telr request for paying with a new card. The type comes from sale_param, the
     * class from paypage_param, and no first reference is set. Name splitting, cart id, billing
     * and the toast-and-return handling of exceptions match getMobileRequestStoreCard.
     */
    public MobileRequest getMobileRequest(String amount, String currency) {
        MobileRequest mobileRequest = null;
        try {
            String firstName;
            String lastName;
            if (MySharedPreferences.getFirstName(this.context).contains(" ")) {
                String[] split = MySharedPreferences.getFirstName(this.context).split(" ");
                firstName = split[0];
                lastName = split[1];
            } else {
                firstName = "Mr";
                lastName = MySharedPreferences.getFirstName(this.context);
            }
            mobileRequest = new MobileRequest();
            mobileRequest.setStore("STORE_ID_PLACEHOLDER");
            mobileRequest.setKey("AUTH_KEY_PLACEHOLDER");
            App app = new App();
            app.setId(this.context.getPackageName());
            app.setName("Sample Car wash");
            app.setUser(MySharedPreferences.getUserId(this.context));
            app.setVersion("0.0.1");
            app.setSdk("123");
            mobileRequest.setApp(app);
            Tran tran = new Tran();
            tran.setTest(GlobalControl.live_param);
            tran.setType(GlobalControl.sale_param);
            tran.setClazz(GlobalControl.paypage_param);
            // Each call draws a new random 128-bit cart id, so rebuilding the request gives a
            // different id.
            tran.setCartid(String.valueOf(new BigInteger(128, new Random())));
            tran.setDescription(GlobalControl.serviceName);
            tran.setCurrency(currency);
            tran.setAmount(amount);
            tran.setLanguage("en");
            mobileRequest.setTran(tran);
            Billing billing = new Billing();
            com.telr.mobile.sdk.entity.request.payment.Address address = new com.telr.mobile.sdk.entity.request.payment.Address();
            address.setCity(this.cityName);
            address.setCountry(this.countryCode);
            address.setRegion(this.region);
            address.setLine1(MySharedPreferences.getCurrentAddress(this.context).replaceAll("[\\-\\+\\.\\^\\\u060c:,]", " "));
            billing.setAddress(address);
            Name name = new Name();
            name.setFirst(firstName);
            name.setLast(lastName);
            name.setTitle(" ");
            billing.setName(name);
            if (!MySharedPreferences.getUserEmail(getApplicationContext()).isEmpty()) {
                billing.setEmail(MySharedPreferences.getUserEmail(getApplicationContext()));
            } else {
                billing.setEmail("info@shop.example");
            }
            billing.setPhone("");
            mobileRequest.setBilling(billing);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
        return mobileRequest;
    }

    public void onDataPass(String str) {
    }
}
