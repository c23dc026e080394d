/*
 * Holds shared constants only: string keys and labels, plus three integer point amounts, with no
 * state and no methods. Most values are camelCase key names or PascalCase names ending in
 * Thailand, and each must match the spelling used on the other side character for character. Each
 * member is a static final String or int set from a literal, so javac inlines its value into every
 * class that references it, and a changed value reaches only the classes that are recompiled.
 * Several constants share one value under different names; the comments below point those out.
 */
package com.evlenor.hellosuzuki.util;

/**
 * Members are read statically as Constant.NAME. String equality and map-key lookups in Java are
 * case-sensitive, so two constants that differ only in letter case name two different keys.
 */
public class Constant {

    // System
    public static final String kANDROID = "Android";

    // Cloud Functions region
    public static final String cFUNCTIONSREGION = "asia-east2";

    // Preferences and extras
    public static final String MYPREFERENCE = "MyPreference";
    public static final String PHONECREDENTIAL = "PhoneCredential";
    /**
     * These chassis values are all lowercase, unlike kCHASSISNUMBER and kCHASSISPHOTO further
     * down, which use camelCase. The two sets are different strings, so one cannot stand in for
     * the other.
     */
    public static final String CHASSISNUMBER = "chassisnumber";
    public static final String CHASSISPHOTO = "chassisphoto";
    /**
     * This value is neither CHASSISPHOTO nor kCHASSISPHOTO: it carries an extra Bitmap suffix with
     * a capital P, so it is a third distinct key.
     */
    public static final String CHASSISPHOTOBITMAP = "chassisPhotoBitmap";
    /**
     * DEALER and VEHICLE have the same values as kDEALER and kVEHICLE further down, so either name
     * gives the same key. Changing only one of a pair would quietly split them apart.
     */
    public static final String DEALER = "dealer";
    public static final String VEHICLE = "vehicle";

    // Point
    public static final int vREGISTERPOINT = 5000;
    public static final int vSURVEYPOINT = 500;
    public static final int vDAILYPOINT = 10;

    // Database Keys

    public static final String kAUDIO = "audio";
    public static final String kDISPLAYNAME = "displayName";
    public static final String kDISPLAYNAMEBYUSER = "displayNameByUser";
    public static final String kFILE = "file";
    public static final String kFULLNAME = "fullname";
    /**
     * Unlike its camelCase neighbours, this value begins with a capital G. A lookup written in
     * lowercase would not match it.
     */
    public static final String kGOTOPRIVILEGE = "GoToPrivilege";
    public static final String kIPADDRESS = "ipAddress";
    /**
     * The is-prefixed values keep exact casing. For example, kISPDPA further down writes the
     * acronym in capitals, while kISPDPACONSENT writes Pdpa.
     */
    public static final String kISDELETED = "isDeleted";
    public static final String kISDISPLAY = "isDisplay";
    public static final String kISFRIENDDELETED = "isFriendDeleted";
    public static final String kISFROMCHAT = "isFromChat";
    public static final String kISFROMNOTIFICATIONCENTER = "isFromNotificationCenter";
    public static final String kISGOTOTIMELINEDEFAULT = "isGoToTimelineDefault";
    public static final String kISHAVECAR = "isHaveCar";
    public static final String kISLOGIN = "isLogin";
    public static final String kISNOCAR = "isNoCar";
    public static final String kISREGISTER = "isRegister";
    public static final String kISSERVICEBYMYSELF = "isServiceByMyself";
    public static final String kLANGUAGE = "language";
    public static final String kLASTNAME = "lastname";
    /**
     * "lastOnline" is a prefix of this value and of kLASTONLINELOCAL. A startsWith test on
     * kLASTONLINE would therefore match all three keys.
     */
    public static final String kLASTONLINETIMESTAMP = "lastOnlineTimestamp";
    public static final String kLOCATION = "location";
    public static final String kMEMBERS = "members";
    public static final String kNEWDISPLAYNAME = "newDisplayName";
    public static final String kORDER = "order";
    public static final String kORIGINALNAME = "originalName";
    public static final String kPHONE = "phone";
    public static final String kPHOTO = "photo";
    public static final String kPICTURE = "picture";
    public static final String kPUSHID = "pushId";
    public static final String kRECENTID = "recentId";
    public static final String kSENDERID = "senderId";
    public static final String kSENDERNAME = "senderName";
    public static final String kSENDERPUSHID = "senderPushId";
    public static final String kSMT = "smt";
    public static final String kSTATUS = "status";
    public static final String kTEXT = "text";
    public static final String kTIMESTAMP = "timestamp";
    public static final String kTYPE = "type";
    public static final String kUSERID = "userId";
    public static final String kUSERNAME = "username";

