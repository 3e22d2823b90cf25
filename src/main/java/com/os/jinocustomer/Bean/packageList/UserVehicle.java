/*
 * Holds one vehicle record that Gson fills from JSON, using the key named in each @SerializedName,
 * and that Android can pass between components as a Parcelable. writeToParcel writes all 25 fields
 * with writeValue in a fixed order. CREATOR hands the Parcel to the protected constructor, which
 * reads them back with readValue in exactly that order. The two sequences must stay in step,
 * because the stream carries no field names. The nested VehicleModelBean and MakeBean travel
 * inside the same Parcel as values.
 */
package com.os.jinocustomer.Bean.packageList;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.os.jinocustomer.Bean.MakeBean;
import com.os.jinocustomer.Bean.VehicleModelBean;

public class UserVehicle implements Parcelable {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Typed Object, so Gson stores whatever the JSON holds: a String, a Double for any number, a
     * map for an object, a list for an array, or null. Callers must check the type before casting.
     * The same holds for every other Object field here.
     */
    @SerializedName("name")
    @Expose
    private Object name;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("make_id")
    @Expose
    private String makeId;
    @SerializedName("vehicle_model_id")
    @Expose
    private String vehicleModelId;
    @SerializedName("type")
    @Expose
    private Object type;
    @SerializedName("year")
    @Expose
    private String year;
    @SerializedName("color")
    @Expose
    private String color;
    @SerializedName("country_id")
    @Expose
    private String countryId;
    @SerializedName("plate_code")
    @Expose
    private String plateCode;
    @SerializedName("plate_number")
    @Expose
    private String plateNumber;
    /**
     * Like name, this and the following Object fields up to status keep whatever JSON type the
     * server sends. A value that is sometimes a string and sometimes a number reaches callers in
     * both forms.
     */
    @SerializedName("car_registration")
    @Expose
    private Object carRegistration;
    @SerializedName("insurance_expiry")
    @Expose
    private Object insuranceExpiry;
    @SerializedName("tire_manufactured")
    @Expose
    private Object tireManufactured;
    @SerializedName("battery_lifetime")
    @Expose
    private Object batteryLifetime;
    @SerializedName("tyre_pressure_fr")
    @Expose
    private Object tyrePressureFr;
    @SerializedName("tyre_pressure_fl")
    @Expose
    private Object tyrePressureFl;
    @SerializedName("tyre_pressure_rr")
    @Expose
    private Object tyrePressureRr;
    @SerializedName("tyre_pressure_rl")
    @Expose
    private Object tyrePressureRl;
    @SerializedName("vehicle_picture")
    @Expose
    private String vehiclePicture;
    @SerializedName("status")
    @Expose
    private Object status;
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("modified")
    @Expose
    private String modified;
    /**
     * The default instance survives only when the no-arg constructor is used and the JSON omits
     * "VehicleModel". An explicit JSON null, the Parcel constructor and the full constructor all
     * overwrite it, so getVehicleModel can still return null.
     */
    @SerializedName("VehicleModel")
    @Expose
    private VehicleModelBean vehicleModel=new VehicleModelBean();
    @SerializedName("Make")
    @Expose
    private MakeBean make;

