/*
 * Fetches one page of coupons on a background thread and appends them to the coupon activity's
 * shared coupons list. The request kind follows couponType: 0 pages by store, 2 pages by city, and
 * 1 fetches the single coupon dmId. Paging uses the current list size as start and 10 as limit.
 * Each parsed item's image is matched against the cache manager, then the handler is told to
 * refresh. A server error is toasted, and LoadCompleteTask is posted at the end whether the
 * request succeeded or failed.
 */
package com.telvidex.taxi.call;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

import com.telvidex.taxi.bean.GalleryItem;
import com.telvidex.taxi.database.StreamUtils;

/**
 * 获取优惠券列表
 */
final class CouponListTask implements Runnable {
   final TotalCoupon coupon;

   CouponListTask(TotalCoupon coupon) {
      this.coupon = coupon;
   }

   /**
    * 获取优惠券列表
    */
   public void run() {
      HttpURLConnection connection = null;
      try {
         String url = "";
         // With a couponType other than 0, 1 or 2 the url stays empty, so new URL throws and the
         // catch only prints the trace.
         if (this.coupon.couponType == 0) {
            url = new StringBuilder(String.valueOf(this.coupon.settings.getServerUrl())).append("/getDMByDeviceID.php?action=getDMByStoreID&limit=10&start=").append(this.coupon.coupons.size()).append("&storeID=").append(this.coupon.storeId).append("&deviceID=").append(this.coupon.partnerManager.getDeviceId()).toString();
         } else {
	         if (this.coupon.couponType == 2) {
	            // Only the city is URL-encoded as UTF-8; the list size, store id and device id are
	            // appended as they are.
	            url = new StringBuilder(String.valueOf(this.coupon.settings.getServerUrl())).append("/getDMByDeviceID.php?action=getAllDMByCity&city=").append(URLEncoder.encode(this.coupon.settings.getCity(), "utf-8")).append("&limit=10&start=").append(this.coupon.coupons.size()).append("&deviceID=").append(this.coupon.partnerManager.getDeviceId()).toString();
	         } else if (this.coupon.couponType == 1) {
	            url = new StringBuilder(String.valueOf(this.coupon.settings.getServerUrl())).append("/getDM.php?dmID=").append(this.coupon.dmId).append("&deviceID=").append(this.coupon.partnerManager.getDeviceId()).toString();
	         }
         }
         URL requestUrl = new URL(url);
         connection = (HttpURLConnection)requestUrl.openConnection();
         connection.setConnectTimeout(60000);
         connection.setRequestMethod("GET");
         // Any status other than 200 skips parsing without a message; only the completion task
         // runs afterwards.
         if(connection.getResponseCode() == 200) {
            InputStream inputStream = connection.getInputStream();
            byte[] bytes = StreamUtils.readBytes(inputStream);
            // The bytes are decoded with the platform default charset.
            String body = new String(bytes);
            JSONObject json = new JSONObject(body);
            if("0".equals(json.getString("errorNO"))) {
               // Example: holding 20 coupons, the request asked for start=20; a reply of 7 items
               // marks no more data, while a full 10 leaves paging open.
               JSONArray dmArray = json.getJSONArray("DM");
               // 不足一页，说明没有更多数据
               if(dmArray != null && dmArray.length() < 10) {
                  this.coupon.markNoMoreData();
               }

               // An empty page still marks no more data but sends no refresh message.
               if(dmArray != null && dmArray.length() > 0) {
                  for(int i = 0; i < dmArray.length(); ++i) {
                     GalleryItem item = new GalleryItem();
                     JSONObject dm = dmArray.getJSONObject(i);
                     int dmId = dm.getInt("dmID");
                     int storeId = dm.getInt("storeID");
                     int status = dm.getInt("status");
                     String imageUrl = dm.getString("imageURL");
                     String caption = dm.getString("caption");
                     String startDate = dm.getString("startDate");
                     String expireDate = dm.getString("expireDate");
                     String storeName = dm.getString("storeName");
                     int canUseNum = dm.getInt("canUseNum");
                     // canUseNum is stored as the used state that CouponSelectionListener reads: 0
                     // disables both buttons, a negative value disables only startUseButton.
                     item.setUsedState(canUseNum);
                     item.setStatus(status);
                     item.setStoreName(storeName);
                     item.setStoreId(storeId);
                     item.setCouponId(dmId);
                     item.setImageUrl(imageUrl);
                     item.setName(caption);
                     item.setValidity("[有效期]" + startDate + "[至]" + expireDate);
                     // A stored URL that differs is replaced and the item gets no image data; a
                     // matching URL reuses cached bytes when present; no stored URL saves a new
                     // cache entry.
                     String cachedUrl = this.coupon.cacheManager.getCouponImageUrl(dmId);
                     if(cachedUrl != null && !"".equals(cachedUrl)) {
                        if(!cachedUrl.equals(imageUrl)) {
                           this.coupon.cacheManager.setCouponImageUrl(dmId, imageUrl);
                        } else {
                           byte[] imageData = this.coupon.cacheManager.getCouponImage(dmId);
                           if(imageData != null && imageData.length > 0) {
                              item.setImageData(imageData);
                           }
                        }
                     } else {
                        this.coupon.cacheManager.saveCoupon(dmId, imageUrl);
                     }

                     // Items are added to the shared list from this worker thread; the adapter
                     // learns of them only through message 1 on the handler.
                     this.coupon.coupons.add(item);
                  }

                  this.coupon.handler.sendEmptyMessage(1);
               }
            } else {
               String errorMsg = json.getString("errorMsg");
               this.coupon.handler.post(new ErrorMessageTask(this, errorMsg));
            }

            inputStream.close();
            connection.disconnect();
         }
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         if(connection != null) {
            connection.disconnect();
         }
      }

      // Posted after the finally block, so the loading dialog is closed and the empty-list check
      // runs on success, failure and exceptions alike.
      this.coupon.handler.post(new LoadCompleteTask(this));
   }
}
