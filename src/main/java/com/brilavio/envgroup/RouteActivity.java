/*
 * Shows tram routes on a Google Map. Each of four colour routes is switched on or off by an image
 * button, and switching one on adds its station markers and fetches its polyline, while building
 * markers load once when the map is ready. A Timer fires every three seconds and posts to the main
 * thread, where callRealTime asks the server for the vehicles of every route that is on, redraws
 * their markers and animates each one from the position seen in the previous poll. Tapping a
 * vehicle or station marker fetches tracking data and opens a dialog from which a driver rating
 * can be sent. Fused location updates keep latLng current for those requests. mMap must be
 * assigned in onMapReady before any drawing or polling, and the per-route flags, marker lists and
 * polylines are shared by the drawing, polling, toggling and tap handlers.
 */
package com.brilavio.envgroup;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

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
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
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
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the listener for the map, its markers and info windows, the four route buttons, the Play
 * services API client and location changes, so all of those callbacks reach the same fields. Each
 * route keeps a parallel set of fields marked by a Y, R, G or B suffix: a station-marker list, a
 * polyline, an on flag, vehicle markers, and the current and previous vehicle lists.
 */
public class RouteActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnMapClickListener, GoogleMap.OnInfoWindowClickListener, View.OnClickListener, GoogleMap.OnMarkerClickListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * Null until onMapReady. onStart, onClick and the location callback test it, but the drawing
     * methods use it without a check, so they must only run after onMapReady.
     */
    private GoogleMap mMap;
    private MapFragment mapFragment;
    private boolean locationEnable = false;
    private Gson gson;
    private int zIndex = 0;
    /**
     * Z-index given to every vehicle marker. Markers default to 0, so vehicles are drawn above
     * stations and buildings.
     */
    private float zIndexVehicle = 100;
    /**
     * Station markers of each route. The addStation methods fill them and the matching remove
     * method takes the markers off the map and empties the list; zoomToMarker searches them by
     * title.
     */
    ArrayList<Marker> markerY = new ArrayList<>();
    ArrayList<Marker> markerR = new ArrayList<>();
    ArrayList<Marker> markerG = new ArrayList<>();
    ArrayList<Marker> markerB = new ArrayList<>();
    /**
     * Per-route scratch lists for one poll reply: they are filled from the tracking list, matched
     * against the last lists and cleared before the reply handler returns. onClick also clears
     * them when a route is switched off.
     */
    ArrayList<RealTimeInfo> destinationY = new ArrayList<>();
    ArrayList<RealTimeInfo> destinationR = new ArrayList<>();
    ArrayList<RealTimeInfo> destinationG = new ArrayList<>();
    ArrayList<RealTimeInfo> destinationB = new ArrayList<>();

    /**
     * Building list from getBuilder. A successful reply replaces it whole, and only setBuilder
     * reads it.
     */
    ArrayList<BuilderData.BuildingListBean> data = new ArrayList<>();
    /**
     * Station lists per route. They stay empty until listStation succeeds and are then replaced by
     * the lists in its reply; the addStation methods draw whatever they hold at that moment.
     */
    List<StationData.StationRedListBean> redList = new ArrayList<>();
    List<StationData.StationBlueListBean> blueList = new ArrayList<>();
    List<StationData.StationGreenListBean> greenList = new ArrayList<>();
    List<StationData.StationYellowListBean> yellowList = new ArrayList<>();

    /**
     * Set only when a route reply arrives while that route is on, and taken off the map by the
     * matching remove method. Each is null until the first line of its route is drawn.
     */
    Polyline redLine;
    Polyline blueLine;
    Polyline greenLine;
    Polyline yellowLine;

    /**
     * Route toggle buttons. Each shows its active drawable while its route is drawn and its plain
     * drawable after removal.
     */
    ImageView red;
    ImageView blue;
    ImageView green;
    ImageView yellow;
    double lat = 0.0;
    double lng = 0.0;
    /**
     * Taken from the intent extras in onCreate. Both keep the empty string when the activity was
     * started without extras.
     */
    String near = "";
    String vehicle = "";
    /**
     * Written by the last known location, by each fused update and by onLocationChanged.
     */
    private LatLng coordinate; //your GPS location
    /**
     * Assigned only by live updates; (0,0) until the first. showRouteDialog reads its latitude and
     * longitude.
     */
    private LatLng latLng = new LatLng(0,0);
    /**
     * Stays false until the first fused update after mMap is set turns on the my-location layer.
     * It is never reset, so the layer is enabled once per activity instance.
     */
    private boolean first_time;
    /**
     * True while a route is switched on. callRealTime polls only the routes whose flag is set, and
     * each route reply draws its polyline only if the flag is still true when the reply arrives.
     */
    private boolean yellowState;
    private boolean redState;
    private boolean blueState;
    private boolean greenState;

    private RealTimeReceiver realTimeReceiver;
    /**
     * Vehicle parsed from the tapped marker's snippet by the latest showRouteDialog call.
     */
    private RealTimeInfo realTimeInfo;
    /**
     * Created during field initialisation, which runs on the main thread, so it posts to the main
     * looper. The timer's background thread hands its work to it because map calls must run on the
     * main thread.
     */
    private Handler handler = new Handler();
    /**
     * Each startTimer makes a new Timer and task, and stopTimer cancels the current one. A
     * cancelled Timer cannot be scheduled again.
     */
    private Timer timer;
    private TimerTask timerTask;
    private int count = 0;
    private int real = 0;
    private HashMap<String, RealTimeInfo> hashmap;

    /**
     * Vehicle markers now on the map for each route. Each poll reply removes and rebuilds its
     * route's list, and onMarkerClick matches a tapped marker against these lists by snippet.
     */
    ArrayList<Marker> markerRealY = new ArrayList<>();
    ArrayList<Marker> markerRealR = new ArrayList<>();
    ArrayList<Marker> markerRealG = new ArrayList<>();
    ArrayList<Marker> markerRealB = new ArrayList<>();

    ArrayList<Marker> markerLastRealY = new ArrayList<>();
    ArrayList<Marker> markerLastRealR = new ArrayList<>();
    ArrayList<Marker> markerLastRealG = new ArrayList<>();
    ArrayList<Marker> markerLastRealB = new ArrayList<>();

    ArrayList<HashMap<String, RealTimeInfo>> mapY = new ArrayList<>();
    ArrayList<HashMap<String, RealTimeInfo>> mapR = new ArrayList<>();
    ArrayList<HashMap<String, RealTimeInfo>> mapG = new ArrayList<>();
    ArrayList<HashMap<String, RealTimeInfo>> mapB = new ArrayList<>();

    /**
     * Vehicles seen in earlier polls for each route. A new position gets a marker only when an
     * entry here has the same schedule id. An entry leaves only when a newer report with that
     * schedule id replaces it, so entries remain while a route is off.
     */
    ArrayList<RealTimeInfo> lastY = new ArrayList<>();
    ArrayList<RealTimeInfo> lastR = new ArrayList<>();
    ArrayList<RealTimeInfo> lastG = new ArrayList<>();
    ArrayList<RealTimeInfo> lastB = new ArrayList<>();
    /**
     * Connected in onStart and disconnected in onStop. Its onConnected callback checks the GPS
     * provider and then the location permission.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Null until getLocation passes its permission check. onStop uses it only when
     * mLocationCallback is set, and getLocation assigns that after the client.
     */
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Receives fused updates. It is kept so that later getLocation calls and onStop can remove
     * this same registration.
     */
    private LocationCallback mLocationCallback;

    /**
     * Sets up the views and listeners, asks for the map asynchronously, builds the API client
     * without connecting it, starts the permission flow and reads the intent extras. Location
     * updates may begin here, before onMapReady, which is why the location callback tests mMap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route);

        // getMapAsync returns at once. onMapReady runs later with the map, and mMap stays null
        // until then.
        mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // Only built here. onStart connects it, and a successful connection leads to onConnected.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();

        setUpToolbar();
        yellow = (ImageView) findViewById(R.id.yellow);
        blue = (ImageView) findViewById(R.id.blue);
        red = (ImageView) findViewById(R.id.red);
        green = (ImageView) findViewById(R.id.green);

        yellow.setOnClickListener(this);
        blue.setOnClickListener(this);
        red.setOnClickListener(this);
        green.setOnClickListener(this);

        gson = new Gson();

        // On API 23 and above the Dexter request completes later. Below that, getLocation runs
        // straight away.
        checkPermission();
        try {
            // getExtras() returns null when the intent carries no extras. The resulting exception
            // is swallowed, and near keeps its empty default.
            near = getIntent().getExtras().getString("near");
        } catch (Exception e) {
        }
        try {
            // As with near, missing extras throw; the exception is printed and vehicle stays
            // empty.
            vehicle = getIntent().getExtras().getString("vehicle");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registered in onCreate for the string_info action, unregistered in onDestroy.
        registerRealTimeReceiver();
    }

    /**
     * Starts fused location. It seeds coordinate from the last known fix and requests updates
     * every three seconds that write coordinate and latLng. It can run through checkPermission
     * from onCreate, from the permission result and from every onConnected, so several calls per
     * activity instance are expected.
     */
    @SuppressLint("MissingPermission")
    private void getLocation() {

        // Continues when either fine or coarse location is granted. With both denied, no client is
        // created and no updates are requested.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Each call replaces the previous updates, so they do not pile up.
        if (mLocationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }
        // Fetched again on every call. The previous client was used above to remove the old
        // callback before this reference is replaced.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // The last known fix sets only coordinate. latLng waits for a live update.
        mFusedLocationClient.getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // The last known location can be null.
                        if (location != null) {
                            coordinate = new LatLng(location.getLatitude(), location.getLongitude());
                        }
                    }
                });
        // Asks for high accuracy with a fix every 3000 ms, and for updates no faster than every
        // 1000 ms even when fixes come more often.
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(3000);
        locationRequest.setFastestInterval(1000);

        // A batch can hold several locations. Each one overwrites coordinate and latLng in turn,
        // so the last location in the list is kept.
        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                List<Location> locationList = locationResult.getLocations();
                for (Location location : locationList) {
                    coordinate = new LatLng(location.getLatitude(), location.getLongitude());
                    latLng = coordinate;
                    // The my-location layer is switched on once, at the first fix after mMap is
                    // assigned.
                    if (!first_time && mMap != null) {
                        mMap.setMyLocationEnabled(true);
                        first_time = true;
                    }
                }
            }
        };
        // A null looper delivers results on the calling thread's looper. Every caller here runs on
        // the main thread, so the callback can use the map directly.
        mFusedLocationClient.requestLocationUpdates(locationRequest, mLocationCallback, null);
    }

    /**
     * Connects the API client on every start. Its onConnected callback then runs the GPS and
     * permission checks, and getLocation, again.
     */
    @Override
    public void onStart() {
        super.onStart();
        mGoogleApiClient.connect();
        // Polling resumes on a return to the screen. The first start leaves it to onMapReady.
        if (mMap != null) {
            startTimer();
        }
    }

    /**
     * Disconnects the API client only if it connected, then stops vehicle polling and location
     * updates. onConnected requests the updates again.
     */
    @Override
    public void onStop() {
        super.onStop();

        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        // Cancels polling, and the next onStart builds a new Timer. Runnables already posted to
        // the handler still run.
        stopTimer();
        if (mLocationCallback != null) {
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }
    }

    /**
     * Pairs with registerRealTimeReceiver in onCreate. Unregistering a receiver that is not
     * registered throws, so this must stay the only call.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(realTimeReceiver);
    }

    /**
     * Listens for the SSSService.STRING_INFO action only. With no handler given, broadcasts reach
     * RealTimeReceiver on the main thread.
     */
    private void registerRealTimeReceiver() {
        realTimeReceiver = new RealTimeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SSSService.STRING_INFO);
        registerReceiver(realTimeReceiver, intentFilter);
    }

    /**
     * Searches the station markers of the route named by the color extra (r, g, b or y) for titles
     * equal to building_name and animates the camera to each match, so with several matches the
     * last one wins. A missing extras bundle or a null colour throws inside the try and is
     * printed, and any other letter matches no case, so nothing moves.
     */
    private void zoomToMarker(String building_name) {
        try {
            String color = getIntent().getExtras().getString("color");
            switch (color) {
                case "r":
                    for (Marker marker : markerR) {
                        if (marker.getTitle().equals(building_name)) {
                            setCamera(marker.getPosition());
                        }
                    }
                    break;
                case "g":
                    for (Marker marker : markerG) {
                        if (marker.getTitle().equals(building_name)) {
                            setCamera(marker.getPosition());
                        }
                    }
                    break;
                case "b":
                    for (Marker marker : markerB) {
                        if (marker.getTitle().equals(building_name)) {
                            setCamera(marker.getPosition());
                        }
                    }
                    break;
                case "y":
                    for (Marker marker : markerY) {
                        if (marker.getTitle().equals(building_name)) {
                            setCamera(marker.getPosition());
                        }
                    }
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Animates rather than jumps, to zoom level 16. Every caller needs mMap to be set.
     */
    private void setCamera(LatLng latlng) {
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latlng, 16f));
    }

    /**
     * Adds one pin per building, with the building name as title and a MarkerInfo of info_type 1
     * as JSON snippet. Each of the four route flags is true when the matching near field is
     * anything but empty. One MarkerOptions is reused: position, title and snippet are overwritten
     * on each pass, while the pin icon set before the loop carries over. The markers are kept in
     * no list, so the route remove methods leave them on the map. A coordinate that does not parse
     * throws and stops the loop, leaving the earlier buildings drawn.
     */
    private void setBuilder() {
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin));
        for (int i = 0; i < data.size(); i++) {
            MarkerInfo markerInfo = new MarkerInfo();
            markerInfo.setInfo_type(1);
            markerInfo.setTitle(data.get(i).getBuilding_name());
            markerInfo.setRed(!data.get(i).getNear_red().equals(""));
            markerInfo.setBlue(!data.get(i).getNear_blue().equals(""));
            markerInfo.setGreen(!data.get(i).getNear_green().equals(""));
            markerInfo.setYellow(!data.get(i).getNear_yellow().equals(""));
            mMap.addMarker(markerOptions.position(new LatLng(Double.parseDouble(data.get(i).getBuilding_latitude()), Double.parseDouble(data.get(i).getBuilding_longitude()))).title(data.get(i).getBuilding_name()).snippet(gson.toJson(markerInfo)));
        }
    }

    /**
     * Runs once the map exists. It wires the marker and info-window handlers, sends the building
     * and station requests and only then starts polling. Retrofit delivers both replies on the
     * main thread after this method returns, so the stations named by the color extra are drawn
     * after the timer has already been scheduled.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setOnInfoWindowClickListener(this);
        mMap.setOnMarkerClickListener(this);
        mMap.setInfoWindowAdapter(new RouteInfoWindowAdapter(this));
        // Initial camera position before any route is chosen. Each route's station method moves
        // the camera again.
        setCamera(new LatLng(13.794432, 100.323310));

        BrilavioManager.getInstance().getService().getBuilder(Lang.getInstance().getLang()).enqueue(new Callback<BuilderData>() {
            @Override
            public void onResponse(Call<BuilderData> call, Response<BuilderData> response) {
                // A null body (a non-2xx reply or a failed parse) or a non-zero status leaves the
                // building list empty and draws nothing. Network failures are ignored.
                if (response.body() != null && response.body().getStatuscode() == 0) {
                    data = response.body().getBuilding_list();
                    setBuilder();
                }
            }

            @Override
            public void onFailure(Call<BuilderData> call, Throwable t) {

            }
        });

        // Station lists for all four routes arrive in one reply. The first argument is 1 here, as
        // it is in every route request.
        BrilavioManager.getInstance().getService().listStation(1, Lang.getInstance().getLang()).enqueue(new Callback<StationData>() {
            @Override
            public void onResponse(Call<StationData> call, Response<StationData> response) {
                if (response.body() != null && response.body().getStatuscode() == 0) {
                    redList = response.body().getStation_red_list();
                    blueList = response.body().getStation_blue_list();
                    greenList = response.body().getStation_green_list();
                    yellowList = response.body().getStation_yellow_list();

                    try {
                        // getExtras() may be null, which throws and is caught. A missing color
                        // gives null and is skipped here, because a switch on a null String would
                        // throw.
                        if (getIntent().getExtras().getString("color") != null) {
                            String color = getIntent().getExtras().getString("color");
                            switch (color) {
                                case "r":
                                    // Each flag is set before drawing, so the route reply that
                                    // arrives later passes its state check and draws the line.
                                    redState = true;
                                    drawRed();
                                    break;
                                case "g":
                                    greenState = true;
                                    drawGreen();
                                    break;
                                case "b":
                                    blueState = true;
                                    drawBlue();
                                    break;
                                case "y":
                                    yellowState = true;
                                    drawYellow();
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<StationData> call, Throwable t) {

            }
        });


        // Polling first starts here because callRealTime adds markers through mMap, which is
        // assigned only in this callback.
        startTimer();

    }

    /**
     * Converts density-independent pixels to pixels and rounds by adding 0.5 before truncating. At
     * density 1.5, 5 dp gives 7.5 + 0.5 = 8.0, so 8. At density 2.0, 3 dp gives 6.5, so 6.
     */
    public static int convertToPixels(Context context, int nDP) {
        final float conversionScale = context.getResources().getDisplayMetrics().density;

        return (int) ((nDP * conversionScale) + 0.5f);

    }

    /**
     * Decodes the drawable resource into a new Bitmap on every call. Both station and vehicle
     * marker icons are built through here.
     */
    private Bitmap drawTextTpBitmap(String gText, int drawable) {
        Resources resources = getResources();
        Bitmap bitmap = BitmapFactory.decodeResource(resources, drawable);
        return bitmap;

    }


    /**
     * Moves the camera, then adds one station marker per entry of yellowList to markerY. Unlike
     * building markers, the title holds the StationInfo JSON and the snippet holds the station
     * name, and onMarkerClick parses the title back into StationInfo. An empty list adds nothing
     * but still moves the camera.
     */
    private void addStationYellow() {
        setCamera(new LatLng(13.793881, 100.321209));
        MarkerOptions markerOptions = new MarkerOptions();
        for (int i = 0; i < yellowList.size(); i++) {
            StationInfo stationInfo = new StationInfo();
            stationInfo.setStation_id(yellowList.get(i).getStation_id());
            stationInfo.setStation_name(yellowList.get(i).getStation_name());
            stationInfo.setNear_blue(yellowList.get(i).getNear_blue());
            stationInfo.setNear_green(yellowList.get(i).getNear_green());
            stationInfo.setNear_red(yellowList.get(i).getNear_red());
            stationInfo.setNear_yellow(yellowList.get(i).getNear_yellow());
            double lat = Double.parseDouble(yellowList.get(i).getStation_latitude());
            double lng = Double.parseDouble(yellowList.get(i).getStation_longitude());
            markerY.add(mMap.addMarker(markerOptions.position(new LatLng(lat, lng)).icon(BitmapDescriptorFactory.fromBitmap(drawTextTpBitmap("", R.drawable.ic_station))).title(gson.toJson(stationInfo)).snippet(yellowList.get(i).getStation_name())));
        }

    }

    /**
     * Stations are placed and the button turns active straight away. The line appears only when
     * the route response arrives, and only if the route is still on by then.
     */
    private void drawYellow() {
        addStationYellow();
        // Route id 4 matches the id callRealTime uses for yellow vehicles.
        BrilavioManager.getInstance().getService().listStationByRouterId(1, 4, Lang.getInstance().getLang()).enqueue(new Callback<RouteData>() {
            @Override
            public void onResponse(Call<RouteData> call, Response<RouteData> response) {
                // If yellow was switched off before the reply arrived, the flag is false and no
                // line is drawn, so a late reply cannot leave a line behind a removed route.
                if (response.body() != null && response.body().getStatuscode() == 0 && yellowState) {
                    ArrayList<LatLng> line = new ArrayList<>();
                    for (int i = 0; i < response.body().getRoute_line_list().size(); i++) {
                        double lat = Double.parseDouble(response.body().getRoute_line_list().get(i).getRoute_latitude());
                        double lng = Double.parseDouble(response.body().getRoute_line_list().get(i).getRoute_longitude());
                        line.add(new LatLng(lat, lng));
                    }


                    // Replaces the reference. removeYellow removes only the line held here.
                    yellowLine = mMap.addPolyline(new PolylineOptions()
                            .addAll(line)
                            .width(5)
                            .color(Color.YELLOW));

                }
            }

            @Override
            public void onFailure(Call<RouteData> call, Throwable t) {

            }
        });
        // Runs before the reply arrives, so the button shows as active as soon as the stations are
        // placed.
        yellow.setImageResource(R.drawable.icon_4_yellow_active);
    }

    /**
     * Works like addStationYellow, but for blueList and markerB and with its own camera target.
     * The titles carry StationInfo JSON for onMarkerClick.
     */
    private void addStationBlue() {

        MarkerOptions markerOptions = new MarkerOptions();
        setCamera(new LatLng(13.794832, 100.318703));
        for (int i = 0; i < blueList.size(); i++) {
            StationInfo stationInfo = new StationInfo();
            stationInfo.setStation_id(blueList.get(i).getStation_id());
            stationInfo.setStation_name(blueList.get(i).getStation_name());
            stationInfo.setNear_blue(blueList.get(i).getNear_blue());
            stationInfo.setNear_green(blueList.get(i).getNear_green());
            stationInfo.setNear_red(blueList.get(i).getNear_red());
            stationInfo.setNear_yellow(blueList.get(i).getNear_yellow());
            double lat = Double.parseDouble(blueList.get(i).getStation_latitude());
            double lng = Double.parseDouble(blueList.get(i).getStation_longitude());
            markerB.add(mMap.addMarker(markerOptions.position(new LatLng(lat, lng)).icon(BitmapDescriptorFactory.fromBitmap(drawTextTpBitmap("", R.drawable.ic_station))).title(gson.toJson(stationInfo)).snippet(blueList.get(i).getStation_name())));
        }
    }

    /**
     * Draws the blue stations at once and requests the line for route 2. The reply draws the line
     * only while blueState is still true.
     */
    private void drawBlue() {
        addStationBlue();
        BrilavioManager.getInstance().getService().listStationByRouterId(1, 2, Lang.getInstance().getLang()).enqueue(new Callback<RouteData>() {
            @Override
            public void onResponse(Call<RouteData> call, Response<RouteData> response) {
                // The blueState check drops replies that arrive after blue has been switched off.
                if (response.body() != null && response.body().getStatuscode() == 0 && blueState) {
                    ArrayList<LatLng> line = new ArrayList<>();
                    for (int i = 0; i < response.body().getRoute_line_list().size(); i++) {
                        double lat = Double.parseDouble(response.body().getRoute_line_list().get(i).getRoute_latitude());
                        double lng = Double.parseDouble(response.body().getRoute_line_list().get(i).getRoute_longitude());
                        line.add(new LatLng(lat, lng));
                    }


                    // The line is 5 screen pixels wide. This reference lets removeBlue take it off
                    // the map.
                    blueLine = mMap.addPolyline(new PolylineOptions()
                            .addAll(line)
                            .width(5)
                            .color(Color.BLUE));
                }
            }

            @Override
            public void onFailure(Call<RouteData> call, Throwable t) {

            }
        });
        blue.setImageResource(R.drawable.icon_2_blue_active);
    }


    /**
     * Same steps as the other station methods, for redList into markerR. The title holds
     * StationInfo JSON and the snippet holds the station name.
     */
    private void addAllRedStation() {
        MarkerOptions markerOptions = new MarkerOptions();
        setCamera(new LatLng(13.794832, 100.318703));
        for (int i = 0; i < redList.size(); i++) {
            StationInfo stationInfo = new StationInfo();
            stationInfo.setStation_id(redList.get(i).getStation_id());
            stationInfo.setStation_name(redList.get(i).getStation_name());
            stationInfo.setNear_blue(redList.get(i).getNear_blue());
            stationInfo.setNear_green(redList.get(i).getNear_green());
            stationInfo.setNear_red(redList.get(i).getNear_red());
            stationInfo.setNear_yellow(redList.get(i).getNear_yellow());
            double lat = Double.parseDouble(redList.get(i).getStation_latitude());
            double lng = Double.parseDouble(redList.get(i).getStation_longitude());
            markerR.add(mMap.addMarker(markerOptions.position(new LatLng(lat, lng)).icon(BitmapDescriptorFactory.fromBitmap(drawTextTpBitmap("", R.drawable.ic_station))).title(gson.toJson(stationInfo)).snippet(redList.get(i).getStation_name())));
        }

    }

    /**
     * Route 3, the one callRealTime polls for red. This is the only public draw method, and it
     * follows the same sequence as the others: stations now, and the line on reply if redState
     * still holds.
     */
    public void drawRed() {

        addAllRedStation();
        BrilavioManager.getInstance().getService().listStationByRouterId(1, 3, Lang.getInstance().getLang()).enqueue(new Callback<RouteData>() {
            @Override
            public void onResponse(Call<RouteData> call, Response<RouteData> response) {
                // A reply that arrives after red has been switched off finds redState false and
                // draws nothing.
                if (response.body() != null && response.body().getStatuscode() == 0 && redState) {
                    ArrayList<LatLng> line = new ArrayList<>();
                    for (int i = 0; i < response.body().getRoute_line_list().size(); i++) {
                        double lat = Double.parseDouble(response.body().getRoute_line_list().get(i).getRoute_latitude());
                        double lng = Double.parseDouble(response.body().getRoute_line_list().get(i).getRoute_longitude());
                        line.add(new LatLng(lat, lng));
                    }


                    // Kept so that removeRed can take the line off the map. A second draw before
                    // removal replaces the reference.
                    redLine = mMap.addPolyline(new PolylineOptions()
                            .addAll(line)
                            .width(5)
                            .color(Color.RED));

                }
            }

            @Override
            public void onFailure(Call<RouteData> call, Throwable t) {

            }
        });
        red.setImageResource(R.drawable.icon_3_red_active);

    }

    /**
     * Same steps as the other station methods, for greenList into markerG, with the same camera
     * target as blue and red.
     */
    private void addAllGreenStation() {
        MarkerOptions markerOptions = new MarkerOptions();
        setCamera(new LatLng(13.794832, 100.318703));
        for (int i = 0; i < greenList.size(); i++) {

            StationInfo stationInfo = new StationInfo();
            stationInfo.setStation_id(greenList.get(i).getStation_id());
            stationInfo.setStation_name(greenList.get(i).getStation_name());
            stationInfo.setNear_blue(greenList.get(i).getNear_blue());
            stationInfo.setNear_green(greenList.get(i).getNear_green());
            stationInfo.setNear_red(greenList.get(i).getNear_red());
            stationInfo.setNear_yellow(greenList.get(i).getNear_yellow());
            double lat = Double.parseDouble(greenList.get(i).getStation_latitude());
            double lng = Double.parseDouble(greenList.get(i).getStation_longitude());
            markerG.add(mMap.addMarker(markerOptions.position(new LatLng(lat, lng)).icon(BitmapDescriptorFactory.fromBitmap(drawTextTpBitmap("", R.drawable.ic_station))).title(gson.toJson(stationInfo)).snippet(greenList.get(i).getStation_name())));
        }

    }

    /**
     * Route 1, the one callRealTime polls for green. Stations are drawn now and the line on reply
     * if greenState still holds.
     */
    private void drawGreen() {
        addAllGreenStation();
        BrilavioManager.getInstance().getService().listStationByRouterId(1, 1, Lang.getInstance().getLang()).enqueue(new Callback<RouteData>() {
            @Override
            public void onResponse(Call<RouteData> call, Response<RouteData> response) {
                // Like the other routes, a reply that arrives after green has been switched off is
                // dropped by this flag check.
                if (response.body() != null && response.body().getStatuscode() == 0 && greenState) {
                    ArrayList<LatLng> line = new ArrayList<>();
                    for (int i = 0; i < response.body().getRoute_line_list().size(); i++) {
                        double lat = Double.parseDouble(response.body().getRoute_line_list().get(i).getRoute_latitude());
                        double lng = Double.parseDouble(response.body().getRoute_line_list().get(i).getRoute_longitude());
                        line.add(new LatLng(lat, lng));
                    }


                    greenLine = mMap.addPolyline(new PolylineOptions()
                            .addAll(line)
                            .width(5)
                            .color(Color.GREEN));

                }
            }

            @Override
            public void onFailure(Call<RouteData> call, Throwable t) {

            }
        });

        // Set before the reply arrives, so the button turns active even if the line request later
        // fails.
        green.setImageResource(R.drawable.icon_1_green_active);


    }

    /**
     * Removes every marker in the list from the map, then empties the list so that it keeps
     * matching what is shown. It runs at the start of each good poll reply and on every tick while
     * a route is off. An empty list does nothing.
     */
    private void removeRealTimeMaker(ArrayList<Marker> markers) {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    /**
     * Called from onClick only while yellowState is true. yellowLine is still unset, or an
     * earlier line, when the route response has not arrived or failed.
     */
    private void removeYellow() {
        yellow.setImageResource(R.drawable.icon_4_yellow);
        if (yellowLine != null) {
            yellowLine.remove();
        }
        // Station markers leave the map and the list here. Vehicle markers are left for the next
        // poll, which removes them because yellowState is false by then.
        for (Marker marker : markerY) {
            marker.remove();
        }
        markerY.clear();
    }

    /**
     * Reverts the button, takes the blue line off if one was drawn and clears the blue station
     * markers. Vehicle markers in markerRealB go on the next poll, once blueState is false.
     */
    private void removeBlue() {
        blue.setImageResource(R.drawable.icon_2_blue);
        if (blueLine != null) {
            blueLine.remove();
        }
        for (Marker marker : markerB) {
            marker.remove();
        }
        markerB.clear();
    }

    /**
     * Reverts the button, takes the red line off if one was drawn and clears markerR. The red
     * vehicle markers go on the next tick.
     */
    private void removeRed() {
        red.setImageResource(R.drawable.icon_3_red);
        if (redLine != null) {
            redLine.remove();
        }
        for (Marker marker : markerR) {
            marker.remove();
        }
        markerR.clear();
    }

    /**
     * Reverts the button, takes the green line off if one was drawn and clears markerG. The green
     * vehicle markers go on the next tick.
     */
    private void removeGreen() {
        green.setImageResource(R.drawable.icon_1_green);
        if (greenLine != null) {
            greenLine.remove();
        }
        for (Marker marker : markerG) {
            marker.remove();
        }
        markerG.clear();
    }


    @Override
    public void onMapClick(LatLng latLng) {

    }

    /**
     * Runs on the main thread at every timer tick. For each route whose flag is on, it requests
     * the current vehicles (route ids are green 1, blue 2, red 3, yellow 4). For each route that
     * is off, it removes that route's vehicle markers. Requests are asynchronous, so markers
     * change only when replies arrive, and a slow reply can land after the next tick has already
     * sent its request.
     */
    private void callRealTime() {
        if (greenState) {
            BrilavioManager.getInstance().getService().trafficeTrackingRealtime(1, Lang.getInstance().getLang()).enqueue(new Callback<RealtimeTrackingData>() {
                @Override
                public void onResponse(Call<RealtimeTrackingData> call, Response<RealtimeTrackingData> response) {
                    // A null body, a non-zero status or a missing tracking list leaves the current
                    // vehicle markers as they are until a later good reply.
                    if (response.body() != null && response.body().getStatuscode() == 0) {
                        if (response.body().getTram_tracking_list() != null) {
                            // All green vehicle markers are cleared first and then rebuilt from
                            // this reply, so a vehicle absent from it disappears.
                            removeRealTimeMaker(markerRealG);
                            for (int i = 0; i < response.body().getTram_tracking_list().size(); i++) {
                                RealTimeInfo realTimeInfo = new RealTimeInfo();
                                realTimeInfo.setInfo_type(2);
                                realTimeInfo.setDriver_id((response.body().getTram_tracking_list().get(i).getDriver_id()));
                                realTimeInfo.setLatitude((response.body().getTram_tracking_list().get(i).getLatitude()));
                                realTimeInfo.setLongitude((response.body().getTram_tracking_list().get(i).getLongitude()));
                                realTimeInfo.setVehicle_id((response.body().getTram_tracking_list().get(i).getVehicle_id()));
                                realTimeInfo.setVehicle_no((response.body().getTram_tracking_list().get(i).getVehicle_no()));
                                realTimeInfo.setSchedule_id((response.body().getTram_tracking_list().get(i).getSchedule_id()));
                                // Each reply entry is copied with info_type 2, the type that
                                // vehicle snippets carry.
                                destinationG.add(realTimeInfo);
                            }


                            // Draw each known tram at its last position and animate it to the new one.
                            for (int b = 0; b < destinationG.size(); b++) {
                                for (int e = 0; e < lastG.size(); e++) {
                                    // Vehicles are matched by schedule id. For example, a first
                                    // reply with schedule 7 at A finds lastG empty, draws nothing
                                    // and stores 7@A. The next reply with 7 at B matches, adds a
                                    // marker at A titled with the old vehicle number, animates it
                                    // to B and replaces 7@A with 7@B.
                                    if (destinationG.get(b).getSchedule_id() == lastG.get(e).getSchedule_id()) {
                                        MarkerOptions markerOptions = new MarkerOptions();
                                        RealTimeInfo realTimeInfo = new RealTimeInfo();
                                        realTimeInfo.setInfo_type(2);
                                        realTimeInfo.setDriver_id((destinationG.get(b).getDriver_id()));
                                        realTimeInfo.setLatitude((destinationG.get(b).getLatitude()));
                                        realTimeInfo.setLongitude((destinationG.get(b).getLongitude()));
                                        realTimeInfo.setVehicle_id((destinationG.get(b).getVehicle_id()));
                                        realTimeInfo.setVehicle_no(destinationG.get(b).getVehicle_no());
                                        realTimeInfo.setSchedule_id((destinationG.get(b).getSchedule_id()));
                                        // The marker starts at the previous position. Its snippet
                                        // is the JSON of the new report, which onMarkerClick
                                        // compares and showRouteDialog parses.
                                        markerRealG.add(mMap.addMarker(markerOptions
                                                .position(new LatLng(Double.parseDouble(lastG.get(e).getLatitude()), Double.parseDouble(lastG.get(e).getLongitude())))
                                                .icon(BitmapDescriptorFactory.fromBitmap(drawTextTpBitmap("1", R.drawable.pin_green))).title(lastG.get(e).getVehicle_no()).zIndex(zIndexVehicle).snippet(gson.toJson(realTimeInfo))));
                                        MarkerAnimation.animateMarkerToGB(markerRealG.get(markerRealG.size() - 1), new LatLng(Double.valueOf(destinationG.get(b).getLatitude()), Double.valueOf(destinationG.get(b).getLongitude())), new LatLngInterpolator.Spherical());
                                        // The matched old entry is dropped, so the new report
                                        // appended below takes its place.
                                        lastG.remove(e);
                                    }
                                }
                                // Every reply entry is appended, matched or not, so a vehicle seen
                                // for the first time gets a marker from the next reply on.
                                lastG.add(destinationG.get(b));
                            }
                            // Emptied so that the next reply starts from nothing.
                            destinationG.clear();
                        }
                    }
                    // Printed for every reply, good or bad.
                    System.out.println("success");
                }

                @Override
                public void onFailure(Call<RealtimeTrackingData> call, Throwable t) {
                    System.out.println("fail");
                }
            });
        } else {
            // While green is off, its vehicle markers are removed on every tick, and lastG keeps
            // its entries.
            removeRealTimeMaker(markerRealG);
        }
        // Same flow as green for route 2, using markerRealB, destinationB, lastB and the blue pin.
        if (blueState) {
            BrilavioManager.getInstance().getService().trafficeTrackingRealtime(2, Lang.getInstance().getLang()).enqueue(new Callback<RealtimeTrackingData>() {
                @Override
                public void onResponse(Call<RealtimeTrackingData> call, Response<RealtimeTrackingData> response) {
                    if (response.body() != null && response.body().getStatuscode() == 0) {
                        if (response.body().getTram_tracking_list() != null) {
                            // Old blue vehicle markers go before the rebuild. A blue vehicle with
                            // no earlier entry in lastB gets no marker until the next reply.
                            removeRealTimeMaker(markerRealB);
                            for (int i = 0; i < response.body().getTram_tracking_list().size(); i++) {
                                RealTimeInfo realTimeInfo = new RealTimeInfo();
                                realTimeInfo.setInfo_type(2);
                                realTimeInfo.setDriver_id((response.body().getTram_tracking_list().get(i).getDriver_id()));
                                realTimeInfo.setLatitude((response.body().getTram_tracking_list().get(i).getLatitude()));
                                realTimeInfo.setLongitude((response.body().getTram_tracking_list().get(i).getLongitude()));
                                realTimeInfo.setVehicle_id((response.body().getTram_tracking_list().get(i).getVehicle_id()));
                                realTimeInfo.setVehicle_no((response.body().getTram_tracking_list().get(i).getVehicle_no()));
                                realTimeInfo.setSchedule_id((response.body().getTram_tracking_list().get(i).getSchedule_id()));
                                destinationB.add(realTimeInfo);
                            }
                            for (int b = 0; b < destinationB.size(); b++) {
                                for (int e = 0; e < lastB.size(); e++) {
                                    // A match by schedule id places a marker at the old blue
                                    // position and animates it to the new one.
                                    if (destinationB.get(b).getSchedule_id() == lastB.get(e).getSchedule_id()) {
                                        MarkerOptions markerOptions = new MarkerOptions();
                                        RealTimeInfo realTimeInfo = new RealTimeInfo();
                                        realTimeInfo.setInfo_type(2);
                                        realTimeInfo.setDriver_id((destinationB.get(b).getDriver_id()));
                                        realTimeInfo.setLatitude((destinationB.get(b).getLatitude()));
                                        realTimeInfo.setLongitude((destinationB.get(b).getLongitude()));
                                        realTimeInfo.setVehicle_id((destinationB.get(b).getVehicle_id()));
                                        realTimeInfo.setVehicle_no(destinationB.get(b).getVehicle_no());
                                        realTimeInfo.setSchedule_id((destinationB.get(b).getSchedule_id()));
                                        markerRealB.add(mMap.addMarker(markerOptions
                                                .position(new LatLng(Double.parseDouble(lastB.get(e).getLatitude()), Double.parseDouble(lastB.get(e).getLongitude())))
                                                .icon(BitmapDescriptorFactory.fromBitmap(drawTextTpBitmap("1", R.drawable.pin_blue))).title(lastB.get(e).getVehicle_no()).zIndex(zIndexVehicle).snippet(gson.toJson(realTimeInfo))));
                                        MarkerAnimation.animateMarkerToGB(markerRealB.get(markerRealB.size() - 1), new LatLng(Double.valueOf(destinationB.get(b).getLatitude()), Double.valueOf(destinationB.get(b).getLongitude())), new LatLngInterpolator.Spherical());

                                        lastB.remove(e);
                                    }
                                }
                                // Each reply entry is appended whether or not it matched, becoming
                                // the start point for the next reply.
                                lastB.add(destinationB.get(b));
                            }
                            destinationB.clear();
                        }
                    }
                    System.out.println("success");
                }

                @Override
                public void onFailure(Call<RealtimeTrackingData> call, Throwable t) {
                    System.out.println("fail");
                }
            });
        } else {
            // While blue is off, its vehicle markers are removed on every tick.
            removeRealTimeMaker(markerRealB);
        }
        // Same flow as green for route 3, with markerRealR, destinationR, lastR and the red pin.
        if (redState) {
            BrilavioManager.getInstance().getService().trafficeTrackingRealtime(3, Lang.getInstance().getLang()).enqueue(new Callback<RealtimeTrackingData>() {
                @Override
                public void onResponse(Call<RealtimeTrackingData> call, Response<RealtimeTrackingData> response) {
                    if (response.body() != null && response.body().getStatuscode() == 0) {
                        if (response.body().getTram_tracking_list() != null) {
                            // Old red vehicle markers are cleared before they are rebuilt from
                            // matches against lastR.
                            removeRealTimeMaker(markerRealR);
                            for (int i = 0; i < response.body().getTram_tracking_list().size(); i++) {
                                RealTimeInfo realTimeInfo = new RealTimeInfo();
                                realTimeInfo.setInfo_type(2);
                                realTimeInfo.setDriver_id((response.body().getTram_tracking_list().get(i).getDriver_id()));
                                realTimeInfo.setLatitude((response.body().getTram_tracking_list().get(i).getLatitude()));
                                realTimeInfo.setLongitude((response.body().getTram_tracking_list().get(i).getLongitude()));
                                realTimeInfo.setVehicle_id((response.body().getTram_tracking_list().get(i).getVehicle_id()));
                                realTimeInfo.setVehicle_no((response.body().getTram_tracking_list().get(i).getVehicle_no()));
                                realTimeInfo.setSchedule_id((response.body().getTram_tracking_list().get(i).getSchedule_id()));
                                destinationR.add(realTimeInfo);
                            }
                            for (int b = 0; b < destinationR.size(); b++) {
                                for (int e = 0; e < lastR.size(); e++) {
                                    if (destinationR.get(b).getSchedule_id() == lastR.get(e).getSchedule_id()) {
                                        MarkerOptions markerOptions = new MarkerOptions();
                                        RealTimeInfo realTimeInfo = new RealTimeInfo();
                                        realTimeInfo.setInfo_type(2);
                                        realTimeInfo.setDriver_id((destinationR.get(b).getDriver_id()));
                                        realTimeInfo.setLatitude((destinationR.get(b).getLatitude()));
                                        realTimeInfo.setLongitude((destinationR.get(b).getLongitude()));
                                        realTimeInfo.setVehicle_id((destinationR.get(b).getVehicle_id()));
                                        realTimeInfo.setVehicle_no(destinationR.get(b).getVehicle_no());
                                        realTimeInfo.setSchedule_id((destinationR.get(b).getSchedule_id()));
                                        markerRealR.add(mMap.addMarker(markerOptions
                                                .position(new LatLng(Double.parseDouble(lastR.get(e).getLatitude()), Double.parseDouble(lastR.get(e).getLongitude())))
                                                .icon(BitmapDescriptorFactory.fromBitmap(drawTextTpBitmap("1", R.drawable.pin_red))).title(lastR.get(e).getVehicle_no()).zIndex(zIndexVehicle).snippet(gson.toJson(realTimeInfo))));
                                        MarkerAnimation.animateMarkerToGB(markerRealR.get(markerRealR.size() - 1), new LatLng(Double.valueOf(destinationR.get(b).getLatitude()), Double.valueOf(destinationR.get(b).getLongitude())), new LatLngInterpolator.Spherical());

                                        lastR.remove(e);
                                    }
                                }
                                lastR.add(destinationR.get(b));
                            }
                            destinationR.clear();
                        }
                    }
                    System.out.println("success");
                }

                @Override
                public void onFailure(Call<RealtimeTrackingData> call, Throwable t) {
                    System.out.println("fail");
                }
            });
        } else {
            removeRealTimeMaker(markerRealR);
        }
        // Same flow as green for route 4, with markerRealY, destinationY, lastY and the yellow
        // pin.
        if (yellowState) {
            BrilavioManager.getInstance().getService().trafficeTrackingRealtime(4, Lang.getInstance().getLang()).enqueue(new Callback<RealtimeTrackingData>() {
                @Override
                public void onResponse(Call<RealtimeTrackingData> call, Response<RealtimeTrackingData> response) {
                    if (response.body() != null && response.body().getStatuscode() == 0) {
                        if (response.body().getTram_tracking_list() != null) {
                            // Old yellow vehicle markers are cleared before they are rebuilt from
                            // matches against lastY.
                            removeRealTimeMaker(markerRealY);
                            for (int i = 0; i < response.body().getTram_tracking_list().size(); i++) {
                                RealTimeInfo realTimeInfo = new RealTimeInfo();
                                realTimeInfo.setInfo_type(2);
                                realTimeInfo.setDriver_id((response.body().getTram_tracking_list().get(i).getDriver_id()));
                                realTimeInfo.setLatitude((response.body().getTram_tracking_list().get(i).getLatitude()));
                                realTimeInfo.setLongitude((response.body().getTram_tracking_list().get(i).getLongitude()));
                                realTimeInfo.setVehicle_id((response.body().getTram_tracking_list().get(i).getVehicle_id()));
                                realTimeInfo.setVehicle_no((response.body().getTram_tracking_list().get(i).getVehicle_no()));
                                realTimeInfo.setSchedule_id((response.body().getTram_tracking_list().get(i).getSchedule_id()));
                                destinationY.add(realTimeInfo);
                            }

                            for (int b = 0; b < destinationY.size(); b++) {
                                for (int e = 0; e < lastY.size(); e++) {
                                    if (destinationY.get(b).getSchedule_id() == lastY.get(e).getSchedule_id()) {
                                        MarkerOptions markerOptions = new MarkerOptions();
                                        RealTimeInfo realTimeInfo = new RealTimeInfo();
                                        realTimeInfo.setInfo_type(2);
                                        realTimeInfo.setDriver_id((destinationY.get(b).getDriver_id()));
                                        realTimeInfo.setLatitude((destinationY.get(b).getLatitude()));
                                        realTimeInfo.setLongitude((destinationY.get(b).getLongitude()));
                                        realTimeInfo.setVehicle_id((destinationY.get(b).getVehicle_id()));
                                        realTimeInfo.setVehicle_no(destinationY.get(b).getVehicle_no());
                                        realTimeInfo.setSchedule_id((destinationY.get(b).getSchedule_id()));
                                        markerRealY.add(mMap.addMarker(markerOptions
                                                .position(new LatLng(Double.parseDouble(lastY.get(e).getLatitude()), Double.parseDouble(lastY.get(e).getLongitude())))
                                                .icon(BitmapDescriptorFactory.fromBitmap(drawTextTpBitmap("1", R.drawable.pin_yellow))).title(lastY.get(e).getVehicle_no()).zIndex(zIndexVehicle).snippet(gson.toJson(realTimeInfo))));
                                        MarkerAnimation.animateMarkerToGB(markerRealY.get(markerRealY.size() - 1), new LatLng(Double.valueOf(destinationY.get(b).getLatitude()), Double.valueOf(destinationY.get(b).getLongitude())), new LatLngInterpolator.Spherical());

                                        lastY.remove(e);
                                    }
                                }
                                lastY.add(destinationY.get(b));
                            }
                            destinationY.clear();
                        }
                    }
                    System.out.println("success");
                }

                @Override
                public void onFailure(Call<RealtimeTrackingData> call, Throwable t) {
                    System.out.println("fail");
                }
            });
        } else {
            removeRealTimeMaker(markerRealY);
        }

    }

    /**
     * Handles broadcasts for the action registered in registerRealTimeReceiver. It reads the color
     * extra and leaves the map and the route flags unchanged.
     */
    private class RealTimeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String topic = intent.getStringExtra("color");
            topic.equals("green");
        }

    }

    /**
     * Schedules callRealTime on a new Timer. Called from onMapReady, and from onStart once mMap is
     * set.
     */
    private void startTimer() {
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {

                // The TimerTask runs on the Timer's own thread, so it only posts here. count and
                // callRealTime then run on the main thread and never overlap with the reply
                // callbacks that share the same lists.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        count++;
                        callRealTime();

                    }
                });
            }
        };

        // First run after 1 second, then every 3 seconds.
        timer.schedule(timerTask, 1000, 3000);
    }

    /**
     * cancel stops future runs and purge drops cancelled tasks from the queue. A null timer,
     * before any startTimer, is skipped.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
    }

    @Override
    public void onClick(View v) {
        // Nothing is drawn before the map and the station lists have arrived.
        if (mMap == null || yellowList == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.yellow:
                // Each button flips its route. The draw method runs before the flag is set, which
                // is enough because the route reply is delivered later on the main thread and
                // finds the flag already true.
                if (!yellowState) {
                    drawYellow();
                    yellowState = true;
                } else {
                    removeYellow();
                    // Pending vehicle copies are discarded. The vehicle markers go on the next
                    // tick, because the flag becomes false just below.
                    if (destinationY.size() > 0) {
                        destinationY.clear();
                    }
                    yellowState = false;
                }
                break;
            case R.id.blue:
                if (!blueState) {
                    drawBlue();
                    blueState = true;
                } else {
                    removeBlue();
                    if (destinationB.size() > 0) {
                        destinationB.clear();
                    }
                    blueState = false;
                }
                break;
            case R.id.red:
                if (!redState) {
                    drawRed();
                    redState = true;
                } else {
                    removeRed();
                    if (destinationR.size() > 0) {
                        destinationR.clear();
                    }
                    redState = false;
                }
                break;
            case R.id.green:
                if (!greenState) {
                    drawGreen();
                    greenState = true;
                } else {
                    removeGreen();
                    if (destinationG.size() > 0) {
                        destinationG.clear();
                    }
                    greenState = false;
                }
                break;
        }
    }

    /**
     * Opens walking directions to the tapped marker's position through an ACTION_VIEW intent with
     * no start address. The system picks the app that handles it.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {

        String uri = "http://maps.google.com/maps?saddr=&daddr=" + marker.getPosition().latitude + "," + marker.getPosition().longitude + "&directionsmode=walking";

        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }


    /**
     * Sets the toolbar title by language, using the Thai title when the language code is th and
     * the English one otherwise, and shows the up arrow that onOptionsItemSelected handles. If
     * there is no toolbar view, nothing is set.
     */
    private void setUpToolbar() {
        // Add the custom toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            if (Lang.getInstance().getLang().equals("th")) {
                toolbar.setTitle("เส้นทางรถราง");
            } else {
                toolbar.setTitle("Tram Route");
            }

            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    /**
     * The up arrow finishes the activity. The item is still passed to super, and its result is
     * returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {

            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runtime permissions exist from API 23, so there the request goes through Dexter and
     * getLocation waits for the result. On older versions the location permissions are granted at
     * install, so getLocation runs directly and any exception is printed.
     */
    public void checkPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            callPermissionLocation();
        } else {
            locationEnable = true;
            try {
                getLocation();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks for fine and coarse location together. Exceptions from setting up the request are
     * printed and leave location off.
     */
    public void callPermissionLocation() {
        try {
            Dexter.withActivity(RouteActivity.this)
                    .withPermissions(
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                    ).withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionsChecked(MultiplePermissionsReport report) {
                    List<PermissionGrantedResponse> permissionGrantedResponse = report.getGrantedPermissionResponses();
                    List<PermissionDeniedResponse> permissionDeniedResponses = report.getDeniedPermissionResponses();
                    for (PermissionGrantedResponse grantedResponse : permissionGrantedResponse) {
                        String namePermission = grantedResponse.getPermissionName();
                    }
                    // check if all permissions are granted
                    if (report.areAllPermissionsGranted()) {
                        // Runs only when both permissions are granted. Any denial leaves location
                        // updates off and latLng at (0,0) unless an earlier update set it.
                        locationEnable = true;
                        getLocation();
                    }

                }

                @Override
                public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                    // When a rationale is due, the request continues without showing one.
                    permissionToken.continuePermissionRequest();
                }
            }).check();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A tap is first matched against every vehicle marker by snippet, and each match opens
     * showRouteDialog with that route's id (green 1, blue 2, red 3, yellow 4). Only when nothing
     * matches is the marker treated as a station and checked through trafficeTracking with
     * schedule 0, its position and its station id. Returning false keeps the map's default tap
     * behaviour of centring on the marker and opening its info window.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        boolean vehicleTapped = false;
        for (int s = 0; s < markerRealG.size(); s++) {
            // Vehicle snippets are RealTimeInfo JSON, so this is plain string equality on the
            // serialized report.
            if (markerRealG.get(s).getSnippet().equals(marker.getSnippet())) {
                showRouteDialog(1, 1, markerRealG.get(s).getSnippet());
                vehicleTapped = true;
            }
        }

        for (int s = 0; s < markerRealB.size(); s++) {
            if (markerRealB.get(s).getSnippet().equals(marker.getSnippet())) {
                showRouteDialog(1, 2, markerRealB.get(s).getSnippet());
                vehicleTapped = true;
            }
        }

        for (int s = 0; s < markerRealR.size(); s++) {
            if (markerRealR.get(s).getSnippet().equals(marker.getSnippet())) {
                showRouteDialog(1, 3, markerRealR.get(s).getSnippet());
                vehicleTapped = true;
            }
        }

        for (int s = 0; s < markerRealY.size(); s++) {
            if (markerRealY.get(s).getSnippet().equals(marker.getSnippet())) {
                showRouteDialog(1, 4, markerRealY.get(s).getSnippet());
                vehicleTapped = true;
            }
        }
        if (!vehicleTapped) {
            try {

                // Station titles hold StationInfo JSON. Exceptions from parsing the title or
                // building the request are caught and printed, so the tap still returns normally.
                StationInfo stationInfo = gson.fromJson(marker.getTitle(), StationInfo.class);
                BrilavioManager.getInstance().getService().trafficeTracking(0, marker.getPosition().latitude, marker.getPosition().longitude, Lang.getInstance().getLang(), String.valueOf(stationInfo.getStation_id())).enqueue(new Callback<CheckTrafficData>() {
                    @Override
                    public void onResponse(Call<CheckTrafficData> call, Response<CheckTrafficData> response) {
                        if (response.body() == null) {
                            return;
                        }
                        // Status 0 opens the route dialog with the fixed values 1 and 1. Status
                        // -10009 shows the out-of-area message in the current language, and any
                        // other status does nothing.
                        if (response.body().getStatuscode() == 0) {
                            FragmentManager fm = getSupportFragmentManager();
                            RouteDialog routeDialog = RouteDialog.newInstance(1, 1, response.body());
                            routeDialog.setOnRouteClick(new RouteDialog.RouteClick() {
                                @Override
                                public void onRouteSendData(int vehicle_id, int driver_id, float rating, String message) {
                                    // The dialog reports a rating through this callback. The ids
                                    // and the rating are sent as strings, and a zero status brings
                                    // up the thank-you dialog.
                                    BrilavioManager.getInstance().getService().rateDriver(String.valueOf(vehicle_id), String.valueOf(driver_id), String.valueOf(rating), message).enqueue(new Callback<RateStarData>() {
                                        @Override
                                        public void onResponse(Call<RateStarData> call, Response<RateStarData> response) {
                                            if (response.body() != null && response.body().getStatuscode() == 0) {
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
                        } else if (response.body().getStatuscode() == -10009) {
                            String message;
                            if(Lang.getInstance().getLang().equals("th")){
                                message = "ท่านไม่ได้อยู่ในพื้นที่ให้บริการรถราง กรุณาเข้าอยู่ในพื้นที่และตรวจสอบตำแหน่งอีกครั้ง";
                            }else{
                                message = "You out of locaction trame route services area , please check your current location.";
                            }
                            FragmentManager fm = getSupportFragmentManager();
                            ErrorLocationDialog errorLocationDialog = ErrorLocationDialog.newInstance(message);
                            errorLocationDialog.show(fm, "errorLocationDialog");
                        }
                    }

                    @Override
                    public void onFailure(Call<CheckTrafficData> call, Throwable t) {
                        System.out.println("sss");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * vehicle_type is always 1 from the shown callers; station_color is the route id, 1 to 4. The
     * user position comes from latLng, which only location updates assign; before the first it is
     * (0,0), which the server answers as out of the service area. "N" is sent in place of a station
     * id.
     */
    private void showRouteDialog(int vehicle_type, int station_color, String data) {
        // The vehicle snippet is parsed back into RealTimeInfo and kept in realTimeInfo. Its
        // schedule id picks the vehicle in the request.
        realTimeInfo = gson.fromJson(data, RealTimeInfo.class);
        BrilavioManager.getInstance().getService().trafficeTracking(realTimeInfo.getSchedule_id(), latLng.latitude, latLng.longitude, Lang.getInstance().getLang(), "N").enqueue(new Callback<CheckTrafficData>() {
            @Override
            public void onResponse(Call<CheckTrafficData> call, Response<CheckTrafficData> response) {
                if (response.body() == null) {
                    return;
                }
                // The outcomes match a station tap: status 0 opens RouteDialog with the given type
                // and route, -10009 shows the out-of-area dialog in the current language, and
                // other statuses and failures only return or print.
                if (response.body().getStatuscode() == 0) {
                    FragmentManager fm = getSupportFragmentManager();
                    RouteDialog routeDialog = RouteDialog.newInstance(vehicle_type, station_color, response.body());
                    routeDialog.setOnRouteClick(new RouteDialog.RouteClick() {
                        @Override
                        public void onRouteSendData(int vehicle_id, int driver_id, float rating, String message) {
                            // A rating from the dialog is posted with the ids and rating as
                            // strings. Only a zero status brings up the thank-you dialog.
                            BrilavioManager.getInstance().getService().rateDriver(String.valueOf(vehicle_id), String.valueOf(driver_id), String.valueOf(rating), message).enqueue(new Callback<RateStarData>() {
                                @Override
                                public void onResponse(Call<RateStarData> call, Response<RateStarData> response) {
                                    if (response.body() != null && response.body().getStatuscode() == 0) {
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
                } else if (response.body().getStatuscode() == -10009) {
                    String message;
                    if(Lang.getInstance().getLang().equals("th")){
                        message = "ท่านไม่ได้อยู่ในพื้นที่ให้บริการรถราง กรุณาเข้าอยู่ในพื้นที่และตรวจสอบตำแหน่งอีกครั้ง";
                    }else{
                        message = "You out of locaction trame route services area , please check your current location.";
                    }
                    FragmentManager fm = getSupportFragmentManager();
                    ErrorLocationDialog errorLocationDialog = ErrorLocationDialog.newInstance(message);
                    errorLocationDialog.show(fm, "errorLocationDialog");
                }
            }

            @Override
            public void onFailure(Call<CheckTrafficData> call, Throwable t) {
                System.out.println("sss");
            }
        });
    }

    /**
     * Returns an angle in degrees from start to end, between 0 and 360. The quadrant comes from
     * the signs of the latitude and longitude differences, and the arctangent of |dLng|/|dLat| is
     * added within it. For example, start (0,0) to end (1,1) takes the first branch, where atan(1)
     * is 45, so the result is 45. Start (1,0) to end (0,1) takes the second branch, giving 90 − 45
     * + 90 = 135. With equal latitudes the division gives infinity and atan gives 90, so start
     * (0,0) to end (0,1) yields 90.
     */
    private float getBearing(LatLng startPosition, LatLng endPosition) {
        float bearing = -1;

        double dX = Math.abs(startPosition.latitude - endPosition.latitude);
        double dY = Math.abs(startPosition.longitude - endPosition.longitude);

        // pick the quadrant of the end position relative to the start position
        if (startPosition.latitude < endPosition.latitude && startPosition.longitude < endPosition.longitude) {
            double radianBearing = Math.atan(dY / dX);
            bearing = (float) Math.toDegrees(radianBearing);
        } else if (startPosition.latitude >= endPosition.latitude && startPosition.longitude < endPosition.longitude) {
            double radianBearing = Math.atan(dY / dX);
            bearing = (float) ((90 - Math.toDegrees(radianBearing)) + 90);
        } else if (startPosition.latitude >= endPosition.latitude && startPosition.longitude >= endPosition.longitude) {
            double radianBearing = Math.atan(dY / dX);
            bearing = (float) (180 + Math.toDegrees(radianBearing));
        } else if (startPosition.latitude < endPosition.latitude && startPosition.longitude >= endPosition.longitude) {
            double radianBearing = Math.atan(dY / dX);
            bearing = (float) (270 + (90 - Math.toDegrees(radianBearing)));
        }
        return bearing;
    }

    /**
     * Runs after each successful connect from onStart. If the GPS provider is off, it opens the
     * system location settings and returns without requesting permission; coming back from
     * settings triggers onStart and this check again. Otherwise checkPermission restarts location
     * and replaces any earlier updates.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        System.out.println("onConnected");
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } else {
            checkPermission();
        }
    }

    /**
     * Only logged; no retry is made here.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        System.out.println("onConnectionFailed");
    }

    /**
     * Only logged. The client is left to the next onStart to connect again.
     */
    @Override
    public void onConnectionSuspended(int i) {
        System.out.println("onConnectionSuspended");
    }

    /**
     * Writes coordinate and latLng the same way the fused callback does, but leaves the
     * my-location layer alone.
     */
    @Override
    public void onLocationChanged(Location location) {
        coordinate = new LatLng(location.getLatitude(), location.getLongitude());
        latLng = coordinate;
        System.out.println(latLng);

    }
}
