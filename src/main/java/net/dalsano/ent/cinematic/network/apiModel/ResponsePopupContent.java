/*
 * Bundles a Content and a Settings block of four boolean flags. Neither getter guards against
 * null, so callers must check both values before using them. Flags that were never set read as
 * false.
 */
package net.dalsano.ent.cinematic.network.apiModel;

public class ResponsePopupContent {

    private Content content_info;
    private Settings settings;

    public Content getContent_info() {
        return content_info;
    }

    public Settings getSettings() {
        return settings;
    }

    /**
     * A non-static inner class, so each Settings instance is tied to an enclosing
     * ResponsePopupContent.
     */
    public class Settings{

       private boolean auto_hide;
       private boolean is_dev;
       private boolean is_check_msisdn;
       private boolean is_fullscreen_player;

        public boolean isAuto_hide() {
            return auto_hide;
        }

        public boolean isIs_dev() {
            return is_dev;
        }

        public boolean is_check_msisdn() {
            return is_check_msisdn;
        }

        public boolean is_fullscreen_player() {
            return is_fullscreen_player;
        }
    }
}
