/*
 * Defines the contract for data sources that turn print input into DataEntity records, each a list
 * of name/value DataCell pairs, and supplies a shared JSON parser for subclasses. Records come
 * either from an Activity or from a string; parseJson expects a top-level array of flat objects.
 */
package com.android.labelprintsdk.model.dataModel;

import android.app.Activity;
import android.util.JsonReader;

import com.android.labelprintsdk.entity.DataCell;
import com.android.labelprintsdk.entity.DataEntity;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

public abstract  class BaseDataModel {


    public abstract String getTypeName();
    public abstract List<DataEntity> getData(Activity activity);
    public abstract List<DataEntity> getData(String s);

    /**
     * Values are read with nextString, so each must be a string or number; an empty array gives an
     * empty list.
     */
    public List<DataEntity> parseJson(String s) throws IOException {
        List<DataEntity> listdata = new ArrayList<>();
        JsonReader reader = new JsonReader(new StringReader(s));
        try {

            reader.beginArray();
            while (reader.hasNext()) {
                reader.beginObject();
                DataEntity dataEntity = new DataEntity();
                dataEntity.attrs = new ArrayList<DataCell>();
                // The counter restarts for each object, so {"Text":"a","text":"b"} yields cells
                // Text1 and text2, keeping each key's own case.
                int nTextIdx = 1;
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    String val = reader.nextString();
                    if ("text".equals(name.toLowerCase())) {  // repeated text fields get a running number appended
                        name = name + nTextIdx;
                        nTextIdx += 1;
                    }
                    dataEntity.attrs.add(new DataCell(name, val));
                }
                reader.endObject();

                listdata.add(dataEntity);

            }
            reader.endArray();
        }catch (IOException e){
            // Any reader IOException, such as malformed JSON, is replaced by a new IOException
            // carrying a fixed message.
            throw new IOException("json解析错误");
        }
        return listdata;
    }
}
