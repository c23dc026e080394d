package com.evlenor.hellosuzuki;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.evlenor.hellosuzuki";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 146;

  public static final String VERSION_NAME = "6.12";

  public static final String API_KEY = "YOUR_API_KEY";

  public static final String API_KEY_SEND_PHONE_LOGIN = "YOUR_API_KEY_SEND_PHONE_LOGIN";

  public static final String API_KEY_SEND_PHONE_REGISTER = "YOUR_API_KEY_SEND_PHONE_REGISTER";

  public static final String API_KEY_VALIDATE_PIN_LOGIN = "YOUR_API_KEY_VALIDATE_PIN_LOGIN";

  public static final String API_KEY_VALIDATE_PIN_REGISTER = "YOUR_API_KEY_VALIDATE_PIN_REGISTER";

  public static final String API_KEY_CHECK_USER_EXIST = "YOUR_API_KEY_CHECK_USER_EXIST";

  public static final String API_KEY_GET_USER_MYCAR = "YOUR_API_KEY_GET_USER_MYCAR";

  public static final String API_KEY_CHECK_CAR_EXIST = "YOUR_API_KEY_CHECK_CAR_EXIST";

  public static final String API_KEY_CHECK_USER_EXIST_AND_DELETE = "YOUR_API_KEY_CHECK_USER_EXIST_AND_DELETE";

  public static final String API_KEY_SIGN_IN_CUSTOM = "YOUR_API_KEY_SIGN_IN_CUSTOM";

  public static final String API_KEY_USER_DAILY_POINT = "YOUR_API_KEY_USER_DAILY_POINT";

  public static final String API_KEY_CREATE_BOOKING = "YOUR_API_KEY_CREATE_BOOKING";

  public static final String API_KEY_CANCEL_BOOKING = "YOUR_API_KEY_CANCEL_BOOKING";

  public static final String API_KEY_GET_TIMESLOTS = "YOUR_API_KEY_GET_TIMESLOTS";

  public static final String API_KEY_GET_SERVICE_HISTORY = "YOUR_API_KEY_GET_SERVICE_HISTORY";

  public static final String API_KEY_GET_SERVICE_HISTORY_TRAN = "YOUR_API_KEY_GET_SERVICE_HISTORY_TRAN";

  public static final String API_KEY_DAILY_POINTS_ANDROID = "YOUR_API_KEY_DAILY_POINTS_ANDROID";

  public static final String API_KEY_CAMPAIGN_GET_POINTS = "YOUR_API_KEY_CAMPAIGN_GET_POINTS";

  public static final String API_KEY_GET_DEALER_BOOKING = "YOUR_API_KEY_GET_DEALER_BOOKING";
}
