/*
 * Submits a coupon verification to useDMVerify.php from a background thread, sending device id,
 * coupon id, verify code, amount, phone and store id as query parameters. A 200 reply with errorNo
 * "0" posts UseSuccessTask with the server's useNumber and the list position. Any other errorNo
 * posts UseErrorTask with the server's errorMsg. Any exception posts UseErrorTask with a generic
 * data error text, and a non-200 status posts nothing.
 */
package com.telvidex.taxi.call;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

import com.telvidex.taxi.database.StreamUtils;

/**
 * 使用优惠券任务
 */
final class UseCouponTask implements Runnable {
    /**
     * The coupon activity supplies settings, the device id and the handler that runs the result
     * tasks.
     */
    final TotalCoupon coupon;


    private final int couponId;
    private final String verifyCode;
    private final String amount;
    private final int storeId;
    /**
     * Index into the coupons list; UseSuccessTask updates the item at this index when the reply
     * arrives.
     */
    private final int position;

    /**
     * @param coupon     优惠券
     * @param couponId   优惠券ID
     * @param verifyCode 验证密码
     * @param amount     金额
     * @param storeId    商户ID
     * @param position   位置
     */
    UseCouponTask(TotalCoupon coupon, int couponId, String verifyCode, String amount, int storeId, int position) {
        this.coupon = coupon;
        this.couponId = couponId;
        this.verifyCode = verifyCode;
        this.amount = amount;
        this.storeId = storeId;
        this.position = position;
    }

    /**
     * 正在使用优惠券任务
     */
    public void run() {
        HttpURLConnection connection = null;
        // Any encoding, connection or JSON failure inside this try lands in the catch and shows
        // the generic error toast.
        try {
        	//获取路径地址
            String url = new StringBuilder(String.valueOf(this.coupon.settings.getServerUrl()))
                    .append("/useDMVerify.php?deviceID=")
                    .append(this.coupon.partnerManager.getDeviceId())
                    .append("&dmID=")
                    .append(this.couponId)
                    .append("&verifyCode=")
                    .append(URLEncoder.encode(this.verifyCode, "utf-8"))
                    .append("&amount=")
                    .append(URLEncoder.encode(this.amount, "utf-8"))
                    .append("&action=useDM&phone=")
                    .append(URLEncoder.encode(String.valueOf(this.coupon.settings
                            .getPhone()), "utf-8"))
                    .append("&storeID=")
                    .append(this.storeId)
                    .toString();
            // Only the code, amount and phone are URL-encoded as UTF-8; the phone passes through
            // String.valueOf, so a null phone is sent as the text null.
            URL requestUrl = new URL(url);
            connection = (HttpURLConnection) requestUrl.openConnection();
            connection.setConnectTimeout(60000);
            // The parameters travel in the query string and no request body is written.
            connection.setRequestMethod("POST");
            //响应代码
            if (connection.getResponseCode() == 200) {
            	//返回或接受字节输入
                InputStream inputStream = connection.getInputStream();
                //读取输入流
                byte[] bytes = StreamUtils.readBytes(inputStream);
                inputStream.close();
                connection.disconnect();
                String body = new String(bytes);
                JSONObject json = new JSONObject(body);
                //获取错误码
                if ("0".equals(json.getString("errorNo"))) {
                	//获取使用次数
                    int useNumber = json.getInt("useNumber");
                    //获取handler并发送信息
                    this.coupon.handler.post(new UseSuccessTask(this, this.position, useNumber));
                } else {
                    String errorMsg = json.getString("errorMsg");
                    //获取handler并发送信息
                    this.coupon.handler.post(new UseErrorTask(this, errorMsg));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.coupon.handler.post(new UseErrorTask(this, "数据异常!"));
        } finally {
            // The finally block disconnects on every path, including after the earlier disconnect
            // on a 200 reply.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