    /**
     * These are the camelCase counterparts of the lowercase CHASSISNUMBER and CHASSISPHOTO above.
     * They are not equal to them, so pick the spelling the other side expects.
     */
    public static final String kCHASSISNUMBER = "chassisNumber";
    public static final String kCHASSISPHOTO = "chassisPhoto";

    public static final String kDURATION = "duration";
    public static final String kSECONDS = "seconds";
    /**
     * Constants with the f and s prefixes hold PascalCase values ending in Thailand rather than
     * camelCase key names. Only the prefix letter in the name separates them from the k keys.
     */
    public static final String fCARSTHAILAND = "CarsThailand";

    public static final String kAVATAR = "avatar";
    public static final String sVIDEOMESSAGESTHAILAND = "VideoMessagesThailand";
    public static final String kTIMETOWAIT = "timeToWait";
    public static final String kISBOOKING = "isBooking";

    public static final String sVINPHOTOTHAILAND = "VinPhotoThailand";
    public static final String fNOTIFICATIONUSERTHAILAND = "NotificationUserThailand";
    public static final String fSENDSERVICESURVEYTHAILAND = "SendServiceSurveyThailand";
    /**
     * This has the same value as DEALER above, so the two names can be used interchangeably.
     */
    public static final String kDEALER = "dealer";
    public static final String kSURVEY = "survey";
    /**
     * The numbered survey keys come in runs: kCOMMENT and kTYPE for 1 to 13 here, and kANSWER for
     * 1 to 13 below, with no index 0. A loop building "comment" + i for i from 1 to 13 produces
     * strings equal to these constants. A fourteenth item would need a new constant in each run.
     */
    public static final String kCOMMENT1 = "comment1";
    public static final String kTYPE1 = "type1";
    public static final String kCOMMENT2 = "comment2";
    public static final String kTYPE2 = "type2";
    public static final String kCOMMENT3 = "comment3";
    public static final String kTYPE3 = "type3";
    public static final String kCOMMENT4 = "comment4";
    public static final String kTYPE4 = "type4";
    public static final String kCOMMENT5 = "comment5";
    public static final String kTYPE5 = "type5";
    public static final String kCOMMENT6 = "comment6";
    public static final String kTYPE6 = "type6";
    public static final String kCOMMENT7 = "comment7";
    public static final String kTYPE7 = "type7";
    public static final String kCOMMENT8 = "comment8";
    public static final String kTYPE8 = "type8";
    public static final String kCOMMENT9 = "comment9";
    public static final String kTYPE9 = "type9";
    public static final String kCOMMENT10 = "comment10";
    public static final String kTYPE10 = "type10";
    public static final String kCOMMENT11 = "comment11";
    public static final String kTYPE11 = "type11";
    public static final String kCOMMENT12 = "comment12";
    public static final String kTYPE12 = "type12";
    public static final String kCOMMENT13 = "comment13";
    public static final String kTYPE13 = "type13";
    /**
     * kSENDTIMESTAMP, kTIMESTAMP, kREADTIMESTAMP, kUPDATETIMESTAMP and kCREATETIMESTAMP are all
     * different strings. Swapping one for another addresses a different key without any error.
     */
    public static final String kSENDTIMESTAMP = "sendTimestamp";
    public static final String kSENDERIPADDRESS = "senderIpAddress";
    public static final String kREADERIPADDRESS = "readerIpAddress";
    public static final String kOBJECTID = "objectId";
    /**
     * The value is capitalised, like kSURVEYSERVICE "Service" further down. A lowercase "sale"
     * would not match it, and kNOTIFICATIONTYPESALESURVEY "SaleSurvey" is a separate value.
     */
    public static final String kSURVEYSALE = "Sale";
    /**
     * There are thirteen answer keys, indexed 1 to 13 in the same way as the comment and type keys
     * above.
     */
    public static final String kANSWER1 = "answer1";
    public static final String kANSWER2 = "answer2";
    public static final String kANSWER3 = "answer3";
    public static final String kANSWER4 = "answer4";
    public static final String kANSWER5 = "answer5";
    public static final String kANSWER6 = "answer6";
    public static final String kANSWER7 = "answer7";
    public static final String kANSWER8 = "answer8";
    public static final String kANSWER9 = "answer9";
    public static final String kANSWER10 = "answer10";
    public static final String kANSWER11 = "answer11";
    public static final String kANSWER12 = "answer12";
    public static final String kANSWER13 = "answer13";
    /**
     * "currentUser" is a prefix of kCURRENTUSERCHAT and kCURRENTUSERID. A startsWith test on this
     * value would match all three.
     */
    public static final String kCURRENTUSER = "currentUser";
    public static final String kCURRENTUSERCHAT = "currentUserChat";
    public static final String fMESSAGETHAILAND = "MessageThailand";
    public static final String kUSERTYPE = "userType";
    public static final String kEMAIL = "email";
    /**
     * The insurance start and end dates are separate keys, as are the English and Thai names. A
     * reader needing a date range or both languages has to fetch each key.
     */
    public static final String kINSURANCEID = "insuranceId";
    public static final String kINSURANCETYPE = "insuranceType";
    public static final String kINSURANCENAMEEN = "insuranceNameEn";
    public static final String kINSURANCENAMETH = "insuranceNameTh";
    public static final String kINSURANCESTARTDATE = "insuranceStartDate";
    public static final String kINSURANCEENDDATE = "insuranceEndDate";
    public static final String kCURRENTUSERID = "currentUserId";
    public static final String kLASTONLINELOCAL = "lastOnlineLocal";
    public static final String kLASTONLINE = "lastOnline";
    public static final String kISONLINE = "isOnline";
    /**
     * kCAR, kMYCAR, kCARDEFAULT, kUSERMYCAR and kCARMODEL are all different strings, even though
     * they overlap in wording.
     */
    public static final String kCAR = "car";
    public static final String kVEHICLE = "vehicle";
    public static final String kTOKEN = "token";
    public static final String kGENDER = "gender";
    public static final String kBIRTHDAY = "birthday";
    public static final String kCARDEFAULT = "carDefault";
    public static final String kMYCAR = "myCar";
    public static final String kPRIVATE = "private";
    public static final String kLATITUDE = "latitude";
    public static final String kLONGITUDE = "longitude";
    /**
     * Bilingual text keys come in pairs like these, with the suffix written Th and En rather than
     * TH and EN. A text shown in both languages needs both keys.
     */
    public static final String kMESSAGETH = "messageTh";
    public static final String kMESSAGEEN = "messageEn";
    public static final String kDETAILTH = "detailTh";
    public static final String kDETAILEN = "detailEn";
    /**
     * sTIMELINETHAILAND and fTIMELINETHAILAND hold the same value, so either name matches.
     * Changing only one would make them differ.
     */
    public static final String sTIMELINETHAILAND = "TimelineThailand";
    public static final String fTIMELINETHAILAND = "TimelineThailand";
    public static final String kMESSAGEID = "messageId";
    public static final String kCHATROOMID = "chatRoomId";
    public static final String kBAY = "bay";

