/*
 * Request body that records a playback position for one content item. The constructor forwards its
 * ten arguments, in the same order, into a nested ContinueWatching object held in
 * continueWatching.
 */
package net.dalsano.ent.cinematic.network.apiModel;

public class RequestContinueWatching {

    private ContinueWatching continueWatching;

    /**
     * Eight parameters in a row are Strings, so swapping two of them, for example portrait and
     * landscape, still compiles but sends the wrong values; call sites have to follow this exact
     * order.
     */
    public RequestContinueWatching(String msisdn,
                                   String contentId,
                                   String title,
                                   String type,
                                   String portrait,
                                   String landscape,
                                   String premium,
                                   String contentLength,
                                   long playTime,
                                   int playPercentDuration) {

        continueWatching = new ContinueWatching(msisdn, contentId, title, type, portrait,
                landscape, premium, contentLength, playTime, playPercentDuration);
    }

    /**
     * Declared as a non-static inner class, so each instance also holds a reference to its
     * enclosing request.
     */
    public class ContinueWatching {
        public String msisdn;
        public String contentId;
        public String title;
        public String type;
        public String portrait;
        public String landscape;
        public String premium;
        public String contentLength;
        /**
         * playTime is a long and playPercentDuration an int, matching the types the caller passes;
         * nothing here checks their range, so negative values go through unchanged.
         */
        public long playTime;
        public int playPercentDuration;


        public ContinueWatching(
                String msisdn,
                String contentId,
                String title,
                String type,
                String portrait,
                String landscape,
                String premium,
                String contentLength,
                long playTime,
                int playPercentDuration) {
            this.msisdn = msisdn;
            this.contentId = contentId;
            this.title = title;
            this.type = type;
            this.portrait = portrait;
            this.landscape = landscape;
            this.premium = premium;
            this.contentLength = contentLength;
            this.playTime = playTime;
            this.playPercentDuration = playPercentDuration;
        }


    }
}
