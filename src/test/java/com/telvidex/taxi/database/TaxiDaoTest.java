package com.telvidex.taxi.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.telvidex.taxi.bean.CardInfo;
import com.telvidex.taxi.bean.GalleryBean;
import com.telvidex.taxi.bean.MediaItem;
import com.telvidex.taxi.bean.NoticeRecord;
import com.telvidex.taxi.bean.OrderDetail;
import com.telvidex.taxi.bean.ProfileInfo;

@RunWith(RobolectricTestRunner.class)
public class TaxiDaoTest {
	private TaxiDao dao;

	@Before
	public void setUp() throws Exception {
		Field f = TaxiDao.class.getDeclaredField("dao");
		f.setAccessible(true);
		f.set(null, null);
		dao = TaxiDao.getInstance(RuntimeEnvironment.getApplication());
	}

	private static OrderDetail store(int id, String name, String type, String city, long modified, String logo) {
		OrderDetail o = new OrderDetail();
		o.setCreateTime(id);
		o.setOrderNo(name);
		o.setPhone(type);
		o.setAddress(city);
		o.setStartTime(id + 100);
		o.setEndTime(modified);
		o.setPayMethod(logo);
		return o;
	}

	@Test
	public void storesAreUpsertedByIdListedByTypeInTheCityAndDeletedByCount() {
		dao.saveStore(store(1, "面馆", "餐饮", "北京", 1, "u1"));
		dao.saveStore(store(2, "影城", "娱乐", "北京", 1, "u2"));
		dao.saveStore(store(3, "茶楼", "餐饮", "上海", 1, "u3"));
		dao.setStoreThumbnail(new byte[] { 7 }, 1);
		dao.saveStore(store(1, "新面馆", "餐饮", "北京", 2, "u1b"));

		List items = dao.getStoreItems();
		assertEquals(4, items.size());
		assertTrue(((CardInfo) items.get(0)).isChecked());
		assertEquals("娱乐", ((CardInfo) items.get(0)).getRemark());
		CardInfo noodle = (CardInfo) items.get(3);
		assertEquals("新面馆", noodle.getTitle());
		assertEquals(101, noodle.getStatus());
		assertNull(noodle.getImageData());
		assertTrue(((CardInfo) dao.searchStoreItems("面").get(0)).isChecked());

		OrderDetail gone = store(2, "影城", "娱乐", "北京", 3, "u2");
		gone.setCount(1);
		dao.saveStore(gone);
		dao.saveStore(gone);
		assertEquals(2, dao.getStoreItems().size());
	}

	@Test
	public void couponImageUrlChangeDropsTheCachedImage() {
		dao.saveCoupon(5, "a.png");
		dao.setCouponImage(new byte[] { 1, 2 }, 5);
		assertEquals(2, dao.getCouponImage(5).length);
		dao.setCouponImageUrl(5, "b.png");
		assertEquals("b.png", dao.getCouponImageUrl(5));
		assertNull(dao.getCouponImage(5));
	}

	private static NoticeRecord card(long templateId, String number, int level) {
		NoticeRecord r = new NoticeRecord();
		r.setTimestamp(templateId);
		r.setContent(number);
		r.setDate("EAN_13");
		r.setReason("张三");
		r.setStatus("13800138000");
		r.setLevel(level);
		return r;
	}

	@Test
	public void memberCardsKeepTheirNumberAndOnlyAppliedOnesAreListed() {
		dao.saveStore(store(9, "超市", "购物", "北京", 1, "u9"));
		dao.saveMemberCard(card(109, "0012345678905", 0));
		dao.saveMemberCard(card(110, "", 0));
		dao.saveMemberCard(card(111, "77", 0));
		dao.saveMemberCard(card(111, null, 1));

		List cards = dao.getMemberCards();
		assertEquals(1, cards.size());
		GalleryBean bean = (GalleryBean) cards.get(0);
		assertEquals("0012345678905", bean.getCardNumber());
		assertEquals("超市", bean.getRemark());
		assertEquals("张三", dao.getMemberCardDetail("109").getName());
		assertNull(dao.getMemberCardDetail("111").getCarNo());
	}

	@Test
	public void typesStartDisabledAndAllEnablesThem() {
		ProfileInfo type = new ProfileInfo();
		type.setNickname("餐饮");
		dao.saveType(type, 0);
		dao.saveType(type, 0);
		List types = dao.getTypes();
		assertEquals(2, types.size());
		assertFalse(((MediaItem) types.get(0)).isEnabled());
		assertFalse(((MediaItem) types.get(1)).isEnabled());

		dao.setTypeSelected("全部", 0);
		types = dao.getTypes();
		assertTrue(((MediaItem) types.get(0)).isEnabled());
		assertTrue(((MediaItem) types.get(1)).isEnabled());
	}
}
