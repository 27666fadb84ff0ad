/*
 * Declares a Retrofit service interface that maps each client operation to one HTTP POST. A
 * Retrofit instance built elsewhere turns every abstract method into a Call that sends a request
 * to the given path and converts the reply into the declared return type. Each method takes its
 * request headers as a HashMap filled by the caller. Most send a single object as the body through
 * the configured converter, while the @Multipart methods upload file parts alongside a converted
 * model part. ResponseBody returns hand back raw bytes, without buffering where @Streaming is set,
 * and Call<Void> drops the body. The interface holds no state, and each Call may run only once,
 * through execute or enqueue, so a retry needs clone.
 */
package ab.damumed.network;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import ab.damumed.model.account.AccountModel;
import ab.damumed.model.account.ContactModel;
import ab.damumed.model.account.FamilyModel;
import ab.damumed.model.account.VerifyContactModel;
import ab.damumed.model.appeal.AppealAccessModel;
import ab.damumed.model.appeal.AppealCreateModel;
import ab.damumed.model.appeal.AppealListQueryModel;
import ab.damumed.model.appeal.AppealModelItem;
import ab.damumed.model.banner.BannerModel;
import ab.damumed.model.banner.BannerRequestModel;
import ab.damumed.model.banner.bus.BannerBusActionModel;
import ab.damumed.model.banner.bus.BannerBusActionRequestModel;
import ab.damumed.model.banner.bus.BannerBusItemModel;
import ab.damumed.model.banner.bus.BannerBusModel;
import ab.damumed.model.banner.bus.BannerBusRequestModel;
import ab.damumed.model.banner.bus.BannerBusRespondentRequestModel;
import ab.damumed.model.banner.bus.SlidesBusRequestModel;
import ab.damumed.model.card.CardViewModel;
import ab.damumed.model.cart.CartClearRequestModel;
import ab.damumed.model.cart.CartFindModel;
import ab.damumed.model.cart.CartItemModel;
import ab.damumed.model.cart.CartModel;
import ab.damumed.model.cart.CartOrderRequestModel;
import ab.damumed.model.cart.CartRequestModel;
import ab.damumed.model.cart.CartUpdateModel;
import ab.damumed.model.cart.OrderCartModel;
import ab.damumed.model.category.CategoryListModel;
import ab.damumed.model.consent.AgreementListQueryModel;
import ab.damumed.model.consent.AgreementModelListItemModel;
import ab.damumed.model.consent.AgreementModelListModel;
import ab.damumed.model.consent.AgreementQueryModel;
import ab.damumed.model.consent.ConsentDocumentModel;
import ab.damumed.model.consent.ConsentDocumentQueryModel;
import ab.damumed.model.consent.DocumentQueryModel;
import ab.damumed.model.dictionary.AteModel;
import ab.damumed.model.dictionary.ContactTypesModel;
import ab.damumed.model.dictionary.DictionaryModel;
import ab.damumed.model.dictionary.FamilyItemTypesModel;
import ab.damumed.model.dictionary.LanguageModel;
import ab.damumed.model.dictionary.PatientDocumentTypeModel;
import ab.damumed.model.dictionary.SexModel;
import ab.damumed.model.dispensary.DispensaryItemModel;
import ab.damumed.model.doctor.AccountProfileModel;
import ab.damumed.model.doctor.CategoryListQueryModel;
import ab.damumed.model.offer.CategoryModel;
import ab.damumed.model.doctor.ChatListQueryModel;
import ab.damumed.model.doctor.LocationListQueryModel;
import ab.damumed.model.doctor.MeetQueryModel;
import ab.damumed.model.doctor.MessagesModelListItemModel;
import ab.damumed.model.doctor.MessagesModelListModel;
import ab.damumed.model.doctor.MessagesQueryModel;
import ab.damumed.model.doctor.ProfileListQueryModel;
import ab.damumed.model.doctor.ProfileModelListModel;
import ab.damumed.model.doctor.RoomModel;
import ab.damumed.model.doctor.RoomModelListModel;
import ab.damumed.model.document.FindDocumentModel;
import ab.damumed.model.document.FindDocumentRequestModel;
import ab.damumed.model.drugs.analog.MedicationListQueryModel;
import ab.damumed.model.drugs.analog.MedicationModelListModel;
import ab.damumed.model.facts.FactListQueryModel;
import ab.damumed.model.facts.FactModelListItemModel;
import ab.damumed.model.facts.FactModelListModel;
import ab.damumed.model.facts.FactTypeModelItem;
import ab.damumed.model.facts.entries.EntryModelItem;
import ab.damumed.model.facts.factTags.FactItemListQueryModel;
import ab.damumed.model.facts.factTags.FactTagModelItem;
import ab.damumed.model.facts.tags.TagListQueryModel;
import ab.damumed.model.facts.tags.TagModelItem;
import ab.damumed.model.favorite.FavoriteFindRequestModel;
import ab.damumed.model.favorite.FavoriteItemModel;
import ab.damumed.model.favorite.FavoriteModel;
import ab.damumed.model.favorite.FavoriteRequestModel;
import ab.damumed.model.feature.FeatureModel;
import ab.damumed.model.feature.FeatureRequestModel;
import ab.damumed.model.feature.clinic.ClinicListQueryModel;
import ab.damumed.model.feedbacks.MedicalFeedbackModel;
import ab.damumed.model.feedbacks.MedicalFeedbackRequestModel;
import ab.damumed.model.feedbacks.PatientFeedbackRequestModel;
import ab.damumed.model.feedbacks.ProviderFeedbackDataModel;
import ab.damumed.model.feedbacks.ProviderFeedbacksRequestModel;
import ab.damumed.model.file.FileDataModel;
import ab.damumed.model.healthPassport.AppointmentCancelModel;
import ab.damumed.model.healthPassport.ChainFeedbackModel;
import ab.damumed.model.healthPassport.ChainFeedbackTypeModel;
import ab.damumed.model.healthPassport.ChainFeedbackTypeRequestModel;
import ab.damumed.model.healthPassport.ChainOsmsReceptionModel;
import ab.damumed.model.healthPassport.ChainReceptionItemModel;
import ab.damumed.model.healthPassport.ChainReceptionModel;
import ab.damumed.model.healthPassport.ChainTypeModel;
import ab.damumed.model.healthPassport.ChainsModel;
import ab.damumed.model.healthPassport.CheckListsDataModel;
import ab.damumed.model.healthPassport.CheckListsModel;
import ab.damumed.model.healthPassport.CheckListsRequestModel;
import ab.damumed.model.healthPassport.ProviderFeedbackModel;
import ab.damumed.model.healthPassport.RecipeChainModel;
import ab.damumed.model.healthPassport.RecordRequestModel;
import ab.damumed.model.healthPassport.ViewsListModel;
import ab.damumed.model.healthPassport.access.AccessItemModel;
import ab.damumed.model.healthPassport.access.AccessesModel;
import ab.damumed.model.healthPassport.access.OwnersModel;
import ab.damumed.model.healthPassport.access.OwnersRequestModel;
import ab.damumed.model.healthPassport.bus.HealthIndicatorBusListRequest;
import ab.damumed.model.healthPassport.bus.HealthIndicatorsBusDictionaryModel;
import ab.damumed.model.healthPassport.bus.HealthIndicatorsBusListModel;
import ab.damumed.model.healthPassport.bus.HealthIndicatorsBusModel;
import ab.damumed.model.helpdesk.FaqModel;
import ab.damumed.model.helpdesk.SupportPostModel;
import ab.damumed.model.helpdesk.SupportPostRequestModel;
import ab.damumed.model.helpdesk.SupportTicketModel;
import ab.damumed.model.hospital.HospitalCallModel;
import ab.damumed.model.hospital.HospitalCardModel;
import ab.damumed.model.hospital.HospitalDocumentModel;
import ab.damumed.model.hospital.HospitalEventModel;
import ab.damumed.model.hospital.HospitalMedicationModel;
import ab.damumed.model.hospital.HospitalPatientModel;
import ab.damumed.model.hospital.HospitalQueryModel;
import ab.damumed.model.hospital.HospitalResearchModel;
import ab.damumed.model.insurance.InsuranceFindModel;
import ab.damumed.model.insurance.InsuranceUpdateModel;
import ab.damumed.model.invoice.InvoicePrepareModel;
import ab.damumed.model.invoice.InvoicePrepareRequestModel;
import ab.damumed.model.lineup.ActionIconRequestModel;
import ab.damumed.model.lineup.AreaModel;
import ab.damumed.model.lineup.AreaTypeModel;
import ab.damumed.model.lineup.AreaTypeQueryModel;
import ab.damumed.model.lineup.JoinQueryModel;
import ab.damumed.model.lineup.LeaveQueryModel;
import ab.damumed.model.lineup.LineupAccessModel;
import ab.damumed.model.lineup.Queue;
import ab.damumed.model.lineup.QueueQueryModel;
import ab.damumed.model.lineup.TicketIconCodeQueryModel;
import ab.damumed.model.lineup.TicketModel;
import ab.damumed.model.medication.GroupListQueryModel;
import ab.damumed.model.medication.OfferListQueryModel;
import ab.damumed.model.members.MemberFindRequestModel;
import ab.damumed.model.members.MembersListModel;
import ab.damumed.model.menu.MainMenuModel;
import ab.damumed.model.merchant.MerchantModel;
import ab.damumed.model.merchant.MerchantRequestModel;
import ab.damumed.model.monitoring.BlockRequestModel;
import ab.damumed.model.monitoring.MonitoringBlocksListItemModel;
import ab.damumed.model.monitoring.MonitoringBlocksModel;
import ab.damumed.model.monitoring.MonitoringBlocksRequestModel;
import ab.damumed.model.monitoring.MonitoringListItemModel;
import ab.damumed.model.monitoring.MonitoringModel;
import ab.damumed.model.monitoring.MonitoringRequestModel;
import ab.damumed.model.monitoring.MonitoringSaveModel;
import ab.damumed.model.monitoring.MonitoringScheduleModel;
import ab.damumed.model.monitoring.MonitoringTemplateBlockRequestModel;
import ab.damumed.model.monitoring.MonitoringTemplateListModel;
import ab.damumed.model.monitoring.MonitoringTemplateNextBlockModel;
import ab.damumed.model.monitoring.MonitoringTemplateScheduleModel;
import ab.damumed.model.notifications.NotificationCountRequestModel;
import ab.damumed.model.notifications.NotificationsModel;
import ab.damumed.model.offer.DosageTypesRequestModel;
import ab.damumed.model.offer.MemberModel;
import ab.damumed.model.offer.OfferChainsRequestModel;
import ab.damumed.model.offer.OfferGroupsModel;
import ab.damumed.model.offer.OfferItemListQueryModel;
import ab.damumed.model.offer.OfferItemModel;
import ab.damumed.model.offer.OfferTimesRequestModel;
import ab.damumed.model.offer.TimeModel;
import ab.damumed.model.offer.bus.CallingOfferBusModel;
import ab.damumed.model.offer.bus.OfferBusModel;
import ab.damumed.model.offer.bus.OfferTimesBusRequestModel;
import ab.damumed.model.offer.bus.Time;
import ab.damumed.model.offer.prescription.OfferPrescriptionQueryModel;
import ab.damumed.model.order.CancelOrderModel;
import ab.damumed.model.order.OrderCheckInRequestModel;
import ab.damumed.model.order.OrderFeedbackFindModel;
import ab.damumed.model.order.OrderFeedbackRequestModel;
import ab.damumed.model.order.OrderMonitoringModel;
import ab.damumed.model.order.PreOrderModel;
import ab.damumed.model.order.bus.CallingOrderBusModel;
import ab.damumed.model.order.bus.OrderBusModel;
import ab.damumed.model.order.invoice.OrderInvoiceModel;
import ab.damumed.model.order.invoice.OrderInvoiceRequestModel;
import ab.damumed.model.order.list.OrderRequestModel;
import ab.damumed.model.order.list.OrdersListItemModel;
import ab.damumed.model.order.list.OrdersListModel;
import ab.damumed.model.pack.PackageHeaderModel;
import ab.damumed.model.pack.PackageModel;
import ab.damumed.model.partner.ClinicModelListModel;
import ab.damumed.model.partner.ClinicModelListModelItem;
import ab.damumed.model.partner.IndicatorModel;
import ab.damumed.model.partner.IndicatorQueryModel;
import ab.damumed.model.partner.analysis.AnalysisPreOrderModel;
import ab.damumed.model.partner.analysis.AnalysisServiceModel;
import ab.damumed.model.partner.analysis.BranchModelListModel;
import ab.damumed.model.partner.analysis.ServiceListQueryModel;
import ab.damumed.model.partner.menu.PartnerMenuModelItem;
import ab.damumed.model.partner.offer.OfferModel;
import ab.damumed.model.partner.offer.OfferPartnerTimeModel;
import ab.damumed.model.partner.offer.OfferQueryModel;
import ab.damumed.model.partner.order.PreOrderQueryModel;
import ab.damumed.model.partner.service.ServiceModelListModel;
import ab.damumed.model.partner.specialist.SpecialistListQueryModel;
import ab.damumed.model.partner.specialist.SpecialistModelListModel;
import ab.damumed.model.partner.specialist.SpecialistModelListModelItem;
import ab.damumed.model.password.ChangePasswordModel;
import ab.damumed.model.password.PasswordVerifyModel;
import ab.damumed.model.password.RestoreApproveModel;
import ab.damumed.model.password.RestoreRequestModel;
import ab.damumed.model.patientFeedback.PatientFeedbackListItemModel;
import ab.damumed.model.patientFeedback.PatientFeedbackModel;
import ab.damumed.model.patientFile.PatientFileItemModel;
import ab.damumed.model.patientFile.PatientFileModel;
import ab.damumed.model.patientFile.PatientFilesRequestModel;
import ab.damumed.model.pregnant.PregnantViewModel;
import ab.damumed.model.pregnant.PregnantViewQueryModel;
import ab.damumed.model.privacy.AgreementAndroidRequestModel;
import ab.damumed.model.privacy.AgreementCollectionModel;
import ab.damumed.model.privacy.AgreementFileRequestModel;
import ab.damumed.model.privacy.AgreementModel;
import ab.damumed.model.privacy.AgreementRequestModel;
import ab.damumed.model.questionnaires.AnswerModel;
import ab.damumed.model.questionnaires.QuestionModel;
import ab.damumed.model.questionnaires.QuestionnairesModel;
import ab.damumed.model.questionnaires.QuestionnairesRequestModel;
import ab.damumed.model.quickresponse.QuickResponseCheckInSendModel;
import ab.damumed.model.quickresponse.QuickResponseDocumentModel;
import ab.damumed.model.quickresponse.QuickResponseModel;
import ab.damumed.model.quickresponse.QuickResponseOrderSendModel;
import ab.damumed.model.quickresponse.QuickResponseOrdersRequestModel;
import ab.damumed.model.quickresponse.QuickResponseResponseModel;
import ab.damumed.model.reservation.ReservationCancelRequestModel;
import ab.damumed.model.reservation.ReservationListModel;
import ab.damumed.model.reservation.ReservationModel;
import ab.damumed.model.reservation.ReservationRequestModel;
import ab.damumed.model.schedule.ScheduleModel;
import ab.damumed.model.schedule.ScheduleRequestModel;
import ab.damumed.model.screening.ScreeningAcceptQueryModel;
import ab.damumed.model.screening.ScreeningGroupModel;
import ab.damumed.model.screening.ScreeningServiceModel;
import ab.damumed.model.screening.ScreeningServiceQueryModel;
import ab.damumed.model.selection.SelectionModel;
import ab.damumed.model.sickleaves.LeaveModel;
import ab.damumed.model.signin.ListQueryModel;
import ab.damumed.model.signin.LogModelListModel;
import ab.damumed.model.signin.SignInAccountModel;
import ab.damumed.model.signin.SignInDeviceModel;
import ab.damumed.model.signup.CaptchaModel;
import ab.damumed.model.signup.NotExistModel;
import ab.damumed.model.signup.SignUpModel;
import ab.damumed.model.support.HelpdeskRequestModel;
import ab.damumed.model.team.TeamModel;
import ab.damumed.model.tutorials.TutorialsRequestModel;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit only accepts interfaces, and every method needs exactly one HTTP method annotation.
 * Paths beginning with a slash are resolved against the root of the base URL, which drops any path
 * segment the base URL carries.
 */
