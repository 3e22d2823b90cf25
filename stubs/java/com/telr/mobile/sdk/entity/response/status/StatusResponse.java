// Stand-in for the Telr payment SDK's StatusResponse (the outcome sent as extra "paymentResponse").
package com.telr.mobile.sdk.entity.response.status;

import android.os.Parcel;
import android.os.Parcelable;

public class StatusResponse implements Parcelable {
    private final String trace;
    private final Auth auth;

    public StatusResponse(String trace, Auth auth) {
        this.trace = trace;
        this.auth = auth;
    }

    public String getTrace() { return trace; }
    public Auth getAuth() { return auth; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(trace);
        dest.writeInt(auth != null ? 1 : 0);
        if (auth != null) {
            dest.writeString(auth.getStatus());
            dest.writeString(auth.getMessage());
            dest.writeString(auth.getTranref());
            dest.writeString(auth.getCardlast4());
        }
    }

    public static final Creator<StatusResponse> CREATOR = new Creator<StatusResponse>() {
        @Override
        public StatusResponse createFromParcel(Parcel in) {
            String trace = in.readString();
            Auth auth = in.readInt() == 1
                    ? new Auth(in.readString(), in.readString(), in.readString(), in.readString()) : null;
            return new StatusResponse(trace, auth);
        }

        @Override
        public StatusResponse[] newArray(int size) { return new StatusResponse[size]; }
    };
}
