// The app's base library class, written from its callers in com.mirelor.cmyj.
package net.lll0.bus.db;

/** The logged-in user as stored by UserManager; every field is a String. */
public class User {
    /**
     * Every field starts null and changes only through its setter. Nothing here validates or
     * converts values, so any getter can return null.
     */
    private String userId;
    /**
     * The phone numbers are kept as text, so leading zeros and a "+" prefix pass through
     * unchanged.
     */
    private String userRegisterTel;
    private String userSalesmanTel;
    private String userSalesman;
    /**
     * Ids are Strings like every other field here, so compare them with equals, not ==.
     */
    private String userRestaurantId;
    private String userRestaurantName;
    private String userConsignee;
    /**
     * account and pwd are plain fields with no logic. The setters store exactly what they are
     * given.
     */
    private String account;
    private String pwd;
    private String attribution;
    private String headIcon;
    /**
     * The city data sits flat on the user rather than in a nested object. Switching city means
     * calling each city setter, and any setter left out keeps the old city's value.
     */
    private String cityId;
    private String cityName;
    private String cityUniquePurchase;
    /**
     * Longitude and latitude are Strings. Double.parseDouble is needed before numeric use, and it
     * throws on null or non-numeric text.
     */
    private String cityLng;
    private String cityLat;
    private String cityCityCode;
    /**
     * The mode type and its description are separate fields, so setting one does not update the
     * other.
     */
    private String cityModeType;
    private String cityModeTypeDesc;
    /**
     * The logo is stored as a String exactly as given.
     */
    private String cityLogo;

    /**
     * The only constructor; it sets nothing, so a new User has all twenty fields null.
     */
    public User() {
    }

    /**
     * The getters are plain reads with no defaulting, so callers must handle null themselves.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserRegisterTel() {
        return userRegisterTel;
    }

    public void setUserRegisterTel(String userRegisterTel) {
        this.userRegisterTel = userRegisterTel;
    }

    public String getUserSalesmanTel() {
        return userSalesmanTel;
    }

    public void setUserSalesmanTel(String userSalesmanTel) {
        this.userSalesmanTel = userSalesmanTel;
    }

    public String getUserSalesman() {
        return userSalesman;
    }

    public void setUserSalesman(String userSalesman) {
        this.userSalesman = userSalesman;
    }

    public String getUserRestaurantId() {
        return userRestaurantId;
    }

    public void setUserRestaurantId(String userRestaurantId) {
        this.userRestaurantId = userRestaurantId;
    }

    public String getUserRestaurantName() {
        return userRestaurantName;
    }

    public void setUserRestaurantName(String userRestaurantName) {
        this.userRestaurantName = userRestaurantName;
    }

    public String getUserConsignee() {
        return userConsignee;
    }

    public void setUserConsignee(String userConsignee) {
        this.userConsignee = userConsignee;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getAttribution() {
        return attribution;
    }

    public void setAttribution(String attribution) {
        this.attribution = attribution;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityUniquePurchase() {
        return cityUniquePurchase;
    }

    public void setCityUniquePurchase(String cityUniquePurchase) {
        this.cityUniquePurchase = cityUniquePurchase;
    }

    public String getCityLng() {
        return cityLng;
    }

    public void setCityLng(String cityLng) {
        this.cityLng = cityLng;
    }

    public String getCityLat() {
        return cityLat;
    }

    public void setCityLat(String cityLat) {
        this.cityLat = cityLat;
    }

    public String getCityCityCode() {
        return cityCityCode;
    }

    public void setCityCityCode(String cityCityCode) {
        this.cityCityCode = cityCityCode;
    }

    public String getCityModeType() {
        return cityModeType;
    }

    public void setCityModeType(String cityModeType) {
        this.cityModeType = cityModeType;
    }

    public String getCityModeTypeDesc() {
        return cityModeTypeDesc;
    }

    public void setCityModeTypeDesc(String cityModeTypeDesc) {
        this.cityModeTypeDesc = cityModeTypeDesc;
    }

    public String getCityLogo() {
        return cityLogo;
    }

    /**
     * Like every setter here, this accepts null and overwrites the previous value.
     */
    public void setCityLogo(String cityLogo) {
        this.cityLogo = cityLogo;
    }
}