public interface Api {
    @Multipart
    @POST("/api/entry/insert")
    Call<ResponseBody> insertEntry(@HeaderMap HashMap<String, String> headers, @Part MultipartBody.Part file, @Part("model") EntryModelItem model);

    /**
     * The same FactItemListQueryModel type is the body of getFactTags, so one query object can
     * feed both calls.
     */
    @POST("/api/entry/List")
    Call<List<EntryModelItem>> getEntries(@HeaderMap HashMap<String, String> headers, @Body FactItemListQueryModel model);

    @POST("/api/entry/get")
    @Streaming
    Call<ResponseBody> getEntry(@HeaderMap HashMap<String, String> headers, @Body String entryId);

    /**
     * Call<Void> makes Retrofit discard the reply body, so success can only be judged from the
     * response status, for example isSuccessful() on a 2xx code.
     */
    @POST("/api/entry/delete")
    Call<Void> deleteEntry(@HeaderMap HashMap<String, String> headers, @Body String entryId);

    /**
     * Facts come back wrapped in a FactModelListModel, not as a bare list as getEntries and
     * getFactTags return.
     */
    @POST("/api/fact/List")
    Call<FactModelListModel> getFacts(@HeaderMap HashMap<String, String> headers, @Body FactListQueryModel  model);

    /**
     * Sends no body; the POST carries only the headers from the map.
     */
    @POST("/api/factType/List")
    Call<List<FactTypeModelItem>> getFactTypes(@HeaderMap HashMap<String, String> headers);

    /**
     * The String argument is the whole request body, and the reply body is discarded.
     */
    @POST("/api/fact/delete")
    Call<Void> deleteFact(@HeaderMap HashMap<String, String> headers, @Body String factId);

    /**
     * Sends the whole FactModelListItemModel, the same type that loadFact sends as its model part.
     */
    @POST("/api/fact/Update")
    Call<Void> updateFact(@HeaderMap HashMap<String, String> headers, @Body FactModelListItemModel model);

    /**
     * Each element of the files list is added as its own part, so an empty list sends only the
     * model part. Every MultipartBody.Part must carry its own form name, because Retrofit rejects
     * a name on the annotation for this parameter type.
     */
    @Multipart
    @POST("/api/fact/load")
    Call<ResponseBody> loadFact(@HeaderMap HashMap<String, String> headers,  @Part List<MultipartBody.Part> files, @Part("model") FactModelListItemModel model);

    /**
     * Takes the same query type as getEntries but parses FactTagModelItem entries.
     */
    @POST("/api/factTag/List")
    Call<List<FactTagModelItem>> getFactTags(@HeaderMap HashMap<String, String> headers, @Body FactItemListQueryModel model);

    /**
     * The FactTagModelItem sent here is the element type that getFactTags returns.
     */
    @POST("/api/factTag/insert")
    Call<Void> insertFactTag(@HeaderMap HashMap<String, String> headers, @Body FactTagModelItem model);

    /**
     * One String makes up the entire body; the reply is discarded.
     */
    @POST("/api/factTag/delete")
    Call<Void> deleteFactTag(@HeaderMap HashMap<String, String> headers, @Body String factId);

    /**
     * Shares the File/load path with loadFamilyItemFile. The two differ only in the fileData part:
     * a PatientFileItemModel here, an Integer there. fileType travels as its own converted part,
     * not as a header or query value.
     */
    @Multipart
    @POST("/api/File/load")
    Call<ResponseBody> loadFile(@HeaderMap HashMap<String, String> headers, @Part MultipartBody.Part file, @Part("fileType") Integer fileType, @Part("fileData") PatientFileItemModel model);

    /**
     * Retrofit throws IllegalArgumentException while building the request if this Integer is null,
     * because body values must not be null.
     */
    @POST("/api/PatientFile/Delete")
    Call<Void> deletePatientFile(@HeaderMap HashMap<String, String> headers, @Body Integer body);

    /**
     * Sends an Integer id as the body and discards the reply.
     */
    @POST("/api/monitoring/form/delete")
    Call<Void> deleteMonitoring(@HeaderMap HashMap<String, String> headers, @Body Integer body);

    /**
     * Uses the same Integer body shape as deleteMonitoring but parses the reply into a
     * MonitoringListItemModel.
     */
    @POST("/api/monitoring/form/get")
    Call<MonitoringListItemModel> getMonitoring(@HeaderMap HashMap<String, String> headers, @Body Integer body);

    /**
     * Sends an Integer id and discards the reply; the path is under the schedule group, not the
     * form group.
     */
    @POST("/api/monitoring/schedule/delete")
    Call<Void> deleteScheduleMonitoring(@HeaderMap HashMap<String, String> headers, @Body Integer body);

    /**
     * getOrderChainMonitoring and getOrderMonitoring both return OrderMonitoringModel, but they
     * key the request differently: a String here, an Integer in the next call.
     */
    @POST("/api/monitoring/appointment/chain")
    Call<OrderMonitoringModel> getOrderChainMonitoring(@HeaderMap HashMap<String, String> headers, @Body String body);

    @POST("/api/monitoring/appointment/order")
    Call<OrderMonitoringModel> getOrderMonitoring(@HeaderMap HashMap<String, String> headers, @Body Integer body);

    /**
     * Both this call and saveMonitoringBlock return MonitoringTemplateNextBlockModel, so one
     * handler can take the reply of either.
     */
    @POST("/api/monitoring/block/find")
    Call<MonitoringTemplateNextBlockModel> getMonitoringBlock(@HeaderMap HashMap<String, String> headers, @Body BlockRequestModel model);

    /**
     * Sends a MonitoringSaveModel and parses the reply into the same next-block type as
     * getMonitoringBlock.
     */
    @POST("/api/monitoring/form/save")
    Call<MonitoringTemplateNextBlockModel> saveMonitoringBlock(@HeaderMap HashMap<String, String> headers, @Body MonitoringSaveModel model);

