/*
 * Keeps the app's local SQLite data for map areas, stores, store types, coupons and member cards,
 * behind one lazily created shared instance that opens a writable database once and reads the
 * current city from AppSettings. Save methods look a row up by its key and then update or insert
 * it; for stores and member cards, a marker value deletes the row instead. Image setters later
 * fill blob columns, matched by id or by image URL, and a changed URL clears the cached blob. Read
 * methods turn cursors into beans, filter stores by the current city and by which types are
 * flagged as server types and selected, and group store lists by type with header items.
 */
package com.telvidex.taxi.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.telvidex.taxi.bean.CardInfo;
import com.telvidex.taxi.bean.GalleryBean;
import com.telvidex.taxi.bean.ImageHolder;
import com.telvidex.taxi.bean.Location;
import com.telvidex.taxi.bean.MapBusiness;
import com.telvidex.taxi.bean.MediaItem;
import com.telvidex.taxi.bean.MemberCardRecord;
import com.telvidex.taxi.bean.StoreRecord;
import com.telvidex.taxi.bean.PromotionInfo;
import com.telvidex.taxi.bean.StoreTypeInfo;
import com.telvidex.taxi.bean.MemberCardDetail;
import com.telvidex.taxi.sqlite.DatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 增删改查 类
 */
public final class TaxiDao {

	/**
	 * Shared by every caller through the static field and keyed by storeID. loadAreasAt stores a
	 * Location for an allowed area that holds the point and null for an area the point is outside.
	 * Entries from earlier calls stay until they are overwritten.
	 */
	public static Map areaMap = new HashMap();

	/**
	 * Opened writable once in the constructor and used by every method; no method here closes it.
	 */
	private SQLiteDatabase db;
	/**
	 * Supplies the current city that filters most Store queries; it is read on each query, so a
	 * city change takes effect on the next call.
	 */
	private AppSettings cityPref;
	private static TaxiDao dao;

	/**
	 * Builds the helper and opens the database at once, so the first getInstance call does the
	 * disk work.
	 */
	private TaxiDao(Context context) {
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		// 创建数据库
		db = dbHelper.getWritableDatabase();
		cityPref = AppSettings.getInstance(context);
	}

	/**
	 * Creates the instance on the first call only; later calls return it and ignore the context
	 * they pass.
	 */
	public static TaxiDao getInstance(Context context) {
		if (dao == null) {
			dao = new TaxiDao(context);
		}
		return dao;
	}

