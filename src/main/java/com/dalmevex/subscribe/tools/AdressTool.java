/*
 * Gets the device position from the platform LocationManager and writes latitude and longitude
 * into static fields of APPGlobal. The constructor starts the work at once. getLocation checks GPS
 * state and permission, and getLocationNew picks the best enabled provider for the criteria,
 * stores its last known fix and registers the listener. The listener's onLocationChanged then
 * passes each later fix to updateLocation.
 */
package com.dalmevex.subscribe.tools;

import android.Manifest;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.dalmevex.subscribe.myapp.APPGlobal;
import com.dalmevex.subscribe.myapp.MyAPP;

import org.xutils.common.util.LogUtil;

public class AdressTool{
    //1.获取LocationManager 对象
    private LocationManager locationManager;
    //定位使用的 Location Provider 名称
    private String locationProvider;

    //监听定位事件 实现接口 LocationListener
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {
            LogUtil.i("AdressTool---onProviderEnabled: "+provider+".."+Thread.currentThread().getName());
        }

        @Override
        public void onProviderDisabled(String provider) {
            LogUtil.i("AdressTool---onProviderDisabled: "+provider+".."+Thread.currentThread().getName());

        }
        @Override
        public void onLocationChanged(Location location) {
            LogUtil.i("AdressTool---onLocationChanged: .."+Thread.currentThread().getName());
            updateLocation(location);
        }
    };


    /**
     * Kept from the constructor, but getLocation and getLocationNew use the context passed to them
     * rather than this field.
     */
    public Context context;
    public AdressTool(Context context){
        this.context=context;
        getLocation(context);
    }


    public void getLocation(Context context){

        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);


        // With GPS enabled, the fine-location permission is checked here before going on. With GPS
        // disabled, control goes straight to getLocationNew, which makes the same permission
        // check, so without the permission nothing is requested in either branch.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if(MyAPP.checkPermission(context,Manifest.permission.ACCESS_FINE_LOCATION)){
                getLocationNew(context);
            }else{
                LogUtil.e("1无法获取到位置信息");
            }

        } else {
            getLocationNew(context);
        }
    }


    private void getLocationNew(Context context) {
        //要求低耗电，高精度
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);//较高精度
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setCostAllowed(true);
        criteria.setPowerRequirement(Criteria.POWER_LOW);

        if(MyAPP.checkPermission(context,Manifest.permission.ACCESS_FINE_LOCATION)){
            // Passing true limits the choice to enabled providers, so with GPS off another enabled
            // provider that meets the criteria can still be picked. Null means none fits, and the
            // method stops before reading or registering anything.
            locationProvider = locationManager.getBestProvider(criteria, true);
            if(locationProvider == null){
                return;
            }

            //3.获取上次的位置，一般第一次运行会是Null;
            Location location = locationManager.getLastKnownLocation(locationProvider);
            LogUtil.i("AdressTool"+"onCreate: "+ (location == null)+"..");

            if(location !=null){
                LogUtil.i("AdressTool"+"onCreate: "+ "location");

                // The cached fix is stored at once so APPGlobal has coordinates before the first
                // live update. The listener registered next, with zero minimum time and distance,
                // asks for every update the provider sends.
                updateLocation(location);
            }

            //5.绑定监听， 监听的更新越快越耗电
            locationManager.requestLocationUpdates(locationProvider, 0, 0, locationListener);
        }



    }

    private void updateLocation(Location location) {
        // 6. 当地理位置发生改变，保存经纬度
        if(location != null){
            // Both coordinates are overwritten together on each fix; a null location only logs and
            // leaves the previous values in place.
            APPGlobal.latitude=location.getLatitude();
            APPGlobal.longitude=location.getLongitude();
            LogUtil.e("维度："+APPGlobal.latitude+"\n经度"+ APPGlobal.longitude);


        }else {
            LogUtil.e("3无法获取到位置信息");
        }
    }


}
