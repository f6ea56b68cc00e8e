/*
 * Declares the backend's HTTP endpoints as a Retrofit interface; the proxy returned by
 * JsonServiceHandler.getJsonApiService implements it, so that handler's base URL, Gson converter
 * and added headers apply to every call here. Every method is a POST whose path is a relative-URL
 * constant from JsonServiceHandler. Methods with an @Body parameter send one model object that the
 * Gson converter turns into JSON. The @Multipart methods send each argument as a named form-data
 * part, with files passed as MultipartBody.Part. Each method returns a Call that sends nothing
 * until it is executed or enqueued, and enqueued callbacks arrive on the Android main thread.
 */
package com.ixmerix.calltekkyprovider.api;

import com.ixmerix.calltekkyprovider.model.AcceptRejectResponse;
import com.ixmerix.calltekkyprovider.model.BankDetailsRequest;
import com.ixmerix.calltekkyprovider.model.BankDetailsResponse;
import com.ixmerix.calltekkyprovider.model.CancelRequest;
import com.ixmerix.calltekkyprovider.model.CancelResponse;
import com.ixmerix.calltekkyprovider.model.CarrierTravelResponse;
import com.ixmerix.calltekkyprovider.model.CarrierVerifiedRequest;
import com.ixmerix.calltekkyprovider.model.CarrierVerifiedResponse;
import com.ixmerix.calltekkyprovider.model.ChatListRequest;
import com.ixmerix.calltekkyprovider.model.ChatListResponse;
import com.ixmerix.calltekkyprovider.model.ConnectionListRequest;
import com.ixmerix.calltekkyprovider.model.ConnectionListResponse;
import com.ixmerix.calltekkyprovider.model.ContactUsRequest;
import com.ixmerix.calltekkyprovider.model.ContactUsResponse;
import com.ixmerix.calltekkyprovider.model.DeviceIdRequest;
import com.ixmerix.calltekkyprovider.model.DeviceIdResponse;
import com.ixmerix.calltekkyprovider.model.DocumentDetailRequest;
import com.ixmerix.calltekkyprovider.model.DocumentDetailResponse;
import com.ixmerix.calltekkyprovider.model.ForgotPasswordRequest;
import com.ixmerix.calltekkyprovider.model.ForgotpasswordResponse;
import com.ixmerix.calltekkyprovider.model.GenerateInvoiceRequest;
import com.ixmerix.calltekkyprovider.model.GenerateInvoiceResponse;
import com.ixmerix.calltekkyprovider.model.LogInRequest;
import com.ixmerix.calltekkyprovider.model.LogInResponse;
import com.ixmerix.calltekkyprovider.model.LogoutRequest;
import com.ixmerix.calltekkyprovider.model.LogoutResponse;
import com.ixmerix.calltekkyprovider.model.MyTripCancelRequest;
import com.ixmerix.calltekkyprovider.model.MyTripCancelResponse;
import com.ixmerix.calltekkyprovider.model.MyTripRequest;
import com.ixmerix.calltekkyprovider.model.MyTripResponse;
import com.ixmerix.calltekkyprovider.model.NotificationCountResponse;
import com.ixmerix.calltekkyprovider.model.NotificationDataRequest;
import com.ixmerix.calltekkyprovider.model.NotificationDataResponse;
import com.ixmerix.calltekkyprovider.model.NotificationReadRequest;
import com.ixmerix.calltekkyprovider.model.NotificationReadResponse;
import com.ixmerix.calltekkyprovider.model.RequestDetailRequest;
import com.ixmerix.calltekkyprovider.model.RequestDetailResponse;
import com.ixmerix.calltekkyprovider.model.SendMessageResponse;
import com.ixmerix.calltekkyprovider.model.SignUpRequest;
import com.ixmerix.calltekkyprovider.model.SignUpResponse;
import com.ixmerix.calltekkyprovider.model.TransactionRequest;
import com.ixmerix.calltekkyprovider.model.TransactionResponse;
import com.ixmerix.calltekkyprovider.model.TripRequest;
import com.ixmerix.calltekkyprovider.model.TripResponse;
import com.ixmerix.calltekkyprovider.model.UpdateBankDetailRequest;
import com.ixmerix.calltekkyprovider.model.UpdateBankDetailResponse;
import com.ixmerix.calltekkyprovider.model.UpdatePasswordRequest;
import com.ixmerix.calltekkyprovider.model.UpdatePasswordResponse;
import com.ixmerix.calltekkyprovider.model.UploadDocumentResponse;
import com.ixmerix.calltekkyprovider.model.WebViewResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface JsonApiService {

    /**
     * The request object is serialized into the JSON body, and the JSON reply is parsed into
     * SignUpResponse by the lenient Gson instance.
     */
    @POST(JsonServiceHandler.RELATIVE_URL_SIGN_UP)
    Call<SignUpResponse> onSignUp(@Body SignUpRequest request);

    @POST(JsonServiceHandler.RELATIVE_URL_LOG_IN)
    Call<LogInResponse> onLogIn(@Body LogInRequest request);

    @POST(JsonServiceHandler.RELATIVE_URL_LOG_OUT)
    Call<LogoutResponse> onLogOut(@Body LogoutRequest request);

    @POST(JsonServiceHandler.RELATIVE_URL_UPDATE_PASSWORD)
    Call<UpdatePasswordResponse> onUpdatePassword(@Body UpdatePasswordRequest changePasswordRequest);

    @POST(JsonServiceHandler.REALTIVE_URL_FORGOT_PASSWORD)
    Call<ForgotpasswordResponse> onForgotPassword(@Body ForgotPasswordRequest forgotPasswordRequest);


    /**
     * Takes the same NotificationDataRequest body type as onGetNotifications below; only the path
     * and the response type differ.
     */
    @POST(JsonServiceHandler.RELATIVE_URL_NOTIFICATION_COUNT)
    Call<NotificationCountResponse> onGetNotificationCount(@Body NotificationDataRequest request);


    @POST(JsonServiceHandler.RELATIVE_URL_NOTIFICATION)
    Call<NotificationDataResponse> onGetNotifications(@Body NotificationDataRequest request);

    @POST(JsonServiceHandler.RELATIVE_URL_NOTIFICATION_READ)
    Call<NotificationReadResponse> onNotifyRead(@Body NotificationReadRequest request);


    @Multipart
    @POST(JsonServiceHandler.RELATIVE_URL_UPADTE_PROFILE)
    Call<LogInResponse> onUpdateProifle(
            @Part("customer_id") RequestBody customerId,
            @Part("first_name") RequestBody firstName,
            @Part("last_name") RequestBody lastName,
            @Part("gender") RequestBody gender);


    /**
     * The file part has no name in its annotation, so the MultipartBody.Part passed in must carry
     * its own form-data name and filename, for example one built with
     * MultipartBody.Part.createFormData.
     */
    @Multipart
    @POST(JsonServiceHandler.RELATIVE_URL_UPLOAD_DOCUMENT)
    Call<UploadDocumentResponse> onUploadDocument(
            @Part MultipartBody.Part image,
            @Part("document_type") RequestBody documentType,
            @Part("customer_id") RequestBody customerId);

    /**
     * Coordinates, distance and date-time all travel as text parts, so the caller formats them
     * into strings before wrapping them in RequestBody. The delivery fields are bound to
     * parameters named dropLatitude and dropLongitude; the wire names come from the annotations.
     */
    @Multipart
    @POST(JsonServiceHandler.RELATIVE_URL_CARRIER_REQUEST)
    Call<CarrierTravelResponse> onSubmitCarrierRequest(
            @Part MultipartBody.Part doument,
            @Part("pickup_address") RequestBody pickupaddress,
            @Part("pickup_latitude") RequestBody pickupLatitude,
            @Part("pickup_longitude") RequestBody pickupLongitude,
            @Part("delivery_address") RequestBody deliveryAddress,
            @Part("delivery_latitude") RequestBody dropLatitude,
            @Part("delivery_longitude") RequestBody dropLongitude,
            @Part("distance") RequestBody distance,
            @Part("travel_date_time") RequestBody travel_date_time,
            @Part("customer_id") RequestBody customerId);

    /**
     * The bank details are written here with UpdateBankDetailRequest and read back through
     * onGetBankDetails, which uses a different path.
     */
    @POST(JsonServiceHandler.RELATIVE_URL_UPDATE_BANK_DETAILS)
    Call<UpdateBankDetailResponse> onUpdateBankDetail(@Body UpdateBankDetailRequest request);


    /**
     * RELATIVE_URL_REQUEST_DETAILS points to "Services/request_dashboard", which differs from
     * RELATIVE_URL_REQUEST_DETAIL used by onGetTripDetails.
     */
    @POST(JsonServiceHandler.RELATIVE_URL_REQUEST_DETAILS)
    Call<RequestDetailResponse> onGetRequestDetails(@Body RequestDetailRequest request);

    @POST(JsonServiceHandler.RELATIVE_URL_VIEW_BANK_DETAILS)
    Call<BankDetailsResponse> onGetBankDetails(@Body BankDetailsRequest request);

    @POST(JsonServiceHandler.RELATIVE_URL_CARRIER_VERIFIED)
    Call<CarrierVerifiedResponse> onGetCarrierVerfied(@Body CarrierVerifiedRequest request);

    @POST(JsonServiceHandler.RELATIVE_URL_GET_DOUMENT)
    Call<DocumentDetailResponse> onGetDocumentDetail(@Body DocumentDetailRequest request);

    @POST(JsonServiceHandler.RELATIVE_URL_GET_DEVICE_ID)
    Call<DeviceIdResponse> onGetDeviceId(@Body DeviceIdRequest request);


    /**
     * Uses the "Services/carrier_travel" path and is paired with onCancelMyTrip, which posts to
     * "Services/remove_carrier_travel".
     */
    @POST(JsonServiceHandler.RELATIVE_URL_MY_TRIPS)
    Call<MyTripResponse> onGetMyTrips(@Body MyTripRequest request);

    @POST(JsonServiceHandler.RELATIVE_URL_MY_TRIP_CANCEL)
    Call<MyTripCancelResponse> onCancelMyTrip(@Body MyTripCancelRequest request);

    /**
     * Uses RELATIVE_URL_REQUEST_DETAIL, which resolves to "Services/carrier_request" and not to
     * the dashboard path of onGetRequestDetails, even though the constant names differ by one
     * letter.
     */
    @POST(JsonServiceHandler.RELATIVE_URL_REQUEST_DETAIL)
    Call<TripResponse> onGetTripDetails(@Body TripRequest request);

    /**
     * Sends the new status together with a bill image in a single multipart request. As with
     * onUploadDocument, the unnamed image part takes its field name from the MultipartBody.Part it
     * is given.
     */
    @Multipart
    @POST(JsonServiceHandler.RELATIVE_URL_ACCEPT_REJECT_REQUEST)
    Call<AcceptRejectResponse> onUpdateRequestStatus(
            @Part MultipartBody.Part bill_image,
            @Part("customer_id") RequestBody customerId,
            @Part("request_id") RequestBody requestId,
            @Part("request_status") RequestBody status
    );

    @POST(JsonServiceHandler.RELATIVE_URL_CANCEL_REQUEST)
    Call<CancelResponse> onCancelRequest(@Body CancelRequest request);

    /**
     * Multipart without a file part: all four values are text parts, so the message text and its
     * type are sent as form fields instead of JSON.
     */
    @Multipart
    @POST(JsonServiceHandler.RELAIVE_URL_SEND_MESSAGE)
    Call<SendMessageResponse> onSendMessage(@Part("sender_id") RequestBody senderId,
                                            @Part("receiver_id") RequestBody receiverId,
                                            @Part("message") RequestBody message,
                                            @Part("message_type") RequestBody messageType);

    @POST(JsonServiceHandler.RELATIVE_URL_GET_CHATS)
    Call<ChatListResponse> onGetChats(@Body ChatListRequest request);

    @POST(JsonServiceHandler.RELATIVE_URL_EARNINGS)
    Call<TransactionResponse> onGetEarnings(@Body TransactionRequest request);

    @POST(JsonServiceHandler.RELATIVE_URL_USER_CONNECTION_LIST)
    Call<ConnectionListResponse> onGetUsersConnections(@Body ConnectionListRequest request);

    @POST(JsonServiceHandler.RELATIVE_URL_GENERATE_INVOICE)
    Call<GenerateInvoiceResponse> onGenerateInvoice(@Body GenerateInvoiceRequest request);

    /**
     * These four content calls take no arguments and send a POST with no body; each reply is
     * parsed into WebViewResponse.
     */
    @POST(JsonServiceHandler.RELATIVE_URL_TERMS_CONDITIONS)
    Call<WebViewResponse> onGetTermsConditions();

    @POST(JsonServiceHandler.RELATIVE_URL_PRIVACY_POLICY)
    Call<WebViewResponse> onGetPrivacyPolicy();

    @POST(JsonServiceHandler.RELATIVE_URL_HOW_IT_WORK)
    Call<WebViewResponse> onGetHowItWork();

    @POST(JsonServiceHandler.RELATIVE_URL_ABOUT_US)
    Call<WebViewResponse> onGetAboutUs();

    /**
     * Sends the report as a JSON body to the contact-us path and parses the reply into
     * ContactUsResponse.
     */
    @POST(JsonServiceHandler.RELATIVE_URL_CONTACT_US)
    Call<ContactUsResponse> onReportAProblem(@Body ContactUsRequest request);


}
