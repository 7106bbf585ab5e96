/*
 * Posts form fields and files as a multipart/form-data HTTP request and shares images or text to
 * WeChat. postForm writes each text field, then each UploadFile, as a part separated by a fixed
 * boundary, then reads the reply as UTF-8. Any exception makes it return null. shareImage and
 * shareText build a WXMediaMessage with a timestamped transaction tag and send it through the
 * given IWXAPI. On failure they toast using context, which only the two-argument constructor sets.
 */
package com.telvidex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public final class ShareHelper {


	/**
	 * Copies the stream in 1024-byte chunks until read returns 0 or less, closes both streams and
	 * decodes the bytes with enc, or "utf-8" when enc is null.
	 */
	private static String readStream(InputStream inStream,String enc) throws IOException
	{
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = inStream.read(buffer)) > 0) {
			outStream.write(buffer, 0, len);
		}
		outStream.close();
		inStream.close();
		if(enc == null)
		enc = "utf-8";
		return new String(outStream.toString(enc));
	}
	
	/**
	 * Appends the current millisecond time. For example, "img" becomes "img" followed by the
	 * digits, and null gives the digits alone.
	 */
	private static String withTimestamp(String s) {
		return s == null ? String.valueOf(System.currentTimeMillis()) : (new StringBuilder(s)).append(System.currentTimeMillis()).toString(); 
	}
	
	
	public static String postForm(Map params, List uploadFiles, String urlPath) {
		String ret = null;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(urlPath);
			conn = (HttpURLConnection) url.openConnection();  
			conn.setRequestMethod("POST");
			String BOUNDARY = "---------------------------7dc2de3a31418";
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);

			// Holds "--" plus the boundary. It is written before every part, and with a trailing
			// "--" it closes the body.
			StringBuilder sb = new StringBuilder();
			sb.append("--");
			sb.append(BOUNDARY);
			


			OutputStream out = conn.getOutputStream();
			System.out.println("out");
			// 上传文本
			Set set = params.entrySet();
			for (Iterator it = set.iterator(); it.hasNext();) {
				Entry entry = (Entry) it.next();
				String name = (String) entry.getKey();
				// A null value throws NullPointerException here. The outer catch handles it, so
				// the method returns null.
				String val = entry.getValue().toString();

				// Each text part is delimiter, CRLF, Content-Disposition, a blank line, the value
				// and CRLF. All are encoded with the platform default charset.
				out.write(sb.toString().getBytes());
				out.write("\r\n".getBytes());
				out.write(("Content-Disposition: form-data; name=\""+name+"\"").getBytes());
				out.write("\r\n".getBytes());
				out.write("\r\n".getBytes());
				out.write(val.getBytes());
				out.write("\r\n".getBytes());
			}
			
			
			// 上传文件
			if (uploadFiles != null && uploadFiles.size() > 0) {
				Iterator it = uploadFiles.iterator();
				while (it.hasNext()) {
					UploadFile uploadFile = (UploadFile) it.next();

					out.write(sb.toString().getBytes());
					out.write("\r\n".getBytes());
					// Header values come from UploadFile: name, the file name that setPath derives
					// and the matching content type.
					out.write(("Content-Disposition: form-data; name=\""+uploadFile.getName()+"\"; filename=\""+ uploadFile.getFileName() + "\"").getBytes());
					out.write("\r\n".getBytes());
					out.write(("Content-Type: " + uploadFile.getContentType()).getBytes());
					out.write("\r\n".getBytes());
					out.write("\r\n".getBytes());
					// A stream already set on the UploadFile is used as is. Otherwise the file at
					// its path is opened. Either way the stream is closed after copying, also when
					// the copy fails.
					InputStream in = uploadFile.getStream();
					if (in == null) {
						in = new FileInputStream(uploadFile.getPath());
					}
					byte[] buff = new byte[1024];
					int len = 0;
					try {
						while ((len = in.read(buff)) > 0) {
							out.write(buff, 0, len);
						}
					} finally {
						in.close();
					}
					out.write("\r\n".getBytes());
				}
			}
			
			// Closing delimiter. The output is closed before the reply is read, so the request is
			// complete when getInputStream is called.
			out.write((sb.toString() + "--").getBytes());
			out.close();
			
			ret = readStream(conn.getInputStream(),"utf-8");
			System.out.println("ret=" + ret);

		} 
		catch (Exception e) {
			e.printStackTrace();
			if (conn != null) {
				conn.disconnect();
			}
		}

		
		
		
		return ret;
	}
	/**
	 * Encodes as PNG, which is lossless, so the 100 quality argument has no effect. Recycles the
	 * given bitmap, which must not be used after this call.
	 */
	private static byte[] toPngBytes(Bitmap bitmap)//将bmp转成字节流
	{ 
		ByteArrayOutputStream bs = new ByteArrayOutputStream(); 
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bs); 
		bitmap.recycle();
		byte[] bytes = bs.toByteArray(); 
		 try {
			bs.close();
		  } catch(Exception ex)
		  {
			  ex.printStackTrace();
		  }
		return bytes; 
	} 
	public final void shareImage(IWXAPI api, Bitmap bmp)
	{
		 WXImageObject imageObject = new WXImageObject(bmp);
	      WXMediaMessage message = new WXMediaMessage();
	      message.mediaObject = imageObject;
	      // The 100x100 thumbnail is made before bmp is recycled, because a recycled bitmap cannot
	      // be scaled. toPngBytes then recycles the thumbnail too.
	      Bitmap thumbBitmap = Bitmap.createScaledBitmap(bmp, 100, 100, true);
	      bmp.recycle();
	      message.thumbData = toPngBytes(thumbBitmap);
	      SendMessageToWX.Req req = new SendMessageToWX.Req();
	      req.transaction = withTimestamp("img");
	      req.message = message;
	      // 微信版本支持时发送到朋友圈
	      if (api.getWXAppSupportAPI() >= 553779201)
	      {
	        req.scene = 1;
	      }
	      // sendReq returning false shows a toast. That toast needs context, which only the public
	      // constructor sets.
	      if(!api.sendReq(req))
	    	  Toast.makeText(context, "分享失败", Toast.LENGTH_LONG).show();
		  
	}
	
	/**
	 * The same text is used as both the shared text and the message description. The transaction
	 * tag is "appdata" plus the time.
	 */
	public final void shareText(IWXAPI api, String text)
	{
    WXTextObject textObject = new WXTextObject();
    textObject.text = text;
    WXMediaMessage message = new WXMediaMessage();
    message.mediaObject = textObject;
    message.description = text;
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = withTimestamp("appdata");
    req.message = message;
    if(!api.sendReq(req))
  	  Toast.makeText(context, "分享失败，可能字数过多", Toast.LENGTH_LONG).show();
   
		
	}
	
	
	/**
	 * Null on the static instance, which uses the private constructor.
	 */
	private Context context;
	private Handler handler;
	private static ShareHelper instance = new ShareHelper();
	
	
	private String imageTag = "taxi_Iamge";
	
	private ShareHelper()
	{
		
	}
	
	/**
	 * Use this constructor for sharing, since shareImage and shareText toast with context on
	 * failure.
	 */
	public ShareHelper(Context context,Handler handler)
	{
		this.handler = handler;
		this.context = context;
	}
	
}
