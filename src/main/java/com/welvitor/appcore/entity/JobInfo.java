/*
 * Holds one job position of a staff account, filled by Jackson 1.x from the server's job JSON;
 * ignoreUnknown makes Jackson skip any JSON property without a matching field instead of failing
 * the whole parse.
 */
package com.welvitor.appcore.entity;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 工号职位信息（服务端职位报文中其余字段不读）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JobInfo extends Entity {

	private static final long serialVersionUID = 1L;

	/**
	 * The ids are boxed Long, so a missing or null JSON value stays null instead of becoming 0.
	 */
	private Long jobId;

	private String jobName;

	private Long orgId;

	private String orgName;

	private Long areaId;

	public Long getJobId() {
		return jobId;
	}

	public void setJobId(Long jobId) {
		this.jobId = jobId;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}

	public Long getOrgId() {
		return orgId;
	}

	public void setOrgId(Long orgId) {
		this.orgId = orgId;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public Long getAreaId() {
		return areaId;
	}

	public void setAreaId(Long areaId) {
		this.areaId = areaId;
	}
}
