/*
 * Creates a BaseDataModel implementation chosen at runtime. It loads the asset config.ini as
 * Properties, looks up a fully qualified class name under the requested class's simple name, and
 * instantiates that class by reflection.
 */
package com.android.labelprintsdk.factory;

import android.content.Context;
import android.content.res.AssetManager;

import com.android.labelprintsdk.model.dataModel.BaseDataModel;

import java.io.InputStream;
import java.util.Properties;

public class ModelFactory {
    /**
     * 根据类名反射，高层抽象
     */
    public static BaseDataModel getModel(Context context, Class<? extends BaseDataModel> modelClass) {
        InputStream is = null;
        BaseDataModel model = null;
        try {
            AssetManager am = context.getAssets();
            is = am.open("config.ini");
            Properties prop = new Properties();
            prop.load(is);
            String className = prop.getProperty(modelClass.getSimpleName());
            Class<?> cls = Class.forName(className);

            // The class needs an accessible no-argument constructor. Any failure is printed and
            // null is returned, including a missing asset, a missing key (className is null), an
            // unknown class or a failed cast.
            model = (BaseDataModel) cls.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e2) {
                }
            }
        }
        return model;
    }
}
