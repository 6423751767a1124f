/*
 * Takes a login response and launch parameters from the Intent bundle "resInfos" and copies
 * session, user, URL, region and mapping data from that response into the DataSource singleton and
 * into static fields of StaticData and MobliePlatform_GlobalVariable. It then starts the activity
 * whose class name arrives as "funClass". If the response result is not "000", or the response
 * cannot be parsed, this screen finishes with RESULT_CANCELED. Whatever the started activity
 * returns is passed back unchanged to this activity's caller, so the screen relays between the
 * caller and the target.
 */
package com.welvitor.android;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.welvitor.android.fjyd2.R;
import com.welvitor.android.platform_manager.MyManagerActivity;
import com.welvitor.android.platform_manager.config.DataSource;
import com.welvitor.android.platform_manager.config.MobliePlatform_GlobalVariable;
import com.welvitor.android.platform_manager.constant.StaticData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntegrateActivity extends MyManagerActivity {
    /**
     * Shared singleton, so values set here are seen by every class that calls
     * DataSource.getInstance().
     */
    private static DataSource mDataSource = DataSource.getInstance();
    
    /**
     * Raw JSON text from the bundle, kept so goFun can forward it unchanged and onCreate can read
     * regionId from it.
     */
    private String extraInfo;
    private String funClass;
    
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.integrate_dialog);
        
        Intent intent = getIntent();
        
        // The Intent must carry the "resInfos" bundle; without it bundle is null and this
        // getString call throws before anything is parsed.
        Bundle bundle = intent.getBundleExtra("resInfos");
        String loginInfo = bundle.getString("loginInfo");
        extraInfo = bundle.getString("extraInfo");
        funClass = bundle.getString("funClass");
        
        // This runs before the extraInfo block below, so the target is already requested when the
        // region id and QY_ID are assigned; the launch is asynchronous, so the target's own
        // onCreate runs after these assignments.
        jsonParser(loginInfo);
        
        try {
            JSONObject exJson = new JSONObject(extraInfo);
            // getString throws JSONException when regionId is absent, which leaves the previous
            // region id and QY_ID values in place.
            MobliePlatform_GlobalVariable.CURRENT_SETTING_REGIONALID = exJson.getString("regionId");

            // Only this one fixed region id gives QY_ID "-1"; every other id, including an empty
            // string, gives "1".
            if ("000102001000000010008658".equals(MobliePlatform_GlobalVariable.CURRENT_SETTING_REGIONALID)) {
                MobliePlatform_GlobalVariable.QY_ID = "-1";
            } else {
                MobliePlatform_GlobalVariable.QY_ID = "1";
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        
    }

    /**
     * Only the exact string "000" counts as success. Any other value, a missing "result" key or
     * malformed JSON cancels and finishes; for example {"result":"001"} ends with RESULT_CANCELED.
     */
    public void jsonParser(String strJSON) {
        try {
            JSONObject jObject = new JSONObject(strJSON);
            String result = jObject.getString("result");
            if (result.equals("000")) {
                // The globals must be filled before goFun reads them to build the ArcGIS extras.
                rightResponseParser(strJSON);

                goFun(funClass);

            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Each optional section is applied only when its key is present in "body". An exception stops
     * parsing at that point, so the sections before it stay applied and the sections after it keep
     * their earlier values.
     */
    private void rightResponseParser(String strJSON) {
        try {
            JSONObject jObj = new JSONObject(strJSON);
            JSONObject bodyObj = jObj.optJSONObject("body");
            // A missing body makes bodyObj null, so this first call throws and the catch skips
            // every setting; missing user fields become "" through optString, not null.
            mDataSource.setSessionId(bodyObj.optString("session_id"));
            mDataSource.setSuserId(bodyObj.optString("user_id"));
            mDataSource.setSuerName(bodyObj.optString("user_name"));
            mDataSource.setStaffName(bodyObj.optString("realName"));
            mDataSource.setRoleId(bodyObj.optString("roleId"));
            // The ticket is read from the top-level object, not from body.
            DataSource.setTicket(jObj.optString("ticket"));
            if (bodyObj.has("url")) {
                JSONObject urlObject = bodyObj.optJSONObject("url");
                DataSource.getInstance().setEomsUrl("http://" + urlObject.getString("eomsUrl"));
                DataSource.getInstance().setResUrl("http://" + urlObject.getString("resUrl"));
                StaticData.FASTDFS_IP = urlObject.getString("fileUrl");
                // getInt throws when a port is missing or not numeric, which aborts the rest of
                // the parsing, including the regions and ossMapping.
                StaticData.FASTDFS_UP_PORT = urlObject.getInt("uploadPort");
                StaticData.FASTDFS_DOWN_PORT = urlObject.getInt("downloadPort");
            }

            if (bodyObj.has("config")) {
                JSONObject configObject = bodyObj.optJSONObject("config");
                DataSource.getInstance().setGISUrl("http://"+configObject.getString("gisurl"));
            }
            
            if (bodyObj.has("ires_user_level")) {
            	JSONObject ires_user_levelObj = bodyObj.optJSONObject("ires_user_level");
            	mDataSource.setQueryName(ires_user_levelObj.getString("name"));
            	mDataSource.setLevelId(ires_user_levelObj.getString("level_id"));
            	mDataSource.setLevelName(ires_user_levelObj.getString("level_name"));
            }
            if(bodyObj.has("groupIdList")){
            	// The list is replaced, not appended to, so a repeated login does not pile up old
            	// ids; a missing id is stored as "".
            	MobliePlatform_GlobalVariable.groupIdList = new ArrayList<HashMap<String,String>>();
            	JSONArray groupIdListArray = bodyObj.optJSONArray("groupIdList");
            	for(int i = 0 ; i <groupIdListArray.length(); i++){
            		JSONObject groupIdListObj = groupIdListArray.optJSONObject(i);
            		HashMap<String, String> groupIdMap = new HashMap<String, String>();
            		groupIdMap.put("work_group_id", groupIdListObj.optString("work_group_id", ""));
            		MobliePlatform_GlobalVariable.groupIdList.add(groupIdMap);
            	}
            }
            if(bodyObj.has("regionList")){
            	MobliePlatform_GlobalVariable.regionList = new ArrayList<HashMap<String,String>>();
            	JSONArray regionListArray = bodyObj.optJSONArray("regionList");
            	if(regionListArray !=null){
            		for(int i = 0; i < regionListArray.length(); i++ ){
                		JSONObject regionListObj = regionListArray.optJSONObject(i);
                		HashMap<String, String> regionListMap = new HashMap<String, String>();
                		// The server keys REGION_ID and REGION_NAME are renamed to areaid and
                		// areaname; this list is later sent as "resAreaList" to the ArcGIS
                		// screens.
                		regionListMap.put("areaid", regionListObj.optString("REGION_ID",""));
                		regionListMap.put("areaname", regionListObj.optString("REGION_NAME",""));
                		MobliePlatform_GlobalVariable.regionList.add(regionListMap);
                	}
            	}
            }
            // Entries are split by grade id: "2000004" goes to localRegionList, "2000011" goes to
            // countyRegionList, and any other grade is dropped.
            if(bodyObj.has("choiceRegionList")){
            	MobliePlatform_GlobalVariable.localRegionList = new ArrayList<HashMap<String,String>>();
            	MobliePlatform_GlobalVariable.countyRegionList = new ArrayList<HashMap<String,String>>();
            	//选择区域信息
            	JSONArray choiceRegionListArray = bodyObj.optJSONArray("choiceRegionList");
                if(choiceRegionListArray != null && choiceRegionListArray.length() > 0){
                	for(int i =0 ; i < choiceRegionListArray.length();i++){
                		JSONObject choiceRegionListObj = choiceRegionListArray.optJSONObject(i);
                		HashMap<String, String> choiceRegionListMap = new HashMap<String, String>();
	                	String qyId = choiceRegionListObj.optString("QYID","");
	                	String gradeId = choiceRegionListObj.optString("GRADE_ID","");
	                	// A QYID of "-1" forces grade "2000004", an empty regionId and a fixed
	                	// region name, so the entry always lands in localRegionList; for example
	                	// {"QYID":"-1","GRADE_ID":"2000011"} is not added to countyRegionList.
	                	if("-1".equals(qyId)){
	                		gradeId = "2000004";
	                		choiceRegionListMap.put("gradeId", "2000004");//-1权限是省级标识，添加自定义的区域等级
		                	choiceRegionListMap.put("qyId", qyId);
		                	choiceRegionListMap.put("regionId", "");
		                	choiceRegionListMap.put("regionName", "福建省");
	                	} else {
	                		choiceRegionListMap.put("gradeId", choiceRegionListObj.optString("GRADE_ID",""));
		                	choiceRegionListMap.put("qyId", qyId);
		                	choiceRegionListMap.put("regionId", choiceRegionListObj.optString("REGION_ID",""));
		                	choiceRegionListMap.put("regionName", choiceRegionListObj.optString("REGION_NAME",""));
	                	}
	                    	
	                    if ("2000004".equals(gradeId)) {
	                    	MobliePlatform_GlobalVariable.localRegionList.add(choiceRegionListMap);
	                    } else if ("2000011".equals(gradeId)) {
	                    	MobliePlatform_GlobalVariable.countyRegionList.add(choiceRegionListMap);
	                    }
                	}
                } else {
                	// An empty or non-array choice list clears the "region_setting" preferences
                	// (mode 0 is MODE_PRIVATE); commit writes synchronously.
                	getApplicationContext()
    				.getSharedPreferences(
    						"region_setting",
    						0).edit().clear().commit();
                }
            } else {
            	// A missing choiceRegionList also clears the stored region settings, while both
            	// region lists keep whatever they held before.
            	getApplicationContext()
				.getSharedPreferences(
						"region_setting",
						0).edit().clear().commit();
            }
            
            if(bodyObj.has("ossMapping")){
            	// Each entry keeps only sysId and staffId, each defaulting to "".
            	MobliePlatform_GlobalVariable.ossMapping = new ArrayList<HashMap<String,String>>();
            	JSONArray ossMappingArray = bodyObj.optJSONArray("ossMapping");
            	if(ossMappingArray != null){
            		for(int i = 0 ; i < ossMappingArray.length(); i++){
                		JSONObject ossMappingObj = ossMappingArray.optJSONObject(i);
                		HashMap<String, String> ossMappingMap = new HashMap<String, String>();
                		ossMappingMap.put("sysId",ossMappingObj.optString("sysId",""));
                		ossMappingMap.put("staffId",ossMappingObj.optString("staffId",""));
                		MobliePlatform_GlobalVariable.ossMapping.add(ossMappingMap);
                	}
            	}
            }
        } catch (Exception ex) {
        	ex.printStackTrace();
        }
    }
    
    /**
     * funClass must be the fully qualified name of a class on this app's classpath; an unknown
     * name is logged, nothing starts, and this screen stays open.
     */
    private void goFun(String funClass) {
    	try {
    		Intent intent = new Intent();
    		intent.setClass(this, Class.forName(funClass));
    		
    		// Only class names with this prefix get the session, user, region list, ticket and URL
    		// extras; gisurl is added only when it is non-empty.
    		if (funClass.startsWith("com.welvitor.android.gis.UI.platform.ArcGIS")) {
	            intent.putExtra("staffId", DataSource.getInstance().getSuserId());
	            intent.putExtra("sessionId", DataSource.getInstance().getSessionId());
	            intent.putExtra("userName", DataSource.getInstance().getSuerName());

	            intent.putExtra("resAreaList", MobliePlatform_GlobalVariable.regionList);
	            intent.putExtra("ticket", DataSource.getTicket());

	            intent.putExtra("resurl", DataSource.getInstance().getResUrl());
	            if (!TextUtils.isEmpty(DataSource.getInstance().getGISUrl())) {
	                intent.putExtra("gisurl", DataSource.getInstance().getGISUrl());
	            }
    		}
    		
    		intent.putExtra("extraInfo", extraInfo);
    		// Every launch uses fromType 2 and request code 0.
    		intent.putExtra("fromType", 2);
    		startActivityForResult(intent,0);
    	} catch (ClassNotFoundException e) {
    		e.printStackTrace();
    	}
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Every request code is handled the same way: the target's result code and data are
    	// forwarded, and this screen closes.
    	setResult(resultCode,data);
    	finish();
    }
}
