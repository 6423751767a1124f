/*
 * Builds a tools page as a vertical list of catalogs, each with a title and a grid of its menu
 * entries. onCreateView inflates the layout and calls initData, which requests the "tool" menu
 * through MainInf. parseMenuResult then groups menu entries under catalogs by menuCatalogId,
 * attaches each uri from menuConfig by menuId, and publishes the list in AppContext.appParams.
 * Last it calls initView, which adds one section per catalog to catalog_layout, so onCreateView
 * must have set catalog_layout first.
 */
package com.welvitor.jsdw.fragments;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welvitor.appcore.util.AppContext;
import com.welvitor.appcore.util.LogUtil;
import com.welvitor.jsdw.R;
import com.welvitor.jsdw.adapter.MainAdapter;
import com.welvitor.jsdw.entity.MenuInfo;
import com.welvitor.jsdw.interfaces.MainInf;
import com.welvitor.jsdw.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ToolsFragment extends Fragment implements View.OnClickListener {

    private Context mContext;
    private LinearLayout catalog_layout;
    private MainInf mainInf;
    /**
     * Starts empty and is replaced wholesale by parseMenuResult.
     */
    private List<MenuInfo> list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mContext = inflater.getContext();
        View View = inflater.inflate(R.layout.fragment_tools, container, false);
        // catalog_layout must be set here before any parseMenuResult call, because initView adds
        // the sections to it.
        catalog_layout = (LinearLayout) View.findViewById(R.id.catalog_layout);
        initData();
        return View;
    }

    private void initView() {
        for (int i = 0; i < list.size(); i++) {
            MenuInfo MenuInfo = list.get(i);
            View view2 = LayoutInflater.from(mContext).inflate(R.layout.activity_menu_item, null);
            TextView tv = (TextView) view2.findViewById(R.id.catalog_name);
            GridView gv = (GridView) view2.findViewById(R.id.gridView_item);
            tv.setText(MenuInfo.getName());
            // Each section's grid gets only the children of its own catalog.
            MainAdapter mainAdapter = new MainAdapter(mContext, list.get(i).getChildren());
            gv.setAdapter(mainAdapter);
            ViewUtil.setListViewHeightBasedOnChildren(gv);
            mainAdapter.notifyDataSetChanged();
            // Sections are added in the order of the catalog array.
            catalog_layout.addView(view2);
        }
    }

    private void initData() {
        //菜单请求接口
        mainInf = new MainInf(mContext);
        // Asks for the menu set named "tool".
        mainInf.queryMenuAll("tool");
    }

    /**
     * Expects "menuConfig", "menu" and "menuCatalog" arrays with every field it reads; a missing
     * key makes get return null and the getAs call fails. For example, catalogs [{1,"A"},{2,"B"}],
     * menu [{menuId:7,menuCatalogId:2}] and config [{menuId:7,menuUri:"x.Y"}] give A with no
     * children and B with one child whose uri is "x.Y".
     */
    public void parseMenuResult(JsonObject resultJson) {
        JsonArray menuConfigArray = resultJson.get("menuConfig").getAsJsonArray();
        JsonArray menuArray = resultJson.get("menu").getAsJsonArray();
        JsonArray menuCatalogArray = resultJson.get("menuCatalog").getAsJsonArray();
        LogUtil.d("menuConfig", menuConfigArray.toString());
        LogUtil.d("menu", menuArray.toString());
        LogUtil.d("menuCatalog", menuCatalogArray.toString());
        list = new ArrayList<>();
        // Nested scans: for each catalog every menu is checked, and for each matching menu the
        // configs are searched, so the cost grows as catalogs × menus × configs.
        for (int i = 0; i < menuCatalogArray.size(); i++) {
            MenuInfo MenuInfo = new MenuInfo();
            List<MenuInfo> children = new ArrayList<MenuInfo>();
            MenuInfo.setChildren(children);
            JsonObject catalogObj = menuCatalogArray.get(i).getAsJsonObject();
            Long catalogId = catalogObj.get("menuCatalogId").getAsLong();
            MenuInfo.setId(catalogObj.get("menuCatalogId").getAsLong());
            MenuInfo.setName(catalogObj.get("catalogName").getAsString());
            for (int j = 0; j < menuArray.size(); j++) {
                JsonObject menuObj = menuArray.get(j).getAsJsonObject();
                Long menuCatalogId = menuObj.get("menuCatalogId").getAsLong();
                // Compares primitive values, because == on boxed Long objects compares references.
                if (catalogId.longValue() == menuCatalogId.longValue()) {
                    MenuInfo menu = new MenuInfo();
                    Long menuId = menuObj.get("menuId").getAsLong();
                    menu.setId(menuId);
                    menu.setName(menuObj.get("menuName").getAsString());
                    menu.setCatalogId(menuObj.get("menuCatalogId").getAsLong());
                    menu.setIconUri(menuObj.get("menuIconUri").getAsString());
                    for (int k = 0; k < menuConfigArray.size(); k++) {
                        JsonObject menuConfig = menuConfigArray.get(k).getAsJsonObject();
                        Long menuId1 = Long.valueOf(menuConfig.get("menuId").getAsLong());
                        if (menuId1.longValue() == menuId.longValue()) {
                            String uri = menuConfig.get("menuUri").getAsString();
                            menu.setUri(uri);
                            // Stops at the first config with the same menuId, so later duplicates
                            // are ignored.
                            break;
                        }
                    }
                    children.add(menu);
                }
            }
            list.add(MenuInfo);
        }
        // Stores the grouped list under the key "menuList" in the shared params map before
        // building the views.
        AppContext.appParams.put("menuList", list);
        initView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}
