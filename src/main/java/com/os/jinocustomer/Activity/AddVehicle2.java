/*
 * Lets the user enter a vehicle's number plate and an optional photo, then saves the plate data
 * and opens AddVehicleDetailsActivity. On start it reverse-geocodes the stored coordinates into a
 * country name. "Qatar" shows the single-field Qatar plate layout; any other result, including a
 * failed lookup, shows the code-plus-number layout. The spinner is filled from the city list
 * passed in the intent, and text watchers copy the typed plate one character per box onto a plate
 * preview. The photo comes from the gallery through the multipicker ImagePicker or from the camera
 * through a FileProvider file, and both routes end in onActivityResult.
 */
package com.os.jinocustomer.Activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.kbeanie.multipicker.api.CameraImagePicker;
import com.kbeanie.multipicker.api.ImagePicker;
import com.kbeanie.multipicker.api.Picker;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.os.jinocustomer.Bean.CityBeanX;
import com.os.jinocustomer.Constant.SweaterConstant;
import com.os.jinocustomer.R;
import com.os.jinocustomer.Utils.MyProgressDialog;
import com.os.jinocustomer.Utils.MySharedPreferences;

import com.os.jinocustomer.Utils.Util;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The view fields are assigned only in initView, and countryName only in selectRegion. Every
 * handler below depends on onCreate having run both, in that order.
 */
public class AddVehicle2 extends AppCompatActivity implements View.OnClickListener {

