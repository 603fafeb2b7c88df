/*
 * Shows a bus map screen with building pins and bus-station pins, which load once when the map is
 * ready, and vehicle pins that are refreshed from a realtime tracking service every three seconds.
 * onMapReady sets mMap, sends the two one-time loads and starts the Timer, whose task posts
 * callRealTime to the main thread through the Handler; onStop cancels the Timer and onStart starts
 * a new one. A tapped pin is handled by its tag: a vehicle pin holds RealTimeInfo as JSON and
 * opens a route dialog fetched with the user's position, a station pin holds a station id and
 * loads that station's bus list into a collapsible panel, and an untagged pin hides that panel.
 * Device location comes from the fused provider after a permission check that runs from onCreate
 * and again on each GoogleApiClient connection while GPS is on, and it fills latLng, which the
 * route request sends.
 */
package com.brilavio.envgroup;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own listener for map, marker, view-click, connection, location and bus-list
 * callbacks, so they all share the fields below; Retrofit on Android delivers its callbacks on the
 * main thread as well, so no field here needs locking.
 */
public class BusActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnMapClickListener, GoogleMap.OnInfoWindowClickListener, View.OnClickListener,
        GoogleMap.OnMarkerClickListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, BusAdapter.OnBusListener {

    private MapFragment mapFragment;
    private GoogleMap mMap;
    private GoogleApiClient mGoogleApiClient;
    private boolean locationEnable = false;
    /**
     * False until the first location update turns on the map's my-location layer, then true so
     * that is done only once.
     */
    private boolean first_time;
    /**
     * Latest device position, set by the last-known lookup and by every update; latLng is the copy
     * the route request reads.
     */
    private LatLng coordinate;
    private int zIndex = 0;
    ArrayList<BuilderData.BuildingListBean> data = new ArrayList<>();
    ArrayList<BusStationData.StationList> busStationList = new ArrayList<>();
    /**
     * Vehicle pins get this z-index and other pins keep the default of 0, so a moving bus is drawn
     * above station and building pins.
     */
    private float zIndexVehicle = 100.00f;
    private TimerTask timerTask;
    private Timer timer;
    /**
     * Created while the activity is constructed on the main thread, so runnables that the Timer
     * thread posts here run on the main thread and can touch the map.
     */
    private Handler handler = new Handler();
    private int count = 0;
    double lat = 0;
    double lng = 0;
    String near = "";
    String vehicle = "";
    private Gson gson = new Gson();
    private RealTimeInfo realTimeInfo;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerview;
    private BusAdapter adapter;
    private View busStationRoute;
    private TextView busStationRouteText;
    private int image_arrow;
    private ImageView arrow;
    /**
     * (0,0) means no location update has arrived yet; showRouteDialog checks for that value before
     * it sends the position.
     */
    private LatLng latLng = new LatLng(0,0);
    /**
     * Vehicle pins drawn by the latest poll; every usable poll removes all of them and draws them
     * again.
     */
    ArrayList<Marker> markerReal = new ArrayList<Marker>();
    /**
     * Station pins, tagged with their station id.
     */
    ArrayList<Marker> markerStation = new ArrayList<Marker>();
    private FusedLocationProviderClient mFusedLocationClient;
    private LocationCallback mLocationCallback;
    /**
     * Buses for the last tapped station, filled by callBusList and handed to a new BusAdapter when
     * the panel is expanded.
     */
    ArrayList<BusListData.TrafficList> busListDataArrayList = new ArrayList<BusListData.TrafficList>();



    /**
     * Scratch list for one poll: the vehicles just received, emptied at the end of each usable
     * response.
     */
    ArrayList<RealTimeInfo> destination = new ArrayList<RealTimeInfo>();
    /**
     * Each vehicle's previous position, kept across polls; a pin is drawn at this old position and
     * then animated to the new one.
     */
    ArrayList<RealTimeInfo> last = new ArrayList<RealTimeInfo>();

    /**
     * Station of the last tapped station pin, sent by callBusList.
     */
    private int station_id = 0;

    /**
     * Removes each pin from the map and then empties the list, so the next poll starts with no
     * vehicle pins on the map.
     */
    private void removeRealTimeMaker(ArrayList<Marker> markers) {
        for(Marker marker : markers){
            marker.remove();
        }
        markers.clear();
    }

    /**
     * Polls all tracked vehicles and redraws their pins. A vehicle gets a pin only when it is also
     * in last, so it is drawn from its second poll on. For example, bus 42 seen at A leaves no pin
     * but is stored in last. If the next poll sees it at B, a pin is added at A and slides to B,
     * and B replaces A in last. On the poll after that, which sees C, the old pin is removed and a
     * new one goes from B to C.
     */
    private void callRealTime() {
        BrilavioManager.getInstance().getService().trafficeBusTrackingRealtime(Lang.getInstance().getLang()).enqueue(new Callback<RealtimeTrackingData>() {
            @Override
            public void onResponse(Call<RealtimeTrackingData> call, Response<RealtimeTrackingData> response) {
                if(response.body() != null && response.body().getStatuscode() == 0 && response.body().getTram_tracking_list() != null){
                    // Markers are cleared only when the response is usable. An error status with no
                    // body, a non-zero status code or a null list leaves the previous markers in place.
                    removeRealTimeMaker(markerReal);

                    // Copies each tracked entry into a new RealTimeInfo with info_type 2, so that
                    // both the matching loop and the pin tag work from the same fields.
                    for(int i = 0 ; i < response.body().getTram_tracking_list().size() ; i++){
                        RealTimeInfo realTime = new RealTimeInfo();
                        realTime.setInfo_type(2);
                        realTime.setDriver_id(response.body().getTram_tracking_list().get(i).getDriver_id());
                        realTime.setLatitude(response.body().getTram_tracking_list().get(i).getLatitude());
                        realTime.setLongitude(response.body().getTram_tracking_list().get(i).getLongitude());
                        realTime.setVehicle_id(response.body().getTram_tracking_list().get(i).getVehicle_id());
                        realTime.setVehicle_no(response.body().getTram_tracking_list().get(i).getVehicle_no());
                        realTime.setSchedule_id(response.body().getTram_tracking_list().get(i).getSchedule_id());
                        destination.add(realTime);
                    }

                    for(int i = 0 ; i < destination.size() ; i++){
                        for(int j = 0 ; j < last.size() ; j++){
                            // Vehicles are paired across polls only by vehicle id; the driver,
                            // schedule and position may all differ between the two entries.
                            if(destination.get(i).getVehicle_id() == last.get(j).getVehicle_id()){
                                MarkerOptions markerRealTime = new MarkerOptions();
                                RealTimeInfo realTimeInfo = new RealTimeInfo();
                                realTimeInfo.setInfo_type(2);
                                realTimeInfo.setDriver_id(destination.get(i).getDriver_id());
                                realTimeInfo.setLatitude(destination.get(i).getLatitude());
                                realTimeInfo.setLongitude(destination.get(i).getLongitude());
                                realTimeInfo.setVehicle_id(destination.get(i).getVehicle_id());
                                realTimeInfo.setVehicle_no(destination.get(i).getVehicle_no());
                                realTimeInfo.setSchedule_id(destination.get(i).getSchedule_id());
                                // The schedule id chooses the pin colour: 8 red, 9 purple, 5
                                // yellow, 6 green, 7 blue and 0 the plain bus pin. Any other
                                // schedule id adds no pin.
                                switch(destination.get(i).getSchedule_id()){
                                    case 8:
                                        // The pin starts at the previous position from last, and
                                        // its title is the vehicle number stored there.
                                        Marker pin8 = mMap.addMarker(markerRealTime
                                                .position(new LatLng(Double.parseDouble(last.get(j).getLatitude()), Double.parseDouble(last.get(j).getLongitude())))
                                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_bus_pin_red))
                                                .title(last.get(j).getVehicle_no())
                                                .zIndex(zIndexVehicle));
                                        // The tag is the new-position info serialized as JSON;
                                        // onMarkerClick recognizes a vehicle pin by parsing this
                                        // tag back into RealTimeInfo.
                                        pin8.setTag(gson.toJson(realTimeInfo));
                                        markerReal.add(pin8);
                                        break;
                                    case 9:
                                        Marker pin9 = mMap.addMarker(markerRealTime
                                                .position(new LatLng(Double.parseDouble(last.get(j).getLatitude()), Double.parseDouble(last.get(j).getLongitude())))
                                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_bus_pin_purple))
                                                .title(last.get(j).getVehicle_no())
                                                .zIndex(zIndexVehicle));
                                        pin9.setTag(gson.toJson(realTimeInfo));
                                        markerReal.add(pin9);
                                        break;
                                    case 5:
                                        Marker pin5 = mMap.addMarker(markerRealTime
                                                .position(new LatLng(Double.parseDouble(last.get(j).getLatitude()), Double.parseDouble(last.get(j).getLongitude())))
                                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_bus_pin_yellow))
                                                .title(last.get(j).getVehicle_no())
                                                .zIndex(zIndexVehicle));
                                        pin5.setTag(gson.toJson(realTimeInfo));
                                        markerReal.add(pin5);
                                        break;
                                    case 6:
                                        Marker pin6 = mMap.addMarker(markerRealTime
                                                .position(new LatLng(Double.parseDouble(last.get(j).getLatitude()), Double.parseDouble(last.get(j).getLongitude())))
                                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_bus_pin_green))
                                                .title(last.get(j).getVehicle_no())
                                                .zIndex(zIndexVehicle));
                                        pin6.setTag(gson.toJson(realTimeInfo));
                                        markerReal.add(pin6);
                                        break;
                                    case 7:
                                        Marker pin7 = mMap.addMarker(markerRealTime
                                                .position(new LatLng(Double.parseDouble(last.get(j).getLatitude()), Double.parseDouble(last.get(j).getLongitude())))
                                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_bus_pin_blue))
                                                .title(last.get(j).getVehicle_no())
                                                .zIndex(zIndexVehicle));
                                        pin7.setTag(gson.toJson(realTimeInfo));
                                        markerReal.add(pin7);
                                        break;
                                    case 0:
                                        Marker pin = mMap.addMarker(markerRealTime
                                                .position(new LatLng(Double.parseDouble(last.get(j).getLatitude()), Double.parseDouble(last.get(j).getLongitude())))
                                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_bus))
                                                .title(last.get(j).getVehicle_no())
                                                .zIndex(zIndexVehicle));
                                        pin.setTag(gson.toJson(realTimeInfo));
                                        markerReal.add(pin);
                                        break;
                                    default:
                                        break;
                                }




                                // The marker just added for this bus slides to its new position.
                                // A malformed coordinate string throws NumberFormatException here.
                                // It is caught so the remaining vehicles in this poll are still
                                // processed.
                                try {
                                    MarkerAnimation.animateMarkerToGB(markerReal.get(markerReal.size() - 1), new LatLng(Double.valueOf(destination.get(i).getLatitude()), Double.valueOf(destination.get(i).getLongitude())), new LatLngInterpolator.Spherical());
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }

                                last.remove(j);
                            }

                        }

                        // Every vehicle in this poll, matched or not, is stored here as the
                        // starting point for the next poll.
                        last.add(destination.get(i));
                    }

                    destination.clear();



                }
                // Printed after every response, whether or not the markers were redrawn.
                System.out.println("success");
            }

            @Override
            public void onFailure(Call<RealtimeTrackingData> call, Throwable t) {
                System.out.println("fail");
            }
        });
    }


    /**
     * A new Timer is built on each call because stopTimer cancels the old one, and a cancelled
     * Timer cannot be scheduled again.
     */
    private void startTimer() {
        timer = new Timer();
        timerTask = new TimerTask() {
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        count = count + 1;
                        callRealTime();
                    }
                });
            }
        };
        // First poll after 1000 ms, then one every 3000 ms. The TimerTask runs on the Timer's own
        // thread and only forwards the work through the Handler.
        timer.schedule(timerTask, 1000, 3000);
    }

    /**
     * Cancels future runs and purges them; the timer field keeps the dead Timer until startTimer
     * replaces it.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus);
        mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        // The map arrives later in onMapReady, which is where polling and the pin loads begin.
        mapFragment.getMapAsync(this);

        // Built here but connected in onStart and disconnected in onStop; onConnected runs after
        // each connect.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        setUpToolbar();

        // Runs before the client connects; onConnected runs it again, so getLocation can be called
        // more than once.
        checkPermission();
        try {
            // Without extras, getExtras() returns null, the exception is caught, and vehicle stays
            // the empty string.
            vehicle = getIntent().getExtras().getString("vehicle");
        } catch (Exception e) {
            e.printStackTrace();
        }

        recyclerview = (RecyclerView) findViewById(R.id.bus_recyclerview);
        layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);

        busStationRoute = findViewById(R.id.bus_station_route);
        busStationRouteText = (TextView) findViewById(R.id.bus_station_route_text);

        busStationRouteText.setOnClickListener(this);

        // An up arrow means the bus list is collapsed. onClick and onMarkerClick read image_arrow
        // as that collapsed or expanded state.
        image_arrow = R.drawable.ic_arrow_up;
        arrow = (ImageView) findViewById(R.id.arrow);
        arrow.setImageResource(image_arrow);

    }

    /**
     * Attaches whatever adapter onClick built last.
     */
    private void setBusClick(){

        recyclerview.setAdapter(adapter);
    }



    /**
     * Starts fused location updates that keep coordinate and latLng current.
     */
    private void getLocation() {

        // Either permission on its own is enough to go on; with neither granted it returns quietly
        // and no location is tracked.
        if (ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }



        // Each call replaces the previous updates, so they do not pile up.
        if (mLocationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }
        // The client is obtained after the removal above, so that removal always used the client
        // that registered the old callback.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);

        // The last known fix fills only coordinate, not latLng. A null location, meaning no fix is
        // known yet, leaves both as they were.
        mFusedLocationClient.getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        if (location != null) {
                            coordinate = new LatLng(location.getLatitude(),location.getLongitude());
                        }
                    }
                });


        LocationRequest mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(3000); //milliseconds
        mLocationRequest.setFastestInterval(1000); //the fastest rate in milliseconds at which your app can handle location updates

        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                for (Location location : locationResult.getLocations()) {
                    coordinate = new LatLng(location.getLatitude(), location.getLongitude());
                    latLng = coordinate;
                    // The my-location layer waits until a fix exists and the map is ready; if mMap
                    // is still null, a later update tries again.
                    if(!first_time && mMap != null) {
                        mMap.setMyLocationEnabled(true);
                        first_time=true;
                    }
                }
            }
        };
        // With a null looper the callbacks come on the calling thread's looper, which here is the
        // main thread.
        mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, null );

    }



    @Override
    public void onStart() {
        // Connects on every start, so onConnected runs again each time the screen comes back, for
        // example after the location settings screen closes.
        super.onStart();

        mGoogleApiClient.connect();
        // Polling resumes on a return to the screen. The first start leaves it to onMapReady.
        if (mMap != null) {
            startTimer();
        }

    }

    @Override
    public void onStop() {
        // The client is disconnected only when it is connected, which covers a stop that comes
        // before the connection finishes.
        super.onStop();

        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }

        // Stops polling and location updates while the activity is not visible. onConnected
        // requests the updates again.
        stopTimer();
        if (mLocationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }

    }

    /**
     * Zoom level 16 is fixed; every camera move in this class goes through here.
     */
    private void setCamera(LatLng latLng) {
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
    }

    /**
     * Drops one default pin per building; these pins get no tag, so tapping one hides the station
     * panel.
     */
    private void setBuilder(){
        MarkerOptions markerOptions = new MarkerOptions();
        // One MarkerOptions is reused for every building. The icon is set once, and position and
        // title are overwritten on each pass before addMarker reads them.
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin));
        for(int i = 0 ; i < data.size() ; i++){
            MarkerInfo markerInfo = new MarkerInfo();
            markerInfo.setInfo_type(1);
            markerInfo.setTitle(data.get(i).getBuilding_name());
            markerInfo.setRed(!data.get(i).getNear_red().equals(""));
            markerInfo.setBlue(!data.get(i).getNear_blue().equals(""));
            markerInfo.setGreen(!data.get(i).getNear_green().equals(""));
            markerInfo.setYellow(!data.get(i).getNear_yellow().equals(""));
            // A coordinate string that is not a number throws NumberFormatException here, and
            // nothing in this loop catches it.
            mMap.addMarker(markerOptions
                    .position(new LatLng(Double.parseDouble(data.get(i).getBuilding_latitude())
                            ,Double.parseDouble(data.get(i).getBuilding_longitude())))
                    .title(data.get(i).getBuilding_name()));
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The timer is first started here, and again by onStart only once mMap is set, so
        // callRealTime never runs before mMap is set.
        mMap = googleMap;
        mMap.setOnInfoWindowClickListener(this);
        mMap.setOnMarkerClickListener(this);
        // Initial view; addAllStation moves the camera again once the stations arrive.
        setCamera(new LatLng(13.794432, 100.323310));
        BrilavioManager.getInstance().getService().getBuilder(Lang.getInstance().getLang()).enqueue(new Callback<BuilderData>() {
            @Override
            public void onResponse(Call<BuilderData> call, Response<BuilderData> response) {
                // Buildings are drawn only when statusdesc is "OK"; any other status, and any
                // network failure, leaves the map with no building pins.
                if(response.body() != null && response.body().getStatusdesc().equals("OK")){
                    data = response.body().getBuilding_list();
                    setBuilder();
                }
            }

            @Override
            public void onFailure(Call<BuilderData> call, Throwable t) {

            }
        });

        BrilavioManager.getInstance().getService().listBusStationByPosition(Lang.getInstance().getLang()).enqueue(new Callback<BusStationData>() {
            @Override
            public void onResponse(Call<BusStationData> call, Response<BusStationData> response) {

                if(response.body() != null && response.body().getStatusdesc().equals("OK")){
                    // Replaces the station list with the server's list, and then every station is
                    // drawn.
                    busStationList = response.body().getStation_list();
                    addAllStation();
                }
            }

            @Override
            public void onFailure(Call<BusStationData> call, Throwable t) {

            }
        });

        startTimer();

    }

    /**
     * Draws one pin per station whose route id is 5 to 9 and records each one in markerStation.
     */
    private void addAllStation() {
        MarkerOptions markerOptions = new MarkerOptions();
        // Recentres the camera each time stations load, which overrides the view set in
        // onMapReady.
        setCamera(new LatLng(13.794832, 100.318703));

        for(int i = 0 ; i < busStationList.size() ; i++){
            // Coordinates are parsed before the route check, so a malformed value throws even for
            // a station on a route that gets no pin.
            double latitude = Double.parseDouble(busStationList.get(i).getStation_latitude());
            double longitude = Double.parseDouble(busStationList.get(i).getStation_longitude());

                // Route ids 5 through 9 map to pin_bus_1 through pin_bus_5; a station on any other
                // route gets no pin.
                switch (busStationList.get(i).getRoute_id()){
                    case 5:
                        Marker marker5 = mMap.addMarker(markerOptions
                                .position(new LatLng(latitude
                                        ,longitude))
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_bus_1))
                                .title(busStationList.get(i).getStation_name()));
                        // The tag is the bare station id. onMarkerClick tries to parse it as JSON,
                        // fails, and falls through to its station branch, which reads this id
                        // back.
                        marker5.setTag(busStationList.get(i).getStation_id());
                        markerStation.add(marker5);
                        break;
                    case 6:
                        Marker marker6 = mMap.addMarker(markerOptions
                                .position(new LatLng(latitude
                                        ,longitude))
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_bus_2))
                                .title(busStationList.get(i).getStation_name()));
                        marker6.setTag(busStationList.get(i).getStation_id());
                        markerStation.add(marker6);
                        break;
                    case 7:
                        Marker marker7 = mMap.addMarker(markerOptions
                                .position(new LatLng(latitude
                                        ,longitude))
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_bus_3))
                                .title(busStationList.get(i).getStation_name()));
                        marker7.setTag(busStationList.get(i).getStation_id());
                        markerStation.add(marker7);
                        break;
                    case 8:
                        Marker marker8 = mMap.addMarker(markerOptions
                                .position(new LatLng(latitude
                                        ,longitude))
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_bus_4))
                                .title(busStationList.get(i).getStation_name()));
                        marker8.setTag(busStationList.get(i).getStation_id());
                        markerStation.add(marker8);
                        break;
                    case 9:
                        Marker marker9 = mMap.addMarker(markerOptions
                                .position(new LatLng(latitude
                                        ,longitude))
                                .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_bus_5))
                                .title(busStationList.get(i).getStation_name()));
                        marker9.setTag(busStationList.get(i).getStation_id());
                        markerStation.add(marker9);
                        break;
                    default:
                        break;
                }
        }
    }


    @Override
    public void onMapClick(LatLng latLng) {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bus_station_route_text:
                if(image_arrow == R.drawable.ic_arrow_up){
                    image_arrow = R.drawable.ic_arrow_down;
                    arrow.setImageResource(image_arrow);
                    // The adapter is built from the list the field holds at the moment of the tap.
                    // A callBusList reply that arrives later puts a new list in the field and
                    // shows up only after the panel is collapsed and expanded again.
                    adapter = new BusAdapter(this,busListDataArrayList,this);
                    setBusClick();
                }
                else{
                    image_arrow = R.drawable.ic_arrow_up;
                    arrow.setImageResource(image_arrow);
                    // Collapsing detaches the adapter; the list itself stays in
                    // busListDataArrayList.
                    recyclerview.setAdapter(null);
                }
                break;
        }
    }

    /**
     * Loads the buses for station_id, which onMarkerClick sets just before calling this.
     */
    private void callBusList() {
        BrilavioManager.getInstance().getService().trafficeBusTrackingList(station_id,Lang.getInstance().getLang()).enqueue(new Callback<BusListData>() {
            @Override
            public void onResponse(Call<BusListData> call, Response<BusListData> response) {
                if(response.body() != null && response.body().getStatuscode() == 0){
                    // The list is replaced only when statuscode is 0; on any other status or a
                    // failure the previous station's list stays.
                    busListDataArrayList = response.body().getTraffic_list();
                }
                System.out.println("success");
            }

            @Override
            public void onFailure(Call<BusListData> call, Throwable t) {
                System.out.println("fail");
            }
        });
    }


    @Override
    public void onInfoWindowClick(Marker marker) {
        String uri = "http://maps.google.com/maps?saddr=&daddr=" + marker.getPosition().latitude + "," + marker.getPosition().longitude
                + "&directionsmode=walking";
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
        startActivity(intent);
    }

    /**
     * The title is in Thai when the language code is "th" and in English otherwise; the up button
     * goes back through onOptionsItemSelected.
     */
    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            if(Lang.getInstance().getLang().equals("th")){
                toolbar.setTitle("เส้นทางรถบัส");
            }
            else{
                toolbar.setTitle("Bus Route");
            }

            setSupportActionBar(toolbar);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes this screen; the call still goes to super so other menu
        // handling runs.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runtime permissions exist from API 23, so they are asked for there. Below that they are
     * granted at install, and location starts at once.
     */
    public void checkPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            callPermissionLocation();
        } else {
            locationEnable = true;
            // Exceptions from getLocation are caught so that starting location cannot end onCreate
            // or onConnected early.
            try {
                getLocation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks for fine and coarse location together through Dexter, and starts location only when
     * both are granted.
     */
    public void callPermissionLocation() {
        try {
            Dexter.withActivity(this)
                    .withPermissions(
                            android.Manifest.permission.ACCESS_FINE_LOCATION,
                            android.Manifest.permission.ACCESS_COARSE_LOCATION)
                    .withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            List<PermissionGrantedResponse> grantedPermissionResponses = report.getGrantedPermissionResponses();
                            List<PermissionDeniedResponse> deniedPermissionResponses = report.getDeniedPermissionResponses();
                            for (PermissionGrantedResponse permission : grantedPermissionResponses) {
                                permission.getPermissionName();
                            }
                            for (PermissionDeniedResponse permission : deniedPermissionResponses) {
                                permission.getPermissionName();
                            }

                            // With a partial or full denial nothing is started here. The request
                            // is made again only on a later checkPermission, such as the one in
                            // onConnected.
                            if (report.areAllPermissionsGranted()) {
                                locationEnable = true;
                                getLocation();

                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            // Goes on with the system prompt without showing an explanation first.
                            token.continuePermissionRequest();
                        }
                    }).check();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onMarkerClick(Marker pin) {
        image_arrow = R.drawable.ic_arrow_up;
        arrow.setImageResource(image_arrow);
        recyclerview.setAdapter(null);
        if(pin.getTag() != null){
            try {
                // A vehicle tag is a JSON object and parses. A station tag is a bare number, which
                // Gson rejects as a JSON object, so the catch branch below treats the pin as a
                // station.
                realTimeInfo = gson.fromJson(pin.getTag().toString(),RealTimeInfo.class);
                // Type 2 and colour 1 are passed unchanged to RouteDialog.newInstance.
                showRouteDialog(2,1,pin.getTag().toString());
            }
            catch (Exception e){
                e.printStackTrace();
                busStationRoute.setVisibility(View.VISIBLE);
                busStationRouteText.setText(pin.getTitle());
                // Reads back the station id that addAllStation stored as the tag.
                station_id = Integer.valueOf(pin.getTag().toString());
                callBusList();
            }
        }
        else{
            busStationRoute.setVisibility(View.GONE);
        }
        // Returning false keeps the map's default tap handling, which moves the camera and opens
        // the info window that onInfoWindowClick responds to.
        return false;
    }

    /**
     * Requests the route details for one vehicle from the user's position and shows them in a
     * RouteDialog that can also rate the driver.
     */
    private void showRouteDialog(int type,int color,String data) {
        realTimeInfo = gson.fromJson(data, RealTimeInfo.class);

        // A position of exactly (0,0) means no location update has come yet. A fixed Thai toast is
        // shown, but the request below is still sent with those zeros.
        if(latLng.latitude == 0 & latLng.longitude == 0){
            String texttoshow = "กรุณา เปิด การเข้าถึงที่อยู่ของคุณก่อนใช้งาน";
            Toast.makeText(getApplicationContext(), texttoshow, Toast.LENGTH_LONG).show();
        }

        // Sends the user's position and the vehicle id; the server's reply decides which dialog,
        // if any, appears.
        BrilavioManager.getInstance().getService().trafficeBusTracking(latLng.latitude,latLng.longitude
                                                                            ,String.valueOf(realTimeInfo.getVehicle_id())
                                                                            ,Lang.getInstance().getLang()).enqueue(new Callback<CheckTrafficData>() {
            @Override
            public void onResponse(Call<CheckTrafficData> call, final Response<CheckTrafficData> response) {
                if (response.body() == null) {
                    return;
                }
                // "OK" opens the route dialog and status -10009 opens the out-of-area dialog. Any
                // other reply shows nothing.
                if(response.body().getStatusdesc().equals("OK")){
                    FragmentManager fm = getSupportFragmentManager();
                    RouteDialog routeDialog = RouteDialog.newInstance(type,color,response.body());
                    // A rating submitted in the dialog is sent as strings, and the thank-you
                    // dialog appears only when the reply is "OK".
                    routeDialog.setOnRouteClick(new RouteDialog.RouteClick() {
                        @Override
                        public void onRouteSendData(int vehicle_id, int driver_id, float rating, String message) {
                            BrilavioManager.getInstance().getService().rateDriver(String.valueOf(vehicle_id),String.valueOf(driver_id),String.valueOf(rating),message).enqueue(new Callback<RateStarData>() {
                                @Override
                                public void onResponse(Call<RateStarData> call, Response<RateStarData> response) {
                                    if(response.body() != null && response.body().getStatusdesc().equals("OK")){
                                        FragmentManager fm = getSupportFragmentManager();
                                        ThankyouDialog thankyouDialog = ThankyouDialog.newInstance("");
                                        thankyouDialog.show(fm, "thankyouDialog");
                                    }
                                }

                                @Override
                                public void onFailure(Call<RateStarData> call, Throwable t) {

                                }
                            });
                        }
                    });
                    routeDialog.show(fm, "routeDialog");
                }
                else if(response.body().getStatuscode() == -10009){

                    // The message language follows the app language: Thai for "th" and English
                    // otherwise.
                    String texttoshow = Lang.getInstance().getLang().equals("th") ?
                            "ท่านไม่ได้อยู่ในพื้นที่ให้บริการรถราง กรุณาเข้าอยู่ในพื้นที่และตรวจสอบตำแหน่งอีกครั้ง" :
                            "You out of locaction trame route services area , please check your current location.";
                    FragmentManager fm = getSupportFragmentManager();
                    ErrorLocationDialog errorLocationDialog= ErrorLocationDialog.newInstance(texttoshow);
                    errorLocationDialog.show(fm, "errorLocationDialog");
                }
            }

            @Override
            public void onFailure(Call<CheckTrafficData> call, Throwable t) {
                System.out.println("sss");
            }
        });
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        System.out.println("onConnected");
        final LocationManager manager = (LocationManager) getSystemService( Context.LOCATION_SERVICE );

        if ( !manager.isProviderEnabled( LocationManager.GPS_PROVIDER )) {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        }else {
            checkPermission();
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        System.out.println("onConnectionFailed");
    }

    @Override
    public void onConnectionSuspended(int i) {
        System.out.println("onConnectionSuspended");
    }

    @Override
    public void onLocationChanged(Location location) {
        coordinate = new LatLng(location.getLatitude(),location.getLongitude());
        latLng = coordinate;
        System.out.println(latLng);
    }

    @Override
    public void busClick(String vehicle_id,String vehicle_no) {
        BrilavioManager.getInstance().getService().busStopTrack(vehicle_id,Lang.getInstance().getLang()).enqueue(new Callback<BusStopData>() {
            @Override
            public void onResponse(Call<BusStopData> call, Response<BusStopData> response) {
                if(response.body() != null){
                    if(response.body().getStatusdesc().equals("OK")) {
                        // An "OK" reply with an empty stop list opens nothing; so does any
                        // non-"OK" status.
                        if(response.body().getBusstop_list().size() > 0){
                            Intent intent = new Intent(BusActivity.this,BusListActivity.class);
                            intent.putExtra("vehicle_id",vehicle_id);
                            intent.putExtra("vehicle_no",vehicle_no);
                            startActivity(intent);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BusStopData> call, Throwable t) {
                // On a network failure the stop list screen still opens, but with only the vehicle
                // number and no vehicle_id extra.
                Intent intent = new Intent(BusActivity.this,BusListActivity.class);
                intent.putExtra("vehicle_no",vehicle_no);
                startActivity(intent);
            }
        });
    }
}