	/**
	 * Scans every row of texts, tests the point against each row's box in micro-degrees, and marks
	 * each area as allowed or not through areaMap and the isAllow column.
	 */
	public final void loadAreasAt(GeoPoint geoPoint, Handler handler) {

		Cursor cursor = db.query("texts", null, null, null, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {

			while (cursor.moveToNext()) {
				int left_lat = cursor.getInt(cursor
						.getColumnIndexOrThrow("leftLat"));
				int left_lon = cursor.getInt(cursor
						.getColumnIndexOrThrow("leftLon"));
				int right_lat = cursor.getInt(cursor
						.getColumnIndexOrThrow("rightLat"));
				int right_lon = cursor.getInt(cursor
						.getColumnIndexOrThrow("rightLon"));
				int isAllow = cursor.getInt(cursor
						.getColumnIndexOrThrow("isAllow"));
				// All four comparisons are strict, so a point exactly on an edge counts as
				// outside. Example: with leftLat 30000000 and rightLat 31000000, a latitudeE6 of
				// 30500000 passes and 31000000 fails.
				if (geoPoint.getLatitudeE6() > left_lat
						&& geoPoint.getLatitudeE6() < right_lat
						&& geoPoint.getLongitudeE6() < right_lon
						&& geoPoint.getLongitudeE6() > left_lon) {
					// Only rows with isAllow 0 are added; an inside row with any other value keeps
					// whatever areaMap already held for it.
					if (isAllow == 0) {
						// The Location carries the caption as its city and the storeID as its
						// district, the same mapping saveArea uses when it writes rows.
						Location area = new Location();
						area.setCity(cursor.getString(cursor
								.getColumnIndexOrThrow("caption")));
						area.setDistrict(cursor.getString(cursor
								.getColumnIndexOrThrow("storeID")));
						areaMap.put(cursor.getString(cursor
								.getColumnIndexOrThrow("storeID")), area);
					}
				} else {
					// Outside the box the entry becomes null rather than being removed, so
					// containsKey still reports the storeID. The row's isAllow is written back to
					// 0 through setStoreAllow while this cursor is still open.
					areaMap.put(cursor.getString(cursor
							.getColumnIndexOrThrow("storeID")), null);
					setStoreAllow(0, cursor.getString(cursor
							.getColumnIndexOrThrow("storeID")));
				}
			}

			// The handler is notified only when the table has rows; with an empty table no message
			// is sent.
			handler.sendEmptyMessage(10025);
		}
		cursor.close();
	}

	/**
	 * Upserts an area row keyed by the Location's district. The Location's fields go into other
	 * columns: city as caption, street as leftLat, building as leftLon, room as rightLat and
	 * contact as rightLon. An update leaves isAllow unchanged; a new row starts with isallow 0,
	 * the same column as isAllow because SQLite column names ignore case.
	 */
	public final void saveArea(Location area) {
		Cursor cursor = db.query("texts", null, "storeID=?",
				new String[] { area.getDistrict() }, null, null, null);
		if (cursor != null) {
			ContentValues values = new ContentValues();
			if (cursor.moveToFirst()) {
				values.put("caption", area.getCity());
				values.put("leftLat", area.getStreet());
				values.put("leftLon", area.getBuilding());
				values.put("rightLat", area.getRoom());
				values.put("rightLon", area.getContact());

				db.update("texts", values, "storeID=?",
						new String[] { area.getDistrict() });
			} else {
				values.put("storeID", area.getDistrict());
				values.put("caption", area.getCity());
				values.put("leftLat", area.getStreet());
				values.put("leftLon", area.getBuilding());
				values.put("rightLat", area.getRoom());
				values.put("rightLon", area.getContact());
				values.put("isallow", 0);
				db.insert("texts", "storeID", values);
			}
			cursor.close();
		}
	}

	/**
	 * Updates every texts row with that storeID; a storeId with no row changes nothing and raises
	 * no error.
	 */
	public final void setStoreAllow(int isAllow, String storeId) {
		ContentValues values = new ContentValues();
		values.put("isAllow", isAllow);
		db.update("texts", values, "storeID=?", new String[] { storeId });
	}

	/**
	 * Keyed by storeID. A count of 1 means the store is removed if present and
	 * skipped if absent.
	 */
	public final void saveStore(StoreRecord info) {
		// The lookup decides between update, delete and insert. Its cursor is also read for the
		// stored timestamp and thumbnail URL before the row is rewritten.
		Cursor cursor = db.query("Store", null, "storeID=?",
				new String[] { String.valueOf(info.getStoreId()) }, null,
				null, null);

		if (cursor != null) {
			ContentValues values = new ContentValues();
			if (cursor.moveToFirst()) {// 更新

				if (info.getCount() == 1) {// 删除
					db.delete("Store", "storeID=?",
							new String[] { String.valueOf(info.getStoreId()) });
				} else {
					long lastModifyDate = cursor.getLong(cursor
							.getColumnIndexOrThrow("lastModifyDate"));
					// Rows are rewritten only when lastModifyDate differs from the stored
					// lastModifyDate, so an unchanged timestamp leaves the row untouched.
					if (info.getLastModifyDate() != lastModifyDate) {
						values.put("storeID", info.getStoreId());
						values.put("storeName", info.getName());
						values.put("pinyinStoreName", info.getPinyinName());
						values.put("storeType", info.getType());// storeType
						values.put("city", info.getCity());
						values.put("address", info.getAddress());
						values.put("longtitude", info.getLongitude());// longtitude
						values.put("latitude", info.getLatitude());// latitude
						values.put("phoneNumber", info.getPhone());// phoneNumber
						values.put("templateID", info.getTemplateId());
						values.put("lastModifyDate", info.getLastModifyDate());
						values.put("thumbnailImageURL", info.getThumbnailUrl());
						values.put("storeLevel", info.getLevel());
						// When the incoming URL is non-null and differs from the stored one, the
						// cached thumbnail blob is cleared so the old image is not kept under the
						// new URL. A null incoming URL keeps the blob.
						String url = info.getThumbnailUrl();
						String url1 = cursor.getString(cursor
								.getColumnIndexOrThrow("thumbnailImageURL"));
						if (url != null && !url.equals(url1)) {
							values.putNull("thumbnailImage");
						}
						db.update("Store", values, "storeID=?",
								new String[] { String.valueOf(info
										.getStoreId()) });
					}
				}

			} else {
				// A count of 1 for an unknown storeID inserts nothing, so a delete marker never
				// creates a row. Unlike the update branch, no timestamp check applies here, and
				// thumbnailImage starts empty until setStoreThumbnail or setStoreThumbnailByUrl
				// fills it.
				if (info.getCount() != 1) {
					values.put("storeID", info.getStoreId());
					values.put("storeName", info.getName());
					values.put("pinyinStoreName", info.getPinyinName());
					values.put("storeType", info.getType());// storeType
					values.put("city", info.getCity());
					values.put("address", info.getAddress());
					values.put("longtitude", info.getLongitude());// longtitude
					values.put("latitude", info.getLatitude());// latitude
					values.put("phoneNumber", info.getPhone());// phoneNumber
					values.put("templateID", info.getTemplateId());
					values.put("lastModifyDate", info.getLastModifyDate());
					values.put("thumbnailImageURL", info.getThumbnailUrl());
					values.put("storeLevel", info.getLevel());
					db.insert("Store", "storeID", values);
				}
			}

			cursor.close();
		}
	}

	/**
	 * Null or empty image data is ignored, so it never overwrites a stored thumbnail.
	 */
	public final void setStoreThumbnail(byte[] image, int storeId) {

		if (image != null && image.length > 0) {
			ContentValues values = new ContentValues();
			values.put("thumbnailImage", image);
			db.update("Store", values, "storeID=?",
					new String[] { String.valueOf(storeId) });
		}
	}

	/**
	 * Matches by URL, so every store that shares that thumbnail URL receives the same bytes. A
	 * null image, an empty image or a null URL does nothing.
	 */
	public final void setStoreThumbnailByUrl(byte[] image, String url) {

		if (image != null && image.length > 0 && url != null) {
			ContentValues values = new ContentValues();
			values.put("thumbnailImage", image);
			db.update("Store", values, "thumbnailImageURL=?",
					new String[] { url });
		}
	}

	/**
	 * Writes the blob with no null or length check, so a null img stores NULL in the image column.
	 */
	public final void setCouponImage(byte[] img, int couponId) {

		ContentValues values = new ContentValues();
		values.put("image", img);
		db.update("Coupon", values, "DMid=?",
				new String[] { String.valueOf(couponId) });
	}

	/**
	 * Replaces the stored URL and clears the cached image in one update, so getCouponImage returns
	 * null until setCouponImage runs again.
	 */
	public final void setCouponImageUrl(int couponId, String url) {

		ContentValues values = new ContentValues();
		values.putNull("image");
		values.put("imageUrl", url);
		db.update("Coupon", values, "DMid=?",
				new String[] { String.valueOf(couponId) });
	}

	/**
	 * Inserts without checking for an existing DMid; existing coupons are changed through
	 * setCouponImageUrl and setCouponImage instead.
	 */
	public final void saveCoupon(int couponId, String url) {
		ContentValues values = new ContentValues();

		values.put("imageUrl", url);
		values.put("DMid", couponId);
		db.insert("Coupon", "DMid", values);
	}

	/**
	 * Looks the store up by id within the current city. If several rows match, the last one read
	 * fills the bean. If none match, the bean comes back with its fields unset rather than null.
	 */
	public final PromotionInfo getStoreDetail(int storeId) {

		PromotionInfo merchant = new PromotionInfo();
		// The column order here fixes the indexes 0 to 3 read below.
		String[] colums = { "address", "storeName", "phoneNumber",
				"thumbnailImage" };
		Cursor cursor = db.query("Store", colums, "storeID=? and city=?",
				new String[] { String.valueOf(storeId), cityPref.getCity() }, null,
				null, null);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				merchant.setAddress(cursor.getString(0));
				merchant.setName(cursor.getString(1));
				merchant.setPhone(cursor.getString(2));
				merchant.setImageData(cursor.getBlob(3));
			}
		}
		cursor.close();

