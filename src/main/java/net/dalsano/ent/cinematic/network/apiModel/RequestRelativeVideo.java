/*
 * Request body carrying type, album and artist, nested inside a single searchinfo object and
 * stored exactly as passed.
 */
package net.dalsano.ent.cinematic.network.apiModel;

public class RequestRelativeVideo {

    private Searchinfo searchinfo;

    public RequestRelativeVideo(String type, String album, String artist) {
        this.searchinfo = new Searchinfo(type, album, artist);
    }


    public class Searchinfo {


        private String type;
        private String album;
        private String artist;

        public Searchinfo(String type, String album, String artist) {
            this.type = type;
            this.album = album;
            this.artist = artist;
        }


    }
}