    /**
     * archiveCheckList, deleteCheckList and unArchiveCheckList each take one Integer id and
     * discard the reply; only the path tells them apart.
     */
    @POST("/api/checkList/archive")
    Call<Void> archiveCheckList(@HeaderMap HashMap<String, String> headers, @Body Integer id);

    @POST("/api/checkList/delete")
    Call<Void> deleteCheckList(@HeaderMap HashMap<String, String> headers, @Body Integer id);

    @POST("/api/checkList/unarchive")
    Call<Void> unArchiveCheckList(@HeaderMap HashMap<String, String> headers, @Body Integer id);

    /**
     * Retrofit rejects a null header map, or a null key or value inside it, with
     * IllegalArgumentException. Callers must pass a map even when no headers are needed.
     */
    @POST("/api/language/list")
    Call<List<LanguageModel>> getLanguages(@HeaderMap HashMap<String, String> headers);

    /**
     * The ChangePasswordModel is the whole body, and only the status shows the outcome.
     */
    @POST("/api/Password/Change")
    Call<Void> changePassword(@HeaderMap HashMap<String, String> headers, @Body ChangePasswordModel changePasswordModel);

    /**
     * Unlike restoreApprove, this call parses its reply into a PasswordVerifyModel.
     */
    @POST("/api/Password/RestoreRequest")
    Call<PasswordVerifyModel> restoreRequest(@HeaderMap HashMap<String, String> headers, @Body RestoreRequestModel model);

    /**
     * Sends a RestoreApproveModel and discards the reply body.
     */
    @POST("/api/Password/RestoreApprove")
    Call<Void> restoreApprove(@HeaderMap HashMap<String, String> headers, @Body RestoreApproveModel model);

    /**
     * Sends the term id as an Integer. findTerm and getTerm both parse an AgreementModel, the
     * first from a header-only request and the second from an AgreementRequestModel body.
     */
    @POST("/api/term/accept")
    Call<Void> acceptTerm(@HeaderMap HashMap<String, String> headers, @Body Integer id);

    @POST("/api/term/find")
    Call<AgreementModel> findTerm(@HeaderMap HashMap<String, String> headers);

    /**
     * getAccount and saveAccount both yield an AccountModel; the save sends a full model and
     * parses the reply into the same type.
     */
    @POST("/api/profile/get")
    Call<AccountModel> getAccount(@HeaderMap HashMap<String, String> headers);

    @POST("/api/profile/save")
    Call<AccountModel> saveAccount(@HeaderMap HashMap<String, String> headers, @Body AccountModel model);

    /**
     * Sends no body at all; the reply is discarded.
     */
    @POST("/api/profile/delete")
    Call<Void> deleteAccount(@HeaderMap HashMap<String, String> headers);

    @POST("/api/FamilyItem/Save")
    Call<Void> saveFamilyItem(@HeaderMap HashMap<String, String> headers, @Body FamilyModel model);

    /**
     * Family item ids go as Long here and in the other familyItem calls, whereas most id bodies in
     * this interface are Integer. Passing an Integer variable does not compile.
     */
    @POST("/api/FamilyItem/Verify")
    Call<Void> verifyFamilyItem(@HeaderMap HashMap<String, String> headers, @Body Long id);

    /**
     * Returns the reply unparsed, buffered in memory because the method is not streaming.
     */
    @POST("/api/profile/pull")
    Call<ResponseBody> pullAccount(@HeaderMap HashMap<String, String> headers);

    @POST("/api/ContactType/List")
    Call<List<ContactTypesModel>> getContactTypes(@HeaderMap HashMap<String, String> headers);

    /**
     * ContactModel is both the request body and the parsed reply.
     */
    @POST("/api/Contact/Save")
    Call<ContactModel> saveContact(@HeaderMap HashMap<String, String> headers, @Body ContactModel model);

    /**
     * deleteContact and setPrimaryContact each take a Long id and discard the reply.
     */
    @POST("/api/Contact/Delete")
    Call<Void> deleteContact(@HeaderMap HashMap<String, String> headers, @Body Long id);

    @POST("/api/Contact/SetPrimary")
    Call<Void> setPrimaryContact(@HeaderMap HashMap<String, String> headers, @Body Long id);

    @POST("/api/Contact/Verify")
    Call<Void> verifyContact(@HeaderMap HashMap<String, String> headers, @Body VerifyContactModel model);

    /**
     * Takes a Long id and parses the reply as an Integer.
     */
    @POST("/api/Contact/ForVerify")
    Call<Integer> forVerifyContact(@HeaderMap HashMap<String, String> headers, @Body Long id);

    @POST("/api/profile/greeting")
    Call<ResponseBody> getGreeting(@HeaderMap HashMap<String, String> headers);

    /**
     * Photo bytes arrive as a stream and must be fully read or closed to release the connection.
     */
    @POST("/api/profile/photo")
    @Streaming
    Call<ResponseBody> getAccountPhoto(@HeaderMap HashMap<String, String> headers);

    /**
     * The sign-in calls all return raw, buffered ResponseBody bytes, and callers parse them
     * themselves. SignInDeviceModel is also the body of signInDevice.
     */
    @POST("/api/SignIn/ForVerify")
    Call<ResponseBody> signInForVerify(@HeaderMap HashMap<String, String> headers, @Body SignInDeviceModel model);

    /**
     * A bare String is the entire body, and its encoding on the wire depends on the configured
     * converter.
     */
    @POST("/api/SignIn/Messenger")
    Call<ResponseBody> signInMessenger(@HeaderMap HashMap<String, String> headers, @Body String deviceToken);

    /**
     * As with signInMessenger, a single String forms the whole request body.
     */
    @POST("/api/SignIn/Crypt")
    Call<ResponseBody> signInCrypt(@HeaderMap HashMap<String, String> headers, @Body String authorizationKeyOAEP);

    @POST("/api/SignIn/Account")
    Call<ResponseBody> signInAccount(@HeaderMap HashMap<String, String> headers, @Body SignInAccountModel model);

    @POST("/api/SignIn/Device")
    Call<ResponseBody> signInDevice(@HeaderMap HashMap<String, String> headers, @Body SignInDeviceModel model);

    /**
     * Sends a ListQueryModel and parses the reply into a LogModelListModel.
     */
    @POST("/api/SignIn/logs")
    Call<LogModelListModel> getLogs(@HeaderMap HashMap<String, String> headers, @Body ListQueryModel model);

    /**
     * Header-only request whose reply is left unparsed.
     */
    @POST("/api/version/find")
    Call<ResponseBody> findAppVersion(@HeaderMap HashMap<String, String> headers);


    /**
     * Header-only request whose reply body is converted straight into a Boolean.
     */
    @POST("/api/maintenance/get")
    Call<Boolean> getMaintenance(@HeaderMap HashMap<String, String> headers);

    /**
     * The Integer argument is the whole body; the reply is discarded.
     */
    @POST("/api/Feature/disable")
    Call<Void> disableFeature(@HeaderMap HashMap<String, String> headers, @Body Integer type);

    @POST("/api/familyItemType/list")
    Call<List<FamilyItemTypesModel>> getFamilyItemTypes(@HeaderMap HashMap<String, String> headers);

    /**
     * Like the other dictionary lookups here, this is a header-only request that returns a parsed
     * list.
     */
    @POST("/api/sex/list")
    Call<List<SexModel>> getSexes(@HeaderMap HashMap<String, String> headers);

    /**
     * Returns a PatientFileModel. getPatientFile, next, fetches a single PatientFileItemModel by
     * Integer id.
     */
    @POST("/api/PatientFile/List")
    Call<PatientFileModel> getPatientFiles(@HeaderMap HashMap<String, String> headers,
                                           @Body PatientFilesRequestModel model);

    @POST("/api/PatientFile/Get")
    Call<PatientFileItemModel> getPatientFile(@HeaderMap HashMap<String, String> headers,
                                              @Body Integer id);

    @POST("/api/fileType/list")
    Call<List<PatientDocumentTypeModel>> getPatientFileTypes(@HeaderMap HashMap<String, String> headers);

    /**
     * getPatientFile parses a model from an Integer id, while this call hands back the raw bytes
     * from its own path as a stream.
     */
    @POST("/api/PatientFile/File")
    @Streaming
    Call<ResponseBody> patientFile(@HeaderMap HashMap<String, String> headers, @Body Integer id);

    /**
     * The SignUpModel is the whole body, and the reply body is dropped.
     */
    @POST("/api/SignUp/SignUp")
    Call<Void> signUp(@HeaderMap HashMap<String, String> headers, @Body SignUpModel model);

    @POST("/api/SignUp/Captcha")
    Call<CaptchaModel> getCaptcha(@HeaderMap HashMap<String, String> headers);

    /**
     * Takes a String identity body and parses the reply as an Integer.
     */
    @POST("/api/SignUp/ForVerify")
    Call<Integer> forVerify(@HeaderMap HashMap<String, String> headers, @Body String identity);

    /**
     * The reply is converted into a Boolean.
     */
    @POST("/api/SignUp/NotExist")
    Call<Boolean> checkNotExist(@HeaderMap HashMap<String, String> headers, @Body NotExistModel model);

    @POST
    @Streaming
    Call<ResponseBody> getFileMessenger(@Url String url, @HeaderMap HashMap<String, String> headers, @Body Integer id);


    /**
     * Header-only POST to a URL supplied by the caller; the reply stays unparsed.
     */
    @POST
    Call<ResponseBody> getIceServers(@Url String url, @HeaderMap HashMap<String, String> headers);

    /**
     * Parts go out in parameter order: the converted MessagesQueryModel as the part named model,
     * then the file part with its own name.
     */
    @Multipart
    @POST
    Call<ResponseBody> saveFileMessenger(@Url String url, @HeaderMap HashMap<String, String> headers, @Part("model") MessagesQueryModel model, @Part MultipartBody.Part file);

    /**
     * Posts one MessagesModelListItemModel to the caller's URL and leaves the reply raw.
     */
    @POST
    Call<ResponseBody> saveMessage(@Url String url, @HeaderMap HashMap<String, String> headers, @Body MessagesModelListItemModel messagesModelListItemModel);

    @POST()
    Call<MessagesModelListModel> getDoctorMessages(@Url String url, @HeaderMap HashMap<String, String> headers, @Body MessagesQueryModel model);

    /**
     * Uses a fixed path, unlike the message calls above, so it always resolves from the base URL's
     * host.
     */
    @POST("/api/doctor/room/list")
    Call<RoomModelListModel> getRooms(@HeaderMap HashMap<String, String> headers, @Body ChatListQueryModel model);

    /**
     * Streams the photo for an Integer id.
     */
    @POST("/api/doctor/photo/get")
    @Streaming
    Call<ResponseBody> getDoctorPhoto(@HeaderMap HashMap<String, String> headers, @Body Integer id);

    /**
     * CategoryModel here comes from the offer package while the query type is from the doctor
     * package. The import decides which class the converter builds.
     */
    @POST("/api/doctor/category/list")
    Call<List<CategoryModel>> getCategories(@HeaderMap HashMap<String, String> headers, @Body CategoryListQueryModel model);

    /**
     * Returns AteModel entries, the same type getRegions returns from the ate list path.
     */
    @POST("/api/doctor/location/list")
    Call<List<AteModel>> getLocations(@HeaderMap HashMap<String, String> headers, @Body LocationListQueryModel model);

