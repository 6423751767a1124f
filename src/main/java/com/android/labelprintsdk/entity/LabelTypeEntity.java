/*
 * Loads label type definitions from a JSON array read through AssetsReader. Each array object
 * becomes one entity: every key but one reserved key becomes a condition cell, and the reserved
 * key's array lists models, each with a name, an id and content strings. isSameAs and
 * checkCondition then test a single condition against those cells.
 */
package com.android.labelprintsdk.entity;

import android.content.Context;

import com.android.labelprintsdk.entity.labelEntity.ModelEntity;
import com.android.labelprintsdk.utils.AssetsReader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LabelTypeEntity {

	/**
	 * Reserved key whose value holds the model array; it is left out of the conditions.
	 */
	private static final String default_Key = "fa2105bc-073b-4545-b436-d3d578a2e73f";
	public List<PropCell> condition;
	public ArrayList<ModelEntity> models;

	public static List<LabelTypeEntity> getPropListEntityForReader(Context ctx)
			throws JSONException {
		String data = AssetsReader.getTextFromFile(ctx, "kmlabeltype.json",
				"UTF-8", "");
		// Falls back to the second file only when the first reads as empty.
		if (data.equals("")) {
			data = AssetsReader.getTextFromFile(ctx, "labeltype.txt",
					"UTF-8", "");
		}
		JSONArray jsonArray = new JSONArray(data);
		List<LabelTypeEntity> entityList = new ArrayList<LabelTypeEntity>();
		for (int i = 0; i < jsonArray.length(); i++) {
			LabelTypeEntity entity = new LabelTypeEntity();
			entity.condition = new ArrayList<PropCell>();
			entity.models = new ArrayList<ModelEntity>();
			JSONObject jsonObject = (JSONObject) jsonArray.get(i);
			Iterator<String> it = jsonObject.keys();
			while (it.hasNext()) {
				String key = it.next();
				if (!key.equals(default_Key)) {
					entity.condition.add(new PropCell(key, jsonObject
							.getString(key)));
				}
			}
			// A missing reserved key or a non-array value makes this line throw.
			JSONArray defaultArray = (JSONArray) jsonObject
					.get(default_Key);
			for (int j = 0; j < defaultArray.length(); j++) {
				JSONObject modelobj = (JSONObject) defaultArray.get(j);
				ModelEntity model = new ModelEntity();
				model.LabelName = modelobj.getString("LabelName");
				model.LabelID = modelobj.getString("LabelID");
				model.LabelContent = new ArrayList<String>();
				JSONArray contentAry = (JSONArray) modelobj
						.get("LabelContent");
				for (int k = 0; k < contentAry.length(); k++) {
					model.LabelContent.add(contentAry.getString(k));
				}
				entity.models.add(model);
			}
			entityList.add(entity);
		}
		return entityList;
	}


	/**
	 * Finds the key ignoring case and takes the first match; two nulls, including an absent key
	 * with a null value, count as the same, otherwise values must be equal exactly, so key A with
	 * value 1 matches a cell a=1.
	 */
	public boolean isSameAs(Map.Entry<String, String> what) {
		String what_key = what.getKey();
		String what_value = what.getValue();
		String cond_value = null;
		for (int i = 0; i < this.condition.size(); ++i) {
			if (this.condition.get(i).getName().equalsIgnoreCase(what_key)) {
				cond_value = this.condition.get(i).getValue();
				break;
			}
		}
		if (what_value == null && cond_value == null)
			return true;
		if (what_value != null && what_value.equals(cond_value))
			return true;
		return false;
	}

	/**
	 * Unlike isSameAs, both key and value must match exactly, case included; any one matching cell
	 * gives true.
	 */
	public Boolean checkCondition(String strKey, String strValue) {
		for (PropCell propCell : condition) {
			if (propCell.getName().equals(strKey)) {
				if (propCell.getValue().equals(strValue)) {
					return true;
				}
			}
		}
		return false;
	}
}