    /**
     * Android finds this static field by name to rebuild instances, so it must stay public, static
     * and named CREATOR. newArray only allocates an empty typed array for the framework to fill.
     */
    public static final Parcelable.Creator<UserVehicle> CREATOR = new Parcelable.Creator<UserVehicle>() {
        @Override
        public UserVehicle createFromParcel(Parcel in) {
            return new UserVehicle(in);
        }

        @Override
        public UserVehicle[] newArray(int size) {
            return new UserVehicle[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel wrote them. If the writer swapped year and
     * color, both Strings, they would silently trade values. If it put vehicleModel where id is
     * read, the String cast would throw ClassCastException.
     */
    protected UserVehicle(Parcel in) {
        // String.class and Object.class belong to the boot loader, which is enough for platform
        // types. A null that was written comes back as null, because writeValue tags each value
        // with its type.
        this.id = ((String) in.readValue((String.class.getClassLoader())));
        this.name = in.readValue((Object.class.getClassLoader()));
        this.userId = ((String) in.readValue((String.class.getClassLoader())));
        this.makeId = ((String) in.readValue((String.class.getClassLoader())));
        this.vehicleModelId = ((String) in.readValue((String.class.getClassLoader())));
        this.type = in.readValue((Object.class.getClassLoader()));
        this.year = ((String) in.readValue((String.class.getClassLoader())));
        this.color = ((String) in.readValue((String.class.getClassLoader())));
        this.countryId = ((String) in.readValue((String.class.getClassLoader())));
        this.plateCode = ((String) in.readValue((String.class.getClassLoader())));
        this.plateNumber = ((String) in.readValue((String.class.getClassLoader())));
        this.carRegistration = in.readValue((Object.class.getClassLoader()));
        this.insuranceExpiry = in.readValue((Object.class.getClassLoader()));
        this.tireManufactured = in.readValue((Object.class.getClassLoader()));
        this.batteryLifetime = in.readValue((Object.class.getClassLoader()));
        this.tyrePressureFr = in.readValue((Object.class.getClassLoader()));
        this.tyrePressureFl = in.readValue((Object.class.getClassLoader()));
        this.tyrePressureRr = in.readValue((Object.class.getClassLoader()));
        this.tyrePressureRl = in.readValue((Object.class.getClassLoader()));
        this.vehiclePicture = ((String) in.readValue((String.class.getClassLoader())));
        this.status = in.readValue((Object.class.getClassLoader()));
        this.created = ((String) in.readValue((String.class.getClassLoader())));
        this.modified = ((String) in.readValue((String.class.getClassLoader())));
        // The nested beans are read with their own classes' loader, so the reader can locate their
        // classes while unpacking.
        this.vehicleModel = ((VehicleModelBean) in.readValue((VehicleModelBean.class.getClassLoader())));
        this.make = ((MakeBean) in.readValue((MakeBean.class.getClassLoader())));
    }

    /**
     * Gson can build instances through this constructor, which keeps the field initializer for
     * vehicleModel. Every other field starts as null.
     */
    public UserVehicle() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the raw stored object unchanged; no conversion to String happens here.
     */
    public Object getName() {
        return name;
    }

    public void setName(Object name) {
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMakeId() {
        return makeId;
    }

    public void setMakeId(String makeId) {
        this.makeId = makeId;
    }

    public String getVehicleModelId() {
        return vehicleModelId;
    }

    public void setVehicleModelId(String vehicleModelId) {
        this.vehicleModelId = vehicleModelId;
    }

    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getPlateCode() {
        return plateCode;
    }

    public void setPlateCode(String plateCode) {
        this.plateCode = plateCode;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public Object getCarRegistration() {
        return carRegistration;
    }

    public void setCarRegistration(Object carRegistration) {
        this.carRegistration = carRegistration;
    }

    public Object getInsuranceExpiry() {
        return insuranceExpiry;
    }

    public void setInsuranceExpiry(Object insuranceExpiry) {
        this.insuranceExpiry = insuranceExpiry;
    }

    public Object getTireManufactured() {
        return tireManufactured;
    }

    public void setTireManufactured(Object tireManufactured) {
        this.tireManufactured = tireManufactured;
    }

    public Object getBatteryLifetime() {
        return batteryLifetime;
    }

    public void setBatteryLifetime(Object batteryLifetime) {
        this.batteryLifetime = batteryLifetime;
    }

    public Object getTyrePressureFr() {
        return tyrePressureFr;
    }

    public void setTyrePressureFr(Object tyrePressureFr) {
        this.tyrePressureFr = tyrePressureFr;
    }

    public Object getTyrePressureFl() {
        return tyrePressureFl;
    }

    public void setTyrePressureFl(Object tyrePressureFl) {
        this.tyrePressureFl = tyrePressureFl;
    }

    public Object getTyrePressureRr() {
        return tyrePressureRr;
    }

    public void setTyrePressureRr(Object tyrePressureRr) {
        this.tyrePressureRr = tyrePressureRr;
    }

    public Object getTyrePressureRl() {
        return tyrePressureRl;
    }

    public void setTyrePressureRl(Object tyrePressureRl) {
        this.tyrePressureRl = tyrePressureRl;
    }

    public String getVehiclePicture() {
        return vehiclePicture;
    }

    public void setVehiclePicture(String vehiclePicture) {
        this.vehiclePicture = vehiclePicture;
    }

    public Object getStatus() {
        return status;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    /**
     * May return null despite the field initializer; see the note on the field.
     */
    public VehicleModelBean getVehicleModel() {
        return vehicleModel;
    }

    public void setVehicleModel(VehicleModelBean vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public MakeBean getMake() {
        return make;
    }

    public void setMake(MakeBean make) {
        this.make = make;
    }

    /**
     * Zero declares that the Parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order here defines the wire layout that the Parcel constructor reads. Add, remove or
     * reorder a field in both places together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(name);
        dest.writeValue(userId);
        dest.writeValue(makeId);
        dest.writeValue(vehicleModelId);
        dest.writeValue(type);
        dest.writeValue(year);
        dest.writeValue(color);
        dest.writeValue(countryId);
        dest.writeValue(plateCode);
        dest.writeValue(plateNumber);
        dest.writeValue(carRegistration);
        dest.writeValue(insuranceExpiry);
        dest.writeValue(tireManufactured);
        dest.writeValue(batteryLifetime);
        dest.writeValue(tyrePressureFr);
        dest.writeValue(tyrePressureFl);
        dest.writeValue(tyrePressureRr);
        dest.writeValue(tyrePressureRl);
        dest.writeValue(vehiclePicture);
        dest.writeValue(status);
        dest.writeValue(created);
        dest.writeValue(modified);
        // writeValue can marshal these beans only if Parcel supports their type, for example
        // Parcelable or Serializable. Otherwise it throws while writing.
        dest.writeValue(vehicleModel);
        dest.writeValue(make);
    }

    /**
     * Assigns all 25 fields directly, with no checks. A null vehicleModel argument replaces the
     * default instance with null.
     */
    public UserVehicle(String id, Object name, String userId, String makeId, String vehicleModelId, Object type, String year, String color, String countryId, String plateCode, String plateNumber, Object carRegistration, Object insuranceExpiry, Object tireManufactured, Object batteryLifetime, Object tyrePressureFr, Object tyrePressureFl, Object tyrePressureRr, Object tyrePressureRl, String vehiclePicture, Object status, String created, String modified, VehicleModelBean vehicleModel, MakeBean make) {
        this.id = id;
        this.name = name;
        this.userId = userId;
        this.makeId = makeId;
        this.vehicleModelId = vehicleModelId;
        this.type = type;
        this.year = year;
        this.color = color;
        this.countryId = countryId;
        this.plateCode = plateCode;
        this.plateNumber = plateNumber;
        this.carRegistration = carRegistration;
        this.insuranceExpiry = insuranceExpiry;
        this.tireManufactured = tireManufactured;
        this.batteryLifetime = batteryLifetime;
        this.tyrePressureFr = tyrePressureFr;
        this.tyrePressureFl = tyrePressureFl;
        this.tyrePressureRr = tyrePressureRr;
        this.tyrePressureRl = tyrePressureRl;
        this.vehiclePicture = vehiclePicture;
        this.status = status;
        this.created = created;
        this.modified = modified;
        this.vehicleModel = vehicleModel;
        this.make = make;
    }
}
