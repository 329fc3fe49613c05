/*
 * Renders a map panel of vendor stores inside a scrolling page. The constructor inflates the
 * layout, finds the map fragment in the host activity, sizes the panel and asks for location
 * permission. Two asynchronous paths meet here: the vendor download started by Setup and the
 * map-ready callback. Markers are drawn only by whichever of the two finishes second, because
 * addVendorsToMap needs both the map and the list. Once the map is ready, a Play services location
 * client connects, and on connection it centres the camera on the last known location or on a
 * fixed fallback view.
 */
package com.mivanix.FeaturesZone.PageBuilder.Elements;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.mivanix.API.FetchData;
import com.mivanix.API.LinkMaker;
import com.mivanix.AppSetting.ActionManager;
import com.mivanix.CustomViewes.MapRelativeLayout;
import com.mivanix.CustomViewes.ToastAlert;
import com.mivanix.FeaturesZone.Dokan.Objects.ObjVendor;
import com.mivanix.FeaturesZone.PageBuilder.PBUtilities;
import com.mivanix.Helper.PermissionManager.PermissionManager_;
import com.senfsaz.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PBE_DokanMap extends RelativeLayout implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * Links each drawn marker back to its vendor, so a tap on an info window can open that
     * vendor's profile.
     */
    private final Map<Marker, ObjVendor> allMarkersMap = new HashMap<>();
    private final Activity activity;
    private final Context context;
    private GoogleApiClient mGoogleApiClient;
    private GoogleMap mGoogleMap;
    private SupportMapFragment mFragment;
    private MapRelativeLayout rl_map;
    private List<ObjVendor> lst_vendors;
    private NestedScrollView scrollView;

    public PBE_DokanMap(Context context, Activity activity) {
        super(context);
        this.activity = activity;
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.pbe_dokan_map, this, true);

        findViews();
        prepare();
        setListeners();
    }

    private void findViews() {

        // The map fragment is looked up in the activity's fragment manager, not in this view. So
        // the activity must be a FragmentActivity whose layout holds a fragment with this id, or
        // the cast or later calls fail.
        mFragment = (SupportMapFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentById(R.id.dokan_map);
        rl_map = findViewById(R.id.act_main_ln_map);
    }

    private void prepare() {

        mFragment.getMapAsync(this);
        // Makes the panel height half the screen width, so a 1080-pixel-wide screen gives a
        // 540-pixel-tall map.
        rl_map.getLayoutParams().height = new PBUtilities().GetwidthScreen(activity) / 2;

        PermissionManager_ pm = new PermissionManager_(activity);
        // The request does not wait for an answer. onConnected checks the permission again and
        // falls back to the fixed view when it is denied.
        pm.requestPermission(PermissionManager_.PERMISSION_LOCATION);

    }

    private void setListeners() {
        // Whenever the map container reports a touch, the outer scroll view is told not to
        // intercept it, so drags pan the map instead of scrolling the page. This relies on Setup
        // having stored scrollView before the first touch.
        rl_map.ondo = new MapRelativeLayout.ondotoch() {
            @Override
            public void ondo() {

                scrollView.requestDisallowInterceptTouchEvent(true);
            }
        };
    }

    /**
     * Must be called after construction. It supplies the scroll view used by the touch handler and
     * starts the vendor download.
     */
    public void Setup(NestedScrollView scrollView) {
        this.scrollView = scrollView;

        getVendorsList();
    }

    private void getVendorsList() {
        // Asks the server for vendors with both query arguments left empty. On failure it only
        // shows a toast and never retries.
        new FetchData(
                this.context,
                LinkMaker.getVendor(context, "", ""),
                new FetchData.onComplete() {
                    @Override
                    public void onDone(String json_data) {
                        lst_vendors = ObjVendor.GetList(json_data);
                        // If the map is not ready yet this call draws nothing, and onMapReady adds
                        // the markers later from lst_vendors.
                        addVendorsToMap();
                    }

                    @Override
                    public void onError(Exception exception) {
                        ToastAlert.makeText(context, getResources().getString(R.string.error_on_server), Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    private void addVendorsToMap() {
        // Bails out until onMapReady has stored the map. The list is kept, so onMapReady can draw
        // it later.
        if (mGoogleMap == null) {
            return;
        }
        for (ObjVendor obj : lst_vendors) {
            Double lat = obj.get_lat();
            Double lng = obj.get_lng();
            LatLng location = new LatLng(lat, lng);

            MarkerOptions _markerOptions = new MarkerOptions();
            _markerOptions.position(location);
            // The title holds two lines, the store name and then the localized "view" string,
            // which prompts the user to tap the info window.
            _markerOptions.title(String.format("%s\n%s",
                    obj.get_store_name(),
                    getResources().getString(R.string.view)));
            _markerOptions.icon(
                    BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA));

            Marker m = this.mGoogleMap.addMarker(_markerOptions);
            // Each new Marker object is a distinct key, so two vendors at the same position both
            // stay in the map.
            allMarkersMap.put(m, obj);
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Only the coarse-location permission is checked. Without it the last location is treated
        // as unknown and the fallback view below is used.
        Location mLocation = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ? null :
                LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (mGoogleMap != null && mLocation != null) {
            // A known last location gives a zoom-12 city-level view centred on the device.
            this.mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(mLocation.getLatitude(), mLocation.getLongitude()), 12
            ));
        } else {
            // If there is no permission or no last location, the camera goes to a fixed coordinate
            // at zoom 4, a wide regional view.
            this.mGoogleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(32.4279, 53.6880), 4
            ));
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        ToastAlert.makeText(context, "onConnectionSuspended", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        ToastAlert.makeText(context, "onConnectionFailed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLocationChanged(Location location) {
        ToastAlert.makeText(context, "onLocationChanged", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;

        // The built-in my-location layer stays off. Device location is used only once, to place
        // the camera in onConnected.
        mGoogleMap.setMyLocationEnabled(false);
        buildGoogleApiClient();
        // The client is built only here, after the map exists, so onConnected always runs with
        // mGoogleMap already set.
        mGoogleApiClient.connect();
        // Covers the case where the vendor list arrived before the map. If it has not, onDone
        // draws the markers when it does.
        if (lst_vendors != null) addVendorsToMap();

        this.mGoogleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {

                // Looks up the vendor stored for this marker when it was added in addVendorsToMap.
                ObjVendor ov = allMarkersMap.get(marker);

                new ActionManager(context).goDokanVendorProfile(ov);
            }
        });
        this.mGoogleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning false keeps the Maps default on a marker tap, which centres the marker
                // and opens its info window.
                return false;
            }
        });
    }

    private synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The client exists only after onMapReady, hence the null check. Disconnecting when the
        // view leaves the window stops location callbacks into a detached view.
        if (mGoogleApiClient != null) mGoogleApiClient.disconnect();
        super.onDetachedFromWindow();
    }
}