    @POST("/api/doctor/profile/list")
    Call<ProfileModelListModel> getDoctorProfiles(@HeaderMap HashMap<String, String> headers, @Body ProfileListQueryModel model);

    @POST("/api/doctor/profile/get")
    Call<AccountProfileModel> getDoctorProfile(@HeaderMap HashMap<String, String> headers, @Body Integer model);

    /**
     * Sends a MeetQueryModel and parses the reply into a RoomModel.
     */
    @POST("/api/doctor/room/init")
    Call<RoomModel> initDoctorRoom(@HeaderMap HashMap<String, String> headers, @Body MeetQueryModel model);

    /**
     * getSlides is overloaded with a later method of the same name. The static type of the body,
     * BannerRequestModel here and SlidesBusRequestModel there, picks the method at compile time.
     * The two hit different paths and return different types.
     */
    @POST("/api/slide/List")
    Call<BannerModel> getSlides(@HeaderMap HashMap<String, String> headers, @Body BannerRequestModel model);

    /**
     * Streams the image bytes for an Integer id.
     */
    @POST("/api/slide/image")
    @Streaming
    Call<ResponseBody> getSlideImage(@HeaderMap HashMap<String, String> headers, @Body Integer id);

    /**
     * getCerts and getSickLeaves are both header-only and both parse into List<LeaveModel>, from
     * different paths.
     */
    @POST("/api/certificate/list")
    Call<List<LeaveModel>> getCerts(@HeaderMap HashMap<String, String> headers);

    @POST("/api/leave/list")
    Call<List<LeaveModel>> getSickLeaves(@HeaderMap HashMap<String, String> headers);

    /**
     * Streams from the lineup/areaType/icon path. getAreaTypeIcon, next, uses lineup/action/icon
     * with the same ActionIconRequestModel body.
     */
    @POST("/api/lineup/areaType/icon")
    @Streaming
    Call<ResponseBody> getAreTypeIcon(@HeaderMap HashMap<String, String> headers, @Body ActionIconRequestModel model);

    @POST("/api/lineup/action/icon")
    @Streaming
    Call<ResponseBody> getAreaTypeIcon(@HeaderMap HashMap<String, String> headers, @Body ActionIconRequestModel model);

    /**
     * getAreaTypes and getTicketActions both parse into List<AreaTypeModel>, from different paths
     * and without a body.
     */
    @POST("/api/lineup/areaType/list")
    Call<List<AreaTypeModel>> getAreaTypes(@HeaderMap HashMap<String, String> headers);

    @POST("/api/lineup/action/list")
    Call<List<AreaTypeModel>> getTicketActions(@HeaderMap HashMap<String, String> headers);

    @POST("/api/lineup/area/list")
    Call<List<AreaModel>> getAreas(@HeaderMap HashMap<String, String> headers, @Body AreaTypeQueryModel model);

    /**
     * Sends a QueueQueryModel and parses the reply into the imported Queue model class.
     */
    @POST("/api/lineup/queue/find")
    Call<Queue> findQueue(@HeaderMap HashMap<String, String> headers, @Body QueueQueryModel model);

    /**
     * joinTicket, joinClosestTicket and findTicket share JoinQueryModel as the body and
     * TicketModel as the result; only the path differs.
     */
    @POST("/api/lineup/ticket/join")
    Call<TicketModel> joinTicket(@HeaderMap HashMap<String, String> headers, @Body JoinQueryModel model);

    @POST("/api/lineup/ticket/JoinClosest")
    Call<TicketModel> joinClosestTicket(@HeaderMap HashMap<String, String> headers, @Body JoinQueryModel model);

    /**
     * Takes its own LeaveQueryModel and returns the reply unparsed.
     */
    @POST("/api/lineup/ticket/leave")
    Call<ResponseBody> leaveTicket(@HeaderMap HashMap<String, String> headers, @Body LeaveQueryModel model);

    @POST("/api/lineup/ticket/find")
    Call<TicketModel> findTicket(@HeaderMap HashMap<String, String> headers, @Body JoinQueryModel model);

    /**
     * Streams the icon selected by a TicketIconCodeQueryModel.
     */
    @POST("/api/lineup/ticket/icon")
    @Streaming
    Call<ResponseBody> getTicketIcon(@HeaderMap HashMap<String, String> headers, @Body TicketIconCodeQueryModel model);

    @POST("/api/lineup/ticket/list")
    Call<List<TicketModel>> getTickets(@HeaderMap HashMap<String, String> headers);

    @POST("/api/lineup/access/check")
    Call<LineupAccessModel> checkLineup(@HeaderMap HashMap<String, String> headers);

    @POST("/api/pregnant/view/find")
    Call<List<PregnantViewModel>> findPregnantView(@HeaderMap HashMap<String, String> headers, @Body PregnantViewQueryModel model);

    @POST("/api/pregnant/type/list")
    Call<List<DictionaryModel>> getPregnantTypes(@HeaderMap HashMap<String, String> headers);

    /**
     * Header-only request with a raw reply.
     */
    @POST("/api/pregnant/card/exist")
    Call<ResponseBody> existPregnantCard(@HeaderMap HashMap<String, String> headers);

    @POST("/api/appeal/patient/access")
    Call<AppealAccessModel> checkAppeal(@HeaderMap HashMap<String, String> headers);

    /**
     * Returns the item parsed as AppealModelItem, the same element type getAppeals lists.
     */
    @POST("/api/appeal/patient/create")
    Call<AppealModelItem> createAppeal(@HeaderMap HashMap<String, String> headers, @Body AppealCreateModel model);

    @POST("/api/appeal/patient/list")
    Call<List<AppealModelItem>> getAppeals(@HeaderMap HashMap<String, String> headers, @Body AppealListQueryModel model);

    @POST("/api/hospital/patient/list")
    Call<List<HospitalPatientModel>> getHospitalPatients(@HeaderMap HashMap<String, String> headers);

    /**
     * HospitalQueryModel is the body of most hospital calls below, so one query object can be
     * reused across the document, event, card, research, medication and call lookups.
     */
    @POST("/api/hospital/document/list")
    Call<List<HospitalDocumentModel>> getHospitalDocuments(@HeaderMap HashMap<String, String> headers, @Body HospitalQueryModel model);

    @POST("/api/hospital/event/list")
    Call<HospitalEventModel> getHospitalEvents(@HeaderMap HashMap<String, String> headers, @Body HospitalQueryModel model);

    @POST("/api/hospital/card/find")
    Call<HospitalCardModel> findHospitalCard(@HeaderMap HashMap<String, String> headers, @Body HospitalQueryModel model);

    @POST("/api/hospital/research/list")
    Call<HospitalResearchModel> getHospitalResearches(@HeaderMap HashMap<String, String> headers, @Body HospitalQueryModel model);

    @POST("/api/hospital/medication/list")
    Call<HospitalMedicationModel> getHospitalMedications(@HeaderMap HashMap<String, String> headers, @Body HospitalQueryModel model);

    @POST("/api/consent/document/list")
    Call<ConsentDocumentModel> getConsentDocuments(@HeaderMap HashMap<String, String> headers, @Body HospitalQueryModel model);

    /**
     * Streams the file bytes selected by a ConsentDocumentQueryModel.
     */
    @POST("/api/consent/document/file")
    @Streaming
    Call<ResponseBody> getConsentDocumentFile(@HeaderMap HashMap<String, String> headers, @Body ConsentDocumentQueryModel model);

    /**
     * Streams document bytes for a HospitalQueryModel, so the body must be closed after reading.
     */
    @POST("/api/hospital/document/file")
    @Streaming
    Call<ResponseBody> getHospitalDocumentFile(@HeaderMap HashMap<String, String> headers, @Body HospitalQueryModel model);

    /**
     * Streams the record bytes for a HospitalQueryModel.
     */
    @POST("/api/hospital/research/record")
    @Streaming
    Call<ResponseBody> getHospitalResearchRecord(@HeaderMap HashMap<String, String> headers, @Body HospitalQueryModel model);

    /**
     * Parses the reply as a Boolean.
     */
    @POST("/api/hospital/call/enable")
    Call<Boolean> getHospitalCall(@HeaderMap HashMap<String, String> headers, @Body HospitalQueryModel model);

    @POST("/api/hospital/call/send")
    Call<HospitalCallModel> sendHospitalCall(@HeaderMap HashMap<String, String> headers, @Body HospitalQueryModel model);

    /**
     * Streams photo bytes selected by the same HospitalQueryModel.
     */
    @POST("/api/hospital/employee/photo")
    @Streaming
    Call<ResponseBody> getEmployeePhoto(@HeaderMap HashMap<String, String> headers, @Body HospitalQueryModel model);

    /**
     * The two hospital signature calls send the same HospitalQueryModel to separate paths, and
     * both return raw, buffered bytes.
     */
    @POST("/api/hospital/signature/huawei")
    Call<ResponseBody> hospitalSignatureHuawei(@HeaderMap HashMap<String, String> headers, @Body HospitalQueryModel model);

    @POST("/api/hospital/signature/android")
    Call<ResponseBody> hospitalSignatureAndroid(@HeaderMap HashMap<String, String> headers, @Body HospitalQueryModel model);

    /**
     * Takes the same MerchantRequestModel body as getMerchants.
     */
    @POST("/api/card/List")
    Call<CardViewModel> getCards(@HeaderMap HashMap<String, String> headers, @Body MerchantRequestModel model);

    /**
     * Header-only request. The reply parses into InvoicePrepareModel, the type prepareInvoice also
     * returns.
     */
    @POST("/api/card/add")
    Call<InvoicePrepareModel> addCard(@HeaderMap HashMap<String, String> headers);

    /**
     * A primitive int body can never be null, unlike the Integer ids elsewhere; it is boxed before
     * conversion.
     */
    @POST("/api/card/delete")
    Call<Void> deleteCard(@HeaderMap HashMap<String, String> headers, @Body int id);

    /**
     * Parses a FamilyModel, the type saveFamilyItem sends.
     */
    @POST("/api/familyItem/get")
    Call<FamilyModel> getFamilyItem(@HeaderMap HashMap<String, String> headers, @Body Long id);

    /**
     * hideFamilyItem and showFamilyItem take the same Long id at mirrored paths and discard the
     * reply.
     */
    @POST("/api/familyItem/hide")
    Call<Void> hideFamilyItem(@HeaderMap HashMap<String, String> headers, @Body Long id);

    @POST("/api/familyItem/show")
    Call<Void> showFamilyItem(@HeaderMap HashMap<String, String> headers, @Body Long id);

    /**
     * Streams photo bytes for a Long id.
     */
    @POST("/api/familyItem/Photo")
    @Streaming
    Call<ResponseBody> getFamilyItemPhoto(@HeaderMap HashMap<String, String> headers, @Body Long id);

    /**
     * Returns the reply unparsed and buffered.
     */
    @POST("/api/familyItem/pull")
    Call<ResponseBody> pullFamilyItem(@HeaderMap HashMap<String, String> headers, @Body Long id);

    @POST("/api/familyItem/delete")
    Call<Void> deleteFamilyItem(@HeaderMap HashMap<String, String> headers, @Body Long id);