    public static final String kISRECEIVEPOINTS = "isReceivePoints";
    public static final String kCAMPAIGNNAMETH = "campaignNameTh";
    public static final String kCAMPAIGNNAMEEN = "campaignNameEn";
    /**
     * kPOINTSPERBAHT, kCASHPAID, kREWARDBAHT and kREDEEMBAHT are separate key names. This class
     * defines no relationship between the values stored under them.
     */
    public static final String kPOINTSPERBAHT = "pointsPerBaht";
    /**
     * This value uses singular Point, while kCURRENTPOINTS, kPOINTS and kSUMMARYPOINTS use plural
     * Points. The exact spelling has to be kept.
     */
    public static final String kTOTALPOINT = "totalPoint";
    public static final String kCASHPAID = "cashPaid";
    public static final String kBEFOREREDEEMPOINT = "beforeRedeemPoint";
    public static final String kREMAINPOINT = "remainPoint";
    public static final String kUSER = "user";
    public static final String kDELIVERYDATE = "deliveryDate";
    public static final String kREWARDBAHT = "rewardBaht";
    public static final String kREWARDID = "rewardId";
    public static final String kREDEEMBAHT = "redeemBaht";
    public static final String kREDEEMID = "redeemId";
    public static final String fREDEEMSTHAILAND = "RedeemsThailand";
    public static final String fREWARDSTHAILAND = "RewardsThailand";
    public static final String kGROUPTH = "groupTh";
    public static final String kSORT = "sort";
    public static final String kGROUPEN = "groupEn";
    public static final String kPROVINCETH = "provinceTh";
    /**
     * The value is "phoneCall". kDEALERPHONE further down is "phone", the same value as kPHONE, so
     * the two dealer phone constants name different keys.
     */
    public static final String kDEALERPHONECALL = "phoneCall";
    /**
     * kDEALERDEALERID further down has the same value, "dealerId", so the two names are
     * interchangeable.
     */
    public static final String kDEALERID = "dealerId";
    public static final String kFRIENDID = "friendId";
    public static final String kFRIENDSDISPLAYNAME = "friendsDisplayName";
    public static final String kFRIENDSGROUP = "friendsGroup";
    public static final String kCOUNTER = "counter";
    public static final String kCOUNTRY = "country";
    public static final String kSTARTBLOCKINGTIME = "startBlockingTime";
    public static final String kTIMETOBLOCKED = "timeToBlocked";
    public static final String fSERVICEHISTORYDETAILERROR = "ServiceHistoryDetailError";
    public static final String fSERVICEHISTORYDATEERROR = "ServiceHistoryDateError";
    public static final String kFRIENDTIMESTAMP = "friendTimestamp";
    public static final String fUSERFRIENDSTHAILAND = "UserFriendsThailand";
    public static final String kBIRTHDAYPOINT = "birthdayPoint";
    /**
     * The name says CREATEDATE, but the value ends in CreatedAt, and only the value is ever
     * matched. kCREATEDATE and kUPDATEDATE below also use the At form.
     */
    public static final String kBIRTHDAYCREATEDATE = "birthdayCreatedAt";
    public static final String kCREATEDATE = "createdAt";
    public static final String kDEVICEID = "deviceId";
    public static final String kONESIGNALID = "oneSignalId";
    public static final String fRESULTSERVICESURVEYTHAILAND = "ResultServiceSurveyThailand";
    public static final String fUSERSTHAILAND = "UsersThailand";
    public static final String kSURVEYURL = "surveyUrl";
    public static final String fDEALERFRIENDSTHAILAND = "DealerFriendsThailand";
    /**
     * The value is "notiType", which is different from kNOTIFICATIONTYPE's "type". The two are
     * different keys.
     */
    public static final String kNOTITYPE = "notiType";
    public static final String kHEADERTEXT = "headerText";
    public static final String kSURVEYDONEDATE = "surveyDoneDate";
    public static final String kISSURVEYDONE = "isSurveyDone";
    public static final String kPRODUCTCODE = "productCode";
    public static final String kOPTYPECODE = "opTypeCode";
    public static final String kSERVICEPRICE = "servicePrice";
    public static final String kPRICE = "price";
    public static final String kJOBNO = "jobNo";
    public static final String kISCLOSE = "isClose";
    public static final String kQUESTIONTH = "questionTh";
    /**
     * The value capitalises PDPA, whereas kISPDPACONSENT writes Pdpa. They are separate keys.
     */
    public static final String kISPDPA = "isPDPA";
    public static final String kPOSTID = "postId";
    public static final String fVARIABLETHAILAND = "VariableThailand";
    public static final String kREGIONTH = "regionTh";
    public static final String kREGIONEN = "regionEn";
    public static final String kTIME = "time";
    /**
     * "recent" is a prefix of kRECENTID "recentId", so a prefix test on this value also matches
     * that key.
     */
    public static final String kRECENT = "recent";
    public static final String kSERVICETAXNO = "serviceTaxNo";
    public static final String kTAXNO = "taxNo";

