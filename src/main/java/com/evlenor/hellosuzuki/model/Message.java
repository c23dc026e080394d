package com.evlenor.hellosuzuki.model;

import com.evlenor.hellosuzuki.util.Utils;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.stfalcon.chatkit.commons.models.IUser;
import com.stfalcon.chatkit.commons.models.MessageContentType;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One chat message, read from a MessageThailand/{memberId}/{chatRoomId}/{messageId} document
 * turned into JSON. Besides plain text it carries the fields of the picture, video, survey, sale
 * survey and service reminder messages the holders in messageview draw.
 */
public class Message implements IMessage, MessageContentType.Image {

    private String messageId;
    private String message;
    private String senderId;
    private String senderName;
    /**
     * yyyyMMddHHmmss, local time of the sender.
     */
    private String date;
    /**
     * "delivered" until the other side opens the chat, then "read".
     */
    private String status;
    private String type;
    private String picture;
    private Video video;
    private Boolean isUnsent;

    // Survey and reminder messages
    private String taxNo;
    private String taxDate;
    private Boolean isSurveyDone;
    private Long sendCount;
    private String sendSurveyId;
    private String deliveryDate;
    private String saleSurveyMessageTh;
    private String saleSurveyMessageEn;
    private String opTypeCode;
    private String nextPmDate;
    private boolean serviceBooking;

    /**
     * Avatar shown beside the sender's messages; the document has none, so the chat screen passes
     * the other member's photo.
     */
    private String avatar;

    /**
     * Parses a message document turned into JSON. A missing or JSON-null key leaves a text field
     * null, a flag false and sendCount 0. A JSONException is only printed, leaving the fields from
     * the failing key onward unset.
     */
    public Message(String params, String avatar) {
        this.avatar = avatar;
        try {
            JSONObject jsonObject = new JSONObject(params);
            this.messageId = string(jsonObject, "messageId");
            this.message = string(jsonObject, "message");
            this.senderId = string(jsonObject, "senderId");
            this.senderName = string(jsonObject, "senderName");
            this.date = string(jsonObject, "date");
            this.status = string(jsonObject, "status");
            this.type = string(jsonObject, "type");
            this.picture = string(jsonObject, "picture");
            // A video message keeps the clip's address in "video" and its still in "picture".
            String videoUrl = string(jsonObject, "video");
            if (videoUrl != null && !videoUrl.isEmpty()) {
                this.video = new Video(videoUrl, this.picture);
            }
            this.isUnsent = jsonObject.optBoolean("isUnsent", false);
            this.taxNo = string(jsonObject, "taxNo");
            this.taxDate = string(jsonObject, "taxDate");
            this.isSurveyDone = jsonObject.optBoolean("isSurveyDone", false);
            this.sendCount = jsonObject.optLong("sendCount", 0L);
            this.sendSurveyId = string(jsonObject, "sendSurveyId");
            this.deliveryDate = string(jsonObject, "deliveryDate");
            this.saleSurveyMessageTh = string(jsonObject, "messageTh");
            this.saleSurveyMessageEn = string(jsonObject, "messageEn");
            this.opTypeCode = string(jsonObject, "opTypeCode");
            this.nextPmDate = string(jsonObject, "nextPmDate");
            this.serviceBooking = jsonObject.optBoolean("isBooking", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static String string(JSONObject jsonObject, String key) throws JSONException {
        return jsonObject.isNull(key) ? null : jsonObject.getString(key);
    }

    @Override
    public String getId() {
        return messageId;
    }

    @Override
    public String getText() {
        return message;
    }

    @Override
    public IUser getUser() {
        return new Sender(senderId, senderName, avatar);
    }

    /**
     * The send time parsed from date; null when date is not yyyyMMddHHmmss.
     */
    @Override
    public Date getCreatedAt() {
        return date == null ? null : Utils.stringToDate(date);
    }

    @Override
    public String getImageUrl() {
        return picture;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The message kind as written by the sender (a plain message is "text"); the chat screen picks
     * the holder by it.
     */
    public String getType() {
        return type;
    }

    public Boolean getUnsent() {
        return isUnsent;
    }

    /**
     * Null unless the document holds a video address.
     */
    public Video getVideo() {
        return video;
    }

    public String getTaxNo() {
        return taxNo;
    }

    public String getTaxDate() {
        return taxDate;
    }

    public Boolean getSurveyDone() {
        return isSurveyDone;
    }

    public Long getSendCount() {
        return sendCount;
    }

    public String getSendSurveyId() {
        return sendSurveyId;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getSaleSurveyMessageTh() {
        return saleSurveyMessageTh;
    }

    public String getSaleSurveyMessageEn() {
        return saleSurveyMessageEn;
    }

    public String getOpTypeCode() {
        return opTypeCode;
    }

    public String getNextPmDate() {
        return nextPmDate;
    }

    public boolean getServiceBooking() {
        return serviceBooking;
    }

    /**
     * The author as ChatKit sees it. ChatKit compares getId with the signed-in member's id to put
     * the message on the outgoing side.
     */
    public static class Sender implements IUser {

        private String id;
        private String name;
        private String avatar;

        public Sender(String id, String name, String avatar) {
            this.id = id;
            this.name = name;
            this.avatar = avatar;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getAvatar() {
            return avatar;
        }
    }

    /**
     * A video attachment: the clip's address and the still shown in the bubble.
     */
    public static class Video {

        private String url;
        private String pictureUrl;

        public Video(String url, String pictureUrl) {
            this.url = url;
            this.pictureUrl = pictureUrl;
        }

        public String getUrl() {
            return url;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }
    }
}
