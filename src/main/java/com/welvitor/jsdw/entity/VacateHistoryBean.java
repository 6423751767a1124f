/*
 * Carries one leave record as plain string fields: the launch and take staff with their
 * organisations, the start and end of the shift period, a state code and a record id. Getters and
 * setters store and return values as given, with no checks or parsing, and every field stays null
 * until it is set.
 */
package com.welvitor.jsdw.entity;

/**
 * 请假记录
 */
public class VacateHistoryBean {

	private String launchOrgId;// 请假人所属机构id
	private String launchOrgName;// 请假人所属机构name

	private String launchStaffId;// 请假人id
	private String launchStaffName;// 请假人name

	private String takeOrgId;// 代班人所属机构id
	private String takeOrgName;// 代班人所属机构name

	private String takeStaffId;// 代班人id
	private String takeStaffName;// 代班人name

	/**
	 * Kept as strings, and VacateHistoryAdapter puts them unparsed into its time-range text. Their
	 * format is whatever the data source supplies.
	 */
	private String shiftsStartTime;// 请假开始时间
	private String shiftsEndTime;// 请假结束时间
	/**
	 * VacateHistoryAdapter tests this with "10A".equals(state), so a null state is treated as not
	 * "10A".
	 */
	private String state;
	/**
	 * Sent as the "recordId" extra of the broadcast that VacateHistoryAdapter raises when the
	 * state cell of a "10A" record is tapped.
	 */
	private String recordId;
	
	
	public String getTakeStaffId() {
        return takeStaffId;
    }

    public void setTakeStaffId(String takeStaffId) {
        this.takeStaffId = takeStaffId;
    }

    public String getTakeStaffName() {
        return takeStaffName;
    }

    public void setTakeStaffName(String takeStaffName) {
        this.takeStaffName = takeStaffName;
    }

    public String getLaunchStaffId() {
        return launchStaffId;
    }

    public void setLaunchStaffId(String launchStaffId) {
        this.launchStaffId = launchStaffId;
    }

    public String getTakeOrgName() {
        return takeOrgName;
    }

    public void setTakeOrgName(String takeOrgName) {
        this.takeOrgName = takeOrgName;
    }

    public String getLaunchStaffName() {
        return launchStaffName;
    }

    public void setLaunchStaffName(String launchStaffName) {
        this.launchStaffName = launchStaffName;
    }

    public String getShiftsStartTime() {
		return shiftsStartTime;
	}

	public void setShiftsStartTime(String shiftsStartTime) {
		this.shiftsStartTime = shiftsStartTime;
	}

	public String getLaunchOrgId() {
		return launchOrgId;
	}

	public void setLaunchOrgId(String launchOrgId) {
		this.launchOrgId = launchOrgId;
	}

	public String getShiftsEndTime() {
		return shiftsEndTime;
	}

	public void setShiftsEndTime(String shiftsEndTime) {
		this.shiftsEndTime = shiftsEndTime;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getLaunchOrgName() {
		return launchOrgName;
	}

	public void setLaunchOrgName(String launchOrgName) {
		this.launchOrgName = launchOrgName;
	}

	public String getTakeOrgId() {
		return takeOrgId;
	}

	public void setTakeOrgId(String takeOrgId) {
		this.takeOrgId = takeOrgId;
	}

	public String getRecordId() {
		return recordId;
	}

	public void setRecordId(String recordId) {
		this.recordId = recordId;
	}

}