    public static final String kAPPVERSION = "appVersion";
    public static final String kJOBTYPE = "jobType";
    public static final String kOSVERSION = "osVersion";
    public static final String kUPDATEDATE = "updatedAt";
    public static final String kACTIVE = "active";

    public static final String kTITLEEN = "titleEn";
    public static final String kTITLETH = "titleTh";

    public static final String kSUBJECTTH = "subjectTh";
    public static final String kSUBJECTEN = "subjectEn";
    public static final String kLINK = "link";
    public static final String kDELIVERED = "delivered";
    public static final String kEVENT = "event";
    public static final String kWITHUSERUSERID = "withUserUserId";
    public static final String kDATE = "date";
    public static final String kWITHUSERGROUP = "withUserGroup";
    public static final String fREPORTTHAILAND = "ReportThailand";
    public static final String kREFCODE = "refCode";
    public static final String kWITHUSERDISPLAYNAME = "withUserDisplayName";
    public static final String kISFIRSTTIMENEWVERSION = "isFirstTimeNewVersion";
    public static final String kLASTDISPLAYBIRTHDAYPOPUP = "lastDisplayBirthdayPopup";
    public static final String kBOOKINGDOCUMENTID = "bookingDocumentId";
    public static final String fAPPVERSIONTHAILAND = "AppVersionThailand";
    /**
     * The appointment date, start time, end time and time zone are separate keys, and
     * kAPPOINTMENTDISPLAYDATE further down is yet another. Each one has to be read on its own.
     */
    public static final String kAPPOINTMENTDATE = "appointmentDate";
    public static final String kAPPOINTMENTSTARTTIME = "appointmentStartTime";
    public static final String kAPPOINTMENTENDTIME = "appointmentEndTime";
    public static final String kTIMEZONE = "timezone";
    public static final String fSERVICEBOOKINGTHAILAND = "ServiceBookingThailand";
    public static final String fCONTACTUSTHAILAND = "ContactUsThailand";
    public static final String kTIMEFORWAITING = "timeForWaiting";

