/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. A Retrofit instance turns it
 * into an implementation whose methods each build one request from their annotations and return an
 * unsent Call. Placeholders in braces are filled from the matching @Path arguments, @Body objects
 * are serialized by the instance's converter, and @Field values go into a form-encoded body, while
 * the reply is parsed into the declared type. Nothing is sent until the caller runs execute() or
 * enqueue(), and a Call runs only once, so a retry needs clone(). Several URLs are declared more
 * than once with different result types, so callers pick the method whose model they need, and
 * relative paths resolve against the instance's base URL.
 */
package com.taldalix.oriental.Retrofit;

import com.google.gson.JsonElement;
import com.taldalix.oriental.CallTracking.CallExistsResp;
import com.taldalix.oriental.Charts.Models.ChartBody;
import com.taldalix.oriental.Charts.Models.ChartResp;
import com.taldalix.oriental.Enquiry.EnquiryListBody;
import com.taldalix.oriental.Enquiry.EnquiryListResp;
import com.taldalix.oriental.History.Model.NewHistoryMainResponse;
import com.taldalix.oriental.Model.AssignedUsers;
import com.taldalix.oriental.Model.BranchListResp;
import com.taldalix.oriental.Model.Broadcastbody;
import com.taldalix.oriental.Model.BuildersSummary;
import com.taldalix.oriental.Model.CallListUserResp;
import com.taldalix.oriental.Model.ClientData;
import com.taldalix.oriental.Model.ClientDtl;
import com.taldalix.oriental.Model.ClientListBody;
import com.taldalix.oriental.Model.ClientListResp;
import com.taldalix.oriental.Model.ClientTypeResp;
import com.taldalix.oriental.Model.DepartmentRespList;
import com.taldalix.oriental.Model.DesignationListResp;
import com.taldalix.oriental.Model.DistanceResp;
import com.taldalix.oriental.Model.EditResponse;
import com.taldalix.oriental.Model.EmailResp;
import com.taldalix.oriental.Model.EnquiryListBodyRetrofit;
import com.taldalix.oriental.Model.HistoryResp;
import com.taldalix.oriental.Model.LeaveHistoryBody;
import com.taldalix.oriental.Model.LeaveHistoryResp;
import com.taldalix.oriental.Model.LeaveReqBody;
import com.taldalix.oriental.Model.LogErrorBody;
import com.taldalix.oriental.Model.LoginResponse;
import com.taldalix.oriental.Model.LoginValidateResponse;
import com.taldalix.oriental.Model.MainMenuItems;
import com.taldalix.oriental.Model.MainSummaryResp;
import com.taldalix.oriental.Model.OrderAdvancedSearch;
import com.taldalix.oriental.Model.OrderListBeanRetrofit;
import com.taldalix.oriental.Model.OrderListBody;
import com.taldalix.oriental.Model.RegionListResp;
import com.taldalix.oriental.Model.ReportersBody;
import com.taldalix.oriental.Model.ReportsListResp;
import com.taldalix.oriental.Model.RolesListResp;
import com.taldalix.oriental.Model.SendCallBody;
import com.taldalix.oriental.Model.SendCallResp;
import com.taldalix.oriental.Model.SignUpBody;
import com.taldalix.oriental.Model.SignUpResp;
import com.taldalix.oriental.Model.SuperUserListResp;
import com.taldalix.oriental.Model.TargetResp;
import com.taldalix.oriental.Model.TestDD1ListResp;
import com.taldalix.oriental.Model.ToDoClient;
import com.taldalix.oriental.Model.ToDoDynamicDropDown;
import com.taldalix.oriental.Model.ToDoDynamicFields;
import com.taldalix.oriental.Model.ToDoListResp;
import com.taldalix.oriental.Model.ToDoMode;
import com.taldalix.oriental.Model.ToDoPriority;
import com.taldalix.oriental.Model.ToDoStatus;
import com.taldalix.oriental.Model.ToDoType;
import com.taldalix.oriental.Model.ToDoTypeBody;
import com.taldalix.oriental.Model.TravelMode;
import com.taldalix.oriental.Model.TravelType;
import com.taldalix.oriental.Model.UpdateCheckInBody;
import com.taldalix.oriental.Model.UpdateCheckInResp;
import com.taldalix.oriental.Model.UpdateUserBody;
import com.taldalix.oriental.Model.UpdateUserListResp;
import com.taldalix.oriental.Model.UserListBody;
import com.taldalix.oriental.Model.UserListResp;
import com.taldalix.oriental.Model.Warehouselistresp;
import com.taldalix.oriental.Notification.bean.NotiBody;
import com.taldalix.oriental.Notification.bean.NotificatioResp;
import com.taldalix.oriental.Notification.bean.NotificationBroadcastAssignedUser;
import com.taldalix.oriental.Notification.bean.NotificationBroadcastlistresp;
import com.taldalix.oriental.Notification.bean.NotificationBroadcastsendbody;
import com.taldalix.oriental.Notification.bean.NotificationBroadcastsendusers;
import com.taldalix.oriental.Notification.bean.Notificationupdateresp;
import com.taldalix.oriental.Order.ClientListSerchResp;
import com.taldalix.oriental.Order.ClientSearchBody;
import com.taldalix.oriental.Order.OrderProductBody;
import com.taldalix.oriental.Order.OrderProductResp;
import com.taldalix.oriental.OrientalProduct.OrientalEnqByIdResp;
import com.taldalix.oriental.TravelLog.TravelLogBody;
import com.taldalix.oriental.TravelLog.TravelLogResp;
import com.taldalix.oriental.TravelLog.UpdateTravelBody;
import com.taldalix.oriental.Visit.Model.SelectedUserListAtStartBody;
import com.taldalix.oriental.Visit.Model.VisitClientListBody;
import com.taldalix.oriental.Visit.Model.VisitClientListFetchedResp;
import com.taldalix.oriental.Visit.Model.VisitClientListResp;
import com.taldalix.oriental.Visit.Model.VisitPlanAddClientToSubListBody;
import com.taldalix.oriental.Visit.Model.VisitPlanDeleteClientFromSubListBody;
import com.taldalix.oriental.Visit.Model.VisitPlanEditClientSpinnerDataResp;
import com.taldalix.oriental.Visit.Model.VisitPlanModeResp;
import com.taldalix.oriental.Visit.Model.VisitPlanPriorityResp;
import com.taldalix.oriental.Visit.Model.VisitPlanSaveEditedDataPojo;
import com.taldalix.oriental.Visit.Model.VisitPlanStatusResp;
import com.taldalix.oriental.Visit.Model.VisitPlanTypeBody;
import com.taldalix.oriental.Visit.Model.VisitPlanTypeResp;
import com.taldalix.oriental.Visit.Model.VisitUserListResp;
import com.taldalix.oriental.bean.AllowancelistResp;
import com.taldalix.oriental.bean.CallInfo;
import com.taldalix.oriental.bean.SaveEditedClientPojo;
import com.taldalix.oriental.bean.StockBody;
import com.taldalix.oriental.bean.StockList;
import com.taldalix.oriental.services.bean.CompanyFieldsResp;
import com.taldalix.oriental.services.bean.Dropdownlistresp;
import com.taldalix.oriental.services.bean.ReportListResp;
import com.taldalix.oriental.services.bean.ServiceAdvancedlistresp;
import com.taldalix.oriental.services.bean.ServiceAssignedUsesPmsResp;
import com.taldalix.oriental.services.bean.ServiceAssigneduserpercallResp;
import com.taldalix.oriental.services.bean.ServiceBranchServiceListResp;
import com.taldalix.oriental.services.bean.ServiceBudgetListResp;
import com.taldalix.oriental.services.bean.ServiceEditListResp;
import com.taldalix.oriental.services.bean.ServiceFollowuplistresp;
import com.taldalix.oriental.services.bean.ServiceGetpmslistbody;
import com.taldalix.oriental.services.bean.ServiceListBody;
import com.taldalix.oriental.services.bean.ServiceListResp;
import com.taldalix.oriental.services.bean.ServicePMSListResp;
import com.taldalix.oriental.services.bean.ServicePmslistReportresp;
import com.taldalix.oriental.services.bean.ServicePmslistbodyresp;
import com.taldalix.oriental.services.bean.ServicePmsupdatelistresp;
import com.taldalix.oriental.services.bean.ServiceRegionListResp;
import com.taldalix.oriental.services.bean.ServiceSourceListResp;
import com.taldalix.oriental.services.bean.ServiceStatusListResp;
import com.taldalix.oriental.services.bean.ServiceUpdatepmsbody;
import com.taldalix.oriental.services.bean.Servicelistreportbody;
import com.taldalix.oriental.services.bean.Servicelistreportresp;
import com.taldalix.oriental.services.bean.Servicetypelistresp;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface ApiInterface {

    /**
     * Same URL as the two-argument getAssignedUser and getAssignedUsers below, with the fixed last
     * segment enquiry. Only the type the JSON list is parsed into differs between them.
     */
    @GET("GetAssignedusers/{CompanyId}/{UserId}/enquiry")
    Call<List<ServiceAssigneduserpercallResp>> getAssigned(@Path("CompanyId") String CompanyId, @Path("UserId") String UserId);

    /**
     * Identical request to getAssigned, but the list is parsed into the PMS model that the service
     * screens use.
     */
    @GET("GetAssignedusers/{CompanyId}/{UserId}/enquiry")
    Call<List<ServiceAssignedUsesPmsResp>> getAssignedUser(@Path("CompanyId") String CompanyId, @Path("UserId") String UserId);

    /**
     * Both branch methods send the same request; this one parses into BranchListResp and getBranch
     * into ServiceBranchServiceListResp.
     */
    @GET("GetBranchs/{CompanyId}/{RegionId}/{UserId}")
    Call<List<BranchListResp>> getBranchList(@Path("CompanyId") String CompanyId, @Path("RegionId") String RegionId, @Path("UserId") String UserId);

    @GET("GetBranchs/{CompanyId}/{RegionId}/{UserId}")
    Call<List<ServiceBranchServiceListResp>> getBranch(@Path("CompanyId") String CompanyId, @Path("RegionId") String RegionId, @Path("UserId") String UserId);

    @GET("Getbudget/{CompanyId}")
    Call<List<ServiceBudgetListResp>> getBudget(@Path("CompanyId") String CompanyId);

    /**
     * The filter travels in the JSON body and the page position in the offset segment.
     * getEnquiryListRetrofit uses the same URL with an int offset and different body and result
     * types.
     */
    @PUT("enquirylist/{CompanyId}/{offset}")
    Call<EnquiryListResp> getEnquiryList(@Path("CompanyId") String CompanyId, @Path("offset") String offset,@Body EnquiryListBody enquiryListBody);

    @GET("GetDynamic_Drops_service/{CompanyId}")
    Call<Dropdownlistresp> getDropdownfields(@Path("CompanyId") String CompanyId);

    /**
     * Three path segments plus a JSON body. A WareHouse value containing a slash is encoded as
     * %2F, so it cannot add a path level.
     */
    @PUT("Get_Product_Details_For_Enquiry/{CompanyId}/{Offset}/{WareHouse}")
    Call<List<OrderProductResp>> Get_Product_Details(@Path("CompanyId") String CompanyId,
                                                     @Path("Offset") String Offset,
                                                     @Path("WareHouse") String WareHouse,@Body OrderProductBody orderProductBody);

    @GET("GetEnquiryByID/{Enquiryid}")
    Call<ServiceEditListResp> getDetails(@Path("Enquiryid") String EnquiryId);

    @GET("GetEnquiryByID/{EnquiryId}")
    Call<OrientalEnqByIdResp> getDetailsbyID(@Path("EnquiryId") String EnquiryId);

    /**
     * Overloaded three ways by argument count. One argument requests the company-wide URL, two fix
     * the last segment to enquiry, and three let the caller choose PageType.
     */
    @GET("GetAssignedusers/{CompanyId}")
    Call<List<AssignedUsers>> getAssignedUsers(@Path("CompanyId") String CompanyId);

    @GET("GetAssignedusers/{CompanyId}/{UserId}/enquiry")
    Call<List<AssignedUsers>> getAssignedUsers(@Path("CompanyId") String CompanyId, @Path("UserId") String UserId);

    /**
     * Identical request to the three-argument getAssignedUsers and to getAssignedUsersList. Java
     * accepts this overload of getAssignedUser because its parameter count differs from the
     * two-argument one.
     */
    @GET("GetAssignedusers/{CompanyId}/{UserId}/{PageType}")
    Call<List<AssignedUsers>> getAssignedUser(@Path("CompanyId") String CompanyId, @Path("UserId") String UserId,@Path("PageType") String PageType);

    @GET("getUsersByCidAllWithLog/{CompanyId}/{UserId}")
    Call<List<UserListResp>> getUserLists(@Path("CompanyId") String CompanyId, @Path("UserId") String UserId);

    @PUT("Get_Graph_information_data/{user_id}")
    Call<ChartResp> getChartData(@Path("user_id") String UserId, @Body ChartBody chartBody);

    /**
     * The same SaveEditedClientPojo type is both sent and returned. The argument is only
     * serialized, and the reply is deserialized into the Call's result.
     */
    @PUT("Saveclient")
    Call<SaveEditedClientPojo> getClientEditedSave(@Body SaveEditedClientPojo editedClientPojo);

    @GET("getcounts/{CompanyId}/{UserId}/{CallType}")
    Call<MainSummaryResp> getMainSummary(@Path("CompanyId") String CompanyId, @Path("UserId") String UserId, @Path("CallType") String CallType);

    @GET("GetExternalLinks/{CompanyId}")
    Call<List<MainMenuItems>> getExternalLinks(@Path("CompanyId") String CompanyId);

    /**
     * Limit goes in the path while the notification filter goes in the body, so each call needs
     * both.
     */
    @PUT("getUserNotification/{Limit}")
    Call<NotificatioResp> getNotifications(@Path("Limit") String Limit, @Body NotiBody notiBody);

    @GET("GetRegionDetails/{CompanyId}/{UserId}")
    Call<List<ServiceRegionListResp>> getRegion(@Path("CompanyId") String CompanyId, @Path("UserId") String UserId);

    @GET("GetMasterSource/{CompanyId}")
    Call<List<ServiceSourceListResp>> getSource(@Path("CompanyId") String CompanyId);

    /**
     * The only source lookup without a company segment, although it returns the same model as
     * getSource.
     */
    @GET("getsource")
    Call<List<ServiceSourceListResp>> getNormalSource();

    @GET("getEnquiryStatus/{CompanyId}/{Offset}/{StatusType}")
    Call<List<ServiceStatusListResp>> getStatus(@Path("CompanyId") String CompanyId, @Path("Offset") String Offset, @Path("StatusType") String StatusType);

    @GET("getServiceType/{CompanyId}")
    Call<List<Servicetypelistresp>> getServicetype(@Path("CompanyId") String CompanyId);


    /**
     * Same three segments as getAssignedUser(String, String, String). The compiler chooses between
     * this and the two-argument getAssignedUsers by parameter count.
     */
    @GET("GetAssignedusers/{CompanyId}/{UserId}/{PageType}")
    Call<List<AssignedUsers>> getAssignedUsers(@Path("CompanyId") String CompanyId, @Path("UserId") String UserId,@Path("PageType") String PageType);

    // The password goes in a form body, never in the URL, so it stays out of request logs.
    @FormUrlEncoded
    @POST("UserAuth/{UserId}")
    Call<LoginValidateResponse> getValidateLogin(@Path("UserId") String Employeeid, @Field("Password") String Password);

    /**
     * Combines UserId and Token from the path with the Password form field. The reply is parsed as
     * a JSON array, so an object reply would not bind to the List.
     */
    @FormUrlEncoded
    @POST("getMobileUserLogin/{UserId}/{Token}")
    Call<List<LoginResponse>> getMobileUserLogin(@Path("UserId") String Employeeid, @Field("Password") String Password, @Path("Token") String Token);

    /**
     * Adds a Version segment to the same login shape. All three path values must be non-null, or
     * Retrofit rejects the request before sending it.
     */
    @FormUrlEncoded
    @POST("getMobileLoginAdvanced/{UserId}/{Token}/{Version}")
    Call<List<LoginResponse>> getMobileUserLoginTest(@Path("UserId") String Employeeid, @Field("Password") String Password, @Path("Token") String Token, @Path("Version") String Version);

    /**
     * With Call<Integer>, the whole response body must be a single JSON number for parsing to
     * succeed.
     */
    @GET("mobileTokenRemove/{UserId}/{CompanyId}")
    Call<Integer> getLogoutLIst(@Path("UserId") String Employeeid, @Path("CompanyId") String CompanyId);

    /**
     * Takes the same two path values as the logout and count-update calls, in the same order: user
     * first, then company.
     */
    @GET("notificationCount/{UserId}/{CompanyId}")
    Call<Integer> getNotificationList(@Path("UserId") String Employeeid, @Path("CompanyId") String CompanyId);

    @GET("notificationCountUpdate/{UserId}/{CompanyId}")
    Call<Integer> getcountupdate(@Path("UserId") String Employeeid, @Path("CompanyId") String CompanyId);

    /**
     * The path begins with the literal text m., which stays part of the first segment. The offset
     * value fills the fourth placeholder.
     */
    @GET("m.getClientHistoryDetails/{ClientId}/{CompanyId}/{EnquiryId}/{offset}")
    Call<List<HistoryResp>> getHistoryData(@Path("ClientId") String ClientId,@Path("CompanyId") String CompanyId,@Path("EnquiryId") String EnquiryId, @Path("offset") String offset);

    /**
     * Returns an untyped Gson JsonElement, so the caller walks the tree itself instead of binding
     * the reply to a model class.
     */
    @GET("getclienthistory/{ClientId}")
    Call<JsonElement> getClientHistory(@Path("ClientId") String ClientId);

    /**
     * page is an int, so page 0 produces the segment 0. The other three values are percent-encoded
     * Strings.
     */
    @GET("GetHistoryCommon/{company_id}/{reference_id}/{call_type}/{page}")
    Call<List<NewHistoryMainResponse>> getHistoryNewResponse(@Path("company_id") String CompanyId, @Path("reference_id") String ReferenceId,
                                                             @Path("call_type") String CallType, @Path("page") int page);

    @GET("Getclients/{CompanyId}/{UserId}")
    Call<List<ToDoClient>> getclients(@Path("CompanyId") String CompanyId, @Path("UserId") String UserId);

    @GET("GetTodomode/{CompanyId}")
    Call<List<ToDoMode>> getModeList(@Path("CompanyId") String CompanyId);

    @GET("GetTodoStatus/{CompanyId}")
    Call<List<ToDoStatus>> getTodoStatus(@Path("CompanyId") String CompanyId);

    /**
     * Adds ClientStatus as an extra segment to the company status lookup. getVisitPlanStatus sends
     * this same request into a different model.
     */
    @GET("GetTodoStatus/{CompanyId}/{ClientStatus}")
    Call<List<ToDoStatus>> getTodoStatus(@Path("CompanyId") String CompanyId, @Path("ClientStatus") String ClientStatus);

    @GET("GetPriority/{CompanyId}")
    Call<List<ToDoPriority>> getPriority(@Path("CompanyId") String CompanyId);

    @GET("GetDynamic_Drops_todo/{CompanyId}")
    Call<ToDoDynamicDropDown> getToDoDynamicDropDown(@Path("CompanyId") String CompanyId);

    /**
     * The CId segment is filled from the parameter named CompanyId. The annotation value, not the
     * Java parameter name, decides which placeholder is used.
     */
    @GET("Get_Target/{UserId}/{CId}/{Year}/{Type}")
    Call<List<TargetResp>> getTargetList(@Path("UserId") String UserId, @Path("CId") String CompanyId,
                                         @Path("Year") String Year, @Path("Type") String Type);

        /**
         * Both call-log uploads take a SendCallBody and parse into SendCallResp; they differ only
         * in the endpoint name.
         */
        @PUT("CallLog")
            Call<SendCallResp> sendCallLog(@Body SendCallBody sendCallbody);

            @PUT("CallLogAdvanced")
            Call<SendCallResp> sendCallLogAdv(@Body SendCallBody sendCallbody);

    /**
     * A GET on the same CallLog path that sendCallLog uses with PUT. The HTTP method alone
     * separates the two, and this one parses into ClientTypeResp.
     */
    @GET("CallLog")
    Call<List<ClientTypeResp>> getCallLog();

    /**
     * Four methods here and getadvancedsearch later send this same URL and body type. What each
     * caller receives depends only on the declared response model.
     */
    @PUT("GetPMSLists/{CompanyId}/{UserId}/{Limit}")
    Call<ServicePMSListResp> getpmslist(@Path("CompanyId") String CompanyId, @Path("UserId") String UserId, @Path("Limit") String Limit, @Body ServicePmslistbodyresp servicePmslistbodyresp);

    @PUT("GetPMSLists/{CompanyId}/{UserId}/{Limit}")
    Call<ServiceFollowuplistresp> getpmsactivelist(@Path("CompanyId") String CompanyId, @Path("UserId") String UserId, @Path("Limit") String Limit, @Body ServicePmslistbodyresp servicePmslistbodyresp);

    @PUT("GetPMSLists/{CompanyId}/{UserId}/{Limit}")
    Call<ServiceFollowuplistresp> getpmspendinglist(@Path("CompanyId") String CompanyId, @Path("UserId") String UserId, @Path("Limit") String Limit, @Body ServicePmslistbodyresp servicePmslistbodyresp);

    @PUT("GetPMSLists/{CompanyId}/{UserId}/{Limit}")
    Call<ServiceFollowuplistresp> getpmsfollowplist(@Path("CompanyId") String CompanyId, @Path("UserId") String UserId, @Path("Limit") String Limit, @Body ServicePmslistbodyresp servicePmslistbodyresp);

    @PUT("PMSUpdate")
    Call<ServicePmsupdatelistresp> getupdate(@Body ServiceUpdatepmsbody serviceUpdatepmsbody);

    /**
     * Also declared as getfcmupdate, with the identical request and result type.
     */
    @GET("updateFCM/{UserId}/{NotificationId}")
    Call<Integer> updateFCM(@Path("UserId") String UserId, @Path("NotificationId") String NotificationId);
    @GET("updateNotification/{NotificationId}")
    Call<Notificationupdateresp> getnotificationupdate(@Path("NotificationId") String NotificationId);

    @PUT("SendBroadcastNotification/{CompanyId}/{UserId}")
    Call<NotificationBroadcastlistresp> sendBroadcastnotification(@Path("CompanyId") String CompanyId, @Path("UserId") String UserId, @Body Broadcastbody broadcastbody);

    /**
     * Uses the same ReportersBody as getReports but posts to a different report endpoint, parsing
     * into ReportListResp.
     */
    @PUT("GetAllServiceReports/{CompanyId}/{UserId}")
    Call<List<ReportListResp>> getReportlist(@Path("CompanyId") String CompanyId, @Path("UserId") String UserId, @Body ReportersBody reporters);

    @PUT("ServicesLists/{CompanyId}/{Offset}")
    Call<ServiceListResp> getService(@Path("CompanyId") String CompanyId, @Path("Offset") String offset, @Body ServiceListBody serviceListBody);

    @PUT("GetPMSListsReport/{CompanyId}/{Offset}")
    Call<ServicePmslistReportresp> getpmsreport(@Path("CompanyId") String CompanyId, @Path("Offset") String Offset, @Body ServiceGetpmslistbody serviceGetpmslistbody);

    @GET("GetAssignedusers/{CompanyId}/{UserId}/{PageType}")
    Call<List<AssignedUsers>> getAssignedUsersList(@Path("CompanyId") String CompanyId,@Path("UserId") String UserId,@Path("PageType") String PageType);


    @PUT("clientenquirylist/{CompanyId}/{offset}")
    Call<ClientListResp> getClientListSearch(@Path("CompanyId") String CompanyId, @Path("offset") String offset, @Body ClientListBody clientListBody);
    @GET("GetDynamic_Drops_user/{CompanyId}")
    Call<List<TestDD1ListResp>> getTestDD1List(@Path("CompanyId") String CompanyId);

      /**
       * Parses into EnquiryListResp, the same model as getEnquiryList, although the endpoint and
       * body type differ.
       */
      @PUT("orderclose/{CompanyId}/{offset}")
    Call<EnquiryListResp> getOrderList(@Path("CompanyId") String CompanyId, @Path("offset") String offset,@Body OrderListBody orderListBody);

      @PUT("getLeaveRequestbyId/{CompanyId}/{userId}/{offset}")
    Call<LeaveHistoryResp> getLeaveHistory(@Path("CompanyId") String CompanyId,@Path("userId") String userId,@Path("offset") String offset,@Body LeaveHistoryBody leaveHistoryBody);

      /**
       * The request body type is also the reply type, so the server's answer comes back shaped as
       * a LeaveReqBody.
       */
      @PUT("insertLeaveRequestAdvanced")
      Call<LeaveReqBody> setLeaveRequest(@Body LeaveReqBody leaveReqBody);

    /**
     * Two parses of one request. The List form succeeds only if the server sends a JSON array, and
     * getAllowanceList below succeeds only if it sends an object.
     */
    @GET("getallowanceList/{CompanyId}")
    Call<List<AllowancelistResp>> getallowancelist(@Path("CompanyId") String CompanyId);

    @GET("getallowanceList/{CompanyId}")
    Call<AllowancelistResp> getAllowanceList(@Path("CompanyId") String CompanyId);

  @PUT("UpdateLeaveRequest")
    Call<LeaveReqBody> updateLeaveRequest(@Body LeaveReqBody leaveReqBody);

    @PUT("TravelLog/{loginUserId}/{Limit}")
    Call<TravelLogResp> getTravelList(@Path("loginUserId") String loginUserId, @Path("Limit") String Limit, @Body TravelLogBody travelLogBody);

    @GET("getTravelModeList/{CompanyId}")
    Call<List<TravelMode>> getTravelModeList(@Path("CompanyId") String CompanyId);

    @GET("GetTravelModeType/{CompanyId}")
    Call<List<TravelType>> getTravelTypeList(@Path("CompanyId") String CompanyId);

    /**
     * The check-in/check-out reply is kept as a raw JsonElement rather than bound to a model.
     */
    @PUT("updateCheckInCheckOut")
    Call<JsonElement> updateTravelLog(@Body UpdateTravelBody updateTravelBody);

  @PUT("getOrdersearchDropdowns/{CompanyId}")
    Call<OrderAdvancedSearch> getOrderSearch(@Path("CompanyId") String CompanyId);

  /**
   * Also an empty-body PUT. getCompanyFields sends the same request and parses into
   * CompanyFieldsResp.
   */
  @PUT("getCompanyDynamicFields/{CompanyId}")
    Call<List<ToDoDynamicFields>> getToDoDynamicFields(@Path("CompanyId") String CompanyId);

  /**
   * getVisitPlanClientEditSpinnerData sends this same request with a different result model.
   */
  @GET("GetTodoEdit/{CompanyId}/{MasterId}")
  Call<List<EditResponse>> getTodoEdit(@Path("CompanyId") String CompanyId, @Path("MasterId") String MasterId);

    @GET("GetTodoTypes/{CompanyId}")
    Call<List<ToDoType>> getTodoTypes(@Path("CompanyId") String CompanyId);

    @PUT("GetTodoTypes/{CompanyId}")
    Call<List<ToDoType>> getTodoTypes(@Path("CompanyId") String CompanyId, @Body ToDoTypeBody toDoTypeBody);

  /**
   * The path ends in the fixed segment 2, so only the StockBody varies between calls.
   */
  @PUT("ProductRoot/2")
    Call<StockList> getStockList(@Body StockBody stockBody);

    @GET("GetWareHouse/{CompanyId}")
    Call<List<Warehouselistresp>> getWareHouse(@Path("CompanyId") String CompanyId);

    /**
     * Here the offset segment comes before LoginUserId, so arguments must be passed in that order.
     */
    @PUT("UpdateUser/{offset}/{LoginUserId}")
    Call<UpdateUserListResp> getUpdateUser(@Path("offset") String offset, @Path("LoginUserId") String LoginUserid, @Body UpdateUserBody updateUserBody);

    @PUT("GetTodoLists/{CompanyId}/{offset}")
    Call<ToDoListResp> getTodoLists(@Path("CompanyId") String CompanyId, @Path("offset") String offset, @Body UserListBody userListBody);

    @GET("getUserList/{CompanyId}")
    Call<List<SuperUserListResp>> getToDoAllUsers(@Path("CompanyId") String CompanyId);

    @GET("GetDepartments/{CompanyId}/{UserId}")
    Call<List<DepartmentRespList>> getDepartments(@Path("CompanyId") String CompanyId, @Path("UserId") String UserId);

    @GET("getRoles/{CompanyId}")
    Call<List<RolesListResp>> getRolesLiist(@Path("CompanyId") String CompanyId);

    @GET("getDesignations/{CompanyId}")
    Call<List<DesignationListResp>> getDesignationList(@Path("CompanyId") String CompanyId);

    @GET("getCompanyRegions/{CompanyId}")
    Call<List<RegionListResp>> getRegionList(@Path("CompanyId") String CompanyId);


    /**
     * Coordinates travel as path text. Digits, dots and minus signs need no encoding, so a value
     * like -12.5 appears in the URL unchanged.
     */
    @GET("getDistanceFromBing/{source_lat}/{source_log}/{dest_lat}/{dest_log}")
    Call<DistanceResp> getDistance(@Path("source_lat") String lat,
                                   @Path("source_log") String lng,
                                   @Path("dest_lat") String dLat,
                                   @Path("dest_log") String dLng);

    @GET("getLocationFromBing/{source_lat}/{source_log}")
    Call<DistanceResp> getBingLocation(@Path("source_lat") String lat,
                                       @Path("source_log") String lng);

    /**
     * fromDate is inserted as one encoded segment, so any slash in it becomes %2F rather than
     * splitting the path.
     */
    @GET("view_common_error_log/{fromDate}")
    Call<JsonElement> getErrorLog(@Path("fromDate") String date);

    @PUT("common_error_log")
    Call<JsonElement> logError(@Body LogErrorBody logErrorBody);

    /**
     * All three values are required path segments, and the reply is parsed into CallExistsResp.
     */
    @GET("checkCallLogExsitency/{CompanyId}/{CallLogKey}/{CallStatusId}")
    Call<CallExistsResp> checkCallLogExsitency(@Path("CompanyId") String CompanyId,
                                         @Path("CallLogKey") String CallLogKey,
                                         @Path("CallStatusId") String CallStatusId);

    @PUT("getClientAndLocation/{CompanyId}")
    Call<List<VisitClientListResp>> getClientsList(@Path("CompanyId") String CompanyId, @Body VisitClientListBody visitClientListBody);

    /**
     * The body is a whole list, serialized as a JSON array, and the reply is parsed back into a
     * list of the same element type.
     */
    @PUT("AddVisittoTodo/{UserId}")
    Call<List<VisitPlanAddClientToSubListBody>> getVisitPlanAddClientToSubList(@Path("UserId") String UserId, @Body List<VisitPlanAddClientToSubListBody> addClientToSubListBody);

    /**
     * Same PUT and body as getVisitPlanfetchSelectedUsersAtStart, parsed into
     * VisitClientListFetchedResp instead of VisitClientListResp.
     */
    @PUT("GetAllVisits/{CompanyId}")
    Call<List<VisitClientListFetchedResp>> getVisitPlanAllSelectedClients(@Path("CompanyId") String CompanyId, @Body SelectedUserListAtStartBody selectedUserListAtStartBody);

    @GET("GetTodoEdit/{CompanyId}/{MasterId}")
    Call<List<VisitPlanEditClientSpinnerDataResp>> getVisitPlanClientEditSpinnerData(@Path("CompanyId") String CompanyId, @Path("MasterId") String MasterId);

    @PUT("DeleteVisitFromTodo")
    Call<VisitPlanDeleteClientFromSubListBody> getVisitPlanDeleteClientFromSubList(@Body VisitPlanDeleteClientFromSubListBody deleteClientFromSubListBody);

    /**
     * Same URL as getModeList, and the next method shares getPriority's URL; only the element
     * models differ.
     */
    @GET("GetTodomode/{CompanyId}")
    Call<List<VisitPlanModeResp>> getVisitPlanMode(@Path("CompanyId") String CompanyId);

    @GET("GetPriority/{CompanyId}")
    Call<List<VisitPlanPriorityResp>> getVisitPlanPriority(@Path("CompanyId") String CompanyId);

    @PUT("TodoUpdate/{CompanyId}/{UserId}")
    Call<VisitPlanSaveEditedDataPojo> getVisitPlanSaveEditedData(@Path("CompanyId") String CompanyId, @Path("UserId") String UserId, @Body VisitPlanSaveEditedDataPojo saveEditedDataPojo);

    @GET("GetTodoStatus/{CompanyId}/{ClientStatus}")
    Call<List<VisitPlanStatusResp>> getVisitPlanStatus(@Path("CompanyId") String CompanyId,@Path("ClientStatus") String ClientStatus);

    @PUT("GetTodoTypes/{CompanyId}")
    Call<List<VisitPlanTypeResp>> getVisitPlanTypes(@Path("CompanyId") String CompanyId, @Body VisitPlanTypeBody visitPlanTypeBody);

    @PUT("GetAllVisits/{CompanyId}")
    Call<List<VisitClientListResp>> getVisitPlanfetchSelectedUsersAtStart(@Path("CompanyId") String CompanyId, @Body SelectedUserListAtStartBody selectedUserListAtStartBody);

    /**
     * Same empty-body PUT as getToDoDynamicFields, parsed into CompanyFieldsResp.
     */
    @PUT("getCompanyDynamicFields/{CompanyId}")
    Call<List<CompanyFieldsResp>> getCompanyFields(@Path("CompanyId") String CompanyId);

    /**
     * Uses the one-segment assigned-users URL that getAssignedUsers(String) also requests.
     */
    @GET("GetAssignedusers/{CompanyId}")
    Call<List<NotificationBroadcastAssignedUser>> getbroadcastassigneduser(@Path("CompanyId") String CompanyId);

    @PUT("GetBroadcastedNotification/{CompanyId}/{UserId}/{Limit}")
    Call<List<NotificationBroadcastsendusers>> getBroadcastedNotification(@Path("CompanyId") String CompanyId, @Path("UserId") String userId, @Path("Limit") String Limit, @Body NotificationBroadcastsendbody notificationBroadcastsendbody);

@PUT("GetAllUsersReports/{CompanyId}/{UserId}")
    Call<List<ReportsListResp>> getReports(@Path("CompanyId") String CompanyId,@Path("UserId") String UserId, @Body ReportersBody reportersBody);

    /**
     * The placeholder is named Offset here but sits where the other GetPMSLists methods put Limit,
     * so the third argument fills the same position.
     */
    @PUT("GetPMSLists/{CompanyId}/{UserId}/{Offset}")
    Call<ServiceAdvancedlistresp> getadvancedsearch(@Path("CompanyId") String CompanyId, @Path("UserId") String UserId, @Path("Offset") String Offset, @Body ServicePmslistbodyresp servicePmslistbodyresp);

    @PUT("servicelist_report/{CompanyId}/{Offset}")
    Call<Servicelistreportresp> getserviceReport(@Path("CompanyId") String CompanyId,@Path("Offset") String Offset, @Body Servicelistreportbody servicelistreportbody);

    /**
     * Uses an int offset where getEnquiryList uses a String, with its own body and result types
     * for the same URL.
     */
    @PUT("enquirylist/{CompanyId}/{offset}")
    Call<OrderListBeanRetrofit> getEnquiryListRetrofit(@Path("CompanyId") String CompanyId, @Path("offset") int offset,@Body EnquiryListBodyRetrofit enquiryListBodyRetrofit);

    @GET("updateFCM/{UserId}/{NotificationId}")
    Call<Integer> getfcmupdate(@Path("UserId") String uid, @Path("NotificationId") String notifyId);

    @GET("Get_Client_Details_For_Enquiry/{CompanyId}/{RegionId}")
    Call<List<EditResponse>> getClientDetailsEnquiry(@Path("CompanyId") String CompanyId, @Path("RegionId") String RegionId);

    /**
     * Unlike the two-segment GET above, this adds Page and is a PUT carrying a ClientSearchBody.
     */
    @PUT("Get_Client_Details_For_Enquiry/{CompanyId}/{RegionId}/{Page}")
    Call<List<ClientListSerchResp>> getClientSearch(@Path("CompanyId") String CompanyId, @Path("RegionId") String RegionId, @Path("Page") String Page, @Body ClientSearchBody clientsearch);

    /**
     * The email address travels as a path segment and is encoded by Retrofit like any other path
     * value.
     */
    @GET("getEmailExistency/{EmailId}/{CompanyId}")
    Call<List<EmailResp>> getEmailDetails(@Path("EmailId") String EmailId, @Path("CompanyId") String CompanyId);

    @GET("getmobileexistency/{MobileNo}/{NoVal}/{CompanyId}")
    Call<List<ClientDtl>> getMobileExistency(@Path("MobileNo") String MobileNo, @Path("NoVal") String NoVal, @Path("CompanyId") String CompanyId);

    /**
     * The last segment is the fixed text null, not a parameter, so every request carries it after
     * the company.
     */
    @GET("getclientdetailstoedit/{CompanyId}/null")
    Call<ClientData> getClentData(@Path("CompanyId") String CompanyId);

    @GET("getClientTypes/{CompanyId}")
    Call<List<ClientTypeResp>> getClientTypes(@Path("CompanyId") String CompanyId);

    /**
     * Unlike the other login methods, this is a GET with only UserId and no form fields.
     */
    @GET("getMobileLoginAdvancedSuperAdmin/{UserId}")
    Call<List<LoginResponse>> getSuMobileUserLogin(@Path("UserId") String UserId);


    /**
     * Takes no arguments, so the request is just the bare path.
     */
    @GET("getBuildersSummary")
    Call<List<BuildersSummary>> getSuCompany();

    /**
     * Both sign-up calls send a SignUpBody and parse into SignUpResp. The OTP request below also
     * carries the company in the path.
     */
    @PUT("Insert_Company_SignUp_details")
    Call<SignUpResp> signUp(@Body SignUpBody signUpBody);

    @PUT("SendEmailOTP/{CompanyId}")
    Call<SignUpResp> varifyEmail(@Path("CompanyId") String CompanyId, @Body SignUpBody signUpBody);

    /**
     * Same empty-body PUT as getOrderSearch, parsed into VisitUserListResp instead of
     * OrderAdvancedSearch.
     */
    @PUT("getOrdersearchDropdowns/{CompanyId}")
    Call<VisitUserListResp> getVisitUserList(@Path("CompanyId") String CompanyId);

    /**
     * Differs from getCallListUser only in the fixed last segment, 2 instead of 1, and in the
     * element type. For page 4 the URL ends in /4/2.
     */
    @GET("m.getCallLogReportingBased/{company_id}/{user_id}/{from_date}/{to_date}/{page}/2")
    Call<List<CallInfo>> getCallReport(@Path("company_id") String company_id,@Path("user_id") String user_id, @Path("from_date") String from_date, @Path("to_date") String to_date, @Path("page") int page);


    @GET("m.getCallLogReportingBased/{company_id}/{user_id}/{from_date}/{to_date}/{page}/1")
    Call<List<CallListUserResp>> getCallListUser(@Path("company_id") String company_id,@Path("user_id") String user_id, @Path("from_date") String from_date, @Path("to_date") String to_date, @Path("page") int page);

    @PUT("UpdateCheckIn")
    Call<UpdateCheckInResp> updateCheckIn(@Body UpdateCheckInBody updateCheckInBody);
    /**
     * Same body and reply type as updateCheckIn, sent to the Advanced endpoint instead.
     */
    @PUT("UpdateCheckInAdvanced")
    Call<UpdateCheckInResp> updateCheckInAdvanced(@Body UpdateCheckInBody updateCheckInBody);
}
