/*
 * Supplies one fixed sample record for Activity-based requests: a print type marker, contents for
 * a 1D and a 2D code, and a single text. String input and the type name both give null.
 */
package com.android.labelprintsdk.model.dataModel;

import android.app.Activity;

import com.android.labelprintsdk.entity.DataCell;
import com.android.labelprintsdk.entity.DataEntity;

import java.util.ArrayList;
import java.util.List;

public class ZxjDataModel extends BaseDataModel {
    @Override
    public String getTypeName() {
        return null;
    }

    @Override
    public List<DataEntity> getData(Activity activity) {
        List<DataEntity> list = new ArrayList<>();
        DataEntity  dataEntity = new DataEntity();
        dataEntity.attrs = new ArrayList<>();
        // The key stays "Text" without a number, unlike the parsers, which produce Text1 onward.
        dataEntity.attrs.add(new DataCell("printType", "zxj"));
        dataEntity.attrs.add(new DataCell("1dCode", "15100000000"));
        dataEntity.attrs.add(new DataCell("2dCode", "boom sa ka la ka"));
        dataEntity.attrs.add(new DataCell("Text", "多意外，在大道的你与我"));
        list.add(dataEntity);
        return list;
    }

    @Override
    public List<DataEntity> getData(String s) {
        return null;
    }


}