    /**
     * The read-state keys kREAD, kUNREAD, kUNREADCOUNT, kREADDATE, kREADTIMESTAMP and
     * kNOTIFICATIONISREAD ("isRead") are all different strings.
     */
    public static final String kREAD = "read";
    public static final String kUPDATETIMESTAMP = "updateTimestamp";
    public static final String kUNREADCOUNT = "unreadCount";
    public static final String kWITHUSERORIGINNAMEEN = "withUserOriginNameEn";
    public static final String kWITHUSERORIGINNAMETH = "withUserOriginNameTh";
    public static final String kUSERMYCAR = "userMyCar";
    public static final String kCARMODEL = "carModel";
    public static final String kCARTIMESTAMP = "carTimestamp";
    public static final String kLICENSEPLATE = "licensePlate";
    public static final String kFINISHDATE = "finishDate";
    public static final String fNOTIFICATIONDEALERTHAILAND = "NotificationDealerThailand";
    public static final String kNOTIFICATIONDEALERMESSAGE = "notificationDealerMessage";
    public static final String kNOTIFICATIONTIMESTAMP = "notificationTimestamp";
    public static final String kCAMPAIGNCODE = "campaignCode";
    public static final String kDEVICE = "device";
    public static final String kVERIFICATIONID = "verificationId";
    public static final String kISOTPBLOCKED = "isOtpBlocked";
    public static final String kFRIENDAVATAR = "friendAvatar";
    public static final String kFRIENDDISPLAYNAME = "friendDisplayName";
    public static final String kFRIENDGROUP = "friendGroup";
    public static final String kUNREAD = "unread";
    public static final String fRECENTTHAILAND = "RecentThailand";
    public static final String sPROFILEPHOTOTHAILAND = "ProfilePhotoThailand";
    public static final String fSERVICESTATUSTHAILAND = "ServiceStatusThailand";
    public static final String kDAYOFBIRTH = "dayOfBirth";
    public static final String kYEAROFBIRTH = "yearOfBirth";
    public static final String kMONTHOFBIRTH = "monthOfBirth";
    public static final String kFIRSTNAME = "firstname";
    public static final String kSUBJECTINDEX = "subjectIndex";
    public static final String kMESSAGE = "message";
    public static final String kREADDATE = "readDate";
    /**
     * Despite the k prefix, this value is a storage-bucket URI with the gs scheme, not a key name.
     * Used where a key name is expected, it would name a key spelled as that whole URI.
     */
    public static final String kFILEREFERENCE = "gs://app-storage.example";
    public static final String kUNSENT = "unsent";
    public static final String fJOBTYPETHAILAND = "JobTypeThailand";
    public static final String kNOTIFICATIONMESSAGE = "notificationMessage";
    public static final String kUSERORIGINNAMEEN = "userOriginNameEn";
    public static final String kUSERORIGINNAMETH = "userOriginNameTh";
    public static final String kUSERDISPLAYNAME = "userDisplayName";
    /**
     * These dealer constants reuse values defined earlier: kDEALERPHONE equals kPHONE, and
     * kDEALERDEALERID equals kDEALERID. Each pair resolves to one key.
     */
    public static final String kDEALERPHONE = "phone";
    public static final String kDEALERFAX = "fax";
    public static final String kDEALERDEALERID = "dealerId";
    public static final String kDEALERCODE = "dealerCode";
    public static final String kDEALERNAMETH = "dealerNameTh";
    public static final String kDEALERNAMEEN = "dealerNameEn";
    public static final String kDEALERSHORTNAMETH = "dealerShortNameTh";
    public static final String kDEALERSHORTNAMEEN = "dealerShortNameEn";
    public static final String kDEALERADDRESSTH = "addressTh";
    public static final String kDEALERADDRESSEN = "addressEn";
    public static final String kPROVINCEEN = "provinceEn";
    /**
     * The notification type values are PascalCase. Any equality check against them is
     * case-sensitive, so "ServiceReminder" here and kSERVICEREMINDER's all-lowercase
     * "servicereminder" do not match.
     */
    public static final String kNOTIFICATIONTYPECREATESERVICEBOOKING = "CreateServiceBooking";
    public static final String kNOTIFICATIONTYPECANCELSERVICEBOOKING = "CancelServiceBooking";
    public static final String kNOTIFICATIONTYPESERVICESTATUS = "ServiceStatus";
    public static final String kNOTIFICATIONTYPESERVICEREMINDER = "ServiceReminder";
    public static final String kNOTIFICATIONTYPEPOINTEXPIRED = "PointExpired";
    public static final String kNOTIFICATIONTYPECAMPAIGNINACTIVE = "CampaignInactive";
    public static final String kNOTIFICATIONTYPESERVICESURVEY = "ServiceSurvey";
    public static final String kNOTIFICATIONTYPESALESURVEY = "SaleSurvey";
    public static final String kNOTIFICATIONTYPEFREELABOR = "FreeLabor";
    public static final String kNOTIFICATIONTYPECAMPAIGNRANK = "CampaignRank";
    public static final String kNOTIFICATIONTYPESERVICEPOINTS = "ServicePoints";
    public static final String kNOTIFICATIONTYPEBOOKINGPOINTS = "BookingPoints";
    public static final String kNOTIFICATIONTYPEBOOKINGREMINDER = "BookingReminder";
    public static final String kSTICKER = "sticker";
    /**
     * The value is capitalised, like kSURVEYSALE "Sale" above. Its lowercase spelling would be a
     * different string.
     */
    public static final String kSURVEYSERVICE = "Service";
    public static final String kSERVICEPOINT = "servicePoint";
    public static final String kCAMPAIGNNAME = "campaignName";
    public static final String kSENDSURVEYID = "sendSurveyId";
    public static final String fDEALERSTHAILAND = "DealersThailand";
    public static final String kDELETED = "deleted";
    public static final String kAREAID = "areaId";

