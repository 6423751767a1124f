/*
 * Holds app-wide state as one lazily built shared object: login and user details, device
 * identifiers, location, report filter choices, server URLs and cached lists, each behind a plain
 * getter and setter with no validation. Most backing fields are static, so a value written through
 * the object from getInstance is seen by every caller in the process. The rest are instance
 * fields, which behave the same way because the private constructor leaves getInstance as the only
 * source of an object. Nothing is saved to storage, so every value starts from its default in a
 * new process. The three URL getters trim the StringUtil.safe result before returning it.
 */
package com.welvitor.android.platform_manager.config;

import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;

import com.welvitor.android.frameworkbaseproject.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataSource {
    // isCheckRout
    private static boolean bCheckRoute = true;
    
	/**
	 * Package-private instance field, so code in the same package can set it directly instead of
	 * through setEngineVersion; it stays null until one of them writes it.
	 */
	String serverEngineId = null;
	private String phoneNumber;
	private String roleId;
	private double latitude;
	private BitmapDrawable secretBg;
	private static String CurrentLevel;
	private static String segionID;
	private static String sysAddress;
	private static String orgId;
	private static String comments;

	private static String mNewEngineUrl;
	/**
	 * Null at class load, but the private constructor sets it to "0", so getForceUpdate returns
	 * "0" until setForceUpdate replaces it.
	 */
	private static String mForceUpdate;
	// 缓存数据总表
	public static List<HashMap> downlist = new ArrayList<HashMap>();
	public void setRoleId(String roleId){
		this.roleId = roleId;
	}
	public String getRoleId(){
		return roleId;
	}

	
	private String address;
	private double longitude;
	private static String levelName;
	private static String levelId;
	private static String areaCode;
	/**
	 * Null until setChartList runs; it keeps the caller's list reference, so later edits to that
	 * list show up in getChartList.
	 */
	private List<HashMap<String, String>> mList = null;
	public String getAddress(){
		return address;
	}
	public void setAddress(String address){
		this.address = address;
	}
	
	
	/**
	 * Longitude and latitude are primitive doubles that default to 0.0, so an unset position reads
	 * as 0,0 rather than null.
	 */
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude){
		this.latitude = latitude;
	}
	public void setLevelName(String name){
		levelName= name;
	}

	public String getLevelId(){
		return levelId;
	}
	public void setLevelId(String id){
		levelId= id;
	}
	public String getAreaCode(){
		return areaCode;
	}
	public void setAreaCode(String id){
		areaCode= id;
	}
	public static String getsysAddress(){
		return sysAddress;
	}
	public static void setsysAddress(String id){
		sysAddress= id;
	}
	/**
	 * Static accessors can be called without getInstance; the instance accessors nearby reach
	 * static storage too, so both kinds share one copy of each value.
	 */
	public static String getOrgId(){
		return orgId;
	}
	public static void setOrgId(String id){
		orgId= id;
	}
	public static String getComments(){
		return comments;
	}
	public static void setComments(String id){
		comments= id;
	}
	public void setRole(Role role){
		mRole = role;
	}
	public Role getRole(){
		return mRole;
	}
	public void setSecretBg(BitmapDrawable secretBg){
		this.secretBg = secretBg;
	}
	public BitmapDrawable getSecretBg(){
		return secretBg;
	}
	/**
	 * An instance method that writes a static field, so the level is shared process-wide; most
	 * setters below follow the same pattern.
	 */
	public void setCurrentLevel(String levels){
		CurrentLevel = levels;
	}
	public String getCurrentLevel(){
		return CurrentLevel;
	}
	public void setSegionID(String level){
		segionID = level;
	}
	public String getSegionID(){
		return segionID;
	}
	/**
	 * Declared after its accessors, which is allowed because field order only matters to
	 * initializers, not to method bodies.
	 */
	private Role mRole;

	
	/**
	 * Private, so getInstance is the only way to get the object; its only work is to set the
	 * force-update flag to "0".
	 */
	private DataSource(){
		mForceUpdate = "0";
    }  
	/**
	 * The JVM initializes this nested class, and so builds the instance, on the first getInstance
	 * call; class initialization runs once under the JVM's own lock, so no extra locking is
	 * needed.
	 */
	private static class SingletonContainer{  
        private static DataSource instance = new DataSource();  
    }  
	/**
	 * Returns the same object on every call.
	 */
	public static DataSource getInstance(){  
        return SingletonContainer.instance;  
    }
	
	//时间范围 月 天
	private static String FTTHReportTime;
	
	public void setFTTHReportTime(String time){
		FTTHReportTime = time;
	}
    public String getFTTHReportTime(){
    	return FTTHReportTime;
    }
    
    //唯一码
    private static String ObjBH;
	public void setObjBH(String time){
    	ObjBH = time;
    }
    public String getObjBH(){
    	return ObjBH;
    }
	
    //修改密码
	private static String oldPwd;
	private static String newPwd;
	public void setOldPwd(String time){
    	oldPwd = time;
    }
    public String getOldPwd(){
    	return oldPwd;
    }
    public void setNewPwd(String time){
    	newPwd = time;
    }
    public String getNewPwd(){
    	return newPwd;
    }
    
    /**
     * Route checking starts enabled because bCheckRoute is initialized to true, and it stays so
     * until false is passed here.
     */
    public void setIsCheckRout(boolean value){
    	bCheckRoute = value;
    }
    public boolean getIsCheckRout(){
    	return bCheckRoute;
    }
    
    
    //时间类型
	private static String FTTHReportDateType;
	
	public void setFTTHReportDateType(String type){
    	FTTHReportDateType = type;
    }
    public String getFTTHReportDateType(){
    	return FTTHReportDateType;
    }
    
    //地市
	private static String FTTHReportCity;
	
	public void setFTTHReportCity(String city){
    	FTTHReportCity = city;
    }
    public String getFTTHReportCity(){
    	return FTTHReportCity;
    }
    
    //范围 全市 县局
	private static String FTTHReportRange;
	
    public void setFTTHReportRange(String range){
    	FTTHReportRange = range;
    }
    public String getFTTHReportRange(){
    	return FTTHReportRange;
    }

    //类型 累计 MTD
	private static String FTTHReportType;
	
	public void setFTTHReportType(String type){
    	FTTHReportType = type;
    }
    public String getFTTHReportType(){
    	return FTTHReportType;
    }
    
    //末梢拆机 上一个终端编码
	private static String LastTermCode;
	private static String NewOBDCode;
	private static String OldOBDCode;
	private static ArrayList<HashMap<String,String>> listSN;
	public void setLastTermCode(String code){
		LastTermCode = code;
    }
    public String getLastTermCode(){
    	return LastTermCode;
    }
    public void setNewOBDCode(String code){
    	NewOBDCode = code;
    }
    public String getNewOBDCode(){
    	return NewOBDCode;
    }
    /**
     * Keeps the caller's list itself, not a copy, so later changes to it are visible through
     * getListSN.
     */
    public void setListSN(ArrayList<HashMap<String,String>> list){
    	listSN = list;
    }
    public ArrayList<HashMap<String,String>> getListSN(){
    	return listSN;
    }
    public void setOldOBDCode(String code){
    	OldOBDCode = code;
    }
    public String getOldOBDCode(){
    	return OldOBDCode;
    }
    
    //微信公众号 nick
	private static String WBnick;
	public void setWBnick(String nick){
		WBnick = nick;
    }
    public String getWBnick(){
    	return WBnick;
    }
    
    private static String nodeType;
    /**
     * Qualified with the class name because the parameter shadows the static field; a bare name
     * would assign the parameter to itself.
     */
    public void setNodeType(String nodeType){
    	DataSource.nodeType = nodeType;
    }
    
    public String getNodeType(){
    	return nodeType;
    }
    private static String AccessNum;
    public void setAccessNum(String num){
    	AccessNum = num;    
    }
    public String getAccessNum(){
    	return AccessNum;
    }
    
    private static LocationManager locationManager;
	/**
	 * Holds the LocationManager in a static field, so the reference lasts for the life of the
	 * process or until it is replaced.
	 */
	public void setLocationManager(LocationManager mLocationManager){
		locationManager = mLocationManager;
	}
	public LocationManager getLocationManager(){
		return locationManager;
	}

	
	//微信公共号  页
	private static String WBCurrentPage = null;
	
	/**
	 * WBCurrentPage is set to null explicitly, so getWBCurrentPage returns null until a page is
	 * stored.
	 */
	public void setWBCurrentPage(String page){
		WBCurrentPage = page;
	}
	public String getWBCurrentPage(){
    	return WBCurrentPage;
    }
	
    //微信公共号  触点编码
	private static String StaffId;
	private static String StaffName;
	private static String SuserId;
	private static String SuserName;
	public void setStaffId(String staffId){
		StaffId = staffId;
	}
	public String getStaffId(){
    	return StaffId;
    }
	public void setStaffName(String staffName){
		StaffName = staffName;
	}
	public String getStaffName(){
    	return StaffName;
    }
	
	public void setSuserId(String suserId){
		SuserId = suserId;
	}
	public String getSuserId(){
    	return SuserId;
    }
	/**
	 * Writes SuserName despite the Suer spelling in the method name; getSuerName reads the same
	 * field.
	 */
	public void setSuerName(String suerName){
		SuserName = suerName;
	}
	public String getSuerName(){
    	return SuserName;
    }
	

	//负责人
	private static String jobId;
	private static String roomName;
	private static String areaName;
	private static String mAreaID;
	private static String signInTime;
	private static String userName;//当前登录的用户名称
	//头像图片路径地址
	private static String userHeadPhotoUrl;
	
	private static String userPwd;
	//登录账号
	private static String userAccount;
	
	
	public void setJobId(String jobid){
		DataSource.jobId = jobid;
	}
	public String getJobId(){
		return jobId;
	}
	/**
	 * SessionId is declared further down with the device fields and, like them, is static.
	 */
	public String getSessionId() {
		return SessionId;
	}
	public void setSessionId(String sessionId) {
		SessionId = sessionId;
	}
	public void setPoxY(String poxy){
		poxY = poxy;
	}
	public String getPoxY(){
		return poxY;
	}
	public void setPoxX(String poxx){
		poxX = poxx;
	}
	public String getPoxX(){
		return poxX;
	}
	public void setRoomName(String roomname){
		DataSource.roomName = roomname;
	}
	public String getRoomName(){
		return roomName;
	}
	public void setAreaName(String areaname){
		DataSource.areaName = areaname;
	}
	public String getAreaName(){
		return areaName;
	}
	public void setAreaID(String mAreaID){
		DataSource.mAreaID = mAreaID;
	}
	public String getAreaID(){
    	return mAreaID;
    }
	/**
	 * Stores the date in signInTime, which getQeuryDate reads back; no other accessor here touches
	 * signInTime.
	 */
	public void setQueryDate(String date){
		signInTime = date;
	}
	public String getQeuryDate(){
		return signInTime;
	}	
	/**
	 * Writes userName, so the query name and the current user's name share one slot; getQeuryName
	 * returns whichever was set last.
	 */
	public void setQueryName(String name){
		userName = name;
	}
	public String getQeuryName(){
		return userName;
	}	
	
	public void setPhoneNumber(String phoneNumber){
		this.phoneNumber = phoneNumber;
	}
	public String getPhoneNumber(){
		return phoneNumber;
	}	
	
	
	public void SetUserAccount(String userAccount){
		DataSource.userAccount=userAccount;
	}
	public String GetUserAccount(){
		return DataSource.userAccount;
	}
	public void SetUserPwd(String userPwd){
		DataSource.userPwd=userPwd;
	}
	public String  GetUserPwd(){
		return DataSource.userPwd;
	}

	/**
	 * imsi is an instance field with instance accessors, while imis is a separate static field
	 * with static accessors, so setting one never changes the other.
	 */
	private String imsi;
	private static String imis;
	private static String imei;
	private String filterWord;
	private static String SessionId;
	private static String poxY;
	private static String poxX;
	private static String macAddress;

	/**
	 * Stores into the package-private serverEngineId, which getEngineVersion returns unchanged.
	 */
	public void setEngineVersion(String engineVer)
	{
		this.serverEngineId = engineVer;
	}
	
	public String getEngineVersion()
	{
		return serverEngineId;
	}
	public String getNewEngineUrl()
	{	
		return mNewEngineUrl;
	}
	public void setNewEngineUrl(String newEngineUrl)
	{
			mNewEngineUrl=newEngineUrl;
	}
	public String getForceUpdate()
	{	
		return mForceUpdate;
	}
	public void setForceUpdate(String forceUpdate)
	{
		mForceUpdate = forceUpdate;
	}
	
	public String getImsi() {
		return imsi;
	}
	public void setImsi(String imsi) {
		this.imsi = imsi;
	}
	public static String getImis() {
		return imis;
	}
	public static void setImis(String imis) {
		DataSource.imis = imis;
	}
	public static String getImei() {
		return imei;
	}
	public static void setImei(String imei) {
		DataSource.imei = imei;
	}
	public void setChartList(List<HashMap<String, String>> mList){
		this.mList = mList;
	}
	public List<HashMap<String, String>> getChartList(){
		return mList;
	}
	
	public String getFilterWord(){
		return filterWord;
	}
	public void setFilterWord(String filterword){
		this.filterWord = filterword;
	}
	public String getMacAddress() {
		return macAddress;
	}
	public void setMacAddress(String macAddress) {
		DataSource.macAddress = macAddress;
	}
	/**
	 * 设置用户头像
	 * @param userHeadPhotoUrl
	 */
	public void setUserHeadPhotoUrl(String userHeadPhotoUrl) {
		DataSource.userHeadPhotoUrl = userHeadPhotoUrl;
	}
	/**
	 * 获取用户头像路径
	 * @return
	 */
	public String getUserHeadPhotoUrl() {
		return DataSource.userHeadPhotoUrl;
	}
	/**
	 * Public and static, so callers can read or write it directly as well as through getTicket and
	 * setTicket; unlike most fields here it has an initial value, so it is non-null until null is
	 * set.
	 */
	public static String ticket = "";
	private static String eomsUrl;
	private static String resUrl;
	private static String gisUrl;

	/**
	 * Never returns the raw field: the stored URL passes through StringUtil.safe and then trim, so
	 * spaces around a configured URL are dropped. getResUrl and getGISUrl work the same way.
	 */
	public String getEomsUrl()
	{
		return StringUtil.safe(eomsUrl).trim();
	}
	public void setEomsUrl(String configurl)
	{
		eomsUrl = configurl;
	}
	
	public String getResUrl()
	{
		return StringUtil.safe(resUrl).trim();
	}
	public void setResUrl(String configurl)
	{
		resUrl = configurl;
	}
	
	public String getGISUrl()
	{
		return StringUtil.safe(gisUrl).trim();
	}
	public void setGISUrl(String configurl)
	{
		gisUrl = configurl;
	}
	
	public static String getTicket() {
		return ticket;
	}
	public static void setTicket(String ticket) {
		DataSource.ticket = ticket;
	}
}