    /**
     * Same File/load path as loadFile, but here fileData is an Integer part converted like
     * fileType.
     */
    @Multipart
    @POST("/api/File/load")
    Call<ResponseBody> loadFamilyItemFile(@HeaderMap HashMap<String, String> headers, @Part MultipartBody.Part file, @Part("fileType") Integer fileType, @Part("fileData") Integer fileData);

    /**
     * Sends a FileDataModel body and returns a raw reply.
     */
    @POST("/api/File/delete")
    Call<ResponseBody> deleteFamilyItemFile(@HeaderMap HashMap<String, String> headers, @Body FileDataModel model);

    /**
     * Parses a list of AccountModel, the type getAccount returns singly.
     */
    @POST("/api/duplicate/list")
    Call<List<AccountModel>> getDuplicates(@HeaderMap HashMap<String, String> headers);

    /**
     * Streams photo bytes for an Integer id.
     */
    @POST("/api/duplicate/photo")
    @Streaming
    Call<ResponseBody> getDuplicatePhoto(@HeaderMap HashMap<String, String> headers, @Body Integer id);

    /**
     * Header-only request with a raw reply.
     */
    @POST("/api/duplicate/delete")
    Call<ResponseBody> deleteDuplicates(@HeaderMap HashMap<String, String> headers);

    @POST("/api/menu/list")
    Call<MainMenuModel> getMenu(@HeaderMap HashMap<String, String> headers);

    /**
     * Streams icon bytes for an Integer body.
     */
    @POST("/api/feature/icon")
    @Streaming
    Call<ResponseBody> getFeatureIcon(@HeaderMap HashMap<String, String> headers, @Body Integer fileDataId);

    @POST("/api/featureType/list")
    Call<List<DictionaryModel>> getMenuActionTypes(@HeaderMap HashMap<String, String> headers);

    /**
     * Streams icon bytes for an Integer id.
     */
    @POST("/api/menu/icon")
    @Streaming
    Call<ResponseBody> getIcon(@HeaderMap HashMap<String, String> headers, @Body Integer id);

    /**
     * getCheckLists and getTemplates both return CheckListsDataModel, but only this one takes a
     * request body.
     */
    @POST("/api/checkList/list")
    Call<CheckListsDataModel> getCheckLists(@HeaderMap HashMap<String, String> headers, @Body CheckListsRequestModel model);

    /**
     * CheckListsModel is both the body and the parsed reply.
     */
    @POST("/api/checkList/save")
    Call<CheckListsModel> saveCheckLists(@HeaderMap HashMap<String, String> headers, @Body CheckListsModel model);

    @POST("/api/checkList/templates")
    Call<CheckListsDataModel> getTemplates(@HeaderMap HashMap<String, String> headers);

    @POST("/api/feedbackType/list")
    Call<List<ChainFeedbackTypeModel>> getChainFeedbackTypes(@HeaderMap HashMap<String, String> headers, @Body ChainFeedbackTypeRequestModel model);

    @POST("/api/chainType/list")
    Call<List<ChainTypeModel>> getChainTypes(@HeaderMap HashMap<String, String> headers);

    /**
     * Streams the bytes selected by a RecordRequestModel; the caller must read and then close the
     * body.
     */
    @POST("/api/passport/record")
    @Streaming
    Call<ResponseBody> downloadFile(@HeaderMap HashMap<String, String> headers, @Body RecordRequestModel model);

    /**
     * Streams the ticket bytes for an Integer id.
     */
    @POST("/api/order/ticket")
    @Streaming
    Call<ResponseBody> downloadTicket(@HeaderMap HashMap<String, String> headers, @Body Integer id);

    //---------------------Health Indicators----------------
    @POST("/api/indicatorType/list")
    Call<List<HealthIndicatorsBusDictionaryModel>> getHealthIndicators(@HeaderMap HashMap<String, String> headers);

    /**
     * Returns a single HealthIndicatorsBusDictionaryModel, the element type of
     * getHealthIndicators, for an Integer body.
     */
    @POST("/api/indicatorType/get")
    Call<HealthIndicatorsBusDictionaryModel> getHealthIndicator(@HeaderMap HashMap<String, String> headers,
                                                            @Body Integer type);

    /**
     * getHealthIndicatorsList and getHealthIndicatorsLast take the same
     * HealthIndicatorBusListRequest but parse different shapes: a wrapper model here, a bare list
     * in the next call.
     */
    @POST("/api/indicator/list")
    Call<HealthIndicatorsBusListModel> getHealthIndicatorsList(@HeaderMap HashMap<String, String> headers,
                                                               @Body HealthIndicatorBusListRequest model);


    @POST("/api/indicator/last")
    Call<List<HealthIndicatorsBusModel>> getHealthIndicatorsLast(@HeaderMap HashMap<String, String> headers,
                                                                 @Body HealthIndicatorBusListRequest model);

    /**
     * Parses the reply into the same model type it sends. savesHealthIndicator posts a list of
     * that type and discards the reply.
     */
    @POST("/api/indicator/save")
    Call<HealthIndicatorsBusModel> saveHealthIndicator(@HeaderMap HashMap<String, String> headers,
                                                       @Body HealthIndicatorsBusModel model);

    /**
     * The whole list is a single body, so an empty list still sends a request carrying an empty
     * collection.
     */
    @POST("/api/indicator/saves")
    Call<Void> savesHealthIndicator(@HeaderMap HashMap<String, String> headers,
                                                       @Body List<HealthIndicatorsBusModel> savesModels);

    /**
     * A String body selects the indicator, and the reply is discarded.
     */
    @POST("/api/indicator/delete")
    Call<Void> deleteHealthIndicator(@HeaderMap HashMap<String, String> headers,
            @Body String guid);


    //---------------------Health Indicators----------------

    @POST("/api/dispensary/list")
    Call<List<DispensaryItemModel>> getDispensary(@HeaderMap HashMap<String, String> headers);

    /**
     * Header-only request whose reply is discarded.
     */
    @POST("/api/dispensary/update")
    Call<Void> updateDispensary(@HeaderMap HashMap<String, String> headers);

    /**
     * getAccesses, getOwners and getAccessItems share OwnersRequestModel and differ only in path
     * and result type.
     */
    @POST("/api/passport/accesses")
    Call<AccessesModel> getAccesses(@HeaderMap HashMap<String, String> headers, @Body OwnersRequestModel model);

    @POST("/api/passport/owners")
    Call<OwnersModel> getOwners(@HeaderMap HashMap<String, String> headers, @Body OwnersRequestModel model);

    @POST("/api/passport/accessItems")
    Call<AccessItemModel> getAccessItems(@HeaderMap HashMap<String, String> headers, @Body OwnersRequestModel model);

    /**
     * getChains, getReceptionChains and getOsmsPaymentsChains post the same ChainsModel to the
     * same passport/chains path. They differ only in how the reply is read: raw bytes here, a
     * parsed model in the other two. The caller picks the method that matches the reply shape it
     * expects.
     */
    @POST("/api/passport/chains")
    Call<ResponseBody> getChains(@HeaderMap HashMap<String, String> headers, @Body ChainsModel model);

    /**
     * Same request as getChains, with the reply parsed into a ChainReceptionModel.
     */
    @POST("/api/passport/chains")
    Call<ChainReceptionModel> getReceptionChains(@HeaderMap HashMap<String, String> headers, @Body ChainsModel model);

    /**
     * Same request again, parsed into a ChainOsmsReceptionModel.
     */
    @POST("/api/passport/chains")
    Call<ChainOsmsReceptionModel> getOsmsPaymentsChains(@HeaderMap HashMap<String, String> headers, @Body ChainsModel model);

    /**
     * getReceptionChain and getRecipeChain share the passport/chain path and a String body but
     * parse the reply into different model types.
     */
    @POST("/api/passport/chain")
    Call<ChainReceptionItemModel> getReceptionChain(@HeaderMap HashMap<String, String> headers, @Body String guid);

    @POST("/api/passport/chain")
    Call<RecipeChainModel> getRecipeChain(@HeaderMap HashMap<String, String> headers, @Body String guid);

    /**
     * Reuses ChainsModel as the body and parses a ViewsListModel.
     */
    @POST("/api/passport/views")
    Call<ViewsListModel> getViews(@HeaderMap HashMap<String, String> headers, @Body ChainsModel model);

    @POST("/api/passport/feedbacks")
    Call<MedicalFeedbackModel> getMedicalFeedbacks(@HeaderMap HashMap<String, String> headers, @Body MedicalFeedbackRequestModel model);

    /**
     * ChainFeedbackModel is both the body and the parsed reply.
     */
    @POST("/api/passport/feedback")
    Call<ChainFeedbackModel> saveChainFeedback(@HeaderMap HashMap<String, String> headers, @Body ChainFeedbackModel model);

    @POST("/api/feedback/chain/types")
    Call<List<DictionaryModel>> getPatientFeedbakChainTypes(@HeaderMap HashMap<String, String> headers);

    @POST("api/message/list")
    Call<NotificationsModel> getMessages(@HeaderMap HashMap<String, String> headers, @Body QuestionnairesRequestModel model);

    /**
     * Slash-prefixed, so it resolves from the host root, unlike the neighbouring message calls.
     * The reply is parsed as an Integer.
     */
    @POST("/api/message/count")
    Call<Integer> countMessages(@HeaderMap HashMap<String, String> headers, @Body NotificationCountRequestModel model);


    /**
     * Resolves relative to the base path, like getMessages. The String body selects the message.
     */
    @POST("api/message/read")
    Call<Void> readMessage(@HeaderMap HashMap<String, String> headers, @Body String guid);

    /**
     * Header-only request with no leading slash, so it also resolves under the base URL's path.
     */
    @POST("api/message/readAll")
    Call<Void> readAllMessages(@HeaderMap HashMap<String, String> headers);

    /**
     * Same relative resolution; a String body, with the reply discarded.
     */
    @POST("api/message/delete")
    Call<Void> deleteMessage(@HeaderMap HashMap<String, String> headers, @Body String guid);

    /**
     * getFaq and getSupportRequests both send a TutorialsRequestModel.
     */
    @POST("/api/faq/list")
    Call<FaqModel> getFaq(@HeaderMap HashMap<String, String> headers, @Body TutorialsRequestModel model);

    @POST("/api/support/post/save")
    @Multipart
    Call<ResponseBody> saveSupportPost(@HeaderMap HashMap<String, String> headers, @Part List<MultipartBody.Part> files, @Part("model") SupportPostRequestModel model);

    /**
     * SupportPostRequestModel serves as the save model part, the list body and the find body.
     */
    @POST("/api/support/post/list")
    Call<List<SupportPostModel>> getSupportPosts(@HeaderMap HashMap<String, String> headers, @Body SupportPostRequestModel model);

    @POST("/api/support/post/find")
    Call<SupportPostModel> findSupportPost(@HeaderMap HashMap<String, String> headers, @Body SupportPostRequestModel model);

    /**
     * Same multipart layout as saveSupportPost, with a HelpdeskRequestModel as the model part.
     */
    @POST("/api/support/save")
    @Multipart
    Call<ResponseBody> saveSupportRequest(@HeaderMap HashMap<String, String> headers, @Part List<MultipartBody.Part> files, @Part("model") HelpdeskRequestModel model);