    /**
     * These six values equal kTITLETH, kTITLEEN, kDETAILTH, kDETAILEN, kDATE and kTYPE. The longer
     * names add context, but the strings are identical.
     */
    public static final String kNOTIFICATIONTITLETH = "titleTh";
    public static final String kNOTIFICATIONTITLEEN = "titleEn";
    public static final String kNOTIFICATIONDETAILTH = "detailTh";
    public static final String kNOTIFICATIONDETAILEN = "detailEn";
    public static final String kNOTIFICATIONDATE = "date";
    public static final String kNOTIFICATIONID = "notificationId";
    public static final String kNOTIFICATIONTYPE = "type";
    public static final String kNOTIFICATIONISREAD = "isRead";
    public static final String kPHONEOTP = "phoneOtp";
    public static final String kOTPTIMEREQUEST = "otpTimeRequest";
    /**
     * kOTPTITLE without a suffix, kOTPTITLETH and kOTPTITLEEN are three distinct keys. The
     * unsuffixed one is not a default for the other two.
     */
    public static final String kOTPTITLE = "otpTitle";
    public static final String kOTPTITLETH = "otpTitleTh";
    public static final String kOTPTITLEEN = "otpTitleEn";
    /**
     * The dealer region and province values differ from kREGIONTH, kREGIONEN, kPROVINCETH and
     * kPROVINCEEN, so dealer and plain location keys do not collide.
     */
    public static final String kDEALERREGIONTH = "dealerRegionTh";
    public static final String kDEALERREGIONEN = "dealerRegionEn";
    public static final String kDEALERPROVINCETH = "dealerProvinceTh";
    public static final String kDEALERPROVINCEEN = "dealerProvinceEn";
    public static final String kDEALERAREAID = "dealerAreaId";
    /**
     * "video" is a prefix of "videoUrl", so a prefix test on kVIDEO also matches kVIDEOURL.
     */
    public static final String kVIDEOURL = "videoUrl";
    public static final String kVIDEO = "video";
    public static final String kISUNSENT = "isUnsent";
    public static final String kCUSTOMERID = "customerId";
    public static final String kSENDCOUNT = "sendCount";
    public static final String kISGETPOINT = "isGetPoint";
    public static final String kISCHANGEDISPLAYNAME = "isChangeDisplayName";
    public static final String kISLASTMESSAGE = "isLastMessage";
    /**
     * Each media kind (picture, audio, file and the video one above) has its own value ending in
     * MessagesThailand.
     */
    public static final String sPICTUREMESSAGESTHAILAND = "PictureMessagesThailand";
    public static final String sAUDIOMESSAGESTHAILAND = "AudioMessagesThailand";
    public static final String sFILEMESSAGESTHAILAND = "FileMessagesThailand";
    public static final String fQUESTIONSSERVICESURVEYTHAILAND = "QuestionsServiceSurveyThailand";
    public static final String sAVATARDEALERSTHAILAND = "AvatarDealersThailand";
    /**
     * "extraPoint" is a prefix of kEXTRAPOINTDETAILS "extraPointDetails".
     */
    public static final String kEXTRAPOINT = "extraPoint";
    public static final String fBROADCASTTHAILAND = "BroadcastThailand";

