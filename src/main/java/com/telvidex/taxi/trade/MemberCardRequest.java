/*
 * Submits a member-card use request for the code-bag screen on a background thread and reports the
 * outcome as a toast through the activity's handler. The device ID, amount, verification code,
 * card number, city and phone are sent as query parameters of a GET request. A JSON errorNo of "0"
 * means success, and any other value shows the server's errorMsg. A non-200 status or any
 * exception shows a fixed data-error message instead.
 */
package com.telvidex.taxi.trade;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

import com.telvidex.taxi.database.StreamUtils;

final class MemberCardRequest
implements Runnable {
    final CodeBagActivity activity;
    private final String amount;
    private final String cardNumber;
    private final String verifyCode;
    private final String phone;

    /**
     * The constructor takes verifyCode before cardNumber, unlike the field order, so callers must
     * pass arguments in this order.
     */
    MemberCardRequest(CodeBagActivity codeBagActivity, String amount, String verifyCode, String cardNumber, String phone) {
        this.activity = codeBagActivity;
        this.amount = amount;
        this.verifyCode = verifyCode;
        this.cardNumber = cardNumber;
        this.phone = phone;
    }

    @Override
    public final void run() {
        HttpURLConnection httpURLConnection = null;
        try {
            // Only the city is URL-encoded as UTF-8. Amount, code, card number and phone are
            // appended unchanged, so they must already be valid in a query string.
            String urlString = new StringBuilder(String.valueOf(this.activity.settings.getServerUrl())).append("/userMemberCard.php?deviceID=").append(this.activity.partnerService.getDeviceId()).append("&amount=").append(this.amount).append("&verifyCode=").append(this.verifyCode).append("&cardNumber=").append(this.cardNumber).append("&city=").append(URLEncoder.encode(this.activity.settings.getCity(), "utf-8")).append("&phone=").append(this.phone).toString();
            httpURLConnection = (HttpURLConnection)new URL(urlString).openConnection();
            httpURLConnection.setConnectTimeout(60000);
            httpURLConnection.setRequestMethod("GET");
            if (httpURLConnection.getResponseCode() == 200) {
                InputStream inputStream = httpURLConnection.getInputStream();
                byte[] data = StreamUtils.readBytes(inputStream);
                // No charset is given, so the bytes are decoded with the platform default charset.
                String result = new String(data);
                JSONObject json = new JSONObject(result);
                // getString throws when errorNo or errorMsg is missing, which lands in the catch
                // and shows the data-error toast.
                if ("0".equals(json.getString("errorNo"))) {
                    this.activity.handler.post(new ShowSuccessToast(this));
                } else {
                    String message = json.getString("errorMsg");
                    this.activity.handler.post(new ShowErrorToast(this, message));
                }
                inputStream.close();
                httpURLConnection.disconnect();
                return;
            }
            httpURLConnection.disconnect();
            this.activity.handler.post(new ShowErrorToast(this, "数据异常!"));
            return;
        }
        catch (Exception exception) {
            exception.printStackTrace();
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            this.activity.handler.post(new ShowErrorToast(this, "数据异常!"));
            return;
        }
    }
}