    @POST("/api/support/list")
    Call<SupportTicketModel> getSupportRequests(@HeaderMap HashMap<String, String> headers, @Body TutorialsRequestModel model);

    @POST("/api/screening/group/list")
    Call<List<ScreeningGroupModel>> getScreeningGroups(@HeaderMap HashMap<String, String> headers);

    /**
     * Returns the reply unparsed.
     */
    @POST("/api/screening/group/accept")
    Call<ResponseBody> acceptScreeningGroup(@HeaderMap HashMap<String, String> headers, @Body ScreeningAcceptQueryModel model);

    @POST("/api/screening/service/find")
    Call<ScreeningServiceModel> findScreeningService(@HeaderMap HashMap<String, String> headers, @Body ScreeningServiceQueryModel model);

    @POST("/api/team/list")
    Call<TeamModel> getTeam(@HeaderMap HashMap<String, String> headers);

    /**
     * Streams photo bytes for an Integer id.
     */
    @POST("/api/team/photo")
    @Streaming
    Call<ResponseBody> getTeamPhoto(@HeaderMap HashMap<String, String> headers, @Body Integer id);

    @POST("/api/schedule/find")
    Call<ScheduleModel> findSchedule(@HeaderMap HashMap<String, String> headers, @Body ScheduleRequestModel model);

    /**
     * Header-only request whose reply is parsed as a Boolean.
     */
    @POST("/api/profile/verify")
    Call<Boolean> accountVerify(@HeaderMap HashMap<String, String> headers);

    @POST("/api/orderStatus/list")
    Call<List<DictionaryModel>> getOrderStatuses(@HeaderMap HashMap<String, String> headers);

    @POST("/api/order/list")
    Call<OrdersListModel> getOrders(@HeaderMap HashMap<String, String> headers, @Body OrderRequestModel orderRequestModel);

    /**
     * Streams icon bytes for an Integer body.
     */
    @POST("/api/package/icon")
    @Streaming
    Call<ResponseBody> getPackageIcon(@HeaderMap HashMap<String, String> headers, @Body Integer dataId);

    @POST("/api/package/header")
    Call<PackageHeaderModel> getPackageHeader(@HeaderMap HashMap<String, String> headers);

    /**
     * Header-only and streamed; no body selects the icon.
     */
    @POST("/api/package/headerIcon")
    @Streaming
    Call<ResponseBody> getPackageHeaderIcon(@HeaderMap HashMap<String, String> headers);

    @POST("/api/package/list")
    Call<List<PackageModel>> getPackage(@HeaderMap HashMap<String, String> headers);

    @POST("/api/package/category/list")
    Call<List<CategoryListModel>> getCategoryList(@HeaderMap HashMap<String, String> model, @Body OfferItemListQueryModel offerItemListQueryModel);

    /**
     * The fully qualified return type selects the offer package's OfferModel, because the plain
     * OfferModel name is imported from the partner.offer package, which findPartnerOffers uses.
     */
    @POST("/api/package/offer/list")
    Call<ab.damumed.model.offer.OfferModel> getOfferList(@HeaderMap HashMap<String, String> model, @Body OfferItemListQueryModel offerItemListQueryModel);

    /**
     * getOfferReferral, getOfferOncology and getOfferRepeats repeat this signature on their own
     * paths.
     */
    @POST("/api/package/referral/offer/list")
    Call<ab.damumed.model.offer.OfferModel> getOfferReferral(@HeaderMap HashMap<String, String> model, @Body OfferItemListQueryModel offerItemListQueryModel);

    @POST("/api/package/oncology/offer/list")
    Call<ab.damumed.model.offer.OfferModel> getOfferOncology(@HeaderMap HashMap<String, String> model, @Body OfferItemListQueryModel offerItemListQueryModel);

    @POST("/api/package/repeat/offer/list")
    Call<ab.damumed.model.offer.OfferModel> getOfferRepeats(@HeaderMap HashMap<String, String> model, @Body OfferItemListQueryModel offerItemListQueryModel);


    @POST("/api/package/prescription/offer/find")
    Call<OfferItemModel> getPrescriptionOffer(@HeaderMap HashMap<String, String> model, @Body OfferPrescriptionQueryModel offerItemListQueryModel);

    @POST("/api/order/get")
    Call<OrdersListItemModel> getOrder(@HeaderMap HashMap<String, String> headers, @Body Integer id);

    @POST("/api/order/status")
    Call<Void> getOrderStatus(@HeaderMap HashMap<String, String> headers, @Body Integer id);

    @POST("/api/reservationStatus/list")
    Call<List<DictionaryModel>> getReservationStatuses(@HeaderMap HashMap<String, String> headers);

    @POST("/api/reservation/list")
    Call<ReservationListModel> getReservations(@HeaderMap HashMap<String, String> headers, @Body ReservationRequestModel reservationRequestModel);


    @POST("/api/reservation/get")
    Call<ReservationModel> getReservation(@HeaderMap HashMap<String, String> headers, @Body Integer id);

    /**
     * The package and special offer time calls share OfferTimesRequestModel. The singular paths
     * parse one TimeModel and the plural ones a list.
     */
    @POST("/api/package/offer/time")
    Call<TimeModel> getPackageOfferTime(@HeaderMap HashMap<String, String> headers, @Body OfferTimesRequestModel model);

    @POST("/api/package/offer/times")
    Call<List<TimeModel>> getPackageOfferTimes(@HeaderMap HashMap<String, String> headers, @Body OfferTimesRequestModel model);


    @POST("/api/special/offer/time")
    Call<TimeModel> getSpecialOfferTime(@HeaderMap HashMap<String, String> headers, @Body OfferTimesRequestModel model);

    @POST("/api/special/offer/times")
    Call<List<TimeModel>> getSpecialOfferTimes(@HeaderMap HashMap<String, String> headers, @Body OfferTimesRequestModel model);


    /**
     * Parses the reply as an Integer. ReservationModel is also the type getReservation returns.
     */
    @POST("/api/reservation/create")
    Call<Integer> createReservation(@HeaderMap HashMap<String, String> headers, @Body ReservationModel reservationModel);


    /**
     * Sends a ReservationCancelRequestModel and keeps the reply raw.
     */
    @POST("/api/reservation/cancel")
    Call<ResponseBody> cancelReservation(@HeaderMap HashMap<String, String> headers, @Body ReservationCancelRequestModel reservationCancelRequestModel);

    /**
     * MonitoringRequestModel also drives the schedule and template list calls below.
     */
    @POST("/api/monitoring/form/list")
    Call<MonitoringModel> getMonitorings(@HeaderMap HashMap<String, String> headers, @Body MonitoringRequestModel monitoringRequestModel);

    @POST("/api/invoice/prepare")
    Call<InvoicePrepareModel> prepareInvoice(@HeaderMap HashMap<String, String> headers, @Body InvoicePrepareRequestModel model);

    /**
     * getInvoices and getOrderInvoices send the same OrderInvoiceRequestModel to different paths
     * and parse the same OrderInvoiceModel.
     */
    @POST("/api/patientInvoice/List")
    Call<OrderInvoiceModel> getInvoices(@HeaderMap HashMap<String, String> headers, @Body OrderInvoiceRequestModel invoiceRequestModel);

    @POST("/api/OrderInvoice/List")
    Call<OrderInvoiceModel> getOrderInvoices(@HeaderMap HashMap<String, String> headers, @Body OrderInvoiceRequestModel invoiceRequestModel);

    /**
     * Returns the reply unparsed.
     */
    @POST("/api/monitoring/schedule/save")
    Call<ResponseBody> scheduleMonitoring(@HeaderMap HashMap<String, String> headers, @Body MonitoringTemplateScheduleModel model);

    @POST("/api/monitoring/schedule/list")
    Call<MonitoringScheduleModel> getMonitoringSchedules(@HeaderMap HashMap<String, String> headers, @Body MonitoringRequestModel model);

    @POST("/api/monitoring/template/list")
    Call<MonitoringTemplateListModel> getMonitoringTemplates(@HeaderMap HashMap<String, String> headers, @Body MonitoringRequestModel model);

    @POST("/api/monitoring/template/block")
    Call<MonitoringBlocksListItemModel> getMonitoringTemplateBlock(@HeaderMap HashMap<String, String> headers, @Body MonitoringTemplateBlockRequestModel model);

    @POST("/api/monitoring/block/list")
    Call<MonitoringBlocksModel> getMonitoringBlocks(@HeaderMap HashMap<String, String> headers, @Body MonitoringBlocksRequestModel model);

    @POST("/api/feedback/provider/list")
    Call<ProviderFeedbackDataModel> getProviderFeedbacks(@HeaderMap HashMap<String, String> headers, @Body ProviderFeedbacksRequestModel providerFeedbacksRequestModel);

    @POST("/api/ProviderFeedback/save")
    Call<ResponseBody> saveProviderFeedback(@HeaderMap HashMap<String, String> headers, @Body ProviderFeedbackModel providerFeedbackModel);

    /**
     * getPatientFeedbacks is overloaded. The static type of the body, PatientFeedbackRequestModel
     * or OfferChainsRequestModel, picks the method at compile time, and a bare null argument does
     * not compile because it matches both. Both post to the same path and parse a
     * PatientFeedbackModel.
     */
    @POST("/api/feedback/patient/list")
    Call<PatientFeedbackModel> getPatientFeedbacks(@HeaderMap HashMap<String, String> headers, @Body PatientFeedbackRequestModel patientFeedbackRequestModel);

    @POST("/api/feedback/patient/list")
    Call<PatientFeedbackModel> getPatientFeedbacks(@HeaderMap HashMap<String, String> headers, @Body OfferChainsRequestModel patientFeedbackRequestModel);

    @POST("/api/feedback/patient/save")
    Call<ResponseBody> savePatientFeedback(@HeaderMap HashMap<String, String> headers, @Body PatientFeedbackListItemModel patientFeedbackListItemModel);

    /**
     * A String body, with the reply discarded.
     */
    @POST("/api/feedback/patient/delete")
    Call<Void> deletePatientFeedback(@HeaderMap HashMap<String, String> headers, @Body String guid);

    @POST("/api/partner/clinic/List")
    Call<ClinicModelListModel> getPartnerClinics(@HeaderMap HashMap<String, String> headers, @Body ClinicListQueryModel model);

    /**
     * OfferQueryModel is the body of the service list, offer list, offer find and count calls.
     */
    @POST("/api/partner/service/list")
    Call<ServiceModelListModel> getPartnerServices(@HeaderMap HashMap<String, String> headers, @Body OfferQueryModel model);

    /**
     * OfferModel here is the imported partner.offer class.
     */
    @POST("/api/partner/offer/list")
    Call<OfferModel> findPartnerOffers(@HeaderMap HashMap<String, String> headers, @Body OfferQueryModel model);

    @POST("/api/partner/offer/find")
    Call<OfferPartnerTimeModel> findPartnerOffer(@HeaderMap HashMap<String, String> headers, @Body OfferQueryModel model);