    public static final String kTAXDATE = "taxDate";

    public static final String kCREATETIMESTAMP = "createTimestamp";
    public static final String kCURRENTPOINTS = "currentPoints";
    public static final String kEMOJI = "emoji";
    public static final String kPOINTS = "points";
    public static final String kSERVICEDEALER = "serviceDealer";
    public static final String kSERVICEDATE = "serviceDate";
    public static final String kTIMEREQUEST = "timeRequest";
    public static final String kVINNUMBER = "vinNumber";
    public static final String kAPPOINTMENTDISPLAYDATE = "appointmentDisplayDate";
    public static final String kBOOKINGNUMBER = "bookingNumber";
    public static final String kDAILYFIRSTDATE = "dailyFirstDate";
    public static final String kEXTRAPOINTDETAILS = "extraPointDetails";
    /**
     * kREGISTERPOINT, kDAILYPOINT and kSURVEYPOINT are String key names. vREGISTERPOINT,
     * vDAILYPOINT and vSURVEYPOINT near the top are int amounts, and the prefix letter is what
     * tells each pair apart.
     */
    public static final String kREGISTERPOINT = "registerPoint";
    public static final String kDAILYPOINT = "dailyPoint";
    public static final String kREDEEMPOINT = "redeemPoint";
    public static final String kRANK = "rank";
    public static final String kNEXTPMDATE = "nextPmDate";
    public static final String kFLATRATE = "flatRate";
    public static final String kFINISHTIME = "finishTime";

