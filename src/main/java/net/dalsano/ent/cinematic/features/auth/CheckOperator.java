/*
 * Maps a mobile number to a short operator code by its leading digits. getOperator reads a
 * three-digit prefix, or a five-digit one when the number starts with 88, and switches on it. Both
 * isValidOperator overloads check the same kind of input. The OPERATOR_NAME_* strings are display
 * names used by the login dialog, separate from the short codes returned here.
 */
package net.dalsano.ent.cinematic.features.auth;

import com.skh.hkhr.util.NullRemoveUtil;

import timber.log.Timber;

public class CheckOperator {


    public static final String OPERATOR_GP = "gp";
    public static final String OPERATOR_BANGLALINK = "bl";
    public static final String OPERATOR_AIRTEL = "at";
    public static final String OPERATOR_ROBI = "robi";
    public static final String OPERATOR_TELETALK = "tt";
    public static final String OPERATOR_NOT_FOUND = "not_found";
    public static final String OPERATOR_NOT_FOUND_NAME = "not_found";
    public static final String OPERATOR_NAME_GP = "Grameenphone";
    public static final String OPERATOR_NAME_BANGLALINK = "Banglalink";
    public static final String OPERATOR_NAME_AIRTEL = "Airtel";
    public static final String OPERATOR_NAME_ROBI = "Robi";
    public static final String OPERATOR_NAME_TELETALK = "Teletalk";

    public static String getOperator(String mobileNumber) {
        // 3-digit local prefix, or 5-digit prefix for a number with the "88" country code; a
        // shorter number gives what it has
        String number = NullRemoveUtil.getNotNull(mobileNumber);
        // Math.min keeps substring in range for inputs under three characters, so "01" stays "01"
        // and reaches the default case.
        String mobileNumberPrefix = number.substring(0, Math.min(3, number.length()));
        if (number.startsWith("88") && number.length() >= 5) {
            mobileNumberPrefix = number.substring(0, 5);
        }
        Timber.e("mobileNumberPrefix: " + mobileNumberPrefix);
        if (mobileNumberPrefix.isEmpty()) {
            return OPERATOR_NOT_FOUND;
        }
        // Example: "01712345678" gives prefix "017" and returns "gp", and "8801812345678" gives
        // "88018" and returns "robi". Any prefix not listed, such as "012", returns
        // OPERATOR_NOT_FOUND.
        switch (mobileNumberPrefix) {
            case "013":
            case "88013":
            case "017":
            case "88017":
                return OPERATOR_GP;

            case "014":
            case "88014":
            case "019":
            case "88019":
                return OPERATOR_BANGLALINK;

            case "015":
            case "88015":
                return OPERATOR_TELETALK;

            case "016":
            case "88016":
                return OPERATOR_AIRTEL;

            case "018":
            case "88018":
                return OPERATOR_ROBI;

            default:
                return OPERATOR_NOT_FOUND;
        }
    }

    /**
     * Checks only that the number starts with "01". Length and the remaining digits are left to
     * the caller, and the login dialog checks for 11 characters itself.
     */
    public static boolean isValidOperator(String mobileNo) {
        String number = NullRemoveUtil.getNotNull(mobileNo);
        if (number.startsWith("01")) {
            return true;
        }
        return false;
    }

    /**
     * True only when getOperator's short code equals operator exactly, so the caller must pass a
     * short code such as "gp", not a display name.
     */
    public static boolean isValidOperator(String mobileNo, String operator) {
        String operatorCheck = getOperator(mobileNo);
        if (operatorCheck.equals(operator)) {
            return true;
        }
        return false;
    }
}