    /**
     * Integer-id variant that returns the same OfferPartnerTimeModel as findPartnerOffer.
     */
    @POST("/api/partner/offer/item")
    Call<OfferPartnerTimeModel> findPartnerOfferItem(@HeaderMap HashMap<String, String> headers, @Body Integer id);

    /**
     * Parses the reply as an Integer.
     */
    @POST("/api/partner/offer/count")
    Call<Integer> countPartnerOffer(@HeaderMap HashMap<String, String> headers, @Body OfferQueryModel model);

    @POST("/api/partner/specialist/List")
    Call<SpecialistModelListModel> getPartnerSpecialists(@HeaderMap HashMap<String, String> headers, @Body SpecialistListQueryModel model);

    /**
     * IndicatorQueryModel is reused by findPartnerClinic.
     */
    @POST("/api/partner/clinic/indicators")
    Call<IndicatorModel> getPartnerClinicIndicators(@HeaderMap HashMap<String, String> headers, @Body IndicatorQueryModel model);

    /**
     * Streams icon bytes for an Integer body.
     */
    @POST("/api/partner/icon")
    @Streaming
    Call<ResponseBody> getPartnerIcon(@HeaderMap HashMap<String, String> headers, @Body Integer dataId);

    /**
     * Streams photo bytes for an Integer id.
     */
    @POST("/api/partner/specialist/photo")
    @Streaming
    Call<ResponseBody> getPartnerSpecialistPhoto(@HeaderMap HashMap<String, String> headers, @Body Integer id);

    @POST("/api/partner/specialist/get")
    Call<SpecialistModelListModelItem> getPartnerSpecialist(@HeaderMap HashMap<String, String> headers, @Body Integer id);

    /**
     * Streams photo bytes for an Integer id.
     */
    @POST("/api/partner/clinic/photo")
    @Streaming
    Call<ResponseBody> getPartnerClinicPhoto(@HeaderMap HashMap<String, String> headers, @Body Integer id);

    /**
     * getPartnerClinic fetches by Integer id and findPartnerClinic by IndicatorQueryModel; both
     * parse a ClinicModelListModelItem.
     */
    @POST("/api/partner/clinic/get")
    Call<ClinicModelListModelItem> getPartnerClinic(@HeaderMap HashMap<String, String> headers, @Body Integer id);

    @POST("/api/partner/clinic/find")
    Call<ClinicModelListModelItem> findPartnerClinic(@HeaderMap HashMap<String, String> headers, @Body IndicatorQueryModel model);

    @POST("/api/partner/list")
    Call<List<PartnerMenuModelItem>> getPartnerMenu(@HeaderMap HashMap<String, String> headers);

    @POST("/api/partner/category/list")
    Call<List<CategoryListModel>> getPartnerCategoryList(@HeaderMap HashMap<String, String> headers,  @Body OfferItemListQueryModel offerItemListQueryModel);

    /**
     * createPackageOrder and createPackageOrderFamilyItem have the same path, body and result, so
     * choosing between them does not change the request. The same holds for the two special order
     * methods.
     */
    @POST("/api/package/order/create")
    Call<Integer> createPackageOrder(@HeaderMap HashMap<String, String> headers, @Body PreOrderModel createOrderModel);

    @POST("/api/package/order/create")
    Call<Integer> createPackageOrderFamilyItem(@HeaderMap HashMap<String, String> headers, @Body PreOrderModel createOrderModel);

    @POST("/api/special/order/create")
    Call<Integer> createSpecialOrder(@HeaderMap HashMap<String, String> headers, @Body PreOrderModel createOrderModel);

    @POST("/api/special/order/create")
    Call<Integer> createSpecialOrderFamilyItem(@HeaderMap HashMap<String, String> headers, @Body PreOrderModel createOrderModel);

    @POST("/api/package/prescription/order/create")
    Call<Integer> createPrescriptionOrder(@HeaderMap HashMap<String, String> headers, @Body PreOrderModel createOrderModel);

    /**
     * Parses a MembersListModel from a ClinicListQueryModel, the query type also sent by
     * getPartnerClinics and getPartnerLabs.
     */
    @POST("/api/package/clinic/List")
    Call<MembersListModel> getClinics(@HeaderMap HashMap<String, String> headers, @Body ClinicListQueryModel clinicListQueryModel);

    /**
     * getMember, findClinic and findMember all parse a MemberModel.
     */
    @POST("/api/member/get")
    Call<MemberModel> getMember(@HeaderMap HashMap<String, String> headers, @Body Integer id);

    @POST("/api/merchant/List")
    Call<MerchantModel> getMerchants(@HeaderMap HashMap<String, String> headers, @Body MerchantRequestModel model);

    @POST("/api/clinic/find")
    Call<MemberModel> findClinic(@HeaderMap HashMap<String, String> headers, @Body MemberFindRequestModel model);

    /**
     * The find reply is parsed into OrderFeedbackRequestModel, the same type saveOrderFeedback
     * sends and returns.
     */
    @POST("/api/feedback/order/find")
    Call<OrderFeedbackRequestModel> findOrderFeedback(@HeaderMap HashMap<String, String> headers, @Body OrderFeedbackFindModel orderFeedbackFindModel);

    @POST("/api/feedback/order/save")
    Call<OrderFeedbackRequestModel> saveOrderFeedback(@HeaderMap HashMap<String, String> headers, @Body OrderFeedbackRequestModel model);

    /**
     * A primitive int body, so it can never be null.
     */
    @POST("/api/feedback/order/delete")
    Call<Void> deleteOrderFeedback(@HeaderMap HashMap<String, String> headers, @Body int id);

    @POST("/api/order/cancel")
    Call<Void> cancelOrder(@HeaderMap HashMap<String, String> headers, @Body CancelOrderModel cancelOrderModel);

    @POST("/api/appointment/cancel")
    Call<Void> cancelAppointment(@HeaderMap HashMap<String, String> headers, @Body AppointmentCancelModel model);

    @POST("/api/order/checkin")
    Call<Void> checkInOrder(@HeaderMap HashMap<String, String> headers, @Body OrderCheckInRequestModel orderCheckInRequestModel);

    /**
     * Returns the reply unparsed.
     */
    @POST("/api/quickresponse/parse")
    Call<ResponseBody> parseQuickResponse(@HeaderMap HashMap<String, String> headers, @Body QuickResponseOrdersRequestModel orderCheckInRequestModel);

    /**
     * sendQuickResponse has four overloads that post to one path, and the static type of the body
     * chooses among them. Three parse a QuickResponseResponseModel, while the QuickResponseModel
     * overload returns raw bytes. A null literal body is ambiguous and does not compile.
     */
    @POST("/api/quickresponse/send")
    Call<QuickResponseResponseModel> sendQuickResponse(@HeaderMap HashMap<String, String> headers, @Body QuickResponseCheckInSendModel model);

    @POST("/api/quickresponse/send")
    Call<QuickResponseResponseModel> sendQuickResponse(@HeaderMap HashMap<String, String> headers, @Body QuickResponseOrderSendModel model);

    @POST("/api/quickresponse/send")
    Call<QuickResponseResponseModel> sendQuickResponse(@HeaderMap HashMap<String, String> headers, @Body QuickResponseDocumentModel model);

    @POST("/api/quickresponse/send")
    Call<ResponseBody> sendQuickResponse(@HeaderMap HashMap<String, String> headers, @Body QuickResponseModel model);

    @POST("/api/account/feature/Find")
    Call<FeatureModel> findFeature(@HeaderMap HashMap<String, String> headers, @Body FeatureRequestModel featureRequestModel);

    /**
     * FavoriteItemModel is both the find result and the save body.
     */
    @POST("/api/favorite/find")
    Call<FavoriteItemModel> findFavorite(@HeaderMap HashMap<String, String> headers, @Body FavoriteFindRequestModel model);

    @POST("/api/favorite/save")
    Call<ResponseBody> saveFavorite(@HeaderMap HashMap<String, String> headers, @Body FavoriteItemModel model);

    /**
     * Sends an Integer body and returns a raw reply.
     */
    @POST("/api/favorite/Delete")
    Call<ResponseBody> deleteFavorite(@HeaderMap HashMap<String, String> headers, @Body Integer model);


    @POST("/api/favorite/List")
    Call<FavoriteModel> getFavorites(@HeaderMap HashMap<String, String> headers, @Body FavoriteRequestModel favoriteRequestModel);

    /**
     * Streams photo bytes for an Integer body.
     */
    @POST("/api/favorite/photo")
    @Streaming
    Call<ResponseBody> getFavoritePhoto(@HeaderMap HashMap<String, String> headers, @Body Integer dataId);

    /**
     * getCart and getCartCount send the same CartRequestModel. One parses a full CartModel, the
     * other only an Integer.
     */
    @POST("/api/cart/List")
    Call<CartModel> getCart(@HeaderMap HashMap<String, String> headers, @Body CartRequestModel model);
    @POST("/api/cart/count")
    Call<Integer> getCartCount(@HeaderMap HashMap<String, String> headers, @Body CartRequestModel model);

    @POST("/api/cart/find")
    Call<CartItemModel> findCart(@HeaderMap HashMap<String, String> headers, @Body CartFindModel model);

    /**
     * Parses the reply as an Integer.
     */
    @POST("/api/cart/order")
    Call<Integer> orderCart(@HeaderMap HashMap<String, String> headers, @Body CartOrderRequestModel cartOrderRequestModel);

    /**
     * A primitive int body, so it cannot be null.
     */
    @POST("/api/cart/delete")
    Call<Void> deleteCartItem(@HeaderMap HashMap<String, String> headers, @Body int id);

    @POST("/api/cart/update")
    Call<Void> updateCart(@HeaderMap HashMap<String, String> headers, @Body CartUpdateModel model);

    @POST("/api/cart/clear")
    Call<Void> clearCart(@HeaderMap HashMap<String, String> headers, @Body CartClearRequestModel model);

    /**
     * updateInsurance and findInsurance share InsuranceUpdateModel as the body.
     */
    @POST("/api/insurance/update")
    Call<Void> updateInsurance(@HeaderMap HashMap<String, String> headers, @Body InsuranceUpdateModel insuranceUpdateModel);

    @POST("/api/insurance/find")
    Call<InsuranceFindModel> findInsurance(@HeaderMap HashMap<String, String> headers, @Body InsuranceUpdateModel model);

    @POST("/api/term/get")
    Call<AgreementModel> getTerm(@HeaderMap HashMap<String, String> headers, @Body AgreementRequestModel model);

    /**
     * The two agreement signature calls send an AgreementAndroidRequestModel to separate paths and
     * return raw bytes.
     */
    @POST("/api/signature/android")
    Call<ResponseBody> getAgreementAndroid(@HeaderMap HashMap<String, String> headers, @Body AgreementAndroidRequestModel model);

    @POST("/api/signature/huawei")
    Call<ResponseBody> getAgreementHuawei(@HeaderMap HashMap<String, String> headers, @Body AgreementAndroidRequestModel model);

    /**
     * getAgreementCollection and removeAgreementCollection are both header-only and both parse an
     * AgreementCollectionModel.
     */
    @POST("/api/agreement/collection")
    Call<AgreementCollectionModel> getAgreementCollection(@HeaderMap HashMap<String, String> headers);