		return merchant;
	}

	/**
	 * Returns the imageUrl of the first matching coupon row, or null when no row exists.
	 */
	public final String getCouponImageUrl(int couponId) {
		String url = null;
		Cursor cursor = db.query("Coupon", null, "DMid=?",
				new String[] { String.valueOf(couponId) }, null, null, null);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				url = cursor.getString(cursor.getColumnIndexOrThrow("imageUrl"));
			}
			cursor.close();
		}

		return url;
	}

	/**
	 * Returns null when no coupon row matches, and also when the row exists but its image was
	 * cleared by setCouponImageUrl.
	 */
	public final byte[] getCouponImage(int couponId) {
		byte[] img = null;
		Cursor cursor = db.query("Coupon", null, "DMid=?",
				new String[] { String.valueOf(couponId) }, null, null, null);

		if (cursor != null && cursor.moveToNext()) {

			img = cursor.getBlob(cursor.getColumnIndexOrThrow("image"));
		}
		cursor.close();
		return img;
	}

	/**
	 * Returns an empty string, not null, when no store in the current city has that id;
	 * isStoreTypeSelected relies on that empty value.
	 */
	public final String getStoreType(int storeId) {
		String storeType = "";
		Cursor cursor = db.query("Store", new String[] { "storeType" },
				"storeID=? and city=?",
				new String[] { String.valueOf(storeId), cityPref.getCity() }, null,
				null, null);

		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				storeType = cursor.getString(0);
			}
		}
		cursor.close();
		return storeType;
	}

	/**
	 * Upserts a type row keyed by its name. The stored isServer is the inverse of the argument: 0
	 * stores 1 and any other value stores 0. Only rows stored with 1 are read by getTypes,
	 * getNearbyStores and isStoreTypeSelected. The three URLs are rewritten on every call.
	 */
	public final void saveType(StoreTypeInfo typeInfo, int isServer) {

		Cursor cursor = db.query("Types", null, "type=?",
				new String[] { typeInfo.getType() }, null, null, null);
		if (cursor != null) {
			ContentValues values = new ContentValues();
			if (isServer == 0) {
				values.put("isServer", 1);
			} else {
				values.put("isServer", 0);
			}
			values.put("typeButtonSelectUrl", typeInfo.getSelectButtonUrl());
			values.put("defalutLogUrl", typeInfo.getLogoUrl());
			values.put("typeButtonDefalutBgUrl", typeInfo.getDefaultButtonUrl());
			// isSelect is written only on insert, starting at 1, so an update keeps whatever
			// setTypeSelected stored.
			if (!cursor.moveToFirst()) {
				values.put("type", typeInfo.getType());
				values.put("isSelect", 1);

				db.insert("Types", "type", values);
			} else {
				db.update("Types", values, "type=?",
						new String[] { typeInfo.getType() });
			}
			cursor.close();
		}
	}

	/**
	 * Builds the type list shown to the user, with a 全部 item always first. Only server types are
	 * read. isSelect 0 marks a type as enabled, and any other value disables it.
	 */
	public final List getTypes() {
		List<MediaItem> types = new ArrayList<MediaItem>();

		MediaItem tempBean = new MediaItem();
		tempBean.setName("全部");
		types.add(tempBean);

		Cursor cursor = db
				.query("Types",
						new String[] { "type", "isSelect",
								"typeButtonDefalutBgUrl",
								"typeButtonDefalutImage",
								"typeButtonSelectUrl",
								"typeButtonSelectImage" }, "isServer=1", null,
						null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			MediaItem bean;
			// Starts true and turns false at the first disabled type. The 全部 item is set enabled
			// only when at least one server type exists and all of them have isSelect 0.
			boolean isEnableAll = true;
			while (cursor.moveToNext()) {
				bean = new MediaItem();
				String type = cursor.getString(0);
				if (cursor.getInt(1) == 0) {
					bean.setEnabled(true);
				} else {
					bean.setEnabled(false);
					isEnableAll = false;
				}
				bean.setName(type);
				bean.setDefaultButtonUrl(cursor.getString(2));
				bean.setSelectButtonUrl(cursor.getString(4));
				// Image blobs sit at indexes 3 and 5 of the projection above, and URLs at 2 and 4.
				// Null or empty blobs leave the bean's image unset.
				byte[] typeButtonDefalutImage = cursor.getBlob(3);
				byte[] typeButtonSelectImage = cursor.getBlob(5);
				if (typeButtonDefalutImage != null
						&& typeButtonDefalutImage.length > 0) {
					bean.setDefaultButtonImage(typeButtonDefalutImage);
				}
				if (typeButtonSelectImage != null
						&& typeButtonSelectImage.length > 0) {
					bean.setSelectButtonImage(typeButtonSelectImage);
				}
				types.add(bean);
			}
			if (isEnableAll) {
				MediaItem tempBean1 = types.get(0);
				tempBean1.setEnabled(isEnableAll);
			}
		}
		cursor.close();
		return types;
	}

	/**
	 * Passing 全部 updates every Types row, server or not, through a null where clause; any other
	 * name updates only that type's rows.
	 */
	public final void setTypeSelected(String type, int isSelect) {
		if ("全部".equals(type)) {

			ContentValues values = new ContentValues();
			values.put("isSelect", isSelect);
			db.update("Types", values, null, null);
		} else {
			ContentValues values = new ContentValues();
			values.put("isSelect", isSelect);
			db.update("Types", values, "type=?", new String[] { type });
		}
	}

	/**
	 * isSelected chooses which blob column receives the image: the select image or the default
	 * background image.
	 */
	public final void setTypeButtonImage(String type, byte[] image,
			boolean isSelected) {
		ContentValues values = new ContentValues();
		if (isSelected) {
			values.put("typeButtonSelectImage", image);
		}

		else {
			values.put("typeButtonDefalutImage", image);
		}
		db.update("Types", values, "type=?", new String[] { type });
	}

	/**
	 * Returns an ImageHolder whose title holds the logo URL and whose bytes hold the cached logo,
	 * set only when non-empty. With no matching row, both stay unset.
	 */
	public final ImageHolder getTypeLogo(String type) {

		ImageHolder imgHolder = new ImageHolder();
		Cursor cursor = db.query("Types", new String[] { "defalutLogUrl",
				"defalutLogImage" }, "type=?", new String[] { type }, null,
				null, null);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				imgHolder.setTitle(cursor.getString(0));
				byte[] bytes = cursor.getBlob(1);
				if (bytes != null && bytes.length > 0) {
					imgHolder.setImageBytes(bytes);
				}
			}
		}
		cursor.close();
		return imgHolder;
	}

	/**
	 * Writes the logo blob by type name; null or empty data is stored as given, unlike in the
	 * store thumbnail setters.
	 */
	public final void setTypeLogoImage(byte[] logoImg, String type) {
		ContentValues values = new ContentValues();
		values.put("defalutLogImage", logoImg);
		db.update("Types", values, "type=?", new String[] { type });
	}

	/**
	 * Rows are ordered by storeType so each change of type starts a new group. A header item
	 * carrying the type name, with header true, goes before the stores of that group.
	 */
	public final List getStoreItems() {
		CardInfo bean = null;
		List<CardInfo> daList = new ArrayList<CardInfo>();
		// Lists only stores with a non-zero templateID in the current city, ordered by storeType
		// so that equal types are adjacent. Example: rows typed A, A and B give header A, store,
		// store, header B, store. A null storeType opens no header and takes the current group's
		// type, which is the empty string before any group starts.
		Cursor cursor = db
				.query("Store",
						new String[] { "storeName", "templateID",
								"thumbnailImageURL", "thumbnailImage",
								"storeID", "storeType" },
						"templateID!=0 and city=?",
						new String[] { cityPref.getCity() }, null, null, "storeType");
		if (cursor != null && cursor.getCount() > 0) {
			String type = "";
			while (cursor.moveToNext()) {

				String sType = cursor.getString(cursor
						.getColumnIndexOrThrow("storeType"));
				if (sType != null && !type.equals(sType)) {
					bean = new CardInfo();
					bean.setType(sType);
					bean.setHeader(true);
					type = sType;
					daList.add(bean);
				}
				bean = new CardInfo();
				bean.setTitle(cursor.getString(cursor
						.getColumnIndexOrThrow("storeName")));
				bean.setTemplateId(cursor.getInt(cursor
						.getColumnIndexOrThrow("templateID")));
				bean.setLogoUrl(cursor.getString(cursor
						.getColumnIndexOrThrow("thumbnailImageURL")));
				bean.setImageData(cursor.getBlob(cursor
						.getColumnIndexOrThrow("thumbnailImage")));
				bean.setStoreId(cursor.getString(cursor
						.getColumnIndexOrThrow("storeID")));
				bean.setType(type);// storeType
				bean.setHeader(false);
				daList.add(bean);
			}
		}
		cursor.close();
		return daList;
	}

	/**
	 * Same grouping as getStoreItems. The key is wrapped in %
	 * for a substring LIKE match.
	 */
	public final List searchStoreItems(String key) {
		CardInfo bean = null;
		List<CardInfo> list = new ArrayList<CardInfo>();
		// LIKE also treats % and _ inside the key as wildcards, and SQLite matches it without
		// regard to case for ASCII letters only.
		Cursor cursor = db
				.query("Store",
						new String[] { "storeName", "templateID",
								"thumbnailImageURL", "thumbnailImage",
								"storeID", "storeType" },
						"templateID!=0 and storeName like ? and city=?",
						new String[] { "%" + key + "%", cityPref.getCity() }, null,
						null, "storeType");

		if (cursor != null && cursor.getCount() > 0) {
			String type = "";
			while (cursor.moveToNext()) {
				String sType = cursor.getString(cursor
						.getColumnIndexOrThrow("storeType"));
				if (sType != null && !type.equals(sType)) {

					bean = new CardInfo();
					bean.setType(sType);
					bean.setHeader(true);
					type = sType;
					list.add(bean);
				}
				bean = new CardInfo();
				bean.setTitle(cursor.getString(cursor
						.getColumnIndexOrThrow("storeName")));
				bean.setTemplateId(cursor.getInt(cursor
						.getColumnIndexOrThrow("templateID")));
				bean.setLogoUrl(cursor.getString(cursor
						.getColumnIndexOrThrow("thumbnailImageURL")));
				bean.setImageData(cursor.getBlob(cursor
						.getColumnIndexOrThrow("thumbnailImage")));
				bean.setStoreId(cursor.getString(cursor
						.getColumnIndexOrThrow("storeID")));
				bean.setType(type);// storeType
				list.add(bean);
			}
		}
		cursor.close();
		return list;
	}

	/**
	 * Keyed by templateID. A level of 1 deletes the card, and nothing is inserted
	 * in that case.
	 */
	public final void saveMemberCard(MemberCardRecord card) {
		// The lookup cursor also supplies the stored cardImageURL that the update branch compares
		// against.
		Cursor cursor = db.query("MemberCard", null, "templateID=?",
				new String[] { String.valueOf(card.getTemplateId()) }, null,
				null, null);

		if (cursor != null) {
			ContentValues values = new ContentValues();
			if (cursor.moveToFirst()) {// 更新
				if (card.getLevel() == 1) {// 删除
					db.delete("MemberCard", "templateID=?",
							new String[] { String.valueOf(card.getTemplateId()) });
				} else {

					values.put("cardNumber", card.getCardNumber());
					values.put("barcodeType", card.getBarcodeType());
					values.put("cardImageURL", card.getImageUrl());
					values.put("realName", card.getRealName());
					values.put("phoneNumber", card.getPhone());
					values.put("cardDescription", card.getDescription());

					// As with store thumbnails, a non-null image URL that differs from the stored
					// one clears the cached cardImage; a null URL keeps it.
					String url = card.getImageUrl();
					String url1 = cursor.getString(cursor
							.getColumnIndexOrThrow("cardImageURL"));
					if (url != null && !url.equals(url1)) {
						values.putNull("cardImage");
					}

					db.update("MemberCard", values, "templateID=?",
							new String[] { String.valueOf(card.getTemplateId()) });

				}
			} else {
				// Inserted cards start with no cardImage; setMemberCardImageByUrl fills it later
				// by matching cardImageURL.
				if (card.getLevel() != 1) {
					values.put("templateID", card.getTemplateId());
					values.put("cardNumber", card.getCardNumber());
					values.put("barcodeType", card.getBarcodeType());
					values.put("cardImageURL", card.getImageUrl());
					values.put("realName", card.getRealName());
					values.put("phoneNumber", card.getPhone());
					values.put("cardDescription", card.getDescription());
					db.insert("MemberCard", "templateID", values);
				}
			}
			cursor.close();
		}

	}

	/**
	 * Lists only cards whose cardNumber is non-empty, so a card row without a number stays hidden
	 * until setMemberCardNumber or updateMemberCard supplies one. Each card runs one extra Store
	 * query to attach a store name.
	 */
	public final List getMemberCards() {
		Cursor cursor = null;
		List<GalleryBean> adapterList = new ArrayList<GalleryBean>();
		cursor = db.query("MemberCard", null, "length(cardNumber)>0", null,
				null, null, null);
		GalleryBean da = null;

		if (cursor != null) {
			while (cursor.moveToNext()) {
				da = new GalleryBean();
				da.setBarcodeType(cursor.getString(cursor
						.getColumnIndexOrThrow("barcodeType")));
				da.setCardNumber(cursor.getString(cursor
						.getColumnIndexOrThrow("cardNumber")));
				da.setImgData(cursor.getBlob(cursor
						.getColumnIndexOrThrow("cardImage")));
				da.setName(cursor.getString(cursor
						.getColumnIndexOrThrow("realName")));
				da.setPhone(cursor.getString(cursor
						.getColumnIndexOrThrow("phoneNumber")));

				da.setTemplateId(cursor.getInt(cursor
						.getColumnIndexOrThrow("templateID")));
				da.setImgUrl(cursor.getString(cursor
						.getColumnIndexOrThrow("cardImageURL")));
				da.setDescription(cursor.getString(cursor
						.getColumnIndexOrThrow("cardDescription")));
				int templateID = cursor.getInt(cursor
						.getColumnIndexOrThrow("templateID"));
				// The name comes from a Store row with the same templateID in any city; with no
				// such row it is an empty string.
				String storeName = queryStoreName(templateID);
				da.setStoreName(storeName);
				adapterList.add(da);
			}
			cursor.close();
		}

		return adapterList;
	}

	/**
	 * Returns a bean even when no row matches, with its fields left unset. If several rows share
	 * the templateID, the last one read wins.
	 */
	public final MemberCardDetail getMemberCardDetail(String templateID) {

		MemberCardDetail card = new MemberCardDetail();
		Cursor cursor = db.query("MemberCard", new String[] {
				"cardDescription", "cardNumber", "realName", "phoneNumber" },
				"templateID=?", new String[] { templateID }, null, null, null);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				card.setDescription(cursor.getString(0));
				card.setCardNumber(cursor.getString(1));
				card.setName(cursor.getString(2));
				card.setPhone(cursor.getString(3));
			}
			cursor.close();
		}

		return card;
	}

	/**
	 * Not filtered by city. If several stores share the templateID, the last row read supplies the
	 * name.
	 */
	private String queryStoreName(int templateId) {
		String storeName = "";
		Cursor cursor = db.query("Store", new String[] { "storeName" },
				"templateID=?", new String[] { String.valueOf(templateId) },
				null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				storeName = cursor.getString(0);
			}
		}
		cursor.close();
		return storeName;
	}

	/**
	 * Fills the image for every card whose cardImageURL equals imgUrl; null or empty data, or a
	 * null URL, changes nothing.
	 */
	public final void setMemberCardImageByUrl(byte[] img, String imgUrl) {

		if (img != null && img.length > 0 && imgUrl != null) {
			ContentValues values = new ContentValues();
			values.put("cardImage", img);
			db.update("MemberCard", values, "cardImageURL=?",
					new String[] { imgUrl });
		}
	}

	/**
	 * Sets the number without checks; an empty string hides the card from getMemberCards, whose
	 * filter needs length(cardNumber)>0.
	 */
	public final void setMemberCardNumber(long templateID, String cardNumber) {
		ContentValues values = new ContentValues();
		values.put("cardNumber", cardNumber);
		db.update("MemberCard", values, "templateID=?",
				new String[] { String.valueOf(templateID) });
	}

	/**
	 * Writes all three fields only when templateId is non-null and non-empty and phoneNumber and
	 * realName are not empty strings. The check compares only against empty strings, so null phone
	 * or name values reach the update.
	 */
	public final void updateMemberCard(String cardNumber, String templateId,
			String phoneNumber, String realName) {
		if (templateId != null && !"".equals(templateId)
				&& !"".equals(phoneNumber) && !"".equals(realName)) {
			ContentValues values = new ContentValues();

			values.put("realName", realName);
			values.put("phoneNumber", phoneNumber);
			values.put("cardNumber", cardNumber);
			db.update("MemberCard", values, "templateID=?",
					new String[] { templateId });
		}
	}

	/**
	 * Returns true when the store has no type in the current city, when its type has no server
	 * row, or when every such row has isSelect 0. It returns false if any matching row has another
	 * value.
	 */
	public final boolean isStoreTypeSelected(int storeId) {
		String storeType = getStoreType(storeId);
		boolean isSelected = true;
		if (!"".equals(storeType)) {

			Cursor cursor = db.query("Types", new String[] { "isSelect" },
					"isServer=1 and type=?", new String[] { storeType }, null,
					null, null);

			if (cursor != null && cursor.getCount() > 0) {
				isSelected = true;
				while (cursor.moveToNext()) {
					if (cursor.getInt(0) != 0) {
						isSelected = false;
					}
				}
			}
			cursor.close();
		}

		return isSelected;
	}

	/**
	 * Collects the enabled server types, those with isSelect 0, first; with none, it returns an
	 * empty list without querying Store.
	 */
	public final List getNearbyStores() {

		List<String> list = new ArrayList<String>();
		Cursor cursor = db.query("Types", new String[] { "type" },
				"isServer=1 and isSelect=0", null, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				list.add(cursor.getString(0));
			}
		}
		cursor.close();
		List<MapBusiness> stores = new ArrayList<MapBusiness>();
		if (list.size() > 0) {
			// one placeholder per selected type, plus one for the city
			String item = "longtitude!=0 and latitude!=0";
			String[] selectionArgs = new String[list.size() + 1];
			if (list.size() > 1) {
				item = item + " and";
				for (int i = 0; i < list.size(); i++) {
					selectionArgs[i] = list.get(i);
					if (i == list.size() - 1) {
						item = item + " storeType=?)";
					} else if (i == 0) {
						item = item + " (storeType=? or";
					} else {
						item = item + " storeType=? or";
					}
				}
			} else if (list.size() == 1) {
				item = item + " and" + " storeType=?";
				selectionArgs[0] = list.get(0);
			}

			item = item + " and city=?";
			// The city always takes the last slot, index list.size(), after the type names.
			selectionArgs[list.size()] = cityPref.getCity();
			MapBusiness business = null;
			cursor = db.query("Store", null, item, selectionArgs, null, null,
					null);
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					business = new MapBusiness();
					int storeId = cursor.getInt(cursor
							.getColumnIndexOrThrow("storeID"));
					String logImageUrl = cursor.getString(cursor
							.getColumnIndexOrThrow("thumbnailImageURL"));
					double longtitude = cursor.getDouble(cursor
							.getColumnIndexOrThrow("longtitude"));
					double latitude = cursor.getDouble(cursor
							.getColumnIndexOrThrow("latitude"));
					// Stored degrees become GeoPoint micro-degrees by scaling by 1E6 and
					// truncating toward zero; for example, a latitude of 31.25 becomes 31250000.
					GeoPoint p = new GeoPoint((int) (latitude * 1E6),
							(int) (longtitude * 1E6));
					byte[] logImage = cursor.getBlob(cursor
							.getColumnIndexOrThrow("thumbnailImage"));

					// A null or empty thumbnail leaves the business's image data unset, while the
					// URL is still passed on.
					if (logImage != null && logImage.length > 0) {
						business.setImageData(logImage);
					}
					business.setStoreId(storeId);
					business.setGeoPoint(p);
					business.setLogImageUrl(logImageUrl);
					stores.add(business);
				}
			}
			cursor.close();
		}

		return stores;
	}
}
