/*
 * Data holder for a single content entry read from JSON. It is close to Content but adds territory
 * and thumbnail and lacks banner, trailer and content position. String getters route their field
 * through StringUtil.getNotNullString, and the two derived getters, getFreePlayTimeLong and
 * getWatchState, work the same way as in Content. Setters exist only for a subset of fields and
 * store values unchanged.
 */
package net.dalsano.ent.cinematic.network.apiModel;

import com.skh.hkhr.util.StringUtil;

import timber.log.Timber;

public class Item {
    private String album;
    private String artist;
    private String category;
    private String contentId;
    private String createdate;
    private String description;
    private String director;
    private String file;
    private String freePlayTime;
    private String landscape;
    private String length;
    /**
     * A primitive, so an omitted JSON key leaves it at 0.
     */
    private int playPercentDuration;
    private String portrait;
    private String premium;
    private String royality;
    private String playTime;
    private String subcategory;
    private String tag;
    private String territory;
    private String thumbnail;
    private String title;
    private String type;
    private String userid;
    private String year;
    private String watchState;

    public String getAlbum() {
        return StringUtil.getNotNullString(album);
    }

    public String getArtist() {
        return StringUtil.getNotNullString(artist);
    }

    public String getCategory() {
        return StringUtil.getNotNullString(category);
    }

    public String getContentId() {
        return StringUtil.getNotNullString(contentId);
    }

    public String getCreatedate() {
        return StringUtil.getNotNullString(createdate);
    }

    public String getDescription() {
        return StringUtil.getNotNullString(description);
    }

    public String getDirector() {
        return StringUtil.getNotNullString(director);
    }

    public String getFile() {
        return StringUtil.getNotNullString(file);
    }

    public String getFreePlayTime() {
        return StringUtil.getNotNullString(freePlayTime);
    }

    /**
     * Parses the free play time as a whole number and multiplies it by 1000, so "45" gives 45000.
     * Empty text, or text that Long.parseLong rejects such as "2.5", is logged and yields 0, the
     * same as an explicit "0".
     */
    public long getFreePlayTimeLong() {
        String freePlayTimeText = getFreePlayTime();
        Timber.e("freePlayTimeText:" + freePlayTimeText);
        long freePlayTime = 0L;
        if (!freePlayTimeText.isEmpty()) {
            try {
                // There is no overflow check: values above Long.MAX_VALUE / 1000 wrap around after
                // the multiplication.
                freePlayTime = Long.parseLong(freePlayTimeText) * 1000;
            } catch (Exception e) {
                Timber.e("Error:" + e.toString());
            }
        }
        return freePlayTime;
    }

    public String getLandscape() {
        return StringUtil.getNotNullString(landscape);
    }

    public String getLength() {
        return StringUtil.getNotNullString(length);
    }

    public int getPlayPercentDuration() {
        return playPercentDuration;
    }


    public String getPortrait() {
        return StringUtil.getNotNullString(portrait);
    }

    public String getPremium() {
        return StringUtil.getNotNullString(premium);
    }

    public String getRoyality() {
        return StringUtil.getNotNullString(royality);
    }


    public String getThumbnail() {
        return StringUtil.getNotNullString(thumbnail);
    }

    public String getTitle() {
        return StringUtil.getNotNullString(title);
    }

    public String getType() {
        return StringUtil.getNotNullString(type);
    }


    /**
     * Defaults an empty or absent watch state to "0"; any other value, even a blank one, is
     * returned as stored.
     */
    public String getWatchState() {
        String watchState = StringUtil.getNotNullString(this.watchState);
        if (watchState.isEmpty()) watchState = "0";
        return watchState;
    }

    public String getYear() {
        return StringUtil.getNotNullString(year);
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public void setLength(String length) {
        this.length = length;
    }

    /**
     * Set directly by callers; unlike the string fields, it is returned by getPlayPercentDuration
     * without any normalisation.
     */
    public void setPlayPercentDuration(int playPercentDuration) {
        this.playPercentDuration = playPercentDuration;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Stored as given; the "0" default is applied only on read in getWatchState, so setting ""
     * here reads back as "0".
     */
    public void setWatchState(String watchState) {
        this.watchState = watchState;
    }
}
