package com.evlenor.hellosuzuki.model;

import java.io.Serializable;

/**
 * One RewardsThailand document. Points and rates are boxed Long as Firestore returns them, so a
 * missing field is null.
 */
public class Reward implements Serializable {

    String rewardId;
    /**
     * Position in the reward list; the lists are sorted by it.
     */
    Long order;
    String partNumber;
    String titleTh;
    String titleEn;
    String detailTh;
    String detailEn;
    String photo;
    Long points;
    /**
     * How many points one baht is worth, used to price the points a user is missing.
     */
    Long pointsPerBaht;
    Boolean isActive;

    public Reward(String rewardId, Long order, String partNumber, String titleTh, String titleEn, String detailTh, String detailEn, String photo, Long points, Long pointsPerBaht, Boolean isActive) {
        this.rewardId = rewardId;
        this.order = order;
        this.partNumber = partNumber;
        this.titleTh = titleTh;
        this.titleEn = titleEn;
        this.detailTh = detailTh;
        this.detailEn = detailEn;
        this.photo = photo;
        this.points = points;
        this.pointsPerBaht = pointsPerBaht;
        this.isActive = isActive;
    }

    public String getRewardId() {
        return rewardId;
    }

    public Long getOrder() {
        return order;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public String getTitleTh() {
        return titleTh;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public String getPhoto() {
        return photo;
    }

    public Long getPoints() {
        return points;
    }

    public Long getPointsPerBaht() {
        return pointsPerBaht;
    }
}