    /**
     * Streams the file bytes selected by an AgreementFileRequestModel.
     */
    @POST("/api/agreement/file")
    @Streaming
    Call<ResponseBody> getAgreementFile(@HeaderMap HashMap<String, String> headers, @Body AgreementFileRequestModel model);

    @POST("/api/agreement/remove")
    Call<AgreementCollectionModel> removeAgreementCollection(@HeaderMap HashMap<String, String> headers);

    // Questionnaire
    @POST("/api/questionnaire/questionnaires")
    Call<QuestionnairesModel> getQuestionnaires(@HeaderMap HashMap<String, String> headers, @Body QuestionnairesRequestModel model);

    /**
     * QuestionnairesRequestModel is shared with getQuestionnaires and getMessages.
     */
    @POST("/api/questionnaire/questions")
    Call<List<QuestionModel>> getQuestions(@HeaderMap HashMap<String, String> headers, @Body QuestionnairesRequestModel model);

    /**
     * The whole list of answers is sent as one body.
     */
    @POST("/api/questionnaire/answer")
    Call<Void> saveAnswers(@HeaderMap HashMap<String, String> headers, @Body List<AnswerModel> model);

    @POST("/api/tag/List")
    Call<List<TagModelItem>> getTags(@HeaderMap HashMap<String, String> headers, @Body TagListQueryModel model);

    // Banners
    @POST("/api/promotion/slide/list")
    Call<List<BannerBusItemModel>> getSlides(@HeaderMap HashMap<String, String> headers, @Body SlidesBusRequestModel banner);

    @POST("/api/promotion/banner/list")
    Call<BannerBusModel> getBanners(@HeaderMap HashMap<String, String> headers, @Body BannerBusRequestModel model);

    /**
     * Streams banner image bytes for an Integer id.
     */
    @POST("/api/promotion/banner/image")
    @Streaming
    Call<ResponseBody> getBanner(@HeaderMap HashMap<String, String> headers, @Body Integer id);

    /**
     * BannerBusRespondentRequestModel is also the body of findRedirect.
     */
    @POST("/api/promotion/banner/respondent")
    Call<Void> respondentBanner(@HeaderMap HashMap<String, String> headers, @Body BannerBusRespondentRequestModel model);

    /**
     * Streams slide image bytes for an Integer id.
     */
    @POST("/api/promotion/slide/image")
    @Streaming
    Call<ResponseBody> getSlide(@HeaderMap HashMap<String, String> headers, @Body Integer id);

    /**
     * Returns the reply unparsed.
     */
    @POST("/api/promotion/redirect/find")
    Call<ResponseBody> findRedirect(@HeaderMap HashMap<String, String> headers, @Body BannerBusRespondentRequestModel model);

    @POST("/api/promotion/action/list")
    Call<List<BannerBusActionModel>> getActionBanner(@HeaderMap HashMap<String, String> headers, @Body BannerBusActionRequestModel model);

    //offer

    @POST("/api/area/offer/find")
    Call<OfferBusModel> findOffer(@HeaderMap HashMap<String, String> headers);

    /**
     * Header-only request parsed into a CallingOfferBusModel.
     */
    @POST("/api/calling/offer/find")
    Call<CallingOfferBusModel> findCallingOffer(@HeaderMap HashMap<String, String> headers);

    /**
     * Parses a list of the OfferBusModel that findOffer returns singly; both are header-only.
     */
    @POST("/api/area/offer/list")
    Call<List<OfferBusModel>> findOffers(@HeaderMap HashMap<String, String> headers);

    /**
     * OfferTimesBusRequestModel drives the area and partner time calls. The singular paths parse
     * one Time, the plural ones a list. Time here is the offer.bus class.
     */
    @POST("/api/area/offer/time")
    Call<Time> getOfferTime(@HeaderMap HashMap<String, String> headers, @Body OfferTimesBusRequestModel model);

    @POST("/api/partner/time/next")
    Call<Time> getPartnerOfferTime(@HeaderMap HashMap<String, String> headers, @Body OfferTimesBusRequestModel model);

    @POST("/api/partner/time/list")
    Call<List<Time>> getPartnerOfferTimes(@HeaderMap HashMap<String, String> headers, @Body OfferTimesBusRequestModel model);

    @POST("/api/area/offer/times")
    Call<List<Time>> getOfferTimes(@HeaderMap HashMap<String, String> headers, @Body OfferTimesBusRequestModel model);

    /**
     * createOrder and createCallingOrder parse the reply as an Integer.
     */
    @POST("/api/area/order/create")
    Call<Integer> createOrder(@HeaderMap HashMap<String, String> headers, @Body OrderBusModel orderBusModel);

    @POST("/api/calling/order/create")
    Call<Integer> createCallingOrder(@HeaderMap HashMap<String, String> headers, @Body CallingOrderBusModel orderBusModel);

    @POST("/api/member/find")
    Call<MemberModel> findMember(@HeaderMap HashMap<String, String> headers, @Body MemberFindRequestModel model);

    /**
     * Streams photo bytes for an Integer id.
     */
    @POST("/api/member/photo")
    @Streaming
    Call<ResponseBody> getMemberPhoto(@HeaderMap HashMap<String, String> headers, @Body Integer id);

    /**
     * Header-only request whose reply is discarded.
     */
    @POST("/api/selection/update")
    Call<Void> updateSelection(@HeaderMap HashMap<String, String> headers);

    @POST("/api/selection/find")
    Call<SelectionModel> findSelection(@HeaderMap HashMap<String, String> headers);

    /**
     * The three toggle calls reply with raw bytes. togglePerson takes an Integer and toggleItem a
     * Long.
     */
    @POST("/api/SignIn/ToggleAccount")
    Call<ResponseBody> toggleAccount(@HeaderMap HashMap<String, String> headers);

    @POST("/api/SignIn/TogglePerson")
    Call<ResponseBody> togglePerson(@HeaderMap HashMap<String, String> headers, @Body Integer id);

    @POST("/api/SignIn/ToggleItem")
    Call<ResponseBody> toggleItem(@HeaderMap HashMap<String, String> headers, @Body Long itemId);

    @POST("/api/consent/agreement/list")
    Call<AgreementModelListModel> getAgreementList(@HeaderMap HashMap<String, String> headers, @Body AgreementListQueryModel model);

    @POST("/api/consent/agreement/find")
    Call<AgreementModelListItemModel> findConsentAgreement(@HeaderMap HashMap<String, String> headers, @Body AgreementQueryModel model);

    /**
     * acceptAgreement and rejectAgreement take the same Integer id and differ only in path.
     */
    @POST("/api/consent/agreement/accept")
    Call<ResponseBody> acceptAgreement(@HeaderMap HashMap<String, String> headers, @Body Integer id);

    @POST("/api/consent/agreement/reject")
    Call<ResponseBody> rejectAgreement(@HeaderMap HashMap<String, String> headers, @Body Integer id);

    /**
     * Parses a HospitalDocumentModel, the element type of getHospitalDocuments, from a path under
     * consent.
     */
    @POST("/api/consent/document/find")
    Call<HospitalDocumentModel> findConsentDocument(@HeaderMap HashMap<String, String> headers, @Body DocumentQueryModel model);

    @POST("/api/Document/Find")
    Call<FindDocumentModel> findDocument(@HeaderMap HashMap<String, String> headers, @Body FindDocumentRequestModel model);

    /**
     * Streams file bytes for an Integer id.
     */
    @POST("/api/consent/agreement/file")
    @Streaming
    Call<ResponseBody> getConsentAgreementFile(@HeaderMap HashMap<String, String> headers, @Body Integer id);

    /**
     * ConsentDocumentQueryModel, also the body of getConsentDocumentFile, goes to two separate
     * signature paths.
     */
    @POST("/api/consent/signature/android")
    Call<ResponseBody> consentSignatureAndroid(@HeaderMap HashMap<String, String> headers, @Body ConsentDocumentQueryModel model);

    @POST("/api/consent/signature/huawei")
    Call<ResponseBody> consentSignatureHuawei(@HeaderMap HashMap<String, String> headers, @Body ConsentDocumentQueryModel model);

    @POST("/api/partner/analysis/branch/list")
    Call<BranchModelListModel> getPartnerLabs(@HeaderMap HashMap<String, String> headers, @Body ClinicListQueryModel clinicListQueryModel);

    @POST("/api/partner/analysis/service/list")
    Call<AnalysisServiceModel> getPartnerLabServices(@HeaderMap HashMap<String, String> headers, @Body ServiceListQueryModel clinicListQueryModel);

    /**
     * Streams photo bytes for an Integer id.
     */
    @POST("/api/partner/analysis/branch/photo")
    @Streaming
    Call<ResponseBody> getPartnerLabPhoto(@HeaderMap HashMap<String, String> headers, @Body Integer id);

    /**
     * AnalysisPreOrderModel is also both the body and the result of getAdditionalOrder.
     */
    @POST("/api/partner/analysis/order/create")
    Call<Integer> createAnalysisOrder(@HeaderMap HashMap<String, String> headers, @Body AnalysisPreOrderModel preOrderQueryModel);

    /**
     * OfferListQueryModel is shared with getMedicationItems.
     */
    @POST("/api/ate/location")
    Call<DictionaryModel> getAteLocation(@HeaderMap HashMap<String, String> headers, @Body OfferListQueryModel model);

    @POST("/api/partner/analysis/cart/create")
    Call<Void> createOrderCart(@HeaderMap HashMap<String, String> headers, @Body OrderCartModel model);

    @POST("/api/partner/analysis/additional/find")
    Call<AnalysisPreOrderModel> getAdditionalOrder(@HeaderMap HashMap<String, String> headers, @Body AnalysisPreOrderModel model);

    /**
     * Header-only request parsed into a list of AteModel.
     */
    @POST("/api/ate/list")
    Call<List<AteModel>> getRegions(@HeaderMap HashMap<String, String> headers);

    @POST("/api/partner/order/create")
    Call<Integer> createPartnerOrder(@HeaderMap HashMap<String, String> headers, @Body PreOrderQueryModel preOrderQueryModel);

    /**
     * The reply is parsed as a Double.
     */
    @POST("/api/partner/order/price")
    Call<Double> getOfferPrice(@HeaderMap HashMap<String, String> headers, @Body Integer id);

    //-------------medication-------------

    @POST("/api/medication/groups")
    Call<OfferGroupsModel>  getMedicationGroups(@HeaderMap HashMap<String, String> headers, @Body GroupListQueryModel groupListQueryModel);

    @POST("/api/medication/list")
    Call<MedicationModelListModel>  getMedicationList(@HeaderMap HashMap<String, String> headers, @Body MedicationListQueryModel medicationListQueryModel);

    /**
     * Uses the fully qualified offer.OfferModel, as getOfferList does.
     */
    @POST("/api/medication/items")
    Call<ab.damumed.model.offer.OfferModel>  getMedicationItems(@HeaderMap HashMap<String, String> headers, @Body OfferListQueryModel offerListQueryModel);

    /**
     * The reply is parsed into a list of plain Strings.
     */
    @POST("/api/medication/dosages")
    Call<List<String>> getMedicationDosages(@HeaderMap HashMap<String, String> headers, @Body DosageTypesRequestModel dosageTypesRequestModel);

    //-------------medication-------------
}
