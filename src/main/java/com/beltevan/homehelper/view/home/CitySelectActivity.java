/*
 * Lets the user pick a city, either the located current city or one from a list fetched from the
 * server, and passes the choice on by posting a City object on EventBus before closing. initWidget
 * sets the layout, shows the located city when CommParam has one, wires both pick paths, and then
 * requests the list through method_getcity. The reply is parsed into sp_cities and mirrored as
 * name-only rows in data, so a list position indexes both lists alike.
 */
package com.beltevan.homehelper.view.home;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.beltevan.homehelper.R;
import com.beltevan.homehelper.common.CommParam;
import com.beltevan.homehelper.common.MHandler;
import com.beltevan.homehelper.pojo.City;
import com.beltevan.homehelper.pojo.Location_Coords;
import com.beltevan.homehelper.tools.AnimationUtil;
import com.beltevan.homehelper.tools.DialogUtil;
import com.beltevan.homehelper.view.BaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;

public class CitySelectActivity extends BaseActivity {

    private TextView text_city;
    private ListView list_city;
    private SimpleAdapter adatper;
    /**
     * Each row holds only the "name" key, which the adapter binds to tv_cateName; row order
     * matches sp_cities.
     */
    private List<HashMap<String, Object>> data = new ArrayList<>();
    private List<City> sp_cities = new ArrayList<>();
    /**
     * Set only when CommParam has a location; without one, tapping the current-city text does
     * nothing.
     */
    private Location_Coords aMapLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initHeaderBar() {
        findViewById(R.id.bar_left_button).setOnClickListener(this);
        findViewById(R.id.bar_right_button).setVisibility(View.GONE);
    }

    @Override
    public void initWidget() {
        setContentLayout(R.layout.activity_home_city);
        text_city = (TextView) findViewById(R.id.tv_locationcity);
        list_city = (ListView) findViewById(R.id.lst_city);
        if (CommParam.getInstance().getMapLocation() != null) {
            aMapLocation = CommParam.getInstance().getMapLocation();
            // The displayed name has the town string removed, but the City posted on a tap uses
            // the full getCity() value.
            text_city.setText(aMapLocation.getCity().replace(getString(R.string.town), ""));
        }

        list_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (sp_cities != null) {
                    // The position is always inside sp_cities because the rows were built from the
                    // same list in the same order.
                    City city = sp_cities.get(position);
                    EventBus.getDefault().post(city);
                    finish();
                }
            }
        });
        text_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (aMapLocation != null) {
                    City city = new City();
                    // The posted City has only its name set.
                    city.setName(aMapLocation.getCity());
                    EventBus.getDefault().post(city);
                    finish();
                }
            }
        });

        method_getcity();
    }

    private void method_getcity() {
        final Dialog dialog = DialogUtil.loadingDialog(this, null, false);
        new MHandler(this, "getCity.action", null, false, null, null, true, false, new MHandler.DataCallBack() {
            @Override
            public void returnMessage(Message message) {
                // Dismissed first, so the loading dialog closes for every result code.
                dialog.dismiss();
                switch (message.what) {
                    case 0:
                        Bundle bundle = message.getData();
                        if (bundle != null) {
                            String datainfo = bundle.getString("data");
                            if (datainfo != null && !datainfo.equals("")) {
                                // The TypeToken keeps the List<City> element type, so Gson builds
                                // City objects instead of generic maps.
                                List<City> cities = new Gson().fromJson(datainfo, new TypeToken<List<City>>() {
                                }.getType());
                                // A null or empty list leaves the previous cities and rows
                                // unchanged.
                                if (cities != null && cities.size() > 0) {
                                    sp_cities.clear();
                                    sp_cities.addAll(cities);
                                    getData(cities);
                                }
                            }
                        }

                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void getData(List<City> cities) {
        data.clear();
        for (City city : cities) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("name", city.getName());
            data.add(hashMap);
        }
        // The adapter is created on the first result and wraps the data list itself, so later
        // refills of data need only notifyDataSetChanged.
        if (adatper == null) {
            adatper = new SimpleAdapter(this, data, R.layout.activity_home_secondcategory_item,
                    new String[]{"name"}, new int[]{R.id.tv_cateName});
            list_city.setAdapter(adatper);
        } else {
            adatper.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bar_left_button:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every close, whether from the back button or a pick, plays the slide-right transition.
        AnimationUtil.finishAnimation(this,R.anim.transalte_left_in,R.anim.transalte_out_right);
    }
}
