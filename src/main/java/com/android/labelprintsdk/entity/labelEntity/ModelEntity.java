/*
 * One model of a label type: its name, id and content strings.
 */
package com.android.labelprintsdk.entity.labelEntity;

import java.util.ArrayList;

public class ModelEntity{
	public String LabelName;
	public String LabelID;
	public ArrayList<String> LabelContent;
}