    final String TAG = "VerifyOTP.java";
    MyProgressDialog progressDialog;
    private Context context;
    private String fname;
    /**
     * Absolute path of the file made by createImageFile. onActivityResult reads it back to decode
     * the camera photo, so it must be set before the camera returns.
     */
    private String currentPhotoPath;
    /**
     * The image chosen last, from either the gallery callback or the camera result; each new pick
     * replaces it.
     */
    private File attachment;
    private ImagePicker imagePicker;
    private CameraImagePicker cameraImagePicker;
    private Uri outputFileUri;
    /**
     * City entries from the "arraylist" intent extra. Spinner positions map one to one onto its
     * indices, and getView and save_data both read entries by those positions.
     */
    private List<CityBeanX> countryBeanXList;
    LinearLayout platQa, platAe;
    FrameLayout qaNumPlateLay;
    LinearLayout aeNumPlateLay;
    public static File photoFile;
    /**
     * The permissions checkPermissions tests and requests when any of them is missing.
     */
    String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    private Button btnNext, btnVerify;
    private ImageView img_vechile, toggle_icon, imv_plate_logo, imv_plate_logo_qa;
    private Spinner spnr_emirate;
    /**
     * Request code used by checkPermissions and choosePhotoFromGallary. onRequestPermissionsResult
     * has no case for it, so the user has to repeat the action after granting.
     */
    public static final int MULTIPLE_PERMISSIONS = 10;
    private TextView emirateTv;
    /**
     * Logo URL of the city whose spinner row getView drew last; save_data stores it as the emirate
     * icon.
     */
    private String emeritesIcon;
    private EditText et_PlateCode, et_PlateNumber, et_PlateCodeWithNumQa;
    private TextView edDigit1, edDigit2, edDigit3, edDigit4, edDigit5, edDigit6;
    private TextView edDigit1Qa, edDigit2Qa, edDigit3Qa, edDigit4Qa, edDigit5Qa, edDigit6Qa;
    /**
     * Static, so a value parsed by one instance stays for the next. If the stored preference is
     * empty, the old value or the default 0.0 is used for geocoding.
     */
    public static double latitude;
    public static double longitude;
    /**
     * Stays null unless geocoding succeeds. Every "Qatar".equals check treats null as the
     * non-Qatar layout.
     */
    private String countryName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_addvehicle);
            context = AddVehicle2.this;
            imagePicker = new ImagePicker(this);
            cameraImagePicker = new CameraImagePicker(this);

            // If the extra is missing, the list is null and size() throws. The catch below then
            // skips the remaining setup, leaving views unbound and the spinner empty.
            countryBeanXList = (List<CityBeanX>) getIntent().getSerializableExtra("arraylist");
            Log.e("country_list_size->", "country_list_size->" + countryBeanXList.size());
            selectRegion();
            initView();
            // Binds the city list to spnr_emirate and uses emirateTv as the visible label that
            // getView rewrites.
            setSpinneremirate(emirateTv, spnr_emirate, 0, "");
            // Requests any missing permissions early; the returned boolean is not used here.
            checkPermissions();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the latitude and longitude stored in MySharedPreferences into countryName using the
     * first Geocoder result. Any failure (bad number, no geocoder service, no result) is caught,
     * and countryName keeps its previous value.
     */
    private void selectRegion() {
        try {
            // Each coordinate is parsed only when its stored string is non-empty. A non-numeric
            // string throws NumberFormatException, which ends the method before geocoding.
            if (!MySharedPreferences.getLatitude(context).isEmpty()) {
                latitude = Double.parseDouble(MySharedPreferences.getLatitude(context));
            }
            if (!MySharedPreferences.getLongitude(context).isEmpty()) {
                longitude = Double.parseDouble(MySharedPreferences.getLongitude(context));
            }
            Log.i("", "latitude, longitude : " + latitude + longitude);
            // English, so that countryName is "Qatar" whatever the device language.
            Geocoder geocoder = new Geocoder(this, Locale.ENGLISH);
            // Asks for at most one result. An empty list makes get(0) below throw
            // IndexOutOfBoundsException, which the catch absorbs, so countryName stays null.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            // Removes ", " followed by the country from the first address line; for example,
            // "Street, City, Country" becomes "Street, City". The result is only logged.
            String address = addresses.get(0).getAddressLine(0).replace(", " + addresses.get(0).getCountryName(), "");
            // Only this value is used outside this method; it decides the layout, the validation
            // and which preferences save_data writes.
            countryName = addresses.get(0).getCountryName();
            String postalCode = addresses.get(0).getPostalCode();
            String subLocality = addresses.get(0).getSubLocality();
            String presentAddress = addresses.get(0).getAdminArea();
            String city = addresses.get(0).getLocality();
            Log.i("", "address :: " + address);
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }


    /**
     * Finds the views, attaches the click and text listeners, and shows one of the two plate
     * layouts. Both layouts are inflated, and only their visibility changes.
     */
    private void initView() {
        try {
            // The progress dialog is made non-cancelable so a back press cannot dismiss it while
            // it is showing.
            progressDialog = new MyProgressDialog(this);
            progressDialog.setCancelable(false);
            btnNext = findViewById(R.id.btnNext);
            toggle_icon = findViewById(R.id.toggle_icon);
            toggle_icon.setOnClickListener(this);
            btnNext.setOnClickListener(this);

            img_vechile = findViewById(R.id.img_vechile);

            spnr_emirate = findViewById(R.id.spnr_emirate);

            qaNumPlateLay = findViewById(R.id.qa_num_plate);
            aeNumPlateLay = findViewById(R.id.ae_num_plate);

            platAe = findViewById(R.id.plat_ae);
            platQa = findViewById(R.id.plat_qa);
            imv_plate_logo = findViewById(R.id.imv_plate_logo);
            imv_plate_logo_qa = findViewById(R.id.imv_plate_logo_qa);

            edDigit1 = findViewById(R.id.edDigit1);
            edDigit2 = findViewById(R.id.edDigit2);
            edDigit3 = findViewById(R.id.edDigit3);
            edDigit4 = findViewById(R.id.edDigit4);
            edDigit5 = findViewById(R.id.edDigit5);
            edDigit6 = findViewById(R.id.edDigit6);

            edDigit1Qa = findViewById(R.id.edDigit1Qa);
            edDigit2Qa = findViewById(R.id.edDigit2Qa);
            edDigit3Qa = findViewById(R.id.edDigit3Qa);
            edDigit4Qa = findViewById(R.id.edDigit4Qa);
            edDigit5Qa = findViewById(R.id.edDigit5Qa);
            edDigit6Qa = findViewById(R.id.edDigit6Qa);


            et_PlateCodeWithNumQa = findViewById(R.id.et_PlateCodeWithNumQa);
            et_PlateNumber = findViewById(R.id.et_PlateNumber);
            et_PlateCode = findViewById(R.id.et_PlateCode);

            emirateTv = findViewById(R.id.emirateTv);


            img_vechile.setOnClickListener(this);

            // Starts the code box empty so it shows nothing until plateCodeAe copies text into it.
            edDigit1.setText("");
            // Each input field drives one preview row: the code goes to edDigit1, the number to
            // edDigit2 to edDigit6, and the Qatar plate to edDigit1Qa to edDigit6Qa.
            et_PlateCode.addTextChangedListener(plateCodeAe);
            et_PlateNumber.addTextChangedListener(plateCodeWithNumberAe);
            et_PlateCodeWithNumQa.addTextChangedListener(plateCodeWithNumberQa);

            // A null countryName (failed geocoding) falls into the else branch, so the
            // code-plus-number layout is the default.
            if ("Qatar".equals(countryName)) {
                qaNumPlateLay.setVisibility(View.VISIBLE);
                platQa.setVisibility(View.VISIBLE);
                aeNumPlateLay.setVisibility(View.GONE);
                platAe.setVisibility(View.GONE);

            } else {
                qaNumPlateLay.setVisibility(View.GONE);
                platQa.setVisibility(View.GONE);
                aeNumPlateLay.setVisibility(View.VISIBLE);
                platAe.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    private void setPlateLogo(int pos) {
        try {
            if (spnr_emirate.getSelectedItem().toString().equalsIgnoreCase("Abu Dhabi")) {
                imv_plate_logo.
                        setImageDrawable(getResources().getDrawable(R.drawable.abudhabi_platelogo));
            } else if (spnr_emirate.getSelectedItem().toString().equalsIgnoreCase("Ajman")) {
                imv_plate_logo.
                        setImageDrawable(getResources().getDrawable(R.drawable.ajman_platelogo));
            } else if (spnr_emirate.getSelectedItem().toString().equalsIgnoreCase("Dubai")) {
                imv_plate_logo.
                        setImageDrawable(getResources().getDrawable(R.drawable.dubai));
            } else if (spnr_emirate.getSelectedItem().toString().equalsIgnoreCase("Fujairah")) {
                imv_plate_logo.
                        setImageDrawable(getResources().getDrawable(R.mipmap.fujairah_logo));
            } else if (spnr_emirate.getSelectedItem().toString().equalsIgnoreCase("Sharjah")) {
                imv_plate_logo.
                        setImageDrawable(getResources().getDrawable(R.drawable.sharjah_platelogo));
            } else if (spnr_emirate.getSelectedItem().toString().equalsIgnoreCase("Ras Al Khaimah")) {
                imv_plate_logo.
                        setImageDrawable(getResources().getDrawable(R.drawable.rak_platelogo));
            } else if (spnr_emirate.getSelectedItem().toString().equalsIgnoreCase("Umm al-Quwain")) {
                imv_plate_logo.
                        setImageDrawable(getResources().getDrawable(R.drawable.uaq_platelogo));
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    /**
     * Fills the spinner with one name per city entry in list order. A subclassed ArrayAdapter
     * refreshes the label and the plate logo whenever the selected row is drawn.
     */
    private void setSpinneremirate(TextView labelTv, Spinner spinner, int select, String title) {
        try {
            final ArrayList<String> cityNames = new ArrayList<>();
            for (int i = 0; i < countryBeanXList.size(); i++) {
                // String concatenation turns a null name into the text "null" rather than
                // throwing.
                cityNames.add("" + countryBeanXList.get(i).getCity().getName());
            }

            if ("Qatar".equals(countryName)) {
                Log.i("", "");
            }

            // The anonymous adapter reads labelTv, cityNames and countryBeanXList from the
            // enclosing scope, so every row is drawn with current values.
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, R.layout.inflate_spinner_layout, cityNames) {
                @Override
                public boolean isEnabled(int position) {
                    return true;
                }

                @Override
                public View getView(final int position, View convertView, ViewGroup parent) {
                    // Mirrors the selected name into labelTv in black on every redraw.
                    labelTv.setText(cityNames.get(position));
                    labelTv.setTextColor(Color.BLACK);

                    if ("Qatar".equals(countryName)) {
                        Log.i("", "");

                        Log.i("", "Vehicle Logos :" + countryBeanXList.get(position).getCity().getVehicle_logo());
                        // Keeps the logo URL for save_data. In this branch the logo is drawn into
                        // the Qatar plate image, imv_plate_logo_qa.
                        emeritesIcon = countryBeanXList.get(position).getCity().getVehicle_logo();
                        // An empty URL shows the launcher icon instead of loading from the
                        // network.
                        if (!countryBeanXList.get(position).getCity().getVehicle_logo().isEmpty()) {
                            Picasso.with(getApplicationContext()).load(countryBeanXList.get(position).getCity().getVehicle_logo()).into(imv_plate_logo_qa);
                        } else {
                            Picasso.with(getApplicationContext()).load(R.mipmap.ic_launcher).into(imv_plate_logo_qa);
                        }

                    } else {

                        Log.i("", "Vehicle Logos :" + countryBeanXList.get(position).getCity().getVehicle_logo());
                        // Same logic as the Qatar branch, but the logo is drawn into
                        // imv_plate_logo on the non-Qatar plate.
                        emeritesIcon = countryBeanXList.get(position).getCity().getVehicle_logo();
                        if (!countryBeanXList.get(position).getCity().getVehicle_logo().isEmpty()) {
                            Picasso.with(getApplicationContext()).load(countryBeanXList.get(position).getCity().getVehicle_logo()).into(imv_plate_logo);
                        } else {
                            Picasso.with(getApplicationContext()).load(R.mipmap.ic_launcher).into(imv_plate_logo);
                        }

                    }
                    // The standard ArrayAdapter view is still returned so the spinner shows the
                    // row text.
                    return super.getView(position, convertView, parent);
                }
            };

            // Setting the adapter makes the spinner select position 0 and draw it, which sets
            // emeritesIcon and the logo for the first city.
            spinner.setAdapter(arrayAdapter);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btnNext:

                    // Qatar plates need one trimmed value of at least 6 characters. For example,
                    // "12345" fails with the Qatar validation message and "123456" passes.
                    if ("Qatar".equals(countryName)) {
                        Log.i("", "");
                        if (et_PlateCodeWithNumQa.getText().toString().trim().length() == 0) {
                            Toast.makeText(context, "Please enter plate number.", Toast.LENGTH_SHORT).show();
                        } else if (et_PlateCodeWithNumQa.getText().toString().trim().length() < 6) {
                            Toast.makeText(context, getString(R.string.plate_no_validation_qa), Toast.LENGTH_SHORT).show();
                        } else {
                            Log.i("Number",""+et_PlateCodeWithNumQa.getText().toString());
                            // The data is saved before the next screen starts, so that screen can
                            // read it from MySharedPreferences. save_data catches its own
                            // exceptions, so navigation continues even if saving failed.
                            save_data();
                            Intent intent = new Intent(context, AddVehicleDetailsActivity.class);
                            intent.putExtra("from", "Edit");
                            // Uses request code 102 with the "from" extra set to "Edit".
                            startActivityForResult(intent, 102);

                            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                        }
                    } else {
                        // Non-Qatar plates need both a code and a number. Only emptiness is
                        // checked, with no length rule.
                        if (et_PlateCode.getText().toString().trim().length() == 0) {
                            Toast.makeText(context, "Please enter plate code.", Toast.LENGTH_SHORT).show();
                        } else if (et_PlateNumber.getText().toString().trim().length() == 0) {
                            Toast.makeText(context, "Please enter plate number.", Toast.LENGTH_SHORT).show();
                        } else {

                            save_data();
                            Intent intent = new Intent(context, AddVehicleDetailsActivity.class);
                            intent.putExtra("from", "Edit");
                            startActivityForResult(intent, 102);

                            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
                        }
                    }
                    break;

                case R.id.img_vechile:
                    showPictureDialog();
                    break;
                case R.id.toggle_icon:
                    // Closes the screen without the slide animation that onBackPressed uses.
                    finish();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    private void checkRequestPermission() {
        if (ActivityCompat.checkSelfPermission(AddVehicle2.this, android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(AddVehicle2.this, new String[]
                    {android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);

        }

    }

    private void openImageIntent() {
        try {

            final File root = new File(Environment.getExternalStorageDirectory() + File.separator + "Wayndr" + File.separator);
            root.mkdirs();
            fname = Util.getUniqueImageName();
            final File sdImageMainDirectory = new File(root, fname);
            outputFileUri = Uri.fromFile(sdImageMainDirectory);
            SharedPreferences.Editor sp = PreferenceManager.getDefaultSharedPreferences
                    (this).edit();
            sp.putString("path", String.valueOf(outputFileUri));
            sp.apply();
            Log.e("SetUpProfile", "Uri is " + outputFileUri);


            // Camera.
            final List<Intent> cameraIntents = new ArrayList<Intent>();
            final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            final PackageManager packageManager = getPackageManager();
            final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
            for (ResolveInfo res : listCam) {
                final String packageName = res.activityInfo.packageName;
                final Intent intent = new Intent(captureIntent);
                intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                intent.setPackage(packageName);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                intent.putExtra("android.intent.extras.CAMERA_FACING", 0);
                cameraIntents.add(intent);
            }

            //Filesystem.
            final Intent galleryIntent = new Intent();
            galleryIntent.setType("image/*");
            galleryIntent.setAction(Intent.ACTION_GET_CONTENT);

            final Intent chooserIntent = Intent.createChooser(galleryIntent, "Select Source");
            // Add the camera options.
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[cameraIntents.size()]));
            startActivityForResult(chooserIntent, SweaterConstant.YOUR_SELECT_PICTURE_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    /**
     * Writes the selected city and plate fields to MySharedPreferences for later screens. Which
     * keys it writes depends on countryName.
     */
    private void save_data() {
        try {
            // If nothing is selected, getSelectedItem() is null and toString() throws. The catch
            // then skips every write.
            String citySelectedState = spnr_emirate.getSelectedItem().toString();

            String cityId = "";
            // The id comes from a name match that ignores case. If several names match, the last
            // one wins. If none match, cityId stays "" and is saved as that.
            for (int i = 0; i < countryBeanXList.size(); i++) {

                if (countryBeanXList.get(i).getCity().getName().equalsIgnoreCase(citySelectedState)) {
                    cityId = countryBeanXList.get(i).getCity().getId();
                }
            }
            // The city name as displayed, stored under the emirate key.
            String emerites = String.valueOf(spnr_emirate.getSelectedItem());
            String platecode = et_PlateCode.getText().toString().trim();
            String platenumber = et_PlateNumber.getText().toString().trim();
            String plateNumberQa = et_PlateCodeWithNumQa.getText().toString().trim();
            Log.e("make=>", "emerites=>" + emerites);
            Log.e("make=>", "platecode=>" + platecode);
            Log.e("make=>", "platenumber=>" + platenumber);
            Log.e("make=>", "plateNumberQa=>" + plateNumberQa);

            // The Qatar branch writes only the combined Qatar plate number, and the other branch
            // writes only the code and number. Keys from the branch not taken keep whatever was
            // stored earlier.
            if ("Qatar".equals(countryName)) {
                MySharedPreferences.setemiritesIcon(context, emeritesIcon);
                MySharedPreferences.setemirites(context, emerites);
                MySharedPreferences.setcountryid(context, cityId);
                MySharedPreferences.setplatenumberqa(context, plateNumberQa);
            } else {
                MySharedPreferences.setemiritesIcon(context, emeritesIcon);
                MySharedPreferences.setemirites(context, emerites);
                MySharedPreferences.setplatecode(context, platecode);
                MySharedPreferences.setplatenumber(context, platenumber);
                MySharedPreferences.setcountryid(context, cityId);
                Log.e("make=>", "platecode=>" + platecode);
                Log.e("make=>", "platenumber=>" + platenumber);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            try {
                // result from the image picker library
                if (requestCode == Picker.PICK_IMAGE_DEVICE) {
                    // Passes the gallery result to the ImagePicker, which calls the callback set
                    // in choosePhotoFromGallary.
                    imagePicker.submit(data);
                } else if (requestCode == SweaterConstant.YOUR_SELECT_PICTURE_REQUEST_CODE) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    options.inJustDecodeBounds = false;
                    // BitmapFactory rounds inSampleSize down to a power of two, so 5 acts as 4. A
                    // 4000x3000 photo is decoded at about 1000x750, which keeps the preview bitmap
                    // small.
                    options.inSampleSize = 5;
                    options.inPurgeable = true;
                    // Reads the full-size photo that the camera wrote to the file created by
                    // createImageFile.
                    Bitmap b = BitmapFactory.decodeFile(currentPhotoPath, options);
                    img_vechile.setImageBitmap(b);

                    Log.i("CameraFile",currentPhotoPath);

                    attachment=null;
                    // The attachment is the full-size file on disk, not the scaled bitmap.
                    attachment = new File(String.valueOf(currentPhotoPath));
                    Log.i("FileLink", String.valueOf(attachment));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Shows a two-item chooser only when checkPermissions reports every permission granted.
     * Otherwise the request is made and the user must tap the image again.
     */
    private void showPictureDialog() {


        if (checkPermissions()) {
            AlertDialog.Builder pictureDialog = new AlertDialog.Builder(this);
            pictureDialog.setTitle("Select Action");
            String[] pictureDialogItems = {
                    "Select photo from gallery",
                    "Capture photo from camera"};
            pictureDialog.setItems(pictureDialogItems,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                // Item 0 is the gallery, item 1 the camera.
                                case 0:
                                    choosePhotoFromGallary();
                                    break;
                                case 1:
                                    // launchCamera grants nothing below API 23, so older devices
                                    // go straight to dispatchTakePictureIntent.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                        takePhotoFromCamera();
                                    } else {
                                        dispatchTakePictureIntent();
                                    }
                                    break;
                            }
                        }
                    });
            pictureDialog.show();
        }
    }

    /**
     * Checks write storage, read storage and camera in that order. The first one missing triggers
     * a request for all three; the camera intent is sent only when all are granted.
     */
    public void launchCamera() {
        String[] requestedPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // writeStoragePermission and readStoragePermission hold the results of the write-storage
        // and read-storage checks.
        boolean writeStoragePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!writeStoragePermission) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // This permission result reaches onRequestPermissionsResult under
                // YOUR_SELECT_PICTURE_REQUEST_CODE, which has no case there, so the camera does
                // not open on its own after granting.
                requestPermissions(requestedPermissions, SweaterConstant.YOUR_SELECT_PICTURE_REQUEST_CODE);
            }
        } else {
            boolean readStoragePermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (!readStoragePermission) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(requestedPermissions, SweaterConstant.YOUR_SELECT_PICTURE_REQUEST_CODE);
                }
            } else {
                boolean readCameraPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                        checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                if (!readCameraPermission) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(requestedPermissions, SweaterConstant.YOUR_SELECT_PICTURE_REQUEST_CODE);
                    }
                } else {
                    // Reached only when all three permissions are granted.
                    dispatchTakePictureIntent();
                }
            }
        }
    }

    /**
     * Creates an empty .jpg in the app's external Pictures directory and records its path in
     * currentPhotoPath for onActivityResult.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir =
                getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile adds a generated part between the prefix and ".jpg", so two photos taken
        // in the same second still get distinct files.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        currentPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Starts the camera with EXTRA_OUTPUT pointing to a new file, so the full-size photo is
     * written there rather than returned in the intent.
     */
    private void dispatchTakePictureIntent() {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                // If the file cannot be created, photoFile stays null and no camera is launched.
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File

            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // FileProvider needs this authority to match a provider declared in the manifest;
                // otherwise getUriForFile throws.
                Uri photoURI = FileProvider.getUriForFile(this, "com.os.jinocustomer.provider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // Uses the same request code that onActivityResult decodes from currentPhotoPath.
                startActivityForResult(takePictureIntent, SweaterConstant.YOUR_SELECT_PICTURE_REQUEST_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        launchCamera();
                    }
                } else {

                    // Any denial of that first permission ends with this toast and no camera.
                    Toast.makeText(getApplicationContext(), "App must be granted permission to use the camera.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * Requires write-storage permission, then opens the device gallery through the multipicker
     * ImagePicker with a callback that shows the first chosen image.
     */
    private void choosePhotoFromGallary() {

        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // If write storage is missing, only the request is made; the gallery does not open, so
            // the user must choose again after granting.
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, MULTIPLE_PERMISSIONS);
        } else if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
        } else {
            // Metadata and thumbnails are turned off, so the callback only needs each image's
            // original path.
            imagePicker.shouldGenerateMetadata(false);
            imagePicker.shouldGenerateThumbnails(false);

            imagePicker.setImagePickerCallback(new ImagePickerCallback() {
                @Override
                public void onImagesChosen(List<ChosenImage> list) {
                    // A null or empty selection leaves attachment and the preview as they were.
                    if (list != null && list.size() > 0) {
                        Log.i("FileDetails", String.valueOf(list));
                        attachment = null;
                        // Only the first chosen image is used, even if several are returned.
                        attachment = new File(list.get(0).getOriginalPath());
                        // The preview loads only when the file exists, but attachment has already
                        // been replaced either way.
                        if (attachment.exists()) {
                            BitmapFactory.decodeFile(attachment.getAbsolutePath());
                            Picasso.with(getApplicationContext())
                                    .load(attachment)
                                    .placeholder(R.drawable.ic_launcher)
                                    .into(img_vechile);
                        }
                        Log.i("FileLink", String.valueOf(attachment));
                    }
                }

                @Override
                public void onError(String s) {

                }
            });
            // The result comes back through onActivityResult under Picker.PICK_IMAGE_DEVICE and is
            // handed to imagePicker.submit.
            imagePicker.pickImage();
        }
    }


    private void takePhotoFromCamera() {
        launchCamera();
    }


    /**
     * Collects each entry of permissions that is not granted. If any are missing, it requests them
     * under MULTIPLE_PERMISSIONS and returns false at once, before the user answers.
     */
    private boolean checkPermissions() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            result = ContextCompat.checkSelfPermission(this, p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            // toArray with a correctly sized array passes exactly the missing permissions; for
            // example, if only CAMERA is missing, only CAMERA is requested.
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called right after finish(), so these animations apply to this screen's exit.
        overridePendingTransition(R.anim.back_slide_in_up, R.anim.back_slide_out_up);
    }

    /**
     * watching textChange for Ae plate Code
     **/
    private TextWatcher plateCodeAe = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        // Copies the whole plate code, whatever its length, into the single edDigit1 box, and
        // clears the box when the field is empty.
        @Override
        public void onTextChanged(CharSequence sequence, int start, int before,
                                  int count) {

            if (sequence.length() != 0) {

                edDigit1.setText(sequence);
            } else {
                edDigit1.setText("");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    };
    /**
     * watching textChange for Ae plate Code with number
     **/

    private TextWatcher plateCodeWithNumberAe = new TextWatcher() {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        // Spreads the plate number over edDigit2 to edDigit6, one character per box, clearing
        // unused boxes. Every call rebuilds the row from the full text, so deleting in the middle
        // also shows correctly.
        @Override
        public void onTextChanged(CharSequence sequence, int start, int before,
                                  int count) {


            if (sequence.length() != 0) {

                // For example, "7" sets edDigit2 to "7" and clears edDigit3 to edDigit6.
                if (sequence.length() == 1) {
                    edDigit2.setText(sequence);
                    edDigit3.setText("");
                    edDigit4.setText("");
                    edDigit5.setText("");
                    edDigit6.setText("");

                } else if (sequence.length() == 2) {
                    char firstLetter;

                    // For example, "42" sets edDigit2 to "4" and edDigit3 to "2" and clears the
                    // other three boxes.
                    char[] data = String.valueOf(sequence).toCharArray();
                    firstLetter = data[0];
                    char two = data[1];
                    edDigit2.setText(String.valueOf(firstLetter));
                    edDigit3.setText(String.valueOf(two));
                    edDigit4.setText("");
                    edDigit5.setText("");
                    edDigit6.setText("");
                } else if (sequence.length() == 3) {
                    char firstLetter;

                    char[] data = String.valueOf(sequence).toCharArray();
                    firstLetter = data[0];
                    char two = data[1];
                    char three = data[2];
                    edDigit2.setText(String.valueOf(firstLetter));
                    edDigit3.setText(String.valueOf(two));
                    edDigit4.setText(String.valueOf(three));
                    edDigit5.setText("");
                    edDigit6.setText("");
                } else if (sequence.length() == 4) {
                    char firstLetter;

                    char[] data = String.valueOf(sequence).toCharArray();
                    firstLetter = data[0];
                    char two = data[1];
                    char three = data[2];
                    char four = data[3];
                    edDigit2.setText(String.valueOf(firstLetter));
                    edDigit3.setText(String.valueOf(two));
                    edDigit4.setText(String.valueOf(three));
                    edDigit5.setText(String.valueOf(four));
                    edDigit6.setText("");
                } else if (sequence.length() == 5) {
                    char firstLetter;

                    // Five characters fill all five boxes. A text of six or more characters
                    // matches no branch, so the boxes keep what was last written.
                    char[] data = String.valueOf(sequence).toCharArray();
                    firstLetter = data[0];
                    char two = data[1];
                    char three = data[2];
                    char four = data[3];
                    char five = data[4];
                    edDigit2.setText(String.valueOf(firstLetter));
                    edDigit3.setText(String.valueOf(two));
                    edDigit4.setText(String.valueOf(three));
                    edDigit5.setText(String.valueOf(four));
                    edDigit6.setText(String.valueOf(five));
                }
            } else {
                // An empty field clears the whole number row.
                edDigit2.setText("");
                edDigit3.setText("");
                edDigit4.setText("");
                edDigit5.setText("");
                edDigit6.setText("");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    };
    /**
     * Spreads the Qatar plate over edDigit1Qa to edDigit6Qa, one character per box, and clears the
     * boxes after the last character.
     */
    private TextWatcher plateCodeWithNumberQa = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before,
                                  int count) {


            if (sequence.length() != 0) {
                // For example, "123" fills edDigit1Qa to edDigit3Qa with "1", "2" and "3" and
                // clears edDigit4Qa to edDigit6Qa.
                if (sequence.length() == 1) {
                    edDigit1Qa.setText(sequence);
                    edDigit2Qa.setText("");
                    edDigit3Qa.setText("");
                    edDigit4Qa.setText("");
                    edDigit5Qa.setText("");
                    edDigit6Qa.setText("");
                } else if (sequence.length() == 2) {
                    char firstLetter;
                    char[] data = String.valueOf(sequence).toCharArray();
                    firstLetter = data[0];
                    char two = data[1];
                    edDigit1Qa.setText(String.valueOf(firstLetter));
                    edDigit2Qa.setText(String.valueOf(two));
                    edDigit3Qa.setText("");
                    edDigit4Qa.setText("");
                    edDigit5Qa.setText("");
                    edDigit6Qa.setText("");
                } else if (sequence.length() == 3) {
                    char firstLetter;
                    char[] data = String.valueOf(sequence).toCharArray();
                    firstLetter = data[0];
                    char two = data[1];
                    char three = data[2];
                    edDigit1Qa.setText(String.valueOf(firstLetter));
                    edDigit2Qa.setText(String.valueOf(two));
                    edDigit3Qa.setText(String.valueOf(three));
                    edDigit4Qa.setText("");
                    edDigit5Qa.setText("");
                    edDigit6Qa.setText("");
                } else if (sequence.length() == 4) {
                    char firstLetter;

                    char[] data = String.valueOf(sequence).toCharArray();
                    firstLetter = data[0];
                    char two = data[1];
                    char three = data[2];
                    char four = data[3];
                    edDigit1Qa.setText(String.valueOf(firstLetter));
                    edDigit2Qa.setText(String.valueOf(two));
                    edDigit3Qa.setText(String.valueOf(three));
                    edDigit4Qa.setText(String.valueOf(four));
                    edDigit5Qa.setText("");
                    edDigit6Qa.setText("");
                } else if (sequence.length() == 5) {
                    char firstLetter;

                    char[] data = String.valueOf(sequence).toCharArray();
                    firstLetter = data[0];
                    char two = data[1];
                    char three = data[2];
                    char four = data[3];
                    char five = data[4];
                    edDigit1Qa.setText(String.valueOf(firstLetter));
                    edDigit2Qa.setText(String.valueOf(two));
                    edDigit3Qa.setText(String.valueOf(three));
                    edDigit4Qa.setText(String.valueOf(four));
                    edDigit5Qa.setText(String.valueOf(five));
                    edDigit6Qa.setText("");
                } else if (sequence.length() == 6) {
                    char firstLetter;

                    // Six characters fill every box, which matches the minimum length checked in
                    // onClick. Longer text matches no branch and leaves the boxes as they were.
                    char[] data = String.valueOf(sequence).toCharArray();
                    firstLetter = data[0];
                    char two = data[1];
                    char three = data[2];
                    char four = data[3];
                    char five = data[4];
                    char six = data[5];
                    edDigit1Qa.setText(String.valueOf(firstLetter));
                    edDigit2Qa.setText(String.valueOf(two));
                    edDigit3Qa.setText(String.valueOf(three));
                    edDigit4Qa.setText(String.valueOf(four));
                    edDigit5Qa.setText(String.valueOf(five));
                    edDigit6Qa.setText(String.valueOf(six));
                }
            } else {
                // An empty field clears all six Qatar boxes.
                edDigit1Qa.setText("");
                edDigit2Qa.setText("");
                edDigit3Qa.setText("");
                edDigit4Qa.setText("");
                edDigit5Qa.setText("");
                edDigit6Qa.setText("");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    };

}
