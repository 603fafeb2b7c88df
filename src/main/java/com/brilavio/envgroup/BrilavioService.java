/*
 * Declares the transit API's endpoints for Retrofit, which turns each method into an HTTP request
 * against the base URL set in BrilavioManager. Arguments become query parameters named by their
 * @Query value, except in sendMail, whose @Field values go in a form-encoded POST body. Each
 * method returns an unsent Call, so nothing reaches the network until the caller executes or
 * enqueues it, and Gson turns the JSON reply into the named data class.
 */
package com.brilavio.envgroup;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BrilavioService {

    /**
     * Coordinates are sent as doubles in their string form, so a latitude of 13.75 goes out as
     * current_latitude=13.75; a null String argument such as station is left out of the query.
     */
    @GET("apis/check_traffic")
    Call<CheckTrafficData> checkTraffic(@Query("current_latitude") double current_lat,
                                        @Query("current_longitude") double current_long,
                                        @Query("vehicle_type") String vehicle_type,
                                        @Query("lang") String lang,
                                        @Query("vehicle_id") int vehicle_id,
                                        @Query("station") String station);

    @GET("apis/traffice_tracking")
    Call<CheckTrafficData> trafficeTracking(@Query("schedule_id") int schedule_id,
                                        @Query("current_latitude") double current_lat,
                                        @Query("current_longitude") double current_long,
                                        @Query("lang") String lang,
                                        @Query("station") String station);

    /**
     * Takes the same arguments as trafficeTracking plus idx and calls a separate path; both parse
     * into CheckTrafficData.
     */
    @GET("apis/traffice_tracking2")
    Call<CheckTrafficData> trafficeTracking2(@Query("schedule_id") int schedule_id,
                                            @Query("current_latitude") double current_lat,
                                            @Query("current_longitude") double current_long,
                                            @Query("lang") String lang,
                                            @Query("station") String station,
                                             @Query("idx") int idx);

    @GET("apis/list_station_by_route")
    Call<RouteData> listStationByRouterId(@Query("vehicle_type") int vehicle_type,
                                          @Query("route_id") int route_id,
                                          @Query("lang") String lang);

    /**
     * Every value, the star count included, is passed as a String in the query of a GET request,
     * so a rating of 4 goes out as star=4 and the comment is URL-encoded into the URL.
     */
    @GET("apis/rate_driver")
    Call<RateStarData> rateDriver(@Query("vehicle_id") String vehicle_id,
                                   @Query("driver_id") String driver_id,
                                   @Query("star") String star,
                                   @Query("comment") String comment);

    @GET("apis/find_nearest")
    Call<NearestData> findNearest(@Query("latitude") double lat,
                                  @Query("longitude") double long1,
                                  @Query("vehicle_type") String vehicle_type);

    @GET("apis/list_station")
    Call<StationData> listStation(@Query("vehicle_type") int vehicle_type,
                                  @Query("lang") String lang);

    /**
     * The endpoints under apis/bus use camelCase keys such as stationId and vehicleId, while the
     * others use snake_case like vehicle_id; each key has to match what its path expects.
     */
    @GET("apis/bus/traffic/list")
    Call<BusListData> trafficeBusTrackingList(
            @Query("stationId") int stationId,
            @Query("lang") String lang);

    @GET("apis/bus/station/list")
    Call<BusStationData> listBusStationByPosition(@Query("lang") String lang);

    /**
     * The parameter named langId still goes out under the lang key, and lat and long1 as
     * current_latitude and current_longitude; only the annotation strings reach the server.
     */
    @GET("apis/bus/traffic/track")
    Call<CheckTrafficData> trafficeBusTracking(@Query("current_latitude") double lat,
                                 @Query("current_longitude") double long1,
                                 @Query("vehicleId") String vehicleId,
                                 @Query("lang") String langId);

    @GET("apis/bus/busstop/track")
    Call<BusStopData> busStopTrack(@Query("vehicleId") String vehicleId,
                                               @Query("lang") String lang);

    /**
     * Takes only lang, unlike the route-based realtime calls below, which also send route_id; all
     * four realtime methods parse into RealtimeTrackingData.
     */
    @GET("apis/bus/traffic/realtime")
    Call<RealtimeTrackingData> trafficeBusTrackingRealtime(@Query("lang") String lang);

    @GET("apis/traffice_realtime")
    Call<RealtimeTrackingData> trafficeTrackingRealtime(@Query("route_id") int route_id,
                                                        @Query("lang") String lang);

    @GET("apis/realtime_tracking")
    Call<RealtimeTrackingData> realtimeTracking(@Query("route_id") int route_id,
                                @Query("lang") String lang);

    @GET("apis/realtime_tracking2")
    Call<RealtimeTrackingData> realtimeTracking2(@Query("route_id") int route_id,
                                                 @Query("lang") String lang,
                                                 @Query("idx") int idx);

    @GET("apis/listfacility_by_name")
    Call<FacilityData> getFacilityByName(@Query("facility_name") String facility_name,
                                        @Query("lang") String lang);

    @GET("apis/listfacility_by_type")
    Call<FacilityData> getFacilityByType(@Query("facility_type_id") int facility_type_id,
                                         @Query("lang") String lang);

    @GET("apis/list_contactus_group")
    Call<GroupData> getGroup(@Query("lang") String lang);

    @GET("apis/list_building")
    Call<BuilderData> getBuilder(@Query("lang") String lang);

    @FormUrlEncoded
    @POST("apis/create_contactus")
    Call<EmailData> sendMail(@Field("firstname") String firstname,
                                    @Field("lastname") String lastname,
                                    @Field("phone") String phone,
                                    @Field("email") String email,
                                    @Field("subject") String subject,
                                    @Field("detail") String detail,
                                    @Field("groupId") int group_id);


}
