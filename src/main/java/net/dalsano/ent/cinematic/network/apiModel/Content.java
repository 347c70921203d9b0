/*
 * Plain data holder for one playable content entry parsed from JSON; Category.getItemList turns
 * its stored string into a list of these. Each string getter passes its field through
 * StringUtil.getNotNullString, and the derived getters build on that: getFreePlayTimeLong parses
 * the free play time, getWatchState substitutes a default and isPremium compares the premium flag.
 * Setters store values unchanged, so all normalisation happens on read.
 */
package net.dalsano.ent.cinematic.network.apiModel;

import com.skh.hkhr.util.StringUtil;

import timber.log.Timber;

public class Content {

    private String album;
    private String artist;
    private String banner;
    private String category;
    private String contentId;
    private String createdate;
    private String description;
    private String director;
    private String file;
    private String freePlayTime;
    private String landscape;
    private String length;
    private String portrait;
    private String premium;
    private String royality;
    private String subcategory;
    private String tag;
    private String title;
    private String type;
    private String contentPosition;

    private String playTime;
    /**
     * Being a primitive, playPercentDuration is 0 when the JSON omits it, rather than null.
     */
    private int playPercentDuration;
    private String userid;
    private String year;
    private String watchState;
    private String trailer;


    /**
     * Like the other string getters, this routes the field through StringUtil.getNotNullString;
     * getFreePlayTimeLong and getWatchState call isEmpty on that result without a null check of
     * their own.
     */
    public String getAlbum() {
        return StringUtil.getNotNullString(album);
    }

    public String getArtist() {
        return StringUtil.getNotNullString(artist);
    }

    public String getBanner() {
        return StringUtil.getNotNullString(banner);
    }

    public String getCategory() {
        return StringUtil.getNotNullString(category);
    }

    public String getContentId() {
        return StringUtil.getNotNullString(contentId);
    }

    public String getContentPosition() {
        return StringUtil.getNotNullString(contentPosition);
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
     * Parses the free play time as a whole number and multiplies it by 1000, so "30" gives 30000.
     * An empty value, or text that Long.parseLong rejects such as "1.5" or " 30", is logged and
     * gives 0, so callers cannot tell a missing value from an explicit "0".
     */
    public long getFreePlayTimeLong() {
        String freePlayTimeText = getFreePlayTime();
        Timber.e("freePlayTimeText:" + freePlayTimeText);
        long freePlayTime = 0L;
        if (!freePlayTimeText.isEmpty()) {
            try {
                // The multiplication is unchecked, so a value above Long.MAX_VALUE / 1000 wraps
                // around to a wrong, possibly negative, result instead of throwing.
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

    public String getSubcategory() {
        return StringUtil.getNotNullString(subcategory);
    }

    public String getTag() {
        return StringUtil.getNotNullString(tag);
    }

    public String getTitle() {
        return StringUtil.getNotNullString(title);
    }

    public String getTrailer() {
        return StringUtil.getNotNullString(trailer);
    }

    public String getType() {
        return StringUtil.getNotNullString(type);
    }

    /**
     * An empty or absent watch state is reported as "0"; any other value, including whitespace,
     * passes through untouched.
     */
    public String getWatchState() {
        String watchState = StringUtil.getNotNullString(this.watchState);
        if (watchState.isEmpty()) watchState = "0";
        return watchState;
    }

    public String getYear() {
        return StringUtil.getNotNullString(year);
    }

    /**
     * True only when the premium field is exactly "1"; "true", " 1" and an empty or absent value
     * all give false.
     */
    public boolean isPremium() {
        if (getPremium().equals("1")) return true;
        else return false;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentPosition(String contentPosition) {
        this.contentPosition = contentPosition;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setFile(String file) {
        this.file = file;
    }

    /**
     * Stored as raw text; getFreePlayTimeLong does the parsing and the ×1000 scaling, so a
     * malformed value set here only shows up as 0 when that getter runs.
     */
    public void setFreePlayTime(String freePlayTime) {
        this.freePlayTime = freePlayTime;
    }

    public void setLandscape(String landscape) {
        this.landscape = landscape;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setPlayPercentDuration(int playPercentDuration) {
        this.playPercentDuration = playPercentDuration;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

    public void setRoyality(String royality) {
        this.royality = royality;
    }

    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrailer(String trailer) {
        this.trailer = trailer;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Any string is kept as given; an empty value becomes "0" only when read back through
     * getWatchState.
     */
    public void setWatchState(String watchState) {
        this.watchState = watchState;
    }

    public void setYear(String year) {
        this.year = year;
    }


}
