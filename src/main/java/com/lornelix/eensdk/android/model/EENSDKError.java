/*
 * Carries a numeric code plus a general and a detailed reason as a checked exception.
 */
package com.lornelix.eensdk.android.model;

public class EENSDKError extends Exception {

    public final int _code;
    public final String _generalReason;
    public final String _detailedReason;


    public EENSDKError(int code, String generalReason, String detailedReason) {
        // The general reason doubles as the exception message, so getMessage returns it.
        super(generalReason);
        this._code = code;
        this._generalReason = generalReason;
        this._detailedReason = detailedReason;
    }

    public int getCode() {
        return _code;
    }

    public String getDetailedReason() {
        return _detailedReason;
    }

    public String getGeneralReason() {
        return _generalReason;
    }

    @Override
    public String toString() {
        // Prints all three fields with both reasons quoted, e.g. code 5 gives EENSDKError{_code=5,
        // _generalReason='x', _detailedReason='y'}; a null reason prints as null.
        StringBuilder sb = new StringBuilder("EENSDKError{_code=");
        sb.append(this._code);
        sb.append(", _generalReason='");
        sb.append(this._generalReason).append('\'').append(", _detailedReason='");
        sb.append(this._detailedReason);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}
