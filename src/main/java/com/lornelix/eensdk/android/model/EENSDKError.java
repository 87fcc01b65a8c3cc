package com.lornelix.eensdk.android.model;

public class EENSDKError extends Exception {

    public final int _code;
    public final String _generalReason;
    public final String _detailedReason;


    public EENSDKError(int code, String generalReason, String detailedReason) {
        // getMessage() returns the general reason; the detailed reason is reachable only through
        // its getter and toString.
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
        // Both reasons are wrapped in single quotes; a null reason prints as 'null'.
        StringBuilder a2 = new StringBuilder("EENSDKError{_code=");
        a2.append(this._code);
        a2.append(", _generalReason='");
        a2.append(this._generalReason).append('\'').append(", _detailedReason='");
        a2.append(this._detailedReason);
        a2.append('\'');
        a2.append('}');
        return a2.toString();
    }
}