    public static final String kSURVEYPOINT = "surveyPoint";

    public static final String kSERVICESTATUS = "serviceStatus";
    public static final String kPARTNUMBER = "partNumber";

    public static final String kISACTIVE = "isActive";
    /**
     * There are only two answer slots per language, indexed 1 and 2, unlike the thirteen-item
     * kANSWER run.
     */
    public static final String kANSWERTH1 = "answerTh1";
    public static final String kQUESTIONEN = "questionEn";
    public static final String kANSWERTH2 = "answerTh2";
    public static final String kANSWEREN1 = "answerEn1";
    public static final String kANSWEREN2 = "answerEn2";
    public static final String kSURVEYTYPE = "surveyType";

    /**
     * This is the only value in the class written with an underscore rather than camelCase, so it
     * must be kept exactly as spelled.
     */
    public static final String kDELID = "del_id";
    /**
     * kFCMTOKEN, kTOKEN and kONESIGNALID are three separate keys with unrelated values.
     */
    public static final String kFCMTOKEN = "fcmToken";
    public static final String kFRIENDNAMEEN = "friendNameEn";
    public static final String kFRIENDNAMETH = "friendNameTh";
    public static final String kFRIENDS = "friends";
    public static final String kGETPOINTDATE = "getPointDate";
    public static final String kGETPOINTTIME = "getPointTime";
    public static final String kINDEX = "index";
    public static final String kISCANBEDELETED = "isCanBeDeleted";
    public static final String kISCANCEL = "isCancel";
    public static final String kISFIRSTTIMEREGISTER = "isFirstTimeRegister";
    public static final String kISFORCE = "isForce";
    public static final String kISPDPACONSENT = "isPdpaConsent";
    public static final String kISSENDSURVEY = "isSendSurvey";
    public static final String kLASTMESSAGE = "lastMessage";
    public static final String kLASTPOINTEXPIREDDATE = "lastPointExpiredDate";
    public static final String kMEMBERSTOPUSH = "membersToPush";
    public static final String kNEXTPOINTEXPIREDDATE = "nextPointExpiredDate";
    public static final String kNOTE = "note";
    public static final String kOPTYPEDETAILEN = "opTypeDetailEn";
    public static final String kOPTYPEDETAILTH = "opTypeDetailTh";
    public static final String kPAINTSERVICEEN = "paintServiceEn";
    public static final String kPAINTSERVICETH = "paintServiceTh";
    /**
     * "price" is a prefix of this value, so a prefix test on kPRICE would also match kPRICEH.
     */
    public static final String kPRICEH = "priceH";
    public static final String kPRIVACY = "privacy";
    public static final String kREADTIMESTAMP = "readTimestamp";
    public static final String kSALESURVEYURL = "saleSurveyUrl";
    /**
     * This value is all lowercase, while kSERVICEREMINDERID uses camelCase, so the first is not a
     * prefix of the second and each must be used exactly as given.
     */
    public static final String kSERVICEREMINDER = "servicereminder";
    public static final String kSERVICEREMINDERID = "serviceReminderId";
    /**
     * This value uses plural Points, like kCURRENTPOINTS, and unlike the singular kTOTALPOINT.
     */
    public static final String kSUMMARYPOINTS = "summaryPoints";
}
