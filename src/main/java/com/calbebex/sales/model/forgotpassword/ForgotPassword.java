/*
 * Response of the forgot-password request as parsed by Gson, with success and success_description
 * for one outcome and error, error_description and error_data for the other; keys absent from the
 * JSON leave their fields null.
 */
package com.calbebex.sales.model.forgotpassword;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ForgotPassword {

@Expose
@SerializedName("error")
private String error;
@Expose
@SerializedName("error_data")
private ErrorData errorData;
@Expose
@SerializedName("error_description")
private String errorDescription;
@Expose
@SerializedName("success")
private String success;
@Expose
@SerializedName("success_description")
private String successDescription;

public String getError() {
return error;
}

public void setError(String error) {
this.error = error;
}

public ErrorData getErrorData() {
return errorData;
}

public void setErrorData(ErrorData errorData) {
this.errorData = errorData;
}

public String getErrorDescription() {
return errorDescription;
}

public void setErrorDescription(String errorDescription) {
this.errorDescription = errorDescription;
}

public String getSuccess() {
return success;
}

public void setSuccess(String success) {
this.success = success;
}

public String getSuccessDescription() {
return successDescription;
}

public void setSuccessDescription(String successDescription) {
this.successDescription = successDescription;
}

    /**
     * A non-static inner class, so creating one in Java code needs an enclosing ForgotPassword
     * instance (outer.new ErrorData()).
     */
    public class ErrorData{

        /**
         * Messages the server lists under the old_password key; null when the response has no such
         * key.
         */
        @Expose
        @SerializedName("old_password")
        private ArrayList<String> oldPassword;

        public ArrayList<String> getOldPassword() {
            return oldPassword;
        }

        public void setOldPassword(ArrayList<String> oldPassword) {
            this.oldPassword = oldPassword;
        }
    }

}
